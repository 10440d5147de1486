/*
 * Supplies the closed item and the dropdown rows of a level list from one bind routine, using a
 * view holder kept in each row's tag. The unlocked level's ordinal is read once when the adapter
 * is built, and each row's position is compared with it. Rows at or below it are enabled and show
 * only the title. Later rows are disabled and show the score needed to unlock them.
 */
package com.ixvavio.snake;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.ixvavio.snake.game.Level;
import com.ixvavio.snake.game.LevelManager;

final class LevelAdapter extends ArrayAdapter<Level> {
    private final LayoutInflater inflater;
    /**
     * Ordinal of the unlocked level, fixed at construction, so rows don't change if another level
     * unlocks while this adapter exists.
     */
    private final int currentLevel;

    public LevelAdapter(final Context context, final Level[] levels) {
        // Resource 0 is passed because bindView inflates its own layouts and ArrayAdapter's
        // default view is never used.
        super(context, 0, levels);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        currentLevel = LevelManager.getInstance().getUnlockedLevel().ordinal();
    }

    private View bindView(int position, View convertView, ViewGroup parent, int layoutId) {
        LevelViewHolder levelViewHolder;

        // Only a fresh view is inflated and searched; a recycled view brings back its holder
        // through the tag set here.
        if (convertView == null) {
            convertView = inflater.inflate(layoutId, parent, false);
            levelViewHolder = new LevelViewHolder();
            levelViewHolder.title = convertView.findViewById(android.R.id.text1);
            levelViewHolder.subtitle = convertView.findViewById(android.R.id.text2);
            convertView.setTag(levelViewHolder);
        } else {
            levelViewHolder = (LevelViewHolder) convertView.getTag();
        }

        Level level = getItem(position);
        // Position is compared with the unlocked ordinal, so levels must be listed in ordinal
        // order. Example: unlocked ordinal 2 enables positions 0 to 2 and disables 3 onward.
        convertView.setEnabled(currentLevel >= position);
        levelViewHolder.title.setText(level.getName(getContext()));

        Context context = getContext();
        // The subtitle is shown or hidden on every bind because a recycled view keeps the
        // visibility of the row it showed last.
        if (currentLevel >= position) {
            levelViewHolder.subtitle.setVisibility(View.GONE);
        } else {
            // Only positions above the unlocked ordinal reach this line, and that ordinal is at
            // least 0, so position 0 never asks for a previous level.
            levelViewHolder.subtitle.setText(context.getString(R.string.level_unlock_description_fmt, level.getUnlockScore(), level.getPrevious().getName(context)));
            levelViewHolder.subtitle.setVisibility(View.VISIBLE);
        }


        return convertView;
    }

    @Override
    public View getDropDownView(final int position, final View convertView, final ViewGroup parent) {
        // Dropdown rows and the closed view use separate layouts, and each must contain text1 and
        // text2 for the holder lookups.
        return bindView(position, convertView, parent, R.layout.spinner_dropdown_2_item);
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        return bindView(position, convertView, parent, R.layout.spinner_2_item);
    }
}
