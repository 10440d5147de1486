/*
 * A SnakeGame whose hooks take walls, teleports and its save-state kind from one fixed MazeType.
 */
package com.ixvavio.snake.game;

import android.graphics.Point;

/**
 * A game on a labyrinth: walls and teleports come from its MazeType.
 */
public final class MazeGame extends SnakeGame {
    private final MazeType mazeType;

    /**
     * The hooks run only from reset, restore and getNextHead, after this field is set, never from
     * the superclass constructor.
     */
    MazeGame(final MazeType mazeType) {
        this.mazeType = mazeType;
    }

    public final MazeType getMazeType() {
        return mazeType;
    }

    @Override
    final CellType boardCell(final int x, final int y) {
        return mazeType.getCell(x, y);
    }

    @Override
    final Point teleport(final Point entry) {
        return mazeType.getTeleportExit(entry);
    }

    @Override
    final String kind() {
        return GameFactory.MAZE;
    }
}
