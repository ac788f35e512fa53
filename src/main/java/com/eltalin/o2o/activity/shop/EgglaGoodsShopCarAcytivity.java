/*
 * Hosts the shopping cart in a fragment whose class is chosen by a style setting fetched through
 * StyleUtils. initFragment begins a transaction and builds a Bundle; the style callback then picks
 * the fragment, fills the Bundle with title styling and commits the fragment into
 * fl_fragment_container. onResume refreshes the cart only when the chosen fragment is an
 * EgglaShopCarFragment.
 */
package com.eltalin.o2o.activity.shop;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.common.sys.sysCommon;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.common.bean.StyleSettingBean;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.fragment.EgglaShopCarFragment;
import com.eltalin.o2o.fragment.ShopCarFragmentV2;
import com.eltalin.o2o.fragment.UbuyShopCarFragment;
import com.eltalin.o2o.utils.StyleUtils;
import com.eltalin.soudian.R;

/**
 * 购物车
 */
public class EgglaGoodsShopCarAcytivity extends EgglaBaseActivity {

    /**
     * 放fragment
     */
    private FrameLayout flFragmentContainer;
    /**
     * Set only inside the style callbacks, so it stays null until a callback runs.
     */
    private Fragment shopCarFragment;

    @Override
    public void initView() {
        flFragmentContainer = (FrameLayout) findViewById(R.id.fl_fragment_container);
    }

    @Override
    public void initData() {
        initFragment();
    }


    private void initFragment() {
        // The transaction and the Bundle are created here but used later, inside the asynchronous
        // callback that captures them.
        FragmentTransaction fragmentTransaction;
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        SharePreferenceMethodUtils.getIsMTStyle();
        Bundle bundle = new Bundle();
        StyleUtils.getStyleSetting(7, 29, new StyleUtils.StyleCallback() {
            @Override
            public void onSuccess(StyleSettingBean.DataBean dataBean) {
                // A non-null style value id of 97 selects UbuyShopCarFragment; any other id, such
                // as 96, selects ShopCarFragmentV2. Both get a white title background, black title
                // text, the back icon and no extra status-bar height.
                if (dataBean.getStyleValueId() != null) {
                    if (dataBean.getStyleValueId() != 97) {
                        shopCarFragment = new ShopCarFragmentV2();
                        bundle.putBoolean("needAddStatusBarHeight", false);
                        bundle.putInt("titleBG", R.color.white);
                        bundle.putInt("titleTextColor", com.eltalin.common.R.color.black);
                        bundle.putInt("titleBackIcon", R.drawable.eggla_ic_back);
                    } else {
                        shopCarFragment = new UbuyShopCarFragment();
                        bundle.putBoolean("needAddStatusBarHeight", false);
                        bundle.putInt("titleBG", R.color.white);
                        bundle.putInt("titleTextColor", com.eltalin.common.R.color.black);
                        bundle.putInt("titleBackIcon", R.drawable.eggla_ic_back);
                    }
                    // Every branch adds showBack "show" before attaching the arguments.
                    bundle.putString("showBack", "show");
                    shopCarFragment.setArguments(bundle);
                    fragmentTransaction.replace(R.id.fl_fragment_container, shopCarFragment);
                    // commit requires that the activity state has not yet been saved when the
                    // callback arrives; otherwise it throws IllegalStateException.
                    fragmentTransaction.commit();
                } else {
                    // A null style value id takes the same choice as onFiled. Eggla style gets
                    // EgglaShopCarFragment with only the status-bar flag; otherwise
                    // ShopCarFragmentV2 gets the full title styling.
                    if (sysCommon.isEgglaStyle()) {
                        bundle.putBoolean("needAddStatusBarHeight", false);
                        shopCarFragment = new EgglaShopCarFragment();
                    } else {
                        shopCarFragment = new ShopCarFragmentV2();
                        bundle.putBoolean("needAddStatusBarHeight", false);
                        bundle.putInt("titleBG", R.color.white);
                        bundle.putInt("titleTextColor", com.eltalin.common.R.color.black);
                        bundle.putInt("titleBackIcon", R.drawable.eggla_ic_back);
                    }
                    bundle.putString("showBack", "show");
                    shopCarFragment.setArguments(bundle);
                    fragmentTransaction.replace(R.id.fl_fragment_container, shopCarFragment);
                    fragmentTransaction.commit();
                }
            }

            @Override
            public void onFiled(boolean errorInfo) {
                // The errorInfo flag is not read; every failure takes the same fallback choice.
                if (sysCommon.isEgglaStyle()) {
                    bundle.putBoolean("needAddStatusBarHeight", false);
                    shopCarFragment = new EgglaShopCarFragment();
                } else {
                    shopCarFragment = new ShopCarFragmentV2();
                    bundle.putBoolean("needAddStatusBarHeight", false);
                    bundle.putInt("titleBG", R.color.white);
                    bundle.putInt("titleTextColor", com.eltalin.common.R.color.black);
                    bundle.putInt("titleBackIcon", R.drawable.eggla_ic_back);
                }
                bundle.putString("showBack", "show");
                shopCarFragment.setArguments(bundle);
                fragmentTransaction.replace(R.id.fl_fragment_container, shopCarFragment);
                fragmentTransaction.commit();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume the style callback may not have run yet. shopCarFragment is then
        // null, the instanceof test is false, and nothing is refreshed.
        if (shopCarFragment instanceof EgglaShopCarFragment) {
            ((EgglaShopCarFragment) shopCarFragment).onRefresh();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.eggla_activity_goodsshopcar;
    }

    @Override
    protected boolean isHaveTitle() {
        return false;
    }
}
