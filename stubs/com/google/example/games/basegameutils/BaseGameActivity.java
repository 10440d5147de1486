// Stand-in for the Google Play Games sign-in helper activity, which is not served here: it owns a
// GoogleApiClient stand-in and reports the outcome of a sign-in through the same methods.
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * An activity with a game-services client: {@link #getApiClient()} the client, {@link #isSignedIn()}
 * signed in, {@link #beginUserInitiatedSignIn()} begin a sign-in; {@link #onSignInSucceeded()} and
 * {@link #onSignInFailed()} receive its outcome.
 */
public abstract class BaseGameActivity extends Activity {

    private GoogleApiClient client;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        client = new GoogleApiClient(this);
    }

    /**
     * The activity's client, made in onCreate.
     */
    public GoogleApiClient getApiClient() {
        return client;
    }

    /**
     * True when signed in.
     */
    public boolean isSignedIn() {
        return client != null && client.isConnected();
    }

    /**
     * Begins a sign-in: connects the client, then calls onSignInSucceeded() when it is connected,
     * onSignInFailed() otherwise.
     */
    public void beginUserInitiatedSignIn() {
        client.connect();
        // connect() always connects here, so sign-in succeeds at once and onSignInFailed is never
        // reached. The real helper signs in asynchronously and can fail.
        if (client.isConnected()) {
            onSignInSucceeded();
        } else {
            onSignInFailed();
        }
    }

    /**
     * The sign-in succeeded.
     */
    public abstract void onSignInSucceeded();

    /**
     * The sign-in failed.
     */
    public abstract void onSignInFailed();
}
