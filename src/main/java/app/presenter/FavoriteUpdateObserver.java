/*
 * Applies update records from the server to the stored favorite books, then reloads the favorites
 * into the presenter and its view. For each record with an _id, the matching book row is read, its
 * chapter, time and count fields are compared and updated, and the row is written back. Records
 * with no stored book are skipped.
 */
package app.presenter;

import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.elnonor.voicebook.dbresponse.gen.BookDao;
import com.elnonor.voicebook.newbeans.Book;
import com.elnonor.voicebook.newbeans.self.FavoriteUPInfo;

import app.reader.core.BaseObserver;
import app.cache.util.DateUtils;
import app.db.AppDatabase;
import app.utils.AppUtils;
import lib.common.util.BookCacheTask;

import java.util.List;

public class FavoriteUpdateObserver extends BaseObserver {

    /**
     * Owning presenter; its favorites field is replaced and its view refreshed after the updates.
     */
    public final FavoritesPresenter presenter;
    /**
     * List handed in at construction and shown again by onError.
     */
    public final List favorites;

    public FavoriteUpdateObserver(FavoritesPresenter presenter, List list) {
        this.presenter = presenter;
        this.favorites = list;
    }

    @Override
    public void onNext(@NonNull Object obj) {
        // Each item must be a FavoriteUPInfo; null items and items with an empty _id are skipped.
        List<FavoriteUPInfo> upInfoList = (List<FavoriteUPInfo>) obj;
        for (FavoriteUPInfo upInfo : upInfoList) {
            if (upInfo != null && !TextUtils.isEmpty(upInfo._id)) {
                Book book = (Book) AppDatabase.getInstance()
                        .bookDao
                        .queryBuilder()
                        .where(BookDao.Properties._id.eq(upInfo._id))
                        .build().unique();
                if (book == null) continue;
                book.lastChapter = upInfo.lastChapter;
                // Marks the book updated when DateUtils.isTimeAfter holds for the stored and
                // received update times.
                if (DateUtils.isTimeAfter(book.updateTime, upInfo.updateTime))
                    book.bookHasUpdate = true;
                if (DateUtils.isTimeAfter(book.firstTime, upInfo.firstTime)) {
                    // A realSize of 0 falls back to chaptersCount. For example, realSize 0 and
                    // chaptersCount 120 against an incoming count of 100 gives 120 > 100, so the
                    // reading position goes back to 0.
                    int currentSize = book.realSize;
                    if (currentSize == 0)
                        currentSize = book.chaptersCount;
                    if (currentSize > upInfo.chaptersCount)
                        book.setCurrChar(0);
                    book.clearCacheFlag = true;
                }
                // The same size check runs again regardless of the times. A stored count above the
                // incoming one hands a BookCacheTask to AsyncTask.execute.
                int currentSize = book.realSize;
                if (currentSize == 0)
                    currentSize = book.chaptersCount;
                if (currentSize > upInfo.chaptersCount) {
                    AsyncTask.execute(new BookCacheTask(book));
                }
                // An empty incoming time leaves the stored one in place, while chaptersCount is
                // always overwritten.
                if (!TextUtils.isEmpty(upInfo.updateTime))
                    book.updateTime = upInfo.updateTime;
                if (!TextUtils.isEmpty(upInfo.firstTime))
                    book.firstTime = upInfo.firstTime;
                book.chaptersCount = upInfo.chaptersCount;
                AppDatabase.getInstance().bookDao.insertOrReplace(book);
            }
        }
        // Reloads from the database so the presenter sees the rows just written.
        this.presenter.favorites = AppUtils.loadFavoriteBooks();
        if (this.presenter.view != null) {
            this.presenter.view.showBooks(this.presenter.favorites);
        }
    }

    @Override
    public void onError(@NonNull Throwable th) {
        if (this.presenter.favorites != null && !this.presenter.favorites.isEmpty()) {
            this.presenter.view.showBooks(this.favorites);
        }
    }
}
