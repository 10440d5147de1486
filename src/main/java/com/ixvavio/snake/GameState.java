/*
 * Enum of five game states, from the main menu through the menus and play to game over.
 */
package com.ixvavio.snake;

enum GameState {
    MAIN_MENU,
    CHOOSE_GAME_TYPE_MENU,
    CHOOSE_LABYRINTH_MENU,
    PLAY,
    GAME_OVER
}
