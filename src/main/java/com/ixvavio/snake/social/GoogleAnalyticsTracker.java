/*
 * Reports go through send, which builds a fresh map of measurement-protocol keys per hit and
 * passes it to the single Tracker made by initialize; getInstance returns null until initialize
 * has run. Numbers travel as decimal strings in the value field, and a maze's name as the label.
 */
package com.ixvavio.snake.social;

import android.content.Context;

import com.google.android.gms.analytics.Tracker;
import com.ixvavio.snake.game.MazeType;
import com.ixvavio.snake.game.SnakeGame;
import com.ixvavio.snake.utils.EventTracker;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends every report as one analytics hit: a screen view for trackScreen, otherwise an event of
 * category "game" whose action is the method name (the given name for trackEvent).
 */
public final class GoogleAnalyticsTracker implements EventTracker {

    // Hit parameter names of the analytics measurement protocol.
    private static final String HIT_TYPE = "&t";
    private static final String SCREEN_NAME = "&cd";
    private static final String CATEGORY = "&ec";
    private static final String ACTION = "&ea";
    private static final String LABEL = "&el";
    private static final String VALUE = "&ev";

    private static final String CATEGORY_GAME = "game";

    /**
     * Null until initialize; calling initialize again replaces it with a new tracker.
     */
    private static GoogleAnalyticsTracker instance;

    /**
     * Every hit from every report passes through this one tracker.
     */
    private final Tracker tracker;

    public static void initialize(final Context context) {
        instance = new GoogleAnalyticsTracker(new Tracker());
    }

    public static GoogleAnalyticsTracker getInstance() {
        return instance;
    }

    private GoogleAnalyticsTracker(final Tracker tracker) {
        this.tracker = tracker;
    }

    /**
     * The Tracker that receives the hits.
     */
    public final Tracker getTracker() {
        return tracker;
    }

    /**
     * Sends one hit. A null action makes a screen view named by label; otherwise an event with the
     * label and value left out when null.
     */
    private void send(final String action, final String label, final String value) {
        // A new map per hit, so no parameter of one hit carries into the next.
        final Map<String, String> hit = new HashMap<>();
        if (action == null) {
            hit.put(HIT_TYPE, "screenview");
            // The label doubles as the screen name; category and value are not set for screen
            // views.
            hit.put(SCREEN_NAME, label);
        } else {
            hit.put(HIT_TYPE, "event");
            hit.put(CATEGORY, CATEGORY_GAME);
            hit.put(ACTION, action);
            if (label != null) {
                hit.put(LABEL, label);
            }
            if (value != null) {
                hit.put(VALUE, value);
            }
        }
        tracker.send(hit);
    }

    @Override
    public final void trackScreen(final String screenName) {
        send(null, screenName, null);
    }

    @Override
    public final void trackEvent(final String name) {
        // The given name becomes the action, with no label or value.
        send(name, null, null);
    }

    @Override
    public final void trackGameSaved(final SnakeGame game) {
        // E.g. a game of length 12 gives an event with action "trackGameSaved" and value "12".
        send("trackGameSaved", null, String.valueOf(game.getLength()));
    }

    @Override
    public final void trackGameOver(final SnakeGame game) {
        // Sends the score, not the length, as value: a score of 42 gives value "42".
        send("trackGameOver", null, String.valueOf(game.getScore()));
    }

    @Override
    public final void trackDelay(final long delay) {
        // The delay is sent as its decimal digits, e.g. "300".
        send("trackDelay", null, String.valueOf(delay));
    }

    @Override
    public final void trackShare(final int score) {
        send("trackShare", null, String.valueOf(score));
    }

    @Override
    public final void trackLabyrinthUnlocked(final MazeType mazeType) {
        // The maze goes in the label by constant name, e.g. "CROSS", and no value is set.
        send("trackLabyrinthUnlocked", mazeType.name(), null);
    }

    @Override
    public final void trackSignInSucceeded() {
        // This and the reports below carry only the action.
        send("trackSignInSucceeded", null, null);
    }

    @Override
    public final void trackSignInFailed() {
        send("trackSignInFailed", null, null);
    }

    @Override
    public final void trackClassicGame() {
        send("trackClassicGame", null, null);
    }

    @Override
    public final void trackTryAgain() {
        send("trackTryAgain", null, null);
    }

    @Override
    public final void trackRate() {
        send("trackRate", null, null);
    }

    @Override
    public final void trackResumeGame() {
        send("trackResumeGame", null, null);
    }

    @Override
    public final void trackSignIn() {
        send("trackSignIn", null, null);
    }

    @Override
    public final void trackAlreadySignedIn() {
        send("trackAlreadySignedIn", null, null);
    }
}
