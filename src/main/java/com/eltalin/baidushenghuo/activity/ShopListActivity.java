/*
 * Loads shops page by page for the filters held by the base class, and lets the two header tabs
 * re-sort the list. A tab click sets orderType, resets page to 1 and calls getShopList(false),
 * which replaces the list; a load-more call appends to it instead. Every reply notifies the
 * adapter and ends the refresh.
 */
package com.eltalin.baidushenghuo.activity;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.common.sys.sysCommon;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.activity.home.ShopListBaseActivity;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.bean.HomeRecommendShopBean;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

public class ShopListActivity extends ShopListBaseActivity {

    /**
     * Set to 1 by the 综合 tab and 2 by the 分类 tab; sent to the request as a string.
     */
    private int orderType = 1;//排序类型

    /**
     * 获取店铺列表
     */
    @Override
    protected void getShopList(Boolean isLoadMore) {
        // The progress dialog opened here is hidden in both callbacks.
        sysCommon.showProgressDialog(this);
        ApiHomeActions.getShopList(provence, city, county, region, lng, lat, typeId, page + "", size, order, content, searchType, orderType + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("获取不同类型的店铺列表 " + responseInfo.result.toString());
                HomeRecommendShopBean data = new Gson().fromJson(responseInfo.result, HomeRecommendShopBean.class);
                if (1 == data.getStatus()) {
                    // A refresh clears the old rows only after a status-1 reply arrives, so a
                    // failed refresh keeps the old list on screen.
                    if (!isLoadMore && null != dataBeen && dataBeen.size() > 0) {
                       dataBeen.clear();
                    }
                    if (null != data.getData() && data.getData().size() > 0) {
                       dataBeen.addAll(data.getData());
                    } else {
                        // An empty page is reported only on load more; an empty refresh just
                        // leaves the cleared list.
                        if (isLoadMore) {
                            ToastUtil.showToast(ShopListActivity.this, "没有更多");
                        }
                    }
                } else {
                    // Any other status shows the server's error text and leaves the list
                    // unchanged.
                    ToastUtil.showToast(ShopListActivity.this, data.getError());
                }
                homeShopListAdapter.notifyDataSetChanged();
                finishRefresh();
                // runnableDistinct is posted to run 100 ms later after every successful reply.
                handlerDistinct.postDelayed(runnableDistinct, 100);
                sysCommon.hideProgressDialog();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                sysCommon.hideProgressDialog();
                homeShopListAdapter.notifyDataSetChanged();
                finishRefresh();
                ToastUtil.showToast(ShopListActivity.this, "获取列表失败");
            }
        });
    }

    //综合/分类筛选
    @Override
    protected void setOnclick() {
        //综合排序
        ll_region.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_project_name.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                tv_classify.setTextColor(ContextCompat.getColor(mContext, R.color.gray_3));
                // Page goes back to 1 so the reload starts from the first page.
                orderType = 1;
                page = 1;
                getShopList(false);
            }
        });
        //分类排序
        ll_category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_classify.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                tv_project_name.setTextColor(ContextCompat.getColor(mContext, R.color.gray_3));
                orderType = 2;
                page = 1;
                getShopList(false);
            }
        });
    }

}
