/*
 * Caches a name text view and the row's container view for one RecyclerView item, resolving both
 * by id when the holder is constructed.
 */
package com.elnonor.voicebook.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.leestudio.penguin.R;

public class DialogChapterHolder extends RecyclerView.ViewHolder {

    public TextView nameView;

    public View holderView;

    public DialogChapterHolder(View itemView) {
        super(itemView);

        this.nameView = (TextView) itemView.findViewById(R.id.tvDialgChapterName);
        this.holderView = itemView.findViewById(R.id.holderChapter);

        View lineView = itemView.findViewById(R.id.chapterLine);
    }
}
