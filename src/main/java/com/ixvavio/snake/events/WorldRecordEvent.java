/*
 * Event for a score above the weekly leaderboard mark. Priority 100 is the highest among the
 * events here, so it sorts first after a game.
 */
package com.ixvavio.snake.events;

import android.content.Context;

import com.ixvavio.snake.R;

public final class WorldRecordEvent extends Event {

    private final int score;

    public WorldRecordEvent(int score) {
        this.score = score;
    }

    @Override
    public int getPriority() {
        return 100;
    }

    @Override
    public String getMessage(Context context) {
        return context.getString(R.string.event_world_record_fmt, score);
    }

    @Override
    public int getIconRes() {
        return R.drawable.record_small_white;
    }
}
