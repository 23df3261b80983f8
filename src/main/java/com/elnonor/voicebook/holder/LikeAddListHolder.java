/*
 * Holds only the item's container view, found by the same holderLikeAdd id that LikeAddHolder
 * uses.
 */
package com.elnonor.voicebook.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.leestudio.penguin.R;

public class LikeAddListHolder extends RecyclerView.ViewHolder {

    public View holderView;

    public LikeAddListHolder(View itemView) {
        super(itemView);

        this.holderView = itemView.findViewById(R.id.holderLikeAdd);
    }
}
