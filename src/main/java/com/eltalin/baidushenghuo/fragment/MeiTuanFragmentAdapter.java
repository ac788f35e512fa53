/*
 * Serves a fixed list of fragments to a ViewPager through FragmentPagerAdapter and adds clear(),
 * which removes the pager's already-added fragments from the FragmentManager in one immediate
 * transaction.
 */
package com.eltalin.baidushenghuo.fragment;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

public class MeiTuanFragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragment;
    private FragmentManager mFragmentManager;
    private FragmentTransaction mCurTransaction = null;

    public MeiTuanFragmentAdapter(FragmentManager fm, List<Fragment> fragment) {
        super(fm);
        mFragmentManager = fm;
        this.fragment = fragment;
    }

    @Override
    public Fragment getItem(int position) {
        return fragment.get(position);
    }

    @Override
    public int getCount() {
        return fragment.size();
    }

    public void clear(ViewGroup container) {
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        for (int i = 0; i < fragment.size(); i++) {
            long itemId = getItemId(i);
            // Rebuilds the tag FragmentPagerAdapter gives its fragments from the container id and
            // getItemId(i), which defaults to the position; for example, id 100 and position 2
            // give android:switcher:100:2.
            String name = makeFragmentName(container.getId(), itemId);
            Fragment f = mFragmentManager.findFragmentByTag(name);
            // Positions whose fragment was never added have no such tag and are skipped.
            if (f != null) {
                mCurTransaction.remove(f);
            }
        }
        // Runs synchronously even after state is saved; the field is then reset so the next
        // clear() opens a new transaction.
        mCurTransaction.commitNowAllowingStateLoss();
        mCurTransaction = null;
    }


    private static String makeFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }


}
