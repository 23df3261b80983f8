/*
 * Lists ChapterInfo titles in a dialog and forwards a tap to ChapterSelectListener with both the
 * chapter and its position. setChapters swaps the list and redraws all rows, and each title passes
 * through AppUtils.translateText before it is shown.
 */
package com.elnonor.voicebook.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elnonor.voicebook.bookcontainer.turnbean.ChapterInfo;
import com.elnonor.voicebook.holder.DialogChapterHolder;
import com.leestudio.penguin.R;

import app.utils.AppUtils;
import app.listener.ChapterSelectListener;

import java.util.List;

public class DialogChapterAdapter extends RecyclerView.Adapter<DialogChapterHolder> {

    /**
     * Null until setChapters runs; getItemCount returns 0 in that case.
     */
    public List<ChapterInfo> chapters;
    public ChapterSelectListener listener;

    public DialogChapterAdapter(ChapterSelectListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public DialogChapterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull DialogChapterHolder holder, int position) {
        bindHolder(holder, position);
    }

    @NonNull
    public DialogChapterHolder createHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_dialog_chapter, parent, false);
        return new DialogChapterHolder(view);
    }

    private void bindHolder(DialogChapterHolder holder, int position) {
        // The position given to the listener is this bind-time index, so it matches the list only
        // while the list has not changed since the last refresh.
        ChapterInfo chapter = chapters.get(position);
        // A null entry leaves the row unbound, so it keeps its earlier title and click handler.
        if (chapter == null)
            return;
        // 名称
        String title = AppUtils.translateText(chapter.title);
        holder.nameView.setText(title);
        // 点击事件
        holder.holderView.setOnClickListener(v -> listener.onChapterSelected(chapter, position));
    }

    public void setChapters(List<ChapterInfo> chapters) {
        this.chapters = chapters;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return chapters == null ? 0 : chapters.size();
    }
}
