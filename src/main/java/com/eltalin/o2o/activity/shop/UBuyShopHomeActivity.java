/*
 * Shows one shop's home page: it reads the shop id and display hints from the Intent, binds the
 * header views, and shortly afterwards loads shop info, running promotions and, when enabled, shop
 * coupons over HTTP. The shop-info response picks and builds the single goods fragment through
 * initTab and then pushes the same info into whichever fragment was built. The promotion response
 * fills the chip, marquee and expanded rows, and stores flattened rules in SysDBUtils under the
 * shop id, which onDestroy clears again. Header scroll progress fades the title bar and resizes
 * the goods banner. isShopInfoExt records whether the shop-info card is expanded, and it also
 * decides how that card handles touches and whether the outer layout can scroll.
 */
package com.eltalin.o2o.activity.shop;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.common.TouchDelegate.ListParentOnTouchListener;
import com.common.TouchDelegate.Tools;
import com.common.TouchDelegate.TouchDelegate;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.JYMathDoubleUtils;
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
import com.eltalin.baidushenghuo.utils.StringUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.baidushenghuo.utils.Util;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.bean.StyleSettingBean;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.common.utils.ActivityUtils;
import com.eltalin.common.utils.NumberFormatUtil;
import com.eltalin.common.widget.FlowLayout;
import com.eltalin.common.widget.ShadowLayout;
import com.eltalin.common.widget.scrollablelayoutlib.ScrollableLayout;
import com.eltalin.o2o.adapter.HomeFragmentAdapter;
import com.eltalin.o2o.adapter.ShopCouponDiloagAdapter;
import com.eltalin.o2o.adapter.shop.MeituanShopDetailRedPacketListAdapter;
import com.eltalin.o2o.bean.ShopDetailsHD;
import com.eltalin.o2o.bean.ShopGameBeanV2;
import com.eltalin.o2o.bean.ShopRedPacketListBean;
import com.eltalin.o2o.bean.ShopTopBannerBean;
import com.eltalin.o2o.data.OPERATING_DATA;
import com.eltalin.o2o.factory.DialogFactory;
import com.eltalin.o2o.fragment.shop.ShopDetailFragmentV2;
import com.eltalin.o2o.fragment.shop.ShopDetailsClassFragment;
import com.eltalin.o2o.fragment.shop.ShopDetailsClassFragmentV3;
import com.eltalin.o2o.fragment.shop.UbuyShopHomeFragment;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.utils.LoginUtils;
import com.eltalin.o2o.utils.NetTripUtil;
import com.eltalin.o2o.utils.OperatingSubmitUtils;
import com.eltalin.o2o.utils.StyleUtils;
import com.eltalin.o2o.widget.RadioButtonWithCornerText;
import com.eltalin.o2o.widget.ScoreView;
import com.eltalin.o2o.widget.ShopHdItem;
import com.eltalin.o2o.widget.dialog.ShopCarDialog;
import com.eltalin.o2o.widget.meituan.shop.MeiTuanShopManJianView;
import com.eltalin.o2o.widget.shopcar.ShopCarView;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nineoldandroids.view.ViewHelper;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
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
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * Registered on the default EventBus for its whole life, from the start of onCreate to the end of
 * onDestroy, so onEventMainThread can receive CommonEvent posts.
 */
public class UBuyShopHomeActivity extends ShopBaseActicity implements View.OnClickListener {
    private RadioGroup rg_order;
    private ViewPager vp_content1;
    private RadioButton rb_demand;
    private RadioButtonWithCornerText rb_robbed_order;
    private RadioButton rb_refund_order;
    private TextView tv_shopname, tv_ps, tv_daodian, tv_off, tv_descs;
    private ImageView tv_back;
    private ImageView rIv_head;
    private ImageView iv_main_fx;
    private TextView marqueeTv;//公告
    private LinearLayout ll_top;
    /**
     * Starts as the Intent extra, then getShopInfo replaces it with the server name (the localized
     * one when the language is not "cn"). It serves as the share title and is also written into
     * the onDestroy operation record.
     */
    private String shopName = "";
    private String affiche = "";
    /**
     * Shop logo URL. It is also the fallback banner image and the source of the share thumbnail;
     * when it is empty, shareWexx uses the launcher icon instead.
     */
    private String imageUrl = "";
    /**
     * Defaults to 1 when the extra is missing. A value of 0 makes getShopGame hide every promotion
     * row; the value is also passed into the goods fragments and stored under "useriswork".
     */
    private int isWork = 1;
    /**
     * Only overwritten when the server sends a value greater than zero, so it keeps 0 otherwise.
     */
    private Double withinDistance = 0d;
    private View mStatusBar;
    private RecyclerView recyclerView_redpacket_detail;
    private ScrollableLayout scrollableLayout;
    private View headerView;
    private ShopCarDialog shopcardialog;
    private ShopCarView shopcarview;
    /**
     * Read from the Intent, then only passed on to the goods fragments and the shop review screen.
     */
    private Double distancePrice = 0d;
    private String clickGoodsCategoryId;
    private String clickGoodsId;
    /**
     * Prefixed to the delivery line built in getShopInfo; it stays 0 when the server omits it.
     */
    private Double startfree = 0d;
    private List<ShopRedPacketListBean.DataBean> shopCouponDatas;
    private TextView tv_main_title;
    private LinearLayout ll_view;
    private LinearLayout.LayoutParams mListsParams;
    private LinearLayout ll_affiche;
    /**
     * Stays null when the extra is missing or not numeric. In that case "shopId + """ sends the
     * text "null" to the API calls.
     */
    private Long shopId;
    private Banner bannerShopbg;
    private RelativeLayout layout_head;
    private View v_title_bg;
    private ShadowLayout sdl_affiche;
    private FlowLayout fl_shophd;

    private ShadowLayout sdl_shopinfo;
    private LinearLayout ll_shophd;
    private ImageView img_shopinfo_ext;
    private FrameLayout flShopinfoPullback;
    /*遮罩矩形*/
    private View v_extmask;
    private LinearLayout ll_shophd_noext;
    private LinearLayout ll_shophd_ext;
    private TextView tv_descs_ext, tv_descs_extflag, tv_hd_extflag;
    private LinearLayout ll_shophd_ext_jian;
    private TextView tv_shophd_ext_jian;
    private LinearLayout ll_shophd_ext_zeng;
    private TextView tv_shophd_ext_zeng;
    private LinearLayout ll_shophd_ext_shou;
    private TextView tv_shophd_ext_shou;
    private View v_search_widthflag;
    private LinearLayout rl_top;
    private ImageView iv_shoucang_black;
    private CardView cv_shopTag;
    private TextView tv_shopTag;

    private String userName = "";

    private LinearLayout ll_mjsq;
    /**
     * True while the info card is expanded to the screen bottom. It is flipped at the end of
     * extShopInfoBlock, read by the animation end listener, and returned by the card's touch
     * listener.
     */
    private boolean isShopInfoExt = false;
    /**
     * Collapsed card height, captured on the first toggle. Zero means it has not been measured
     * yet.
     */
    private int shopInfoRectDefaultHeight;
    /**
     * Position of the last ACTION_DOWN on the info card; ACTION_MOVE compares against it to detect
     * an upward swipe.
     */
    private float shopInfoRectStartX;
    private float shopInfoRectStartY;

    /**
     * Each call reverses the card. Collapsing animates back to the stored default height.
     * Expanding grows the card from its current top to the screen bottom: with a screen height of
     * 2000 and a card Y of 600, the target is 1400. The flag is flipped only after the animator
     * starts, so the end listener sees the new state.
     */
    private void extShopInfoBlock() {//扩大-缩小 店铺信息区
        // Read lazily because the card has no height before layout; by the first tap it is
        // measured and still collapsed.
        if (shopInfoRectDefaultHeight == 0) {
            shopInfoRectDefaultHeight = sdl_shopinfo.getHeight();
        }
        if (isShopInfoExt) {
            startAnim(false, sdl_shopinfo.getHeight(), shopInfoRectDefaultHeight);
        } else {
            // 扩大到屏幕底部
            int currenHeight = (int) sdl_shopinfo.getY();
            int extHeight = ScreenUtils.getScreenHeight() - currenHeight;
            // Outer scrolling is locked while expanded so the header cannot move under the
            // enlarged card. Only the collapse animation's end listener unlocks it again.
            scrollableLayout.setCanScroll(false);
            startAnim(true, sdl_shopinfo.getHeight(), extHeight);
        }
        isShopInfoExt = !isShopInfoExt;
    }

    /**
     * Animates the card height over 200 ms and cross-fades four views in step with it. extTo true
     * means expanding, false means collapsing.
     */
    private void startAnim(boolean extTo, int start, int end) {
        ValueAnimator extToAnim = ValueAnimator.ofInt(start, end);
        extToAnim.setDuration(200);
        extToAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = sdl_shopinfo.getLayoutParams();
                layoutParams.height = value;
                sdl_shopinfo.setLayoutParams(layoutParams);

                // Fraction of the distance already covered. With start 300, end 1400 and value
                // 850, it is 550 / 1100 = 0.5. When expanding, the cart and the collapsed
                // promotion row fade out while the mask and expanded row fade in; collapsing
                // mirrors this.
                float alphaT = Math.abs(value - start) / (float) Math.abs(end - start);
                if (extTo) {
                    shopcarview.setAlpha(1 - alphaT);
                    v_extmask.setAlpha(alphaT);
                    ll_shophd_noext.setAlpha(1 - alphaT);
                    ll_shophd_ext.setAlpha(alphaT);
                } else {
                    shopcarview.setAlpha(alphaT);
                    v_extmask.setAlpha(1 - alphaT);
                    ll_shophd_noext.setAlpha(alphaT);
                    ll_shophd_ext.setAlpha(1 - alphaT);
                }
            }
        });
        extToAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Incoming views are made visible before the first frame so their fade-in can be
                // seen. Collapsing restores the cart, the promotion banner (still subject to
                // setMjVisibility's gate) and the collapsed row, and hides the pull-back button.
                if (!extTo) {
                    flShopinfoPullback.setVisibility(View.GONE);
                    shopcarview.setVisibility(View.VISIBLE);
                    setMjVisibility(View.VISIBLE);
                    ll_shophd_noext.setVisibility(View.VISIBLE);
                } else {
                    ll_shophd_ext.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // A later toggle has already taken over, so this end no longer applies.
                if (extTo != isShopInfoExt) {
                    return;
                }
                // Outgoing views are set to GONE only once fully faded, so they stop taking space
                // and touches. A collapse also restores outer scrolling here, which completes the
                // lock taken in extShopInfoBlock.
                if (extTo) {
                    shopcarview.setVisibility(View.GONE);
                    setMjVisibility(View.GONE);
                    flShopinfoPullback.setVisibility(View.VISIBLE);
                    ll_shophd_noext.setVisibility(View.GONE);
                } else {
                    ll_shophd_ext.setVisibility(View.GONE);
                    scrollableLayout.setCanScroll(true);
                }
            }
        });
        extToAnim.start();
    }

    /**
     * Local preference store. It holds the "sameLanguage" setting read in getShopInfo and receives
     * "useriswork".
     */
    private SharePreferenceUtils sharePreferenceUtils;
    private String isLike = "0";//是否收藏  0否  1是
    ShopDetailFragmentV2 shopDetailFragmentV2;
    private LinearLayout llSearch;
    /**
     * Pages handed to MainFragmentAdapter. Each initTab call appends exactly one fragment.
     */
    List<Fragment> fragments = new ArrayList<>();


    /**
     * The EventBus registration comes first, so events posted while the views are being built are
     * not missed by this page.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_ubuy_shop_home);
        // All extras are read inside one try block. If parseLong throws on a non-numeric id, the
        // remaining extras are skipped and the fields keep their defaults.
        try {
            if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_CODE.S_SHOP_ID))) {
                shopId = Long.parseLong(getIntent().getStringExtra(EXTRA_CODE.S_SHOP_ID));
            }
            clickGoodsCategoryId = getIntent().getStringExtra(EXTRA_CODE.CLICK_GOODS_CATEGORYID);
            clickGoodsId = getIntent().getStringExtra(EXTRA_CODE.CLICK_GOODS_ID);
            shopName = getIntent().getStringExtra(EXTRA_CODE.S_SHOP_NAME);
            imageUrl = getIntent().getStringExtra(EXTRA_CODE.S_IMAGE_URL);
            isWork = getIntent().getIntExtra(EXTRA_CODE.I_IS_WORK, 1);
            distancePrice = getIntent().getDoubleExtra(EXTRA_CODE.D_DISTANCE_PRICE, 0d);
        } catch (Exception e) {
        }
        // Created before initView; getShopInfo reads the language setting from it later.
        sharePreferenceUtils = new SharePreferenceUtils(this);
        initView();
        // A goods page that the system re-created (a rotation) has no cart views, so it is
        // removed before it shows, and initTab gives the pager its own.
        Fragment restored = getSupportFragmentManager().findFragmentByTag("android:switcher:" + vp_content1.getId() + ":0");
        if (restored != null) {
            getSupportFragmentManager().beginTransaction().remove(restored).commitNow();
        }
        // The three requests are posted with a 2 ms delay, so they run after onCreate returns and
        // the views are bound. The coupon list is requested only when the HasCoupon preference is
        // "1".
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getShopInfo();
                getShopGame();
                if ("1".equals(SharePreferenceMethodUtils.getHasCoupon())) {
                    getShopRedPacketList();
                }
            }
        }, 2);

    }

    @Override
    public void initData() {
    }

    /**
     * Binds every view and sets the starting state to match scroll progress 0: the title
     * background, status bar, title and search box start transparent, and the expanded promotion
     * row and mask are hidden.
     */
    @Override
    public void initView() {
        tv_back = findViewById(R.id.tv_back);
        tv_main_title = findViewById(R.id.tv_main_title);
        rg_order = findViewById(R.id.rg_order);
        vp_content1 = findViewById(R.id.vp_content1);
        rb_demand = findViewById(R.id.rb_demand);
        rb_robbed_order = findViewById(R.id.rb_robbed_order);
        rb_refund_order = findViewById(R.id.rb_refund_order);
        tv_shopname = findViewById(R.id.tv_shopname);
        tv_ps = findViewById(R.id.tv_ps);
        tv_daodian = findViewById(R.id.tv_daodian);
        marqueeTv = findViewById(R.id.marqueeTv);
        tv_off = findViewById(R.id.tv_off);
        tv_descs = findViewById(R.id.tv_descs);
        rIv_head = findViewById(R.id.rIv_head);
        iv_main_fx = findViewById(R.id.iv_main_fx);
        //滚动的透明头
        ll_top = findViewById(R.id.ll_top);
        ll_view = findViewById(R.id.ll_view);
        ll_affiche = findViewById(R.id.ll_affiche);
        iv_main_right_22 = findViewById(R.id.iv_main_right_22);
        //可以适配刘海的状态栏
        mStatusBar = findViewById(R.id.activity_shop_home_v2_2_statusbar);
        recyclerView_redpacket_detail = findViewById(R.id.recyclerView_redpacket_detail);
        scrollableLayout = findViewById(R.id.scrollableLayout);
        headerView = findViewById(R.id.headerView);
        shopcardialog = findViewById(R.id.shopcardialog);
        shopcarview = findViewById(R.id.shopcarview);
        bannerShopbg = findViewById(R.id.banner_shopbg);
        layout_head = findViewById(R.id.layout_head);
        v_title_bg = findViewById(R.id.v_titleBg);
        sdl_affiche = findViewById(R.id.sdl_affiche);
        fl_shophd = findViewById(R.id.fl_shophd);
        sdl_shopinfo = findViewById(R.id.sdl_shopinfo);
        ll_shophd = findViewById(R.id.ll_shophd);
        img_shopinfo_ext = findViewById(R.id.img_shopinfo_ext);
        flShopinfoPullback = findViewById(R.id.fl_shopinfo_pullback);
        v_extmask = findViewById(R.id.v_extmask);
        ll_shophd_noext = findViewById(R.id.ll_shophd_noext);
        ll_shophd_ext = findViewById(R.id.ll_shophd_ext);
        tv_descs_ext = findViewById(R.id.tv_descs_ext);
        tv_descs_extflag = findViewById(R.id.tv_descs_extflag);
        tv_hd_extflag = findViewById(R.id.tv_hd_extflag);

        ll_shophd_ext_jian = findViewById(R.id.ll_shophd_ext_jian);
        tv_shophd_ext_jian = findViewById(R.id.tv_shophd_ext_jian);
        ll_shophd_ext_zeng = findViewById(R.id.ll_shophd_ext_zeng);
        tv_shophd_ext_zeng = findViewById(R.id.tv_shophd_ext_zeng);
        ll_shophd_ext_shou = findViewById(R.id.ll_shophd_ext_shou);
        tv_shophd_ext_shou = findViewById(R.id.tv_shophd_ext_shou);

        llShophdContainer = findViewById(R.id.ll_shophd_container);
        mtmjView = findViewById(R.id.mtmj_view);
        ll_mjsq = findViewById(R.id.ll_mjsq);
        ivMainRight = findViewById(R.id.iv_main_right);
        ivMainRightRight = findViewById(R.id.iv_main_right_right);

        llSearch = findViewById(R.id.ll_search);
        tvSearchContent = findViewById(R.id.tv_search_content);
        v_search_widthflag = findViewById(R.id.v_search_widthflag);
        iv_main_share = findViewById(R.id.iv_main_share);

        svScore = findViewById(R.id.sv_score);
        tvScore = findViewById(R.id.tv_score);
        llShopnotice = findViewById(R.id.ll_shopnotice);
        rl_top = findViewById(R.id.rl_top);
        iv_shoucang_black = findViewById(R.id.iv_shoucang_black);
        cv_shopTag = findViewById(R.id.cv_shopTag);
        tv_shopTag = findViewById(R.id.tv_shopTag);
        // Evaluated before getShopGame has run, so isHaveMjDatas is still false and the banner
        // starts GONE.
        setMjVisibility(View.VISIBLE);

        // The expanded row starts GONE and at alpha 0, so startAnim's first expand fades it in
        // from nothing.
        ll_shophd_ext.setVisibility(View.GONE);
        ll_shophd_ext.setAlpha(0);
        v_extmask.setAlpha(0);
        v_title_bg.setAlpha(0);
        mStatusBar.setAlpha(0);
        tv_main_title.setAlpha(0);
        llSearch.setAlpha(0);
        llSearch.setVisibility(View.VISIBLE);
        sdl_shopinfo.setOnClickListener(this);
        rl_top.setOnClickListener(this);
        ivMainRightRight.setOnClickListener(this);
        llSearch.setOnClickListener(this);
        ll_mjsq.setOnClickListener(this);
        flShopinfoPullback.setOnClickListener(this);
        ll_shophd.setOnClickListener(this);
        iv_main_right_22.setOnClickListener(this);
        tv_back.setOnClickListener(this);
        tv_off.setOnClickListener(this);
        iv_main_fx.setOnClickListener(this);
        ivMainRight.setOnClickListener(this);
        iv_main_share.setOnClickListener(this);
        tv_descs.setOnClickListener(this);
        iv_shoucang_black.setOnClickListener(this);

        tv_back.setVisibility(View.VISIBLE);
        //让listview能滑动起来
        mListsParams = (LinearLayout.LayoutParams) ll_view.getLayoutParams();
        // The status-bar placeholder is sized to the real status bar height, which also feeds the
        // max scroll offset computed below.
        ViewGroup.LayoutParams stuBarParams = mStatusBar.getLayoutParams();
        stuBarParams.height = BarUtils.getStatusBarHeight();
        mStatusBar.setLayoutParams(stuBarParams);
        // Shows the name passed in the Intent straight away; getShopInfo overwrites it later.
        if (ValidateUtil.isNotNull(shopName)) {
            tv_shopname.setText(shopName);
            tv_main_title.setText(shopName);
        }

        if (ValidateUtil.isNotNull(imageUrl)) {
            Glide.with(this).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE).error(R.drawable.icon_no_pic).into(rIv_head);
        }
        // The share icon stays at its layout visibility unless the preference enabling
        // mini-program sharing is "1".
        if ("1".equals(SharePreferenceMethodUtils.getHasShareWxApp())) {
            iv_main_fx.setVisibility(View.VISIBLE);
        }
        userName = SharePreferenceMethodUtils.getShareUserName();
        // Touches on the list container are routed through ListParentOnTouchListener to mDelegate,
        // which moves the list's top margin.
        ll_view.setOnTouchListener(new ListParentOnTouchListener(mDelegate));
        // progress = currentY / maxY, clamped to 0..1. With currentY 150 and maxY 300 it is 0.5,
        // so the title bar is half opaque and the search box is half the width of
        // v_search_widthflag (300 if the flag is 600 wide). 1 - progress is passed to whichever
        // goods fragment exists to shrink its banner.
        scrollableLayout.setOnScrollListener(new ScrollableLayout.OnScrollListener() {
            @Override
            public void onScroll(int currentY, int maxY) {
                float progress = Math.min(1f, Math.max(0, currentY / (float) maxY));
                v_title_bg.setAlpha(progress);
                mStatusBar.setAlpha(progress);
                tv_main_title.setAlpha(progress);
                llSearch.setAlpha(progress);
                ivMainRightRight.setAlpha(1-progress);
                ViewGroup.LayoutParams layoutParams = llSearch.getLayoutParams();
                layoutParams.width = (int) (v_search_widthflag.getWidth() * progress);
                llSearch.setLayoutParams(layoutParams);
                llSearch.setAlpha(progress);

                if (detailsClassFragment != null) {
                    detailsClassFragment.resizeShopBannerHeight(1 - progress);
                }
                if (detailsClassFragmentv3 != null) {
                    detailsClassFragmentv3.resizeShopBannerHeight(1 - progress);
                }
                // Two thresholds apply. Above 0.1 the standalone search icon is hidden. Above 0.5
                // the icons switch to their dark versions and the black favorite icon replaces
                // ivMainRight.
                if (progress > 0.1) {
                    ivMainRightRight.setVisibility(View.INVISIBLE);
                } else {
                    ivMainRightRight.setVisibility(View.VISIBLE);
                }
                if (progress > 0.5) {
                    iv_shoucang_black.setVisibility(View.VISIBLE);
                    ivMainRight.setVisibility(View.GONE);
                    tv_back.setImageResource(R.drawable.eggla_ic_back);
                    iv_main_share.setImageResource(R.drawable.ic_fenxiang_black);
                } else {
                    iv_shoucang_black.setVisibility(View.GONE);
                    ivMainRight.setVisibility(View.VISIBLE);
                    tv_back.setImageResource(R.drawable.ic_back_white);
                    iv_main_share.setImageResource(R.drawable.ic_fenxiang_white);
                }
                // Moves the header down by half the scrolled distance, so it scrolls at half
                // speed; a 200 px scroll moves it by 100.
                ViewHelper.setTranslationY(headerView, (float) (currentY * 0.5));
            }
        });

        // When the IsMTStyle preference is "1", the iv_main_right_22 favorite icon is hidden. Both
        // branches show search, share and ivMainRight; only the other branch hides the title text.
        String hasMJSure = SharePreferenceMethodUtils.getIsMTStyle();
        if (ValidateUtil.isNotNull(hasMJSure) && hasMJSure.equals("1")) {
            iv_main_right_22.setVisibility(View.GONE);
            ivMainRight.setVisibility(View.VISIBLE);
            ivMainRightRight.setVisibility(View.VISIBLE);
            llSearch.setVisibility(View.VISIBLE);
            iv_main_share.setVisibility(View.VISIBLE);
        } else {
            ivMainRightRight.setVisibility(View.VISIBLE);
            ivMainRight.setVisibility(View.VISIBLE);
            llSearch.setVisibility(View.VISIBLE);
            iv_main_share.setVisibility(View.VISIBLE);
            tv_main_title.setVisibility(View.GONE);
        }
        // Tapping any promotion chip toggles the info card, the same as tapping the notice or the
        // promotion row.
        fl_shophd.setOnItemSelectListener(new FlowLayout.OnItemSelectListener() {
            @Override
            public void onItemSelect(int position, FlowLayout.ModuleImpl m) {
                extShopInfoBlock();
            }
        });
        // Posted so that layout_head has been measured. The header can collapse by its own height
        // plus the status bar, for example 480 + 72 = 552 px.
        scrollableLayout.post(new Runnable() {
            @Override
            public void run() {
                int maxY = layout_head.getHeight() + mStatusBar.getHeight();
                scrollableLayout.setMaxYOffset(maxY);
            }
        });

        // Only acts while the card is expanded. A move that is mostly vertical and goes more than
        // 30 px above the down point collapses the card. The return value consumes touches only
        // while expanded, so a collapsed card still gets its click.
        sdl_shopinfo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        shopInfoRectStartX = event.getX();
                        shopInfoRectStartY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float diffx = event.getX() - shopInfoRectStartX;
                        float diffy = event.getY() - shopInfoRectStartY;
                        // Once the collapse starts, isShopInfoExt is already false, so later MOVE
                        // events in the same gesture do not toggle the card again.
                        if (isShopInfoExt && Math.abs(diffy) > Math.abs(diffx)) {
                            if (diffy < -30) {//上滑
                                extShopInfoBlock();
                            }
                        }
                        break;
                }
                return isShopInfoExt;
            }
        });
    }

    /**
     * Sets the requested visibility only when the IsHaveMJSQ preference is "1" and getShopGame has
     * found promotion data. Otherwise the banner is forced to GONE whatever argument is given, so
     * callers can always hide it but can only show it when both conditions hold.
     */
    private void setMjVisibility(int visibility) {
        String hasMJSure = SharePreferenceMethodUtils.getIsHaveMJSQ();
        if (ValidateUtil.isNotNull(hasMJSure) && hasMJSure.equals("1") && isHaveMjDatas) {
            ll_mjsq.setVisibility(visibility);
        } else {
            ll_mjsq.setVisibility(View.GONE);
        }
    }

    /**
     * Moves ll_view's top margin with vertical drags and fades ll_top by margin / top_margin_none.
     * An upward drag shrinks the margin only while it, in dp, exceeds the toolbar height, and it
     * is clamped at the toolbar height in px. A downward drag grows it, capped at top_margin_none.
     */
    private TouchDelegate mDelegate = new TouchDelegate() {

        @Override
        protected void onTouchDone(View view, TouchOrientation touchDirection, float distance) {
            if (touchDirection == TouchOrientation.DOWN_2_UP) {
                int mlistsParam = Tools.px2dip(mContext, mListsParams.topMargin);
                int toolbarHeight = Tools.px2dip(mContext, getResources().getDimension(R.dimen.toolbar_height));
                float toolbar = getResources().getDimension(R.dimen.toolbar_height);

                float none = getResources().getDimension(R.dimen.top_margin_none);
                if (mlistsParam > toolbarHeight) {
                    ListParentOnTouchListener.SCROLL_ENABLE = false;
                    // Example: margin 400 px, drag 50 px, toolbar 150 px gives a new margin of
                    // 350. A drag of 300 would give 100, which is clamped up to 150.
                    float newMargin = mListsParams.topMargin - distance;
                    float mListParentParams = newMargin < toolbar ? toolbar : newMargin;
                    mListsParams.setMargins(mListsParams.leftMargin, (int) mListParentParams, mListsParams.rightMargin, mListsParams.bottomMargin);
                    ll_view.setLayoutParams(mListsParams);
                    ll_top.setAlpha(mListParentParams / none);
                } else {
                    ll_top.setAlpha(0.0f);
                    ListParentOnTouchListener.SCROLL_ENABLE = true;
                }
            } else if (touchDirection == TouchOrientation.UP_2_DOWN) {
                float none = getResources().getDimension(R.dimen.top_margin_none);
                //最大的margin就是none了
                ListParentOnTouchListener.SCROLL_ENABLE = false;
                float newMargin = mListsParams.topMargin + distance;
                float mListParentParams = newMargin > none ? none : newMargin;
                mListsParams.setMargins(mListsParams.leftMargin, (int) mListParentParams, mListsParams.rightMargin, mListsParams.bottomMargin);
                ll_view.setLayoutParams(mListsParams);
                ll_top.setAlpha(mListParentParams / none);
            } else {
                ListParentOnTouchListener.SCROLL_ENABLE = true;
            }
            // Whatever branch ran, the shared static flag always ends the call set to true.
            ListParentOnTouchListener.SCROLL_ENABLE = true;
        }
    };

    /**
     * Selects the first tab and wires tab clicks to pager pages; the cart and promotion banner
     * show only on page 0. Then it builds one goods fragment: V3 when AddGoodsRequiredTwoCalss is
     * "1"; otherwise ShopDetailsClassFragment when hasSecondaryClass is "1" and the shop has
     * several categories; otherwise UbuyShopHomeFragment.
     */
    private void initTab(boolean hasMulCategory) {
        rg_order.check(R.id.rb_demand);
        rg_order.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Besides switching the page, each case sets the selected tab to bold with the
                // underline background and resets the other two to a plain white background.
                switch (i) {
                    case R.id.rb_demand:
                        vp_content1.setCurrentItem(0);
                        rb_demand.setBackground(getResources().getDrawable(R.drawable.blue_bottom_white_bg_v2));
                        rb_robbed_order.setBackground(getResources().getDrawable(R.color.white));
                        rb_refund_order.setBackground(getResources().getDrawable(R.color.white));
                        rb_demand.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        rb_refund_order.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        rb_robbed_order.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        shopcarview.setVisibility(View.VISIBLE);
                        setMjVisibility(View.VISIBLE);
                        break;
                    case R.id.rb_robbed_order:
                        vp_content1.setCurrentItem(1);
                        rb_demand.setBackground(getResources().getDrawable(R.color.white));
                        rb_refund_order.setBackground(getResources().getDrawable(R.color.white));
                        rb_robbed_order.setBackground(getResources().getDrawable(R.drawable.blue_bottom_white_bg_v2));
                        rb_demand.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        rb_robbed_order.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        rb_refund_order.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        shopcarview.setVisibility(View.GONE);
                        setMjVisibility(View.GONE);
                        break;
                    case R.id.rb_refund_order:
                        vp_content1.setCurrentItem(2);
                        rb_refund_order.setBackground(getResources().getDrawable(R.drawable.blue_bottom_white_bg_v2));
                        rb_robbed_order.setBackground(getResources().getDrawable(R.color.white));
                        rb_demand.setBackground(getResources().getDrawable(R.color.white));
                        rb_demand.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        rb_refund_order.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        rb_robbed_order.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        shopcarview.setVisibility(View.GONE);
                        setMjVisibility(View.GONE);
                        break;
                }
            }
        });

        String hasSecondaryClassStr = SharePreferenceMethodUtils.gethasSecondaryClass();//是否有二级分类
        String AddGoodsRequiredTwoCalssStr = SharePreferenceMethodUtils.getAddGoodsRequiredTwoCalss();

        // Only the V3 fragment receives the clicked goods category and goods ids through its
        // arguments. UbuyShopHomeFragment gets them through its constructor, and
        // ShopDetailsClassFragment does not receive them.
        if (ValidateUtil.isNotNull(AddGoodsRequiredTwoCalssStr) && AddGoodsRequiredTwoCalssStr.equals("1")) {//v3
            detailsClassFragmentv3 = new ShopDetailsClassFragmentV3(distancePrice, isWork, shopcarview, shopcardialog);
            Bundle bundle = new Bundle();
            bundle.putString("type", "1");
            bundle.putString("clickGoodsCategoryId", clickGoodsCategoryId);
            bundle.putString("clickGoodsId", clickGoodsId);
            bundle.putLong("shopId", shopId);
            detailsClassFragmentv3.setArguments(bundle);
            fragments.add(detailsClassFragmentv3);
        } else {//v3之前的分类 ,有二级分类
            if (ValidateUtil.isNotNull(hasSecondaryClassStr) && "1".equals(hasSecondaryClassStr)) {
                if (hasMulCategory) {
                    detailsClassFragment = new ShopDetailsClassFragment(distancePrice, isWork, shopcarview, shopcardialog);
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "1");
                    bundle.putLong("shopId", shopId);
                    detailsClassFragment.setArguments(bundle);
                    fragments.add(detailsClassFragment);
                } else {
                    shopHomeFragmentV2 = new UbuyShopHomeFragment(shopId, distancePrice, isWork, shopcarview, shopcardialog, clickGoodsCategoryId, clickGoodsId);
                    fragments.add(shopHomeFragmentV2);
                }
            } else {//没有二级分类
                shopHomeFragmentV2 = new UbuyShopHomeFragment(shopId, distancePrice, isWork, shopcarview, shopcardialog, clickGoodsCategoryId, clickGoodsId);
                fragments.add(shopHomeFragmentV2);
            }
        }

        // The adapter is given the activity's fragment manager, so its pages are found again by
        // the "android:switcher" tag that onCreate removes after a re-creation.
        vp_content1.setAdapter(new MainFragmentAdapter(getSupportFragmentManager(), fragments));
        vp_content1.setOnPageChangeListener(new TabOnPageChangeListener());
        vp_content1.setCurrentItem(0);
        vp_content1.setOffscreenPageLimit(2);

    }

    /**
     * At most one of these two is non-null, depending on initTab's choice. onScroll and
     * getShopInfo null-check both.
     */
    private ShopDetailsClassFragment detailsClassFragment;
    private ShopDetailsClassFragmentV3 detailsClassFragmentv3;

    private ImageView iv_main_right_22;
    private ScoreView svScore;
    private TextView tvScore;
    private MeituanShopDetailRedPacketListAdapter shopCouponAdapter;
    private Dialog shopCouponDialog;
    private ImageView ivMainRight;
    private ImageView iv_main_share;
    private TextView tvSearchContent;
    private MeiTuanShopManJianView mtmjView;
    /**
     * Set by getShopGame when it found at least one promotion chip, and read by setMjVisibility as
     * its second condition.
     */
    private boolean isHaveMjDatas = false;
    /**
     * Makes mtmjView.initDatas run only on the first banner tap; later taps only show the panel
     * again.
     */
    private boolean hasInitMJ = false;

    /**
     * Intent extra keys read in onCreate. The shop id is passed as a String and parsed to Long;
     * isWork is an int defaulting to 1; distancePrice is a double defaulting to 0.
     */
    public class EXTRA_CODE {
        public static final String S_SHOP_ID = "shopId";
        public static final String CLICK_GOODS_CATEGORYID = "clickGoodsCategoryId";
        public static final String CLICK_GOODS_ID = "clickGoodsId";
        public static final String S_SHOP_NAME = "shopName";
        public static final String S_IMAGE_URL = "imageUrl";
        public static final String I_IS_WORK = "isWork";
        public static final String D_DISTANCE_PRICE = "distancePrice";
    }

    /**
     * Promotion texts built by getShopGame: full reductions, first-order reductions, gifts and
     * first-order gifts. An empty string means there is no promotion of that kind, and the four
     * strings together decide which rows and the marquee appear.
     */
    private String platformJian = "";
    private String platFirstJian = "";
    private String platformZeng = "";
    private String platFirstZeng = "";

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The notice text, the pull-back button and the promotion row all toggle the info
            // card.
            case R.id.tv_descs:
                extShopInfoBlock();
                break;
            case R.id.fl_shopinfo_pullback:
                extShopInfoBlock();
                break;
            case R.id.ll_shophd:
                extShopInfoBlock();
                break;
            // The three favorite icons share one action. With no access token, the stored token
            // and password are cleared and the login screen opens. Otherwise isLike "0" adds the
            // favorite and "1" removes it; any other value does nothing.
            case R.id.iv_shoucang_black:
            case R.id.iv_main_right:
            case R.id.iv_main_right_22:
                if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
                    SharePreferenceMethodUtils.putAccessToken("");
                    SharePreferenceMethodUtils.putPassWord("");
                    LoginUtils.gotoLogin(this);
                    return;
                }
                if (!StringUtils.isEmpty(isLike)) {
                    switch (isLike) {
                        case "0":
                            getLikeAdd();
                            break;
                        case "1":
                            getLikeDel();
                            break;
                    }
                }
                break;
            // Tapping the card or the top row opens the shop's review and info screen with the
            // same shop id and distance price.
            case R.id.sdl_shopinfo:
                JumpUtil.gotoShopReviewAndInfoActivity(this, shopId, distancePrice);
                break;
            case R.id.tv_back:
                this.finish();
                break;
            case R.id.rl_top:
                JumpUtil.gotoShopReviewAndInfoActivity(this, shopId, distancePrice);
                break;
            // Closes the notice bar for this visit only; nothing is saved.
            case R.id.tv_off:
                ll_affiche.setVisibility(View.GONE);
                sdl_affiche.setVisibility(View.GONE);
                break;
            // The banner hides itself while the panel opens. The MJVIEW_CLOSE event brings it back
            // through setMjVisibility.
            case R.id.ll_mjsq:
                setMjVisibility(View.GONE);
                String hasMJSure = SharePreferenceMethodUtils.getIsHaveMJSQ();//是否开启了满减功能
                if (ValidateUtil.isNotNull(hasMJSure) && hasMJSure.equals("1") && !hasInitMJ) {
                    hasInitMJ = true;
                    mtmjView.initDatas(getSupportFragmentManager(), "" + shopId);
                }
                mtmjView.show();
                break;
            // When mini-program sharing is enabled, the server style setting picks the page: style
            // value 2 uses the index-mt page, and any other value or null uses index-new. If the
            // setting request fails, the local style check decides instead. Either way the page
            // path carries shopId.
            case R.id.iv_main_fx:
            case R.id.iv_main_share:
                if ("1".equals(SharePreferenceMethodUtils.getHasShareWxApp())) {
                    StyleUtils.getStyleSetting(1, 1, new StyleUtils.StyleCallback() {
                        @Override
                        public void onSuccess(StyleSettingBean.DataBean styleState) {
                            String mpath = "";
                            if (styleState.getStyleValueId() != null) {
                                if (styleState.getStyleValueId() == 2) {//美团样式
                                    mpath = "/pages/index-mt/index-mt?shopId=" + String.valueOf(shopId);
                                } else {
                                    mpath = "/pages/index-new/index-new?shopId=" + String.valueOf(shopId);
                                }
                            } else {

                                mpath = "/pages/index-new/index-new?shopId=" + String.valueOf(shopId);
                            }
                            shareWexx(mpath);
                        }

                        @Override
                        public void onFiled(boolean isError) {
                            String mpath = "";
                            if (sysCommon.isMeiTuanStyle()) {
                                mpath = "/pages/index-mt/index-mt?shopId=" + String.valueOf(shopId);
                            } else {
                                mpath = "/pages/index-new/index-new?shopId=" + String.valueOf(shopId);
                            }
                            shareWexx(mpath);
                        }
                    });
                } else {

                    // Plain share path: the stored download URL is expected to be JSON with an
                    // "android" entry. If parsing fails, the raw string is used as is. The shop id
                    // is then appended as a query value.
                    final Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);

                    String downUrl = SharePreferenceMethodUtils.getAppDownloadUrl();

                    try {
                        downUrl = new JSONObject(downUrl).getString("android");

                    } catch (Exception e) {

                    }
                    String newUrl = downUrl + "?shareType=shop&value=" + shopId;
                    String intrioduce = SharePreferenceMethodUtils.getShareAppDownloadUrlNote();
                    // The share caption is the stored note, or the ImUsing text plus the app name
                    // when no note is stored.
                    JumpUtil.shareWx(this, !ValidateUtil.isNotNull(intrioduce) ? GetTextUtil.getResText(this, R.string.ImUsing) + getResources().getString(com.talrelor.pay.R.string.app_name) : intrioduce, newUrl);
                }
                break;
            case R.id.iv_main_right_right:
            case R.id.ll_search:
                JumpUtil.gotoSearchShopGoods(this, "" + shopId);
                break;
            default:
                break;
        }
    }

    /**
     * Builds a WeChat mini-program message titled with the shop name and sends it to a chat. With
     * a logo URL, returnBitMap downloads the thumbnail and sends the message from a worker thread.
     * Without one, the launcher icon is scaled to 120x150 and the message is sent at once.
     */
    private void shareWexx(String mpath) {
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = "http://www.mallapp.example"; // 兼容低版本的网页链接
        miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
        miniProgramObj.userName = getResources().getString(com.eltalin.common.R.string.wxapp_id);     // 小程序原始id
        miniProgramObj.path = mpath;            //小程序页面路径
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = shopName;                    // 小程序消息title
        msg.description = "小程序消息Desc";               // 小程序消息desc

        if (!TextUtils.isEmpty(imageUrl)) {
            returnBitMap(imageUrl, msg);
        } else {
            Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher);
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 120, 150, true);
            // The full-size icon is recycled once the scaled copy exists; only the scaled copy is
            // encoded.
            bmp.recycle();
            msg.thumbData = Util.bmpToByteArray(thumbBmp, true);  // 小程序消息封面图片
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = "";
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;
            // A new API handle is created for every send, using the app id that wxConfig resolves
            // for this context.
            IWXAPI api = WXAPIFactory.createWXAPI(mContext, wxConfig.getWxAppId(mContext), true);
            api.sendReq(req);
        }
    }

    /**
     * 通过open流获取图片Bitmap后分享小程序
     */
    public void returnBitMap(final String url, WXMediaMessage msg) {
        // A one-element array so the anonymous Runnable can assign the decoded bitmap.
        final Bitmap[] mbitmap = {null};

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
                    mbitmap[0] = BitmapFactory.decodeStream(is);
                    is.close();
                    if (mbitmap[0] == null) {
                        return;
                    }

                    Bitmap thumbBmp = Bitmap.createScaledBitmap(mbitmap[0], 200, 200, true);
                    mbitmap[0].recycle();
                    msg.thumbData = Util.bmpToByteArray(thumbBmp, true);  // 小程序消息封面图片
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = "";
                    req.message = msg;
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    IWXAPI api = WXAPIFactory.createWXAPI(mContext, wxConfig.getWxAppId(mContext), true);
                    api.sendReq(req);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Sets the coupon list to scroll horizontally and then fetches it. Status 1 with a non-empty
     * list goes to initCouponAdapter; an empty or null list, or any other status, hides the list.
     * Called again after a successful claim to refresh it.
     */
    protected void getShopRedPacketList() {
        LinearLayoutManager ms = new LinearLayoutManager(mContext);
        ms.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView_redpacket_detail.setLayoutManager(ms);
        recyclerView_redpacket_detail.setNestedScrollingEnabled(false);
        ApiHomeActions.getShopRedPacketList(shopId + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                ShopRedPacketListBean bean = new Gson().fromJson(responseInfo.result, ShopRedPacketListBean.class);
                if (1 == bean.getStatus()) {
                    if (bean.getData() != null) {
                        if (bean.getData().size() > 0) {
                            shopCouponDatas = bean.getData();
                            initCouponAdapter(shopCouponDatas);
                        } else {
                            recyclerView_redpacket_detail.setVisibility(View.GONE);
                        }
                    } else {
                        recyclerView_redpacket_detail.setVisibility(View.GONE);
                    }
                } else {
                    if (bean.getError() != null) {
                        ToastUtil.showToast(UBuyShopHomeActivity.this, bean.getError());
                    }
                    recyclerView_redpacket_detail.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                NetTripUtil.showFailureMessage(UBuyShopHomeActivity.this, com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    /**
     * Sorts the whole list in place by DataBean's own ordering and shows only its first entry. The
     * caller must pass a non-empty list because get(0) is read. The adapter is created once, and
     * the list is shown only if HasCoupon is "1". Later calls swap in the new single entry.
     */
    private void initCouponAdapter(List<ShopRedPacketListBean.DataBean> data) {
        Collections.sort(data);
        List<ShopRedPacketListBean.DataBean> datas = new ArrayList<>();
        datas.add(data.get(0));
        if (shopCouponAdapter == null) {
            shopCouponAdapter = new MeituanShopDetailRedPacketListAdapter(this, datas);
            if ("1".equals(SharePreferenceMethodUtils.getHasCoupon())) {
                recyclerView_redpacket_detail.setVisibility(View.VISIBLE);
            }
            recyclerView_redpacket_detail.setAdapter(shopCouponAdapter);
        } else {
            shopCouponAdapter.setData(datas);
        }

        // The click listener is set again on every call, so it always captures the latest sorted
        // list. Only coupons with isSplit 0 open the dialog, which lists every coupon; picking one
        // claims it by id.
        shopCouponAdapter.setOnItemClickListener(new MeituanShopDetailRedPacketListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, ShopRedPacketListBean.DataBean v, int position) {
                if (null != v.getIsSplit() && 0 == v.getIsSplit()) {
                    shopCouponDialog = DialogFactory.createShopCoupon(UBuyShopHomeActivity.this, data, new DialogFactory.OnCouponSelectListener() {
                        @Override
                        public void onCouponSelect(ShopCouponDiloagAdapter adapter1, int position, ShopRedPacketListBean.DataBean v) {
                            getShopRedPacketRob("" + v.getId());
                        }
                    });
                    shopCouponDialog.show();
                }
            }
        });

    }

    /**
     * Claims one coupon by id. On success it closes the dialog and reloads the list; on an error
     * status it only shows the server message.
     */
    protected void getShopRedPacketRob(String id) {
        ApiHomeActions.getShopRedPacketRob(id, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CommonRequestResultBean c = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 == c.getStatus()) {
                    ToastUtils.showShort(R.string.Received_Successfully);
                    if (shopCouponDialog != null)
                        shopCouponDialog.dismiss();
                    getShopRedPacketList();
                } else {
                    if (c.getError() != null) {
                        ToastUtil.showToast(UBuyShopHomeActivity.this, c.getError());
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                NetTripUtil.showFailureMessage(UBuyShopHomeActivity.this, com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    private HomeFragmentAdapter homeFragmentAdapter;

    private LinearLayout llShopnotice;
    UbuyShopHomeFragment shopHomeFragmentV2;
    private LinearLayout llShophdContainer;
    private ImageView ivMainRightRight;//搜索 图标

    /**
     * Parses the shop info and applies it. A null bean returns early; a status other than 1 shows
     * the error; a null info object does nothing. The whole body sits in one try, so any exception
     * skips the remaining steps. Because initTab runs first on success, the goods fragment exists
     * before the later initShopInfo calls reach it.
     */
    private void getShopInfo() {
        ApiHomeActions.getShopInfo(shopId + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    LogUtils.eTag("店铺信息",responseInfo.result);
                    ShopInfoBean bean = null;
                    try {
                        bean = new Gson().fromJson(responseInfo.result, ShopInfoBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (bean == null) return;
                    if (1==bean.getStatus()) {//status=1是成功
                        if (null!=bean.getInfo()) {
                            // Only an explicit 0 means a single category. A null or any other
                            // value builds the multi-category variant.
                            if (null != bean.getInfo().getHasMulCategory() && (0 == bean.getInfo().getHasMulCategory())) {
                                initTab(false);
                            } else {
                                initTab(true);
                            }
                            if (null != bean.getInfo().getShopName()) {
                                shopName = bean.getInfo().getShopName();
                            }
                            if (null != bean.getInfo().getStartFree()) {
                                startfree = bean.getInfo().getStartFree();
                            }
                            // Normalized to "0" or "1". A null flag becomes the text "null", which
                            // fails the "0" test and is treated as liked.
                            isLike = String.valueOf(bean.getInfo().getIsLike());
                            if ("0".equalsIgnoreCase(String.valueOf(bean.getInfo().getIsLike()))) {//isLike  0否    1是
                                isLike = "0";
                                iv_main_right_22.setImageDrawable(getResources().getDrawable(R.drawable.icon_nav_star));
                                ivMainRight.setSelected(false);
                                iv_shoucang_black.setSelected(false);
                            } else {
                                isLike = "1";
                                ivMainRight.setSelected(true);
                                iv_shoucang_black.setSelected(true);
                                iv_main_right_22.setImageDrawable(getResources().getDrawable(R.drawable.icon_nav_star_checked));
                            }
                            // A language preference other than "cn" switches the name and notice
                            // to their localized fields; a missing preference defaults to "cn".
                            String shopNameAndroidText = sharePreferenceUtils.getString("sameLanguage", "cn");
                            if (!TextUtils.isEmpty(shopNameAndroidText) && !shopNameAndroidText.equals("cn")) {
                                shopName = LanguageUtils.getGsonString(bean.getInfo().getShopNameLang(), mContext);
                                affiche = LanguageUtils.getGsonString(bean.getInfo().getAfficheLang(), mContext);
                            } else {
                                shopName = bean.getInfo().getShopName();
                                affiche = bean.getInfo().getAffiche();
                            }
                            if (null != bean.getInfo().getTotalCommentCount() && (bean.getInfo().getTotalCommentCount() > 0)) {
                                rb_robbed_order.setCountNumText(bean.getInfo().getTotalCommentCount() + "", 10);
                            } else {
                                rb_robbed_order.setCountNumText(null, 0);
                            }
                            tv_shopname.setText(shopName);
                            tv_main_title.setText(shopName);
                            imageUrl = bean.getInfo().getImageUrl();
                            isWork = bean.getInfo().getIsWork();
                            if (null != bean.getInfo().getWithinDistance() && (bean.getInfo().getWithinDistance() > 0.0)) {
                                withinDistance = bean.getInfo().getWithinDistance();
                            }
                            sharePreferenceUtils.putInt("useriswork", isWork);
                            /*
                              头像
                             */
                            Glide.with(UBuyShopHomeActivity.this).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE).error(R.drawable.icon_no_pic).into(rIv_head);//加载网络图片
                            setShopTopBanner(bean.getInfo().getImageUrlB());

                            // With a notice, the notice block and the expand marker are shown;
                            // without one, both are hidden.
                            if (ValidateUtil.isNotNull(affiche)) {
                                llShopnotice.setVisibility(View.VISIBLE);
                                tv_descs.setText(affiche + "");
                                tv_descs_ext.setText(affiche + "");
                                tv_descs_extflag.setVisibility(View.VISIBLE);
                            } else {
                                llShopnotice.setVisibility(View.GONE);
                                tv_descs_extflag.setVisibility(View.GONE);
                            }

                            Integer isPeiSong = bean.getInfo().getIsPeiSong();
                            if (null != isPeiSong) {
                                // isPeiSong 1 gives isSend 0, the delivery case. isPeiSong 0 gives
                                // 1, and like any other value it hides the delivery line.
                                int isSend = 1 - isPeiSong;
                                switch (isSend) {
                                    case 0://外卖
                                        String shopDeliveryPriceType = SharePreferenceMethodUtils.getShopDeliveryPriceType();
                                        Double yunfei = 0d, fixedCost = 0d;
                                        yunfei = bean.getInfo().getYunfei();
                                        // Price type "3" replaces the delivery fee with the fixed
                                        // cost.
                                        if (!TextUtils.isEmpty(shopDeliveryPriceType) && shopDeliveryPriceType.equals("3")) {
                                            fixedCost = bean.getInfo().getFixedCost();
                                            yunfei = fixedCost;
                                        }
                                        if (null != bean.getInfo().getFreeYunFei() && null != bean.getInfo().getFreeYunFeiMoney()) {
                                            // A free-delivery threshold of -1 together with a
                                            // positive free-fee value shows "free delivery". Any
                                            // other threshold is subtracted from the fee when the
                                            // fee is at least that large: fee 5 and threshold 2
                                            // show 3, while fee 1 and threshold 2 show the fee of
                                            // 1 unchanged.
                                            if (-1 == bean.getInfo().getFreeYunFeiMoney() && (bean.getInfo().getFreeYunFei() > 0.00)) {//免费送
                                                tv_ps.setText(startfree + getResources().getString(com.eltalin.common.R.string.charging_fee) + "/" + getResources().getString(com.eltalin.common.R.string.Free_distribution));
                                            } else if (-1 != bean.getInfo().getFreeYunFeiMoney()) {

                                                if (yunfei >= bean.getInfo().getFreeYunFeiMoney()) {
                                                    Double freehou = JYMathDoubleUtils.sub(yunfei, bean.getInfo().getFreeYunFeiMoney());
                                                    tv_ps.setText(startfree + getResources().getString(com.eltalin.common.R.string.charging_fee) + "/" + getResources().getString(com.eltalin.common.R.string.Delivery_Fee) + getResources().getString(com.eltalin.common.R.string.currency) + freehou);
                                                } else {
                                                    tv_ps.setText(startfree + getResources().getString(com.eltalin.common.R.string.charging_fee) + "/" + getResources().getString(com.eltalin.common.R.string.Delivery_Fee) + getResources().getString(com.eltalin.common.R.string.currency) + yunfei);
                                                }
                                            } else {
                                                tv_ps.setText(startfree + getResources().getString(com.eltalin.common.R.string.charging_fee) + "/" + getResources().getString(com.eltalin.common.R.string.Delivery_Fee) + getResources().getString(com.eltalin.common.R.string.currency) + yunfei);

                                            }
                                        } else {
                                            tv_ps.setText(startfree + getResources().getString(com.eltalin.common.R.string.charging_fee) + "/" + getResources().getString(com.eltalin.common.R.string.Delivery_Fee) + getResources().getString(com.eltalin.common.R.string.currency) + yunfei);

                                        }
                                        break;
                                    default:
                                        tv_ps.setVisibility(View.GONE);
                                        break;
                                }
                            } else {
                                tv_ps.setVisibility(View.GONE);

                            }
                            // A missing score shows as 1. The stars use the integer part (4.7
                            // shows 4 stars), and the text keeps one decimal place.
                            Double score = 1d;
                            if (bean.getInfo().getScore() != null) {
                                score = bean.getInfo().getScore();
                            }
                            svScore.setScore(score.intValue());
                            tvScore.setText(NumberFormatUtil.getSinglePointNum(score, false));
                            // The tag shows only when CanZhiYou equals 1; otherwise it keeps its
                            // layout visibility.
                            if (bean.getInfo().getCanZhiYou() != null && bean.getInfo().getCanZhiYou() - 1 == 0) {
                                tv_shopTag.setText(GetTextUtil.getResText(mContext, R.string.Shop_ZY_Flag));
                                cv_shopTag.setVisibility(View.VISIBLE);
                                cv_shopTag.setCardBackgroundColor(mContext.getResources().getColor(com.eltalin.common.R.color.freePeiSong));
                            }
                            // Each non-null goods fragment, and the detail fragment if set,
                            // receives the same info object.
                            if (shopHomeFragmentV2!=null){
                                shopHomeFragmentV2.initShopInfo(bean.getInfo());
                            }

                            if (detailsClassFragment != null) {
                                detailsClassFragment.initShopInfo(bean.getInfo());
                            }
                            if (detailsClassFragmentv3 != null) {
                                detailsClassFragmentv3.initShopInfo(bean.getInfo());
                            }

                            if (shopDetailFragmentV2 != null) {
                                shopDetailFragmentV2.showShopInfo(bean.getInfo());
                            }
                        }


                    } else {
                        ToastUtil.showToast(UBuyShopHomeActivity.this, bean.getError());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                NetTripUtil.showFailureMessage(UBuyShopHomeActivity.this, com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    /**
     * With no large image URL, the banner list is requested from the API. With one, Glide preloads
     * it. Success shows it as a single-image banner, and a load failure falls back to the API
     * list.
     */
    protected void setShopTopBanner(final String imageUrlB) {
        if (ValidateUtil.isNull(imageUrlB)) {
            getShopTopBanner();
        } else {
            Glide.with(this)
                    .load(imageUrlB)
                    .asBitmap()
                    .listener(new RequestListener<String, Bitmap>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                            getShopTopBanner();
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            List<String> data = new ArrayList<>();
                            data.add(imageUrlB);
                            initBannerSetting(data);
                            return false;
                        }

                    }).preload();
        }
    }

    /**
     * Builds the banner from every non-null item's image URL. If the list is empty or missing, the
     * status is not 1, or the request fails, the logo URL is used when present. The banner is
     * configured even when the list stays empty.
     */
    private void getShopTopBanner() {
        final List<String> data = new ArrayList<>();
        ApiHomeActions.getShopTopBanner(shopId + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("请求店铺banner", responseInfo.result);
                ShopTopBannerBean bannerBean = new Gson().fromJson(responseInfo.result, ShopTopBannerBean.class);
                if (null != bannerBean && (null != bannerBean.getStatus()) && (1 == bannerBean.getStatus())) {//status=1是成功
                    if (ValidateUtil.isAbsList(bannerBean.getData())) {
                        for (int i = 0; i < bannerBean.getData().size(); i++) {
                            if (null != bannerBean.getData().get(i)) {
                                data.add(bannerBean.getData().get(i).getImageUrl());
                            }
                        }
                    } else {
                        if (ValidateUtil.isNotNull(imageUrl)) {
                            data.add(imageUrl);
                        }
                    }
                    initBannerSetting(data);
                } else {
                    if (ValidateUtil.isNotNull(imageUrl)) {
                        data.add(imageUrl);
                    }
                    initBannerSetting(data);
                    if (null != bannerBean && null != bannerBean.getError()) {
                        ToastUtil.showToast(UBuyShopHomeActivity.this, bannerBean.getError());
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {

                if (ValidateUtil.isNotNull(imageUrl)) {
                    data.add(imageUrl);
                }
                initBannerSetting(data);
                NetTripUtil.showFailureMessage(UBuyShopHomeActivity.this, com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    /**
     * The banner rotates every 5 seconds. Because this runs from network callbacks, it starts only
     * if the activity is not destroyed, and otherwise only stops auto-play.
     */
    private void initBannerSetting(List<String> data) {
        bannerShopbg.setImageLoader(new GlideImageLoader());
        bannerShopbg.setIndicatorGravity(BannerConfig.CENTER);
        bannerShopbg.setDelayTime(5000);//设置轮播时间
        bannerShopbg.setImages(data);//设置显示图片集合
        if (!ActivityUtils.isDestroy(UBuyShopHomeActivity.this)) {
            bannerShopbg.start();
        } else {
            bannerShopbg.stopAutoPlay();
        }
    }

    /**
     * Works in two passes over the games, each skipping null entries and games whose start..end
     * range does not include the current time. The first pass builds display text per type: 1 full
     * reduction, 2 gift, 3 first-order reduction, 4 first-order gift. Every non-null rule also
     * becomes a chip. The second pass flattens each rule into a GameRuleBean for the local store.
     */
    private void getShopGame() {
        ApiHomeActions.getShopGame(shopId + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("店铺活动", responseInfo.result);

                ShopGameBeanV2 bean = new Gson().fromJson(responseInfo.result, ShopGameBeanV2.class);
                if (1 == bean.getStatus()) {//status=1是成功
                    List<GameRuleBean> mds = new ArrayList<>();
                    // These accumulators live outside the loop, so two active games of the same
                    // type produce one combined text.
                    String JianStrs = "";
                    String ZengStrs = "";
                    String JianFirstStrs = "";
                    String ZengFirstStrs = "";
                    List<ShopDetailsHD> datas = new ArrayList<>();
                    for (int i = 0; i < bean.getData().size(); i++) {
                        if (null != bean.getData().get(i)) {
                        } else {
                            continue;
                        }
                        Long currentTimeMillis = Long.parseLong(DateTimeUtils.timeStamp());
                        if ((bean.getData().get(i).getStartTime() <= currentTimeMillis) && (bean.getData().get(i).getEndTime() >= currentTimeMillis)) {
                        } else {
                            continue;
                        }
                        if (1 == bean.getData().get(i).getGameType()) {//满减
                            for (int k = 0; bean.getData().get(i).getRuleList() != null && k < bean.getData().get(i).getRuleList().size(); k++) {
                                if (null != bean.getData().get(i).getRuleList().get(k)) {
                                } else {
                                    continue;
                                }
                                //满 X 减 Y  ，
                                String rang = StringUtils.getTrimDouble(bean.getData().get(i).getRuleList().get(k).getRang());//满多少
                                String award = StringUtils.getTrimDouble(bean.getData().get(i).getRuleList().get(k).getAward());//减多少
                                // Rule text is the Satisfy word, the threshold, the Less word and
                                // the amount, followed by a space; a threshold of 30 and an amount
                                // of 5 give that sequence with 30 and 5.
                                String Str = GetTextUtil.getResText(UBuyShopHomeActivity.this, com.eltalin.common.R.string.Satisfy) + rang + GetTextUtil.getResText(UBuyShopHomeActivity.this, com.eltalin.common.R.string.Less) + award + " ";
                                JianStrs = JianStrs + Str;
                                if (ValidateUtil.isNotNull(Str)) {
                                    datas.add(new ShopDetailsHD(Str));
                                }
                            }
                            if (!TextUtils.isEmpty(JianStrs)) {
                                platformJian = JianStrs;
                                ll_shophd_ext_jian.setVisibility(View.VISIBLE);
                                tv_shophd_ext_jian.setText(platformJian);
                            } else {
                                platformJian = "";
                                ll_shophd_ext_jian.setVisibility(View.GONE);
                            }
                        } else if (2 == bean.getData().get(i).getGameType()) {//赠送
                            for (int k = 0; bean.getData().get(i).getRuleList() != null && k < bean.getData().get(i).getRuleList().size(); k++) {
                                if (null != bean.getData().get(i).getRuleList().get(k)) {
                                } else {
                                    continue;
                                }
                                //满 X 送 Y  ，
                                String rang = StringUtils.getTrimDouble(bean.getData().get(i).getRuleList().get(k).getRang());//满多少
                                // Gift rules name the goods when goods info is present, or an
                                // empty name otherwise, and end with a comma.
                                String Str = GetTextUtil.getResText(UBuyShopHomeActivity.this, com.eltalin.common.R.string.Satisfy) + rang + GetTextUtil.getResText(UBuyShopHomeActivity.this, com.eltalin.common.R.string.Gift) + (bean.getData().get(i).getRuleList().get(k).getGoodsInfo() != null ? bean.getData().get(i).getRuleList().get(k).getGoodsInfo().getName() : "") + ",";
                                ZengStrs = ZengStrs + Str;
                                if (ValidateUtil.isNotNull(Str)) {
                                    datas.add(new ShopDetailsHD(Str));

                                }
                            }
                            if (!TextUtils.isEmpty(ZengStrs)) {
                                platformZeng = ZengStrs;
                                ll_affiche.setVisibility(View.VISIBLE);
                                sdl_affiche.setVisibility(View.VISIBLE);
                                ll_shophd_ext_zeng.setVisibility(View.VISIBLE);
                                tv_shophd_ext_zeng.setText(platformZeng);
                            } else {
                                platformZeng = "";
                                ll_shophd_ext_zeng.setVisibility(View.GONE);
                            }

                        } else if (3 == bean.getData().get(i).getGameType()) {//首单满减
                            for (int k = 0; bean.getData().get(i).getRuleList() != null && k < bean.getData().get(i).getRuleList().size(); k++) {
                                if (null != bean.getData().get(i).getRuleList().get(k)) {
                                } else {
                                    continue;
                                }
                                //满 X 减 Y  ，
                                String rang = StringUtils.getTrimDouble(bean.getData().get(i).getRuleList().get(k).getRang());//满多少
                                String award = StringUtils.getTrimDouble(bean.getData().get(i).getRuleList().get(k).getAward());//减多少
                                String Str = GetTextUtil.getResText(UBuyShopHomeActivity.this, R.string.First_order_full) + rang + GetTextUtil.getResText(UBuyShopHomeActivity.this, com.eltalin.common.R.string.Less) + award + " ";
                                JianFirstStrs = JianFirstStrs + Str;
                                if (ValidateUtil.isNotNull(Str)) {
                                    datas.add(new ShopDetailsHD(Str));

                                }
                            }
                            if (!TextUtils.isEmpty(JianFirstStrs)) {
                                platFirstJian = JianFirstStrs;
                            } else {
                                platFirstJian = "";
                            }
                        } else if (4 == bean.getData().get(i).getGameType()) {//首单赠送
                            for (int k = 0; bean.getData().get(i).getRuleList() != null && k < bean.getData().get(i).getRuleList().size(); k++) {
                                if (null != bean.getData().get(i).getRuleList().get(k)) {
                                } else {
                                    continue;
                                }
                                //满 X 送 Y  ，
                                String rang = StringUtils.getTrimDouble(bean.getData().get(i).getRuleList().get(k).getRang());//满多少
                                String Str = GetTextUtil.getResText(UBuyShopHomeActivity.this, com.eltalin.common.R.string.Satisfy) + rang + GetTextUtil.getResText(UBuyShopHomeActivity.this, com.eltalin.common.R.string.Gift) + (bean.getData().get(i).getRuleList().get(k).getGoodsInfo() != null ? bean.getData().get(i).getRuleList().get(k).getGoodsInfo().getName() : "") + ",";
                                ZengFirstStrs = ZengFirstStrs + Str;
                                if (ValidateUtil.isNotNull(Str)) {
                                    datas.add(new ShopDetailsHD(Str));

                                }
                            }
                            if (!TextUtils.isEmpty(ZengFirstStrs)) {
                                platFirstZeng = ZengFirstStrs;
                                ll_affiche.setVisibility(View.VISIBLE);
                                sdl_affiche.setVisibility(View.VISIBLE);
                            } else {
                                platFirstZeng = "";
                            }
                        }
                        // The first-order row is hidden when both first-order texts are empty.
                        // Otherwise it shows them joined by ";", even when one side is empty.
                        if (ValidateUtil.isNull(platFirstJian) && ValidateUtil.isNull(platFirstZeng)) {
                            ll_shophd_ext_shou.setVisibility(View.GONE);
                        }
                        if (ValidateUtil.isNotNull(platFirstJian) || ValidateUtil.isNotNull(platFirstZeng)) {
                            ll_shophd_ext_shou.setVisibility(View.VISIBLE);
                            tv_shophd_ext_shou.setText(platFirstJian + ";" + platFirstZeng);
                        }
                    }
                    // For an open shop with any promotion text, the notice is hidden in favor of
                    // the chips, the row and the marquee. An open shop with no text changes
                    // nothing here. A closed shop (isWork 0) hides all promotion views and clears
                    // isHaveMjDatas.
                    if (isWork != 0) {
                        if (!TextUtils.isEmpty(platformZeng) || !TextUtils.isEmpty(platformJian) || !TextUtils.isEmpty(platFirstJian) || !TextUtils.isEmpty(platFirstZeng)) {
                            ll_affiche.setVisibility(View.GONE);
                            sdl_affiche.setVisibility(View.GONE);
                            fl_shophd.setVisibility(View.VISIBLE);

                            if (ValidateUtil.isAbsList(datas)) {
                                isHaveMjDatas = true;
                                setMjVisibility(View.VISIBLE);
                            } else {
                                isHaveMjDatas = false;
                                setMjVisibility(View.GONE);
                            }
                            ll_shophd.setVisibility(View.VISIBLE);
                            llShophdContainer.setVisibility(View.VISIBLE);
                            fl_shophd.setDatas(datas, ShopHdItem.class);
                            // The four texts are concatenated four times into one long line.
                            marqueeTv.setText(platformZeng + " " + platformJian + platFirstJian + " " + platFirstZeng + platformZeng + " " + platformJian + platFirstJian + " " + platFirstZeng + platformZeng + " " + platformJian + platFirstJian + " " + platFirstZeng + platformZeng + " " + platformJian + platFirstJian + " " + platFirstZeng);
                            marqueeTv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                            marqueeTv.setSingleLine(true);
                            // A TextView marquee only scrolls while it is single-line, selected
                            // and focusable, so all of these are set together.
                            marqueeTv.setSelected(true);
                            marqueeTv.setFocusable(true);
                            marqueeTv.setFocusableInTouchMode(true);
                        }
                    } else {
                        ll_affiche.setVisibility(View.GONE);
                        sdl_affiche.setVisibility(View.GONE);
                        fl_shophd.setVisibility(View.GONE);
                        isHaveMjDatas = false;
                        setMjVisibility(View.GONE);
                        ll_shophd.setVisibility(View.GONE);
                        llShophdContainer.setVisibility(View.GONE);
                    }

                    for (int i = 0; i < bean.getData().size(); i++) {
                        if (null != bean.getData().get(i)) {
                        } else {
                            continue;
                        }

                        Long currentTimeMillis = System.currentTimeMillis();
                        if ((bean.getData().get(i).getStartTime() <= currentTimeMillis) && (bean.getData().get(i).getEndTime() >= currentTimeMillis)) {
                        } else {
                            continue;
                        }
                        // One GameRuleBean per non-null rule. It copies the game's fields and the
                        // rule's fields, and the goods fields only when goods info with a name is
                        // present.
                        for (int j = 0; bean.getData().get(i).getRuleList() != null && j < bean.getData().get(i).getRuleList().size(); j++) {
                            if (null != bean.getData().get(i).getRuleList().get(j)) {
                            } else {
                                continue;
                            }
                            GameRuleBean g = new GameRuleBean();
                            g.sethId(bean.getData().get(i).getId());
                            g.setBossType(bean.getData().get(i).getBossType());
                            g.setGameType(bean.getData().get(i).getGameType());
                            g.setStartTime(bean.getData().get(i).getStartTime());
                            g.setEndTime(bean.getData().get(i).getEndTime());
                            g.setCanEnjoyTimes(bean.getData().get(i).getCanEnjoyTimes());
                            g.setHname(bean.getData().get(i).getName());
                            g.setHdescs(bean.getData().get(i).getDescs());
                            g.setHnote(bean.getData().get(i).getNote());
                            g.setShopId(shopId);
                            if (null != bean.getData().get(i).getRuleList() && (null != bean.getData().get(i).getRuleList().get(j))) {
                                g.setgId(bean.getData().get(i).getRuleList().get(j).getId());
                                g.setGname(bean.getData().get(i).getRuleList().get(j).getName());
                                g.setRang(bean.getData().get(i).getRuleList().get(j).getRang());
                                g.setAward(bean.getData().get(i).getRuleList().get(j).getAward());
                                g.setGoodsId(bean.getData().get(i).getRuleList().get(j).getGoodsId());
                                if (null != bean.getData().get(i).getRuleList().get(j).getGoodsInfo() && (null != bean.getData().get(i).getRuleList().get(j).getGoodsInfo().getName())) {
                                    g.setsId(bean.getData().get(i).getRuleList().get(j).getGoodsInfo().getId());
                                    g.setSname(bean.getData().get(i).getRuleList().get(j).getGoodsInfo().getName());
                                    g.setSdescs(bean.getData().get(i).getRuleList().get(j).getGoodsInfo().getDescs());
                                    g.setPrice(bean.getData().get(i).getRuleList().get(j).getGoodsInfo().getPrice());
                                    g.setOriginalPrice(bean.getData().get(i).getRuleList().get(j).getGoodsInfo().getOriginalPrice());
                                    g.setImageUrl(bean.getData().get(i).getRuleList().get(j).getGoodsInfo().getImageUrl());
                                }
                            }
                            mds.add(g);
                        }
                    }
                    // The stored rules for this shop are always cleared first and then replaced by
                    // the new list, or left empty when no active rule exists.
                    if (mds.size() > 0) {
                        SysDBUtils.getInstance().cleartPlatFormBeanListById(shopId);
                        SysDBUtils.getInstance().savePlatFormBeanList(mds);
                    } else {
                        SysDBUtils.getInstance().cleartPlatFormBeanListById(shopId);
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                NetTripUtil.showFailureMessage(UBuyShopHomeActivity.this, com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    /**
     * On success, marks the shop as not liked, clears the selected state of the three favorite
     * icons, and posts both SHOP_TO_MYLIKE and LIKE_SHOP so other screens can refresh.
     */
    private void getLikeDel() {
        ApiMineActions.getUserShopLikeDelete(shopId + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                final CommonRequestResultBean bean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 == bean.getStatus()) {
                    ToastUtil.showToast(UBuyShopHomeActivity.this, com.eltalin.common.R.string.Have_been_cancelled);
                    isLike = "0";
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.SHOP_TO_MYLIKE));

                    iv_main_right_22.setImageDrawable(getResources().getDrawable(R.drawable.icon_nav_star));
                    ivMainRight.setSelected(false);
                    iv_shoucang_black.setSelected(false);
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.LIKE_SHOP));
                } else {
                    ToastUtil.showToast(UBuyShopHomeActivity.this, bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                NetTripUtil.showFailureMessage(UBuyShopHomeActivity.this, com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    /**
     * On success, marks the shop as liked, sets the icons to selected, and posts only LIKE_SHOP.
     */
    private void getLikeAdd() {
        ApiMineActions.getUserShopLikeAdd(shopId + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("添加收藏" + responseInfo.result.toString());

                final CommonRequestResultBean bean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 == bean.getStatus()) {
                    isLike = "1";
                    ToastUtil.showToast(UBuyShopHomeActivity.this, com.eltalin.common.R.string.Add_success);
                    iv_main_right_22.setImageDrawable(getResources().getDrawable(R.drawable.icon_nav_star_checked));
                    ivMainRight.setSelected(true);
                    iv_shoucang_black.setSelected(true);
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.LIKE_SHOP));
                } else {
                    ToastUtil.showToast(UBuyShopHomeActivity.this, bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                NetTripUtil.showFailureMessage(UBuyShopHomeActivity.this, com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }


    /**
     * Keeps the tab buttons in step with swipes. The selected page checks its button, which fires
     * the RadioGroup listener and calls setCurrentItem with the page already shown. The cart and
     * the promotion banner appear only on page 0.
     */
    private class TabOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            switch (arg0) {
                case 0:
                    rb_demand.setChecked(true);
                    shopcarview.setVisibility(View.VISIBLE);
                    setMjVisibility(View.VISIBLE);
                    break;
                case 1:
                    rb_robbed_order.setChecked(true);
                    shopcarview.setVisibility(View.GONE);
                    setMjVisibility(View.GONE);
                    break;
                case 2:
                    rb_refund_order.setChecked(true);
                    shopcarview.setVisibility(View.GONE);
                    setMjVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Submits a "qt_si" operation record with the user name (when present), the shop id and the
     * shop name. It then clears this shop's stored promotion rules and unregisters from EventBus.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        OPERATING_DATA data = new OPERATING_DATA();
        if (ValidateUtil.isNotNull(userName)) {
            data.setUser(userName);
        }
        data.setOper("qt_si");
        data.setSid(shopId);
        data.setSne(shopName);
        String date = data.jsonInfo();
        OperatingSubmitUtils operatingSubmitUtils = new OperatingSubmitUtils();
        operatingSubmitUtils.submitData(date);
        // Guards the database call because shopId stays null when the extra was missing or not
        // numeric.
        if (shopId != null) {
            SysDBUtils.getInstance().cleartPlatFormBeanListById(shopId);
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * The onEventMainThread name makes EventBus deliver CommonEvent posts on the main thread. A
     * cart refresh redraws the cart. MJVIEW_CLOSE asks to show the promotion banner again, which
     * still goes through setMjVisibility's gate.
     */
    public void onEventMainThread(CommonEvent commonEvent) {
        switch (commonEvent.getKey()) {
            case CommonEventKey.REFRESH_SHOPCARVIEW://购物车点击刷新
                if (shopcarview != null) {
                    shopcarview.refresh();
                }
                break;
            case CommonEventKey.MJVIEW_CLOSE://美团满减重新获取
                setMjVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Back first closes the promotion panel if it is showing, and otherwise finishes. It returns
     * true in both cases, so the default back handling never runs; other keys go to the
     * superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mtmjView.isShow()) {
                mtmjView.hide();
            } else {
                this.finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
