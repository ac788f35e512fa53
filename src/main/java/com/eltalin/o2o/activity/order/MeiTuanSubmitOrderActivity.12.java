package com.eltalin.o2o.activity.order;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.JYMathDoubleUtils;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.bean.RedEnvelopesBean;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;
import com.eltalin.baidushenghuo.utils.DoubleUtil;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.R;
import com.eltalin.common.utils.NumberFormatUtil;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.bean.VipRedPackInfoBean;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.text.DecimalFormat;
import java.util.List;

public class MeiTuanSubmitOrderActivity extends EgglaBaseActivity implements View.OnClickListener {

    private boolean isZY;
    private String yunfei, yunfeiZY;
    private Double yunfeiV2;
    private String originalYunFei;//原始运费
    private Long shopId;
    private String taxCalculationModel;//计算方式，0-不开启， 1-手动计算，2-自动计算
    private String taxCalculationType;//指定计算方式，0-不开启， 1-整单计算，2-逐类计算
    private Double shopTaxRate;//店铺税率
    private String havePlatformServiceFee;//是否开启平台服务费
    private Double platformServiceFee;//平台服务费

    private Double fixedCost;
    private Double packetPrice;//餐盒费
    private boolean isOverRange;
    private Double freeYunFei;
    private Double freeYunFeiMoney;
    private String shopZhiYouMoney;
    private String red_envelopes_price;//红包或券价格
    protected double integralMoney;
    private int redPackCount;//红包 数量
    private String hasLouCeng;//是否收取楼层费
    private Double louCengDeliveryPrice;//楼层费
    private String isZiQu;
    // 是否是加急订单    0否 1是
    private String isUrgent;
    private Integer hasCanJu;
    private Double cJrice;
    private Double tipRate;//小费比例
    private DecimalFormat df;

    private VipRedPackInfoBean.InfoBean vipInfo;
    private RedEnvelopesBean vipRedBean;

    private TextView tv_pack_price;//打包费
    private TextView tv_discount;//优惠
    private TextView mEgglaActivityShoppcarTvPsmoney;//配送费
    private TextView tvPsmoneyTrip;//配送费提示
    private TextView tvXjhasrate;
    private TextView tvHjhasrate;
    private TextView egglaActivityShoppcarTvRatemoney;
    private TextView mEgglaActivityShoppcarTvLjmoney;//商品优惠
    private TextView tv_red_envelopes;//红包
    private TextView tv_total;
    private TextView tv_total_bottom;//总计
    private RelativeLayout rlIntegral;
    private TextView tvIntegralrule;
    private FrameLayout fl_pack_price;
    private FrameLayout fl_huodong;
    private double toprice;
    private double youhuiPrice, jianPrice;
    private List<ShopCarBean> showGoodsList;
    private double totalGoodsprice;
    private double integralPercent;
    private double eachOffsetCash;
    private long integral;
    private long canUseIntegral;

    private CheckBox cbOpenVip;
    private double totalPrice;

    public void calAndShowPrice() {

        Double pric = toprice;
        Double _packetPrice = packetPrice == null ? 0 : packetPrice;

        // An empty fee string is stored back as "0" so the str2Double calls below read a number.
        if (ValidateUtil.isNull(yunfei)) {
            yunfei = "0";
        }

        if (fixedCost == null) {
            fixedCost = 0D;
        }
        // The fee is rebuilt here only when weight-based cost is off (empty or "0"). Otherwise the
        // yunfeiV2 already held is used.
        if (ValidateUtil.isNull(SharePreferenceMethodUtils.getHasWeightCost()) || SharePreferenceMethodUtils.getHasWeightCost().equals("0")) {

            if (isZY && isOverRange) {//商家自配送且超出范围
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
                yunfeiV2 = JYMathDoubleUtils.str2Double(ValidateUtil.isNotNull(shopZhiYouMoney) ? shopZhiYouMoney : yunfeiZY);
            } else {
                yunfeiV2 = JYMathDoubleUtils.str2Double(yunfei);
            }
        }

        //如果是选择加上楼层费
        if (ValidateUtil.isNotNull(hasLouCeng) && hasLouCeng.equals("1") && louCengDeliveryPrice != null && louCengDeliveryPrice > 0) {
            yunfeiV2 = yunfeiV2 + louCengDeliveryPrice;
        }
        // The urgent fee is added to this local copy only. yunfeiV2 itself never picks it up, so
        // repeated calls do not stack it there.
        Double _yunFeiV2 = yunfeiV2;
        //根据配送方式计算运费和打包费
        switch (isZiQu) {
            // For "0" and "4", the delivery fee and packet fee are added to the price. For "1"
            // only the packet fee is added. For "2" neither is added, and the packet row is
            // hidden.
            case "0":
            case "4":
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
            case "2":
                _packetPrice = 0D;
                break;
        }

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
        // cJrice is subtracted only when hasCanJu equals 11 and cJrice is positive.
        if ((11 - hasCanJu) == 0 && cJrice > 0) {
            pric = JYMathDoubleUtils.sub(pric, cJrice);
        }

        //积分抵扣
        if (SharePreferenceMethodUtils.getIsOpenIntegral() == 1) {
            //计算可用的积分
            double usePriceIntegrl = pric * (integralPercent / 100) / eachOffsetCash;
            canUseIntegral = (int) usePriceIntegrl;
            //大于用户总的积分  就只赋值用户总的积分
            if (canUseIntegral > integral) {
                // The usable points are capped at the user's own balance.
                canUseIntegral = integral;
            }

            // A zero or negative result hides the points row.
            if (canUseIntegral <= 0) {
                canUseIntegral = 0;
                rlIntegral.setVisibility(View.GONE);
            } else {
                rlIntegral.setVisibility(View.VISIBLE);
            }

            double positivePrice = canUseIntegral * eachOffsetCash;
            // The cash value of the points is shown rounded to one decimal.
            String str = "" + JYMathDoubleUtils.round(positivePrice, 1);
            tvIntegralrule.setText(GetTextUtil.getResText(this, R.string.Available) + canUseIntegral + GetTextUtil.getResText(this, com.eltalin.soudian.R.string.Points_credit) + sysCommon.getMoneyFlag(this) + str);
        }


        if (integralMoney > 0) {
            // integralMoney is deducted only when it is below pric. Otherwise the field is reset
            // to 0, so later calls also stop deducting until it is set again.
            if (integralMoney < pric) {
                pric = JYMathDoubleUtils.sub(pric, integralMoney);
            } else {
                integralMoney = 0;
                ToastUtil.showToast(mContext, getResources().getString(com.eltalin.soudian.R.string.points_deducted__amount_paid));
            }
        }

        // With self-delivery the fee hint is always hidden. Otherwise a freeYunFeiMoney of -1
        // means the whole fee is waived, and the hint shows originalYunFei as reduced. A positive
        // value shows that amount as reduced. Below the threshold, the hint shows the amount
        // needed to get the discount.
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

        if (JYMathDoubleUtils.str2Double(red_envelopes_price) > 0) {
            tv_red_envelopes.setText("-" + sysCommon.getMoneyFlag(mContext) + red_envelopes_price);
        } else {

            if (cbOpenVip.isChecked() && this.vipRedBean != null && this.vipRedBean.getData() != null) {
                // The two ints are added before the string is joined, left to right. So 3 red
                // packets plus 2 VIP ones reads "5" followed by the label.
                tv_red_envelopes.setText(redPackCount + this.vipRedBean.getData().size() + getResources().getString(com.eltalin.soudian.R.string.Red_Envelopes_Available));
            } else {
                tv_red_envelopes.setText(redPackCount + getResources().getString(com.eltalin.soudian.R.string.Red_Envelopes_Available));
            }
        }

        // This figure only adds up the discounts for display. It does not change pric.
        tv_discount.setText(sysCommon.getMoneyFlag(mContext) + df.format((youhuiPrice + jianPrice + JYMathDoubleUtils.str2Double(red_envelopes_price))));
        // The total is rounded to 2 places before the VIP opening price is added.
        totalPrice = JYMathDoubleUtils.round(pric, 2);
        if (cbOpenVip.isChecked() && this.vipInfo != null && this.vipInfo.getVipOpenPrice() != null) {
            totalPrice = JYMathDoubleUtils.add(totalPrice, this.vipInfo.getVipOpenPrice());
        }
        // A negative total is clamped to 0.01, not 0. This happens before tax, tip and platform
        // fee are added, so those charges always sit on a total of at least 0.01.
        totalPrice = totalPrice < 0 ? 0.01 : totalPrice;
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

        // The tax label is set even when the tax is 0. Only the "incl. tax" markers are hidden in
        // that case.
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
                // tipRate is used as a fraction, not divided by 100 the way the tax rates are. It
                // applies to the total after tax and the VIP fee: 100 plus 6 tax at tipRate 0.1
                // gives a tip of 10.6. The platform fee added after this is not tipped.
                tipPrice = JYMathDoubleUtils.mul(totalPrice, tipRate);
            } catch (Exception e) {
            }
        }
        totalPrice += tipPrice;
        //平台费
        if (ValidateUtil.isNotNull(havePlatformServiceFee) && havePlatformServiceFee.equals("1") && platformServiceFee != null && platformServiceFee > 0) {
            // The platform fee is added last, after the tip, so it is never tipped or taxed.
            totalPrice = totalPrice + platformServiceFee;
        }

        String money = NumberFormatUtil.getDoublePointNum(totalPrice, true);

        tv_total.setText(sysCommon.getMoneyFlag(mContext) + money);
        tv_total_bottom.setText(sysCommon.getMoneyFlag(mContext) + money);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is fetched again on every resume, so the counts reflect envelopes used or
        // received while the screen was away.
        getRedEnvelopesList();
    }

    /**
     * 获取优惠券/红包列表
     */
    private void getRedEnvelopesList() {
        ApiMineActions.getRedEnvelopesList("1", "1000", shopId + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                RedEnvelopesBean redEnvelopesBean = new Gson().fromJson(responseInfo.result, RedEnvelopesBean.class);

                // On any other status, and in onFailure, redPackCount and the label keep their
                // previous values.
                if (1 == redEnvelopesBean.getStatus()) {
                    redPackCount = 0;
                    if (redEnvelopesBean.getData() != null) {
                        long time = Long.parseLong(DateTimeUtils.timeStamp());

                        for (int i = 0; i < redEnvelopesBean.getData().size(); i++) {
                            // A red envelope is counted only if its end time is still ahead and
                            // isUsed is not 1.
                            if ((time < redEnvelopesBean.getData().get(i).getEndTime()) && (redEnvelopesBean.getData().get(i).getIsUsed() != 1)) {
                                redPackCount += 1;
                            }
                        }
                    }


                    // The label is only overwritten while it shows an available count or is empty.
                    // A chosen envelope's "-amount" text stays as it is.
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

}
