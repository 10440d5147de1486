// Stand-in for the crash reporting library, which is not served here: it logs uncaught exceptions
// and breadcrumbs with android.util.Log instead of reporting them to a server.
package com.a.a;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Crash reporter: {@link #a(Context)} starts it, {@link #c(String)} leaves a breadcrumb.
 */
public final class d {

    private static final String TAG = "CrashReporter";

    private static final int MAX_BREADCRUMBS = 20;

    private static final List<String> breadcrumbs = new ArrayList<>();

    private static Context context;

    private d() {
    }

    /**
     * Starts the reporter: the first call installs a handler that logs an uncaught exception with
     * the recent breadcrumbs, then passes it to the handler that was installed before.
     */
    public static synchronized void a(final Context context) {
        final boolean started = d.context != null;
        d.context = context.getApplicationContext();
        if (started) {
            return;
        }
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
            Log.e(TAG, "Uncaught exception in thread " + thread.getName() + " of "
                    + d.context.getPackageName() + ", breadcrumbs: " + breadcrumbsText(), error);
            if (previous != null) {
                previous.uncaughtException(thread, error);
            }
        });
    }

    /**
     * Logs a breadcrumb and keeps it for a later crash report.
     */
    public static synchronized void c(final String message) {
        Log.i(TAG, message);
        if (breadcrumbs.size() == MAX_BREADCRUMBS) {
            breadcrumbs.remove(0);
        }
        breadcrumbs.add(message);
    }

    private static synchronized String breadcrumbsText() {
        return breadcrumbs.toString();
    }
}
