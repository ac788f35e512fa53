/*
 * Turns a cart into an order: it shows the goods and lets the customer choose delivery, pickup or
 * dine-in. It gathers contact, address, time, remark and red packet, posts the order and opens
 * payment. onCreate runs initView, which copies intent extras and preferences into fields, and
 * then initData, which totals the goods, applies promotions and sets freight. Many fields are
 * shared state that clicks and the EventBus events in onEventMainThread change, and
 * calAndShowPrice combines them into tv_total and allMoney. submitOrder reads the amount back from
 * tv_total, so calAndShowPrice must run before it.
 */
package com.eltalin.baidushenghuo.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.navi.model.NaviLatLng;
import com.common.picker.DateTimePicker;
import com.common.sys.sysCommon;
import com.common.utils.JYMathDoubleUtils;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.activity.AddressListActivity;
import com.eltalin.baidushenghuo.activity.PaymentActivity;
import com.eltalin.baidushenghuo.activity.ShopActivity;
import com.eltalin.baidushenghuo.adapter.OrderSureShopSpecsTypeAdapter;
import com.eltalin.baidushenghuo.adapter.PaymentAdapter;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.api.BaseRequestParams;
import com.eltalin.baidushenghuo.bean.AddressListBean;
import com.eltalin.baidushenghuo.bean.CommonRequestResultBean;
import com.eltalin.baidushenghuo.bean.GameInfoJsonBean;
import com.eltalin.baidushenghuo.bean.GameRuleBean;
import com.eltalin.baidushenghuo.bean.GoodsInfoBean;
import com.eltalin.baidushenghuo.bean.OrderBackBean;
import com.eltalin.baidushenghuo.bean.OrderShopSpecsBean;
import com.eltalin.baidushenghuo.bean.RedpacketJsonBean;
import com.eltalin.baidushenghuo.bean.ShopSpecsTypeBean;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.DistributionUtils;
import com.eltalin.baidushenghuo.utils.DoubleUtil;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.StringUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.baidushenghuo.views.MyListView;
import com.eltalin.common.base.BaseActivity;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.o2o.app.SystemBarTintManagerV2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Description:订单确认
 */
public class OrderSureBaseActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "OrderSureBaseActivity";
    private TextView tv_main_title, tv_back, tv_No;
    protected TextView tv_huodong, tv_shopName_yunsong, tv_text, tv_post_price;
    protected TextView tv_delivery_address, tv_shopname, tv_time, tv_beizhu, tv_red_envelopes, tv_address,
            tv_service_time;
    public TextView tv_discount;
    protected EditText tv_name, tv_phone;
    protected TextView tv_urgent;//加急提示
    public TextView tv_total;
    protected TextView tv_submit;

    public TextView tv_total_price;//总价

    private TextView tv_dispatching;
    private TextView tv_invite;
    private TextView tv_tangshi;
    private TextView tv_cancel;
    private ImageView iv_dispatching;
    private ImageView iv_invite;
    private ImageView iv_tangshi;
    private LinearLayout ll_type;
    protected LinearLayout ll_jiaji;
    protected LinearLayout ll_discount;
    protected LinearLayout ll_red_envelopes;
    protected LinearLayout ll_service_time;
    private LinearLayout ll_post_price;
    private LinearLayout ll_beizhu;
    protected LinearLayout ll_address;
    private LinearLayout ll_delivery_address;
    protected LinearLayout ll_time;
    private LinearLayout ll_pack_price;
    protected LinearLayout ll_huodong;
    protected LinearLayout ll_total_price;
    private RelativeLayout rl_dispatching;
    private RelativeLayout rl_invite;
    private RelativeLayout rl_tangshi;
    private TextView tv_nopeisong;
    protected TextView tv_pack_price;
    private MyListView mylistview;
    protected CheckBox cb_jiaji;
    private MyListView lv_shop_spces;
    private ScrollView sv_main;
    /**
     * Created in initView; isOverRange reads the type 2 distance tiers from it, and the pickup and
     * dine-in buttons read the saved contact name from it.
     */
    protected SharePreferenceUtils sharePreferenceUtils;
    /**
     * Millisecond timestamp string, since the picker compares it with System.currentTimeMillis. It
     * is set from the default one-hour slot, the stored pickup time or the picker; the order
     * itself sends ziQuTime, which is derived from tv_time's text.
     */
    protected String time;//预约时间
    /**
     * isDaoDian 到店方式 0：否 1：自取 2：自取及堂食
     * isPeisong 是否配送 0：否 1：是
     */
    protected int isDaoDian, isPeisong;
    /**
     * One entry per non-null cart bean, filled by initGoodsInfo and serialized with Gson as the
     * goods parameter of the order.
     */
    protected List<GoodsInfoBean> goodsList = new ArrayList<>();

    /**
     * Filled by setMovable from the winning rules; submitOrder runs Long.parseLong on any
     * non-empty value, so these must stay empty or numeric.
     */
    protected String gameId = "", gameRuleId = "";//满减参数
    protected String zengId = "", zengxID = "";//赠送参数
    protected String szengId = "", szengxID = "";//店铺赠送参数
    protected String sgameId = "", sgameRuleId = "";//店铺满减参数

    private OrderSureShopSpecsTypeAdapter shopSpecsTypeAdapter;
    /**
     * Only filled by initDBShopSpecs, which runs only for isDaoDian 1; the submit listener turns
     * its selected ids into the spec JSON.
     */
    protected List<ShopSpecsTypeBean.DataBean> shopSpecsTypeList = new ArrayList<>();//商品规格列表


    protected String yunfei = "";//运费
    protected String shopName = "";

    /**
     * deliveryId 收件信息ID
     * deliveryId_wait5 选择的收件信息ID
     * ziQuTime 自取时间
     * isZiQu 是否自取  0:配送 1:自取(到店)  2：堂食
     */
    protected String deliveryId = "";
    protected String deliveryId_wait5 = "0";
    protected String deliveryPrice = "";//运费
    protected String ziQuTime = "";
    /**
     * Sent as the order type and switched on by calAndShowPrice; showPeisongZiqu and the three
     * mode buttons set it to "0", "1" or "2".
     */
    protected String isZiQu = "1";//是否自取

    /**
     * totalprice 总价
     * toprice满减金额
     * jianPrice 优惠金额
     */
    protected double totalprice = 0, toprice = 0, jianPrice = 0;

    /**
     * Sum over goods of quantity times the per-item box fee, plus one shop-level box fee;
     * calAndShowPrice adds it to the total only in modes "0" and "1".
     */
    protected Double packetPrice = 0.0;//总的餐盒费

    /**
     * Coordinates of the address currently in use; they stay empty until a default address or an
     * address event supplies them, and isOverRange ignores empty or "0.0" values.
     */
    private String lat = "", lng = "";//顾客地址的经纬度     配送时参数
    protected String userDefaultLat = "", userDefaultLng = "";//顾客默认地址的经纬度     配送时参数

    protected String shoplng = "", shoplat = "";
    /**
     * "1" while the urgent box is ticked; calAndShowPrice then adds the stored urgent fee, but
     * only in delivery mode.
     */
    protected String isUrgent = "0";//是否加急


    /**
     * Gson list with one bean holding the red packet id, or "" when no packet is chosen; built in
     * the red packet event.
     */
    protected String redpacketJson = "";//红包参数
    protected boolean isGroup = false;
    protected List<ShopCarBean> showGoodsList = new ArrayList<>();

    protected String addressSchoolId = "";//顾客默认学校ID

    protected Calendar calendar = Calendar.getInstance();

    /**
     * The default is 1 when the extra is missing, so first-order rules (game types 3 and 4) apply
     * only when the caller passes 0.
     */
    protected int hasOrder = 1;//0为首单，1为不为首单

    protected String red_envelopes_id = "";
    /**
     * Numeric string taken from the red packet event; calAndShowPrice turns an empty value into
     * "0" before deducting it.
     */
    protected String red_envelopes_price = "";//红包抵扣金额

    /**
     * Set by isOverRange; the submit listener refuses a delivery order while it is true.
     */
    protected boolean isOverRange = false;

    /**
     * Only the value 11, together with a positive cJrice, makes calAndShowPrice deduct cJrice from
     * the total.
     */
    protected Integer hasCanJu = 0; //餐具费免除标识
    protected Double cJrice = 0.0;//餐具 费
    protected Integer isAppointment = 0;
    protected Integer isYuYue = 0;
    protected Integer appointAfterDate = 0;
    protected String appointAfterTime = "";


    /**
     * Free-freight threshold: once the goods total reaches it, and it is above 0, freeYunFeiMoney
     * is taken off yunfei, or yunfei becomes "0" for -1 or when the fee is smaller than the
     * discount.
     */
    protected Double freeYunFei = 0.0;//满多少减免运费
    protected Double freeYunFeiMoney = 0.0;//运费减免金额，-1 为全免
    protected Long expectDeliveryTime = 0L;

    /**
     * "2" prices goods at their original price; "0", "2" or an empty value lets promotions apply,
     * and any other value skips promotions when a good has isZhekou 1.
     */
    protected String awardAndSaleModel = "";

    protected double integralMoney = 0.0;//积分抵扣金额

    /**
     * Read from the "shopId" extra with default 0; it is the shop for every goods line and the key
     * for shop promotion rules and stored specs.
     */
    protected Long shopId;
    /**
     * School id of the last non-null cart bean; it is passed to the address list as goodSchoolId.
     */
    protected Long sid;

    /**
     * 配送费类型，默认为1
     */
    private Integer shopDeliveryPriceType = 1;

    /**
     * Sum of quantity times weight per good; it is sent to the server when freight is priced by
     * weight.
     */
    protected Double totalWeight = 0.0;//商品总重量
    protected String fixedWeightCost;
    protected String withinWeight;//起始重量
    protected String oneKgWeightCost;//超过起始重量后每千克价格
    /**
     * Freight that the totals use: the server's weight-based fee while weight cost is on,
     * otherwise a numeric copy of yunfei made in calAndShowPrice.
     */
    protected Double yunfeiV2 = 0.0;

    /**
     * Type 3 distance pricing: fixedCost covers up to withinDistance, and oneKmCost is added per
     * started unit beyond it. All three come from intent extras and default to 0.
     */
    protected Double fixedCost;//起步价,即基础配送费
    protected Double withinDistance;//初始距离
    protected Double oneKmCost;//超过初始距离后每千米的价格

    /**
     * When true, initData calls initGoodsInfoV2 instead of initGoodsInfo, and setMovable reads
     * only platform rules.
     */
    protected Boolean isMoreShop = false;
    /**
     * Receives shopId once per cart bean; getYunFei joins it into the comma-terminated shopIds
     * parameter.
     */
    protected List<String> shopIdList = new ArrayList<>();


    /**
     * Order matters here: initView fills the views and the intent fields before initData uses
     * them, and isDaoDian is only known after initView. For isDaoDian 1, initDBShopSpecs shows the
     * time row only when stored specs exist; for any other value the row is always shown.
     * Registering with EventBus here and unregistering in onDestroy keeps address, remark, contact
     * and red packet events arriving while the screen lives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        SystemBarTintManagerV2.setTranslucentStatus(this);
        EventBus.getDefault().register(this);
        initView();
        initData();
        switch (isDaoDian) {
            case 1:
                initDBShopSpecs();
                break;

            default:
                ll_time.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Binds the views, points clicks at onClick and copies intent extras into fields. Missing
     * numeric extras fall back to 0 (1 for hasOrder), while missing string extras such as
     * shopName, yunfei and appointAfterTime become null. setOnclick at the end replaces the
     * listeners of ll_jiaji and tv_submit, because a view keeps only its last click listener.
     */
    @Override
    public void initView() {
        sharePreferenceUtils = new SharePreferenceUtils(this);
        sv_main = (ScrollView) this.findViewById(R.id.sv_main);
        mylistview = (MyListView) findViewById(R.id.mylistview);
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        tv_delivery_address = (TextView) findViewById(R.id.tv_delivery_address);
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_nopeisong = (TextView) findViewById(R.id.tv_nopeisong);

        tv_huodong = (TextView) findViewById(R.id.tv_huodong);
        tv_shopName_yunsong = (TextView) findViewById(R.id.tv_shopName);
        tv_No = (TextView) findViewById(R.id.tv_No);
        tv_shopname = (TextView) findViewById(R.id.tv_shopname);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_text = (TextView) findViewById(R.id.tv_text);
        tv_beizhu = (TextView) findViewById(R.id.tv_beizhu);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_name = (EditText) findViewById(R.id.tv_name);
        tv_phone = (EditText) findViewById(R.id.tv_phone);
        ll_address = (LinearLayout) findViewById(R.id.ll_address);
        ll_post_price = (LinearLayout) findViewById(R.id.ll_post_price);//配送费布局
        ll_delivery_address = (LinearLayout) findViewById(R.id.ll_delivery_address);//配送地址
        ll_service_time = (LinearLayout) findViewById(R.id.ll_service_time);//服务时间
        ll_beizhu = (LinearLayout) findViewById(R.id.ll_beizhu);
        ll_jiaji = (LinearLayout) findViewById(R.id.ll_jiaji);

        ll_total_price = (LinearLayout) findViewById(R.id.ll_total_price);//总金额布局
        ll_discount = (LinearLayout) findViewById(R.id.ll_discount);//优惠金额布局
        ll_pack_price = (LinearLayout) findViewById(R.id.ll_pack_price);//盒子费布局
        tv_discount = (TextView) findViewById(R.id.tv_discount);//优惠
        tv_pack_price = (TextView) findViewById(R.id.tv_pack_price);//盒子费
        tv_total_price = (TextView) findViewById(R.id.tv_total_price);//总金额

        cb_jiaji = (CheckBox) findViewById(R.id.cb_jiaji);


        tv_dispatching = (TextView) findViewById(R.id.tv_dispatching);
        tv_invite = (TextView) findViewById(R.id.tv_invite);
        tv_tangshi = (TextView) findViewById(R.id.tv_tangshi);

        tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_urgent = (TextView) findViewById(R.id.tv_urgent);
        tv_service_time = (TextView) findViewById(R.id.tv_service_time);

        tv_total = (TextView) findViewById(R.id.tv_total);
        tv_post_price = (TextView) findViewById(R.id.tv_post_price);//运费
        iv_dispatching = (ImageView) findViewById(R.id.iv_dispatching);
        iv_invite = (ImageView) findViewById(R.id.iv_invite);
        iv_tangshi = (ImageView) findViewById(R.id.iv_tangshi);

        rl_dispatching = (RelativeLayout) findViewById(R.id.rl_dispatching);
        rl_invite = (RelativeLayout) findViewById(R.id.rl_invite);
        rl_tangshi = (RelativeLayout) findViewById(R.id.rl_tangshi);
        ll_time = (LinearLayout) findViewById(R.id.ll_time);
        ll_type = (LinearLayout) findViewById(R.id.ll_type);

        ll_huodong = (LinearLayout) findViewById(R.id.ll_huodong);
        lv_shop_spces = (MyListView) findViewById(R.id.lv_shop_spces);
        ll_red_envelopes = (LinearLayout) findViewById(R.id.ll_red_envelopes);
        tv_red_envelopes = (TextView) findViewById(R.id.tv_red_envelopes);

        // The urgent hint starts hidden and is shown only while the urgent box is ticked.
        tv_urgent.setVisibility(View.GONE);
        tv_back.setVisibility(View.VISIBLE);
        tv_main_title.setText(getResources().getString(R.string.Confirm_Order));
        tv_back.setOnClickListener(this);
        tv_dispatching.setOnClickListener(this);
        tv_invite.setOnClickListener(this);
        tv_tangshi.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);

        rl_dispatching.setOnClickListener(this);
        rl_invite.setOnClickListener(this);
        rl_tangshi.setOnClickListener(this);
        ll_address.setOnClickListener(this);
        ll_jiaji.setOnClickListener(this);
        ll_time.setOnClickListener(this);
        ll_beizhu.setOnClickListener(this);

        tv_shopname.setOnClickListener(this);
        ll_delivery_address.setOnClickListener(this);
        ll_service_time.setOnClickListener(this);

        hasCanJu = getIntent().getIntExtra("hasCanJu", 0);
        cJrice = getIntent().getDoubleExtra("canJuPrice", 0);
        freeYunFei = getIntent().getDoubleExtra("freeYunFei", 0);
        freeYunFeiMoney = getIntent().getDoubleExtra("freeYunFeiMoney", 0);
        isAppointment = getIntent().getIntExtra("isAppointment", 0);
        appointAfterDate = getIntent().getIntExtra("appointAfterDate", 0);
        appointAfterTime = getIntent().getStringExtra("appointAfterTime");

        fixedCost = getIntent().getDoubleExtra("fixedCost", 0.0);
        withinDistance = getIntent().getDoubleExtra("withinDistance", 0.0);
        oneKmCost = getIntent().getDoubleExtra("oneKmCost", 0.0);

        expectDeliveryTime = getIntent().getLongExtra("expectDeliveryTime", 0L);
        isMoreShop = getIntent().getBooleanExtra("isMoreShop", false);

        awardAndSaleModel = SharePreferenceMethodUtils.getAwardAndSaleModel();

        shopId = getIntent().getLongExtra("shopId", 0L);
        hasOrder = getIntent().getIntExtra("hasOrder", 1);
        shopName = getIntent().getStringExtra("shopName");
        yunfei = getIntent().getStringExtra("yunfei");
        isPeisong = getIntent().getIntExtra("isPeiSong", 0);
        isDaoDian = getIntent().getIntExtra("isDaoDian", 0);
        // The shop coordinates keep their "" defaults when the extras are empty; initGoodsInfo
        // later overwrites them from the cart beans.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("shoplng"))) {
            shoplng = getIntent().getStringExtra("shoplng");
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("shoplat"))) {
            shoplat = getIntent().getStringExtra("shoplat");
        }
        // Shows the intent freight, or 0 when it is null or empty; calAndShowPrice rewrites this
        // text later with the computed fee.
        if (!TextUtils.isEmpty(yunfei)) {
            tv_post_price.setText(getResources().getString(R.string.currency) + yunfei);
        } else {
            tv_post_price.setText(getResources().getString(R.string.currency) + "0");
        }
        // The cart arrives as a serialized ArrayList under "list". A null or empty list leaves
        // showGoodsList empty, so the totals stay 0 and the order cannot pass the positive-amount
        // check in submitOrder.
        List<ShopCarBean> list = (ArrayList<ShopCarBean>) getIntent().getSerializableExtra("list");
        if (list != null && list.size() > 0) {
            showGoodsList.addAll(list);
        }
        setOnclick();
    }

    /**
     * Installs the two listeners that take over from the activity-wide onClick for the urgent row
     * and the submit button.
     */
    protected void setOnclick() {
        ll_jiaji.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Tapping the row, rather than the checkbox, keeps cb_jiaji, isUrgent and the
                // tv_urgent hint in step; the price is then recalculated so the urgent fee appears
                // or disappears at once.
                if (cb_jiaji.isChecked()) {
                    cb_jiaji.setChecked(false);
                    isUrgent = "0";
                    tv_urgent.setVisibility(View.GONE);
                } else {
                    cb_jiaji.setChecked(true);
                    isUrgent = "1";
                    tv_urgent.setVisibility(View.VISIBLE);
                }
                calAndShowPrice();
            }
        });
        tv_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The address and range check depends on isPeisong, which is what the shop offers,
                // not on isZiQu, which is the mode the customer picked.
                if (1 == isPeisong) {
                    if (StringUtils.isEmpty(deliveryId)) {
                        ToastUtil.showToast(OrderSureBaseActivity.this, "请选择地址");
                        return;
                    } else {
                        if (isOverRange) {
                            ToastUtil.showToast(OrderSureBaseActivity.this, "已超出配送范围，请更换地址");
                            return;
                        }
                    }
                }
                List<OrderShopSpecsBean> orderSpecsList = new ArrayList<>();
                // Spec lines are collected only for isDaoDian 1, the only case in which
                // initDBShopSpecs fills shopSpecsTypeList.
                if (1 == isDaoDian && shopSpecsTypeList != null
                        && shopSpecsTypeList.size() > 0) {
                    for (int i = 0; i < shopSpecsTypeList.size(); i++) {
                        ShopSpecsTypeBean.DataBean dataBean = shopSpecsTypeList.get(i);
                        if (dataBean == null
                                || TextUtils.isEmpty(dataBean.getSelSpecsIds())) {
                            continue;
                        }
                        String specsIdsStr = dataBean.getSelSpecsIds();
                        // selSpecsIds is a comma-separated id list, and empty pieces are skipped.
                        // Example: "3,,7" on a type with id 9 yields two beans, (specsId 3, type
                        // 9) and (specsId 7, type 9). A non-numeric piece makes Long.parseLong
                        // throw.
                        String[] split = specsIdsStr.split(",");
                        if (split == null || split.length <= 0) {
                            continue;
                        }
                        for (int j = 0; j < split.length; j++) {
                            if (TextUtils.isEmpty(split[j])) {
                                continue;
                            }
                            OrderShopSpecsBean shopSpecsBean = new OrderShopSpecsBean();
                            shopSpecsBean.setShopId(shopId);
                            shopSpecsBean.setSpecsId(Long.parseLong(split[j]));
                            shopSpecsBean.setSpecsTypeId(dataBean.getId());
                            orderSpecsList.add(shopSpecsBean);
                        }
                    }
                }

                // specJson stays null when nothing was selected, so the request receives null
                // rather than an empty array.
                String specJson = null;
                if (orderSpecsList.size() > 0) {
                    specJson = new Gson().toJson(orderSpecsList);
                }
                String goodJson = new Gson().toJson(goodsList);
                // Goes through setSubMitOrder so that a subclass can replace the submit step.
                setSubMitOrder(goodJson, specJson);
            }
        });
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        // Loads the default contact and address from preferences and then runs the setup chain in
        // a fixed order. The freight type must be known before showPeisongZiqu may call
        // isOverRange. The goods totals from initGoodsInfo must exist before setMovable compares
        // them with promotion thresholds. setMovable ends with calAndShowPrice, which writes the
        // final total.
        String shareName = SharePreferenceMethodUtils.getShareName();
        String shareTelPhone = SharePreferenceMethodUtils.getShareTelPhone();
        String shareUserDefaultAddress = SharePreferenceMethodUtils.getShareUserDefaultAddress();
        String shareUserDefaultAddress2 = SharePreferenceMethodUtils.getShareUserDefaultAddress2();
        String shareUserDefaultDeliveryName = SharePreferenceMethodUtils.getShareUserDefaultDeliveryName();
        String shareUserDefaultDeliveryPhone = SharePreferenceMethodUtils.getShareUserDefaultDeliveryPhone();
        String shareUserDefaultDeliveryID = SharePreferenceMethodUtils.getShareUserDefaultDeliveryID();
        userDefaultLat = SharePreferenceMethodUtils.getShareUserDefaultLAT();
        userDefaultLng = SharePreferenceMethodUtils.getShareUserDefaultLNG();
        addressSchoolId = SharePreferenceMethodUtils.getShareUserDefaultDeliverySchoolID();
        // The stored default address id becomes the delivery id, so a user with a saved address
        // can submit a delivery order without opening the address list.
        deliveryId = shareUserDefaultDeliveryID;
        initShopDeliveryPriceType();
        tv_delivery_address.setText(shareUserDefaultAddress);
        tv_No.setText(shareUserDefaultAddress2);
        tv_name.setText(shareUserDefaultDeliveryName);
        setView();
        // Runs before the goods are loaded, so any isOverRange call made from here sees totalprice
        // 0 and the shop coordinates from the intent extras.
        showPeisongZiqu(shareUserDefaultAddress, shareUserDefaultAddress2, shareUserDefaultDeliveryName, shareUserDefaultDeliveryPhone,
                shareName, shareTelPhone);

        paymentAdapter = new PaymentAdapter(this,
                showGoodsList);
        mylistview.setAdapter(paymentAdapter);
        sv_main.smoothScrollTo(0, 20);

        // Only one of the two goods loaders runs; initGoodsInfoV2 is empty in this class.
        if (isMoreShop)
            initGoodsInfoV2();
        else
            initGoodsInfo();

        setBespokeTime();
        boolean isCanMoveFull = false;
        // Decides whether promotions may apply. Example: awardAndSaleModel "1" with one good whose
        // isZhekou is 1 sets hasZhekou, so setMovable is skipped and jianPrice stays 0. The values
        // "0" and "2", or an empty model, always allow promotions.
        if (!TextUtils.isEmpty(awardAndSaleModel)) {
            if (awardAndSaleModel.equals("0") || awardAndSaleModel.equals("2")) {
                isCanMoveFull = true;
            } else {
                // 含折扣商品时不参与满减活动
                boolean hasZhekou = false;
                for (int i = 0; i < showGoodsList.size(); i++) {
                    if (showGoodsList.get(i).getIsZhekou() != null
                            && showGoodsList.get(i).getIsZhekou() == 1) {
                        hasZhekou = true;
                    }
                }
                isCanMoveFull = !hasZhekou;
            }
        } else {
            isCanMoveFull = true;
        }
        if (isCanMoveFull) {
            setMovable();
        }
    }


    /**
     * Sets the starting fulfilment mode and the views that go with it. Delivery wins whenever
     * isPeisong is 1 (isZiQu "0"); otherwise isZiQu is "1" for every isDaoDian value, with dine-in
     * labels only for 2. The mode selector row appears only when the shop offers both delivery and
     * an in-store option, and the dine-in choice appears only for isDaoDian 2.
     */
    private void showPeisongZiqu(String shareUserDefaultAddress, String shareUserDefaultAddress2, String shareUserDefaultDeliveryName, String shareUserDefaultDeliveryPhone, String shareName, String shareTelPhone) {
        if (isPeisong == 1) {
            if (isDaoDian == 1 || isDaoDian == 2) {
                ll_type.setVisibility(View.VISIBLE);
                if (isDaoDian == 1) {
                    rl_tangshi.setVisibility(View.GONE);
                } else {
                    rl_tangshi.setVisibility(View.VISIBLE);
                }
            } else {
                ll_type.setVisibility(View.GONE);
            }
        } else {
            ll_type.setVisibility(View.GONE);
        }

        if (isPeisong == 1) {
            isZiQu = "0";
            ll_address.setVisibility(View.VISIBLE);
            iv_dispatching.setVisibility(View.VISIBLE);
            iv_invite.setVisibility(View.GONE);
            iv_tangshi.setVisibility(View.GONE);
            ll_jiaji.setVisibility(View.VISIBLE);
            // Without a stored delivery id the address line stays hidden and lat/lng stay empty,
            // so neither the range check nor distance freight runs until an address is picked.
            if (TextUtils.isEmpty(deliveryId)) {
                tv_address.setVisibility(View.GONE);
            } else {
                tv_address.setText(shareUserDefaultAddress);
                tv_No.setText(shareUserDefaultAddress2);
                tv_name.setText(shareUserDefaultDeliveryName);
                tv_phone.setText(shareUserDefaultDeliveryPhone);
                tv_address.setVisibility(View.VISIBLE);
                // The range check runs only when both default coordinates are present; lat/lng are
                // copied afterwards so that later mode switches recheck the same point.
                if (!TextUtils.isEmpty(userDefaultLat) && !TextUtils.isEmpty(userDefaultLng)) {
                    isOverRange(userDefaultLat, userDefaultLng);
                }
                lat = userDefaultLat;
                lng = userDefaultLng;
            }
            ll_post_price.setVisibility(View.VISIBLE);
        } else {
            // The pickup and dine-in branches fill the contact from the account's saved name and
            // phone, while the last branch uses the default delivery contact.
            if (isDaoDian == 1) {
                isZiQu = "1";
                tv_nopeisong.setVisibility(View.GONE);
                tv_text.setText(R.string.Self_lifting_time);
                tv_address.setVisibility(View.GONE);
                iv_invite.setVisibility(View.VISIBLE);
                iv_tangshi.setVisibility(View.GONE);
                ll_jiaji.setVisibility(View.GONE);
                iv_dispatching.setVisibility(View.GONE);
                ll_post_price.setVisibility(View.GONE);
                tv_name.setText(shareName);
                tv_phone.setText(shareTelPhone);
            } else if (isDaoDian == 2) {
                isZiQu = "1";
                tv_nopeisong.setVisibility(View.GONE);
                tv_text.setText("堂食时间:");
                tv_address.setVisibility(View.GONE);
                iv_invite.setVisibility(View.GONE);
                iv_tangshi.setVisibility(View.VISIBLE);
                ll_jiaji.setVisibility(View.GONE);
                iv_dispatching.setVisibility(View.GONE);
                ll_post_price.setVisibility(View.GONE);
                tv_name.setText(shareName);
                tv_phone.setText(shareTelPhone);
            } else {
                isZiQu = "1";
                tv_nopeisong.setVisibility(View.GONE);
                tv_text.setText(R.string.Self_lifting_time);
                tv_address.setVisibility(View.GONE);
                iv_invite.setVisibility(View.VISIBLE);
                iv_tangshi.setVisibility(View.GONE);
                ll_jiaji.setVisibility(View.GONE);
                iv_dispatching.setVisibility(View.GONE);
                ll_post_price.setVisibility(View.GONE);
                tv_name.setText(shareUserDefaultDeliveryName);
                tv_phone.setText(shareUserDefaultDeliveryPhone);
            }
        }
    }

    /**
     * Defaults the appointment to one hour from now through DateTimeUtils.getTimeByHour(1),
     * keeping the display text in tv_time and its timestamp in time.
     */
    protected void setBespokeTime() {
        String timeByHour = DateTimeUtils.getTimeByHour(1);
        tv_time.setText(timeByHour);
        time = DateTimeUtils.date2TimeStamp(timeByHour);
    }

    protected void setView() {
        tv_shopname.setText(shopName);
    }

    /**
     * Picks at most one amount-reduction rule and one gift rule from the promotions stored
     * locally, and sets jianPrice, the game ids and the banner text. Shop rules are read first,
     * then platform rules stored under shop id -1; with isMoreShop only platform rules are read. A
     * rule qualifies when the current time lies between its start and end time and toprice reaches
     * its rang.
     */
    protected void setMovable() {
        List<GameRuleBean> list = new ArrayList<GameRuleBean>();
        List<GameRuleBean> platFormBeanList = new ArrayList<GameRuleBean>();
        if (!isMoreShop)
            list = SysDBUtils.getInstance().getPlatFormBeanList(shopId);//先获取店铺的满减规则 再获取平台的活动
        platFormBeanList = SysDBUtils.getInstance().getPlatFormBeanList(Long.valueOf("-1"));//先获取店铺的满减规则 再获取平台的活动
        if (platFormBeanList != null && platFormBeanList.size() > 0) {
            list.addAll(platFormBeanList);
        }

        double maxRang = 0;
        String str = "", giveStr = "";
        if (list != null && list.size() > 0) {
            // Among qualifying reduction rules (type 1, or type 3 on a first order) the highest
            // rang wins, and a later rule wins ties. Example: toprice 45 with rules (rang 20,
            // award 3) and (rang 40, award 8) gives jianPrice 8. Gift rules (type 2, or 4 on a
            // first order) are compared with maxRang but do not raise it.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) == null) {
                    continue;
                }
                Long time = System.currentTimeMillis();
                if ((list.get(i).getStartTime() > time) || (list.get(i).getEndTime() < time)) {
                    continue;
                }
                if (toprice < list.get(i).getRang()) {//目标金额除去优惠金额大于等于规则内的金额
                    continue;
                }
                if (1 == list.get(i).getGameType()) {
                    if (list.get(i).getRang() >= maxRang) {
                        maxRang = list.get(i).getRang();
                        str = "已享受满减，优惠" + list.get(i).getAward() + "元";
                        jianPrice = list.get(i).getAward();
                        gameId = list.get(i).gethId() + "";
                        gameRuleId = list.get(i).getgId() + "";
                    }
                }
                if (2 == list.get(i).getGameType()) {
                    if (list.get(i).getRang() >= maxRang) {
                        giveStr = "已享受满赠，赠" + list.get(i).getSname();
                        zengId = list.get(i).gethId() + "";
                        zengxID = list.get(i).getgId() + "";
                    }
                }
                if (hasOrder == 0) {//为0为首单 否则不是首单
                    if (3 == list.get(i).getGameType()) {
                        if (list.get(i).getRang() >= maxRang) {
                            maxRang = list.get(i).getRang();
                            str = "已享受首单减，优惠" + list.get(i).getAward() + "元";
                            jianPrice = list.get(i).getAward();
                            gameId = list.get(i).gethId() + "";
                            gameRuleId = list.get(i).getgId() + "";
                        }
                    }
                    if (4 == list.get(i).getGameType()) {
                        if (list.get(i).getRang() >= maxRang) {
                            giveStr = "已享受首单赠优惠，赠" + list.get(i).getSname();
                            zengId = list.get(i).gethId() + "";
                            zengxID = list.get(i).getgId() + "";
                        }
                    }
                }
            }
            // When nothing qualifies, jianPrice keeps its earlier value (0 on the first run) and
            // the banner is hidden.
            if (TextUtils.isEmpty(str) && TextUtils.isEmpty(giveStr)
                    ) {
                ll_huodong.setVisibility(View.GONE);
                tv_total.setText(getResources().getString(R.string.currency) + totalprice);
                tv_discount.setText(getResources().getString(R.string.currency) + "0.0");
            } else {
                ll_huodong.setVisibility(View.VISIBLE);
                tv_huodong.setText(str + " " + giveStr);
                tv_total.setText(getResources().getString(R.string.currency) + DoubleUtil.sub(totalprice, jianPrice));
                tv_discount.setText(getResources().getString(R.string.currency) + jianPrice);
            }
        } else {
            tv_discount.setText(getResources().getString(R.string.currency) + "0.0");
            tv_total.setText(getResources().getString(R.string.currency) + totalprice);
        }

        // 处理餐盒费
        if (packetPrice != null && packetPrice > 0) {
            // Adds the box fee by reading the amount back from tv_total's text. calAndShowPrice
            // runs right after and rewrites tv_total from the fields, so this text is only
            // temporary.
            double totalPay = 0;
            if (!TextUtils.isEmpty(tv_total.getText().toString().trim())
                    && tv_total.getText().toString().trim().contains(getResources().getString(R.string.currency))) {
                String total = tv_total.getText().toString().trim().replace(getResources().getString(R.string.currency), "");
                totalPay = JYMathDoubleUtils.str2Double(total);
            }
            tv_total.setText(getResources().getString(R.string.currency) + DoubleUtil.sum(totalPay, packetPrice));
        }
        calAndShowPrice();
    }

    /**
     * Turns each cart bean into a GoodsInfoBean and adds up the subtotal, weight and box fees. It
     * then applies the free-freight rule to the intent freight and requests the weight-based fee.
     * totalWeight is reset first, but totalprice and packetPrice start from their current values.
     */
    protected void initGoodsInfo() {
        totalWeight = 0.0;
        if (showGoodsList != null && showGoodsList.size() > 0) {
            double packetPrice2 = 0.0;
            for (int i = 0; i < showGoodsList.size(); i++) {
                ShopCarBean bean = showGoodsList.get(i);
                if (bean == null) {
                    continue;
                }
                // shopId is added once per bean; with shop id 12, three goods give getYunFei the
                // shopIds "12,12,12,".
                shopIdList.add(shopId + "");
                // Shop location, school, group flag and weight-pricing values are overwritten for
                // each bean, so the last non-null bean decides them.
                sid = bean.getSchoolId();
                shoplat = bean.getLat() + "";
                shoplng = bean.getLng() + "";
                isGroup = bean.isGroup();

                fixedWeightCost = bean.getFixedWeightCost();
                withinWeight = bean.getWithinWeight();
                oneKgWeightCost = bean.getOneKgWeightCost();

                // The per-item box fee times the quantity is summed, while the shop-level
                // getPacketPrice is kept from the last bean that has one and added once after the
                // loop. Example: per-item fees 1 × 2 and 0.5 × 4 with a shop fee of 2 give
                // packetPrice 2 + 2 + 2 = 6.
                if (bean.getGoodsPacketPrice() != null) {
                    Double mul = DoubleUtil.mul(bean.getNumber(),
                            bean.getGoodsPacketPrice());
                    if (mul != null) {
                        packetPrice = DoubleUtil.sum(packetPrice, mul);
                    }
                }
                if (bean.getPacketPrice() != null) {
                    packetPrice2 = bean.getPacketPrice();
                }
                GoodsInfoBean goodsInfoBean = new GoodsInfoBean();
                double price;
                // Model "2" prices each line at its original price, and every other model uses the
                // current price; the line total is quantity times unit price.
                if (!TextUtils.isEmpty(awardAndSaleModel)
                        && awardAndSaleModel.equals("2")) {
                    price = DoubleUtil.mul(bean.getNumber(),
                            bean.getOriginalPrice());
                    goodsInfoBean = new GoodsInfoBean(shopId,
                            bean.getGoodsId(), bean.getSpecsId(),
                            showGoodsList.get(i).goodsAttrVals, bean.getOriginalPrice(),
                            bean.getNumber(), price);
                } else {
                    price = DoubleUtil.mul(bean.getNumber(), bean.getPrice());
                    goodsInfoBean = new GoodsInfoBean(shopId,
                            bean.getGoodsId(), bean.getSpecsId(),
                            showGoodsList.get(i).goodsAttrVals, bean.getPrice(),
                            bean.getNumber(), price);
                }
                totalprice = DoubleUtil.sum(totalprice, price);
                double sum = 0.0;
                // Weight is a string, and an empty weight counts as 0 for that line.
                if (!TextUtils.isEmpty(bean.getWeight())) {
                    double weight = JYMathDoubleUtils.str2Double(bean.getWeight());
                    sum = DoubleUtil.mul(bean.getNumber(), weight);
                }
                totalWeight = DoubleUtil.sum(totalWeight, sum);
                // toprice mirrors the running subtotal and is the figure that promotions and
                // calAndShowPrice start from.
                toprice = totalprice;
                goodsList.add(goodsInfoBean);
            }

            // Free-freight rule. Example: freeYunFei 30, subtotal 35 and yunfei "8":
            // freeYunFeiMoney 5 gives "3.0", and -1 gives "0". A fee of 4 against a discount of 5
            // also gives "0". A threshold of 0 or below turns the rule off.
            if (freeYunFei != null && totalprice >= freeYunFei && freeYunFei > 0) {
                //运费减免
                if (freeYunFeiMoney != null && -1.0 == freeYunFeiMoney) {
                    yunfei = "0";
                } else if (freeYunFeiMoney != null && 0 < freeYunFeiMoney) {
                    if (JYMathDoubleUtils.str2Double(yunfei) >= freeYunFeiMoney) {
                        yunfei = DoubleUtil.sub(JYMathDoubleUtils.str2Double(yunfei), freeYunFeiMoney) + "";
                    } else {
                        yunfei = "0";
                    }
                }
            }
            packetPrice = DoubleUtil.sum(packetPrice, packetPrice2);
            // getYunFei always ends in calAndShowPrice, either directly or from the server
            // callback.
            getYunFei();
        }
    }

    /**
     * Loads the spec selections stored for this shop from the local database into the list shown
     * under the goods. Each stored row becomes one spec type with its name, selected labels and
     * ids, and the row's category id serves as the type id. The pickup time of the last row
     * replaces time, and the time row then shows it and is made unclickable. An empty result
     * changes nothing.
     */
    private void initDBShopSpecs() {
        List<ShopCarBean> db = SysDBUtils.getInstance().getDBShopSpecsList(shopId, "username", 0);
        if (db != null && db.size() > 0) {
            for (int i = 0; i < db.size(); i++) {
                if (db.get(i) == null) {
                    continue;
                }
                ShopSpecsTypeBean.DataBean dataBean = new ShopSpecsTypeBean.DataBean();
                dataBean.setName(db.get(i).getGoodsName());
                dataBean.setSelSpecs(db.get(i).getSelSpecs());
                dataBean.setSelSpecsIds(db.get(i).getSelSpecsIds());
                dataBean.setId(db.get(i).getCategoryId());
                shopSpecsTypeList.add(dataBean);
                // time must end up a numeric millisecond string, because Long.parseLong reads it
                // below.
                time = db.get(i).getZiQuTime() + "";
            }
            shopSpecsTypeAdapter = new OrderSureShopSpecsTypeAdapter(this, shopSpecsTypeList);
            lv_shop_spces.setAdapter(shopSpecsTypeAdapter);
            if (shopSpecsTypeList.size() > 0) {
                ll_time.setClickable(false);
                tv_time.setClickable(false);
                tv_time.setText(DateTimeUtils.timeStamp2Date(Long.parseLong(time)));
                ll_time.setVisibility(View.VISIBLE);
            } else {
                ll_time.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Recomputes the range flag and distance freight for a customer point. It does nothing unless
     * both points are non-empty and not the literal "0.0". The distance from DistributionUtils is
     * rounded by DoubleUtil.changeDouble1 and compared with the delivery range stored in
     * preferences. Freight type 1 leaves yunfei unchanged; types 2 and 3 rebuild it from the
     * distance and then apply the free-freight rule. The method ends with calAndShowPrice.
     */
    protected void isOverRange(String lat, String lng) {
        if (!TextUtils.isEmpty(shoplng) && !TextUtils.isEmpty(shoplat) && !"0.0".equalsIgnoreCase(shoplat) && !"0.0".equalsIgnoreCase(shoplng)
                && !TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng) && !"0.0".equalsIgnoreCase(lat) && !"0.0".equalsIgnoreCase(lng)) {

            NaviLatLng s = new NaviLatLng(JYMathDoubleUtils.str2Double(lat), JYMathDoubleUtils.str2Double(lng));
            NaviLatLng e = new NaviLatLng(JYMathDoubleUtils.str2Double(shoplat), JYMathDoubleUtils.str2Double(shoplng));
            Integer deliveryRange = SharePreferenceMethodUtils.getDeliveryRange();
            double distance = DistributionUtils.getDistance(s, e);
            double changeDouble1 = DoubleUtil.changeDouble1(distance);
            if (changeDouble1 > deliveryRange) {
                tv_nopeisong.setVisibility(View.VISIBLE);
                isOverRange = true;
            } else {
                tv_nopeisong.setVisibility(View.GONE);
                isOverRange = false;
            }
            /*
             * Description:判断配送费类型, 再计算
             */
            if (shopDeliveryPriceType != null && 2 == shopDeliveryPriceType) {
                /*
                 * Description:获取相应参数
                 */
                String shopDeliveryPriceValue = sharePreferenceUtils.getString("shopDeliveryPriceValue", "0");
                // Type 2 tiers come from preferences, each defaulting to "0": a start price, a
                // start range and a price per started unit beyond that range.
                String shopDeliveryPriceRange = sharePreferenceUtils.getString("shopDeliveryPriceRange", "0");
                String shopDeliveryPricePre = sharePreferenceUtils.getString("shopDeliveryPricePre", "0");
                Double startPrice = JYMathDoubleUtils.str2Double(shopDeliveryPriceValue);
                Double startRange = JYMathDoubleUtils.str2Double(shopDeliveryPriceRange);
                Double perRangePrice = JYMathDoubleUtils.str2Double(shopDeliveryPricePre);
                // Example: start price 3, start range 2, price per unit 1.5 and distance 4.3 give
                // ceil(2.3) = 3 units and 3 + 3 × 1.5 = 7.5, rounded to one decimal. At or below
                // the start range, the start price string is used as it is.
                if (changeDouble1 > startRange) {
                    /*
                     * Description:超过配置范围后，将超出的范围向上取整算
                     */
                    Double numberPre = Math.ceil(JYMathDoubleUtils.sub(changeDouble1, startRange));

                    Double aDouble = JYMathDoubleUtils.add(startPrice, JYMathDoubleUtils.mul(numberPre, perRangePrice));
                    yunfei = JYMathDoubleUtils.round(aDouble, 1) + "";
                } else {
                    yunfei = shopDeliveryPriceValue;
                }
            } else if (shopDeliveryPriceType != null && 3 == shopDeliveryPriceType) {

                // Type 3 works the same way with the intent values fixedCost, withinDistance and
                // oneKmCost, but the result is not rounded. Example: fixedCost 4, withinDistance
                // 3, oneKmCost 2 and distance 5.1 give ceil(2.1) = 3 and 4 + 6 = 10.0.
                if (changeDouble1 > withinDistance) {
                    /**
                     * 超过初始距离后
                     */
                    Double arg = Math.ceil(JYMathDoubleUtils.sub(changeDouble1, withinDistance));
                    Double costy = JYMathDoubleUtils.add(fixedCost, JYMathDoubleUtils.mul(arg, oneKmCost));
                    yunfei = costy + "";
                } else {
                    // Within the base distance the free-freight rule is applied here, and the
                    // block after the branches covers the beyond-distance case, so each path
                    // applies it once.
                    yunfei = fixedCost + "";
                    if (freeYunFei != null && totalprice >= freeYunFei && freeYunFei > 0) {
                        //运费减免
                        if (freeYunFeiMoney != null && -1.0 == freeYunFeiMoney && 0 < freeYunFei) {
                            yunfei = "0";
                        } else if (freeYunFeiMoney != null && 0 < freeYunFeiMoney) {
                            if (JYMathDoubleUtils.str2Double(yunfei) >= freeYunFeiMoney) {
                                yunfei = DoubleUtil.sub(JYMathDoubleUtils.str2Double(yunfei), freeYunFeiMoney) + "";
                            } else {
                                yunfei = "0";
                            }
                        }
                    }
                }
            }
            // Distance pricing (type 2, and type 3 beyond withinDistance) has just set the full
            // freight, so the free-delivery rule of initGoodsInfo is applied to it again.
            if ((shopDeliveryPriceType != null && 2 == shopDeliveryPriceType
                    || shopDeliveryPriceType != null && 3 == shopDeliveryPriceType && changeDouble1 > withinDistance)
                    && freeYunFei != null && totalprice >= freeYunFei && freeYunFei > 0) {
                if (freeYunFeiMoney != null && -1.0 == freeYunFeiMoney) {
                    yunfei = "0";
                } else if (freeYunFeiMoney != null && 0 < freeYunFeiMoney) {
                    yunfei = JYMathDoubleUtils.str2Double(yunfei) >= freeYunFeiMoney ? DoubleUtil.sub(JYMathDoubleUtils.str2Double(yunfei), freeYunFeiMoney) + "" : "0";
                }
            }
            calAndShowPrice();
        }
    }

    /**
     * Converts whatever tv_time shows into the timestamp sent with the order; an empty text leaves
     * ziQuTime at its previous value, which starts as "".
     */
    protected void setZiQuTime() {
        if (!TextUtils.isEmpty(tv_time.getText() + "")) {
            ziQuTime = DateTimeUtils.date2TimeStamp(tv_time.getText() + "");
        }
    }

    /**
     * Checks the contact and the payable amount, builds the promotion JSON and posts the order.
     * The amount check reads tv_total, so it relies on calAndShowPrice having run. A total of 0 or
     * below, for example after deductions that cover everything, stops submission. The progress
     * dialog appears only after all checks pass, and both callbacks hide it.
     */
    public void submitOrder(String goodJson, String specJson) {
        //单品选择规格
        if (TextUtils.isEmpty(goodJson)) {
            return;
        }
        setZiQuTime();
        String name = "", phone = "";
        // For pickup and dine-in the typed name and phone are sent and deliveryId is cleared, and
        // the name may have at most 6 characters. In delivery mode name and phone stay empty and
        // the server receives deliveryId instead.
        if ("1".equals(isZiQu) || "2".equals(isZiQu)) {
            name = tv_name.getText() + "";
            phone = tv_phone.getText() + "";
            deliveryId = "";
            if (name.length() > 6) {
                Toast.makeText(this, "名称最多六个字", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone)) {
                ToastUtil.showToast(OrderSureBaseActivity.this, "请先完善信息");
                return;
            }
        }

        List<GameInfoJsonBean> gameInfoJsonBeans = new ArrayList<>();
        GameInfoJsonBean gameInfoJsonBean = new GameInfoJsonBean();
        GameInfoJsonBean gameInfoJsonBean2 = new GameInfoJsonBean();

        // isJson is set by either game id, but a bean is listed only when both its game id and
        // rule id are set. Example: gameId "5" with gameRuleId "" gives gameJson "[]", and with no
        // ids at all gameJson stays "".
        boolean isJson = false;
        if (!TextUtils.isEmpty(gameId)) {
            gameInfoJsonBean.setGameId(Long.parseLong(gameId));
            isJson = true;
        }
        if (!TextUtils.isEmpty(gameRuleId)) {
            gameInfoJsonBean.setGameRuleId(Long.parseLong(gameRuleId));
        }
        if (!TextUtils.isEmpty(zengId)) {
            gameInfoJsonBean2.setGameId(Long.parseLong(zengId));
            isJson = true;
        }
        if (!TextUtils.isEmpty(zengxID)) {
            gameInfoJsonBean2.setGameRuleId(Long.parseLong(zengxID));
        }

        String gameJson = "";

        if (isJson) {
            if (gameInfoJsonBean.getGameId() != null && gameInfoJsonBean.getGameRuleId() != null) {
                gameInfoJsonBeans.add(gameInfoJsonBean);
            }
            if (gameInfoJsonBean2.getGameId() != null && gameInfoJsonBean2.getGameRuleId() != null) {
                gameInfoJsonBeans.add(gameInfoJsonBean2);
            }
            gameJson = new Gson().toJson(gameInfoJsonBeans);
        }

        // The displayed total is trimmed and stripped of the currency text before parsing; three
        // separate messages tell apart an empty text, a currency-only text and a non-positive
        // amount.
        String totalPay = tv_total.getText().toString();
        if (ValidateUtil.isNotNull(totalPay)) {
            totalPay = totalPay.trim();
        }
        if (ValidateUtil.isNull(totalPay)) {
            ToastUtil.showToast(OrderSureBaseActivity.this, "金额不满足要求");
            return;
        }
        if (totalPay.contains(getResources().getString(R.string.currency))) {
            totalPay = totalPay.replace(getResources().getString(R.string.currency), "");
        }
        if (ValidateUtil.isNull(totalPay)) {
            ToastUtil.showToast(OrderSureBaseActivity.this, "金额不满足要求.");
            return;
        }
        double tota = JYMathDoubleUtils.str2Double(totalPay);
        if (tota <= 0) {
            ToastUtil.showToast(OrderSureBaseActivity.this, "金额不满足要求。");
            return;
        }
        sysCommon.showProgressDialog(this);
        // The arguments are passed by position, so their order must match
        // ApiOrderActions.getOrderSubmit; packetPrice is sent as text.
        ApiOrderActions.getOrderSubmit("0", shopId + "", deliveryId, deliveryPrice,
                name, phone, goodJson, specJson, isZiQu,
                ziQuTime, tv_beizhu.getText().toString(), isUrgent, gameJson,
                redpacketJson, packetPrice + "", new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {

                        DebugUtils.print("提交订单 " + responseInfo.result.toString());
                        OrderBackBean orderBackBean = new Gson().fromJson(responseInfo.result, OrderBackBean.class);
                        // On status 1 this method posts two CommonEvents keyed by the shop id,
                        // sets every shown good's quantity to 0, saves the list to the database
                        // and closes the screen. The payment screen gets the server's mustPayMoney
                        // as totalprice and this screen's allMoney separately.
                        if (1 == orderBackBean.getStatus()) {
                            EventBus.getDefault().post(new CommonEvent(CommonEventKey.CLEAN_SHOPCAR_H5, shopId + ""));
                            double mustPayMoney = 0.0;
                            // The server amount is used only when tv_total holds the currency
                            // text, which calAndShowPrice and setMovable always write; otherwise
                            // 0.0 is passed.
                            if (tv_total.getText().toString().contains(OrderSureBaseActivity.this.getResources().getString(R.string.currency))) {
                                mustPayMoney = orderBackBean.getInfo().getMustPayMoney();
                            }
                            Intent intent = new Intent(OrderSureBaseActivity.this, PaymentActivity.class);
                            intent.putExtra("orderNo", orderBackBean.getInfo().getOrderNo() + "");
                            intent.putExtra("totalprice", mustPayMoney + "");
                            intent.putExtra("allMoney", allMoney + "");
                            Log.d(TAG, "onSuccess: " + mustPayMoney);

                            startActivity(intent);
                            for (int i = 0; i < showGoodsList.size(); i++) {
                                if (showGoodsList.get(i) != null) {
                                    showGoodsList.get(i).setNumber(0);
                                }
                            }
                            SysDBUtils.getInstance().saveOrUpdateShopCarList(showGoodsList);
                            EventBus.getDefault().post(new CommonEvent(51, 3, shopId));
                            finish();
                        } else {
                            // Any other status shows the server's error and leaves the screen
                            // open, with the cart untouched.
                            ToastUtil.showToast(OrderSureBaseActivity.this, orderBackBean.getError());
                        }
                        sysCommon.hideProgressDialog();
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        ToastUtil.showToast(OrderSureBaseActivity.this, "提交订单失败,请稍后重试!");
                        sysCommon.hideProgressDialog();
                    }
                });
    }

    /**
     * 时间选择器
     */
    public void onYearMonthDayTimePicker1(View view) {

        // Offers only the current year and preselects today and the next hour. Picks more than 5
        // days ahead (delivery and dine-in) or 30 days ahead (pickup, "1") are refused with a
        // toast, and so are picks in the past.
        DateTimePicker picker = new DateTimePicker(this, 3);
        String year = DateTimeUtils.getNowYear();
        picker.setRange(Integer.parseInt(year), Integer.parseInt(year));
        picker.setSelectedItem(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY) + 1, calendar.get(Calendar.MINUTE));
        picker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public boolean onDateTimePicked(String year, String month, String day, String hour, String minute) {
                // The year comes from DateTimeUtils.getNowYear rather than the picker, which is
                // limited to that year anyway. time is assigned before the checks, so it holds the
                // picked value even when the pick is refused, while tv_time, which submission
                // reads, changes only when a pick is accepted.
                String time2 = DateTimeUtils.getNowYear() + "-" + month + "-" + day + " " + hour + ":" + minute + ":00";
                time = DateTimeUtils.date2TimeStamp(time2);
                int value = 5;
                if ("1".equalsIgnoreCase(isZiQu)) {
                    value = 30;
                }
                // The limit is now plus value × 24 hours. Example: a delivery pick 6 days ahead
                // exceeds the 120-hour limit and is refused.
                String timeByHour = DateTimeUtils.getTimeByHour(value * 24);
                String date2TimeStamp = DateTimeUtils.date2TimeStamp(timeByHour);
                try {
                    // If either string fails to parse, the checks are skipped and the pick is
                    // accepted.
                    if (Long.parseLong(time) > Long.parseLong(date2TimeStamp)) {
                        ToastUtil.showToast(OrderSureBaseActivity.this, "最长可预约" + value + "日内");
                        return false;
                    } else if (Long.parseLong(time) < System.currentTimeMillis()) {
                        if ("1".equalsIgnoreCase(isZiQu)) {
                            ToastUtil.showToast(OrderSureBaseActivity.this, "您选择的时间无效");
                        } else {
                            ToastUtil.showToast(OrderSureBaseActivity.this, "您选择的时间不可配送");
                        }
                        return false;
                    }
                } catch (Exception e) {

                }
                tv_time.setText(time2);
                return true;
            }
        });
        picker.show();
    }

    /**
     * Handles every click except the two replaced in setOnclick. The mode buttons switch isZiQu
     * and the views, and refuse modes the shop lacks. The other rows open the address list,
     * contact editor, shop page or remark screen; onEventMainThread applies address, remark and
     * contact events.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.tv_dispatching:
                // Switching to delivery opens the address list and rechecks the range with the
                // current lat/lng. This branch does not call calAndShowPrice itself, so the total
                // changes only through isOverRange, when coordinates exist, or through a later
                // address event.
                if (1 == isPeisong) {
                    tv_address.setText("");
                    tv_text.setText(R.string.Distribution_time);
                    tv_red_envelopes.setText("");
                    ll_jiaji.setVisibility(View.VISIBLE);
                    ll_address.setVisibility(View.VISIBLE);
                    tv_address.setVisibility(View.VISIBLE);
                    iv_dispatching.setVisibility(View.VISIBLE);
                    iv_invite.setVisibility(View.GONE);
                    iv_tangshi.setVisibility(View.GONE);
                    Intent intent = new Intent(OrderSureBaseActivity.this,
                            AddressListActivity.class);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                    isZiQu = "0";
                    ll_post_price.setVisibility(View.VISIBLE);
                    isOverRange(lat, lng);
                } else {
                    ToastUtil.showToast(OrderSureBaseActivity.this, "此店铺不支持配送~");
                }
                break;
            case R.id.tv_invite:
                // Pickup is allowed for isDaoDian 1 or 2, and dine-in further down only for 2.
                // Both reset the red packet label, reload the contact from the saved preferences
                // and recalculate, which removes freight and the urgent fee from the total;
                // calAndShowPrice shows the red packet label again when an amount is still set.
                if (1 == isDaoDian || 2 == isDaoDian) {
                    ll_jiaji.setVisibility(View.GONE);
                    isZiQu = "1";
                    tv_text.setText(R.string.Self_lifting_time);
                    tv_red_envelopes.setText("");
                    tv_nopeisong.setVisibility(View.GONE);
                    iv_dispatching.setVisibility(View.GONE);
                    iv_invite.setVisibility(View.VISIBLE);
                    iv_tangshi.setVisibility(View.GONE);
                    tv_address.setVisibility(View.GONE);
                    ll_post_price.setVisibility(View.GONE);
                    ll_address.setVisibility(View.VISIBLE);
                    tv_name.setText(sharePreferenceUtils.getString("name", ""));
                    tv_phone.setText(SharePreferenceMethodUtils.getShareTelPhone());
                    calAndShowPrice();
                } else {
                    ToastUtil.showToast(OrderSureBaseActivity.this, "此店铺不支持到店自取~");
                }
                break;
            case R.id.tv_tangshi:
                if (2 == isDaoDian) {
                    ll_jiaji.setVisibility(View.GONE);
                    isZiQu = "2";
                    tv_text.setText("到店时间:");
                    tv_red_envelopes.setText("");
                    tv_nopeisong.setVisibility(View.GONE);
                    iv_dispatching.setVisibility(View.GONE);
                    iv_invite.setVisibility(View.GONE);
                    iv_tangshi.setVisibility(View.VISIBLE);
                    tv_address.setVisibility(View.GONE);
                    ll_post_price.setVisibility(View.GONE);
                    ll_address.setVisibility(View.VISIBLE);
                    tv_name.setText(sharePreferenceUtils.getString("name", ""));
                    tv_phone.setText(SharePreferenceMethodUtils.getShareTelPhone());
                    calAndShowPrice();
                } else {
                    ToastUtil.showToast(OrderSureBaseActivity.this, "此店铺不支持到店自取~");
                }
                break;
            case R.id.tv_cancel:
                onBackPressed();
                break;
            case R.id.ll_address:
                // In a pickup or dine-in mode the row opens the contact editor with the saved name
                // and phone; otherwise it opens the address list, but only when the shop delivers.
                if ("1" == isZiQu || "2" == isZiQu) {
                    if (1 == isDaoDian || 2 == isDaoDian) {
                        Intent intent = new Intent(OrderSureBaseActivity.this,
                                EditUserActivity.class);
                        intent.putExtra("name", SharePreferenceMethodUtils.getShareName());
                        intent.putExtra("phone", SharePreferenceMethodUtils.getShareTelPhone());
                        startActivity(intent);
                        tv_text.setText(R.string.Self_lifting_time);
                    } else {
                        ToastUtil.showToast(OrderSureBaseActivity.this, "店铺不支持自取");
                        return;
                    }
                } else {
                    if (1 == isPeisong) {
                        Intent intent = new Intent(OrderSureBaseActivity.this,
                                AddressListActivity.class);
                        intent.putExtra("type", 1);
                        intent.putExtra("from", "订单");
                        startActivity(intent);
                        isZiQu = "0";
                        tv_text.setText(R.string.Distribution_time);
                    } else {
                        ToastUtil.showToast(OrderSureBaseActivity.this, "店铺不支持配送");
                        return;
                    }
                }
                break;
            case R.id.tv_shopname:
                Intent intent = new Intent(this, ShopActivity.class);
                intent.putExtra("shopId", shopId + "");
                intent.putExtra("isDaodian", isDaoDian);
                intent.putExtra("isPeiSong", isPeisong);
                intent.putExtra("shopName", shopName);
                startActivity(intent);
                break;
            case R.id.ll_beizhu:
                Intent remarksIntent = new Intent(this, RemarksActivity.class);
                remarksIntent.putExtra("beizhu", tv_beizhu.getText().toString());
                startActivity(remarksIntent);
                break;
            case R.id.ll_delivery_address:
                Intent addressIntent = new Intent(this, AddressListActivity.class);
                addressIntent.putExtra("type", 1);
                // sid is passed as text, so it becomes "null" when initGoodsInfo found no non-null
                // bean.
                addressIntent.putExtra("goodSchoolId", sid + "");
                addressIntent.putExtra("from", "订单");
                startActivity(addressIntent);
                break;
            case R.id.ll_time:
                onYearMonthDayTimePicker1(view);
                break;
        }
    }

    /**
     * Hook between the submit listener and submitOrder, which a subclass can override to change
     * how the order is sent.
     */
    protected void setSubMitOrder(String goodJson, String specJson) {
        submitOrder(goodJson, specJson);
    }

    /**
     * EventBus delivers CommonEvent here on the main thread, so views may be updated directly;
     * keys not listed are ignored.
     */
    public void onEventMainThread(CommonEvent event) {
        int type = event.getKey();
        switch (type) {
            case CommonEventKey.SELECTED_NEW_ADDRESS://选择了收货地址
                AddressListBean.DataBean bean = (AddressListBean.DataBean) event
                        .getObj();
                ll_address.setVisibility(View.VISIBLE);
                tv_address.setVisibility(View.VISIBLE);
                // A picked address becomes both the order address and the new default in
                // preferences, so later orders start from it. The second line joins address2 and
                // address3 and leaves out any that ValidateUtil treats as null.
                deliveryId = bean.getId() + "";
                deliveryId_wait5 = bean.getId() + "";
                tv_address.setText(bean.getAddress());
                String addressNo = (ValidateUtil.isNotNull(bean.getAddress2()) ? bean.getAddress2() : "")
                        + (ValidateUtil.isNotNull(bean.getAddress3()) ? bean.getAddress3() : "");
                tv_No.setText(addressNo);
                tv_name.setText(bean.getBuyer());
                tv_phone.setText(bean.getTelephone());
                tv_delivery_address.setText(bean.getAddress());
                SharePreferenceMethodUtils.putShareUserDefaultAddress(bean.getAddress());
                SharePreferenceMethodUtils.putShareUserDefaultAddress2(addressNo);
                SharePreferenceMethodUtils.putShareUserDefaultDeliveryName(bean.getBuyer());
                SharePreferenceMethodUtils.putShareUserDefaultDeliveryPhone(bean.getTelephone());
                SharePreferenceMethodUtils.putShareUserDefaultLAT(bean.getLat()+"");
                SharePreferenceMethodUtils.putShareUserDefaultLNG(bean.getLng()+"");
                SharePreferenceMethodUtils.putShareUserDefaultDeliveryID(bean.getId() + "");
                SharePreferenceMethodUtils.putShareUserDefaultDeliverySchoolID(bean.getAgentId() + "");
                addressSchoolId = bean.getAgentId() + "";
                lat = bean.getLat() + "";
                lng = bean.getLng() + "";
                // isOverRange recalculates the range flag and distance freight, and getYunFei then
                // refreshes the weight-based fee for the new deliveryId; each of them ends in
                // calAndShowPrice.
                isOverRange(lat, lng);

                /*
                 * Description:地址变化了 还有运费要变
                 */
                getYunFei();

                break;
            case CommonEventKey.BEIZHU://备注
                tv_beizhu.setText(event.getValue());
                break;
            case CommonEventKey.ORDERUSER://联系人信息
                tv_name.setText(event.getValue());
                tv_phone.setText(event.getOtherValue());
                break;
            case CommonEventKey.SUDA_HONGBAO://红包
                // The event's value is the red packet id and its other value is the deduction
                // amount. Example: value "88" with other value "5" gives red_envelopes_price "5"
                // and a redpacketJson holding one bean with game id "88". An empty value clears
                // both the id and the JSON.
                if (TextUtils.isEmpty(event.getOtherValue())) {
                    red_envelopes_price = "";
                } else {
                    red_envelopes_price = event.getOtherValue();
                }
                calAndShowPrice();
                if (!TextUtils.isEmpty(event.getValue())) {
                    red_envelopes_id = event.getValue();
                    List<RedpacketJsonBean> redpacketJsonBeanlist = new ArrayList<>();
                    RedpacketJsonBean redpacketJsonBean = new RedpacketJsonBean();
                    redpacketJsonBean.setGameId(event.getValue());
                    redpacketJsonBeanlist.add(redpacketJsonBean);
                    redpacketJson = new Gson().toJson(redpacketJsonBeanlist);
                } else {
                    redpacketJson = "";
                    red_envelopes_id = "";
                }
                break;
        }
    }


    /**
     * A missing stored type means type 1, while a non-numeric stored value makes Integer.parseInt
     * throw during initData.
     */
    private void initShopDeliveryPriceType() {
        String shopDeliveryPriceType = SharePreferenceMethodUtils.getShopDeliveryPriceType();
        if (TextUtils.isEmpty(shopDeliveryPriceType)) {
            this.shopDeliveryPriceType = 1;
        } else {
            this.shopDeliveryPriceType = Integer.parseInt(shopDeliveryPriceType);
        }
    }

    //按重量计算运费时向服务器获取运费
    protected void getYunFei() {
        // When the stored weight-cost flag is non-empty and not "0", the fee comes from the server
        // for the current delivery id, shop ids and total weight, and calAndShowPrice runs from
        // the callback; otherwise calAndShowPrice runs at once. A failed request or a status other
        // than 1 keeps the previous yunfeiV2.
        if (!TextUtils.isEmpty(SharePreferenceMethodUtils.getHasWeightCost())
                && !SharePreferenceMethodUtils.getHasWeightCost().equals("0")) {
            RequestParams params = new BaseRequestParams().getParams();
            String shopIds = "";
            for (int i = 0; i < shopIdList.size(); i++) {
                shopIds = shopIds + shopIdList.get(i) + ",";
            }
            params.addBodyParameter("deliveryId", deliveryId);
            params.addBodyParameter("shopIds", shopIds);
            params.addBodyParameter("totalWeight", totalWeight + "");
            ApiOrderActions.deliveryCost(params, new RequestCallBack<String>() {

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    DebugUtils.print("配送费用计算" + responseInfo.result.toString());
                    CommonRequestResultBean resultBean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                    if (1 == resultBean.getStatus()) {
                        // A missing or empty info value counts as free freight (0.0).
                        if (resultBean.getInfo() != null && !TextUtils.isEmpty(resultBean.getInfo().toString())) {
                            yunfeiV2 = JYMathDoubleUtils.str2Double(resultBean.getInfo().toString());
                        } else {
                            yunfeiV2 = 0.0;
                        }
                    }
                    calAndShowPrice();
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    calAndShowPrice();
                }
            });
            return;
        }
        calAndShowPrice();
    }

    //计算并显示各项金额
    public void calAndShowPrice() {

        // Builds the payable amount from toprice and the current fields and writes every price
        // view. Each call starts again from toprice, so repeated calls give the same result for
        // the same field values, apart from the reset of integralMoney below.
        Double total = toprice;//总价
        Double pay = 0.0;//显示的餐盒费
        Double packet = 0.0;
        if (packetPrice != null) {
            packet = packetPrice;
        }
        // yunfei is normalized first. Without weight cost, yunfeiV2 is overwritten with its
        // numeric value, so the server's weight-based fee is kept only while weight cost is on.
        if (TextUtils.isEmpty(yunfei)) {
            yunfei = "0";
        }

        if (TextUtils.isEmpty(SharePreferenceMethodUtils.getHasWeightCost()) || SharePreferenceMethodUtils.getHasWeightCost().equals("0")) {
            yunfeiV2 = JYMathDoubleUtils.str2Double(yunfei);
        }
        Double totalYunFei = yunfeiV2;//显示的运费(含加急)
        // Delivery ("0") adds freight, the urgent fee and the box fee; pickup ("1") adds only the
        // box fee; dine-in ("2") adds neither and shows a box fee of 0. Example: toprice 50,
        // freight 5, urgent fee 2, box fee 3, jianPrice 10 and red packet 4 give 46 for delivery,
        // with freight shown as 7. The same values give 39 for pickup and 36 for dine-in.
        switch (isZiQu) {
            case "0":
                //加 运费
                total = JYMathDoubleUtils.add(total, yunfeiV2);
                if ("1".equalsIgnoreCase(isUrgent)) {
                    String urgentDeliveryPrice = SharePreferenceMethodUtils.getUrgentDeliveryPrice();
                    total = JYMathDoubleUtils.add(total, JYMathDoubleUtils.str2Double(urgentDeliveryPrice));
                    totalYunFei = JYMathDoubleUtils.add(yunfeiV2, JYMathDoubleUtils.str2Double(urgentDeliveryPrice));
                    Log.d(TAG, "calAndShowPrice:totalYunFei>> " + totalYunFei);
                }
                //加 餐盒费
                total = JYMathDoubleUtils.add(total, packet);
                pay = packet;
                break;
            case "1":
                //加 餐盒费
                total = JYMathDoubleUtils.add(total, packet);
                pay = packet;
                break;
            case "2":
                break;
            default:
                pay = packet;
                break;
        }
        //减  优惠金额
        total = JYMathDoubleUtils.sub(total, jianPrice);
        //减 红包
        if (TextUtils.isEmpty(red_envelopes_price)) {
            red_envelopes_price = "0";
        }
        total = JYMathDoubleUtils.sub(total, JYMathDoubleUtils.str2Double(red_envelopes_price));

        // 满足餐具费免除需求
        if (11 == hasCanJu && cJrice > 0.0) {
            total = JYMathDoubleUtils.sub(total, cJrice);
        }

        // Points are deducted only when they are smaller than the remaining total; otherwise
        // integralMoney is reset to 0 and a toast explains why, so points never bring the total to
        // 0 or below.
        if (integralMoney > 0) {
            if (integralMoney < total) {
                total = JYMathDoubleUtils.sub(total, integralMoney);
            } else {
                integralMoney = 0;
                ToastUtil.showToast(this, "积分抵扣金额不得大于支付金额");
            }
        }

        // tv_total_price shows the goods subtotal without any fees or deductions.
        tv_total_price.setText(getResources().getString(R.string.currency) + toprice);
        tv_post_price.setText(
                getResources().getString(R.string.currency)
                        + JYMathDoubleUtils.round(totalYunFei.doubleValue(), 2));
        tv_pack_price.setText(getResources().getString(R.string.currency) + pay);
        tv_discount.setText(getResources().getString(R.string.currency) + jianPrice);
        // The red packet label is shown only for a positive amount and is cleared otherwise.
        if (JYMathDoubleUtils.str2Double(red_envelopes_price) > 0) {
            tv_red_envelopes.setText("-" + getResources().getString(R.string.currency) + red_envelopes_price);
        } else {
            tv_red_envelopes.setText("");
        }
        tv_total.setText(getResources().getString(R.string.currency) + JYMathDoubleUtils.round(total.doubleValue(), 2));
        // allMoney is the amount that submitOrder passes to the payment screen under "allMoney".
        allMoney = total;
    }

    protected double allMoney;//在线支付传的 最终价格

    /**
     * Lists showGoodsList on the confirmation page; initData creates it.
     */
    private PaymentAdapter paymentAdapter;

    /**
     * Empty here; initData calls it instead of initGoodsInfo when isMoreShop is true, so
     * goodsList, totals and freight stay as they are unless a subclass fills them.
     */
    protected void initGoodsInfoV2() {
    }


}
