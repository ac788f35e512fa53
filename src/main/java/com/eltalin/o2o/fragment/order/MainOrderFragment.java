/*
 * Chooses which order screen to show inside fl_fragment_container once the lazy fragment starts
 * loading. onLoadData asks StyleUtils for style setting (1, 1). A value id of 1 shows
 * EgglaShopCarFragment directly, while any other value, or a failed lookup, requests setting (6,
 * 7), and initFragmentWithStyle chooses from its value id. If that second lookup also fails,
 * initFragment chooses from the sysCommon style flags instead. In both choosers, the remaining
 * default depends on whether the system version passes NEW_ORDER_CODE.
 */
package com.eltalin.o2o.fragment.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.common.sys.sysCommon;
import com.eltalin.common.base.LazyFragment;
import com.eltalin.common.bean.StyleSettingBean;
import com.eltalin.o2o.common.SYS_API_VERSION_CODE;
import com.eltalin.o2o.common.SysSettingUtils;
import com.eltalin.o2o.fragment.EgglaShopCarFragment;
import com.eltalin.o2o.fragment.MergeOrderListFragment;
import com.eltalin.o2o.fragment.OrderListFragmentV2;
import com.eltalin.o2o.utils.StyleUtils;
import com.eltalin.soudian.R;

public class MainOrderFragment extends LazyFragment {

    private View mView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout only supplies the container; the child fragment is added later, when a style
        // answer arrives.
        mView = inflater.inflate(R.layout.fragment_main_order, container, false);
        return mView;
    }

    @Override
    protected void onLoadData() {
        // Each call starts the lookups again, and whichever path finishes replaces the child
        // fragment.
        initStyle();
    }

    @Override
    protected void onStopLoadData() {

    }

    private void initStyle() {
        StyleUtils.getStyleSetting(1, 1, new StyleUtils.StyleCallback() {
            @Override
            public void onSuccess(StyleSettingBean.DataBean dataBean) {
                // Only a value id of exactly 1 takes the EgglaShopCarFragment path; for example,
                // 78 or 23 go on to the second lookup.
                if (dataBean.getStyleValueId().intValue() != 1) {
                    StyleUtils.getStyleSetting(6, 7, new StyleUtils.StyleCallback() {
                        @Override
                        public void onSuccess(StyleSettingBean.DataBean dataBean1) {
                            initFragmentWithStyle(dataBean1);
                        }

                        @Override
                        public void onFiled(boolean isCache) {
                            // A failed second lookup still fills the container, choosing from
                            // local flags instead of a server style.
                            initFragment();
                        }
                    });
                } else {
                    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                    transaction.replace(R.id.fl_fragment_container, new EgglaShopCarFragment());
                    // commitAllowingStateLoss lets this asynchronous callback commit after the
                    // activity has saved its state, where commit would throw; the replacement may
                    // then be lost on restore.
                    transaction.commitAllowingStateLoss();
                }
            }

            @Override
            public void onFiled(boolean isCache) {
                // A failed first lookup is handled like a non-1 value and goes on to the second
                // lookup.
                StyleUtils.getStyleSetting(6, 7, new StyleUtils.StyleCallback() {
                    @Override
                    public void onSuccess(StyleSettingBean.DataBean dataBean1) {
                        initFragmentWithStyle(dataBean1);
                    }

                    @Override
                    public void onFiled(boolean isCache) {
                        initFragment();
                    }
                });
            }
        });
    }

    private void initFragmentWithStyle(StyleSettingBean.DataBean dataBean) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        Fragment fragment = null;
        // Values 78 and 23 pick fixed fragments; every other value uses the version-dependent
        // default.
        switch (dataBean.getStyleValueId()) {
            case 78:
                fragment = new EgglaOrderListFragment();
                break;
            case 23:
                fragment = new MeiTuanOrderFragment();
                // The extra arguments are set only when the app is not in the MeiTuan style; in
                // that style the fragment gets no arguments.
                if(!sysCommon.isMeiTuanStyle()) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("isshowpaotui", 0);
                    bundle.putInt("searchType", 1);
                    fragment.setArguments(bundle);
                }
                break;
            default:
                // When isOverVersion passes for NEW_ORDER_CODE, MergeOrderListFragment is used;
                // otherwise OrderListFragmentV2 receives orderType -1.
                if (SysSettingUtils.isOverVersion(getContext(), SYS_API_VERSION_CODE.NEW_ORDER_CODE)) {
                    fragment = new MergeOrderListFragment();
                } else {
                    Bundle bundle = new Bundle();
                    fragment = new OrderListFragmentV2();
                    bundle.putInt("orderType", -1);
                    fragment.setArguments(bundle);
                }
                break;
        }
        // replace removes any fragment already in the container, so a repeated load swaps screens
        // instead of stacking them.
        transaction.replace(R.id.fl_fragment_container, fragment);
        transaction.commitAllowingStateLoss();
    }

    private void initFragment() {
        Fragment fragment;
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Flags are checked in this order and the first true one wins; for example, a build where
        // both isEgglaStyle and isMeiTuanStyle hold gets EgglaShopCarFragment.
        if (sysCommon.isEgglaStyle()) {
            fragment = new EgglaShopCarFragment();
        } else if (sysCommon.isMeiTuanStyle()) {
            fragment = new MeiTuanOrderFragment();
        } else if (sysCommon.isBigImgShopList()) {
            // Gets the same arguments as case 23 in initFragmentWithStyle.
            fragment = new MeiTuanOrderFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("isshowpaotui", 0);
            bundle.putInt("searchType", 1);
            fragment.setArguments(bundle);
        } else {
            if (SysSettingUtils.isOverVersion(getContext(), SYS_API_VERSION_CODE.NEW_ORDER_CODE)) {
                fragment = new MergeOrderListFragment();
            } else {
                Bundle bundle = new Bundle();
                fragment = new OrderListFragmentV2();
                bundle.putInt("orderType", -1);
                fragment.setArguments(bundle);
            }
        }
        transaction.replace(R.id.fl_fragment_container, fragment);
        transaction.commitAllowingStateLoss();
    }
}
