/*
 * Plain final-score event with the lowest priority of the events here. It is queued only when the
 * game set no record, so it sorts last.
 */
package com.ixvavio.snake.events;

import android.content.Context;

import com.ixvavio.snake.R;

public final class ScoreEvent extends Event {

    private final int score;

    public ScoreEvent(int score) {
        this.score = score;
    }

    @Override
    public int getPriority() {
        return 1;
    }

    @Override
    public String getMessage(Context context) {
        return context.getString(R.string.event_your_score_fmt, score);
    }

    @Override
    public int getIconRes() {
        return R.drawable.ok_small_white;
    }
}
