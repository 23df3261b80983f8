/*
 * Draws a rounded rectangle with a blurred shadow layer behind its children. The rectangle is
 * inset by a radius of 8 dp, which is also used as padding so the children sit inside the shape.
 * The shadow and the fill share one colour, grey until setShadowColor changes it.
 */
package com.elnonor.voicebook.view.bookshadow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A frame that draws a soft shadow in a given colour under its content. */
public class AppShadow extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float radius;

    public AppShadow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        // Software drawing lets the paint's shadow layer appear under a shape, which hardware
        // drawing supports only on newer Android versions.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        radius = 8 * context.getResources().getDisplayMetrics().density;
        setPadding((int) radius, (int) radius, (int) radius, (int) radius);
        // radius must be set before this call, because setShadowColor reads it for the blur and
        // the downward offset.
        setShadowColor(Color.GRAY);
    }

    public void setShadowColor(int color) {
        paint.setColor(color);
        paint.setShadowLayer(radius, 0, radius / 2, color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(radius, radius, getWidth() - radius, getHeight() - radius);
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
