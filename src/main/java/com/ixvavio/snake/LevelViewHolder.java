/*
 * Caches a level row's two text views so a recycled row skips findViewById.
 */
package com.ixvavio.snake;

import android.widget.TextView;

final class LevelViewHolder {
    TextView title;
    TextView subtitle;
}
