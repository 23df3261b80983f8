/*
 * Caches a category title text view and its container view for one RecyclerView row, found by id
 * once when the holder is built.
 */
package com.elnonor.voicebook.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.leestudio.penguin.R;

public class CateSmallHolder extends RecyclerView.ViewHolder {

    public TextView titleView;
    public View holderView;

    public CateSmallHolder(View itemView) {
        super(itemView);

        this.titleView = (TextView) itemView.findViewById(R.id.tvCateTitle);
        this.holderView = itemView.findViewById(R.id.holderCateSmall);
    }
}
