/*
 * Writes the running package's version name and code into the "version" preferences at startup,
 * overwriting the previous values. Any check for an upgrade has to read those values before this
 * runs, because afterwards they already hold the current version.
 */
package com.ixvavio.snake.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Records the installed version, so a later version can tell it was upgraded from it.
 */
public final class VersionTracker {

    private VersionTracker() {
        super();
    }

    /**
     * Stores versionName ("name") and versionCode ("code") in Prefs "version". Prefs must be
     * initialised first.
     */
    @SuppressWarnings("deprecation")
    public static void init(final Context context) {
        try {
            // Flag 0 asks only for the basic package info, which already includes both version
            // fields.
            final PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // apply writes to disk in the background; readers in the same process see the new
            // values at once.
            Prefs.getPrefs("version").edit()
                    .putString("name", info.versionName)
                    .putInt("code", info.versionCode)
                    .apply();
        } catch (PackageManager.NameNotFoundException e) {
            // Looking up the app's own package is not expected to fail, so the checked exception
            // is turned into an unchecked one.
            throw new IllegalStateException("Own package not found", e);
        }
    }
}
