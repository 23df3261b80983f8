package com.elnonor.voicebook.ui.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.elnonor.voicebook.adapter.pager.RootpagerAdapter;
import com.elnonor.voicebook.ui.base.BaseFragment;
import com.elnonor.voicebook.view.apptab.AppTabRootView;
import com.leestudio.penguin.R;

import app.mvp.base.BasePresenter;
import app.presenter.CategoryPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Two category tabs. isBoy decides which gender comes first.
 */
public class CateAndRankFragment extends BaseFragment<BasePresenter> {

    public ViewPager cateAndRankPage;
    public AppTabRootView cateAndRankTab;
    public RootpagerAdapter pagerAdapter;


    @Override
    public void loadData(Bundle savedInstanceState) {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        List<String> titles = new ArrayList<>();
        String man = getString(R.string.role_people_man);
        String wman = getString(R.string.role_people_wman);
        // Titles and pages are both ordered from isBoy, so tab i matches page i.
        titles.add(isBoy ? man : wman);
        titles.add(isBoy ? wman : man);
        List<Fragment> pages = new ArrayList<>();
        ShopCateFragment firstPage = new ShopCateFragment();
        ShopCateFragment secondPage = new ShopCateFragment();
        // Gender 0 goes with the "man" title and 1 with "wman". The first page is 0 when isBoy
        // is true.
        firstPage.setGender(isBoy ? 0 : 1);
        pages.add(firstPage);
        secondPage.setGender(isBoy ? 1 : 0);
        pages.add(secondPage);
        pagerAdapter = new RootpagerAdapter(getChildFragmentManager(), pages, titles);
        cateAndRankPage.setAdapter(pagerAdapter);
        cateAndRankTab.setupWithViewPager(cateAndRankPage);
        // A limit of 2 keeps both pages alive, so swiping does not recreate them.
        cateAndRankPage.setOffscreenPageLimit(2);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cate_and_rank;
    }

    @Override
    public CategoryPresenter createPresenter() {
        return new CategoryPresenter();
    }

}
