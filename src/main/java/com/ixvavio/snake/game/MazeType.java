/*
 * Each labyrinth reads its asset text once on first use and serves it as cells to MazeGame; it
 * also keeps per-maze unlocks in the "progress" preferences and fetches leaderboard scores through
 * AchievementsCache.
 */
package com.ixvavio.snake.game;

import android.graphics.Point;

import com.ixvavio.snake.R;
import com.ixvavio.snake.social.AchievementsCache;
import com.ixvavio.snake.utils.AssetReader;
import com.ixvavio.snake.utils.Prefs;

import java.util.List;

/**
 * The labyrinths, in unlock order. Each layout is an asset file: its title on the first line, then
 * 15 rows of 15 cells: '#' a wall, a digit a teleport to the other cell with that digit, anything
 * else free. The first maze is always unlocked; the others once unlocked stay so in Prefs.
 */
public enum MazeType {
    BOX("mazes/box.txt", R.string.leaderboard_maze_box),
    CROSS("mazes/cross.txt", 0),
    ROOMS("mazes/rooms.txt", R.string.leaderboard_maze_rooms);

    private final String file;
    private final int leaderboardId;
    /**
     * Loaded lazily by layout() and then shared by every game on this maze, as each enum constant
     * exists once per process.
     */
    private List<String> lines;

    MazeType(final String file, final int leaderboardId) {
        this.file = file;
        this.leaderboardId = leaderboardId;
    }

    private List<String> layout() {
        if (lines == null) {
            lines = AssetReader.readLines(file);
        }
        return lines;
    }

    private char charAt(final int x, final int y) {
        // Row y + 1 skips the title line; x indexes the characters of that row, so (0, 0) is the
        // first character of the second line.
        return layout().get(y + 1).charAt(x);
    }

    public final String getTitle() {
        return layout().get(0);
    }

    final CellType getCell(final int x, final int y) {
        final char c = charAt(x, y);
        if (c == '#') {
            return CellType.WALL;
        }
        // Any digit marks a teleport regardless of its value; the value only matters for pairing
        // in getTeleportExit.
        return Character.isDigit(c) ? CellType.TELEPORT : CellType.FREE;
    }

    /**
     * The other cell of the entry's teleport pair.
     */
    final Point getTeleportExit(final Point entry) {
        final char mark = charAt(entry.x, entry.y);
        // Scans column by column and returns the first other cell with the same character, so with
        // two '1' cells at (2, 3) and (12, 11) either one leads to the other; an unpaired digit
        // returns the entry itself.
        for (int x = 0; x < SnakeGame.SIZE; x++) {
            for (int y = 0; y < SnakeGame.SIZE; y++) {
                if (charAt(x, y) == mark && (x != entry.x || y != entry.y)) {
                    return new Point(x, y);
                }
            }
        }
        return entry;
    }

    /**
     * The maze after this one; the last one is followed by the first.
     */
    public final MazeType getNext() {
        // With three mazes, ROOMS (ordinal 2) gives (2 + 1) % 3 = 0, BOX.
        return values()[(ordinal() + 1) % values().length];
    }

    public final boolean isLast() {
        return ordinal() == values().length - 1;
    }

    public final boolean isUnlocked() {
        // The key is the constant name, e.g. "maze_CROSS", so renaming a constant loses its stored
        // unlock.
        return ordinal() == 0 || Prefs.getPrefs("progress").getBoolean("maze_" + name(), false);
    }

    public final void unlock() {
        Prefs.getPrefs("progress").edit().putBoolean("maze_" + name(), true).commit();
    }

    /**
     * An R.string id, or 0 for a maze without a leaderboard.
     */
    public final int getLeaderboardId() {
        return leaderboardId;
    }

    /**
     * The player's own best on this maze's leaderboard; 0 without one.
     */
    public final int getBestScore() {
        return leaderboardId == 0 ? 0 : AchievementsCache.getInstance().getHighScore(leaderboardId);
    }

    /**
     * The week's top score on this maze's leaderboard, shown as the record; 0 without one.
     */
    public final int getWorldRecord() {
        return leaderboardId == 0 ? 0 : AchievementsCache.getInstance().getWeeklyHighScore(leaderboardId);
    }
}
