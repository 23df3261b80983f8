/*
 * Caches a RecyclerView item's title text, content text, image and container, each found by id
 * once so an adapter can fill them on every bind.
 */
package com.elnonor.voicebook.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.leestudio.penguin.R;

public class SingerHolder extends RecyclerView.ViewHolder {

    public TextView titleView;
    public TextView contentView;
    public ImageView coverView;

    public View holderView;

    public SingerHolder(View itemView) {
        super(itemView);

        this.titleView = (TextView) itemView.findViewById(R.id.singerTitle);
        this.contentView = (TextView) itemView.findViewById(R.id.singerContent);
        this.coverView = (ImageView) itemView.findViewById(R.id.ivSinger);

        // Container looked up by id; findViewById returns null if the layout lacks that id.
        this.holderView = itemView.findViewById(R.id.singerItem);
    }
}
