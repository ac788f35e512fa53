/*
 * Serves a given list of fragments to a ViewPager by position; a null list gives no pages.
 */
package com.eltalin.easyinfo.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The pages of an EasyInfo screen (tabs or categories), one fragment each.
 */
public class EasyInfoFragmentAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    public EasyInfoFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Hands back the list's own instance. FragmentPagerAdapter calls this only when that
        // page's fragment is not already in the manager.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
