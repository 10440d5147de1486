/*
 * Static access to named SharedPreferences in private mode, all opened from the application
 * context kept by init. init must run first: before it, getPrefs throws a NullPointerException and
 * getContext returns null.
 */
package com.ixvavio.snake.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Gives named private preferences of the application.
 */
public final class Prefs {

    private static Context context;

    private Prefs() {
        super();
    }

    /**
     * Keeps the application context; called once at startup before any getPrefs.
     */
    public static void init(final Context context) {
        // Keeping the application context rather than the given one means an activity passed in
        // here is not held after it is destroyed.
        Prefs.context = context.getApplicationContext();
    }

    /**
     * The application context given to init, for callers that must resolve resources before
     * their own setup.
     */
    public static Context getContext() {
        return context;
    }

    public static SharedPreferences getPrefs(final String name) {
        // Each name maps to its own preferences file, such as "progress", "vibro" or "version"
        // elsewhere in this code.
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
