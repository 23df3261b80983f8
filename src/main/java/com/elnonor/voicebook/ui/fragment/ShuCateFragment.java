/*
 * Shows the books of one category as a paged list, with a grid of tag chips above it that filter
 * the list. setCategory stores the category, sort order, tags and sex flag; initViews then builds
 * the adapters and chips, and loadData asks the CategoryListPresenter for the first books. The
 * presenter answers through showBookCategories, showEmpty or showError, which drive the
 * LoadingItem state and the list. Chip taps, the all-tags button, retry and load-more all call the
 * presenter again with the current filter, sort order and page.
 */
package com.elnonor.voicebook.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnonor.voicebook.adapter.CateSmallAdapter;
import com.elnonor.voicebook.adapter.LeimuShuAdapter;
import com.elnonor.voicebook.newbeans.cates.BookCategoryList;
import com.elnonor.voicebook.newbeans.cates.CategoryBook;
import com.elnonor.voicebook.ui.activity.ShuContentActivity;
import com.elnonor.voicebook.ui.base.BaseFragment;
import com.elnonor.voicebook.view.custsetting.LoadingItem;
import com.leestudio.penguin.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.model.data.ItemData;
import app.listener.CategoryClickListener;
import app.listener.ItemClickListener;
import app.mvp.contract.BookCategoryPresenter;
import app.mvp.contract.BookCategoryView;
import app.presenter.CategoryListPresenter;
import app.ui.listener.CateScrollListener;

import java.util.ArrayList;
import java.util.List;

public class ShuCateFragment extends BaseFragment<BookCategoryPresenter> implements BookCategoryView, CategoryClickListener, ItemClickListener {
    public CateSmallAdapter tagAdapter;
    public String category;
    public LinearLayoutManager layoutManager;
    public List<CategoryBook> bookList = new ArrayList<>();
    public List<String> tags = new ArrayList<>();
    public List<ItemData> tagItems = new ArrayList<>();
    public LeimuShuAdapter leimuAdapter;
    /**
     * The presenter is sent 1 when sexFlag is false and 0 when it is true.
     */
    public boolean sexFlag;

    public LoadingItem shuTagLoadView;

    public TextView allCate;

    public RecyclerView shuCateList;
    public RecyclerView shuList;
    public SmartRefreshLayout refreshLayout;

    public String tagFilter = "";
    /**
     * page is the offset for the next load: showBookCategories adds the number of books received
     * to it.
     */
    public int page = 1;
    public int pageSize = 20;
    public String sortOrder = "hot";

    @Override
    public void initViews(Bundle savedInstanceState) {

        // Retry reloads from offset 1 with the current tag filter.
        this.shuTagLoadView.setOnRetryClickListener(view -> reloadBooks());


        // Keeps the adapter across view recreation; each new list view gets it, a layout manager
        // and the scroll listener.
        if (leimuAdapter == null) {
            leimuAdapter = new LeimuShuAdapter(this);
        }
        shuList.setAdapter(leimuAdapter);
        layoutManager = new LinearLayoutManager(getContext());
        shuList.setLayoutManager(layoutManager);
        shuList.addOnScrollListener(new CateScrollListener(this));
        // Only pulling up to load more is on, so reloads come from chip taps, all-tags and retry.
        this.refreshLayout.setEnableLoadMore(true);
        this.refreshLayout.setEnableRefresh(false);
        this.refreshLayout.setOnLoadMoreListener(layout -> {
            // Load the next page unless the presenter reports there is nothing more
            if (!((CategoryListPresenter) presenter).noMore) {
                ((CategoryListPresenter) presenter).loadCateBooks(!sexFlag ? 1 : 0, sortOrder, category, tagFilter, page, pageSize, true);
            } else {
                layout.finishLoadMore();
            }
        });
        tagAdapter = new CateSmallAdapter(this);
        // Chips are laid out four per row.
        shuCateList.setLayoutManager(new GridLayoutManager(getContext(), 4));
        shuCateList.setAdapter(tagAdapter);
        // Tag chips are built from the tags given to setCategory, so setCategory must be called
        // before the views are set up. A new view builds them anew.
        tagItems.clear();
        for (int i = 0; i < tags.size(); i++) {
            tagItems.add(new ItemData(tags.get(i), false, i));
        }
        tagAdapter.setCates(tagItems);
        allCate.setSelected(true);
        // All-tags starts selected and is hidden when the category has no tags.
        allCate.setVisibility(tagItems.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Requests still under way end with the screen.
        ((CategoryListPresenter) presenter).disposables.dispose();
    }

    /**
     * The first load starts at offset 0 with reset false.
     */
    @Override
    public void loadData(Bundle savedInstanceState) {
        ((CategoryListPresenter) presenter).loadCateBooks(!sexFlag ? 1 : 0, sortOrder, category, tagFilter, 0, pageSize, false);
    }

    /**
     * Every response first shows content and ends a load-more spinner. A null list, or one with no
     * books, leaves the shown list and page unchanged. With reset, page returns to 1 and both the
     * kept list and the adapter are emptied; then page grows by the number of books received, so a
     * reset with 20 books leaves page at 21, and another 20 make it 41.
     */
    @Override
    public void showBookCategories(BookCategoryList list, boolean reset) {
        shuTagLoadView.showContent();
        refreshLayout.finishLoadMore();
        if (list != null) {
            List<CategoryBook> books = list.books;
            if (books != null && !books.isEmpty()) {
                if (reset) {
                    this.page = 1;
                    bookList.clear();
                    leimuAdapter.clearBooks();
                }
                this.page = list.books.size() + this.page;
                bookList.addAll(list.books);
                if (bookList.isEmpty()) {
                    shuTagLoadView.showEmpty();
                } else {
                    shuTagLoadView.showContent();
                    // The whole kept list goes to the adapter each time, not just the new page.
                    leimuAdapter.setBooks(bookList);
                    if (reset) {
                        // Only a reset jumps back to the top.
                        shuList.scrollToPosition(0);
                    }
                }
            }
        }
    }

    @Override
    public void onCategoryClick(CategoryBook book) {
        ShuContentActivity.start(getContext(), book._id);
    }

    /**
     * Stores the caller's tags list itself rather than a copy, so later changes to that list show
     * up the next time the chips are built.
     */
    public void setCategory(String category, String sortOrder, List<String> tags, boolean sexFlag) {
        this.category = category;
        this.sortOrder = sortOrder;
        this.tags = tags;
        this.sexFlag = sexFlag;
    }

    @Override
    public void onItemClick(ItemData item) {
        // Choosing a chip turns off all-tags and reloads with that chip's path as the filter.
        allCate.setSelected(false);
        tagFilter = item.path;
        reloadBooks();
    }

    @Override
    public void showEmpty() {
        shuTagLoadView.showEmpty();
    }

    public void click(View view) {
        // Only the all-tags button is handled: it clears the filter and the chip selection, then
        // reloads.
        if (view.getId() == R.id.allCate) {
            allCate.setSelected(true);
            tagFilter = "";
            tagAdapter.clearSelection();
            reloadBooks();
        }
    }

    @Override
    public void showError() {
        shuTagLoadView.showError();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shu_cate;
    }

    @Override
    public CategoryListPresenter createPresenter() {
        return new CategoryListPresenter();
    }

    /**
     * Shows the loading state, then asks for offset 1 with reset false and the current filter.
     */
    public final void reloadBooks() {
        shuTagLoadView.showLoading();
        this.page = 1;
        ((CategoryListPresenter) presenter).loadCateBooks(!sexFlag ? 1 : 0, sortOrder, category, tagFilter, page, pageSize, false);
    }
}
