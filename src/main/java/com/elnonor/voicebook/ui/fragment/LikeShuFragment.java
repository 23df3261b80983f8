/*
 * Favourites screen that lists liked books, ending with an add entry, in a list or a three-column
 * grid, and shows one recommended book on a card. Loading goes through a FavoritesPresenter:
 * loadData, swipe refresh and the retry button call syncFavorites and loadHotSearch, while the
 * popup mode switch, deletion, onLoading and Placeholder events posted on EventBus call
 * loadLocalBooks. Results come back through the BookListView callbacks showBooks and
 * showShopBooks. The read/listen toggle sets isListening, which decides in onBookAction whether a
 * tapped book opens in the reader or in the read dialog.
 */
package com.elnonor.voicebook.ui.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elnonor.voicebook.adapter.ShuLikeAdapter;
import com.elnonor.voicebook.adapter.ShuLikeListAdapter;
import com.elnonor.voicebook.newbeans.Book;
import com.elnonor.voicebook.newbeans.main.HomeShopBook;
import com.elnonor.voicebook.ui.activity.BookBroswActivity;
import com.elnonor.voicebook.ui.activity.HandleShuActivity;
import com.elnonor.voicebook.ui.activity.MainActivity;
import com.elnonor.voicebook.ui.activity.PaperActivity;
import com.elnonor.voicebook.ui.activity.ShuContentActivity;
import com.elnonor.voicebook.ui.activity.ShuSearchActivity;
import com.elnonor.voicebook.ui.base.BaseFragment;
import com.elnonor.voicebook.view.custsetting.LoadingItem;
import com.leestudio.penguin.R;

import app.utils.AppUtils;
import app.dialog.ConfirmDialog;
import app.model.misc.Placeholder;
import app.ads.PopupPositionHelper;
import app.ads.ReadDialogManager;
import app.listener.BookActionListener;
import app.mvp.contract.BookListView;
import app.mvp.contract.SearchPresenter;
import app.presenter.FavoritesPresenter;
import app.store.AdTimer;
import app.store.AppPrefs;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The type parameter is SearchPresenter, but createPresenter returns a FavoritesPresenter, so each
 * presenter call below casts to it.
 */
public class LikeShuFragment extends BaseFragment<SearchPresenter> implements BookListView,
        BookActionListener, SwipeRefreshLayout.OnRefreshListener {

    public RecyclerView likeShuList;
    public SwipeRefreshLayout swipeRefreshLayout;
    public TextView holeKanSHu;
    public TextView holeTingSHu;
    public TextView tvMore;
    public LoadingItem loading;
    public ImageView cover;
    public TextView tvCardName;
    public TextView tvCardAuthor;

    /**
     * Dispatches on the clicked view's id; tvSeeDetail does nothing until showShopBooks has set
     * cardBook.
     */
    public void clickItem(View v) {
        switch (v.getId()) {
            case R.id.tvSeeDetail:
                if (cardBook != null)
                    ShuContentActivity.start(getContext(), cardBook._id);
                break;
            case R.id.tvShowSearch:
                // Search mode is 1 when isBoy is true and 2 otherwise.
                ShuSearchActivity.start(getContext(), isBoy ? 1 : 2);
                break;
            case R.id.tvShowHistory:
                BookBroswActivity.start(getContext());
                break;
            case R.id.holeKanSHu:
                isListening = false;
                holeKanSHu.setSelected(true);
                holeTingSHu.setSelected(false);
                break;
            case R.id.holeTingSHu:
                isListening = true;
                holeKanSHu.setSelected(false);
                holeTingSHu.setSelected(true);
                break;
            case R.id.tvMore:
                TextView anchor = tvMore;
                View popupContent = LayoutInflater.from(getContext()).inflate(R.layout.operate_mgr, null);
                // The popup is created focusable, and computePopupLocation places it relative to
                // the tvMore anchor; with TOP | END gravity the x offset is measured from the
                // right edge.
                PopupWindow popupWindow = new PopupWindow(
                        popupContent,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        true
                );
                int[] coords = PopupPositionHelper.computePopupLocation(anchor, popupContent);
                popupWindow.setTouchable(true);
                popupWindow.setTouchInterceptor(LikeShuFragment::onTouchIntercept);
                popupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.END, coords[0], coords[1]);

                // Manage opens HandleShuActivity; each popup handler dismisses the popup after
                // acting.
                TextView tManagerOrRemove = popupContent.findViewById(R.id.tvManageAll);
                tManagerOrRemove.setOnClickListener(v1 -> {
                    HandleShuActivity.start(getContext());
                    popupWindow.dismiss();
                });
                TextView tDis = popupContent.findViewById(R.id.tvOpenMode);
                ImageView iDistype = popupContent.findViewById(R.id.listMode);
                // Label and icon follow the stored mode: with list mode on, book_open_mode1 and
                // the grid icon are shown, otherwise book_open_mode and the list icon.
                boolean listMode = AdTimer.isSelfListMode();
                tDis.setText(listMode ? R.string.book_open_mode1 : R.string.book_open_mode);
                iDistype.setImageResource(listMode ? R.mipmap.ic_main_grid : R.mipmap.ic_main_list);
                tDis.setOnClickListener(v12 -> {
                    // The inverted mode is saved under SELF_LIST_MODE and the label and icon are
                    // updated in place; showBooks picks its adapter and layout from
                    // AdTimer.isSelfListMode on each call, so the list changes layout when
                    // reloaded books are shown.
                    boolean selfListMode = AdTimer.isSelfListMode();
                    selfListMode = !selfListMode;
                    AppPrefs prefs = AppPrefs.getInstance();
                    prefs.editor.putBoolean("SELF_LIST_MODE", selfListMode);
                    prefs.editor.commit();
                    tDis.setText(selfListMode ? R.string.book_open_mode1 : R.string.book_open_mode);
                    iDistype.setImageResource(selfListMode ? R.mipmap.ic_main_grid : R.mipmap.ic_main_list);
                    ((FavoritesPresenter) presenter).loadLocalBooks();
                    popupWindow.dismiss();
                });
                break;
        }
    }

    // never consumes the touch, so the popup handles it as usual
    public static boolean onTouchIntercept(View v, MotionEvent evt) {
        return false;
    }

    /**
     * Starts false to match initViews, which selects holeKanSHu.
     */
    public boolean isListening = false;
    public ShuLikeAdapter shuGridAdapter;
    public ShuLikeListAdapter shuListAdapter;
    /**
     * Book on the recommendation card; null until showShopBooks runs.
     */
    public HomeShopBook cardBook;

    @Override
    public void loadData(Bundle savedInstanceState) {
        ((FavoritesPresenter) presenter).syncFavorites();
        ((FavoritesPresenter) presenter).loadHotSearch();
    }

    /**
     * readed is set on the passed Book before either screen opens.
     */
    @Override
    public void onBookAction(Book book, int Action) {
        book.readed = true;
        if (isListening) {
            ReadDialogManager.getInstance().showReadDialog(book, getActivity());
        } else
            PaperActivity.start(getContext(), book);

    }

    /**
     * Asks for confirmation before deleting; confirming deletes the book and reloads local books,
     * and cancelling does nothing.
     */
    @Override
    public void onBookSelected(Book book) {
        ConfirmDialog dialog = new ConfirmDialog(getActivity());
        dialog.showName(R.string.delete_shu_title);
        dialog.contentText.setText(R.string.delete_shu_content);
        dialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                AppUtils.deleteBook(book);
                ((FavoritesPresenter) presenter).loadLocalBooks();
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }

    @Override
    public void showBooks(List<Book> books) {
        // Both spinners are stopped first, so a null or empty result still ends the refresh and
        // loading state.
        swipeRefreshLayout.setRefreshing(false);
        loading.finishLoading();
        if (books == null) {
            books = new ArrayList<>();
        }
        // The loop checks whether any entry is already an add entry, so it isn't added twice: four
        // liked books without one become five entries with the add entry last, while a list
        // already holding one is left as is.
        boolean addItem = false;
        for (int i = 0; i < books.size(); i++) {
            if (books.get(i).isAdd)
                addItem = true;
        }
        // trailing "add" entry shown after the liked books
        if (!addItem) {
            Book book = new Book();
            book.isAdd = true;
            // The add entry is appended to the list passed in, so the caller's list is changed
            // too.
            books.add(book);
        }
        // New adapters are built on every call; only the one matching the stored mode is attached.
        shuListAdapter = new ShuLikeListAdapter(this);
        shuGridAdapter = new ShuLikeAdapter(this);
        if (AdTimer.isSelfListMode()) {
            likeShuList.setAdapter(shuListAdapter);
            // canScrollVertically returns false, so the RecyclerView never scrolls vertically by
            // itself; the same holds for the grid below.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext()) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            likeShuList.setLayoutManager(linearLayoutManager);
            shuListAdapter.setBooks(books);
        } else {
            likeShuList.setAdapter(shuGridAdapter);
            // Three columns: seven entries fill three rows, the last with one item.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            likeShuList.setLayoutManager(gridLayoutManager);
            shuGridAdapter.setBooks(books);
        }

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        swipeRefreshLayout.setOnRefreshListener(this);
        loading.setEmptyText(getString(R.string.no_shu_liked));
        // Retry shows the loading state again and reruns the same two loads as loadData, in the
        // other order.
        loading.setOnRetryClickListener(view -> {
            loading.showLoading();
            ((FavoritesPresenter) presenter).loadHotSearch();
            ((FavoritesPresenter) presenter).syncFavorites();
        });
        holeKanSHu.setSelected(true);
        holeTingSHu.setSelected(false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registration happens before super.onCreate creates the presenter, which is why
        // refreshLikeShu checks presenter for null; onDestroy unregisters.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_like_shu;
    }

    @Override
    public FavoritesPresenter createPresenter() {
        return new FavoritesPresenter();
    }

    @Override
    public void onRefresh() {
        ((FavoritesPresenter) presenter).syncFavorites();
        ((FavoritesPresenter) presenter).loadHotSearch();
    }

    @Override
    public void onLoading() {
        ((FavoritesPresenter) presenter).loadLocalBooks();
    }

    /**
     * Any Placeholder posted on the default EventBus reloads the local books, delivered on the
     * main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshLikeShu(Placeholder event) {
        if (presenter != null) {
            ((FavoritesPresenter) presenter).loadLocalBooks();
        }
    }

    /**
     * The host must be MainActivity, since getActivity is cast to it; page 2 is selected through
     * selectPageInstant.
     */
    @Override
    public void onLoaded() {
        ((MainActivity) getActivity()).selectPageInstant(2);
    }

    @Override
    public void showShopBooks(List<HomeShopBook> models) {
        // The pick draws from the first 15 entries and falls back to index 0 when the list is
        // shorter. For example, pick=12 with 5 models picks the first one. An empty list throws.
        int pick = new Random().nextInt(15);
        cardBook = models.get(pick < 0 || pick >= models.size() ? 0 : pick);
        AppUtils.loadCover(cardBook.cover, cover);
        // Book name and author pass through AppUtils.translateText before display, while the cover
        // is loaded from cardBook.cover into the cover view.
        tvCardName.setText(AppUtils.translateText(cardBook.bookName));
        tvCardAuthor.setText(AppUtils.translateText(cardBook.authorName));
    }
}
