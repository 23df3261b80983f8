/*
 * Shows the books of one author. The author name arrives as the "TAG_AUTHOR" intent extra, goes
 * through AppUtils.translateText into the presenter's category query, and the result comes back
 * through showCategoryBook. That method keeps only books whose authorName exactly matches the
 * extra and hands them to the adapter. The LoadingItem switches between content and empty states,
 * and its retry action reruns the same query. Tapping a book opens ShuContentActivity with the
 * book's id.
 */
package com.elnonor.voicebook.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnonor.voicebook.adapter.SearchShuAdapter;
import com.elnonor.voicebook.newbeans.cates.CategoryBookData;
import com.elnonor.voicebook.newbeans.global.GlobalBook;
import com.elnonor.voicebook.ui.base.BaseActivity;
import com.elnonor.voicebook.view.custsetting.LoadingItem;
import com.leestudio.penguin.R;

import app.utils.AppUtils;
import app.listener.GlobalBookListener;
import app.mvp.contract.CategoryPresenter;
import app.mvp.contract.CategoryView;
import app.presenter.CategoryBookPresenter;

import java.util.ArrayList;
import java.util.List;

public class AuthorBookActivity extends BaseActivity<CategoryPresenter> implements CategoryView, GlobalBookListener {

    public RecyclerView authorBooks;
    public LoadingItem loadingItem;
    public TextView titleAuthor;
    /**
     * Matches are only ever appended here and the list is never cleared, so every result delivered
     * to showCategoryBook adds to what is already held.
     */
    public List<GlobalBook> bookList = new ArrayList<>();
    public SearchShuAdapter adapter;
    public String authorName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_shu_author;
    }

    @Override
    public void initData() {
        // Read once and kept, because the first query, the retry listener, the title and the
        // author filter all use this value.
        authorName = getIntent().getStringExtra("TAG_AUTHOR");
        ((CategoryBookPresenter) presenter).loadCategoryBooks(AppUtils.translateText(authorName));
        // Retry puts the view back into its loading state before reissuing the identical query.
        loadingItem.setOnRetryListener(v -> {
            loadingItem.showLoading();
            ((CategoryBookPresenter) presenter).loadCategoryBooks(AppUtils.translateText(authorName));
        });
        loadingItem.setEmptyText(getString(R.string.no_author_shu_list));
        titleAuthor.setText(authorName);
    }

    @Override
    public CategoryBookPresenter createPresenter() {
        return new CategoryBookPresenter();
    }

    @Override
    public void setupViews() {
        adapter = new SearchShuAdapter(this);
        LinearLayoutManager layout = new LinearLayoutManager(this);
        authorBooks.setLayoutManager(layout);
        authorBooks.setAdapter(adapter);
    }

    /**
     * The extra key must match the one initData reads.
     */
    public static void start(Context context, String authorName) {
        Intent intent = new Intent(context, AuthorBookActivity.class);
        intent.putExtra("TAG_AUTHOR", authorName);
        context.startActivity(intent);
    }

    @Override
    public void onGlobalBookClick(GlobalBook book, int pos) {
        ShuContentActivity.start(this, book._id);
    }


    @Override
    public void showCategoryBook(CategoryBookData data) {
        // Null data, a null list or an empty list all show the empty state. A non-empty response
        // whose books all have other authors still shows the content state with whatever bookList
        // already held.
        if (data != null && data.books != null && !data.books.isEmpty()) {
            // keep only the books written by this author
            for (int i = 0; i < data.books.size(); i++) {
                GlobalBook book = data.books.get(i);
                // Comparison is exact and case-sensitive. For example, if five books arrive and
                // two have authorName equal to the extra, two are appended and three are dropped.
                if (authorName.equals(book.authorName)) {
                    bookList.add(book);
                }
            }
            loadingItem.showContent();
            adapter.setBooks(bookList);
        } else {
            loadingItem.showEmpty();
        }
    }

    public void click(View view) {
        if (view.getId() == R.id.ivBack) {
            finish();
        }
    }

    @Override
    public void showLoading() {
        loadingItem.showError();
    }

    @Override
    public void hideLoading() {
        loadingItem.showEmpty();
    }
}
