/*
 * Steers the snake by swipes on the game view. A drag is measured from an anchor point. Once it
 * passes 150 pixels, its angle picks a direction, the anchor moves to the finger, and a pending
 * direction is applied by updating the game at once. Lifting or cancelling the touch also applies
 * a pending direction.
 */
package com.ixvavio.snake.control;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import com.ixvavio.snake.R;
import com.ixvavio.snake.drawer.GameView;
import com.ixvavio.snake.game.Direction;
import com.ixvavio.snake.game.SnakeGame;

final class SwypeControl extends BaseControl implements View.OnTouchListener {
    /**
     * Anchor of the current swipe, reset on touch down and after each accepted move.
     */
    private PointF lastTouch = new PointF();

    public SwypeControl(final SnakeGame game) {
        super(game);
    }

    @Override
    public final void attachToGameView(GameView gameView) {
        gameView.setOnTouchListener(this);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.swype_game;
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent motionEvent) {
        final float x = motionEvent.getX();
        final float y = motionEvent.getY();

        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouch.x = x;
                lastTouch.y = y;
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (getGame().isDirectionPending()) {
                    getGame().update();
                }
                break;

            case MotionEvent.ACTION_MOVE:
                final float deltaX = x - lastTouch.x;
                final float deltaY = y - lastTouch.y;
                final float length = (float) Math.sqrt(deltaX * deltaX + deltaY * deltaY);

                // Shorter moves are ignored. Example: deltaX 100 and deltaY 100 give about 141, so
                // no turn; deltaX 120 and deltaY -120 give about 170 and an angle of -45.
                if (length > 150) {
                    // Moving the anchor lets one long drag turn several times, each turn needing
                    // another 150 pixels.
                    lastTouch.x = x;
                    lastTouch.y = y;

                    // acos gives 0..180 degrees and a negative deltaY mirrors it, giving
                    // -180..180 with screen y growing downward. Example: deltaX 0 and deltaY 200
                    // give 90.
                    final float degrees = (float) Math.toDegrees(Math.acos(deltaX / length)) * (deltaY < 0 ? -1 : 1);
                    final Direction direction = Direction.fromAngle(degrees);
                    final SnakeGame game = getGame();

                    game.setDirection(direction);

                    if (game.isDirectionPending()) {
                        game.update();
                    }
                }
                break;
            default:
                break;
        }
        // Every event is consumed, ACTION_DOWN included, so the rest of the gesture keeps coming
        // to this listener.
        return true;
    }
}
