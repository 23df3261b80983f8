/*
 * Draws a cover-style turn. The moving page is cut to the width dragged so far and drawn at the
 * left edge over the page beneath it, with a 30 px gradient running from dark to clear along its
 * right edge. startAnim scrolls that edge from the touch point to its end position, then lets the
 * parent start the animation.
 */
package app.turn.mode;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class ShadowTurnMode extends BitmapTurnMode{

    public GradientDrawable shadow = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{0x66000000, 0x00000000});
    public Rect srcRect = new Rect(0,0, viewWidth,viewHeight);
    public Rect dstRect = new Rect(0,0, viewWidth,viewHeight);

    public ShadowTurnMode(int width, int height, View view, TouchListener touchListener){
        super(width,height,view,touchListener);
        shadow.setGradientType(GradientDrawable.LINEAR_GRADIENT);
    }

    @Override
    public void drawContent(Canvas canvas) {

        int width;
        int index;

        if(direction == Direction.NEXT) {
            // Forward: this is the width of the current page still visible. With viewWidth 1080,
            // startX 900 and touchX 500 it is 680, so source columns 400 to 1080 are drawn at 0 to
            // 680 over the next page.
            float scrolledLength = viewWidth - startX + touchX;
            width = (int) scrolledLength;
            if (width > viewWidth)
                width = viewWidth;

            srcRect.left = viewWidth - width;
            dstRect.right = width;

            canvas.drawBitmap(pages.get(2), 0, 0, null);
            index = 1;
        } else {
            // Backward: the width equals the drag distance, so the previous page's rightmost
            // columns slide in from the left over the current page.
            float scrolledLength = touchX - startX;
            width = (int) scrolledLength;
            if (width > viewWidth)
                width = viewWidth;

            srcRect.left = viewWidth - width;
            dstRect.right = width;

            canvas.drawBitmap(pages.get(1), 0, 0, null);
            index = 0;
        }
        // the turning page slides over the page underneath
        canvas.drawBitmap(pages.get(index), srcRect, dstRect, null);

        // The shadow fills the 30 px just right of the moving edge, for example 680 to 710.
        width += 30;
        shadow.setBounds(width - 30, 0, width, screenHeight);
        shadow.draw(canvas);
    }

    @Override
    public void startAnim() {
        int dx;
        if (direction == Direction.NEXT) {
            // A cancelled forward turn scrolls right by the hidden part (width 680 gives dx 400);
            // otherwise the edge scrolls left until the width reaches 0.
            if (cancelled) {
                float scrolledLength = viewWidth - startX + touchX;
                dx = (int) scrolledLength;
                if (dx > viewWidth) dx = viewWidth;

                dx = viewWidth - dx;
            } else
                dx = (int) (-(viewWidth - startX + touchX));
        } else {
            // Backward: cancelling scrolls back to startX, and completing scrolls the edge on to
            // the full view width.
            if (cancelled)
                dx = (int) (-(touchX - startX));
            else
                dx = (int) (viewWidth - (touchX - startX));
        }
        // a full-width scroll takes 300 ms
        int duration = 300 * Math.abs(dx) / viewWidth;
        // Scrolls along x only, from the current touch x; with integer division, dx 400 at
        // viewWidth 1080 runs for 111 ms.
        scroller.startScroll((int) touchX, 0, dx, 0, duration);
        super.startAnim();
    }
}
