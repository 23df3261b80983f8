/*
 * Keeps the user's favorite books and the hot search words for a book list view. syncFavorites
 * loads favorites from the database on a pool thread, then on the main thread sends all their ids
 * in one request whose reply FavoriteUpdateObserver applies. loadLocalBooks only reloads and shows
 * them. The favorites field is written on pool threads and read on the main thread.
 */
package app.presenter;

import com.elnonor.voicebook.newbeans.Book;
import com.elnonor.voicebook.newbeans.NewNetwork;
import com.elnonor.voicebook.newbeans.search.SearchHotRoot;

import app.reader.core.BaseObserver;
import app.ads.ThreadPool;
import app.store.AdTimer;
import app.mvp.base.BasePresenter;
import app.mvp.contract.SearchPresenter;
import app.mvp.contract.BookListView;
import app.utils.AppUtils;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class FavoritesPresenter extends BasePresenter<BookListView> implements SearchPresenter {
    /**
     * Starts as an empty list; each load and FavoriteUpdateObserver replace it.
     */
    public List<Book> favorites;
    public SearchHotRoot hotSearch;

    public FavoritesPresenter() {
        favorites = new ArrayList<>();
    }

    public void syncFavorites() {
        ThreadPool.execute(() -> {
            // Also stores the list in the field; the loop below reads its own copy of it.
            final List<Book> dbLocalFavorites = favorites = AppUtils.loadFavoriteBooks();
            Runnable runnable = () -> {
                // With no favorites no request is made, and the view gets the list directly, even
                // when it is null.
                if (dbLocalFavorites != null && !dbLocalFavorites.isEmpty()) {
                    StringBuilder builder = new StringBuilder();
                    final String separator = ",";
                    // Joins the ids with commas and no trailing one, so ids a, b, c give "a,b,c";
                    // each book's check flag is cleared on the way.
                    for (int i = 0; i < dbLocalFavorites.size(); i++) {
                        Book book = dbLocalFavorites.get(i);
                        book.check = false;
                        int last = dbLocalFavorites.size() - 1;
                        builder.append(book._id);
                        if (i != last) builder.append(separator);
                    }

                    NewNetwork.instance().getFavoriteBooksUpInfo(builder.toString())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new FavoriteUpdateObserver(FavoritesPresenter.this, dbLocalFavorites));
                } else {
                    view.showBooks(dbLocalFavorites);
                }
            };
            ThreadPool.mainHandler.post(runnable);
        });
    }

    @Override
    public void start() {
    }

    public void loadHotSearch() {
        // Sends 1 when AdTimer.isBoy() is true, otherwise 2.
        int gender = (AdTimer.isBoy()) ? 1 : 2 ;
        NewNetwork.instance().getHotSearch(gender)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {
                    @Override public void onNext(Object data) {
                        hotSearch = (SearchHotRoot) data;
                        // A response with null data still replaces hotSearch but leaves the view
                        // unchanged.
                        if (hotSearch.data != null) view.showShopBooks(hotSearch.data);
                    }

                    @Override public void onError(Throwable throwable) {
                        // Falls back on the last response only when it had data.
                        if (hotSearch != null && hotSearch.data != null)
                            view.showShopBooks(hotSearch.data);
                    }
                });
    }

    public void loadLocalBooks() {
        ThreadPool.execute(() -> {
            favorites = AppUtils.loadFavoriteBooks();
            Runnable runnable =
                    () -> view.showBooks(favorites);
            ThreadPool.mainHandler.post(runnable);
        });
    }
}
