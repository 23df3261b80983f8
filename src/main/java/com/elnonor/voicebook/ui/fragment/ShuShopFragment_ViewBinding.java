/*
 * Binds ShuShopFragment's pager and tab view from the inflated layout; either lookup throws if its
 * ID is missing or the view has another type.
 */
package com.elnonor.voicebook.ui.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.elnonor.voicebook.view.apptab.AppTabRootView;
import com.leestudio.penguin.R;

public class ShuShopFragment_ViewBinding implements Unbinder {
    @UiThread
    public ShuShopFragment_ViewBinding(ShuShopFragment fragment, View view) {
        fragment.homePage = Utils.findRequiredViewAsType(view, R.id.homePage, "field 'homePage'", ViewPager.class);
        fragment.homeTab = Utils.findRequiredViewAsType(view, R.id.homeTab, "field 'homeTab'", AppTabRootView.class);
    }

    @Override
    public void unbind() {
    }
}
