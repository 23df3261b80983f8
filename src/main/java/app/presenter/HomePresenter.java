/*
 * Loads four home screen sections for a gender value: banner, hot tags, hot ranking and shop
 * books. Each section uses its own request. Every response is kept in a field so a later failed
 * request can show the last good data again. Requests run on the IO scheduler and results arrive
 * on the main thread. The load methods share no state and can be called in any order.
 */
package app.presenter;

import androidx.annotation.NonNull;

import com.elnonor.voicebook.newbeans.NewNetwork;
import com.elnonor.voicebook.newbeans.hotrank.HotRankRoot;
import com.elnonor.voicebook.newbeans.hotrank.HotTagRoot;
import com.elnonor.voicebook.newbeans.main.BannerRoot;
import com.elnonor.voicebook.newbeans.main.HomeShopRoot;

import app.reader.core.BaseObserver;
import app.mvp.base.BasePresenter;
import app.mvp.contract.RankPresenter;
import app.mvp.contract.RankView;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class HomePresenter extends BasePresenter<RankView> implements RankPresenter {
    /**
     * Last response of each section, reused when its next request fails.
     */
    public BannerRoot banner;
    public HotTagRoot hotTag;
    public HotRankRoot hotRank;
    public HomeShopRoot homeShop;

    @Override
    public void start() {
    }

    public void loadBanner(int gender) {
        NewNetwork.instance().loadShuShopBanner(gender)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {
                    @Override public void onNext(@NonNull Object data) {
                        banner = (BannerRoot) data;
                        view.showBanners(banner);
                    }

                    // The banner is the only section that calls showError when a failure comes
                    // with no earlier data.
                    @Override public void onError(@NonNull Throwable e) {
                        if (banner != null)
                            view.showBanners(banner);
                        else
                            view.showError();
                    }
                });
    }

    public void loadHotRank(int gender) {
        NewNetwork.instance().loadShuShopRank(gender)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver(){
                    @Override public void onNext(@NonNull Object data) {
                        hotRank = (HotRankRoot) data;
                        view.showHotRank(hotRank);
                    }

                    @Override public void onError(@NonNull Throwable e) {
                        // A rank failure with no earlier data leaves the view unchanged.
                        if (hotRank != null) view.showHotRank(hotRank);
                    }
                });
    }

    public void loadHotTag(int gender) {
        NewNetwork.instance().loadShuShopTag(gender)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver(){
                    @Override public void onNext(@NonNull Object data) {
                        hotTag = (HotTagRoot) data;
                        view.showHotTags(hotTag);
                    }

                    @Override public void onError(@NonNull Throwable e) {
                        // Likewise, a tag failure with no earlier data changes nothing.
                        if (hotTag != null) view.showHotTags(hotTag);
                    }
                });
    }

    public void loadHomeShop(int gender) {
        NewNetwork.instance().loadShuShopShu(gender)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver(){
                    @Override public void onNext(Object data) {
                        homeShop = (HomeShopRoot) data;
                        // This is the only section that checks for a null response and a null view
                        // before showing.
                        if (homeShop != null && view != null)
                            view.showHomeShop(homeShop);
                    }

                    @Override public void onError(Throwable throwable) {
                        // A failure before any response shows the loading state; later failures
                        // show the last shop data again.
                        if (homeShop == null) view.showLoading();
                        else view.showHomeShop(homeShop);
                    }
                });
    }
}
