/*
 * Builds a horizontal row of text tabs from a ViewPager's page titles and keeps their style in
 * step with the selected page through the pager's page-change callbacks. A tap on a tab sets the
 * pager's page, and the pager then calls onPageSelected to restyle all tabs.
 */
package com.elnonor.voicebook.view.apptab;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.leestudio.penguin.R;

/** A row of tabs, one per page title of a ViewPager; a tap selects the page. */
public class AppTabRootView extends LinearLayout implements ViewPager.OnPageChangeListener {
    private ViewPager pager;

    public AppTabRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setupWithViewPager(ViewPager viewPager) {
        // Removes the listener from an earlier pager, so only the current pager restyles the tabs.
        if (pager != null) pager.removeOnPageChangeListener(this);
        pager = viewPager;
        pager.addOnPageChangeListener(this);
        removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // Without an adapter there are no tabs; this method must be called again after one is set.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(24, 16, 24, 16);
            // Per-tab copy of the index for the click lambda.
            int position = i;
            tab.setOnClickListener(v -> pager.setCurrentItem(position));
            addView(tab, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // Styles the tabs for the page already showing, because no page-change event fires for it.
        onPageSelected(pager.getCurrentItem());
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            // Every child is a TextView added in setupWithViewPager, so the cast holds. The
            // selected tab is bold in colorPrimary; the others are normal weight in color999999.
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == position;
            tab.setSelected(selected);
            tab.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
            tab.setTextColor(ContextCompat.getColor(getContext(), selected ? R.color.colorPrimary : R.color.color999999));
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
