/*
 * Caches a name text view and a cover image for one RecyclerView item, plus two plain views. The
 * holder keeps no separate container field.
 */
package com.elnonor.voicebook.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.leestudio.penguin.R;

public class ShopShuHolder extends RecyclerView.ViewHolder {

    public TextView nameView;
    public ImageView coverView;

    public View cateView;
    public View hotItemView;

    public ShopShuHolder(View itemView) {
        super(itemView);

        nameView = (TextView) itemView.findViewById(R.id.tvCateName);
        coverView = (ImageView) itemView.findViewById(R.id.shopLeftCover);

        hotItemView = itemView.findViewById(R.id.hotItem);
        // A plain View, unlike the category name held in the TextView nameView.
        cateView = itemView.findViewById(R.id.shopCate);
    }
}
