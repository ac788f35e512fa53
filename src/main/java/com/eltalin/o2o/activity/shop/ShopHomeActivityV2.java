/*
 * Shows one shop's storefront: its header and fees, a category list linked to a pinned-header
 * goods list, and a cart kept per shop and user in the local database. onCreate reads the shop id
 * and distance price from the intent and calls getShopInfo. Its callbacks fill the pricing fields
 * and then run initData, getCategoryList and getSettings. initData builds the adapters from those
 * fields; showGoodsList fills the goods and category lists; showShopCarData recomputes totals from
 * the database and copies quantities back onto goods rows. Cart changes from the adapters or
 * EventBus pass through getHasBuyCount when the goods has a purchase-limit type, then through
 * updateGoods, which saves the row, refreshes and posts event 51.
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
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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
import com.eltalin.baidushenghuo.utils.goods.ShowSpecsGoodsPopWindowsUtil;
import de.hdodenhof.circleimageview.CircleImageView;
import com.eltalin.baidushenghuo.views.PinnedHeaderListView;
import com.eltalin.common.base.BaseActivity;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.o2o.activity.order.OrderSureActivityV2;
import com.eltalin.o2o.adapter.GoodsAdapterV2;
import com.eltalin.o2o.adapter.shop.ShopCarLittleAdapterV2;
import com.eltalin.o2o.utils.GoodsUtils;
import com.eltalin.o2o.utils.LoginUtils;
import com.eltalin.o2o.utils.MeUtils;
import com.eltalin.o2o.utils.ShopUtils;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * Activity that is also the click listener for the backdrop, submit button, address chooser,
 * appointment row and clear button. Its fields hold the shop's pricing rules as received from the
 * server and the cart totals that showShopCarData recomputes. These values are copied into every
 * cart row saved by updateGoods and into the order screen's extras, so changing a field's meaning
 * changes stored rows as well.
 */
public class ShopHomeActivityV2 extends BaseActivity implements View.OnClickListener {
    private SharePreferenceUtils sharePreferenceUtils;

    /**
     * Marks that the fly-to-cart overlay should be emptied. onAnimationEnd sets it when the last
     * running animation ends, the handler resets it after clearing, and doAnim clears the overlay
     * itself when it finds the flag set.
     */
    private boolean isClean;
    private CircleImageView rIv_head;
    private TextView tv_shop_descs;
    private TextView tv_tableware;
    private TextView tv_address;
    private TextView tv_descs;
    private TextView tv_peisong;
    private TextView tv_nopeisong;
    private TextView tv_ps;
    private TextView tv_daodian;
    private TextView price_yunsong;
    private TextView num_yunsong;
    private TextView tv_submit;
    private TextView tv_view;
    private TextView defaultText;
    private TextView tv_shopname;
    private TextView shoppingNum;
    private TextView shoppingPrise;
    private TextView tv_appointment_time;
    private ImageView shopping_cart;
    private LinearLayout ll_shopcar;
    private LinearLayout ll_goods;
    private LinearLayout ll_tableware;
    private LinearLayout ll_top;
    private LinearLayout ll_empty;
    private LinearLayout ll_clear;
    private LinearLayout ll_appointment_time;
    private LinearLayout ll_ll;
    private LinearLayout ll_choose_address;
    private RelativeLayout rl_top;
    /**
     * Layout params of the goods panel, captured once in initView. setMove edits this same
     * object's top margin and reassigns it, so the panel's vertical slide position lives here.
     */
    private RelativeLayout.LayoutParams mListsParams;
    private FrameLayout animation_viewGroup;
    private FrameLayout cardLayout;
    /**
     * Set false by a category tap so the next goods-list scroll callback, caused by setSelection,
     * does not recolour the category rows; that callback flips it back to true.
     */
    private boolean isScroll = true;
    private String username = "";
    private String name;
    private String phone;
    private LinearLayout ll_loading;
    /**
     * Shop id from the launching intent, 0 when absent. getCategoryList only queries when it is
     * above 0, and it scopes every cart database read and write.
     */
    private Long shopId;
    /**
     * Parsed from the saved school id preference; stays null when the preference is empty, and
     * Long.parseLong throws if it holds non-numeric text.
     */
    private Long schoolId;
    private int isPeisong = 0;
    private int isDaodian = 0;
    private String shopName = "";
    private String shopNameLang = "";
    private String affiche = "";
    private String descs = "";
    private String imageUrl = "";
    private String type = "";
    /**
     * Written by isOverRange when the user's selected point is farther from the shop than the
     * allowed delivery range.
     */
    private boolean isOverRange = false;
    /**
     * Gate for the submit button: true when the cart meets the minimum order at a delivery shop,
     * or whenever the shop does not deliver.
     */
    private boolean isArriveDeliveryPrice = false;
    /**
     * Kept as strings so they can be passed unchanged to the detail and order screens; they are
     * converted to doubles where distances are computed.
     */
    private String shoplng = "0";
    private String shoplat = "0";
    private String deliveryId = "";
    /**
     * Number of fly-to-cart animations currently running. It is incremented at start and
     * decremented at end, and the overlay is only cleared when it returns to 0.
     */
    private int number = 0;
    /**
     * Category names in the same order as the goodsList sections, so row i of the left list
     * matches section i of the goods list.
     */
    private List<String> categoryList = new ArrayList<>();
    private GoodsAdapterV2 goodsAdapter;
    private List<GoodsBean.DataBean> goodsList = new ArrayList<>();
    private View bg_layout;
    private LinearLayout cardShopLayout;
    /**
     * Total quantity of this shop's cart rows, rebuilt from the database on every showShopCarData
     * call; it decides whether the cart bar shows totals or the empty state.
     */
    private int count = 0;
    /**
     * Cart total with purchase-limit pricing applied, before the platform award that setPrice
     * subtracts for display.
     */
    private double sum = 0;
    private double tablewarePrice = 0;//餐盒总费用
    private AMapLocation myAMapLocation;
    private ArrayAdapter categoryAdapter;
    private ListView lv_category;
    private PinnedHeaderListView lv_goods;
    private ShopCarLittleAdapterV2 shopCarLittleAdapter;
    private ListView lv_shop_car;
    /**
     * Rows shown by the small cart list; showShopCarData refills it in place with clear and addAll
     * before notifying its adapter.
     */
    private List<ShopCarBean> shopCarDBList = new ArrayList<>();
    /**
     * Cart rows keyed by "goodsId,specsId", used to copy stored quantities and mark ids back onto
     * goods list items.
     */
    private HashMap<String, ShopCarBean> dbGoodsMap = new HashMap<>();
    /**
     * Saved attribute selections keyed by "shopId,categoryId", where the category id is an
     * attribute type id.
     */
    private HashMap<String, ShopCarBean> dbSpecsMap = new HashMap<>();
    /**
     * Minimum order amount. It is also sent as a string into every saved cart row and shown in the
     * fee line.
     */
    private Double startfree = 0.0;
    /**
     * Delivery fee as text. It holds the shop's fee by default and is replaced by the distance
     * price, or by "0", when the delivery price type preference is "3".
     */
    private String yunfei = "";
    /**
     * 1 when the shop is open; any other value shows the off-work notice instead of checking the
     * delivery range.
     */
    private int isWork = 1;
    private double packetPrice = 0.0;
    //是否可提前点餐
    private int hasOrder = 1;
    private String fixedWeightCost;//起始价格（元）
    private String withinWeight;//指定重量（kg）
    private String oneKgWeightCost;//续重价格（元/kg）
    private String appointment_time;
    private Integer hasCanJu = 0;
    private Double canJuPrice = 0.0;
    /**
     * Appointment settings that are passed to the goods adapter, the detail and order screens, and
     * every saved cart row.
     */
    private Integer isAppointment = 0;
    private Integer appointAfterDate = 0;
    private String appointAfterTime = "";
    //配送费
    private Double distancePrice = 0.0;
    /**
     * Taken from shop info and carried into goods detail, the order screen and saved cart rows.
     */
    private Long expectDeliveryTime = 0L;//期望到货时间
    private String schoolName = "";
    private Long agentId = 0L; //代理商ID
    private String language = "";

    private List<ShopSpecsTypeBean.DataBean> shopSpecsTypeList = new ArrayList<>();
    private ListView lv_specs_type;
    private ShopSpecsTypeAdapter shopSpecsTypeAdapter;
    /**
     * Measured height of the attribute-type list, added to the goods panel's top margin.
     */
    private int shopTypeListHeight = 0;
    /**
     * Index of the attribute type being edited; -1 means none, and a CHOOSE_SHOP_TYPE event
     * changes nothing while it is negative.
     */
    private int shopTypeClickPosition = -1;
    //店铺的配送费
    private Double shopYunfei = 0.0;
    private Double freeYunFei = 0.0;
    /**
     * Free-delivery settings from shop info. A free amount of -1 shows delivery as fully free;
     * otherwise the amount is subtracted from the shop fee for display.
     */
    private Double freeYunFeiMoney = 0.0;
    /**
     * Distance pricing: a fixed cost, the distance it covers, and the extra cost per km beyond it.
     * withinDistance is only replaced by values above 0.
     */
    private Double fixedCost = 0.0;
    private Double withinDistance = 0.0;
    private Double oneKmCost = 0.0;

    /**
     * Intent extra keys read in onCreate. Callers must put the shop id as a long and the distance
     * price as a double, because getLongExtra and getDoubleExtra return the default when the
     * stored type differs.
     */
    public class EXTRA_CODE {
        public static final String L_SHOP_ID = "shopId";
        public static final String D_DISTANCE_PRICE = "distancePrice";
    }

    /**
     * Created on the main thread, so its messages run there. Message 0, sent when the last fly
     * animation ends, empties the overlay and resets isClean.
     */
    private Handler myHandler = new Handler() {
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case 0:
                    try {
                        // Failures while clearing are ignored; isClean is reset either way.
                        animation_viewGroup.removeAllViews();
                    } catch (Exception e) {
                    }
                    isClean = false;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_home_v2);
        // Registered before any request, so cart events posted by other screens while data loads
        // are still received; unregistered in onDestroy.
        EventBus.getDefault().register(this);
        try {
            // Missing extras give 0, which makes getCategoryList skip its request.
            shopId = getIntent().getLongExtra(EXTRA_CODE.L_SHOP_ID, 0L);
            distancePrice = getIntent().getDoubleExtra(EXTRA_CODE.D_DISTANCE_PRICE, 0);
        } catch (Exception e) {
        }
        sharePreferenceUtils = new SharePreferenceUtils(this);
        username = SharePreferenceMethodUtils.getShareUserName();
        // schoolId stays null unless a school id was saved.
        if (!TextUtils.isEmpty(sharePreferenceUtils.getString("userSelectedschoolId", ""))) {
            schoolId = Long.parseLong(sharePreferenceUtils.getString("userSelectedschoolId", ""));
        }
        // Must run first, because the shop info callback writes straight into the views looked up
        // here.
        initView();
        // Starts the load chain. Adapters, goods and settings are all started from this request's
        // callbacks.
        getShopInfo();

    }

    @Override
    public void initView() {
        // Created before the content views are looked up, so the overlay sits on top of the decor
        // view for fly-to-cart images.
        animation_viewGroup = createAnimLayout();
        tv_shop_descs = findViewById(R.id.tv_shop_descs);
        tv_tableware = findViewById(R.id.tv_tableware);
        shoppingPrise = findViewById(R.id.shoppingPrise);
        price_yunsong = findViewById(R.id.price_yunsong);
        num_yunsong = findViewById(R.id.num_yunsong);
        shoppingNum = findViewById(R.id.shoppingNum);
        tv_submit = findViewById(R.id.tv_submit);
        tv_view = findViewById(R.id.tv_view);
        tv_shopname = findViewById(R.id.tv_shopname);
        tv_ps = findViewById(R.id.tv_ps);
        tv_daodian = findViewById(R.id.tv_daodian);
        tv_peisong = findViewById(R.id.tv_peisong);
        tv_descs = findViewById(R.id.tv_descs);
        rIv_head = findViewById(R.id.rIv_head);
        lv_category = findViewById(R.id.lv_category);
        lv_goods = findViewById(R.id.lv_goods);
        shopping_cart = findViewById(R.id.shopping_cart);
        defaultText = findViewById(R.id.defaultText);
        tv_address = findViewById(R.id.tv_address);
        tv_nopeisong = findViewById(R.id.tv_nopeisong);
        ll_shopcar = findViewById(R.id.ll_shopcar);
        ll_goods = findViewById(R.id.ll_goods);
        ll_tableware = findViewById(R.id.ll_tableware);
        rl_top = findViewById(R.id.rl_top);
        ll_top = findViewById(R.id.ll_top);
        ll_empty = findViewById(R.id.ll_empty);
        ll_loading = findViewById(R.id.ll_loading);
        lv_shop_car = findViewById(R.id.lv_shop_car);
        cardLayout = findViewById(R.id.cardLayout);
        cardShopLayout = findViewById(R.id.cardShopLayout);
        ll_choose_address = findViewById(R.id.ll_choose_address);
        ll_clear = findViewById(R.id.ll_clear);
        ll_appointment_time = findViewById(R.id.ll_appointment_time);
        tv_appointment_time = findViewById(R.id.tv_appointment_time);
        lv_specs_type = findViewById(R.id.lv_specs_type);
        ll_ll = findViewById(R.id.ll_ll);
        bg_layout = findViewById(R.id.bg_layout);

        bg_layout.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        ll_choose_address.setOnClickListener(this);
        // A view keeps only one click listener. The anonymous listener set below replaces this
        // one, so the cart icon toggles the cart panel and never reaches onClick.
        shopping_cart.setOnClickListener(this);
        ll_appointment_time.setOnClickListener(this);
        ll_clear.setOnClickListener(this);
        count = 0;
        // Kept as the live params object that setMove adjusts; it can only be read after
        // setContentView has inflated the layout.
        mListsParams = (RelativeLayout.LayoutParams) ll_goods.getLayoutParams();

        // clickListener
        shopping_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening shows the backdrop and slides the cart list in. Closing hides all three
                // views, the same as tapping the backdrop in onClick.
                if (cardLayout.getVisibility() == View.GONE) {
                    cardLayout.setVisibility(View.VISIBLE);
                    Animation anim = AnimationUtils.loadAnimation(ShopHomeActivityV2.this, R.anim.push_bottom_in);
                    cardShopLayout.setVisibility(View.VISIBLE);
                    cardShopLayout.startAnimation(anim);
                    bg_layout.setVisibility(View.VISIBLE);
                } else {
                    cardLayout.setVisibility(View.GONE);
                    bg_layout.setVisibility(View.GONE);
                    cardShopLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Loads the shop's profile and pricing rules into fields and fills the header views. On
     * success, on a parse error and on network failure it then starts initData and
     * getCategoryList. initData builds the goods adapter from these fields, so it starts only
     * after they are set.
     */
    private void getShopInfo() {
        ApiHomeActions.getShopInfo(shopId + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    DebugUtils.print("获取店铺的基本信息" + responseInfo.result.toString());
                    ShopInfoBean bean = new Gson().fromJson(responseInfo.result.toString(),
                            ShopInfoBean.class);
                    // Status 1 is success. Otherwise the server's error text is toasted, and the
                    // page is still built with the default field values.
                    if (1 == bean.getStatus()) {
                        if (bean.getInfo() != null) {
                            if (bean.getInfo().getIsDaoDian() != null) {
                                //是否支持到店
                                isDaodian = bean.getInfo().getIsDaoDian();
                            }
                            if (bean.getInfo().getIsPeiSong() != null) {
                                //是否支持配送
                                isPeisong = bean.getInfo().getIsPeiSong();
                            }
                            if (bean.getInfo().getShopName() != null) {
                                shopName = bean.getInfo().getShopName();
                            }
                            //起送价格
                            if (bean.getInfo().getStartFree() != null) {
                                startfree = bean.getInfo().getStartFree();
                            }
                            if (bean.getInfo().getHasCanJu() != null) {
                                //是否有餐具
                                hasCanJu = bean.getInfo().getHasCanJu();
                            }
                            if (bean.getInfo().getCanJuPrice() != null) {
                                //餐具的价格
                                canJuPrice = bean.getInfo().getCanJuPrice();
                            }
                            //起步价格
                            fixedWeightCost = bean.getInfo().getFixedWeightCost();
                            //范围内重量
                            withinWeight = bean.getInfo().getWithinWeight();
                            //超重后单价
                            oneKgWeightCost = bean.getInfo().getOneKgWeightCost();
                            // The agent id is passed on to goods detail, the order screen and
                            // every saved cart row.
                            agentId = bean.getInfo().getAgentId();
                            // A language other than "cn" switches the notice and description to
                            // the localized JSON fields, which LanguageUtils decodes.
                            language = sharePreferenceUtils.getString("sameLanguage", "cn");
                            shopNameLang = bean.getInfo().getShopNameLang();
                            shopName = bean.getInfo().getShopName();
                            if (!TextUtils.isEmpty(language) && !language.equals("cn")) {
                                affiche = LanguageUtils.getGsonString(bean.getInfo().getAfficheLang(), mContext);
                                tv_shop_descs.setText(LanguageUtils.getGsonString(bean.getInfo().getDescsLang(), mContext));
                            } else {
                                affiche = bean.getInfo().getAffiche();
                                tv_shop_descs.setText(bean.getInfo().getDescs());
                            }
                            tv_shopname.setText(shopName);
                            imageUrl = bean.getInfo().getImageUrl();
                            // Starts as the shop fee; the delivery branch below may replace it
                            // with the distance price or with "0".
                            yunfei = "" + bean.getInfo().getYunfei();
                            //店铺的配送费
                            shopYunfei = bean.getInfo().getYunfei();
                            isWork = bean.getInfo().getIsWork();
                            packetPrice = bean.getInfo().getPacketPrice();
                            if (bean.getInfo().getFreeYunFei() != null) {
                                freeYunFei = bean.getInfo().getFreeYunFei();
                            }
                            if (bean.getInfo().getFreeYunFeiMoney() != null) {
                                freeYunFeiMoney = bean.getInfo().getFreeYunFeiMoney();
                            }
                            if (bean.getInfo().getFixedCost() != null) {
                                //固定费用
                                fixedCost = bean.getInfo().getFixedCost();
                            }
                            if (bean.getInfo().getWithinDistance() != null &&
                                    bean.getInfo().getWithinDistance() > 0.0) {
                                //固定配送费距离 公里
                                withinDistance = bean.getInfo().getWithinDistance();
                            }
                            if (bean.getInfo().getOneKmCost() != null) {
                                //超过后每公里增加
                                oneKmCost = bean.getInfo().getOneKmCost();
                            }
                            expectDeliveryTime = bean.getInfo().getExpectDeliveryTime();
                            // Stored in preferences under "useriswork"; the goods click handler
                            // stores it again before opening a goods detail.
                            sharePreferenceUtils.putInt("useriswork", isWork);

                            // Shows the shop image as the round header, with the no-picture icon
                            // when loading fails.
                            Glide.with(ShopHomeActivityV2.this)
                                    .load(imageUrl)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .error(R.drawable.icon_no_pic)
                                    .into(rIv_head);
                            tv_descs.setText(getResources().getString(R.string.Notice) + affiche);
                            isPeisong = bean.getInfo().getIsPeiSong();
                            // Same as isPeisong == 1; the fee text is only shown for shops that
                            // deliver.
                            if (1 - isPeisong == 0) {
                                String deliveryPriceType = SharePreferenceMethodUtils.getShopDeliveryPriceType();
                                if (bean.getInfo().getFreeYunFei() != null && bean.getInfo().getFreeYunFeiMoney() != null) {
                                    // A free-delivery amount of -1 marks delivery as fully free,
                                    // whatever the delivery price type.
                                    if (bean.getInfo().getFreeYunFeiMoney() == -1) { //全免
                                        tv_ps.setText(startfree + getResources().getString(R.string.charging_fee) + "/" + getResources().getString(R.string.Free_distribution));
                                    } else {
                                        // Price type "3" uses the distance price passed in the
                                        // intent. Without a positive value the fee is shown as
                                        // free and yunfei becomes "0".
                                        if (!TextUtils.isEmpty(deliveryPriceType)
                                                && deliveryPriceType.equals("3")) {
                                            if ((distancePrice != null) && (distancePrice > 0.00)) {
                                                //动态配送费
                                                yunfei = "" + String.valueOf(distancePrice);
                                                tv_ps.setText(startfree + getResources().getString(R.string.charging_fee) + "/" +
                                                        getResources().getString(R.string.Delivery_Fee) + getResources().getString(R.string.currency) + yunfei);
                                            } else {
                                                yunfei = "0";
                                                tv_ps.setText(startfree + getResources().getString(R.string.charging_fee) + "/" + getResources().getString(R.string.Free_distribution));
                                            }
                                        } else {
                                            Double money;
                                            // Otherwise the displayed fee is the shop fee minus
                                            // the free amount. A fee of 5 with a free amount of 2
                                            // shows 3, and only the label changes, so yunfei keeps
                                            // the shop fee. A fee of 1 with a free amount of 2
                                            // shows the full 1.
                                            if (bean.getInfo().getYunfei() >= bean.getInfo().getFreeYunFeiMoney()) {
                                                money = JYMathDoubleUtils.sub(bean.getInfo().getYunfei(), bean.getInfo().getFreeYunFeiMoney());
                                                tv_ps.setText(startfree + getResources().getString(R.string.charging_fee) + "/" +
                                                        getResources().getString(R.string.Delivery_Fee) + getResources().getString(R.string.currency) + money);
                                            } else {
                                                yunfei = "" + bean.getInfo().getYunfei();
                                                tv_ps.setText(startfree + getResources().getString(R.string.charging_fee) + "/" +
                                                        getResources().getString(R.string.Delivery_Fee) + getResources().getString(R.string.currency) + yunfei);
                                            }
                                        }

                                    }
                                } else {
                                    // Without both free-delivery fields, the label shows yunfei as
                                    // set from the shop fee.
                                    tv_ps.setText(startfree + getResources().getString(R.string.charging_fee) + "/" + getResources().getString(R.string.Delivery_Fee) + getResources().getString(R.string.currency) + yunfei);
                                }

                            } else {
                                // Pickup-only shops hide the fee label and the address chooser.
                                tv_ps.setVisibility(View.GONE);
                                ll_choose_address.setVisibility(View.GONE);
                            }
                            // The shop coordinates are saved before the range check below, which
                            // compares them with the user's selected point.
                            shoplat = "" + bean.getInfo().getLat();
                            shoplng = "" + bean.getInfo().getLng();
                            // An open shop checks the user's selected point against the delivery
                            // range; a closed shop shows the off-work notice.
                            if (isWork == 1) {
                                String lat = sharePreferenceUtils.getString("userSelectedLat", "");
                                String lng = sharePreferenceUtils.getString("userSelectedLng", "");
                                isOverRange(lat, lng);
                                tv_nopeisong.setVisibility(View.GONE);
                            } else {
                                tv_nopeisong.setText(R.string.Already_off_work);
                                tv_nopeisong.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        ToastUtil.showToast(ShopHomeActivityV2.this, bean.getError());
                    }
                    // Runs whether or not the status was 1. The catch below repeats the same three
                    // calls, so a parse error still builds the page.
                    initData();
                    getCategoryList();
                    getSettings();
                } catch (Exception e) {
                    e.printStackTrace();
                    initData();
                    getCategoryList();
                    getSettings();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A network failure still builds the adapters and loads goods with the default
                // shop values. Settings are not requested on this path, so hasOrder keeps its
                // default of 1.
                ToastUtil.showToast(ShopHomeActivityV2.this, getResources().getString(R.string.Network_connection_error));
                initData();
                getCategoryList();
            }
        });
    }

    @Override
    public void initData() {
        // Prefers the saved default address text. Without it, the AOI name of the app's last known
        // location is shown, and nothing if no location is held.
        String defaultAddress = SharePreferenceMethodUtils.getShareUserDefaultAddress();
        schoolName = sharePreferenceUtils.getString("userSelectedAddress", "");
        if (!TextUtils.isEmpty(defaultAddress)) {
            tv_address.setText(defaultAddress);
        } else {
            MyApplication application = ((MyApplication) getApplication());
            myAMapLocation = application.myAMapLocation;
            if (myAMapLocation != null) {
                tv_address.setText(myAMapLocation.getAoiName());
            }
        }
        // Default delivery contact; a SELECTED_NEW_ADDRESS event replaces these three values.
        deliveryId = SharePreferenceMethodUtils.getShareUserDefaultDeliveryID();
        name = SharePreferenceMethodUtils.getShareUserDefaultDeliveryName();
        phone = SharePreferenceMethodUtils.getShareUserDefaultDeliveryPhone();
        // Shop coordinates default to 0 when either string is empty.
        double doubleShopLat = 0.0, doubleShopLng = 0.0;
        if (!TextUtils.isEmpty(shoplat) && !TextUtils.isEmpty(shoplng)) {
            doubleShopLat = JYMathDoubleUtils.str2Double(shoplat);
            doubleShopLng = JYMathDoubleUtils.str2Double(shoplng);
        }
        // The adapter receives the shop values as they are at this moment, so it must be built
        // after getShopInfo has filled them. showGoodsList reuses this adapter and only notifies
        // it.
        goodsAdapter = new GoodsAdapterV2(this, goodsList, username, shopId, shopName, shopNameLang, isPeisong, isDaodian,
                doubleShopLat, doubleShopLng, yunfei, startfree + "", isWork, schoolId, packetPrice,
                hasCanJu, canJuPrice, isAppointment);
        lv_goods.setAdapter(goodsAdapter);
        lv_goods.setOnItemClickListener(new PinnedHeaderListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int section, int position, long id) {
                // section picks the category in goodsList and position picks the goods inside it.
                if ((goodsList != null) && (goodsList.size() > 0)) {
                    if ((goodsList.get(section) != null) &&
                            (goodsList.get(section).getGoodsList() != null) && (goodsList.get(section).getGoodsList().size() > 0)) {
                        //是否支持多规格 1.支持
                        if (1 == goodsList.get(section).getGoodsList().get(position).getIsMultiSpecs()) {
                            // Multi-spec goods open the detail as "more", all others as "normal".
                            type = "more";
                        } else {
                            type = "normal";
                        }
                        sharePreferenceUtils.putInt("useriswork", isWork);
                        // Passes the clicked goods' ids, mark id, quantity, packet price and
                        // images, together with every shop-level pricing, delivery and appointment
                        // field held here.
                        GoodsUtils.gotoGoodsDetail(ShopHomeActivityV2.this,
                                shopId,
                                shopName,
                                goodsList.get(section).getGoodsList().get(position).getMarkId(),
                                agentId,
                                hasOrder,
                                goodsList.get(section).getGoodsList().get(position).getCategoryId(),
                                goodsList.get(section).getGoodsList().get(position).getId(),
                                goodsList.get(section).getGoodsList().get(position).getNumber(),
                                shoplat,
                                shoplng,
                                yunfei,
                                shopYunfei,
                                startfree,
                                distancePrice,
                                packetPrice,
                                goodsList.get(section).getGoodsList().get(position).getPacketPrice(),
                                fixedCost,
                                withinDistance,
                                oneKmCost,
                                freeYunFei,
                                freeYunFeiMoney,
                                false,
                                type,
                                isPeisong,
                                isDaodian,
                                isAppointment,
                                appointAfterDate,
                                appointAfterTime,
                                expectDeliveryTime,
                                goodsList.get(section).getGoodsList().get(position).getImageUrl(),
                                goodsList.get(section).getGoodsList().get(position).getImageUrlB()
                        );
                    }
                }
            }

            @Override
            public void onSectionClick(AdapterView<?> adapterView, View view, int section, long id) {
            }
        });
        lv_goods.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // During normal scrolling, the category child whose index equals the section of
                // the first visible goods row turns white and the others lose their background.
                if (isScroll) {
                    for (int i = 0; i < lv_category.getChildCount(); i++) {
                        if (i == goodsAdapter.getSectionForPosition(firstVisibleItem)) {
                            lv_category.getChildAt(i).setBackgroundColor(Color.rgb(255, 255, 255));
                        } else {
                            lv_category.getChildAt(i).setBackgroundColor(0);
                        }
                    }
                } else {
                    // Skips recolouring once after a category tap. That tap already set the
                    // highlight, and the scroll caused by setSelection would otherwise recompute
                    // it.
                    isScroll = true;
                }
            }
        });

//设置接口
        goodsAdapter.SetOnSetHolderClickListener(new GoodsAdapterV2.HolderClickListener() {
            @Override
            public void onHolderClick(Drawable drawable, int[] param) {
                // Adding goods in a row hands the row's image and its on-screen location to doAnim
                // for the fly-to-cart effect.
                doAnim(drawable, param);
            }
        });
        goodsAdapter.setCallBackListener(new onCallBackListener() {
            @Override
            public void updateProduct(ShopCarBean product, int type) {
                // The two-argument callback saves the change directly, with no purchase-limit
                // lookup.
                updateGoods(product, type, true);
            }

            @Override
            public void updateProduct(ShopCarBean product, int type, boolean isAddOrSub) {
                // Goods with a purchase-limit type first ask the server how often they were
                // bought, and getHasBuyCount then saves the change; other goods are saved at once.
                if (product.getCanBuyType() != null) {
                    getHasBuyCount(product, product.getCanBuyType(), type);
                } else {
                    updateGoods(product, type, true);
                }

            }

            @Override
            public void delShop(Long shopId) {

            }
        });

        // The appointment label defaults to two hours from now until the picker replaces it.
        String afterTwoHour = DateTimeUtils.getTimeByHour(2);
        tv_appointment_time.setText(afterTwoHour);
        categoryAdapter = new ArrayAdapter(this, R.layout.categorize_item, categoryList);
        lv_category.setAdapter(categoryAdapter);
        lv_category.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int idx, long arg3) {
                // Computes the flat position of the tapped category's header: each earlier section
                // adds its goods plus one header row. With sections of 3 and 2 goods, tapping the
                // third category gives (3+1)+(2+1)=7.
                int valueFromIdx = 0;
                isScroll = false;
                for (int i = 0; i < lv_category.getChildCount(); i++) {
                    // Child views are counted from the first visible row, so adding that offset
                    // matches each child to adapter index idx.
                    if (i + lv_category.getFirstVisiblePosition() == idx) {
                        lv_category.getChildAt(i).setBackgroundColor(Color.rgb(255, 255, 255));
                    } else {
                        lv_category.getChildAt(i).setBackgroundColor(0);
                    }
                }
                categoryAdapter.notifyDataSetChanged();
                for (int i = 0; i < idx; i++) {
                    valueFromIdx = valueFromIdx + goodsAdapter.getCountForSection(i) + 1;
                }
                lv_goods.setSelection(valueFromIdx);
            }
        });
        shopCarLittleAdapter = new ShopCarLittleAdapterV2(this, shopCarDBList);
        lv_shop_car.setAdapter(shopCarLittleAdapter);
        shopCarLittleAdapter.setCallBackListener(new onCallBackListener() {
            @Override
            public void updateProduct(ShopCarBean product, int type) {
                updateGoods(product, type, true);
            }

            // In the small cart list, only goods with a limit type are saved through this
            // overload; for goods without one, the call does nothing here.
            @Override
            public void updateProduct(ShopCarBean product, int type, boolean isAddOrSub) {
                if (product.getCanBuyType() != null) {
                    getHasBuyCount(product, product.getCanBuyType(), type);
                }
            }

            @Override
            public void delShop(Long shopId) {

            }
        });
        // Touch handling is attached after both list adapters are set.
        setMove();
    }

    //左右联动
    private void setMove() {
        // One delegate, shared by both lists, turns vertical drags into moves of the goods panel.
        // Dragging up raises the panel toward the toolbar and fades the shop header; dragging down
        // lowers it again once the goods list is at its top.
        final TouchDelegate mDelegate = new TouchDelegate() {
            @Override
            protected void onTouchDone(View touchView,
                                       TouchOrientation mTouchOrientation, float offsetY) {

                if (mTouchOrientation == TouchOrientation.DOWN_2_UP) {
                    // 向上移动
                    int screenHeight = Tools.px2dip(ShopHomeActivityV2.this, mListsParams.topMargin);
                    int navigationBarHeight = Tools.px2dip(ShopHomeActivityV2.this, getResources().getDimension(R.dimen.toolbar_height));
                    float diff = getResources().getDimension(R.dimen.toolbar_height);
                    float heightDiff = getResources().getDimension(R.dimen.top_margin_none);
                    if (screenHeight > navigationBarHeight) {
                        // The shared static scroll flag is cleared while the panel is moving.
                        ListParentOnTouchListener.SCROLL_ENABLE = false;

                        // The margin shrinks by the drag distance but never below the toolbar
                        // height, and the header's alpha is the margin as a fraction of the full
                        // top margin. With a full margin of 200 px and a toolbar of 56 px, a 30 px
                        // drag from 200 gives 170 and alpha 0.85.
                        float targetY = mListsParams.topMargin-offsetY;
                        if (targetY<diff) {
                            targetY=diff;
                        }
                        mListsParams.setMargins(mListsParams.leftMargin,
                                (int)targetY, mListsParams.rightMargin,
                                mListsParams.bottomMargin);
                        ll_goods.setLayoutParams(mListsParams);
                        ll_top.setAlpha(targetY/heightDiff);
                    } else {
                        // Once the panel is at the toolbar, the header is fully transparent and
                        // the scroll flag is set.
                        ll_top.setAlpha(0);
                        ListParentOnTouchListener.SCROLL_ENABLE = true;
                    }
                } else if (mTouchOrientation == TouchOrientation.UP_2_DOWN) {
                    // 向下移动
                    int diff = 0;
                    float heightDiff = getResources().getDimension(R.dimen.top_margin_none);
                    // While the list is past its first row, or that row is partly scrolled off
                    // (top below 0), the list keeps scrolling and the panel stays put.
                    if (lv_goods.getCount() > 0
                            && (lv_goods.getFirstVisiblePosition() > 0
                            || lv_goods.getChildAt(0).getTop() < diff)) {
                        ListParentOnTouchListener.SCROLL_ENABLE = true;
                        ll_top.setAlpha(1);
                    } else {
                        // The list is at its first row, fully shown, so the drag moves the panel
                        // instead.
                        ListParentOnTouchListener.SCROLL_ENABLE = false;

                        // The margin grows by the drag distance, capped at the full top margin,
                        // and the header's alpha rises back toward 1.
                        float targetY = mListsParams.topMargin + offsetY;
                        if (targetY > heightDiff) {
                            targetY = heightDiff;
                        }
                        mListsParams.setMargins(mListsParams.leftMargin,
                                (int)targetY, mListsParams.rightMargin,
                                mListsParams.bottomMargin);
                        ll_goods.setLayoutParams(mListsParams);
                        ll_top.setAlpha(targetY/heightDiff);
                    }

                } else {

                    ListParentOnTouchListener.SCROLL_ENABLE = true;
                }

                // Set again after every branch, so the flag is false only while the body of this
                // call runs.
                ListParentOnTouchListener.SCROLL_ENABLE = true;

            }

        };

        // Both lists use the same delegate, so a drag on either the category list or the goods
        // list moves the panel.
        lv_category.setOnTouchListener(
                new ListParentOnTouchListener(mDelegate));
        lv_goods
                .setOnTouchListener(new ListParentOnTouchListener(mDelegate));

    }

    /**
     * Loads this shop's goods, grouped into categories. With no valid shop id nothing is requested
     * and the loading view stays visible, because only showGoodsList hides it.
     */
    private void getCategoryList() {
        if ((shopId != null) && (shopId > 0)) {
            ApiHomeActions.getShopGoodsList(shopId + "", "1", new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    GoodsBean bean = new Gson().fromJson(responseInfo.result,
                            GoodsBean.class);
                    if (1 == bean.getStatus()) {
                        if ((goodsList != null) && (goodsList.size() > 0)) {
                            goodsList.clear();
                        }
                        // The list passed on replaces goodsList; showGoodsList clears it again
                        // itself.
                        showGoodsList(bean.getData());
                    } else {
                        ToastUtil.showToast(ShopHomeActivityV2.this, bean.getError());
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    // On failure showGoodsList is not reached, so the loading view stays and the
                    // cart totals are not refreshed.
                    ToastUtil.showToast(ShopHomeActivityV2.this, R.string.Network_connection_error);
                }
            });
        }
    }


    /**
     * Asks the server how many times this user has bought the goods and sets the product's
     * limitCount from the answer. It ends in updateGoods on success and on failure. canBuyType
     * must not be null, because the switch unboxes it; every caller checks that first.
     */
    private void getHasBuyCount(ShopCarBean product, Integer canBuyType, int type) {
        int isCloudGood = 0;
        // Type 1 is sent as 0 and type 2 as 1; any other type also sends 0.
        switch (canBuyType) {
            case 1://限购
                isCloudGood = 0;
                break;
            case 2://云积币
                isCloudGood = 1;
                break;
        }

        ApiOrderActions.getGoodsHasBuyCount(product.getGoodsId() + "", isCloudGood + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("商品已购买次数:  " + responseInfo.result.toString());
                HasBuyCountBean bean = new Gson().fromJson(responseInfo.result,
                        HasBuyCountBean.class);
                if (1 == bean.getStatus()) {
                    if (bean.getInfo() != null) {
                        // limitCount holds the limit state that showShopCarData prices with: -1
                        // means no limit, 0 means the limit was reached and original prices apply,
                        // and a positive value is the number of items sold at the lower price.
                        if ((product.getCanBuyType() != null) && (product.getCanBuyType() != 0)) {
                            Integer canBuyTimes = product.getCanBuyTimes();//可购买次数
                            Integer canBuyCount = product.getCanBuyCount();//可购买数量

                            // Goods without both limit settings are treated as unlimited.
                            if ((canBuyTimes == null) || (canBuyCount == null)) {
                                product.setLimitCount(-1);
                            } else {
                                // The info value must render as a plain integer; Integer.valueOf
                                // throws on anything else, and that exception is not caught here.
                                int cbTimes = Integer.valueOf(bean.getInfo().toString()).intValue();
                                // canBuyTimes 0 sets no limit on times.
                                if (canBuyTimes > 0 && cbTimes >= canBuyTimes.intValue()) {
                                    // With a limit of 2 times and 2 purchases already made, a
                                    // toast is shown and the limit becomes 0. With 1 purchase, the
                                    // limit becomes canBuyCount.
                                    ToastUtil.showToast(ShopHomeActivityV2.this, R.string.Restricted_purchases_reached);
                                    product.setLimitCount(0);
                                } else {
                                    product.setLimitCount(canBuyCount);
                                }
                            }
                        } else {
                            product.setLimitCount(-1);
                        }
                    }
                }
                // Saved even when the status is not 1 or info is missing; limitCount then stays as
                // the product had it.
                updateGoods(product, type, true);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A failed lookup still saves the change, without touching limitCount.
                updateGoods(product, type, true);
            }
        });
    }


    //商品列表
    private void showGoodsList(List<GoodsBean.DataBean> list) {
        // Hides the loading view on every call, including an empty list.
        ll_loading.setVisibility(View.GONE);

        // goodsList is refilled in place rather than replaced; a null or empty list leaves it
        // empty.
        if ((goodsList != null) && (goodsList.size() > 0)) {
            goodsList.clear();
        }
        if ((list != null) && (list.size() > 0)) {
            goodsList.addAll(list);
        }
        // Builds the adapter only when initData has not already done so.
        if (goodsAdapter == null) {
            double doubleShopLat = JYMathDoubleUtils.str2Double(shoplat);
            double doubleShopLng = JYMathDoubleUtils.str2Double(shoplng);
            goodsAdapter = new GoodsAdapterV2(this, goodsList, username, shopId, shopName, shopNameLang, isPeisong, isDaodian, doubleShopLat,
                    doubleShopLng, yunfei, startfree + "", isWork, schoolId, packetPrice, hasCanJu, canJuPrice, isAppointment);
            //商品列表
            lv_goods.setAdapter(goodsAdapter);
        } else {
            goodsAdapter.notifyDataSetChanged();
        }

        // Attached on every load. The adapter's dialog callback fetches the goods' details by
        // shop, category and id and opens the spec popup.
        goodsAdapter.setOnDialogCallBackLister(new GoodsAdapterV2.OnDialogCallBackLister() {
            @Override
            public void onDialogOnclickListener(GoodsBean.DataBean.GoodsListBean mbean) {
                String goodsName = mbean.getName();
                Long shopId = mbean.getShopId();
                Long categoryId = mbean.getCategoryId();
                Long goodId = mbean.getId();
                getGoodsDetail(goodsName, shopId, categoryId, goodId);
            }
        });

        if ((categoryList != null) && (categoryList.size() > 0)) {
            categoryList.clear();
        }
        // Category names are rebuilt in section order, using the localized name JSON when the
        // saved language is not "cn".
        if ((goodsList != null) && (goodsList.size() > 0)) {
            for (int i = 0; i < goodsList.size(); i++) {
                if (goodsList.get(i) != null) {
                    String language = sharePreferenceUtils.getString("sameLanguage", "cn");
                    if (!TextUtils.isEmpty(language) && !language.equals("cn")) {
                        categoryList.add(LanguageUtils.getGsonString(goodsList.get(i).getNameLang(),
                                mContext));
                    } else {
                        categoryList.add(goodsList.get(i).getName());
                    }
                }
            }
        }
        categoryAdapter.notifyDataSetChanged();
        // With no categories, the empty view replaces the goods panel and the appointment row and
        // address chooser are hidden.
        if ((categoryList != null) && (categoryList.size() > 0)) {
            ll_empty.setVisibility(View.GONE);
            ll_appointment_time.setVisibility(View.VISIBLE);
            ll_goods.setVisibility(View.VISIBLE);
        } else {
            ll_empty.setVisibility(View.VISIBLE);
            ll_appointment_time.setVisibility(View.GONE);
            ll_choose_address.setVisibility(View.GONE);
            ll_goods.setVisibility(View.GONE);
        }
        // Cart totals and quantities are refreshed once the goods are in place, because the
        // quantities are copied onto these goods rows.
        showShopCarData();
    }

    /**
     * Rebuilds the cart view from the database: totals with purchase-limit pricing, the submit
     * button's state against the minimum order, and the quantity and mark id of every goods row.
     * It runs after every cart change and cart event, so it resets its totals first.
     */
    private void showShopCarData() {
        count = 0;
        sum = 0.0;
        tablewarePrice=0;
        if ((dbGoodsMap != null) && (dbGoodsMap.size() > 0)) {
            dbGoodsMap.clear();
        }
        if ((shopCarDBList != null) && (shopCarDBList.size() > 0)) {
            shopCarDBList.clear();
        }
        List<ShopCarBean> dbGoodsList = SysDBUtils.getInstance().getDbShopGoodsList(
                shopId, username);
        if ((dbGoodsList != null) && dbGoodsList.size() > 0) {
            // Sorting by goods id and then by price puts the rows of one goods together, cheapest
            // first. The limited quantity is used up in this order, so cheaper rows take the lower
            // price first.
            Collections.sort(dbGoodsList, new Comparator<ShopCarBean>() {
                @Override
                public int compare(ShopCarBean lhs, ShopCarBean rhs) {
                    if ((lhs != null) && (rhs != null)) {
                        int result = Long.compare(lhs.getGoodsId(), rhs.getGoodsId());
                        if (result != 0)
                            return result;
                        return Double.compare(lhs.getPrice(), rhs.getPrice());
                    } else {
                        return 0;
                    }
                }
            });

            // Running quantity per goods id across its rows, so one limit is shared by all specs
            // of the same goods.
            HashMap<Long, Integer> goodsNumMap = new HashMap<>();
            for (int i = 0; i < dbGoodsList.size(); i++) {
                if (dbGoodsList.get(i) != null) {
                    // Only rows of this shop count toward the totals, but every row still goes
                    // into the map and the small cart list.
                    if (0L == shopId - dbGoodsList.get(i).getShopId()) {
                        count = count + dbGoodsList.get(i).getNumber();
                        Long goodsId = dbGoodsList.get(i).getGoodsId();
                        double totalPrice = 0.0;
                        int preCount = 0;
                        if (goodsNumMap.containsKey(goodsId)) {
                            preCount = goodsNumMap.get(goodsId);
                        }
                        Integer limitCount = dbGoodsList.get(i).getLimitCount();//限购数量
                        // With no limit info or -1, every item uses the current price; with 0,
                        // every item uses the original price.
                        if (limitCount == null) {
                            totalPrice = DoubleUtil.mul(dbGoodsList.get(i).getNumber(),
                                    dbGoodsList.get(i).getPrice());
                        } else if (-1 == limitCount) { //不限购
                            totalPrice = DoubleUtil.mul(dbGoodsList.get(i).getNumber(),
                                    dbGoodsList.get(i).getPrice());
                        } else if (limitCount == 0) {
                            //已达限购次数,使用原价格
                            totalPrice = DoubleUtil.mul(dbGoodsList.get(i).getNumber(),
                                    dbGoodsList.get(i).getOriginalPrice());
                        } else {
                            // A positive limit applies the current price only until the goods'
                            // running quantity reaches it. With a limit of 3, 2 items already
                            // counted in earlier rows, 4 items here, price 5 and original 8, the
                            // row costs one item at 5 plus three at 8, which gives 29.
                            if ((dbGoodsList.get(i).getNumber() + preCount) > limitCount) {
                                if (preCount >= limitCount) {
                                    //全部使用原价格即可
                                    totalPrice = DoubleUtil.mul(dbGoodsList.get(i).getNumber(),
                                            dbGoodsList.get(i).getOriginalPrice());
                                } else {
                                    double priceLimit = DoubleUtil.mul((limitCount - preCount),
                                            dbGoodsList.get(i).getPrice());
                                    double originPrice = DoubleUtil.mul((dbGoodsList.get(i).getNumber() - (limitCount - preCount)),
                                            dbGoodsList.get(i).getOriginalPrice());
                                    totalPrice = DoubleUtil.sum(priceLimit, originPrice);
                                }
                            } else {
                                totalPrice = DoubleUtil.mul(dbGoodsList.get(i).getNumber(),
                                        dbGoodsList.get(i).getPrice());
                            }
                        }
                        goodsNumMap.put(dbGoodsList.get(i).getGoodsId(),
                                (preCount + dbGoodsList.get(i).getNumber()));
                        sum = DoubleUtil.sum(sum, totalPrice);
                        // Packaging cost is each row's quantity times its goods packet price,
                        // summed and shown on its own line.
                        tablewarePrice = DoubleUtil.sum(tablewarePrice,
                                DoubleUtil.mul(dbGoodsList.get(i).getNumber(),dbGoodsList.get(i).getGoodsPacketPrice()));
                        // Row totals are stored on the row objects that the small cart list
                        // displays.
                        dbGoodsList.get(i).setTotalPrice(totalPrice);
                        dbGoodsList.get(i).setTotalOriginalPrice(DoubleUtil.mul(dbGoodsList.get(i).getNumber(),
                                dbGoodsList.get(i).getOriginalPrice()));
                    }
                    // A later row with the same goods and spec id replaces an earlier one in the
                    // map.
                    dbGoodsMap.put((dbGoodsList.get(i).getGoodsId() + "," + dbGoodsList.get(i).getSpecsId()), dbGoodsList.get(i));
                }
            }
            shopCarDBList.addAll(dbGoodsList);
        }

        shopCarLittleAdapter.notifyDataSetChanged();
        if (count > 0) {
            shoppingPrise.setTextColor(ContextCompat.getColor(this, R.color.green_04));
            // The plain total is shown first; setPrice below overwrites it with the award-adjusted
            // total.
            shoppingPrise.setText(getResources().getString(R.string.currency) + " " + sysCommon.formatDouble2(sum));
            tv_tableware.setText(getResources().getString(R.string.currency) + " " + sysCommon.formatDouble2(tablewarePrice));
            ll_tableware.setVisibility(View.VISIBLE);
            setPrice();
            price_yunsong.setText(getResources().getString(R.string.currency) + sysCommon.formatDouble2(sum));
            num_yunsong.setText(getResources().getString(R.string.total) + count + getResources().getString(R.string.products));
            shoppingNum.setText(count + "");

            if (1 == isPeisong) {
                String deliveryPriceType = SharePreferenceMethodUtils.getShopDeliveryPriceType();
                // Writes the delivery fee text into tv_peisong from the total and the shop's fee
                // settings.
                ShopUtils.doDeliveryPrice(this, sum, deliveryPriceType, shopYunfei,
                        fixedCost, freeYunFei, freeYunFeiMoney, tv_peisong);

                // The minimum is checked against the total before any award. With a minimum of 20
                // and a total of 15, the button shows the missing 5.0 and submit stays disabled.
                if (startfree <= sum) {
                    tv_submit.setText(getResources().getString(R.string.Place_Order));
                    tv_submit.setTextColor(ContextCompat.getColor(this, R.color.white));
                    tv_submit.setBackgroundColor(ContextCompat.getColor(this, R.color.green_04));
                    isArriveDeliveryPrice = true;
                } else {
                    tv_submit.setBackgroundColor(ContextCompat.getColor(this, R.color.theme_gray));
                    tv_submit.setTextColor(ContextCompat.getColor(this, R.color.gray_9));
                    tv_submit.setText(getResources().getString(R.string.Still_poor) +
                            DoubleUtil.sub(startfree, sum));
                    isArriveDeliveryPrice = false;
                }
            } else {
                //仅支持到店
                tv_submit.setText(getResources().getString(R.string.Place_Order));
                tv_submit.setTextColor(ContextCompat.getColor(this, R.color.white));
                tv_submit.setBackgroundColor(ContextCompat.getColor(this, R.color.green_04));
                isArriveDeliveryPrice = true;
            }
            ll_shopcar.setVisibility(View.VISIBLE);
            shoppingNum.setVisibility(View.VISIBLE);
        } else {
            shoppingNum.setText("");
            // An empty cart at a delivery shop shows the minimum order on the button. At a
            // pickup-only shop submit stays allowed, and gotoOrderSure then shows a toast because
            // the stored cart is empty.
            if (1 == isPeisong) {
                tv_submit.setText(getResources().getString(R.string.currency) + startfree
                        + getResources().getString(R.string.charging_fee));
                tv_submit.setTextColor(ContextCompat.getColor(this, R.color.gray_9));
                tv_submit.setBackgroundColor(ContextCompat.getColor(this, R.color.theme_gray));
                isArriveDeliveryPrice = false;
            } else {
                isArriveDeliveryPrice = true;
            }
            // The gray background applies to every empty cart, whichever branch ran above.
            tv_submit.setBackgroundColor(ContextCompat.getColor(this, R.color.theme_gray));
            shoppingPrise.setTextColor(ContextCompat.getColor(this, R.color.gray_9));
            shoppingPrise.setText(R.string.Unselected_commodities);
            price_yunsong.setText(getResources().getString(R.string.currency) + "0.0");
            num_yunsong.setText(getResources().getString(R.string.total) + "0" + getResources().getString(R.string.products));
            cardLayout.setVisibility(View.GONE);
            ll_tableware.setVisibility(View.GONE);
            shoppingNum.setVisibility(View.GONE);
            tv_peisong.setVisibility(View.GONE);
        }
        // Goods rows found in the map take its quantity and mark id; all others are reset to 0, so
        // removed items are cleared from the goods list as well.
        if ((goodsList != null) && (goodsList.size() > 0)) {
            for (int i = 0; i < goodsList.size(); i++) {
                List<GoodsBean.DataBean.GoodsListBean> subList = goodsList.get(i).getGoodsList();
                if ((subList != null) && (subList.size() > 0)) {
                    for (int j = 0; j < subList.size(); j++) {
                        if (subList.get(j) != null) {
                            String key = (subList.get(j).getId() + "," + subList.get(j).getSpecsId());
                            if (dbGoodsMap.containsKey(key)) {
                                goodsList.get(i).getGoodsList().get(j).setNumber(dbGoodsMap.get(key).getNumber());
                                goodsList.get(i).getGoodsList().get(j).setMarkId(dbGoodsMap.get(key).getMarkId());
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
     * Shows the total minus the best platform award: among the rules active now, the one with the
     * largest threshold not above the total wins. With rules of threshold 30 and award 5, and
     * threshold 50 and award 12, a total of 40 shows 35. Rules with a threshold of 0 or less are
     * never chosen.
     */
    private void setPrice() {
        List<GameRuleBean> list = new ArrayList<>();
        list = SysDBUtils.getInstance().getPlatFormBeanList(0L);
        if ((list != null) && (list.size() > 0)) {
            double award = 0.0;
            double rang = 0.0;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) != null) {
                    Long timeStamp = System.currentTimeMillis();
                    // Both ends of a rule's time window are inclusive, compared with the current
                    // time in milliseconds.
                    if ((list.get(i).getStartTime() <= timeStamp) && ((list.get(i).getEndTime() >= timeStamp))) {
                        if (sum >= list.get(i).getRang()) {
                            if (list.get(i).getRang() > rang) {
                                rang = list.get(i).getRang();
                                double deAward = list.get(i).getAward();
                                award = list.get(i).getAward();
                            }
                        }
                    }
                }
            }
            // Only the label changes; sum keeps the pre-award total that the minimum check and the
            // fee use.
            shoppingPrise.setText(getResources().getString(R.string.currency) + " " +
                    sysCommon.formatDouble2(sum - award));
        } else {
            shoppingPrise.setText(getResources().getString(R.string.currency) + " " + sysCommon.formatDouble2(sum));
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Choosing an address needs a saved access token; without one, the login screen opens
            // instead.
            case R.id.ll_choose_address:
                //选择地址
                if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
                    LoginUtils.gotoLogin(this);
                    return;
                }
                MeUtils.gotoMyAddressList(ShopHomeActivityV2.this, 3, null, null);
                break;
            case R.id.ll_clear:
                clearShopCar();
                break;
            case R.id.ll_appointment_time: //选择时间
                onYearMonthDayTimePicker(v);
                break;
            case R.id.tv_submit: //结算
                // Does nothing while the minimum is not met. Without a token it opens login, and
                // the LOGIN event later calls gotoOrderSure.
                if (isArriveDeliveryPrice) {
                    //判断是否已经登入成功
                    if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
                        LoginUtils.gotoLogin(this);
                        return;
                    }
                    gotoOrderSure();
                }
                break;
            // Tapping the backdrop closes the cart panel.
            case R.id.bg_layout:
                cardLayout.setVisibility(View.GONE);
                bg_layout.setVisibility(View.GONE);
                cardShopLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Reads the cart from the database again rather than from shopCarDBList, and sends it to the
     * order confirmation screen with the shop's delivery, pricing and appointment fields. The cast
     * needs the returned list to be Serializable. An empty cart shows a toast instead.
     */
    private void gotoOrderSure() {
        List<ShopCarBean> dbGoodsList = SysDBUtils.getInstance().getDbShopGoodsList(shopId, username);
        if ((dbGoodsList != null) && (dbGoodsList.size() > 0)) {
            Intent intent = new Intent(this, OrderSureActivityV2.class);
            intent.putExtra("list", (Serializable) dbGoodsList);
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
            ToastUtil.showToast(this, getResources().getString(R.string.Please_choose_merchandise));
        }
    }

    /**
     * Compares the distance from the given point to the shop with the saved delivery range and
     * shows or hides the out-of-range notice. Shops that do not deliver return at once. If any
     * coordinate string is empty, the flag and the notice keep their current state.
     */
    private void isOverRange(String lat, String lng) {
        if (isPeisong == 0) {
            return;
        }
        if ((!TextUtils.isEmpty(shoplng)) && (!TextUtils.isEmpty(shoplat)) &&
                (!TextUtils.isEmpty(lat)) && (!TextUtils.isEmpty(lng))) {

            NaviLatLng startPoint = new NaviLatLng(JYMathDoubleUtils.str2Double(lat), JYMathDoubleUtils.str2Double(lng));
            NaviLatLng endPoint = new NaviLatLng(JYMathDoubleUtils.str2Double(shoplat), JYMathDoubleUtils.str2Double(shoplng));
            //配送范围
            Integer deliveryRange = SharePreferenceMethodUtils.getDeliveryRange();
            // The distance is rounded by changeDouble1 before the comparison, and only a value
            // strictly above the range counts as out of range.
            if (DoubleUtil.changeDouble1(DistributionUtils.getDistance(startPoint, endPoint)) > deliveryRange) {
                //超出配送范围不能配送
                tv_nopeisong.setVisibility(View.VISIBLE);
                isOverRange = true;
            } else {
                tv_nopeisong.setVisibility(View.GONE);
                isOverRange = false;
            }
        }
    }

    //商品的增加
    private void updateGoods(ShopCarBean bean, int type, boolean isGoodsList) {
        // Builds a fresh cart row from the changed goods plus this activity's shop-level settings,
        // saves it and refreshes the cart view. When isGoodsList is true it also posts event 51
        // with the change type.
        String goodsAttrVals = "";
        // goodsAttrVals stays "" when the bean has none; the same value is used in the database
        // lookup below.
        if (!TextUtils.isEmpty(bean.goodsAttrVals)) {
            goodsAttrVals = bean.goodsAttrVals;
        }
        ShopCarBean updateBean = new ShopCarBean();
        updateBean.setNumber(bean.getNumber());
        updateBean.setUsername(bean.getUsername());
        updateBean.setShopId(shopId);
        updateBean.setShopName(shopName);
        updateBean.setType(1);
        updateBean.setCategoryId(bean.getCategoryId());
        updateBean.setGoodsId(bean.getGoodsId());
        updateBean.setSpecsId(bean.getSpecsId());
        updateBean.setIsZhekou(bean.getIsZhekou());
        // A null spec name is stored as "".
        if (bean.getSpecsName() != null) {
            updateBean.setSpecsName(bean.getSpecsName());
        } else {
            updateBean.setSpecsName("");
        }
        updateBean.goodsAttrVals = goodsAttrVals;
        updateBean.setShopName(bean.getShopName());
        updateBean.setImageUrl(bean.getImageUrl());
        updateBean.setImageUrlB(bean.getImageUrlB());
        updateBean.setGoodsName(bean.getGoodsName());
        updateBean.setPrice(bean.getPrice());
        updateBean.setIsMultiSpecs(bean.getIsMultiSpecs());
        // Delivery and pickup flags, fees, minimum order and appointment fields come from this
        // activity rather than from the bean, so each saved row carries the shop rules held at
        // this moment.
        updateBean.setIsPeisong(isPeisong);
        updateBean.setIsDaodian(isDaodian);
        updateBean.setYunfei(yunfei);
        updateBean.setStartFree(startfree + "");
        updateBean.setLat(bean.getLat());
        updateBean.setLng(bean.getLng());
        updateBean.setStock(bean.getStock());
        updateBean.setCheckStock(bean.getCheckStock());
        updateBean.setSchoolId(bean.getSchoolId());
        updateBean.setPacketPrice(bean.getPacketPrice());
        updateBean.setCanZhiYou(bean.getCanZhiYou());
        updateBean.setGoodsPacketPrice(bean.getGoodsPacketPrice());
        updateBean.setHasCanJu(hasCanJu);
        updateBean.setCanJuPrice(canJuPrice);
        updateBean.setAppointAfterTime(appointAfterTime);
        updateBean.setAppointAfterDate(appointAfterDate);
        updateBean.setIsAppointment(isAppointment);
        updateBean.setFreeYunFei(freeYunFei);
        updateBean.setFixedCost(fixedCost);
        updateBean.setWithinDistance(withinDistance);
        updateBean.setOneKmCost(oneKmCost);
        updateBean.setGroup(bean.isGroup());
        updateBean.setExpectDeliveryTime(expectDeliveryTime);
        updateBean.setOriginalPrice(bean.getOriginalPrice());
        updateBean.setWeight(bean.getWeight());
        updateBean.setWithinWeight(withinWeight);
        updateBean.setFixedWeightCost(fixedWeightCost);
        updateBean.setOneKgWeightCost(oneKgWeightCost);
        updateBean.setSchoolName(schoolName);
        updateBean.setAgentId(agentId);
        updateBean.setCanBuyCount(bean.getCanBuyCount());
        // Square fields are copied only for a positive square id.
        if ((bean.getSquareId() != null) && (bean.getSquareId() > 0)) {
            updateBean.setSquareId(bean.getSquareId());
            updateBean.setSquareName(bean.getSquareName());
            updateBean.setSquareNameLang(bean.getSquareNameLang());
            updateBean.setSquareShopId(bean.getSquareShopId());
        }
        updateBean.setCanBuyType(bean.getCanBuyType());
        updateBean.setCanBuyTimes(bean.getCanBuyTimes());
        updateBean.setGoodSpecsIds(bean.getGoodSpecsIds());
        updateBean.setCloudGoodType(bean.getCloudGoodType());
        updateBean.setFreeGoods(bean.isFreeGoods());
        updateBean.setGoodsAttrsIds(bean.getGoodsAttrsIds());
        updateBean.setInitialPrice(bean.getInitialPrice());
        updateBean.setGoodTaxRate(bean.getGoodTaxRate());
        updateBean.setIsPointNoDelivery(bean.getIsPointNoDelivery());
        // The JSON is copied only when ValidateUtil reports it present; any exception from the
        // setter is ignored.
        if (ValidateUtil.isNotNull(bean.getGoodsPriceNumberJson())) {
            try {
                updateBean.setGoodsPriceNumberJson(bean.getGoodsPriceNumberJson());
            } catch (Exception e) {
            }
        }
        // Finds the stored row for the same shop, goods, spec, attributes and user; its mark id is
        // copied onto the new row before saving.
        List<ShopCarBean> list = SysDBUtils.getInstance().getDbGoodsList(
                bean.getShopId(), bean.getGoodsId(), updateBean.getSpecsId(), goodsAttrVals, username);
        if ((list != null) && (list.size() > 0) && (list.get(0) != null)) {
            updateBean.setMarkId(list.get(0).getMarkId());
        }
        // The limit is kept only for goods with a positive limit type; all others are stored as
        // -1, unlimited.
        if ((updateBean.getCanBuyType() != null) && (updateBean.getCanBuyType() > 0)) {
            updateBean.setLimitCount(bean.getLimitCount());
        } else {
            updateBean.setLimitCount(-1);
        }
        SysDBUtils.getInstance().saveOrUpdateShopCarBean(updateBean);
        // The view is refreshed from the database right after the save, so the new quantity shows
        // in both lists.
        showShopCarData();
        // The event carries this class's name. This activity is registered too, so for types 1 and
        // 2 its own handler refreshes the cart once more.
        if (isGoodsList) {
            updateBean.setFromPageName(this.getClass().getName());
            EventBus.getDefault().post(new CommonEvent(
                    51, type, updateBean
            ));
        }
    }

    /**
     * Reads global settings and takes only hasOrder from them, which is passed to the goods detail
     * and order screens. Until the response arrives, hasOrder keeps its default of 1.
     */
    private void getSettings() {
        ApiHomeActions.getSettings(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                SettingsBean bean = new Gson().fromJson(responseInfo.result,
                        SettingsBean.class);
                if (1 == bean.getStatus()) {
                    if (bean.getInfo().getHasOrder() != null) {
                        //是否可提前点餐
                        hasOrder = bean.getInfo().getHasOrder();
                    }

                } else {
                    ToastUtil.showToast(ShopHomeActivityV2.this, bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Failure only shows a toast; hasOrder keeps its current value.
                ToastUtils.showShort(R.string.Network_connection_error);
            }
        });
    }

    //获取多规格属性
    private void getShopSpecsTypeList() {
        if ((shopId != null) && (shopId > 0)) {
            ApiHomeActions.getShopSpecsTypeList(shopId + "", new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    DebugUtils.print("获取店铺属性类别列表:" + responseInfo.result.toString());
                    ShopSpecsTypeBean bean = new Gson().fromJson(responseInfo.result,
                            ShopSpecsTypeBean.class);
                    if (1 == bean.getStatus()) {
                        if ((shopSpecsTypeList != null) && (shopSpecsTypeList.size() > 0)) {
                            shopSpecsTypeList.clear();
                        }
                        shopSpecsTypeList.addAll(bean.getData());
                        shopSpecsTypeAdapter.notifyDataSetChanged();
                        showDBShopSpecsList();
                        shopTypeListHeight = sysCommon.setListViewHeightBasedOnChildren(lv_specs_type);
                        RelativeLayout.LayoutParams goodsParams = new RelativeLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.MATCH_PARENT);
                        int topGoodsListHeight = (int) (getResources().getDimension(R.dimen.top_margin_one) + shopTypeListHeight);
                        goodsParams.setMargins(0, topGoodsListHeight, 0, 0);
                        ll_goods.setLayoutParams(goodsParams);
                        mListsParams.setMargins(mListsParams.leftMargin,
                                topGoodsListHeight, mListsParams.rightMargin,
                                mListsParams.bottomMargin);

                    } else {
                        ToastUtil.showToast(ShopHomeActivityV2.this, bean.getError());
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    ToastUtil.showToast(ShopHomeActivityV2.this, getResources().getString(R.string.Network_connection_error));
                }
            });
        }
    }

    private void showDBShopSpecsList() {
        List<ShopCarBean> list = SysDBUtils.getInstance().getDBShopSpecsList(shopId, username, 2);
        if ((list != null) && (list.size() > 0)) {
            String time = "";
            time = DateTimeUtils.date2TimeStamp(DateTimeUtils.getTimeByHour(2));
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) != null) {
                    dbSpecsMap.put((shopId + "," + list.get(i).getCategoryId()), list.get(i));
                    if (TextUtils.isEmpty(time)) {
                        time = "" + list.get(i).getZiQuTime();
                    }
                }
            }
            tv_appointment_time.setText(DateTimeUtils.timeStamp2Date(Long.parseLong(time)));
            for (int i = 0; i < shopSpecsTypeList.size(); i++) {
                if (shopSpecsTypeList.get(i) != null) {
                    String key = (shopId + "," + shopSpecsTypeList.get(i).getId());
                    if (dbSpecsMap.containsKey(key)) {
                        shopSpecsTypeList.get(i).setSelSpecs((dbSpecsMap.get(key).getSelSpecs()));
                        shopSpecsTypeList.get(i).setSelSpecsIds(dbSpecsMap.get(key).getSelSpecsIds());
                    }
                }
            }
        }
        shopSpecsTypeAdapter.notifyDataSetChanged();
    }

    //重置店铺的属性列表
    private void clearShopSpecs() {
        // Clears the saved attribute selections for this shop and user from the database, the map
        // and the in-memory list. The adapter may be null, hence the check.
        SysDBUtils.getInstance().clearDBShopSpecs(shopId, username);
        dbSpecsMap.clear();
        if ((shopSpecsTypeList != null) && (shopSpecsTypeList.size() > 0)) {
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
     * 年月日 时分 选择器
     */
    public void onYearMonthDayTimePicker(View view) {
        // The year range is limited to the current year, and the picker opens at the current date
        // one hour ahead.
        Calendar c = Calendar.getInstance();
        DateTimePicker picker = new DateTimePicker(this, 3);
        String year = DateTimeUtils.getNowYear();
        picker.setRange(Integer.parseInt(year), Integer.parseInt(year));
        picker.setSelectedItem(c.get(Calendar.YEAR), (c.get(Calendar.MONTH) + 1), c.get(Calendar.DAY_OF_MONTH),
                (c.get(Calendar.HOUR_OF_DAY) + 1), c.get(Calendar.MINUTE));
        picker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public boolean onDateTimePicked(String year, final String month, final String day,
                                            final String hour, final String minute) {
                // The picked parts are joined with the current year into a year-month-day
                // hour:minute:00 string for DateTimeUtils.
                String selectTime = DateTimeUtils.getNowYear() + "-" + month + "-" + day + " " + hour + ":" + minute + ":" + "00";
                String selectTimeStamp = DateTimeUtils.date2TimeStamp(selectTime);
                // 720 hours is the 30-day limit named in the toast below.
                String nextSevenDay = DateTimeUtils.date2TimeStamp(DateTimeUtils.getTimeByHour(720));

                // If either timestamp fails to parse, both checks are skipped and the time is
                // accepted.
                try {
                    if (Long.parseLong(selectTimeStamp) > Long.parseLong(nextSevenDay)) {
                        ToastUtil.showToast(ShopHomeActivityV2.this,"最长可预约" + 30 + "日内");
                        return false;
                    }
                    // Times earlier than now are rejected.
                    if (Long.parseLong(selectTimeStamp) < System.currentTimeMillis()) {
                        ToastUtil.showToast(ShopHomeActivityV2.this, "您选择的时间无效");
                        return false;
                    }
                } catch (Exception e) {

                }
                tv_appointment_time.setText(selectTime);
                // Same as isDaodian == 1: a pickup shop drops its saved attribute selections when
                // the time changes.
                if (1 - isDaodian == 0) {
                    clearShopSpecs();
                }
                return true;
            }
        });
        picker.show();
    }


    /**
     * Handles EventBus events on the main thread, chosen by the method name. Cart changes follow
     * the same limit lookup as the adapters; event 51 refreshes the cart; the address, attribute
     * and login events update fields or resume checkout.
     */
    public void onEventMainThread(final CommonEvent event) {
        switch (event.getKey()) {
            // Same routing as the goods adapter: limited goods ask for the purchase count first.
            case CommonEventKey.MODIFY_SPES_GOODS_NUMBER_SHOP:// 商品数量的变化
                if (event.getObj() != null) {
                    ShopCarBean shopCarBean = (ShopCarBean) event.getObj();
                    if (shopCarBean.getCanBuyType() != null) {
                        getHasBuyCount(shopCarBean, shopCarBean.getCanBuyType(), event.getOp());
                    } else {
                        updateGoods(shopCarBean, event.getOp(), true);
                    }
                }
                break;
            // Event 51 is the cart-change event posted by updateGoods and clearShopCar.
            case 51:
                switch (event.getOp()) {
                    // Op 3 comes from clearShopCar and only needs a refresh.
                    case 3:
                        showShopCarData();
                        break;
                    case 1:
                    case 2:
                        ShopCarBean bean = (ShopCarBean) event.getObj();
                        // Ops 1 and 2 without a row are ignored.
                        if (bean == null) {
                            return;
                        }
                        //来自 ShopHomeBaseActivity 的变更不重新加载
                        if (!TextUtils.isEmpty(bean.getFromPageName()) && "com.eltalin.baidushenghuo.activity.home.ShopHomeBaseActivity".equalsIgnoreCase(bean.getFromPageName()
                        )) {
                            // Changes tagged with the other shop-home page's class name are
                            // skipped; all others, including this activity's own, trigger a
                            // refresh.
                            return;
                        }
                        showShopCarData();
                        break;
                }
                break;
            case CommonEventKey.SELECTED_NEW_ADDRESS:

                // A newly chosen address replaces the address label and the three delivery contact
                // fields.
                final AddressListBean.DataBean bean = (AddressListBean.DataBean) event.getObj();
                tv_address.setText(bean.getAddress());
                deliveryId = bean.getId() + "";
                phone = bean.getTelephone();
                name = bean.getBuyer();
                break;
            case CommonEventKey.CHOOSE_SHOP_TYPE:
                // The value is a JSON list of attribute types; an empty value is ignored.
                String selAttrVal = event.getValue();
                if (TextUtils.isEmpty(selAttrVal)) {
                    return;
                }
                List<ShopTypeBean> typeList = new Gson().fromJson(selAttrVal, new TypeToken<List<ShopTypeBean>>() {
                }.getType());
                // Names are joined with trailing spaces and ids with trailing commas. Ids 4 and 7
                // give "4,7,", which is trimmed to "4,7" before saving.
                StringBuilder nameArr = new StringBuilder();
                StringBuilder idsArr = new StringBuilder();
                if (typeList != null) {
                    for (int i = 0; i < typeList.size(); i++) {
                        nameArr.append(typeList.get(i).getName() + " ");
                        idsArr.append(typeList.get(i).getId() + ",");
                    }
                }
                // The selection is shown on the attribute type being edited, only when one is set.
                if (shopTypeClickPosition >= 0) {
                    shopSpecsTypeList.get(shopTypeClickPosition).setSelSpecs(nameArr.toString());
                    shopSpecsTypeList.get(shopTypeClickPosition).setSelSpecsIds(idsArr.toString());
                    shopSpecsTypeAdapter.notifyDataSetChanged();
                }
                //保存属性
                if (idsArr.length() > 0 && shopTypeClickPosition >= 0) {
                    // Saved only when at least one id was chosen.
                    String goodSpecsIds = sysCommon.removeLastChar(idsArr.toString(), ",");
                    //保存载入数据库,有单个属性保存就ok
                    //商铺、属性类别id
                    ShopCarBean carBean = null;
                    // Reuses the cached row for this shop and attribute type; otherwise a new row
                    // of type 2 is built.
                    String key = (shopId + "," + shopSpecsTypeList.get(shopTypeClickPosition).getId());
                    if (dbSpecsMap.containsKey(key)) {
                        carBean = dbSpecsMap.get(key);
                    }
                    if (carBean == null) {
                        carBean = new ShopCarBean(0, username, shopId,
                                shopSpecsTypeList.get(shopTypeClickPosition).getId(), 0L, 0L,
                                shopName, "", "", shopSpecsTypeList.get(shopTypeClickPosition).getName(),
                                0d, 0, 1, isPeisong, isDaodian, 0d, 0.00, yunfei, startfree + "", packetPrice, 0d,
                                false, 0d, 0);
                        carBean.setType(2);
                    }
                    carBean.setCategoryId(shopSpecsTypeList.get(shopTypeClickPosition).getId());
                    carBean.setSelSpecs(nameArr.toString());
                    carBean.setSelSpecsIds(goodSpecsIds);
                    // The pickup time is stored only when appointment_time holds a value;
                    // Long.parseLong throws on non-numeric text.
                    if (!TextUtils.isEmpty(appointment_time)) {
                        carBean.setZiQuTime(Long.parseLong(appointment_time));
                    }

                    // The row is cached before saving, so the next selection for this attribute
                    // type reuses it.
                    dbSpecsMap.put(key, carBean);
                    SysDBUtils.getInstance().saveOrUpdateShopCarBean(carBean);
                }
                break;
            case CommonEventKey.LOGIN:
                // A LOGIN event resumes checkout after the login screen opened from onClick.
                gotoOrderSure();
                break;
        }
    }

    /**
     * Fetches one goods' details and opens the spec popup anchored on ll_ll. The popup opens only
     * when the response has both info and shop info, and popup errors are printed, not shown.
     */
    private void getGoodsDetail(String goodsname, Long shopId, Long categoryId, Long goodsId) {
        ApiHomeActions.getGoodsDetailList(shopId + "", categoryId + "", goodsId + "",
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        SingleGoodsBean bean = new Gson().fromJson(
                                responseInfo.result, SingleGoodsBean.class);
                        if (1 == bean.getStatus()) {
                            if ((bean.getInfo() != null) && (bean.getInfo().getShopInfo() != null)) {
                                bean.getInfo();
                                try {
                                    ShowSpecsGoodsPopWindowsUtil specsFragment = new ShowSpecsGoodsPopWindowsUtil();
                                    specsFragment.showSpec(bean, ShopHomeActivityV2.this, ll_ll,
                                            number, username, categoryId, shopId, 1,
                                            getResources().getString(R.string.currency));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            ToastUtil.showToast(ShopHomeActivityV2.this, bean.getError());
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        ToastUtil.showToast(ShopHomeActivityV2.this, R.string.Network_connection_error);
                    }
                }

        );
    }

    /**
     * Adds a transparent, full-window FrameLayout on top of the decor view, where flying images
     * are placed by window coordinates. FILL_PARENT is the same as MATCH_PARENT.
     */
    private FrameLayout createAnimLayout() {
        ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
        FrameLayout animLayout = new FrameLayout(this);
        animLayout.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        animLayout.setBackgroundResource(android.R.color.transparent);
        rootView.addView(animLayout);
        return animLayout;
    }

    //动画的效果
    private void doAnim(Drawable drawable, int[] start_location) {
        // With isClean set, images left from finished animations are removed before the new one
        // starts. The finally block sets the flag again, so the next call clears once more.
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
     * Moves a copy of the tapped image from its window location toward the left edge and down to
     * the submit button's height, rotating it half a turn and shrinking it, all within 500 ms.
     */
    private void setAnim(Drawable drawable, int[] start_location) {

        Animation mScaleAnimation = new ScaleAnimation(1.2f, 0.6f, 1.2f, 0.6f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mScaleAnimation.setFillAfter(true);

        ImageView iview = new ImageView(this);
        iview.setImageDrawable(drawable);
        // The copy is placed at the tapped location and drawn at 60% opacity.
        final View view = addViewToAnimLayout(animation_viewGroup, iview, start_location);
        view.setAlpha(0.6f);

        // 计算位移
        int[] end_location = new int[2];
        tv_submit.getLocationInWindow(end_location);

        // The X move ends 40 px from the window's left edge, and the Y move ends at the submit
        // button's top. From (300, 800), with the button at 1700, the offsets are -260 and 900.
        int endX = 0 - start_location[0] + 40;// 动画位移的X坐标
        int endY = end_location[1] - start_location[1];// 动画位移的y坐标

        TranslateAnimation translateAnimationX = new TranslateAnimation(0, endX, 0, 0);
        // X moves at a constant speed while Y accelerates, which curves the path downward.
        translateAnimationX.setInterpolator(new LinearInterpolator());
        translateAnimationX.setRepeatCount(0);// 动画重复执行的次数
        translateAnimationX.setFillAfter(true);

        TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0, endY);
        translateAnimationY.setInterpolator(new AccelerateInterpolator());
        translateAnimationY.setRepeatCount(0);
        translateAnimationX.setFillAfter(true);

        Animation mRotateAnimation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.3f, Animation.RELATIVE_TO_SELF, 0.3f);
        mRotateAnimation.setFillAfter(true);

        // false lets each animation in the set keep its own interpolator.
        AnimationSet set = new AnimationSet(false);
        set.setFillAfter(false);
        set.addAnimation(mRotateAnimation);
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
                // Counts running animations, so overlapping taps do not clear the overlay early.
                number++;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            // 动画的结束
            @Override
            public void onAnimationEnd(Animation animation) {
                // When the last animation ends, the overlay is marked and then cleared through the
                // handler, and the cart count badge bounces.
                number--;
                if (number == 0) {
                    isClean = true;
                    myHandler.sendEmptyMessage(0);//清除动画效果的父布局
                }
                ObjectAnimator.ofFloat(shoppingNum, "translationY", 0, 4, -2, 0).setDuration(400).start();

            }

        });

    }

    /**
     * @Description: 将View添加到动画层
     */
    private View addViewToAnimLayout(final ViewGroup vg, final View view,
                                     int[] location) {
        // The overlay fills the window from its origin, so these margins equal the window
        // coordinates in location.
        int x = location[0];
        int y = location[1];
        vg.addView(view);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = x;
        lp.topMargin = y;
        view.setPadding(5, 5, 5, 5);
        view.setLayoutParams(lp);
        return view;
    }


    @Override
    public void onLowMemory() {
        // Drops any images left in the overlay; the flag is true only while the clear runs.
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
        // Matches the registration in onCreate, so events stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    //清空购物车的操作
    private void clearShopCar() {
        // Deletes the stored cart rows for this shop, posts event 51 with op 3 and the shop id,
        // then refreshes. This activity receives that event as well and refreshes again.
        SysDBUtils.getInstance().clearShopCar(shopId);
        EventBus.getDefault().post(new CommonEvent(
                51, 3, shopId + "")); //清空购物车
        showShopCarData();
    }


}
