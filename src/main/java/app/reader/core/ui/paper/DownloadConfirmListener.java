/*
 * On confirm, asks the activity's presenter to save chapters 0 through lastIndex for offline
 * reading; cancel does nothing.
 */
package app.reader.core.ui.paper;

import com.elnonor.voicebook.ui.activity.PaperActivity;

import app.dialog.ConfirmDialog;
import app.presenter.BookReadPresenter;

/** Confirms the offline download of the book up to its last chapter. */
public class DownloadConfirmListener implements ConfirmDialog.ConfirmListener {
    private final PaperActivity activity;
    private final int lastIndex;

    public DownloadConfirmListener(PaperActivity activity, int lastIndex) {
        this.activity = activity;
        this.lastIndex = lastIndex;
    }

    /**
     * The presenter must be a BookReadPresenter; the range always starts at the first chapter.
     */
    @Override
    public void onConfirm() {
        ((BookReadPresenter) PaperActivity.presenterOf(activity)).saveLocally(0, lastIndex);
    }

    @Override
    public void onCancel() {
    }
}
