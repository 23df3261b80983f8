/*
 * Caches a ranked book row's name, description and two score text views, its two images and its
 * container. Each is found by id once at construction so binds can reuse them.
 */
package com.elnonor.voicebook.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.leestudio.penguin.R;

public class RankShuHolder extends RecyclerView.ViewHolder {

    public TextView nameView;
    public TextView descView;
    public TextView scoreView;
    public TextView scoreValueView;
    public ImageView coverView;
    public ImageView flagView;

    public View holderView;

    public RankShuHolder(View itemView) {
        super(itemView);

        this.nameView = (TextView) itemView.findViewById(R.id.tvRankName);
        this.descView = (TextView) itemView.findViewById(R.id.tvRankDesc);
        // Score and score value are separate views with their own ids, so an adapter may set them
        // independently.
        this.scoreView = (TextView) itemView.findViewById(R.id.tvRankScore);
        this.scoreValueView = (TextView) itemView.findViewById(R.id.tvRankScoreValue);
        this.coverView = (ImageView) itemView.findViewById(R.id.rankShuCover);
        // This image has its own id, separate from the cover, so it can be shown or changed on its
        // own.
        this.flagView = (ImageView) itemView.findViewById(R.id.ivRankFlag);

        this.holderView = itemView.findViewById(R.id.holderRankShu);
    }
}
