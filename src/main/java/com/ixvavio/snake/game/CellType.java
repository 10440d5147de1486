/*
 * The kinds of content a board cell can hold.
 */
package com.ixvavio.snake.game;

/**
 * What a board cell holds. SNACK and MEAL are food; WALL and TELEPORT come from a maze layout.
 */
public enum CellType {
    FREE,
    SNAKE,
    WALL,
    SNACK,
    MEAL,
    TELEPORT
}
