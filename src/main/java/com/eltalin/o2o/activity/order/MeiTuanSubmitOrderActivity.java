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
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 
 * 功能简述:(结算)
 */

public class MeiTuanSubmitOrderActivity extends EgglaBaseActivity implements View.OnClickListener {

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
     * Cash taken off by points. It is 0 while integralSwBtn is off.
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

    private ShopInfoBean shopInfobean;

    private Long shopId;
    private Calendar calendar = Calendar.getInstance();

    private SharePreferenceUtils sharePreferenceUtils;
    private List<ShopCarBean> showGoodsList = new ArrayList<>();
    private List<AddressListBean.DataBean> addressList = new ArrayList<>();
    private List<GoodsInfoBean> goodsList = new ArrayList<>();
    private LoginBean userInfobean;
    private String time;
    private String timeZiQu;
    private String deliveryWorkDays;
    private String userHasYD;
    private String isFirstOrderCutCanUseWithOtherCut;//首单立减是否可与其它优惠共享
    private String havePlatformServiceFee;//是否收平台服务费
    private double totalGoodsprice;//商品总额
    private boolean isZY = false;
    private String postType = "";
    private String taxCalculationModel;//税收计算模式
    private String taxCalculationType;//税收计算方式
    private String shopZhiYouMoney;
    private double toprice, toprice1;
    private String deliveryPrice = "";
    private Integer squareid;
    private String shouJianId;
    private String shouJianRuleId;
    private String shouZengId;
    private String shouZengxID;
    private String zengId = "", zengxID = "";

    private String gameId = "";
    private String gameRuleId = "";
    private String sgameId = "";
    private String sgameRuleId = "";
    private String szengId = "";
    private String szengxID = "";
    private String huzhaoCountry, huzhaoNum;
    private int postmanOverTime = 30;//骑手等待时间--分钟
    private String red_envelopes_id = "";
    private String red_envelopes_price = "";

    private String changjingTime;
    private boolean isOverRange = false; //是否超出配送范围
    private Integer hasCanJu = 0;
    private Double cJrice = 0d;
    private Double freeYunFei = 0d;
    private Double freeYunFeiMoney = 0d;

    /**
     * Runs on the thread that builds the activity, so the background refresh loop below posts here
     * rather than touching tv_time itself.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A message can still arrive after the activity is finished, so the text is only
            // updated while it is alive.
            if (!ActivityUtils.isDestroy(MeiTuanSubmitOrderActivity.this)) {
                if (tv_time != null) {
                    // Shows now plus the rider wait time, e.g. with postmanOverTime = 30 that is
                    // 30 * 60 * 1000 = 1,800,000 ms ahead.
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
            // Only psTimeSwitch ends this loop. An interrupt during sleep lands in the catch below
            // and the loop goes on.
            while (psTimeSwitch) {
                try {
                    // Sleeps before each check, so the first comparison happens a full minute
                    // after the thread starts.
                    Thread.sleep(60000L);
                    // If tv_time holds text that date2TimeStamp or parseLong cannot handle, the
                    // exception is swallowed and that minute is skipped.
                    if (Long.parseLong(DateTimeUtils.date2TimeStamp("" + tv_time.getText()))
                            < System.currentTimeMillis() + postmanOverTime * 60 * 1000) {
                        // Sends a signal only. The handler recomputes the time itself.
                        handler.sendEmptyMessage(0);
                    }
                } catch (Exception e) {
                }
            }
        }
    };

    private long canUseIntegral;
    private double integralPercent;
    /**
     * Two fixed decimals, e.g. 3.456 is shown as "3.46" and 5 as "5.00".
     */
    private DecimalFormat df = new DecimalFormat("0.00");

    private Double packetPrice = 0d;
    private String useVipPacket = "0";
    /**
     * Read by psTimeThread after every sleep, so clearing it stops the loop at most one minute
     * later.
     */
    private boolean psTimeSwitch = true;

    private DeliveryTimeBean psDeliveryTimeBean;
    private DeliveryTimeBean zQDeliveryTimeBean;
    private DeliveryTimeBean changJingPsDeliveryTimeBean;
    private ArrayList<PsTimeDaysBean> workDaysWeek;
    private List<PsTimeDaysBean> zqWorkDaysWeek;
    private Dialog psTimeDialog;
    private Dialog zQTimeDialog;
    private ArrayList<DeliveryTimeBean> deliveryTimeBeans;
    private ArrayList<DeliveryTimeBean> zqTimeBeans;

    private Boolean isMoreShop = false;
    private List<String> shopIdList = new ArrayList<>();

    private MoreShopPaymentAdapter moreShopPaymentAdapter;
    private double eachOffsetCash;
    private String originalYunFei;
    private String passportLastName = "", passportFirstName = "";
    private String isUrgent = "0";
    private boolean haveTuishui = false;
    private String isTaxRefund;
    private String hasDrawbackOrNo;
    private boolean countryTaxRefundIgnore;
    private Double yunfeiV2 = 0d;//配送费
    private String isPsTimeChoicePeriod;
    private String hasDeliveryTimeByDistance;
    private String taxRefundIgnoreCity = "";

    private Integer isWork = 1;
    private boolean isNeedEditLouCeng = false;//是否需要填写楼层
    private String hasLouCeng;
    private String addressCountryCode = "";
    private String ChangJingAddressCountryCode = "";
    private ShopInfoBean.InfoBean shopInfo;
    private Double fixedCost;
    private double ridingDistance;

    private double youhuiPrice = 0d;

    private String countryAndProvonce = "";
    private String ChangJingCountryAndProvonce = "";
    private List<ShopZhiYouBean> shopPostSets;

    private int redPackCount = 0;

    private boolean isHaveFreeGoods;

    private TextView tvGoodstotal;
    private int totalGoodsNum = 0;//结算中的商品数量
    private AMapLocationClient mLocationClient;
    private RouteSearch mRouteSearch;
    private List<ShopCarListBean> shopCarListBean = new ArrayList<>();
    private Map<Long, List<ShopCarBean>> shopMap = new HashMap<>();

    private String yunfei = "";
    private String yunfeiZY = "";
    private String isZiQu = "1";

    private int hasOrder = 1;

    private double jianPrice;

    private ChangJingAddressBean.DataBean changJingBean;
    private String shoplng = "";
    private String shoplat = "";
    private Dialog ChangJingPsTimeDialog1;
    private int isPeisong;

    private BaseQuickAdapter<String, BaseViewHolder> baseQuickAdapter;
    private Dialog dialogChoiceMap;
    private Double louCengDeliveryPrice;
    private Double oneKmCost;
    private String orderNo;
    private String orderNote;
    private PaymentAdapter paymentAdapter;
    private Double platformServiceFee;
    private Double shopTaxRate;
    private Long sid;
    private Double tipRate;
    private VipRedPackInfoBean.InfoBean vipInfo;
    private RedEnvelopesBean vipRedBean;
    private Double withinDistance;
    private String awardAndSaleModel = "";
    private Integer shopDeliveryPriceType = 1;
    private Double totalWeight = 0d;
    private Long agentId = 0L;
    private long integral = 0L;
    private String shopName = "";
    private String deliveryId = "";
    private String changJingdeliveryId = "";
    private String ziQuTime = "";
    private int isDaoDian = 0;
    private String lat = "";
    private String lng = "";
    private String ChangJinghlat = "";
    private String ChangJinghlng = "";
    private String userDefaultLat = "";
    private String userDefaultLng = "";
    private String redpacketJson = "";
    private String buyName = "";
    private String buyPhone = "";
    private double totalPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BarUtils.setStatusBarColor(this, getResources().getColor(com.eltalin.common.R.color.transparent));
        BarUtils.setStatusBarLightMode(this, false);
        EventBus.getDefault().register(this);
        // The listeners are attached to the view fields, so those views must already be bound here
        // or this throws NullPointerException.
        initListsner();
    }

    private void initListsner() {
        tvTuishuiinfo.setOnClickListener(this);
        tvKuajinginfo.setOnClickListener(this);
        mEgglaActivityShoppcarTvWl.setOnClickListener(this);
        mEgglaActivityShoppcarTvZq.setOnClickListener(this);

        egglaActivityPayWtUseintegral.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Only the integralSwBtn listener in this class sets integralMoney. Until it
                    // has produced a positive amount, this switch cannot stay on.
                    if (integralMoney <= 0) {
                        // Unchecking calls this listener again with isChecked false, which does
                        // nothing, so there is no loop.
                        egglaActivityPayWtUseintegral.setChecked(false);
                        ToastUtils.showShort(com.eltalin.soudian.R.string.Insufficient_points);
                    }
                }
            }
        });

        integralSwBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Cash value of the points, e.g. eachOffsetCash 0.01 * canUseIntegral 500 =
                    // 5.00 off.
                    integralMoney = eachOffsetCash * canUseIntegral;
                } else {
                    integralMoney = 0;
                }
                // Runs in both directions, so the total always matches the switch.
                calAndShowPrice();
            }
        });

        cbOpenVip.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    // Only a VIP red packet already in use is dropped. Other red packet choices
                    // are kept.
                    if (ValidateUtil.isNotNull(useVipPacket) && useVipPacket.equals("1")) {
                        useVipPacket = "0";
                        red_envelopes_price = "";
                        red_envelopes_id = "";
                        // Clears every item's choosed flag so the list does not show a selection
                        // that is no longer applied.
                        if (vipRedBean != null && vipRedBean.getData() != null) {
                            for (RedEnvelopesBean.DataBean dataBean : vipRedBean.getData()) {
                                dataBean.setChoosed(false);
                            }
                        }
                    }
                }
                // Recalculates on every change, including opening VIP.
                calAndShowPrice();
            }
        });
        rbTangshi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Dine-in is only allowed when isDaoDian is 2. In every other case it is rejected
                // and the order stays on "1".
                if (isDaoDian != 2) {
                    ToastUtils.showShort(com.eltalin.soudian.R.string.Shop_USupport_TS);
                    rbTangshi.setChecked(false);
                    // Overrides the reported state so isZiQu below becomes "1" even if the tap
                    // tried to check the button.
                    isChecked = false;
                }
                // "2" means dine-in is chosen and "1" means it is not. The price depends on this
                // value, so it is recalculated right away.
                isZiQu = isChecked ? "2" : "1";
                calAndShowPrice();
            }
        });
        rbWaidai.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isDaoDian != 2) {
                    // Keeps takeaway checked as the only choice when dine-in is not supported. The
                    // price is not recalculated here.
                    rbWaidai.setChecked(true);
                }
            }
        });

        swTuishui.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                double taxMoney = 0;
                boolean showInfo = isChecked;
                // The threshold comes from stored preferences, so it can be null or not a number.
                String taxRefundAmount = SharePreferenceMethodUtils.getTaxRefundAmount();
                //获取退税额度
                try {
                    // Double.valueOf throws on null or non-numeric text. The catch then leaves
                    // taxMoney at 0, skips the minimum check and keeps the switch on.
                    taxMoney = Double.valueOf(taxRefundAmount);
                    // The minimum is strict, e.g. threshold 500 with goods 320 is refused, while
                    // goods of exactly 500 pass.
                    if (isChecked && totalGoodsprice < taxMoney) {
                        // Calls this listener again with isChecked false, which only hides the
                        // info panel. The outer call then continues with showInfo false.
                        swTuishui.setChecked(false);
                        showInfo = false;
                        // A failure while building the message is swallowed so the switch reset
                        // above still stands.
                        try {
                            ToastUtils.showShort(GetTextUtil.getResText(MeiTuanSubmitOrderActivity.this, com.eltalin.soudian.R.string.moneyNotEnough) + sysCommon.getMoneyFlag(MeiTuanSubmitOrderActivity.this) + taxMoney);
                        } catch (Exception e) {
                        }
                    }
                } catch (Exception e) {
                }

                //指定区域禁止退税
                if (isChecked && isZY && countryTaxRefundIgnore && isOverRange && isZiQu.equals("0")) {
                    swTuishui.setChecked(false);
                    ToastUtils.showShort(GetTextUtil.getResText(MeiTuanSubmitOrderActivity.this, com.eltalin.soudian.R.string.CountryTaxRefundIgnore));
                    showInfo = false;
                }
                // The panel is shown only if the switch is on and neither check above turned it
                // off.
                llTuishuiinfo.setVisibility(showInfo ? View.VISIBLE : View.GONE);
            }
        });

    }

}
