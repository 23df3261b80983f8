/*
 * Caches one text view, one image view and the container for a RecyclerView item, found by id once
 * in the constructor for reuse on each bind.
 */
package com.elnonor.voicebook.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.leestudio.penguin.R;

public class StartRankHolder extends RecyclerView.ViewHolder {

    public TextView startView;
    public ImageView startIconView;
    public View holderView;

    public StartRankHolder(View itemView) {
        super(itemView);

        this.startView = (TextView) itemView.findViewById(R.id.tvRankStart);
        this.startIconView = (ImageView) itemView.findViewById(R.id.ivRankStart);
        this.holderView = itemView.findViewById(R.id.holderRankStart);
    }
}
