/*
 * Event announcing a newly unlocked level. The level's name is resolved with the given context
 * when the message is built, and priority 55 ranks it above achievement and labyrinth unlocks.
 */
package com.ixvavio.snake.events;

import android.content.Context;

import com.ixvavio.snake.R;
import com.ixvavio.snake.game.Level;

public final class LevelUnlockedEvent extends Event {

    private final Level level;

    public LevelUnlockedEvent(Level unlocked) {
        this.level = unlocked;
    }

    @Override
    public int getPriority() {
        return 55;
    }

    @Override
    public String getMessage(Context context) {
        return context.getString(R.string.event_level_unlocked_fmt, level.getName(context));
    }

    @Override
    public int getIconRes() {
        return R.drawable.unlock_small_white;
    }
}
