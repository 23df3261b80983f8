/*
 * Confirm-dialog listener for one singer item. Confirming calls the view's presenter saveLocally
 * with 0 and the stored position; cancelling does nothing.
 */
package app.view;

import com.elnonor.voicebook.view.SingerContentView;

import app.dialog.ConfirmDialog;

public class SingerItemListener implements ConfirmDialog.ConfirmListener {
    public final SingerContentView view;

    public final int position;
    public SingerItemListener(SingerContentView view, int position) {
        this.view = view;
        this.position = position;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onConfirm() {
        view.presenter.saveLocally(0, position);
    }
}
