/*
 * Event for a newly unlocked achievement. It looks up the achievement's display name in the shared
 * achievements cache each time the message is built, and its priority of 51 ranks it between
 * labyrinth and level unlocks.
 */
package com.ixvavio.snake.events;

import android.content.Context;

import com.ixvavio.snake.R;
import com.ixvavio.snake.social.AchievementsCache;

public final class AchievementEvent extends Event {

    private final int achievementId;

    public AchievementEvent(int achievementId) {
        this.achievementId = achievementId;
    }

    @Override
    public int getPriority() {
        return 51;
    }

    @Override
    public String getMessage(Context context) {
        // An empty name from the cache falls back to the generic message without a name.
        String name = AchievementsCache.getInstance().getAchievementName(achievementId);
        if ("".equals(name)) {
            return context.getString(R.string.event_ach_unlocked);
        } else {
            return context.getString(R.string.event_ach_unlocked_fmt, name);
        }
    }

    @Override
    public int getIconRes() {
        return R.drawable.games_achievements_small_white;
    }
}
