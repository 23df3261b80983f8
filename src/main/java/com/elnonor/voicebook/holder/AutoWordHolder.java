/*
 * Looks up a RecyclerView item's title text view and its container view by id once, when the
 * holder is built, so an adapter can reuse them on each bind.
 */
package com.elnonor.voicebook.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.leestudio.penguin.R;

public class AutoWordHolder extends RecyclerView.ViewHolder {
    public TextView titleView;

    public View holderView;

    public AutoWordHolder(View itemView) {
        super(itemView);

        this.titleView = (TextView) itemView.findViewById(R.id.tvAutoWordTitle);
        TextView authorView = (TextView) itemView.findViewById(R.id.tvAutoAuthor);

        this.holderView = itemView.findViewById(R.id.holderAutoWord);
    }
}
