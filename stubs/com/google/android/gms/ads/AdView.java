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
        setText("Ad");
    }

    /**
     * A shown text has nothing to pause.
     */
    public void pause() {
    }

    /**
     * Empty here, while the Mobile Ads AdView resumes the work its pause() stopped.
     */
    public void resume() {
    }

    /**
     * Empties the banner.
     */
    public void destroy() {
        setText("");
    }
}
