/*
 * Draws the hexagonal board in flat colours from a ColorScheme, with no textures. Every cell ends
 * in drawTile, which places the shared hex path and paints a stroke and then a fill. The head,
 * body, apple and cell-type methods only choose those two colours. The shared Paint and Path
 * change on each tile, and the path exists only after initialize.
 */
package com.ixvavio.snake.drawer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import com.ixvavio.snake.game.Cell;
import com.ixvavio.snake.game.CellType;
import com.ixvavio.snake.game.SnakeGame;

final class MinimalisticRenderer extends BaseDrawer {
    /**
     * Объект краски.
     */
    private Paint paint = new Paint();

    /**
     * Текущая цветовая схема рисовки.
     */
    private ColorScheme scheme;

    /**
     * Один путь. Для всего.
     */
    private Path path;

    /**
     * Матрица.
     */
    private Matrix matrix = new Matrix();

    /**
     *
     * @param context для инициализации Drawer.
     * @param scheme Цветовая схема рисовки.
     */
    public MinimalisticRenderer(Context context, ColorScheme scheme) {
        super(context);
        this.scheme = scheme;
    }

    @Override
    public final DrawerType getType() {
        // A null scheme throws NullPointerException from this switch. Any constant other than
        // LIGHT or DARK falls through to the throw below.
        switch (scheme) {
            case LIGHT:
                return DrawerType.MINIMALISTIC_LIGHT;
            case DARK:
                return DrawerType.MINIMALISTIC_DARK;
        }
        throw new IllegalStateException("Unknown color scheme");
    }

    @Override
    protected final Paint createTextPaint() {
        final Paint textPaint = new Paint();
        textPaint.setColor(scheme.textColor);
        textPaint.setTextSize(64);
        textPaint.setStrokeWidth(3);
        textPaint.setAntiAlias(true);
        return textPaint;
    }

    @Override
    protected final void drawBackground(Canvas canvas) {
        canvas.drawColor(scheme.backgroundColor);
    }

    @Override
    protected final void drawEmptyCell(Canvas canvas, int x, int y) {
        drawTile(canvas, scheme.emptyFill, scheme.emptyStroke, x, y);
    }

    @Override
    public final void initialize(SnakeGame game, Canvas canvas) {
        path = new Path();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setTextSize(32);
        // A stroke width of 3 with round joins gives each hex a thick outline with rounded
        // corners.
        paint.setStrokeWidth(3);
        paint.setStrokeJoin(Paint.Join.ROUND);
        super.initialize(game, canvas);
    }

    @Override
    protected final void drawHead(SnakeGame game, Canvas canvas, int x, int y) {
        drawTile(canvas, scheme.headFill, scheme.headStroke, x, y);
    }

    @Override
    protected final void drawSnakeSegment(SnakeGame game, Canvas canvas, int x, int y, int pos, int len) {
        // Integer maths makes alpha rise with pos, and len must be above zero. For len=4, 183/4 is
        // 45, so pos 0 gives 117 and pos 3 gives 252. Since (183/len)*len is at most 183, the
        // result stays at or below 255.
        final int alpha = 183 / len * (pos + 1) + 72;
        // The mask keeps the scheme's RGB and sets the alpha byte to the bitwise AND of the scheme
        // alpha and the computed alpha. With opaque scheme colours, the result alpha is exactly
        // alpha.
        drawTile(canvas, scheme.bodyFill & (alpha << 24 | 0x00ffffff), scheme.bodyStroke & (alpha << 24 | 0x00ffffff), x, y);
    }

    @Override
    protected final void drawApple(Canvas canvas, int x, int y) {
        // -1 - c equals ~c, the bitwise inverse, and OR with 0xff000000 forces it opaque. For
        // example 0xFFEEEEEE becomes 0xFF111111, so apples contrast with empty tiles.
        final int fill = 0xff000000 | -1 - scheme.emptyFill;
        final int stroke = 0xff000000 | -1 - scheme.emptyStroke;
        drawTile(canvas, fill, stroke, x, y);
    }

    @Override
    public final void draw(SnakeGame game, Canvas canvas) {
        super.draw(game, canvas);
    }

    @Override
    protected final void drawObjectCell(SnakeGame game, Canvas canvas, int x, int y) {
        // SNACK and MEAL keep the empty stroke.
        final Cell cell = game.getCell(x, y);
        // These defaults stay for any case that does not overwrite them.
        int fill = scheme.emptyFill;
        int stroke = scheme.emptyStroke;
        switch (cell.getType()) {
            case SNAKE:
                if (game.isHead(x, y)) {
                    fill = scheme.headFill;
                    stroke = scheme.headStroke;
                } else {
                    fill = scheme.bodyFill;
                    stroke = scheme.bodyStroke;
                }
                break;

            case FREE:
                stroke = scheme.emptyStroke;
                fill = scheme.emptyFill;
                break;

            case SNACK:
                fill = scheme.snackFill;
                break;

            case MEAL:
                fill = scheme.mealFill;
                break;

            case WALL:
                fill = scheme.wallFill;
                stroke = scheme.wallStroke;
                break;

            case TELEPORT:
                stroke = scheme.teleportColor;
                fill = scheme.teleportColor;
                break;

            default:
                throw new IllegalStateException("Unknown " + CellType.class.getName() + " : " + cell.getType().toString());

        }

        drawTile(canvas, fill, stroke, x, y);
    }

    /**
     * Uses the same offset-column placement as the other renderer. The stroke is painted before
     * the fill, so an opaque fill covers the inner half of the centred stroke and only its outer
     * half shows around the tile.
     */
    private void drawTile(final Canvas canvas, final int fill, final int stroke, final int x, final int y) {
        matrix.reset();
        matrix.setTranslate(getCellSize() + getCellSize() * x * 1.5f, getCellSize() + y * getCellWidth() + x % 2 * getCellWidth() * 0.5f);
        getHexPath().transform(matrix, path);

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(stroke);
        canvas.drawPath(path, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(fill);
        canvas.drawPath(path, paint);
    }
}
