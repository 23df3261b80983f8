/*
 * Copies each animation frame's float value into the TagItem's animatedValue and requests a redraw
 * through postInvalidate.
 */
package app.tag.anim;

import android.animation.ValueAnimator;

import com.elnonor.voicebook.view.customtag.TagItem;

public class TagAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public final TagItem tag;
    public final float threshold;

    public TagAnimatorListener(TagItem tag,float threshold) {
        this.tag = tag;
        this.threshold = threshold;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values; any other type fails this cast.
        float value = (Float) animation.getAnimatedValue();
        // Values at or above the threshold are stored as 0, so the tag draws the reset state from
        // that point.
        tag.animatedValue = value >= threshold ? 0 : value;
        tag.postInvalidate();
    }

};
