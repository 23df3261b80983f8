/*
 * Builds five star views and keeps a rating clamped to 0–5. setRating stores the value, redraws
 * through fillStars and tells the listener. A touch's release maps its x position to a whole star
 * count and goes the same way. Subclasses change only the filling, by returning a Runnable from
 * starFill.
 */
package com.elnonor.voicebook.view.ratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;

import androidx.core.content.ContextCompat;

import com.leestudio.penguin.R;

import java.util.ArrayList;
import java.util.List;

import app.rating.view.PartialStarView;
import app.rating.view.RatingMarker;

/** A row of five stars; a touch sets the rating in whole stars. */
public class BaseRatingBar extends android.widget.LinearLayout implements RatingMarker {
    public interface OnRatingChangeListener {
        void onRatingChanged(BaseRatingBar ratingBar, float rating, boolean fromUser);
    }

    public static final int NUM_STARS = 5;
    protected final List<PartialStarView> stars = new ArrayList<>();
    protected float rating;
    private OnRatingChangeListener listener;

    public BaseRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // 32 dp converted to pixels by the screen density, e.g. 96 px at density 3.
        int size = (int) (32 * context.getResources().getDisplayMetrics().density);
        for (int i = 1; i <= NUM_STARS; i++) {
            PartialStarView star = new PartialStarView(context, i, size, size, size / 8);
            star.setLeftDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_rate_star));
            star.setRightDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_rate_start_empty));
            stars.add(star);
            addView(star);
        }
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float value, boolean fromUser) {
        // Clamped to 0–5, so 7 gives 5 and -1 gives 0; the listener is told on every call, even
        // when the value is unchanged.
        rating = Math.max(0, Math.min(NUM_STARS, value));
        fillStars(rating);
        if (listener != null) listener.onRatingChanged(this, rating, fromUser);
    }

    /** Shows the stars for the rating, one after the other through starFill where a subclass animates. */
    protected void fillStars(float value) {
        int delay = 0;
        for (PartialStarView star : stars) {
            int index = (int) star.getTag();
            Runnable fill = starFill(index, Math.ceil(value), star, value);
            // For 3.5, ceil gives 4: star 5 shows empty, stars 1–3 full and star 4 gets
            // setProgress(3.5). Where starFill returns a Runnable, stars 1–4 are posted instead,
            // at 15, 30, 45 and 60 ms.
            if (index > Math.ceil(value)) star.showEmpty();
            else if (fill != null) postDelayed(fill, delay += 15);
            else if (index <= value) star.showFull();
            else star.setProgress(value);
        }
    }

    /** The animated filling of one star, or null to fill it at once. */
    protected Runnable starFill(int index, double value, PartialStarView star, float progress) {
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // x over width times five, rounded up: on a 500 px bar, x 230 gives 2.3 and so 3
            // stars; Math.max(1, …) keeps a zero width from dividing by zero.
            float value = (float) Math.ceil(event.getX() / Math.max(1, getWidth()) * NUM_STARS);
            setRating(value, true);
        }
        // Returning true for every event, ACTION_DOWN included, is what lets the later ACTION_UP
        // reach this view.
        return true;
    }
}
