/*
 * Loads one page of books for a tag narrowed by two text values, showing a cached first page while
 * the network request runs. A pool thread reads the cache and posts the result to the main thread.
 * The network response then replaces that list, and a non-sync first page is written back. The
 * requesting flag allows one load at a time and is cleared on success or error. Each subscription
 * is added to disposables.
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
import app.mvp.contract.BookCategoryListView;
import app.mvp.contract.GlobalPresenter;
import app.utils.AppUtils;

import io.reactivex.disposables.CompositeDisposable;

public class TagBookPresenter extends BasePresenter<BookCategoryListView> implements GlobalPresenter {

    /**
     * While true, further loadTagBooks calls return at once; onNext and onError clear it.
     */
    public boolean requesting;
    /**
     * Last list from the cache or the network, shared by the cache callback and the observer.
     */
    public BookCategoryList cachedList;
    /**
     * Collects every subscription made by loadTagBooks.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void start() {

    }

    public void loadTagBooks(int tagId, String major, String minor, int start,
                             int limit, boolean isSync) {
        if (requesting) return;
        requesting = true;
        // The key uses the untranslated texts, while the request uses translated ones. For
        // example, tagId 5 gives "TAG_BOOK_KEY5_" then major, "_" and minor, with no separator
        // after the prefix.
        String key = "TAG_BOOK_KEY" + tagId + "_" + major + "_" + minor;
        String finalMajor = AppUtils.translateText(major);
        String finalMinor = AppUtils.translateText(minor);

        ThreadPool.execute(() -> {
            cachedList = (BookCategoryList) CacheStore.getInstance(BaseApplication.instance).readObject(key);
            Runnable runnable =
                    () -> {
                        if (!isSync) {
                            // Here the first page is start 0, and only non-sync loads show the
                            // cache.
                            if (start == 0 && (cachedList != null && cachedList.books != null
                                    && !cachedList.books.isEmpty())) {
                                view.showCategoryList(cachedList, true);
                            }
                        }
                    };
            ThreadPool.mainHandler.post(runnable);
        });

        NewNetwork.instance().loadTagShu(tagId, finalMajor, finalMinor, start, limit)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onNext(@NonNull Object data) {
                        cachedList = (BookCategoryList) data;
                        if (!isSync) {
                            // An empty non-sync reply shows loading. For the first page it is
                            // still written to the cache below.
                            if (isListEmpty(cachedList)) {
                                view.showLoading();
                            } else {
                                view.showCategoryList(cachedList, start == 0);
                            }
                            // Only the first page is written under the key, which has no offset;
                            // it is the page shown from the cache.
                            if (start == 0) CacheStore.getInstance(BaseApplication.instance).writeObject(key, cachedList);
                        } else {
                            // Sync loads show the list even when it is empty and never write it to
                            // the cache.
                            view.showCategoryList(cachedList, start == 0);
                        }
                        requesting = false;
                    }

                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        requesting = false;
                        // An earlier cached or loaded list is shown in place of the error.
                        if (isListEmpty(cachedList)) {
                            view.showError();
                        } else {
                            view.showCategoryList(cachedList, start == 0);
                        }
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
    public final boolean isListEmpty(@NonNull BookCategoryList result) {
        return result == null || result.books == null || result.books.isEmpty();
    }
}
