/*
 * Task for one star of a RotationRatingBar: it fills the star and may start a rotation animation.
 * The star whose index equals value receives the partial progress, and any other star is shown
 * full. The rotation runs only when the int index equals the float progress exactly, so only
 * whole-number progress can trigger it.
 */
package app.rating.view;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.elnonor.voicebook.view.ratingbar.RotationRatingBar;
import com.leestudio.penguin.R;

public class RotationStarRunnable implements Runnable {

    public final RotationRatingBar ratingBar;
    public final int index;
    public final double value;
    public final PartialStarView star;
    public final float progress;

    public RotationStarRunnable(RotationRatingBar ratingBar, int index, double value, PartialStarView star, float progress) {
        this.ratingBar = ratingBar;
        this.index = index;
        this.value = value;
        this.star = star;
        this.progress = progress;
    }

    @Override
    public void run() {
        // The int index is widened to double for this comparison, so a fractional value never
        // matches any index.
        if (index == value) {
            star.setProgress(progress);
        } else {
            star.showFull();
        }

        if (index == progress) {
            Animation rotate = AnimationUtils.loadAnimation(ratingBar.getContext(), R.anim.rotation);
            star.startAnimation(rotate);
        }
    }

}
