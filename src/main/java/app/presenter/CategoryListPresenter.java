/*
 * Loads one page of books for a category narrowed by three text values, showing a cached first
 * page while the network request runs. A pool thread reads the cache and posts what it finds to
 * the main thread. The network response then replaces that list and refreshes the view, and a
 * non-sync first page is written back under the same key. The requesting flag lets only one load
 * run at a time and is cleared on success or error. Each subscription goes into disposables.
 */
package app.presenter;

import androidx.annotation.NonNull;

import com.elnonor.voicebook.BaseApplication;
import com.elnonor.voicebook.newbeans.NewNetwork;
import com.elnonor.voicebook.newbeans.cates.BookCategoryList;

import app.reader.core.BaseObserver;
import app.ads.ThreadPool;
import app.store.CacheStore;
import app.mvp.base.BasePresenter;
import app.mvp.contract.BookCategoryPresenter;
import app.mvp.contract.BookCategoryView;
import app.utils.AppUtils;

import io.reactivex.disposables.CompositeDisposable;

public class CategoryListPresenter extends BasePresenter<BookCategoryView> implements BookCategoryPresenter {

    /**
     * Collects every subscription made by loadCateBooks, added in onSubscribe.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Set before a load starts and cleared in onNext or onError; while it is true, further
     * loadCateBooks calls return at once.
     */
    public boolean requesting;
    /** Whether the last page came back short, so there is nothing more to load. */
    public boolean noMore;
    /**
     * Last list seen, from the cache or the network; the cache callback and the observer both read
     * and replace it.
     */
    public BookCategoryList cateList;

    @Override
    public void start() {
    }

    public void loadCateBooks(int cateId, String major, String minor, String minorLabel, int start, int limit, boolean isSync) {
        if (requesting) return;
        major = AppUtils.translateText(major);
        minor = AppUtils.translateText(minor);
        minorLabel = AppUtils.translateText(minorLabel);

        requesting = true;
        // The key holds the translated texts but no page offset, e.g. cateId 7 gives
        // "CATE_BOOK_KEY_7_" followed by the three values joined with "_".
        String key = "CATE_BOOK_KEY" + "_" + cateId + "_" +  major + "_" + minor + "_" + minorLabel;
        String finalMajor = major;
        String finalMinor = minor;
        String finalMinorLabel = minorLabel;
        ThreadPool.execute(() -> {
            cateList = (BookCategoryList) CacheStore.getInstance(BaseApplication.instance).readObject(key);
            Runnable runnable =
                    () -> {
                        if (!isSync) {
                            // Cached data is shown only for the first page, which is start 1 here,
                            // and only for non-sync loads. Nothing orders this post against the
                            // network callback.
                            if (start == 1 && (cateList != null && cateList.books != null &&
                                    !cateList.books.isEmpty())) {
                                view.showBookCategories(cateList, true);
                            }
                        }
                    };
            ThreadPool.mainHandler.post(runnable);
        });
        NewNetwork.instance().getCateShus(cateId, finalMajor, finalMinor, finalMinorLabel, start, limit)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onNext(@NonNull Object data) {
                        cateList = (BookCategoryList) data;
                        // With limit 20, a reply of 12 books sets noMore; exactly 20 books leaves
                        // it false.
                        noMore = isEmpty(cateList) || cateList.books.size() < limit;
                        if (!isSync) {
                            if (isEmpty(cateList)) view.showEmpty();
                            else view.showBookCategories(cateList, start == 1);
                        } else {
                            // Sync loads pass the list to the view even when it is empty.
                            view.showBookCategories(cateList, start == 1);
                        }
                        // Only a non-empty first page from a non-sync load is stored, so an empty
                        // reply never overwrites a cached list.
                        if (!isSync && start == 1 && !isEmpty(cateList)) {
                            CacheStore.getInstance(BaseApplication.instance).writeObject(key, cateList);
                        }
                        requesting = false;
                    }

                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        requesting = false;
                        // cateList may still hold the cached list or an earlier page, which is
                        // shown in place of the error.
                        if (isEmpty(cateList)) view.showError();
                        else view.showBookCategories(cateList, start == 1);
                    }

                    @Override
                    public void onSubscribe(@NonNull io.reactivex.disposables.Disposable d) {
                        disposables.add(d);
                    }
                });
    }

    /**
     * Returns true for a null list, null books or no books.
     */
    public final boolean isEmpty(@NonNull BookCategoryList result) {
        return result == null || result.books == null || result.books.isEmpty();
    }
}
