/*
 * Input method contract: the layout to show, plus hooks that wire listeners into that layout and
 * into the game view.
 */
package com.ixvavio.snake.control;

import android.view.ViewGroup;

import com.ixvavio.snake.drawer.GameView;

public interface Control {
    int getLayoutId();

    void attachControls(ViewGroup layout);
    void attachToGameView(GameView gameView);
}
