/*
 * Shows the user's favorites by hosting one EasyInfoMineLikeFragment in fl_fragment_container
 * under a title bar. The fragment is added while views are set up in initView, and initData only
 * sets the title text.
 */
package com.eltalin.easyinfo.activity;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.eltalin.easyinfo.R;
import com.eltalin.easyinfo.fragment.EasyInfoMineLikeFragment;

public class EasyInfoMineLikeActivity extends EasyInfoBaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.easyinfo_activity_minelike;
    }

    @Override
    public void initView() {
        initFragment();
    }

    private void initFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        EasyInfoMineLikeFragment easyInfoMineLikePropertyFragment = new EasyInfoMineLikeFragment();
        fragmentTransaction.replace(R.id.fl_fragment_container, easyInfoMineLikePropertyFragment);
        // The commit is asynchronous, so the fragment is attached on a later pass of the main
        // thread, not immediately.
        fragmentTransaction.commit();
    }

    @Override
    public void initData() {
        setCurrentTitle("我的收藏");
    }

    @Override
    protected boolean isHaveTitle() {
        return true;
    }
}
