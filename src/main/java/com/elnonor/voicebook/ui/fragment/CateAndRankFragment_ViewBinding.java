/*
 * Sets CateAndRankFragment's pager and tab fields from the inflated root; BaseFragment binds in
 * onCreateView, so both are ready when initViews attaches the adapter and links the tabs. A
 * missing id makes findRequiredViewAsType throw.
 */
package com.elnonor.voicebook.ui.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnonor.voicebook.view.apptab.AppTabRootView;
import com.leestudio.penguin.R;

public class CateAndRankFragment_ViewBinding implements Unbinder {



    @UiThread
    public CateAndRankFragment_ViewBinding(CateAndRankFragment target, View source) {
        target.cateAndRankPage = Utils.findRequiredViewAsType(source, R.id.cateAndRankPage, "field 'cateAndRankPage'", ViewPager.class);
        target.cateAndRankTab = Utils.findRequiredViewAsType(source, R.id.cateAndRankTab, "field 'cateAndRankTab'", AppTabRootView.class);
    }

    public void unbind() {
    }

}
