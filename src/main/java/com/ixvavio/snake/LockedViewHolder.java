/*
 * Empty marker object stored as the tag of locked labyrinth rows.
 */
package com.ixvavio.snake;

final class LockedViewHolder {
    LockedViewHolder() {
    }
}
