/*
 * Fills ShuCateFragment's list, loading view, refresh layout, all-tags button and tag grid from
 * the inflated layout, and sends all-tags taps to the fragment's click method. Each lookup throws
 * if its ID is missing or the view has another type, so the layout needs all five IDs, and binding
 * must happen before initViews reads them.
 */
package com.elnonor.voicebook.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnonor.voicebook.view.custsetting.LoadingItem;
import com.leestudio.penguin.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ShuCateFragment_ViewBinding implements Unbinder {
    @UiThread
    public ShuCateFragment_ViewBinding(final ShuCateFragment shuCateFragment, View view) {
        shuCateFragment.shuList = Utils.findRequiredViewAsType(view, R.id.shuList, "field 'shuList'", RecyclerView.class);
        shuCateFragment.shuTagLoadView = Utils.findRequiredViewAsType(view, R.id.shuTagLoadView, "field 'shuTagLoadView'", LoadingItem.class);
        shuCateFragment.refreshLayout = Utils.findRequiredViewAsType(view, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        // The all-tags view is looked up once, type-checked as a TextView, then given a debounced
        // listener that hands the tapped view to click, which tests its ID.
        View allCateView = Utils.findRequiredView(view, R.id.allCate, "field 'allCate' and method 'click'");
        shuCateFragment.allCate = Utils.castView(allCateView, R.id.allCate, "field 'allCate'", TextView.class);
        allCateView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                shuCateFragment.click(view2);
            }
        });
        shuCateFragment.shuCateList = Utils.findRequiredViewAsType(view, R.id.shuCateList, "field 'shuCateList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
    }
}
