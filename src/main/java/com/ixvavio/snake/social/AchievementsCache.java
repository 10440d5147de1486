/*
 * Stores scores, achievement unlocks and steps, icon URLs and names under prefixed keys in one
 * preference file, and mirrors each change to the game service when a connected client is held.
 * Reads take the larger of the stored and the fetched score and store the fetched one when it
 * wins, and onConnected resends stored unlocks and best scores, so the client must come in through
 * init or onConnected before anything reaches the service.
 */
package com.ixvavio.snake.social;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.ixvavio.snake.utils.Prefs;

import java.util.Map;

/**
 * Keeps leaderboard highs and achievement progress in Prefs "achievements", so records and
 * achievements work offline, and passes them to the game service while the client is connected.
 * Ids are R.string ids; entries are keyed by their string value, which stays the same between
 * builds.
 */
public final class AchievementsCache {

    /**
     * 604,800,000 milliseconds; currentWeek divides the clock by it.
     */
    private static final long WEEK_MILLIS = 7L * 24 * 60 * 60 * 1000;

    // Prefixes of the stored entries; each is followed by the leaderboard or achievement key.
    private static final String BEST = "best:";
    private static final String WEEKLY = "weekly:";
    private static final String WEEK = "week:";
    private static final String UNLOCKED = "unlocked:";
    private static final String STEPS = "steps:";
    private static final String ICON = "icon:";
    private static final String NAME = "name:";

    /**
     * Created eagerly; every caller shares its client field.
     */
    private static AchievementsCache instance = new AchievementsCache();

    private GoogleApiClient client;

    /**
     * Usable before init: keys are resolved through the application context Prefs was given.
     */
    public static AchievementsCache getInstance() {
        return instance;
    }

    private AchievementsCache() {
        super();
    }

    /**
     * Keeps the activity's client; keys need no context of their own, as they are the same in
     * every context of the app.
     */
    public final void init(final Context context, final GoogleApiClient client) {
        this.client = client;
    }

    /**
     * Keeps the signed-in client and sends it the cached unlocks and best scores.
     */
    public final void onConnected(final GoogleApiClient client) {
        this.client = client;
        // Unlike init, returns early when the client is not connected, still keeping it for later
        // calls.
        if (!isConnected()) {
            return;
        }
        // Only unlock flags set to true and integer bests are resent; entries with other prefixes
        // are left alone and all entries stay in place.
        for (Map.Entry<String, ?> entry : prefs().getAll().entrySet()) {
            final String name = entry.getKey();
            if (name.startsWith(UNLOCKED) && Boolean.TRUE.equals(entry.getValue())) {
                Games.Achievements.unlock(client, name.substring(UNLOCKED.length()));
            } else if (name.startsWith(BEST) && entry.getValue() instanceof Integer) {
                Games.Leaderboards.submitScore(client, name.substring(BEST.length()), (Integer) entry.getValue());
            }
        }
    }

    /**
     * The player's all-time best on the leaderboard.
     */
    public final int getHighScore(final int id) {
        final String key = key(id);
        int best = prefs().getInt(BEST + key, 0);
        if (isConnected()) {
            // The fetched long is narrowed to int; a larger remote best replaces the stored one,
            // so later offline calls return it.
            final int remote = (int) Games.Leaderboards.loadPlayerBest(client, key);
            if (remote > best) {
                best = remote;
                prefs().edit().putInt(BEST + key, best).apply();
            }
        }
        return best;
    }

    /**
     * This week's top score on the leaderboard; 0 when none is known for this week.
     */
    public final int getWeeklyHighScore(final int id) {
        final String key = key(id);
        // Starts from 0 when the stored value belongs to an earlier week.
        int high = readWeeklyHigh(key);
        if (isConnected()) {
            final int remote = (int) Games.Leaderboards.loadWeeklyTop(client, key);
            if (remote > high) {
                high = remote;
                // The week is stored with the value, so readWeeklyHigh drops it once the week
                // turns.
                prefs().edit().putInt(WEEKLY + key, high).putLong(WEEK + key, currentWeek()).apply();
            }
        }
        return high;
    }

    /**
     * The leaderboard's icon URL, "" when unknown.
     */
    public final String getIconUrl(final int id) {
        final String key = key(id);
        // Without a connection, null makes remember return the last stored value or "".
        return remember(ICON + key, isConnected() ? Games.Leaderboards.getIconUrl(client, key) : null);
    }

    /**
     * The achievement's name as the game service gave it, "" when unknown.
     */
    public final String getAchievementName(final int id) {
        final String key = key(id);
        return remember(NAME + key, isConnected() ? Games.Achievements.getName(client, key) : null);
    }

    /**
     * Keeps what the service gave, when it gave something, and returns what is kept.
     */
    private String remember(final String entry, final String fromService) {
        if (fromService != null) {
            prefs().edit().putString(entry, fromService).apply();
        }
        // Reads back through prefs, which after apply already holds the new value in memory.
        return prefs().getString(entry, "");
    }

    public final boolean isUnlocked(final int id) {
        return prefs().getBoolean(UNLOCKED + key(id), false);
    }

    public final void unlockAchievement(final int id) {
        final String key = key(id);
        // The flag is stored first, so an unlock made offline is sent later by onConnected.
        prefs().edit().putBoolean(UNLOCKED + key, true).apply();
        if (isConnected()) {
            Games.Achievements.unlock(client, key);
        }
    }

    /**
     * Adds one step to an incremental achievement.
     */
    public final void incrementAchievement(final int id) {
        final String key = key(id);
        final SharedPreferences prefs = prefs();
        // The local count rises by one on every call; the service gets its single step only while
        // connected.
        prefs.edit().putInt(STEPS + key, prefs.getInt(STEPS + key, 0) + 1).apply();
        if (isConnected()) {
            Games.Achievements.increment(client, key, 1);
        }
    }

    /**
     * Raises the stored best and this week's high when the score beats them, and submits the
     * score while connected.
     */
    public final void submitScore(final int id, final int score) {
        final String key = key(id);
        final SharedPreferences prefs = prefs();
        final SharedPreferences.Editor editor = prefs.edit();
        // Best and weekly high are checked on their own: with a best of 50 and a new week, a score
        // of 30 sets only the weekly high to 30.
        if (score > prefs.getInt(BEST + key, 0)) {
            editor.putInt(BEST + key, score);
        }
        if (score > readWeeklyHigh(key)) {
            editor.putInt(WEEKLY + key, score).putLong(WEEK + key, currentWeek());
        }
        // One apply writes both updates together.
        editor.apply();
        if (isConnected()) {
            Games.Leaderboards.submitScore(client, key, score);
        }
    }

    private int readWeeklyHigh(final String key) {
        final SharedPreferences prefs = prefs();
        // A missing week reads as -1, which never equals the non-negative current week, so nothing
        // stored reads as 0.
        return prefs.getLong(WEEK + key, -1) == currentWeek() ? prefs.getInt(WEEKLY + key, 0) : 0;
    }

    /**
     * Weeks since the epoch, the same count the game service uses.
     */
    private static long currentWeek() {
        // Integer division floors: any time in the first 604,800,000 ms after the epoch is week 0.
        return System.currentTimeMillis() / WEEK_MILLIS;
    }

    private boolean isConnected() {
        return client != null && client.isConnected();
    }

    private String key(final int id) {
        // Resolves the R.string id through the context Prefs holds; that string is both the
        // preference suffix and the id sent to the service.
        return Prefs.getContext().getString(id);
    }

    private static SharedPreferences prefs() {
        return Prefs.getPrefs("achievements");
    }
}
