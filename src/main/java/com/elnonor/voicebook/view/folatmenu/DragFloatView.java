/*
 * Makes the first inflated child draggable by giving it a DragTouchListener that holds this view;
 * the public lastX, lastY and isDragging fields are state shared with that listener. While
 * isDragging is set, layout passes are skipped, so positions set through view.layout stay put.
 * slideTo animates a view's left edge between two x values.
 */
package com.elnonor.voicebook.view.folatmenu;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import app.common.ui.view.floatmenu.DragTouchListener;

/** A layer whose one child can be dragged and then slides to the nearer side. */
public class DragFloatView extends FrameLayout {
    public View contentView;
    public int edgeOffset;
    public int lastX, lastY;
    public boolean isDragging;

    public DragFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only the first child is wired; any others stay fixed, and an empty layer gets no
        // listener.
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
            contentView.setOnTouchListener(new DragTouchListener(this));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (!isDragging) super.onLayout(changed, left, top, right, bottom);
    }

    /** Animates the view's left edge from fromLeft to toLeft. */
    public void slideTo(View view, int fromLeft, int toLeft, int durationMs) {
        ValueAnimator animator = ValueAnimator.ofInt(fromLeft, toLeft);
        // Negative durations are clamped to 0; each frame keeps width, top and bottom and moves
        // only the horizontal edges.
        animator.setDuration(Math.max(0, durationMs));
        animator.addUpdateListener(a -> {
            int left = (int) a.getAnimatedValue();
            view.layout(left, view.getTop(), left + view.getWidth(), view.getBottom());
        });
        animator.start();
    }
}
