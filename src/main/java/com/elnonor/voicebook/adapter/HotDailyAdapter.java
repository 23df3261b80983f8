/*
 * Shows HomeShopBook entries, each with a name, a formatted score and a cover, and forwards a tap
 * to ShopBookClickListener.onShopBookClick. setBooks replaces the list and redraws every row, and
 * each bind fills the holder's views from the book at that position.
 */
package com.elnonor.voicebook.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elnonor.voicebook.BaseApplication;
import com.elnonor.voicebook.holder.HotDailyHolder;
import com.elnonor.voicebook.newbeans.main.HomeShopBook;
import com.leestudio.penguin.R;

import app.utils.AppUtils;
import app.listener.ShopBookClickListener;

import java.util.List;

public class HotDailyAdapter extends RecyclerView.Adapter<HotDailyHolder> {

    /**
     * Null until setBooks is called; getItemCount returns 0 in that case.
     */
    public List<HomeShopBook> books;
    public ShopBookClickListener listener;

    public HotDailyAdapter(ShopBookClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public HotDailyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull HotDailyHolder holder, int position) {
        bindHolder(holder, position);
    }

    @NonNull
    public HotDailyHolder createHolder(@NonNull ViewGroup parent) {
        // Inflated against the parent without attaching to it, so RecyclerView adds the view
        // itself while the layout params still come from the parent.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_hot_daily, parent, false);
        return new HotDailyHolder(view);
    }

    private void bindHolder(HotDailyHolder holder, int position) {
        HomeShopBook book = books.get(position);
        // A null entry is skipped, so the row keeps its previous content.
        if (book == null)
            return;
        // 名称
        holder.nameView.setText(AppUtils.translateText(book.bookName));
        // 评分
        String scoreString = AppUtils.formatRating(book.score) + BaseApplication.getStringById(R.string.score);
        // The score is shown even when it is zero. The text is the AppUtils.formatRating output
        // followed by the R.string.score resource text.
        holder.scoreView.setText(scoreString);
        // 封面
        AppUtils.loadCover(book.cover, holder.coverView);
        // 点击事件
        holder.holderView.setOnClickListener(view -> listener.onShopBookClick(book));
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
