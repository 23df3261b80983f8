/*
 * Shows a small ranked list of books, each row with a cover, its title, a rank badge, a rating and
 * a sub-category. setBooks replaces the list and redraws it. A tap hands the HomeShopBook to the
 * ShopBookSelectListener. The rank badge comes from a fixed array indexed by row position, which
 * ties the row count to the size of that array.
 */
package com.elnonor.voicebook.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.ShopBookSelectListener;
import app.utils.AppUtils;
import com.elnonor.voicebook.BaseApplication;
import com.elnonor.voicebook.holder.SmallRankShuHolder;
import com.elnonor.voicebook.newbeans.main.HomeShopBook;
import com.leestudio.penguin.R;

import java.util.List;

public class SmallRankShuAdapter extends RecyclerView.Adapter<SmallRankShuHolder> {
    public List<HomeShopBook> books;
    public ShopBookSelectListener listener;
    /**
     * Eight badge images, in order from rank 1 to rank 8.
     */
    public int[] rankIcons = new int[]{
            R.mipmap.ic_rank1,
            R.mipmap.ic_rank2,
            R.mipmap.ic_rank3,
            R.mipmap.ic_rank4,
            R.mipmap.ic_rank5,
            R.mipmap.ic_rank6,
            R.mipmap.ic_rank7,
            R.mipmap.ic_rank8
    };
    public SmallRankShuAdapter(ShopBookSelectListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public SmallRankShuHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SmallRankShuHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_small_rank, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SmallRankShuHolder holder, int position) {
        HomeShopBook book = books.get(position);
        if (book == null) {
            return;
        }
        holder.nameView.setText(AppUtils.translateText(book.bookName));
        AppUtils.loadCover(book.cover, holder.coverView);
        // The position indexes the array directly, so rows 0 to 7 get badges 1 to 8. A list longer
        // than eight books would index past the end of the array.
        holder.rankView.setImageResource(rankIcons[position]);
        // The formatted rating is followed by the localized score suffix.
        holder.scoreView.setText(AppUtils.formatRating(book.score) + BaseApplication.getStringById(R.string.score));
        // The sub-category is translated and shown in the word-count view.
        holder.wordCountView.setText(AppUtils.translateText(book.subCate));
        holder.holderView.setOnClickListener(v -> {
            listener.onShopBookSelected(book);
        });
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
