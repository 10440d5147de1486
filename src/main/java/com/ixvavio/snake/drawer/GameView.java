/*
 * Transparent surface view that hosts the game's drawing. When its surface is created, it
 * initializes the renderer once on a locked canvas and then starts a DrawThread. When the surface
 * is destroyed, that thread is stopped and joined. The renderer stays fixed for the view's life
 * and comes from DrawerManager's saved type unless one is passed in.
 */
package com.ixvavio.snake.drawer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.ixvavio.snake.game.SnakeGame;

public class GameView extends SurfaceView implements SurfaceHolder.Callback {
    private final SnakeGame game;
    private final Drawer drawer;
    private DrawThread drawThread;

    public GameView(Context context, SnakeGame game) {
        this(context, game, DrawerManager.getInstance().createCurrentDrawer(context));
    }

    public GameView(Context context, SnakeGame game, Drawer drawer) {
        super(context);
        this.game = game;
        this.drawer = drawer;

        // The view is drawn above the window with a transparent pixel format, so views beneath
        // show through unpainted areas.
        setZOrderOnTop(true);
        getHolder().addCallback(this);
        getHolder().setFormat(PixelFormat.TRANSPARENT);
    }

    public final void stopDrawThread() {
        if (drawThread != null) {
            drawThread.setRunning(false);
            boolean retry = true;
            // The join is repeated until the thread has ended, even if this thread is interrupted,
            // so no frame is drawn after stopDrawThread returns.
            while (retry) {
                try {
                    drawThread.join();
                    retry = false;
                } catch (InterruptedException e) {
                    //nothing
                }
            }
            // Cleared so a later surfaceCreated starts a new thread; a finished Thread cannot be
            // restarted.
            drawThread = null;
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Canvas canvas = null;
        try {
            // Spins until a canvas is available, because the drawer must be initialized before the
            // thread draws its first frame.
            do {
                canvas = holder.lockCanvas(null);
            } while (canvas == null);

            drawer.initialize(game, canvas);
        } finally {
            if (canvas != null) {
                holder.unlockCanvasAndPost(canvas);
            }
        }

        // The thread starts only after initialize, so draw always finds the board bitmap ready.
        drawThread = new DrawThread(getHolder(), game, drawer);
        drawThread.setRunning(true);
        drawThread.start();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        stopDrawThread();
    }
}
