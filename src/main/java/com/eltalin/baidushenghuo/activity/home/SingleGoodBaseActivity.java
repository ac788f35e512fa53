/*
 * Shows one product's detail page and keeps a per-shop, per-user local cart in step with it and
 * with other screens. onCreate runs initView, initData, initListener, getGoodsDetail and
 * getGoodsCommentList in that order. Each step depends on views or intent values set by the one
 * before. Every quantity change goes through updateGoods, which writes a cart row through
 * SysDBUtils and broadcasts it on EventBus with key 51. The count and total are then rebuilt from
 * the database. onEventMainThread takes key-51 events from other screens: op 1 and 2 update a
 * product, and op 3 clears a shop's cart. Subclasses hook in through setShopId, setViewData,
 * initListener, littleCarUpdateCount and showRedPacket.
 */
package com.eltalin.baidushenghuo.activity.home;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.common.sys.sysCommon;
import com.common.utils.JYMathDoubleUtils;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.activity.LoginActivity;
import com.eltalin.baidushenghuo.activity.OrderSureActivity;
import com.eltalin.baidushenghuo.adapter.EvaluateListAdapter;
import com.eltalin.baidushenghuo.adapter.GoodGridViewrAdapter;
import com.eltalin.baidushenghuo.adapter.ShopCarLittleAdapter;
import com.eltalin.baidushenghuo.adapter.SingLeGoodAdapter;
import com.eltalin.baidushenghuo.adapter.SingleGoodGridViewColorAdapter;
import com.eltalin.baidushenghuo.adapter.SingleGoodGridViewSizeAdapter;
import com.eltalin.baidushenghuo.adapter.SingleVPAdapter;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.assistant.onCallSingleListener;
import com.eltalin.baidushenghuo.bean.EvaluateListBean;
import com.eltalin.baidushenghuo.bean.HasBuyCountBean;
import com.eltalin.baidushenghuo.bean.SingleGoodsBean;
import com.eltalin.baidushenghuo.o2o.shopCar.GoodsSpecsAdapter;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.o2o.shopCar.onCallBackListener;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.DoubleUtil;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.talrelor.pay.tools.LogUtil;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.baidushenghuo.utils.SysUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.baidushenghuo.views.PhotoPopupWindow;
import com.eltalin.common.base.BaseActivity;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.widget.CircleIndicator;
import com.eltalin.o2o.app.SystemBarTintManagerV2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses reuse the whole cart flow and override only the protected hooks. Most view fields are
 * protected so an override can read or restyle them after the base class has filled them.
 */
public class SingleGoodBaseActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_back;
    protected TextView tv_descs;
    protected TextView tv_view;
    protected TextView tv_finish;
    private TextView tv_main_title;
    protected TextView tv_name;
    protected TextView tv_sellCount;
    protected TextView txt_del;
    protected TextView txt_count;
    protected TextView txt_add;
    protected TextView tv_classify;
    protected TextView tv_price;
    protected TextView tv_stock;
    protected TextView tv_split;
    protected TextView tv_zhekou;
    protected TextView tv_original_price;
    protected CircleIndicator mPointBanner;
    protected ViewPager viewpager = null;
    protected SingLeGoodAdapter singLeGoodAdapter;
    private SingleGoodGridViewColorAdapter colorAdapter;
    private SingleGoodGridViewSizeAdapter sizeAdapter;
    private GoodGridViewrAdapter goodGridViewrAdapter;
    protected GridView gv_gridView1;
    protected GridView gv_gridView2;
    protected GridView gv_gridView3;
    protected ListView listview;
    protected ListView lv_pingjia;
    private EvaluateListAdapter evaluateListAdapter;
    protected TextView tv_textView1;
    protected TextView tv_textView2;
    protected TextView tv_textView3;
    protected TextView tv_size;
    protected TextView dia_count;
    protected TextView dia_del;
    protected TextView dia_add;
    protected TextView tv_price_dg;
    protected TextView tv_stock_dg;
    /**
     * Read by the banner carousel thread on every loop pass. onDestroy sets it, and the thread
     * then ends its loop at the next check.
     */
    private boolean isStop = false;
    protected TextView tv_shop_car;
    protected TextView tv_shopping;
    protected Long shopId = 0L;
    protected Long categoryId = 0L;
    protected Long goodsId = 0L;
    /**
     * Passed into each single-spec ShopCarBean. updateGoods replaces it with the stored row's
     * markId when the cart already holds a row for the same shop, goods, spec and user.
     */
    private int markId = 0;
    protected int isPeisong = 0;//是否配送 0 否  1 是
    protected int isDaodian = 1;//是否到店自取
    protected String yunfei = "0.0";
    protected String startfree = "0";
    /**
     * Stock of a single-spec product, taken from the detail response. It stays 0 until that
     * response arrives, so a tap on txt_add before then fails the number < kucun test and shows
     * Lack_of_stock.
     */
    protected int kucun;
    /**
     * Backing list of the multi-spec GoodsSpecsAdapter. showMulSpecs fills this list and creates
     * that adapter, so a non-empty list means specsAdapter is set; updateGoods and
     * onEventMainThread rely on this.
     */
    private List<SingleGoodsBean.InfoBean.GoodsSpecsListBean> specsList = new ArrayList<>();
    private GoodsSpecsAdapter specsAdapter;
    /**
     * Quantity in the cart for a single-spec product. Inside the classify dialog it holds the
     * quantity of the spec currently selected there.
     */
    private int number = 0;
    private String shopName = "";
    protected String imageUrl = "";
    protected String imageUrlB = "";
    protected double price = 0;
    protected double originalPrice = 0;
    /**
     * Running total for the classify dialog only, computed by price(). The bottom cart total is
     * worked out separately in showShopCarCount.
     */
    protected double sumprice;
    protected Long schoolId;
    protected double lat = 0;
    protected double lng = 0;
    protected double packetPrice = 0;
    protected double goodsPacketPrice = 0;//选中商品最新的打包费
    protected int isWork = 1;//1营业
    private String username;
    protected Integer isZhekou;
    protected int hasOrder = 1;
    /**
     * Selected spec value id for the first, second and third spec dimension of the classify
     * dialog. getGoodData joins the non-empty ones with commas to find the matching spec
     * combination.
     */
    private String haveDate1 = null;
    private String haveDate2 = null;
    private String haveDate3 = null;
    /**
     * Counts decrements in the classify dialog since the last spec selection. getGoodData resets
     * it to 0 when a combination matches.
     */
    int del = 0;
    /**
     * Spec dimensions and their selectable values from the detail response. The classify dialog
     * turns the first three into grids 1 to 3.
     */
    protected List<SingleGoodsBean.InfoBean.goodsSpecsValListBean> goodsSpecsValListBeanList = new ArrayList<>();
    /**
     * Spec combinations from the detail response. getGoodData searches them by their comma-joined
     * item ids.
     */
    protected List<SingleGoodsBean.InfoBean.GoodsSpecsListBean> goodsSpecsListBeanList = new ArrayList<>();
    /**
     * Banner images for the page. initData seeds it with the intent's imageUrl while it is still
     * empty, and the detail response replaces that entry when it carries images.
     */
    protected List<SingleGoodsBean.InfoBean.GoodsImagesListBean> goodsImagesListBeen = new ArrayList<>();
    protected List<EvaluateListBean.DataBean> commentListBean = new ArrayList<>(); //评价列表
    protected SharePreferenceUtils sharePreferenceUtils;
    /**
     * Spec selected in the classify dialog. It starts as an empty bean, so dia_add works on that
     * empty bean's number if no combination has matched yet.
     */
    private SingleGoodsBean.InfoBean.GoodsSpecsListBean GoodsSpecsListBean = new SingleGoodsBean.InfoBean.GoodsSpecsListBean();
    /**
     * Gate for both order buttons (tv_submit and tv_shopping). littleCarUpdateCount and price()
     * set it by comparing a total against startfree when delivery is on, and set it true when
     * delivery is off.
     */
    protected boolean isArriveDeliveryPrice = false;
    private String type;
    /**
     * Set only once the detail response confirms the multi-spec flag and a non-empty spec list.
     * While false, showShopCarCount mirrors this product's cart row into txt_count.
     */
    protected boolean isMultiSpecs = false;
    private LinearLayout ll_add_or_subtract;
    private LinearLayout ll_clear;
    private LinearLayout ll_title;
    private LinearLayout ll_pingjia;
    private LinearLayout ll_price;
    protected TextView tv_submit;
    protected TextView tv_peisong;
    private Dialog dialog;
    private View inflate;
    private LinearLayout ll_gridView3;
    private LinearLayout ll_gridView2;
    private LinearLayout ll_gridView1;
    protected TextView shoppingNum;
    protected TextView shoppingPrise;
    protected ImageView iv_image;
    private LinearLayout cardShopLayout;
    private View bg_layout;
    private ShopCarLittleAdapter shopCarLittleAdapter;
    private ListView lv_shop_car;
    /**
     * The same list instance is handed to ShopCarLittleAdapter, so showShopCarCount clears and
     * refills it in place rather than replacing it.
     */
    private List<ShopCarBean> shopCarDBList = new ArrayList<>();
    protected FrameLayout cardLayout;
    protected ImageView iv_shop_car;
    protected ScrollView scrollView;
    private String schoolName = "";

    /**
     * The call order matters. initData reads views found in initView, such as tv_original_price,
     * txt_count and iv_shop_car. The two requests run last so their callbacks find the adapters
     * and ids already set. Registering on EventBus here pairs with the unregister in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_goods);
        SystemBarTintManagerV2.setTranslucentStatus(this);
        //透明状态栏
        EventBus.getDefault().register(this);
        initView();
        initData();
        initListener();
        getGoodsDetail();
        getGoodsCommentList();
    }

    /**
     * Looks up the page views and wires back, add and remove. The page title comes from the "name"
     * intent extra and is not changed by the detail response.
     */
    @Override
    public void initView() {
        tv_back = findViewById(R.id.tv_back);
        tv_descs = findViewById(R.id.tv_descs);
        tv_view = findViewById(R.id.tv_view);
        tv_finish = findViewById(R.id.tv_finish);
        tv_main_title = findViewById(R.id.tv_main_title);
        tv_name = findViewById(R.id.tv_name);
        tv_sellCount = findViewById(R.id.tv_sellCount);
        txt_del = findViewById(R.id.txt_del);
        txt_count = findViewById(R.id.txt_count);
        txt_add = findViewById(R.id.txt_add);
        tv_classify = findViewById(R.id.tv_classify);
        tv_price = findViewById(R.id.tv_price);
        tv_stock = findViewById(R.id.tv_stock);
        tv_split = findViewById(R.id.tv_split);
        tv_zhekou = findViewById(R.id.tv_zhekou);
        tv_original_price = findViewById(R.id.tv_original_price);
        mPointBanner = findViewById(R.id.indicator_introduction);
        viewpager = findViewById(R.id.viewpager);
        ll_title = findViewById(R.id.ll_title);
        ll_add_or_subtract = findViewById(R.id.ll_add_or_subtract);
        ll_pingjia = findViewById(R.id.ll_pingjia);
        ll_price = findViewById(R.id.ll_price);
        listview = findViewById(R.id.listview);
        lv_pingjia = findViewById(R.id.lv_pingjia);
        shoppingNum = findViewById(R.id.shoppingNum);
        iv_image = findViewById(R.id.iv_image);
        scrollView = findViewById(R.id.scrollView);
        tv_back.setVisibility(View.VISIBLE);
        iv_shop_car = findViewById(R.id.iv_shop_car);
        tv_main_title.setText(getIntent().getStringExtra("name"));
        tv_back.setOnClickListener(this);
        txt_del.setOnClickListener(this);
        txt_add.setOnClickListener(this);
    }

    /**
     * Reads the launch intent and shared preferences into fields, then builds the bottom cart and
     * the banner and comment adapters. getIntent().getExtras() is dereferenced directly, so this
     * activity must be started with a non-null extras bundle.
     */
    @Override
    public void initData() {
        hasOrder = getIntent().getIntExtra("hasOrder", 1);
        // schoolName and schoolId come from the user's saved address selection. An empty stored id
        // leaves schoolId null, and a non-numeric one makes Long.parseLong throw.
        sharePreferenceUtils = new SharePreferenceUtils(SingleGoodBaseActivity.this);
        username = SharePreferenceMethodUtils.getShareUserName();
        schoolName = sharePreferenceUtils.getString("userSelectedAddress", "");
        String mSchoolId = sharePreferenceUtils.getString("userSelectedschoolId", "");
        if (!TextUtils.isEmpty(mSchoolId)) {
            schoolId = Long.parseLong(mSchoolId);
        }
        // ORs the strike-through flag into the existing paint flags so any flags already on the
        // original-price label are kept.
        tv_original_price.getPaint().setFlags(tv_original_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        markId = getIntent().getExtras().getInt("markId");
        categoryId = getIntent().getExtras().getLong("categoryId");
        goodsId = getIntent().getExtras().getLong("goodsId");
        yunfei = getIntent().getStringExtra("yunfei");
        startfree = getIntent().getStringExtra("startfree");
        isGroup = getIntent().getBooleanExtra("isGroup", false);
        isWork = sharePreferenceUtils.getInt("useriswork", 1);
        // shopId must be set before initLittleShopCar and the cart count below, because both query
        // the cart by shopId. Subclasses override setShopId to take it from elsewhere.
        setShopId();
        rl_shop_car = findViewById(R.id.rl_shop_car);
        initLittleShopCar();

        // A stored has-stock setting of "0" hides the stock label and its separator. The detail
        // response can make the separator visible again for single-spec goods.
        if ("0".equals(SharePreferenceMethodUtils.getHasStock())) {
            tv_stock.setVisibility(View.GONE);
            tv_split.setVisibility(View.GONE);
        }
        type = getIntent().getStringExtra("type");
        shopName = getIntent().getStringExtra("shopName");
        imageUrl = getIntent().getStringExtra("imageUrl");
        imageUrlB = getIntent().getStringExtra("imageUrlB");

        // Delivery and appointment settings come only from the intent. They are copied into every
        // cart row by updateGoods and passed on by gotoOrderSure.
        isPeisong = getIntent().getIntExtra("isPeiSong", 0);//是否支持是配送，如果不支持配送，就是到店自取
        isDaodian = getIntent().getIntExtra("isDaoDian", 1);
        packetPrice = getIntent().getDoubleExtra("packetPrice", 0);
        goodsPacketPrice = getIntent().getDoubleExtra("goodsPacketPrice", 0);
        fixedCost = getIntent().getDoubleExtra("fixedCost", 0);
        withinDistance = getIntent().getDoubleExtra("withinDistance", 0);
        oneKmCost = getIntent().getDoubleExtra("oneKmCost", 0);

        isAppointment = getIntent().getIntExtra("isAppointment", 0);//是否开启预约时间
        appointAfterDate = getIntent().getIntExtra("appointAfterDate", 0);//预约日期
        appointAfterTime = getIntent().getStringExtra("appointAfterTime");//预约时间
        expectDeliveryTime = getIntent().getLongExtra("expectDeliveryTime", 0);
        String oldLat = getIntent().getStringExtra("lat");
        String oldLng = getIntent().getStringExtra("lng");
        //为空时保持原值
        if (!TextUtils.isEmpty(oldLat) && !TextUtils.isEmpty(oldLng)) {
            // Both coordinates must be non-empty to be parsed, otherwise both keep their 0
            // defaults. A parse failure is swallowed; if lat parses and lng fails, lat keeps the
            // new value and lng keeps 0.
            try {
                lat = JYMathDoubleUtils.str2Double(oldLat);
                lng = JYMathDoubleUtils.str2Double(oldLng);
            } catch (Exception e) {
            }
        }
        number = getIntent().getIntExtra("number", 0);
        // "normal" shows the price row and the plus and minus controls. "more" hides them for the
        // spec list. Any other value, or none, leaves the layout defaults.
        if (!TextUtils.isEmpty(type)) {
            switch (type) {
                case "normal":
                    ll_title.setVisibility(View.GONE);
                    listview.setVisibility(View.GONE);
                    ll_add_or_subtract.setVisibility(View.VISIBLE);
                    ll_price.setVisibility(View.VISIBLE);
                    // Example: intent number 2 shows "2" with the minus button visible; number 0
                    // hides both. The cart recount that follows can then override this from the
                    // stored rows.
                    if (number > 0) {
                        txt_count.setVisibility(View.VISIBLE);
                        txt_count.setText(number + "");
                        txt_del.setVisibility(View.VISIBLE);
                    } else {
                        txt_count.setVisibility(View.GONE);
                        txt_del.setVisibility(View.GONE);
                    }
                    //更新购物车数量
                    showShopCarCount(false);
                    break;
                case "more":
                    ll_add_or_subtract.setVisibility(View.GONE);
                    ll_price.setVisibility(View.GONE);
                    break;
            }
        }
        // The list is always empty at this point, so a single entry built from the intent's
        // imageUrl gives the adapter something to show until the detail response replaces it.
        if (goodsImagesListBeen.size() <= 0) {
            SingleGoodsBean.InfoBean.GoodsImagesListBean goodsImagesListBean = new SingleGoodsBean.InfoBean.GoodsImagesListBean();
            goodsImagesListBean.setUrl(imageUrl);
            goodsImagesListBeen.add(goodsImagesListBean);
        }
        singLeGoodAdapter = new SingLeGoodAdapter(mContext, goodsImagesListBeen);
        evaluateListAdapter = new EvaluateListAdapter(mContext, this, commentListBean);
        lv_pingjia.setAdapter(evaluateListAdapter);
    }

    //获取店铺id接口，提供给子类重写
    protected void setShopId() {
        // Default source of the shop id. Like initData, it requires a non-null extras bundle.
        shopId = getIntent().getExtras().getLong("shopId");
    }

    //初始化购物车布局
    protected void initLittleShopCar() {
        // Builds the sliding cart panel. Its adapter shares shopCarDBList, the cart icon toggles
        // the panel, the dimmed backdrop closes it, ll_clear empties the shop's cart, and
        // tv_submit goes to order confirmation.
        cardLayout = findViewById(R.id.cardLayout);
        cardShopLayout = findViewById(R.id.cardShopLayout);
        bg_layout = findViewById(R.id.bg_layout);
        lv_shop_car = findViewById(R.id.lv_shop_car);
        ll_clear = findViewById(R.id.ll_clear);
        tv_submit = findViewById(R.id.tv_submit);
        shoppingPrise = findViewById(R.id.shoppingPrise);
        tv_peisong = findViewById(R.id.tv_peisong);

        shopCarLittleAdapter = new ShopCarLittleAdapter(this, shopCarDBList);
        lv_shop_car.setAdapter(shopCarLittleAdapter);
        // Only the two-argument updateProduct is acted on: it sends panel quantity changes through
        // updateGoods, so they are saved and broadcast like any other change. The other two
        // callbacks do nothing here.
        shopCarLittleAdapter.setCallBackListener(new onCallBackListener() {
            @Override
            public void updateProduct(ShopCarBean shopCarBean, int op) {
                updateGoods(shopCarBean, op);
            }

            @Override
            public void updateProduct(ShopCarBean product, int op, boolean isFormOtherPage) {

            }

            @Override
            public void delShop(Long shopId) {

            }
        });

        //购物车的点击
        iv_shop_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The slide-in animation runs only when opening. Closing hides the panel, the
                // panel content and the backdrop at once.
                if (cardLayout.getVisibility() == View.GONE) {
                    cardLayout.setVisibility(View.VISIBLE);
                    Animation animation = AnimationUtils.loadAnimation(SingleGoodBaseActivity.this, R.anim.push_bottom_in);
                    cardShopLayout.setVisibility(View.VISIBLE);
                    cardShopLayout.startAnimation(animation);
                    bg_layout.setVisibility(View.VISIBLE);
                } else {
                    cardLayout.setVisibility(View.GONE);
                    bg_layout.setVisibility(View.GONE);
                    cardShopLayout.setVisibility(View.GONE);
                }
            }
        });

        //点击隐藏购物车布局
        bg_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cardLayout.setVisibility(View.GONE);
                bg_layout.setVisibility(View.GONE);
                cardShopLayout.setVisibility(View.GONE);
            }
        });

        //清空购物车
        ll_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearShopCar();
            }
        });

        //去下单
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing while the minimum order isn't reached. Otherwise, with no stored
                // access token the user is sent to login first; with one, the cart goes to order
                // confirmation.
                if (isArriveDeliveryPrice) {
                    if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
                        Intent intent = new Intent(SingleGoodBaseActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        gotoOrderSure();
                    }
                }
            }
        });
    }

    //获取商品详情
    protected void getGoodsDetail() {
        // goodsId22 is the id used when building cart rows and when matching rows in
        // showShopCarCount. It is set here, before the request, so those paths work even if the
        // response fails.
        goodsId22 = goodsId;
        // The ids are sent as strings. The callback fills price, limit, packing and shop fields
        // before setViewData, so subclass overrides see the final values.
        ApiHomeActions.getGoodsDetailList("" + shopId, "" + categoryId, "" + goodsId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtil.e("获取商品详情", responseInfo.result.toString());
                SingleGoodsBean singleGoodsBean;
                // A response that does not parse, or parses to null, is dropped without any
                // message to the user.
                try {
                    singleGoodsBean = new Gson().fromJson(responseInfo.result, SingleGoodsBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                if (null == singleGoodsBean) {
                    return;
                }
                // Only status 1 is treated as success. Any other status shows the server's error
                // text, and a null info block is ignored.
                if (1 == singleGoodsBean.getStatus()) {
                    if (singleGoodsBean.getInfo() != null) {
                        // Tableware and free-delivery settings live on the nested shop info. They
                        // keep their field defaults (0 and 0.0) when shop info is absent.
                        if (singleGoodsBean.getInfo().getShopInfo() != null) {
                            hasCanJu = singleGoodsBean.getInfo().getShopInfo().getHasCanJu();
                            canJuPrice = singleGoodsBean.getInfo().getShopInfo().getCanJuPrice();
                            freeYunFei = singleGoodsBean.getInfo().getShopInfo().getFreeYunFei();
                            freeYunFeiMoney = singleGoodsBean.getInfo().getShopInfo().getFreeYunFeiMoney();
                        }
                        // These values feed every cart row built later. The purchase limit is
                        // canBuyCount per period of type canBuyType, and a canBuyType of 0 means
                        // no limit.
                        price = singleGoodsBean.getInfo().getPrice();
                        originalPrice = singleGoodsBean.getInfo().getOriginalPrice();
                        isZhekou = singleGoodsBean.getInfo().getIsZhekou();
                        canBuyCount = singleGoodsBean.getInfo().getCanBuyCount();
                        canBuyTimes = singleGoodsBean.getInfo().getCanBuyTimes();
                        canBuyType = singleGoodsBean.getInfo().getCanBuyType();//限购周期类型
                        goodsPacketPrice = singleGoodsBean.getInfo().getPacketPrice();//单个打包费
                        // Spec data is appended with addAll onto the lists, which start empty from
                        // their field initialisers.
                        if (singleGoodsBean.getInfo() != null) {
                            if (singleGoodsBean.getInfo().getGoodsSpecsValList() != null) {
                                goodsSpecsValListBeanList.addAll(singleGoodsBean.getInfo().getGoodsSpecsValList());
                            }
                        }
                        if (singleGoodsBean.getInfo() != null) {
                            if (singleGoodsBean.getInfo().getGoodsSpecsList() != null) {
                                goodsSpecsListBeanList.addAll(singleGoodsBean.getInfo().getGoodsSpecsList());
                            }
                        }
                        // Replaces the placeholder image only when the server returns at least one
                        // image. Otherwise the intent's imageUrl entry stays.
                        if (singleGoodsBean != null && singleGoodsBean.getInfo() != null) {
                            if (singleGoodsBean.getInfo().getGoodsImagesList() != null && singleGoodsBean.getInfo().getGoodsImagesList().size() > 0) {
                                goodsImagesListBeen.clear();
                                goodsImagesListBeen.addAll(singleGoodsBean.getInfo().getGoodsImagesList());
                                singLeGoodAdapter.notifyDataSetChanged();
                            }
                        }

                        List<SingleGoodsBean.InfoBean.GoodsImagesListBean> imagesListBeans = singleGoodsBean.getInfo().getGoodsImagesList();
                        List<SingleGoodsBean.InfoBean.GoodsSpecsListBean> specsListBeans = singleGoodsBean.getInfo().getGoodsSpecsList();
                        // Any saved language other than "cn" shows the localised name and
                        // description through LanguageUtils. A missing setting defaults to "cn"
                        // and shows the plain fields.
                        String sameLanguage = sharePreferenceUtils.getString("sameLanguage", "cn");
                        if (!TextUtils.isEmpty(sameLanguage) && !sameLanguage.equals("cn")) {
                            tv_name.setText(LanguageUtils.getGsonString(singleGoodsBean.getInfo().getNameLang(), mContext));
                            tv_descs.setText(LanguageUtils.getGsonString(singleGoodsBean.getInfo().getDescsLang(), mContext));
                        } else {
                            tv_name.setText(singleGoodsBean.getInfo().getName());
                            tv_descs.setText(singleGoodsBean.getInfo().getDescs());
                        }
                        // The discount badge appears only when the stored tip flag is "1" and the
                        // price is below the original price.
                        String isShowZhekouTip = SharePreferenceMethodUtils.getIsShowZhekouTip();
                        if (!TextUtils.isEmpty(isShowZhekouTip) && isShowZhekouTip.equals("1")) {
                            if (!TextUtils.isEmpty("" + singleGoodsBean.getInfo().getOriginalPrice())) {
                                //如果价格低于原价
                                if (singleGoodsBean.getInfo().getPrice() < singleGoodsBean.getInfo().getOriginalPrice()) {
                                    tv_zhekou.setVisibility(View.VISIBLE);
                                    // The ratio is scaled to tenths, the usual 折 convention.
                                    // Example: price 8 with original 10 gives 8 / 10 × 10 = 8,
                                    // shown formatted with the 折 suffix.
                                    double d1 = (singleGoodsBean.getInfo().getPrice() / singleGoodsBean.getInfo().getOriginalPrice()) * 10;
                                    String s1 = sysCommon.formatDouble2(d1);
                                    tv_zhekou.setText(s1 + "折");
                                } else {
                                    tv_zhekou.setVisibility(View.GONE);
                                }
                            } else {
                                tv_zhekou.setVisibility(View.GONE);
                            }
                        } else {
                            tv_zhekou.setVisibility(View.GONE);
                        }
                        // A multi-spec flag of 0 means a single-spec product: stock comes from the
                        // product itself and kucun caps txt_add. Multi-spec goods show stock per
                        // spec in the list instead.
                        if (0 == singleGoodsBean.getInfo().getIsMultiSpecs()) {
                            //无多属性
                            tv_stock.setText(getResources().getString(R.string.Stock) + singleGoodsBean.getInfo().getStock());
                            kucun = singleGoodsBean.getInfo().getStock();
                            tv_split.setVisibility(View.VISIBLE);
                            if (1 == isWork) {
                                //正常营业
                                if (singleGoodsBean.getInfo().getStock() <= 0) {
                                    tv_finish.setVisibility(View.VISIBLE);
                                    txt_add.setVisibility(View.GONE);
                                    txt_count.setVisibility(View.GONE);
                                    txt_del.setVisibility(View.GONE);
                                } else {
                                    tv_stock.setText(getResources().getString(R.string.Stock) + singleGoodsBean.getInfo().getStock());
                                    kucun = singleGoodsBean.getInfo().getStock();
                                    tv_split.setVisibility(View.VISIBLE);
                                    txt_add.setVisibility(View.VISIBLE);
                                }
                            } else {
                                //休息中，未开启预约时无法购买
                                if (isAppointment == 0) {
                                    // While the shop is resting and appointments are off, ordering
                                    // is blocked: the label is shown with empty text and all
                                    // quantity controls are hidden. With appointments on, the
                                    // controls stay as they were.
                                    tv_finish.setVisibility(View.VISIBLE);
                                    tv_finish.setText("");
                                    txt_add.setVisibility(View.GONE);
                                    txt_del.setVisibility(View.GONE);
                                    txt_count.setVisibility(View.GONE);
                                } else {
                                    kucun = singleGoodsBean.getInfo().getStock();
                                    tv_split.setVisibility(View.VISIBLE);
                                }
                            }

                        } else {
                            //多规格
                            tv_split.setVisibility(View.GONE);
                        }
                        // A sell count of zero or less is printed as " 0", so the text never shows
                        // a negative number.
                        if (singleGoodsBean.getInfo().getSellCount() > 0) {
                            tv_sellCount.setText(getResources().getString(R.string.Monthly_sale_of) + singleGoodsBean.getInfo().getSellCount());
                        } else {
                            tv_sellCount.setText(getResources().getString(R.string.Monthly_sale_of) + " " + 0);
                        }
                        tv_price.setText(getResources().getString(R.string.currency) + singleGoodsBean.getInfo().getPrice());
                        tv_original_price.setText(getResources().getString(R.string.currency) + singleGoodsBean.getInfo().getOriginalPrice());
                        // The banner is used in both branches. Without server images it gets a
                        // one-entry list built from the intent's imageUrl.
                        if (imagesListBeans != null && imagesListBeans.size() > 0) {
                            iv_image.setVisibility(View.GONE);
                            viewpager.setVisibility(View.VISIBLE);
                            mPointBanner.setVisibility(View.VISIBLE);
                            setCenterData(imagesListBeans);
                        } else {
                            if (imagesListBeans == null) {
                                imagesListBeans = new ArrayList<>();
                            }
                            SingleGoodsBean.InfoBean.GoodsImagesListBean imagesGoodsBean = new SingleGoodsBean.InfoBean.GoodsImagesListBean();
                            imagesGoodsBean.setUrl(imageUrl);
                            imagesListBeans.add(imagesGoodsBean);
                            setCenterData(imagesListBeans);
                            viewpager.setVisibility(View.VISIBLE);
                            mPointBanner.setVisibility(View.VISIBLE);
                            iv_image.setVisibility(View.GONE);
                            try {
                                Glide.with((Context) mContext).
                                        load(imageUrl)
                                        .placeholder(R.drawable.icon_no_pic)
                                        .error(R.drawable.icon_no_pic)
                                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                        .into(iv_image);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Called after all base fields and labels are set, so an override can
                        // overwrite any of them.
                        setViewData(singleGoodsBean.getInfo());
                        //多规格
                        if (1 - singleGoodsBean.getInfo().getIsMultiSpecs() == 0
                                && specsListBeans != null && specsListBeans.size() > 0) {
                            // A multi-spec flag of 1 together with a non-empty spec list builds
                            // the spec list with its quantities from the cart, then sizes the list
                            // inside the scroll view.
                            isMultiSpecs = true;
                            showMulSpecs(specsListBeans);
                            SysUtils.setListViewHeight(scrollView, listview);
                        } else {
                            isMultiSpecs = false;
                        }

                    }
                } else {
                    ToastUtil.showToast(SingleGoodBaseActivity.this, singleGoodsBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(SingleGoodBaseActivity.this, R.string.Network_connection_error);
            }
        });

    }

    //设置界面数据，提供给子类重写
    protected void setViewData(SingleGoodsBean.InfoBean infoBean) {

    }

    //展示多规格商品
    protected void showMulSpecs(List<SingleGoodsBean.InfoBean.GoodsSpecsListBean> specsListBeans) {
        // Merges the stored cart rows for this shop, goods and user into the spec beans, builds
        // the spec adapter over them, and refreshes the cart summary even when the list is empty.
        if (specsListBeans != null && specsListBeans.size() > 0) {
            List<ShopCarBean> shops = SysDBUtils.getInstance().getDbGoodsList(shopId, goodsId, username);
            if (shops != null && shops.size() > 0) {
                for (int i = 0; i < specsListBeans.size(); i++) {
                    if (specsListBeans.get(i) != null) {
                        for (int j = 0; j < shops.size(); j++) {
                            if (shops.get(j) != null) {
                                // Long subtraction compares values rather than Long references. If
                                // several rows share a spec id, the last one's markId and number
                                // win.
                                if (0 == specsListBeans.get(i).getId() - shops.get(j).getSpecsId()) {
                                    specsListBeans.get(i).setMarkId(shops.get(j).getMarkId());
                                    specsListBeans.get(i).setNumber(shops.get(j).getNumber());
                                }
                            }
                        }
                    }
                }
            }
            // Adds to specsList rather than replacing it, so the list the adapter already holds
            // stays the same instance.
            specsList.addAll(specsListBeans);
            // The adapter gets a snapshot of the location, delivery fee, minimum order, shop
            // status, school and packing values as they stand at this moment.
            specsAdapter = new GoodsSpecsAdapter(SingleGoodBaseActivity.this, specsList, username, lat, lng, yunfei, startfree, isWork, schoolId, packetPrice, isAppointment);
            listview.setAdapter(specsAdapter);
            /**
             * 刷新适配器中的商品数据至购物车，进行更新
             */
            specsAdapter.setOnCallBackListener(new onCallSingleListener() {
                @Override
                public void updateProduct(ShopCarBean product, int op) {
                    // Rows coming from the spec list lack shop-level data, so shop, category,
                    // names, delivery flag, images and packing fee are filled in here before
                    // saving.
                    product.setShopId(shopId);
                    product.setCategoryId(categoryId);
                    product.setShopName(shopName);
                    product.setGoodsName(tv_name.getText().toString());
                    product.setIsPeisong(isPeisong);
                    product.setImageUrl(imageUrl);
                    product.setImageUrlB(imageUrlB);
                    product.setPacketPrice(packetPrice);//打包费
                    updateGoods(product, op);
                }
            });
        }
        showShopCarCount(false);
    }

    /**
     * Attaches the banner pager and indicator, opens a photo viewer on tap, and starts a
     * background thread that advances the page every 5 seconds. Each call starts one more such
     * thread.
     */
    protected void setCenterData(final List<SingleGoodsBean.InfoBean.GoodsImagesListBean> listBeen) {
        SingleVPAdapter vpAdapter = new SingleVPAdapter(this, this, listBeen, new SingleVPAdapter.OnIntroductionVPClickListener() {
            @Override
            public void onIntroductionClick(View view) {
                // Only non-empty URLs are collected. The viewer opens at index 0 and only when at
                // least one URL exists.
                ArrayList<String> imagesUrls = new ArrayList<>();
                for (int i = 0; i < listBeen.size(); i++) {
                    if (listBeen.get(i) != null) {
                        if (!TextUtils.isEmpty(listBeen.get(i).getUrl())) {
                            imagesUrls.add(listBeen.get(i).getUrl());
                        }
                    }
                }
                if (imagesUrls.size() > 0) {
                    new PhotoPopupWindow(SingleGoodBaseActivity.this, imagesUrls, 0, view);
                }
            }
        });
        viewpager.setAdapter(vpAdapter);

        //绑定指示器
        mPointBanner.setViewPager(viewpager);
        //开始自动播放
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The wait happens off the UI thread; the page change is posted back with
                // runOnUiThread. The loop ends at the first check after isStop is set, which can
                // be up to 5 seconds later.
                while (!isStop) {
                    SystemClock.sleep(5000);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (listBeen != null) {
                                // Wraps from the last page to the first. Example: with 3 images,
                                // index 2 goes to 0, and index 0 goes to 1.
                                if (viewpager.getCurrentItem() == listBeen.size() - 1) {
                                    viewpager.setCurrentItem(0);
                                } else {
                                    viewpager.setCurrentItem(viewpager.getCurrentItem() + 1);
                                }
                            }

                        }
                    });

                }
            }
        }).start();
    }


    //获取商品评价列表
    private void getGoodsCommentList() {
        // Requests the product's comments with fixed arguments. The comment section is shown only
        // when the response has status 1 and at least one entry; failures hide it and show a
        // toast.
        ApiOrderActions.getCommentList("1", goodsId + "", "1", "100", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print(responseInfo.result.toString() + "");
                EvaluateListBean evaluateListBean = new Gson().fromJson(responseInfo.result, EvaluateListBean.class);
                // The parse result is used without a null check, so this depends on the response
                // body parsing to an object.
                if (1 == evaluateListBean.getStatus()) {
                    if (evaluateListBean.getData().size() > 0) {
                        ll_pingjia.setVisibility(View.VISIBLE);
                        commentListBean.clear();
                        commentListBean.addAll(evaluateListBean.getData());
                        evaluateListAdapter.notifyDataSetChanged();
                    } else {
                        ll_pingjia.setVisibility(View.GONE);
                    }
                } else {
                    ll_pingjia.setVisibility(View.GONE);
                    ToastUtil.showToast(SingleGoodBaseActivity.this, evaluateListBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ll_pingjia.setVisibility(View.GONE);
                ToastUtil.showToast(SingleGoodBaseActivity.this, getResources().getString(R.string.Network_connection_error));
            }
        });
    }

    /**
     * Keeps the dialog's running total sumprice and restyles tv_shopping against startfree. "del"
     * subtracts one unit price. Any other op sets it to number × price of the given spec. Example:
     * number 3 at 2.5 gives 7.5. tv_shopping only exists once the classify dialog has been built.
     */
    private void price(SingleGoodsBean.InfoBean.GoodsSpecsListBean goodsSpecsListBean, String op, int d) {
        // Unlike the other ops, "del" works from the current sumprice and subtracts one unit.
        // Example: 7.5 minus a 2.5 unit gives 5.0.
        if ("del".equals(op)) {
            double price = goodsSpecsListBean.getPrice();
            sumprice = DoubleUtil.sub(sumprice, price);
        } else {
            sumprice = DoubleUtil.mul(number, goodsSpecsListBean.getPrice());
        }
        // With delivery on, startfree is the minimum order. Example: startfree "20" and sumprice
        // 15 shows Still_poor followed by 5.0 and keeps ordering disabled.
        if (1 == isPeisong) {
            if (JYMathDoubleUtils.str2Double(startfree) <= sumprice) {
                tv_shopping.setText(R.string.Buy);
                tv_shopping.setTextColor(ContextCompat.getColor(SingleGoodBaseActivity.this, R.color.white));
                tv_shopping.setBackgroundColor(ContextCompat.getColor(SingleGoodBaseActivity.this, R.color.green_04));
                isArriveDeliveryPrice = true;
            } else {
                tv_shopping.setBackgroundColor(ContextCompat.getColor(SingleGoodBaseActivity.this, R.color.theme_gray));
                tv_shopping.setTextColor(ContextCompat.getColor(SingleGoodBaseActivity.this, R.color.gray_9));
                tv_shopping.setText(getResources().getString(R.string.Still_poor) + DoubleUtil.sub(JYMathDoubleUtils.str2Double(startfree), sumprice));
                isArriveDeliveryPrice = false;
            }
        } else {
            // Without delivery there is no minimum, so buying is enabled whatever the total.
            tv_shopping.setText(R.string.Buy);
            tv_shopping.setTextColor(ContextCompat.getColor(SingleGoodBaseActivity.this, R.color.white));
            tv_shopping.setBackgroundColor(ContextCompat.getColor(SingleGoodBaseActivity.this, R.color.red_fb241f));
            isArriveDeliveryPrice = true;
        }


    }

    /*
     * 获取对应的商品的Bean对象
     * */
    private void getGoodData(String id1, String id2, String id3) {
        // Tries the three-id key first, then two ids, then one, so the most specific complete
        // selection wins. If id1 is empty, or no combination matches, the dialog labels are left
        // as they were.
        if (!TextUtils.isEmpty(id1) && !TextUtils.isEmpty(id2) && !TextUtils.isEmpty(id3)) {
            String goodsSpecsLists = id1 + "," + id2 + "," + id3;
            // Example: haveDate1 "12" and haveDate2 "34", with the third empty, give the key
            // "12,34", which must equal a combination's getItemIds exactly, order included.
            for (int i = 0; i < goodsSpecsListBeanList.size(); i++) {
                if (goodsSpecsLists.equals(goodsSpecsListBeanList.get(i).getItemIds())) {
                    tv_price_dg.setText(getResources().getString(R.string.currency) + goodsSpecsListBeanList.get(i).getPrice());
                    tv_stock_dg.setText(getResources().getString(R.string.Stock) + goodsSpecsListBeanList.get(i).getStock());
                    tv_size.setText(getResources().getString(R.string.Selected) + goodsSpecsListBeanList.get(i).getName());
                    GoodsSpecsListBean = goodsSpecsListBeanList.get(i);
                    // The dialog quantity comes from the matched spec bean's own number, so
                    // switching combinations shows each one's count.
                    number = GoodsSpecsListBean.getNumber();
                    dia_count.setText(number + "");
                    del = 0;
                    // "add" makes price() recompute the total as number × unit price rather than
                    // adjusting it.
                    price(goodsSpecsListBeanList.get(i), "add", 0);
                }
            }
        } else if (!TextUtils.isEmpty(id1) && !TextUtils.isEmpty(id2)) {
            // Two-dimension case, reached when the third id is empty. The key is built the same
            // way as above.
            String goodsSpecsLists = id1 + "," + id2;
            for (int i = 0; i < goodsSpecsListBeanList.size(); i++) {
                if (goodsSpecsLists.equals(goodsSpecsListBeanList.get(i).getItemIds())) {
                    tv_price_dg.setText(getResources().getString(R.string.currency) + goodsSpecsListBeanList.get(i).getPrice());
                    tv_stock_dg.setText(getResources().getString(R.string.Stock) + goodsSpecsListBeanList.get(i).getStock());
                    tv_size.setText(getResources().getString(R.string.Selected) + goodsSpecsListBeanList.get(i).getName());
                    GoodsSpecsListBean = goodsSpecsListBeanList.get(i);
                    number = GoodsSpecsListBean.getNumber();
                    dia_count.setText(number + "");
                    del = 0;
                    price(goodsSpecsListBeanList.get(i), "add", 0);
                }
            }
        } else if (!TextUtils.isEmpty(id1)) {
            // One-dimension case: the single id is compared to getItemIds as it is, with no comma.
            for (int i = 0; i < goodsSpecsListBeanList.size(); i++) {
                if (id1.equals(goodsSpecsListBeanList.get(i).getItemIds())) {
                    tv_price_dg.setText(getResources().getString(R.string.currency) + goodsSpecsListBeanList.get(i).getPrice());
                    tv_stock_dg.setText(getResources().getString(R.string.Stock) + goodsSpecsListBeanList.get(i).getStock());
                    tv_size.setText(getResources().getString(R.string.Selected) + goodsSpecsListBeanList.get(i).getName());
                    GoodsSpecsListBean = goodsSpecsListBeanList.get(i);
                    number = GoodsSpecsListBean.getNumber();
                    dia_count.setText(number + "");
                    del = 0;
                    price(goodsSpecsListBeanList.get(i), "add", 0);
                }
            }
        }
    }

    /*
    *获取该商品限购周期内已经购买的次数
    * */
    protected void getHasBuyCount(ShopCarBean product, int canBuyType, int op) {
        //限购类型转换为接口参数：1 -> 0，2 -> 1
        if (canBuyType == 1) {
            canBuyType = 0;
        } else if (canBuyType == 2) {
            canBuyType = 1;
        }
        // Asks the server how many times this product was bought in the current limit period. Both
        // success and failure end in updateGoods with op 1, so the add is saved either way. A
        // parse or lookup error only skips the limit check.
        ApiOrderActions.getGoodsHasBuyCount(product.getGoodsId() + "", canBuyType + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("商品已购买数量:  " + responseInfo.result.toString());
                try {
                    HasBuyCountBean hasBuyCountBean = new Gson().fromJson(responseInfo.result.toString(), HasBuyCountBean.class);
                    if (1 == hasBuyCountBean.getStatus()) {
                        // Reads the field, not the parameter: the parameter was remapped above,
                        // while the field keeps the unconverted type, where 0 means no limit.
                        if (SingleGoodBaseActivity.this.canBuyType.intValue() != 0) {
                            if (hasBuyCountBean.getInfo() != null && (Integer.valueOf(hasBuyCountBean.getInfo().toString()) >= canBuyCount)) {
                                ToastUtil.showToast(SingleGoodBaseActivity.this, "已达到限购次数，原价购买");
                                // Once the purchase count reaches canBuyCount, this row is saved
                                // at the original price instead of the discounted one.
                                product.setPrice(product.getOriginalPrice());
                            }
                        }
                    } else {
                        ToastUtil.showToast(SingleGoodBaseActivity.this, hasBuyCountBean.getError());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                updateGoods(product, 1);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                updateGoods(product, 1);
                ToastUtil.showToast(SingleGoodBaseActivity.this, getResources().getString(R.string.Network_connection_error));
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Handles the page's own controls and those of the classify dialog. Dialog controls get
        // this activity as their click listener when the dialog is built.
        switch (v.getId()) {
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.tv_classify:
                // Each open builds a fresh dialog and view tree and reassigns the dialog view
                // fields, so later clicks act on the newest dialog.
                dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
                inflate = LayoutInflater.from(this).inflate(R.layout.dialog_classify, null);
                dia_del = inflate.findViewById(R.id.dia_del);
                dia_count = inflate.findViewById(R.id.dia_count);
                tv_textView2 = inflate.findViewById(R.id.tv_textView2);
                tv_textView3 = inflate.findViewById(R.id.tv_textView3);
                tv_textView1 = inflate.findViewById(R.id.tv_textView1);
                tv_size = inflate.findViewById(R.id.tv_size);
                dia_add = inflate.findViewById(R.id.dia_add);
                tv_stock_dg = inflate.findViewById(R.id.tv_stock_dg);
                tv_price_dg = inflate.findViewById(R.id.tv_price_dg);
                tv_shop_car = inflate.findViewById(R.id.tv_shop_car);
                tv_shopping = inflate.findViewById(R.id.tv_shopping);
                gv_gridView3 = inflate.findViewById(R.id.gv_gridView3);
                gv_gridView2 = inflate.findViewById(R.id.gv_gridView2);
                gv_gridView1 = inflate.findViewById(R.id.gv_gridView1);
                ll_gridView3 = inflate.findViewById(R.id.ll_gridView3);
                ll_gridView2 = inflate.findViewById(R.id.ll_gridView2);
                ll_gridView1 = inflate.findViewById(R.id.ll_gridView1);

                dia_add.setOnClickListener(this);
                dia_del.setOnClickListener(this);
                tv_shopping.setOnClickListener(this);
                tv_shop_car.setOnClickListener(this);

                // Only indices 0, 1 and 2 get a grid; further dimensions are ignored. Each shown
                // dimension preselects its first value, provided the dimension has any values.
                for (int i = 0; i < goodsSpecsValListBeanList.size(); i++) {
                    if (i == 0) {
                        if (goodsSpecsValListBeanList.get(i).getItems().size() > 0) {
                            haveDate1 = goodsSpecsValListBeanList.get(i).getItems().get(0).getId() + "";
                        }
                        ll_gridView1.setVisibility(View.VISIBLE);
                        tv_textView1.setText(goodsSpecsValListBeanList.get(i).getName());
                        colorAdapter = new SingleGoodGridViewColorAdapter(SingleGoodBaseActivity.this, goodsSpecsValListBeanList.get(i).getItems());
                        gv_gridView1.setAdapter(colorAdapter);

                    } else if (1 == i) {
                        if (goodsSpecsValListBeanList.get(i).getItems().size() > 0) {
                            haveDate2 = goodsSpecsValListBeanList.get(i).getItems().get(0).getId() + "";
                        }
                        ll_gridView2.setVisibility(View.VISIBLE);
                        tv_textView2.setText(goodsSpecsValListBeanList.get(i).getName());
                        sizeAdapter = new SingleGoodGridViewSizeAdapter(SingleGoodBaseActivity.this, goodsSpecsValListBeanList.get(i).getItems());
                        gv_gridView2.setAdapter(sizeAdapter);
                    } else if (2 == i) {
                        if (goodsSpecsValListBeanList.get(i).getItems().size() > 0) {
                            haveDate3 = goodsSpecsValListBeanList.get(i).getItems().get(0).getId() + "";
                        }
                        ll_gridView3.setVisibility(View.VISIBLE);
                        tv_textView3.setText(goodsSpecsValListBeanList.get(i).getName());
                        goodGridViewrAdapter = new GoodGridViewrAdapter(SingleGoodBaseActivity.this, goodsSpecsValListBeanList.get(i).getItems());
                        gv_gridView3.setAdapter(goodGridViewrAdapter);
                    }

                }
                // Fills the dialog's price, stock, selected name and quantity from the default
                // selection before it is shown.
                getGoodData(haveDate1, haveDate2, haveDate3);

                // Each grid tap replaces its dimension's id and looks up the combination again.
                // The adapter highlight changes after the labels are updated.
                gv_gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        haveDate1 = goodsSpecsValListBeanList.get(0).getItems().get(position).getId() + "";
                        getGoodData(haveDate1, haveDate2, haveDate3);
                        colorAdapter.changeSelected(position);
                    }
                });
                gv_gridView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        haveDate2 = goodsSpecsValListBeanList.get(1).getItems().get(position).getId() + "";
                        getGoodData(haveDate1, haveDate2, haveDate3);
                        sizeAdapter.changeSelected(position);
                    }
                });
                gv_gridView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        haveDate3 = goodsSpecsValListBeanList.get(2).getItems().get(position).getId() + "";
                        getGoodData(haveDate1, haveDate2, haveDate3);
                        goodGridViewrAdapter.changeSelected(position);
                    }
                });
                dialog.setContentView(inflate);
                Window dialogWindow = dialog.getWindow();
                // The width is set after show(). The dialog sits at the bottom and spans the full
                // display width.
                dialog.getWindow().setGravity(Gravity.BOTTOM);
                dialog.show();
                WindowManager m = getWindowManager();
                Display d = m.getDefaultDisplay();
                WindowManager.LayoutParams p = dialogWindow.getAttributes();
                p.width = d.getWidth();
                dialogWindow.setAttributes(p);
                break;
            case R.id.txt_add:
                // Stock is checked first, then the purchase limit. The limit applies only when
                // both canBuyType and canBuyCount are non-zero. Example: canBuyCount 2 with number
                // already 2 shows the limit toast, and nothing changes.
                if (number < kucun) {
                    if (canBuyType != 0 && canBuyCount != 0) {
                        if (number >= canBuyCount) {

                            ToastUtil.showToast(SingleGoodBaseActivity.this, getResources().getString(R.string.restricted_purchase)
                                    + canBuyCount + getResources().getString(R.string.piece));
                            return;
                        }
                    }
                    // The count shown goes up at once. The cart row is written later, by
                    // getHasBuyCount's callback.
                    number = number + 1;
                    txt_count.setVisibility(View.VISIBLE);
                    txt_del.setVisibility(View.VISIBLE);
                    txt_count.setText(number + "");
                    String tv_name_text = tv_name.getText().toString();
                    // Single-spec rows use specsId 0L and goodsId22. The price is the current
                    // price, which the limit check may replace with originalPrice.
                    ShopCarBean product = new ShopCarBean(markId, username, shopId,
                            categoryId, goodsId22, 0L, shopName, imageUrl, imageUrlB, tv_name_text, price, 0,
                            number, isPeisong, isDaodian, lat, lng, yunfei, startfree, schoolId, kucun,
                            packetPrice, goodsPacketPrice, hasCanJu, canJuPrice, originalPrice, isZhekou);
                    product.setCanBuyCount(canBuyCount);
                    product.setCanBuyTimes(canBuyTimes);
                    product.setCanBuyType(canBuyType);
                    getHasBuyCount(product, canBuyType, 1);
                } else {
                    ToastUtil.showToast(SingleGoodBaseActivity.this, R.string.Lack_of_stock);
                }
                break;
            case R.id.txt_del:
                // Decreasing skips the limit check and saves at once with op 2. At zero the count
                // and minus button hide, while the row is still saved with number 0.
                if (number > 0) {
                    number = number - 1;
                    if (0 == number) {
                        txt_count.setVisibility(View.GONE);
                        txt_del.setVisibility(View.GONE);
                    }
                    txt_count.setText(number + "");
                    String tv_name_text = tv_name.getText().toString();
                    // Uses a shorter ShopCarBean constructor than the add path: school, stock and
                    // tableware arguments are not passed, and false is passed where the add path
                    // passes canJuPrice.
                    ShopCarBean product = new ShopCarBean(markId, username, shopId,
                            categoryId, goodsId22, 0L, shopName, imageUrl, imageUrlB, tv_name_text, price, 0,
                            number, isPeisong, isDaodian, lat, lng, yunfei, startfree, packetPrice, goodsPacketPrice,
                            false, originalPrice, isZhekou);
                    product.setCanBuyCount(canBuyCount);
                    product.setCanBuyTimes(canBuyTimes);
                    product.setCanBuyType(canBuyType);//限购周期
                    updateGoods(product, 2);
                }
                break;
            case R.id.dia_add://++++++++
                // The count starts from the selected spec bean, not from the page count. The
                // increment is stored back on that bean and only updates the dialog total; nothing
                // is written to the cart here.
                number = GoodsSpecsListBean.getNumber();
                number = number + 1;
                if (number > 0) {
                    dia_del.setVisibility(View.VISIBLE);
                    dia_count.setVisibility(View.VISIBLE);
                }
                GoodsSpecsListBean.setNumber(number);
                dia_count.setText(GoodsSpecsListBean.getNumber() + "");
                price(GoodsSpecsListBean, "add", 0);
                break;
            case R.id.dia_del://-----------
                if (number > 0) {
                    // Ignored at 0, so the count can't go below zero. Each press subtracts one
                    // unit price from sumprice.
                    del = del + 1;
                    number = number - 1;
                    if (0 == number) {
                        dia_count.setVisibility(View.GONE);
                        dia_del.setVisibility(View.GONE);
                    }
                    GoodsSpecsListBean.setNumber(number);
                    dia_count.setText(number + "");
                    price(GoodsSpecsListBean, "del", del);
                }
                break;
            case R.id.tv_shopping:
                // The same minimum-order and login gate as the bottom cart's submit button.
                if (isArriveDeliveryPrice) {
                    if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
                        Intent intent = new Intent(SingleGoodBaseActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        gotoOrderSure();
                    }
                }
                break;
        }
    }

    /**
     * Builds a fresh cart row from the product's item fields plus this activity's shop-level
     * state, saves it, mirrors the quantity into the spec list, rebuilds the cart summary, then
     * broadcasts the change. The op passed in (1 for add, 2 for remove) is forwarded unchanged in
     * the event.
     */
    private void updateGoods(ShopCarBean product, int op) {
        ShopCarBean shopCarBean = new ShopCarBean();
        shopCarBean.setUsername(product.getUsername());
        shopCarBean.setShopId(shopId);
        shopCarBean.setShopName(shopName);
        shopCarBean.setType(1);
        shopCarBean.setCategoryId(product.getCategoryId());
        shopCarBean.setGoodsId(product.getGoodsId());
        shopCarBean.setSpecsId(product.getSpecsId());
        shopCarBean.setSpecsName(product.getSpecsName());
        shopCarBean.setImageUrl(product.getImageUrl());
        shopCarBean.setImageUrlB(product.getImageUrlB());
        shopCarBean.setGoodsName(product.getGoodsName());
        // Item fields come from the product, but the order fields below come from this activity's
        // own values. Examples are shopId, shopName, delivery flags, fee, minimum order, original
        // price and discount flag.
        shopCarBean.setPrice(product.getPrice());

        shopCarBean.setIsMultiSpecs(product.getIsMultiSpecs());
        shopCarBean.setNumber(product.getNumber());
        shopCarBean.setIsPeisong(isPeisong);
        shopCarBean.setIsDaodian(isDaodian);
        shopCarBean.setYunfei(yunfei);
        shopCarBean.setStartFree(startfree);
        shopCarBean.setLat(product.getLat());
        shopCarBean.setLng(product.getLng());
        shopCarBean.setStock(product.getStock());
        shopCarBean.setSchoolId(product.getSchoolId());
        shopCarBean.setPacketPrice(product.getPacketPrice());//店铺设置的打包费
        shopCarBean.setCanZhiYou(product.getCanZhiYou());
        shopCarBean.setGoodsPacketPrice(product.getGoodsPacketPrice());//设置的商品打包费

        // Tableware, appointment and delivery-cost settings are stamped on every row, so order
        // confirmation can read them from any row.
        shopCarBean.setHasCanJu(hasCanJu);
        shopCarBean.setCanJuPrice(canJuPrice);

        shopCarBean.setAppointAfterTime(appointAfterTime);
        shopCarBean.setAppointAfterDate(appointAfterDate);
        shopCarBean.setIsAppointment(isAppointment);

        shopCarBean.setFreeYunFei(freeYunFei);
        shopCarBean.setFreeYunFeiMoney(freeYunFeiMoney);
        shopCarBean.setFixedCost(fixedCost);
        shopCarBean.setWithinDistance(withinDistance);
        shopCarBean.setOneKmCost(oneKmCost);
        shopCarBean.setGroup(isGroup);
        shopCarBean.setExpectDeliveryTime(expectDeliveryTime);
        shopCarBean.setOriginalPrice(originalPrice);
        shopCarBean.setIsZhekou(isZhekou);
        shopCarBean.setSchoolName(schoolName);
        shopCarBean.setCanBuyCount(product.getCanBuyCount());
        shopCarBean.setCanBuyType(product.getCanBuyType());
        shopCarBean.setInitialPrice(product.getInitialPrice());

        // Looks up an existing row for the same shop, goods, spec and user, and carries over its
        // markId. The save then carries that row's markId instead of the one given by the caller.
        List<ShopCarBean> shopCarList = SysDBUtils.getInstance().getDbGoodsList(shopCarBean.getShopId(), shopCarBean.getGoodsId(), shopCarBean.getSpecsId(), username);
        if (shopCarList != null && shopCarList.size() > 0 && shopCarList.get(0) != null) {
            shopCarBean.setMarkId(shopCarList.get(0).getMarkId());
        }
        SysDBUtils.getInstance().saveOrUpdateShopCarBean(shopCarBean);
        // Only products of this shop touch the spec list. Their stored markId and new number are
        // copied onto the spec with the same id.
        if (0 == shopId - product.getShopId()) {
            if (specsList != null && specsList.size() > 0) {
                for (int i = 0; i < specsList.size(); i++) {
                    if (specsList.get(i) != null) {
                        if (0 == specsList.get(i).getId() - product.getSpecsId()) {
                            specsList.get(i).setMarkId(shopCarBean.getMarkId());
                            specsList.get(i).setNumber(product.getNumber());
                        }
                    }
                }
                specsAdapter.notifyDataSetChanged();

            }
        }
        showShopCarCount(false);
        // The runtime class name is stamped so receivers can tell where the change came from.
        // onEventMainThread drops events stamped with the SingleGoodActivity class name.
        shopCarBean.setFromPageName(getClass().getName());
        // Key 51 marks cart changes. Receivers read op and the row from the event.
        EventBus.getDefault().post(new CommonEvent(51, op, shopCarBean));
    }

    /**
     * Rebuilds the cart panel list, the item count and the total from the database for this shop
     * and user. With isDel true it also copies stored quantities onto the spec list, or zeroes
     * them when the cart is empty.
     */
    private void showShopCarCount(boolean isDel) {
        if (shopCarDBList != null && shopCarDBList.size() > 0) {
            shopCarDBList.clear();
        }
        List<ShopCarBean> shopCarBeanList = SysDBUtils.getInstance().getDbShopGoodsList(shopId, username);
        double sumPrise = 0;
        int count = 0;
        if (shopCarBeanList != null && shopCarBeanList.size() > 0) {
            for (int i = 0; i < shopCarBeanList.size(); i++) {
                if (shopCarBeanList.get(i) != null) {
                    // Long subtraction compares values rather than Long references. For
                    // single-spec goods this restores txt_count and number from the stored row,
                    // and only for a positive quantity.
                    if (0 == shopCarBeanList.get(i).getGoodsId() - goodsId22) {
                        if (!isMultiSpecs) {
                            if (shopCarBeanList.get(i).getNumber() > 0) {
                                txt_count.setVisibility(View.VISIBLE);
                                txt_count.setText(shopCarBeanList.get(i).getNumber() + "");
                                txt_del.setVisibility(View.VISIBLE);
                                number = shopCarBeanList.get(i).getNumber();
                            }
                        }

                    }
                    // Example: rows of 2 × 3.5 and 1 × 4 give count 3 and total 11.0, summed
                    // through DoubleUtil.
                    count += shopCarBeanList.get(i).getNumber();
                    sumPrise = DoubleUtil.sum(sumPrise, DoubleUtil.mul(shopCarBeanList.get(i).getNumber(), shopCarBeanList.get(i).getPrice()));
                    if (isDel) {
                        if (specsList != null && specsList.size() > 0) {
                            for (int j = 0; j < specsList.size(); j++) {
                                if (specsList.get(j) != null) {
                                    if (0 == shopCarBeanList.get(i).getSpecsId() - specsList.get(j).getId()) {
                                        specsList.get(j).setNumber(shopCarBeanList.get(i).getNumber());
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // The panel list is refilled with every row for the shop, including other goods and
            // rows with number 0.
            if (shopCarDBList != null) {
                shopCarDBList.addAll(shopCarBeanList);
            }
            if (isDel) {
                if (specsAdapter != null) {
                    specsAdapter.notifyDataSetChanged();
                }
            }
        } else {
            // With no rows left, isDel sets every spec quantity to 0 so the spec list no longer
            // shows counts from a cleared cart.
            if (isDel) {
                if (specsList != null && specsList.size() > 0) {
                    for (int i = 0; i < specsList.size(); i++) {
                        if (specsList.get(i) != null) {
                            specsList.get(i).setNumber(0);
                        }
                    }
                }
            }
            if (isDel) {
                if (specsAdapter != null) {
                    specsAdapter.notifyDataSetChanged();
                }
            }
        }
        littleCarUpdateCount(count, sumPrise);
        // An empty cart hides the badge and page counters and resets number, so the next add
        // starts at 1.
        if (count <= 0) {
            shoppingNum.setVisibility(View.GONE);
            txt_count.setVisibility(View.GONE);
            txt_del.setVisibility(View.GONE);
            number = 0;
        } else {
            shoppingNum.setVisibility(View.VISIBLE);
            shoppingNum.setText(count + "");
        }
        if (shopCarLittleAdapter != null) {
            shopCarLittleAdapter.notifyDataSetChanged();
        }
    }

    //小购物车数量更新
    protected void littleCarUpdateCount(int count, double sumPrise) {
        // Styles the bottom bar from a count and a total. It shows the delivery fee label unless
        // yunfei is empty or the literal "免费配送". It sets isArriveDeliveryPrice against startfree
        // when delivery is on.
        if (count > 0) {
            shoppingPrise.setTextColor(ContextCompat.getColor(SingleGoodBaseActivity.this, R.color.green_04));
            shoppingPrise.setText(getResources().getString(R.string.currency) + " " + sysCommon.formatDouble2(sumPrise));
            shoppingNum.setText(count + "");
            if (1 == isPeisong) {
                tv_peisong.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(yunfei) && !"免费配送".equals(yunfei)) {
                    tv_peisong.setText(getResources().getString(R.string.Distribution) + yunfei);
                } else {
                    tv_peisong.setVisibility(View.GONE);
                }
                // Example: startfree "20" with a total of 25 enables Place_Order. A total of 12
                // shows Still_poor followed by 8.0 and blocks ordering.
                if (JYMathDoubleUtils.str2Double(startfree) <= sumPrise) {
                    tv_submit.setText(R.string.Place_Order);
                    tv_submit.setTextColor(ContextCompat.getColor(SingleGoodBaseActivity.this, R.color.white));
                    tv_submit.setBackgroundColor(ContextCompat.getColor(SingleGoodBaseActivity.this, R.color.green_04));
                    isArriveDeliveryPrice = true;
                } else {
                    tv_submit.setBackgroundColor(ContextCompat.getColor(SingleGoodBaseActivity.this, R.color.theme_gray));
                    tv_submit.setTextColor(ContextCompat.getColor(SingleGoodBaseActivity.this, R.color.gray_9));
                    tv_submit.setText(getResources().getString(R.string.Still_poor) + DoubleUtil.sub(JYMathDoubleUtils.str2Double(startfree), sumPrise));
                    isArriveDeliveryPrice = false;
                }
            } else {
                tv_submit.setText(R.string.Place_Order);
                tv_submit.setTextColor(ContextCompat.getColor(SingleGoodBaseActivity.this, R.color.white));
                tv_submit.setBackgroundColor(ContextCompat.getColor(SingleGoodBaseActivity.this, R.color.green_04));
                isArriveDeliveryPrice = true;
            }
            shoppingNum.setVisibility(View.VISIBLE);
        } else {
            shoppingNum.setText("");
            // When the cart is empty and delivery is on, the button shows the minimum order amount
            // and stays disabled.
            if (1 == isPeisong) {
                tv_submit.setText("¥" + startfree + getResources().getString(R.string.charging_fee));
                tv_submit.setTextColor(ContextCompat.getColor(SingleGoodBaseActivity.this, R.color.gray_9));
                tv_submit.setBackgroundColor(ContextCompat.getColor(SingleGoodBaseActivity.this, R.color.theme_gray));
                isArriveDeliveryPrice = false;
            } else {
                // Without delivery the gate stays open even when the cart is empty; gotoOrderSure
                // then finds no rows and asks the user to choose goods.
                isArriveDeliveryPrice = true;
            }
            // Applied in both empty-cart branches, so the button looks grey whenever the cart is
            // empty.
            tv_submit.setBackgroundColor(ContextCompat.getColor(SingleGoodBaseActivity.this, R.color.theme_gray));
            shoppingPrise.setTextColor(ContextCompat.getColor(SingleGoodBaseActivity.this, R.color.gray_9));
            shoppingPrise.setText(R.string.Unselected_commodities);
            cardLayout.setVisibility(View.GONE);
            shoppingNum.setVisibility(View.GONE);
        }
    }

    //提供给子类进行设置点击监听
    protected void initListener() {

    }

    //清空购物车
    private void clearShopCar() {
        // Resets the page count and deletes this shop's rows. It broadcasts op 3 with the shop id
        // as a string, then recounts with isDel true so the spec quantities drop to 0.
        number = 0;
        SysDBUtils.getInstance().clearShopCar(shopId);
        // This activity is itself registered, so it also receives this event. Its op 3 branch
        // parses the string back to a Long.
        EventBus.getDefault().post(new CommonEvent(51, 3, shopId + ""));
        showShopCarCount(true);
    }

    //去确认订单页面
    private void gotoOrderSure() {
        // Rereads the rows from the database instead of using shopCarDBList, so the order uses the
        // saved state. With no rows a toast is shown instead.
        List<ShopCarBean> do_shopCarList = SysDBUtils.getInstance().getDbShopGoodsList(shopId, username);
        if (do_shopCarList != null && do_shopCarList.size() > 0) {
            Intent intent = new Intent(SingleGoodBaseActivity.this, OrderSureActivity.class);
            // The list is passed as Serializable, so ShopCarBean rows must be serializable for the
            // extra to be delivered.
            intent.putExtra("list", (Serializable) do_shopCarList);
            intent.putExtra("shopId", shopId);
            intent.putExtra("shopName", shopName);
            intent.putExtra("isPeiSong", isPeisong);
            intent.putExtra("isDaoDian", isDaodian);
            // Coordinates go out as strings, with empty defaults leaving "0.0", under the shoplat
            // and shoplng keys rather than the lat and lng keys this activity reads.
            intent.putExtra("shoplat", lat + "");
            intent.putExtra("shoplng", lng + "");
            intent.putExtra("yunfei", yunfei);
            intent.putExtra("hasOrder", hasOrder);
            intent.putExtra("freeYunFei", freeYunFei);
            intent.putExtra("freeYunFeiMoney", freeYunFeiMoney);
            intent.putExtra("fixedCost", fixedCost);
            intent.putExtra("withinDistance", withinDistance);
            intent.putExtra("oneKmCost", oneKmCost);
            intent.putExtra("expectDeliveryTime", expectDeliveryTime);
            startActivity(intent);
        } else {
            ToastUtil.showToast(SingleGoodBaseActivity.this, R.string.Please_choose_merchandise);
        }
    }

    //购物车变更事件：op 1、2 更新商品，3 清空店铺购物车
    public void onEventMainThread(CommonEvent event) {
        // Only cart events (key 51) are handled. Ops other than 1, 2 and 3 are ignored.
        if (event.getKey() != 51) {
            return;
        }
        int op = event.getOp();
        switch (op) {
            case 1:
            case 2:
                // A null row is ignored. Rows stamped with the SingleGoodActivity class name,
                // compared case-insensitively, are dropped, so instances of that class skip their
                // own updates.
                ShopCarBean shopCarBean = (ShopCarBean) event.getObj();
                if (shopCarBean == null) {
                    return;
                }
                //更新单个商品逻辑
                if (!TextUtils.isEmpty(shopCarBean.getFromPageName())
                        && "com.eltalin.baidushenghuo.activity.home.SingleGoodActivity".equalsIgnoreCase(shopCarBean.getFromPageName())) {
                    return;
                }
                // Only a change to this same shop and goods updates spec counts, and only in
                // multi-spec mode. The recount below runs for any product.
                if (0 == shopId - shopCarBean.getShopId() && 0 == goodsId - shopCarBean.getGoodsId()) {
                    if (isMultiSpecs) {
                        if (specsList != null && specsList.size() > 0) {
                            for (int i = 0; i < specsList.size(); i++) {
                                if (specsList.get(i) != null) {
                                    if (0 == specsList.get(i).getId() - shopCarBean.getSpecsId()) {
                                        specsList.get(i).setNumber(shopCarBean.getNumber());
                                    }
                                }
                            }
                            specsAdapter.notifyDataSetChanged();

                        }
                    }

                }
                showShopCarCount(false);

                break;
            // The recount runs before the shop check, so clearing any shop refreshes this page
            // from the database.
            case 3:
                shoppingNum.setVisibility(View.GONE);
                txt_del.setVisibility(View.GONE);
                txt_count.setVisibility(View.GONE);
                showShopCarCount(true);
                // The event object's text is parsed as a Long. A null object ends handling after
                // the recount, and non-numeric text makes Long.valueOf throw.
                Long exitShopId = event.getObj() == null ? null : Long.valueOf(event.getObj().toString());
                if (exitShopId == null) {
                    return;
                }
                // Zeroes spec counts only when the cleared shop is this page's shop.
                if (0 == shopId - exitShopId) {
                    if (specsList != null && specsList.size() > 0) {
                        for (int i = 0; i < specsList.size(); i++) {
                            if (specsList.get(i) != null) {
                                specsList.get(i).setNumber(0);
                            }
                        }
                        specsAdapter.notifyDataSetChanged();

                    }
                }
                break;
        }

    }

    @Override
    protected void onDestroy() {
        // Stopping the carousel and unregistering here keeps a destroyed page from paging the
        // banner or receiving later cart events.
        super.onDestroy();
        //停止轮播线程
        isStop = true;
        EventBus.getDefault().unregister(this);
    }

    /**
     * Empty hook for subclasses; nothing in this class calls it.
     */
    protected void showRedPacket(String groupId) {

    }

    //是否为组合商品
    protected Boolean isGroup = false;
    /**
     * Purchase limit from the detail response. It is used by txt_add only when both it and
     * canBuyType are non-zero.
     */
    protected Integer canBuyCount = 0;
    //限购类型，0无限制
    protected Integer canBuyType = 0;
    /**
     * Copied onto single-spec cart rows; this class does not use it in any check.
     */
    protected Integer canBuyTimes = 0;

    /**
     * Shop tableware flag and fee from the detail response. updateGoods stamps them on every saved
     * row.
     */
    protected Integer hasCanJu = 0;//是否支持餐具
    protected Double canJuPrice = 0.0;//餐具费

    /**
     * Found in initData; this class sets no listener or visibility on it.
     */
    protected RelativeLayout rl_shop_car;

    /**
     * Appointment settings from the intent. They decide whether a resting shop still allows
     * buying, and they are copied onto cart rows.
     */
    protected Integer isAppointment = 0;
    protected Integer appointAfterDate = 0;//预约日期
    protected String appointAfterTime = "";
    /**
     * Free-delivery settings from the detail response's shop info. They go to cart rows and to
     * order confirmation.
     */
    protected Double freeYunFei = 0.0;
    protected Double freeYunFeiMoney = 0.0;
    /**
     * Distance-based delivery cost values from the intent. This class only forwards them to cart
     * rows and to order confirmation.
     */
    protected Double fixedCost = 0.0;
    protected Double withinDistance = 0.0;
    protected Double oneKmCost = 0.0;
    /**
     * Goods id used for cart rows and cart matching; getGoodsDetail copies goodsId into it before
     * its request.
     */
    protected Long goodsId22 = 0L;
    /**
     * Left null when the intent has no such extra, since the reader defaults to 0 only in
     * initData. updateGoods and gotoOrderSure pass on whatever value it holds.
     */
    protected Long expectDeliveryTime;
}
