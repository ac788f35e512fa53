/*
 * Home-page banner carousel. On creation it fetches the banner list for the configured city and
 * fills a ViewPager and its CircleIndicator. It auto-advances every 5 seconds through a
 * self-reposting Handler task, and sends each banner click to a web page, a shop, a shop list or
 * an overridable goods hook, according to its link type. bannerList mirrors the last successful
 * response and drives the wrap-around. Views and preferences are set up in onCreatedView before
 * the first request, because both the click handler and setData use them.
 */
package com.eltalin.o2o.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.common.utils.ValidateUtil;
import com.common.view.ViewController;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.activity.ShopActivity;
import com.eltalin.baidushenghuo.activity.ShopListActivity;
import com.eltalin.baidushenghuo.adapter.IntroductionVPAdapter;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.bean.HomeAdvertBean;
import com.eltalin.baidushenghuo.bean.HomeShopTypeBean;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.baidushenghuo.webView.WebViewActivity;
import com.eltalin.common.widget.CircleIndicator;
import com.eltalin.o2o.data.LINK_TYPE;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @Desc 首页的banner图的controller
 */
public class BannerViewController extends ViewController {

    /**
     * Used for toasts, for the adapter and for every startActivity call in the click handler.
     */
    private Context mContext;
    /**
     * Set only by the two-argument constructor; getBanner returns without a request while it is
     * empty, so the one-argument constructor shows no banners.
     */
    private String mCity;
    private String province;
    private String county;
    private ViewPager vp_banner;
    private CircleIndicator ci_banner;
    /**
     * The tick task is posted to and removed from this same instance, so removeCallbacks only
     * cancels ticks posted through it.
     */
    private Handler handler = new Handler();

    /**
     * Emptied and refilled on each successful response; the tick task reads its size to decide
     * when to wrap to page 0.
     */
    private List<HomeAdvertBean.DataBean> bannerList = new ArrayList<>();
    private IntroductionVPAdapter bannerAdapter;
    private SharePreferenceUtils sharePreferenceUtils;

    /**
     * Sent unchanged as the "list" extra to ShopListActivity; nothing in this class adds to it,
     * and recommendShopType is not read here.
     */
    protected List<HomeShopTypeBean.DataBean> normalShopType = new ArrayList<>();
    protected List<HomeShopTypeBean.DataBean> recommendShopType = new ArrayList<>();

    public BannerViewController(Context context) {
        super(context);
        mContext = context;

    }

    /**
     * Use this constructor to get banners, since getBanner needs a city.
     */
    public BannerViewController(Context context, String city) {
        super(context);
        mContext = context;
        mCity = city;
    }

    @Override
    protected int resLayoutId() {
        return R.layout.controller_banner;
    }

    @Override
    protected void onCreatedView(View view) {
        // The views must be found before getBanner, because setData, reached from the response,
        // calls setAdapter on vp_banner.
        vp_banner = view.findViewById(R.id.vp_banner);
        ci_banner = view.findViewById(R.id.ci_banner);
        // Created before the request so shop-list clicks can read the saved coordinates.
        sharePreferenceUtils = new SharePreferenceUtils(mContext);
        getBanner();
    }




    @Override
    protected void onBindView(Object viewModle) {

    }

    /**
     * Advances one page and wraps from the last index to 0. For example, with 3 banners, page 1
     * goes to 2 and page 2 goes to 0.
     */
    private Runnable bannerRunnable = new Runnable() {
        @Override
        public void run() {
            if (bannerList != null && vp_banner != null) {
                if (vp_banner.getCurrentItem() == bannerList.size() - 1) {
                    vp_banner.setCurrentItem(0);
                } else
                    vp_banner.setCurrentItem(vp_banner.getCurrentItem() + 1);
            }
            // Reposts itself unconditionally, so the loop runs until stopAuto removes the pending
            // tick.
            handler.postDelayed(this, 5000);
        }
    };

    /**
     * The only way to end the auto-scroll loop, since each tick schedules the next one.
     */
    protected void stopAuto() {
        handler.removeCallbacks(bannerRunnable);
    }

    /**
     * 开启图片自动滚动
     */
    private void startBannerPicAuto() {
        if (bannerList != null && bannerList.size() > 0) {
            // Removing before posting keeps a single chain alive, so repeated calls do not make
            // the scroll faster.
            handler.removeCallbacks(bannerRunnable);
            handler.postDelayed(bannerRunnable, 5000);
        }
    }

    protected void getBanner() {
        if (ValidateUtil.isNull(mCity)) {
            return;
        }
        // province and county are passed as held in their fields, and the three trailing string
        // arguments are fixed.
        ApiHomeActions.getBannerList(province, mCity, county, "0", "0", "1", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> result) {
                HomeAdvertBean advertBean = new Gson().fromJson(result.result, HomeAdvertBean.class);
                // Status 1 is treated as success; any other status only shows the server's error
                // text and leaves the current banners in place.
                if (1 == advertBean.getStatus()) {
                    // The old tick is stopped before the data changes, so it cannot advance the
                    // pager while the adapter is being replaced.
                    stopAuto();
                    if (bannerList != null && bannerList.size() > 0) {
                        bannerList.clear();
                    }
                    // A null data list leaves bannerList empty; setData still gets that null,
                    // builds an adapter, and skips the auto-scroll start.
                    if (advertBean.getData() != null) {
                        bannerList.addAll(advertBean.getData());
                    }
                    setData(advertBean.getData());
                } else {
                    ToastUtil.showToast(mContext, advertBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A failed request only shows a network-error toast; existing banners and any
                // running auto-scroll are kept.
                ToastUtil.showToast(mContext, mContext.getResources().getString(com.eltalin.common.R.string.Network_connection_error));
            }
        });
    }

    /**
     * Does nothing here, so LINK_GOOD banners do nothing on click unless a subclass overrides
     * this.
     */
    protected void setSingleGood(HomeAdvertBean.DataBean dataBeans) {

    }

    /**
     * Builds a new adapter on each call, binds the indicator, and starts auto-scroll only for a
     * non-empty list.
     */
    protected void setData(List<HomeAdvertBean.DataBean> list) {

        bannerAdapter = new IntroductionVPAdapter(mContext, list, new IntroductionVPAdapter.OnIntroductionVPClickListener() {
            @Override
            public void onIntroductionClick(HomeAdvertBean.DataBean model) {
                try {
                    // Any exception thrown while handling a click is printed by the outer catch,
                    // so a bad banner does nothing but leaves a trace.
                    if (1 == model.getIsLink()) {
//                            可跳转
                        if (LINK_TYPE.LINK_WEB == model.getLinkType()) {
//                                外部链接
                            Intent intent = new Intent(mContext, WebViewActivity.class);

                            // The banner's link is used as the page URL, and its description as
                            // the page title.
                            intent.putExtra("url", model.getLink());
                            intent.putExtra("title", model.getDescs());
                            intent.putExtra("isNet", 1);
                            intent.putExtra("isShowBack", 1);
                            intent.putExtra("needLocation", 0);

                            mContext.startActivity(intent);
                        }
                        // A shop banner without shopInfo is ignored, because each extra below is
                        // read from shopInfo; the shop ID itself comes from the link text.
                        if (LINK_TYPE.LINK_SHOP == model.getLinkType() && null != model.getShopInfo()) {
//                                打开商铺链接
                            Intent intent = new Intent(mContext, ShopActivity.class);

                            intent.putExtra("shopId", model.getLink());
                            intent.putExtra("isDaodian", model.getShopInfo().getIsDaoDian());
                            intent.putExtra("isPeiSong", model.getShopInfo().getIsPeiSong());
                            intent.putExtra("shopName", model.getShopInfo().getShopName());
                            intent.putExtra("affiche", model.getShopInfo().getAffiche());
                            intent.putExtra("descs", model.getShopInfo().getDescs());
                            intent.putExtra("imageUrl", model.getShopInfo().getImageUrl());
                            intent.putExtra("isLike", model.getShopInfo().getIsLike());
                            intent.putExtra("type", 6);
                            intent.putExtra("isWork", model.getShopInfo().getIsWork());

                            mContext.startActivity(intent);
                        }
                        if (LINK_TYPE.LINK_SHOP_TYPE == model.getLinkType()) {
//                                打开店铺列表
                            String lat = sharePreferenceUtils.getString("userSelectedLat", "");
                            String lng = sharePreferenceUtils.getString("userSelectedLng", "");

                            Intent intent = new Intent(mContext, ShopListActivity.class);
                            // The link must parse as a long; if it does not, the "id" extra is
                            // left out and the list activity still opens.
                            try {
                                intent.putExtra("id", Long.parseLong(model.getLink()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            intent.putExtra("lat", lat);
                            intent.putExtra("lng", lng);
                            intent.putExtra("provent", model.getProvince());
                            // Falls back to an empty name so the extra is always present.
                            if (model.getShopTypeInfo() != null) {
                                intent.putExtra("name", model.getShopTypeInfo().getName());
                            } else {
                                intent.putExtra("name", "");
                            }
                            intent.putExtra("city", model.getCity());
                            intent.putExtra("list", (Serializable) normalShopType);
                            mContext.startActivity(intent);
                        }
                        if (LINK_TYPE.LINK_GOOD == model.getLinkType()) {
//                                打开商品链接
                            setSingleGood(model);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The indicator is bound to the pager after the new adapter is set.
        vp_banner.setAdapter(bannerAdapter);
        ci_banner.setViewPager(vp_banner);
        if (list != null && list.size() > 0) {
            startBannerPicAuto();
        }

    }





}
