/*
 * Analytics contract that the app calls on screens, menu actions, game saves and ends, sign-in
 * results and sharing. AdManager reports shown interstitials through trackEvent, and SocialClient
 * hands out an implementation for reporting unlocked labyrinths. No method returns a value, so
 * reporting never feeds back into the game flow.
 */
package com.ixvavio.snake.utils;

import com.ixvavio.snake.game.MazeType;
import com.ixvavio.snake.game.SnakeGame;

/**
 * Receives what the app reports for analytics. Each call is one report under the method's name.
 */
public interface EventTracker {

    /**
     * Reports that the named screen is shown.
     */
    void trackScreen(String screenName);

    /**
     * Reports a named user action.
     */
    void trackEvent(String name);

    /**
     * Reports a saved game's snake length.
     */
    void trackGameSaved(SnakeGame game);

    /**
     * Reports a finished game's score.
     */
    void trackGameOver(SnakeGame game);

    /**
     * Reports how long saving or loading a game took, in milliseconds.
     */
    void trackDelay(long delay);

    /**
     * Reports the score a player shares.
     */
    void trackShare(int score);

    /**
     * Reports a maze unlocked during play.
     */
    void trackLabyrinthUnlocked(MazeType mazeType);

    void trackSignInSucceeded();

    void trackSignInFailed();

    /**
     * Reports a new classic game started from the menu.
     */
    void trackClassicGame();

    /**
     * Reports a new game started from the game-over screen.
     */
    void trackTryAgain();

    /**
     * Reports that the player opened the store to rate the app.
     */
    void trackRate();

    /**
     * Reports a saved game resumed from the menu.
     */
    void trackResumeGame();

    /**
     * Reports a sign-in begun by the player.
     */
    void trackSignIn();

    /**
     * Reports the sign-in button pressed while already signed in.
     */
    void trackAlreadySignedIn();
}
