/*
 * Hosts one of two group-buy goods fragments, chosen by a stored style flag. initData copies shop
 * name, shop id, goods id and the working flag from the intent. initFragment then puts the same
 * four values under the same keys into the fragment's arguments and replaces whatever is in the
 * container. The flag also sets the status bar: white with light-mode icons when it is "1", the
 * primary colour otherwise.
 */
package com.eltalin.o2o.activity.group;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.BarUtils;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.common.base.BaseActivity;
import com.eltalin.o2o.fragment.group.JYGroupGoodsFragment;
import com.eltalin.o2o.fragment.group.MeiTuanGroupGoodsFragment;
import com.eltalin.soudian.R;

public class GroupGoodsActivity extends BaseActivity {
    private Fragment groupGroupGoodsFragment;
    private String shopId = "";
    private String goodsId = "";
    private String shopName = "";
    /**
     * getStringExtra returns null for a missing extra, so initData replaces these defaults with
     * null in that case.
     */
    private String isWork = "1";
    private boolean canBuy = true;

    public class EXTRA_CODE {
        public static final String S_SHOPNAME = "shopName";
        public static final String S_SHOPID = "shopId";
        public static final String S_GOODSID = "goodsId";
        public static final String S_ISWORK = "isWork";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eggla_activity_goodsshopcar);
        // onCreate calls only initData; the screen content comes from the fragment that
        // initFragment adds.
        initData();
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        shopName = getIntent().getStringExtra(EXTRA_CODE.S_SHOPNAME);
        shopId = getIntent().getStringExtra(EXTRA_CODE.S_SHOPID);
        goodsId = getIntent().getStringExtra(EXTRA_CODE.S_GOODSID);
        isWork = getIntent().getStringExtra(EXTRA_CODE.S_ISWORK);

        initFragment();
    }

    private void initFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        String isMTStyle = SharePreferenceMethodUtils.getIsMTStyle();
        Bundle bundle = new Bundle();
        // Any value other than "1", including none, picks the second fragment and keeps the status
        // bar icons as they are.
        if (ValidateUtil.isNotNull(isMTStyle) && isMTStyle.equals("1")) {
            BarUtils.setStatusBarColor(this, getResources().getColor(R.color.white));
            BarUtils.setStatusBarLightMode(this, true);
            groupGroupGoodsFragment = new MeiTuanGroupGoodsFragment();
        } else {
            BarUtils.setStatusBarColor(this, getResources().getColor(com.mobile.auth.R.color.colorPrimary));
            groupGroupGoodsFragment = new JYGroupGoodsFragment();
        }
        // The arguments reuse the intent's EXTRA_CODE keys, so the fragment receives the values
        // under the names the caller used.
        bundle.putString(EXTRA_CODE.S_SHOPNAME, shopName);
        bundle.putString(EXTRA_CODE.S_SHOPID, shopId);
        bundle.putString(EXTRA_CODE.S_GOODSID, goodsId);
        bundle.putString(EXTRA_CODE.S_ISWORK, isWork);
        groupGroupGoodsFragment.setArguments(bundle);
        // replace swaps out whatever fragment the container already holds, and commit schedules
        // the change rather than applying it at once.
        transaction.replace(R.id.fl_fragment_container, groupGroupGoodsFragment);
        transaction.commit();
    }
}
