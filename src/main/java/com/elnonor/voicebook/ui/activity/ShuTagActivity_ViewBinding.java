/*
 * Binds the tab bar, pager, title and loading view of the category screen to ShuTagActivity, and
 * routes debounced clicks on ivBack to clickItem, which closes the screen. Each lookup throws if
 * the layout lacks the id or the view has another class.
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

public class ShuTagActivity_ViewBinding implements Unbinder {

    @UiThread
    public ShuTagActivity_ViewBinding(final ShuTagActivity target, View source) {
        target.tagAppTabRoot = Utils.findRequiredViewAsType(source, R.id.tagAppTabRoot, "field 'tagAppTabRoot'", AppTabRootView.class);
        target.pagerShuCate = Utils.findRequiredViewAsType(source, R.id.pagerShuCate, "field 'pagerShuCate'", ViewPager.class);
        target.barName = Utils.findRequiredViewAsType(source, R.id.barName, "field 'barName'", TextView.class);
        target.loadingOfShu = Utils.findRequiredViewAsType(source, R.id.loadingOfShu, "field 'loadingOfShu'", LoadingItem.class);
        // The back button is not stored; it is looked up only to attach the listener.
        Utils.findRequiredView(source, R.id.ivBack, "method 'clickItem'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.clickItem(source);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
