/*
 * Looks up a book row's text views, cover image and container by id once, in the constructor. An
 * adapter can then set their content on each bind without searching the view tree again.
 */
package com.elnonor.voicebook.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.leestudio.penguin.R;

public class BroswBookHolder extends RecyclerView.ViewHolder {

    public TextView nameView;
    public TextView contentView;
    public TextView authorView;
    public TextView scoreView;
    public ImageView coverView;

    public View holderView;
    public TextView cateView;

    public BroswBookHolder(View itemView) {
        super(itemView);

        // Each cast assumes the layout declares that id on a view of the cast type; a mismatch
        // throws ClassCastException when the holder is created.
        this.nameView = (TextView) itemView.findViewById(R.id.name);
        this.contentView = (TextView) itemView.findViewById(R.id.tvBookContent);
        this.authorView = (TextView) itemView.findViewById(R.id.tvAuthorOfBook);
        this.scoreView = (TextView) itemView.findViewById(R.id.tvBookScore);

        this.coverView = (ImageView) itemView.findViewById(R.id.cover);
        // Container looked up by id within itemView; findViewById returns null if the inflated
        // layout lacks that id.
        this.holderView = itemView.findViewById(R.id.holderBook);

        this.cateView = (TextView) itemView.findViewById(R.id.tvBookCate);
    }
}
