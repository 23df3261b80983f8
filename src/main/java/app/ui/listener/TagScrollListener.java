/*
 * Loads the next page of tag books when the user scrolls down to within five items of the end of
 * the fragment's list, passing the fragment's sort, tag and paging fields to loadTagBooks. The
 * presenter's requesting flag keeps a second request from starting while one is running.
 */
package app.ui.listener;

import androidx.recyclerview.widget.RecyclerView;

import com.elnonor.voicebook.ui.fragment.ShuTagFragment;

import app.mvp.base.Presenter;
import app.presenter.TagBookPresenter;

/**
 * 标签列表滚动监听，接近列表末尾时加载下一页。
 */
public class TagScrollListener extends RecyclerView.OnScrollListener {
    public final ShuTagFragment fragment;

    public TagScrollListener(ShuTagFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        int lastVisibleItemPosition = fragment.layoutManager.findLastVisibleItemPosition();
        int itemCount = fragment.layoutManager.getItemCount();

        // Example: with 30 items, loading starts once position 25 is visible; only downward
        // scrolls (dy > 0) count.
        if (lastVisibleItemPosition >= itemCount - 5 && dy > 0) {
            Presenter presenter = fragment.presenter;
            if (!((TagBookPresenter) presenter).requesting) {
                // The first argument is 1 when isNewest is false and 0 when it is true; the
                // presenter must be a TagBookPresenter.
                boolean isNewSex = !fragment.isNewest;
                ((TagBookPresenter) presenter).loadTagBooks(
                        isNewSex ? 1 : 0,
                        fragment.sort,
                        fragment.tag,
                        fragment.page,
                        fragment.pageSize,
                        true);
            }
        }
    }
}
