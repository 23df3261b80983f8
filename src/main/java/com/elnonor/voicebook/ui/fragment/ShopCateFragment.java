/*
 * Drives a category and ranking page for one gender. initViews sets up seven lists nested in a
 * scroll view, each with vertical scrolling turned off, plus a ranking menu built from a string
 * array. loadData asks CategoryPresenter for the top banner and the category groups, which come
 * back through showBanners and showHomeTags to fill the grids, or through showError on failure.
 * Picking a ranking entry goes through onItemAction, which swaps the category layout for the
 * ranking list and has the presenter load that ranking into showRankList. sortType and cateName
 * record which view is showing so that retry reloads the same one.
 */
package com.elnonor.voicebook.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnonor.voicebook.adapter.RankShuAdapter;
import com.elnonor.voicebook.adapter.ShopNoCoverAdapter;
import com.elnonor.voicebook.adapter.ShopShuAdapter;
import com.elnonor.voicebook.adapter.StartRankAdapter;
import com.elnonor.voicebook.newbeans.cates.CateHomeItem;
import com.elnonor.voicebook.newbeans.cates.CateItemData;
import com.elnonor.voicebook.newbeans.cates.CategoryHomeTags;
import com.elnonor.voicebook.newbeans.main.BannerRoot;
import com.elnonor.voicebook.newbeans.main.HomeBanner;
import com.elnonor.voicebook.newbeans.rank.BookRank;
import com.elnonor.voicebook.newbeans.rank.BookRankList;
import com.elnonor.voicebook.ui.activity.ShuCateActivity;
import com.elnonor.voicebook.ui.activity.ShuContentActivity;
import com.elnonor.voicebook.ui.activity.ShuTagActivity;
import com.elnonor.voicebook.ui.base.BaseFragment;
import com.elnonor.voicebook.view.custsetting.LoadingItem;
import com.leestudio.penguin.R;

import app.utils.AppUtils;
import app.model.data.ItemData;
import app.listener.CateItemCheckListener;
import app.listener.CateItemClickListener;
import app.listener.ItemActionListener;
import app.listener.RankClickListener;
import app.mvp.contract.BookDetailPresenter;
import app.mvp.contract.HomeView;
import app.presenter.CategoryPresenter;

import java.util.ArrayList;
import java.util.List;

public class ShopCateFragment extends BaseFragment<BookDetailPresenter> implements HomeView, ItemActionListener, RankClickListener, CateItemCheckListener, CateItemClickListener {

    /**
     * gender picks the category set, 0 taking the male lists, and is passed to every presenter
     * call, so setGender has to run before loadData. sortType is the count of the ranking entry
     * last chosen, with 0 meaning the category view.
     */
    public int gender, sortType = 0;
    /**
     * Name of the ranking entry last chosen, reused when retrying.
     */
    public String cateName;

    public RecyclerView shopItemRecycler;
    public RecyclerView shopRecycler;
    public RecyclerView themeRecycler;
    public RecyclerView themeRecycler1;
    public RecyclerView themeRecycler2;
    public RecyclerView themeRecycler3;
    public RecyclerView rankintRecycler;
    public LoadingItem loading;
    public ImageView ivShopTop;

    public View catelayout;
    public ScrollView scrollview;

    public HomeBanner homeBanner;
    public RankShuAdapter rankShuAdapter;
    public StartRankAdapter startRankAdapter;

    //sort of category
    public ShopShuAdapter shopShuAdapter, themeShuAdapter;
    public ShopNoCoverAdapter themeNoCoverAdapter1, themeNoCoverAdapter2, themeNoCoverAdapter3;
    public List<CateHomeItem> cateHomeItems;

    public void setGender(int gender) {
        this.gender = gender;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shope_cate;
    }

    @Override
    public CategoryPresenter createPresenter() {
        return new CategoryPresenter();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Entry 0 is built with the flag true and index 0; entries 1 to 7 get a sort key plus
        // their index, and entries past index 7 are skipped. Keys repeat: entries 1 and 6 both
        // pass hot, and entries 2 and 7 both pass score.
        List<ItemData> itemDatas = new ArrayList<>();
        String[] rankTypes = getResources().getStringArray(R.array.shu_rank_texts);
        for (int i = 0; i < rankTypes.length; i++) {
            switch (i) {
                case 0:
                    itemDatas.add(new ItemData(rankTypes[i], true, i));
                    break;
                case 1:
                    itemDatas.add(new ItemData("hot", rankTypes[i], i));
                    break;
                case 2:
                    itemDatas.add(new ItemData("score", rankTypes[i], i));
                    break;
                case 3:
                    itemDatas.add(new ItemData("upnew", rankTypes[i], i));
                    break;
                case 4:
                    itemDatas.add(new ItemData("over", rankTypes[i], i));
                    break;
                case 5:
                    itemDatas.add(new ItemData("new", rankTypes[i], i));
                    break;
                case 6:
                    itemDatas.add(new ItemData("hot", rankTypes[i], i));
                    break;
                case 7:
                    itemDatas.add(new ItemData("score", rankTypes[i], i));
                    break;
            }
        }

        // Vertical scrolling is disabled in this and every list below, leaving all scrolling to
        // the enclosing ScrollView; the top and cover theme grids have 2 columns and the three
        // no-cover grids 3.
        shopRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        shopShuAdapter = new ShopShuAdapter(this, false);
        shopRecycler.setAdapter(shopShuAdapter);

        themeRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        themeShuAdapter = new ShopShuAdapter(this, true);
        themeRecycler.setAdapter(themeShuAdapter);

        themeRecycler1.setLayoutManager(new GridLayoutManager(getContext(), 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        themeNoCoverAdapter1 = new ShopNoCoverAdapter(this);
        themeRecycler1.setAdapter(themeNoCoverAdapter1);

        themeRecycler2.setLayoutManager(new GridLayoutManager(getContext(), 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        themeNoCoverAdapter2 = new ShopNoCoverAdapter(this);
        themeRecycler2.setAdapter(themeNoCoverAdapter2);

        themeRecycler3.setLayoutManager(new GridLayoutManager(getContext(), 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        themeNoCoverAdapter3 = new ShopNoCoverAdapter(this);
        themeRecycler3.setAdapter(themeNoCoverAdapter3);

        shopItemRecycler.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        startRankAdapter = new StartRankAdapter(this);
        startRankAdapter.setItems(itemDatas);
        shopItemRecycler.setAdapter(startRankAdapter);

        rankShuAdapter = new RankShuAdapter(this);
        rankintRecycler.setAdapter(rankShuAdapter);
        rankintRecycler.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        // Retry reloads whatever was last requested: the categories while sortType is 0, otherwise
        // the ranking named by cateName.
        loading.setRetryListener(view -> {
            loading.showLoading();
            if (sortType == 0) {
                ((CategoryPresenter) presenter).loadCategories(gender);
            } else {
                ((CategoryPresenter) presenter).loadRankBooks(cateName, gender);
            }
        });
    }

    /**
     * Two separate requests, answered through showBanners and showHomeTags.
     */
    @Override
    public void loadData(Bundle savedState) {
        ((CategoryPresenter) presenter).loadTopBanner(gender);
        ((CategoryPresenter) presenter).loadCategories(gender);
    }

    /**
     * Passes true for the flag when gender is 0, the same value that selects the male lists in
     * showHomeTags.
     */
    @Override
    public void onCateItemClick(CateItemData cateItemData) {
        //提示用户 男频还是女频的
        ShuTagActivity.start(getContext(), cateItemData.name, gender == 0);
    }

    /**
     * A checked item opens the tag screen, as onCateItemClick does; an unchecked one opens the
     * category screen for the same name.
     */
    @Override
    public void onCateItemChecked(CateItemData cateItemData, boolean ischecked) {
        if (ischecked) {
            ShuTagActivity.start(getContext(), cateItemData.name, gender == 0);
        } else {
            ShuCateActivity.start(getContext(), cateItemData.name, gender == 0);
        }
    }

    @Override
    public void showLoading() {

    }

    /**
     * Shows the loading view's error state, whose retry listener is set in initViews.
     */
    @Override
    public void showError() {
        loading.showError();
    }

    /**
     * Hides the spinner before the null checks, so a reply missing either gender's list, even the
     * one not in use, leaves the grids unchanged with nothing shown in their place.
     */
    @Override
    public void showHomeTags(CategoryHomeTags categoryHomeTags) {
        //对类别目录进行处理  进行显示便是
        loading.hide();
        if (categoryHomeTags == null || categoryHomeTags.male == null ||
                categoryHomeTags.female == null) {
            return;
        }
        cateHomeItems = gender == 0 ? categoryHomeTags.male : categoryHomeTags.female;
        // Past the empty check, indices 0 to 4 are read where the list holds them. Group 0 feeds
        // the top grid, 3 the cover theme grid, and 2, 1 and 4 the three no-cover grids, in that
        // order.
        if (cateHomeItems.isEmpty()) return;
        if (cateHomeItems.get(0).sorts != null) {
            shopShuAdapter.setItems(cateHomeItems.get(0).sorts);
        }
        if (cateHomeItems.size() > 3 && cateHomeItems.get(3).sorts != null) {
            themeShuAdapter.setItems(cateHomeItems.get(3).sorts);
        }
        if (cateHomeItems.size() > 2 && cateHomeItems.get(2).sorts != null) {
            themeNoCoverAdapter1.setItems(cateHomeItems.get(2).sorts);
        }
        if (cateHomeItems.size() > 1 && cateHomeItems.get(1).sorts != null) {
            themeNoCoverAdapter2.setItems(cateHomeItems.get(1).sorts);
        }
        if (cateHomeItems.size() > 4 && cateHomeItems.get(4).sorts != null) {
            themeNoCoverAdapter3.setItems(cateHomeItems.get(4).sorts);
        }
    }

    @Override
    public void onRankClick(BookRank bookRank) {
        ShuContentActivity.start(getContext(), bookRank._id);
    }

    /**
     * Only a null reply or a null book list shows the empty state; an empty list is passed to the
     * adapter as it is.
     */
    @Override
    public void showRankList(BookRankList bookRankList) {
        loading.hide();
        if (bookRankList == null || bookRankList.books == null) {
            loading.showEmpty();
            //判断为空的情况时候的显示
            return;
        }
        rankShuAdapter.setBooks(bookRankList.books);
    }

    /**
     * Stores the entry's count in sortType and branches on it. Above 0, it shows the ranking list,
     * hides the categories and loads that ranking by the entry's name. At 0 or less, it hides the
     * loader and brings the categories back without reloading them. Either way the scroll view
     * jumps to the top.
     */
    @Override
    public void onItemAction(ItemData data) {
        //执行排行榜的点击操作
        if ((sortType = data.count) > 0) {
            //表示排行榜现实
            loading.showLoading();
            cateName = data.name;
            catelayout.setVisibility(View.GONE);
            rankintRecycler.setVisibility(View.VISIBLE);
            ((CategoryPresenter) presenter).loadRankBooks(cateName, gender);
        } else {
            loading.hide();
            catelayout.setVisibility(View.VISIBLE);
            rankintRecycler.setVisibility(View.GONE);
        }
        scrollview.fullScroll(ScrollView.FOCUS_UP);
    }

    @Override
    public void showBanners(BannerRoot banners) {
        // Only the first banner is used; it is kept for click and its picture is loaded into the
        // top image.
        if (banners == null || banners.data == null || banners.data.isEmpty()) return;
        homeBanner = banners.data.get(0);
        AppUtils.loadCover(homeBanner.pictureUrl, ivShopTop);
    }

    /**
     * Opens the book of the banner kept by showBanners; before a banner arrives the tap does
     * nothing.
     */
    public void click(View view) {
        switch (view.getId()) {
            case R.id.ivShopTop:
                if (homeBanner != null) {
                    ShuContentActivity.start(getContext(), homeBanner.id);
                }
                break;
        }
    }
}
