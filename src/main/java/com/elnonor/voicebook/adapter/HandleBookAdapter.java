/*
 * Presents books for bulk handling, with a checkbox per row whose state is each Book's check flag.
 * A tap flips that flag, redraws just that row and calls RefreshListener.onRefresh so the host can
 * update, for instance by calling countChecked. selectAll sets every flag at once, and
 * downloadChecked passes each checked book to AppUtils.downloadBook.
 */
package com.elnonor.voicebook.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elnonor.voicebook.holder.HandleBookHolder;
import com.elnonor.voicebook.newbeans.Book;
import com.leestudio.penguin.R;

import app.utils.AppUtils;
import app.listener.RefreshListener;

import java.util.List;

public class HandleBookAdapter extends RecyclerView.Adapter<HandleBookHolder> {

    public List<Book> books;
    public RefreshListener listener;

    public HandleBookAdapter(RefreshListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public HandleBookHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull HandleBookHolder holder, int position) {
        bindHolder(holder, position);
    }

    @NonNull
    public HandleBookHolder createHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_handle_book, parent, false);
        return new HandleBookHolder(view);
    }

    private void bindHolder(HandleBookHolder holder, int position) {
        Book book = books.get(position);
        if (book == null)
            return;

        String title = AppUtils.translateText(book.bookName);
        holder.nameView.setText(title);

        AppUtils.loadCover(book.cover, holder.coverView);

        holder.holderView.setOnClickListener(v -> {
            // Toggles the state, so a checked book becomes unchecked and the reverse. The new
            // value is written to the entry that currently sits at this position in books.
            boolean isChoice = !book.check;
            // 更新选中状态
            if (books != null) {
                Book book1 = books.get(position);
                if (book1 != null) {
                    book1.check = isChoice;
                }
                // Only this row is refreshed, because no other flag changed.
                notifyItemChanged(position);
            }
            // 回调
            listener.onRefresh();
        });

        // Set on every bind so that a recycled row never keeps another book's check mark.
        holder.checkView.setSelected(book.check);
    }

    public void setBooks(List<Book> books) {
        this.books = books;
        notifyDataSetChanged();
    }

    /**
     * 全选
     */
    public void selectAll(boolean isAll) {
        if (books == null)
            return;
        // Null entries are skipped; selectAll(false) clears every mark, and selectAll(true) marks
        // every non-null book.
        for (int i = 0; i < books.size(); i++) {
            Book book = books.get(i);
            if (book != null) {
                book.check = isAll;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 下载已选中的书籍
     */
    public void downloadChecked() {
        // Starts one download per checked book, in list order, and leaves the check flags as they
        // are afterwards.
        for (int i = 0; i < books.size(); i++) {
            Book book = books.get(i);
            if (book.check) {
                AppUtils.downloadBook(book);
            }
        }
    }

    /**
     * 获取已选中的书籍个数
     */
    public int countChecked() {
        if (books == null)
            return 0;
        int count = 0;
        // Counts the books whose check flag is true; for example, tapping two rows out of five
        // gives 2.
        for (int i = 0; i < books.size(); i++) {
            Book book = books.get(i);
            if (book.check) {
                count++;
            }
        }
        return count;
    }

    @Override
    public int getItemCount() {
        return books == null ? 0 : books.size();
    }
}
