/*
 * Steers the snake with six on-screen buttons from the buttons_game layout. Each tap maps the
 * button's view id to one of six directions and passes it to the game.
 */
package com.ixvavio.snake.control;

import android.view.View;
import android.view.ViewGroup;

import com.ixvavio.snake.R;
import com.ixvavio.snake.game.Direction;
import com.ixvavio.snake.game.SnakeGame;

final class ButtonsControl extends BaseControl implements View.OnClickListener {
    /**
     * Every id must exist in the layout given to attachControls, because the findViewById result
     * is used without a null check.
     */
    private static final int[] buttonIds = {
            R.id.down,
            R.id.up,
            R.id.lu,
            R.id.rd,
            R.id.ld,
            R.id.ru,
    };

    public ButtonsControl(final SnakeGame game) {
        super(game);
    }

    @Override
    public final void attachControls(ViewGroup layout) {
        for (int id : buttonIds) {
            layout.findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.buttons_game;
    }

    @Override
    public final void onClick(final View view) {
        Direction direction;
        switch (view.getId()) {
            case R.id.lu:
                direction = Direction.LU;
                break;
            case R.id.up:
                direction = Direction.UP;
                break;
            case R.id.ld:
                direction = Direction.LD;
                break;
            case R.id.down:
                direction = Direction.DN;
                break;
            case R.id.rd:
                direction = Direction.RD;
                break;
            // Any unmatched id falls through to RU; attachControls sets this listener only on the
            // six listed buttons.
            case R.id.ru:
            default:
                direction = Direction.RU;
                break;
        }
        getGame().setDirection(direction);
    }
}
