/*
 * Opens one shop's category listing. initData reads the shop id and the category ids from the
 * Intent extras named in Extars, then requests the shop's info. If the response has status 1 and
 * non-null info, the title is set to the shop name in the stored language. An EgglaClassFragment
 * carrying the ids and the info is then placed in the container. Any other response leaves the
 * container empty.
 */
package com.eltalin.o2o.activity.shop;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.LogUtils;
import com.common.sys.sysCommon;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.bean.ShopInfoBean;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.R;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.fragment.EgglaClassFragment;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * Eggla商店分类列表
 */
public class EgglaClassActivity extends EgglaBaseActivity {


    /**
     * 商店id
     */
    private String shopId;
    /**
     * 分类id
     */
    private String categoryId;
    /**
     * Like categoryId, this is null when the extra is absent, and it is passed to the fragment
     * unchanged.
     */
    private String secondCategoryId;

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        shopId = getIntent().getStringExtra(Extars.SHOP_ID);
        categoryId = getIntent().getStringExtra(Extars.CATEGORY_ID);
        secondCategoryId = getIntent().getStringExtra(Extars.SECOND_CATEGORY_ID);
        initShopInfo();
    }

    /**
     * 获取商家信息
     */
    private void initShopInfo() {
        // Concatenating with "" turns a null shopId into the text "null" instead of passing null.
        ApiHomeActions.getShopInfo(shopId+"", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    LogUtils.eTag("商家详情",responseInfo.result);
                    // Exceptions from parsing, setting the title or building the fragment are
                    // logged and swallowed here, so hideProgressDialog below still runs.
                    try{
                        Gson gson = new Gson();
                        ShopInfoBean shopInfoBean = gson.fromJson(responseInfo.result, ShopInfoBean.class);
                        // Only status 1 with non-null info reaches the title and the fragment; any
                        // other status or null info just falls through.
                        if(1==shopInfoBean.getStatus()){
                            if(shopInfoBean.getInfo()!=null){
                                String country = SharePreferenceMethodUtils.getSysSameLanguage();
                                // An empty language setting or "cn" uses the plain shopName. Any
                                // other value, such as "en", resolves shopNameLang through
                                // LanguageUtils.getGsonString.
                                if(TextUtils.isEmpty(country) || country.equals("cn")){
                                    setCurrentTitle(shopInfoBean.getInfo().getShopName());
                                }else{
                                    setCurrentTitle(LanguageUtils.getGsonString(shopInfoBean.getInfo().getShopNameLang(),mContext));
                                }
                                initFragment(shopInfoBean);
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        LogUtils.eTag("商家信息错误",e.getMessage());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.eTag("商家信息错误",e.getMessage());
                }
                sysCommon.hideProgressDialog();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
            }
        });
    }


    /**
     * 加载fragment
     * @param shopInfoBean
     */
    private void initFragment(ShopInfoBean shopInfoBean) {

            // replace rather than add, so if info arrives more than once the container still holds
            // one fragment.
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            EgglaClassFragment egglaClassFragment = new EgglaClassFragment();
            Bundle bundle = new Bundle();
            bundle.putString("hasSearch","0");
            bundle.putString("shopId",shopId);
            bundle.putString("categoryId",categoryId);
            bundle.putString("secondCategoryId",secondCategoryId);
            bundle.putParcelable("shopInfo",shopInfoBean.getInfo());
            egglaClassFragment.setArguments(bundle);
            fragmentTransaction.replace(com.eltalin.soudian.R.id.fl_fragment_container,egglaClassFragment);
            // This runs from a network callback that may arrive after the activity state is saved.
            // commitAllowingStateLoss does not throw in that case, where commit would throw
            // IllegalStateException.
            fragmentTransaction.commitAllowingStateLoss();

    }

    @Override
    protected int getLayoutId() {
        return com.eltalin.soudian.R.layout.eggla_activity_class;
    }

    @Override
    protected boolean isHaveTitle() {
        return true;
    }
    /**
     * These are the Intent extra keys callers must use. Their values match the Bundle keys handed
     * on to EgglaClassFragment.
     */
    public class Extars{
        public static final String SHOP_ID = "shopId";
        public static final String CATEGORY_ID = "categoryId";
        public static final String SECOND_CATEGORY_ID = "secondCategoryId";
    }
}
