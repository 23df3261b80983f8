/*
 * Manages the liked-books shelf as a three-column grid with a select-all toggle and a delete
 * button that shows how many books are checked. Books are read on a ThreadPool worker and handed
 * back through mainHandler before any view is touched. The allSelected flag and the adapter's
 * checked count drive the toggle text and the delete label, and onRefresh recomputes the count.
 * Deletion is confirmed through a ConfirmDialog whose listener is a DeleteBooksConfirmListener
 * given this activity.
 */
package com.elnonor.voicebook.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnonor.voicebook.adapter.HandleBookAdapter;
import com.elnonor.voicebook.newbeans.Book;
import com.elnonor.voicebook.ui.base.BaseActivity;
import com.elnonor.voicebook.view.custsetting.LoadingItem;
import com.leestudio.penguin.R;

import app.utils.AppUtils;
import app.dialog.ConfirmDialog;
import app.listener.RefreshListener;
import app.mvp.base.Presenter;
import app.voice.core.ui.support.DeleteBooksConfirmListener;
import app.ads.ThreadPool;

import java.util.List;

public class HandleShuActivity extends BaseActivity<Presenter> implements RefreshListener {

    public RecyclerView handleShuList;
    public TextView chekShuList;
    public TextView removeShuList;
    public LoadingItem loading;
    public HandleBookAdapter adapter;

    @Override
    public void setupViews() {
        adapter = new HandleBookAdapter(this);
        handleShuList.setLayoutManager(new GridLayoutManager(this, 3));
        handleShuList.setAdapter(adapter);
        loadLikedBooks();
        // The label starts at zero because nothing is checked before the books arrive.
        updateDeleteCount(0);
        // This still comes before the loaded result is shown, because that result is posted to the
        // main handler and runs only after setupViews returns.
        loading.setEmptyText(getString(R.string.no_shu_liked));
    }

    public void click(View view) {
        int i = view.getId();
        if (i == R.id.chekShuList) {
            // Each tap flips the flag: the first selects every book and switches the text to
            // cancel, and the second clears them all. The label is then re-read from the adapter
            // rather than assumed.
            allSelected = !allSelected;
            chekShuList.setText(allSelected ? R.string.cancel_shu_select : R.string.select_all_shu);
            adapter.selectAll(allSelected);
            updateDeleteCount(adapter.countChecked());
        } else if (i == R.id.removeShuList) {
            if (adapter == null) return;
            int checked = adapter.countChecked();
            // The dialog appears only when at least one book is checked. A count of zero shows a
            // toast instead.
            if (checked > 0) {
                ConfirmDialog dialog = new ConfirmDialog(this);
                dialog.showName(R.string.delete_shu_title);
                dialog.contentText.setText(R.string.delete_shu_content);
                dialog.setConfirmListener(new DeleteBooksConfirmListener(this));
                dialog.show();
            } else {
                AppUtils.showToastRes(R.string.no_shu_selected);
            }
        } else if (i == R.id.back) {
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_handle_shu;
    }

    @Override
    public void initData() {

    }

    @Override
    public Presenter createPresenter() {
        return null;
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, HandleShuActivity.class));
    }

    /**
     * Starts false and changes only through the toggle button. Checking books one by one does not
     * update it.
     */
    public boolean allSelected;

    public final void loadLikedBooks() {
        // read on a worker thread, then show the result on the main thread
        ThreadPool.execute(() -> {
            // The list is passed to the adapter unchanged; a null result would throw on isEmpty.
            List<Book> books = AppUtils.loadFavoriteBooks();
            // The adapter and LoadingItem are updated only inside this posted block, so they are
            // touched on the main thread.
            ThreadPool.mainHandler.post(() -> {
                if (books.isEmpty()) {
                    loading.showEmpty();
                } else {
                    loading.showContent();
                    adapter.setBooks(books);
                }
            });
        });

    }

    public void updateDeleteCount(int count) {
        // The count fills the format argument of R.string.delete_shu. For example, three checked
        // books give that string formatted with 3.
        removeShuList.setText(String.format(getString(R.string.delete_shu), count));
    }

    @Override
    public void onRefresh() {
        // Called back when selections change, so the delete label follows the adapter's current
        // checked count.
        updateDeleteCount(adapter.countChecked());
    }

}
