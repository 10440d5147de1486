package com.ixvavio.snake.utils;

import com.ixvavio.snake.game.MazeType;
import com.ixvavio.snake.game.SnakeGame;

/**
 * Receives what the app reports for analytics. Each call is one report under the method's name;
 * the names are the ones the callers use, whatever moment they report.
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
     * Reports the game's snake length.
     */
    void setSnake(SnakeGame game);

    /**
     * Reports the game's score.
     */
    void setLevel(SnakeGame game);

    /**
     * Reports a duration in milliseconds.
     */
    void setDelay(long delay);

    /**
     * Reports a score.
     */
    void setScore(int score);

    /**
     * Reports a maze.
     */
    void setBoard(MazeType mazeType);

    void onPause();

    void onResume();

    void onGameOver();

    void onNewGame();

    void onReset();

    void onPlayerTurn();

    void onStart();

    void onStop();
}
