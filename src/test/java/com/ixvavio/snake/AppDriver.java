/*
 * Test helper that plays the app through Robolectric. It writes a saved game into the preferences
 * that MainActivity reads, starts the activity and taps resume, advances the shadow clock before
 * each update, and sends touch gestures. gameOver chains these into a fixed crash, so a test
 * reaches the game-over screen with any score it chooses.
 */
package com.ixvavio.snake;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.ixvavio.snake.game.SnakeGame;
import com.ixvavio.snake.utils.Prefs;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/**
 * Drives the app as a player does: saved games resumed from the menu, the clock moved, swipes.
 */
public final class AppDriver {
    /**
     * A classic game whose snake of seven, heading RU, bites itself on its next step; the score is
     * filled in.
     */
    public static final String BITING = "classic;EASY;RU;%d;0;7,5 7,6 8,7 8,8 7,8 6,8 6,7 ;";

    private AppDriver() {
    }

    /**
     * Saves the state as MainActivity does.
     */
    public static void save(String state, int maze) {
        // These three keys must match what MainActivity reads; without isSaved the resume button
        // is not offered, as AppStartTest checks.
        Prefs.getPrefs("games_prefs").edit().putString("game", state).putInt("maze", maze)
                .putBoolean("isSaved", true).commit();
    }

    /**
     * Saves the state, starts the app and taps resume.
     */
    public static MainActivity resume(String state, int maze) {
        save(state, maze);
        // setupActivity runs the lifecycle up to resumed, so the menu, including the resume
        // button, exists before findViewById is called.
        final MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.resume).performClick();
        return activity;
    }

    /**
     * Ends the game with the given score through a crash, reaching the game-over screen.
     */
    public static MainActivity gameOver(int score) {
        // The score fills the %d of BITING, e.g. 50 gives a saved game scored 50 that crashes on
        // its next step.
        final MainActivity activity = resume(String.format(BITING, score), 0);
        step(activity.game);
        return activity;
    }

    /**
     * One frame after the slowest level's delay, as the draw thread would run it.
     */
    public static void step(SnakeGame game) {
        // Advancing the shadow clock by 400 ms first means the frame delay has passed, so update
        // advances the game instead of waiting.
        ShadowSystemClock.advanceBy(Duration.ofMillis(400));
        game.update();
    }

    /**
     * A drag of 200 pixels at the given screen angle.
     */
    public static void swipe(View view, double degrees) {
        final long t = SystemClock.uptimeMillis();
        // Angles use screen axes, where y grows downward: 0 degrees drags right and 90 drags down.
        // For example, -30 ends at about (673, 400), which is right and up, and GamePlayTest
        // expects RU for it.
        final float x = (float) (500 + 200 * Math.cos(Math.toRadians(degrees)));
        final float y = (float) (500 + 200 * Math.sin(Math.toRadians(degrees)));
        // All three events share one timestamp. The drag starts at (500, 500), and only the move
        // and up events carry the end point.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 500, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
    }
}
