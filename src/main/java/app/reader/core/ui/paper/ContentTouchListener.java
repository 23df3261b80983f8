package app.reader.core.ui.paper;

import android.view.View;

import com.elnonor.voicebook.bookcontainer.ContentPage;
import com.elnonor.voicebook.ui.activity.PaperActivity;

/**
 * The reader's page touches: a centre tap shows or hides the menu; while the menu, the auto-turn
 * panel or the unlock gate is up, a touch only hides the menu and turns no page.
 */
public class ContentTouchListener implements ContentPage.PageTouchListener {
    private final PaperActivity activity;

    public ContentTouchListener(PaperActivity activity) {
        this.activity = activity;
    }

    private boolean menuShown() {
        // The auto-turn panel counts as a menu even while the settings view is hidden.
        return activity.paperSetting.getVisibility() == View.VISIBLE || activity.paperRootView.isAutoTurnVisible();
    }

    @Override
    public boolean onTouch() {
        if (menuShown()) {
            PaperActivity.hideMenuOf(activity);
            // False turns no page. The touch only hides the menu.
            return false;
        }
        // While the unlock gate is up, touches turn no page.
        return activity.paperUnlock.getVisibility() != View.VISIBLE;
    }

    @Override
    public void center() {
        if (menuShown()) {
            PaperActivity.hideMenuOf(activity);
        } else if (activity.paperUnlock.getVisibility() != View.VISIBLE) {
            activity.showMenu();
        }
    }
}
