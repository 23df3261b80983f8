/*
 * Resets the scroller's hint when its animation stops: on both end and cancel, it hides hintView
 * and sets hintAnimator to null. A cancel is also followed by an end callback, so the same two
 * steps simply run again.
 */
package app.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.elnonor.voicebook.view.RightGuideScroller;

public class GuideHintAnimatorListener
  extends AnimatorListenerAdapter
{

    public final RightGuideScroller scroller;

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        scroller.hintView.setVisibility(View.GONE);
        scroller.hintAnimator = null;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        super.onAnimationCancel(animator);
        scroller.hintView.setVisibility(View.GONE);
        scroller.hintAnimator = null;
    }

    public GuideHintAnimatorListener(RightGuideScroller scroller) {
        this.scroller = scroller;
    }
}
