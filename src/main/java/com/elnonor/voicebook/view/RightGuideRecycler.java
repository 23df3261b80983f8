/*
 * A RecyclerView that carries a RightGuideScroller and keeps it in step with itself. The scroller
 * is attached when the list reaches a window and detached before the list leaves it. It takes the
 * adapter as its section indexer when the adapter implements that interface, and it copies every
 * visibility change.
 */
package com.elnonor.voicebook.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.leestudio.penguin.R;

/**
 * 右侧带scroller的RecyclerView
 */

public class RightGuideRecycler extends RecyclerView{
    /**
     * Created in each constructor with the fixed id endscroller, so it is set once the list
     * exists.
     */
    public RightGuideScroller scroller;

    public RightGuideRecycler(@NonNull Context context) {
        super(context);
        // A list built in code has no attributes, so its scroller gets null, and the list gets
        // full-width, wrap-height layout params by default.
        scroller = new RightGuideScroller(context, null);
        scroller.setId(R.id.endscroller);
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public RightGuideRecycler(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Delegates with a default style of 0, so inflated lists create their scroller with the
        // same attributes.
        this(context, attrs, 0);
    }

    public RightGuideRecycler(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new RightGuideScroller(context, attrs);
        scroller.setId(R.id.endscroller);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        scroller.attachTo(this);
    }

    @Override
    public void onDetachedFromWindow() {
        // The scroller is detached before the superclass teardown, the reverse of the attach order
        // above.
        scroller.detach();
        super.onDetachedFromWindow();
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        super.setAdapter(adapter);
        // An adapter that is not a SectionIndexer, or null, clears the earlier indexer.
        if (adapter instanceof RightGuideScroller.SectionIndexer)
            scroller.setSectionIndexer((RightGuideScroller.SectionIndexer) adapter);
        else
            scroller.setSectionIndexer(null);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Hiding or showing the list hides or shows the scroller with it.
        scroller.setVisibility(visibility);
    }
}
