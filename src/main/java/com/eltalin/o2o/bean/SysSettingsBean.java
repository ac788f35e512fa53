/*
 * Only the outer class gets Lombok accessors, so callers reach a setting as getInfo().name. The
 * settings come in three kinds: boxed Integer switches, two Double amounts, and the rest as
 * Strings. Each kind needs its own way of checking, as noted below.
 */
package com.eltalin.o2o.bean;

import lombok.Data;

/** The system settings the app stores at start-up; the fields are read directly. */
@Data
public class SysSettingsBean {
    private Integer status;
    private InfoBean info;

    /**
     * No Lombok annotation here, so no getters, setters, equals or toString are generated. A new
     * setting needs only a public field, and any accessor would have to be written by hand.
     */
    public static class InfoBean {
        /**
         * The Integer settings are boxed and may be null. Comparing one with == against an int
         * unboxes it and throws NullPointerException when null;
         * Integer.valueOf(1).equals(isShowZhekouTip) does not.
         */
        public Integer isShowZhekouTip;
        public Integer isNewVersionPage;
        public Integer useOriginalMaterial;
        public Integer isOpenIntegral;
        public Integer useMainCurrencyPay;
        public Integer hasOrder;
        public Integer deliveryRange;
        public Integer sellCountType;
        public Integer isAutoZhekouGood;
        public Integer isCashOnDelivery;
        public Integer awardAndSaleModel;
        public Integer shopDeliveryPriceType;
        public Integer runningDistanceRate;
        public Integer isRidingDistance;
        public Integer notPayAutoCancelOrderTime;
        /**
         * urgentDeliveryPrice and exchangeRate are the only Double settings, and they are boxed,
         * so they can be null as well.
         */
        public Double urgentDeliveryPrice;
        public Double exchangeRate;
        /**
         * Every setting from here on is a String, so checks must compare text. "1".equals(x)
         * works, while Integer.valueOf(1).equals(x) is always false for a String.
         */
        public String currencyUnit;
        public String hasShowSellCount;
        public String integralPercent;
        public String paotuiWorkSetting;
        public String hasZiQuAward;
        public String hasDistributePopToWallet;
        public String deliveryTimeByDistance;
        public String hasMemberRecharge;
        public String hasDeliveryWorkDays;
        public String taxCalculationType;
        public String wxAliUseTri;
        public String hasMuchShopOrderSet;
        public String newUserOrderDiscountRate;
        public String squareShopMode;
        public String showSpecialShop;
        public String hasShopMaintainDeliveryTime;
        public String hasEmailLogin;
        public String taxCalculationModel;
        public String hasBrowseHistory;
        public String shopConsumeAvg;
        public String hasTimeDeliveryPrice;
        public String smsEncryptionTimes;
        public String isOpenPaypalDelayCallBack;
        public String platformServiceFee;
        public String hasShopMaxDiscountRate;
        public String hasGoodsPointNotDeliveryConf;
        public String taxRefundInstructionsOne;
        public String taxRefundInstructionsTwo;
        public String taxRefundIgnoreCity;
        public String hascashier;
        public String isLouCeng;
        public String scenarioDelivery;
        public String appointAfterDate;
        public String cityAdminCanManageMemberPacket;
    }
}
