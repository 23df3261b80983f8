/*
 * Hosts two ShuShopSonFragment pages, one per sex type, under a tab strip, with the user's own
 * side first. initViews builds the titles and the child fragments in matching order, gives both to
 * a RootpagerAdapter on the child fragment manager, and links the tab view to the pager. It loads
 * no data and its createPresenter returns null.
 */
package com.elnonor.voicebook.ui.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.elnonor.voicebook.adapter.pager.RootpagerAdapter;
import com.elnonor.voicebook.ui.base.BaseFragment;
import com.elnonor.voicebook.view.apptab.AppTabRootView;
import com.leestudio.penguin.R;

import app.mvp.base.Presenter;

import java.util.ArrayList;
import java.util.List;

public class ShuShopFragment extends BaseFragment {
    public RootpagerAdapter pagerAdapter;
    public ViewPager homePage;
    public AppTabRootView homeTab;

    @Override
    public void loadData(Bundle bundle) {}

    @Override
    public void initViews(Bundle bundle) {
        List<String> titles = new ArrayList<>();
        // The first tab is always the user's own side: the man title when isBoy, otherwise the
        // woman title.
        titles.add(getString(isBoy ? R.string.role_people_man : R.string.role_people_wman));
        titles.add(getString(isBoy ? R.string.role_people_wman : R.string.role_people_man));
        List<Fragment> fragments = new ArrayList<>();
        ShuShopSonFragment firstFragment = new ShuShopSonFragment();
        // sexType 1 goes with the man title and 2 with the woman title, so each page's data
        // matches its tab.
        firstFragment.setSexType(isBoy ? 1 : 2);
        fragments.add(firstFragment);
        ShuShopSonFragment secondFragment = new ShuShopSonFragment();
        secondFragment.setSexType(isBoy ? 2 : 1);
        fragments.add(secondFragment);
        pagerAdapter = new RootpagerAdapter(getChildFragmentManager(), fragments, titles);
        homePage.setAdapter(pagerAdapter);
        homeTab.setupWithViewPager(homePage);
        // With only two pages, a limit of 2 keeps both child fragments alive when tabs switch.
        homePage.setOffscreenPageLimit(2);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shop_shu;
    }

    @Override
    public Presenter createPresenter() {
        return null;
    }
}
