/*
 * Shared base for controls that keeps the game input is sent to. Both attach hooks have empty
 * bodies, so each subclass overrides only the one it uses.
 */
package com.ixvavio.snake.control;

import android.view.ViewGroup;

import com.ixvavio.snake.drawer.GameView;
import com.ixvavio.snake.game.SnakeGame;

abstract class BaseControl implements Control {

    private final SnakeGame game;

    public BaseControl(final SnakeGame game) {
        this.game = game;
    }

    protected final SnakeGame getGame() {
        return game;
    }

    @Override
    public void attachControls(ViewGroup layout) {
    }

    @Override
    public void attachToGameView(GameView gameView) {
    }
}
