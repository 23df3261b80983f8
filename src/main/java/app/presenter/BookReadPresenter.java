/*
 * Holds one book, taken from an object cache by an intent key, and its chapter list, and keeps the
 * view, the local stores and the network in step. loadBookFromIntent leads to loadChapters, which
 * picks one of three paths: show the cached chapters, fetch them, or wipe the stored data and then
 * fetch. fetchChapters numbers each fetched chapter, stores the list through updateChapters and
 * clears the book's update flags. The book and chapters fields are shared by main-thread callbacks
 * and background tasks.
 */
package app.presenter;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.elnonor.voicebook.BaseApplication;
import com.elnonor.voicebook.bookcontainer.turnbean.ChapterInfo;
import com.elnonor.voicebook.booklocal.LocalShuData;
import com.elnonor.voicebook.booklocal.LocalShuService;
import com.elnonor.voicebook.newbeans.Book;
import com.elnonor.voicebook.newbeans.NewNetwork;
import com.elnonor.voicebook.newbeans.chapters.ListChapterRoot;
import com.leestudio.penguin.R;

import app.utils.AppUtils;
import app.reader.core.BaseObserver;
import app.cache.util.ChapterCacheUtils;
import app.cache.util.ObjectCache;
import app.cache.util.DateUtils;
import app.db.AppDatabase;
import app.mvp.base.BasePresenter;
import app.mvp.contract.BookDetailView;
import app.mvp.contract.ChapterPresenter;
import app.ads.ThreadPool;
import app.model.misc.Placeholder;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class BookReadPresenter extends BasePresenter<BookDetailView>
        implements ChapterPresenter {

    /**
     * Set in this class only by loadBookFromIntent; loadChapters and fetchChapters also write its
     * read time, size and flags.
     */
    public Book book;

    /**
     * Gets the subscription of each fetchChapters call through onSubscribe.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Replaced whole by the cache query, a network result or updateChapters, so it can be null
     * after a response with no list; getChapterCount allows for that.
     */
    public List<ChapterInfo> chapters = new ArrayList<>();

    @Override
    public void start() {

    }

    /**
     * The view gets the lookup result even when it is null; with no key, the book field keeps its
     * previous value.
     */
    public void loadBookFromIntent(Intent intent) {
        String shuKey = intent.getStringExtra("BOOKOTHERKEY");
        if (!TextUtils.isEmpty(shuKey)) {
            book = (Book) ObjectCache.getInstance().getValue(shuKey);
            view.showBook(book);
        }

        if (book != null) loadChapters();
    }

    /**
     * Records the read time and saves the book before choosing a path. For example, with 30 cached
     * chapters and both flags false, realSize becomes 30 and the list is shown with no request.
     * With an empty cache or bookHasUpdate set, the list is fetched. With clearCacheFlag set, only
     * the wipe-and-fetch branch below runs.
     */
    public void loadChapters() {
        chapters = ChapterCacheUtils.queryChapters(this.book._id);

        boolean isFavorite = AppUtils.isOnShelf(book._id);
        view.setFavorite(isFavorite);
        view.showMessage(book.bookName);
        // These are set before the pool task runs, so the saved and recent copies carry this read.
        book.readMills = System.currentTimeMillis();
        book.readTime = DateUtils.formatCurrentTime("yyyy-MM-dd HH:mm:ss");

        if (book != null) { ThreadPool.execute(() -> { AppUtils.saveBook(book); AppUtils.saveRecentBook(book); }); }
        // The cache is only used when it has chapters and the book is not flagged as updated.
        // Otherwise the list is fetched from the network.
        // A set clear-cache flag leaves both to the wipe below.
        boolean cacheAvailable = chapters != null && !chapters.isEmpty() && !book.bookHasUpdate && !book.clearCacheFlag;

        if (cacheAvailable) {
            book.realSize = chapters.size();
            view.showBookChapters(book, chapters);
        } else if (!book.clearCacheFlag) {
            fetchChapters();
        }

        // A set clear-cache flag wipes the stored chapters and cache, then refetches on a
        // background thread.
        if (book.clearCacheFlag) {
            // Runs off the main thread, and fetchChapters comes last, after the stored chapters
            // are removed; its results still reach the view on the main thread through observeOn.
            AsyncTask.execute(() -> {
                ChapterCacheUtils.deleteBook(book._id);
                AppUtils.saveBook(book);
                AppUtils.deleteChapters(book._id);
                fetchChapters();
            });
        }
    }

    /**
     * Static, so it needs no presenter; it writes the whole list in one transaction, replacing
     * rows with matching keys.
     */
    public static void saveChapters(List<ChapterInfo> chapterList) {
        AppDatabase.getInstance().chapterDao.insertOrReplaceInTx(chapterList);
    }

    /**
     * The toast shows on the caller's thread. The job stores the book id as URL, the cover as file
     * path, offset and count as the range, and the current time as order.
     */
    public void saveLocally(int offset, int count) {
        AppUtils.showToastRes(R.string.localize_shu_begin);
        ThreadPool.execute(() -> {
            LocalShuData localShuData = new LocalShuData();
            localShuData.setName(book.bookName);
            localShuData.setUrl(book._id);
            localShuData.setFilePath(book.cover);
            localShuData.setOffset(offset);
            localShuData.setLength(count);
            localShuData.setOrder(System.currentTimeMillis());

            LocalShuService.start(view.getCxt(), localShuData);
        });
    }

    /**
     * With more than 100 stored books (101, say), it posts LikeFailedNotifier to the main thread
     * and leaves the book unread; at 100 or fewer it proceeds. onFinish runs on the background
     * thread, not the main one.
     */
    public void markAsRead(OnFinishListener onFinish) {
        if (book == null) return;
        AsyncTask.execute(() -> {
            List<Book> bookList = AppDatabase.getInstance().bookDao
                    .queryBuilder().list();

            // More than 100 stored books: notify on the main thread and stop
            if (bookList.size() > 100) {
                ThreadPool.mainHandler.postDelayed(LikeFailedNotifier.INSTANCE, 0);
                return;
            }

            book.readed = true;
            AppUtils.saveBook(book);
            EventBus.getDefault().post(new Placeholder());
            // This runs on the AsyncTask background thread, so the view is told on the main thread.
            ThreadPool.mainHandler.post(() -> view.setFavorite(true));

            if (onFinish != null) onFinish.onFinish();
        });
    }

    /**
     * The in-memory list changes at once and the database write follows later, so readers of
     * chapters see the new list first.
     */
    public void updateChapters(List<ChapterInfo> chapterList) {
        this.chapters = chapterList;
        AsyncTask.execute(() -> saveChapters(chapterList));
    }

    public void fetchChapters() {
        NewNetwork.instance()
                .getChaptersData(book._id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onError(Throwable e) {
                        // A failed request falls back to the list already held; with none, the
                        // view only gets its loading state.
                        if (chapters != null && !chapters.isEmpty()) {
                            view.showBookChapters(book, chapters);
                        } else view.showLoading();
                    }

                    @Override
                    public void onNext(Object o) {
                        ListChapterRoot lcr = (ListChapterRoot) o;
                        // The ok flag only decides whether a toast shows, so a not-ok response
                        // that carries chapters still replaces the list.
                        if (lcr.chapterCon == null) return;

                        if (!lcr.ok) {
                            String msg = lcr.msg;
                            if (TextUtils.isEmpty(msg)) {
                                // An empty server message is replaced by a string resource.
                                msg = BaseApplication.getStringById(R.string.vote_faile_not_read);
                            }
                            AppUtils.showToast(msg);
                        }

                        chapters = lcr.chapterCon.chapterList;
                        if (chapters == null || chapters.isEmpty()) {
                            view.showLoading();
                            return;
                        }
                        book.realSize = chapters.size();

                        // Stamps each chapter with the book id and its zero-based position, so a
                        // 3-chapter list gets indexes 0, 1 and 2 before it is saved.
                        int index = 0;
                        while (index < chapters.size()) {
                            ChapterInfo bean = chapters.get(index);
                            bean.setId(book._id);
                            bean.setCurrIndex(index);
                            index++;
                        }

                        // Cleared only in memory, so a later loadChapters on this object takes the
                        // cache path if the cache query returns rows.
                        book.bookHasUpdate = false;
                        book.clearCacheFlag = false;

                        updateChapters(chapters);
                        // The list is stored before this check, so a book without a name still has
                        // its chapters saved but gets only a loading view.
                        if (book == null || TextUtils.isEmpty(book.bookName)) {
                            view.showLoading();
                            return;
                        }
                        view.showBookChapters(book, chapters);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }
                });

    }

    /**
     * Returns 0 when the list is null.
     */
    public int getChapterCount() {
        return this.chapters == null ? 0 : this.chapters.size();
    }

    /**
     * Posts the event from a background task, and only when a book is loaded.
     */
    public void notifyBookshelfChanged() {
        if (book != null) AsyncTask.execute(() -> EventBus.getDefault().post(new Placeholder()));
    }

    /**
     * Called by markAsRead after a successful mark, on a background thread.
     */
    public interface OnFinishListener {
        void onFinish();
    }
}
