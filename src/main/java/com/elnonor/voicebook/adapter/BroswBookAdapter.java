/*
 * Renders Book objects as browse cards, each with a name, a summary, an author, a cover, a rating
 * and a category or chapter-count label, and reports taps through BookListener.onBookChosen.
 * setBooks replaces the list and redraws every row. RecyclerView then calls onCreateViewHolder and
 * onBindViewHolder, which hand off to createHolder and bindHolder.
 */
package com.elnonor.voicebook.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elnonor.voicebook.BaseApplication;
import com.elnonor.voicebook.holder.BroswBookHolder;
import com.elnonor.voicebook.newbeans.Book;
import com.leestudio.penguin.R;

import app.utils.AppUtils;
import app.listener.BookListener;

import java.util.List;

public class BroswBookAdapter extends RecyclerView.Adapter<BroswBookHolder> {

    public List<Book> books;
    public BookListener listener;

    public BroswBookAdapter(BookListener listener) {
        this.listener = listener;
    }

    /**
     * 创建一个新的ViewHolder对象
     */
    @NonNull
    @Override
    public BroswBookHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent);
    }

    /**
     * 将指定位置的数据展示到view中
     */
    @Override
    public void onBindViewHolder(@NonNull BroswBookHolder holder, int position) {
        bindHolder(holder, position);
    }

    /**
     * 创建一个ViewHolder对象并返回
     */
    @NonNull
    public BroswBookHolder createHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_browser_book, null, false);
        return new BroswBookHolder(view);
    }

    /**
     * 为指定的ViewHolder对象，绑定指定位置的数据，将数据展示到view中
     */
    private void bindHolder(BroswBookHolder holder, int position) {
        Book book = books.get(position);
        if (book == null)
            return;

        // 书名
        String title = AppUtils.translateText(book.bookName);
        holder.nameView.setText(title);

        // 简介
        String content;
        // TextUtils.isEmpty treats both null and an empty string as missing, so a book with no
        // intro text shows its lastChapter instead.
        if (TextUtils.isEmpty(book.intro)) {
            // 没有简介使用最新章节
            content = book.lastChapter;
        } else {
            // 有简介使用简介
            content = book.intro;
        }
        holder.contentView.setText(AppUtils.translateText(content));

        // 作者
        String author = AppUtils.translateText(book.authorName);
        holder.authorView.setText(author);

        // 封面
        AppUtils.loadCover(book.cover, holder.coverView);

        // 评分
        if (book.score > 0) {
            // Only a positive score is formatted. A zero or negative score sets empty text, which
            // also clears a value left on a recycled row.
            holder.scoreView.setText(AppUtils.formatRating(book.score));
        } else {
            holder.scoreView.setText("");
        }

        // 分类
        String cate;
        // Without a subCate, the label is the chapter count followed by the R.string.chapter text;
        // for example, 120 chapters gives "120" plus that string. The count itself does not go
        // through translateText.
        if (TextUtils.isEmpty(book.subCate)) {
            // 没有分类
            cate = book.chaptersCount + BaseApplication.getStringById(R.string.chapter);
        } else {
            // 有分类
            cate = AppUtils.translateText(book.subCate);
        }
        holder.cateView.setText(cate);

        // 点击事件
        holder.holderView.setOnClickListener(v -> listener.onBookChosen(book));
    }

    /**
     * 设置要展示的数据，并刷新列表
     */
    public void setBooks(List<Book> books) {
        // The list is kept by reference, not copied, so later changes to the caller's list show up
        // at the next bind.
        this.books = books;
        // 刷新列表
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return books == null ? 0 : books.size();
    }
}
