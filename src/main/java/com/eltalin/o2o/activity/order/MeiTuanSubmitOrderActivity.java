/*
 * Order confirmation screen: it totals the cart passed in the Intent, works out the delivery fee,
 * promotions, coupons, points, tax, tip and platform fee, and submits the order. initData builds
 * goodsList, the submit payload, and showGoodsList, the displayed rows, then starts requests for
 * addresses, shop info, promotions, points and VIP packets, and their callbacks update shared
 * fields. Almost every path ends in calAndShowPrice, which recomputes every price label from those
 * fields. The string isZiQu selects the mode, and each address or mode change runs isOverRange,
 * which feeds calcPsMoney and getPsMoneyLocat. Choices made in other screens come back through
 * onEventMainThread.
 */
package com.eltalin.o2o.activity.order;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.percentlayout.widget.PercentRelativeLayout;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.services.route.RouteSearch;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.adapter.PaymentAdapter;
import com.eltalin.baidushenghuo.bean.AddressListBean;
import com.eltalin.baidushenghuo.bean.GoodsInfoBean;
import com.eltalin.baidushenghuo.bean.LoginBean;
import com.eltalin.baidushenghuo.bean.RedEnvelopesBean;
import com.eltalin.baidushenghuo.bean.ShopInfoBean;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarListBean;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.views.MyListView;
import com.eltalin.common.R;
import com.eltalin.common.utils.ActivityUtils;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.adapter.MoreShopPaymentAdapter;
import com.eltalin.o2o.bean.ChangJingAddressBean;
import com.eltalin.o2o.bean.DeliveryTimeBean;
import com.eltalin.o2o.bean.PsTimeDaysBean;
import com.eltalin.o2o.bean.ShopZhiYouBean;
import com.eltalin.o2o.bean.VipRedPackInfoBean;
import com.eltalin.o2o.widget.MyExpandListView;
import com.eltalin.o2o.widget.TipChoiceView;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.common.utils.JYMathDoubleUtils;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.common.utils.NumberFormatUtil;
import android.content.DialogInterface;
import android.content.Intent;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.o2o.activity.mine.ChangJingAddressListActivity;
import com.eltalin.o2o.factory.DialogFactory;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.eltalin.o2o.common.SYS_API_VERSION_CODE;
import com.eltalin.o2o.common.SysSettingUtils;
import com.blankj.utilcode.util.LogUtils;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.o2o.bean.AreaPinYinBean;
import com.eltalin.baidushenghuo.api.BaseRequestParams;
import com.eltalin.baidushenghuo.bean.GameRuleBean;
import com.eltalin.baidushenghuo.bean.IntegralData;
import com.eltalin.baidushenghuo.bean.SettingsBean;
import com.eltalin.baidushenghuo.utils.DoubleUtil;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.o2o.bean.ShopGameBeanV2;
import com.lidroid.xutils.http.RequestParams;
import com.common.utils.ObjectUtils;
import com.eltalin.o2o.utils.GoodsUtils;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.bean.order.CityAgentBean;
import com.eltalin.o2o.utils.LoginUtils;
import com.common.picker.DateUtils;
import java.text.SimpleDateFormat;
import java.util.Date;
import android.location.Address;
import android.location.Geocoder;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.WalkRouteResult;
import com.eltalin.baidushenghuo.bean.CommonRequestResultBean;
import com.eltalin.baidushenghuo.utils.DistributionUtils;
import com.eltalin.o2o.utils.EgglaDataUtils;
import java.util.Locale;
import com.eltalin.o2o.bean.CommonResponseBean;
import com.eltalin.o2o.bean.LocengPsMoneyBean;
import com.eltalin.o2o.bean.TimeDeliveryPriceBean;
import com.common.picker.DateTimePicker;
import com.eltalin.o2o.bean.GoodsRateBean;
import android.text.TextUtils;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.eltalin.baidushenghuo.bean.RedpacketJsonBean;
import com.eltalin.baidushenghuo.utils.StringUtils;
import com.eltalin.common.bean.CommonEvent;
import com.common.utils.EgglaStartActivityUtil;
import com.eltalin.baidushenghuo.bean.GameInfoJsonBean;
import com.eltalin.baidushenghuo.bean.OrderBackBean;
import com.eltalin.baidushenghuo.bean.min.RichTextBean;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.o2o.utils.AdJustHelper;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.utils.OrderUtils;
import com.eltalin.o2o.utils.WebViewUtils;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.eltalin.baidushenghuo.activity.order.EditUserActivity;
import com.eltalin.o2o.activity.mine.AddressListActivityV2;
import com.eltalin.o2o.activity.mine.RedPacketListActivityV2;
import com.eltalin.o2o.bean.MoreShopSubmitBean;
import com.eltalin.common.utils.MapUtil;

/** 
 * 功能简述:(结算)
 */

public class MeiTuanSubmitOrderActivity extends EgglaBaseActivity implements View.OnClickListener {

    /**
     * View whose visibility follows the tab pair: it is set INVISIBLE when pickup is unavailable
     * (isDaoDian 0) or delivery is off (isPeisong 0), and VISIBLE again when a shop response or a
     * range check shows both tabs can be offered.
     */
    private View vBgmask;
    private RelativeLayout layoutHead;
    private ImageView imgTopselect;
    private TextView tvShopname;

    private MyExpandListView elGoodslist;
    private TextView tvPsmoneyTrip;

    private TextView tvHj, tvXj, tvZyflag, tvHjhasrate, tvXjhasrate, tvPsuserinfo;
    private Switch swChangjing;
    private LinearLayout llChangjingContainer;
    private LinearLayout llChangjingInfo;
    private LinearLayout llTuishuiinfo;
    private TextView tvTuishuiinfo;
    private Switch swTuishui;
    private TextView tvKuajinginfo;
    private Switch integralSwBtn;
    private TextView tvMjicon, tvLjicon, tvPsicon, tvDbicon, tvMenkan, tvRedicon, tvIntegral, tvIntegralrule, tvRateicon, tvVipChakanxiangqing, tvVipprice, tvVipbottomtrip;
    private LinearLayout llTuishui;
    private TextView tvTuishuitrip;
    private MyListView mylistview;
    private TextView mEgglaActivityShoppcarTvLjmoney;
    private LinearLayout mEgglaActivityShoppcarLayoutPsmoney;
    private TextView mEgglaActivityShoppcarTvPsmoney;
    private LinearLayout mEgglaActivityShoppcarLayoutAddress;
    private TextView mEgglaActivityShoppcarShopaddress;
    private TextView mEgglaActivityShoppcarSelecttime;
    private TextView mEgglaActivityShoppcarTvBuy;
    private TextView mEgglaActivityShoppcarTvWl;
    private TextView mEgglaActivityShoppcarTvZq;
    private Switch egglaActivityPayWtUseintegral;
    private LinearLayout egglaActivityPayLlIntegral;
    private TextView egglaActivityPayTvIntegral;
    private RelativeLayout egglaActivityShoppcarLayoutRatemoney;
    private TextView egglaActivityShoppcarTvRatemoney;
    private LinearLayout egglaActivityShoppcarLayoutChangjingAddress;
    private TextView egglaActivityShoppcarTvChangjing;
    private TextView egglaActivityShoppcarChangjingSelecttime;
    private TextView egglaActivityShoppcarTvPsratemoney;
    private TextView egglaActivityPstimeDesc, egglaActivityChangjingTimeDesc;
    /**
     * Cash value of the points applied: eachOffsetCash × canUseIntegral while integralSwBtn is on,
     * otherwise 0. For example, 0.5 per point × 8 points gives 4.0. calAndShowPrice subtracts it
     * only while it is below the running price and resets it to 0 otherwise.
     */
    protected double integralMoney;
    private LinearLayout llKuajinginfo;
    private TextView tv_manzeng;//满赠商品
    private LinearLayout llPsinfo, llChangjingTime, llZqinfo;
    private TextView tvUsername, tvUserphone, tv_address, tvTimeZiqu, tv_discount, tvTipmoney;
    private LinearLayout llChangjing, llTip, llCanju;
    private RadioButton rbTangshi, rbWaidai;
    private LinearLayout llZqphone;
    private TextView tvChangjingAddress, tvChangjingTime;
    private TextView tvSeemap;
    private TextView tvDistance;
    private TextView tv_time;
    private TextView tv_nopeisong;
    private TextView tv_pack_price;
    private FrameLayout fl_pack_price;
    private FrameLayout fl_huodong;
    private TextView tv_total;
    private TextView tv_total_bottom;
    private LinearLayout llZiquxieyi;
    private TextView tvDaodianxieyi;
    private CheckBox cbDaodianxieyi;
    private LinearLayout ll_time;
    private FrameLayout fl_huodong_zeng;
    private TextView tv_shop_type;
    private TextView tvNowork;
    private TipChoiceView tcvTip;
    private RelativeLayout rlIntegral;
    private LinearLayout llSelectRedpack;
    private TextView tvVipredcount;
    private TextView tvVipredtotalprice;
    private PercentRelativeLayout prlVip;
    private CheckBox cbOpenVip;

    private OptionsPickerView pvOptionsCanJu;
    private EditText et_note;
    private TextView tv_red_envelopes;
    private EditText etChangjingName;
    private EditText etChangjingPhone;
    private TextView tvCanjucount;

    private TextView tvPlatformServiceFee;
    private RelativeLayout rlPlatformServiceFee;

    /**
     * Last parsed shop response. submitOrder reads its info for the isWork and autoClose checks,
     * so the response must have arrived before the buy button is used. setBespokeTimeWithWorkDays
     * reads the weekday delivery texts from it.
     */
    private ShopInfoBean shopInfobean;

    /**
     * Shop id from the Intent extra "shopId", 0 when absent. It keys the shop request, the
     * promotion rules stored in SysDBUtils, the coupon list and the order, and it is repeated once
     * per item in shopIdList.
     */
    private Long shopId;
    /**
     * Captured once when the activity is built. Both pickers preselect its date, its hour and its
     * minute plus postmanOverTime, so the preselection stays tied to the moment the screen opened
     * rather than to the current time.
     */
    private Calendar calendar = Calendar.getInstance();

    private SharePreferenceUtils sharePreferenceUtils;
    /**
     * Rows shown in the goods lists, grouped per shop by showGoodsList(). initGoodsInfo_v2
     * rebuilds this list, so one cart item can become two rows, such as a limit-price part and an
     * original-price part. Per-item tax in calAndShowPrice and the cart reset after a successful
     * submit read these rows.
     */
    private List<ShopCarBean> showGoodsList = new ArrayList<>();
    private List<AddressListBean.DataBean> addressList = new ArrayList<>();
    /**
     * Order payload, one GoodsInfoBean per priced line, serialized with Gson both for submit and
     * for getRateMoney. The goods builders only append to it, so running a builder a second time
     * would duplicate the lines.
     */
    private List<GoodsInfoBean> goodsList = new ArrayList<>();
    private LoginBean userInfobean;
    /**
     * Delivery time as an epoch-millisecond string. It is set by setBespokeTime, by the delivery
     * picker or by slot selection, where it is the slot end minus 6000 ms. setZiQuTime copies it
     * into ziQuTime for modes "0" and "3".
     */
    private String time;
    /**
     * Pickup time as an epoch-millisecond string. It comes from setBespokeTime, from
     * setBespokeTimeWithWorkDays (now plus postmanOverTime minutes), from the pickup picker or
     * from a pickup slot. setZiQuTime falls back to it for the other modes.
     */
    private String timeZiQu;
    /**
     * Comma-separated Calendar weekday numbers, 1 for Sunday through 7 for Saturday. They are
     * matched with String.contains against each day's DAY_OF_WEEK, and an empty shop value is
     * replaced by all seven.
     */
    private String deliveryWorkDays;
    /**
     * Preference flag. "1" lets a shop that is closed but has autoClose 0 still take orders:
     * tvNowork stays hidden, setBespokeTime treats the shop as having maintained delivery times,
     * and submitOrder lets the order through.
     */
    private String userHasYD;
    /**
     * When this is "1", setMovable adds a first-order reduction on top of jianPrice and appends
     * first-order gift names to the gift text. Any other value makes first-order rules replace the
     * regular choice instead.
     */
    private String isFirstOrderCutCanUseWithOtherCut;//首单立减是否可与其它优惠共享
    /**
     * "1" shows rlPlatformServiceFee, and calAndShowPrice then adds platformServiceFee as its last
     * step, after tax and tip.
     */
    private String havePlatformServiceFee;//是否收平台服务费
    /**
     * Summed with DoubleUtil.sum by the goods builders. Free-delivery thresholds, the tax-refund
     * minimum and the mail-fee free rule compare against it, while setMovable thresholds and the
     * price base use toprice, which the builders set to the same value.
     */
    private double totalGoodsprice;//商品总额
    /**
     * True when the shop allows mail delivery (canZhiYou 1) or the Intent extra "isZY" says so.
     * Together with isOverRange it switches the fee to the mail fee, and at submit it turns mode
     * "0" into "3".
     */
    private boolean isZY = false;
    /**
     * Merchant-delivery or platform-delivery label text. Leaving pickup copies it back onto
     * tv_shop_type. It stays empty when the shop info reports no delivery.
     */
    private String postType = "";
    /**
     * Tax type "1" applies one shop rate to the total, "2" sums per-item rates, and "0" or empty
     * hides the tax row. Model "2" leaves the amount to the server through getRateMoney; an empty
     * model or "1" computes it locally in calAndShowPrice.
     */
    private String taxCalculationModel;//税收计算模式
    private String taxCalculationType;//税收计算方式
    /**
     * Mail fee matched from shopPostSets by matchZYMoney, reset to empty at the start of every
     * match. While it stays empty, calAndShowPrice falls back to yunfeiZY for out-of-range mail
     * orders.
     */
    private String shopZhiYouMoney;
    /**
     * toprice is the goods total after limit-price and free-goods handling, set by the goods
     * builders. It is the starting point of calAndShowPrice, the threshold for setMovable rules
     * and the amount sent for coupon eligibility. toprice1 is the amount passed to payment, taken
     * from the server's mustPayMoney.
     */
    private double toprice, toprice1;
    private String deliveryPrice = "";
    /**
     * Intent extra "squareId", default 0. A positive value together with square shop mode "1" or
     * "3" skips loading shop promotions. The shop name row is shown only when this is non-zero.
     */
    private Integer squareid;
    /**
     * First-order reduction and first-order gift ids chosen by setMovable. submitOrder builds a
     * GameInfoJsonBean from each id pair and adds it only when both the game id and the rule id
     * are set.
     */
    private String shouJianId;
    private String shouJianRuleId;
    private String shouZengId;
    private String shouZengxID;
    /**
     * Regular gift promotion ids chosen by setMovable; they are cleared at the start of every
     * setMovable run.
     */
    private String zengId = "", zengxID = "";

    /**
     * Regular or first-order reduction chosen by setMovable, sent as a game id and rule id pair.
     * The s-prefixed fields that follow keep their empty initial values in the code shown.
     */
    private String gameId = "";
    private String gameRuleId = "";
    private String sgameId = "";
    private String sgameRuleId = "";
    private String szengId = "";
    private String szengxID = "";
    /**
     * Passport number and country, filled from the user profile or from the SUBMIT_TUISHUI_INFO
     * event. Both are required when the refund switch is on or the cross-border row is visible.
     */
    private String huzhaoCountry, huzhaoNum;
    /**
     * Default 30, replaced by getAgentInfo. Every estimate adds it as minutes × 60,000 ms; for
     * example, 30 adds 1,800,000 ms to the current time.
     */
    private int postmanOverTime = 30;//骑手等待时间--分钟
    /**
     * Selected coupon. The price string is subtracted in calAndShowPrice, with empty treated as
     * "0". Changing the address clears both fields, because the fee and the total the coupon was
     * chosen against change.
     */
    private String red_envelopes_id = "";
    private String red_envelopes_price = "";

    /**
     * Scene-address slot end minus 6000 ms, as an epoch-millisecond string. setZiQuTime sends it
     * as ziQuTime in mode "4".
     */
    private String changjingTime;
    /**
     * Written by getDeliveryFee, by netCheckOverRang and in isOverRange for mail-only shops. With
     * isZY it selects the mail fee; without isZY, the buy button refuses delivery orders while it
     * is true.
     */
    private boolean isOverRange = false; //是否超出配送范围
    private Integer hasCanJu = 0;
    private Double cJrice = 0d;
    /**
     * freeYunFei is the goods amount at or above which the delivery fee is reduced; 0 or less
     * disables the rule. freeYunFeiMoney is the reduction, and -1 waives the whole fee. With
     * threshold 30, reduction 5, goods 35 and fee 8, the fee becomes 3.0; with a reduction of 10
     * it becomes 0.
     */
    private Double freeYunFei = 0d;
    private Double freeYunFeiMoney = 0d;

    /**
     * Main-thread receiver for psTimeThread. It rewrites tv_time to now plus postmanOverTime.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The write is skipped once the activity is destroyed, because the background thread
            // can still post after the screen is gone.
            if (!ActivityUtils.isDestroy(MeiTuanSubmitOrderActivity.this)) {
                if (tv_time != null) {
                    // For example, postmanOverTime 30 writes now + 1,800,000 ms, formatted by
                    // timeStamp2Date.
                    tv_time.setText(DateTimeUtils.timeStamp2Date(System.currentTimeMillis() + postmanOverTime * 60 * 1000));
                }
            }
            super.handleMessage(msg);
        }
    };

    // 每分钟检查一次，显示的送达时间早于当前时间加等待时间时刷新
    private Thread psTimeThread = new Thread() {
        @Override
        public void run() {
            // The loop ends when onDestroy clears psTimeSwitch. The interrupt sent there cuts the
            // sleep short with an InterruptedException, which the catch swallows before the flag
            // is read again.
            while (psTimeSwitch) {
                try {
                    Thread.sleep(60000L);
                    // The label is parsed back into a timestamp. When it holds a slot range or
                    // month-day text instead, parsing fails inside the try and this round does
                    // nothing.
                    if (Long.parseLong(DateTimeUtils.date2TimeStamp("" + tv_time.getText()))
                            < System.currentTimeMillis() + postmanOverTime * 60 * 1000) {
                        // The view is updated through handler, so the write runs on the main
                        // thread.
                        handler.sendEmptyMessage(0);
                    }
                } catch (Exception e) {
                }
            }
        }
    };

    /**
     * Whole points usable on this order, recomputed in calAndShowPrice and capped at the user's
     * balance. It is sent as the point count at submit when integralSwBtn is on.
     */
    private long canUseIntegral;
    /**
     * Percentage of the running price that points may cover, parsed from preferences; 10 means
     * 10%. It stays 0 when the preference is empty or unparsable.
     */
    private double integralPercent;
    /**
     * Formats the discount label with two fixed decimals, e.g. 17 → "17.00".
     */
    private DecimalFormat df = new DecimalFormat("0.00");

    /**
     * Packaging total: each item's goodsPacketPrice × count, plus one shop-level packet price
     * added by the builders. Mode "0" or "4" and pickup "1" add it to the price; dine-in "2" hides
     * it.
     */
    private Double packetPrice = 0d;
    /**
     * "1" while the selected coupon is a VIP packet, i.e. the coupon event carried a negative id.
     * Unchecking cbOpenVip in that state clears the coupon.
     */
    private String useVipPacket = "0";
    /**
     * Loop flag for psTimeThread, cleared in onDestroy.
     */
    private boolean psTimeSwitch = true;

    /**
     * Delivery slot preset by setBespokeTimeWithWorkDays or chosen in psTimeDialog. submitOrder
     * formats its start and end into the shipping-time string and sends its psDesc.
     */
    private DeliveryTimeBean psDeliveryTimeBean;
    /**
     * Pickup slot. It is preset to the same object as the delivery slot and replaced when a pickup
     * slot is chosen.
     */
    private DeliveryTimeBean zQDeliveryTimeBean;
    private DeliveryTimeBean changJingPsDeliveryTimeBean;
    /**
     * Bookable days with their slots for the delivery and pickup dialogs. The pickup list holds
     * copies of the slots, so a selection in one dialog does not mark beans in the other.
     */
    private ArrayList<PsTimeDaysBean> workDaysWeek;
    private List<PsTimeDaysBean> zqWorkDaysWeek;
    /**
     * Both dialogs are created on first click and reused afterwards, so they keep the day lists
     * they were built with.
     */
    private Dialog psTimeDialog;
    private Dialog zQTimeDialog;
    /**
     * Parsed delivery and pickup slots, produced by paseDeliveryTime and paseZQTime.
     * setBespokeTime and inMin scan the delivery list hour by hour.
     */
    private ArrayList<DeliveryTimeBean> deliveryTimeBeans;
    private ArrayList<DeliveryTimeBean> zqTimeBeans;

    /**
     * Intent extra "isMoreShop". It forces initGoodsInfo_v2, skips shop-specific promotion rules,
     * and with the multi-shop order setting it switches the payload to getMoreShopSubmitJson.
     */
    private Boolean isMoreShop = false;
    /**
     * One entry per cart item, each equal to shopId. They are joined with trailing commas for the
     * weight-cost request, e.g. three items give "12,12,12,".
     */
    private List<String> shopIdList = new ArrayList<>();

    private MoreShopPaymentAdapter moreShopPaymentAdapter;
    /**
     * Money one point is worth, from the city points configuration.
     */
    private double eachOffsetCash;
    /**
     * Fee before the free-delivery reduction. The hint label shows it when the whole fee is
     * waived.
     */
    private String originalYunFei;
    private String passportLastName = "", passportFirstName = "";
    private String isUrgent = "0";
    /**
     * True when the refund feature is on (hasDrawbackOrNo "1"); it gates checkIsShowKuajing and is
     * sent with the order.
     */
    private boolean haveTuishui = false;
    private String isTaxRefund;
    private String hasDrawbackOrNo;
    /**
     * Set by matchZYMoney: it stays true unless the address string contains one of the
     * taxRefundIgnoreCity entries. While true, the refund switch is turned off for out-of-range
     * mail orders.
     */
    private boolean countryTaxRefundIgnore;
    /**
     * Fee used in the total. calAndShowPrice derives it from yunfei or from the mail fee; when
     * weight cost is on, it keeps the server value fetched by getYunFei instead.
     */
    private Double yunfeiV2 = 0d;//配送费
    /**
     * "1" enables day-and-slot booking: setBespokeTimeWithWorkDays builds the dialogs, and
     * getAgentInfo returns without fetching the duration.
     */
    private String isPsTimeChoicePeriod;
    /**
     * "1" makes the delivery duration depend on distance. doDistance then calls getAgentInfo with
     * the real distance; otherwise initData calls it once with 0.
     */
    private String hasDeliveryTimeByDistance;
    private String taxRefundIgnoreCity = "";

    /**
     * 1 while the shop is open, 0 when closed. In the closed-but-bookable case it holds the shop's
     * own isWork value, so submitOrder and the pickers recheck autoClose and userHasYD.
     */
    private Integer isWork = 1;
    private boolean isNeedEditLouCeng = false;//是否需要填写楼层
    /**
     * "1" adds a per-floor delivery charge fetched by getLoucengPsMoney and blocks submit while
     * the address lacks a floor.
     */
    private String hasLouCeng;
    /**
     * ISO country code of the delivery address, matched against the EU list in checkIsShowKuajing.
     */
    private String addressCountryCode = "";
    private String ChangJingAddressCountryCode = "";
    private ShopInfoBean.InfoBean shopInfo;
    /**
     * Intent extras for fee type 3: fixedCost covers the first withinDistance km, and each started
     * km beyond that costs oneKmCost.
     */
    private Double fixedCost;
    /**
     * Distance in metres sent with the order: the straight-line or riding km value × 1000.
     */
    private double ridingDistance;

    /**
     * Member-price saving from calcYHPrice, shown inside the discount total.
     */
    private double youhuiPrice = 0d;

    /**
     * Address string built as country + province + city + country code. Country codes and refund
     * cities are found in it with String.contains.
     */
    private String countryAndProvonce = "";
    private String ChangJingCountryAndProvonce = "";
    /**
     * Mail fee rules from the shop response. Each rule lists comma-separated country codes that
     * are looked up in the address string.
     */
    private List<ShopZhiYouBean> shopPostSets;

    /**
     * Count of unexpired, unused coupons from getRedEnvelopesList, shown when no coupon is
     * applied.
     */
    private int redPackCount = 0;

    /**
     * True only when a free item is bought as a single unit. It lets submitOrder accept a total of
     * 0 or less, and with toprice 0 or less the success path opens order details instead of
     * payment.
     */
    private boolean isHaveFreeGoods;

    private TextView tvGoodstotal;
    /**
     * Sum of positive item counts from the Intent list, sent to the time-based fee request.
     */
    private int totalGoodsNum = 0;//结算中的商品数量
    /**
     * Created only when neither the address nor a saved location gives coordinates; stopped and
     * destroyed in onDestroy.
     */
    private AMapLocationClient mLocationClient;
    private RouteSearch mRouteSearch;
    /**
     * Per-shop groups for the expandable list, rebuilt by showGoodsList() from showGoodsList
     * through the shopId-keyed map.
     */
    private List<ShopCarListBean> shopCarListBean = new ArrayList<>();
    private Map<Long, List<ShopCarBean>> shopMap = new HashMap<>();

    /**
     * Delivery fee string. It starts as the Intent extra, and the free-delivery rule,
     * getPsMoneyLocat and the time-based fee rewrite it. calAndShowPrice turns empty into "0".
     */
    private String yunfei = "";
    /**
     * Copy of the Intent fee that local reductions never rewrite. It is the fallback mail fee when
     * no shopPostSets rule matches.
     */
    private String yunfeiZY = "";
    /**
     * Mode sent as the order type: "0" delivery, "1" pickup, "2" dine-in via rbTangshi, "3" set at
     * submit for out-of-range mail orders, "4" scene address via swChangjing. calAndShowPrice adds
     * the fee only for "0" and "4".
     */
    private String isZiQu = "1";

    /**
     * 0 means no earlier orders, which enables first-order rules in setMovable. It is read from
     * preferences, refreshed by getSettings and written as 1 after a successful submit.
     */
    private int hasOrder = 1;

    /**
     * Total reduction chosen by setMovable, subtracted in calAndShowPrice and shown as a negative
     * amount.
     */
    private double jianPrice;

    /**
     * Selected scene address. ll_changjing_time uses it to rebuild the slot dialog when none
     * exists.
     */
    private ChangJingAddressBean.DataBean changJingBean;
    /**
     * Shop coordinates as strings: taken from the Intent, overwritten by item coordinates, or
     * filled from shop info while empty or "0.0". isOverRange returns early without them.
     */
    private String shoplng = "";
    private String shoplat = "";
    private Dialog ChangJingPsTimeDialog1;
    /**
     * 1 when the shop delivers, 0 when it does not, 3 when it only mails. Values 1 and 3 open in
     * delivery mode in showPeisongZiqu; any other value opens in pickup mode.
     */
    private int isPeisong;

    private BaseQuickAdapter<String, BaseViewHolder> baseQuickAdapter;
    private Dialog dialogChoiceMap;
    /**
     * Per-floor charge from getLoucengPsMoney, added to yunfeiV2 when positive.
     */
    private Double louCengDeliveryPrice;
    private Double oneKmCost;
    private String orderNo;
    private String orderNote;
    private PaymentAdapter paymentAdapter;
    /**
     * Platform fee from the shop's city agent, added last when havePlatformServiceFee is "1".
     */
    private Double platformServiceFee;
    /**
     * Shop tax rate as a percentage, e.g. 10 means 10%; with type "1" local tax is this share of
     * the total.
     */
    private Double shopTaxRate;
    private Long sid;
    /**
     * Rate from TipChoiceView, multiplied directly with the total; 0.1 adds 10%.
     */
    private Double tipRate;
    /**
     * VIP offer from initVipInfo, plus the synthetic coupons built from it. Checking cbOpenVip
     * adds vipOpenPrice to the total and lists these coupons.
     */
    private VipRedPackInfoBean.InfoBean vipInfo;
    private RedEnvelopesBean vipRedBean;
    private Double withinDistance;
    /**
     * "2" makes the builders price the payload and totals at the original price; "0" and "2" also
     * let setMovable run even with discounted items.
     */
    private String awardAndSaleModel = "";
    /**
     * Fee formula selector: 2 is start price plus per-km steps from preferences, 3 is fixedCost
     * plus oneKmCost from the Intent, and 1 keeps yunfei unchanged.
     */
    private Integer shopDeliveryPriceType = 1;
    /**
     * Sum of item weight × count, e.g. "0.5" × 4 gives 2.0. It is sent to the weight-cost and
     * time-based fee requests.
     */
    private Double totalWeight = 0d;
    /**
     * City agent id. It filters platform-wide promotions in setMovable and keys the delivery
     * duration request.
     */
    private Long agentId = 0L;
    /**
     * User's point balance from getUserIntegral; it caps canUseIntegral.
     */
    private long integral = 0L;
    private String shopName = "";
    /**
     * Selected delivery address id. getAddressList clears it when the address no longer exists;
     * the buy button requires it in mode "0".
     */
    private String deliveryId = "";
    private String changJingdeliveryId = "";
    private String ziQuTime = "";
    /**
     * 0 when the shop has no pickup, 1 for pickup, 2 for pickup with the dine-in option. Dine-in
     * is accepted only at 2.
     */
    private int isDaoDian = 0;
    /**
     * Coordinates of the delivery address. isOverRange and calcPsMoney read them for modes other
     * than "4".
     */
    private String lat = "";
    private String lng = "";
    private String ChangJinghlat = "";
    private String ChangJinghlng = "";
    /**
     * Default address coordinates from preferences, copied into lat and lng by showPeisongZiqu.
     */
    private String userDefaultLat = "";
    private String userDefaultLng = "";
    /**
     * Coupon sent with the order as a JSON list; it stays empty for VIP packets.
     */
    private String redpacketJson = "";
    /**
     * Buyer name and phone. In pickup they are reread from the labels at submit; for scene orders
     * the typed fields replace them.
     */
    private String buyName = "";
    private String buyPhone = "";
    /**
     * Final payable amount shown on both total labels and checked at submit.
     */
    private double totalPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BarUtils.setStatusBarColor(this, getResources().getColor(com.eltalin.common.R.color.transparent));
        BarUtils.setStatusBarLightMode(this, false);
        // Registration here is paired with unregister in onDestroy; address, coupon, buyer and
        // passport results arrive in onEventMainThread.
        EventBus.getDefault().register(this);
        // Relies on the view fields assigned in initView being set before it runs.
        initListsner();
    }

    /**
     * Attaches change listeners to switches and radio buttons; each one that affects money ends in
     * calAndShowPrice.
     */
    private void initListsner() {
        tvTuishuiinfo.setOnClickListener(this);
        tvKuajinginfo.setOnClickListener(this);
        mEgglaActivityShoppcarTvWl.setOnClickListener(this);
        mEgglaActivityShoppcarTvZq.setOnClickListener(this);

        // This switch only refuses to turn on while integralMoney is 0 or less. setChecked(false)
        // fires the listener again with false, which does nothing.
        egglaActivityPayWtUseintegral.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (integralMoney <= 0) {
                        egglaActivityPayWtUseintegral.setChecked(false);
                        ToastUtils.showShort(com.eltalin.soudian.R.string.Insufficient_points);
                    }
                }
            }
        });

        // Applying points is calculated from canUseIntegral as computed by the last
        // calAndShowPrice run, then the price is recomputed.
        integralSwBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // For example, 0.5 per point × 12 usable points gives 6.0.
                    integralMoney = eachOffsetCash * canUseIntegral;
                } else {
                    integralMoney = 0;
                }
                calAndShowPrice();
            }
        });

        // Unchecking the VIP box drops a VIP packet in use and clears every VIP coupon's chosen
        // mark, so the coupon list no longer shows one selected. Recalculation runs in both
        // directions because the checked state adds vipOpenPrice.
        cbOpenVip.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    // Only a VIP packet is dropped; an ordinary coupon stays applied.
                    if (ValidateUtil.isNotNull(useVipPacket) && useVipPacket.equals("1")) {
                        useVipPacket = "0";
                        red_envelopes_price = "";
                        red_envelopes_id = "";
                        if (vipRedBean != null && vipRedBean.getData() != null) {
                            for (RedEnvelopesBean.DataBean dataBean : vipRedBean.getData()) {
                                dataBean.setChoosed(false);
                            }
                        }
                    }
                }
                calAndShowPrice();
            }
        });
        // Dine-in is refused unless isDaoDian is 2: the button is unchecked and isZiQu falls back
        // to "1". setChecked(false) fires this listener once more with false, so the fallback path
        // runs there too.
        rbTangshi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isDaoDian != 2) {
                    ToastUtils.showShort(com.eltalin.soudian.R.string.Shop_USupport_TS);
                    rbTangshi.setChecked(false);
                    isChecked = false;
                }
                // "2" makes calAndShowPrice add neither fee nor packaging; "1" adds packaging
                // only.
                isZiQu = isChecked ? "2" : "1";
                calAndShowPrice();
            }
        });
        // Without dine-in support this button cannot be unchecked; it is checked again at once.
        rbWaidai.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isDaoDian != 2) {
                    rbWaidai.setChecked(true);
                }
            }
        });

        // The refund switch is switched back off when the goods total is below the refund minimum,
        // or when an out-of-range mail order in mode "0" has countryTaxRefundIgnore set. The info
        // row follows the final state.
        swTuishui.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                double taxMoney = 0;
                boolean showInfo = isChecked;
                // The minimum is a preference string; when it is empty or unparsable, taxMoney
                // stays 0 and no minimum applies.
                String taxRefundAmount = SharePreferenceMethodUtils.getTaxRefundAmount();
                //获取退税额度
                try {
                    taxMoney = Double.valueOf(taxRefundAmount);
                    // For example, a minimum of 175 with goods of 120 turns the switch off and
                    // shows the minimum in the toast.
                    if (isChecked && totalGoodsprice < taxMoney) {
                        swTuishui.setChecked(false);
                        showInfo = false;
                        try {
                            ToastUtils.showShort(GetTextUtil.getResText(MeiTuanSubmitOrderActivity.this, com.eltalin.soudian.R.string.moneyNotEnough) + sysCommon.getMoneyFlag(MeiTuanSubmitOrderActivity.this) + taxMoney);
                        } catch (Exception e) {
                        }
                    }
                } catch (Exception e) {
                }

                //指定区域禁止退税
                if (isChecked && isZY && countryTaxRefundIgnore && isOverRange && isZiQu.equals("0")) {
                    // Reached only for mail orders outside the delivery range whose address kept
                    // countryTaxRefundIgnore true in matchZYMoney.
                    swTuishui.setChecked(false);
                    ToastUtils.showShort(GetTextUtil.getResText(MeiTuanSubmitOrderActivity.this, com.eltalin.soudian.R.string.CountryTaxRefundIgnore));
                    showInfo = false;
                }
                // showInfo carries the outcome of both checks; the nested setChecked(false) has
                // already hidden the row as well.
                llTuishuiinfo.setVisibility(showInfo ? View.VISIBLE : View.GONE);
            }
        });

    }

    @Override
    public void initView() {
        sharePreferenceUtils = new SharePreferenceUtils(MeiTuanSubmitOrderActivity.this);
        tv_nopeisong = (TextView) findViewById(R.id.tv_nopeisong);
        et_note = (EditText) findViewById(R.id.et_note);
        tv_discount = (TextView) findViewById(R.id.tv_discount);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_total = (TextView) findViewById(R.id.tv_total);
        tv_total_bottom = (TextView) findViewById(R.id.tv_total_bottom);
        tv_pack_price = (TextView) findViewById(R.id.tv_pack_price);
        tv_manzeng = (TextView) findViewById(R.id.tv_manzeng);
        tv_shop_type = (TextView) findViewById(R.id.tv_shop_type);
        fl_huodong = (FrameLayout) findViewById(R.id.fl_huodong);

        mEgglaActivityShoppcarTvWl = (TextView) findViewById(R.id.eggla_activity_shoppcar_tv_wl);
        mEgglaActivityShoppcarTvZq = (TextView) findViewById(R.id.eggla_activity_shoppcar_tv_zq);
        mEgglaActivityShoppcarLayoutAddress = (LinearLayout) findViewById(R.id.eggla_activity_shoppcar_layout_address);
        ll_time = (LinearLayout) findViewById(R.id.ll_time);
        mEgglaActivityShoppcarShopaddress = (TextView) findViewById(R.id.eggla_activity_shoppcar_shopaddress);
        mylistview = (MyListView) findViewById(R.id.mylistview);
        mEgglaActivityShoppcarTvPsmoney = (TextView) findViewById(R.id.eggla_activity_shoppcar_tv_psmoney);
        mEgglaActivityShoppcarLayoutPsmoney = (LinearLayout) findViewById(R.id.eggla_activity_shoppcar_layout_psmoney);
        fl_huodong_zeng = (FrameLayout) findViewById(R.id.fl_huodong_zeng);
        mEgglaActivityShoppcarTvLjmoney = (TextView) findViewById(R.id.eggla_activity_shoppcar_tv_ljmoney);
        // Delivery is the preselected tab until showPeisongZiqu decides the mode from shop data.
        mEgglaActivityShoppcarTvWl.setSelected(true);
        mEgglaActivityShoppcarSelecttime = (TextView) findViewById(R.id.eggla_activity_shoppcar_selecttime);
        mEgglaActivityShoppcarTvBuy = (TextView) findViewById(R.id.eggla_activity_shoppcar_tv_buy);
        llSelectRedpack = (LinearLayout) findViewById(R.id.ll_select_redpack);
        tv_red_envelopes = (TextView) findViewById(R.id.tv_red_pack);
        egglaActivityPayLlIntegral = (LinearLayout) findViewById(R.id.eggla_activity_pay_ll_integral);
        egglaActivityPayTvIntegral = (TextView) findViewById(R.id.eggla_activity_pay_tv_integral);
        egglaActivityPayWtUseintegral = (Switch) findViewById(R.id.eggla_activity_pay_wt_useintegral);
        rlIntegral = (RelativeLayout) findViewById(R.id.rl_integral);
        tvIntegralrule = (TextView) findViewById(R.id.tv_integralrule);
        tvIntegral = (TextView) findViewById(R.id.tv_integral);
        integralSwBtn = (Switch) findViewById(R.id.integral_sw_btn);
        tvUsername = (TextView) findViewById(R.id.tv_username);
        tvUserphone = (TextView) findViewById(R.id.tv_userphone);
        tvShopname = (TextView) findViewById(R.id.tv_shopname);
        tvCanjucount = (TextView) findViewById(R.id.tv_canjucount);
        llPsinfo = (LinearLayout) findViewById(R.id.ll_psinfo);
        llZqinfo = (LinearLayout) findViewById(R.id.ll_zqinfo);
        imgTopselect = (ImageView) findViewById(R.id.img_topselect);
        tvDistance = (TextView) findViewById(R.id.tv_distance);
        tvSeemap = (TextView) findViewById(R.id.tv_seemap);
        rbTangshi = (RadioButton) findViewById(R.id.rb_tangshi);
        rbWaidai = (RadioButton) findViewById(R.id.rb_waidai);
        tvTimeZiqu = (TextView) findViewById(R.id.tv_time_ziqu);
        cbDaodianxieyi = (CheckBox) findViewById(R.id.cb_daodianxieyi);
        tvDaodianxieyi = (TextView) findViewById(R.id.tv_daodianxieyi);
        tvVipChakanxiangqing = (TextView) findViewById(R.id.tv_vip_ckxq);
        layoutHead = (RelativeLayout) findViewById(R.id.layout_head);
        llZqphone = (LinearLayout) findViewById(R.id.ll_zqphone);
        prlVip = (PercentRelativeLayout) findViewById(R.id.prl_vip);
        tvVipredtotalprice = (TextView) findViewById(R.id.tv_vipredtotalprice);
        tvVipredcount = (TextView) findViewById(R.id.tv_vipredcount);
        tvMenkan = (TextView) findViewById(R.id.tv_menkan);
        tvVipprice = (TextView) findViewById(R.id.tv_vipprice);
        cbOpenVip = (CheckBox) findViewById(R.id.cb_openVip);
        tvVipbottomtrip = (TextView) findViewById(R.id.tv_vipbottomtrip);
        llZiquxieyi = (LinearLayout) findViewById(R.id.ll_ziquxieyi);
        tvPsicon = (TextView) findViewById(R.id.tv_psicon);
        tvLjicon = (TextView) findViewById(R.id.tv_ljicon);
        tvMjicon = (TextView) findViewById(R.id.tv_mjicon);
        tvDbicon = (TextView) findViewById(R.id.tv_dbicon);
        tvRedicon = (TextView) findViewById(R.id.tv_redicon);
        egglaActivityShoppcarLayoutRatemoney = (RelativeLayout) findViewById(R.id.eggla_activity_shoppcar_layout_ratemoney);
        tvRateicon = (TextView) findViewById(R.id.tv_rateicon);
        egglaActivityShoppcarTvRatemoney = (TextView) findViewById(R.id.eggla_activity_shoppcar_tv_ratemoney);
        elGoodslist = (MyExpandListView) findViewById(R.id.el_goodslist);
        tvXj = (TextView) findViewById(R.id.tv_xj);
        tvHj = (TextView) findViewById(R.id.tv_hj);
        tvZyflag = (TextView) findViewById(R.id.tv_zyflag);
        vBgmask = (View) findViewById(R.id.v_bgmask);
        egglaActivityShoppcarTvPsratemoney = (TextView) findViewById(R.id.eggla_activity_shoppcar_tv_psratemoney);
        tvXjhasrate = (TextView) findViewById(R.id.tv_xjhasrate);
        tvHjhasrate = (TextView) findViewById(R.id.tv_hjhasrate);
        tvNowork = (TextView) findViewById(R.id.tv_nowork);
        tcvTip = (TipChoiceView) findViewById(R.id.tcv_tip);
        tvTipmoney = (TextView) findViewById(R.id.tv_tipmoney);
        llTip = (LinearLayout) findViewById(R.id.ll_tip);
        tvPsuserinfo = (TextView) findViewById(R.id.tv_psuserinfo);
        fl_pack_price = (FrameLayout) findViewById(R.id.fl_pack_price);
        tvGoodstotal = (TextView) findViewById(R.id.tv_goodstotal);
        llCanju = (LinearLayout) findViewById(R.id.ll_canju);
        rlPlatformServiceFee = (RelativeLayout) findViewById(R.id.rl_platformServiceFee);
        tvPlatformServiceFee = (TextView) findViewById(R.id.tv_platformServiceFee);
        tvPsmoneyTrip = (TextView) findViewById(R.id.tv_psmoney_trip);

        llTuishui = (LinearLayout) findViewById(R.id.ll_tuishui);
        swTuishui = (Switch) findViewById(R.id.sw_tuishui);
        llTuishuiinfo = (LinearLayout) findViewById(R.id.ll_tuishuiinfo);
        tvTuishuiinfo = findViewById(R.id.tv_tuishuiinfo);
        tvTuishuitrip = (TextView) findViewById(R.id.tv_tuishuitrip);
        egglaActivityPstimeDesc = (TextView) findViewById(R.id.eggla_activity_pstimeDesc);

        llKuajinginfo = (LinearLayout) findViewById(R.id.ll_kuajinginfo);
        tvKuajinginfo = findViewById(R.id.tv_kuajinginfo);

        // Same refund flag as in isOverRange and the pickup tab: "1" turns on haveTuishui and
        // shows the refund row. getShopIsPeiSong hides it again if the shop has not enabled
        // refunds.
        hasDrawbackOrNo = SharePreferenceMethodUtils.getDrawbackOrNo();

        if (ValidateUtil.isNotNull(hasDrawbackOrNo) && hasDrawbackOrNo.equals("1")) {
            haveTuishui = true;
            llTuishui.setVisibility(View.VISIBLE);
        }

        llChangjingContainer = (LinearLayout) findViewById(R.id.ll_changjing_container);

        egglaActivityShoppcarLayoutChangjingAddress = (LinearLayout) findViewById(R.id.eggla_activity_shoppcar_layout_changjing_address);
        tvChangjingAddress = (TextView) findViewById(R.id.tv_changjing_address);


        llChangjingTime = (LinearLayout) findViewById(R.id.ll_changjing_time);
        egglaActivityShoppcarChangjingSelecttime = (TextView) findViewById(R.id.eggla_activity_shoppcar_changjing_selecttime);
        tvChangjingTime = (TextView) findViewById(R.id.tv_changjing_time);
        egglaActivityChangjingTimeDesc = (TextView) findViewById(R.id.eggla_activity_changjing_timeDesc);

        llChangjing = (LinearLayout) findViewById(R.id.ll_changjing);

        swChangjing = (Switch) findViewById(R.id.sw_changjing);
        llChangjingInfo = (LinearLayout) findViewById(R.id.ll_changjing_info);
        egglaActivityShoppcarTvChangjing = findViewById(R.id.eggla_activity_shoppcar_tv_changjing);

        etChangjingName = (EditText) findViewById(R.id.et_changjing_name);
        etChangjingPhone = (EditText) findViewById(R.id.et_changjing_phone);

        // Turning the switch on hands over to checkHasChangJingAddress, which can switch it back
        // off. Turning it off restores delivery mode and re-runs the range check for the delivery
        // address, so the fee follows that address again.
        swChangjing.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkHasChangJingAddress();
                } else {
                    // 切回外卖配送
                    isZiQu = "0";
                    mEgglaActivityShoppcarTvWl.setSelected(true);
                    mEgglaActivityShoppcarTvZq.setSelected(false);
                    egglaActivityShoppcarTvChangjing.setVisibility(View.GONE);

                    mEgglaActivityShoppcarTvWl.setVisibility(View.VISIBLE);
                    mEgglaActivityShoppcarTvWl.setText(R.string.Takeaway_Delivery);
                    mEgglaActivityShoppcarLayoutAddress.setVisibility(View.VISIBLE);
                    mEgglaActivityShoppcarShopaddress.setVisibility(View.GONE);
                    mEgglaActivityShoppcarSelecttime.setText(R.string.eggla_shopcar_choice_pstime);
                    mEgglaActivityShoppcarLayoutPsmoney.setVisibility(View.VISIBLE);
                    llZqinfo.setVisibility(View.GONE);
                    llPsinfo.setVisibility(View.VISIBLE);

                    llChangjingContainer.setVisibility(View.GONE);
                    llChangjingInfo.setVisibility(View.GONE);

                    imgTopselect.setImageResource(R.drawable.meituan_ic_backleft);

                    tv_shop_type.setText(postType);

                    // Points are reset because the price base changes. If the switch was on, its
                    // listener recomputes the price.
                    integralSwBtn.setChecked(false);


                    // Runs the fee chain for lat and lng; it returns early while either is empty
                    // or "0.0".
                    isOverRange(lat, lng);

                }
            }
        });
        // Read once here; the closed-but-bookable checks in shop handling, setBespokeTime, the
        // pickers and submitOrder all use this copy.
        userHasYD = SharePreferenceMethodUtils.getUserHasYD();

        // Refund hint text. When a language preference is set, it is replaced by the
        // LanguageUtils.getGsonString result for the current language, if that result is
        // non-empty.
        String drawbackTrip = SharePreferenceMethodUtils.getDrawbackTrip();
        if (ValidateUtil.isNotNull(drawbackTrip)) {
            tvTuishuitrip.setText(drawbackTrip);
            tvTuishuitrip.setVisibility(View.VISIBLE);
            if (ValidateUtil.isNotNull(SharePreferenceMethodUtils.getSysSameLanguage())) {
                String tuishuiTrip = LanguageUtils.getGsonString(drawbackTrip, MeiTuanSubmitOrderActivity.this);
                if (ValidateUtil.isNotNull(tuishuiTrip)) {
                    tvTuishuitrip.setText(tuishuiTrip);
                }
            }
        }
        isFirstOrderCutCanUseWithOtherCut = SharePreferenceMethodUtils.getIsFirstOrderCutCanUseWithOtherCut();

        // Only visibility is decided here; the amount comes from the shop's city agent in
        // getShopIsPeiSong.
        havePlatformServiceFee = SharePreferenceMethodUtils.getHavePlatformServiceFee();
        if (ValidateUtil.isNotNull(havePlatformServiceFee) && havePlatformServiceFee.equals("1")) {
            rlPlatformServiceFee.setVisibility(View.VISIBLE);
        } else {
            rlPlatformServiceFee.setVisibility(View.GONE);
        }

        // With tips enabled the tip label starts at 0.
        String hasTipMoney = SharePreferenceMethodUtils.getHasTipMoney();
        if (ValidateUtil.isNotNull(hasTipMoney) && hasTipMoney.equals("1")) {
            tvTipmoney.setText(sysCommon.getMoneyFlag(MeiTuanSubmitOrderActivity.this) + NumberFormatUtil.getDoublePointNum(0.0, true));
            llTip.setVisibility(View.VISIBLE);

            // Choosing a rate recalculates the whole price, so the tip is always taken from the
            // total before tip and platform fee.
            tcvTip.setOnChoiceListener(new TipChoiceView.OnChoiceListener() {
                @Override
                public void onChoice(Double tipRateTemp) {
                    tipRate = tipRateTemp;
                    // calAndShowPrice updates the tip label and both total labels together.
                    calAndShowPrice();
                }
            });
        } else {
            llTip.setVisibility(View.GONE);
        }

        // Both values are kept for calAndShowPrice and getRateMoney; here they only pick the tax
        // row's title.
        taxCalculationType = SharePreferenceMethodUtils.getTaxCalculationType();
        taxCalculationModel = SharePreferenceMethodUtils.getTaxCalculationModel();
        if (ValidateUtil.isNotNull(taxCalculationType) && taxCalculationType.equals("1")) {
            tvRateicon.setText(GetTextUtil.getResText(MeiTuanSubmitOrderActivity.this, R.string.Order_Rate));
        } else if (ValidateUtil.isNotNull(taxCalculationType) && taxCalculationType.equals("2")) {
            tvRateicon.setText(GetTextUtil.getResText(MeiTuanSubmitOrderActivity.this, R.string.Goods_Taxes));
        }

        // Model "2" hides the delivery-tax note until getRateMoney reports a positive delivery
        // tax.
        if (ValidateUtil.isNotNull(taxCalculationModel) && taxCalculationModel.equals("2")) {
            egglaActivityShoppcarTvPsratemoney.setVisibility(View.GONE);
        }

        isPsTimeChoicePeriod = SharePreferenceMethodUtils.getIsPsTimeChoicePeriod();

        SharePreferenceMethodUtils.getSysSameLanguage();

        String sysSameLanguage = SharePreferenceMethodUtils.getSysSameLanguage();
        // For any language other than "cn", the icons beside the fee, reduction, discount, coupon
        // and tax rows are removed and the coupon icon text is cleared.
        if (ValidateUtil.isNotNull(sysSameLanguage) && !sysSameLanguage.equals("cn")) {
            tvPsicon.setCompoundDrawables(null, null, null, null);
            tvLjicon.setCompoundDrawables(null, null, null, null);
            tvMjicon.setCompoundDrawables(null, null, null, null);
            tvDbicon.setCompoundDrawables(null, null, null, null);
            tvRedicon.setText("");
            tvRateicon.setCompoundDrawables(null, null, null, null);
        }

        // Shows the pickup agreement row only when "1". submitOrder still requires cbDaodianxieyi
        // to be checked for modes "1" and "2".
        String hasZQProtocol = SharePreferenceMethodUtils.getHasZQProtocol();

        if (ValidateUtil.isNotNull(hasZQProtocol) && hasZQProtocol.equals("1")) {
            llZiquxieyi.setVisibility(View.VISIBLE);
        } else {
            llZiquxieyi.setVisibility(View.GONE);
        }

        // Comma-separated cities for matchZYMoney. An address containing one of them keeps the
        // refund allowed for out-of-range mail orders.
        taxRefundIgnoreCity = SharePreferenceMethodUtils.getTaxRefundIgnoreCity();


        mEgglaActivityShoppcarTvBuy.setOnClickListener(this);
        egglaActivityShoppcarLayoutChangjingAddress.setOnClickListener(this);
        ll_time.setOnClickListener(this);
        llChangjingTime.setOnClickListener(this);
        tvTimeZiqu.setOnClickListener(this);
        tvSeemap.setOnClickListener(this);
        tvUserphone.setOnClickListener(this);
        tvCanjucount.setOnClickListener(this);
        llZqphone.setOnClickListener(this);
        tvDaodianxieyi.setOnClickListener(this);
        tvVipChakanxiangqing.setOnClickListener(this);
        egglaActivityShoppcarTvChangjing.setOnClickListener(this);
        mEgglaActivityShoppcarLayoutAddress.setOnClickListener(this);
        llSelectRedpack.setOnClickListener(this);
        initPeiSongTime();

    }

    private void checkHasChangJingAddress() {
        // Loads the user's scene addresses when the scene switch is turned on. A failure or an
        // empty list switches it back off, which runs the switch's off branch and restores
        // delivery.
        ApiOrderActions.getChangJingAddress(new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        DebugUtils.print("获取用户所有的收货地址" + responseInfo.result.toString());
                        ChangJingAddressBean bean = new Gson().fromJson(responseInfo.result, ChangJingAddressBean.class);
                        // A status other than 1 or an empty data list counts as having no scene
                        // address.
                        if (bean == null || 1 != bean.getStatus() || !ValidateUtil.isAbsList(bean.getData())) {
                            ToastUtils.showShort(GetTextUtil.getResText(MeiTuanSubmitOrderActivity.this, com.eltalin.soudian.R.string.NoChangJing));
                            swChangjing.setChecked(false);
                            return;
                        }
                        // Enters mode "4": the delivery address block is hidden and the scene
                        // container shown, while the fee row stays visible.
                        isZiQu = "4";
                        mEgglaActivityShoppcarTvWl.setSelected(true);
                        mEgglaActivityShoppcarTvZq.setSelected(false);
                        egglaActivityShoppcarTvChangjing.setVisibility(View.VISIBLE);
                        mEgglaActivityShoppcarTvWl.setVisibility(View.GONE);
                        mEgglaActivityShoppcarSelecttime.setText(com.eltalin.soudian.R.string.eggla_shopcar_choice_pstime);
                        mEgglaActivityShoppcarLayoutPsmoney.setVisibility(View.VISIBLE);
                        llZqinfo.setVisibility(View.GONE);
                        llPsinfo.setVisibility(View.GONE);
                        llChangjingContainer.setVisibility(View.VISIBLE);
                        llChangjingInfo.setVisibility(View.VISIBLE);
                        imgTopselect.setImageResource(com.eltalin.soudian.R.drawable.meituan_ic_backleft);
                        tv_shop_type.setText(postType);
                        // Points are reset because the fee and total change with the scene
                        // address.
                        integralSwBtn.setChecked(false);
                        String ScenarioDelivery = SharePreferenceMethodUtils.getScenarioDelivery();
                        String gsmegg = LanguageUtils.getGsonString(ScenarioDelivery, MeiTuanSubmitOrderActivity.this);
                        // Notice text from the ScenarioDelivery preference, localized by
                        // LanguageUtils. Both buttons run the same selection logic below.
                        DialogFactory.showMessageDialog(MeiTuanSubmitOrderActivity.this, GetTextUtil.getResText(
                                        MeiTuanSubmitOrderActivity.this, R.string.notifyTitle), gsmegg, false, true,
                                GetTextUtil.getResText(MeiTuanSubmitOrderActivity.this, com.eltalin.common.R.string.Sure), ""
                                , new DialogFactory.MessageDialogCallBack() {
                                    @Override
                                    public void onCancle(DialogInterface dialog) {
                                        // An already chosen scene address is reused and only the
                                        // range check is repeated.
                                        if (ValidateUtil.isNotNull(changJingdeliveryId)) {
                                            isOverRange(ChangJinghlat, ChangJinghlng);
                                        } else {
                                            // With several addresses, the list screen opens and
                                            // the choice returns as SELECTED_CHANGJING_ADDRESS. A
                                            // shop that does not deliver gets a toast instead.
                                            if (bean.getData().size() > 1) {
                                                if (isPeisong != 0) {
                                                    Intent intent = new Intent(MeiTuanSubmitOrderActivity.this, ChangJingAddressListActivity.class);
                                                    intent.putExtra("type", 3);
                                                    startActivity(intent);
                                                } else {
                                                    ToastUtils.showShort(com.eltalin.soudian.R.string.not_support_delivery);
                                                }
                                            } else {
                                                // A single address is selected automatically. The
                                                // refund switch and the coupon are reset because
                                                // both depend on the address and the total.
                                                swTuishui.setChecked(false);
                                                red_envelopes_price = "";
                                                redpacketJson = "";
                                                red_envelopes_id = "";
                                                changJingBean = bean.getData().get(0);
                                                tvChangjingAddress.setVisibility(View.VISIBLE);
                                                changJingdeliveryId = "" + changJingBean.getId();
                                                String ChangJingAddress = "";
                                                if (ValidateUtil.isNotNull(changJingBean.getAddress())) {
                                                    ChangJingAddress = ChangJingAddress + changJingBean.getAddress();
                                                }
                                                if (ValidateUtil.isNotNull(changJingBean.getAddress2())) {
                                                    ChangJingAddress = ChangJingAddress + changJingBean.getAddress2();
                                                }
                                                tvChangjingAddress.setText(ChangJingAddress);
                                                // Built as country + province + city + code, but a
                                                // missing province resets the string, so country
                                                // "France", no province, city "Paris" and code "FR"
                                                // give "ParisFR".
                                                ChangJingCountryAndProvonce = "";
                                                if (ValidateUtil.isNotNull(changJingBean.getCountry())) {
                                                    ChangJingCountryAndProvonce = ChangJingCountryAndProvonce + changJingBean.getCountry();
                                                }
                                                if (ValidateUtil.isNotNull(changJingBean.getProvince())) {
                                                    ChangJingCountryAndProvonce = ChangJingCountryAndProvonce + changJingBean.getProvince();
                                                } else {
                                                    ChangJingCountryAndProvonce = "";
                                                }
                                                if (ValidateUtil.isNotNull(changJingBean.getCity())) {
                                                    ChangJingCountryAndProvonce = ChangJingCountryAndProvonce + changJingBean.getCity();
                                                }
                                                if (ValidateUtil.isNotNull(changJingBean.getCountryCode())) {
                                                    ChangJingCountryAndProvonce = ChangJingCountryAndProvonce + changJingBean.getCountryCode();
                                                    ChangJingAddressCountryCode = changJingBean.getCountryCode();
                                                }
                                                ChangJinghlat = "" + changJingBean.getLat();
                                                ChangJinghlng = "" + changJingBean.getLng();
                                                // The slot dialog is prepared before the range check
                                                // so the first slot and changjingTime are set before
                                                // pricing.
                                                preChangJingDeliveryTimeDialog(changJingBean);
                                                isOverRange(ChangJinghlat, ChangJinghlng);
                                            }
                                        }
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onOk(DialogInterface dialog) {
                                        // Same logic as onCancle, so closing the notice either way
                                        // continues the selection.
                                        if (ValidateUtil.isNotNull(changJingdeliveryId)) {
                                            isOverRange(ChangJinghlat, ChangJinghlng);
                                        } else {
                                            if (bean.getData().size() > 1) {
                                                if (isPeisong != 0) {
                                                    Intent intent = new Intent(MeiTuanSubmitOrderActivity.this, ChangJingAddressListActivity.class);
                                                    intent.putExtra("type", 3);
                                                    startActivity(intent);
                                                } else {
                                                    ToastUtils.showShort(com.eltalin.soudian.R.string.not_support_delivery);
                                                }
                                            } else {
                                                swTuishui.setChecked(false);
                                                red_envelopes_price = "";
                                                redpacketJson = "";
                                                red_envelopes_id = "";
                                                changJingBean = bean.getData().get(0);
                                                tvChangjingAddress.setVisibility(View.VISIBLE);
                                                changJingdeliveryId = "" + changJingBean.getId();
                                                String ChangJingAddress = "";
                                                if (ValidateUtil.isNotNull(changJingBean.getAddress())) {
                                                    ChangJingAddress = ChangJingAddress + changJingBean.getAddress();
                                                }
                                                if (ValidateUtil.isNotNull(changJingBean.getAddress2())) {
                                                    ChangJingAddress = ChangJingAddress + changJingBean.getAddress2();
                                                }
                                                tvChangjingAddress.setText(ChangJingAddress);
                                                ChangJingCountryAndProvonce = "";
                                                if (ValidateUtil.isNotNull(changJingBean.getCountry())) {
                                                    ChangJingCountryAndProvonce = ChangJingCountryAndProvonce + changJingBean.getCountry();
                                                }
                                                if (ValidateUtil.isNotNull(changJingBean.getProvince())) {
                                                    ChangJingCountryAndProvonce = ChangJingCountryAndProvonce + changJingBean.getProvince();
                                                } else {
                                                    ChangJingCountryAndProvonce = "";
                                                }
                                                if (ValidateUtil.isNotNull(changJingBean.getCity())) {
                                                    ChangJingCountryAndProvonce = ChangJingCountryAndProvonce + changJingBean.getCity();
                                                }
                                                if (ValidateUtil.isNotNull(changJingBean.getCountryCode())) {
                                                    ChangJingCountryAndProvonce = ChangJingCountryAndProvonce + changJingBean.getCountryCode();
                                                    ChangJingAddressCountryCode = changJingBean.getCountryCode();
                                                }
                                                ChangJinghlat = "" + changJingBean.getLat();
                                                ChangJinghlng = "" + changJingBean.getLng();
                                                preChangJingDeliveryTimeDialog(changJingBean);
                                                isOverRange(ChangJinghlat, ChangJinghlng);
                                            }
                                        }
                                        dialog.dismiss();
                                    }
                                });
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        ToastUtils.showShort(GetTextUtil.getResText(MeiTuanSubmitOrderActivity.this, com.eltalin.soudian.R.string.NoChangJing));
                        swChangjing.setChecked(false);
                    }
                }
        );
    }

    @Override
    public void initData() {
        setCurrentTitle(getResources().getString(com.eltalin.soudian.R.string.Order_filling));
        setBackIcon(com.eltalin.soudian.R.drawable.eggla_icon_fanhui);

        hasCanJu = getIntent().getIntExtra("hasCanJu", 0);   //该店铺是否含有餐具   0->否   1->是
        cJrice = getIntent().getDoubleExtra("canJuPrice", 0.00);   //餐具单价
        // Free-delivery threshold and reduction for this shop; see the fields for the -1 rule.
        freeYunFei = getIntent().getDoubleExtra("freeYunFei", 0.00);
        freeYunFeiMoney = getIntent().getDoubleExtra("freeYunFeiMoney", 0.00);
        fixedCost = getIntent().getDoubleExtra("fixedCost", 0.00);
        withinDistance = getIntent().getDoubleExtra("withinDistance", 0.00);
        oneKmCost = getIntent().getDoubleExtra("oneKmCost", 0.00);
        // Multi-shop orders always use initGoodsInfo_v2 below.
        isMoreShop = getIntent().getBooleanExtra("isMoreShop", false);
        awardAndSaleModel = SharePreferenceMethodUtils.getAwardAndSaleModel();
        // Starting value only; getSettings may replace it before promotions are chosen.
        hasOrder = SharePreferenceMethodUtils.getHasOrder();

        shopId = getIntent().getLongExtra("shopId", 0);
        agentId = getIntent().getLongExtra("agentId", 0);
        shopName = getIntent().getStringExtra("shopName");
        yunfei = getIntent().getStringExtra("yunfei");
        // Same Intent value as yunfei, kept unreduced for the mail-fee fallback.
        yunfeiZY = getIntent().getStringExtra("yunfei");
        isPeisong = getIntent().getIntExtra("isPeiSong", 0);
        isDaoDian = getIntent().getIntExtra("isDaoDian", 0);
        squareid = getIntent().getIntExtra("squareId", 0);

        hasLouCeng = SharePreferenceMethodUtils.getHasLouCeng();
        // 自取/堂食
        if(isDaoDian==0){
            // Pickup is not offered, so its tab and the tab mask are hidden; isDaoDian 2 keeps
            // dine-in, and any other value hides only the dine-in button.
            vBgmask.setVisibility(View.INVISIBLE);
            mEgglaActivityShoppcarTvZq.setVisibility(View.INVISIBLE);
        }else if(isDaoDian==2){

        }else{
            rbTangshi.setVisibility(View.GONE);
        }

        if(ValidateUtil.isNotNull(getIntent().getStringExtra("shoplng"))){
            shoplng = getIntent().getStringExtra("shoplng");
        }
        if(ValidateUtil.isNotNull(getIntent().getStringExtra("shoplat"))){
            shoplat = getIntent().getStringExtra("shoplat");
        }
        // Unparsable or empty values leave integralPercent at 0, so no points become usable.
        String strDollar = SharePreferenceMethodUtils.getIntegralPercent();
        if(ValidateUtil.isNotNull(strDollar)){
            try{
                integralPercent = Double.parseDouble(strDollar);
            }catch (Exception e){
            }
        }
        //获取店铺的配送类型
        initShopDeliveryPriceType();
        // Initial fee label from the Intent value, e.g. yunfei "5" shows the money flag followed
        // by 5, before any recalculation.
        if(ValidateUtil.isNotNull(yunfei)){
            mEgglaActivityShoppcarTvPsmoney.setText(sysCommon.getMoneyFlag(mContext)+yunfei);
        }else{
            mEgglaActivityShoppcarTvPsmoney.setText(sysCommon.getMoneyFlag(mContext)+"0");
        }

        SharePreferenceMethodUtils.getUserSelectLocationShopId();
        isZY = getIntent().getBooleanExtra("isZY", false);

        // The Intent list is copied into showGoodsList. Items with 0 or fewer units are kept as
        // rows but not counted in totalGoodsNum.
        List<ShopCarBean> list = (ArrayList<ShopCarBean>) getIntent().getSerializableExtra("list");
        if(ValidateUtil.isAbsList(list)){
            showGoodsList.addAll(list);
            for (ShopCarBean showGoodsBean : list) {
                if(showGoodsBean != null) {
                    if(showGoodsBean.getNumber()>0) {
                        totalGoodsNum += showGoodsBean.getNumber();
                    }
                }
            }
            // The member saving is computed from the Intent rows before initGoodsInfo_v2 may split
            // them.
            calcYHPrice();
        }

        String name = SharePreferenceMethodUtils.getShareName();
        String userPhone = SharePreferenceMethodUtils.getShareTelPhone();
        String shareUserDefaultAddress = SharePreferenceMethodUtils.getShareUserDefaultAddress();
        String shareUserDefaultAddress2 = SharePreferenceMethodUtils.getShareUserDefaultAddress2();

        String userDefaultDeliveryName = SharePreferenceMethodUtils.getShareUserDefaultDeliveryName();
        String userDefaultDeliveryPhone = SharePreferenceMethodUtils.getShareUserDefaultDeliveryPhone();
        String userDefaultDeliveryID = SharePreferenceMethodUtils.getShareUserDefaultDeliveryID();
        String userDefaultCountry = SharePreferenceMethodUtils.getShareUserDefaultCountry();
        String userDefaultCountryISO = SharePreferenceMethodUtils.getShareUserDefaultCountryISO();
        String userDefaultProvince = SharePreferenceMethodUtils.getShareUserDefaultProvince();
        String userDefaultCity = SharePreferenceMethodUtils.getShareUserDefaultCity();
        // Default address data from preferences. countryAndProvonce concatenates country,
        // province, city and ISO code, e.g. "France", "Ile-de-France", "Paris", "FR" give
        // "FranceIle-de-FranceParisFR".
        addressCountryCode = userDefaultCountryISO;
        countryAndProvonce = userDefaultCountry + userDefaultProvince + userDefaultCity + userDefaultCountryISO;
        userDefaultLat = SharePreferenceMethodUtils.getShareUserDefaultLAT();
        userDefaultLng = SharePreferenceMethodUtils.getShareUserDefaultLNG();
        // Preselects the saved default address; getAddressList clears it if the server list no
        // longer contains it.
        deliveryId = userDefaultDeliveryID;

        // Checks the default address against the server list and opens login when no token is
        // saved.
        getAddressList();   // 用户地址列表

        hasDeliveryTimeByDistance = SharePreferenceMethodUtils.getHasDeliveryTimeByDistance();
        // Without distance-based durations, the delivery duration is fetched once with distance 0;
        // otherwise doDistance fetches it after the distance is known.
        if(ValidateUtil.isNull(hasDeliveryTimeByDistance) || hasDeliveryTimeByDistance.equals("0")){
            getAgentInfo(0.00);
        }
        tv_address.setText(shareUserDefaultAddress+shareUserDefaultAddress2);  // 详细地址
        buyName= userDefaultDeliveryName;
        buyPhone = userDefaultDeliveryPhone;

        String userInfo = "";
        //收货人
        if(ValidateUtil.isNotNull(userDefaultDeliveryName)){
            tvUsername.setText(buyName);
            userInfo += buyName;
        }
        // 联系方式
        if(ValidateUtil.isNotNull(buyPhone)){
            tvUserphone.setText(buyPhone);
            userInfo += "  "+buyPhone;
        }
        // The recipient line shows name and phone separated by two spaces, or is hidden when both
        // are empty.
        if(ValidateUtil.isNotNull(userInfo)) {
            tvPsuserinfo.setVisibility(View.VISIBLE);
            tvPsuserinfo.setText(userInfo);
        }else{
            tvPsuserinfo.setVisibility(View.GONE);
        }

        // 配送/自取信息
        showPeisongZiqu(shareUserDefaultAddress,shareUserDefaultAddress2,userDefaultDeliveryName,userDefaultDeliveryPhone, name,userPhone);
        // Adapters are bound before the lists are rebuilt; showGoodsList() and the notify calls
        // refresh them.
        paymentAdapter = new PaymentAdapter(this, showGoodsList);
        mylistview.setAdapter(paymentAdapter);
        moreShopPaymentAdapter = new MoreShopPaymentAdapter(this, shopCarListBean);
        elGoodslist.setAdapter(moreShopPaymentAdapter);

        initGoodsList();  // 购物清单
        // Multi-shop orders and servers past XIAN_GOU_CODE get initGoodsInfo_v2, which splits
        // limit-price and free items; older servers get initGoodsInfo without splitting.
        if (isMoreShop){
            initGoodsInfo_v2();//结算信息 new
        }else{
            if(SysSettingUtils.isOverVersion(this, SYS_API_VERSION_CODE.XIAN_GOU_CODE)) {
                initGoodsInfo_v2();//结算信息 new
            } else {
                initGoodsInfo();//结算信息
            }
        }
        // Grouping runs after the builder so split rows appear under their shop.
        showGoodsList();

        String model = SharePreferenceMethodUtils.getSquareShopMode();
        // Square shops skip setHuoDong, and in that branch no promotion pass is started here,
        // since only setHuoDong leads on to getSettings and showHD.
        if (ValidateUtil.isNotNull(model) && (model.equals("1") || model.equals("3")) && squareid != null && squareid > 0) {//广场店铺
            getShopIsPeiSong();
        }else {
            // Promotions are fetched first; their callback runs getSettings, which calls showHD
            // and setMovable to choose reductions and gifts.
            setHuoDong(shopId);   //获取活动信息
            getShopIsPeiSong();
        }

        // 积分开关
        if(SharePreferenceMethodUtils.getIsOpenIntegral()==1){
            // When international display is "1" the city is first resolved through getAreaPinYin;
            // both paths end in getCityIntegral, which can hide the row again.
            rlIntegral.setVisibility(View.VISIBLE);
            if("1".equalsIgnoreCase(SharePreferenceMethodUtils.getIsShowInternational())){
                getAreaPinYin(SharePreferenceMethodUtils.getUserSelectCity(""));
            }else{
                getCityIntegral(SharePreferenceMethodUtils.getUserSelectCity(""));
            }
        }else{
            rlIntegral.setVisibility(View.GONE);
        }

        // VIP offers load only when the build supports VIP; getUserInfo then decides whether the
        // VIP banner shows.
        if(sysCommon.hasVip()) {
            initVipInfo();
        }
        getUserInfo();
    }

    /**
     * 解析配送时间段，格式 "HH:mm-HH:mm,HH:mm-HH:mm"
     */
    private ArrayList<DeliveryTimeBean> paseChangJingDeliveryTime(String timeRanges){

        // Parses "HH:mm-HH:mm" ranges separated by commas into slot beans. For example,
        // "09:00-11:30,14:00-18:00" gives 9:00–11:30 and 14:00–18:00. A malformed segment is
        // skipped by the inner catch, and a null input is caught outside and returns an empty
        // list.
        ArrayList<DeliveryTimeBean> modelTimeBeans = new ArrayList<>();

        try{
            String[] staTimes = timeRanges.split(",");

            int len = staTimes.length;
            for(int i=0;i<len;i++){
                String staTime = staTimes[i];
                if(ValidateUtil.isNotNull(staTime)){
                    try {
                        String[] timearr = staTime.split("-");
                        String tme = timearr[0];
                        String etme = timearr[1];

                        String[] timearrxq = tme.split(":");
                        String[] timearrxzft = etme.split(":");

                        int stme = Integer.parseInt(timearrxq[0]);
                        int stme2 = Integer.parseInt(timearrxq[1]);
                        int etme1 = Integer.parseInt(timearrxzft[0]);
                        int etme2 = Integer.parseInt(timearrxzft[1]);

                        DeliveryTimeBean modelTimeBean = new DeliveryTimeBean();
                        modelTimeBean.setStratHour(stme);
                        modelTimeBean.setStartMinute(stme2);
                        modelTimeBean.setEndHour(etme1);
                        modelTimeBean.setEndMinute(etme2);
                        modelTimeBeans.add(modelTimeBean);
                    }catch (Exception e){

                    }
                }
            }

        }catch (Exception e){

        }
        return modelTimeBeans;
    }

    /**
     * 准备场景配送时间选择弹窗
     */
    private void preChangJingDeliveryTimeDialog(ChangJingAddressBean.DataBean dataBean){

        // Builds the scene-address day list from deliveryDate and deliveryTime, keeps slots that
        // start far enough ahead, preselects the first slot and creates ChangJingPsTimeDialog1.
        // Any parse failure in the dates ends the whole build silently, leaving the earlier dialog
        // in place.
        ArrayList<DeliveryTimeBean> psModelTimeBeans = paseChangJingDeliveryTime(dataBean.getDeliveryTime());

        ArrayList<PsTimeDaysBean> daysBeanArr = new ArrayList<>();
        Calendar dateCal = Calendar.getInstance();

        try{

            // deliveryDate is a comma-separated list of dates, each read at midnight by appending
            // " 00:00:00".
            String[] staTimes = dataBean.getDeliveryDate().split(",");
            int len = staTimes.length;
            for(int i=0;i<len;i++) {
                String timeStart = staTimes[i];
                dateCal.setTimeInMillis(Long.parseLong(DateTimeUtils.date2TimeStamp(timeStart+" 00:00:00")));
                // Calendar numbering: 1 is Sunday and 7 is Saturday.
                int weekPos = dateCal.get(Calendar.DAY_OF_WEEK);  // 星期
                PsTimeDaysBean daysBean = new PsTimeDaysBean();
                daysBean.setDay(DateTimeUtils.getDate6(dateCal.getTime()));
                daysBean.setWeekPos(weekPos);
                daysBean.setYearMounthAndDay(DateTimeUtils.timeStampYear3Date(dateCal.getTimeInMillis()));
                daysBean.setWeek(DateTimeUtils.getWeek(weekPos, this));
                daysBean.setTimeMillis(dateCal.getTimeInMillis()+"");
                daysBeanArr.add(daysBean);
            }

            for (int i = 0; i < daysBeanArr.size(); i++) {
                PsTimeDaysBean dayBean = daysBeanArr.get(i);
                if (dayBean == null)
                    continue;

                // Each day gets fresh copies of the parsed slots, tagged with the day's index for
                // the dialog.
                ArrayList<DeliveryTimeBean> tempDeliveryTimeBeans = new ArrayList<>();
                for(DeliveryTimeBean modelTimeBean : psModelTimeBeans) {

                    long curTime = System.currentTimeMillis();

                    String sth = "";   //开始时间的小时
                    if(modelTimeBean.getStratHour() > 9){
                        sth = modelTimeBean.getStratHour()+"";
                    }else{
                        sth = "0"+modelTimeBean.getStratHour();
                    }
                    String stm = "";   // 开始时间的分钟
                    if(modelTimeBean.getStartMinute() > 9){
                        stm = modelTimeBean.getStartMinute()+"";
                    }else{
                        stm = "0"+modelTimeBean.getStartMinute();
                    }
                    // 该时间段在当天的开始时间戳
                    long modeTime = Long.parseLong(DateTimeUtils.date2TimeStamp(dayBean.getYearMounthAndDay() + " " + (sth)+":"+stm+":00"));

                    // 配送时间间隔（分钟），默认30分钟
                    String psIntCho = SharePreferenceMethodUtils.getIsPsTimeChoicePeriodTime();
                    // Lead time in milliseconds from the preference in minutes, default 30 × 60 ×
                    // 1000. A non-numeric preference keeps the default.
                    int  interval = 30 * 60 * 1000;
                    try{
                        interval = Integer.valueOf(psIntCho) * 60 * 1000;
                    }catch (Exception e){}
                    // A slot survives only when its start is more than the lead time away. With
                    // now 10:00, a 10:20 start and 30 minutes of lead time, the slot is dropped; a
                    // 10:45 start is kept.
                    if ( (modeTime - curTime ) > interval) {  // 距开始时间大于配送时间间隔
                        DeliveryTimeBean tempT = new DeliveryTimeBean(modelTimeBean);
                        tempT.setWorkDayPos(i);                     // 时间的位置
                        tempDeliveryTimeBeans.add(tempT);
                    }
                }
                dayBean.setDeliveryTimeBeans(tempDeliveryTimeBeans);
            }

            // Only the first day's first slot is preselected. If the first day has no slots left,
            // nothing is preselected even though later days may have some.
            if (ValidateUtil.isAbsList(daysBeanArr) && ValidateUtil.isAbsList(daysBeanArr.get(0).getDeliveryTimeBeans())) {
                DeliveryTimeBean deliveryTimeBean = daysBeanArr.get(0).getDeliveryTimeBeans().get(0);
                String months = daysBeanArr.get(0).getDay();
                String week = "[" + daysBeanArr.get(0).getWeek() + "]";
                String sth = "";   //开始时间的小时
                if(deliveryTimeBean.getStratHour() > 9){
                    sth = deliveryTimeBean.getStratHour()+"";
                }else{
                    sth = "0"+deliveryTimeBean.getStratHour();
                }
                String stm = "";   // 开始时间的分钟
                if(deliveryTimeBean.getStartMinute() > 9){
                    stm = deliveryTimeBean.getStartMinute()+"";
                }else{
                    stm = "0"+deliveryTimeBean.getStartMinute();
                }

                String eth = "";   // 结束时间的小时
                if(deliveryTimeBean.getEndHour() > 9){
                    eth = deliveryTimeBean.getEndHour()+"";
                }else{
                    eth = "0"+deliveryTimeBean.getEndHour();
                }
                String etm = "";   // 结束时间的分钟
                if(deliveryTimeBean.getEndMinute() > 9){
                    etm = deliveryTimeBean.getEndMinute()+"";
                }else{
                    etm = "0"+deliveryTimeBean.getEndMinute();
                }

                String time = sth + ":" + stm + "-" + eth + ":" + etm;

                String timeInfo = months + week + time;
                tvChangjingTime.setTextColor(getResources().getColor(R.color.black));
                tvChangjingTime.setText(timeInfo);

                // Time sent for mode "4": the slot end minus 6000 ms, e.g. an end at 11:30 gives
                // 11:29:54.
                changjingTime = DateTimeUtils.date2TimeStampLong(daysBeanArr.get(0).getYearMounthAndDay()+" "+eth + ":" + etm + ":00")-6000L+"";
            }

            if (ValidateUtil.isAbsList(daysBeanArr)) {
                // The dialog is built only when at least one day exists; otherwise the field is
                // set to null so the next tap on ll_changjing_time tries again.
                ChangJingPsTimeDialog1 = DialogFactory.createPsTimeDialog(this, daysBeanArr, new DialogFactory.OnPsTimeSelectListener() {
                    @Override
                    public void onPsTimeSelect(DeliveryTimeBean deliveryTimeBean,PsTimeDaysBean dayBean) {
                        if (deliveryTimeBean != null) {

                            changJingPsDeliveryTimeBean = deliveryTimeBean;

                            String months = dayBean.getDay();
                            String week = "[" + dayBean.getWeek() + "]";

                            String sth = "";   //开始时间的小时
                            if(deliveryTimeBean.getStratHour() > 9){
                                sth = deliveryTimeBean.getStratHour()+"";
                            }else{
                                sth = "0"+deliveryTimeBean.getStratHour();
                            }
                            String stm = "";   // 开始时间的分钟
                            if(deliveryTimeBean.getStartMinute() > 9){
                                stm = deliveryTimeBean.getStartMinute()+"";
                            }else{
                                stm = "0"+deliveryTimeBean.getStartMinute();
                            }
                            String eth = "";   // 结束时间的小时
                            if(deliveryTimeBean.getEndHour() > 9){
                                eth = deliveryTimeBean.getEndHour()+"";
                            }else{
                                eth = "0"+deliveryTimeBean.getEndHour();
                            }
                            String etm = "";   // 结束时间的分钟
                            if(deliveryTimeBean.getEndMinute() > 9){
                                etm = deliveryTimeBean.getEndMinute()+"";
                            }else{
                                etm = "0"+deliveryTimeBean.getEndMinute();
                            }

                            String time = sth + ":" + stm + "-" + eth + ":" + etm;

                            String timeInfo = months + week + time;
                            tvChangjingTime.setTextColor(getResources().getColor(R.color.black));
                            tvChangjingTime.setText(timeInfo);

                            if(ValidateUtil.isNotNull(deliveryTimeBean.getPsDesc())){
                                egglaActivityChangjingTimeDesc.setText(deliveryTimeBean.getPsDesc());
                                egglaActivityChangjingTimeDesc.setVisibility(View.VISIBLE);
                            }else{
                                egglaActivityChangjingTimeDesc.setVisibility(View.GONE);
                            }

                            String dt = dayBean.getYearMounthAndDay()+" "+eth + ":" + etm + ":00";
                            // Same end-minus-6-seconds rule as the preselection, applied to the
                            // chosen slot.
                            changjingTime = DateTimeUtils.date2TimeStampLong(dt)-6000L+"";

                        }
                    }
                });

            }else{
                ChangJingPsTimeDialog1 = null;
            }
        }catch (Exception e){

        }


    }

    /**
     * 获取商户服务信息
     */
    private void getSquareIsPeiSong() {
        // Square counterpart of getShopIsPeiSong, loading the shop by squareid. Besides setting
        // the same fields, it always continues to getSettings, on success and on failure, so the
        // promotion pass still runs.
        sysCommon.showProgressDialog(this);
        ApiHomeActions.getSquareInfo(squareid + "", new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    LogUtils.eTag("获取");
                    shopInfobean = null;
                    try {
                        shopInfobean = new Gson().fromJson(responseInfo.result, ShopInfoBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (shopInfobean == null) {
                        return;
                    }
                    if (1 == shopInfobean.getStatus()) {
                        if (shopInfobean.getInfo() != null) {
                            // A non-zero isDaoDian from the server enables the pickup tab; dine-in
                            // is offered only at 2.
                            if (shopInfobean.getInfo().getIsDaoDian() != null && shopInfobean.getInfo().getIsDaoDian() != 0) {
                                isDaoDian = shopInfobean.getInfo().getIsDaoDian();
                                vBgmask.setVisibility(View.VISIBLE);
                                mEgglaActivityShoppcarTvZq.setVisibility(View.VISIBLE);
                                if (isDaoDian != 2){
                                    rbTangshi.setVisibility(View.GONE);
                                }else{
                                    rbTangshi.setVisibility(View.VISIBLE);
                                }
                            } else {
                                isDaoDian = 0;
                                vBgmask.setVisibility(View.INVISIBLE);
                                mEgglaActivityShoppcarTvZq.setVisibility(View.INVISIBLE);
                            }

                            // The shop counts as open when isWork is 1, or when userHasYD is "1"
                            // and autoClose is 0. In the second case isWork keeps the server
                            // value, usually 0, which later marks the closed-but-bookable state.
                            if ((shopInfobean.getInfo().getIsWork() != null && shopInfobean.getInfo().getIsWork() - 1 == 0)//营业
                                    || (ValidateUtil.isNotNull(userHasYD) && userHasYD.equals("1") && shopInfobean.getInfo() != null && shopInfobean.getInfo().getAutoClose() != null && shopInfobean.getInfo().getAutoClose() == 0)) {//休息自动结束营业也能下单
                                isWork = shopInfobean.getInfo().getIsWork();
                                tvNowork.setVisibility(View.GONE);
                            } else {
                                isWork = 0;
                                tvNowork.setVisibility(View.VISIBLE);
                            }

                            if (null != shopInfobean.getInfo().getIsPeiSong() && shopInfobean.getInfo().getIsPeiSong() - 1 == 0) {
                                isPeisong = 1;
                            } else {
                                isPeisong = 0;
                            }
                            // A shop that mails but does not deliver becomes isPeisong 3: the time
                            // row and tableware row are hidden and the delivery tab is relabelled
                            // as mail delivery.
                            if (shopInfobean.getInfo().getCanZhiYou() != null && shopInfobean.getInfo().getCanZhiYou() - 1 == 0) {
                                isZY = true;
                                if (isPeisong == 0) {
                                    isPeisong = 3;
                                    ll_time.setVisibility(View.GONE);
                                    egglaActivityPstimeDesc.setVisibility(View.GONE);
                                    mEgglaActivityShoppcarTvWl.setText(GetTextUtil.getResText(MeiTuanSubmitOrderActivity.this, com.eltalin.soudian.R.string.Mail_Delivery));
                                    showCanju(false);
                                }
                            }

                            if (isPeisong == 0) {// 不支持配送
                                mEgglaActivityShoppcarTvWl.setVisibility(View.INVISIBLE);
                                vBgmask.setVisibility(View.INVISIBLE);
                            } else {
                                mEgglaActivityShoppcarTvWl.setVisibility(View.VISIBLE);
                                if (isDaoDian != 0) {
                                    vBgmask.setVisibility(View.VISIBLE);
                                }
                            }

                            shopPostSets = shopInfobean.getInfo().getShopPostSets();
                            String shareName = SharePreferenceMethodUtils.getShareName();
                            String shopTelPhone = SharePreferenceMethodUtils.getShareTelPhone();
                            String shopAddress = SharePreferenceMethodUtils.getShareUserDefaultAddress();
                            String buildingNumber = SharePreferenceMethodUtils.getShareUserDefaultAddress2();
                            String contactName = SharePreferenceMethodUtils.getShareUserDefaultDeliveryName();
                            String contactPhone = SharePreferenceMethodUtils.getShareUserDefaultDeliveryPhone();
                            showPeisongZiqu(shopAddress, buildingNumber, contactName, contactPhone, shareName, shopTelPhone);

                            // Missing shop coordinates are filled from shop info, and only a newly
                            // filled coordinate triggers a range check.
                            boolean lldir = false;
                            if (ValidateUtil.isNull(shoplat) || shoplat.equals("0.0")) {
                                if (null != shopInfobean.getInfo().getLat()
                                        && shopInfobean.getInfo().getLat() > 0) {
                                    shoplat = shopInfobean.getInfo().getLat() + "";
                                    lldir = true;
                                }
                            }
                            if (ValidateUtil.isNull(shoplng) || shoplng.equals("0.0")) {
                                if (null != shopInfobean.getInfo().getLng()
                                        && shopInfobean.getInfo().getLng() > 0) {
                                    shoplng = shopInfobean.getInfo().getLng() + "";
                                    lldir = true;
                                }
                            }
                            if (lldir) {
                                isOverRange(lat, lng);// 判断是否超出配送范围
                            }
                            // 判断当前语种加载对应的店铺名称
                            String sameLanguage = sharePreferenceUtils.getString("sameLanguage", "cn");
                            if (ValidateUtil.isNotNull(sameLanguage) && !sameLanguage.equals("cn")) {//不是中文语种
                                shopName = LanguageUtils.getGsonString(shopInfobean.getInfo().getShopNameLang(), MeiTuanSubmitOrderActivity.this);
                            } else {
                                shopName = shopInfobean.getInfo().getShopName();
                            }
                            if (ValidateUtil.isNotNull(shopName) && !(squareid == null || squareid == 0)) {
                                tvShopname.setVisibility(View.VISIBLE);
                                tvShopname.setText(shopName);
                            }
                            //店铺类型
                            if (shopInfobean.getInfo().getIsPeiSong()!=null&& shopInfobean.getInfo().getIsPeiSong() == 1) {
                                if (shopInfobean.getInfo().getIsSelfPost()!=null&&shopInfobean.getInfo().getIsSelfPost() == 1) {//商家自配
                                    tv_shop_type.setText(MeiTuanSubmitOrderActivity.this.getResources().getString(R.string.Merchant_shipping));
                                    postType = MeiTuanSubmitOrderActivity.this.getResources().getString(R.string.Merchant_shipping);
                                } else {//平台配送
                                    tv_shop_type.setText(MeiTuanSubmitOrderActivity.this.getResources().getString(R.string.Platform_distribution));
                                    postType = MeiTuanSubmitOrderActivity.this.getResources().getString(R.string.Platform_distribution);
                                }
                            } else {//门店自取
                                tv_shop_type.setText(MeiTuanSubmitOrderActivity.this.getResources().getString(R.string.Self_lifting));
                            }
                            shopInfo = shopInfobean.getInfo();
                            shopTaxRate = shopInfo.getShopTaxRate();
                            // A positive shop tax rate shows the tax row unless taxCalculationType
                            // is "0" or empty, and recomputes the price with the rate.
                            if (shopTaxRate != null && !(shopTaxRate <= 0)) {
                                if (!ValidateUtil.isNull(taxCalculationType)&&!taxCalculationType.equals("0")){
                                    egglaActivityShoppcarLayoutRatemoney.setVisibility(View.VISIBLE);
                                }else{
                                    egglaActivityShoppcarLayoutRatemoney.setVisibility(View.GONE);
                                }
                                //计算并显示价格
                                calAndShowPrice();

                            } else {
                                egglaActivityShoppcarLayoutRatemoney.setVisibility(View.GONE);
                            }

                            mEgglaActivityShoppcarShopaddress.setText(shopInfobean.getInfo().getAddress());
                            // Delivery slots come from the shop's own delivery time, else the city
                            // agent's, else the working hours when the shop is closed but
                            // bookable. Pickup slots always come from the working hours.
                            if (ValidateUtil.isNotNull(shopInfobean.getInfo().getDeliveryTime())) {
                                paseDeliveryTime(shopInfobean.getInfo().getDeliveryTime());
                            } else if (shopInfobean.getInfo().getCityAgent() != null && ValidateUtil.isNotNull(shopInfobean.getInfo().getCityAgent().getDeliveryTime())) {
                                paseDeliveryTime(shopInfobean.getInfo().getCityAgent().getDeliveryTime());
                            } else if (shopInfobean.getInfo().getIsWork() == 0
                                    && shopInfo.getAutoClose() == 0
                                    && ValidateUtil.isNotNull(userHasYD) && userHasYD.equals("1")) {
                                paseDeliveryTime(shopInfobean.getInfo().getWorktime());
                            }

                            paseZQTime(shopInfobean.getInfo().getWorktime());
                            //配送工作日
                            deliveryWorkDays = shopInfobean.getInfo().getDeliveryWorkDays();
                            if (ValidateUtil.isNull(deliveryWorkDays)) {
                                deliveryWorkDays = "1,2,3,4,5,6,7";
                            }
                            // Day booking applies only when the build supports work days and the
                            // period preference is "1".
                            if (sysCommon.hasDeliveryWorkDays() && ValidateUtil.isNotNull(isPsTimeChoicePeriod) && isPsTimeChoicePeriod.equals("1")
                                    && ValidateUtil.isNotNull(deliveryWorkDays)) {//可预约配送时间
                                setBespokeTimeWithWorkDays(deliveryWorkDays, shopInfobean.getInfo().getShowDeliveryDays(), shopInfobean.getInfo().getCanDeliveryDays());
                            }

                            //计算距离相关
                            initShopDistance(shopInfobean.getInfo());
                            sysCommon.hideProgressDialog();
                        }
                    } else {
                        ToastUtil.showToast(mContext, shopInfobean.getError());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached after any success-path outcome, including a status other than 1, so
                // promotions are still chosen.
                getSettings();
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                getSettings();
                ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
            }
        });

    }

    /** 显示商品列表(商品按店铺分类) */
    private void showGoodsList() {
        // Rebuilds the per-shop groups from showGoodsList through the shopId map. HashMap
        // iteration decides group order, so groups need not follow cart order; each group takes
        // its shop name, image and flags from its first item.
        if (shopCarListBean != null && shopCarListBean.size() > 0) {
            shopCarListBean.clear();
        }
        if (shopMap != null && shopMap.size() > 0) {
            shopMap.clear();
        }
        ShopCarBean shopCarBean, shopCarBean2;
        List<ShopCarBean> shopItems;
        List<ShopCarBean> shopList;

        if (showGoodsList != null && showGoodsList.size() > 0) {
            for (int i = 0; i < showGoodsList.size(); i++) {
                if (showGoodsList.get(i) != null) {
                    // Items of the same shop are appended to that shop's list in cart order.
                    if (shopMap.containsKey(showGoodsList.get(i).getShopId())) {
                        shopItems = shopMap.get(showGoodsList.get(i).getShopId());
                    } else {
                        shopItems = new ArrayList<ShopCarBean>();
                    }
                    shopList = new ArrayList<ShopCarBean>();
                    shopCarBean = showGoodsList.get(i);
                    shopList.add(shopCarBean);
                    shopItems.addAll(shopList);
                    shopMap.put(showGoodsList.get(i).getShopId(), shopItems);
                }
            }
            if (shopMap.size() > 0) {
                ShopCarListBean shopCarListBean2;
                for (Map.Entry<Long, List<ShopCarBean>> entry : shopMap
                        .entrySet()) {
                    Long key = entry.getKey();
                    shopItems = entry.getValue();
                    if (shopItems != null && shopItems.get(0) != null) {
                        shopCarBean2 = shopItems.get(0);
                        shopCarListBean2 = new ShopCarListBean(key,
                                shopCarBean2.getShopName(),
                                shopCarBean2.getImageUrl(),
                                shopCarBean2.getIsPeisong(),
                                shopCarBean2.getIsDaodian(),
                                shopItems);
                        // Business-district mode shows the item's school name as the group title
                        // instead of the shop name.
                        if (SharePreferenceMethodUtils.getIsBusinessDistrict()
                                .equals("1")) {// 商圈
                            shopCarListBean2.setShopName(shopCarBean2
                                    .getSchoolName());
                        }
                        // 添加店铺名称(多语言)
                        if (ValidateUtil.isNotNull(shopCarBean2.getShopNameLang())) {
                            shopCarListBean2.setShopNameLang(shopCarBean2.getShopNameLang());
                        } else {
                            shopCarListBean2.setShopNameLang("");
                        }
                        shopCarListBean.add(shopCarListBean2);
                    }
                }
            }
        }

        moreShopPaymentAdapter.notifyDataSetChanged();
        // 需要展开ExpandListView，否则默认是收缩的
        if (moreShopPaymentAdapter.getGroupCount() > 0) {
            for (int j = 0; j < moreShopPaymentAdapter.getGroupCount(); j++) {
                elGoodslist.expandGroup(j);
            }
        }
    }

    /** 获取城市拼音 */
    private void getAreaPinYin(String city) {
        // Resolves the selected city to the server's city name, then loads the points
        // configuration for it. Failures are silent, so the row keeps the visibility initData gave
        // it.
        ApiOrderActions.getAreaPinYin("", city, "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("城市拼音", responseInfo.result);
                try {
                    AreaPinYinBean bean = new Gson().fromJson(responseInfo.result, AreaPinYinBean.class);
                    if (bean != null && bean.getStatus() != null && bean.getStatus() - 1 == 0) {
                        if (bean.getInfo() != null) {
                            getCityIntegral(bean.getInfo().getCity());//获取积分
                        }
                    }
                } catch (Exception e) {}

            }

            @Override
            public void onFailure(HttpException error, String msg) {
            }
        });
    }



    /**
     * Works out youhuiPrice as the original-price total minus the member-price total. For 5 units
     * at member price 8 and original 10 with limitCount 2: member total 2×8 + 3×10 = 46, original
     * total 50, saving 4.
     */
    private void calcYHPrice() {
        double totalHuiyuanZhekouPrice = 0;
        double totalYuanjia = 0;
        if (ValidateUtil.isAbsList(showGoodsList)) {
            for (int i = 0; i < showGoodsList.size(); i++) {
                ShopCarBean temp = showGoodsList.get(i);
                if (temp != null) {
                    int tempCount = temp.getNumber();
                    //最高优惠的购买数量
                    Integer tempMaxCount = temp.getLimitCount();

                    // limitCount null or -1 prices every unit at member price, 0 prices every unit
                    // at original price, a limit at or above the count covers all units, and a
                    // smaller limit splits the units.
                    if (tempMaxCount != null) {
                        if (-1 == tempMaxCount) {
                            //单品打折，无限个商品参与打折
                            totalHuiyuanZhekouPrice = DoubleUtil.sum(totalHuiyuanZhekouPrice,
                                    DoubleUtil.mul(temp.getNumber(), temp.getPrice()));
                        } else if (tempMaxCount == 0) {
                            totalHuiyuanZhekouPrice = DoubleUtil.sum(totalHuiyuanZhekouPrice,
                                    DoubleUtil.mul(temp.getNumber(), temp.getOriginalPrice()));
                        } else if (tempMaxCount >= temp.getNumber()) {
                            //参与打折的商品数量不小于这种商品的购买数量
                            totalHuiyuanZhekouPrice = DoubleUtil.sum(totalHuiyuanZhekouPrice,
                                    DoubleUtil.mul(temp.getNumber(), temp.getPrice()));
                        } else {
                            //买了多件商品，有部分参与打折
                            totalHuiyuanZhekouPrice = DoubleUtil.sum(totalHuiyuanZhekouPrice,
                                    DoubleUtil.mul(tempMaxCount, temp.getPrice()));
                            totalHuiyuanZhekouPrice = DoubleUtil.sum(totalHuiyuanZhekouPrice,
                                    DoubleUtil.mul(temp.getNumber() - tempMaxCount, temp.getOriginalPrice()));
                        }
                    } else {
                        totalHuiyuanZhekouPrice = DoubleUtil.sum(totalHuiyuanZhekouPrice,
                                DoubleUtil.mul(temp.getNumber(), temp.getPrice()));
                    }

                    // Items without an original price, or with 0, count at their member price on
                    // the original side, so they add no saving.
                    if (temp.getOriginalPrice() != null && temp.getOriginalPrice() != 0) {
                        totalYuanjia = DoubleUtil.sum(totalYuanjia, DoubleUtil.mul(temp.getNumber(), temp.getOriginalPrice()));
                    } else {
                        totalYuanjia = DoubleUtil.sum(totalYuanjia, DoubleUtil.mul(temp.getNumber(), temp.getPrice()));
                    }
                }
            }
        }

        // A saving is stored only when it is positive; otherwise youhuiPrice keeps its previous
        // value, 0 on first run.
        if (totalYuanjia > totalHuiyuanZhekouPrice) {
            youhuiPrice = totalYuanjia - totalHuiyuanZhekouPrice;
        }
    }



    /**
     * Decides whether setMovable may choose promotions. With an empty award mode or mode "0" or
     * "2" it always runs; with other modes it runs only when no item has isZhekou 1.
     */
    private void showHD() {
        if (ValidateUtil.isNotNull(awardAndSaleModel)) {
            if (awardAndSaleModel.equals("0") || awardAndSaleModel.equals("2")) {
                setMovable();
            } else {
                //购物车中有折扣商品时不调用 setMovable
                boolean hasSelectZhekou = false;
                for (int i = 0; i < showGoodsList.size(); i++) {
                    if (showGoodsList.get(i).getIsZhekou() != null) {
                        if (showGoodsList.get(i).getIsZhekou() == 1) {
                            hasSelectZhekou = true;
                        }
                    }
                }
                if (!hasSelectZhekou) {
                    setMovable();
                }
            }
        } else {
            setMovable();
        }
    }

    /**
     * Loads the city's points rules. Points stay available only when both isOpenIntegral and
     * isOpenOffset are 1, in which case eachOffsetCash is stored and the user's balance is fetched
     * next; any other answer or a failure hides the row.
     */
    protected void getCityIntegral(String city) {
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("sysCustomer", getResources().getString(com.eltalin.soudian.R.string.sysCustomer));
        params.addBodyParameter("city", city);
        ApiOrderActions.getIntegralCity(params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("积分配置", responseInfo.result);
                IntegralData integralData = new Gson().fromJson(responseInfo.result, IntegralData.class);
                if (integralData.status == 1 && integralData.info != null) {
                    Integer isOpenIntegral = integralData.info.isOpenIntegral;
                    Integer isOpenOffset = integralData.info.isOpenOffset;
                    if (isOpenIntegral != null && isOpenIntegral - 1 == 0 && isOpenOffset != null && isOpenOffset - 1 == 0) {
                        //每个积分抵多少元
                        eachOffsetCash = integralData.info.eachOffsetCash;
                        rlIntegral.setVisibility(View.VISIBLE);
                        String integralPercentStr = SharePreferenceMethodUtils.getIntegralPercent();
                        if (ValidateUtil.isNotNull(integralPercentStr)) {
                            // Shows the rate and the cap, e.g. 1 point = 0.01 and at most 10% of
                            // the amount.
                            tvIntegral.setText("(1" + GetTextUtil.getResText(MeiTuanSubmitOrderActivity.this,
                                    R.string.integral) + "=" + eachOffsetCash +
                                    GetTextUtil.getResText(MeiTuanSubmitOrderActivity.this,
                                            com.eltalin.soudian.R.string.Up_to_the_payment_amount) + integralPercentStr + "%)");
                        }
                        getUserIntegral();
                    } else {
                        rlIntegral.setVisibility(View.GONE);
                    }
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
     * Fetches the user's point balance. A positive balance is stored and calAndShowPrice computes
     * canUseIntegral from it; zero or a failed status hides the points row.
     */
    private void getUserIntegral() {
        ApiOrderActions.getIntegralRecords(getResources().getString(com.eltalin.soudian.R.string.sysCustomer),
                SharePreferenceMethodUtils.getShareUserName(), new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        IntegralData integralData = new Gson().fromJson(responseInfo.result, IntegralData.class);
                        if (integralData.status == 1 && integralData.info != null) {
                            if (integralData.info.integral > 0) {
                                integral = integralData.info.integral;

                                JYMathDoubleUtils.round(eachOffsetCash * integralData.info.integral, 1);
                                calAndShowPrice();
                            } else {
                                rlIntegral.setVisibility(View.GONE);
                            }
                        } else {
                            rlIntegral.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {

                    }
                });
    }

    /**
     * Refreshes hasOrder from the server settings and then always runs showHD, on failure too, so
     * the promotion choice sees the newest first-order state.
     */
    private void getSettings() {
        ApiHomeActions.getSettings(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                SettingsBean settingsBean = new Gson().fromJson(responseInfo.result, SettingsBean.class);
                if (1 == settingsBean.getStatus()) {
                    if (settingsBean.getInfo().getHasOrder() != null) {
                        hasOrder = settingsBean.getInfo().getHasOrder();
                        showHD();
                    } else {
                        showHD();
                    }
                } else {
                    showHD();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                showHD();
            }
        });

    }

    /**
     * Loads this shop's promotions, keeps those active now (start ≤ now ≤ end), flattens each rule
     * into a GameRuleBean carrying its promotion's fields, and replaces the rules stored for
     * shopId. The getSettings call after it leads to setMovable, which reads them back, so the
     * write must come first.
     */
    private void setHuoDong(final Long shopId) {
        ApiHomeActions.getShopGame(shopId + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("Eggla店铺活动 ", responseInfo.result);
                ShopGameBeanV2 shopGameBean = new Gson().fromJson(responseInfo.result, ShopGameBeanV2.class);
                if (1 == shopGameBean.getStatus()) {
                    List<GameRuleBean> plantFormGameRuleBeanList = new ArrayList<>();
                    for (int i = 0; i < shopGameBean.getData().size(); i++) {
                        if (shopGameBean.getData().get(i) != null) {
                            Long nowTime = System.currentTimeMillis();
                            //活动开始时间
                            Long startTime = shopGameBean.getData().get(i).getStartTime();
                            //活动结束时间
                            Long endTime = shopGameBean.getData().get(i).getEndTime();
                            // Only promotions running at this moment are stored; later checks in
                            // setMovable repeat the time test.
                            if (startTime <= nowTime && endTime >= nowTime) {
                                for (int j = 0; shopGameBean.getData().get(i).getRuleList() != null && j < shopGameBean.getData().get(i).getRuleList().size(); j++) {
                                    if (shopGameBean.getData().get(i).getRuleList().get(j) != null) {
                                        //补充信息
                                        GameRuleBean gameRuleBean = new GameRuleBean();
                                        gameRuleBean.sethId(shopGameBean.getData().get(i).getId());//hid
                                        gameRuleBean.setBossType(shopGameBean.getData().get(i).getBossType());
                                        gameRuleBean.setGameType(shopGameBean.getData().get(i).getGameType());
                                        gameRuleBean.setStartTime(shopGameBean.getData().get(i).getStartTime());
                                        gameRuleBean.setEndTime(shopGameBean.getData().get(i).getEndTime());
                                        gameRuleBean.setCanEnjoyTimes(shopGameBean.getData().get(i).getCanEnjoyTimes());
                                        gameRuleBean.setHname(shopGameBean.getData().get(i).getName());
                                        gameRuleBean.setHdescs(shopGameBean.getData().get(i).getDescs());
                                        gameRuleBean.setHnote(shopGameBean.getData().get(i).getNote());
                                        gameRuleBean.setShopId(shopId);
                                        if (shopGameBean.getData().get(i).getRuleList() != null
                                                && shopGameBean.getData().get(i).getRuleList().get(j) != null) {
                                            gameRuleBean.setgId(shopGameBean.getData().get(i).getRuleList().get(j).getId());//gid
                                            gameRuleBean.setGname(shopGameBean.getData().get(i).getRuleList().get(j).getName());
                                            gameRuleBean.setRang(shopGameBean.getData().get(i).getRuleList().get(j).getRang());
                                            gameRuleBean.setAward(shopGameBean.getData().get(i).getRuleList().get(j).getAward());
                                            gameRuleBean.setGoodsId(shopGameBean.getData().get(i).getRuleList().get(j).getGoodsId());
                                            if (shopGameBean.getData().get(i).getRuleList().get(j).getGoodsInfo() != null
                                                    && shopGameBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getName() != null) {
                                                gameRuleBean.setsId(shopGameBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getId());
                                                gameRuleBean.setSname(shopGameBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getName());
                                                gameRuleBean.setSdescs(shopGameBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getDescs());
                                                gameRuleBean.setPrice(shopGameBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getPrice());
                                                gameRuleBean.setOriginalPrice(shopGameBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getOriginalPrice());
                                                gameRuleBean.setImageUrl(shopGameBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getImageUrl());
                                            }
                                        }
                                        plantFormGameRuleBeanList.add(gameRuleBean);
                                    }
                                }
                            }
                        }
                    }
                    if (plantFormGameRuleBeanList.size() > 0) {
                        // Old rules for this shop are always removed, so a shop without active
                        // promotions leaves nothing behind.
                        SysDBUtils.getInstance().cleartPlatFormBeanListById(shopId);
                        SysDBUtils.getInstance().savePlatFormBeanList(plantFormGameRuleBeanList);
                    } else {
                        SysDBUtils.getInstance().cleartPlatFormBeanListById(shopId);
                    }
                }
                getSettings();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                getSettings();
                ToastUtil.showToast(MeiTuanSubmitOrderActivity.this, R.string.Network_connection_error);
            }
        });
    }


    /**
     * Rebinds the flat goods list to a fresh adapter over showGoodsList.
     */
    private void initGoodsList() {
        paymentAdapter = new PaymentAdapter(this, showGoodsList);
        mylistview.setAdapter(paymentAdapter);
    }

    /**
     * Chooses reductions and gifts from stored rules and refreshes the promotion labels. Shop
     * rules are used unless the order is multi-shop or the shop is a square shop in mode "1";
     * platform rules stored under -1 are added after filtering by agent.
     */
    private void setMovable() {
        List<GameRuleBean> broadcaseMovableBeanList = new ArrayList<>();
        final List<GameRuleBean> platFormBeanList = new ArrayList<>();
        String squareShopMode = SharePreferenceMethodUtils.getSquareShopMode();
        if (!isMoreShop) {
            if (ValidateUtil.isNotNull(squareShopMode) && squareShopMode.equals("1")) {
                if (squareid == null || squareid <= 0) {
                    broadcaseMovableBeanList = SysDBUtils.getInstance().getPlatFormBeanList(shopId);
                }
            } else {
                broadcaseMovableBeanList = SysDBUtils.getInstance().getPlatFormBeanList(shopId);
            }
        }
        // Rules stored under -1 are platform-wide. One with non-empty agentIds is kept only when
        // agentId is one of the ids in that list; one with empty agentIds is always kept.
        List<GameRuleBean> gameRuleBeanList = SysDBUtils.getInstance().getPlatFormBeanList(-1l);
        if (gameRuleBeanList != null && gameRuleBeanList.size() > 0) {
            for (int i = 0; i < gameRuleBeanList.size(); i++) {
                if (ValidateUtil.isNotNull(gameRuleBeanList.get(i).getAgentIds())) {
                    // Any run of non-digits separates the ids, so "3,15" and "3 | 15" both give 3
                    // and 15.
                    if (Arrays.asList(gameRuleBeanList.get(i).getAgentIds().split("\\D+")).contains(agentId + "")) {//城市代理有这个平台活动

                        broadcaseMovableBeanList.add(gameRuleBeanList.get(i));
                    }
                } else {

                    broadcaseMovableBeanList.add(gameRuleBeanList.get(i));
                }
            }
        }

        // Every run starts from no selection, so a smaller toprice can drop a rule chosen earlier.
        jianPrice = 0;
        gameId = "";
        gameRuleId = "";
        zengId = "";
        zengxID = "";
        shouJianId = "";
        shouJianRuleId = "";
        shouZengId = "";
        shouZengxID = "";
        String jianStr = "";
        String zengStr = "";
        if (broadcaseMovableBeanList != null && broadcaseMovableBeanList.size() > 0) {
            double maxRang = 0;//符合多个规则时,优先适用最高档位的规则
            for (int movableGone = 0; movableGone < broadcaseMovableBeanList.size(); movableGone++) {
                if (broadcaseMovableBeanList.get(movableGone) != null) {
                    Long now = System.currentTimeMillis();
                    if (broadcaseMovableBeanList.get(movableGone).getStartTime() <= now
                            && broadcaseMovableBeanList.get(movableGone).getEndTime() >= now
                            && toprice >= broadcaseMovableBeanList.get(movableGone).getRang()) {

                        // Reductions compete by threshold and amount. With toprice 60 and rules
                        // (30, 5) then (50, 8), the first sets jianPrice 5 and maxRang 30, and the
                        // second, 50 > 30 and 8 > 5, wins with 8.
                        if (1 == broadcaseMovableBeanList.get(movableGone).getGameType()) {//满减
                            if (broadcaseMovableBeanList.get(movableGone).getRang() > maxRang) {//减
                                if (broadcaseMovableBeanList.get(movableGone).getAward() > jianPrice) {

                                    maxRang = broadcaseMovableBeanList.get(movableGone).getRang();
                                    jianStr = getResources().getString(R.string.Enjoy_the_concession_reduce) + broadcaseMovableBeanList.get(movableGone).getAward() + getResources().getString(R.string.yuan);
                                    jianPrice = broadcaseMovableBeanList.get(movableGone).getAward();
                                    gameId = broadcaseMovableBeanList.get(movableGone).gethId() + "";
                                    gameRuleId = broadcaseMovableBeanList.get(movableGone).getgId() + "";
                                    zengStr = "";
                                }
                            }
                        }
                        // A gift with a threshold above the best reduction's threshold replaces
                        // the reduction and clears jianPrice. It does not raise maxRang, so the
                        // outcome depends on rule order.
                        if (2 == broadcaseMovableBeanList.get(movableGone).getGameType()) {//满赠
                            if (broadcaseMovableBeanList.get(movableGone).getRang() > maxRang) {//赠
                                zengStr = broadcaseMovableBeanList.get(movableGone).getGname();
                                zengId = broadcaseMovableBeanList.get(movableGone).gethId() + "";
                                zengxID = broadcaseMovableBeanList.get(movableGone).getgId() + "";


                                jianPrice = 0;//仅显示赠送文案,减金额清零
                                gameId = "";
                                gameRuleId = "";
                            }
                        }
                    }
                }
            }
            for (int movableGone = 0; movableGone < broadcaseMovableBeanList.size(); movableGone++) {
                if (broadcaseMovableBeanList.get(movableGone) != null) {
                    Long now = System.currentTimeMillis();
                    // First-order rules apply only when hasOrder is 0 and the goods reach the
                    // rule's threshold.
                    if (broadcaseMovableBeanList.get(movableGone).getStartTime() <= now
                            && broadcaseMovableBeanList.get(movableGone).getEndTime() >= now
                            && hasOrder == 0
                            && toprice >= broadcaseMovableBeanList.get(movableGone).getRang()) {
                        //平台新用户首买优惠券和新人赠规则
                        if (3 == broadcaseMovableBeanList.get(movableGone).getGameType()) {//首买减
                            // With stacking allowed the first-order amount is added, e.g. a
                            // regular 8 plus a first-order 5 gives jianPrice 13; otherwise it
                            // replaces the choice only when larger.
                            if (ValidateUtil.isNotNull(isFirstOrderCutCanUseWithOtherCut) && isFirstOrderCutCanUseWithOtherCut.equals("1")) {
                                jianStr = getResources().getString(R.string.Enjoy_the_concession_reduce_first) + getResources().getString(R.string.yuan);
                                jianPrice += broadcaseMovableBeanList.get(movableGone).getAward();
                                shouJianId = broadcaseMovableBeanList.get(movableGone).gethId() + "";
                                shouJianRuleId = broadcaseMovableBeanList.get(movableGone).getgId() + "";
                            } else {
                                if (broadcaseMovableBeanList.get(movableGone).getAward() > jianPrice) {

                                    jianStr = getResources().getString(R.string.Enjoy_the_concession_reduce_first) + getResources().getString(R.string.yuan);
                                    jianPrice = broadcaseMovableBeanList.get(movableGone).getAward();
                                    gameId = broadcaseMovableBeanList.get(movableGone).gethId() + "";
                                    gameRuleId = broadcaseMovableBeanList.get(movableGone).getgId() + "";
                                }
                            }
                        }
                        // A first-order gift clears every reduction in all branches. With stacking
                        // and an existing reduction, it must also beat maxRang.
                        if (4 == broadcaseMovableBeanList.get(movableGone).getGameType()) {//首买满赠
                            if (ValidateUtil.isNotNull(isFirstOrderCutCanUseWithOtherCut) && isFirstOrderCutCanUseWithOtherCut.equals("1")) {
                                if (jianPrice > 0) {
                                    if (broadcaseMovableBeanList.get(movableGone).getRang() > maxRang) {//赠
                                        if (ValidateUtil.isNotNull(broadcaseMovableBeanList.get(movableGone).getGname()))
                                            zengStr += broadcaseMovableBeanList.get(movableGone).getGname();
                                        shouZengId = broadcaseMovableBeanList.get(movableGone).gethId() + "";
                                        shouZengxID = broadcaseMovableBeanList.get(movableGone).getgId() + "";

                                        jianPrice = 0;//仅显示赠送文案,减金额清零
                                        gameId = "";
                                        gameRuleId = "";

                                        shouJianId = "";
                                        shouJianRuleId = "";
                                    }
                                } else {
                                    if (ValidateUtil.isNotNull(broadcaseMovableBeanList.get(movableGone).getGname()))
                                        zengStr += broadcaseMovableBeanList.get(movableGone).getGname();
                                    shouZengId = broadcaseMovableBeanList.get(movableGone).gethId() + "";
                                    shouZengxID = broadcaseMovableBeanList.get(movableGone).getgId() + "";

                                    jianPrice = 0;//仅显示赠送文案,减金额清零
                                    gameId = "";
                                    gameRuleId = "";
                                    shouJianId = "";
                                    shouJianRuleId = "";
                                }
                            } else {
                                if (broadcaseMovableBeanList.get(movableGone).getRang() > maxRang) {
                                    zengStr = broadcaseMovableBeanList.get(movableGone).getGname();
                                    zengId = broadcaseMovableBeanList.get(movableGone).gethId() + "";
                                    zengxID = broadcaseMovableBeanList.get(movableGone).getgId() + "";

                                    jianPrice = 0;//仅显示赠送文案,减金额清零
                                    gameId = "";
                                    gameRuleId = "";

                                    shouJianId = "";
                                    shouJianRuleId = "";
                                }
                            }
                        }
                    }
                }
            }
        }
        // These totals are provisional: calAndShowPrice at the end rewrites tv_total and
        // tv_total_bottom from all fields.
        if (ValidateUtil.isNotNull(jianStr) || ValidateUtil.isNotNull(zengStr)) {
            tv_manzeng.setText(zengStr);
            fl_huodong_zeng.setVisibility(View.VISIBLE);
            tv_total.setText(sysCommon.getMoneyFlag(mContext) + DoubleUtil.sub(totalGoodsprice, jianPrice));
            tv_total_bottom.setText(sysCommon.getMoneyFlag(mContext) + DoubleUtil.sub(totalGoodsprice, jianPrice));
            mEgglaActivityShoppcarTvLjmoney.setText("-" + sysCommon.getMoneyFlag(mContext) + jianPrice);
            fl_huodong.setVisibility(View.VISIBLE);
        } else {
            fl_huodong.setVisibility(View.GONE);
            mEgglaActivityShoppcarTvLjmoney.setText("-" + sysCommon.getMoneyFlag(mContext) + "0.0");
            tv_total.setText(sysCommon.getMoneyFlag(mContext) + totalGoodsprice);
            tv_total_bottom.setText(sysCommon.getMoneyFlag(mContext) + totalGoodsprice);
        }
        LogUtils.eTag("test--", jianStr + "====" + zengStr);
        if (ValidateUtil.isNotNull(zengStr)) {
            tv_manzeng.setText(zengStr);
            fl_huodong_zeng.setVisibility(View.VISIBLE);
        } else {
            fl_huodong_zeng.setVisibility(View.GONE);
        }
        // Packaging is added to the amount read back from tv_total with the money flag stripped,
        // e.g. 52.0 plus 3 shows 55.0.
        if (packetPrice != null && packetPrice > 0) {
            double beforePacket = 0;
            if (ValidateUtil.isNotNull(tv_total.getText().toString().trim()) && tv_total.getText().toString().trim().contains(sysCommon.getMoneyFlag(mContext))) {

                beforePacket = JYMathDoubleUtils.str2Double(tv_total.getText().toString().trim().replace(sysCommon.getMoneyFlag(mContext), ""));

            }
            tv_total.setText(sysCommon.getMoneyFlag(mContext) + DoubleUtil.sum(beforePacket, packetPrice));
            tv_total_bottom.setText(sysCommon.getMoneyFlag(mContext) + DoubleUtil.sum(beforePacket, packetPrice));
        }
        //调用方法整理最新价格
        calAndShowPrice();
    }

    /**
     * Rebuilds showGoodsList and goodsList from a copy of the cart, splitting items into
     * limit-price and original-price parts and into free and paid parts, and sums price, packaging
     * and weight. It then applies the free-delivery rule to yunfei and fetches the weight fee or
     * recalculates the price.
     */
    private void initGoodsInfo_v2() {
        totalWeight = 0.0;
        if (!ValidateUtil.isAbsList(showGoodsList)) {
            return;
        }
        // Rows are re-added below, some split in two, so the original list is cleared first.
        List<ShopCarBean> showGoodsListCopy = new ArrayList<>(showGoodsList);
        showGoodsList.clear();
        double peiMoreGoodsPackPrice = 0d;
        for (int i = 0; i < showGoodsListCopy.size(); i++) {
            ShopCarBean scb = showGoodsListCopy.get(i);
            if (scb == null) {
                continue;
            }
            shopIdList.add(shopId + "");
            sid = scb.getSchoolId();
            if (scb.getLat() != null && scb.getLat() > 0) {
                shoplat = scb.getLat() + "";
            }
            if (scb.getLng() != null && scb.getLng() > 0) {
                shoplng = scb.getLng() + "";
            }
            // Item packaging is count × goodsPacketPrice, e.g. 2 × 0.5 = 1.0. The shop packet
            // price keeps the last non-null value and is added once after the loop.
            if (scb.getGoodsPacketPrice() != null) {
                Double totalgoodsPacketPrice = DoubleUtil.mul(scb.getNumber(), scb.getGoodsPacketPrice());
                if (totalgoodsPacketPrice != null) {
                    packetPrice = DoubleUtil.sum(packetPrice, totalgoodsPacketPrice);
                }
            }
            if (scb.getPacketPrice() != null) {
                peiMoreGoodsPackPrice = scb.getPacketPrice();
            }
            // The unit price is replaced by GoodsUtils.getGoodsPrice for this quantity before any
            // total is taken.
            scb.setPrice(GoodsUtils.getGoodsPrice(scb.getNumber(), scb));
            double goodsTotalPrice = 0.0D;
            GoodsInfoBean goodsInfoBean = new GoodsInfoBean();
            // Award mode "2" puts the original price into the payload; other modes use the current
            // price.
            if (ValidateUtil.isNotNull(awardAndSaleModel) && "2".equals(awardAndSaleModel)) {
                goodsInfoBean = new GoodsInfoBean(scb.getShopId(), scb.getGoodsId(), scb.getSpecsId(), showGoodsListCopy.get(i).goodsAttrVals,
                        scb.getOriginalPrice().doubleValue(), scb.getNumber(), 0.0);
            } else {
                goodsInfoBean = new GoodsInfoBean(scb.getShopId(), scb.getGoodsId(), scb.getSpecsId(), showGoodsListCopy.get(i).goodsAttrVals,
                        scb.getPrice().doubleValue(), scb.getNumber(), 0.0);
            }

            double goodsTotalWeight = 0d;
            if (ValidateUtil.isNotNull(scb.getWeight())) {
                goodsTotalWeight = DoubleUtil.mul(scb.getNumber(), JYMathDoubleUtils.str2Double(scb.getWeight()));
            }
            totalWeight = DoubleUtil.sum(totalWeight, goodsTotalWeight);

            boolean isPriceCounted = false;//价格是否已在限购或拆分处理中算好
            try {
                goodsInfoBean.setTotalPrice(goodsInfoBean.getGoodsPrice() * goodsInfoBean.getTotalCount());
            } catch (Exception e) {
            }
            // limitCount 0 prices every unit at original price. A positive limit below the count
            // splits the line: the limit at the limit price, the rest at original price.
            if (scb.getLimitCount() != null && -1 != scb.getLimitCount()) {
                if (scb.getLimitCount() == 0) {
                    //不享受限购价,全部按原价
                    goodsInfoBean.setGoodsPrice(scb.getOriginalPrice());
                    goodsTotalPrice = DoubleUtil.mul(scb.getNumber(), scb.getOriginalPrice());
                    isPriceCounted = true;
                } else if (scb.getLimitCount() > 0 && scb.getNumber() > scb.getLimitCount()) {
                    //超出限购数量的部分按原价拆分出来
                    GoodsInfoBean goodsInfoBean2 = new GoodsInfoBean();
                    try {
                        // If this copy fails, the item is skipped in this pass and adds nothing to
                        // the totals.
                        ObjectUtils.copyPropertiesExclude(goodsInfoBean, goodsInfoBean2);
                    } catch (Exception e) {
                        e.printStackTrace();
                        continue;
                    }
                    goodsInfoBean2.setTotalCount(scb.getLimitCount());
                    goodsInfoBean2.setGoodsPrice(scb.getPrice());
                    //修改原goodsInfoBean
                    goodsInfoBean.setTotalCount(scb.getNumber() - scb.getLimitCount());
                    goodsInfoBean.setGoodsPrice(scb.getOriginalPrice());
                    goodsInfoBean.setTotalPrice(goodsInfoBean.getTotalCount() * goodsInfoBean.getGoodsPrice());

                    goodsList.add(goodsInfoBean2);

                    //修改原scb
                    ShopCarBean shopCarBean2 = new ShopCarBean();
                    try {
                        ObjectUtils.copyPropertiesExclude(scb, shopCarBean2);
                    } catch (Exception e) {
                        e.printStackTrace();
                        continue;
                    }
                    shopCarBean2.setNumber(scb.getLimitCount());
                    shopCarBean2.setPrice(scb.getPrice());

                    scb.setNumber(scb.getNumber() - scb.getLimitCount());
                    scb.setPrice(scb.getOriginalPrice());
                    scb.setIsZhekou(0);

                    showGoodsList.add(shopCarBean2);

                    goodsTotalPrice = ValidateUtil.isNotNull(awardAndSaleModel) && "2".equals(awardAndSaleModel) ?
                            DoubleUtil.mul(scb.getNumber(), scb.getOriginalPrice()) :
                            DoubleUtil.sum(DoubleUtil.mul(shopCarBean2.getNumber(), shopCarBean2.getPrice()),
                                    DoubleUtil.mul(scb.getNumber(), scb.getPrice()));
                    isPriceCounted = true;
                }
            }

            // A new user buying several units of a free item gets one unit split off at price 0.
            // For 3 units at 6, the free row is 1 × 0 and the paid row 2 × 6 = 12.
            if (scb.isFreeGoods() != null && scb.isFreeGoods() && sysCommon.isNewUser()
                    && scb.getNumber() > 1) {
                //拆出一份免费商品
                GoodsInfoBean goodsInfoBean2 = new GoodsInfoBean();
                try {
                    ObjectUtils.copyPropertiesExclude(goodsInfoBean, goodsInfoBean2);
                } catch (Exception e) {
                    e.printStackTrace();
                    continue;
                }
                goodsInfoBean2.setTotalCount(1);
                goodsInfoBean2.setGoodsPrice(0D);
                goodsInfoBean2.setIsFreeGoods(1);
                goodsInfoBean2.setTotalPrice(goodsInfoBean2.getTotalCount() * goodsInfoBean2.getGoodsPrice());
                goodsInfoBean.setTotalCount(scb.getNumber() - 1);
                goodsInfoBean.setGoodsPrice(scb.getPrice());
                goodsInfoBean.setIsFreeGoods(0);
                goodsInfoBean.setTotalPrice(goodsInfoBean.getTotalCount() * goodsInfoBean.getGoodsPrice());
                goodsList.add(goodsInfoBean2);

                //修改原scb
                ShopCarBean shopCarBean2 = new ShopCarBean();
                try {
                    ObjectUtils.copyPropertiesExclude(scb, shopCarBean2);
                } catch (Exception e) {
                    e.printStackTrace();
                    continue;
                }
                shopCarBean2.setNumber(1);
                shopCarBean2.setPrice(0d);

                scb.setNumber(scb.getNumber() - 1);
                scb.setPrice(scb.getPrice());
                scb.setIsZhekou(0);
                showGoodsList.add(shopCarBean2);

                goodsTotalPrice = DoubleUtil.mul(scb.getNumber(), scb.getPrice());
                isPriceCounted = true;
            } else if (scb.isFreeGoods() != null && scb.isFreeGoods() && sysCommon.isNewUser()) {
                isHaveFreeGoods = true;
                goodsInfoBean.setIsFreeGoods(1);
                scb.setPrice(0d);
                goodsTotalPrice = 0.0D;
            }

            // Split lines already set goodsTotalPrice above; every other line is count × price, or
            // count × original price in award mode "2".
            if (!isPriceCounted) {//因为某些原因要拆分的商品,价格已经被计算清楚,不必重复计算
                goodsTotalPrice = ValidateUtil.isNotNull(awardAndSaleModel) && "2".equals(awardAndSaleModel) ? DoubleUtil.mul(scb.getNumber(), scb.getOriginalPrice().doubleValue())
                        : DoubleUtil.mul(scb.getNumber(), scb.getPrice().doubleValue());
            }

            totalGoodsprice = DoubleUtil.sum(totalGoodsprice, goodsTotalPrice);

            showGoodsList.add(scb);
            goodsList.add(goodsInfoBean);
        }
        if (totalGoodsprice > 0) {
            tvGoodstotal.setText(sysCommon.getMoneyFlag(this) + NumberFormatUtil.getDoublePointNum(totalGoodsprice, true));
        }
        // toprice is set once after all items, and calAndShowPrice starts from it.
        toprice = totalGoodsprice;

        // The fee before reduction is kept for the hint label.
        originalYunFei = yunfei;
        // Example: threshold 30, goods 35, fee "8". A reduction of -1 gives "0", a reduction of 5
        // gives "3.0", and a reduction of 10 gives "0".
        if (freeYunFei != null && toprice >= freeYunFei && freeYunFei > 0) {
            //按后台规则免运费
            if (null != freeYunFeiMoney && freeYunFeiMoney.doubleValue() == -1) {

                yunfei = "0";
            } else if (null != freeYunFeiMoney && freeYunFeiMoney > 0) {

                if (JYMathDoubleUtils.str2Double(yunfei) >= freeYunFeiMoney.doubleValue()) {
                    yunfei = DoubleUtil.sub(JYMathDoubleUtils.str2Double(yunfei), freeYunFeiMoney.doubleValue()) + "";
                } else {
                    yunfei = "0";
                }

            }
        }

        // Packaging becomes the sum of item packaging plus the last shop packet price.
        packetPrice = DoubleUtil.sum(packetPrice, peiMoreGoodsPackPrice);
        getYunFei();
    }


    /**
     * Older builder without splitting: each item becomes one payload line at count × price, or at
     * original price in award mode "2". It also sums packaging and weight, applies the same
     * free-delivery rule and fetches the fee.
     */
    private void initGoodsInfo() {
        totalWeight = 0.00;
        if (showGoodsList != null && showGoodsList.size() > 0) {
            Double shopPacketPrice = 0.00;
            GoodsInfoBean info;
            for (int i = 0; i < showGoodsList.size(); i++) {
                ShopCarBean bean = showGoodsList.get(i);
                if (bean != null) {
                    shopIdList.add(shopId + "");
                    sid = bean.getSchoolId();
                    if (bean.getLat() != null && bean.getLat() > 0)
						shoplat = bean.getLat() + "";
					if (bean.getLng() != null && bean.getLng() > 0)
						shoplng = bean.getLng() + "";
                    if(bean.getGoodsPacketPrice()!=null) {
                        Double packetpriceMul = DoubleUtil.mul(bean.getNumber(), bean.getGoodsPacketPrice());
                        if (packetpriceMul != null) {
                            packetPrice = DoubleUtil.sum(packetPrice, packetpriceMul);
                        }
                    }
                    if (bean.getPacketPrice() != null) {
                        shopPacketPrice = bean.getPacketPrice();
                    }
                    double mul = 0.00;
                    info = new GoodsInfoBean();
                    if(ValidateUtil.isNotNull(awardAndSaleModel)&&"2".equals(awardAndSaleModel)){
                        mul = DoubleUtil.mul(bean.getNumber(), bean.getOriginalPrice());
                        info = new GoodsInfoBean(
                                bean.getShopId(),
                                bean.getGoodsId(),
                                bean.getSpecsId(),
                                showGoodsList.get(i).goodsAttrVals,
                                bean.getOriginalPrice(),
                                bean.getNumber(), mul);
                    }else{
                        mul = DoubleUtil.mul(bean.getNumber(), bean.getPrice());
                        info = new GoodsInfoBean(
                                bean.getShopId(),
                                bean.getGoodsId(),
                                bean.getSpecsId(),
                                showGoodsList.get(i).goodsAttrVals,
                                bean.getPrice(),
                                bean.getNumber(), mul);
                    }
                    // The line total is recomputed as unit price × count, which equals mul here.
                    info.setTotalPrice(info.getGoodsPrice()*info.getTotalCount());
                    totalGoodsprice = DoubleUtil.sum(totalGoodsprice, mul);
                    double totalWeightNum = 0;
                    if (ValidateUtil.isNotNull(bean.getWeight())) {
                        totalWeightNum = DoubleUtil.mul(bean.getNumber(),
                                JYMathDoubleUtils.str2Double(bean.getWeight()).doubleValue());
                    }
                    totalWeight = DoubleUtil.sum(totalWeight, totalWeightNum);
                    // toprice tracks the running sum, so after the loop it equals totalGoodsprice.
                    toprice = totalGoodsprice;
                    goodsList.add(info);
                }
            }
            originalYunFei = yunfei;
            //免费配送活动判断
            if (freeYunFei != null && totalGoodsprice >= freeYunFei && freeYunFei > 0) {
                if (freeYunFeiMoney != null && freeYunFeiMoney == -1) {
                    yunfei = "0";
                }else if (freeYunFeiMoney != null && freeYunFeiMoney > 0) {
                    if (JYMathDoubleUtils.str2Double(yunfei).doubleValue() >= freeYunFeiMoney)
                        yunfei = DoubleUtil.sub(JYMathDoubleUtils.str2Double(yunfei).doubleValue(), freeYunFeiMoney) + "";
                    else
                        yunfei = "0";
                }
            }
            //包装费
            packetPrice = DoubleUtil.sum(packetPrice, shopPacketPrice);
            getYunFei();
        }
    }

    // 获得用户地址列表
    private void getAddressList() {
        // Verifies that the saved default address still exists; without a token it sends the user
        // to login and returns. An empty list, or a list without deliveryId, clears the address
        // and shows the "choose address" prompt.
        String token = SharePreferenceMethodUtils.getAccessToken();
        if (ValidateUtil.isNull(token)) {
            LoginUtils.gotoLogin(this);
            return;
        }
        ApiMineActions.getUserAddressList(new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson g = new Gson();
                AddressListBean bean = g.fromJson(responseInfo.result,
                        AddressListBean.class);
                if (1 == bean.getStatus()) {
                    if (addressList != null && addressList.size() > 0) {
                        addressList.clear();
                    }

                    if (bean.getData() != null && bean.getData().size() > 0) {
                        addressList.addAll(bean.getData());
                        for (int i = 0; i < addressList.size(); i++) {
                            // The loop stops at the first match. Only reaching the last index
                            // without a match counts as the address being gone.
                            if (deliveryId.equals(addressList.get(i).getId() + "")) {
								break;
                            } else {
                                if (i == addressList.size() - 1) {
                                    // 当前收货地址已不在列表中
                                    userDefaultLat = "";
                                    userDefaultLng = "";
                                    deliveryId = "";
                                    showPeisongZiqu("", "", "", "", "", "");
                                }
                            }
                        }
                    } else {
                        userDefaultLat = "";
                        userDefaultLng = "";
                        deliveryId = "";
                        showPeisongZiqu("", "", "", "", "", "");
                    }
                } else {
                    ToastUtil.showToast(MeiTuanSubmitOrderActivity.this, bean.getError());
                    // A "notLogin" type means the session ended, so login is opened as well as the
                    // toast.
                    if ("notLogin".equals(bean.getType())) {
                        LoginUtils.gotoLogin(MeiTuanSubmitOrderActivity.this);
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(MeiTuanSubmitOrderActivity.this, getResources().getString(R.string.Network_connection_error));
            }
        });
    }


    /**
     * Reads the fee formula type. An empty preference means type 1, which keeps the Intent fee;
     * other values must be numeric, because parseInt throws otherwise.
     */
    private void initShopDeliveryPriceType(){
        String shopDeliveryPriceTyp = SharePreferenceMethodUtils.getShopDeliveryPriceType();
        if (ValidateUtil.isNull(shopDeliveryPriceTyp)) {
            shopDeliveryPriceType = 1;
        } else {
            shopDeliveryPriceType = Integer.parseInt(shopDeliveryPriceTyp);
        }
    }


    /**
     * 获取超时的相关信息
     */
    private void getAgentInfo(final double distance) {
        // Fetches the delivery duration for this agent, shop and distance, then runs
        // setBespokeTime on success or failure. With day booking active it returns at once,
        // because times then come from the day slots.
        if(sysCommon.hasDeliveryWorkDays()&& ValidateUtil.isNotNull(isPsTimeChoicePeriod)&&isPsTimeChoicePeriod.equals("1")){
            return;
        }
        ApiOrderActions.getOrderOverTimeInfo(agentId + "", shopId + "", distance+"",new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if(responseInfo.result!=null) {
                    Gson gson = new Gson();
                    CityAgentBean bean = gson.fromJson(responseInfo.result,
                            CityAgentBean.class);
                    // A missing or non-positive postmanOverTime in the answer keeps the current
                    // value.
                    if (bean != null && 1 == bean.getStatus() && bean.getInfo().getPostmanOverTime() != null && bean.getInfo().getPostmanOverTime() > 0) {
                        hasDeliveryTimeByDistance = SharePreferenceMethodUtils.getHasDeliveryTimeByDistance();
                        if (ValidateUtil.isNotNull(hasDeliveryTimeByDistance)
                                && hasDeliveryTimeByDistance.equals("1")) {
                            //配送时长
                            Integer fixedOrderPsTime = bean.getInfo().getFixedOrderPsTime();
                            // Duration by distance: base minutes plus a step for each started km
                            // past the included range. With base 30, range 3 km, distance 4.2 and
                            // 10 minutes per km, ceil(1.2) = 2 gives 30 + 20 = 50. A null base
                            // adds the steps to the previous value instead.
                            if (fixedOrderPsTime != null) {
                                postmanOverTime = fixedOrderPsTime;
                            }
                            Double withPsKmInRang = bean.getInfo().getWithPsKmInRang();
                            Integer outOneKmTime = bean.getInfo().getOutOneKmTime();
                            if (withPsKmInRang != null && outOneKmTime != null) {
                                if (distance > withPsKmInRang) {
                                    //超出范围每公里增加的时长
                                    int outDistance = (int) Math.ceil(distance - withPsKmInRang);
                                    postmanOverTime += outDistance * outOneKmTime;
                                }

                            }
                        } else {
                            postmanOverTime = bean.getInfo().getPostmanOverTime();
                        }
                    }
                }
                // Runs after both outcomes so the shown time reflects the latest duration.
                setBespokeTime();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                setBespokeTime();
            }
        });
    }

	/**
	 * 商家配送设置预定时间
	 */
	private void setBespokeTime(){
		// Sets the first delivery and pickup times. Month-day display uses tomorrow; maintained
		// delivery slots search today's hours and minutes for the first time not earlier than now
		// plus postmanOverTime, moving to the next day when none fits; without slots it uses now
		// plus the duration.
		String Nowtime = DateTimeUtils.timeStamp();
		if (ValidateUtil.isNotNull(Nowtime)){
			String isPSOnlyShowToDay = SharePreferenceMethodUtils.getIsPSOnlyShowMnthAndDay();
			String hasShopMaintainDeliveryTime = SharePreferenceMethodUtils.getHasShopMaintainDeliveryTime();
			boolean isInYD = false;
			// A closed shop with autoClose 0 and userHasYD "1" is treated as having maintained
			// slots, so a booking time is always searched.
			if (isWork == 0 && shopInfo.getAutoClose()==0 && ValidateUtil.isNotNull(userHasYD) && userHasYD.equals("1")){
				isInYD = true;
				hasShopMaintainDeliveryTime = "1";
			}
			if (ValidateUtil.isNotNull(isPSOnlyShowToDay) && isPSOnlyShowToDay.equals("1")){
				//只显示月和日时直接给明天的时间
				Calendar calendar = Calendar.getInstance();
				calendar.add(Calendar.DATE, 1);
				// The label adds the duration to tomorrow at the current clock time, while time
				// and timeZiQu keep tomorrow without it.
				tv_time.setText(DateTimeUtils.timeStampMonthDate(calendar.getTimeInMillis()+postmanOverTime*60000));
				tvTimeZiqu.setText(DateTimeUtils.timeStampMonthDate(calendar.getTimeInMillis()+postmanOverTime*60000));
				time = calendar.getTimeInMillis()+"";
				timeZiQu = calendar.getTimeInMillis()+"";

				// The refresh thread is started only once; isAlive prevents a second start while
				// it runs.
				if (!psTimeThread.isAlive()){
					psTimeThread.start();
				}
			}else if (ValidateUtil.isNotNull(hasShopMaintainDeliveryTime) && hasShopMaintainDeliveryTime.equals("1")
					&& ValidateUtil.isAbsList(deliveryTimeBeans)){
				//说明设置了配送时间
				//1.创建一个存放合法小时的集合
				ArrayList<String> itemList = new ArrayList<>();
				// Collects every hour 0–23 that lies inside any slot's start and end hours. Slots
				// 10:30–13:00 and 17:00–20:00 give 10, 11, 12, 13, 17, 18, 19 and 20.
				for (int i = 0;i<24;i++){
					for (DeliveryTimeBean bean : deliveryTimeBeans) {
						if (bean.getStratHour() == null || i< bean.getStratHour()){
							//说明是不合法的时间
						}else if (bean.getEndHour() == null || i>bean.getEndHour()){
							//说明是不合法的小时
						}else{
							itemList.add(DateUtils.fillZero(i));
							break;
						}
					}
				}
				//2.计算出来第一次循环可以排上的小时
				int nowH = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
				String nowHS = DateUtils.fillZero(nowH);
				String h = nowHS;
				boolean hFinded = false;
				for (String s : itemList) {
					try {
						// The first listed hour not before the current hour becomes h; if there is
						// none, the search moves to the next day.
						if (Integer.parseInt(s)>=Integer.parseInt(nowHS)){
							h = s;
							hFinded = true;
							break;
						}
					}catch (Exception e){

					}
				}

				String finalTime = "";
				boolean canFindMinute = false;
				if (hFinded){
					//找到今天的小时了再接着找该小时对应的分钟数
					String nowM = "0";
					ArrayList<String> minuteList = new ArrayList<>();
					// For each minute, the first slot that allows it adds it once. Inside the
					// start hour only minutes at or after the start minute count, inside the end
					// hour only those at or before the end minute, and hours in between allow all
					// 60.
					for (int i = 0;i<60;i++){
						for (DeliveryTimeBean bean : deliveryTimeBeans) {
							try {
								if (Integer.parseInt(h) == bean.getStratHour() && (bean.getStratHour()-bean.getEndHour())==0){
									//起止在同一小时内
									if (i<bean.getStartMinute()|| i>bean.getEndMinute()){
										//说明是不合法的时间
										continue;
									}else{
										minuteList.add(DateUtils.fillZero(i));
									}
								}else if (Integer.parseInt(h) == bean.getStratHour() && i>=bean.getStartMinute()){
									minuteList.add(DateUtils.fillZero(i));
								}else if(Integer.parseInt(h) == bean.getEndHour() && i<=bean.getEndMinute()){
									minuteList.add(DateUtils.fillZero(i));
								}else if(Integer.parseInt(h)>bean.getStratHour() && Integer.parseInt(h)<bean.getEndHour()) {
									minuteList.add(DateUtils.fillZero(i));
								}else{
									continue;
								}
							}catch (Exception e){
								continue;
							}
							break;
						}
					}

					if (ValidateUtil.isAbsList(minuteList)){
						nowM = minuteList.get(0);
					}

					//今天找不到可用的时间时需要顺延到第二天
					boolean needNextDay = false;
					//当前时间加上配送时长
					long bjTime = 0;
					int bjMinute = 0;
					boolean bjTimeLater = false;
					boolean bjTimeReady = false;
					try {
						// Earliest possible time: now plus the duration. It is compared with today
						// at h:nowM to see whether the slot's first minute is already too early.
						bjTime = Long.parseLong(Nowtime)+postmanOverTime*60000;
						String bjTimeStamp = DateTimeUtils.getNowYear()+"-"+DateTimeUtils.getNowMonth()+"-"+DateTimeUtils.getNowDay()+" " +h +":"+nowM+":00";
						if (bjTime>Long.parseLong(DateTimeUtils.date2TimeStamp(bjTimeStamp))){
							//用北京时间的分钟数和已有的分钟数比较
							bjMinute = Integer.parseInt(new SimpleDateFormat("mm").format(new Date(bjTime)));
							bjTimeLater = true;
						}else{
							bjMinute = Integer.parseInt(nowM);
						}
						bjTimeReady = true;
					}catch (Exception e){
					}

					if (bjTimeReady){
						try {
							String bjHour = new SimpleDateFormat("HH").format(new Date(bjTime));
							// When the earliest time falls in h, before its last valid minute, its
							// own minute is used; canFindMinute is true only if the earliest time
							// was later than the slot's first minute.
							if (Integer.parseInt(bjHour)<=Integer.parseInt(h) && bjMinute<Integer.parseInt(minuteList.get(minuteList.size() - 1))){
								nowM = "" + bjMinute;
								canFindMinute = bjTimeLater;
							}else{
								boolean hourFind = false;
								for (String item : itemList) {
									// Otherwise the first listed hour at or after the earliest
									// hour whose valid minutes contain the earliest minute is
									// taken. Example: now 10:50, 30 minutes, slot 10:30–13:00
									// gives bjTime 11:20, hour 11 qualifies, and the final time is
									// today 11:20.
									if (Integer.parseInt(item)>=Integer.parseInt(bjHour) && inMin(bjTime,item)){
										h = item;
										hourFind = true;
										break;
									}
								}

								if (hourFind){
									//找到合法的小时了
									//给找到的小时找到对应的分钟数
									nowM = "00";
									minuteList.clear();
									for (int i = 0;i<60;i++){
										for (DeliveryTimeBean bean : deliveryTimeBeans) {
											try {
												if (Integer.parseInt(h) == bean.getStratHour() && (bean.getStratHour()-bean.getEndHour())==0){
													//起止在同一小时内
													if (i<bean.getStartMinute()|| i>bean.getEndMinute()){
														//说明是不合法的时间
														continue;
													}else{
														minuteList.add(DateUtils.fillZero(i));
													}
												}else if (Integer.parseInt(h) == bean.getStratHour() && i>=bean.getStartMinute()){
													minuteList.add(DateUtils.fillZero(i));
												}else if(Integer.parseInt(h) == bean.getEndHour() && i<=bean.getEndMinute()){
													minuteList.add(DateUtils.fillZero(i));
												}
												else if(Integer.parseInt(h)>bean.getStratHour() && Integer.parseInt(h)<bean.getEndHour()) {
													minuteList.add(DateUtils.fillZero(i));
												}else{
													continue;
												}
											}catch (Exception e){
												continue;
											}
											break;
										}
									}

									// The hour's first valid minute is used unless the earliest
									// time is later, in which case its minute is used and the
									// search counts as successful.
									if (ValidateUtil.isAbsList(minuteList)){
										nowM = minuteList.get(0);
										//先判断此时的北京时间是否大于用户选择的时间
										if (bjTime>Long.parseLong(DateTimeUtils.date2TimeStamp(DateTimeUtils.getNowYear()+"-"+DateTimeUtils.getNowMonth()+
												"-"+DateTimeUtils.getNowDay()+" " +h +":"+nowM+":00"))){
											//给予追加的时间
											nowM = new SimpleDateFormat("mm").format(new Date(bjTime));
											canFindMinute = true;
										}
									}
								}else{
									needNextDay = true;
								}
							}
						}catch (Exception e){
						}
					}

					// No later hour today fits, so the first listed hour tomorrow is used, or 10
					// when no hour is listed, with its first valid minute or "00".
					if (needNextDay){
						//今天找不到合法的小时则取第二天的时间
						//格式化一下日期
						int nextD = Integer.parseInt(DateTimeUtils.getNowDay())+1;
						// The day number is incremented and zero-padded, e.g. 8 becomes "09".
						String d = nextD>=10?nextD+"":"0"+nextD;
						//用可用的明天的小时去找分钟数(逻辑跟上面一样--先用可用小时的开始钟数作为分钟数)
						ArrayList<String> minuteList2 = new ArrayList<>();
						String nowH2 = "10";
						if (ValidateUtil.isAbsList(itemList)){
							nowH2 = itemList.get(0);
						}
						for (int i = 0;i<60;i++){
							for (DeliveryTimeBean bean : deliveryTimeBeans) {
								try {
									if (Integer.parseInt(nowH2) == bean.getStratHour() && (bean.getStratHour()-bean.getEndHour())==0){
										//起止在同一小时内
										if (i<bean.getStartMinute()|| i>bean.getEndMinute()){
											//说明是不合法的时间
											continue;
										}else{
											minuteList2.add(DateUtils.fillZero(i));
										}
									}else if (Integer.parseInt(nowH2) == bean.getStratHour() && i>=bean.getStartMinute()){
										//在开始之后
										minuteList2.add(DateUtils.fillZero(i));
									}else if(Integer.parseInt(nowH2) == bean.getEndHour() && i<=bean.getEndMinute()){
										//在结束之前
										minuteList2.add(DateUtils.fillZero(i));
									}
									else if(Integer.parseInt(nowH2)>bean.getStratHour() && Integer.parseInt(h)<bean.getEndHour()) {
										//在中间部分
										minuteList2.add(DateUtils.fillZero(i));
									}else{
										continue;
									}
								}catch (Exception e){
									continue;
								}
								break;
							}
						}

						String nowM2 = "00";
						if (ValidateUtil.isAbsList(minuteList2)){
							nowM2 = minuteList2.get(0);
						}
						//第二天的时间
						finalTime = DateTimeUtils.getNowYear()+"-"+DateTimeUtils.getNowMonth()+"-"+d+" " +nowH2 +":"+nowM2+":00";
					}else{
						finalTime = DateTimeUtils.getNowYear()+"-"+DateTimeUtils.getNowMonth()+"-"+DateTimeUtils.getNowDay()+" " +h +":"+nowM+":00";
					}
				}else{
					//今天没有可用的小时,取第二天第一个可用的时间
					//格式化一下日期
					int nextD = Integer.parseInt(DateTimeUtils.getNowDay())+1;
					String d = nextD>=10?nextD+"":"0"+nextD;
					//用可用的明天的小时去找分钟数(逻辑跟上面一样--先用可用小时的开始钟数作为分钟数)
					ArrayList<String> minuteList2 = new ArrayList<>();
					String nowH2 = "10";
					if (ValidateUtil.isAbsList(itemList)){
						nowH2 = itemList.get(0);
					}
					for (int i = 0;i<60;i++){
						for (DeliveryTimeBean bean : deliveryTimeBeans) {
							try {
								if (Integer.parseInt(nowH2) == bean.getStratHour() && (bean.getStratHour()-bean.getEndHour())==0){
									//起止在同一小时内
									if (i<bean.getStartMinute()|| i>bean.getEndMinute()){
										//说明是不合法的时间
										continue;
									}else{
										minuteList2.add(DateUtils.fillZero(i));
									}
								}else if (Integer.parseInt(nowH2) == bean.getStratHour() && i>=bean.getStartMinute()){
									//在开始之后
									minuteList2.add(DateUtils.fillZero(i));
								}else if(Integer.parseInt(nowH2) == bean.getEndHour() && i<=bean.getEndMinute()){
									//在结束之前
									minuteList2.add(DateUtils.fillZero(i));
								}
								else if(Integer.parseInt(nowH2)>bean.getStratHour() && Integer.parseInt(h)<bean.getEndHour()) {
									//在中间部分
									minuteList2.add(DateUtils.fillZero(i));
								}else{
									continue;
								}
							}catch (Exception e){
								continue;
							}
							break;
						}
					}

					String nowM2 = "00";
					if (ValidateUtil.isAbsList(minuteList2)){
						nowM2 = minuteList2.get(0);
					}
					//第二天的时间
					finalTime = DateTimeUtils.getNowYear()+"-"+DateTimeUtils.getNowMonth()+"-"+d+" " +nowH2 +":"+nowM2+":00";
				}

				// The delivery time comes from the search; pickup uses now plus the duration
				// unless the shop is closed but bookable, in which case it uses the same searched
				// time.
				time = DateTimeUtils.date2TimeStamp(finalTime);
				tvTimeZiqu.setText(DateTimeUtils.timeStamp2Date(Long.parseLong(Nowtime)+ postmanOverTime * 60000));
				timeZiQu = (Long.parseLong(Nowtime) + postmanOverTime * 60000) + "";
				if (isInYD){
					timeZiQu = DateTimeUtils.date2TimeStamp(finalTime);
					tvTimeZiqu.setText(DateTimeUtils.timeStamp2Date(Long.parseLong(time)));

				}
				tv_time.setText(DateTimeUtils.timeStamp2Date(Long.parseLong(time)));
				// When no fitting minute was found and the shop is open, the user is told the
				// current time lies outside delivery hours, and OK opens the picker.
				if (!canFindMinute && !isInYD){
					DialogFactory.showMessageDialog(MeiTuanSubmitOrderActivity.this,
							GetTextUtil.getResText(MeiTuanSubmitOrderActivity.this, R.string.notifyTitle),
							GetTextUtil.getResText(MeiTuanSubmitOrderActivity.this, com.eltalin.soudian.R.string.Current_Time_Not_In_Ps_Time), true, true, new DialogFactory.MessageDialogCallBack() {
								@Override
								public void onCancle(DialogInterface dialog) {
									dialog.dismiss();
								}

								@Override
								public void onOk(DialogInterface dialog) {
									//重新选择时间
									onYearMonthDayTimePicker1(tv_time);
									dialog.dismiss();
								}
							});
				}
			}else{
				//说明没有设置配送时间
				tv_time.setText(DateTimeUtils.timeStamp2Date(Long.parseLong(Nowtime)+ postmanOverTime * 60000));
				tvTimeZiqu.setText(DateTimeUtils.timeStamp2Date(Long.parseLong(Nowtime)+ postmanOverTime * 60000));
				time = (Long.parseLong(Nowtime) + postmanOverTime * 60000) + "";
				timeZiQu = (Long.parseLong(Nowtime) + postmanOverTime * 60000) + "";

				if (!psTimeThread.isAlive()){
					psTimeThread.start();
				}
			}
		}
	}

	/**
	 * 判断时间戳的分钟数是否在该小时可用的分钟范围内
	 */
	private boolean inMin(long time,String nowH2){
		// Tells whether the minute of time lies within the valid minute range of the hour nowH2.
		// Only the first and last valid minutes are compared: for slot 10:30–13:00 and hour 10 the
		// range is 30–59, so 10:45 passes and 10:15 fails. An hour with no valid minute returns
		// false.
		ArrayList<String> minuteList2 = new ArrayList<>();
		for (int i = 0;i<60;i++){
			for (DeliveryTimeBean bean : deliveryTimeBeans) {
				try {
					if (Integer.parseInt(nowH2) == bean.getStratHour() && (bean.getStratHour()-bean.getEndHour())==0){
						//起止在同一小时内
						if (i<bean.getStartMinute()|| i>bean.getEndMinute()){
							//说明是不合法的时间
							continue;
						}else{
							minuteList2.add(DateUtils.fillZero(i));
						}
					}else if (Integer.parseInt(nowH2) == bean.getStratHour() && i>=bean.getStartMinute()){
						//在开始之后
						minuteList2.add(DateUtils.fillZero(i));
					}else if(Integer.parseInt(nowH2) == bean.getEndHour() && i<=bean.getEndMinute()){
						//在结束之前
						minuteList2.add(DateUtils.fillZero(i));
					}
					else if(Integer.parseInt(nowH2)>bean.getStratHour() && Integer.parseInt(nowH2)<bean.getEndHour()) {
						//在中间部分
						minuteList2.add(DateUtils.fillZero(i));
					}else{
						continue;
					}
				}catch (Exception e){
					continue;
				}
				break;
			}
		}

		if (ValidateUtil.isAbsList(minuteList2)){
			//判断分钟数
			String min = new SimpleDateFormat("mm").format(new Date(time));
			if (Integer.parseInt(min)>=Integer.parseInt(minuteList2.get(0)) && Integer.parseInt(min)<=Integer.parseInt(minuteList2.get(minuteList2.size()-1))){
				return true;
			}else{
				return false;
			}
		}
		return false;
	}
	/**
	 * 对外送时间营业时间进行处理
	 */
	private void paseDeliveryTime(String deliveryTime) {
		// Parses the shop's delivery ranges into deliveryTimeBeans, starting each range 30 minutes
		// late. "09:45-22:00" becomes 10:15–22:00. A range ending at an earlier hour is split at
		// midnight, so "20:00-02:00" becomes 20:30–23:59 and 00:00–02:00.
		try {
			deliveryTimeBeans = new ArrayList<>();
			String[] postmanTime = deliveryTime.split(",");
			for (String time : postmanTime) {
				if (ValidateUtil.isNotNull(time)) {
					String[] Hour = time.split("-");
					try {
						String s = Hour[0];
						String e = Hour[1];
						String[] starHour = s.split(":");
						String[] endHour = e.split(":");
						int startInt = Integer.parseInt(starHour[0]);
						//起始时间推后30分钟
						int startMinute = Integer.parseInt(starHour[1])+ 30;
						int starHourEnd, starMinuteEnd,endHourInt, endMinuteInt;
						// Minute overflow moves to the next hour, e.g. 09:45 + 30 gives 10:15.
						if (startMinute >= 60) {
							startInt++;
							startMinute -= 60;
						}
						endHourInt = Integer.parseInt(endHour[0]);
						endMinuteInt = Integer.parseInt(endHour[1]);
						if (endHourInt < startInt) {
							// 两部分
							DeliveryTimeBean bean = new DeliveryTimeBean();
							bean.setStratHour(startInt);
							bean.setStartMinute(startMinute);
							bean.setEndHour(23);
							bean.setEndMinute(59);
							deliveryTimeBeans.add(bean);

							DeliveryTimeBean bean2 = new DeliveryTimeBean();
							starHourEnd = 0;
							starMinuteEnd = 0;
							bean2.setStratHour(starHourEnd);
							bean2.setStartMinute(starMinuteEnd);
							bean2.setEndHour(endHourInt);
							bean2.setEndMinute(endMinuteInt);
							deliveryTimeBeans.add(bean2);
						} else {
							// 一部分就可以搞定了
							DeliveryTimeBean bean = new DeliveryTimeBean();
							bean.setStratHour(startInt);
							bean.setStartMinute(startMinute);
							bean.setEndHour(endHourInt);
							bean.setEndMinute(endMinuteInt);
							deliveryTimeBeans.add(bean);
						}
					}catch (Exception e){

					}
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 对自取时间段进行处理
	 */
	private void paseZQTime(String deliveryTime) {
		// Same parsing for pickup hours into zqTimeBeans, with the same 30-minute delay and the
		// same split at midnight. The list is created before parsing, so a null input leaves it
		// empty.
		try {
			zqTimeBeans = new ArrayList<>();
			String[] postmanTime = deliveryTime.split(",");
			for (String time : postmanTime) {
				if (ValidateUtil.isNotNull(time)) {
					String[] Hour = time.split("-");
					try {
						String s = Hour[0];
						String e = Hour[1];
						String[] starHour = s.split(":");
						String[] endHour = e.split(":");
						int parsedStartHour = Integer.parseInt(starHour[0]);
						int parsedStartMinute = Integer.parseInt(starHour[1]);
						int parsedEndHour = Integer.parseInt(endHour[0]);
						int parsedEndMinute = Integer.parseInt(endHour[1]);
						int startInt = parsedStartHour;
						//起始时间推后30分钟
						int startMinute = parsedStartMinute+ 30;
						int starHourEnd, starMinuteEnd,endHourInt, endMinuteInt;
						if (startMinute >= 60) {
							startInt++;
							startMinute -= 60;
						}
						endHourInt = parsedEndHour;
						endMinuteInt = parsedEndMinute;
						if (endHourInt < startInt) {
							// 两部分
							DeliveryTimeBean bean = new DeliveryTimeBean();
							bean.setStratHour(startInt);
							bean.setStartMinute(startMinute);
							bean.setEndHour(23);
							bean.setEndMinute(59);
							zqTimeBeans.add(bean);

							DeliveryTimeBean bean2 = new DeliveryTimeBean();
							starHourEnd = 0;
							starMinuteEnd = 0;
							bean2.setStratHour(starHourEnd);
							bean2.setStartMinute(starMinuteEnd);
							bean2.setEndHour(endHourInt);
							bean2.setEndMinute(endMinuteInt);
							zqTimeBeans.add(bean2);
						} else {
							// 一部分就可以搞定了
							DeliveryTimeBean bean = new DeliveryTimeBean();
							bean.setStratHour(startInt);
							bean.setStartMinute(startMinute);
							bean.setEndHour(endHourInt);
							bean.setEndMinute(endMinuteInt);
							zqTimeBeans.add(bean);
						}
					}catch (Exception e){}
				}
			}
		} catch (Exception e) {}
	}

	/**
	 * 设置取货时间
	 */
	private void setZiQuTime() {
		// Picks the time sent as ziQuTime for the current mode: the delivery time for "0" and "3",
		// the scene slot for "4", otherwise the pickup time if its label is filled. The time-based
		// fee request and submitOrder both call it first.
		if ((isZiQu.equals("0") || isZiQu.equals("3")) && ValidateUtil.isNotNull(tv_time.getText() + "")) {
			ziQuTime = time;
		} else if (isZiQu.equals("4") && ValidateUtil.isNotNull(tvChangjingTime.getText() + "")) {
			ziQuTime = changjingTime;
		} else if (ValidateUtil.isNotNull(GetTextUtil.getTextViewText(tvTimeZiqu))) {
			ziQuTime = timeZiQu;
		}
	}

    /**
     * Settles the fee. Without weight cost it recomputes the price right away; with weight cost it
     * posts the address, the joined shop ids and the total weight, stores the answer in yunfeiV2
     * and recomputes. A status other than 1 leaves the price unchanged.
     */
    private void getYunFei() {
        //没有重量商品的情况
        if (ValidateUtil.isNull(SharePreferenceMethodUtils.getHasWeightCost()) || "0".equals
                (SharePreferenceMethodUtils.getHasWeightCost())) {
            calAndShowPrice();
            return;
        }
        RequestParams params = new BaseRequestParams().getParams();
        String shopIds = "";
        if (shopIdList.size() > 0) {
            for (int i = 0; i < shopIdList.size(); i++)
                shopIds += shopIdList.get(i) + ",";
        }
        params.addBodyParameter("deliveryId", deliveryId);
        params.addBodyParameter("shopIds", shopIds);//商家ID多个商家用逗号分割
        params.addBodyParameter("totalWeight", totalWeight + "");
        ApiOrderActions.deliveryCost(params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                DebugUtils.print("配送费用计算" + arg0.result.toString());
                CommonRequestResultBean rBean = new Gson().fromJson(arg0.result, CommonRequestResultBean.class);
                if (1 == rBean.getStatus()) {
                    // An empty info value means no weight fee and sets yunfeiV2 to 0.
                    if (rBean.getInfo() != null && ValidateUtil.isNotNull(rBean.getInfo().toString())) {
                        yunfeiV2 = JYMathDoubleUtils.str2Double(rBean.getInfo().toString());
                    } else {
                        yunfeiV2 = 0.0;
                    }
                    calAndShowPrice();
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                ToastUtil.showToast(mContext, R.string.Network_connection_error);
            }
        });
    }

    //加载配送 自取状态
    private void showPeisongZiqu(String countryName, String adminArea, String locality,
                                 String latitude, String longitude, String message) {
        // Sets the mode and panels from isPeisong and isDaoDian. Delivery shops open in mode "0"
        // with tv_address built from the first two arguments, then run the range check when
        // coordinates exist; other shops open in pickup mode "1". A saved pickup choice in
        // EgglaDataUtils overrides delivery afterwards.
        switch (isPeisong) {
            case 3:         //既有配送又有自取
            case 1:     //仅配送               isZiQu对应的取值 ： 0，外送  1，上门自取
                isZiQu = "0";
                // Without an address id the prompt replaces the address and the recipient line is
                // hidden.
                if (ValidateUtil.isNull(deliveryId)) {
                    tv_address.setText(GetTextUtil.getResText(this, R.string.Please_choose_address));

                    tvPsuserinfo.setVisibility(View.GONE);
                } else {
                    tv_address.setText(countryName + adminArea);
                    tv_address.setVisibility(View.VISIBLE);
                    lat = userDefaultLat;
                    lng = userDefaultLng;
                    if (ValidateUtil.isNotNull(lat) && ValidateUtil.isNotNull(lng)) {
                        isOverRange(userDefaultLat, userDefaultLng);
                    }
                }
                mEgglaActivityShoppcarTvWl.setSelected(true);
                mEgglaActivityShoppcarTvZq.setSelected(false);
                mEgglaActivityShoppcarLayoutAddress.setVisibility(View.VISIBLE);
                mEgglaActivityShoppcarShopaddress.setVisibility(View.GONE);
                mEgglaActivityShoppcarSelecttime.setText(com.eltalin.soudian.R.string.eggla_shopcar_choice_pstime);
                mEgglaActivityShoppcarLayoutPsmoney.setVisibility(View.VISIBLE);
                llZqinfo.setVisibility(View.GONE);
                llPsinfo.setVisibility(View.VISIBLE);
                imgTopselect.setImageResource(com.eltalin.soudian.R.drawable.meituan_ic_backleft);
                break;
            case 2:         //仅自取
            default:
                if (isDaoDian == 1) {
                    isZiQu = "1";
                    mEgglaActivityShoppcarTvWl.setSelected(false);
                    mEgglaActivityShoppcarTvZq.setSelected(true);
                    llChangjing.setVisibility(View.GONE);
                    mEgglaActivityShoppcarLayoutAddress.setVisibility(View.GONE);
                    mEgglaActivityShoppcarShopaddress.setVisibility(View.VISIBLE);
                    mEgglaActivityShoppcarSelecttime.setText(com.eltalin.soudian.R.string.eggla_shopcar_choice_ddtime);
                    mEgglaActivityShoppcarLayoutPsmoney.setVisibility(View.GONE);
                    llZqinfo.setVisibility(View.VISIBLE);
                    llPsinfo.setVisibility(View.GONE);
                    imgTopselect.setImageResource(com.eltalin.soudian.R.drawable.meituan_ic_backright);
                } else {
                    isZiQu = "1";
                    mEgglaActivityShoppcarTvWl.setSelected(false);
                    mEgglaActivityShoppcarTvZq.setSelected(true);
                    llChangjing.setVisibility(View.GONE);
                    mEgglaActivityShoppcarLayoutAddress.setVisibility(View.GONE);
                    mEgglaActivityShoppcarShopaddress.setVisibility(View.VISIBLE);
                    mEgglaActivityShoppcarSelecttime.setText(com.eltalin.soudian.R.string.eggla_shopcar_choice_ddtime);
                    mEgglaActivityShoppcarLayoutPsmoney.setVisibility(View.GONE);
                    llZqinfo.setVisibility(View.VISIBLE);
                    llPsinfo.setVisibility(View.GONE);
                    imgTopselect.setImageResource(com.eltalin.soudian.R.drawable.meituan_ic_backright);
                }
                break;
        }
        //可选择自取方式且已选自取时，切到自取状态
        if (EgglaDataUtils.isCanChoiceZQType()) {
            if (ValidateUtil.isNotNull(EgglaDataUtils.isZiQu())) {
                if (EgglaDataUtils.isZiQu().equals("1")) {
                    isZiQu = "1";
                    mEgglaActivityShoppcarTvWl.setSelected(false);
                    mEgglaActivityShoppcarTvZq.setSelected(true);
                    llChangjing.setVisibility(View.GONE);
                    mEgglaActivityShoppcarLayoutAddress.setVisibility(View.GONE);
                    mEgglaActivityShoppcarShopaddress.setVisibility(View.VISIBLE);
                    mEgglaActivityShoppcarSelecttime.setText(com.eltalin.soudian.R.string.eggla_shopcar_choice_ddtime);
                    mEgglaActivityShoppcarLayoutPsmoney.setVisibility(View.GONE);
                    llZqinfo.setVisibility(View.VISIBLE);
                    llPsinfo.setVisibility(View.GONE);
                    imgTopselect.setImageResource(com.eltalin.soudian.R.drawable.meituan_ic_backright);
                }
            }
        }
    }

    /**
     * Checks the given coordinates against the shop and starts the fee chain. It returns early
     * while either side lacks coordinates or holds "0.0", which leaves the fee unchanged.
     * Mail-only shops outside mode "4" are marked out of range directly; every other case goes to
     * the server or local range check.
     */
    private void isOverRange(String userDefaultLat, String userDefaultLng) {
        if (ValidateUtil.isNull(shoplng) || ValidateUtil.isNull(shoplat) || "0.0".equalsIgnoreCase
                (shoplat) ||
                "0.0".equalsIgnoreCase(shoplng)) {
            return;
        }
        if (ValidateUtil.isNull(userDefaultLat) || ValidateUtil.isNull(userDefaultLng)
                || "0.0".equalsIgnoreCase(userDefaultLat) || "0.0".equalsIgnoreCase(userDefaultLng)) {
            return;
        }
        try {
            // Updates the distance label, and with distance-based durations the delivery time;
            // failures are ignored.
            doDistance(Double.valueOf(userDefaultLat), Double.valueOf(userDefaultLng), shopInfo);
        } catch (Exception e) {

        }
        // Labels from an earlier check are reset first, then set again by the check below.
        tv_nopeisong.setVisibility(View.GONE);
        //1为接口判断是否超出范围，否则本地判断
        String isUseNetCheckOveRrange = SharePreferenceMethodUtils.getIsUseNetCheckOveRrange();
        llKuajinginfo.setVisibility(View.GONE);
        if (ValidateUtil.isNotNull(hasDrawbackOrNo) && hasDrawbackOrNo.equals("1")) {
            haveTuishui = true;
            llTuishui.setVisibility(View.VISIBLE);
        }
        // isPeisong 3 is a mail-only shop: there is no local delivery to check, so mail mode and
        // its fee are applied at once.
        if (isPeisong - 3 == 0) {
            if (!isZiQu.equals("4")) {
                if (!isZY) {
                    tv_nopeisong.setVisibility(View.VISIBLE);
                } else {
                    tvZyflag.setVisibility(View.VISIBLE);
                    ll_time.setVisibility(View.GONE);
                    egglaActivityPstimeDesc.setVisibility(View.GONE);
                    mEgglaActivityShoppcarTvWl.setText(GetTextUtil.getResText(this, com.eltalin.soudian.R.string
                            .Mail_Delivery));
                    showCanju(false);
                    DialogFactory.showMessageDialog(this, GetTextUtil.getResText(this, R.string
                            .notifyTitle), GetTextUtil.getResText(this,
                            com.eltalin.soudian.R.string.no_realtime_delivery_at_the_current_address), false, true,
                            GetTextUtil.getResText(this, R.string.Sure), "", new DialogFactory.MessageDialogCallBack() {
                        @Override
                        public void onOk(DialogInterface dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onCancle(DialogInterface dialog) {
                            dialog.dismiss();
                        }
                    });
                    // The cross-border row may replace the refund row, depending on the address
                    // country.
                    checkIsShowKuajing();
                }
                isOverRange = true;
                matchZYMoney();
            } else {
                if (ValidateUtil.isNotNull(isUseNetCheckOveRrange) && isUseNetCheckOveRrange.equals
                        ("1")) {
                    netCheckOverRang(userDefaultLat, userDefaultLng);
                } else {
                    localCheckOverRang(userDefaultLat, userDefaultLng);
                }
            }
        } else {
            if (ValidateUtil.isNotNull(isUseNetCheckOveRrange) && isUseNetCheckOveRrange.equals
                    ("1")) {
                netCheckOverRang(userDefaultLat, userDefaultLng);
            } else {
                localCheckOverRang(userDefaultLat, userDefaultLng);
            }
        }
    }

    /***
     * 地址国家不在欧盟国家列表内时显示跨境信息，否则显示退税
     */
    private void checkIsShowKuajing() {
        // Only when refunds are enabled: an address country missing from the EU list shows the
        // cross-border info row and hides refunds; a listed country, an empty list or a failure
        // shows the refund row. With list "DE,FR,IT", code "FR" shows refunds and "CH" shows the
        // cross-border row.
        if (haveTuishui) {
            // Scene orders check the scene address country, other orders the delivery address
            // country.
            String countryCode = isZiQu.equals("4") ? ChangJingAddressCountryCode : addressCountryCode;
            String euCountry = SharePreferenceMethodUtils.getEuCountry();
            if (ValidateUtil.isNotNull(euCountry)) {
                try {
                    boolean notInEu = true;
                    String[] euCountryList = euCountry.split(",");
                    for (String code : euCountryList) {
                        if (countryCode.contains(code)) {
                            notInEu = false;
                            break;
                        }
                    }
                    if (notInEu) {
                        llKuajinginfo.setVisibility(View.VISIBLE);
                        llTuishui.setVisibility(View.GONE);
                        return;
                    }
                    llTuishui.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    llTuishui.setVisibility(View.VISIBLE);
                }
            } else {
                llTuishui.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Matches the mail fee for the address and stores it in shopZhiYouMoney, then always continues
     * to calcPsMoney. Scene orders skip matching.
     */
    private void matchZYMoney() {
        shopZhiYouMoney = "";
        if (isZiQu.equals("4")) {
            calcPsMoney();
            return;
        }

        String ccc = countryAndProvonce;
        llChangjing.setVisibility(View.GONE);
        if (ValidateUtil.isAbsList(shopPostSets) && ValidateUtil.isAbsList(showGoodsList)) {
            try {
                // With no saved address string, the Android Geocoder turns lat and lng into
                // country + admin area + locality for matching.
                if (!ValidateUtil.isNotNull(ccc)) {
                    //通过经纬度获取国家省市
                    Geocoder geocoder = new Geocoder(mContext, Locale.getDefault());
                    List<Address> addressList = geocoder.getFromLocation(Double.valueOf(lat), Double.valueOf
                            (lng), 1);
                    if (ValidateUtil.isAbsList(addressList)) {
                        Address address = addressList.get(0);
                        String currentCCC = (ValidateUtil.isNotNull(address.getCountryName()) ? address
                                .getCountryName() : "")
                                + (ValidateUtil.isNotNull(address.getAdminArea()) ? address.getAdminArea() : "")
                                + (ValidateUtil.isNotNull(address.getLocality()) ? address.getLocality() : "");
                        int count = 0;
                        for (ShopCarBean shopCarBean : showGoodsList) {
                            count += shopCarBean.getNumber();
                        }
                        matchLoop:
                        for (ShopZhiYouBean shopPostSet : shopPostSets) {
                            if (shopPostSet != null && ValidateUtil.isNotNull(shopPostSet.getCountryCode())) {
                                String[] split = shopPostSet.getCountryCode().split(",");
                                for (String code : split) {
                                    if (currentCCC.contains(code)) {
                                        // Fee for a matched rule: the fixed cost covers fixedPiece
                                        // items, and each started group of prePiece extra items
                                        // adds prePrice. With fixed 10, fixedPiece 2, prePiece 3,
                                        // prePrice 4 and 7 items, ceil(5/3) = 2 gives 18.
                                        double money = shopPostSet.getFixedCost();
                                        if (count > shopPostSet.getFixedPiece()) {
                                            //除不尽需要进一
                                            money += Math.ceil((double) (count - shopPostSet.getFixedPiece())
                                                    / shopPostSet.getPrePiece()) * shopPostSet.getPrePrice();
                                        }
                                        // At or above the rule's free threshold, the rule's free
                                        // amount is subtracted, e.g. 18 − 5 = 13.
                                        if (shopPostSet.getFreeYunFei() != null && shopPostSet.getFreeYunFei() > 0
                                                && totalGoodsprice >= shopPostSet.getFreeYunFei()
                                                && shopPostSet.getFreeYunFeiMoney() != null) {//包邮
                                            money = money - shopPostSet.getFreeYunFeiMoney();
                                        }
                                        shopZhiYouMoney = money + "";
                                        break matchLoop;
                                    }
                                }
                            }
                        }
                    }
                } else {
                    try {
                        // Refund stays allowed only when the address string contains one of the
                        // listed cities. An empty list leaves the flag true, which turns the
                        // refund switch off.
                        countryTaxRefundIgnore = true;
                        if (ValidateUtil.isNotNull(taxRefundIgnoreCity)) {
                            String[] taxRefundIgnoreCityList = taxRefundIgnoreCity.split(",");
                            for (String city : taxRefundIgnoreCityList) {
                                if (ccc.contains(city)) {
                                    countryTaxRefundIgnore = false;
                                    break;
                                }
                            }
                        }
                        if (countryTaxRefundIgnore) {
                            ToastUtils.showShort(GetTextUtil.getResText(this, com.eltalin
                                    .soudian.R.string.CountryTaxRefundIgnore));
                            swTuishui.setChecked(false);//自动将退税开关关闭
                        }
                    } catch (Exception e) {
                    }
                    int count = 0;
                    for (ShopCarBean shopCarBean : showGoodsList) {
                        count += shopCarBean.getNumber();
                    }
                    matchLoop:
                    for (ShopZhiYouBean shopPostSet : shopPostSets) {
                        if (shopPostSet != null && ValidateUtil.isNotNull(shopPostSet.getCountryCode())) {
                            String[] split = shopPostSet.getCountryCode().split(",");
                            for (String code : split) {
                                if (ccc.contains(code)) {
                                    double money = shopPostSet.getFixedCost();
                                    if (count > shopPostSet.getFixedPiece()) {
                                        //除不尽需要进一
                                        money += Math.ceil((double) (count - shopPostSet.getFixedPiece())
                                                / shopPostSet.getPrePiece()) * shopPostSet.getPrePrice();
                                    }
                                    if (shopPostSet.getFreeYunFei() != null && shopPostSet.getFreeYunFei() > 0
                                            && totalGoodsprice >= shopPostSet.getFreeYunFei()
                                            && shopPostSet.getFreeYunFeiMoney() != null) {//包邮
                                        money = money - shopPostSet.getFreeYunFeiMoney();
                                    }
                                    shopZhiYouMoney = money + "";
                                    break matchLoop;
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        calcPsMoney();

    }

    /***
     * 本地判定配送距离
     */
    private void localCheckOverRang(String userLat, String userLng) {
        // Measures the straight-line distance, or the riding distance when enabled, and passes the
        // km value to getDeliveryFee. ridingDistance keeps the metres sent with the order, e.g.
        // 2.3 km gives 2300.
        NaviLatLng mEndPoint = new NaviLatLng(JYMathDoubleUtils.str2Double(userLat), JYMathDoubleUtils.str2Double(userLng));
        NaviLatLng shopLatLng = new NaviLatLng(JYMathDoubleUtils.str2Double(shoplat), JYMathDoubleUtils.str2Double(shoplng));
        double localDistance = DistributionUtils.getDistance(mEndPoint, shopLatLng);
        localDistance = DoubleUtil.changeDouble1(localDistance);
        ridingDistance = localDistance * 1000;
        // Riding distance is used only when the setting is 1 and the version check passes.
        // Otherwise the straight-line distance is kept and passed to getDeliveryFee directly.
        if (1 == SharePreferenceMethodUtils.getIsRedingDistance().intValue() && SysSettingUtils
                .isOverVersion(MeiTuanSubmitOrderActivity.this, SYS_API_VERSION_CODE.IS_CANUSE_RIDINGDISTANCE)) {
            //使用骑行距离的时候
            LatLonPoint shopP = new LatLonPoint(JYMathDoubleUtils.str2Double(shoplat), JYMathDoubleUtils
                    .str2Double(shoplng));
            LatLonPoint userP = new LatLonPoint(JYMathDoubleUtils.str2Double(userLat), JYMathDoubleUtils
                    .str2Double(userLng));
            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(shopP, userP);
            //骑行距离
            RouteSearch.RideRouteQuery query = new RouteSearch.RideRouteQuery
                    (fromAndTo);
            try {
                mRouteSearch = new RouteSearch(MeiTuanSubmitOrderActivity.this);
            } catch (Exception e) {
                e.printStackTrace();
                getDeliveryFee(localDistance);
                return;
            }
            //设置数据回调监听器
            mRouteSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
                @Override
                public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {
                    LogUtils.eTag("高德骑行距离计算onBusRouteSearched", busRouteResult.toString());
                }

                @Override
                public void onDriveRouteSearched(DriveRouteResult driveRouteResult,
                                                 int i) {
                    LogUtils.eTag("高德骑行距离计算onDriveRouteSearched", driveRouteResult.toString());
                }

                @Override
                public void onWalkRouteSearched(WalkRouteResult walkRouteResult,
                                                int i) {
                    LogUtils.eTag("高德骑行距离计算onWalkRouteSearched", walkRouteResult.toString());
                }

                @Override
                public void onRideRouteSearched(RideRouteResult ridePath, int i) {
                    if (ridePath != null) {
                        LogUtils.eTag("高德骑行距离计算RideRouteResult", ridePath.toString());
                        double localDistance = 0;
                        // Result code 1000 with a path uses the route length, e.g. 2350 m gives
                        // 2.35 km before changeDouble1. Any other code, an empty path list or a
                        // null result falls back to the straight line.
                        if (i == 1000) {
                            if (ridePath.getPaths() != null && ridePath.getPaths().size() > 0) {
                                localDistance = JYMathDoubleUtils.div(JYMathDoubleUtils
                                        .str2Double(ridePath.getPaths().get(0).getDistance() + "").doubleValue(), 1000);
                                localDistance = DoubleUtil.changeDouble1(localDistance);
                                ridingDistance = localDistance * 1000;

                            } else {
                                localDistance = DistributionUtils.getDistance(mEndPoint, shopLatLng);
                                localDistance = DoubleUtil.changeDouble1(localDistance);
                                ridingDistance = localDistance * 1000;
                            }
                        } else {
                            localDistance = DistributionUtils.getDistance(mEndPoint, shopLatLng);
                            localDistance = DoubleUtil.changeDouble1(localDistance);
                            ridingDistance = localDistance * 1000;
                        }
                        // A negative riding distance is replaced by the straight-line value in
                        // metres.
                        if (ridingDistance < 0) {
                            ridingDistance = DoubleUtil.changeDouble1(DistributionUtils.getDistance(mEndPoint,
                                    shopLatLng)) * 1000;
                        }


                        getDeliveryFee(localDistance);
                    } else {
                        double localDistance = DistributionUtils.getDistance(mEndPoint, shopLatLng);
                        localDistance = DoubleUtil.changeDouble1(localDistance);
                        ridingDistance = localDistance * 1000;
                        getDeliveryFee(localDistance);
                    }
                }
            });
            //发送请求，异步查询
            mRouteSearch.calculateRideRouteAsyn(query);

        } else {
            localDistance = DistributionUtils.getDistance(mEndPoint, shopLatLng);
            localDistance = DoubleUtil.changeDouble1(localDistance);
            getDeliveryFee(localDistance);
        }
    }

	// 显示或隐藏餐具选项
	private void showCanju(boolean isCanju) {
		// Shows the tableware row for local delivery and hides it for mail delivery.
		llCanju.setVisibility(isCanju ? View.VISIBLE : View.GONE);
	}

	/**
	 * 根据配送距离判断是否超出配送范围，未超出时计算配送费
	 */
	private void getDeliveryFee(double distance) {
		// Compares the km distance with the deliveryRange preference in whole km; for example 5.3
		// > 5 is out of range while 5.0 is not. In range, delivery is restored and the fee
		// computed. Out of range, a non-mail shop shows the no-delivery label, a scene order is
		// still treated as in range, and other mail orders switch to mail delivery.
		int deliveryRange = Integer.valueOf(SharePreferenceMethodUtils.getDeliveryRange());
		if (distance > deliveryRange) {
			if (!isZY) {
				ll_time.setVisibility(View.VISIBLE);
				if (ValidateUtil.isNotNull(GetTextUtil.getTextViewText(egglaActivityPstimeDesc))) {
					egglaActivityPstimeDesc.setVisibility(View.VISIBLE);
				}
				mEgglaActivityShoppcarTvWl.setText(GetTextUtil.getResText(this, com.eltalin.soudian.R.string.Takeaway_Delivery));
				showCanju(true);
				tv_nopeisong.setVisibility(View.VISIBLE);
			} else {
				// Scene addresses skip the range rule: delivery stays active and isOverRange
				// becomes false.
				if (isZiQu.equals("4")) {
					ll_time.setVisibility(View.VISIBLE);
					if (ValidateUtil.isNotNull(GetTextUtil.getTextViewText(egglaActivityPstimeDesc))) {
						egglaActivityPstimeDesc.setVisibility(View.VISIBLE);
					}
					mEgglaActivityShoppcarTvWl.setText(GetTextUtil.getResText(this, com.eltalin.soudian.R.string.Takeaway_Delivery));
					showCanju(true);
					tv_nopeisong.setVisibility(View.GONE);
					tvZyflag.setVisibility(View.GONE);
					if(isDaoDian != 0){
						vBgmask.setVisibility(View.VISIBLE);
						mEgglaActivityShoppcarTvZq.setVisibility(View.VISIBLE);
					}
					isOverRange = false;
					calcPsMoney();
					return;
				}else {
					ll_time.setVisibility(View.GONE);
					egglaActivityPstimeDesc.setVisibility(View.GONE);
					mEgglaActivityShoppcarTvWl.setText(GetTextUtil.getResText(this, com.eltalin.soudian.R.string.Mail_Delivery));
					showCanju(false);
					tvZyflag.setVisibility(View.VISIBLE);
					DialogFactory.showMessageDialog(this, GetTextUtil.getResText(this, R.string.notifyTitle),
							GetTextUtil.getResText(this, com.eltalin.soudian.R.string.no_realtime_delivery_at_the_current_address), false, true, GetTextUtil.getResText(this, R.string.Sure), "", new DialogFactory.MessageDialogCallBack() {
								@Override
								public void onOk(DialogInterface dialog) {
									dialog.dismiss();
								}

								@Override
								public void onCancle(DialogInterface dialog) {
									dialog.dismiss();
								}
							});
					checkIsShowKuajing();
				}
			}
			// Out-of-range orders continue with matchZYMoney, which sets the mail fee and then
			// computes the price.
			isOverRange = true;
			matchZYMoney();
		} else {
			ll_time.setVisibility(View.VISIBLE);
			if (ValidateUtil.isNotNull(GetTextUtil.getTextViewText(egglaActivityPstimeDesc))) {
				egglaActivityPstimeDesc.setVisibility(View.VISIBLE);
			}
			mEgglaActivityShoppcarTvWl.setText(GetTextUtil.getResText(this, com.eltalin.soudian.R.string.Takeaway_Delivery));
			showCanju(true);
			tv_nopeisong.setVisibility(View.GONE);
			tvZyflag.setVisibility(View.GONE);
			if(isDaoDian != 0){
				vBgmask.setVisibility(View.VISIBLE);
				mEgglaActivityShoppcarTvZq.setVisibility(View.VISIBLE);
			}
			isOverRange = false;
			calcPsMoney();
		}
	}
	/**
	 * Asks the server whether the coordinates lie in the shop's range. Info "1" means inside; any
	 * other answer is handled like an out-of-range local result, except that scene orders stay in
	 * range. A network failure falls back to the local check.
	 */
	private void netCheckOverRang(final String lat, final String lng) {
		ApiMineActions.isOverRang(shopId + "", lat, lng,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						CommonResponseBean bean = new Gson().fromJson(
								responseInfo.result, CommonResponseBean.class);
						if (bean != null && bean.getStatus() != null
								&& bean.getStatus() - 1 == 0
								&& ValidateUtil.isNotNull(bean.getInfo())
								&& bean.getInfo().equals("1")) {
							isOverRange = false;
							ll_time.setVisibility(View.VISIBLE);
							if (ValidateUtil.isNotNull(GetTextUtil.getTextViewText(egglaActivityPstimeDesc))) {
								egglaActivityPstimeDesc.setVisibility(View.VISIBLE);
							}
							mEgglaActivityShoppcarTvWl.setText(GetTextUtil.getResText(MeiTuanSubmitOrderActivity.this, com.eltalin.soudian.R.string.Takeaway_Delivery));
							showCanju(true);
							tvZyflag.setVisibility(View.GONE);
							if(isDaoDian != 0){
								vBgmask.setVisibility(View.VISIBLE);
								mEgglaActivityShoppcarTvZq.setVisibility(View.VISIBLE);
							}
							calcPsMoney();
						} else {
							if (isZiQu.equals("4")) {
								isOverRange = false;
								ll_time.setVisibility(View.VISIBLE);
								if (ValidateUtil.isNotNull(GetTextUtil.getTextViewText(egglaActivityPstimeDesc))) {
									egglaActivityPstimeDesc.setVisibility(View.VISIBLE);
								}
								mEgglaActivityShoppcarTvWl.setText(GetTextUtil.getResText(MeiTuanSubmitOrderActivity.this, com.eltalin.soudian.R.string.Takeaway_Delivery));
								showCanju(true);
								tvZyflag.setVisibility(View.GONE);
								if(isDaoDian != 0){
									vBgmask.setVisibility(View.VISIBLE);
									mEgglaActivityShoppcarTvZq.setVisibility(View.VISIBLE);
								}
								calcPsMoney();
							}else {
								if (!isZY) {
                            tv_nopeisong.setVisibility(View.VISIBLE);
                        } else {
                            tvZyflag.setVisibility(View.VISIBLE);
                            ll_time.setVisibility(View.GONE);
                            egglaActivityPstimeDesc.setVisibility(View.GONE);
                            mEgglaActivityShoppcarTvWl.setText(GetTextUtil.getResText(MeiTuanSubmitOrderActivity.this, com.eltalin.soudian.R.string.Mail_Delivery));
                            showCanju(false);
                            DialogFactory.showMessageDialog(MeiTuanSubmitOrderActivity.this, GetTextUtil.getResText(MeiTuanSubmitOrderActivity.this, R.string.notifyTitle),
                                    GetTextUtil.getResText(MeiTuanSubmitOrderActivity.this, com.eltalin.soudian.R.string.no_realtime_delivery_at_the_current_address), false, true, GetTextUtil.getResText(MeiTuanSubmitOrderActivity.this, R.string.Sure), "", new DialogFactory.MessageDialogCallBack() {
                                        @Override
                                        public void onOk(DialogInterface dialog) {
                                            dialog.dismiss();
                                        }

                                        @Override
                                        public void onCancle(DialogInterface dialog) {
                                            dialog.dismiss();
                                        }
                                    });
                            checkIsShowKuajing();
                        }
                        isOverRange = true;
                        matchZYMoney();
                    }
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						localCheckOverRang(lat, lng);
					}
				});
	}

	/**
	 * 查询时段配送费
	 * @param distance
	 */
	private void getTimeDeliveryPrice(final double distance) {
		// Fetches a time-dependent fee for the mode, time, count, goods plus packaging, weight and
		// distance in metres (1000 × km, e.g. 2.3 gives 2300.0). An empty order stops here with no
		// fee update. A usable answer replaces yunfei; any other outcome uses the local formula.
		if(toprice <=0){
			return;
		}
		// ziQuTime must be current before it is sent.
		setZiQuTime();
		ApiOrderActions.getTimeDeliveryPrice(shopId+"",deliveryId,isZiQu,ziQuTime,totalGoodsNum+"",(toprice+packetPrice)+"",totalWeight+"",1000.0*distance+"",new RequestCallBack<String>(){

			@Override
			public void onSuccess(ResponseInfo<String> objectResponseInfo) {
				LogUtils.eTag("配送费",objectResponseInfo.result);
				TimeDeliveryPriceBean bean=new Gson().fromJson(objectResponseInfo.result,TimeDeliveryPriceBean.class);
				if(bean.getStatus()!=null&&bean.getStatus()-1==0&&bean.getInfo()!=null&&bean.getInfo().getDeliveryPrice()!=null){
					//时段配送费
					yunfei=bean.getInfo().getDeliveryPrice()+"";
					calAndShowPrice();
				}else {
					getPsMoneyLocat(distance);
				}

			}

			@Override
			public void onFailure(HttpException e, String s) {
				getPsMoneyLocat(distance);
				LogUtils.eTag("配送费失败",s);
			}
		});
	}

	/*
	 * 计算用户地址与门店的配送距离，并据此获取配送费
	 */
	private void calcPsMoney() {
		//配送费计算
		NaviLatLng realCustomerNavilatlng=null;
		// Takes the straight-line km distance from the customer point to the shop: the scene
		// address in mode "4", otherwise lat and lng. That distance drives either the time-based
		// fee or the local formula.
		if (isZiQu.equals("4")){
			realCustomerNavilatlng = new NaviLatLng(
                            JYMathDoubleUtils.str2Double(ChangJinghlat),
                            JYMathDoubleUtils.str2Double(ChangJinghlng));
		}else {
			realCustomerNavilatlng = new NaviLatLng(
                            JYMathDoubleUtils.str2Double(lat), JYMathDoubleUtils.str2Double(lng));
		}
		NaviLatLng shopNavi = new NaviLatLng(
				JYMathDoubleUtils.str2Double(shoplat),
				JYMathDoubleUtils.str2Double(shoplng));
		// 配送距离
		double distance = DistributionUtils.getDistance(realCustomerNavilatlng,
				shopNavi);
		distance = DoubleUtil.changeDouble1(distance);
		String hasTimeDeliveryPrice=SharePreferenceMethodUtils.getHasTimeDeliveryPrice();
		if(ValidateUtil.isNotNull(hasTimeDeliveryPrice)&&hasTimeDeliveryPrice.equals("1")){
			getTimeDeliveryPrice(distance);
		}else {
			getPsMoneyLocat(distance);
		}

	}

	/**
	 * Computes yunfei locally from the km distance and fee type, applies the free-delivery rule,
	 * then either fetches the floor charge or recomputes the price.
	 */
	private void getPsMoneyLocat(double distance) {
		// A positive rate scales the distance by percent, e.g. rate 120 × 2.5 km gives 3.0.
		if(sharePreferenceUtils.getInt("runningDistanceRate",0)>0){
			distance= DoubleUtil.changeDouble1(DoubleUtil.mul(DoubleUtil.
							mul(SharePreferenceMethodUtils.getRunningDistanceRate(),0.01),distance));
		}
		if (shopDeliveryPriceType != null
				&& 2 - shopDeliveryPriceType == 0) {// 按照公里计算 只有阶梯收费
			// 1. 先获取店铺的 3个值
			String shopDeliveryPriceValue = sharePreferenceUtils
					.getString("shopDeliveryPriceValue", "0");//起步价
			String shopDeliveryPriceRange = sharePreferenceUtils
					.getString("shopDeliveryPriceRange", "0");//起步公里数
			String shopDeliveryPricePre = sharePreferenceUtils
					.getString("shopDeliveryPricePre", "0");//超出价格
			Double shopPrice = JYMathDoubleUtils.str2Double(shopDeliveryPriceValue);
			Double shopRange = JYMathDoubleUtils.str2Double(shopDeliveryPriceRange);
			Double pricePre = JYMathDoubleUtils.str2Double(shopDeliveryPricePre);
			// Example: start price 5, start range 2 km, 1.5 per extra km, distance 3.4. ceil(1.4)
			// = 2 gives 5 + 3 = 8, rounded to one decimal as "8.0".
			if (distance > shopRange) {//1. 如果配送距离 大于 了起步距离(2.8 > 2)
				Double disRange = JYMathDoubleUtils.sub(distance, shopRange); // 剩下的距离：
				Double ceil = Math.ceil(disRange);
				// 起步价+根据超出距离 * 每公里的价格
				Double price = JYMathDoubleUtils.add(shopPrice, JYMathDoubleUtils.mul(ceil, pricePre));
				// 取小数点后一位四舍五入
				yunfei = JYMathDoubleUtils.round(price, 1) + "";
			} else {// 配送距离 小于等于了最基准的距离
				yunfei = shopDeliveryPriceValue;
			}
			originalYunFei=yunfei;
			// The free-delivery reduction of the type-3 fee below applies to this fee too.
			if(freeYunFei !=null&&totalGoodsprice >= freeYunFei&&freeYunFei>0){
				if(freeYunFeiMoney !=null&&freeYunFeiMoney==-1){
					yunfei = "0";
				}else if(freeYunFeiMoney !=null&&freeYunFeiMoney > 0){
					yunfei = JYMathDoubleUtils.str2Double(yunfei) >= freeYunFeiMoney ? DoubleUtil.sub(JYMathDoubleUtils.str2Double(yunfei), freeYunFeiMoney) + "" : "0";
				}
			}
		} else if (shopDeliveryPriceType != null
				&& 3 - shopDeliveryPriceType == 0) {// 自定义公里数的收费
			// Example: fixedCost 4 for the first 3 km, 1.2 per extra km, distance 4.5. ceil(1.5) =
			// 2 gives 4 + 2.4 = 6.4.
			if (distance > withinDistance) {//超出固定费用包含的距离
				Double overDistance = JYMathDoubleUtils.sub(distance, withinDistance);//超出的公里数
				Double ceil = Math.ceil(overDistance);
				yunfei =  JYMathDoubleUtils.add(fixedCost, JYMathDoubleUtils.mul(ceil, oneKmCost))+"";
			} else {
				yunfei = fixedCost+"";
			}
			originalYunFei=yunfei;
			if(freeYunFei !=null&&totalGoodsprice >= freeYunFei&&freeYunFei>0){
				if(freeYunFeiMoney !=null&&freeYunFeiMoney==-1){
					yunfei = "0";
				}
				if(freeYunFeiMoney !=null&&freeYunFeiMoney > 0){
					//这里的yunfei就是上面算过的值
						if(JYMathDoubleUtils.str2Double(yunfei) >= freeYunFeiMoney){
							yunfei =(DoubleUtil.sub(JYMathDoubleUtils.str2Double(yunfei), freeYunFeiMoney))+"";
						}else {
							yunfei = "0";
						}
				}
			}
		}
		// With floor charges on, the price is recomputed only after getLoucengPsMoney answers.
		if(ValidateUtil.isNotNull(hasLouCeng)
				&&hasLouCeng.equals("1")){
			getLoucengPsMoney();
		}else {
			calAndShowPrice();
		}
	}

	/**
	 * Fetches the floor charge for the delivery address. A failed status marks the address as
	 * missing a floor, shows a prompt and makes submitOrder refuse; success stores the charge and
	 * recomputes. A network failure only logs.
	 */
	private void getLoucengPsMoney(){
		ApiOrderActions.getLocengPsMoney(shopId+"",deliveryId,new RequestCallBack<String>(){

			@Override
			public void onSuccess(ResponseInfo<String> objectResponseInfo) {
				LogUtils.eTag("楼层配送费",objectResponseInfo.result);
				LocengPsMoneyBean bean=new Gson().fromJson(objectResponseInfo.result,LocengPsMoneyBean.class);
				if(bean==null||bean.getStatus()==null||bean.getStatus()-1!=0||bean.getInfo()==null){
					isNeedEditLouCeng=true;
					DialogFactory.showMessageDialog(MeiTuanSubmitOrderActivity.this, GetTextUtil.getResText(MeiTuanSubmitOrderActivity.this, R.string.notifyTitle),
							"地址未填写楼层，请重新编辑地址", false, true,new DialogFactory.MessageDialogCallBack() {
								@Override
								public void onOk(DialogInterface dialog) {
									dialog.dismiss();
								}

								@Override
								public void onCancle(DialogInterface dialog) {
								}
							});
				}else {
					isNeedEditLouCeng=false;
					louCengDeliveryPrice=bean.getInfo().getDeliveryPrice();
					calAndShowPrice();
				}

			}

			@Override
			public void onFailure(HttpException e, String s) {
				LogUtils.eTag("楼层配送费",s);
			}
		});
	}

    /**
     * Recomputes every money label from the shared fields. It takes goods, adds fee and packaging
     * by mode, subtracts reductions, coupon and points, then adds the VIP fee, tax, tip and
     * platform fee. Example: goods 50, fee 6, packaging 3, reduction 8, coupon 5 gives 46 before
     * those additions.
     */
    public void calAndShowPrice() {

        Double pric = toprice;
        Double _packetPrice = packetPrice == null ? 0 : packetPrice;

        if (ValidateUtil.isNull(yunfei)) {
            yunfei = "0";
        }

        if (fixedCost == null) {
            fixedCost = 0D;
        }
        // Without weight cost the fee is derived here: out-of-range mail orders use the matched
        // mail fee or the Intent fee, other orders use yunfei. With weight cost, yunfeiV2 keeps
        // the getYunFei answer.
        if (ValidateUtil.isNull(SharePreferenceMethodUtils.getHasWeightCost()) || SharePreferenceMethodUtils.getHasWeightCost().equals("0")) {

            if (isZY && isOverRange) {//商家自配送且超出范围
                // With no matched mail fee, the Intent fee yunfeiZY is used with the free-delivery
                // rule, e.g. a fee of 12 with reduction 5 gives 7.0.
                if (ValidateUtil.isNull(shopZhiYouMoney)) {
                    if (freeYunFei != null && totalGoodsprice >= freeYunFei && freeYunFei > 0) {
                        if (freeYunFeiMoney != null && freeYunFeiMoney == -1) {
                            yunfeiV2 = 0D;
                        } else if (freeYunFeiMoney != null && freeYunFeiMoney > 0) {
                            yunfeiV2 = JYMathDoubleUtils.str2Double(ValidateUtil.isNotNull(shopZhiYouMoney) ? shopZhiYouMoney : JYMathDoubleUtils.str2Double(yunfeiZY) >= freeYunFeiMoney ? DoubleUtil.sub(JYMathDoubleUtils.str2Double(yunfeiZY), freeYunFeiMoney) + "" : yunfeiZY);
                        }

                    } else {
                        yunfeiV2 = JYMathDoubleUtils.str2Double(ValidateUtil.isNotNull(shopZhiYouMoney) ? shopZhiYouMoney : yunfeiZY);
                    }
                } else {
                    yunfeiV2 = JYMathDoubleUtils.str2Double(ValidateUtil.isNotNull(shopZhiYouMoney) ? shopZhiYouMoney : yunfeiZY);
                }
            } else {
                yunfeiV2 = JYMathDoubleUtils.str2Double(yunfei);
            }
        }

        //如果是选择加上楼层费
        if (ValidateUtil.isNotNull(hasLouCeng) && hasLouCeng.equals("1") && louCengDeliveryPrice != null && louCengDeliveryPrice > 0) {
            // The floor charge is added to the fee, e.g. 6 + 2 = 8.
            yunfeiV2 = yunfeiV2 + louCengDeliveryPrice;
        }
        // The shown fee is kept separately so urgent pricing can raise it without touching
        // yunfeiV2.
        Double _yunFeiV2 = yunfeiV2;
        //根据配送方式计算运费和打包费
        switch (isZiQu) {
            case "0":
            case "4":
                // Urgent orders add the urgent price to both the total and the shown fee.
                if ("1".equalsIgnoreCase(isUrgent)) {
                    String urgentDeliveryPrice = SharePreferenceMethodUtils.getUrgentDeliveryPrice();
                    pric = JYMathDoubleUtils.add(pric, JYMathDoubleUtils.str2Double(urgentDeliveryPrice));
                    _yunFeiV2 = JYMathDoubleUtils.add(_yunFeiV2, JYMathDoubleUtils.str2Double(urgentDeliveryPrice));
                }
                pric = JYMathDoubleUtils.add(JYMathDoubleUtils.add(pric, _yunFeiV2), packetPrice);
                break;
            case "1":
                pric = JYMathDoubleUtils.add(pric, packetPrice);
                break;
            // Dine-in adds neither fee nor packaging and hides the packaging row.
            case "2":
                _packetPrice = 0D;
                break;
        }

        // Server tax is requested with the shown fee. Its answer updates the tax labels later; the
        // total here does not include it.
        if (ValidateUtil.isNotNull(taxCalculationType) && (taxCalculationType.equals("1") || taxCalculationType.equals("2"))) {
            //自动计算税费
            if ("2".equals(taxCalculationModel)) {
                getRateMoney(_yunFeiV2);
            }
        }

        pric = JYMathDoubleUtils.sub(pric, jianPrice);//满减的钱

        if (ValidateUtil.isNull(red_envelopes_price)) {
            red_envelopes_price = "0";
        }

        pric = JYMathDoubleUtils.sub(pric, JYMathDoubleUtils.str2Double(red_envelopes_price));
        // The tableware price cJrice is subtracted only when hasCanJu equals 11 and cJrice is
        // above 0.
        if ((11 - hasCanJu) == 0 && cJrice > 0) {
            pric = JYMathDoubleUtils.sub(pric, cJrice);
        }

        //积分抵扣
        if (SharePreferenceMethodUtils.getIsOpenIntegral() == 1) {
            //计算可用的积分
            double usePriceIntegrl = pric * (integralPercent / 100) / eachOffsetCash;
            // Usable points are the running price share divided by the point value, truncated and
            // capped by the balance. With 60 at 10% and 0.5 per point: 6 / 0.5 = 12, or 8 when the
            // user has only 8.
            canUseIntegral = (int) usePriceIntegrl;
            //大于用户总的积分  就只赋值用户总的积分
            if (canUseIntegral > integral) {
                canUseIntegral = integral;
            }

            // No usable points hides the row, whichever path showed it before.
            if (canUseIntegral <= 0) {
                canUseIntegral = 0;
                rlIntegral.setVisibility(View.GONE);
            } else {
                rlIntegral.setVisibility(View.VISIBLE);
            }

            double positivePrice = canUseIntegral * eachOffsetCash;
            String str = "" + JYMathDoubleUtils.round(positivePrice, 1);
            tvIntegralrule.setText(GetTextUtil.getResText(this, R.string.Available) + canUseIntegral + GetTextUtil.getResText(this, com.eltalin.soudian.R.string.Points_credit) + sysCommon.getMoneyFlag(this) + str);
        }


        // Points apply only while worth less than the price; otherwise they are cleared and the
        // user told, so the total cannot go to zero through points.
        if (integralMoney > 0) {
            if (integralMoney < pric) {
                pric = JYMathDoubleUtils.sub(pric, integralMoney);
            } else {
                integralMoney = 0;
                ToastUtil.showToast(mContext, getResources().getString(com.eltalin.soudian.R.string.points_deducted__amount_paid));
            }
        }

        // Mail orders hide the free-delivery hint. Other orders show the waived original fee, the
        // reduction amount, or how much more to spend.
        if (isZY) {
            tvPsmoneyTrip.setVisibility(View.GONE);
        } else {
            try {
                if (freeYunFeiMoney != null && freeYunFeiMoney == -1 && freeYunFei != null && freeYunFei > 0 && totalGoodsprice >= freeYunFei) {

                    tvPsmoneyTrip.setVisibility(View.VISIBLE);

                    if (isZY && isOverRange) {
                        //商家自配送&&开启超范围才
                        tvPsmoneyTrip.setText(GetTextUtil.getResText(this, com.eltalin.soudian.R.string.Reduced) + sysCommon.getMoneyFlag(this) + JYMathDoubleUtils.str2Double(ValidateUtil.isNotNull(shopZhiYouMoney) ? shopZhiYouMoney : yunfeiZY));
                    } else {
                        tvPsmoneyTrip.setText(GetTextUtil.getResText(this, com.eltalin.soudian.R.string.Reduced) + sysCommon.getMoneyFlag(this) + originalYunFei);
                    }
                } else if (freeYunFei != null && freeYunFei > 0 && freeYunFeiMoney != null && freeYunFeiMoney > 0 && totalGoodsprice >= freeYunFei) {
                    tvPsmoneyTrip.setVisibility(View.VISIBLE);

                    tvPsmoneyTrip.setText(GetTextUtil.getResText(this, com.eltalin.soudian.R.string.Reduced) + sysCommon.getMoneyFlag(this) + JYMathDoubleUtils.round(freeYunFeiMoney, 2));

                } else if (freeYunFeiMoney != null && freeYunFeiMoney != 0 && freeYunFei != null && freeYunFei > 0 && totalGoodsprice < freeYunFei) {
                    tvPsmoneyTrip.setVisibility(View.VISIBLE);
                    tvPsmoneyTrip.setText(GetTextUtil.getResText(this, com.eltalin.soudian.R.string.More_Than) + sysCommon.getMoneyFlag(this) + JYMathDoubleUtils.round(freeYunFei, 2) + GetTextUtil.getResText(this, com.eltalin.soudian.R.string.Enjoy_Delivery_Fee_Discount));
                } else {
                    tvPsmoneyTrip.setVisibility(View.GONE);
                }
            } catch (Exception e) {

            }
        }

        mEgglaActivityShoppcarTvPsmoney.setText(sysCommon.getMoneyFlag(mContext) + JYMathDoubleUtils.round(_yunFeiV2, 2));

        if (_packetPrice != null && _packetPrice > 0) {
            tv_pack_price.setText(sysCommon.getMoneyFlag(mContext) + _packetPrice);
            fl_pack_price.setVisibility(View.VISIBLE);
        } else {
            fl_pack_price.setVisibility(View.GONE);
        }
        if (jianPrice > 0) {
            mEgglaActivityShoppcarTvLjmoney.setText("-" + sysCommon.getMoneyFlag(mContext) + jianPrice);
            fl_huodong.setVisibility(View.VISIBLE);
        } else {
            fl_huodong.setVisibility(View.GONE);
        }

        // An applied coupon shows its amount; otherwise the label shows the available count,
        // adding the VIP packets when VIP is checked.
        if (JYMathDoubleUtils.str2Double(red_envelopes_price) > 0) {
            tv_red_envelopes.setText("-" + sysCommon.getMoneyFlag(mContext) + red_envelopes_price);
        } else {

            if (cbOpenVip.isChecked() && this.vipRedBean != null && this.vipRedBean.getData() != null) {
                tv_red_envelopes.setText(redPackCount + this.vipRedBean.getData().size() + getResources().getString(com.eltalin.soudian.R.string.Red_Envelopes_Available));
            } else {
                tv_red_envelopes.setText(redPackCount + getResources().getString(com.eltalin.soudian.R.string.Red_Envelopes_Available));
            }
        }

        // Discount is member saving + reduction + coupon, e.g. 4 + 8 + 5 gives "17.00".
        tv_discount.setText(sysCommon.getMoneyFlag(mContext) + df.format((youhuiPrice + jianPrice + JYMathDoubleUtils.str2Double(red_envelopes_price))));
        totalPrice = JYMathDoubleUtils.round(pric, 2);
        if (cbOpenVip.isChecked() && this.vipInfo != null && this.vipInfo.getVipOpenPrice() != null) {
            totalPrice = JYMathDoubleUtils.add(totalPrice, this.vipInfo.getVipOpenPrice());
        }
        // A negative result is shown as 0.01; exactly 0 stays 0, which submitOrder refuses unless
        // free goods are present.
        totalPrice = totalPrice < 0 ? 0.01 : totalPrice;
        // Local tax: type "1" takes the shop rate of the total, e.g. 10% of 60 gives 6; type "2"
        // sums each row's rate × price × count. Model "2" leaves rateMoney at 0 here, and the
        // getRateMoney response overwrites the label.
        double rateMoney = 0d;
        //                店家，手动计算
        if (shopTaxRate != null && shopTaxRate > 0 && ValidateUtil.isNotNull(taxCalculationType) && taxCalculationType.equals("1") && (ValidateUtil.isNull(taxCalculationModel) || taxCalculationModel.equals("1"))) {
            //手动计算 返回的有税率默认直接计算
            rateMoney = JYMathDoubleUtils.mul(shopTaxRate / 100, totalPrice);
        } else if (ValidateUtil.isNotNull(taxCalculationType) && taxCalculationType.equals("2") && (ValidateUtil.isNull(taxCalculationModel) || taxCalculationModel.equals("1"))) {
//            店家，手动计算，逐类计算
            if (ValidateUtil.isAbsList(showGoodsList)) {
                for (ShopCarBean vo : showGoodsList) {
                    if (vo != null && vo.getGoodTaxRate() != null && vo.getGoodTaxRate() > 0 && vo.getPrice() != null) {
                        //拿出所有税率计算
                        rateMoney += JYMathDoubleUtils.mul(vo.getGoodTaxRate() / 100, vo.getPrice() * vo.getNumber());
                    }
                }
            }
        }

        egglaActivityShoppcarTvRatemoney.setText(sysCommon.getMoneyFlag(this) + NumberFormatUtil.getDoublePointNum(rateMoney, true));

        if (rateMoney > 0) {
            totalPrice = JYMathDoubleUtils.add(totalPrice, rateMoney);
            tvHjhasrate.setVisibility(View.VISIBLE);
            tvXjhasrate.setVisibility(View.VISIBLE);
        } else {
            tvXjhasrate.setVisibility(View.GONE);
            tvHjhasrate.setVisibility(View.GONE);
        }

        //小费
        double tipPrice = 0;
        if (tipRate != null && tipRate > 0) {
            try {
                tipPrice = JYMathDoubleUtils.mul(totalPrice, tipRate);
            } catch (Exception e) {
            }
        }
        totalPrice += tipPrice;
        tvTipmoney.setText(sysCommon.getMoneyFlag(this) + NumberFormatUtil.getDoublePointNum(tipPrice, true));
        //平台费
        if (ValidateUtil.isNotNull(havePlatformServiceFee) && havePlatformServiceFee.equals("1") && platformServiceFee != null && platformServiceFee > 0) {
            totalPrice = totalPrice + platformServiceFee;
        }

        // Both total labels always show the same formatted amount.
        String money = NumberFormatUtil.getDoublePointNum(totalPrice, true);

        tv_total.setText(sysCommon.getMoneyFlag(mContext) + money);
        tv_total_bottom.setText(sysCommon.getMoneyFlag(mContext) + money);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, e.g. after the coupon list, so the count of
        // available coupons stays current.
        getRedEnvelopesList();
    }

    /**
     * 获取优惠券/红包列表
     */
    private void getRedEnvelopesList() {
        // Counts unexpired, unused coupons for this shop and updates the coupon label only while
        // it shows the available text or is empty, so an applied coupon amount is not overwritten.
        ApiMineActions.getRedEnvelopesList("1", "1000", shopId + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                RedEnvelopesBean redEnvelopesBean = new Gson().fromJson(responseInfo.result, RedEnvelopesBean.class);

                if (1 == redEnvelopesBean.getStatus()) {
                    redPackCount = 0;
                    if (redEnvelopesBean.getData() != null) {
                        long time = Long.parseLong(DateTimeUtils.timeStamp());

                        for (int i = 0; i < redEnvelopesBean.getData().size(); i++) {
                            // A coupon counts when its end time is still ahead and isUsed is not
                            // 1.
                            if ((time < redEnvelopesBean.getData().get(i).getEndTime()) && (redEnvelopesBean.getData().get(i).getIsUsed() != 1)) {
                                redPackCount += 1;
                            }
                        }
                    }


                    if (GetTextUtil.getTextViewText(tv_red_envelopes).contains(getResources().getString(com.eltalin.soudian.R.string.Red_Envelopes_Available)) || ValidateUtil.isNull(GetTextUtil.getTextViewText(tv_red_envelopes))) {
                        if (redPackCount > 0) {
                            if (cbOpenVip.isChecked() && vipRedBean != null && vipRedBean.getData() != null) {
                                tv_red_envelopes.setText(redPackCount + vipRedBean.getData().size() + getResources().getString(com.eltalin.soudian.R.string.Red_Envelopes_Available));

                            } else {
                                tv_red_envelopes.setText(redPackCount + getResources().getString(com.eltalin.soudian.R.string.Red_Envelopes_Available));

                            }
                        } else {
                            //无可用优惠券
                            if (cbOpenVip.isChecked() && vipRedBean != null && vipRedBean.getData() != null) {
                                tv_red_envelopes.setText(vipRedBean.getData().size() + getResources().getString(com.eltalin.soudian.R.string.Red_Envelopes_Available));
                            } else {
                                tv_red_envelopes.setText("0" + getResources().getString(com.eltalin.soudian.R.string.Red_Envelopes_Available));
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
     * 计算税费
     */
    private void getRateMoney(Double longitude) {

        // Requests server tax for the payload. The parameter carries the shown delivery fee, as
        // calAndShowPrice passes it. The answer shows the goods tax, copies each returned item tax
        // onto the first cart row with the same goods id and, in model "2", shows a positive
        // delivery tax.
        Gson gson = new Gson();
        String isJson = gson.toJson(goodsList);
        if (ValidateUtil.isNotNull(isJson)) {
            ApiMineActions.getRateMoney(longitude + "", isJson, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    LogUtils.eTag("税费", responseInfo.result);
                    Gson gs = new Gson();
                    GoodsRateBean packingBaseBean = gs.fromJson(responseInfo.result, GoodsRateBean.class);
                    if (packingBaseBean != null && packingBaseBean.getStatus() != null && (packingBaseBean.getStatus() - 1) == 0) {
                        GoodsRateBean.InfoBean info = packingBaseBean.getInfo();
                        if (info != null) {
                            if (info.getTotalGoodsTaxMoney2() != null) {
                                egglaActivityShoppcarLayoutRatemoney.setVisibility(View.VISIBLE);
                                egglaActivityShoppcarTvRatemoney.setText(sysCommon.getMoneyFlag(MeiTuanSubmitOrderActivity.this) +
                                        NumberFormatUtil.getDoublePointNum(info.getTotalGoodsTaxMoney2(), true));

                            } else {
                                egglaActivityShoppcarLayoutRatemoney.setVisibility(View.GONE);
                            }
                            //更新订单的数据
                            if (ValidateUtil.isAbsList(info.getOrderGoods()) && ValidateUtil.isAbsList(shopCarListBean) && moreShopPaymentAdapter != null) {

                                // 每个商品只更新第一个匹配的购物车商品
                                orderGoodsLoop:
                                for (GoodsRateBean.InfoBean.OrderGoodsBean orderGoodsBean : info.getOrderGoods()) {
                                    for (ShopCarListBean carListBean : shopCarListBean) {
                                        for (ShopCarBean shopCarBean : carListBean.getGoods()) {
                                            if (shopCarBean != null && shopCarBean.getGoodsId() != null && orderGoodsBean.getGoodsId() != null && (shopCarBean.getGoodsId() - orderGoodsBean.getGoodsId().intValue() == 0)) {
                                                shopCarBean.setGoodsTaxMoney2(orderGoodsBean.getGoodsTaxMoney2());

                                                continue orderGoodsLoop;
                                            }
                                        }
                                    }

                                }
                                moreShopPaymentAdapter.setDatas(shopCarListBean);
                                moreShopPaymentAdapter.notifyDataSetChanged();
                            }


                            //否则,送价 就不显示
                            if (ValidateUtil.isNotNull(MeiTuanSubmitOrderActivity.this.taxCalculationModel) && MeiTuanSubmitOrderActivity.this.taxCalculationModel.equals("2") && info.getDeliveryTaxMoney2() != null && info.getDeliveryTaxMoney2() > 0) {
                                egglaActivityShoppcarTvPsratemoney.setText("(" + GetTextUtil.getResText(MeiTuanSubmitOrderActivity.this, com.eltalin.soudian.R.string.Order_Rate) + sysCommon.getMoneyFlag(MeiTuanSubmitOrderActivity.this) + info.getDeliveryTaxMoney2() + ")");
                                egglaActivityShoppcarTvPsratemoney.setVisibility(View.VISIBLE);

                            } else {
                                egglaActivityShoppcarTvPsratemoney.setVisibility(View.GONE);
                            }
                            tvHjhasrate.setVisibility(View.VISIBLE);
                            tvXjhasrate.setVisibility(View.VISIBLE);

                        } else {
                            tvXjhasrate.setVisibility(View.GONE);
                            tvHjhasrate.setVisibility(View.GONE);
                            egglaActivityShoppcarLayoutRatemoney.setVisibility(View.GONE);
                        }

                    } else {
                        tvXjhasrate.setVisibility(View.GONE);
                        tvHjhasrate.setVisibility(View.GONE);
                        egglaActivityShoppcarLayoutRatemoney.setVisibility(View.GONE);
                    }

                }

                @Override
                public void onFailure(HttpException e, String s) {
                    LogUtils.eTag("请求失败", s);
                    tvXjhasrate.setVisibility(View.GONE);
                    tvHjhasrate.setVisibility(View.GONE);
                    egglaActivityShoppcarLayoutRatemoney.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * 日期选择器 非自取的
     */
    public void onYearMonthDayTimePicker1(View view) {
        // Opens a date-time picker for delivery. It is limited to slot hours when the shop keeps
        // delivery times or is closed but bookable, and to the current year. A pick must be at
        // most 5 days ahead, 30 in pickup mode, and at least postmanOverTime minus one minute from
        // now, e.g. 29 minutes for 30.
        String isMonthDay = SharePreferenceMethodUtils.getIsPSOnlyShowMnthAndDay();
        int level;
        if (ValidateUtil.isNotNull(isMonthDay) && isMonthDay.equals("1")) {
            // Month-day display passes level 5 to DateTimePicker, otherwise 3.
            level = 5;
        } else {
            level = 3;
        }

        DateTimePicker picker;
        String isMaintainTime = SharePreferenceMethodUtils.getHasShopMaintainDeliveryTime();
        if (isWork == 0 && shopInfo.getAutoClose() == 0 && ValidateUtil.isNotNull(userHasYD) && userHasYD.equals("1")) {
            isMaintainTime = "1";
        }
        if (ValidateUtil.isNotNull(isMaintainTime) && isMaintainTime.equals("1") && ValidateUtil.isAbsList(deliveryTimeBeans)) {
            picker = new DateTimePicker(this, level, deliveryTimeBeans);
        } else {
            picker = new DateTimePicker(this, level);
        }

        String year = DateTimeUtils.getNowYear();
        picker.setRange(Integer.parseInt(year), Integer.parseInt(year));
        picker.setSelectedItem(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE) + postmanOverTime);
        picker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {

            @Override
            public boolean onDateTimePicked(String year, String month, String day,
                                         String hour, String minute) {
                String date = DateTimeUtils.getNowYear() + "-" + month + "-"
                        + day + " " + hour + ":" + minute + ":00";
                time = DateTimeUtils
                        .date2TimeStamp(date);

                int maxDay = "1".equalsIgnoreCase(isZiQu) ? 30 : 5;
                String maxTime = DateTimeUtils.date2TimeStamp(DateTimeUtils
                        .getTimeByHour(24 * maxDay));


                try {
                    if (Long.parseLong(time) > Long.parseLong(maxTime)) {
                        ToastUtil.showToast(MeiTuanSubmitOrderActivity.this, GetTextUtil.getResText(MeiTuanSubmitOrderActivity.this, com.eltalin.soudian.R.string.Longest_appointment) + maxDay + GetTextUtil.getResText(MeiTuanSubmitOrderActivity.this, com.eltalin.soudian.R.string.Day_in));
                        return false;
                    }
                    // Returning false rejects the pick after the toast.
                    if (Long.parseLong(time) < System.currentTimeMillis() + (postmanOverTime * 60 * 1000 - 60 * 1000)) {
                        if ("1".equalsIgnoreCase(isZiQu)) {
                            ToastUtils.showShort(com.eltalin.soudian.R.string.The_time_you_selected_is_invalid);
                        } else {
                            ToastUtils.showShort(com.eltalin.soudian.R.string.The_time_you_choose_is_not_available_for_delivery);
                        }
                        return false;
                    }
                } catch (Exception e) {
                }
                String isMonthDay = SharePreferenceMethodUtils.getIsPSOnlyShowMnthAndDay();
                if (ValidateUtil.isNotNull(isMonthDay) && isMonthDay.equals("1")) {
                    tv_time.setText(DateTimeUtils.timeStampMonthDate(Long.parseLong(time)));
                    tvTimeZiqu.setText(DateTimeUtils.timeStampMonthDate(Long.parseLong(time)));
                } else {
                    tv_time.setText(DateTimeUtils.timeStamp2Date(Long.parseLong(time)));
                    tvTimeZiqu.setText(DateTimeUtils.timeStamp2Date(Long.parseLong(time)));
                }

                return true;

            }

        });
        picker.show();
    }

    /**
     * 日期选择器 自取的
     */
    public void onYearMonthDayTimePicker1ZQ(View view) {
        // Opens a pickup picker limited to pickup slots and the current year. A pick must be
        // within 30 days when in pickup mode and not in the past; the chosen time goes to
        // timeZiQu.
        String isMonthDay = SharePreferenceMethodUtils.getIsPSOnlyShowMnthAndDay();
        int level;
        if (ValidateUtil.isNotNull(isMonthDay) && isMonthDay.equals("1")) {
            level = 5;
        } else {
            level = 3;
        }

        DateTimePicker picker = new DateTimePicker(this, level, zqTimeBeans);

        String year = DateTimeUtils.getNowYear();
        picker.setRange(Integer.parseInt(year), Integer.parseInt(year));
        picker.setSelectedItem(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE) + postmanOverTime);
        picker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {

            @Override
            public boolean onDateTimePicked(String year, String month, String day,
                                         String hour, String minute) {
                String date = DateTimeUtils.getNowYear() + "-" + month + "-"
                        + day + " " + hour + ":" + minute + ":00";
                timeZiQu = DateTimeUtils
                        .date2TimeStamp(date);

                int maxDay = "1".equalsIgnoreCase(isZiQu) ? 30 : 5;
                String maxTime = DateTimeUtils.date2TimeStamp(DateTimeUtils
                        .getTimeByHour(24 * maxDay));
                try {
                    if (Long.parseLong(timeZiQu) > Long.parseLong(maxTime)) {
                        ToastUtil.showToast(MeiTuanSubmitOrderActivity.this, GetTextUtil.getResText(MeiTuanSubmitOrderActivity.this, com.eltalin.soudian.R.string.Longest_appointment) + maxDay + GetTextUtil.getResText(MeiTuanSubmitOrderActivity.this, com.eltalin.soudian.R.string.Day_in));
                        return false;
                    }
                    if (Long.parseLong(timeZiQu) < System.currentTimeMillis()) {
                        if ("1".equalsIgnoreCase(isZiQu)) {
                            ToastUtils.showShort(com.eltalin.soudian.R.string.The_time_you_selected_is_invalid);
                        }
                        return false;
                    }
                } catch (Exception e) {
                }
                String isMonthDay = SharePreferenceMethodUtils.getIsPSOnlyShowMnthAndDay();
                if (ValidateUtil.isNotNull(isMonthDay) && isMonthDay.equals("1")) {
                    tvTimeZiqu.setText(DateTimeUtils.timeStampMonthDate(Long.parseLong(timeZiQu)));
                } else {
                    tvTimeZiqu.setText(DateTimeUtils.timeStamp2Date(Long.parseLong(timeZiQu)));
                }
                return true;

            }

        });
        picker.show();
    }

	/**
	 * 获取商家信息
	 */
	private void getShopIsPeiSong() {
		// Loads the shop and sets refund, platform fee, pickup, open state, delivery and mail
		// flags, address panels, coordinates, name, tax, time slots, day booking and distance. The
		// progress dialog is hidden after any outcome.
		sysCommon.showProgressDialog(this);
		ApiHomeActions.getShopInfo(shopId + "", new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					shopInfobean = null;
					LogUtils.eTag("商家详情", responseInfo.result);
					try {
						shopInfobean = new Gson().fromJson(responseInfo.result,
								ShopInfoBean.class);
					} catch (Exception e) {
						e.printStackTrace();
						LogUtils.eTag("商家信息错误", e.getMessage());
					}
					if (shopInfobean == null) {
						sysCommon.hideProgressDialog();
						return;
					}
					if (1 == shopInfobean.getStatus()) {
						if (shopInfobean.getInfo() != null) {
							// Refunds show only when the feature is on and the shop has
							// openTaxRefund 1.
							if (ValidateUtil.isNotNull(hasDrawbackOrNo)
									&& hasDrawbackOrNo.equals("1")
									&& shopInfobean.getInfo()
											.getOpenTaxRefund() != null
									&& (shopInfobean.getInfo()
											.getOpenTaxRefund() - 1 == 0)) {//1:开通
								haveTuishui = true;
								llTuishui.setVisibility(View.VISIBLE);
							} else {
								llTuishui.setVisibility(View.GONE);
							}
							// The platform fee comes from the shop's city agent and is only shown
							// here; calAndShowPrice adds it.
							if (shopInfobean.getInfo().getCityAgent() != null
									&& shopInfobean.getInfo().getCityAgent().getPlatformServiceFee() != null) {
								platformServiceFee = shopInfobean.getInfo()
										.getCityAgent()
										.getPlatformServiceFee();
								tvPlatformServiceFee.setText(sysCommon
										.getMoneyFlag(MeiTuanSubmitOrderActivity.this)
										+ NumberFormatUtil
												.getDoublePointNum(
														platformServiceFee, false));
							}
							if (shopInfobean.getInfo().getIsDaoDian() != null
									&& shopInfobean.getInfo().getIsDaoDian() != 0) {
								// 外卖 自取
								isDaoDian = shopInfobean.getInfo()
										.getIsDaoDian();
								vBgmask.setVisibility(View.VISIBLE);
								mEgglaActivityShoppcarTvZq
										.setVisibility(View.VISIBLE);

								if (isDaoDian != 2) {// 2:到店自取加堂食选项
									rbTangshi.setVisibility(View.GONE);
								} else {
									rbTangshi.setVisibility(View.VISIBLE);
								}
							} else {//不是到店自取
								isDaoDian = 0;
								vBgmask.setVisibility(View.INVISIBLE);
								mEgglaActivityShoppcarTvZq.setVisibility(View.INVISIBLE);
							}
							// 商家是否营业中(实时调接口返回 ，可营业时间)
							if ((shopInfobean.getInfo().getIsWork() != null && shopInfobean
									.getInfo().getIsWork() - 1 == 0)
									|| (ValidateUtil.isNotNull(userHasYD)
											&& userHasYD.equals("1")
											&& shopInfobean.getInfo() != null
											&& shopInfobean.getInfo()
													.getAutoClose() != null && shopInfobean
											.getInfo().getAutoClose() - 0 == 0)) {
								isWork = shopInfobean.getInfo().getIsWork();
								tvNowork.setVisibility(View.GONE);
							} else {
								isWork = 0;
								tvNowork.setVisibility(View.VISIBLE);
							}
							// 商家支持平台配送----1- 配送
							if (shopInfobean.getInfo().getIsPeiSong() != null
									&& shopInfobean.getInfo().getIsPeiSong() - 1 == 0) {
								isPeisong = 1;
							} else {
								isPeisong = 0;
							}
							// 商家支持 直邮
							if (shopInfobean.getInfo().getCanZhiYou() != null
									&& shopInfobean.getInfo().getCanZhiYou() - 1 == 0) {
								isZY = true;
								if (isPeisong == 0) {
									isPeisong = 3;
									ll_time.setVisibility(View.GONE);
									egglaActivityPstimeDesc
											.setVisibility(View.GONE);
									mEgglaActivityShoppcarTvWl.setText(GetTextUtil.getResText(MeiTuanSubmitOrderActivity.this, com.eltalin.soudian.R.string.Mail_Delivery));
									showCanju(false);
								}
							}

							// The scene switch row is hidden for every shop loaded here.
							llChangjing.setVisibility(View.GONE);
							if (isPeisong == 0) {// 1 代表配送
								mEgglaActivityShoppcarTvWl
										.setVisibility(View.INVISIBLE);
								vBgmask.setVisibility(View.INVISIBLE);
							} else {
								mEgglaActivityShoppcarTvWl
										.setVisibility(View.VISIBLE);
								if (isDaoDian != 0) {
									vBgmask.setVisibility(View.VISIBLE);
								}

							}
							shopPostSets = shopInfobean.getInfo().getShopPostSets();
							String userShareName = SharePreferenceMethodUtils.getShareName();
							String userShareTelPhone = SharePreferenceMethodUtils.getShareTelPhone();
							String address  = SharePreferenceMethodUtils.getShareUserDefaultAddress();
							String address2 = SharePreferenceMethodUtils.getShareUserDefaultAddress2();
							String peisongName = SharePreferenceMethodUtils.getShareUserDefaultDeliveryName();
							String peisongPhone = SharePreferenceMethodUtils.getShareUserDefaultDeliveryPhone();
							// Runs again with shop flags known, so the mode and range check follow
							// isPeisong and isDaoDian.
							showPeisongZiqu(address,address2,peisongName,peisongPhone,userShareName,userShareTelPhone);

							boolean hasShopLatORLng = false;
							if (ValidateUtil.isNull(shoplat)
									|| shoplat.equals("0.0")) {
									if(shopInfobean.getInfo().getLat()!=null&&shopInfobean.getInfo()
									.getLat()>0.0
										) {
									shoplat = shopInfobean.getInfo()
											.getLat() + "";
									hasShopLatORLng = true;
								}
							}
							if (ValidateUtil.isNull(shoplng)
									|| shoplng.equals("0.0")) {
								if(shopInfobean.getInfo().getLng()!=null&&shopInfobean.getInfo()
										.getLng()>0.0
										) {
									shoplng = shopInfobean.getInfo().getLng()
											+ "";
									hasShopLatORLng = true;
								}
							}
							if (hasShopLatORLng) {
								// 地址超出配送范围
								isOverRange(lat, lng);
							}
							String language = sharePreferenceUtils.getString("sameLanguage","cn");
							if(ValidateUtil.isNotNull(language)&&!language.equals("cn")) {//语言
								shopName = LanguageUtils.getGsonString(shopInfobean.getInfo().getShopNameLang(),MeiTuanSubmitOrderActivity.this);
							}else {
								shopName = shopInfobean.getInfo().getShopName();
							}
							if (ValidateUtil.isNotNull(shopName)
									&& (squareid != null && squareid != 0)) {
								tvShopname.setVisibility(View.VISIBLE);
								tvShopname.setText(shopName);
							}
							// 配送
							if(shopInfobean.getInfo().getIsPeiSong()!=null
									&&shopInfobean.getInfo().getIsPeiSong() == 1){
								if(shopInfobean.getInfo().getIsSelfPost()!=null&&shopInfobean.getInfo().getIsSelfPost()==1){
									tv_shop_type.setText(getResources().getString(R.string.Merchant_shipping));
									postType = getResources().getString(R.string.Merchant_shipping);
								}else{
									tv_shop_type.setText(getResources().getString(R.string.Platform_distribution));
									postType = getResources().getString(R.string.Platform_distribution);
								}
							}else {//自取
								tv_shop_type.setText(getResources().getString(R.string.Self_lifting));
							}

							// Later readers, such as the pickers, setBespokeTime and doDistance,
							// take shop data from shopInfo.
							shopInfo = shopInfobean.getInfo();
							shopTaxRate = shopInfo.getShopTaxRate();
							if (shopTaxRate != null && shopTaxRate > 0) {
								if (ValidateUtil.isNull(taxCalculationType)
										|| taxCalculationType.equals("0")) {// 不显示（商家后台不配置）
									egglaActivityShoppcarLayoutRatemoney
											.setVisibility(View.GONE);
								} else {
									egglaActivityShoppcarLayoutRatemoney
											.setVisibility(View.VISIBLE);
								}
								calAndShowPrice();
							} else {
								egglaActivityShoppcarLayoutRatemoney
										.setVisibility(View.GONE);
							}

							mEgglaActivityShoppcarShopaddress
									.setText(shopInfobean.getInfo()
											.getAddress());
							
							if(ValidateUtil.isNotNull(shopInfobean.getInfo().getDeliveryTime())) {//商家自己填 送达时间
								paseDeliveryTime(shopInfobean.getInfo().getDeliveryTime());
							}else if(shopInfobean.getInfo().getCityAgent()!=null
									&&ValidateUtil.isNotNull(shopInfobean.getInfo().getCityAgent().getDeliveryTime())) {//城市配送时间配置
								paseDeliveryTime(shopInfobean.getInfo().getCityAgent().getDeliveryTime());
							}else if(shopInfobean.getInfo().getIsWork()==0//否则 营业时间内送达：
									&&shopInfo.getAutoClose()==0
									&&ValidateUtil.isNotNull(userHasYD)&&userHasYD.equals("1")) {
								paseDeliveryTime(shopInfobean.getInfo().getWorktime());
							}
							// Pickup slots always follow working hours.
							paseZQTime(shopInfobean.getInfo().getWorktime());

							deliveryWorkDays = shopInfobean.getInfo()
									.getDeliveryWorkDays();
							if (ValidateUtil.isNull(deliveryWorkDays)) {
								// An empty setting means delivery on all seven day numbers, e.g.
								// "1,2,3,4,5,6,7".
								deliveryWorkDays = "1,2,3,4,5,6,7";
							}
							if (sysCommon.hasDeliveryWorkDays()
								
									&&ValidateUtil.isNotNull(isPsTimeChoicePeriod)
									&&isPsTimeChoicePeriod.equals("1")
									&& ValidateUtil.isNotNull(deliveryWorkDays)) {
								// 设置任意可配送日期的配送时间
								setBespokeTimeWithWorkDays(deliveryWorkDays,
										shopInfobean.getInfo()
												.getShowDeliveryDays(),shopInfobean.getInfo()
												.getCanDeliveryDays());
							}
						 // Distance uses the address coordinates, a saved location or a fresh
						 // location fix.
						 initShopDistance(shopInfobean.getInfo());
						  
						}

					} else {
						ToastUtil.showToast(mContext,
								shopInfobean.getError());
					}
				} catch (Exception e) {
					e.printStackTrace();
					LogUtils.eTag("商家信息错误", e.getMessage());
				}
				sysCommon.hideProgressDialog();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				sysCommon.hideProgressDialog();
				ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
			}

		});
	}

    /**
     * Builds the bookable days for delivery and pickup dialogs. It scans up to openDaysNum days
     * from today, or from tomorrow when same-day booking is off, keeps the days listed in
     * workDays, and gives each day copies of the slots that start far enough ahead. The first slot
     * is preselected.
     */
    private void setBespokeTimeWithWorkDays(String workDays, Integer openDays, String hasOpenedToday) {

        // With no slot data, a single 00:00–23:59 slot is used so every listed day can be booked.
        if (!ValidateUtil.isAbsList(deliveryTimeBeans)) {
            //防止指定区域没有配送时间时为空
            deliveryTimeBeans = new ArrayList<>();
            DeliveryTimeBean bean = new DeliveryTimeBean();
            bean.setStratHour(0);
            bean.setStartMinute(0);
            bean.setEndHour(23);
            bean.setEndMinute(59);
            deliveryTimeBeans.add(bean);
        }
        if (ValidateUtil.isNotNull(workDays) && ValidateUtil.isAbsList(deliveryTimeBeans)) {
            String hasShowDeliveryDaysSet = SharePreferenceMethodUtils.getHasShowDeliveryDaysSet();

            Calendar calendar = Calendar.getInstance();
            ArrayList<PsTimeDaysBean> psTimeDaysBeans = new ArrayList<>();//存放可预约的时间

            int openDaysNum = 49;//默认七周，49天
            if (ValidateUtil.isNotNull(hasShowDeliveryDaysSet) && hasShowDeliveryDaysSet.equals("1") && openDays != null && openDays > -1) {
                // For example, openDays 1 scans (1 + 1) × 7 = 14 days.
                openDaysNum = (openDays + 1) * 7;
            }
            if (ValidateUtil.isNull(hasOpenedToday) || hasOpenedToday.equals("0")) {
                //跳过当天，从明天开始
                calendar.add(Calendar.DAY_OF_WEEK, 1);
            }
            for (int i = 1; i <= openDaysNum; i++) {
                int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);//calendar中1（Calendar.SUNDAY）表周日，2-7为周一至周六
                // A substring test, so "1,2,3,4,5,6,7" matches every weekday.
                if (workDays.contains(dayOfWeek + "")) {
                    PsTimeDaysBean psTimeDaysBean = new PsTimeDaysBean();
                    psTimeDaysBean.setDay(DateTimeUtils.getDate6(calendar.getTime()));
                    psTimeDaysBean.setWeekPos(dayOfWeek);
                    psTimeDaysBean.setYearMounthAndDay(DateTimeUtils.timeStampYear3Date(calendar.getTimeInMillis()));
                    psTimeDaysBean.setWeek(DateTimeUtils.getWeek(dayOfWeek, this));
                    psTimeDaysBean.setTimeMillis(calendar.getTimeInMillis() + "");
                    psTimeDaysBeans.add(psTimeDaysBean);
                }
                calendar.add(Calendar.DAY_OF_WEEK, 1);//当前时间加一天
            }


            for (int i = 0; i < psTimeDaysBeans.size(); i++) {

                PsTimeDaysBean psTimeDaysBean = psTimeDaysBeans.get(i);
                //遍历当前日期可以配送的时间段
                if (psTimeDaysBean != null) {
                    ArrayList<DeliveryTimeBean> deliveryTimeBeanList = new ArrayList<>();
                    for (DeliveryTimeBean deliveryTimeBean :
                            deliveryTimeBeans) {
                        //根据给固定日期加配送时段
                        long nowtime = System.currentTimeMillis();
                        String startHour = deliveryTimeBean.getStratHour() > 9 ? deliveryTimeBean.getStratHour() + "" : "0" + deliveryTimeBean.getStratHour();
                        String startM = (deliveryTimeBean).getStartMinute() > 9 ? (deliveryTimeBean).getStartMinute() + "" : "0" + (deliveryTimeBean).getStartMinute();
                        String dateTime = psTimeDaysBean.getYearMounthAndDay() + " " + startHour + ":" + startM + ":00";//获取真实的配送时间点
                        String s = DateTimeUtils.date2TimeStamp(dateTime);
                        long chooseTime = Long.parseLong(s);//选择的时间点

                        String oneDeliveryTime = "";//同一个配送时段里面的预约时间间隔
                        oneDeliveryTime = SharePreferenceMethodUtils.getIsPsTimeChoicePeriodTime();
                        long timeWindow = 30 * 60 * 1000;
                        try {
                            // The preference in minutes becomes milliseconds, e.g. 45 × 60,000 =
                            // 2,700,000. Slots starting within that window are dropped.
                            timeWindow = Integer.valueOf(oneDeliveryTime) * 6 * 10 * 1000;//可预约时间范围，分钟换算为毫秒
                        } catch (Exception e) {
                        }

                        if ((chooseTime - nowtime) > timeWindow) {
                            //当前时间+sp缓存时间（可选择时间段的时间间隔）
                            DeliveryTimeBean d = new DeliveryTimeBean(deliveryTimeBean);
                            d.setWorkDayPos(i);
                            deliveryTimeBeanList.add(d);
                        }
                    }
                    psTimeDaysBean.setDeliveryTimeBeans(deliveryTimeBeanList);
                }
            }
            //默认展示七天
            int canBookTimeDate = 7;
            if (ValidateUtil.isNotNull(hasShowDeliveryDaysSet) && hasShowDeliveryDaysSet.equals("1") && openDays != null && openDays > -1) {
                canBookTimeDate = openDays + 1;
            }
            workDaysWeek = new ArrayList<>();
            zqWorkDaysWeek = new ArrayList<>();
            for (int i = 0; i < canBookTimeDate; i++) {
                // Days are taken by index from the scanned list, and only days with slots left
                // enter the dialogs.
                PsTimeDaysBean psTimeDaysBean = psTimeDaysBeans.get(i);
                if (psTimeDaysBean != null && ValidateUtil.isAbsList(psTimeDaysBean.getDeliveryTimeBeans())) {
                    String weekPsDesc = "";
                    // The weekday text comes from the shop's per-day content, by Calendar position
                    // 1 (Sunday) to 7 (Saturday).
                    if (psTimeDaysBean.getWeekPos() == 1) {
                        //sun
                        weekPsDesc = shopInfobean.getInfo().getSunDeliveryContent();
                    } else if (psTimeDaysBean.getWeekPos() == 2) {
                        //mon
                        weekPsDesc = shopInfobean.getInfo().getMonDeliveryContent();
                    } else if (psTimeDaysBean.getWeekPos() == 3) {
                        //tue
                        weekPsDesc = shopInfobean.getInfo().getTuesDeliveryContent();
                    } else if (psTimeDaysBean.getWeekPos() == 4) {
                        //wed
                        weekPsDesc = shopInfobean.getInfo().getWedDeliveryContent();
                    } else if (psTimeDaysBean.getWeekPos() == 5) {
                        //thu
                        weekPsDesc = shopInfobean.getInfo().getThurDeliveryContent();
                    } else if (psTimeDaysBean.getWeekPos() == 6) {
                        //fri
                        weekPsDesc = shopInfobean.getInfo().getFriDeliveryContent();
                    } else if (psTimeDaysBean.getWeekPos() == 7) {
                        //sat
                        weekPsDesc = shopInfobean.getInfo().getSatDeliveryContent();
                    }
                    if (ValidateUtil.isNotNull(weekPsDesc)) {
                        psTimeDaysBean.setWeekPsDesc(weekPsDesc);
                    }
                    for (DeliveryTimeBean d :
                            psTimeDaysBean.getDeliveryTimeBeans()) {
                        d.setPsDesc(weekPsDesc);
                    }
                    workDaysWeek.add(psTimeDaysBean);

                    // Pickup gets copies of the day and its slots without descriptions.
                    PsTimeDaysBean Ppp = new PsTimeDaysBean();
                    Ppp.setDay(psTimeDaysBean.getDay());
                    Ppp.setTimeMillis(psTimeDaysBean.getTimeMillis());
                    Ppp.setWeek(psTimeDaysBean.getWeek());
                    Ppp.setYearMounthAndDay(psTimeDaysBean.getYearMounthAndDay());
                    List<DeliveryTimeBean> deliveryTimeBeans = new ArrayList<>();
                    for (DeliveryTimeBean d :
                            psTimeDaysBean.getDeliveryTimeBeans()) {
                        DeliveryTimeBean dd = new DeliveryTimeBean();
                        dd.setSelect(d.getSelect());
                        dd.setEndHour(d.getEndHour());
                        dd.setEndMinute(d.getEndMinute());
                        dd.setStratHour(d.getStratHour());
                        dd.setStartMinute(d.getStartMinute());
                        dd.setWorkDayPos(d.getWorkDayPos());
                        deliveryTimeBeans.add(dd);
                    }
                    Ppp.setDeliveryTimeBeans(deliveryTimeBeans);
                    zqWorkDaysWeek.add(Ppp);
                }
            }

            if (ValidateUtil.isAbsList(workDaysWeek) && ValidateUtil.isAbsList(workDaysWeek.get(0).getDeliveryTimeBeans())) {
                DeliveryTimeBean deliveryTimeBean = workDaysWeek.get(0).getDeliveryTimeBeans().get(0);//获得此天第一段配送时间
                String day = workDaysWeek.get(0).getDay();
                String week = "[" + workDaysWeek.get(0).getWeek() + "]";
                String startH = deliveryTimeBean.getStratHour() > 9 ? deliveryTimeBean.getStratHour() + "" : "0" + deliveryTimeBean.getStratHour();
                String startM = deliveryTimeBean.getStartMinute() > 9 ? deliveryTimeBean.getStartMinute() + "" : "0" + deliveryTimeBean.getStartMinute();
                String endH = deliveryTimeBean.getEndHour() > 9 ? deliveryTimeBean.getEndHour() + "" : "0" + deliveryTimeBean.getEndHour();
                String endM = deliveryTimeBean.getEndMinute() > 9 ? deliveryTimeBean.getEndMinute() + "" : "0" + deliveryTimeBean.getEndMinute();
                String hours = startH + ":" + startM + "-" + endH + ":" + endM;

                tv_time.setTextColor(getResources().getColor(R.color.black));
                tv_time.setText(day + week + hours);
                // The same slot object serves as the preselected delivery and pickup slot.
                psDeliveryTimeBean = deliveryTimeBean;
                psDeliveryTimeBean.setSelect(true);

                if (ValidateUtil.isNotNull(psDeliveryTimeBean.getPsDesc())) {
                    egglaActivityPstimeDesc.setText(psDeliveryTimeBean.getPsDesc());
                    egglaActivityPstimeDesc.setVisibility(View.VISIBLE);
                } else {
                    egglaActivityPstimeDesc.setVisibility(View.GONE);
                }

                tvTimeZiqu.setText(day + week + hours);
                zQDeliveryTimeBean = deliveryTimeBean;
                zQDeliveryTimeBean.setSelect(true);

                //给配送时间赋初值：首个时段的结束时间减六秒
                time = (DateTimeUtils.date2TimeStampLong(workDaysWeek.get(0).getYearMounthAndDay() + " " + endH + ":" + endM + ":00") - 6 * 1000) + "";
            }

            // The pickup timestamp is now plus the duration, even though its label shows the slot.
            timeZiQu = (Long.parseLong(DateTimeUtils.timeStamp()) + (postmanOverTime * 60 * 1000)) + "";//自取时间：当前时间加postmanOverTime分钟
        }
    }


    /**
     * Works out the shop distance from the address coordinates, else from the saved
     * userSelectedLat and userSelectedLng, else from a one-time high-accuracy location fix.
     */
    private void initShopDistance(ShopInfoBean.InfoBean infoBean) {
        String lat = this.lat;
        String lng = this.lng;

        if (StringUtils.isEmpty(lng) || StringUtils.isEmpty(this.lat)) {
            lat = sharePreferenceUtils.getString("userSelectedLat", "");
            lng = sharePreferenceUtils.getString("userSelectedLng", "");
        }

        if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)) {
            doDistance(JYMathDoubleUtils.str2Double(lat), JYMathDoubleUtils.str2Double(lng), infoBean);
        } else {
            try {
                mLocationClient = new AMapLocationClient(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mLocationOption.setOnceLocation(true);
            mLocationClient.setLocationOption(mLocationOption);
            // The fix is requested once; a valid latitude and longitude is needed before the
            // distance is computed.
            mLocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation amapLocation) {
                    if (amapLocation != null && ValidateUtil.isLatLng(amapLocation.getLatitude(), amapLocation.getLongitude())) {
                        doDistance(amapLocation.getLatitude(), amapLocation.getLongitude(), infoBean);//定位成功后计算距离
                    }
                }
            });
            mLocationClient.startLocation();
        }

    }


    /**
     * Straight-line distance from the shop's info coordinates to the given point, passed through
     * changeDouble1. It refreshes the delivery duration when that depends on distance, and the
     * distance label.
     */
    private void doDistance(Double aDouble, Double aDouble2, ShopInfoBean.InfoBean infoBean) {
        NaviLatLng m1NaviLatLng = new NaviLatLng(infoBean.getLat(), infoBean.getLng());
        NaviLatLng m2NaviLatLng = new NaviLatLng(aDouble, aDouble2);
        double dis = DistributionUtils.getDistance(m1NaviLatLng, m2NaviLatLng);//店铺与用户的距离
        double distance = DoubleUtil.changeDouble1(dis);

        if (ValidateUtil.isNotNull(hasDeliveryTimeByDistance) && hasDeliveryTimeByDistance.equals("1")) {
            getAgentInfo(distance);
        }

        // Values under 1 are shown times 1000 with an m suffix, e.g. 0.5 shows "500m". Values of
        // 1 or more keep the km suffix.
        if (distance < 1) {

            tvDistance.setText(GetTextUtil.getResText(this, com.eltalin.soudian.R.string.Away_from_you) + Math.round(distance * 1000) + "m");
        } else {
            tvDistance.setText(GetTextUtil.getResText(this, com.eltalin.soudian.R.string.Away_from_you)  + distance + "km");
        }
    }

    /**
     * Receives results from other screens on the main thread: coupon choice, delivery address,
     * scene address, buyer details and passport data. Address events clear the coupon and refund
     * switch before the range check runs again.
     */
    public void onEventMainThread(CommonEvent event) {
        switch (event.getKey()) {
            case CommonEventKey.SUDA_HONGBAO://红包
                // otherValue is the coupon amount and value its id; empty amounts become "".
                red_envelopes_price = event.getOtherValue();
                if (ValidateUtil.isNull(red_envelopes_price)) {
                    red_envelopes_price = "";
                }
                useVipPacket = "0";
                calAndShowPrice();
                // A negative id is one of the VIP packets built in initVipInfo (-1, -2 and so on),
                // so the VIP flag is set and no coupon JSON is sent.
                if (ValidateUtil.isNotNull(event.getValue()) && Integer.parseInt(event.getValue()) < 0) {
                    useVipPacket = "1";
                    redpacketJson = "";
                    red_envelopes_id = "";
                }

                // Any non-empty value other than a VIP packet is stored as a one-element list
                // serialized with Gson, and otherwise both are cleared.
                if (ValidateUtil.isNotNull(event.getValue()) && "0".equals(useVipPacket)) {
                    red_envelopes_id = event.getValue();
                    List<RedpacketJsonBean> list = new ArrayList<>();
                    RedpacketJsonBean redpacketJsonBean = new RedpacketJsonBean();
                    redpacketJsonBean.setGameId(event.getValue());
                    list.add(redpacketJsonBean);
                    redpacketJson = new Gson().toJson(list);
                } else {
                    redpacketJson = "";
                    red_envelopes_id = "";
                }
                break;

            case CommonEventKey.SELECTED_NEW_ADDRESS://选择收货地址
                // A new address changes the fee and eligibility, so refund and coupon are reset.
                swTuishui.setChecked(false);
                red_envelopes_price = "";
                redpacketJson = "";
                red_envelopes_id = "";

                AddressListBean.DataBean addressListBean = (AddressListBean.DataBean) event.getObj();
                tv_address.setVisibility(View.VISIBLE);
                deliveryId = addressListBean.getId() + "";
                // The shown address joins address, address2 and address3 without separators.
                String address = "";
                if (ValidateUtil.isNotNull(addressListBean.getAddress())) {
                    address = address + addressListBean.getAddress();
                }
                if (ValidateUtil.isNotNull(addressListBean.getAddress2())) {
                    address = address + addressListBean.getAddress2();
                }
                if (ValidateUtil.isNotNull(addressListBean.getAddress3())) {
                    address = address + addressListBean.getAddress3();
                }
                tv_address.setText(address);


                buyName = addressListBean.getBuyer();
                buyPhone = addressListBean.getTelephone();
                String psInfo = "";
                if (ValidateUtil.isNotNull(buyName)) {
                    tvUsername.setText(buyName);
                    psInfo = psInfo + buyName;
                }
                if (ValidateUtil.isNotNull(buyPhone)) {
                    tvUserphone.setText(buyPhone);
                    psInfo = psInfo + "  " + buyPhone;
                }
                if (ValidateUtil.isNotNull(psInfo)) {
                    tvPsuserinfo.setVisibility(View.VISIBLE);
                    tvPsuserinfo.setText(psInfo);
                } else {
                    tvPsuserinfo.setVisibility(View.GONE);
                }


                countryAndProvonce = "";
                if (ValidateUtil.isNotNull(addressListBean.getCountry())) {
                    countryAndProvonce = countryAndProvonce + addressListBean.getCountry();
                }
                if (ValidateUtil.isNotNull(addressListBean.getProvince())) {
                    countryAndProvonce = countryAndProvonce + addressListBean.getProvince();
                } else {
                    countryAndProvonce = "";
                }
                if (ValidateUtil.isNotNull(addressListBean.getCity())) {
                    countryAndProvonce = countryAndProvonce + addressListBean.getCity();
                }
                if (ValidateUtil.isNotNull(addressListBean.getCountryCode())) {
                    countryAndProvonce = countryAndProvonce + addressListBean.getCountryCode();
                    addressCountryCode = addressListBean.getCountryCode();
                }


                // The choice is saved as the default address so the next order screen starts with
                // it; address2 and address3 are stored together.
                SharePreferenceMethodUtils.putShareUserDefaultAddress(addressListBean.getAddress());//地址
                SharePreferenceMethodUtils.putShareUserDefaultAddress2((ValidateUtil.isNotNull(addressListBean.getAddress2()) ? addressListBean.getAddress2() : "")
                        + (ValidateUtil.isNotNull(addressListBean.getAddress3()) ? addressListBean.getAddress3() : ""));//门牌号
                SharePreferenceMethodUtils.putShareUserDefaultDeliveryName(addressListBean.getBuyer());
                SharePreferenceMethodUtils.putShareUserDefaultDeliveryPhone(addressListBean.getTelephone());//手机号
                SharePreferenceMethodUtils.putShareUserDefaultLAT(addressListBean.getLat() + "");//纬度
                SharePreferenceMethodUtils.putShareUserDefaultLNG(addressListBean.getLng() + "");//经度
                SharePreferenceMethodUtils.putShareUserDefaultDeliveryID(addressListBean.getId() + "");//地址ID
                SharePreferenceMethodUtils.putShareUserDefaultDeliverySchoolID(addressListBean.getAgentId() + "");//所属学校ID
                SharePreferenceMethodUtils.putShareUserDefaultCountry(ValidateUtil.isNotNull(addressListBean.getCountry()) ? addressListBean.getCountry() : "");
                SharePreferenceMethodUtils.putShareUserDefaultCountryISO(ValidateUtil.isNotNull(addressListBean.getCountryCode()) ? addressListBean.getCountryCode() : "");
                SharePreferenceMethodUtils.putShareUserDefaultProvince(ValidateUtil.isNotNull(addressListBean.getProvince()) ? addressListBean.getProvince() : "");
                SharePreferenceMethodUtils.putShareUserDefaultCity(ValidateUtil.isNotNull(addressListBean.getCity()) ? addressListBean.getCity() : "");

                // The new coordinates go through the range check and the whole fee chain.
                lat = addressListBean.getLat() + "";
                lng = addressListBean.getLng() + "";
                isOverRange(lat, lng);
                break;
            case CommonEventKey.SELECTED_CHANGJING_ADDRESS://选择场景地址
                swTuishui.setChecked(false);
                red_envelopes_price = "";
                redpacketJson = "";
                red_envelopes_id = "";
                changJingBean = (ChangJingAddressBean.DataBean) event.getObj();
                tvChangjingAddress.setVisibility(View.VISIBLE);
                changJingdeliveryId = changJingBean.getId() + "";
                String changJingaddress = "";
                if (ValidateUtil.isNotNull(changJingBean.getAddress())) {
                    changJingaddress = changJingaddress + changJingBean.getAddress();
                }
                if (ValidateUtil.isNotNull(changJingBean.getAddress2())) {
                    changJingaddress = changJingaddress + changJingBean.getAddress2();
                }
                tvChangjingAddress.setText(changJingaddress);

                ChangJingCountryAndProvonce = "";
                if (ValidateUtil.isNotNull(changJingBean.getCountry())) {
                    ChangJingCountryAndProvonce = ChangJingCountryAndProvonce + changJingBean.getCountry();
                }
                if (ValidateUtil.isNotNull(changJingBean.getProvince())) {
                    ChangJingCountryAndProvonce = ChangJingCountryAndProvonce + changJingBean.getProvince();
                } else {
                    ChangJingCountryAndProvonce = "";
                }
                if (ValidateUtil.isNotNull(changJingBean.getCity())) {
                    ChangJingCountryAndProvonce = ChangJingCountryAndProvonce + changJingBean.getCity();
                }
                if (ValidateUtil.isNotNull(changJingBean.getCountryCode())) {
                    ChangJingCountryAndProvonce = ChangJingCountryAndProvonce + changJingBean.getCountryCode();
                    ChangJingAddressCountryCode = changJingBean.getCountryCode();
                }
                ChangJinghlat = changJingBean.getLat() + "";
                ChangJinghlng = changJingBean.getLng() + "";
                // Slots for the new scene address are prepared before the range check.
                preChangJingDeliveryTimeDialog(changJingBean);
                isOverRange(ChangJinghlat, ChangJinghlng);
                break;
            // Buyer name and phone edited in EditUserActivity replace both the labels and the
            // values sent.
            case CommonEventKey.ORDERUSER://修改下单人姓名电话
                tvUsername.setText(event.getValue());
                tvUserphone.setText(event.getOtherValue());
                buyName = event.getValue();
                buyPhone = event.getOtherValue();
                break;
            case CommonEventKey.SUBMIT_TUISHUI_INFO://护照信息
                // Each passport field changes only when the event carries a value, so blank values
                // keep the profile data.
                if (ValidateUtil.isNotNull(event.getValue())) {
                    huzhaoNum = event.getValue();
                }
                if (ValidateUtil.isNotNull(event.getValue1())) {
                    passportLastName = event.getValue1();
                }
                if (ValidateUtil.isNotNull(event.getOtherValue())) {
                    passportFirstName = event.getOtherValue();
                }
                tvTuishuiinfo.setText(passportLastName + passportFirstName);
                tvKuajinginfo.setText(passportLastName + passportFirstName);

                if (ValidateUtil.isNotNull(event.getValue2())) {
                    huzhaoCountry = event.getValue2();
                }

                break;
        }
    }

    /*****************   服务器请求开始  ***********************/
    public void submitOrder(String integralOrderPkt) {


        // Validates the state, builds the promotion and time strings and posts the order. Success
        // clears the cart and opens payment or, for a free order, its details. Each failed check
        // returns after a message, except that an empty payload returns silently.
        if (ValidateUtil.isNotNull(hasLouCeng) && hasLouCeng.equals("1") && isNeedEditLouCeng) {

            // Prompt text is a fixed string; it blocks while getLoucengPsMoney reported a missing
            // floor.
            DialogFactory.showMessageDialog(this, GetTextUtil.getResText(this, R.string.notifyTitle), "地址未填写楼层，请重新编辑地址", false, true, new DialogFactory.MessageDialogCallBack() {
                @Override
                public void onOk(DialogInterface dialog) {
                    dialog.dismiss();
                }

                @Override
                public void onCancle(DialogInterface dialog) {

                }
            });

            return;
        }


        // Coupons may be used only when the buyer phone equals the logged-in user name, unless the
        // build removes that check.
        if (!sysCommon.isRemoveRedpackPhoneCheck() && ValidateUtil.isNotNull(red_envelopes_id) && (ValidateUtil.isNull(buyPhone) || !buyPhone.equals(SharePreferenceMethodUtils.getShareUserName()))) {
            ToastUtil.showToast(MeiTuanSubmitOrderActivity.this, getResources().getString(com.eltalin.soudian.R.string.cannot_redpacket));
            return;
        }

        if (ValidateUtil.isNull(integralOrderPkt)) {
            return;
        }


        // A closed shop accepts orders only with userHasYD "1" and autoClose 0.
        if (isWork != 1) {
            if (ValidateUtil.isNotNull(userHasYD) && userHasYD.equals("1")) {
                if (shopInfobean.getInfo() == null || shopInfobean.getInfo().getAutoClose() == null || shopInfobean.getInfo().getAutoClose() != 0) {
                    ToastUtils.showShort(GetTextUtil.getResText(this, R.string.Already_off_work));
                    return;
                }
            } else {
                ToastUtils.showShort(GetTextUtil.getResText(this, R.string.Already_off_work));
                return;
            }
        }

        // ziQuTime must reflect the current mode before the time strings are built.
        setZiQuTime();


        // One entry per promotion kind, regular reduction, gift, first-order reduction and
        // first-order gift; an entry is sent only when both its ids are set.
        List<GameInfoJsonBean> gameInfoList = new ArrayList<>();
        GameInfoJsonBean gameInfoGouWu = new GameInfoJsonBean();
        GameInfoJsonBean gameInfoZengSong = new GameInfoJsonBean();
        GameInfoJsonBean gameInfoShouJian = new GameInfoJsonBean();
        GameInfoJsonBean gameInfoShouZeng = new GameInfoJsonBean();
        boolean isHaveGameId = false;

        if (ValidateUtil.isNotNull(gameId)) {
            gameInfoGouWu.setGameId(Long.parseLong(gameId));
            isHaveGameId = true;
        }
        if (ValidateUtil.isNotNull(gameRuleId)) {
            gameInfoGouWu.setGameRuleId(Long.parseLong(gameRuleId));
        }

        if (ValidateUtil.isNotNull(zengId)) {
            gameInfoZengSong.setGameId(Long.parseLong(zengId));
            isHaveGameId = true;
        }
        if (ValidateUtil.isNotNull(zengxID)) {
            gameInfoZengSong.setGameRuleId(Long.parseLong(zengxID));
        }

        if (ValidateUtil.isNotNull(shouJianId)) {
            gameInfoShouJian.setGameId(Long.parseLong(shouJianId));
            isHaveGameId = true;
        }
        if (ValidateUtil.isNotNull(shouJianRuleId)) {
            gameInfoShouJian.setGameRuleId(Long.parseLong(shouJianRuleId));
        }

        if (ValidateUtil.isNotNull(shouZengId)) {
            gameInfoShouZeng.setGameId(Long.parseLong(shouZengId));
            isHaveGameId = true;
        }
        if (ValidateUtil.isNotNull(shouZengxID)) {
            gameInfoShouZeng.setGameRuleId(Long.parseLong(shouZengxID));
        }


        String gameInfoJson = "";
        if (isHaveGameId) {

            if (gameInfoGouWu.getGameId() != null && gameInfoGouWu.getGameRuleId() != null) {
                gameInfoList.add(gameInfoGouWu);
            }
            if (gameInfoZengSong.getGameId() != null && gameInfoZengSong.getGameRuleId() != null) {
                gameInfoList.add(gameInfoZengSong);
            }
            if (gameInfoShouJian.getGameId() != null && gameInfoShouJian.getGameRuleId() != null) {
                gameInfoList.add(gameInfoShouJian);
            }
            if (gameInfoShouZeng.getGameId() != null && gameInfoShouZeng.getGameRuleId() != null) {
                gameInfoList.add(gameInfoShouZeng);
            }

            gameInfoJson = new Gson().toJson(gameInfoList);
        }


        // A total of 0 or less is refused unless a free item is present.
        if (!isHaveFreeGoods && totalPrice <= 0) {
            ToastUtils.showShort(com.eltalin.soudian.R.string.The_amount_does_not_meet_the_requirements);
            return;
        }


        String userHasIntegralStr = "0";
        if (integralSwBtn.isChecked()) {
            userHasIntegralStr = "" + canUseIntegral;
        }

        // Out-of-range mail orders are sent as mode "3".
        if (isZY && isOverRange && isZiQu.equals("0")) {
            isZiQu = "3";
        }
        orderNote = et_note.getText().toString();

        // Pickup and dine-in take buyer details from the labels and require the agreement box and
        // a chosen pickup time instead of the placeholder.
        if (isZiQu.equals("1") || isZiQu.equals("2")) {
            buyName = GetTextUtil.getTextViewText(tvUsername);
            buyPhone = GetTextUtil.getTextViewText(tvUserphone);
            if (!cbDaodianxieyi.isChecked()) {
                ToastUtils.showShort(com.eltalin.soudian.R.string.Please_Agree_DaoDian_Protocol);
                return;
            }
            if (GetTextUtil.getTextViewText(tvTimeZiqu).equals(GetTextUtil.getResText(this, com.eltalin.soudian.R.string.Please_Select_ZiQu_Time))) {
                ToastUtils.showShort(GetTextUtil.getResText(this, com.eltalin.soudian.R.string.Please_Select_ZiQu_Time));
                return;
            }
        }

        String useVIpPacketStr = "";
        if (cbOpenVip.isChecked() && vipInfo != null) {
            useVIpPacketStr = vipInfo.getId() + "";
        }

        // Tableware count defaults to "1" when none was picked.
        String zongjian = "";
        if (ValidateUtil.isNull(GetTextUtil.getTextViewText(tvCanjucount))) {
            zongjian = "1";
        } else {
            zongjian = GetTextUtil.getTextViewText(tvCanjucount);
        }

        String shipingTime = "";
        String ziquTimeStr = "";
        // Delivery slot text is the date from ziQuTime plus the slot range, e.g. a date followed
        // by "11:00-13:30".
        if (ValidateUtil.isNotNull(ziQuTime) && psDeliveryTimeBean != null && psDeliveryTimeBean.getStratHour() != null
                && psDeliveryTimeBean.getStartMinute() != null && psDeliveryTimeBean.getEndHour() != null
                && psDeliveryTimeBean.getEndMinute() != null) {
            String startHourStr = "";
            String startMinStr = "";

            String endHourStr = "";
            String endMinStr = "";

            if (psDeliveryTimeBean.getStratHour() > 9) {
                startHourStr = psDeliveryTimeBean.getStratHour() + "";
            } else {
                startHourStr = "0" + psDeliveryTimeBean.getStratHour();
            }

            if (psDeliveryTimeBean.getStartMinute() > 9) {
                startMinStr = psDeliveryTimeBean.getStartMinute() + "";
            } else {
                startMinStr = "0" + psDeliveryTimeBean.getStartMinute();
            }

            if (psDeliveryTimeBean.getEndHour() > 9) {
                endHourStr = psDeliveryTimeBean.getEndHour() + "";
            } else {
                endHourStr = "0" + psDeliveryTimeBean.getEndHour();
            }

            if (psDeliveryTimeBean.getEndMinute() > 9) {
                endMinStr = psDeliveryTimeBean.getEndMinute() + "";
            } else {
                endMinStr = "0" + psDeliveryTimeBean.getEndMinute();
            }


            shipingTime = DateTimeUtils.timeStamp3Date(Long.parseLong(ziQuTime)) + " " + startHourStr + ":" + startMinStr + "-" + endHourStr + ":" + endMinStr;
            LogUtils.eTag("配送时间", shipingTime, ziQuTime);

        }

        if (ValidateUtil.isNotNull(timeZiQu) && zQDeliveryTimeBean != null && zQDeliveryTimeBean.getStratHour() != null
                && zQDeliveryTimeBean.getStartMinute() != null && zQDeliveryTimeBean.getEndHour() != null
                && zQDeliveryTimeBean.getEndMinute() != null) {
            String startHourStr = "";
            String startMinStr = "";

            String endHourStr = "";
            String endMinStr = "";

            if (zQDeliveryTimeBean.getStratHour() > 9) {
                startHourStr = zQDeliveryTimeBean.getStratHour() + "";
            } else {
                startHourStr = "0" + zQDeliveryTimeBean.getStratHour();
            }

            if (zQDeliveryTimeBean.getStartMinute() > 9) {
                startMinStr = zQDeliveryTimeBean.getStartMinute() + "";
            } else {
                startMinStr = "0" + zQDeliveryTimeBean.getStartMinute();
            }

            if (zQDeliveryTimeBean.getEndHour() > 9) {
                endHourStr = zQDeliveryTimeBean.getEndHour() + "";
            } else {
                endHourStr = "0" + zQDeliveryTimeBean.getEndHour();
            }

            if (zQDeliveryTimeBean.getEndMinute() > 9) {
                endMinStr = zQDeliveryTimeBean.getEndMinute() + "";
            } else {
                endMinStr = "0" + zQDeliveryTimeBean.getEndMinute();
            }


            ziquTimeStr = DateTimeUtils.timeStamp3Date(Long.parseLong(timeZiQu)) + " " + startHourStr + ":" + startMinStr + "-" + endHourStr + ":" + endMinStr;
            LogUtils.eTag("自取时间", shipingTime, timeZiQu);

        }

        // Tip amount as text from totalPrice × tipRate. A null tipRate throws inside the try and
        // leaves it empty.
        String feeRanceStr = "";
        try {
            double feemoney = JYMathDoubleUtils.mul(totalPrice, tipRate);
            feeRanceStr = NumberFormatUtil.getDoublePointNum(feemoney, true);
        } catch (Exception e) {

        }


        // Refund requires all four passport fields; so does the cross-border row when visible.
        if (swTuishui.isChecked()) {
            if (ValidateUtil.isNull(huzhaoNum) || ValidateUtil.isNull(passportFirstName) || ValidateUtil.isNull(passportLastName)
                    || ValidateUtil.isNull(huzhaoCountry)) {
                ToastUtils.showShort(GetTextUtil.getResText(this, com.eltalin.soudian.R.string.wanshanTuishuiInfo));
                return;
            }
        }

        if (llKuajinginfo.getVisibility() == View.VISIBLE) {
            if (ValidateUtil.isNull(huzhaoNum) || ValidateUtil.isNull(passportFirstName) || ValidateUtil.isNull(passportLastName)
                    || ValidateUtil.isNull(huzhaoCountry)) {
                ToastUtils.showShort(GetTextUtil.getResText(this, com.eltalin.soudian.R.string.wanshanKuajingInfo));
                return;
            }
        }

        isTaxRefund = "0";
        if (swTuishui.isChecked()) {
            isTaxRefund = "1";
        }

        String psDesc = "";
        if (psDeliveryTimeBean != null) {
            psDesc = psDeliveryTimeBean.getPsDesc();
        }


        // Delivery orders send the address id and buyer; scene orders use the scene address id and
        // the typed name and phone.
        String username_select = deliveryId;
        String order_userName = buyName;
        String order_userPhone = buyPhone;

        if (isZiQu.equals("4")) {
            if (ValidateUtil.isNull(changJingdeliveryId)) {
                ToastUtils.showShort(GetTextUtil.getResText(R.string.Please_choose_address));
                return;
            }
            username_select = changJingdeliveryId;
            order_userName = GetTextUtil.getTextViewText(etChangjingName);
            order_userPhone = GetTextUtil.getTextViewText(etChangjingPhone);

            if (ValidateUtil.isNull(order_userName)) {
                ToastUtils.showShort(GetTextUtil.getResText(R.string.FeedBack_name));
                return;
            }

            if (ValidateUtil.isNull(order_userPhone)) {
                ToastUtils.showShort(GetTextUtil.getResText(R.string.FeedBack_phone));
                return;
            }
        }

        //打点
        AdJustHelper.submitOrderEvent();

        sysCommon.showProgressDialog(this);
        // "1" when the shop is closed but bookable (isWork 0, userHasYD "1", autoClose 0),
        // otherwise "".
        String dontUseKDynamicNotice = (shopInfobean.getInfo().getIsWork() != null && shopInfobean.getInfo().getIsWork() == 0 && ValidateUtil.isNotNull(userHasYD) && userHasYD.equals("1")) &&
                shopInfobean.getInfo() != null && shopInfobean.getInfo().getAutoClose() != null && shopInfobean.getInfo().getAutoClose() == 0 ? "1" : "";
        // The time argument is the delivery slot text only for mode "0"; every other mode,
        // including "3" and "4", sends the pickup slot text.
        ApiOrderActions.getOrderSubmit(userHasIntegralStr, shopId + "", username_select, deliveryPrice, order_userName,
                order_userPhone, integralOrderPkt, "", isZiQu, ziQuTime, orderNote, isUrgent, gameInfoJson,
                redpacketJson, packetPrice + "", zongjian, useVIpPacketStr, useVipPacket, squareid, feeRanceStr,
                isZiQu.equals("0") ? shipingTime : ziquTimeStr, ridingDistance + "", isMoreShop, huzhaoNum, passportFirstName, passportLastName, huzhaoCountry, isTaxRefund, haveTuishui, psDesc, dontUseKDynamicNotice, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("提交订单 ", responseInfo.result.toString());
                OrderBackBean orderJsonBean = new Gson().fromJson(responseInfo.result, OrderBackBean.class);
                toprice1 = 0.00;
                if (1 == orderJsonBean.getStatus()) {
                    // The order ends first-order eligibility for later screens.
                    SharePreferenceMethodUtils.putHasOrder(1);
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.CLEAN_SHOPCAR_H5, "" + String.valueOf(shopId)));
                    // The payment amount is the server's mustPayMoney.
                    if (tv_total.getText().toString().contains(sysCommon.getMoneyFlag(mContext))) {
                        toprice1 = orderJsonBean.getInfo().getMustPayMoney();
                    }

                    orderNo = orderJsonBean.getInfo().getOrderNo() + "";
                    // Every row's count is set to 0 and saved, then events tell listeners such as
                    // EGGLA_CLEAR_SHOPCAR and HOME_UPDATE_FLOAT_SHOPCARNUM to refresh.
                    for (int i = 0; i < showGoodsList.size(); i++) {
                        if (null != showGoodsList.get(i)) {
                            showGoodsList.get(i).setNumber(0);
                        }
                    }
                    SysDBUtils.getInstance().saveOrUpdateShopCarList(showGoodsList);
                    EventBus.getDefault().post(new CommonEvent(51, 3, shopId));
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.EGGLA_CLEAR_SHOPCAR));
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.HOME_UPDATE_FLOAT_SHOPCARNUM));


                    // A free order with nothing to pay skips payment and opens the order details.
                    if (isHaveFreeGoods && toprice <= 0) {
                        EventBus.getDefault().post(new CommonEvent(CommonEventKey.FREEGOODS_BUY_SUCCESS));
                        //跳转订单详情
                        if (sysCommon.isEgglaStyle()) {
                            EgglaStartActivityUtil.gotoDetailsActivity(MeiTuanSubmitOrderActivity.this, orderNo);
                        } else {
                            OrderUtils.gotoOrderListDetail(MeiTuanSubmitOrderActivity.this, orderNo, 2, true);
                        }
                        finish();

                    } else {
                        JumpUtil.gotoPay(MeiTuanSubmitOrderActivity.this, orderNo, toprice1 + "");
                        finish();
                    }


                } else {
                    // An "address_out" error shows the out-of-range message instead of the raw
                    // error.
                    if (ValidateUtil.isNotNull(orderJsonBean.getError()) && orderJsonBean.getError().contains("address_out")) {
                        ToastUtil.showToast(MeiTuanSubmitOrderActivity.this, GetTextUtil.getResText(MeiTuanSubmitOrderActivity.this, R.string.Beyond_the_range_of_delivery_please_change_the_address));
                    } else {
                        ToastUtil.showToast(MeiTuanSubmitOrderActivity.this, orderJsonBean.getError());
                    }
                }
                sysCommon.hideProgressDialog();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showToast(MeiTuanSubmitOrderActivity.this, R.string.Network_connection_error);
                sysCommon.hideProgressDialog();
            }

        });
    }



     /**
      * Loads rich text by key and opens its first entry in a local web view; key 37 is used for
      * the pickup agreement and 38 for VIP details. An empty list shows the no-agreement toast,
      * and a failure does nothing.
      */
     private void getRichText(int key) {
        ApiMineActions.getRichText(key + "", getResources().getString(com.eltalin.soudian.R.string.sysCustomer), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                RichTextBean richTextBean = new Gson().fromJson(responseInfo.result, RichTextBean.class);
                if (richTextBean != null && 1 == richTextBean.getStatus()) {
                    if (richTextBean.getData() != null && richTextBean.getData().size() > 0) {
                        String htmlStr = richTextBean.getData().get(0).getDetailContent();
                        WebViewUtils.openLocalWebView(mContext, htmlStr, richTextBean.getData().get(0).getTitle(), "", "richText");
                    } else {
                        ToastUtil.showToast(mContext, MeiTuanSubmitOrderActivity.this.getResources().getString(com.eltalin.soudian.R.string.No_agreement));
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });

    }


    @Override
    public void onClick(View v) {
        // Routes taps on the address, time, tab, coupon, passport, map and buy controls.
        switch (v.getId()){

            // The address list opens only for delivering shops, and the mode becomes "0"; the
            // chosen address returns as SELECTED_NEW_ADDRESS.
            case com.eltalin.soudian.R.id.eggla_activity_shoppcar_layout_address://地址选择
                if(isPeisong != 0){
                    Intent intent = new Intent(this, AddressListActivityV2.class);
                    intent.putExtra("type", 3);
                    startActivity(intent);
                    isZiQu="0";
                }else{
                    ToastUtils.showShort(com.eltalin.soudian.R.string.not_support_delivery);
                }

                break;

            case com.eltalin.soudian.R.id.eggla_activity_shoppcar_layout_changjing_address:
                if(isPeisong != 0){
                    Intent intent = new Intent(this, ChangJingAddressListActivity.class);
                    intent.putExtra("type", 3);
                    startActivity(intent);
                }else{
                    ToastUtils.showShort(com.eltalin.soudian.R.string.not_support_delivery);
                }

                break;
            case com.eltalin.soudian.R.id.ll_time://外卖时间选择
                // Day booking opens the slot dialog, built on first use; otherwise the free
                // date-time picker opens.
                if(sysCommon.hasDeliveryWorkDays()
                        && ValidateUtil.isNotNull(isPsTimeChoicePeriod) && isPsTimeChoicePeriod.equals("1")
                        && ValidateUtil.isAbsList(workDaysWeek)){
                    if(psTimeDialog == null){
                        psTimeDialog = DialogFactory.createPsTimeDialog(this, workDaysWeek, new DialogFactory.OnPsTimeSelectListener() {
                            @Override
                            public void onPsTimeSelect(DeliveryTimeBean deliveryTimeBean, PsTimeDaysBean psTimeDaysBean) {
                                if(deliveryTimeBean != null){
                                    psDeliveryTimeBean = deliveryTimeBean;
                                    String day = psTimeDaysBean.getDay();
                                    String weekStr = "["+psTimeDaysBean.getWeek()+"]";

                                    String stratHour = deliveryTimeBean.getStratHour() > 9? deliveryTimeBean.getStratHour()+"": "0"+deliveryTimeBean.getStratHour();
                                    String startMinute = deliveryTimeBean.getStartMinute() > 9? deliveryTimeBean.getStartMinute()+"": "0" +deliveryTimeBean.getStartMinute();
                                    String endHour = deliveryTimeBean.getEndHour() > 9? deliveryTimeBean.getEndHour()+"": "0"+deliveryTimeBean.getEndHour();
                                    String endMinute = deliveryTimeBean.getEndMinute() > 9 ? deliveryTimeBean.getEndMinute()+"" : "0" + deliveryTimeBean.getEndMinute();

                                    String timeStr = stratHour+":"+startMinute+"-"+endHour+":"+endMinute;

                                    String showStr = day + weekStr + timeStr;

                                    tv_time.setTextColor(getResources().getColor(R.color.black));
                                    tv_time.setText(showStr);

                                    if(ValidateUtil.isNotNull(deliveryTimeBean.getPsDesc())){
                                        egglaActivityPstimeDesc.setText(deliveryTimeBean.getPsDesc());
                                        egglaActivityPstimeDesc.setVisibility(View.VISIBLE);
                                    }else{
                                        egglaActivityPstimeDesc.setVisibility(View.GONE);
                                    }
                                    // 以结束时间为准，减去6秒
                                    String timeLong = psTimeDaysBean.getYearMounthAndDay() + " " + endHour+":"+endMinute + ":00";
                                    // Delivery time is the slot end minus 6000 ms.
                                    time = DateTimeUtils.date2TimeStampLong(timeLong) - 6000L +"";
                                }

                            }
                        });
                    }

                    psTimeDialog.show();
                }else{
                    onYearMonthDayTimePicker1(v);
                }

                break;

            case com.eltalin.soudian.R.id.ll_changjing_time:
                // With a scene address the dialog is rebuilt if missing; the second null check
                // covers a failed build.
                if(changJingBean != null){
                    if(ChangJingPsTimeDialog1 == null){
                        preChangJingDeliveryTimeDialog(changJingBean);
                    }
                    if(ChangJingPsTimeDialog1 != null){
                        ChangJingPsTimeDialog1.show();
                    }
                }else{
                    ToastUtils.showShort(GetTextUtil.getResText(this, R.string.Please_choose_address));
                }
                break;

            case com.eltalin.soudian.R.id.tv_vip_ckxq: //会员查看详情
                getRichText(38);
                break;

            case com.eltalin.soudian.R.id.tv_userphone://用户手机
            case com.eltalin.soudian.R.id.ll_zqphone:
                // Current labels go to the edit screen, and the edited values return as ORDERUSER.
                Intent it = new Intent(this, EditUserActivity.class);
                it.putExtra("name", GetTextUtil.getTextViewText(tvUsername));
                it.putExtra("phone", GetTextUtil.getTextViewText(tvUserphone));
                startActivity(it);
                break;

            //自取时间选择
            case com.eltalin.soudian.R.id.tv_time_ziqu:
                // Same choice as delivery: slot dialog with day booking, free picker otherwise.
                if(sysCommon.hasDeliveryWorkDays()
                        && ValidateUtil.isNotNull(isPsTimeChoicePeriod) && isPsTimeChoicePeriod.equals("1")
                        && ValidateUtil.isAbsList(zqWorkDaysWeek)){
                    if(zQTimeDialog == null){
                        zQTimeDialog = DialogFactory.createZQTimeDialog(this, zqWorkDaysWeek, new DialogFactory.OnZQTimeSelectListener() {
                            @Override
                            public void onZQTimeSelect(DeliveryTimeBean deliveryTimeBean, PsTimeDaysBean psTimeDaysBean) {
                                if(deliveryTimeBean != null){
                                    zQDeliveryTimeBean = deliveryTimeBean;
                                    String day = psTimeDaysBean.getDay();
                                    String weekStr = "["+psTimeDaysBean.getWeek()+"]";

                                    String stratHour = deliveryTimeBean.getStratHour() > 9? deliveryTimeBean.getStratHour()+"": "0"+deliveryTimeBean.getStratHour();
                                    String startMinute = deliveryTimeBean.getStartMinute() > 9? deliveryTimeBean.getStartMinute()+"": "0" +deliveryTimeBean.getStartMinute();
                                    String endHour = deliveryTimeBean.getEndHour() > 9? deliveryTimeBean.getEndHour()+"": "0"+deliveryTimeBean.getEndHour();
                                    String endMinute = deliveryTimeBean.getEndMinute() > 9 ? deliveryTimeBean.getEndMinute()+"" : "0" + deliveryTimeBean.getEndMinute();

                                    String timeStr = stratHour+":"+startMinute+"-"+endHour+":"+endMinute;

                                    String showStr = day + weekStr + timeStr;

                                    tvTimeZiqu.setTextColor(getResources().getColor(R.color.black));
                                    tvTimeZiqu.setText(showStr);
                                    String timeLong = psTimeDaysBean.getYearMounthAndDay() + " " + endHour+":"+endMinute + ":00";
                                    timeZiQu = DateTimeUtils.date2TimeStampLong(timeLong) - 6000L +"";
                                }

                            }
                        });
                    }

                    zQTimeDialog.show();
                }else{
                    onYearMonthDayTimePicker1ZQ(v);
                }

                break;


            case com.eltalin.soudian.R.id.eggla_activity_shoppcar_tv_buy://点击购买下单
                // Delivery orders need an address id and must be in range unless the shop can
                // mail.
                if(isZiQu.equals("0")){
                    if(StringUtils.isEmpty(deliveryId)){
                        ToastUtil.showToast(this, getResources().getString(R.string.Select_Address));
                        return;
                    }else{
                        if(!isZY && isOverRange){
                            ToastUtil.showToast(this, getResources().getString(R.string.Beyond_the_range_of_delivery_please_change_the_address));
                            return;
                        }
                    }
                }

                String hasMuchShopOrderSet = SharePreferenceMethodUtils.getHasMuchShopOrderSet();
                // Multi-shop orders with setting "1" or "2" send per-shop groups; all others send
                // goodsList.
                String submitJson = (!isMoreShop || !ValidateUtil.isNotNull(hasMuchShopOrderSet) || (!hasMuchShopOrderSet.equals("1") && !hasMuchShopOrderSet.equals("2")))
                        ? new Gson().toJson(goodsList) : getMoreShopSubmitJson();
                submitOrder(submitJson);//下单
                break;

            case com.eltalin.soudian.R.id.eggla_activity_shoppcar_tv_changjing:
            case com.eltalin.soudian.R.id.eggla_activity_shoppcar_tv_wl://外卖
                // Shops that neither deliver nor mail refuse; otherwise the scene switch decides
                // between mode "4" and "0". Both reset points and re-run the range check.
                if(isPeisong == 0 && !isZY){
                    ToastUtils.showShort(com.eltalin.soudian.R.string.not_support_delivery);
                }else{
                    llChangjing.setVisibility(View.GONE);
                    if(swChangjing.isChecked()){
                        isZiQu = "4";
                        mEgglaActivityShoppcarTvWl.setSelected(true);
                        mEgglaActivityShoppcarTvZq.setSelected(false);
                        mEgglaActivityShoppcarSelecttime.setText(com.eltalin.soudian.R.string.eggla_shopcar_choice_pstime);
                        mEgglaActivityShoppcarLayoutPsmoney.setVisibility(View.VISIBLE);
                        llZqinfo.setVisibility(View.GONE);
                        llPsinfo.setVisibility(View.GONE);

                        llChangjingContainer.setVisibility(View.VISIBLE);
                        llChangjingInfo.setVisibility(View.VISIBLE);

                        imgTopselect.setImageResource(com.eltalin.soudian.R.drawable.meituan_ic_backleft);
                        tv_shop_type.setText(postType);
                        integralSwBtn.setChecked(false);

                        isOverRange(lat, lng);

                        calAndShowPrice();
                    }else{
                        isZiQu = "0";
                        mEgglaActivityShoppcarTvWl.setSelected(true);
                        mEgglaActivityShoppcarTvZq.setSelected(false);
                        mEgglaActivityShoppcarLayoutAddress.setVisibility(View.VISIBLE);
                        mEgglaActivityShoppcarShopaddress.setVisibility(View.GONE);
                        mEgglaActivityShoppcarSelecttime.setText(com.eltalin.soudian.R.string.eggla_shopcar_choice_pstime);
                        mEgglaActivityShoppcarLayoutPsmoney.setVisibility(View.VISIBLE);
                        llZqinfo.setVisibility(View.GONE);
                        llPsinfo.setVisibility(View.VISIBLE);

                        llChangjingContainer.setVisibility(View.GONE);
                        llChangjingInfo.setVisibility(View.GONE);

                        imgTopselect.setImageResource(com.eltalin.soudian.R.drawable.meituan_ic_backleft);
                        tv_shop_type.setText(postType);
                        integralSwBtn.setChecked(false);

                        isOverRange(lat, lng);

                        calAndShowPrice();
                    }
                }
                break;

            case com.eltalin.soudian.R.id.eggla_activity_shoppcar_tv_zq://自取
                // Pickup needs isDaoDian non-zero; it hides the cross-border row, restores the
                // refund row when enabled and recomputes without fee.
                if(isDaoDian == 0){
                    ToastUtils.showShort(com.eltalin.soudian.R.string.not_support_self_collection);
                }else {
                    llKuajinginfo.setVisibility(View.GONE);
                    if (ValidateUtil.isNotNull(hasDrawbackOrNo) && hasDrawbackOrNo.equals("1")) {
                        haveTuishui = true;
                        llTuishui.setVisibility(View.VISIBLE);
                    }
                    isZiQu= "1";
                    mEgglaActivityShoppcarTvWl.setSelected(false);
                    mEgglaActivityShoppcarTvZq.setSelected(true);
                    mEgglaActivityShoppcarLayoutAddress.setVisibility(View.GONE);
                    mEgglaActivityShoppcarShopaddress.setVisibility(View.VISIBLE);
                    mEgglaActivityShoppcarSelecttime.setText(com.eltalin.soudian.R.string.eggla_shopcar_choice_ddtime);
                    mEgglaActivityShoppcarLayoutPsmoney.setVisibility(View.GONE);
                    llZqinfo.setVisibility(View.VISIBLE);
                    llPsinfo.setVisibility(View.GONE);

                    llChangjingContainer.setVisibility(View.GONE);
                    llChangjing.setVisibility(View.GONE);

                    imgTopselect.setImageResource(com.eltalin.soudian.R.drawable.meituan_ic_backright);
                    tv_nopeisong.setVisibility(View.GONE);
                    tv_shop_type.setText(getResources().getString(R.string.Self_lifting));
                    integralSwBtn.setChecked(false);
                    calAndShowPrice();
                }
                break;

            case com.eltalin.soudian.R.id.tv_canjucount: //选择餐具份数
                showCanJuPicker();
                break;

            case com.eltalin.soudian.R.id.ll_select_redpack:
            case com.eltalin.soudian.R.id.ll_select_redpack_hm://红包选择
                // Buyer details are reread from the labels for the phone check.
                buyName = GetTextUtil.getTextViewText(tvUsername);
                buyPhone = GetTextUtil.getTextViewText(tvUserphone);
                if(!sysCommon.isRemoveRedpackPhoneCheck()){
                    if(ValidateUtil.isNull(buyPhone) || !buyPhone.equals(SharePreferenceMethodUtils.getShareUserName())){
                        ToastUtils.showShort(com.eltalin.soudian.R.string.cannot_redpacket);
                        return;
                    }
                }

                // Amount for coupon eligibility: goods total, or goods minus reduction when
                // redPacketUseType is "1", e.g. 60 − 8 gives "52.0".
                String toPrice = ""+ toprice;
                String redPacketUseType = sharePreferenceUtils.getString("redPacketUseType", "0");

                if(redPacketUseType != null && "1".equalsIgnoreCase(redPacketUseType)){
                    toPrice = "" + JYMathDoubleUtils.sub(toprice, jianPrice);
                }

                // With VIP checked, the list also offers the synthetic VIP packets.
                if(cbOpenVip.isChecked()){
                    JumpUtil.gotoRedPacketList(mContext, RedPacketListActivityV2.EXTRA_TYPE_CODE.S_ORDER_SURE,
                            red_envelopes_id, toPrice, vipRedBean,""+shopId);
                }else{
                    JumpUtil.gotoRedPacketList(mContext, RedPacketListActivityV2.EXTRA_TYPE_CODE.S_ORDER_SURE,
                            red_envelopes_id, toPrice, null, ""+shopId);
                }
                break;

            case com.eltalin.soudian.R.id.tv_kuajinginfo://跨境信息
                JumpUtil.gotoTuishuiActivity(this, GetTextUtil.getResText(this, com.eltalin.soudian.R.string.KuajingInfo), huzhaoNum, passportFirstName, passportLastName, huzhaoCountry);
                break;
            case com.eltalin.soudian.R.id.tv_tuishuiinfo://退税信息查询
                JumpUtil.gotoTuishuiActivity(this, GetTextUtil.getResText(this, com.eltalin.soudian.R.string.tuishuiInfo),  huzhaoNum, passportFirstName, passportLastName, huzhaoCountry);
                break;

            case com.eltalin.soudian.R.id.tv_daodianxieyi:
                getRichText(37);
                break;

            // International display opens MapUtil.gotoGoogle; otherwise the map choice dialog.
            case com.eltalin.soudian.R.id.tv_seemap:
                SharePreferenceMethodUtils.getSysSameLanguage();
                String isShowInternational = SharePreferenceMethodUtils.getIsShowInternational();
                if("1".equalsIgnoreCase(isShowInternational)){
                    goToGoogle();
                }else{
                    showDHDialog();
                }
                break;

        }
    }

    /**
     * Builds the multi-shop payload: one entry per shop group with goods id, price, count and spec
     * id of each row.
     */
    private String getMoreShopSubmitJson() {
        List<MoreShopSubmitBean> moreShopSubmitBeans = new ArrayList<>();

        if(ValidateUtil.isAbsList(shopCarListBean)){
            for(ShopCarListBean bean : shopCarListBean){
                if(bean != null){
                    MoreShopSubmitBean item = new MoreShopSubmitBean();
                    item.setShopId(""+bean.getShopId());
                    if(ValidateUtil.isAbsList(bean.getGoods())){
                        List<GoodsInfoBean> curShopGoods = new ArrayList<>();
                        List<ShopCarBean> shopGoods = bean.getGoods();

                        for(ShopCarBean gItem : shopGoods){
                            if(gItem != null){
                                GoodsInfoBean goodsInfoBean = new GoodsInfoBean();
                                goodsInfoBean.setShopId(bean.getShopId());
                                goodsInfoBean.setGoodsId(gItem.getGoodsId());
                                goodsInfoBean.setGoodsPrice(gItem.getPrice());
                                goodsInfoBean.setTotalCount(gItem.getNumber());
                                goodsInfoBean.setGoodsSpecsId(gItem.getSpecsId());
                                curShopGoods.add(goodsInfoBean);
                            }
                        }
                        item.setGoods(curShopGoods);
                    }
                    moreShopSubmitBeans.add(item);
                }
            }
        }

        return new Gson().toJson(moreShopSubmitBeans);
    }

    /**
     * Builds the tableware picker with options 0–19 on first use and reuses it; the choice fills
     * tvCanjucount, which submit sends.
     */
    private void showCanJuPicker() {
        if(pvOptionsCanJu == null){
            List<String> xinzi = new ArrayList<>();
            for(int i = 0; i < 20; i ++){
                xinzi.add(i + "");
            }

            pvOptionsCanJu = new OptionsPickerBuilder(MeiTuanSubmitOrderActivity.this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    tvCanjucount.setText(xinzi.get(options1));
                }
            }).build();
            pvOptionsCanJu.setPicker(xinzi);
            pvOptionsCanJu.setSelectOptions(0);
        }


        pvOptionsCanJu.show();
    }

    /**
     * 地图弹窗
     */
    private void showDHDialog() {

        // Needs shop info; the dialog is created by MapUtil.showDHDialog on the first tap and
        // shown again on later taps.
        if (shopInfo != null) {
            if (dialogChoiceMap == null) {

                dialogChoiceMap = MapUtil.showDHDialog(this, "" + shopInfo.getLat(), "" + shopInfo.getLng());
            } else {
                dialogChoiceMap.show();
            }
        }
    }

    private void goToGoogle() {
        // Opens directions to the shop's coordinates; nothing happens before shop info is loaded.
        if (shopInfo != null) {
            MapUtil.gotoGoogle(this, "" + shopInfo.getLat(), "" + shopInfo.getLng());
        }
    }


    /**
     * 初始化预计的配送时间
     */
    private void initPeiSongTime() {
        long currentTimeMillis = System.currentTimeMillis();
        long addMinutesTimeMillis = currentTimeMillis + 40 * 60 * 1000;
        Date date = new Date(addMinutesTimeMillis);
        SimpleDateFormat  dateFormat = new SimpleDateFormat("HH:mm");
        String peisongTime = dateFormat.format(date);
    }


    /**
     * 初始化vip_红包信息。
     */
    private void initVipInfo() {

        // Loads the VIP offer, fills the VIP labels and builds one synthetic coupon per included
        // packet. For three packets the ids are -1, -2 and -3; each is valid 30 days from now,
        // shop 0 and packet type 2.
        ApiMineActions.getVipInfo(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("Vip信息", responseInfo.result);
                try {
                    VipRedPackInfoBean tmpbean = new Gson().fromJson(responseInfo.result, VipRedPackInfoBean.class);
                    if (tmpbean != null && tmpbean.getStatus() != null && tmpbean.getStatus() - 1 == 0) {
                        if (tmpbean.getInfo() != null) {
                            vipInfo = tmpbean.getInfo();
                            if (vipInfo.getTotalCounts() != null && vipInfo.getPrice() != null) {//有数量,且有价格

                                // Value of the packets is count × price, e.g. 3 × 5 = 15.00.
                                String orderRedOriginalMoney = NumberFormatUtil.getDoublePointNum(vipInfo.getTotalCounts() * vipInfo.getPrice(), false);//使用红包金额
                                String orderRedPrice = NumberFormatUtil.getDoublePointNum(vipInfo.getVipOpenPrice(), false);//现价
                                tvVipredtotalprice.setText(GetTextUtil.getResText(MeiTuanSubmitOrderActivity.this, com.eltalin.soudian.R.string.OpenVip_Use_Red_Pack) + sysCommon.getMoneyFlag(MeiTuanSubmitOrderActivity.this) + orderRedOriginalMoney + GetTextUtil.getResText(MeiTuanSubmitOrderActivity.this, R.string.Promo_Code));
                                tvVipredcount.setText(sysCommon.getMoneyFlag(MeiTuanSubmitOrderActivity.this) + DoubleUtil.removeZero(vipInfo.getPrice()) + " X " + vipInfo.getTotalCounts() + GetTextUtil.getResText(MeiTuanSubmitOrderActivity.this, com.eltalin.soudian.R.string.Zhang));
                                tvVipprice.setText(sysCommon.getMoneyFlag(MeiTuanSubmitOrderActivity.this) + orderRedPrice);//支付价格

                                tvVipbottomtrip.setText(GetTextUtil.getResText(MeiTuanSubmitOrderActivity.this, com.eltalin.soudian.R.string.This_Order_Can_Use) + " | " + vipInfo.getCanUseDays() + GetTextUtil.getResText(MeiTuanSubmitOrderActivity.this, com.eltalin.soudian.R.string.CanUse_Day) + " | " + GetTextUtil.getResText(MeiTuanSubmitOrderActivity.this, com.eltalin.soudian.R.string.Any_Business));
                                String priceRang = DoubleUtil.removeZero(vipInfo.getPriceRang());
                                if (ValidateUtil.isNotNull(priceRang)) {
                                    tvMenkan.setText(GetTextUtil.getResText(MeiTuanSubmitOrderActivity.this, R.string.Satisfy) + priceRang + GetTextUtil.getResText(MeiTuanSubmitOrderActivity.this, R.string.Available));
                                } else {
                                    tvMenkan.setText(GetTextUtil.getResText(MeiTuanSubmitOrderActivity.this, com.eltalin.soudian.R.string.No_threshold));
                                }

                                if (vipInfo.getTotalCounts() != null && vipInfo.getTotalCounts() > 0) {
                                    //30天
                                    Calendar c = Calendar.getInstance();
                                    c.add(Calendar.DATE, 30);
                                    long f_endTime = c.getTimeInMillis();
                                    vipRedBean = new RedEnvelopesBean();
                                    ArrayList<RedEnvelopesBean.DataBean> redlist = new ArrayList<>();
                                    for (int i = 1; i <= vipInfo.getTotalCounts(); i++) {
                                        RedEnvelopesBean.DataBean dataBea = new RedEnvelopesBean.DataBean();
                                        // Negative ids let onEventMainThread recognise a VIP
                                        // packet.
                                        dataBea.setId((-1L) * i);//负数
                                        dataBea.setChoosed(false);
                                        dataBea.setPriceRang(vipInfo.getPriceRang());
                                        dataBea.setPrice(vipInfo.getPrice());
                                        dataBea.setShopId(0L);//全店通
                                        dataBea.setIsUsed(0);//固定
                                        dataBea.setEndTime(f_endTime);//固定30天有效
                                        dataBea.setPacketType(2);//vip提供
                                        dataBea.setShopUsername("");//空字符串
                                        redlist.add(dataBea);
                                    }
                                    vipRedBean.setData(redlist);
                                }

                            }
                        }
                    }
                } catch (Exception et) {
                    LogUtils.eTag("Vip信息", "异常：" + et.getMessage());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });

    }


    /**
     * 获取个人信息
     */
    private void getUserInfo() {
        // Loads the user profile. The VIP banner is hidden while the VIP membership has not
        // expired, and saved passport details fill the refund and cross-border fields.
        ApiMineActions.getUserInfoGet(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                LogUtils.eTag("个人基本信息", responseInfo.result);
                Gson gson = new Gson();
                LoginBean bean;
                try {
                    bean = gson.fromJson(responseInfo.result, LoginBean.class);
                } catch (Exception e) {
                    return;
                }
                if (bean == null) {
                    return;
                }
                userInfobean = bean;

                if (userInfobean.getStatus() != null && userInfobean.getStatus() - 1 == 0) {
                    if (userInfobean.getInfo() != null) {
                        if (sysCommon.hasVip()) {
                            Long vipExpire = userInfobean.getInfo().getVipExpireTime();
                            // A missing expiry or a past one keeps the banner visible.
                            if( vipExpire!=null && vipExpire > System.currentTimeMillis())
                                prlVip.setVisibility(View.GONE);
                            else
                                prlVip.setVisibility(View.VISIBLE);
                        }


                        if (ValidateUtil.isNotNull(userInfobean.getInfo().getPassportLastName())) {
                            passportLastName = userInfobean.getInfo().getPassportLastName();
                        }
                        if (ValidateUtil.isNotNull(userInfobean.getInfo().getPassportFirstName())) {
                            passportFirstName = userInfobean.getInfo().getPassportFirstName();
                        }
                        tvTuishuiinfo.setText(passportLastName + passportFirstName);
                        tvKuajinginfo.setText(passportLastName + passportFirstName);
                        if (ValidateUtil.isNotNull(userInfobean.getInfo().getPassportNo()))
                            huzhaoNum = userInfobean.getInfo().getPassportNo();
                        if (ValidateUtil.isNotNull(userInfobean.getInfo().getPassportCountry()))
                            huzhaoCountry = userInfobean.getInfo().getPassportCountry();

                    }

                }

            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the flag and interrupting together end the loop even while it is sleeping.
        psTimeSwitch = false;
        psTimeThread.interrupt();
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        DialogFactory.selectDeliveryTimeBean=null;
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        // Layout that initView binds.
        return com.eltalin.soudian.R.layout.meituan_activity_submitorder;
    }

    @Override
    protected boolean isHaveTitle() {
        return true;
    }

    /**
     * Intent extra keys; the strings match those initData reads with getIntent().
     */
    public class Extra {
        public final static String LIST = "list";
        public final static String YUNFEI = "yunfei";
        public final static String SHOPID = "shopId";
        public final static String SHOPNAME = "shopName";
        public final static String WITHINDISTANCE = "withinDistance";
        public final static String AGENTID = "agentId";
        public final static String CANJUPRICE = "canJuPrice";
        public final static String ISDAODIAN = "isDaoDian";
        public final static String FIXEDCOST = "fixedCost";
        public final static String ONEKMCOST = "oneKmCost";
        public final static String SQUAREID = "squareId";
        public final static String SHOPLAT = "shoplat";
        public final static String SHOPLNG = "shoplng";
        public static final String ISPEISONG = "isPeiSong";
        public static final String ISMORESHOP = "isMoreShop";
        public static final String FREEYUNFEI = "freeYunFei";
        public static final String FREEYUNFEIMONEY = "freeYunFeiMoney";
        public static final String ISFREE_GOODS = "isFreeGoods";
        public static final String HASORDER = "hasOrder";
        public static final String ISZY = "isZY";
        public static final String HASCANJU = "hasCanJu";

    }

}
