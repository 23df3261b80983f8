/*
 * Slides the current page and its neighbour sideways together. drawContent cuts matching strips
 * from the two bitmaps, based on how far the touch has moved from downX. reloadPage starts a
 * scroller run that either completes the slide or returns it to rest, then calls the parent's
 * reloadPage.
 */
package app.turn.mode;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import com.elnonor.voicebook.bookcontainer.turnmode.ModeBase;

/**
 * 平移翻页效果：当前页与相邻页一同横向滑动。
 */
public class SlideTurnMode extends BitmapTurnMode
{

    /**
     * Each rect starts as the full page, and drawContent changes only one edge of each, so the
     * other edges stay at the page bounds.
     */
    public Rect  leftSrcRect   = new Rect(0, 0, pageWidth, pageHeight);
    public Rect  rightSrcRect   = new Rect(0, 0, pageWidth, pageHeight);
    public Rect  leftDstRect   = new Rect(0, 0, pageWidth, pageHeight);
    public Rect  rightDstRect   = new Rect(0, 0, pageWidth, pageHeight);

    public SlideTurnMode(int screenW, int screenH, View view, ModeBase.Listener listener)
    {
        super(screenW, screenH, view, listener);
    }

    @Override
    public void drawContent(Canvas canvas)
    {
        if (direction == ModeBase.Direction.NEXT)
        { //是否是向前翻页
            // Forward: offsetX is where the seam sits. With viewWidth 1080, downX 900 and touchX
            // 500 it is 680, so current-page columns from 400 on are drawn from 0 to 680, and
            // next-page columns up to 400 fill from 680 to the right edge.
            int offsetX = (int) (viewWidth - downX + touchX);
            offsetX = offsetX > viewWidth ? viewWidth : offsetX;
            //当前页
            leftSrcRect.left   =  viewWidth - offsetX;
            rightSrcRect.right =  offsetX;

            leftDstRect.right =  viewWidth - offsetX;
            rightDstRect.left =  offsetX;
            // The rect names are used crosswise here: leftDstRect is the source and rightDstRect
            // the target for the incoming page.
            canvas.drawBitmap(pages.get(2), leftDstRect, rightDstRect, null);
            canvas.drawBitmap(pages.get(1), leftSrcRect, rightSrcRect, null);
        }
        else
        {
            int offsetX = (int) (touchX - downX);
            // Dragging left of the anchor moves downX to the finger, so the offset never goes
            // negative and the backward drag starts over from there.
            if (offsetX < 0)
            {
            	downX=touchX;
            	offsetX=0;
            }
            leftSrcRect.left   =  viewWidth - offsetX;
            rightSrcRect.right =  offsetX;

            leftDstRect.right =  viewWidth - offsetX;
            rightDstRect.left =  offsetX;
            // Backward: the current page shifts right by the offset, and the previous page's last
            // offset columns fill the gap at the left.
            canvas.drawBitmap(pages.get(1), leftDstRect, rightDstRect, null);
            canvas.drawBitmap(pages.get(0), leftSrcRect, rightSrcRect, null);
        }

    }

    @Override
    public void reloadPage()
    {
        // This local startX hides the inherited one and holds the scroll start, which is the
        // current touch x.
        int startX = 0;
        int startY = 0;
        int dx = 0;
        int dy = 0;

        if (direction == ModeBase.Direction.NEXT)
        {
            startX = (int) touchX;

            // A cancelled forward turn slides back right by the hidden width; otherwise the seam
            // scrolls left to 0.
            if (cancelled)
            {
                int offsetX = (int) (viewWidth - downX + touchX);
                offsetX = offsetX > viewWidth ? viewWidth : offsetX;
                dx = viewWidth -offsetX;
            }
            else
            {
                dx = (int) -(viewWidth - downX + touchX);
            }
        }
        else
        {
            startX = (int) touchX;
            if (cancelled)
            {
                // A cancelled backward turn scrolls left by the size of the drag, taking the seam
                // back to where downX was anchored.
                dx = (int)-Math.abs(touchX-downX);
            }
            else
            {
                dx = (int) (viewWidth - (touchX - downX));
            }
        }

        // Uses the same rate of 300 ms per full width, so dx 400 at viewWidth 1080 gives 111 ms.
        int duration = Math.abs(dx) * 300 / ( viewWidth);
        scroller.startScroll(startX, startY, dx, dy, duration);

        super.reloadPage();

    }
}
