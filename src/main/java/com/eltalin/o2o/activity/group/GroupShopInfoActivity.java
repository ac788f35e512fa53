/*
 * Opens a shop detail page for the shop id passed in the intent and picks one of two fragment
 * layouts. The style setting fetched through StyleUtils decides first: value 31 gives
 * MeiTuanGroupShopInfoFragment with a white, light status bar and value 30 gives
 * JYGroupShopInfoFragment with the primary colour. Any other value, or a failed fetch, falls back
 * to initFragment, which decides by the stored MT style flag instead; either path passes the id
 * under "shopID" and replaces the fragment container.
 */
package com.eltalin.o2o.activity.group;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.BarUtils;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.common.base.BaseActivity;
import com.eltalin.common.bean.StyleSettingBean;
import com.eltalin.o2o.fragment.group.JYGroupShopInfoFragment;
import com.eltalin.o2o.fragment.group.MeiTuanGroupShopInfoFragment;
import com.eltalin.o2o.utils.StyleUtils;
import com.eltalin.soudian.R;

public class GroupShopInfoActivity extends BaseActivity {
    private String shopID;
    private Fragment groupShopInfoFragment;
    public class EXTRA_CODE{
        public static final String S_SHOPID = "shopID";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eggla_activity_goodsshopcar);
        //此方法是让键盘缩回去
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // initView is not called here, since this screen has no views of its own beyond the
        // fragment container.
        initData();
    }
    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        shopID=getIntent().getStringExtra(EXTRA_CODE.S_SHOPID);

        initStyle();
    }


    private void initStyle() {
        StyleUtils.getStyleSetting(14, 11, new StyleUtils.StyleCallback() {
            @Override
            public void onSuccess(StyleSettingBean.DataBean styleSettingBeanBean) {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                Bundle bundle = new Bundle();
                int styleValueId = styleSettingBeanBean.getStyleValueId();
                switch (styleValueId) {
                    case 31:
                        BarUtils.setStatusBarColor(GroupShopInfoActivity.this,getResources().getColor(R.color.white));
                        BarUtils.setStatusBarLightMode(GroupShopInfoActivity.this,true);
                        groupShopInfoFragment =  new MeiTuanGroupShopInfoFragment();
                        break;
                    case 30:
                        BarUtils.setStatusBarColor(GroupShopInfoActivity.this,getResources().getColor(com.mobile.auth.R.color.colorPrimary));
                        groupShopInfoFragment =  new JYGroupShopInfoFragment();
                        break;
                    default:
                       // Returns at once because initFragment builds and commits its own
                       // transaction, leaving this one unused.
                       initFragment();
                        return;
                }
                bundle.putString("shopID", shopID);
                groupShopInfoFragment.setArguments(bundle);
                ft.replace(R.id.fl_fragment_container, groupShopInfoFragment);
                // The style callback can arrive after the activity has saved its state, and
                // commitAllowingStateLoss lets the replace go through in that case instead of
                // throwing.
                ft.commitAllowingStateLoss();
            }

            @Override
            public void onFiled(boolean isBusinessMan) {
                initFragment();
            }
        });
    }
    private void initFragment() {

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        String isMTStyle = SharePreferenceMethodUtils.getIsMTStyle();
        Bundle bundle = new Bundle();
        // Only the exact value "1" picks MeiTuanGroupShopInfoFragment; null, empty or any other
        // value gives JYGroupShopInfoFragment.
        if (ValidateUtil.isNotNull(isMTStyle) && isMTStyle.equals("1")) {
            BarUtils.setStatusBarColor(this,getResources().getColor(R.color.white));
            BarUtils.setStatusBarLightMode(this,true);
            groupShopInfoFragment =  new MeiTuanGroupShopInfoFragment();
        } else {
            BarUtils.setStatusBarColor(this,getResources().getColor(com.mobile.auth.R.color.colorPrimary));
            groupShopInfoFragment =  new JYGroupShopInfoFragment();
        }
        bundle.putString("shopID", shopID);
        groupShopInfoFragment.setArguments(bundle);
        ft.replace(R.id.fl_fragment_container, groupShopInfoFragment);
        ft.commitAllowingStateLoss();
    }
}
