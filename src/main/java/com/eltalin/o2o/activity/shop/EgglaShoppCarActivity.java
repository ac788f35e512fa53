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
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import android.text.Editable;
import android.text.TextWatcher;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.blankj.utilcode.util.LogUtils;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.JYMathDoubleUtils;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.api.BaseRequestParams;
import com.eltalin.baidushenghuo.bean.IntegralData;
import com.eltalin.baidushenghuo.bean.SettingsBean;
import com.eltalin.baidushenghuo.utils.DoubleUtil;
import com.eltalin.o2o.bean.AreaPinYinBean;
import com.eltalin.o2o.utils.EgglaDataUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.eltalin.baidushenghuo.bean.GameRuleBean;
import com.eltalin.baidushenghuo.bean.SingleGoodsBean;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.common.utils.ActivityUtils;
import com.eltalin.o2o.bean.ShopGameBeanV2;
import com.common.utils.ObjectUtils;
import com.eltalin.o2o.utils.GoodsUtils;
import com.common.picker.DateUtils;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.bean.order.CityAgentBean;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;
import com.eltalin.o2o.utils.LoginUtils;
import java.text.SimpleDateFormat;
import java.util.Date;
import com.amap.api.navi.model.NaviLatLng;
import com.eltalin.baidushenghuo.bean.CommonRequestResultBean;
import com.eltalin.baidushenghuo.utils.DistributionUtils;
import com.eltalin.o2o.bean.CommonResponseBean;
import com.eltalin.o2o.bean.GoogleDistanceBean;
import com.eltalin.o2o.bean.TimeDeliveryPriceBean;
import com.eltalin.o2o.common.SYS_API_VERSION_CODE;
import com.eltalin.o2o.common.SysSettingUtils;
import com.common.picker.DateTimePicker;
import com.eltalin.common.utils.NumberFormatUtil;
import org.json.JSONObject;
import com.eltalin.baidushenghuo.bean.RedpacketJsonBean;
import com.common.utils.EgglaStartActivityUtil;
import com.eltalin.baidushenghuo.bean.GameInfoJsonBean;
import com.eltalin.baidushenghuo.bean.OrderBackBean;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.utils.OrderUtils;
import android.content.Intent;
import com.eltalin.baidushenghuo.activity.order.EditUserActivity;
import com.eltalin.baidushenghuo.activity.order.RemarksActivity;
import com.eltalin.baidushenghuo.utils.StringUtils;
import com.eltalin.o2o.activity.mine.AddressListActivityV2;
import com.eltalin.o2o.activity.mine.RedPacketListActivityV2;
import com.eltalin.o2o.activity.order.DeliveryWorkDaysActivity;
import com.eltalin.o2o.activity.pay.SelectPayTypeActivity;
import com.eltalin.o2o.factory.DialogFactory;
import android.util.Log;
import com.alipay.sdk.app.PayTask;
import com.eltalin.baidushenghuo.api.ApiConstants;
import com.eltalin.o2o.activity.group.GroupOrderActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;

/**
 * The screen for one order, filled from intent extras, shared preferences and several server
 * calls. Most fields are shared price or selection state that many callbacks write and
 * calAndShowPrice reads, so a field changed in one method can alter the totals drawn by another.
 */
public class EgglaShoppCarActivity extends EgglaBaseActivity implements View.OnClickListener {

    /**
     * Read from the isPeiSong extra. showPeisongZiqu and showPeisongZiqu2HanMei compare it with 1,
     * and the delivery tab and address click handlers refuse delivery with a toast when it is 0.
     */
    private int isPeisong;//用户的配送方式(1配送，0自取)
    /**
     * Read from the isDaoDian extra and forced to 0 when the shop info response has no pickup
     * flag. A value of 0 hides the order type tab and makes both pickup buttons refuse with a
     * toast.
     */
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
    /**
     * Filled by paseWeekDeliveryTime with seven entries keyed by Calendar day-of-week numbers
     * (Sunday 1 through Saturday 7). For a day that has slots here, these slots replace the daily
     * deliveryTimeBeans in the three-argument setBespokeTimeWithWorkDays.
     */
    private ArrayList<WeekDeliveryTimeBean> weekDeliveryTimeBeans;//配送本周内最近时间
    /**
     * Delivery slot currently chosen: either the default first slot set by the three-argument
     * setBespokeTimeWithWorkDays or the slot picked in the slot dialog. submitOrder formats its
     * start and end into the psTime text sent with the order.
     */
    private DeliveryTimeBean psDeliveryTimeBean;
    /**
     * Pointed at the same default slot object as psDeliveryTimeBean when a default is preselected.
     */
    private DeliveryTimeBean zQDeliveryTimeBean;
    private Dialog zQTimeDialog;
    /**
     * Created on the first ll_time click and then reused. Later clicks show the same dialog over
     * the workDaysWeek list it was built with.
     */
    private Dialog psTimeDialog;
    private MyListView mylistview;
    private MyListView mylistview_hm;
    private BaseQuickAdapter<String, BaseViewHolder> baseQuickAdapter;
    private PaymentAdapter paymentAdapter;
    private SharePreferenceUtils sharePreferenceUtils;
    /**
     * Pickup copy of workDaysWeek, built from new DeliveryTimeBean objects. Selection flags set on
     * the delivery slots therefore do not affect these copies.
     */
    private List<PsTimeDaysBean> zqWorkDaysWeek;
    /**
     * Days that still have at least one slot far enough ahead, built by the three-argument
     * setBespokeTimeWithWorkDays. Its first slot becomes the default time, and the slot dialog
     * lists all of it.
     */
    private ArrayList<PsTimeDaysBean> workDaysWeek;//配送外卖可工作日
    /**
     * Seven days after the remaining days of this week, filtered by deliveryWorkDays in the
     * one-argument setBespokeTimeWithWorkDays. Handed to DeliveryWorkDaysActivity together with
     * workDaysThisWeek.
     */
    private ArrayList<DeliveryWorkDaysBean> workDaysNextWeek;//下周的天
    private ArrayList<DeliveryWorkDaysBean> workDaysThisWeek;//本周的天
    /**
     * Calendar day-of-week digits the shop delivers on, matched with String.contains. For example,
     * "2,4,6" allows Monday, Wednesday and Friday. It defaults to "1,2,3,4,5,6,7" in period mode
     * when the shop sends none.
     */
    private String deliveryWorkDays;//配送可工作日
    private EditText etDuihuanma;
    private boolean isHanMeiFlag;
    private CheckBox cbDuihuanma;
    private LinearLayout llDuihuanmaContainer;
    /**
     * Set by the settings response. Only the value 1 lets a 9-character exchange code zero the
     * total in calAndShowPrice and lets submitOrder accept a total of 0.
     */
    private Integer isOpenDiscountExchangeCode;
    private String userHasYD;
    private DeliveryTimeBean changJingPsDeliveryTimeBean;
    /**
     * Captured once when the activity is created. The date-time picker preselects from it, adding
     * postmanOverTime to its minute.
     */
    private Calendar calendar = Calendar.getInstance();

    /**
     * Overwritten from preferences in initData and again by the settings response. A value of 0
     * enables first-order rules in setMovable, the new-user discount and the exchange code box,
     * and a successful submit stores 1.
     */
    private Integer hasOrder = 1;//1是菜品有效,0是无效,默认菜品有效;
    /**
     * Set by the SUDA_HONGBAO event and cleared when a new address is chosen. Any non-empty value
     * makes submitOrder check buyPhone against the account name.
     */
    private String red_envelopes_id = "";// 用户使用的红包id
    /**
     * Money string of the chosen red packet. calAndShowPrice turns an empty value into "0" and
     * subtracts it from the total.
     */
    private String red_envelopes_price = "";// 用户使用的红包价格
    /**
     * Fixed part of the platform fee. It is added only inside the rate branch of calAndShowPrice,
     * so it counts only when platformRateServiceFee is positive.
     */
    private Double platformServiceFee; // 平台服务费
    /**
     * Fraction of the goods total charged as platform fee. For example, 0.05 on goods of 100 gives
     * 5 before the fixed part and the cap are applied.
     */
    private Double platformRateServiceFee; // 平台费率服务费
    /**
     * Upper cap for the combined platform fee computed in calAndShowPrice. Null means no cap.
     */
    private Double maxPlatformRateServiceFee; // 最大平台费率服务费
    /**
     * Set by netCheckOverRang or localCheckOverRang. When true, both buy buttons refuse a delivery
     * order with a toast.
     */
    private boolean isOverRange = false; // 距离是否超过范围
    /**
     * Only the value 11, together with a positive cJrice, makes calAndShowPrice subtract cJrice
     * from the total.
     */
    private Integer hasCanJu  = 0; // 是否有基建费
    private Double cJrice  = 0.0; // 基建费价格
    /**
     * Goods-total threshold for the fee reduction. It must be positive to take effect, and the
     * goods total must reach it.
     */
    private Double freeYunFei  = 0.0; // 韩美商家满多少免运费
    /**
     * Reduction applied once freeYunFei is reached. A value of -1 makes the fee 0, and a positive
     * value is subtracted from the full fee. For example, 5 off a fee of 8 leaves 3, and 5 off a
     * fee of 4 leaves 0.
     */
    private Double freeYunFeiMoney  = 0.0; // 韩美商家满多少免运费
    /**
     * Read from preferences. Under "2" line amounts use the original price instead of the current
     * price, and showHD treats "0", "2" and empty alike when deciding whether promotions apply.
     */
    private String awardAndSaleModel = ""; // 满赠营销模式：1-赠品券模式，2-满赠金额模式
    /**
     * getPsMoneyLocat prices type 2 by a base value and range from preferences and type 3 by
     * fixedCost, withinDistance and oneKmCost. With any other value it leaves yunfei unchanged.
     */
    private Integer shopDeliveryPriceType = 1; // 1按距离收费；2按区域收费
    /**
     * Sum of quantity times the line's weight string, rebuilt in initGoodsInfo_v2. It is sent to
     * the weight-based deliveryCost request and the time-based fee request.
     */
    private Double totalWeight = 0.00; // 商品总量
    /**
     * The fee calAndShowPrice actually adds. It comes either from the deliveryCost response or,
     * when weight pricing is off, from yunfei (or yunfeiZY for isZY shops).
     */
    private Double yunfeiV2 = 0.00; // 复杂配送计费模板运费
    /**
     * When true, setMovable skips the shop's own stored rules and keeps only platform-wide rules.
     */
    private Boolean isMoreShop = false; // true多商家；false单商家
    /**
     * Gets one entry per cart line, each equal to shopId. getYunFei joins the entries with
     * trailing commas, for example "12,12,".
     */
    private List<String> shopIdList = new ArrayList<>(); // 店铺id集合多商家使用
    /**
     * Compared as a string with the digit groups of a platform rule's agentIds in setMovable. It
     * is also sent to the agent timeout request.
     */
    private Long agentId = 0L; // 代理商id 判模式用
    /**
     * Minutes added to the current time for the earliest default time. It is replaced only by a
     * positive value from getAgentInfo.
     */
    private int postmanOverTime = 30;// 配送端超时buffer的时间



    /**
     * Money taken off by points. The points switch sets it to eachOffsetCash times canUseIntegral,
     * and calAndShowPrice resets it to 0 with a toast when it is not below the total.
     */
    protected double integralMoney = 0.00; // 积分抵扣金额
    /**
     * User's point balance from getUserIntegral. It caps canUseIntegral in calAndShowPrice.
     */
    private long integral = 0L;
    /**
     * Delivery fee as a decimal string. It starts from the intent and is then replaced by the shop
     * info, the time-based fee response or getPsMoneyLocat. The free-fee rule in initGoodsInfo_v2
     * and getPsMoneyLocat may reduce it.
     */
    private String yunfei = "";
    /**
     * Copy of the intent's "yunfei" extra. calAndShowPrice uses it instead of yunfei for isZY
     * shops, and the shop and distance responses never change it.
     */
    private String yunfeiZY = "";
    private String yunfeiFullFee = ""; // 减免前的配送费
    /**
     * Compared with yunfei in initGoodsInfo_v2. Because of this check, each refresh reduces the
     * full fee once instead of reducing an already reduced fee again.
     */
    private String yunfeiReducedFee = null; // 上次减免后的配送费
    /**
     * Starts from the intent. It may be replaced by the square shop id of the first cart line that
     * has a positive square id.
     */
    private Long shopId = 0L;
    private String shopName = "";
    /**
     * Id of the chosen address. It starts from the saved default, is cleared by getAddressList
     * when the user no longer has that address, and an empty value blocks a delivery order at the
     * buy buttons.
     */
    private String deliveryId = "";
    private String deliveryPrice = "";
    /**
     * Copy of time made by setZiQuTime. It is sent as the order time and to the time-based fee
     * request, and an empty value stops submitOrder.
     */
    private String ziQuTime = "";//自取时开关;星期表用;
    /**
     * Order mode string used as a switch key: "0" delivery, "1" pickup, "2" neither fee nor
     * packing. submitOrder sets it to "3" for isZY shops before sending.
     */
    private String isZiQu = "1";//0不允许自取;1可自取
    /**
     * Daily slots parsed from the shop, agent or work-time text by paseDeliveryTime.
     * setBespokeTime and the date picker read them, and the three-argument
     * setBespokeTimeWithWorkDays puts in a single 00:00-23:59 slot when the list is empty.
     */
    private ArrayList<DeliveryTimeBean> deliveryTimeBeans;

    /**
     * Goods total summed line by line in initGoodsInfo_v2. It excludes packing and fees and is
     * compared with freeYunFei.
     */
    private double totalGoodsprice = 0.00;
    /**
     * toprice copies totalGoodsprice after each rebuild and is the base amount in calAndShowPrice.
     * toprice1 holds the server's mustPayMoney after submit, and a positive value leads to
     * payment.
     */
    private double toprice,toprice1;
    /**
     * Set by setMovable to the award of the winning reduction rule. calAndShowPrice subtracts it
     * from the total and adds it to the shown discount.
     */
    private double jianPrice = 0.00;//商品原价-商品现价
    /**
     * Fee inputs for delivery price type 3. The fee is fixedCost within withinDistance km, plus
     * oneKmCost for each started kilometre beyond it.
     */
    private Double fixedCost; // 固定成本
    private Double oneKmCost; // 超过1KM以上每KM成本
    private Double withinDistance; // 距离范围
    /**
     * Route length in metres taken from the directions response in calcPsMoney. It is sent with
     * the order, and an empty string is sent when no route was measured.
     */
    private Double ridingDistance;
    /**
     * Packing fee: sum of quantity times each line's goods packet price, plus the shop's packet
     * price when the shop info carries one.
     */
    private Double packetPrice = 0.00;

    /**
     * Two-decimal format used for line prices and the discount label, for example 12.5 becomes
     * "12.50".
     */
    private DecimalFormat df = new DecimalFormat("0.00");
    /**
     * User coordinates used for distance pricing. They are copied from the default address or from
     * a newly selected address.
     */
    private String lat = "";
    private String lng = "";
    private String userDefaultLat = "";
    private String userDefaultLng = "";
    private String shoplng = "";
    private String shoplat = "";
    /**
     * Only "1" adds the urgent delivery price from preferences to both the total and the fee label
     * in calAndShowPrice.
     */
    private String isUrgent = "0";

    //小程序：付款
    private IWXAPI api;
    /**
     * Order number returned by submit. Every payment call and getOrderPayCallBack use it, and an
     * empty value makes getOrderPayCallBack return without a request.
     */
    private String orderNo;
    /**
     * Chosen time as epoch milliseconds in a string. A null or empty value means no time has been
     * chosen yet, which also decides the placeholder text in the mode switches.
     */
    private String time;
    /**
     * JSON array holding one bean with the chosen red packet id. It is empty when no packet is
     * used and is sent as-is with the order.
     */
    private String redpacketJson = "";
    private String buyName = "";
    private String buyPhone = "";
    private String orderNote;
    private String havePlatformServiceFee; // 是否有平台服务费
    /**
     * gameId and gameRuleId come from the winning reduction rule in setMovable. submitOrder sends
     * a game bean only when both ids are present.
     */
    private String gameId = "";//用户转盘赠送id
    private String gameRuleId = "";//用户转盘赠送ruleId
    /**
     * zengId and zengxID come from the winning gift rule in setMovable and form the second game
     * bean in submitOrder.
     */
    private String zengId = "";//用户选择赠送商品的id
    private String zengxID = "";//用户选择的赠送商品id
    private String szengId = "";//商家的赠送ID
    private String szengxID = "";//商家的赠送的商品id

    private String sgameId = "";//商家设置转盘赠送id
    private String sgameRuleId = "";//商家设置转盘赠送ruleId

    /**
     * School id of the last non-null cart line, overwritten line by line in initGoodsInfo_v2.
     */
    private Long sid;
    /**
     * Starts from the squareId extra. It may be replaced by the first cart line's square id and is
     * sent with the order.
     */
    private Integer squareid;

    /**
     * Cart lines shown and priced. initGoodsInfo_v2 rebuilds it in place and may split one line
     * into two, so positions are not stable across refreshes.
     */
    private List<ShopCarBean> showGoodsList = new ArrayList<>();

    /**
     * Addresses of the user for this shop, refilled on each successful getAddressList. It is used
     * only to check that deliveryId still exists.
     */
    private List<AddressListBean.DataBean> addressList = new ArrayList<>();
    /**
     * Request beans rebuilt in step with showGoodsList. The buy buttons serialize this list to
     * JSON as the order's goods.
     */
    private List<GoodsInfoBean> goodsList = new ArrayList<>();
    //app内支付
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Message what-value for Alipay auth results in mHandler. payV2 posts the literal 1, which
     * matches SDK_PAY_FLAG.
     */
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * Set from the intent only when shopId equals the user's selected location shop. It skips
     * range checks, forbids pickup, switches fee source to yunfeiZY and makes submitOrder send
     * mode "3".
     */
    private boolean isZY = false;
    // 韩美订单在线支付、货到付款
    private String postType = "";


    /**
     * Final payable amount written by calAndShowPrice and rounded to two decimals. submitOrder
     * blocks a total of 0 or less in some cases.
     */
    private double totalPrice = 0.00;

    //积分相关
    private TextView tvPsuserinfo;
    /**
     * Points usable for this order. calAndShowPrice computes it as total times integralPercent/100
     * divided by eachOffsetCash, truncated and capped at the balance.
     */
    private long canUseIntegral = 0;//可用积分
    /**
     * Cap percent from preferences, parsed in initData. A value that does not parse leaves it at
     * 0, so no points can be used.
     */
    private double integralPercent = 0.00;//积分抵扣百分比
    /**
     * Saving of current prices over original prices, computed once by calcYHPrice and added to the
     * discount label.
     */
    private double youhuiPrice = 0.00;
    /**
     * Money value of one point from the city config. For example, 0.01 means 100 points are worth
     * 1.
     */
    private double eachOffsetCash;//每个积分可抵扣的金额


    private LinearLayout egglaActivityShoppcarLayoutPsuserinfo;
    private TextView tvUsername;
    private TextView tvUserphone;
    private LinearLayout mEgglaActivityShoppcarLayoutAddress;
    private LinearLayout mEgglaActivityShoppcarLayoutDb;

    /**
     * Set when a free product line is found. It enables the new-user discount in calAndShowPrice
     * and skips the zero-total check in submitOrder.
     */
    private boolean isHaveFreeGoods = false;

    /**
     * "1" switches time choosing to day-and-period slots through the three-argument
     * setBespokeTimeWithWorkDays and the slot dialog.
     */
    private String isPsTimeChoicePeriod;//是否韩美,用于需传参"isPsTimeChoicePeriod"

    //支付相关
    private String channelType = "";//小程序支付方式 AliPay：支付宝 WxPay：微信

    //支付宝支付回调信息
    private String orderInfo = "";
    /**
     * Sent to the payment callback request. It is never filled in this class, so the request
     * carries its initial empty value.
     */
    private String tradeNo = "";

    //微信支付回调信息
    private String wxAppId = "";

    /**
     * Percent of the goods total a new user pays on a single free item. For example, 80 gives 80%
     * of it, and 100 means no discount.
     */
    private Integer newUserOrderDiscountRate = 100;//新用户首次使用商家优惠券可得折扣比例

    /**
     * Total of special goods lines, which do not count toward promotion thresholds or the red
     * packet amount.
     */
    private double specialGoodsPrice = 0;//特价商品价格

    /**
     * Sum of positive quantities from the intent list, sent to the time-based fee request.
     */
    private int totalGoodsNum = 0;

    /**
     * Round counters for the auto refresh. Each product request's completion increments
     * updateGoodsCount, and when it reaches updateGoodsTotalCount the totals and list are rebuilt
     * once.
     */
    private int updateGoodsCount = 0;
    private int updateGoodsTotalCount = 0;

    // 每5秒刷新一次商品信息
    private Handler refreshGoodsInfoHandler = new Handler();
    /**
     * Reposts itself every 5000 ms once started, so the refresh keeps running until
     * stopAutoRefresh removes it in onDestroy.
     */
    private Runnable refreshGoodsInfoRunnable = new Runnable() {
        @Override
        public void run() {
            updateGoodsInfo();
            refreshGoodsInfoHandler.postDelayed(this, 5000L);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for onEventMainThread. The matching unregister in onDestroy keeps the bus from
        // holding the finished activity.
        EventBus.getDefault().register(this);

        // initListsner reads view fields that initView assigns, so those views must already be
        // bound when it runs.
        initListsner();
    }

    /**
     * Wires the mode tabs and the two points switches. Both switch listeners reprice or correct
     * state at once, so changing a switch programmatically also triggers them.
     */
    private void initListsner() {
        mEgglaActivityShoppcarTvWl.setOnClickListener(this);
        mEgglaActivityShoppcarTvZq.setOnClickListener(this);

        // 使用积分
        egglaActivityPayWtUseintegral.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turns this switch back off when there is no points amount, so it cannot stay on
                // while integralMoney is 0 or less.
                if (isChecked && integralMoney <= 0) {
                    egglaActivityPayWtUseintegral.setChecked(false);
                    ToastUtils.showShort(R.string.Insufficient_points);

                }
            }
        });

        // Changing this switch reprices at once. For example, 250 usable points at 0.01 each give
        // integralMoney 2.5, and turning the switch off restores 0.
        integralSwBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    integralMoney = eachOffsetCash * canUseIntegral;
                }else {
                    integralMoney = 0;
                }
                calAndShowPrice();
            }
        });

    }

    /**
     * Receives Alipay results posted from the worker thread in payV2, so toasts, the server
     * callback and finish all run on the main thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // msg.obj is the result map returned by PayTask.payV2.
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
                        // Status "9000" is followed by getOrderPayCallBack, which moves to the
                        // order screens and finishes this one.
                        getOrderPayCallBack();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Toast.makeText(EgglaShoppCarActivity.this, "\u652f\u4ed8\u5931\u8d25", Toast.LENGTH_SHORT).show();
                        // Any other status finishes the screen without asking the server for the
                        // payment callback.
                        finish();
                    }

                    break;
                }
                // Auth results only produce a toast with the auth code; no order state changes.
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

    /**
     * Binds the views of both layouts and wires their clicks. It reads display switches from
     * preferences once, so preference changes take effect only when the screen is created again.
     */
    @Override
    public void initView() {
        sharePreferenceUtils = new SharePreferenceUtils(this);

        tv_nopeisong = findViewById(R.id.tv_nopeisong);
        et_note = findViewById(R.id.et_note);
        tv_discount = findViewById(R.id.tv_discount);
        tv_address = findViewById(R.id.tv_address);
        tv_time = findViewById(R.id.tv_time);
        tv_total = findViewById(R.id.tv_total);
        tv_total_bottom = findViewById(R.id.tv_total_bottom);
        tv_pack_price = findViewById(R.id.tv_pack_price);
        tv_manzeng = findViewById(R.id.tv_manzeng);
        tv_shop_type = findViewById(R.id.tv_shop_type);
        fl_huodong = findViewById(R.id.fl_huodong);
        mEgglaActivityShoppcarTvWl = findViewById(R.id.eggla_activity_shoppcar_tv_wl);
        mEgglaActivityShoppcarTvZq = findViewById(R.id.eggla_activity_shoppcar_tv_zq);
        mEgglaActivityShoppcarTvFlagaddress = findViewById(R.id.eggla_activity_shoppcar_tv_flagaddress);
        mEgglaActivityShoppcarLayoutAddress = findViewById(R.id.eggla_activity_shoppcar_layout_address);
        ll_time = findViewById(R.id.ll_time);
        mEgglaActivityShoppcarShopaddress = findViewById(R.id.eggla_activity_shoppcar_shopaddress);
        mylistview = findViewById(R.id.mylistview);
        mEgglaActivityShoppcarTvPsmoney = findViewById(R.id.eggla_activity_shoppcar_tv_psmoney);
        mEgglaActivityShoppcarLayoutPsmoney = findViewById(R.id.eggla_activity_shoppcar_layout_psmoney);
        fl_huodong_zeng = findViewById(R.id.fl_huodong_zeng);
        mEgglaActivityShoppcarTvLjmoney = findViewById(R.id.eggla_activity_shoppcar_tv_ljmoney);
        // The delivery tab starts selected; showPeisongZiqu and showPeisongZiqu2HanMei later move
        // the selection to pickup when needed.
        mEgglaActivityShoppcarTvWl.setSelected(true);
        mEgglaActivityShoppcarSelecttime = findViewById(R.id.eggla_activity_shoppcar_selecttime);
        mEgglaActivityShoppcarLayoutDb = findViewById(R.id.eggla_activity_shoppcar_layout_db);
        mEgglaActivityShoppcarTvBuy = findViewById(R.id.eggla_activity_shoppcar_tv_buy);
        llSelectRedpack = findViewById(R.id.ll_select_redpack);
        tv_red_envelopes = findViewById(R.id.tv_red_pack);

        //积分抵用界面
        egglaActivityPayLlIntegral = findViewById(R.id.eggla_activity_pay_ll_integral);
        egglaActivityPayTvIntegral = findViewById(R.id.eggla_activity_pay_tv_integral);
        egglaActivityPayWtUseintegral = findViewById(R.id.eggla_activity_pay_wt_useintegral);
        rlIntegral = findViewById(R.id.rl_integral);
        tvIntegralrule = findViewById(R.id.tv_integralrule);
        tvIntegral = findViewById(R.id.tv_integral);
        integralSwBtn = findViewById(R.id.integral_sw_btn);

        //配送到家功能
        egglaActivityShoppcarLayoutPsuserinfo = findViewById(R.id.eggla_activity_shoppcar_layout_psuserinfo);
        tvUsername = findViewById(R.id.tv_username);
        tvUserphone = findViewById(R.id.tv_userphone);
        //兑换码
        llDuihuanmaContainer = findViewById(R.id.ll_duihuanma_container);
        etDuihuanma = findViewById(R.id.et_duihuanma);
        cbDuihuanma = findViewById(R.id.cb_duihuanma);

        llShopnotice = findViewById(R.id.ll_shopnotice);
        tvShopnotice = findViewById(R.id.tv_shopnotice);
        tvPsuserinfo = findViewById(R.id.tv_psuserinfo);
        egglaActivityLlOrderTypeTab = findViewById(R.id.eggla_activity_ll_order_type_tab);
        tvNoGoodsTrip = findViewById(R.id.tv_noGoods_trip);
        ll_note = findViewById(R.id.ll_note);

        // Only "1" shows the notice block here. getShopIsPeiSong later hides it again when the
        // shop has no notice text.
        String isSubmitOrderShowShopNotice = SharePreferenceMethodUtils.getIsSubmitOrderShowShopNotice();
        if (ValidateUtil.isNotNull(isSubmitOrderShowShopNotice) && isSubmitOrderShowShopNotice.equals("1")) {
            llShopnotice.setVisibility(View.VISIBLE);
        } else {
            llShopnotice.setVisibility(View.GONE);
        }
        String notHasSubmitOrderNote = SharePreferenceMethodUtils.getNotHasSubmitOrderNote();

        // "1" hides the note input. The isHanMeiFlag layout uses tv_beizhu instead, filled through
        // RemarksActivity.
        if (ValidateUtil.isNotNull(notHasSubmitOrderNote) && notHasSubmitOrderNote.equals("1")) {
            ll_note.setVisibility(View.GONE);
        } else {
            ll_note.setVisibility(View.VISIBLE);
        }

        mEgglaActivityShoppcarTvBuy.setOnClickListener(this);
        ll_time.setOnClickListener(this);
        mEgglaActivityShoppcarLayoutAddress.setOnClickListener(this);
        llSelectRedpack.setOnClickListener(this);
        egglaActivityShoppcarLayoutPsuserinfo.setOnClickListener(this);
        // Toggling the exchange-code box reprices, because calAndShowPrice zeroes the total only
        // while the box is checked.
        cbDuihuanma.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                calAndShowPrice();
            }
        });
        // Reprices on each non-empty edit, so a 9-character code zeroes the total as soon as it is
        // typed. Clearing the field does not reprice.
        etDuihuanma.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                String msg = sequence.toString();
                if (ValidateUtil.isNotNull(msg) && msg.length() > 0) {
                    calAndShowPrice();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        ll_shoppcar = findViewById(R.id.ll_shoppcar);
        ll_hanmei_order = findViewById(R.id.ll_hanmei_order);
        tv_nopeisong_hm = findViewById(R.id.tv_nopeisong_hm);
        tv_peisong_hm = findViewById(R.id.tv_peisong_hm);
        tv_peisong_ziqi_hm = findViewById(R.id.tv_peisong_ziqi_hm);
        tv_zq_hm = findViewById(R.id.tv_zq_hm);
        tv_wm_hm = findViewById(R.id.tv_wm_hm);
        tv_wm_hm.setSelected(true);
        tv_zq_hm.setOnClickListener(this);
        tv_wm_hm.setOnClickListener(this);
        tv_peisong_hm.setOnClickListener(this);
        mylistview_hm = findViewById(R.id.mylistview_hm);
        psmoney_hm = findViewById(R.id.eggla_activity_shoppcar_layout_psmoney_hm);
        tv_psmoney_hm = findViewById(R.id.eggla_activity_shoppcar_tv_psmoney_hm);
        tv_total_hm = findViewById(R.id.tv_total_hm);
        fl_huodong_hm = findViewById(R.id.fl_huodong_hm);
        tv_ljmoney_hm = findViewById(R.id.eggla_activity_shoppcar_tv_ljmoney_hm);
        fl_huodong_zeng_hm = findViewById(R.id.fl_huodong_zeng_hm);
        tv_manzeng_hm = findViewById(R.id.tv_manzeng_hm);
        fl_pack_price_hm = findViewById(R.id.fl_pack_price_hm);
        tv_pack_price_hm = findViewById(R.id.tv_pack_price_hm);
        ll_select_redpack_hm = findViewById(R.id.ll_select_redpack_hm);
        ll_select_redpack_hm.setOnClickListener(this);
        tv_red_pack_hm = findViewById(R.id.tv_red_pack_hm);
        tv_beizhu = findViewById(R.id.tv_beizhu);
        ll_beizhu = findViewById(R.id.ll_beizhu);
        ll_beizhu.setOnClickListener(this);
        tv_total_bottom_hm = findViewById(R.id.tv_total_bottom_hm);
        tv_discount_hm = findViewById(R.id.tv_discount_hm);
        tv_buy_hm = findViewById(R.id.eggla_activity_shoppcar_tv_buy_hm);
        tv_buy_hm.setOnClickListener(this);
        ll_pay_type = findViewById(R.id.ll_pay_type);
        iv_paytype = findViewById(R.id.iv_paytype);
        tv_paytype = findViewById(R.id.tv_paytype);
        tv_peisong_title = findViewById(R.id.tv_peisong_title);
        tv_peisong_title_time = findViewById(R.id.tv_peisong_title_time);
        rlPlatformServiceFee = findViewById(R.id.rl_platformServiceFee);
        tvPlatformServiceFee = findViewById(R.id.tv_platformServiceFee);
        // userHasYD "1" lets getShopIsPeiSong use the shop's work time as slots when it is closed
        // and not auto-closed.
        userHasYD = SharePreferenceMethodUtils.getUserHasYD();
        isPsTimeChoicePeriod = SharePreferenceMethodUtils.getIsPsTimeChoicePeriod();
        havePlatformServiceFee = SharePreferenceMethodUtils.getHavePlatformServiceFee();
        // The platform fee row is visible only for "1". The fee is still computed in
        // calAndShowPrice whenever a positive rate exists.
        if (ValidateUtil.isNotNull(havePlatformServiceFee) && havePlatformServiceFee.equals("1")) {
            rlPlatformServiceFee.setVisibility(View.VISIBLE);
        } else {
            rlPlatformServiceFee.setVisibility(View.GONE);
        }

        ll_pay_type.setOnClickListener(this);
        // Fills the pickup-estimate label with the time 40 minutes from now.
        initPeiSongTime();
        // Hanmei style shows the alternative order layout instead of the regular cart layout
        if ("1".equals(SharePreferenceMethodUtils.getIsUseHanmeiStyle())) {
            // The flag chosen here decides which mode method initData calls and whether
            // payFromSelect runs after a submit.
            ll_hanmei_order.setVisibility(View.VISIBLE);
            ll_shoppcar.setVisibility(View.GONE);
            isHanMeiFlag = true;
        } else {
            ll_hanmei_order.setVisibility(View.GONE);
            ll_shoppcar.setVisibility(View.VISIBLE);
            isHanMeiFlag = false;
        }
    }

    /**
     * Loads intent extras and preferences, draws the contact and mode sections, and starts the
     * address, agent and settings requests. It must run after initView because it writes into the
     * bound views.
     */
    @Override
    public void initData() {
        setCurrentTitle(getResources().getString(R.string.Order_filling));
        setBackIcon(R.drawable.eggla_ic_back);
        // Keys match the Extra constants; missing numbers default to 0 and a missing boolean to
        // false.
        hasCanJu = getIntent().getIntExtra("hasCanJu", 0);
        cJrice = getIntent().getDoubleExtra("canJuPrice", 0);
        freeYunFei = getIntent().getDoubleExtra("freeYunFei", 0);
        freeYunFeiMoney = getIntent().getDoubleExtra("freeYunFeiMoney", 0);
        fixedCost = getIntent().getDoubleExtra("fixedCost", 0);
        withinDistance = getIntent().getDoubleExtra("withinDistance", 0);
        oneKmCost = getIntent().getDoubleExtra("oneKmCost", 0);
        isMoreShop = getIntent().getBooleanExtra("isMoreShop", false);
        awardAndSaleModel = SharePreferenceMethodUtils.getAwardAndSaleModel();
        hasOrder = SharePreferenceMethodUtils.getHasOrder();
        shopId = getIntent().getLongExtra("shopId", 0);
        agentId = getIntent().getLongExtra("agentId", 0);
        shopName = getIntent().getStringExtra("shopName");
        // yunfei and yunfeiZY start from the same extra. yunfei is later replaced by shop and
        // distance pricing, while yunfeiZY keeps the intent value for isZY shops.
        yunfei = getIntent().getStringExtra("yunfei");
        yunfeiZY = getIntent().getStringExtra("yunfei");
        isPeisong = getIntent().getIntExtra("isPeiSong", 0);
        isDaoDian = getIntent().getIntExtra("isDaoDian", 0);
        squareid = getIntent().getIntExtra("squareId", 0);
        // Intent coordinates are kept only when present. initGoodsInfo_v2 later replaces them with
        // each cart line's own coordinates.
        if (ValidateUtil.isNotNull(getIntent().getStringExtra("shoplng"))) {
            shoplng = getIntent().getStringExtra("shoplng");
        }
        if (ValidateUtil.isNotNull(getIntent().getStringExtra("shoplat"))) {
            shoplat = getIntent().getStringExtra("shoplat");
        }
        // A percent string that does not parse is ignored, leaving integralPercent at 0.
        String intePercent = SharePreferenceMethodUtils.getIntegralPercent();
        if (ValidateUtil.isNotNull(intePercent)) {
            try {
                integralPercent = Double.parseDouble(intePercent);
            } catch (Exception e) {
            }
        }

        // Shows the intent fee straight away. calAndShowPrice later overwrites the label with the
        // computed fee.
        if (ValidateUtil.isNotNull(yunfei)) {
            mEgglaActivityShoppcarTvPsmoney.setText(sysCommon.getMoneyFlag(mContext) + yunfei);
            tv_psmoney_hm.setText(sysCommon.getMoneyFlag(mContext) + yunfei);
        } else {
            mEgglaActivityShoppcarTvPsmoney.setText(sysCommon.getMoneyFlag(mContext) + "0");
            tv_psmoney_hm.setText(sysCommon.getMoneyFlag(mContext) + "0");
        }
        // 判断是否自营
        final String userSelectLocationShopId = SharePreferenceMethodUtils.getUserSelectLocationShopId();
        // isZY is read from the intent only when this shopId equals the user's selected location
        // shop; otherwise it stays false.
        if (ValidateUtil.isNotNull(userSelectLocationShopId) && shopId.toString().equals(userSelectLocationShopId)) {
            isZY = getIntent().getBooleanExtra("isZY", false);
        }

        // Unchecked cast of the serialized cart; a missing extra gives null and skips the whole
        // block.
        final ArrayList<ShopCarBean> list = (ArrayList<ShopCarBean>) getIntent().getSerializableExtra("list");
        if (ValidateUtil.isAbsList(list)) {

            // The first line with a positive square id and a square shop id overrides squareid and
            // shopId for the whole order.
            for (ShopCarBean shopCarBean : list) {
                if (shopCarBean.getSquareId() != null && shopCarBean.getSquareId() > 0 && shopCarBean.getSquareShopId() != null) {
                    squareid = shopCarBean.getSquareId();
                    shopId = shopCarBean.getSquareShopId();
                    break;
                }
            }
            // Adds only positive quantities. For example, lines of 2, 0 and 3 give totalGoodsNum
            // 5.
            for (ShopCarBean shopCarBean : list) {
                if (null != shopCarBean) {
                    if (shopCarBean.getNumber() > 0) {
                        totalGoodsNum += shopCarBean.getNumber();
                    }
                }
            }
            showGoodsList.addAll(list);
            // calcYHPrice must run after the list is filled, because it sums over showGoodsList.
            calcYHPrice();
        }

        // Without pickup support the order type tab is hidden from the start; getShopIsPeiSong may
        // show it again.
        if (isDaoDian == 0) {
            egglaActivityLlOrderTypeTab.setVisibility(View.GONE);
        }


        String name = SharePreferenceMethodUtils.getShareName();
        String phone = SharePreferenceMethodUtils.getShareTelPhone();
        final String defaultAddress = SharePreferenceMethodUtils.getShareUserDefaultAddress();
        String defaultAddress2 = SharePreferenceMethodUtils.getShareUserDefaultAddress2();
        String defaultDeliveryName = SharePreferenceMethodUtils.getShareUserDefaultDeliveryName();
        String defaultDeliveryPhone = SharePreferenceMethodUtils.getShareUserDefaultDeliveryPhone();
        String shareUserDefaultDeliveryID = SharePreferenceMethodUtils.getShareUserDefaultDeliveryID();

        userDefaultLat = SharePreferenceMethodUtils.getShareUserDefaultLAT();
        userDefaultLng = SharePreferenceMethodUtils.getShareUserDefaultLNG();

        // deliveryId starts from the saved default. getAddressList clears it when the user no
        // longer has that address.
        deliveryId = shareUserDefaultDeliveryID;
        getAddressList();

        // When the system uses delivery work days, getAgentInfo is skipped here and the default
        // time is set from the shop info path instead.
        initShopDeliveryPriceType();
        if (!sysCommon.hasDeliveryWorkDays()) {
            getAgentInfo();
        }
        tv_address.setText(defaultAddress);

        tv_peisong_hm.setText(defaultAddress);

        // Fills the shop name for the pickup row. Any failure reading the cached shop info leaves
        // the label unchanged.
        try {
            ShopInfoBean.InfoBean infoBean = EgglaDataUtils.getShopInfoBean().getInfo();
            tv_peisong_ziqi_hm.setText(ValidateUtil.isNotNull(infoBean.getShopName()) ? infoBean.getShopName() : "");
        } catch (Exception e) {

        }

        // Builds "name  phone" with two spaces between them. With neither present the contact row
        // is hidden.
        String tempString = "";
        buyName = defaultDeliveryName;
        buyPhone = defaultDeliveryPhone;
        if (ValidateUtil.isNotNull(defaultDeliveryName)) {
            tvUsername.setText(buyName);
            tempString += buyName;
        }
        if (ValidateUtil.isNotNull(defaultDeliveryPhone)) {
            tvUserphone.setText(buyPhone);
            tempString += ("  " + buyPhone);
        }
        if (ValidateUtil.isNotNull(tempString)) {
            tvPsuserinfo.setVisibility(View.VISIBLE);
            tvPsuserinfo.setText(tempString);
        } else {
            tvPsuserinfo.setVisibility(View.GONE);
        }

        // Only the active layout's mode method runs. Both methods read deliveryId and the default
        // coordinates set just above.
        if (isHanMeiFlag) {
            showPeisongZiqu2HanMei(defaultAddress);
        } else {
            showPeisongZiqu(defaultAddress, defaultAddress2, defaultDeliveryName, defaultDeliveryPhone, name, phone);
        }

        // Both lists share one adapter over showGoodsList. initGoodsList later replaces it with a
        // new one.
        paymentAdapter = new PaymentAdapter(this, showGoodsList);
        mylistview.setAdapter(paymentAdapter);
        mylistview_hm.setAdapter(paymentAdapter);
        // checkFreeGoods must run before getSettings, because the settings callback reads
        // isHaveFreeGoods to decide on the exchange code box.
        checkFreeGoods();
        // getSettings continues into initGoods and showHD whether it succeeds or fails.
        getSettings();
    }

    /**
     * Sets isHaveFreeGoods on the first free line found. A non-empty list without free lines
     * leaves the flag at its previous value, and only an empty list clears it.
     */
    private void checkFreeGoods() {
        if (ValidateUtil.isAbsList(showGoodsList)) {
            for (ShopCarBean shopCarBean : showGoodsList) {
                // isFreeGoods returns a Boolean, so the null check guards against unboxing null.
                if (null != shopCarBean.isFreeGoods() && shopCarBean.isFreeGoods()) {
                    isHaveFreeGoods = true;
                    break;
                }
            }
        } else {
            isHaveFreeGoods = false;
        }
    }

    /**
     * 初始化商品
     */
    private void initGoods() {
        // initGoodsInfo_v2 computes the totals and fee first. initGoodsList then builds the
        // adapter over the rebuilt lines, and setHuoDong stores the shop's rules for setMovable.
        initGoodsInfo_v2();
        initGoodsList();
        setHuoDong(shopId);

        // Points are offered only when the integral setting is 1. International builds first
        // convert the city name through getAreaPinYin.
        if (1 == SharePreferenceMethodUtils.getIsOpenIntegral()) {
            rlIntegral.setVisibility(View.VISIBLE);
            if ("1".equalsIgnoreCase(SharePreferenceMethodUtils.getIsShowInternational())) {
                getAreaPinYin(SharePreferenceMethodUtils.getUserSelectCity(""));
            } else {
                getCityIntegral(SharePreferenceMethodUtils.getUserSelectCity(""));
            }
        } else {
            rlIntegral.setVisibility(View.GONE);
        }
        // Loads the shop's settings, which drive pickup support, fees, slots and the range check.
        getShopIsPeiSong();

        // The WeChat API is built with wxAppId, and "wx" becomes the default channel until a
        // SELECT_PAY_TYPE event changes it.
        api = WXAPIFactory.createWXAPI(mContext, wxAppId, true);
        channelType = "wx";
    }

    /**
     * Converts the city name through the server and then requests the city's points config with
     * the returned name. Failures and other statuses leave the points row as it is.
     */
    private void getAreaPinYin(String cityName) {
        ApiOrderActions.getAreaPinYin("", cityName, "",
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        LogUtils.eTag("城市拼音", arg0.result);
                        try {
                            AreaPinYinBean areaPinYinBean = new Gson().fromJson(arg0.result, AreaPinYinBean.class);
                            if (areaPinYinBean != null) {
                                // Comparing 1 minus the boxed status with 0 is a numeric check
                                // that the status equals 1, made after the null check.
                                if (areaPinYinBean.getStatus() != null && 1 - areaPinYinBean.getStatus() == 0) {
                                    if (areaPinYinBean.getInfo() != null) {
                                        getCityIntegral(areaPinYinBean.getInfo().getCity());
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }


    /**
     * Computes youhuiPrice, the saving of current prices over original prices. For example, 3
     * items with limit 2, price 8 and original 10 give current 2×8 + 1×10 = 26 against original
     * 30, so youhuiPrice becomes 4.
     */
    private void calcYHPrice() {
        double goodsOriginalPrice = 0.0;// 所有商品原价总后的总和
        double goodsCurrentPrice = 0.0;
        if (ValidateUtil.isAbsList(showGoodsList)) {
            for (int x = 0; x < showGoodsList.size(); x++) {
                ShopCarBean goodsInfo = showGoodsList.get(x);
                if (null != goodsInfo) {
                    double goodsCount = goodsInfo.getNumber();
                    Integer limitCount = goodsInfo.getLimitCount();
                    // limitCount -1 means the whole quantity is at the sale price, 0 means all at
                    // the original price, and a positive value applies the sale price to at most
                    // that many items.
                    if (null != limitCount) {
                        if (-1 == limitCount.intValue()) {//无限制价格
                            goodsCurrentPrice = DoubleUtil.sum(goodsCurrentPrice, DoubleUtil.mul((goodsInfo.getNumber()), goodsInfo.getPrice()));
                        } else if (0 == limitCount.intValue()) {//0个限制,原价
                            goodsCurrentPrice = DoubleUtil.sum(goodsCurrentPrice, DoubleUtil.mul((goodsInfo.getNumber()), goodsInfo.getOriginalPrice()));
                        } else {//>0
                            // When the limit covers the whole quantity, every item gets the sale
                            // price. Otherwise only limitCount items do and the rest pay the
                            // original price.
                            if (limitCount.intValue() >= goodsInfo.getNumber()) {//限制个数>= 购买个数,则全部价格
                                goodsCurrentPrice = DoubleUtil.sum(goodsCurrentPrice, DoubleUtil.mul((goodsInfo.getNumber()), goodsInfo.getPrice()));
                            } else {//限制个数< 购买个数,部分特价,部分原价
                                goodsCurrentPrice = DoubleUtil.sum(DoubleUtil.sum(goodsCurrentPrice, DoubleUtil.mul(limitCount.intValue(), goodsInfo.getPrice())), DoubleUtil.mul(goodsInfo.getNumber() - limitCount.intValue(), goodsInfo.getOriginalPrice()));
                            }
                        }
                    } else {//非限时限量
                        goodsCurrentPrice = DoubleUtil.sum(goodsCurrentPrice, DoubleUtil.mul((goodsInfo.getNumber()), goodsInfo.getPrice()));
                    }

                    // Lines without an original price add nothing to the original sum, so they
                    // count as no saving.
                    if (goodsInfo.getOriginalPrice() != null) {
                        goodsOriginalPrice = DoubleUtil.sum(goodsOriginalPrice, DoubleUtil.mul((goodsInfo.getNumber()), goodsInfo.getOriginalPrice()));
                    }
                }
            }
        }

        // youhuiPrice changes only when the original sum is larger; otherwise it keeps its
        // previous value, 0 at first.
        if (goodsOriginalPrice > goodsCurrentPrice) {
            youhuiPrice = goodsOriginalPrice - goodsCurrentPrice;
        }
    }

    /**
     * Decides whether promotion rules are applied through setMovable. Models "0", "2" or none
     * always apply them. Any other model applies them only when no line has isZhekou 1, so
     * discounted goods then leave the totals as last computed.
     */
    private void showHD() {
        if (ValidateUtil.isNotNull(awardAndSaleModel)) {
            if (awardAndSaleModel.equals("0") || awardAndSaleModel.equals("2")) {
                setMovable();
            } else {
                int hd = 0;
                for (int i = 0; i < showGoodsList.size(); i++) {
                    if (null != showGoodsList.get(i).getIsZhekou() && showGoodsList.get(i).getIsZhekou() == 1) {
                        hd = 1;
                    }
                }
                if (hd == 0) {
                    setMovable();
                }
            }
        } else {
            setMovable();
        }
    }

    /**
     * 获取城市开启积分配置信息
     */
    protected void getCityIntegral(String city) {
        // Shows the points row only when the city has both points and offset turned on, stores
        // eachOffsetCash and then loads the user's balance. Every other response, and any network
        // failure, hides the row.
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("sysCustomer", getResources().getString(R.string.sysCustomer));
        params.addBodyParameter("city", city);
        ApiOrderActions.getIntegralCity(params,
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        rlIntegral.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        LogUtils.eTag("积分配置", arg0.result);
                        IntegralData j = new Gson().fromJson(arg0.result, IntegralData.class);
                        // The label reads as 1 point equals eachOffsetCash money, then the cap
                        // percent from preferences. It is drawn only when that percent is present.
                        if (j.status == 1 && j.info != null) {
                            Integer isOpenIntegral = j.info.isOpenIntegral;
                            Integer isOpenOffset = j.info.isOpenOffset;
                            if (isOpenIntegral != null && 1 - isOpenIntegral == 0) {
                                if (isOpenOffset != null && 1 - isOpenOffset == 0) {
                                    eachOffsetCash = j.info.eachOffsetCash;
                                    rlIntegral.setVisibility(View.VISIBLE);
                                    String percent = SharePreferenceMethodUtils.getIntegralPercent();
                                    if (ValidateUtil.isNotNull(percent)) {
                                        tvIntegral.setText("(1" + GetTextUtil.getResText(EgglaShoppCarActivity.this, com.eltalin.common.R.string.integral)
                                                + "=" + eachOffsetCash + GetTextUtil.getResText(EgglaShoppCarActivity.this, R.string.Up_to_the_payment_amount) + percent + "%)");
                                    }
                                    getUserIntegral();
                                } else {
                                    rlIntegral.setVisibility(View.GONE);
                                }
                            } else {
                                rlIntegral.setVisibility(View.GONE);
                            }
                        } else {
                            rlIntegral.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * 获取会员积分
     */
    private void getUserIntegral() {
        // A positive balance is stored and the screen reprices, which computes canUseIntegral from
        // it. A zero balance or other status hides the row, and a network failure leaves it as it
        // is.
        ApiOrderActions.getIntegralRecords(getResources().getString(R.string.sysCustomer), SharePreferenceMethodUtils.getShareUserName(),
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {

                        IntegralData j = new Gson().fromJson(arg0.result, IntegralData.class);
                        if (j.status == 1 && j.info != null) {
                            if (j.info.integral > 0) {
                                integral = j.info.integral;
                                JYMathDoubleUtils.round(eachOffsetCash * j.info.integral, 1);
                                calAndShowPrice();
                                return;
                            }
                        }
                        rlIntegral.setVisibility(View.GONE);
                    }
                });
    }

    private void getSettings() {
        // Both outcomes run initGoods and then showHD, so the cart is priced even when settings
        // cannot be loaded. Success first refreshes hasOrder, the new-user rate and the exchange
        // code switch.
        ApiHomeActions.getSettings(new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                initGoods();
                showHD();
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                SettingsBean settingsBean = new Gson().fromJson(arg0.result, SettingsBean.class);
                if (1 == settingsBean.getStatus()) {
                    // The three settings are read only when hasOrder is present in the response;
                    // otherwise the preference values loaded in initData stay in effect.
                    if (null != settingsBean.getInfo().getHasOrder()) {
                        hasOrder = settingsBean.getInfo().getHasOrder();
                        newUserOrderDiscountRate = settingsBean.getInfo().getNewUserOrderDiscountRate();
                        isOpenDiscountExchangeCode = settingsBean.getInfo().getIsOpenDiscountExchangeCode();
                        // The exchange code box is offered only for exactly one free line with
                        // quantity 1, for a user with no prior orders, and when the code feature
                        // is 1.
                        if (isHaveFreeGoods// 是否有0元活动菜
                                && hasOrder != null && hasOrder == 0// 当前用户没有订单历史
                                && isOpenDiscountExchangeCode != null && 1 - isOpenDiscountExchangeCode == 0// 且开启免费兑换码功能
                                && ValidateUtil.isAbsList(showGoodsList) && showGoodsList.size() < 2 && showGoodsList.size() > 0 && showGoodsList.get(0).getNumber() < 2) {
                            llDuihuanmaContainer.setVisibility(View.VISIBLE);
                        } else {
                            llDuihuanmaContainer.setVisibility(View.GONE);
                        }
                    }
                }
                initGoods();
                showHD();
            }
        });
    }
    /**
     * Flattens the shop's active games into one GameRuleBean per rule, copying the game fields and
     * the rule's gift goods. It then replaces this shop's stored rules in SysDBUtils, or just
     * clears them when none are active.
     */
    private void setHuoDong(Long shopId){

        ApiHomeActions.getShopGame(shopId+"", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("Eggla店铺活动 ", responseInfo.result);
                ShopGameBeanV2 response = new Gson().fromJson(responseInfo.result, ShopGameBeanV2.class);

                // Only status 1 touches the database; any other status keeps the previously stored
                // rules.
                if (1 == response.getStatus()) {

                    List<GameRuleBean> mList=new ArrayList<>();
                    for (int i = 0; i < response.getData().size(); i++) {
                        if (response.getData().get(i)!=null){

                            Long macTime = System.currentTimeMillis();
                            // A game counts when the current time lies within its start and end
                            // times, both ends included, measured in milliseconds.
                            if (response.getData().get(i).getStartTime()<=macTime&&response.getData().get(i).getEndTime()>=macTime){
                                for (int j = 0; response.getData().get(i).getRuleList() != null && j < response.getData().get(i).getRuleList().size(); j++) {

                                    if (response.getData().get(i).getRuleList().get(j)!=null){
                                        GameRuleBean gameRuleBean=new GameRuleBean();
                                        gameRuleBean.sethId(response.getData().get(i).getId());
                                        gameRuleBean.setBossType(response.getData().get(i).getBossType());
                                        gameRuleBean.setGameType(response.getData().get(i).getGameType());
                                        gameRuleBean.setStartTime(response.getData().get(i).getStartTime());
                                        gameRuleBean.setEndTime(response.getData().get(i).getEndTime());
                                        gameRuleBean.setCanEnjoyTimes(response.getData().get(i).getCanEnjoyTimes());
                                        gameRuleBean.setHname(response.getData().get(i).getName());
                                        gameRuleBean.setHdescs(response.getData().get(i).getDescs());
                                        gameRuleBean.setHnote(response.getData().get(i).getNote());
                                        gameRuleBean.setShopId(shopId);

                                        if (response.getData().get(i).getRuleList()!=null&&response.getData().get(i).getRuleList().get(j)!=null){
                                            gameRuleBean.setgId(response.getData().get(i).getRuleList().get(j).getId());
                                            gameRuleBean.setGname(response.getData().get(i).getRuleList().get(j).getName());
                                            gameRuleBean.setRang(response.getData().get(i).getRuleList().get(j).getRang());
                                            gameRuleBean.setAward(response.getData().get(i).getRuleList().get(j).getAward());
                                            gameRuleBean.setGoodsId(response.getData().get(i).getRuleList().get(j).getGoodsId());
                                            // Gift goods fields are copied only when the rule has
                                            // goods info with a name.
                                            if (response.getData().get(i).getRuleList().get(j).getGoodsInfo()!=null&&response.getData().get(i).getRuleList().get(j).getGoodsInfo().getName()!=null){
                                                gameRuleBean.setsId(response.getData().get(i).getRuleList().get(j).getGoodsInfo().getId());
                                                gameRuleBean.setSname(response.getData().get(i).getRuleList().get(j).getGoodsInfo().getName());
                                                gameRuleBean.setSdescs(response.getData().get(i).getRuleList().get(j).getGoodsInfo().getDescs());
                                                gameRuleBean.setPrice(response.getData().get(i).getRuleList().get(j).getGoodsInfo().getPrice());
                                                gameRuleBean.setOriginalPrice(response.getData().get(i).getRuleList().get(j).getGoodsInfo().getOriginalPrice());
                                                gameRuleBean.setImageUrl(response.getData().get(i).getRuleList().get(j).getGoodsInfo().getImageUrl());
                                            }
                                        }






                                        mList.add(gameRuleBean);


                                    }



                                }
                            }


                        }

                    }

                    // Clearing first keeps rules from earlier loads from piling up under the same
                    // shopId.
                    if(mList.size()>0){
                        SysDBUtils.getInstance().cleartPlatFormBeanListById(shopId);
                        SysDBUtils.getInstance().savePlatFormBeanList(mList);
                    }else {
                        SysDBUtils.getInstance().cleartPlatFormBeanListById(shopId);
                    }

                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(EgglaShoppCarActivity.this, com.eltalin.common.R.string.Network_connection_error);

            }
        });

    }



    /**
     * Replaces the adapter with one over the rebuilt lines. The 5-second refresh starts only when
     * failed payments keep the cart ("1"), and its first run comes 3000 ms later.
     */
    private void initGoodsList(){
        paymentAdapter=new PaymentAdapter(this,showGoodsList);
        mylistview.setAdapter(paymentAdapter);
        mylistview_hm.setAdapter(paymentAdapter);
        String payFailNoEmptyShoppingCart = SharePreferenceMethodUtils.getPayFailNoEmptyShoppingCart();
        if (ValidateUtil.isNotNull(payFailNoEmptyShoppingCart)&&payFailNoEmptyShoppingCart.equals("1")){
            startAutoRefresh();
        }
    }
    /**
     * Starts one refresh round. The expected count is fixed before any request, and null lines
     * count as finished at once so the round can complete. An empty list sends no requests and
     * triggers no rebuild.
     */
    private void updateGoodsInfo(){
        updateGoodsCount=0;
        updateGoodsTotalCount=showGoodsList.size();
        if (ValidateUtil.isAbsList(showGoodsList)){
            for (ShopCarBean shopCarBean:showGoodsList){
                if (shopCarBean!=null){
                    getGoodsDetails(shopCarBean);
                }else {
                    checkUpdateProcess();
                }
            }
        }
    }
    /**
     * Refreshes one line from the server. Every path ends in exactly one checkUpdateProcess call:
     * the finally block after a response, onFailure, or the else branch when an id is missing.
     */
    private void getGoodsDetails(final ShopCarBean shopCarBean){
        if (shopCarBean.getShopId() != null && shopCarBean.getGoodsId() != null && shopCarBean.getCategoryId() != null) {
            ApiHomeActions.getGoodsDetailList(shopCarBean.getShopId() + "", shopCarBean.getCategoryId() + "", shopCarBean.getGoodsId() + "", new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    boolean needUpdate = false;
                    try {
                        SingleGoodsBean singleGoodsBean = new Gson().fromJson(responseInfo.result, SingleGoodsBean.class);
                        if (singleGoodsBean.getStatus() == 1 && singleGoodsBean.getInfo() != null) {
                            // A selling product has its fields refreshed. A product that is no
                            // longer selling, or a status-0 response, zeroes the line instead.
                            if (singleGoodsBean.getInfo().getIsSelling() != null && singleGoodsBean.getInfo().getIsSelling() - 1 == 0) {
                                shopCarBean.setIsZhekou(singleGoodsBean.getInfo().getIsZhekou());
                                shopCarBean.setImageUrl(singleGoodsBean.getInfo().getImageUrl());
                                shopCarBean.setGoodsDesc(singleGoodsBean.getInfo().getDescs());
                                shopCarBean.setGoodsName(singleGoodsBean.getInfo().getName());
                                shopCarBean.setGoodsNameLang(singleGoodsBean.getInfo().getNameLang());
                                shopCarBean.setShopName(singleGoodsBean.getInfo().getShopInfo().getShopName());
                                shopCarBean.setShopNameLang(singleGoodsBean.getInfo().getShopInfo().getShopNameLang());
                                shopCarBean.setPacketPrice(singleGoodsBean.getInfo().getPacketPrice());
                                shopCarBean.setOriginalPrice(singleGoodsBean.getInfo().getOriginalPrice());
                                shopCarBean.setStock(singleGoodsBean.getInfo().getStock());
                                shopCarBean.setCanBuyCount(singleGoodsBean.getInfo().getCanBuyCount());
                                shopCarBean.setCanBuyTimes(singleGoodsBean.getInfo().getCanBuyTimes());
                                shopCarBean.setCanBuyType(singleGoodsBean.getInfo().getCanBuyType());
                                // A non-zero canBuyType turns the buy count into the sale limit.
                                // Otherwise -1 is stored, which the pricing code treats as no
                                // limit.
                                if (singleGoodsBean.getInfo().getCanBuyType() != null && singleGoodsBean.getInfo().getCanBuyType() != 0) {

                                    shopCarBean.setLimitCount(singleGoodsBean.getInfo().getCanBuyCount());

                                } else {
                                    shopCarBean.setLimitCount(-1);
                                }
                                shopCarBean.setCheckStock(singleGoodsBean.getInfo().getCheckStock());


                                // For limited lines not marked as discounted, a cart price that
                                // differs from the server's original price is reset to that
                                // original price. With a matching spec, the spec's original price,
                                // name, stock and stock check are used.
                                if (shopCarBean.getLimitCount() != null && shopCarBean.getLimitCount() > 0 && shopCarBean.getIsZhekou() != null && shopCarBean.getIsZhekou() == 0) {
                                    if (shopCarBean.getPrice() != null && shopCarBean.getPrice() - singleGoodsBean.getInfo().getOriginalPrice() != 0) {
                                        //更新原价格,判断规格
                                        if (shopCarBean.getSpecsId() != null && shopCarBean.getSpecsId() > 0 && ValidateUtil.isAbsList(singleGoodsBean.getInfo().getGoodsSpecsList())) {
                                            for (SingleGoodsBean.InfoBean.GoodsSpecsListBean goodsSpecsListBean : singleGoodsBean.getInfo().getGoodsSpecsList()) {
                                                if (goodsSpecsListBean.getId() != null && goodsSpecsListBean.getId() - shopCarBean.getSpecsId() == 0) {
                                                    shopCarBean.setPrice(goodsSpecsListBean.getOriginalPrice());
                                                    shopCarBean.setSpecsName(goodsSpecsListBean.getName());
                                                    shopCarBean.setStock(goodsSpecsListBean.getStock());
                                                    shopCarBean.setCheckStock(goodsSpecsListBean.getCheckStock());
                                                }
                                            }

                                        } else {
                                            shopCarBean.setPrice(singleGoodsBean.getInfo().getOriginalPrice());
                                        }
                                        needUpdate = true;
                                    }
                                } else {
                                    // For lines without a spec, a positive cart price that differs
                                    // from the server price is replaced, unless the cart price
                                    // already equals the line's original price.
                                    if (shopCarBean.getSpecsId() == null || shopCarBean.getSpecsId() <= 0) {
                                        if (shopCarBean.getPrice() != null && shopCarBean.getPrice() > 0 && shopCarBean.getPrice() - singleGoodsBean.getInfo().getPrice() != 0) {
                                            if (shopCarBean.getOriginalPrice() == null || (shopCarBean.getOriginalPrice() != null && shopCarBean.getOriginalPrice() - shopCarBean.getPrice() != 0)) {
                                                if (shopCarBean.getSpecsId() != null && shopCarBean.getSpecsId() > 0 && ValidateUtil.isAbsList(singleGoodsBean.getInfo().getGoodsSpecsList())) {
                                                    for (SingleGoodsBean.InfoBean.GoodsSpecsListBean goodsSpecsListBean : singleGoodsBean.getInfo().getGoodsSpecsList()) {
                                                        if (goodsSpecsListBean.getId() != null && goodsSpecsListBean.getId() - shopCarBean.getSpecsId() == 0) {
                                                            shopCarBean.setPrice(goodsSpecsListBean.getPrice());
                                                            shopCarBean.setSpecsName(goodsSpecsListBean.getName());
                                                            shopCarBean.setStock(goodsSpecsListBean.getStock());
                                                            shopCarBean.setCheckStock(goodsSpecsListBean.getCheckStock());
                                                        }
                                                    }

                                                } else {
                                                    shopCarBean.setPrice(singleGoodsBean.getInfo().getPrice());
                                                }
                                                needUpdate = true;
                                            }
                                        }
                                    }
                                }
                                // The price change toast names the product in the saved language.
                                // It is skipped once the activity is destroyed.
                                if (needUpdate) {
                                    String language = sharePreferenceUtils.getString("sameLanguage", "cn");
                                    String name = "";
                                    if (ValidateUtil.isNotNull(language) && !language.equals("cn")) {
                                        name = LanguageUtils.getGsonString(singleGoodsBean.getInfo().getNameLang(), mContext);
                                    } else {
                                        name = singleGoodsBean.getInfo().getName();

                                    }
                                    if (!ActivityUtils.isDestroy(EgglaShoppCarActivity.this)) {
                                        ToastUtils.showShort(GetTextUtil.getResText(EgglaShoppCarActivity.this, com.eltalin.common.R.string.MENU) + ":" + name + GetTextUtil.getResText(EgglaShoppCarActivity.this, R.string.Goods_Price_Change));
                                    }
                                }
                            } else {
                                // The zeroed line is saved, and the events tell other screens to
                                // update their carts. It stays in showGoodsList with number 0.
                                shopCarBean.setNumber(0);
                                SysDBUtils.getInstance().saveOrUpdateShopCarBean(shopCarBean);
                                EventBus.getDefault().post(new CommonEvent(51, 2, shopCarBean));
                                EventBus.getDefault().post(new CommonEvent(CommonEventKey.EGGLA_UPDATE_COUNTS_MODIFY));
                            }
                        } else if (singleGoodsBean.getStatus() == 0) {
                            shopCarBean.setNumber(0);
                            SysDBUtils.getInstance().saveOrUpdateShopCarBean(shopCarBean);
                            EventBus.getDefault().post(new CommonEvent(51, 2, shopCarBean));
                            EventBus.getDefault().post(new CommonEvent(CommonEventKey.EGGLA_UPDATE_COUNTS_MODIFY));
                        }
                    } catch (Exception e) {
                        // a malformed response is ignored
                    } finally {
                        // Running checkUpdateProcess in finally counts the line even when parsing
                        // threw, so the round can still finish.
                        checkUpdateProcess();
                    }

                }

                @Override
                public void onFailure(HttpException e, String s) {
                    checkUpdateProcess();
                }
            });
        } else {
            checkUpdateProcess();
        }
    }

    /**
     * When every line of the round has reported, totals are rebuilt and the list redrawn. For
     * example, 3 lines with two responses and one null line reach a count of 3 and rebuild once.
     */
    private void checkUpdateProcess(){
        updateGoodsCount++;
        if (updateGoodsCount>=updateGoodsTotalCount){
            initGoodsInfo_v2();
            paymentAdapter.setDatas(showGoodsList);
            paymentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * First run after 3000 ms; the runnable then repeats itself every 5000 ms.
     */
    private void startAutoRefresh() {
        refreshGoodsInfoHandler.postDelayed(refreshGoodsInfoRunnable,3000);
    }

    /**
     * Removes pending runs of the refresh runnable. onDestroy calls it so no refresh reaches the
     * finished screen.
     */
    private void stopAutoRefresh() {
        refreshGoodsInfoHandler.removeCallbacks(refreshGoodsInfoRunnable);
    }

    /**
     * 刷新总价
     *
     */
    private void initGoodsInfo_v2() {
        // Rebuilds showGoodsList and goodsList from a copy and sums the goods, packing and weight
        // totals. It then applies the free-fee rule to yunfei and calls getYunFei, which always
        // ends in calAndShowPrice. Lines with a sale limit and isZhekou 1 bought beyond the limit
        // become two lines. For example, 5 bought with limit 2, price 8 and original 10 give 2 at
        // 8 plus 3 at 10, so the total is 46.
        packetPrice = 0.0;
        totalWeight = 0.0;
        totalGoodsprice = 0;
        specialGoodsPrice=0;
        goodsList.clear();
        // Cleared on each pass, so the list holds one entry per current line.
        shopIdList.clear();
        if (ValidateUtil.isAbsList(showGoodsList)) {
            // A copy is iterated because the loop re-adds lines, and possibly split lines, to the
            // cleared showGoodsList.
            List<ShopCarBean> cacheList=new ArrayList<>(showGoodsList);
            showGoodsList.clear();
            for (int i = 0; i < cacheList.size(); i++) {
                ShopCarBean shopCarBean = cacheList.get(i);
                if (shopCarBean != null) {
                    // Each line adds the order's shopId, not its own shop id, so all entries are
                    // equal.
                    shopIdList.add("" + shopId);
                    // The last non-null line sets sid and the shop coordinates used by the
                    // distance checks.
                    sid = shopCarBean.getSchoolId();
                    shoplat = "" + shopCarBean.getLat();
                    shoplng = "" + shopCarBean.getLng();
                    if (shopCarBean.getGoodsPacketPrice() != null) {
                        Double packetPriceTemp = DoubleUtil.mul(shopCarBean.getNumber(), shopCarBean.getGoodsPacketPrice());
                        if (packetPriceTemp != null) {
                            packetPrice = DoubleUtil.sum(packetPrice, packetPriceTemp);
                        }
                    }
                    // Special goods are summed separately so setMovable and the red packet amount
                    // can leave them out of promotion thresholds.
                    if (shopCarBean.getSpecialgoods() != null) {
                        if ((shopCarBean.getSpecialgoods() - 1) == 0) {//特殊商品不参与减满赠
                            specialGoodsPrice += shopCarBean.getPrice() * shopCarBean.getNumber();
                        }
                    }

                    // The GoodsUtils price is stored back on the line, rounded to two decimals
                    // through df, so later steps and the list show it.
                    Double amont = GoodsUtils.getGoodsPrice(shopCarBean.getNumber(), shopCarBean);
                    shopCarBean.setPrice(Double.valueOf(df.format(amont)));
                    //阶梯价和限购和赠送活动返回的商品需要单独处理
                    GoodsInfoBean ginfo = new GoodsInfoBean();
                    Double allMoney = 0.0;
                    boolean setCustomGoodsFlag = false;
                    // Under model "2" the bean carries the original price; otherwise it carries
                    // the current price.
                    if (ValidateUtil.isNotNull(awardAndSaleModel) && "2".equals(awardAndSaleModel)) {
                        ginfo = new GoodsInfoBean(shopId, shopCarBean.getGoodsId(),
                                shopCarBean.getSpecsId(), cacheList.get(i).goodsAttrVals,
                                shopCarBean.getOriginalPrice().doubleValue(), shopCarBean.getNumber(), 0.0);
                    } else {
                        ginfo = new GoodsInfoBean(shopId, shopCarBean.getGoodsId(),
                                shopCarBean.getSpecsId(), cacheList.get(i).goodsAttrVals,
                                shopCarBean.getPrice().doubleValue(), shopCarBean.getNumber(), 0.0);
                    }
                    double weight = 0.0;
                    // Weight is a string on the line; lines without one add 0 to totalWeight.
                    if (ValidateUtil.isNotNull(shopCarBean.getWeight())) {
                        weight = DoubleUtil.mul(shopCarBean.getNumber(), JYMathDoubleUtils.str2Double(shopCarBean.getWeight()).doubleValue());
                    }
                    totalWeight = DoubleUtil.sum(totalWeight, weight);
                    // Only real limits are handled here; -1 (no limit) and null fall through to
                    // the plain pricing below.
                    if (shopCarBean.getLimitCount() != null && -1 != shopCarBean.getLimitCount()) {
                        //限购数量为0，全部按原价
                        if (shopCarBean.getLimitCount() == 0) {
                            ginfo.setGoodsPrice(shopCarBean.getOriginalPrice());
                            allMoney = DoubleUtil.mul(shopCarBean.getNumber(), shopCarBean.getOriginalPrice());
                            setCustomGoodsFlag = true;
                        } else if (shopCarBean.getLimitCount() > 0 && shopCarBean.getIsZhekou() != null && (shopCarBean.getIsZhekou() - 1) == 0) {
                            // Splitting happens only when the quantity exceeds the limit. A
                            // quantity within the limit is priced normally.
                            if (shopCarBean.getNumber() > shopCarBean.getLimitCount()) {
                                GoodsInfoBean ginfo2 = new GoodsInfoBean();
                                try {
                                    // When copying fails the whole line is left out of this
                                    // rebuild, since continue skips the re-add at the end of the
                                    // loop.
                                    ObjectUtils.copyPropertiesExclude(ginfo, ginfo2);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    continue;
                                }
                                ginfo2.setTotalCount(shopCarBean.getLimitCount());
                                ginfo2.setGoodsPrice(shopCarBean.getPrice());
                                ginfo.setTotalCount(shopCarBean.getNumber() - shopCarBean.getLimitCount());
                                ginfo.setGoodsPrice(shopCarBean.getOriginalPrice());
                                ginfo2.setGoodsAttrValsId(shopCarBean.getGoodsAttrsIds());
                                goodsList.add(ginfo2);
                                ShopCarBean ginfo2Car = new ShopCarBean();
                                try {
                                    ObjectUtils.copyPropertiesExclude(shopCarBean, ginfo2Car);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    continue;
                                }
                                // The copy holds the limited part at the sale price. The original
                                // line keeps the rest at the original price.
                                ginfo2Car.setNumber(shopCarBean.getLimitCount());
                                ginfo2Car.setPrice(shopCarBean.getPrice());
                                shopCarBean.setNumber(shopCarBean.getNumber() - shopCarBean.getLimitCount());
                                shopCarBean.setPrice(shopCarBean.getOriginalPrice());
                                // isZhekou 0 on the remainder keeps the next refresh from
                                // splitting it again, because the split branch requires isZhekou
                                // 1.
                                shopCarBean.setIsZhekou(0);
                                showGoodsList.add(ginfo2Car);
                                if (ValidateUtil.isNotNull(awardAndSaleModel) && "2".equals(awardAndSaleModel)) {
                                    allMoney = DoubleUtil.mul(shopCarBean.getNumber(), shopCarBean.getOriginalPrice().doubleValue());
                                } else {
                                    allMoney = DoubleUtil.sum(DoubleUtil.mul(ginfo2Car.getNumber(), ginfo2Car.getPrice().doubleValue()), DoubleUtil.mul(shopCarBean.getNumber(), shopCarBean.getPrice().doubleValue()));
                                }
                                setCustomGoodsFlag = true;
                            }
                        }
                    }
                    /**
                     * 新用户福利免费菜
                     */
                    if (shopCarBean.isFreeGoods() != null && shopCarBean.isFreeGoods() == true && sysCommon.isNewUser() && shopCarBean.getNumber() > 1) {
                        // A free product for a new user with more than one item is charged at its
                        // price for every item and is no longer flagged as free.
                        ginfo.setTotalCount(shopCarBean.getNumber());
                        ginfo.setGoodsPrice(shopCarBean.getPrice());
                        ginfo.setIsFreeGoods(0);
                        shopCarBean.setPrice(shopCarBean.getPrice());
                        shopCarBean.setIsZhekou(0);
                        allMoney = DoubleUtil.mul(shopCarBean.getNumber(), shopCarBean.getPrice());
                        setCustomGoodsFlag = true;
                    } else if (shopCarBean.isFreeGoods() != null && shopCarBean.isFreeGoods() == true && sysCommon.isNewUser()) {
                        // A single free item for a new user keeps its price and sets
                        // isHaveFreeGoods, which calAndShowPrice uses for the new-user discount.
                        isHaveFreeGoods = true;
                        ginfo.setIsFreeGoods(0);
                        allMoney = shopCarBean.getPrice();
                    }
                    // Lines not priced by a special branch use quantity times original price under
                    // model "2", or quantity times current price otherwise.
                    if (!setCustomGoodsFlag) {
                        if (ValidateUtil.isNotNull(awardAndSaleModel) && "2".equals(awardAndSaleModel)) {
                            allMoney = DoubleUtil.mul(shopCarBean.getNumber(), shopCarBean.getOriginalPrice().doubleValue());
                        } else {
                            allMoney = DoubleUtil.mul(shopCarBean.getNumber(), shopCarBean.getPrice().doubleValue());
                        }
                    }

                    totalGoodsprice = DoubleUtil.sum(totalGoodsprice, allMoney);
                    ginfo.setGoodsAttrValsId(shopCarBean.getGoodsAttrsIds());
                    showGoodsList.add(shopCarBean);
                    goodsList.add(ginfo);
                }
            }
            // toprice mirrors the goods total and is the base amount calAndShowPrice starts from.
            toprice = totalGoodsprice;
            // The free-fee rule needs a positive threshold reached by the goods total; -1 in
            // freeYunFeiMoney makes the fee 0.
            if (freeYunFei != null && toprice >= freeYunFei && freeYunFei > 0.0) {
                if (freeYunFeiMoney != null && freeYunFeiMoney == -1.0) {
                    yunfei = "0";
                } else if (freeYunFeiMoney != null && freeYunFeiMoney > 0.0) {
                    // The reduction works on the full fee. yunfei is taken as the full fee unless
                    // it still holds the result of the last reduction.
                    if (yunfeiReducedFee == null || !yunfeiReducedFee.equals(yunfei)) {
                        // yunfeiFullFee is taken from yunfei unless yunfei still holds the result
                        // of the last reduction. For example, with a full fee of 8 and 5 off,
                        // later passes keep 3 instead of reaching 0.
                        yunfeiFullFee = yunfei;
                    }
                    // A reduction larger than the fee gives "0", so the fee never goes negative on
                    // this path.
                    if (JYMathDoubleUtils.str2Double(yunfeiFullFee) >= freeYunFeiMoney) {
                        yunfei = "" + DoubleUtil.sub(JYMathDoubleUtils.str2Double(yunfeiFullFee).doubleValue(), freeYunFeiMoney.doubleValue());
                    } else {
                        yunfei = "0";
                    }
                    // Remembering the reduced value lets the next pass recognise it and start
                    // again from yunfeiFullFee.
                    yunfeiReducedFee = yunfei;
                }
            }
            packetPrice = DoubleUtil.sum(packetPrice, 0.0);
            // getYunFei either reprices at once or waits for the weight-based fee before
            // repricing.
            getYunFei();
        }
    }
    /**
     * 根据满减/满赠活动计算并显示优惠与总价
     */
    private void setMovable() {
        // Collects the shop's stored rules (skipped for multi-shop orders), platform rules for
        // this agent and rules stored under -1. It then picks the winning reduction and gift by
        // threshold and writes the activity labels before calAndShowPrice rewrites the totals.
        List<GameRuleBean> allGameRuleBean = new ArrayList<>();
        allGameRuleBean = new ArrayList<>();
        if (!isMoreShop) {
            allGameRuleBean = SysDBUtils.getInstance().getPlatFormBeanList(shopId);
        }
        List<GameRuleBean> allGameRuleBean1 = SysDBUtils.getInstance().getPlatFormBeanList();
        if (allGameRuleBean1 != null && allGameRuleBean1.size() > 0) {
            for (int a = 0; a < allGameRuleBean1.size(); a++) {
                // A platform rule with no agent list applies to every agent. Otherwise it is kept
                // only when its list holds this agentId.
                if (ValidateUtil.isNotNull(allGameRuleBean1.get(a).getAgentIds())) {
                    // agentIds is split on non-digit runs, for example "12,34;5" gives 12, 34 and
                    // 5, and the rule is kept when one of them equals agentId exactly.
                    if (Arrays.asList(allGameRuleBean1.get(a).getAgentIds().split("\\D+")).contains(agentId + "")) {
                        allGameRuleBean.add(allGameRuleBean1.get(a));
                    }
                } else {
                    allGameRuleBean.add(allGameRuleBean1.get(a));
                }
            }
        }
        // Rules stored under shop id -1 are always added.
        if (SysDBUtils.getInstance().getPlatFormBeanList(-1L) != null && SysDBUtils.getInstance().getPlatFormBeanList(-1L).size() > 0) {
            allGameRuleBean.addAll(SysDBUtils.getInstance().getPlatFormBeanList(-1L));
        }
        String huodong = "";
        String huodongzeng = "";

        // The threshold base leaves special goods out. For example, goods of 50 with 10 of special
        // goods give 40.
        double money = toprice - specialGoodsPrice;
        if (allGameRuleBean != null && allGameRuleBean.size() > 0) {
            //判断顺序
            double range = 0;
            // range holds the highest reduction threshold taken so far, so each later qualifying
            // reduction with an equal or higher threshold replaces the earlier one.
            for (int q = 0; q < allGameRuleBean.size(); q++) {
                if (allGameRuleBean.get(q) == null) {
                    continue;
                }
                long ctime = System.currentTimeMillis();
                // Rules not yet started or already ended are skipped by comparing their
                // millisecond bounds with now.
                if (allGameRuleBean.get(q).getStartTime() > ctime || allGameRuleBean.get(q).getEndTime() < ctime) {
                    continue;
                }
                // A rule whose threshold exceeds money never applies.
                if (money < allGameRuleBean.get(q).getRang()) {
                    continue;
                }
                // Game type 1 is a reduction. For example, with money 60 and rules 30→5 and 50→10,
                // the 50 rule wins and jianPrice becomes 10.
                if (1 == allGameRuleBean.get(q).getGameType() && allGameRuleBean.get(q).getRang() >= range) {
                    range = allGameRuleBean.get(q).getRang();
                    huodong = getResources().getString(com.eltalin.common.R.string.Enjoy_the_concession_reduce) + allGameRuleBean.get(q).getAward() + getResources().getString(com.eltalin.common.R.string.yuan);
                    jianPrice = allGameRuleBean.get(q).getAward();
                    gameId = "" + allGameRuleBean.get(q).gethId();
                    gameRuleId = "" + allGameRuleBean.get(q).getgId();
                }
                // Game type 2 is a gift. It is taken when its threshold is at least the current
                // reduction threshold, and it does not raise range itself.
                if (2 == allGameRuleBean.get(q).getGameType() && allGameRuleBean.get(q).getRang() >= range) {
                    huodongzeng = allGameRuleBean.get(q).getGname();
                    zengId = "" + allGameRuleBean.get(q).gethId();
                    zengxID = "" + allGameRuleBean.get(q).getgId();
                }

                //首单活动只对没有下过单的用户生效
                if (hasOrder == 0) {
                    // Types 3 and 4 are the first-order versions of types 1 and 2 and are checked
                    // only while hasOrder is 0.
                    if (3 == allGameRuleBean.get(q).getGameType() && allGameRuleBean.get(q).getRang() >= range) {
                        range = allGameRuleBean.get(q).getRang();
                        huodong = getResources().getString(com.eltalin.common.R.string.Enjoy_the_concession_reduce_first) + getResources().getString(com.eltalin.common.R.string.yuan);
                        jianPrice = allGameRuleBean.get(q).getAward();
                        gameId = "" + allGameRuleBean.get(q).gethId();
                        gameRuleId = "" + allGameRuleBean.get(q).getgId();
                    }
                    if (4 == allGameRuleBean.get(q).getGameType() && allGameRuleBean.get(q).getRang() >= range) {
                        huodongzeng = allGameRuleBean.get(q).getGname();
                        zengId = "" + allGameRuleBean.get(q).gethId();
                        zengxID = "" + allGameRuleBean.get(q).getgId();
                    }
                }
            }
            // The totals here are goods minus the reduction, without packing or fees;
            // calAndShowPrice below replaces them.
            if (ValidateUtil.isNotNull(huodong) || ValidateUtil.isNotNull(huodongzeng)) {
                tv_manzeng.setText(huodongzeng);
                tv_manzeng_hm.setText(huodongzeng);
                fl_huodong_zeng.setVisibility(View.VISIBLE);
                fl_huodong_zeng_hm.setVisibility(View.VISIBLE);
                tv_total.setText(sysCommon.getMoneyFlag(mContext) + DoubleUtil.sub(totalGoodsprice, jianPrice));
                tv_total_hm.setText(sysCommon.getMoneyFlag(mContext) + DoubleUtil.sub(totalGoodsprice, jianPrice));
                tv_total_bottom.setText(sysCommon.getMoneyFlag(mContext) + DoubleUtil.sub(totalGoodsprice, jianPrice));
                tv_total_bottom_hm.setText(sysCommon.getMoneyFlag(mContext) + DoubleUtil.sub(totalGoodsprice, jianPrice));
                mEgglaActivityShoppcarTvLjmoney.setText(sysCommon.getMoneyFlag(mContext) + jianPrice);
                tv_ljmoney_hm.setText(sysCommon.getMoneyFlag(mContext) + jianPrice);
            } else {
                mEgglaActivityShoppcarTvLjmoney.setText(sysCommon.getMoneyFlag(mContext) + "0.0");
                tv_ljmoney_hm.setText(sysCommon.getMoneyFlag(mContext) + "0.0");
                tv_total.setText(sysCommon.getMoneyFlag(mContext) + totalGoodsprice);
                tv_total_hm.setText(sysCommon.getMoneyFlag(mContext) + totalGoodsprice);
                tv_total_bottom.setText(sysCommon.getMoneyFlag(mContext) + totalGoodsprice);
                tv_total_bottom_hm.setText(sysCommon.getMoneyFlag(mContext) + totalGoodsprice);
            }

        } else {
            mEgglaActivityShoppcarTvLjmoney.setText(sysCommon.getMoneyFlag(mContext) + "0.0");
            tv_ljmoney_hm.setText(sysCommon.getMoneyFlag(mContext) + "0.0");
            tv_total.setText(sysCommon.getMoneyFlag(mContext) + totalGoodsprice);
            tv_total_hm.setText(sysCommon.getMoneyFlag(mContext) + totalGoodsprice);
            tv_total_bottom.setText(sysCommon.getMoneyFlag(mContext) + totalGoodsprice);
            tv_total_bottom_hm.setText(sysCommon.getMoneyFlag(mContext) + totalGoodsprice);
        }
       
        LogUtils.eTag("test--", huodong + "====" + huodongzeng);
        // The activity rows of the isHanMeiFlag layout follow whether a reduction or a gift was
        // found.
        if (ValidateUtil.isNotNull(huodong)) {
            fl_huodong_hm.setVisibility(View.VISIBLE);
            tv_ljmoney_hm.setText(sysCommon.getMoneyFlag(mContext) + jianPrice);
        } else {
            fl_huodong_hm.setVisibility(View.GONE);
        }
        if (ValidateUtil.isNotNull(huodongzeng)) {
            tv_manzeng.setText(huodongzeng);
            fl_huodong_zeng_hm.setVisibility(View.VISIBLE);
        } else {
            fl_huodong_zeng_hm.setVisibility(View.GONE);
        }
        // Adds packing to the amount parsed back from tv_total with the currency sign stripped.
        // calAndShowPrice right after rewrites all four totals.
        if (packetPrice != null && packetPrice > 0) {
                double tpr=0;
                if(ValidateUtil.isNotNull(tv_total.getText().toString().trim())&&tv_total.getText().toString().trim().contains(sysCommon.getMoneyFlag(mContext))){
                    tpr= JYMathDoubleUtils.str2Double(tv_total.getText().toString().trim().replace(sysCommon.getMoneyFlag(mContext),""));
                }
            tv_total.setText(sysCommon.getMoneyFlag(mContext) + DoubleUtil.sum(tpr, packetPrice.doubleValue()));
            tv_total_hm.setText(sysCommon.getMoneyFlag(mContext) + DoubleUtil.sum(tpr, packetPrice.doubleValue()));
            tv_total_bottom.setText(sysCommon.getMoneyFlag(mContext) + DoubleUtil.sum(tpr, packetPrice.doubleValue()));
            tv_total_bottom_hm.setText(sysCommon.getMoneyFlag(mContext) + DoubleUtil.sum(tpr, packetPrice.doubleValue()));
        }
        calAndShowPrice();
    }

    /**
     * 改变goodsList
     *
     */
    private void initGoodsInfo() {
        // Simpler rebuild that prices each line at quantity times price, or original price under
        // model "2", with no limits, splits or free goods. It adds the last line's packetPrice
        // once, applies the free-fee rule directly to yunfei and calls getYunFei.
        packetPrice = 0.0;
        totalWeight = 0.0;
        totalGoodsprice = 0;
        goodsList.clear();
        if (showGoodsList != null && showGoodsList.size() > 0) {
            double packetPrice1 = 0;
            for (int i = 0; i < showGoodsList.size(); i++) {
                if (showGoodsList.get(i) != null) {
                    shopIdList.add("" + shopId);
                    if (showGoodsList.get(i).getGoodsPacketPrice() != null) {
                        Double packetPriceTemp = DoubleUtil.mul(showGoodsList.get(i).getNumber(), showGoodsList.get(i).getGoodsPacketPrice());
                        if (packetPriceTemp != null)
                            packetPrice = DoubleUtil.sum(packetPrice, packetPriceTemp);
                    }
                    sid = showGoodsList.get(i).getSchoolId();
                    shoplat = "" + showGoodsList.get(i).getLat();
                    shoplng = "" + showGoodsList.get(i).getLng();
                    if (showGoodsList.get(i).getSpecialgoods() != null) {
                        if ((showGoodsList.get(i).getSpecialgoods() - 1) == 0) {//特殊商品不参与减满赠
                            // Special goods are recorded here as the amount of the current line.
                            specialGoodsPrice = showGoodsList.get(i).getPrice()*showGoodsList.get(i).getNumber();
                        }
                    }
                    if (showGoodsList.get(i).getPacketPrice() != null) {
                        // Only the last line that carries a packet price sets this value; it is
                        // added to the sum of goods packet prices below.
                        packetPrice1 = showGoodsList.get(i).getPacketPrice();
                    }
                    GoodsInfoBean ginfo = new GoodsInfoBean();
                    Double allMoney = 0.0;
                    if (ValidateUtil.isNotNull(awardAndSaleModel) && "2".equals(awardAndSaleModel)) {
                        allMoney = DoubleUtil.mul(showGoodsList.get(i).getNumber(), showGoodsList.get(i).getOriginalPrice());
                        ginfo = new GoodsInfoBean(shopId, showGoodsList.get(i).getGoodsId(),
                                showGoodsList.get(i).getSpecsId(), showGoodsList.get(i).goodsAttrVals,
                                showGoodsList.get(i).getOriginalPrice().doubleValue(), showGoodsList.get(i).getNumber(), allMoney);
                    } else {
                        allMoney = DoubleUtil.mul(showGoodsList.get(i).getNumber(), showGoodsList.get(i).getPrice());
                        ginfo = new GoodsInfoBean(shopId, showGoodsList.get(i).getGoodsId(),
                                showGoodsList.get(i).getSpecsId(), showGoodsList.get(i).goodsAttrVals,
                                showGoodsList.get(i).getPrice().doubleValue(), showGoodsList.get(i).getNumber(), allMoney);
                    }
                    totalGoodsprice = DoubleUtil.sum(totalGoodsprice, allMoney);
                    double weight = 0.0;
                    if (ValidateUtil.isNotNull(showGoodsList.get(i).getWeight())) {
                        weight = DoubleUtil.mul(showGoodsList.get(i).getNumber(), JYMathDoubleUtils.str2Double(showGoodsList.get(i).getWeight()).doubleValue());
                    }
                    totalWeight = DoubleUtil.sum(totalWeight, weight);
                    ginfo.setGoodsAttrValsId(showGoodsList.get(i).getGoodsAttrsIds());
                    toprice = totalGoodsprice;
                    goodsList.add(ginfo);
                }
            }
            // Here the free-fee rule works on the current yunfei string, without the full-fee
            // bookkeeping used in initGoodsInfo_v2.
            if (freeYunFei != null && totalGoodsprice >= freeYunFei && freeYunFei > 0.0) {
                if (freeYunFeiMoney != null && freeYunFeiMoney == -1.0) {
                    yunfei = "0";
                } else if (freeYunFeiMoney != null && freeYunFeiMoney > 0.0) {
                    if (JYMathDoubleUtils.str2Double(yunfei) >= freeYunFeiMoney) {
                        yunfei = "" + DoubleUtil.sub(JYMathDoubleUtils.str2Double(yunfei).doubleValue(), freeYunFeiMoney.doubleValue());
                    } else {
                        yunfei = "0";
                    }
                }
            }
            packetPrice = DoubleUtil.sum(packetPrice, packetPrice1);
            getYunFei();
        }
    }

	/** 获取配送地址 **/
	private void getAddressList() {
		// Without an access token the login screen opens and no addresses load. Otherwise the
		// addresses for this shop are fetched, and a saved deliveryId missing from them clears the
		// default coordinates and redraws the mode section with empty values.
		if (ValidateUtil.isNull(SharePreferenceMethodUtils.getAccessToken())) {
			LoginUtils.gotoLogin(EgglaShoppCarActivity.this);
		} else {
			ApiMineActions.getUserAddressList(shopId + "",
					new RequestCallBack<String>() {

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							AddressListBean addressEntity = new Gson()
									.fromJson(responseInfo.result, AddressListBean.class);
							// The list is replaced only on status 1; other statuses show the
							// server error and keep the old list.
							if (1 == addressEntity.getStatus()) {
								if (addressList != null
										&& addressList.size() > 0)
									addressList.clear();
								if (addressEntity.getData() != null
										&& addressEntity.getData().size() > 0) {
									addressList.addAll(addressEntity.getData());
									// The loop stops at the first address whose id equals
									// deliveryId. Reaching the last index without a match clears
									// the default.
									for (int i = 0; i < addressList.size(); i++) {
										if (deliveryId.equals(""
												+ addressList.get(i).getId()))
											break;
										if (i == addressList.size() - 1) {
											userDefaultLat = "";
											userDefaultLng = "";
											deliveryId = "";
											if (isHanMeiFlag) {
												showPeisongZiqu2HanMei("");
											} else {
												showPeisongZiqu("", "", "", "", "", "");
											}
										}
									}
								} else {
									// With no addresses at all, the default is cleared the same
									// way as when it is not found.
									userDefaultLat = "";
									userDefaultLng = "";
									deliveryId = "";
									if (isHanMeiFlag) {
										showPeisongZiqu2HanMei("");
									} else {
										showPeisongZiqu("", "", "", "", "", "");
									}
								}
							} else {
								ToastUtil.showToast(EgglaShoppCarActivity.this,
										addressEntity.getError());
								// A "notLogin" type sends the user to the login screen after the
								// error toast.
								if ("notLogin"
										.equals(addressEntity.getType())) {
									LoginUtils.gotoLogin(EgglaShoppCarActivity.this);
								}
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							ToastUtil.showToast(
									EgglaShoppCarActivity.this,
									getResources().getString(
											com.eltalin.common.R.string.Network_connection_error));

						}
					});

		}

	}

	/**
	 * An empty preference means type 1. Any other value is parsed as an integer and decides how
	 * getPsMoneyLocat prices the fee.
	 */
	private void initShopDeliveryPriceType() {
		String shopDel = SharePreferenceMethodUtils.getShopDeliveryPriceType();
		if (ValidateUtil.isNull(shopDel)) {
			shopDeliveryPriceType = 1;
		} else {
			shopDeliveryPriceType = Integer.parseInt(shopDel);
		}
	}

	/**
	 * Both outcomes call setBespokeTime, so a default time is always set. It uses 30 minutes of
	 * lead unless the server returns a positive postmanOverTime.
	 */
	private void getAgentInfo() {
		ApiOrderActions.getOrderOverTimeInfo(agentId + "", shopId + "", "",
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						if (responseInfo.result != null) {
							CityAgentBean bean = new Gson().fromJson(responseInfo.result,
									CityAgentBean.class);
							if (bean != null && 1 == bean.getStatus()
									&& bean.getInfo().getPostmanOverTime() != null) {
								if (bean.getInfo().getPostmanOverTime() > 0) {
									postmanOverTime = bean.getInfo().getPostmanOverTime();
								}
							}

						}
						setBespokeTime();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						setBespokeTime();
					}
				});
	}

	/** 按照工作日选择时间 **/
	private void setBespokeTimeWithWorkDays(String days) {
		// Lists the remaining days of this week after today, then the following seven days,
		// keeping days whose Calendar number appears in days, and preselects the first. For
		// example, today Thursday (5) with days "2,4,6" gives Friday this week, then Monday,
		// Wednesday and Friday of next week, so Friday is preselected.
		if (ValidateUtil.isNotNull(days)) {
			Calendar calendar = Calendar.getInstance();
			int nowWeekday = calendar.get(Calendar.DAY_OF_WEEK);//当前星期
			// On Saturday (7) numDay is 0, so this week has no days and the first day of next week
			// is preselected.
			int numDay = 7 - nowWeekday;
			workDaysThisWeek = new ArrayList<>();
			// Starting from tomorrow means today is never offered.
			calendar.add(Calendar.DAY_OF_WEEK, 1);
			for (int i = 1; i <= numDay; i++) {
				int week = calendar.get(Calendar.DAY_OF_WEEK);
				// Matching is a substring test on the day digit, so "2" matches any days text that
				// contains that digit.
				if (days.contains(week + "")) {
					DeliveryWorkDaysBean daysBean = new DeliveryWorkDaysBean();
					daysBean.setDay(DateTimeUtils.getDate6(calendar.getTime()));
					daysBean.setWeek(DateTimeUtils.getWeek(week, EgglaShoppCarActivity.this));
					daysBean.setTimeMillis(calendar.getTimeInMillis() + "");
					workDaysThisWeek.add(daysBean);
				}
				calendar.add(Calendar.DAY_OF_WEEK, 1);
			}
			workDaysNextWeek = new ArrayList<>();
			for (int i = 0; i < 7; i++) {
				int week = calendar.get(Calendar.DAY_OF_WEEK);
				if (days.contains(week + "")) {
					DeliveryWorkDaysBean daysBean = new DeliveryWorkDaysBean();
					daysBean.setDay(DateTimeUtils.getDate6(new Date(calendar.getTimeInMillis())));
					daysBean.setWeek(DateTimeUtils.getWeek(week, EgglaShoppCarActivity.this));
					daysBean.setTimeMillis(calendar.getTimeInMillis() + "");
					workDaysNextWeek.add(daysBean);
				}
				calendar.add(Calendar.DAY_OF_WEEK, 1);
			}
			// The first day of this week wins; otherwise the first of next week. When days matches
			// no day at all, next week is empty too.
			if (ValidateUtil.isAbsList(workDaysThisWeek)) {
				tv_time.setText(workDaysThisWeek.get(0).getDay());
				time = workDaysThisWeek.get(0).getTimeMillis();
			} else {
				tv_time.setText(workDaysNextWeek.get(0).getDay());
				time = workDaysNextWeek.get(0).getTimeMillis();
			}
		}
	}

	/** 设置配送时间 **/
	private void setBespokeTime() {
		// Sets the default time label and time. With month-and-day display the label is tomorrow
		// at this clock time plus postmanOverTime, and time is the same moment without the lead.
		// Without shop-maintained slots it is now plus postmanOverTime. Otherwise it finds the
		// first slot hour at or after now and the first slot minute in it, moves past now plus the
		// lead, and falls back to tomorrow's first slot when today has none.
		String timeStamp = DateTimeUtils.timeStamp();
		if (ValidateUtil.isNotNull(timeStamp)) {
			String timeTypeDete = com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils
					.getIsPSOnlyShowMnthAndDay();
			String psTimeIsSet = com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils
					.getHasShopMaintainDeliveryTime();

			if (ValidateUtil.isNotNull(timeTypeDete) && timeTypeDete.equals("1")) {
				Calendar calendar = Calendar.getInstance();
				calendar.add(Calendar.DATE, 1);//加一天
				tv_time.setText(DateTimeUtils.timeStampMonthDate(calendar.getTimeInMillis() + postmanOverTime * 1000 * 60));
				time = calendar.getTimeInMillis() + "";
			} else {
				// Without maintained slots (preference not "1") or without parsed slots, the
				// default is now plus the lead. For example, 30 minutes after 12:10 gives 12:40.
				if (!ValidateUtil.isNotNull(psTimeIsSet) || !psTimeIsSet.equals("1") || !ValidateUtil.isAbsList(deliveryTimeBeans)) {
					tv_time.setText(DateTimeUtils.timeStamp2Date(Long.parseLong(timeStamp)
							+ postmanOverTime * 1000 * 60));
					time = Long.parseLong(timeStamp) + postmanOverTime * 1000 * 60 + "";
					return;
				}

				// Collects every hour from 0 to 23 covered by some slot, as two digits. For
				// example, slots 09:30-11:00 and 17:00-19:15 give 09, 10, 11, 17, 18 and 19.
				List<String> hours = new ArrayList<>();
				for (int i = 0; i < 24; i++) {
					for (DeliveryTimeBean bean : deliveryTimeBeans) {
						if (bean.getStratHour() != null && i >= bean.getStratHour() && bean.getEndHour() != null && i <= bean.getEndHour()) {
							hours.add(DateUtils.fillZero(i));
							break;
						}
					}
				}
				String nowHour = DateUtils.fillZero(Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
				boolean hasResult = false;
				// Picks the first covered hour at or after the current hour; none means today has
				// no slot left.
				for (String item : hours) {
					try {
						//系统时间匹配上面拿到的小时数字
						if (Integer.parseInt(item) >= Integer.parseInt(nowHour)) {
							nowHour = item;
							hasResult = true;
							break;
						}
					} catch (Exception e) {

					}
				}
				String hour;
				String minute = "0";
				if (hasResult) {
					// For each minute 0 to 59, the first slot whose hours match decides. A slot
					// within one hour keeps minutes between its start and end minute; the start
					// hour keeps minutes from the start minute; the end hour keeps minutes up to
					// the end minute; and hours strictly inside keep every minute.
					List<String> minutes = new ArrayList<>();
					for (int i = 0; i < 60; i++) {
						for (DeliveryTimeBean bean : deliveryTimeBeans) {
							try {
								//同一个小时
								if (Integer.parseInt(nowHour) == bean.getStratHour()
										&& bean.getStratHour() - bean.getEndHour() == 0) {
									if (i >= bean.getStartMinute() && i <= bean.getEndMinute()) {
										minutes.add(DateUtils.fillZero(i));
									} else {
										continue;
									}
								} else if (Integer.parseInt(nowHour) == bean.getStratHour()
										&& i >= bean.getStartMinute()) {
									minutes.add(DateUtils.fillZero(i));
								} else if (Integer.parseInt(nowHour) == bean.getEndHour()
										&& i <= bean.getEndMinute()) {
									minutes.add(DateUtils.fillZero(i));
								} else if (Integer.parseInt(nowHour) > bean.getStratHour()
										&& Integer.parseInt(nowHour) < bean.getEndHour()) {
									minutes.add(DateUtils.fillZero(i));
								} else {
									continue;
								}
								break;
							} catch (Exception e) {
								continue;
							}
						}
					}
					if (ValidateUtil.isAbsList(minutes)) {
						minute = minutes.get(0);
					}
					boolean tomorrowFlag = false;
					try {
						// minuteItem is now plus the lead, and compareTimeMits is today at the
						// chosen slot hour and first minute.
						long minuteItem = Long.parseLong(timeStamp) + (postmanOverTime * 1000 * 60);
						long compareTimeMits = Long.parseLong(DateTimeUtils.date2TimeStamp(DateTimeUtils.getNowYear() + "-" + DateTimeUtils.getNowMonth()
								+ "-" + DateTimeUtils.getNowDay() + " " + nowHour + ":" + minute + ":00"));
						int minuteItemInt;
						// When the earliest allowed time is not after the slot start, the slot's
						// minute is used; otherwise the minute of the earliest allowed time is
						// used.
						if (minuteItem <= compareTimeMits) {
							minuteItemInt = Integer.parseInt(minute);
						} else {
							minuteItemInt = Integer.parseInt(new SimpleDateFormat("mm").format(new Date(minuteItem)));
						}
						String hourItem = new SimpleDateFormat("HH").format(new Date(minuteItem));
						// When the earliest allowed time falls in a later hour, or its minute is
						// at or past the last slot minute, the next covered hour at or after that
						// hour is searched. Finding none moves the default to tomorrow.
						if (Integer.parseInt(hourItem) > Integer.parseInt(nowHour) || minuteItemInt >= Integer.parseInt(minutes.get(minutes.size() - 1))) {
							//超出送货时间
							boolean hasHour = false;
							for (String hourItem2 : hours) {
								//系统时间匹配上面拿到的小时数字
								if (Integer.parseInt(hourItem2) >= Integer.parseInt(hourItem)) {
									nowHour = hourItem2;
									hasHour = true;
									break;
								}
							}
							// In the next covered hour, the first slot minute is used unless the
							// earliest allowed time is already later, in which case its own minute
							// is taken.
							if (hasHour) {
								minutes.clear();
								for (int i = 0; i < 60; i++) {
									for (DeliveryTimeBean bean : deliveryTimeBeans) {
										try {
											//同一个小时
											if (Integer.parseInt(nowHour) == bean.getStratHour()
													&& bean.getStratHour() - bean.getEndHour() == 0) {
												if (i >= bean.getStartMinute() && i <= bean.getEndMinute()) {
													minutes.add(DateUtils.fillZero(i));
												} else {
													continue;
												}
											} else if (Integer.parseInt(nowHour) == bean.getStratHour()
													&& i >= bean.getStartMinute()) {
												minutes.add(DateUtils.fillZero(i));
											} else if (Integer.parseInt(nowHour) == bean.getEndHour()
													&& i <= bean.getEndMinute()) {
												minutes.add(DateUtils.fillZero(i));
											} else if (Integer.parseInt(nowHour) > bean.getStratHour()
													&& Integer.parseInt(nowHour) < bean.getEndHour()) {
												minutes.add(DateUtils.fillZero(i));
											} else {
												continue;
											}
											break;
										} catch (Exception e) {
											continue;
										}
									}
								}
								if (ValidateUtil.isAbsList(minutes)) {
									minute = minutes.get(0);
									long nextCompareTimeMits = Long.parseLong(DateTimeUtils.date2TimeStamp(DateTimeUtils.getNowYear() + "-" + DateTimeUtils.getNowMonth()
											+ "-" + DateTimeUtils.getNowDay() + " " + nowHour + ":" + minute + ":00"));
									if (minuteItem > nextCompareTimeMits) {
										minute = new SimpleDateFormat("mm").format(new Date(minuteItem));
									}
								} else {
									minute = "00";
								}
							} else {
								// No later covered hour today: tomorrowFlag sends the default to
								// the first slot of the next day.
								minute = minuteItemInt + "";
								tomorrowFlag = true;
							}

						} else {
							minute = minuteItemInt + "";
						}

					} catch (Exception e) {
						// 解析失败时沿用已得到的小时和分钟
					}
					// The next day is built from today's day number plus one, padded to two
					// digits, with today's year and month.
					if (tomorrowFlag) {
						//当天剩余时间内不存在配送时间，顺延到明天
						int tomorrowInt = Integer.parseInt(DateTimeUtils.getNowDay()) + 1;
						String tomorrowStr;
						if (tomorrowInt >= 10)
							tomorrowStr = tomorrowInt + "";
						else
							tomorrowStr = "0" + tomorrowInt;
						// Hour 10 is the fallback when no slot hour was found; otherwise the first
						// covered hour is used.
						hour = "10";
						List<String> tomorrowMinutes = new ArrayList<>();
						if (ValidateUtil.isAbsList(hours)) {
							hour = hours.get(0);
						}
						for (int i = 0; i < 60; i++) {
							for (DeliveryTimeBean bean : deliveryTimeBeans) {
								try {
									//同一个小时
									if (Integer.parseInt(nowHour) == bean.getStratHour()
											&& bean.getStratHour() - bean.getEndHour() == 0) {
										if (i >= bean.getStartMinute() && i <= bean.getEndMinute()) {
											tomorrowMinutes.add(DateUtils.fillZero(i));
										} else {
											continue;
										}
									} else if (Integer.parseInt(hour) == bean.getStratHour()
											&& i >= bean.getStartMinute()) {
										tomorrowMinutes.add(DateUtils.fillZero(i));
									} else if (Integer.parseInt(hour) == bean.getEndHour()
											&& i <= bean.getEndMinute()) {
										tomorrowMinutes.add(DateUtils.fillZero(i));
									} else if (Integer.parseInt(hour) > bean.getStratHour()
											&& Integer.parseInt(nowHour) < bean.getEndHour()) {
										tomorrowMinutes.add(DateUtils.fillZero(i));
									} else {
										continue;
									}
									break;
								} catch (Exception e) {
									continue;
								}
							}
						}
						if (ValidateUtil.isAbsList(tomorrowMinutes)) {
							minute = tomorrowMinutes.get(0);
						} else {
							minute = "00";
						}
						// The text is turned into milliseconds for time and formatted back for the
						// label.
						timeStamp = DateTimeUtils.getNowYear() + "-" + DateTimeUtils.getNowMonth() + "-" + tomorrowStr + " " + hour + ":" + minute + ":00";
						time = DateTimeUtils.date2TimeStamp(timeStamp);
						tv_time.setText(DateTimeUtils.timeStamp2Date(Long.parseLong(time)));
						return;
					}
					// The same-day path keeps the hour chosen above and builds today's date text
					// below.
					hour = nowHour;
				} else {
					//系统当前时间后不存在 时间
					int tomorrowInt = Integer.parseInt(DateTimeUtils.getNowDay()) + 1;
					// Today has no covered hour at or after now, so the default becomes the next
					// day's first covered hour and its first slot minute, or 00.
					String tomorrowStr;
					if (tomorrowInt >= 10)
						tomorrowStr = tomorrowInt + "";
					else
						tomorrowStr = "0" + tomorrowInt;
					hour = "10";
					List<String> minutes = new ArrayList<>();
					if (ValidateUtil.isAbsList(hours)) {
						hour = hours.get(0);
					}
					for (int i = 0; i < 60; i++) {
						for (DeliveryTimeBean bean : deliveryTimeBeans) {
							try {
								//同一个小时
								if (Integer.parseInt(hour) == bean.getStratHour()
										&& bean.getStratHour() - bean.getEndHour() == 0) {
									if (i >= bean.getStartMinute() && i <= bean.getEndMinute()) {
										minutes.add(DateUtils.fillZero(i));
									} else {
										continue;
									}
								} else if (Integer.parseInt(hour) == bean.getStratHour()
										&& i >= bean.getStartMinute()) {
									minutes.add(DateUtils.fillZero(i));
								} else if (Integer.parseInt(hour) == bean.getEndHour()
										&& i <= bean.getEndMinute()) {
									minutes.add(DateUtils.fillZero(i));
								} else if (Integer.parseInt(hour) > bean.getStratHour()
										&& Integer.parseInt(nowHour) < bean.getEndHour()) {
									minutes.add(DateUtils.fillZero(i));
								} else {
									continue;
								}
								break;
							} catch (Exception e) {
								continue;
							}
						}
					}
					if (ValidateUtil.isAbsList(minutes)) {
						minute = minutes.get(0);
					} else {
						minute = "00";
					}
					timeStamp = DateTimeUtils.getNowYear() + "-" + DateTimeUtils.getNowMonth() + "-" + tomorrowStr + " " + hour + ":" + minute + ":00";
					time = DateTimeUtils.date2TimeStamp(timeStamp);
					tv_time.setText(DateTimeUtils.timeStamp2Date(Long.parseLong(time)));
					return;
				}
				// Same-day result: today's date with the chosen hour and minute, turned into
				// milliseconds for time.
				timeStamp = DateTimeUtils.getNowYear() + "-" + DateTimeUtils.getNowMonth()
						+ "-" + DateTimeUtils.getNowDay() + " "
						+ hour + ":" + minute + ":00";
				time = DateTimeUtils.date2TimeStamp(timeStamp);
				tv_time.setText(DateTimeUtils.timeStamp2Date(Long.parseLong(time)));

			}
		}
	}

	/**
	 * Copies time into ziQuTime only when the time label shows text. Callers invoke it before they
	 * read ziQuTime.
	 */
	private void setZiQuTime() {
		if (ValidateUtil.isNotNull("" + tv_time.getText())) {
			ziQuTime = time;
		}
	}

    /**
     * With weight pricing off, it reprices using yunfei. Otherwise it posts deliveryId, the
     * comma-joined shop ids such as "12,12," and totalWeight, stores the returned fee in yunfeiV2
     * and reprices.
     */
    private void getYunFei() {
        if (ValidateUtil.isNull(SharePreferenceMethodUtils.getHasWeightCost())
                || "0".equals(SharePreferenceMethodUtils.getHasWeightCost())) {
            //没有重量配送费的配送配置
            calAndShowPrice();
            return;
        }
        //计算配送费用
        RequestParams params = new BaseRequestParams().getParams();
        String shopIds = "";
        if (shopIdList.size() > 0) {
            for (int i = 0; i < shopIdList.size(); i++) {
                shopIds += shopIdList.get(i) + ",";
            }
        }
        params.addBodyParameter("deliveryId", deliveryId);
        params.addBodyParameter("shopIds", shopIds);
        params.addBodyParameter("totalWeight", totalWeight + "");

        ApiOrderActions.deliveryCost(params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                DebugUtils.print("配送费用计算" + responseInfo.result.toString());
                Gson gson = new Gson();
                CommonRequestResultBean commonRequestResultBean = gson.fromJson(responseInfo.result, CommonRequestResultBean.class);
                // Only status 1 updates the fee; an empty info value gives a fee of 0. Other
                // statuses and network failures keep the previous yunfeiV2.
                if (commonRequestResultBean.getStatus() == 1) {
                    if (commonRequestResultBean.getInfo() != null && ValidateUtil.isNotNull(commonRequestResultBean.getInfo().toString())) {
                        yunfeiV2 = JYMathDoubleUtils.str2Double(commonRequestResultBean.getInfo().toString());
                    } else {
                        yunfeiV2 = 0.0;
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
     * Draws the mode section of the regular layout. Delivery (isPeisong 1) shows the address, runs
     * the range check when default coordinates exist and copies them into lat and lng; otherwise
     * pickup shows the contact row. Only addressName is read here, and a pickup chosen on the
     * previous screen then overrides delivery.
     */
    private void showPeisongZiqu(String addressName, String addressDetail, String addressLat,
                                 String addressLng, String userAddrId, String mobile) {
        if (1 - isPeisong == 0) {
            //外卖
            isZiQu = "0";
            // Without a chosen address the prompt replaces the address and the contact row is
            // hidden.
            if (ValidateUtil.isNull(deliveryId)) {
                tv_address.setText(GetTextUtil.getResText(this, com.eltalin.common.R.string.Please_choose_address));
                tvPsuserinfo.setVisibility(View.GONE);
            } else {
                tv_address.setText(addressName);
                tv_address.setVisibility(View.VISIBLE);
                // The range check starts distance pricing, so the fee is recomputed only when both
                // coordinates are present.
                if (ValidateUtil.isNotNull(userDefaultLat) && ValidateUtil.isNotNull(userDefaultLng)) {
                    isOverRange(userDefaultLat, userDefaultLng);
                }

                lat = userDefaultLat;
                lng = userDefaultLng;
            }
            mEgglaActivityShoppcarTvWl.setSelected(true);
            mEgglaActivityShoppcarTvZq.setSelected(false);

            mEgglaActivityShoppcarTvFlagaddress.setText(R.string.eggla_shopcar_ps);
            mEgglaActivityShoppcarTvFlagaddress.setVisibility(View.VISIBLE);
            mEgglaActivityShoppcarLayoutAddress.setVisibility(View.VISIBLE);
            egglaActivityShoppcarLayoutPsuserinfo.setVisibility(View.GONE);
            mEgglaActivityShoppcarShopaddress.setVisibility(View.GONE);
            mEgglaActivityShoppcarSelecttime.setText(R.string.eggla_shopcar_choice_pstime);
            // The placeholder is shown only while no time has been chosen.
            if (ValidateUtil.isNull(time)) {
                tv_time.setText(GetTextUtil.getResText(this, R.string.ChooseDeliveryTime));
            }

            mEgglaActivityShoppcarLayoutPsmoney.setVisibility(View.VISIBLE);
            mEgglaActivityShoppcarLayoutDb.setVisibility(View.GONE);


        } else {
            // 自取
            if (1 - isDaoDian == 0) {

                // Both pickup branches draw the same state; the shop's pickup flag does not change
                // what is shown here.
                isZiQu = "1";
                mEgglaActivityShoppcarTvWl.setSelected(false);
                mEgglaActivityShoppcarTvZq.setSelected(true);
                mEgglaActivityShoppcarTvFlagaddress.setText(R.string.eggla_shopcar_shopaddress);
                mEgglaActivityShoppcarTvFlagaddress.setVisibility(View.GONE);
                mEgglaActivityShoppcarLayoutAddress.setVisibility(View.GONE);

                egglaActivityShoppcarLayoutPsuserinfo.setVisibility(View.VISIBLE);

                mEgglaActivityShoppcarSelecttime.setText(R.string.eggla_shopcar_choice_ddtime);
                if (ValidateUtil.isNull(time)) {
                    tv_time.setText(GetTextUtil.getResText(this, R.string.eggla_shopcar_choice_ddtime));
                }
                mEgglaActivityShoppcarLayoutPsmoney.setVisibility(View.GONE);
                mEgglaActivityShoppcarLayoutDb.setVisibility(View.VISIBLE);

            } else {
                //默认自取显示
                isZiQu = "1";
                mEgglaActivityShoppcarTvWl.setSelected(false);
                mEgglaActivityShoppcarTvZq.setSelected(true);
                mEgglaActivityShoppcarTvFlagaddress.setText(R.string.eggla_shopcar_shopaddress);
                mEgglaActivityShoppcarTvFlagaddress.setVisibility(View.GONE);
                mEgglaActivityShoppcarLayoutAddress.setVisibility(View.GONE);
                egglaActivityShoppcarLayoutPsuserinfo.setVisibility(View.VISIBLE);
                mEgglaActivityShoppcarSelecttime.setText(R.string.eggla_shopcar_choice_ddtime);
                if (ValidateUtil.isNull(time)) {
                    tv_time.setText(GetTextUtil.getResText(this, R.string.eggla_shopcar_choice_ddtime));
                }
                mEgglaActivityShoppcarLayoutPsmoney.setVisibility(View.GONE);
                mEgglaActivityShoppcarLayoutDb.setVisibility(View.VISIBLE);
            }
        }
        //上个页面选择了自取
        if (EgglaDataUtils.isCanChoiceZQType() && ValidateUtil.isNotNull(EgglaDataUtils.isZiQu())) {
            // Only the value "1" from the previous screen forces pickup, and it applies only when
            // that screen allowed choosing a mode.
            if (EgglaDataUtils.isZiQu().equals("1")) {
                isZiQu = "1";
                mEgglaActivityShoppcarTvWl.setSelected(false);
                mEgglaActivityShoppcarTvZq.setSelected(true);
                mEgglaActivityShoppcarTvFlagaddress.setText(R.string.eggla_shopcar_shopaddress);
                mEgglaActivityShoppcarTvFlagaddress.setVisibility(View.GONE);
                mEgglaActivityShoppcarLayoutAddress.setVisibility(View.GONE);
                egglaActivityShoppcarLayoutPsuserinfo.setVisibility(View.VISIBLE);
                mEgglaActivityShoppcarSelecttime.setText(R.string.eggla_shopcar_choice_ddtime);

                mEgglaActivityShoppcarLayoutPsmoney.setVisibility(View.GONE);
                mEgglaActivityShoppcarLayoutDb.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 显示外卖自取
     */
    private void showPeisongZiqu2HanMei(String name) {
        // Draws the mode section of the isHanMeiFlag layout with the same rules as
        // showPeisongZiqu. Without an address the address label turns invisible, and pickup hides
        // the fee row.
        if (1 - isPeisong == 0) {
            //外卖
            isZiQu = "0";
            if (ValidateUtil.isNull(deliveryId)) {
                tv_peisong_hm.setVisibility(View.INVISIBLE);
            } else {
                tv_peisong_hm.setText(name);
                tv_peisong_hm.setVisibility(View.VISIBLE);

                if (ValidateUtil.isNotNull(userDefaultLat) && ValidateUtil.isNotNull(userDefaultLng)) {
                    isOverRange(userDefaultLat, userDefaultLng);
                }

                lat = userDefaultLat;
                lng = userDefaultLng;
            }
            mEgglaActivityShoppcarTvWl.setSelected(true);
            mEgglaActivityShoppcarTvZq.setSelected(false);
        } else {
            //自取
            if (1 - isDaoDian == 0) {
                //支持自取
                isZiQu = "1";
                mEgglaActivityShoppcarTvWl.setSelected(false);
                mEgglaActivityShoppcarTvZq.setSelected(true);

                psmoney_hm.setVisibility(View.GONE);

            } else {
                //默认自取显示
                isZiQu = "1";
                mEgglaActivityShoppcarTvWl.setSelected(false);
                mEgglaActivityShoppcarTvZq.setSelected(true);
                psmoney_hm.setVisibility(View.GONE);
            }
        }
        //上个页面选择了自取
        if (EgglaDataUtils.isCanChoiceZQType() && ValidateUtil.isNotNull(EgglaDataUtils.isZiQu())) {
            if (EgglaDataUtils.isZiQu().equals("1")) {
                isZiQu = "1";
                mEgglaActivityShoppcarTvWl.setSelected(false);
                mEgglaActivityShoppcarTvZq.setSelected(true);
                psmoney_hm.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 判断是否超出送餐范围
     * 商家或用户经纬度为空或为0.0时不判断
     *
     * @param userDefaultLat 用户纬度
     * @param userDefaultLng 用户经度
     */
    private void isOverRange(String userDefaultLat, String userDefaultLng) {
        // isZY skips the checks and reprices at once. Missing or "0.0" coordinates on either side
        // return without repricing and leave isOverRange as it was. Otherwise the server check is
        // used when its preference is "1", else the local check; both end in calcPsMoney.
        if (isZY) {
            calAndShowPrice();
            return;
        }

        if (ValidateUtil.isNull(shoplng) || ValidateUtil.isNull(shoplat)
                || "0.0".equalsIgnoreCase(shoplat) || "0.0".equalsIgnoreCase(shoplng)) {
            //商家经纬度有异常
            return;
        }

        if (ValidateUtil.isNull(userDefaultLat) || ValidateUtil.isNull(userDefaultLng)
                || "0.0".equalsIgnoreCase(userDefaultLat) || "0.0".equalsIgnoreCase(userDefaultLng)) {
            //用户经纬度有异常
            return;
        }


        String isUseNetCheckOveRrange = SharePreferenceMethodUtils.getIsUseNetCheckOveRrange();

        if (ValidateUtil.isNotNull(isUseNetCheckOveRrange)
                && isUseNetCheckOveRrange.equals("1")) {
            netCheckOverRang(userDefaultLat, userDefaultLng);
        } else {
            localCheckOverRang(userDefaultLat, userDefaultLng);
        }

    }

    /**
     * Info "1" means in range. Both answers continue to calcPsMoney, and a network failure falls
     * back to the local distance check.
     */
    private void netCheckOverRang(String userDefaultLat, String userDefaultLng) {
        ApiMineActions.isOverRang(shopId + "", userDefaultLat, userDefaultLng, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                CommonResponseBean commonResponseBean = gson.fromJson(responseInfo.result, CommonResponseBean.class);
                if (commonResponseBean != null && commonResponseBean.getStatus() != null
                        && commonResponseBean.getStatus() - 1 == 0
                        && ValidateUtil.isNotNull(commonResponseBean.getInfo()) && commonResponseBean.getInfo().equals("1")) {
                    //在配送范围
                    isOverRange = false;
                    calcPsMoney();
                } else {
                    //不在配送范围
                    isOverRange = true;
                    calcPsMoney();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                localCheckOverRang(userDefaultLat, userDefaultLng);
            }
        });
    }


    /**
     * 计算配送费
     */
    private void calcPsMoney() {
        // Gets the shop-to-customer distance in kilometres and passes it to the time-based fee
        // request when that feature is "1", otherwise to getPsMoneyLocat. The route distance is
        // used when enabled and the API version allows it; a missing route or failed request falls
        // back to DistributionUtils' straight-line distance.
        Integer isUsedSmartDistance = SharePreferenceMethodUtils.getIsRedingDistance();
        if (1 - isUsedSmartDistance == 0 && SysSettingUtils.isOverVersion(this, SYS_API_VERSION_CODE.IS_CANUSE_RIDINGDISTANCE)) {
            ApiMineActions.getGoogleDistance(lat + "," + lng, shoplat + "," + shoplng, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Gson gson = new Gson();
                    GoogleDistanceBean googleDistanceBean = gson.fromJson(responseInfo.result, GoogleDistanceBean.class);
                    if (googleDistanceBean != null && ValidateUtil.isAbsList(googleDistanceBean.getRoutes()) && ValidateUtil.isAbsList(googleDistanceBean.getRoutes().get(0).getLegs())) {

                        GoogleDistanceBean.RoutesBean.LegsBean legsBean = googleDistanceBean.getRoutes().get(0).getLegs().get(0);
                        if (legsBean != null) {
                            // A leg without a distance value stops here without repricing.
                            if (legsBean.getDistance() == null || legsBean.getDistance().getValue() == null) {

                                return;
                            }
                            // The route gives metres, converted to kilometres for pricing: 2350 m
                            // becomes 2.35 before DoubleUtil.changeDouble1.
                            ridingDistance = legsBean.getDistance().getValue();
                            double smartDistance1 = DoubleUtil.changeDouble1(JYMathDoubleUtils.div(ridingDistance, 1000));
                            String isHasTimeDeliveryPrice = SharePreferenceMethodUtils.getHasTimeDeliveryPrice();
                            if (ValidateUtil.isNotNull(isHasTimeDeliveryPrice)
                                    && isHasTimeDeliveryPrice.equals("1")) {
                                getTimeDeliveryPrice(smartDistance1);
                            } else {
                                getPsMoneyLocat(smartDistance1);
                            }
                        }

                    } else {
                        // No route in the response uses the straight-line distance between the
                        // same two points.
                        NaviLatLng startNaviLatLng = new NaviLatLng(JYMathDoubleUtils.str2Double(lat), JYMathDoubleUtils.str2Double(lng));
                        NaviLatLng endNaviLatLng = new NaviLatLng(JYMathDoubleUtils.str2Double(shoplat), JYMathDoubleUtils.str2Double(shoplng));
                        Integer.valueOf(SharePreferenceMethodUtils.getDeliveryRange());
                        double smartDistance = DistributionUtils.getDistance(startNaviLatLng, endNaviLatLng);

                        double smartDistance1 = DoubleUtil.changeDouble1(smartDistance);
                        String isHasTimeDeliveryPrice = SharePreferenceMethodUtils.getHasTimeDeliveryPrice();
                        if (ValidateUtil.isNotNull(isHasTimeDeliveryPrice)
                                && isHasTimeDeliveryPrice.equals("1")) {
                            getTimeDeliveryPrice(smartDistance1);
                        } else {
                            getPsMoneyLocat(smartDistance1);
                        }
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // A failed route request uses the same straight-line fallback as a response
                    // without routes.
                    NaviLatLng startNaviLatLng = new NaviLatLng(JYMathDoubleUtils.str2Double(lat), JYMathDoubleUtils.str2Double(lng));
                    NaviLatLng endNaviLatLng = new NaviLatLng(JYMathDoubleUtils.str2Double(shoplat), JYMathDoubleUtils.str2Double(shoplng));
                    Integer.valueOf(SharePreferenceMethodUtils.getDeliveryRange());

                    double smartDistance = DistributionUtils.getDistance(startNaviLatLng, endNaviLatLng);

                    double smartDistance1 = DoubleUtil.changeDouble1(smartDistance);
                    String isHasTimeDeliveryPrice = SharePreferenceMethodUtils.getHasTimeDeliveryPrice();
                    if (ValidateUtil.isNotNull(isHasTimeDeliveryPrice)
                            && isHasTimeDeliveryPrice.equals("1")) {
                        getTimeDeliveryPrice(smartDistance1);
                    } else {
                        getPsMoneyLocat(smartDistance1);
                    }
                }
            });
        } else {

            // Without the route feature only the straight-line distance is used.
            NaviLatLng startNaviLatLng = new NaviLatLng(JYMathDoubleUtils.str2Double(lat), JYMathDoubleUtils.str2Double(lng));
            NaviLatLng endNaviLatLng = new NaviLatLng(JYMathDoubleUtils.str2Double(shoplat), JYMathDoubleUtils.str2Double(shoplng));
            Integer.valueOf(SharePreferenceMethodUtils.getDeliveryRange());

            double smartDistance = DistributionUtils.getDistance(startNaviLatLng, endNaviLatLng);

            double smartDistance1 = DoubleUtil.changeDouble1(smartDistance);
            String isHasTimeDeliveryPrice = SharePreferenceMethodUtils.getHasTimeDeliveryPrice();
            if (ValidateUtil.isNotNull(isHasTimeDeliveryPrice)
                    && isHasTimeDeliveryPrice.equals("1")) {
                getTimeDeliveryPrice(smartDistance1);
            } else {
                getPsMoneyLocat(smartDistance1);
            }
        }
    }

    /**
     * 获取支持时段配送费
     *
     * @param distance 单位km
     */
    private void getTimeDeliveryPrice(double distance) {
        // Skips pricing when there is no goods total yet; the fee stays as it was.
        if (toprice <= 0.0) {
            return;
        }
        // Refreshes ziQuTime from time so the fee is priced for the chosen moment.
        setZiQuTime();
        // Sends the goods plus packing amount and the distance in metres, for example 2.4 km as
        // 2400.0.
        ApiOrderActions.getTimeDeliveryPrice(shopId + "", deliveryId, isZiQu, ziQuTime, totalGoodsNum + "",
                (toprice + packetPrice) + "", totalWeight + "", distance * 1000 + "", new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogUtils.eTag("配送费", responseInfo.result);
                        TimeDeliveryPriceBean timeDeliveryPriceBean = new Gson().fromJson(responseInfo.result, TimeDeliveryPriceBean.class);
                        // A returned fee replaces yunfei. A missing fee, another status or a
                        // network failure prices by distance locally instead.
                        if (timeDeliveryPriceBean.getStatus() != null && timeDeliveryPriceBean.getStatus() - 1 == 0) {
                            if (timeDeliveryPriceBean.getInfo() != null && timeDeliveryPriceBean.getInfo().getDeliveryPrice() != null) {
                                yunfei = timeDeliveryPriceBean.getInfo().getDeliveryPrice() + "";
                                calAndShowPrice();
                            } else {
                                getPsMoneyLocat(distance);
                            }
                        } else {
                            getPsMoneyLocat(distance);
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        getPsMoneyLocat(distance);
                        LogUtils.eTag("配送费失败", s);
                    }
                });
    }

    /**
     * Turns a distance in kilometres into yunfei according to shopDeliveryPriceType, then
     * reprices. Type 1 and unknown types leave yunfei unchanged.
     */
    private void getPsMoneyLocat(double juli) {
        // A positive runningDistanceRate scales the distance by that percent. For example, 120
        // turns 5 km into 6 km.
        if (sharePreferenceUtils.getInt("runningDistanceRate", 0) > 0) {
            juli =
                    DoubleUtil.changeDouble1(
                            DoubleUtil.mul(
                                    DoubleUtil.mul(SharePreferenceMethodUtils.getRunningDistanceRate(), 0.01), juli));
        }
        if (shopDeliveryPriceType != null) {
            // Type 2 uses the base value and range from preferences. Each started kilometre beyond
            // the range adds the per-km price. For example, base 5, range 3, per km 2 and distance
            // 4.2 give ceil(1.2) = 2 extra kilometres and a fee of 9.0.
            if (2 - shopDeliveryPriceType == 0) {
                String s = sharePreferenceUtils.getString("shopDeliveryPriceValue", "0");
                String s2 = sharePreferenceUtils.getString("shopDeliveryPriceRange", "0");
                String s3 = sharePreferenceUtils.getString("shopDeliveryPricePre", "0");
                Double shopDeliveryPriceValue = JYMathDoubleUtils.str2Double(s);
                Double shopDeliveryPriceRange = JYMathDoubleUtils.str2Double(s2);
                Double shopDeliveryPricePre = JYMathDoubleUtils.str2Double(s3);

                if (juli > shopDeliveryPriceRange) {
                    double juliHouxu = JYMathDoubleUtils.sub(juli, shopDeliveryPriceRange);
                    //ceil 向上取整
                    juliHouxu = Math.ceil(juliHouxu);
                    yunfei = "" + JYMathDoubleUtils.round(JYMathDoubleUtils.add(shopDeliveryPriceValue,
                            JYMathDoubleUtils.mul(juliHouxu, shopDeliveryPricePre)), 1);
                } else {
                    // Within the range the stored base string is used as the fee text unchanged.
                    yunfei = s;
                }
            } else if (3 - shopDeliveryPriceType == 0) {//配送类型三
                // Type 3 charges fixedCost within withinDistance plus oneKmCost per started
                // kilometre. For example, 4 fixed, 2 km within, 1.5 per km and 3.4 km give
                // ceil(1.4) = 2 and a fee of 7.0.
                if (juli > withinDistance) {
                    double juliHouxu = JYMathDoubleUtils.sub(juli, withinDistance);
                    //ceil 向上取整
                    juliHouxu = Math.ceil(juliHouxu);
                    yunfei = "" + JYMathDoubleUtils
                            .add(fixedCost, JYMathDoubleUtils.mul(juliHouxu, oneKmCost));
                } else {
                    yunfei = "" + fixedCost;
                }

                // 商品满额时减免配送费
                if (freeYunFei != null &&
                        totalGoodsprice >= freeYunFei &&
                        freeYunFei > 0) {
                    // The free-fee rule is applied again here to the freshly computed type-3 fee,
                    // based on the goods total.
                    if (freeYunFeiMoney != null && freeYunFeiMoney == -1) {
                        yunfei = "0";
                    } else if (freeYunFeiMoney != null && freeYunFeiMoney > 0) {
                        if (JYMathDoubleUtils.str2Double(yunfei) >= freeYunFeiMoney) {
                            yunfei = "" + DoubleUtil.sub(JYMathDoubleUtils.str2Double(yunfei), freeYunFeiMoney);
                        } else {
                            yunfei = "0";
                        }
                    }
                }

            }
        }
        calAndShowPrice();
    }



    /**
     * Compares the straight-line distance with the integer delivery range from preferences. Being
     * out of range shows the warning and sets isOverRange, and calcPsMoney runs either way so a
     * fee is still shown.
     */
    private void localCheckOverRang(String lat,String lngStr) {
        NaviLatLng targetPoint = new NaviLatLng(JYMathDoubleUtils.str2Double(lat), JYMathDoubleUtils.str2Double(lngStr));
        //顾客选择对送货上门地址的经纬度
        NaviLatLng start = new NaviLatLng(JYMathDoubleUtils.str2Double(shoplat), JYMathDoubleUtils.str2Double(shoplng));
        //商家的经纬度
        Integer distance = SharePreferenceMethodUtils.getDeliveryRange();

        // The check is strictly greater, so a distance equal to the range still counts as in
        // range.
        if (DoubleUtil.changeDouble1(DistributionUtils.getDistance(targetPoint, start)) > distance) {
            if (!isZY) {
                tv_nopeisong.setVisibility(View.VISIBLE);
            }
            tv_nopeisong.setVisibility(View.VISIBLE);
            isOverRange = true;
        } else {
            tv_nopeisong.setVisibility(View.GONE);
            isOverRange = false;
        }
        calcPsMoney();
    }

    /**
     * 计算并显示价格
     */
    public void calAndShowPrice() {
        // Recomputes the payable amount from the shared fields and writes every price label in
        // both layouts. For example, with goods 100, platform fee 5, delivery fee 8, packing 2,
        // reduction 10 and red packet 5, delivery mode gives 100 + 5 + 8 + 2 − 10 − 5 = 100.
        Double deliveryAmount = toprice;
        Double packAmount = packetPrice;

        // The platform fee is rate times goods plus the fixed part, capped at the maximum. For
        // example, 0.05 × 100 + 1 = 6 with a cap of 5 gives 5.
        if (platformRateServiceFee != null && platformRateServiceFee > 0) {//平台服务费百分比
            double todouble = 0.0;
            todouble = platformRateServiceFee * deliveryAmount;
            if (platformServiceFee != null && platformServiceFee > 0) {
                todouble += platformServiceFee;
            }
            if (maxPlatformRateServiceFee != null && todouble > maxPlatformRateServiceFee) {
                todouble = maxPlatformRateServiceFee;
            }
            deliveryAmount += todouble;
            tvPlatformServiceFee.setText(
                    sysCommon.getMoneyFlag(this) + NumberFormatUtil.getDoublePointNum(todouble, true));
        }

        //不参加买一送一时
        if (isHaveFreeGoods && ValidateUtil.isAbsList(showGoodsList) && showGoodsList.size() < 2) {
            // A new user with one free item pays newUserOrderDiscountRate percent of goods plus
            // platform fee. For example, rate 80 turns 50 into 40.
            if (showGoodsList.get(0).getNumber() < 2 && hasOrder != null && hasOrder == 0
                    && newUserOrderDiscountRate != null) {//新用户
                deliveryAmount = deliveryAmount * ((double) newUserOrderDiscountRate / 100);
            }
        }

        if (packAmount == null) {
            packAmount = 0d;
        }
        // An empty fee becomes "0" so the fee parsing below sees a number.
        if (ValidateUtil.isNull(yunfei)) {
            yunfei = "0";
        }
        // Without weight pricing, yunfeiV2 is taken from yunfei, or from yunfeiZY for isZY shops.
        // With weight pricing the value from getYunFei is kept.
        if (ValidateUtil.isNull(SharePreferenceMethodUtils.getHasWeightCost())
                || SharePreferenceMethodUtils.getHasWeightCost().equals("0")) {
            // For isZY shops the free-fee rule is applied to the intent fee each time, since
            // yunfeiZY itself never changes.
            if (isZY) {
                if (freeYunFei != null &&
                        totalGoodsprice >= freeYunFei &&
                        freeYunFei > 0) {
                    if (freeYunFeiMoney != null && freeYunFeiMoney == -1) {
                        yunfeiV2 = 0d;
                    } else if (freeYunFeiMoney != null && freeYunFeiMoney > 0) {
                        yunfeiV2 = DoubleUtil.sub(JYMathDoubleUtils.str2Double(yunfeiZY), freeYunFeiMoney);
                    }
                } else {
                    yunfeiV2 = JYMathDoubleUtils.str2Double(yunfeiZY);
                }
            } else {
                yunfeiV2 = JYMathDoubleUtils.str2Double(yunfei);
            }
        }
        // 显示用的配送费，含加急费
        Double freightAmount = yunfeiV2;

        // Delivery adds the fee, any urgent price and packing; pickup adds only packing; "2"
        // charges neither and shows packing as 0.
        switch (isZiQu) {
            case "0":
                totalPrice = JYMathDoubleUtils.add(deliveryAmount, yunfeiV2);
                //加急的处理。
                if ("1".equalsIgnoreCase(isUrgent)) {
                    // The urgent price goes into both the total and the fee label.
                    String urgentDeliveryPrice = SharePreferenceMethodUtils.getUrgentDeliveryPrice();
                    totalPrice = JYMathDoubleUtils.add(totalPrice, JYMathDoubleUtils.str2Double(urgentDeliveryPrice));
                    freightAmount = JYMathDoubleUtils.add(yunfeiV2, JYMathDoubleUtils.str2Double(urgentDeliveryPrice));
                }

                totalPrice = JYMathDoubleUtils.add(totalPrice, packetPrice);
                break;
            case "1":
                totalPrice = JYMathDoubleUtils.add(deliveryAmount, packetPrice);
                break;
            case "2":
                totalPrice = deliveryAmount;
                packAmount = 0d;
                break;
            default:
                totalPrice = deliveryAmount;
                break;
        }
        // The reduction, red packet and the cJrice deduction are subtracted after the mode costs.
        totalPrice = JYMathDoubleUtils.sub(totalPrice, jianPrice);
        //红包
        if (ValidateUtil.isNull(red_envelopes_price)) {
            red_envelopes_price = "0";
        }
        totalPrice = JYMathDoubleUtils.sub(totalPrice, JYMathDoubleUtils.str2Double(red_envelopes_price));
        //参加 拼享惠 活动减去
        if (hasCanJu == 11 && cJrice > 0) {
            totalPrice = JYMathDoubleUtils.sub(totalPrice, cJrice);
        }

        // canUseIntegral is the truncated total × percent/100 ÷ value per point, capped at the
        // balance. For example, total 100, 10% and 0.01 per point give 1000, capped at a balance
        // of 500, worth 5.0.
        if (SharePreferenceMethodUtils.getIsOpenIntegral() == 1) {//开启
            canUseIntegral = (int) (totalPrice * (integralPercent / 100) / eachOffsetCash);
            if (canUseIntegral > integral) {
                canUseIntegral = integral;
            }
            // The points row shows only while at least one point is usable.
            if (canUseIntegral <= 0) {
                canUseIntegral = 0;
                rlIntegral.setVisibility(View.GONE);
            } else {
                rlIntegral.setVisibility(View.VISIBLE);
            }

            String moneyDouble = "" + JYMathDoubleUtils.round(eachOffsetCash * canUseIntegral, 1);
            tvIntegralrule.setText(GetTextUtil.getResText(this,com.eltalin.common.R.string.Available)+canUseIntegral+GetTextUtil.getResText(this,R.string.Points_credit) +sysCommon.getMoneyFlag(this)+ moneyDouble);
        }

        //使用积分后
        if (integralMoney > 0) {//使用积分
            // Points apply only when they are below the total. Otherwise integralMoney is reset to
            // 0 with a toast, and the switch state is left as it is.
            if (integralMoney < totalPrice) {
                totalPrice = JYMathDoubleUtils.sub(totalPrice, integralMoney);
            } else {
                integralMoney = 0;
                ToastUtil.showToast(mContext, getResources().getString(R.string.points_deducted__amount_paid));
            }
        }

        // The fee label shows the fee including the urgent price, rounded to two decimals.
        mEgglaActivityShoppcarTvPsmoney.setText(sysCommon.getMoneyFlag(mContext)+JYMathDoubleUtils.round(freightAmount.doubleValue(),2));
        tv_psmoney_hm.setText(sysCommon.getMoneyFlag(mContext)+JYMathDoubleUtils.round(freightAmount.doubleValue(),2));
        tv_pack_price.setText(sysCommon.getMoneyFlag(mContext)+packAmount);
        tv_pack_price_hm.setText(sysCommon.getMoneyFlag(mContext)+packAmount);
        mEgglaActivityShoppcarTvLjmoney.setText(sysCommon.getMoneyFlag(mContext)+jianPrice);
        tv_ljmoney_hm.setText(sysCommon.getMoneyFlag(mContext)+jianPrice);
        // The shown discount is the price saving plus the reduction, formatted to two decimals.
        tv_discount.setText(sysCommon.getMoneyFlag(mContext)+df.format(youhuiPrice + jianPrice));
        tv_discount_hm.setText(sysCommon.getMoneyFlag(mContext)+df.format(youhuiPrice + jianPrice));

        // A positive red packet shows as a negative amount; otherwise the label invites the user
        // to pick one.
        if (JYMathDoubleUtils.str2Double(red_envelopes_price)>0){
            tv_red_envelopes.setText("-"+sysCommon.getMoneyFlag(mContext)+red_envelopes_price);
            tv_red_pack_hm.setText("-"+sysCommon.getMoneyFlag(mContext)+red_envelopes_price);
        }else {
            tv_red_envelopes.setText(GetTextUtil.getResText(this,R.string.Click_Use_Redpack));
            tv_red_pack_hm.setText(GetTextUtil.getResText(this,R.string.Click_Use_Redpack));
        }


        String str="";
        if (ValidateUtil.isNotNull(GetTextUtil.getTextViewText(etDuihuanma))){
            str = GetTextUtil.getTextViewText(etDuihuanma);
        }

        // Only a checked box, the code feature set to 1 and exactly 9 characters zero the total.
        // The text is sent as cdcode when the order is submitted.
        if (cbDuihuanma.isChecked()&&null!= isOpenDiscountExchangeCode && 1== isOpenDiscountExchangeCode
                &&ValidateUtil.isNotNull(str)  && str.length() == 9 ){
            // 使用9位兑换码时应付金额为0
            totalPrice = 0;
        }

        // Rounded once to two decimals; the same value fills all four total labels.
        totalPrice= JYMathDoubleUtils.round(totalPrice, 2);
        tv_total.setText(sysCommon.getMoneyFlag(mContext)+ totalPrice +"");
        tv_total_hm.setText(sysCommon.getMoneyFlag(mContext)+ totalPrice +"");
        tv_total_bottom.setText(sysCommon.getMoneyFlag(mContext)+JYMathDoubleUtils.round(totalPrice,2)+"");
        tv_total_bottom_hm.setText(sysCommon.getMoneyFlag(mContext)+ JYMathDoubleUtils.round(totalPrice,2)+"");
    }

    /**
     * 选择配送或自取的时间，可设置只显示月、日
     */
    public void onYearMonthDayTimePicker1(View view) {
        // 选择器模式
        int type = 3;
        // The picker uses type 3 by default and type 5 when only month and day are shown.
        String isPSOnlyShowMnthAndDay = SharePreferenceMethodUtils.getIsPSOnlyShowMnthAndDay();
        if (ValidateUtil.isNotNull(isPSOnlyShowMnthAndDay)
                &&isPSOnlyShowMnthAndDay.equals("1")  ){
            type = 5;
        }


        DateTimePicker picker;

        // Shop-maintained slots are handed to the picker only when the preference is "1" and slots
        // were parsed.
        String hasShopMaintainDeliveryTime = SharePreferenceMethodUtils.getHasShopMaintainDeliveryTime();
        if (ValidateUtil.isNotNull(hasShopMaintainDeliveryTime)&&
                hasShopMaintainDeliveryTime.equals("1")   &&ValidateUtil.isAbsList(deliveryTimeBeans) ){
            picker = new DateTimePicker(this,type,deliveryTimeBeans);
        }else {
            picker = new DateTimePicker(this,type);
        }

        // 当前年份
        String dateStr = DateTimeUtils.getNowYear();
        // Years are limited to the current year.
        picker.setRange(Integer.parseInt(dateStr), Integer.parseInt(dateStr));
        // Preselects from the calendar captured when the screen was created, with the lead minutes
        // added to the minute.
        picker.setSelectedItem(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)
                , calendar.get(Calendar.HOUR_OF_DAY), (calendar.get(Calendar.MINUTE)+ postmanOverTime));
        picker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public boolean onDateTimePicked(String year, String month, String day, String hour, String minute) {
                // The year is always the current one, whatever the picker returns, and the date
                // text is turned into milliseconds for time.
                String showdate = DateTimeUtils.getNowYear() + "-" + month + "-" + day + " " + hour + ":" + minute+":00";
                time = DateTimeUtils.date2TimeStamp(showdate);
                // Delivery may be booked at most 5 days ahead and pickup at most 30. For example,
                // pickup limits the check to now plus 720 hours.
                int limitDay = 5;
                if ("1".equalsIgnoreCase(isZiQu)) {
                    limitDay = 30;
                }
                String oneMonthLater = DateTimeUtils.getTimeByHour(24*limitDay);
                String oneMonthLaterStamp = DateTimeUtils.date2TimeStamp(oneMonthLater);

                try {
                    // A time beyond the limit or in the past shows a toast and returns false. Note
                    // that time has already been overwritten by then.
                    if (Long.parseLong(time) > Long.parseLong(oneMonthLaterStamp)) {
                        ToastUtil.showToast(EgglaShoppCarActivity.this,GetTextUtil.getResText(EgglaShoppCarActivity.this,R.string.Longest_appointment)+
                                limitDay+GetTextUtil.getResText(EgglaShoppCarActivity.this,R.string.Day_in));
                        return false;
                    }
                    if (Long.parseLong(time)< System.currentTimeMillis()){
                        if ("1".equalsIgnoreCase(isZiQu)) {
                            ToastUtils.showShort(R.string.The_time_you_selected_is_invalid);
                        } else {
                            ToastUtils.showShort(R.string.The_time_you_choose_is_not_available_for_delivery);
                        }
                        return false;
                    }

                } catch (Exception ignore) {
                }
                // 显示时间需要
                String isPSOnlyShowMnthAndDay = SharePreferenceMethodUtils.getIsPSOnlyShowMnthAndDay();
                if (ValidateUtil.isNotNull(isPSOnlyShowMnthAndDay)
                        &&isPSOnlyShowMnthAndDay.equals("1")  ){
                    tv_time.setText(DateTimeUtils.timeStampMonthDate(Long.parseLong(time)));
                }else {
                    tv_time.setText(DateTimeUtils.timeStamp2Date(Long.parseLong(time)));
                }

                // A parse failure skips both checks; the label is still updated from time.
                return true;
            }
        });
        picker.show();
    }

    /**
     * 获取商家是否是配送
     */
    private void getShopIsPeiSong() {
        // Loads shop info and derives the shipping label, pickup support, platform fees, notice,
        // fee settings and delivery slots, then picks how the default time is set. Every failing
        // path reaches getAgentInfo. isOverRange runs after any response that parses, which starts
        // distance pricing with the new fees.
        ApiHomeActions.getShopInfo( shopId + "", new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> result) {
                try {
                    ShopInfoBean shopListBean = null;
                    try {

                        shopListBean = new Gson().fromJson(result.result, ShopInfoBean.class);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // A body that cannot be parsed returns here, before the range check at the
                    // end.
                    if (null == shopListBean) {return;}

                    if (1 == shopListBean.getStatus()) {
                        if (shopListBean.getInfo() != null) {

                            // shopInfo must be set before the three-argument
                            // setBespokeTimeWithWorkDays, which reads its per-weekday texts.
                            shopInfo = shopListBean.getInfo();

                            // Delivery shops show who delivers, and postType keeps that label for
                            // when the user picks delivery again.
                            if (shopListBean.getInfo().getIsPeiSong() != null && shopListBean.getInfo().getIsPeiSong().intValue() == 1) {

                                if (shopListBean.getInfo().getIsSelfPost() != null && shopListBean.getInfo().getIsSelfPost().intValue() == 1) {
                                    tv_shop_type.setText(getResources().getString(com.eltalin.common.R.string.Merchant_shipping));
                                    postType = getResources().getString(com.eltalin.common.R.string.Merchant_shipping);
                                } else {
                                    tv_shop_type.setText(getResources().getString(com.eltalin.common.R.string.Platform_distribution));
                                    postType = getResources().getString(com.eltalin.common.R.string.Platform_distribution);
                                }

                            } else {
                                tv_shop_type.setText(getResources().getString(com.eltalin.common.R.string.Self_lifting));
                            }

                            // A missing or 0 pickup flag forces isDaoDian to 0, which blocks
                            // pickup in the click handlers.
                            if (null == shopListBean.getInfo().getIsDaoDian() || shopListBean.getInfo().getIsDaoDian().intValue() == 0) {
                                isDaoDian = 0;
                                egglaActivityLlOrderTypeTab.setVisibility(View.GONE);
                            } else {
                                egglaActivityLlOrderTypeTab.setVisibility(View.VISIBLE);
                            }
                            // The platform fees are read only when the city agent has a fixed fee.
                            if (null != shopListBean.getInfo().getCityAgent() && null != shopListBean.getInfo().getCityAgent().getPlatformServiceFee()) {
                                platformServiceFee = shopListBean.getInfo().getCityAgent().getPlatformServiceFee();
                                platformRateServiceFee = shopListBean.getInfo().getCityAgent().getPlatformRateServiceFee();
                                maxPlatformRateServiceFee = shopListBean.getInfo().getCityAgent().getMaxPlatformRateServiceFee();
                                tvPlatformServiceFee.setText(sysCommon.getMoneyFlag(EgglaShoppCarActivity.this) + NumberFormatUtil.getDoublePointNum(platformServiceFee.doubleValue(), false));
                            }


                            String sysSameLanguage = SharePreferenceMethodUtils.getSysSameLanguage();
                            String isSubmitOrderShowShopNotice = SharePreferenceMethodUtils.getIsSubmitOrderShowShopNotice();
                            if (ValidateUtil.isNotNull(isSubmitOrderShowShopNotice) && isSubmitOrderShowShopNotice.equals("1")) {
                                String noticeStr = "";
                                // For languages other than "cn" the notice comes from the language
                                // JSON; otherwise the plain notice is shown.
                                if(ValidateUtil.isNotNull(sysSameLanguage)&&!sysSameLanguage.equals("cn")){
                                    noticeStr = LanguageUtils.getGsonString(shopListBean.getInfo().getAfficheLang(), mContext);
                                }else if (ValidateUtil.isNotNull(shopListBean.getInfo().getAffiche())) {
                                    noticeStr = shopListBean.getInfo().getAffiche();
                                }

                                if (ValidateUtil.isNotNull(noticeStr)) {
                                    llShopnotice.setVisibility(View.VISIBLE);
                                    tvShopnotice.setText(noticeStr);
                                } else {
                                    llShopnotice.setVisibility(View.GONE);
                                }

                            }

                            //费用详情
                            try {
                                // The shop's fee settings replace the intent values. Its packet
                                // price is added to the packing total each time this response
                                // arrives.
                                fixedCost = shopListBean.getInfo().getFixedCost();
                                yunfei = shopListBean.getInfo().getYunfei() + "";
                                freeYunFei = shopListBean.getInfo().getFreeYunFei();
                                freeYunFeiMoney = shopListBean.getInfo().getFreeYunFeiMoney();
                                Double info = shopListBean.getInfo().getPacketPrice();
                                if (null != info && info > 0) {
                                    packetPrice += info;
                                }
                            } catch (Exception e) {
                            }


                            deliveryWorkDays = shopListBean.getInfo().getDeliveryWorkDays();
                            // Slots come from the shop's delivery time, else the agent's. When the
                            // shop is closed, not auto-closed and userHasYD is "1", its work time
                            // is used instead.
                            if (ValidateUtil.isNotNull(shopListBean.getInfo().getDeliveryTime())) {
                                paseDeliveryTime(shopListBean.getInfo().getDeliveryTime());
                            } else if (null != shopListBean.getInfo().getCityAgent() && ValidateUtil.isNotNull(shopListBean.getInfo().getCityAgent().getDeliveryTime())) {
                                paseDeliveryTime(shopListBean.getInfo().getCityAgent().getDeliveryTime());
                            } else {
                                if (shopListBean.getInfo().getIsWork() == 0 && shopListBean.getInfo().getAutoClose().intValue() == 0 && ValidateUtil.isNotNull(userHasYD) && userHasYD.equals("1")) {
                                    paseDeliveryTime(shopListBean.getInfo().getWorktime());
                                }
                            }

                            // Weekly slots are parsed after the daily ones, so both are ready for
                            // the day list.
                            if(ValidateUtil.isNotNull(shopListBean.getInfo().getWeekDeliveryTime())){//周一至周日 各配送时间段
                                    paseWeekDeliveryTime(shopListBean.getInfo().getWeekDeliveryTime(),shopListBean.getInfo().getWeekDeliveryTimeMin(),shopListBean.getInfo().getWeekDeliveryTimeDescs());
                            }



                            // Period mode uses the three-argument day list. Otherwise work days
                            // use the simple day list, and all other cases fall back to
                            // getAgentInfo and setBespokeTime.
                            if (ValidateUtil.isNotNull(isPsTimeChoicePeriod) && isPsTimeChoicePeriod.equals("1")) {
                                if(ValidateUtil.isNull(deliveryWorkDays)){
                                    deliveryWorkDays="1,2,3,4,5,6,7";
                                }
                                setBespokeTimeWithWorkDays(deliveryWorkDays, shopListBean.getInfo().getShowDeliveryDays(), shopListBean.getInfo().getCanDeliveryDays());
                            } else {
                                if (sysCommon.hasDeliveryWorkDays() && ValidateUtil.isNotNull(deliveryWorkDays)) {
                                    setBespokeTimeWithWorkDays(deliveryWorkDays);
                                } else {
                                    getAgentInfo();
                                }
                            }


                        }
                    } else {
                        getAgentInfo();
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    getAgentInfo();
                }
                isOverRange(userDefaultLat, userDefaultLng);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                getAgentInfo();
            }

        });


    }



    //周一至周日 各配送时间段
    //配送时间格式：时:分-时:分,时:分-时:分,
    private void paseWeekDeliveryTime(String weekDeliveryTime,String weekDeliveryTimeMin,String weekDeliveryTimeDescs) {
        // Parses JSON keyed "1" to "7" into per-day slot lists. The min and desc JSON give
        // per-slot values at the same index. For example, day "1" with "9:00-11:30,17:00-19:00"
        // and min "30,45" gives two slots with 30 and 45 minutes of lead.
        try {
            weekDeliveryTimeBeans = new ArrayList<>();
            JSONObject jsonObject = new JSONObject(weekDeliveryTime);
            // Every key from 1 to 7 adds an entry, so a missing day still gets an empty list.
            for (int day = 1; day <8 ; day++) {
                ArrayList<DeliveryTimeBean> deliveryTimeBeans = new ArrayList<>();
                // 某天缺失或解析失败时，该天保留空列表
                try {
                    String daysStr= jsonObject.getString(day+"");//5:30-6:30,23:30-0:30,5:30-6:30
                    String[] daysStrs = daysStr.split(",");
                    for (int i = 0; i < daysStrs.length; i++) {
                        String timeStr = daysStrs[i];
                        if(!ValidateUtil.isNotNull(timeStr)){continue;}
                        DeliveryTimeBean bean;
                        try {
                            // A slot without "-" or ":" parts, or with a non-number, is skipped,
                            // and the next slot keeps its own index.
                            String begin =   timeStr.split("-")[0];
                            String end =   timeStr.split("-")[1];
                            int beinH = Integer.parseInt(begin.split(":")[0]);
                            int beinM = Integer.parseInt(begin.split(":")[1]);
                            int endH = Integer.parseInt(end.split(":")[0]);
                            int endM = Integer.parseInt(end.split(":")[1]);
                            bean = new DeliveryTimeBean();
                            bean.setStratHour(beinH);
                            bean.setStartMinute(beinM);
                            bean.setEndHour(endH);
                            bean.setEndMinute(endM);
                        } catch (Exception e) {
                            // 格式不正确的时间段跳过
                            continue;
                        }
                        try {
                            // The lead-minutes and description values are optional; a missing or
                            // shorter list leaves the slot's defaults.
                            JSONObject weekDeliveryTimeMinjson = new JSONObject(weekDeliveryTimeMin);
                            bean.setDeliveryTimeMin(Integer.parseInt(weekDeliveryTimeMinjson.getString("" + day).split(",")[i]));
                        } catch (Exception e) { }

                        try {
                            JSONObject weekDeliveryTimeDescsjson = new JSONObject(weekDeliveryTimeDescs);
                            bean.setDeliveryTimeDesc(weekDeliveryTimeDescsjson.getString("" + day).split(",")[i]);
                        } catch (Exception e) { }

                        try {
                            deliveryTimeBeans.add(bean);
                        } catch (Exception e) { }
                    }
                } catch (Exception e) { }
                // 周一~周六 -> 2~7，周日 -> 1
                int weekDay = day + 1 == 8 ? 1 : day + 1;
                // Stored under the Calendar day number so it can be compared with
                // PsTimeDaysBean.getWeekPos.
                weekDeliveryTimeBeans.add(new WeekDeliveryTimeBean(weekDay,deliveryTimeBeans));

            }
        } catch (Exception e) {

        }
    }

    /**
     * Builds workDaysWeek and zqWorkDaysWeek from upcoming calendar days whose day digit appears
     * in spareTakTime2, keeping only slots that start more than the lead time from now. It then
     * preselects the first remaining slot unless the user must choose again.
     */
    private void setBespokeTimeWithWorkDays(String spareTakTime2, Integer hasShowDeliveryDays, String isTomorrow) {
        // With no daily slots, one whole-day slot from 00:00 to 23:59 stands in so every listed
        // day can still offer times.
        if (!ValidateUtil.isAbsList(deliveryTimeBeans)) {
            deliveryTimeBeans = new ArrayList<>();
            DeliveryTimeBean dt = new DeliveryTimeBean();
            dt.setStratHour(0);
            dt.setStartMinute(0);
            dt.setEndHour(23);
            dt.setEndMinute(59);
            deliveryTimeBeans.add(dt);
        }
        if (ValidateUtil.isNotNull(spareTakTime2) && ValidateUtil.isAbsList(deliveryTimeBeans)) {
            /**
             * hasShowDeliveryDays 是否显示配送日期  0：不显示 ， 1 显示
             * showDeliveryDays 配送时间段
             */
            String hasShowDeliveryDays1 = SharePreferenceMethodUtils.getHasShowDeliveryDaysSet();
            Calendar c1 = Calendar.getInstance();
            final ArrayList<PsTimeDaysBean> psTimeDaysBeans = new ArrayList<>();
            // 49 calendar days are scanned by default. When the day-count preference is "1",
            // hasShowDeliveryDays n gives 7 × (n + 1), for example 14 for n = 1.
            int showDay = 49;

            if (ValidateUtil.isNotNull(hasShowDeliveryDays1) && hasShowDeliveryDays1.equals("1")
                    && hasShowDeliveryDays != null && hasShowDeliveryDays > -1) {//显示配送时间段
                showDay = 7 * (hasShowDeliveryDays + 1);
            }
            // An empty or "0" isTomorrow starts the list tomorrow; any other value starts today.
            if (ValidateUtil.isNull(isTomorrow) || isTomorrow.equals("0")) {// 起始日期后移一天
                c1.add(Calendar.DATE, 1);
            }
            for (int i = 1; i <= showDay; i++) {
                int week = c1.get(Calendar.DAY_OF_WEEK);
                // Matching is a substring test of the day digit against the work days text.
                if (spareTakTime2.contains(week + "")) {
                    PsTimeDaysBean psTimeDaysBean = new PsTimeDaysBean();
                    psTimeDaysBean.setDay(DateTimeUtils.getDate6(c1.getTime()));
                    psTimeDaysBean.setWeekPos(week);
                    psTimeDaysBean.setYearMounthAndDay(DateTimeUtils.timeStampYear3Date(c1.getTimeInMillis()));
                    psTimeDaysBean.setWeek(DateTimeUtils.getWeek(week, this));
                    psTimeDaysBean.setTimeMillis(c1.getTimeInMillis() + "");
                    psTimeDaysBeans.add(psTimeDaysBean);
                }
                c1.add(Calendar.DATE, 1);
            }
            for (int i = 0; i < psTimeDaysBeans.size(); i++) {
                PsTimeDaysBean ptt = psTimeDaysBeans.get(i);
                if (ptt != null) {
                    ArrayList<DeliveryTimeBean> timeBeensShows = new ArrayList<>();
                    // For a day with weekly slots, those slots are used; the loop stops at the
                    // first entry with the same weekday. An empty weekly list, or no matching
                    // entry, falls back to the daily slots.
                    if (ValidateUtil.isAbsList(weekDeliveryTimeBeans)) {
                        boolean isGroup = false;
                        for (WeekDeliveryTimeBean weekDeliveryTimeBean : weekDeliveryTimeBeans) {
                            if (ptt.getWeekPos() - weekDeliveryTimeBean.getWeekPos() != 0) {
                                continue;
                            }
                            List<DeliveryTimeBean> MondayDeliveryTimeBeans = weekDeliveryTimeBean.getDeliveryTimeBeans();
                            if (ValidateUtil.isAbsList(MondayDeliveryTimeBeans)) {
                                for (DeliveryTimeBean timeBean : MondayDeliveryTimeBeans) {
                                    long currentTime = System.currentTimeMillis();
                                    String startHour = timeBean.getStratHour() > 9 ? timeBean.getStratHour() + "" : "0" + timeBean.getStratHour();
                                    String startM = timeBean.getStartMinute() > 9 ? timeBean.getStartMinute() + "" : "0" + timeBean.getStartMinute();

                                    // The slot start on that date becomes milliseconds to compare
                                    // with now.
                                    long timestamp = Long.parseLong(DateTimeUtils.date2TimeStamp(ptt.getYearMounthAndDay() + " " + startHour + ":" + startM + ":00"));//需要配送的时间
                                    // The lead is the preference minutes, 30 when it does not
                                    // parse, and a slot's own positive lead minutes take priority.
                                    String isPsTimeChoicePeriodTime = SharePreferenceMethodUtils.getIsPsTimeChoicePeriodTime();//时间节点，默认的30
                                    int defTime = 30 * 60 * 1000;
                                    try {
                                        defTime = Integer.valueOf(isPsTimeChoicePeriodTime) * 60 * 1000;
                                    } catch (Exception e) {
                                    }
                                    if (timeBean.getDeliveryTimeMin() != null && timeBean.getDeliveryTimeMin() > 0) {
                                        defTime = timeBean.getDeliveryTimeMin() * 60 * 1000;
                                    }
                                    // Only slots starting more than the lead from now are kept.
                                    // For example, a slot at 12:00 with now 11:40 and 30 minutes
                                    // of lead is 20 minutes away, so it is dropped.
                                    if (timestamp - currentTime > defTime) {//时间节点后的 可以配送
                                        DeliveryTimeBean CloneDeliveryTimeBean = new DeliveryTimeBean(timeBean);
                                        CloneDeliveryTimeBean.setWorkDayPos(i);
                                        timeBeensShows.add(CloneDeliveryTimeBean);
                                    }
                                }
                                isGroup = true;
                            }
                            // 只看第一个匹配的星期
                            break;
                        }
                        if (!isGroup) {
                            for (DeliveryTimeBean timeBean : deliveryTimeBeans) {
                                long currentTime = System.currentTimeMillis();
                                String startHour = timeBean.getStratHour() > 9 ? timeBean.getStratHour() + "" : "0" + timeBean.getStratHour();
                                String startM = timeBean.getStartMinute() > 9 ? timeBean.getStartMinute() + "" : "0" + timeBean.getStartMinute();

                                long timestamp = Long.parseLong(DateTimeUtils.date2TimeStamp(ptt.getYearMounthAndDay() + " " + startHour + ":" + startM + ":00"));//需要配送的时间
                                String isPsTimeChoicePeriodTime = SharePreferenceMethodUtils.getIsPsTimeChoicePeriodTime();//时间节点，默认的30
                                int defTime = 30 * 60 * 1000;
                                try {
                                    defTime = Integer.valueOf(isPsTimeChoicePeriodTime) * 60 * 1000;
                                } catch (Exception e) {
                                }
                                if (timeBean.getDeliveryTimeMin() != null && timeBean.getDeliveryTimeMin() > 0) {
                                    defTime = timeBean.getDeliveryTimeMin() * 60 * 1000;
                                }
                                if (timestamp - currentTime > defTime) {//时间节点后的 可以配送
                                    DeliveryTimeBean CloneDeliveryTimeBean = new DeliveryTimeBean(timeBean);
                                    CloneDeliveryTimeBean.setWorkDayPos(i);
                                    timeBeensShows.add(CloneDeliveryTimeBean);
                                }
                            }
                        }
                    } else {
                        for (DeliveryTimeBean timeBean : deliveryTimeBeans) {
                            long currentTime = System.currentTimeMillis();
                            String startHour = timeBean.getStratHour() > 9 ? timeBean.getStratHour() + "" : "0" + timeBean.getStratHour();
                            String startM = timeBean.getStartMinute() > 9 ? timeBean.getStartMinute() + "" : "0" + timeBean.getStartMinute();

                            long timestamp = Long.parseLong(DateTimeUtils.date2TimeStamp(ptt.getYearMounthAndDay() + " " + startHour + ":" + startM + ":00"));//需要配送的时间
                            String isPsTimeChoicePeriodTime = SharePreferenceMethodUtils.getIsPsTimeChoicePeriodTime();//时间节点，默认的30
                            int defTime = 30 * 60 * 1000;
                            try {
                                defTime = Integer.valueOf(isPsTimeChoicePeriodTime) * 60 * 1000;
                            } catch (Exception e) {
                            }
                            if (timeBean.getDeliveryTimeMin() != null && timeBean.getDeliveryTimeMin() > 0) {
                                defTime = timeBean.getDeliveryTimeMin() * 60 * 1000;
                            }
                            if (timestamp - currentTime > defTime) {//时间节点后的 可以配送
                                DeliveryTimeBean CloneDeliveryTimeBean = new DeliveryTimeBean(timeBean);
                                CloneDeliveryTimeBean.setWorkDayPos(i);
                                timeBeensShows.add(CloneDeliveryTimeBean);
                            }
                        }
                    }
                    ptt.setDeliveryTimeBeans(timeBeensShows);
                }
            }
            // workDays defaults to n + 1 or 7, but a numeric appointAfterDate preference replaces
            // it.
            int workDays = ValidateUtil.isNotNull(hasShowDeliveryDays1) && hasShowDeliveryDays1.equals("1") && hasShowDeliveryDays != null && hasShowDeliveryDays > -1 ? hasShowDeliveryDays + 1 : 7;
            String appointAfterDate = SharePreferenceMethodUtils.getAppointAfterDate();
            try {
                workDays = Integer.parseInt(appointAfterDate);
            } catch (Exception e) {
            }
            workDaysWeek = new ArrayList<>();
            zqWorkDaysWeek = new ArrayList<>();
            // get(i) is called for every i below workDays, up to psTimeDaysBeans.size(). It
            // counts matched days, not calendar days.
            for (int i = 0; i < workDays && i < psTimeDaysBeans.size(); i++) {
                // Days left with no slots are skipped without lowering the count, so fewer than
                // workDays days may remain.
                PsTimeDaysBean ptt = psTimeDaysBeans.get(i);
                if (ptt == null || !ValidateUtil.isAbsList(ptt.getDeliveryTimeBeans())) {
                    continue;
                }

                // Each weekday gets its description text from shopInfo, and the text is also
                // copied onto every slot of that day.
                int pos = ptt.getWeekPos();
                String psDesc = "";
                if (pos == 1) {//星期日
                    psDesc = shopInfo.getSunDeliveryContent();
                } else if (pos == 2) {//星期一
                    psDesc = shopInfo.getMonDeliveryContent();
                } else if (pos == 3) {
                    psDesc = shopInfo.getTuesDeliveryContent();
                } else if (pos == 4) {
                    psDesc = shopInfo.getWedDeliveryContent();
                } else if (pos == 5) {
                    psDesc = shopInfo.getThurDeliveryContent();
                } else if (pos == 6) {
                    psDesc = shopInfo.getFriDeliveryContent();
                } else if (pos == 7) {//星期六
                    psDesc = shopInfo.getSatDeliveryContent();
                }
                if (ValidateUtil.isNotNull(psDesc)) {
                    ptt.setWeekPsDesc(psDesc);
                }
                for (DeliveryTimeBean deliveryTimeBean : ptt.getDeliveryTimeBeans()) {
                    deliveryTimeBean.setPsDesc(psDesc);
                }
                workDaysWeek.add(ptt);//有时间的配送信息

                // The pickup copy gets new slot beans with the times, selection and day index
                // only.
                PsTimeDaysBean ptt_zq = new PsTimeDaysBean();
                ptt_zq.setDay(ptt.getDay());
                ptt_zq.setTimeMillis(ptt.getTimeMillis());
                ptt_zq.setWeek(ptt.getWeek());
                ptt_zq.setYearMounthAndDay(ptt.getYearMounthAndDay());
                List<DeliveryTimeBean> deliveryTimeBeans = new ArrayList<>();
                for (int j = 0; j < ptt.getDeliveryTimeBeans().size(); j++) {
                    DeliveryTimeBean db_zq = new DeliveryTimeBean();
                    DeliveryTimeBean db = ptt.getDeliveryTimeBeans().get(j);
                    db_zq.setSelect(db.getSelect());
                    db_zq.setEndHour(db.getEndHour());
                    db_zq.setEndMinute(db.getEndMinute());
                    db_zq.setStratHour(db.getStratHour());
                    db_zq.setStartMinute(db.getStartMinute());
                    db_zq.setWorkDayPos(db.getWorkDayPos());
                    deliveryTimeBeans.add(db_zq);
                }
                ptt_zq.setDeliveryTimeBeans(deliveryTimeBeans);
                zqWorkDaysWeek.add(ptt_zq);
            }
            // The default comes from the first day's first slot.
            if (ValidateUtil.isAbsList(workDaysWeek) && ValidateUtil.isAbsList(workDaysWeek.get(0).getDeliveryTimeBeans())) {//设置默认时间
                DeliveryTimeBean deliveryTimeBean = workDaysWeek.get(0).getDeliveryTimeBeans().get(0);
                String myDay = workDaysWeek.get(0).getDay();


                String myWeek = "[" + workDaysWeek.get(0).getWeek() + "]";


                String startHour = "";
                if (deliveryTimeBean.getStratHour() > 9) {
                    startHour = deliveryTimeBean.getStratHour() + "";
                } else {
                    startHour = "0" + deliveryTimeBean.getStratHour();
                }
                String startMinute = "";
                if (deliveryTimeBean.getStartMinute() > 9) {
                    startMinute = deliveryTimeBean.getStartMinute() + "";
                } else {
                    startMinute = "0" + deliveryTimeBean.getStartMinute();
                }
                String endHour = "";
                if (deliveryTimeBean.getEndHour() > 9) {
                    endHour = deliveryTimeBean.getEndHour() + "";
                } else {
                    endHour = "0" + deliveryTimeBean.getEndHour();
                }
                String endMinute = "";
                if (deliveryTimeBean.getEndMinute() > 9) {
                    endMinute = deliveryTimeBean.getEndMinute() + "";
                } else {
                    endMinute = "0" + deliveryTimeBean.getEndMinute();
                }
                String myTime = startHour + ":" + startMinute + "-" + endHour + ":" + endMinute;
                String msg = myDay + myWeek + myTime;
                String needReselectDeliveryTime = SharePreferenceMethodUtils.getNeedReselectDeliveryTime();
                // An empty or "0" preference preselects the slot. time becomes 6000 ms before the
                // slot's end on that day.
                if (ValidateUtil.isNull(needReselectDeliveryTime) || needReselectDeliveryTime.equals("0")) {//默认选中第一个时间
                    tv_time.setTextColor(getResources().getColor(com.eltalin.common.R.color.black));
                    tv_time.setText(msg);
                    this.psDeliveryTimeBean = deliveryTimeBean;
                    deliveryTimeBean.setSelect(true);

                    this.zQDeliveryTimeBean = deliveryTimeBean;
                    deliveryTimeBean.setSelect(true);
                    long timeStamp = DateTimeUtils.date2TimeStampLong(workDaysWeek.get(0).getYearMounthAndDay() + " " + endHour + ":" + endMinute + ":00") - 6 * 1000;
                    time = timeStamp + "";
                } else {//需要重新选择时间
                    // Otherwise the prompt is shown and time is emptied, so submitOrder stops
                    // until a slot is chosen.
                    tv_time.setText(GetTextUtil.getResText(this, R.string.ChooseDeliveryTime));
                    time = "";
                }
            }
            DateTimeUtils.timeStamp();
        }
    }

    /**
     * Parses a comma list of "H:M-H:M" ranges into a fresh deliveryTimeBeans list. For example,
     * "9:00-11:30,17:00-20:00" gives two slots. Malformed parts are skipped, and the old list is
     * replaced even when nothing parses.
     */
    private void paseDeliveryTime(String text) {
        try {
            deliveryTimeBeans = new ArrayList<>();
            String[] times = text.split(",");
            for (String time : times) {
                if (ValidateUtil.isNotNull(time)) {

                    String[] hs = time.split("-");
                    try {
                        String start = hs[0];
                        String endTime = hs[1];
                        String[] starts = start.split(":");
                        String[] endTimes = endTime.split(":");
                        int stratHour = Integer.parseInt(starts[0]);
                        int startMinute = Integer.parseInt(starts[1]);
                        int endHour = Integer.parseInt(endTimes[0]);
                        int endMinute = Integer.parseInt(endTimes[1]);
                        DeliveryTimeBean deliveryTimeBean = new DeliveryTimeBean();
                        deliveryTimeBean.setStratHour(stratHour);
                        deliveryTimeBean.setStartMinute(startMinute);
                        deliveryTimeBean.setEndHour(endHour);
                        deliveryTimeBean.setEndMinute(endMinute);
                        deliveryTimeBeans.add(deliveryTimeBean);
                    } catch (Exception e) {
                    }
                }

            }
        } catch (Exception e) {
        }


    }

    /**
     * greenrobot EventBus calls methods named onEventMainThread on the main thread, so view
     * updates are safe to make here.
     */
    public void onEventMainThread(final CommonEvent event) {
        switch (event.getKey()) {
            // Updates the pay type label and channelType used by payFromSelect.
            case CommonEventKey.SELECT_PAY_TYPE:
                //支付方式
                initPayType(event.getValue());
                break;
            // A success from the payment screens confirms with the server, while fail and cancel
            // just close this screen.
            case CommonEventKey.PAY_SUCCESS:
                //支付回调
                getOrderPayCallBack();
                break;
            case CommonEventKey.PAY_FAIL:
                finish();
                break;
            case CommonEventKey.PAY_CANCEL:
                finish();
                break;
            // The red packet money comes from otherValue and its id from value. An empty id
            // cancels the packet and clears the JSON and id.
            case CommonEventKey.SUDA_HONGBAO:
                //选中平台的红包
                red_envelopes_price = event.getOtherValue();
                if (ValidateUtil.isNull(red_envelopes_price)) {
                    red_envelopes_price = "";
                }
                calAndShowPrice();
                if (ValidateUtil.isNotNull(event.getValue())) {
                    red_envelopes_id = event.getValue();
                    List<RedpacketJsonBean> list = new ArrayList<>();
                    RedpacketJsonBean redpacketJsonBean = new RedpacketJsonBean();
                    redpacketJsonBean.setGameId(event.getValue());
                    list.add(redpacketJsonBean);
                    redpacketJson = new Gson().toJson(list);
                } else {  //取消所有店铺红包
                    redpacketJson = "";
                    red_envelopes_id = "";
                }
                break;
            // A new address clears the red packet, because its use is checked against buyPhone,
            // which this address replaces.
            case CommonEventKey.SELECTED_NEW_ADDRESS:
                //地址回调
                red_envelopes_price = "";
                redpacketJson = "";
                red_envelopes_id = "";
                AddressListBean.DataBean bean = (AddressListBean.DataBean) event.getObj();
                tv_address.setVisibility(View.VISIBLE);
                deliveryId = bean.getId() + "";
                tv_address.setText(bean.getAddress());
                buyName = bean.getBuyer();
                buyPhone = bean.getTelephone();
                String userinfo = "";
                if (ValidateUtil.isNotNull(buyName)) {
                    tvUsername.setText(buyName);
                    userinfo += buyName;
                }
                if (ValidateUtil.isNotNull(buyPhone)) {
                    tvUserphone.setText(buyPhone);
                    userinfo += "  " + buyPhone;
                }
                if (ValidateUtil.isNotNull(userinfo)) {
                    tvPsuserinfo.setVisibility(View.VISIBLE);
                    tvPsuserinfo.setText(userinfo);
                } else {
                    tvPsuserinfo.setVisibility(View.GONE);
                }
                //默认地址
                SharePreferenceMethodUtils.putShareUserDefaultAddress(bean.getAddress());
                // The chosen address becomes the saved default, with address2 and address3 joined,
                // so the next order starts from it.
                SharePreferenceMethodUtils.putShareUserDefaultAddress2((ValidateUtil.isNotNull(bean.getAddress2()) ? bean.getAddress2() : "")
                        + (ValidateUtil.isNotNull(bean.getAddress3()) ? bean.getAddress3() : ""));
                SharePreferenceMethodUtils.putShareUserDefaultDeliveryName(bean.getBuyer());
                SharePreferenceMethodUtils.putShareUserDefaultDeliveryPhone(bean.getTelephone());
                SharePreferenceMethodUtils.putShareUserDefaultLAT(bean.getLat() + "");
                SharePreferenceMethodUtils.putShareUserDefaultLNG(bean.getLng() + "");
                SharePreferenceMethodUtils.putShareUserDefaultDeliveryID(bean.getId() + "");
                SharePreferenceMethodUtils.putShareUserDefaultDeliverySchoolID(bean.getAgentId() + "");


                lat = bean.getLat() + "";
                lng = bean.getLng() + "";
                // Rechecks the range and reprices for the new coordinates.
                isOverRange(lat, lng);

                break;
            case CommonEventKey.BEIZHU:
                //备注回调
                tv_beizhu.setText(event.getValue());

                break;
            // A work day chosen on the work-days screen sets the label and time from its
            // millisecond value.
            case CommonEventKey.SELECT_DELIVERYWORKDAYS:
                //时间回调；
                if (event.getObj() != null && event.getObj() instanceof DeliveryWorkDaysBean) {
                    DeliveryWorkDaysBean wt = (DeliveryWorkDaysBean) event.getObj();
                    tv_time.setText(wt.getDay());
                    time = wt.getTimeMillis();
                }
                break;
            // Pickup contact edits only update the labels; submitOrder reads them back when the
            // mode is pickup.
            case CommonEventKey.ORDERUSER:
                tvUsername.setText(event.getValue());
                tvUserphone.setText(event.getOtherValue());
                break;
        }
    }


    /**
     * 提交订单
     *
     * @param sign
     */
    public void submitOrder(final String sign) {
        // Validates and submits the order; sign is the goods JSON built by the buy buttons. Checks
        // run in order: red packet phone match (unless the system flag removes it), non-empty
        // goods JSON, a chosen time, then a positive total unless free goods, a new-user rate of 0
        // or the code feature apply.
        if (!sysCommon.isRemoveRedpackPhoneCheck()) {
            //当前有使用红包才做此判断
            if (ValidateUtil.isNotNull(red_envelopes_id)
                    && (ValidateUtil.isNull(buyPhone) || !buyPhone.equals(SharePreferenceMethodUtils.getShareUserName()))) {
                //手机号不一致的出提示
                ToastUtil.showToast(this, getResources().getString(R.string.cannot_redpacket));
                return;
            }
        }

        // An empty goods JSON returns silently, after the red packet check.
        if (ValidateUtil.isNull(sign)) {
            return;
        }
        // ziQuTime is refreshed from time, and an empty result stops with the choose-time toast.
        setZiQuTime();
        if (ValidateUtil.isNull(ziQuTime)) {
            ToastUtils.showShort(GetTextUtil.getResText(this, R.string.ChooseDeliveryTime));
            return;
        }
        // The game JSON is sent only when a reduction or gift id is present, and each bean only
        // when both its ids are set.
        boolean isNull = true;
        List<GameInfoJsonBean> gameInfoJsonBeanList = new ArrayList<>();
        GameInfoJsonBean gameInfoJsonBean = new GameInfoJsonBean();
        GameInfoJsonBean gameInfoJsonBeanZengCai = new GameInfoJsonBean();
        //活动数据处理(有活动才传)
        if (ValidateUtil.isNotNull(gameId)) {//(不能是null)
            gameInfoJsonBean.setGameId(Long.parseLong(gameId));
            isNull = false;
        }
        if (ValidateUtil.isNotNull(gameRuleId)) {
            gameInfoJsonBean.setGameRuleId(Long.parseLong(gameRuleId));
        }

        if (ValidateUtil.isNotNull(zengId)) {//(不能是null)
            gameInfoJsonBeanZengCai.setGameId(Long.parseLong(zengId));
            isNull = false;
        }

        if (ValidateUtil.isNotNull(zengxID)) {
            gameInfoJsonBeanZengCai.setGameRuleId(Long.parseLong(zengxID));
        }

        String GameInfoJsonBeanList5 = "";
        if (!isNull) {
            if (gameInfoJsonBean.getGameId() != null && gameInfoJsonBean.getGameRuleId() != null)
                gameInfoJsonBeanList.add(gameInfoJsonBean);
            if (gameInfoJsonBeanZengCai.getGameId() != null && gameInfoJsonBeanZengCai.getGameRuleId() != null)
                gameInfoJsonBeanList.add(gameInfoJsonBeanZengCai);
            GameInfoJsonBeanList5 = new Gson().toJson(gameInfoJsonBeanList);
        }

        // Without free goods, and unless the new-user rate is 0, a total of 0 or less is refused
        // unless the exchange code feature is 1.
        if (!isHaveFreeGoods) {//是否有赠菜的商品或者活动
            if (newUserOrderDiscountRate == null || newUserOrderDiscountRate != 0) {//不是新用户
                //使用了码兑换了免商品费用的菜（才可以无限制）
                if ((isOpenDiscountExchangeCode == null || (isOpenDiscountExchangeCode - 1) != 0) && totalPrice <= 0) {
                    //金额不足
                    ToastUtils.showShort(R.string.The_amount_does_not_meet_the_requirements);
                    return;
                }
            }
        }

        // duihuanmaId carries the points to use when the points switch is on, otherwise "0".
        String duihuanmaId = "";
        if (integralSwBtn.isChecked()) {
            duihuanmaId = canUseIntegral + "";
        } else {
            duihuanmaId = "0";//是否使用积分
        }
        sysCommon.showProgressDialog(this);
        // isZY orders are sent with mode "3", and the field keeps that value afterwards.
        if (isZY)
            isZiQu = "3";
        // The note comes from the remarks label in the isHanMeiFlag layout, else from the note
        // input.
        if (isHanMeiFlag) {
            orderNote = tv_beizhu.getText().toString();
        } else {
            orderNote = et_note.getText().toString();
        }

        // For pickup, the contact comes from the labels the user may have edited.
        if (isZiQu.equals("1")) {
            buyName = GetTextUtil.getTextViewText(tvUsername);
            buyPhone = GetTextUtil.getTextViewText(tvUserphone);
        }
        String cdcode = "";
        if (ValidateUtil.isNotNull(GetTextUtil.getTextViewText(etDuihuanma))) {
            cdcode = GetTextUtil.getTextViewText(etDuihuanma);
        }
        String isExclusivePricing = "0";

        // isExclusivePricing is "1" for a single line from a user with no orders, when a new-user
        // rate is set and no exchange code is typed.
        if (ValidateUtil.isAbsList(showGoodsList)) {
            if (showGoodsList.size() < 2 && hasOrder != null && hasOrder == 0 && newUserOrderDiscountRate != null && ValidateUtil.isNull(cdcode)) {
                isExclusivePricing = "1";
            }
        }
        String psTime = "";
        // psTime is the date text of ziQuTime followed by the chosen slot, padded to two digits,
        // such as 09:05-11:30.
        if (ValidateUtil.isNotNull(ziQuTime) && psDeliveryTimeBean != null && psDeliveryTimeBean.getStratHour() != null &&
                psDeliveryTimeBean.getStartMinute() != null && psDeliveryTimeBean.getEndHour() != null && psDeliveryTimeBean.getEndMinute() != null) {
            String startHour = psDeliveryTimeBean.getStratHour() > 9 ? psDeliveryTimeBean.getStratHour() + "" : "0" + psDeliveryTimeBean.getStratHour();
            String startMinute = psDeliveryTimeBean.getStartMinute() > 9 ? psDeliveryTimeBean.getStartMinute() + "" : "0" + psDeliveryTimeBean.getStartMinute();
            String endHour = psDeliveryTimeBean.getEndHour() > 9 ? psDeliveryTimeBean.getEndHour() + "" : "0" + psDeliveryTimeBean.getEndHour();
            String endMinute = psDeliveryTimeBean.getEndMinute() > 9 ? psDeliveryTimeBean.getEndMinute() + "" : "0" + psDeliveryTimeBean.getEndMinute();
            psTime = DateTimeUtils.timeStamp3Date(Long.parseLong(ziQuTime)) + " " + startHour + ":" + startMinute + "-" + endHour + ":" + endMinute;

            LogUtils.eTag("配送时间", psTime, ziQuTime);
        }
        String ridingDistanceStr = "";
        if (ridingDistance != null) {
            ridingDistanceStr = ridingDistance + "";
        }
        // Positional arguments; their order must match ApiOrderActions.getOrderSubmit.
        ApiOrderActions.getOrderSubmit(duihuanmaId, shopId + "", deliveryId, deliveryPrice,
                buyName, buyPhone, sign, "", isZiQu, ziQuTime, orderNote, isUrgent, GameInfoJsonBeanList5, redpacketJson, packetPrice + "",
                cdcode, isExclusivePricing, squareid,
                ridingDistanceStr, psTime, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        DebugUtils.print("提交订单 " + responseInfo.result.toString());
                        Gson gson = new Gson();
                        OrderBackBean orderBackBean = gson.fromJson(responseInfo.result, OrderBackBean.class);
                        toprice1 = 0;
                        // On success hasOrder is stored as 1, so first-order rules stop applying
                        // to later orders.
                        if (1 == orderBackBean.getStatus()) {
                            SharePreferenceMethodUtils.putHasOrder(1);
                            EventBus.getDefault().post(new CommonEvent(CommonEventKey.CLEAN_SHOPCAR_H5, shopId + ""));
                            //判断是否要支付
                            if (tv_total.getText().toString().contains(sysCommon.getMoneyFlag(mContext)))
                                toprice1 = orderBackBean.getInfo().getMustPayMoney();
                            // toprice1 takes mustPayMoney only when the total label shows the
                            // currency sign, and a positive amount leads to payment below.
                            orderNo = orderBackBean.getInfo().getOrderNo() + "";
                            //未设置或为0时清空购物车
                            String noEmptyShoppingCart = SharePreferenceMethodUtils.getPayFailNoEmptyShoppingCart();
                            // The cart is emptied in the database and other screens unless the
                            // preference keeps it after a failed payment.
                            if (ValidateUtil.isNull(noEmptyShoppingCart) || noEmptyShoppingCart.equals("0")) {
                                for (int i = 0; i < showGoodsList.size(); i++) {
                                    if (showGoodsList.get(i) != null) {
                                        showGoodsList.get(i).setNumber(0);
                                    }
                                }
                                SysDBUtils.getInstance().saveOrUpdateShopCarList(showGoodsList);
                                EventBus.getDefault().post(new CommonEvent(CommonEventKey.EGGLA_CLEAR_SHOPCAR));
                                EventBus.getDefault().post(new CommonEvent(51, 3, shopId));
                                EventBus.getDefault().post(new CommonEvent(CommonEventKey.HOME_UPDATE_FLOAT_SHOPCARNUM));
                            }
                            // The isHanMeiFlag layout pays here through payFromSelect; the regular
                            // layout hands off to the payment screen and finishes.
                            if (toprice1 > 0) {
                                //订单返回是否可以继续支付
                                if (isHanMeiFlag) {
                                    payFromSelect();
                                } else {
                                    JumpUtil.gotoPay(EgglaShoppCarActivity.this, orderNo, toprice1 + "", showGoodsList);
                                    finish();
                                }
                            } else {//下单成功后判断是否不需要二次支付
                                // Nothing left to pay: the order is shown and this screen finishes
                                // without hiding the progress dialog.
                                EventBus.getDefault().post(new CommonEvent(CommonEventKey.FREEGOODS_BUY_SUCCESS));

                                if (sysCommon.isEgglaStyle()) {
                                    EgglaStartActivityUtil.gotoDetailsActivity(EgglaShoppCarActivity.this, orderNo);
                                } else {
                                    OrderUtils.gotoOrderListDetail(EgglaShoppCarActivity.this, orderNo, 2, true);
                                }
                                finish();
                                return;
                            }
                        } else {
                            ToastUtil.showToast(EgglaShoppCarActivity.this, orderBackBean.getError());
                        }
                        sysCommon.hideProgressDialog();
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        ToastUtil.showToast(EgglaShoppCarActivity.this, com.eltalin.common.R.string.Network_connection_error);
                        sysCommon.hideProgressDialog();
                    }
                });
    }


	/**
	 * 处理单击事件
	 */
	@Override
	public void onClick(View v) {
		// Each tab, row and buy button is handled here; the mode tabs set isZiQu and redraw the
		// section before repricing.
		switch (v.getId()) {
		case R.id.eggla_activity_shoppcar_tv_wl://物流
			// Delivery is refused when the shop does not deliver.
			if(isPeisong==0){
				ToastUtils.showShort(R.string.not_support_delivery);
				return;
			}
			isZiQu = "0";
			mEgglaActivityShoppcarTvWl.setSelected(true);//选中物流
			mEgglaActivityShoppcarTvZq.setSelected(false);
			mEgglaActivityShoppcarTvFlagaddress.setText(R.string.eggla_shopcar_ps);
			mEgglaActivityShoppcarTvFlagaddress.setVisibility(View.VISIBLE);
			mEgglaActivityShoppcarLayoutAddress.setVisibility(View.VISIBLE);
			egglaActivityShoppcarLayoutPsuserinfo.setVisibility(View.GONE);
			mEgglaActivityShoppcarShopaddress.setVisibility(View.GONE);
			//选择配送时间
			//显示文本 
			mEgglaActivityShoppcarSelecttime.setText(
					R.string.eggla_shopcar_choice_pstime);
			if (ValidateUtil.isNull(time)) {
				tv_time.setText(GetTextUtil.getResText(EgglaShoppCarActivity.this, R.string.ChooseDeliveryTime));

			}
			mEgglaActivityShoppcarLayoutPsmoney.setVisibility(View.VISIBLE);
			mEgglaActivityShoppcarLayoutDb.setVisibility(View.GONE);
			// Turning the points switch off in the next step zeroes integralMoney through its
			// listener when it was on.
			tv_shop_type.setText(postType);
			//重置积分勾选
			integralSwBtn.setChecked(false);

			// Reprices for delivery mode, adding the fee and urgent price.
			calAndShowPrice();//计算价格
			break;
		case R.id.eggla_activity_shoppcar_tv_zq://自取
			// Pickup is refused for isZY shops and for shops without pickup.
			if(isZY){
				ToastUtils.showShort(R.string.Direct_mail_stores_do_not_support_selfcollection);
				return;
			}
			if(isDaoDian==0){
				ToastUtils.showShort(R.string.not_support_self_collection);
				return;
			}
			isZiQu = "1";
			mEgglaActivityShoppcarTvWl.setSelected(false);//选中自取
			mEgglaActivityShoppcarTvZq.setSelected(true);
			mEgglaActivityShoppcarTvFlagaddress.setText(R.string.eggla_shopcar_shopaddress);
			mEgglaActivityShoppcarTvFlagaddress.setVisibility(View.GONE);
			mEgglaActivityShoppcarLayoutAddress.setVisibility(View.GONE);
			egglaActivityShoppcarLayoutPsuserinfo.setVisibility(View.VISIBLE);
			//显示文本 
			mEgglaActivityShoppcarSelecttime.setText(R.string.eggla_shopcar_choice_ddtime);
			if (ValidateUtil.isNull(time)) {
				tv_time.setText(GetTextUtil.getResText(EgglaShoppCarActivity.this, R.string.eggla_shopcar_choice_ddtime));
			}
			mEgglaActivityShoppcarLayoutPsmoney.setVisibility(View.GONE);//配送费布局
			// The out-of-range warning is hidden, because pickup has no range.
			tv_nopeisong.setVisibility(View.GONE);
			mEgglaActivityShoppcarLayoutDb.setVisibility(View.VISIBLE);
			tv_shop_type.setText(getResources().getString(com.eltalin.common.R.string.Self_lifting));
			//重置积分勾选
			integralSwBtn.setChecked(false);
			psmoney_hm.setVisibility(View.GONE);
			
			calAndShowPrice();//计算价格
			break;
		case R.id.eggla_activity_shoppcar_layout_address://地址
		case R.id.tv_peisong_hm://地址
			// The address list opens only for delivery shops, with type 3 and shopId, and isZiQu
			// is set to "0" at once.
			if(1==isPeisong){
				Intent intent = new Intent(this, AddressListActivityV2.class);
				intent.putExtra("type", 3);
				intent.putExtra("shopId",shopId);
				startActivity(intent);
				isZiQu = "0";
			}else{
				ToastUtils.showShort(R.string.not_support_delivery);
			}
			break;
		case R.id.eggla_activity_shoppcar_layout_psuserinfo://自取联系人
			// The contact editor opens only in pickup mode.
			if (ValidateUtil.isNotNull(isZiQu) && isZiQu.equals("1")) {
				Intent intent = new Intent(this, EditUserActivity.class);
				intent.putExtra("name", GetTextUtil.getTextViewText(tvUsername));
				intent.putExtra("phone", GetTextUtil.getTextViewText(tvUserphone));
				startActivity(intent);
			}
			break;
		case R.id.eggla_activity_shoppcar_tv_buy://去买单按钮,提交订单
			// In the isHanMeiFlag layout a channel is required; initGoods sets "wx", so this
			// blocks only when the channel was cleared.
			if(isHanMeiFlag && ValidateUtil.isNull(channelType)){
				ToastUtil.showToast(this,getResources().getString(R.string.select_pay_type));
				return;
			}
			// Delivery orders need an address and an in-range result before submitting.
			if(isZiQu.equals("0") ){
				if(StringUtils.isEmpty(deliveryId)){
					ToastUtil.showToast(this,getResources().getString(com.eltalin.common.R.string.Select_Address));
					return;
				}else if(isOverRange){
					ToastUtil.showToast(this,getResources().getString(com.eltalin.common.R.string.Beyond_the_range_of_delivery_please_change_the_address));
					return;
				}
			}
			// The goods JSON is the sign argument of submitOrder.
			String json = new Gson().toJson(goodsList);
			submitOrder(json);
			
			break;
			// Same checks and submit as the regular buy button.
			case R.id.eggla_activity_shoppcar_tv_buy_hm://汉煤去买单按钮,提交订单
				if(isHanMeiFlag && ValidateUtil.isNull(channelType)){
					ToastUtil.showToast(this,getResources().getString(R.string.select_pay_type));
					return;
				}
				if(isZiQu.equals("0") ){
					if(StringUtils.isEmpty(deliveryId)){
						ToastUtil.showToast(this,getResources().getString(com.eltalin.common.R.string.Select_Address));
						return;
					}else if(isOverRange){
						ToastUtil.showToast(this,getResources().getString(com.eltalin.common.R.string.Beyond_the_range_of_delivery_please_change_the_address));
						return;
					}
				}
				String json_hm = new Gson().toJson(goodsList);
				submitOrder(json_hm);
				break;


		case R.id.ll_select_redpack:
		case R.id.ll_select_redpack_hm:
			// The red packet list opens only when the phone matches the account name or the check
			// is removed by the system flag.
			if (sysCommon.isRemoveRedpackPhoneCheck() || (ValidateUtil.isNotNull(buyPhone)
					&& buyPhone.equals(SharePreferenceMethodUtils.getShareUserName()))) {
				//计算红包可用金额
				String totalPrice = (toprice - specialGoodsPrice) + "";
				// The amount offered to the red packet list leaves out special goods. A new user
				// with one free item gets the discount rate, for example rate 80 on 50 gives 40.
				if (isHaveFreeGoods && ValidateUtil.isAbsList(showGoodsList) && showGoodsList.size() < 2 && showGoodsList.get(0).getNumber() < 2) {
					if (hasOrder != null && hasOrder == 0 && newUserOrderDiscountRate != null) {
						double discountPrice = ((double) newUserOrderDiscountRate.intValue() / 100d) * (toprice - specialGoodsPrice);
						totalPrice = discountPrice + "";
					}
				}

				// Use type "1" subtracts the reduction first, for example 50 − 10 = 40.
				String findUseType = sharePreferenceUtils.getString("redPacketUseType", "0");
				if (findUseType != null && "1".equalsIgnoreCase(findUseType)) {
					totalPrice = JYMathDoubleUtils.sub((toprice - specialGoodsPrice), jianPrice) + "";
				}
				//跳转选择订单支付红包
				JumpUtil.gotoRedPacketList(mContext, RedPacketListActivityV2.EXTRA_TYPE_CODE.S_ORDER_SURE, red_envelopes_id, totalPrice);
			} else {
				ToastUtils.showShort(R.string.cannot_redpacket);
				return;
			}
			break;

		case R.id.ll_time:
			// Period mode opens the slot dialog; work days open the work-days screen; anything
			// else uses the date-time picker.
			if (ValidateUtil.isNotNull(isPsTimeChoicePeriod) && isPsTimeChoicePeriod.equals("1") && ValidateUtil.isAbsList(workDaysWeek)) {
				// The dialog is built once, so later changes to workDaysWeek are not reflected in
				// it.
				if (psTimeDialog == null) {
					psTimeDialog = DialogFactory.createPsTimeDialog(this, workDaysWeek, new DialogFactory.OnPsTimeSelectListener() {
						@Override
						public void onPsTimeSelect(DeliveryTimeBean deliveryTimeBean, PsTimeDaysBean timeDaysBean) {
							if (deliveryTimeBean != null) {
								psDeliveryTimeBean = deliveryTimeBean;
								String day = timeDaysBean.getDay();
								String week = "[" + timeDaysBean.getWeek() + "]";
								String stratHour = deliveryTimeBean.getStratHour() > 9 ? deliveryTimeBean.getStratHour() + "" : "0" + deliveryTimeBean.getStratHour();
								String startMinute = deliveryTimeBean.getStartMinute() > 9 ? deliveryTimeBean.getStartMinute() + "" : "0" + deliveryTimeBean.getStartMinute();
								String endHour = deliveryTimeBean.getEndHour() > 9 ? deliveryTimeBean.getEndHour() + "" : "0" + deliveryTimeBean.getEndHour();
								String endMinute = deliveryTimeBean.getEndMinute() > 9 ? deliveryTimeBean.getEndMinute() + "" : "0" + deliveryTimeBean.getEndMinute();
								String time1 = stratHour + ":" + startMinute + "-" + endHour + ":" + endMinute;
								String timeStr = day + week + time1;//配送时间
								tv_time.setTextColor(getResources().getColor(com.eltalin.common.R.color.black));
								tv_time.setText(timeStr);
								/*
								 * 计算配送时段结束的时间戳
								 */
								String currentDateTimeStr = timeDaysBean.getYearMounthAndDay() + " " + endHour + ":" + endMinute + ":00";
								long currentDateTime = DateTimeUtils.date2TimeStampLong(currentDateTimeStr);
								// time becomes 6000 ms before the end of the chosen slot.
								time = (currentDateTime - 60 * 100) + "";

							}
						}
					});
				}
				//弹框选择配送时段
				psTimeDialog.show();
			} else if (sysCommon.hasDeliveryWorkDays() && ValidateUtil.isNotNull(deliveryWorkDays)) {
				// Passes both week lists and the current time so the work-days screen can mark the
				// current choice.
				Intent intent = new Intent(this, DeliveryWorkDaysActivity.class);
				intent.putParcelableArrayListExtra("thisWeek", workDaysThisWeek);
				intent.putParcelableArrayListExtra("nextWeek", workDaysNextWeek);
				intent.putExtra("currentDate", time);
				intent.putExtra("shopName", shopName);
				startActivity(intent);
			} else {
				onYearMonthDayTimePicker1(v);
			}
			break;

		case R.id.ll_pay_type:
			// The current label is passed so the pay type screen can mark it; it answers with a
			// SELECT_PAY_TYPE event.
			String currentType = tv_paytype.getText().toString();
			Intent intent = new Intent(this, SelectPayTypeActivity.class);
			if (ValidateUtil.isNotNull(currentType)) {
				intent.putExtra("payType", currentType);
			}else{
				intent.putExtra("payType","");
			}
			startActivity(intent);
			break;
		// The remarks screen answers with a BEIZHU event that fills tv_beizhu.
		case R.id.ll_beizhu:
			Intent remarksIntent = new Intent(this, RemarksActivity.class);
			remarksIntent.putExtra("beizhu", tv_beizhu.getText().toString());
			startActivity(remarksIntent);
			break;



		// Delivery tab of the isHanMeiFlag layout, with the same refusal rule as the regular one.
		case R.id.tv_wm_hm://外卖
			if(isPeisong==0){
				ToastUtils.showShort(R.string.not_support_delivery);
				return;
			}

			isZiQu = "0";
			tv_wm_hm.setSelected(true);//选中外卖
			tv_zq_hm.setSelected(false);
			tv_peisong_title.setText("立即配送");
			initPeiSongTime();
			tv_peisong_hm.setVisibility(View.VISIBLE);
			tv_peisong_ziqi_hm.setVisibility(View.GONE);
			mEgglaActivityShoppcarLayoutPsmoney.setVisibility(View.VISIBLE);
			mEgglaActivityShoppcarLayoutDb.setVisibility(View.GONE);
			psmoney_hm.setVisibility(View.VISIBLE);

			calAndShowPrice();//计算价格
			break;
		// Pickup tab of the isHanMeiFlag layout, with the same refusal rules as the regular one.
		case R.id.tv_zq_hm://自取
			if(isZY){
				ToastUtils.showShort(R.string.Direct_mail_stores_do_not_support_selfcollection);
				return;
			}
			if(isDaoDian==0){
				ToastUtils.showShort(R.string.not_support_self_collection);
				return;
			}
			isZiQu = "1";
			tv_wm_hm.setSelected(false);
			tv_zq_hm.setSelected(true);
			tv_peisong_title.setText("立即自取");

			initPeiSongTime();
			tv_peisong_hm.setVisibility(View.GONE);
			tv_peisong_ziqi_hm.setVisibility(View.VISIBLE);

			mEgglaActivityShoppcarLayoutPsmoney.setVisibility(View.GONE);//配送费布局
			tv_nopeisong.setVisibility(View.GONE);
			mEgglaActivityShoppcarLayoutDb.setVisibility(View.VISIBLE);

			calAndShowPrice();//计算价格
			psmoney_hm.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * Shows the time 40 minutes from now as HH:mm, for example 12:30 becomes 13:10.
	 */
	private void initPeiSongTime(){
		long s2 = System.currentTimeMillis() + (1000 * 60 * 40);//四十分钟后
		Date d = new Date(s2);
		SimpleDateFormat format = new SimpleDateFormat("HH:mm");
		String timestr = format.format(d);
		tv_peisong_title_time.setText("约"+timestr+"可取");
	}



	/**
	 * 根据选择进行支付
	 */
	private void payFromSelect() {
		// "wx" and "alipay" both fetch a sign first, and unknown channels do nothing.
		switch (channelType) {
		case "wx":
			//微信支付
			getPaymentOdersign();
			break;
		case "alipay":
			//阿里支付
			getPaymentOdersign();
			break;
		case "daofu":
			//货到付款
			payDaoFu();
			break;
		case "wallet":
			//余额支付
			payBalance();
			break;
		}
	}
	/**
	 * 初始化paytype
	 */
	private void initPayType(String channel) {
		// channelType takes any value. Only the four known channels change the icon and label.
		channelType = channel;
		switch (channel) {
			case "wx":
				//微信支付
				iv_paytype.setImageResource(R.drawable.icon_wechat);
				tv_paytype.setText(getResources().getString(com.eltalin.common.R.string.Wechat_Pay));
				break;
			case "alipay":
				//阿里支付
				iv_paytype.setImageResource(R.drawable.icon_alipay);
				tv_paytype.setText(getResources().getString(com.eltalin.common.R.string.Alipay));
				break;
			case "daofu":
				//货到付款
				iv_paytype.setImageResource(R.drawable.pic_huodaofukuan);
				tv_paytype.setText(getResources().getString(R.string.Cash_on_delivery));
				break;
			case "wallet":
				//余额支付
				iv_paytype.setImageResource(R.drawable.yue);
				tv_paytype.setText(getResources().getString(R.string.balance_payment));
				break;
		}
	}

	/**
	 * 余额支付
	 */
	private void payBalance() {
		// Pays from the wallet. On success the screen finishes before it navigates; a failed
		// status also finishes, while a network failure keeps the screen open.
		ApiOrderActions.payWallet(channelType, orderNo, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				CommonRequestResultBean resultBean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
				if (1 == resultBean.getStatus()) {
					ToastUtil.showToast(mContext, getResources().getString(R.string.payment_successful));
					finish();
					// Single-shop systems and the isHanMeiFlag layout open the detail page; others
					// open the order list detail.
					if ("1".equals(SharePreferenceMethodUtils.getIsSingleShop()) || isHanMeiFlag) {
						//跳转到订单详情页面
						EgglaStartActivityUtil.gotoDetailsActivity(EgglaShoppCarActivity.this, orderNo);
					} else {
						OrderUtils.gotoOrderListDetail(EgglaShoppCarActivity.this, orderNo, 2, true);
					}
					EventBus.getDefault().post(new CommonEvent(CommonEventKey.PAY_CALLBACK_SUCCESS, orderNo));
				} else {
					ToastUtil.showToast(EgglaShoppCarActivity.this, resultBean.getError());
					finish();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				ToastUtil.showToast(mContext, getResources().getString(com.eltalin.common.R.string.Network_connection_error));
			}
		});
	}
	/**
	 * Cash on delivery. Success navigates like the wallet path, and a failed status only shows the
	 * error.
	 */
	private void payDaoFu() {
		ApiOrderActions.payArriveV2(orderNo,new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				CommonRequestResultBean resultBean = new Gson().fromJson(
						responseInfo.result, CommonRequestResultBean.class);
				if (1 == resultBean.getStatus()) {
                   ToastUtil.showToast(EgglaShoppCarActivity.this, getResources().getString(R.string.payment_successful));
					finish();
					if ("1".equals(SharePreferenceMethodUtils.getIsSingleShop()) || isHanMeiFlag) {
						EgglaStartActivityUtil.gotoDetailsActivity(EgglaShoppCarActivity.this, orderNo);
					} else {
						OrderUtils.gotoOrderListDetail(EgglaShoppCarActivity.this, orderNo, 2,true);
					}
					EventBus.getDefault().post(new CommonEvent(CommonEventKey.PAY_CALLBACK_SUCCESS, orderNo));
				} else {
					ToastUtil.showToast(EgglaShoppCarActivity.this,
							resultBean.getError());
				}

			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				ToastUtil.showToast(
						mContext,
						getResources().getString(
								com.eltalin.common.R.string.Network_connection_error));
			}
		});
	}


	/**
	 * 获取签名
	 */
	private void getPaymentOdersign() {
		// An empty channel stops with a toast before any request.
		if (TextUtils.isEmpty(channelType))
		{
			ToastUtil.showToast(mContext, "请选择支付方式");
			return;
		}
		String requeseturl = ApiConstants.ORDER_PAY_SIGN;
		RequestParams params = new BaseRequestParams().getParams();
		params.addBodyParameter("payType", channelType);
		params.addBodyParameter("orderNo",orderNo);
		params.addBodyParameter("purchaserId","");
		ApiOrderActions.getOrderPaySign(requeseturl,params,new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> response) {
				DebugUtils.print("获取签名"+response.result.toString());
				// The raw response is the sign text; Alipay uses it as-is and WeChat parses it as
				// JSON.
				orderInfo = response.result;
				if (ValidateUtil.isNotNull(orderInfo))
				{
					switch (channelType) {
						case "alipay"://支付宝支付
							payV2();
							break;
						case "wx": //微信支付
							// The order number is stored with "pay" before WeChat opens.
							sharePreferenceUtils.putString(orderNo, "pay");
							weixinpay();
							break;
					}
				} else {
					ToastUtil.showToast(
							mContext,
							getResources().getString(
									com.eltalin.common.R.string.Network_connection_error));

				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				ToastUtil.showToast(mContext, "网络连接失败,请重试");
			}
		});
	}

	/**
	 * PayTask.payV2 blocks, so it runs on a new thread, and its result returns through mHandler
	 * with what 1, which equals SDK_PAY_FLAG.
	 */
	public void payV2() {
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				PayTask alipay = new PayTask(EgglaShoppCarActivity.this);
				Map<String, String> result = alipay.payV2(orderInfo, true);
				Message msg = new Message();
				msg.what = 1;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};
		// 必须异步调用
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * Builds a WeChat pay request from the sign JSON. A "retcode" key is treated as an error, and
	 * a missing key or bad JSON is logged.
	 */
	public void weixinpay() {
		try {
			JSONObject json;
			if (orderInfo != null) {
				json = new JSONObject(orderInfo);
				if (!json.has("retcode")) {
					PayReq req = new PayReq();
					req.appId = json.getString("appid");
					req.partnerId = json.getString("partnerid");
					req.prepayId = json.getString("prepayid");
					req.nonceStr = json.getString("noncestr");
					req.timeStamp = json.getString("timestamp");
					req.packageValue = json.getString("package");
					req.sign = json.getString("sign");
					// The app id is registered before sending; the payment result arrives later as
					// an event.
					api.registerApp(wxAppId);
					api.sendReq(req);
				} else {
					Log.d("PAY_GET", "返回错误" + json.getString("retmsg"));
					Toast.makeText(this,
							"返回错误" + json.getString("retmsg"), Toast.LENGTH_SHORT)
							.show();
				}
			} else {
				Log.d("PAY_GET", "服务器请求错误");
				Toast.makeText(this, "服务器请求错误", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			Log.e("PAY_GET", "异常：" + e.getMessage());
		}
	}

	/**
	 * @描述：获取支付回调
	 */
	private void getOrderPayCallBack()
	{
		// No order number means no request. Success routes by the intent's "activity" extra and
		// always finishes; failure does nothing.
		if (TextUtils.isEmpty(orderNo))
			return;
		String requesturl = ApiConstants.ORDER_PAY_CALLBACK;
		ApiOrderActions.getOrderPayCallBack(channelType,orderNo,tradeNo,requesturl,new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// "recharge" posts TIXIAN, "group" opens the group order screen, and anything else
				// posts the success event and opens the order.
				if (!TextUtils.isEmpty(getIntent().getStringExtra("activity")) && getIntent().getStringExtra("activity").equals("recharge"))
				{
					EventBus.getDefault().post(new CommonEvent(CommonEventKey.TIXIAN));
				}
				else if (!TextUtils.isEmpty(getIntent().getStringExtra("activity")) && getIntent().getStringExtra("activity").equals("group"))
				{
					Intent intent = new Intent(mContext, GroupOrderActivity.class);
					intent.putExtra("orderNo", orderNo);
					startActivity(intent);

				}
				else {
					EventBus.getDefault().post(new CommonEvent(CommonEventKey.PAY_CALLBACK_SUCCESS, orderNo));
					if ("1".equals(SharePreferenceMethodUtils.getIsSingleShop()) || isHanMeiFlag) {
						EgglaStartActivityUtil.gotoDetailsActivity(mContext, orderNo);
					} else {
						OrderUtils.gotoOrderListDetail(mContext, orderNo, 2,true);
					}
				}
				finish();
			}

			@Override
			public void onFailure(HttpException e, String s) {

			}
		});
	}
	/**
	 * Values for the "activity" extra; "recharge" is the one getOrderPayCallBack checks.
	 */
	public class S_ACTIVITY_CODE
	{
		public static final String S_ACTIVITY_CODE_RECHARGE="recharge";//充值

		public static final String S_ACTIVITY_CODE_XXFB = "xinxifabu";

	}
	/**
	 * Extra keys; S_ACTIVITY is the "activity" key read in getOrderPayCallBack.
	 */
	public class EXTRA_CODE
	{
		/**标题**/
		public static final String S_TITLE="title";
		/**Order_No**/
		public static final String S_ORDER_NO="orderNo";
		/**时间戳**/
		public static final String S_CREATE_TIME="createTime";
		/**系统支付方式**/
		public static final String S_SYS_PAY_TYPE="sysPayType";
		/**判断*/
		public static final String S_ACTIVITY="activity";
		/**充值金额**/
		public static final String S_MONEY="money";
		/**总价*/
		public static final String S_TOTAL_PRICE = "totalprice";
		/**拼团**/
		public static final String S_GROUP="group";

	}

	/**
	 * Intent keys read in initData.
	 */
	public class Extra {
		public static final String LIST = "list";
		public static final String AGENTID = "agentId";// 代理ID
		public static final String SHOPID = "shopId";// 商家ID
		public static final String SHOPNAME = "shopName";
		public static final String SHOPLAT = "shoplat";
		public static final String SHOPLNG = "shoplng";
		public static final String ISPEISONG = "isPeiSong";
		public static final String ISFREE_GOODS = "isFreeGoods";

		public static final String ISMORESHOP = "isMoreShop";
		public static final String WITHINDISTANCE = "withinDistance";
		public static final String ONEKMCOST = "oneKmCost";
		public static final String FIXEDCOST = "fixedCost";
		public static final String HASORDER = "hasOrder";
		/* 是否到店自取 */
		public static final String ISDAODIAN = "isDaoDian";

		/**
		 * Same key as ISMORESHOP.
		 */
		public static final String IS_MORESHOP = "isMoreShop";
		public static final String HASCANJU = "hasCanJu";// true有餐具 false无餐具
		public static final String CANJUPRICE = "canJuPrice";
		public static final String SQUAREID = "squareId";// 广场购买传参
		public static final String FREEYUNFEI = "freeYunFei";// 免运费的值
		public static final String FREEYUNFEIMONEY = "freeYunFeiMoney";// 免运费的金额
		public static final String YUNFEI = "yunfei";
		/* 是否自营 */
		public static final String ISZY = "isZY";
	}
	/**
	 * Stops the refresh runnable and unregisters from EventBus, so no refresh or event reaches the
	 * destroyed screen.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		stopAutoRefresh();
		EventBus.getDefault().unregister(this);
	}
	/**
	 * Layout holding both the regular and the isHanMeiFlag sections bound in initView.
	 */
	@Override
	protected int getLayoutId() {
		return R.layout.eggla_activity_shoppcar;
	}

	@Override
	protected boolean isHaveTitle() {
		return true;
	}

}
