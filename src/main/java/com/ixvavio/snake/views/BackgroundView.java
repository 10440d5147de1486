/*
 * Paints a decorative backdrop once into an offscreen bitmap the size of the first canvas, then
 * copies that bitmap on every later draw. The layers are a solid fill, faint triangles fanning
 * from the top-left corner, half of a ray fan from the bottom-left corner, a translucent pair of
 * triangles, and then the other half of the rays. All layers reuse the one paint and path.
 */
package com.ixvavio.snake.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class BackgroundView extends View {

    private Paint paint;
    private Path path;

    /**
     * Built on the first onDraw; nothing in this class clears it, so every later draw copies that
     * same image.
     */
    private Bitmap background;

    private void initPaint() {
        paint = new Paint();
        path = new Path();
        paint.setAntiAlias(true);
    }

    public BackgroundView(Context context) {
        super(context);
        initPaint();
    }

    public BackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public BackgroundView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    private void drawGrid(Canvas canvas, final float viewWidth, final float viewHeight) {
        // The offset is derived from the height for both edges. With a height of 1200 it is 100,
        // so triangle 1 meets the right edge between y 100 and 200.
        float offset = viewHeight / 12.f;
        for (int i = 1; i <= 4; ++i) {
            path.reset();

            path.moveTo(0, 0);

            path.lineTo(viewWidth, viewHeight / 4.f * i - offset * 2);
            path.lineTo(viewWidth, viewHeight / 4.f * i - offset);
            path.close();

            if (i != 1) {
                path.moveTo(0, 0);

                path.lineTo(viewWidth / 4.f * i - offset * 2, viewHeight);
                path.lineTo(viewWidth / 4.f * i - offset, viewHeight);
                path.close();
            }

            if (i % 2 == 1) {
                paint.setColor(0x115D9300);
            } else {
                paint.setColor(0x11E0FF80);
            }
            canvas.drawPath(path, paint);
        }
    }

    private void drawRays(Canvas canvas, final float viewWidth, final float viewHeight, float[] hsv, boolean mirror) {
        float valDefault = hsv[2];
        float prevY = viewHeight;
        float prevX = viewWidth;
        float y = viewHeight;
        float x = viewWidth;
        for (int i = 1; i <= 6; ++i) {
            float angle = i * 15.f;

            // Where the ray meets the right edge; if that lies above the top, y is clamped to 0
            // and x is taken on the top edge instead. On a 1000 by 1000 view, 15 degrees hits the
            // right edge near y 732, and 60 degrees hits the top near x 577.
            y = viewHeight - (float) Math.tan(Math.toRadians(angle)) * viewWidth;

            if (y < 0) {
                y = 0;
                x = (float) Math.tan(Math.toRadians(90.f - angle)) * viewHeight;
            } else {
                x = viewWidth;
            }

            // The mirror pass draws the odd wedges and the other pass the even ones, so the two
            // calls split the fan between them.
            if (mirror && i % 2 == 1 || !mirror && i % 2 == 0) {
                path.reset();

                path.moveTo(0, viewHeight);

                path.lineTo(x, y);

                // When a wedge spans the top-right corner, that corner is added so the fill
                // follows both edges.
                if (x != viewWidth && prevX == viewWidth) {
                    path.lineTo(viewWidth, 0);
                }

                path.lineTo(prevX, prevY);

                path.close();
                // Brightness is 1 at i of 1 and falls toward 1 minus half the starting value. The
                // array entry is overwritten, so the second call starts from the value the first
                // one left.
                hsv[2] = 1f - valDefault / 2f + valDefault / 2f / i;
                paint.setColor(Color.HSVToColor(50, hsv));
                canvas.drawPath(path, paint);
            }

            prevX = x;
            prevY = y;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (background == null) {
            background = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas tmp = new Canvas(background);

            tmp.drawRGB(180, 220, 70);
            final float viewWidth = tmp.getWidth();
            final float viewHeight = tmp.getHeight();
            drawGrid(tmp, viewWidth, viewHeight);

            float[] hsv = new float[3];
            Color.RGBToHSV(160, 240, 20, hsv);

            drawRays(tmp, viewWidth, viewHeight, hsv, true);

            path.reset();

            path.moveTo(0, 0);

            path.lineTo(viewWidth, viewHeight / 3.f);
            path.lineTo(viewWidth, viewHeight / 3.f * 2.f);
            path.close();

            path.moveTo(0, 0);

            path.lineTo(viewWidth / 3.f, viewHeight);
            path.lineTo(viewWidth / 3.f * 2.f, viewHeight);
            path.close();

            paint.setColor(0xB4BEE66E);
            tmp.drawPath(path, paint);

            drawRays(tmp, viewWidth, viewHeight, hsv, false);

        }
        canvas.drawBitmap(background, 0, 0, null);
    }
}
