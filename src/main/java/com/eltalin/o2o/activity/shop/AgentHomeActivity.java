/*
 * Shows one shop's home screen: a collapsing header with banner, notice, promotions and a coupon
 * strip, above a three-page pager of goods categories, reviews and shop details, plus a cart bar
 * and favourite and share actions. onCreate reads intent extras, binds views in initView and posts
 * three parallel requests. The shop-info reply builds the pager through initTab and fills the
 * header. The promotion reply builds promotion text and caches rules through SysDBUtils, and the
 * coupon reply fills the strip. Radio clicks, the group's checked listener and the pager's page
 * listener all apply the same tab styling. onDestroy submits a visit record, clears the cached
 * rules and unregisters from EventBus.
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
import android.webkit.WebView;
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
import com.eltalin.baidushenghuo.views.RoundedImageView;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.bean.StyleSettingBean;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.common.utils.ActivityUtils;
import com.eltalin.common.utils.RichStyleUtil;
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
import com.eltalin.o2o.fragment.shop.ShopDetailFragmentV2;
import com.eltalin.o2o.fragment.shop.ShopEvaluateFragment;
import com.eltalin.o2o.fragment.shop.UbuyNewAgentShopDetailsClassFragment;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.utils.LoginUtils;
import com.eltalin.o2o.utils.NetTripUtil;
import com.eltalin.o2o.utils.OperatingSubmitUtils;
import com.eltalin.o2o.utils.StyleUtils;
import com.eltalin.o2o.widget.AgentShopRecommendView;
import com.eltalin.o2o.widget.RadioButtonWithCornerText;
import com.eltalin.o2o.widget.ShopHdItem;
import com.eltalin.o2o.widget.dialog.ShopCarDialog;
import com.eltalin.o2o.widget.meituan.shop.MeiTuanShopManJianView;
import com.eltalin.o2o.widget.shopcar.PinDanShopCarView;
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
 * Relies on the inherited mContext for resources, Glide-free conversions and the share API, and on
 * View.OnClickListener so that every clickable view in initView and initTab routes into the single
 * onClick switch.
 */
public class AgentHomeActivity extends ShopBaseActicity implements View.OnClickListener {
    /**
     * Left empty on purpose for this screen: all loading is started from the delayed runnable
     * posted at the end of onCreate, not from the base class's data hook.
     */
    @Override
    public void initData() {

    }

    /**
     * Keys for the intent extras read in onCreate. S_SHOP_ID and SQUAREID arrive as strings and
     * are parsed to numbers, I_IS_WORK is an int and D_DISTANCE_PRICE a double. The shop list
     * extra is read under the literal key "shopList", which has no constant here.
     */
    public class EXTRA_CODE {
        public static final String S_SHOP_ID = "shopId";
        public static final String S_SHOP_NAME = "shopName";
        public static final String S_IMAGE_URL = "imageUrl";
        public static final String CLICK_GOODS_CATEGORYID = "clickGoodsCategoryId";
        public static final String CLICK_GOODS_ID = "clickGoodsId";
        public static final String I_IS_WORK = "isWork";
        public static final String D_DISTANCE_PRICE = "distancePrice";
        public static final String SQUAREID = "squareId";
    }

    private LinearLayout ll_top, ll_view, ll_affiche;
    private RadioGroup rg_order;
    private RadioButton rb_demand, rb_refund_order;
    private RadioButtonWithCornerText rb_robbed_order;
    private TextView tv_shopname, tv_ps;
    private TextView marqueeTv;
    private ImageView tv_back, ivMainRight, ivMainRightRight;
    private LinearLayout llSearch;
    private TextView tvSearchContent;
    private TextView tv_off, tv_main_title;
    private WebView tv_descs;

    private ViewPager vp_content1;
    private ImageView rIv_head, iv_main_fx; //店铺头像
    private ImageView iv_main_right_22;
    private View mStatusBar;
    /**
     * These four start from the intent so the header can show something at once, and the shop-info
     * response later overwrites shopName, imageUrl and isWork with server values; affiche is only
     * filled by that response.
     */
    private String shopName = "";
    private String affiche = "";
    private String imageUrl = "";
    /**
     * Defaults to 1 when the extra is missing; getShopGame hides every promotion view when it
     * reads 0.
     */
    private int isWork = 1;
    //头部
    private RecyclerView recyclerView_redpacket_detail;

    private String clickGoodsCategoryId;
    private String clickGoodsId;
    /**
     * Stays null unless the SQUAREID extra is non-empty; when set, initView switches the cart into
     * square mode and initTab passes it to the category page as a string argument.
     */
    private Integer squareId;
    /**
     * Shop list from the "shopList" extra, handed unchanged to the category fragment's
     * constructor.
     */
    private ArrayList<ShopInfoBean.InfoBean> selectShop;

    /**
     * Stays null when the shop id extra is absent or empty, because it is only assigned after a
     * successful parse; the requests build their argument with "" + shopId.
     */
    private Long shopId;
    private AgentShopRecommendView srvGoods;

    private RelativeLayout layoutHead;
    private View vTitleBg;
    private ScrollableLayout scrollableLayout;
    private View headerView;
    private ShopCarDialog shopcardialog;
    private PinDanShopCarView shopcarview;
    private List<ShopRedPacketListBean.DataBean> shopCouponDatas;
    private SharePreferenceUtils sharePreferenceUtils;
    private MeituanShopDetailRedPacketListAdapter shopCouponAdapter; //店铺优惠券
    private Dialog shopCouponDialog;
    private Banner bannerShopbg;
    private ShadowLayout sdlAffiche;
    private FlowLayout flShophd;
    private ShadowLayout sdlShopinfo;
    private LinearLayout llShophd;
    private ImageView imgShopinfoExt;
    private FrameLayout flShopinfoPullback;
    private LinearLayout llShophdNoext;
    private LinearLayout llShophdExt;
    private WebView tvDescsExt;
    private TextView tvDescsExtflag;
    private TextView tvHdExtflag;
    private LinearLayout llShophdExtJian;
    private TextView tvShophdExtJian;
    private LinearLayout llShophdExtZeng;
    private TextView tvShophdExtZeng;
    private LinearLayout llShophdExtShou;
    private TextView tvShophdExtShou;
    private View vExtmask;
    /**
     * The very LayoutParams object held by ll_view, taken once in initView; mDelegate edits its
     * margins in place and then re-applies it with setLayoutParams so the change is laid out.
     */
    private LinearLayout.LayoutParams mListsParams;
    private LinearLayout llShophdContainer;
    private MeiTuanShopManJianView mtmjView;
    private LinearLayout llMjsq;
    private TextView tvMonthsale, tv_daodian;
    private TextView tvScore;
    /**
     * Coordinates of the last ACTION_DOWN on the shop-info card, used by its touch listener to
     * measure how far and in which direction the finger moved.
     */
    private float shopInfoRectStartY;
    private float shopInfoRectStartX;
    private ImageView ivShoucangBlack;
    private RoundedImageView rIvShoucang;
    /**
     * Collapsed height of the shop-info card, captured on the first expand; 0 means it has not
     * been measured yet, and a collapse animates back to this value.
     */
    private int shopInfoRectDefaultHeight;
    private UbuyNewAgentShopDetailsClassFragment detailsClassFragment;
    private TextView tvDesc;

    /**
     * Promotion texts for the four activity kinds, rebuilt from each promotion response and
     * combined into the expanded panel rows, the first-order row and the marquee line.
     */
    private String platformJian = "";
    private String platFirstJian = "";
    private String platformZeng = "";
    private String platFirstZeng = "";
    /**
     * Makes sure mtmjView.initDatas runs only on the first tap of the discount entry; later taps
     * only show the panel again.
     */
    private boolean hasInitMJ = false;

    // 列表上下拖动时调整顶部间距与头部透明度
    private TouchDelegate mDelegate = new TouchDelegate() {
        @Override
        protected void onTouchDone(View view, TouchDelegate.TouchOrientation orientation, float distance) {
            // Finger moving up: the list slides up by shrinking ll_view's top margin, but never
            // below the toolbar height.
            if (orientation == TouchDelegate.TouchOrientation.DOWN_2_UP) {
                // Both sides are converted to dp with the same helper so the comparison uses one
                // rounding, while the margin arithmetic below stays in pixels.
                int topMarginDp = Tools.px2dip(AgentHomeActivity.this.mContext, mListsParams.topMargin);
                int toolbarHeightDp = Tools.px2dip(AgentHomeActivity.this.mContext,
                        AgentHomeActivity.this.getResources().getDimension(R.dimen.toolbar_height));
                float toolbarHeight = AgentHomeActivity.this.getResources().getDimension(R.dimen.toolbar_height);
                float topMarginNone = AgentHomeActivity.this.getResources().getDimension(R.dimen.top_margin_none);
                // While the margin is still above the toolbar, this delegate owns the drag and
                // clears ListParentOnTouchListener.SCROLL_ENABLE so the inner list does not scroll
                // as well. Example: margin 300 px, distance 80 px, toolbar 150 px gives a new
                // margin of 220 px.
                if (topMarginDp > toolbarHeightDp) {
                    ListParentOnTouchListener.SCROLL_ENABLE = false;
                    float topMargin = mListsParams.topMargin - distance;
                    // Clamp: with margin 180 px and distance 80 px the raw 100 px would pass the
                    // toolbar, so 150 px is used instead.
                    float newMargin = topMargin < toolbarHeight ? toolbarHeight : topMargin;
                    mListsParams.setMargins(mListsParams.leftMargin, (int) newMargin,
                            mListsParams.rightMargin, mListsParams.bottomMargin);
                    ll_view.setLayoutParams(mListsParams);
                    // Header opacity follows the margin as a share of top_margin_none, so the
                    // header is opaque at the full margin and fades as the list rises over it.
                    ll_top.setAlpha(newMargin / topMarginNone);
                } else {
                    // Once the list sits at the toolbar, the header is fully hidden and scrolling
                    // is handed back to the inner list.
                    ll_top.setAlpha(0.0f);
                    ListParentOnTouchListener.SCROLL_ENABLE = true;
                }
            } else if (orientation == TouchDelegate.TouchOrientation.UP_2_DOWN) {
                float topMarginNone = AgentHomeActivity.this.getResources().getDimension(R.dimen.top_margin_none);
                ListParentOnTouchListener.SCROLL_ENABLE = false;
                float topMargin = mListsParams.topMargin + distance;
                if (topMargin > topMarginNone) {
                    topMargin = topMarginNone;
                }
                mListsParams.setMargins(mListsParams.leftMargin, (int) topMargin,
                        mListsParams.rightMargin, mListsParams.bottomMargin);
                ll_view.setLayoutParams(mListsParams);
                ll_top.setAlpha(topMargin / topMarginNone);
            } else {
                // Any other orientation hands scrolling back to the inner list, so a gesture that
                // ends without a vertical direction does not leave it locked.
                ListParentOnTouchListener.SCROLL_ENABLE = true;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onEventMainThread to receive CommonEvent posts; the matching unregister is in
        // onDestroy, and the two must stay paired or the bus keeps a reference to a finished
        // activity.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_agent_home);
        // One try covers all extras: if parsing the shop id or square id throws, the error is
        // logged and every extra read after the failing line keeps its field default.
        try {
            selectShop = getIntent().getParcelableArrayListExtra("shopList");
            // Long.parseLong throws on any non-digit text, which lands in the catch above and
            // leaves shopId null.
            if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_CODE.S_SHOP_ID))) {
                shopId = Long.parseLong(getIntent().getStringExtra(EXTRA_CODE.S_SHOP_ID));
            }
            if (ValidateUtil.isNotNull(getIntent().getStringExtra(EXTRA_CODE.SQUAREID))) {
                squareId = Integer.parseInt(getIntent().getStringExtra(EXTRA_CODE.SQUAREID));
            }
            clickGoodsCategoryId = getIntent().getStringExtra(EXTRA_CODE.CLICK_GOODS_CATEGORYID);
            clickGoodsId = getIntent().getStringExtra(EXTRA_CODE.CLICK_GOODS_ID);
            shopName = getIntent().getStringExtra(EXTRA_CODE.S_SHOP_NAME);
            imageUrl = getIntent().getStringExtra(EXTRA_CODE.S_IMAGE_URL);
            isWork = getIntent().getIntExtra(EXTRA_CODE.I_IS_WORK, 1);
            distancePrice = getIntent().getDoubleExtra(EXTRA_CODE.D_DISTANCE_PRICE, 0);
        } catch (Exception e) {
            LogUtils.eTag("Error", e.getMessage());
        }
        // Must exist before the delayed runnable fires, because the shop-info callback reads the
        // language and writes the work flag through it.
        sharePreferenceUtils = new SharePreferenceUtils(this);
        // Runs before the cleanup loop, which needs vp_content1's id to rebuild the page tags.
        initView();
        // The three pages that the system re-created (a rotation) have no cart views and no shop,
        // so they are removed before they show, and initTab gives the pager its own.
        for (int i = 0; i < 3; i++) {
            // The tag pattern is the one FragmentPagerAdapter gives its pages, pager id then
            // position; commitNow finishes the removal synchronously so the adapter set up later
            // cannot find and reuse an old instance.
            Fragment restored = getSupportFragmentManager().findFragmentByTag("android:switcher:" + vp_content1.getId() + ":" + i);
            if (restored != null) {
                getSupportFragmentManager().beginTransaction().remove(restored).commitNow();
            }
        }

        //使用Handler的postDelayed方法，延迟2毫秒执行，这样对滚动的效果无影响
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The three requests run in parallel and their replies may arrive in any order;
                // the pager and tabs only appear once the shop-info reply succeeds, because that
                // is where initTab is called.
                getShopInfo(); //获取店铺详情
                getShopGame(); //获取店铺活动
                // The coupon strip is only requested when the global coupon switch stored in
                // preferences equals "1".
                if ("1".equals(SharePreferenceMethodUtils.getHasCoupon())) {
                    getShopRedPacketList();
                }
            }
        }, 2);

    }


    /**
     * True while the shop-info card is expanded or animating toward expanded; it flips at the
     * start of each toggle, not when the animation ends.
     */
    private boolean isShopInfoExt = false;
    /**
     * Set by the promotion reply when at least one promotion tag was built; setMjVisibility keeps
     * the discount entry hidden until this is true.
     */
    private boolean isHaveMjDatas = false;


    @Override
    public void initView() {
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
        tv_descs = (WebView) findViewById(R.id.tv_descs);
        rIv_head = (ImageView) findViewById(R.id.rIv_head);
        iv_main_fx = (ImageView) findViewById(R.id.iv_main_fx);
        ll_top = (LinearLayout) findViewById(R.id.ll_top);
        ll_view = (LinearLayout) findViewById(R.id.ll_view);
        ll_affiche = (LinearLayout) findViewById(R.id.ll_affiche);
        iv_main_right_22 = (ImageView) findViewById(R.id.iv_main_right_22);
        mStatusBar = findViewById(R.id.activity_shop_home_v2_2_statusbar);
        recyclerView_redpacket_detail = (RecyclerView) findViewById(R.id.recyclerView_redpacket_detail);
        scrollableLayout = (ScrollableLayout) findViewById(R.id.scrollableLayout);
        headerView = findViewById(R.id.headerView);
        shopcardialog = (ShopCarDialog) findViewById(R.id.shopcardialog);
        shopcarview = (PinDanShopCarView) findViewById(R.id.shopcarview);
        bannerShopbg = (Banner) findViewById(R.id.banner_shopbg);
        layoutHead = (RelativeLayout) findViewById(R.id.layout_head);
        vTitleBg = findViewById(R.id.v_titleBg);
        sdlAffiche = (ShadowLayout) findViewById(R.id.sdl_affiche);
        flShophd = (FlowLayout) findViewById(R.id.fl_shophd);
        sdlShopinfo = (ShadowLayout) findViewById(R.id.sdl_shopinfo);
        llShophd = (LinearLayout) findViewById(R.id.ll_shophd);
        imgShopinfoExt = (ImageView) findViewById(R.id.img_shopinfo_ext);
        flShopinfoPullback = (FrameLayout) findViewById(R.id.fl_shopinfo_pullback);
        vExtmask = (View) findViewById(R.id.v_extmask);
        llShophdNoext = (LinearLayout) findViewById(R.id.ll_shophd_noext);
        llShophdExt = (LinearLayout) findViewById(R.id.ll_shophd_ext);
        tvDescsExt = (WebView) findViewById(R.id.tv_descs_ext);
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
        this.ivMainRight = (ImageView) findViewById(R.id.iv_main_right);
        this.ivMainRightRight = (ImageView) findViewById(R.id.iv_main_right_right);
        llSearch = (LinearLayout) findViewById(R.id.ll_search);
        tvSearchContent = (TextView) findViewById(R.id.tv_search_content);
        vSearchWidthflag = (View) findViewById(R.id.v_search_widthflag);
        iv_main_share = (ImageView) findViewById(R.id.iv_main_share);
        rIvShoucang = (RoundedImageView) findViewById(R.id.rIv_shoucang);
        tvScore = (TextView) findViewById(R.id.tv_score);
        tvMonthsale = (TextView) findViewById(R.id.tv_monthsale);
        ivShoucangBlack = (ImageView) findViewById(R.id.iv_shoucang_black);
        tvDesc = (TextView) findViewById(R.id.tv_desc);
        srvGoods = (AgentShopRecommendView) findViewById(R.id.srv_goods);
        // Gives the recommendation view the activity before any shop data exists; it receives the
        // shop through setShopInfo in the shop-info reply.
        srvGoods.setActivity(this);
        // At this point isHaveMjDatas is still false, so this call actually hides the discount
        // entry until the promotion reply reports data.
        setMjVisibility(View.VISIBLE);
        // Start state: the expanded panel is hidden and transparent, and the toolbar overlay
        // pieces are fully transparent; onScroll fades them in as the header scrolls away.
        llShophdExt.setVisibility(View.GONE);
        llShophdExt.setAlpha((float) 0.0);
        vExtmask.setAlpha((float) 0.0);
        vTitleBg.setAlpha((float) 0.0);
        mStatusBar.setAlpha((float) 0.0);
        tv_main_title.setAlpha((float) 0.0);
        llSearch.setAlpha((float) 0.0);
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
        ivShoucangBlack.setOnClickListener(this);
        iv_main_share.setOnClickListener(this);
        tv_descs.setOnClickListener(this);
        rIvShoucang.setOnClickListener(this);
        tv_back.setVisibility(View.VISIBLE);
        // Kept for mDelegate, which changes this object's top margin during drags.
        mListsParams = (LinearLayout.LayoutParams) ll_view.getLayoutParams();
        ViewGroup.LayoutParams layoutParams = mStatusBar.getLayoutParams();
        // Sizes the status-bar spacer to the device's real status bar height so the overlay
        // toolbar starts below it.
        layoutParams.height = BarUtils.getStatusBarHeight();
        mStatusBar.setLayoutParams(layoutParams);
        // Shows the name and logo passed in by the caller right away; the shop-info reply replaces
        // both when it arrives.
        if (ValidateUtil.isNotNull(shopName)) {
            this.tv_shopname.setText(shopName);
            tv_main_title.setText(shopName);
        }

        if (ValidateUtil.isNotNull(imageUrl)) {
            // DiskCacheStrategy.SOURCE stores the original download, and the no-picture drawable
            // is shown when loading fails.
            Glide.with(this).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE).error(R.drawable.icon_no_pic).into(rIv_head);
        }
        // The share icon is only revealed when the stored share switch is "1"; onClick checks the
        // same switch again to pick the mini-program share or a plain system share.
        if ("1".equals(SharePreferenceMethodUtils.getHasShareWxApp())) {
            iv_main_fx.setVisibility(View.VISIBLE);
        }
        // Read now and used only in onDestroy as the user field of the visit record.
        userName = SharePreferenceMethodUtils.getShareUserName();

        // ListParentOnTouchListener forwards ll_view's drags to mDelegate, which decides per drag
        // whether the parent margin or the inner list moves.
        ll_view.setOnTouchListener(new ListParentOnTouchListener(mDelegate));

        // In square mode the cart bar gets the square id and the cart dialog is switched into its
        // square-shop behaviour.
        if (squareId != null) {
            shopcarview.setSquareId(squareId);
            shopcardialog.setSquareShop(true);
        }

        scrollableLayout.setOnScrollListener(new ScrollableLayout.OnScrollListener() {
            public void onScroll(int currentY, int maxY) {
                // currentY below 0 is clamped to 0 and the ratio capped at 1. Example: currentY
                // 150 with maxY 300 gives 0.5.
                float progressRatio = Math.max(0, currentY);
                // maxY comes from setMaxYOffset in the post runnable below, that is the head bar
                // plus the status bar height.
                progressRatio = Math.min(1f, progressRatio / maxY);
                vTitleBg.setAlpha(progressRatio);
                mStatusBar.setAlpha(progressRatio);
                tv_main_title.setAlpha(progressRatio);
                llSearch.setAlpha(progressRatio);
                // The standalone search icon fades out as the toolbar fades in, so the two never
                // show fully at once.
                ivMainRightRight.setAlpha(1 - progressRatio);
                ViewGroup.LayoutParams params = llSearch.getLayoutParams();
                // The search box grows from zero to the width of the invisible marker view
                // vSearchWidthflag; at ratio 0.5 and a 600 px marker it is 300 px wide.
                params.width = (int) (vSearchWidthflag.getWidth() * progressRatio);
                llSearch.setLayoutParams(params);
                llSearch.setAlpha(progressRatio);

                double ln = progressRatio;
                // Past 10 % of the scroll range the standalone search icon is hidden outright,
                // since the search box has taken its place.
                if (ln > 0.1) {
                    ivMainRightRight.setVisibility(View.INVISIBLE);
                } else {
                    ivMainRightRight.setVisibility(View.VISIBLE);
                }

                // Past half the range the toolbar background is mostly opaque, so icons switch to
                // their dark versions and the favourite star moves from ivMainRight to
                // ivShoucangBlack. At exactly 0.5 the white icons remain.
                if (ln > 0.5) {
                    ivShoucangBlack.setVisibility(View.VISIBLE);
                    ivMainRight.setVisibility(View.GONE);
                    tv_back.setImageResource(R.drawable.eggla_ic_back);
                    iv_main_share.setImageResource(R.drawable.ic_fenxiang_black);
                } else {
                    ivShoucangBlack.setVisibility(View.GONE);
                    ivMainRight.setVisibility(View.VISIBLE);
                    tv_back.setImageResource(R.drawable.ic_back_white);
                    iv_main_share.setImageResource(R.drawable.ic_fenxiang_white);
                }

                // Moving the header by half the scroll distance makes it trail the content; a 200
                // px scroll shifts it 100 px.
                ViewHelper.setTranslationY(headerView, (float) (currentY * 0.5)); //同步移动headerView，达到差速动画

            }
        });

        //主要排版
        String isMTStyle = SharePreferenceMethodUtils.getIsMTStyle();
        // Both layouts show the search box, share and favourite icons; the flag "1" hides the
        // extra star iv_main_right_22, while any other value hides the toolbar title instead.
        if (ValidateUtil.isNotNull(isMTStyle) && isMTStyle.equals("1")) {
            iv_main_right_22.setVisibility(View.GONE);
            ivMainRight.setVisibility(View.VISIBLE);
            ivMainRightRight.setVisibility(View.VISIBLE);
            llSearch.setVisibility(View.VISIBLE);
            iv_main_share.setVisibility(View.VISIBLE);
        } else {
            ivMainRightRight.setVisibility(View.VISIBLE);
            ivMainRight.setVisibility(View.VISIBLE);
            tv_main_title.setVisibility(View.GONE);
            llSearch.setVisibility(View.VISIBLE);
            iv_main_share.setVisibility(View.VISIBLE);
        }
        // Tapping any promotion tag toggles the expanded shop-info panel, the same action as
        // tapping the card's other triggers.
        flShophd.setOnItemSelectListener(new FlowLayout.OnItemSelectListener() {
            @Override
            public void onItemSelect(int id, FlowLayout.ModuleImpl moduleImpl) {
                extShopInfoBlock();
            }
        });
        //设置最大偏移量
        scrollableLayout.post(new Runnable() {
            @Override
            public void run() {
                // Runs after layout so both heights are measured; the header may scroll until it
                // sits under the head bar and status bar, and onScroll reaches ratio 1 exactly
                // there.
                int dy = layoutHead.getHeight() + mStatusBar.getHeight();
                scrollableLayout.setMaxYOffset(dy);
            }
        });
        sdlShopinfo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int actionCode = motionEvent.getAction();
                if (actionCode == MotionEvent.ACTION_UP) {
                } else if (actionCode == MotionEvent.ACTION_MOVE) {
                    float x = motionEvent.getX() - shopInfoRectStartX;
                    float y = motionEvent.getY() - shopInfoRectStartY;
                    // Only while expanded, and only for a mostly vertical upward swipe of more
                    // than 30 px: a DOWN at y 500 followed by a MOVE to y 460 and x +10 collapses
                    // the card.
                    if (isShopInfoExt && Math.abs(y) > Math.abs(x) && y < -30) {
                        // extShopInfoBlock flips isShopInfoExt at once, so further MOVE events of
                        // the same swipe fail the check and do not toggle again.
                        extShopInfoBlock();
                    }
                } else if (actionCode == MotionEvent.ACTION_DOWN) {
                    shopInfoRectStartX = motionEvent.getX();
                    shopInfoRectStartY = motionEvent.getY();
                } else if (actionCode == MotionEvent.ACTION_CANCEL) {
                }
                // Returning true for ACTION_DOWN is what keeps the MOVE events of the gesture
                // coming to this listener.
                return true;
            }
        });
    }

    private void extShopInfoBlock() {
        // The first call happens while collapsed, so the height read here is the collapsed size
        // that every later collapse returns to.
        if (shopInfoRectDefaultHeight == 0) {
            shopInfoRectDefaultHeight = sdlShopinfo.getHeight();
        }
        if (isShopInfoExt) {
            // Collapsing starts from whatever height the card has now, which also covers a toggle
            // pressed while the expand animation is still running.
            int heightCurrent = sdlShopinfo.getHeight();
            int layoutHeight = shopInfoRectDefaultHeight;
            startAnim(false, heightCurrent, layoutHeight);
        } else {
            // Expands the card to the bottom of the screen: screen height 2000 px with the card's
            // top at 600 px gives a target of 1400 px.
            int locationHeight = (int) sdlShopinfo.getY();
            int screenHeight = ScreenUtils.getScreenHeight();
            int layoutHeight = screenHeight - locationHeight;
            int heightCurrent = sdlShopinfo.getHeight();
            // The outer scroll is locked while expanded; only the end of a collapse animation
            // unlocks it.
            scrollableLayout.setCanScroll(false);
            startAnim(true, heightCurrent, layoutHeight);
        }
        // Flipped before the animation finishes, so a second call mid-animation reverses direction
        // from the current height instead of waiting.
        isShopInfoExt = !isShopInfoExt;
    }

    /**
     * isExt 为 true 时展开：隐藏 shopcarview，显示 extmask 与 llShophdExt
     * 否则收起：显示 shopcarview，隐藏 extmask 与 llShophdExt
     */
    private void startAnim(boolean isExt, int heightCurrent, int layoutHeight) {
        // Animates the card's layout height between the two values over 200 ms, rewriting
        // LayoutParams on every frame.
        ValueAnimator anim = ValueAnimator.ofInt(heightCurrent, layoutHeight);
        anim.setDuration(200);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int currentValue = (int) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams params = sdlShopinfo.getLayoutParams();
                params.height = currentValue;
                sdlShopinfo.setLayoutParams(params);
                // ex is the fraction of the distance already covered. From 200 px to 800 px, a
                // frame at 500 px gives 300 / 600 = 0.5, so the cart and collapsed rows sit at
                // half opacity while the mask and expanded rows sit at half.
                float ex = (float) (Math.abs((currentValue - heightCurrent))) / (float) (Math.abs((layoutHeight - heightCurrent)));
                if (isExt) {
                    shopcarview.setAlpha((float) (1 - ex));
                    vExtmask.setAlpha(ex);
                    llShophdNoext.setAlpha(1 - ex);
                    llShophdExt.setAlpha(ex);
                } else {
                    shopcarview.setAlpha(ex);
                    vExtmask.setAlpha((float) (1 - ex));
                    llShophdNoext.setAlpha(ex);
                    llShophdExt.setAlpha(1 - ex);
                }
            }
        });
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                super.onAnimationStart(animator);
                // Views that must fade in are made visible when the animation starts; views that
                // faded out are removed in onAnimationEnd, so nothing pops before the cross-fade.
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
                super.onAnimationEnd(animation);
                if (isExt) {
                    shopcarview.setVisibility(View.GONE);
                    setMjVisibility(View.GONE);
                    flShopinfoPullback.setVisibility(View.VISIBLE);
                    llShophdNoext.setVisibility(View.GONE);
                } else {
                    // Only the end of a collapse hides the expanded rows and re-enables the outer
                    // scroll that extShopInfoBlock disabled on expand.
                    llShophdExt.setVisibility(View.GONE);
                    scrollableLayout.setCanScroll(true);
                }
            }
        });
        anim.start();
    }


    /**
     * Pages in pager order: category, reviews, shop details, matching radio buttons 0 to 2 and the
     * positions handled in onPageSelected. initTab appends without clearing.
     */
    List<Fragment> fragments = new ArrayList<>();

    /**
     * Invisible marker whose measured width is the full width the search box reaches at scroll
     * ratio 1.
     */
    private View vSearchWidthflag;

    private HomeFragmentAdapter homeFragmentAdapter;

    /**
     * 初始化TabFragment
     */
    private void initTab(boolean hasTwoClassType) {
        // Clicks go through onClick and check changes through the listener below; both apply the
        // same page, styling and cart visibility, so a tap runs that work twice with the same
        // result.
        rb_demand.setOnClickListener(this);
        rb_robbed_order.setOnClickListener(this);
        rb_refund_order.setOnClickListener(this);

        rg_order.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_demand:
                        vp_content1.setCurrentItem(0);
                        // Tab 0 keeps the cart bar and discount entry; tabs 1 and 2 hide both,
                        // because ordering only happens on the category page.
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


        // The category page receives the cart bar, cart dialog and shop list as live objects
        // through its constructor, and the rest through the argument bundle; hasSecondCategory is
        // passed as 0 whatever the shop reports.
        detailsClassFragment = new UbuyNewAgentShopDetailsClassFragment(distancePrice,
                isWork, shopcarview, shopcardialog, selectShop, shopId);
        Bundle bundleCls = new Bundle();
        bundleCls.putString("type", "1");
        if (squareId != null) {
            // The square id travels as a string argument, and only when the intent supplied one.
            bundleCls.putString("squareId", "" + squareId);
        }
        bundleCls.putLong("shopId", shopId);
        bundleCls.putInt("hasSecondCategory", 0);
        detailsClassFragment.setArguments(bundleCls);

        fragments.add(detailsClassFragment);
        fragments.add(new ShopEvaluateFragment(shopId));
        shopDetailFragmentV2 = new ShopDetailFragmentV2(shopId, distancePrice);
        fragments.add(shopDetailFragmentV2);

        //初始化适配器
        vp_content1.setAdapter(new MainFragmentAdapter(getSupportFragmentManager(), fragments));
        vp_content1.setOnPageChangeListener(new TabOnPageChangeListener());
        vp_content1.setCurrentItem(0);
        // A limit of 2 keeps all three pages alive, so switching tabs never recreates a page or
        // loses its scroll position.
        vp_content1.setOffscreenPageLimit(2);
        // ScrollableLayout asks the current container whether its list is at the top before
        // handing scrolling between header and list; the category page is the first container.
        scrollableLayout.getHelper().setCurrentScrollableContainer(detailsClassFragment);
        // Checking the first button fires the checked listener above, which applies the tab 0
        // styling and cart visibility.
        rg_order.check(R.id.rb_demand);
    }

    private class TabOnPageChangeListener implements ViewPager.OnPageChangeListener {


        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            switch (position) {
                case 0:
                    // setChecked fires the group's checked listener, whose setCurrentItem targets
                    // the page already shown, so the swipe and the radio group end in the same
                    // state.
                    rb_demand.setChecked(true);
                    rb_demand.setBackground(getResources().getDrawable(R.drawable.blue_bottom_white_bg_v2));
                    rb_robbed_order.setBackground(getResources().getDrawable(R.color.white));
                    rb_refund_order.setBackground(getResources().getDrawable(R.color.white));
                    rb_demand.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    rb_refund_order.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    rb_robbed_order.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    shopcarview.setVisibility(View.VISIBLE);
                    setMjVisibility(View.VISIBLE);
                    break;
                case 1:
                    rb_robbed_order.setChecked(true);
                    rb_demand.setBackground(getResources().getDrawable(R.color.white));
                    rb_refund_order.setBackground(getResources().getDrawable(R.color.white));
                    rb_robbed_order.setBackground(getResources().getDrawable(R.drawable.blue_bottom_white_bg_v2));
                    rb_demand.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    rb_robbed_order.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    rb_refund_order.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    shopcarview.setVisibility(View.GONE);
                    setMjVisibility(View.GONE);
                    break;
                case 2:
                    rb_refund_order.setChecked(true);
                    rb_refund_order.setBackground(getResources().getDrawable(R.drawable.blue_bottom_white_bg_v2));
                    rb_robbed_order.setBackground(getResources().getDrawable(R.color.white));
                    rb_demand.setBackground(getResources().getDrawable(R.color.white));
                    rb_demand.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    rb_refund_order.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    rb_robbed_order.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    shopcarview.setVisibility(View.GONE);
                    setMjVisibility(View.GONE);
                    break;

                default:
                    break;
            }
            // Only pages that implement ScrollableContainer become the scroll target; for any
            // other page the previous target is kept.
            if (fragments.get(position) instanceof ScrollableHelper.ScrollableContainer) {
                scrollableLayout.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) fragments.get(position));
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    private void setMjVisibility(int visibility) {
        String isHaveMJSQ = SharePreferenceMethodUtils.getIsHaveMJSQ();
        // The requested visibility applies only when the global discount switch is "1" and the
        // promotion reply found data; otherwise the entry is hidden whatever the caller asked for.
        // With the switch "1" but no data, setMjVisibility(VISIBLE) still hides it.
        if (ValidateUtil.isNotNull(isHaveMJSQ) && isHaveMJSQ.equals("1") && isHaveMjDatas) {
            llMjsq.setVisibility(visibility);
        } else {
            llMjsq.setVisibility(View.GONE);
        }
    }

    ShopDetailFragmentV2 shopDetailFragmentV2;
    /**
     * Delivery radius, delivery fee and minimum order: distancePrice comes from the intent and is
     * passed to two pages, and startfree is filled from the shop info and shown in tv_ps.
     */
    private Double withinDistance = 0.0;  //配送距离
    private Double distancePrice = 0.0;  //配送费
    private Double startfree = 0.0;  //起步价

    //获取店铺详情
    private void getShopInfo() {
        ApiHomeActions.getShopInfo("" + shopId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    LogUtils.eTag("店铺信息", responseInfo.result);
                    ShopInfoBean shopInfoBean = null;
                    // A reply that does not parse is logged and ignored: no pager, no header
                    // update and no toast.
                    try {
                        shopInfoBean = new Gson().fromJson(responseInfo.result, ShopInfoBean.class);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    if (shopInfoBean == null) {
                        return;
                    }
                    if (1 == shopInfoBean.getStatus()) {
                        if (shopInfoBean.getInfo() != null) {
                            //是否有多级分类字段
                            if (shopInfoBean.getInfo().getHasMulCategory() != null &&
                                    shopInfoBean.getInfo().getHasMulCategory() == 0) {
                                initTab(false);
                            } else {
                                initTab(true);
                            }
                            // The recommendation view receives the whole bean, including status
                            // and info.
                            srvGoods.setShopInfo(shopInfoBean);

                            if (shopInfoBean.getInfo().getShopName() != null) {
                                shopName = shopInfoBean.getInfo().getShopName();
                            }

                            if (shopInfoBean.getInfo().getStartFree() != null) {
                                startfree = shopInfoBean.getInfo().getStartFree();
                            }
                            // Any like value other than 0 is shown as liked and normalised to "1",
                            // so onClick's switch always sees "0" or "1" after this reply.
                            isLike = String.valueOf(shopInfoBean.getInfo().getIsLike());
                            if ("0".equalsIgnoreCase(String.valueOf(shopInfoBean.getInfo().getIsLike()))) {
                                isLike = "0";
                                iv_main_right_22.setImageDrawable(getResources().getDrawable(R.drawable.icon_nav_star));
                                ivMainRight.setSelected(false);
                                ivShoucangBlack.setSelected(false);
                                rIvShoucang.setImageResource(R.drawable.svg_shoucang_accent);
                            } else {
                                isLike = "1";
                                ivMainRight.setSelected(true);
                                ivShoucangBlack.setSelected(true);
                                rIvShoucang.setImageResource(R.drawable.svg_shoucangselect_accent);
                                iv_main_right_22.setImageDrawable(getResources().getDrawable(R.drawable.icon_nav_star_checked));
                            }
                            //语言
                            String language1 = sharePreferenceUtils.getString("sameLanguage", "cn");
                            // Any stored language other than "cn" reads the multi-language JSON
                            // fields through LanguageUtils; a missing setting defaults to "cn" and
                            // uses the plain fields.
                            if (!TextUtils.isEmpty(language1) && !language1.equals("cn")) {
                                shopName = LanguageUtils.getGsonString(shopInfoBean.getInfo().getShopNameLang(), mContext);
                                affiche = LanguageUtils.getGsonString(shopInfoBean.getInfo().getAfficheLang(), mContext);
                            } else {
                                shopName = shopInfoBean.getInfo().getShopName();
                                affiche = shopInfoBean.getInfo().getAffiche();
                            }
                            //店铺简介按语言显示
                            try {
                                if (!"cn".equals(language1)) {
                                    String desc = LanguageUtils.getGsonString(shopInfoBean.getInfo().getDescsLang(), AgentHomeActivity.this);
                                    if (ValidateUtil.isNotNull(desc)) {
                                        tvDesc.setVisibility(View.VISIBLE);
                                        tvDesc.setText(desc);
                                    } else {
                                        tvDesc.setVisibility(View.GONE);
                                    }
                                } else {
                                    if (ValidateUtil.isNotNull(shopInfoBean.getInfo().getDescs())) {
                                        tvDesc.setVisibility(View.VISIBLE);
                                        tvDesc.setText(shopInfoBean.getInfo().getDescs());
                                    } else {
                                        tvDesc.setVisibility(View.GONE);
                                    }
                                }
                            } catch (Exception e) {
                            }
                            // A positive review count becomes a badge on the reviews tab; a null
                            // or zero count clears it.
                            if (shopInfoBean.getInfo().getTotalCommentCount() != null && shopInfoBean.getInfo().getTotalCommentCount().intValue() > 0) {
                                rb_robbed_order.setCountNumText(shopInfoBean.getInfo().getTotalCommentCount() + "", 10);
                            } else {
                                rb_robbed_order.setCountNumText(null, 0);
                            }
                            tv_shopname.setText(shopName);
                            tv_main_title.setText(shopName);
                            imageUrl = shopInfoBean.getInfo().getImageUrl();
                            isWork = shopInfoBean.getInfo().getIsWork();
                            if (shopInfoBean.getInfo().getWithinDistance() != null && shopInfoBean.getInfo().getWithinDistance() > 0) {
                                withinDistance = shopInfoBean.getInfo().getWithinDistance();
                            }
                            // The work flag is also written to preferences under "useriswork",
                            // where other screens can read it.
                            sharePreferenceUtils.putInt("useriswork", isWork);
                            Glide.with(AgentHomeActivity.this).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .error(R.drawable.icon_no_pic).into(rIv_head);
                            // Tries the shop's large image first; setShopTopBanner falls back to
                            // the banner request when it is empty or fails to load.
                            setShopTopBanner(shopInfoBean.getInfo().getImageUrlB());
                            if (ValidateUtil.isNotNull(affiche)) {
                                // The notice is HTML, so it is wrapped in a full page and loaded
                                // into both the collapsed and the expanded web views with a null
                                // base URL.
                                String afficheSrcContent = getFormatHtmlData(affiche);
                                tvDescsExt.loadDataWithBaseURL(null, afficheSrcContent,
                                        "text/html", "utf-8", null);
                                tv_descs.loadDataWithBaseURL(null, afficheSrcContent,
                                        "text/html", "utf-8", null);
                                tvDescsExtflag.setVisibility(View.VISIBLE);
                            } else {
                                tvDescsExtflag.setVisibility(View.GONE);
                            }

                            // The check is written as 1 minus the flag equals 0, so only a
                            // delivery flag of exactly 1 shows the fee text; anything else hides
                            // it.
                            if (shopInfoBean.getInfo().getIsPeiSong() != null && 1 - shopInfoBean.getInfo().getIsPeiSong() == 0) {
                                String shopDeliveryPriceType = SharePreferenceMethodUtils.getShopDeliveryPriceType();
                                Double hdAwardLess = 0.0;

                                // The fee defaults to the distance-based amount and is replaced by
                                // the fixed cost when the stored pricing type is "3".
                                Double startFee = shopInfoBean.getInfo().getYunfei(); //按距离计算
                                if (!TextUtils.isEmpty(shopDeliveryPriceType) && shopDeliveryPriceType.equals("3")) {
                                    //按照固定金额
                                    startFee = shopInfoBean.getInfo().getFixedCost();
                                }

                                if (shopInfoBean.getInfo().getFreeYunFei() != null && shopInfoBean.getInfo().getFreeYunFeiMoney() != null) {
                                    // A free threshold of -1 together with a positive
                                    // free-delivery flag shows the free-delivery label after the
                                    // minimum order.
                                    if (shopInfoBean.getInfo().getFreeYunFeiMoney() == -1 &&
                                            shopInfoBean.getInfo().getFreeYunFei() != null && shopInfoBean.getInfo().getFreeYunFei() > 0) {
                                        tv_ps.setText(String.valueOf(startfree) + AgentHomeActivity.this.getResources().
                                                getString(com.eltalin.common.R.string.charging_fee) + "/" +
                                                AgentHomeActivity.this.getResources().
                                                        getString(com.eltalin.common.R.string.Free_distribution));
                                    } else if (shopInfoBean.getInfo().getFreeYunFeiMoney() != -1) {
                                        // When the fee is at least the threshold amount the shown
                                        // fee is reduced by it: a fee of 5 with a threshold amount
                                        // of 3 shows 2.
                                        if (startFee >= shopInfoBean.getInfo().getFreeYunFeiMoney()) { // 设置免配送费价格
                                            hdAwardLess = JYMathDoubleUtils.sub(startFee,
                                                    shopInfoBean.getInfo().getFreeYunFeiMoney());
                                            tv_ps.setText(String.valueOf(startfree) + AgentHomeActivity.this.getResources().
                                                    getString(com.eltalin.common.R.string.charging_fee) + "/" +
                                                    AgentHomeActivity.this.getResources().
                                                            getString(com.eltalin.common.R.string.Delivery_Fee) + AgentHomeActivity.
                                                    this.getResources().getString(com.eltalin.common.R.string.currency) + hdAwardLess);
                                        } else {
                                            tv_ps.setText(String.valueOf(startfree) + AgentHomeActivity.this.getResources().
                                                    getString(com.eltalin.common.R.string.charging_fee) + "/" +
                                                    AgentHomeActivity.this.getResources().
                                                            getString(com.eltalin.common.R.string.Delivery_Fee) +
                                                    AgentHomeActivity.this.getResources().
                                                            getString(com.eltalin.common.R.string.currency) + startFee);
                                        }
                                    } else {
                                        tv_ps.setText(String.valueOf(startfree) + AgentHomeActivity.this.getResources().
                                                getString(com.eltalin.common.R.string.charging_fee) + "/" +
                                                AgentHomeActivity.this.getResources().
                                                        getString(com.eltalin.common.R.string.Delivery_Fee) +
                                                AgentHomeActivity.this.getResources().
                                                        getString(com.eltalin.common.R.string.currency) + startFee);
                                    }
                                } else {
                                    // Without both free-delivery fields the full fee is shown.
                                    tv_ps.setText(String.valueOf(startfree) + AgentHomeActivity.this.getResources().
                                            getString(com.eltalin.common.R.string.charging_fee) + "/" +
                                            AgentHomeActivity.this.getResources().
                                                    getString(com.eltalin.common.R.string.Delivery_Fee) +
                                            AgentHomeActivity.this.getResources().
                                                    getString(com.eltalin.common.R.string.currency) + startFee);
                                }
                            } else { //不配送
                                tv_ps.setVisibility(View.GONE);
                            }
                            //销量，评分等
                            tvScore.setText(GetTextUtil.getResText(AgentHomeActivity.this,
                                    com.eltalin.common.R.string.evaluate)
                                    + (shopInfoBean.getInfo().getScore() != null ? shopInfoBean.getInfo().getScore() : 5) + "");
                            String isShowSales = SharePreferenceMethodUtils.getIsShowSales();
                            String hasShowSellCount = SharePreferenceMethodUtils.getHasShowSellCount();

                            int showOrderCount = 0;
                            // The extra display count is added only when the stored
                            // show-sell-count switch is "1"; otherwise it stays 0.
                            if (shopInfoBean.getInfo().getShowOrderCounts() != null && "1".equals(hasShowSellCount)) {
                                showOrderCount = shopInfoBean.getInfo().getShowOrderCounts();
                            }
                            if (ValidateUtil.isNotNull(isShowSales) && isShowSales.equals("1")) {
                                String resText = "";
                                // Monthly orders 12 plus a display count of 30 shows 42; with 0
                                // monthly orders only the display count is shown.
                                if (shopInfoBean.getInfo().getMonthOrderCount() != 0) {
                                    int allnums = shopInfoBean.getInfo().getMonthOrderCount() + showOrderCount;
                                    resText = GetTextUtil.getResText(AgentHomeActivity.this,
                                            com.eltalin.common.R.string.Sales_volume_month) + allnums;
                                    tvMonthsale.setText(resText);
                                } else {
                                    resText = GetTextUtil.getResText(AgentHomeActivity.this,
                                            com.eltalin.common.R.string.Sales_volume_month) + showOrderCount;
                                    tvMonthsale.setText(resText);
                                }
                                tvMonthsale.setVisibility(View.VISIBLE);
                            } else {
                                tvMonthsale.setVisibility(View.GONE);
                            }

                            // Both pages were just created by initTab in this same callback, so
                            // the null checks only matter if the pager was not built.
                            if (shopDetailFragmentV2 != null) {
                                shopDetailFragmentV2.showShopInfo(shopInfoBean.getInfo());
                            }

                            if (null != detailsClassFragment) {
                                detailsClassFragment.initShopInfo(shopInfoBean.getInfo());
                            }
                        }
                    } else {
                        ToastUtil.showToast(AgentHomeActivity.this, shopInfoBean.getError());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A network failure only shows a toast; the pager is not built, so the screen
                // keeps the intent's name and logo with no tabs.
                NetTripUtil.showFailureMessage(AgentHomeActivity.this, com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    private String getFormatHtmlData(String bodyHTML) {
        // The viewport fixes the width to the device and disables zoom, and the style rules force
        // images and video to full width with zero margins so rich notice content fits the narrow
        // web view.
        String head = "<head>"
                + "<meta name=\"viewport\" " +
                "content=\"width=device-width, initial-scale=1.0, " +
                "user-scalable=no\"> "
                + "<style>html{max-width: 100%; width:100%; height:auto;margin:0px;}" +
                "body{max-width: 100%; width:100%; height:auto;margin:0px;padding:0px}" +
                "img{max-width: 100%; width:100%; height:auto;margin:0px;}" +
                "video{max-width: 100%; width:100%;height:auto;margin:0px;}" +
                "p{margin:0px;}" +
                RichStyleUtil.getRichCss() +
                "</style></head>";
        // The body carries the class names ql-editor and ql-container so that style rules written
        // for those classes in the appended rich CSS apply to the notice markup.
        String htmlCode = "<html>" + head + "<body class='ql-editor ql-container'>" + bodyHTML + "</body></html>";
        return htmlCode;
    }
    protected void setShopTopBanner(String imageUrlB) {
        // An empty large image URL goes straight to the banner request; otherwise the image is
        // preloaded first.
        if (ValidateUtil.isNull(imageUrlB)) {
            getShopTopBanner();
        } else { //大图存在
            Glide.with(this).load(imageUrlB).asBitmap().listener(new RequestListener<String, Bitmap>() {
                @Override
                public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                    // Loading failed, so the banner list from the server is used instead;
                    // returning false lets Glide continue its normal error handling.
                    getShopTopBanner();
                    return false;
                }
                @Override
                public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    // The image loaded, so the banner shows just that one picture.
                    List<String> datas = new ArrayList<>();
                    datas.add(imageUrlB);
                    initBannerSetting(datas);
                    return false;
                }
            }).preload();
        }
        return;
    }

    private void getShopTopBanner() {
        // One list shared by both callbacks, which each fill it and hand it to initBannerSetting
        // exactly once.
        List<String> datas = new ArrayList<>();
        ApiHomeActions.getShopTopBanner("" + shopId, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("请求店铺banner", responseInfo.result);
                ShopTopBannerBean bean = new Gson().fromJson(responseInfo.result, ShopTopBannerBean.class);
                if (bean != null && bean.getStatus() != null && 1 == bean.getStatus()) {
                    // A non-empty banner list is used as is, skipping null entries; an empty list
                    // falls back to the shop logo.
                    if (ValidateUtil.isAbsList(bean.getData())) {
                        for (int i = 0; i < bean.getData().size(); i++) {
                            ShopTopBannerBean.DataBean dataBean = bean.getData().get(i);
                            if (dataBean != null) {
                                datas.add(dataBean.getImageUrl());
                            }
                        }
                    } else {
                        if (ValidateUtil.isNotNull(imageUrl)) {
                            datas.add(imageUrl);
                        }
                    }
                    initBannerSetting(datas);
                } else {
                    // A failed status also falls back to the logo, then shows the server's error
                    // text when it sent one. With no logo the banner gets an empty list.
                    if (ValidateUtil.isNotNull(imageUrl)) {
                        datas.add(imageUrl);
                    }
                    initBannerSetting(datas);
                    if (bean != null && bean.getError() != null) {
                        ToastUtil.showToast(AgentHomeActivity.this, bean.getError());
                    }
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                if (ValidateUtil.isNotNull(imageUrl)) {
                    datas.add(imageUrl);
                }
                // A network failure falls back to the logo as well before the toast.
                initBannerSetting(datas);
                NetTripUtil.showFailureMessage(AgentHomeActivity.this, com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    private void initBannerSetting(List<String> datas) {
        // Loader, indicator and images are set on every call, so a later call replaces the
        // pictures rather than adding to them.
        bannerShopbg.setImageLoader(new GlideImageLoader());
        bannerShopbg.setIndicatorGravity(BannerConfig.CENTER);
        //轮播间隔5秒
        bannerShopbg.setDelayTime(5000);
        //设置轮播图片
        bannerShopbg.setImages(datas);
        //判断页面是否销毁
        if (!ActivityUtils.isDestroy(this)) {
            bannerShopbg.start();
        } else {
            bannerShopbg.stopAutoPlay();
        }
    }

    //获取店铺活动
    private void getShopGame() {
        ApiHomeActions.getShopGame("" + shopId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("店铺活动", responseInfo.result);
                ShopGameBeanV2 shopGameBean = new Gson().fromJson(responseInfo.result, ShopGameBeanV2.class);
                // One pass over the activities builds the display texts and tags; a second pass
                // below builds the rule records for the cache.
                if (1 == shopGameBean.getStatus()) {
                    String hdAwardMore = GetTextUtil.getResText(AgentHomeActivity.this, com.eltalin.common.R.string.Satisfy);
                    String hdAwardGift = GetTextUtil.getResText(AgentHomeActivity.this, com.eltalin.common.R.string.Gift);
                    List<ShopDetailsHD> dataHds = new ArrayList<>();
                    // The accumulators are not reset per activity, so two active activities of the
                    // same kind end up in one combined text.
                    String hdJian = "";
                    String hdZeng = "";
                    String hdJianFirst = "";
                    String hdZengFirst = "";
                    for (int i = 0; i < shopGameBean.getData().size(); i++) {
                        if (shopGameBean.getData().get(i) != null) {
                            // Activities whose window does not contain the current time are
                            // skipped: a start after now or an end before now.
                            Long currentTime = Long.parseLong(DateTimeUtils.timeStamp());
                            if (shopGameBean.getData().get(i).getStartTime() > currentTime ||
                                    shopGameBean.getData().get(i).getEndTime() < currentTime) {
                                continue;
                            }
                            if (1 == shopGameBean.getData().get(i).getGameType()) {  //满减
                                // Each rule becomes one phrase "Satisfy amount Less award " built
                                // from the string resources, with numbers formatted by
                                // StringUtils.getTrimDouble; the phrase is added to the running
                                // text and as a separate tag.
                                for (int j = 0; shopGameBean.getData().get(i).getRuleList() != null && j < shopGameBean.getData().get(i).getRuleList().size(); j++) {
                                    if (shopGameBean.getData().get(i).getRuleList().get(j) != null) {  //满300减30；满500减50；
                                        String hdAwardMoreMoney = StringUtils.getTrimDouble(shopGameBean.getData().get(i).
                                                getRuleList().get(j).getRang());
                                        String hdAwardLess = StringUtils.getTrimDouble(shopGameBean.getData().get(i).
                                                getRuleList().get(j).getAward());
                                        String info = hdAwardMore + hdAwardMoreMoney +
                                                GetTextUtil.getResText(AgentHomeActivity.this, com.eltalin.common.R.string.Less) +
                                                hdAwardLess + " ";
                                        hdJian = hdJian + info;
                                        if (ValidateUtil.isNotNull(info)) {
                                            dataHds.add(new ShopDetailsHD(info));
                                        }
                                    }
                                }
                                // The expanded reduction row appears as soon as any reduction text
                                // exists and is hidden when this activity produced none.
                                if (!TextUtils.isEmpty(hdJian)) {
                                    platformJian = hdJian;
                                    llShophdExtJian.setVisibility(View.VISIBLE);
                                    tvShophdExtJian.setText(platformJian);
                                } else {
                                    platformJian = "";
                                    llShophdExtJian.setVisibility(View.GONE);
                                }

                            } else if (2 == shopGameBean.getData().get(i).getGameType()) {  //满赠
                                for (int j = 0; shopGameBean.getData().get(i).getRuleList() != null && j < shopGameBean.getData().get(i).getRuleList().size(); j++) {
                                    if (shopGameBean.getData().get(i).getRuleList().get(j) != null) {  //满100送糖果；满300送百草味；
                                        String hdAwardZengMoney = StringUtils.getTrimDouble(shopGameBean.getData().get(i).
                                                getRuleList().get(j).getRang());
                                        // Gift phrases name the gift goods when the rule carries
                                        // goods info, otherwise they end straight after the gift
                                        // label; each phrase ends with a comma.
                                        String info = hdAwardMore +
                                                hdAwardZengMoney + hdAwardGift +
                                                (null != shopGameBean.getData().get(i).getRuleList().get(j).getGoodsInfo() ? shopGameBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getName() : "") + ",";
                                        hdZeng = hdZeng + info;
                                        if (ValidateUtil.isNotNull(info)) {
                                            dataHds.add(new ShopDetailsHD(info));
                                        }
                                    }
                                }
                                if (!TextUtils.isEmpty(hdZeng)) {
                                    platformZeng = hdZeng;
                                    // Gift promotions also reveal the notice row here, though the
                                    // final visibility block below hides it again when any
                                    // promotion text exists.
                                    ll_affiche.setVisibility(View.VISIBLE);
                                    sdlAffiche.setVisibility(View.VISIBLE);
                                    llShophdExtZeng.setVisibility(View.VISIBLE);
                                    tvShophdExtZeng.setText(platformZeng);
                                } else {
                                    platformZeng = "";
                                    llShophdExtZeng.setVisibility(View.GONE);
                                }
                            } else if (3 == shopGameBean.getData().get(i).getGameType()) {  //首单立减
                                for (int j = 0; shopGameBean.getData().get(i).getRuleList() != null && j < shopGameBean.getData().get(i).getRuleList().size(); j++) {
                                    if (shopGameBean.getData().get(i).getRuleList().get(j) != null) {
                                        String hdAwardMoreMoney = StringUtils.getTrimDouble(shopGameBean.getData().get(i).
                                                getRuleList().get(j).getRang());
                                        String hdAwardLess = StringUtils.getTrimDouble(shopGameBean.getData().get(i).
                                                getRuleList().get(j).getAward());
                                        // First-order phrases use their own resource prefix
                                        // instead of "Satisfy".
                                        String info = GetTextUtil.getResText(AgentHomeActivity.this, com.eltalin.soudian.R.string.First_order_full) +
                                                hdAwardMoreMoney +
                                                GetTextUtil.getResText(AgentHomeActivity.this, com.eltalin.common.R.string.Less) +
                                                hdAwardLess + " ";
                                        hdJianFirst = hdJianFirst + info;
                                        if (ValidateUtil.isNotNull(info)) {
                                            dataHds.add(new ShopDetailsHD(info));
                                        }
                                    }
                                }
                                if (!TextUtils.isEmpty(hdJianFirst)) {
                                    platFirstJian = hdJianFirst;
                                } else {
                                    platFirstJian = "";
                                }

                            } else if (4 == shopGameBean.getData().get(i).getGameType()) {  //首单赠
                                for (int j = 0; shopGameBean.getData().get(i).getRuleList() != null && j < shopGameBean.getData().get(i).getRuleList().size(); j++) {
                                    if (shopGameBean.getData().get(i).getRuleList().get(j) != null) {
                                        String hdAwardZengMoney = StringUtils.getTrimDouble(shopGameBean.getData().get(i).
                                                getRuleList().get(j).getRang());
                                        String info = hdAwardMore +
                                                hdAwardZengMoney + hdAwardGift +
                                                (null != shopGameBean.getData().get(i).getRuleList().get(j).getGoodsInfo() ? shopGameBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getName() : "") + ",";
                                        hdZengFirst = hdZengFirst + info;
                                        if (ValidateUtil.isNotNull(info)) {
                                            dataHds.add(new ShopDetailsHD(info));
                                        }
                                    }
                                }
                                if (!TextUtils.isEmpty(hdZengFirst)) {
                                    platFirstZeng = hdZengFirst;
                                    ll_affiche.setVisibility(View.VISIBLE);
                                    sdlAffiche.setVisibility(View.VISIBLE);
                                } else {
                                    platFirstZeng = "";
                                }
                            }
                            // Runs after every active activity, so the first-order row tracks the
                            // texts built so far; both parts are joined with ";" even when one of
                            // them is empty.
                            if (ValidateUtil.isNull(platFirstJian) && ValidateUtil.isNull(platFirstZeng)) {
                                llShophdExtShou.setVisibility(View.GONE);
                            }
                            if (ValidateUtil.isNotNull(platFirstJian) || ValidateUtil.isNotNull(platFirstZeng)) {
                                llShophdExtShou.setVisibility(View.VISIBLE);
                                tvShophdExtShou.setText(platFirstJian + ";" + platFirstZeng);
                            }
                        }
                    }
                    // Platform-wide rules are read from SysDBUtils under id -1; only the first
                    // entry is used, and its phrase is appended to the shop's reduction text and
                    // tags.
                    List<GameRuleBean> gameFormMTList = SysDBUtils.getInstance().getPlatFormBeanList(-1L);
                    if (ValidateUtil.isAbsList(gameFormMTList)) {
                        if (gameFormMTList.get(0) != null) {
                            String hdAwardMoreMoney = StringUtils.getTrimDouble(gameFormMTList.get(0).getRang());
                            String hdAwardLess = StringUtils.getTrimDouble(gameFormMTList.get(0).getAward());
                            String info = GetTextUtil.getResText(AgentHomeActivity.this, com.eltalin.common.R.string.Satisfy) + hdAwardMoreMoney +
                                    GetTextUtil.getResText(AgentHomeActivity.this, com.eltalin.common.R.string.Less) +
                                    hdAwardLess + " ";
                            hdJian = hdJian + info;
                            dataHds.add(new ShopDetailsHD(info));
                            if (ValidateUtil.isNotNull(hdJian)) {
                                platformJian = hdJian;
                                llShophdExtJian.setVisibility(View.VISIBLE);
                                tvShophdExtJian.setText(platformJian);
                            } else {
                                platformJian = "";
                                llShophdExtJian.setVisibility(View.GONE);
                            }
                        }
                    }
                    // This reads isWork as it stands when the reply arrives: the intent value, or
                    // the server value if the shop-info reply came first. A closed shop hides
                    // every promotion view and the discount entry.
                    if (isWork == 0) {
                        ll_affiche.setVisibility(View.GONE);
                        sdlAffiche.setVisibility(View.GONE);
                        flShophd.setVisibility(View.GONE);
                        isHaveMjDatas = false;
                        setMjVisibility(View.GONE);
                        llShophd.setVisibility(View.GONE);
                        llShophdContainer.setVisibility(View.GONE);
                    } else {
                        // When any promotion text exists the tag row replaces the notice row; with
                        // none, the views keep their current visibility.
                        if (!TextUtils.isEmpty(platformZeng) ||
                                !TextUtils.isEmpty(platformJian) ||
                                !TextUtils.isEmpty(platFirstJian) ||
                                !TextUtils.isEmpty(platFirstZeng)) {
                            ll_affiche.setVisibility(View.GONE);
                            sdlAffiche.setVisibility(View.GONE);
                            flShophd.setVisibility(View.VISIBLE);
                            // isHaveMjDatas must be set before setMjVisibility, which reads it to
                            // decide whether the discount entry may show.
                            if (ValidateUtil.isAbsList(dataHds)) {
                                isHaveMjDatas = true;
                                setMjVisibility(View.VISIBLE);
                            } else {
                                isHaveMjDatas = false;
                                setMjVisibility(View.GONE);
                            }
                            llShophd.setVisibility(View.VISIBLE);
                            llShophdContainer.setVisibility(View.VISIBLE);
                            // ShopHdItem is the item view class FlowLayout creates for each tag.
                            flShophd.setDatas(dataHds, ShopHdItem.class);
                            // The four texts are repeated four times, giving the marquee one long
                            // single line to scroll through.
                            marqueeTv.setText(platformZeng + " " +
                                    platformJian + platFirstJian + " " + platFirstZeng + platformZeng + " " +
                                    platformJian + platFirstJian + " " + platFirstZeng + platformZeng + " " +
                                    platformJian + platFirstJian + " " + platFirstZeng + platformZeng + " " +
                                    platformJian + platFirstJian + " " + platFirstZeng);
                            //获取焦点
                            marqueeTv.setEllipsize(TextUtils.TruncateAt.MARQUEE);//跑马灯效果必须设置
                            marqueeTv.setSingleLine(true);//单行显示
                            // A TextView marquee only runs while the view is selected and on a
                            // single line, so setSelected(true) is what starts the scrolling.
                            marqueeTv.setSelected(true);
                            marqueeTv.setFocusable(true);
                            marqueeTv.setFocusableInTouchMode(true);
                        }
                    }

                    List<GameRuleBean> mGameRuleBeanList = new ArrayList<>();
                    for (int i = 0; i < shopGameBean.getData().size(); i++) {
                        if (shopGameBean.getData().get(i) != null) {
                            // Same time window as the first pass, using the system clock in
                            // milliseconds.
                            Long currentTime = System.currentTimeMillis();
                            if (shopGameBean.getData().get(i).getStartTime() > currentTime ||
                                    shopGameBean.getData().get(i).getEndTime() < currentTime) {
                                continue;
                            }
                            for (int j = 0; shopGameBean.getData().get(i).getRuleList() != null && j < shopGameBean.getData().get(i).getRuleList().size(); j++) {
                                if (shopGameBean.getData().get(i).getRuleList().get(j) != null) {
                                    // One record per rule, copying the activity's fields and the
                                    // rule's amounts; goods fields are copied only when the rule's
                                    // goods has a name.
                                    GameRuleBean mGameRuleBean = new GameRuleBean();
                                    mGameRuleBean.sethId(shopGameBean.getData().get(i).getId());
                                    mGameRuleBean.setBossType(shopGameBean.getData().get(i).getBossType());
                                    mGameRuleBean.setGameType(shopGameBean.getData().get(i).getGameType());
                                    mGameRuleBean.setStartTime(shopGameBean.getData().get(i).getStartTime());
                                    mGameRuleBean.setEndTime(shopGameBean.getData().get(i).getEndTime());
                                    mGameRuleBean.setCanEnjoyTimes(shopGameBean.getData().get(i).getCanEnjoyTimes());
                                    mGameRuleBean.setHname(shopGameBean.getData().get(i).getName());
                                    mGameRuleBean.setHdescs(shopGameBean.getData().get(i).getDescs());
                                    mGameRuleBean.setHnote(shopGameBean.getData().get(i).getNote());
                                    mGameRuleBean.setShopId(shopId);
                                    if (shopGameBean.getData().get(i).getRuleList() != null && shopGameBean.getData().get(i).getRuleList().get(j) != null) {
                                        mGameRuleBean.setgId(shopGameBean.getData().get(i).getRuleList().get(j).getId());
                                        mGameRuleBean.setGname(shopGameBean.getData().get(i).getRuleList().get(j).getName());
                                        mGameRuleBean.setRang(shopGameBean.getData().get(i).getRuleList().get(j).getRang());
                                        mGameRuleBean.setAward(shopGameBean.getData().get(i).getRuleList().get(j).getAward());
                                        mGameRuleBean.setGoodsId(shopGameBean.getData().get(i).getRuleList().get(j).getGoodsId());
                                        if (shopGameBean.getData().get(i).getRuleList().get(j).getGoodsInfo() != null &&
                                                shopGameBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getName() != null) {
                                            mGameRuleBean.setsId(shopGameBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getId());
                                            mGameRuleBean.setSname(shopGameBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getName());
                                            mGameRuleBean.setSdescs(shopGameBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getDescs());
                                            mGameRuleBean.setPrice(shopGameBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getPrice());
                                            mGameRuleBean.setOriginalPrice(shopGameBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getOriginalPrice());
                                            mGameRuleBean.setImageUrl(shopGameBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getImageUrl());

                                        }
                                    }
                                    mGameRuleBeanList.add(mGameRuleBean);
                                }
                            }
                        }
                    }
                    if (mGameRuleBeanList.size() > 0) {
                        // The shop's cached rules are cleared and rewritten on every successful
                        // reply, and only cleared when no active rule exists; onDestroy clears
                        // them again.
                        SysDBUtils.getInstance().cleartPlatFormBeanListById(shopId);
                        SysDBUtils.getInstance().savePlatFormBeanList(mGameRuleBeanList);
                    } else {
                        SysDBUtils.getInstance().cleartPlatFormBeanListById(shopId);
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                NetTripUtil.showFailureMessage(AgentHomeActivity.this, com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }


    protected void getShopRedPacketList() {
        // The strip scrolls horizontally; disabling nested scrolling keeps it out of the nested
        // scroll chain of its ancestors. These lines run again on each reload after claiming a
        // coupon.
        LinearLayoutManager mLayoutManagerCoupon = new LinearLayoutManager(mContext);
        mLayoutManagerCoupon.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView_redpacket_detail.setLayoutManager(mLayoutManagerCoupon);
        recyclerView_redpacket_detail.setNestedScrollingEnabled(false);
        //优惠券
        ApiHomeActions.getShopRedPacketList("" + shopId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                ShopRedPacketListBean dataBeans = new Gson().fromJson(responseInfo.result, ShopRedPacketListBean.class);
                if (1 == dataBeans.getStatus()) {
                    // A non-empty list fills the strip and is kept in shopCouponDatas for the
                    // dialog; an empty list or an error status hides the strip.
                    if (dataBeans.getData() != null && dataBeans.getData().size() > 0) {
                        shopCouponDatas = dataBeans.getData();
                        initCouponAdapter(shopCouponDatas);
                    } else {
                        recyclerView_redpacket_detail.setVisibility(View.GONE);  //隐藏领取红包按钮
                    }
                } else {
                    if (dataBeans.getError() != null) {
                        ToastUtil.showToast(AgentHomeActivity.this, dataBeans.getError());
                    }
                    recyclerView_redpacket_detail.setVisibility(View.GONE); //隐藏领取红包按钮
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A network failure only shows a toast and leaves the strip as it was.
                NetTripUtil.showFailureMessage(AgentHomeActivity.this, com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    private void initCouponAdapter(List<ShopRedPacketListBean.DataBean> shopCouponDatas) {
        //排序
        Collections.sort(shopCouponDatas);
        List<ShopRedPacketListBean.DataBean> shopCouponDatasToShow = new ArrayList<>();
        // The strip shows only the first coupon after sorting; callers pass only non-empty lists,
        // so index 0 exists.
        shopCouponDatasToShow.add(shopCouponDatas.get(0));
        // The adapter is created once; later reloads only swap its data, and the strip is made
        // visible only on creation and only when the coupon switch is "1".
        if (shopCouponAdapter == null) {
            shopCouponAdapter = new MeituanShopDetailRedPacketListAdapter(this, shopCouponDatasToShow);
            if ("1".equals(SharePreferenceMethodUtils.getHasCoupon())) {
                recyclerView_redpacket_detail.setVisibility(View.VISIBLE); //默认显示
            }
            recyclerView_redpacket_detail.setAdapter(shopCouponAdapter);
        } else {
            shopCouponAdapter.setData(shopCouponDatasToShow);
        }

        // The listener is replaced on every call. Only coupons with a split flag of 0 open the
        // dialog, which lists all coupons and claims the one picked by its id.
        shopCouponAdapter.setOnItemClickListener(new MeituanShopDetailRedPacketListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, ShopRedPacketListBean.DataBean data, int position) {
                if (data.getIsSplit() != null && (data.getIsSplit() == 0)) { //不分裂红包
                    shopCouponDialog = DialogFactory.createShopCoupon(AgentHomeActivity.this, shopCouponDatas,
                            new DialogFactory.OnCouponSelectListener() {
                                @Override
                                public void onCouponSelect(ShopCouponDiloagAdapter adapter, int position, ShopRedPacketListBean.DataBean data) {
                                    getShopRedPacketRob("" + data.getId());
                                }
                            });
                    shopCouponDialog.show();
                }
            }
        });
    }

    /**
     * 领取优惠券
     */
    protected void getShopRedPacketRob(String hId) {
        ApiHomeActions.getShopRedPacketRob(hId, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CommonRequestResultBean bean = new Gson()
                        .fromJson(responseInfo.result, CommonRequestResultBean.class);
                // A successful claim closes the dialog and reloads the list so the strip and
                // dialog reflect the claimed state; a failed claim leaves the dialog open with an
                // error toast.
                if (1 == bean.getStatus()) {
                    ToastUtils.showShort(R.string.Received_Successfully);
                    if (shopCouponDialog != null) {
                        shopCouponDialog.dismiss();
                    }
                    getShopRedPacketList();
                } else {
                    if (bean.getError() != null) {
                        ToastUtil.showToast(AgentHomeActivity.this, bean.getError());
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                NetTripUtil.showFailureMessage(AgentHomeActivity.this,
                        com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    private ImageView iv_main_share;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Same page switch and styling as the checked listener in initTab and onPageSelected;
            // the three copies must be kept in step.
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
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_off:
                // Closing the notice hides both the notice row and its shadow container for the
                // rest of the visit.
                ll_affiche.setVisibility(View.GONE);
                sdlAffiche.setVisibility(View.GONE);
                break;
            // Three triggers all toggle the same panel; the pull-back bar is visible only while
            // expanded, so tapping it always collapses.
            case R.id.fl_shopinfo_pullback:
                extShopInfoBlock();
                break;
            case R.id.tv_descs:
                extShopInfoBlock();
                break;
            case R.id.ll_shophd:
                extShopInfoBlock();
                break;
            case R.id.ll_mjsq:
                // The entry hides while the panel is open; the MJVIEW_CLOSE event brings it back
                // through onEventMainThread.
                setMjVisibility(View.GONE);
                String isHaveMJSQ = SharePreferenceMethodUtils.getIsHaveMJSQ();
                if (ValidateUtil.isNotNull(isHaveMJSQ) && isHaveMJSQ.equals("1") && !hasInitMJ) {
                    hasInitMJ = true;
                    mtmjView.initDatas(getSupportFragmentManager(), shopId + "");
                }

                mtmjView.show();
                break;
            case R.id.iv_main_share:
            case R.id.iv_main_fx:
                if ("1".equals(SharePreferenceMethodUtils.getHasShareWxApp())) {
                    // The style setting decides which mini-program page opens: a styleValueId of 2
                    // picks the index-mt page, anything else the index-new page, each with the
                    // shop id as query. If the request fails, sysCommon.isMeiTuanStyle() makes the
                    // same choice.
                    StyleUtils.getStyleSetting(1, 1, new StyleUtils.StyleCallback() {
                        @Override
                        public void onSuccess(StyleSettingBean.DataBean data) {
                            String path = "";
                            if (data.getStyleValueId() != null
                                    && data.getStyleValueId() - 2 == 0) {
                                path = "/pages/index-mt/index-mt?shopId=" + shopId;
                            } else {
                                path = "/pages/index-new/index-new?shopId=" + shopId;
                            }
                            shareWexx(path);
                        }

                        @Override
                        public void onFiled(boolean isNet) {
                            String path = "";
                            if (sysCommon.isMeiTuanStyle()) {
                                path = "/pages/index-mt/index-mt?shopId=" + shopId;
                            } else {
                                path = "/pages/index-new/index-new?shopId=" + shopId;
                            }
                            shareWexx(path);
                        }
                    });


                } else {
                    //分享到第三方应用
                    Intent textIntent = new Intent();
                    textIntent.setAction(Intent.ACTION_SEND);
                    // The stored download address may be JSON with an "android" key; if parsing
                    // fails the raw string is used as it is.
                    String ext = SharePreferenceMethodUtils.getAppDownloadUrl();
                    try {
                        JSONObject jsonObject = new JSONObject(ext);
                        ext = jsonObject.getString("android");
                    } catch (Exception e) {
                    }
                    // The link carries shareType=square and the square id, so a null squareId is
                    // appended as the text "null".
                    ext = ext + "?shareType=square" + "&value=" + squareId;
                    String shareAppDownloadUrlNote = SharePreferenceMethodUtils.getShareAppDownloadUrlNote();

                    // The share text is the stored note, or "ImUsing" plus the app name when no
                    // note is stored.
                    JumpUtil.shareWx(this,
                            !ValidateUtil.isNotNull(shareAppDownloadUrlNote) ? GetTextUtil.getResText(this, R.string.ImUsing) + getResources().getString(com.talrelor.pay.R.string.app_name) : shareAppDownloadUrlNote,
                            ext);
                }
                break;
            case R.id.iv_main_right_right:
            case R.id.ll_search:
                JumpUtil.gotoSearchShopGoods(this, "" + shopId);
                break;
            case R.id.iv_main_right_22:
            case R.id.iv_main_right:
            case R.id.iv_shoucang_black:
            case R.id.rIv_shoucang:
                //判断登陆
                if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
                    SharePreferenceMethodUtils.putAccessToken("");
                    SharePreferenceMethodUtils.putPassWord("");
                    LoginUtils.gotoLogin(this);
                    return;
                }
                // isLike "0" adds and "1" removes the favourite; the icons change only in the
                // reply callbacks, so repeated taps before a reply send repeated requests.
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
        }
    }

    private void shareWexx(String path) {
        // The webpage URL is the fallback for clients that cannot open mini-programs, and userName
        // carries the mini-program's original id from resources.
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = "http://www.shop-app.example"; // 兼容低版本的网页链接
        miniProgramObj.miniprogramType = 0;// 正式版:0，测试版:1，体验版:2
        miniProgramObj.userName = getResources().getString(com.eltalin.common.R.string.wxapp_id); // 小程序原始id
        miniProgramObj.path = path;            //小程序页面路径；对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = shopName;                    // 小程序消息title
        msg.description = "小程序消息Desc";               // 小程序消息desc
        // With a logo URL the thumbnail is downloaded on a background thread, which also sends the
        // message; otherwise the launcher icon is used and the message is sent here.
        if (!TextUtils.isEmpty(imageUrl)) {
            returnBitMap(imageUrl, msg);
        } else {
            Bitmap thumbBmp = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher);
            // The icon is scaled to 120 by 150 and the source bitmap recycled right away, since
            // only the scaled copy is encoded.
            Bitmap bmp = Bitmap.createScaledBitmap(thumbBmp, 120, 150, true);
            thumbBmp.recycle();
            msg.thumbData = Util.bmpToByteArray(bmp, true);  // 小程序消息封面图片，小于128k
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = "";
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;  // 目前支持会话
            // Each send creates its own API object with the app id from wxConfig and targets the
            // chat session scene.
            IWXAPI api = WXAPIFactory.createWXAPI(mContext, wxConfig.getWxAppId(mContext), true);
            api.sendReq(req);
        }
    }

    public void returnBitMap(final String url, final WXMediaMessage msg) {
        // A one-element array lets the anonymous Runnable assign the bitmap while the variable
        // itself stays final.
        final Bitmap[] bitmap = {null};
        // Network I/O cannot run on the main thread, so download, scaling and sending all happen
        // on this new thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                URL myFileUrl = null;
                try {
                    myFileUrl = new URL(url);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    // A malformed URL ends the thread quietly and nothing is shared.
                    return;
                }
                HttpURLConnection conn = null;
                InputStream is = null;
                try {
                    conn = (HttpURLConnection) myFileUrl
                            .openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    is = conn.getInputStream();
                    bitmap[0] = BitmapFactory.decodeStream(is);
                    is.close();
                    // An image that does not decode also ends the share silently; the user gets no
                    // message.
                    if (bitmap[0] == null) {
                        return;
                    }

                    // The thumbnail is scaled to 200 by 200 and the original recycled; only the
                    // scaled copy is encoded into thumbData.
                    Bitmap bmp = Bitmap.createScaledBitmap(bitmap[0], 200, 200, true);
                    bitmap[0].recycle();
                    msg.thumbData = Util.bmpToByteArray(bmp, true);  // 小程序消息封面图片，小于128k
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = "";
                    req.message = msg;
                    req.scene = SendMessageToWX.Req.WXSceneSession;  // 目前支持会话
                    IWXAPI api = WXAPIFactory.createWXAPI(mContext, wxConfig.getWxAppId(mContext), true);
                    api.sendReq(req);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Closing here also covers an IOException thrown before the close inside the
                    // try; the connection is always disconnected.
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException ignored) {
                        }
                    }
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }).start();
    }

    /**
     * "0" until the shop-info reply says otherwise; that reply and the add and delete callbacks
     * keep it at "0" or "1".
     */
    private String isLike = "0";

    /**
     * 取消收藏
     */
    private void getLikeDel() {
        ApiMineActions.getUserShopLikeDelete("" + shopId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                CommonRequestResultBean bean = new Gson().fromJson(arg0.result, CommonRequestResultBean.class);
                // On success the state goes to "0", the favourites list is told to refresh, and
                // the icons return to the unselected look; on failure the state is left unchanged.
                if (1 == bean.getStatus()) {
                    ToastUtil.showToast(AgentHomeActivity.this, com.eltalin.common.R.string.Have_been_cancelled);
                    isLike = "0";
                    //这里刷新我的收藏
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.SHOP_TO_MYLIKE));
                    iv_main_right_22.setImageDrawable(getResources().getDrawable(R.drawable.icon_nav_star));
                    ivMainRight.setSelected(false);
                    ivShoucangBlack.setSelected(false);
                    rIvShoucang.setImageResource(R.drawable.svg_shoucang_accent);
                    // LIKE_SHOP is posted after both adding and removing, while SHOP_TO_MYLIKE is
                    // posted only here.
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.LIKE_SHOP));
                } else {
                    ToastUtil.showToast(AgentHomeActivity.this, bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                NetTripUtil.showFailureMessage(AgentHomeActivity.this, com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    /**
     * 收藏店铺
     */
    private void getLikeAdd() {
        ApiMineActions.getUserShopLikeAdd("" + shopId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("添加收藏" + responseInfo.result.toString());
                CommonRequestResultBean bean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                // Mirrors getLikeDel: on success the state goes to "1" and all star icons switch
                // to the selected look.
                if (1 == bean.getStatus()) {
                    isLike = "1";
                    ToastUtil.showToast(AgentHomeActivity.this, com.eltalin.common.R.string.Add_success);
                    iv_main_right_22.setImageDrawable(getResources().getDrawable(R.drawable.icon_nav_star_checked));
                    ivMainRight.setSelected(true);
                    ivShoucangBlack.setSelected(true);
                    rIvShoucang.setImageResource(R.drawable.svg_shoucangselect_accent);
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.LIKE_SHOP));
                } else {
                    ToastUtil.showToast(AgentHomeActivity.this, bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                NetTripUtil.showFailureMessage(AgentHomeActivity.this, com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    /**
     * 事件处理：刷新购物车、显示满减入口
     */
    public void onEventMainThread(CommonEvent event) {
        // The method name follows the EventBus convention for delivery on the main thread, so
        // views can be touched directly.
        switch (event.getKey()) {
            case CommonEventKey.REFRESH_SHOPCARVIEW:
                if (shopcarview != null) {
                    shopcarview.refresh();
                }
                break;
            case CommonEventKey.MJVIEW_CLOSE:
                // Runs when the discount panel closes; setMjVisibility still hides the entry
                // unless the switch is "1" and promotion data exists.
                setMjVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    private String userName = "";

    @Override
    public void onDestroy() {
        super.onDestroy();
        //传递埋点
        OPERATING_DATA operating_data = new OPERATING_DATA();
        if (ValidateUtil.isNotNull(userName)) {
            operating_data.setUser(userName);
        }
        operating_data.setOper("qt_si");
        operating_data.setSid(this.shopId);
        operating_data.setSne(this.shopName);
        String jsonInfo = operating_data.jsonInfo();
        OperatingSubmitUtils operatingSubmitUtils = new OperatingSubmitUtils();
        operatingSubmitUtils.submitData(jsonInfo);
        //清除店铺活动缓存
        if (shopId != null) {
            SysDBUtils.getInstance().cleartPlatFormBeanListById(shopId);
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes the discount panel if it is showing, otherwise finishes; returning
        // true stops the default back handling in both cases.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mtmjView.isShow()) {
                mtmjView.hide();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
