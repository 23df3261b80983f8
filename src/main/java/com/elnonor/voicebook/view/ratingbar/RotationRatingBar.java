/*
 * Hands every star to a RotationStarRunnable, so BaseRatingBar posts each fill with a growing
 * delay instead of drawing it at once.
 */
package com.elnonor.voicebook.view.ratingbar;

import android.content.Context;
import android.util.AttributeSet;

import app.rating.view.PartialStarView;
import app.rating.view.RotationStarRunnable;

/** Stars that fill one after the other, the last one turning. */
public class RotationRatingBar extends BaseRatingBar {
    public RotationRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected Runnable starFill(int index, double value, PartialStarView star, float progress) {
        return new RotationStarRunnable(this, index, value, star, progress);
    }
}
