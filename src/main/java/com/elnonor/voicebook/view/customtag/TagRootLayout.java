/*
 * Arranges TagItem children left to right and wraps to a new row when the next tag would pass the
 * right padding, with an 8 dp gap between tags and between rows. setTags rebuilds the children and
 * wires their click and long click to the listener. onMeasure and onLayout apply the same wrapping
 * rule, so layout places the tags where measuring counted them.
 */
package com.elnonor.voicebook.view.customtag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** Tags laid out in wrapping rows; a tap reports the tag's position and text. */
public class TagRootLayout extends ViewGroup {
    private TagItem.OnTagClickListener listener;
    private final int gap;

    public TagRootLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) (8 * context.getResources().getDisplayMetrics().density);
    }

    public void setTags(List<String> tags) {
        removeAllViews();
        // A null list leaves the layout empty.
        if (tags == null) return;
        for (int i = 0; i < tags.size(); i++) {
            TagItem item = new TagItem(getContext(), tags.get(i));
            int position = i;
            item.setOnClickListener(v -> {
                // The listener is read at tap time, so it can be set before or after setTags.
                if (listener != null) listener.onTagClick(position, item.getText());
            });
            item.setOnLongClickListener(v -> {
                if (listener != null) listener.onTagLongClick(position, item.getText());
                // Returning true consumes the long press, so no click follows it.
                return true;
            });
            addView(item);
        }
    }

    public void setOnTagClickListener(TagItem.OnTagClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // With no width limit, every tag fits on one row.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) width = Integer.MAX_VALUE;
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0, maxRight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Tags size themselves; the parent's limits are not passed down to them.
            child.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            // The first tag of a row never wraps, even if it is wider than the row. Example: width
            // 300, gap 16 and tags 120 wide give x = 0, then 136, then 272; the third tag wraps
            // because 272 + 120 > 300.
            if (x > getPaddingLeft() && x + child.getMeasuredWidth() > width - getPaddingRight()) {
                x = getPaddingLeft();
                y += rowHeight + gap;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth() + gap;
            // maxRight includes the trailing gap after the widest row.
            maxRight = Math.max(maxRight, x);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        int height = y + rowHeight + getPaddingBottom();
        // Width is capped at the available width, and resolveSize then applies the spec's mode.
        setMeasuredDimension(resolveSize(Math.min(maxRight, width), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Rows break in the same places as in onMeasure when this width equals the width that was
        // measured against.
        int width = r - l;
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > width - getPaddingRight()) {
                x = getPaddingLeft();
                y += rowHeight + gap;
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + gap;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
