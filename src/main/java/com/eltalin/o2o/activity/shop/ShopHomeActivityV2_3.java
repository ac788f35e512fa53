/*
 * Shows one shop's home page. It reads the shop id and a few basics from the launching intent,
 * builds a one-page pager that holds the goods fragment, and wires that fragment to the cart view
 * and cart dialog. It then asks the server for shop info, header banner images and active
 * promotions. Shop info fills the header and the collect state and picks the banner source.
 * Promotions become text rows and are also stored in the local database under the shop id, and
 * those rows are removed again in onDestroy. Scrolling fades the title bar in, the two collect
 * icons are kept in sync, sharing goes through WeChat or the system share sheet, and EventBus
 * registration spans onCreate to onDestroy.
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

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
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
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.common.utils.ActivityUtils;
import com.eltalin.common.utils.NumberFormatUtil;
import com.eltalin.common.widget.scrollablelayoutlib.ScrollableLayout;
import com.eltalin.o2o.bean.ShopDetailsHD;
import com.eltalin.o2o.bean.ShopGameBeanV2;
import com.eltalin.o2o.bean.ShopTopBannerBean;
import com.eltalin.o2o.data.OPERATING_DATA;
import com.eltalin.o2o.fragment.shop.ShopDetailsClassFragmentV2;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.utils.LoginUtils;
import com.eltalin.o2o.utils.OperatingSubmitUtils;
import com.eltalin.o2o.widget.dialog.ShopCarDialog;
import com.eltalin.o2o.widget.shopcar.ShopCarView;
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

import org.json.JSONObject;

/**
 * 店铺首页 v2.3
 */

public class ShopHomeActivityV2_3 extends ShopBaseActicity implements View.OnClickListener {
   
    private RelativeLayout rlTitle;
    private Banner bannerShopbg;
    private ImageView imgBack;
    private ImageView imgShoucang;
    private ImageView imgSearch;
    private ScrollableLayout scrollableLayout;
    private ViewPager vpContent1;
    /**
     * Stays null when the intent has no shop id extra or the extra does not parse. Requests build
     * their id with shopId+"", so a missing id is sent as the text "null".
     */
    private Long shopId;
    private LinearLayout llHdContainer;
    private LinearLayout llZeng;
    private TextView tvZeng;
    private LinearLayout llJian;
    private TextView tvJian;
    private TextView tvShopname;
    private TextView tvCanziqu;
    private DrawableRatingBar rbReviewstar;
    private TextView tvScore;
    private TextView tvSeeshopdetails;
    private ShopCarDialog shopcardialog;
    private ShopCarView shopcarview;
    private ShopDetailsClassFragmentV2 detailsClassFragment;
    private LinearLayout llShou;
    private TextView tvShou;
    /**
     * Starts as the intent extra, which can be null if absent, and is replaced by the server name
     * once shop info arrives. It is used for the header, the share title and the onDestroy record.
     */
    private String shopName = "";
    private String affiche = "";
    private String imageUrl = "";
    /**
     * 1 by default. Any value other than 0 lets the promotion container show, and 0 hides it. It
     * starts from the intent and is then replaced by the server value.
     */
    private int isWork = 1;
    /**
     * distancePrice comes from the intent and is passed on to the goods fragment and the shop
     * details page. startfree is only filled from shop info when the server sends one.
     */
    private Double distancePrice = 0d, startfree = 0d;
    /**
     * A dark copy of the collect icon. It is shown instead of imgShoucang once the header has
     * scrolled past half way, and its selected state is always set together with imgShoucang.
     */
    private ImageView imgShoucangBlack;
    private View vTitleBg;
    private TextView tvTitleShopname;
    private ImageView imgFenxiang;

    /**
     * Built in onCreate before any request runs. Shop info reads the language choice from it and
     * writes the working flag back to it.
     */
    private SharePreferenceUtils sharePreferenceUtils;
    /**
     * Filled by initData. onDestroy only attaches it to the visit record when it is not empty.
     */
    private String userName = "";

    /**
     * Intent extra keys this screen reads. The shop id travels as a String and is parsed to Long,
     * isWork is an int and distancePrice is a double.
     */
    public class EXTRA_CODE{
        public static final String S_SHOP_ID = "shopId";
        public static final String S_SHOP_NAME = "shopName";
        public static final String S_IMAGE_URL = "imageUrl";
        public static final String I_IS_WORK = "isWork";
        public static final String D_DISTANCE_PRICE = "distancePrice";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered first so that no REFRESH_SHOPCARVIEW event is missed. It is unregistered at
        // the end of onDestroy.
        EventBus.getDefault().register(this);
        setContentView(com.eltalin.soudian.R.layout.activity_shop_home_v2_3);
        try {
            // Every extra is read inside one try. If the shop id fails to parse, the exception
            // skips the remaining reads, so name, image, isWork and distancePrice keep their field
            // defaults.
            if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_CODE.S_SHOP_ID))){
                shopId = Long.parseLong(getIntent().getStringExtra(EXTRA_CODE.S_SHOP_ID));
            }
            shopName = getIntent().getStringExtra(EXTRA_CODE.S_SHOP_NAME);
            imageUrl = getIntent().getStringExtra(EXTRA_CODE.S_IMAGE_URL);
            isWork = getIntent().getIntExtra(EXTRA_CODE.I_IS_WORK,1);
            distancePrice = getIntent().getDoubleExtra(EXTRA_CODE.D_DISTANCE_PRICE,0);
        }catch (Exception e){
        }
        // Must exist before the delayed getShopInfo runs, because its callback reads and writes
        // preferences through this object.
        sharePreferenceUtils = new SharePreferenceUtils(this);
        // The order matters. initView finds every view, initListener attaches handlers to those
        // views, and initGoodsPage hands the cart views to the fragment, so each step needs the
        // one before it.
        initView();
        initListener();
        initGoodsPage();
        // The requests are posted to run a moment after onCreate returns. By then the fragment
        // exists, which matters because the shop info callback calls
        // detailsClassFragment.initShopInfo.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getShopInfo();
                getShopGame();
            }
        },2);
    }

    private void initListener() {
        imgShoucang.setOnClickListener(this);
        imgShoucangBlack.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        imgSearch.setOnClickListener(this);
        tvSeeshopdetails.setOnClickListener(this);
        imgFenxiang.setOnClickListener(this);
        // Scroll progress drives the title bar. For example, currentY 300 of maxY 400 gives 0.75,
        // which is above 0.5, so the dark icons show and the background and title are 75% opaque.
        // currentY 100 gives 0.25, so the white icons show at 25% opacity.
        scrollableLayout.setOnScrollListener(new ScrollableLayout.OnScrollListener() {
            @Override
            public void onScroll(int currentY, int maxY) {
                // Clamped to the 0..1 range so that overscroll cannot push alpha outside the valid
                // range for setAlpha.
                float process = Math.min(1, Math.max(0, ((float) currentY) / maxY));
                if (process > 0.5) {
                    imgBack.setImageResource(com.eltalin.soudian.R.drawable.eggla_ic_back);
                    imgSearch.setImageResource(com.eltalin.soudian.R.drawable.ic_search_black);
                    imgFenxiang.setImageResource(com.eltalin.soudian.R.drawable.ic_fenxiang_black);
                    // Only one collect icon is visible at a time. Both carry the same selected
                    // state, so whichever one is tapped shows the right look.
                    imgShoucangBlack.setVisibility(View.VISIBLE);
                    imgShoucang.setVisibility(View.GONE);
                } else {
                    imgBack.setImageResource(com.eltalin.soudian.R.drawable.icon_safari_left);
                    imgSearch.setImageResource(com.eltalin.soudian.R.drawable.ic_search_white);
                    imgFenxiang.setImageResource(com.eltalin.soudian.R.drawable.ic_fenxiang_white);
                    imgShoucangBlack.setVisibility(View.GONE);
                    imgShoucang.setVisibility(View.VISIBLE);
                }
                vTitleBg.setAlpha(process);
                tvTitleShopname.setAlpha(process);
            }
        });
    }

    /**
     * Holds the single goods fragment that the pager adapter displays.
     */
    private List<Fragment> fragments = new ArrayList<>();

    private void initGoodsPage() {

        // The fragment receives shopcarview and shopcardialog, so initView must run before this.
        // Otherwise it would get null views. A page that the system re-created (a rotation) has
        // none, so it is removed and the pager shows the one made here.
        Fragment restored = getSupportFragmentManager().findFragmentByTag("android:switcher:" + vpContent1.getId() + ":0");
        if (restored != null) {
            getSupportFragmentManager().beginTransaction().remove(restored).commitNow();
        }
        // The fragment gets the cart view and cart dialog found in initView, so cart changes in
        // the list show in this activity's cart widgets.
        detailsClassFragment = new ShopDetailsClassFragmentV2(distancePrice, isWork, shopcarview, shopcardialog);
        // Arguments for the fragment: type "1" and hasSecondCategory 0 are always set, and shopId
        // is only added when the intent supplied one.
        Bundle bundle = new Bundle();
        bundle.putString("type","1");
        if (shopId != null) {
            bundle.putLong("shopId",shopId);
        }
        bundle.putInt("hasSecondCategory",0);
        detailsClassFragment.setArguments(bundle);
        fragments.add(detailsClassFragment);
        vpContent1.setAdapter(new MainFragmentAdapter(getSupportFragmentManager(), fragments));
        // With a limit of 1, the pager keeps at most one page on each side of the current one
        // alive.
        vpContent1.setOffscreenPageLimit(1);
        // Tells the scrollable header which child scrolls inside it, so the header collapses
        // before the goods list starts scrolling.
        scrollableLayout.getHelper().setCurrentScrollableContainer(detailsClassFragment);
    }

    @Override
    public void initView() {
        rlTitle = (RelativeLayout) findViewById(com.eltalin.soudian.R.id.rl_title);
        bannerShopbg = (Banner) findViewById(com.eltalin.soudian.R.id.banner_shopbg);
        imgBack = (ImageView) findViewById(com.eltalin.soudian.R.id.img_back);
        imgShoucang = (ImageView) findViewById(com.eltalin.soudian.R.id.img_shoucang);
        imgSearch = (ImageView) findViewById(com.eltalin.soudian.R.id.img_search);
        scrollableLayout = (ScrollableLayout) findViewById(com.eltalin.soudian.R.id.scrollableLayout);
        vpContent1 = (ViewPager) findViewById(com.eltalin.soudian.R.id.vp_content1);
        llHdContainer = (LinearLayout) findViewById(com.eltalin.soudian.R.id.ll_hd_container);
        llZeng = (LinearLayout) findViewById(com.eltalin.soudian.R.id.ll_zeng);
        tvZeng = (TextView) findViewById(com.eltalin.soudian.R.id.tv_zeng);
        llJian = (LinearLayout) findViewById(com.eltalin.soudian.R.id.ll_jian);
        tvJian = (TextView) findViewById(com.eltalin.soudian.R.id.tv_jian);
        llShou = (LinearLayout) findViewById(com.eltalin.soudian.R.id.ll_shou);
        tvShou = (TextView) findViewById(com.eltalin.soudian.R.id.tv_shou);
        tvShopname = (TextView) findViewById(com.eltalin.soudian.R.id.tv_shopname);
        tvCanziqu = (TextView) findViewById(com.eltalin.soudian.R.id.tv_canziqu);
        rbReviewstar = (DrawableRatingBar) findViewById(com.eltalin.soudian.R.id.rb_reviewstar);
        tvScore = (TextView) findViewById(com.eltalin.soudian.R.id.tv_score);
        tvSeeshopdetails = (TextView) findViewById(com.eltalin.soudian.R.id.tv_seeshopdetails);

        shopcardialog = (ShopCarDialog) findViewById(com.eltalin.soudian.R.id.shopcardialog);
        shopcarview = (ShopCarView) findViewById(com.eltalin.soudian.R.id.shopcarview);

        imgShoucangBlack = (ImageView) findViewById(com.eltalin.soudian.R.id.img_shoucang_black);

        tvTitleShopname = (TextView) findViewById(com.eltalin.soudian.R.id.tv_title_shopname);
        imgFenxiang = (ImageView) findViewById(com.eltalin.soudian.R.id.img_fenxiang);
        // Title text and background start fully transparent, which matches scroll progress 0
        // before any scroll callback arrives.
        tvTitleShopname.setAlpha(0f);
        vTitleBg = findViewById(com.eltalin.soudian.R.id.v_titleBg);
        vTitleBg.setAlpha(0f);
        // The filled collect icon is the drawable for a lit star and the second icon is the one
        // for an unlit star.
        Drawable goodReview = getResources().getDrawable(com.eltalin.soudian.R.drawable.icon_shoucang);
        Drawable badReview = getResources().getDrawable(com.eltalin.soudian.R.drawable.icon_shoucang2);
        rbReviewstar.setRatingDrawable(goodReview, badReview);

        // Moves the title row below the status bar, since the header image is drawn under it.
        BarUtils.addMarginTopEqualStatusBarHeight(rlTitle);

        // Posted so it runs once the view is attached and has layout params. Its height grows by
        // the status bar height, so the fading background also covers the strip above the title
        // row.
        vTitleBg.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams layoutParams = vTitleBg.getLayoutParams();
                layoutParams.height += BarUtils.getStatusBarHeight();
                vTitleBg.setLayoutParams(layoutParams);
            }
        });
    }

    private void getShopInfo() {
        // The response is parsed in one try and applied in a second try. A bad payload or a
        // failing view update is logged, and the header is left partly filled rather than the
        // screen crashing.
        ApiHomeActions.getShopInfo(shopId+"",new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                ShopInfoBean shopInfoBean = null;
                try {
                    Gson gson = new Gson();
                    shopInfoBean = gson.fromJson(arg0.result, ShopInfoBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (shopInfoBean != null) {
                        if (1 == shopInfoBean.getStatus()) {
                            if (shopInfoBean.getInfo() != null) {
                                // The fragment gets the shop info here and again below. Both calls
                                // pass the same info object.
                                detailsClassFragment.initShopInfo(shopInfoBean.getInfo());
                                if (shopInfoBean.getInfo().getShopName() != null) {
                                    shopName = shopInfoBean.getInfo().getShopName();
                                }
                                if (shopInfoBean.getInfo().getStartFree() != null) {
                                    startfree = shopInfoBean.getInfo().getStartFree();
                                }
                                // The shop counts as collected only when isLike equals 1. A null
                                // or any other value shows it as not collected.
                                Integer isLike = shopInfoBean.getInfo().getIsLike();// 是否已收藏：0-无，1-已收藏
                                imgShoucangBlack.setSelected(isLike != null&&isLike - 1 == 0);
                                imgShoucang.setSelected(isLike != null&&isLike - 1 == 0);
                                // Any saved language other than "cn" takes the name and notice
                                // from the localized fields through LanguageUtils. "cn" or no
                                // saved value takes the plain fields.
                                String sameLanguage = sharePreferenceUtils.getString("sameLanguage", "cn");
                                if (!TextUtils.isEmpty(sameLanguage) && !sameLanguage.equals("cn")) {
                                    shopName = LanguageUtils.getGsonString(shopInfoBean.getInfo().getShopNameLang(), mContext);
                                    affiche = LanguageUtils.getGsonString(shopInfoBean.getInfo().getAfficheLang(), mContext);
                                } else {
                                    shopName = shopInfoBean.getInfo().getShopName();
                                    affiche = shopInfoBean.getInfo().getAffiche();
                                }
                                tvShopname.setText(shopName);
                                tvTitleShopname.setText(shopName);

                                imageUrl = shopInfoBean.getInfo().getImageUrl();
                                isWork = shopInfoBean.getInfo().getIsWork();
                                // Stored in preferences so that other screens can read whether
                                // this shop is working.
                                sharePreferenceUtils.putInt("useriswork", isWork);
                                // The wide header image from shop info decides whether the banner
                                // shows that image or falls back to the banner list request.
                                setShopTopBanner(shopInfoBean.getInfo().getImageUrlB());
                                shopInfoBean.getInfo().getIsPeiSong();
                                Integer isDaoDian = shopInfoBean.getInfo().getIsDaoDian();// 是否到店：0-否，1-是
                                // The dine-in label is only made visible, never hidden here, so it
                                // keeps its layout visibility unless isDaoDian is 1.
                                if (isDaoDian != null) {
                                    if (isDaoDian - 1 == 0) {
                                        tvCanziqu.setVisibility(View.VISIBLE);
                                    }
                                }
                                try {
                                    // The stars show the whole-number part, so a score of 4.6
                                    // lights 4 stars. A null or unparseable score throws inside
                                    // this try and leaves the stars unchanged. The bar is disabled
                                    // so the user cannot change it.
                                    double score1 = Double.valueOf(shopInfoBean.getInfo().getScore());
                                    rbReviewstar.setRating((int) score1);
                                    rbReviewstar.setEnabled(false);
                                } catch (Exception e) {
                                }
                                // The text shows the formatted score, or "5.0" when the server
                                // sends no score.
                                if (shopInfoBean.getInfo().getScore() != null) {
                                    String singlePointNum = NumberFormatUtil.getSinglePointNum(shopInfoBean.getInfo().getScore(),false);
                                    tvScore.setText(singlePointNum);
                                } else {
                                    tvScore.setText("5.0");
                                }
                                if (detailsClassFragment != null) {
                                    detailsClassFragment.initShopInfo(shopInfoBean.getInfo());
                                }
                            }
                        } else {
                            // A status other than 1 shows the server error text. A body that
                            // failed to parse shows nothing.
                            ToastUtil.showToast(ShopHomeActivityV2_3.this, shopInfoBean.getError());//失败
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                // A transport failure only shows a toast, and the header keeps its intent values.
                ToastUtil.showToast(ShopHomeActivityV2_3.this, getResources().getString(com.eltalin.common.R.string.Network_connection_error));
            }
        });
    }

    /**
     * Chooses where the header banner gets its images. An empty header URL goes straight to the
     * banner list request. Otherwise Glide first preloads the image: if it loads, the banner shows
     * only that URL, and if it fails, the banner list request is used instead.
     */
    protected void setShopTopBanner(final String imageUrlB) {
        if (ValidateUtil.isNull(imageUrlB)){
            getShopTopBanner();
            return;
        }
        Glide.with(this).load(imageUrlB).asBitmap().listener(new RequestListener<String, Bitmap>() {
            @Override
            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
               getShopTopBanner();
                // Returning false in both listener methods lets Glide carry on with its own
                // handling after the callback.
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                List<String> images = new ArrayList<>();
                images.add(imageUrlB);
                initBannerSetting(images);
                return false;
            }
        }).preload();
    }

    /**
     * Asks the server for the shop's banner images and always ends by calling initBannerSetting,
     * even with an empty list. Status 1 with items shows each non-null item's image URL. Status 1
     * with no items, any other status, and a network failure fall back to the shop's imageUrl when
     * there is one, and the last two also show a toast.
     */
    private void getShopTopBanner() {
        final List<String> images = new ArrayList<>();
        ApiHomeActions.getShopTopBanner(shopId+"",new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                LogUtils.eTag("请求店铺banner",arg0.result);
                ShopTopBannerBean shopTopBannerBean = new Gson().fromJson(arg0.result, ShopTopBannerBean.class);
                // The status is checked for null before it is compared, so a body without a status
                // takes the fallback branch instead of failing on unboxing.
                if (shopTopBannerBean != null&&shopTopBannerBean.getStatus()!=null&&1 == shopTopBannerBean.getStatus()) {
                    if (ValidateUtil.isAbsList(shopTopBannerBean.getData())) {
                        for (int i = 0; i < shopTopBannerBean.getData().size(); i++) {
                            ShopTopBannerBean.DataBean dataBean = shopTopBannerBean.getData().get(i);
                            if (dataBean != null) {
                                images.add(dataBean.getImageUrl());
                            }
                        }
                    }else {
                        if (ValidateUtil.isNotNull(imageUrl)){
                            images.add(imageUrl);
                        }
                    }
                    initBannerSetting(images);
                }else {
                    if (ValidateUtil.isNotNull(imageUrl)){
                        images.add(imageUrl);
                    }
                    initBannerSetting(images);
                    if (shopTopBannerBean != null && shopTopBannerBean.getError() != null) {
                        ToastUtil.showToast(ShopHomeActivityV2_3.this, shopTopBannerBean.getError());
                    }
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                if (ValidateUtil.isNotNull(imageUrl)){
                    images.add(imageUrl);
                }
                initBannerSetting(images);
                ToastUtil.showToast(ShopHomeActivityV2_3.this, getResources().getString(com.eltalin.common.R.string.Network_connection_error));
            }
        });
    }

    /**
     * Sets the loader, centered indicator, a 5000 ms slide interval and the image list, then
     * starts the banner. The banner callbacks can arrive after the activity has been destroyed, so
     * in that case autoplay is stopped instead of started.
     */
    private void initBannerSetting(List<String> images) {
        bannerShopbg.setImageLoader(new GlideImageLoader());
        // 设置指示器位置
        bannerShopbg.setIndicatorGravity(BannerConfig.CENTER);
        // 设置轮播时间
        bannerShopbg.setDelayTime(5000);
        // 设置轮播要显示的item
        bannerShopbg.setImages(images);
        if (!ActivityUtils.isDestroy(this)){
            bannerShopbg.start();
        }else {
            bannerShopbg.stopAutoPlay();
        }
    }

    /**
     * Turns active promotions into header text and local database rows. The game type decides the
     * row: 1 is a money-off rule, 2 is a free gift, 3 is money off on the first order and 4 is a
     * gift on the first order. Types 1 and 2 fill their own rows, while types 3 and 4 share the
     * first-order row.
     */
    private void getShopGame() {
        ApiHomeActions.getShopGame(shopId+"", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                DebugUtils.print("店铺活动  " + arg0.result.toString());
                ShopGameBeanV2 shopGameBean = new Gson().fromJson(arg0.result, ShopGameBeanV2.class);
                if (1 == shopGameBean.getStatus()) {
                    List<ShopDetailsHD> shopDetailsHDList = new ArrayList<ShopDetailsHD>();
                    // These accumulators live outside the game loop, so two active games of the
                    // same type add their rule texts together. The class fields are then
                    // overwritten with the running total.
                    String jian = "";
                    String zeng = "";
                    String shou = "";
                    String shou2 = "";
                    for (int i = 0; i < shopGameBean.getData().size(); i++) {
                        if (shopGameBean.getData().get(i) != null) {
                            // The active window is tested against the DateTimeUtils stamp in this
                            // display loop. The database loop below uses
                            // System.currentTimeMillis() instead.
                            Long currentTime = Long.parseLong(DateTimeUtils.timeStamp());
                            //当前时间在活动开始时间和结束时间之间才处理活动
                            if ((shopGameBean.getData().get(i).getStartTime() <= currentTime)
                                    && (shopGameBean.getData().get(i).getEndTime() >= currentTime)) {
                                if (1 == shopGameBean.getData().get(i).getGameType()) {//满减金额
                                    for (int j = 0; shopGameBean.getData().get(i).getRuleList() != null && j < shopGameBean.getData().get(i).getRuleList().size(); j++) {
                                        if (shopGameBean.getData().get(i).getRuleList().get(j) != null) {
                                            String hdxx = "";
                                            // A rule's own name wins, followed by a space. Without
                                            // a name, the text is built from resources: for
                                            // example, Satisfy + 30 + Less + 5 + " " for a rule
                                            // with rang 30 and award 5.
                                            if (ValidateUtil.isNotNull(shopGameBean.getData().get(i).getRuleList().get(j).getName())) {
                                                hdxx = shopGameBean.getData().get(i).getRuleList().get(j).getName()+" ";
                                                jian = jian + hdxx;
                                            }else {
                                                hdxx = GetTextUtil.getResText(ShopHomeActivityV2_3.this,com.eltalin.common.R.string.Satisfy) + shopGameBean.getData().get(i).getRuleList().get(j).getRang() +
                                                        GetTextUtil.getResText(ShopHomeActivityV2_3.this,com.eltalin.common.R.string.Less) + shopGameBean.getData().get(i).getRuleList().get(j).getAward()+""+" ";
                                                jian = jian + hdxx;
                                            }
                                            if (ValidateUtil.isNotNull(hdxx)) {
                                                shopDetailsHDList.add(new ShopDetailsHD(hdxx));
                                            }
                                        }
                                    }
                                    // The row shows only when at least one rule produced text.
                                    // With no text the row is hidden and the field is reset to an
                                    // empty string, which the container check further down reads.
                                    if (!TextUtils.isEmpty(jian)) {
                                        platformJian = jian;
                                        llJian.setVisibility(View.VISIBLE);
                                        tvJian.setText(platformJian);
                                    } else {
                                        llJian.setVisibility(View.GONE);
                                        platformJian = "";
                                    }
                                } else if (2 == shopGameBean.getData().get(i).getGameType()) {//赠送商品
                                    for (int g = 0; shopGameBean.getData().get(i).getRuleList() != null && g < shopGameBean.getData().get(i).getRuleList().size(); g++) {
                                        if (shopGameBean.getData().get(i).getRuleList().get(g) != null) {
                                            String hdxx = "";
                                            if (ValidateUtil.isNotNull(shopGameBean.getData().get(i).getRuleList().get(g).getName())) {
                                                hdxx = shopGameBean.getData().get(i).getRuleList().get(g).getName() + " ";
                                                zeng = zeng + hdxx;
                                            }else if (shopGameBean.getData().get(i).getRuleList().get(g).getGoodsInfo() != null) {
                                                hdxx = GetTextUtil.getResText(ShopHomeActivityV2_3.this, com.eltalin.common.R.string.Satisfy) + shopGameBean.getData().get(i).getRuleList().get(g).getRang() +
                                                        GetTextUtil.getResText(ShopHomeActivityV2_3.this, com.eltalin.common.R.string.Gift) + shopGameBean.getData().get(i).getRuleList().get(g).getGoodsInfo().getName() + ",";
                                                zeng = zeng + hdxx;
                                            }
                                            if (ValidateUtil.isNotNull(hdxx)) {
                                                shopDetailsHDList.add(new ShopDetailsHD(hdxx));
                                            }
                                        }
                                    }
                                    if (!TextUtils.isEmpty(zeng)) {
                                        platformZeng = zeng;
                                        llZeng.setVisibility(View.VISIBLE);
                                        tvZeng.setText(platformZeng);
                                    } else {
                                        platformZeng = "";
                                        llZeng.setVisibility(View.GONE);
                                    }
                                } else if (3 == shopGameBean.getData().get(i).getGameType()) {//首单满额减
                                    for (int g = 0; shopGameBean.getData().get(i).getRuleList() != null && g < shopGameBean.getData().get(i).getRuleList().size(); g++) {
                                        if (shopGameBean.getData().get(i).getRuleList().get(g) != null) {
                                            String hdxx = "";
                                            if (ValidateUtil.isNotNull(shopGameBean.getData().get(i).getRuleList().get(g).getName())) {
                                                hdxx = shopGameBean.getData().get(i).getRuleList().get(g).getName() + " ";
                                                shou = shou + hdxx;
                                            }else {
                                                // First-order money-off text uses the
                                                // First_order_full resource as its prefix in place
                                                // of Satisfy.
                                                hdxx = GetTextUtil.getResText(ShopHomeActivityV2_3.this, com.eltalin.soudian.R.string.First_order_full) + shopGameBean.getData().get(i).getRuleList().get(g).getRang() +
                                                        GetTextUtil.getResText(ShopHomeActivityV2_3.this, com.eltalin.common.R.string.Less) + shopGameBean.getData().get(i).getRuleList().get(g).getAward()+""+" ";
                                                shou = shou + hdxx;
                                            }
                                            if (ValidateUtil.isNotNull(hdxx)) {
                                                shopDetailsHDList.add(new ShopDetailsHD(hdxx));
                                            }
                                        }
                                    }
                                    // Only the field is set here. The shared first-order row is
                                    // updated after the type branches.
                                    if (!TextUtils.isEmpty(shou)) {
                                        platFirstJian = shou;
                                    } else {
                                        platFirstJian = "";
                                    }
                                }
                                else if (4 == shopGameBean.getData().get(i).getGameType()) {//首单满赠商品
                                    for (int g = 0; shopGameBean.getData().get(i).getRuleList() != null && g < shopGameBean.getData().get(i).getRuleList().size(); g++) {
                                        if (shopGameBean.getData().get(i).getRuleList().get(g) != null) {
                                            String hdxx = "";
                                            if (ValidateUtil.isNotNull(shopGameBean.getData().get(i).getRuleList().get(g).getName())) {
                                                hdxx = shopGameBean.getData().get(i).getRuleList().get(g).getName() + " ";
                                                shou2 = shou2 + hdxx;
                                            }else if (shopGameBean.getData().get(i).getRuleList().get(g).getGoodsInfo() != null) {
                                                hdxx = GetTextUtil.getResText(ShopHomeActivityV2_3.this, com.eltalin.common.R.string.Satisfy) + shopGameBean.getData().get(i).getRuleList().get(g).getRang() +
                                                        GetTextUtil.getResText(ShopHomeActivityV2_3.this, com.eltalin.common.R.string.Gift) + shopGameBean.getData().get(i).getRuleList().get(g).getGoodsInfo().getName() + ",";
                                                shou2 = shou2 + hdxx;
                                            }
                                            if (ValidateUtil.isNotNull(hdxx)) {
                                                shopDetailsHDList.add(new ShopDetailsHD(hdxx));
                                            }
                                        }
                                    }
                                    if (!TextUtils.isEmpty(shou2)) {
                                        platFirstZeng = shou2;
                                    } else {
                                        platFirstZeng = "";
                                    }
                                }
                                // Runs after every active game, whatever its type, and reads the
                                // fields, so values set by an earlier game still count. When only
                                // the money-off part exists, the text ends in ";" with nothing
                                // after it.
                                if (ValidateUtil.isNull(platFirstJian)&&ValidateUtil.isNull(platFirstZeng)){
                                    //首单满赠/满减
                                    llShou.setVisibility(View.GONE);
                                }
                                if (ValidateUtil.isNotNull(platFirstJian)||ValidateUtil.isNotNull(platFirstZeng)){
                                    llShou.setVisibility(View.VISIBLE);
                                    tvShou.setText(platFirstJian+";"+platFirstZeng);
                                }
                            }
                        }
                    }
                    // When the shop is working, the container is only made visible if some
                    // promotion text exists. If no text exists, its visibility is left as it was.
                    // A shop that is not working always hides it.
                    if (isWork != 0) {
                        if ((!TextUtils.isEmpty(platformZeng) || !TextUtils.isEmpty(platformJian))
                                ||(!TextUtils.isEmpty(platFirstJian) || !TextUtils.isEmpty(platFirstZeng))) {
                            llHdContainer.setVisibility(View.VISIBLE);
                        }
                    } else {
                        llHdContainer.setVisibility(View.GONE);// 休息时，不显示活动
                    }
                    ////////////////////////////将活动信息保存到数据库/////////////////////////////////////////////
                    List<GameRuleBean> listAll = new ArrayList<>();
                    for (int i = 0; i < shopGameBean.getData().size(); i++) {
                        if (shopGameBean.getData().get(i) != null) {
                            Long currentTime = System.currentTimeMillis();
                            if ((shopGameBean.getData().get(i).getStartTime() <= currentTime)
                                    && (shopGameBean.getData().get(i).getEndTime() >= currentTime)){
                                for (int j = 0; shopGameBean.getData().get(i).getRuleList() != null && j < shopGameBean.getData().get(i).getRuleList().size(); j++) {
                                    if (shopGameBean.getData().get(i).getRuleList().get(j) != null) {
                                        GameRuleBean gameRuleBean = new GameRuleBean();
                                        gameRuleBean.sethId(shopGameBean.getData().get(i).getId());
                                        gameRuleBean.setBossType(shopGameBean.getData().get(i).getBossType());
                                        gameRuleBean.setGameType(shopGameBean.getData().get(i).getGameType());
                                        gameRuleBean.setStartTime(shopGameBean.getData().get(i).getStartTime());
                                        gameRuleBean.setEndTime(shopGameBean.getData().get(i).getEndTime());
                                        gameRuleBean.setCanEnjoyTimes(shopGameBean.getData().get(i).getCanEnjoyTimes());
                                        gameRuleBean.setHname(shopGameBean.getData().get(i).getName());
                                        gameRuleBean.setHdescs(shopGameBean.getData().get(i).getDescs());
                                        gameRuleBean.setHnote(shopGameBean.getData().get(i).getNote());
                                        gameRuleBean.setShopId(shopId);
                                        if (shopGameBean.getData().get(i).getRuleList() != null
                                                && shopGameBean.getData().get(i).getRuleList().get(j) != null) {
                                            gameRuleBean.setgId(shopGameBean.getData().get(i).getRuleList().get(j).getId());
                                            gameRuleBean.setGname(shopGameBean.getData().get(i).getRuleList().get(j).getName());
                                            gameRuleBean.setRang(shopGameBean.getData().get(i).getRuleList().get(j).getRang());
                                            gameRuleBean.setAward(shopGameBean.getData().get(i).getRuleList().get(j).getAward());
                                            gameRuleBean.setGoodsId(shopGameBean.getData().get(i).getRuleList().get(j).getGoodsId());
                                            // Goods fields are copied only when the goods info has
                                            // a name, so gift rows without a goods name keep those
                                            // fields unset.
                                            if (shopGameBean.getData().get(i).getRuleList().get(j).getGoodsInfo() != null) {
                                                if (shopGameBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getName() != null) {
                                                    gameRuleBean.setsId(shopGameBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getId());
                                                    gameRuleBean.setSname(shopGameBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getName());
                                                    gameRuleBean.setSdescs(shopGameBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getDescs());
                                                    gameRuleBean.setPrice(shopGameBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getPrice());
                                                    gameRuleBean.setOriginalPrice(shopGameBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getOriginalPrice());
                                                    gameRuleBean.setImageUrl(shopGameBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getImageUrl());
                                                }
                                            }
                                        }
                                        listAll.add(gameRuleBean);
                                    }
                                }
                            }
                        }
                    }
                    // The old rows for this shop are always cleared first, so the table only holds
                    // the latest response. New rows are saved only when there are any.
                    if (listAll.size()>0){
                        SysDBUtils.getInstance().cleartPlatFormBeanListById(shopId);
                        SysDBUtils.getInstance().savePlatFormBeanList(listAll);
                    }else {
                        SysDBUtils.getInstance().cleartPlatFormBeanListById(shopId);
                    }
                }
            }
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                ToastUtil.showToast(ShopHomeActivityV2_3.this, getResources().getString(com.eltalin.common.R.string.Network_connection_error));
            }
        });
    }

    /**
     * Claims a shop red packet by id. Status 1 shows a success toast, and any other status shows
     * the server error when there is one.
     */
    protected void getShopRedPacketRob(String shopRedPacketId) {
        ApiHomeActions.getShopRedPacketRob(shopRedPacketId,new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                CommonRequestResultBean confirmResultBean = new Gson().fromJson(arg0.result, CommonRequestResultBean.class);
                if (1 == confirmResultBean.getStatus()) {
                    ToastUtil.showToast(ShopHomeActivityV2_3.this, "领取成功！");
                } else {
                    if (confirmResultBean.getError() != null) {
                        ToastUtil.showToast(ShopHomeActivityV2_3.this, confirmResultBean.getError());
                    }
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                ToastUtil.showToast(ShopHomeActivityV2_3.this, getResources().getString(com.eltalin.common.R.string.Network_connection_error));
            }
        });
    }

    private String platformJian = "";
    private String platFirstJian = "";
    private String platformZeng = "";
    private String platFirstZeng = "";

    /**
     * Reads the saved user name that onDestroy later attaches to the visit record.
     */
    @Override
    public void initData() {
        userName = SharePreferenceMethodUtils.getShareUserName();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.eltalin.soudian.R.id.tv_seeshopdetails:
                JumpUtil.gotoShopReviewAndInfoActivity(this, shopId, distancePrice);
                break;
            case com.eltalin.soudian.R.id.img_search:
                JumpUtil.gotoSearchShopGoods(this,shopId+"");
                break;
            case com.eltalin.soudian.R.id.img_back:
                finish();
                break;
            case com.eltalin.soudian.R.id.img_shoucang:
            case com.eltalin.soudian.R.id.img_shoucang_black:
                // An empty access token means no login. The stored token and password are reset to
                // empty and login opens, without sending a collect request.
                if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
                    SharePreferenceMethodUtils.putAccessToken("");
                    SharePreferenceMethodUtils.putPassWord("");
                    LoginUtils.gotoLogin(this);
                    return;
                }
                // The selected state of the white icon decides the action. Both icons are always
                // set together, so it also reflects the dark icon.
                if (imgShoucang.isSelected()){
                    getLikeDel();
                }else {
                    getLikeAdd();
                }
                break;
            case com.eltalin.soudian.R.id.iv_main_fx: {
                // 分享微信小程序
                WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                miniProgramObj.webpageUrl = "http://www.shop-app.example"; // 微信版本低，则采用此网页打开
                miniProgramObj.miniprogramType = 0;// 正式版:0，测试版:1，体验版:2
                miniProgramObj.userName = getResources().getString(com.eltalin.common.R.string.wxapp_id);     // 小程序原始ID
                miniProgramObj.path = "/pages/shopGoodsList/shopGoodsList?shopId="+shopId;            // 小程序页面路径

                WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                msg.title = shopName;  // 小程序消息title
                msg.description = "小程序消息Desc";               // 小程序消息desc

                // With a shop image URL, the thumbnail is downloaded off the main thread, and
                // returnBitMap sends the request after the break. Without one, the launcher icon
                // is scaled to 120 x 150 and sent right away.
                if (!TextUtils.isEmpty(imageUrl)) {
                    returnBitMap(imageUrl, msg);
                    break;
                }
                Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), com.eltalin.soudian.R.mipmap.ic_launcher);
                Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 120, 150, true);
                // The full-size bitmap is recycled once the scaled copy exists, and the copy is
                // handed to Util.bmpToByteArray.
                bmp.recycle();
                msg.thumbData = Util.bmpToByteArray(thumbBmp, true);  // 小程序消息封面图片
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = "";
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneSession;  // 会话
                WXAPIFactory.createWXAPI(mContext, wxConfig.getWxAppId(mContext), true).sendReq(req);
                break;
            }
            case com.eltalin.soudian.R.id.img_fenxiang:
                // 系统分享
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                // The stored download URL may be a JSON object. If it is, its "android" value is
                // used. If parsing fails or the key is missing, the stored string is used
                // unchanged.
                String downUrl =  SharePreferenceMethodUtils.getAppDownloadUrl();
                try {
                    JSONObject mJsonObject = new JSONObject(downUrl);
                    downUrl = mJsonObject.getString("android");
                }catch (Exception e){
                }
                String shareAppDownloadUrlNote =  SharePreferenceMethodUtils.getShareAppDownloadUrlNote();
                // Without a saved share note, the text falls back to the ImUsing resource followed
                // by the app name.
                if (!ValidateUtil.isNotNull(shareAppDownloadUrlNote)){
                    shareAppDownloadUrlNote = GetTextUtil.getResText(this,com.eltalin.soudian.R.string.ImUsing)+getResources().getString(com.talrelor.pay.R.string.app_name);
                }
                shareIntent.putExtra(Intent.EXTRA_TEXT,shareAppDownloadUrlNote+" "+downUrl);
                shareIntent.setType("text/plain");
                //设置分享列表的标题，并且每次都显示分享列表
                startActivity(Intent.createChooser(shareIntent, getResources().getString(com.eltalin.common.R.string.share_to)));
                break;
        }
    }

    // 获取网络图片
    public void returnBitMap(final String url, final WXMediaMessage msg) {
        // A one-element array so the anonymous Runnable can write the decoded bitmap into a
        // captured final local.
        final Bitmap[] bitmap = {null};
        // The download runs on its own thread, because Android rejects network calls on the main
        // thread. The WeChat request is also sent from this worker thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                URL myFileUrl = null;
                try {
                    myFileUrl = new URL(url);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    return;
                }
                try {
                    HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    InputStream is = conn.getInputStream();
                    bitmap[0] = BitmapFactory.decodeStream(is);
                    is.close();
                    // If the stream does not decode to an image, the share is dropped and no
                    // request is sent.
                    if (bitmap[0] == null) {
                        return;
                    }
                    // The downloaded image is scaled to 200 x 200 for the card cover, and the
                    // original is recycled right after.
                    Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap[0], 200, 200, true);
                    bitmap[0].recycle();
                    msg.thumbData = Util.bmpToByteArray(thumbBmp, true);  // 小程序消息封面图片
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = "";
                    req.message = msg;
                    req.scene = SendMessageToWX.Req.WXSceneSession;  // 会话
                    WXAPIFactory.createWXAPI(mContext, wxConfig.getWxAppId(mContext), true).sendReq(req);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void getLikeDel() {
        ApiMineActions.getUserShopLikeDelete(shopId + "",new RequestCallBack<String>() {
                    @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
                // A status of 1 clears the selected state on both icons and posts events so that
                // other screens can refresh their collected shops. Any other status shows the
                // server error.
                CommonRequestResultBean commonRequestResultBean = new Gson().fromJson(responseInfo.result,
                        CommonRequestResultBean.class);
                        if (1 == commonRequestResultBean.getStatus()) {
                        ToastUtil.showToast(ShopHomeActivityV2_3.this,com.eltalin.common.R.string.Have_been_cancelled);
                        // Only removing a shop posts SHOP_TO_MYLIKE. Adding one posts LIKE_SHOP
                        // alone.
                        EventBus.getDefault().post(new CommonEvent(CommonEventKey.SHOP_TO_MYLIKE));
                        imgShoucangBlack.setSelected(false);
                        imgShoucang.setSelected(false);
                        EventBus.getDefault().post(new CommonEvent(CommonEventKey.LIKE_SHOP));
                        } else {
                        ToastUtil.showToast(ShopHomeActivityV2_3.this, commonRequestResultBean.getError());
                        }
                    }

                    @Override
        public void onFailure(HttpException e, String s) {
                        ToastUtil.showToast(ShopHomeActivityV2_3.this, com.eltalin.common.R.string.Network_connection_error);
                    }
                });
    }

    private void getLikeAdd() {
        ApiMineActions.getUserShopLikeAdd(shopId + "",new RequestCallBack<String>() {
                    @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("添加收藏" + responseInfo.result.toString());
                CommonRequestResultBean commonRequestResultBean = new Gson().fromJson(responseInfo.result,
                        CommonRequestResultBean.class);
                        // On success both icons are marked selected, so the next tap on either
                        // icon sends a delete.
                        if (1 == commonRequestResultBean.getStatus()) {
                        ToastUtil.showToast(ShopHomeActivityV2_3.this, com.eltalin.common.R.string.Add_success);
                        imgShoucangBlack.setSelected(true);
                                imgShoucang.setSelected(true);
                            EventBus.getDefault().post(new CommonEvent(CommonEventKey.LIKE_SHOP));
                        } else {
                        ToastUtil.showToast(ShopHomeActivityV2_3.this, commonRequestResultBean.getError());
                        }
                    }

                    @Override
        public void onFailure(HttpException e, String s) {
                        ToastUtil.showToast(ShopHomeActivityV2_3.this, com.eltalin.common.R.string.Network_connection_error);
                    }
                });
    }

    /**
     * EventBus calls a method with this name on the main thread, so the cart view can be refreshed
     * directly. Only the REFRESH_SHOPCARVIEW key is handled.
     */
    public void onEventMainThread(CommonEvent event){
        if (event.getKey()== CommonEventKey.REFRESH_SHOPCARVIEW){
            if (shopcarview!=null){
                shopcarview.refresh();
            }
        }
    }

    /**
     * Sends a visit record with the shop id and name, removes this shop's stored promotion rows,
     * and then unregisters from EventBus.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        OPERATING_DATA operatingData = new OPERATING_DATA();
        if (ValidateUtil.isNotNull(userName)){
            operatingData.setUser(userName);
        }
        operatingData.setOper("qt_si");
        // shopId and shopName can still be null here when the intent lacked them and no shop info
        // arrived.
        operatingData.setSid(shopId);
        operatingData.setSne(shopName);
        String jsonString = operatingData.jsonInfo();
        new OperatingSubmitUtils().submitData(jsonString);
        // The rows saved by getShopGame only exist while this page is open. They are removed here
        // whenever a shop id is known.
        if (shopId!=null){
            SysDBUtils.getInstance().cleartPlatFormBeanListById(shopId);
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The back key finishes the activity at once and returns true, so the base class never
            // handles it.
            case KeyEvent.KEYCODE_BACK:
                finish();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
