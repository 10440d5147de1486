// Stand-in for the Google Mobile Ads banner view, which is not served here: a loaded banner shows
// the text "Ad" instead of an ad from the network.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A banner ad view, usable from layouts.
 */
public class AdView extends TextView {

    private AdRequest request;
    private boolean paused;

    public AdView(final Context context) {
        super(context);
    }

    public AdView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Fills the banner for the request.
     */
    public void loadAd(final AdRequest request) {
        this.request = request;
        setText("Ad");
    }

    /**
     * The request of the shown ad, null when none is shown.
     */
    public AdRequest getRequest() {
        return request;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * Empties the banner.
     */
    public void destroy() {
        request = null;
        setText("");
    }
}
