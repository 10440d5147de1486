/*
 * Feeds the labyrinth list with one row per MazeType, in declaration order. An unlocked row shows
 * the maze title, the best score, the world record (unless the player holds it) and a leaderboard
 * icon from AchievementsCache. A locked row is only an inflated layout with no bound data. The
 * view type and the layout choice use the same unlocked and champion test, so a recycled view
 * always fits its row.
 */
package com.ixvavio.snake;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.google.android.gms.common.images.ImageManager;
import com.ixvavio.snake.game.MazeType;
import com.ixvavio.snake.social.AchievementsCache;

public final class LabyrinthListAdapter extends ArrayAdapter<MazeType> {

    /**
     * Created once in the constructor and used for every row that needs a new view.
     */
    private final LayoutInflater inflater;
    private final ImageManager imageManager;
    /**
     * Shared cache that supplies leaderboard icon URLs by leaderboard id.
     */
    private final AchievementsCache stats;

    public LabyrinthListAdapter(final Context context) {
        super(context, 0, MazeType.values());
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageManager = ImageManager.create(context);
        stats = AchievementsCache.getInstance();
    }

    /**
     * Three view types keep locked, unlocked and champion rows from being recycled into each other.
     */
    @Override
    public final int getItemViewType(final int position) {
        final MazeType mazeType = getItem(position);
        // Worked cases: a locked maze gives 1; an unlocked maze with best 120 and record 90 gives
        // 2; with best 50 and record 90 it gives 0.
        return mazeType.isUnlocked() ? (mazeType.getBestScore() >= mazeType.getWorldRecord() ? 2 : 0) : 1;
    }

    @Override
    public final int getViewTypeCount() {
        return 3;
    }

    @Override
    public final View getView(final int position, View convertView, final ViewGroup parent) {
        if (getItem(position).isUnlocked()) {
            final MazeType mazeType = getItem(position);
            final int bestScore = mazeType.getBestScore();
            final int worldRecord = mazeType.getWorldRecord();
            // The champion layout is used when the best score is at least the world record, e.g.
            // 120 against 90. Otherwise world_record shows the record.
            final boolean isChampion = bestScore >= worldRecord;

            final LabyrinthViewHolder holder;
            if (convertView == null) {
                // The layout is chosen only when no view is given; a recycled view keeps the
                // layout it was built with, which matches because its view type matched.
                convertView = inflater.inflate(isChampion ? R.layout.labyrinth_list_item_champion
                                                        : R.layout.labyrinth_list_item_unlocked, parent, false);
                holder = new LabyrinthViewHolder();
                holder.title = convertView.findViewById(R.id.title);
                holder.score = convertView.findViewById(R.id.score);
                holder.worldRecord = convertView.findViewById(R.id.world_record);
                holder.icon = convertView.findViewById(R.id.icon);
                // The holder stored as the tag lets recycled rows skip the findViewById lookups.
                convertView.setTag(holder);
            } else {
                holder = (LabyrinthViewHolder) convertView.getTag();
            }
            holder.title.setText(mazeType.getTitle());
            holder.score.setText(String.valueOf(bestScore));

            // Champion rows never get world-record text set, so only the unlocked layout relies on
            // this view.
            if (!isChampion) {
                holder.worldRecord.setText(String.valueOf(worldRecord));
            }

            // A leaderboard id of 0 means the maze has no leaderboard, so no cache lookup is made
            // and an empty string is passed instead.
            final String iconUrl = mazeType.getLeaderboardId() != 0
                                ? stats.getIconUrl(mazeType.getLeaderboardId())
                                : "";

            imageManager.loadImage(holder.icon, Uri.parse(iconUrl));
        }
        else {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.labyrinth_list_item_locked, parent, false);
                // Recycled locked rows are returned unchanged, because nothing on them depends on
                // the position.
                convertView.setTag(new LockedViewHolder());
            }
        }
        return convertView;
    }
}
