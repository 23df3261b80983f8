/*
 * Resets the scroller's guide arrow when its animation stops: on both end and cancel, it hides
 * arrowView and sets arrowAnimator to null. A cancel is also followed by an end callback, so this
 * cleanup runs twice; repeating both steps changes nothing.
 */
package app.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.elnonor.voicebook.view.RightGuideScroller;

public class GuideArrowAnimatorListener
  extends AnimatorListenerAdapter
{

    public final RightGuideScroller scroller;

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        scroller.arrowView.setVisibility(View.GONE);
        scroller.arrowAnimator = null;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        super.onAnimationCancel(animator);
        scroller.arrowView.setVisibility(View.GONE);
        scroller.arrowAnimator = null;
    }

    public GuideArrowAnimatorListener(RightGuideScroller scroller)
    {
        this.scroller = scroller;
    }
}
