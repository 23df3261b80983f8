/*
 * Looks up a search result row's title, description, score, author and word count text views, its
 * cover image and its container by id once, so an adapter can bind them directly.
 */
package com.elnonor.voicebook.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.leestudio.penguin.R;

public class SearchShuHolder extends RecyclerView.ViewHolder {

    public TextView titleView;
    public TextView descView;
    public TextView scoreView;
    public TextView authorView;
    public ImageView coverView;
    public TextView wordCountView;

    public View holderView;

    public SearchShuHolder(View itemView) {
        super(itemView);

        this.titleView = (TextView) itemView.findViewById(R.id.tvSearchTitle);
        // These ids also appear in LeimuShuHolder; each holder searches only its own itemView, so
        // the lookups do not conflict.
        this.descView = (TextView) itemView.findViewById(R.id.tvDescOfShu);
        this.scoreView = (TextView) itemView.findViewById(R.id.tvSearchScore);

        this.authorView = (TextView) itemView.findViewById(R.id.tvShuAuthor);
        this.coverView = (ImageView) itemView.findViewById(R.id.ivCover);
        this.wordCountView = (TextView) itemView.findViewById(R.id.tvShuWordCount);
        this.holderView = itemView.findViewById(R.id.holderSearch);
    }
}
