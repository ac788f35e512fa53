/*
 * Shows one product's detail page for a shop and lets the user put it into, or take it out of, a
 * cart kept in a local database. onCreate binds the views. initView reads the launch intent and
 * wires the cart view. initData fetches the product and fills in prices, stock, purchase limits,
 * images and the detail web view, while getGoodsCommentList loads reviews. Every quantity change
 * ends in updateGoods, sometimes after getHasBuyCount has checked purchase limits; updateGoods
 * writes the cart row through SysDBUtils, refreshes shopCarView and posts a CommonEvent.
 * onEventMainThread receives such events from other pages and from spec pop-ups and keeps number
 * and specsList in step with the database.
 */
package com.eltalin.o2o.activity.shop;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.common.sys.sysCommon;
import com.common.utils.EgglaStartActivityUtil;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.adapter.GoodGridViewrAdapter;
import com.eltalin.baidushenghuo.adapter.SingLeGoodAdapter;
import com.eltalin.baidushenghuo.adapter.SingleGoodGridViewColorAdapter;
import com.eltalin.baidushenghuo.adapter.SingleGoodGridViewSizeAdapter;
import com.eltalin.baidushenghuo.adapter.shop.GoodEvaluateListAdapter;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.assistant.onCallSingleListener;
import com.eltalin.baidushenghuo.bean.CommonRequestResultBean;
import com.eltalin.baidushenghuo.bean.EvaluateListBean;
import com.eltalin.baidushenghuo.bean.GoodsLikeBean;
import com.eltalin.baidushenghuo.bean.HasBuyCountBean;
import com.eltalin.baidushenghuo.bean.SingleGoodsBean;
import com.eltalin.baidushenghuo.o2o.shopCar.GoodsSpecsAdapter;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.o2o.shopCar.onCallBackListener;
import com.eltalin.baidushenghuo.pay.wxConfig;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.GlideImageLoader;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.StatusBarUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.baidushenghuo.utils.Util;
import com.eltalin.baidushenghuo.utils.goods.ShowSpecsGoodsPopWindowsUtil;
import com.eltalin.baidushenghuo.views.NoScrollListView;
import com.eltalin.common.base.BaseActivity;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.bean.StyleSettingBean;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.common.utils.ActivityUtils;
import com.eltalin.common.utils.RichStyleUtil;
import com.eltalin.o2o.bean.GoodsDetailsRichTextBean;
import com.eltalin.o2o.bean.IconBean;
import com.eltalin.o2o.bean.ShopCategoryBean;
import com.eltalin.o2o.common.MWebViewClient;
import com.eltalin.o2o.common.SYS_API_VERSION_CODE;
import com.eltalin.o2o.common.SysSettingUtils;
import com.eltalin.o2o.data.OPERATING_DATA;
import com.eltalin.o2o.utils.IconUtil;
import com.eltalin.o2o.utils.NetTripUtil;
import com.eltalin.o2o.utils.OperatingSubmitUtils;
import com.eltalin.o2o.utils.StyleUtils;
import com.eltalin.o2o.widget.GoodsDetailsView;
import com.eltalin.o2o.widget.NoScrollWebView;
import com.eltalin.o2o.widget.dialog.ShopCarDialog;
import com.eltalin.o2o.widget.shopcar.ShopCarView;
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

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

/**
 * Page state lives in fields: initView fills them from the intent, and initData's callback
 * overwrites many of them from the detail response. The click handlers and updateGoods copy these
 * fields into every cart row, so a successful detail load must come before any cart change built
 * from them.
 */
public class ModSingleGoodActivityV2 extends BaseActivity {

    private static final String TAG = "ModSingleGoodBaseActivity";

    private String weight;                   //商品重量

    private Long expectDeliveryTime; //预计送达时间

    /**
     * Parsed in initView from the userSelectedschoolId preference. It stays null when that
     * preference is empty, and is handed as is to GoodsSpecsAdapter.
     */
    private Long schoolId;
    private SharePreferenceUtils sharePreferenceUtils;

    /**
     * Categories from the intent. A non-empty list is given to shopCarView; a
     * REQUIRED_CATEGORY_DATA event later shows a warning naming one of them.
     */
    private ArrayList<ShopCategoryBean> requiredCategory;


    /**
     * These three weight-pricing values arrive as strings from the shop info in the detail
     * response. updateGoods only copies them into each cart row, and they stay null until that
     * response arrives.
     */
    private String fixedWeightCost;            //首重价格
    private String withinWeight;            //首重重量
    private String oneKgWeightCost;            //续重价格

    private Double freeYunFeiMoney;


    /**
     * Shows the detail body: either an image-only page built from type 2 images, or the rich text
     * fetched by initRichTextDetails, depending on a preference read in initData.
     */
    @BindView(R.id.activity_malldetails_wv)
    NoScrollWebView activityMalldetailsWv;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.gdv_goodsdetails)
    GoodsDetailsView gdvGoodsdetails;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_share)
    ImageView iv_share;
    @BindView(R.id.iv_goods_detail_reduce)
    ImageView ivGoodsDetailReduce;
    @BindView(R.id.tv_goods_detail_add_car_number)
    TextView tvGoodsDetailAddCarNumber;
    @BindView(R.id.iv_goods_detail_add)
    ImageView ivGoodsDetailAdd;
    @BindView(R.id.tv_goods_detail_name)
    TextView tvGoodsDetailName;
    @BindView(R.id.tv_goods_detail_content)
    TextView tvGoodsDetailContent;
    @BindView(R.id.tv_goods_detail_sale)
    TextView tvGoodsDetailSale;
    @BindView(R.id.tv_goods_detail_new_price)
    TextView tvGoodsDetailNewPrice;
    @BindView(R.id.tv_goods_detail_old_price)
    TextView tvGoodsDetailOldPrice;

    @BindView(R.id.lv_list_view)
    ListView lvListView;

    @BindView(R.id.ll_ll)
    LinearLayout ll_ll;
    @BindView(R.id.ll_likeandshare)
    LinearLayout llLikeandshare;


    private SingLeGoodAdapter singLeGoodAdapter;
    private GoodEvaluateListAdapter evaluateListAdapter;


    @BindView(R.id.tv_evaluate)
    TextView tvEvaluate;
    @BindView(R.id.lv_evaluate)
    NoScrollListView lvEvaluate;
    @BindView(R.id.rl_review)
    RelativeLayout rlReview;
    /**
     * The dialog is bound to shopCarView in initView. The cart view is refreshed after every cart
     * write and after every accepted cart event.
     */
    @BindView(R.id.shopcardialog)
    ShopCarDialog shopCarDialog;
    @BindView(R.id.shopcarview)
    ShopCarView shopCarView;
    @BindView(R.id.tv_goods_detail_select_spec)
    TextView tvGoodsDetailSelectSpec;
    /**
     * Most quantity, name, price and sale controls come in pairs, one with Old in its name.
     * Quantity changes and add-control visibility are applied to both, so whichever layout block
     * is visible stays current.
     */
    @BindView(R.id.tv_old_goods_detail_add_car_number)
    TextView tvOldGoodsDetailAddCarNumber;
    @BindView(R.id.tv_old_goods_detail_name)
    TextView tvOldGoodsDetailName;
    @BindView(R.id.tv_old_goods_detail_sale)
    TextView tvOldGoodsDetailSale;
    @BindView(R.id.tv_old_goods_detail_new_price)
    TextView tvOldGoodsDetailNewPrice;
    @BindView(R.id.tv_old_goods_detail_old_price)
    TextView tvOldGoodsDetailOldPrice;
    @BindView(R.id.iv_old_goods_detail_reduce)
    ImageView ivOldGoodsDetailReduce;
    @BindView(R.id.lin_goods_detail_add_car)
    LinearLayout linGoodsDetailAddCar;
    @BindView(R.id.iv_old_goods_detail_add)
    ImageView ivOldGoodsDetailAdd;
    @BindView(R.id.lin_old_goods_detail_add_car)
    LinearLayout linOldGoodsDetailAddCar;
    @BindView(R.id.ll_goods_detail_all)
    LinearLayout llGoodsDetailAll;
    @BindView(R.id.ll_goods_detail_old_all)
    LinearLayout llGoodsDetailOldAll;
    @BindView(R.id.tv_old_type)
    TextView tvOldType;
    @BindView(R.id.img_star)
    ImageView imgStar;
    @BindView(R.id.tv_zhekou)
    TextView tv_zhekou;     //折扣显示
    @BindView(R.id.tv_number)
    TextView tv_number;
    @BindView(R.id.tv_minbuycount)
    TextView tv_minbuycount;     //最小购买数量显示
    @BindView(R.id.tv_praise_number)
    TextView tv_praise_number;
    private String username;
    private SingleGoodGridViewColorAdapter colorAdapter;
    private SingleGoodGridViewSizeAdapter sizeAdapter;

    /**
     * Stock from the detail response. The add buttons refuse once number reaches it, unless the
     * response's checkStock is 0.
     */
    private int kucun;
    private GoodGridViewrAdapter goodGridViewrAdapter;
    private double sumprice;

    private Integer isZhekou;//是否折扣

    private List<ShopCarBean> shopCarDBList = new ArrayList<>();    //购物车数据
    private Integer hasCanJu = 0;   //是否支持餐具
    private Double canJuPrice = 0d;     //餐具费用
    private Integer isAppointment = 0;    //是否支持预约
    private Integer appointAfterDate = 0;    //预约后多少天下单
    private String appointAfterTime = "";    //预约时间
    private Double freeYunFei = 0D;     //免配送费服务
    private Double fixedCost = 0D;     //首段配送费用
    private Double withinDistance = 0D;//首段配送距离
    private Double oneKmCost = 0D;     //每公里续费
    private Boolean isGroup = false;          //是否拼团
    private boolean isStop = false;
    private Long shopId = 0L;// 店铺
    private Long categoryId = 0L;// 分类
    private Long goodsId = 0L; // 商品
    /**
     * Cart row key passed in by the caller and handed to each ShopCarBean built by the click
     * handlers. updateGoods resets the key to 0 and looks it up again in the database before
     * saving.
     */
    private int markId = 0;
    private int isPeisong = 0;
    private int isDaodian = 1;   //是否支持到店自取  1 支持  0 不支持
    private String yunfei = "0.0";  //运费
    private Double shopYunfei = 0D;  //商家起送费
    private Double startfree = 0D;  //免配送费金额
    private List<SingleGoodsBean.InfoBean.GoodsSpecsListBean> specsList = new ArrayList<>();
    private GoodsSpecsAdapter specsAdapter;
    /**
     * Starts from the I_NUMBER extra. It is recomputed in the shopCarView update listener for
     * single-spec goods, changed directly by the add and reduce clicks, and written as the
     * quantity into each new cart row.
     */
    private int number = 0;  //购物车中该商品的数量
    private String shopName = "";
    private String imageUrl = "";
    private String imageUrlB = "";
    private double price = 0;  //商品单价
    private double lat = 0;
    private double lng = 0;

    private double packetPrice = 0;

    private double goodsPacketPrice = 0;    //商品打包费

    /**
     * Read from the useriswork preference in initView. In initData, a value of 1 makes the add
     * controls depend on stock; any other value makes them depend on appointment support.
     */
    private int isWork = 1;  //总开关
    private int hasOrder = 1;   //当前商家支不支持下单  0不支持   1 支持

    private List<SingleGoodsBean.InfoBean.goodsSpecsValListBean> goodsSpecsValListBeanList = new ArrayList<>();

    private List<SingleGoodsBean.InfoBean.GoodsSpecsListBean> goodsSpecsListBeanList = new ArrayList<>();

    private List<SingleGoodsBean.InfoBean.GoodsImagesListBean> goodsImagesListBeen = new ArrayList<>();

    private List<EvaluateListBean.DataBean> commentListBean = new ArrayList<>();

    /**
     * Handed to shopCarView in initView, before the dialog is bound.
     */
    private double distancePrice;
    private boolean isArriveDeliveryPrice = false;
    /**
     * Set in initData. When true, quantities live per spec in specsList, and the cart update
     * listener leaves number at 0. When false, events for this goods only refresh the cart view.
     */
    private boolean isMultiSpecs = false;
    /**
     * Starts as an empty bean and is replaced by the parsed detail response even when its status
     * is not 1. The click handlers call getInfo() on it without a null check, so they rely on a
     * loaded detail.
     */
    private SingleGoodsBean mSingleGoodsBean = new SingleGoodsBean();

    private double originalPrice = 0; //商品原价
    private Integer canBuyCount=0;     //  商品限购数量
    private Integer canBuyType=0;      //  商品限购类型  0 不限购  1 每次限购  2 永久限购
    private Integer canBuyTimes=0;     //  永久限购次数

    private String schoolName = "";
    private String language = "";
    private Long agentId = 0L;      //代理商id
    /**
     * operatingUtils and jsonInfo are rebuilt for each logged cart action in updateGoods.
     * submitUtils, created in initView, sends the resulting JSON.
     */
    private String jsonInfo = "";   //操作数据
    private OPERATING_DATA operatingUtils = null;
    private OperatingSubmitUtils submitUtils = null;


    /**
     * The order of steps matters. ButterKnife must bind before initView touches views, and
     * initView must create sharePreferenceUtils and singLeGoodAdapter before initData's callback
     * uses them. The EventBus registration pairs with the unregister in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_goods_mod_v2);
        ButterKnife.bind(this);
        StatusBarUtils.setImgTransparent(this, 1);
        EventBus.getDefault().register(this);
        initView();
        initData();
        // The review request runs independently of the detail request, so either response may
        // arrive first.
        getGoodsCommentList();
    }

    /**
     * 判断商品是否被收藏
     */
    private void getGoodsIsLike(String templateId) {
        // The template argument is the category id taken from the detail response, not the
        // intent's categoryId. Only status 1 touches the star, and it is selected only when isLike
        // equals 1, so a null isLike counts as not liked. Parse errors and network failures are
        // ignored and leave the star as it was.
        ApiHomeActions.getGoodsIsLike("" + shopId, "" + goodsId, "" + templateId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {

                    GoodsLikeBean goodsLikeBean = new Gson().fromJson(responseInfo.result, GoodsLikeBean.class);
                    if (goodsLikeBean.getStatus() != null) {
                        //状态，1：成功
                        switch (goodsLikeBean.getStatus()) {
                            case 1:
                                //处理数据
                                imgStar.setSelected(goodsLikeBean.getIsLike() != null && goodsLikeBean.getIsLike() == 1);
                                break;
                            default:
                                break;
                        }
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    /**
     * 取消收藏
     */
    private void getLikeDel() {

        // Does nothing until the detail response has filled mSingleGoodsBean.getInfo(), because
        // the category id it sends comes from there. On status 1 the star is cleared; any other
        // status shows the server's error text.
        if (mSingleGoodsBean != null && mSingleGoodsBean.getInfo() != null) {
            ApiHomeActions.getUserGoodsLikeDelete("" + shopId, "" + mSingleGoodsBean.getInfo().getCategoryId(), "" + goodsId, new RequestCallBack<String>() {

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    CommonRequestResultBean commonRequestResultBean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                    //状态，1：成功
                    if (1 == commonRequestResultBean.getStatus()) {
                        ToastUtils.showShort(com.eltalin.common.R.string.Have_been_cancelled);
                        imgStar.setSelected(false);
                    } else {
                        ToastUtils.showShort(commonRequestResultBean.getError());
                    }
                }

                @Override
                public void onFailure(HttpException e, String error) {
                    ToastUtils.showShort(com.eltalin.common.R.string.Network_connection_error);
                }
            });
        }
    }

    /**
     * 添加收藏
     */
    private void getLikeAdd() {
        // Same guard and category source as getLikeDel. On status 1 the star becomes selected;
        // otherwise the server error is shown.
        if (mSingleGoodsBean != null && mSingleGoodsBean.getInfo() != null) {
            ApiHomeActions.getUserGoodsLikeAdd("" + shopId, "" + mSingleGoodsBean.getInfo().getCategoryId(), "" + goodsId, new RequestCallBack<String>() {

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    CommonRequestResultBean commonRequestResultBean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                    //状态，1：成功
                    if (1 == commonRequestResultBean.getStatus()) {
                        ToastUtils.showShort(com.eltalin.common.R.string.Add_success);
                        imgStar.setSelected(true);
                    } else {
                        ToastUtils.showShort(commonRequestResultBean.getError());
                    }
                }

                @Override
                public void onFailure(HttpException e, String error) {
                    ToastUtils.showShort(com.eltalin.common.R.string.Network_connection_error);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate, so the bus stops delivering CommonEvent to this page
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    private void initIcon() {
        // Swaps the add and reduce images on the main layout for icons from the server list.
        // iconNo 0 goes to the reduce button and 1 to the add button; other numbers are ignored.
        // The Old-layout buttons keep their layout images, and a failure leaves all images as they
        // were.
        IconUtil.getIconList(mContext, 2, new IconUtil.IconCallBack() {
            @Override
            public void onSuccess(List<IconBean.DataBean> icons) {
                LogUtils.eTag("首页图标", icons);
                for (IconBean.DataBean icon : icons) {
                    if (icon.getIconNo() != null && icon.getIconNo() == 0) {
                        Glide.with(mContext).load(icon.getImageUrl()).into(ivGoodsDetailReduce);
                    } else if (icon.getIconNo() != null && icon.getIconNo() - 1 == 0) {
                        Glide.with(mContext).load(icon.getImageUrl()).into(ivGoodsDetailAdd);
                    }
                }
            }

            @Override
            public void onFiled(boolean isFailed) {

            }
        });
    }

    /**
     * WebView 初始化
     */
    private void initWebView() {
        WebSettings webSettings = activityMalldetailsWv.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mode 0 is the platform's always-allow mixed-content mode, which exists only from
            // Lollipop. It lets http images and video inside the detail HTML load.
            webSettings.setMixedContentMode(0);
        }

        // Network images are blocked until onPageFinished so the text lays out first. The client
        // then unblocks them, and turns on automatic image loading if it was off.
        webSettings.setBlockNetworkImage(true);
        activityMalldetailsWv.setWebViewClient(new MWebViewClient(this) {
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


    @Override
    public void initView() {
        // The share button is made visible only when the sysCommon style check passes; otherwise
        // its layout visibility stands.
        if (sysCommon.isMeiTuanStyle()) {
            iv_share.setVisibility(View.VISIBLE);
        }

        // Icons load asynchronously and may replace the button images at any later point.
        initIcon();
        // hasOrder defaults to 1 when the caller does not send the extra.
        hasOrder = getIntent().getIntExtra(EXTRA_CODE.I_HAS_ORDER, 1);
        sharePreferenceUtils = new SharePreferenceUtils(this);
        submitUtils = new OperatingSubmitUtils();
        username = SharePreferenceMethodUtils.getShareUserName();

        schoolName = sharePreferenceUtils.getString("userSelectedAddress", "");
        // The school id is stored as a string and parsed only when non-empty. A non-numeric value
        // makes Long.parseLong throw NumberFormatException here.
        if (!TextUtils.isEmpty(sharePreferenceUtils.getString("userSelectedschoolId", ""))) {
            schoolId = Long.parseLong(sharePreferenceUtils.getString("userSelectedschoolId", ""));
        }
        isWork = sharePreferenceUtils.getInt("useriswork", 1);

        // OR-ing in STRIKE_THRU_TEXT_FLAG keeps the paint's other flags while striking through
        // both original-price views.
        tvOldGoodsDetailOldPrice.getPaint().setFlags(tvOldGoodsDetailOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        tvGoodsDetailOldPrice.getPaint().setFlags(tvGoodsDetailOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // getExtras() is used without a null check, so the page needs a launch intent carrying
        // extras. Missing numeric keys read as 0.
        markId = getIntent().getExtras().getInt(EXTRA_CODE.I_MARK_ID);
        categoryId = getIntent().getExtras().getLong(EXTRA_CODE.L_CATEGORY_ID);
        goodsId = getIntent().getExtras().getLong(EXTRA_CODE.L_GOODS_ID);
        // String extras such as yunfei, shopName, imageUrl, imageUrlB and appointAfterTime become
        // null when the caller omits them, replacing the field defaults.
        yunfei = getIntent().getStringExtra(EXTRA_CODE.S_YUNFEI);
        shopYunfei = getIntent().getDoubleExtra(EXTRA_CODE.D_SHOP_YUNFEI, 0d);
        startfree = getIntent().getDoubleExtra(EXTRA_CODE.D_START_FREE, 0d);
        isGroup = getIntent().getBooleanExtra(EXTRA_CODE.B_IS_GROUP, false);
        shopName = getIntent().getStringExtra(EXTRA_CODE.S_SHOP_NAME);
        imageUrl = getIntent().getStringExtra(EXTRA_CODE.S_IMAGE_URL);
        imageUrlB = getIntent().getStringExtra(EXTRA_CODE.S_IMAGE_URL_B);
        isPeisong = getIntent().getIntExtra(EXTRA_CODE.I_IS_PEISONG, 0);
        isDaodian = getIntent().getIntExtra(EXTRA_CODE.I_IS_DAODAIN, 1);
        // packetPrice stays as the intent gave it, while goodsPacketPrice is later replaced by the
        // goods' own value from the detail response.
        packetPrice = getIntent().getDoubleExtra(EXTRA_CODE.D_PACKET_PRICE, 0);
        goodsPacketPrice = getIntent().getDoubleExtra(EXTRA_CODE.D_GOODS_PACKET_PRICE, 0);
        fixedCost = getIntent().getDoubleExtra(EXTRA_CODE.D_FIXED_COST, 0);
        withinDistance = getIntent().getDoubleExtra(EXTRA_CODE.D_WITHIN_DISTANCE, 0);
        oneKmCost = getIntent().getDoubleExtra(EXTRA_CODE.D_ONE_KM_COST, 0);


        isAppointment = getIntent().getIntExtra(EXTRA_CODE.I_IS_APPOINTMENT, 0);
        appointAfterDate = getIntent().getIntExtra(EXTRA_CODE.I_APPOINT_AFTER_DATE, 0);
        appointAfterTime = getIntent().getStringExtra(EXTRA_CODE.S_APPOINT_AFTER_TIME);
        expectDeliveryTime = getIntent().getLongExtra(EXTRA_CODE.L_EXPECT_DELIVERY_TIME, 0L);
        agentId = getIntent().getLongExtra(EXTRA_CODE.L_AGENT_ID, 0L);
        freeYunFei = getIntent().getDoubleExtra(EXTRA_CODE.D_FREE_YUNFEI, 0d);
        freeYunFeiMoney = getIntent().getDoubleExtra(EXTRA_CODE.D_FREE_YUNFEI_MONEY, 0d);



        // shopId, categoryId and goodsId from the intent form the key of the detail request in
        // initData.
        shopId = getIntent().getExtras().getLong(EXTRA_CODE.L_SHOP_ID);
        number = getIntent().getIntExtra(EXTRA_CODE.I_NUMBER, 0);
        lat = getIntent().getDoubleExtra(EXTRA_CODE.D_LAT, 0);
        lng = getIntent().getDoubleExtra(EXTRA_CODE.D_LNG, 0);
        // A missing extra leaves requiredCategory null; the isAbsList check below then skips it.
        requiredCategory = getIntent().getParcelableArrayListExtra(EXTRA_CODE.D_REQUIRED_CATEGORY);
        distancePrice = getIntent().getDoubleExtra(EXTRA_CODE.D_DISTANCE_PRICE, 0);


        // Pushes the like/share row and the back button down by the status bar height, since
        // onCreate made the bar transparent.
        BarUtils.addMarginTopEqualStatusBarHeight(llLikeandshare);
        BarUtils.addMarginTopEqualStatusBarHeight(iv_back);

        // When the image list is empty, as on first setup, one placeholder built from the intent's
        // imageUrl is added so the adapter has something to show.
        if (goodsImagesListBeen.size() <= 0) {
            SingleGoodsBean.InfoBean.GoodsImagesListBean e = new SingleGoodsBean.InfoBean.GoodsImagesListBean();
            e.setUrl(imageUrl);
            goodsImagesListBeen.add(e);
        }

        //设置图片
        singLeGoodAdapter = new SingLeGoodAdapter(mContext, goodsImagesListBeen);


        //商品评价
        evaluateListAdapter = new GoodEvaluateListAdapter(mContext, this, commentListBean);
        // The adapter wraps commentListBean itself, so getGoodsCommentList refills that same list
        // and calls notifyDataSetChanged instead of creating a new adapter.
        lvEvaluate.setAdapter(evaluateListAdapter);


        shopCarView.setDistacnePrice(distancePrice);
        // Both updateProduct overloads take the same route. Goods with a purchase-limit type go
        // through getHasBuyCount first; others go straight to updateGoods. delShop does nothing on
        // this page.
        shopCarView.bindDialog(shopCarDialog, new onCallBackListener() {

            @Override
            public void updateProduct(ShopCarBean product, int operation, boolean isMod) {

                if (product.getCanBuyType() != null) {
                    getHasBuyCount(product, product.getCanBuyType(), operation);
                } else {
                    updateGoods(product, operation);
                }
            }

            @Override
            public void updateProduct(ShopCarBean info, int operation) {
                if (info.getCanBuyType() != null) {
                    getHasBuyCount(info, info.getCanBuyType(), operation);
                } else {
                    updateGoods(info, operation);
                }
            }

            @Override
            public void delShop(Long shopId) {
            }
        });
        // Recomputes number from the cart list on each cart change. Only rows for this goodsId
        // count, and only for single-spec goods. For example, rows holding 2 and 1 of this goods
        // make number 3, and both count views show 3.
        shopCarView.setUpdateGoodsListener(new ShopCarView.UpdateGoodsListener() {
            @Override
            public void onUpdate(HashMap<String, ShopCarBean> carshopGoodsList, List<ShopCarBean> goodsList) {
                number = 0;
                int shopCarNums = 0;
                // 根据减少和增加动态修改大于0显示
                for (int i = 0; i < goodsList.size(); i++) {
                    if (goodsList.get(i) == null) {
                        continue;
                    }
                    // The subtraction compares the ids numerically; the isMultiSpecs test keeps
                    // per-spec rows out of the single quantity.
                    if ((0 == goodsList.get(i).getGoodsId() - goodsId) && (false == isMultiSpecs)) {
                        // 只更新单一规格商品数量
                        if (goodsList.get(i).getNumber() > 0) {
                            tvGoodsDetailAddCarNumber.setVisibility(View.VISIBLE);
                            tvOldGoodsDetailAddCarNumber.setVisibility(View.VISIBLE);
                            tvGoodsDetailAddCarNumber.setText(goodsList.get(i).getNumber() + "");
                            tvOldGoodsDetailAddCarNumber.setText(goodsList.get(i).getNumber() + "");
                            ivGoodsDetailReduce.setVisibility(View.VISIBLE);
                            ivOldGoodsDetailReduce.setVisibility(View.VISIBLE);

                            number += goodsList.get(i).getNumber();
                        }
                    }
                    shopCarNums += goodsList.get(i).getNumber();
                }

                // 当购物车商品数量小于等于0时，隐藏数量
                if (number <= 0) {
                    tvGoodsDetailAddCarNumber.setVisibility(View.GONE);
                    tvOldGoodsDetailAddCarNumber.setVisibility(View.GONE);
                    ivGoodsDetailReduce.setVisibility(View.GONE);
                    ivOldGoodsDetailReduce.setVisibility(View.GONE);
                    // Resets a negative total to 0, so later add and reduce clicks start from a
                    // valid count.
                    number = 0;
                }
            }
        });
        // Only a non-empty required list is handed to the cart view, followed by a refresh.
        if (ValidateUtil.isAbsList(requiredCategory)) {
            shopCarView.setMustSelectCategorys(requiredCategory);
            shopCarView.refresh();
        }
        // Runs before initData loads any HTML, so the settings and client are in place for the
        // first load.
        initWebView();
    }

    /**
     * 获取商品评价
     */
    private void getGoodsCommentList() {
        // Requests reviews for this goodsId; the other fixed arguments are passed as is. Status 1
        // with data shows the header and the list. Status 1 with an empty list hides both. Any
        // other status hides them and toasts the server error, and a network failure hides them
        // and shows a connection message.
        ApiOrderActions.getCommentList("1", goodsId + "", "1", "2", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                //请求网络成功
                DebugUtils.print("获取商品评价" + responseInfo.result.toString());
                EvaluateListBean evaluateListBean = new Gson().fromJson(responseInfo.result, EvaluateListBean.class);
                // Subtracting 1 unboxes the Integer status and tests it for 1.
                if (evaluateListBean.getStatus() != null && evaluateListBean.getStatus() - 1 == 0) {
                    if (evaluateListBean.getData().size() > 0) {
                        tvEvaluate.setVisibility(View.VISIBLE);
                        rlReview.setVisibility(View.VISIBLE);
                        // The header text is rewritten only when getSize() is non-null; it shows
                        // getTotalCount(). Otherwise the header keeps its previous text.
                        if (evaluateListBean.getSize() != null) {
                            tvEvaluate.setText(GetTextUtil.getResText(ModSingleGoodActivityV2.this, com.eltalin.common.R.string.Reviews) + "(" + evaluateListBean.getTotalCount() + ")");//累计评价数
                        }
                        // Clearing before addAll keeps a repeated load from doubling the list.
                        commentListBean.clear();
                        commentListBean.addAll(evaluateListBean.getData());
                        evaluateListAdapter.notifyDataSetChanged();
                    } else {
                        tvEvaluate.setVisibility(View.GONE);
                        rlReview.setVisibility(View.GONE);
                    }
                } else {
                    tvEvaluate.setVisibility(View.GONE);
                    rlReview.setVisibility(View.GONE);
                    ToastUtil.showToast(ModSingleGoodActivityV2.this, evaluateListBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                //请求网络失败
                tvEvaluate.setVisibility(View.GONE);
                rlReview.setVisibility(View.GONE);
                NetTripUtil.showFailureMessage(ModSingleGoodActivityV2.this, com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    /**
     * 获取富文本详情内容
     */
    private void initRichTextDetails(String goodsId) {
        // Fetches the rich HTML body for the goods id that initData passes from the detail
        // response. Only status 1 with non-empty content loads anything. Any iframe is rewritten
        // into video tags before the content is wrapped, and failures are only logged.
        ApiMineActions.getRichTextDetails("" + goodsId, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                GoodsDetailsRichTextBean goodsDetailsRichTextBean = new Gson().fromJson(responseInfo.result, GoodsDetailsRichTextBean.class);
                if (goodsDetailsRichTextBean.getStatus() != null && goodsDetailsRichTextBean.getStatus() - 1 == 0) {
                    if (goodsDetailsRichTextBean.getInfo() != null) {
                        String detailContent = goodsDetailsRichTextBean.getInfo().getDetailContent();
                        if (ValidateUtil.isNotNull(detailContent)) {
                            LogUtils.eTag("视频文本", detailContent);
                            if (detailContent.contains("iframe")) {
                                detailContent = paseVideoHtml(detailContent);
                            }
                            LogUtils.eTag("视频文本pas", detailContent);
                            detailContent = getFormatHtmlData(detailContent);
                            // With a null base URL, relative links in the content have no page
                            // origin to resolve against.
                            activityMalldetailsWv.loadDataWithBaseURL(null, detailContent, "text/html", "utf-8", null);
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
     * 将富文本中的 iframe 视频替换为 video 标签
     */
    private String paseVideoHtml(String data) {
        // Rewrites editor iframe embeds into HTML5 video by plain string replacement, so it
        // matches only these exact attribute spellings. For example, an iframe with the three
        // attributes below and src V becomes a video element with controls and the intent's
        // imageUrl as poster. Inside it is a source element with src V and type video/mp4.
        data = data.replace("class=\"ql-video\"", "");
        data = data.replace("frameborder=\"0\"", "");
        data = data.replace("allowfullscreen=\"true\"", "");
        data = data.replace("<iframe", "<video controls " + "poster=\"" + imageUrl + "\"> <source");
        data = data.replace("></iframe>", "" + "type=\"video/mp4\"></video>");

        return data;
    }

    /**
     * Builds one left-aligned paragraph holding one image element per URL, in list order. An empty
     * list gives an empty paragraph, so the web view shows nothing.
     */
    private String getHtmlDatas(List<String> urls) {
        String res = "<p style=\"text-align: left;\">";
        Iterator iterator = urls.iterator();
        while (iterator.hasNext()) {
            String url = (String) iterator.next();
            res += "<img src=\"" + url + "\"" + "/>";
        }

        res += "</p>";
        return res;
    }

    /**
     * Wraps a body fragment into a full HTML page. The viewport is fixed to the device width with
     * zoom off, and CSS stretches images and video to full width and removes margins. The shared
     * CSS from RichStyleUtil follows, and the body carries the editor class names that this CSS
     * targets.
     */
    private String getFormatHtmlData(String content) {
        StringBuilder head = new StringBuilder()
                .append("<head>")
                .append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> ")
                .append("<style>html{max-width: 100%; width:100%; height:auto;margin:0px;}body{max-width: 100%; width:100%; height:auto;margin:0px;padding:0px}img{width:100%;}video{max-width: 100%; width:100%;height:auto;margin:0px;}p{margin:0px;}")
                .append(RichStyleUtil.getRichCss())
                .append("</style>")
                .append("</head>");
        // head is a StringBuilder; string concatenation calls its toString.
        String body = "<html>" + head + "<body class='ql-editor ql-container'>" + content + "</body></html>";
        return body;
    }

    @Override
    public void initData() {

        // Fetches the goods detail for the intent's shopId, categoryId and goodsId. On status 1
        // with info, it fills every price, stock, limit, image and attribute view. Unparsable JSON
        // or a null result returns silently, another status toasts the error, and a network
        // failure shows a connection message.
        ApiHomeActions.getGoodsDetailList("" + shopId, "" + categoryId, "" + goodsId, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {//请求网络成功
                final SingleGoodsBean result;
                try {
                    result = new Gson().fromJson(responseInfo.result, SingleGoodsBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                if (null == result) {
                    return;
                }
                // Stored before the status check, so even a failed status replaces the empty bean
                // that the click handlers use.
                mSingleGoodsBean = result;
                if (1 == result.getStatus()) {

                    if (result.getInfo() != null) {
                        // The like state needs the category from this response, so it is requested
                        // only after the load.
                        getGoodsIsLike("" + result.getInfo().getCategoryId());

                        if (result.getInfo() != null && result.getInfo().getShopInfo() != null) {
                            // The shop's cutlery, free-delivery and weight-pricing settings
                            // replace any earlier values. fixedCost, withinDistance and oneKmCost
                            // keep their intent values.
                            hasCanJu = result.getInfo().getShopInfo().getHasCanJu();
                            canJuPrice = result.getInfo().getShopInfo().getCanJuPrice();
                            freeYunFei = result.getInfo().getShopInfo().getFreeYunFei();
                            fixedWeightCost = result.getInfo().getShopInfo().getFixedWeightCost();
                            withinWeight = result.getInfo().getShopInfo().getWithinWeight();
                            oneKgWeightCost = result.getInfo().getShopInfo().getOneKgWeightCost();
                            shopName = result.getInfo().getShopInfo().getShopName();
                        }
                        // The limit settings are kept in fields because the click handlers and
                        // updateGoods copy them into every cart row.
                        canBuyCount = result.getInfo().getCanBuyCount();
                        canBuyTimes = result.getInfo().getCanBuyTimes();
                        canBuyType = result.getInfo().getCanBuyType();

                        price = result.getInfo().getPrice();
                        originalPrice = result.getInfo().getOriginalPrice();
                        isZhekou = result.getInfo().getIsZhekou();
                        weight = result.getInfo().getWeight();
                        goodsPacketPrice = result.getInfo().getPacketPrice();
                        // These lists are appended to, not replaced.
                        if (result.getInfo() != null && result.getInfo().getGoodsSpecsValList() != null) {
                            goodsSpecsValListBeanList.addAll(result.getInfo().getGoodsSpecsValList());
                        }
                        if (result.getInfo() != null && result.getInfo().getGoodsSpecsList() != null) {
                            goodsSpecsListBeanList.addAll(result.getInfo().getGoodsSpecsList());
                        }

                        //详情图片内容
                        List<String> richContentImages = new ArrayList<>();
                        //商品轮播图片
                        List<String> goodsImages = new ArrayList<>();
                        // Images are split by type: type 1 feeds the banner and type 2 feeds the
                        // image-only detail page. Other or null types are dropped.
                        if (result.getInfo() != null && ValidateUtil.isAbsList(result.getInfo().getGoodsImagesList())) {
                            for (SingleGoodsBean.InfoBean.GoodsImagesListBean bean : result.getInfo().getGoodsImagesList()) {
                                if (bean.getType() != null && bean.getType() == 1) {
                                    goodsImages.add(bean.getUrl());
                                } else if (bean.getType() != null && bean.getType() == 2) {
                                    richContentImages.add(bean.getUrl());
                                }
                            }

                        }
                        if (null != activityMalldetailsWv) {
                            // A preference value of 1 selects the separately fetched rich-text
                            // body. Any other value, including null, shows only the type 2 images.
                            String isGoodsDetailsRichText = SharePreferenceMethodUtils.getIsGoodsDetailsRichText();
                            if (ValidateUtil.isNotNull(isGoodsDetailsRichText) && isGoodsDetailsRichText.equals("1")) {
                                initRichTextDetails("" + result.getInfo().getId());
                            } else {
                                activityMalldetailsWv.loadDataWithBaseURL(null, getFormatHtmlData(getHtmlDatas(richContentImages)), "text/html", "utf-8", null);
                            }
                        }
                        singLeGoodAdapter.notifyDataSetChanged();
                        List<SingleGoodsBean.InfoBean.GoodsSpecsListBean> goodsSpecsList = result.getInfo().getGoodsSpecsList();
                        // The stored language defaults to cn. For any other value, the names and
                        // the description come from the per-language JSON through LanguageUtils,
                        // falling back to the plain fields when that returns nothing.
                        language = sharePreferenceUtils.getString("sameLanguage", "cn");
                        if (!TextUtils.isEmpty(language) && !language.equals("cn")) {
                            String goodsName = LanguageUtils.getGsonString(result.getInfo().getNameLang(), mContext);
                            if (ValidateUtil.isNotNull(goodsName)) {
                                tvGoodsDetailName.setText(goodsName);
                            } else {
                                tvGoodsDetailName.setText(result.getInfo().getName());
                            }
                            String oldname = LanguageUtils.getGsonString(result.getInfo().getNameLang(), mContext);
                            if (ValidateUtil.isNotNull(oldname)) {
                                tvOldGoodsDetailName.setText(oldname);
                            } else {
                                tvOldGoodsDetailName.setText(result.getInfo().getName());
                            }

                            String goodsDesc = LanguageUtils.getGsonString(result.getInfo().getDescsLang(), mContext);
                            if (ValidateUtil.isNotNull(goodsDesc)) {
                                tvGoodsDetailContent.setText(goodsDesc);
                            } else {
                                tvGoodsDetailContent.setText(result.getInfo().getDescs());
                            }

                        } else {
                            //商品名称
                            tvGoodsDetailName.setText(result.getInfo().getName());
                            tvOldGoodsDetailName.setText(result.getInfo().getName());
                            //商品简述
                            tvGoodsDetailContent.setText(result.getInfo().getDescs());
                        }

                        //库存
                        kucun = result.getInfo().getStock();


                        // The new-layout sales line shows stock only when checkStock is 1. For
                        // example, stock 12 and sales 30 give the stock label and 12, a bar, then
                        // the sales label and 30. With checkStock 0 only the sales part remains.
                        String stockLabel = GetTextUtil.getResText(ModSingleGoodActivityV2.this, com.eltalin.common.R.string.Stock);
                        String content = "";
                        if (result.getInfo().getCheckStock() != null && result.getInfo().getCheckStock() == 1) {
                            content = stockLabel + kucun + " | ";
                        }

                        //销量
                        long sellCount = result.getInfo().getSellCount();
                        content += getResources().getString(com.eltalin.common.R.string.Sales_volume) + sellCount;

                        tvGoodsDetailSale.setText(content);

                        if (1 == isWork) {    //商家是否营业
                            // hasStock is true when stock is zero or below. checkStock 0 forces it
                            // false, so goods without stock checking always take the else branch
                            // and keep their add controls.
                            boolean hasStock = result.getInfo().getStock() <= 0;        //库存不足
                            if (result.getInfo().getCheckStock() != null && result.getInfo().getCheckStock() == 0) {    //校验库存 0不校验 1校验
                                hasStock = false;
                            }
                            if (hasStock) {
                                //库存不足
                                linGoodsDetailAddCar.setVisibility(View.GONE);
                                linOldGoodsDetailAddCar.setVisibility(View.GONE);
                                tvOldType.setVisibility(View.GONE);

                            } else {
                                // Multi-spec goods, and single-spec goods that have attributes,
                                // hide the plus/minus rows and show the spec selector instead.
                                // Plain goods show the plus/minus rows.
                                if (result.getInfo().getIsMultiSpecs() == 0) { //判断多属性
                                    if (result.getInfo().goodsAttrVOList.size() > 0) {
                                        linGoodsDetailAddCar.setVisibility(View.GONE);
                                        linOldGoodsDetailAddCar.setVisibility(View.GONE);
                                        tvGoodsDetailSelectSpec.setVisibility(View.VISIBLE);
                                        tvOldType.setVisibility(View.VISIBLE);
                                    } else {
                                        //正常
                                        linGoodsDetailAddCar.setVisibility(View.VISIBLE);
                                        linOldGoodsDetailAddCar.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    linGoodsDetailAddCar.setVisibility(View.GONE);
                                    linOldGoodsDetailAddCar.setVisibility(View.GONE);
                                    tvGoodsDetailSelectSpec.setVisibility(View.VISIBLE);
                                    tvOldType.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            // When isWork is not 1, add controls appear only if the shop accepts
                            // appointments. The choice between the spec selector and the
                            // plus/minus rows then follows the same rule as above.
                            if (isAppointment == 0) {        //不支持预约
                                linGoodsDetailAddCar.setVisibility(View.GONE);
                                linOldGoodsDetailAddCar.setVisibility(View.GONE);
                                tvOldType.setVisibility(View.GONE);
                            } else {
                                if (result.getInfo().getIsMultiSpecs() == 0) { //判断多属性
                                    if (result.getInfo().goodsAttrVOList.size() > 0) {
                                        linGoodsDetailAddCar.setVisibility(View.GONE);
                                        linOldGoodsDetailAddCar.setVisibility(View.GONE);
                                        tvGoodsDetailSelectSpec.setVisibility(View.VISIBLE);
                                        tvOldType.setVisibility(View.VISIBLE);
                                    } else {
                                        //正常
                                        linGoodsDetailAddCar.setVisibility(View.VISIBLE);
                                        linOldGoodsDetailAddCar.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    linGoodsDetailAddCar.setVisibility(View.GONE);
                                    linOldGoodsDetailAddCar.setVisibility(View.GONE);
                                    tvGoodsDetailSelectSpec.setVisibility(View.VISIBLE);
                                    tvOldType.setVisibility(View.VISIBLE);
                                }
                            }
                        }

                        // The old-layout sales line is built from literal text and drops the stock
                        // part when the hasStock preference is 0. showSellCount wins over
                        // sellCount when it is positive; with both at 0 the line shows 0.
                        String isHasStock = SharePreferenceMethodUtils.getHasStock();
                        String haveStock = "库存" + result.getInfo().getStock();
                        if ("0".equals(isHasStock)) {
                            haveStock = "";
                        }
                        if (result.getInfo().getShowSellCount() > 0) {
                            tvOldGoodsDetailSale.setText(haveStock + " | 月售" + result.getInfo().getShowSellCount());
                        } else if (result.getInfo().getSellCount() > 0) {
                            tvOldGoodsDetailSale.setText(haveStock + " | 月售" + result.getInfo().getSellCount());
                        } else {
                            tvOldGoodsDetailSale.setText(haveStock + " | 月售" + 0);
                        }

                        //现价
                        String tvgoodsDetailSale = sysCommon.formatDouble2(result.getInfo().getPrice());
                        // Both prices are formatted to two decimals and prefixed with the currency
                        // sign. The old layout always shows the original price, while the new
                        // layout shows it, struck through, only when the current price is lower.
                        String tvgoodsDetailSale2 = sysCommon.formatDouble2(result.getInfo().getOriginalPrice());
                        tvGoodsDetailNewPrice.setText(sysCommon.getMoneyFlag(ModSingleGoodActivityV2.this) + tvgoodsDetailSale);
                        tvOldGoodsDetailOldPrice.setText(sysCommon.getMoneyFlag(ModSingleGoodActivityV2.this) + tvgoodsDetailSale2);
                        //原价
                        if (price < originalPrice) {
                            tvGoodsDetailOldPrice.setVisibility(View.VISIBLE);
                            tvGoodsDetailOldPrice.setText(sysCommon.getMoneyFlag(ModSingleGoodActivityV2.this) + tvgoodsDetailSale2);
                        } else {
                            tvGoodsDetailOldPrice.setVisibility(View.GONE);
                        }

                        //设置轮播图
                        banner.setImageLoader(new GlideImageLoader());
                        // The banner rotates every 5000 ms. With no type 1 images, the intent's
                        // imageUrl becomes the only image. start is skipped if the page was
                        // destroyed while the request was running.
                        banner.setIndicatorGravity(BannerConfig.CENTER);
                        banner.setDelayTime(5000);
                        if (!ValidateUtil.isAbsList(goodsImages) && ValidateUtil.isNotNull(imageUrl)) {
                            goodsImages.add(imageUrl);
                        }
                        banner.setImages(goodsImages);
                        if (!ActivityUtils.isDestroy(ModSingleGoodActivityV2.this)) {
                            banner.start();
                        }
                        // Shop info reaches the cart view before the spec branch below, and both
                        // branches refresh the cart view.
                        shopCarView.setShopInfo(result.getInfo().getShopInfo());
                        // Subtracting from 1 tests isMultiSpecs for 1. Multi-spec goods with a
                        // non-empty spec list get the per-spec list; everything else is treated as
                        // single-spec and only refreshes the cart.
                        if (1 - result.getInfo().getIsMultiSpecs() == 0 && null != goodsSpecsList && goodsSpecsList.size() > 0) {
                            isMultiSpecs = true;
                            showMulSpecs(goodsSpecsList);
                        } else {
                            isMultiSpecs = false;
                            shopCarView.refresh();
                        }
                        // The discount badge needs the preference set to 1, isZhekou equal to 1, a
                        // positive original price and a price below it. It shows price divided by
                        // original price, times ten, to two decimals. For example, price 8 with
                        // original 10 shows 8.00 followed by the discount sign.
                        String isShowZhekou = SharePreferenceMethodUtils.getIsShowZhekouTip();
                        if (TextUtils.isEmpty(isShowZhekou) || !isShowZhekou.equals("1") || result.getInfo().getIsZhekou() != 1) {
                            tv_zhekou.setVisibility(View.GONE);
                        } else {
                            // The concatenated string is never empty, so only the null and
                            // non-positive checks below decide.
                            if (!TextUtils.isEmpty("" + result.getInfo().getOriginalPrice())) {
                                if (result.getInfo().getOriginalPrice() == null || result.getInfo().getOriginalPrice() <= 0) {
                                    tv_zhekou.setVisibility(View.GONE);
                                } else {
                                    if (result.getInfo().getPrice() < result.getInfo().getOriginalPrice()) {
                                        tv_zhekou.setVisibility(View.VISIBLE);
                                        String zhekouPrice = sysCommon.formatDouble2(result.getInfo().getPrice() / result.getInfo().getOriginalPrice() * 10);
                                        tv_zhekou.setText(zhekouPrice + mContext.getResources().getString(R.string.Discount_flag));

                                    } else {
                                        tv_zhekou.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                tv_zhekou.setVisibility(View.GONE);
                            }
                        }
                        //0  不限购  1 每次限购  2 永久限购
                        if (result.getInfo().getCanBuyType() != null) {
                            // Type 0 hides both limit labels. Type 1 always shows a limit of 1
                            // time, plus a per-piece limit when canBuyCount is non-zero. Type 2
                            // shows Unlimited when both counts are 0, otherwise a times label from
                            // canBuyTimes and a piece label from canBuyCount where each is
                            // non-zero. For example, type 2 with times 3 and count 5 shows both a
                            // 3-times limit and a 5-piece limit.
                            int buyType = result.getInfo().getCanBuyType();

                            if (buyType == 0) {
                                tv_praise_number.setVisibility(View.GONE);
                                tv_number.setVisibility(View.GONE);
                            } else if (buyType == 1) {
                                //每次限购
                                if (result.getInfo().getCanBuyCount() == 0) {
                                    tv_praise_number.setVisibility(View.VISIBLE);
                                    tv_number.setVisibility(View.GONE);
                                    tv_praise_number.setText(mContext.getResources().getString(com.eltalin.common.R.string.limit) + "1" + mContext.getResources().getString(com.eltalin.common.R.string.times));
                                } else {
                                    tv_praise_number.setVisibility(View.VISIBLE);
                                    tv_number.setVisibility(View.VISIBLE);
                                    tv_praise_number.setText(mContext.getResources().getString(com.eltalin.common.R.string.limit) + "1" + mContext.getResources().getString(com.eltalin.common.R.string.times));
                                    tv_number.setText(mContext.getResources().getString(com.eltalin.common.R.string.limit) + result.getInfo().getCanBuyCount() + mContext.getResources().getString(com.eltalin.common.R.string.piece));
                                }

                            } else if (buyType == 2) {
                                //永久限购
                                if (result.getInfo().getCanBuyTimes() == 0) {
                                    if (result.getInfo().getCanBuyCount() == 0) {
                                        tv_praise_number.setVisibility(View.VISIBLE);
                                        tv_number.setVisibility(View.GONE);
                                        tv_praise_number.setText(mContext.getResources().getString(com.eltalin.common.R.string.Unlimited));
                                    } else {
                                        tv_praise_number.setVisibility(View.GONE);
                                        tv_number.setVisibility(View.VISIBLE);
                                        tv_number.setText(mContext.getResources().getString(com.eltalin.common.R.string.limit) + result.getInfo().getCanBuyCount() + mContext.getResources().getString(com.eltalin.common.R.string.piece));
                                    }
                                } else {
                                    //限购次数
                                    if (result.getInfo().getCanBuyCount() == 0) {
                                        tv_praise_number.setVisibility(View.VISIBLE);
                                        tv_number.setVisibility(View.GONE);
                                        tv_praise_number.setText(mContext.getResources().getString(com.eltalin.common.R.string.limit) + result.getInfo().getCanBuyTimes() + mContext.getResources().getString(com.eltalin.common.R.string.times));
                                    } else {
                                        tv_praise_number.setVisibility(View.VISIBLE);
                                        tv_number.setVisibility(View.VISIBLE);
                                        tv_praise_number.setText(mContext.getResources().getString(com.eltalin.common.R.string.limit) + result.getInfo().getCanBuyTimes() + mContext.getResources().getString(com.eltalin.common.R.string.times));
                                        tv_number.setText(mContext.getResources().getString(com.eltalin.common.R.string.limit) + result.getInfo().getCanBuyCount() + mContext.getResources().getString(com.eltalin.common.R.string.piece));
                                    }
                                }
                            }
                        }
                        // A positive minimum shows the count followed by the purchases label; null
                        // or 0 hides the view.
                        Integer minBuyCount = result.getInfo().getMinBuyCount();
                        if (minBuyCount != null && minBuyCount > 0) {
                            tv_minbuycount.setVisibility(View.VISIBLE);
                            tv_minbuycount.setText(minBuyCount + GetTextUtil.getResText(mContext, R.string.purchases));
                        } else {
                            tv_minbuycount.setVisibility(View.GONE);
                        }
                        // Only attributes with values are put in the map, so GoodsDetailsView
                        // receives only fields that have content.
                        HashMap<String, String> hashMap = new HashMap<>();
                        String mainIngredient = result.getInfo().getMainIngredient();
                        String ingredients = result.getInfo().getIngredients();
                        String cookingStyle = result.getInfo().getCookingStyle();
                        String meatOrVage = result.getInfo().getMeatOrVage();
                        String flavor = result.getInfo().getFlavor();
                        String creationMethod = result.getInfo().getCreationMethod();
                        if (ValidateUtil.isNotNull(mainIngredient)) {
                            hashMap.put("mainIngredient", mainIngredient);
                        }
                        if (ValidateUtil.isNotNull(ingredients)) {
                            hashMap.put("ingredients", ingredients);
                        }
                        if (ValidateUtil.isNotNull(cookingStyle)) {
                            hashMap.put("cookingStyle", cookingStyle);
                        }
                        if (ValidateUtil.isNotNull(meatOrVage)) {
                            hashMap.put("meatOrVage", meatOrVage);
                        }
                        if (ValidateUtil.isNotNull(flavor)) {
                            hashMap.put("flavor", flavor);
                        }
                        if (ValidateUtil.isNotNull(creationMethod)) {
                            hashMap.put("creationMethod", creationMethod);
                        }
                        gdvGoodsdetails.setData(hashMap);
                    }
                } else {
                    // Reached when the status is not 1; the error text comes from the response.
                    ToastUtil.showToast(ModSingleGoodActivityV2.this, result.getError());
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {//请求网络失败
                NetTripUtil.showFailureMessage(ModSingleGoodActivityV2.this, com.eltalin.common.R.string.Network_connection_error);
            }
        });


    }

    /**
     * 多规格情况
     */
    private void showMulSpecs(List<SingleGoodsBean.InfoBean.GoodsSpecsListBean> goodsSpecs) {
        // Merges stored cart quantities into the server spec list. Each spec whose id matches a
        // stored row's specsId takes that row's markId and number. For example, spec 7 with a
        // stored row of specsId 7 and number 2 shows 2. The merged specs are appended to specsList
        // and shown through a new GoodsSpecsAdapter.
        if (ValidateUtil.isAbsList(goodsSpecs)) {
            // 先查询数据库，然后同步对应规格的数量
            List<ShopCarBean> dbGoodsList = SysDBUtils.getInstance().getDbGoodsList(shopId, goodsId, username);
            if (ValidateUtil.isAbsList(dbGoodsList)) {
                // 数据库有对应的数据，修改商品数量后更新为新的数据
                for (int i = 0; i < goodsSpecs.size(); i++) {
                    // Specs or rows without an id cannot match and are skipped rather than failing
                    // the subtraction.
                    if (goodsSpecs.get(i) == null || goodsSpecs.get(i).getId() == null) {
                        continue;
                    }
                    // 商品规格遍历数据库购物车商品规格数据
                    for (int j = 0; j < dbGoodsList.size(); j++) {
                        if (dbGoodsList.get(j) == null || dbGoodsList.get(j).getSpecsId() == null) {
                            continue;
                        }
                        if (0 == goodsSpecs.get(i).getId() - dbGoodsList.get(j).getSpecsId()) {
                            goodsSpecs.get(i).setMarkId(dbGoodsList.get(j).getMarkId());
                            goodsSpecs.get(i).setNumber(dbGoodsList.get(j).getNumber());
                        }

                    }
                }
            }

            // Appended rather than replaced; showMulSpecs is called only from initData's callback.
            specsList.addAll(goodsSpecs);
            specsAdapter = new GoodsSpecsAdapter(this, specsList, username, lat, lng, yunfei, startfree + "", isWork, schoolId, packetPrice, isAppointment);
            lvListView.setAdapter(specsAdapter);
            // Spec rows do not carry the shop, category or display fields, so this listener stamps
            // them from page state before calling updateGoods. The goods name is read from the
            // name view, so it is the translated name when one was shown.
            specsAdapter.setOnCallBackListener(new onCallSingleListener() {
                @Override
                public void updateProduct(ShopCarBean info, int operation) {
                    info.setShopId(shopId);            //设置店铺id
                    info.setCategoryId(categoryId);     //设置分类id
                    info.setShopName(shopName);                //设置店铺名称
                    info.setGoodsName(tvGoodsDetailName.getText().toString());         //设置商品名称
                    info.setIsPeisong(isPeisong);          //是否配送
                    info.setImageUrl(imageUrl);        //设置图片
                    info.setImageUrlB(imageUrlB);      //设置大图
                    info.setPacketPrice(packetPrice);          //设置打包费
                    info.setOriginalPrice(originalPrice);      //商品原价
                    updateGoods(info, operation);
                }
            });

        }
        // Runs even when the spec list is empty, so the cart view stays current.
        shopCarView.refresh();
    }

    /**
     * Every quantity change ends here. The method copies info and page state into a fresh
     * ShopCarBean and looks up an existing row by shop, goods, spec and attribute text to reuse
     * its markId. It then logs an action, saves the row, syncs specsList, refreshes the cart view
     * and posts event 51 with the given operation. Callers must already have set the new quantity
     * on info.
     */
    private void updateGoods(ShopCarBean info, int operation) {
        //更新整个购物数据，拷贝到新的实体类
        String specsName = "";
        // The attribute text is both stored on the row and part of the lookup key, so an empty
        // value matches rows without attributes.
        if (!TextUtils.isEmpty(info.goodsAttrVals)) {
            specsName = info.goodsAttrVals;
        }
        ShopCarBean product = new ShopCarBean();   //实体类
        product.setNumber(info.getNumber());  //数量
        // 0 marks a new row unless the database lookup below finds an existing one.
        product.setMarkId(0);      //主键id
        product.setUsername(info.getUsername());      //更新用户名称
        product.setShopId(shopId);       //更新店铺id
        product.setShopName(shopName);   //更新店铺名称
        product.setType(1);        //更新商品类型
        product.setCategoryId(info.getCategoryId());     //更新分类id
        product.setGoodsId(info.getGoodsId());         //更新商品id
        product.setSpecsId(info.getSpecsId());         //规格id
        if (mSingleGoodsBean.getInfo() != null) {
            product.setMinBuyCount(mSingleGoodsBean.getInfo().getMinBuyCount());       //最小购买数量
        }
        // The discount flag comes from the page's detail response, not from info.
        product.setIsZhekou(isZhekou);       //更新折扣状态
        if (info.getSpecsName() != null) {
            product.setSpecsName(info.getSpecsName());
        } else {
            product.setSpecsName("");
        }
        product.goodsAttrVals = specsName;
        // This later call replaces the page shopName set above, so the stored name is the one on
        // info.
        product.setShopName(info.getShopName());           //更新店铺名称
        product.setImageUrl(info.getImageUrl());            //更新商品图片
        product.setImageUrlB(info.getImageUrlB());
        product.setGoodsName(info.getGoodsName());       //更新商品名称
        product.setPrice(info.getPrice());             //更新商品单价
        product.setInitialPrice(info.getInitialPrice());    //更新商品初始价格
        product.setIsMultiSpecs(info.getIsMultiSpecs());
        product.setIsPeisong(isPeisong);
        product.setIsDaodian(isDaodian);
        product.setYunfei(yunfei);
        product.setStartFree(startfree + "");
        product.setLat(info.getLat());
        product.setLng(info.getLng());
        product.setStock(info.getStock());        //更新库存量
        product.setSchoolId(info.getSchoolId());
        product.setPacketPrice(info.getPacketPrice());
        product.setGoodsPacketPrice(info.getGoodsPacketPrice());

        product.setHasCanJu(hasCanJu);
        product.setCanJuPrice(canJuPrice);
        product.setAppointAfterTime(appointAfterTime);
        product.setAppointAfterDate(appointAfterDate);
        product.setIsAppointment(isAppointment);
        product.setFreeYunFei(freeYunFei);
        product.setFixedCost(fixedCost);
        product.setWithinDistance(withinDistance);
        product.setOneKmCost(oneKmCost);
        product.setGroup(isGroup);
        product.setExpectDeliveryTime(expectDeliveryTime);
        product.setOriginalPrice(info.getOriginalPrice());
        product.setWeight(info.getWeight());
        product.setWithinWeight(withinWeight);
        product.setFixedWeightCost(fixedWeightCost);
        product.setOneKgWeightCost(oneKgWeightCost);
        product.setSchoolName(schoolName);
        product.setAgentId(agentId);
        product.setCanBuyCount(canBuyCount);
        product.setCanBuyType(canBuyType);
        product.setCanBuyTimes(canBuyTimes);
        product.setCheckStock(info.getCheckStock());
        product.setStock(info.getStock());
        product.setCloudGoodType(info.getCloudGoodType());
        product.setFreeGoods(info.isFreeGoods());
        product.setGoodsAttrsIds(info.getGoodsAttrsIds());
        product.setGoodTaxRate(info.getGoodTaxRate());
        product.setIsPointNoDelivery(info.getIsPointNoDelivery());

        if (ValidateUtil.isNotNull(info.getGoodsPriceNumberJson())) {
            try {
                product.setGoodsPriceNumberJson(info.getGoodsPriceNumberJson());
            } catch (Exception e) {
            }
        }


        // 查询现存的数据
        List<ShopCarBean> dbGoodsList = SysDBUtils.getInstance().getDbGoodsList(info.getShopId(), info.getGoodsId(), product.getSpecsId(), specsName, username);
        // When a row exists, its markId is reused so saveOrUpdateShopCarBean updates it, and a
        // quantity of 0 logs a type 0 action. When no row exists, the change is logged as type 1
        // and a new row is saved.
        if (dbGoodsList != null && dbGoodsList.size() > 0) {
            if (null != dbGoodsList.get(0)) {
                product.setMarkId(dbGoodsList.get(0).getMarkId());
            }

            if (info.getNumber() == 0) {
                operatingUtils = new OPERATING_DATA();
                if (ValidateUtil.isNotNull(username)) {
                    operatingUtils.setUser(username);
                }
                operatingUtils.setOper("sc_goods");
                operatingUtils.setType(0);
                operatingUtils.setSid(shopId);
                operatingUtils.setSne(shopName);
                operatingUtils.setGid(goodsId);
                operatingUtils.setGne(info.getGoodsName());
                // The action is serialized and sent at once; nothing waits for the result.
                jsonInfo = operatingUtils.jsonInfo();
                submitUtils.submitData(jsonInfo);
            }
        } else {
            operatingUtils = new OPERATING_DATA();
            if (ValidateUtil.isNotNull(username)) {
                operatingUtils.setUser(username);
            }
            operatingUtils.setOper("sc_goods");
            operatingUtils.setType(1);
            operatingUtils.setSid(shopId);
            operatingUtils.setSne(shopName);
            operatingUtils.setGid(goodsId);
            operatingUtils.setGne(info.getGoodsName());
            jsonInfo = operatingUtils.jsonInfo();
            submitUtils.submitData(jsonInfo);
        }
        // The limit type on product comes from the page field. A null type, or one of 0 or below,
        // stores -1 as the limit count; otherwise the count already on info is kept, as set by
        // getHasBuyCount or by the caller.
        if (product.getCanBuyType() == null || product.getCanBuyType() <= 0) {
            product.setLimitCount(-1);
        } else {
            product.setLimitCount(info.getLimitCount());
        }
        // 更新数据库的商品数据
        SysDBUtils.getInstance().saveOrUpdateShopCarBean(product);

        // Spec counts are synced only for the shop this page shows, matched by spec id.
        // specsAdapter is touched only when specsList has entries, which happens only after
        // showMulSpecs has created it.
        if (0 == shopId - info.getShopId()) {
            if (null != specsList && specsList.size() > 0) {
                for (int i = 0; i < specsList.size(); i++) {
                    // 如果当前商品是多规格，则进行赋值
                    if (null != specsList.get(i) && 0 == specsList.get(i).getId() - info.getSpecsId()) {
                        specsList.get(i).setMarkId(product.getMarkId());
                        specsList.get(i).setNumber(info.getNumber());
                    }
                }
                specsAdapter.notifyDataSetChanged();
            }
        }
        //刷新购物车数据
        shopCarView.refresh();
        // Tagging the row with this class name lets onEventMainThread drop the echo of this page's
        // own event.
        product.setFromPageName(getClass().getName());
        // 发送更新事件
        EventBus.getDefault().post(new CommonEvent(51, operation, product));
    }

    /**
     * 数据信息回调接收消息
     */
    public void onEventMainThread(CommonEvent event) {

        // EventBus delivers each posted CommonEvent here on the main thread while the page is
        // registered.
        switch (event.getKey()) {
            case 51:   //更新
                // Ops 1 and 2 are updates from other pages. The matching spec in specsList takes
                // the new number only when this page shows the same shop and goods with multiple
                // specs. The cart view is refreshed afterwards unless the event was dropped.
                if (event.getOp() == 1 || event.getOp() == 2) {
                    ShopCarBean info = (ShopCarBean) event.getObj();
                    if (info == null) {
                        return;
                    }
                    // 忽略本页面发出的事件
                    if (!TextUtils.isEmpty(info.getFromPageName()) && "com.eltalin.o2o.activity.shop.ModSingleGoodActivityV2".equalsIgnoreCase(info.getFromPageName())) {
                        return;
                    }
                    if (0 == this.shopId - info.getShopId() && (0 == this.goodsId - info.getGoodsId()) && (true == isMultiSpecs)) {
                        if (null != specsList && specsList.size() > 0) {
                            for (int i = 0; i < specsList.size(); i++) {
                                // 如果当前商品是多规格，则进行赋值
                                if (null != specsList.get(i) && 0 == specsList.get(i).getId() - info.getSpecsId()) {
                                    specsList.get(i).setNumber(info.getNumber());
                                }
                            }
                            specsAdapter.notifyDataSetChanged();
                        }
                    }
                    shopCarView.refresh();
                } else if (event.getOp() == 3) {
                    // Op 3 carries a shop id. After a refresh, every spec count is zeroed when
                    // that id is this page's shop; for example, an object of 15 on the page for
                    // shop 15 sets all spec rows to 0. A non-numeric object makes Long.valueOf
                    // throw NumberFormatException.
                    shopCarView.refresh();
                    Long delShopId = event.getObj() == null ? null : Long.valueOf(event.getObj().toString());
                    if (delShopId == null) {
                        return;
                    }
                    if (0 == this.shopId - delShopId) {
                        if (null != specsList && specsList.size() > 0) {
                            for (int i = 0; i < specsList.size(); i++) {
                                if (null != specsList.get(i)) {
                                    specsList.get(i).setNumber(0);
                                }
                            }
                            specsAdapter.notifyDataSetChanged();
                        }
                    }
                }

                break;
            // Shows the name of a category that the cart view reports as still required. Events
            // with another object type or an empty name are ignored.
            case CommonEventKey.REQUIRED_CATEGORY_DATA:   //必选分类提示
                Object obj = event.getObj();
                if (obj != null && obj instanceof ShopCategoryBean) {
                    ShopCategoryBean categoryBean = (ShopCategoryBean) obj;
                    if (ValidateUtil.isNotNull(categoryBean.getName())) {
                        showRequiredCategory(categoryBean.getName());
                    }
                }

                break;
            // Quantity changes from the spec pop-up arrive here. Goods with a limit type check the
            // bought count first, just like the cart dialog callbacks in initView.
            case CommonEventKey.MODIFY_SPES_GOODS_NUMBER_DETAIL:   //更新
                if (event.getObj() != null) {
                    ShopCarBean info1 = (ShopCarBean) event.getObj();
                    if (info1.getCanBuyType() != null) {
                        getHasBuyCount(info1, info1.getCanBuyType(), event.getOp());
                    } else {
                        updateGoods(info1, event.getOp());
                    }
                }
                break;
            // Handled the same way as the detail key; the operation comes from the event.
            case CommonEventKey.MODIFY_SPES_GOODS_NUMBER_SHOP:   //更新
                if (event.getObj() != null) {
                    ShopCarBean shopCarBean = (ShopCarBean) event.getObj();
                    if (shopCarBean.getCanBuyType() != null) {
                        getHasBuyCount(shopCarBean, shopCarBean.getCanBuyType(), event.getOp());
                    } else {
                        updateGoods(shopCarBean, event.getOp());
                    }
                }
                break;

        }
    }

    /**
     * Builds a warning whose text places the category name in brackets between two resource
     * strings. The single OK button only dismisses it.
     */
    private void showRequiredCategory(String name) {
        final PromptDialog infoDialog = new PromptDialog(this);
        final PromptButton btnOk = new PromptButton(GetTextUtil.getResText(this, com.eltalin.common.R.string.OK), new PromptButtonListener() {
            @Override
            public void onClick(PromptButton button) {
                infoDialog.dismiss();
            }
        });

        infoDialog.showWarnAlert(GetTextUtil.getResText(R.string.Need_Choice) + "[" + name + "]" + GetTextUtil.getResText(R.string.Choice_Category_Goods_To_Buy), btnOk);
    }

    /**
     * One handler for every ButterKnife-bound click. The add and reduce branches change number
     * first and update both count views. They then build a ShopCarBean from page fields and send
     * it to updateGoods, with operation 1 for add and 2 for reduce, sometimes through
     * getHasBuyCount.
     */
    @OnClick({R.id.img_star, R.id.iv_back, R.id.iv_goods_detail_add, R.id.iv_goods_detail_reduce, R.id.iv_old_goods_detail_add, R.id.iv_old_goods_detail_reduce, R.id.iv_share, R.id.tv_allreview, R.id.tv_goods_detail_select_spec})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.iv_share:
                // The share path depends on the style setting fetched from the server: a style
                // value id of 2 picks the first mini-program page and anything else the second. If
                // the fetch fails, the local sysCommon style check decides instead. Both paths
                // carry shopId and goodsId as query parameters.
                StyleUtils.getStyleSetting(1, 1, new StyleUtils.StyleCallback() {
                    @Override
                    public void onSuccess(StyleSettingBean.DataBean styleSetting) {
                        String uriStr;
                        if (styleSetting.getStyleValueId() != null && styleSetting.getStyleValueId() - 2 == 0) {
                            uriStr = "/pages/index-mt/index-mt" + "?shopId=" + String.valueOf(shopId) + "&goodId=" + String.valueOf(goodsId);
                        } else {
                            uriStr = "/pages/index-new/index-new" + "?shopId=" + String.valueOf(shopId) + "&goodId=" + String.valueOf(goodsId);
                        }
                        //分享
                        shareWexx(uriStr);
                    }

                    @Override
                    public void onFiled(boolean isFailed) {
                        String uriStrs;
                        if (sysCommon.isMeiTuanStyle()) {
                            uriStrs = "/pages/index-mt/index-mt" + "?shopId=" + String.valueOf(shopId) + "&goodId=" + String.valueOf(goodsId);
                        } else {
                            uriStrs = "/pages/index-new/index-new" + "?shopId=" + String.valueOf(shopId) + "&goodId=" + String.valueOf(goodsId);
                        }
                        shareWexx(uriStrs);
                    }
                });
                break;
            case R.id.img_star:
                // The star's current selected state decides whether this click removes or adds the
                // favourite. The state flips only when the server confirms.
                if (imgStar.isSelected()) {
                    getLikeDel();
                } else {
                    getLikeAdd();
                }
                break;
            case R.id.tv_goods_detail_select_spec:  //选择规格
                // When this preference is 1 the spec selector click does nothing.
                if ("1".equals(SharePreferenceMethodUtils.getIsUseHanmeiStyle())) {
                    return;
                }
                try {
                    // Exceptions from building the pop-up are caught and printed, so a bad bean
                    // does not end the page.
                    new ShowSpecsGoodsPopWindowsUtil().showSpec(mSingleGoodsBean, ModSingleGoodActivityV2.this, ll_ll, number, username, categoryId, shopId, 2, sysCommon.getMoneyFlag(ModSingleGoodActivityV2.this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.iv_goods_detail_reduce:
                // Reduce steps down by one, but at or below the minimum purchase it drops straight
                // to 0. For example, with a minimum of 3, number 5 becomes 4 and number 3 becomes
                // 0.
                if (number > 0) {
                    //商品限购信息
                    Integer minBuyCount = mSingleGoodsBean.getInfo().getMinBuyCount();
                    if (minBuyCount != null && minBuyCount > 0 && (number <= minBuyCount)) { //已达到最低起售
                        number = 0;
                    } else {  //数量大于0
                        number--;            //减少
                    }
                    if (0 == number) {
                        tvGoodsDetailAddCarNumber.setVisibility(View.GONE);
                        tvOldGoodsDetailAddCarNumber.setVisibility(View.GONE);
                        ivOldGoodsDetailReduce.setVisibility(View.GONE);
                        ivGoodsDetailReduce.setVisibility(View.GONE);
                    }
                    tvGoodsDetailAddCarNumber.setText(number + "");
                    tvOldGoodsDetailAddCarNumber.setText(number + "");
                    String goodsName = tvGoodsDetailName.getText().toString();
                    Integer stock = 0;
                    if (mSingleGoodsBean.getInfo() != null && mSingleGoodsBean.getInfo().getStock() != null) {
                        stock = mSingleGoodsBean.getInfo().getStock();
                    }
                    // The row uses page fields plus the response stock, which defaults to 0 when
                    // it is missing.
                    ShopCarBean bean = new ShopCarBean(markId, username, shopId, categoryId, goodsId, 0L, shopName, imageUrl, imageUrlB, goodsName, price, 0, number, isPeisong, isDaodian, lat, lng, yunfei, startfree + "", 0L, stock, packetPrice, goodsPacketPrice, 0, 0d, originalPrice, isZhekou,weight);
                    if (mSingleGoodsBean.getInfo() != null && mSingleGoodsBean.getInfo().getCheckStock() != null) {
                        bean.setCheckStock(mSingleGoodsBean.getInfo().getCheckStock());
                    }
                    bean.setCanBuyCount(canBuyCount);
                    bean.setCanBuyTimes(canBuyTimes);
                    bean.setCanBuyType(canBuyType);
                    bean.setMinBuyCount(mSingleGoodsBean.getInfo().getMinBuyCount());
                    bean.setGoodTaxRate(mSingleGoodsBean.getInfo().getGoodTaxRate() != null ? mSingleGoodsBean.getInfo().getGoodTaxRate() : 0D);
                    bean.setIsPointNoDelivery(mSingleGoodsBean.getInfo().getIsPointNoDelivery());
                    if (mSingleGoodsBean.getInfo().getShopInfo() != null && mSingleGoodsBean.getInfo().getShopInfo().getIsSupportMuchShopOrder() != null && mSingleGoodsBean.getInfo().getShopInfo().getIsSupportMuchShopOrder() - 1 == 0) {
                        bean.setSupportMuchShopOrder(true);
                    } else {
                        bean.setSupportMuchShopOrder(false);
                    }
                    // Goods with a limit type that still have a positive count go through
                    // getHasBuyCount. Reaching 0, or having no limit type, writes directly.
                    if (number > 0 && (canBuyType != null && canBuyType != 0)) {
                        //检测 商品是否达到了购买上限
                        getHasBuyCount(bean, canBuyType, 2);
                    } else {
                        updateGoods(bean, 2);
                    }
                }
                break;
            // The Old-layout reduce uses the same minimum rule but writes directly with operation
            // 2, with no limit check, and it does not copy the minimum purchase onto the row.
            case R.id.iv_old_goods_detail_reduce:
                if (number > 0) {
                    //商品限购信息
                    Integer minBuyCount = mSingleGoodsBean.getInfo().getMinBuyCount();
                    if (minBuyCount != null && minBuyCount > 0 && (number <= minBuyCount)) { //已达到最低起售
                        number = 0;
                    } else {  //数量大于0
                        number--;            //减少
                    }
                    if (0 == number) {
                        tvGoodsDetailAddCarNumber.setVisibility(View.GONE);
                        tvOldGoodsDetailAddCarNumber.setVisibility(View.GONE);
                        ivOldGoodsDetailReduce.setVisibility(View.GONE);
                        ivGoodsDetailReduce.setVisibility(View.GONE);
                    }
                    tvGoodsDetailAddCarNumber.setText(number + "");
                    tvOldGoodsDetailAddCarNumber.setText(number + "");
                    String goodsName = tvGoodsDetailName.getText().toString();
                    Integer stock = 0;
                    if (mSingleGoodsBean.getInfo() != null && mSingleGoodsBean.getInfo().getStock() != null) {
                        stock = mSingleGoodsBean.getInfo().getStock();
                    }
                    ShopCarBean bean = new ShopCarBean(markId, username, shopId, categoryId, goodsId, 0L, shopName, imageUrl, imageUrlB, goodsName, price, 0, number, isPeisong, isDaodian, lat, lng, yunfei, startfree + "", 0L, stock, packetPrice, goodsPacketPrice, 0, 0d, originalPrice, isZhekou,weight);
                    bean.setCanBuyCount(canBuyCount);
                    bean.setCanBuyTimes(canBuyTimes);
                    bean.setCanBuyType(canBuyType);
                    bean.setGoodTaxRate(mSingleGoodsBean.getInfo().getGoodTaxRate() != null ? mSingleGoodsBean.getInfo().getGoodTaxRate() : 0D);
                    bean.setIsPointNoDelivery(mSingleGoodsBean.getInfo().getIsPointNoDelivery());
                    if (mSingleGoodsBean.getInfo().getShopInfo() != null && mSingleGoodsBean.getInfo().getShopInfo().getIsSupportMuchShopOrder() != null && mSingleGoodsBean.getInfo().getShopInfo().getIsSupportMuchShopOrder() - 1 == 0) {
                        bean.setSupportMuchShopOrder(true);
                    } else {
                        bean.setSupportMuchShopOrder(false);
                    }
                    if (mSingleGoodsBean.getInfo() != null && mSingleGoodsBean.getInfo().getCheckStock() != null) {
                        bean.setCheckStock(mSingleGoodsBean.getInfo().getCheckStock());
                    }
                    updateGoods(bean, 2);
                }
                break;
            case R.id.iv_goods_detail_add: {
                // Adding is allowed while number is below kucun, or always when checkStock is 0;
                // otherwise a lack-of-stock toast appears. For example, kucun 5 and number 5 with
                // checkStock 1 is refused.
                Integer checkStock = mSingleGoodsBean.getInfo().getCheckStock();
                if ((checkStock != null && checkStock == 0) || number < kucun) {
                    //达到购买上限
                    if (canBuyType != null && canBuyType != 0 && canBuyCount != 0 && number >= canBuyCount) {
                        // At the per-piece limit, a false result from
                        // SysSettingUtils.isOverVersion stops the add with a limit toast.
                        // Otherwise a toast says extra pieces use the original price, and the add
                        // continues.
                        if (!SysSettingUtils.isOverVersion(this, SYS_API_VERSION_CODE.XIAN_GOU_CODE)) {
                            ToastUtil.showToast(this, "此物品限购" + canBuyCount + "个");
                            return;
                        }
                        ToastUtil.showToast(this, "此物品限购" + canBuyCount + "个,超出部分按原价计算");
                    }
                    // Below the minimum purchase, the minimum is added to the current count;
                    // otherwise one is added. For example, with a minimum of 3, number 0 becomes 3
                    // and then 4, while number 1 becomes 4.
                    Integer minBuyCount = mSingleGoodsBean.getInfo().getMinBuyCount();
                    if (minBuyCount == null) {
                        minBuyCount = 0;
                    }
                    if (minBuyCount != null && minBuyCount > 0 && number < minBuyCount) {        //未达到最低起售
                        number += minBuyCount;
                    } else {
                        number++;
                    }
                    tvGoodsDetailAddCarNumber.setVisibility(View.VISIBLE);
                    tvOldGoodsDetailAddCarNumber.setVisibility(View.VISIBLE);
                    ivOldGoodsDetailReduce.setVisibility(View.VISIBLE);
                    ivGoodsDetailReduce.setVisibility(View.VISIBLE);
                    tvGoodsDetailAddCarNumber.setText(number + "");
                    tvOldGoodsDetailAddCarNumber.setText(number + "");
                    String goodsName = tvGoodsDetailName.getText().toString();

                    Integer stock = 0;
                    if (mSingleGoodsBean.getInfo() != null && mSingleGoodsBean.getInfo().getStock() != null) {
                        stock = mSingleGoodsBean.getInfo().getStock();
                    }

                    ShopCarBean bean = new ShopCarBean(markId, username, shopId, categoryId,
                            goodsId, 0L, shopName, imageUrl, imageUrlB, goodsName, price, 0, number, isPeisong, isDaodian, lat, lng, yunfei, startfree + "", 0L, stock, packetPrice, goodsPacketPrice, 0, 0d, originalPrice, isZhekou,weight);
                    bean.setCanBuyCount(canBuyCount);
                    bean.setCanBuyTimes(canBuyTimes);
                    bean.setCanBuyType(canBuyType);
                    bean.setGoodTaxRate(mSingleGoodsBean.getInfo().getGoodTaxRate() != null ? mSingleGoodsBean.getInfo().getGoodTaxRate() : 0D);
                    bean.setIsPointNoDelivery(mSingleGoodsBean.getInfo().getIsPointNoDelivery());
                    if (mSingleGoodsBean.getInfo().getShopInfo() != null && mSingleGoodsBean.getInfo().getShopInfo().getIsSupportMuchShopOrder() != null && mSingleGoodsBean.getInfo().getShopInfo().getIsSupportMuchShopOrder() - 1 == 0) {
                        bean.setSupportMuchShopOrder(true);
                    } else {
                        bean.setSupportMuchShopOrder(false);
                    }
                    if (mSingleGoodsBean.getInfo() != null && mSingleGoodsBean.getInfo().getCheckStock() != null) {
                        bean.setCheckStock(mSingleGoodsBean.getInfo().getCheckStock());
                    }
                    // The add animation starts from the add button using the response's image
                    // before the cart row is written.
                    shopCarView.showAddShopCarAnim(this, ivGoodsDetailAdd, mSingleGoodsBean.getInfo().getImageUrl());
                    // Only goods with a non-zero limit type wait for the bought count before the
                    // write.
                    if (canBuyType != null && canBuyType != 0) {
                        //检测 商品是否达到了购买上限
                        getHasBuyCount(bean, canBuyType, 1);
                    } else {
                        updateGoods(bean, 1);
                    }
                } else {
                    ToastUtil.showToast(this, com.eltalin.common.R.string.Lack_of_stock);
                    return;
                }
                break;
            }
            // The Old-layout add has no minimum-purchase handling and always stops at the piece
            // limit. Its row carries stock 0, and it always calls getHasBuyCount, where a null or
            // 0 limit type gives a limit count of -1.
            case R.id.iv_old_goods_detail_add: {
                Integer checkStock = mSingleGoodsBean.getInfo().getCheckStock();
                if ((checkStock != null && checkStock == 0) || number < kucun) {
                    //达到购买上限
                    if (canBuyType != null && canBuyType != 0 && canBuyCount != 0 && number >= canBuyCount) {
                        ToastUtil.showToast(this, "此物品限购" + canBuyCount + "个");
                        return;
                    }
                    number++;
                    tvGoodsDetailAddCarNumber.setVisibility(View.VISIBLE);
                    tvOldGoodsDetailAddCarNumber.setVisibility(View.VISIBLE);
                    ivOldGoodsDetailReduce.setVisibility(View.VISIBLE);
                    ivGoodsDetailReduce.setVisibility(View.VISIBLE);
                    tvGoodsDetailAddCarNumber.setText(number + "");
                    tvOldGoodsDetailAddCarNumber.setText(number + "");
                    String goodsName = tvGoodsDetailName.getText().toString();
                    ShopCarBean bean = new ShopCarBean(markId, username, shopId, categoryId,
                            goodsId, 0L, shopName, imageUrl, imageUrlB, goodsName, price, 0, number, isPeisong, isDaodian, lat, lng, yunfei, startfree + "", 0L, 0, packetPrice, goodsPacketPrice, 0, 0d, originalPrice, isZhekou,weight);
                    bean.setCanBuyCount(canBuyCount);
                    bean.setCanBuyTimes(canBuyTimes);
                    bean.setCanBuyType(canBuyType);
                    bean.setGoodTaxRate(mSingleGoodsBean.getInfo().getGoodTaxRate() != null ? mSingleGoodsBean.getInfo().getGoodTaxRate() : 0D);
                    bean.setIsPointNoDelivery(mSingleGoodsBean.getInfo().getIsPointNoDelivery());
                    if (mSingleGoodsBean.getInfo().getShopInfo() != null && mSingleGoodsBean.getInfo().getShopInfo().getIsSupportMuchShopOrder() != null && mSingleGoodsBean.getInfo().getShopInfo().getIsSupportMuchShopOrder() - 1 == 0) {
                        bean.setSupportMuchShopOrder(true);
                    } else {
                        bean.setSupportMuchShopOrder(false);
                    }
                    bean.setCheckStock(mSingleGoodsBean.getInfo().getCheckStock());
                    bean.setCheckStock(mSingleGoodsBean.getInfo().getCheckStock());
                    getHasBuyCount(bean, canBuyType, 1);
                } else {
                    ToastUtil.showToast(this, com.eltalin.common.R.string.Lack_of_stock);
                    return;
                }
                break;
            }
            case R.id.tv_allreview:         //全部评价
                // Opens the full review list for this goods id.
                EgglaStartActivityUtil.gotoGoodsReviews(this, goodsId + "");
                break;
        }
    }


    /**
     * Intent keys read by initView, so callers must use these same constants. D_REQUIRED_CATEGORY
     * is read as a parcelable list, and the value of D_LNG is LNG in upper case.
     */
    public class EXTRA_CODE {
        public static final String I_MARK_ID = "markId";
        public static final String L_CATEGORY_ID = "categoryId";
        public static final String L_GOODS_ID = "goodsId";
        public static final String S_YUNFEI = "yunfei";
        public static final String D_SHOP_YUNFEI = "shopYunfei";
        public static final String D_START_FREE = "startfree";
        public static final String B_IS_GROUP = "isGroup";
        public static final String S_SHOP_NAME = "shopName";
        public static final String S_IMAGE_URL = "imageUrl";
        public static final String S_IMAGE_URL_B = "imageUrlB";
        public static final String I_IS_PEISONG = "isPeiSong";
        public static final String I_IS_DAODAIN = "isDaoDian";
        public static final String D_PACKET_PRICE = "packetPrice";
        public static final String D_FIXED_COST = "fixedCost";
        public static final String D_WITHIN_DISTANCE = "withinDistance";
        public static final String D_ONE_KM_COST = "oneKmCost";
        public static final String L_SHOP_ID = "shopId";
        public static final String S_TYPE = "type";

        public static final String I_IS_APPOINTMENT = "isAppointment";
        public static final String I_APPOINT_AFTER_DATE = "appointAfterDate";
        public static final String S_APPOINT_AFTER_TIME = "appointAfterTime";
        public static final String L_EXPECT_DELIVERY_TIME = "expectDeliveryTime";
        public static final String L_AGENT_ID = "agentId";
        public static final String D_FREE_YUNFEI = "freeYunFei";
        public static final String D_FREE_YUNFEI_MONEY = "freeYunFeiMoney";



        public static final String I_NUMBER = "number";
        public static final String D_LAT = "lat";
        public static final String D_LNG = "LNG";

        public static final String D_GOODS_PACKET_PRICE = "goodsPacketPrice";

        public static final String D_REQUIRED_CATEGORY = "requiredCategory";

        public static final String I_HAS_ORDER = "hasOrder";//当前商家支不支持下单  0不支持   1 支持
        public static final String D_DISTANCE_PRICE = "distancePrice";

    }

    //已购买次数
    private void getHasBuyCount(ShopCarBean bean, Integer buyType, int operation) {
        //1 每次限购  2 永久限购
        int buyTypeInt = 0;
        // Only limit type 2 asks the server for the lifetime count, sending 1; every other type
        // sends 0.
        if (buyType != null && buyType == 2) {
            buyTypeInt = 1;     //永久限购
        }
        // updateGoods runs whatever the outcome. After a network failure, a status other than 1 or
        // a parse error, the row keeps the limit count it already had.
        ApiOrderActions.getGoodsHasBuyCount("" + bean.getGoodsId(), "" + buyTypeInt, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                //请求网络成功
                DebugUtils.print("商品已购买数量:  " + responseInfo.result.toString());
                // If the info's text is not a plain integer, Integer.valueOf throws and the catch
                // leaves the limit count unchanged.
                try {
                    HasBuyCountBean hasBuyCountBean = new Gson().fromJson(responseInfo.result, HasBuyCountBean.class);
                    if (1 == hasBuyCountBean.getStatus() && hasBuyCountBean.getInfo() != null) {
                        if (buyType != null && buyType != 0) {
                            // Compared against this page's canBuyTimes. For example, with
                            // canBuyTimes 2 and 2 already bought, the limit count becomes 0 and a
                            // toast is shown. With 1 bought, the limit count becomes canBuyCount.
                            // canBuyTimes 0 sets no limit on times.
                            if (canBuyTimes != null && canBuyTimes > 0 && Integer.valueOf(hasBuyCountBean.getInfo().toString()) >= canBuyTimes) {
                                ToastUtil.showToast(ModSingleGoodActivityV2.this, com.eltalin.common.R.string.Restricted_purchases_reached);   //限购数量达到
                                bean.setLimitCount(0);
                            } else {
                                // A piece count of 0 sets no piece limit.
                                bean.setLimitCount(canBuyCount != null && canBuyCount != 0 ? canBuyCount : -1);
                            }

                        } else {
                            // A null or 0 limit type means no limit, which is stored as -1.
                            bean.setLimitCount(-1);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                updateGoods(bean, operation);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                //请求网络失败
                updateGoods(bean, operation);
            }
        });
    }

    /**
     * Shares the WeChat mini-program page at path to a chat session, titled with the shop name;
     * the mini-program user name comes from a string resource. With an imageUrl, returnBitMap
     * downloads the thumbnail and sends the message on a background thread. Otherwise the launcher
     * icon, scaled to 120 by 150, is used and the request is sent here.
     */
    private void shareWexx(String path) {
        String userName = getResources().getString(com.eltalin.common.R.string.wxapp_id);
        WXMiniProgramObject miniProgram = new WXMiniProgramObject();
        miniProgram.webpageUrl = "http://www.shopapp.example"; // 兼容低版本的网页链接
        miniProgram.miniprogramType = 0;//（0：正式版；1：测试版；2：体验版）
        miniProgram.userName = userName;     // 小程序原始id
        miniProgram.path = path;            //小程序页面路径；
        WXMediaMessage msg = new WXMediaMessage(miniProgram);
        msg.title = shopName;           // 小程序消息title
        msg.description = "小程序消息Desc";   // 小程序消息desc
        if (!TextUtils.isEmpty(imageUrl)) {                     // 小程序消息封面图片
            returnBitMap(imageUrl, msg);
        } else {
            Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher);
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 120, 150, true);
            // The full-size bitmap is recycled once the scaled copy exists.
            bmp.recycle();
            msg.thumbData = Util.bmpToByteArray(thumbBmp, true);  // 设置缩略图
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = "";
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;  // 目前支持会话
            // A new API instance is created for each share, using the app id from wxConfig.
            IWXAPI api = WXAPIFactory.createWXAPI(mContext, wxConfig.getWxAppId(mContext), true);
            api.sendReq(req);
        }

    }


    /**
     * 下载封面图片后发送小程序分享
     */
    public void returnBitMap(final String url, final WXMediaMessage msg) {
        // The one-element array lets the anonymous Runnable assign the bitmap, since captured
        // locals must be effectively final.
        final Bitmap[] bitmap = {null};
        // Network I/O runs on a new thread because Android forbids it on the main thread. A
        // malformed URL, a failed download or an image that cannot be decoded ends the thread
        // without sharing; only a decoded image leads to a send.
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
                    try {
                        bitmap[0] = BitmapFactory.decodeStream(is);
                    } finally {
                        // The stream is closed even when decoding throws, before the null check
                        // below.
                        is.close();
                    }
                    if (bitmap[0] == null) {
                        return;
                    }

                    // The thumbnail is scaled to 200 by 200, unlike the 120 by 150 fallback in
                    // shareWexx.
                    Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap[0], 200, 200, true);
                    bitmap[0].recycle();
                    msg.thumbData = Util.bmpToByteArray(thumbBmp, true);  // 设置缩略图
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = "";
                    req.message = msg;
                    req.scene = SendMessageToWX.Req.WXSceneSession;  // 目前支持会话
                    IWXAPI api = WXAPIFactory.createWXAPI(mContext, wxConfig.getWxAppId(mContext), true);
                    api.sendReq(req);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // The connection is released on every path after it was opened, including
                    // IOException.
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }).start();

    }
}
