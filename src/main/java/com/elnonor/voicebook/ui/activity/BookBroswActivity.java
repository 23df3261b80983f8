/*
 * Shows the locally stored reading history and lets the user wipe it. setupViews builds the
 * adapter and calls loadHistory, which takes books from AppUtils.getBooksByReadTime and shows
 * either the list or the empty state. Clearing goes through a confirm dialog that deletes every
 * row through bookDao.deleteAll and then reloads. Choosing a book opens ShuContentActivity, and
 * createPresenter returns null because no presenter is used.
 */
package com.elnonor.voicebook.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.elnonor.voicebook.adapter.BroswBookAdapter;
import com.elnonor.voicebook.newbeans.Book;
import com.elnonor.voicebook.ui.base.BaseActivity;
import com.elnonor.voicebook.view.custsetting.LoadingItem;
import com.leestudio.penguin.R;

import app.utils.AppUtils;
import app.db.BookDatabase;
import app.dialog.ConfirmDialog;
import app.listener.BookListener;
import app.mvp.base.Presenter;
import app.book.core.ui.helper.HistoryLayoutManager;

import java.util.List;

public class BookBroswActivity extends BaseActivity implements BookListener {

    public RecyclerView realBookHistoryList;
    public LoadingItem loading;
    public BroswBookAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_browser_shu;
    }

    @Override
    public void setupViews() {
        // The empty text is set before loadHistory runs so that a first load with no history
        // already shows this message.
        loading.setEmptyText(getString(R.string.never_his_shu));
        adapter = new BroswBookAdapter(this);
        realBookHistoryList.setLayoutManager(new HistoryLayoutManager(this, this));
        realBookHistoryList.setAdapter(adapter);
        loadHistory();
    }

    /**
     * Only the back and clear-history ids reach this method through the view binding. Any other id
     * is ignored.
     */
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.clearHistory) {
            showClearDialog();
        }
    }

    private void showClearDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.showName(R.string.history_clear_title);
        dialog.contentText.setText(R.string.history_clear_desc);
        dialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                // loadHistory runs straight after the delete so the list is rebuilt from the store
                // and falls to the empty state.
                BookDatabase.getInstance().bookDao.deleteAll();
                loadHistory();
                AppUtils.showToastRes(R.string.history_clear_finish);
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, BookBroswActivity.class));
    }

    @Override
    public Presenter createPresenter() {
        return null;
    }

    @Override
    public void initData() {

    }

    /**
     * Returns early if setupViews has not created the adapter yet. A null or empty history shows
     * the empty state instead of the list.
     */
    public final void loadHistory() {
        if (adapter == null) return;
        List<Book> data = AppUtils.getBooksByReadTime();
        if (data != null && !data.isEmpty()) {
            loading.showContent();
            adapter.setBooks(data);
        } else {
            loading.showEmpty();
        }
    }

    @Override
    public void onBookChosen(Book book) {
        ShuContentActivity.start(this, book._id);
    }
}
