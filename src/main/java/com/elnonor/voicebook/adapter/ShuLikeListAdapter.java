/*
 * Shows the bookshelf in list form: an "add" row for a Book flagged isAdd, and a book row for
 * every other entry. Book rows show the same cover, title, markers and progress line as the grid
 * tiles, plus a line naming the latest chapter. A tap calls BookActionListener.onBookAction with
 * the book and position, and a long press opens a BookDialog driven by a LikeListDialogAction that
 * receives this adapter. A tap on the add row calls onLoaded.
 */
package com.elnonor.voicebook.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.model.misc.IntHolder;
import app.dialog.BookDialog;
import app.dialog.action.LikeListDialogAction;
import app.listener.BookActionListener;
import app.utils.AppUtils;
import com.elnonor.voicebook.BaseApplication;
import com.elnonor.voicebook.holder.LikeAddListHolder;
import com.elnonor.voicebook.holder.LikeShuListHolder;
import com.elnonor.voicebook.newbeans.Book;
import com.leestudio.penguin.R;

import java.util.List;

public class ShuLikeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<Book> books;
    public BookActionListener listener;
    /**
     * Keeps the last dialog opened by a long press; each new long press overwrites it.
     */
    public BookDialog dialog;

    public ShuLikeListAdapter(BookActionListener listener) {
        this.listener = listener;
    }

    public void setBooks(List<Book> books) {
        this.books = books;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return books == null ? 0 : books.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A position beyond the last entry falls back to the base class's default of 0, the
        // add-row type.
        if (position > books.size() - 1) {
            return super.getItemViewType(position);
        }
        Book book = books.get(position);
        // Type 0 inflates the add row and type 1 the book row. A null entry counts as type 1, and
        // binding skips it.
        if (book != null && book.isAdd) {
            return 0;
        }
        return 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new LikeAddListHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_like_add_list, parent, false));
        }
        return new LikeShuListHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_like_shu_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Book book = books.get(position);
        if (book == null) {
            return;
        }
        if (holder instanceof LikeShuListHolder) {
            LikeShuListHolder likeHolder = (LikeShuListHolder) holder;
            // The now-reading marker appears on row 0 only.
            likeHolder.nowReadView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            likeHolder.nameView.setText(AppUtils.translateText(book.bookName));
            boolean isInShuRack = AppUtils.isBookTopped(book);
            likeHolder.moveTopView.setVisibility(isInShuRack ? View.VISIBLE : View.GONE);
            likeHolder.likeCountView.setVisibility(book.bookHasUpdate ? View.VISIBLE : View.GONE);
            AppUtils.loadCover(book.cover, likeHolder.coverView);
            likeHolder.holderView.setOnClickListener(v -> {
                listener.onBookAction(book, position);
            });
            likeHolder.holderView.setOnLongClickListener(v -> {
                // isOnShelf is checked when the long press happens, not when the row is bound. An
                // exception while creating or showing the dialog is discarded, and returning true
                // keeps the click listener from also firing.
                View likePosView = likeHolder.likePosView;
                try {
                    boolean isLike = AppUtils.isOnShelf(book._id);
                    BookDialog bookDialog = BookDialog.create(likePosView.getContext());
                    bookDialog.setBook(book);
                    bookDialog.setAction(new LikeListDialogAction(this, book, isLike));
                    dialog = bookDialog;
                    dialog.show();
                } catch (Exception ex) {

                }
                return true;
            });
            if (book.readed) {
                IntHolder intValue = AppUtils.getPageCounter(book._id);
                // The zero-based page counter is shown plus one, over realSize, falling back to
                // chapterNum when realSize is 0. For example, a counter of 9 with realSize 300
                // gives "10/300". The format string used here is the list variant,
                // chapter_count_list.
                String chapterNum = (intValue.value + 1) + "/" + (book.realSize == 0 ? book.chapterNum : book.realSize);
                likeHolder.authorView.setText(String.format(BaseApplication.getStringById(R.string.chapter_count_list), chapterNum));
            } else {
                likeHolder.authorView.setText(R.string.no_people_readed);
            }
            // The latest-chapter label is prefixed before the chapter name is translated, and it
            // is set for every book row, whether the book has been read or not.
            likeHolder.lastView.setText(BaseApplication.getStringById(R.string.the_new_ext) + AppUtils.translateText(book.lastChapter));
        } else {
            // Any holder other than LikeShuListHolder can only be the add row created for view
            // type 0.
            LikeAddListHolder likeAddHolder = (LikeAddListHolder) holder;
            likeAddHolder.holderView.setOnClickListener(v -> {
                listener.onLoaded();
            });
        }
    }
}
