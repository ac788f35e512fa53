/*
 * Shows one product's details and lets the user set a quantity, add it to the local cart or order
 * it. initData starts two server requests, comments and goods details; the details handler fills
 * the views and copies shop and goods values into fields that later cart rows use. Quantity and
 * cart clicks build ShopCarBean rows; with a limit type set they first pass getHasBuyCount, and
 * updateGoods then saves and broadcasts them or opens ordering. A preference flag picks the mode:
 * null or "0" writes each tap to the cart, while "1" keeps a pending count in number until
 * add-to-cart or buy.
 */
package com.eltalin.o2o.activity.shop;

import am.widget.drawableratingbar.DrawableRatingBar;

import android.content.Intent;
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
import com.eltalin.baidushenghuo.adapter.shop.UbuySpecLvAdapter;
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
import com.eltalin.baidushenghuo.utils.DoubleUtil;
import com.eltalin.baidushenghuo.utils.GlideImageLoader;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.baidushenghuo.utils.goods.ShowSpecsGoodsPopWindowsUtil;
import com.eltalin.common.bean.CommonEvent;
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
import com.eltalin.o2o.utils.EgglaDataUtils;
import com.eltalin.o2o.utils.GoodsCanBuyUtils;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.utils.LoginUtils;
import com.eltalin.o2o.utils.ShopUtils;
import com.eltalin.o2o.widget.NoTouchStarView;
import com.eltalin.o2o.widget.eggla.simplelistview.EgglaSimpleListView;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * 商品详情
 */
public class UbuyGoodsDetailsActivity extends EgglaBaseActivity implements View.OnClickListener {

    /**
     * Keys for the launching Intent's extras, read once in initView. The three ids are read with
     * getLong, so a missing key gives 0 rather than an error. isSquareShop defaults to false, and
     * a missing goodType becomes "".
     */
    public class EXTRA_CODE {
        public static final String L_CATEGORY_ID = "categoryId";
        public static final String L_SHOP_ID = "shopId";
        public static final String L_GOODS_ID = "goodsId";
        public static final String L_IS_SQUARESHOP = "isSquareShop";
        public static final String L_GOODS_TYPE = "goodType";
    }

    private Banner mEgglaActivityGoodsdetailsBanner;
    private ImageView mEgglaActivityGoodsdetailsImgBack;
    private TextView mEgglaActivityGoodsdetailsTvTitle;
    private TextView eggla_activity_goodsdetails_tv_Sales;
    private TextView mEgglaActivityGoodsdetailsTvDesc;
    private TextView mEgglaActivityGoodsdetailsTvReview;
    private TextView tv_goods_detail_dayang;
    private WebView mActivityMalldetailsWv;
    private TextView mEgglaActivityGoodsdetailsTvTotalprice;
    private TextView mEgglaActivityGoodsdetailsTvCut;
    private TextView mEgglaActivityGoodsdetailsTvGoodsnum;
    private TextView mEgglaActivityGoodsdetailsTvAdd;
    private TextView mEgglaActivityGoodsdetailsBtAddshoppcar;
    private TextView mEgglaActivityGoodsdetailsBtBuy;
    private TextView tv_goods_detail_select_spec;
    /**
     * Quantity shown in the counter between the cut and add buttons. In immediate mode it mirrors
     * the cart row for this goods. In selection mode it is a pending amount not yet in the cart;
     * it is added to currentSHopCarNum when the user adds to cart or buys, and is then reset to 0.
     */
    private int number = 0;
    private NoTouchStarView mEgglaActivityGoodsdetailsDrb;
    private TextView egglaActivityGoodsdetailsTvAllreview;
    private EgglaSimpleListView egglaActivityGoodsdetailsEsvReview;
    /**
     * Taken from the Intent in initView and sent as strings with the details and comment requests.
     * goodsId is also compared against cart rows in showShopCarCount to find this product's
     * entries.
     */
    private Long shopId, categoryId, goodsId;
    private String shopName = "", imageUrl = "", imageUrlB = "";
    /**
     * Filled from the details response and reused by every single-spec ShopCarBean built in
     * onClick, buy, buyFreeGoods, addShopCarAllNum and addShopCarNum. initHanMeiMultipleData sets
     * price and originalPrice again from the goods info, and getPrice and getOriginalPrice fall
     * back to them when no spec entry carries a price.
     */
    private double price = 0.00, lat = 0.00, lng = 0.00, packetPrice = 0.00, goodsPacketPrice = 0.00;

    private LinearLayout ll_ordinary, ll_by, ll_ll;
    /**
     * Defaults to 1, so the purchase controls stay as laid out until the response arrives. Any
     * other value from the shop info hides the counter row, buy bar and spec button, and shows the
     * dayang label instead.
     */
    private int isWork = 1;
    /**
     * Passed to every JumpUtil.gotoXD call. It keeps its default of 1 unless getSettings, which
     * runs only for free goods, receives a hasOrder value from the server.
     */
    private int hasOrder = 1;
    private double originalPrice = 0.0;
    private Double freeYunFeiMoney;
    private Integer isZhekou;
    private LinearLayout llShopcar;
    private TextView tvShopcarNum;
    private TextView egglaActivityGoodsdetailsTvBuymoreinfo;
    private RelativeLayout egglaActivityGoodsdetailsRlBuymoreinfo;
    /**
     * Purchase-limit values from the details response. canBuyCount caps the quantity in the add
     * methods, canBuyTimes is what getHasBuyCount compares the server's bought count against (0
     * sets no cap), and a canBuyType of 0 turns the limit checks off. updateGoods copies these
     * three onto every row it builds, whatever the incoming row carries.
     */
    private Integer canBuyCount = 0;
    private Integer canBuyType = 0;
    private Integer canBuyTimes = 0;
    private WebView egglaActivityGoodsdetailsTvDetails;
    /**
     * Stock of the goods, set in initDetails. addShopCarNum refuses another unit once the counted
     * quantity reaches it, so with kucun 5 the counter stops at 5.
     */
    private int kucun;
    private TextView egglaActivityGoodsdetailsTvPsinfo;
    private String schoolName = "";
    private Long agentId = 0L;
    private Integer isAppointment = 0;
    private Integer appointAfterDate = 0;
    private String appointAfterTime = "";
    private Double freeYunFei = 0.0;
    private Double fixedCost = 0.0, withinDistance = 0.0, oneKmCost = 0.0;
    private Boolean isGroup = false;
    private Long expectDeliveryTime;
    /**
     * Stays 0 in the shown code and becomes the markId of each single-spec ShopCarBean built here.
     * updateGoods replaces it with the markId of a stored row that matches shop, goods, spec and
     * attributes, so the save targets that row.
     */
    private int markId = 0;
    private int isPeisong = 0;
    private int isDaodian = 1;
    private String yunfei = "0.0";
    private String weight;
    private String withinWeight;
    private String fixedWeightCost;
    private String oneKgWeightCost;
    private String isUseHanmeiStyle;
    private TextView tvHanmeiTotalpriceOr;
    private Double shopYunfei = 0.0, startfree = 0.0;
    /**
     * Copies of the spec values, specs and images from the details response. The image copy is
     * cleared before it is refilled, while the two spec lists are appended to.
     */
    private List<SingleGoodsBean.InfoBean.goodsSpecsValListBean> goodsSpecsValListBeanList = new ArrayList<>();
    private List<SingleGoodsBean.InfoBean.GoodsSpecsListBean> goodsSpecsListBeanList = new ArrayList<>();
    private List<SingleGoodsBean.InfoBean.GoodsImagesListBean> goodsImagesListBeen = new ArrayList<>();
    private RelativeLayout rlMultiple;
    private NestedListView lvMultipleList;
    private TextView tvTotalprice, tvOriginalPrice, tvPriceTitle;
    private String language;
    private LinearLayout llBottom;
    /**
     * Starts as an empty bean, so getInfo() can be null before the details reply arrives;
     * initDetails replaces it only on a status-1 reply. The spec and stock helpers read its info,
     * so they assume that reply has arrived.
     */
    private SingleGoodsBean mSingleGoodsBean = new SingleGoodsBean();
    /**
     * Goods info taken from mSingleGoodsBean by initHanMeiMultipleData. The add and buy paths copy
     * its properties into a fresh InfoBean before setting stock fields, so stock values for the
     * chosen spec go to the copy and not to this object.
     */
    private SingleGoodsBean.InfoBean goodsInfo;
    private List<SingleGoodsBean.InfoBean.GoodsSpecsListBean> specsList =
            new ArrayList<>();
    /**
     * True when the goods has specs or attributes the user must pick. It routes add, cut and
     * add-to-cart clicks to the spec-aware methods. When it is set but the goods has no spec list,
     * getSelectSpecId, getSelectSpecWeight and getSelectSpecPacketPrice return empty results.
     */
    private boolean isSpecGoods = false;
    /**
     * Holds one entry per Spec in list, in the same order: isSX is true for attribute groups and
     * false for the spec group. Entries start with empty value fields. The selection helpers read
     * valuesName, nowCount, price, stock and checkStock from them, and this same list is handed to
     * the spec adapter.
     */
    List<SpecUpData> specUpData = new ArrayList<>();
    /**
     * Groups shown in the inline spec list: the spec group first when the goods has specs, then
     * each attribute group that has values.
     */
    List<Spec> list = new ArrayList<>();
    private boolean isCanBuy;
    /**
     * Set by the buy button in immediate mode when the cart holds nothing for this goods, so the
     * unit added first is ordered right after updateGoods saves it. When updateGoods saves, it
     * clears the flag before calling buy, and every click also resets it first.
     */
    private boolean buyAfterAdd = false;
    private SharePreferenceUtils sharePreferenceUtils;
    /**
     * True only after getSettings sees hasOrder 0 for a free good, and event 115 sets it back to
     * false. While it is true, order jumps pass the extra argument 1, the buy button refuses more
     * than one cart row, and the free-goods success event closes the screen.
     */
    private boolean isFreeGoods = false;
    /**
     * Quantity of this goods already in the cart, used in selection mode. Stock and limit checks
     * add the pending number to it, and adding to cart writes their sum as the new row quantity.
     */
    private int currentSHopCarNum = 0;
    /**
     * Comes from the Intent and is "" when missing. The value "8" turns on the buy-more tier text;
     * together with a non-null cloud goods type, it also lets company users use the buttons.
     */
    private String goodType = "";
    private boolean isSquareShop;
    private SingleGoodsBean goodsDetailsBean;
    private Integer canZhiYou = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // initListsner sets listeners on view fields, so initView must already have bound those
        // views when this line runs.
        initListsner();
        sharePreferenceUtils = new SharePreferenceUtils(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ubuy_activity_goodsdetails;
    }

    @Override
    protected boolean isHaveTitle() {
        return false;
    }

    /**
     * Binds views, hides or restyles the buy bar according to a preference, configures the detail
     * web view and reads the Intent extras. The product content itself is filled in later by the
     * details response.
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
        egglaActivityGoodsdetailsTvDetails = (WebView) findViewById(R.id.eggla_activity_goodsdetails_tv_details);
        tvHanmeiTotalpriceOr = (TextView) findViewById(R.id.tv_hanmei_totalpriceOr);

        // Fixed to "1" here, and every later branch tests this field. So spec goods get the inline
        // spec list (rlMultiple) and the spec-aware add methods rather than the pop-up dialog, and
        // the separate bottom price bar stays hidden.
        isUseHanmeiStyle = "1";
        /**
         * 是否隐藏详情页的购买按钮
         * 1隐藏
         * */
        String isSXGoodsDetailsHideBuy = SharePreferenceMethodUtils.getIsSXGoodsDetailsHideBuy();
        // The preference "1" hides the buy-now button and gives add-to-cart the buy background and
        // white text, making it the only purchase action.
        if (ValidateUtil.isNotNull(isSXGoodsDetailsHideBuy) && isSXGoodsDetailsHideBuy.equals("1")) {
            mEgglaActivityGoodsdetailsBtBuy.setVisibility(View.GONE);
            mEgglaActivityGoodsdetailsBtAddshoppcar.setBackgroundResource(R.drawable.eggla_shoppingcar_buy);
            mEgglaActivityGoodsdetailsBtAddshoppcar.setTextColor(Color.WHITE);
        }
        mEgglaActivityGoodsdetailsDrb.setOnlyItemTouchable(true);
        ll_ordinary = (LinearLayout) findViewById(R.id.ll_ordinary);
        ll_by = (LinearLayout) findViewById(R.id.ll_by);
        ll_ll = (LinearLayout) findViewById(R.id.ll_ll);
        // Must run after mActivityMalldetailsWv is bound above and before any content is loaded
        // into it, because it sets the image blocking that its page-finished callback later lifts.
        initWebView();
        // getExtras() is dereferenced without a check, so the Intent must carry a bundle. getLong
        // returns 0 for a missing id.
        shopId = getIntent().getExtras().getLong(EXTRA_CODE.L_SHOP_ID);
        categoryId = getIntent().getExtras().getLong(EXTRA_CODE.L_CATEGORY_ID);
        goodsId = getIntent().getExtras().getLong(EXTRA_CODE.L_GOODS_ID);
        goodType = getIntent().getExtras().getString(EXTRA_CODE.L_GOODS_TYPE);
        isSquareShop = getIntent().getExtras().getBoolean(EXTRA_CODE.L_IS_SQUARESHOP, false);
        // Normalizing to "" lets the later goodType.equals("8") calls run without a null check.
        if (ValidateUtil.isNull(goodType)) {
            goodType = "";
        }

        rlMultiple = (RelativeLayout) findViewById(R.id.rl_multiple);
        lvMultipleList = (NestedListView) findViewById(R.id.lv_multiple_list);

        language = SharePreferenceMethodUtils.getSysSameLanguage();
        llBottom = (LinearLayout) findViewById(R.id.ll_hanmei_bottom);
        tvTotalprice = (TextView) findViewById(R.id.tv_hanmei_totalprice);
        tvOriginalPrice = (TextView) findViewById(R.id.tv_hanmei_original_price);
        tvPriceTitle = (TextView) findViewById(R.id.tv_hanmei_price_title);
        tvHanmeiTotalpriceOr.getPaint().setFlags(tvHanmeiTotalpriceOr.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // Hides the top price line and the bottom price bar, and strikes through tvOriginalPrice.
        // The inline spec list's callback sets these price texts later.
        if ("1".equals(isUseHanmeiStyle)) {
            mEgglaActivityGoodsdetailsTvTotalprice.setVisibility(View.GONE);
            llBottom.setVisibility(View.GONE);
            tvOriginalPrice.getPaint().setFlags(tvOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        }

    }

    /**
     * The two requests run independently, so the review count and the product details can arrive
     * in either order.
     */
    @Override
    public void initData() {
        getGoodsCommentList();
        initDetails();
    }

    /**
     * 显示购物车商品总数
     */
    private void initShopCarNum() {
        // Sums the quantity over every cart row of the current user, across all shops, for the
        // floating cart badge; rows of 2 and 3 make the badge read "5". With no rows the badge is
        // hidden rather than showing 0. Runs on the HOME_UPDATE_FLOAT_SHOPCARNUM event.
        List<ShopCarBean> shopCarBeanList = SysDBUtils.getInstance().getDbShopGoodsList(SharePreferenceMethodUtils.getShareUserName());
        if (ValidateUtil.isAbsList(shopCarBeanList)) {
            int sumNum = 0;
            for (ShopCarBean shopCarBean : shopCarBeanList) {
                sumNum += shopCarBean.getNumber();
            }
            tvShopcarNum.setText(sumNum + "");
            tvShopcarNum.setVisibility(View.VISIBLE);
        } else {
            tvShopcarNum.setVisibility(View.GONE);
        }
    }

    /**
     * Sets up the banner, then requests the details; all field and view setup happens in the
     * success callback. A reply that fails to parse, or parses to null, leaves the screen as laid
     * out with no message. A status other than 1 shows the server's error text.
     */
    private void initDetails() {
        mEgglaActivityGoodsdetailsBanner.setImageLoader(new GlideImageLoader());
        mEgglaActivityGoodsdetailsBanner.setIndicatorGravity(BannerConfig.CENTER);
        mEgglaActivityGoodsdetailsBanner.setDelayTime(5000);
        ApiHomeActions.getGoodsDetailList(shopId + "", categoryId + "", goodsId + "", goodType, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> result) {
                SingleGoodsBean detailsBean;
                try {
                    detailsBean = new Gson().fromJson(result.result, SingleGoodsBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                if (null == detailsBean) {
                    return;
                }
                // Stored before the status test, so onClick's null guard passes even after an
                // error reply. mSingleGoodsBean, which the spec helpers read, is replaced only on
                // status 1.
                goodsDetailsBean = detailsBean;
                if (1 == goodsDetailsBean.getStatus()) {
                    mSingleGoodsBean = goodsDetailsBean;
                    if (goodsDetailsBean.getInfo() != null) {

                        // Shop delivery and pricing values are copied into fields because
                        // updateGoods and the single-spec ShopCarBean constructors take them from
                        // the activity, not from the row.
                        if (goodsDetailsBean.getInfo().getShopInfo() != null) {
                            freeYunFei = goodsDetailsBean.getInfo().getShopInfo().getFreeYunFei();
                            fixedWeightCost = goodsDetailsBean.getInfo().getShopInfo().getFixedWeightCost();
                            withinWeight = goodsDetailsBean.getInfo().getShopInfo().getWithinWeight();
                            oneKgWeightCost = goodsDetailsBean.getInfo().getShopInfo().getOneKgWeightCost();
                            shopName = goodsDetailsBean.getInfo().getShopInfo().getShopName();
                            lat = goodsDetailsBean.getInfo().getShopInfo().getLat();
                            lng = goodsDetailsBean.getInfo().getShopInfo().getLng();
                            isPeisong = goodsDetailsBean.getInfo().getShopInfo().getIsPeiSong();
                            isDaodian = goodsDetailsBean.getInfo().getShopInfo().getIsDaoDian();
                            canZhiYou = goodsDetailsBean.getInfo().getShopInfo().getCanZhiYou() != null ? goodsDetailsBean.getInfo().getShopInfo().getCanZhiYou() : 0;
                            yunfei = goodsDetailsBean.getInfo().getShopInfo().getYunfei() + "";
                            fixedCost = goodsDetailsBean.getInfo().getShopInfo().getFixedCost();
                            withinDistance = goodsDetailsBean.getInfo().getShopInfo().getWithinDistance();
                            oneKmCost = goodsDetailsBean.getInfo().getShopInfo().getOneKmCost();
                            appointAfterTime = goodsDetailsBean.getInfo().getShopInfo().getAppointmentTime();
                            isWork = goodsDetailsBean.getInfo().getShopInfo().getIsWork();
                            // The values are turned into text and parsed back with str2Double,
                            // which gives the primitive double these fields need.
                            startfree = JYMathDoubleUtils.str2Double(goodsDetailsBean.getInfo().getShopInfo().getStartFree() + "");
                            packetPrice = JYMathDoubleUtils.str2Double(goodsDetailsBean.getInfo().getShopInfo().getPacketPrice() + "");
                        }
                        if (goodsDetailsBean.getInfo() != null) {
                            canBuyCount = goodsDetailsBean.getInfo().getCanBuyCount();
                            canBuyTimes = goodsDetailsBean.getInfo().getCanBuyTimes();
                            canBuyType = goodsDetailsBean.getInfo().getCanBuyType();
                            price = goodsDetailsBean.getInfo().getPrice();
                            originalPrice = goodsDetailsBean.getInfo().getOriginalPrice();
                            isZhekou = goodsDetailsBean.getInfo().getIsZhekou();
                            weight = goodsDetailsBean.getInfo().getWeight();
                            goodsPacketPrice = goodsDetailsBean.getInfo().getPacketPrice();
                            imageUrl = goodsDetailsBean.getInfo().getImageUrl();
                            if (goodsDetailsBean.getInfo() != null && goodsDetailsBean.getInfo().getGoodsSpecsValList() != null) {
                                goodsSpecsValListBeanList.addAll(goodsDetailsBean.getInfo().getGoodsSpecsValList());
                            }
                            if (goodsDetailsBean.getInfo() != null && goodsDetailsBean.getInfo().getGoodsSpecsList() != null) {
                                goodsSpecsListBeanList.addAll(goodsDetailsBean.getInfo().getGoodsSpecsList());
                            }
                            // The image copy is replaced only when the reply has images, so an
                            // empty list in the reply leaves the previous copy in place.
                            if (goodsDetailsBean.getInfo() != null && goodsDetailsBean.getInfo().getGoodsImagesList() != null && goodsDetailsBean.getInfo().getGoodsImagesList().size() > 0) {
                                goodsImagesListBeen.clear();
                                goodsImagesListBeen.addAll(goodsDetailsBean.getInfo().getGoodsImagesList());
                            }
                            List<SingleGoodsBean.InfoBean.GoodsSpecsListBean> goodsSpecsList = goodsDetailsBean.getInfo().getGoodsSpecsList();
                            // The language comes from preferences and defaults to "cn". For other
                            // languages, LanguageUtils decodes the localized JSON fields. The
                            // plain name or description is used instead when decoding yields empty
                            // text or the literal "null".
                            String sameLanguage = sharePreferenceUtils.getString("sameLanguage", "cn");
                            if (TextUtils.isEmpty(sameLanguage) || sameLanguage.equals("cn")) {
                                mEgglaActivityGoodsdetailsTvTitle.setText(goodsDetailsBean.getInfo().getName());
                                mEgglaActivityGoodsdetailsTvDesc.setText(goodsDetailsBean.getInfo().getDescs());
                                tvPriceTitle.setText(goodsDetailsBean.getInfo().getName());
                            } else {
                                String nameLangStr = LanguageUtils.getGsonString(goodsDetailsBean.getInfo().getNameLang(), mContext);
                                if (!TextUtils.isEmpty(nameLangStr) && !nameLangStr.equals("null")) {
                                    mEgglaActivityGoodsdetailsTvTitle.setText(nameLangStr);
                                } else {
                                    mEgglaActivityGoodsdetailsTvTitle.setText(goodsDetailsBean.getInfo().getName());
                                }
                                String descsLangStr = LanguageUtils.getGsonString(goodsDetailsBean.getInfo().getDescsLang(), mContext);
                                if (!TextUtils.isEmpty(descsLangStr) && !descsLangStr.equals("null")) {
                                    mEgglaActivityGoodsdetailsTvDesc.setText(descsLangStr);
                                } else {
                                    mEgglaActivityGoodsdetailsTvDesc.setText(goodsDetailsBean.getInfo().getDescs());
                                }
                            }

                            // Package details go into the second web view. For languages other
                            // than "cn" the localized field is used, with no fallback to the plain
                            // text.
                            if (TextUtils.isEmpty(sameLanguage) || sameLanguage.equals("cn")) {
                                String data = getFormatHtmlData(goodsDetailsBean.getInfo().getPackageDetails());
                                egglaActivityGoodsdetailsTvDetails.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
                            } else {
                                String packageDetailsLang = LanguageUtils.getGsonString(goodsDetailsBean.getInfo().getPackageDetailsLang(), mContext);
                                String data = getFormatHtmlData(packageDetailsLang);
                                egglaActivityGoodsdetailsTvDetails.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
                            }
                            egglaActivityGoodsdetailsTvDetails.setVisibility(View.VISIBLE);
                            kucun = goodsDetailsBean.getInfo().getStock();
                            Long sellCount = goodsDetailsBean.getInfo().getSellCount();
                            String isShowSales = SharePreferenceMethodUtils.getIsShowSales();
                            // The sales count is shown only when the preference equals "1";
                            // otherwise the label is hidden.
                            if (ValidateUtil.isNotNull(isShowSales) && isShowSales.equals("1")) {
                                eggla_activity_goodsdetails_tv_Sales.setVisibility(View.VISIBLE);
                                eggla_activity_goodsdetails_tv_Sales.setText(getResources().getString(com.eltalin.common.R.string.Sales_volume) + sellCount);
                            } else {
                                eggla_activity_goodsdetails_tv_Sales.setVisibility(View.GONE);
                            }

                            if (1 == isWork) {
                                // 库存不足（且需校验库存）时隐藏加购
                                boolean showAdd = goodsDetailsBean.getInfo().getStock() <= 0;
                                // True means hide. A stock at or below 0 hides the add button and
                                // the counter row, unless checkStock is 0, which keeps them. For
                                // example, stock 0 with checkStock null hides them, and stock 0
                                // with checkStock 0 keeps them.
                                showAdd = goodsDetailsBean.getInfo().getCheckStock() == null || goodsDetailsBean.getInfo().getCheckStock() != 0 ? showAdd : false;
                                if (showAdd) {
                                    mEgglaActivityGoodsdetailsTvAdd.setVisibility(View.GONE);
                                    ll_ordinary.setVisibility(View.GONE);
                                } else {

                                    /**
                                     * 服务器配置是否多规格
                                     * */
                                    if (goodsDetailsBean.getInfo().getIsMultiSpecs() == 0) {
                                        // For goods without multiple specs, a non-empty attribute
                                        // list still makes them spec goods. The list must be
                                        // non-null here, because size() is called on it directly.
                                        // With style "1" the inline list is built, and with no
                                        // attributes the plain counter is used.
                                        if (goodsDetailsBean.getInfo().goodsAttrVOList.size() > 0 && "0".equals(isUseHanmeiStyle)) {
                                            mEgglaActivityGoodsdetailsTvAdd.setVisibility(View.GONE);
                                            ll_ordinary.setVisibility(View.GONE);
                                            tv_goods_detail_select_spec.setVisibility(View.VISIBLE);
                                            isSpecGoods = true;

                                        } else if (goodsDetailsBean.getInfo().goodsAttrVOList.size() > 0 && "1".equals(isUseHanmeiStyle)) {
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

                                        // Goods with multiple specs always count as spec goods;
                                        // the style field only chooses between the inline list and
                                        // the select-spec button.
                                        if ("1".equals(isUseHanmeiStyle)) {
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
                                // When the shop is not working, the counter row, buy bar and spec
                                // button are hidden, and the dayang label is shown.
                                ll_ordinary.setVisibility(View.GONE);
                                ll_by.setVisibility(View.GONE);
                                tv_goods_detail_select_spec.setVisibility(View.GONE);
                                tv_goods_detail_dayang.setVisibility(View.VISIBLE);
                            }

                            String priceStr = sysCommon.formatDouble2(goodsDetailsBean.getInfo().getPrice());
                            mEgglaActivityGoodsdetailsTvTotalprice.setText(sysCommon.getMoneyFlag(mContext) + priceStr);
                            tvTotalprice.setText(sysCommon.getMoneyFlag(mContext) + priceStr);
                            String originalPriceStr = sysCommon.formatDouble2(goodsDetailsBean.getInfo().getOriginalPrice());
                            tvOriginalPrice.setText(sysCommon.getMoneyFlag(mContext) + originalPriceStr);
                            // The struck-through original price appears only when it is above 0;
                            // otherwise the label keeps its layout visibility.
                            if (goodsDetailsBean.getInfo().getOriginalPrice() != null && goodsDetailsBean.getInfo().getOriginalPrice() > 0) {
                                tvHanmeiTotalpriceOr.setText(sysCommon.getMoneyFlag(mContext) + originalPriceStr);
                                tvHanmeiTotalpriceOr.setVisibility(View.VISIBLE);
                            }
                            // Images of type 1 go to the banner and type 2 to the description
                            // HTML; other types and null types are dropped. With no image list, or
                            // no type-1 image, the single imageUrl fills the banner when it is not
                            // empty.
                            List<String> goodPlaneImage = new ArrayList<>();
                            List<String> description = new ArrayList<>();
                            if (goodsDetailsBean.getInfo().getGoodsImagesList() != null && goodsDetailsBean.getInfo().getGoodsImagesList().size() > 0) {
                                for (SingleGoodsBean.InfoBean.GoodsImagesListBean imagesListBean : goodsDetailsBean.getInfo().getGoodsImagesList()) {
                                    if (imagesListBean.getType() != null && imagesListBean.getType() == 1) {
                                        goodPlaneImage.add(imagesListBean.getUrl());
                                    } else if (imagesListBean.getType() != null && imagesListBean.getType() == 2) {
                                        description.add(imagesListBean.getUrl());
                                    }
                                }
                            } else {
                                if (!TextUtils.isEmpty(goodsDetailsBean.getInfo().getImageUrl())) {
                                    goodPlaneImage.add(goodsDetailsBean.getInfo().getImageUrl());
                                }
                            }
                            if (!ValidateUtil.isAbsList(goodPlaneImage)) {
                                if (!TextUtils.isEmpty(goodsDetailsBean.getInfo().getImageUrl())) {
                                    goodPlaneImage.add(goodsDetailsBean.getInfo().getImageUrl());
                                }
                            }
                            mEgglaActivityGoodsdetailsBanner.setImages(goodPlaneImage);
                            mEgglaActivityGoodsdetailsBanner.start();
                            // With the rich-text preference "1", initRichTextDetails loads the
                            // content through a second request. Otherwise the type-2 images become
                            // one left-aligned HTML block.
                            if (mActivityMalldetailsWv != null) {
                                //是否以富文本显示商品详情
                                String isGoodsDetailsRichText = SharePreferenceMethodUtils.getIsGoodsDetailsRichText();
                                if (ValidateUtil.isNotNull(isGoodsDetailsRichText) && isGoodsDetailsRichText.equals("1")) {
                                    initRichTextDetails();
                                } else {
                                    String data = getFormatHtmlData(getHtmlDatas(description));
                                    mActivityMalldetailsWv.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
                                }
                            }

                            // Runs when isMultiSpecs is anything other than 1, restoring the
                            // counter from cart rows. Multi-spec goods keep the counter at 0 until
                            // the spec list callback finds a matching row.
                            if (1 - goodsDetailsBean.getInfo().getIsMultiSpecs() != 0) {
                                showShopCarCount(false);
                            }


                            ShopInfoBean.InfoBean shopInfo = goodsDetailsBean.getInfo().getShopInfo();
                            if (shopInfo != null) {
                                initPSInfo(shopInfo);
                            }
                            // Only free goods ask for settings, and that reply may switch the
                            // screen into free-purchase mode.
                            if (goodsDetailsBean.getInfo().getIsFreeGood() != null && goodsDetailsBean.getInfo().getIsFreeGood() - 1 == 0) {
                                getSettings();
                            }
                            // Price tiers are sorted by the element type's own ordering and shown
                            // only for goodType "8"; for other types the tier box keeps its layout
                            // visibility.
                            List<GoodsBean.DataBean.GoodsListBean.NumPriceBean> goodsPriceNumberList = goodsDetailsBean.getInfo().getGoodsPriceNumberList();
                            if (ValidateUtil.isAbsList(goodsPriceNumberList)) {
                                if (goodType.equals("8")) {
                                    Collections.sort(goodsPriceNumberList);
                                    initBuyMoreInfo(goodsPriceNumberList);
                                    egglaActivityGoodsdetailsRlBuymoreinfo.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                } else {
                    ToastUtil.showToast(mContext, goodsDetailsBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showToast(mContext, com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    /**
     * Loads the rich-text details for the goods id in the details reply and shows them in the
     * detail web view. The web view is null-checked because onDestroy may have cleared it before
     * the reply arrives.
     */
    private void initRichTextDetails() {
        ApiMineActions.getRichTextDetails(goodsDetailsBean.getInfo().getId() + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                GoodsDetailsRichTextBean goodsDetailsRichTextBean = new Gson().fromJson(responseInfo.result, GoodsDetailsRichTextBean.class);
                if (goodsDetailsRichTextBean.getStatus() != null && goodsDetailsRichTextBean.getStatus() - 1 == 0) {
                    if (goodsDetailsRichTextBean.getInfo() != null) {
                        String detailContent = goodsDetailsRichTextBean.getInfo().getDetailContent();
                        if (ValidateUtil.isNotNull(detailContent)) {
                            LogUtils.eTag("视频文本", detailContent);
                            // Content containing an iframe is rewritten first, so that the
                            // embedded frame becomes a video element with a poster.
                            if (detailContent.contains("iframe")) {
                                detailContent = paseVideoHtml(detailContent);
                            }
                            LogUtils.eTag("视频文本pas", detailContent);

                            String data = getFormatHtmlData(detailContent);
                            if (mActivityMalldetailsWv != null) {
                                mActivityMalldetailsWv.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
                            }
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
     * Rewrites editor video frames into video elements by plain string replacement, so only these
     * exact attribute spellings are removed, and every iframe in the text is changed. Example,
     * spacing aside: <iframe class="ql-video" frameborder="0" allowfullscreen="true"
     * src="a.mp4"></iframe> becomes <video controls poster="IMG"> <source
     * src="a.mp4"type="video/mp4"></video>, where IMG is the goods image URL.
     */
    private String paseVideoHtml(String detailContent) {
        String frameTrim = detailContent.replace("class=\"ql-video\"", "");
        String frameTrim0 = frameTrim.replace("frameborder=\"0\"", "");
        String frameTrim1 = frameTrim0.replace("allowfullscreen=\"true\"", "");
        String paseSourceHtml = frameTrim1.replace("<iframe", "<video controls poster=\"" + goodsDetailsBean.getInfo().getImageUrl() + "\"> <source");
        String paseOneHtml = paseSourceHtml.replace("></iframe>", "type=\"video/mp4\"></video>");
        return paseOneHtml;
    }

    /**
     * Builds one text segment per non-null tier: the satisfy text, the minimum count, the pieces
     * text, the total-price text, the discount figure and a ";" separator. The figure is (100 −
     * scalePrice) / 10, so scalePrice 20 gives 8.0 and scalePrice 15 gives 8.5.
     */
    private void initBuyMoreInfo(List<GoodsBean.DataBean.GoodsListBean.NumPriceBean> goodsPriceNumberList) {
        String itemText = "";
        for (GoodsBean.DataBean.GoodsListBean.NumPriceBean numPriceBean : goodsPriceNumberList) {
            if (numPriceBean == null) {
                continue;
            }
            double percent = (100.0 - numPriceBean.getScalePrice()) / 10.0;

            itemText = itemText + GetTextUtil.getResText(mContext, com.eltalin.common.R.string.Satisfy) + numPriceBean.getMinNumber() + GetTextUtil.getResText(mContext, R.string.Pieces) + "," + GetTextUtil.getResText(mContext, R.string.Total_price_will_be) + NumberFormatUtil.getDoublePointNum(percent, false) + GetTextUtil.getResText(mContext, R.string.Discount_flag) + ";";
        }
        egglaActivityGoodsdetailsTvBuymoreinfo.setText(itemText);


    }

    /**
     * 获取系统设置，判断是否已下过单
     */
    private void getSettings() {
        // Asks the server whether the user has ordered before. A hasOrder of 0 is stored in
        // preferences, switches on free-goods mode and shows the free label, unless
        // getCompanyUserState() returns 9. Any other non-null value only updates hasOrder.
        ApiHomeActions.getSettings(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> result) {
                SettingsBean settingsBean = new Gson().fromJson(result.result, SettingsBean.class);
                if (1 == settingsBean.getStatus()) {
                    if (settingsBean.getInfo().getHasOrder() != null) {
                        hasOrder = settingsBean.getInfo().getHasOrder();
                        if (hasOrder == 0) {
                            SharePreferenceMethodUtils.putHasOrder(hasOrder);
                            isFreeGoods = true;
                            if (SharePreferenceMethodUtils.getCompanyUserState() != 9) {
                                mEgglaActivityGoodsdetailsTvTotalprice.setText(getResources().getString(R.string.free));
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }


    /**
     * Builds the spec data, binds the adapter and registers the callback that runs after a
     * selection. The callback looks up the cart row matching shop, goods, chosen spec id and
     * attribute names, and sets the counter from it according to the mode. It then shows the
     * summed spec price and the original price.
     */
    private void initHanMeiMultiple() {
        initHanMeiMultipleData();

        final UbuySpecLvAdapter adapter = new UbuySpecLvAdapter(this, R.layout.ubuy_item_spec_json, specUpData);
        lvMultipleList.setAdapter(adapter);
        adapter.setData(list);
        adapter.setOnGetSpec(new UbuySpecLvAdapter.OnGetSpec() {
            @Override
            public void OnGetSpec() {
                // With no chosen spec the id is 0, which matches the 0 that updateShopCar stores
                // for rows without a spec.
                Long specId = 0l;
                if (!TextUtils.isEmpty(getSelectSpecId(specUpData))) {
                    specId = Long.valueOf(getSelectSpecId(specUpData));
                }
                String specName = "";
                if (!TextUtils.isEmpty(getSelectSpecValuesName(specUpData))) {
                    specName = getSelectSpecValuesName(specUpData);
                }
                List<ShopCarBean> shopCarList = SysDBUtils.getInstance().getDbGoodsList(shopId, goodsInfo.getId(), specId, specName, SharePreferenceMethodUtils.getShareUserName());
                // In selection mode, a found row only sets currentSHopCarNum and the counter
                // starts from 0. In immediate mode, the counter shows the row's quantity.
                if (shopCarList != null && shopCarList.size() > 0 && shopCarList.get(0).getNumber() > 0) {
                    String isDetailsGoodsSelectedNumAddShopCar = SharePreferenceMethodUtils.getIsDetailsGoodsSelectedNumAddShopCar();
                    if (ValidateUtil.isNotNull(isDetailsGoodsSelectedNumAddShopCar) && isDetailsGoodsSelectedNumAddShopCar.equals("1")) {
                        number = 0;
                        mEgglaActivityGoodsdetailsTvGoodsnum.setText("0");
                        mEgglaActivityGoodsdetailsTvCut.setVisibility(View.GONE);
                        mEgglaActivityGoodsdetailsTvGoodsnum.setVisibility(View.GONE);
                    } else {
                        mEgglaActivityGoodsdetailsTvGoodsnum.setText(shopCarList.get(0).getNumber() + "");
                        mEgglaActivityGoodsdetailsTvCut.setVisibility(View.VISIBLE);
                        mEgglaActivityGoodsdetailsTvGoodsnum.setVisibility(View.VISIBLE);
                    }

                    currentSHopCarNum = shopCarList.get(0).getNumber();
                } else {
                    number = 0;
                    currentSHopCarNum = 0;
                    mEgglaActivityGoodsdetailsTvGoodsnum.setText("0");
                    mEgglaActivityGoodsdetailsTvGoodsnum.setVisibility(View.GONE);
                    mEgglaActivityGoodsdetailsTvCut.setVisibility(View.GONE);
                }
                String price = getPrice(specUpData);
                Double originalPrice = getOriginalPrice(specUpData);
                tvPriceTitle.setText(getSelectSpec(specUpData));
                // A price of "0.00" blanks the total, and the original price is then shown without
                // the currency sign.
                if (price.equals("0.00")) {
                    tvTotalprice.setText("");
                    tvOriginalPrice.setText(originalPrice + "");
                } else {
                    tvTotalprice.setText(sysCommon.getMoneyFlag(mContext) + price);
                    tvOriginalPrice.setText(sysCommon.getMoneyFlag(mContext) + originalPrice);
                }
                // The original price stays visible, struck through and without the currency sign,
                // only when it is above the current price. For example, price "8.00" with original
                // 10.0 shows "10.0" struck through.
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
     * Rebuilds specUpData from the goods info: first the spec group, if the goods has specs, with
     * min and max counts of 1, then each attribute group with values, named by language. Each Spec
     * becomes one SpecUpData with isSX = !isSpecs, its price as text and empty value fields. If
     * the goods info is missing, specUpData is left empty.
     */
    private void initHanMeiMultipleData() {
        if (specUpData == null) {
            specUpData = new ArrayList<>();
        } else {
            specUpData.clear();
        }
        List<SpecValues> slist = new ArrayList<>();
        goodsInfo = mSingleGoodsBean.getInfo();
        if (goodsInfo == null) {
            return;
        }

        // Reset from the goods info, so the getPrice and getOriginalPrice fallbacks match this
        // reply.
        price = goodsInfo.getPrice();
        originalPrice = goodsInfo.getOriginalPrice();
        // 规格
        if (ValidateUtil.isAbsList(goodsInfo.getGoodsSpecsList())) {
            for (SingleGoodsBean.InfoBean.GoodsSpecsListBean goodsSpecsListBean : goodsInfo.getGoodsSpecsList()) {

                if (goodsSpecsListBean == null) {
                    continue;
                }
                slist.add(new SpecValues(goodsSpecsListBean.getId() + "", goodsSpecsListBean.getName(),
                        goodsSpecsListBean.getNameLang(), goodsSpecsListBean.getPrice() + "", goodsSpecsListBean.getOriginalPrice(), goodsSpecsListBean.getWeight(), goodsSpecsListBean.getPacketPrice() + "", goodsSpecsListBean.getStock(), goodsSpecsListBean.getCheckStock()));
            }
            // The spec group's id is "" and its price is the goods price, so until that entry is
            // updated, getPrice returns the goods price.
            this.list.add(new Spec("", getResources().getString(com.eltalin.common.R.string.specificatio), true,
                    slist, goodsInfo.getPrice(),
                    1,
                    1));
        }

        // 属性
        if (ValidateUtil.isAbsList(goodsInfo.getGoodsAttrVOList())) {
            for (ZYGoodsAttrVOListData goodsAttrVOListBean : goodsInfo.getGoodsAttrVOList()) {
                if (goodsAttrVOListBean == null || !ValidateUtil.isAbsList(goodsAttrVOListBean.getGoodsAttrValVOList())) {
                    continue;
                }
                // language must be non-null here, since a switch on a null String throws
                // NullPointerException. "cn" uses the plain name; any other value uses the decoded
                // localized name.
                switch (language) {
                    case "cn":
                        list.add(new Spec(goodsAttrVOListBean.id, goodsAttrVOListBean.name, false,
                                goodsAttrVOListBean.getGoodsAttrValVOList(), 0.0, goodsAttrVOListBean.getMinCount(), goodsAttrVOListBean.getMaxCount()));
                        break;
                    default: {
                        String nameLangStr = LanguageUtils.getGsonString(goodsAttrVOListBean.nameLang, mContext);
                        list.add(new Spec(goodsAttrVOListBean.id, nameLangStr, false,
                                goodsAttrVOListBean.getGoodsAttrValVOList(), 0.0, goodsAttrVOListBean.getMinCount(), goodsAttrVOListBean.getMaxCount()));

                    }
                    break;
                }
            }
        }


        if (!ValidateUtil.isAbsList(list)) {
            return;
        }
        // Null groups are skipped. Attribute entries carry the price text "0.0", because their
        // Spec price is 0.0.
        for (Spec itemTti : list) {
            if (itemTti == null) {
                continue;
            }
            specUpData.add(
                    new SpecUpData(
                            !itemTti.isSpecs, itemTti.id, itemTti.name,
                            itemTti.nameLang,
                            itemTti.price + "", itemTti.originalPrice, "", "", ""
                            , itemTti.minCount, itemTti.maxCount));
        }
    }

    /**
     * Sums the prices of spec entries (isSX false) that have a non-empty price, and formats the
     * sum to two decimals. When no spec entry has a price, it formats the activity's price field
     * instead. Example: one spec entry with "12.5" gives "12.50". Attribute prices are never
     * added. The local price shadows the field, hence the qualified name.
     */
    private String getPrice(List<SpecUpData> specUpData) {
        double price = 0;
        boolean isHaveSpec = false;
        for (SpecUpData upData : specUpData) {
            if (!ValidateUtil.isNotNull(upData.price)) {
                continue;
            }
            if (!upData.isSX) {
                isHaveSpec = true;
                price = JYMathDoubleUtils.add(price, JYMathDoubleUtils.str2Double(upData.price));
            }
        }
        return sysCommon.formatDouble2(isHaveSpec ? price : UbuyGoodsDetailsActivity.this.price);
    }

    /**
     * Works like getPrice but on original prices, and returns the unformatted Double. Entries that
     * ValidateUtil.isAbsDouble rejects are skipped, and when none are left the activity's
     * originalPrice is returned.
     */
    private Double getOriginalPrice(List<SpecUpData> specUpData) {
        double price = 0;
        boolean isHaveSpec = false;
        for (SpecUpData upData : specUpData) {
            if (!ValidateUtil.isAbsDouble(upData.originalPrice)) {
                continue;
            }
            if (!upData.isSX) {
                isHaveSpec = true;
                price = JYMathDoubleUtils.add(price, upData.originalPrice);
            }
        }
        return isHaveSpec ? price : UbuyGoodsDetailsActivity.this.originalPrice;
    }

    /**
     * Joins the valuesName of every entry, specs and attributes alike, each followed by a space;
     * "Large" and "Spicy" give "Large Spicy ". The result is used as the price title.
     */
    private String getSelectSpec(List<SpecUpData> specUpData) {
        String selectedSpec = "";
        for (SpecUpData upData : specUpData) {
            if (ValidateUtil.isNotNull(upData.valuesName)) {
                selectedSpec += upData.valuesName + " ";
            }
        }
        return selectedSpec;
    }

    /**
     * Adds one unit for spec goods once GoodsCanBuyUtils allows it. The current count is parsed
     * from the counter text, so that text must hold an integer. Stock is checked for the count
     * before the increment, or for count plus cart quantity in selection mode, and the limit check
     * may block or only warn. Immediate mode then writes the new count to the cart; selection mode
     * only keeps it in number.
     */
    private void hanMeiGuiGeAdd() {
        if (mSingleGoodsBean != null) {
            GoodsCanBuyUtils.getHasBuyCount(mSingleGoodsBean.getInfo().getId() + "", mSingleGoodsBean.getInfo().getCanBuyTimes(), mSingleGoodsBean.getInfo().getCanBuyType(),
                    new GoodsCanBuyUtils.CanBuyCallBack() {
                        @Override
                        public void onCanBuy() {
                            int number = Integer.parseInt(mEgglaActivityGoodsdetailsTvGoodsnum.getText().toString());
                            // Both values are unboxed from Integer, so the details must carry
                            // canBuyCount and canBuyType.
                            int canBuyCount = mSingleGoodsBean.getInfo().getCanBuyCount();
                            int canBuyType = mSingleGoodsBean.getInfo().getCanBuyType();

                            ResultInfo resultInfo;
                            SingleGoodsBean.InfoBean gInfo = new SingleGoodsBean.InfoBean();
                            try {
                                ObjectUtils.copyPropertiesExclude(goodsInfo, gInfo);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            String isDetailsGoodsSelectedNumAddShopCar = SharePreferenceMethodUtils.getIsDetailsGoodsSelectedNumAddShopCar();
                            if (ValidateUtil.isNull(isDetailsGoodsSelectedNumAddShopCar) || isDetailsGoodsSelectedNumAddShopCar.equals("0")) {

                                // checkStock passes when the count is below the spec stock.
                                // Because the count is read before adding one, stock 5 allows
                                // going from 4 to 5 but not from 5 to 6.
                                resultInfo = checkStock(specUpData, number);
                            } else {
                                resultInfo = checkStock(specUpData, number + currentSHopCarNum);
                            }
                            // null means some group has no chosen value, and checkStock has
                            // already shown the select-spec toast.
                            if (resultInfo == null) {
                                return;
                            }
                            if (resultInfo != null) {
                                if (resultInfo.isSuccess()) {
                                    isCanBuy = true;
                                    SpecUpData specUpData = (SpecUpData) resultInfo.getObj();
                                    if (specUpData != null) {
                                        gInfo.setStock(specUpData.stock);
                                        gInfo.setCheckStock(specUpData.checkStock);
                                    }
                                } else {
                                    ToastUtil.showToast(mContext, resultInfo.getError());
                                    isCanBuy = false;
                                    return;
                                }
                            }

                            // Limits apply only when both type and count are non-zero. At the
                            // limit, the add is blocked when SysSettingUtils.isOverVersion returns
                            // false for XIAN_GOU_CODE. Otherwise a toast says the extra units are
                            // charged at the original price, and the add goes on.
                            if (0 != canBuyType && 0 != canBuyCount) {
                                if (!ValidateUtil.isNull(isDetailsGoodsSelectedNumAddShopCar) && !isDetailsGoodsSelectedNumAddShopCar.equals("0")) {
                                    if (number + currentSHopCarNum >= canBuyCount) {
                                        if (!SysSettingUtils.isOverVersion(mContext, SYS_API_VERSION_CODE.XIAN_GOU_CODE)) {
                                            ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.restricted_purchase) + goodsInfo.getCanBuyCount() + mContext.getResources().getString(com.eltalin.common.R.string.piece));
                                            isCanBuy = false;
                                            return;
                                        }
                                        ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.restricted_purchase) + goodsInfo.getCanBuyCount() + mContext.getResources().getString(com.eltalin.common.R.string.piece) + "," + mContext.getResources().getString(R.string.calculated_original_price));

                                    }
                                } else {
                                    if (number >= canBuyCount) {
                                        if (!SysSettingUtils.isOverVersion(mContext, SYS_API_VERSION_CODE.XIAN_GOU_CODE)) {
                                            ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.restricted_purchase) + goodsInfo.getCanBuyCount() + mContext.getResources().getString(com.eltalin.common.R.string.piece));
                                            isCanBuy = false;
                                            return;
                                        }
                                        ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.restricted_purchase) + goodsInfo.getCanBuyCount() + mContext.getResources().getString(com.eltalin.common.R.string.piece) + "," + mContext.getResources().getString(R.string.calculated_original_price));
                                    }
                                }
                            }
                            if (isCanBuy) {
                                number++;

                                if (number > 0) {
                                    mEgglaActivityGoodsdetailsTvCut.setVisibility(View.VISIBLE);
                                    mEgglaActivityGoodsdetailsTvGoodsnum.setVisibility(View.VISIBLE);
                                } else {
                                    mEgglaActivityGoodsdetailsTvCut.setVisibility(View.GONE);
                                    mEgglaActivityGoodsdetailsTvGoodsnum.setVisibility(View.GONE);
                                }

                                // The local number shadows the field, so writing it back keeps the
                                // field in step with the counter text.
                                UbuyGoodsDetailsActivity.this.number = number;
                                mEgglaActivityGoodsdetailsTvGoodsnum.setText(number + "");
                                if (ValidateUtil.isNull(isDetailsGoodsSelectedNumAddShopCar) || isDetailsGoodsSelectedNumAddShopCar.equals("0")) {
                                    updateShopCar(gInfo, SharePreferenceMethodUtils.getShareUserName(), Integer.valueOf(mEgglaActivityGoodsdetailsTvGoodsnum.getText().toString()), shopId, categoryId, 2, true);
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
     * Removes one unit, never going below 0, and hides the counter at 0. In immediate mode the new
     * count, 0 included, is written through updateShopCar with stock values from checkStock. In
     * selection mode only number changes.
     */
    private void hanMeiGuiGeReduce() {
        int number = Integer.parseInt(mEgglaActivityGoodsdetailsTvGoodsnum.getText().toString());
        if (number > 0) {
            number--;

            mEgglaActivityGoodsdetailsTvGoodsnum.setText(number + "");
        }

        if (number > 0) {
            mEgglaActivityGoodsdetailsTvCut.setVisibility(View.VISIBLE);
            mEgglaActivityGoodsdetailsTvGoodsnum.setVisibility(View.VISIBLE);
        } else {
            mEgglaActivityGoodsdetailsTvCut.setVisibility(View.GONE);
            mEgglaActivityGoodsdetailsTvGoodsnum.setVisibility(View.GONE);
        }
        String isDetailsGoodsSelectedNumAddShopCar = SharePreferenceMethodUtils.getIsDetailsGoodsSelectedNumAddShopCar();
        if (ValidateUtil.isNull(isDetailsGoodsSelectedNumAddShopCar) || isDetailsGoodsSelectedNumAddShopCar.equals("0")) {
            SingleGoodsBean.InfoBean gInfo = new SingleGoodsBean.InfoBean();
            try {
                ObjectUtils.copyPropertiesExclude(goodsInfo, gInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
            ResultInfo resultInfo = checkStock(specUpData, number);
            if (resultInfo != null) {
                if (resultInfo.isSuccess()) {
                    SpecUpData specUpData = (SpecUpData) resultInfo.getObj();
                    if (specUpData != null) {
                        gInfo.setStock(specUpData.stock);
                        gInfo.setCheckStock(specUpData.checkStock);
                    }
                }
            }
            updateShopCar(gInfo, SharePreferenceMethodUtils.getShareUserName(), Integer.valueOf(mEgglaActivityGoodsdetailsTvGoodsnum.getText().toString()), shopId, categoryId, 2, true);
        } else {
            this.number = number;
        }
    }

    /**
     * 规格选择后的添加购物
     * isOpenShopCar true 加入购物车，false 直接下单
     */
    private void hanMeiGuiGeAddCar(boolean isOpenShopCar) {
        // Adds the selected spec to the cart (true) or orders it (false). The selection is
        // validated first, then the stock. In immediate mode the counter grows by one and that
        // total is written. In selection mode, adding writes currentSHopCarNum plus the pending
        // count and resets the counter, so 2 in the cart plus 3 pending becomes 5; buying passes
        // only the pending count on to ordering.
        isCanBuy = false;
        // Returns null when there are no spec entries. An error result names the first required
        // group that is unselected or below its minimum.
        ResultInfo resultInfo = getSelectSpecValuesNameV2(specUpData);
        if (resultInfo == null) {
            return;
        }
        if (resultInfo != null) {
            if (resultInfo.isSuccess()) {
                String specName = (String) resultInfo.getObj();
                // 必选属性校验
                if (!ValidateUtil.isAbsList(goodsInfo.getGoodsAttrVOList()) && goodsInfo.getGoodsAttrVOList().size() > 0 && ValidateUtil.isNull(specName)) {
                    ToastUtil.showToast(mContext, com.eltalin.common.R.string.Please_select_guige);
                    isCanBuy = false;
                    return;
                }
                isCanBuy = true;
                int canBuyCount = mSingleGoodsBean.getInfo().getCanBuyCount();
                int canBuyType = mSingleGoodsBean.getInfo().getCanBuyType();
                ResultInfo resultInfoStock;
                SingleGoodsBean.InfoBean gInfo = new SingleGoodsBean.InfoBean();
                try {
                    ObjectUtils.copyPropertiesExclude(goodsInfo, gInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String isDetailsGoodsSelectedNumAddShopCar = SharePreferenceMethodUtils.getIsDetailsGoodsSelectedNumAddShopCar();
                if (ValidateUtil.isNotNull(isDetailsGoodsSelectedNumAddShopCar) && isDetailsGoodsSelectedNumAddShopCar.equals("1")) {
                    // Selection mode checks stock for the cart quantity plus the pending count,
                    // not just the pending count.
                    resultInfoStock = checkStock(specUpData, number + currentSHopCarNum);
                } else {
                    resultInfoStock = checkStock(specUpData, number);
                }
                if (resultInfoStock != null) {
                    if (resultInfoStock.isSuccess()) {
                        SpecUpData specUpData = (SpecUpData) resultInfoStock.getObj();
                        if (specUpData != null) {
                            gInfo.setStock(specUpData.stock);
                            gInfo.setCheckStock(specUpData.checkStock);
                        }
                        isCanBuy = true;
                    } else {
                        if (ValidateUtil.isAbsList(goodsInfo.getGoodsAttrVOList())) {

                        } else {
                            if (goodsInfo.getGoodsAttrVOList().size() > 0 && ValidateUtil.isNull(specName)) {
                                ToastUtil.showToast(mContext, com.eltalin.common.R.string.Please_select_guige);
                                return;
                            }
                        }

                        ToastUtil.showToast(mContext, resultInfoStock.getError());
                        isCanBuy = false;
                    }
                }
                if (isCanBuy) {
                    // The count is re-read from the counter text and replaces the field before the
                    // mode branches use it.
                    number = Integer.valueOf(mEgglaActivityGoodsdetailsTvGoodsnum.getText().toString());
                    if (ValidateUtil.isNull(isDetailsGoodsSelectedNumAddShopCar) || isDetailsGoodsSelectedNumAddShopCar.equals("0")) {
                        number = number + 1;
                        mEgglaActivityGoodsdetailsTvGoodsnum.setText(number + "");
                        mEgglaActivityGoodsdetailsTvGoodsnum.setVisibility(View.VISIBLE);
                        mEgglaActivityGoodsdetailsTvCut.setVisibility(View.VISIBLE);
                        updateShopCar(gInfo, SharePreferenceMethodUtils.getShareUserName(), Integer.valueOf(mEgglaActivityGoodsdetailsTvGoodsnum.getText().toString()), shopId, categoryId, 2, isOpenShopCar);

                    }
                    if (ValidateUtil.isNotNull(isDetailsGoodsSelectedNumAddShopCar) && isDetailsGoodsSelectedNumAddShopCar.equals("1")) {
                        if (isOpenShopCar) {
                            currentSHopCarNum = currentSHopCarNum + number;
                            updateShopCar(gInfo, SharePreferenceMethodUtils.getShareUserName(), currentSHopCarNum, shopId, categoryId, 2, isOpenShopCar);


                            number = 0;
                            mEgglaActivityGoodsdetailsTvGoodsnum.setText(number + "");
                            mEgglaActivityGoodsdetailsTvGoodsnum.setVisibility(View.GONE);
                            mEgglaActivityGoodsdetailsTvCut.setVisibility(View.GONE);
                            ToastUtils.showShort(R.string.eggla_shopcar_addsuccess);
                        } else {
                            updateShopCar(gInfo, SharePreferenceMethodUtils.getShareUserName(), number, shopId, categoryId, 2, isOpenShopCar);
                        }
                    }
                }
            } else {
                ToastUtil.showToast(mContext, resultInfo.getError());
                isCanBuy = false;
                return;
            }
        } else {
            ToastUtil.showToast(mContext, com.eltalin.common.R.string.Please_select_guige);
            isCanBuy = false;
            return;
        }

    }

    /**
     * Turns the chosen spec into a ShopCarBean and passes it on. It stops with a toast when the
     * goods has specs but no spec id, or attributes but no attribute names. Price, original price,
     * packet price and weight come from the selection helpers, and stock comes from checkStock.
     * Rows with a non-null canBuyType go through getHasBuyCount to updateGoods; with a null type,
     * adding calls updateGoods directly and buying opens ordering.
     */
    private void updateShopCar(SingleGoodsBean.InfoBean bean, String username, int number, Long shopId, Long categoryId, int type, boolean isNeedAddShopcar) {
        String specId = "";
        ShopCarBean shopCar;
        if (TextUtils.isEmpty(getSelectSpecId(specUpData))) {
            specId = "";
        } else {
            specId = getSelectSpecId(specUpData);
        }
        if (bean.getGoodsSpecsList() != null && bean.getGoodsSpecsList().size() > 0) {
            if (TextUtils.isEmpty(specId)) {
                ToastUtil.showToast(mContext, com.eltalin.common.R.string.Please_select_guige);
                return;
            }
        }
        String attrStr = "";
        if (TextUtils.isEmpty(getSelectSpecValuesName(specUpData))) {
            attrStr = "";
        } else {
            attrStr = getSelectSpecValuesName(specUpData);
        }
        if (bean.getGoodsAttrVOList() != null && bean.getGoodsAttrVOList().size() > 0) {
            if (TextUtils.isEmpty(attrStr)) {
                ToastUtil.showToast(mContext, com.eltalin.common.R.string.Please_select_guige);
                return;
            }
        }
        // This test uses "greater than", so with canBuyCount 3 a quantity of 3 passes and 4
        // triggers the block or the warning.
        if (bean.getCanBuyType() != 0 && number > bean.getCanBuyCount()) {
            if (!SysSettingUtils.isOverVersion(mContext, SYS_API_VERSION_CODE.XIAN_GOU_CODE)) {
                ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.restricted_purchase) + bean.getCanBuyCount() + mContext.getResources().getString(com.eltalin.common.R.string.piece));
                return;
            }
            ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.restricted_purchase) + bean.getCanBuyCount() + mContext.getResources().getString(com.eltalin.common.R.string.piece) + "," + mContext.getResources().getString(R.string.calculated_original_price));
        }
        String goodsName;
        String shopName;
        // bean.getShopInfo() is dereferenced in both branches, so the goods info must carry shop
        // info. The localized names are used whenever language is not "cn".
        switch (language) {
            case "cn":
                goodsName = bean.getName();
                shopName = bean.getShopInfo().getShopName();
                break;
            default: {
                goodsName = LanguageUtils.getGsonString(bean.getNameLang(), mContext);
                shopName = LanguageUtils.getGsonString(bean.getShopInfo().getShopName(), mContext);
                break;
            }
        }
        // An empty spec id is stored as 0. The price is getPrice's two-decimal text parsed back
        // into a number. The packet price prefers the chosen spec's value and falls back to the
        // goods value when getSelectSpecPacketPrice returns null.
        shopCar = new ShopCarBean(0, username, bean.getId().longValue(),
                Long.valueOf(TextUtils.isEmpty(specId) ? "0" : specId), getSelectSpecName(specUpData), attrStr, bean.getImageUrl(), bean.getImageUrlB(), JYMathDoubleUtils.str2Double(getPrice(specUpData)), number, 1,

                bean.getShopInfo().getLat(), bean.getShopInfo().getLng(), bean.getShopInfo().getYunfei() + "", bean.getShopInfo().getStartFree() + "", 0L, bean.getStock(),
                bean.getShopInfo().getPacketPrice(), getSelectSpecPacketPrice(specUpData) == null ? bean.getPacketPrice() : getSelectSpecPacketPrice(specUpData),
                getOriginalPrice(specUpData),
                bean.getIsZhekou(),
                getSelectSpecWeight(specUpData));
        if (bean.getCheckStock() != null) {
            bean.setCheckStock(bean.getCheckStock());
        }
        shopCar.setSquareShop(isSquareShop);

        shopCar.setShopId(shopId);
        shopCar.setCategoryId(categoryId);
        if (bean.getShopInfo() != null) {
            ShopInfoBean.InfoBean shopInfo = bean.getShopInfo();
            shopCar.setShopName(shopInfo.getShopName());
            shopCar.setShopNameLang(ValidateUtil.isNotNull(shopInfo.getShopNameLang()) ? shopInfo.getShopNameLang() : "");
        }
        shopCar.setInitialPrice(JYMathDoubleUtils.str2Double(getPrice(specUpData)));
        shopCar.setGoodsName(goodsName);
        shopCar.setIsPeisong(bean.getShopInfo().getIsPeiSong());
        shopCar.setImageUrl(bean.getImageUrl());
        shopCar.setImageUrlB(bean.getImageUrlB());
        shopCar.setPacketPrice(bean.getShopInfo().getPacketPrice());
        shopCar.setCanZhiYou(bean.getShopInfo().getCanZhiYou());
        shopCar.setCheckStock(bean.getCheckStock());
        shopCar.setCanBuyCount(bean.getCanBuyCount());
        shopCar.setCanBuyTimes(bean.getCanBuyTimes());
        shopCar.setCanBuyType(bean.getCanBuyType());
        shopCar.setCloudGoodType(bean.getCloudGoodType());
        // Price tiers travel with the row as JSON; if serialization fails, the field is left
        // unset.
        if (ValidateUtil.isAbsList(bean.getGoodsPriceNumberList())) {
            try {
                String goodsPriceNumberJson = new Gson().toJson(bean.getGoodsPriceNumberList());
                shopCar.setGoodsPriceNumberJson(goodsPriceNumberJson);
            } catch (Exception e) {
            }
        }
        // When the stock check passes for this quantity, the row's stock and checkStock are
        // replaced by the chosen spec's values.
        ResultInfo rest = checkStock(specUpData, number);
        if (rest != null) {
            if (rest.isSuccess()) {
                if (rest.getObj() != null) {
                    SpecUpData specUpData = (SpecUpData) rest.getObj();
                    if (specUpData != null) {
                        shopCar.setStock(specUpData.stock);
                        shopCar.setCheckStock(specUpData.checkStock);
                    }
                }
            }
        }
        // Whether the row is saved or ordered is decided later, in updateGoods, by
        // isNeedAddShopcar, which is passed through here unchanged.
        if (isNeedAddShopcar) {
            if (shopCar.getCanBuyType() != null) {
                getHasBuyCount(shopCar, shopCar.getCanBuyType(), 1, true);
            } else {
                updateGoods(shopCar, 1, true);
            }
        } else {
            if (shopCar.getCanBuyType() != null) {
                getHasBuyCount(shopCar, shopCar.getCanBuyType(), 1, isNeedAddShopcar);
            } else {
                ArrayList<ShopCarBean> productses = new ArrayList<>();
                productses.add(shopCar);
                ShopInfoBean shopInfoBean = EgglaDataUtils.getShopInfoBean();
                if (shopInfoBean != null && shopInfoBean.getInfo() != null) {
                    ShopInfoBean.InfoBean shopInfo = shopInfoBean.getInfo();
                    if (isFreeGoods) {
                        JumpUtil.gotoXD(this, shopInfo, productses, hasOrder, 1);
                    } else {
                        JumpUtil.gotoXD(this, shopInfo, productses, hasOrder);
                    }
                }
            }
        }

    }


    /**
     * Writes the delivery line only when the shop delivers. A freeYunFeiMoney of -1 with a
     * positive freeYunFei gives a free-delivery text showing that threshold. Otherwise the fee is
     * the flat yunfei, or, when the delivery price type preference is "3", fixedCost plus
     * oneKmCost for each started unit beyond withinDistance. Example: distance 5.3, withinDistance
     * 3, fixedCost 4 and oneKmCost 1.5 give ceil(2.3) = 3 and 4 + 3 × 1.5 = 8.5.
     */
    private void initPSInfo(ShopInfoBean.InfoBean info) {
        //判断配送
        if (1 == info.getIsPeiSong()) {
            Double fee = 0.0;
            Double youhui = info.getFreeYunFeiMoney();
            /**
             * 满减金额为-1时表示满额免配送
             * */
            if (youhui != null && info.getFreeYunFeiMoney() == -1 && info.getFreeYunFei() != null && info.getFreeYunFei() > 0) {
                Double youhuiDistance = info.getFreeYunFei();
                String ms = "";
                if (youhuiDistance > 0) {
                    ms = "(" + GetTextUtil.getResText(this, com.eltalin.common.R.string.Satisfy) + youhuiDistance + GetTextUtil.getResText(this, R.string.Exempt) + ")";
                }

                egglaActivityGoodsdetailsTvPsinfo.setText(sysCommon.getMoneyFlag(this) + info.getStartFree()
                        + getResources().getString(com.eltalin.common.R.string.charging_fee) + " | " + getResources().getString(com.eltalin.common.R.string.Free_distribution)
                        + ms
                );
                return;
            }
            /**
             * 计算配送费
             * */
            String yunfeiType = SharePreferenceMethodUtils.getShopDeliveryPriceType();
            if (!TextUtils.isEmpty(yunfeiType) && yunfeiType.equals("3")) {
                double apartDistance = ShopUtils.getDistance(this, info.getLat() + "", info.getLng() + "");
                // When the distance is at or within withinDistance, or isAbsDouble rejects
                // withinDistance, the fee is fixedCost alone.
                if (ValidateUtil.isAbsDouble(info.getWithinDistance()) && apartDistance > info.getWithinDistance()) {
                    Double xianghaCha = Math.ceil(JYMathDoubleUtils.sub(apartDistance, info.getWithinDistance()));
                    fee = JYMathDoubleUtils.add(JYMathDoubleUtils.str2Double(info.getFixedCost() + ""), JYMathDoubleUtils.mul(xianghaCha, info.getOneKmCost()));
                } else {
                    fee = info.getFixedCost();
                }
            } else {
                fee = info.getYunfei();
            }
            Double youhuiDistance = info.getFreeYunFei();
            String ms = "";
            // The discount note needs both a positive threshold and a positive reduction.
            if (youhuiDistance != null && youhuiDistance > 0 && youhui != null && youhui > 0) {
                ms = "(" + GetTextUtil.getResText(this, com.eltalin.common.R.string.Satisfy) + youhuiDistance + GetTextUtil.getResText(this, com.eltalin.common.R.string.Less) + youhui + ")";
            }
            egglaActivityGoodsdetailsTvPsinfo.setText(sysCommon.getMoneyFlag(this) + info.getStartFree()
                    + getResources().getString(com.eltalin.common.R.string.charging_fee) + " | " + getResources().getString(com.eltalin.common.R.string.Delivery_Fee) + sysCommon.getMoneyFlag(this)
                    + fee + ms);
        }
    }

    /**
     * 获取商品评论列表
     */
    private void getGoodsCommentList() {
        // Requests the comments for this goods and, on status 1, labels the review header with the
        // size of the returned list, or 0 when it is empty. The first comment is then rendered.
        ApiOrderActions.getCommentList("1", goodsId + "", "1", "2000", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> result) {
                LogUtils.eTag("Eggla获取商品评价", result.result);
                EvaluateListBean evaluateListDataBean = new Gson().fromJson(result.result, EvaluateListBean.class);
                if (1 == evaluateListDataBean.getStatus()) {
                    if (evaluateListDataBean.getData() != null && evaluateListDataBean.getData().size() > 0) {
                        mEgglaActivityGoodsdetailsTvReview.setText(GetTextUtil.getResText(UbuyGoodsDetailsActivity.this, R.string.eggla_order_review) + "(" + evaluateListDataBean.getData().size() + ")");
                        if (evaluateListDataBean.getData().size() > 0) {
                            initReviews(evaluateListDataBean.getData());
                        }
                    } else {
                        mEgglaActivityGoodsdetailsTvReview.setText(GetTextUtil.getResText(UbuyGoodsDetailsActivity.this, R.string.eggla_order_review) + "(0)");
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
            }
        });

    }

    /**
     * Renders only the first review. The destroyed check stops view work when the reply arrives
     * after the screen has closed.
     */
    private void initReviews(List<EvaluateListBean.DataBean> list) {
        List<EvaluateListBean.DataBean> newList = new ArrayList<>();
        newList.add(list.get(0));
        if (ActivityUtils.isDestroy(this)) {
            return;
        }
        egglaActivityGoodsdetailsEsvReview.setDatas(this, R.layout.eggla_item_goodsreview, newList, new EgglaSimpleListView.CovertViewListener<EvaluateListBean.DataBean>() {
            @Override
            public void covert(View viewHolder, EvaluateListBean.DataBean datas) {
                CircleImageView usericon = (CircleImageView) viewHolder.findViewById(R.id.eggla_item_goodsreview_cimg_usericon);
                TextView username = (TextView) viewHolder.findViewById(R.id.eggla_item_goodsreview_tv_username);
                RatingBar star = (RatingBar) viewHolder.findViewById(R.id.eggla_item_goodsreview_rb_xingxing);
                TextView review = (TextView) viewHolder.findViewById(R.id.eggla_item_goodsreview_tv_review);
                GridPhotoView photo = (GridPhotoView) viewHolder.findViewById(R.id.eggla_item_goodsreview_gpv_photo);
                // The avatar falls back to the launcher icon when loading fails, and the rating is
                // set only when the review carries a star count.
                Glide.with(MyApplication.getInstance()).load(datas.getSignPhoto()).error(R.mipmap.ic_launcher).into(usericon);
                username.setText(datas.getName());
                Integer datasStar = datas.getStar();
                if (datasStar != null) {
                    star.setRating(datasStar);
                }
                review.setText(datas.getComment());
                ArrayList<String> imageDatas = EgglaDataUtils.paseGoodsReviewImageDatas(datas);
                photo.setDatas(imageDatas);
                // Tapping a photo opens the photo viewer at that position, with all of this
                // review's photos.
                photo.setOnItemClickListener(new GridPhotoView.OnItemClickListener() {
                    @Override
                    public void onItemClick(int positions) {
                        if (imageDatas != null && imageDatas.size() > 0) {
                            Intent intent = new Intent(mContext, EasyInfoPhotoActivity.class);
                            intent.putStringArrayListExtra(EasyInfoPhotoActivity.PHOTODATAS, imageDatas);
                            intent.putExtra(EasyInfoPhotoActivity.PHOTODCURRENTITEM, positions);
                            mContext.startActivity(intent);
                        }
                    }
                });
            }

        });
    }

    /**
     * Wraps each URL in an img tag inside one left-aligned paragraph; ["a","b"] gives <p
     * style="text-align: left;"><img src="a"/><img src="b"/></p>, and an empty list gives an empty
     * paragraph.
     */
    private String getHtmlDatas(List<String> datas) {
        String contentStr = "<p style=\"text-align: left;\">";
        for (String data : datas) {
            contentStr = contentStr + "<img src=\"" + data + "\"/>";
        }
        contentStr = contentStr + "</p>";
        return contentStr;
    }

    /**
     * Wraps a body fragment in a full page whose viewport and CSS make images and videos fit the
     * width, adding the shared rich-text CSS and the editor classes on the body. Java string
     * concatenation turns a null fragment into the text "null".
     */
    private String getFormatHtmlData(String contentStr) {
        String h = "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>html{max-width: 100%; width:100%; height:auto;margin:0px;}"
                + "body{max-width: 100%; width:100%; height:auto;margin:0px;padding:0px}"
                + "img{max-width: 100%; width:100%; height:auto;margin:0px;}"
                + "video{max-width: 100%; width:100%;height:auto;margin:0px;}"
                + "p{margin:0px;}"
                + RichStyleUtil.getRichCss()
                + "</style>"
                + "</head>";
        return "<html>" + h + "<body class='ql-editor ql-container'>" + contentStr + "</body></html>";
    }

    /**
     * Routes every clickable view to onClick and sets the star drawables of the rating view.
     */
    private void initListsner() {
        mEgglaActivityGoodsdetailsImgBack.setOnClickListener(this);
        mEgglaActivityGoodsdetailsTvCut.setOnClickListener(this);
        mEgglaActivityGoodsdetailsTvAdd.setOnClickListener(this);
        mEgglaActivityGoodsdetailsBtAddshoppcar.setOnClickListener(this);
        mEgglaActivityGoodsdetailsBtBuy.setOnClickListener(this);
        tv_goods_detail_select_spec.setOnClickListener(this);
        egglaActivityGoodsdetailsTvAllreview.setOnClickListener(this);
        llShopcar.setOnClickListener(this);
        Drawable overDrawable = getResources().getDrawable(R.drawable.eggla_ic_startselect);
        Drawable unDrawable = getResources().getDrawable(R.drawable.eggla_ic_start);
        mEgglaActivityGoodsdetailsDrb.setRatingDrawable(overDrawable, unDrawable);
        mEgglaActivityGoodsdetailsDrb.setOnRatingChangeListener(new DrawableRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChanged(int min, int max) {

            }

            @Override
            public void onRatingSelected(int rating) {

            }
        });
    }

    public void getWebContentHeight() {
        if (mActivityMalldetailsWv != null) {
            mActivityMalldetailsWv.post(new Runnable() {
                @Override
                public void run() {
                    if (mActivityMalldetailsWv != null) {
                        mActivityMalldetailsWv.measure(0, 0);
                        int height = mActivityMalldetailsWv.getMeasuredHeight();
                        ViewGroup.LayoutParams params = mActivityMalldetailsWv.getLayoutParams();
                        params.height = height;
                        mActivityMalldetailsWv.setLayoutParams(params);
                    }
                }
            });
        }

    }

    /**
     * Turns zoom off and blocks network images on the detail web view until onPageFinished, which
     * allows them again and switches on automatic image loading if it was off. Only
     * mActivityMalldetailsWv gets these settings; the package-details web view keeps its defaults.
     */
    private void initWebView() {
        WebSettings webSettings = mActivityMalldetailsWv.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setSupportZoom(false);//不支持缩放
        webSettings.setBuiltInZoomControls(false);//不使用内置缩放机制
        webSettings.setDisplayZoomControls(false);//不显示缩放按钮
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // 先阻止加载网络图片
        webSettings.setBlockNetworkImage(true);

        // 设置 WebViewClient
        mActivityMalldetailsWv.setWebViewClient(new MWebViewClient(this) {
            @Override
            public void onPageFinished(WebView view, String url) {
                // 页面加载完成后恢复加载网络图片
                webSettings.setBlockNetworkImage(false);
                if (!webSettings.getLoadsImagesAutomatically()) {
                    webSettings.setLoadsImagesAutomatically(true);
                }
                super.onPageFinished(view, url);
            }
        });
    }

    /**
     * Recounts this goods from the current shop's cart rows. Both counters are reset, then the
     * rows are sorted by goodsId and price. Matching rows with a positive quantity set
     * currentSHopCarNum in selection mode, the last match winning, or show their quantity and add
     * it to number in immediate mode. The loop also prices every row against its goods limit into
     * a local sum.
     */
    private void showShopCarCount(boolean isClear) {
        number = 0;
        currentSHopCarNum = 0;
        List<ShopCarBean> carBeanList = SysDBUtils.getInstance().getDbShopGoodsList(shopId, SharePreferenceMethodUtils.getShareUserName());
        double sum = 0;
        if (carBeanList != null && carBeanList.size() > 0) {


            // 按 goodsId、价格排序
            Collections.sort(carBeanList, new Comparator<ShopCarBean>() {
                @Override
                public int compare(ShopCarBean o1, ShopCarBean o2) {
                    if (o1 == null || o2 == null)
                        return 0;
                    // Null rows compare equal to anything. Otherwise rows are ordered by ascending
                    // goodsId, then by price.
                    int byGoods = Long.compare(o1.getGoodsId(), o2.getGoodsId());
                    if (byGoods != 0)
                        return byGoods;
                    return Double.compare(o1.getPrice(), o2.getPrice());
                }
            });
            HashMap map = new HashMap();
            for (int s = 0; s < carBeanList.size(); s++) {
                if (carBeanList.get(s) == null)
                    continue;
                // This compares with the field goodsId. The local goodsId declared further down
                // shadows the field only from its declaration onward.
                if (0 == carBeanList.get(s).getGoodsId() - goodsId) {
                    if (carBeanList.get(s).getNumber() > 0) {
                        /**
                         * 是否开启加入到购物车后的数量作为购物车使用的数量
                         * */
                        String isDetailsGoodsSelectedNumAddShopCar = SharePreferenceMethodUtils.getIsDetailsGoodsSelectedNumAddShopCar();
                        if (!ValidateUtil.isNull(isDetailsGoodsSelectedNumAddShopCar) && !isDetailsGoodsSelectedNumAddShopCar.equals("0")) {

                            currentSHopCarNum = carBeanList.get(s).getNumber();
                        } else {
                            mEgglaActivityGoodsdetailsTvGoodsnum.setVisibility(View.VISIBLE);
                            mEgglaActivityGoodsdetailsTvCut.setVisibility(View.VISIBLE);
                            // With two rows of the same goods, say 2 and 3, the text shows the
                            // later row's 3 while number adds up to 5.
                            mEgglaActivityGoodsdetailsTvGoodsnum.setText(carBeanList.get(s).getNumber() + "");
                            number += carBeanList.get(s).getNumber();
                        }

                    }
                }
                double tempPrice = 0d;
                int tempNumber = carBeanList.get(s).getNumber();
                Long goodsId = carBeanList.get(s).getGoodsId();

                int tempList = 0;
                if (map.containsKey(goodsId)) {
                    tempList = (int) map.get(goodsId);
                }
                // map holds the units of each goods already priced. A limitCount of -1 prices all
                // units at the price, and 0 prices all at the original price. Otherwise units up
                // to the limit use the price and the rest the original price. Example: limit 3, 1
                // unit already counted and a row of 4 give 2 units at the price and 2 at the
                // original price.
                Integer limitCount = carBeanList.get(s).getLimitCount();
                if (limitCount != null) {
                    if (-1 == limitCount) {
                        tempPrice = DoubleUtil.mul(carBeanList.get(s).getNumber(), carBeanList.get(s).getPrice());
                    } else if (limitCount == 0) {
                        //原价购买
                        tempPrice = DoubleUtil.mul(carBeanList.get(s).getNumber(), carBeanList.get(s).getOriginalPrice());
                    } else {
                        if (carBeanList.get(s).getNumber() + tempList > limitCount) {
                            if (tempList >= limitCount) {
                                //原价购买
                                tempPrice = DoubleUtil.mul(carBeanList.get(s).getNumber(), carBeanList.get(s).getOriginalPrice());
                            } else {
                                tempPrice = DoubleUtil.sum(DoubleUtil.mul(limitCount - tempList, carBeanList.get(s).getPrice()),
                                        DoubleUtil.mul(carBeanList.get(s).getNumber() - (limitCount - tempList), carBeanList.get(s).getOriginalPrice()));
                            }
                        } else {
                            //未超过限购数量，按优惠价计算
                            tempPrice = DoubleUtil.mul(carBeanList.get(s).getNumber(), carBeanList.get(s).getPrice());
                        }
                    }
                } else {
                    tempPrice = DoubleUtil.mul(carBeanList.get(s).getNumber(), carBeanList.get(s).getPrice());
                }

                map.put(carBeanList.get(s).getGoodsId(), tempList + carBeanList.get(s).getNumber());

                sum = JYMathDoubleUtils.add(sum, tempPrice);
            }

        } else {
            mEgglaActivityGoodsdetailsTvGoodsnum.setText("0");
        }
    }

    private void getHasBuyCount(ShopCarBean carBean, Integer canBuyType, int type, boolean isNeedAddShopcar) {
        /**
         * canBuyType 为2时传1，否则传0
         * */
        int canBuyTypeParams = canBuyType != 2 ? 0 : 1;
        // Asks the server how many of this goods the user has bought, passing 1 for canBuyType 2
        // and 0 otherwise. updateGoods runs after every reply, after a parse failure and after a
        // network failure; in the failure cases limitCount keeps its previous value.
        ApiOrderActions.getGoodsHasBuyCount(carBean.getGoodsId() + "", canBuyTypeParams + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    HasBuyCountBean bean = new Gson().fromJson(responseInfo.result, HasBuyCountBean.class);
                    if (1 == bean.getStatus() && bean.getInfo() != null) {
                        if (canBuyType != null && canBuyType != 0) {
                            // The reply's count is compared with the activity's canBuyTimes field,
                            // not with the bean's. Once reached, limitCount 0 marks the purchase
                            // as full-price. Otherwise limitCount becomes canBuyCount. Goods
                            // without a limit type get -1. canBuyTimes 0 sets no limit on times.
                            if (canBuyTimes > 0 && Integer.valueOf(bean.getInfo().toString()) >= canBuyTimes) {
                                ToastUtil.showToast(mContext, com.eltalin.common.R.string.Restricted_purchases_reached);
                                carBean.setLimitCount(0);
                            } else {
                                carBean.setLimitCount(canBuyCount);
                            }
                        } else {
                            carBean.setLimitCount(-1);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                updateGoods(carBean, type, isNeedAddShopcar);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                updateGoods(carBean, type, isNeedAddShopcar);
            }
        });
    }


    /**
     * 数据变化回调
     */
    public interface GoodsCanBuyCountCallBack {
        void onUpdate(ShopCarBean siftCarBean);
    }


    /**
     * The main-thread suffix has EventBus deliver these events on the UI thread, so the handlers
     * may touch views directly.
     */
    public void onEventMainThread(CommonEvent event) {
        switch (event.getKey()) {
            case CommonEventKey.HOME_UPDATE_FLOAT_SHOPCARNUM://购物车数量发生变化
                initShopCarNum();
                break;
            case CommonEventKey.MODIFY_SPES_GOODS_NUMBER_DETAIL://计算限购
                // Another screen asks for a limit-aware cart update. The row goes through
                // getHasBuyCount when it has a limit type, and straight to updateGoods otherwise,
                // with the event's op used as the posted type.
                if (event.getObj() != null) {
                    ShopCarBean carBean = (ShopCarBean) event.getObj();
                    //获取已购买数量
                    if (carBean.getCanBuyType() != null) {
                        getHasBuyCount(carBean, carBean.getCanBuyType(), event.getOp(), true);
                    } else {
                        updateGoods(carBean, event.getOp(), true);
                    }
                }
                break;
            case CommonEventKey.FREEGOODS_BUY_SUCCESS:
                //免费商品下单成功，退出商品详情
                if (isFreeGoods) {
                    // Closes the screen only while free-goods mode is on.
                    finish();
                }
                break;
            case 115:
                //免费商品错误，显示可买商品
                isFreeGoods = false;
                // Event 115 leaves free-goods mode and shows the add controls again.
                mEgglaActivityGoodsdetailsBtAddshoppcar.setVisibility(View.VISIBLE);
                mEgglaActivityGoodsdetailsTvAdd.setVisibility(View.VISIBLE);
                break;
            case 51://（商品列表->商品详情）,更新购物车
                if (event != null) {
                    // 51 is also the key that updateGoods posts. Add and reduce rows stamped with
                    // this class's name are skipped, so the screen's own saves do not trigger a
                    // recount. Op 3 recounts unconditionally, and other ops are ignored.
                    switch (event.getOp()) {//操作符
                        case 1://add
                        case 2://reduct
                            ShopCarBean sc = (ShopCarBean) event.getObj();
                            if (sc == null) {
                                return;
                            } else if (!TextUtils.isEmpty(sc.getFromPageName())
                                    && getClass().getName().equalsIgnoreCase(sc.getFromPageName())) {
                                return;
                            }
                            showShopCarCount(false);
                            break;
                        case 3://clear
                            showShopCarCount(false);
                            break;

                    }
                }
                break;
        }
    }


    /**
     * Builds a fresh cart row from sc plus the delivery, appointment, limit and price-tier values
     * held by the activity, then saves it or orders it. It reuses the markId of a stored row with
     * the same shop, goods, spec and attribute ids, so the save updates that row. limitCount is
     * copied from sc only when canBuyType is above 0, and is -1 otherwise.
     */
    private void updateGoods(ShopCarBean sc, int type, boolean isNeedAddShopcar) {
        String goodAttrIds = "";
        if (!TextUtils.isEmpty(sc.goodsAttrVals)) {
            goodAttrIds = sc.goodsAttrVals;
        }

        ShopCarBean shopCar = new ShopCarBean();
        shopCar.setNumber(sc.getNumber());
        shopCar.setMarkId(0);
        shopCar.setUsername(sc.getUsername());
        shopCar.setShopId(shopId);
        shopCar.setShopName(shopName);
        shopCar.setType(1);
        shopCar.setCategoryId(sc.getCategoryId());
        shopCar.setGoodsId(sc.getGoodsId());
        shopCar.setSpecsId(sc.getSpecsId());
        shopCar.setIsZhekou(isZhekou);
        if (sc.getSpecsName() != null) {
            shopCar.setSpecsName(sc.getSpecsName());
        } else {
            shopCar.setSpecsName("");
        }
        shopCar.goodsAttrVals = goodAttrIds;
        shopCar.setShopName(sc.getShopName());
        if (goodsDetailsBean != null && goodsDetailsBean.getInfo() != null && goodsDetailsBean.getInfo().getShopInfo() != null) {
            ShopInfoBean.InfoBean shopInfo = goodsDetailsBean.getInfo().getShopInfo();
            shopCar.setShopNameLang(ValidateUtil.isNotNull(shopInfo.getShopNameLang()) ? shopInfo.getShopNameLang() : "");
        }
        shopCar.setInitialPrice(sc.getInitialPrice());
        shopCar.setImageUrl(sc.getImageUrl());
        shopCar.setImageUrlB(sc.getImageUrlB());
        shopCar.setGoodsName(sc.getGoodsName());
        shopCar.setPrice(sc.getPrice());
        shopCar.setIsMultiSpecs(sc.getIsMultiSpecs());

        shopCar.setIsPeisong(isPeisong);
        shopCar.setIsDaodian(isDaodian);
        shopCar.setYunfei(yunfei);
        shopCar.setStartFree(startfree + "");
        shopCar.setLat(sc.getLat());
        shopCar.setLng(sc.getLng());
        shopCar.setStock(sc.getStock());
        shopCar.setSchoolId(sc.getSchoolId());
        shopCar.setPacketPrice(sc.getPacketPrice());
        shopCar.setCanZhiYou(sc.getCanZhiYou());
        shopCar.setGoodsPacketPrice(sc.getGoodsPacketPrice());
        shopCar.setAppointAfterTime(appointAfterTime);
        shopCar.setAppointAfterDate(appointAfterDate);
        shopCar.setIsAppointment(isAppointment);
        shopCar.setFreeYunFei(freeYunFei);
        shopCar.setFixedCost(fixedCost);
        shopCar.setWithinDistance(withinDistance);
        shopCar.setOneKmCost(oneKmCost);
        shopCar.setGroup(isGroup);
        shopCar.setExpectDeliveryTime(expectDeliveryTime);
        shopCar.setOriginalPrice(sc.getOriginalPrice());
        shopCar.setWeight(sc.getWeight());
        shopCar.setWithinWeight(withinWeight);
        shopCar.setFixedWeightCost(fixedWeightCost);
        shopCar.setOneKgWeightCost(oneKgWeightCost);
        shopCar.setSchoolName(schoolName);
        shopCar.setAgentId(agentId);
        shopCar.setCanBuyCount(canBuyCount);
        shopCar.setCanBuyType(canBuyType);
        shopCar.setCanBuyTimes(canBuyTimes);
        shopCar.setCheckStock(sc.getCheckStock());
        shopCar.setSquareShop(sc.getSquareShop());
        shopCar.setStock(sc.getStock());
        shopCar.setSpecsNameLang(sc.getSpecsNameLang());
        shopCar.setFreeGoods(sc.isFreeGoods());
        shopCar.setGoodsAttrsIds(sc.getGoodsAttrsIds());
        shopCar.setGoodTaxRate(sc.getGoodTaxRate());
        shopCar.setIsPointNoDelivery(sc.getIsPointNoDelivery());

        // The cloud goods type and the price tiers come from the details reply, not from sc.
        if (goodsDetailsBean != null && goodsDetailsBean.getInfo() != null) {
            shopCar.setCloudGoodType(goodsDetailsBean.getInfo().getCloudGoodType());
            if (ValidateUtil.isAbsList(goodsDetailsBean.getInfo().getGoodsPriceNumberList())) {
                try {
                    String goodsPriceNumberJson = new Gson().toJson(goodsDetailsBean.getInfo().getGoodsPriceNumberList());
                    shopCar.setGoodsPriceNumberJson(goodsPriceNumberJson);
                } catch (Exception e) {
                }
            }
        }

        List<ShopCarBean> shopCarBeanList = SysDBUtils.getInstance().getDbGoodsList(sc.getShopId()
                , sc.getGoodsId(), shopCar.getSpecsId(), goodAttrIds, SharePreferenceMethodUtils.getShareUserName());
        if (shopCarBeanList != null && shopCarBeanList.size() > 0 && shopCarBeanList.get(0) != null) {
            shopCar.setMarkId(shopCarBeanList.get(0).getMarkId());
        }
        if (shopCar.getCanBuyType() != null && shopCar.getCanBuyType() > 0) {
            shopCar.setLimitCount(sc.getLimitCount());
        } else {
            shopCar.setLimitCount(-1);
        }
        //需保存到数据库
        if (isNeedAddShopcar) {
            // Saving stamps the row with this class name and posts event 51 with type as its op.
            // If a buy is waiting, the flag is cleared and this goods' cart rows go to buy.
            SysDBUtils.getInstance().saveOrUpdateShopCarBean(shopCar);
            shopCar.setFromPageName(getClass().getName());
            EventBus.getDefault().post(new CommonEvent(51, type, shopCar));
            if (buyAfterAdd) {
                buyAfterAdd = false;
                buy(SysDBUtils.getInstance().getDbGoodsList(shopId, goodsId, SharePreferenceMethodUtils.getShareUserName()));
            }
        } else {
            // Without saving, the single row goes straight to the order page, using the free-goods
            // variant when isFreeGoods is set. Nothing happens when no shop info is cached.
            ArrayList<ShopCarBean> productses = new ArrayList<>();
            productses.add(shopCar);
            ShopInfoBean shopInfoBean = EgglaDataUtils.getShopInfoBean();
            if (shopInfoBean != null && shopInfoBean.getInfo() != null) {
                ShopInfoBean.InfoBean shopInfo = shopInfoBean.getInfo();
                if (isFreeGoods) {
                    JumpUtil.gotoXD(this, shopInfo, productses, hasOrder, 1);
                } else {
                    JumpUtil.gotoXD(this, shopInfo, productses, hasOrder);
                }
            }
        }


    }

    @Override
    public void onClick(View v) {
        // buyAfterAdd is reset here so only this click's buy path can set it. Clicks that arrive
        // before the details reply do nothing.
        buyAfterAdd = false;
        if (null == goodsDetailsBean || null == goodsDetailsBean.getInfo())
            return;
        // Company users may still use back and the review link, and every button for cloud goods
        // of goodType "8"; their other clicks return here.
        if ((goodsDetailsBean.getInfo().getCloudGoodType() != null && goodType.equals("8"))
                || v.getId() == R.id.eggla_activity_goodsdetails_tv_allreview //查看评论
                || v.getId() == R.id.eggla_activity_goodsdetails_img_back//返回
        ) {

        } else if (EgglaDataUtils.isCompanyUser()) {
            return;
        }

        switch (v.getId()) {
            case R.id.eggla_activity_goodsdetails_img_back:
                onBackPressed();
                break;
            case R.id.eggla_activity_goodsdetails_bt_buy:
                // Without an access token, the stored token and password are cleared and the login
                // screen opens.
                if (ValidateUtil.isNull(SharePreferenceMethodUtils.getAccessToken())) {
                    SharePreferenceMethodUtils.putAccessToken("");
                    SharePreferenceMethodUtils.putPassWord("");
                    LoginUtils.gotoLogin(this);
                    return;
                }

                // Existing cart rows for this goods are ordered directly; in free-goods mode only
                // a single row is allowed.
                List<ShopCarBean> list = SysDBUtils.getInstance().getDbGoodsList(shopId, goodsId, SharePreferenceMethodUtils.getShareUserName());
                if (list != null && list.size() > 0) {
                    if (isFreeGoods) {
                        if (list.size() > 1) {
                            ToastUtils.showShort(R.string.Only_one_free_product_can_be_buy);
                            return;
                        }
                    }
                    buy(list);
                } else {
                    // When the cart holds none of this goods, spec goods in dialog style open the
                    // spec dialog instead.
                    if (isSpecGoods && "0".equals(isUseHanmeiStyle)) {
                        showSpecDialog();
                    } else {
                        // In immediate mode (flag null or "0"), an empty cart first gets one unit
                        // added, and updateGoods orders once it is saved. In selection mode the
                        // pending count is handled inside buy().
                        String isDetailsGoodsSelectedNumAddShopCar = SharePreferenceMethodUtils.getIsDetailsGoodsSelectedNumAddShopCar();
                        if (ValidateUtil.isNull(isDetailsGoodsSelectedNumAddShopCar) || isDetailsGoodsSelectedNumAddShopCar.equals("0")) {
                            buyAfterAdd = true;
                            if ("1".equals(isUseHanmeiStyle) && isSpecGoods) {
                                hanMeiGuiGeAddCar(true);
                            } else {
                                addShopCarNum();
                            }
                            break;
                        }
                        List tempList = SysDBUtils.getInstance().getDbGoodsList(shopId, goodsId, SharePreferenceMethodUtils.getShareUserName());
                        buy(tempList);
                    }
                }

                break;
            case R.id.eggla_activity_goodsdetails_tv_add:
                if ("1".equals(isUseHanmeiStyle) && isSpecGoods) {
                    hanMeiGuiGeAdd();
                } else {
                    addShopCarNum();
                }
                break;
            case R.id.eggla_activity_goodsdetails_tv_cut:
                if ("1".equals(isUseHanmeiStyle) && isSpecGoods) {
                    hanMeiGuiGeReduce();
                } else {
                    // Plain goods: the counter is decremented. In immediate mode the new count is
                    // written as a row with spec id 0 and the title as its spec name. A count
                    // above 0 with a limit type goes through getHasBuyCount, while 0 is written
                    // directly. Selection mode only changes number and the counter.
                    if (number > 0) {
                        number--;

                        if (number == 0) {
                            mEgglaActivityGoodsdetailsTvCut.setVisibility(View.GONE);
                            mEgglaActivityGoodsdetailsTvGoodsnum.setVisibility(View.GONE);
                        }

                        mEgglaActivityGoodsdetailsTvGoodsnum.setText(number + "");

                        String isDetailsGoodsSelectedNumAddShopCar = SharePreferenceMethodUtils.getIsDetailsGoodsSelectedNumAddShopCar();
                        if (ValidateUtil.isNull(isDetailsGoodsSelectedNumAddShopCar) || isDetailsGoodsSelectedNumAddShopCar.equals("0")) {

                            Long specsId = 0L;
                            String specsName = mEgglaActivityGoodsdetailsTvTitle.getText().toString();
                            Integer goodsStock = mSingleGoodsBean.getInfo() != null && mSingleGoodsBean.getInfo().getStock() != null ? mSingleGoodsBean.getInfo().getStock() : 0;
                            ShopCarBean shopCar = new ShopCarBean(markId, SharePreferenceMethodUtils.getShareUserName(), shopId, categoryId, goodsId, specsId, shopName,
                                    imageUrl, imageUrlB, specsName, price, 0, UbuyGoodsDetailsActivity.this.number,
                                    isPeisong, isDaodian,
                                    lat, lng, yunfei, "" + startfree,
                                    0L, goodsStock, packetPrice, goodsPacketPrice, 0, 0.00, originalPrice, isZhekou, weight);
                            if (mSingleGoodsBean.getInfo() != null && mSingleGoodsBean.getInfo().getCheckStock() != null) {
                                shopCar.setCheckStock(mSingleGoodsBean.getInfo().getCheckStock());
                            }
                            shopCar.setSquareShop(isSquareShop);
                            shopCar.setCanZhiYou(canZhiYou);
                            shopCar.setCanBuyCount(canBuyCount);
                            shopCar.setCanBuyTimes(canBuyTimes);
                            shopCar.setCanBuyType(canBuyType);


                            if (UbuyGoodsDetailsActivity.this.number > 0 && null != canBuyType && 0 != canBuyType) {

                                getHasBuyCount(shopCar, canBuyType, 2, true);
                            } else {
                                updateGoods(shopCar, 2, true);
                            }


                        }
                    }
                }
                break;
            case R.id.eggla_activity_goodsdetails_bt_addshoppcar:
                String isDetailsGoodsSelectedNumAddShopCar = SharePreferenceMethodUtils.getIsDetailsGoodsSelectedNumAddShopCar();
                // In selection mode the pending count goes into the cart in one step. In immediate
                // mode one more unit is added, or the dialog opens for dialog-style spec goods.
                if (ValidateUtil.isNotNull(isDetailsGoodsSelectedNumAddShopCar) && isDetailsGoodsSelectedNumAddShopCar.equals("1")) {
                    // 多规格商品按所选规格加入购物车
                    if ("1".equals(isUseHanmeiStyle) && isSpecGoods) {
                        hanMeiGuiGeAddCar(true);
                    } else {
                        addShopCarAllNum();
                    }

                } else {
                    // 显示弹窗 选择规格
                    if (isSpecGoods && "0".equals(isUseHanmeiStyle)) {
                        showSpecDialog();
                    } else {
                        // 多规格商品按所选规格加入购物车
                        if ("1".equals(isUseHanmeiStyle) && isSpecGoods) {
                            hanMeiGuiGeAddCar(true);
                        } else {
                            addShopCarNum();
                        }
                    }
                }


                break;
            case R.id.eggla_activity_goodsdetails_tv_allreview:
                EgglaStartActivityUtil.gotoGoodsReviews(this, goodsId + "");
                break;
            case R.id.ll_shopcar:
                JumpUtil.gotoGoodsShopCarActivity(this);
                break;
            case R.id.tv_goods_detail_select_spec:
                showSpecDialog();
                break;

        }
    }

    /**
     * Orders a free good from the spec dialog. When no row is given, it builds a single-spec row
     * for this goods with quantity 1.
     */
    private void buyFreeGoods(ShopCarBean shopCarBean) {
        ArrayList<ShopCarBean> list = new ArrayList<>();
        if (shopCarBean == null) {
            Long specsId = 0L;
            String specsName = mEgglaActivityGoodsdetailsTvTitle.getText().toString();
            Integer goodsStock = mSingleGoodsBean.getInfo() != null && mSingleGoodsBean.getInfo().getStock() != null ? mSingleGoodsBean.getInfo().getStock() : 0;

            shopCarBean = new ShopCarBean(markId, SharePreferenceMethodUtils.getShareUserName(), shopId, categoryId, goodsId, specsId, shopName,
                    imageUrl, imageUrlB, specsName, price, 0, this.number,
                    isPeisong, isDaodian,
                    lat, lng, yunfei, "" + startfree,
                    0L, goodsStock, packetPrice, goodsPacketPrice, 0, 0.00, originalPrice, isZhekou, weight);
            shopCarBean.setCanBuyCount(canBuyCount);
            shopCarBean.setCanZhiYou(canZhiYou);
            shopCarBean.setCanBuyTimes(canBuyTimes);
            shopCarBean.setCanBuyType(canBuyType);
            shopCarBean.setNumber(1);
            list.add(shopCarBean);
        } else {
            list.add(shopCarBean);
        }
        buy(list);
    }

    /**
     * 立即购买，跳转下单
     */
    private void buy(List<ShopCarBean> list) {
        // Opens ordering for the given rows. In selection mode the pending number is added to the
        // first row's quantity, so a row of 2 with 3 pending orders 5. With no rows, a pending
        // count builds a new row, and a count of 0 shows a toast. In immediate mode an empty list
        // only shows a toast. No jump happens when no shop info is cached.
        String isDetailsGoodsSelectedNumAddShopCar = SharePreferenceMethodUtils.getIsDetailsGoodsSelectedNumAddShopCar();
        if (ValidateUtil.isNotNull(isDetailsGoodsSelectedNumAddShopCar) && isDetailsGoodsSelectedNumAddShopCar.equals("1")) {
            if (!ValidateUtil.isAbsList(list)) {
                if (this.number <= 0) {
                    ToastUtil.showToast(mContext, com.eltalin.common.R.string.Please_choose_merchandise);
                    return;
                }
            }
            if ((ValidateUtil.isAbsList(list))) {
                int num = list.get(0).getNumber() + this.number;
                list.get(0).setNumber(num);
                ShopInfoBean shopInfoBean = EgglaDataUtils.getShopInfoBean();
                if (shopInfoBean != null && shopInfoBean.getInfo() != null) {
                    ShopInfoBean.InfoBean shopInfo = shopInfoBean.getInfo();
                    if (isFreeGoods) {
                        JumpUtil.gotoXD(this, shopInfo, list, hasOrder, 1);
                    } else {
                        JumpUtil.gotoXD(this, shopInfo, list, hasOrder);
                    }
                }

            } else {
                if ("1".equals(isUseHanmeiStyle) && isSpecGoods) {
                    hanMeiGuiGeAddCar(false);
                } else {
                    Long specsId = 0L;
                    String specsName = mEgglaActivityGoodsdetailsTvTitle.getText().toString();
                    Integer goodsStock = mSingleGoodsBean.getInfo() != null && mSingleGoodsBean.getInfo().getStock() != null ? mSingleGoodsBean.getInfo().getStock() : 0;

                    ShopCarBean shopCarBean = new ShopCarBean(markId, SharePreferenceMethodUtils.getShareUserName(), shopId, categoryId, goodsId, specsId, shopName,
                            imageUrl, imageUrlB, specsName, price, 0, this.number,
                            isPeisong, isDaodian,
                            lat, lng, yunfei, "" + startfree,
                            0L, goodsStock, packetPrice, goodsPacketPrice, 0, 0.00, originalPrice, isZhekou, weight);
                    shopCarBean.setCanBuyCount(canBuyCount);
                    shopCarBean.setCanZhiYou(canZhiYou);
                    shopCarBean.setCanBuyTimes(canBuyTimes);
                    shopCarBean.setCanBuyType(canBuyType);
                    ArrayList<ShopCarBean> productses = new ArrayList<>();
                    productses.add(shopCarBean);
                    ShopInfoBean shopInfoBean = EgglaDataUtils.getShopInfoBean();
                    if (shopInfoBean != null && shopInfoBean.getInfo() != null) {
                        ShopInfoBean.InfoBean shopInfo = shopInfoBean.getInfo();
                        if (isFreeGoods) {
                            JumpUtil.gotoXD(this, shopInfo, productses, hasOrder, 1);
                        } else {
                            JumpUtil.gotoXD(this, shopInfo, productses, hasOrder);
                        }
                    }
                }


            }

        } else {
            if (list != null && list.size() > 0) {
                ShopInfoBean shopInfoBean = EgglaDataUtils.getShopInfoBean();
                if (shopInfoBean != null && shopInfoBean.getInfo() != null) {
                    ShopInfoBean.InfoBean shopInfo = shopInfoBean.getInfo();
                    if (isFreeGoods) {
                        JumpUtil.gotoXD(this, shopInfo, list, hasOrder, 1);
                    } else {
                        JumpUtil.gotoXD(this, shopInfo, list, hasOrder);
                    }
                }
            } else {
                ToastUtil.showToast(mContext, com.eltalin.common.R.string.Please_choose_merchandise);
                return;
            }
        }
    }

    private void showSpecDialog() {
        try {
            // Opens the spec pop-up with the current count; in free-goods mode its buy action goes
            // to buyFreeGoods. An exception is printed, and the dialog is then skipped.
            ShowSpecsGoodsPopWindowsUtil pWUtils = new ShowSpecsGoodsPopWindowsUtil();
            if (isFreeGoods) {
                pWUtils.setFreeGoods(isFreeGoods);
                pWUtils.setOnBuyFreeGoodsListener(new ShowSpecsGoodsPopWindowsUtil.OnBuyFreeGoodsListener() {
                    @Override
                    public void onClickBuy(ShopCarBean shopCarBean) {
                        buyFreeGoods(shopCarBean);
                    }
                });
            }
            pWUtils.showSpec(mSingleGoodsBean, this, ll_ll, number, SharePreferenceMethodUtils.getShareUserName()
                    , categoryId, shopId, 2, sysCommon.getMoneyFlag(mContext));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 购物车增加所有数量
     */
    private void addShopCarAllNum() {
        // Adds the pending count to the cart in selection mode: currentSHopCarNum grows by number
        // and the row is written with that total, so 2 in the cart plus 3 pending gives 5. The
        // counter is reset and the success toast shows straight away, before any getHasBuyCount
        // reply.
        Long specsId = 0L;
        String specsName = mEgglaActivityGoodsdetailsTvTitle.getText().toString();
        Integer goodsStock = mSingleGoodsBean.getInfo() != null && mSingleGoodsBean.getInfo().getStock() != null ? mSingleGoodsBean.getInfo().getStock() : 0;
        currentSHopCarNum = currentSHopCarNum + number;
        ShopCarBean shopCar = new ShopCarBean(markId, SharePreferenceMethodUtils.getShareUserName(), shopId, categoryId, goodsId, specsId, shopName,
                imageUrl, imageUrlB, specsName, price, 0, currentSHopCarNum,
                isPeisong, isDaodian,
                lat, lng, yunfei, "" + startfree,
                0L, goodsStock, packetPrice, goodsPacketPrice, 0, 0.00, originalPrice, isZhekou, weight);
        shopCar.setCanBuyCount(canBuyCount);
        shopCar.setCanZhiYou(canZhiYou);
        shopCar.setCanBuyTimes(canBuyTimes);
        shopCar.setCanBuyType(canBuyType);
        shopCar.setSquareShop(isSquareShop);
        if (mSingleGoodsBean.getInfo() != null && mSingleGoodsBean.getInfo().getCheckStock() != null) {
            shopCar.setCheckStock(mSingleGoodsBean.getInfo().getCheckStock());
        }
        // A non-zero limit type sends the row through getHasBuyCount; otherwise updateGoods saves
        // it directly.
        if (canBuyType != null && 0 != canBuyType) {
            getHasBuyCount(shopCar, canBuyType, 1, true);
        } else {
            updateGoods(shopCar, 1, true);

        }
        number = 0;

        mEgglaActivityGoodsdetailsTvGoodsnum.setVisibility(View.GONE);
        mEgglaActivityGoodsdetailsTvCut.setVisibility(View.GONE);
        mEgglaActivityGoodsdetailsTvGoodsnum.setText(number + "");
        ToastUtils.showShort(R.string.eggla_shopcar_addsuccess);
    }


    /**
     * 单规格添加
     */
    private void addShopCarNum() {
        // Adds one unit of plain goods once GoodsCanBuyUtils allows it. When stock is checked,
        // immediate mode stops when number reaches kucun, and selection mode when cart plus
        // pending reaches it, so kucun 5 caps the total at 5. The limit checks then block or warn
        // as in hanMeiGuiGeAdd, and immediate mode writes the new count to the cart.
        if (isFreeGoods) {
            if (sysCommon.isNewUser()) {
                if (number > 0) {
                    ToastUtils.showShort(R.string.Only_one_free_product_can_be_purchased);
                }
            }
        }
        if (mSingleGoodsBean != null) {
            GoodsCanBuyUtils.getHasBuyCount(mSingleGoodsBean.getInfo().getId() + "", mSingleGoodsBean.getInfo().getCanBuyTimes(), mSingleGoodsBean.getInfo().getCanBuyType(), new GoodsCanBuyUtils.CanBuyCallBack() {
                @Override
                public void onCanBuy() {
                    Integer goodsCheckStock = mSingleGoodsBean.getInfo().getCheckStock();
                    if ((goodsCheckStock == null || goodsCheckStock != 0)) {
                        String isDetailsGoodsSelectedNumAddShopCar = SharePreferenceMethodUtils.getIsDetailsGoodsSelectedNumAddShopCar();
                        if (ValidateUtil.isNull(isDetailsGoodsSelectedNumAddShopCar) || isDetailsGoodsSelectedNumAddShopCar.equals("0")) {
                            if (number >= kucun) {
                                ToastUtil.showToast(mContext, com.eltalin.common.R.string.Lack_of_stock);
                                return;
                            }
                        } else {
                            //打开
                            if (currentSHopCarNum + number >= kucun) {
                                ToastUtil.showToast(mContext, com.eltalin.common.R.string.Lack_of_stock);
                                return;
                            }
                        }
                    }

                    // Unboxing canBuyType and canBuyCount here requires both to be non-null.
                    if (0 != canBuyType && 0 != canBuyCount) {
                        String isDetailsGoodsSelectedNumAddShopCar = SharePreferenceMethodUtils.getIsDetailsGoodsSelectedNumAddShopCar();
                        if (!ValidateUtil.isNull(isDetailsGoodsSelectedNumAddShopCar) && !isDetailsGoodsSelectedNumAddShopCar.equals("0")) {
                            if (currentSHopCarNum + number >= canBuyCount) {
                                if (!SysSettingUtils.isOverVersion(mContext, SYS_API_VERSION_CODE.XIAN_GOU_CODE)) {
                                    ToastUtil.showToast(mContext, getResources().getString(R.string.restricted_purchase) + String.valueOf(canBuyCount) + getResources().getString(com.eltalin.common.R.string.piece));
                                    return;
                                }
                                ToastUtil.showToast(mContext, getResources().getString(R.string.restricted_purchase) + String.valueOf(canBuyCount) + getResources().getString(com.eltalin.common.R.string.piece) + getResources().getString(R.string.calculated_original_price));
                            }
                        } else {
                            if (number >= canBuyCount) {
                                if (!SysSettingUtils.isOverVersion(mContext, SYS_API_VERSION_CODE.XIAN_GOU_CODE)) {
                                    ToastUtil.showToast(mContext, getResources().getString(R.string.restricted_purchase) + String.valueOf(canBuyCount) + getResources().getString(com.eltalin.common.R.string.piece));
                                    return;
                                }
                                ToastUtil.showToast(mContext, getResources().getString(R.string.restricted_purchase) + String.valueOf(canBuyCount) + getResources().getString(com.eltalin.common.R.string.piece) + getResources().getString(R.string.calculated_original_price));
                            }
                        }


                    }
                    number++;

                    mEgglaActivityGoodsdetailsTvAdd.setVisibility(View.VISIBLE);
                    mEgglaActivityGoodsdetailsTvGoodsnum.setVisibility(View.VISIBLE);
                    mEgglaActivityGoodsdetailsTvCut.setVisibility(View.VISIBLE);
                    mEgglaActivityGoodsdetailsTvGoodsnum.setText(number + "");


                    /**
                     * 是否开启加入到购物车后的数量作为购物车使用的数量
                     * */
                    String isDetailsGoodsSelectedNumAddShopCar = SharePreferenceMethodUtils.getIsDetailsGoodsSelectedNumAddShopCar();
                    // Only immediate mode writes the row, marked with the free-goods flag;
                    // selection mode leaves the new count pending in number.
                    if (ValidateUtil.isNull(isDetailsGoodsSelectedNumAddShopCar) || isDetailsGoodsSelectedNumAddShopCar.equals("0")) {

                        Long specsId = 0L;
                        String specsName = mEgglaActivityGoodsdetailsTvTitle.getText().toString();
                        Integer goodsStock = mSingleGoodsBean.getInfo() != null && mSingleGoodsBean.getInfo().getStock() != null ? mSingleGoodsBean.getInfo().getStock() : 0;
                        ShopCarBean shopCar = new ShopCarBean(markId, SharePreferenceMethodUtils.getShareUserName(), shopId, categoryId, goodsId, specsId, shopName,
                                imageUrl, imageUrlB, specsName, price, 0, number,
                                isPeisong, isDaodian,
                                lat, lng, yunfei, "" + String.valueOf(startfree),
                                0L, goodsStock, packetPrice, goodsPacketPrice, 0, 0.00, originalPrice, isZhekou, weight);
                        shopCar.setCanBuyCount(canBuyCount);
                        shopCar.setCanZhiYou(canZhiYou);
                        shopCar.setCanBuyTimes(canBuyTimes);
                        shopCar.setCanBuyType(canBuyType);
                        shopCar.setFreeGoods(isFreeGoods);
                        shopCar.setSquareShop(isSquareShop);
                        if (mSingleGoodsBean.getInfo() != null && mSingleGoodsBean.getInfo().getCheckStock() != null) {
                            shopCar.setCheckStock(mSingleGoodsBean.getInfo().getCheckStock());
                        }
                        if (canBuyType != null && 0 != canBuyType) {
                            getHasBuyCount(shopCar, canBuyType, 1, true);
                        } else {
                            updateGoods(shopCar, 1, true);

                        }
                    }

                }

                @Override
                public void onUnCanBuy() {

                }
            }, false);
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the detail web view together with the activity.
        if (mActivityMalldetailsWv != null) {
            mActivityMalldetailsWv.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Setting the field to null after destroy makes the null checks in the async reply
        // handlers skip loading into the web view.
        if (mActivityMalldetailsWv != null) {
            mActivityMalldetailsWv.destroy();
            mActivityMalldetailsWv = null;
        }
    }

    /**
     * Returns "" if any group with a positive minCount has nowCount unset or below that minimum.
     * Otherwise it joins the valuesName of attribute entries that have nowCount set, each with a
     * trailing space. Example: minCount 1 with nowCount 0 gives "".
     */
    private String getSelectSpecValuesName(List<SpecUpData> specUpData) {
        if (!ValidateUtil.isAbsList(specUpData)) {
            return "";
        }
        String selectedSpec = "";
        for (SpecUpData upData : specUpData) {
            if (upData == null) {
                continue;
            }
            if (upData.minCount != null && upData.minCount > 0) {
                if (upData.nowCount == null || upData.nowCount < upData.minCount) {
                    return "";
                }
            }
            if (upData.nowCount != null) {
                if (upData.isSX) {
                    selectedSpec += upData.valuesName + " ";
                }
            }
        }
        return selectedSpec;
    }

    /**
     * Joins, without separators, the valuesName of spec entries whose price parses to a non-zero
     * number; attribute entries are ignored.
     */
    private String getSelectSpecName(List<SpecUpData> specUpData) {
        String selectedSpec = "";
        for (SpecUpData upData : specUpData) {
            if (!TextUtils.isEmpty(upData.valuesName)) {
                if (!upData.isSX) {
                    // 不是商品属性
                    if (JYMathDoubleUtils.str2Double(upData.price) != 0) {
                        // 是商品规格
                        selectedSpec += upData.valuesName;
                    }
                }

            }
        }
        return selectedSpec;
    }

    /**
     * Like getSelectSpecValuesName, but it reports why a selection fails. It returns null with a
     * toast when there are no entries, and an error naming the group when a required group's
     * nowCount is below 1 or below its minCount; a group needing 2 with nowCount 1 yields its
     * name, the not-enough text and 2. On success, the attribute names are in getObj().
     */
    private ResultInfo getSelectSpecValuesNameV2(List<SpecUpData> specUpData) {
        if (!ValidateUtil.isAbsList(specUpData)) {
            ToastUtils.showShort(mContext.getResources().getString(com.eltalin.common.R.string.Please_select_guige));
            return null;
        }
        String selectedSpec = "";
        for (SpecUpData upData : specUpData) {
            if (upData == null) {
                continue;
            }
            if (upData.minCount != null && upData.minCount > 0) {
                if (upData.nowCount == null || upData.nowCount < 1) {
                    return new ResultInfo(upData.name + "" + mContext.getResources().getString(com.eltalin.common.R.string.Not_selected));
                } else {
                    if (upData.nowCount == null || upData.nowCount < upData.minCount) {
                        return new ResultInfo(upData.name + " " + mContext.getResources().getString(com.eltalin.common.R.string.shuxing_not_enough) + " " + upData.minCount);
                    }
                }
            }
            if (upData.nowCount != null) {
                if (upData.isSX) {
                    selectedSpec += upData.valuesName + " ";
                }
            }
        }
        ResultInfo result = new ResultInfo();
        result.setObj(selectedSpec);
        return result;
    }

    private String getSelectSpecId(List<SpecUpData> specUpData) {
        // Returns the id of the first spec entry (isSX false). It returns "" for spec goods
        // without a spec list, and when no spec entry exists. The spec group is created with id
        // "", so a non-empty id appears only after that entry is updated.
        if (isSpecGoods) {
            if (mSingleGoodsBean.getInfo().getGoodsSpecsList() == null || mSingleGoodsBean.getInfo().getGoodsSpecsList().size() <= 0) {
                return "";
            }
        }
        for (SpecUpData upData : specUpData) {
            if (upData == null) {
                continue;
            }
            if (!upData.isSX) {
                return upData.id;
            }
        }
        return "";
    }

    private String getSelectSpecWeight(List<SpecUpData> specUpData) {
        // Concatenates the weight text of entries that have both a value name and a weight;
        // returns "" for spec goods without specs.
        if (isSpecGoods) {
            if (mSingleGoodsBean.getInfo().getGoodsSpecsList() == null || mSingleGoodsBean.getInfo().getGoodsSpecsList().size() <= 0) {
                return "";
            }
        }
        String weight = "";
        for (SpecUpData upData : specUpData) {
            if (!TextUtils.isEmpty(upData.valuesName) && !TextUtils.isEmpty(upData.weight)) {
                weight += upData.weight;
            }
        }
        return weight;
    }

    private Double getSelectSpecPacketPrice(List<SpecUpData> specUpData) {
        // Takes the packet price of the last entry that has a value name and packet price text,
        // and turns values at or below 0 into 0.00. null means no such entry, which tells
        // updateShopCar to use the goods value.
        if (isSpecGoods) {
            if (mSingleGoodsBean.getInfo().getGoodsSpecsList() == null || mSingleGoodsBean.getInfo().getGoodsSpecsList().size() <= 0) {
                return null;
            }
        }
        Double packetPrice = null;
        for (SpecUpData upData : specUpData) {
            if (!TextUtils.isEmpty(upData.valuesName) && !TextUtils.isEmpty(upData.packetPrice)) {
                packetPrice = JYMathDoubleUtils.str2Double(upData.packetPrice);
            }
        }
        return packetPrice != null && packetPrice <= 0 ? 0.00 : packetPrice;
    }

    private ResultInfo checkStock(List<SpecUpData> upData, Integer number) {
        // Checks number against the stock of the first spec entry. An empty list returns a
        // ResultInfo from the no-argument constructor, and any entry without valuesName gives null
        // after a toast. The spec entry returns itself, in the same no-argument form, when
        // checkStock is 0 or number is below its stock, a null stock counting as 0. Otherwise the
        // result carries the lack-of-stock text. Example: stock 5 passes 4 and fails 5.
        if (!ValidateUtil.isAbsList(upData)) {
            return new ResultInfo();
        }
        for (SpecUpData data : upData) {
            if (ValidateUtil.isNull(data.valuesName)) {
                ToastUtils.showShort(com.eltalin.common.R.string.Please_select_guige);
                return null;
            }
        }
        for (SpecUpData data : upData) {
            if (data == null) {
                continue;
            }
            if (!data.isSX) {
                Integer stock = data.stock;
                Integer checkStock = data.checkStock;
                if (stock == null) {
                    stock = 0;
                }
                if ((checkStock != null && checkStock == 0) || number < stock) {
                    ResultInfo info = new ResultInfo();
                    info.setObj(data);
                    return info;
                } else {
                    String tempStr = mContext.getResources().getString(com.eltalin.common.R.string.Lack_of_stock);
                    return new ResultInfo(tempStr);
                }
            }

        }
        return new ResultInfo();

    }

}
