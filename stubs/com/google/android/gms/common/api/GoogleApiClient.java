// Stand-in for the Google Play services API client, which is not served here: connecting succeeds
// at once, with no service behind it.
package com.google.android.gms.common.api;

import android.content.Context;

/**
 * A connection to the game services, made for one context.
 */
public class GoogleApiClient {

    private final Context context;
    private boolean connected;

    /**
     * The Play services client is abstract and is made through GoogleApiClient.Builder instead.
     */
    public GoogleApiClient(final Context context) {
        this.context = context;
    }

    public void connect() {
        connected = true;
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public Context getContext() {
        return context;
    }
}
