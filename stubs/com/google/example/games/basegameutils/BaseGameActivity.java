// Stand-in for the Google Play Games sign-in helper activity, which is not served here: it owns a
// GoogleApiClient stand-in and reports the outcome of a sign-in through the same short-named
// methods.
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * An activity with a game-services client: {@link #d()} the client, {@link #e()} signed in,
 * {@link #f()} begin a sign-in; {@link #b()} and {@link #f_()} receive its outcome.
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
    public GoogleApiClient d() {
        return client;
    }

    /**
     * True when signed in.
     */
    public boolean e() {
        return client != null && client.isConnected();
    }

    /**
     * Begins a sign-in: connects the client, then calls b() when it is connected, f_() otherwise.
     */
    public void f() {
        client.connect();
        if (client.isConnected()) {
            b();
        } else {
            f_();
        }
    }

    /**
     * The sign-in succeeded.
     */
    public abstract void b();

    /**
     * The sign-in failed.
     */
    public abstract void f_();
}
