/*
 * Deletes the checked books of the manage screen when the user confirms. It copies the adapter's
 * list, then on the thread pool removes each checked book, its chapter records and its chapter
 * cache. Back on the main thread it reloads the list, resets the delete count to zero and posts a
 * Placeholder event for subscribers.
 */
package app.voice.core.ui.support;

import com.elnonor.voicebook.newbeans.Book;
import com.elnonor.voicebook.ui.activity.HandleShuActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import app.ads.ThreadPool;
import app.cache.util.ChapterCacheUtils;
import app.dialog.ConfirmDialog;
import app.model.misc.Placeholder;
import app.utils.AppUtils;

/** Deletes the checked books of the manage screen, with their cached chapters, then refreshes. */
public class DeleteBooksConfirmListener implements ConfirmDialog.ConfirmListener {
    private final HandleShuActivity activity;

    public DeleteBooksConfirmListener(HandleShuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // The copy is taken on the main thread, so the background loop walks a fixed snapshot
        // while loadLikedBooks later replaces the adapter's list.
        List<Book> books = new ArrayList<>(activity.adapter.books);
        ThreadPool.execute(() -> {
            for (Book book : books) {
                if (!book.check) continue;
                AppUtils.deleteBook(book);
                AppUtils.deleteChapters(book._id);
                ChapterCacheUtils.deleteBook(book._id);
            }
            // Screen updates are posted to the main handler because the loop above runs on a pool
            // thread.
            ThreadPool.mainHandler.post(() -> {
                activity.loadLikedBooks();
                activity.updateDeleteCount(0);
                EventBus.getDefault().post(new Placeholder());
            });
        });
    }

    @Override
    public void onCancel() {
    }
}
