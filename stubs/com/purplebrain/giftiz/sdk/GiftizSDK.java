// Stand-in for the Giftiz rewards SDK, which is not served here: a completed mission is counted
// instead of being reported to the Giftiz service.
package com.purplebrain.giftiz.sdk;

import android.app.Activity;

/**
 * Reports completed reward missions.
 */
public final class GiftizSDK {

    private static int missionsCompleted;

    private GiftizSDK() {
    }

    public static synchronized void missionComplete(final Activity activity) {
        missionsCompleted++;
    }

    /**
     * How many times a mission was completed in this process.
     */
    public static synchronized int getMissionsCompleted() {
        return missionsCompleted;
    }
}
