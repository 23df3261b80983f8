/*
 * Lays out equal-width tabs inflated from one layout, each wrapped in a TabViewHolder that
 * receives the active and inactive colours. selectTab records the position and tells every holder
 * whether it is the selected one. Taps go through a TabClickListener that is given the bar and the
 * tab's index.
 */
package com.elnonor.voicebook.view.bottomnavigationbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.leestudio.penguin.R;

import java.util.ArrayList;
import java.util.List;

import app.tabbar.tab.BottomTabItem;
import app.tabbar.tab.TabClickListener;
import app.tabbar.tab.TabViewHolder;

/** The main screen's bottom bar: one tab per item, the selected one in the active colour. */
public class BottomNavigationBar extends LinearLayout {
    public interface OnTabListener {
        void onTabSelected(int position);

        void onTabReselected(int position);
    }

    /**
     * Stays -1 until selectTab is first called.
     */
    public int selectedPosition = -1;
    public OnTabListener selectListener;
    public Object reselectListener;
    private final List<TabViewHolder> holders = new ArrayList<>();

    public BottomNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public BottomNavigationBar addItem(BottomTabItem item) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.bottom_tab_item, this, false);
        holders.add(new TabViewHolder(item, view, ContextCompat.getColor(getContext(), R.color.colorPrimary),
                ContextCompat.getColor(getContext(), R.color.color999999)));
        // holders.size() - 1 is the index of the holder just added, which matches the child's
        // position.
        view.setOnClickListener(new TabClickListener(this, holders.size() - 1));
        // Width 0 with weight 1 shares the bar's width evenly among the tabs.
        addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return this;
    }

    public void setTabListener(OnTabListener listener) {
        selectListener = listener;
        // Both fields get the same object, so one listener serves both select and reselect.
        reselectListener = listener;
    }

    public void selectTab(int position, boolean animate) {
        selectedPosition = position;
        for (int i = 0; i < holders.size(); i++) holders.get(i).setSelected(i == position);
    }
}
