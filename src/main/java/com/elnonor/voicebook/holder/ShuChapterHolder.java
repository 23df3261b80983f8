/*
 * Caches a chapter name text view and the row's container view for one RecyclerView item,
 * resolving both by id at construction.
 */
package com.elnonor.voicebook.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.leestudio.penguin.R;

public class ShuChapterHolder extends RecyclerView.ViewHolder {

    public TextView nameView;
    public View holderView;

    public ShuChapterHolder(View itemView) {
        super(itemView);

        this.nameView = (TextView) itemView.findViewById(R.id.tvNameChapter);
        this.holderView = itemView.findViewById(R.id.shuChapterHolder);
    }
}
