/*
 * One cell of a star rating bar: two ImageViews stacked in the centre, a filled image clipped from
 * the start and an empty image clipped from the end. Images set through setLeftDrawable and
 * setRightDrawable are wrapped in horizontal ClipDrawables, so each view's image level, from 0 to
 * 10000, sets the visible fraction of its width. The methods keep the two levels summing to 10000,
 * so the filled part and the empty part meet without overlap.
 */
package app.rating.view;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

public class PartialStarView extends RelativeLayout {

    public int starWidth = 0;
    public int starHeight = 0;
    public ImageView filledView;
    public ImageView emptyView;

    public PartialStarView(Context context, int index, int starWidth, int starHeight, int padingStar) {
        super(context);
        this.starWidth = starWidth;
        this.starHeight = starHeight;

        // The tag stores the star's index so code holding the view can read its position.
        setTag(index);
        setPadding(padingStar, padingStar, padingStar, padingStar);

        // Weight 1 makes the stars share the parent LinearLayout's width equally.
        setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

        // A size of 0 falls back to wrap-content for that dimension.
        int starLayoutWidth = starWidth == 0 ? LayoutParams.WRAP_CONTENT : starWidth;
        int starLayoutHeight = starHeight == 0 ? LayoutParams.WRAP_CONTENT : starHeight;

        LayoutParams layoutParams = new LayoutParams(starLayoutWidth, starLayoutHeight);
        layoutParams.addRule(CENTER_IN_PARENT);

        filledView = new ImageView(getContext());
        filledView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(filledView, layoutParams);

        emptyView = new ImageView(getContext());
        emptyView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(emptyView, layoutParams);

        showEmpty();
    }

    public void showEmpty() {
        filledView.setImageLevel(0);
        emptyView.setImageLevel(10000);
    }

    public void setProgress(float progress) {
        // Only the fractional part counts: progress 2.5 gives 0.5, so level 5000 shows half the
        // filled image and half the empty one.
        int level = (int) (progress % 1 * 10000);
        //noinspection ConstantConditions
        level = level == 0 ? 10000 : level;
        filledView.setImageLevel(level);
        emptyView.setImageLevel(10000 - level);
    }

    public void setRightDrawable(@NonNull Drawable drawable) {
        // A drawable without a constant state cannot be copied through newDrawable, so the call
        // leaves the current image unchanged.
        if (drawable.getConstantState() == null) return;

        // Gravity.END keeps the right-hand part, so level L shows the rightmost L/10000 of the
        // empty image.
        ClipDrawable clipDrawable = new ClipDrawable(drawable.getConstantState().newDrawable(),
                Gravity.END, ClipDrawable.HORIZONTAL);
        emptyView.setImageDrawable(clipDrawable);
    }

    public void showFull() {
        filledView.setImageLevel(10000);
        emptyView.setImageLevel(0);
    }

    public void setLeftDrawable(@NonNull Drawable drawable) {
        if (drawable.getConstantState() == null) return;

        // Gravity.START keeps the left-hand part, so the filled image grows from the left as the
        // level rises.
        ClipDrawable clipDrawable = new ClipDrawable(drawable.getConstantState().newDrawable(),
                Gravity.START, ClipDrawable.HORIZONTAL);
        filledView.setImageDrawable(clipDrawable);
    }

}
