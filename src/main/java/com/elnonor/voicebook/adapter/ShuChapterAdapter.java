/*
 * Lists a book's chapters for the table of contents. The current chapter is drawn bold in
 * selectedColor, and chapters without a cached copy are greyed. setBookAndChapters only stores
 * data, and getItemCount reports 0 until both the book and the chapter list are non-null. A tap
 * moves the highlight through setCurrentIndex and then reports the tapped position to the
 * OnChapterClickListener with an offset of 0.
 */
package com.elnonor.voicebook.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.utils.AppUtils;
import com.elnonor.voicebook.bookcontainer.turnbean.ChapterInfo;
import com.elnonor.voicebook.holder.ShuChapterHolder;
import com.elnonor.voicebook.newbeans.Book;
import com.leestudio.penguin.R;

import java.util.List;

public class ShuChapterAdapter extends RecyclerView.Adapter<ShuChapterHolder> {

    public int selectedColor;
    public int normalColor;
    public Context context;
    public Book book;
    public List<ChapterInfo> chapters;

    public OnChapterClickListener listener;
    /**
     * Compared in onBindViewHolder with each chapter's getCurrIndex, while a tap stores the row
     * position here. A tap therefore highlights the tapped row only when a chapter's index equals
     * its row position.
     */
    public int currentIndex = 0;

    public ShuChapterAdapter(OnChapterClickListener listener, Context context) {
        this.context = context;
        this.listener = listener;
        // Both colours are resolved once from the constructor's context and reused on every bind.
        this.selectedColor = context.getResources().getColor(R.color.colorB07B13);
        this.normalColor = context.getResources().getColor(R.color.colorB1B8CA);
    }

    @NonNull
    @Override
    public ShuChapterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ShuChapterHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_shu_chapter, parent, false));
    }

    /**
     * The previously highlighted row and the new one are both refreshed.
     */
    public void setCurrentIndex(int currentIndex) {
        // The payload 0 is passed, but onBindViewHolder is not overridden for payloads, so
        // RecyclerView's default forwards to a full rebind of each row.
        notifyItemChanged(this.currentIndex, 0);
        this.currentIndex = currentIndex;
        notifyItemChanged(this.currentIndex, 0);
    }

    @Override
    public void onBindViewHolder(@NonNull ShuChapterHolder chapterHolder, int position) {
        ChapterInfo chapterInfo = chapters.get(position);
        if (chapterInfo.getCurrIndex() == currentIndex) {
            chapterHolder.nameView.setTextColor(selectedColor);
            chapterHolder.nameView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            chapterHolder.nameView.setTextColor(normalColor);
            chapterHolder.nameView.setTypeface(Typeface.DEFAULT);
        }
        chapterHolder.holderView.setOnClickListener(v -> {
            setCurrentIndex(position);
            listener.onChapterClick(position, 0);
        });
        String name = AppUtils.translateText(chapterInfo.getDurChapterName());
        chapterHolder.nameView.setText(name);
        // This runs after the highlight colour is applied. An uncached chapter therefore turns
        // grey even when it is the current one: it stays bold but loses selectedColor.
        if (chapterInfo.getHasCache()) {
            chapterHolder.nameView.setSelected(true);
        } else {
            chapterHolder.nameView.setTextColor(context.getResources().getColor(R.color.color999999));
            chapterHolder.nameView.setSelected(false);
        }
    }

    /**
     * No redraw happens here. The caller has to notify the adapter afterwards, or the rows keep
     * showing the old data.
     */
    public void setBookAndChapters(Book book, List<ChapterInfo> chapters) {
        this.book = book;
        this.chapters = chapters;
    }

    @Override
    public int getItemCount() {
        return (book != null && chapters != null) ? chapters.size() : 0;
    }

    public interface OnChapterClickListener {
        void onChapterClick(int index, int offset);
    }
}
