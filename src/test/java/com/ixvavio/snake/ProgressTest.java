/*
 * Robolectric tests of what follows a game: the event list at game over, achievements, the game
 * service screens, sharing and rating, vibration, the Giftiz mission and the interstitial.
 * AppDriver starts a new MainActivity for each game over, while progress in preferences and in
 * singletons such as EventManager and AchievementsCache carries across calls within one test.
 * Scores submitted from a separate GoogleApiClient stand for another player's leaderboard results.
 */
package com.ixvavio.snake;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.purplebrain.giftiz.sdk.GiftizSDK;
import com.ixvavio.snake.events.AchievementEvent;
import com.ixvavio.snake.events.BestScoreEvent;
import com.ixvavio.snake.events.Event;
import com.ixvavio.snake.events.EventManager;
import com.ixvavio.snake.events.ScoreEvent;
import com.ixvavio.snake.events.WorldRecordEvent;
import com.ixvavio.snake.social.AchievementsCache;
import com.ixvavio.snake.social.GoogleAnalyticsTracker;
import com.ixvavio.snake.utils.Prefs;
import com.ixvavio.snake.utils.Vibro;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/**
 * Game-over events, the game service, sharing and rating, vibration, Giftiz and ads.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgressTest {

    /**
     * Events of the latest game over, read from the EventManager singleton.
     */
    private static List<Event> events() {
        return EventManager.getInstance().getEvents();
    }

    /**
     * Takes an achievement string resource id, the same id that keys the cache.
     */
    private static boolean unlocked(int achievement) {
        return AchievementsCache.getInstance().isUnlocked(achievement);
    }

    @Test
    public void gameOverListsRecordsFirstThenTheBestThenThePlainScore() {
        // On a first game, with no other scores, 50 sets records, and the list puts record events
        // before achievement events; the first message is the one shown in progress1.
        MainActivity activity = AppDriver.gameOver(50);
        assertTrue(events().get(0) instanceof WorldRecordEvent);
        assertTrue(events().get(1) instanceof WorldRecordEvent);
        assertTrue(events().get(2) instanceof AchievementEvent);
        assertEquals(events().get(0).getMessage(activity),
                ((android.widget.TextView) activity.findViewById(R.id.progress1)).getText().toString());
        assertEquals("50", ((android.widget.TextView) activity.findViewById(R.id.high_score)).getText().toString());

        // Repeating 50 beats nothing, so only the plain ScoreEvent remains.
        AppDriver.gameOver(50);
        assertEquals(1, events().size());
        assertTrue(events().get(0) instanceof ScoreEvent);

        // Another client submits 1000 to the total-score board, so the next game cannot set a
        // world record.
        final GoogleApiClient otherPlayer = new GoogleApiClient(Prefs.getContext());
        otherPlayer.connect();
        Games.Leaderboards.submitScore(otherPlayer, Prefs.getContext().getString(R.string.leaderboard_total_score), 1000);
        AppDriver.save(String.format(AppDriver.BITING, 60), 0);
        activity = Robolectric.setupActivity(MainActivity.class);
        // Signing in before resuming lets the game over compare 60 with the player's best of 50
        // and the board's 1000, which gives a personal best but no world record.
        activity.findViewById(R.id.sign_in).performClick();
        activity.findViewById(R.id.resume).performClick();
        AppDriver.step(activity.game);
        assertTrue(events().get(0) instanceof BestScoreEvent);
        assertEquals(activity.getString(R.string.event_your_best_fmt, 60), events().get(0).getMessage(activity));
    }

    @Test
    public void achievementsUnlockTheHighestTierOnceAndFirstStepsOnTheFifthGame() {
        // 730 passes the 500 tier but not 1000; only the highest tier reached unlocks, so 200
        // stays locked.
        AppDriver.gameOver(730);
        assertTrue(unlocked(R.string.achievement_500_points));
        assertFalse(unlocked(R.string.achievement_200_points));
        assertFalse(unlocked(R.string.achievement_1000_points));
        assertTrue(events().stream().anyMatch(e -> e instanceof AchievementEvent));

        // The same score again unlocks nothing new, so no AchievementEvent appears.
        AppDriver.gameOver(730);
        assertFalse(events().stream().anyMatch(e -> e instanceof AchievementEvent));
        // The 42 achievement needs exactly 42, so 43 leaves it locked.
        AppDriver.gameOver(43);
        assertFalse(unlocked(R.string.achievement_42));
        AppDriver.gameOver(42);
        assertTrue(unlocked(R.string.achievement_42));
        // Four games have ended so far in this test; first steps comes with the fifth, even at a
        // score of 1.
        assertFalse(unlocked(R.string.achievement_first_steps));
        AppDriver.gameOver(1);
        assertTrue(unlocked(R.string.achievement_first_steps));
    }

    /**
     * Clicks a button and returns the started intent's action, plus the leaderboard id when one is
     * set. Reading the next started intent consumes it, so each call sees only the button just
     * clicked.
     */
    private static String opened(MainActivity activity, int button) {
        activity.findViewById(button).performClick();
        final Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        final String board = intent.getStringExtra(Games.EXTRA_LEADERBOARD_ID);
        return intent.getAction() + (board == null ? "" : " " + board);
    }

    @Test
    public void signInOpensAchievementsAndLeaderboards() {
        AppDriver.save(String.format(AppDriver.BITING, 5), 0);
        final MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Before sign-in, the achievements button starts nothing.
        activity.findViewById(R.id.open_achievements).performClick();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        activity.findViewById(R.id.sign_in).performClick();
        // Signing in swaps the sign-in button for the game service buttons.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.sign_in).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.open_achievements).getVisibility());
        assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS", opened(activity, R.id.open_achievements));
        assertEquals("com.google.android.gms.games.VIEW_LEADERBOARDS", opened(activity, R.id.open_leaderboards));

        // A game over with a saved score of 5 adds per-board buttons, each opening the scores of
        // its own leaderboard id.
        activity.findViewById(R.id.resume).performClick();
        AppDriver.step(activity.game);
        final String scores = "com.google.android.gms.games.VIEW_LEADERBOARD_SCORES ";
        assertEquals(scores + activity.getString(R.string.leaderboard_total_score), opened(activity, R.id.leaderboard_high_score));
        assertEquals(scores + activity.getString(R.string.leaderboard_snake_length), opened(activity, R.id.leaderboard_high_length));
    }

    /**
     * The share button starts a chooser, and the text sits in the wrapped intent under
     * EXTRA_INTENT, as ShareHelper.shareGame builds it.
     */
    private static String shared(MainActivity activity) {
        activity.findViewById(R.id.share).performClick();
        final Intent chooser = shadowOf(activity).getNextStartedActivity();
        return chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void shareSendsTheScoreAndRateIsAskedFromTheThirdGameUntilRated() {
        final MainActivity menu = Robolectric.setupActivity(MainActivity.class);
        // From the menu, with no game played, the shared score is 0.
        assertEquals(menu.getString(R.string.share_text_fmt, 0), shared(menu));

        // Storing one game played and reinitialising EventManager makes it read that count, so the
        // next game over is the second game and the one after it the third.
        Prefs.getPrefs("progress").edit().putInt("games_played", 1).commit();
        EventManager.initialize();
        // On the second game, 2 < 3 keeps shouldPromptRate false, so rate stays gone.
        assertEquals(View.GONE, AppDriver.gameOver(5).findViewById(R.id.rate).getVisibility());
        final MainActivity third = AppDriver.gameOver(12);
        assertEquals(menu.getString(R.string.share_text_fmt, 12), shared(third));
        assertEquals(View.VISIBLE, third.findViewById(R.id.rate).getVisibility());
        third.findViewById(R.id.rate).performClick();
        // The store URL carries the package name, com.ixvavio.snake.
        assertEquals("market://details?id=com.ixvavio.snake", shadowOf(third).getNextStartedActivity().getDataString());
        // After rating, the stored flag keeps the button gone even after the third game.
        assertEquals(View.GONE, AppDriver.gameOver(5).findViewById(R.id.rate).getVisibility());
    }

    @Test
    public void eatingBuzzesGameOverVibratesGiftizAtFiftyAndAnInterstitialShows() {
        final Vibrator vibrator = (Vibrator) Prefs.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        // The saved game places a SNACK cell beside the snake, so one step eats it, raising the
        // length to 4 and playing the 30 ms buzz.
        final MainActivity eating = AppDriver.resume("classic;EASY;UP;0;0;7,9 7,8 7,7 ;7,6,SNACK ", 0);
        AppDriver.step(eating.game);
        assertEquals(4, eating.game.getLength());
        assertEquals(30, shadowOf(vibrator).getMilliseconds());

        final int missions = GiftizSDK.getMissionsCompleted();
        // With vibration off, a game over at 49 plays no pattern and completes no mission.
        Vibro.getInstance().setEnabled(false);
        AppDriver.gameOver(49);
        assertFalse(java.util.Arrays.equals(Vibro.VIBRATION_PATTERN, shadowOf(vibrator).getPattern()));
        assertEquals(missions, GiftizSDK.getMissionsCompleted());

        Vibro.getInstance().setEnabled(true);
        AppDriver.gameOver(50);
        // With vibration on again, the game over plays VIBRATION_PATTERN, a score of 50 completes
        // one mission, and an interstitial is shown.
        assertArrayEquals(Vibro.VIBRATION_PATTERN, shadowOf(vibrator).getPattern());
        assertEquals(missions + 1, GiftizSDK.getMissionsCompleted());
        boolean shown = false;
        // Any analytics hit holding the value "Interstitial" shows that an ad was displayed,
        // because AdManager reports only after calling show.
        for (Map<String, String> hit : GoogleAnalyticsTracker.getInstance().getTracker().getHits()) {
            shown |= hit.containsValue("Interstitial");
        }
        assertTrue(shown);
    }
}
