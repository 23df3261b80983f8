/*
 * Keeps three full-view bitmaps for the previous, current and next page, and turns touch gestures
 * into page turns. onTouchEvent picks the direction on the first real move after asking
 * PageNavigator whether that page exists, and tracks whether the finger reverses. On release it
 * starts the animation, or for a tap picks a direction from the tap side. While a turn runs, draw
 * hands off to a subclass's drawContent. When a scroll is cut short, abortAnim calls changePage,
 * which rotates the list so the new current page sits at index 1, and then reports the turn to
 * PageNavigator.
 */
package app.turn.mode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.elnonor.voicebook.bookcontainer.turnmode.ModeBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class BitmapTurnMode extends ModeBase{

    // previous, current and next page
    public List<Bitmap> pages = new ArrayList<>();

    /**
     * Allocates the three bitmaps at view size in ARGB_8888, which uses four bytes per pixel; at
     * 1080x1920 each takes about 8.3 MB.
     */
    public BitmapTurnMode(int width, int height, View view, TouchListener touchListener){
        super(width,height,0,0,0, view,touchListener);
        for(int index = 0; index < 3; index += 1){
            pages.add(Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888));
        }
    }

    @Override
    public void abortAnim() {
        // Acts only while a scroll is still running; ending it early commits the turn at once
        // instead of waiting for the last frames.
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
            if (changePage()) {
                PageNavigator.onPageChanged(direction);
                setDirection(Direction.NONE);
            }
            started = false;
            running = false;
            // Moves the touch point to the scroll's end, so the next draw shows the finished
            // position.
            setTouchPoint(scroller.getFinalX(), scroller.getFinalY());
            view.invalidate();
        }
    }

    @Override
    public void onTouchEvent(MotionEvent event) {
        // Any new touch event first ends a turn animation that is still in progress.
        abortAnim();
        int slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();

        int x = (int) event.getX();
        int y = (int) event.getY();

        setTouchPoint(x, y);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                return;
            case MotionEvent.ACTION_MOVE:
                // moved becomes true once the finger leaves a slop-sized box around the start
                // point on either axis, and stays true after that.
                if (!moved)
                    moved = Math.abs(startX - x) > slop || Math.abs(startY - y) > slop;
                if (moved) {
                    if (moveX == 0 && moveY == 0) {
                        // first move decides the direction of the turn
                        if (x - startX > 0) {
                            // A rightward drag turns back; an x equal to startX falls to the
                            // forward branch.
                            next = false;
                            boolean validTurn = PageNavigator.hasPrev();
                            setDirection(Direction.PREV);
                            // The direction is recorded even when no page exists, but turnBlocked
                            // then stops both the animation on release and drawContent.
                            if (!validTurn) {
                                turnBlocked = true;
                                return;
                            }
                        } else {
                            next = true;
                            boolean validTurn = PageNavigator.hasNext(0);
                            setDirection(Direction.NEXT);
                            if (!validTurn){
                                turnBlocked = true;
                                return;
                            }
                        }
                    } else {
                        // moving back against the turn direction cancels it
                        if (next) {
                            // Compared with the previous move point, not the start: in a forward
                            // turn with moveX at 300, a move to 310 sets cancelled, and a later
                            // move to 290 clears it.
                            cancelled = x - moveX > 0;
                        } else cancelled = x - moveX < 0;
                    }

                    moveX = x;
                    moveY = y;

                    if (!running)
                        running = true;
                } else
                    return;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                running = false;
                if (!moved) {
                    // A tap without movement turns only when touch turning is on. With screenWidth
                    // 1080, a tap at x 600 goes forward, and nextProtected makes every tap go
                    // forward.
                    if (config.touchTurn) {
                        next = x > screenWidth / 2 || config.nextProtected;

                        if (next) {
                            if (PageNavigator.hasNext(0))
                                setDirection(Direction.NEXT);
                            else
                                return;
                        } else {
                            if (PageNavigator.hasPrev())
                                setDirection(Direction.PREV);
                            else
                                return;
                        }
                    } else
                        return;
                } else
                    cancelled = Math.abs(lastX - startX) < slop * 3 || cancelled;
                // After a drag, total horizontal travel under three slops counts as cancelled
                // (slop 24 means under 72 px), and a reversal seen during the move keeps it
                // cancelled.
                if (!turnBlocked)
                    startAnim();
                break;
            default:
                return;
        }
        // ACTION_DOWN, moves within the slop, and taps with no page to turn to all return earlier
        // and skip this redraw.
        view.invalidate();
    }

    @Override
    public Bitmap getBitmap(int shift) {
        List<Bitmap> turn;
        if (shift < 0)
            turn = pages;
        else if (shift > 0)
            turn = pages;
        else
            turn = pages;
        // A negative shift picks the previous bitmap at index 0, a positive shift the next at 2,
        // and zero the current at 1.
        return turn.get(shift < 0 ? 0 : shift > 0 ? 2 : 1);
    }

    @Override
    public void draw(Canvas canvas) {
        // Outside a running, unblocked turn only the current page is drawn, and cancelled is set
        // so a later changePage leaves the pages where they are.
        if (running && !turnBlocked)
            drawContent(canvas);
        else {
            canvas.drawBitmap(getBitmap(0), 0.0F, 0.0F, null);
            cancelled = true;
        }
    }

    public abstract void drawContent(Canvas canvas);

    @Override
    public boolean changePage() {
        if (cancelled)
            return false;
        // rotate the page bitmaps so the current one stays in the middle
        switch (direction) {
            case NEXT:
                // Forward turns [prev, cur, next] into [cur, next, prev], so the old previous
                // bitmap is reused as the next buffer.
                Collections.swap(pages, 0, 1);
                Collections.swap(pages, 1, 2);
                return true;
            case PREV:
                // Backward turns [prev, cur, next] into [next, prev, cur], so the old next bitmap
                // is reused at index 0.
                Collections.swap(pages, 1, 2);
                Collections.swap(pages, 0, 1);
                return true;
        }
        // Direction NONE leaves the list unchanged and reports no page change.
        return false;
    }
}
