/*
 * Callback a game uses to report that it ended.
 */
package com.ixvavio.snake.game;

/**
 * Told once when the snake crashes.
 */
public interface GameOverListener {
    void onGameOver();
}
