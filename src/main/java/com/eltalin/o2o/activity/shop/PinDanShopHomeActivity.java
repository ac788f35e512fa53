/*
 * Shows one shop's storefront for joint ordering. It is opened with a list of shops in the
 * "shopList" intent extra: the first entry becomes the selected shop and all entries appear in a
 * horizontal switcher. onCreate copies that entry into the shared fields shopId, shopName,
 * imageUrl, isWork and distancePrice, builds the views, a single goods fragment and the switcher,
 * then posts getShopInfo. getShopInfo fills the header, hands the shop info to the fragment,
 * starts the banner chain (setShopTopBanner, possibly getShopTopBanner, then initBannerSetting)
 * and on most paths ends by calling getShopGame. getShopGame renders the running promotions and
 * replaces this shop's saved promotion rules in the local database; onDestroy clears them again
 * for the current shopId.
 */
package com.eltalin.o2o.activity.shop;

import am.widget.drawableratingbar.DrawableRatingBar;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.bean.CommonRequestResultBean;
import com.eltalin.baidushenghuo.bean.GameRuleBean;
import com.eltalin.baidushenghuo.bean.ShopInfoBean;
import com.eltalin.baidushenghuo.fragment.MainFragmentAdapter;
import com.eltalin.baidushenghuo.pay.wxConfig;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.GlideImageLoader;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.baidushenghuo.utils.Util;
import com.eltalin.baidushenghuo.views.MLoadMoreView;
import com.eltalin.common.base.BaseApplication;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.common.utils.ActivityUtils;
import com.eltalin.common.utils.NumberFormatUtil;
import com.eltalin.common.widget.scrollablelayoutlib.ScrollableLayout;
import com.eltalin.o2o.adapter.shop.ShopHomePindanShopListAdapter;
import com.eltalin.o2o.bean.ShopDetailsHD;
import com.eltalin.o2o.bean.ShopGameBeanV2;
import com.eltalin.o2o.bean.ShopListBeanV2;
import com.eltalin.o2o.bean.ShopTopBannerBean;
import com.eltalin.o2o.data.OPERATING_DATA;
import com.eltalin.o2o.fragment.shop.PinDanShopDetailsClassFragment;
import com.eltalin.o2o.utils.HomeSearchUtils;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.utils.LoginUtils;
import com.eltalin.o2o.utils.OperatingSubmitUtils;
import com.eltalin.o2o.widget.dialog.ShopCarDialog;
import com.eltalin.o2o.widget.shopcar.PinDanShopCarView;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 拼单购买店铺首页
 */
public class PinDanShopHomeActivity extends ShopBaseActicity implements View.OnClickListener {
    private RelativeLayout rlTitle;// 标题栏
    private Banner bannerShopbg;// 广告
    private TextView tvTitleShopname;// 标题店铺名称
    private ImageView imgBack;// 返回
    private ImageView imgShoucang;// 收藏
    private View vTitleBg;// 背景透明度
    private ImageView imgSearch;// 搜索
    private ImageView imgFenxiang;// 分享
    private ImageView imgShoucangBlack;// 黑色收藏
    private CardView cdHdContainer;// 优惠
    /**
     * Rows for the three promotion kinds; getShopGame hides all three before each successful
     * reload and shows each one only when its text is non-empty.
     */
    private LinearLayout llShou, llZeng, llJian;
    private TextView tvShopname, tvCanziqu, tvScore, tvSeeshopdetails, tvShou, tvZeng, tvJian;// 店铺名称，餐桌区，积分 评论
    private DrawableRatingBar rbReviewstar;// 评论星级
    private RecyclerView rvShoplist;//滑动切换店铺列表
    private ShopHomePindanShopListAdapter pindanShopListAdapter;
    private ScrollableLayout scrollableLayout;// widget包里的类
    private PinDanShopDetailsClassFragment detailsClassFragment;
    private ViewPager vpContent1;
    private ShopCarDialog shopcardialog;// 购物车dialog
    private PinDanShopCarView shopcarview;
    /**
     * Shops passed in through EXTRA_CODE.SHOP_LIST; entry 0 is the shop shown first, and the whole
     * list feeds both the switcher adapter and the cart view's shop ids.
     */
    private ArrayList<ShopListBeanV2.DataBean> selectShop;
    /**
     * Currently selected list entry; getShopInfo reads its signSquareId, so it must be non-null
     * once shop info arrives, or the fragment update is skipped by the surrounding catch.
     */
    private ShopListBeanV2.DataBean selectShopInfo;
    /**
     * Id sent to every request on this screen. It stays null when the intent carries no list,
     * becomes -1 when the first entry has no id, and changes when the user picks another shop in
     * the switcher.
     */
    private Long shopId;
    private String shopName = "";
    private String affiche = "";
    private String imageUrl = "";
    /**
     * Open/closed flag. It starts at 1, drops to 0 when the first list entry has no value, and is
     * overwritten from the server in getShopInfo; getShopGame hides the promotion card when it is
     * 0.
     */
    private int isWork = 1;
    /**
     * distancePrice is passed to the goods fragment and the shop detail screen; startfree is only
     * written, from the server's start-free value.
     */
    private Double distancePrice = 0.00, startfree = 0.00;
    private SharePreferenceUtils sharePreferenceUtils;
    private String userName = "";
    // 优惠活动信息
    private String platformJian = "";// 平台满减
    private String platFirstJian = "";// 平台首单满减
    private String platformZeng = "";
    private String platFirstZeng = "";

    /**
     * Holds the intent extra key; callers put a parcelable ArrayList of ShopListBeanV2.DataBean
     * under it.
     */
    public class EXTRA_CODE {
        public static final String SHOP_LIST = "shopList";
    }

    /**
     * Setup order matters: the intent is parsed first because initView reads selectShop and
     * initGoodsPage passes shopId, isWork and distancePrice to the fragment. initView must run
     * before the listener, fragment and list setup, which all use the views it finds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is paired with the unregister at the end of onDestroy; onEventMainThread
        // receives the cart refresh events.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_shop_home_pindan);
        try {
            // Any failure while reading the extra is only logged, and the fields keep their
            // defaults (shopId null, empty name, isWork 1, distancePrice 0).
            selectShop = getIntent().getParcelableArrayListExtra(EXTRA_CODE.SHOP_LIST);
            if (ValidateUtil.isAbsList(selectShop)) {
                selectShopInfo = selectShop.get(0);
                if (null != selectShopInfo) {
                    // Example: an entry whose id is null gives shopId -1 rather than null.
                    shopId = null != selectShopInfo.getId() ? selectShopInfo.getId() : -1;
                    shopName = ValidateUtil.isNotNull(selectShopInfo.getShopName()) ? selectShopInfo.getShopName() : "";
                    imageUrl = selectShopInfo.getImageUrl();
                    // A missing flag on the entry counts as closed (0), unlike the field default
                    // of 1 that applies when there is no list at all.
                    isWork = null != selectShopInfo.getIsWork() ? selectShopInfo.getIsWork() : 0;
                    distancePrice = null != selectShopInfo.getDistancePrice() ? selectShopInfo.getDistancePrice() : 0.00;
                }
            }
        } catch (Exception e) {
            LogUtils.eTag("Error", e.getMessage());
        }
        // Created before getShopInfo runs, because its response handler reads the "sameLanguage"
        // preference and writes "useriswork" through this object.
        sharePreferenceUtils = new SharePreferenceUtils(this);
        initView();
        initListener();
        initGoodsPage();
        initPinDanShopList();
        // The handler is created on the main thread, so getShopInfo runs on the main looper only
        // after onCreate has returned and all views are bound.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getShopInfo();
            }
        }, 2);
    }


    /**
     * With an empty or missing list, rvShoplist is left without an adapter and no switcher is
     * shown.
     */
    private void initPinDanShopList() {
        if (ValidateUtil.isAbsList(selectShop)) {
            initPinDanShopListAdapter(selectShop);
        }
    }

    /**
     * On the first call this builds the adapter, the click handler and a horizontal layout
     * manager. Later calls only swap the data, so the layout manager and listener are set up once.
     */
    private void initPinDanShopListAdapter(ArrayList<ShopListBeanV2.DataBean> list) {
        if (pindanShopListAdapter == null) {
            pindanShopListAdapter = new ShopHomePindanShopListAdapter(list);
            pindanShopListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Selecting a shop marks it in the adapter, then switches the shared shopId
                    // and selectShopInfo before refetching shop info and promotions for it. The
                    // goods fragment is not recreated; it gets the new shop through initShopInfo
                    // in getShopInfo.
                    pindanShopListAdapter.setSelectPos(position);
                    shopId = pindanShopListAdapter.getData().get(position).getId();
                    selectShopInfo = pindanShopListAdapter.getData().get(position);
                    getShopInfo();
                    getShopGame();
                }

            });
            pindanShopListAdapter.setLoadMoreView(new MLoadMoreView());
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvShoplist.setLayoutManager(linearLayoutManager);
            rvShoplist.setAdapter(pindanShopListAdapter);
        } else {
            pindanShopListAdapter.setNewData(list);
            pindanShopListAdapter.notifyDataSetChanged();
        }
    }

    private void initListener() {
        imgShoucang.setOnClickListener(this);
        imgShoucangBlack.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        imgSearch.setOnClickListener(this);
        tvSeeshopdetails.setOnClickListener(this);
        imgFenxiang.setOnClickListener(this);
    }

    /**
     * Page list for the ViewPager; it only ever holds the one goods fragment added in
     * initGoodsPage.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * The fragment receives the cart view and cart dialog found in initView, plus the isWork and
     * distancePrice values known at creation time (from the intent, not yet from getShopInfo). Its
     * arguments are type "1", the shopId (-1 when null) and hasSecondCategory 0.
     */
    private void initGoodsPage() {
        detailsClassFragment = new PinDanShopDetailsClassFragment(distancePrice, isWork, shopcarview, shopcardialog);
        Bundle bundle = new Bundle();
        bundle.putString("type", "1");
        bundle.putLong("shopId", null != shopId ? shopId : -1);
        bundle.putInt("hasSecondCategory", 0);//拼单购买用的fragment只有一级分类
        detailsClassFragment.setArguments(bundle);
        fragments.add(detailsClassFragment);
        vpContent1.setAdapter(new MainFragmentAdapter(getSupportFragmentManager(), fragments));
        vpContent1.setOffscreenPageLimit(1);
        // Tells the scrollable layout which child container to consult when deciding how scrolling
        // is shared between header and goods list.
        scrollableLayout.getHelper().setCurrentScrollableContainer(detailsClassFragment);
    }

    /**
     * Binds every view used on this screen. The cart dialog and cart view must be bound here
     * before initGoodsPage passes them into the fragment.
     */
    @Override
    public void initView() {
        rlTitle = (RelativeLayout) findViewById(R.id.rl_title);
        bannerShopbg = (Banner) findViewById(R.id.banner_shopbg);// 轮播图
        imgBack = (ImageView) findViewById(R.id.img_back);// 返回
        imgShoucang = (ImageView) findViewById(R.id.img_shoucang);// 收藏
        imgSearch = (ImageView) findViewById(R.id.img_search);// 搜索
        scrollableLayout = (ScrollableLayout) findViewById(R.id.scrollableLayout);
        vpContent1 = (ViewPager) findViewById(R.id.vp_content1);
        cdHdContainer = (CardView) findViewById(R.id.cd_hd_container);//优惠
        llZeng = (LinearLayout) findViewById(R.id.ll_zeng);//赠满减
        tvZeng = (TextView) findViewById(R.id.tv_zeng);//赠满减
        llJian = (LinearLayout) findViewById(R.id.ll_jian);//减满减
        tvJian = (TextView) findViewById(R.id.tv_jian);//减满减
        llShou = (LinearLayout) findViewById(R.id.ll_shou);//首单
        tvShou = (TextView) findViewById(R.id.tv_shou);//首单满减
        tvShopname = (TextView) findViewById(R.id.tv_shopname);// 店铺名称
        tvCanziqu = (TextView) findViewById(R.id.tv_canziqu);// 餐桌区
        rbReviewstar = (DrawableRatingBar) findViewById(R.id.rb_reviewstar);// 评论星级
        tvScore = (TextView) findViewById(R.id.tv_score);// 积分
        tvSeeshopdetails = (TextView) findViewById(R.id.tv_seeshopdetails);// 查看店铺详情
        shopcardialog = (ShopCarDialog) findViewById(R.id.shopcardialog);// 购物车dialog
        shopcarview = (PinDanShopCarView) findViewById(R.id.shopcarview);
        imgShoucangBlack = (ImageView) findViewById(R.id.img_shoucang_black);// 黑色收藏
        tvTitleShopname = (TextView) findViewById(R.id.tv_title_shopname);// 标题店铺名称
        imgFenxiang = (ImageView) findViewById(R.id.img_fenxiang);// 分享
        rvShoplist = (RecyclerView) findViewById(R.id.rv_shoplist);// 切换店铺列表RecyclerView
        vTitleBg = findViewById(R.id.v_titleBg);
        // The rating bar reuses the favourite icons as its empty and filled star drawables.
        Drawable unselected = getResources().getDrawable(R.drawable.icon_shoucang);
        Drawable selected = getResources().getDrawable(R.drawable.icon_shoucang2);
        rbReviewstar.setRatingDrawable(unselected, selected);

        // The title bar gets a top margin equal to the status bar height so it sits below the
        // status bar.
        BarUtils.addMarginTopEqualStatusBarHeight(rlTitle);   //设置向下走状态栏的距离
        // Posted so the layout params exist when read. The background view is then made taller by
        // the status bar height so it also covers the status bar; for example, a 150 px view under
        // a 60 px status bar becomes 210 px.
        vTitleBg.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams layoutParams = vTitleBg.getLayoutParams();
                layoutParams.height += BarUtils.getStatusBarHeight();
                vTitleBg.setLayoutParams(layoutParams);
            }
        });
        //改变状态栏颜色
        BarUtils.setStatusBarLightMode(this, true);
        // Only the non-null ids of the passed shops are given to the cart view; entries without an
        // id are skipped.
        ArrayList<Long> showShopList = new ArrayList<>();
        if (ValidateUtil.isAbsList(selectShop)) {
            for (ShopListBeanV2.DataBean data : selectShop) {
                if (null == data.getId()) {
                    continue;
                }
                showShopList.add(data.getId());
            }
            shopcarview.setShowShops(showShopList);
        }
    }

    // 获取店铺信息
    private void getShopInfo() {
        // Loads the selected shop's details and applies them to the header, favourite icons,
        // rating, banner and goods fragment. A body that cannot be parsed becomes null and returns
        // early, which skips getShopGame; a status other than 1 shows the server error and still
        // continues to getShopGame.
        ApiHomeActions.getShopInfo(shopId + "", new RequestCallBack<String>() {
            ShopInfoBean shopInfoBean;

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    // A parse failure is caught here and turned into null, so the check below ends
                    // the handler instead of throwing.
                    shopInfoBean = new Gson().fromJson(responseInfo.result, ShopInfoBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    shopInfoBean = null;
                }
                try {
                    if (null == shopInfoBean) {
                        return;
                    }
                    if (1 == shopInfoBean.getStatus()) {
                        if (null != shopInfoBean.getInfo()) {
                            if (shopInfoBean.getInfo().getShopName() != null) {
                                shopName = shopInfoBean.getInfo().getShopName();
                            }
                            if (shopInfoBean.getInfo().getStartFree() != null) {
                                startfree = shopInfoBean.getInfo().getStartFree();
                            }

                            // The favourite state counts as set only when isLike equals 1; null or
                            // any other value shows both heart icons as unselected.
                            Integer isLike = shopInfoBean.getInfo().getIsLike();
                            imgShoucangBlack.setSelected(isLike != null && isLike - 1 == 0);
                            imgShoucang.setSelected(isLike != null && isLike - 1 == 0);

                            // For "cn" or an empty preference, name and notice are taken straight
                            // from the info. For any other language, they are extracted by
                            // LanguageUtils from the per-language JSON fields.
                            String sameLanguage = sharePreferenceUtils.getString("sameLanguage", "cn");
                            if (TextUtils.isEmpty(sameLanguage) || sameLanguage.equals("cn")) {
                                PinDanShopHomeActivity.this.shopName = shopInfoBean.getInfo().getShopName();
                                affiche = shopInfoBean.getInfo().getAffiche();
                            } else {
                                shopName = LanguageUtils.getGsonString(
                                        shopInfoBean.getInfo().getShopNameLang(), mContext);
                                affiche = LanguageUtils.getGsonString(
                                        shopInfoBean.getInfo().getAfficheLang(), mContext);
                            }
                            tvShopname.setText(shopName);
                            tvTitleShopname.setText(shopName);

                            imageUrl = shopInfoBean.getInfo().getImageUrl();
                            // The server's open flag replaces the intent value and is also stored
                            // under "useriswork" in preferences.
                            isWork = shopInfoBean.getInfo().getIsWork();
                            sharePreferenceUtils.putInt("useriswork", isWork);
                            // Starts the banner chain: an image URL from the info is tried first,
                            // and the banner list endpoint is the fallback.
                            setShopTopBanner(shopInfoBean.getInfo().getImageUrlB());
                            shopInfoBean.getInfo().getIsPeiSong();
                            Integer isDaoDian = shopInfoBean.getInfo().getIsDaoDian();
                            // The table-area label is shown only when isDaoDian equals 1; this
                            // code makes it visible but never hides it again.
                            if (isDaoDian != null && (isDaoDian - 1) == 0) {
                                // 支持到店
                                tvCanziqu.setVisibility(View.VISIBLE);
                            }
                            try {
                                // The score string is parsed and truncated to whole stars, so
                                // "4.8" gives 4 stars. A missing or malformed score leaves the
                                // stars unchanged because the exception is swallowed.
                                double score1 = Double.valueOf(shopInfoBean.getInfo().getScore());
                                rbReviewstar.setRating((int) score1);
                                rbReviewstar.setEnabled(false);
                            } catch (Exception e) {
                            }
                            // The numeric label uses the formatted server score; with no score it
                            // reads "5.0".
                            if (shopInfoBean.getInfo().getScore() != null) {
                                String temp = NumberFormatUtil.getSinglePointNum(shopInfoBean.getInfo().getScore(), false);
                                tvScore.setText(temp);
                            } else {
                                tvScore.setText("5.0");
                            }

                            if (null != detailsClassFragment) {
                                // The signSquareId comes from the selected list entry, because the
                                // info response is passed to the fragment together with it.
                                ShopInfoBean.InfoBean temDB = shopInfoBean.getInfo();
                                temDB.setSignSquareId(selectShopInfo.getSignSquareId());
                                detailsClassFragment.initShopInfo(temDB);
                            }
                        }

                    } else {
                        ToastUtil.showToast(PinDanShopHomeActivity.this, shopInfoBean.getError());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Promotions are loaded after shop info on both the success and failure paths, so
                // getShopGame sees the updated isWork and shopId.
                getShopGame();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                getShopGame();
                ToastUtil.showToast(PinDanShopHomeActivity.this, getResources().getString(com.eltalin.common.R.string.Network_connection_error));
            }
        });
    }

    /**
     * An empty URL goes straight to the banner endpoint. Otherwise Glide preloads the image: on
     * success the banner shows only that image, and on failure the banner endpoint is the
     * fallback. Both listener methods return false, leaving Glide's own handling in place.
     */
    protected void setShopTopBanner(final String imageUrlB) {
        if (ValidateUtil.isNull(imageUrlB)) {
            getShopTopBanner();
            return;
        }
        Glide.with(this).load(imageUrlB)
                .asBitmap().listener(new RequestListener<String, Bitmap>() {
            @Override
            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                getShopTopBanner();
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target,
                                           boolean isFromMemoryCache, boolean isFirstResource) {
                List<String> images = new ArrayList<>();
                images.add(imageUrlB);
                initBannerSetting(images);
                return false;
            }
        }).preload();
    }

    // 获取店铺顶部banner
    private void getShopTopBanner() {
        // Filled inside the callback from one of three sources: the server banner list, or, when
        // that is empty, rejected or unreachable, the shop image URL alone.
        final List<String> images = new ArrayList<>();
        ApiHomeActions.getShopTopBanner(shopId + "", new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("请求店铺banner", responseInfo.result);
                ShopTopBannerBean shopTopBannerBean = new Gson().fromJson(responseInfo.result, ShopTopBannerBean.class);
                // Status 1 with a non-empty list uses every non-null entry's image. Status 1 with
                // an empty list falls back to the shop image. Any other status also falls back and
                // shows the server's error if there is one.
                if (shopTopBannerBean != null && shopTopBannerBean.getStatus() != null && 1 == shopTopBannerBean.getStatus()) {
                    if (ValidateUtil.isAbsList(shopTopBannerBean.getData())) {
                        for (int i = 0; i < shopTopBannerBean.getData().size(); i++) {
                            ShopTopBannerBean.DataBean datadb = shopTopBannerBean.getData().get(i);
                            if (datadb != null) {
                                images.add(datadb.getImageUrl());
                            }
                        }
                    } else {
                        if (ValidateUtil.isNotNull(imageUrl)) {
                            images.add(imageUrl);
                        }
                    }
                    initBannerSetting(images);
                } else {
                    if (ValidateUtil.isNotNull(imageUrl)) {
                        images.add(imageUrl);
                    }
                    initBannerSetting(images);
                    if (shopTopBannerBean != null && shopTopBannerBean.getError() != null) {
                        ToastUtil.showToast(PinDanShopHomeActivity.this, shopTopBannerBean.getError());
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A network failure still sets up the banner with the shop image, or with an empty
                // list when there is no image URL.
                if (ValidateUtil.isNotNull(imageUrl)) {
                    images.add(imageUrl);
                }
                initBannerSetting(images);
                ToastUtil.showToast(PinDanShopHomeActivity.this, getResources().getString(com.eltalin.common.R.string.Network_connection_error));
            }
        });

    }

    /**
     * Slides change every 5000 ms. Playback starts only if the activity is not destroyed, because
     * this is reached from network and image callbacks that can finish after the screen closed.
     */
    private void initBannerSetting(List<String> images) {
        bannerShopbg.setImageLoader(new GlideImageLoader());
        bannerShopbg.setIndicatorGravity(BannerConfig.CENTER);// 指示器居中
        bannerShopbg.setDelayTime(5000);
        bannerShopbg.setImages(images);
        if (!ActivityUtils.isDestroy(this)) {
            bannerShopbg.start();
        } else {
            bannerShopbg.stopAutoPlay();
        }
    }

    /**
     * 获取店铺活动
     */
    private void getShopGame() {
        // Renders the shop's running promotions and stores their rules locally. The three
        // promotion rows are hidden and the four texts cleared first. Each running activity is
        // then turned into text by type (1 reduction, 2 gift, 3 first-order reduction, 4
        // first-order gift), and the card visibility is set. A second pass builds GameRuleBean
        // rows for the database. If the status is not 1 or data is missing, the rows stay hidden
        // and the database and card are left as they were.
        ApiHomeActions.getShopGame(shopId + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("店铺活动  " + responseInfo.result.toString());
                ShopGameBeanV2 hdBean = new Gson().fromJson(responseInfo.result, ShopGameBeanV2.class);
                platformJian = "";
                platFirstJian = "";
                platformZeng = "";
                platFirstZeng = "";
                llJian.setVisibility(View.GONE);
                llZeng.setVisibility(View.GONE);
                llShou.setVisibility(View.GONE);
                if (null != hdBean && 1 == hdBean.getStatus() && null != hdBean.getData()) {
                    ArrayList<ShopDetailsHD> shopDetailsHDLists = new ArrayList<>();
                    for (int i = 0; i < hdBean.getData().size(); i++) {
                        if (null != hdBean.getData().get(i)) {// 时间控制
                            // An activity counts as running when its start time is at or before
                            // this timestamp and its end time at or after it; both bounds are
                            // inclusive.
                            Long times = Long.parseLong(DateTimeUtils.timeStamp());
                            if (hdBean.getData().get(i).getStartTime() <= times
                                    && hdBean.getData().get(i).getEndTime() >= times) {
                                String resRule = "";
                                // A rule's own name wins when present. Otherwise the text is built
                                // from string resources: with rang 30 and award 5 it reads Satisfy
                                // text + "30" + Less text + "5 ". Texts from several type-1
                                // activities are appended to the same platformJian.
                                if (1 == hdBean.getData().get(i).getGameType()) {
                                    for (int j = 0; hdBean.getData().get(i).getRuleList() != null && j < hdBean.getData().get(i).getRuleList().size(); j++) {
                                        if (hdBean.getData().get(i).getRuleList().get(j) != null) {
                                            if (ValidateUtil.isNotNull(hdBean.getData().get(i).getRuleList().get(j).getName())) {
                                                resRule = hdBean.getData().get(i).getRuleList().get(j).getName() + " ";
                                                platformJian += resRule;
                                            } else {
                                                resRule = GetTextUtil.getResText(PinDanShopHomeActivity.this, com.eltalin.common.R.string.Satisfy) + hdBean.getData().get(i).getRuleList().get(j).getRang()
                                                        + GetTextUtil.getResText(PinDanShopHomeActivity.this, com.eltalin.common.R.string.Less) + hdBean.getData().get(i).getRuleList().get(j).getAward() + " ";
                                                platformJian += resRule;
                                            }
                                            if (ValidateUtil.isNotNull(resRule)) {
                                                shopDetailsHDLists.add(new ShopDetailsHD(resRule));
                                            }
                                        }
                                    }
                                    if (!TextUtils.isEmpty(platformJian)) {
                                        llJian.setVisibility(View.VISIBLE);
                                        tvJian.setText(platformJian);
                                    } else {
                                        llJian.setVisibility(View.GONE);
                                        platformJian = "";
                                    }
                                } else if (2 == hdBean.getData().get(i).getGameType()) {
                                    // Gift rules without a name read Satisfy text + rang + Gift
                                    // text + the gift goods name, ending in a comma. When the rule
                                    // has no goods info, the goods name part is empty.
                                    for (int j = 0; hdBean.getData().get(i).getRuleList() != null && j < hdBean.getData().get(i).getRuleList().size(); j++) {
                                        if (hdBean.getData().get(i).getRuleList().get(j) != null) {
                                            if (ValidateUtil.isNotNull(hdBean.getData().get(i).getRuleList().get(j).getName())) {
                                                resRule = hdBean.getData().get(i).getRuleList().get(j).getName() + " ";
                                                platformZeng += resRule;
                                            } else {
                                                resRule = GetTextUtil.getResText(PinDanShopHomeActivity.this, com.eltalin.common.R.string.Satisfy) + hdBean.getData().get(i).getRuleList().get(j).getRang()
                                                        + GetTextUtil.getResText(PinDanShopHomeActivity.this, com.eltalin.common.R.string.Gift)
                                                        + (null != hdBean.getData().get(i).getRuleList().get(j).getGoodsInfo() ? hdBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getName() : "") + ",";
                                                platformZeng += resRule;
                                            }
                                            if (ValidateUtil.isNotNull(resRule)) {
                                                shopDetailsHDLists.add(new ShopDetailsHD(resRule));
                                            }
                                        }
                                    }
                                    if (!TextUtils.isEmpty(platformZeng)) {
                                        llZeng.setVisibility(View.VISIBLE);
                                        tvZeng.setText(platformZeng);
                                    } else {
                                        llZeng.setVisibility(View.GONE);
                                        platformZeng = "";
                                    }
                                } else if (3 == hdBean.getData().get(i).getGameType()) {// 首单减
                                    // First-order reductions use the First_order_full prefix
                                    // instead of Satisfy; the result is shown through the combined
                                    // first-order row below, not a row of its own.
                                    for (int j = 0; hdBean.getData().get(i).getRuleList() != null && j < hdBean.getData().get(i).getRuleList().size(); j++) {
                                        if (hdBean.getData().get(i).getRuleList().get(j) != null) {
                                            if (ValidateUtil.isNotNull(hdBean.getData().get(i).getRuleList().get(j).getName())) {
                                                // 如果活动名称不为空
                                                resRule = hdBean.getData().get(i).getRuleList().get(j).getName() + " ";
                                                platFirstJian += resRule;
                                            } else {
                                                // 如果活动名称为空
                                                resRule = GetTextUtil.getResText(PinDanShopHomeActivity.this, R.string.First_order_full) + hdBean.getData().get(i).getRuleList().get(j).getRang() + GetTextUtil.getResText(PinDanShopHomeActivity.this, com.eltalin.common.R.string.Less)
                                                        + hdBean.getData().get(i).getRuleList().get(j).getAward() + " ";
                                                platFirstJian += resRule;
                                            }
                                            if (ValidateUtil.isNotNull(resRule)) {
                                                shopDetailsHDLists.add(new ShopDetailsHD(resRule));
                                            }
                                        }
                                    }
                                    if (!TextUtils.isEmpty(platFirstJian)) {
                                    } else {
                                        platFirstJian = "";
                                    }
                                } else if (4 == hdBean.getData().get(i).getGameType()) {// 首单赠
                                    // First-order gifts use the same wording as normal gift rules
                                    // but collect into platFirstZeng, which also feeds the
                                    // combined first-order row.
                                    for (int j = 0; hdBean.getData().get(i).getRuleList() != null && j < hdBean.getData().get(i).getRuleList().size(); j++) {
                                        if (hdBean.getData().get(i).getRuleList().get(j) != null) {
                                            if (ValidateUtil.isNotNull(hdBean.getData().get(i).getRuleList().get(j).getName())) {
                                                // 如果活动名称不为空
                                                resRule = hdBean.getData().get(i).getRuleList().get(j).getName() + " ";
                                                platFirstZeng += resRule;
                                            } else {
                                                // 如果活动名称为空
                                                resRule = GetTextUtil.getResText(PinDanShopHomeActivity.this, com.eltalin.common.R.string.Satisfy) + hdBean.getData().get(i).getRuleList().get(j).getRang() + GetTextUtil.getResText(PinDanShopHomeActivity.this, com.eltalin.common.R.string.Gift)
                                                        + (null != hdBean.getData().get(i).getRuleList().get(j).getGoodsInfo() ? hdBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getName() : "") + ",";
                                                platFirstZeng += resRule;
                                            }
                                            if (ValidateUtil.isNotNull(resRule)) {
                                                shopDetailsHDLists.add(new ShopDetailsHD(resRule));
                                            }
                                        }
                                    }
                                    if (!TextUtils.isEmpty(platFirstZeng)) {
                                    } else {
                                        platFirstZeng = "";
                                    }
                                }
                                //判断两个是都隐藏或现实首单
                                if (ValidateUtil.isNull(platFirstJian)
                                        && ValidateUtil.isNull(platFirstZeng)) {
                                    llShou.setVisibility(View.GONE);//首单
                                }
                                if (ValidateUtil.isNotNull(platFirstJian)
                                        || ValidateUtil.isNotNull(platFirstZeng)) {
                                    llShou.setVisibility(View.VISIBLE);//首单
                                    String tempFirst =platFirstJian+";"+platFirstZeng;
                                    tvShou.setText(tempFirst);
                                }
                            }
                        }
                    }
                    // The promotion card appears only when the shop is open and at least one of
                    // the four texts is non-empty; a closed shop hides it regardless of
                    // promotions.
                    if (isWork != 0) {
                        // 营业中
                        if (TextUtils.isEmpty(platformZeng)//赠满减
                                && TextUtils.isEmpty(platformJian)//减满减
                                && TextUtils.isEmpty(platFirstJian)//首单减
                                && TextUtils.isEmpty(platFirstZeng)//首单赠
                                ) {
                            cdHdContainer.setVisibility(View.GONE);
                        } else {
                            cdHdContainer.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // 打烊中
                        cdHdContainer.setVisibility(View.GONE);
                    }

                    // 既然有红包信息那么就把红包信息存到本地
                    List<GameRuleBean> gameRuleBeanList = new ArrayList<>();
                    // The second pass repeats the running-time filter using
                    // System.currentTimeMillis and creates one GameRuleBean per non-null rule.
                    // Each bean carries the activity fields, the rule fields and the current
                    // shopId.
                    for (int i = 0; i < hdBean.getData().size(); i++) {
                        if (null != hdBean.getData().get(i)) {// 时间控制
                            Long times = System.currentTimeMillis();
                            if (hdBean.getData().get(i).getStartTime() <= times
                                    && hdBean.getData().get(i).getEndTime() >= times) {
                                for (int j = 0; hdBean.getData().get(i).getRuleList() != null && j < hdBean.getData().get(i).getRuleList().size(); j++) {
                                    if (hdBean.getData().get(i).getRuleList().get(j) != null) {
                                        GameRuleBean gameRuleBean = new GameRuleBean();
                                        gameRuleBean.sethId(hdBean.getData().get(i).getId());
                                        gameRuleBean.setBossType(hdBean.getData().get(i).getBossType());
                                        gameRuleBean.setGameType(hdBean.getData().get(i).getGameType());
                                        gameRuleBean.setStartTime(hdBean.getData().get(i).getStartTime());
                                        gameRuleBean.setEndTime(hdBean.getData().get(i).getEndTime());
                                        gameRuleBean.setCanEnjoyTimes(hdBean.getData().get(i).getCanEnjoyTimes());
                                        gameRuleBean.setHname(hdBean.getData().get(i).getName());
                                        gameRuleBean.setHdescs(hdBean.getData().get(i).getDescs());
                                        gameRuleBean.setHnote(hdBean.getData().get(i).getNote());
                                        gameRuleBean.setShopId(shopId);
                                        if (hdBean.getData().get(i).getRuleList() != null) {
                                            if (hdBean.getData().get(i).getRuleList().get(j) != null) {
                                                gameRuleBean.setgId(hdBean.getData().get(i).getRuleList().get(j).getId());
                                                gameRuleBean.setGname(hdBean.getData().get(i).getRuleList().get(j).getName());
                                                gameRuleBean.setRang(hdBean.getData().get(i).getRuleList().get(j).getRang());
                                                gameRuleBean.setAward(hdBean.getData().get(i).getRuleList().get(j).getAward());
                                                gameRuleBean.setGoodsId(hdBean.getData().get(i).getRuleList().get(j).getGoodsId());
                                                // Goods fields are copied only when the rule has
                                                // goods info with a non-null name; otherwise the
                                                // bean keeps no goods data.
                                                if (null != hdBean.getData().get(i).getRuleList().get(j).getGoodsInfo()) {
                                                    if (null != hdBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getName()) {
                                                        gameRuleBean.setsId(hdBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getId());
                                                        gameRuleBean.setSname(hdBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getName());
                                                        gameRuleBean.setSdescs(hdBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getDescs());
                                                        gameRuleBean.setPrice(hdBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getPrice());
                                                        gameRuleBean.setOriginalPrice(hdBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getOriginalPrice());
                                                        gameRuleBean.setImageUrl(hdBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getImageUrl());
                                                    }
                                                }
                                            }
                                        }
                                        gameRuleBeanList.add(gameRuleBean);
                                    }
                                }
                            }
                        }
                    }
                    // The shop's old rows are cleared before the new list is saved, so repeated
                    // loads replace rather than accumulate. With no running rules, the shop's rows
                    // are only cleared.
                    if (gameRuleBeanList.size() > 0) {
                        // 既然有优惠信息那么就先清除本地优惠信息然后赋值之后在本地数据库中
                        SysDBUtils.getInstance().cleartPlatFormBeanListById(shopId);
                        SysDBUtils.getInstance().savePlatFormBeanList(gameRuleBeanList);
                    } else {
                        SysDBUtils.getInstance().cleartPlatFormBeanListById(shopId);
                    }
                }
            }

            // On network failure only a toast is shown, so the rows, texts, card and stored rules
            // keep whatever the last successful load left.
            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showToast(PinDanShopHomeActivity.this, getResources().getString(com.eltalin.common.R.string.Network_connection_error));
            }
        });
    }

    //领取红包
    protected void getShopRedPacketRob(String redPacketId) {
        // Claims a red packet by id. Status 1 shows a success toast; any other status shows the
        // server's error only when it is present.
        ApiHomeActions.getShopRedPacketRob(redPacketId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CommonRequestResultBean db = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 == db.getStatus()) {
                    ToastUtil.showToast(PinDanShopHomeActivity.this, "领取成功！");
                } else {
                    if (db.getError() != null) {
                        ToastUtil.showToast(PinDanShopHomeActivity.this, db.getError());
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showToast(PinDanShopHomeActivity.this, getResources().getString(com.eltalin.common.R.string.Network_connection_error));
            }
        });
    }

    @Override
    public void initData() {
        // Stored user name; onDestroy adds it to the statistics record only when it is non-empty.
        userName = SharePreferenceMethodUtils.getShareUserName();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:// 返回
                finish();
                break;
            case R.id.img_search:// 搜索
                HomeSearchUtils.gotoNweSearch(this);
                break;
            case R.id.img_shoucang:
            case R.id.img_shoucang_black:
                // Without an access token, the stored token and password are reset and the login
                // screen opens instead of changing the favourite.
                if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
                    SharePreferenceMethodUtils.putAccessToken("");
                    SharePreferenceMethodUtils.putPassWord("");
                    LoginUtils.gotoLogin(this);
                    return;
                }
                // Both heart icons are always set together, so the state of imgShoucang decides
                // whether the favourite is removed or added.
                if (imgShoucang.isSelected()) {
                    getLikeDel();
                } else {
                    getLikeAdd();
                }
                break;
            case R.id.tv_seeshopdetails/* 店铺详情 */:
                // The detail screen gets the current shopId and the distancePrice from the intent.
                JumpUtil.gotoShopReviewAndInfoActivity(this, shopId, distancePrice);
                break;
            case R.id.iv_main_fx:
                // Builds a WeChat mini-program share of this shop: release type, a page path
                // carrying the shopId, and the shop name as title. The thumbnail comes from the
                // shop image, downloaded on a background thread, or else from the launcher icon
                // scaled to 120 by 150.
                WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                miniProgramObj.webpageUrl = "http://www.shop-vendor.example"; // 兼容低版本的网页链接
                miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
                miniProgramObj.userName = getResources().getString(com.eltalin.common.R.string.wxapp_id);     // 小程序原始id
                miniProgramObj.path = "/pages/shopGoodsList/shopGoodsList?shopId=" + shopId;            //小程序页面路径
                WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                msg.title = shopName;                    // 小程序消息title
                msg.description = "小程序消息Desc";               // 小程序消息desc
                if (!TextUtils.isEmpty(imageUrl)) {
                    returnBitMap(imageUrl, msg);
                } else {
                    Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher);
                    Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 120, 150, true);
                    // The full-size icon is recycled once the scaled copy exists; only the scaled
                    // bitmap is encoded into thumbData.
                    bmp.recycle();
                    msg.thumbData = Util.bmpToByteArray(thumbBmp, true);  // 小程序消息封面图片
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = "";
                    req.message = msg;
                    req.scene = SendMessageToWX.Req.WXSceneSession;  // 发送到会话
                    WXAPIFactory.createWXAPI(mContext, wxConfig.getWxAppId(mContext), true).sendReq(req);
                }
                break;
            case R.id.img_fenxiang:
                // Plain-text share through the system chooser: a resource phrase, the app name and
                // a download link built from BaseApplication.APP_ID.
                Intent textIntent = new Intent();
                textIntent.setAction(Intent.ACTION_SEND);
                textIntent.putExtra(Intent.EXTRA_TEXT,
                        GetTextUtil.getResText(this, R.string.ImUsing) + getResources().getString(com.talrelor.pay.R.string.app_name)
                                + "http://www.shop-vendor.example/xiangmuxiazai/" + BaseApplication.APP_ID
                                + "/index.html");
                textIntent.setType("text/plain");
                startActivity(Intent.createChooser(textIntent,
                        getResources().getString(com.eltalin.common.R.string.share_to)));
                break;
        }
    }

    /**
     * Downloads the image on a new thread because Android forbids network I/O on the main thread,
     * then sends the share request from that thread. The one-element array only serves as a holder
     * the anonymous class can assign to. A malformed URL, an I/O error or an undecodable image
     * ends the thread silently, with no share sent.
     */
    public void returnBitMap(final String url, final WXMediaMessage msg) {
        final Bitmap[] bitmap = {null};// 加载后的图片对象
        new Thread(new Runnable() {
            @Override
            public void run() {
                URL myFileUrl;
                try {
                    myFileUrl = new URL(url);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    return;
                }
                try {
                    HttpURLConnection conn = (HttpURLConnection) myFileUrl
                            .openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    InputStream is = conn.getInputStream();
                    bitmap[0] = BitmapFactory.decodeStream(is);

                    is.close();
                    if (bitmap[0] == null) {
                        return;
                    }
                    // The downloaded image is scaled to 200 by 200 and the original recycled
                    // before encoding it as the message thumbnail.
                    Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap[0], 200, 200, true);
                    bitmap[0].recycle();
                    msg.thumbData = Util.bmpToByteArray(thumbBmp, true);  // 小程序消息封面图片
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = "";
                    req.message = msg;
                    req.scene = SendMessageToWX.Req.WXSceneSession;  // 发送到会话
                    WXAPIFactory.createWXAPI(mContext, wxConfig.getWxAppId(mContext), true).sendReq(req);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    //取消收藏
    private void getLikeDel() {
        // Removes the shop from favourites. On status 1 it clears both heart icons and posts
        // SHOP_TO_MYLIKE and LIKE_SHOP so other listeners can update; any other status shows the
        // server error.
        ApiMineActions.getUserShopLikeDelete(shopId + "", new RequestCallBack<String>() {
            CommonRequestResultBean cb;

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                cb = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 == cb.getStatus()) {
                    ToastUtil.showToast(PinDanShopHomeActivity.this, com.eltalin.common.R.string.Have_been_cancelled);
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.SHOP_TO_MYLIKE));
                    imgShoucangBlack.setSelected(false);
                    imgShoucang.setSelected(false);
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.LIKE_SHOP));
                } else {
                    ToastUtil.showToast(PinDanShopHomeActivity.this, cb.getError());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showToast(PinDanShopHomeActivity.this, com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    //添加收藏
    private void getLikeAdd() {
        // Adds the shop to favourites. On status 1 it selects both heart icons and posts
        // LIKE_SHOP; any other status shows the server error.
        ApiMineActions.getUserShopLikeAdd(shopId + "", new RequestCallBack<String>() {
            CommonRequestResultBean cb;

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("添加收藏" + responseInfo.result.toString());
                cb = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 == cb.getStatus()) {
                    ToastUtil.showToast(PinDanShopHomeActivity.this, com.eltalin.common.R.string.Add_success);
                    imgShoucangBlack.setSelected(true);
                    imgShoucang.setSelected(true);
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.LIKE_SHOP));
                } else {
                    ToastUtil.showToast(PinDanShopHomeActivity.this, cb.getError());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showToast(PinDanShopHomeActivity.this, com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    /**
     * By EventBus naming convention this handler runs on the main thread. It refreshes the cart
     * view only for REFRESH_SHOPCARVIEW events.
     */
    public void onEventMainThread(CommonEvent event) {
        if (event.getKey() == CommonEventKey.REFRESH_SHOPCARVIEW) {
            if (null != shopcarview) {
                shopcarview.refresh();
            }
        }
    }

    /**
     * Sends a statistics record holding the operation code, current shopId, shop name and, when
     * known, the user name. It then clears the saved promotion rules of the current shopId and
     * unregisters from EventBus, matching the registration in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // 数据统计
        OPERATING_DATA operatingData = new OPERATING_DATA();
        // 用户信息
        if (ValidateUtil.isNotNull(userName)) {
            operatingData.setUser(userName);
        }
        operatingData.setOper("qt_si");
        operatingData.setSid(shopId);
        operatingData.setSne(shopName);
        String json = operatingData.jsonInfo();
        OperatingSubmitUtils operatingSubmitUtils = new OperatingSubmitUtils();
        operatingSubmitUtils.submitData(json);
        //当离开店铺之后就清除本地已经添加的红包
        if (null != shopId) {
            SysDBUtils.getInstance().cleartPlatFormBeanListById(shopId);
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the activity directly and consumes the event; other keys go to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

}
