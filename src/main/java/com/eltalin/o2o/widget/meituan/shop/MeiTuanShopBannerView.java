/*
 * Shows a paged banner for a shop, filled by one of two network calls. initShopBanner keeps only
 * entries whose type is 1, while initShopCategoryBanner passes every entry on. Both hide the view
 * on a failed request, bad JSON, a status other than 1 or an empty list. Each successful load
 * builds a new adapter through initAdapter, which also applies any click callback set earlier.
 * initAdapter records the view's height when the adapter reports it has loaded, and
 * getOriginalHeight returns that height, or 0 until it is known.
 */
package com.eltalin.o2o.widget.meituan.shop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.o2o.adapter.shop.MeiTuanShopBannerAdapter;
import com.eltalin.o2o.bean.ShopBannerBean;
import com.eltalin.o2o.widget.eggla.listener.EgglaViewRefreshListener;
import com.eltalin.o2o.widget.meituan.viewpagertransformer.ScaleInTransformer;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MeiTuanShopBannerView extends FrameLayout implements EgglaViewRefreshListener {
    private ViewPager viewShopbannerVp;
    private MeiTuanShopBannerAdapter meiTuanShopBannerAdapter;
    /**
     * Kept so it can be applied to adapters that initAdapter creates later; it may be null until
     * setClickCallback is called.
     */
    private MeiTuanShopBannerAdapter.ClickCallback clickCallback;
    /**
     * Set from the first loaded callback that sees a positive height; 0 means no height has been
     * captured yet.
     */
    private int originalHeight=0;

    public MeiTuanShopBannerView(@NonNull Context context) {
        this(context, null);
    }

    public MeiTuanShopBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout must be inflated before initView so the pager lookup finds it. The bus is
     * registered here and released in onDetachedFromWindow.
     */
    public MeiTuanShopBannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        EventBus.getDefault().register(this);
        View.inflate(context, R.layout.view_shopbanner, this);
        initView();
        initDatas();
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onRefresh() {
    }

    /**
     * Registered with the bus but handles no event.
     */
    public void onEventMainThread(CommonEvent event) {

    }

    private void initDatas() {
        
    }

    private void initListener() {
        
    }

    /**
     * An empty string is passed as the second argument. Only entries with getType() == 1 become
     * pages: for example, types 1, 2, 1 give two pages, and a list with no type-1 entry hides the
     * view just as an empty reply does.
     */
    public void initShopBanner(String shopId) {
        ApiHomeActions.getShopBanner(shopId,"", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                ShopBannerBean shopBannerBean;
                try {
                    shopBannerBean = new Gson().fromJson(responseInfo.result, ShopBannerBean.class);
                } catch (JsonSyntaxException e) {
                    shopBannerBean = null;
                }
                if (shopBannerBean != null && shopBannerBean.getStatus() != null && shopBannerBean.getStatus() - 1 == 0) {
                    if (ValidateUtil.isAbsList(shopBannerBean.getData())) {
                        List<ShopBannerBean.DataBean> data=new ArrayList<>();
                        for (ShopBannerBean.DataBean datum : shopBannerBean.getData()) {
                            if(datum.getType()==1) {
                                data.add(datum);
                            }
                        }
                        if(data.size()>0) {
                            setVisibility(VISIBLE);
                            initAdapter(data);
                        }else{
                            setVisibility(GONE);
                        }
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

    /**
     * Unlike initShopBanner, every entry is kept with no type filter, and this callback does not
     * set VISIBLE itself; initAdapter does that.
     */
    public void initShopCategoryBanner(String shopId,String shopClassifyId) {
        ApiHomeActions.getShopCategoryBanner(shopId,shopClassifyId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                ShopBannerBean shopBannerBean;
                try {
                    shopBannerBean = new Gson().fromJson(responseInfo.result, ShopBannerBean.class);
                } catch (JsonSyntaxException e) {
                    shopBannerBean = null;
                }
                if (shopBannerBean != null && shopBannerBean.getStatus() != null && shopBannerBean.getStatus() - 1 == 0) {
                    if (ValidateUtil.isAbsList(shopBannerBean.getData())) {
                        initAdapter(shopBannerBean.getData());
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

    /**
     * Can be called before or after data arrives. The callback is stored for later adapters and
     * also applied to the current adapter if one exists.
     */
    public void  setClickCallback( MeiTuanShopBannerAdapter.ClickCallback clickCallback){
        this.clickCallback=clickCallback;
        if(meiTuanShopBannerAdapter!=null){
            meiTuanShopBannerAdapter.setClickCallback(clickCallback);
        }
    }

    /**
     * Each call builds a fresh adapter and replaces whatever the pager showed before, then makes
     * the view visible.
     */
    private void initAdapter(List<ShopBannerBean.DataBean> bannerList) {
        meiTuanShopBannerAdapter = new MeiTuanShopBannerAdapter(getContext(), bannerList);
        meiTuanShopBannerAdapter.setLoadedCallback(new MeiTuanShopBannerAdapter.LoadedCallback() {
            @Override
            public void loaded() {
                // Only the first positive height is kept, so later loads do not overwrite it after
                // a resize or collapse. While getHeight() is still 0, the next loaded call tries
                // again.
                if(originalHeight<=0){
                    originalHeight=getHeight();
                }
            }
        });
        meiTuanShopBannerAdapter.setClickCallback(clickCallback);
        viewShopbannerVp.setAdapter(meiTuanShopBannerAdapter);
        ScaleInTransformer scaleInTransformer = new ScaleInTransformer(0.99f);
        viewShopbannerVp.setPageTransformer(true,scaleInTransformer);
        // Page margin, offscreen limit and start item are only set when there are two or more
        // banners.
        if(bannerList.size()>1){
            viewShopbannerVp.setPageMargin(getContext().getResources().getDimensionPixelSize(com.eltalin.common.R.dimen.dp_20));
            viewShopbannerVp.setOffscreenPageLimit(3);
            viewShopbannerVp.setCurrentItem(300);
        }
        setVisibility(VISIBLE);
    }

    private void initView() {
        viewShopbannerVp = (ViewPager) findViewById(R.id.view_shopbanner_vp);
    }

    /**
     * Returns 0 until a loaded callback has seen a positive height.
     */
    public int getOriginalHeight() {
        return originalHeight;
    }
}
