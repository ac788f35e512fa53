/*
 * Drives the order confirmation screen: it takes cart rows and shop pricing settings from the
 * launching Intent and from stored preferences, lets the user pick delivery, pickup or dine-in, an
 * address, a time, a red packet and points, and posts the order. Data arrives through chained
 * callbacks: setHuoDong caches active shop rules and then calls getSettings, which calls
 * initMovable to total the cart and apply rules; address coordinates feed isOverRange, then
 * getDeliveryFee, then a remote or local fee. Each path that changes an input ends in
 * calAndShowPrice, which recomputes every shown amount from shared fields such as toprice, yunfei,
 * jianPrice and isZiQu. EventBus events from the address, contact, remark and red packet screens
 * update those fields, and a background thread keeps the estimated time from falling behind. A
 * successful submission zeroes and saves the cart rows, then opens payment.
 */
package com.eltalin.o2o.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.common.picker.DateTimePicker;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.JYMathDoubleUtils;
import com.common.utils.ObjectUtils;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.activity.order.EditUserActivity;
import com.eltalin.baidushenghuo.activity.order.RemarksActivity;
import com.eltalin.baidushenghuo.adapter.OrderSureShopSpecsTypeAdapter;
import com.eltalin.baidushenghuo.adapter.PaymentAdapter;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.api.BaseRequestParams;
import com.eltalin.baidushenghuo.bean.AddressListBean;
import com.eltalin.baidushenghuo.bean.CommonRequestResultBean;
import com.eltalin.baidushenghuo.bean.GameInfoJsonBean;
import com.eltalin.baidushenghuo.bean.GameRuleBean;
import com.eltalin.baidushenghuo.bean.GoodsInfoBean;
import com.eltalin.baidushenghuo.bean.IntegralData;
import com.eltalin.baidushenghuo.bean.OrderBackBean;
import com.eltalin.baidushenghuo.bean.OrderShopSpecsBean;
import com.eltalin.baidushenghuo.bean.RedpacketJsonBean;
import com.eltalin.baidushenghuo.bean.SettingsBean;
import com.eltalin.baidushenghuo.bean.ShopInfoBean;
import com.eltalin.baidushenghuo.bean.ShopSpecsTypeBean;
import com.eltalin.baidushenghuo.bean.order.CityAgentBean;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarListBean;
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
import com.eltalin.common.utils.ActivityUtils;
import com.eltalin.o2o.activity.common.LoginActivityV2;
import com.eltalin.o2o.activity.mine.AddressListActivityV2;
import com.eltalin.o2o.activity.mine.RedPacketListActivityV2;
import com.eltalin.o2o.adapter.MoreShopPaymentAdapter;
import com.eltalin.o2o.app.SystemBarTintManagerV2;
import com.eltalin.o2o.bean.AgentPsBean;
import com.eltalin.o2o.bean.AgentPsTimeBean;
import com.eltalin.o2o.bean.ShopGameBeanV2;
import com.eltalin.o2o.bean.TimeDeliveryPriceBean;
import com.eltalin.o2o.common.SYS_API_VERSION_CODE;
import com.eltalin.o2o.common.SysSettingUtils;
import com.eltalin.o2o.utils.MeUtils;
import com.eltalin.o2o.utils.PayUtils;
import com.eltalin.o2o.utils.RedPacketUtils;
import com.eltalin.o2o.utils.ShopUtils;
import com.eltalin.o2o.widget.MyExpandListView;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 确认订单.
 */
public class OrderSureActivityV2 extends BaseActivity implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener {
    private static final String TAG = "OrderSureActivityV2";
    public TextView tv_total_price;// 商品总价
    public TextView tv_total;// 总金额
    public TextView tv_discount;// 优惠
    private TextView tv_delivery_address;
    private TextView tv_back;
    private TextView tv_address;
    private EditText tv_name;
    private EditText tv_phone;
    private TextView tv_No;
    private LinearLayout ll_address;
    private LinearLayout ll_post_price;// 配送费
    private LinearLayout ll_pack_price;// 包装费
    private LinearLayout ll_jiaji;// 加急
    private CheckBox cb_jiaji;// 加急
    private TextView tv_shopname;
    private TextView tv_beizhu;
    private MyListView mylistview;
    private TextView tv_time;
    private TextView tv_text;
    private TextView tv_pack_price;// 包装费
    private TextView tv_post_price;// 配送费
    private LinearLayout ll_delivery_address;
    private LinearLayout ll_beizhu;
    private LinearLayout ll_time;
    private LinearLayout ll_type;
    private LinearLayout ll_service_time;    //自取选择到店时间
    private LinearLayout ll_integral;
    private TextView tv_nopeisong;
    private TextView tv_cancel;
    private TextView tv_huodong;
    private TextView tv_submit;
    private TextView tv_invite;
    private TextView tv_tangshi;
    private TextView tv_urgent; //加急
    private TextView tv_service_time;   //自取实际显示的时间
    private ImageView iv_dispatching;
    private ImageView iv_invite;
    private ImageView iv_tangshi;
    private RelativeLayout rl_dispatching;
    private RelativeLayout rl_invite;
    private RelativeLayout rl_tangshi;
    private ScrollView sv_main;
    private RadioButton rbZiQu;


    /**
     * Order lines that the submit handler turns into the order content JSON. The initGoodsInfo
     * variants append one GoodsInfoBean per cart row, or two for a row split at its purchase
     * limit, and initGoodsInfoV2 then replaces the whole list with one bean per shop.
     */
    private List<GoodsInfoBean> goodsList = new ArrayList<>();
    /**
     * Read from the Intent extra "shopId" with a default of 0; it keys the stored rule cache, the
     * stored spec selections and every shop request below.
     */
    private Long shopId;// 店铺ID
    /**
     * Taken from the school id of the last cart row seen by a totals loop, and passed as
     * "goodSchoolId" when the address list is opened from ll_delivery_address.
     */
    private Long sid;//校区ID
    /**
     * Chosen time as a millisecond timestamp string. setBespokeTime, the date picker and
     * initDBShopSpecs write it, and matchPsTime reads it to find the fee slot that covers it.
     */
    private String time;
    /**
     * gameId and gameRuleId hold the reduction rule that setMovable picked, zengId and zengxID the
     * gift rule; submitOrder adds a rule to the game JSON only when both of its ids are non-empty.
     */
    private String gameId = "";
    private String gameRuleId = "";
    private String zengId = "";
    private String zengxID = "";
    private String szengId = "";
    private String szengxID = "";
    private String sgameId = "";
    private String sgameRuleId = "";
    private LinearLayout ll_huodong;
    private LinearLayout ll_red_envelopes;
    private TextView tv_red_envelopes;
    private ImageView imageViewLeftRiang;
    private ImageView imageViewRightRiang;
    private PaymentAdapter paymentAdapter;
    /**
     * Expandable adapter over shopCarListBean; showGoodsList() refills that list and notifies the
     * adapter, which then shows one group per shop.
     */
    private MoreShopPaymentAdapter moreShopPaymentAdapter;
    private OrderSureShopSpecsTypeAdapter shopSpecsTypeAdapter;
    private MyListView lv_shop_spces;
    private List<ShopSpecsTypeBean.DataBean> shopSpecsTypeList = new ArrayList<>();
    /**
     * Delivery fee as text. It starts as the Intent extra "yunfei" and is later replaced by the
     * local distance formula, the time-based fee response or the free-shipping rule;
     * calAndShowPrice turns an empty value into "0".
     */
    private String yunfei = "";
    private String shopName = "";
    /**
     * Id of the selected address. Empty means no address, which stops a delivery-mode submission;
     * submitOrder clears it for pickup and dine-in so no address goes with those orders.
     */
    private String deliveryId = "";
    /**
     * Fee text sent with the order. calAndShowPrice sets it to the fee plus any urgent surcharge
     * in delivery mode and to an empty string in the other modes.
     */
    private String deliveryPrice = "";
    /**
     * Millisecond timestamp parsed from tv_time by setZiQuTime just before the time-based fee
     * request and before submission; it keeps its last value while tv_time is empty.
     */
    private String ziQuTime = "";
    /**
     * Order mode: "0" delivery, "1" pickup, "2" dine-in, which only the tv_tangshi click sets.
     * showPeisongZiqu replaces the "1" default during initData according to what the shop
     * supports.
     */
    private String isZiQu = "1";
    /**
     * Sum of row totals built by whichever initGoodsInfo variant runs; it starts at 0 and is only
     * ever reassigned as DoubleUtil.sum of itself and a row total.
     */
    private double totalprice;// 总价
    /**
     * Goods subtotal copied from totalprice by the totals builders. Rule thresholds, the red
     * packet cap, the time-based fee request and calAndShowPrice all start from it, and
     * getTimeDeliveryPrice returns at once while it is 0 or less.
     */
    private double toprice;// 购物车满足优惠价格的订单价格
    /**
     * Reduction award chosen in setMovable. Each candidate award is compared with the current
     * value without resetting it first, and calAndShowPrice subtracts it from the payable amount.
     */
    private double jianPrice;// 满减优惠金额
    /**
     * Sum of (original price minus price) times quantity for discounted rows, gathered only by
     * initGoodsInfo_v2 when a row has no purchase limit and the model is not "2". It is added to
     * the shown discount but not taken off the total, because those rows are already priced at the
     * lower price.
     */
    private double zheKouPrice;// 折扣占总价
    /**
     * Packing fee: each row's goods packing price times its quantity, plus a shop-level packet
     * price. calAndShowPrice adds it in modes "0" and "1" and shows 0 for mode "2".
     */
    private Double packetPrice = 0.0;// 包装费
    private String lat = "";// 收货纬度
    private String lng = "";// 收货经度
    private String userDefaultLat = "";// 默认收货地址纬度
    private String userDefaultLng = "";// 默认收货地址经度
    private String shoplng = "";// 商户经度
    private String shoplat = "";// 商户纬度

    private String isUrgent = "0";// 是否加急 1是 0否 默认否

    /**
     * JSON list holding one RedpacketJsonBean with the chosen packet id, built on the SUDA_HONGBAO
     * event; empty when no packet is chosen or after a new address is selected.
     */
    private String redpacketJson = "";// 传递红包格式

    /**
     * Cart rows from the Intent extra "list". initGoodsInfo_v2 rebuilds this list, splitting rows
     * that exceed their special-price limit, and a successful submission sets every row's number
     * to 0 before saving them.
     */
    private List<ShopCarBean> showGoodsList = new ArrayList<>();

    private List<AddressListBean.DataBean> addressList = new ArrayList<>();

    /**
     * 1 means the shop delivers. For isDaoDian, 1 allows pickup and 2 allows pickup plus dine-in;
     * only 2 shows rl_tangshi and lets the tv_tangshi click through.
     */
    private int isPeisong;
    private int isDaoDian;
    private RadioGroup ll_delivery;

    private Calendar calendar = Calendar.getInstance();
    /**
     * Starts from the Intent extra, 1 when missing, and is replaced by the server settings; only 0
     * lets setMovable consider rule types 3 and 4.
     */
    private int hasOrder = 1;
    /**
     * Chosen red packet id and amount. The amount is subtracted in calAndShowPrice and a non-empty
     * id triggers the phone check in submitOrder; a new address clears both.
     */
    private String red_envelopes_id = "";
    private String red_envelopes_price = "";
    /**
     * Set by getDeliveryFee when the distance exceeds the stored maximum; while true, a
     * delivery-mode submission stops with a toast.
     */
    private boolean isOverRange = false;

    /**
     * cJrice is subtracted from the payable amount only when hasCanJu equals 11 and cJrice is
     * above 0; both come from the Intent.
     */
    private Integer hasCanJu = 0;
    private Double cJrice = 0.0;

    /**
     * Fee parameters used by getPsMoneyLocat for model 3. matchPsTime swaps in the values of the
     * time slot that covers the chosen time and restores the old* copies when no slot matches.
     */
    private Double fixedCost;   //固定配送费
    private Double withinDistance;  //配送距离
    private Double oneKmCost;   //超出配送距离的额外配送费
    private Double oldFixedCost;   //之前的固定配送费
    private Double oldWithinDistance;  //之前的配送距离
    private Double oldOneKmCost;   //之前超出配送距离的额外配送费

    /**
     * Free-shipping threshold and waiver from the Intent. Once the subtotal reaches a positive
     * threshold, a waiver of -1 sets the fee to "0" and a positive waiver takes that much off the
     * fee, never going below "0".
     */
    private Double freeYunFei = 0.0;
    private Double freeYunFeiMoney = 0.0;
    /**
     * Stored sale model. "2" prices rows at their original price; empty, "0" or "2" applies rules
     * unconditionally, and any other value skips rules as soon as one row has isZhekou 1.
     */
    private String awardAndSaleModel = "";
    /**
     * Fee model from preferences, 1 when unset. getPsMoneyLocat computes a fee only for 2 and 3
     * and leaves yunfei unchanged for any other value; setBespokeTime re-matches time slots only
     * for 3.
     */
    private Integer shopDeliveryPriceType = 1;    //店铺配送费模式 2:按公里数 3:固定区域配送费
    private Double totalWeight = 0.0;   //总重量
    /**
     * Fee actually used in totals. With the weight-cost switch off, calAndShowPrice copies yunfei
     * into it; with the switch on, only the deliveryCost response in getYunFei sets it.
     */
    private Double yunfeiV2 = 0.0;  //配送费
    private Boolean isMoreShop = false;
    /**
     * Shop ids joined with commas for the deliveryCost request. initGoodsInfoV2 clears it and adds
     * each row's shop id once; the other two builders add the single shopId once per row, so it
     * repeats there.
     */
    private List<String> shopIdList = new ArrayList<>();
    private Long agentId = 0L;
    /**
     * Minutes added to the current time for the estimated arrival; getAgentInfo may replace it
     * with the agent's time or with a distance-based time.
     */
    private int postmanOverTime = 30;   //超时时间 默认30分钟
    /**
     * Money taken off by points. The switch sets eachOffsetCash times canUseIntegral and the text
     * field sets eachOffsetCash times the typed points, so whichever changed last holds; 0.01 per
     * point and 500 points give 5.0.
     */
    protected double integralMoney = 0;//积分抵扣的金额
    /**
     * User's point balance, set only by a getUserIntegral response with a positive balance; it
     * caps both canUseIntegral and the typed point count.
     */
    private long integral =0;//总积分
    /**
     * Points usable on this order, recomputed by every calAndShowPrice; this, not the typed count,
     * is what submitOrder sends while the switch is on.
     */
    private long canUseIntegral = 0;
    /**
     * Percent of the payable amount that points may cover, parsed in initData; it stays 0 when the
     * stored text is empty or not a number.
     */
    private double integralPercent = 0;
    private SharePreferenceUtils sharePreferenceUtils;
    private RelativeLayout rlIntegral;
    private TextView tvIntegralrule;
    private TextView tvIntegral;
    private Switch integralSwBtn;
    private EditText et_integral;
    private TextView tv_rule;
    /**
     * Money per point from getCityIntegral. While it is still 0 the division in calAndShowPrice
     * gives infinity, or NaN for a zero amount, and the int cast turns that into Integer.MAX_VALUE
     * or 0 before the balance cap applies.
     */
    private double eachOffsetCash;
    private TextView tv_integral;
    private TextView tv_integral_price;
    /**
     * Pickup discount percent from the shop info, set only when the pickup award switch is "1";
     * calAndShowPrice applies it in mode "1" alone.
     */
    private int ziQuAwardRate = 0;
    /**
     * Endpoints of the last range check, kept so the asynchronous route callback can fall back to
     * the straight-line distance between them.
     */
    NaviLatLng startLatLng;
    NaviLatLng endLatLng;
    /**
     * Distance in metres sent with the order: the route distance when one arrives, otherwise the
     * straight-line kilometres times 1000. getShopInfo reruns the range check while it is 0 or
     * less.
     */
    private double ridingDistance = 0;  //骑行距离
    /**
     * Loop flag for psTimeThread; onDestroy clears it, and the thread then leaves its loop after
     * the current one-minute sleep.
     */
    private boolean psTimeSwitch = true;    // 更新预计送达时间的开关
    private MyExpandListView elGoodslist; 
    private List<ShopCarListBean> shopCarListBean = new ArrayList<>();
    /**
     * Rows grouped by shop id, rebuilt by showGoodsList() to produce the shopCarListBean groups.
     */
    private Map<Long, List<ShopCarBean>> shopMap = new HashMap<>();
    private RouteSearch mRouteSearch;
    /**
     * Bound to the looper of the thread that builds the activity and ignores what the message
     * holds: any message rewrites tv_time to now plus postmanOverTime minutes, unless the activity
     * is destroyed. With the default 30, 30 × 60 × 1000 = 1,800,000 ms are added.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!ActivityUtils.isDestroy(OrderSureActivityV2.this)
                    && tv_time != null)
                tv_time.setText(DateTimeUtils.timeStamp2Date(System.currentTimeMillis() +
                        postmanOverTime * 60 * 1000));
            super.handleMessage(msg);
        }
    };
    /**
     * Wakes once a minute and, when the shown estimate is earlier than now plus postmanOverTime,
     * asks the handler to refresh it. Any exception, such as unparsable text or an interrupt, is
     * swallowed and the loop carries on until psTimeSwitch turns false.
     */
    private Thread psTimeThread = new Thread() {
        @Override
        public void run() {
            while (psTimeSwitch) {
                try {
                    sleep(60 * 1000);
                    // 预计配送时间如果有已经过去的，则更新下时间显示
                    if (Long.parseLong(DateTimeUtils.date2TimeStamp(tv_time.getText() + ""))
                            < System.currentTimeMillis() + postmanOverTime * 60 * 1000) {
                        // Sending through the handler moves the TextView write from this worker
                        // thread to the handler's looper.
                        handler.sendEmptyMessage(0);
                    }
                } catch (Exception e) {
                }
            }
        }
    };
    /**
     * Makes getDeliveryFee ask for the distance-based agent time only until one response succeeds;
     * a failed request leaves it false so the next fee calculation tries again.
     */
    private boolean isAlreadyGetAgentInfo = false;
    /**
     * "1" means the arrival time depends on distance, so getAgentInfo runs from getDeliveryFee
     * with a real distance; null or "0" means initData asks once with distance 0.
     */
    private String hasDeliveryTimeByDistance;
    /**
     * Slots parsed by paseAgentPsTime; null until a slot list is parsed, and matchPsTime returns
     * at once while it is null or empty.
     */
    private ArrayList<AgentPsTimeBean> agentPsTimeBeans;
    /**
     * Sum of the positive row quantities from the Intent list, sent with the time-based fee
     * request.
     */
    private int totalGoodsNum = 0;

    /**
     * Views are bound before initData because initData writes to them, and the Intent extras such
     * as isDaoDian are read inside initView, so the pickup check has to follow both calls.
     * Registering with EventBus first lets results from screens opened during setup reach
     * onEventMainThread.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_sure_v2);
        // 更换状态栏颜色
        SystemBarTintManagerV2.setTranslucentStatus(this);
        EventBus.getDefault().register(this);
        initView();
        initData();

        // 店铺支持到店自取
        if (1 == isDaoDian) {
            // Only isDaoDian 1 loads stored spec selections, which may lock the time row to a
            // stored pickup time; every other value, including 2, just shows the time row.
            initDBShopSpecs();
        } else {
            ll_time.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clearing the loop flag lets psTimeThread end after its current sleep, and unregistering
     * balances the register call in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        psTimeSwitch = false;
        EventBus.getDefault().unregister(this);
    }

    /**
     * Besides binding views, reads the Intent extras that later calculations depend on; missing
     * numeric extras become 0 and missing string extras become null.
     */
    @Override
    public void initView() {
        sharePreferenceUtils = new SharePreferenceUtils(this);
        sv_main = (ScrollView) findViewById(R.id.sv_main);
        mylistview = (MyListView) findViewById(R.id.mylistview);
        TextView tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        tv_delivery_address = (TextView) findViewById(R.id.tv_delivery_address);
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_nopeisong = (TextView) findViewById(R.id.tv_nopeisong);
        tv_huodong = (TextView) findViewById(R.id.tv_huodong);
        tv_No = (TextView) findViewById(R.id.tv_No);
        tv_shopname = (TextView) findViewById(R.id.tv_shopname);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_text = (TextView) findViewById(R.id.tv_text);
        tv_beizhu = (TextView) findViewById(R.id.tv_beizhu);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_name = (EditText) findViewById(R.id.tv_name);
        tv_phone = (EditText) findViewById(R.id.tv_phone);
        ll_address = (LinearLayout) findViewById(R.id.ll_address);
        ll_delivery = (RadioGroup) findViewById(R.id.ll_delivery);
        ll_post_price = (LinearLayout) findViewById(R.id.ll_post_price);
        ll_delivery_address = (LinearLayout) findViewById(R.id.ll_delivery_address);
        ll_service_time = (LinearLayout) findViewById(R.id.ll_service_time);
        ll_beizhu = (LinearLayout) findViewById(R.id.ll_beizhu);
        ll_jiaji = (LinearLayout) findViewById(R.id.ll_jiaji);
        ll_pack_price = (LinearLayout) findViewById(R.id.ll_pack_price);
        tv_discount = (TextView) findViewById(R.id.tv_discount);
        tv_pack_price = (TextView) findViewById(R.id.tv_pack_price);
        tv_total_price = (TextView) findViewById(R.id.tv_total_price);
        cb_jiaji = (CheckBox) findViewById(R.id.cb_jiaji);
        // 下面是积分相关的初始化代码
        ll_integral = (LinearLayout) findViewById(R.id.ll_integral);
        tv_integral = (TextView) findViewById(R.id.tv_integral);//标题
        tv_rule = (TextView) findViewById(R.id.tv_rule);//拥有积分数量以及抵扣
        tv_integral_price = (TextView) findViewById(R.id.tv_integral_price);//抵扣金额
        et_integral = (EditText) findViewById(R.id.et_integral);//使用积分数量
        TextView tv_dispatching = (TextView) findViewById(R.id.tv_dispatching);
        tv_invite = (TextView) findViewById(R.id.tv_invite);
        tv_tangshi = (TextView) findViewById(R.id.tv_tangshi);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_urgent = (TextView) findViewById(R.id.tv_urgent);
        tv_service_time = (TextView) findViewById(R.id.tv_service_time);
        tv_total = (TextView) findViewById(R.id.tv_total);
        tv_post_price = (TextView) findViewById(R.id.tv_post_price);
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
        imageViewLeftRiang = (ImageView) findViewById(R.id.activity_order_sure_v2_lefttriang);
        imageViewRightRiang = (ImageView) findViewById(R.id.activity_order_sure_v2_rightriang);
        //积分模块
        rlIntegral = (RelativeLayout) findViewById(R.id.rl_integral);
        tvIntegralrule = (TextView) findViewById(R.id.tv_integralrule);
        tvIntegral = (TextView) findViewById(R.id.tv_integral);
        integralSwBtn = (Switch) findViewById(R.id.integral_sw_btn);
        rbZiQu = (RadioButton) findViewById(R.id.rb_ziQu);

        elGoodslist = (MyExpandListView) findViewById(R.id.el_goodslist);
        imageViewLeftRiang.setSelected(true);
        imageViewRightRiang.setSelected(false);
        tv_urgent.setVisibility(View.GONE);
        tv_back.setVisibility(View.VISIBLE);
        tv_main_title.setText(getResources().getString(com.eltalin.common.R.string.Confirm_Order));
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
        ll_delivery.setOnCheckedChangeListener(this);
        // The fee parameters are read twice from the same keys so that one copy can be replaced by
        // time slots while the other stays for restoring.
        hasCanJu = getIntent().getIntExtra("hasCanJu", 0);
        cJrice = getIntent().getDoubleExtra("canJuPrice", 0);
        freeYunFei = getIntent().getDoubleExtra("freeYunFei", 0);
        freeYunFeiMoney = getIntent().getDoubleExtra("freeYunFeiMoney", 0);
        fixedCost = getIntent().getDoubleExtra("fixedCost", 0);
        withinDistance = getIntent().getDoubleExtra("withinDistance", 0);
        oneKmCost = getIntent().getDoubleExtra("oneKmCost", 0);

        // Snapshot that matchPsTime restores when the chosen time falls in no slot.
        oldFixedCost = getIntent().getDoubleExtra("fixedCost", 0);
        oldWithinDistance = getIntent().getDoubleExtra("withinDistance", 0);
        oldOneKmCost = getIntent().getDoubleExtra("oneKmCost", 0);
        isMoreShop = getIntent().getBooleanExtra("isMoreShop", false);

        awardAndSaleModel = SharePreferenceMethodUtils.getAwardAndSaleModel();

        shopId = getIntent().getLongExtra("shopId", 0);
        agentId = getIntent().getLongExtra("agentId", 0);
        hasOrder = getIntent().getIntExtra("hasOrder", 1);
        shopName = getIntent().getStringExtra("shopName");
        yunfei = getIntent().getStringExtra("yunfei");
        isPeisong = getIntent().getIntExtra("isPeiSong", 0);
        isDaoDian = getIntent().getIntExtra("isDaoDian", 0);
        // Coordinates are taken only when non-empty so the "" defaults hold otherwise; cart rows
        // and getShopInfo may later replace them with positive values.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("shoplng")))
            shoplng = getIntent().getStringExtra("shoplng");

        if (!TextUtils.isEmpty(getIntent().getStringExtra("shoplat")))
            shoplat = getIntent().getStringExtra("shoplat");

        // Initial fee label from the Intent, shown before any distance-based fee is known.
        if (!TextUtils.isEmpty(yunfei)) {
            tv_post_price.setText(sysCommon.getMoneyFlag(this) + yunfei);
        } else {
            tv_post_price.setText(sysCommon.getMoneyFlag(this) + "0");
        }

        // A missing or empty list leaves showGoodsList empty, so every totals loop does nothing
        // and the subtotal and fees stay at 0.
        List<ShopCarBean> list = (ArrayList<ShopCarBean>) getIntent().getSerializableExtra("list");
        if (list != null && list.size() > 0) {
            this.showGoodsList.addAll(list);
            for (ShopCarBean item : list) {
                if (item != null && item.getNumber() > 0) {
                    totalGoodsNum += item.getNumber();
                }
            }
        }

        // 是否开启了积分功能
        if (SharePreferenceMethodUtils.getIsOpenIntegral() == 1) {
            rlIntegral.setVisibility(View.VISIBLE);
            getCityIntegral();
        }

        // Android keeps one click listener per view, so the listeners set in setOnclick for
        // ll_jiaji and tv_submit replace the activity-wide one assigned above, and onClick never
        // sees those two views.
        setOnclick();

        // Turning the switch on spends every usable point. canUseIntegral is whatever the last
        // calAndShowPrice computed, and the recalculation that follows may lower it without
        // changing integralMoney.
        integralSwBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    integralMoney = eachOffsetCash * canUseIntegral;
                } else {
                    integralMoney = 0;
                }
                calAndShowPrice();
            }
        });

    }

    /**
     * Click handlers for the urgent row, the submit button and the red packet row, used instead of
     * the generic onClick for those views.
     */
    private void setOnclick() {
        // 加急
        ll_jiaji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox is toggled here so its state and isUrgent stay in step;
                // calAndShowPrice adds the urgent surcharge only in delivery mode.
                if (cb_jiaji.isChecked()) {// 否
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

        // 提交
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 配送請檢查是否存在地址
                if (isZiQu.equals("0")) {
                    // Only delivery needs an address and an in-range distance; pickup and dine-in
                    // skip both checks.
                    if (StringUtils.isEmpty(deliveryId)) {
                        ToastUtil.showToast(OrderSureActivityV2.this, getResources().getString(com.eltalin.common.R.string.Select_Address));
                        return;// 如果沒有綁定地址，則不准提交訂單
                    }

                    // 超范围是否能够配送
                    if (isOverRange) {
                        ToastUtil.showToast(OrderSureActivityV2.this, getResources().getString(com.eltalin.common.R.string.Beyond_the_range_of_delivery_please_change_the_address));
                        return;
                    }
                }

                List<OrderShopSpecsBean> specsList = new ArrayList<>();
                // 判断当前是不是到店服务
                if (isZiQu.equals("1")) {
                    // 提取规格内容
                    if (shopSpecsTypeList != null && shopSpecsTypeList.size() > 0) {
                        // Only pickup mode sends spec choices. Each selection is a comma-separated
                        // id list and empty pieces are skipped, so "5,,7," yields beans for 5 and
                        // 7, each tagged with the shop and the spec type id.
                        for (int i = 0; i < shopSpecsTypeList.size(); i++) {
                            ShopSpecsTypeBean.DataBean data = shopSpecsTypeList.get(i);
                            if (data != null && !TextUtils.isEmpty(data.getSelSpecsIds())) {
                                String[] selSpecs = data.getSelSpecsIds().split(",");
                                if (selSpecs.length > 0) {
                                    for (String specsId : selSpecs) {
                                        if (!TextUtils.isEmpty(specsId)) {
                                            OrderShopSpecsBean bean = new OrderShopSpecsBean();
                                            bean.setShopId(shopId);
                                            bean.setSpecsId(Long.parseLong(specsId));
                                            bean.setSpecsTypeId(data.getId());
                                            specsList.add(bean);
                                        }
                                    }
                                }
                            }

                        }
                    }
                }

                // Stays null when nothing was selected, so no spec JSON is sent.
                String shopSpecsTypeJson = null;
                if (specsList.size() > 0) {
                    shopSpecsTypeJson = new Gson().toJson(specsList);
                }

                // Gson writes "[]" for an empty list, so this text is never empty.
                String jsonsa = new Gson().toJson(goodsList);

                setSubMitOrder(jsonsa, shopSpecsTypeJson);

            }
        });

        // 红包
        ll_red_envelopes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Unless the platform setting removes the check, red packets are offered only when
                // the contact phone equals the logged-in user name.
                boolean is_removeRedpackPhoneCheck = sysCommon.isRemoveRedpackPhoneCheck();
                // 判断收货人是否为自己
                if (!is_removeRedpackPhoneCheck) {
                    if (ValidateUtil.isNull(tv_phone.getText().toString()) || !tv_phone.getText().toString().equals(SharePreferenceMethodUtils.getShareUserName())) {
                        ToastUtil.showToast(OrderSureActivityV2.this, getResources().getString(R.string.cannot_redpacket));
                        return;
                    }
                }

                // Upper amount handed to the red packet list: the subtotal, or the subtotal minus
                // the reduction when redPacketUseType is "1"; a subtotal of 100 with a reduction
                // of 10 gives 90 in that case.
                String maxMoney = toprice + "";
                // 获取配置
                String redPacketUseType = sharePreferenceUtils.getString("redPacketUseType", "0");
                // 红包可用金额 为1时使用减去满减之后的金额
                if (redPacketUseType != null && "1".equalsIgnoreCase(redPacketUseType)) {
                    maxMoney = JYMathDoubleUtils.sub(toprice, jianPrice) + "";
                }
                RedPacketUtils.gotoRedPacketList(mContext, RedPacketListActivityV2.EXTRA_TYPE_CODE.S_ORDER_SURE, red_envelopes_id, maxMoney);
            }
        });
    }

    /**
     * Mirrors the tv_dispatching and tv_invite clicks for the radio group. Choosing delivery
     * blanks only the red packet label; red_envelopes_price and its id stay, and the next
     * calAndShowPrice redraws the label from them.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        switch (checkedId) {
            case R.id.rb_peiSong:
                if (1 == isPeisong) {
                    //配送
                    tv_address.setText("");
                    tv_text.setText(com.eltalin.common.R.string.Distribution_time);
                    tv_name.setHint(getResources().getString(com.eltalin.common.R.string.Please_choose_address));
                    tv_red_envelopes.setText("");
                    imageViewLeftRiang.setSelected(true);
                    imageViewRightRiang.setSelected(false);
                    ll_jiaji.setVisibility(View.VISIBLE);

                    ll_address.setVisibility(View.VISIBLE);
                    tv_address.setVisibility(View.VISIBLE);
                    iv_dispatching.setVisibility(View.VISIBLE);
                    iv_invite.setVisibility(View.GONE);
                    iv_tangshi.setVisibility(View.GONE);
                    // 选择收货地址
                    MeUtils.gotoMyAddressList(this, 3, null, null);
                    isZiQu = "0";
                    ll_post_price.setVisibility(View.VISIBLE);
                    // The address list answers through the SELECTED_NEW_ADDRESS event; this range
                    // check still uses the previous coordinates and returns early while they are
                    // empty.
                    isOverRange(lat, lng);
                } else {
                    ToastUtil.showToast(this, getResources().getString(R.string.not_support_delivery));
                }
                break;
            case R.id.rb_ziQu:
                // Both pickup values allow this radio; the contact is refilled from the stored
                // name and phone, and calAndShowPrice drops the fee for mode "1".
                if (1 == isDaoDian || 2 == isDaoDian) {
                    // 自取
                    ll_jiaji.setVisibility(View.GONE);

                    isZiQu = "1";
                    tv_text.setText(com.eltalin.common.R.string.Self_lifting_time);
                    tv_name.setHint(getResources().getString(com.eltalin.common.R.string.FeedBack_name));
                    tv_red_envelopes.setText("");
                    imageViewLeftRiang.setSelected(false);
                    imageViewRightRiang.setSelected(true);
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
                    ToastUtil.showToast(this, getResources().getString(R.string.not_support_self_collection));
                }
                break;
            default:
                break;
        }

    }

    /**
     * Restores the stored default address and contact, then starts the request chains: the agent
     * time or an immediate estimate, setHuoDong leading to the cart totals, and finally
     * getShopInfo, whose result can change coordinates and the pickup award after totals are
     * shown. Adapters are built before any response so callbacks can notify them.
     */
    @Override
    public void initData() {
        String name = SharePreferenceMethodUtils.getShareName();
        String phone = SharePreferenceMethodUtils.getShareTelPhone();
        String address = SharePreferenceMethodUtils.getShareUserDefaultAddress();
        String address2 = SharePreferenceMethodUtils.getShareUserDefaultAddress2();
        String name1 = SharePreferenceMethodUtils.getShareUserDefaultDeliveryName();
        String phone1 = SharePreferenceMethodUtils.getShareUserDefaultDeliveryPhone();
        String id = SharePreferenceMethodUtils.getShareUserDefaultDeliveryID();
        String percent = SharePreferenceMethodUtils.getIntegralPercent();
        // integralPercent stays 0 when the stored text does not parse.
        if (!TextUtils.isEmpty(percent)) {
            try {
                integralPercent = Double.parseDouble(percent);
            } catch (Exception e) {
            }
        }
        userDefaultLat = SharePreferenceMethodUtils.getShareUserDefaultLAT();
        userDefaultLng = SharePreferenceMethodUtils.getShareUserDefaultLNG();
        // Must run before any fee calculation, since getPsMoneyLocat and setBespokeTime branch on
        // the fee model.
        initShopDeliveryPriceType();

        // When the preference asks for a fresh address, every field is blanked and deliveryId
        // keeps its empty default, so delivery cannot be submitted until an address is picked.
        if ("1".equals(SharePreferenceMethodUtils.getNeedReselectDeliveryAddress())) {
            //清空地址
            showPeisongZiqu("", "", "", "", "", "");
        } else {
            // deliveryId is set before getAddressList so the response can compare it with the
            // saved list; the stored address is shown at once and cleared later if the list no
            // longer holds it.
            deliveryId = id;
            getAddressList();
            showPeisongZiqu(address, address2, name1, phone1, name, phone);
        }

        // 是否按距离计算配送时间
        hasDeliveryTimeByDistance = SharePreferenceMethodUtils.getHasDeliveryTimeByDistance();
        // Without distance-based timing the agent time is fetched once with distance 0; otherwise
        // the estimate is shown now with the current postmanOverTime, and getDeliveryFee asks for
        // the distance-based time once a distance is known.
        if (ValidateUtil.isNull(hasDeliveryTimeByDistance)
                || hasDeliveryTimeByDistance.equals("0")) {
            // 获取站点的超时时间
            getAgentInfo(0.0);
        } else {
            setBespokeTime();
        }

        // 加载活动
        setHuoDong(shopId);

        tv_delivery_address.setText(address);//收货地址1
        tv_No.setText(address2);//收货地址2
        tv_shopname.setText(shopName);

        paymentAdapter = new PaymentAdapter(this, showGoodsList);
        mylistview.setAdapter(paymentAdapter);

        moreShopPaymentAdapter = new MoreShopPaymentAdapter(this, shopCarListBean);
        elGoodslist.setAdapter(moreShopPaymentAdapter);
        sv_main.smoothScrollTo(0, 20);
        // Caps typed points at the balance. The setText inside onTextChanged fires this watcher
        // again with the capped text, which then passes; empty text means 0 points. With 0.05 per
        // point and 250 points, integralMoney is 12.5 and the label reads "-", the money flag and
        // "12.5".
        et_integral.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                long temp_integral = 0;
                if (!TextUtils.isEmpty(et_integral.getText().toString())) {
                    if (Long.parseLong(et_integral.getText().toString()) > integral) {
                        ToastUtil.showToast(OrderSureActivityV2.this, getResources().getString(R.string.You_can_use_up_to) + integral + getResources().getString(com.eltalin.common.R.string.integral));
                        et_integral.setText(integral + "");
                        temp_integral = integral;
                    } else {
                        temp_integral = Long.parseLong(et_integral.getText().toString());
                    }
                }
                integralMoney = eachOffsetCash * temp_integral;
                DecimalFormat df = new DecimalFormat("0.0");
                String temp_integralMoney = df.format(integralMoney);
                tv_integral_price.setText("-" + sysCommon.getMoneyFlag(OrderSureActivityV2.this) + temp_integralMoney);
                calAndShowPrice();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // 获取店铺信息，根据具体要求做相关处理
        getShopInfo();
    }


    /**
     * 展示商品列表和商品的相关信息
     */
    private void initMovable() {

        // Called once per getSettings outcome. The totals builder has to run first because
        // setMovable compares rule thresholds with toprice; it is chosen by the multi-shop flag
        // and then by the version check.
        if (isMoreShop) {
            initGoodsInfoV2();
        } else if (SysSettingUtils.isOverVersion(this, SYS_API_VERSION_CODE.XIAN_GOU_CODE)) {
            initGoodsInfo_v2();
        } else {
            initGoodsInfo();
        }

        showGoodsList();

        // 为空、0或2时直接计算活动，否则含特价单品时不参与活动
        if (!TextUtils.isEmpty(awardAndSaleModel)) {
            // For a non-empty model other than "0" or "2", one row with isZhekou 1 is enough to
            // skip every rule, leaving jianPrice and the game ids as they were.
            if (awardAndSaleModel.equals("0") || awardAndSaleModel.equals("2")) {
                setMovable();
            } else {
                boolean is_zhekou = false;
                for (int i = 0; i < showGoodsList.size(); i++) {
                    if (showGoodsList.get(i).getIsZhekou() != null && showGoodsList.get(i).getIsZhekou() == 1) {
                        is_zhekou = true;
                    }
                }
                // 不含特价单品才参与活动
                if (!is_zhekou)
                    setMovable();
            }
        } else {
            setMovable();
        }
    }

    /**
     * 分店铺生成列表
     */
    private void showGoodsList() {
        // Regroups showGoodsList by shop id for the expandable list. HashMap order decides the
        // group order; each group takes its name, image and delivery flags from its first row, and
        // the school name replaces the shop name when the business-district preference is "1". All
        // groups are expanded afterwards.
        if (shopCarListBean != null && shopCarListBean.size() > 0) {
            shopCarListBean.clear();
        }

        if (shopMap != null && shopMap.size() > 0) {
            shopMap.clear();
        }

        if (showGoodsList != null && showGoodsList.size() > 0) {
            for (int i = 0; i < showGoodsList.size(); i++) {
                if (showGoodsList.get(i) != null) {
                    List<ShopCarBean> temp;
                    if (shopMap.containsKey(showGoodsList.get(i).getShopId())) {
                        temp = shopMap.get(showGoodsList.get(i).getShopId());
                    } else {
                        temp = new ArrayList<>();
                    }
                    temp.add(showGoodsList.get(i));
                    shopMap.put(showGoodsList.get(i).getShopId(), temp);
                }
            }

            if (shopMap.size() > 0) {
                for (Map.Entry<Long, List<ShopCarBean>> entry : shopMap.entrySet()) {
                    Long key = entry.getKey();
                    List<ShopCarBean> value = entry.getValue();
                    // Each group list is created together with its first row, so value.get(0)
                    // exists here.
                    if (value != null && value.get(0) != null) {
                        ShopCarBean temp = value.get(0);
                        ShopCarListBean bean = new ShopCarListBean(key, temp.getShopName(), temp.getImageUrl(), temp.getIsPeisong(), temp.getIsDaodian(), value);
                        if (SharePreferenceMethodUtils.getIsBusinessDistrict().equals("1")) {
                            bean.setShopName(temp.getSchoolName());
                        }
                        if (ValidateUtil.isNotNull(temp.getShopNameLang())) {
                            bean.setShopNameLang(temp.getShopNameLang());
                        } else {
                            bean.setShopNameLang("");
                        }

                        shopCarListBean.add(bean);
                    }
                }
            }
        }

        moreShopPaymentAdapter.notifyDataSetChanged();
        // 全部变成展开形式
        if (moreShopPaymentAdapter.getGroupCount() > 0) {
            for (int i = 0; i < moreShopPaymentAdapter.getGroupCount(); i++) {
                elGoodslist.expandGroup(i);
            }
        }
    }

    /**
     * 获取系统配置（是否下过单）
     */
    private void getSettings() {
        // Every outcome, including failure and a non-1 status, calls initMovable exactly once, so
        // the totals never wait on this request; hasOrder changes only on status 1 with a non-null
        // value.
        ApiHomeActions.getSettings(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                SettingsBean res = new Gson().fromJson(arg0.result, SettingsBean.class);
                if (1 == res.getStatus()) {
                    if (res.getInfo().getHasOrder() != null) {
                        hasOrder = res.getInfo().getHasOrder();
                        initMovable();
                    } else {
                        initMovable();
                    }

                } else {
                    initMovable();
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                initMovable();
            }

        });
    }

    /**
     * 获取开关配置和比例
     */
    protected void getCityIntegral() {
        // The section stays visible only when isOpenIntegral and isOpenOffset are both exactly 1.
        // eachOffsetCash is stored before getUserIntegral is called because that request uses it
        // for the money shown next to the balance.
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("sysCustomer", getResources().getString(R.string.sysCustomer));
        params.addBodyParameter("city", sharePreferenceUtils.getString("userSelectedCity", ""));
        ApiOrderActions.getIntegralCity(params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("积分配置", responseInfo.result);
                IntegralData data = new Gson().fromJson(responseInfo.result, IntegralData.class);
                if (data.status == 1 && data.info != null) {
                    Integer isOpenIntegral = data.info.isOpenIntegral;
                    Integer isOpenOffset = data.info.isOpenOffset;
                    if (isOpenIntegral == null || isOpenIntegral - 1 != 0 || isOpenOffset == null || isOpenOffset - 1 != 0) {
                        //关闭
                        rlIntegral.setVisibility(View.GONE);
                        return;
                    }
                    eachOffsetCash = data.info.eachOffsetCash;
                    rlIntegral.setVisibility(View.VISIBLE);
                    String percent = SharePreferenceMethodUtils.getIntegralPercent();
                    if (!TextUtils.isEmpty(percent)) {
                        // The rate label is filled only when a percent is stored; otherwise its
                        // earlier text stays.
                        tvIntegral.setText("(1" + GetTextUtil.getResText(OrderSureActivityV2.this, com.eltalin.common.R.string.integral) + "=" + eachOffsetCash + GetTextUtil.getResText(OrderSureActivityV2.this, R.string.Up_to_the_payment_amount) + percent + "%)");
                    }
                    getUserIntegral();
                } else {
                    rlIntegral.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                rlIntegral.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 获取用户积分
     */
    private void getUserIntegral() {
        // A positive balance is stored and shown with the money it could cover, then
        // calAndShowPrice recomputes usable points. A zero balance, a non-1 status or missing info
        // hides the section and leaves integral at 0, which caps typed points at 0.
        ApiOrderActions.getIntegralRecords(getResources().getString(R.string.sysCustomer), SharePreferenceMethodUtils.getShareUserName()
                , new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        IntegralData data = new Gson().fromJson(responseInfo.result, IntegralData.class);
                        if (data.status == 1 && data.info != null && data.info.integral > 0) {
                            integral = data.info.integral;
                            String canUseMoney = ""+ JYMathDoubleUtils.round(eachOffsetCash * data.info.integral, 1);
                            tv_rule.setText(getResources().getString(com.eltalin.common.R.string.You_have) + data.info.integral + getResources().getString(com.eltalin.common.R.string.integral) +
                                    "，" + getResources().getString(com.eltalin.common.R.string.arrive) + canUseMoney + getResources().getString(com.eltalin.common.R.string.yuan));
                            // 加载完以后再刷新订单
                            calAndShowPrice();
                        } else {
                            rlIntegral.setVisibility(View.GONE);
                            tv_rule.setText(getResources().getString(com.eltalin.common.R.string.You_have) + 0 + getResources().getString(com.eltalin.common.R.string.integral) +
                                    "，" + getResources().getString(com.eltalin.common.R.string.arrive) + 0 + getResources().getString(com.eltalin.common.R.string.yuan));
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        tv_integral.setText(0 + getResources().getString(com.eltalin.common.R.string.integral) + "，" + getResources().getString(com.eltalin.common.R.string.arrive) + 0 + getResources().getString(com.eltalin.common.R.string.yuan));
                        tv_rule.setText(0 + getResources().getString(com.eltalin.common.R.string.integral) + "，" + getResources().getString(com.eltalin.common.R.string.arrive) + 0 + getResources().getString(com.eltalin.common.R.string.yuan));
                    }
                });
    }

    /**
     * 获取收货地址列表
     */
    private void getAddressList() {
        // Without an access token the login screen opens and no request is made; with one, the
        // saved list decides whether the stored default address still exists.
        if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
            Intent intent = new Intent(this, LoginActivityV2.class);
            startActivity(intent);
            return;
        }
        ApiMineActions.getUserAddressList(new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {

                Gson gson = new Gson();
                AddressListBean e = gson.fromJson(arg0.result, AddressListBean.class);
                if (1 == e.getStatus()) {
                    if (addressList != null && addressList.size() > 0) {
                        addressList.clear();
                    }
                    // An empty list means the stored default cannot exist, so coordinates and
                    // deliveryId are cleared along with the display.
                    if (e.getData() == null || e.getData().size() <= 0) {
                        // 如果没有数据的话,清空地址
                        userDefaultLat = "";
                        userDefaultLng = "";
                        deliveryId = "";
                        showPeisongZiqu("", "", "", "", "", "");
                        return;
                    }

                    addressList.addAll(e.getData());
                    // 如果地址列表中的数据和默认地址ID一致的话,则显示数据;否则清空
                    for (int i = 0; i < addressList.size() && !deliveryId.equals("" + addressList.get(i).getId()); i++) {
                        if (i == addressList.size() - 1) {
                            userDefaultLat = "";
                            userDefaultLng = "";
                            deliveryId = "";
                            showPeisongZiqu("", "", "", "", "", "");
                        }
                    }

                } else {
                    ToastUtil.showToast(OrderSureActivityV2.this, e.getError());
                    // 说明需要重新登录了
                    if ("notLogin".equals(e.getType())) {
                        // Only the "notLogin" type opens the login screen, tagged with type
                        // "address"; other errors just show their message.
                        Intent intent = new Intent(OrderSureActivityV2.this, LoginActivityV2.class);
                        intent.putExtra("type", "address");
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                ToastUtil.showToast(OrderSureActivityV2.this,getResources().getString(com.eltalin.common.R.string.Network_connection_error) );
            }
        });
    }

    /**
     * @param address158 收货地址1
     * @param address2   收货门牌号
     */
    private void showPeisongZiqu(String address158, String address2, String name, String phone, String numeName, String phoneNo) {
        // The mode chooser appears only when the shop delivers and also allows pickup or dine-in,
        // and the dine-in option only for isDaoDian 2. Each test of the form 1 - x == 0 is the
        // same as x == 1.
        if (1 - isPeisong == 0) {
            if (1 - isDaoDian == 0 || 2 - isDaoDian == 0) {
                ll_type.setVisibility(View.VISIBLE);
                if (1 - isDaoDian == 0) {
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
        // Picks the starting mode: delivery whenever the shop delivers, otherwise pickup. name and
        // phone are the address contact, while numeName and phoneNo are the stored user's own,
        // which the pickup branches show.
        if (1 - isPeisong == 0) {
            isZiQu = "0";
            ll_address.setVisibility(View.VISIBLE);
            iv_dispatching.setVisibility(View.VISIBLE);
            iv_invite.setVisibility(View.GONE);
            iv_tangshi.setVisibility(View.GONE);
            ll_jiaji.setVisibility(View.VISIBLE);
            // 必须进行地址判断，有地址就展示地址，没有的话则不显示
            if (TextUtils.isEmpty(deliveryId)) {
                tv_address.setVisibility(View.GONE);
            } else {
                tv_address.setText(address158 + address2);
                tv_No.setText(address2);
                tv_name.setText(name);
                tv_phone.setText(phone);
                tv_address.setVisibility(View.VISIBLE);
                // 展示当前地址的同时再去计算当前地址是否超出配送范围
                lat = userDefaultLat;
                lng = userDefaultLng;
                if (!TextUtils.isEmpty(userDefaultLat) && !TextUtils.isEmpty(userDefaultLng)) {
                    isOverRange(userDefaultLat, userDefaultLng);
                }
            }
            ll_post_price.setVisibility(View.VISIBLE);
        } else {
            if (1 - isDaoDian == 0) {
                isZiQu = "1";
                tv_nopeisong.setVisibility(View.GONE);
                tv_text.setText(com.eltalin.common.R.string.Self_lifting_time);
                tv_address.setVisibility(View.GONE);
                iv_dispatching.setVisibility(View.GONE);
                iv_invite.setVisibility(View.VISIBLE);
                iv_tangshi.setVisibility(View.GONE);
                ll_jiaji.setVisibility(View.GONE);
                ll_post_price.setVisibility(View.GONE);
                tv_name.setText(numeName);
                tv_phone.setText(phoneNo);
            } else {
                // isDaoDian 2 shows the dine-in label and icon while the mode is set to "1"; only
                // the tv_tangshi click sets "2".
                if (2 - isDaoDian == 0) {
                    isZiQu = "1";
                    tv_nopeisong.setVisibility(View.GONE);
                    tv_text.setText("堂食时间:");
                    tv_address.setVisibility(View.GONE);
                    iv_dispatching.setVisibility(View.GONE);
                    iv_invite.setVisibility(View.GONE);
                    iv_tangshi.setVisibility(View.VISIBLE);
                    ll_jiaji.setVisibility(View.GONE);
                    ll_post_price.setVisibility(View.GONE);
                    tv_name.setText(numeName);
                    tv_phone.setText(phoneNo);
                } else {
                    isZiQu = "1";
                    tv_nopeisong.setVisibility(View.GONE);
                    tv_text.setText(com.eltalin.common.R.string.Self_lifting_time);
                    tv_address.setVisibility(View.GONE);
                    iv_dispatching.setVisibility(View.GONE);
                    iv_invite.setVisibility(View.VISIBLE);
                    iv_tangshi.setVisibility(View.GONE);
                    ll_jiaji.setVisibility(View.GONE);
                    ll_post_price.setVisibility(View.GONE);
                    tv_name.setText(name);
                    tv_phone.setText(phone);
                }
            }
        }
    }

    /**
     * 设置预计送达时间
     */
    private void setBespokeTime() {
        // Shows now plus postmanOverTime minutes and parses that text back into time, so time
        // carries the display's precision. In fee model 3 with parsed slots the new time is
        // matched to a slot. The isAlive check keeps the repeated calls from both agent-info
        // callbacks from starting the thread again while it runs.
        String time = DateTimeUtils.timeStamp();
        if (!TextUtils.isEmpty(time)) {
            tv_time.setText(DateTimeUtils.timeStamp2Date(Long.parseLong(time) + postmanOverTime * 60 * 1000));
            this.time = DateTimeUtils.date2TimeStamp(tv_time.getText() + "");
            // 二次计算预约时间内是否有时间段配送费
            if (shopDeliveryPriceType - 3 == 0) {
                if (ValidateUtil.isAbsList(agentPsTimeBeans)) {
                    matchPsTime();
                }
            }
            if (!psTimeThread.isAlive()) {
                psTimeThread.start();
            }
        }
    }

    /**
     * 获取店铺活动
     *
     */
    private void setHuoDong(final Long shopId) {
        // Caches the shop's active rules for setMovable. Games outside their start and end times
        // are skipped, and each rule of an active game becomes one GameRuleBean carrying both game
        // and rule fields. getSettings follows on every outcome so the totals chain continues.
        ApiHomeActions.getShopGame(shopId + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                LogUtils.eTag("Eggla店铺活动 ", arg0.result);
                Gson gson = new Gson();
                ShopGameBeanV2 e = gson.fromJson(arg0.result, ShopGameBeanV2.class);
                if (1 == e.getStatus()) {
                    List<GameRuleBean> list = new ArrayList<>();
                    for (int i = 0; i < e.getData().size(); i++) {
                        if (e.getData().get(i) != null) {
                            Long time = System.currentTimeMillis();// 通过判断当前时间和活动开始结束时间来判断活动是否开启，这样就可以提交时判断活动是否存在
                            if (e.getData().get(i).getStartTime() > time || e.getData().get(i).getEndTime() < time) {
                                continue;
                            }
                            for (int j = 0; e.getData().get(i).getRuleList() != null && j < e.getData().get(i).getRuleList().size(); j++) {
                                if (e.getData().get(i).getRuleList().get(j) != null) {
                                    GameRuleBean bean = new GameRuleBean();
                                    // 活动id
                                    bean.sethId(e.getData().get(i).getId());
                                    bean.setBossType(e.getData().get(i).getBossType());
                                    bean.setGameType(e.getData().get(i).getGameType());
                                    bean.setStartTime(e.getData().get(i).getStartTime());
                                    bean.setEndTime(e.getData().get(i).getEndTime());
                                    bean.setCanEnjoyTimes(e.getData().get(i).getCanEnjoyTimes());
                                    bean.setHname(e.getData().get(i).getName());
                                    bean.setHdescs(e.getData().get(i).getDescs());
                                    bean.setHnote(e.getData().get(i).getNote());
                                    bean.setShopId(shopId);
                                    // 规则id
                                    if (e.getData().get(i).getRuleList() != null && e.getData().get(i).getRuleList().get(j) != null) {
                                        /***** 活动规则 **/
                                        bean.setgId(e.getData().get(i).getRuleList().get(j).getId());
                                        bean.setGname(e.getData().get(i).getRuleList().get(j).getName());
                                        bean.setRang(e.getData().get(i).getRuleList().get(j).getRang());
                                        bean.setAward(e.getData().get(i).getRuleList().get(j).getAward());
                                        bean.setGoodsId(e.getData().get(i).getRuleList().get(j).getGoodsId());
                                        /***** 规则关联的商品信息 **/
                                        if (e.getData().get(i).getRuleList().get(j).getGoodsInfo() != null && e.getData().get(i).getRuleList().get(j).getGoodsInfo().getName() != null) {
                                            bean.setsId(e.getData().get(i).getRuleList().get(j).getGoodsInfo().getId());
                                            bean.setSname(e.getData().get(i).getRuleList().get(j).getGoodsInfo().getName());
                                            bean.setSdescs(e.getData().get(i).getRuleList().get(j).getGoodsInfo().getDescs());
                                            bean.setPrice(e.getData().get(i).getRuleList().get(j).getGoodsInfo().getPrice());
                                            bean.setOriginalPrice(e.getData().get(i).getRuleList().get(j).getGoodsInfo().getOriginalPrice());
                                            bean.setImageUrl(e.getData().get(i).getRuleList().get(j).getGoodsInfo().getImageUrl());
                                        }
                                    }

                                    list.add(bean);
                                }
                            }
                        }
                    }

                    // The cache for shopId is cleared even when no rule is active, so rules stored
                    // by earlier visits never linger.
                    if (list.size() > 0) {
                        SysDBUtils.getInstance().cleartPlatFormBeanListById(shopId);
                        SysDBUtils.getInstance().savePlatFormBeanList(list);
                    } else {
                        SysDBUtils.getInstance().cleartPlatFormBeanListById(shopId);
                    }

                }
                getSettings();
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                getSettings();
                ToastUtil.showToast(OrderSureActivityV2.this, com.eltalin.common.R.string.Network_connection_error);
            }
        });

    }

    /**
     * 计算优惠活动 <br/>
     * 包含平台优惠 and 店铺优惠
     */
    private void setMovable() {
        // Combines the shop's cached rules, for single-shop orders only, with platform rules
        // cached under -1 that match this agent, then keeps the best reduction and a gift. With
        // toprice 60 and reduction rules 30→5 then 50→8, both qualify and 8 wins with jianRang 50;
        // a gift rule at 40 listed later then fails rang ≥ jianRang.
        List<GameRuleBean> ruleBeanList = new ArrayList<>();
        // 获取到本店的活动列表
        if (!isMoreShop) {
            ruleBeanList = SysDBUtils.getInstance().getPlatFormBeanList(shopId);
        }
        // 获取到平台的活动列表
        List<GameRuleBean> pRuleBeanList = SysDBUtils.getInstance().getPlatFormBeanList(-1L);
        if (pRuleBeanList != null && pRuleBeanList.size() > 0) {
            // 首先遍历活动列表，如果此活动的站点id不为空,且包含此站点就显示，否则不显示
            for (int p = 0; p < pRuleBeanList.size(); p++) {
                // A platform rule that lists agentIds applies when that list holds this
                // agentId. Without a list, it applies everywhere.
                if (!TextUtils.isEmpty(pRuleBeanList.get(p).getAgentIds())) {
                    if (containsAgentId(pRuleBeanList.get(p).getAgentIds())) {
                        ruleBeanList.add(pRuleBeanList.get(p));
                    }
                } else {
                    ruleBeanList.add(pRuleBeanList.get(p));
                }
            }
        }

        if (ruleBeanList != null && ruleBeanList.size() > 0) {
            String jianStr = "";
            String zengStr = "";
            double jianRang = 0;
            for (int i = 0; i < ruleBeanList.size(); i++) {
                if (ruleBeanList.get(i) != null) {
                    // Cached rules are checked against the clock again because they may have ended
                    // since setHuoDong stored them.
                    long time = System.currentTimeMillis();// 通过判断当前时间和活动开始结束时间来判断活动是否开启，这样就可以提交时判断活动是否存在
                    if (ruleBeanList.get(i).getStartTime() > time || ruleBeanList.get(i).getEndTime() < time) {
                        continue;
                    }

                    if (toprice < ruleBeanList.get(i).getRang()) {
                        continue;
                    }
                    // 满减：如果当前满减的金额大于上一个，修改为当前金额
                    if (1 == ruleBeanList.get(i).getGameType() && ruleBeanList.get(i).getAward() > jianPrice) {
                        jianRang = ruleBeanList.get(i).getRang();
                        jianStr = getResources().getString(com.eltalin.common.R.string.Enjoy_the_concession_reduce) + ruleBeanList.get(i).getAward() + getResources().getString(com.eltalin.common.R.string.yuan);
                        jianPrice = ruleBeanList.get(i).getAward();
                        gameId = ruleBeanList.get(i).gethId() + "";// 活动id
                        gameRuleId = ruleBeanList.get(i).getgId() + "";// 规则id
                    }

                    // 满赠
                    if (2 == ruleBeanList.get(i).getGameType() && ruleBeanList.get(i).getRang() >= jianRang) {
                        zengStr = getResources().getString(com.eltalin.common.R.string.Enjoy_the_concession_gift) + ruleBeanList.get(i).getSname();
                        zengId = ruleBeanList.get(i).gethId() + "";// 活动id
                        zengxID = ruleBeanList.get(i).getgId() + "";// 商品规则id
                    }

                    // First-order reductions compete with ordinary ones on the same jianPrice, so
                    // the larger award wins either way.
                    if (hasOrder == 0) {
                        // 首单立减
                        if (3 == ruleBeanList.get(i).getGameType() && ruleBeanList.get(i).getAward() > jianPrice) {
                            jianRang = ruleBeanList.get(i).getRang();
                            jianStr = getResources().getString(com.eltalin.common.R.string.Enjoy_the_concession_reduce_first) + ruleBeanList.get(i).getAward() + getResources().getString(com.eltalin.common.R.string.yuan); // 规则
                            jianPrice = ruleBeanList.get(i).getAward(); // 优惠金额
                            gameId = ruleBeanList.get(i).gethId() + ""; // 活动id
                            gameRuleId = ruleBeanList.get(i).getgId() + ""; // 活动规则id
                        }

                        // 首单赠送
                        if (4 == ruleBeanList.get(i).getGameType() && ruleBeanList.get(i).getRang() >= jianRang) {
                            zengStr = getResources().getString(com.eltalin.common.R.string.Enjoy_the_concession_gift_first) + ruleBeanList.get(i).getSname();
                            zengId = ruleBeanList.get(i).gethId() + "";// 活动id
                            zengxID = ruleBeanList.get(i).getgId() + "";// 商品规则id
                        }
                    }
                }
            }

            // These labels are provisional: calAndShowPrice at the end rewrites tv_total and
            // tv_discount from the fields.
            if (TextUtils.isEmpty(jianStr) && TextUtils.isEmpty(zengStr)) {
                ll_huodong.setVisibility(View.GONE);
                tv_total.setText(sysCommon.getMoneyFlag(this) + this.totalprice + "");
                tv_discount.setText(sysCommon.getMoneyFlag(this) + "0.0");
            } else {
                ll_huodong.setVisibility(View.VISIBLE);
                tv_huodong.setText(jianStr + " " + zengStr);
                tv_total.setText(sysCommon.getMoneyFlag(this) + DoubleUtil.sub(this.totalprice, this.jianPrice) + "");
                tv_discount.setText(sysCommon.getMoneyFlag(this) + this.jianPrice + "");
            }
        } else {
            tv_discount.setText(sysCommon.getMoneyFlag(this) + "0.0");
            tv_total.setText(sysCommon.getMoneyFlag(this) + this.totalprice + "");
        }

        // 判断包装费是否为0
        if (packetPrice != null && packetPrice > 0) {
            double total = 0.0;
            // 如果当前金额有显示货币符号才去取这部分金额
            if (!TextUtils.isEmpty(tv_total.getText().toString().trim()) && tv_total.getText().toString().trim().contains(sysCommon.getMoneyFlag(this))) {
                String total_placeholdNum = tv_total.getText().toString().trim();
                total_placeholdNum = total_placeholdNum.replace(sysCommon.getMoneyFlag(this), "");
                total = JYMathDoubleUtils.str2Double(total_placeholdNum);
            }
            tv_total.setText(sysCommon.getMoneyFlag(this) + DoubleUtil.sum(total, packetPrice));// 加上包装费后的总金额
        }

        calAndShowPrice();// 重新计算价格
    }

    /**
     * Splits on runs of non-digits and compares each piece with the decimal text of agentId.
     * "12,34;5" gives 12, 34 and 5, so agentId 34 matches; a leading separator yields an empty
     * first piece, which never matches.
     */
    private boolean containsAgentId(String agentIds) {
        for (String idStr : agentIds.split("\\D+")) {
            if (idStr.equals("" + agentId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 计算商品总价、重量、包装费，并拆分超出限购数量的特价商品
     */
    private void initGoodsInfo_v2() {
        // 重置
        totalWeight = 0.0;
        // Rebuilds showGoodsList from a copy while filling goodsList, totalprice, totalWeight,
        // packing and shopIdList, the last once per row. A limit of 0 prices the whole quantity at
        // the original price; a positive limit below the quantity splits the row. With 5 items,
        // limit 2, price 8 and original 10, the copy holds 2 × 8 and the rest 3 × 10, totalling
        // 46, or (2 + 3) × 10 = 50 under model "2".
        if (ValidateUtil.isAbsList(showGoodsList)) {
            List<ShopCarBean> oldShopCarList = new ArrayList<>(showGoodsList);
            showGoodsList.clear();
            double temp_packetPrice = 0.0;
            for (int i = 0; i < oldShopCarList.size(); i++) {
                ShopCarBean item = oldShopCarList.get(i);
                if (item != null) {
                    // 获取shopId list
                    shopIdList.add(shopId + "");
                    sid = item.getSchoolId();
                    if (item.getLat() != null && item.getLat() > 0) {
                        shoplat = item.getLat() + "";
                    }
                    if (item.getLng() != null && item.getLng() > 0) {
                        shoplng = item.getLng() + "";
                    }
                    if (item.getGoodsPacketPrice() != null) {
                        Double sdi = DoubleUtil.mul(item.getNumber(), item.getGoodsPacketPrice());
                        if (sdi != null) {
                            packetPrice = DoubleUtil.sum(packetPrice, sdi);
                        }
                    }
                    // Only the last non-null shop-level packet price is kept, and it is added once
                    // after the loop.
                    if (item.getPacketPrice() != null) {
                        temp_packetPrice = item.getPacketPrice();
                    }

                    double goodsTotalMoney = 0;
                    GoodsInfoBean bean;

                    // Model "2" records the original price in the order line; other models record
                    // the current price.
                    if (!TextUtils.isEmpty(awardAndSaleModel) && awardAndSaleModel.equals("2")) {
                        bean = new GoodsInfoBean(shopId, oldShopCarList.get(i).getGoodsId(),
                                oldShopCarList.get(i).getSpecsId(), oldShopCarList.get(i).goodsAttrVals,
                                oldShopCarList.get(i).getOriginalPrice(),
                                oldShopCarList.get(i).getNumber(), 0.0);
                    } else {
                        bean = new GoodsInfoBean(shopId, oldShopCarList.get(i).getGoodsId(),
                                oldShopCarList.get(i).getSpecsId(), oldShopCarList.get(i).goodsAttrVals,
                                oldShopCarList.get(i).getPrice(),
                                oldShopCarList.get(i).getNumber(), 0.0);
                    }
                    // 累加重量
                    double weight = 0.0;
                    if (!TextUtils.isEmpty(item.getWeight())) {
                        weight = DoubleUtil.mul(item.getNumber(),
                                JYMathDoubleUtils.str2Double(item.getWeight()));
                    }
                    totalWeight = DoubleUtil.sum(totalWeight, weight);

                    boolean isLimitCount = false;
                    // 活动商品数小于等于总数
                    if (item.getLimitCount() != null && -1 != item.getLimitCount()) {
                        // A null or -1 limit means no purchase limit, and the row is priced
                        // normally further down.
                        if (item.getLimitCount() == 0) {
                            // 直接赋原价
                            bean.setGoodsPrice(item.getOriginalPrice());
                            goodsTotalMoney = DoubleUtil.mul(oldShopCarList.get(i).getNumber(),
                                    oldShopCarList.get(i).getOriginalPrice());
                            isLimitCount = true;
                        } else if (item.getLimitCount() > 0
                                && oldShopCarList.get(i).getNumber() > item.getLimitCount()) {
                            GoodsInfoBean bean2 = new GoodsInfoBean();
                            try {
                                // A failed copy skips the rest of this row through continue, so
                                // the row adds nothing to the totals or lists after that point.
                                ObjectUtils.copyPropertiesExclude(bean, bean2);
                            } catch (Exception e) {
                                e.printStackTrace();
                                continue;
                            }
                            // 特价商品数量
                            bean2.setTotalCount(item.getLimitCount());
                            // 特价的金额
                            bean2.setGoodsPrice(oldShopCarList.get(i).getPrice());
                            // 原始商品数量
                            bean.setTotalCount(oldShopCarList.get(i).getNumber() - item.getLimitCount());
                            // 原始的金额
                            bean.setGoodsPrice(oldShopCarList.get(i).getOriginalPrice());
                            // 添加特价商品
                            goodsList.add(bean2);

                            ShopCarBean shopcar_bean2 = new ShopCarBean();
                            try {
                                ObjectUtils.copyPropertiesExclude(item, shopcar_bean2);
                            } catch (Exception e) {
                                e.printStackTrace();
                                continue;
                            }
                            shopcar_bean2.setNumber(item.getLimitCount());
                            shopcar_bean2.setPrice(oldShopCarList.get(i).getPrice());
                            // The original row becomes the full-price remainder and is marked as
                            // not discounted, while the copy keeps the special price.
                            item.setNumber(oldShopCarList.get(i).getNumber() - item.getLimitCount());
                            item.setPrice(oldShopCarList.get(i).getOriginalPrice());
                            item.setIsZhekou(0);
                            // The special-price copy goes into the list before the remainder,
                            // which is added at the end of the loop body.
                            showGoodsList.add(shopcar_bean2);

                            if (!TextUtils.isEmpty(awardAndSaleModel)
                                    && awardAndSaleModel.equals("2")) {
                                goodsTotalMoney = DoubleUtil.mul(shopcar_bean2.getNumber() + item.getNumber()
                                        , item.getPrice());
                            } else {
                                goodsTotalMoney = DoubleUtil.sum(DoubleUtil.mul(shopcar_bean2.getNumber()
                                        , shopcar_bean2.getPrice()), DoubleUtil.mul(item.getNumber()
                                        , item.getPrice()));
                            }

                            isLimitCount = true;
                        }
                    }
                    if (!isLimitCount) {
                        if (!TextUtils.isEmpty(awardAndSaleModel)
                                && awardAndSaleModel.equals("2")) {
                            goodsTotalMoney = DoubleUtil.mul(oldShopCarList.get(i).getNumber()
                                    , oldShopCarList.get(i).getOriginalPrice());
                        } else {
                            goodsTotalMoney = DoubleUtil.mul(oldShopCarList.get(i).getNumber()
                                    , oldShopCarList.get(i).getPrice());
                            // 累计折扣
                            if (oldShopCarList.get(i).getOriginalPrice() > oldShopCarList.get(i).getPrice()) {
                                // Example: original 10, price 8 and quantity 3 add 6 to
                                // zheKouPrice.
                                if (oldShopCarList.get(i).getNumber() > 1) {
                                    zheKouPrice += JYMathDoubleUtils.mul(JYMathDoubleUtils.sub(oldShopCarList.get(i).getOriginalPrice(), oldShopCarList.get(i).getPrice()), Double.valueOf(oldShopCarList.get(i).getNumber()));
                                } else {
                                    zheKouPrice += JYMathDoubleUtils.sub(oldShopCarList.get(i).getOriginalPrice(), oldShopCarList.get(i).getPrice());
                                }
                            }
                        }
                    }
                    // 累加价格总价
                    totalprice = DoubleUtil.sum(totalprice, goodsTotalMoney);
                    // 赋值
                    showGoodsList.add(item);

                    goodsList.add(bean);

                }

            }
            toprice = totalprice;
            // 根据折后价是否满足要求，免运费
            if (freeYunFei != null && totalprice >= freeYunFei && freeYunFei > 0) {
                // Example: with the threshold reached, a fee of 5 and a waiver of 3 give 5 − 3,
                // while a fee of 2 with a waiver of 3 gives "0".
                if (freeYunFeiMoney != null && freeYunFeiMoney == -1) {// 包邮
                    yunfei = "0";
                } else if (freeYunFeiMoney != null && freeYunFeiMoney > 0) {
                    yunfei = JYMathDoubleUtils.str2Double(yunfei) >= freeYunFeiMoney ? DoubleUtil.sub(JYMathDoubleUtils.str2Double(yunfei), freeYunFeiMoney) + "" : "0";
                }
            }

            packetPrice = DoubleUtil.sum(packetPrice, temp_packetPrice);
            // 获取配送费
            String hasTimeDeliveryPrice = SharePreferenceMethodUtils.getHasTimeDeliveryPrice();
            // With time-based pricing on, the range check runs again now that toprice is above 0,
            // because getTimeDeliveryPrice returned early on earlier calls.
            if (ValidateUtil.isNotNull(hasTimeDeliveryPrice) && hasTimeDeliveryPrice.equals("1")) {
                isOverRange(lat, lng);
            }
            // getYunFei ends in calAndShowPrice when weight pricing is off and otherwise waits for
            // the server.
            getYunFei();
        }
    }

    /**
     * 购物车加入总价
     */
    private void initGoodsInfo() {
        // 重置
        totalWeight = 0.0;
        // Totals the rows as they are, with no limit split and no discount sum; unlike
        // initGoodsInfo_v2, each order line carries its row total, and toprice follows totalprice
        // after every row.
        if (showGoodsList != null && showGoodsList.size() > 0) {
            double temp_packetPrice = 0.0;
            for (int i = 0; i < showGoodsList.size(); i++) {
                ShopCarBean item = showGoodsList.get(i);
                if (item != null) {
                    // 获取shopId list
                    shopIdList.add(shopId + "");
                    sid = item.getSchoolId();
                    if (item.getLat() != null && item.getLat() > 0) {
                        shoplat = item.getLat() + "";
                    }
                    if (item.getLng() != null && item.getLng() > 0) {
                        shoplng = item.getLng() + "";
                    }
                    if (item.getGoodsPacketPrice() != null) {
                        Double sdi = DoubleUtil.mul(item.getNumber(), item.getGoodsPacketPrice());
                        if (sdi != null) {
                            packetPrice = DoubleUtil.sum(packetPrice, sdi);
                        }
                    }
                    if (item.getPacketPrice() != null) {
                        temp_packetPrice = item.getPacketPrice();
                    }
                    double goodsTotalMoney = 0;
                    GoodsInfoBean bean;
                    // Same model rule as above: "2" uses the original price for both the row total
                    // and the order line.
                    if (!TextUtils.isEmpty(awardAndSaleModel) && awardAndSaleModel.equals("2")) {
                        goodsTotalMoney = DoubleUtil.mul(showGoodsList.get(i).getNumber(), showGoodsList.get(i).getOriginalPrice());
                        bean = new GoodsInfoBean(shopId, showGoodsList.get(i).getGoodsId(), showGoodsList.get(i).getSpecsId()
                                , showGoodsList.get(i).goodsAttrVals, showGoodsList.get(i).getOriginalPrice()
                                , showGoodsList.get(i).getNumber(), goodsTotalMoney);
                    } else {
                        goodsTotalMoney = DoubleUtil.mul(showGoodsList.get(i).getNumber(), showGoodsList.get(i).getPrice());
                        bean = new GoodsInfoBean(shopId, showGoodsList.get(i).getGoodsId(), showGoodsList.get(i).getSpecsId()
                                , showGoodsList.get(i).goodsAttrVals, showGoodsList.get(i).getPrice()
                                , showGoodsList.get(i).getNumber(), goodsTotalMoney);
                    }
                    // 累加价格总价
                    totalprice = DoubleUtil.sum(totalprice, goodsTotalMoney);
                    // 累加重量
                    double weight = 0.0;
                    if (!TextUtils.isEmpty(item.getWeight())) {
                        weight = DoubleUtil.mul(item.getNumber(), JYMathDoubleUtils.str2Double(item.getWeight()));
                    }
                    totalWeight = DoubleUtil.sum(totalWeight, weight);
                    toprice = totalprice;
                    goodsList.add(bean);
                }

            }

            // 根据折后价是否满足要求，免运费
            if (freeYunFei != null && totalprice >= freeYunFei && freeYunFei > 0) {
                if (freeYunFeiMoney != null && freeYunFeiMoney == -1) {// 包邮
                    yunfei = "0";
                } else if (freeYunFeiMoney != null && freeYunFeiMoney > 0) {
                    yunfei = JYMathDoubleUtils.str2Double(yunfei) >= freeYunFeiMoney ? DoubleUtil.sub(JYMathDoubleUtils.str2Double(yunfei), freeYunFeiMoney) + "" : "0";
                }
            }
            // The shop-level packet price of the last row that had one is added once.
            packetPrice = DoubleUtil.sum(packetPrice, temp_packetPrice);
            getYunFei();
        }
    }

    /**
     * 如果当前为多店铺支持多规格商品
     */
    private void initGoodsInfoV2() {
        // 重置
        totalWeight = 0.0;
        // Multi-shop totals. Shop ids are collected without repeats, and the per-row order lines
        // are replaced after the loop by one bean per shop.
        if (showGoodsList != null && showGoodsList.size() > 0) {
            shopIdList.clear();
            Map<Long, List<GoodsInfoBean.GoodsBean>> tempgoodsMap = new HashMap<>();
            double temp_packetPrice = 0.0;
            for (int i = 0; i < showGoodsList.size(); i++) {
                ShopCarBean item = showGoodsList.get(i);
                if (item != null) {
                    // 获取shopId list
                    if (shopIdList.size() > 0) {
                        if (!shopIdList.contains(item.getShopId() + "")) {
                            shopIdList.add(item.getShopId() + "");
                        }
                    } else {
                        shopIdList.add(item.getShopId() + "");
                    }
                    sid = item.getSchoolId();
                    if (item.getLat() != null && item.getLat() > 0) {
                        shoplat = item.getLat() + "";
                    }
                    if (item.getLng() != null && item.getLng() > 0) {
                        shoplng = item.getLng() + "";
                    }
                    if (item.getGoodsPacketPrice() != null) {
                        Double sdi = DoubleUtil.mul(item.getNumber(), item.getGoodsPacketPrice());
                        if (sdi != null) {
                            packetPrice = DoubleUtil.sum(packetPrice, sdi);
                        }
                    }
                    if (item.getPacketPrice() != null) {
                        // In multi-shop mode the shop packet price of every row is added, so a
                        // shop with three rows contributes its price three times.
                        if (isMoreShop) {
                            // 将所有店铺的包装费都累加
                            temp_packetPrice = DoubleUtil.sum(temp_packetPrice, item.getPacketPrice());
                        } else {
                            temp_packetPrice = item.getPacketPrice();
                        }
                    }
                    double goodsTotalMoney = 0;
                    GoodsInfoBean bean;
                    if (!TextUtils.isEmpty(awardAndSaleModel) && awardAndSaleModel.equals("2")) {
                        goodsTotalMoney = DoubleUtil.mul(showGoodsList.get(i).getNumber(), showGoodsList.get(i).getOriginalPrice());
                        bean = new GoodsInfoBean(shopId, showGoodsList.get(i).getGoodsId(), showGoodsList.get(i).getSpecsId()
                                , showGoodsList.get(i).goodsAttrVals, showGoodsList.get(i).getOriginalPrice()
                                , showGoodsList.get(i).getNumber(), goodsTotalMoney);
                    } else {
                        goodsTotalMoney = DoubleUtil.mul(showGoodsList.get(i).getNumber(), showGoodsList.get(i).getPrice());
                        bean = new GoodsInfoBean(shopId, showGoodsList.get(i).getGoodsId(), showGoodsList.get(i).getSpecsId()
                                , showGoodsList.get(i).goodsAttrVals, showGoodsList.get(i).getPrice()
                                , showGoodsList.get(i).getNumber(), goodsTotalMoney);
                    }
                    // 累加价格总价
                    totalprice = DoubleUtil.sum(totalprice, goodsTotalMoney);
                    // 累加重量
                    double weight = 0.0;
                    if (!TextUtils.isEmpty(item.getWeight())) {
                        weight = DoubleUtil.mul(item.getNumber(), Double.parseDouble(item.getWeight()));
                    }
                    totalWeight = DoubleUtil.sum(totalWeight, weight);
                    toprice = totalprice;
                    goodsList.add(bean);

                    List<GoodsInfoBean.GoodsBean> goodsTemp = new ArrayList<>();
                    goodsTemp.add(new GoodsInfoBean.GoodsBean(item.getGoodsId(), item.getSpecsId(), item.getNumber()));
                    if (tempgoodsMap.size() > 0) {
                        if (tempgoodsMap.containsKey(item.getShopId())) {
                            tempgoodsMap.get(item.getShopId()).addAll(goodsTemp);
                        } else {
                            tempgoodsMap.put(item.getShopId(), goodsTemp);
                        }
                    } else {
                        tempgoodsMap.put(item.getShopId(), goodsTemp);
                    }
                }

            }

            // goodsList is cleared, dropping the per-row beans added above, and refilled with one
            // bean per shop listing goods id, spec id and count; map order decides the shop order.
            if (tempgoodsMap.size() > 0) {
                // 每次调用先清空旧数据
                goodsList.clear();
                // 店铺id，goodslist
                for (Map.Entry<Long, List<GoodsInfoBean.GoodsBean>> entry : tempgoodsMap.entrySet()) {
                    GoodsInfoBean bean = new GoodsInfoBean();
                    bean.setShopId(entry.getKey());
                    bean.setGoods(entry.getValue());
                    goodsList.add(bean);
                }
            }

            // 根据折后价是否满足要求，免运费
            if (freeYunFei != null && totalprice >= freeYunFei) {
                // Unlike the other two builders, this check has no freeYunFei > 0 condition, so a
                // threshold of 0 also qualifies.
                if (freeYunFeiMoney != null && freeYunFeiMoney == -1) {// 包邮
                    yunfei = "0";
                } else if (freeYunFeiMoney != null && freeYunFeiMoney > 0) {
                    yunfei = Double.parseDouble(yunfei) >= freeYunFeiMoney ? DoubleUtil.sub(Double.parseDouble(yunfei), freeYunFeiMoney) + "" : "0";
                }
            }
            packetPrice = DoubleUtil.sum(packetPrice, temp_packetPrice);
            getYunFei();
        }
    }

    /**
     * 适配数据库多规格选择
     */
    private void initDBShopSpecs() {
        // 获取商品字段值
        List<ShopCarBean> dbShopSpecsList = SysDBUtils.getInstance().getDBShopSpecsList(shopId, "username", 0);
        // Stored spec selections for this shop become spec-type rows for the pickup list, and time
        // takes the stored pickup time of the last non-null row.
        if (dbShopSpecsList != null && dbShopSpecsList.size() > 0) {
            for (int i = 0; i < dbShopSpecsList.size(); i++) {
                if (dbShopSpecsList.get(i) != null) {
                    ShopSpecsTypeBean.DataBean bean = new ShopSpecsTypeBean.DataBean();
                    bean.setName(dbShopSpecsList.get(i).getGoodsName());
                    bean.setSelSpecs(dbShopSpecsList.get(i).getSelSpecs());
                    bean.setSelSpecsIds(dbShopSpecsList.get(i).getSelSpecsIds());
                    bean.setId(dbShopSpecsList.get(i).getCategoryId());

                    shopSpecsTypeList.add(bean);
                    time = dbShopSpecsList.get(i).getZiQuTime() + "";
                }
            }

            shopSpecsTypeAdapter = new OrderSureShopSpecsTypeAdapter(this, shopSpecsTypeList);
            lv_shop_spces.setAdapter(shopSpecsTypeAdapter);
            // When at least one row was built, the time row becomes unclickable and shows the
            // stored time; if every stored entry was null, it stays clickable.
            if (shopSpecsTypeList.size() > 0) {
                ll_time.setClickable(false);// 不可点击
                tv_time.setClickable(false);
                tv_time.setText(DateTimeUtils.timeStamp2Date(Long.parseLong(time)));
                ll_time.setVisibility(View.VISIBLE);
            } else {
                ll_time.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * @param lat1 收货地址纬度
     * @param lng1 收货地址经度
     */
    private void isOverRange(String lat1, String lng1) {
        // 判断当前商户经纬度是否为空,默认为0
        if (TextUtils.isEmpty(shoplng) || TextUtils.isEmpty(shoplat) || "0.0".equalsIgnoreCase(shoplat) || "0.0".equalsIgnoreCase(shoplng)
                || TextUtils.isEmpty(lat1) || TextUtils.isEmpty(lng1) || "0.0".equalsIgnoreCase(lat1) || "0.0".equalsIgnoreCase(lng1)) {
            // Nothing is recalculated when either point is missing or "0.0", so the fee and the
            // range flag keep their last values until both coordinates exist.
            return;
        }
        // 计算两个点的直线距离
        NaviLatLng from = new NaviLatLng(JYMathDoubleUtils.str2Double(lat1), JYMathDoubleUtils.str2Double(lng1));
        // The straight-line distance, in kilometres since ridingDistance multiplies it by 1000 for
        // metres, is always computed first; a ride route, when enabled, replaces it
        // asynchronously.
        NaviLatLng to = new NaviLatLng(JYMathDoubleUtils.str2Double(shoplat), JYMathDoubleUtils.str2Double(shoplng));
        startLatLng = from;
        endLatLng = to;
        double distanceOld = DistributionUtils.getDistance(from, to);
        distanceOld = DoubleUtil.changeDouble1(distanceOld);
        ridingDistance = distanceOld * 1000;

        // 判断是否需要调用骑行距离
        if (1 - SharePreferenceMethodUtils.getIsRedingDistance() == 0 && SysSettingUtils.isOverVersion(this, SYS_API_VERSION_CODE.IS_CANUSE_RIDINGDISTANCE)) {
            // The route is searched only when the stored switch is 1 and the version check passes;
            // it runs from the shop to the address, the reverse of the straight-line pair.
            LatLonPoint startPoint = new LatLonPoint(JYMathDoubleUtils.str2Double(shoplat), JYMathDoubleUtils.str2Double(shoplng));
            LatLonPoint endPoint = new LatLonPoint(JYMathDoubleUtils.str2Double(lat1),JYMathDoubleUtils.str2Double(lng1));
            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
            RouteSearch.RideRouteQuery mRideQuery = new RouteSearch.RideRouteQuery(fromAndTo);
            try {
                // If the search object cannot be built, the straight-line distance is used at
                // once.
                mRouteSearch = new RouteSearch(this);
            } catch (Exception e) {
                e.printStackTrace();
                getDeliveryFee(distanceOld);
                return;
            }

            mRouteSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {

                @Override
                public void onRideRouteSearched(RideRouteResult arg0, int arg1) {
                    // The first path's distance in metres is divided by 1000 for kilometres; a
                    // status other than 1000, no paths or a null result all fall back to the
                    // straight line between the saved endpoints.
                    if (arg0 != null) {
                        LogUtils.eTag("高德骑行距离计算RideRouteResult",arg0.toString());
                        double distance;
                        if (arg1 == 1000) {
                            if (arg0.getPaths() != null && arg0.getPaths().size() > 0) {
                                distance = JYMathDoubleUtils.div(JYMathDoubleUtils.str2Double("" + arg0.getPaths().get(0).getDistance()), 1000.0);
                                distance = DoubleUtil.changeDouble1(distance);
                                ridingDistance = distance * 1000;
                            } else {
                                double distanceOld = DistributionUtils.getDistance(startLatLng, endLatLng);
                                distance = DoubleUtil.changeDouble1(distanceOld);
                                ridingDistance = distance * 1000;
                            }
                        } else {
                            double distanceOld = DistributionUtils.getDistance(startLatLng, endLatLng);
                            distance = DoubleUtil.changeDouble1(distanceOld);
                            ridingDistance = distance * 1000;
                        }

                        // Only ridingDistance is reset for a negative value; the distance handed
                        // to getDeliveryFee stays as computed.
                        if (ridingDistance < 0) {
                            double distanceOld = DistributionUtils.getDistance(startLatLng, endLatLng);
                            ridingDistance = DoubleUtil.changeDouble1(distanceOld) * 1000;
                        }
                        getDeliveryFee(distance);
                    } else {
                        double distanceOld = DistributionUtils.getDistance(startLatLng, endLatLng);
                        double distance = DoubleUtil.changeDouble1(distanceOld);
                        ridingDistance = distance * 1000;
                        getDeliveryFee(distance);
                    }
                }

                @Override
                public void onBusRouteSearched(BusRouteResult arg0, int arg1) {
                    // Only ride queries are issued, so the other callbacks just log.
                    LogUtils.eTag("高德骑行距离计算onBusRouteSearched",arg0.toString());
                }

                @Override
                public void onDriveRouteSearched(DriveRouteResult arg0, int arg1) {
                    LogUtils.eTag("高德骑行距离计算onDriveRouteSearched",arg0.toString());
                }

                @Override
                public void onWalkRouteSearched(WalkRouteResult arg0, int arg1) {
                    LogUtils.eTag("高德骑行距离计算onWalkRouteSearched",arg0.toString());
                }
            });
            // The fee is recalculated later in the callback; until then yunfei keeps its previous
            // value.
            mRouteSearch.calculateRideRouteAsyn(mRideQuery);
        } else {
            getDeliveryFee(DoubleUtil.changeDouble1(DistributionUtils.getDistance(startLatLng, endLatLng)));
        }
    }

    /**
     * @param distanceNew 距离单位千米
     */
    private void getDeliveryFee(double distanceNew) {
        // 按距离计算配送时间
        if (ValidateUtil.isNotNull(hasDeliveryTimeByDistance) && hasDeliveryTimeByDistance.equals("1") && !isAlreadyGetAgentInfo) {
            // Distance-based timing asks the agent for a time only until a response succeeds.
            getAgentInfo(distanceNew);
        }
        // 最大配送距离
        String maxDeliveryDistance = "" + SharePreferenceMethodUtils.getDeliveryRange();

        // Example: a stored range of 5 with 5.3 km marks the order out of range, shows
        // tv_nopeisong and blocks delivery submission; exactly 5 stays in range.
        if (distanceNew > Integer.valueOf(maxDeliveryDistance)) {
            tv_nopeisong.setVisibility(View.VISIBLE);
            isOverRange = true;
        } else {
            tv_nopeisong.setVisibility(View.GONE);
            isOverRange = false;
        }
        // 开启时间段收费则访问时间段配送费的接口，否则本地计算
        String hasTimeDeliveryPrice = SharePreferenceMethodUtils.getHasTimeDeliveryPrice();
        if (ValidateUtil.isNotNull(hasTimeDeliveryPrice) && hasTimeDeliveryPrice.equals("1")) {
            // With time-based pricing the server decides the fee and the local formula is the
            // fallback on any failure.
            getTimeDeliveryPrice(distanceNew);
        } else {
            getPsMoneyLocat(distanceNew);
        }
    }

    /**
     * 本地计算配送费
     *
     */
    private void getPsMoneyLocat(double distanceNew) {
        // 跑腿距离费率
        if (sharePreferenceUtils.getInt("runningDistanceRate", 0) > 0) {
            // The distance is scaled by the running rate as a percent, so a rate of 120 turns 4.0
            // km into 4.8 km. The test reads "runningDistanceRate" through sharePreferenceUtils
            // while the factor comes from SharePreferenceMethodUtils.
            distanceNew = DoubleUtil
                    .changeDouble1(DoubleUtil.mul((DoubleUtil
                            .mul(SharePreferenceMethodUtils.getRunningDistanceRate(), 0.01)), distanceNew));
        }
        // 配送费模式判断 如果当前模式为按公里计算
        if (shopDeliveryPriceType != null && 2 - shopDeliveryPriceType == 0) {
            // Model 2 charges the first-range price, then mEx for each started kilometre beyond
            // mM. With 5, 3 km, 2 and 4.2 km, ceil(1.2) = 2 gives 5 + 2 × 2 = 9; within 3 km the
            // raw stored price text is used.
            String mPrice = sharePreferenceUtils.getString("shopDeliveryPriceValue", "0");// 首公里价格
            String mMeter = sharePreferenceUtils.getString("shopDeliveryPriceRange", "0");// 首公里公里数
            String mExc = sharePreferenceUtils.getString("shopDeliveryPricePre", "0");// 后每公里价格
            Double mP = JYMathDoubleUtils.str2Double(mPrice);
            Double mM = JYMathDoubleUtils.str2Double(mMeter);
            Double mEx = JYMathDoubleUtils.str2Double(mExc);
            if (distanceNew > mM) {
                Double distance = Math.ceil(JYMathDoubleUtils.sub(distanceNew, mM));
                double c = JYMathDoubleUtils.add(mP, JYMathDoubleUtils.mul(distance, mEx));
                yunfei = JYMathDoubleUtils.round(c, 1) + "";
            } else {
                yunfei = mPrice;
            }
            if (freeYunFei != null && totalprice >= freeYunFei && freeYunFei > 0) {
                if (freeYunFeiMoney != null && freeYunFeiMoney == -1) {// 包邮
                    yunfei = "0";
                } else if (freeYunFeiMoney != null && freeYunFeiMoney > 0) {
                    yunfei = JYMathDoubleUtils.str2Double(yunfei) >= freeYunFeiMoney ? DoubleUtil.sub(JYMathDoubleUtils.str2Double(yunfei), freeYunFeiMoney) + "" : "0";
                }
            }
        } else if (shopDeliveryPriceType != null && 3 - shopDeliveryPriceType == 0) {
            // 固定区域配送费
            if (distanceNew > withinDistance) {
                // Model 3 uses the same started-kilometre rule with fields that matchPsTime may
                // have overridden: fixedCost 4, withinDistance 3, oneKmCost 1.5 and 5.5 km give
                // ceil(2.5) = 3 and 4 + 3 × 1.5 = 8.5.
                Double distance = Math.ceil(JYMathDoubleUtils.sub(distanceNew, withinDistance));
                yunfei = JYMathDoubleUtils.add(fixedCost, JYMathDoubleUtils.mul(distance, oneKmCost)) + "";
            } else {
                yunfei = fixedCost + "";// 范围内取固定配送费
            }
            // 如果已经满足免邮要求，则运费为0
            if (freeYunFei != null && totalprice >= freeYunFei && freeYunFei > 0) {
                if (freeYunFeiMoney != null && freeYunFeiMoney == -1) {// 包邮
                    yunfei = "0";
                } else if (freeYunFeiMoney != null && freeYunFeiMoney > 0) {
                    yunfei = JYMathDoubleUtils.str2Double(yunfei) >= freeYunFeiMoney ? DoubleUtil.sub(JYMathDoubleUtils.str2Double(yunfei), freeYunFeiMoney) + "" : "0";
                }
            }
        }
        // Runs for every model, so other models recalculate with yunfei unchanged.
        calAndShowPrice();
    }

    /**
     * 分时段计算配送费
     * @param distance 距离单位千米
     */
    private void getTimeDeliveryPrice(final double distance) {
        // Returns while toprice is 0 or less, which holds before the cart totals exist;
        // initGoodsInfo_v2 repeats the range check afterwards. The request sends mode, chosen
        // time, item count, subtotal plus packing, weight and distance.
        if (toprice <= 0)
            return;
        setZiQuTime();
        // 重新请求运费
        ApiOrderActions.getTimeDeliveryPrice(shopId + "", deliveryId, isZiQu, ziQuTime, totalGoodsNum + ""
                , (toprice + packetPrice) + "", totalWeight + "", distance + "", new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        LogUtils.eTag("配送费", arg0.result);
                        TimeDeliveryPriceBean e = new Gson().fromJson(arg0.result, TimeDeliveryPriceBean.class);
                        // A usable price replaces yunfei; otherwise the local formula runs with
                        // the same distance.
                        if (e.getStatus() != null && e.getStatus() - 1 == 0 && e.getInfo() != null && e.getInfo().getDeliveryPrice() != null) {
                            yunfei = e.getInfo().getDeliveryPrice() + "";
                            calAndShowPrice();
                        } else {
                            getPsMoneyLocat(distance);
                        }
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        getPsMoneyLocat(distance);
                        LogUtils.eTag("配送费失败", arg1);
                    }
                });
    }

    /**
     * 获取站点返回的超时时间
     */
    private void getAgentInfo(final double distance) {
        // Updates postmanOverTime and then calls setBespokeTime on every outcome, failure
        // included. The agent's general time must be positive before any returned value is used,
        // even in distance mode.
        ApiOrderActions.getOrderOverTimeInfo(agentId + "", shopId + "", distance + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                if (arg0.result != null) {
                    CityAgentBean cityAgentBean = new Gson().fromJson(arg0.result, CityAgentBean.class);
                    if (cityAgentBean != null && 1 == cityAgentBean.getStatus()) {
                        if (cityAgentBean.getInfo().getPostmanOverTime() != null && cityAgentBean.getInfo().getPostmanOverTime() > 0) {
                            if (ValidateUtil.isNotNull(hasDeliveryTimeByDistance) && hasDeliveryTimeByDistance.equals("1")) {
                                // 固定配送时间 + 超出范围后每公里增加的时间
                                Integer postmanOverTimeTemp = cityAgentBean.getInfo().getFixedOrderPsTime();
                                // Distance mode starts from the fixed time when given and adds
                                // outOneKmTime per started kilometre beyond the range. With 30, 3
                                // km, 5 and 5.3 km, ceil(2.3) = 3 gives 30 + 15 = 45 minutes.
                                if (postmanOverTimeTemp != null) {
                                    postmanOverTime = postmanOverTimeTemp;
                                }
                                // 获取距离超时配置
                                Double withPsKmInRangTemp = cityAgentBean.getInfo().getWithPsKmInRang();
                                Integer outOneKmTimeTemp = cityAgentBean.getInfo().getOutOneKmTime();
                                // 如果接口没有返回配送距离，则不生效，如果当前配送距离大于范围，则生效
                                if (withPsKmInRangTemp != null && outOneKmTimeTemp != null && distance > withPsKmInRangTemp) {
                                    int overDistance = (int) Math.ceil(distance - withPsKmInRangTemp);
                                    postmanOverTime += overDistance * outOneKmTimeTemp;
                                }
                            } else {
                                postmanOverTime = cityAgentBean.getInfo().getPostmanOverTime();
                            }
                        }
                    }
                }
                // Any successful response sets the flag, even one with a non-1 status.
                isAlreadyGetAgentInfo = true;
                setBespokeTime();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                setBespokeTime();
            }
        });

    }

    /**
     * 将选择的自取时间转换成时间戳
     */
    private void setZiQuTime() {
        // An empty tv_time leaves ziQuTime at its previous value.
        if (!TextUtils.isEmpty((tv_time.getText() + "")))
            ziQuTime = DateTimeUtils.date2TimeStamp(tv_time.getText() + ""); // 自取时间
    }

    /**
     * 提交订单
     */
    public void submitOrder(String orderContent, String shopSpecsTypeJson) {

        // 使用红包时判断收货人是否为自己
        boolean is_removeRedpackPhoneCheck = sysCommon.isRemoveRedpackPhoneCheck();
        // Same phone rule as the red packet row, applied only when a packet is chosen.
        if (!is_removeRedpackPhoneCheck && ValidateUtil.isNotNull(red_envelopes_id)) {
            if (ValidateUtil.isNull(tv_phone.getText().toString()) || !tv_phone.getText().toString().equals(SharePreferenceMethodUtils.getShareUserName())) {
                ToastUtil.showToast(this, getResources().getString(R.string.cannot_redpacket));
                return;
            }
        }

        if (TextUtils.isEmpty(orderContent)) {
            return;
        }
        setZiQuTime();
        String name = "";
        String phone = "";
        // 当选择自取时,必须有联系人和联系电话,而且收货地址必须清空
        if ("1".equals(isZiQu) || "2".equals(isZiQu)) {
            // Pickup and dine-in send the typed contact and no address; delivery sends empty name
            // and phone alongside deliveryId.
            name = tv_name.getText() + "";
            phone = tv_phone.getText() + "";
            deliveryId = "";
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone)) {
                ToastUtil.showToast(this, "请先完善信息");
                return;
            }
        }

        List<GameInfoJsonBean> list = new ArrayList<GameInfoJsonBean>();
        GameInfoJsonBean gameBean = new GameInfoJsonBean();
        GameInfoJsonBean zenggameBean = new GameInfoJsonBean();
        boolean ishuodong = false;

        // 构造活动参数：满减活动id与规则id
        if (!TextUtils.isEmpty(gameId)) {
            gameBean.setGameId(Long.parseLong(gameId));
            ishuodong = true;
        }
        if (!TextUtils.isEmpty(gameRuleId)) {
            gameBean.setGameRuleId(Long.parseLong(gameRuleId));
        }

        // 满赠活动id与规则id
        if (!TextUtils.isEmpty(zengId)) {
            zenggameBean.setGameId(Long.parseLong(zengId));
            ishuodong = true;
        }
        if (!TextUtils.isEmpty(zengxID)) {
            zenggameBean.setGameRuleId(Long.parseLong(zengxID));
        }

        String gameInfoJson = "";

        // Each bean is added only with both ids, so a game id without its rule id can leave the
        // list as "[]".
        if (ishuodong) {
            if (gameBean.getGameId() != null && gameBean.getGameRuleId() != null) {
                list.add(gameBean);
            }

            if (zenggameBean.getGameId() != null && zenggameBean.getGameRuleId() != null) {
                list.add(zenggameBean);
            }

            gameInfoJson = new Gson().toJson(list);

        }
        // The shown total must be non-empty once the money flag is removed; its value is not sent,
        // because the server returns the amount to pay.
        String keyPrice = tv_total.getText().toString();
        if (ValidateUtil.isNotNull(keyPrice)) {
            keyPrice = keyPrice.trim();
        }
        if (ValidateUtil.isNull(keyPrice)) {
            ToastUtils.showShort(R.string.The_amount_does_not_meet_the_requirements);
            return;
        }
        if (keyPrice.contains(sysCommon.getMoneyFlag(OrderSureActivityV2.this))) {
            keyPrice = keyPrice.replace(sysCommon.getMoneyFlag(OrderSureActivityV2.this), "");
            if (ValidateUtil.isNull(keyPrice)) {
                ToastUtils.showShort(R.string.The_amount_does_not_meet_the_requirements);
                return;
            }
        }
        // 使用了几个积分
        String tempIntegul = "0";
        // Points are sent as canUseIntegral while the switch is on; points typed into et_integral
        // change only the displayed price.
        if (integralSwBtn.isChecked()) {
            tempIntegul = canUseIntegral + "";
        }

        sysCommon.showProgressDialog(this);
        ApiOrderActions.getOrderSubmit(tempIntegul, shopId + "", deliveryId, deliveryPrice, name, phone, orderContent, shopSpecsTypeJson
                , isZiQu, ziQuTime, tv_beizhu.getText().toString(), isUrgent, gameInfoJson, redpacketJson, packetPrice + "", ridingDistance + "", this
                , isMoreShop, new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        DebugUtils.print("提交订单 " + arg0.result.toString());
                        Gson gson = new Gson();
                        OrderBackBean e = gson.fromJson(arg0.result, OrderBackBean.class);
                        if (1 == e.getStatus()) {
                            // 成功后刷新购物车
                            EventBus.getDefault().post(new CommonEvent(CommonEventKey.CLEAN_SHOPCAR_H5, String.valueOf(shopId)));
                            // Payment uses the server's mustPayMoney, and 0.0 is passed when the
                            // total label lacks the money flag.
                            double keyPriceL = 0.0;
                            if (tv_total.getText().toString().contains(sysCommon.getMoneyFlag(OrderSureActivityV2.this))) {
                                keyPriceL = e.getInfo().getMustPayMoney().doubleValue();
                            }
                            PayUtils.gotoPay(OrderSureActivityV2.this, e.getInfo().getOrderNo() + "", keyPriceL + "");

                            // 清除之前的购物车数据
                            for (int i = 0; i < showGoodsList.size(); i++) {
                                // Zeroed rows are saved so the stored cart empties; the events
                                // that follow tell other screens to refresh, and the screen
                                // closes.
                                if (showGoodsList.get(i) != null) {
                                    showGoodsList.get(i).setNumber(0);
                                }
                            }
                            // 更新本地数据库
                            SysDBUtils.getInstance().saveOrUpdateShopCarList(showGoodsList);

                            // 发送信息给购物车，主UI线程刷新
                            EventBus.getDefault().post(new CommonEvent(51, 3, shopId));
                            EventBus.getDefault().post(new CommonEvent(CommonEventKey.HOME_UPDATE_FLOAT_SHOPCARNUM));
                            finish();
                        } else {
                            ToastUtil.showToast(OrderSureActivityV2.this, e.getError());
                        }

                        // The progress dialog is hidden after both success and error statuses, and
                        // the failure callback hides it too.
                        sysCommon.hideProgressDialog();
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        ToastUtil.showToast(OrderSureActivityV2.this, com.eltalin.common.R.string.Network_connection_error);
                        sysCommon.hideProgressDialog();
                    }
                });
    }


    /**
     * 选择配送/自取时间：自取最长可预约30日内，配送最长5日内
     */
    public void onYearMonthDayTimePicker1(final View view) {

        // The picker is limited to the current year and preselects now plus postmanOverTime
        // minutes, passed as the minute value. The accepted time is rebuilt with the current year
        // and then bounded: pickup ("1") allows up to 30 days ahead, other modes 5, and past times
        // are refused.
        DateTimePicker picker = new DateTimePicker(this, 3, true);
        String year = DateTimeUtils.getNowYear();
        picker.setRange(Integer.parseInt(year), Integer.parseInt(year));
        // 以当前时间为基准时间
        calendar = Calendar.getInstance();
        int y = calendar.get(Calendar.YEAR);
        int m = calendar.get(Calendar.MONTH) + 1;
        int d = calendar.get(Calendar.DAY_OF_MONTH);
        int h = calendar.get(Calendar.HOUR_OF_DAY);
        int i = calendar.get(Calendar.MINUTE);
        picker.setSelectedItem(y, m, d, h, i + postmanOverTime);
        picker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public boolean onDateTimePicked(String year, String month, String day, String hour,
                                            String minute) {

                // Seconds are fixed at ":00", and the year comes from the clock rather than from
                // the picker's year argument.
                String tempTime = DateTimeUtils.getNowYear() + "-" + month + "-" + day + " " + hour + ":" + minute + ":00";
                time = DateTimeUtils.date2TimeStamp(tempTime);
                // 自取最长30天，配送最长5天
                int temp_d = 5;
                if ("1".equalsIgnoreCase(isZiQu)) {
                    temp_d = 30;
                } else {
                    temp_d = 5;
                }

                // Bound computed as the time 24 × days hours from now, converted to a timestamp
                // for comparison.
                String canPeisongTime = DateTimeUtils.date2TimeStamp(DateTimeUtils.getTimeByHour(24 * temp_d));
                try {
                    if (Long.parseLong(time) > Long.parseLong(canPeisongTime)) {
                        ToastUtil.showToast(OrderSureActivityV2.this, "最长可预约" + temp_d + "日内");
                        return false;
                    } else if (Long.parseLong(time) < System.currentTimeMillis()) {
                        if ("1".equalsIgnoreCase(isZiQu)) {
                            ToastUtil.showToast(OrderSureActivityV2.this, "您选择的时间无效");
                        } else {
                            ToastUtil.showToast(OrderSureActivityV2.this, "您选择的时间不可配送");
                        }
                        return false;
                    }
                } catch (Exception e) {
                }

                // After a valid choice the display updates, and with time-based pricing the fee is
                // recalculated, since it depends on the chosen slot.
                tv_time.setText(DateTimeUtils.timeStamp2Date(Long.parseLong(time)));

                String hasTimeDeliveryPrice = SharePreferenceMethodUtils.getHasTimeDeliveryPrice();
                if (ValidateUtil.isNotNull(hasTimeDeliveryPrice) && hasTimeDeliveryPrice.equals("1")) {
                    isOverRange(lat, lng);
                }
                return true;
            }
        });

        picker.show();
    }

    @Override
    public void onClick(View v) {
        // ll_jiaji and tv_submit never reach this switch because setOnclick gave them their own
        // listeners.
        switch (v.getId()) {
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.tv_dispatching:
                // Same as the delivery radio, but opens AddressListActivityV2 directly; the chosen
                // address returns through the SELECTED_NEW_ADDRESS event.
                if (1 == isPeisong) {
                    // 配送,地址为空，否则可能展示之前地址
                    tv_address.setText("");
                    tv_text.setText(com.eltalin.common.R.string.Distribution_time);
                    tv_red_envelopes.setText("");
                    ll_jiaji.setVisibility(View.VISIBLE);

                    ll_address.setVisibility(View.VISIBLE);
                    tv_address.setVisibility(View.VISIBLE);
                    iv_dispatching.setVisibility(View.VISIBLE);
                    iv_invite.setVisibility(View.GONE);
                    iv_tangshi.setVisibility(View.GONE);
                    Intent intent = new Intent(this, AddressListActivityV2.class);
                    intent.putExtra("type", 3);
                    startActivity(intent);
                    isZiQu = "0";

                    ll_post_price.setVisibility(View.VISIBLE);
                    isOverRange(lat, lng);
                } else {
                    ToastUtil.showToast(this, "此店铺不支持配送~");
                }
                break;
            case R.id.tv_cancel:
                onBackPressed();
                break;
            case R.id.tv_invite:
                // 自取
                if (1 == isDaoDian || 2 == isDaoDian) {
                    // Same as the pickup radio: contact refilled from storage and the fee dropped
                    // for mode "1".
                    ll_jiaji.setVisibility(View.GONE);

                    isZiQu = "1";
                    tv_text.setText(com.eltalin.common.R.string.Self_lifting_time);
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
                    ToastUtil.showToast(this, "此店铺不支持到店自取~");
                }
                break;
            case R.id.tv_tangshi:
                // 堂食
                if (2 - isDaoDian == 0) {
                    // Only isDaoDian 2 allows dine-in; mode "2" makes calAndShowPrice add neither
                    // fee nor packing.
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
                    ToastUtil.showToast(this, "此店铺不支持到店自取~");
                }
                break;
            case R.id.ll_delivery_address:
                // Passes sid so the address list receives the school of the goods.
                Intent intentnz = new Intent(this, AddressListActivityV2.class);
                intentnz.putExtra("type", 3);
                intentnz.putExtra("goodSchoolId", sid + "");
                startActivity(intentnz);
                break;
            case R.id.tv_shopname:
                ShopUtils.gotoShop(mContext, shopId + "");
                break;
            case R.id.ll_time:
                onYearMonthDayTimePicker1(v);
                break;
            case R.id.ll_beizhu:
                // 跳入备注列表
                Intent intent = new Intent(this, RemarksActivity.class);
                // The edited remark returns through the BEIZHU event.
                intent.putExtra("beizhu", tv_beizhu.getText().toString());
                startActivity(intent);
                break;

            case R.id.ll_address:
                // 跳入地址列表
                String ziquTemp = isZiQu;
                // isZiQu is only ever assigned string literals in this class, and equal literals
                // are interned, so the == tests match "1" and "2". Pickup and dine-in open the
                // contact editor; otherwise the address list opens and the mode becomes "0".
                if ("1" == ziquTemp || "2" == ziquTemp) {
                    if (1 - isDaoDian == 0 || 2 - isDaoDian == 0) {
                        Intent intentZiQu = new Intent(this, EditUserActivity.class);
                        intentZiQu.putExtra("name", SharePreferenceMethodUtils.getShareName());
                        intentZiQu.putExtra("phone", SharePreferenceMethodUtils.getShareTelPhone());
                        startActivity(intentZiQu);
                        tv_text.setText(com.eltalin.common.R.string.Self_lifting_time);
                    } else {
                        ToastUtil.showToast(this, "店铺不支持自取");
                    }
                } else {
                    if (1 - isPeisong == 0) {
                        // 配送
                        Intent addressIntent = new Intent(this, AddressListActivityV2.class);
                        addressIntent.putExtra("type", 3);
                        startActivity(addressIntent);
                        isZiQu = "0";
                        tv_text.setText(com.eltalin.common.R.string.Distribution_time);
                    } else {
                        ToastUtil.showToast(this, "店铺不支持配送");
                    }
                }
                break;
            default:
                break;
        }

    }

    private void setSubMitOrder(String orderContent, String shopSpecsTypeJson) {
        // 提交所有内容
        submitOrder(orderContent, shopSpecsTypeJson);
    }

    /**
     * 配送费模式
     */
    private void initShopDeliveryPriceType() {
        // Empty means model 1, for which getPsMoneyLocat computes no fee.
        String initNum = SharePreferenceMethodUtils.getShopDeliveryPriceType();
        if (TextUtils.isEmpty(initNum))
            shopDeliveryPriceType = 1;
        else
            shopDeliveryPriceType = Integer.parseInt(initNum);
    }


    /**
     * 获取按重量计算的配送费
     *
     */
    private void getYunFei() {
        // With weight pricing off this only recalculates. Otherwise it posts the address id, the
        // joined shop ids and the total weight; ["12","12"] gives "12,12,".
        String hasWeightCost = SharePreferenceMethodUtils.getHasWeightCost();
        if (TextUtils.isEmpty(hasWeightCost) || hasWeightCost.equals("0")) {
            calAndShowPrice();
            return;
        }
        RequestParams params = new BaseRequestParams().getParams();
        String shopids = "";
        if (shopIdList.size() > 0) {
            for (int i = 0; i < shopIdList.size(); i++) {
                shopids += shopIdList.get(i) + ",";
            }
        }
        params.addBodyParameter("deliveryId", deliveryId);
        params.addBodyParameter("shopIds", shopids);
        params.addBodyParameter("totalWeight", totalWeight + "");
        ApiOrderActions.deliveryCost(params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("配送费用计算" + responseInfo.result.toString());
                CommonRequestResultBean e = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                // A status other than 1 leaves yunfeiV2 and the display unchanged, and a network
                // failure only shows a toast.
                if (1 == e.getStatus()) {
                    if (e.getInfo() != null && !TextUtils.isEmpty(e.getInfo().toString())) {
                        yunfeiV2 = JYMathDoubleUtils.str2Double(e.getInfo().toString());
                    } else {
                        yunfeiV2 = 0d;
                    }
                    calAndShowPrice();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(mContext, com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    /**
     * EventBus delivers to onEventMainThread on the main thread, so views are updated directly;
     * events with other keys are ignored.
     */
    public void onEventMainThread(CommonEvent event) {
        // 在onEvent主要针对UI的更新绘制
        switch (event.getKey()) {
            case CommonEventKey.SELECTED_NEW_ADDRESS:
                // 选择地址
                red_envelopes_price = "";
                // A new address clears the red packet choice, whose rule depends on the contact
                // phone; the total is refreshed only through the range check at the end, which
                // returns early without coordinates.
                redpacketJson = "";
                red_envelopes_id = "";
                AddressListBean.DataBean data = (AddressListBean.DataBean) event.getObj();

                ll_address.setVisibility(View.VISIBLE);
                tv_address.setVisibility(View.VISIBLE);
                deliveryId = data.getId() + "";
                // The display joins address, address2 and address3, skipping empty parts, while
                // tv_No gets only the last two.
                String add = "";
                if (ValidateUtil.isNotNull(data.getAddress())) {

                    add = data.getAddress() + "";
                }
                if (ValidateUtil.isNotNull(data.getAddress2())) {

                    add = add + data.getAddress2();
                }
                if (ValidateUtil.isNotNull(data.getAddress3())) {

                    add = add + data.getAddress3();
                }
                tv_address.setText(add);
                String addressNo = (ValidateUtil.isNotNull(data.getAddress2()) ? data.getAddress2() : "")
                        + (ValidateUtil.isNotNull(data.getAddress3()) ? data.getAddress3() : "");
                tv_No.setText(addressNo);
                tv_name.setText(data.getBuyer());
                tv_phone.setText(data.getTelephone());
                tv_delivery_address.setText(data.getAddress());
                // The choice becomes the stored default for the next visit, including its
                // coordinates and agent id.
                SharePreferenceMethodUtils.putShareUserDefaultAddress(data.getAddress());
                SharePreferenceMethodUtils.putShareUserDefaultAddress2(addressNo);
                SharePreferenceMethodUtils.putShareUserDefaultDeliveryName(data.getBuyer());
                SharePreferenceMethodUtils.putShareUserDefaultDeliveryPhone(data.getTelephone());
                SharePreferenceMethodUtils.putShareUserDefaultLAT(data.getLat() + "");
                SharePreferenceMethodUtils.putShareUserDefaultLNG(data.getLng() + "");
                SharePreferenceMethodUtils.putShareUserDefaultDeliveryID(data.getId() + "");
                // 记录当前地址的校区id
                SharePreferenceMethodUtils.putShareUserDefaultDeliverySchoolID(data.getAgentId() + "");
                // 计算两点的距离是否超出配置
                lat = data.getLat() + "";
                lng = data.getLng() + "";
                isOverRange(lat, lng);
                break;
            case CommonEventKey.ORDERUSER:
                // 选择姓名电话
                tv_name.setText(event.getValue());
                tv_phone.setText(event.getOtherValue());
                break;
            case CommonEventKey.BEIZHU:
                // 添加备注
                tv_beizhu.setText(event.getValue());
                break;

            case CommonEventKey.SUDA_HONGBAO:
                // 选择了红包 event.getValue()存的是红包id，event.getOtherValue()存的是红包的金额
                // 如果有金额
                if (TextUtils.isEmpty(event.getOtherValue())) {
                    // The amount is set before the recalculation and the id and JSON after; an
                    // empty id clears both, so submitOrder skips the phone check.
                    red_envelopes_price = "";
                } else {
                    red_envelopes_price = event.getOtherValue();
                }
                calAndShowPrice();
                // 如果有红包id
                if (!TextUtils.isEmpty(event.getValue())) {
                    red_envelopes_id = event.getValue();
                    List<RedpacketJsonBean> list = new ArrayList<RedpacketJsonBean>();
                    RedpacketJsonBean bean = new RedpacketJsonBean();
                    bean.setGameId(event.getValue());
                    list.add(bean);
                    redpacketJson = new Gson().toJson(list);
                } else {
                    redpacketJson = "";
                    red_envelopes_id = "";
                }
                break;
        }
    }

    /**
     * 获取店铺信息
     *
     */
    private void getShopInfo() {
        // Only affects later calculations; failure and any exception while reading the response
        // are ignored.
        ApiHomeActions.getShopInfo(shopId + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                try {
                    Gson gson = new Gson();
                    LogUtils.eTag("店铺信息", arg0.result);
                    ShopInfoBean e = gson.fromJson(arg0.result, ShopInfoBean.class);
                    if (1 == e.getStatus() && e.getInfo() != null) {

                        // Only positive coordinates replace those from the Intent or the cart
                        // rows.
                        if (e.getInfo().getLat() != null && e.getInfo().getLat() > 0) {
                            shoplat = e.getInfo().getLat() + "";
                        }
                        if (e.getInfo().getLng() != null && e.getInfo().getLng() > 0) {
                            shoplng = e.getInfo().getLng() + "";
                        }

                        // 开启骑行距离且尚未计算出距离时，重新计算
                        if (1 - SharePreferenceMethodUtils.getIsRedingDistance() == 0 && SysSettingUtils.isOverVersion(OrderSureActivityV2.this, SYS_API_VERSION_CODE.IS_CANUSE_RIDINGDISTANCE)) {
                            // If ride distance is enabled and none has been computed yet, the
                            // range check runs again now that the shop coordinates may exist.
                            if (ridingDistance <= 0) {
                                isOverRange(lat, lng);
                            }
                        }
                        // 获取自取奖励
                        String hasOpenZiQuAward = SharePreferenceMethodUtils.getHasZiQuAward();
                        // A positive integer rate relabels the pickup radio and recalculates; a
                        // rate that does not parse is ignored.
                        if (!TextUtils.isEmpty(hasOpenZiQuAward) && hasOpenZiQuAward.equals("1")) {
                            String rate = e.getInfo().getZiQuAwardRate();
                            if (!TextUtils.isEmpty(rate)) {
                                try {
                                    ziQuAwardRate = Integer.valueOf(rate);
                                    if (ziQuAwardRate > 0) {
                                        rbZiQu.setText(GetTextUtil.getResText(OrderSureActivityV2.this, R.string.Visit_to_store) + ziQuAwardRate + "%");
                                        calAndShowPrice();
                                    }
                                } catch (Exception e1) {
                                }
                            }

                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
            }

        });
    }

    /**
     * 分时间段配送
     */
    private void getAgentPsMoney(String shopId, String dis) {
        // Fetches the time-slot fee list for a shop and distance, parses it and matches the chosen
        // time; a non-1 status or empty data leaves the slots unchanged.
        ApiOrderActions.getAgentFeeList(shopId, dis, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("时间段配送费", responseInfo.result);
                AgentPsBean agentPsBean = new Gson().fromJson(responseInfo.result, AgentPsBean.class);
                if (agentPsBean != null && agentPsBean.getStatus() - 1 == 0 && ValidateUtil.isAbsList(agentPsBean.getData())) {
                    paseAgentPsTime(agentPsBean.getData());
                    matchPsTime();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                LogUtils.eTag("时间段配送费", s);
            }
        });
    }

    private void matchPsTime() {
        // Any exception leaves the current fee parameters as they are.
        try {
            if (!ValidateUtil.isAbsList(agentPsTimeBeans) || !ValidateUtil.isNotNull(time))
                return;
            // The formatted time is split on ":" and its first two parts are read as hour and
            // minute.
            String realNeedTime = DateTimeUtils.timeStampYear6Date(Long.parseLong(time));
            String[] psTimes = realNeedTime.split(":");
            int hour = Integer.parseInt(psTimes[0]);
            int minute = Integer.parseInt(psTimes[1]);
            // The first covering slot wins and both ends count: a slot of 11:30 to 13:00 covers
            // 11:45 and 13:00 but not 13:01. A match swaps in the slot's costs and reruns the
            // range check so the fee follows.
            for (AgentPsTimeBean item : agentPsTimeBeans) {
                // 配送时间大于等于开始时间，并且小于等于结束时间
                if (hour > item.getStratHour() || (hour == item.getStratHour() && minute >= item.getStartMinute())) {
                    if (hour < item.getEndHour() || (hour == item.getEndHour() && minute <= item.getEndMinute())) {
                        withinDistance = item.getWithinDistance();
                        fixedCost = item.getFixedCost();
                        oneKmCost = item.getOneKmCost();
                        isOverRange(lat, lng);
                        return;
                    }
                }
            }
            // 如果没有匹配到则返回上面默认配置
            withinDistance = oldWithinDistance;
            // No slot covers the time, so the Intent values return and the fee is recalculated
            // with them.
            fixedCost = oldFixedCost;
            oneKmCost = oldOneKmCost;
            isOverRange(lat, lng);
        } catch (Exception e) {
        }
    }

    private void paseAgentPsTime(List<AgentPsBean.DataBean> data) {
        try {
            // The slot list is replaced on each call, not appended to.
            agentPsTimeBeans = new ArrayList<>();
            for (AgentPsBean.DataBean item : data) {
                if (!ValidateUtil.isNotNull(item.getTimeContent()))
                    continue;
                String startAndEndTime = item.getTimeContent();
                // Each entry is "start-end" in hours and minutes; "09:30-11:00" gives 9, 30, 11
                // and 0, and malformed entries are skipped.
                String[] timeArr = startAndEndTime.split("-");
                // 分割
                try {
                    String startTime = timeArr[0];
                    String endTime = timeArr[1];
                    String[] startTimeArr = startTime.split(":");
                    String[] endTimeArr = endTime.split(":");
                    int startHour = Integer.parseInt(startTimeArr[0]);
                    int startMinute = Integer.parseInt(startTimeArr[1]);
                    int endHour = Integer.parseInt(endTimeArr[0]);
                    int endMinute = Integer.parseInt(endTimeArr[1]);
                    AgentPsTimeBean agentPsTimeBean = new AgentPsTimeBean();
                    agentPsTimeBean.setStratHour(startHour);
                    agentPsTimeBean.setStartMinute(startMinute);
                    agentPsTimeBean.setEndHour(endHour);
                    agentPsTimeBean.setEndMinute(endMinute);
                    agentPsTimeBean.setFixedCost(item.getFixedCost());
                    agentPsTimeBean.setOneKmCost(item.getOneKmCost());
                    agentPsTimeBean.setWithinDistance(item.getWithinDistance());
                    agentPsTimeBeans.add(agentPsTimeBean);
                } catch (Exception e) {
                    continue;
                }

            }
        } catch (Exception e) {
        }
    }

    /**
     * 计算并且赋值
     */
    public void calAndShowPrice() {
        // 商品总价格
        Double toPriceTemp = toprice;
        // packetPriceTemp only feeds the packing label; mode "2" shows 0 there.
        Double packetPriceTemp = packetPrice == null ? 0.0 : packetPrice;
        if (TextUtils.isEmpty(yunfei)) {
            yunfei = "0";
        }
        // With weight pricing off the fee mirrors yunfei; with it on, the server value in yunfeiV2
        // is kept.
        if (TextUtils.isEmpty(SharePreferenceMethodUtils.getHasWeightCost()) || SharePreferenceMethodUtils.getHasWeightCost().equals("0")) {
            yunfeiV2 = JYMathDoubleUtils.str2Double(yunfei);
        }
        // 配送费
        Double yunfeiTemp = yunfeiV2;
        // Example for mode "0": subtotal 50, fee 5, urgent 2 and packing 1 give 58 with
        // deliveryPrice 7; a reduction of 8 and a red packet of 3 bring it to 47. Mode "2" adds
        // neither fee nor packing, and any other value keeps the subtotal alone.
        switch (isZiQu) {
            case "0": {
                // 配送=商品价+配送费(+加急费)+包装费
                Double deliveryTotal = JYMathDoubleUtils.add(toPriceTemp, yunfeiV2);
                // 加急加价
                if ("1".equalsIgnoreCase(isUrgent)) {
                    String urgentPrice = SharePreferenceMethodUtils.getUrgentDeliveryPrice();
                    deliveryTotal = JYMathDoubleUtils.add(deliveryTotal, JYMathDoubleUtils.str2Double(urgentPrice));
                    yunfeiTemp = JYMathDoubleUtils.add(yunfeiV2, JYMathDoubleUtils.str2Double(urgentPrice));
                }
                deliveryPrice = yunfeiTemp + "";
                toPriceTemp = JYMathDoubleUtils.add(deliveryTotal, packetPrice);
                break;
            }
            case "1":
                deliveryPrice = "";
                toPriceTemp = JYMathDoubleUtils.add(toPriceTemp, packetPrice);
                break;
            case "2":
                deliveryPrice = "";
                packetPriceTemp = 0.0;
                break;
            default:
                break;
        }

        // 应付=小计-满减-红包-菜金
        Double calHasCanJuPrice = JYMathDoubleUtils.sub(toPriceTemp, jianPrice);
        // 判断下红包金额是否为空
        if (TextUtils.isEmpty(red_envelopes_price)) {
            red_envelopes_price = "0";
        }
        // 减去红包金额
        calHasCanJuPrice = JYMathDoubleUtils.sub(calHasCanJuPrice, JYMathDoubleUtils.str2Double(red_envelopes_price));
        // The amount from the Intent is subtracted only under the hasCanJu rule, after the
        // reduction and red packet.
        if (hasCanJu - 11 == 0 && cJrice > 0) {
            calHasCanJuPrice = JYMathDoubleUtils.sub(calHasCanJuPrice, cJrice);
        }

        //计算积分最多能抵扣多少钱
        if (SharePreferenceMethodUtils.getIsOpenIntegral() == 1) {
            // With a payable of 80, a percent of 20 and 0.5 per point, 80 × 0.2 / 0.5 gives 32
            // points, truncated by the cast and then capped by the balance; a balance of 20 leaves
            // 20 points worth 10.
            canUseIntegral = (int) (calHasCanJuPrice * (integralPercent / 100.0) / eachOffsetCash);
            if (canUseIntegral > integral) {
                canUseIntegral = integral;
            }
            if (canUseIntegral <= 0) {
                canUseIntegral = 0;
                rlIntegral.setVisibility(View.GONE);
            } else {
                rlIntegral.setVisibility(View.VISIBLE);
            }
            String canUseMoney = ""+  JYMathDoubleUtils.round(eachOffsetCash * canUseIntegral, 1);
            tvIntegralrule.setText(GetTextUtil.getResText(this, com.eltalin.common.R.string.Available) + canUseIntegral + GetTextUtil.getResText(this, R.string.Points_credit) + sysCommon.getMoneyFlag(this) + canUseMoney);
        }

        if (integralMoney > 0) {
            // Points apply only while their money is below the payable amount; otherwise
            // integralMoney resets to 0 and a toast explains.
            if (integralMoney < calHasCanJuPrice) {
                calHasCanJuPrice = JYMathDoubleUtils.sub(calHasCanJuPrice, integralMoney);
            } else {
                integralMoney = 0;
                ToastUtil.showToast(mContext, getResources().getString(R.string.points_deducted__amount_paid));
            }
        }
        double keziquMoneyTemp = 0.0;
        String hasZiQuAward = SharePreferenceMethodUtils.getHasZiQuAward();
        // 判断是否自取，以及是否打开了自取优惠
        if (!TextUtils.isEmpty(hasZiQuAward) && hasZiQuAward.equals("1")) {
            // Applies only in mode "1" and is taken after points; 47 × 10 / 100 gives 4.7 off.
            if (!TextUtils.isEmpty(isZiQu) && isZiQu.equals("1") && ziQuAwardRate > 0) {
                keziquMoneyTemp = calHasCanJuPrice * ziQuAwardRate / 100.0;
                calHasCanJuPrice = JYMathDoubleUtils.sub(calHasCanJuPrice, keziquMoneyTemp);
            }

        }

        // The subtotal label shows toprice without fee, packing or discounts.
        tv_total_price.setText(sysCommon.getMoneyFlag(this) + this.toprice);
        tv_post_price.setText(sysCommon.getMoneyFlag(this) + JYMathDoubleUtils.round(yunfeiTemp, 2));
        tv_pack_price.setText(sysCommon.getMoneyFlag(this) + packetPriceTemp);
        // The discount label combines the reduction, the special-price savings and any pickup
        // award; red packets and points are shown elsewhere.
        if (keziquMoneyTemp > 0) {
            tv_discount.setText(sysCommon.getMoneyFlag(this) + JYMathDoubleUtils.round(JYMathDoubleUtils.add(JYMathDoubleUtils.add(jianPrice, zheKouPrice), keziquMoneyTemp), 2));
        } else {
            tv_discount.setText(sysCommon.getMoneyFlag(this) + JYMathDoubleUtils.round(JYMathDoubleUtils.add(jianPrice, zheKouPrice), 2));
        }

        if (JYMathDoubleUtils.str2Double(red_envelopes_price) > 0) {
            tv_red_envelopes.setText("-" + sysCommon.getMoneyFlag(this) + red_envelopes_price);
        } else {
            tv_red_envelopes.setText("");
        }

        // The payable is rounded to two places and a negative result is shown as 0.01, so -3
        // becomes 0.01 while exactly 0 stays 0.
        calHasCanJuPrice = JYMathDoubleUtils.round(calHasCanJuPrice, 2);
        if(calHasCanJuPrice < 0) {
            calHasCanJuPrice = 0.01;
        }
        tv_total.setText(sysCommon.getMoneyFlag(this) + calHasCanJuPrice);

    }
}
