// Stand-in for the Google Mobile Ads interstitial, which is not served here: loading succeeds at
// once and showing only counts the show.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * A full-screen ad that is loaded, then shown once.
 */
public final class InterstitialAd {

    private boolean loaded;
    private int showCount;

    /**
     * The context is unused here, while the Mobile Ads interstitial needs it to show the ad.
     */
    public InterstitialAd(final Context context) {
        super();
    }

    public void loadAd(final AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Shows a loaded ad; it must then be loaded again. Does nothing when none is loaded.
     */
    public void show() {
        if (loaded) {
            loaded = false;
            showCount++;
        }
    }

    /**
     * How many ads were shown.
     */
    public int getShowCount() {
        return showCount;
    }
}
