/*
 * Handles the sheet's three items for one book: pin toggling, the detail screen and delete. Each
 * one dismisses the sheet first. Results go to the adapter's BookActionListener.
 */
package app.dialog.action;

import com.elnonor.voicebook.adapter.ShuLikeAdapter;
import com.elnonor.voicebook.newbeans.Book;
import com.elnonor.voicebook.ui.activity.ShuContentActivity;

import app.dialog.BookDialog;
import app.listener.BookActionListener;
import app.utils.AppUtils;

/** The shelf book sheet's actions, reported to the shelf through the adapter's listener. */
public class LikeDialogAction implements BookDialog.Action {
    private final BookActionListener listener;
    private final Book book;
    private final boolean isLike;

    public LikeDialogAction(ShuLikeAdapter adapter, Book book, boolean isLike) {
        this(adapter.listener, book, isLike);
    }

    protected LikeDialogAction(BookActionListener listener, Book book, boolean isLike) {
        this.listener = listener;
        this.book = book;
        this.isLike = isLike;
    }

    @Override
    public void onTop(BookDialog dialog) {
        dialog.dismiss();
        // When isLike is false, the pin item only closes the sheet.
        if (!isLike) return;
        AppUtils.setBookTop(book, !AppUtils.isBookTopped(book));
        // The listener is told to load again after the pin state has flipped.
        listener.onLoading();
    }

    @Override
    public void onInfo(BookDialog dialog) {
        dialog.dismiss();
        ShuContentActivity.start(dialog.getContext(), book._id);
    }

    @Override
    public void onDelete(BookDialog dialog) {
        dialog.dismiss();
        // Delete is reported as onBookSelected; what removal means is left to the listener.
        listener.onBookSelected(book);
    }
}
