/*
 * Fills the same card layout and LeimuShuHolder as the category results, but from HomeShopBook
 * data, and sends taps to ShopBookSelectListener.onShopBookSelected. setBooks replaces the list
 * and redraws every row. Here the description is always the converted intro, and the category view
 * is hidden when there is no subCate.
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
import com.elnonor.voicebook.newbeans.main.HomeShopBook;
import com.leestudio.penguin.R;

import app.utils.AppUtils;
import app.listener.ShopBookSelectListener;

import java.util.List;

public class NormalShuAdapter extends RecyclerView.Adapter<LeimuShuHolder> {

    public List<HomeShopBook> books;
    public ShopBookSelectListener listener;

    public NormalShuAdapter(ShopBookSelectListener listener) {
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
        HomeShopBook book = books.get(position);
        // A null entry returns early, so the recycled row keeps its previous content.
        if (book == null)
            return;
        // 书名
        holder.titleView.setText(AppUtils.translateText(book.bookName));
        // 作者
        String author = BaseApplication.getStringById(R.string.book_author) + AppUtils.translateText(book.authorName);
        holder.authorView.setText(author);
        // 描述
        holder.descView.setText(AppUtils.translateText(book.intro).trim());
        // 封面
        AppUtils.loadCover(book.cover, holder.coverView);
        // 评分
        String scoreString = AppUtils.formatRating(book.score) + BaseApplication.getStringById(R.string.score);
        // The score text is always built: the AppUtils.formatRating output followed by the
        // R.string.score text.
        holder.scoreView.setText(scoreString);
        // 类别
        if (TextUtils.isEmpty(book.subCate)) {
            // INVISIBLE rather than GONE keeps the category view's space, so the card layout stays
            // the same with or without a subCate.
            holder.categoryView.setVisibility(View.INVISIBLE);
        } else {
            holder.categoryView.setText(AppUtils.translateText(book.subCate));
            // Visibility is set back on every bind that has a subCate, because a recycled row may
            // have been hidden earlier.
            holder.categoryView.setVisibility(View.VISIBLE);
        }
        // 点击事件
        holder.holderView.setOnClickListener(v -> listener.onShopBookSelected(book));
    }

    public void setBooks(List<HomeShopBook> books) {
        this.books = books;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return books == null ? 0 : books.size();
    }
}
