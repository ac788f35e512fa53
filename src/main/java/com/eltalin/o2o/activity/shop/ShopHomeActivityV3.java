/*
 * Shows one shop's storefront: header details, a category list beside a sectioned goods list, and
 * a cart bar whose totals come from a local cart database. onCreate reads intent extras, builds
 * the views and calls getShopInfo. That callback fills the shop fields and then calls initData
 * (adapters and listeners), getCategoryList (goods, then showGoodsList and showShopCarData) and
 * getSettings. Cart changes from the goods adapter, the cart popup and the spec dialog all go
 * through updateGoods, which saves the row, recomputes totals and posts an EventBus key-51 event.
 * Dragging either list moves the goods panel's top margin and fades the header, and a window-level
 * overlay animates added items toward the cart.
 */
package com.eltalin.o2o.activity.shop;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.amap.api.location.AMapLocation;
import com.amap.api.navi.model.NaviLatLng;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.common.TouchDelegate.ListParentOnTouchListener;
import com.common.TouchDelegate.Tools;
import com.common.TouchDelegate.TouchDelegate;
import com.common.picker.DateTimePicker;
import com.common.sys.sysCommon;
import com.common.utils.JYMathDoubleUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.eltalin.baidushenghuo.adapter.ShopCarLittleAdapter;
import com.eltalin.baidushenghuo.adapter.ShopSpecsTypeAdapter;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.appConfig.MyApplication;
import com.eltalin.baidushenghuo.bean.AddressListBean;
import com.eltalin.baidushenghuo.bean.GameRuleBean;
import com.eltalin.baidushenghuo.bean.GoodsBean;
import com.eltalin.baidushenghuo.bean.HasBuyCountBean;
import com.eltalin.baidushenghuo.bean.SettingsBean;
import com.eltalin.baidushenghuo.bean.ShopInfoBean;
import com.eltalin.baidushenghuo.bean.ShopSpecsTypeBean;
import com.eltalin.baidushenghuo.bean.ShopInfoBean.InfoBean.ShopTypeBean;
import com.eltalin.baidushenghuo.bean.SingleGoodsBean;
import com.eltalin.baidushenghuo.bean.guigeBean.ZYGoodsAttrVOListData;
import com.eltalin.baidushenghuo.dialog.ShopSpecificationsAttributeDialog;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.o2o.shopCar.onCallBackListener;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.DistributionUtils;
import com.eltalin.baidushenghuo.utils.DoubleUtil;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import de.hdodenhof.circleimageview.CircleImageView;
import com.eltalin.baidushenghuo.views.PinnedHeaderListView;
import com.eltalin.common.base.BaseActivity;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.o2o.activity.order.OrderSureActivityV2;
import com.eltalin.o2o.adapter.GoodsAdapterV2;
import com.eltalin.o2o.utils.LoginUtils;
import com.eltalin.o2o.utils.MeUtils;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the click listener for the backdrop, address row, submit button, appointment row and
 * clear row. The cart icon is also pointed here in initView, but setOnclick later replaces that
 * listener with its own toggle.
 */
public class ShopHomeActivityV3 extends BaseActivity implements View.OnClickListener {

    /**
     * Cleared by a category tap so that the next onScroll of the goods list skips its own
     * highlighting and only sets this back to true. Without it, the programmatic jump would
     * immediately repaint the category highlight from the scroll position.
     */
    private boolean isScroll = true;
    private TextView defaultText;

    private LinearLayout ll_choose_address;

    /**
     * Compared against 1 throughout (1 = delivery shop). The intent value is overwritten by the
     * shop-info response.
     */
    private int isPeisong = 0;//是否有配送商品
    private int isDaodian = 0;//是否有到店消费商品

    /**
     * Taken from the intent with a default of 0. getCategoryList and getShopSpecsTypeList send no
     * request when it is null or not positive.
     */
    private Long shopId;
    private String shopName = "";
    /**
     * Passed to the goods adapter as the multilingual shop name. It is set from the shop-info
     * response, which runs before initData builds the adapter.
     */
    private String shopNameLang = "";

    private String affiche = "";
    private String descs = "";
    private String imageUrl = "";
    private String username = "";
    private TextView tv_shopname;
    private TextView tv_shop_descs;
    private TextView tv_address;
    private TextView tv_ps;
    private TextView tv_peisong;
    private TextView tv_daodian;
    private TextView tv_nopeisong;
    private TextView tv_descs;
    private TextView tv_submit;

    private PinnedHeaderListView lv_goods;
    private ListView lv_category;

    private CircleImageView rIv_head;
    private GoodsAdapterV2 goodsAdapter;
    private TextView shoppingPrise;
    private TextView price_yunsong;
    private TextView num_yunsong;
    private TextView shoppingNum;
    private View bg_layout;



    private FrameLayout cardLayout;
    private LinearLayout cardShopLayout;

    private LinearLayout ll_shopcar;//购物车
    private LinearLayout ll_goods;


    private LinearLayout ll_appointment_time;
    private TextView tv_appointment_time;
    private LinearLayout ll_clear;


    private String type = "";
    /**
     * Written only by isOverRange(), and only when the shop and user coordinate strings are all
     * non-empty. Otherwise it keeps its last value.
     */
    private boolean isOverRange = false;
    /**
     * Recomputed on every showShopCarData call. The submit button's click does nothing while it is
     * false.
     */
    private boolean isArriveDeliveryPrice = false;//是否达到配送标准。false：没有达到，true：达到

    private ImageView shopping_cart;//购物车图片
    private AMapLocation myAMapLocation;


    private FrameLayout animation_viewGroup;  //动画容器
    /**
     * The same LayoutParams instance that ll_goods uses. The touch delegate changes its topMargin
     * and re-applies it, so its topMargin acts as the current drag offset of the goods panel.
     */
    private RelativeLayout.LayoutParams mListsParams;




    /**
     * Strings, "0" until shop info arrives. They are then set by appending "" to the server
     * values, and are parsed back with JYMathDoubleUtils.str2Double wherever a number is needed.
     */
    private String shoplng = "0";
    private String shoplat = "0";

    private String deliveryId = "";//送货地址编号
    private String name;//送货地址
    private String phone;//送货地址

    /**
     * Number of cart-fly animations currently running: incremented in onAnimationStart and
     * decremented in onAnimationEnd. When it returns to 0, the overlay is cleared through
     * myHandler.
     */
    private int number = 0;

    /**
     * True while the animation overlay is due to be emptied. doAnim removes the old views first
     * when it is set, and the handler and onLowMemory reset it after clearing.
     */
    private boolean isClean = false;

    private List<String> categoryList = new ArrayList<>();
    private ArrayAdapter categoryAdapter;

    private List<GoodsBean.DataBean> goodsList = new ArrayList<>();


    private LinearLayout ll_top;
    private LinearLayout ll_empty;
    private LinearLayout ll_loading;
    private RelativeLayout rl_top;




    private ListView lv_shop_car;
    private ShopCarLittleAdapter shopCarLittleAdapter;
    private TextView tv_view;//清空购物车
    private LinearLayout ll_tableware;
    private TextView tv_tableware;
    /**
     * Backing list of the cart popup adapter. It is cleared and refilled in place by
     * showShopCarData so the adapter only needs notifyDataSetChanged.
     */
    private List<ShopCarBean> shopCarDBList = new ArrayList<ShopCarBean>();
    /**
     * Cart rows keyed "goodsId,specsId", rebuilt on every showShopCarData. Used to copy quantities
     * and markIds back into the goods list.
     */
    private HashMap<String, ShopCarBean> dbGoodsMap = new HashMap<String, ShopCarBean>();
    /**
     * Spec-selection rows (type 2) keyed "shopId,categoryId". Filled from the database in
     * showDBShopSpecsList and updated by CHOOSE_SHOP_TYPE events.
     */
    private HashMap<String, ShopCarBean> dbSpecsMap = new HashMap<>();
    /**
     * count, sum and tablewarePrice are reset to zero and summed again from the database on each
     * showShopCarData call, never adjusted incrementally.
     */
    private int count = 0;
    private double sum = 0;
    private double tablewarePrice = 0;//餐盒费合计
    private SharePreferenceUtils sharePreferenceUtils;

    /**
     * Delivery fee as text. It starts as the server value and is replaced with distancePrice when
     * the stored delivery price type is "3" and that price is positive. It is copied into every
     * cart row and passed on to the order page.
     */
    private String yunfei = "";
    /**
     * Minimum order amount. Delivery shops can submit only when the cart sum is at least this
     * value.
     */
    private Double startfree = 0.0;
    private int isWork = 1;
    private double packetPrice = 0;//餐盒费
    private int hasOrder = 1;

    private Integer hasCanJu = 0;
    private Double canJuPrice = 0.0;
    private Integer isAppointment = 0;
    private Integer appointAfterDate = 0;
    private String appointAfterTime = "";
    private String appointment_time;
    private Double freeYunFei = 0.0;
    private Double freeYunFeiMoney = 0.0;
    private Double fixedCost = 0.0;
    private Double withinDistance = 0.0;
    private Double oneKmCost = 0.0;
    private Double distancePrice = 0.0;
    private Long expectDeliveryTime = 0L;
    private String schoolName = "";
    private Long agentId = 0L;


    private Long schoolId;

    private ListView lv_specs_type;//商品属性分类
    private List<ShopSpecsTypeBean.DataBean> shopSpecsTypeList = new ArrayList<>();
    private ShopSpecsTypeAdapter shopSpecsTypeAdapter;
    private int shopTypeListHeight = 0;
    /**
     * Index into shopSpecsTypeList of the spec category being edited. At -1 the CHOOSE_SHOP_TYPE
     * event updates neither the list nor the database.
     */
    private int shopTypeClickPosition = -1;//选择的列表位置

    /**
     * The three weight-pricing values are copied unchanged, null included, from the shop-info
     * response into each cart row built by updateGoods.
     */
    private String fixedWeightCost;//固定重量价格，单位元
    private String withinWeight;//固定重量
    private String oneKgWeightCost;//超出固定重量后，每公斤增加价格


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_home_v3);
        // Registration here pairs with unregister in onDestroy. While registered,
        // onEventMainThread receives cart, login, address and spec events.
        EventBus.getDefault().register(this);
        // Missing extras fall back to the given defaults. Any exception while reading them is
        // swallowed, leaving the field initialisers in place.
        try {
            isPeisong = getIntent().getIntExtra("isPeiSong", 0);
            isDaodian = getIntent().getIntExtra("isDaoDian", 0);
            shopId = getIntent().getLongExtra("shopId", 0L);
            shopName = getIntent().getStringExtra("shopName");
            distancePrice = getIntent().getDoubleExtra("distancePrice", 0.0);
            withinDistance = getIntent().getDoubleExtra("withinDistance", 0.0);

        } catch (Exception ex) {

        }
        sharePreferenceUtils = new SharePreferenceUtils(this);
        username = SharePreferenceMethodUtils.getShareUserName();


        // schoolId stays null when no school has been selected. It is passed to the goods adapter
        // and so can reach cart rows as null.
        String userSchoolId = sharePreferenceUtils.getString("userSelectedschoolId", "");
        if (!TextUtils.isEmpty(userSchoolId)) {
            schoolId = Long.parseLong(userSchoolId);
        }
        // initView must run first because the getShopInfo callback writes straight into the views
        // it looks up.
        initView();
        getShopInfo();
    }


    @Override
    public void initView() {

        // Created before the views are looked up. The overlay sits on the window's decor view, so
        // the fly-to-cart images draw above the whole layout.
        animation_viewGroup = createAnimLayout();
        tv_shop_descs = (TextView) findViewById(R.id.tv_shop_descs);
        tv_tableware = (TextView) findViewById(R.id.tv_tableware);
        shoppingPrise = (TextView) findViewById(R.id.shoppingPrise);
        price_yunsong = (TextView) findViewById(R.id.price_yunsong);
        num_yunsong = (TextView) findViewById(R.id.num_yunsong);
        shoppingNum = (TextView) findViewById(R.id.shoppingNum);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_view = (TextView) findViewById(R.id.tv_view);

        tv_shopname = (TextView) findViewById(R.id.tv_shopname);
        tv_ps = (TextView) findViewById(R.id.tv_ps);

        tv_daodian = (TextView) findViewById(R.id.tv_daodian);
        tv_peisong = (TextView) findViewById(R.id.tv_peisong);

        tv_descs = (TextView) findViewById(R.id.tv_descs);
        rIv_head = (CircleImageView) findViewById(R.id.rIv_head);

        lv_category = (ListView) findViewById(R.id.lv_category);
        lv_goods = (PinnedHeaderListView) findViewById(R.id.lv_goods);

        shopping_cart = (ImageView) findViewById(R.id.shopping_cart);
        //初始化默认提示
        defaultText = (TextView) findViewById(R.id.defaultText);
        //配送地址
        tv_address = (TextView) findViewById(R.id.tv_address);

        tv_nopeisong = (TextView) findViewById(R.id.tv_nopeisong);
        ll_shopcar = (LinearLayout) findViewById(R.id.ll_shopcar);
        ll_goods = (LinearLayout) findViewById(R.id.ll_goods);
        ll_tableware = (LinearLayout) findViewById(R.id.ll_tableware);
        rl_top = (RelativeLayout) findViewById(R.id.rl_top);
        ll_top = (LinearLayout) findViewById(R.id.ll_top);
        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
        ll_loading = (LinearLayout) findViewById(R.id.ll_loading);

        lv_shop_car = findViewById(R.id.lv_shop_car);
        cardLayout = findViewById(R.id.cardLayout);
        cardShopLayout = findViewById(R.id.cardShopLayout);
        ll_choose_address = findViewById(R.id.ll_choose_address);
        ll_clear = findViewById(R.id.ll_clear);
        ll_appointment_time = (LinearLayout) findViewById(R.id.ll_appointment_time);
        tv_appointment_time = (TextView) findViewById(R.id.tv_appointment_time);

        lv_specs_type = findViewById(R.id.lv_specs_type);


        bg_layout = findViewById(R.id.bg_layout);
        bg_layout.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        ll_choose_address.setOnClickListener(this);
        // This listener is replaced by setOnclick at the end of initView, so cart-icon taps toggle
        // the popup instead of reaching onClick.
        shopping_cart.setOnClickListener(this);
        ll_appointment_time.setOnClickListener(this);
        ll_clear.setOnClickListener(this);
        // Resets the cart counter before any data has loaded. showShopCarData sets it properly
        // later.
        count = 0;
        // Keeps a reference to ll_goods' own params for the drag logic in mDelegate.
        mListsParams = (RelativeLayout.LayoutParams) ll_goods.getLayoutParams();

        setOnclick();
    }

    /**
     * 获取店铺的基本信息
     */
    private void getShopInfo() {
        // In onSuccess, the calls to initData, getCategoryList and getSettings run after a good
        // status, after a bad status, and after a parsing exception. onFailure calls initData and
        // getCategoryList only, so hasOrder keeps its default there.
        ApiHomeActions.getShopInfo(shopId + "", new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    DebugUtils.print("获取店铺的基本信息" + responseInfo.result.toString());
                    ShopInfoBean shopInfoBean = new Gson().fromJson(responseInfo.result.toString(), ShopInfoBean.class);
                    if (1 == shopInfoBean.getStatus()) {
                        if (shopInfoBean.getInfo() != null) {
                            // Each value below is copied only when the server sends it, so the
                            // intent values or field defaults survive a null.
                            if (shopInfoBean.getInfo().getIsDaoDian() != null) {
                                isDaodian = shopInfoBean.getInfo().getIsDaoDian();
                            }
                            if (shopInfoBean.getInfo().getIsPeiSong() != null) {
                                isPeisong = shopInfoBean.getInfo().getIsPeiSong();

                            }
                            if (shopInfoBean.getInfo().getShopName() != null) {
                                shopName = shopInfoBean.getInfo().getShopName();
                            }
                            if (shopInfoBean.getInfo().getStartFree() != null) {
                                startfree = shopInfoBean.getInfo().getStartFree();
                            }
                            if (shopInfoBean.getInfo().getHasCanJu() != null) {
                                hasCanJu = shopInfoBean.getInfo().getHasCanJu();
                            }
                            if (shopInfoBean.getInfo().getCanJuPrice() != null) {
                                canJuPrice = shopInfoBean.getInfo().getCanJuPrice();
                            }
                            if (shopInfoBean.getInfo().getFreeYunFei() != null) {
                                freeYunFei = shopInfoBean.getInfo().getFreeYunFei();
                            }
                            if (shopInfoBean.getInfo().getFreeYunFeiMoney() != null) {
                                freeYunFeiMoney = shopInfoBean.getInfo().getFreeYunFeiMoney();
                            }

                            // Copied without null checks. They go unchanged into every cart row
                            // saved by updateGoods.
                            fixedWeightCost = shopInfoBean.getInfo().getFixedWeightCost();
                            withinWeight = shopInfoBean.getInfo().getWithinWeight();
                            oneKgWeightCost = shopInfoBean.getInfo().getOneKgWeightCost();

                            agentId = shopInfoBean.getInfo().getAgentId();
                            // Any stored language other than "cn" reads the notice and description
                            // from their language JSON through LanguageUtils. "cn" or an empty
                            // value uses the plain fields.
                            String sameLanguage = sharePreferenceUtils.getString("sameLanguage", "cn");

                            shopNameLang = shopInfoBean.getInfo().getShopNameLang();
                            // shopName is assigned again here without a null check, so a null
                            // server name replaces whatever the guarded copy above kept.
                            shopName = shopInfoBean.getInfo().getShopName();
                            if (!TextUtils.isEmpty(sameLanguage) && !sameLanguage.equals("cn")) {
                                affiche = LanguageUtils.getGsonString(shopInfoBean.getInfo().getAfficheLang(), mContext);
                                tv_shop_descs.setText(LanguageUtils.getGsonString(shopInfoBean.getInfo().getDescsLang(), mContext));
                            } else {
                                affiche = shopInfoBean.getInfo().getAffiche();
                                tv_shop_descs.setText(shopInfoBean.getInfo().getDescs());
                            }

                            tv_shopname.setText(shopName);
                            imageUrl = shopInfoBean.getInfo().getImageUrl();


                            yunfei = shopInfoBean.getInfo().getYunfei() + "";


                            isWork = shopInfoBean.getInfo().getIsWork();

                            packetPrice = shopInfoBean.getInfo().getPacketPrice();

                            fixedCost = shopInfoBean.getInfo().getFixedCost();
                            // The distance from the intent is replaced only by a positive server
                            // value. A null or zero server value keeps the intent's number.
                            if (shopInfoBean.getInfo().getWithinDistance() != null && shopInfoBean.getInfo().getWithinDistance() > 0) {
                                withinDistance = shopInfoBean.getInfo().getWithinDistance();
                            }
                            oneKmCost = shopInfoBean.getInfo().getOneKmCost();
                            expectDeliveryTime = shopInfoBean.getInfo().getExpectDeliveryTime();


                            // Stores the open/closed flag in shared preferences under
                            // "useriswork". The goods click handler writes it again before opening
                            // a detail page.
                            sharePreferenceUtils.putInt("useriswork", isWork);
                            Glide.with(ShopHomeActivityV3.this).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .error(R.drawable.icon_no_pic).into(rIv_head);
                            tv_descs.setText(getResources().getString(com.eltalin.common.R.string.Notice) + affiche);

                            // Read again without a null check. The branch below uses the server
                            // value rather than the guarded copy.
                            isPeisong = shopInfoBean.getInfo().getIsPeiSong();
                            // True exactly when isPeisong is 1.
                            if ((1 - isPeisong) == 0) {  //配送
                                String shopDeliveryPriceType = SharePreferenceMethodUtils.getShopDeliveryPriceType();
                                // Builds the fee label. If freeYunFeiMoney is -1 it shows free
                                // delivery. With price type "3" it shows the intent's
                                // distancePrice, or free delivery if that price is 0. Otherwise it
                                // shows yunfei minus the discount when yunfei is at least the
                                // discount. Example: yunfei 5 and freeYunFeiMoney 2 give 5 ≥ 2, so
                                // the label shows sub(5, 2) = 3, while the yunfei field keeps the
                                // undiscounted 5.
                                if (shopInfoBean.getInfo().getFreeYunFei() != null && shopInfoBean.getInfo().getFreeYunFeiMoney() != null) {
                                    if (shopInfoBean.getInfo().getFreeYunFeiMoney() == -1) {
                                        tv_ps.setText(startfree + getResources().getString(com.eltalin.common.R.string.charging_fee) + "/" + getResources().getString(com.eltalin.common.R.string.Free_distribution));
                                    } else {
                                        if (!TextUtils.isEmpty(shopDeliveryPriceType) && shopDeliveryPriceType.equals("3")) {
                                            if (distancePrice != null && distancePrice > 0) {
                                                yunfei = "" + String.valueOf(distancePrice);
                                                tv_ps.setText(startfree + getResources().getString(com.eltalin.common.R.string.charging_fee) + "/" + getResources().getString(com.eltalin.common.R.string.Delivery_Fee) + getResources().getString(com.eltalin.common.R.string.currency) + yunfei);
                                            } else {
                                                tv_ps.setText(startfree + getResources().getString(com.eltalin.common.R.string.charging_fee) + "/" + getResources().getString(com.eltalin.common.R.string.Free_distribution));
                                            }
                                        } else {
                                            if (shopInfoBean.getInfo().getYunfei() >=
                                                    shopInfoBean.getInfo().getFreeYunFeiMoney()) {
                                                Double freeYunFeiMoney = JYMathDoubleUtils.sub(shopInfoBean.getInfo().getYunfei(),
                                                        shopInfoBean.getInfo().getFreeYunFeiMoney());
                                                tv_ps.setText(startfree + getResources().getString(com.eltalin.common.R.string.charging_fee) + "/" + getResources().getString(com.eltalin.common.R.string.Delivery_Fee) + getResources().getString(com.eltalin.common.R.string.currency) + freeYunFeiMoney);
                                            } else {
                                                yunfei = "" + shopInfoBean.getInfo().getYunfei();
                                                tv_ps.setText(startfree + getResources().getString(com.eltalin.common.R.string.charging_fee) + "/" + getResources().getString(com.eltalin.common.R.string.Delivery_Fee) + getResources().getString(com.eltalin.common.R.string.currency) + yunfei);
                                            }
                                        }
                                    }


                                } else {
                                    // If either free-fee field is null, the label shows the fee
                                    // text set from getYunfei above.
                                    tv_ps.setText(startfree + getResources().getString(com.eltalin.common.R.string.charging_fee) + "/" + getResources().getString(com.eltalin.common.R.string.Delivery_Fee) + getResources().getString(com.eltalin.common.R.string.currency) + yunfei);
                                }
                            } else {
                                // Non-delivery shops hide both the fee label and the address
                                // chooser.
                                tv_ps.setVisibility(View.GONE);
                                ll_choose_address.setVisibility(View.GONE);
                            }

                            // Kept as strings for later parsing. initData reads them to build the
                            // goods adapter.
                            shoplat = shopInfoBean.getInfo().getLat() + "";
                            shoplng = shopInfoBean.getInfo().getLng() + "";


                            // Open shops (isWork 1) check the distance to the user's chosen point
                            // from preferences. Closed shops show the off-work notice in the same
                            // view that the range check uses.
                            if (isWork == 1) {  //店员营业时间内
                                String userSelectedLat = sharePreferenceUtils
                                        .getString("userSelectedLat", "");
                                String userSelectedLng = sharePreferenceUtils
                                        .getString("userSelectedLng", "");
                                isOverRange(userSelectedLat, userSelectedLng);
                                tv_nopeisong.setVisibility(View.GONE);

                            } else {  //休息

                                tv_nopeisong.setText(com.eltalin.common.R.string.Already_off_work);
                                tv_nopeisong.setVisibility(View.VISIBLE);

                            }
                        }
                    } else {
                        // A non-1 status only shows the server's error. The calls below still
                        // build the page with the defaults.
                        ToastUtil.showToast(ShopHomeActivityV3.this, shopInfoBean.getError());
                    }
                    // These run only after the shop fields above are set, so the goods adapter and
                    // cart rows get the shop's fee, coordinates and flags.
                    initData();
                    getCategoryList();
                    getSettings();

                } catch (Exception ex) {
                    ex.printStackTrace();
                    initData();
                    getCategoryList();
                    getSettings();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(ShopHomeActivityV3.this, getResources().getString(com.eltalin.common.R.string.Network_connection_error));
                initData();
                getCategoryList();
            }
        });

    }

    /**
     * 是否超出范围
     */
    private void isOverRange(String userSelectedLat, String userSelectedLng) {
        // Shops without delivery are never range-checked, so isOverRange stays false for them.
        if (isPeisong == 0) {
            return;
        }
        // All four coordinate strings must be non-empty. If any is empty, neither the notice nor
        // the isOverRange field changes.
        if (!TextUtils.isEmpty(shoplng) && !TextUtils.isEmpty(shoplat)
                && !TextUtils.isEmpty(userSelectedLat) && !TextUtils.isEmpty(userSelectedLng)) {
            NaviLatLng start = new NaviLatLng(JYMathDoubleUtils.str2Double(userSelectedLat),
                    JYMathDoubleUtils.str2Double(userSelectedLng));
            NaviLatLng end = new NaviLatLng(JYMathDoubleUtils.str2Double(shoplat),
                    JYMathDoubleUtils.str2Double(shoplng));
            // The distance from the user's point to the shop is rounded by
            // DoubleUtil.changeDouble1 and compared with the configured range. The test is
            // strictly greater, so a distance equal to the range counts as deliverable.
            Integer DeliveryRange = SharePreferenceMethodUtils.getDeliveryRange();
            if (DoubleUtil.changeDouble1(DistributionUtils.getDistance(start, end))
                    > DeliveryRange) {
                tv_nopeisong.setVisibility(View.VISIBLE);   //显示不支持配送
                isOverRange = true;
            } else {
                tv_nopeisong.setVisibility(View.GONE);  //显示支持配送
                isOverRange = false;
            }
        }
    }

    @Override
    public void initData() {

        //配送地址显示
        String shareUserDefaultAddress = SharePreferenceMethodUtils.getShareUserDefaultAddress();
        schoolName = sharePreferenceUtils.getString("userSelectedAddress", "");
        if (!TextUtils.isEmpty(shareUserDefaultAddress)) {
            tv_address.setText(shareUserDefaultAddress);
        } else {
            myAMapLocation = ((MyApplication) getApplication()).myAMapLocation;
            if (myAMapLocation != null) {
                tv_address.setText(myAMapLocation.getAoiName());
            }
        }

        // Default delivery contact from preferences. A SELECTED_NEW_ADDRESS event replaces these
        // later.
        deliveryId = SharePreferenceMethodUtils.getShareUserDefaultDeliveryID();
        name = SharePreferenceMethodUtils.getShareUserDefaultDeliveryName();
        phone = SharePreferenceMethodUtils.getShareUserDefaultDeliveryPhone();
        //商品列表的适配器
        double nowlng = 0;
        double nowlat = 0;

        // The adapter gets the shop's coordinates, or 0 for each when the strings are empty.
        if (!TextUtils.isEmpty(shoplat) && !TextUtils.isEmpty(shoplng)) {
            nowlat = JYMathDoubleUtils.str2Double(shoplat);
            nowlng = JYMathDoubleUtils.str2Double(shoplng);
        }

        // The numeric and String shop values go in as they are at this moment. Reassigning those
        // fields afterwards does not change what the adapter already received.
        goodsAdapter = new GoodsAdapterV2(
                this,
                goodsList,
                username,
                shopId,
                shopName,
                shopNameLang,
                isPeisong,
                isDaodian,
                nowlat, nowlng, yunfei, startfree + "",
                isWork,
                schoolId,
                packetPrice,
                hasCanJu,
                canJuPrice,
                isAppointment);

        lv_goods.setAdapter(goodsAdapter);

        lv_goods.setOnItemClickListener(new PinnedHeaderListView.OnItemClickListener() {

            @Override
            public void onItemClick(
                    AdapterView<?> parent,
                    View view,
                    int section,
                    int position,
                    long id) {
                // Opens a detail page only when the tapped section exists and has goods. section
                // and position are the indexes the pinned-header list reports for the row.
                if (goodsList != null && goodsList.size() > 0
                        && goodsList.get(section) != null
                        &&
                        goodsList.get(section).getGoodsList() != null
                        && goodsList.get(section).getGoodsList().size() > 0) {
                    // A multi-spec item (isMultiSpecs 1) opens the detail page in "more" mode;
                    // anything else opens in "normal".
                    if (1 == goodsList.get(section).getGoodsList().get(position).getIsMultiSpecs()
                            .intValue()) {
                        type = "more";//多属性
                    } else {
                        type = "normal";
                    }
                    sharePreferenceUtils.putInt("useriswork", isWork);
                    // Passes the item's fields plus the shop's fee, packaging, appointment and
                    // delivery-distance settings as extras. startfree, lat, lng and isWork are
                    // sent as strings.
                    Intent it = new Intent(ShopHomeActivityV3.this, ModSingleGoodActivityV2.class);
                    it.putExtra("type", type);
                    it.putExtra("shopId", shopId);
                    it.putExtra("shopName", shopName);
                    String sameLanguage = sharePreferenceUtils.getString("sameLanguage", "cn");

                    // Same language rule as the shop header: a non-"cn" setting sends the
                    // localized name and description from their language JSON.
                    if (!TextUtils.isEmpty(sameLanguage) && !sameLanguage.equals("cn")) {
                        it.putExtra("name", LanguageUtils.getGsonString(goodsList.get(section).getGoodsList().get(position).getNameLang(), mContext));
                        it.putExtra("descs", LanguageUtils.getGsonString(goodsList.get(section).getGoodsList().get(position).getDescsLang(), mContext));
                    } else {
                        it.putExtra("name", goodsList.get(section).getGoodsList().get(position).getName());
                        it.putExtra("descs", goodsList.get(section).getGoodsList().get(position).getDescs());
                    }
                    it.putExtra("markId", goodsList.get(section).getGoodsList().get(position).getMarkId());
                    it.putExtra("goodsId", goodsList.get(section).getGoodsList().get(position).getId());
                    it.putExtra("categoryId", goodsList.get(section).getGoodsList().get(position).getCategoryId());
                    it.putExtra("number", goodsList.get(section).getGoodsList().get(position).getNumber());
                    it.putExtra("imageUrl", goodsList.get(section).getGoodsList().get(position).getImageUrl());
                    it.putExtra("imageUrlB", goodsList.get(section).getGoodsList().get(position).getImageUrlB());
                    it.putExtra("stock", goodsList.get(section).getGoodsList().get(position).getStock());
                    it.putExtra("price", goodsList.get(section).getGoodsList().get(position).getPrice());
                    it.putExtra("fSellCount", goodsList.get(section).getGoodsList().get(position).getSellCount());
                    it.putExtra("isPeiSong", isPeisong);
                    it.putExtra("isDaoDian", isDaodian);
                    it.putExtra("startfree", "" + startfree);
                    it.putExtra("yunfei", yunfei);
                    it.putExtra("lat", "" + shoplat);
                    it.putExtra("lng", "" + shoplng);
                    it.putExtra("isWork", "" + isWork);
                    it.putExtra("shopHome", "shopHome");
                    it.putExtra("packetPrice", packetPrice);
                    it.putExtra("hasOrder", hasOrder);
                    it.putExtra("canJuPrice", canJuPrice);
                    it.putExtra("hasCanJu", hasCanJu);
                    it.putExtra("isAppointment", isAppointment);
                    it.putExtra("freeYunFeiMoney", freeYunFeiMoney);
                    it.putExtra("appointAfterDate", appointAfterDate);
                    it.putExtra("appointAfterTime", appointAfterTime);
                    it.putExtra("goodsPacketPrice", goodsList.get(section).getGoodsList().get(position).getPacketPrice());
                    it.putExtra("freeYunFei", freeYunFei);
                    it.putExtra("fixedCost", fixedCost);
                    it.putExtra("withinDistance", withinDistance);
                    it.putExtra("oneKmCost", oneKmCost);
                    it.putExtra("expectDeliveryTime", expectDeliveryTime);
                    it.putExtra("agentId", agentId);
                    startActivity(it);

                }
            }

            @Override
            public void onSectionClick(
                    AdapterView<?> adapterView,
                    View view,
                    int section,
                    long id) {

            }
        });
        //商品列表滑动监听
        lv_goods.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            // Highlights the category whose index equals the section of the first visible goods
            // row. Only the category rows currently laid out are repainted; row i corresponds to
            // category firstVisiblePosition + i.
            @Override
            public void onScroll(
                    AbsListView view,
                    int firstVisibleItem,
                    int visibleItemCount,
                    int totalItemCount) {
                //左边主菜单背景变化
                if (isScroll) {
                    for (int i = 0; i < lv_category.getChildCount(); i++) {
                        if (lv_category.getFirstVisiblePosition() + i == goodsAdapter.getSectionForPosition(firstVisibleItem)) {
                            lv_category.getChildAt(i)
                                    .setBackgroundColor(Color.rgb(255, 255, 255));//设置颜色
                        } else {
                            lv_category.getChildAt(i).setBackgroundColor(0);
                        }
                    }
                } else {
                    isScroll = true;
                }
            }
        });

        // The adapter reports the tapped item's image and its on-screen location, which doAnim
        // uses as the animation's start point.
        goodsAdapter.SetOnSetHolderClickListener(new GoodsAdapterV2.HolderClickListener() {
            @Override
            public void onHolderClick(Drawable drawable, int[] start_location) {
                doAnim(drawable, start_location);

            }
        });
        // The two-argument callback writes to the cart directly. The three-argument one first
        // checks purchase limits, passing canBuyType straight in as isVip, so getHasBuyCount maps
        // 1 to 0 and 2 to 1.
        goodsAdapter.setCallBackListener(new onCallBackListener() {
            @Override
            public void updateProduct(ShopCarBean info, int type) {
                updateGoods(info, type, true);
            }

            @Override
            public void updateProduct(ShopCarBean info, int type, boolean flag) {
                getHasBuyCount(info, info.getCanBuyType(), type);
            }

            @Override
            public void delShop(Long shopId) {
            }

        });
        // The appointment label starts at the time two hours from now, in the format DateTimeUtils
        // returns. showDBShopSpecsList or the picker may replace it.
        String timeByMinute = DateTimeUtils.getTimeByHour(2);
        tv_appointment_time.setText(timeByMinute);

        //商品列表的分类适配器
        categoryAdapter = new ArrayAdapter(this, R.layout.categorize_item, categoryList);
        lv_category.setAdapter(categoryAdapter);
        lv_category.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(
                    AdapterView<?> parent,
                    View view,
                    int position,
                    long id) {
                // Clearing isScroll stops the scroll listener from repainting the highlight while
                // setSelection moves the list.
                isScroll = false;
                for (int i = 0; i < lv_category.getChildCount(); i++) {
                    if (lv_category.getFirstVisiblePosition() + i == position) {
                        lv_category.getChildAt(i).setBackgroundColor(Color.rgb(255, 255, 255));//设置颜色
                    } else {
                        lv_category.getChildAt(i).setBackgroundColor(0);
                    }
                }
                categoryAdapter.notifyDataSetChanged();
                // Converts a category index into a flat list position: each earlier section adds
                // its goods count plus one header row. Example: sections of 3 and 5 goods, tapping
                // index 2 gives (3+1)+(5+1) = 10, the header row of the third section.
                int count = 0;
                for (int i = 0; i < position; i++) {
                    count = count + goodsAdapter.getCountForSection(i) + 1;
                }
                lv_goods.setSelection(count);
            }

        });
        // The popup adapter is bound to the same list object that showShopCarData clears and
        // refills.
        shopCarLittleAdapter = new ShopCarLittleAdapter(this, shopCarDBList);
        lv_shop_car.setAdapter(shopCarLittleAdapter);

        shopCarLittleAdapter.setCallBackListener(new onCallBackListener() {
            @Override
            public void updateProduct(ShopCarBean info, int type) {
                updateGoods(info, type, true);
            }

            // This adapter passes 0 for canBuyType 1 and 2 for canBuyType 2 to getHasBuyCount. Any
            // other canBuyType, or a null one, skips the request and the cart update.
            @Override
            public void updateProduct(ShopCarBean info, int type, boolean flag) {
                if (info.getCanBuyType() != null) {
                    if (info.getCanBuyType().intValue() == 1) {
                        getHasBuyCount(info, 0, type);
                    } else if (info.getCanBuyType().intValue() == 2) {
                        getHasBuyCount(info, 2, type);
                    }
                }
            }

            @Override
            public void delShop(Long shopId) {

            }
        });
        setMove();
    }

    /***
     * 事件分发
     */
    private void setMove() {
        // Both lists send touches to the same delegate, so dragging either list moves the goods
        // panel.
        lv_category.setOnTouchListener(new ListParentOnTouchListener(mDelegate));
        lv_goods.setOnTouchListener(new ListParentOnTouchListener(mDelegate));
    }

    /***
     * 自定义TouchDelegate
     */
    private TouchDelegate mDelegate = new TouchDelegate() {
        @Override
        protected void onTouchDone(
                View v,
                TouchOrientation orientation,
                float delta) {
            // 手指上拉
            if (orientation == TouchOrientation.DOWN_2_UP) {
                // 防止category划出屏幕
                int shopTagPxV = Tools.px2dip(
                        ShopHomeActivityV3.this,
                        mListsParams.topMargin);
                //根据id获取像素
                int pxtoolbar_height = Tools.px2dip(
                        ShopHomeActivityV3.this,
                        getResources().getDimension(R.dimen.toolbar_height));
                //根据id获取像素
                float defToolbar = getResources().getDimension(R.dimen.toolbar_height);
                float defTopMargin = getResources().getDimension(R.dimen.top_margin_none);
                // The current margin and toolbar height are both converted to dp before comparing.
                // While the panel is below the toolbar it moves with the finger and the list does
                // not scroll; at the toolbar it stays fixed and the list scrolls.
                if (shopTagPxV > pxtoolbar_height) {
                    ListParentOnTouchListener.SCROLL_ENABLE = false;
                    float topMarin = mListsParams.topMargin - delta;
                    // Clamps so an upward drag never pulls the panel above the toolbar.
                    if (topMarin < defToolbar) {
                        topMarin = defToolbar;
                    }
                    mListsParams.setMargins(mListsParams.leftMargin, (int) topMarin,
                            mListsParams.rightMargin, mListsParams.bottomMargin);
                    ll_goods.setLayoutParams(mListsParams);
                    ll_top.setAlpha(topMarin / defTopMargin);
                } else {
                    ll_top.setAlpha(0);
                    ListParentOnTouchListener.SCROLL_ENABLE = true;
                }
                // 手指下拉
            } else if (orientation == TouchOrientation.UP_2_DOWN) {
                float defTopMargin = getResources().getDimension(R.dimen.top_margin_none);
                // 当listview展示第一项的时候，设置为可滚动，否则取消滚动
                //不为空的时候再滑动
                if (lv_goods.getCount() > 0 && (lv_goods.getFirstVisiblePosition() > 0 || lv_goods.getChildAt(0).getTop() < 0)) {
                    ListParentOnTouchListener.SCROLL_ENABLE = true;
                    ll_top.setAlpha(1);
                } else {
                    ListParentOnTouchListener.SCROLL_ENABLE = false;
                    float topMarin = mListsParams.topMargin + delta;
                    // Clamps at the expanded position, where alpha becomes exactly 1.
                    if (topMarin > defTopMargin) {
                        topMarin = defTopMargin;
                    }
                    mListsParams.setMargins(mListsParams.leftMargin, (int) topMarin,
                            mListsParams.rightMargin, mListsParams.bottomMargin);
                    ll_goods.setLayoutParams(mListsParams);
                    ll_top.setAlpha(topMarin / defTopMargin);
                }
            } else {
                // Any other direction hands scrolling back to the lists.
                ListParentOnTouchListener.SCROLL_ENABLE = true;
            }
        }
    };

    /**
     * 获取商品列表的分类
     */
    private void getCategoryList() {
        // With no valid shopId no request is sent, so showGoodsList and the cart totals do not run
        // from here.
        if (shopId != null && shopId > 0) {
            ApiHomeActions.getShopGoodsList(
                    shopId + "",
                    "1",
                    new RequestCallBack<String>() {

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            GoodsBean goodsBean = new Gson().fromJson(responseInfo.result,
                                    GoodsBean.class);
                            if (1 == goodsBean.getStatus()) {
                                // Empties the goods list before handing the new data to
                                // showGoodsList, which also clears it before refilling.
                                if (goodsList != null && goodsList.size() > 0) {
                                    goodsList.clear();
                                }
                                showGoodsList(goodsBean.getData());
                            } else {
                                ToastUtil.showToast(ShopHomeActivityV3.this, goodsBean.getError());
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            ToastUtil.showToast(ShopHomeActivityV3.this,
                                    com.eltalin.common.R.string.Network_connection_error);
                        }
                    });
        }

    }

    /**
     * Remaps the purchase-type code for the request: 1 becomes 0 and 2 becomes 1, and 0 or other
     * values pass unchanged. The cart popup passes 0 or 2, giving 0 or 1. The goods adapter passes
     * canBuyType itself, giving the same result for 1 and 2. position is the cart operation code
     * and is passed on to updateGoods as its type.
     */
    private void getHasBuyCount(ShopCarBean shopCarBean, int isVip, int position) {
        if (isVip == 1) {
            isVip = 0;
        }
        if (isVip == 2) {
            isVip = 1;
        }
        ApiOrderActions.getGoodsHasBuyCount(shopCarBean.getGoodsId() + "",
                isVip + "", new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        DebugUtils.print("商品已购买数量:  " + responseInfo.result.toString());
                        HasBuyCountBean hasBuyCountBean = new Gson().fromJson(responseInfo.result,
                                HasBuyCountBean.class);
                        // Checked only for items with a non-zero canBuyType. When the count
                        // already bought reaches canBuyCount, the user is told and the row's price
                        // is reset to its original price before saving. Example: canBuyCount 2 and
                        // a server count of 2 give 2 ≥ 2, so the row is saved at the original
                        // price.
                        if (1 == hasBuyCountBean.getStatus()) {
                            if (hasBuyCountBean.getInfo() != null
                                    && shopCarBean.getCanBuyType() != null) {
                                if (0 != shopCarBean.getCanBuyType().intValue()) {
                                    // The server's info value is read through toString and parsed
                                    // as an integer.
                                    if (Integer.valueOf(hasBuyCountBean.getInfo().toString())
                                            .intValue() >= shopCarBean.getCanBuyCount()
                                            .intValue()) {
                                        ToastUtil.showToast(ShopHomeActivityV3.this,
                                                com.eltalin.common.R.string.Restricted_purchases_reached);
                                        shopCarBean.setPrice(shopCarBean.getOriginalPrice());//更换原价
                                    }
                                }
                            }
                        } else {
                            ToastUtil.showToast(ShopHomeActivityV3.this,
                                    hasBuyCountBean.getError());
                        }
                        // The cart change is saved whether the status was good or bad, and the
                        // failure callback saves it too. A failed lookup only skips the limit
                        // check.
                        updateGoods(shopCarBean, position, true);
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        updateGoods(shopCarBean, position, true);
                        ToastUtil.showToast(ShopHomeActivityV3.this,
                                com.eltalin.common.R.string.Network_connection_error);
                    }
                });
    }

    /**
     * Message 0 is sent by onAnimationEnd when the last running animation finishes. Clearing then
     * happens on a later pass of the main looper rather than inside the animation callback.
     */
    private Handler myHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                try {
                    animation_viewGroup.removeAllViews();
                } catch (Exception e) {
                }
                isClean = false;
            }
        }
    };

    /**
     * 商品列表
     */
    private void showGoodsList(List<GoodsBean.DataBean> list) {
        // Replaces the goods list contents in place, then either creates the adapter (if initData
        // has not built one) or refreshes the existing one.
        ll_loading.setVisibility(View.GONE);
        if (goodsList != null && goodsList.size() > 0) {
            goodsList.clear();
        }
        if (list != null && list.size() > 0) {
            goodsList.addAll(list);
        }

        if (goodsAdapter == null) {
            double nowlat = JYMathDoubleUtils.str2Double(shoplat);
            double nowlng = JYMathDoubleUtils.str2Double(shoplng);
            goodsAdapter = new GoodsAdapterV2(this, goodsList, username, shopId, shopName,
                    shopNameLang,
                    isPeisong,
                    isDaodian,
                    nowlat,
                    nowlng, yunfei, startfree + "", isWork,
                    schoolId, packetPrice, hasCanJu, canJuPrice,
                    isAppointment);

            lv_goods.setAdapter(goodsAdapter);

        } else {
            goodsAdapter.notifyDataSetChanged();
        }
        // Re-attached on every call. A request from the adapter's dialog fetches that item's
        // details and opens the spec dialog.
        goodsAdapter.setOnDialogCallBackLister(new GoodsAdapterV2.OnDialogCallBackLister() {
            @Override
            public void onDialogOnclickListener(GoodsBean.DataBean.GoodsListBean goods) {
                String goodsName = goods.getName();
                Long goodsShopId = goods.getShopId();
                Long categoryId = goods.getCategoryId();
                Long goodsId = goods.getId();
                getGoodsDetail(goods, goodsName, goodsShopId, categoryId, goodsId);
            }
        });

        // Rebuilds the category names from the goods sections, using the same language rule as the
        // shop header.
        if (categoryList != null && categoryList.size() > 0) {
            categoryList.clear();
        }
        if (goodsList != null && goodsList.size() > 0) {
            for (int i = 0; i < goodsList.size(); i++) {
                if (goodsList.get(i) != null) {
                    String sameLanguage = sharePreferenceUtils.getString(
                            "sameLanguage", "cn");
                    if (!TextUtils.isEmpty(sameLanguage) && !sameLanguage.equals("cn")) {
                        categoryList
                                .add(LanguageUtils.getGsonString(goodsList.get(i).getNameLang(),
                                        mContext));
                    } else {
                        categoryList.add(goodsList.get(i).getName());
                    }
                }
            }
        }

        categoryAdapter.notifyDataSetChanged();
        // With no categories the page shows the empty view and hides the appointment row, the
        // address chooser and the goods panel.
        if (categoryList != null && categoryList.size() > 0) {
            ll_empty.setVisibility(View.GONE);
            ll_appointment_time.setVisibility(View.VISIBLE);
            ll_goods.setVisibility(View.VISIBLE);
        } else {
            ll_empty.setVisibility(View.VISIBLE);
            ll_appointment_time.setVisibility(View.GONE);
            ll_choose_address.setVisibility(View.GONE);
            ll_goods.setVisibility(View.GONE);
        }
        // The cart totals and the per-item quantities in the goods list are refreshed after each
        // goods load.
        showShopCarData();//获取数据库中购物车数据
    }

    /**
     * 展示购物车数据
     */
    private void showShopCarData() {
        // Loads every cart row for this shop and user from SysDBUtils. It rebuilds the totals, the
        // lookup map and the popup list, updates the cart bar and submit button, and writes the
        // saved quantities back into the goods list.
        count = 0;
        sum = 0;
        tablewarePrice = 0d;
        if (dbGoodsMap != null && dbGoodsMap.size() > 0) {
            dbGoodsMap.clear();
        }
        if (shopCarDBList != null && shopCarDBList.size() > 0) {
            shopCarDBList.clear();
        }
        List<ShopCarBean> list = SysDBUtils.getInstance().getDbShopGoodsList(shopId, username);
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) != null) {
                    // Only rows whose shopId equals this shop count toward the totals, while every
                    // non-null row goes into dbGoodsMap and the popup list. Example: 2 items at
                    // price 12.5 with packet price 1 add 25 to sum and 2 to tablewarePrice.
                    if (0 == (shopId - list.get(i).getShopId())) {
                        //商品总数目
                        count = count + list.get(i).getNumber();
                        //商品总费用
                        sum = DoubleUtil
                                .sum(sum, DoubleUtil.mul(list.get(i).getNumber(), list.get(i).getPrice()));
                        tablewarePrice = DoubleUtil
                                .sum(tablewarePrice, DoubleUtil
                                        .mul(list.get(i).getNumber(), list.get(i).getGoodsPacketPrice()));
                    }
                    //作为查找条件的key
                    String key = list.get(i).getGoodsId() + "," + list.get(i).getSpecsId();

                    dbGoodsMap.put(key, list.get(i));
                }
            }
            shopCarDBList.addAll(list);
        }
        shopCarLittleAdapter.notifyDataSetChanged();

        // Non-empty cart. The total is written here, then setPrice may rewrite it with a platform
        // discount.
        if (count > 0) {
            shoppingPrise.setTextColor(ContextCompat.getColor(this, R.color.green_04));
            shoppingPrise.setText(
                    getResources().getString(com.eltalin.common.R.string.currency) + " " + sysCommon
                            .formatDouble2(sum));//总费用
            tv_tableware.setText(
                    getResources().getString(com.eltalin.common.R.string.currency) + " " + sysCommon
                            .formatDouble2(tablewarePrice));//餐盒费合计
            ll_tableware.setVisibility(View.VISIBLE);
            setPrice();
            //总费用
            price_yunsong.setText(
                    getResources().getString(com.eltalin.common.R.string.currency) + sysCommon.formatDouble2(sum));
            num_yunsong.setText(getResources().getString(com.eltalin.common.R.string.total)
                    + count + getResources().getString(com.eltalin.common.R.string.products));//商品个数
            shoppingNum.setText(count + "");//总数目
            // Delivery shops must reach the minimum amount. Example: startfree 20 and sum 15 gray
            // out the button, show Still_poor followed by sub(20, 15) = 5, and keep submit
            // blocked.
            if (1 == isPeisong) {

                tv_peisong.setVisibility(View.VISIBLE);
                // The fee line is hidden when yunfei is empty or equals the fixed text in the
                // check.
                if (TextUtils.isEmpty(yunfei) || "免费配送".equals(yunfei)) {
                    tv_peisong.setVisibility(View.GONE);
                } else {
                    tv_peisong.setText(getResources().getString(com.eltalin.common.R.string.Delivery_Fee) + yunfei);
                }
                if (startfree <= sum) {//达到起送金额
                    tv_submit.setText(getResources().getString(com.eltalin.common.R.string.Place_Order));//提交订单
                    tv_submit.setTextColor(ContextCompat.getColor(this, R.color.white));
                    tv_submit.setBackgroundColor(ContextCompat.getColor(this, R.color.green_04));
                    isArriveDeliveryPrice = true;

                } else {
                    tv_submit.setBackgroundColor(
                            ContextCompat.getColor(this, com.eltalin.common.R.color.theme_gray));

                    tv_submit.setTextColor(ContextCompat.getColor(this, com.eltalin.common.R.color.gray_9));


                    tv_submit.setText(
                            getResources().getString(com.eltalin.common.R.string.Still_poor) + DoubleUtil.sub(startfree,
                                    sum));
                    isArriveDeliveryPrice = false;
                }
            } else {
                // Non-delivery shops can always submit once the cart has items.
                tv_submit.setText(getResources().getString(com.eltalin.common.R.string.Place_Order));
                tv_submit.setTextColor( ContextCompat.getColor(this, R.color.white));
                tv_submit.setBackgroundColor(ContextCompat.getColor(this, R.color.green_04));
                isArriveDeliveryPrice = true;
            }
            ll_shopcar.setVisibility(View.VISIBLE);
            shoppingNum.setVisibility(View.VISIBLE);
        } else {
            shoppingNum.setText("");
            // Empty cart. Delivery shops show the minimum amount on a gray button and block
            // submit. Other shops set the flag to true, and gotoOrderSure then reports the empty
            // cart.
            if (1 == isPeisong) {
                tv_submit.setText(getResources().getString(com.eltalin.common.R.string.currency) + startfree
                        + getResources().getString(com.eltalin.common.R.string.charging_fee));

                tv_submit.setTextColor(ContextCompat.getColor(this, com.eltalin.common.R.color.gray_9));
                tv_submit.setBackgroundColor(ContextCompat.getColor(this, com.eltalin.common.R.color.theme_gray));
                isArriveDeliveryPrice = false;
            } else {
                isArriveDeliveryPrice = true;
            }
            tv_submit.setBackgroundColor(ContextCompat.getColor(this, com.eltalin.common.R.color.theme_gray));
            shoppingPrise.setTextColor(ContextCompat.getColor(this, com.eltalin.common.R.color.gray_9));
            shoppingPrise.setText(com.eltalin.common.R.string.Unselected_commodities);//未选购商品
            price_yunsong.setText(getResources().getString(com.eltalin.common.R.string.currency) + "0.0");
            num_yunsong.setText(getResources().getString(com.eltalin.common.R.string.total)
                    + "0" + getResources().getString(com.eltalin.common.R.string.products));
            cardLayout.setVisibility(View.GONE);
            ll_tableware.setVisibility(View.GONE);
            shoppingNum.setVisibility(View.GONE);
        }
        // Copies the saved number and markId into each goods entry by "goodsId,specsId" key.
        // Entries not in the cart are reset to 0 so removed items show as unselected.
        if (goodsList != null && goodsList.size() > 0) {
            for (int i = 0; i < goodsList.size(); i++) {

                List<GoodsBean.DataBean.GoodsListBean> goodList = goodsList.get(i).getGoodsList();
                if (goodList != null && goodList.size() > 0) {
                    for (int j = 0; j < goodList.size(); j++) {
                        if (goodList.get(j) != null) {
                            String key = goodList.get(j).getId() + "," + goodList.get(j).getSpecsId();
                            if (dbGoodsMap.containsKey(key)) {
                                goodsList.get(i).getGoodsList().get(j)
                                        .setNumber(dbGoodsMap.get(key).getNumber());
                                goodsList.get(i).getGoodsList().get(j)
                                        .setMarkId(dbGoodsMap.get(key).getMarkId());
                            } else {
                                goodsList.get(i).getGoodsList().get(j).setNumber(0);
                                goodsList.get(i).getGoodsList().get(j).setMarkId(0);
                            }
                        }
                    }

                }
            }
            goodsAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 设置价格
     */
    private void setPrice() {
        // Reads the platform rules stored under id 0 and keeps those active now (start ≤ now ≤
        // end). Among those, it takes the one with the highest rang that the sum reaches and
        // subtracts that rule's award. Example: rules (rang 30, award 5) and (rang 50, award 10)
        // with sum 45 apply the first, showing 45 − 5 = 40. If no rule applies, maxAward stays 0
        // and the plain sum is shown.
        List<GameRuleBean> gameRuleBeanList = new ArrayList<>();
        gameRuleBeanList = SysDBUtils.getInstance().getPlatFormBeanList(0L);
        if (gameRuleBeanList != null && gameRuleBeanList.size() > 0) {
            Double maxRan = 0d;
            Double maxAward = 0d;
            for (int i = 0; i < gameRuleBeanList.size(); i++) {
                if (gameRuleBeanList.get(i) != null) {
                    Long currentTimeMillis = System.currentTimeMillis();
                    if (gameRuleBeanList.get(i).getStartTime() <= currentTimeMillis && gameRuleBeanList.get(i).getEndTime() >= currentTimeMillis) {
                        if (sum >= gameRuleBeanList.get(i).getRang()) {
                            // A strict comparison: when several rules share the same rang, the
                            // first one in the list wins.
                            if (gameRuleBeanList.get(i).getRang() > maxRan) {
                                maxRan = gameRuleBeanList.get(i).getRang();
                                maxAward = gameRuleBeanList.get(i).getAward();
                                maxAward = gameRuleBeanList.get(i).getAward();
                            }
                        }
                    }
                }
            }
            shoppingPrise.setText(getResources().getString(com.eltalin.common.R.string.currency) + " " + sysCommon.formatDouble2(sum - maxAward));//总费用
        } else {
            shoppingPrise.setText(getResources().getString(com.eltalin.common.R.string.currency) + " " + sysCommon.formatDouble2(sum));//总费用
        }
    }

    /**
     * 添加或修改购物车中的商品
     */
    private void updateGoods(ShopCarBean shopCarBean, int type, boolean flag) {
        // Builds a new row from the item's own fields plus the shop's current fee, distance,
        // weight and appointment settings. Type 1 marks an ordinary goods row, as opposed to the
        // type 2 spec rows. goodsAttrVals is always saved empty.
        ShopCarBean shop = new ShopCarBean();
        shop.setUsername(shopCarBean.getUsername());
        shop.setShopId(shopCarBean.getShopId());
        shop.setShopName(shopName);
        shop.setType(1);//普通商品属性类型
        shop.setCategoryId(shopCarBean.getCategoryId());
        shop.setGoodsId(shopCarBean.getGoodsId());
        shop.setSpecsId(shopCarBean.getSpecsId());
        shop.setSpecsName(shopCarBean.getSpecsName());
        shop.setImageUrl(shopCarBean.getImageUrl());
        shop.setImageUrlB(shopCarBean.getImageUrlB());
        shop.setGoodsName(shopCarBean.getGoodsName());
        shop.setPrice(shopCarBean.getPrice());
        shop.setIsMultiSpecs(shopCarBean.getIsMultiSpecs());
        shop.setNumber(shopCarBean.getNumber());
        shop.setIsPeisong(isPeisong);
        shop.setIsDaodian(isDaodian);
        shop.setYunfei(yunfei);
        shop.setStartFree("" + startfree);
        shop.setLat(shopCarBean.getLat());
        shop.setLng(shopCarBean.getLng());
        shop.setStock(shopCarBean.getStock());
        shop.setSchoolId(shopCarBean.getSchoolId());
        shop.setPacketPrice(shopCarBean.getPacketPrice());
        shop.setCanZhiYou(shopCarBean.getCanZhiYou());
        shop.setGoodsPacketPrice(shopCarBean.getGoodsPacketPrice());
        shop.setHasCanJu(shopCarBean.getHasCanJu());
        shop.setCanJuPrice(shopCarBean.getCanJuPrice());
        shop.setIsAppointment(isAppointment);
        shop.setAppointAfterDate(appointAfterDate);
        shop.setAppointAfterTime(appointAfterTime);
        shop.setFreeYunFei(freeYunFei);
        shop.setFreeYunFeiMoney(freeYunFeiMoney);
        shop.setFixedCost(fixedCost);
        shop.setWithinDistance(withinDistance);
        shop.setOneKmCost(oneKmCost);
        shop.setExpectDeliveryTime(expectDeliveryTime);
        shop.setOriginalPrice(shopCarBean.getOriginalPrice());
        shop.setIsZhekou(shopCarBean.getIsZhekou());
        shop.setGoodsAttrVals("");
        shop.setFixedWeightCost(fixedWeightCost);
        shop.setWithinWeight(withinWeight);
        shop.setOneKgWeightCost(oneKgWeightCost);
        shop.setWeight(shopCarBean.getWeight());
        shop.setSchoolName(schoolName);
        shop.setCanBuyCount(shopCarBean.getCanBuyCount());
        // Group-buy fields are copied only when the source row carries a positive squareId.
        if (shopCarBean.getSquareId() != null && shopCarBean.getSquareId() > 0) {
            //是由拼团跳转过来的，则需要赋值拼团信息
            shop.setSquareId(shopCarBean.getSquareId());
            shop.setSquareName(shopCarBean.getSquareName());
            shop.setSquareNameLang(shopCarBean.getSquareNameLang());
            shop.setSquareShopId(shopCarBean.getSquareShopId());
        }
        shop.setCanBuyType(shopCarBean.getCanBuyType());
        shop.setInitialPrice(shopCarBean.getInitialPrice());
        // Looks up an existing row for the same shop, goods, spec and user, and copies its markId
        // into the new row before saving.
        List<ShopCarBean> list = SysDBUtils.getInstance()
                .getDbGoodsList(shopCarBean.getShopId(), shopCarBean.getGoodsId(), shop.getSpecsId(), username);
        if (list != null && list.size() > 0) {
            if (list.get(0) != null) {
                shop.setMarkId(list.get(0).getMarkId());
            }
        }
        SysDBUtils.getInstance().saveOrUpdateShopCarBean(shop); //添加或者修改购物车
        // Totals are refreshed from the database before the event is posted.
        showShopCarCount();

        // With flag set, posts key 51 with the cart operation code as op and this class's name as
        // the sender. That name differs from the one onEventMainThread filters on, so this
        // activity also refreshes again on its own event.
        if (flag) {
            shop.setFromPageName(this.getClass().getName());
            EventBus.getDefault().post(new CommonEvent(51, type, shop));
        }

    }

    /**
     * 获取购物车当前数量
     */
    private void showShopCarCount() {
        showShopCarData();//获取数据库中购物车数据
    }

    private void setOnclick() {
        shopping_cart.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // Opening shows the popup with the push_bottom_in slide and the dim
                        // backdrop. Closing hides all three views at once, without animation.
                        if (cardLayout.getVisibility() == View.GONE) {
                            cardLayout.setVisibility(View.VISIBLE);
                            Animation amin = AnimationUtils
                                    .loadAnimation(ShopHomeActivityV3.this, R.anim.push_bottom_in);
                            cardShopLayout.setVisibility(View.VISIBLE);
                            cardShopLayout.startAnimation(amin);
                            bg_layout.setVisibility(View.VISIBLE);
                        } else {
                            cardLayout.setVisibility(View.GONE);
                            bg_layout.setVisibility(View.GONE);
                            cardShopLayout.setVisibility(View.GONE);
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bg_layout:
                cardLayout.setVisibility(View.GONE);
                bg_layout.setVisibility(View.GONE);
                cardShopLayout.setVisibility(View.GONE);
                break;
            case R.id.ll_choose_address:
                // Choosing an address needs a logged-in user. Without an access token the login
                // screen opens instead of the address list (opened with mode 3). The
                // SELECTED_NEW_ADDRESS event updates the address fields here.
                if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
                    LoginUtils.gotoLogin(ShopHomeActivityV3.this);
                } else {
                    MeUtils.gotoMyAddressList(ShopHomeActivityV3.this, 3, null, null);
                }
                break;
            case R.id.tv_submit:
                //判断购物车中超出此店铺起送价格

                if (isArriveDeliveryPrice) {
                    if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
                        LoginUtils.gotoLogin(this);
                    } else {
                        gotoOrderSure();
                    }
                }
                break;
            case R.id.ll_appointment_time:
                onYearMonthDayTimePicker(v);
                break;
            case R.id.ll_clear:
                clearShopCar();
                break;
        }
    }

    /**
     * 跳转确认订单
     */
    private void gotoOrderSure() {

        // Reads the rows again from the database instead of using shopCarDBList. The list is sent
        // as a Serializable extra, so the returned List must be serializable at runtime.
        List<ShopCarBean> list = SysDBUtils.getInstance().getDbShopGoodsList(shopId, username);
        if (list != null && list.size() > 0) {
            Intent intent = new Intent(ShopHomeActivityV3.this, OrderSureActivityV2.class);
            intent.putExtra("list", (Serializable) list);
            intent.putExtra("shopId", shopId);
            intent.putExtra("shopName", shopName);
            intent.putExtra("isPeiSong", isPeisong);
            intent.putExtra("isDaoDian", isDaodian);
            intent.putExtra("shoplat", shoplat);
            intent.putExtra("shoplng", shoplng);
            intent.putExtra("yunfei", yunfei);
            intent.putExtra("hasOrder", hasOrder);
            intent.putExtra("hasCanJu", hasCanJu);
            intent.putExtra("canJuPrice", canJuPrice);
            intent.putExtra("isAppointment", isAppointment);
            intent.putExtra("appointAfterDate", appointAfterDate);
            intent.putExtra("appointAfterTime", appointAfterTime);
            intent.putExtra("freeYunFei", freeYunFei);
            intent.putExtra("freeYunFeiMoney", freeYunFeiMoney);
            intent.putExtra("fixedCost", fixedCost);
            intent.putExtra("withinDistance", withinDistance);
            intent.putExtra("oneKmCost", oneKmCost);
            intent.putExtra("expectDeliveryTime", expectDeliveryTime);
            intent.putExtra("agentId", agentId);
            startActivity(intent);
        } else {
            // An empty cart shows a message and opens nothing.
            ToastUtil.showToast(this, getResources().getString(com.eltalin.common.R.string.Please_choose_merchandise));
        }
    }

    /**
     * 获取设置参数
     */
    private void getSettings() {
        ApiHomeActions.getSettings(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                SettingsBean settingsBean = new Gson()
                        .fromJson(responseInfo.result, SettingsBean.class);
                // Only hasOrder is taken from the settings. It is passed to the goods detail and
                // order confirmation pages.
                if (1 == settingsBean.getStatus()) {
                    if (settingsBean.getInfo().getHasOrder() != null) {
                        hasOrder = settingsBean.getInfo().getHasOrder();
                    }
                } else {
                    ToastUtil.showToast(ShopHomeActivityV3.this, settingsBean.getError());
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showShort(com.eltalin.common.R.string.Network_connection_error);
            }
        });

    }

    /**
     * 获取店铺属性分类
     */
    private void getShopSpecsTypeList() {
        // Fetches the shop's spec categories, restores saved selections, then sizes the spec list
        // to its content. The goods panel is pushed below it by that height plus top_margin_one.
        if (shopId != null && shopId > 0) {
            ApiHomeActions.getShopSpecsTypeList(shopId + "", new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    DebugUtils.print("获取店铺属性类别列表:" + responseInfo.result.toString());
                    ShopSpecsTypeBean shopSpecsTypeBean = new Gson().fromJson(responseInfo.result, ShopSpecsTypeBean.class);
                    if (1 == shopSpecsTypeBean.getStatus()) {
                        if (shopSpecsTypeList != null && shopSpecsTypeList.size() > 0) {
                            shopSpecsTypeList.clear();
                        }
                        shopSpecsTypeList.addAll(shopSpecsTypeBean.getData());
                        shopSpecsTypeAdapter.notifyDataSetChanged();
                        showDBShopSpecsList();


                        shopTypeListHeight = sysCommon.setListViewHeightBasedOnChildren(lv_specs_type);
                        RelativeLayout.LayoutParams mListsParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                        int topMargin = (int) (shopTypeListHeight + getResources().getDimension(R.dimen.top_margin_one));
                        mListsParams.setMargins(0, topMargin, 0, 0);

                        // ll_goods gets a new params object here. The shared mListsParams also
                        // gets the new top margin, so the next drag starts from the new offset and
                        // re-attaches mListsParams.
                        ll_goods.setLayoutParams(mListsParams);
                        ShopHomeActivityV3.this.mListsParams.setMargins(ShopHomeActivityV3.this.mListsParams.leftMargin, topMargin,
                                ShopHomeActivityV3.this.mListsParams.rightMargin, ShopHomeActivityV3.this.mListsParams.bottomMargin);


                    } else {
                        ToastUtil.showToast(ShopHomeActivityV3.this, shopSpecsTypeBean.getError());
                    }

                }

                @Override
                public void onFailure(HttpException e, String s) {
                    ToastUtil.showToast(ShopHomeActivityV3.this, getResources().getString(com.eltalin.common.R.string.Network_connection_error));
                }
            });
        }
    }

    /**
     * 显示本地店铺属性
     */
    private void showDBShopSpecsList() {
        // Loads the saved spec rows (type 2) for this shop and user, and caches them by
        // "shopId,categoryId".
        List<ShopCarBean> dbShopSpecsList = SysDBUtils.getInstance().getDBShopSpecsList(shopId, username, 2);
        if (dbShopSpecsList != null && dbShopSpecsList.size() > 0) {
            String timeStamp = "";
            // The default time is two hours from now. A row's saved ZiQuTime is used only when
            // that date conversion returns an empty string.
            timeStamp = DateTimeUtils.date2TimeStamp(DateTimeUtils.getTimeByHour(2));
            for (int i = 0; i < dbShopSpecsList.size(); i++) {
                if (dbShopSpecsList.get(i) != null) {
                    //作为查找条件的key
                    String key = shopId + "," + dbShopSpecsList.get(i).getCategoryId();

                    dbSpecsMap.put(key, dbShopSpecsList.get(i));
                    if (TextUtils.isEmpty(timeStamp)) {
                        timeStamp = dbShopSpecsList.get(i).getZiQuTime() + "";
                    }
                }
            }
            // The label is rebuilt from the chosen timestamp. parseLong needs the conversion to
            // return digits.
            tv_appointment_time.setText(DateTimeUtils.timeStamp2Date(Long.parseLong(timeStamp)));
            // Copies saved selection names and ids into the matching spec categories so the list
            // shows earlier choices.
            if (shopSpecsTypeList != null && shopSpecsTypeList.size() > 0) {
                for (int i = 0; i < shopSpecsTypeList.size(); i++) {
                    if (shopSpecsTypeList.get(i) != null) {
                        String key = shopId + "," + shopSpecsTypeList.get(i).getId();
                        if (dbSpecsMap.containsKey(key)) {
                            shopSpecsTypeList.get(i).setSelSpecs(dbSpecsMap.get(key).getSelSpecs());
                            shopSpecsTypeList.get(i).setSelSpecsIds(dbSpecsMap.get(key).getSelSpecsIds());
                        }

                    }
                }
            }
        }
        shopSpecsTypeAdapter.notifyDataSetChanged();
    }

    private void clearShopSpecs() {
        // Deletes the saved spec rows for this shop and user, clears the cache, and empties each
        // category's selection. Called when an in-store shop's appointment time changes.
        SysDBUtils.getInstance().clearDBShopSpecs(shopId, username);
        dbSpecsMap.clear();
        if (shopSpecsTypeList != null && shopSpecsTypeList.size() > 0) {
            for (int i = 0; i < shopSpecsTypeList.size(); i++) {
                if (shopSpecsTypeList.get(i) != null) {
                    shopSpecsTypeList.get(i).setSelSpecs("");
                    shopSpecsTypeList.get(i).setSelSpecsIds("");
                }
            }
        }
        if (shopSpecsTypeAdapter != null) {
            shopSpecsTypeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 弹出年月日时分选择器
     */
    public void onYearMonthDayTimePicker(View view) {

        Calendar now = Calendar.getInstance();
        // Years are limited to the current year. The picker opens one hour ahead of now;
        // Calendar.MONTH is zero-based, so 1 is added.
        DateTimePicker picker = new DateTimePicker(ShopHomeActivityV3.this, 3);
        String nowYear = DateTimeUtils.getNowYear();
        picker.setRange(Integer.parseInt(nowYear),
                Integer.parseInt(nowYear));//年份范围
        picker.setSelectedItem(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1,
                now.get(Calendar.DAY_OF_MONTH), now.get(Calendar.HOUR_OF_DAY) + 1,
                now.get(Calendar.MINUTE));
        picker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public boolean onDateTimePicked(String year, String month, String day,
                                            String hour, String minute) {

                // Builds "year-month-day hour:minute:00" from the current year and the picked
                // parts, then turns it into a timestamp.
                String dateTime = DateTimeUtils.getNowYear() + "-" + month + "-" + day
                        + " " + hour + ":" + minute + ":00";

                String timeStamp = DateTimeUtils.date2TimeStamp(dateTime);

                // The upper bound is 720 hours ahead, which is 30 days. Picks after that bound or
                // before now return false with a message; a parse error is swallowed and the pick
                // is accepted.
                String maxTimeStamp = DateTimeUtils.date2TimeStamp(DateTimeUtils.getTimeByHour(720));
                try {
                    if (Long.parseLong(timeStamp) > Long.parseLong(maxTimeStamp)) {
                        ToastUtil.showToast(ShopHomeActivityV3.this, "最长可预约" + 30 + "日内");
                        return false;
                    }
                    if (Long.parseLong(timeStamp) < System.currentTimeMillis()) {
                        ToastUtil.showToast(ShopHomeActivityV3.this, "您选择的时间无效");
                        return false;
                    }
                } catch (Exception ex) {

                }


                tv_appointment_time.setText(dateTime);
                // For in-store shops, a new time clears the saved spec selections, so they must be
                // chosen again.
                if ((1 - isDaodian) == 0) {  //清空店铺商品属性
                    clearShopSpecs();
                }
                return true;
            }
        });

        picker.show();


    }

    /**
     * EventBus calls this on the main thread. Key 51 refreshes the cart. Ops 1 and 2 deliberately
     * fall through to op 3 after skipping a null object or one sent from the page whose class name
     * is checked.
     */
    public void onEventMainThread(CommonEvent event) {
        switch (event.getKey()) {
            case 51: {//刷新购物车
                switch (event.getOp()) {
                    case 1:
                    case 2: {
                        ShopCarBean object = (ShopCarBean) event.getObj();
                        if (object == null) {
                            return;
                        }
                        if (!TextUtils.isEmpty(object.getFromPageName())
                                && "com.eltalin.baidushenghuo.activity.home.ShopHomeBaseActivity"
                                .equalsIgnoreCase(object.getFromPageName())) {
                            //上个界面修改的
                            return;
                        }
                    }
                    case 3: {
                        showShopCarData();
                    }
                }
            }
            break;
            // Reached after a login, for example the one started from the submit button. It opens
            // order confirmation if the cart has rows.
            case CommonEventKey.LOGIN: {
                gotoOrderSure();
            }
            break;
            // Applies the address picked in the address list to the label and the delivery contact
            // fields.
            case CommonEventKey.SELECTED_NEW_ADDRESS: {//选择地址
                AddressListBean.DataBean dataBean = (AddressListBean.DataBean) event.getObj();
                tv_address.setText(dataBean.getAddress());
                deliveryId = dataBean.getId() + "";
                phone = dataBean.getTelephone();
                name = dataBean.getBuyer();
            }
            break;
            // The event value is a JSON list of ShopTypeBean. Names are joined with trailing
            // spaces and ids with trailing commas. Example: ids 4 and 7 give "4,7,": the list item
            // keeps that text, and the saved row gets "4,7" after removeLastChar.
            case CommonEventKey.CHOOSE_SHOP_TYPE: {//快速添加
                String picCartShopsData = event.getValue();
                if (TextUtils.isEmpty(picCartShopsData)) {
                    return;
                }
                List<ShopTypeBean> shopTypeChooseList = new Gson()
                        .fromJson(picCartShopsData, new TypeToken<List<ShopTypeBean>>() {
                        }.getType());
                StringBuilder sb = new StringBuilder();
                StringBuilder sbIds = new StringBuilder();
                if (shopTypeChooseList != null) {
                    for (int j = 0; j < shopTypeChooseList.size(); j++) {
                        sb.append(shopTypeChooseList.get(j).getName() + " ");
                        sbIds.append(shopTypeChooseList.get(j).getId() + ",");
                    }
                }


                if (shopTypeClickPosition >= 0) {
                    shopSpecsTypeList.get(shopTypeClickPosition).setSelSpecs(sb.toString());
                    shopSpecsTypeList.get(shopTypeClickPosition).setSelSpecsIds(sbIds.toString());
                    shopSpecsTypeAdapter.notifyDataSetChanged();
                }

                // Only a non-empty pick for a selected category is saved. The row for that
                // category is reused from the cache or created as a new type 2 row, then cached
                // and written to the database.
                if (sbIds.length() > 0 && shopTypeClickPosition >= 0) {
                    String shopCars = sbIds.toString();
                    shopCars = sysCommon.removeLastChar(shopCars, ",");
                    ShopCarBean shopCarBean = null;
                    String key = shopId + "," + shopSpecsTypeList.get(shopTypeClickPosition).getId();
                    if (dbSpecsMap.containsKey(key)) {
                        shopCarBean = dbSpecsMap.get(key);
                    }

                    if (shopCarBean == null) {
                        shopCarBean = new ShopCarBean(0, username, shopId,
                                shopSpecsTypeList.get(shopTypeClickPosition).getId(), 0L,
                                0L, shopName, "", "", shopSpecsTypeList.get(shopTypeClickPosition).getName(), 0d, 0, 1, isPeisong,
                                isDaodian, 0d, 0d, yunfei,
                                startfree + "", packetPrice, 0d, false, 0d, 0);
                        shopCarBean.setType(2);//商品属性类型
                    }


                    shopCarBean.setCategoryId(shopSpecsTypeList.get(shopTypeClickPosition).getId());
                    shopCarBean.setSelSpecs(sb.toString());
                    shopCarBean.setSelSpecsIds(shopCars);
                    // ZiQuTime is set only when appointment_time is non-empty; otherwise the row
                    // keeps its earlier value.
                    if (!TextUtils.isEmpty(appointment_time)) {
                        shopCarBean.setZiQuTime(Long.parseLong(appointment_time));
                    }
                    dbSpecsMap.put(key, shopCarBean);
                    SysDBUtils.getInstance().saveOrUpdateShopCarBean(shopCarBean);
                }


            }
        }


    }


    /**
     * 弹出单个商品属性
     */
    private void getGoodsDetail(
            GoodsBean.DataBean.GoodsListBean goodsListBean,
            String goodsName,
            Long goodsShopId,
            Long categoryId,
            Long goodsId) {
        // Fetches the item's specs and attributes. A parse failure or null result returns
        // silently, and a bad status shows the server error. On success the spec dialog opens, and
        // its add-to-cart callback goes through updateGoods with the dialog's number as the
        // operation code.
        ApiHomeActions.getGoodsDetailList(
                "" + goodsShopId, "" + categoryId, "" + goodsId,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        SingleGoodsBean singleGoodsBean;
                        try {
                            singleGoodsBean = new Gson()
                                    .fromJson(responseInfo.result, SingleGoodsBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                        if (null == singleGoodsBean) {
                            return;
                        }
                        if (1 == singleGoodsBean.getStatus()) {
                            if (singleGoodsBean.getInfo() != null
                                    && singleGoodsBean.getInfo().getShopInfo() != null) {
                                SingleGoodsBean.InfoBean singleGoodsBeanInfo = singleGoodsBean
                                        .getInfo();
                                List<SingleGoodsBean.InfoBean.GoodsSpecsListBean> goodsSpecsList = singleGoodsBeanInfo
                                        .getGoodsSpecsList();

                                List<ZYGoodsAttrVOListData> goodsAttrVOListDataList
                                        = singleGoodsBeanInfo.getGoodsAttrVOList();

                                final ShopSpecificationsAttributeDialog
                                        shopSpecificationsAttributeDialog = new ShopSpecificationsAttributeDialog(
                                        ShopHomeActivityV3.this);
                                shopSpecificationsAttributeDialog.showDialog();
                                shopSpecificationsAttributeDialog
                                        .setDatas(
                                                ShopHomeActivityV3.this,
                                                goodsListBean, goodsName,
                                                goodsAttrVOListDataList, goodsSpecsList);
                                shopSpecificationsAttributeDialog.setAddCartShopInteface(new ShopSpecificationsAttributeDialog.addCartShopInteface() {
                                    @Override
                                    public void addCartShop(ShopCarBean shopCarBean, int number, boolean flag) {
                                        updateGoods(shopCarBean, number, flag);
                                    }
                                });
                            }
                        } else {
                            ToastUtil.showToast(ShopHomeActivityV3.this, singleGoodsBean.getError());
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        ToastUtil.showToast(ShopHomeActivityV3.this,
                                com.eltalin.common.R.string.Network_connection_error);
                    }
                });
    }


    /**
     * 创建动画层  用于实现动画效果
     */
    private FrameLayout createAnimLayout() {
        // Adds a transparent full-window FrameLayout to the decor view. The images added to it
        // therefore use window coordinates and draw above all content.
        ViewGroup rootView = (ViewGroup) this.getWindow().getDecorView();
        FrameLayout animLayout = new FrameLayout(this);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        animLayout.setLayoutParams(lp);
        animLayout.setBackgroundResource(android.R.color.transparent);
        rootView.addView(animLayout);
        return animLayout;
    }

    private void doAnim(Drawable drawable, int[] start_location) {

        // When a clear is pending, the old overlay views are removed before the new animation
        // starts. The finally block leaves isClean true afterwards.
        if (!isClean) {
            setAnim(drawable, start_location);
        } else {
            try {
                animation_viewGroup.removeAllViews();
                isClean = false;
                setAnim(drawable, start_location);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                isClean = true;
            }
        }

    }

    /**
     * 执行加入购物车的动画
     */
    private void setAnim(final Drawable drawable, int[] start_location) {

        // Shrinks the copy from 1.2× to 0.6× about its centre, turns it 180° about the point at
        // 30% of its width and height, and moves it over 500 ms. X moves linearly and Y
        // accelerates, giving a curved path toward the submit button's height.
        Animation mScaleAnimation = new ScaleAnimation(
                1.2f,
                0.6f,
                1.2f,
                0.6f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f);

        mScaleAnimation.setFillAfter(true);
        final ImageView iv = new ImageView(this);
        iv.setImageDrawable(drawable);
        final View view = addViewToAnimLayout(
                animation_viewGroup, iv, start_location);
        // The flying copy is drawn at 60% opacity.
        view.setAlpha(0.6f);

        int[] end_location = new int[2];
        tv_submit.getLocationInWindow(end_location);

        // Moves the image to 40px from the overlay's left edge whatever its start. Example: a
        // start x of 600 gives endX = −560, so it ends at x 40. endY reaches the submit button's
        // top in window coordinates.
        int endX = 0 - start_location[0] + 40;// 动画在X方向的移动距离(这里的40为补偿)
        int endY = end_location[1] - start_location[1];// 动画在Y方向的移动距离
        TranslateAnimation translateAnimationX = new TranslateAnimation(
                Animation.ABSOLUTE,
                0.0f,
                Animation.ABSOLUTE,
                endX, Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 0.0f);
        translateAnimationX.setInterpolator(new LinearInterpolator());
        translateAnimationX.setRepeatCount(0);// 动画重复执行的次数
        translateAnimationX.setFillAfter(true);

        TranslateAnimation translateAnimationY = new TranslateAnimation(
                Animation.ABSOLUTE,
                0.0f,
                Animation.ABSOLUTE,
                0.0f, Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, endY);
        translateAnimationY.setInterpolator(new AccelerateInterpolator());
        translateAnimationY.setRepeatCount(0);// 动画重复执行的次数
        translateAnimationX.setFillAfter(true);

        RotateAnimation rotate = new RotateAnimation(
                0,
                180,
                Animation.RELATIVE_TO_SELF,
                0.3f,
                Animation.RELATIVE_TO_SELF,
                0.3f);
        rotate.setFillAfter(true);

        // false keeps each child's own interpolator, so X stays linear while Y accelerates.
        AnimationSet set = new AnimationSet(false);
        set.setFillAfter(false);
        set.addAnimation(rotate);
        set.addAnimation(mScaleAnimation);
        set.addAnimation(translateAnimationY);
        set.addAnimation(translateAnimationX);
        set.setDuration(500);// 动画的执行时间
        view.startAnimation(set);
        // 动画监听事件
        set.setAnimationListener(new Animation.AnimationListener() {
            // 动画的开始
            @Override
            public void onAnimationStart(Animation animation) {
                // Starts and ends are counted so the overlay is cleared only after every running
                // animation has finished.
                number = number + 1;

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            // 动画的结束
            @Override
            public void onAnimationEnd(Animation animation) {
                number = number - 1;
                if (number == 0) {
                    isClean = true;
                    myHandler.sendEmptyMessage(0);
                }

                // After each arrival, the cart counter badge bounces 4px down, 2px up and back
                // over 400 ms.
                ObjectAnimator anim = ObjectAnimator.ofFloat(
                        shoppingNum,
                        "translationY",
                        0f,
                        4f,
                        -2f,
                        0f).setDuration(400);
                anim.start();
            }
        });
    }


    /**
     * 将View添加到动画层
     */
    private View addViewToAnimLayout(
            final ViewGroup vg,
            final View view,
            int[] location) {
        // The window location of the tapped image becomes the left and top margins in the
        // decor-level overlay, so the copy starts where the original is drawn.
        int x = location[0];
        int y = location[1];
        vg.addView(view);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = x;
        lp.topMargin = y;
        view.setPadding(5, 5, 5, 5);
        view.setLayoutParams(lp);
        return view;
    }

    /**
     * 内存过低时回收内存
     */
    @Override
    public void onLowMemory() {
        // Empties the animation overlay. isClean is true during the removal and false afterwards.
        isClean = true;
        try {
            animation_viewGroup.removeAllViews();
        } catch (Exception e) {
            e.printStackTrace();
        }

        isClean = false;
        super.onLowMemory();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the EventBus registration in onCreate.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 清空购物车
     */
    private void clearShopCar() {
        // Deletes this shop's cart rows and posts key 51, op 3. Listening pages refresh, this
        // activity included, so showShopCarData runs both from the event and directly here.
        SysDBUtils.getInstance().clearShopCar(shopId);
        EventBus.getDefault().post(new CommonEvent(51, 3, shopId + ""));
        showShopCarData();


    }

}
