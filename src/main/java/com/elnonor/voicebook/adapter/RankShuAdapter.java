/*
 * Shows a ranking list of BookRank entries. The first three positions get the ic_rank_top1,
 * ic_rank_top2 and ic_rank_top3 badge images, and all other positions have no badge. Each row also
 * shows a cover, the converted name, a category·follower-count line, a formatted score and the
 * author name, and a tap goes to RankClickListener.onRankClick. setBooks replaces the list and
 * redraws all rows.
 */
package com.elnonor.voicebook.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elnonor.voicebook.BaseApplication;
import com.elnonor.voicebook.holder.RankShuHolder;
import com.elnonor.voicebook.newbeans.rank.BookRank;
import com.leestudio.penguin.R;

import app.utils.AppUtils;
import app.listener.RankClickListener;

import java.util.List;

public class RankShuAdapter extends RecyclerView.Adapter<RankShuHolder> {

    public List<BookRank> books;
    public RankClickListener listener;

    public RankShuAdapter(RankClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RankShuHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RankShuHolder holder, int position) {
        bindHolder(holder, position);
    }

    @NonNull
    public RankShuHolder createHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_shu_rank, parent, false);
        return new RankShuHolder(view);
    }

    private void bindHolder(RankShuHolder holder, int position) {
        BookRank rank = books.get(position);
        if (rank == null)
            return;
        // 标签
        if (position == 0) {
            // Badges depend on list position, not on any field of the entry, so whatever book sits
            // at index 0 gets ic_rank_top1.
            holder.flagView.setVisibility(View.VISIBLE);
            holder.flagView.setImageResource(R.mipmap.ic_rank_top1);
        } else if (position == 1) {
            holder.flagView.setVisibility(View.VISIBLE);
            holder.flagView.setImageResource(R.mipmap.ic_rank_top2);
        } else if (position == 2) {
            holder.flagView.setVisibility(View.VISIBLE);
            holder.flagView.setImageResource(R.mipmap.ic_rank_top3);
        } else {
            // GONE for index 3 and up, which also removes a badge that a recycled row showed
            // earlier.
            holder.flagView.setVisibility(View.GONE);
        }
        // 封面
        AppUtils.loadCover(rank.cover, holder.coverView);
        // 书名
        holder.nameView.setText(AppUtils.translateText(rank.bookName));
        // 分类·热度
        String desc = AppUtils.translateText(rank.subCate) + "·" + AppUtils.formatUserCount(rank.follower);
        // The line is the converted subCate, then a middle dot, then AppUtils.formatUserCount of
        // the follower count.
        holder.descView.setText(desc);
        // 评分
        String scoreString = AppUtils.formatRating(rank.score) + BaseApplication.getStringById(R.string.score);
        // The score view gets the formatted score plus the R.string.score text, while
        // scoreValueView receives the raw authorName without translateText.
        holder.scoreView.setText(scoreString);
        // 作者
        holder.scoreValueView.setText(rank.authorName);
        // 点击事件
        holder.holderView.setOnClickListener(v -> listener.onRankClick(rank));
    }

    public void setBooks(List<BookRank> books) {
        this.books = books;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return books == null ? 0 : books.size();
    }
}
