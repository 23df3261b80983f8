/*
 * Lists CategoryBook results as cards showing a title, an author, a description, a cover, a score
 * and a category, and hands a tap to CategoryClickListener.onCategoryClick. The description uses
 * the trimmed intro when there is one and otherwise joins the book's tags with " | ". setBooks
 * replaces the list and redraws, while clearBooks empties that same list in place.
 */
package com.elnonor.voicebook.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elnonor.voicebook.BaseApplication;
import com.elnonor.voicebook.holder.LeimuShuHolder;
import com.elnonor.voicebook.newbeans.cates.CategoryBook;
import com.leestudio.penguin.R;

import app.utils.AppUtils;
import app.listener.CategoryClickListener;

import java.util.List;

public class LeimuShuAdapter extends RecyclerView.Adapter<LeimuShuHolder> {

    /**
     * Null until setBooks is called; getItemCount returns 0 in that case.
     */
    public List<CategoryBook> books;
    public CategoryClickListener listener;

    public LeimuShuAdapter(CategoryClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public LeimuShuHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull LeimuShuHolder holder, int position) {
        bindHolder(holder, position);
    }

    @NonNull
    public LeimuShuHolder createHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_leimu_shu, parent, false);
        return new LeimuShuHolder(view);
    }

    private void bindHolder(LeimuShuHolder holder, int position) {
        CategoryBook book = books.get(position);
        if (book == null)
            return;
        // 书名
        holder.titleView.setText(AppUtils.translateText(book.bookName));
        // 作者
        String author = BaseApplication.getStringById(R.string.book_author) + AppUtils.translateText(book.authorName);
        holder.authorView.setText(author);
        // 描述
        if (!TextUtils.isEmpty(book.intro)) {
            // The intro is trimmed before conversion, so surrounding whitespace is not shown.
            holder.descView.setText(AppUtils.translateText(book.intro.trim()));
        } else {
            // 组装tag
            List<String> tags = book.tags;
            // Null or empty tags give an empty description, which also clears any text left on a
            // recycled row.
            if (tags != null && !tags.isEmpty()) {
                String tagString = "";
                // Each pass rebuilds the string, adding " | " after every tag except the last. For
                // example, tags ["a","b","c"] give "a | b | c", and a single tag gives just that
                // tag.
                for (int i = 0; i < book.tags.size(); i++) {
                    int last = book.tags.size() - 1;
                    StringBuilder builder = new StringBuilder(tagString);
                    if (i < last)
                        builder.append(book.tags.get(i)).append(" | ");
                    else
                        builder.append(book.tags.get(i));
                    tagString = builder.toString();
                }
                holder.descView.setText(tagString);
            } else {
                holder.descView.setText("");
            }
        }
        // 封面
        AppUtils.loadCover(book.cover, holder.coverView);
        // 评分
        String scoreString = AppUtils.formatRating(book.score) + BaseApplication.getStringById(R.string.score);
        holder.scoreView.setText(scoreString);
        // 类别
        String cateString = TextUtils.isEmpty(book.subCate) ? book.bigCate : book.subCate;
        // subCate is used when it is not empty, and bigCate otherwise; either one goes through
        // AppUtils.translateText.
        holder.categoryView.setText(AppUtils.translateText(cateString));
        // 点击事件
        holder.holderView.setOnClickListener(v -> listener.onCategoryClick(book));

    }

    public void setBooks(List<CategoryBook> books) {
        this.books = books;
        notifyDataSetChanged();
    }

    /**
     * Clears the list object held here, which is the same one passed to setBooks, so the caller's
     * list is emptied too.
     */
    public void clearBooks() {
        if (books != null)
            books.clear();
    }

    @Override
    public int getItemCount() {
        return books == null ? 0 : books.size();
    }
}
