/*
 * Shows a shop's banner images as a horizontal list and hides itself whenever there is nothing to
 * show. setShopInfo stores the shop id and starts a request through ApiHomeActions, and onRefresh
 * repeats that request with the stored id. The JSON reply is parsed with Gson. Only a status of 1
 * with a non-empty data list makes the view visible and hands the list to the adapter, which is
 * created once and reused for later replies. Each row loads its image URL into a RoundedImageView
 * with Glide.
 */
package com.eltalin.o2o.widget.meituan.group;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.views.RoundedImageView;
import com.eltalin.o2o.bean.ShopBannerBean;
import com.eltalin.o2o.widget.eggla.listener.EgglaViewRefreshListener;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

public class MeiTuanGroupShopBannerView extends FrameLayout implements EgglaViewRefreshListener {

    private BaseQuickAdapter<ShopBannerBean.DataBean, BaseViewHolder> baseQuickAdapter;
    private String shopId;
    private RecyclerView rvBanner;

    public MeiTuanGroupShopBannerView(Context context) {
        this(context, null);
    }

    public MeiTuanGroupShopBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MeiTuanGroupShopBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating into this view must come before initView, which looks up the RecyclerView
        // inside the inflated layout.
        View.inflate(context, R.layout.view_meituan_groupshopbanner, this);
        initView();
    }

    private void initView() {
        rvBanner = findViewById(R.id.rv_bannerlist);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvBanner.setLayoutManager(linearLayoutManager);
    }

    public void setShopInfo(String shopId) {
        this.shopId = shopId;
        // Each call starts a fresh request, and the view's visibility is only settled when the
        // reply or the failure arrives.
        getShopBanner();
    }

    //获取商铺轮播图
    private void getShopBanner() {
        //shopId 店铺id
        if (TextUtils.isEmpty(shopId)) return;
        // An empty or null shopId has already returned above without a request or any visibility
        // change, which is also what onRefresh does before setShopInfo has been called.
        ApiHomeActions.getShopBanner(shopId, "11", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("团购商铺轮播图", responseInfo.result);
                ShopBannerBean bannerModel;
                try {
                    bannerModel = new Gson().fromJson(responseInfo.result, ShopBannerBean.class);
                } catch (JsonParseException e) {
                    bannerModel = null;
                }
                // A malformed reply was turned into null just above, so parse errors and a null
                // result both end in the hidden state.
                if (bannerModel == null) {
                    setVisibility(GONE);
                    return;
                }
                // getStatus() is boxed, hence the null check, and the subtraction test means
                // status equals 1: status 1 gives 0 and shows the banner, while status 0 gives -1
                // and hides it.
                if (bannerModel.getStatus() != null && bannerModel.getStatus() - 1 == 0) {
                    if (bannerModel.getData() != null && bannerModel.getData().size() > 0) {
                        setVisibility(VISIBLE);
                        initData2Banner(bannerModel.getData());
                    } else {
                        setVisibility(GONE);
                    }
                } else {
                    setVisibility(GONE);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                setVisibility(GONE);
            }
        });
    }


    //初始化轮播图数据
    private void initData2Banner(List<ShopBannerBean.DataBean> bannerModels) {
        // The first non-empty reply builds the adapter over the given list and attaches it to the
        // RecyclerView. Later replies swap the list in with setNewData instead of creating a
        // second adapter.
        if (baseQuickAdapter == null) {
            baseQuickAdapter = new BaseQuickAdapter<ShopBannerBean.DataBean, BaseViewHolder>(R.layout.meituan_item_groupshopbanner, bannerModels) {
                @Override
                protected void convert(BaseViewHolder baseViewHolder, ShopBannerBean.DataBean bannerModel) {
                    RoundedImageView view = baseViewHolder.getView(R.id.rimg_one);
                    // Only the image URL of each item is bound, and nothing else in the row is set
                    // here.
                    Glide.with(MeiTuanGroupShopBannerView.this.getContext()).load(bannerModel.getImageUrl()).into(view);
                }
            };
            rvBanner.setAdapter(baseQuickAdapter);
        } else {
            baseQuickAdapter.setNewData(bannerModels);
            baseQuickAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh() {
        getShopBanner();
    }
}
