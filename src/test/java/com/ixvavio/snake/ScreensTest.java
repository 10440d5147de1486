/*
 * Robolectric tests of navigation and settings: menus and back, the labyrinth list with locked and
 * unlocked rows, button controls, each drawer's output, the hint arrows, the labyrinth game-over
 * screen, and SettingsActivity's level, drawer and vibration options. Tests that draw use native
 * graphics mode so bitmap pixels are real. Several tests change state that outlives one activity,
 * such as preferences, the ControlManager cache and maze unlocks.
 */
package com.ixvavio.snake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.ixvavio.snake.control.ControlManager;
import com.ixvavio.snake.control.ControlType;
import com.ixvavio.snake.drawer.ColorScheme;
import com.ixvavio.snake.drawer.Drawer;
import com.ixvavio.snake.drawer.DrawerManager;
import com.ixvavio.snake.drawer.DrawerType;
import com.ixvavio.snake.drawer.GamePreview;
import com.ixvavio.snake.game.Direction;
import com.ixvavio.snake.game.GameFactory;
import com.ixvavio.snake.game.Level;
import com.ixvavio.snake.game.LevelManager;
import com.ixvavio.snake.game.MazeType;
import com.ixvavio.snake.game.SnakeGame;
import com.ixvavio.snake.utils.Prefs;
import com.ixvavio.snake.utils.Vibro;
import com.ixvavio.snake.views.HintView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Menus, the labyrinth list, both controls, the drawers, game over and settings.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private static MainActivity start() {
        return Robolectric.setupActivity(MainActivity.class);
    }

    @Test
    public void menusLeadToTheGamesAndBackReturns() {
        final MainActivity activity = start();
        activity.findViewById(R.id.choose_game_type).performClick();
        activity.findViewById(R.id.labyrinth).performClick();
        assertNotNull(activity.findViewById(android.R.id.list));
        // Back moves one level up: the maze list returns to the game-type menu, which returns to
        // the main menu.
        activity.onBackPressed();
        assertNotNull(activity.findViewById(R.id.classic));
        activity.onBackPressed();
        assertEquals(GameState.MAIN_MENU, activity.screen);
        // No game has been started yet, so the main menu has no resume.
        assertNull(activity.findViewById(R.id.resume));

        activity.findViewById(R.id.choose_game_type).performClick();
        activity.findViewById(R.id.classic).performClick();
        // Back from a running classic game saves it, so the main menu now offers resume.
        activity.onBackPressed();
        assertNotNull(activity.findViewById(R.id.resume));
    }

    @Test
    public void labyrinthListShowsLockedRowsApartAndIgnoresTheirTaps() {
        final MainActivity activity = start();
        // Another player's 1000 on the BOX board becomes the world record shown in BOX's row.
        final GoogleApiClient otherPlayer = new GoogleApiClient(activity);
        otherPlayer.connect();
        Games.Leaderboards.submitScore(otherPlayer, activity.getString(R.string.leaderboard_maze_box), 1000);
        activity.findViewById(R.id.sign_in).performClick();
        activity.findViewById(R.id.choose_game_type).performClick();
        activity.findViewById(R.id.labyrinth).performClick();
        final ListView list = activity.findViewById(android.R.id.list);
        // Every maze type has a row, locked ones included.
        assertEquals(MazeType.values().length, list.getAdapter().getCount());
        final View unlocked = list.getAdapter().getView(0, null, list);
        assertEquals("Box", ((TextView) unlocked.findViewById(R.id.title)).getText().toString());
        assertNotNull(unlocked.findViewById(R.id.icon));
        assertEquals("1000", ((TextView) unlocked.findViewById(R.id.world_record)).getText().toString());
        final View locked = list.getAdapter().getView(1, null, list);
        // A locked row is built without a title view.
        assertNull(locked.findViewById(R.id.title));

        // Tapping a locked row keeps the maze list on screen.
        list.performItemClick(null, 1, 1);
        assertEquals(GameState.CHOOSE_LABYRINTH_MENU, activity.screen);
        // Unlocking CROSS makes row 1 playable, so the same tap below starts a game.
        MazeType.CROSS.unlock();
        // Cross, with no record to beat, is a champion row; Box is not, so they are never recycled into each other.
        assertNotEquals(list.getAdapter().getItemViewType(0), list.getAdapter().getItemViewType(1));
        list.performItemClick(null, 1, 1);
        assertEquals(GameState.PLAY, activity.screen);
    }

    @Test
    public void buttonsSteerWhenChosen() throws Exception {
        // Stores BUTTONS as the control type, then clears ControlManager's private cached type by
        // reflection so the next lookup reads the new preference.
        Prefs.getPrefs("game_control").edit().putInt("type", ControlType.BUTTONS.ordinal()).commit();
        final java.lang.reflect.Field cached = ControlManager.class.getDeclaredField("type");
        cached.setAccessible(true);
        cached.set(ControlManager.getInstance(), null);
        try {
            final MainActivity activity = start();
            activity.findViewById(R.id.choose_game_type).performClick();
            activity.findViewById(R.id.classic).performClick();
            // The rd button queues a direction that takes effect on the next update.
            activity.findViewById(R.id.rd).performClick();
            assertTrue(activity.game.isDirectionPending());
            activity.game.update();
            assertEquals(Direction.RD, activity.game.getDirection());
        } finally {
            // The cache is cleared again in finally, so later tests read the control type from
            // preferences whatever happens here.
            cached.set(ControlManager.getInstance(), null);
        }
    }

    /**
     * The centre of cell (x, y) on a 465-pixel square, where a cell's size is 20.
     */
    private static int pixel(Bitmap bitmap, int x, int y) {
        // Row step 40·cos(30°) ≈ 34.64; columns are 30 px apart, and odd columns shift down half a
        // row. For example, cell (7, 8) gives x = 230 and y = (int)(20 + 277.13 + 17.32) = 314.
        final double width = 40 * Math.cos(Math.PI / 6);
        return bitmap.getPixel(20 + 30 * x, (int) (20 + width * y + x % 2 * width / 2));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void eachDrawerDrawsWallsSnakeAndFloorApart() {
        final MainActivity activity = start();
        // One BOX game is drawn by every drawer type, each on a fresh 465-pixel bitmap.
        final SnakeGame game = GameFactory.createMaze(null, MazeType.BOX);
        for (DrawerType type : DrawerType.values()) {
            final Drawer drawer = DrawerManager.createDrawer(activity, type);
            final Bitmap bitmap = Bitmap.createBitmap(465, 465, Bitmap.Config.ARGB_8888);
            final Canvas canvas = new Canvas(bitmap);
            drawer.initialize(game, canvas);
            drawer.draw(game, canvas);
            // Sampled cells: (0, 0) a wall, (7, 7) the head, (7, 8) the body and (5, 5) open
            // floor. Every drawer must set wall, head and body apart from the floor, and the wall
            // apart from the body.
            final int wall = pixel(bitmap, 0, 0);
            final int head = pixel(bitmap, 7, 7);
            final int body = pixel(bitmap, 7, 8);
            final int floor = pixel(bitmap, 5, 5);
            assertNotEquals(type.name(), wall, floor);
            assertNotEquals(type.name(), head, floor);
            assertNotEquals(type.name(), body, floor);
            assertNotEquals(type.name(), wall, body);
        }
    }

    private static Bitmap drawn(View view, int size) {
        final Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void hintArrowsRedrawOnlyTheirCurveAndLayOutOnEverySide() {
        final MainActivity activity = start();
        // The third child of the hint container is an arrow view.
        final View arrow = ((ViewGroup) activity.findViewById(R.id.gpg_hint)).getChildAt(2);
        final Bitmap first = drawn(arrow, 200);
        // A draw at 100 in between must not leave the arrow at the wrong size: the second
        // 200-pixel image must match the first.
        drawn(arrow, 100);
        assertTrue(first.sameAs(drawn(arrow, 200)));

        // arrowSide is set to 4 through an attribute set; with both specs EXACTLY 400, the
        // measured height stays 400.
        final HintView side4 = new HintView(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.arrowSide, "4").build());
        final int exactly = View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY);
        side4.measure(exactly, exactly);
        assertEquals(400, side4.getMeasuredHeight());
    }

    @Test
    public void gameOverHidesNextLabyrinthWhileLocked() {
        // A BOX game whose next step ends it, with CROSS still locked.
        MainActivity activity = AppDriver.resume("maze;EASY;UP;0;0;5,3 5,2 5,1 ;", MazeType.BOX.ordinal());
        AppDriver.step(activity.game);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.next_labyrinth).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progress1).getVisibility());
        // No rate prompt appears after this game.
        assertEquals(View.GONE, activity.findViewById(R.id.rate).getVisibility());

        // Unlocking CROSS before the next game ends makes next-labyrinth visible at that game
        // over, and tapping it starts CROSS.
        MazeType.CROSS.unlock();
        activity.findViewById(R.id.try_again).performClick();
        // Seven steps from the start of a BOX game reach its wall, as in GamePlayTest.
        for (int i = 0; i < 7; i++) {
            AppDriver.step(activity.game);
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.next_labyrinth).getVisibility());
        activity.findViewById(R.id.next_labyrinth).performClick();
        assertEquals(MazeType.CROSS, ((com.ixvavio.snake.game.MazeGame) activity.game).getMazeType());
    }

    private static SettingsActivity settings() {
        return Robolectric.setupActivity(SettingsActivity.class);
    }

    private static void select(Spinner spinner, int position) {
        // setSelection delivers its callback through the main looper; idling the looper runs it so
        // the listener has acted before the asserts.
        spinner.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void settingsRefuseALockedLevelAndSaveOnOk() {
        final SettingsActivity activity = settings();
        final Spinner levels = activity.findViewById(R.id.levels);
        // NORMAL is locked at first: choosing it shows a toast and moves the spinner back to
        // position 0.
        select(levels, Level.NORMAL.ordinal());
        assertEquals(activity.getString(R.string.level_locked), ShadowToast.getTextOfLatestToast());
        assertEquals(0, levels.getSelectedItemPosition());

        select(activity.findViewById(R.id.drawers), DrawerType.MINIMALISTIC_DARK.ordinal());
        final ViewGroup preview = activity.findViewById(R.id.game_preview_container);
        assertTrue(preview.getChildAt(0) instanceof GamePreview);
        // OK saves the chosen drawer to DrawerManager and to the "drawermanager" preferences, then
        // finishes the activity.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.ok));
        assertTrue(activity.isFinishing());
        assertEquals(DrawerType.MINIMALISTIC_DARK, DrawerManager.getInstance().getDrawerType());
        assertEquals(DrawerType.MINIMALISTIC_DARK.ordinal(), Prefs.getPrefs("drawermanager").getInt("drawertype", -1));
    }

    @Test
    public void backWithChangesAsksToSave() {
        // A resumed classic game scored 30 is passed to tryUnlockNext, which makes NORMAL
        // selectable.
        LevelManager.getInstance().tryUnlockNext(AppDriver.resume("classic;EASY;UP;30;0;7,1 7,0 ;", 0).game);
        // Each pass pairs a dialog answer with the level expected afterwards: negative discards
        // NORMAL and leaves EASY, positive saves NORMAL.
        final int[] answers = {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE};
        final Level[] saved = {Level.EASY, Level.NORMAL};
        for (int i = 0; i < answers.length; i++) {
            final SettingsActivity activity = settings();
            select(activity.findViewById(R.id.levels), Level.NORMAL.ordinal());
            // A back key-up after changing the level opens the save-settings dialog.
            activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(activity.getString(R.string.save_settings_question), shadowOf(dialog).getTitle().toString());
            dialog.getButton(answers[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(activity.isFinishing());
            assertEquals(saved[i], LevelManager.getInstance().getCurrentLevel());
        }
    }

    @Test
    public void vibrationBoxHidesWithoutAVibrator() {
        final Vibrator vibrator = (Vibrator) Prefs.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(Vibro.getInstance().isSupported());
        assertEquals(View.VISIBLE, settings().findViewById(R.id.should_vibrate).getVisibility());
        // The shadow vibrator then reports none: a new SettingsActivity hides the option, and
        // isSupported turns false because it asks the vibrator on every call.
        shadowOf(vibrator).setHasVibrator(false);
        assertEquals(View.GONE, settings().findViewById(R.id.should_vibrate).getVisibility());
        assertFalse(Vibro.getInstance().isSupported());
    }
}
