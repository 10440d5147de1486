/*
 * Holds the view references of an unlocked labyrinth row, filled in when the row is inflated.
 */
package com.ixvavio.snake;

import android.widget.ImageView;
import android.widget.TextView;

final class LabyrinthViewHolder {
    TextView title;
    TextView worldRecord;
    ImageView icon;
    TextView score;
}
