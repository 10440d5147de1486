/*
 * End-to-end Robolectric tests of play from MainActivity. A classic game moves with clock steps
 * and turns on a swipe, a labyrinth game ends at its wall, and pressing back saves a game that
 * resume restores exactly. The tests drive the activity only through clicks, AppDriver steps and
 * swipes, then inspect activity.game and activity.screen.
 */
package com.ixvavio.snake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;

import com.ixvavio.snake.game.CellType;
import com.ixvavio.snake.game.Direction;
import com.ixvavio.snake.game.MazeGame;
import com.ixvavio.snake.game.MazeType;
import com.ixvavio.snake.utils.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.widget.ListView;

/**
 * The classic and labyrinth games and save and resume, played from MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class GamePlayTest {

    @Test
    public void classicGameMovesWithTheClockAndTurnsAtOnceOnASwipe() {
        final MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.choose_game_type).performClick();
        activity.findViewById(R.id.classic).performClick();
        // Once the classic game starts, the game view is the first child of the container.
        final View gameView = ((ViewGroup) activity.findViewById(R.id.game_container)).getChildAt(0);
        assertNotNull(gameView);

        AppDriver.step(activity.game);
        assertEquals(new Point(7, 6), activity.game.getHead());
        // A -30 degree swipe drags right and up. The direction becomes RU and the head moves from
        // (7, 6) to (8, 6) without another clock step, which is the "at once" in the test name.
        AppDriver.swipe(gameView, -30);
        assertEquals(Direction.RU, activity.game.getDirection());
        assertEquals(new Point(8, 6), activity.game.getHead());
        assertFalse(activity.game.isGameOver());
    }

    @Test
    public void labyrinthGameEndsAtItsWall() {
        final MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.choose_game_type).performClick();
        activity.findViewById(R.id.labyrinth).performClick();
        // The labyrinth list uses the platform list id, and item 0 is BOX.
        final ListView list = activity.findViewById(android.R.id.list);
        list.performItemClick(null, 0, 0);
        final MazeGame game = (MazeGame) activity.game;
        assertEquals(MazeType.BOX, game.getMazeType());
        // Checking that (7, 0) is a wall ties the seven steps below to running into the box edge
        // on that column.
        assertEquals(CellType.WALL, game.getCell(7, 0).getType());

        for (int i = 0; i < 7; i++) {
            AppDriver.step(game);
        }
        assertTrue(game.isGameOver());
        // Game over also switches the activity's screen, and the labyrinth game-over layout
        // carries a next-labyrinth button.
        assertEquals(GameState.GAME_OVER, activity.screen);
        assertNotNull(activity.findViewById(R.id.next_labyrinth));
    }

    @Test
    public void backSavesTheGameAndResumeGivesItBack() {
        final MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.choose_game_type).performClick();
        activity.findViewById(R.id.classic).performClick();
        // One turn and one update make the saved state differ from a fresh game, so the
        // comparisons below cannot pass with a newly started game.
        activity.game.setDirection(Direction.LU);
        activity.game.update();
        final String state = activity.game.saveState();

        // Back during play stores exactly saveState's string under "game" in "games_prefs".
        activity.onBackPressed();
        assertEquals(state, Prefs.getPrefs("games_prefs").getString("game", null));
        activity.findViewById(R.id.resume).performClick();
        assertEquals(GameState.PLAY, activity.screen);
        // Equal state strings and an equal direction show that resume restores the game itself,
        // not just the play screen.
        assertEquals(state, activity.game.saveState());
        assertEquals(Direction.LU, activity.game.getDirection());
    }
}
