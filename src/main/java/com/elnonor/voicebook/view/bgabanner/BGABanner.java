/*
 * Shows a list of models as swipeable ImageViews in an inner ViewPager and moves ahead one page
 * every three seconds, wrapping from the last page to the first. setData builds one view per
 * model, lets the Adapter fill it, and wires its click to the Delegate with the model and its
 * index; a PagerAdapter then serves these prebuilt views. Auto-play is a Runnable that reposts
 * itself; each setData restarts it, and it is removed when the view leaves the window.
 */
package com.elnonor.voicebook.view.bgabanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.view.widget.DurationScroller;
import app.view.widget.ThrottledClickListener;

/**
 * An auto-playing banner of one ImageView per model; it loops back to the first page and
 * reports real page positions.
 */
public class BGABanner extends FrameLayout {
    public interface Adapter<V extends View, M> {
        void fillBannerItem(BGABanner banner, V itemView, M model, int position);
    }

    public interface Delegate<V extends View, M> {
        void onBannerItemClick(BGABanner banner, V itemView, M model, int position);
    }

    /**
     * Delay in milliseconds between automatic page moves.
     */
    private static final long INTERVAL = 3000;
    private final ViewPager pager;
    private final List<ImageView> views = new ArrayList<>();
    private List<?> models = new ArrayList<>();
    private Adapter adapter;
    private Delegate delegate;
    private final Runnable autoPlay = new Runnable() {
        @Override
        public void run() {
            // Example with 3 views: page 2 moves to (2 + 1) % 3 = 0. With one view or none the
            // page does not move, but the Runnable keeps reposting.
            if (views.size() > 1) pager.setCurrentItem((pager.getCurrentItem() + 1) % views.size());
            postDelayed(this, INTERVAL);
        }
    };

    public BGABanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        try {
            // Replaces the pager's private scroller with a DurationScroller built with 800; if the
            // field cannot be found or set, the pager keeps its own scroller.
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            scroller.set(pager, new DurationScroller(context, 800));
        } catch (ReflectiveOperationException ignored) {
        }
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pager.addOnPageChangeListener(listener);
    }

    @SuppressWarnings("unchecked")
    public void setData(List<?> data, List<String> tips) {
        // A null list becomes an empty one, which gives no pages and a do-nothing auto-play.
        models = data == null ? new ArrayList<>() : data;
        views.clear();
        for (int i = 0; i < models.size(); i++) {
            ImageView view = new ImageView(getContext());
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            int position = i;
            view.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // The delegate is looked up at click time, so it may be set after setData.
                    if (delegate != null) delegate.onBannerItemClick(BGABanner.this, view, models.get(position), position);
                }
            });
            // The adapter is used only here, so an adapter set after setData fills no views.
            if (adapter != null) adapter.fillBannerItem(this, view, models.get(i), i);
            views.add(view);
        }
        // A new adapter on each call makes the pager drop the old pages; each position maps to the
        // same prebuilt view every time.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the view itself, so an identity check is enough.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                container.addView(views.get(position));
                return views.get(position);
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        // Removing the callback first means only one timer runs, even when setData is called
        // again.
        removeCallbacks(autoPlay);
        postDelayed(autoPlay, INTERVAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the repost loop while the view is detached.
        removeCallbacks(autoPlay);
        super.onDetachedFromWindow();
    }
}
