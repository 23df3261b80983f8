/*
 * Task for one star of a ScaleRatingBar: it sets the star's fill and may play a scale-up then
 * scale-down pulse. The star whose index equals value gets the partial progress, and any other
 * star is shown full.
 */
package app.rating.view;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.elnonor.voicebook.view.ratingbar.ScaleRatingBar;
import com.leestudio.penguin.R;

public class ScaleStarRunnable implements Runnable {

    public final ScaleRatingBar ratingBar;
    public final int index;
    public final double value;
    public final PartialStarView star;
    public final float progress;

    public ScaleStarRunnable(ScaleRatingBar ratingBar, int index, double value, PartialStarView star, float progress) {
        this.ratingBar = ratingBar;
        this.index = index;
        this.value = value;
        this.star = star;
        this.progress = progress;
    }

    @Override
    public void run() {
        // The int index is widened to double, so only a whole-number value selects a star for
        // partial progress; that star receives progress, and setProgress shows a whole-number
        // progress as full.
        if (index == value) {
            star.setProgress(progress);
        } else {
            star.showFull();
        }

        // The scale animations run only when index exactly equals progress. The scale-down starts
        // when the scale-up has run its course.
        if (index == progress) {
            Animation scaleUp = AnimationUtils.loadAnimation(ratingBar.getContext(), R.anim.scale_up);
            Animation scaleDown = AnimationUtils.loadAnimation(ratingBar.getContext(), R.anim.scale_down);
            star.startAnimation(scaleUp);
            // The scale-down animation is loaded before the delay, and the lambda captures it for
            // the delayed start.
            star.postDelayed(() -> star.startAnimation(scaleDown), scaleUp.getDuration());
        }
    }

}
