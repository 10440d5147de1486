/*
 * Event announcing that a maze became playable. Its message includes the maze's title, and
 * priority 50 places it below achievement and level unlocks.
 */
package com.ixvavio.snake.events;

import android.content.Context;

import com.ixvavio.snake.R;
import com.ixvavio.snake.game.MazeType;

public final class LabyrinthUnlockedEvent extends Event{

    private final MazeType labyrinth;

    public LabyrinthUnlockedEvent(MazeType labyrinth) {
        this.labyrinth = labyrinth;
    }

    @Override
    public int getPriority() {
        return 50;
    }

    @Override
    public String getMessage(Context context) {
        return context.getString(R.string.event_labyrint_unlocked_fmt, labyrinth.getTitle());
    }

    @Override
    public int getIconRes() {
        return R.drawable.unlock_small_white;
    }
}
