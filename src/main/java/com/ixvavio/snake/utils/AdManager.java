/*
 * Holds the banner ad and one interstitial for an activity, created through init; getInstance
 * returns null until init has run. The banner starts loading in the constructor and follows the
 * activity lifecycle through onPause, onResume and onDestroy. The interstitial is requested ahead
 * with loadInterstitial and shown with showInterstitial, which also reports the showing to the
 * EventTracker.
 */
package com.ixvavio.snake.utils;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Runs the banner of the main layout and the interstitial shown at game over.
 */
public final class AdManager {

    /**
     * Null until init; each init call replaces it with a new manager.
     */
    private static AdManager instance;

    private final EventTracker tracker;
    private final AdView banner;
    private final InterstitialAd interstitial;

    /**
     * Replaces the instance: loads a banner into adView (an AdView) and prepares an interstitial
     * for the activity.
     */
    public static void init(final EventTracker tracker, final Activity activity, final View adView) {
        // The cast throws ClassCastException if the given view is not an AdView.
        instance = new AdManager(tracker, activity, (AdView) adView);
    }

    public static AdManager getInstance() {
        return instance;
    }

    private AdManager(final EventTracker tracker, final Activity activity, final AdView banner) {
        this.tracker = tracker;
        this.banner = banner;
        this.interstitial = new InterstitialAd(activity);
        banner.loadAd(new AdRequest());
    }

    /**
     * Loads an interstitial unless one is already loaded.
     */
    public final void loadInterstitial() {
        // Skipping the request when an ad is ready keeps that ad from being replaced by a new
        // load.
        if (!interstitial.isLoaded()) {
            interstitial.loadAd(new AdRequest());
        }
    }

    /**
     * Shows the interstitial if one is loaded, and reports it.
     */
    public final void showInterstitial() {
        // When nothing is loaded yet, nothing is shown and nothing is reported, so calling this
        // before any load completes does nothing.
        if (interstitial.isLoaded()) {
            interstitial.show();
            // The "Interstitial" event name is what ProgressTest looks for among the analytics
            // hits.
            tracker.trackEvent("Interstitial");
        }
    }

    public final void onPause(final Activity activity) {
        banner.pause();
    }

    public final void onResume(final Activity activity) {
        banner.resume();
    }

    public final void onDestroy() {
        banner.destroy();
    }
}
