/*
 * Singleton that decides when to ask for a store rating and launches either the store page or a
 * share chooser for a score. The rating prompt combines the game count kept by EventManager with a
 * "rated" flag in the "progress" preferences, and rateApp sets that flag. Prefs must be
 * initialised before shouldPromptRate or rateApp is called.
 */
package com.ixvavio.snake.social;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.ixvavio.snake.R;
import com.ixvavio.snake.events.EventManager;
import com.ixvavio.snake.utils.Prefs;

/**
 * Asks for a store rating and shares a score as text.
 */
public final class ShareHelper {

    /**
     * Key in the "progress" preferences; once it is true, shouldPromptRate stays false for good.
     */
    private static final String RATED = "rated";

    /**
     * Created eagerly when the class loads; the helper holds no state, so every caller shares this
     * one object.
     */
    private static ShareHelper instance = new ShareHelper();

    public static ShareHelper getInstance() {
        return instance;
    }

    private ShareHelper() {
        super();
    }

    /**
     * True from the third game played on, until the player has opened the store page.
     */
    public final boolean shouldPromptRate() {
        // getBoolean defaults to false, so a fresh install prompts as soon as three games are
        // counted, e.g. 3 games and no flag gives true, while 2 games gives false.
        return EventManager.getInstance().getGamesPlayed() >= 3
                && !Prefs.getPrefs("progress").getBoolean(RATED, false);
    }

    /**
     * Opens the app's store page and remembers that the player rated.
     */
    public final void rateApp(final Activity activity) {
        // The flag is committed before the store is opened, so it is stored even when no store app
        // exists and the catch below ends the call quietly.
        Prefs.getPrefs("progress").edit().putBoolean(RATED, true).commit();
        final Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + activity.getPackageName()));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No store app on this device: nothing to open.
        }
    }

    /**
     * Offers the score as plain text to any app that can send it.
     */
    public final void shareGame(final Activity activity, final int score) {
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_text_fmt, score));
        // createChooser wraps the send intent so the system shows a picker under the given title,
        // rather than sending through a default app.
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_chooser_title)));
    }
}
