package app.reader.core.ui.paper;

import android.view.View;
import android.view.animation.Animation;

import com.elnonor.voicebook.ui.activity.PaperActivity;

/** Hides the reader's bottom menu once it has slid out and restores the reading bars. */
public class BottomOutListener extends PaperAnimationListener {
    public BottomOutListener(PaperActivity activity) {
        super(activity);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.paperRootView.setVisibility(View.GONE);
        activity.paperSetting.setVisibility(View.GONE);
        // The bars come back only once the slide-out has ended and both menu views are hidden.
        activity.applyStatusBar();
    }
}
