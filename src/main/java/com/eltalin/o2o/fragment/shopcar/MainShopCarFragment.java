/*
 * Picks and shows one child page inside fl_fragment_container when this lazy fragment loads its
 * data. It first asks StyleUtils for a style setting; on success the style value id decides the
 * child, on failure the fallback uses sysCommon's style flags, and both paths use the same two
 * stored settings to choose among the four Eggla class pages. The chosen child is kept so
 * visibility hints given to this fragment reach it.
 */
package com.eltalin.o2o.fragment.shopcar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.common.sys.sysCommon;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.common.base.LazyFragment;
import com.eltalin.common.bean.StyleSettingBean;
import com.eltalin.o2o.fragment.EgglaClassBannerTopFragment;
import com.eltalin.o2o.fragment.EgglaClassBannerTopFragmentV2;
import com.eltalin.o2o.fragment.EgglaClassFragment;
import com.eltalin.o2o.fragment.EgglaClassFragmentV2;
import com.eltalin.o2o.fragment.ShopCarFragmentV2;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.utils.StyleUtils;
import com.eltalin.soudian.R;

public class MainShopCarFragment extends LazyFragment {

    private View mView;
    private Fragment shopcarFragment = null;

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

    /**
     * Forwards hints to the current child; hints given before the style callback creates one are
     * not replayed to it.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(shopcarFragment!=null) {
            shopcarFragment.setUserVisibleHint(isVisibleToUser);
        }
    }

    private void initStyle(){
        StyleUtils.getStyleSetting(1, 1, new StyleUtils.StyleCallback() {
            @Override
            public void onSuccess(StyleSettingBean.DataBean bean) {
                initFragmentWithStyle(bean);
            }

            @Override
            public void onFiled(boolean b) {
                initFragment();
            }
        });
    }

    /**
     * Style value 1 chooses an Eggla class page from two stored flags, 2 a page from
     * JumpUtil.getBMFragment with the stored background url, and any other value, such as 0,
     * ShopCarFragmentV2.
     */
    private void initFragmentWithStyle(StyleSettingBean.DataBean bean){
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        int styleValueId = bean.getStyleValueId();
        switch (styleValueId) {
            case 1:
                //分类页轮播图是否在顶部
                String isCategoryBannerShowTop = SharePreferenceMethodUtils.getIsCategoryBannerShowTop();
                //商品页面可上下左右滑动
                String isCategoryPageCanScrollToNext = SharePreferenceMethodUtils.getIsCategoryPageCanScrollToNext();
                // Both flags "1" gives EgglaClassBannerTopFragmentV2; banner-top "1" with the
                // scroll flag null or anything else gives EgglaClassBannerTopFragment; only the
                // scroll flag "1" gives EgglaClassFragmentV2; neither gives EgglaClassFragment.
                // For example banner-top "1" and scroll flag "0" selects the second branch.
                if (ValidateUtil.isNotNull(isCategoryBannerShowTop) && "1".equals(isCategoryBannerShowTop) && ValidateUtil.isNotNull(isCategoryPageCanScrollToNext) && "1".equals(isCategoryPageCanScrollToNext)) {
                    shopcarFragment = new EgglaClassBannerTopFragmentV2();
                } else if (ValidateUtil.isNotNull(isCategoryBannerShowTop) && "1".equals(isCategoryBannerShowTop) && (ValidateUtil.isNull(isCategoryPageCanScrollToNext) || !"1".equals(isCategoryPageCanScrollToNext))) {
                    shopcarFragment = new EgglaClassBannerTopFragment();
                } else if (ValidateUtil.isNotNull(isCategoryPageCanScrollToNext) && "1".equals(isCategoryPageCanScrollToNext)) {
                    shopcarFragment = new EgglaClassFragmentV2();
                } else {
                    shopcarFragment = new EgglaClassFragment();
                }
                break;
            case 2:
                shopcarFragment = JumpUtil.getBMFragment(SharePreferenceMethodUtils.getEasyInfoMainBgUrl());
                break;
            default:
                shopcarFragment = new ShopCarFragmentV2();
                break;
        }

        // The new child starts with a false hint; it is only marked visible by a later
        // setUserVisibleHint on this fragment.
        shopcarFragment.setUserVisibleHint(false);
        // replace removes whatever child the container held, so a repeated load swaps pages rather
        // than stacking them.
        transaction.replace(R.id.fl_fragment_container, shopcarFragment);
        // The commit runs from an asynchronous callback, possibly after instance state was saved,
        // where a plain commit would throw IllegalStateException.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Fallback when the style lookup fails: the MeiTuan style flag takes precedence, then the
     * Eggla flag with the same four-way choice as style value 1, and ShopCarFragmentV2 otherwise.
     */
    private void initFragment(){
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        if (sysCommon.isMeiTuanStyle()) {
            shopcarFragment = JumpUtil.getBMFragment(SharePreferenceMethodUtils.getEasyInfoMainBgUrl());
        } else {
            if (sysCommon.isEgglaStyle()) {
                //分类页轮播图是否在顶部
                String isCategoryBannerShowTop = SharePreferenceMethodUtils.getIsCategoryBannerShowTop();
                //商品页面可上下左右滑动
                String isCategoryPageCanScrollToNext = SharePreferenceMethodUtils.getIsCategoryPageCanScrollToNext();
                if (ValidateUtil.isNotNull(isCategoryBannerShowTop) && "1".equals(isCategoryBannerShowTop) && ValidateUtil.isNotNull(isCategoryPageCanScrollToNext) && "1".equals(isCategoryPageCanScrollToNext)) {
                    shopcarFragment = new EgglaClassBannerTopFragmentV2();
                } else if (ValidateUtil.isNotNull(isCategoryBannerShowTop) && "1".equals(isCategoryBannerShowTop) && (ValidateUtil.isNull(isCategoryPageCanScrollToNext) || !"1".equals(isCategoryPageCanScrollToNext))) {
                    shopcarFragment = new EgglaClassBannerTopFragment();
                } else if (ValidateUtil.isNotNull(isCategoryPageCanScrollToNext) && "1".equals(isCategoryPageCanScrollToNext)) {
                    shopcarFragment = new EgglaClassFragmentV2();
                } else {
                    shopcarFragment = new EgglaClassFragment();
                }
            } else {
                shopcarFragment = new ShopCarFragmentV2();
            }
        }

        shopcarFragment.setUserVisibleHint(false);
        transaction.replace(R.id.fl_fragment_container, shopcarFragment);
        transaction.commitAllowingStateLoss();
    }


}
