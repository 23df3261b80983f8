/*
 * Lists book search results with the search keyword highlighted in the title, the author line and
 * the intro. setKeyword only stores the keyword and redraws nothing, so it has to be called before
 * setBooks, whose redraw is what reads it. Each text passes through translateText first and
 * highlightKeyword second, so matching runs on the translated text. A tap reports the book and its
 * row position to the GlobalBookListener.
 */
package com.elnonor.voicebook.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.GlobalBookListener;
import app.utils.AppUtils;
import com.elnonor.voicebook.BaseApplication;
import com.elnonor.voicebook.holder.SearchShuHolder;
import com.elnonor.voicebook.newbeans.global.GlobalBook;
import com.leestudio.penguin.R;

import java.util.List;

public class SearchShuAdapter extends RecyclerView.Adapter<SearchShuHolder> {
    public List<GlobalBook> books;
    public GlobalBookListener listener;
    public String keyword;

    public SearchShuAdapter(GlobalBookListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public SearchShuHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated with a null parent, so the RecyclerView is not used to resolve the
        // layout params of the row's root from the XML.
        return new SearchShuHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_search_shu, null, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SearchShuHolder holder, int position) {
        GlobalBook book = books.get(position);
        if (book == null) {
            return;
        }
        // An exception at any step stops the rest of this row's binding and does not reach
        // RecyclerView, so later views in the row keep whatever they last showed.
        try {
            holder.titleView.setText(AppUtils.highlightKeyword(AppUtils.translateText(book.bookName), keyword));
            // The author label string is joined to the name before translation and highlighting,
            // so the keyword can also match inside the label.
            holder.authorView.setText(AppUtils.highlightKeyword(AppUtils.translateText(BaseApplication.getStringById(R.string.book_author) + book.authorName), keyword));
            // Shows the formatted follower count, a middle dot, then the sub-category.
            holder.wordCountView.setText(AppUtils.formatUserCount(book.follower) + "·" + book.subCate);
            AppUtils.loadCover(book.cover, holder.coverView);
            // An empty intro clears the description, so a recycled row shows no other book's intro.
            if (!TextUtils.isEmpty(book.intro)) {
                holder.descView.setText(AppUtils.highlightKeyword(AppUtils.translateText(book.intro.trim()), keyword));
            } else {
                holder.descView.setText("");
            }
            // The rating text is followed by the localized score suffix.
            holder.scoreView.setText(AppUtils.formatRating(book.score) + BaseApplication.getStringById(R.string.score));

            holder.holderView.setOnClickListener(v -> {
                listener.onGlobalBookClick(book, position);
            });
        } catch (Exception ex) {

        }
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setBooks(List<GlobalBook> books) {
        this.books = books;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return books == null ? 0 : books.size();
    }
}
