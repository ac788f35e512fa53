/*
 * Feeds a ViewPager from a replaceable list of fragments and titles. setData swaps both lists and
 * calls notifyDataSetChanged, and getItemPosition then keeps pages whose fragment is still in the
 * list and drops the rest. The title list must have the same length as the fragment list.
 */
package com.eltalin.baidushenghuo.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.orhanobut.logger.Logger;

import java.util.List;

public class ViewPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> mList;
    private List<String> mTitleList;
    private final String TAG = ViewPagerAdapter.class.getSimpleName();

    public ViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setData(List<Fragment> list, List<String> titleList) {
        mList = list;
        mTitleList = titleList;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        if (mList == null) {
            return null;
        } else {
            return mList.get(position);
        }
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public long getItemId(int position) {
        // Using the fragment's hashCode as its id makes FragmentPagerAdapter look up a stored
        // fragment by that id rather than by position.
        return mList.get(position).hashCode();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitleList.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning the fragment's new index moves a kept page, and POSITION_NONE makes the pager
        // remove a fragment that is no longer in the list.
        if (mList.contains(object)) {
            Logger.d(TAG,"包含");
            return mList.indexOf(object);
        } else {
            Logger.d(TAG,"不包含");
            return POSITION_NONE;
        }
    }
}
