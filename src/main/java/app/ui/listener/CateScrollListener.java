/*
 * Loads the next page of category books when the user scrolls down to within five items of the end
 * of the fragment's list. It reads the fragment's layout manager and filter fields and calls
 * loadCateBooks on the fragment's presenter, whose requesting flag keeps a second request from
 * starting while one is running.
 */
package app.ui.listener;

import androidx.recyclerview.widget.RecyclerView;

import com.elnonor.voicebook.ui.fragment.ShuCateFragment;

import app.mvp.base.Presenter;
import app.presenter.CategoryListPresenter;

/**
 * 分类列表滚动监听，接近列表末尾时加载下一页。
 */
public class CateScrollListener extends RecyclerView.OnScrollListener {
    public final ShuCateFragment fragment;

    public CateScrollListener(ShuCateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        int lastVisibleItemPosition = fragment.layoutManager.findLastVisibleItemPosition();
        int itemCount = fragment.layoutManager.getItemCount();

        // Example: with 40 items, loading starts once position 35 is visible; dy > 0 limits this
        // to downward scrolls.
        if (lastVisibleItemPosition >= itemCount - 5 && dy > 0) {
            Presenter presenter = fragment.presenter;
            // The cast requires the fragment's presenter to be a CategoryListPresenter.
            if (!((CategoryListPresenter) presenter).requesting) {
                // The first argument is 1 when sexFlag is false and 0 when it is true.
                boolean sex = !fragment.sexFlag;
                ((CategoryListPresenter) presenter).loadCateBooks(
                        sex ? 1 : 0,
                        fragment.sortOrder,
                        fragment.category,
                        fragment.tagFilter,
                        fragment.page,
                        fragment.pageSize,
                        true);
            }
        }
    }
}
