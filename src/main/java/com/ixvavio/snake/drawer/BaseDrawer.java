/*
 * Holds the drawing steps shared by the renderers and leaves per-cell painting to subclass hooks.
 * initialize must run first. It sizes a hexagonal cell from the canvas, builds the hexagon path
 * and text paint, and renders background, walls and empty cells once into an off-screen bitmap.
 * Each draw then copies that bitmap, paints the remaining object cells, walks the snake from tail
 * to head, and writes the length and score. After game over it also draws the apple, alternating
 * between two positions.
 */
package com.ixvavio.snake.drawer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;

import com.ixvavio.snake.game.CellType;
import com.ixvavio.snake.game.SnakeGame;

public abstract class BaseDrawer implements Drawer {
    /**
     * Static board layer, built only by initialize; draw copies it each frame instead of redrawing
     * walls and empty cells.
     */
    private Bitmap boardBitmap;
    /**
     * Blink state for the game-over apple: blinkOn flips once at least 166 ms have passed since
     * lastBlinkTime.
     */
    private long lastBlinkTime = 0;
    private boolean blinkOn = false;
    private long lastFrameTime = 0;
    private long frameDelta = 0;
    /**
     * Distance in pixels from the hexagon's center to each corner.
     */
    private float cellSize;
    private float cellWidth;
    private Path hexPath;
    private Paint textPaint;
    private Context context;

    public BaseDrawer(Context context) {
        this.context = context;
    }

    public void initialize(final SnakeGame snakeGame, final Canvas canvas) {
        int cwidth = canvas.getWidth();
        int cheight = canvas.getHeight();

        // Fits the board to the shorter canvas side. Example: a 1080 by 1920 canvas gives 1080 /
        // (SIZE + 0.5) / 1.5, that is 720 / (SIZE + 0.5) pixels.
        cellSize = (cwidth > cheight ? cheight : cwidth) / (SnakeGame.SIZE + 0.5f) / 1.5f;
        // 2·cos(30°) is √3, so this is about 1.732 times cellSize, the distance between opposite
        // flat sides of the hexagon. Example: cellSize 30 gives about 51.96.
        cellWidth = ((float) (cellSize * Math.cos(Math.PI / 6) * 2));
        hexPath = new Path();
        float counter = 0.0f;

        // The path is centered on the origin, with corners every 60 degrees at radius cellSize,
        // starting from (cellSize, 0). The loop adds the corners at 60 through 300 degrees and
        // close draws the sixth side, which gives a hexagon with a flat top and bottom.
        hexPath.moveTo(cellSize, 0);
        //C = 6*a
        //S = (3*sqrt[3]*sqr(a))/2
        for (int i = 0; i < 5; i++) {
            counter += 60;
            float x = (float) Math.cos(counter * Math.PI / 180) * cellSize;
            float y = (float) Math.sin(counter * Math.PI / 180) * cellSize;
            hexPath.lineTo(x, y);
        }

        hexPath.close();
        textPaint = createTextPaint();
        // Sizes and path are set before drawBoard, so the subclass hooks it calls can read them
        // through the getters.
        this.drawBoard(snakeGame, canvas);
        // Frame timing starts here, so the first draw measures from initialization.
        lastFrameTime = System.currentTimeMillis();
    }

    protected abstract Paint createTextPaint();

    protected abstract void drawBackground(final Canvas panel);

    protected abstract void drawEmptyCell(Canvas c, int i, int j);

    protected abstract void drawSnakeSegment(final SnakeGame game, final Canvas c, final int x, final int y, final int n, final int snakeTotalLength);

    protected abstract void drawHead(SnakeGame game, Canvas canvas, int x, int y);

    protected abstract void drawApple(Canvas c, int x, int y);

    protected abstract void drawObjectCell(SnakeGame game, Canvas panel, int i, int j);

    private void drawBoard(SnakeGame game, Canvas canvas) {
        // Each initialize replaces the bitmap with a new ARGB_8888 one of the canvas size,
        // rebuilding the board from the game's current cells.
        boardBitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(boardBitmap);

        this.drawBackground(c);
        for (int i = 0; i < SnakeGame.SIZE; i++) {
            for (int j = 0; j < SnakeGame.SIZE; j++) {
                CellType cellType = game.getCell(i, j).getType();

                // Walls go into the static layer through drawObjectCell. Every other cell type
                // gets an empty cell underneath, and draw paints what lies on top each frame.
                if (cellType == CellType.WALL) {
                    this.drawObjectCell(game, c, i, j);
                } else {
                    this.drawEmptyCell(c, i, j);
                }
            }
        }
    }

    protected final Context getContext() {
        return context;
    }

    public void draw(SnakeGame game, Canvas canvas) {
        final long current = System.currentTimeMillis();
        frameDelta = current - lastFrameTime;
        lastFrameTime = current;

        canvas.drawColor(Color.TRANSPARENT);
        canvas.drawBitmap(boardBitmap, 0, 0, null);
        for (int i = 0; i < SnakeGame.SIZE; i++) {
            for (int j = 0; j < SnakeGame.SIZE; j++) {
                CellType cellType = game.getCell(i, j).getType();

                // FREE and WALL cells already live in the bitmap, and SNAKE cells are drawn by the
                // walk below, so only the remaining object types are painted per frame.
                switch (cellType) {
                    case FREE:
                    case SNAKE:
                    case WALL:
                        break;

                    default:
                        this.drawObjectCell(game, canvas, i, j);
                        break;
                }
            }
        }

        //отрисовка змеи
        Point p = game.getTail();
        int length = game.getLength();
        int i = 0;
        // Walks from the tail along each cell's next point, drawing segments 0..length-2. The
        // do-while draws at least one segment. The head cell goes to drawHead.
        do {
            this.drawSnakeSegment(game, canvas, p.x, p.y, i, length);
            p = game.getCell(p).getNextPoint();
            i++;
        } while (i < length - 1);

        p = game.getHead();
        this.drawHead(game, canvas, p.x, p.y);
        //яблоко мигает, если игра пройдена
        if (game.isGameOver()) {
            // Every 166 ms or more blinkOn flips, which moves the apple between the head cell and
            // getNextHead about six times a second.
            long now = System.currentTimeMillis();
            if (now - lastBlinkTime >= 166) {
                lastBlinkTime = now;
                blinkOn = !blinkOn;
            }

            if (blinkOn) {
                p = game.getNextHead();
            }

            this.drawApple(canvas, p.x, p.y);
        }

        // Shows length and score at a fixed spot, for example "12 - 340" at x 15 with its baseline
        // at y 100.
        String s = game.getLength() + " - " + game.getScore();
        canvas.drawText(s, 15, 100, textPaint);
    }

    protected final Path getHexPath() {
        return hexPath;
    }

    protected final float getCellWidth() {
        return cellWidth;
    }

    protected final float getCellSize() {
        return cellSize;
    }
}
