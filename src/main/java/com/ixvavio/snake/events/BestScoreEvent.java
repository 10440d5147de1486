/*
 * Event for a score above the player's all-time leaderboard mark but not the weekly one; priority
 * 99 puts it just below a world record when events are sorted.
 */
package com.ixvavio.snake.events;

import android.content.Context;

import com.ixvavio.snake.R;

public final class BestScoreEvent extends Event {
    private final int score;

    public BestScoreEvent(int score) {
        this.score = score;
    }

    @Override
    public int getPriority() {
        return 99;
    }

    @Override
    public String getMessage(Context context) {
        return context.getString(R.string.event_your_best_fmt, score);
    }

    @Override
    public int getIconRes() {
        return R.drawable.games_leaderboards_small_white;
    }
}
