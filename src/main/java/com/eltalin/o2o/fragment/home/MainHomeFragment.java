/*
 * Shows the home tab by asking StyleUtils for a style setting when the lazy fragment loads its
 * data, then placing exactly one home page fragment into fl_fragment_container through this
 * fragment's child manager. A successful answer picks the page by its style id and stores that id
 * in the static MainActivityV2.SYS_STYLE; a failed answer falls back on locally stored flags
 * instead.
 */
package com.eltalin.o2o.fragment.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.common.sys.sysCommon;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.common.base.LazyFragment;
import com.eltalin.common.bean.StyleSettingBean;
import com.eltalin.o2o.activity.MainActivityV2;
import com.eltalin.o2o.fragment.EgglaHomeFragment;
import com.eltalin.o2o.fragment.HomeFragmentV2_2;
import com.eltalin.o2o.fragment.PolymericFragment;
import com.eltalin.o2o.fragment.TakeawayFragment;
import com.eltalin.o2o.utils.StyleUtils;
import com.eltalin.soudian.R;

public class MainHomeFragment extends LazyFragment {

    private View mView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_main_home, container, false);
        return mView;
    }

    @Override
    protected void onLoadData() {
        initStyle();
    }

    @Override
    protected void onStopLoadData() {

    }

    private void initStyle() {
        // The arguments 1 and 1 are passed through unchanged; onSuccess builds the page from the
        // returned style, onFiled from local settings.
        StyleUtils.getStyleSetting(1, 1, new StyleUtils.StyleCallback() {
            @Override
            public void onSuccess(StyleSettingBean.DataBean dataBean) {
                initFragmentWithStyle(dataBean);
            }

            @Override
            public void onFiled(boolean noSet) {
                initFragment();
            }
        });
    }

    private void initFragmentWithStyle(StyleSettingBean.DataBean dataBean) {
        FragmentManager fragmentManager = this.getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fragment;
        // Written before the switch and only on this path, so the fallback in initFragment leaves
        // SYS_STYLE at whatever value it held before.
        MainActivityV2.SYS_STYLE = dataBean.getStyleValueId();
        // Example: id 3 gives TakeawayFragment with isHome set to true in its arguments, while an
        // id such as 0 or 4 falls to HomeFragmentV2_2.
        switch (dataBean.getStyleValueId()) {
            case 1:
                fragment = new EgglaHomeFragment();
                break;
            case 2:
                fragment = new PolymericFragment();
                break;
            case 3:
                fragment = new TakeawayFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("isHome", true);
                fragment.setArguments(bundle);
                break;
            default:
                fragment = new HomeFragmentV2_2();
                break;
        }
        // replace removes any page already in the container, so running this again swaps the page
        // rather than stacking it; commitAllowingStateLoss, unlike commit, does not throw if the
        // activity's state was already saved.
        transaction.replace(R.id.fl_fragment_container, fragment);
        transaction.commitAllowingStateLoss();
    }

    private void initFragment() {
        FragmentManager fragmentManager = this.getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fragment;
        // Checked in order: the MeiTuan style flag wins, then a stored Eggla flag equal to exactly
        // "1", and otherwise HomeFragmentV2_2.
        if (sysCommon.isMeiTuanStyle()) {
            fragment = new PolymericFragment();
        } else if (SharePreferenceMethodUtils.getIsShowEgglaStyle().equals("1")) {
            fragment = new EgglaHomeFragment();
        } else {
            fragment = new HomeFragmentV2_2();
        }
        transaction.replace(R.id.fl_fragment_container, fragment);
        transaction.commitAllowingStateLoss();
    }
}
