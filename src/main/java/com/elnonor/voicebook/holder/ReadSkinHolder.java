/*
 * Caches a RecyclerView item's background image, content, title and check text views, and its
 * container, each found by id when the holder is built.
 */
package com.elnonor.voicebook.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.leestudio.penguin.R;

public class ReadSkinHolder extends RecyclerView.ViewHolder {

    public ImageView backgroundView;
    public TextView contentView;
    public TextView titleView;
    public TextView checkView;
    public View holderView;

    public ReadSkinHolder(View itemView) {
        super(itemView);

        this.backgroundView = (ImageView) itemView.findViewById(R.id.ivReadBgCover);
        this.contentView = (TextView)itemView.findViewById(R.id.readCoverContent);
        this.titleView = (TextView) itemView.findViewById(R.id.readCoverTitle);
        // tvReadChecker is cast to TextView, so the layout must use a TextView or a subclass for
        // it.
        this.checkView = (TextView) itemView.findViewById(R.id.tvReadChecker);

        this.holderView = itemView.findViewById(R.id.readSkinHolder);
    }

}
