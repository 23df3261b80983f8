package com.elnonor.voicebook.bookcontainer.turnmode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import app.reader.style.ReadStyle;

/**
 * A page-turn animation over the page bitmaps of a view: it follows the finger, then runs the
 * turn on its Scroller and tells its listener when the page changed.
 */
public abstract class ModeBase {

    /** Turn modes in the order of ReadStyle.turnMode: 0 cover, 1 slide, 2 none, 3 scroll. */
    public enum Mode {
        COVER, SLIDE, NONE, SCROLL;

        /**
         * Out-of-range values such as -1 or 4 fall back to COVER.
         */
        public static Mode getPageMode(int turnMode) {
            Mode[] modes = values();
            return turnMode >= 0 && turnMode < modes.length ? modes[turnMode] : COVER;
        }
    }

    public enum Direction { NONE, NEXT, PREV }

    public interface TouchListener {
        boolean hasPrev();

        boolean hasNext(int distance);

        void onPageChanged(Direction direction);
    }

    public interface Listener extends TouchListener {
    }

    protected final TouchListener PageNavigator;
    public final Scroller scroller;
    public final View view;
    public final ReadStyle config = ReadStyle.getInstance();
    public Direction direction = Direction.NONE;
    public boolean started, running, moved, next, turnBlocked, cancelled;
    public float startX, startY, touchX, touchY, lastX, lastY, downX, moveX, moveY;
    public int viewWidth, viewHeight, screenWidth, screenHeight, pageWidth, pageHeight;

    public ModeBase(int width, int height, int marginWidth, int marginTop, int marginBottom, View view,
                    TouchListener listener) {
        this.view = view;
        this.PageNavigator = listener;
        viewWidth = screenWidth = width;
        viewHeight = screenHeight = height;
        // The page is the view less its margins, e.g. width 1080 with marginWidth 40 gives 1000.
        pageWidth = width - 2 * marginWidth;
        pageHeight = height - marginTop - marginBottom;
        scroller = new Scroller(view.getContext());
    }

    public void setDirection(Direction direction) {
        this.direction = direction;
    }

    /**
     * The previous point moves into lastX and lastY, so one step's delta is touch minus last.
     */
    public void setTouchPoint(float x, float y) {
        lastX = touchX;
        lastY = touchY;
        touchX = x;
        touchY = y;
    }

    /** Starts a new gesture at (x, y). */
    public void setStartPoint(float x, float y) {
        startX = downX = x;
        startY = y;
        touchX = lastX = x;
        touchY = lastY = y;
        moveX = moveY = 0;
        // Clears every flag of the last gesture but leaves direction as it was.
        moved = next = turnBlocked = cancelled = false;
    }

    public void startAnim() {
        reloadPage();
    }

    /**
     * started marks a turn whose end computeScroll still has to handle; running marks it as
     * animating.
     */
    public void reloadPage() {
        started = true;
        running = true;
        view.invalidate();
    }

    /** One step of the turn; at its end the bitmaps rotate and the listener hears of the turn. */
    public void computeScroll() {
        // While the scroller runs, the touch point follows it and another frame is requested.
        if (scroller.computeScrollOffset()) {
            setTouchPoint(scroller.getCurrX(), scroller.getCurrY());
            if (!scroller.isFinished()) {
                view.postInvalidate();
                return;
            }
        }
        // Clearing started makes the end run once per turn. The listener hears of a turn only when
        // changePage reports one.
        if (started) {
            if (changePage()) {
                PageNavigator.onPageChanged(direction);
                setDirection(Direction.NONE);
            }
            started = false;
            running = false;
            view.postInvalidate();
        }
    }

    public abstract void abortAnim();

    public abstract void onTouchEvent(MotionEvent event);

    public abstract void draw(Canvas canvas);

    public abstract Bitmap getBitmap(int shift);

    public abstract boolean changePage();
}
