/*
 * Shows a shop's banner carousel loaded from the server, with the shop's own image as a fallback.
 * setShopInfo stores the shop id and the fallback image, then requests the banner list. The
 * response either fills the BGABanner with server images or, when it has none, with the single
 * fallback. onRefresh repeats the same request with the stored id.
 */
package com.eltalin.o2o.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.o2o.bean.ShopBannerBean;
import com.eltalin.o2o.widget.eggla.listener.EgglaViewRefreshListener;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

public class ShopBannerView extends FrameLayout implements EgglaViewRefreshListener {
    private BGABanner bgaBanner;
    private String shopId;
    /**
     * Holds exactly one entry, the image passed to setShopInfo; it is replaced, not appended to,
     * on each call.
     */
    private List<ShopBannerBean.DataBean> defaultImgs;

    public ShopBannerView(Context context) {
        this(context, null);
    }

    public ShopBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShopBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout must be inflated into this view before initView looks up the banner inside
        // it.
        View.inflate(context, R.layout.group_view_shop_banner, this);
        initView();
    }


    public void setShopInfo(String shopId, String imgUrl) {
        this.shopId = shopId;
        if (defaultImgs == null) defaultImgs = new ArrayList<>();
        defaultImgs.clear();
        ShopBannerBean.DataBean bean = new ShopBannerBean.DataBean();
        bean.setImageUrl(imgUrl);
        defaultImgs.add(bean);
        getShopBanner();
    }

    private void getShopBanner() {
        // Until setShopInfo supplies a non-empty id, both the initial load and onRefresh do
        // nothing.
        if (TextUtils.isEmpty(shopId)) return;
        ApiHomeActions.getShopBanner(shopId, "1", new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("团购商铺轮播图", responseInfo.result);
                ShopBannerBean bean;
                try {
                    // Malformed JSON ends the callback silently, and the banner keeps whatever it
                    // last showed.
                    bean = new Gson().fromJson(responseInfo.result, ShopBannerBean.class);
                } catch (JsonSyntaxException e) {
                    return;
                }
                // Only a non-null status equal to 1 is accepted; a status of 0 or 2 stops here,
                // leaving the banner unchanged.
                if (bean == null || bean.getStatus() == null || bean.getStatus() - 1 != 0) {
                    return;
                }
                // Fall back to the shop's default image when the server returns no banners
                if (bean.getData() != null && bean.getData().size() > 0) {
                    initData2Banner(bean.getData());
                } else {
                    initData2Banner(defaultImgs);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });

    }

    private void initData2Banner(List<ShopBannerBean.DataBean> imgList) {
        // Autoplay is turned on only for more than one image. For example, the one-item fallback
        // list shows a static image, while two server images rotate.
        bgaBanner.setAutoPlayAble(imgList.size() > 1);
        bgaBanner.setData(R.layout.eggla_item_home_banner, imgList, null);
    }


    private void initView() {
        bgaBanner = findViewById(R.id.eggla_view_home_banner_bga);
        initBgaSetting();
    }

    private void initBgaSetting() {
        // Each banner page takes its image view from the item layout and has Glide load the bean's
        // URL into it.
        bgaBanner.setAdapter(new BGABanner.Adapter<FrameLayout, ShopBannerBean.DataBean>() {
            @Override
            public void fillBannerItem(BGABanner banner, FrameLayout itemView, ShopBannerBean.DataBean model, int position) {
                ImageView imageView = itemView.findViewById(R.id.eggla_view_home_banner_img);
                Glide.with(getContext()).load(model.getImageUrl()).into(imageView);
            }
        });
        bgaBanner.setDelegate(new BGABanner.Delegate<View, ShopBannerBean.DataBean>() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, ShopBannerBean.DataBean model, int position) {
            }
        });

    }

    @Override
    public void onRefresh() {
        getShopBanner();
    }

}
