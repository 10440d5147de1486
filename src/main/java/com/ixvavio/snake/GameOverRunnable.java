/*
 * Runs on the UI thread once a game ends: it records analytics, clears the saved game, shows the
 * game-over screen, and then sets the activity's screen to GAME_OVER.
 */
package com.ixvavio.snake;

import com.ixvavio.snake.game.GameFactory;

final class GameOverRunnable implements Runnable {

    final MainActivity activity;

    GameOverRunnable(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.analytics.trackGameOver(activity.game);
        activity.analytics.trackScreen("GameOverScreen");

        GameFactory.clearSaved();
        activity.showGameOverScreen();
        activity.screen = GameState.GAME_OVER;
    }
}
