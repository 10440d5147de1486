/*
 * Singleton that creates the input control for a game from the saved control type, which it reads
 * from the game_control preferences on first use.
 */
package com.ixvavio.snake.control;

import com.ixvavio.snake.game.SnakeGame;
import com.ixvavio.snake.utils.Prefs;

public final class ControlManager {
    private static ControlManager instance = new ControlManager();
    private ControlType type;

    public static ControlManager getInstance() {
        return ControlManager.instance;
    }

    private ControlManager() {
        super();
    }

    public final Control createControl(SnakeGame game) {
        BaseControl control;

        // The type is read once and cached, and nothing here resets it, so a type saved later goes
        // unseen by this instance. It defaults to SWYPE, and a stored ordinal outside ControlType
        // throws.
        if (type == null) {
            final int typeOrdinal = Prefs.getPrefs("game_control").getInt("type", ControlType.SWYPE.ordinal());
            type = ControlType.values()[typeOrdinal];
        }

        switch (type) {
            case SWYPE:
                control = new SwypeControl(game);
                break;

            case BUTTONS:
                control = new ButtonsControl(game);
                break;

            // Reached only by a ControlType value that has no case here.
            default:
                throw new IllegalStateException("Unknown control type");
        }

        return control;
    }
}
