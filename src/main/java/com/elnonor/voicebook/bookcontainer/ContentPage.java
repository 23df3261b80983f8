/*
 * Draws and turns the pages of one NetPageLoader through a turn-mode object built for the view's
 * size. Cover uses ShadowTurnMode, slide uses SlideTurnMode, and none and scroll use NoneTurnMode.
 * onDraw hands drawing to that mode, except in scroll mode, where the loader draws page offset 0
 * into one reused bitmap. Touches reach the mode only when the PageTouchListener allows them, and
 * a still tap near the centre goes to center instead. Finished turns come back through
 * onPageChanged, which moves the loader. Until both loader and mode exist, drawing, touches and
 * turns do nothing.
 */
package com.elnonor.voicebook.bookcontainer;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.elnonor.voicebook.bookcontainer.turnmode.ModeBase;
import com.elnonor.voicebook.newbeans.Book;

import app.reader.pagination.NetPageLoader;
import app.reader.pagination.PageLoader;
import app.turn.mode.ShadowTurnMode;
import app.turn.mode.NoneTurnMode;
import app.turn.mode.SlideTurnMode;

/**
 * The page view of the reader and of listening: draws the pages of its PageLoader through the
 * chosen turn mode, turns pages by touch or by code, and passes centre taps to its listener.
 */
public class ContentPage extends View implements ModeBase.Listener {

    /** Told of touches: onTouch returns false to refuse page turning; center is a centre tap. */
    public interface PageTouchListener {
        boolean onTouch();

        void center();
    }

    private PageLoader loader;
    private ModeBase mode;
    /**
     * Kept even when layoutPage returns early for lack of a size, so a later layoutPage call
     * without a loader rebuilds the mode from it.
     */
    private ModeBase.Mode pageMode = ModeBase.Mode.COVER;
    private PageTouchListener touchListener;
    /**
     * Scroll-mode bitmap, created at view size on the first draw. It is dropped whenever the mode
     * is rebuilt, so the next draw makes one at the current size.
     */
    private Bitmap scrollBitmap;
    private float downX, downY;
    /**
     * moved becomes true once the finger passes the touch slop and stays true for the gesture.
     * canTouch is the listener's answer at ACTION_DOWN and holds until the finger lifts.
     */
    private boolean moved, canTouch;

    public ContentPage(Context context) {
        this(context, null);
    }

    public ContentPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PageLoader createPageLoader(Context owner, Book book, PageLoader.PageCallback callback) {
        // If the view is already laid out, the loader gets the size here; otherwise onSizeChanged
        // passes it on later.
        loader = new NetPageLoader(this, book, callback);
        if (isReady()) loader.setViewSize(getWidth(), getHeight());
        return loader;
    }

    public PageLoader createLoader(Context owner, Book book, PageLoader.PageCallback callback) {
        return createPageLoader(owner, book, callback);
    }

    public void setTouchListener(PageTouchListener listener) {
        touchListener = listener;
    }

    public boolean isReady() {
        return getWidth() > 0 && getHeight() > 0;
    }

    public int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        // Looks up the platform's status_bar_height dimension by name and falls back to 0 when it
        // is not found.
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public void setPageMode(ModeBase.Mode mode, int topMargin, int bottomMargin) {
        layoutPage(mode, topMargin, bottomMargin);
    }

    public void layoutPage(ModeBase.Mode mode, int topMargin, int bottomMargin) {
        pageMode = mode;
        // Without a size, only the mode choice is stored and no turn object is built.
        if (!isReady()) return;
        int w = getWidth(), h = getHeight();
        switch (mode) {
            case SLIDE:
                this.mode = new SlideTurnMode(w, h, this, this);
                break;
            case NONE:
            case SCROLL:
                this.mode = new NoneTurnMode(w, h, this, this);
                break;
            default:
                this.mode = new ShadowTurnMode(w, h, this, this);
        }
        scrollBitmap = null;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero-sized change is ignored, so the last layout is kept.
        if (w <= 0 || h <= 0) return;
        // Once a loader exists, a resize goes to the loader and the turn mode is not rebuilt here.
        if (loader != null) loader.setViewSize(w, h);
        else layoutPage(pageMode, 0, 0);
    }

    /** Redraws the page at offset -1, 0 or 1 from the current one. */
    public void updateSlot(int offset) {
        if (loader == null || mode == null) return;
        // The offset picks which of the mode's bitmaps the loader paints into.
        loader.drawPageAt(mode.getBitmap(offset), offset);
        invalidate();
    }

    public void redrawPage(int offset) {
        updateSlot(offset);
    }

    public void refreshSlot(int offset) {
        invalidate();
    }

    public void scrollTo(int offset) {
        invalidate();
    }

    public void turnToNext() {
        turn(ModeBase.Direction.NEXT);
    }

    public void turnToPrev() {
        turn(ModeBase.Direction.PREV);
    }

    private void turn(ModeBase.Direction direction) {
        if (loader == null || mode == null) return;
        boolean next = direction == ModeBase.Direction.NEXT;
        // Scroll mode has no animation: the loader scrolls one step and is told of a turn with
        // direction NONE.
        if (pageMode == ModeBase.Mode.SCROLL) {
            loader.moveScroll(next ? 1 : -1);
            loader.turnPage(ModeBase.Direction.NONE);
            invalidate();
            return;
        }
        // A turn past the first or last page is refused before any animation starts.
        if (next ? !hasNext(0) : !hasPrev()) return;
        mode.abortAnim();
        // A code turn is played as a gesture starting at mid-height and at 90% of the width for
        // next, or 10% for previous. On a 1080-pixel-wide view that is x = 972 or x = 108.
        float x = next ? getWidth() * 0.9f : getWidth() * 0.1f;
        mode.setStartPoint(x, getHeight() / 2f);
        // next and direction are set after setStartPoint because that call resets next to false.
        mode.next = next;
        mode.setDirection(direction);
        mode.startAnim();
    }

    @Override
    public boolean hasPrev() {
        // A previous page exists unless the loader is on page 0 of chapter 0.
        return loader != null && (loader.pageIndex > 0 || loader.chapterIndex > 0);
    }

    @Override
    public boolean hasNext(int distance) {
        // With no chapter in the current slot there is no next page. Otherwise a later page in
        // this chapter or a chapter index below book.realSize - 1 counts. For example, page 4 of a
        // 5-page last chapter gives false.
        if (loader == null || loader.getCurrentSlot().chapter == null) return false;
        return loader.pageIndex < loader.getCurrentSlot().chapter.getPageCount() - 1
                || loader.chapterIndex < loader.book.realSize - 1;
    }

    @Override
    public void onPageChanged(ModeBase.Direction direction) {
        loader.turnPage(direction);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // The mode's Scroller is advanced only outside scroll mode, which never animates.
        if (mode != null && pageMode != ModeBase.Mode.SCROLL) mode.computeScroll();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mode == null || loader == null) return;
        if (pageMode == ModeBase.Mode.SCROLL) {
            if (scrollBitmap == null) scrollBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            loader.drawPageAt(scrollBitmap, 0);
            canvas.drawBitmap(scrollBitmap, 0, 0, null);
        } else {
            mode.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (loader == null || mode == null) return true;
        float x = event.getX(), y = event.getY();
        int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                moved = false;
                // With no listener set, every gesture may turn pages.
                canTouch = touchListener == null || touchListener.onTouch();
                if (!canTouch) return true;
                mode.setStartPoint(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!moved) moved = Math.abs(x - downX) > slop || Math.abs(y - downY) > slop;
                if (!canTouch || pageMode == ModeBase.Mode.SCROLL) return true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A tap is central when it did not move and lies within a sixth of the width and
                // height of the centre. On a 1080x1920 view that is x between 360 and 720 and y
                // between 640 and 1280. This test comes before canTouch, so centre taps reach the
                // listener even when turning is refused.
                if (!moved && Math.abs(x - getWidth() / 2f) < getWidth() / 6f && Math.abs(y - getHeight() / 2f) < getHeight() / 6f) {
                    if (touchListener != null) touchListener.center();
                    return true;
                }
                if (!canTouch) return true;
                if (pageMode == ModeBase.Mode.SCROLL) {
                    // In scroll mode a vertical swipe longer than the slop turns the page: upward
                    // goes to next, downward to previous. The mode never receives scroll-mode
                    // events.
                    if (moved && Math.abs(y - downY) > slop) turn(y < downY ? ModeBase.Direction.NEXT : ModeBase.Direction.PREV);
                    return true;
                }
                break;
        }
        // Events that get this far go to the turn mode so the page follows the finger.
        mode.onTouchEvent(event);
        return true;
    }
}
