/*
 * Main screen of the game. It swaps layouts inside a single content container to move between the
 * main menu, the game-type menu, the labyrinth list, play and game over, and records the current
 * one in screen. The back key, onPause and onResume all read screen. A session creates or loads
 * game, startGame attaches a GameView and a control to it, and leaving play saves the state to
 * preferences. The game reports its end through onGameOver, which moves the game-over flow onto
 * the UI thread. Sign-in callbacks switch the sign-in and leaderboard buttons and prefetch scores
 * into AchievementsCache.
 */
package com.ixvavio.snake;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameActivity;
import com.purplebrain.giftiz.sdk.GiftizSDK;
import com.ixvavio.snake.control.Control;
import com.ixvavio.snake.control.ControlManager;
import com.ixvavio.snake.drawer.GameView;
import com.ixvavio.snake.game.GameFactory;
import com.ixvavio.snake.game.GameOverListener;
import com.ixvavio.snake.game.MazeGame;
import com.ixvavio.snake.game.MazeType;
import com.ixvavio.snake.game.SnakeGame;
import com.ixvavio.snake.utils.AdManager;
import com.ixvavio.snake.utils.EventTracker;
import com.ixvavio.snake.utils.Prefs;
import com.ixvavio.snake.events.Event;
import com.ixvavio.snake.events.EventManager;
import com.ixvavio.snake.social.AchievementsCache;
import com.ixvavio.snake.social.GoogleAnalyticsTracker;
import com.ixvavio.snake.social.ShareHelper;
import com.ixvavio.snake.views.HintView;

import java.util.List;

public class MainActivity extends BaseGameActivity implements AdapterView.OnItemClickListener, GameOverListener {

    /**
     * Current game. It is null until a game is created or loaded. share copes with null, but
     * try_again and next_labyrinth expect a game to exist.
     */
    SnakeGame game;

    /**
     * Set in onCreate and used by almost every method, so none of them may run before onCreate.
     */
    EventTracker analytics;

    /**
     * Last screen shown. onBackPressed maps it to a previous screen and onResume rebuilds the view
     * from it.
     */
    GameState screen = GameState.MAIN_MENU;
    /**
     * Non-null only while a game is on screen. Every path that leaves play stops its draw thread
     * and sets it to null.
     */
    private GameView gameView;
    private ViewGroup container;
    private LayoutInflater inflater;

    /**
     * One runnable, reused for every game over.
     */
    private Runnable gameOverAction = new GameOverRunnable(this);

    /**
     * Skips ids that are missing from the current layout, so the same calls work on the main menu
     * and on the game-over screen.
     */
    private void setViewVisibility(final int resId, final int visibility) {
        final View v = findViewById(resId);
        if (v != null) {
            v.setVisibility(visibility);
        }
    }

    private void startGame() {
        // Clearing events here means the game-over screen lists only events from this run.
        EventManager.getInstance().clearEvents();
        // The interstitial starts loading now so that showGameOverScreen can show it.
        AdManager.getInstance().loadInterstitial();
        analytics.trackScreen("GameScreen");
        gameView = new GameView(this, game);
        final Control control = ControlManager.getInstance().createControl(game);
        control.attachToGameView(gameView);
        container.removeAllViews();
        // The control's layout must be inflated into the container before game_container can be
        // found below.
        inflater.inflate(control.getLayoutId(), container);
        final ViewGroup gameContainer = findViewById(R.id.game_container);
        gameContainer.addView(gameView);
        control.attachControls(findViewById(R.id.root));
        screen = GameState.PLAY;
    }

    /**
     * If saveState returns null, nothing is written and no delay is tracked, but the menu is still
     * shown.
     */
    private void saveGame() {
        analytics.trackGameSaved(game);
        final long before = System.currentTimeMillis();
        boolean saved = false;
        final String state = game.saveState();
        if (state != null) {
            saved = true;
            SharedPreferences.Editor editor = Prefs.getPrefs("games_prefs").edit();

            if (game instanceof MazeGame) {
                final MazeGame mazeGame = (MazeGame) game;
                // For maze games, the maze ordinal is stored next to the state under "maze".
                editor.putInt("maze", mazeGame.getMazeType().ordinal());
            }

            // commit writes synchronously, and its time is part of the delay measured from before.
            editor.putString("game", state).putBoolean("isSaved", true).commit();
        }
        if (saved) {
            analytics.trackDelay(System.currentTimeMillis() - before);
        }
        showMainMenu();
    }

    private void showMainMenu() {
        analytics.trackScreen("MainMenuScreen");
        screen = GameState.MAIN_MENU;
        // The draw thread is stopped before the view is dropped; container.removeAllViews alone
        // would leave it running.
        if (gameView != null) {
            gameView.stopDrawThread();
            gameView = null;
        }
        container.removeAllViews();
        SharedPreferences preferences = Prefs.getPrefs("games_prefs");
        // The isSaved flag written by saveGame decides whether the menu layout includes a resume
        // option.
        if (preferences.getBoolean("isSaved", false)) {
            inflater.inflate(R.layout.main_menu_with_resume, container);
        } else {
            inflater.inflate(R.layout.main_menu, container);
        }
        updateSignInViews();
    }

    private void showGameTypeMenu() {
        analytics.trackScreen("ChooseGameTypeScreen");
        screen = GameState.CHOOSE_GAME_TYPE_MENU;
        container.removeAllViews();
        inflater.inflate(R.layout.choose_game_type_menu, container);
    }

    private void updateSignInViews() {
        if (isSignedIn()) {
            // INVISIBLE instead of GONE keeps the button's space, so the layout does not shift
            // when sign-in state changes.
            setViewVisibility(R.id.sign_in, View.INVISIBLE);
            setViewVisibility(R.id.open_leaderboards, View.VISIBLE);
            setViewVisibility(R.id.open_achievements, View.VISIBLE);
            HintView hint = findViewById(R.id.gpg_hint);
            if (hint != null) {
                hint.resetText();
            }
        } else {
            setViewVisibility(R.id.open_leaderboards, View.INVISIBLE);
            setViewVisibility(R.id.open_achievements, View.INVISIBLE);
            setViewVisibility(R.id.sign_in, View.VISIBLE);
        }
    }


    /**
     * onResume also calls this while screen is GAME_OVER, so every step, including the
     * interstitial and the mission check, runs again on each resume.
     */
    final void showGameOverScreen() {
        if (gameView != null) {
            gameView.stopDrawThread();
            gameView = null;
        }
        container.removeAllViews();

        // Inclusive threshold: a score of 50 completes the mission, 49 does not.
        if (game.getScore() >= 50) {
            GiftizSDK.missionComplete(this);
        }

        AdManager.getInstance().showInterstitial();

        if (game instanceof MazeGame) {
            MazeGame mazeGame = (MazeGame) game;
            MazeType currentMaze = mazeGame.getMazeType();
            inflater.inflate(R.layout.game_over_labyrinth, container);
            ((HintView) findViewById(R.id.next_labyrint_hint)).setText(
                                            getString(R.string.next_labyrinth_fmt, currentMaze.getNext().getTitle()));
            if (!currentMaze.getNext().isUnlocked()) {
                setViewVisibility(R.id.next_labyrinth, View.INVISIBLE);
                setViewVisibility(R.id.next_labyrint_hint, View.INVISIBLE);
            }
        } else {
            inflater.inflate(R.layout.game_over, container);
        }

        // At most three progress rows exist, one id for each event slot.
        int[] progressIds = {
                R.id.progress1,
                R.id.progress2,
                R.id.progress3,
        };

        List<Event> events = EventManager.getInstance().getEvents();
        for (Event event : events) {
            Log.e("", event.getMessage(this));
        }

        // Fills min(3, events.size()) rows: with 5 events only the first three are shown, and with
        // 1 event only progress1 is set, so the rest keep their inflated visibility.
        for (int i = 0; i < progressIds.length && i < events.size(); ++i) {
            final TextView progress = findViewById(progressIds[i]);
            progress.setVisibility(View.VISIBLE);
            progress.setText(events.get(i).getMessage(this));
            progress.setCompoundDrawablesWithIntrinsicBounds(events.get(i).getIconRes(), 0, 0, 0);
        }

        if (ShareHelper.getInstance().shouldPromptRate()) {
            findViewById(R.id.rate).setVisibility(View.VISIBLE);
            findViewById(R.id.rate_hint).setVisibility(View.VISIBLE);
        }

        updateSignInViews();

        final AchievementsCache cache = AchievementsCache.getInstance();

        ((TextView) findViewById(R.id.high_score)).setText(String.valueOf(
                cache.getWeeklyHighScore(R.string.leaderboard_total_score)));
        ((TextView) findViewById(R.id.high_length)).setText(String.valueOf(
                cache.getWeeklyHighScore(R.string.leaderboard_snake_length)));
    }

    @Override
    public final void onSignInSucceeded() {
        analytics.trackSignInSucceeded();
        updateSignInViews();
        final AchievementsCache cache = AchievementsCache.getInstance();
        // The cache gets the API client before any score request, and then all-time and weekly
        // scores are fetched for every maze whose leaderboard id is not 0.
        cache.onConnected(getApiClient());
        cache.getHighScore(R.string.leaderboard_total_score);
        cache.getHighScore(R.string.leaderboard_snake_length);
        for (MazeType mazeType : MazeType.values()) {
            final int lbId = mazeType.getLeaderboardId();
            if (lbId != 0) {
                cache.getHighScore(lbId);
                cache.getWeeklyHighScore(lbId);
            }
        }
    }

    @Override
    public final void onSignInFailed() {
        analytics.trackSignInFailed();
    }

    @Override
    public final void onGameOver() {
        // The game may report from another thread; runOnUiThread runs the action at once on the UI
        // thread, or posts it there otherwise.
        runOnUiThread(gameOverAction);
    }

    public void newGame(View view) {
        switch (view.getId()) {
            case R.id.classic:
                analytics.trackClassicGame();
                // A classic game starts fresh from the factory.
                game = GameFactory.newGame(this);
                startGame();
                break;
            case R.id.labyrinth:
                analytics.trackScreen("ChooseLabyrinthScreen");
                screen = GameState.CHOOSE_LABYRINTH_MENU;
                container.removeAllViews();
                inflater.inflate(R.layout.choose_labyrinth_menu, container);
                final ListView labyrinthList = findViewById(android.R.id.list);
                // A new adapter is built each time, so unlock state and scores are read again on
                // every visit.
                labyrinthList.setAdapter(new LabyrinthListAdapter(this));
                labyrinthList.setOnItemClickListener(this);
                break;
            case R.id.try_again:
                analytics.trackTryAgain();
                // Try again reuses the same game object: it is reset and the listener is attached
                // again before startGame.
                game.reset();
                game.setListener(this);
                startGame();
                break;
            case R.id.next_labyrinth:
                // The next_labyrinth button exists only in the labyrinth game-over layout and is
                // hidden when the next maze is locked, so game is a MazeGame here.
                game = GameFactory.createMaze(this, ((MazeGame) game).getMazeType().getNext());
                startGame();
                break;
            case R.id.choose_game_type:
                showGameTypeMenu();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back moves from the labyrinth list to the game-type menu, from the game-type menu or
        // game over to the main menu, and from play to a save; on the main menu it falls to the
        // default handling.
        switch (screen) {
            case CHOOSE_LABYRINTH_MENU:
                showGameTypeMenu();
                break;
            case CHOOSE_GAME_TYPE_MENU:
            case GAME_OVER:
                showMainMenu();
                break;
            case PLAY:
                saveGame();
                break;
            default:
                super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        com.a.a.d.a(this);
        // The cache is initialized with the API client before analytics is fetched.
        AchievementsCache.getInstance().init(this, getApiClient());
        analytics = GoogleAnalyticsTracker.getInstance();

        setContentView(R.layout.main_base);
        container = findViewById(R.id.content_container);
        // AdManager needs analytics and the adView from main_base, so it follows setContentView
        // and the analytics assignment.
        AdManager.init(analytics, this, findViewById(R.id.adView));

        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // showMainMenu needs container, inflater and analytics, so it runs last.
        showMainMenu();
    }

    @Override
    protected void onDestroy() {
        AdManager.getInstance().onDestroy();
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        MazeType mazeType = (MazeType) parent.getItemAtPosition(position);
        // Locked rows can be clicked, but they start nothing.
        if (mazeType.isUnlocked()) {
            game = GameFactory.createMaze(this, mazeType);
            startGame();
        }
    }

    @Override
    protected void onPause() {
        // Saving during play also sets screen to MAIN_MENU through showMainMenu, so the next
        // onResume shows the menu with its resume option.
        if (screen == GameState.PLAY) {
            saveGame();
        }
        AdManager.getInstance().onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdManager.getInstance().onResume(this);
        // After onPause, screen is never PLAY, because saveGame has already switched it.
        // CHOOSE_LABYRINTH_MENU falls to the default and reopens the main menu.
        switch (screen) {
            case CHOOSE_GAME_TYPE_MENU:
                showGameTypeMenu();
                break;
            case GAME_OVER:
                showGameOverScreen();
                break;
            default:
                showMainMenu();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    public void openGpgUi(View view) {
        // Nothing opens unless signed in. Unrecognised view ids return before anything is tracked.
        if (isSignedIn()) {
            Intent intent;
            String name;
            switch (view.getId()) {
                case R.id.open_achievements:
                    intent = Games.Achievements.getAchievementsIntent(getApiClient());
                    name = "Achievements";
                    break;
                case R.id.open_leaderboards:
                    intent = Games.Leaderboards.getAllLeaderboardsIntent(getApiClient());
                    name = "All leaderboards";
                    break;
                case R.id.leaderboard_high_score:
                    intent = Games.Leaderboards.getLeaderboardIntent(getApiClient(), getString(R.string.leaderboard_total_score));
                    name = "High score leaderboard";
                    break;
                case R.id.leaderboard_high_length:
                    intent = Games.Leaderboards.getLeaderboardIntent(getApiClient(), getString(R.string.leaderboard_snake_length));
                    name = "Snake length leaderboard";
                    break;
                default:
                    return;
            }
            // Only a recognised button is tracked under its name.
            analytics.trackEvent(name);
            startActivityForResult(intent, 0);
        }
    }

    public void openSettings(View view) {
        Intent intent = new Intent(this, SettingsActivity.class);
        startActivity(intent);
    }

    public void rate(View view) {
        analytics.trackRate();
        ShareHelper.getInstance().rateApp(this);
    }

    public void resumeGame(View view) {
        analytics.trackResumeGame();
        final long before = System.currentTimeMillis();
        // The tracked delay covers only loading or creating the game.
        game = GameFactory.loadOrCreate(this);
        analytics.trackDelay(System.currentTimeMillis() - before);
        startGame();
    }

    public void share(View view) {
        int score;
        // With no game yet, for example a share from the main menu, a score of 0 is shared.
        if (game == null) {
            score = 0;
        } else {
            score = game.getScore();
        }
        analytics.trackShare(score);
        ShareHelper.getInstance().shareGame(this, score);
    }

    public void signIn(View view) {
        // Sign-in is started only when signed out; otherwise only the repeat tap is tracked.
        if (!isSignedIn()) {
            analytics.trackSignIn();
            beginUserInitiatedSignIn();
        } else {
            analytics.trackAlreadySignedIn();
        }
    }
}
