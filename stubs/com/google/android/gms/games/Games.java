// Stand-in for the Google Play Games services, which are not served here: the "server" is kept in
// memory for the process, so submitted scores and unlocks can be read back; each client stands for
// one player. It holds no icons or achievement names. Server calls do nothing, or return 0 or null, unless the client is connected.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Entry points of the game services.
 */
public final class Games {

    /**
     * Extra naming the leaderboard of a leaderboard intent.
     */
    public static final String EXTRA_LEADERBOARD_ID = "com.google.android.gms.games.LEADERBOARD_ID";

    private static final long WEEK_MILLIS = 7L * 24 * 60 * 60 * 1000;

    private Games() {
    }

    private static boolean connected(final GoogleApiClient client) {
        return client != null && client.isConnected();
    }

    private static long currentWeek() {
        return System.currentTimeMillis() / WEEK_MILLIS;
    }

    /**
     * Achievements: the screen listing them, and unlocks and steps kept by the server.
     */
    public static final class Achievements {

        private static final Set<String> unlocked = new HashSet<>();
        private static final Map<String, Integer> steps = new HashMap<>();

        private Achievements() {
        }

        public static Intent getAchievementsIntent(final GoogleApiClient client) {
            return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
        }

        public static synchronized void unlock(final GoogleApiClient client, final String id) {
            if (connected(client)) {
                unlocked.add(id);
            }
        }

        public static synchronized void increment(final GoogleApiClient client, final String id, final int numSteps) {
            if (connected(client)) {
                final Integer current = steps.get(id);
                // Steps grow without limit here and never unlock the achievement, while Play Games
                // caps them at the achievement's total and unlocks it there.
                steps.put(id, (current == null ? 0 : current) + numSteps);
            }
        }

        /**
         * The achievement's name: always null, as this server holds no names.
         */
        public static String getName(final GoogleApiClient client, final String id) {
            return null;
        }
    }

    /**
     * Leaderboards: their screens, and the scores submitted to the server with the week of each.
     */
    public static final class Leaderboards {

        /**
         * A submitted score, with its player and the week it was submitted in.
         */
        private static final class Entry {
            final GoogleApiClient player;
            final long score;
            final long week = currentWeek();

            Entry(final GoogleApiClient player, final long score) {
                this.player = player;
                this.score = score;
            }
        }

        /**
         * Per leaderboard id, the submitted scores.
         */
        private static final Map<String, List<Entry>> scores = new HashMap<>();

        private Leaderboards() {
        }

        public static Intent getAllLeaderboardsIntent(final GoogleApiClient client) {
            return new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS");
        }

        public static Intent getLeaderboardIntent(final GoogleApiClient client, final String leaderboardId) {
            return new Intent("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES")
                    .putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
        }

        /**
         * Every submission is kept here, while the Play Games service keeps only each player's
         * best score per time span.
         */
        public static synchronized void submitScore(final GoogleApiClient client, final String id, final long score) {
            if (connected(client)) {
                List<Entry> list = scores.get(id);
                if (list == null) {
                    list = new ArrayList<>();
                    scores.put(id, list);
                }
                list.add(new Entry(client, score));
            }
        }

        /**
         * The best score the client's player ever submitted to the leaderboard, 0 when none.
         */
        public static synchronized long loadPlayerBest(final GoogleApiClient client, final String id) {
            return best(client, id, false);
        }

        /**
         * The top score any player submitted to the leaderboard this week (7-day periods since the
         * epoch), 0 when none.
         */
        public static synchronized long loadWeeklyTop(final GoogleApiClient client, final String id) {
            return best(client, id, true);
        }

        /**
         * The leaderboard's icon URL: always null, as this server holds no icons.
         */
        public static String getIconUrl(final GoogleApiClient client, final String id) {
            return null;
        }

        /**
         * The week's top among all players, or else the client's own best ever.
         */
        private static long best(final GoogleApiClient client, final String id, final boolean weekly) {
            long best = 0;
            final List<Entry> list = scores.get(id);
            if (connected(client) && list != null) {
                final long week = currentWeek();
                for (Entry entry : list) {
                    // A higher score always wins here, while a Play Games leaderboard may be set
                    // to rank smaller scores higher.
                    if ((weekly ? entry.week == week : entry.player == client) && entry.score > best) {
                        best = entry.score;
                    }
                }
            }
            return best;
        }
    }
}
