/*
 * Renderer contract: initialize once with a canvas before drawing frames of the game, and report
 * the renderer's type.
 */
package com.ixvavio.snake.drawer;

import android.graphics.Canvas;

import com.ixvavio.snake.game.SnakeGame;

public interface Drawer {
    void initialize(SnakeGame game, Canvas canvas);
    void draw(SnakeGame game, Canvas canvas);
    DrawerType getType();
}
