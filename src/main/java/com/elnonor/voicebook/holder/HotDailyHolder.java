/*
 * Caches a RecyclerView item's name text, cover image, score text and container, each found by id
 * once when the holder is created.
 */
package com.elnonor.voicebook.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.leestudio.penguin.R;

public class HotDailyHolder extends RecyclerView.ViewHolder {

    public TextView nameView;
    public ImageView coverView;
    public TextView scoreView;
    public View holderView;

    public HotDailyHolder(View itemView) {
        super(itemView);

        // The view with id ivHotDailyName is cast to TextView, so the layout must declare it as a
        // TextView or subclass.
        this.nameView = (TextView) itemView.findViewById(R.id.ivHotDailyName);
        this.coverView = (ImageView) itemView.findViewById(R.id.ivHotDailyCover);
        this.scoreView = (TextView) itemView.findViewById(R.id.tvHotDailyScore);
        this.holderView = itemView.findViewById(R.id.holderHotDaily);
    }
}
