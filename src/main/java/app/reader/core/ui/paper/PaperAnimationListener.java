/*
 * Listener with empty callbacks that keeps the reader activity for subclasses, which override
 * onAnimationEnd to hide views.
 */
package app.reader.core.ui.paper;

import android.view.animation.Animation;

import com.elnonor.voicebook.ui.activity.PaperActivity;

/** A reader menu animation; subclasses act when it ends. */
public class PaperAnimationListener implements Animation.AnimationListener {
    /**
     * Protected so subclasses can reach the activity's views.
     */
    protected final PaperActivity activity;

    public PaperAnimationListener(PaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
