/*
 * Runs the game loop on its own thread. It locks the surface canvas, advances and draws the game
 * under the game's lock, posts the frame, sleeps 15 ms, and repeats until running is cleared.
 */
package com.ixvavio.snake.drawer;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

import com.ixvavio.snake.game.SnakeGame;

final class DrawThread extends Thread {
    private SurfaceHolder holder;
    private SnakeGame game;
    /**
     * volatile, so a setRunning(false) from another thread is seen by the loop without further
     * locking.
     */
    private volatile boolean running = false;
    private Drawer drawer;

    public DrawThread(SurfaceHolder holder, SnakeGame game, Drawer drawer) {
        this.holder = holder;
        this.game = game;
        this.drawer = drawer;
    }

    public final void setRunning(boolean r) {
        this.running = r;
    }

    @Override
    public final void run() {
        Canvas canvas;
        while (running) {
                    /* Создаём отрисованную картинку */
            canvas = holder.lockCanvas(null);
            // With no canvas yet, the loop tries again at once and skips the sleep.
            if (canvas == null) {
                continue;
            }

            try {
                // update and draw share the game's monitor, so other code holding that lock cannot
                // change the game in the middle of a frame.
                synchronized (game) {
                    game.update();
                    drawer.draw(game, canvas);
                }
            } finally {
                if (canvas != null) {
                    holder.unlockCanvasAndPost(canvas);
                }
            }

            // Interrupts are swallowed here; only clearing running ends the loop.
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {

            }
        }
    }
}
