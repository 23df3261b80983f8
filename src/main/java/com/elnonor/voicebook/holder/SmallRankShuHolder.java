/*
 * Looks up a ranked book row's name, word count and score text views, its two images and its
 * container once, by id. An adapter then fills these fields on each bind without searching the
 * view tree.
 */
package com.elnonor.voicebook.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.leestudio.penguin.R;

public class SmallRankShuHolder extends RecyclerView.ViewHolder {

    public TextView nameView;
    public ImageView coverView;
    public ImageView rankView;
    public TextView wordCountView;
    public TextView scoreView;

    public View holderView;

    public SmallRankShuHolder(View itemView) {
        super(itemView);

        this.nameView = (TextView) itemView.findViewById(R.id.tvSmallRankName);
        this.coverView = (ImageView) itemView.findViewById(R.id.ivSmallRankCover);
        // An ImageView with its own id, separate from the cover; an adapter can set it
        // independently of the cover.
        this.rankView = (ImageView) itemView.findViewById(R.id.ivRank);
        this.wordCountView = (TextView) itemView.findViewById(R.id.tvCountOfWord);
        this.scoreView = (TextView) itemView.findViewById(R.id.tvSmallRankScore);

        this.holderView = itemView.findViewById(R.id.holderSmallRank);
    }
}
