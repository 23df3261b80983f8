/*
 * Builds one sex-specific shop page: a banner carousel, hot tags, a four-tab hot ranking, a daily
 * hot grid and a second book list, all loaded through a HomePresenter. setSexType must be called
 * before loading, because loadData sends sexType with each of its four requests. The presenter
 * answers through the show methods, which fill the adapters. showBanners and showError count
 * responses in loadedCount, and checkAllLoaded ends the refresh spinner and shows content once the
 * count reaches three. Book, banner and tag taps open the detail, tag or search screens, and the
 * more buttons switch MainActivity's page.
 */
package com.elnonor.voicebook.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.elnonor.voicebook.BaseApplication;
import com.elnonor.voicebook.adapter.HotDailyAdapter;
import com.elnonor.voicebook.adapter.NormalShuAdapter;
import com.elnonor.voicebook.adapter.SmallRankShuAdapter;
import com.elnonor.voicebook.newbeans.hotrank.HotRankRoot;
import com.elnonor.voicebook.newbeans.hotrank.HotTagRoot;
import com.elnonor.voicebook.newbeans.main.BannerRoot;
import com.elnonor.voicebook.newbeans.main.HomeBanner;
import com.elnonor.voicebook.newbeans.main.HomeShopBook;
import com.elnonor.voicebook.newbeans.main.HomeShopList;
import com.elnonor.voicebook.newbeans.main.HomeShopRoot;
import com.elnonor.voicebook.ui.activity.MainActivity;
import com.elnonor.voicebook.ui.activity.ShuContentActivity;
import com.elnonor.voicebook.ui.activity.ShuSearchActivity;
import com.elnonor.voicebook.ui.activity.ShuTagActivity;
import com.elnonor.voicebook.ui.base.BaseFragment;
import com.elnonor.voicebook.view.bgabanner.BGABanner;
import com.elnonor.voicebook.view.bookshadow.AppShadow;
import com.elnonor.voicebook.view.customtag.TagItem;
import com.elnonor.voicebook.view.customtag.TagRootLayout;
import com.elnonor.voicebook.view.custsetting.LoadingItem;

import app.utils.AppUtils;
import app.listener.ShopBookSelectListener;
import app.listener.ShopBookClickListener;
import app.mvp.contract.RankPresenter;
import app.mvp.contract.RankView;
import app.presenter.HomePresenter;

import java.util.ArrayList;
import java.util.List;

public class ShuShopSonFragment extends BaseFragment<RankPresenter> implements RankView, ShopBookClickListener, ShopBookSelectListener, SwipeRefreshLayout.OnRefreshListener {
    public BGABanner banner;
    public AppShadow bannerContainer;
    /**
     * sexType 1 is the male page and 2 the female one, as set by the parent fragment.
     */
    public int sexType;
    /**
     * Counts responses seen by checkAllLoaded; only the retry handler sets it back to zero.
     */
    public int loadedCount;
    /**
     * Null until showHotRank runs; the rank tabs read their lists from it.
     */
    public HotRankRoot hotRankRoot;
    public RecyclerView holeNetSearch;
    public LoadingItem homeLoading;
    public TextView hotRank1;
    public TextView hotRank2;
    public TextView hotRank3;
    public TextView hotRank4;
    public RecyclerView hotRankRecycler;
    public TagRootLayout hotTagsView;
    public List<HomeBanner> banners;
    public HotDailyAdapter hotDailyAdapter;
    public SmallRankShuAdapter smallRankAdapter;
    public NormalShuAdapter normalShuAdapter;
    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView todayRecomList;
    /**
     * Holds the four rank tab views in order, so a tab's index matches hotrank1 to hotrank4.
     */
    public List<TextView> rankTabs = new ArrayList<>();

    /**
     * Marks only the tab at index as selected, bold and 16sp; every other tab gets normal weight
     * at 14sp. An index outside 0 to 3 leaves all four unselected.
     */
    public final void selectRankTab(int index) {
        for (int i = 0; i < rankTabs.size(); i++) {
            TextView view = rankTabs.get(i);
            view.setSelected(i == index);
            view.setTypeface(i == index ? Typeface.defaultFromStyle(1) : Typeface.defaultFromStyle(0));
            view.setTextSize(i == index ? 16.0F : 14.0F);
        }
    }

    @Override
    public void loadData(Bundle bundle) {
        // Delegates to the no-argument loadData, which sends all four requests.
        loadData();
    }

    @Override
    public void showHotRank(HotRankRoot hotRankRoot) {
        this.hotRankRoot = hotRankRoot;
        // The first ranking is shown to match tab 0, selected in initViews; the other lists wait
        // for a tab click.
        smallRankAdapter.setBooks(hotRankRoot.hotrank1);
    }

    @Override
    public void showHotTags(HotTagRoot root) {
        if (root != null && root.hottag != null) {
            List<String> list = new ArrayList<>();
            for (int i = 0; i < root.hottag.size(); i++) {
                // Each tag goes through AppUtils.translateText and is wrapped as #tag#; the tag
                // click handler strips the marks again.
                list.add(new StringBuilder("#").append(AppUtils.translateText(root.hottag.get(i))).append("#").toString());
            }
            hotTagsView.setTags(list);
        }
    }

    @Override
    public void showBanners(BannerRoot root) {
        // Counted before the null check, so a banner response without data still moves toward the
        // three needed to end the spinner.
        checkAllLoaded();
        List<HomeBanner> data = root.data;
        if (data == null) {
            return;
        }
        banners = data;
        // Each banner image loads centre-cropped, with the default cover as both placeholder and
        // error image, and without a fade.
        banner.setAdapter((BGABanner.Adapter<ImageView, HomeBanner>) (bannerView, itemView, model, position) -> ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(BaseApplication.instance)
                .load(model.pictureUrl).placeholder(com.leestudio.penguin.R.mipmap.icon_def_cover))
                .error(com.leestudio.penguin.R.mipmap.icon_def_cover)).centerCrop()).dontAnimate()).into(itemView));
        banner.setData(banners, null);
    }

    @Override
    public void onShopBookClick(HomeShopBook book) {
        ShuContentActivity.start(getContext(), book._id);
    }

    @Override
    public void showHomeShop(HomeShopRoot root) {
        // A null root or null data shows the error state; otherwise each list is passed through
        // randomPick with a count of 8 and given to its adapter.
        swipeRefreshLayout.setRefreshing(false);
        if (root != null) {
            HomeShopList data = root.data;
            if (data != null) {
                List<HomeShopBook> list_hot = data.list_hot;
                List<HomeShopBook> list_over = data.list_over;
                normalShuAdapter.setBooks(randomPick(list_over, 8));
                hotDailyAdapter.setBooks(randomPick(list_hot, 8));
                homeLoading.showContent();
                return;
            }
        }
        homeLoading.showError();
    }

    public void setSexType(int sexType) {
        this.sexType = sexType;
    }

    @Override
    public void initViews(Bundle bundle) {
        // Vertical scrolling is turned off in all three lists, so none of them scrolls on its own.
        todayRecomList.setLayoutManager(new GridLayoutManager(getContext(), 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        hotDailyAdapter = new HotDailyAdapter(this);
        todayRecomList.setAdapter(hotDailyAdapter);
        hotRankRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        smallRankAdapter = new SmallRankShuAdapter(this);
        hotRankRecycler.setAdapter(smallRankAdapter);
        holeNetSearch.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        normalShuAdapter = new NormalShuAdapter(this);
        holeNetSearch.setAdapter(normalShuAdapter);
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The selected position indexes banners directly, so it relies on the carousel
                // pages following that list's order.
                List<HomeBanner> list = ShuShopSonFragment.this.banners;
                if (list != null && !list.isEmpty()) {
                    HomeBanner homeBanner = ShuShopSonFragment.this.banners.get(position);
                    // Tint the banner shadow with a color taken from the current picture
                    ((RequestBuilder) ((RequestBuilder) Glide.with(BaseApplication.instance).asBitmap()
                            .load(homeBanner.pictureUrl).placeholder(com.leestudio.penguin.R.color.colorD8D8D8))
                            .error(com.leestudio.penguin.R.mipmap.icon_def_cover)).into(new SimpleTarget() {
                        @Override
                        public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                            AppUtils.extractPaletteColors((Bitmap) resource, palette -> {
                                ShuShopSonFragment.this.bannerContainer.setShadowColor(palette.start);
                            });
                        }
                    });
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {}

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
        });
        // Banner taps open the detail screen with the banner's id field, where the book lists use
        // _id.
        banner.setDelegate((BGABanner.Delegate<ImageView, HomeBanner>) (bannerView, itemView, model, position) -> ShuContentActivity.start(getContext(),
                model.id));
        homeLoading.setOnRetryClickListener(view -> {
            // Retry resets the response count so the next three responses end the spinner again.
            loadedCount = 0;
            homeLoading.showLoading();
            loadData();
        });
        swipeRefreshLayout.setOnRefreshListener(this);
        rankTabs.add(hotRank1);
        rankTabs.add(hotRank2);
        rankTabs.add(hotRank3);
        rankTabs.add(hotRank4);
        // Tab 0 starts selected, matching the hotrank1 list that showHotRank shows.
        selectRankTab(0);
        hotTagsView.setOnTagClickListener(new TagItem.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                // replace drops every # in the text, including any inside the tag itself.
                String tag = text.replace("#", "");
                // sexType 1 is the male page.
                ShuTagActivity.start(ShuShopSonFragment.this.getContext(), tag, ShuShopSonFragment.this.sexType == 1);
            }

            @Override
            public void onTagRemoved(int position) {}

            @Override
            public void onTagLongClick(int position, String text) {}

            @Override
            public void onTagCrossClick(int position, String text) {}
        });
    }

    @Override
    public void onShopBookSelected(HomeShopBook book) {
        ShuContentActivity.start(getContext(), book._id);
    }

    /**
     * Rank tab clicks read hotRankRoot, so they do nothing until onHotRank has run.
     */
    public void click(View view) {
        int id = view.getId();
        if (hotRankRoot == null && id != com.leestudio.penguin.R.id.tvShowSearch && id != com.leestudio.penguin.R.id.hotRankingMore
                && id != com.leestudio.penguin.R.id.hotTagMore) return;
        // The search button opens search for this page's sexType; every other ID goes through the
        // switch.
        if (id != com.leestudio.penguin.R.id.tvShowSearch) {
            SmallRankShuAdapter adapter;
            List<HomeShopBook> rankList;
            // Each rank tab highlights itself and swaps its ranking list into the same small-rank
            // adapter.
            switch (id) {
                case com.leestudio.penguin.R.id.hotRank1:
                    selectRankTab(0);
                    adapter = this.smallRankAdapter;
                    rankList = hotRankRoot.hotrank1;
                    break;
                case com.leestudio.penguin.R.id.hotRank2:
                    selectRankTab(1);
                    adapter = this.smallRankAdapter;
                    rankList = hotRankRoot.hotrank2;
                    break;
                case com.leestudio.penguin.R.id.hotRank3:
                    selectRankTab(2);
                    adapter = this.smallRankAdapter;
                    rankList = hotRankRoot.hotrank3;
                    break;
                case com.leestudio.penguin.R.id.hotRank4:
                    selectRankTab(3);
                    adapter = this.smallRankAdapter;
                    rankList = hotRankRoot.hotrank4;
                    break;
                default:
                    switch (id) {
                        // Both more buttons switch the host to page 2, so this fragment must sit
                        // in MainActivity or the cast throws.
                        case com.leestudio.penguin.R.id.hotRankingMore:
                        case com.leestudio.penguin.R.id.hotTagMore:
                            ((MainActivity) getActivity()).switchPage(2);
                            return;
                        // Any other ID is ignored.
                        default:
                            return;
                    }
            }
            adapter.setBooks(rankList);
        } else {
            ShuSearchActivity.start(getContext(), sexType);
        }
    }

    @Override
    public void showLoading() {
        swipeRefreshLayout.setRefreshing(false);
        homeLoading.showError();
    }

    @Override
    public void showError() {
        // An error counts as a response, so the spinner still ends once three have arrived.
        checkAllLoaded();
    }

    @Override
    public void onRefresh() {
        // Pull-down refresh sends all four requests again without resetting loadedCount, so once
        // it has reached three, each counted response shows content at once.
        loadData();
    }

    @Override
    public int getLayoutId() {
        return com.leestudio.penguin.R.layout.fragment_shop_song_shu;
    }

    @Override
    public HomePresenter createPresenter() {
        return new HomePresenter();
    }

    /**
     * Sends the banner, hot tag, hot rank and shop requests for this page's sexType; the answers
     * come back through the show methods.
     */
    public final void loadData() {
        ((HomePresenter) presenter).loadBanner(sexType);
        ((HomePresenter) presenter).loadHotTag(sexType);
        ((HomePresenter) presenter).loadHotRank(sexType);
        ((HomePresenter) presenter).loadHomeShop(sexType);
    }

    // Stops the refresh indicator once three responses have arrived
    public final void checkAllLoaded() {
        // The test is at least three rather than exactly three, so extra responses keep showing
        // content.
        loadedCount++;
        if (loadedCount >= 3) {
            swipeRefreshLayout.setRefreshing(false);
            homeLoading.showContent();
        }
    }
}
