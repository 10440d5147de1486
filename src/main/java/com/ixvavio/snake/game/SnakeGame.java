/*
 * Runs one game: a grid of Cells holds walls, food and the snake, whose body is a linked list from
 * tail to head through Cell.next. reset or restore lays the board through the boardCell hook,
 * update advances the snake on a timer under the object's lock, and step moves the head, grows on
 * food and reports score changes to EventManager. saveState and restore turn the game into a
 * semicolon-separated line and back.
 */
package com.ixvavio.snake.game;

import android.graphics.Point;
import android.os.SystemClock;

import com.ixvavio.snake.events.EventManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The classic game on a 15 x 15 hexagonal board. Columns are 1.5 cells apart and odd columns sit
 * half a cell lower, so a column's upper and lower side neighbours depend on its parity. The
 * board wraps at its edges. The snake steps once per level delay, or at once when a turn is
 * pending.
 */
public class SnakeGame {
    public static final int SIZE = 15;
    private static final int START = SIZE / 2;
    /**
     * A meal appears beside the snack after every fifth snack and is worth five snacks.
     */
    private static final int MEAL_EVERY = 5;
    private static final int MEAL_POINTS = 5;

    private final Cell[][] cells = new Cell[SIZE][SIZE];
    private final Random random = new Random();
    private GameOverListener listener;
    private Level level;
    private Direction direction;
    /**
     * A turn set by setDirection and applied by the next update, which then steps without waiting
     * for the delay.
     */
    private Direction pending;
    private Point head;
    private Point tail;
    private int length;
    private int score;
    private int eaten;
    private boolean gameOver;
    private long lastStep;

    SnakeGame() {
        super();
    }

    /**
     * The layout cell at (x, y) before the snake and food are placed.
     */
    CellType boardCell(final int x, final int y) {
        return CellType.FREE;
    }

    /**
     * Where a teleport at the given cell leads; the classic board has none.
     */
    Point teleport(final Point entry) {
        return entry;
    }

    String kind() {
        return GameFactory.CLASSIC;
    }

    final Level getLevel() {
        return level;
    }

    private void layBoard() {
        for (int x = 0; x < SIZE; x++) {
            for (int y = 0; y < SIZE; y++) {
                // boardCell is called on the subclass, so a maze gets its walls and teleports
                // here; all other cells start FREE.
                cells[x][y] = new Cell(boardCell(x, y));
            }
        }
        head = null;
        tail = null;
        length = 0;
        pending = null;
        gameOver = false;
        // Restarting the clock makes the first step wait a full level delay after a reset or
        // restore.
        lastStep = SystemClock.uptimeMillis();
    }

    /**
     * Starts over at the current level: a snake of three in the middle heading up, and a snack.
     */
    public final synchronized void reset() {
        level = LevelManager.getInstance().getCurrentLevel();
        layBoard();
        direction = Direction.UP;
        score = 0;
        eaten = 0;
        // Adds (7, 9), (7, 8), (7, 7) in turn, so the tail is at (7, 9) and the head at (7, 7),
        // the top end, matching the UP direction.
        for (int y = START + 2; y >= START; y--) {
            moveHead(new Point(START, y));
        }
        spawnFood(CellType.SNACK);
    }

    public final void setListener(final GameOverListener listener) {
        this.listener = listener;
    }

    private static int wrap(final int v) {
        // Adding SIZE first keeps the result non-negative: wrap(-1) is 14 and wrap(15) is 0.
        return (v + SIZE) % SIZE;
    }

    static Point neighbour(final Point p, final Direction d) {
        int y = p.y;
        // Even columns share their row with the lower side neighbour, odd columns with the upper
        // one: from (2, 5) RU goes to (3, 4), from (3, 5) it goes to (4, 5).
        if (d.dx == 0) {
            y += d.dy;
        } else if (d.dy < 0 && p.x % 2 == 0) {
            y--;
        } else if (d.dy > 0 && p.x % 2 == 1) {
            y++;
        }
        return new Point(wrap(p.x + d.dx), wrap(y));
    }

    private void moveHead(final Point p) {
        final Cell cell = getCell(p);
        cell.type = CellType.SNAKE;
        cell.next = null;
        // The first point added is the tail too; later points are linked from the old head,
        // keeping the list ordered tail to head.
        if (head == null) {
            tail = p;
        } else {
            getCell(head).next = p;
        }
        head = p;
        length++;
    }

    private void dropTail() {
        final Cell cell = getCell(tail);
        cell.type = CellType.FREE;
        tail = cell.next;
        cell.next = null;
        length--;
    }

    private void spawnFood(final CellType food) {
        final List<Cell> free = new ArrayList<>();
        for (Cell[] column : cells) {
            for (Cell cell : column) {
                if (cell.type == CellType.FREE) {
                    free.add(cell);
                }
            }
        }
        if (!free.isEmpty()) {
            free.get(random.nextInt(free.size())).type = food;
        }
    }

    /**
     * Moves one cell. False when the snake crashed into a wall or itself; its own tail is no
     * obstacle, as it moves away in the same step.
     */
    private boolean step() {
        final Point next = getNextHead();
        final CellType type = getCell(next).type;
        if (type == CellType.WALL || type == CellType.SNAKE && !next.equals(tail)) {
            gameOver = true;
            return false;
        }
        final boolean eats = type == CellType.SNACK || type == CellType.MEAL;
        // Eating keeps the tail, so the snake grows by one; otherwise the tail must go before
        // moveHead, since when the head enters the tail's cell the reverse order would free the
        // new head.
        if (!eats) {
            dropTail();
        }
        moveHead(next);
        if (eats) {
            // Points scale with the level: on FAST (ordinal 2) a snack gives 3 and a meal 15; only
            // snacks count towards eaten and bring a new snack, and every fifth one adds a meal as
            // well.
            final int points = level.ordinal() + 1;
            if (type == CellType.MEAL) {
                score += MEAL_POINTS * points;
            } else {
                score += points;
                eaten++;
                // Food is placed after moveHead, so the new head cell is already SNAKE and cannot
                // be chosen.
                spawnFood(CellType.SNACK);
                if (eaten % MEAL_EVERY == 0) {
                    spawnFood(CellType.MEAL);
                }
            }
            EventManager.getInstance().onGameUpdate(this);
        }
        return true;
    }

    /**
     * Steps when the level delay has passed or a turn is pending. A crash is reported after the
     * lock is released, as the listener may wait for the draw thread.
     */
    public final void update() {
        synchronized (this) {
            if (gameOver) {
                return;
            }
            final long now = SystemClock.uptimeMillis();
            // Without a pending turn the snake waits out the level delay; e.g. on NORMAL a call
            // 250 ms after the last step returns, one at 300 ms steps.
            if (pending == null && now - lastStep < level.getDelay()) {
                return;
            }
            if (pending != null) {
                direction = pending;
                pending = null;
            }
            // lastStep takes this call's time, not lastStep plus the delay, so a late update does
            // not bring a quicker next step.
            lastStep = now;
            if (step()) {
                return;
            }
        }
        // Reached only when step crashed; gameOver is already true, so later updates return at
        // once and the report happens once.
        EventManager.getInstance().onGameOver(this);
        if (listener != null) {
            listener.onGameOver();
        }
    }

    /**
     * A turn waits for the next update; turning back into the body is ignored, and the current
     * direction cancels a waiting turn.
     */
    public final synchronized void setDirection(final Direction d) {
        if (!d.isOpposite(direction)) {
            // E.g. heading UP: LU is kept as pending, DN is dropped as opposite, and UP clears a
            // pending LU; the check is against the current direction, so a second turn replaces a
            // pending one.
            pending = d == direction ? null : d;
        }
    }

    public final synchronized boolean isDirectionPending() {
        return pending != null;
    }

    public final Direction getDirection() {
        return direction;
    }

    public final Cell getCell(final int x, final int y) {
        return cells[x][y];
    }

    public final Cell getCell(final Point p) {
        return cells[p.x][p.y];
    }

    public final Point getTail() {
        return tail;
    }

    public final Point getHead() {
        return head;
    }

    /**
     * The cell the head moves to next, through a teleport; after a crash, where it crashed.
     */
    public final Point getNextHead() {
        final Point next = neighbour(head, direction);
        // A teleport cell is never entered: the head lands on the cell after the paired exit, in
        // the same direction.
        return getCell(next).type == CellType.TELEPORT ? neighbour(teleport(next), direction) : next;
    }

    public final boolean isHead(final int x, final int y) {
        return head.x == x && head.y == y;
    }

    public final int getScore() {
        return score;
    }

    public final int getLength() {
        return length;
    }

    public final boolean isGameOver() {
        return gameOver;
    }

    /**
     * The running game as one line: kind; level; direction; score; snacks eaten; the snake from
     * tail to head; the food. Null once the game is over.
     */
    public final synchronized String saveState() {
        if (gameOver) {
            return null;
        }
        final StringBuilder state = new StringBuilder();
        // E.g. a fresh classic game saves as "classic;EASY;UP;0;0;7,9 7,8 7,7 ;" followed by the
        // snack's x,y,SNACK entry; each point and food entry ends in a space.
        state.append(kind()).append(';').append(level.name()).append(';').append(direction.name())
                .append(';').append(score).append(';').append(eaten).append(';');
        for (Point p = tail; p != null; p = getCell(p).next) {
            state.append(p.x).append(',').append(p.y).append(' ');
        }
        state.append(';');
        for (int x = 0; x < SIZE; x++) {
            for (int y = 0; y < SIZE; y++) {
                final CellType type = cells[x][y].type;
                if (type == CellType.SNACK || type == CellType.MEAL) {
                    state.append(x).append(',').append(y).append(',').append(type.name()).append(' ');
                }
            }
        }
        return state.toString();
    }

    /**
     * Puts back a game written by saveState.
     */
    final synchronized void restore(final String state) {
        // The limit -1 keeps the trailing empty field when no food is on the board, so fields[6]
        // always exists.
        final String[] fields = state.split(";", -1);
        // fields[0], the kind, is read by GameFactory to pick the class; the level comes from the
        // save, not from LevelManager.
        level = Level.valueOf(fields[1]);
        direction = Direction.valueOf(fields[2]);
        score = Integer.parseInt(fields[3]);
        eaten = Integer.parseInt(fields[4]);
        layBoard();
        for (String point : fields[5].trim().split(" ")) {
            final String[] xy = point.split(",");
            moveHead(new Point(Integer.parseInt(xy[0]), Integer.parseInt(xy[1])));
        }
        for (String food : fields[6].trim().split(" ")) {
            if (!food.isEmpty()) {
                final String[] xyType = food.split(",");
                cells[Integer.parseInt(xyType[0])][Integer.parseInt(xyType[1])].type = CellType.valueOf(xyType[2]);
            }
        }
    }
}
