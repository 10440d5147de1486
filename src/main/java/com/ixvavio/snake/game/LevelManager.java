/*
 * A process-wide singleton holding the chosen and the highest unlocked level; it starts at EASY,
 * is filled from preferences by loadCurrentLevel, and writes both ordinals back on every change.
 */
package com.ixvavio.snake.game;

import android.content.SharedPreferences;

import com.ixvavio.snake.utils.Prefs;

/**
 * Keeps the level new games are played at and the highest level unlocked, in Prefs "progress".
 */
public final class LevelManager {
    private static LevelManager instance = new LevelManager();

    private Level currentLevel = Level.EASY;
    private Level unlockedLevel = Level.EASY;

    public static LevelManager getInstance() {
        return LevelManager.instance;
    }

    private LevelManager() {
        super();
    }

    public final void loadCurrentLevel() {
        final SharedPreferences prefs = Prefs.getPrefs("progress");
        // Stored ordinals index Level.values(), so missing entries read as 0, EASY.
        currentLevel = Level.values()[prefs.getInt("level", 0)];
        unlockedLevel = Level.values()[prefs.getInt("unlocked_level", 0)];
    }

    private void save() {
        // Both ordinals are written together with commit, which stores them before the call
        // returns.
        Prefs.getPrefs("progress").edit()
                .putInt("level", currentLevel.ordinal())
                .putInt("unlocked_level", unlockedLevel.ordinal())
                .commit();
    }

    public final Level getCurrentLevel() {
        return currentLevel;
    }

    public final void setCurrentLevel(final Level level) {
        currentLevel = level;
        save();
    }

    public final Level getUnlockedLevel() {
        return unlockedLevel;
    }

    /**
     * Unlocks the next level when the game is played on the highest unlocked level and has
     * reached the next level's unlock score. True when this call unlocked it.
     */
    public final boolean tryUnlockNext(final SnakeGame game) {
        final int next = unlockedLevel.ordinal() + 1;
        // Only a game on the highest unlocked level counts: with NORMAL unlocked, a NORMAL score
        // of 60 reaches FAST's unlock score and unlocks it, while any EASY score does nothing; at
        // INSANE next equals the level count.
        if (game.getLevel() != unlockedLevel || next == Level.values().length
                || game.getScore() < Level.values()[next].getUnlockScore()) {
            return false;
        }
        unlockedLevel = Level.values()[next];
        save();
        return true;
    }
}
