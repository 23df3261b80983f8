/*
 * Draws a pill-shaped tag: a grey outline, the text centred on its line, and, while a ripple runs,
 * a translucent circle spreading from the touch point. A press starts a 300 ms ValueAnimator from
 * 0 to the view's diagonal, with a TagAnimatorListener given this view and that maximum. onDraw
 * draws the circle only while animatedValue is above zero. Listeners must implement only
 * onTagClick; the other callbacks default to doing nothing.
 */
package com.elnonor.voicebook.view.customtag;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import app.tag.anim.TagAnimatorListener;

/** One tag chip: rounded outline, its text, and a ripple from the touch point. */
public class TagItem extends View {
    public interface OnTagClickListener {
        void onTagClick(int position, String text);

        default void onTagLongClick(int position, String text) {}
        default void onTagRemoved(int position) {}
        default void onTagCrossClick(int position, String text) {}
        default void onTagAdd(int position, String text) {}
        default void onTagAction(int position) {}
        default void onTagLongPress(int position, String text) {}
        default void onTagRemove(int position) {}
        default void onTagSelect(int position, String text) {}
    }

    /**
     * Ripple radius in pixels, read by onDraw.
     */
    public float animatedValue;
    private final String text;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private final float padding;
    private float touchX, touchY;

    public TagItem(Context context, String text) {
        super(context);
        this.text = text;
        float density = context.getResources().getDisplayMetrics().density;
        padding = 10 * density;
        paint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
        setClickable(true);
    }

    public String getText() {
        return text;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Width is the text width plus one padding on each side. Height is the font's line height
        // plus one padding shared between top and bottom. Example at density 2: padding is 20, so
        // text 60 px wide gives a width of 100.
        setMeasuredDimension((int) (paint.measureText(text) + 2 * padding),
                (int) (metrics.descent - metrics.ascent + padding));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchX = event.getX();
            touchY = event.getY();
            // No corner is farther from a touch inside the view than the diagonal, so the ripple
            // can cover the whole tag.
            float max = (float) Math.hypot(getWidth(), getHeight());
            ValueAnimator ripple = ValueAnimator.ofFloat(0f, max);
            ripple.setDuration(300);
            ripple.addUpdateListener(new TagAnimatorListener(this, max));
            ripple.start();
        }
        // Passing the event on to super keeps the click and long-click handling.
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the height rounds the ends fully.
        float radius = getHeight() / 2f;
        // Inset by one pixel so the outline stroke is not cut at the edges.
        bounds.set(1, 1, getWidth() - 1, getHeight() - 1);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.rgb(0xB1, 0xB8, 0xCA));
        canvas.drawRoundRect(bounds, radius, radius, paint);
        if (animatedValue > 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.argb(0x33, 0x2F, 0x6F, 0xDE));
            canvas.drawCircle(touchX, touchY, animatedValue, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.rgb(0x33, 0x33, 0x33));
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // This baseline centres the glyphs vertically: an ascent of -30 and a descent of 8 put the
        // baseline 11 px below the middle.
        canvas.drawText(text, padding, getHeight() / 2f - (metrics.ascent + metrics.descent) / 2f, paint);
    }
}
