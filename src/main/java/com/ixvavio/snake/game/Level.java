/*
 * Five ordered difficulty levels, each with a display name, the score that unlocks it and the step
 * delay that sets its speed.
 */
package com.ixvavio.snake.game;

import android.content.Context;

import com.ixvavio.snake.R;

/**
 * Game speeds. A level is unlocked by scoring its unlock score on the level before it; each food
 * is worth more on a faster level.
 */
public enum Level {
    /**
     * The ordinal is also the score factor: SnakeGame awards ordinal + 1 points per snack, so EASY
     * gives 1 and INSANE 5.
     */
    EASY(R.string.level_easy, 0, 400),
    NORMAL(R.string.level_normal, 30, 300),
    FAST(R.string.level_fast, 60, 220),
    EXPERT(R.string.level_expert, 100, 160),
    INSANE(R.string.level_insane, 150, 110);

    private final int nameResId;
    private final int unlockScore;
    /**
     * Lower is faster: 400 ms on EASY is 2.5 steps a second, 110 ms on INSANE about 9.
     */
    private final long delay;

    Level(final int nameResId, final int unlockScore, final long delay) {
        this.nameResId = nameResId;
        this.unlockScore = unlockScore;
        this.delay = delay;
    }

    public final String getName(final Context context) {
        return context.getString(nameResId);
    }

    public final int getUnlockScore() {
        return unlockScore;
    }

    /**
     * Not asked of the first level, which has none before it.
     */
    public final Level getPrevious() {
        return values()[ordinal() - 1];
    }

    /**
     * Milliseconds between two steps of the snake.
     */
    final long getDelay() {
        return delay;
    }
}
