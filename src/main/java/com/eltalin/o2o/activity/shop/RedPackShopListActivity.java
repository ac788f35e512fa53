/*
 * Reads the shop-list parameters from the launching intent, copies them into a Bundle of fragment
 * arguments, and shows a RedPackShopListFragment in fl_fragment_container once an asynchronous
 * StyleUtils.getStyleSetting lookup answers. On success the style id is added to the bundle under
 * "style" before the fragment is made; on failure the status bar colour is set and the fragment is
 * made without it. The transaction begun before the lookup is committed from inside the callback.
 */
package com.eltalin.o2o.activity.shop;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.BarUtils;
import com.eltalin.common.bean.StyleSettingBean;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.fragment.shop.RedPackShopListFragment;
import com.eltalin.o2o.utils.StyleUtils;
import com.eltalin.soudian.R;

/**
 * Description:商超列表   全部商家和分类的商家列表
 */
public class RedPackShopListActivity extends EgglaBaseActivity {
    private Fragment sholistFragment;
    private FrameLayout flFragmentContainer;
    private String lat,lng;
    private String provence = "" ;
    private String city = "";
    private String typeId,redId;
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
            // The id arrives as a long but is held as a string. A missing extra gives the default
            // 0, so "0", and the catch also falls back to "0", so Long.parseLong below gets a
            // number; for example 37 becomes "37" and back to 37L.
            typeId = "" + getIntent().getLongExtra(EXTRA_CODE.L_ID, 0);
        } catch (Exception ex) {
            ex.printStackTrace();
            typeId = "0";
        }
        // getStringExtra returns null for an absent key, so the "" initial values are replaced and
        // null can reach the bundle.
        lat = getIntent().getStringExtra(EXTRA_CODE.S_LAT);
        lng = getIntent().getStringExtra(EXTRA_CODE.S_LNG);
        city = getIntent().getStringExtra(EXTRA_CODE.S_CITY);
        provence = getIntent().getStringExtra(EXTRA_CODE.S_PROVINCE);
        typeImageUrl = getIntent().getStringExtra(EXTRA_CODE.S_TYPE_IMAGE_URL);
        enterType   = getIntent().getStringExtra(EXTRA_CODE.S_ENTER_TYPE);
        title   = getIntent().getStringExtra(EXTRA_CODE.S_NAME);
        // The literal "RedId" is not an EXTRA_CODE constant; the bundle reuses the same literal,
        // so both must change together.
        redId  = getIntent().getStringExtra("RedId");

        bundle = new Bundle();
        bundle.putLong(EXTRA_CODE.L_ID, Long.parseLong(typeId));
        bundle.putString(EXTRA_CODE.S_LAT,lat);
        bundle.putString(EXTRA_CODE.S_LNG,lng);
        bundle.putString(EXTRA_CODE.S_PROVINCE,provence);
        bundle.putString(EXTRA_CODE.S_CITY,city);
        bundle.putString(EXTRA_CODE.S_NAME,title);
        bundle.putString("RedId",redId);
        bundle.putString(EXTRA_CODE.S_TYPE_IMAGE_URL,typeImageUrl);
        bundle.putString(EXTRA_CODE.S_ENTER_TYPE,enterType);

        // Both branches build the same fragment from the same bundle and differ only in whether
        // "style" is set.
        StyleUtils.getStyleSetting(4, 5, new StyleUtils.StyleCallback() {
            @Override
            public void onSuccess(StyleSettingBean.DataBean bean) {
                shopListStyle = bean.getStyleValueId();
                // The style key exists only on this success path.
                bundle.putInt("style", shopListStyle);

                //创建全部商家
                sholistFragment = new RedPackShopListFragment();
                sholistFragment.setArguments(bundle);
                transaction.replace(R.id.fl_fragment_container, sholistFragment);
                // commitAllowingStateLoss lets the commit proceed even if the callback arrives
                // after the activity state was saved.
                transaction.commitAllowingStateLoss();
            }

            @Override
            public void onFiled(boolean failure) {
                BarUtils.setStatusBarColor(RedPackShopListActivity.this, getResources().getColor(com.mobile.auth.R.color
                        .colorPrimary));
                //创建全部商家
                sholistFragment = new RedPackShopListFragment();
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
     * Key strings naming both the incoming intent extras and the fragment arguments.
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
