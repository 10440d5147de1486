/*
 * Draws the hexagonal snake board with bitmap textures. initialize decodes six drawables, cuts the
 * head sprite sheet into one source rectangle per direction, and then hands off to BaseDrawer.
 * Each cell draw resets one shared Matrix, moves the base hex path to the cell's position, and
 * writes the result into one shared Path, so drawing must come after initialize. Floor, snake, gem
 * and wall cells stretch a bitmap over the hex's bounding rectangle. Apples and teleports are
 * painted as coloured paths instead.
 */
package com.ixvavio.snake.drawer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import com.ixvavio.snake.R;
import com.ixvavio.snake.game.Cell;
import com.ixvavio.snake.game.CellType;
import com.ixvavio.snake.game.Direction;
import com.ixvavio.snake.game.SnakeGame;

/**
 * Рендер с текстурами.
 */
final class BitmapRenderer extends BaseDrawer {

    /**
     * Shared by drawApple and the TELEPORT case; both change its style or colour on each call.
     */
    private Paint paint = new Paint();
    /**
     * Reused output of computeBounds: the axis-aligned rectangle around the current hex, into
     * which bitmaps are stretched.
     */
    private RectF bounds = new RectF();

    /**
     * Scratch path that receives the transformed hex; it stays null until initialize runs.
     */
    private Path path;
    private Matrix matrix = new Matrix();
    private Bitmap floorBitmap;
    private Bitmap snakeBitmap;
    private Bitmap snakeHeadBitmap;
    private Bitmap gemBitmap;
    private Bitmap gemGreenBitmap;
    private Bitmap wallBitmap;
    /**
     * One source rectangle inside snakeHeadBitmap per Direction, indexed by ordinal.
     */
    private Rect[] sourceRects = new Rect[Direction.values().length];

    /**
     * Все сделано в initialize();
     *
     * @param context для инициализации super.
     */
    public BitmapRenderer(Context context) {
        super(context);

    }

    @Override
    public final DrawerType getType() {
        return DrawerType.SIMPLE;
    }

    @Override
    protected final Paint createTextPaint() {
        final Paint textPaint = new Paint();
        textPaint.setColor(0xFF009900);
        textPaint.setTextSize(64);
        textPaint.setStrokeWidth(3);
        textPaint.setAntiAlias(true);
        return textPaint;
    }

    @Override
    protected final void drawBackground(Canvas canvas) {
        canvas.drawColor(Color.DKGRAY);
    }

    @Override
    protected final void drawEmptyCell(Canvas canvas, int x, int y) {
        matrix.reset();
        // Offset-column hex layout: columns are 1.5 cell sizes apart and odd columns shift down
        // half a cell width. For x=3, y=2 with size s and width w, the offset is (5.5s, s + 2.5w).
        matrix.setTranslate(getCellSize() + getCellSize() * x * 1.5f, getCellSize() + y * getCellWidth() + x % 2 * getCellWidth() * 0.5f);
        getHexPath().transform(matrix, path);
        path.computeBounds(bounds, true);
        // A null source rect draws the whole bitmap, scaled into the hex's bounding box, so the
        // box corners outside the hexagon are painted too.
        canvas.drawBitmap(floorBitmap, null, bounds, null);
    }

    @Override
    public final void initialize(SnakeGame game, Canvas canvas) {
        // Created here rather than in the constructor; every draw method writes into it, so
        // initialize must come first.
        path = new Path();

        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        final Context context = getContext();
        floorBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.tile2);
        snakeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.snake_tile);
        snakeHeadBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.snake_head_tiles);
        gemBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.gem);
        gemGreenBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.gem_green);
        wallBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.wall);
        // The sheet holds equal frames in 3 columns by 2 rows. Index i takes column i % 3, with
        // row 0 for i from 0 to 2 and row 1 from 3 on. For i=4 the frame starts at (width,
        // height).
        for (int i = 0; i < Direction.values().length; ++i) {
            final int width = snakeHeadBitmap.getWidth() / 3;
            final int height = snakeHeadBitmap.getHeight() / 2;
            final int x = (i % 3) * width;
            final int y = (i > 2 ? 1 : 0) * height;
            sourceRects[i] = new Rect(x,
                    y,
                    x + width,
                    y + height);
        }
        // Base initialization runs last, after the path, paint and bitmaps are ready.
        super.initialize(game, canvas);
    }

    @Override
    protected final void drawHead(SnakeGame game, Canvas canvas, int x, int y) {
       // The head is drawn by cell type, which picks the head sprite.
       drawObjectCell(game, canvas, x, y);
    }

    @Override
    protected final void drawSnakeSegment(SnakeGame game, Canvas canvas, int x, int y, int pos, int len) {
        drawObjectCell(game, canvas, x, y);
    }

    @Override
    protected final void drawApple(Canvas canvas, int x, int y) {
        matrix.reset();
        matrix.setTranslate(getCellSize() + getCellSize() * x * 1.5f, getCellSize() + y * getCellWidth() + x % 2 * getCellWidth() * 0.5f);
        getHexPath().transform(matrix, path);

        // The opaque red stroke goes first and the translucent (0xcc alpha) red fill is painted
        // over it. This leaves the paint in FILL style, the same style initialize sets.
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.RED);
        canvas.drawPath(path, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xccff0000);
        canvas.drawPath(path, paint);
    }



    @Override
    protected final void drawObjectCell(SnakeGame game, Canvas canvas, int x, int y) {
        final Cell cell = game.getCell(x, y);
        matrix.reset();
        matrix.setTranslate(getCellSize() + getCellSize() * x * 1.5f, getCellSize() + y * getCellWidth() + x % 2 * getCellWidth() * 0.5f);
        getHexPath().transform(matrix, path);

        switch (cell.getType()) {
            case SNAKE:
                // The head frame is chosen from the game's current direction, through its ordinal,
                // rather than from the cell itself.
                if (game.isHead(x, y)) {
                    final Direction dir = game.getDirection();
                    final Rect src = sourceRects[dir.ordinal()];
                    path.computeBounds(bounds, true);
                    canvas.drawBitmap(snakeHeadBitmap, src, bounds, null);
                } else {
                    path.computeBounds(bounds, true);
                    canvas.drawBitmap(snakeBitmap, null, bounds, null);
                }
                break;

            case FREE:
                path.computeBounds(bounds, true);
                canvas.drawBitmap(floorBitmap, null, bounds, null);
                break;

            case SNACK:
                path.computeBounds(bounds, true);
                canvas.drawBitmap(gemBitmap, null, bounds, null);
                break;

            case MEAL:
                path.computeBounds(bounds, true);
                canvas.drawBitmap(gemGreenBitmap, null, bounds, null);
                break;

            case WALL:
                path.computeBounds(bounds, true);
                canvas.drawBitmap(wallBitmap, null, bounds, null);
                break;

            case TELEPORT:
                // Teleports get no texture. This sets only the colour, so the path is drawn in the
                // shared paint's current style, which is FILL after initialize or drawApple.
                paint.setColor(Color.CYAN);
                canvas.drawPath(path, paint);
                break;

            // Any cell type without a case here throws, so a new CellType needs its own branch.
            default:
                throw new IllegalStateException("Unknown " + CellType.class.getName() + " : " + cell.getType().toString());

        }
    }
}
