/*
 * Draws the curved hint arrow for its HintView as a white, stroked quadratic curve across this
 * view.
 */
package com.ixvavio.snake.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

final class HintArrowView extends View {

    final HintView hintView;

    private Path path;
    private Paint paint;

    public HintArrowView(HintView hintView, Context context) {
        super(context);
        this.hintView = hintView;
        path = new Path();
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(3);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final float w = canvas.getWidth();
        final float h = canvas.getHeight();
        path.reset();
        // The side is read from the owning HintView on every draw. Sides 1 and 2 start at top
        // centre and sides 3 and 4 at bottom centre; odd sides end at the midpoint of the right
        // edge, even sides at the left. Any other value leaves the path empty, so nothing is
        // drawn.
        switch (hintView.arrowSide) {
            case 1: {
                path.moveTo(w / 2, 0);
                path.quadTo(0, h / 3 * 2, w, h / 2);
                break;
            }
            case 2: {
                path.moveTo(w / 2, 0);
                path.quadTo(w, h / 3 * 2, 0, h / 2);
                break;
            }
            case 3: {
                path.moveTo(w / 2, h);
                path.quadTo(0, h / 3, w, h / 2);
                break;
            }
            case 4: {

                path.moveTo(w / 2, h);
                path.quadTo(w, h / 3, 0, h / 2);
                break;
            }
        }
        canvas.drawColor(Color.TRANSPARENT);
        canvas.drawPath(path, paint);
    }
}
