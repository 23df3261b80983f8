/*
 * Adds a read-only, small five-star bar under the value and unit rows, and shows a 0–10 score as
 * half that many stars.
 */
package com.elnonor.voicebook.view.custsetting;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/** A book's score with five stars for the 0–10 rating. */
public class ShuInfoRate extends ShuInfoLayout {
    private final RatingBar stars;

    public ShuInfoRate(Context context, AttributeSet attrs) {
        super(context, attrs);
        stars = new RatingBar(context, null, android.R.attr.ratingBarStyleSmall);
        stars.setNumStars(5);
        stars.setStepSize(0.5f);
        stars.setIsIndicator(true);
        addView(stars);
    }

    public void setBegRate(float score) {
        // For example, a score of 8 becomes 4 stars.
        stars.setRating(score / 2f);
    }
}
