/*
 * Adds a fast-scroll handle beside a RecyclerView. attachTo inserts this view into the list's
 * FrameLayout parent and listens to scrolling, which shows the arrow and moves it to the matching
 * height. Touching the arrow maps the touch height to an adapter position and scrolls there; with
 * a SectionIndexer set, the hint bubble shows that row's section. Each show restarts a 1.5-second
 * timer, after which the arrow and bubble fade out; the fade animators are kept so the next show
 * can cancel them.
 */
package com.elnonor.voicebook.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.leestudio.penguin.R;

import app.view.GuideArrowAnimatorListener;
import app.view.GuideHintAnimatorListener;
import app.view.GuideShowListener;

/**
 * Fast-scroll handle at the right of a list: it follows the list's scrolling, dragging it
 * scrolls the list, the bubble shows the section of the row under it, and it fades when idle.
 */
public class RightGuideScroller extends FrameLayout {
    /** An adapter that names the section of a row for the bubble. */
    public interface SectionIndexer {
        String getSectionText(int position);
    }

    public final View arrowView;
    public final TextView hintView;
    public Animator arrowAnimator;
    public Animator hintAnimator;
    private RecyclerView recyclerView;
    private SectionIndexer indexer;
    /**
     * One shared Runnable instance, so removeCallbacks can find and drop the pending fade.
     */
    private final Runnable hide = this::hideViews;
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
            // Only vertical movement wakes the arrow, but its position is updated on every
            // callback.
            if (dy != 0) showArrow();
            placeArrow();
        }
    };

    public RightGuideScroller(Context context, AttributeSet attrs) {
        super(context);
        ImageView arrow = new ImageView(context);
        arrow.setImageResource(R.mipmap.icon_scorleer);
        arrowView = arrow;
        hintView = new TextView(context);
        addView(hintView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END));
        addView(arrowView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END));
        arrowView.setVisibility(GONE);
        hintView.setVisibility(GONE);
        arrowView.setOnTouchListener((v, event) -> drag(event));
    }

    public void attachTo(RecyclerView view) {
        recyclerView = view;
        view.addOnScrollListener(scrollListener);
        ViewGroup parent = (ViewGroup) view.getParent();
        // The view is added only when it has no parent yet and the list's parent is a FrameLayout,
        // so repeated calls do not add it twice. It spans the full height at the end edge, which
        // gives placeArrow the parent's height.
        if (getParent() == null && parent instanceof FrameLayout) {
            parent.addView(this, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
        }
    }

    public void detach() {
        // Reverses attachTo: stops listening and takes this view out of the hierarchy.
        if (recyclerView != null) recyclerView.removeOnScrollListener(scrollListener);
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
        recyclerView = null;
    }

    public void setSectionIndexer(SectionIndexer indexer) {
        this.indexer = indexer;
    }

    private float fraction() {
        // The scrollable distance is total content height minus visible height. Example: range
        // 5000, extent 1000 and offset 2000 give 2000 / 4000 = 0.5; a list that fits on screen
        // gives 0.
        int range = recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent();
        return range <= 0 ? 0 : recyclerView.computeVerticalScrollOffset() / (float) range;
    }

    private void placeArrow() {
        if (recyclerView == null) return;
        // The arrow's top travels from 0 to the height minus the arrow's height; at 0.5 with a
        // height of 1000 and an arrow of 100, translationY is 450. The bubble follows at the same
        // height.
        arrowView.setTranslationY(fraction() * Math.max(0, getHeight() - arrowView.getHeight()));
        hintView.setTranslationY(arrowView.getTranslationY());
    }

    private boolean drag(MotionEvent event) {
        if (recyclerView == null || recyclerView.getAdapter() == null) return false;
        int count = recyclerView.getAdapter().getItemCount();
        // Touch height as a fraction of this view, clamped to 0..1; max(1, ...) avoids dividing by
        // zero before layout.
        float f = Math.max(0, Math.min(1, event.getY() / Math.max(1, getHeight())));
        // Example: with 40 rows, a touch at 750 of 1000 gives row 30; a touch at the very bottom
        // gives 40, clamped to 39. An empty adapter gives -1, which skips scrolling.
        int position = Math.min(count - 1, (int) (f * count));
        // Lifting the finger hides the bubble at once; every other event scrolls the list and
        // updates the bubble.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            hintView.setVisibility(GONE);
        } else if (position >= 0) {
            recyclerView.scrollToPosition(position);
            if (indexer != null) {
                hintView.setText(indexer.getSectionText(position));
                hintView.setVisibility(VISIBLE);
            }
        }
        showArrow();
        // Every event is consumed, so the move and up events that follow a down keep reaching this
        // listener.
        return true;
    }

    private void showArrow() {
        // Cancels any running fade so it cannot finish after the arrow has been shown again.
        if (arrowAnimator != null) arrowAnimator.cancel();
        if (hintAnimator != null) hintAnimator.cancel();
        arrowView.setAlpha(1f);
        arrowView.setVisibility(VISIBLE);
        ObjectAnimator show = ObjectAnimator.ofFloat(arrowView, View.ALPHA, 1f);
        show.addListener(new GuideShowListener(this));
        show.start();
        removeCallbacks(hide);
        // Restarting the delay makes the fade begin 1500 ms after the last scroll or touch.
        postDelayed(hide, 1500);
    }

    private void hideViews() {
        arrowAnimator = ObjectAnimator.ofFloat(arrowView, View.ALPHA, 0f);
        arrowAnimator.addListener(new GuideArrowAnimatorListener(this));
        arrowAnimator.start();
        // The bubble fades only while it is showing; otherwise hintAnimator keeps its previous
        // value.
        if (hintView.getVisibility() == VISIBLE) {
            hintAnimator = ObjectAnimator.ofFloat(hintView, View.ALPHA, 0f);
            hintAnimator.addListener(new GuideHintAnimatorListener(this));
            hintAnimator.start();
        }
    }
}
