/*
 * Caches a name text view, the row container and another plain view for one RecyclerView item,
 * found by id once when the holder is created.
 */
package com.elnonor.voicebook.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.leestudio.penguin.R;

public class ShopNoCoverHolder extends RecyclerView.ViewHolder{

    public TextView nameView;

    public View holderView;
    public View hotItemView;

    public ShopNoCoverHolder(View itemView) {
        super(itemView);

        // Sets the same fields as a this-qualified assignment would.
        nameView = (TextView) itemView.findViewById(R.id.tvCateName);
        this.holderView = itemView.findViewById(R.id.holderShopNoCover);

        hotItemView = itemView.findViewById(R.id.hotItem);
    }
}
