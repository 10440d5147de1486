/*
 * A mutable board cell that SnakeGame rewrites as the snake moves and food appears.
 */
package com.ixvavio.snake.game;

import android.graphics.Point;

/**
 * One board cell. A snake cell links to the next cell towards the head; the head links nowhere.
 */
public final class Cell {
    CellType type;
    /**
     * Null for the head and for every non-snake cell.
     */
    Point next;

    Cell(final CellType type) {
        this.type = type;
    }

    public final CellType getType() {
        return type;
    }

    public final Point getNextPoint() {
        return next;
    }
}
