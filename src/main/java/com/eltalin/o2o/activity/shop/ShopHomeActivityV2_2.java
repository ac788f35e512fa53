/*
 * Shows one shop's storefront: a collapsible header with logo, banner, delivery-fee line, notice
 * and promotion chips, above a three-page pager. The pager's first page is an ordering list chosen
 * from settings; the other two pages hold reviews and shop details. onCreate reads the intent
 * extras, builds the views and the two fixed tabs, then requests the shop info. That response
 * builds the pager, fills the header and, through getShopGame, the promotion chips and a local
 * cache of active rules; coupons load separately when the coupon setting is "1". Header scrolling,
 * the tab radio group and the pager are kept in step through listeners, while fields such as
 * isLike, isWork, shopInfo and isHaveMjDatas carry state between the network callbacks and the
 * click handlers.
 */
package com.eltalin.o2o.activity.shop;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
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
import com.blankj.utilcode.util.ImageUtils;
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
import com.eltalin.baidushenghuo.utils.DoubleUtil;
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

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * 商家页面
 */
public class ShopHomeActivityV2_2 extends ShopBaseActicity implements View.OnClickListener {
    private RadioGroup rg_order;
    private ViewPager vp_content1;
    private RadioButton rb_demand, rb_refund_order;
    private RadioButtonWithCornerText rb_robbed_order;
    /**
     * Pages of vp_content1 by index. preTab appends ShopEvaluateFragment and ShopDetailFragmentV2,
     * and initTab later inserts the ordering page at index 0. That gives ordering at 0, evaluation
     * at 1 and details at 2; the radio group listener, TabOnPageChangeListener and the
     * scroll-container lookup all rely on this order.
     */
    List<Fragment> fragments = new ArrayList<>();
    private TextView tv_shopname, tv_ps, tv_daodian, marqueeTv, tv_off, tv_descs, tv_main_title;
    private ImageView rIv_head, tv_back, iv_main_fx, iv_main_right_22, ivMainRight;
    private MeiTuanShopManJianView mtmjView;

    private LinearLayout ll_top, ll_view, ll_affiche;

    private RecyclerView recyclerView_redpacket_detail;

    /**
     * 商家名称
     */
    private String shopName = "";
    /**
     * 通知
     */
    private String affiche = "";
    /**
     * 商家图片链接地址
     */
    private String imageUrl = "";
    /**
     * Parsed from the S_SHOP_ID extra and left null when that extra is missing or empty; the
     * requests send it as shopId + "", so a null id goes out as the text null.
     */
    private Long shopId;
    /**
     * Starts at 1, is replaced by the I_IS_WORK extra and then by the shop info; getShopGame hides
     * the whole promotion block and the reduction entry when it is 0.
     */
    private int isWork = 1;
    private Double withinDistance = 0.0;
    private Double distancePrice = 0.0;
    private Double startfree = 0.0;
    /**
     * Favorite state kept as text: "0" means not liked and "1" liked. onClick only sends a request
     * for these two values and ignores any other.
     */
    private String isLike = "0";
    private SharePreferenceUtils sharePreferenceUtils;
    ShopHomeFragmentV2 shopHomeFragmentV2;
    private ShopDetailsClassFragment detailsClassFragment;//同城二级分类版本
    private ShopDetailsClassFragmentV3 detailsClassFragmentv3;//二级分类页面
    /**
     * Filled by getShopGame: platformJian holds store and platform reduction texts, platformZeng
     * store gift texts, and platFirstJian and platFirstZeng the first-order texts; all four are
     * joined into the marquee line.
     */
    private String platformJian = "";//平台规则
    private String platFirstJian = "";//平台规则
    private String platformZeng = "";
    private String platFirstZeng = "";
    /**
     * Full coupon list from the last successful fetch. The strip shows only its first item after
     * sorting, while the dialog opened from that item lists every entry.
     */
    private List<ShopRedPacketListBean.DataBean> shopCouponDatas;
    private Dialog shopCouponDialog;
    private MeituanShopDetailRedPacketListAdapter shopCouponAdapter;

    private ImageView iv_main_share;
    private LinearLayout ll_search;
    private TextView tv_search_content;
    private String userName = "";
    ShopDetailFragmentV2 shopDetailFragmentV2;
    private ScrollableLayout scrollableLayout;
    private View headerView;
    private RelativeLayout layout_head;
    private ShopCarDialog shopcardialog;
    private ShopCarView shopcarview;
    private View v_titleBg;
    private View vSearchWidthflag;
    private View mStatusBar;
    private ImageView ivShoucangBlack;

    private ShadowLayout sdlAffiche;
    private FlowLayout flShophd;
    private ShadowLayout sdlShopinfo;
    private FrameLayout flShopinfoPullback;
    private View vExtmask;
    private LinearLayout llShophdNoext;
    private LinearLayout llShophdExt;
    private TextView tvHdExtflag;
    private TextView tvDescsExt, tvDescsExtflag;
    private LinearLayout llShophdExtJian;
    private TextView tvShophdExtJian;
    private LinearLayout llShophdExtZeng;
    private TextView tvShophdExtZeng;
    private LinearLayout llShophdExtShou;
    private TextView tvShophdExtShou;
    private LinearLayout llShophdExtZhe;
    private TextView tvShophdExtZhe;
    private LinearLayout llShophdContainer;

    private LinearLayout llMjsq, llShophd;

    private ImageView imgShopinfoExt, iv_main_qrcode;
    /**
     * Flipped by extShopInfoBlock as soon as an animation starts, not when it ends.
     */
    private boolean isShopInfoExt = false;//商家信息是否展开
    /**
     * Set only in getShopGame; setMjVisibility shows the reduction entry only while this is true,
     * so the entry stays hidden until the activities have loaded.
     */
    private boolean isHaveMjDatas = false;

    private ImageView ivMainRightRight;
    private String clickGoodsId = "", clickGoodsCategoryId;
    private Banner bannerShopbg;
    /**
     * Captured from the card's measured height on the first extShopInfoBlock call and used as the
     * collapse target afterwards; zero means it has not been captured yet.
     */
    private int shopInfoRectDefaultHeight;//商家基本信息的默认高度
    private float shopInfoRectStartX, shopInfoRectStartY;//商家基本信息的按下位置
    private ShopInfoBean.InfoBean shopInfo;
    /**
     * Guards mtmjView.initDatas so the reduction view loads its data only on the first tap of
     * ll_mjsq.
     */
    private boolean hasInitMJ = false;
    /**
     * True when ColorUtil judges colorPrimary to be light; only then does the scroll listener swap
     * the back, share and favorite icons between white and dark images as the title bar fades in.
     */
    private boolean isLightRGB = false;


    /**
     * Reads the launch extras, builds the views and the two fixed tabs, then queues the network
     * loads. All extras are read inside one try block, so a non-numeric shop id throws before the
     * later extras are read. In that case those fields keep their defaults: empty name and image,
     * isWork 1 and distancePrice 0.0.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unregistered either in onKeyDown on back or in onDestroy. onDestroy checks isRegistered
        // so that the two paths do not both call unregister.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_shop_home_v2_2);
        int colorPrimary = getResources().getColor(com.mobile.auth.R.color.colorPrimary);
        isLightRGB = ColorUtil.isLightRGB(colorPrimary);
        try {
            if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_CODE.S_SHOP_ID))) {
                shopId = Long.parseLong(getIntent().getStringExtra(EXTRA_CODE.S_SHOP_ID));
            }
            // The clicked category and goods ids are only forwarded to the ordering page built in
            // initTab; both are null when the extras are absent.
            clickGoodsCategoryId = getIntent().getStringExtra(EXTRA_CODE.CLICK_GOODS_CATEGORYID);
            clickGoodsId = getIntent().getStringExtra(EXTRA_CODE.CLICK_GOODS_ID);
            shopName = getIntent().getStringExtra(EXTRA_CODE.S_SHOP_NAME);
            imageUrl = getIntent().getStringExtra(EXTRA_CODE.S_IMAGE_URL);
            isWork = getIntent().getIntExtra(EXTRA_CODE.I_IS_WORK, 1);
            distancePrice = getIntent().getDoubleExtra(EXTRA_CODE.D_DISTANCE_PRICE, 0);
        } catch (Exception e) {
        }

        sharePreferenceUtils = new SharePreferenceUtils(this);
        initView();
        preTab();
        // The loads run from a posted runnable, after onCreate has returned and after initView and
        // preTab have set up the views the callbacks fill. Coupons are requested only when the
        // coupon setting is exactly "1".
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getShopInfo();
                if ("1".equals(SharePreferenceMethodUtils.getHasCoupon())) {
                    getShopRedPacketList();
                }
            }
        }, 2);
    }

    /**********StartTouch************/


    private LinearLayout.LayoutParams mListsParams;

    /**
     * Drags ll_view's top margin with vertical swipes and fades ll_top in proportion, using
     * marginTop divided by the top_margin_none dimension as alpha. If that dimension were 300 px
     * and the margin 150 px, ll_top would sit at 0.5 alpha. Upward drags stop at toolbar_height
     * and downward drags stop at top_margin_none.
     */
    private TouchDelegate mDelegate = new TouchDelegate() {
        @Override
        protected void onTouchDone(View v, TouchOrientation orientation, float dy) {
            if (orientation == TouchOrientation.DOWN_2_UP) {//向上滑动
                // The margin and the toolbar height are compared in dip, while the clamp values
                // below stay in pixels because setMargins takes pixels.
                int llViewMarginTop = Tools.px2dip(mContext, mListsParams.topMargin);//显示在界面内的偏移
                int toolbarHeight = Tools.px2dip(mContext, getResources().getDimension(R.dimen.toolbar_height));
                float min_margin_top = getResources().getDimension(R.dimen.toolbar_height);
                float max_margin_top = getResources().getDimension(R.dimen.top_margin_none);

                // An upward swipe moves the list only while it still sits below the toolbar. Once
                // it reaches the toolbar, ll_top becomes fully transparent and list scrolling is
                // allowed.
                if (llViewMarginTop > toolbarHeight) {
                    ListParentOnTouchListener.SCROLL_ENABLE = false;
                    float marginTop = mListsParams.topMargin - dy;
                    // Example: a 200 px margin, dy 80 and a 150 px toolbar give 120, which is
                    // clamped to 150, so the list stops at the toolbar.
                    if (marginTop < min_margin_top) {
                        mListsParams.setMargins(mListsParams.leftMargin, (int) min_margin_top, mListsParams.rightMargin, mListsParams.bottomMargin);
                        ll_view.setLayoutParams(mListsParams);
                        ll_top.setAlpha(min_margin_top / max_margin_top);
                    } else {
                        mListsParams.setMargins(mListsParams.leftMargin, (int) marginTop, mListsParams.rightMargin, mListsParams.bottomMargin);
                        ll_view.setLayoutParams(mListsParams);
                        ll_top.setAlpha(marginTop / max_margin_top);
                    }
                } else {
                    ll_top.setAlpha(0);
                    ListParentOnTouchListener.SCROLL_ENABLE = true;
                }
            } else if (orientation == TouchOrientation.UP_2_DOWN) {//向下滑动
                float max_margin_top = getResources().getDimension(R.dimen.top_margin_none);
                ListParentOnTouchListener.SCROLL_ENABLE = false;
                // Downward swipes add dy and cap the result at top_margin_none, so repeated pulls
                // cannot push the list below its resting position.
                float marginTop = mListsParams.topMargin + dy;
                if (marginTop > max_margin_top) marginTop = max_margin_top;
                mListsParams.setMargins(mListsParams.leftMargin, (int) marginTop, mListsParams.rightMargin, mListsParams.bottomMargin);
                ll_view.setLayoutParams(mListsParams);
                ll_top.setAlpha(marginTop / max_margin_top);
            } else {
                //不动
                ListParentOnTouchListener.SCROLL_ENABLE = true;
            }
            // Whatever branch ran, list scrolling is re-enabled when the callback returns, so the
            // false values set above only hold while the margin changes.
            ListParentOnTouchListener.SCROLL_ENABLE = true;
        }
    };

    /**********EndTouch************/

    private void preTab() {


        // The ordering tab is checked before the listener is attached, so this first selection
        // runs none of the page or visibility changes in the switch below.
        rg_order.check(R.id.rb_demand);
        rg_order.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each case sets the pager page, gives the chosen button the
                // blue_bottom_white_bg_v2 background and a bold face, and shows the cart and
                // reduction entry only on the ordering page. Page numbers follow the fragments
                // order: rb_robbed_order opens page 1 and rb_refund_order opens page 2.
                switch (checkedId) {
                    case R.id.rb_demand://点单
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
                    case R.id.rb_refund_order://评价
                        vp_content1.setCurrentItem(2);
                        rb_demand.setBackground(getResources().getDrawable(R.color.white));
                        rb_robbed_order.setBackground(getResources().getDrawable(R.color.white));
                        rb_refund_order.setBackground(getResources().getDrawable(R.drawable.blue_bottom_white_bg_v2));
                        rb_demand.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        rb_refund_order.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        rb_robbed_order.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        shopcarview.setVisibility(View.GONE);
                        setMjVisibility(View.GONE);

                        break;
                    case R.id.rb_robbed_order://详情
                        vp_content1.setCurrentItem(1);
                        rb_demand.setBackground(getResources().getDrawable(R.color.white));
                        rb_robbed_order.setBackground(getResources().getDrawable(R.drawable.blue_bottom_white_bg_v2));
                        rb_refund_order.setBackground(getResources().getDrawable(R.color.white));
                        rb_demand.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        rb_refund_order.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        rb_robbed_order.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        shopcarview.setVisibility(View.GONE);
                        setMjVisibility(View.GONE);

                        break;
                    default:
                        break;
                }
            }
        });

        //所有数据
        fragments.add(new ShopEvaluateFragment(shopId));
        // The two fixed pages are added before initTab runs, so they end up at indices 1 and 2
        // once the ordering page is inserted at 0. Both receive shopId as it stands now, which is
        // null if the extra was absent.
        fragments.add(shopDetailFragmentV2 = new ShopDetailFragmentV2(shopId, distancePrice));
    }

    /**
     * Left empty; data loading starts from the runnable posted in onCreate.
     */
    @Override
    public void initData() {

    }

    /**
     * Binds every view and sets the starting header state, with the title bar, status strip, title
     * and search at alpha 0. It routes the clicks to onClick and installs the touch, scroll and
     * flow-layout listeners. It must run before preTab and before any network callback, because
     * both use the views bound here.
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
        ll_top = findViewById(R.id.ll_top);
        ll_view = findViewById(R.id.ll_view);
        ll_affiche = findViewById(R.id.ll_affiche);
        iv_main_right_22 = findViewById(R.id.iv_main_right_22);
        mStatusBar = findViewById(R.id.activity_shop_home_v2_2_statusbar);
        recyclerView_redpacket_detail = findViewById(R.id.recyclerView_redpacket_detail);

        scrollableLayout = findViewById(R.id.scrollableLayout);
        headerView = findViewById(R.id.headerView);

        shopcardialog = findViewById(R.id.shopcardialog);
        shopcarview = findViewById(R.id.shopcarview);
        bannerShopbg = findViewById(R.id.banner_shopbg);

        layout_head = findViewById(R.id.layout_head);
        v_titleBg = findViewById(R.id.v_titleBg);
        sdlAffiche = findViewById(R.id.sdl_affiche);
        flShophd = findViewById(R.id.fl_shophd);
        sdlShopinfo = findViewById(R.id.sdl_shopinfo);

        llShophd = findViewById(R.id.ll_shophd);

        imgShopinfoExt = findViewById(R.id.img_shopinfo_ext);
        flShopinfoPullback = findViewById(R.id.fl_shopinfo_pullback);
        vExtmask = findViewById(R.id.v_extmask);

        llShophdNoext = findViewById(R.id.ll_shophd_noext);
        llShophdExt = findViewById(R.id.ll_shophd_ext);
        tvDescsExt = findViewById(R.id.tv_descs_ext);
        tvDescsExtflag = findViewById(R.id.tv_descs_extflag);
        tvHdExtflag = findViewById(R.id.tv_hd_extflag);
        llShophdExtJian = findViewById(R.id.ll_shophd_ext_jian);
        tvShophdExtJian = findViewById(R.id.tv_shophd_ext_jian);
        llShophdExtZeng = findViewById(R.id.ll_shophd_ext_zeng);
        tvShophdExtZeng = findViewById(R.id.tv_shophd_ext_zeng);
        llShophdExtShou = findViewById(R.id.ll_shophd_ext_shou);
        tvShophdExtShou = findViewById(R.id.tv_shophd_ext_shou);
        llShophdContainer = findViewById(R.id.ll_shophd_container);
        mtmjView = findViewById(R.id.mtmj_view);
        llMjsq = findViewById(R.id.ll_mjsq);
        ivMainRight = findViewById(R.id.iv_main_right);
        ivMainRightRight = findViewById(R.id.iv_main_right_right);
        ll_search = findViewById(R.id.ll_search);
        tv_search_content = findViewById(R.id.tv_search_content);
        vSearchWidthflag = findViewById(R.id.v_search_widthflag);
        iv_main_share = findViewById(R.id.iv_main_share);
        ivShoucangBlack = findViewById(R.id.iv_shoucang_black);

        llShophdExtZhe = findViewById(R.id.ll_shophd_ext_zhe);
        tvShophdExtZhe = findViewById(R.id.tv_shophd_ext_zhe);

        iv_main_qrcode = findViewById(R.id.iv_main_qrcode);
        iv_main_qrcode.setVisibility(View.GONE);
        // Runs before the shop activities load, while isHaveMjDatas is still false, so this call
        // hides the reduction entry.
        setMjVisibility(View.VISIBLE);
        llShophdExt.setVisibility(View.GONE);
        // The expanded info block starts gone and at alpha 0 so that startAnim can fade it in from
        // 0.
        llShophdExt.setAlpha(0.0f);
        vExtmask.setAlpha(0.0f);
        v_titleBg.setAlpha(0.0f);
        mStatusBar.setAlpha(0.0f);
        tv_main_title.setAlpha(0.0f);
        ll_search.setAlpha(0.0f);
        ll_search.setVisibility(View.VISIBLE);
        ivMainRightRight.setOnClickListener(this);
        ll_search.setOnClickListener(this);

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
        iv_main_qrcode.setOnClickListener(this);
        tv_back.setVisibility(View.VISIBLE);


        // The cart view gets the distance price from the intent; the shop-info response does not
        // pass it here again.
        shopcarview.setDistacnePrice(distancePrice);
        /**********StartTouch************/
        mListsParams = (LinearLayout.LayoutParams) ll_view.getLayoutParams();
        ViewGroup.LayoutParams layoutParams = mStatusBar.getLayoutParams();
        // Sizes mStatusBar to the system status-bar height; this height is added to layout_head's
        // height for the header's maximum scroll offset below.
        layoutParams.height = BarUtils.getStatusBarHeight();
        mStatusBar.setLayoutParams(layoutParams);

        /**********EndTouch************/
        if (ValidateUtil.isNotNull(shopName)) {
            tv_shopname.setText(shopName);
            tv_main_title.setText(shopName);
        }
        if (ValidateUtil.isNotNull(imageUrl)) {
            // The early logo load uses DiskCacheStrategy.SOURCE, while the reload in getShopInfo
            // uses Glide's default strategy.
            Glide.with(this).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE).error(R.drawable.icon_no_pic).into(rIv_head);
        }


        // The WeChat share button appears only when mini-program sharing is "1". onClick reads the
        // same setting again to choose between mini-program sharing and the system share.
        if ("1".equals(SharePreferenceMethodUtils.getHasShareWxApp())) {
            iv_main_fx.setVisibility(View.VISIBLE);
        }
        // The user name is only used for the exit record that onKeyDown submits.
        userName = SharePreferenceMethodUtils.getShareUserName();
        ll_view.setOnTouchListener(new ListParentOnTouchListener(mDelegate));


        // alpha is the fraction of the header scrolled, clamped to 0..1. For maxY 200 and currentY
        // 50 it is 0.25: the title bar, status strip, title and search show at 0.25, the
        // standalone search icon at 0.75, and the page banners are resized with 0.75. maxY comes
        // from the posted runnable further down.
        scrollableLayout.setOnScrollListener(new ScrollableLayout.OnScrollListener() {
            @Override
            public void onScroll(int currentY, int maxY) {
                float alpha = Math.min(1, Math.max(0, currentY / (float) maxY));
                v_titleBg.setAlpha(alpha);
                mStatusBar.setAlpha(alpha);
                tv_main_title.setAlpha(alpha);
                ll_search.setAlpha(alpha);
                ivMainRightRight.setAlpha(1 - alpha);
                // The search box grows from zero to the width of vSearchWidthflag, so that view's
                // width sets the fully collapsed search size.
                ViewGroup.LayoutParams lp = ll_search.getLayoutParams();
                lp.width = (int) (vSearchWidthflag.getWidth() * alpha);
                ll_search.setLayoutParams(lp);
                ll_search.setAlpha(alpha);
                if (detailsClassFragment != null) {
                    detailsClassFragment.resizeShopBannerHeight(1 - alpha);
                }

                if (detailsClassFragmentv3 != null) {
                    detailsClassFragmentv3.resizeShopBannerHeight(1 - alpha);
                }
                if (shopHomeFragmentV2 != null) {
                    shopHomeFragmentV2.resizeShopBannerHeight(1 - alpha);
                }
                // Above 0.1 the standalone search icon becomes INVISIBLE rather than GONE, so it
                // keeps its space and the icons beside it do not shift.
                if (alpha > 0.1) {
                    ivMainRightRight.setVisibility(View.INVISIBLE);
                } else {
                    ivMainRightRight.setVisibility(View.VISIBLE);
                }

                // Only with a light primary color: past half the fade, the favorite button
                // switches to the dark ivShoucangBlack and the share and back icons use dark
                // images. Below half, the white versions return.
                if (isLightRGB) {
                    if (alpha > 0.5) {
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
                // Moves the header down by half the scroll distance, so it scrolls at half speed;
                // at currentY 100 it shifts by 50 px.
                ViewHelper.setTranslationY(headerView, (float) (currentY * 0.5));
            }
        });

        // The share button is shown only when the shop-details share setting is exactly "1";
        // iv_main_fx follows the WeChat setting above instead.
        String hasShopDetailsCanShare = SharePreferenceMethodUtils.getHasShopDetailsCanShare();
        if (ValidateUtil.isNotNull(hasShopDetailsCanShare) && hasShopDetailsCanShare.equals("1")) {
            iv_main_share.setVisibility(View.VISIBLE);//是否允许分享店铺详情
        } else {
            iv_main_share.setVisibility(View.GONE);
        }


        // Both branches show the search box and both right-side icons. The "1" branch hides
        // iv_main_right_22, and the other branch hides the title.
        String isMTStyle = SharePreferenceMethodUtils.getIsMTStyle();
        if (ValidateUtil.isNotNull(isMTStyle) && isMTStyle.equals("1")) {
            iv_main_right_22.setVisibility(View.GONE);
            ivMainRight.setVisibility(View.VISIBLE);
            ivMainRightRight.setVisibility(View.VISIBLE);
            ll_search.setVisibility(View.VISIBLE);
        } else {
            ivMainRightRight.setVisibility(View.VISIBLE);
            ivMainRight.setVisibility(View.VISIBLE);
            ll_search.setVisibility(View.VISIBLE);
            tv_main_title.setVisibility(View.GONE);
        }

        // Tapping any promotion chip expands or collapses the info block, the same as tapping the
        // notice or the chip row.
        flShophd.setOnItemSelectListener(new FlowLayout.OnItemSelectListener() {
            @Override
            public void onItemSelect(int which, FlowLayout.ModuleImpl data) {
                extShopInfoBlock();
            }
        });

        // Posted so that layout has run and the heights are measured. The header may scroll by the
        // title bar plus the status-bar height, which becomes maxY in the scroll listener.
        scrollableLayout.post(new Runnable() {
            @Override
            public void run() {
                int top = layout_head.getHeight() + mStatusBar.getHeight();
                scrollableLayout.setMaxYOffset(top);
            }
        });

        //商家基本信息
        sdlShopinfo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        shopInfoRectStartX = event.getX();
                        shopInfoRectStartY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float moveDistanceX = event.getX() - shopInfoRectStartX;
                        float moveDistanceY = event.getY() - shopInfoRectStartY;
                        //向上滑动
                        if (isShopInfoExt && Math.abs(moveDistanceY) > Math.abs(moveDistanceX) && moveDistanceY < -30) {
                            // extShopInfoBlock flips isShopInfoExt at once, so later move events
                            // of the same gesture fail the check and do not start a second toggle.
                            extShopInfoBlock();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                }
                return true;
            }
        });

    }

    /**
     * Builds the first pager page and attaches the adapter. It is called only from a successful
     * getShopInfo response, so until then the pager has no adapter. With isCategory true,
     * ShopDetailsClassFragmentV3 is chosen when the goods-size/two-class setting or the
     * secondary-class setting is "1"; every other case builds ShopHomeFragmentV2.
     */
    private void initTab(boolean isCategory) {
        /**
         * gethasSecondaryClass 是否有二级分类
         *
         * HasMulCategory 是否有多个分类
         */
        String hasSecondaryClass = SharePreferenceMethodUtils.gethasSecondaryClass();
        String hasAddGoodsSizeAndTwoCalss = SharePreferenceMethodUtils.getAddGoodsRequiredTwoCalss();
        if (ValidateUtil.isNotNull(hasAddGoodsSizeAndTwoCalss) && hasAddGoodsSizeAndTwoCalss.equals("1")) {
            if (isCategory) {   //多分类
                // The V3 fragment receives the shop id and click targets through its arguments
                // Bundle, while ShopHomeFragmentV2 takes them in its constructor. Both share
                // shopcarview and shopcardialog with this activity.
                detailsClassFragmentv3 = new ShopDetailsClassFragmentV3(distancePrice, isWork, shopcarview, shopcardialog);
                Bundle bundle = new Bundle();
                bundle.putString("type", "1");
                bundle.putString("clickGoodsCategoryId", clickGoodsCategoryId);
                bundle.putString("clickGoodsId", clickGoodsId);
                // putLong takes a primitive long, so shopId must be non-null when this branch
                // runs.
                bundle.putLong("shopId", shopId);
                detailsClassFragmentv3.setArguments(bundle);

                // Inserted at index 0 so that the ordering page comes before the evaluation and
                // detail pages already in the list.
                fragments.add(0, detailsClassFragmentv3);
            } else {  //单分类
                shopHomeFragmentV2 = new ShopHomeFragmentV2(shopId, distancePrice, isWork, shopcarview, shopcardialog, clickGoodsCategoryId, clickGoodsId);
                fragments.add(0, shopHomeFragmentV2);
            }
        } else if (ValidateUtil.isNotNull(hasSecondaryClass) && "1".equals(hasSecondaryClass)) {


            if (isCategory) {   //多分类
                detailsClassFragmentv3 = new ShopDetailsClassFragmentV3(distancePrice, isWork, shopcarview, shopcardialog);
                Bundle bundle = new Bundle();
                bundle.putString("type", "1");
                bundle.putString("clickGoodsCategoryId", clickGoodsCategoryId);
                bundle.putString("clickGoodsId", clickGoodsId);
                bundle.putLong("shopId", shopId);
                detailsClassFragmentv3.setArguments(bundle);

                fragments.add(0, detailsClassFragmentv3);
            } else {  //单分类
                shopHomeFragmentV2 = new ShopHomeFragmentV2(shopId, distancePrice, isWork, shopcarview, shopcardialog, clickGoodsCategoryId, clickGoodsId);
                fragments.add(0, shopHomeFragmentV2);
            }

        } else {
            shopHomeFragmentV2 = new ShopHomeFragmentV2(shopId, distancePrice, isWork, shopcarview, shopcardialog, clickGoodsCategoryId, clickGoodsId);
            fragments.add(0, shopHomeFragmentV2);
        }


        // The adapter receives fragments after the first page is inserted. With three pages, an
        // offscreen limit of 2 keeps all of them alive while paging.
        MainFragmentAdapter adapter = new MainFragmentAdapter(getSupportFragmentManager(), fragments);
        vp_content1.setAdapter(adapter);
        //设置pager的滑动事件监听
        vp_content1.setOnPageChangeListener(new ShopHomeActivityV2_2.TabOnPageChangeListener());
        //设置初始化的tab
        vp_content1.setCurrentItem(0);

        //预加载前面两个页面
        vp_content1.setOffscreenPageLimit(2);

        // The same setting and category tests as above decide which fragment receives the
        // header's scroll tracking for the first page.
        if (ValidateUtil.isNotNull(hasAddGoodsSizeAndTwoCalss) && hasAddGoodsSizeAndTwoCalss.equals("1") && isCategory) {
            scrollableLayout.getHelper().setCurrentScrollableContainer(detailsClassFragmentv3);
        } else if (ValidateUtil.isNotNull(hasSecondaryClass) && "1".equals(hasSecondaryClass) && isCategory) {
            scrollableLayout.getHelper().setCurrentScrollableContainer(detailsClassFragmentv3);
        } else {
            scrollableLayout.getHelper().setCurrentScrollableContainer(shopHomeFragmentV2);
        }


    }

    /**
     * The requested visibility only applies when the reduction-application setting is "1" and
     * getShopGame has found promotions. Otherwise the entry is forced to GONE, so a request for
     * VISIBLE made before the data loads still hides it.
     */
    private void setMjVisibility(int visibility) {
        String isHaveMJSQ = SharePreferenceMethodUtils.getIsHaveMJSQ();
        if (ValidateUtil.isNotNull(isHaveMJSQ)
                && isHaveMJSQ.equals("1") && isHaveMjDatas) {
            //设置满减的显示不显示
            llMjsq.setVisibility(visibility);
        } else {
            llMjsq.setVisibility(View.GONE);
        }
    }

    /**
     * One click handler for all header controls, chosen by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.iv_main_fx:
            case R.id.iv_main_share:
                // With mini-program sharing enabled, the page path depends on the store style:
                // styleValueId 2 selects index-mt and any other value selects index-new. If the
                // style request fails, sysCommon.isMeiTuanStyle makes the same choice. Both paths
                // carry shopId as the query value.
                if ("1".equals(SharePreferenceMethodUtils.getHasShareWxApp())) {
                    StyleUtils.getStyleSetting(1, 1, new StyleUtils.StyleCallback() {
                        @Override
                        public void onSuccess(StyleSettingBean.DataBean dataBean) {

                            String path;
                            // The null check comes first, so a missing style id falls to the
                            // regular page instead of unboxing null.
                            if (dataBean.getStyleValueId() != null && dataBean.getStyleValueId() - 2 == 0) {
                                //美团的
                                path = "/pages/index-mt/index-mt?shopId=" + shopId;
                            } else {
                                //常规的
                                path = "/pages/index-new/index-new?shopId=" + shopId;
                            }
                            shareWexx(path);
                        }

                        @Override
                        public void onFiled(boolean isError) {
                            String path;
                            if (sysCommon.isMeiTuanStyle()) {
                                //美团的
                                path = "/pages/index-mt/index-mt?shopId=" + shopId;
                            } else {
                                //常规的
                                path = "/pages/index-new/index-new?shopId=" + shopId;
                            }
                            shareWexx(path);
                        }
                    });
                } else {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);   //设置分享行为

                    // The download-URL setting may be a JSON object; its android field is used
                    // when it parses, and on any parse error the raw setting is used as is. For
                    // shop 12 the shared link is that URL followed by ?shareType=shop&value=12.
                    String url = SharePreferenceMethodUtils.getAppDownloadUrl();
                    try {
                        JSONObject jsonObject = new JSONObject(url);
                        url = jsonObject.getString("android");
                    } catch (Exception e) {
                    }
                    url = url + "?shareType=shop" + "&value=" + shopId;

                    String text = SharePreferenceMethodUtils.getShareAppDownloadUrlNote();
                    // When no share note is configured, the text falls back to the ImUsing string
                    // followed by the app name.
                    if (!ValidateUtil.isNotNull(text)) {
                        text = GetTextUtil.getResText(this, R.string.ImUsing) + getResources().getString(com.talrelor.pay.R.string.app_name);
                    }
                    JumpUtil.shareWx(this, text, url);
                }


                break;
            case R.id.ll_search:
            case R.id.iv_main_right_right:
                // Both the search box and the search icon open goods search limited to this shop.
                JumpUtil.gotoSearchShopGoods(this, shopId + "");
                break;
            // Closing the notice hides both the notice row and its shadow container.
            case R.id.tv_off:
                ll_affiche.setVisibility(View.GONE);
                sdlAffiche.setVisibility(View.GONE);
                break;
            case R.id.iv_main_qrcode:
                showQRCodeDialog();
                break;
            case R.id.tv_descs:
                extShopInfoBlock();
                break;
            case R.id.ll_shophd:
                extShopInfoBlock();
                break;
            case R.id.iv_main_right_22://收藏
            case R.id.iv_main_right://收藏
                // Favorites need a login: without an access token, the stored token and password
                // are cleared and the login screen opens.
                if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
                    SharePreferenceMethodUtils.putAccessToken("");
                    SharePreferenceMethodUtils.putPassWord("");
                    LoginUtils.gotoLogin(this);
                    return;
                }
                // isLike picks the request; the icons and isLike itself change only in the request
                // callbacks.
                if (!StringUtils.isEmpty(isLike)) {
                    switch (isLike) {
                        case "0":
                            getLikeAdd();
                            break;
                        case "1":
                            getLikeDel();
                            break;
                        default:
                            break;
                    }
                }


                break;
            case R.id.fl_shopinfo_pullback:
                extShopInfoBlock();
                break;

            case R.id.ll_mjsq:
                // Hides the entry while the reduction view is open; the MJVIEW_CLOSE event brings
                // it back. hasInitMJ lets initDatas run only on the first tap.
                setMjVisibility(View.GONE);
                String isHaveMJSQ = SharePreferenceMethodUtils.getIsHaveMJSQ();
                if (ValidateUtil.isNotNull(isHaveMJSQ)
                        && isHaveMJSQ.equals("1") && !hasInitMJ) {
                    hasInitMJ = true;
                    mtmjView.initDatas(getSupportFragmentManager(), shopId + "");
                }
                mtmjView.show();
                break;

        }
    }

    //分享小程序
    private void shareWexx(String path) {


        // 初始化一个WXMiniProgramObject，填充相应的信息
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        // Builds a mini-program card for a WeChat chat: the mini-program id comes from the
        // wxapp_id string, the page from path and the title from shopName. When a logo URL exists,
        // returnBitMap downloads the thumbnail and sends the request itself. Otherwise the
        // launcher icon, scaled to 120 by 150, is used and the request is sent here.
        miniProgramObj.webpageUrl = "http://www.shopapp.example"; // 兼容低版本的网页链接
        miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
        miniProgramObj.userName = getResources().getString(com.eltalin.common.R.string.wxapp_id);     // 小程序原始id
        miniProgramObj.path = path; //小程序页面路径

        // 用WXMiniProgramObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = shopName; // 小程序消息title
        msg.description = "小程序消息Desc"; // 小程序消息desc

        //分享小程序时显示商家店标
        if (!TextUtils.isEmpty(imageUrl)) {
            returnBitMap(imageUrl, msg);
        } else {

            // The full-size icon is recycled right after scaling, because only the scaled copy
            // goes into thumbData.
            Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher);
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 120, 150, true);
            bmp.recycle();
            msg.thumbData = Util.bmpToByteArray(thumbBmp, true);  // 小程序消息封面图片

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = "";
            req.message = msg;
            // WXSceneSession sends the card to a single chat rather than to the timeline.
            req.scene = SendMessageToWX.Req.WXSceneSession;

            IWXAPI api = WXAPIFactory.createWXAPI(mContext, wxConfig.getWxAppId(mContext), true);
            api.sendReq(req);
        }
    }

    /**
     * Downloads the logo on a new thread, scales it to 200 by 200 and sends the share from that
     * thread. Any failure ends in the catch block and no share is sent, including a malformed URL,
     * which leaves imageurl null, and an image that cannot be decoded.
     */
    public void returnBitMap(final String url, final WXMediaMessage msg) {

        // A one-element array lets the anonymous Runnable assign the decoded bitmap through a
        // final local.
        final Bitmap[] bitmap = {null};
        new Thread(new Runnable() {
            @Override
            public void run() {
                URL imageurl = null;

                try {
                    imageurl = new URL(url);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                try {
                    HttpURLConnection conn = (HttpURLConnection) imageurl.openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    InputStream is = conn.getInputStream();
                    bitmap[0] = BitmapFactory.decodeStream(is);
                    is.close();
                    Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap[0], 200, 200, true);
                    bitmap[0].recycle();
                    msg.thumbData = Util.bmpToByteArray(thumbBmp, true);  // 小程序消息封面图片
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = "";
                    req.message = msg;
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    IWXAPI api = WXAPIFactory.createWXAPI(mContext, wxConfig.getWxAppId(mContext), true);
                    api.sendReq(req);
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        }).start();
    }

    //设置扩展信息的展开和收起
    private void extShopInfoBlock() {
        // Toggles the info card between its default height and a height that reaches the bottom of
        // the screen. autoCloseHeight is the screen height minus the card's Y; with a 2000 px
        // screen and the card at 600 px, the expanded card is 1400 px tall.
        int shopinfoRectHeight = sdlShopinfo.getHeight();
        // The first call stores the collapsed height, so every later collapse returns to that
        // height.
        if (shopInfoRectDefaultHeight == 0) {
            shopInfoRectDefaultHeight = shopinfoRectHeight;
        }
        int shopinfoRectY = (int) sdlShopinfo.getY();
        int autoCloseHeight = ScreenUtils.getScreenHeight() - shopinfoRectY;
        // Header scrolling is turned off before expanding and turned on again only when the
        // collapse animation ends. The flag below flips immediately, so a call made mid-animation
        // reverses direction starting from the card's current height.
        if (isShopInfoExt) {//收起操作
            startAnim(false, shopinfoRectHeight, shopInfoRectDefaultHeight);
        } else {//展开操作
            scrollableLayout.setCanScroll(false);
            startAnim(true, shopinfoRectHeight, autoCloseHeight);
        }
        //修改状态位
        isShopInfoExt = !isShopInfoExt;
    }

    /**
     * @param isExt 展开收起
     */
    private void startAnim(final boolean isExt, final int start, final int end) {
        // Animates sdlShopinfo's height from start to end over 200 ms and cross-fades the views by
        // the fraction travelled. Expanding fades out the cart and the collapsed row and fades in
        // the mask and the expanded row; collapsing does the reverse.
        ValueAnimator animator;
        animator = ValueAnimator.ofInt(start, end);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animator) {
                // 获得改变后的值
                int currentValue = (int) animator.getAnimatedValue();
                // 输出改变后的值
                ViewGroup.LayoutParams params = sdlShopinfo.getLayoutParams();
                params.height = currentValue;
                sdlShopinfo.setLayoutParams(params);

                // Fraction of the distance covered: going from 300 to 1400, a value of 850 gives
                // 0.5.
                float alpha = Math.abs(currentValue - start) / (float) Math.abs(end - start);

                if (isExt) {//展开
                    shopcarview.setAlpha(1 - alpha);
                    vExtmask.setAlpha(alpha);
                    llShophdNoext.setAlpha(1 - alpha);
                    llShophdExt.setAlpha(alpha);
                } else {//收起
                    shopcarview.setAlpha(alpha);
                    vExtmask.setAlpha(1 - alpha);
                    llShophdNoext.setAlpha(alpha);
                    llShophdExt.setAlpha(1 - alpha);
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                // Views that will fade in are made visible at the start, and views that faded out
                // are removed at the end, so nothing pops in or out. Collapsing also restores the
                // cart and the reduction entry before they fade back.
                if (!isExt) {
                    flShopinfoPullback.setVisibility(View.GONE);
                    shopcarview.setVisibility(View.VISIBLE);
                    setMjVisibility(View.VISIBLE);
                    llShophdNoext.setVisibility(View.VISIBLE);
                } else {//展开
                    llShophdExt.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // A finished expansion shows the pull-back overlay, which onClick sends back to
                // extShopInfoBlock to collapse the card.
                if (isExt) {//展开
                    shopcarview.setVisibility(View.GONE);
                    setMjVisibility(View.GONE);
                    flShopinfoPullback.setVisibility(View.VISIBLE);
                    llShophdNoext.setVisibility(View.GONE);
                } else {//收起
                    llShophdExt.setVisibility(View.GONE);
                    scrollableLayout.setCanScroll(true);
                }
            }
        });
        animator.start();
    }

    /**
     * Loads the shop record, builds the pager through initTab, fills the header and hands the
     * record to each page fragment. shopInfo is assigned before getShopGame runs, because the
     * discount-rate chip reads it. The finally block requests the activities whatever the outcome,
     * including a parse error or a non-1 status.
     */
    private void getShopInfo() {
        final long startTime = System.currentTimeMillis();
        ApiHomeActions.getShopInfo(shopId + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    LogUtils.eTag("店铺信息", responseInfo.result, System.currentTimeMillis() - startTime);
                    ShopInfoBean shopInfoBean = null;
                    try {
                        // A parse failure leaves shopInfoBean null, which skips every UI update
                        // without showing a message.
                        shopInfoBean = new Gson().fromJson(responseInfo.result, ShopInfoBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (shopInfoBean != null) {
                        if (1 == shopInfoBean.getStatus()) {
                            if (shopInfoBean.getInfo() != null) {
                                shopInfo = shopInfoBean.getInfo();
                                getShopGame();

                                // Only an explicit 0 means a single category; null or any other
                                // value builds the multi-category page.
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
                                // The flag comes from the stringified isLike value: "0" means not
                                // liked, and anything else, including null, is treated as liked.
                                // The field therefore ends as one of the two values onClick acts
                                // on.
                                isLike = String.valueOf(shopInfoBean.getInfo().getIsLike());
                                if ("0".equalsIgnoreCase(String.valueOf(shopInfoBean.getInfo().getIsLike()))) {
                                    isLike = "0";
                                    iv_main_right_22.setImageDrawable(getResources().getDrawable(R.drawable.icon_nav_star));
                                    ivMainRight.setSelected(false);
                                    ivShoucangBlack.setSelected(false);
                                } else {
                                    isLike = "1";
                                    ivMainRight.setSelected(true);
                                    ivShoucangBlack.setSelected(true);
                                    iv_main_right_22.setImageDrawable(getResources().getDrawable(R.drawable.icon_nav_star_checked));
                                }


                                // The language setting defaults to cn. For any other language, the
                                // localized shop name is used with a fallback to the plain name,
                                // but the localized notice has no fallback, so an empty one hides
                                // the notice.
                                String sameLanguage = sharePreferenceUtils.getString("sameLanguage", "cn");

                                if (!TextUtils.isEmpty(sameLanguage) && !sameLanguage.equals("cn")) {
                                    shopName = LanguageUtils.getGsonString(shopInfoBean.getInfo().getShopNameLang(), mContext);
                                    if (ValidateUtil.isNull(shopName)) {
                                        shopName = shopInfoBean.getInfo().getShopName();
                                    }
                                    affiche = LanguageUtils.getGsonString(shopInfoBean.getInfo().getAfficheLang(), mContext);

                                } else {
                                    shopName = shopInfoBean.getInfo().getShopName();
                                    affiche = shopInfoBean.getInfo().getAffiche();
                                }

                                // The review count appears as a badge on rb_robbed_order, the tab
                                // for the evaluation page; a null or zero count clears the badge.
                                if (shopInfoBean.getInfo().getTotalCommentCount() != null && shopInfoBean.getInfo().getTotalCommentCount() > 0) {
                                    rb_robbed_order.setCountNumText(shopInfoBean.getInfo().getTotalCommentCount() + "", 10);
                                } else {
                                    rb_robbed_order.setCountNumText(null, 0);
                                }


                                tv_shopname.setText(shopName);
                                tv_main_title.setText(shopName);
                                imageUrl = shopInfoBean.getInfo().getImageUrl();
                                isWork = shopInfoBean.getInfo().getIsWork();
                                // withinDistance keeps its earlier value unless the server sends a
                                // positive distance.
                                if (shopInfoBean.getInfo().getWithinDistance() != null && shopInfoBean.getInfo().getWithinDistance() > 0) {
                                    withinDistance = shopInfoBean.getInfo().getWithinDistance();
                                }
                                // The work flag is also saved in preferences under useriswork.
                                sharePreferenceUtils.putInt("useriswork", isWork);

                                Glide.with(ShopHomeActivityV2_2.this).load(imageUrl).error(R.drawable.icon_no_pic).into(rIv_head);


                                // The banner shows imageUrlB when that image loads; otherwise it
                                // falls back to the banner request.
                                setShopTopBanner(shopInfoBean.getInfo().getImageUrlB());

                                // When a notice exists, the collapsed line puts the Notice string
                                // in front of it, while the expanded block shows the notice on its
                                // own.
                                if (ValidateUtil.isNotNull(affiche)) {
                                    tv_descs.setText(getResources().getString(com.eltalin.common.R.string.Notice) + affiche);
                                    tvDescsExt.setText(affiche);
                                    tvDescsExtflag.setVisibility(View.VISIBLE);
                                } else {
                                    tvDescsExtflag.setVisibility(View.GONE);
                                }

                                // The delivery line is built only when isPeiSong is 1; otherwise
                                // tv_ps is hidden.
                                Integer isPeiSong = shopInfoBean.getInfo().getIsPeiSong();
                                if (isPeiSong != null && 1 - isPeiSong == 0) {

                                    String shopDeliveryPriceType = SharePreferenceMethodUtils.getShopDeliveryPriceType();//配送费价格类型
                                    Double yunfei = 0.0;



                                    // Price type "3" uses the fixed cost; every other type uses
                                    // yunfei.
                                    if (!TextUtils.isEmpty(shopDeliveryPriceType) && shopDeliveryPriceType.equals("3")) {

                                        yunfei = shopInfoBean.getInfo().getFixedCost();

                                    } else {

                                        yunfei = shopInfoBean.getInfo().getYunfei();

                                    }

                                    // freeYunFei is the order threshold and freeYunFeiMoney the
                                    // reduction, with -1 marking a full waiver. Example: fee 5,
                                    // threshold 30 and reduction 2 show a fee of 3 with a Satisfy
                                    // 30 Less 2 note, while a reduction of 5 or more shows free
                                    // delivery. With no reduction value, the plain fee, or free
                                    // delivery for a zero fee, is shown.
                                    if (shopInfoBean.getInfo().getFreeYunFei() != null && shopInfoBean.getInfo().getFreeYunFei() > 0) {
                                        if (shopInfoBean.getInfo().getFreeYunFeiMoney() != null && shopInfoBean.getInfo().getFreeYunFeiMoney() == -1 && shopInfoBean.getInfo().getFreeYunFei() > 0) {
                                            String descs = "(" + GetTextUtil.getResText(mContext, com.eltalin.common.R.string.Satisfy) + DoubleUtil.removeZero(shopInfoBean.getInfo().getFreeYunFei()) + GetTextUtil.getResText(mContext, R.string.Exempt) + ")";
                                            tv_ps.setText(sysCommon.getMoneyFlag(ShopHomeActivityV2_2.this) + startfree + getResources().getString(com.eltalin.common.R.string.charging_fee) + "/" + getResources().getString(com.eltalin.common.R.string.Free_distribution) + descs);
                                        } else if (shopInfoBean.getInfo().getFreeYunFeiMoney() != null && shopInfoBean.getInfo().getFreeYunFeiMoney() != -1) {
                                            String descs = "(" + GetTextUtil.getResText(mContext, com.eltalin.common.R.string.Satisfy) + DoubleUtil.removeZero(shopInfoBean.getInfo().getFreeYunFei()) + GetTextUtil.getResText(mContext, com.eltalin.common.R.string.Less) + DoubleUtil.removeZero(shopInfoBean.getInfo().getFreeYunFeiMoney()) + ")";
                                            // The reduction is subtracted from the base fee, and
                                            // the sign of the result decides between showing a fee
                                            // and showing free delivery.
                                            yunfei = JYMathDoubleUtils.sub(yunfei, shopInfoBean.getInfo().getFreeYunFeiMoney());
                                            if (yunfei > 0) {
                                                tv_ps.setText(sysCommon.getMoneyFlag(ShopHomeActivityV2_2.this) + startfree + getResources().getString(com.eltalin.common.R.string.charging_fee) + "/" + getResources().getString(com.eltalin.common.R.string.Delivery_Fee) + getResources().getString(com.eltalin.common.R.string.currency) + yunfei + descs);
                                            } else {
                                                tv_ps.setText(sysCommon.getMoneyFlag(ShopHomeActivityV2_2.this) + startfree + getResources().getString(com.eltalin.common.R.string.charging_fee) + "/" + getResources().getString(com.eltalin.common.R.string.Free_distribution) + descs);
                                            }

                                        } else {
                                            tv_ps.setText(sysCommon.getMoneyFlag(ShopHomeActivityV2_2.this) + startfree + getResources().getString(com.eltalin.common.R.string.charging_fee) + "/" + (yunfei > 0 ? (getResources().getString(com.eltalin.common.R.string.Delivery_Fee) + getResources().getString(com.eltalin.common.R.string.currency) + yunfei) : getResources().getString(com.eltalin.common.R.string.Free_distribution)));
                                        }
                                    } else {
                                        tv_ps.setText(sysCommon.getMoneyFlag(ShopHomeActivityV2_2.this) + startfree + getResources().getString(com.eltalin.common.R.string.charging_fee) + "/" + (yunfei > 0 ? (getResources().getString(com.eltalin.common.R.string.Delivery_Fee) + getResources().getString(com.eltalin.common.R.string.currency) + yunfei) : getResources().getString(com.eltalin.common.R.string.Free_distribution)));
                                    }
                                } else {
                                    tv_ps.setVisibility(View.GONE);
                                }
                                // Each page fragment that exists receives the same info object;
                                // ShopDetailFragmentV2 gets it through showShopInfo instead.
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
                            // A status other than 1 shows the server error as a toast.
                            ToastUtil.showToast(ShopHomeActivityV2_2.this, shopInfoBean.getError());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    getShopGame();
                }


            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On a network failure the activities are still requested, and any progress dialog
                // is hidden before the error message shows.
                try {
                    getShopGame();
                    sysCommon.hideProgressDialog();
                    NetTripUtil.showFailureMessage(ShopHomeActivityV2_2.this, com.eltalin.common.R.string.Network_connection_error);
                } catch (Exception e1) {
                }
            }
        });
    }


    /**
     * Uses the shop's banner image when it loads and falls back to getShopTopBanner otherwise.
     * preload fetches the image without a target view: onResourceReady shows it as the only banner
     * page, and onException starts the request. Returning false lets Glide continue its normal
     * handling.
     */
    protected void setShopTopBanner(String imageUrlB) {
        if (ValidateUtil.isNull(imageUrlB)) {
            getShopTopBanner();//获取店铺顶部Banner
        } else {
            Glide.with(this).load(imageUrlB).asBitmap().listener(new RequestListener<String, Bitmap>() {
                @Override
                public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                    getShopTopBanner();
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    List<String> paths = new ArrayList<>();
                    paths.add(imageUrlB);
                    initBannerSetting(paths);
                    return false;
                }
            }).preload();
        }
    }

    /**
     * Builds the banner list from the banner request: the image URLs of non-null entries when the
     * list has items, otherwise the shop logo when one is known. A non-1 status also falls back to
     * the logo and toasts the server error, and a network failure does the same with a connection
     * message. With no logo known, an empty list is passed on.
     */
    private void getShopTopBanner() {
        final List<String> paths = new ArrayList<>();
        ApiHomeActions.getShopTopBanner(shopId + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("请求店铺banner", responseInfo.result);
                ShopTopBannerBean bannerBean = new Gson().fromJson(responseInfo.result, ShopTopBannerBean.class);
                if (bannerBean != null && bannerBean.getStatus() != null && 1 == bannerBean.getStatus()) {
                    if (ValidateUtil.isAbsList(bannerBean.getData())) {
                        for (int i = 0; i < bannerBean.getData().size(); i++) {
                            ShopTopBannerBean.DataBean dataBean = bannerBean.getData().get(i);
                            if (dataBean != null) {
                                paths.add(dataBean.getImageUrl());
                            }
                        }
                    } else {
                        if (ValidateUtil.isNotNull(imageUrl)) {
                            paths.add(imageUrl);
                        }
                    }
                    initBannerSetting(paths);
                } else {
                    if (ValidateUtil.isNotNull(imageUrl)) {
                        paths.add(imageUrl);
                    }
                    initBannerSetting(paths);
                    if (bannerBean.getError() != null) {
                        ToastUtil.showToast(ShopHomeActivityV2_2.this, bannerBean.getError());
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (ValidateUtil.isNotNull(imageUrl)) {
                    paths.add(imageUrl);
                }
                initBannerSetting(paths);
                NetTripUtil.showFailureMessage(ShopHomeActivityV2_2.this, com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    /**
     * Sets Glide loading, a centered indicator and a 5000 ms interval. The banner starts only if
     * the activity is not destroyed, because these callbacks can arrive after it has closed;
     * otherwise autoplay is stopped.
     */
    private void initBannerSetting(List<String> paths) {
        // 设置图片加载器
        bannerShopbg.setImageLoader(new GlideImageLoader());
        // 设置指示器的位置
        bannerShopbg.setIndicatorGravity(BannerConfig.CENTER);
        // 设置轮播间隔时间
        bannerShopbg.setDelayTime(5000);
        // 设置图片网址或地址的集合
        bannerShopbg.setImages(paths);

        // 启动轮播图
        if (!ActivityUtils.isDestroy(this)) {
            bannerShopbg.start();
        } else {
            bannerShopbg.stopAutoPlay();
        }

    }

    /**
     * Turns the shop's activities into promotion chips and summary texts, shows or hides the
     * reduction block, and caches the active rules in the local database. Only activities with a
     * start time at or before now and an end time at or after now are used, for both display and
     * cache.
     */
    private void getShopGame() {

        ApiHomeActions.getShopGame(shopId + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("店铺活动", responseInfo.result);
                ShopGameBeanV2 shopGameBean = new Gson().fromJson(responseInfo.result, ShopGameBeanV2.class);
                if (1 == shopGameBean.getStatus()) {
                    // datas collects one chip per rule across all active activities, while the
                    // local strings collect the texts by type.
                    List<ShopDetailsHD> datas = new ArrayList();

                    String shopJian = "";
                    String shopZeng = "";
                    String platFormJian2 = "";
                    String platFormZeng2 = "";
                    Long currentTimeMillis = null;
                    for (int i = 0; i < shopGameBean.getData().size(); i++) {
                        if (shopGameBean.getData().get(i) != null) {
                            // The string from DateTimeUtils.timeStamp is parsed as a long and
                            // compared with each activity's start and end time, so all three must
                            // use the same unit.
                            currentTimeMillis = Long.parseLong(DateTimeUtils.timeStamp());
                            //只处理进行中的活动
                            if (shopGameBean.getData().get(i).getStartTime() <= currentTimeMillis && shopGameBean.getData().get(i).getEndTime() >= currentTimeMillis) {
                                // Type 1 rules become Satisfy, range, Less and award texts; with
                                // range 30 and award 5, the chip reads Satisfy 30 Less 5 in the
                                // app's strings. The texts of every type-1 activity accumulate in
                                // shopJian.
                                if (1 == shopGameBean.getData().get(i).getGameType()) { //gameType 1.满减  2.满赠
                                    for (int j = 0; shopGameBean.getData().get(i).getRuleList() != null && j < shopGameBean.getData().get(i).getRuleList().size(); j++) {
                                        if (shopGameBean.getData().get(i).getRuleList().get(j) != null) {
                                            //满减
                                            String rang = StringUtils.getTrimDouble(shopGameBean.getData().get(i).getRuleList().get(j).getRang());
                                            String award = StringUtils.getTrimDouble(shopGameBean.getData().get(i).getRuleList().get(j).getAward());
                                            String shopIsJian = GetTextUtil.getResText(ShopHomeActivityV2_2.this, com.eltalin.common.R.string.Satisfy) + rang + GetTextUtil.getResText(ShopHomeActivityV2_2.this, com.eltalin.common.R.string.Less) + award + " ";
                                            shopJian = shopJian + shopIsJian;
                                            if (ValidateUtil.isNotNull(shopIsJian)) {
                                                datas.add(new ShopDetailsHD(shopIsJian));
                                            }

                                        }
                                    }

                                    // The store reduction row follows the accumulated text, so a
                                    // type-1 activity without usable rules still leaves the row
                                    // visible when an earlier activity added text.
                                    if (!TextUtils.isEmpty(shopJian)) {

                                        platformJian = shopJian;
                                        llShophdExtJian.setVisibility(View.VISIBLE);
                                        tvShophdExtJian.setText(platformJian);
                                    } else {
                                        platformJian = "";
                                        llShophdExtJian.setVisibility(View.GONE);
                                    }

                                } else if (2 == shopGameBean.getData().get(i).getGameType()) {
                                    for (int j = 0; shopGameBean.getData().get(i).getRuleList() != null && j < shopGameBean.getData().get(i).getRuleList().size(); j++) {
                                        // Gift rules without goods info are skipped because the
                                        // text needs the gift's name; each gift text ends with a
                                        // comma.
                                        if (shopGameBean.getData().get(i).getRuleList().get(j) != null && shopGameBean.getData().get(i).getRuleList().get(j).getGoodsInfo() != null) {
                                            //满赠
                                            String rang = StringUtils.getTrimDouble(shopGameBean.getData().get(i).getRuleList().get(j).getRang());
                                            String shopIsZeng = GetTextUtil.getResText(ShopHomeActivityV2_2.this, com.eltalin.common.R.string.Satisfy) + rang + GetTextUtil.getResText(ShopHomeActivityV2_2.this, com.eltalin.common.R.string.Gift) + shopGameBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getName() + ",";
                                            shopZeng = shopZeng + shopIsZeng;
                                            if (ValidateUtil.isNotNull(shopIsZeng)) {
                                                datas.add(new ShopDetailsHD(shopIsZeng));
                                            }
                                        }
                                    }
                                    // A store gift also shows the notice row, but the block after
                                    // the loop hides it again when any chip exists or when the
                                    // shop is not working.
                                    if (!TextUtils.isEmpty(shopZeng)) {
                                        platformZeng = shopZeng;
                                        ll_affiche.setVisibility(View.VISIBLE);
                                        sdlAffiche.setVisibility(View.VISIBLE);
                                        llShophdExtZeng.setVisibility(View.VISIBLE);
                                        tvShophdExtZeng.setText(platformZeng);

                                    } else {
                                        platformZeng = "";
                                        llShophdExtZeng.setVisibility(View.GONE);
                                    }


                                } else if (3 == shopGameBean.getData().get(i).getGameType()) {
                                    // Type 3 is the first-order reduction; it uses the
                                    // First_order_full string in place of Satisfy.
                                    for (int j = 0; shopGameBean.getData().get(i).getRuleList() != null && j < shopGameBean.getData().get(i).getRuleList().size(); j++) {
                                        if (shopGameBean.getData().get(i).getRuleList().get(j) != null) {
                                            //首单满减
                                            String rang = StringUtils.getTrimDouble(shopGameBean.getData().get(i).getRuleList().get(j).getRang());
                                            String award = StringUtils.getTrimDouble(shopGameBean.getData().get(i).getRuleList().get(j).getAward());
                                            String platFormIsJian = GetTextUtil.getResText(ShopHomeActivityV2_2.this, R.string.First_order_full) + rang + GetTextUtil.getResText(ShopHomeActivityV2_2.this, com.eltalin.common.R.string.Less) + award + " ";
                                            platFormJian2 = platFormJian2 + platFormIsJian;
                                            if (ValidateUtil.isNotNull(platFormIsJian)) {
                                                datas.add(new ShopDetailsHD(platFormIsJian));
                                            }
                                        }
                                    }
                                    if (!TextUtils.isEmpty(platFormJian2)) {
                                        platFirstJian = platFormJian2;
                                    } else {
                                        platFirstJian = "";
                                    }

                                } else if (4 == shopGameBean.getData().get(i).getGameType()) {
                                    // Type 4 builds gift texts the same way as type 2 but stores
                                    // them as first-order texts in platFirstZeng.
                                    for (int j = 0; shopGameBean.getData().get(i).getRuleList() != null && j < shopGameBean.getData().get(i).getRuleList().size(); j++) {
                                        if (shopGameBean.getData().get(i).getRuleList().get(j) != null && shopGameBean.getData().get(i).getRuleList().get(j).getGoodsInfo() != null) {
                                            //首单馈赠
                                            String rang = StringUtils.getTrimDouble(shopGameBean.getData().get(i).getRuleList().get(j).getRang());
                                            String platFormIsZeng = GetTextUtil.getResText(ShopHomeActivityV2_2.this, com.eltalin.common.R.string.Satisfy) + rang + GetTextUtil.getResText(ShopHomeActivityV2_2.this, com.eltalin.common.R.string.Gift) + shopGameBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getName() + ",";
                                            platFormZeng2 = platFormZeng2 + platFormIsZeng;

                                            if (ValidateUtil.isNotNull(platFormIsZeng)) {
                                                datas.add(new ShopDetailsHD(platFormIsZeng));
                                            }
                                        }
                                    }
                                    if (!TextUtils.isEmpty(platFormZeng2)) {
                                        platFirstZeng = platFormZeng2;
                                        ll_affiche.setVisibility(View.VISIBLE);
                                        sdlAffiche.setVisibility(View.VISIBLE);
                                    } else {
                                        platFirstZeng = "";
                                    }

                                }
                                // Checked again after each active activity: the first-order row
                                // shows platFirstJian and platFirstZeng joined by a semicolon when
                                // either is set. Both are fields, so a value from an earlier
                                // response stays until a later type-3 or type-4 activity replaces
                                // it.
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
                    //获取平台满减
                    List<GameRuleBean> platFormBeanList = SysDBUtils.getInstance().getPlatFormBeanList(-1L);
                    if (ValidateUtil.isAbsList(platFormBeanList) && platFormBeanList.get(0) != null) {
                        String rang = StringUtils.getTrimDouble(platFormBeanList.get(0).getRang());
                        String award = StringUtils.getTrimDouble(platFormBeanList.get(0).getAward());
                        String shopIsJian = GetTextUtil.getResText(ShopHomeActivityV2_2.this, com.eltalin.common.R.string.Satisfy) + rang + GetTextUtil.getResText(ShopHomeActivityV2_2.this, com.eltalin.common.R.string.Less) + award + " ";
                        String dataPingJian = shopJian + shopIsJian;
                        datas.add(new ShopDetailsHD(shopIsJian));

                        if (ValidateUtil.isNotNull(dataPingJian)) {
                            platformJian = dataPingJian;
                            llShophdExtJian.setVisibility(View.VISIBLE);
                            tvShophdExtJian.setText(platformJian);
                        } else {
                            platformJian = "";
                            llShophdExtJian.setVisibility(View.GONE);
                        }
                    }
                    // The discount chip needs shopInfo from getShopInfo and the sysCommon switch.
                    // It appears only for a rate strictly between 0 and 10, so a rate of 8.5 gives
                    // 8.5 followed by the Discount_flag and Start strings.
                    Double maxDiscountRate = shopInfo != null ? shopInfo.getMaxDiscountRate() : null;
                    if (sysCommon.isHaveMaxDiscountRate()) {
                        if (maxDiscountRate != null && maxDiscountRate > 0 && maxDiscountRate < 10) {
                            String item = maxDiscountRate + GetTextUtil.getResText(mContext, R.string.Discount_flag) + GetTextUtil.getResText(mContext, R.string.Start);
                            ShopDetailsHD hd = new ShopDetailsHD(item);
                            llShophdExtZhe.setVisibility(View.VISIBLE);
                            tvShophdExtZhe.setText(item);
                            datas.add(hd);
                        }
                    }


                    // A working shop with at least one chip hides the notice, shows the chips and
                    // the reduction entry, and fills the marquee; a working shop with no chips
                    // leaves the block unchanged. isWork 0 hides the whole block and the reduction
                    // entry.
                    if (isWork != 0) {
                        if (ValidateUtil.isAbsList(datas)) {
                            ll_affiche.setVisibility(View.GONE);
                            sdlAffiche.setVisibility(View.GONE);
                            flShophd.setVisibility(View.VISIBLE);
                            if (ValidateUtil.isAbsList(datas)) {
                                isHaveMjDatas = true;
                                setMjVisibility(View.VISIBLE);
                            } else {
                                isHaveMjDatas = false;
                                setMjVisibility(View.GONE);
                            }
                            llShophd.setVisibility(View.VISIBLE);
                            llShophdContainer.setVisibility(View.VISIBLE);
                            flShophd.setDatas(datas, ShopHdItem.class);

                            // The line repeats the four summaries four times in the order gift,
                            // reduction, first-order reduction, first-order gift. TextView only
                            // runs a MARQUEE while it is selected or focused, so the view is made
                            // single-line, selected and focusable.
                            marqueeTv.setText(platformZeng + " " + platformJian + platFirstJian + " " + platFirstZeng + platformZeng + " " + platformJian + platFirstJian + " " + platFirstZeng + platformZeng + " " + platformJian + platFirstJian + " " + platFirstZeng + platformZeng + " " + platformJian + platFirstJian + " " + platFirstZeng);
                            marqueeTv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                            marqueeTv.setSingleLine(true);
                            marqueeTv.setSelected(true);
                            // 设置获取焦点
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
                    //以下是缓存
                    List<GameRuleBean> gameRuleBeanList = new ArrayList<>();
                    for (int i = 0; i < shopGameBean.getData().size(); i++) {
                        if (shopGameBean.getData().get(i) != null) {
                            currentTimeMillis = System.currentTimeMillis();
                            //只缓存进行中的活动
                            if (shopGameBean.getData().get(i).getStartTime() <= currentTimeMillis && shopGameBean.getData().get(i).getEndTime() >= currentTimeMillis) {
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

                                        if (shopGameBean.getData().get(i).getRuleList() != null && shopGameBean.getData().get(i).getRuleList().get(j) != null) {
                                            gameRuleBean.setgId(shopGameBean.getData().get(i).getRuleList().get(j).getId());
                                            gameRuleBean.setGname(shopGameBean.getData().get(i).getRuleList().get(j).getName());
                                            gameRuleBean.setRang(shopGameBean.getData().get(i).getRuleList().get(j).getRang());
                                            gameRuleBean.setAward(shopGameBean.getData().get(i).getRuleList().get(j).getAward());
                                            gameRuleBean.setGoodsId(shopGameBean.getData().get(i).getRuleList().get(j).getGoodsId());
                                            if (shopGameBean.getData().get(i).getRuleList().get(j).getGoodsInfo() != null && shopGameBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getName() != null) {
                                                gameRuleBean.setsId(shopGameBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getId());
                                                gameRuleBean.setSname(shopGameBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getName());
                                                gameRuleBean.setSdescs(shopGameBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getDescs());
                                                gameRuleBean.setPrice(shopGameBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getPrice());
                                                gameRuleBean.setOriginalPrice(shopGameBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getOriginalPrice());
                                                gameRuleBean.setImageUrl(shopGameBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getImageUrl());
                                            }
                                        }
                                        gameRuleBeanList.add(gameRuleBean);
                                    }
                                }
                            }
                        }
                    }

                    // This shop's old rules are cleared in both branches, so the cache matches the
                    // latest response, and an empty result leaves no rules stored for the shop.
                    // onKeyDown clears them again on exit.
                    if (gameRuleBeanList.size() > 0) {
                        SysDBUtils.getInstance().cleartPlatFormBeanListById(shopId);
                        SysDBUtils.getInstance().savePlatFormBeanList(gameRuleBeanList);

                    } else {
                        SysDBUtils.getInstance().cleartPlatFormBeanListById(shopId);
                    }
                    //以上是缓存

                }
            }


            @Override
            public void onFailure(HttpException e, String s) {
                // On failure no chips are built and the reduction entry keeps its current state.
                NetTripUtil.showFailureMessage(ShopHomeActivityV2_2.this, com.eltalin.common.R.string.Network_connection_error);
            }
        });


    }

    /**
     * 获取店铺优惠券
     */
    protected void getShopRedPacketList() {
        // Sets up a horizontal coupon strip and fetches the shop's coupons. A non-empty list goes
        // to initCouponAdapter; an empty list or an error status hides the strip.
        // getShopRedPacketRob calls this again after each successful claim.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView_redpacket_detail.setLayoutManager(layoutManager);
        recyclerView_redpacket_detail.setNestedScrollingEnabled(false);
        ApiHomeActions.getShopRedPacketList(shopId + "", new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                ShopRedPacketListBean shopRedPacketList = new Gson().fromJson(responseInfo.result, ShopRedPacketListBean.class);
                if (1 == shopRedPacketList.getStatus()) {
                    if (shopRedPacketList.getData() != null && shopRedPacketList.getData().size() > 0) {
                        shopCouponDatas = shopRedPacketList.getData();
                        initCouponAdapter(shopCouponDatas);
                    } else {
                        recyclerView_redpacket_detail.setVisibility(View.GONE);
                    }
                } else {
                    if (shopRedPacketList.getError() != null) {
                        ToastUtil.showToast(ShopHomeActivityV2_2.this, shopRedPacketList.getError());
                    }
                    recyclerView_redpacket_detail.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                NetTripUtil.showFailureMessage(ShopHomeActivityV2_2.this, com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    /**
     * 初始化优惠券列表
     */
    private void initCouponAdapter(List<ShopRedPacketListBean.DataBean> list) {
        // Sorts in place by the natural order of DataBean, which also reorders shopCouponDatas
        // because it is the same list, and only the first element goes to the strip. The list must
        // not be empty; getShopRedPacketList passes it only when it has at least one item.
        Collections.sort(list);
        ArrayList<ShopRedPacketListBean.DataBean> dataBeanArrayList = new ArrayList<>();

        dataBeanArrayList.add(list.get(0));
        // The adapter is created once, and later refreshes pass the new one-item list to setData.
        // The strip is made visible only when the adapter is created, and only with the coupon
        // setting "1".
        if (shopCouponAdapter == null) {
            shopCouponAdapter = new MeituanShopDetailRedPacketListAdapter(this, dataBeanArrayList);
            if ("1".equals(SharePreferenceMethodUtils.getHasCoupon())) {
                recyclerView_redpacket_detail.setVisibility(View.VISIBLE);
            }

            recyclerView_redpacket_detail.setAdapter(shopCouponAdapter);
        } else {
            shopCouponAdapter.setData(dataBeanArrayList);
        }

        // Set again on every refresh. Tapping the coupon opens the dialog with the full list only
        // when isSplit is 0; null or other values do nothing. Choosing a coupon in the dialog
        // claims it by id.
        shopCouponAdapter.setOnItemClickListener(new MeituanShopDetailRedPacketListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View v, ShopRedPacketListBean.DataBean coupon, int position) {
                if (coupon.getIsSplit() != null && coupon.getIsSplit() == 0) {
                    shopCouponDialog = DialogFactory.createShopCoupon(ShopHomeActivityV2_2.this, shopCouponDatas, new DialogFactory.OnCouponSelectListener() {
                        @Override
                        public void onCouponSelect(ShopCouponDiloagAdapter fBindCardListAdapter, int position, ShopRedPacketListBean.DataBean couponBean) {
                            getShopRedPacketRob(couponBean.getId() + "");
                        }
                    });
                    shopCouponDialog.show();
                }

            }
        });
    }

    /**
     * Claims one coupon. On status 1 it confirms, closes the dialog and reloads the list, so the
     * strip shows the new first coupon; other statuses show the server error and leave the dialog
     * open.
     */
    protected void getShopRedPacketRob(String id) {
        ApiHomeActions.getShopRedPacketRob(id, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CommonRequestResultBean redPacketRobBean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 == redPacketRobBean.getStatus()) {
                    ToastUtils.showShort(R.string.Received_Successfully);
                    if (shopCouponDialog != null) {
                        shopCouponDialog.dismiss();
                    }
                    getShopRedPacketList();
                } else {
                    if (redPacketRobBean.getError() != null) {
                        ToastUtil.showToast(ShopHomeActivityV2_2.this, redPacketRobBean.getError());
                    }
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                NetTripUtil.showFailureMessage(ShopHomeActivityV2_2.this, com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    /**
     * 显示二维码的弹窗
     */
    private void showQRCodeDialog() {
        // Shows the shop's QR-code dialog. Download renders the code view to a bitmap and saves it
        // as a PNG named after the shop, under the FILE_PATH manifest meta-data folder in the
        // app's external Downloads directory. It then adds the image to the media store and
        // broadcasts a scan. Only a missing package name is caught here.
        DialogFactory.createsShopShopQRCode(this, shopId + "", shopName, new DialogFactory.OnQrCodeOperaListener() {
            @Override
            public void onDownload(Dialog dialog, View shopQRCordView) {
                try {
                    String dataSource = getPackageManager().getApplicationInfo(getPackageName(),
                            PackageManager.GET_META_DATA).metaData.getString("FILE_PATH");
                    Bitmap shopQRCodeBitmap = ImageUtils.view2Bitmap(shopQRCordView);
                    File fileDataSource = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), dataSource + "/ShopQRCode/" + shopName + ".png");
                    File parentDir = fileDataSource.getParentFile();
                    // The parent folders are created first so that the PNG can be written into the
                    // ShopQRCode folder.
                    if (parentDir != null && !parentDir.exists()) {
                        parentDir.mkdirs();
                    }
                    ImageUtils.save(shopQRCodeBitmap, fileDataSource.getAbsolutePath(), Bitmap.CompressFormat.PNG);
                    MediaStore.Images.Media.insertImage(getContentResolver(), BitmapFactory.decodeFile(fileDataSource.getAbsolutePath()), fileDataSource.getName(), null);
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri uri = Uri.fromFile(fileDataSource);
                    intent.setData(uri);
                    sendBroadcast(intent);
                    ToastUtils.showShort(com.eltalin.common.R.string.success);

                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onClose(Dialog dialog) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Keeps the tab buttons, cart and reduction entry in step with swipes and points the
     * scrollable header at the visible page. setChecked also runs the radio group listener, which
     * styles the tab and requests the page that is already current.
     */
    private class TabOnPageChangeListener implements ViewPager.OnPageChangeListener {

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
            // Only pages that implement ScrollableContainer take over the header's scroll
            // tracking; for other pages the previous container stays in place.
            if (fragments.get(position) instanceof ScrollableHelper.ScrollableContainer) {
                ScrollableHelper.ScrollableContainer scrollableContainer =
                        (ScrollableHelper.ScrollableContainer) fragments.get(position);
                scrollableLayout.getHelper().setCurrentScrollableContainer(scrollableContainer);
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    }

    /**
     * Intent extra keys read in onCreate: the shop id as a string that is then parsed, isWork as
     * an int and distancePrice as a double. A shop id put as a long is not read, because
     * getStringExtra returns null for it.
     */
    public  class EXTRA_CODE {
        public static final String S_SHOP_ID = "shopId";
        public static final String CLICK_GOODS_CATEGORYID = "clickGoodsCategoryId";
        public static final String S_SHOP_NAME = "shopName";
        public static final String S_IMAGE_URL = "imageUrl";
        public static final String I_IS_WORK = "isWork";
        public static final String CLICK_GOODS_ID = "clickGoodsId";
        public static final String D_DISTANCE_PRICE = "distancePrice";
    }

    @Override
    public void onDestroy() {
        // The registration check matters because onKeyDown may already have unregistered on back.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * EventBus 2 delivers CommonEvent here on the main thread through its method-name convention.
     * MJVIEW_CLOSE brings the reduction entry back, still subject to setMjVisibility's checks, and
     * REFRESH_SHOPCARVIEW reloads the cart view.
     */
    public void onEventMainThread(CommonEvent event) {
        switch (event.getKey()) {
            case CommonEventKey.MJVIEW_CLOSE: //显示满减申请模块
                setMjVisibility(View.VISIBLE);
                break;
            case CommonEventKey.REFRESH_SHOPCARVIEW:
                //刷新购物车
                if (shopcarview != null) {
                    shopcarview.refresh();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open reduction view. Otherwise it submits an exit record (operation
        // qt_si with user, shop id and name), clears this shop's cached rules, unregisters from
        // EventBus and leaves through onBackPressed. Other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mtmjView != null && mtmjView.isShow()) {
                mtmjView.hide();
                return true;
            } else {

                OPERATING_DATA operatingData = new OPERATING_DATA();
                if (ValidateUtil.isNotNull(userName)) {
                    operatingData.setUser(userName);
                }
                //退出店铺
                operatingData.setOper("qt_si");
                operatingData.setSid(shopId);
                operatingData.setSne(shopName);
                String s = operatingData.jsonInfo();
                new OperatingSubmitUtils().submitData(s);
                //剔除缓存
                if (shopId != null) {
                    SysDBUtils.getInstance().cleartPlatFormBeanListById(shopId);
                }

                EventBus.getDefault().unregister(this);
                super.onBackPressed();
                return true;
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Removes the favorite. Only status 1 sets isLike to "0", resets the star icons and posts
     * SHOP_TO_MYLIKE and LIKE_SHOP; any other status toasts the server error and keeps the current
     * state.
     */
    private void getLikeDel() {
        ApiMineActions.getUserShopLikeDelete(shopId + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CommonRequestResultBean addCollectionBean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 == addCollectionBean.getStatus()) {
                    ToastUtil.showToast(ShopHomeActivityV2_2.this, com.eltalin.common.R.string.Have_been_cancelled);
                    isLike = "0";
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.SHOP_TO_MYLIKE));//取消收藏
                    iv_main_right_22.setImageDrawable(getResources().getDrawable(R.drawable.icon_nav_star));
                    ivMainRight.setSelected(false);
                    ivShoucangBlack.setSelected(false);
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.LIKE_SHOP));//刷新收藏


                } else {
                    ToastUtil.showToast(ShopHomeActivityV2_2.this, addCollectionBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                NetTripUtil.showFailureMessage(ShopHomeActivityV2_2.this, com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    /**
     * Adds the favorite. Status 1 sets isLike to "1", checks the star icons and posts LIKE_SHOP;
     * unlike removal, it posts no SHOP_TO_MYLIKE event.
     */
    private void getLikeAdd() {
        ApiMineActions.getUserShopLikeAdd(shopId + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("添加收藏" + responseInfo.result.toString());
                CommonRequestResultBean addCollectionBean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 == addCollectionBean.getStatus()) {
                    isLike = "1";
                    ToastUtil.showToast(ShopHomeActivityV2_2.this, com.eltalin.common.R.string.Add_success);
                    iv_main_right_22.setImageDrawable(getResources().getDrawable(R.drawable.icon_nav_star_checked));
                    ivMainRight.setSelected(true);
                    ivShoucangBlack.setSelected(true);
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.LIKE_SHOP));//刷新收藏
                } else {
                    ToastUtil.showToast(ShopHomeActivityV2_2.this, addCollectionBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                NetTripUtil.showFailureMessage(ShopHomeActivityV2_2.this, com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }


}
