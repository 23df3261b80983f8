/*
 * Keeps one lazily created manager that owns the current ReadDialog. showReadDialog always builds
 * a fresh dialog for a book, resets today's text-reading counter when the stored day is not today,
 * requests the main interstitial and then shows the dialog. refreshReadDialog shows the existing
 * dialog again for the same activity, or rebuilds it from the book in CurrentBookHolder. Both
 * methods swallow every exception, so callers never see a failure.
 */
package app.ads;

import android.app.Activity;

import com.elnonor.voicebook.newbeans.Book;

import app.cache.util.DateUtils;
import app.dialog.ReadDialog;
import app.store.AdTimer;

/**
 * 阅读弹窗的管理
 */

public class ReadDialogManager {

    public ReadDialog dialog;

    /**
     * volatile is needed for the double-checked lock in getInstance, so that no thread sees a
     * partly built instance.
     */
    public volatile static ReadDialogManager instance;

    public static ReadDialogManager getInstance() {
        if (instance == null) {
            synchronized (ReadDialogManager.class) {
                if (instance == null) {
                    instance = new ReadDialogManager();
                }
            }
        }
        return instance;
    }

    public void showReadDialog(Book book, Activity activity) {
        try {
            dialog = new ReadDialog(activity);
            dialog.readView.setDestoryed(false);
            ReadDialog readDialog = dialog;
            readDialog.activity = activity;
            readDialog.book = book;
            readDialog.readView.bindBook(book, activity);
            // The counter starts again at zero on the first read of a new day; the stored day is
            // then set to today.
            if (!AdTimer.isTextReadToday()) {
                AdTimer.setTextTodayReadTime(0L);
                AdTimer.setTextToday(DateUtils.getToday());
            }

            AdManager.getInstance().showMainInterstitial(activity, "");
            readDialog.show();
        } catch (Exception e) {
        }
    }

    public void refreshReadDialog(Activity activity) {
        try {
            if (activity == null || activity.isFinishing()) {
                return;
            }

            if (dialog == null) {
                return;
            }

            if(dialog.isAttachedTo( activity)){
                if (!dialog.isShowing() && !activity.isFinishing()) {
                    dialog.readView.setDestoryed(false);
                    dialog.show();
                }
            } else {
                // When the dialog belongs to another activity, it is rebuilt from the held book.
                // With no held book, nothing is shown.
                Book book = CurrentBookHolder.getInstance().book;
                if(book != null){
                    showReadDialog(book, activity);
                }
            }
        } catch (Exception e) {
        }
    }
}
