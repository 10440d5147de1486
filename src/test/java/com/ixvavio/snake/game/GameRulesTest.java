/*
 * Robolectric tests of the snake rules, each run after MainActivity is set up. Games come from
 * GameFactory or from a state string and maze ordinal written to the "games_prefs" preferences for
 * GameFactory.loadOrCreate. Time moves only through the shadow clock. step advances it by the
 * level's delay before update, which gives one move, while an update right after an accepted turn
 * moves at once. State strings list the snake's cells tail first and head last.
 */
package com.ixvavio.snake.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;

import com.ixvavio.snake.MainActivity;
import com.ixvavio.snake.events.EventManager;
import com.ixvavio.snake.events.LabyrinthUnlockedEvent;
import com.ixvavio.snake.utils.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/**
 * The board, movement, food, crash, teleport, save and unlock rules, on games made as the app
 * makes them.
 */
@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {
    /**
     * A snake of six around the ring of cells about (7, 7), its head beside its tail.
     */
    private static final String RING = "7,6 8,7 8,8 7,8 6,8 6,7 ;";

    @Before
    public void startApp() {
        Robolectric.setupActivity(MainActivity.class);
    }

    /**
     * commit writes synchronously, so the state is stored before loadOrCreate reads it. The fourth
     * state field acts as the score, as 29 against 30 shows in the unlock test.
     */
    private static SnakeGame load(String state, int maze) {
        Prefs.getPrefs("games_prefs").edit().putString("game", state).putInt("maze", maze).commit();
        return GameFactory.loadOrCreate(null);
    }

    /**
     * Counts the cells of a type, and turns them free when clear is set.
     */
    private static int count(SnakeGame game, CellType type, boolean clear) {
        int n = 0;
        for (int x = 0; x < SnakeGame.SIZE; x++) {
            for (int y = 0; y < SnakeGame.SIZE; y++) {
                if (game.getCell(x, y).type == type) {
                    n++;
                    game.getCell(x, y).type = clear ? CellType.FREE : type;
                }
            }
        }
        return n;
    }

    /**
     * A plain update does not move the snake; the level's delay must pass on the clock first.
     */
    private static void step(SnakeGame game) {
        ShadowSystemClock.advanceBy(Duration.ofMillis(game.getLevel().getDelay()));
        game.update();
    }

    @Test
    public void neighboursFollowTheColumnParityAndWrapAtTheEdges() {
        // The expected arrays follow Direction ordinals. The side neighbours of an even column lie
        // a row higher than those of an odd one: left-up of (4,5) is (3,4), but left-up of (5,5)
        // is (4,5).
        final Point even = new Point(4, 5);
        final Point odd = new Point(5, 5);
        final Point[] evenExpected = {new Point(3, 4), new Point(4, 4), new Point(3, 5), new Point(4, 6), new Point(5, 5), new Point(5, 4)};
        final Point[] oddExpected = {new Point(4, 5), new Point(5, 4), new Point(4, 6), new Point(5, 6), new Point(6, 6), new Point(6, 5)};
        for (Direction d : Direction.values()) {
            assertEquals(d.name(), evenExpected[d.ordinal()], SnakeGame.neighbour(even, d));
            assertEquals(d.name(), oddExpected[d.ordinal()], SnakeGame.neighbour(odd, d));
        }
        // Coordinates wrap over 15 cells. (0,0) left-up gives (-1,-1), so (14,14); odd (3,14)
        // right-down gives (4,15), so (4,0).
        assertEquals(new Point(14, 14), SnakeGame.neighbour(new Point(0, 0), Direction.LU));
        assertEquals(new Point(0, 14), SnakeGame.neighbour(new Point(14, 14), Direction.RD));
        assertEquals(new Point(4, 0), SnakeGame.neighbour(new Point(3, 14), Direction.RD));
    }

    @Test
    public void swipeAnglesMapToTheNearestDirection() {
        // Negative angles point up, with -90 giving UP and 90 giving DN. The range ends, 180 and
        // -180, go to LD and LU.
        final float[] angles = {-150, -90, -30, 30, 90, 150, 180, -180};
        final Direction[] expected = {Direction.LU, Direction.UP, Direction.RU, Direction.RD, Direction.DN, Direction.LD, Direction.LD, Direction.LU};
        for (int i = 0; i < angles.length; i++) {
            assertEquals(expected[i], Direction.fromAngle(angles[i]));
        }
    }

    @Test
    public void theSnakeStepsOnlyAfterTheLevelDelayAndNeverTurnsBack() {
        final SnakeGame game = GameFactory.newGame(null);
        // Clearing the starting food keeps random food off the path.
        count(game, CellType.SNACK, true);
        game.update();
        assertEquals(new Point(7, 7), game.getHead());
        step(game);
        assertEquals(new Point(7, 6), game.getHead());
        // DN reverses the upward move and is refused. RU is then accepted, and update moves at
        // once from odd column (7,6) to (8,6).
        game.setDirection(Direction.DN);
        assertFalse(game.isDirectionPending());
        game.setDirection(Direction.RU);
        game.update();
        assertEquals(Direction.RU, game.getDirection());
        assertEquals(new Point(8, 6), game.getHead());
        // Cells link toward the head: the tail, now (7,7), points at (7,6).
        assertEquals(new Point(7, 6), game.getCell(game.getTail()).getNextPoint());
    }

    @Test
    public void eatingGrowsScoresAndBringsNewFood() {
        final SnakeGame game = GameFactory.newGame(null);
        count(game, CellType.SNACK, true);
        game.getCell(7, 6).type = CellType.SNACK;
        // Eating at (7,6) leaves the tail at (7,9), so the three cells become four, the score
        // becomes 1, and one new snack appears.
        step(game);
        assertEquals(4, game.getLength());
        assertEquals(1, game.getScore());
        assertEquals(new Point(7, 9), game.getTail());
        assertEquals(1, count(game, CellType.SNACK, false));
        game.getCell(7, 5).type = CellType.MEAL;
        // A meal is worth five, so the score goes from 1 to 6.
        step(game);
        assertEquals(6, game.getScore());
    }

    @Test
    public void theTailMovesAwayButTheBodyAndWallsCrash() {
        // RU from the head (6,7), an even column, enters (7,6). The tail leaves that cell in the
        // same move, so there is no crash.
        final SnakeGame ring = load("classic;EASY;UP;0;0;" + RING, 0);
        ring.setDirection(Direction.RU);
        ring.update();
        assertFalse(ring.isGameOver());
        assertEquals(new Point(7, 6), ring.getHead());

        // With (7,5) as the tail, (7,6) is body and stays filled, so the game ends and saves as
        // null.
        final SnakeGame longer = load("classic;EASY;UP;0;0;7,5 " + RING, 0);
        longer.setDirection(Direction.RU);
        longer.update();
        assertTrue(longer.isGameOver());
        assertEquals(new Point(7, 6), longer.getNextHead());
        assertNull(longer.saveState());

        final SnakeGame box = load("maze;EASY;UP;0;0;5,3 5,2 5,1 ;", MazeType.BOX.ordinal());
        step(box);
        assertTrue(box.isGameOver());
        assertEquals(CellType.WALL, box.getCell(box.getNextHead()).getType());
    }

    @Test
    public void aTeleportLeadsPastItsPair() {
        // The head (2,1) moves down into the teleport at (2,2) and comes out one cell past its
        // pair (12,12), at (12,13).
        final SnakeGame cross = load("maze;EASY;DN;0;0;2,0 2,1 ;", MazeType.CROSS.ordinal());
        assertEquals(CellType.TELEPORT, cross.getCell(2, 2).getType());
        step(cross);
        assertEquals(new Point(12, 13), cross.getHead());
        assertEquals(CellType.TELEPORT, cross.getCell(12, 12).getType());
    }

    @Test
    public void aSavedGameComesBackWhole() {
        final SnakeGame game = GameFactory.createMaze(null, MazeType.ROOMS);
        game.setDirection(Direction.RU);
        game.update();
        final String state = game.saveState();
        final SnakeGame back = load(state, MazeType.ROOMS.ordinal());
        assertTrue(back instanceof MazeGame);
        assertEquals(MazeType.ROOMS, ((MazeGame) back).getMazeType());
        assertEquals(state, back.saveState());
        assertEquals(game.getHead(), back.getHead());

        // A classic state loads as a plain game even though the maze preference is ROOMS, so the
        // state decides the kind.
        final SnakeGame classic = load(GameFactory.newGame(null).saveState(), MazeType.ROOMS.ordinal());
        assertFalse(classic instanceof MazeGame);
    }

    @Test
    public void theNextLevelUnlocksAtItsScoreOnTheHighestLevel() {
        final LevelManager levels = LevelManager.getInstance();
        // 29 is short of 30 on EASY, and a NORMAL game unlocks nothing while EASY is the highest.
        // After NORMAL unlocks, EASY at 30 no longer counts.
        assertFalse(levels.tryUnlockNext(load("classic;EASY;UP;29;0;" + RING, 0)));
        assertFalse(levels.tryUnlockNext(load("classic;NORMAL;UP;90;0;" + RING, 0)));
        assertTrue(levels.tryUnlockNext(load("classic;EASY;UP;30;0;" + RING, 0)));
        assertEquals(Level.NORMAL, levels.getUnlockedLevel());
        assertFalse(levels.tryUnlockNext(load("classic;EASY;UP;30;0;" + RING, 0)));
        LevelManager.getInstance().loadCurrentLevel();
        assertEquals(Level.NORMAL, levels.getUnlockedLevel());
    }

    @Test
    public void length20UnlocksTheNextMazeOnceAndTheLastNone() {
        // The snake has 19 cells: 13 up column 1 from the tail (1,13), then 6 along row 1 to the
        // head (7,1).
        StringBuilder body = new StringBuilder();
        for (int y = 13; y >= 1; y--) {
            body.append("1,").append(y).append(' ');
        }
        for (int x = 2; x <= 7; x++) {
            body.append(x).append(",1 ");
        }
        final SnakeGame box = load("maze;EASY;DN;0;0;" + body + ";", MazeType.BOX.ordinal());
        assertEquals(19, box.getLength());
        // A snack at (7,2), below the head, makes the step grow the snake to 20. Events are
        // cleared first so that the unlock event comes first in the list.
        box.getCell(box.getNextHead()).type = CellType.SNACK;
        EventManager.getInstance().clearEvents();
        step(box);
        // Only the maze after BOX unlocks: CROSS, not ROOMS. getNext then wraps from the last
        // maze, ROOMS, back to BOX.
        assertTrue(MazeType.CROSS.isUnlocked());
        assertFalse(MazeType.ROOMS.isUnlocked());
        assertTrue(EventManager.getInstance().getEvents().get(0) instanceof LabyrinthUnlockedEvent);

        assertTrue(MazeType.ROOMS.isLast());
        assertEquals(MazeType.BOX, MazeType.ROOMS.getNext());
    }
}
