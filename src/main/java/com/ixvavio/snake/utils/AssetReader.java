/*
 * Static reader of text assets: init keeps the AssetManager of a context, and readLines then
 * returns a file's lines as a list. Calling readLines before init fails with a
 * NullPointerException on the unset field.
 */
package com.ixvavio.snake.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads text files from the app's assets.
 */
public final class AssetReader {

    private static AssetManager assets;

    private AssetReader() {
        super();
    }

    public static void init(final Context context) {
        assets = context.getAssets();
    }

    /**
     * Returns the lines of a UTF-8 asset file, without line ends.
     *
     * @throws IllegalStateException when the file cannot be read
     */
    public static List<String> readLines(final String path) {
        final List<String> lines = new ArrayList<>();
        // try-with-resources closes the reader, and with it the asset stream, on both normal
        // return and error.
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(assets.open(path), StandardCharsets.UTF_8))) {
            String line;
            // readLine strips \n, \r or \r\n, so an empty file gives an empty list and a trailing
            // line end adds no empty last line.
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
        } catch (IOException e) {
            // The IOException is wrapped in an unchecked exception, so callers need no throws
            // clause, but a missing asset stops the caller unless it catches this.
            throw new IllegalStateException("Cannot read asset " + path, e);
        }
        return lines;
    }
}
