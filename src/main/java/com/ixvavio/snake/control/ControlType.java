/*
 * Lists the two control modes, each paired with a string resource for its label.
 */
package com.ixvavio.snake.control;

import com.ixvavio.snake.R;

public enum ControlType {
    SWYPE(R.string.control_swype),
    BUTTONS(R.string.control_buttons);

    private final int labelResId;

    ControlType(int labelResId) {
        this.labelResId = labelResId;
    }
}
