/*
 * Shows the "mine" tab by requesting the style setting for arguments 5 and 6 when the lazy
 * fragment loads, then placing one page fragment in fl_fragment_container through the child
 * manager. A returned style id picks the page, while a failed request falls back on local flags.
 * Both callbacks return early when the fragment has no activity.
 */
package com.eltalin.o2o.fragment.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.common.sys.sysCommon;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.common.base.BaseFragment;
import com.eltalin.common.base.LazyFragment;
import com.eltalin.common.bean.StyleSettingBean;
import com.eltalin.o2o.utils.StyleUtils;
import com.eltalin.soudian.R;

public class MainMineFragment extends LazyFragment {

    private View mView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_main_order, container, false);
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
        StyleUtils.getStyleSetting(5, 6, new StyleUtils.StyleCallback() {
            @Override
            public void onSuccess(StyleSettingBean.DataBean dataBean) {
                // The user may have left before the answer came: with no host there is no page
                // to add.
                if (getActivity() == null) return;
                initFragmentWithStyle(dataBean);
            }

            @Override
            public void onFiled(boolean noSet) {
                if (getActivity() == null) return;
                initFragment();
            }
        });
    }


    private void initFragmentWithStyle(StyleSettingBean.DataBean dataBean) {
        FragmentManager fragmentManager = this.getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        BaseFragment fragment;
        // Ids 15, 16, 17, 19 and 98 each map to one page; any other id, for example 18, gets
        // MineFragmentV3, the same page as 17.
        switch (dataBean.getStyleValueId()) {
            case 15:
                fragment = new MineFragmentV4();
                break;
            case 16:
                fragment = new MeiTuanMineFragment();
                break;
            case 17:
                fragment = new MineFragmentV3();
                break;
            case 19:
                fragment = new EgglaNewMineFragment();
                break;
            case 98:
                fragment = new QuanYouMineFragment();
                break;
            default:
                fragment = new MineFragmentV3();
                break;
        }
        // commitAllowingStateLoss, unlike commit, does not throw when the activity's state has
        // already been saved; the transaction can then be lost if that state is restored.
        transaction.replace(R.id.fl_fragment_container, fragment);
        transaction.commitAllowingStateLoss();
    }

    private void initFragment() {
        FragmentManager fragmentManager = this.getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        BaseFragment fragment;
        // Checked in order: MeiTuan style, then big-image shop list, then Eggla style; the first
        // true flag decides the page.
        if (sysCommon.isMeiTuanStyle()) {
            fragment = new MeiTuanMineFragment();
        } else if (sysCommon.isBigImgShopList()) {
            fragment = new MineFragmentV4();
        } else if (sysCommon.isEgglaStyle()) {
            String IsMinePageUseJYStyle = SharePreferenceMethodUtils.getIsMinePageUseJYStyle();
            // Within Eggla style, a stored value of exactly "1" keeps MineFragmentV3; null or any
            // other value gives EgglaNewMineFragment.
            if (ValidateUtil.isNotNull(IsMinePageUseJYStyle) && IsMinePageUseJYStyle.equals("1")) {
                fragment = new MineFragmentV3();
            } else {
                fragment = new EgglaNewMineFragment();
            }
        } else {
            // Also the default of the style switch, so both paths end on MineFragmentV3 when
            // nothing else matches.
            fragment = new MineFragmentV3();
        }
        transaction.replace(R.id.fl_fragment_container, fragment);
        transaction.commitAllowingStateLoss();
    }
}
