/*
 * Full-screen dialog that holds the listening view and receives its events as the SingerListener.
 * It remembers the activity it was built over, so callers can check which screen owns it. Back
 * presses go through the view's confirm check before close runs.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import com.elnonor.voicebook.bookservice.SingerService;
import com.elnonor.voicebook.newbeans.Book;
import com.elnonor.voicebook.view.SingerContentView;
import com.leestudio.penguin.R;

import app.ads.BgmPlayer;

/** The listening sheet over the host activity, holding the listening view. */
public class ReadDialog extends Dialog implements SingerContentView.SingerListener {
    public final SingerContentView readView;
    public Activity activity;
    public Book book;

    public ReadDialog(Activity activity) {
        super(activity, R.style.MyDialog);
        this.activity = activity;
        setContentView(R.layout.dialog_read);
        readView = findViewById(R.id.readView);
        readView.setSingerListener(this);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Plain identity check against the activity given at construction.
     */
    public boolean isAttachedTo(Activity other) {
        return activity == other;
    }

    /** Saves the place, stops the speech and the music, and closes. */
    public void close() {
        // The place is saved first, while the view and its state are still live, before the
        // service and the music are stopped and the dialog is dismissed.
        readView.saveProgress();
        readView.releaseReceiver();
        SingerService.sendQuit(getContext());
        BgmPlayer.getInstance().stop();
        dismiss();
    }

    @Override
    public void onBackPressed() {
        // The dialog closes only when the view's check returns true; otherwise it stays open.
        if (readView.confirmSaveBeforeExit()) close();
    }
}
