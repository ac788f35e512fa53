package com.eltalin.o2o.activity.shop;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalin.baidushenghuo.adapter.PaymentAdapter;
import com.eltalin.baidushenghuo.bean.AddressListBean;
import com.eltalin.baidushenghuo.bean.GoodsInfoBean;
import com.eltalin.baidushenghuo.bean.ShopInfoBean;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.views.MyListView;
import com.eltalin.baidushenghuo.zhifubao.AuthResult;
import com.eltalin.baidushenghuo.zhifubao.PayResult;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.bean.DeliveryTimeBean;
import com.eltalin.o2o.bean.DeliveryWorkDaysBean;
import com.eltalin.o2o.bean.PsTimeDaysBean;
import com.eltalin.o2o.bean.WeekDeliveryTimeBean;
import com.eltalin.soudian.R;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * This is the cart checkout screen. It handles the delivery and pickup tabs as its own click
 * listener and processes Alipay pay and auth results through mHandler.
 */
public class EgglaShoppCarActivity extends EgglaBaseActivity implements View.OnClickListener {

    private int isPeisong;//用户的配送方式(1配送，0自取)
    private int isDaoDian;//用户的用餐方式(1堂食，0打包带走)
    private TextView mEgglaActivityShoppcarTvWl;//外卖
    private TextView mEgglaActivityShoppcarTvZq;//自取
    private ImageView iv_paytype; // 付款类型图标
    private TextView tv_paytype; // 付款类型文字
    private LinearLayout ll_select_redpack_hm;
    private LinearLayout ll_hanmei_order; // 韩美订单
    private LinearLayout egglaActivityLlOrderTypeTab; // 订单类型选项卡容器
    private TextView mEgglaActivityShoppcarSelecttime;
    private LinearLayout ll_time;
    private FrameLayout mEgglaActivityShoppcarLayoutPsmoney;
    private ShopInfoBean.InfoBean shopInfo;
    private TextView mEgglaActivityShoppcarShopaddress;//商家地址
    private TextView tv_manzeng; // 满赠规则显示
    private TextView tv_red_pack_hm,tv_manzeng_hm,tv_discount_hm,tv_pack_price_hm;
    private TextView tv_discount;

    // 韩美锁定view
    private LinearLayout ll_shoppcar, ll_beizhu, ll_note, ll_pay_type;
    private TextView tv_time,tv_beizhu , tv_total_bottom_hm,mEgglaActivityShoppcarTvBuy,tv_buy_hm;
    private TextView mEgglaActivityShoppcarTvPsmoney,mEgglaActivityShoppcarTvFlagaddress,tv_address;
    private TextView tv_peisong_ziqi_hm,tv_nopeisong_hm,tv_wm_hm,tv_zq_hm,tv_nopeisong;
    private FrameLayout fl_huodong_hm,fl_huodong_zeng_hm,fl_pack_price_hm,psmoney_hm,fl_huodong_zeng,fl_huodong;
    private TextView tv_total,tv_total_bottom,tv_pack_price,mEgglaActivityShoppcarTvLjmoney,tv_ljmoney_hm,tv_shop_type; // 韩美的商家类型
    private TextView tv_peisong_title;
    private TextView tv_peisong_title_time;
    private TextView tvNoGoodsTrip;
    private EditText et_note;
    private RelativeLayout rlPlatformServiceFee;
    private TextView tvPlatformServiceFee;
    private Switch egglaActivityPayWtUseintegral;
    private LinearLayout llSelectRedpack;
    private TextView tv_red_envelopes;
    private LinearLayout llShopnotice;
    private TextView tvShopnotice;
    private RelativeLayout rlIntegral;
    private TextView tvIntegral;
    private TextView tvIntegralrule;
    private Switch integralSwBtn;
    private TextView egglaActivityPayTvIntegral;
    private LinearLayout egglaActivityPayLlIntegral;
    private TextView tv_total_hm,tv_psmoney_hm,tv_peisong_hm;//合计;配送费;合计（底部）
    private ArrayList<WeekDeliveryTimeBean> weekDeliveryTimeBeans;//配送本周内最近时间
    private DeliveryTimeBean psDeliveryTimeBean;
    private DeliveryTimeBean zQDeliveryTimeBean;
    private Dialog zQTimeDialog;
    private Dialog psTimeDialog;
    private MyListView mylistview;
    private MyListView mylistview_hm;
    private BaseQuickAdapter<String, BaseViewHolder> baseQuickAdapter;
    private PaymentAdapter paymentAdapter;
    private SharePreferenceUtils sharePreferenceUtils;
    private List<PsTimeDaysBean> zqWorkDaysWeek;
    private ArrayList<PsTimeDaysBean> workDaysWeek;//配送外卖可工作日
    private ArrayList<DeliveryWorkDaysBean> workDaysNextWeek;//下周的天
    private ArrayList<DeliveryWorkDaysBean> workDaysThisWeek;//本周的天
    private String deliveryWorkDays;//配送可工作日
    private EditText etDuihuanma;
    private boolean isHanMeiFlag;
    private CheckBox cbDuihuanma;
    private LinearLayout llDuihuanmaContainer;
    private Integer isOpenDiscountExchangeCode;
    private String userHasYD;
    private DeliveryTimeBean changJingPsDeliveryTimeBean;
    /**
     * This is captured once when the activity object is created and keeps that instant unless it
     * is reset.
     */
    private Calendar calendar = Calendar.getInstance();

    private Integer hasOrder = 1;//1是菜品有效,0是无效,默认菜品有效;
    private String red_envelopes_id = "";// 用户使用的红包id
    private String red_envelopes_price = "";// 用户使用的红包价格
    private Double platformServiceFee; // 平台服务费
    private Double platformRateServiceFee; // 平台费率服务费
    private Double maxPlatformRateServiceFee; // 最大平台费率服务费
    private boolean isOverRange = false; // 距离是否超过范围
    private Integer hasCanJu  = 0; // 是否有基建费
    private Double cJrice  = 0.0; // 基建费价格
    private Double freeYunFei  = 0.0; // 韩美商家满多少免运费
    private Double freeYunFeiMoney  = 0.0; // 韩美商家满多少免运费
    private String awardAndSaleModel = ""; // 满赠营销模式：1-赠品券模式，2-满赠金额模式
    private Integer shopDeliveryPriceType = 1; // 1按距离收费；2按区域收费
    private Double totalWeight = 0.00; // 商品总量
    private Double yunfeiV2 = 0.00; // 复杂配送计费模板运费
    private Boolean isMoreShop = false; // true多商家；false单商家
    private List<String> shopIdList = new ArrayList<>(); // 店铺id集合多商家使用
    private Long agentId = 0L; // 代理商id 判模式用
    private int postmanOverTime = 30;// 配送端超时buffer的时间



    /**
     * The deduction stays 0.00 until the points switch is turned on. It is derived as
     * eachOffsetCash * canUseIntegral.
     */
    protected double integralMoney = 0.00; // 积分抵扣金额
    private long integral = 0L;
    private String yunfei = "";
    private String yunfeiZY = "";
    private Long shopId = 0L;
    private String shopName = "";
    private String deliveryId = "";
    private String deliveryPrice = "";
    private String ziQuTime = "";//自取时开关;星期表用;
    private String isZiQu = "1";//0不允许自取;1可自取
    private ArrayList<DeliveryTimeBean> deliveryTimeBeans;

    private double totalGoodsprice = 0.00;
    private double toprice,toprice1;
    private double jianPrice = 0.00;//商品原价-商品现价
    private Double fixedCost; // 固定成本
    private Double oneKmCost; // 超过1KM以上每KM成本
    private Double withinDistance; // 距离范围
    private Double ridingDistance;
    private Double packetPrice = 0.00;

    /**
     * Amounts are formatted with two decimals, for example 12.5 becomes "12.50".
     */
    private DecimalFormat df = new DecimalFormat("0.00");
    private String lat = "";
    private String lng = "";
    private String userDefaultLat = "";
    private String userDefaultLng = "";
    private String shoplng = "";
    private String shoplat = "";
    private String isUrgent = "0";

    //小程序：付款
    private IWXAPI api;
    private String orderNo;
    private String time;
    private String redpacketJson = "";
    private String buyName = "";
    private String buyPhone = "";
    private String orderNote;
    private String havePlatformServiceFee; // 是否有平台服务费
    private String gameId = "";//用户转盘赠送id
    private String gameRuleId = "";//用户转盘赠送ruleId
    private String zengId = "";//用户选择赠送商品的id
    private String zengxID = "";//用户选择的赠送商品id
    private String szengId = "";//商家的赠送ID
    private String szengxID = "";//商家的赠送的商品id

    private String sgameId = "";//商家设置转盘赠送id
    private String sgameRuleId = "";//商家设置转盘赠送ruleId

    private Long sid;
    private Integer squareid;

    private List<ShopCarBean> showGoodsList = new ArrayList<>();

    private List<AddressListBean.DataBean> addressList = new ArrayList<>();
    private List<GoodsInfoBean> goodsList = new ArrayList<>();
    //app内支付
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    private boolean isZY = false;
    // 韩美订单在线支付、货到付款
    private String postType = "";


    private double totalPrice = 0.00;

    //积分相关
    private TextView tvPsuserinfo;
    /**
     * This is multiplied by eachOffsetCash to give integralMoney when points are used.
     */
    private long canUseIntegral = 0;//可用积分
    private double integralPercent = 0.00;//积分抵扣百分比
    private double youhuiPrice = 0.00;
    private double eachOffsetCash;//每个积分可抵扣的金额


    private LinearLayout egglaActivityShoppcarLayoutPsuserinfo;
    private TextView tvUsername;
    private TextView tvUserphone;
    private LinearLayout mEgglaActivityShoppcarLayoutAddress;
    private LinearLayout mEgglaActivityShoppcarLayoutDb;

    private boolean isHaveFreeGoods = false;

    private String isPsTimeChoicePeriod;//是否韩美,用于需传参"isPsTimeChoicePeriod"

    //支付相关
    private String channelType = "";//小程序支付方式 AliPay：支付宝 WxPay：微信

    //支付宝支付回调信息
    private String orderInfo = "";
    private String tradeNo = "";

    //微信支付回调信息
    private String wxAppId = "";

    private Integer newUserOrderDiscountRate = 100;//新用户首次使用商家优惠券可得折扣比例

    private double specialGoodsPrice = 0;//特价商品价格

    private int totalGoodsNum = 0;

    private int updateGoodsCount = 0;
    private int updateGoodsTotalCount = 0;

    // 每5秒刷新一次商品信息
    private Handler refreshGoodsInfoHandler = new Handler();
    private Runnable refreshGoodsInfoRunnable = new Runnable() {
        @Override
        public void run() {
            updateGoodsInfo();
            // The runnable re-posts itself, so updateGoodsInfo runs every 5 seconds until
            // removeCallbacks is called with this same runnable. Each run happens on the thread
            // whose looper created the handler.
            refreshGoodsInfoHandler.postDelayed(this, 5000L);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This subscribes the activity to the default EventBus. It stays subscribed until it is
        // unregistered from the same bus.
        EventBus.getDefault().register(this);

        // The listeners dereference the view fields directly, so those fields must already be
        // bound by this point or a NullPointerException is thrown.
        initListsner();
    }

    private void initListsner() {
        // Both order-type tabs are routed to this class's onClick.
        mEgglaActivityShoppcarTvWl.setOnClickListener(this);
        mEgglaActivityShoppcarTvZq.setOnClickListener(this);

        // 使用积分
        egglaActivityPayWtUseintegral.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning this switch on is refused while there is no point deduction to apply.
                // The setChecked(false) call fires this listener again with isChecked false, which
                // falls through, so there is no loop.
                if (isChecked && integralMoney <= 0) {
                    egglaActivityPayWtUseintegral.setChecked(false);
                    ToastUtils.showShort(R.string.Insufficient_points);

                }
            }
        });

        integralSwBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // The deduction is the per-point cash value times the usable points, for
                    // example 0.01 × 500 = 5.00. Switching off resets it to 0, and both paths then
                    // reprice through calAndShowPrice.
                    integralMoney = eachOffsetCash * canUseIntegral;
                }else {
                    integralMoney = 0;
                }
                calAndShowPrice();
            }
        });

    }

    /**
     * The Alipay results arrive here, keyed by SDK_PAY_FLAG or SDK_AUTH_FLAG in msg.what. msg.obj
     * must be a Map<String, String>, or the unchecked cast fails with ClassCastException. The
     * handler is built at field initialisation, so it uses the looper of the thread that creates
     * the activity.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    DebugUtils.print("payResult" + payResult.toString());
                    DebugUtils.print("resultInfo" + resultInfo.toString());
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为”9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Toast.makeText(EgglaShoppCarActivity.this, "\u652f\u4ed8\u6210\u529f", Toast.LENGTH_SHORT).show();
                        // Only the success status goes on to the server-side order callback. Any
                        // other status finishes this screen instead.
                        getOrderPayCallBack();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Toast.makeText(EgglaShoppCarActivity.this, "\u652f\u4ed8\u5931\u8d25", Toast.LENGTH_SHORT).show();
                        // Every non-success status, including a cancel, closes the cart screen
                        // here.
                        finish();
                    }

                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(EgglaShoppCarActivity.this,
                                "\u6388\u6743\u6210\u529f\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(EgglaShoppCarActivity.this,
                                "\u6388\u6743\u5931\u8d25" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

}
