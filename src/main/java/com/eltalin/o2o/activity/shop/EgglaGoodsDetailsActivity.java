/*
 * Shows one shop product: initData starts requests for reviews, shop info and goods details, and
 * the details callback fills prices, stock, banner and an HTML description, then picks which
 * quantity, spec and buy controls appear. Every cart write ends in updateGoods, which either saves
 * a ShopCarBean to the local cart and posts an EventBus event, or opens checkout. getHasBuyCount
 * asks the server for past purchases and sets the bean's limit before it calls updateGoods. The
 * Hanmei style flag "1" replaces the spec dialog with an inline list. The selected-number flag "1"
 * turns the counter into a pending amount that only the add or buy button applies.
 */
package com.eltalin.o2o.activity.shop;

import am.widget.drawableratingbar.DrawableRatingBar;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.common.sys.sysCommon;
import com.common.utils.EgglaStartActivityUtil;
import com.common.utils.GetTextUtil;
import com.common.utils.JYMathDoubleUtils;
import com.common.utils.ObjectUtils;
import com.common.utils.ResultInfo;
import com.common.utils.ValidateUtil;
import com.common.view.NestedListView;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.adapter.shop.SpecLvAdapter;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.appConfig.MyApplication;
import com.eltalin.baidushenghuo.bean.EvaluateListBean;
import com.eltalin.baidushenghuo.bean.GoodsBean;
import com.eltalin.baidushenghuo.bean.HasBuyCountBean;
import com.eltalin.baidushenghuo.bean.SettingsBean;
import com.eltalin.baidushenghuo.bean.ShopInfoBean;
import com.eltalin.baidushenghuo.bean.SingleGoodsBean;
import com.eltalin.baidushenghuo.bean.guigeBean.Spec;
import com.eltalin.baidushenghuo.bean.guigeBean.SpecUpData;
import com.eltalin.baidushenghuo.bean.guigeBean.SpecValues;
import com.eltalin.baidushenghuo.bean.guigeBean.ZYGoodsAttrVOListData;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.pay.wxConfig;
import com.eltalin.baidushenghuo.utils.DoubleUtil;
import com.eltalin.baidushenghuo.utils.GlideImageLoader;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.baidushenghuo.utils.Util;
import com.eltalin.baidushenghuo.utils.goods.ShowSpecsGoodsPopWindowsUtil;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.bean.StyleSettingBean;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.common.utils.ActivityUtils;
import com.eltalin.common.utils.NumberFormatUtil;
import com.eltalin.common.utils.RichStyleUtil;
import com.eltalin.common.widget.GridPhotoView;
import com.eltalin.easyinfo.activity.EasyInfoPhotoActivity;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.bean.GoodsDetailsRichTextBean;
import com.eltalin.o2o.common.MWebViewClient;
import com.eltalin.o2o.common.SYS_API_VERSION_CODE;
import com.eltalin.o2o.common.SysSettingUtils;
import com.eltalin.o2o.factory.DialogFactory;
import com.eltalin.o2o.utils.EgglaDataUtils;
import com.eltalin.o2o.utils.GoodsCanBuyUtils;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.utils.LoginUtils;
import com.eltalin.o2o.utils.ShopCarUtils;
import com.eltalin.o2o.utils.ShopUtils;
import com.eltalin.o2o.utils.StyleUtils;
import com.eltalin.o2o.widget.NoTouchStarView;
import com.eltalin.o2o.widget.eggla.simplelistview.EgglaSimpleListView;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * One onClick serves every button that initListsner and initView register, and it branches on the
 * view id. The same fields are read and written by click handlers, by network callbacks and by
 * EventBus events, so changing one path usually means checking the others.
 */
public class EgglaGoodsDetailsActivity extends EgglaBaseActivity implements View.OnClickListener {
    private Banner mEgglaActivityGoodsdetailsBanner;
    private ImageView mEgglaActivityGoodsdetailsImgBack;
    private TextView mEgglaActivityGoodsdetailsTvTitle;
    private TextView eggla_activity_goodsdetails_tv_Sales;
    private TextView mEgglaActivityGoodsdetailsTvDesc;
    private TextView mEgglaActivityGoodsdetailsTvReview;
    private TextView tv_goods_detail_dayang;
    /**
     * Two price views. The first is the standard price line. tvTotalprice sits in the Hanmei
     * bottom bar, and initView makes that bar visible only in Hanmei style. initDetails writes the
     * same formatted price into both, but getSettings updates only the first.
     */
    private TextView mEgglaActivityGoodsdetailsTvTotalprice, tvTotalprice;
    private TextView mEgglaActivityGoodsdetailsTvCut;
    private TextView mEgglaActivityGoodsdetailsTvGoodsnum;
    private TextView mEgglaActivityGoodsdetailsTvAdd;
    private TextView mEgglaActivityGoodsdetailsBtAddshoppcar;
    private TextView mEgglaActivityGoodsdetailsBtBuy;
    private TextView tv_goods_detail_select_spec;
    /**
     * Star widget. initView limits touches to its items, and initListsner gives it the selected
     * and unselected star drawables along with listeners that have empty bodies.
     */
    private NoTouchStarView mEgglaActivityGoodsdetailsDrb;
    private TextView egglaActivityGoodsdetailsTvAllreview;
    private EgglaSimpleListView egglaActivityGoodsdetailsEsvReview;
    private TextView egglaActivityGoodsdetailsTvPsinfo;
    private LinearLayout llShopcar;
    private TextView tvShopcarNum;
    private TextView egglaActivityGoodsdetailsTvBuymoreinfo;
    private RelativeLayout egglaActivityGoodsdetailsRlBuymoreinfo;
    private TextView egglaActivityGoodsdetailsTvSpecial;
    private ImageView egglaActivityGoodsdetailsImgShare;

    /**
     * These ids are read in initView with getLong, so a missing extra becomes 0 instead of null.
     * They are sent to the server as strings, such as "0", and they are the keys for local cart
     * lookups.
     */
    private Long shopId;
    private Long categoryId;
    private Long goodsId;
    private LinearLayout ll_by;
    private LinearLayout ll_ordinary;
    private LinearLayout ll_ll;
    /**
     * Set by initShopInfo only when the response has status 1 and the shop has a square id,
     * otherwise null. addShopCarNum copies its square id, name, localized name and id into the
     * cart bean only when the square id is above 0.
     */
    private ShopInfoBean.InfoBean shopInfo;

    /**
     * Intent extra keys that initView reads with typed getters. Callers must put shopId,
     * categoryId and goodsId as longs, goodType as a string and freeGoods as a boolean; a wrongly
     * typed value is read back as the getter's default.
     */
    public class EXTRA_CODE {
        public static final String L_SHOP_ID = "shopId";
        public static final String L_CATEGORY_ID = "categoryId";
        public static final String L_GOODS_ID = "goodsId";
        public static final String L_GOODS_TYPE = "goodType";
        public static final String L_FREE_GOODS = "freeGoods";

    }

    @Override
    protected int getLayoutId() {
        return R.layout.eggla_activity_goodsdetails;
    }

    @Override
    protected boolean isHaveTitle() {
        return false;
    }

    /**
     * The EventBus register here pairs with the unregister in onDestroy; without it
     * onEventMainThread never sees cart changes from other pages. initListsner dereferences views
     * that initView binds, so they must already be bound when it runs after super.onCreate.
     * sharePreferenceUtils is only read later, inside the asynchronous details callback.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        initListsner();
        sharePreferenceUtils = new SharePreferenceUtils(this);
    }

    /**
     * Binds the views, applies the preference-driven layout variants, configures the WebView and
     * reads the intent extras. initData's requests are built from the ids read here, so this must
     * run first.
     */
    @Override
    public void initView() {
        mEgglaActivityGoodsdetailsBanner = (Banner) findViewById(R.id.eggla_activity_goodsdetails_banner);
        mEgglaActivityGoodsdetailsImgBack = (ImageView) findViewById(R.id.eggla_activity_goodsdetails_img_back);
        mEgglaActivityGoodsdetailsTvTitle = (TextView) findViewById(R.id.eggla_activity_goodsdetails_tv_title);
        eggla_activity_goodsdetails_tv_Sales = (TextView) findViewById(R.id.eggla_activity_goodsdetails_tv_Sales);
        mEgglaActivityGoodsdetailsTvDesc = (TextView) findViewById(R.id.eggla_activity_goodsdetails_tv_desc);
        mEgglaActivityGoodsdetailsTvReview = (TextView) findViewById(R.id.eggla_activity_goodsdetails_tv_review);
        tv_goods_detail_dayang = (TextView) findViewById(R.id.tv_goods_detail_dayang);
        mActivityMalldetailsWv = (WebView) findViewById(R.id.activity_malldetails_wv);
        mEgglaActivityGoodsdetailsTvTotalprice = (TextView) findViewById(R.id.eggla_activity_goodsdetails_tv_totalprice);
        mEgglaActivityGoodsdetailsTvCut = (TextView) findViewById(R.id.eggla_activity_goodsdetails_tv_cut);
        mEgglaActivityGoodsdetailsTvGoodsnum = (TextView) findViewById(R.id.eggla_activity_goodsdetails_tv_goodsnum);
        mEgglaActivityGoodsdetailsTvAdd = (TextView) findViewById(R.id.eggla_activity_goodsdetails_tv_add);
        mEgglaActivityGoodsdetailsBtAddshoppcar = (TextView) findViewById(R.id.eggla_activity_goodsdetails_bt_addshoppcar);
        mEgglaActivityGoodsdetailsBtBuy = (TextView) findViewById(R.id.eggla_activity_goodsdetails_bt_buy);
        tv_goods_detail_select_spec = (TextView) findViewById(R.id.tv_goods_detail_select_spec);
        mEgglaActivityGoodsdetailsDrb = (NoTouchStarView) findViewById(R.id.eggla_activity_goodsdetails_drb);
        egglaActivityGoodsdetailsTvAllreview = (TextView) findViewById(R.id.eggla_activity_goodsdetails_tv_allreview);
        egglaActivityGoodsdetailsEsvReview = (EgglaSimpleListView) findViewById(R.id.eggla_activity_goodsdetails_esv_review);
        egglaActivityGoodsdetailsTvPsinfo = (TextView) findViewById(R.id.eggla_activity_goodsdetails_tv_psinfo);
        llShopcar = (LinearLayout) findViewById(R.id.ll_shopcar);
        tvShopcarNum = (TextView) findViewById(R.id.tv_shopcar_num);
        egglaActivityGoodsdetailsTvBuymoreinfo = (TextView) findViewById(R.id.eggla_activity_goodsdetails_tv_buymoreinfo);
        egglaActivityGoodsdetailsRlBuymoreinfo = (RelativeLayout) findViewById(R.id.eggla_activity_goodsdetails_rl_buymoreinfo);
        egglaActivityGoodsdetailsTvSpecial = (TextView) findViewById(R.id.eggla_activity_goodsdetails_tv_special);
        egglaActivityGoodsdetailsImgShare = (ImageView) findViewById(R.id.eggla_activity_goodsdetails_img_share);
        // In Hanmei style ("1") the floating cart entry is shown, with the total piece count from
        // the local cart database; any other value, or none, hides it.
        String isUseHanmeiStyle = SharePreferenceMethodUtils.getIsUseHanmeiStyle();
        if (ValidateUtil.isNotNull(isUseHanmeiStyle) && isUseHanmeiStyle.equals("1")) {
            llShopcar.setVisibility(View.VISIBLE);
            llShopcar.setOnClickListener(this);
            initShopCarNum();
        } else {
            llShopcar.setVisibility(View.GONE);
        }
        // When this flag is "1" the buy-now button is removed and the add-to-cart button takes the
        // buy button's background and white text, so it becomes the only bottom action.
        String isSXGoodsDetailsHideBuy = SharePreferenceMethodUtils.getIsSXGoodsDetailsHideBuy();
        if (ValidateUtil.isNotNull(isSXGoodsDetailsHideBuy) && isSXGoodsDetailsHideBuy.equals("1")) {
            //隐藏立即购买
            mEgglaActivityGoodsdetailsBtBuy.setVisibility(View.GONE);
            mEgglaActivityGoodsdetailsBtAddshoppcar.setBackgroundResource(R.drawable.eggla_shoppingcar_buy);
            mEgglaActivityGoodsdetailsBtAddshoppcar.setTextColor(Color.WHITE);
        }
        mEgglaActivityGoodsdetailsDrb.setOnlyItemTouchable(true);
        ll_ordinary = (LinearLayout) findViewById(R.id.ll_ordinary);
        ll_by = (LinearLayout) findViewById(R.id.ll_by);
        ll_ll = (LinearLayout) findViewById(R.id.ll_ll);
        // initWebView must run before the details callback loads HTML, because it installs the
        // client that unblocks network images once the page has finished.
        initWebView();
        // getExtras() is dereferenced directly, so the activity must be started with an extras
        // bundle.
        shopId = getIntent().getExtras().getLong(EXTRA_CODE.L_SHOP_ID);
        categoryId = getIntent().getExtras().getLong(EXTRA_CODE.L_CATEGORY_ID);
        goodsId = getIntent().getExtras().getLong(EXTRA_CODE.L_GOODS_ID);
        goodType = getIntent().getExtras().getString(EXTRA_CODE.L_GOODS_TYPE);
        isFreeGoods = getIntent().getExtras().getBoolean(EXTRA_CODE.L_FREE_GOODS, false);
        // Normalizing goodType to "" lets later goodType.equals("8") checks run without a null
        // check.
        if (ValidateUtil.isNull(goodType)) {
            goodType = "";
        }
        rlMultiple = (RelativeLayout) findViewById(R.id.rl_multiple);
        lvMultipleList = (NestedListView) findViewById(R.id.lv_multiple_list);
        // Selects plain names (value "cn") or localized JSON names in initHanMeiMultipleData and
        // updateShopCar. Both use it in a switch, which requires it to be non-null.
        language = SharePreferenceMethodUtils.getSysSameLanguage();
        llBottom = (LinearLayout) findViewById(R.id.ll_hanmei_bottom);
        tvTotalprice = (TextView) findViewById(R.id.tv_hanmei_totalprice);
        tvOriginalPrice = (TextView) findViewById(R.id.tv_hanmei_original_price);
        tvPriceTitle = (TextView) findViewById(R.id.tv_hanmei_price_title);
        // Hanmei style hides the standard price line, shows the bottom bar, and adds the
        // strike-through flag to the original price paint while keeping the paint's existing
        // flags.
        if ("1".equals(SharePreferenceMethodUtils.getIsUseHanmeiStyle())) {
            mEgglaActivityGoodsdetailsTvTotalprice.setVisibility(View.GONE);
            llBottom.setVisibility(View.VISIBLE);
            tvOriginalPrice.getPaint().setFlags(tvOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    /**
     * 数据
     */
    private int number = 0;
    /**
     * Filled from the details response's shop info. It is the mini-program message title and goes
     * into cart beans built on this page; updateGoods sets it and then replaces it with the
     * product's own shop name.
     */
    private String shopName = "";
    private String imageUrl = "";
    private String imageUrlB = "";
    /**
     * Unit price from the details response; initHanMeiMultipleData sets it again from goodsInfo.
     * getPrice falls back to it when no selected spec row carries a price, and the plain cart
     * beans use it as both price and initial price.
     */
    private double price = 0;
    private double lat = 0;
    private double lng = 0;
    private double packetPrice = 0;
    private double goodsPacketPrice = 0;
    /**
     * 1 means the shop accepts orders. Any other value makes initDetails hide the quantity row,
     * the buy row and the spec button and show tv_goods_detail_dayang.
     */
    private int isWork = 1;
    /**
     * Starts at 1 and is passed to every JumpUtil.gotoXD call. getSettings sets it from the
     * settings response for free goods, and only the value 0 applies the new-user discount to the
     * shown price.
     */
    private int hasOrder = 1;
    private String withinWeight;
    private String fixedWeightCost;
    private String oneKgWeightCost;
    private Double freeYunFeiMoney;
    private double originalPrice = 0;
    /**
     * Purchase-limit fields copied from the details response. canBuyType 0 means no limit,
     * canBuyCount 0 means no cap on pieces and canBuyTimes 0 means no cap on times. getHasBuyCount
     * and updateGoods read these page values rather than those of the product bean.
     */
    private Integer canBuyCount = 0;
    private Integer canBuyType = 0;
    private Integer canBuyTimes = 0;
    private String schoolName = "";
    private Long agentId = 0L;
    private Integer isAppointment = 0;
    private Integer appointAfterDate = 0;
    private String appointAfterTime = "";
    private Double freeYunFei = 0.0;
    private Double fixedCost = 0.0;
    private Double withinDistance = 0.0;
    private Double oneKmCost = 0.0;
    private Integer isZhekou;
    private Boolean isGroup = false;
    private Long expectDeliveryTime;
    private int markId = 0;
    private int isPeisong = 0;
    private int isDaodian = 1;
    /**
     * startfree is set from shopYunfei during construction, so it holds 0.0. updateGoods uses it
     * only when the details response has no shop info.
     */
    private String yunfei = "0.0";
    private Double shopYunfei = 0.0;
    private Double startfree = shopYunfei;
    /**
     * Filled on each successful details load: the two spec lists are appended to, and the image
     * list is replaced only when the response has at least one image.
     */
    private List<SingleGoodsBean.InfoBean.goodsSpecsValListBean> goodsSpecsValListBeanList = new ArrayList<>();
    private List<SingleGoodsBean.InfoBean.GoodsSpecsListBean> goodsSpecsListBeanList = new ArrayList<>();
    private List<SingleGoodsBean.InfoBean.GoodsImagesListBean> goodsImagesListBeen = new ArrayList<>();
    private SharePreferenceUtils sharePreferenceUtils;
    private String language;
    private WebView mActivityMalldetailsWv;
    /**
     * goodsDetailsBean holds the last parsed response whatever its status. mSingleGoodsBean is
     * replaced only when the status is 1 and starts as an empty bean, so getInfo() on it is null
     * until details arrive.
     */
    private SingleGoodsBean goodsDetailsBean;
    private SingleGoodsBean mSingleGoodsBean = new SingleGoodsBean();
    /**
     * True when the goods needs a spec or attribute choice. onClick uses it to choose between the
     * spec dialog, the Hanmei inline list and a plain +1, and the spec-id, weight and packet-price
     * helpers treat an empty spec list differently when it is set.
     */
    private boolean isSpecGoods = false;
    /**
     * Set from the freeGoods extra. It picks the five-argument gotoXD overload at checkout, limits
     * the buy button to one cart row, and is passed to the spec window and to cart beans. Event
     * 115 clears it, and FREEGOODS_BUY_SUCCESS closes the page while it is set.
     */
    private boolean isFreeGoods = false;
    /**
     * Set in initHanMeiMultipleData and read by the Hanmei add, reduce and add-to-cart paths; it
     * stays null unless the inline spec list was built.
     */
    private SingleGoodsBean.InfoBean goodsInfo;
    private List<SingleGoodsBean.InfoBean.GoodsSpecsListBean> specsList = new ArrayList<>();
    /**
     * list holds one Spec group per choice: the spec group first (isSpecs true), then each
     * attribute group. specUpData holds one SpecUpData per group, with empty selection fields at
     * the start, and is handed to SpecLvAdapter. The price, name, stock, weight and packet-price
     * helpers all read specUpData.
     */
    List<SpecUpData> specUpData = new ArrayList<>();
    List<Spec> list = new ArrayList<>();
    /**
     * The count already in the cart for this goods, or for the chosen spec in the inline list. In
     * pending mode the stock and limit checks compare against this count plus the counter, and the
     * add buttons write this count plus the counter.
     */
    private int currentSHopCarNum = 0;
    private String goodType = "";
    /**
     * Result of the last stock and limit check in the Hanmei handlers; hanMeiGuiGeAddCar starts
     * from false and writes to the cart only if it ends true.
     */
    private boolean isCanBuy;
    /**
     * Set by the buy button just before a direct-mode add, so updateGoods opens checkout right
     * after saving. onClick resets it first, and so does the spec-window event, so a later add
     * does not buy by accident.
     */
    private boolean buyAfterAdd = false;
    private RelativeLayout rlMultiple;
    private NestedListView lvMultipleList;
    private LinearLayout llBottom;
    private TextView tvOriginalPrice;
    private TextView tvPriceTitle;
    /**
     * A percentage where 100 means full price. getSettings replaces it for new users, and
     * showSpecDialog passes it to the spec window for free goods.
     */
    private Integer newUserOrderDiscountRate = 100;

    /**
     * Sets up the banner (5000 ms interval, centered indicator), shows the progress dialog and
     * requests the goods details. On status 1 the callback copies the shop and goods values into
     * fields, then writes the title, the stock and sales line, prices, banner images and the HTML
     * description. It then decides which quantity, spec and buy controls appear, restores the
     * counter from the cart, and fills the delivery, free-goods and tiered-price sections.
     */
    private void initDetails() {
        mEgglaActivityGoodsdetailsBanner.setImageLoader(new GlideImageLoader());
        mEgglaActivityGoodsdetailsBanner.setIndicatorGravity(BannerConfig.CENTER);
        mEgglaActivityGoodsdetailsBanner.setDelayTime(5000);//轮播间隔
        sysCommon.showProgressDialog(this);
        // Ids are joined with "" so that 0 is sent as "0"; goodType was normalized in initView, so
        // it is never null here.
        ApiHomeActions.getGoodsDetailList("" + shopId, "" + categoryId, "" + goodsId, goodType, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                SingleGoodsBean detailsBean;
                try {
                    detailsBean = new Gson().fromJson(responseInfo.result, SingleGoodsBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                // A JSON parse error or a null body ends the callback at this point, before the
                // progress dialog is hidden.
                if (null == detailsBean) {
                    return;
                }
                goodsDetailsBean = detailsBean;
                // Any status other than 1 leaves the fields untouched and shows the server's error
                // text.
                if (1 == goodsDetailsBean.getStatus()) {
                    mSingleGoodsBean = goodsDetailsBean;

                    if (goodsDetailsBean.getInfo() != null) {
                        if (goodsDetailsBean.getInfo().getShopInfo() != null) {
                            // Delivery, weight and fee values are kept for the cart beans that
                            // updateGoods builds. yunfei is stored as text, so a null fee becomes
                            // the string "null".
                            freeYunFei = goodsDetailsBean.getInfo().getShopInfo().getFreeYunFei();
                            fixedWeightCost = goodsDetailsBean.getInfo().getShopInfo().getFixedWeightCost();
                            withinWeight = goodsDetailsBean.getInfo().getShopInfo().getWithinWeight();
                            oneKgWeightCost = goodsDetailsBean.getInfo().getShopInfo().getOneKgWeightCost();

                            shopName = goodsDetailsBean.getInfo().getShopInfo().getShopName();
                            lat = goodsDetailsBean.getInfo().getShopInfo().getLat();
                            lng = goodsDetailsBean.getInfo().getShopInfo().getLng();
                            isPeisong = goodsDetailsBean.getInfo().getShopInfo().getIsPeiSong();
                            isDaodian = goodsDetailsBean.getInfo().getShopInfo().getIsDaoDian();

                            yunfei = goodsDetailsBean.getInfo().getShopInfo().getYunfei() + "";
                            fixedCost = goodsDetailsBean.getInfo().getShopInfo().getFixedCost();
                            withinDistance = goodsDetailsBean.getInfo().getShopInfo().getWithinDistance();
                            oneKmCost = goodsDetailsBean.getInfo().getShopInfo().getOneKmCost();
                            appointAfterTime = goodsDetailsBean.getInfo().getShopInfo().getAppointmentTime();
                            isWork = goodsDetailsBean.getInfo().getShopInfo().getIsWork();
                        }
                        //特殊配送类型商品去结算加价
                        if (mSingleGoodsBean.getInfo().getSpecialgoods() != null && mSingleGoodsBean.getInfo().getSpecialgoods().intValue() - 1 == 0) {
                            if (mSingleGoodsBean.getInfo().getEnoughMoney() != null && mSingleGoodsBean.getInfo().getEnoughMoney() > 0.0) {
                                String lackMoney = GetTextUtil.getResText(mContext, R.string.SpecialTrip) + sysCommon.getMoneyFlag(mContext) + mSingleGoodsBean.getInfo().getEnoughMoney() + GetTextUtil.getResText(mContext, R.string.AfterBuy);
                                egglaActivityGoodsdetailsTvSpecial.setText(lackMoney);
                                egglaActivityGoodsdetailsTvSpecial.setVisibility(View.VISIBLE);
                            } else {
                                egglaActivityGoodsdetailsTvSpecial.setVisibility(View.GONE);
                            }
                        } else {
                            egglaActivityGoodsdetailsTvSpecial.setVisibility(View.GONE);
                        }
                        // Limits, prices, weight and main image are copied into fields, because
                        // the plain counter paths build cart beans from fields and not from the
                        // response.
                        canBuyCount = goodsDetailsBean.getInfo().getCanBuyCount();
                        canBuyTimes = goodsDetailsBean.getInfo().getCanBuyTimes();
                        canBuyType = goodsDetailsBean.getInfo().getCanBuyType();
                        price = goodsDetailsBean.getInfo().getPrice();
                        originalPrice = goodsDetailsBean.getInfo().getOriginalPrice();
                        isZhekou = goodsDetailsBean.getInfo().getIsZhekou();
                        weight = goodsDetailsBean.getInfo().getWeight();
                        goodsPacketPrice = goodsDetailsBean.getInfo().getPacketPrice();
                        imageUrl = goodsDetailsBean.getInfo().getImageUrl();

                        //购物车获取它的商品属性关联表
                        if (goodsDetailsBean != null && goodsDetailsBean.getInfo() != null && goodsDetailsBean.getInfo().getGoodsSpecsValList() != null) {
                            goodsSpecsValListBeanList.addAll(goodsDetailsBean.getInfo().getGoodsSpecsValList());
                        }
                        //购物车获取商品属性表
                        if (goodsDetailsBean != null && goodsDetailsBean.getInfo() != null && goodsDetailsBean.getInfo().getGoodsSpecsList() != null) {
                            goodsSpecsListBeanList.addAll(goodsDetailsBean.getInfo().getGoodsSpecsList());
                        }
                        if (goodsDetailsBean != null && goodsDetailsBean.getInfo() != null && goodsDetailsBean.getInfo().getGoodsImagesList() != null && goodsDetailsBean.getInfo().getGoodsImagesList().size() > 0) {
                            goodsImagesListBeen.clear();
                            goodsImagesListBeen.addAll(goodsDetailsBean.getInfo().getGoodsImagesList());
                        }


                        List<SingleGoodsBean.InfoBean.GoodsSpecsListBean> guigeBean = goodsDetailsBean.getInfo().getGoodsSpecsList();
                        //多语言
                        String sameLanguage = sharePreferenceUtils.getString("sameLanguage", "cn");
                        if (!TextUtils.isEmpty(sameLanguage) && !sameLanguage.equals("cn")) {
                            //多语言
                            String nameLang = LanguageUtils.getGsonString(goodsDetailsBean.getInfo().getNameLang(), mContext);
                            if (!TextUtils.isEmpty(nameLang) && !nameLang.equals("null")) {
                                mEgglaActivityGoodsdetailsTvTitle.setText(nameLang);
                            } else {
                                mEgglaActivityGoodsdetailsTvTitle.setText(goodsDetailsBean.getInfo().getName());
                            }
                            String descsLang = LanguageUtils.getGsonString(goodsDetailsBean.getInfo().getDescsLang(), mContext);
                            if (!TextUtils.isEmpty(descsLang) && !descsLang.equals("null")) {
                                mEgglaActivityGoodsdetailsTvDesc.setText(descsLang);
                            } else {
                                mEgglaActivityGoodsdetailsTvDesc.setText(goodsDetailsBean.getInfo().getDescs());
                            }
                        } else {
                            mEgglaActivityGoodsdetailsTvTitle.setText(goodsDetailsBean.getInfo().getName());
                            mEgglaActivityGoodsdetailsTvDesc.setText(goodsDetailsBean.getInfo().getDescs());
                            tvPriceTitle.setText(goodsDetailsBean.getInfo().getName());
                        }
                        // kucun is the goods-level stock that addShopCarNum uses as an upper
                        // bound.
                        kucun = goodsDetailsBean.getInfo().getStock();

                        //展示销量
                        Long sellCount = goodsDetailsBean.getInfo().getSellCount();
                        String isShowSales = SharePreferenceMethodUtils.getIsShowSales();
                        String sellCountStr = "";
                        if (ValidateUtil.isNotNull(isShowSales) && isShowSales.equals("1")) {
                            eggla_activity_goodsdetails_tv_Sales.setVisibility(View.VISIBLE);
                            sellCountStr = mContext.getResources().getString(com.eltalin.common.R.string.Sales_volume) + sellCount;
                        } else {
                            eggla_activity_goodsdetails_tv_Sales.setVisibility(View.GONE);
                        }
                        String stockStr = "";
                        Integer checkStock = goodsDetailsBean.getInfo().getCheckStock();
                        Integer stock = goodsDetailsBean.getInfo().getStock();
                        if (ValidateUtil.isAbsInteger(checkStock) && checkStock == 0) {
                            stockStr = GetTextUtil.getResText(mContext, com.eltalin.common.R.string.Stock) + ":" + GetTextUtil.getResText(mContext, com.eltalin.common.R.string.Unlimited);
                        } else if (stock != null) {
                            stockStr = GetTextUtil.getResText(mContext, com.eltalin.common.R.string.Stock) + ":" + stock;
                        }
                        eggla_activity_goodsdetails_tv_Sales.setText(stockStr + (ValidateUtil.isNotNull(sellCountStr) ? " | " + sellCountStr : ""));

                        // Control choice when the shop is working. No stock, unless checkStock is
                        // 0, hides all quantity controls. Otherwise a single-spec goods with
                        // attributes gets the spec button (Hanmei "0") or the inline list (Hanmei
                        // "1"), and without attributes the plain + button. When the Hanmei flag is
                        // neither "0" nor "1", attributes lead to the plain + path with
                        // isSpecGoods false.
                        if (1 == isWork) {
                            //单个商品的库存为0
                            boolean isChaoCF = goodsDetailsBean.getInfo().getStock() <= 0 ? true : false;
                            //不校验库存
                            if (goodsDetailsBean.getInfo().getCheckStock() != null && goodsDetailsBean.getInfo().getCheckStock() == 0) {
                                isChaoCF = false;
                            }
                            if (isChaoCF) {
                                //商品库存已经超出
                                mEgglaActivityGoodsdetailsTvAdd.setVisibility(View.GONE);
                                ll_ordinary.setVisibility(View.GONE);
                                ll_by.setVisibility(View.GONE);
                            } else {
                                // For multi-spec goods only the Hanmei style decides: "1" builds
                                // the inline list, anything else shows the spec button that opens
                                // the dialog.
                                if (goodsDetailsBean.getInfo().getIsMultiSpecs() == 0) {
                                    //单个规格

                                    if (goodsDetailsBean.getInfo().goodsAttrVOList.size() > 0 && "0".equals(SharePreferenceMethodUtils.getIsUseHanmeiStyle())) {
                                        //属性的
                                        mEgglaActivityGoodsdetailsTvAdd.setVisibility(View.GONE);
                                        ll_ordinary.setVisibility(View.GONE);
                                        tv_goods_detail_select_spec.setVisibility(View.VISIBLE);
                                        isSpecGoods = true;
                                    } else if (goodsDetailsBean.getInfo().goodsAttrVOList.size() > 0 && "1".equals(SharePreferenceMethodUtils.getIsUseHanmeiStyle())) {
                                        mEgglaActivityGoodsdetailsTvAdd.setVisibility(View.VISIBLE);
                                        isSpecGoods = true;
                                        rlMultiple.setVisibility(View.VISIBLE);
                                        ll_ordinary.setVisibility(View.VISIBLE);
                                        tv_goods_detail_select_spec.setVisibility(View.GONE);
                                        initHanMeiMultiple();
                                    } else {
                                        mEgglaActivityGoodsdetailsTvAdd.setVisibility(View.VISIBLE);
                                        isSpecGoods = false;
                                    }
                                } else {
                                    //多个规格
                                    if ("1".equals(SharePreferenceMethodUtils.getIsUseHanmeiStyle())) {
                                        mEgglaActivityGoodsdetailsTvAdd.setVisibility(View.VISIBLE);
                                        isSpecGoods = true;
                                        rlMultiple.setVisibility(View.VISIBLE);
                                        ll_ordinary.setVisibility(View.VISIBLE);
                                        tv_goods_detail_select_spec.setVisibility(View.GONE);
                                        initHanMeiMultiple();
                                    } else {
                                        mEgglaActivityGoodsdetailsTvAdd.setVisibility(View.GONE);
                                        ll_ordinary.setVisibility(View.GONE);
                                        tv_goods_detail_select_spec.setVisibility(View.VISIBLE);
                                        isSpecGoods = true;
                                    }
                                }
                            }
                        } else {
                            // Shop not working: no quantity, buy or spec controls, only
                            // tv_goods_detail_dayang.
                            ll_ordinary.setVisibility(View.GONE);
                            ll_by.setVisibility(View.GONE);
                            tv_goods_detail_select_spec.setVisibility(View.GONE);
                            tv_goods_detail_dayang.setVisibility(View.VISIBLE);
                        }
                        String price;
                        // The local price and originalPrice shadow the fields and hold formatted
                        // text; both use sysCommon.formatDouble2 and the money flag.
                        price = sysCommon.formatDouble2(goodsDetailsBean.getInfo().getPrice());
                        mEgglaActivityGoodsdetailsTvTotalprice.setText(sysCommon.getMoneyFlag(mContext) + price);
                        tvTotalprice.setText(sysCommon.getMoneyFlag(mContext) + price);
                        String originalPrice = sysCommon.formatDouble2(goodsDetailsBean.getInfo().getOriginalPrice());
                        tvOriginalPrice.setText(sysCommon.getMoneyFlag(mContext) + originalPrice);
                        // Type 1 entries feed the banner and type 2 entries feed the description;
                        // any other type is ignored. A list holding only a video falls back to the
                        // main image for the banner, and the video URL still goes to getHtmlDatas.
                        List<String> imagesList = new ArrayList<>();
                        //视频地址
                        List<String> videoList = new ArrayList<>();
                        if (goodsDetailsBean.getInfo().getGoodsImagesList() != null && goodsDetailsBean.getInfo().getGoodsImagesList().size() > 0) {
                            for (SingleGoodsBean.InfoBean.GoodsImagesListBean goodsImagesListBean : goodsDetailsBean.getInfo().getGoodsImagesList()) {
                                if (goodsImagesListBean.getType() != null && goodsImagesListBean.getType() == 1) {
                                    //图片
                                    imagesList.add(goodsImagesListBean.getUrl());
                                } else if (goodsImagesListBean.getType() != null && goodsImagesListBean.getType() == 2) {
                                    videoList.add(goodsImagesListBean.getUrl());
                                }
                            }
                        } else {
                            /*没有列表时使用商品主图*/
                            if (!TextUtils.isEmpty(goodsDetailsBean.getInfo().getImageUrl())) {
                                imagesList.add(goodsDetailsBean.getInfo().getImageUrl());
                            }
                        }
                        if (!ValidateUtil.isAbsList(imagesList)) {
                            /*没有轮播时使用商品主图*/
                            if (!TextUtils.isEmpty(goodsDetailsBean.getInfo().getImageUrl())) {
                                imagesList.add(goodsDetailsBean.getInfo().getImageUrl());
                            }
                        }

                        mEgglaActivityGoodsdetailsBanner.setImages(imagesList);
                        mEgglaActivityGoodsdetailsBanner.start();
                        // Rich-text flag "1" fetches the editor content from the server. Otherwise
                        // getHtmlDatas turns the collected video URLs into img tags, and
                        // getFormatHtmlData adds the styles.
                        if (mActivityMalldetailsWv != null) {

                            String richTextStr = SharePreferenceMethodUtils.getIsGoodsDetailsRichText();

                            if (ValidateUtil.isNotNull(richTextStr) && richTextStr.equals("1")) {
                                //展示后台编辑的富文本
                                initRichTextDetails();
                            } else {
                                String html = getHtmlDatas(videoList);
                                html = getFormatHtmlData(html);
                                mActivityMalldetailsWv.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                            }
                        }

                        // Runs for every isMultiSpecs value except 1. It rebuilds the counter and
                        // the cart count from the local cart, so the page reflects earlier
                        // additions.
                        if (1 - goodsDetailsBean.getInfo().getIsMultiSpecs() != 0) {
                            //单规格才显示底部的加购
                            showShopCarCount(false);
                        }
                        if (goodsDetailsBean.getInfo() != null) {
                            ShopInfoBean.InfoBean infoBean = goodsDetailsBean.getInfo().getShopInfo();
                            if (infoBean != null) {
                                initPSInfo(infoBean);
                            }
                        }
                        // Only free goods fetch settings, which may replace the price with the
                        // new-user rate and set hasOrder.
                        if (goodsDetailsBean.getInfo().getIsFreeGood() != null && goodsDetailsBean.getInfo().getIsFreeGood() - 1 == 0) {
                            getSettings();
                        }
                        // Tiered prices appear only for goodType "8". The sort uses NumPriceBean's
                        // own ordering, and initBuyMoreInfo writes the entries in that order.
                        List<GoodsBean.DataBean.GoodsListBean.NumPriceBean> buyMoreInfoList = goodsDetailsBean.getInfo().getGoodsPriceNumberList();
                        if (ValidateUtil.isAbsList(buyMoreInfoList) && goodType.equals("8")) {
                            Collections.sort(buyMoreInfoList);
                            initBuyMoreInfo(buyMoreInfoList);
                            egglaActivityGoodsdetailsRlBuymoreinfo.setVisibility(View.VISIBLE);
                        }
                    }


                } else {
                    // The dialog is hidden after both branches; only the early returns above skip
                    // it.
                    ToastUtil.showToast(mContext, goodsDetailsBean.getError());
                }

                sysCommon.hideProgressDialog();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                sysCommon.hideProgressDialog();
                ToastUtil.showToast(EgglaGoodsDetailsActivity.this.mContext, com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    /**
     * 商品详情-编辑的富文本(含视频)
     */
    private void initRichTextDetails() {
        // Loads the editor's rich text for this goods id. iframe content is rewritten into video
        // tags by paseVideoHtml, then wrapped by getFormatHtmlData. An empty body or a non-1
        // status leaves the WebView empty, and failures are only logged.
        ApiMineActions.getRichTextDetails("" + goodsDetailsBean.getInfo().getId(), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> objectResponseInfo) {
                GoodsDetailsRichTextBean goodsDetailsRichTextBean = new Gson().fromJson(objectResponseInfo.result, GoodsDetailsRichTextBean.class);
                if (goodsDetailsRichTextBean.getStatus() != null && goodsDetailsRichTextBean.getStatus() - 1 == 0) {
                    if (goodsDetailsRichTextBean.getInfo() != null) {
                        String detailContent = goodsDetailsRichTextBean.getInfo().getDetailContent();
                        if (ValidateUtil.isNotNull(detailContent)) {
                            LogUtils.eTag("视频文本", detailContent);
                            if (detailContent.contains("iframe")) {
                                //格式化视频格式的富文本
                                detailContent = paseVideoHtml(detailContent);
                            }
                            LogUtils.eTag("视频文本pas", detailContent);
                            String html = getFormatHtmlData(detailContent);
                            mActivityMalldetailsWv.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                LogUtils.eTag("视频详情错误", e);
            }
        });
    }

    /**
     * Turns editor iframes into HTML5 video. For <iframe class="ql-video" frameborder="0"
     * allowfullscreen="true" src="v.mp4"></iframe> the three attributes are removed. "<iframe"
     * becomes a video tag with controls, the goods image as poster, and an opening source tag.
     * "></iframe>" becomes type="video/mp4"></video>. The matches are exact text, so other
     * attribute spellings or quotes remain unchanged.
     */
    private String paseVideoHtml(String textHtml) {
        textHtml = textHtml.replace("class=\"ql-video\"", "");
        textHtml = textHtml.replace("frameborder=\"0\"", "");
        textHtml = textHtml.replace("allowfullscreen=\"true\"", "");
        String replaceVideoHead = "<video controls poster=\"" + goodsDetailsBean.getInfo().getImageUrl() + "\"> <source";
        textHtml = textHtml.replace("<iframe", replaceVideoHead);
        textHtml = textHtml.replace("></iframe>", "type=\"video/mp4\"></video>");
        return textHtml;
    }

    /**
     * Builds one text from every non-null tier, each ending in ";". The discount number is (100 -
     * scalePrice) / 10. Example: minNumber 3 and scalePrice 20 give 8.0, so the entry reads the
     * Satisfy text, 3, the Pieces text, then the Total_price_will_be text, 8 as formatted by
     * NumberFormatUtil, and the Discount_flag text.
     */
    private void initBuyMoreInfo(List<GoodsBean.DataBean.GoodsListBean.NumPriceBean> buyMoreInfoList) {
        String buyMoreInfoStr = "";
        for (GoodsBean.DataBean.GoodsListBean.NumPriceBean buyMoreInfo : buyMoreInfoList) {
            if (buyMoreInfo == null) {
                continue;
            }
            double scale = (100.0 - buyMoreInfo.getScalePrice()) / 10.0;

            buyMoreInfoStr += GetTextUtil.getResText(mContext, com.eltalin.common.R.string.Satisfy) + buyMoreInfo.getMinNumber() + GetTextUtil.getResText(mContext, R.string.Pieces) + ","
                    + GetTextUtil.getResText(mContext, R.string.Total_price_will_be) + NumberFormatUtil.getDoublePointNum(scale, false) + GetTextUtil.getResText(mContext, R.string.Discount_flag) + ";";
        }
        egglaActivityGoodsdetailsTvBuymoreinfo.setText(buyMoreInfoStr);
    }

    /**
     * Fetches settings for free goods. Only status 1 with a non-null hasOrder is used, and
     * failures are silent.
     */
    private void getSettings() {
        ApiHomeActions.getSettings(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                SettingsBean settingsBean = new Gson().fromJson(responseInfo.result, SettingsBean.class);
                if (1 == settingsBean.getStatus()) {
                    if (settingsBean.getInfo().getHasOrder() != null) {
                        hasOrder = settingsBean.getInfo().getHasOrder();
                        // hasOrder 0 is saved to preferences and applies the new-user rate. Unless
                        // the company user state is 9, the standard price line shows price * rate
                        // / 100: price 10.0 with rate 80 gives 8.0. The bottom-bar price is not
                        // changed here.
                        if (hasOrder == 0) {
                            SharePreferenceMethodUtils.putHasOrder(hasOrder);
                            newUserOrderDiscountRate = settingsBean.getInfo().getNewUserOrderDiscountRate();

                            if (SharePreferenceMethodUtils.getCompanyUserState() != 9) {
                                double dis = goodsDetailsBean.getInfo().getPrice() * newUserOrderDiscountRate / 100.0;
                                mEgglaActivityGoodsdetailsTvTotalprice.setText(sysCommon.getMoneyFlag(EgglaGoodsDetailsActivity.this) + NumberFormatUtil.getDoublePointNum(dis, true));
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    /**
     * Builds the inline spec list and installs the selection callback. On each change the callback
     * looks up the cart row for this goods, the spec id and the attribute names. It then shows or
     * resets the counter, records currentSHopCarNum, and refreshes the bottom-bar title and prices
     * from the current selection.
     */
    private void initHanMeiMultiple() {
        initHanMeiMultipleData();
        SpecLvAdapter adapter = new SpecLvAdapter(this, R.layout.item_spec_json, specUpData);
        lvMultipleList.setAdapter(adapter);
        adapter.setData(list);
        adapter.setOnGetSpec(new SpecLvAdapter.OnGetSpec() {
            @Override
            public void OnGetSpec() {
                // The spec id is 0 when getSelectSpecId returns ""; getSelectSpecValuesName
                // returns "" until every required attribute meets its minimum, so an incomplete
                // choice matches only rows with no attributes.
                Long specsId = 0L;
                if (!TextUtils.isEmpty(getSelectSpecId(specUpData))) {
                    specsId = Long.valueOf(getSelectSpecId(specUpData));
                }
                String specsValuesName = "";
                if (!TextUtils.isEmpty(getSelectSpecValuesName(specUpData))) {
                    specsValuesName = getSelectSpecValuesName(specUpData);
                }
                List<ShopCarBean> mShopBeanList = SysDBUtils.getInstance().getDbGoodsList(shopId, goodsInfo.getId(),
                        specsId, specsValuesName,
                        SharePreferenceMethodUtils.getShareUserName());

                // A cart row with a positive count sets currentSHopCarNum. Pending mode then
                // clears and hides the counter, since it holds only new pieces, while direct mode
                // shows the row's count. Without a row both values return to 0.
                if (mShopBeanList != null && mShopBeanList.size() > 0 && mShopBeanList.get(0).getNumber() > 0) {
                    //底部的购物车提示
                    String addShopCar = SharePreferenceMethodUtils.getIsDetailsGoodsSelectedNumAddShopCar();
                    if (ValidateUtil.isNotNull(addShopCar) && addShopCar.equals("1")) {
                        number = 0;
                        mEgglaActivityGoodsdetailsTvGoodsnum.setText(0 + "");
                        mEgglaActivityGoodsdetailsTvCut.setVisibility(View.GONE);
                        mEgglaActivityGoodsdetailsTvGoodsnum.setVisibility(View.GONE);
                    } else {
                        mEgglaActivityGoodsdetailsTvGoodsnum.setText(mShopBeanList.get(0).getNumber() + "");
                        mEgglaActivityGoodsdetailsTvCut.setVisibility(View.VISIBLE);
                        mEgglaActivityGoodsdetailsTvGoodsnum.setVisibility(View.VISIBLE);
                    }
                    currentSHopCarNum = mShopBeanList.get(0).getNumber();
                } else {
                    number = 0;
                    currentSHopCarNum = 0;
                    mEgglaActivityGoodsdetailsTvGoodsnum.setText(number + "");
                    mEgglaActivityGoodsdetailsTvGoodsnum.setVisibility(View.GONE);
                    mEgglaActivityGoodsdetailsTvCut.setVisibility(View.GONE);
                }

                // A total of "0.00" blanks the price and shows the original price without the
                // money flag. Example: selected price "8.00" with original 10.0 shows 10.0 struck
                // through; an original at or below the price hides it.
                String price = getPrice(specUpData);
                Double originalPrice = getOriginalPrice(specUpData);
                tvPriceTitle.setText(getSelectSpec(specUpData));
                if (price.equals("0.00")) {
                    tvTotalprice.setText("");
                    tvOriginalPrice.setText(originalPrice + "");
                } else {
                    tvTotalprice.setText(sysCommon.getMoneyFlag(mContext) + price);
                    tvOriginalPrice.setText(sysCommon.getMoneyFlag(mContext) + originalPrice);
                }


                if (JYMathDoubleUtils.str2Double(price) < originalPrice) {
                    tvOriginalPrice.setText(originalPrice + "");
                    tvOriginalPrice.getPaint().setFlags(tvOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    tvOriginalPrice.setVisibility(View.VISIBLE);
                } else {
                    tvOriginalPrice.setVisibility(View.GONE);
                }
            }
        });
        lvMultipleList.setAdapter(adapter);
        adapter.setData(list);
    }

    /**
     * Resets specUpData and rebuilds the groups from mSingleGoodsBean. Every spec becomes a value
     * of one spec group, seeded with the goods price, and each attribute group with values keeps
     * its min and max counts. isSX is set to !isSpecs, which marks attribute rows; the price and
     * stock helpers skip them and the attribute-name helpers use only them. list is appended to,
     * not cleared.
     */
    private void initHanMeiMultipleData() {
        if (specUpData == null) {
            specUpData = new ArrayList<>();
        } else {
            specUpData.clear();
        }
        List<SpecValues> specValues = new ArrayList<>();
        goodsInfo = mSingleGoodsBean.getInfo();
        if (goodsInfo == null) return;
        price = goodsInfo.getPrice();
        originalPrice = goodsInfo.getOriginalPrice();

        // The spec group is added only when the goods has specs, so an attribute-only goods has no
        // non-isSX row, and getSelectSpecId and checkStock then have no spec row to read.
        if (ValidateUtil.isAbsList(goodsInfo.getGoodsSpecsList())) {
            for (SingleGoodsBean.InfoBean.GoodsSpecsListBean goodsSpecsListBean : goodsInfo.getGoodsSpecsList()) {
                if (goodsSpecsListBean == null) continue;
                specValues.add(new SpecValues(goodsSpecsListBean.getId() + "", goodsSpecsListBean.getName()
                        , goodsSpecsListBean.getNameLang(), goodsSpecsListBean.getPrice() + "", goodsSpecsListBean.getOriginalPrice(), goodsSpecsListBean.getWeight(), goodsSpecsListBean.getPacketPrice() + ""
                        , goodsSpecsListBean.getStock(), goodsSpecsListBean.getCheckStock()));
            }
            list.add(new Spec("", getResources().getString(com.eltalin.common.R.string.specificatio), true, specValues, goodsInfo.getPrice(), 1, 1));
        }
        //多选框计算初始价格
        if (ValidateUtil.isAbsList(goodsInfo.getGoodsAttrVOList())) {
            for (ZYGoodsAttrVOListData attrVOListData : goodsInfo.getGoodsAttrVOList()) {
                if (attrVOListData != null && ValidateUtil.isAbsList(attrVOListData.getGoodsAttrValVOList())) {
                    //属性的
                    switch (language) {
                        case "cn":
                            list.add(new Spec(attrVOListData.id, attrVOListData.name, false, attrVOListData.goodsAttrValVOList, 0.0, attrVOListData.getMinCount(), attrVOListData.getMaxCount()));
                            break;
                        default:
                            String attributeName = LanguageUtils.getGsonString(attrVOListData.nameLang, mContext);
                            list.add(new Spec(attrVOListData.id, attributeName, false, attrVOListData.goodsAttrValVOList, 0.0, attrVOListData.getMinCount(), attrVOListData.getMaxCount()));
                            break;
                    }
                }
            }
        }

        if (ValidateUtil.isAbsList(list)) {
            //初始化规格-二级属性列表
            for (Spec spec : list) {
                if (spec == null) continue;
                specUpData.add(new SpecUpData(!spec.isSpecs, spec.id, spec.name, spec.nameLang, spec.price + "", spec.originalPrice, "", "", "", spec.minCount, spec.maxCount));
            }
        }
    }

    /**
     * Adds the prices of the spec rows (not isSX) that carry a price, then formats the sum to two
     * decimals. Before any choice the spec group row holds the goods price, so a price of 12.5
     * yields "12.50". When no row has a price, the field price is used.
     */
    private String getPrice(List<SpecUpData> specUpData) {
        double price = 0;
        boolean isHasPrice = false;
        for (SpecUpData data : specUpData) {
            if (!ValidateUtil.isNotNull(data.price) || data.isSX) {
                continue;
            }
            isHasPrice = true;
            price = JYMathDoubleUtils.add(price, JYMathDoubleUtils.str2Double(data.price));
        }
        if (!isHasPrice) {
            price = this.price;
        }
        return sysCommon.formatDouble2(price);
    }

    /**
     * Same scheme for the original price: rows that pass ValidateUtil.isAbsDouble and are not isSX
     * are added up, and the field originalPrice is used when none qualify. The result is not
     * formatted.
     */
    private Double getOriginalPrice(List<SpecUpData> specUpData) {
        double freight = 0;
        boolean isHasOP = false;
        for (SpecUpData data : specUpData) {
            if (!ValidateUtil.isAbsDouble(data.originalPrice) || data.isSX) {
                continue;
            }
            isHasOP = true;
            freight = JYMathDoubleUtils.add(freight, data.originalPrice);
        }
        if (!isHasOP) {
            freight = this.originalPrice;
        }
        return freight;
    }

    /**
     * Joins every chosen value name, spec and attribute alike, with a trailing space each: "Large"
     * and "Hot" give "Large Hot ".
     */
    private String getSelectSpec(List<SpecUpData> list) {
        String name = "";
        for (SpecUpData data : list) {
            if (ValidateUtil.isNotNull(data.valuesName))
                name = name + data.valuesName + " ";
        }
        return name;
    }

    /**
     * Hanmei +1. GoodsCanBuyUtils first checks purchase history, and onCanBuy then checks stock
     * for the chosen spec, and the limit. Stock is checked against the counter, plus the cart
     * count in pending mode. The limit blocks on servers older than the XIAN_GOU_CODE version and
     * on newer ones only warns that the original price applies. Only then is the counter
     * incremented, and direct mode writes the new count to the cart.
     */
    private void hanMeiGuiGeAdd() {
        if (mSingleGoodsBean != null) {
            GoodsCanBuyUtils.getHasBuyCount(mSingleGoodsBean.getInfo().getId() + "", mSingleGoodsBean.getInfo().getCanBuyTimes(), mSingleGoodsBean.getInfo().getCanBuyType(), new GoodsCanBuyUtils.CanBuyCallBack() {
                @Override
                public void onCanBuy() {
                    // The counter text always holds an integer, because every writer sets it as a
                    // number plus "".
                    int count = Integer.parseInt(mEgglaActivityGoodsdetailsTvGoodsnum.getText().toString());
                    int canBuyCount = mSingleGoodsBean.getInfo().getCanBuyCount();
                    int canBuyType = mSingleGoodsBean.getInfo().getCanBuyType();
                    SingleGoodsBean.InfoBean bean = new SingleGoodsBean.InfoBean();
                    try {
                        ObjectUtils.copyPropertiesExclude(goodsInfo, bean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String addShopCar = SharePreferenceMethodUtils.getIsDetailsGoodsSelectedNumAddShopCar();
                    ResultInfo info = null;
                    // Here any value other than empty or "0" counts as pending mode, so the cart
                    // count is added to the counter before checking stock.
                    if (!ValidateUtil.isNull(addShopCar) && !addShopCar.equals("0")) {
                        //点击+号商品数量+原有购物车的商品数量
                        info = checkStock(specUpData, count + currentSHopCarNum);
                    } else {
                        //点击+-号商品数量
                        info = checkStock(specUpData, count);
                    }
                    // null means some row has no choice yet; checkStock has already shown the
                    // select-spec toast.
                    if (info == null) return;
                    if (!info.isSuccess()) {
                        ToastUtil.showToast(mContext, info.getError());
                        isCanBuy = false;
                        return;
                    }
                    SpecUpData specUpData = (SpecUpData) info.getObj();
                    if (specUpData != null) {
                        bean.setStock(specUpData.stock);
                        bean.setCheckStock(specUpData.checkStock);
                    }
                    isCanBuy = true;

                    // Example: canBuyCount 3 with a count of 3 reaches the limit. An older server
                    // blocks the 4th piece, while a newer one warns and lets it through at the
                    // original price.
                    if (canBuyType != 0) {
                        if (!ValidateUtil.isNull(addShopCar) && !addShopCar.equals("0")) {
                            //点击+号商品数量+原有购物车的商品数量
                            if (canBuyCount != 0 && count + currentSHopCarNum >= canBuyCount) {
                                if (!SysSettingUtils.isOverVersion(mContext, SYS_API_VERSION_CODE.XIAN_GOU_CODE)) {
                                    ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.restricted_purchase) + goodsInfo.getCanBuyCount() + mContext.getResources().getString(com.eltalin.common.R.string.piece));
                                    isCanBuy = false;
                                    return;
                                } else {
                                    ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.restricted_purchase) + goodsInfo.getCanBuyCount() + mContext.getResources().getString(com.eltalin.common.R.string.piece)
                                            + "," + mContext.getResources().getString(R.string.calculated_original_price));
                                }
                            }
                        } else {
                            //点击+-号商品数量
                            if (canBuyCount != 0 && count >= canBuyCount) {
                                if (!SysSettingUtils.isOverVersion(mContext, SYS_API_VERSION_CODE.XIAN_GOU_CODE)) {
                                    ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.restricted_purchase) + goodsInfo.getCanBuyCount() + mContext.getResources().getString(com.eltalin.common.R.string.piece));
                                    isCanBuy = false;
                                    return;
                                } else {
                                    ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.restricted_purchase) + goodsInfo.getCanBuyCount() + mContext.getResources().getString(com.eltalin.common.R.string.piece)
                                            + "," + mContext.getResources().getString(R.string.calculated_original_price));
                                }
                            }
                        }
                    }

                    if (isCanBuy) {
                        count = count + 1;

                        if (count > 0) {
                            mEgglaActivityGoodsdetailsTvCut.setVisibility(View.VISIBLE);
                            mEgglaActivityGoodsdetailsTvGoodsnum.setVisibility(View.VISIBLE);
                        } else {
                            mEgglaActivityGoodsdetailsTvCut.setVisibility(View.GONE);
                            mEgglaActivityGoodsdetailsTvGoodsnum.setVisibility(View.GONE);
                        }
                        number = count;
                        mEgglaActivityGoodsdetailsTvGoodsnum.setText(count + "");
                        //底部的购物车提示
                        if (ValidateUtil.isNull(addShopCar) || addShopCar.equals("0")) {
                            updateShopCar(bean, SharePreferenceMethodUtils.getShareUserName(), Integer.valueOf(mEgglaActivityGoodsdetailsTvGoodsnum.getText().toString()), shopId, categoryId, 2, true);
                        }
                    }
                }

                @Override
                public void onUnCanBuy() {
                }
            });
        }
    }

    /**
     * Hanmei -1. The counter never goes below 0. Direct mode writes the new count, 0 included, to
     * the cart and takes stock from the chosen spec when the check succeeds; pending mode only
     * stores it in number.
     */
    private void hanMeiGuiGeReduce() {
        int count = Integer.parseInt(mEgglaActivityGoodsdetailsTvGoodsnum.getText().toString());

        if (count > 0) {
            count -= 1;
            mEgglaActivityGoodsdetailsTvGoodsnum.setText(count + "");
        }
        if (count > 0) {
            mEgglaActivityGoodsdetailsTvCut.setVisibility(View.VISIBLE);
            mEgglaActivityGoodsdetailsTvGoodsnum.setVisibility(View.VISIBLE);
        } else {
            mEgglaActivityGoodsdetailsTvCut.setVisibility(View.GONE);
            mEgglaActivityGoodsdetailsTvGoodsnum.setVisibility(View.GONE);
        }
        //底部的购物车提示
        String addShopCar = SharePreferenceMethodUtils.getIsDetailsGoodsSelectedNumAddShopCar();
        if (ValidateUtil.isNull(addShopCar) || addShopCar.equals("0")) {
            SingleGoodsBean.InfoBean bean = new SingleGoodsBean.InfoBean();
            try {
                ObjectUtils.copyPropertiesExclude(goodsInfo, bean);
            } catch (Exception e) {
                e.printStackTrace();
            }
            ResultInfo info = checkStock(specUpData, count);
            if (info != null && info.isSuccess()) {
                SpecUpData specUpData = (SpecUpData) info.getObj();
                if (specUpData != null) {
                    bean.setStock(specUpData.stock);
                    bean.setCheckStock(specUpData.checkStock);
                }
            }
            updateShopCar(bean, SharePreferenceMethodUtils.getShareUserName(), Integer.valueOf(mEgglaActivityGoodsdetailsTvGoodsnum.getText().toString()), shopId, categoryId, 2, true);
        } else {
            number = count;
        }
    }

    /**
     * @param isAddCar 是否加入到购物车-true:是 false:直接结算
     */
    private void hanMeiGuiGeAddCar(boolean isAddCar) {
        // Adds or checks out the inline selection. Required attributes must meet their minimum,
        // and stock must cover the counter, plus the cart count in pending mode. Direct mode adds
        // 1 to the counter and writes it. Pending mode with isAddCar writes cart count plus
        // counter, then clears the counter: cart 2 and counter 3 give a row of 5. With isAddCar
        // false it passes only the counter to checkout.
        isCanBuy = false;
        // getSelectSpecValuesNameV2 returns null only for an empty list, and it has already shown
        // a toast in that case.
        ResultInfo nameResultInfo = getSelectSpecValuesNameV2(specUpData);
        if (nameResultInfo == null) return;
        if (!nameResultInfo.isSuccess()) {
            ToastUtil.showToast(mContext, nameResultInfo.getError());
            isCanBuy = false;
            return;
        }
        String specValueName = (String) nameResultInfo.getObj();
        // A goods with attributes needs at least one chosen attribute name; an empty name means
        // nothing was picked.
        if (ValidateUtil.isAbsList(goodsInfo.getGoodsAttrVOList()) && goodsInfo.getGoodsAttrVOList().size() > 0) {
            if (ValidateUtil.isNull(specValueName)) {
                ToastUtil.showToast(mContext, com.eltalin.common.R.string.Please_select_guige);
                isCanBuy = false;
                return;
            }
        }

        isCanBuy = true;
        SingleGoodsBean.InfoBean bean = new SingleGoodsBean.InfoBean();
        try {
            ObjectUtils.copyPropertiesExclude(goodsInfo, bean);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The stock check covers the total the cart will hold, so pending mode adds the cart count
        // to the counter.
        ResultInfo info = null;
        String addShopCar = SharePreferenceMethodUtils.getIsDetailsGoodsSelectedNumAddShopCar();
        if (ValidateUtil.isNotNull(addShopCar) && addShopCar.equals("1")) {
            //点击+号商品数量+原有购物车的商品数量
            info = checkStock(specUpData, number + currentSHopCarNum);
        } else {
            //点击+-号商品数量
            info = checkStock(specUpData, number);
        }


        if (info != null) {
            if (!info.isSuccess()) {
                if (ValidateUtil.isAbsList(goodsInfo.getGoodsAttrVOList()) && goodsInfo.getGoodsAttrVOList().size() > 0) {
                    if (ValidateUtil.isNull(specValueName)) {
                        ToastUtil.showToast(mContext, com.eltalin.common.R.string.Please_select_guige);
                        return;
                    }
                }
                ToastUtil.showToast(mContext, info.getError());
                isCanBuy = false;
            } else {
                SpecUpData specUpData = (SpecUpData) info.getObj();
                if (specUpData != null) {
                    bean.setStock(specUpData.stock);
                    bean.setCheckStock(specUpData.checkStock);
                }
                isCanBuy = true;
            }

        }
        // The counter text is read again, because number may hold an older value in direct mode.
        if (isCanBuy) {
            if (mEgglaActivityGoodsdetailsTvGoodsnum.getText() != null) {
                number = Integer.valueOf(mEgglaActivityGoodsdetailsTvGoodsnum.getText().toString());
            }
            if (ValidateUtil.isNull(addShopCar) || addShopCar.equals("0")) {
                number = number + 1;
                mEgglaActivityGoodsdetailsTvGoodsnum.setText(number + "");
                mEgglaActivityGoodsdetailsTvGoodsnum.setVisibility(View.VISIBLE);
                mEgglaActivityGoodsdetailsTvCut.setVisibility(View.VISIBLE);
                updateShopCar(bean, SharePreferenceMethodUtils.getShareUserName(), Integer.valueOf(mEgglaActivityGoodsdetailsTvGoodsnum.getText().toString()), shopId, categoryId, 2, isAddCar);
            }
            if (ValidateUtil.isNotNull(addShopCar) && addShopCar.equals("1")) {
                //底部的购物车提示
                if (isAddCar) {
                    currentSHopCarNum = currentSHopCarNum + number;
                    updateShopCar(bean, SharePreferenceMethodUtils.getShareUserName(), currentSHopCarNum, shopId, categoryId, 2, isAddCar);
                    number = 0;
                    mEgglaActivityGoodsdetailsTvGoodsnum.setText(number + "");
                    mEgglaActivityGoodsdetailsTvGoodsnum.setVisibility(View.GONE);
                    mEgglaActivityGoodsdetailsTvCut.setVisibility(View.GONE);
                    ToastUtils.showShort(R.string.eggla_shopcar_addsuccess);
                } else {
                    updateShopCar(bean, SharePreferenceMethodUtils.getShareUserName(), number, shopId, categoryId, 2, isAddCar);
                }
            }
        }
    }


    /**
     * Builds a ShopCarBean from the copied goods info and the current selection, then saves it or
     * checks out. It refuses a missing spec or attribute choice. Unlike the +1 checks it tests num
     * > canBuyCount, because num is already the final count. Savings go through getHasBuyCount
     * whenever canBuyType is set, so the limit is settled before updateGoods.
     */
    private void updateShopCar(SingleGoodsBean.InfoBean infoBean, String userName, int num, Long shopId, Long categoryId, int type, boolean isAddCar) {
        String specsId = "";
        if (!TextUtils.isEmpty(getSelectSpecId(specUpData))) {
            specsId = getSelectSpecId(specUpData);
        }
        // A goods with specs must have a spec id. The id comes from the first spec row, which is
        // seeded with "".
        if (infoBean.getGoodsSpecsList() != null && infoBean.getGoodsSpecsList().size() > 0 && TextUtils.isEmpty(specsId)) {
            ToastUtil.showToast(mContext, com.eltalin.common.R.string.Please_select_guige);
            return;
        }
        String specsValuesName = "";
        if (!TextUtils.isEmpty(getSelectSpecValuesName(specUpData))) {
            specsValuesName = getSelectSpecValuesName(specUpData);
        }
        if (infoBean.getGoodsAttrVOList() != null && infoBean.getGoodsAttrVOList().size() > 0 && TextUtils.isEmpty(specsValuesName)) {
            ToastUtil.showToast(mContext, com.eltalin.common.R.string.Please_select_guige);
            return;
        }
        if (infoBean.getCanBuyType() != 0) {
            if (num > infoBean.getCanBuyCount()) {
                if (!SysSettingUtils.isOverVersion(mContext, SYS_API_VERSION_CODE.XIAN_GOU_CODE)) {
                    ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.restricted_purchase) + infoBean.getCanBuyCount() + mContext.getResources().getString(com.eltalin.common.R.string.piece));
                    return;
                }
                ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.restricted_purchase) + infoBean.getCanBuyCount() + mContext.getResources().getString(com.eltalin.common.R.string.piece)
                        + "," + mContext.getResources().getString(R.string.calculated_original_price));
            }
        }
        // The local shopName holds the goods name, plain for "cn" and localized otherwise, and
        // becomes the bean's goods name.
        String shopName;
        String language = this.language;
        switch (language) {
            case "cn":
                shopName = infoBean.getName();
                infoBean.getShopInfo().getShopName();
                break;
            default:
                shopName = LanguageUtils.getGsonString(infoBean.getNameLang(), mContext);
                LanguageUtils.getGsonString(infoBean.getShopInfo().getShopName(), mContext);
                break;
        }

        // The bean takes the spec id (0 when none), the spec name, and the attribute names as
        // goodsAttrVals. The price comes from getPrice, and the spec packet price is used when one
        // exists, otherwise the goods packet price. The original price and weight come from the
        // selection.
        ShopCarBean bean = new ShopCarBean(0, userName, infoBean.getId(), !TextUtils.isEmpty(specsId) ? Long.valueOf(specsId) : 0L
                , TextUtils.isEmpty(getSelectSpecName(specUpData)) ? "" : getSelectSpecName(specUpData)/*specsName*/, specsValuesName/*goodsAttrVals*/
                , infoBean.getImageUrl(), infoBean.getImageUrlB(),
                JYMathDoubleUtils.str2Double(getPrice(specUpData)), num, 1/*type*/, infoBean.getShopInfo().getLat(), infoBean.getShopInfo().getLng()
                , infoBean.getShopInfo().getYunfei() + "", infoBean.getShopInfo().getStartFree()
                + "", 0L, infoBean.getStock()/*stock*/, infoBean.getShopInfo().getPacketPrice(), (getSelectSpecPacketPrice(specUpData) == null ? infoBean.getPacketPrice() : getSelectSpecPacketPrice(specUpData)), getOriginalPrice(specUpData), infoBean.getIsZhekou()/*isZhekou*/, getSelectSpecWeight(specUpData)/*weight*/);

        if (infoBean.getCheckStock() != null) {
            bean.setCheckStock(infoBean.getCheckStock());
        }
        bean.setShopId(shopId);
        bean.setCategoryId(categoryId);
        if (infoBean.getShopInfo() != null) {
            ShopInfoBean.InfoBean shopInfo = infoBean.getShopInfo();
            bean.setShopName(shopInfo.getShopName());
            bean.setShopNameLang(ValidateUtil.isNotNull(shopInfo.getShopNameLang()) ? shopInfo.getShopNameLang() : "");
        }
        bean.setGoodsName(shopName);
        bean.setIsPeisong(infoBean.getShopInfo().getIsPeiSong());
        bean.setImageUrl(infoBean.getImageUrl());
        bean.setImageUrlB(infoBean.getImageUrlB());
        bean.setPacketPrice(infoBean.getShopInfo().getPacketPrice());
        bean.setCanZhiYou(infoBean.getShopInfo().getCanZhiYou());
        bean.setCheckStock(infoBean.getCheckStock());
        //限购数和限购开关
        bean.setCanBuyCount(infoBean.getCanBuyCount());
        bean.setCanBuyTimes(infoBean.getCanBuyTimes());
        bean.setCanBuyType(infoBean.getCanBuyType());
        bean.setCloudGoodType(infoBean.getCloudGoodType());
        bean.setFreeGoods(isFreeGoods);
        bean.setEnoughMoney(infoBean.getEnoughMoney());
        bean.setSpecialgoods(infoBean.getSpecialgoods());
        bean.setGoodTaxRate(infoBean.getGoodTaxRate());
        bean.setIsPointNoDelivery(infoBean.getIsPointNoDelivery());
        bean.setInitialPrice(JYMathDoubleUtils.str2Double(getPrice(specUpData)));//初始价格 无活动价格时
        // The tier list is stored as JSON on the bean; a serialization error leaves it unset.
        if (ValidateUtil.isAbsList(infoBean.getGoodsPriceNumberList())) {
            try {
                bean.setGoodsPriceNumberJson(new Gson().toJson(infoBean.getGoodsPriceNumberList()));
            } catch (Exception e) {

            }
        }
        //多规格
        ResultInfo info = checkStock(specUpData, num);
        if (info != null && info.isSuccess() && info.getObj() != null) {
            SpecUpData specUpData = (SpecUpData) info.getObj();
            if (specUpData != null) {
                bean.setStock(specUpData.stock);
                bean.setCheckStock(specUpData.checkStock);
            }
        }
        // Saving and checkout both go through getHasBuyCount when canBuyType is non-null. Only a
        // null type skips the history request, saving directly or opening checkout with this
        // single bean.
        if (isAddCar) {
            if (bean.getCanBuyType() != null) {
                getHasBuyCount(bean, bean.getCanBuyType(), 1, true);
            } else {
                updateGoods(bean, 1, true);
            }
        } else {
            if (bean.getCanBuyType() != null) {
                getHasBuyCount(bean, bean.getCanBuyType(), 1, isAddCar);
            } else {
                List<ShopCarBean> beanList = new ArrayList<>();
                beanList.add(bean);
                ShopInfoBean shopInfoBean = EgglaDataUtils.getShopInfoBean();
                //直接结算
                if (shopInfoBean != null && shopInfoBean.getInfo() != null) {
                    ShopInfoBean.InfoBean shopInfo = shopInfoBean.getInfo();
                    if (isFreeGoods) {
                        JumpUtil.gotoXD(EgglaGoodsDetailsActivity.this, shopInfo, beanList, hasOrder, 1);
                    } else {
                        JumpUtil.gotoXD(EgglaGoodsDetailsActivity.this, shopInfo, beanList, hasOrder);
                    }
                }
            }
        }
    }

    /**
     * Fills the delivery line for delivering shops only (isPeiSong 1). Both branches show the same
     * text: the money flag, startFree and the charging_fee text, for example the flag, "20.0" and
     * that text.
     */
    private void initPSInfo(ShopInfoBean.InfoBean infoBean) {
        if (1 == infoBean.getIsPeiSong()) {
            if (infoBean.getFreeYunFeiMoney() != null
                    && infoBean.getFreeYunFeiMoney() == -1
                    && infoBean.getFreeYunFei() != null
                    && infoBean.getFreeYunFei() > 0) {
                String text = null;
                Double yunfeiNum = infoBean.getFreeYunFei()/*免运费起送金额*/;
                if (yunfeiNum > 0) {
                    text = "(" + GetTextUtil.getResText(EgglaGoodsDetailsActivity.this, com.eltalin.common.R.string.Satisfy) + yunfeiNum + GetTextUtil.getResText(EgglaGoodsDetailsActivity.this, R.string.Exempt) + ")";
                }

                egglaActivityGoodsdetailsTvPsinfo.setText(sysCommon.getMoneyFlag(EgglaGoodsDetailsActivity.this) + infoBean.getStartFree() + getResources().getString(com.eltalin.common.R.string.charging_fee));
            } else {
                String shopDeliveryPriceType = SharePreferenceMethodUtils.getShopDeliveryPriceType();
                if (!TextUtils.isEmpty(shopDeliveryPriceType) && shopDeliveryPriceType.equals("3")) {
                    double distance = ShopUtils.getDistance(EgglaGoodsDetailsActivity.this, infoBean.getLat() + "", infoBean.getLng() + "");
                    if (ValidateUtil.isAbsDouble(infoBean.getWithinDistance()) && distance > infoBean.getWithinDistance()) {
                        Double ceil = Math.ceil(JYMathDoubleUtils.sub(distance, infoBean.getWithinDistance()));
                        JYMathDoubleUtils.add(JYMathDoubleUtils.str2Double(infoBean.getFixedCost() + "").doubleValue(), JYMathDoubleUtils.mul(ceil.doubleValue(), infoBean.getOneKmCost().doubleValue()));
                    } else {
                        infoBean.getFixedCost();
                    }
                } else {
                    infoBean.getYunfei();
                }
                Double mFreeYunFei = infoBean.getFreeYunFei();
                Double mFreeYunFeiMoney = infoBean.getFreeYunFeiMoney();
                String text = null;
                if (mFreeYunFei != null && mFreeYunFei > 0 && mFreeYunFeiMoney != null && mFreeYunFeiMoney > 0) {
                    text = "(" + GetTextUtil.getResText(this, com.eltalin.common.R.string.Satisfy) + mFreeYunFei + GetTextUtil.getResText(this, com.eltalin.common.R.string.Less) + mFreeYunFeiMoney + ")";
                }
                egglaActivityGoodsdetailsTvPsinfo.setText(sysCommon.getMoneyFlag(EgglaGoodsDetailsActivity.this) + infoBean.getStartFree() + getResources().getString(com.eltalin.common.R.string.charging_fee));

            }
        }
    }

    /**
     * Loads the reviews for this goods in one request. The heading count is the size of the
     * returned list, and only the first review is rendered; failures leave the heading unchanged.
     */
    private void getGoodsCommentList() {
        ApiOrderActions.getCommentList("1", "" + goodsId, "1", "2000", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("Eggla获取商品评价", responseInfo.result);
                EvaluateListBean evaluateListBean = new Gson().fromJson(responseInfo.result, EvaluateListBean.class);
                if (1 == evaluateListBean.getStatus()) {
                    if (evaluateListBean.getData() != null && evaluateListBean.getData().size() > 0) {
                        mEgglaActivityGoodsdetailsTvReview.setText(GetTextUtil.getResText(EgglaGoodsDetailsActivity.this, R.string.eggla_order_review) + "(" + evaluateListBean.getData().size() + ")");
                        initReviews(evaluateListBean.getData());
                    } else {
                        mEgglaActivityGoodsdetailsTvReview.setText(GetTextUtil.getResText(EgglaGoodsDetailsActivity.this, R.string.eggla_order_review) + "(" + 0 + ")");
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    /**
     * Renders only the first review. The destroyed check stops a late response from touching views
     * of a closed page, and tapping a photo opens the photo viewer at that position.
     */
    private void initReviews(List<EvaluateListBean.DataBean> evaluateData) {
        List<EvaluateListBean.DataBean> mDatas = new ArrayList<>();
        mDatas.add(evaluateData.get(0));

        if (ActivityUtils.isDestroy(this)) {
            return;
        }
        egglaActivityGoodsdetailsEsvReview.setDatas(this, R.layout.eggla_item_goodsreview, mDatas, new EgglaSimpleListView.CovertViewListener<EvaluateListBean.DataBean>() {
            @Override
            public void covert(View view, EvaluateListBean.DataBean entity) {
                CircleImageView eggla_item_goodsreview_cimg_usericon = (CircleImageView) view.findViewById(R.id.eggla_item_goodsreview_cimg_usericon);
                TextView eggla_item_goodsreview_tv_username = (TextView) view.findViewById(R.id.eggla_item_goodsreview_tv_username);
                RatingBar eggla_item_goodsreview_rb_xingxing = (RatingBar) view.findViewById(R.id.eggla_item_goodsreview_rb_xingxing);
                TextView eggla_item_goodsreview_tv_review = (TextView) view.findViewById(R.id.eggla_item_goodsreview_tv_review);
                GridPhotoView eggla_item_goodsreview_gpv_photo = (GridPhotoView) view.findViewById(R.id.eggla_item_goodsreview_gpv_photo);
                Glide.with(MyApplication.getInstance()).load(entity.getSignPhoto()).error(R.mipmap.ic_launcher).into(eggla_item_goodsreview_cimg_usericon);
                eggla_item_goodsreview_tv_username.setText(entity.getName());
                Integer star = entity.getStar();
                if (star != null) {
                    eggla_item_goodsreview_rb_xingxing.setRating(star);
                }
                eggla_item_goodsreview_tv_review.setText(entity.getComment());
                final ArrayList<String> imageDatas = EgglaDataUtils.paseGoodsReviewImageDatas(entity);
                eggla_item_goodsreview_gpv_photo.setDatas(imageDatas);
                eggla_item_goodsreview_gpv_photo.setOnItemClickListener(new GridPhotoView.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        if (imageDatas != null && imageDatas.size() > 0) {
                            Intent intent = new Intent(mContext, EasyInfoPhotoActivity.class);
                            intent.putStringArrayListExtra(EasyInfoPhotoActivity.PHOTODATAS, imageDatas);
                            intent.putExtra(EasyInfoPhotoActivity.PHOTODCURRENTITEM, position);
                            mContext.startActivity(intent);
                        }
                    }
                });
            }
        });
    }

    /**
     * Wraps each URL in an img tag inside one left-aligned paragraph: ["a.jpg"] gives <p
     * style="text-align: left;"><img src="a.jpg"/></p>, and an empty list gives an empty
     * paragraph.
     */
    private String getHtmlDatas(List<String> imgs) {
        String html = "<p style=\"text-align: left;\">";

        for (String img : imgs) {
            html = html + "<img src=\"" + img + "\"/>";
        }
        html = html + "</p>";
        return html;
    }

    /**
     * Posting defers the measure until the view is laid out. The inner null check covers onDestroy
     * running before the post, and the WebView's height is then set to its measured height.
     */
    public void getWebContentHeight() {
        if (mActivityMalldetailsWv == null) {
            return;
        }
        mActivityMalldetailsWv.post(new Runnable() {
            @Override
            public void run() {
                if (mActivityMalldetailsWv == null) {
                    return;
                }
                mActivityMalldetailsWv.measure(0, 0);
                //获取高度
                int measuredHeight = mActivityMalldetailsWv.getMeasuredHeight();
                ViewGroup.LayoutParams params = mActivityMalldetailsWv.getLayoutParams();
                params.height = measuredHeight;
                mActivityMalldetailsWv.setLayoutParams(params);
            }
        });
    }

    /**
     * Adds a viewport without user scaling, plus CSS that makes images and videos full width
     * without margins, plus the shared rich-text CSS. The body carries the ql-editor and
     * ql-container classes so those styles apply to editor content.
     */
    private String getFormatHtmlData(String bodyHTML) {
        String head = "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>html{max-width: 100%; width:100%; height:auto;margin:0px;}" +
                "body{max-width: 100%; width:100%; height:auto;margin:0px;padding:0px}" +
                "img{width:100%;}video{max-width: 100%; width:100%;height:auto;margin:0px;}p{margin:0px;}" + RichStyleUtil.getRichCss()
                + "</style></head>";
        return "<html>" + head + "<body class='ql-editor ql-container'>" + bodyHTML + "</body></html>";
    }

    /**
     * The views set here must already be bound. The cart entry gets its listener in initView, and
     * only in Hanmei style.
     */
    private void initListsner() {
        mEgglaActivityGoodsdetailsImgBack.setOnClickListener(this);
        mEgglaActivityGoodsdetailsTvCut.setOnClickListener(this);
        mEgglaActivityGoodsdetailsTvAdd.setOnClickListener(this);
        mEgglaActivityGoodsdetailsBtAddshoppcar.setOnClickListener(this);
        mEgglaActivityGoodsdetailsBtBuy.setOnClickListener(this);
        tv_goods_detail_select_spec.setOnClickListener(this);
        egglaActivityGoodsdetailsTvAllreview.setOnClickListener(this);
        egglaActivityGoodsdetailsImgShare.setOnClickListener(this);
        Drawable checkstars = getResources().getDrawable(R.drawable.eggla_ic_startselect);
        Drawable uncheckstars = getResources().getDrawable(R.drawable.eggla_ic_start);
        mEgglaActivityGoodsdetailsDrb.setRatingDrawable(checkstars, uncheckstars);
        mEgglaActivityGoodsdetailsDrb.setOnRatingChangeListener(new DrawableRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChanged(int RatingCount, int color) {
                //改变时的监听

            }

            @Override
            public void onRatingSelected(int selectedCount) {
                //选中时的监听
            }
        });
    }

    /**
     * The three requests run independently, and their callbacks can arrive in any order. Only
     * initDetails loads goodsDetailsBean, and onClick ignores every tap until it has.
     */
    @Override
    public void initData() {
        getGoodsCommentList();
        initShopInfo();
        initDetails();
    }

    /**
     * Keeps the shop only when its square id is set; a parse error or failed request leaves
     * shopInfo as it was.
     */
    private void initShopInfo() {
        ApiHomeActions.getShopInfo("" + shopId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    ShopInfoBean shopInfoBean = new Gson().fromJson(responseInfo.result, ShopInfoBean.class);
                    if (1 == shopInfoBean.getStatus() && shopInfoBean.getInfo() != null) {
                        shopInfo = shopInfoBean.getInfo();
                        if (shopInfo.getSquareId() == null) {
                            shopInfo = null;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    /**
     * Requests square info by id and logs the raw response, along with any parse or processing
     * failure; a null parse result ends the callback.
     */
    private static void getSquareInfo(final String squareId) {
        ApiHomeActions.getSquareInfo("" + squareId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    LogUtils.eTag("虚拟商圈信息", responseInfo.result, squareId);
                    ShopInfoBean squareInfo = null;
                    try {
                        squareInfo = new Gson().fromJson(responseInfo.result, ShopInfoBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (squareInfo == null) return;
                    if (1 == squareInfo.getStatus()) {
                        squareInfo.getInfo();
                    }
                } catch (Exception e) {
                    LogUtils.eTag("虚拟商圈信息失败", e.getMessage());
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                LogUtils.eTag("虚拟商圈信息失败", s);
            }
        });
    }

    /**
     * Adds up the counts of all cart rows for the current user: rows of 2 and 3 give "5". An empty
     * cart hides the badge.
     */
    private void initShopCarNum() {
        List<ShopCarBean> mShopList = SysDBUtils.getInstance().getDbShopGoodsList(SharePreferenceMethodUtils.getShareUserName());
        if (ValidateUtil.isAbsList(mShopList)) {
            int totalNum = 0;
            for (ShopCarBean shopCarBean : mShopList) {
                totalNum += shopCarBean.getNumber();
            }
            tvShopcarNum.setText(totalNum + "");
            tvShopcarNum.setVisibility(View.VISIBLE);
        } else {
            tvShopcarNum.setVisibility(View.GONE);
        }
    }

    /**
     * Network images stay blocked until onPageFinished, so the text lays out first. Zoom is off,
     * and from Android 5.0 mixed content is always allowed, so http media can load.
     */
    private void initWebView() {
        WebSettings webSettings = mActivityMalldetailsWv.getSettings();

        // 设置Webview的缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // 不支持双击变焦
        webSettings.setSupportZoom(false);

        // 不使用内置缩放
        webSettings.setBuiltInZoomControls(false);

        // 隐藏原生的缩放控件
        webSettings.setDisplayZoomControls(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //5.0以上开启混合模式加载
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webSettings.setBlockNetworkImage(true);
        // webSettings is captured by the client; onPageFinished unblocks images and turns
        // automatic image loading on if it was off.
        mActivityMalldetailsWv.setWebViewClient(new MWebViewClient(this) {

            @Override
            public void onPageFinished(WebView view, String url) {
                webSettings.setBlockNetworkImage(false);
                if (!webSettings.getLoadsImagesAutomatically()) {
                    webSettings.setLoadsImagesAutomatically(true);
                }
                super.onPageFinished(view, url);
            }
        });
    }

    /**
     * kucun is the goods-level stock from the details response, and weight is the goods weight
     * text placed into the plain cart beans.
     */
    private int kucun;
    private String weight;

    /**
     * 展示选中到购物车的商品数量
     */
    private void showShopCarCount(boolean isDayang) {
        // Rebuilds the counter and cart count for this goods from the shop's cart rows. Pending
        // mode keeps the last matching row's count in currentSHopCarNum; direct mode shows that
        // row's count and sums the counts into number.
        number = 0;
        currentSHopCarNum = 0;
        List<ShopCarBean> mShopBeanList = SysDBUtils.getInstance().getDbShopGoodsList(shopId, SharePreferenceMethodUtils.getShareUserName());
        // Rows are sorted by goods id, then by price, so for each goods the cheaper rows come
        // first in the limit pricing below.
        if (mShopBeanList != null && mShopBeanList.size() > 0) {

            //排序根据goodsId排序
            Collections.sort(mShopBeanList, new Comparator<ShopCarBean>() {
                @Override
                public int compare(ShopCarBean shopCarBean, ShopCarBean t1) {
                    if (shopCarBean != null && t1 != null) {
                        int result = Long.compare(shopCarBean.getGoodsId(), t1.getGoodsId());
                        if (result != 0) {
                            return result;
                        }
                        return Double.compare(shopCarBean.getPrice(), t1.getPrice());
                    }
                    return 0;
                }
            });
            // map holds the pieces already counted per goods. limitCount -1 means all pieces at
            // price and 0 all at the original price. Otherwise pieces up to the limit get the
            // price. Example, limit 2: row A with 1 piece is at price; row B with 3 then has 1
            // left at price and 2 at the original price.
            Map<Long, Integer> map = new HashMap<>();
            double totalPrice = 0;
            for (int i = 0; i < mShopBeanList.size(); i++) {
                if (mShopBeanList.get(i) != null) {
                    if (0L == (mShopBeanList.get(i).getGoodsId() - goodsId.longValue()) && mShopBeanList.get(i).getNumber() > 0) {
                        String addShopCar = SharePreferenceMethodUtils.getIsDetailsGoodsSelectedNumAddShopCar();
                        if (!ValidateUtil.isNull(addShopCar) && !addShopCar.equals("0")) {
                            //底部的购物车提示
                            currentSHopCarNum = mShopBeanList.get(i).getNumber();
                        } else {
                            mEgglaActivityGoodsdetailsTvGoodsnum.setVisibility(View.VISIBLE);
                            mEgglaActivityGoodsdetailsTvCut.setVisibility(View.VISIBLE);
                            mEgglaActivityGoodsdetailsTvGoodsnum.setText(mShopBeanList.get(i).getNumber() + "");
                            number = number + mShopBeanList.get(i).getNumber();
                        }
                    }
                    Long key = mShopBeanList.get(i).getGoodsId();
                    int canNum = 0;
                    if (map.containsKey(key)) {
                        canNum = map.get(key);
                    }
                    Integer canBuyCount = mShopBeanList.get(i).getLimitCount();
                    double goodsPrice;
                    if (canBuyCount != null) {
                        if (-1 == canBuyCount) {
                            goodsPrice = DoubleUtil.mul(mShopBeanList.get(i).getNumber(), mShopBeanList.get(i).getPrice());
                        } else if (canBuyCount == 0) {
                            goodsPrice = DoubleUtil.mul(mShopBeanList.get(i).getNumber(), mShopBeanList.get(i).getOriginalPrice());
                        } else if (mShopBeanList.get(i).getNumber() + canNum > canBuyCount) {
                            if (canNum >= canBuyCount) {
                                goodsPrice = DoubleUtil.mul(mShopBeanList.get(i).getNumber(), mShopBeanList.get(i).getOriginalPrice());
                            } else {
                                int gt = canBuyCount - canNum;
                                goodsPrice = DoubleUtil.sum(DoubleUtil.mul(gt, mShopBeanList.get(i).getPrice()), DoubleUtil.mul(mShopBeanList.get(i).getNumber() - gt, mShopBeanList.get(i).getOriginalPrice()));
                            }
                        } else {
                            goodsPrice = DoubleUtil.mul(mShopBeanList.get(i).getNumber(), mShopBeanList.get(i).getPrice());
                        }
                    } else {
                        goodsPrice = DoubleUtil.mul(mShopBeanList.get(i).getNumber(), mShopBeanList.get(i).getPrice());
                    }
                    map.put(mShopBeanList.get(i).getGoodsId(), canNum + mShopBeanList.get(i).getNumber());
                    totalPrice = JYMathDoubleUtils.add(totalPrice, goodsPrice);
                }
            }
        } else {
            mEgglaActivityGoodsdetailsTvGoodsnum.setText(0 + "");
        }
    }

    /**
     * Maps canBuyType 1 to buy type "0" and 2 to "1"; any other value sends "0". The request asks
     * how many times this goods was bought. updateGoods runs after success, after a parse error
     * and after failure alike, so a failed request still saves, just without a new limitCount.
     */
    private void getHasBuyCount(final ShopCarBean product, final Integer canBuyType, final int op, final boolean isNeedAddShopcar) {

        int buyType = 0;
        switch (canBuyType) {
            case 1:
                buyType = 0;
                break;
            case 2:
                buyType = 1;
                break;
        }
        ApiOrderActions.getGoodsHasBuyCount(product.getGoodsId() + "", buyType + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    HasBuyCountBean hasBuyCountBean = new Gson().fromJson(responseInfo.result, HasBuyCountBean.class);
                    if (1 == hasBuyCountBean.getStatus() && hasBuyCountBean.getInfo() != null) {
                        // When the server count reaches canBuyTimes, limitCount becomes 0 and
                        // every piece is priced at originalPrice. Otherwise it gets this page's
                        // canBuyCount. Example: canBuyTimes 2 and a server count of 2 gives
                        // limitCount 0. canBuyTimes 0 sets no limit on times, and canBuyCount 0
                        // no piece limit (-1).
                        if (canBuyType != null && canBuyType != 0) {
                            Integer limitCount = Integer.valueOf(hasBuyCountBean.getInfo().toString());
                            if (canBuyTimes != null && canBuyTimes > 0 && limitCount >= canBuyTimes) {
                                ToastUtil.showToast(mContext, com.eltalin.common.R.string.Restricted_purchases_reached);
                                product.setLimitCount(0);
                            } else {
                                product.setLimitCount(canBuyCount != null && canBuyCount != 0 ? canBuyCount : -1);
                            }
                        } else {
                            //不受限制
                            product.setLimitCount(-1);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                updateGoods(product, op, isNeedAddShopcar);
            }


            @Override
            public void onFailure(HttpException e, String s) {
                updateGoods(product, op, isNeedAddShopcar);
            }
        });

    }


    /**
     * EventBus delivers events on the main thread to this method. Key 51 carries cart changes: ops
     * 1 and 2 refresh the counter unless this page sent them, and op 3 always refreshes. Key 115
     * restores the add controls and ends free-goods mode.
     */
    public void onEventMainThread(CommonEvent event) {

        switch (event.getKey()) {
            case 51:
                switch (event.getOp()) {
                    case 1:
                    case 2:
                        ShopCarBean product = (ShopCarBean) event.getObj();
                        if (product == null) {
                            return;
                        }
                        // updateGoods tags its own events with this class name, which keeps the
                        // page from resetting its counter from its own write.
                        if (!TextUtils.isEmpty(product.getFromPageName())
                                && EgglaGoodsDetailsActivity.class.getName().equalsIgnoreCase(product.getFromPageName())) {
                            return;
                        } else {
                            showShopCarCount(false);
                        }
                        break;
                    case 3:
                        showShopCarCount(false);
                        break;
                }
                break;
            case CommonEventKey.HOME_UPDATE_FLOAT_SHOPCARNUM:
                initShopCarNum();
                break;
            case 115:
                isFreeGoods = false;
                mEgglaActivityGoodsdetailsBtAddshoppcar.setVisibility(View.VISIBLE);
                mEgglaActivityGoodsdetailsTvAdd.setVisibility(View.VISIBLE);
                break;
            case CommonEventKey.MODIFY_SPES_GOODS_NUMBER_DETAIL:
                // An add from a spec window is no buy-now add.
                buyAfterAdd = false;
                if (event.getObj() != null) {
                    ShopCarBean shopCarBean = (ShopCarBean) event.getObj();
                    if (shopCarBean.getCanBuyType() != null) {
                        getHasBuyCount(shopCarBean, shopCarBean.getCanBuyType(), event.getOp(), true);
                    } else {
                        updateGoods(shopCarBean, event.getOp(), true);
                    }
                }
                break;
            // A finished free-goods purchase closes this page only while it is in free-goods mode.
            case CommonEventKey.FREEGOODS_BUY_SUCCESS:
                if (isFreeGoods) {
                    finish();
                }
                break;
        }
    }


    /**
     * Builds a new cart bean from the product plus this page's shop, delivery and limit fields,
     * then saves it or checks out. It takes the markId of an existing row with the same shop,
     * goods, spec and attribute names. limitCount is copied from the product only when canBuyType
     * is above 0, else it is -1.
     */
    private void updateGoods(ShopCarBean product, int type, boolean isAddCar) {

        String goodsAttrVals = "";
        if (!TextUtils.isEmpty(product.goodsAttrVals)) {
            goodsAttrVals = product.goodsAttrVals;
        }

        final ShopCarBean bean = new ShopCarBean();
        bean.setNumber(product.getNumber());
        bean.setMarkId(0);
        bean.setUsername(product.getUsername());
        bean.setShopId(shopId);
        bean.setShopName(shopName);
        bean.setType(1);

        bean.setCategoryId(product.getCategoryId());
        bean.setGoodsId(product.getGoodsId());
        bean.setSpecsId(product.getSpecsId());
        bean.setIsZhekou(isZhekou);

        if (product.getSpecsName() != null) {
            bean.setSpecsName(product.getSpecsName());
        } else {
            bean.setSpecsName("");
        }

        bean.goodsAttrVals = goodsAttrVals;
        bean.setShopName(product.getShopName());
        if (goodsDetailsBean != null && goodsDetailsBean.getInfo() != null && goodsDetailsBean.getInfo().getShopInfo() != null) {
            ShopInfoBean.InfoBean shopInfo = goodsDetailsBean.getInfo().getShopInfo();
            bean.setShopNameLang(ValidateUtil.isNotNull(shopInfo.getShopNameLang()) ? shopInfo.getShopNameLang() : "");
        }
        bean.setImageUrl(product.getImageUrl());
        bean.setImageUrlB(product.getImageUrlB());
        bean.setGoodsName(product.getGoodsName());
        bean.setPrice(product.getPrice());

        bean.setInitialPrice(product.getInitialPrice());

        bean.setIsMultiSpecs(product.getIsMultiSpecs());
        bean.setIsPeisong(isPeisong);
        bean.setIsDaodian(isDaodian);
        bean.setYunfei(yunfei);
        bean.setStartFree(goodsDetailsBean != null && goodsDetailsBean.getInfo() != null && goodsDetailsBean.getInfo().getShopInfo() != null
                ? goodsDetailsBean.getInfo().getShopInfo().getStartFree() + "" : startfree + "");
        bean.setLat(product.getLat());
        bean.setLng(product.getLng());
        bean.setStock(product.getStock());
        bean.setSchoolId(product.getSchoolId());
        bean.setPacketPrice(product.getPacketPrice());
        bean.setCanZhiYou(product.getCanZhiYou());
        bean.setGoodsPacketPrice(product.getGoodsPacketPrice());
        bean.setAppointAfterTime(appointAfterTime);
        bean.setAppointAfterDate(appointAfterDate);
        bean.setIsAppointment(isAppointment);
        bean.setFreeYunFei(freeYunFei);
        bean.setFixedCost(fixedCost);
        bean.setWithinDistance(withinDistance);
        bean.setOneKmCost(oneKmCost);
        bean.setGroup(isGroup);
        bean.setExpectDeliveryTime(expectDeliveryTime);
        bean.setOriginalPrice(product.getOriginalPrice());
        bean.setWeight(product.getWeight());
        bean.setWithinWeight(withinWeight);
        bean.setFixedWeightCost(fixedWeightCost);
        bean.setOneKgWeightCost(oneKgWeightCost);
        bean.setSchoolName(schoolName);
        bean.setAgentId(agentId);
        // The limits come from this page's fields, so beans from the spec window get this goods'
        // limits too.
        bean.setCanBuyCount(canBuyCount);
        bean.setCanBuyType(canBuyType);
        bean.setCanBuyTimes(canBuyTimes);
        bean.setCheckStock(product.getCheckStock());
        bean.setStock(product.getStock());
        bean.setFreeGoods(isFreeGoods);
        bean.setGoodsAttrsIds(product.getGoodsAttrsIds());
        bean.setEnoughMoney(product.getEnoughMoney());
        bean.setSpecialgoods(product.getSpecialgoods());
        bean.setGoodTaxRate(product.getGoodTaxRate());
        if (product.getSquareId() != null && product.getSquareId() > 0) {
            bean.setSquareId(product.getSquareId());
            bean.setSquareName(product.getSquareName());
            bean.setSquareNameLang(product.getSquareNameLang());
            bean.setSquareShopId(product.getSquareShopId());
        }
        bean.setIsPointNoDelivery(product.getIsPointNoDelivery());
        if (goodsDetailsBean != null && goodsDetailsBean.getInfo() != null) {
            bean.setCloudGoodType(goodsDetailsBean.getInfo().getCloudGoodType());
            if (ValidateUtil.isAbsList(goodsDetailsBean.getInfo().getGoodsPriceNumberList())) {
                try {
                    bean.setGoodsPriceNumberJson(new Gson().toJson(goodsDetailsBean.getInfo().getGoodsPriceNumberList()));
                } catch (Exception e) {

                }
            }

        }

        List<ShopCarBean> mShopBeanList = SysDBUtils.getInstance().getDbGoodsList(product.getShopId(), product.getGoodsId(), bean.getSpecsId(), goodsAttrVals, SharePreferenceMethodUtils.getShareUserName());
        if (mShopBeanList != null && mShopBeanList.size() > 0) {
            if (mShopBeanList.get(0) != null) {
                bean.setMarkId(mShopBeanList.get(0).getMarkId());
            }
        }
        if (bean.getCanBuyType() != null && bean.getCanBuyType() > 0) {
            bean.setLimitCount(product.getLimitCount());
        } else {
            bean.setLimitCount(-1);//不受限
        }
        // After saving, event 51 with op type lets other pages refresh. If the buy button started
        // the add, checkout opens with all cart rows of this goods.
        if (isAddCar) {
            SysDBUtils.getInstance().saveOrUpdateShopCarBean(bean);
            bean.setFromPageName(getClass().getName());
            EventBus.getDefault().post(new CommonEvent(51, type, bean));
            if (buyAfterAdd) {
                buyAfterAdd = false;
                buy(SysDBUtils.getInstance().getDbGoodsList(shopId, goodsId, SharePreferenceMethodUtils.getShareUserName()));
            }
        } else {
            //直接结算
            List<ShopCarBean> beanList = new ArrayList<>();
            // Checkout needs a cached shop from EgglaDataUtils; without one nothing happens.
            beanList.add(bean);
            ShopInfoBean shopInfoBean = EgglaDataUtils.getShopInfoBean();
            if (shopInfoBean != null && shopInfoBean.getInfo() != null) {
                ShopInfoBean.InfoBean shopInfo = shopInfoBean.getInfo();
                if (isFreeGoods) {
                    JumpUtil.gotoXD(EgglaGoodsDetailsActivity.this, shopInfo, beanList, hasOrder, 1);
                } else {
                    JumpUtil.gotoXD(EgglaGoodsDetailsActivity.this, shopInfo, beanList, hasOrder);
                }
            }
        }
    }

    /**
     * Taps are ignored until the details are loaded. Company users may only go back or open all
     * reviews, unless the goods has a cloud type and goodType is "8". buyAfterAdd is cleared
     * first, so only the buy branch can set it.
     */
    @Override
    public void onClick(View v) {
        buyAfterAdd = false;
        if (goodsDetailsBean == null || goodsDetailsBean.getInfo() == null) {
            return;
        }
        if (goodsDetailsBean.getInfo().getCloudGoodType() != null && goodType.equals("8")) {
        } else {
            if (v.getId() != R.id.eggla_activity_goodsdetails_tv_allreview && v.getId() != R.id.eggla_activity_goodsdetails_img_back) {
                if (EgglaDataUtils.isCompanyUser()) {
                    return;
                }
            }
        }

        switch (v.getId()) {
            case R.id.eggla_activity_goodsdetails_img_back:
                onBackPressed();
                break;
            // Minus. Hanmei spec goods go to hanMeiGuiGeReduce in both modes. Otherwise number
            // drops by 1, down to 0, which hides the counter. Direct mode writes the new count
            // with op 2, going through getHasBuyCount when limited.
            case R.id.eggla_activity_goodsdetails_tv_cut:
                //底部的购物车提示
                String addShopCar = SharePreferenceMethodUtils.getIsDetailsGoodsSelectedNumAddShopCar();
                if (ValidateUtil.isNotNull(addShopCar) && addShopCar.equals("1")) {
                    if ("1".equals(SharePreferenceMethodUtils.getIsUseHanmeiStyle()) && isSpecGoods) {
                        //多属性
                        hanMeiGuiGeReduce();
                        return;
                    }


                } else {
                    if ("1".equals(SharePreferenceMethodUtils.getIsUseHanmeiStyle()) && isSpecGoods) {
                        //多属性
                        hanMeiGuiGeReduce();
                        return;
                    }
                }
                if (number > 0) {
                    number = number - 1;
                    if (number == 0) {
                        mEgglaActivityGoodsdetailsTvCut.setVisibility(View.GONE);
                        mEgglaActivityGoodsdetailsTvGoodsnum.setVisibility(View.GONE);
                    }
                    mEgglaActivityGoodsdetailsTvGoodsnum.setText(number + "");
                    //底部的购物车提示
                    addShopCar = SharePreferenceMethodUtils.getIsDetailsGoodsSelectedNumAddShopCar();
                    if (ValidateUtil.isNull(addShopCar) || addShopCar.equals("0")) {
                        Integer stock = 0;
                        Long specsId = 0L;

                        String specsValuesName = "";
                        specsValuesName = mEgglaActivityGoodsdetailsTvTitle.getText().toString();

                        if (mSingleGoodsBean.getInfo() != null && mSingleGoodsBean.getInfo().getStock() != null) {
                            stock = mSingleGoodsBean.getInfo().getStock();
                        }

                        ShopCarBean bean = new ShopCarBean(markId, SharePreferenceMethodUtils.getShareUserName(), shopId, categoryId, goodsId, specsId, shopName, imageUrl, imageUrlB, specsValuesName, price, 0/*type*/, number, isPeisong, isDaodian, lat, lng, yunfei, startfree + "", 0L, stock, packetPrice, goodsPacketPrice, 0, 0.0, originalPrice, isZhekou, weight);
                        if (mSingleGoodsBean.getInfo() != null && mSingleGoodsBean.getInfo().getCheckStock() != null) {
                            bean.setCheckStock(mSingleGoodsBean.getInfo().getCheckStock());
                        }
                        bean.setInitialPrice(price);
                        bean.setCanBuyCount(canBuyCount);
                        bean.setCanBuyTimes(canBuyTimes);
                        bean.setCanBuyType(canBuyType);
                        if (number > 0 && canBuyType != null && canBuyType != 0) {
                            getHasBuyCount(bean, canBuyType, 2, true);
                            return;
                        }
                        updateGoods(bean, 2, true);
                    }
                }
                break;
            // Plus: Hanmei spec goods use the inline-list path, and everything else uses the
            // counter path with its stock, limit and minimum-amount checks.
            case R.id.eggla_activity_goodsdetails_tv_add:
                if ("1".equals(SharePreferenceMethodUtils.getIsUseHanmeiStyle()) && isSpecGoods) {
                    //多属性
                    hanMeiGuiGeAdd();
                    return;
                }
                addShopCarNum();
                break;
            // The spec button exists only for non-Hanmei spec goods; the dialog receives the goods
            // and the current counter.
            case R.id.tv_goods_detail_select_spec:
                showSpecDialog();
                break;
            // Add to cart. Pending mode adds the counter to the cart, through hanMeiGuiGeAddCar
            // for Hanmei spec goods and addShopCarAllNum otherwise. Direct mode opens the dialog
            // for non-Hanmei spec goods, adds the inline selection for Hanmei spec goods, and adds
            // 1 otherwise.
            case R.id.eggla_activity_goodsdetails_bt_addshoppcar:
                String isDetailsGoodsSelectedNumAddShopCar = SharePreferenceMethodUtils.getIsDetailsGoodsSelectedNumAddShopCar();
                if (ValidateUtil.isNotNull(isDetailsGoodsSelectedNumAddShopCar) && isDetailsGoodsSelectedNumAddShopCar.equals("1")) {
                    //底部的购物车提示
                    if ("1".equals(SharePreferenceMethodUtils.getIsUseHanmeiStyle()) && isSpecGoods) {
                        //多属性
                        hanMeiGuiGeAddCar(true);
                        return;
                    }
                    addShopCarAllNum();
                    return;
                }
                if (isSpecGoods && "0".equals(SharePreferenceMethodUtils.getIsUseHanmeiStyle())) {//多规格弹出规格框
                    showSpecDialog();
                } else if ("1".equals(SharePreferenceMethodUtils.getIsUseHanmeiStyle()) && isSpecGoods) {
                    //多属性
                    hanMeiGuiGeAddCar(true);
                    return;
                } else {
                    addShopCarNum();
                }
                break;
            // Buy now. Without an access token, the saved token and password are cleared and login
            // opens. With cart rows for this goods it checks out at once. Non-Hanmei spec goods
            // without rows open the dialog, and other goods are added first.
            case R.id.eggla_activity_goodsdetails_bt_buy: {
                //立即购买
                if (ValidateUtil.isNull(SharePreferenceMethodUtils.getAccessToken())) {
                    /**
                     * 用户登录
                     */
                    SharePreferenceMethodUtils.putAccessToken("");
                    SharePreferenceMethodUtils.putPassWord("");
                    LoginUtils.gotoLogin(EgglaGoodsDetailsActivity.this);
                    break;
                }
                // A free goods may be checked out as one cart row only; two rows, such as two
                // specs, stop with a toast.
                List<ShopCarBean> mDatas = SysDBUtils.getInstance().getDbGoodsList(shopId, goodsId, SharePreferenceMethodUtils.getShareUserName());
                if (mDatas != null && mDatas.size() > 0) {
                    if (isFreeGoods && mDatas.size() > 1) {
                        ToastUtils.showShort(R.string.Only_one_free_product_can_be_buy);
                        return;
                    }
                    buy(mDatas);
                    break;
                }
                if (isSpecGoods && "0".equals(SharePreferenceMethodUtils.getIsUseHanmeiStyle())) {//多规格弹出规格框
                    showSpecDialog();
                    break;
                }
                //没有购物车数据做单个商品数据来处理
                String addShopCar1 = SharePreferenceMethodUtils.getIsDetailsGoodsSelectedNumAddShopCar();
                if (ValidateUtil.isNull(addShopCar1) || addShopCar1.equals("0")) {
                    // updateGoods checks out once the add has been written to the cart.
                    buyAfterAdd = true;
                    if ("1".equals(SharePreferenceMethodUtils.getIsUseHanmeiStyle()) && isSpecGoods) {
                        //多属性
                        hanMeiGuiGeAddCar(true);
                    } else {
                        addShopCarNum();
                    }
                    break;
                }
                // In mode "1" nothing was added, so the counter is applied by buy itself.
                buy(SysDBUtils.getInstance().getDbGoodsList(shopId, goodsId, SharePreferenceMethodUtils.getShareUserName()));
                break;
            }
            case R.id.eggla_activity_goodsdetails_tv_allreview:
                //全部评论
                EgglaStartActivityUtil.gotoGoodsReviews(this, goodsId + "");
                break;
            // When mini-program sharing is on, the shared path depends on the shop style. A style
            // value id of 2, or the sysCommon style check when loading the style fails, picks the
            // index-mt page; otherwise the index-new page. Both carry the shop id.
            case R.id.eggla_activity_goodsdetails_img_share:
                if ("1".equals(SharePreferenceMethodUtils.getHasShareWxApp())) {
                    StyleUtils.getStyleSetting(1, 1, new StyleUtils.StyleCallback() {
                        @Override
                        public void onSuccess(StyleSettingBean.DataBean styleSetting) {
                            String shareWxPagePath = null;
                            //判断店铺风格
                            if (styleSetting.getStyleValueId() != null && styleSetting.getStyleValueId() - 2 == 0) {
                                //美团风格
                                shareWxPagePath = "/pages/index-mt/index-mt?shopId=" + shopId;
                            } else {
                                //现代风格
                                shareWxPagePath = "/pages/index-new/index-new?shopId=" + shopId;
                            }
                            shareWexx(shareWxPagePath);
                        }

                        @Override
                        public void onFiled(boolean isLoadStyle) {
                            String shareWxPagePath = null;
                            if (sysCommon.isMeiTuanStyle()) {
                                //美团风格
                                shareWxPagePath = "/pages/index-mt/index-mt?shopId=" + shopId;
                            } else {
                                //现代风格
                                shareWxPagePath = "/pages/index-new/index-new?shopId=" + shopId;
                            }
                            shareWexx(shareWxPagePath);
                        }
                    });
                    return;
                }
                // Otherwise shares a download link. The preference holds either JSON with an
                // "android" key or a plain URL kept as is when parsing fails.
                // "?shareType=shop&value=" and the shop id are appended, with a default message
                // when no note is set.
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                String shareUrl = SharePreferenceMethodUtils.getAppDownloadUrl();
                try {
                    shareUrl = new JSONObject(shareUrl).getString("android");
                } catch (Exception e) {

                }
                shareUrl = shareUrl + "?shareType=shop&value=" + shopId;
                String shareWxMsg = SharePreferenceMethodUtils.getShareAppDownloadUrlNote();
                if (!ValidateUtil.isNotNull(shareWxMsg)) {
                    shareWxMsg = GetTextUtil.getResText(this, R.string.ImUsing) + getResources().getString(com.talrelor.pay.R.string.app_name);
                }
                JumpUtil.shareWx(this, shareWxMsg, shareUrl);
                break;
            case R.id.ll_shopcar:
                //购物车
                JumpUtil.gotoGoodsShopCarActivity(EgglaGoodsDetailsActivity.this);
                break;
            default:
                break;
        }
    }

    /**
     * Builds a mini-program message (type 0) for the WeChat SDK with the app's wxapp_id, the given
     * path and the shop name as title, and sends it to a chat session. With a goods image the
     * thumbnail is downloaded and sent from returnBitMap; otherwise the launcher icon is scaled to
     * 120x150 and sent here.
     */
    private void shareWexx(String path) {
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = "http://www.shopapp.example";

        miniProgramObj.miniprogramType = 0;// 正式版:0，测试版:1，体验版:2

        miniProgramObj.userName = getResources().getString(com.eltalin.common.R.string.wxapp_id); // 小程序原始id
        miniProgramObj.path = path;
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        //小程序消息title
        msg.title = shopName;
        //小程序消息desc
        msg.description = "小程序消息Desc";
        if (!TextUtils.isEmpty(imageUrl)) {
            returnBitMap(imageUrl, msg);
        } else {
            Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher);
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 120, 150, true);
            bitmap.recycle();
            //小程序消息封面图片
            msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
            // 构造一个Req
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = "";
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;
            // 调用api接口，发送数据到微信
            IWXAPI api = WXAPIFactory.createWXAPI(mContext, wxConfig.getWxAppId(mContext), true);
            api.sendReq(req);
        }
    }

    public void returnBitMap(final String url, final WXMediaMessage msg) {
        // A one-element array lets the thread's runnable assign the bitmap. The download runs off
        // the main thread, and a bad URL, an IO failure or an undecodable image ends it without
        // sending.
        final Bitmap[] bitmap = {null};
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
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) myFileUrl.openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    InputStream is = conn.getInputStream();
                    bitmap[0] = BitmapFactory.decodeStream(is);
                    is.close();
                    if (bitmap[0] == null) {
                        return;
                    }

                    // The thumbnail is scaled to 200x200 and compressed by Util.bmpToByteArray
                    // before the request is sent from this worker thread.
                    Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap[0], 200, 200, true);
                    bitmap[0].recycle();
                    msg.thumbData = Util.bmpToByteArray(thumbBmp, true);

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = "";
                    req.message = msg;
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    // 调用api接口，发送数据到微信
                    IWXAPI api = WXAPIFactory.createWXAPI(mContext, wxConfig.getWxAppId(mContext), true);
                    api.sendReq(req);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 免费商品结算
     */
    private void buyFreeGoods(ShopCarBean bean) {
        // Checks out a free goods. A bean from the spec window is used as is; otherwise a
        // single-piece bean is built from the page fields. In pending mode buy then adds the
        // counter to that piece count.
        List<ShopCarBean> mDatas = new ArrayList<>();
        if (bean == null) {
            Integer stock = 0;
            Long specsId = 0L;

            String specsValuesName = "";
            specsValuesName = mEgglaActivityGoodsdetailsTvTitle.getText().toString();

            if (mSingleGoodsBean.getInfo() != null && mSingleGoodsBean.getInfo().getStock() != null) {
                stock = mSingleGoodsBean.getInfo().getStock();
            }

            ShopCarBean bean1 = new ShopCarBean(markId, SharePreferenceMethodUtils.getShareUserName(), shopId, categoryId, goodsId, specsId, shopName, imageUrl, imageUrlB, specsValuesName, price, 0/*type*/, number, isPeisong, isDaodian, lat, lng, yunfei, startfree + "", 0L, stock, packetPrice, goodsPacketPrice, 0, 0.0, originalPrice, isZhekou, weight);
            bean1.setInitialPrice(price);
            bean1.setCanBuyCount(canBuyCount);
            bean1.setCanBuyTimes(canBuyTimes);
            bean1.setCanBuyType(canBuyType);
            bean1.setNumber(1);
            mDatas.add(bean1);
        } else {
            mDatas.add(bean);
        }
        buy(mDatas);
    }

    private void buy(List<ShopCarBean> mDatas) {


        // Pending mode needs cart rows or a positive counter. With rows, the first row's count
        // grows by the counter: 2 plus 3 gives 5. Without rows the counter alone becomes a single
        // bean. Direct mode checks out the rows as they are and needs at least one.
        String addNumShopCar = SharePreferenceMethodUtils.getIsDetailsGoodsSelectedNumAddShopCar();
        if (ValidateUtil.isNotNull(addNumShopCar) && addNumShopCar.equals("1")) {
            if (ValidateUtil.isAbsList(mDatas) || number > 0) {
                if (ValidateUtil.isAbsList(mDatas)) {
                    // The local number is that row's count, while this.number is the pending
                    // counter.
                    int number = mDatas.get(0).getNumber();
                    mDatas.get(0).setNumber(number + this.number);
                    //结算操作
                    ShopInfoBean shopInfoBean = EgglaDataUtils.getShopInfoBean();
                    if (shopInfoBean != null && shopInfoBean.getInfo() != null) {
                        ShopInfoBean.InfoBean shopInfo = shopInfoBean.getInfo();
                        if (isFreeGoods) {
                            JumpUtil.gotoXD(EgglaGoodsDetailsActivity.this, shopInfo, mDatas, hasOrder, 1);
                        } else {
                            JumpUtil.gotoXD(EgglaGoodsDetailsActivity.this, shopInfo, mDatas, hasOrder);
                        }
                    }

                } else {
                    // With no cart rows, Hanmei spec goods check out through the inline selection,
                    // with isAddCar false.
                    if ("1".equals(SharePreferenceMethodUtils.getIsUseHanmeiStyle()) && isSpecGoods) {
                        //多属性
                        hanMeiGuiGeAddCar(false);
                        return;
                    }
                    String goodsName = mEgglaActivityGoodsdetailsTvTitle.getText().toString();
                    Integer stock = 0;
                    Long specsId = 0L;
                    if (mSingleGoodsBean.getInfo() != null && mSingleGoodsBean.getInfo().getStock() != null) {
                        stock = mSingleGoodsBean.getInfo().getStock();
                    }

                    ShopCarBean bean = new ShopCarBean(markId, SharePreferenceMethodUtils.getShareUserName(), shopId, categoryId, goodsId, specsId, shopName, imageUrl, imageUrlB, goodsName, price, 0/*type*/, number, isPeisong, isDaodian, lat, lng, yunfei, startfree + "", 0L, stock/*stock*/, packetPrice, goodsPacketPrice, 0, 0.0, originalPrice
                            , isZhekou, weight);
                    bean.setInitialPrice(price);
                    bean.setCanBuyCount(canBuyCount);
                    bean.setCanBuyTimes(canBuyTimes);
                    bean.setCanBuyType(canBuyType);
                    List<ShopCarBean> beanList = new ArrayList<>();
                    beanList.add(bean);
                    //结算操作
                    ShopInfoBean shopInfoBean = EgglaDataUtils.getShopInfoBean();
                    if (shopInfoBean != null && shopInfoBean.getInfo() != null) {
                        ShopInfoBean.InfoBean shopInfo = shopInfoBean.getInfo();
                        if (isFreeGoods) {
                            JumpUtil.gotoXD(EgglaGoodsDetailsActivity.this, shopInfo, beanList, hasOrder, 1);
                        } else {
                            JumpUtil.gotoXD(EgglaGoodsDetailsActivity.this, shopInfo, beanList, hasOrder);
                        }
                    }
                }
            } else {
                ToastUtil.showToast(mContext, com.eltalin.common.R.string.Please_choose_merchandise);
            }
        } else {
            if (mDatas != null && mDatas.size() > 0) {
                //结算操作
                ShopInfoBean shopInfoBean = EgglaDataUtils.getShopInfoBean();
                if (shopInfoBean != null && shopInfoBean.getInfo() != null) {
                    ShopInfoBean.InfoBean shopInfo = shopInfoBean.getInfo();
                    if (isFreeGoods) {
                        JumpUtil.gotoXD(EgglaGoodsDetailsActivity.this, shopInfo, mDatas, hasOrder, 1);
                    } else {
                        JumpUtil.gotoXD(EgglaGoodsDetailsActivity.this, shopInfo, mDatas, hasOrder);
                    }
                }
            } else {
                ToastUtil.showToast(mContext, com.eltalin.common.R.string.Please_choose_merchandise);
            }
        }
    }

    /**
     * Opens the spec window with the goods, the counter, the anchor view ll_ll, type 2 and the
     * money flag. For free goods it also passes the new-user rate and routes its buy action to
     * buyFreeGoods. Errors while showing are only printed.
     */
    private void showSpecDialog() {
        try {
            ShowSpecsGoodsPopWindowsUtil util = new ShowSpecsGoodsPopWindowsUtil();
            if (isFreeGoods) {
                util.setFreeGoods(isFreeGoods);
                util.setNewUserRate(newUserOrderDiscountRate);
                util.setOnBuyFreeGoodsListener(new ShowSpecsGoodsPopWindowsUtil.OnBuyFreeGoodsListener() {
                    @Override
                    public void onClickBuy(ShopCarBean bean) {
                        buyFreeGoods(bean);
                    }
                });
            }
            util.showSpec(mSingleGoodsBean, this, ll_ll, number, SharePreferenceMethodUtils.getShareUserName(), categoryId, shopId, 2, sysCommon.getMoneyFlag(mContext));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 底部购物车加入数量
     */
    private void addShopCarAllNum() {
        // Adds the pending counter to the cart. Cart 2 plus counter 3 writes a row of 5, going
        // through getHasBuyCount when limited, then clears the counter. The success toast shows
        // before that request ends; stock was checked on each plus tap.
        Integer stock = 0;
        Long specsId = 0L;
        String specsValuesName = "";
        specsValuesName = mEgglaActivityGoodsdetailsTvTitle.getText().toString();

        if (mSingleGoodsBean.getInfo() != null && mSingleGoodsBean.getInfo().getStock() != null) {
            stock = mSingleGoodsBean.getInfo().getStock();
        }

        currentSHopCarNum = currentSHopCarNum + number;
        ShopCarBean bean = new ShopCarBean(markId, SharePreferenceMethodUtils.getShareUserName(), shopId, categoryId, goodsId, specsId, shopName, imageUrl, imageUrlB, specsValuesName, price, 0/*type*/, currentSHopCarNum, isPeisong, isDaodian, lat, lng, yunfei, startfree + "", 0L, stock, packetPrice, goodsPacketPrice, 0, 0.0, originalPrice, isZhekou, weight);
        bean.setInitialPrice(price);
        bean.setCanBuyCount(canBuyCount);
        bean.setCanBuyTimes(canBuyTimes);
        bean.setCanBuyType(canBuyType);

        if (mSingleGoodsBean.getInfo() != null && mSingleGoodsBean.getInfo().getCheckStock() != null) {
            bean.setCheckStock(mSingleGoodsBean.getInfo().getCheckStock());
        }

        if (canBuyType != null && canBuyType != 0/*为零表示不限购*/) {
            getHasBuyCount(bean, canBuyType, 1, true);
        } else {
            updateGoods(bean, 1, true);
        }
        number = 0;
        mEgglaActivityGoodsdetailsTvGoodsnum.setVisibility(View.GONE);
        mEgglaActivityGoodsdetailsTvCut.setVisibility(View.GONE);
        mEgglaActivityGoodsdetailsTvGoodsnum.setText(0 + "");
        ToastUtils.showShort(R.string.eggla_shopcar_addsuccess);
    }

    /**
     * 商品数量加一
     */
    private void addShopCarNum() {
        // Plain +1. A free goods for a new user who already has a piece only shows a notice and
        // continues. A special goods whose enoughMoney exceeds the cart total stops with a dialog:
        // 50.0 against 30.0 blocks. Then the purchase history check runs, followed by stock and
        // limit checks.
        if (isFreeGoods && sysCommon.isNewUser() && number > 0) {
            /*免费加购*/
            ToastUtils.showShort(R.string.Only_one_free_product_can_be_purchased);
        }

        if (null != mSingleGoodsBean) {

            //限制使用代金券商品判断,提示用户需要满多少可以添加到购物车
            if (mSingleGoodsBean.getInfo().getSpecialgoods() != null && mSingleGoodsBean.getInfo().getSpecialgoods() - 1 == 0) {
                if (mSingleGoodsBean.getInfo().getEnoughMoney() != null && mSingleGoodsBean.getInfo().getEnoughMoney() > 0.0) {
                    if (mSingleGoodsBean.getInfo().getEnoughMoney() > ShopCarUtils.getShopCarMoney()) {
                        String contentStr = GetTextUtil.getResText(mContext, R.string.canNotAddShopCar) + sysCommon.getMoneyFlag(mContext) + mSingleGoodsBean.getInfo().getEnoughMoney();
                        DialogFactory.showMessageDialog(mContext, GetTextUtil.getResText(mContext, com.eltalin.common.R.string.notifyTitle), contentStr, false, true, new DialogFactory.MessageDialogCallBack() {
                            @Override
                            public void onCancle(DialogInterface dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onOk(DialogInterface dialog) {
                                dialog.dismiss();
                            }
                        });
                        return;
                    }
                }
            }
            GoodsCanBuyUtils.getHasBuyCount(mSingleGoodsBean.getInfo().getId() + "", mSingleGoodsBean.getInfo().getCanBuyTimes(), mSingleGoodsBean.getInfo().getCanBuyType(), new GoodsCanBuyUtils.CanBuyCallBack() {
                @Override
                public void onCanBuy() {

                    //判断商品是否有库存,添加数量不能大于存库数
                    Integer goodsCheckStoks = mSingleGoodsBean.getInfo().getCheckStock();
                    // Stock is checked unless checkStock is 0. Direct mode blocks when number >=
                    // kucun, and pending mode when cart plus counter >= kucun: stock 5, cart 3 and
                    // counter 2 block.
                    if (goodsCheckStoks == null || goodsCheckStoks != 0) {//不为0时限制库存
                        String addNumShopCar2 = SharePreferenceMethodUtils.getIsDetailsGoodsSelectedNumAddShopCar();
                        if (ValidateUtil.isNull(addNumShopCar2) || addNumShopCar2.equals("0")) {
                            if (number >= kucun) {
                                ToastUtil.showToast(mContext, com.eltalin.common.R.string.Lack_of_stock);
                                return;
                            }
                        } else {
                            //点击+号数量+原有购物车的数量
                            if (currentSHopCarNum + number >= kucun) {
                                ToastUtil.showToast(mContext, com.eltalin.common.R.string.Lack_of_stock);
                                return;
                            }
                        }
                    }
                    //判断商品是否有限购规则,是否超出限购
                    if (canBuyType != 0/**为零表示不限购*/) {
                        String addNumShopCar1 = SharePreferenceMethodUtils.getIsDetailsGoodsSelectedNumAddShopCar();
                        if (ValidateUtil.isNull(addNumShopCar1) || addNumShopCar1.equals("0")) {
                            if (canBuyCount != 0 && number >= canBuyCount) {
                                if (!SysSettingUtils.isOverVersion(mContext, SYS_API_VERSION_CODE.XIAN_GOU_CODE)) {
                                    ToastUtil.showToast(mContext, getResources().getString(R.string.restricted_purchase) + String.valueOf(canBuyCount) + getResources().getString(com.eltalin.common.R.string.piece));
                                    return;
                                }
                                ToastUtil.showToast(mContext, getResources().getString(R.string.restricted_purchase) + String.valueOf(canBuyCount) + getResources().getString(com.eltalin.common.R.string.piece)
                                        + getResources().getString(R.string.calculated_original_price));
                            }

                        } else {
                            //点击+号数量+原有购物车的数量
                            if (canBuyCount != 0 && currentSHopCarNum + number >= canBuyCount) {
                                if (!SysSettingUtils.isOverVersion(mContext, SYS_API_VERSION_CODE.XIAN_GOU_CODE)) {
                                    ToastUtil.showToast(mContext, getResources().getString(R.string.restricted_purchase) + String.valueOf(canBuyCount) + getResources().getString(com.eltalin.common.R.string.piece));
                                    return;
                                }
                                ToastUtil.showToast(mContext, getResources().getString(R.string.restricted_purchase) + String.valueOf(canBuyCount) + getResources().getString(com.eltalin.common.R.string.piece)
                                        + getResources().getString(R.string.calculated_original_price));

                            }
                        }


                    }


                    number = number + 1;
                    mEgglaActivityGoodsdetailsTvAdd.setVisibility(View.VISIBLE);
                    mEgglaActivityGoodsdetailsTvGoodsnum.setVisibility(View.VISIBLE);
                    mEgglaActivityGoodsdetailsTvCut.setVisibility(View.VISIBLE);
                    mEgglaActivityGoodsdetailsTvGoodsnum.setText(number + "");
                    //底部的购物车提示
                    String addShopCar = SharePreferenceMethodUtils.getIsDetailsGoodsSelectedNumAddShopCar();
                    // Direct mode writes the new count at once, with the square data of
                    // initShopInfo's shop when there is one.
                    if (ValidateUtil.isNull(addShopCar) || addShopCar.equals("0")) {
                        Long specsId = 0L;
                        String specsValuesName = "";
                        specsValuesName = mEgglaActivityGoodsdetailsTvTitle.getText().toString();

                        Integer stock = 0;
                        if (mSingleGoodsBean.getInfo() != null && mSingleGoodsBean.getInfo().getStock() != null) {
                            stock = mSingleGoodsBean.getInfo().getStock();
                        }

                        ShopCarBean bean = new ShopCarBean(markId, SharePreferenceMethodUtils.getShareUserName(), shopId, categoryId, goodsId, specsId, shopName, imageUrl, imageUrlB, specsValuesName, price, 0/*type*/, number, isPeisong, isDaodian, lat, lng, yunfei, startfree + "", 0L, stock, packetPrice, goodsPacketPrice, 0, 0.0, originalPrice, isZhekou, weight);
                        bean.setInitialPrice(price);
                        bean.setCanBuyCount(canBuyCount);
                        bean.setCanBuyTimes(canBuyTimes);
                        bean.setCanBuyType(canBuyType);
                        bean.setFreeGoods(isFreeGoods);
                        bean.setEnoughMoney(mSingleGoodsBean.getInfo().getEnoughMoney());
                        bean.setSpecialgoods(mSingleGoodsBean.getInfo().getSpecialgoods());
                        if (shopInfo != null && shopInfo.getSquareId() != null && shopInfo.getSquareId() > 0) {
                            bean.setSquareId(shopInfo.getSquareId());
                            bean.setSquareName(shopInfo.getShopName());
                            bean.setSquareNameLang(shopInfo.getShopNameLang());
                            bean.setSquareShopId(shopInfo.getId());
                        }
                        if (mSingleGoodsBean.getInfo() != null && mSingleGoodsBean.getInfo().getCheckStock() != null) {
                            bean.setCheckStock(mSingleGoodsBean.getInfo().getCheckStock());
                        }

                        if (canBuyType != null && canBuyType != 0) {
                            getHasBuyCount(bean, canBuyType, 1, true);
                            return;
                        }
                        updateGoods(bean, 1, true);
                    }

                }

                @Override
                public void onUnCanBuy() {

                }
            }, false);

        }
    }


    /**
     * The WebView is resumed with the page so its content keeps running after a pause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mActivityMalldetailsWv != null) {
            mActivityMalldetailsWv.onResume();
        }
    }

    /**
     * Unregisters from EventBus and destroys the WebView. Nulling the field makes a pending
     * getWebContentHeight runnable return early.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mActivityMalldetailsWv != null) {
            mActivityMalldetailsWv.destroy();
            mActivityMalldetailsWv = null;
        }
    }

    /**
     * Returns "" as soon as any row with minCount above 0 has fewer picks than its minimum.
     * Otherwise it joins the names of attribute rows that have a nowCount, each followed by a
     * space. The result is the goodsAttrVals key for cart rows. Example: minCount 1 with nowCount
     * null gives "".
     */
    private String getSelectSpecValuesName(List<SpecUpData> specs) {

        if (!ValidateUtil.isAbsList(specs)) return "";
        String name = "";
        for (SpecUpData data : specs) {
            if (data == null) {
                continue;
            }

            if (data.minCount != null && data.minCount > 0 && (data.nowCount == null || data.nowCount < data.minCount)) {
                return "";
            }

            if (data.nowCount != null && data.isSX)
                name = name + data.valuesName + " ";
        }
        return name;
    }

    /**
     * Joins the value names of spec rows whose price parses to a nonzero value, so a chosen spec
     * priced 0 adds no name.
     */
    private String getSelectSpecName(List<SpecUpData> specs) {

        String name = "";
        for (SpecUpData data : specs) {
            if (!TextUtils.isEmpty(data.valuesName)) {
                if (!data.isSX) {
                    if (JYMathDoubleUtils.str2Double(data.price) != 0) {
                        name = name + data.valuesName;
                    }
                }
            }
        }
        return name;
    }

    /**
     * Like getSelectSpecValuesName, but it says why a choice is incomplete. Example: a group with
     * minCount 2 and nowCount 0 gets the Not_selected error, while nowCount 1 gets the
     * shuxing_not_enough error followed by 2. A complete choice returns the joined names as the
     * object.
     */
    private ResultInfo getSelectSpecValuesNameV2(List<SpecUpData> specs) {
        if (!ValidateUtil.isAbsList(specs)) {
            ToastUtils.showShort(mContext.getResources().getString(com.eltalin.common.R.string.Please_select_guige));
            return null;
        }
        String name = "";
        for (SpecUpData data : specs) {
            if (data == null) {
                continue;
            }
            if (data.minCount != null && data.minCount > 0) {
                if (data.nowCount == null || data.nowCount < 1) {
                    return new ResultInfo(data.name + mContext.getResources().getString(com.eltalin.common.R.string.Not_selected));
                }

                if ((data.nowCount == null || data.nowCount < data.minCount)) {
                    return new ResultInfo(data.name + " " + mContext.getResources().getString(com.eltalin.common.R.string.shuxing_not_enough) + " " + data.minCount);
                }
            }

            if (data.nowCount != null && data.isSX)
                name = name + data.valuesName + " ";
        }
        ResultInfo info = new ResultInfo();
        info.setObj(name);
        return info;
    }

    /**
     * Returns "" for spec goods whose response has no spec list, as with attribute-only goods.
     * Otherwise it returns the id of the first non-attribute row, which initHanMeiMultipleData
     * seeds with "".
     */
    private String getSelectSpecId(List<SpecUpData> specs) {
        if (isSpecGoods && (mSingleGoodsBean.getInfo().getGoodsSpecsList() == null || mSingleGoodsBean.getInfo().getGoodsSpecsList().size() <= 0)) {
            ///有规格并且规格集合为空
            return "";
        }
        for (SpecUpData data : specs) {

            if (data == null) continue;
            if (data.isSX) {
                continue;
            }

            return data.id;
        }

        return "";
    }

    /**
     * Only rows with a chosen value and a weight contribute; with one such row the result is that
     * row's weight text.
     */
    private String getSelectSpecWeight(List<SpecUpData> specs) {
        if (isSpecGoods && (mSingleGoodsBean.getInfo().getGoodsSpecsList() == null || mSingleGoodsBean.getInfo().getGoodsSpecsList().size() <= 0)) {
            ///有规格并且规格集合为空
            return "";
        }
        String weight = "";
        for (SpecUpData data : specs) {
            if (!TextUtils.isEmpty(data.valuesName) && !TextUtils.isEmpty(data.weight)) {
                weight = weight + data.weight;
            }
        }
        return weight;
    }

    /**
     * The last row with a chosen value and a packet price wins. A value at or below 0 becomes 0.0,
     * and null means none, in which case updateShopCar uses the goods packet price.
     */
    private Double getSelectSpecPacketPrice(List<SpecUpData> specs) {
        if (isSpecGoods && (mSingleGoodsBean.getInfo().getGoodsSpecsList() == null || mSingleGoodsBean.getInfo().getGoodsSpecsList().size() <= 0)) {
            ///有规格并且规格集合为空
            return null;
        }
        Double packetPrice = null;
        for (SpecUpData data : specs) {
            if (!TextUtils.isEmpty(data.valuesName) && !TextUtils.isEmpty(data.packetPrice)) {
                packetPrice = JYMathDoubleUtils.str2Double(data.packetPrice);
            }
        }

        packetPrice = packetPrice != null && packetPrice <= 0.0 ? Double.valueOf(0.0) : packetPrice;

        return packetPrice;
    }

    /**
     * 多属性商品校验库存
     *
     * @param specUpData
     * @param count
     * @return 未选择规格时为null;库存不够时为带错误信息的结果,库存够用时结果中带有对应的规格
     */
    private ResultInfo checkStock(List<SpecUpData> specUpData, Integer count) {
        // Only the first non-attribute row decides. checkStock 0 passes, and so does a count below
        // that row's stock. Stock 5 passes a count of 4, because the +1 paths pass the count
        // before the increment, and fails a count of 5. Without spec rows the result carries no
        // object, so callers keep the goods-level stock.
        if (!ValidateUtil.isAbsList(specUpData)) return new ResultInfo();
        for (SpecUpData specUpData1 : specUpData) {
            if (ValidateUtil.isNull(specUpData1.valuesName)) {
                ToastUtils.showShort(com.eltalin.common.R.string.Please_select_guige);
                return null;
            }
        }
        ResultInfo info = null;
        for (SpecUpData data : specUpData) {
            if (data == null || data.isSX) {
                continue;
            }
            Integer stock = data.stock;
            Integer checkStock = data.checkStock;
            stock = stock == null ? 0 : stock;
            if ((checkStock != null && checkStock == 0)
                    || count < stock/*库存充足*/) {
                info = new ResultInfo();
                info.setObj(data);
                return info;
            }
            String toastStr = mContext.getResources().getString(com.eltalin.common.R.string.Lack_of_stock);
            return new ResultInfo(toastStr);
        }
        return info == null ? new ResultInfo() : info;
    }

    public interface GoodsCanBuyCountCallBack {
        void onUpdate(ShopCarBean product);
    }
}
