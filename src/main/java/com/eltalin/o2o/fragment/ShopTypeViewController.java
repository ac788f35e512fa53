/*
 * Fetches the shop category list from the server and shows it in a paged grid, sizing the grid's
 * height by how many items came back. onCreatedView binds the container and the grid, then starts
 * the request, so the callback can count on both views being found. The column count and page size
 * come from the constructor, default to 5 and 10, and feed the pager's page size and the height
 * choice.
 */
package com.eltalin.o2o.fragment;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.common.sys.sysCommon;
import com.common.utils.ValidateUtil;
import com.common.view.ViewController;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.bean.HomeShopTypeBean;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.baidushenghuo.views.GridViewPager.GridViewPager;
import com.eltalin.common.widget.CircleIndicator;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页分类
 */
public class ShopTypeViewController extends ViewController {
    private Context mContext;
    private LinearLayout ll_shop_type;
    private GridViewPager gvp_shop_type;
    private ViewPager vp_banner;
    private CircleIndicator ci_banner;
    /**
     * Reused across requests; each successful response clears it before refilling, so repeated
     * loads never stack duplicates.
     */
    private List<HomeShopTypeBean.DataBean> shopTypeList = new ArrayList<>();
    /**
     * Only used here to pick the grid height: above one row's worth of items is treated as two
     * rows.
     */
    protected int shopTypeGridColumnCount = 5;
    protected int pageSize = 10;
    public ShopTypeViewController(Context context) {
        super(context);
        mContext = context;
    }

    public ShopTypeViewController(Context context,int shopTypeGridColumnCount,int pageSize) {
        super(context);
        mContext = context;
        this.pageSize = pageSize;
        this.shopTypeGridColumnCount = shopTypeGridColumnCount;
    }

    @Override
    protected int resLayoutId() {
        return R.layout.controller_shop_type;
    }

    @Override
    protected void onCreatedView(View createView) {
        ll_shop_type = (LinearLayout) createView.findViewById(R.id.ll_shop_type);
        gvp_shop_type = (GridViewPager) createView.findViewById(R.id.gvp_shop_type);
        // Runs after the views are found because the response handler writes to ll_shop_type and
        // gvp_shop_type.
        getHomeShopTypes();
    }

    @Override
    protected void onBindView(Object object) {

    }
    /**
     * 获取首页分类
     */
    protected void getHomeShopTypes() {
        ApiHomeActions.getShopTypeListV2("-1", "1", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                HomeShopTypeBean res = new Gson().fromJson(responseInfo.result, HomeShopTypeBean.class);
                // Status 1 is the only value handled as success; anything else shows the server's
                // error text.
                if (1 == res.getStatus()) {
                    if (ValidateUtil.isAbsList(shopTypeList)) {
                        shopTypeList.clear();
                    }
                    if (ValidateUtil.isAbsList(res.getData())) {
                        shopTypeList.addAll(res.getData());
                        // When the server returns no categories the container keeps its layout
                        // visibility and the grid is never initialised.
                        if (shopTypeList.size() > 0) {
                            ll_shop_type.setVisibility(View.VISIBLE);
                            gvp_shop_type.setPageSize(pageSize).init(shopTypeList);
                            // Worked example with 5 columns: 12 items (over 10) gets 190, 7 items
                            // gets 180, 4 items gets 90.
                            if (shopTypeList.size() > shopTypeGridColumnCount) {
                                if (shopTypeList.size() > shopTypeGridColumnCount * 2) {
                                    sysCommon.setViewHeight(gvp_shop_type, mContext, 190);
                                } else {
                                    sysCommon.setViewHeight(gvp_shop_type, mContext, 180);
                                }
                            } else {
                                sysCommon.setViewHeight(gvp_shop_type, mContext, 90);
                            }
                        }
                    }
                } else {
                    ToastUtil.showToast(mContext, res.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Request failures show a generic network error instead of any server text.
                ToastUtil.showToast(mContext, mContext.getResources().getString(com.eltalin.common.R.string.Network_connection_error));
            }
        });
    }
}
