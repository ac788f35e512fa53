/*
 * Shop home screen: it reads the shop id and preview fields from the Intent, builds the header,
 * and registers with EventBus, then shortly after starts the shop-info, promotion and (flag
 * permitting) coupon requests. The shop-info response chooses which ordering fragment goes first
 * in the three-page ViewPager, in front of the evaluation and detail pages that preTab added
 * earlier, so preTab must run before initTab inserts at index 0. Promotion rules become labels,
 * chips and a marquee, and are also stored per shop through SysDBUtils, which the back key clears.
 * Scrolling fades in a compact title bar, and tapping the promotion block animates the shop-info
 * card to full height and back.
 */
package com.eltalin.o2o.activity.shop;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Dialog;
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
import com.eltalin.common.utils.ColorUtil;
import com.eltalin.common.widget.FlowLayout;
import com.eltalin.common.widget.ShadowLayout;
import com.eltalin.common.widget.scrollablelayoutlib.ScrollableHelper;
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
import com.eltalin.o2o.fragment.shop.ShopDetailFragmentV3;
import com.eltalin.o2o.fragment.shop.ShopDetailsClassFragment;
import com.eltalin.o2o.fragment.shop.ShopDetailsClassFragmentV3;
import com.eltalin.o2o.fragment.shop.ShopEvaluateFragment;
import com.eltalin.o2o.fragment.shop.ShopHomeFragmentV2;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.utils.LoginUtils;
import com.eltalin.o2o.utils.NetTripUtil;
import com.eltalin.o2o.utils.OperatingSubmitUtils;
import com.eltalin.o2o.utils.StyleUtils;
import com.eltalin.o2o.widget.RadioButtonWithCornerText;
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

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 店铺页
 */
public class ShopHomeActivityV4 extends ShopBaseActicity implements View.OnClickListener {


    /**
     * Shop avatar; loaded once from the Intent image URL in initView and again from the shop-info
     * response, so the preview shows before the network answers.
     */
    private ImageView rIv_head;

    /**
     * Only ever read here behind null checks in the scroll listener and the shop-info callback;
     * both calls are skipped while it is null.
     */
    private ShopDetailsClassFragment detailsClassFragment;
    /**
     * Category ordering page, created by initTab only when the shop has second-level categories
     * and one of the two stored category flags is "1"; in every other case shopHomeFragmentV2
     * becomes page 0 instead.
     */
    private ShopDetailsClassFragmentV3 detailsClassFragmentv3;
    private HomeFragmentAdapter homeFragmentAdapter;
    /**
     * tv_ps carries the minimum order and delivery fee line built in getShopInfo, marqueeTv
     * scrolls the joined promotion text from getShopGame, and tv_descs shows the notice prefix
     * followed by affiche and toggles the shop-info card when tapped.
     */
    private TextView tv_shopname, tv_ps, tv_off, tv_main_title, marqueeTv, tv_descs, tv_daodian;
    /**
     * Starts as the Intent name, which can be null when the extra is missing, which is why
     * initView checks it with ValidateUtil before use; later replaced by the shop-info name or its
     * language variant and used for titles, the share title and the exit record.
     */
    private String shopName = "";
    /**
     * Shop notice text, taken from the language JSON field when the saved language is not "cn" and
     * from the plain field otherwise; empty or null keeps the notice flag hidden.
     */
    private String affiche = "";
    /**
     * Avatar URL; besides the head image it is the banner fallback when no banner images are
     * returned and the thumbnail source when sharing to WeChat.
     */
    private String imageUrl = "";
    /**
     * iv_main_right_22 shows favourite state by swapping drawables, while ivMainRight and
     * ivShoucangBlack show it through the selected state; all three are updated together whenever
     * isLike changes.
     */
    private ImageView iv_main_right_22, iv_main_fx, iv_main_share;
    private ImageView ivMainRight, ivMainRightRight, ivShoucangBlack;
    private RelativeLayout layoutHead;
    private SharePreferenceUtils sharePreferenceUtils;
    /**
     * Default 1 matches the Intent default; shop info overwrites it, and getShopGame reads
     * whatever value is current when its response arrives, hiding every promotion view when it is
     * 0.
     */
    private int isWork = 1;

    private ScrollableLayout scrollableLayout;
    /**
     * Stays null when the shopId extra is missing or not a number, because the parse exception is
     * swallowed in onCreate; string requests then concatenate it as text.
     */
    private Long shopId;
    /**
     * Translated by half the scroll offset in the scroll listener to give the header a parallax
     * movement.
     */
    private View headerView;
    private Banner bannerShopbg;
    /**
     * Cart dialog that is not used here directly but handed, with shopcarview, to whichever
     * ordering fragment initTab builds.
     */
    private ShopCarDialog shopcardialog;
    /**
     * Horizontal strip that shows a single coupon, the first after sorting in initCouponAdapter.
     */
    private RecyclerView recyclerView_redpacket_detail;
    private ImageView tv_back;
    /**
     * Its height is set to the status bar height in initView so the fading title background also
     * covers the status bar; its alpha follows the scroll ratio.
     */
    private View mStatusBar;
    /**
     * Holds the ShopDetailFragmentV3 created in preTab, which ends up as page 2 once initTab
     * inserts the ordering page; it receives shop info through showShopInfo.
     */
    ShopDetailFragmentV3 shopDetailFragmentV2;
    /**
     * Three tabs mapped one to one to pager pages: rb_demand to page 0 (ordering), rb_robbed_order
     * to page 1 (evaluations, with the comment count badge) and rb_refund_order to page 2 (shop
     * details).
     */
    private RadioGroup rg_order;
    private ViewPager vp_content1;
    private RadioButton rb_demand;
    private RadioButtonWithCornerText rb_robbed_order;
    private RadioButton rb_refund_order;
    /**
     * Kept as a field so a successful claim in getShopRedPacketRob can dismiss the dialog that
     * started it.
     */
    private Dialog shopCouponDialog;
    private MeituanShopDetailRedPacketListAdapter shopCouponAdapter;
    /**
     * Full coupon list from the latest response; the dialog lists all of it while the strip shows
     * only the first entry.
     */
    private List<ShopRedPacketListBean.DataBean> shopCouponDatas;
    /**
     * vSearchWidthflag is a layout marker whose measured width is the full width the search box
     * grows to as the header scrolls away.
     */
    private View vTitleBg, vSearchWidthflag;
    private LinearLayout ll_view;
    private LinearLayout ll_top;
    /**
     * The same LayoutParams object as ll_view's; the touch delegate edits its top margin in place
     * and reapplies it on every drag step.
     */
    private LinearLayout.LayoutParams mListsParams;
    private LinearLayout ll_affiche;
    private ShadowLayout sdlAffiche;
    /**
     * Chip list of promotion texts; tapping any chip toggles the shop-info card.
     */
    private FlowLayout flShophd;
    private ShopCarView shopcarview;


    /**
     * Shop-info card whose height extShopInfoBlock animates between its first measured height and
     * the distance from its top to the bottom of the screen.
     */
    private ShadowLayout sdlShopinfo;

    private LinearLayout llShophd;
    /**
     * Collapse handle; made visible at the end of an expansion and hidden at the start of a
     * collapse.
     */
    private FrameLayout flShopinfoPullback;
    private ImageView imgShopinfoExt;
    /**
     * Mask whose alpha rises from 0 to 1 while the card expands and falls back while it collapses.
     */
    private View vExtmask;
    /**
     * Collapsed and expanded contents cross-fade during the card animation; each is made visible
     * before it fades in and set to GONE after it fades out.
     */
    private LinearLayout llShophdNoext;
    private LinearLayout llShophdExt;
    private TextView tvDescsExt;
    private TextView tvDescsExtflag;
    private TextView tvHdExtflag;
    /**
     * Spend-and-reduce row, filled from game type 1 and from the stored rule under id -1.
     */
    private LinearLayout llShophdExtJian;
    private TextView tvShophdExtJian;
    /**
     * Spend-and-gift row, filled from game type 2.
     */
    private LinearLayout llShophdExtZeng;
    private TextView tvShophdExtZeng;
    /**
     * First-order row, showing the type 3 and type 4 texts joined by ";".
     */
    private LinearLayout llShophdExtShou;
    private TextView tvShophdExtShou;

    private LinearLayout llShophdContainer;

    /**
     * Full-reduction panel; its data is loaded only on the first open (see hasInitMJ), and the
     * back key hides it before it lets the screen close.
     */
    private MeiTuanShopManJianView mtmjView;
    /**
     * Entry button for that panel; all visibility changes go through setMjVisibility so it cannot
     * appear without the stored flag and promotion data.
     */
    private LinearLayout llMjsq;

    /**
     * Title bar search box whose alpha and width grow with the scroll ratio; tapping it, like
     * ivMainRightRight, opens the shop goods search.
     */
    private LinearLayout llSearch;
    private TextView tvSearchContent;

    /**
     * Intent extra keys read in onCreate: the shop id is read as a String and parsed to Long,
     * isWork defaults to 1 and the distance price to 0.
     */
    public class EXTRA_CODE {
        public static final String S_SHOP_ID = "shopId";
        //店铺首页带不带点餐页面进来的
        public static final String CLICK_GOODS_CATEGORYID = "clickGoodsCategoryId";
        /**
         * Passed on with the category id to the ordering fragment in initTab so it can open on a
         * particular goods item.
         */
        public static final String CLICK_GOODS_ID = "clickGoodsId";
        public static final String S_SHOP_NAME = "shopName";
        public static final String S_IMAGE_URL = "imageUrl";
        public static final String I_IS_WORK = "isWork";
        public static final String D_DISTANCE_PRICE = "distancePrice";
    }

    /**
     * Updated only when the server sends a positive value, so a zero or null reply keeps the
     * previous value.
     */
    private Double withinDistance = (double) 0;//范围距离
    /**
     * Taken only from the Intent; it is given to the cart view and to each fragment constructor,
     * and the shop-info response does not change it.
     */
    private Double distancePrice = (double) 0;//配送费
    /**
     * Minimum order amount printed at the start of the tv_ps line; stays 0 when the server omits
     * it.
     */
    private Double startfree = (double) 0;//起送费
    /**
     * Holds "0" or "1"; onClick uses it to choose between the add and delete favourite requests,
     * and each successful request flips it.
     */
    private String isLike = "0";
    /**
     * The four promotion strings are set per game type in getShopGame, where an empty string means
     * that kind of promotion is absent; they are then joined into the marquee and drive the
     * visibility of the promotion block.
     */
    private String platformJian = "";//平台满减
    private String platFirstJian = "";//首单满减
    private String platformZeng = "";//平台满减送
    private String platFirstZeng = "";//首单满减送
    /**
     * Sharing user name from preferences; added to the exit record only when not empty.
     */
    private String userName = "";

    ShopHomeFragmentV2 shopHomeFragmentV2;
    private String clickGoodsCategoryId;
    private String clickGoodsId = "";

    /**
     * True while the shop-info card is expanded; extShopInfoBlock flips it right after starting
     * the animation, not when the animation ends.
     */
    private boolean isShopInfoExt = false;

    /**
     * Set by getShopGame once it has built at least one promotion item; setMjVisibility refuses to
     * show the panel button until it is true.
     */
    private boolean isHaveMjDatas = false;

    /**
     * Registers with EventBus before anything else so cart refresh and panel close events are
     * received, reads the Intent, builds views and the two fixed pages, and then defers the
     * network calls.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册接收消息
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_shop_home_v4);

        // Decides whether the scroll listener swaps to dark icons past half scroll; white icons
        // would not show on a light title bar once it becomes opaque.
        isLightRGB = ColorUtil.isLightRGB(getResources().getColor(com.mobile.auth.R.color.colorPrimary));

        // All extras are read inside one try, so a non-numeric shopId such as "abc" throws in
        // parseLong and every later extra is skipped, leaving those fields at their defaults.
        try {
            if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_CODE.S_SHOP_ID))) {
                shopId = Long.parseLong(getIntent().getStringExtra(EXTRA_CODE.S_SHOP_ID));
            }
            clickGoodsCategoryId = getIntent().getStringExtra(EXTRA_CODE.CLICK_GOODS_CATEGORYID);
            clickGoodsId = getIntent().getStringExtra(EXTRA_CODE.CLICK_GOODS_ID);
            shopName = getIntent().getStringExtra(EXTRA_CODE.S_SHOP_NAME);
            imageUrl = getIntent().getStringExtra(EXTRA_CODE.S_IMAGE_URL);
            isWork = getIntent().getIntExtra(EXTRA_CODE.I_IS_WORK, 1);
            distancePrice = getIntent().getDoubleExtra(EXTRA_CODE.D_DISTANCE_PRICE, 0);
        } catch (Exception e) {

        }

        sharePreferenceUtils = new SharePreferenceUtils(this);

        // preTab needs rg_order and the tab buttons that initView looks up, so the order of these
        // two calls matters.
        initView();
        preTab();
        // Posting with a 2 ms delay makes the requests start after onCreate has returned; their
        // callbacks write into the views initView has already prepared.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getShopInfo();
                getShopGame();
                // Coupons are fetched only when the stored coupon flag is exactly "1"; any other
                // value leaves the strip in its layout state.
                String hasCoupon = SharePreferenceMethodUtils.getHasCoupon();
                if ("1".equals(hasCoupon)) {
                    getShopRedPacketList();
                }
            }
        }, 2);
    }

    /**
     * Checks the first tab before the listener is attached, so that initial check does not move
     * the pager, then adds evaluations and details as pages 0 and 1; initTab later inserts the
     * ordering page at index 0, shifting them to 1 and 2.
     */
    private void preTab() {
        rg_order.check(R.id.rb_demand);
        rg_order.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each case moves the pager to the matching page, gives the chosen tab the
                // underline background and bold type, and shows the cart and the panel button only
                // on the ordering tab.
                switch (checkedId) {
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
                        rb_demand.setBackground(getResources().getDrawable(R.color.white));
                        rb_robbed_order.setBackground(getResources().getDrawable(R.color.white));
                        rb_refund_order.setBackground(getResources().getDrawable(R.drawable.blue_bottom_white_bg_v2));
                        rb_refund_order.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        rb_demand.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        rb_robbed_order.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        shopcarview.setVisibility(View.GONE);
                        setMjVisibility(View.GONE);

                        break;
                }

            }
        });
        // Both pages receive the Intent shopId and distancePrice, because shop info has not been
        // fetched at this point.
        fragments.add(new ShopEvaluateFragment(shopId));
        shopDetailFragmentV2 = new ShopDetailFragmentV3(shopId, distancePrice);
        fragments.add(shopDetailFragmentV2);

    }

    @Override
    public void initData() {


    }

    /**
     * 找到页面控件
     */
    @Override
    public void initView() {
        // Casts follow the layout; rb_robbed_order must be a RadioButtonWithCornerText because
        // getShopInfo sets its count badge.
        tv_back = (ImageView) findViewById(R.id.tv_back);
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        rg_order = (RadioGroup) findViewById(R.id.rg_order);
        vp_content1 = (ViewPager) findViewById(R.id.vp_content1);
        rb_demand = (RadioButton) findViewById(R.id.rb_demand);
        rb_robbed_order = (RadioButtonWithCornerText) findViewById(R.id.rb_robbed_order);
        rb_refund_order = (RadioButton) findViewById(R.id.rb_refund_order);
        tv_shopname = (TextView) findViewById(R.id.tv_shopname);

        tv_ps = (TextView) findViewById(R.id.tv_ps);

        tv_daodian = (TextView) findViewById(R.id.tv_daodian);
        marqueeTv = (TextView) findViewById(R.id.marqueeTv);
        tv_off = (TextView) findViewById(R.id.tv_off);

        tv_descs = (TextView) findViewById(R.id.tv_descs);

        rIv_head = (ImageView) findViewById(R.id.rIv_head);

        iv_main_fx = (ImageView) findViewById(R.id.iv_main_fx);

        ll_top = (LinearLayout) findViewById(R.id.ll_top);
        ll_view = (LinearLayout) findViewById(R.id.ll_view);
        ll_affiche = (LinearLayout) findViewById(R.id.ll_affiche);
        iv_main_right_22 = (ImageView) findViewById(R.id.iv_main_right_22);
        mStatusBar = findViewById(R.id.activity_shop_home_v2_2_statusbar);
        recyclerView_redpacket_detail = (RecyclerView) findViewById(R.id.recyclerView_redpacket_detail);
        scrollableLayout = ((ScrollableLayout) findViewById(R.id.scrollableLayout));
        headerView = findViewById(R.id.headerView);
        shopcardialog = (ShopCarDialog) findViewById(R.id.shopcardialog);
        shopcarview = (ShopCarView) findViewById(R.id.shopcarview);
        bannerShopbg = (Banner) findViewById(R.id.banner_shopbg);

        layoutHead = (RelativeLayout) findViewById(R.id.layout_head);
        vTitleBg = findViewById(R.id.v_titleBg);
        sdlAffiche = (ShadowLayout) findViewById(R.id.sdl_affiche);
        flShophd = (FlowLayout) findViewById(R.id.fl_shophd);

        sdlShopinfo = (ShadowLayout) findViewById(R.id.sdl_shopinfo);
        llShophd = (LinearLayout) findViewById(R.id.ll_shophd);
        imgShopinfoExt = (ImageView) findViewById(R.id.img_shopinfo_ext);
        flShopinfoPullback = (FrameLayout) findViewById(R.id.fl_shopinfo_pullback);
        vExtmask = findViewById(R.id.v_extmask);
        llShophdNoext = (LinearLayout) findViewById(R.id.ll_shophd_noext);
        llShophdExt = (LinearLayout) findViewById(R.id.ll_shophd_ext);
        tvDescsExt = (TextView) findViewById(R.id.tv_descs_ext);
        tvDescsExtflag = (TextView) findViewById(R.id.tv_descs_extflag);
        tvHdExtflag = (TextView) findViewById(R.id.tv_hd_extflag);
        llShophdExtJian = (LinearLayout) findViewById(R.id.ll_shophd_ext_jian);
        tvShophdExtJian = (TextView) findViewById(R.id.tv_shophd_ext_jian);
        llShophdExtZeng = (LinearLayout) findViewById(R.id.ll_shophd_ext_zeng);
        tvShophdExtZeng = (TextView) findViewById(R.id.tv_shophd_ext_zeng);
        llShophdExtShou = (LinearLayout) findViewById(R.id.ll_shophd_ext_shou);
        tvShophdExtShou = (TextView) findViewById(R.id.tv_shophd_ext_shou);
        llShophdContainer = (LinearLayout) findViewById(R.id.ll_shophd_container);
        mtmjView = (MeiTuanShopManJianView) findViewById(R.id.mtmj_view);
        llMjsq = (LinearLayout) findViewById(R.id.ll_mjsq);
        ivMainRight = (ImageView) findViewById(R.id.iv_main_right);
        ivMainRightRight = (ImageView) findViewById(R.id.iv_main_right_right);
        llSearch = (LinearLayout) findViewById(R.id.ll_search);
        tvSearchContent = (TextView) findViewById(R.id.tv_search_content);

        vSearchWidthflag = findViewById(R.id.v_search_widthflag);
        iv_main_share = (ImageView) findViewById(R.id.iv_main_share);

        ivShoucangBlack = (ImageView) findViewById(R.id.iv_shoucang_black);
        // Initial state: the panel button follows setMjVisibility (hidden until promotion data
        // arrives), the expanded block is hidden and transparent, and the title bar, status bar
        // and title start at alpha 0 so the scroll listener can fade them in from zero.
        setMjVisibility(View.VISIBLE);
        llShophdExt.setVisibility(View.GONE);
        llShophdExt.setAlpha(0);
        vExtmask.setAlpha(0);
        vTitleBg.setAlpha(0);
        mStatusBar.setAlpha(0);
        tv_main_title.setAlpha(0);
        //顶部搜索框默认隐藏
        llSearch.setAlpha(0);
        // The search box stays VISIBLE at alpha 0; the scroll listener drives both its alpha and
        // its width.
        llSearch.setVisibility(View.VISIBLE);
        ivMainRightRight.setOnClickListener(this);
        llSearch.setOnClickListener(this);
        llMjsq.setOnClickListener(this);
        flShopinfoPullback.setOnClickListener(this);
        llShophd.setOnClickListener(this);

        iv_main_right_22.setOnClickListener(this);
        tv_back.setOnClickListener(this);
        tv_off.setOnClickListener(this);
        iv_main_fx.setOnClickListener(this);
        ivMainRight.setOnClickListener(this);
        iv_main_share.setOnClickListener(this);

        tv_descs.setOnClickListener(this);


        ivShoucangBlack.setOnClickListener(this);


        tv_back.setVisibility(View.VISIBLE);

        // The cart gets the Intent distance price; nothing later in this class updates it.
        shopcarview.setDistacnePrice(distancePrice);
        // Keeping this reference lets the touch delegate change the top margin without fetching
        // the params again.
        mListsParams = (LinearLayout.LayoutParams) ll_view.getLayoutParams();

        // The status bar spacer takes the real status bar height so the header layout sits below
        // it.
        ViewGroup.LayoutParams layoutParams = mStatusBar.getLayoutParams();
        layoutParams.height = BarUtils.getStatusBarHeight();
        mStatusBar.setLayoutParams(layoutParams);

        // Shows the preview name straight away; getShopInfo overwrites both texts once the
        // response arrives.
        if (ValidateUtil.isNotNull(shopName)) {
            tv_shopname.setText(shopName);
            tv_main_title.setText(shopName);
        }

        // Preview avatar from the Intent, cached on disk from the source image, with a placeholder
        // on error.
        if (ValidateUtil.isNotNull(imageUrl)) {
            Glide.with(this).load(imageUrl)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .error(R.drawable.icon_no_pic)
                    .into(rIv_head);
        }

        // The share icon is turned on only when the stored flag is "1"; this block does not hide
        // it otherwise.
        String hasShareWx = SharePreferenceMethodUtils.getHasShareWxApp();
        if ("1".equals(hasShareWx)) {
            iv_main_fx.setVisibility(View.VISIBLE);
        }
        userName = SharePreferenceMethodUtils.getShareUserName();

        // The list parent forwards vertical drags to mDelegate, which moves ll_view's top margin.
        ll_view.setOnTouchListener(new ListParentOnTouchListener(mDelegate));

        scrollableLayout.setOnScrollListener(new ScrollableLayout.OnScrollListener() {
            @Override
            public void onScroll(int currentY, int maxY) {
                // Scroll ratio clamped to 0..1; e.g. currentY 120 of maxY 240 gives 0.5, so the
                // title bar is half opaque, the search box is half of vSearchWidthflag's width and
                // the ordering fragment gets 0.5 as its banner size factor.
                float slideRatio = Math.min(1, Math.max(0, (float) currentY / maxY));
                vTitleBg.setAlpha(slideRatio);
                mStatusBar.setAlpha(slideRatio);
                tv_main_title.setAlpha(slideRatio);
                llSearch.setAlpha(slideRatio);
                // The right search icon fades in the opposite direction so it gives way to the
                // growing search box.
                ivMainRightRight.setAlpha(1 - slideRatio);
                ViewGroup.LayoutParams layoutParams = llSearch.getLayoutParams();
                layoutParams.width = (int) (vSearchWidthflag.getWidth() * slideRatio);
                llSearch.setLayoutParams(layoutParams);
                llSearch.setAlpha(slideRatio);
                // Whichever ordering fragment exists gets 1 minus the ratio so its banner shrinks
                // as the header scrolls away.
                if (detailsClassFragment != null) {
                    detailsClassFragment.resizeShopBannerHeight(1 - slideRatio);
                }
                if (detailsClassFragmentv3 != null) {
                    detailsClassFragmentv3.resizeShopBannerHeight(1 - slideRatio);
                }
                if (shopHomeFragmentV2 != null) {
                    shopHomeFragmentV2.resizeShopBannerHeight(1 - slideRatio);
                }
                // Past 10% the right search icon is set INVISIBLE so it cannot be tapped while the
                // search box takes its place.
                if (slideRatio > 0.1) {
                    ivMainRightRight.setVisibility(View.INVISIBLE);
                } else {
                    ivMainRightRight.setVisibility(View.VISIBLE);
                }
                // With a light primary colour the bar becomes light as it turns opaque, so past
                // 0.5 the back, share and favourite icons switch to black variants, with
                // ivShoucangBlack replacing ivMainRight.
                if (isLightRGB) {
                    // 渐变时展示状态栏图标颜色
                    if (slideRatio > 0.5) {
                        ivShoucangBlack.setVisibility(View.VISIBLE);
                        ivMainRight.setVisibility(View.GONE);
                        iv_main_share.setImageResource(R.drawable.ic_fenxiang_black);
                        tv_back.setImageResource(R.drawable.eggla_ic_back);
                    } else {
                        ivShoucangBlack.setVisibility(View.GONE);
                        ivMainRight.setVisibility(View.VISIBLE);
                        iv_main_share.setImageResource(R.drawable.ic_fenxiang_white);
                        tv_back.setImageResource(R.drawable.ic_back_white);
                    }
                }
                // Parallax: the header moves at half the scroll speed, so at currentY 200 it is
                // translated by 100 px.
                ViewHelper.setTranslationY(headerView, (float) (currentY * 0.5));
            }


        });

        // Share icon shown only when the shop detail share flag is "1", hidden otherwise.
        String isShare = SharePreferenceMethodUtils.getHasShopDetailsCanShare();

        if (ValidateUtil.isNotNull(isShare) && isShare.equals("1")) {
            iv_main_share.setVisibility(View.VISIBLE);
        } else {
            iv_main_share.setVisibility(View.GONE);
        }
        // Both branches show ivMainRight, ivMainRightRight and llSearch; the "1" branch also hides
        // iv_main_right_22, while the other branch hides the title text.
        String isMt = SharePreferenceMethodUtils.getIsMTStyle();
        if (ValidateUtil.isNotNull(isMt) && isMt.equals("1")) {
            iv_main_right_22.setVisibility(View.GONE);
            ivMainRight.setVisibility(View.VISIBLE);
            ivMainRightRight.setVisibility(View.VISIBLE);
            llSearch.setVisibility(View.VISIBLE);

        } else {
            ivMainRightRight.setVisibility(View.VISIBLE);
            ivMainRight.setVisibility(View.VISIBLE);
            llSearch.setVisibility(View.VISIBLE);
            tv_main_title.setVisibility(View.GONE);
        }

        // Tapping any promotion chip toggles the shop-info card, same as tapping the notice or the
        // promotion block.
        flShophd.setOnItemSelectListener(new FlowLayout.OnItemSelectListener() {
            @Override
            public void onItemSelect(int index, FlowLayout.ModuleImpl item) {
                extShopInfoBlock();
            }
        });

        //接下来设置滚动条的最大滚动距离
        scrollableLayout.post(new Runnable() {
            @Override
            public void run() {
                // Posted so the heights are measured after layout; the header may scroll away by
                // the title bar plus the status bar, e.g. 56 + 24 = 80 px.
                int headerHeight = layoutHead.getHeight() + mStatusBar.getHeight();
                scrollableLayout.setMaxYOffset(headerHeight);
            }
        });
        // Records the down point and, while the card is expanded, collapses it when the finger
        // moves up by more than 30 px and more vertically than horizontally; e.g. dx 10 and dy -40
        // collapses. Returning true consumes every touch on the card.
        sdlShopinfo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        shopInfoRectStartX = event.getX();
                        shopInfoRectStartY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float dx = event.getX() - shopInfoRectStartX;
                        float dy = event.getY() - shopInfoRectStartY;
                        if (isShopInfoExt) {
                            if (Math.abs(dy) > Math.abs(dx) && dy < -30) {
                                extShopInfoBlock();
                            }
                        }
                        break;
                }
                return true;
            }
        });

    }

    /**
     * Start point of the current touch on the card, used only by the swipe check in the card's
     * touch listener.
     */
    private float shopInfoRectStartX;
    private float shopInfoRectStartY;
    /**
     * Collapsed height of the card; captured on the first toggle and reused afterwards as the
     * collapse target.
     */
    private int shopInfoRectDefaultHeight;

    /**
     * Toggles the card. Collapsing animates back to the saved height; expanding animates to the
     * screen height minus the card's y, e.g. 1920 - 600 = 1320, and stops outer scrolling until
     * the collapse ends. The flag flips at once, so a second call during the 200 ms animation aims
     * at the opposite state.
     */
    private void extShopInfoBlock() {
        // Captured before the first expansion so the measured height serves as the collapsed
        // baseline; it reads 0 if the card has not been laid out yet.
        if (shopInfoRectDefaultHeight == 0) {
            shopInfoRectDefaultHeight = sdlShopinfo.getHeight();
        }
        int dstHeight;
        int currentHeight = sdlShopinfo.getHeight();
        if (isShopInfoExt) {
            dstHeight = shopInfoRectDefaultHeight;
            startAnim(false, currentHeight, dstHeight);
        } else {
            int distanceFull = (int) sdlShopinfo.getY();
            dstHeight = ScreenUtils.getScreenHeight() - distanceFull;
            // Outer scrolling is disabled so the ScrollableLayout cannot move the expanded card;
            // startAnim's end handler for a collapse enables it again.
            scrollableLayout.setCanScroll(false);
            startAnim(true, currentHeight, dstHeight);
        }
        isShopInfoExt = !isShopInfoExt;
    }

    /**
     * Animates the card height over 200 ms and cross-fades by progress: expanding fades out the
     * cart and the collapsed content and fades in the mask and the expanded content, and
     * collapsing reverses each alpha.
     */
    private void startAnim(boolean isExt, int startHeight, int endHeight) {
        ValueAnimator va = ValueAnimator.ofInt(startHeight, endHeight);
        va.setDuration(200);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame rewrites the height in the card's LayoutParams and reapplies them,
                // which triggers a new layout pass.
                int currentValue = (Integer) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = sdlShopinfo.getLayoutParams();
                layoutParams.height = currentValue;
                sdlShopinfo.setLayoutParams(layoutParams);
                // Progress 0..1 from the distance travelled; e.g. animating from 400 to 1320, a
                // value of 860 gives 460 / 920 = 0.5.
                float percent = (float) Math.abs(currentValue - startHeight) / Math.abs(endHeight - startHeight);
                if (isExt) {
                    shopcarview.setAlpha(1 - percent);
                    vExtmask.setAlpha(percent);
                    llShophdNoext.setAlpha(1 - percent);
                    llShophdExt.setAlpha(percent);
                } else {
                    shopcarview.setAlpha(percent);
                    vExtmask.setAlpha(1 - percent);

                    llShophdNoext.setAlpha(percent);
                    llShophdExt.setAlpha(1 - percent);
                }
            }

        });
        va.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Views that must be seen while fading in are made visible at the start, and views
                // that fade out are removed only at the end, so nothing pops during the fade.
                if (!isExt) {
                    flShopinfoPullback.setVisibility(View.GONE);
                    shopcarview.setVisibility(View.VISIBLE);
                    setMjVisibility(View.VISIBLE);
                    llShophdNoext.setVisibility(View.VISIBLE);
                } else {
                    llShophdExt.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // After expansion the cart, panel button and collapsed content are GONE and the
                // pull-back handle is shown for collapsing.
                if (isExt) {
                    shopcarview.setVisibility(View.GONE);
                    setMjVisibility(View.GONE);
                    flShopinfoPullback.setVisibility(View.VISIBLE);
                    llShophdNoext.setVisibility(View.GONE);
                } else {
                    llShophdExt.setVisibility(View.GONE);
                    // Outer scrolling resumes only after the collapse finishes, matching the
                    // setCanScroll(false) in extShopInfoBlock.
                    scrollableLayout.setCanScroll(true);
                }
            }
        });
        va.start();
    }

    /**
     * 触摸外部，回缩
     */
    private TouchDelegate mDelegate = new TouchDelegate() {
        @Override
        protected void onTouchDone(View v, TouchOrientation orientation, float dis) {
            if (orientation == TouchOrientation.DOWN_2_UP) {
                // The current margin and the toolbar height are compared in dp; an upward drag
                // only shrinks the margin while it is still above the toolbar height, otherwise
                // the top block is made fully transparent.
                int scrollHeight = Tools.px2dip(mContext, mListsParams.topMargin);
                int toolBarHeight = Tools.px2dip(mContext, getResources().getDimension(R.dimen.toolbar_height));
                float topHeight = getResources().getDimension(R.dimen.toolbar_height);
                float topMarginMax = getResources().getDimension(R.dimen.top_margin_none);
                if (scrollHeight > toolBarHeight) {
                    ListParentOnTouchListener.SCROLL_ENABLE = false;
                    // For an upward drag the distance is subtracted, and a result below the
                    // toolbar height is clamped to it.
                    float _topMargin = mListsParams.topMargin - dis;
                    if (_topMargin < topHeight) {
                        _topMargin = topHeight;
                        mListsParams.setMargins(mListsParams.leftMargin, (int) _topMargin, mListsParams.rightMargin, mListsParams.bottomMargin);
                        ll_view.setLayoutParams(mListsParams);
                        ll_top.setAlpha(_topMargin / topMarginMax);
                    } else {
                        mListsParams.setMargins(mListsParams.leftMargin, (int) _topMargin, mListsParams.rightMargin, mListsParams.bottomMargin);
                        ll_view.setLayoutParams(mListsParams);
                        ll_top.setAlpha(_topMargin / topMarginMax);
                    }
                } else {
                    ll_top.setAlpha(0);
                    ListParentOnTouchListener.SCROLL_ENABLE = true;
                }

            } else if (orientation == TouchOrientation.UP_2_DOWN) {

                float topMarginMax = getResources().getDimension(R.dimen.top_margin_none);
                ListParentOnTouchListener.SCROLL_ENABLE = false;
                // For a downward drag the distance is added, and a result above top_margin_none is
                // clamped to it, so ll_top never exceeds alpha 1.
                float _topMargin = mListsParams.topMargin + dis;
                if (_topMargin > topMarginMax) {
                    _topMargin = topMarginMax;
                    mListsParams.setMargins(mListsParams.leftMargin, (int) _topMargin, mListsParams.rightMargin, mListsParams.bottomMargin);
                    ll_view.setLayoutParams(mListsParams);
                    ll_top.setAlpha(_topMargin / topMarginMax);
                } else {
                    mListsParams.setMargins(mListsParams.leftMargin, (int) _topMargin, mListsParams.rightMargin, mListsParams.bottomMargin);
                    ll_view.setLayoutParams(mListsParams);
                    ll_top.setAlpha(_topMargin / topMarginMax);
                }

            } else {
                ListParentOnTouchListener.SCROLL_ENABLE = true;
            }

            ListParentOnTouchListener.SCROLL_ENABLE = true;
        }
    };

    /**
     * Set on the first panel open so mtmjView.initDatas runs only once per screen.
     */
    private boolean hasInitMJ;
    /**
     * Computed in onCreate from the primary colour; read by the scroll listener for icon colours.
     */
    private boolean isLightRGB;

    /**
     * Chooses the ordering page from two stored flags and the shop's category flag, inserts it at
     * index 0 and attaches the pager adapter. It inserts into fragments instead of replacing, so
     * it must run once, after preTab has added the other two pages.
     */
    private void initTab(boolean isHasCategory2) {

        String hasSecondaryClass = SharePreferenceMethodUtils.gethasSecondaryClass();
        String hasTwoClass = SharePreferenceMethodUtils.getAddGoodsRequiredTwoCalss();

        //优先级
        if (ValidateUtil.isNotNull(hasTwoClass) && hasTwoClass.equals("1")) {
            // hasTwoClass is checked first; its two outcomes are the same as in the
            // hasSecondaryClass branch below, so either flag being "1" leads to the same page
            // choice.
            if (isHasCategory2) {
                // The V3 page gets the type, category, goods and shop ids through a Bundle rather
                // than its constructor.
                detailsClassFragmentv3 = new ShopDetailsClassFragmentV3(distancePrice, isWork, shopcarview, shopcardialog);

                Bundle bundle = new Bundle();
                bundle.putString("type", "1");
                bundle.putString("clickGoodsCategoryId", clickGoodsCategoryId);
                bundle.putString("clickGoodsId", clickGoodsId);
                bundle.putLong("shopId", shopId);
                detailsClassFragmentv3.setArguments(bundle);
                fragments.add(0, detailsClassFragmentv3);
            } else {
                // Without second-level categories the simple ordering page takes the same values
                // as constructor arguments.
                shopHomeFragmentV2 = new ShopHomeFragmentV2(shopId, distancePrice, isWork, shopcarview, shopcardialog,

                        clickGoodsCategoryId, clickGoodsId);
                fragments.add(0, shopHomeFragmentV2);
            }
        } else if (ValidateUtil.isNotNull(hasSecondaryClass) && "1".equals(hasSecondaryClass)) {
            if (isHasCategory2) {
                detailsClassFragmentv3 = new ShopDetailsClassFragmentV3(distancePrice, isWork, shopcarview, shopcardialog);

                Bundle bundle = new Bundle();
                bundle.putString("type", "1");
                bundle.putString("clickGoodsCategoryId", clickGoodsCategoryId);
                bundle.putString("clickGoodsId", clickGoodsId);
                bundle.putLong("shopId", shopId);
                detailsClassFragmentv3.setArguments(bundle);
                fragments.add(0, detailsClassFragmentv3);
            } else {
                shopHomeFragmentV2 = new ShopHomeFragmentV2(shopId, distancePrice, isWork, shopcarview, shopcardialog,
                        clickGoodsCategoryId, clickGoodsId);
                //点餐页
                fragments.add(0, shopHomeFragmentV2);
            }

        } else {
            shopHomeFragmentV2 = new ShopHomeFragmentV2(shopId, distancePrice, isWork, shopcarview, shopcardialog, clickGoodsCategoryId, clickGoodsId);
            //点餐页
            fragments.add(0, shopHomeFragmentV2);
        }

        // The adapter is attached only here, so the pager has no pages until a successful
        // shop-info response arrives.
        vp_content1.setAdapter(new MainFragmentAdapter(getSupportFragmentManager(),
                fragments));
        vp_content1.setOnPageChangeListener(new TabOnPageChangeListener());
        vp_content1.setCurrentItem(0);

        // Two off-screen pages keep all three fragments alive, so switching tabs does not rebuild
        // them.
        vp_content1.setOffscreenPageLimit(2);//缓存
        //设置当前tab页
        if (ValidateUtil.isNotNull(hasTwoClass) && hasTwoClass.equals("1") && isHasCategory2) {
            scrollableLayout.getHelper().setCurrentScrollableContainer(detailsClassFragmentv3);
        } else if (ValidateUtil.isNotNull(hasSecondaryClass) && "1".equals(hasSecondaryClass) && isHasCategory2) {
            scrollableLayout.getHelper().setCurrentScrollableContainer(detailsClassFragmentv3);
        } else {
            scrollableLayout.getHelper().setCurrentScrollableContainer(shopHomeFragmentV2);
        }
    }

    /**
     * Shows the panel button with the requested state only when the stored flag is "1" and
     * promotion data has arrived; any other call hides it, so callers can pass VISIBLE without
     * checking.
     */
    private void setMjVisibility(int state) {
        String isHaveMjSq = SharePreferenceMethodUtils.getIsHaveMJSQ();
        if (ValidateUtil.isNotNull(isHaveMjSq) && isHaveMjSq.equals("1") && isHaveMjDatas) {//有数据才显示
            llMjsq.setVisibility(state);
        } else {
            llMjsq.setVisibility(View.GONE);
        }
    }

    /**
     * 获得店铺资料
     */
    private void getShopInfo() {
        // Start time kept only to log the request duration with the response.
        final long l = System.currentTimeMillis();
        // On status 1 with info present it builds the pager, sets name, favourite state, comment
        // badge, avatar, banner, notice and fee line, then passes the info to each existing
        // fragment. An unparsable body returns quietly, and any other status toasts the server
        // error.
        ApiHomeActions.getShopInfo(shopId + "", new RequestCallBack<String>() {


            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                try {
                    LogUtils.eTag("店铺信息", arg0.result, (System.currentTimeMillis() - l));
                    ShopInfoBean shopInfoBean = null;
                    try {
                        Gson gson = new Gson();
                        shopInfoBean = gson.fromJson(arg0.result,
                                ShopInfoBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (shopInfoBean == null) {
                        return;
                    }
                    if (1 == shopInfoBean.getStatus()) {
                        if (shopInfoBean.getInfo() != null) {

                            // A null category flag counts as having categories; only an explicit 0
                            // selects the simple ordering page.
                            if (shopInfoBean.getInfo().getHasMulCategory() != null && shopInfoBean.getInfo().getHasMulCategory() == 0) {
                                initTab(false);
                            } else {
                                initTab(true);
                            }
                            if (shopInfoBean.getInfo().getShopName() != null) {
                                shopName = shopInfoBean.getInfo().getShopName();
                            }

                            if (shopInfoBean.getInfo().getStartFree() != null) {
                                startfree = shopInfoBean.getInfo().getStartFree();
                            }
                            // isLike becomes "0" only when the value prints as "0"; any other
                            // value is stored as "1" and shown as liked.
                            isLike = String.valueOf(shopInfoBean.getInfo().getIsLike());
                            if ("0".equalsIgnoreCase(String.valueOf(shopInfoBean.getInfo().getIsLike()))) {
                                isLike = "0";

                                iv_main_right_22.setImageDrawable(getResources()
                                        .getDrawable(R.drawable.icon_nav_star));
                                ivMainRight.setSelected(false);
                                ivShoucangBlack.setSelected(false);
                            } else {
                                isLike = "1";

                                ivMainRight.setSelected(true);
                                ivShoucangBlack.setSelected(true);
                                iv_main_right_22.setImageDrawable(getResources()
                                        .getDrawable(R.drawable.icon_nav_star_checked));
                            }

                            // 语言类型
                            String sameLanguage = sharePreferenceUtils.getString("sameLanguage", "cn");

                            if (!TextUtils.isEmpty(sameLanguage) && !sameLanguage.equals("cn")) {
                                shopName = LanguageUtils.getGsonString(shopInfoBean.getInfo().getShopNameLang(), mContext);
                                affiche = LanguageUtils.getGsonString(shopInfoBean.getInfo().getAfficheLang(), mContext);
                            } else {
                                shopName = shopInfoBean.getInfo().getShopName();
                                //顶部公告
                                affiche = shopInfoBean.getInfo().getAffiche();
                            }
                            // The evaluation tab badge shows the total comment count when
                            // positive; a null or zero count clears it.
                            if (shopInfoBean.getInfo().getTotalCommentCount() != null && shopInfoBean.getInfo().getTotalCommentCount() > 0) {

                                rb_robbed_order.setCountNumText(shopInfoBean.getInfo().getTotalCommentCount() + "", 10);

                            } else {

                                rb_robbed_order.setCountNumText(null, 0);

                            }

                            tv_shopname.setText(shopName);
                            tv_main_title.setText(shopName);
                            imageUrl = shopInfoBean.getInfo().getImageUrl();
                            // The server isWork replaces the Intent value and is saved in
                            // preferences under "useriswork".
                            isWork = shopInfoBean.getInfo().getIsWork();

                            if (shopInfoBean.getInfo().getWithinDistance() != null
                                    && shopInfoBean.getInfo().getWithinDistance() > 0) {
                                withinDistance = shopInfoBean.getInfo().getWithinDistance();
                            }

                            sharePreferenceUtils.putInt("useriswork", isWork);
                            Glide.with(ShopHomeActivityV4.this).load(imageUrl)
                                    .error(R.drawable.icon_no_pic)
                                    .into(rIv_head);
                            //加载店铺背景
                            setShopTopBanner(shopInfoBean.getInfo().getImageUrlB());
                            // The notice text gets the Notice prefix on the collapsed line, goes
                            // plain into the expanded block, and shows its flag label only when
                            // present.
                            if (ValidateUtil.isNotNull(affiche)) {
                                tv_descs.setText(getResources().getString(com.eltalin.common.R.string.Notice) + affiche);
                                tvDescsExt.setText(affiche);
                                tvDescsExtflag.setVisibility(View.VISIBLE);
                            } else {
                                tvDescsExtflag.setVisibility(View.GONE);
                            }
                            //判断是否情况了配送方式
                            Integer isPeiSong = shopInfoBean.getInfo().getIsPeiSong();

                            // The fee line appears only when isPeiSong is 1, otherwise tv_ps is
                            // hidden. With fee type "3" the fee is fixedCost rather than yunfei.
                            if (isPeiSong != null && 0 == (1 - isPeiSong)) {
                                String shopDeliveryPriceType = SharePreferenceMethodUtils.getShopDeliveryPriceType();
                                Double fixedCost = (double) 0;
                                Double yunfei = shopInfoBean.getInfo().getYunfei();
                                if (!TextUtils.isEmpty(shopDeliveryPriceType) && shopDeliveryPriceType.equals("3")) {
                                    yunfei = shopInfoBean.getInfo().getFixedCost();
                                }


                                if (shopInfoBean.getInfo().getFreeYunFei() != null && shopInfoBean.getInfo().getFreeYunFeiMoney() != null) {

                                    // freeYunFeiMoney -1 together with a positive freeYunFei means
                                    // free delivery. When freeYunFeiMoney is not -1, a fee of at
                                    // least that amount is shown reduced by it (8 and 3 show 5)
                                    // and a smaller fee is shown unchanged; every other case shows
                                    // the plain fee.
                                    if (shopInfoBean.getInfo().getFreeYunFeiMoney() == -1 && shopInfoBean.getInfo().getFreeYunFei() > 0) {
                                        //全免
                                        tv_ps.setText(startfree + getResources().getString(com.eltalin.common.R.string.charging_fee) + "/" + getResources().getString(com.eltalin.common.R.string.Free_distribution));
                                    } else if (shopInfoBean.getInfo().getFreeYunFeiMoney() != -1) {

                                        if (yunfei >= shopInfoBean.getInfo().getFreeYunFeiMoney()) {
                                            Double yf = JYMathDoubleUtils.sub(yunfei, shopInfoBean.getInfo().getFreeYunFeiMoney());
                                            tv_ps.setText(startfree + getResources().getString(com.eltalin.common.R.string.charging_fee) + "/" + getResources().getString(com.eltalin.common.R.string.Delivery_Fee) + getResources().getString(com.eltalin.common.R.string.currency) + yf);
                                        } else {
                                            tv_ps.setText(startfree + getResources().getString(com.eltalin.common.R.string.charging_fee) + "/" + getResources().getString(com.eltalin.common.R.string.Delivery_Fee) + getResources().getString(com.eltalin.common.R.string.currency) + yunfei);
                                        }

                                    } else {
                                        tv_ps.setText(startfree + getResources().getString(com.eltalin.common.R.string.charging_fee) + "/" + getResources().getString(com.eltalin.common.R.string.Delivery_Fee) + getResources().getString(com.eltalin.common.R.string.currency) + yunfei);
                                    }
                                } else {
                                    tv_ps.setText(startfree + getResources().getString(com.eltalin.common.R.string.charging_fee) + "/" + getResources().getString(com.eltalin.common.R.string.Delivery_Fee) + getResources().getString(com.eltalin.common.R.string.currency) + yunfei);
                                }

                            } else {
                                tv_ps.setVisibility(View.GONE);
                            }
                            // Each fragment that exists receives the same info object; the ones
                            // not created stay null and are skipped.
                            if (shopHomeFragmentV2 != null) {
                                shopHomeFragmentV2.initShopInfo(shopInfoBean.getInfo());
                            }
                            if (detailsClassFragment != null) {
                                detailsClassFragment.initShopInfo(shopInfoBean.getInfo());
                            }
                            if (detailsClassFragmentv3 != null) {
                                detailsClassFragmentv3.initShopInfo(shopInfoBean.getInfo());
                            }
                            if (shopDetailFragmentV2 != null) {
                                shopDetailFragmentV2.showShopInfo(shopInfoBean.getInfo());
                            }
                        }
                    } else {
                        ToastUtil.showToast(ShopHomeActivityV4.this, shopInfoBean.getError());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Posted to the main thread so the shared progress dialog can be hidden and the
                // network error shown from there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        sysCommon.hideProgressDialog();
                        NetTripUtil
                                .showFailureMessage(
                                        ShopHomeActivityV4.this,
                                        com.eltalin.common.R.string.Network_connection_error);
                    }
                });
            }
        });

    }

    /**
     * With a background URL the image is preloaded as a bitmap and, once it loads, shown as the
     * only banner image; an empty URL or a load error falls back to getShopTopBanner.
     */
    protected void setShopTopBanner(final String imgUrl) {
        if (ValidateUtil.isNull(imgUrl)) {
            getShopTopBanner();
        } else {
            Glide.with(this).load(imgUrl).asBitmap().listener(new RequestListener<String, Bitmap>() {
                @Override
                public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                    getShopTopBanner();
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap bitmap, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    List list = new ArrayList<String>();
                    list.add(imgUrl);
                    initBannerSetting(list);
                    return false;
                }
            }).preload();
        }
    }

    /**
     * 首页顶部轮播图对应的商户图片
     */
    private void getShopTopBanner() {
        // URLs collected for the banner; every path below ends in initBannerSetting, with an empty
        // list when nothing is found and the avatar URL is empty.
        final List list = new ArrayList<String>();

        ApiHomeActions.getShopTopBanner(shopId + "", new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("请求店铺banner", responseInfo.result);
                ShopTopBannerBean shopTopBannerBean = new Gson().fromJson(responseInfo.result, ShopTopBannerBean.class);
                // On status 1 every non-null banner item's URL is used, or the avatar URL when the
                // list is empty; any other status falls back to the avatar and toasts the server
                // error if there is one.
                if (shopTopBannerBean != null && shopTopBannerBean.getStatus() != null && 1 == shopTopBannerBean.getStatus()) {
                    if (ValidateUtil.isAbsList(shopTopBannerBean.getData())) {
                        for (int i = 0; i < shopTopBannerBean.getData().size(); i++) {
                            ShopTopBannerBean.DataBean dataBean = shopTopBannerBean.getData().get(i);
                            if (dataBean != null) {
                                list.add(dataBean.getImageUrl());
                            }
                        }
                    } else {
                        if (ValidateUtil.isNotNull(imageUrl)) {
                            list.add(imageUrl);
                        }
                    }
                    initBannerSetting(list);
                } else {

                    if (ValidateUtil.isNotNull(imageUrl)) {
                        list.add(imageUrl);
                    }
                    initBannerSetting(list);

                    if (shopTopBannerBean != null && shopTopBannerBean.getError() != null) {
                        ToastUtil.showToast(ShopHomeActivityV4.this, shopTopBannerBean.getError());
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {

                // On a network failure the avatar is still shown as the banner before the error
                // message.
                if (ValidateUtil.isNotNull(imageUrl)) {
                    list.add(imageUrl);
                }
                initBannerSetting(list);

                NetTripUtil.showFailureMessage(ShopHomeActivityV4.this,
                        com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    /**
     * Configures the banner with a Glide loader, a centred indicator and a 5000 ms interval, then
     * starts it only while the activity is still alive, since this can run from a response that
     * arrives after it is destroyed.
     */
    private void initBannerSetting(List<String> imageUrlList) {

        //设置图片加载器
        bannerShopbg.setImageLoader(new GlideImageLoader());
        //设置指示器位置
        bannerShopbg.setIndicatorGravity(BannerConfig.CENTER);
        //设置轮播时间
        bannerShopbg.setDelayTime(5000);

        //设置图片集合
        bannerShopbg.setImages(imageUrlList);
        if (!ActivityUtils.isDestroy(this)) {
            bannerShopbg.start();
        } else {
            bannerShopbg.stopAutoPlay();
        }
    }

    private void getShopGame() {

        // Two passes over the promotion list. The first turns running games into text by type (1
        // spend-and-reduce, 2 spend-and-gift, 3 first-order reduce, 4 first-order gift) for the
        // rows, chips and marquee; the second copies each rule of running games into GameRuleBean
        // rows stored for this shop.
        ApiHomeActions.getShopGame(shopId + "",
                new RequestCallBack<String>() {


                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogUtils.eTag("店铺活动", responseInfo.result);
                        ShopGameBeanV2 mBundleGameBean = new Gson().fromJson(responseInfo.result, ShopGameBeanV2.class);
                        // Only status 1 is processed; any other status and the failure path leave
                        // the promotion views as they are.
                        if (1 == mBundleGameBean.getStatus()) {
                            String jianPlatBean = "";
                            String zengPlatBean = "";
                            String firstJian = "";
                            String firstZeng = "";
                            List<ShopDetailsHD> datas = new ArrayList<>();
                            for (int i = 0; i < mBundleGameBean.getData().size(); i++) {
                                if (mBundleGameBean.getData().get(i) != null) {
                                    Long curTime = Long.parseLong(DateTimeUtils.timeStamp());
                                    // A game counts only when its start time is at or before the
                                    // time from DateTimeUtils.timeStamp() and its end time at or
                                    // after it.
                                    if (mBundleGameBean.getData().get(i).getStartTime() <= curTime && mBundleGameBean.getData().get(i).getEndTime() >= curTime) {
                                        //满足时间

                                        if (1 == mBundleGameBean.getData().get(i).getGameType()) {

                                            for (int j = 0; mBundleGameBean.getData().get(i).getRuleList() != null && j < mBundleGameBean.getData().get(i).getRuleList().size(); j++) {
                                                if (mBundleGameBean.getData().get(i).getRuleList().get(j) != null) {
                                                    // Rule text is Satisfy + threshold + Less + award,
                                                    // with both numbers formatted by getTrimDouble and a
                                                    // trailing space; each text is also added as a chip.
                                                    String goodMuch = StringUtils.getTrimDouble(mBundleGameBean.getData().get(i).getRuleList().get(j).getRang());
                                                    String jian = StringUtils.getTrimDouble(mBundleGameBean.getData().get(i).getRuleList().get(j).getAward());
                                                    String jianP = GetTextUtil.getResText(ShopHomeActivityV4.this, com.eltalin.common.R.string.Satisfy) + goodMuch + GetTextUtil.getResText(ShopHomeActivityV4.this, com.eltalin.common.R.string.Less) + jian + " ";
                                                    jianPlatBean += (jianP);  //满足金额；

                                                    if (ValidateUtil.isNotNull(jianP)) {
                                                        datas.add(new ShopDetailsHD(jianP));
                                                    }
                                                }

                                            }
                                            // jianPlatBean accumulates across every type 1 game,
                                            // so the row shows all their rules together.
                                            if (!TextUtils.isEmpty(jianPlatBean)) {
                                                platformJian = jianPlatBean;
                                                llShophdExtJian.setVisibility(View.VISIBLE);
                                                tvShophdExtJian.setText(platformJian);
                                            } else {
                                                platformJian = "";
                                                llShophdExtJian.setVisibility(View.GONE);
                                            }
                                        } else if (2 == mBundleGameBean.getData().get(i).getGameType()) {

                                            for (int j = 0; mBundleGameBean.getData().get(i).getRuleList() != null && j < mBundleGameBean.getData().get(i).getRuleList().size(); j++) {
                                                if (mBundleGameBean.getData().get(i).getRuleList().get(j) != null && mBundleGameBean.getData().get(i).getRuleList().get(j).getGoodsInfo() != null) {
                                                    // Gift rules are used only when a goods item is
                                                    // attached, and the goods name follows the Gift text
                                                    // with a trailing comma.
                                                    String goodMuch = StringUtils.getTrimDouble(mBundleGameBean.getData().get(i).getRuleList().get(j).getRang());
                                                    // getGoodsInfo is checked for null in the condition
                                                    // above, as in the storage pass below.
                                                    String jian = GetTextUtil.getResText(ShopHomeActivityV4.this, com.eltalin.common.R.string.Satisfy) + goodMuch + GetTextUtil.getResText(ShopHomeActivityV4.this, com.eltalin.common.R.string.Gift) + mBundleGameBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getName() + ",";
                                                    zengPlatBean += (jian);  //满足金额；
                                                    if (ValidateUtil.isNotNull(jian)) {
                                                        datas.add(new ShopDetailsHD(jian));
                                                    }
                                                }

                                            }
                                            if (!TextUtils.isEmpty(zengPlatBean)) {
                                                platformZeng = zengPlatBean;
                                                // A gift promotion shows the notice bar here; the
                                                // isWork check below may hide it again.
                                                ll_affiche.setVisibility(View.VISIBLE);
                                                sdlAffiche.setVisibility(View.VISIBLE);
                                                llShophdExtZeng.setVisibility(View.VISIBLE);
                                                tvShophdExtZeng.setText(platformZeng);
                                            } else {
                                                platformZeng = "";
                                                llShophdExtZeng.setVisibility(View.GONE);
                                            }

                                        } else if (3 == mBundleGameBean.getData().get(i).getGameType()) {

                                            for (int j = 0; mBundleGameBean.getData().get(i).getRuleList() != null && j < mBundleGameBean.getData().get(i).getRuleList().size(); j++) {
                                                if (mBundleGameBean.getData().get(i).getRuleList().get(j) != null) {
                                                    String goodMuch = StringUtils.getTrimDouble(mBundleGameBean.getData().get(i).getRuleList().get(j).getRang());
                                                    String jian = StringUtils.getTrimDouble(mBundleGameBean.getData().get(i).getRuleList().get(j).getAward());
                                                    // First-order reduce texts use the First_order_full
                                                    // resource in place of Satisfy and collect into
                                                    // firstJian.
                                                    String jianP = GetTextUtil.getResText(ShopHomeActivityV4.this, R.string.First_order_full) + goodMuch + GetTextUtil.getResText(ShopHomeActivityV4.this, com.eltalin.common.R.string.Less) + jian + " ";
                                                    firstJian += (jianP);  //满足金额；
                                                    if (ValidateUtil.isNotNull(jianP)) {
                                                        datas.add(new ShopDetailsHD(jianP));
                                                    }
                                                }

                                            }
                                            if (!TextUtils.isEmpty(firstJian)) {
                                                platFirstJian = firstJian;
                                            } else {
                                                platFirstJian = "";
                                            }

                                        } else if (4 == mBundleGameBean.getData().get(i).getGameType()) {

                                            for (int j = 0; mBundleGameBean.getData().get(i).getRuleList() != null && j < mBundleGameBean.getData().get(i).getRuleList().size(); j++) {
                                                if (mBundleGameBean.getData().get(i).getRuleList().get(j) != null && mBundleGameBean.getData().get(i).getRuleList().get(j).getGoodsInfo() != null) {
                                                    String goodMuch = StringUtils.getTrimDouble(mBundleGameBean.getData().get(i).getRuleList().get(j).getRang());
                                                    // First-order gift texts are built like type 2 gifts
                                                    // but collect into firstZeng.
                                                    String jian = GetTextUtil.getResText(ShopHomeActivityV4.this, com.eltalin.common.R.string.Satisfy) + goodMuch + GetTextUtil.getResText(ShopHomeActivityV4.this, com.eltalin.common.R.string.Gift) + mBundleGameBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getName() + ",";
                                                    firstZeng += (jian);  //满足金额；
                                                    if (ValidateUtil.isNotNull(jian)) {
                                                        datas.add(new ShopDetailsHD(jian));
                                                    }
                                                }

                                            }
                                            if (!TextUtils.isEmpty(firstZeng)) {
                                                platFirstZeng = firstZeng;

                                                ll_affiche.setVisibility(View.VISIBLE);
                                                sdlAffiche.setVisibility(View.VISIBLE);
                                            } else {
                                                platFirstZeng = "";
                                            }

                                        }
                                        // The first-order row is updated after each running game
                                        // and shows "reduce;gift", so with only the reduce text
                                        // set it ends with ";".
                                        if (ValidateUtil.isNull(platFirstJian) && ValidateUtil.isNull(platFirstZeng)) {
                                            llShophdExtShou.setVisibility(View.GONE);
                                        }
                                        if (ValidateUtil.isNotNull(platFirstJian) || ValidateUtil.isNotNull(platFirstZeng)) {
                                            llShophdExtShou.setVisibility(View.VISIBLE);
                                            tvShophdExtShou.setText(platFirstJian + ";" + platFirstZeng);
                                        }
                                    }

                                }
                            }

                            // A stored rule under id -1 is added as one more spend-and-reduce
                            // text; only the first entry of that list is used.
                            List<GameRuleBean> platFormBeanList = SysDBUtils.getInstance().getPlatFormBeanList(-1L);
                            if (ValidateUtil.isAbsList(platFormBeanList) && platFormBeanList.get(0) != null) {
                                String goodMuch = StringUtils.getTrimDouble(platFormBeanList.get(0).getRang());
                                String jian = StringUtils.getTrimDouble(platFormBeanList.get(0).getAward());
                                String jianP = GetTextUtil.getResText(ShopHomeActivityV4.this, com.eltalin.common.R.string.Satisfy) + goodMuch + GetTextUtil.getResText(ShopHomeActivityV4.this, com.eltalin.common.R.string.Less) + jian + " ";
                                jianPlatBean += (jianP);  //满足金额；
                                datas.add(new ShopDetailsHD(jianP));
                                if (ValidateUtil.isNotNull(jianPlatBean)) {
                                    platformJian = jianPlatBean;
                                    llShophdExtJian.setVisibility(View.VISIBLE);
                                    tvShophdExtJian.setText(platformJian);
                                } else {
                                    platformJian = "";
                                    llShophdExtJian.setVisibility(View.GONE);
                                }
                            }
                            // For a working shop with any promotion text, the notice bar gives way
                            // to the chips, promotion block and marquee; with no promotion text
                            // nothing here changes; a shop with isWork 0 hides all promotion views
                            // and the panel button.
                            if (isWork != 0) {
                                if (TextUtils.isEmpty(platformZeng) && TextUtils.isEmpty(platformJian) && TextUtils.isEmpty(platFirstJian) && TextUtils.isEmpty(platFirstZeng)) {
                                } else {
                                    ll_affiche.setVisibility(View.GONE);
                                    sdlAffiche.setVisibility(View.GONE);
                                    flShophd.setVisibility(View.VISIBLE);
                                    if (ValidateUtil.isAbsList(datas)) {
                                        // The panel button may appear only when at least one chip
                                        // exists; setMjVisibility still checks the stored flag as
                                        // well.
                                        isHaveMjDatas = true;
                                        setMjVisibility(View.VISIBLE);
                                    } else {
                                        isHaveMjDatas = false;
                                        setMjVisibility(View.GONE);
                                    }
                                    llShophd.setVisibility(View.VISIBLE);
                                    llShophdContainer.setVisibility(View.VISIBLE);
                                    flShophd.setDatas(datas, ShopHdItem.class);
                                    // The joined text is repeated four times to give the marquee a
                                    // long enough line to scroll; marquee scrolling also needs the
                                    // single-line, selected and focusable settings that follow.
                                    marqueeTv.setText(platformZeng + " " + platformJian + platFirstJian + " " + platFirstZeng

                                            + platformZeng + " " + platformJian + platFirstJian + " " + platFirstZeng

                                            + platformZeng + " " + platformJian + platFirstJian + " " + platFirstZeng

                                            + platformZeng + " " + platformJian + platFirstJian + " " + platFirstZeng);
                                    marqueeTv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                                    marqueeTv.setSingleLine(true);
                                    marqueeTv.setSelected(true);
                                    marqueeTv.setFocusable(true);
                                    marqueeTv.setFocusableInTouchMode(true);

                                }
                            } else {
                                ll_affiche.setVisibility(View.GONE);
                                sdlAffiche.setVisibility(View.GONE);
                                flShophd.setVisibility(View.GONE);
                                isHaveMjDatas = false;
                                setMjVisibility(View.GONE);
                                llShophd.setVisibility(View.GONE);
                                llShophdContainer.setVisibility(View.GONE);
                            }

                            // Second pass: one row for each non-null rule of a game running
                            // against System.currentTimeMillis(), with the game fields, the rule
                            // fields and, when the gift goods has a name, the goods fields.
                            List<GameRuleBean> datas2 = new ArrayList<>();

                            for (int i = 0; i < mBundleGameBean.getData().size(); i++) {
                                if (mBundleGameBean.getData().get(i) != null) {
                                    Long curTime = System.currentTimeMillis();
                                    if (mBundleGameBean.getData().get(i).getStartTime() <= curTime && mBundleGameBean.getData().get(i).getEndTime() >= curTime) {


                                        for (int j = 0; mBundleGameBean.getData().get(i).getRuleList() != null && j < mBundleGameBean.getData().get(i).getRuleList().size(); j++) {
                                            if (mBundleGameBean.getData().get(i).getRuleList().get(j) != null) {
                                                GameRuleBean gameRuleBean = new GameRuleBean();
                                                gameRuleBean.sethId(mBundleGameBean.getData().get(i).getId());
                                                gameRuleBean.setBossType(mBundleGameBean.getData().get(i).getBossType());
                                                gameRuleBean.setGameType(mBundleGameBean.getData().get(i).getGameType());
                                                gameRuleBean.setStartTime(mBundleGameBean.getData().get(i).getStartTime());
                                                gameRuleBean.setEndTime(mBundleGameBean.getData().get(i).getEndTime());
                                                gameRuleBean.setCanEnjoyTimes(mBundleGameBean.getData().get(i).getCanEnjoyTimes());
                                                gameRuleBean.setHname(mBundleGameBean.getData().get(i).getName());
                                                gameRuleBean.setHdescs(mBundleGameBean.getData().get(i).getDescs());
                                                gameRuleBean.setHnote(mBundleGameBean.getData().get(i).getNote());
                                                gameRuleBean.setShopId(shopId);
                                                if (mBundleGameBean.getData().get(i).getRuleList() != null && mBundleGameBean.getData().get(i).getRuleList().get(j) != null) {

                                                    gameRuleBean.setgId(mBundleGameBean.getData().get(i).getRuleList().get(j).getId());
                                                    gameRuleBean.setGname(mBundleGameBean.getData().get(i).getRuleList().get(j).getName());
                                                    gameRuleBean.setRang(mBundleGameBean.getData().get(i).getRuleList().get(j).getRang());
                                                    gameRuleBean.setAward(mBundleGameBean.getData().get(i).getRuleList().get(j).getAward());
                                                    gameRuleBean.setGoodsId(mBundleGameBean.getData().get(i).getRuleList().get(j).getGoodsId());
                                                    if (mBundleGameBean.getData().get(i).getRuleList().get(j).getGoodsInfo() != null && mBundleGameBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getName() != null) {
                                                        gameRuleBean.setsId(mBundleGameBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getId());
                                                        gameRuleBean.setSname(mBundleGameBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getName());
                                                        gameRuleBean.setSdescs(mBundleGameBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getDescs());
                                                        gameRuleBean.setPrice(mBundleGameBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getPrice());
                                                        gameRuleBean.setOriginalPrice(mBundleGameBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getOriginalPrice());
                                                        gameRuleBean.setImageUrl(mBundleGameBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getImageUrl());
                                                    }
                                                }


                                                datas2.add(gameRuleBean);
                                            }

                                        }


                                    }
                                }
                            }

                            // Rows stored for this shop are always cleared first, and new rows are
                            // saved only if there are any.
                            if (datas2.size() > 0) {
                                SysDBUtils.getInstance().cleartPlatFormBeanListById(shopId);
                                SysDBUtils.getInstance().savePlatFormBeanList(datas2);
                            } else {
                                SysDBUtils.getInstance().cleartPlatFormBeanListById(shopId);
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        NetTripUtil.showFailureMessage(ShopHomeActivityV4.this,
                                com.eltalin.common.R.string.Network_connection_error);
                    }
                });

    }

    /**
     * Sets up the horizontal strip on every call, then loads coupons; a non-empty list goes to
     * initCouponAdapter and an empty or failed list hides the strip. It is called again after a
     * successful claim to refresh the list.
     */
    protected void getShopRedPacketList() {

        //设置布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView_redpacket_detail.setLayoutManager(layoutManager);
        recyclerView_redpacket_detail.setNestedScrollingEnabled(false);
        ApiHomeActions.getShopRedPacketList(shopId + "", new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The response is parsed without a null check; getStatus is read directly from the
                // parsed bean.
                ShopRedPacketListBean shopCouponListBean = new Gson().fromJson(responseInfo.result, ShopRedPacketListBean.class);

                if (1 == shopCouponListBean.getStatus()) {
                    if (shopCouponListBean.getData() != null && shopCouponListBean.getData().size() > 0) {
                        shopCouponDatas = shopCouponListBean.getData();
                        initCouponAdapter(shopCouponDatas);
                    } else {
                        recyclerView_redpacket_detail.setVisibility(View.GONE);
                    }
                } else {
                    if (shopCouponListBean.getError() != null) {
                        ToastUtil.showToast(ShopHomeActivityV4.this, shopCouponListBean.getError());
                    }
                    recyclerView_redpacket_detail.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                NetTripUtil.showFailureMessage(ShopHomeActivityV4.this,
                        com.eltalin.common.R.string.Network_connection_error);
            }
        });

    }

    /**
     * Sorts the list in place by the bean's own ordering and shows only the first entry. The
     * adapter is created once and later refreshed with setData; the strip is made visible only on
     * creation and only when the coupon flag is "1".
     */
    private void initCouponAdapter(List<ShopRedPacketListBean.DataBean> datas) {

        Collections.sort(datas);
        // 只展示排序后的第一个红包
        List<ShopRedPacketListBean.DataBean> dataBeans = new ArrayList<>();
        // datas is non-empty here because the caller passes only lists with at least one entry.
        dataBeans.add(datas.get(0));
        if (shopCouponAdapter == null) {
            shopCouponAdapter = new MeituanShopDetailRedPacketListAdapter(ShopHomeActivityV4.this, dataBeans);
            String hasCoupon = SharePreferenceMethodUtils.getHasCoupon();
            if ("1".equals(hasCoupon)) {
                recyclerView_redpacket_detail.setVisibility(View.VISIBLE);
            }
            recyclerView_redpacket_detail.setAdapter(shopCouponAdapter);
        } else {
            shopCouponAdapter.setData(dataBeans);
        }

        // The listener is set again on every refresh, replacing the previous one; only an item
        // with isSplit 0 opens the dialog listing every coupon, and choosing one claims it by id.
        shopCouponAdapter.setOnItemClickListener(new MeituanShopDetailRedPacketListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, final ShopRedPacketListBean.DataBean dataBean, int position) {

                if (dataBean.getIsSplit() != null && dataBean.getIsSplit() == 0) {

                    shopCouponDialog = DialogFactory.createShopCoupon(ShopHomeActivityV4.this, shopCouponDatas, new DialogFactory.OnCouponSelectListener() {
                        @Override
                        public void onCouponSelect(ShopCouponDiloagAdapter adapter, int position, ShopRedPacketListBean.DataBean info) {
                            //这里写 点击 领取
                            getShopRedPacketRob(info.getId() + "");
                        }
                    });
                    shopCouponDialog.show();
                }
            }
        });


    }

    /**
     * 抢红包
     */
    protected void getShopRedPacketRob(String rpId) {
        // On status 1 it toasts success, closes the dialog if open and reloads the list so the
        // claimed state shows; otherwise the server error is toasted when present.
        ApiHomeActions.getShopRedPacketRob(rpId, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CommonRequestResultBean commonRequestResultBean = new Gson().fromJson(responseInfo.result,
                        CommonRequestResultBean.class);
                if (1 == commonRequestResultBean.getStatus()) {
                    ToastUtils.showShort(R.string.Received_Successfully);
                    if (shopCouponDialog != null) {
                        shopCouponDialog.dismiss();
                    }
                    //刷新金额
                    getShopRedPacketList();
                } else {
                    if (commonRequestResultBean.getError() != null) {
                        ToastUtil.showToast(ShopHomeActivityV4.this, commonRequestResultBean.getError());
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                NetTripUtil.showFailureMessage(ShopHomeActivityV4.this,
                        com.eltalin.common.R.string.Network_connection_error);
            }
        });

    }

    @Override
    public void onClick(View view) {
        // Dispatches every click listener registered in initView; several ids share a case.
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.iv_main_fx:
            case R.id.iv_main_share:
                // The share path comes from the style setting: styleValueId 2 picks the index-mt
                // page and anything else index-new; if the setting cannot be fetched, the local
                // style flag decides instead.
                StyleUtils.getStyleSetting(1, 1, new StyleUtils.StyleCallback() {
                    @Override
                    public void onSuccess(StyleSettingBean.DataBean info) {
                        String shopIdParms;

                        if (info.getStyleValueId() != null && info.getStyleValueId() - 2 == 0) {

                            shopIdParms = "/pages/index-mt/index-mt?shopId=" + String.valueOf(shopId);
                        } else {
                            shopIdParms = "/pages/index-new/index-new?shopId=" + String.valueOf(shopId);
                        }
                        shareWexx(shopIdParms);
                    }

                    @Override
                    public void onFiled(boolean isContrl) {
                        String shopIdParms;
                        if (sysCommon.isMeiTuanStyle()) {

                            shopIdParms = "/pages/index-mt/index-mt?shopId=" + String.valueOf(shopId);
                        } else {
                            shopIdParms = "/pages/index-new/index-new?shopId=" + String.valueOf(shopId);
                        }
                        shareWexx(shopIdParms);
                    }
                });

                break;
            case R.id.tv_descs:
                extShopInfoBlock();
                break;
            case R.id.iv_main_right:
            case R.id.iv_main_right_22:
                // Favouriting needs an access token; without one the stored token and password are
                // blanked and the login screen opens.
                if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
                    SharePreferenceMethodUtils.putAccessToken("");
                    SharePreferenceMethodUtils.putPassWord("");
                    LoginUtils.gotoLogin(ShopHomeActivityV4.this);
                    return;
                }
                // isLike picks the request: "0" adds the favourite and "1" deletes it; each
                // success flips isLike.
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
            case R.id.tv_off:
                // Closing the notice hides it only for this visit; nothing is saved.
                ll_affiche.setVisibility(View.GONE);
                sdlAffiche.setVisibility(View.GONE);
                break;
            case R.id.fl_shopinfo_pullback:
                extShopInfoBlock();
                break;
            case R.id.ll_shophd:
                extShopInfoBlock();
                break;
            // Hides the panel button, loads the panel data on the first open only and shows the
            // panel; an MJVIEW_CLOSE event brings the button back.
            case R.id.ll_mjsq:
                setMjVisibility(View.GONE);
                String isHaveMjSq = SharePreferenceMethodUtils.getIsHaveMJSQ();
                if (ValidateUtil.isNotNull(isHaveMjSq) && isHaveMjSq.equals("1") && !hasInitMJ) {
                    hasInitMJ = true;
                    mtmjView.initDatas(getSupportFragmentManager(), shopId + "");
                }
                mtmjView.show();
                break;
            case R.id.ll_search:
            case R.id.iv_main_right_right:
                // Both the title bar search box and the right search icon open the goods search
                // for this shop.
                JumpUtil.gotoSearchShopGoods(ShopHomeActivityV4.this, shopId + "");
                break;
        }
    }

    /**
     * Builds a WeChat mini-program message for a chat session, with the shop name as title and the
     * given page path. With an avatar URL the thumbnail is fetched on a worker thread that also
     * sends the request; otherwise the launcher icon scaled to 120x150 is used and sent here.
     */
    private void shareWexx(String shopIdParms) {

        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = "http://www.mallapp.example"; // 兼容低版本的网页链接
        miniProgramObj.miniprogramType = 0;// 正式版:0，测试版:1，体验版:2
        miniProgramObj.userName = getResources().getString(com.eltalin.common.R.string.wxapp_id);     // 小程序原始id
        miniProgramObj.path = shopIdParms;            //小程序页面路径；对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = shopName;                    // 小程序消息title
        msg.description = "小程序消息Desc";               // 小程序消息desc
        if (!TextUtils.isEmpty(imageUrl)) {
            returnBitMap(imageUrl, msg);
        } else {
            Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher);
            Bitmap bmp = Bitmap.createScaledBitmap(bitmap, 120, 150, true);
            // The original bitmap is recycled once the scaled copy exists, so only the copy is
            // turned into thumbnail bytes.
            bitmap.recycle();
            msg.thumbData = Util.bmpToByteArray(bmp, true);  // 小程序消息封面图片，小于128k


            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = "";
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;  // 目前只支持会话
            IWXAPI api = WXAPIFactory.createWXAPI(mContext, wxConfig.getWxAppId(mContext), true);
            api.sendReq(req);
        }
    }

    /**
     * Downloads the image on a new thread, scales it to 200x200 for the thumbnail and sends the
     * share request from that thread; any exception, including one from a malformed URL, is
     * printed and nothing is sent.
     */
    public void returnBitMap(final String url, final WXMediaMessage msg) {

        new Thread(new Runnable() {
            @Override
            public void run() {

                URL myFileUrl = null;
                final Bitmap[] bitmap = {null};
                try {
                    myFileUrl = new URL(url);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                try {
                    HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    InputStream is = conn.getInputStream();
                    bitmap[0] = BitmapFactory.decodeStream(is);
                    is.close();
                    // The scaled copy is made before the downloaded bitmap is recycled; the copy
                    // becomes the thumbnail bytes.
                    Bitmap bmp = Bitmap.createScaledBitmap(bitmap[0], 200, 200, true);
                    bitmap[0].recycle();
                    msg.thumbData = Util.bmpToByteArray(bmp, true);  // 小程序消息封面图片，小于128k


                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = "";
                    req.message = msg;
                    req.scene = SendMessageToWX.Req.WXSceneSession;  // 目前只支持会话
                    IWXAPI api = WXAPIFactory.createWXAPI(mContext, wxConfig.getWxAppId(mContext), true);
                    api.sendReq(req);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        }).start();

    }

    /**
     * 取消收藏
     */
    private void getLikeDel() {
        // On status 1 it marks the shop unliked, updates all three star views and posts
        // SHOP_TO_MYLIKE and LIKE_SHOP; otherwise the server error is toasted.
        ApiMineActions.getUserShopLikeDelete(shopId + "",
                new RequestCallBack<String>() {


                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {

                        CommonRequestResultBean collectionResultBean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                        if (1 == collectionResultBean.getStatus()) {
                            ToastUtil.showToast(ShopHomeActivityV4.this, com.eltalin.common.R.string.Have_been_cancelled);
                            isLike = "0";

                            EventBus.getDefault().post(new CommonEvent(CommonEventKey.SHOP_TO_MYLIKE));
                            iv_main_right_22.setImageDrawable(getResources()
                                    .getDrawable(R.drawable.icon_nav_star));
                            ivMainRight.setSelected(false);
                            ivShoucangBlack.setSelected(false);

                            EventBus.getDefault().post(new CommonEvent(CommonEventKey.LIKE_SHOP));
                        } else {
                            ToastUtil.showToast(ShopHomeActivityV4.this, collectionResultBean.getError());
                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        NetTripUtil.showFailureMessage(ShopHomeActivityV4.this,
                                com.eltalin.common.R.string.Network_connection_error);
                    }
                }
        );

    }

    private void getLikeAdd() {
        // On status 1 it marks the shop liked, updates all three star views and posts only
        // LIKE_SHOP; otherwise the server error is toasted.
        ApiMineActions.getUserShopLikeAdd(shopId + "",
                new RequestCallBack<String>() {


                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        DebugUtils.print("添加收藏" + responseInfo.result.toString());
                        CommonRequestResultBean collectionResultBean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);

                        if (1 == collectionResultBean.getStatus()) {
                            isLike = "1";

                            ToastUtil.showToast(ShopHomeActivityV4.this, com.eltalin.common.R.string.Add_success);

                            iv_main_right_22.setImageDrawable(getResources()
                                    .getDrawable(R.drawable.icon_nav_star_checked));
                            ivMainRight.setSelected(true);
                            ivShoucangBlack.setSelected(true);

                            EventBus.getDefault().post(new CommonEvent(CommonEventKey.LIKE_SHOP));

                        } else {
                            ToastUtil.showToast(ShopHomeActivityV4.this, collectionResultBean.getError());
                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        NetTripUtil.showFailureMessage(ShopHomeActivityV4.this,
                                com.eltalin.common.R.string.Network_connection_error);
                    }
                }
        );

    }

    /**
     * EventBus calls this by name on the main thread; REFRESH_SHOPCARVIEW refreshes the cart, and
     * MJVIEW_CLOSE shows the panel button again through setMjVisibility.
     */
    public void onEventMainThread(CommonEvent event) {
        int key = event.getKey();
        switch (key) {
            case CommonEventKey.REFRESH_SHOPCARVIEW:
                if (shopcarview != null) {
                    shopcarview.refresh();
                }
                break;
            case CommonEventKey.MJVIEW_CLOSE:
                setMjVisibility(View.VISIBLE);
                break;
        }
    }


    /**
     * 切换页面时同步 tab 与购物车显示
     */
    private class TabOnPageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Swipes keep the tabs in step by checking the matching radio button, which also runs the
         * tab listener, then point ScrollableLayout at the new page when it is a scrollable
         * container.
         */
        @Override
        public void onPageSelected(int position) {
            switch (position) {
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
            }
            Fragment fragment = fragments.get(position);
            if (fragment instanceof ScrollableHelper.ScrollableContainer) {
                scrollableLayout.getHelper().setCurrentScrollableContainer(((ScrollableHelper.ScrollableContainer) fragment));
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Pager pages in order; preTab adds two, initTab inserts the ordering page at 0, and
     * onPageSelected reads it by position.
     */
    List<Fragment> fragments = new ArrayList<Fragment>();

    /**
     * Back first closes the full-reduction panel if it is showing. Only this key path submits the
     * exit record and clears the stored rules; tv_back calls finish() directly, and onDestroy
     * unregisters EventBus if it is still registered.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:

                if (mtmjView != null && mtmjView.isShow()) {
                    mtmjView.hide();
                } else {
                    // The exit record holds the user name if any, the operation code, shop id and
                    // shop name, serialised to JSON and submitted through OperatingSubmitUtils.
                    OPERATING_DATA operatingData = new OPERATING_DATA();
                    if (ValidateUtil.isNotNull(userName)) {
                        operatingData.setUser(userName);
                    }
                    operatingData.setOper("qt_si");
                    operatingData.setSid(shopId);
                    operatingData.setSne(shopName);
                    String valueStr = operatingData.jsonInfo();
                    OperatingSubmitUtils operatingSubmitUtils = new OperatingSubmitUtils();
                    operatingSubmitUtils.submitData(valueStr);
                    // shopId may still be null when the Intent lacked it, so clearing the stored
                    // rules is skipped then.
                    if (shopId != null) {
                        SysDBUtils.getInstance().cleartPlatFormBeanListById(shopId);
                    }
                    //关闭事件接收器
                    EventBus.getDefault().unregister(this);
                    super.onBackPressed();
                }
                // Back is consumed in both branches; the screen closes only through
                // super.onBackPressed when the panel is not showing.
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }
}
