/*
 * Shows a paged list of books for one tag and sort order, fetched through TagBookPresenter, which
 * calls back showCategoryList, showLoading or showError. setQuery must set the tag, sort and
 * newest flag before loadData sends the first request, because every request reads them. Pull-up
 * load-more appends further batches and uses page as the start value, while a retry starts again
 * from zero. Tapping a book opens its detail screen. The books list, page and adapter are shared
 * between these callbacks and the listeners.
 */
package com.elnonor.voicebook.ui.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnonor.voicebook.adapter.LeimuShuAdapter;
import com.elnonor.voicebook.newbeans.cates.BookCategoryList;
import com.elnonor.voicebook.newbeans.cates.CategoryBook;
import com.elnonor.voicebook.ui.activity.ShuContentActivity;
import com.elnonor.voicebook.ui.base.BaseFragment;
import com.elnonor.voicebook.view.custsetting.LoadingItem;
import com.leestudio.penguin.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.listener.CategoryClickListener;
import app.mvp.contract.BookCategoryListView;
import app.mvp.contract.GlobalPresenter;
import app.presenter.TagBookPresenter;
import app.ui.listener.TagScrollListener;

import java.util.ArrayList;
import java.util.List;

public class ShuTagFragment extends BaseFragment<GlobalPresenter> implements BookCategoryListView, CategoryClickListener {

    /**
     * Collects every received batch and is handed whole to the adapter; only a refresh result
     * clears it.
     */
    public List<CategoryBook> books = new ArrayList<>();
    public LeimuShuAdapter adapter;
    public LinearLayoutManager layoutManager;
    public String tag;
    public boolean isNewest;
    // page advances by the number of books received, not by one
    public int page = 1, pageSize = 20;
    public String sort = "hot";

    public RecyclerView shuList;
    public LoadingItem shuTagLoadView;
    public SmartRefreshLayout refreshLayout;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shu_tag;
    }

    @Override
    public TagBookPresenter createPresenter() {
        return new TagBookPresenter();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Retry starts over from the first page (start 0) and replaces the list, unlike loading
        // more, which appends.
        shuTagLoadView.setOnRetryListener(view -> {
            shuTagLoadView.showLoading();
            // Zero is passed here as the start value; page is then rebuilt from the sizes of the
            // batches that come back.
            page = 0;
            ((TagBookPresenter) presenter).loadTagBooks(!isNewest ? 1 : 0, sort, tag, page, pageSize, false);
        });
        // Keeps the adapter across view recreation; each new list view gets it, a layout manager
        // and the scroll listener.
        if (adapter == null){
            adapter = new LeimuShuAdapter(this);
        }
        shuList.setAdapter(adapter);
        layoutManager = new LinearLayoutManager(getContext());
        shuList.setLayoutManager(layoutManager);
        shuList.addOnScrollListener(new TagScrollListener(this));
        // Only pull-up loading is offered and pull-down refresh is turned off, so data arrives
        // only through the first load, a retry or load-more.
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(layout -> {
            // A request already under way is not sent twice; calling finishLoadMore right away
            // keeps the footer spinner from staying up with no request left to end it.
            if (!((TagBookPresenter) presenter).requesting) ((TagBookPresenter) presenter).loadTagBooks(!isNewest ? 1 : 0, sort, tag, page, pageSize,true);
            else layout.finishLoadMore();
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Requests still under way end with the screen.
        ((TagBookPresenter) presenter).disposables.dispose();
    }

    @Override
    public void loadData(Bundle savedInstanceState) {
        ((TagBookPresenter) presenter).loadTagBooks(!isNewest ? 1 : 0, sort, tag, 0, pageSize, false);
    }

    @Override
    public void onCategoryClick(CategoryBook book) {
        ShuContentActivity.start(getContext(), book._id);
    }

    public void setQuery(String tag, String sort, boolean isNewest) {
        this.tag = tag;
        this.sort = sort;
        this.isNewest = isNewest;
    }

    @Override
    public void showCategoryList(BookCategoryList list, boolean isRefresh) {
        shuTagLoadView.showContent();
        refreshLayout.finishLoadMore();
        // A null or empty batch changes neither the list nor page, so the next load-more asks for
        // the same start again.
        if (list != null && list.books != null && !list.books.isEmpty()) {
            if (isRefresh) {
                // Page restarts at 1 and then grows by the batch size, so a refreshed batch of 20
                // books leaves page at 21 for the next request.
                page = 1;
                books.clear();
                adapter.clearBooks();
            }
            page += list.books.size();
            books.addAll(list.books);
            if (books.isEmpty()) shuTagLoadView.showEmpty();
            else {
                shuTagLoadView.showContent();
                adapter.setBooks(books);
                // Only a refresh jumps back to the top; appended batches keep the current scroll
                // position.
                if (isRefresh) shuList.scrollToPosition(0);
            }
        }
    }

    @Override
    public void showLoading() {
        // Any running load-more animation is ended before the loading view switches to its empty
        // state.
        refreshLayout.finishLoadMore();
        shuTagLoadView.showEmpty();
    }

    @Override
    public void showError() {
        shuTagLoadView.showError();
    }
}
