package com.eltalin.o2o.activity.shop;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.amap.api.navi.model.NaviLatLng;
import com.blankj.utilcode.util.ToastUtils;
import com.common.picker.DateTimePicker;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.JYMathDoubleUtils;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;
import com.eltalin.baidushenghuo.utils.DistributionUtils;
import com.eltalin.baidushenghuo.utils.DoubleUtil;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.utils.NumberFormatUtil;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.bean.DeliveryTimeBean;
import com.eltalin.soudian.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class EgglaShoppCarActivity extends EgglaBaseActivity implements View.OnClickListener {

    private Calendar calendar = Calendar.getInstance();
    private String time;
    private TextView tv_nopeisong, tvPlatformServiceFee;
    private Integer hasOrder, isOpenDiscountExchangeCode;
    private String red_envelopes_price;
    private boolean isOverRange;
    private Integer hasCanJu;
    private Double cJrice;
    private Double freeYunFei, packetPrice, platformRateServiceFee, freeYunFeiMoney, platformServiceFee, maxPlatformRateServiceFee;
    private Integer shopDeliveryPriceType;
    private Double yunfeiV2;
    private int postmanOverTime;
    private TextView tv_time;
    private RelativeLayout rlIntegral;
    private TextView tvIntegralrule;
    protected double integralMoney;
    private TextView tv_total_bottom_hm, tv_discount_hm, tv_psmoney_hm, tv_pack_price_hm, tv_total_hm, tv_ljmoney_hm;
    private TextView tv_total, tv_total_bottom, tv_discount, tv_pack_price, tv_red_pack_hm, tv_red_envelopes;
    private TextView mEgglaActivityShoppcarTvPsmoney;
    private TextView mEgglaActivityShoppcarTvLjmoney;
    private ArrayList<DeliveryTimeBean> deliveryTimeBeans;
    private Double oneKmCost;
    private Double fixedCost;
    private Double withinDistance;
    private SharePreferenceUtils sharePreferenceUtils;
    private String yunfei,yunfeiZY;
    /**
     * 是自取，还是配送 0 配送 1 自取
     */
    private String isZiQu;
    //订单总金额
    private double totalPrice;
    private long canUseIntegral;
    private double eachOffsetCash;
    private double integralPercent;
    private long integral;
    private EditText etDuihuanma;
    private CheckBox cbDuihuanma;
    /**
     * 买一送一
     */
    private Integer newUserOrderDiscountRate;
    private boolean isHaveFreeGoods;
    private List<ShopCarBean> showGoodsList;

    private double toprice, jianPrice, youhuiPrice, totalGoodsprice;
    /**
     * 是否加急的标签。
     */
    private String isUrgent;
    // 商家位置 shoplng shoplat
    private String shoplng;
    private String shoplat;
    private boolean isZY;

    private DecimalFormat df;

    /**
     * The optional distance rate is a percent: rate 120 turns 5 km into 6.0. Delivery types other
     * than 2 and 3 leave yunfei as it was. The method always ends by recomputing the shown prices.
     */
    private void getPsMoneyLocat(double juli) {
        if (sharePreferenceUtils.getInt("runningDistanceRate", 0) > 0) {
            juli =
                    DoubleUtil.changeDouble1(
                            DoubleUtil.mul(
                                    DoubleUtil.mul(SharePreferenceMethodUtils.getRunningDistanceRate(), 0.01), juli));
        }
        if (shopDeliveryPriceType != null) {
            if (2 - shopDeliveryPriceType == 0) {
                String s = sharePreferenceUtils.getString("shopDeliveryPriceValue", "0");
                String s2 = sharePreferenceUtils.getString("shopDeliveryPriceRange", "0");
                String s3 = sharePreferenceUtils.getString("shopDeliveryPricePre", "0");
                Double shopDeliveryPriceValue = JYMathDoubleUtils.str2Double(s);
                Double shopDeliveryPriceRange = JYMathDoubleUtils.str2Double(s2);
                Double shopDeliveryPricePre = JYMathDoubleUtils.str2Double(s3);

                // Type 2 charges the base price within range, otherwise base plus a per-km price
                // on the rounded-up excess. Base 5, range 3, 2 per km and 4.2 km give ceil(1.2)=2,
                // so 5+4=9.0.
                if (juli > shopDeliveryPriceRange) {
                    double juliHouxu = JYMathDoubleUtils.sub(juli, shopDeliveryPriceRange);
                    //ceil 向上取整
                    juliHouxu = Math.ceil(juliHouxu);
                    yunfei = "" + JYMathDoubleUtils.round(JYMathDoubleUtils.add(shopDeliveryPriceValue,
                            JYMathDoubleUtils.mul(juliHouxu, shopDeliveryPricePre)), 1);
                } else {
                    yunfei = s;
                }
            } else if (3 - shopDeliveryPriceType == 0) {//配送类型三
                // Type 3 unboxes withinDistance, fixedCost and oneKmCost, so they must be loaded
                // first. It uses the same rule without rounding.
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
                    // A free-freight money of -1 waives freight entirely. A positive value is
                    // subtracted, and a smaller fee is floored at 0.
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



    private void localCheckOverRang(String lat,String lngStr) {
        // NaviLatLng takes latitude first, so the order of the arguments matters.
        NaviLatLng targetPoint = new NaviLatLng(JYMathDoubleUtils.str2Double(lat), JYMathDoubleUtils.str2Double(lngStr));
        //顾客选择对送货上门地址的经纬度
        NaviLatLng start = new NaviLatLng(JYMathDoubleUtils.str2Double(shoplat), JYMathDoubleUtils.str2Double(shoplng));
        //商家的经纬度
        Integer distance = SharePreferenceMethodUtils.getDeliveryRange();

        // The distance is rounded to one decimal before it is compared with the delivery range.
        // Exactly equal counts as in range.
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
        // Order matters: the platform fee and the new-user discount apply to the goods total, then
        // freight, urgent fee and packing are added, then full reduction, red packet, group
        // discount, points and exchange code are taken off.
        Double deliveryAmount = toprice;
        Double packAmount = packetPrice;

        if (platformRateServiceFee != null && platformRateServiceFee > 0) {//平台服务费百分比
            double todouble = 0.0;
            // The rate is used as a plain fraction, not a percent: rate 0.05 on 100 gives 5, plus
            // a fixed fee of 1 gives 6, and a cap of 5 brings it back to 5.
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
            if (showGoodsList.get(0).getNumber() < 2 && hasOrder != null && hasOrder == 0
                    && newUserOrderDiscountRate != null) {//新用户
                deliveryAmount = deliveryAmount * ((double) newUserOrderDiscountRate / 100);
            }
        }

        if (packAmount == null) {
            packAmount = 0d;
        }
        if (ValidateUtil.isNull(yunfei)) {
            yunfei = "0";
        }
        // yunfeiV2 is recomputed only when weight cost is off or "0". Otherwise it keeps its
        // earlier value, and freightAmount takes it as it is.
        if (ValidateUtil.isNull(SharePreferenceMethodUtils.getHasWeightCost())
                || SharePreferenceMethodUtils.getHasWeightCost().equals("0")) {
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

        // isZiQu must be non-null, since a switch on a null String throws. "0" adds freight, the
        // urgent fee and packing. "1" adds packing only. "2" and any other value charge goods
        // only, and "2" also shows packing as 0.
        switch (isZiQu) {
            case "0":
                totalPrice = JYMathDoubleUtils.add(deliveryAmount, yunfeiV2);
                //加急的处理。
                if ("1".equalsIgnoreCase(isUrgent)) {
                    String urgentDeliveryPrice = SharePreferenceMethodUtils.getUrgentDeliveryPrice();
                    totalPrice = JYMathDoubleUtils.add(totalPrice, JYMathDoubleUtils.str2Double(urgentDeliveryPrice));
                    // The urgent fee goes into the shown freight as well as the total, so the
                    // freight label matches what is charged.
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

        if (SharePreferenceMethodUtils.getIsOpenIntegral() == 1) {//开启
            // Points are worked out on the total after all discounts. The int cast truncates:
            // total 50, percent 10 and 0.01 per point give 500 points worth 5.0. The result is
            // capped by the balance, and a negative total clamps to 0 and hides the row.
            canUseIntegral = (int) (totalPrice * (integralPercent / 100) / eachOffsetCash);
            if (canUseIntegral > integral) {
                canUseIntegral = integral;
            }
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
            // Points are deducted only when they are strictly below the total. An equal or larger
            // amount is reset to 0 and a toast is shown, so the total never reaches zero through
            // points.
            if (integralMoney < totalPrice) {
                totalPrice = JYMathDoubleUtils.sub(totalPrice, integralMoney);
            } else {
                integralMoney = 0;
                ToastUtil.showToast(mContext, getResources().getString(R.string.points_deducted__amount_paid));
            }
        }

        mEgglaActivityShoppcarTvPsmoney.setText(sysCommon.getMoneyFlag(mContext)+JYMathDoubleUtils.round(freightAmount.doubleValue(),2));
        tv_psmoney_hm.setText(sysCommon.getMoneyFlag(mContext)+JYMathDoubleUtils.round(freightAmount.doubleValue(),2));
        tv_pack_price.setText(sysCommon.getMoneyFlag(mContext)+packAmount);
        tv_pack_price_hm.setText(sysCommon.getMoneyFlag(mContext)+packAmount);
        mEgglaActivityShoppcarTvLjmoney.setText(sysCommon.getMoneyFlag(mContext)+jianPrice);
        tv_ljmoney_hm.setText(sysCommon.getMoneyFlag(mContext)+jianPrice);
        tv_discount.setText(sysCommon.getMoneyFlag(mContext)+df.format(youhuiPrice + jianPrice));
        tv_discount_hm.setText(sysCommon.getMoneyFlag(mContext)+df.format(youhuiPrice + jianPrice));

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

        // A checked box, the feature flag at 1 and a 9-character code make the payable amount 0,
        // whatever was computed before.
        if (cbDuihuanma.isChecked()&&null!= isOpenDiscountExchangeCode && 1== isOpenDiscountExchangeCode
                &&ValidateUtil.isNotNull(str)  && str.length() == 9 ){
            // 使用9位兑换码时应付金额为0
            totalPrice = 0;
        }

        // Rounding happens once, here, after every deduction, so each label shows the same
        // two-decimal total.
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
        // Mode 5 is used when only month and day should be shown, otherwise mode 3.
        String isPSOnlyShowMnthAndDay = SharePreferenceMethodUtils.getIsPSOnlyShowMnthAndDay();
        if (ValidateUtil.isNotNull(isPSOnlyShowMnthAndDay)
                &&isPSOnlyShowMnthAndDay.equals("1")  ){
            type = 5;
        }


        DateTimePicker picker;

        String hasShopMaintainDeliveryTime = SharePreferenceMethodUtils.getHasShopMaintainDeliveryTime();
        if (ValidateUtil.isNotNull(hasShopMaintainDeliveryTime)&&
                hasShopMaintainDeliveryTime.equals("1")   &&ValidateUtil.isAbsList(deliveryTimeBeans) ){
            picker = new DateTimePicker(this,type,deliveryTimeBeans);
        }else {
            picker = new DateTimePicker(this,type);
        }

        // 当前年份
        String dateStr = DateTimeUtils.getNowYear();
        // Only the current year can be chosen, so a booking cannot cross into the next year.
        picker.setRange(Integer.parseInt(dateStr), Integer.parseInt(dateStr));
        // Calendar months are 0-based, hence +1. The start minute is offset by postmanOverTime and
        // is passed as is, even past 59. calendar is taken when the activity is created, not when
        // the picker opens.
        picker.setSelectedItem(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)
                , calendar.get(Calendar.HOUR_OF_DAY), (calendar.get(Calendar.MINUTE)+ postmanOverTime));
        picker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public boolean onDateTimePicked(String year, String month, String day, String hour, String minute) {
                // The year is always the current one, matching the range set above.
                String showdate = DateTimeUtils.getNowYear() + "-" + month + "-" + day + " " + hour + ":" + minute+":00";
                time = DateTimeUtils.date2TimeStamp(showdate);
                // Bookings may reach 5 days ahead for delivery and 30 days for pickup (isZiQu
                // "1"). The limit is now plus 24*limitDay hours.
                int limitDay = 5;
                if ("1".equalsIgnoreCase(isZiQu)) {
                    limitDay = 30;
                }
                String oneMonthLater = DateTimeUtils.getTimeByHour(24*limitDay);
                String oneMonthLaterStamp = DateTimeUtils.date2TimeStamp(oneMonthLater);

                try {
                    // Both bounds are compared in milliseconds. false rejects the choice and
                    // leaves tv_time unchanged, while true accepts it. Parse failures are
                    // swallowed and skip both checks.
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

                return true;
            }
        });
        picker.show();
    }
}
