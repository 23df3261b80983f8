/*
 * Runs the book search screen: on open it loads hot searches for the gender passed to start and
 * opens the keyboard, typing produces suggestions through SearchTextWatcher and SearchPresenter,
 * and a submitted keyword loads matching books. Three panels share one screen, and the methods
 * switch between them by toggling the visibility of shuSearchDecode, recyclerSearchHistory and
 * shuLoading. Every search path stores the keyword in the keyword field, adds it to saved history
 * and redraws the history tags before asking the presenter for books. Presenter callbacks fill the
 * adapters, and the retry button repeats the last book search from that same field.
 */
package com.elnonor.voicebook.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnonor.voicebook.adapter.AutoWordAdapter;
import com.elnonor.voicebook.adapter.NormalShuAdapter;
import com.elnonor.voicebook.adapter.SearchShuAdapter;
import com.elnonor.voicebook.newbeans.cates.CategoryBookData;
import com.elnonor.voicebook.newbeans.global.GlobalBook;
import com.elnonor.voicebook.newbeans.main.HomeShopBook;
import com.elnonor.voicebook.newbeans.search.SearchHotRoot;
import com.elnonor.voicebook.newbeans.search.SmartSearchList;
import com.elnonor.voicebook.ui.base.BaseActivity;
import com.elnonor.voicebook.view.customtag.TagItem;
import com.elnonor.voicebook.view.customtag.TagRootLayout;
import com.elnonor.voicebook.view.custsetting.LoadingItem;
import com.leestudio.penguin.R;

import app.ads.AdManager;
import app.listener.GlobalBookListener;
import app.listener.SelectionListener;
import app.listener.ShopBookSelectListener;
import app.mvp.contract.SearchResultPresenter;
import app.mvp.contract.SearchView;
import app.presenter.SearchPresenter;
import app.store.AppPrefs;
import app.book.core.ui.helper.HistoryLayoutManager;
import app.book.core.ui.helper.HotLayoutManager;
import app.book.core.ui.helper.SearchTextWatcher;
import app.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class ShuSearchActivity extends BaseActivity<SearchResultPresenter> implements SearchView, GlobalBookListener, SelectionListener, View.OnClickListener, ShopBookSelectListener {
    /**
     * 搜索文本框
     */
    public EditText shuSearchEdit;
    /**
     * 搜索文本清楚按钮
     */
    public ImageView ivShuSearchClean;
    /**
     * the recycler view show the hot search
     */
    public RecyclerView recyclerSearchHot;
    /**
     * the list of searched book
     */
    public RecyclerView rectckerSearchShu;
    /**
     * Despite its name, this list shows the live suggestions from autoWordAdapter; the saved
     * history is drawn by shuSearchHistoryTag.
     */
    public RecyclerView recyclerSearchHistory;
    public NormalShuAdapter hotAdapter;
    public SearchShuAdapter searchAdapter;
    public AutoWordAdapter autoWordAdapter;
    /**
     * the current search keyword
     */
    public String keyword;
    public LoadingItem shuLoading;
    public boolean fromHistory = false;
    /**
     * Filled from the KEY_GENDER extra in initData, defaulting to 1, and sent with every
     * hot-search request.
     */
    public int gender;

    /**
     * Holds the full hot list from the last showHotWords; the adapter gets only
     * randomPick(hotBooks, 10), so changeHot can reshuffle without a new request.
     */
    public List<HomeShopBook> hotBooks = new ArrayList<>();
    public TagRootLayout shuSearchHistoryTag;
    /**
     * 清楚搜索历史的记录
     */
    public TextView cleanShuSearchHistory;
    /**
     * if the search history is empty
     */
    public TextView shuHistoryIsEmpty;
    /**
     * view for decode the search book through search word
     */
    public View shuSearchDecode;
    public ImageView ivShuSearch;

    /**
     * Callers must use this method so that the gender reaches initData under the KEY_GENDER key.
     */
    public static void start(Context context, int gender) {
        Intent intent = new Intent(context, ShuSearchActivity.class);
        intent.putExtra("KEY_GENDER", gender);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_shu;
    }

    @Override
    public void initData() {
        gender = getIntent().getIntExtra("KEY_GENDER", 1);
        shuLoading.showLoading();
        ((SearchPresenter) presenter).loadHotSearch(gender);//加载热搜词汇
        // Retry repeats the book search for the current keyword, not the hot-search request;
        // setupViews installs the same action again.
        shuLoading.setOnRetryListener((v) -> {
            shuLoading.showLoading();
            ((SearchPresenter) presenter).loadCategoryBooks(keyword);
        });//加载图书搜索失败的逻辑
    }

    @Override
    public void setupViews() {
        AdManager.getInstance().showOtherInterstitial(this, "");
        shuSearchEdit.addTextChangedListener(new SearchTextWatcher(this));
        // Send, Done, or a hardware Enter key-down submits the search, and returning true consumes
        // the event, while any other action returns false and is left to the default handling.
        // Text here is trimmed but not checked for being empty, whereas the search button in click
        // skips blank input.
        shuSearchEdit.setOnEditorActionListener((v, actionId, event) -> {
            if ((actionId == EditorInfo.IME_ACTION_SEND) || (actionId == EditorInfo.IME_ACTION_DONE)
                    || (null != event && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction())) {
                //隐藏输入法
                AppUtils.hideKeyboard(shuSearchEdit);
                shuLoading.showLoading();
                search(shuSearchEdit.getText().toString().trim());
                return true;
            }
            return false;
        });
        //弹出输入法
        View editView = shuSearchEdit;
        if (editView != null) {
            editView.setFocusable(true);
            editView.setFocusableInTouchMode(true);
            editView.requestFocus();
            InputMethodManager imm = (InputMethodManager) editView.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(editView, InputMethodManager.SHOW_FORCED);
            }
        }
        //默认空白栏，显示热门搜索词条
        hotAdapter = new NormalShuAdapter(this);
        recyclerSearchHot.setLayoutManager(new HotLayoutManager(this, this));
        recyclerSearchHot.setAdapter(hotAdapter);
        //历史搜索
        refreshSearchHistory();
        //显示搜索列表
        searchAdapter = new SearchShuAdapter(this);
        // Results form a plain vertical list, so scrollToPosition(0) in showSearchBooks lands on
        // the first book.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rectckerSearchShu.setLayoutManager(manager);
        rectckerSearchShu.setAdapter(searchAdapter);
        //显示输入时的智能过滤结果
        autoWordAdapter = new AutoWordAdapter(this);
        recyclerSearchHistory.setLayoutManager(new HistoryLayoutManager(this, this));
        recyclerSearchHistory.setAdapter(autoWordAdapter);
        //显示加载按钮
        shuLoading.setEmptyText(getString(R.string.no_author_shu_list));//数据读取没有
        shuLoading.setOnRetryListener((v) -> {
            shuLoading.showLoading();
            ((SearchPresenter) presenter).loadCategoryBooks(keyword);
        });
        //设置搜索历史的逻辑：点击搜索，点击键盘搜索，点击搜索历史
        shuSearchHistoryTag.setOnTagClickListener(new TagItem.OnTagClickListener() {
            @Override
            public void onTagClick(int pos, String name) {
                // A history tag runs the same search as typing: the text box is filled with the
                // caret at its end, the suggestions are hidden, and search(name) records the term
                // in history again.
                ShuSearchActivity.this.fromHistory = true;
                AppUtils.hideKeyboard(shuSearchEdit);
                shuSearchEdit.setText(name);
                shuSearchEdit.setSelection(name.length());
                shuLoading.showLoading();
                shuLoading.setVisibility(View.VISIBLE);
                shuSearchDecode.setVisibility(View.GONE);
                recyclerSearchHistory.setVisibility(View.GONE);
                search(name);
            }

            @Override
            public void onTagLongPress(int pos, String name) {

            }

            @Override
            public void onTagRemove(int pos) {

            }

            @Override
            public void onTagSelect(int pos, String name) {

            }
        });
    }

    /**
     * Any view that has this activity as its OnClickListener requests a fresh hot list for the
     * stored gender; the result arrives in showHotWords.
     */
    @Override
    public void onClick(View v) {
        ((SearchPresenter) presenter).loadHotSearch(gender);
    }

    /**
     * refresh search history
     */
    public final void refreshSearchHistory() {
        // Null or empty history shows the empty hint, hides the clear button and sets an empty tag
        // list; otherwise the hint is hidden and the stored list becomes the tags.
        List<String> tags = AppUtils.getSearchHistory();
        if (null == tags || tags.isEmpty()) {//如果不存在搜索历史记录
            shuHistoryIsEmpty.setVisibility(View.VISIBLE);
            cleanShuSearchHistory.setVisibility(View.GONE);
            shuSearchHistoryTag.setTags(new ArrayList<>());
        } else {
            cleanShuSearchHistory.setVisibility(View.VISIBLE);
            shuHistoryIsEmpty.setVisibility(View.GONE);
            shuSearchHistoryTag.setTags(tags);
        }
    }

    @Override
    public SearchPresenter createPresenter() {
        return new SearchPresenter();
    }

    @Override
    public void showHotWords(SearchHotRoot wordsBeans) {
        // wordsBeans must not be null; hotBooks is replaced outright, and the adapter receives
        // randomPick(hotBooks, 10) rather than the whole list.
        shuLoading.showContent();
        hotBooks = wordsBeans.data;
        hotAdapter.setBooks(randomPick(hotBooks, 10));
    }

    @Override
    public void showSmartSearch(SmartSearchList searchList, String keyword) {
        // Suggestions replace the loading view only when at least one keyword comes back; a null
        // or empty result leaves the panels unchanged, so earlier suggestions stay on screen.
        if (null != searchList && null != searchList.keywords && !searchList.keywords.isEmpty()) {
            shuSearchDecode.setVisibility(View.VISIBLE);
            recyclerSearchHistory.setVisibility(View.VISIBLE);
            shuLoading.setVisibility(View.GONE);
            autoWordAdapter.setWords(searchList.keywords, keyword);
        }
    }

    @Override
    public void showSearchBooks(CategoryBookData booksResult, String keyword) {
        // A null result, null book list or empty list ends in showEmpty; otherwise the suggestions
        // are hidden, the list is replaced and scrolled to the top.
        shuLoading.showContent();
        if (null == booksResult || null == booksResult.books || booksResult.books.isEmpty()) {
            shuLoading.showEmpty();
        } else {
            shuLoading.setVisibility(View.VISIBLE);
            shuSearchDecode.setVisibility(View.GONE);
            recyclerSearchHistory.setVisibility(View.GONE);
            shuLoading.showContent();
            searchAdapter.setBooks(booksResult.books);
            rectckerSearchShu.scrollToPosition(0);
            // The highlight keyword comes from the keyword field set by search or onSelected, not
            // from the keyword parameter.
            searchAdapter.setKeyword(this.keyword);
        }
    }

    @Override
    public void onGlobalBookClick(GlobalBook globalBook, int pos) {
        // Both book callbacks open the detail screen with the book's _id; the list position is not
        // used.
        ShuContentActivity.start(this, globalBook._id);
    }

    @Override
    public void onShopBookSelected(HomeShopBook shopBook) {
        ShuContentActivity.start(this, shopBook._id);
    }

    @Override
    public void showLoading() {
        shuLoading.showError();
    }

    @Override
    public void showEmpty() {
        shuLoading.showError();
    }

    @Override
    public void showError() {
        shuLoading.showEmpty();
    }

    /**
     * the method to search book
     *
     * @param search the key word of this search
     */
    public final void search(String search) {
        // The results and their loading state take the place of the suggestions.
        shuLoading.setVisibility(View.VISIBLE);
        shuSearchDecode.setVisibility(View.GONE);
        recyclerSearchHistory.setVisibility(View.GONE);
        // The field must be set before the request, because showSearchBooks and the retry button
        // read it back.
        keyword = search;
        // History is written before refreshSearchHistory so the new term shows in the tags at
        // once.
        AppUtils.addSearchHistory(keyword);
        refreshSearchHistory();
        ((SearchPresenter) presenter).loadCategoryBooks(keyword);
    }

    @Override
    public void onSelected(String keyword, boolean isHistory) {
        // A picked suggestion follows the same steps as search, and also hides the keyboard and
        // copies the word into the text box with the caret at its end.
        ShuSearchActivity.this.fromHistory = true;
        this.keyword = keyword;
        AppUtils.hideKeyboard(shuSearchEdit);
        shuLoading.setVisibility(View.VISIBLE);
        shuSearchDecode.setVisibility(View.GONE);
        recyclerSearchHistory.setVisibility(View.GONE);
        AppUtils.addSearchHistory(keyword);
        refreshSearchHistory();
        shuSearchEdit.setText(keyword);
        shuSearchEdit.setSelection(keyword.length());
        shuLoading.showLoading();
        this.keyword = keyword;
        AppUtils.addSearchHistory(this.keyword);
        refreshSearchHistory();
        ((SearchPresenter) presenter).loadCategoryBooks(this.keyword);
    }

    @Override
    public void onBackPressed() {
        // Back first clears any typed text and stays on the screen; only an empty or
        // whitespace-only box leaves. For example, with "abc" typed, one back press clears it and
        // a second one closes the activity.
        if (TextUtils.isEmpty(shuSearchEdit.getText().toString().trim())) {
            super.onBackPressed();
        } else {
            shuSearchEdit.setText("");
        }
    }

    /**
     * Shared handler for the views bound in ShuSearchActivity_ViewBinding, which it tells apart by
     * id.
     */
    public void click(View v) {
        switch (v.getId()) {
            case R.id.ivShuSearchClean://清楚图书的搜索逻辑
                shuSearchEdit.setText("");
                break;
            case R.id.ivShuSearch: {
                String key = shuSearchEdit.getText().toString().trim();
                // Input that is blank after trimming is ignored, so the button never sends an
                // empty search.
                if (!TextUtils.isEmpty(key)) {
                    shuLoading.showLoading();
                    search(key);
                }
            }
            break;
            case R.id.changeHot:
                if (null != hotAdapter) {
                    // Reshuffles the hotBooks already loaded, with no network request; until
                    // showHotWords runs, this is the initial empty list.
                    hotAdapter.setBooks(randomPick(hotBooks, 10));
                }
                break;
            case R.id.cleanShuSearchHistory://清楚记录的逻辑
                // Clearing stores null under key_search_browser and resets the views directly
                // instead of calling refreshSearchHistory.
                AppPrefs.getInstance().putObject("key_search_browser", (Object) null);
                shuSearchHistoryTag.setTags(new ArrayList<String>());
                cleanShuSearchHistory.setVisibility(View.GONE);
                shuHistoryIsEmpty.setVisibility(View.VISIBLE);
                break;
            case R.id.ivBack:
                finish();
                break;
            default:
                break;
        }
    }
}
