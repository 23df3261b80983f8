/*
 * Looks up a book row's title, author, description, score and category text views, its cover image
 * and its container once, by id. An adapter can then fill them on every bind without further
 * searches.
 */
package com.elnonor.voicebook.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.leestudio.penguin.R;

public class LeimuShuHolder extends RecyclerView.ViewHolder {

    public TextView titleView;
    public TextView authorView;
    public TextView descView;
    public ImageView coverView;
    public TextView scoreView;
    public TextView categoryView;

    public View holderView;

    public LeimuShuHolder(View itemView) {
        super(itemView);

        // Each cast fixes the widget type that the layout must use for that id; a mismatch throws
        // ClassCastException in this constructor.
        this.titleView = (TextView) itemView.findViewById(R.id.tvBookOfTitle);
        this.authorView = (TextView) itemView.findViewById(R.id.tvWritterOfShu);
        this.descView = (TextView) itemView.findViewById(R.id.tvDescOfShu);
        this.coverView = (ImageView) itemView.findViewById(R.id.ivCover);
        this.scoreView = (TextView) itemView.findViewById(R.id.tvScoreOfShu);
        this.categoryView = (TextView) itemView.findViewById(R.id.tvLeiMuOfShu);

        this.holderView = itemView.findViewById(R.id.holderLeimuShu);
    }
}
