/*
 * A View that paints one game through a Drawer on each onDraw, calling the drawer's initialize
 * once before its first draw.
 */
package com.ixvavio.snake.drawer;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import com.ixvavio.snake.game.SnakeGame;

/**
 * Shows a game with the given drawer, as the settings screen's preview. The drawer is initialised
 * with the first canvas it draws on.
 */
public final class GamePreview extends View {
    private final SnakeGame game;
    private final Drawer drawer;
    private boolean initialized = false;

    public GamePreview(Context context, SnakeGame game, Drawer drawer) {
        super(context);
        this.game = game;
        this.drawer = drawer;
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        // The flag limits initialize to the first onDraw; every later call only draws the game's
        // current state.
        if (!initialized) {
            drawer.initialize(game, canvas);
            initialized = true;
        }
        drawer.draw(game, canvas);
    }
}
