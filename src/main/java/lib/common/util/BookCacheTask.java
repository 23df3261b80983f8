package lib.common.util;

import com.elnonor.voicebook.newbeans.Book;

import app.cache.util.ChapterCacheUtils;
import app.utils.AppUtils;

/**
 * Drops a book's cached chapters and chapter list, for a book whose chapters changed on the
 * server; the next open fetches them again.
 */
public class BookCacheTask implements Runnable {
    private final Book book;

    public BookCacheTask(Book book) {
        this.book = book;
    }

    @Override
    public void run() {
        // Both deletions use the book's id; the book itself is saved again, not removed.
        ChapterCacheUtils.deleteBook(book._id);
        AppUtils.saveBook(book);
        AppUtils.deleteChapters(book._id);
    }
}
