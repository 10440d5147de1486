/*
 * Hex step directions with column and row offsets, mapped from swipe angles and checked for
 * reversal.
 */
package com.ixvavio.snake.game;

/**
 * The six ways out of a hexagonal cell, in the order of the head sprite sheet. dx is the column
 * step; dy tells the upper (-1) neighbour from the lower (+1) one.
 */
public enum Direction {
    LU(-1, -1),
    UP(0, -1),
    LD(-1, 1),
    DN(0, 1),
    RD(1, 1),
    RU(1, -1);

    /**
     * Sixty-degree sectors from -180 degrees, screen y growing downward: RU is centred on -30 and
     * DN on 90.
     */
    private static final Direction[] BY_ANGLE = {LU, UP, RU, RD, DN, LD};

    final int dx;
    final int dy;

    Direction(final int dx, final int dy) {
        this.dx = dx;
        this.dy = dy;
    }

    /**
     * Maps a swipe angle from -180 to 180 degrees (0 right, 90 down) to the nearest direction.
     */
    public static Direction fromAngle(final float degrees) {
        // E.g. 45 degrees gives (45 + 180) / 60 = 3.75, sector 3, RD; exactly 180 gives sector 6,
        // which the min folds into LD.
        final int sector = (int) Math.floor((degrees + 180) / 60);
        return BY_ANGLE[Math.min(sector, BY_ANGLE.length - 1)];
    }

    final boolean isOpposite(final Direction other) {
        // Opposites negate both offsets: LU pairs with RD, UP with DN, LD with RU.
        return dx == -other.dx && dy == -other.dy;
    }
}
