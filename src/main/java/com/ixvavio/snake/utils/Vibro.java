/*
 * Wraps the system vibrator in a singleton made by init and gates every vibration on two checks:
 * the device has a vibrator, and the "enabled" flag in the "vibro" preferences is not false. buzz
 * plays a fixed short pulse and vibrate plays a pattern once. Both read the preference on every
 * call, so setEnabled takes effect immediately. Prefs must be initialised before any of these is
 * used.
 */
package com.ixvavio.snake.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Vibrator;

/**
 * Vibrates on game events when the device can and the player has not turned it off.
 */
public final class Vibro {

    /**
     * Played at game over: wait, buzz, pause, longer buzz (milliseconds).
     */
    public static final long[] VIBRATION_PATTERN = {0, 100, 80, 200};

    /**
     * Length of the single buzz, in milliseconds; ProgressTest expects 30 after eating.
     */
    private static final long BUZZ_MILLIS = 30;

    /**
     * Null until init.
     */
    private static Vibro instance;

    private final Vibrator vibrator;

    @SuppressWarnings("deprecation")
    public static void init(final Context context) {
        // getSystemService may return null, which isSupported treats as having no vibrator.
        instance = new Vibro((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE));
    }

    public static Vibro getInstance() {
        return instance;
    }

    private Vibro(final Vibrator vibrator) {
        this.vibrator = vibrator;
    }

    private static SharedPreferences prefs() {
        return Prefs.getPrefs("vibro");
    }

    /**
     * True when the device has a vibrator.
     */
    public final boolean isSupported() {
        // The null check comes first, so a missing service never reaches hasVibrator.
        return vibrator != null && vibrator.hasVibrator();
    }

    /**
     * The player's choice, on by default.
     */
    public final boolean isEnabled() {
        return prefs().getBoolean("enabled", true);
    }

    public final void setEnabled(final boolean enabled) {
        // commit stores the choice before returning.
        prefs().edit().putBoolean("enabled", enabled).commit();
    }

    private boolean isActive() {
        return isSupported() && isEnabled();
    }

    /**
     * A short vibration, e.g. when food is eaten.
     */
    @SuppressWarnings("deprecation")
    public final void buzz() {
        if (isActive()) {
            vibrator.vibrate(BUZZ_MILLIS);
        }
    }

    /**
     * Plays the pattern once.
     */
    @SuppressWarnings("deprecation")
    public final void vibrate(final long[] pattern) {
        if (isActive()) {
            // Repeat index -1 plays the pattern once, and its first value is the delay before the
            // first buzz, so {0, 100, 80, 200} starts at once and lasts 380 ms.
            vibrator.vibrate(pattern, -1);
        }
    }
}
