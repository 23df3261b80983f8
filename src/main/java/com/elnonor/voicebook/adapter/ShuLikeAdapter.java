/*
 * Shows the bookshelf as a grid with two kinds of tile: an "add" tile for a Book whose isAdd is
 * true, and a book tile for every other entry. A book tile shows its title, markers for
 * now-reading, topped and updated, the cover and a reading-progress line. A tap reports the book
 * to BookActionListener.onBookAction, and a long press opens a BookDialog whose LikeDialogAction
 * receives this adapter and the book. A tap on the add tile calls onLoaded.
 */
package com.elnonor.voicebook.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.model.misc.IntHolder;
import app.dialog.BookDialog;
import app.dialog.action.LikeDialogAction;
import app.listener.BookActionListener;
import app.utils.AppUtils;
import com.elnonor.voicebook.BaseApplication;
import com.elnonor.voicebook.holder.LikeAddHolder;
import com.elnonor.voicebook.holder.LikeShuHolder;
import com.elnonor.voicebook.newbeans.Book;
import com.leestudio.penguin.R;

import java.util.List;

public class ShuLikeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds the most recent long-press dialog and is replaced on each long press; the dialog
     * action is handed this adapter.
     */
    public BookDialog dialog;
    public List<Book> books;
    public BookActionListener listener;

    public ShuLikeAdapter(BookActionListener listener) {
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
        // Past the end of the list, the result falls back to RecyclerView's default view type,
        // which is 0, the same value used for the add tile.
        if (position > books.size() - 1) {
            return super.getItemViewType(position);
        }
        Book book = books.get(position);
        // View type 0 creates the add tile and type 1 the book tile. A null entry gets type 1, but
        // onBindViewHolder returns early for it.
        if (book != null && book.isAdd) {
            return 0;
        }
        return 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new LikeAddHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_like_add, parent, false));
        }
        return new LikeShuHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_like_shu, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Book book = books.get(position);
        if (book == null) {
            return;
        }
        if (holder instanceof LikeShuHolder) {
            LikeShuHolder likeHolder = (LikeShuHolder) holder;
            // Only the first position carries the now-reading marker.
            likeHolder.nowReadView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            likeHolder.nameView.setText(AppUtils.translateText(book.bookName));
            // isBookTopped decides whether the move-to-top marker is visible.
            boolean isInShuRack = AppUtils.isBookTopped(book);
            likeHolder.moveTopView.setVisibility(isInShuRack ? View.VISIBLE : View.GONE);
            likeHolder.likeCountView.setVisibility(book.bookHasUpdate ? View.VISIBLE : View.GONE);
            AppUtils.loadCover(book.cover, likeHolder.coverView);
            likeHolder.holderView.setOnClickListener(v -> {
                listener.onBookAction(book, position);
            });
            likeHolder.holderView.setOnLongClickListener(v -> {
                View likePosView = likeHolder.likePosView;
                // Shelf membership is read when the long press happens, so the dialog reflects the
                // current shelf state. Any exception while building or showing the dialog is
                // dropped and no dialog appears.
                try {
                    boolean isLike = AppUtils.isOnShelf(book._id);
                    BookDialog bookDialog = BookDialog.create(likePosView.getContext());
                    bookDialog.setBook(book);
                    bookDialog.setAction(new LikeDialogAction(this, book, isLike));
                    dialog = bookDialog;
                    dialog.show();
                } catch (Exception ex) {

                }
                // Returning true consumes the long press, so the plain click does not fire as
                // well.
                return true;
            });
            if (book.readed) {
                IntHolder intValue = AppUtils.getPageCounter(book._id);
                // The stored page counter is zero-based, so 1 is added to it. The total is
                // realSize, or chapterNum when realSize is 0. For example, a counter of 4 with
                // realSize 0 and chapterNum 120 gives "5/120".
                String chapterNum = (intValue.value + 1) + "/" + (book.realSize == 0 ? book.chapterNum : book.realSize);
                likeHolder.authorView.setText(String.format(BaseApplication.getStringById(R.string.chapter_count), chapterNum));
            } else {
                likeHolder.authorView.setText(R.string.no_people_readed);
            }
        } else {
            // Only two holder types are ever created, so any holder that is not a LikeShuHolder is
            // the add tile for view type 0.
            LikeAddHolder likeAddHolder = (LikeAddHolder) holder;
            likeAddHolder.holderView.setOnClickListener(v -> {
                listener.onLoaded();
            });
        }
    }
}
