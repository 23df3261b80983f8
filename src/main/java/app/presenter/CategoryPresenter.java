/*
 * Loads three home-screen data sets: the top banner, the category tags and a rank list. Each
 * request runs on an IO thread and delivers its result on the main thread, and the last good value
 * of each is kept in a field. On error, each loader shows that field again. Only the rank list is
 * also restored from and written to CacheStore, keyed by platform and sort type.
 */
package app.presenter;

import androidx.annotation.NonNull;

import com.elnonor.voicebook.BaseApplication;
import com.elnonor.voicebook.newbeans.NewNetwork;
import com.elnonor.voicebook.newbeans.cates.CategoryHomeTags;
import com.elnonor.voicebook.newbeans.main.BannerRoot;
import com.elnonor.voicebook.newbeans.rank.BookRankList;

import app.reader.core.BaseObserver;
import app.store.CacheStore;
import app.mvp.base.BasePresenter;
import app.mvp.contract.BookDetailPresenter;
import app.mvp.contract.HomeView;
import app.ads.ThreadPool;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class CategoryPresenter extends BasePresenter<HomeView>
        implements BookDetailPresenter {

    /**
     * Last banner from loadTopBanner; if a request fails before any banner has arrived, nothing is
     * shown.
     */
    public BannerRoot cachedBanner;

    /**
     * Last category set from loadCategories; used as the fallback when a later request fails.
     */
    public CategoryHomeTags cachedCategories;

    public BookRankList cachedRank;

    @Override
    public void start() {

    }

    public void loadTopBanner(int channel) {
        NewNetwork.instance()
                .loadCateTopBanner(channel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (cachedBanner != null) {
                            view.showBanners(cachedBanner);
                        }
                    }

                    @Override
                    public void onNext(@NonNull Object o) {
                        BannerRoot data = (BannerRoot) o;
                        cachedBanner = data;
                        view.showBanners(data);
                    }
                });
    }

    public void loadCategories(int channelId) {
        NewNetwork.instance()
                .loadLocalCates()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onError(@NonNull Throwable e) {
                        // With no earlier result, the view only gets its loading state.
                        if (cachedCategories == null) {
                            view.showLoading();
                        } else {
                            view.showHomeTags(cachedCategories);
                        }
                    }

                    @Override
                    public void onNext(@NonNull Object o) {
                        cachedCategories = (CategoryHomeTags) o;
                        view.showHomeTags(cachedCategories);
                    }
                });
    }

    /**
     * The disk read on the pool and the request run at once, so onError shows the disk copy only
     * if the read has finished. A later network result overwrites the field either way.
     */
    public void loadRankBooks(String platform, int sortType) {
        ThreadPool.execute(() ->
                cachedRank = (BookRankList) CacheStore.getInstance(BaseApplication.instance).readObject("RANK_BOOK_KEY" + platform + sortType));

        NewNetwork.instance()
                .loadRankShus(platform, sortType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {

                    @Override
                    public void onError(Throwable e) {
                        // With neither a network result nor a stored copy, the view shows its
                        // error state.
                        if (cachedRank == null) view.showError();
                        else view.showRankList(cachedRank);
                    }

                    @Override
                    public void onNext(Object o) {
                        cachedRank = (BookRankList) o;
                        if (cachedRank != null && view != null)
                            view.showRankList(cachedRank);
                        // Written after the view update, under the same key read at the start, so
                        // the next call for this platform and sort type has a fallback.
                        ThreadPool.execute(() ->
                                CacheStore.getInstance(BaseApplication.instance).writeObject("RANK_BOOK_KEY" + platform + sortType, cachedRank));

                    }
                });
    }
}
