/*
 * Shows one shop's home page. onCreate reads the shop id and display hints from the launching
 * Intent and builds the views. A few milliseconds later it requests the shop info, the shop's
 * activities and, when the coupon switch is "1", the shop's coupons. The shop-info reply chooses
 * the goods fragment for the first ViewPager page through initTab and fills the header, delivery
 * text, score and notice. The activities reply fills the promotion chips, the marquee and the
 * expandable block, and saves the currently valid rules to SysDBUtils under the shop id; onDestroy
 * clears those rows again. Scrolling fades the title bar in as the header collapses, and
 * extShopInfoBlock with startAnim grows the shop-info card over the page and back, locking
 * scrolling while it is open.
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

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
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
import com.eltalin.o2o.fragment.shop.ShopDetailsClassFragment;
import com.eltalin.o2o.fragment.shop.ShopDetailsClassFragmentV3;
import com.eltalin.o2o.fragment.shop.UbuyNewShopHomeFragment;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.utils.LoginUtils;
import com.eltalin.o2o.utils.NetTripUtil;
import com.eltalin.o2o.utils.OperatingSubmitUtils;
import com.eltalin.o2o.utils.StyleUtils;
import com.eltalin.o2o.widget.RadioButtonWithCornerText;
import com.eltalin.o2o.widget.ScoreView;
import com.eltalin.o2o.widget.ShopHdItem;
import com.eltalin.o2o.widget.ShopRecommendView;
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
 * 新版店铺详情页
 */

public class UBuyNewShopHomeActivity extends ShopBaseActicity implements View.OnClickListener {
    /**
     * Created in onCreate before any request is sent. getShopInfo reads "sameLanguage" from it,
     * with "cn" as the default, and writes the shop's work flag back under "useriswork".
     */
    private SharePreferenceUtils sharePreferenceUtils;

    /**
     * Built by initTab when neither category flag picks another fragment. After that it receives
     * the parsed shop info and acts as the scroll container for the first page.
     */
    UbuyNewShopHomeFragment shopHomeFragmentV2;

    /**
     * Stays null unless the secondary-class flag is "1" and the shop reports several categories.
     * The scroll listener and getShopInfo check it for null before every use.
     */
    private ShopDetailsClassFragment detailsClassFragment;
    /**
     * Stays null unless the required-two-class flag is "1". That branch wins over every other
     * fragment choice in initTab.
     */
    private ShopDetailsClassFragmentV3 detailsClassFragmentv3;

    ShopDetailFragmentV2 shopDetailFragmentV2;//店铺信息页面
    /**
     * The collapsed summary row of the shop-info card. startAnim cross-fades it against
     * llShophdExt, so at most one of the two is fully opaque.
     */
    private LinearLayout llShophdNoext;
    /**
     * The expanded block of the card. initView starts it GONE with alpha 0, and startAnim makes it
     * visible only while the card is expanding or expanded.
     */
    private LinearLayout llShophdExt;

    //
    private FrameLayout flShopinfoPullback;
    /**
     * Loads the same notice HTML as tv_descs, so the expanded card shows the notice without
     * waiting for another request.
     */
    private WebView tvDescsExt;
    private TextView tvDescsExtflag;
    private TextView tvHdExtflag;
    private LinearLayout llShophdExtJian;
    private TextView tvShophdExtJian;
    private LinearLayout llShophdExtZeng;
    private TextView tvShophdExtZeng;
    private LinearLayout llShophdExtShou;
    private TextView tvShophdExtShou;
    //
    private LinearLayout llShophdContainer;

    /**
     * Its data is loaded lazily, on the first tap of llMjsq. The back key hides it first if it is
     * showing.
     */
    private MeiTuanShopManJianView mtmjView;
    /**
     * Its visibility must go through setMjVisibility. A direct setVisibility would skip the global
     * switch and the isHaveMjDatas check.
     */
    private LinearLayout llMjsq;  //满减申请
    /**
     * setMaxYOffset is applied after the first layout pass, and setCanScroll(false) holds for as
     * long as the shop-info card is expanded.
     */
    private ScrollableLayout scrollableLayout; //可滚动布局
    private RadioGroup rg_order;   //tab容器
    private RadioButton rb_demand;//商品
    /**
     * Besides acting as a tab, this button shows the total comment count as corner text when the
     * count is positive.
     */
    private RadioButtonWithCornerText rb_robbed_order;//评价
    private RadioButton rb_refund_order;
    private ViewPager vp_content1;  //内容界面


    //===========
    private Banner bannerShopbg;
    private RelativeLayout layoutHead;
    private LinearLayout llShophd;
    private ImageView imgShopinfoExt;
    private TextView tv_off;
    private TextView tv_shopname;   //店铺名
    private TextView tv_ps;  //配送费
    private TextView tv_daodian;   //到店自取
    private TextView marqueeTv;  //商家活动

    private ShopRecommendView srvGoods;    //推荐商品
    private LinearLayout rlTop; //店铺信息
    private ShadowLayout sdlShopinfo;
    private TextView tvDesc; //店铺描述
    private TextView tvDescShowMore; //描述更多
    private TextView tvDescMore; //完整描述
    private ImageView ivShoucangBlack; //店铺信息 右边收藏
    private CardView cvShopTag;   //店铺标签
    private TextView tvShopTag;
    private ShadowLayout sdlAffiche;  //公告
    private FlowLayout flShophd;  //公告 下活动
    private WebView tv_descs;
    private LinearLayout ll_affiche; //公告
    private String shopName = "";
    private String affiche = "";
    private String imageUrl = "";
    private ImageView rIv_head; //头像
    private ImageView iv_main_fx; //分享
    /**
     * Defaults to 1 when the extra is missing and is overwritten by the shop-info reply. When it
     * is 0, getShopGame hides every promotion view.
     */
    private int isWork = 1;

    private ShopCarView shopcarview;
    private ShopCarDialog shopcardialog;
    private ImageView tv_back; //返回
    private ImageView iv_main_right_22;  //收藏
    private TextView tv_main_title;
    private ImageView iv_main_share;    //分享
    private RelativeLayout systemBarTint; //加入这个为了获取高度


    private LinearLayout.LayoutParams mListsParams;
    private LinearLayout llShopnotice; //活动公告
    private ImageView ivMainRight;//收藏
    private ImageView ivMainRightRight;//搜索
    private LinearLayout llSearch;//搜索

    private TextView tvSearchContent; // 店内搜索
    private View vSearchWidthflag;   // 动态获取搜索宽度

    private ScoreView svScore;  //评分
    private TextView tvScore;  //评分
    private LinearLayout ll_top, ll_view;
    /**
     * Set only from a positive value in the shop-info reply; otherwise it stays 0.0.
     */
    private Double withinDistance = 0.0;
    private View mStatusBar;
    /**
     * Zero means the collapsed height has not been captured yet. extShopInfoBlock records it on
     * its first run and uses it as the target height when collapsing.
     */
    private int shopInfoRectDefaultHeight;
    /**
     * The touch-down position on the shop-info card. The MOVE handler measures the swipe against
     * it.
     */
    private float shopInfoRectStartX;
    private float shopInfoRectStartY;
    private View vExtmask;
    private View headerView;
    private View vTitleBg;
    private View vTvDescs;
    /**
     * Holds the full coupon list from the latest reply, sorted in place by initCouponAdapter. The
     * strip shows only its first entry, while the dialog lists all of them.
     */
    private List<ShopRedPacketListBean.DataBean> shopCouponDatas;
    private MeituanShopDetailRedPacketListAdapter shopCouponAdapter;
    private RecyclerView recyclerView_redpacket_detail;
    private Dialog shopCouponDialog;
    /**
     * 扩展区域（满减满赠）是否展开，默认不展开
     */
    private boolean isShopInfoExt = false;

    /**
     * Read from the Intent, with 0 as the default. It is passed to every goods fragment and to the
     * shop review screen.
     */
    private Double distancePrice = 0.0;
    /**
     * The amount placed in front of the charging_fee text in tv_ps. It keeps 0.0 when the reply
     * has no value.
     */
    private Double startfree = 0.0;
    /**
     * Always "0" or "1" after a shop-info or favorite reply. onClick chooses between adding and
     * deleting a favorite from it.
     */
    private String isLike = "0";
    /**
     * These four strings are built by getShopGame from the active games of types 1 to 4. They feed
     * the expanded rows, the first-order row and the marquee.
     */
    private String platformJian = "";
    private String platFirstJian = "";
    private String platformZeng = "";
    private String platFirstZeng = "";

    /**
     * The stored share-user code. onDestroy attaches it to the usage report only when it is not
     * empty.
     */
    private String userName = "";
    private HomeFragmentAdapter homeFragmentAdapter;
    /**
     * Intent extra keys for starting this screen. S_SHOP_ID is a String parsed to Long, I_IS_WORK
     * is an int defaulting to 1, and D_DISTANCE_PRICE is a double defaulting to 0.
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
     * When clickGoodsCategoryId is set, the header is collapsed right after layout. Both values
     * are also handed to the goods fragment so it can jump to that category or item.
     */
    private String clickGoodsCategoryId, clickGoodsId;
    /**
     * 商家id
     */
    private Long shopId;
    /**
     * True only when the latest activities reply, received while the shop works, produced at least
     * one chip. setMjVisibility requires it.
     */
    private boolean isHaveMjDatas = false;
    /**
     * Makes sure mtmjView.initDatas runs at most once for this activity, however often the panel
     * is opened.
     */
    private boolean hasInitMJ = false;

    /**
     * EventBus registers first so no event is missed during setup. The extras are read inside one
     * try block: if the shop id string cannot be parsed, the exception skips every later extra,
     * and they keep their field defaults (isWork 1, distancePrice 0.0). If the shop id extra is
     * empty, parsing is skipped and shopId stays null while the other extras are still read.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_shop_home_ubuy);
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
        // initView must run before the restored-fragment check below, because that check needs
        // vp_content1's id.
        initView();
        // A goods page that the system re-created (a rotation) has no cart views, so it is
        // removed before it shows, and initTab gives the pager its own.
        Fragment restored = getSupportFragmentManager().findFragmentByTag("android:switcher:" + vp_content1.getId() + ":0");
        if (restored != null) {
            // commitNow applies the removal at once, so the stale page is gone before the delayed
            // requests can reach initTab.
            getSupportFragmentManager().beginTransaction().remove(restored).commitNow();
        }
        //延迟加载店铺数据
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getShopInfo();
                getShopGame();
                // The coupon strip is only requested when the stored coupon switch is exactly "1".
                // Any other value leaves the RecyclerView in its layout state.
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
     * Binds every view, sets up listeners and scroll behaviour, and puts the title bar into its
     * fully transparent start state. The request callbacks later write into these fields, so this
     * must complete before any reply arrives; onCreate guarantees that by posting the requests.
     */
    @Override
    public void initView() {

        //头部
        tv_back = findViewById(R.id.tv_back);
        tv_main_title = findViewById(R.id.tv_main_title);
        ll_top = findViewById(R.id.ll_top);
        ll_view = findViewById(R.id.ll_view);
        iv_main_right_22 = findViewById(R.id.iv_main_right_22);
        recyclerView_redpacket_detail = findViewById(R.id.recyclerView_redpacket_detail);

        //banner
        bannerShopbg = findViewById(R.id.banner_shopbg);
        layoutHead = findViewById(R.id.layout_head);
        vTitleBg = findViewById(R.id.v_titleBg);

        ll_affiche = findViewById(R.id.ll_affiche);
        sdlAffiche = findViewById(R.id.sdl_affiche);
        flShophd = findViewById(R.id.fl_shophd);

        //店铺信息tab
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

        //满减申请
        mtmjView = findViewById(R.id.mtmj_view);
        llMjsq = findViewById(R.id.ll_mjsq);
        ivMainRight = findViewById(R.id.iv_main_right);
        ivMainRightRight = findViewById(R.id.iv_main_right_right);
        llSearch = findViewById(R.id.ll_search);
        tvSearchContent = findViewById(R.id.tv_search_content);
        vSearchWidthflag = findViewById(R.id.v_search_widthflag);
        iv_main_share = findViewById(R.id.iv_main_share);
        rb_demand = findViewById(R.id.rb_demand);
        rb_robbed_order = findViewById(R.id.rb_robbed_order);
        rb_refund_order = findViewById(R.id.rb_refund_order);
        svScore = findViewById(R.id.sv_score);
        tvScore = findViewById(R.id.tv_score);
        llShopnotice = findViewById(R.id.ll_shopnotice);
        vTvDescs = findViewById(R.id.v_tv_descs);
        systemBarTint = findViewById(R.id.system_bar_tint);
        // The notice click targets are wired only when v_tv_descs exists in the layout. Otherwise
        // llShopnotice gets no listener either.
        if (vTvDescs != null) {
            vTvDescs.setOnClickListener(this);
            llShopnotice.setOnClickListener(this);
        }

        //===========
        mStatusBar = findViewById(R.id.activity_shop_home_v2_2_statusbar);
        headerView = findViewById(R.id.headerView);

        rlTop = findViewById(R.id.rl_top);
        ivShoucangBlack = findViewById(R.id.iv_shoucang_black);
        cvShopTag = findViewById(R.id.cv_shopTag);
        //店铺标签
        tvShopTag = findViewById(R.id.tv_shopTag);


        //内容区域
        scrollableLayout = findViewById(R.id.scrollableLayout);
        rg_order = findViewById(R.id.rg_order);
        vp_content1 = findViewById(R.id.vp_content1);

        shopcardialog = findViewById(R.id.shopcardialog);
        shopcarview = findViewById(R.id.shopcarview);

        //商家区域
        tv_shopname = findViewById(R.id.tv_shopname);
        tv_ps = findViewById(R.id.tv_ps);
        tv_daodian = findViewById(R.id.tv_daodian);
        marqueeTv = findViewById(R.id.marqueeTv);
        tv_off = findViewById(R.id.tv_off);
        tv_descs = findViewById(R.id.tv_descs);
        rIv_head = findViewById(R.id.rIv_head);
        iv_main_fx = findViewById(R.id.iv_main_fx);//分享
        srvGoods = findViewById(R.id.srv_goods);
        tvDesc = findViewById(R.id.tv_desc);
        tvDescShowMore = findViewById(R.id.tv_desc_showMore);
        tvDescMore = findViewById(R.id.tv_desc_more);

        // Hands the activity to the recommendation view before any shop info exists; setShopInfo
        // fills it later from the reply.
        srvGoods.setActivity(this);
        // isHaveMjDatas is still false here, so this call leaves llMjsq GONE whatever visibility
        // is passed.
        setMjVisibility(View.VISIBLE);

        //展开区域
        llShophdExt.setVisibility(View.GONE);
        llShophdExt.setAlpha(0);
        vExtmask.setAlpha(0);

        // The title background, status bar, title and search box all start at alpha 0. That
        // matches a scroll fraction of 0, so the first scroll callback changes nothing visible at
        // the top.
        vTitleBg.setAlpha(0);
        mStatusBar.setAlpha(0);
        tv_main_title.setAlpha(0);
        llSearch.setAlpha(0);
        llSearch.setVisibility(View.VISIBLE);


        sdlShopinfo.setOnClickListener(this);
        rlTop.setOnClickListener(this);

        ivMainRightRight.setOnClickListener(this);      //搜索
        llSearch.setOnClickListener(this);      //搜索
        llMjsq.setOnClickListener(this);

        flShopinfoPullback.setOnClickListener(this);
        llShophd.setOnClickListener(this);
        iv_main_right_22.setOnClickListener(this); //收藏
        tv_back.setOnClickListener(this);
        tv_off.setOnClickListener(this);
        iv_main_fx.setOnClickListener(this);  //分享
        ivMainRight.setOnClickListener(this); //收藏
        iv_main_share.setOnClickListener(this); //右 分享
        tv_descs.setOnClickListener(this); //公告
        ivShoucangBlack.setOnClickListener(this); //店铺信息下右边收藏
        tvDescShowMore.setOnClickListener(this);
        //基础设置
        tv_back.setVisibility(View.VISIBLE);  //显示返回

        // mDelegate shares and edits these same LayoutParams, moving ll_view's top margin as the
        // user drags.
        mListsParams = (LinearLayout.LayoutParams) ll_view.getLayoutParams();
        ViewGroup.LayoutParams layoutParams = mStatusBar.getLayoutParams();
        // The placeholder takes the real status bar height. The scrollable layout later adds that
        // height to the header height to get its maximum offset.
        layoutParams.height = BarUtils.getStatusBarHeight();
        mStatusBar.setLayoutParams(layoutParams);


        // The name and logo passed in the Intent are shown at once. The shop-info reply replaces
        // them when it arrives.
        if (ValidateUtil.isNotNull(shopName)) {
            tv_shopname.setText(shopName);
            tv_main_title.setText(shopName);
        }
        if (ValidateUtil.isNotNull(imageUrl)) {
            Glide.with(this).load(imageUrl)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .error(R.drawable.icon_no_pic)
                    .into(rIv_head);
        }

        // Only the lower share button depends on the share switch here. iv_main_share is made
        // visible in both style branches below.
        if ("1".equals(SharePreferenceMethodUtils.getHasShareWxApp())) {
            iv_main_fx.setVisibility(View.VISIBLE);
        }

        //分享用户code码
        userName = SharePreferenceMethodUtils.getShareUserName();

        //列表容器触摸代理
        ll_view.setOnTouchListener(new ListParentOnTouchListener(mDelegate));

        // The scroll fraction is currentY divided by maxY, clamped to 0..1. Example: maxY 600 and
        // currentY 150 give 0.25. The title bar then has alpha 0.25, the search box gets 25% of
        // the flag view's width, the banner factor passed to the fragments is 0.75, the icons stay
        // white because 0.25 is not above 0.5, the right search icon hides because 0.25 is above
        // 0.1, and the header shifts down 75 px.
        scrollableLayout.setOnScrollListener(new ScrollableLayout.OnScrollListener() {
            @Override
            public void onScroll(int currentY, int maxY) {

                // Converting maxY to float first stops currentY / h from being integer division,
                // which could only give 0 or 1.
                float h = maxY;
                float sfActonbar = Math.min(1f, Math.max(0, currentY / h));

                vTitleBg.setAlpha(sfActonbar);
                mStatusBar.setAlpha(sfActonbar);
                tv_main_title.setAlpha(sfActonbar);
                llSearch.setAlpha(sfActonbar);
                ivMainRightRight.setAlpha(1 - sfActonbar);

                ViewGroup.LayoutParams layoutParams = llSearch.getLayoutParams();
                // vSearchWidthflag marks the full width the search box may reach. The box grows
                // linearly with the fraction, from 0 to that width.
                layoutParams.width = (int) (vSearchWidthflag.getWidth() * sfActonbar);
                llSearch.setLayoutParams(layoutParams);
                llSearch.setAlpha(sfActonbar);

                float p = 1 - sfActonbar;
                // Only the class fragment that initTab actually created is non-null, so only that
                // one has its banner height scaled.
                if (detailsClassFragment != null) {
                    detailsClassFragment.resizeShopBannerHeight(p);
                }
                if (detailsClassFragmentv3 != null) {
                    detailsClassFragmentv3.resizeShopBannerHeight(p);
                }
                Double shopToolbarBannerAlpha = 0.5;
                // Above half collapsed, the light background needs dark icons. The favorite icon
                // moves from the top bar to the one in the shop-info row.
                if (sfActonbar > shopToolbarBannerAlpha) {
                    ivShoucangBlack.setVisibility(View.VISIBLE);
                    ivMainRight.setVisibility(View.GONE);
                    tv_back.setImageResource(R.drawable.eggla_ic_back);
                    iv_main_share.setImageResource(R.drawable.ic_fenxiang_black); //右 分享
                } else {
                    ivShoucangBlack.setVisibility(View.GONE);
                    ivMainRight.setVisibility(View.VISIBLE);
                    tv_back.setImageResource(R.drawable.ic_back_white);
                    iv_main_share.setImageResource(R.drawable.ic_fenxiang_white); //右 分享
                }

                Double shopToolbarAlpha = 0.1;
                // The standalone search icon hides once the fraction passes 0.1, where the
                // expanding search box starts to take its place.
                if (sfActonbar > shopToolbarAlpha) {
                    ivMainRightRight.setVisibility(View.INVISIBLE);
                } else {
                    ivMainRightRight.setVisibility(View.VISIBLE);
                }
                // Moving the header by half the scroll distance makes it trail the content, giving
                // a parallax effect.
                ViewHelper.setTranslationY(headerView, (float) (currentY * 0.5));


            }
        });


        // Both branches make the same four top icons visible. The "1" style hides
        // iv_main_right_22, while the other style hides the title. The scroll listener later
        // toggles ivMainRight and ivMainRightRight again.
        String isMTStyle = SharePreferenceMethodUtils.getIsMTStyle();
        if (ValidateUtil.isNotNull(isMTStyle) && isMTStyle.equals("1")) {
            iv_main_right_22.setVisibility(View.GONE);

            ivMainRight.setVisibility(View.VISIBLE);  //顶部  收藏 显示
            ivMainRightRight.setVisibility(View.VISIBLE);  //顶部  搜索 显示
            llSearch.setVisibility(View.VISIBLE);  //顶部  搜索 显示
            iv_main_share.setVisibility(View.VISIBLE);   //分享

        } else {
            //根据排版显示图标
            ivMainRightRight.setVisibility(View.VISIBLE);   //搜索
            ivMainRight.setVisibility(View.VISIBLE);     //收藏
            llSearch.setVisibility(View.VISIBLE);     //搜索
            iv_main_share.setVisibility(View.VISIBLE);   //分享
            tv_main_title.setVisibility(View.GONE); //标题
        }

        /**
         * 点击活动展开店铺信息
         */
        flShophd.setOnItemSelectListener(new FlowLayout.OnItemSelectListener() {
            @Override
            public void onItemSelect(int index, FlowLayout.ModuleImpl data) {
                extShopInfoBlock();
            }
        });

        /**
         * 设置滚动容器的最大滚动距离
         */
        scrollableLayout.post(new Runnable() {
            @Override
            public void run() {
                int maxHeight = layoutHead.getHeight() + mStatusBar.getHeight();
                scrollableLayout.setMaxYOffset(maxHeight);
                if (ValidateUtil.isNotNull(clickGoodsCategoryId)) {
                    scrollableLayout.closeHeadExpand();
                }
            }
        });
        /**
         * 手势控制
         */
        sdlShopinfo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        shopInfoRectStartX = event.getX();
                        shopInfoRectStartY = event.getY();
                        break;

                    case MotionEvent.ACTION_MOVE:
                        /*手指在屏幕上滑动的距离*/
                        float distanceX = event.getX() - shopInfoRectStartX;
                        float distanceY = event.getY() - shopInfoRectStartY;
                        // Collapses only when the card is expanded, the swipe is mostly vertical
                        // and it has moved more than 30 px upward. Example: dx 10 and dy -45
                        // collapse it. Because extShopInfoBlock flips isShopInfoExt at once, later
                        // MOVE events of the same swipe fail the first test and do not toggle
                        // again.
                        if (isShopInfoExt && Math.abs(distanceY) > Math.abs(distanceX) && distanceY < -30) {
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
     * 切换展开
     */
    private void extShopInfoBlock() {

        // The first call records the collapsed card height, which every later collapse animates
        // back to. Expanding animates from the current height to the tint view's height minus the
        // card's top Y. Example: a tint height of 2000 and a card Y of 700 give a target of 1300.
        // Scrolling is locked before the expand animation starts. The flag flips immediately, not
        // when the animation ends, so a second tap during an animation starts the opposite
        // animation from whatever height the card has reached.
        if (shopInfoRectDefaultHeight == 0) {
            shopInfoRectDefaultHeight = sdlShopinfo.getHeight();
        }

        if (isShopInfoExt) {
            //关闭动画
            startAnim(false, sdlShopinfo.getHeight(), shopInfoRectDefaultHeight);
        } else {
            int eH = (int) sdlShopinfo.getY();
            int sH = systemBarTint.getHeight();
            int hh = sH - eH;
            scrollableLayout.setCanScroll(false);
            startAnim(true, sdlShopinfo.getHeight(), hh);
        }
        isShopInfoExt = !isShopInfoExt;
    }

    /**
     * 滑动属性动画
     */

    private void startAnim(final boolean isExt, int start, int end) {
        // Animates the card's height from start to end over 200 ms. Each frame also cross-fades
        // the cart bar, the mask and the two content rows. isExt chooses the direction of the
        // fade.
        ValueAnimator anim = ValueAnimator.ofInt(start, end);
        anim.setDuration(200);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                final int curH = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams params = sdlShopinfo.getLayoutParams();
                params.height = curH;
                sdlShopinfo.setLayoutParams(params);
                // Gives the fraction of the distance covered so far. Example: start 300, end 1300
                // and curH 800 give 0.5. While expanding, the cart bar and the collapsed row are
                // then at alpha 0.5, and so are the mask and the expanded block.
                final float scale = (float) Math.abs(curH - start) / (float) Math.abs(end - start);
                if (isExt) {
                    shopcarview.setAlpha(1 - scale);
                    vExtmask.setAlpha(scale);
                    llShophdNoext.setAlpha(1 - scale);
                    llShophdExt.setAlpha(scale);
                } else {
                    shopcarview.setAlpha(scale);
                    vExtmask.setAlpha(1 - scale);
                    llShophdNoext.setAlpha(scale);
                    llShophdExt.setAlpha(1 - scale);
                }
            }
        });
        // The views that fade in are made visible in onAnimationStart, and the views that fade out
        // are hidden in onAnimationEnd, so both sets are on screen during the cross-fade.
        // Scrolling is unlocked only once a collapse has finished.
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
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
                if (isExt) {
                    shopcarview.setVisibility(View.GONE);
                    setMjVisibility(View.GONE);
                    flShopinfoPullback.setVisibility(View.VISIBLE);
                    llShophdNoext.setVisibility(View.GONE);
                } else {
                    llShophdExt.setVisibility(View.GONE);
                    scrollableLayout.setCanScroll(true);
                }
            }
        });
        anim.start();
    }

    // 触点位置变换的时候回调
    private TouchDelegate mDelegate = new TouchDelegate() {

        @Override
        protected void onTouchDone(View view, TouchOrientation orientation, float distance) {
            if (orientation == TouchOrientation.DOWN_2_UP) {
                // The current top margin is turned into dp so that it can be compared with the
                // toolbar height, which is converted to dp as well.
                final float IMAGE_SOURCE_HEIGTH = Tools.px2dip(mContext, mListsParams.topMargin);

                final float toolbar = getResources().getDimension(R.dimen.toolbar_height);
                final float imageheight = Tools.px2dip(mContext, toolbar);

                final float TITLE_DIFF = getResources().getDimension(R.dimen.top_margin_none);
                if (IMAGE_SOURCE_HEIGTH > imageheight) {
                    ListParentOnTouchListener.SCROLL_ENABLE = false;
                    // Example: a margin of 400 px, a drag of 150 px and a 168 px toolbar give 250.
                    // A drag of 300 px would give 100, which is then raised to 168.
                    float sfX = mListsParams.topMargin - distance;
                    if (sfX < toolbar) {
                        sfX = toolbar;

                    }
                    mListsParams.setMargins(mListsParams.leftMargin, (int) sfX,
                            mListsParams.rightMargin, mListsParams.bottomMargin);
                    ll_view.setLayoutParams(mListsParams);
                    ll_top.setAlpha(sfX / TITLE_DIFF);

                } else {
                    ll_top.setAlpha(0);
                    ListParentOnTouchListener.SCROLL_ENABLE = true;
                }
            } else if (orientation == TouchOrientation.UP_2_DOWN) {
                final float TITLE_DIFF = getResources().getDimension(R.dimen.top_margin_none);
                ListParentOnTouchListener.SCROLL_ENABLE = false;

                // Example: a margin of 250 px, a drag of 200 px and a top_margin_none of 400 px
                // give 450, which is capped at 400, so ll_top reaches alpha 1.
                float y = mListsParams.topMargin + distance;

                if (y > TITLE_DIFF) {
                    y = TITLE_DIFF;
                }
                mListsParams.setMargins(mListsParams.leftMargin, (int) y,
                        mListsParams.rightMargin, mListsParams.bottomMargin);
                ll_view.setLayoutParams(mListsParams);

                ll_top.setAlpha(y / TITLE_DIFF);
            } else {
                ListParentOnTouchListener.SCROLL_ENABLE = true;
            }
            ListParentOnTouchListener.SCROLL_ENABLE = true;
        }
    };

    /**
     * The pages backing the ViewPager, in tab order. initTab appends the goods fragment it picks,
     * and onPageSelected reads this list by position.
     */
    List<Fragment> fragments = new ArrayList<>();

    /**
     * Chooses the first page's fragment from two stored flags and the ubuy argument. A
     * required-two-class flag of "1" wins and gives the V3 fragment. Otherwise a secondary-class
     * flag of "1" gives the class fragment when ubuy is true, or the home fragment when it is
     * false. In every other case the home fragment is used. Example: required "0", secondary "1"
     * and ubuy false give UbuyNewShopHomeFragment. Each call appends another fragment, so this
     * relies on a single shop-info reply.
     */
    private void initTab(boolean ubuy) {
        //设置默认选中
        rg_order.check(R.id.rb_demand);
        rg_order.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {


            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each tab moves the pager, gives only itself the underline background and bold
                // text, and shows the cart bar and full-reduction entry on the goods tab alone.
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
                        rb_refund_order.setBackground(getResources().getDrawable(R.drawable.blue_bottom_white_bg_v2));
                        rb_demand.setBackground(getResources().getDrawable(R.color.white));
                        rb_robbed_order.setBackground(getResources().getDrawable(R.color.white));
                        rb_demand.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        rb_refund_order.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        rb_robbed_order.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        shopcarview.setVisibility(View.GONE);
                        setMjVisibility(View.GONE);
                        break;
                }
            }
        });

        //是否有二级分类
        String gID = SharePreferenceMethodUtils.gethasSecondaryClass();
        //添加商品是否必须选择二级分类
        String isSELF = SharePreferenceMethodUtils.getAddGoodsRequiredTwoCalss();
        // The V3 fragment gets its ids through a Bundle. The home fragment gets the same values
        // through its constructor instead.
        if (ValidateUtil.isNotNull(isSELF) && isSELF.equals("1")) {
            detailsClassFragmentv3 = new ShopDetailsClassFragmentV3(distancePrice, isWork, shopcarview, shopcardialog);
            Bundle bundle = new Bundle();
            bundle.putString("type", "1");
            bundle.putString("clickGoodsCategoryId", clickGoodsCategoryId);
            bundle.putString("clickGoodsId", clickGoodsId);
            bundle.putLong("shopId", shopId);
            detailsClassFragmentv3.setArguments(bundle);
            fragments.add(detailsClassFragmentv3);
        } else if (ValidateUtil.isNotNull(gID) && "1".equals(gID)) {
            if (ubuy) {
                detailsClassFragment = new ShopDetailsClassFragment(distancePrice, isWork, shopcarview, shopcardialog);    // 商品
                Bundle bundle = new Bundle();
                bundle.putString("type", "1");
                bundle.putLong("shopId", shopId);
                detailsClassFragment.setArguments(bundle);
                fragments.add(detailsClassFragment);
            } else {
                shopHomeFragmentV2 = new UbuyNewShopHomeFragment(shopId, distancePrice, isWork, shopcarview, shopcardialog, clickGoodsCategoryId, clickGoodsId);
                fragments.add(shopHomeFragmentV2);
            }
        } else {
            shopHomeFragmentV2 = new UbuyNewShopHomeFragment(shopId, distancePrice, isWork, shopcarview, shopcardialog, clickGoodsCategoryId, clickGoodsId);
            fragments.add(shopHomeFragmentV2);
        }
        // With an offscreen limit of 2, up to two pages on each side of the current page stay
        // alive, so switching tabs does not rebuild them.
        vp_content1.setAdapter(new MainFragmentAdapter(getSupportFragmentManager(), fragments));
        vp_content1.setOnPageChangeListener(new TabOnPageChangeListener());
        vp_content1.setCurrentItem(0);
        vp_content1.setOffscreenPageLimit(2);
        //设置默认滑动容器
        if (ValidateUtil.isNotNull(isSELF) && isSELF.equals("1")) {
            scrollableLayout.getHelper().setCurrentScrollableContainer(detailsClassFragmentv3);
        } else if (ValidateUtil.isNotNull(gID) && gID.equals("1") && ubuy) {
            scrollableLayout.getHelper().setCurrentScrollableContainer(detailsClassFragment);
        } else {
            scrollableLayout.getHelper().setCurrentScrollableContainer((UbuyNewShopHomeFragment) shopHomeFragmentV2);
        }
    }

    /**
     * Keeps the tab buttons in step with swipes. setChecked fires the radio listener, which sets
     * the same page again and does nothing further. The scroll container is switched only when the
     * page's fragment implements ScrollableContainer.
     */
    private class TabOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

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
            if (fragments.get(position) instanceof ScrollableHelper.ScrollableContainer) {
                ScrollableHelper.ScrollableContainer scrollableContainer = (ScrollableHelper.ScrollableContainer) fragments.get(position);
                scrollableLayout.getHelper().setCurrentScrollableContainer(scrollableContainer);
            }
        }
    }

    /**
     * 设置满减视图显示状态（受总开关与满减数据影响）
     *
     * @param visibility
     */
    private void setMjVisibility(int visibility) {
        String isHaveMJSQ = SharePreferenceMethodUtils.getIsHaveMJSQ();
        if (ValidateUtil.isNotNull(isHaveMJSQ) && isHaveMJSQ.equals("1") && isHaveMjDatas) {
            llMjsq.setVisibility(visibility);
        } else {
            llMjsq.setVisibility(View.GONE);
        }
    }

    private void getShopInfo() {
        // Only status 1 with info fills the page. Other statuses show the server error, and a body
        // that cannot be parsed is ignored. Any exception while filling the views is caught and
        // printed, so the steps after the failing one are skipped.
        ApiHomeActions.getShopInfo("" + shopId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    LogUtils.eTag("店铺信息", responseInfo.result);
                    ShopInfoBean info = null;
                    try {
                        info = new Gson().fromJson(responseInfo.result, ShopInfoBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (info == null) return;
                    if (1 == info.getStatus()) {
                        if (info.getInfo() != null && info.getInfo() != null) {
                            //根据是否多类目初始化tab
                            if (info.getInfo().getHasMulCategory() != null && info.getInfo().getHasMulCategory() == 0) {
                                initTab(false);
                            } else {
                                initTab(true);
                            }

                            if (info.getInfo().getShopName() != null) {
                                shopName = info.getInfo().getShopName();
                            }

                            if (srvGoods != null) {
                                srvGoods.setShopInfo(info);
                            }
                            if (info.getInfo().getStartFree() != null) {
                                startfree = info.getInfo().getStartFree();
                            }
                            // isLike is normalised to "0" only for the text "0"; any other value,
                            // including a null read as "null", becomes "1". The three favorite
                            // icons are set to match.
                            isLike = String.valueOf(info.getInfo().getIsLike());
                            if ("0".equalsIgnoreCase(String.valueOf(info.getInfo().getIsLike()))) {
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


                            //语言适配 根据语言找与之的相匹配的字段赋值
                            String sysLanguage = sharePreferenceUtils.getString("sameLanguage", "cn");
                            if (!TextUtils.isEmpty(sysLanguage) && !sysLanguage.equals("cn")) {
                                shopName = LanguageUtils.getGsonString(info.getInfo().getShopNameLang(), mContext);
                                affiche = LanguageUtils.getGsonString(info.getInfo().getAfficheLang(), mContext);
                            } else {
                                shopName = info.getInfo().getShopName();
                                affiche = info.getInfo().getAffiche();
                            }

                            // The badge appears only for a positive count. Null or zero clears it
                            // by passing null.
                            if (info.getInfo().getTotalCommentCount() != null && info.getInfo().getTotalCommentCount() > 0) {
                                rb_robbed_order.setCountNumText("" + info.getInfo().getTotalCommentCount(), 10);
                            } else {
                                rb_robbed_order.setCountNumText(null, 0);
                            }

                            // The description follows the same language rule as the name. A
                            // failure here is swallowed and leaves tvDesc as it was.
                            try {
                                if (!"cn".equals(sysLanguage)) {
                                    String dcLang = LanguageUtils.getGsonString(info.getInfo().getDescsLang(), UBuyNewShopHomeActivity.this);
                                    if (ValidateUtil.isNotNull(dcLang)) {
                                        tvDesc.setVisibility(View.VISIBLE);
                                        tvDesc.setText(dcLang);
                                        tvDescMore.setText(dcLang);
                                    } else {
                                        tvDesc.setVisibility(View.GONE);
                                    }
                                } else {
                                    if (ValidateUtil.isNotNull(info.getInfo().getDescs())) {
                                        tvDesc.setVisibility(View.VISIBLE);
                                        tvDesc.setText(info.getInfo().getDescs());
                                        tvDescMore.setText(info.getInfo().getDescs());
                                    } else {
                                        tvDesc.setVisibility(View.GONE);
                                    }
                                }
                            } catch (Exception e) {
                            }

                            // The line count is known only after the new text is laid out, hence
                            // the post. Show-more appears for more than two lines and is never
                            // hidden again by this code.
                            tvDesc.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (tvDesc.getLineCount() > 2) {
                                        tvDescShowMore.setVisibility(View.VISIBLE);
                                    }
                                }
                            });

                            tv_shopname.setText(shopName);   //店名
                            tv_main_title.setText(shopName);  //店名
                            imageUrl = info.getInfo().getImageUrl();
                            isWork = info.getInfo().getIsWork();

                            if (info.getInfo().getWithinDistance() != null && info.getInfo().getWithinDistance() > 0) {
                                withinDistance = info.getInfo().getWithinDistance();
                            }

                            // Stores the fresh work flag under "useriswork".
                            sharePreferenceUtils.putInt("useriswork", isWork);

                            Glide.with(UBuyNewShopHomeActivity.this).load(imageUrl)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .error(R.drawable.icon_no_pic)
                                    .into(rIv_head);
                            // The top banner prefers the shop's ImageUrlB and falls back to the
                            // banner API when it is empty or fails to load.
                            setShopTopBanner(info.getInfo().getImageUrlB());

                            // The notice is wrapped by getFormatHtmlDataNotice and loaded into
                            // both WebViews with a null base URL. An empty notice hides the notice
                            // row and the expanded-notice label.
                            if (ValidateUtil.isNotNull(affiche)) {
                                llShopnotice.setVisibility(View.VISIBLE);
                                String htmlData = getFormatHtmlDataNotice(affiche);
                                tvDescsExt.loadDataWithBaseURL(null, htmlData, "text/html", "utf-8", null);
                                tv_descs.loadDataWithBaseURL(null, htmlData, "text/html", "utf-8", null);
                                tvDescsExtflag.setVisibility(View.VISIBLE);
                            } else {
                                llShopnotice.setVisibility(View.GONE);
                                tvDescsExtflag.setVisibility(View.GONE);
                            }

                            // Delivery text appears only when isPeiSong equals 1; for anything
                            // else tv_ps is hidden. Price type "3" swaps the freight for the fixed
                            // cost. A free-delivery money of -1 with a positive freeYunFei shows
                            // "free distribution". Otherwise the money is subtracted only when the
                            // fee reaches it. Example: a fee of 5 and money of 2 show 3, and a fee
                            // of 1.5 with money of 2 shows 1.5.
                            Integer isPeiSong = info.getInfo().getIsPeiSong();
                            if (isPeiSong != null && 1 - isPeiSong == 0) {
                                String aPSCost = SharePreferenceMethodUtils.getShopDeliveryPriceType();

                                Double aPS = 0.0;
                                aPS = info.getInfo().getYunfei();

                                //配送价格类型为3时使用固定配送费
                                if (!TextUtils.isEmpty(aPSCost) && aPSCost.equals("3")) {
                                    aPS = info.getInfo().getFixedCost();
                                }

                                //满多少免配送费
                                if (info.getInfo().getFreeYunFei() != null && info.getInfo().getFreeYunFeiMoney() != null) {
                                    if (info.getInfo().getFreeYunFeiMoney() == -1 && info.getInfo().getFreeYunFei() > 0) {
                                        tv_ps.setText(startfree + getResources().getString(com.eltalin.common.R.string.charging_fee) + "/" + getResources().getString(com.eltalin.common.R.string.Free_distribution));
                                    } else {
                                        if (info.getInfo().getFreeYunFeiMoney() != -1) {
                                            if (aPS >= info.getInfo().getFreeYunFeiMoney()) {
                                                Double sub = JYMathDoubleUtils.sub(aPS, info.getInfo().getFreeYunFeiMoney());
                                                tv_ps.setText(startfree + getResources().getString(com.eltalin.common.R.string.charging_fee) + "/" + getResources().getString(com.eltalin.common.R.string.Delivery_Fee) + getResources().getString(com.eltalin.common.R.string.currency) + sub);
                                            } else {
                                                tv_ps.setText(startfree + getResources().getString(com.eltalin.common.R.string.charging_fee) + "/" + getResources().getString(com.eltalin.common.R.string.Delivery_Fee) + getResources().getString(com.eltalin.common.R.string.currency) + aPS);
                                            }
                                        } else {
                                            tv_ps.setText(startfree + getResources().getString(com.eltalin.common.R.string.charging_fee) + "/" + getResources().getString(com.eltalin.common.R.string.Delivery_Fee) + getResources().getString(com.eltalin.common.R.string.currency) + aPS);
                                        }
                                    }
                                } else {
                                    tv_ps.setText(startfree + getResources().getString(com.eltalin.common.R.string.charging_fee) + "/" + getResources().getString(com.eltalin.common.R.string.Delivery_Fee) + getResources().getString(com.eltalin.common.R.string.currency) + aPS);
                                }
                            } else {
                                tv_ps.setVisibility(View.GONE);
                            }

                            //设置评星分数
                            double score = 1.0;
                            if (info.getInfo().getScore() != null) {
                                score = info.getInfo().getScore();
                            }
                            svScore.setScore((int) score);
                            tvScore.setText(NumberFormatUtil.getSinglePointNum(score, false));  //显示分值

                            // The tag card appears only when canZhiYou equals 1. No branch hides
                            // it again.
                            if (info.getInfo().getCanZhiYou() != null && info.getInfo().getCanZhiYou() - 1 == 0) {
                                tvShopTag.setText(GetTextUtil.getResText(mContext, R.string.Shop_ZY_Flag));
                                cvShopTag.setVisibility(View.VISIBLE);
                                cvShopTag.setCardBackgroundColor(mContext.getResources().getColor(com.eltalin.common.R.color.freePeiSong));
                            }

                            // Whichever goods fragment initTab just created receives the info in
                            // this same callback.
                            if (shopHomeFragmentV2 != null) {
                                shopHomeFragmentV2.initShopInfo(info);
                            }

                            if (detailsClassFragment != null) {
                                detailsClassFragment.initShopInfo(info.getInfo());
                            }
                            if (detailsClassFragmentv3 != null) {
                                detailsClassFragmentv3.initShopInfo(info.getInfo());
                            }
                            if (shopDetailFragmentV2 != null) {
                                shopDetailFragmentV2.showShopInfo(info.getInfo());
                            }
                        }
                    } else {
                        ToastUtil.showToast(UBuyNewShopHomeActivity.this, info.getError());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                NetTripUtil.showFailureMessage(UBuyNewShopHomeActivity.this, com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    /**
     * Wraps rich-text content in a full HTML page. The viewport meta and the CSS stretch images
     * and videos to 100% width with automatic height, and RichStyleUtil's CSS plus the body
     * classes style editor output.
     */
    private String getFormatHtmlData(String content) {
        String head = "<head>" +
                "<meta name=\"viewport\" content=\"width=device-width, " +
                "initial-scale=1.0, user-scalable=no\"> " + "<style>" +
                "html{max-width: 100%; width:100%; height:auto;margin:0px;}" +
                "body{max-width: 100%; width:100%; height:auto;margin:0px;padding:0px}" +
                "img{max-width: 100%; width:100%; height:auto;margin:0px;}" +
                "video{max-width: 100%; width:100%;height:auto;margin:0px;}" +
                "p{margin:0px;}" +
                RichStyleUtil.getRichCss() +
                "</style>" + "</head>";
        String body = "<body class='ql-editor ql-container'>" + content + "</body>";
        return "<html>" + head + body + "</html>";
    }

    /**
     * Wraps the notice in a page that has only a device-width, non-scalable viewport and no extra
     * styling.
     */
    private String getFormatHtmlDataNotice(String content) {
        String head = "<head>" +
                "<meta name=\"viewport\" content=\"width=device-width, " +
                "initial-scale=1.0, user-scalable=no\"> " +
                "</head>";
        String body = "<body>" + content + "</body>";
        return "<html>" + head + body + "</html>";
    }

    /**
     * An empty image name goes straight to the banner API. Otherwise the image is preloaded as a
     * Bitmap: if it loads, it becomes the only banner image, and if it fails, the API is used
     * instead. Returning false lets Glide keep its default handling.
     */
    protected void setShopTopBanner(final String shopImage) {
        if (ValidateUtil.isNull(shopImage)) {
            getShopTopBanner();
        } else {
            Glide.with(UBuyNewShopHomeActivity.this).load(shopImage).asBitmap().listener(new RequestListener<String, Bitmap>() {
                @Override
                public boolean onException(Exception e, String s, Target<Bitmap> target, boolean b) {
                    getShopTopBanner();
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap bitmap, String s, Target<Bitmap> target, boolean b, boolean b2) {
                    List<String> images = new ArrayList<>();
                    images.add(shopImage);
                    initBannerSetting(images);
                    return false;
                }
            }).preload();
        }
    }

    /**
     * Fallbacks for the banner images: a bad status or a missing bean shows the shop logo if there
     * is one, and the server error if the bean has one. A successful list adds each non-null
     * entry's image. An empty list, or a network failure, also falls back to the logo.
     */
    private void getShopTopBanner() {

        final List<String> images = new ArrayList<>();
        ApiHomeActions.getShopTopBanner("" + shopId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("请求店铺banner", responseInfo.result);
                ShopTopBannerBean bean = new Gson().fromJson(responseInfo.result, ShopTopBannerBean.class);
                if (bean == null || bean.getStatus() == null || 1 != bean.getStatus()) {
                    if (ValidateUtil.isNotNull(imageUrl)) {
                        images.add(imageUrl);
                    }
                    initBannerSetting(images);
                    if (bean != null && bean.getError() != null) {
                        ToastUtil.showToast(UBuyNewShopHomeActivity.this, bean.getError());
                    }
                    return;
                }
                if (ValidateUtil.isAbsList(bean.getData())) {
                    for (int i = 0; i < bean.getData().size(); i++) {
                        ShopTopBannerBean.DataBean d = bean.getData().get(i);
                        if (d != null) {
                            images.add(d.getImageUrl());
                        }
                    }
                } else {
                    if (ValidateUtil.isNotNull(imageUrl)) {
                        images.add(imageUrl);
                    }
                }
                initBannerSetting(images);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (ValidateUtil.isNotNull(imageUrl)) {
                    images.add(imageUrl);
                }
                initBannerSetting(images);
                NetTripUtil.showFailureMessage(UBuyNewShopHomeActivity.this, com.eltalin.common.R.string.Network_connection_error);

            }
        });
    }

    /**
     * Five seconds per slide. The banner starts only if the activity still exists, because replies
     * can arrive after it has finished.
     */
    private void initBannerSetting(List<String> images) {
        bannerShopbg.setImageLoader(new GlideImageLoader());
        bannerShopbg.setIndicatorGravity(BannerConfig.CENTER);
        bannerShopbg.setDelayTime(5000);
        bannerShopbg.setImages(images);
        if (!ActivityUtils.isDestroy(UBuyNewShopHomeActivity.this)) {
            bannerShopbg.start();
        } else {
            bannerShopbg.stopAutoPlay();
        }
    }

    /**
     * Runs two passes over the shop's games. Both skip null entries and games outside their start
     * and end times. The first pass builds the display strings for types 1 to 4 and the chip list.
     * The second pass flattens each valid rule into a GameRuleBean and replaces this shop's rows
     * in SysDBUtils.
     */
    private void getShopGame() {
        ApiHomeActions.getShopGame("" + shopId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("店铺活动", responseInfo.result);
                ShopGameBeanV2 bean = new Gson().fromJson(responseInfo.result, ShopGameBeanV2.class);
                if (bean.getStatus() == 1) {
                    List<ShopDetailsHD> hlist = new ArrayList<>();
                    // t, fullSend, ftf and ftfs collect text across every game of their type. ft
                    // is reused for each first-order rule.
                    String t = "";
                    String fullSend = "";
                    String ft = "";
                    String ftf = "";
                    String ftfs = "";

                    for (int i = 0; i < bean.getData().size(); i++) {
                        String gZengPin = "";
                        String gJianMian = "";
                        if (bean.getData().get(i) == null) {
                            continue;
                        }
                        // A game is kept only if start time is not after now and end time is not
                        // before now. Example: start 100, end 200 and now 150 keep it, while now
                        // 250 skips it.
                        Long currentTimeMillis = Long.parseLong(DateTimeUtils.timeStamp());

                        if (bean.getData().get(i).getStartTime() > currentTimeMillis
                                || bean.getData().get(i).getEndTime() < currentTimeMillis) {
                            continue;
                        }

                        if (1 == bean.getData().get(i).getGameType()) {
                            //满减
                            for (int j = 0; bean.getData().get(i).getRuleList() != null && j < bean.getData().get(i).getRuleList().size(); j++) {
                                if (bean.getData().get(i).getRuleList().get(j) == null) {
                                    continue;
                                }
                                // Each non-null rule adds Satisfy, the trimmed threshold, Less and
                                // the trimmed award, followed by a space, to the running text and
                                // as its own chip.
                                String rangStr = StringUtils.getTrimDouble(bean.getData().get(i).getRuleList().get(j).getRang());
                                String rangAward = StringUtils.getTrimDouble(bean.getData().get(i).getRuleList().get(j).getAward());
                                gJianMian = GetTextUtil.getResText(UBuyNewShopHomeActivity.this, com.eltalin.common.R.string.Satisfy) + rangStr + GetTextUtil.getResText(UBuyNewShopHomeActivity.this, com.eltalin.common.R.string.Less) + rangAward + " ";
                                t += gJianMian;
                                if (ValidateUtil.isNotNull(gJianMian)) {
                                    hlist.add(new ShopDetailsHD(gJianMian));
                                }
                            }
                            // platformJian is set from the running t after each type-1 game, so
                            // with two such games it ends up holding the text of both.
                            if (!TextUtils.isEmpty(t)) {
                                platformJian = t;
                                llShophdExtJian.setVisibility(View.VISIBLE);
                                tvShophdExtJian.setText(platformJian);
                            } else {
                                platformJian = "";
                                llShophdExtJian.setVisibility(View.GONE);
                            }
                        } else if (2 == bean.getData().get(i).getGameType()) {
                            //满赠
                            for (int j = 0; bean.getData().get(i).getRuleList() != null && j < bean.getData().get(i).getRuleList().size(); j++) {
                                if (bean.getData().get(i).getRuleList().get(j) == null) {
                                    continue;
                                }
                                String str = StringUtils.getTrimDouble(bean.getData().get(i).getRuleList().get(j).getRang());
                                // A missing gift goods leaves its name empty, and every gift rule
                                // ends with a comma.
                                gZengPin = GetTextUtil.getResText(UBuyNewShopHomeActivity.this, com.eltalin.common.R.string.Satisfy) + str +
                                        GetTextUtil.getResText(UBuyNewShopHomeActivity.this, com.eltalin.common.R.string.Gift) + (bean.getData().get(i).getRuleList().get(j).getGoodsInfo() != null ? bean.getData().get(i).getRuleList().get(j).getGoodsInfo().getName() : "") + ",";
                                fullSend += gZengPin;

                                if (ValidateUtil.isNotNull(gZengPin)) {
                                    hlist.add(new ShopDetailsHD(gZengPin));
                                }
                            }
                            if (!TextUtils.isEmpty(fullSend)) {
                                platformZeng = fullSend;
                                llShophdExtZeng.setVisibility(View.VISIBLE);
                                tvShophdExtZeng.setText(platformZeng);
                                ll_affiche.setVisibility(View.VISIBLE);
                                sdlAffiche.setVisibility(View.VISIBLE);
                            } else {
                                platformZeng = "";
                                llShophdExtZeng.setVisibility(View.GONE);
                            }
                        } else if (3 == bean.getData().get(i).getGameType()) {
                            //首次满减
                            for (int j = 0; bean.getData().get(i).getRuleList() != null && j < bean.getData().get(i).getRuleList().size(); j++) {
                                if (bean.getData().get(i).getRuleList().get(j) == null) {
                                    continue;
                                }
                                String str = StringUtils.getTrimDouble(bean.getData().get(i).getRuleList().get(j).getRang());
                                String rangAward = StringUtils.getTrimDouble(bean.getData().get(i).getRuleList().get(j).getAward());
                                ft = GetTextUtil.getResText(UBuyNewShopHomeActivity.this, R.string.First_order_full) + str + GetTextUtil.getResText(UBuyNewShopHomeActivity.this, com.eltalin.common.R.string.Less) + rangAward + " ";
                                ftf += ft;

                                if (ValidateUtil.isNotNull(ft)) {
                                    hlist.add(new ShopDetailsHD(ft));
                                }
                            }
                            if (!TextUtils.isEmpty(ftf)) {
                                platFirstJian = ftf;
                            } else {
                                platFirstJian = "";
                            }
                        } else if (4 == bean.getData().get(i).getGameType()) {
                            //首次满赠
                            for (int j = 0; bean.getData().get(i).getRuleList() != null && j < bean.getData().get(i).getRuleList().size(); j++) {
                                if (bean.getData().get(i).getRuleList().get(j) == null) {
                                    continue;
                                }
                                String st = StringUtils.getTrimDouble(bean.getData().get(i).getRuleList().get(j).getRang());
                                ft = GetTextUtil.getResText(UBuyNewShopHomeActivity.this, com.eltalin.common.R.string.Satisfy) + st +
                                        GetTextUtil.getResText(UBuyNewShopHomeActivity.this, com.eltalin.common.R.string.Gift) + (bean.getData().get(i).getRuleList().get(j).getGoodsInfo() != null ? bean.getData().get(i).getRuleList().get(j).getGoodsInfo().getName() : "") + ",";
                                ftfs += ft;

                                if (ValidateUtil.isNotNull(ft)) {
                                    hlist.add(new ShopDetailsHD(ft));
                                }
                            }
                            if (!TextUtils.isEmpty(ftfs)) {
                                platFirstZeng = ftfs;
                                ll_affiche.setVisibility(View.VISIBLE);
                                sdlAffiche.setVisibility(View.VISIBLE);
                            } else {
                                platFirstZeng = "";
                            }
                        }

                        // The first-order row hides when both first-order strings are empty.
                        // Otherwise it shows them joined by ";". Example: reduction "X " and no
                        // gift show "X ;".
                        if (ValidateUtil.isNull(platFirstJian) && ValidateUtil.isNull(platFirstZeng)) {
                            llShophdExtShou.setVisibility(View.GONE);
                        }

                        if (ValidateUtil.isNotNull(platFirstJian) || ValidateUtil.isNotNull(platFirstZeng)) {
                            llShophdExtShou.setVisibility(View.VISIBLE);
                            tvShophdExtShou.setText(platFirstJian + ";" + platFirstZeng);
                        }
                    }

                    // A working shop with any promotion text switches from the notice card to the
                    // chips and marquee. isHaveMjDatas then follows whether any chip exists. A
                    // closed shop hides every promotion view. A working shop with no text leaves
                    // all views as they were.
                    if (isWork != 0) {
                        if (!TextUtils.isEmpty(platformZeng) || !TextUtils.isEmpty(platformJian) || !TextUtils.isEmpty(platFirstJian) || !TextUtils.isEmpty(platFirstZeng)) {
                            ll_affiche.setVisibility(View.GONE);
                            sdlAffiche.setVisibility(View.GONE);
                            flShophd.setVisibility(View.VISIBLE);
                            if (ValidateUtil.isAbsList(hlist)) {
                                isHaveMjDatas = true;
                                setMjVisibility(View.VISIBLE);
                            } else {
                                isHaveMjDatas = false;
                                setMjVisibility(View.GONE);
                            }

                            llShophd.setVisibility(View.VISIBLE);
                            llShophdContainer.setVisibility(View.VISIBLE);

                            flShophd.setDatas(hlist, ShopHdItem.class);
                            // The combined promotion text is repeated four times in a row. The
                            // marquee scrolls only when the view is single-line, selected and
                            // focusable, hence the calls that follow.
                            marqueeTv.setText(platformZeng + " " + platformJian + platFirstJian + " " + platFirstZeng + platformZeng + " " + platformJian + platFirstJian + " " + platFirstZeng + platformZeng + " " + platformJian + platFirstJian + " " + platFirstZeng + platformZeng + " " + platformJian + platFirstJian + " " + platFirstZeng);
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


                    // 保存当前有效的活动规则
                    List<GameRuleBean> platFormBeanList = new ArrayList<>();
                    for (int i = 0; i < bean.getData().size(); i++) {
                        if (bean.getData().get(i) == null) {
                            continue;
                        }
                        Long currentTimeMillis = System.currentTimeMillis();

                        if (bean.getData().get(i).getStartTime() > currentTimeMillis
                                || bean.getData().get(i).getEndTime() < currentTimeMillis) {
                            continue;
                        }

                        for (int j = 0; bean.getData().get(i).getRuleList() != null && j < bean.getData().get(i).getRuleList().size(); j++) {

                            if (bean.getData().get(i).getRuleList().get(j) == null) {
                                continue;
                            }
                            GameRuleBean frbi = new GameRuleBean();
                            frbi.sethId(bean.getData().get(i).getId());
                            frbi.setBossType(bean.getData().get(i).getBossType());
                            frbi.setGameType(bean.getData().get(i).getGameType());
                            frbi.setStartTime(bean.getData().get(i).getStartTime());
                            frbi.setEndTime(bean.getData().get(i).getEndTime());
                            frbi.setCanEnjoyTimes(bean.getData().get(i).getCanEnjoyTimes());
                            frbi.setHname(bean.getData().get(i).getName());
                            frbi.setHdescs(bean.getData().get(i).getDescs());
                            frbi.setHnote(bean.getData().get(i).getNote());
                            frbi.setShopId(shopId);

                            if (bean.getData().get(i).getRuleList() != null && bean.getData().get(i).getRuleList().get(j) != null) {
                                frbi.setgId(bean.getData().get(i).getRuleList().get(j).getId());
                                frbi.setGname(bean.getData().get(i).getRuleList().get(j).getName());
                                frbi.setRang(bean.getData().get(i).getRuleList().get(j).getRang());
                                frbi.setAward(bean.getData().get(i).getRuleList().get(j).getAward());
                                frbi.setGoodsId(bean.getData().get(i).getRuleList().get(j).getGoodsId());

                                if (bean.getData().get(i).getRuleList().get(j).getGoodsInfo() != null && bean.getData().get(i).getRuleList().get(j).getGoodsInfo().getName() != null) {

                                    frbi.setsId(bean.getData().get(i).getRuleList().get(j).getGoodsInfo().getId());
                                    frbi.setSname(bean.getData().get(i).getRuleList().get(j).getGoodsInfo().getName());
                                    frbi.setSdescs(bean.getData().get(i).getRuleList().get(j).getGoodsInfo().getDescs());
                                    frbi.setPrice(bean.getData().get(i).getRuleList().get(j).getGoodsInfo().getPrice());
                                    frbi.setOriginalPrice(bean.getData().get(i).getRuleList().get(j).getGoodsInfo().getOriginalPrice());
                                    frbi.setImageUrl(bean.getData().get(i).getRuleList().get(j).getGoodsInfo().getImageUrl());
                                }
                            }
                            platFormBeanList.add(frbi);
                        }
                    }

                    // Both branches clear this shop's old rows first, so the stored rules always
                    // match the latest reply, and an empty reply leaves none.
                    if (platFormBeanList.size() > 0) {
                        SysDBUtils.getInstance().cleartPlatFormBeanListById(shopId);
                        SysDBUtils.getInstance().savePlatFormBeanList(platFormBeanList);

                    } else {
                        SysDBUtils.getInstance().cleartPlatFormBeanListById(shopId);
                    }

                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                NetTripUtil.showFailureMessage(UBuyNewShopHomeActivity.this, com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    // 店铺优惠券
    protected void getShopRedPacketList() {
        // The horizontal strip has nested scrolling turned off.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView_redpacket_detail.setLayoutManager(linearLayoutManager);
        recyclerView_redpacket_detail.setNestedScrollingEnabled(false);
        ApiHomeActions.getShopRedPacketList("" + shopId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Status 1 with data fills the strip, and an empty list hides it. Other statuses
                // toast any error and hide it. A network failure only shows a message and leaves
                // the strip unchanged.
                ShopRedPacketListBean info = new Gson().fromJson(responseInfo.result, ShopRedPacketListBean.class);
                if (1 == info.getStatus()) {
                    if (info.getData() != null && info.getData().size() > 0) {
                        shopCouponDatas = info.getData();
                        initCouponAdapter(shopCouponDatas);
                    } else {
                        recyclerView_redpacket_detail.setVisibility(View.GONE);
                    }
                } else {
                    if (info.getError() != null) {
                        ToastUtil.showToast(UBuyNewShopHomeActivity.this, info.getError());
                    }
                    recyclerView_redpacket_detail.setVisibility(View.GONE);

                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                NetTripUtil.showFailureMessage(UBuyNewShopHomeActivity.this, com.eltalin.common.R.string.Network_connection_error);

            }
        });
    }

    /**
     * Sorts the caller's list in place, using DataBean's natural order, and shows only the first
     * entry. The first call creates the adapter and shows the strip when the coupon switch is "1";
     * later calls swap the data. The click listener is attached on every call. A tap opens the
     * dialog only when isSplit is 0, and that dialog lists the whole sorted list.
     */
    private void initCouponAdapter(List<ShopRedPacketListBean.DataBean> shopCouponDatas) {
        Collections.sort(shopCouponDatas);
        List<ShopRedPacketListBean.DataBean> dataBeanList = new ArrayList<>();
        dataBeanList.add(shopCouponDatas.get(0));
        if (shopCouponAdapter == null) {
            shopCouponAdapter = new MeituanShopDetailRedPacketListAdapter(this, dataBeanList);
            if ("1".equals(SharePreferenceMethodUtils.getHasCoupon())) {
                recyclerView_redpacket_detail.setVisibility(View.VISIBLE);
            }
            recyclerView_redpacket_detail.setAdapter(shopCouponAdapter);
        } else {
            shopCouponAdapter.setData(dataBeanList);
        }

        shopCouponAdapter.setOnItemClickListener(new MeituanShopDetailRedPacketListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, ShopRedPacketListBean.DataBean selectData, int pos) {
                if (selectData.getIsSplit() != null && selectData.getIsSplit() == 0) {
                    //弹出优惠券选择框
                    shopCouponDialog = DialogFactory.createShopCoupon(UBuyNewShopHomeActivity.this, shopCouponDatas, new DialogFactory.OnCouponSelectListener() {
                        @Override
                        public void onCouponSelect(ShopCouponDiloagAdapter adapter, int pos, ShopRedPacketListBean.DataBean selectData) {
                            getShopRedPacketRob(selectData.getId() + "");
                        }
                    });
                    shopCouponDialog.show();
                }
            }
        });
    }

    //领取优惠券
    protected void getShopRedPacketRob(String mId) {
        // A successful claim shows a toast, closes the dialog and reloads the list, which sorts it
        // again and refreshes the strip. A failed status only shows the server error.
        ApiHomeActions.getShopRedPacketRob(mId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CommonRequestResultBean info = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 == info.getStatus()) {
                    ToastUtils.showShort(R.string.Received_Successfully);
                    if (shopCouponDialog != null) {
                        shopCouponDialog.dismiss();
                    }
                    getShopRedPacketList();
                } else {
                    if (info.getError() != null) {
                        ToastUtil.showToast(UBuyNewShopHomeActivity.this, info.getError());
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                NetTripUtil.showFailureMessage(UBuyNewShopHomeActivity.this, com.eltalin.common.R.string.Network_connection_error);

            }
        });
    }

    /**
     * Routes every click registered in initView. The notice, chip row, pull-back bar and
     * description WebView all toggle the shop-info card.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_shophd://满优惠区
                extShopInfoBlock();
                break;
            case R.id.fl_shopinfo_pullback:
                extShopInfoBlock();
                break;

            case R.id.rl_top://店内信息 进入店铺详情界面
            case R.id.sdl_shopinfo://店内信息 进入店铺详情界面
                // The top row and the card both open the review and info screen, passing the shop
                // id and distance price.
                JumpUtil.gotoShopReviewAndInfoActivity(this, shopId, distancePrice); //跳转到详情界面

                break;
            case R.id.tv_off:
                ll_affiche.setVisibility(View.GONE);
                sdlAffiche.setVisibility(View.GONE);
                break;
            case R.id.iv_main_fx:
            case R.id.iv_main_share:   //分享
                // With the share switch on, the mini-program path depends on the style setting: a
                // styleValueId of 2 selects the index-mt page, and anything else selects
                // index-new. If the setting request fails, sysCommon.isMeiTuanStyle decides
                // instead. The path always carries shopId.
                if ("1".equals(SharePreferenceMethodUtils.getHasShareWxApp())) {//分享小程序
                    StyleUtils.getStyleSetting(1, 1, new StyleUtils.StyleCallback() {
                        @Override
                        public void onSuccess(StyleSettingBean.DataBean dataBean) {
                            String shareUrl = "";

                            if (dataBean.getStyleValueId() != null && dataBean.getStyleValueId() - 2 == 0) {
                                shareUrl = "/pages/index-mt/index-mt?" +
                                        "shopId=" + String.valueOf(shopId);
                            } else {
                                shareUrl = "/pages/index-new/index-new?" +
                                        "shopId=" + String.valueOf(shopId);
                            }
                            shareWexx(shareUrl);
                        }

                        @Override
                        public void onFiled(boolean isMt) {
                            String shareUrl = "";
                            if (sysCommon.isMeiTuanStyle()) {
                                shareUrl = "/pages/index-mt/index-mt?" +
                                        "shopId=" + String.valueOf(shopId);
                            } else {
                                shareUrl = "/pages/index-new/index-new?" +
                                        "shopId=" + String.valueOf(shopId);
                            }
                            shareWexx(shareUrl);
                        }
                    });

                } else {  //分享app
                    new Intent().setAction(Intent.ACTION_SEND);
                    // The stored download URL may be a JSON object, in which case its "android"
                    // key is used. If parsing fails, the raw string is kept. The local shopName
                    // here is only the share text, taken from the stored note or from ImUsing plus
                    // the app name.
                    String shareAppDownloadUrl = SharePreferenceMethodUtils.getAppDownloadUrl();
                    try {
                        JSONObject jsonObject = new JSONObject(shareAppDownloadUrl);
                        shareAppDownloadUrl = jsonObject.getString("android");
                    } catch (Exception e) {
                    }
                    String sUrl = shareAppDownloadUrl + "?shareType=shop&value=" + shopId;
                    String shopName = "";
                    String shareAppDownloadUrlNote = SharePreferenceMethodUtils.getShareAppDownloadUrlNote();
                    if (!ValidateUtil.isNotNull(shareAppDownloadUrlNote)) {
                        shopName = GetTextUtil.getResText(this, R.string.ImUsing) + getResources().getString(com.talrelor.pay.R.string.app_name);
                    } else {
                        shopName = shareAppDownloadUrlNote;
                    }
                    JumpUtil.shareWx(this, shopName, sUrl);
                }
                break;
            case R.id.ll_shopnotice://活动公告：展开店铺信息
            case R.id.v_tv_descs:
                extShopInfoBlock();
                break;
            //顶部收藏
            case R.id.iv_main_right:
            case R.id.iv_main_right_22:
            case R.id.iv_shoucang_black:
                //收藏
                if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
                    SharePreferenceMethodUtils.putAccessToken("");
                    SharePreferenceMethodUtils.putPassWord("");
                    LoginUtils.gotoLogin(this);
                } else {
                    if (!StringUtils.isEmpty(isLike)) {
                        switch (isLike) {
                            case "0"://添加收藏
                                getLikeAdd();
                                break;
                            case "1":
                                getLikeDel();
                                break;
                            default:
                        }
                    }
                }
                break;

            // Hides the entry button, loads the panel's data once when the switch is "1", then
            // shows the panel. The MJVIEW_CLOSE event restores the button through setMjVisibility.
            case R.id.ll_mjsq://满减
                //延迟初始化满减数据
                setMjVisibility(View.GONE);
                String isHaveMJSQ = SharePreferenceMethodUtils.getIsHaveMJSQ();
                if (ValidateUtil.isNotNull(isHaveMJSQ) && isHaveMJSQ.equals("1") && !hasInitMJ) {
                    hasInitMJ = true;
                    mtmjView.initDatas(getSupportFragmentManager(), "" + shopId);
                }
                mtmjView.show();
                break;
            case R.id.tv_desc_showMore:
                // Switches between the two-line description and the full text, and the button
                // label changes to match.
                if (tvDesc.getVisibility() == View.VISIBLE) {
                    tvDescMore.setVisibility(View.VISIBLE);
                    tvDesc.setVisibility(View.GONE);
                    tvDescShowMore.setText(GetTextUtil.getResText(this, R.string.Hide));
                } else {
                    tvDescMore.setVisibility(View.GONE);
                    tvDesc.setVisibility(View.VISIBLE);
                    tvDescShowMore.setText(GetTextUtil.getResText(this, R.string.ShowMore));
                }
                break;
            //搜索
            case R.id.iv_main_right_right:
            case R.id.ll_search:      //搜索
                JumpUtil.gotoSearchShopGoods(this, "" + shopId);
                break;
            case R.id.tv_descs:
                extShopInfoBlock();
                break;
            case R.id.tv_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Shares a mini-program card to a chat session through the WeChat SDK, with the title set to
     * the latest shopName. When there is a shop image, returnBitMap downloads it and sends the
     * card from its own thread. Otherwise the launcher icon is scaled to 120 by 150, the source
     * bitmap is recycled, and the card is sent here.
     */
    private void shareWexx(String shareUrl) {
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = "http://www.shopapp.example"; // 兼容低版本的网页链接
        miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版
        miniProgramObj.userName = getResources().getString(com.eltalin.common.R.string.wxapp_id);     // 小程序原始id
        miniProgramObj.path = shareUrl;
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = shopName;                    // 小程序消息title
        msg.description = "小程序消息Desc";               // 小程序消息desc
        if(!TextUtils.isEmpty(imageUrl)){
            returnBitMap(imageUrl,msg);
        }else{
            Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher);
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 120, 150, true);
            bmp.recycle();
            msg.thumbData = Util.bmpToByteArray(thumbBmp, true);  // 小程序消息封面图片
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = "";
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;  // 会话
            IWXAPI api = WXAPIFactory.createWXAPI(mContext, wxConfig.getWxAppId(mContext), true);
            api.sendReq(req);
        }
    }

    /**
     * Downloads the image on a new thread and sends the share from that thread. A malformed URL,
     * an undecodable image or an IOException ends the thread without sending anything. A decoded
     * image is scaled to 200 by 200 and the original is recycled before the thumbnail is encoded
     * into msg.
     */
    public void returnBitMap(final String url,WXMediaMessage msg) {
        final URL[] myFileUrl = {null};
        final Bitmap[] bitmap = {null};
        new Thread(new Runnable() {
            public void run() {
                try {
                    myFileUrl[0] = new URL(url);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    return;
                }
                try {
                    HttpURLConnection conn = (HttpURLConnection) myFileUrl[0].openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    InputStream is = conn.getInputStream();
                    bitmap[0] = BitmapFactory.decodeStream(is);
                    is.close();
                    if (bitmap[0] == null) {
                        return;
                    }
                    Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap[0], 200, 200, true);
                    bitmap[0].recycle();
                    msg.thumbData = Util.bmpToByteArray(thumbBmp, true);  // 小程序消息封面图片
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = "";
                    req.message = msg;
                    req.scene = SendMessageToWX.Req.WXSceneSession;  // 会话
                    IWXAPI api = WXAPIFactory.createWXAPI(mContext, wxConfig.getWxAppId(mContext), true);
                    api.sendReq(req);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    //取消收藏
    private void getLikeDel() {
        // On status 1 the favorite state becomes "0", the icons reset and two events are posted,
        // SHOP_TO_MYLIKE before LIKE_SHOP. Any other status shows the server error.
        ApiMineActions.getUserShopLikeDelete("" + shopId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> responseInfo) {
                CommonRequestResultBean info = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 == info.getStatus()) {
                    ToastUtil.showToast(UBuyNewShopHomeActivity.this, com.eltalin.common.R.string.Have_been_cancelled);
                    isLike = "0";
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.SHOP_TO_MYLIKE));
                    iv_main_right_22.setImageDrawable(getResources().getDrawable(R.drawable.icon_nav_star));
                    ivMainRight.setSelected(false);
                    ivShoucangBlack.setSelected(false);
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.LIKE_SHOP));
                } else {
                    ToastUtil.showToast(UBuyNewShopHomeActivity.this, info.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                NetTripUtil.showFailureMessage(UBuyNewShopHomeActivity.this, com.eltalin.common.R.string.Network_connection_error);

            }
        });
    }

    //添加收藏
    private void getLikeAdd() {
        // On status 1 the favorite state becomes "1", the icons turn checked and only LIKE_SHOP is
        // posted. Any other status shows the server error.
        ApiMineActions.getUserShopLikeAdd("" + shopId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> responseInfo) {
                DebugUtils.print("添加收藏" + responseInfo.result.toString());
                CommonRequestResultBean info = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 == info.getStatus()) {
                    isLike = "1";
                    ToastUtil.showToast(UBuyNewShopHomeActivity.this, com.eltalin.common.R.string.Add_success);
                    iv_main_right_22.setImageDrawable(getResources().getDrawable(R.drawable.icon_nav_star_checked));
                    ivMainRight.setSelected(true);
                    ivShoucangBlack.setSelected(true);
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.LIKE_SHOP));
                } else {
                    ToastUtil.showToast(UBuyNewShopHomeActivity.this, info.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                NetTripUtil.showFailureMessage(UBuyNewShopHomeActivity.this, com.eltalin.common.R.string.Network_connection_error);

            }
        });
    }


    /**
     * The greenrobot EventBus calls this handler on the main thread because of its name, so it may
     * touch views directly.
     */
    public void onEventMainThread(CommonEvent event) {
        switch (event.getKey()) {
            case CommonEventKey.MJVIEW_CLOSE://显示申请满减
                setMjVisibility(View.VISIBLE);
                break;
            case CommonEventKey.REFRESH_SHOPCARVIEW://刷新购物车
                if (shopcarview != null) shopcarview.refresh();
                break;
        }
    }

    /**
     * Submits a usage record holding the oper code, shop id, latest shop name and the optional
     * share user. This happens even when shopId is null. The shop's stored activity rules are then
     * cleared, and the bus registration is released so no more events are delivered.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        OPERATING_DATA valueItem = new OPERATING_DATA();
        if (ValidateUtil.isNotNull(userName)) {
            valueItem.setUser(userName);
        }
        valueItem.setOper("qt_si");
        valueItem.setSid(shopId);
        valueItem.setSne(shopName);

        String mId = valueItem.jsonInfo();
        new OperatingSubmitUtils().submitData(mId);

        if (shopId != null) {
            SysDBUtils.getInstance().cleartPlatFormBeanListById(shopId);
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Back closes the full-reduction panel first if it is showing, and otherwise finishes the
     * screen. Either way the key is consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mtmjView.isShow()) {
                mtmjView.hide();
                return true;
            } else {
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
