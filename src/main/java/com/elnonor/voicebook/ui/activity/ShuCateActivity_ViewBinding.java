/*
 * Finds the category screen's tab strip, pager, title and loading view by id and stores them in
 * ShuCateActivity's public fields. It also sends back-icon clicks to clickItem. setupViews uses
 * these fields, so the binding must run before it.
 */
package com.elnonor.voicebook.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnonor.voicebook.view.apptab.AppTabRootView;
import com.elnonor.voicebook.view.custsetting.LoadingItem;
import com.leestudio.penguin.R;

public class ShuCateActivity_ViewBinding implements Unbinder {
    @UiThread
    public ShuCateActivity_ViewBinding(ShuCateActivity target, View source) {
        // findRequiredViewAsType throws if the id is missing from the layout or has the wrong
        // type. A layout change that drops one of these views fails here, not later.
        target.shuCateAppTabs = Utils.findRequiredViewAsType(source, R.id.tagAppTabRoot, "field 'shuCateAppTabs'", AppTabRootView.class);
        target.pagerShuCate = Utils.findRequiredViewAsType(source, R.id.pagerShuCate, "field 'pagerShuCate'", ViewPager.class);
        target.barName = Utils.findRequiredViewAsType(source, R.id.barName, "field 'barName'", TextView.class);
        target.loadingOfShu = Utils.findRequiredViewAsType(source, R.id.loadingOfShu, "field 'loadingOfShu'", LoadingItem.class);
        View view;
        view = Utils.findRequiredView(source, R.id.ivBack, "method 'clickItem'");
        // The debouncing listener drops repeated taps that arrive in quick succession, so one back
        // press does not call finish twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickItem(clicked);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
