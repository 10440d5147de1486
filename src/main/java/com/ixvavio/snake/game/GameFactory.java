/*
 * Builds classic and maze games, each reset at the current level and given its listener, and
 * rebuilds a saved game by reading the kind prefix of its state string to pick the class before
 * restoring it.
 */
package com.ixvavio.snake.game;

import android.content.SharedPreferences;

import com.ixvavio.snake.utils.Prefs;

/**
 * Makes games, and gives back the one MainActivity saved in Prefs "games_prefs": "game" holds
 * its state, and "maze" the MazeType ordinal when a labyrinth was saved.
 */
public final class GameFactory {
    static final String CLASSIC = "classic";
    static final String MAZE = "maze";

    private GameFactory() {
        super();
    }

    private static <T extends SnakeGame> T start(final T game, final GameOverListener listener) {
        // reset reads the level from LevelManager and places the snake and first snack, so a new
        // game is playable at once.
        game.reset();
        game.setListener(listener);
        return game;
    }

    public static SnakeGame newGame(final GameOverListener listener) {
        return start(new SnakeGame(), listener);
    }

    public static MazeGame createMaze(final GameOverListener listener, final MazeType mazeType) {
        return start(new MazeGame(mazeType), listener);
    }

    /**
     * The saved game, of the kind its state names, or a new classic game when none is saved.
     */
    public static SnakeGame loadOrCreate(final GameOverListener listener) {
        final SharedPreferences prefs = Prefs.getPrefs("games_prefs");
        final String state = prefs.getString("game", null);
        if (state == null) {
            return newGame(listener);
        }
        // A restored game is not reset: restore lays the board itself and keeps the saved level; a
        // missing "maze" entry gives the first maze.
        final SnakeGame game = state.startsWith(MAZE + ";")
                ? new MazeGame(MazeType.values()[prefs.getInt("maze", 0)])
                : new SnakeGame();
        game.restore(state);
        game.setListener(listener);
        return game;
    }

    public static void clearSaved() {
        Prefs.getPrefs("games_prefs").edit().remove("game").remove("maze").putBoolean("isSaved", false).commit();
    }
}
