/*
 * Holds only the item's container view, found by the holderLikeAdd id.
 */
package com.elnonor.voicebook.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.leestudio.penguin.R;

public class LikeAddHolder extends RecyclerView.ViewHolder {

    public View holderView;

    public LikeAddHolder(View itemView) {
        super(itemView);

        this.holderView = itemView.findViewById(R.id.holderLikeAdd);
    }
}
