package app.reader.core.ui.paper;

import android.view.View;
import android.view.animation.Animation;

import com.elnonor.voicebook.ui.activity.PaperActivity;

/** Hides the reader's top bar once it has slid out. */
public class TopOutListener extends PaperAnimationListener {
    public TopOutListener(PaperActivity activity) {
        super(activity);
    }

    /**
     * GONE, not INVISIBLE, so the bar no longer takes up layout space.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        activity.paperBar.setVisibility(View.GONE);
    }
}
