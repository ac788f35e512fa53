/*
 * Gives a ViewPager one prebuilt fragment per page. getItem returns the fragment at that index
 * from the list passed to the constructor, and getCount returns the list's size, or zero when the
 * list is null.
 */
package com.eltalin.o2o.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of a shop home screen, one fragment each.
 */
public class HomeFragmentAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    public HomeFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
