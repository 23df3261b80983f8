package com.elnonor.voicebook.view.ratingbar;

import android.content.Context;
import android.util.AttributeSet;

import app.rating.view.PartialStarView;
import app.rating.view.ScaleStarRunnable;

/** Stars that fill one after the other, each growing and shrinking back. */
public class ScaleRatingBar extends BaseRatingBar {
    public ScaleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected Runnable starFill(int index, double value, PartialStarView star, float progress) {
        // Returning a runnable makes every filled star fill one after another.
        return new ScaleStarRunnable(this, index, value, star, progress);
    }
}
