package com.eltalin.easyinfo.fragment;

import android.content.Intent;

import com.eltalin.common.base.BaseFragment;

/**
 * Base of the EasyInfo pages, with the same screen-opening helpers as EasyInfoBaseActivity.
 */
public class EasyInfoBaseFragment extends BaseFragment {

    protected Intent getStartIntent(Class<?> activity) {
        return new Intent(getContext(), activity);
    }

    protected void gotoActivity(Class<?> activity) {
        startActivity(getStartIntent(activity));
    }
}
