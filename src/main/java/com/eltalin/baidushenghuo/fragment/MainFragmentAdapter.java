package com.eltalin.baidushenghuo.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/** Pager adapter over the caller's list of fragments, one page each. */
public class MainFragmentAdapter extends MeiTuanFragmentAdapter {

    @SuppressWarnings("unchecked")
    public MainFragmentAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm, (List<Fragment>) fragments);
    }
}
