/*
 * Reads the shop-list parameters from the launching intent into a Bundle and shows a
 * ShopListFragment in fl_fragment_container after StyleUtils.getStyleSetting answers
 * asynchronously. A successful answer puts the style id into the bundle under "style"; a failed
 * one sets the status bar colour and builds the fragment without it. The transaction is begun
 * before the lookup and committed inside whichever callback runs.
 */
package com.eltalin.o2o.activity.shop;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.BarUtils;
import com.eltalin.common.bean.StyleSettingBean;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.fragment.shop.ShopListFragment;
import com.eltalin.o2o.utils.StyleUtils;
import com.eltalin.soudian.R;

/**
 * Description:商超列表   全部商家和分类的商家列表
 */
public class ShopListActivityV2 extends EgglaBaseActivity {
    private Fragment sholistFragment;
    private FrameLayout flFragmentContainer;
    private String lat,lng;
    private String provence = "" ;
    private String city = "";
    private String typeId;
    //列表样式
    private Integer shopListStyle;
    private String enterType = "";
    private String typeImageUrl = "";
    private Bundle bundle;
    private String title;
    @Override
    public void initView() {
        flFragmentContainer = findViewById(R.id.fl_fragment_container);
    }

    @Override
    public void initData() {
        initFragment();
    }

    //初始化Fragment
    private void initFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        try {
            // A missing id gives the default 0, hence "0"; the catch also falls back to "0", so
            // Long.parseLong below parses a number, e.g. 12 to "12" to 12L.
            typeId = "" + getIntent().getLongExtra(EXTRA_CODE.L_ID, 0);
        } catch (Exception ex) {
            ex.printStackTrace();
            typeId = "0";
        }
        // getStringExtra returns null for an absent key, overwriting the "" defaults, so the
        // bundle may hold nulls.
        lat = getIntent().getStringExtra(EXTRA_CODE.S_LAT);
        lng = getIntent().getStringExtra(EXTRA_CODE.S_LNG);
        city = getIntent().getStringExtra(EXTRA_CODE.S_CITY);
        provence = getIntent().getStringExtra(EXTRA_CODE.S_PROVINCE);
        typeImageUrl = getIntent().getStringExtra(EXTRA_CODE.S_TYPE_IMAGE_URL);
        enterType   = getIntent().getStringExtra(EXTRA_CODE.S_ENTER_TYPE);
        title   = getIntent().getStringExtra(EXTRA_CODE.S_NAME);

        bundle = new Bundle();
        bundle.putLong(EXTRA_CODE.L_ID, Long.parseLong(typeId));
        bundle.putString(EXTRA_CODE.S_LAT,lat);
        bundle.putString(EXTRA_CODE.S_LNG,lng);
        bundle.putString(EXTRA_CODE.S_PROVINCE,provence);
        bundle.putString(EXTRA_CODE.S_CITY,city);
        bundle.putString(EXTRA_CODE.S_NAME,title);
        bundle.putString(EXTRA_CODE.S_TYPE_IMAGE_URL,typeImageUrl);
        bundle.putString(EXTRA_CODE.S_ENTER_TYPE,enterType);

        // The callback captures the local transaction and the bundle field; nothing is committed
        // until it runs.
        StyleUtils.getStyleSetting(4, 5, new StyleUtils.StyleCallback() {
            @Override
            public void onSuccess(StyleSettingBean.DataBean bean) {
                shopListStyle = bean.getStyleValueId();
                // Only the success branch sets "style".
                bundle.putInt("style", shopListStyle);

                //创建全部商家
                sholistFragment = new ShopListFragment();
                sholistFragment.setArguments(bundle);
                transaction.replace(R.id.fl_fragment_container, sholistFragment);
                // commitAllowingStateLoss lets the replace go through even if the answer comes
                // after the activity's state was saved.
                transaction.commitAllowingStateLoss();
            }

            @Override
            public void onFiled(boolean failure) {
                // The failure branch sets the status bar colour instead of supplying a list style.
                BarUtils.setStatusBarColor(ShopListActivityV2.this, getResources().getColor(com.mobile.auth.R.color
                        .colorPrimary));
                //创建全部商家
                sholistFragment = new ShopListFragment();
                sholistFragment.setArguments(bundle);
                transaction.replace(R.id.fl_fragment_container, sholistFragment);
                transaction.commitAllowingStateLoss();
            }
        });

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.eggla_activity_goodsshopcar;
    }

    @Override
    protected boolean isHaveTitle() {
        return false;
    }

    /**
     * Keys used both for reading the intent extras and for writing the fragment arguments, so both
     * sides share one name per value.
     */
    public class EXTRA_CODE {
        public static final String L_ID = "id";
        public static final String S_LAT = "lat";
        public static final String S_LNG = "lng";
        public static final String S_PROVINCE = "province";
        public static final String S_CITY = "city";
        public static final String S_TYPE_IMAGE_URL = "typeImageUrl";
        public static final String SR_SHOP_TYPE_LIST = "typeList";
        public static final String S_NAME = "name";
        public static final String S_ENTER_TYPE = "enterType";
    }


}
