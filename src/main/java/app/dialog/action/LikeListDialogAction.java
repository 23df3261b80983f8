package app.dialog.action;

import com.elnonor.voicebook.adapter.ShuLikeListAdapter;
import com.elnonor.voicebook.newbeans.Book;

/** The shelf book sheet's actions for the shelf's list view. */
public class LikeListDialogAction extends LikeDialogAction {
    public LikeListDialogAction(ShuLikeListAdapter adapter, Book book, boolean isLike) {
        // Same actions as LikeDialogAction, reported through the list adapter's listener.
        super(adapter.listener, book, isLike);
    }
}
