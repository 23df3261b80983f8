package com.elnonor.voicebook.adapter.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

/**
 * Pages of fragments with their titles. Each page is told when it is shown (setUserVisibleHint).
 * Pages that Android restores after recreate() lost what their creator set on them, so they are
 * dropped and the given pages are shown instead.
 */
public class RootpagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;
    private final List<String> titles;

    public RootpagerAdapter(FragmentManager manager, List<Fragment> fragments, List<String> titles) {
        super(manager, BEHAVIOR_SET_USER_VISIBLE_HINT);
        // FragmentPagerAdapter tags its fragments "android:switcher:" plus ids. Removing them now,
        // synchronously, makes the pager call getItem instead of reusing the restored ones.
        FragmentTransaction restored = manager.beginTransaction();
        for (Fragment page : manager.getFragments()) {
            if (page.getTag() != null && page.getTag().startsWith("android:switcher:")) restored.remove(page);
        }
        restored.commitNowAllowingStateLoss();
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
