/*
 * Collects the notices shown after a game and keeps the count of games played. onGameUpdate and
 * onGameOver both append to one shared list while unlocking mazes, levels and achievements and
 * submitting scores through the achievements cache. The list grows until clearEvents is called.
 * onGameOver ends by sorting it highest priority first, so it should be read after that call.
 * initialize must run before getInstance, which returns null until then.
 */
package com.ixvavio.snake.events;

import android.content.SharedPreferences;

import com.ixvavio.snake.R;
import com.ixvavio.snake.drawer.DrawerManager;
import com.ixvavio.snake.drawer.DrawerType;
import com.ixvavio.snake.game.LevelManager;
import com.ixvavio.snake.game.MazeGame;
import com.ixvavio.snake.game.MazeType;
import com.ixvavio.snake.game.SnakeGame;
import com.ixvavio.snake.utils.EventTracker;
import com.ixvavio.snake.utils.Prefs;
import com.ixvavio.snake.utils.Vibro;
import com.ixvavio.snake.social.AchievementsCache;
import com.ixvavio.snake.utils.social.SocialClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class EventManager {

    private static EventManager instance;

    public static void initialize() {
        instance = new EventManager();
    }

    public static EventManager getInstance() {
        return instance;
    }

    /**
     * This is the same list getEvents hands out; it is filled by both game callbacks and emptied
     * only by clearEvents.
     */
    private ArrayList<Event> events = new ArrayList<>(4);
    private SharedPreferences prefs;
    private int gamesPlayed;
    private AchievementsCache achievements;
    private EventTracker tracker;

    /**
     * An event is queued only if the cache does not already report the achievement as unlocked,
     * but the unlock is passed to the cache on every call.
     */
    private void unlockAchievement(int id) {
        if (!achievements.isUnlocked(id)) {
            events.add(new AchievementEvent(id));
        }
        achievements.unlockAchievement(id);
    }

    /**
     * Set when updateLeaderboard queues a record event; onGameOver resets it first and checks it
     * to decide whether to add the plain score event.
     */
    private boolean newRecord;

    /**
     * The weekly mark is checked first. Any score above it gives a WorldRecordEvent; score 130
     * with weekly 140 and all-time 100 gives a BestScoreEvent. The score is submitted either way.
     */
    private void updateLeaderboard(int id, int score) {
        final int weekRecord = achievements.getWeeklyHighScore(id);
        final int alltimeRecord = achievements.getHighScore(id);
        if (score > weekRecord) {
            events.add(new WorldRecordEvent(score));
            newRecord = true;
        } else if (score > alltimeRecord) {
            events.add(new BestScoreEvent(score));
            newRecord = true;
        }

        achievements.submitScore(id, score);
    }

    private EventManager() {
        prefs = Prefs.getPrefs("progress");
        gamesPlayed = prefs.getInt("games_played", 0);
        achievements = AchievementsCache.getInstance();
        tracker = SocialClient.getInstance();
    }

    public final void onGameUpdate(SnakeGame game) {
        if (game instanceof MazeGame) {
            final MazeGame mazeGame = (MazeGame) game;
            final MazeType currentMaze = mazeGame.getMazeType();
            final MazeType nextMaze = currentMaze.getNext();
            // The next maze unlocks only at a length of exactly 20, and only if it is still
            // locked; the last maze is skipped.
            if (!currentMaze.isLast() && game.getLength() == 20 && !nextMaze.isUnlocked()) {
                nextMaze.unlock();
                tracker.trackLabyrinthUnlocked(nextMaze);
                events.add(new LabyrinthUnlockedEvent(nextMaze));
            }
        }
        if (LevelManager.getInstance().tryUnlockNext(game)) {
            events.add(new LevelUnlockedEvent(LevelManager.getInstance().getUnlockedLevel()));
        }
        Vibro.getInstance().buzz();
        achievements.incrementAchievement(R.string.achievement_gargantua);
        achievements.incrementAchievement(R.string.achievement_pantagruel);
        // Only the highest tier reached is tried on each call; length 30 tries only the over-25
        // achievement.
        if (game.getLength() >= 50) {
            unlockAchievement(R.string.achievement_length_over_50);
        } else if (game.getLength() >= 25) {
            unlockAchievement(R.string.achievement_length_over_25);
        } else if (game.getLength() >= 10) {
            unlockAchievement(R.string.achievement_length_over_10);
        }

    }

    public final void onGameOver(SnakeGame game) {
        newRecord = false;
        Vibro.getInstance().vibrate(Vibro.VIBRATION_PATTERN);
        gamesPlayed++;
        prefs.edit().putInt("games_played", gamesPlayed).commit();
        // The equality check means first-steps is attempted only on the fifth game.
        if (gamesPlayed == 5) {
            unlockAchievement(R.string.achievement_first_steps);
        }

        if (DrawerManager.getInstance().getDrawerType() == DrawerType.MINIMALISTIC_DARK) {
            unlockAchievement(R.string.achievement_dark_snake);
        }

        final int score = game.getScore();
        final int length = game.getLength();

        // Only the highest tier is tried. A score of 42 counts only as an exact value, since 50 or
        // more takes an earlier branch.
        if (score >= 1000) {
            unlockAchievement(R.string.achievement_1000_points);
        } else if (score >= 500) {
            unlockAchievement(R.string.achievement_500_points);
        } else if (score >= 200) {
            unlockAchievement(R.string.achievement_200_points);
        } else if (score >= 100) {
            unlockAchievement(R.string.achievement_100_points);
        } else if (score >= 50) {
            unlockAchievement(R.string.achievement_50_points);
        } else if (score == 42) {
            unlockAchievement(R.string.achievement_42);
        }

        // Maze games send their own board through updateLeaderboard, skipping it when the id is 0,
        // and submit the shared total and length boards with no events. Other games run both
        // shared boards through updateLeaderboard, so one game can queue two record events.
        if (game instanceof MazeGame) {
            final MazeType maze = ((MazeGame) game).getMazeType();
            final int scoreboardId = maze.getLeaderboardId();
            if (scoreboardId != 0) {
                updateLeaderboard(scoreboardId, score);
            }
            achievements.submitScore(R.string.leaderboard_total_score, score);
            achievements.submitScore(R.string.leaderboard_snake_length, length);
        } else {
            updateLeaderboard(R.string.leaderboard_snake_length, length);
            updateLeaderboard(R.string.leaderboard_total_score, score);
        }

        if (!newRecord) {
            events.add(new ScoreEvent(score));
        }

        // Reverse order puts the highest priority first, so a world record leads and the plain
        // score comes last.
        Collections.sort(events, Collections.<Event>reverseOrder());
    }

    public final void clearEvents() {
        events.clear();
    }

    public final int getGamesPlayed() {
        return gamesPlayed;
    }

    public final List<Event> getEvents() {
        return events;
    }
}
