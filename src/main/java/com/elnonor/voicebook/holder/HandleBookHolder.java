/*
 * Holds by-id lookups of a book row's name text, cover image, second image view and container,
 * made once in the constructor for reuse across binds.
 */
package com.elnonor.voicebook.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.leestudio.penguin.R;

public class HandleBookHolder extends RecyclerView.ViewHolder {

    public TextView nameView;
    public ImageView coverView;
    public ImageView checkView;

    public View holderView;

    public HandleBookHolder(View itemView) {
        super(itemView);

        this.nameView = (TextView) itemView.findViewById(R.id.tvNameOfBook);
        this.coverView = (ImageView) itemView.findViewById(R.id.cover);
        // cbOfBook must be an ImageView in the layout, or this cast fails when the holder is
        // built.
        this.checkView = (ImageView) itemView.findViewById(R.id.cbOfBook);

        this.holderView = itemView.findViewById(R.id.handleBookItem);
    }
}
