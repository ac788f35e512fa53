/*
 * Keeps app-wide settings, feature flags, user profile and location data in one key-value store
 * reached through the static SharePreferenceUtils field, exposing each entry as a static put/get
 * pair bound to a fixed key string. initSharePreferenceUtils must run first: until it does, every
 * putter drops its value and getters hand back hard-coded fallbacks, and the store is global state
 * shared by the whole process. Most flags are strings such as "0" or "1"; a few are ints or
 * booleans. Each getter picks its own fallback, and that fallback sometimes differs from what is
 * returned before initialization. A few methods do more than touch one key: getCurrencyUnit
 * prefers the city currency, getUserSelectProvince converts through sysCommon, getBaseUrl defaults
 * to ApiConstants.base_host, and putSysSameLanguage mirrors the language into EasyInfoDatasUtil.
 */
package com.eltalin.baidushenghuo.utils;

import android.content.Context;

import com.common.sys.sysCommon;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.api.ApiConstants;
import com.eltalin.easyinfo.utils.EasyInfoDatasUtil;

/**
 * Has only static members, so no instance is needed; all state lives in the single
 * sharePreferenceUtils field and in whatever SharePreferenceUtils persists behind it.
 */
public class SharePreferenceMethodUtils {

    /**
     * Backing store for every accessor below. It is null until initSharePreferenceUtils runs, and
     * because it is public and mutable, any code may replace it; later reads and writes then go to
     * the new instance.
     */
    public static SharePreferenceUtils sharePreferenceUtils;

    /**
     * Builds a new SharePreferenceUtils from the given context on each call, so a second call
     * swaps the store for all accessors. Call it before any put or get; otherwise writes are
     * silently lost and reads give fallbacks.
     */
    public static void initSharePreferenceUtils(Context context) {
        sharePreferenceUtils = new SharePreferenceUtils(context);
    }

    /**
     * Guard used by the accessors. It only tests that the store object exists, not that a given
     * key was ever written.
     */
    public static boolean isNotNull() {
        return sharePreferenceUtils != null;
    }

    //是否显示折扣商品规则文字提示
    public static void putIsShowZhekouTip(String IsShowZhekouTip) {
        // Skipped without any signal when the store is missing, so a caller cannot tell whether
        // the value was saved.
        if (isNotNull()) sharePreferenceUtils.putString("isShowZhekouTip", IsShowZhekouTip);
    }

    public static String getIsShowZhekouTip() {
        // Returns an empty string both when the key was never written and when the store is
        // missing, so callers must treat "" as unset.
        return (isNotNull()) ? sharePreferenceUtils.getString("isShowZhekouTip", "") : "";
    }

    //是否启用新版页面
    public static void putIsNewVersionPage(int IsNewVersionPage) {
        // Stored as an int, unlike most flags in this class, which are strings; the getter reads
        // it back with getInt under the same key.
        if (isNotNull()) sharePreferenceUtils.putInt("isNewVersionPage", IsNewVersionPage);
    }

    public static int getIsNewVersionPage() {
        // A fresh install and a missing store both give 0; for example, after
        // putIsNewVersionPage(1) the getter returns 1.
        return (isNotNull()) ? sharePreferenceUtils.getInt("isNewVersionPage", 0) : 0;
    }

    //用户是否使用原销售物料
    public static void putIsUseOriginalMaterial(int IsUseOriginalMaterial) {
        // The key is useOriginalMaterial, without the "Is" the method names carry; any other code
        // reading this setting must use that exact string.
        if (isNotNull()) sharePreferenceUtils.putInt("useOriginalMaterial", IsUseOriginalMaterial);
    }

    public static int getIsUseOriginalMaterial() {
        // Falls back to 0 in both branches, so the original-material behaviour stays off until a
        // value is saved.
        return (isNotNull()) ? sharePreferenceUtils.getInt("useOriginalMaterial", 0) : 0;
    }

    //是否启用积分功能
    public static void putIsOpenIntegral(int IsOpenIntegral) {
        // Saved with putInt; a caller that passes 1 and reads it back through getIsOpenIntegral
        // gets 1.
        if (isNotNull()) sharePreferenceUtils.putInt("isOpenIntegral", IsOpenIntegral);
    }

    public static int getIsOpenIntegral() {
        // Returns 0 when nothing was saved or the store is missing.
        return (isNotNull()) ? sharePreferenceUtils.getInt("isOpenIntegral", 0) : 0;
    }

    //即时送达加价
    public static void putUrgentDeliveryPrice(String UrgentDeliveryPrice) {
        // The price is kept as text and is not parsed here, so whatever format the caller passes
        // is what the getter hands back.
        if (isNotNull())
            sharePreferenceUtils.putString("urgentDeliveryPrice", UrgentDeliveryPrice);
    }

    public static String getUrgentDeliveryPrice() {
        // Defaults to "0" rather than "", so a caller parsing the result as a number gets zero
        // when nothing was saved instead of a parse failure.
        return (isNotNull()) ? sharePreferenceUtils.getString("urgentDeliveryPrice", "0") : "0";
    }

    //线下币种汇率
    public static void putExchangeRate(String ExchangeRate){
        if(isNotNull()){
            // The rate is stored as a string; callers converting amounts must parse it themselves
            // and also handle the empty fallback from the getter.
            sharePreferenceUtils.putString("exchangeRate",ExchangeRate);
        }
    }

    public static String getExchangeRate(){
        // Returns "" when unset, which does not parse as a number, so callers must check before
        // converting.
        return (isNotNull())? sharePreferenceUtils.getString("exchangeRate","") : "";
    }

    //是否使用主币种支付
    public static void putUseMainCurrencyPay(String use_main_currency_pay){
        if(isNotNull()){
            // Stored as text; the getter compares nothing and just returns what was written here.
            sharePreferenceUtils.putString("useMainCurrencyPay",use_main_currency_pay);
        }
    }

    public static String getUseMainCurrencyPay(){
        // The two fallbacks differ: a missing key gives "1", while a missing store gives "", so
        // code comparing the result with "1" behaves differently before and after initialization.
        return (isNotNull())? sharePreferenceUtils.getString("useMainCurrencyPay","1") : "";
    }


    public static void putHasOrder(int has_order) {
        // Int flag; the getter falls back to 1, so writing 0 here is the way to turn it off.
        if (isNotNull()) sharePreferenceUtils.putInt("hasOrder", has_order);
    }

    public static int getHasOrder() {
        // Defaults to 1 in both branches, unlike most int flags here, which fall back to 0.
        return (isNotNull()) ? sharePreferenceUtils.getInt("hasOrder", 1) : 1;
    }

    public static void putDingxiang(boolean DingxiangWork) {
        // Stored as a boolean under the key Dingxiang, with a capital first letter that readers
        // must match exactly.
        if (isNotNull()) sharePreferenceUtils.putBoolean("Dingxiang", DingxiangWork);
    }

    public static boolean getDingxiang() {
        // Before initialization this returns true; once the store exists it calls the one-argument
        // getBoolean, whose result for a missing key is decided inside SharePreferenceUtils, not
        // here.
        return (isNotNull()) ? sharePreferenceUtils.getBoolean("Dingxiang") : true;
    }

    public static void putAwardAndSaleModel(String AwardAndSaleModel) {
        // Free-form string saved under awardAndSaleModel; no check is made on its content.
        if (isNotNull()) sharePreferenceUtils.putString("awardAndSaleModel", AwardAndSaleModel);
    }

    public static String getAwardAndSaleModel() {
        // Returns "" when no model was saved or the store is missing.
        return (isNotNull()) ? sharePreferenceUtils.getString("awardAndSaleModel", "") : "";
    }

    public static void putDeliveryRange(int Deliveryrange) {
        // Int value; no unit is fixed by this class, and the getter supplies 5 when nothing was
        // saved.
        if (isNotNull()) sharePreferenceUtils.putInt("deliveryRange", Deliveryrange);
    }

    public static int getDeliveryRange() {
        // Falls back to 5 both for a missing key and a missing store, so callers get a non-zero
        // range even on a fresh install.
        return (isNotNull()) ? sharePreferenceUtils.getInt("deliveryRange", 5) : 5;
    }

    public static void putSellCountType(int sellCountType) {
        // Int setting read back by getSellCountType, which assumes 1 when unset.
        if (isNotNull()) sharePreferenceUtils.putInt("sellCountType", sellCountType);
    }

    public static int getSellCountType() {
        // Defaults to 1 in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getInt("sellCountType", 1) : 1;
    }

    public static void putIsAutoZhekouGood(int AutoZhekouGood) {
        // Int flag; 0 is what the getter returns until something is written.
        if (isNotNull()) sharePreferenceUtils.putInt("isAutoZhekouGood", AutoZhekouGood);
    }

    public static int getIsAutoZhekouGood() {
        // Returns 0 when nothing was saved or the store is missing.
        return (isNotNull()) ? sharePreferenceUtils.getInt("isAutoZhekouGood", 0) : 0;
    }

    public static void putIsCashOnDelivery(int IsCashOnDelivery) {
        // Int flag saved under isCashOnDelivery, read back with the same key.
        if (isNotNull()) sharePreferenceUtils.putInt("isCashOnDelivery", IsCashOnDelivery);
    }

    public static int getIsCashOnDelivery() {
        // Falls back to 0 in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getInt("isCashOnDelivery", 0) : 0;
    }

    public static void putShopDeliveryPriceType(String shopdeliveryPriceType) {
        // Stored as text, so values such as "1" and "2" are compared as strings by callers rather
        // than as numbers.
        if (isNotNull())
            sharePreferenceUtils.putString("shopDeliveryPriceType", shopdeliveryPriceType);
    }

    public static String getShopDeliveryPriceType() {
        // Defaults to "1" in both branches, not "0" like most string flags here.
        return (isNotNull()) ? sharePreferenceUtils.getString("shopDeliveryPriceType", "1") : "1";
    }

    public static void putCurrencyUnit(String CurrencyUnit) {
        // Writes only the global symbol. getCurrencyUnit still returns the city unit instead
        // whenever one is saved, so this value is not necessarily what readers of getCurrencyUnit
        // see.
        if (isNotNull()) sharePreferenceUtils.putString("currencyUnit", CurrencyUnit);
    }

    public static String getCurrencyUnit() {
        // The city unit wins when ValidateUtil.isNotNull accepts it: with cityUnit "HK$" and
        // currencyUnit "$" the result is "HK$". getCityUnit is called twice, so the store is read
        // twice.
        if(ValidateUtil.isNotNull(getCityUnit())) return getCityUnit();
        // Reached when no usable city unit exists; returns the saved global symbol, or "￥" when
        // none was saved or the store is missing.
        return (isNotNull()) ? sharePreferenceUtils.getString("currencyUnit", "￥") : "￥";
    }
    //获取币种，不使用城市设置的币种
    public static String getCurrencyUnitDefault() {
        // Same lookup as the second step of getCurrencyUnit but without consulting cityUnit; with
        // cityUnit "HK$" and currencyUnit "$" this returns "$".
        return (isNotNull()) ? sharePreferenceUtils.getString("currencyUnit", "￥") : "￥";
    }

    public static void putCityUnit(String CityUnit) {
        // Setting this changes what getCurrencyUnit returns for every caller, since that getter
        // checks cityUnit before the global symbol.
        if (isNotNull()) sharePreferenceUtils.putString("cityUnit", CityUnit);
    }

    public static String getCityUnit() {
        // Read both directly and by getCurrencyUnit on each of its calls.
        return (isNotNull()) ? sharePreferenceUtils.getString("cityUnit", "") : "";
    }

    public static void putRunningDistanceRate(int RunningDistanceRate) {
        // Int value saved under runningDistanceRate; nothing here limits its range.
        if (isNotNull())
            sharePreferenceUtils.putInt("runningDistanceRate", RunningDistanceRate);
    }

    public static int getRunningDistanceRate() {
        // Returns 0 when unset or when the store is missing.
        return (isNotNull()) ? sharePreferenceUtils.getInt("runningDistanceRate", 0) : 0;
    }

    public static void putHasShowSellCount(String hasShowSellCount) {
        // Text flag; the getter supplies "0" when nothing was saved.
        if (isNotNull()) sharePreferenceUtils.putString("hasShowSellCount", hasShowSellCount);
    }

    public static String getHasShowSellCount() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("hasShowSellCount", "0") : "0";
    }

    public static void putIsShowMerchantsSettled(String IsShowMerchantsSettled) {
        // Text flag saved under isShowMerchantsSettled.
        if (isNotNull())
            sharePreferenceUtils.putString("isShowMerchantsSettled", IsShowMerchantsSettled);
    }

    public static String getIsShowMerchantsSettled() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("isShowMerchantsSettled", "0") : "0";
    }

    public static void putIsShowCityApplication(String IsShowCityApplication) {
        // Text flag saved under isShowCityApplication.
        if (isNotNull())
            sharePreferenceUtils.putString("isShowCityApplication", IsShowCityApplication);
    }

    public static String getIsShowCityApplication() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("isShowCityApplication", "0") : "0";
    }

    public static void putSetDefaultAreaCode(Integer setdefaultareacode) {
        // Accepts an Integer and stores it through putInt under setDefaultAreaCode.
        if (isNotNull()) sharePreferenceUtils.putInt("setDefaultAreaCode", setdefaultareacode);
    }

    public static Integer getSetDefaultAreaCode() {
        // Returns 0 when no area code was saved or the store is missing; the int is boxed into the
        // declared Integer return type.
        return (isNotNull()) ? sharePreferenceUtils.getInt("setDefaultAreaCode", 0) : 0;
    }

    public static void putIsRedingDistance(Integer isRedingDistance) {
        // The key is isRidingDistance while the method names say Reding; the key string, not the
        // method name, is what other readers must match.
        if (isNotNull()) sharePreferenceUtils.putInt("isRidingDistance", isRedingDistance);
    }

    public static Integer getIsRedingDistance() {
        // Falls back to 0 in both branches and is returned as a boxed Integer.
        return (isNotNull()) ? sharePreferenceUtils.getInt("isRidingDistance", 0) : 0;
    }

    public static void putHasNewUserRedPacket(String hasNewUserRedPacket) {
        // Text flag; the getter defaults it to "1".
        if (isNotNull())
            sharePreferenceUtils.putString("hasNewUserRedPacket", hasNewUserRedPacket);
    }

    public static String getHasNewUserRedPacket() {
        // Defaults to "1", so this flag reads as on until a different value is written.
        return (isNotNull()) ? sharePreferenceUtils.getString("hasNewUserRedPacket", "1") : "1";
    }

    public static void putHasPayRedPacket(String hasPayRedPacket) {
        // Text flag saved under hasPayRedPacket.
        if (isNotNull()) sharePreferenceUtils.putString("hasPayRedPacket", hasPayRedPacket);
    }

    public static String getHasPayRedPacket() {
        // Returns "" rather than "0" when unset, unlike its neighbouring red packet flags.
        return (isNotNull()) ? sharePreferenceUtils.getString("hasPayRedPacket", "") : "";
    }

    public static void putHasShareRedPacket(String sharehaspacket) {
        // The key is hasShareRedPacket, distinct from hasShareRedPacketUrl used by
        // putShareRedPacketUrl.
        if (isNotNull()) sharePreferenceUtils.putString("hasShareRedPacket", sharehaspacket);
    }

    public static String getHasShareRedPacket() {
        // Defaults to "1" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("hasShareRedPacket", "1") : "1";
    }

    public static void putShareRedPacketUrl(String shareRedPacketUrl) {
        // Stored under hasShareRedPacketUrl, a key that reads like a flag but holds the address;
        // it is separate from hasShareRedPacket, so writing one leaves the other unchanged.
        if (isNotNull()) sharePreferenceUtils.putString("hasShareRedPacketUrl", shareRedPacketUrl);
    }

    public static String getShareRedPacketUrl() {
        // Returns "" when no address was saved or the store is missing.
        return (isNotNull()) ? sharePreferenceUtils.getString("hasShareRedPacketUrl", "") : "";
    }

    public static void putShowWelcomeAdvert(String ShowWelcomeAdvert) {
        // Text flag saved under showWelcomeAdvert.
        if (isNotNull())
            sharePreferenceUtils.putString("showWelcomeAdvert", ShowWelcomeAdvert);
    }

    public static String getShowWelcomeAdvert() {
        // Returns "" when unset, so callers comparing with "1" or "0" see neither.
        return (isNotNull()) ? sharePreferenceUtils.getString("showWelcomeAdvert", "") : "";
    }

    public static void putUserMapType(String userMapType) {
        // Writes userMapType, the same key that getUserMapTypet reads.
        if (isNotNull()) sharePreferenceUtils.putString("userMapType", userMapType);
    }

    public static String getUserMapTypet() {
        // The getter name ends in "Typet", but it reads the userMapType key written by
        // putUserMapType.
        return (isNotNull()) ? sharePreferenceUtils.getString("userMapType", "") : "";
    }

    public static void putHasWXLogin(String hasWXLogin) {
        // Text flag; the getter treats a missing value as "1".
        if (isNotNull()) sharePreferenceUtils.putString("hasWXLogin", hasWXLogin);
    }

    public static String getHasWXLogin() {
        // Defaults to "1" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("hasWXLogin", "1") : "1";
    }

    public static void putUserHasTelCodeLogin(String userHasTelCodeLogin) {
        // Text flag saved under userHasTelCodeLogin.
        if (isNotNull())
            sharePreferenceUtils.putString("userHasTelCodeLogin", userHasTelCodeLogin);
    }

    public static String getUserHasTelCodeLogin() {
        // Defaults to "1" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("userHasTelCodeLogin", "1") : "1";
    }

    public static void putHasFenxiao(String hasfenxiao) {
        // Text flag saved under hasFenxiao.
        if (isNotNull()) sharePreferenceUtils.putString("hasFenxiao", hasfenxiao);
    }

    public static String getHasFenxiao() {
        // Returns "" when unset, not "0".
        return (isNotNull()) ? sharePreferenceUtils.getString("hasFenxiao", "") : "";
    }

    public static void putHasChongzhi(String hasChongZhi) {
        // Text flag saved under hasChongzhi.
        if (isNotNull()) sharePreferenceUtils.putString("hasChongzhi", hasChongZhi);
    }

    public static String getHasChongzhi() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("hasChongzhi", "0") : "0";
    }

    public static void putDelivery_flag(String deliveryFlag) {
        // The key is upper case, unlike most keys here, and must be matched exactly by any other
        // code reading it.
        if (isNotNull()) sharePreferenceUtils.putString("DELIVERY_FLAG", deliveryFlag);
    }

    public static String getDelivery_flag() {
        // Returns "" when no flag was saved or the store is missing.
        return (isNotNull()) ? sharePreferenceUtils.getString("DELIVERY_FLAG", "") : "";
    }

    public static String getDeliveryNote() {
        // Declared before its putter; both use DELIVERY_NOTE, so their order in the class has no
        // effect.
        return (isNotNull()) ? sharePreferenceUtils.getString("DELIVERY_NOTE", "") : "";
    }

    public static void putDeliveryNote(String deliveryNote) {
        // Overwrites the note read by getDeliveryNote, since both use the DELIVERY_NOTE key.
        if (isNotNull()) sharePreferenceUtils.putString("DELIVERY_NOTE", deliveryNote);
    }

    public static void putHasPartialRefund(String hasPartialRefund) {
        // Upper-case key HASPARTIALREFUND; readers must use the same casing.
        if (isNotNull()) sharePreferenceUtils.putString("HASPARTIALREFUND", hasPartialRefund);
    }

    public static String getHasPartialRefund() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("HASPARTIALREFUND", "0") : "0";
    }

    public static void putHasAgainOrder(String hasagainorder) {
        // Text flag saved under hasAgainOrder.
        if (isNotNull()) sharePreferenceUtils.putString("hasAgainOrder", hasagainorder);
    }

    public static String getHasAgainOrder() {
        // Defaults to "1" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("hasAgainOrder", "1") : "1";
    }

    public static void putHasWallet(String hasWallet) {
        // Text flag saved under hasWallet.
        if (isNotNull()) sharePreferenceUtils.putString("hasWallet", hasWallet);
    }

    public static String getHasWallet() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("hasWallet", "0") : "0";
    }

    public static void putHasWeightCost(String hasWeightCost) {
        // Text flag saved under hasWeightCost.
        if (isNotNull()) sharePreferenceUtils.putString("hasWeightCost", hasWeightCost);
    }

    public static String getHasWeightCost() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("hasWeightCost", "0") : "0";
    }

    public static void putHasVRPanoramic(String hasVRPanoramic) {
        // Text flag saved under hasVRPanoramic.
        if (isNotNull()) sharePreferenceUtils.putString("hasVRPanoramic", hasVRPanoramic);
    }

    public static String getHasVRPanoramic() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("hasVRPanoramic", "0") : "0";
    }

    public static void putHasStock(String HasStock) {
        // Text flag saved under hasStock.
        if (isNotNull()) sharePreferenceUtils.putString("hasStock", HasStock);
    }

    public static String getHasStock() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("hasStock", "0") : "0";
    }

    public static void putUserHasSysNotice(String userHasSysNotice) {
        // Text flag saved under userHasSysNotice.
        if (isNotNull()) sharePreferenceUtils.putString("userHasSysNotice", userHasSysNotice);
    }

    public static String getUserHasSysNotice() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("userHasSysNotice", "0") : "0";
    }

    public static void putHasHXChart(String hasHXChart) {
        // Text flag saved under hasHXChart.
        if (isNotNull()) sharePreferenceUtils.putString("hasHXChart", hasHXChart);
    }

    public static String getHasHXChart() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("hasHXChart", "0") : "0";
    }

    public static void putTXIMAppId(String TXIMAppId) {
        // The key is txImAppid with its own casing, read back by getTXIMAppId.
        if (isNotNull()) sharePreferenceUtils.putString("txImAppid", TXIMAppId);
    }

    public static String getTXIMAppId() {
        // Returns "" when no app id was saved or the store is missing.
        return (isNotNull()) ? sharePreferenceUtils.getString("txImAppid", "") : "";
    }

    public static void putTXIMInitSuccess(String TXIMInitSuccess) {
        // Kept as a string flag, not a boolean, under txImInitsuccess; getTXIMInitSuccess reports
        // "0" until something is written here.
        if (isNotNull()) sharePreferenceUtils.putString("txImInitsuccess", TXIMInitSuccess);
    }

    public static String getTXIMInitSuccess() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("txImInitsuccess", "0") : "0";
    }

    public static void putBannerStyle(String bannerStyle) {
        // Text value saved under bannerStyle.
        if (isNotNull()) sharePreferenceUtils.putString("bannerStyle", bannerStyle);
    }

    public static String getBannerStyle() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("bannerStyle", "0") : "0";
    }

    public static void putUserBannerShowType(String userBannerShowType) {
        // Text value saved under userBannerShowType.
        if (isNotNull()) sharePreferenceUtils.putString("userBannerShowType", userBannerShowType);
    }

    public static String getUserBannerShowType() {
        // Defaults to "2" in both branches, not "0".
        return (isNotNull()) ? sharePreferenceUtils.getString("userBannerShowType", "2") : "2";
    }

    public static void putIsShowUserProtocol(String IsShowUserProtocol) {
        // Text flag saved under isShowUserProtocol.
        if (isNotNull())
            sharePreferenceUtils.putString("isShowUserProtocol", IsShowUserProtocol);
    }

    public static String getIsShowUserProtocol() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("isShowUserProtocol", "0") : "0";
    }

    public static void putHasUserComment(String hasUserComment) {
        // Text flag saved under hasUserComment.
        if (isNotNull()) sharePreferenceUtils.putString("hasUserComment", hasUserComment);
    }

    public static String getHasUserComment() {
        // Defaults to "1", so comments read as enabled until a different value is saved.
        return (isNotNull()) ? sharePreferenceUtils.getString("hasUserComment", "1") : "1";
    }

    public static void putIsShowInternational(String IsShowInternational) {
        // Text flag saved under isShowInternational.
        if (isNotNull())
            sharePreferenceUtils.putString("isShowInternational", IsShowInternational);
    }

    public static String getIsShowInternational() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("isShowInternational", "0") : "0";
    }

    public static void putInternationalLanguage(String InternationalLanguage) {
        // Stores the language string under internationalLanguage; it is separate from the
        // sameLanguage key used by putSysSameLanguage.
        if (isNotNull())
            sharePreferenceUtils.putString("internationalLanguage", InternationalLanguage);
    }

    public static String getInternationalLanguage() {
        // Returns "" when unset, while getSysSameLanguage falls back to "cn".
        return (isNotNull()) ? sharePreferenceUtils.getString("internationalLanguage", "") : "";
    }

    public static void putGoogleH5Url(String googlemapurl) {
        // The key googlemapurl matches the parameter name, not the method name GoogleH5Url.
        if (isNotNull()) sharePreferenceUtils.putString("googlemapurl", googlemapurl);
    }

    public static String getGoogleH5Url() {
        // Returns "" when no address was saved or the store is missing.
        return (isNotNull()) ? sharePreferenceUtils.getString("googlemapurl", "") : "";
    }

    public static void putIsBusinessDistrict(String isBusinessDistrict) {
        // Text flag saved under isBusinessDistrict.
        if (isNotNull())
            sharePreferenceUtils.putString("isBusinessDistrict", isBusinessDistrict);
    }

    public static String getIsBusinessDistrict() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("isBusinessDistrict", "0") : "0";
    }

    public static void putHasRecommendAward(String hasRecommendAward) {
        // Text flag saved under hasRecommendAward.
        if (isNotNull())
            sharePreferenceUtils.putString("hasRecommendAward", hasRecommendAward);
    }

    public static String getHasRecommendAward() {
        // Defaults to "1" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("hasRecommendAward", "1") : "1";
    }

    public static void putHasStyle(String HasStyle) {
        // Text flag saved under hasStyle.
        if (isNotNull()) sharePreferenceUtils.putString("hasStyle", HasStyle);
    }

    public static String getHasStyle() {
        // Defaults to "1" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("hasStyle", "1") : "1";
    }

    public static void putIsShowIntegralMall(String isShowIntegralMall) {
        // Text flag saved under isShowIntegralMall.
        if (isNotNull())
            sharePreferenceUtils.putString("isShowIntegralMall", isShowIntegralMall);
    }

    public static String getIsShowIntegralMall() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("isShowIntegralMall", "0") : "0";
    }

    public static void putIsShowUserSignin(String isShowUserSignin) {
        // Text flag saved under isShowUserSignin.
        if (isNotNull()) sharePreferenceUtils.putString("isShowUserSignin", isShowUserSignin);
    }

    public static String getIsShowUserSignin() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("isShowUserSignin", "0") : "0";
    }

    public static void putIsShowEgglaStyle(String IsShowEgglaStyle) {
        // The key is isShowEgglaStyleDrawble, longer than the method name; readers must use that
        // full string.
        if (isNotNull())
            sharePreferenceUtils.putString("isShowEgglaStyleDrawble", IsShowEgglaStyle);
    }

    public static String getIsShowEgglaStyle() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("isShowEgglaStyleDrawble", "0") : "0";
    }

    public static void putRedPacketUseType(String userState) {
        // The parameter is named userState, but the value is saved as redPacketUseType.
        if (isNotNull()) sharePreferenceUtils.putString("redPacketUseType", userState);
    }

    public static String getRedPacketUseType() {
        // Returns "" when unset or when the store is missing.
        return (isNotNull()) ? sharePreferenceUtils.getString("redPacketUseType", "") : "";
    }

    public static void putIsHiddenCommenList(String isHiddenCommenList) {
        // Text flag saved under isHiddenCommenList.
        if (isNotNull())
            sharePreferenceUtils.putString("isHiddenCommenList", isHiddenCommenList);
    }

    public static String getIsHiddenCommenList() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("isHiddenCommenList", "0") : "0";
    }

    public static void putSysApiVersion(String version) {
        // Writes sysApiVersion, which is read back by getApiVersion rather than by a getter named
        // after this putter.
        if (isNotNull()) sharePreferenceUtils.putString("sysApiVersion", version);
    }

    public static String getApiVersion() {
        // Returns "" when no version was saved or the store is missing.
        return (isNotNull()) ? sharePreferenceUtils.getString("sysApiVersion", "") : "";
    }

    //显示便民信息
    public static void putHasShowBianMinXinXi(String hasShowBianMinXinXi) {
        // Text flag saved under hasShowBianMinXinXi; the version that goes with it is kept
        // separately under ShowBianMinXinXiVersion.
        if (isNotNull())
            sharePreferenceUtils.putString("hasShowBianMinXinXi", hasShowBianMinXinXi);
    }

    public static String getHasShowBianMinXinXi() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("hasShowBianMinXinXi", "0") : "0";
    }

    //分享微信小程序
    public static void putHasShareWxApp(String hasShareWxApp) {
        // Text flag saved under hasShareWxApp.
        if (isNotNull()) sharePreferenceUtils.putString("hasShareWxApp", hasShareWxApp);
    }

    public static String getHasShareWxApp() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("hasShareWxApp", "0") : "0";
    }

    //显示便民信息的版本号
    public static void putShowBianMinXinXiVersion(String version) {
        // Version kept as a string under ShowBianMinXinXiVersion, distinct from the sysApiVersion
        // key.
        if (isNotNull()) sharePreferenceUtils.putString("ShowBianMinXinXiVersion", version);
    }

    public static String getShowBianMinXinXiVersion() {
        // Falls back to "0", not "", so it still looks like a version number when unset.
        return (isNotNull()) ? sharePreferenceUtils.getString("ShowBianMinXinXiVersion", "0") : "0";
    }

    //是否显示自动转单的功能
    public static void putShowAutomaticTransfer(String isauto) {
        // The parameter is named isauto; the value is saved under ShowAutomaticTransfer.
        if (isNotNull()) sharePreferenceUtils.putString("ShowAutomaticTransfer", isauto);
    }

    public static String getShowAutomaticTransfer() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("ShowAutomaticTransfer", "0") : "0";
    }

    public static void putAccessToken(String token) {
        // Kept in the same store as the other settings under access_token; the getter returns
        // whatever was written last.
        if (isNotNull()) sharePreferenceUtils.putString("access_token", token);
    }

    public static String getAccessToken() {
        // Returns "" when no token was saved or the store is missing, so callers must check for an
        // empty result.
        return (isNotNull()) ? sharePreferenceUtils.getString("access_token", "") : "";
    }

    public static void putShareUserName(String username) {
        // Saved under the plain key username.
        if (isNotNull()) sharePreferenceUtils.putString("username", username);
    }

    public static String getShareUserName() {
        // Returns "" when unset or when the store is missing.
        return (isNotNull()) ? sharePreferenceUtils.getString("username", "") : "";
    }

    //登录时输入的用户名
    public static void putUserLoginName(String logininputusername) {
        // Holds the name typed at login under logininputusername, separate from the username key
        // used by putShareUserName.
        if (isNotNull())
            sharePreferenceUtils.putString("logininputusername", logininputusername);
    }

    public static String getUserLoginName() {
        // Returns "" when unset.
        return (isNotNull()) ? sharePreferenceUtils.getString("logininputusername", "") : "";
    }

    public static void putPassWord(String pwd) {
        // Saved under the key password exactly as passed; no transformation happens in this
        // method.
        if (isNotNull()) sharePreferenceUtils.putString("password", pwd);
    }

    public static String getPassWord() {
        // Returns "" when nothing was saved or the store is missing.
        return (isNotNull()) ? sharePreferenceUtils.getString("password", "") : "";
    }

    public static void putShareName(String name) {
        // Saved under the short key name, distinct from username and wxName.
        if (isNotNull()) sharePreferenceUtils.putString("name", name);
    }

    public static String getShareName() {
        // Returns "" when unset.
        return (isNotNull()) ? sharePreferenceUtils.getString("name", "") : "";
    }

    public static void putShareTelPhone(String telPhone) {
        // Phone number kept as text under telPhone.
        if (isNotNull()) sharePreferenceUtils.putString("telPhone", telPhone);
    }

    public static String getShareTelPhone() {
        // Returns "" when unset.
        return (isNotNull()) ? sharePreferenceUtils.getString("telPhone", "") : "";
    }

    public static void putShareAvatar(String avatar) {
        // Avatar value saved under avatar, separate from the wxSignPhoto key used by putWXPhoto.
        if (isNotNull()) sharePreferenceUtils.putString("avatar", avatar);
    }

    public static String getShareAvatar() {
        // Returns "" when unset.
        return (isNotNull()) ? sharePreferenceUtils.getString("avatar", "") : "";
    }

    //微信openid
    public static void putWXOpenId(String openid) {
        // Saved under wxopenid.
        if (isNotNull()) sharePreferenceUtils.putString("wxopenid", openid);
    }

    public static String getWXOpenId() {
        // Returns "" when no id was saved or the store is missing.
        return (isNotNull()) ? sharePreferenceUtils.getString("wxopenid", "") : "";
    }

    //微信注册头像
    public static void putWXPhoto(String photourl) {
        // Saved under wxSignPhoto, not under the avatar key.
        if (isNotNull()) sharePreferenceUtils.putString("wxSignPhoto", photourl);
    }

    public static String getWXPhoto() {
        // Returns "" when unset.
        return (isNotNull()) ? sharePreferenceUtils.getString("wxSignPhoto", "") : "";
    }

    //微信昵称
    public static void putWXName(String weixinname) {
        // Saved under wxName.
        if (isNotNull()) sharePreferenceUtils.putString("wxName", weixinname);
    }

    public static String getWXName() {
        // Returns "" when unset.
        return (isNotNull()) ? sharePreferenceUtils.getString("wxName", "") : "";
    }

    //  微信，支付宝注册用户所在的省份
    public static void putUserProvince(String province) {
        // Saved under userProvince, separate from userSelectedProvince and userLocationProvince.
        if (isNotNull()) sharePreferenceUtils.putString("userProvince", province);
    }

    public static String getUserProvince() {
        // Returns "" when unset.
        return (isNotNull()) ? sharePreferenceUtils.getString("userProvince", "") : "";
    }

    //支付宝获取到的用户所在的城市
    public static void putUserCity(String city) {
        // Saved under userCity, separate from userSelectedCity and userLocationCity.
        if (isNotNull()) sharePreferenceUtils.putString("userCity", city);
    }

    public static String getUserCity() {
        // Returns "" when unset.
        return (isNotNull()) ? sharePreferenceUtils.getString("userCity", "") : "";
    }


    public static void putShareUserType(int user_type) {
        // Int value saved under user_type.
        if (isNotNull()) sharePreferenceUtils.putInt("user_type", user_type);
    }

    public static Integer getShareUserType() {
        // Reads an int and returns it boxed as Integer; 0 when nothing was saved or the store is
        // missing.
        return (isNotNull()) ? sharePreferenceUtils.getInt("user_type", 0) : 0;
    }

    // 是否有红包
    public static void putHaveHongBao(String flag) {
        // Upper-case key ISHAVE_HONG_BAO; readers must match it exactly.
        if (isNotNull()) sharePreferenceUtils.putString("ISHAVE_HONG_BAO", flag);
    }

    public static String getHaveHongBao() {
        // Returns "" when unset, not "0".
        return (isNotNull()) ? sharePreferenceUtils.getString("ISHAVE_HONG_BAO", "") : "";
    }

    //红包的数量
    public static void putHongBaoSize(String flag) {
        // The count is kept as text under HONGBAOSIZE, so callers must parse it.
        if (isNotNull()) sharePreferenceUtils.putString("HONGBAOSIZE", flag);
    }

    public static String getHongBaoSize() {
        // A saved "3" comes back as the string "3"; the fallback "0" parses to zero when nothing
        // was saved.
        return (isNotNull()) ? sharePreferenceUtils.getString("HONGBAOSIZE", "0") : "0";
    }

    public static void putShareUserDefaultAddress(String userDefaultAddress) {
        // Saved under userDefaultAddress; the supplementary part goes to userDefaultAddress2.
        if (isNotNull())
            sharePreferenceUtils.putString("userDefaultAddress", userDefaultAddress);
    }

    public static String getShareUserDefaultAddress() {
        // Returns "" when unset.
        return (isNotNull()) ? sharePreferenceUtils.getString("userDefaultAddress", "") : "";
    }

    public static void putHasPermissionPopup(String hasPermissionPopup) {
        // Text value saved under hasPermissionPopup.
        if (isNotNull())
            sharePreferenceUtils.putString("hasPermissionPopup", hasPermissionPopup);
    }

    public static String getHasPermissionPopup() {
        // Returns "" when unset, so callers can tell "never written" from an explicit "0".
        return (isNotNull()) ? sharePreferenceUtils.getString("hasPermissionPopup", "") : "";
    }

    public static void putShareUserDefaultCountry(String userDefaultCountry) {
        // Saved under userDefaultCountry; the ISO code is kept separately under
        // userDefaultCountryIso.
        if (isNotNull())
            sharePreferenceUtils.putString("userDefaultCountry", userDefaultCountry);
    }

    //默认国家
    public static String getShareUserDefaultCountry() {
        // Returns "" when unset.
        return (isNotNull()) ? sharePreferenceUtils.getString("userDefaultCountry", "") : "";
    }

    public static void putShareUserDefaultCountryISO(String userDefaultCountryISO) {
        // The key ends in "Iso" in mixed case, unlike the method name.
        if (isNotNull())
            sharePreferenceUtils.putString("userDefaultCountryIso", userDefaultCountryISO);
    }

    //默认国家ISO代码
    public static String getShareUserDefaultCountryISO() {
        // Returns "" when unset.
        return (isNotNull()) ? sharePreferenceUtils.getString("userDefaultCountryIso", "") : "";
    }

    public static void putShareUserDefaultProvince(String userDefaultProvince) {
        // Saved under userDefaultProvince.
        if (isNotNull())
            sharePreferenceUtils.putString("userDefaultProvince", userDefaultProvince);
    }

    //默认省份
    public static String getShareUserDefaultProvince() {
        // Returns "" when unset.
        return (isNotNull()) ? sharePreferenceUtils.getString("userDefaultProvince", "") : "";
    }

    public static void putShareUserDefaultCity(String userDefaultCity) {
        // Saved under userDefaultCity.
        if (isNotNull()) sharePreferenceUtils.putString("userDefaultCity", userDefaultCity);
    }

    //默认城市
    public static String getShareUserDefaultCity() {
        // Returns "" when unset.
        return (isNotNull()) ? sharePreferenceUtils.getString("userDefaultCity", "") : "";
    }

    public static void putShareUserDefaultLAT(String userDefaultLAT) {
        // Latitude is kept as text, not as a number.
        if (isNotNull()) sharePreferenceUtils.putString("userDefaultLat", userDefaultLAT);
    }

    //默认纬度
    public static String getShareUserDefaultLAT() {
        // Falls back to "", unlike getUserLocationLat, so calling Double.parseDouble on an unset
        // value throws NumberFormatException.
        return (isNotNull()) ? sharePreferenceUtils.getString("userDefaultLat", "") : "";
    }

    public static void putShareUserDefaultLNG(String userDefaultLNG) {
        // Longitude is kept as text under userDefaultLng.
        if (isNotNull()) sharePreferenceUtils.putString("userDefaultLng", userDefaultLNG);
    }

    //默认经度
    public static String getShareUserDefaultLNG() {
        // Returns "" when unset; parse only after checking.
        return (isNotNull()) ? sharePreferenceUtils.getString("userDefaultLng", "") : "";
    }

    public static void putShareUserDefaultDeliveryID(String userDefaultDeliveryID) {
        // Saved under userDefaultDeliveryId with mixed-case "Id".
        if (isNotNull())
            sharePreferenceUtils.putString("userDefaultDeliveryId", userDefaultDeliveryID);
    }

    //默认送货人ID
    public static String getShareUserDefaultDeliveryID() {
        // Returns "" when unset.
        return (isNotNull()) ? sharePreferenceUtils.getString("userDefaultDeliveryId", "") : "";
    }

    public static void putShareUserDefaultDeliveryName(String userDefaultDeliveryName) {
        // Saved under userDefaultDeliveryName.
        if (isNotNull())
            sharePreferenceUtils.putString("userDefaultDeliveryName", userDefaultDeliveryName);
    }

    //默认送货人名字
    public static String getShareUserDefaultDeliveryName() {
        // Returns "" when unset.
        return (isNotNull()) ? sharePreferenceUtils.getString("userDefaultDeliveryName", "") : "";
    }

    public static void putShareUserDefaultDeliveryPhone(String userDefaultDeliveryPhone) {
        // Saved under userDefaultDeliveryPhone.
        if (isNotNull())
            sharePreferenceUtils.putString("userDefaultDeliveryPhone", userDefaultDeliveryPhone);
    }

    //默认送货人电话
    public static String getShareUserDefaultDeliveryPhone() {
        // Returns "" when unset.
        return (isNotNull()) ? sharePreferenceUtils.getString("userDefaultDeliveryPhone", "") : "";
    }

    public static void putShareUserDefaultAddress2(String userDefaultAddress2) {
        // Saved under userDefaultAddress2, separate from userDefaultAddress.
        if (isNotNull())
            sharePreferenceUtils.putString("userDefaultAddress2", userDefaultAddress2);
    }

    //默认补充地址
    public static String getShareUserDefaultAddress2() {
        // Returns "" when unset.
        return (isNotNull()) ? sharePreferenceUtils.getString("userDefaultAddress2", "") : "";
    }

    public static void putShareUserDefaultDeliverySchoolID(String userDefaultDeliverySchoolID) {
        // The key string is userDefaultDeliverySchooId; renaming it would leave values saved under
        // the old key unreachable.
        if (isNotNull())
            sharePreferenceUtils.putString("userDefaultDeliverySchooId", userDefaultDeliverySchoolID);
    }

    //默认送货学校ID
    public static String getShareUserDefaultDeliverySchoolID() {
        // Returns "" when unset.
        return (isNotNull()) ? sharePreferenceUtils.getString("userDefaultDeliverySchooId", "") : "";
    }

    public static void putIsInstalled(boolean isInstalled) {
        // Boolean saved under isInstalled.
        if (isNotNull()) sharePreferenceUtils.putBoolean("isInstalled", isInstalled);
    }

    //判断是否是第一次安装
    public static boolean getIsInstalled() {
        // False when the store is missing; once the store exists, the one-argument getBoolean
        // decides what an unsaved key returns.
        return (isNotNull()) ? sharePreferenceUtils.getBoolean("isInstalled") : false;
    }

    //多语言版本第一次启动识别
    public static void putIsInstalledLanguage(boolean intnstalled_language) {
        // The key is intnstalled_language, spelled as in the parameter; it is separate from
        // isInstalled.
        if (isNotNull())
            sharePreferenceUtils.putBoolean("intnstalled_language", intnstalled_language);
    }

    //判断是否是第一次安装
    public static boolean getIsInstalledLanguage() {
        // False when the store is missing; otherwise the one-argument getBoolean decides the
        // result for an unsaved key.
        return (isNotNull()) ? sharePreferenceUtils.getBoolean("intnstalled_language") : false;
    }

    //get_user所选择的城市
    public static void putUserSelectCity(String sUserSelectedCity) {
        // Saved under userSelectedCity; the caller-supplied default is applied only on read.
        if (isNotNull()) sharePreferenceUtils.putString("userSelectedCity", sUserSelectedCity);
    }

    public static String getUserSelectCity(String defCity) {
        // The caller's defCity is returned both when no city was saved and when the store is
        // missing; on a fresh install getUserSelectCity("X") yields "X".
        return (isNotNull()) ? sharePreferenceUtils.getString("userSelectedCity", defCity) : defCity;
    }

    //用户选择的区县
    public static void putUserSelectDistrict(String sUserSelectedDistrict) {
        // Writes the easyinfo_userSelectedCounty key, which differs from userSelectedCounty used
        // by putUserSelectCountry, so the two hold separate values.
        if (isNotNull())
            sharePreferenceUtils.putString("easyinfo_userSelectedCounty", sUserSelectedDistrict);
    }

    //用户选择的区县
    public static String getUserSelectDistrict() {
        // Returns "" when unset.
        return (isNotNull()) ? sharePreferenceUtils.getString("easyinfo_userSelectedCounty", "") : "";
    }

    // selectProvince
    public static void putUserSelectProvince(String sUserSelectedProvince) {
        // Stores the raw province; conversion happens only when getUserSelectProvince reads it.
        if (isNotNull())
            sharePreferenceUtils.putString("userSelectedProvince", sUserSelectedProvince);
    }

    public static String getUserSelectProvince() {
        // The saved province, or "" when unsaved, passes through sysCommon.convertSHENG before
        // return; when the store is missing the conversion is skipped and "" is returned directly.
        return (isNotNull()) ? sysCommon.convertSHENG(sharePreferenceUtils.getString("userSelectedProvince", "")) : "";
    }

    //home_address    //得到home所在的城市
    public static void putHomeAddress(String sUserLocationCity) {
        // The parameter is named sUserLocationCity, but the value is saved under homeaddress, not
        // userLocationCity.
        if (isNotNull()) sharePreferenceUtils.putString("homeaddress", sUserLocationCity);
    }

    public static String getHomeAddress() {
        // Returns "" when unset.
        return (isNotNull()) ? sharePreferenceUtils.getString("homeaddress", "") : "";
    }

    // get_user_location
    public static void putUserLocationAddress(String sUserLocationAddress) {
        // Saved under userLocationAddress, separate from the selected address in
        // userSelectedAddress.
        if (isNotNull()) sharePreferenceUtils.putString("userLocationAddress", sUserLocationAddress);
    }

    // get_user_location
    public static String getUserLocationAddress() {
        // Returns "" when unset.
        return (isNotNull()) ? sharePreferenceUtils.getString("userLocationAddress", "") : "";
    }

    // get_user
    public static void putUserSelectedLat(String sUserSelectedLat) {
        // Saved as text under userSelectedLat.
        if (isNotNull()) sharePreferenceUtils.putString("userSelectedLat", sUserSelectedLat);
    }

    public static String getUserSelectedLat() {
        // Returns "" when unset; parse only after checking.
        return (isNotNull()) ? sharePreferenceUtils.getString("userSelectedLat", "") : "";
    }

    // get_user
    public static void putUserSelectedLng(String sUserSelectedLng) {
        // Saved as text under userSelectedLng.
        if (isNotNull()) sharePreferenceUtils.putString("userSelectedLng", sUserSelectedLng);
    }

    public static String getUserSelectedLng() {
        // Returns "" when unset.
        return (isNotNull()) ? sharePreferenceUtils.getString("userSelectedLng", "") : "";
    }

    //    get_user_location
    public static void putUserLocationLat(String sUserLocationLat) {
        // Saved as text under userLocationLat.
        if (isNotNull()) sharePreferenceUtils.putString("userLocationLat", sUserLocationLat);
    }

    public static String getUserLocationLat() {
        // Falls back to "0.0", which parses as a number, while getUserLocationLng falls back to
        // ""; code parsing both must handle the two fallbacks differently.
        return (isNotNull()) ? sharePreferenceUtils.getString("userLocationLat", "0.0") : "0.0";
    }

    //    get_user_location
    public static void putUserLocationLng(String sUserLocationLng) {
        // Saved as text under userLocationLng.
        if (isNotNull()) sharePreferenceUtils.putString("userLocationLng", sUserLocationLng);
    }

    //    get_user_location
    public static String getUserLocationLng() {
        // Returns "" when unset, unlike the "0.0" fallback of the matching latitude getter.
        return (isNotNull()) ? sharePreferenceUtils.getString("userLocationLng", "") : "";
    }

    //get_user
    public static void putUserSelectedAddress(String sUserSelectedAddress) {
        // Saved under userSelectedAddress.
        if (isNotNull()) sharePreferenceUtils.putString("userSelectedAddress", sUserSelectedAddress);
    }

    //get_user
    public static String getUserSelectedAddress() {
        // Returns "" when unset.
        return (isNotNull()) ? sharePreferenceUtils.getString("userSelectedAddress", "") : "";
    }

    ///get_user_location
    public static void putUserLocationProvince(String sUserLocationProvince) {
        // Saved under userLocationProvince; unlike getUserSelectProvince, its getter applies no
        // conversion.
        if (isNotNull())
            sharePreferenceUtils.putString("userLocationProvince", sUserLocationProvince);
    }

    ///get_user_location
    public static String getUserLocationProvince() {
        // Returns the raw saved province, or "" when unset.
        return (isNotNull()) ? sharePreferenceUtils.getString("userLocationProvince", "") : "";
    }

    // get_user
    public static void putUserSelectCountry(String sUserSelectedCounty) {
        // The key is userSelectedCounty even though the method says Country; putUserSelectDistrict
        // writes a different key, easyinfo_userSelectedCounty.
        if (isNotNull()) sharePreferenceUtils.putString("userSelectedCounty", sUserSelectedCounty);
    }

    // get_user
    public static String getUserSelectCountry() {
        // Returns "" when unset.
        return (isNotNull()) ? sharePreferenceUtils.getString("userSelectedCounty", "") : "";
    }

    // get_user_location
    public static void putUserLocationCity(String sUserLocationCity) {
        // Saved under userLocationCity, separate from the homeaddress key.
        if (isNotNull()) sharePreferenceUtils.putString("userLocationCity", sUserLocationCity);
    }

    // get_user_location
    public static String getUserLocationCity() {
        // Returns "" when unset.
        return (isNotNull()) ? sharePreferenceUtils.getString("userLocationCity", "") : "";
    }

    // get_user_location
    public static void putUserLocationCountry(String sUserLocationCounty) {
        // The key is userLocationCounty although the method says Country.
        if (isNotNull()) sharePreferenceUtils.putString("userLocationCounty", sUserLocationCounty);
    }

    // get_user_location
    public static String getUserLocationCountry() {
        // Returns "" when unset.
        return (isNotNull()) ? sharePreferenceUtils.getString("userLocationCounty", "") : "";
    }

    public static String getExtractMoneyFlag() {
        // Declared before its putter; both use ExtractMoneyFlag, so their order has no effect.
        return (isNotNull()) ? sharePreferenceUtils.getString("ExtractMoneyFlag", "") : "";
    }

    public static void putExtractMoneyFlag(String ExtractMoneyFlag) {
        // Overwrites the value read by getExtractMoneyFlag.
        if (isNotNull())
            sharePreferenceUtils.putString("ExtractMoneyFlag", ExtractMoneyFlag);
    }

    public static String getWxAppid() {
        // Upper-case key WXAPPID; its putter uses the same casing.
        return (isNotNull()) ? sharePreferenceUtils.getString("WXAPPID", "") : "";
    }

    public static void putWxAppid(String wxappid) {
        // Overwrites the id returned by getWxAppid.
        if (isNotNull())
            sharePreferenceUtils.putString("WXAPPID", wxappid);
    }

    public static String getWxAppsecret() {
        // Key wxAppSecret in mixed case, matched by putWxAppsecret.
        return (isNotNull()) ? sharePreferenceUtils.getString("wxAppSecret", "") : "";
    }

    public static void putWxAppsecret(String wxAppSecret) {
        // Saves the string exactly as passed.
        if (isNotNull())
            sharePreferenceUtils.putString("wxAppSecret", wxAppSecret);
    }

    public static String getLastPopType() {
        // Returns "" when no pop type was recorded or the store is missing.
        return (isNotNull()) ? sharePreferenceUtils.getString("lastPopType", "") : "";
    }

    public static void putLastPopType(String lastPopType) {
        // Replaces the previously recorded pop type under lastPopType.
        if (isNotNull())
            sharePreferenceUtils.putString("lastPopType", lastPopType);
    }

    public static void putIsSingleShop(String singleshop) {
        // Text flag saved under isSingleShop.
        if (isNotNull())
            sharePreferenceUtils.putString("isSingleShop", singleshop);
    }

    public static String getIsSingleShop() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("isSingleShop", "0") : "0";
    }

    public static void putSysSameLanguage(String language) {
        // Both writes sit inside one guard, so before initialization neither the store nor
        // EasyInfoDatasUtil receives the language.
        if (isNotNull()) {
            sharePreferenceUtils.putString("sameLanguage", language);
            // Mirrors the same language into EasyInfoDatasUtil so code reading it there stays in
            // step with sameLanguage; dropping this call would let the two drift apart.
            EasyInfoDatasUtil.putLanguage(language);
        }
    }

    public static String getSysSameLanguage() {
        // Defaults to "cn" in both branches, unlike getInternationalLanguage, which falls back to
        // "".
        return (isNotNull()) ? sharePreferenceUtils.getString("sameLanguage", "cn") : "cn";
    }

    public static void putSearchHistory(String word) {
        // The whole history is one string under one key, so callers must pass the complete joined
        // history, not a single new word.
        if (isNotNull())
            sharePreferenceUtils.putString("searchhistorywords", word);
    }

    public static String getSearchHistory() {
        // Returns "" when no history was saved; splitting it is left to callers.
        return (isNotNull()) ? sharePreferenceUtils.getString("searchhistorywords", "") : "";
    }

    public static void putEgglaSearchHistory(String word) {
        // Uses egglasearchhistorywords, a separate key from searchhistorywords, so the two
        // histories do not mix.
        if (isNotNull())
            sharePreferenceUtils.putString("egglasearchhistorywords", word);
    }

    public static String getEgglaSearchHistory() {
        // Returns "" when unset.
        return (isNotNull()) ? sharePreferenceUtils.getString("egglasearchhistorywords", "") : "";
    }

    public static void putBMXXShowBanner(String url) {
        // The parameter is named url, but the value is saved under bianminHasShowBanner.
        if (isNotNull())
            sharePreferenceUtils.putString("bianminHasShowBanner", url);
    }

    public static String getBMXXShowBanner() {
        // Returns "" when unset.
        return (isNotNull()) ? sharePreferenceUtils.getString("bianminHasShowBanner", "") : "";
    }

    public static void putUserSelectLocationShopId(String userSelectLocationShopId) {
        // Shop id kept as text under user_selected_location_shopid.
        if (isNotNull())
            sharePreferenceUtils.putString("user_selected_location_shopid", userSelectLocationShopId);
    }

    public static String getUserSelectLocationShopId() {
        // Falls back to "0", not "", so callers see a numeric-looking id when none was selected.
        return (isNotNull()) ? sharePreferenceUtils.getString("user_selected_location_shopid", "0") : "0";
    }

    //CurrentShopAgentId
    public static void putCurrentShopAgentId(String CurrentShopAgentId) {
        if (isNotNull()) {
            // Saved under CurrentShopAgentId.
            sharePreferenceUtils.putString("CurrentShopAgentId", CurrentShopAgentId);
        }
    }

    public static String getCurrentShopAgentId() {
        // Returns "" when unset.
        return (isNotNull()) ? sharePreferenceUtils.getString("CurrentShopAgentId", "") : "";
    }

    //putUserSelectLocationShopPopupImageUrl
    public static void putUserSelectLocationShopPopupImageUrl(String user_selected_location_shop_popup_image_url) {
        if (isNotNull()) {
            // Saved under UserSelectLocationShopPopupImageUrl.
            sharePreferenceUtils.putString("UserSelectLocationShopPopupImageUrl", user_selected_location_shop_popup_image_url);
        }
    }

    public static String getUserSelectLocationShopPopupImageUrl() {
        // Returns "" when unset.
        return (isNotNull()) ? sharePreferenceUtils.getString("UserSelectLocationShopPopupImageUrl", "") : "";
    }

    //putUserSelectLocationShopPopupContent
    public static void putUserSelectLocationShopPopupContent(String user_selected_location_shop_popup_popup_content) {
        if (isNotNull()) {
            // Saved under UserSelectLocationShopPopupContent.
            sharePreferenceUtils.putString("UserSelectLocationShopPopupContent", user_selected_location_shop_popup_popup_content);
        }
    }

    public static String getUserSelectLocationShopPopupContent() {
        // Returns "" when unset.
        return (isNotNull()) ? sharePreferenceUtils.getString("UserSelectLocationShopPopupContent", "") : "";
    }

    //hasCoupon
    public static void putHasCoupon(String shophascoupon) {
        if (isNotNull()) {
            // Uses key shopHasShopCoupon, distinct from the hasCoupon key behind putHaveCoupon;
            // the fallbacks differ too, "0" here and "1" there.
            sharePreferenceUtils.putString("shopHasShopCoupon", shophascoupon);
        }
    }

    public static String getHasCoupon() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("shopHasShopCoupon", "0") : "0";
    }

    //hasOnlyWXLogin
    public static void putHasOnlyWXLogin(String hasonlywxlogin) {
        if (isNotNull()) {
            // Text flag saved under hasOnlyWXLogin, separate from hasWXLogin.
            sharePreferenceUtils.putString("hasOnlyWXLogin", hasonlywxlogin);
        }
    }

    public static String getHasOnlyWXLogin() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("hasOnlyWXLogin", "0") : "0";
    }

    //隐藏我的页面下单数量等信息模块   和优选页面改为分享分销模块
    public static void putHasOnenessFenXiao(String hasOnenessFenXiao) {
        if (isNotNull()) {
            // Text flag saved under hasOnenessFenXiao.
            sharePreferenceUtils.putString("hasOnenessFenXiao", hasOnenessFenXiao);
        }
    }

    public static String getHasOnenessFenXiao() {
        // Defaults to "1" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("hasOnenessFenXiao", "1") : "1";
    }

    //是否显示分享app推广功能
    public static void putHasShareApp(String hasShareApp) {
        if (isNotNull()) {
            // Text flag saved under hasShareApp.
            sharePreferenceUtils.putString("hasShareApp", hasShareApp);
        }
    }

    public static String getHasShareApp() {
        // Defaults to "1" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("hasShareApp", "1") : "1";
    }

    public static void putIsZYShop(boolean isZYShop) {
        if (isNotNull()) {
            // Boolean flag saved under isZYShop.
            sharePreferenceUtils.putBoolean("isZYShop", isZYShop);
        }
    }

    public static boolean getIsZYShop() {
        // False when the store is missing; otherwise the one-argument getBoolean decides the
        // result for an unsaved key.
        return (isNotNull()) ? sharePreferenceUtils.getBoolean("isZYShop") : false;
    }

    //hasEgglaRedPackage
    public static void putHasRedEnvelope(String hasEgglaRedPackage) {
        if (isNotNull()) {
            // The parameter is hasEgglaRedPackage, but the key is hasRedEnvelope.
            sharePreferenceUtils.putString("hasRedEnvelope", hasEgglaRedPackage);
        }
    }

    public static String geHasRedEnvelope() {
        // The getter is spelled geHasRedEnvelope; it reads the hasRedEnvelope key and falls back
        // to "0".
        return (isNotNull()) ? sharePreferenceUtils.getString("hasRedEnvelope", "0") : "0";
    }

    //hasPrerenceType
    public static void putHasPrerenceType(String hasPrerenceType) {
        if (isNotNull()) {
            // The key carries an "index" prefix, indexHasPrerenceType, unlike the method name.
            sharePreferenceUtils.putString("indexHasPrerenceType", hasPrerenceType);
        }
    }

    //hasPrerenceType
    public static String getHasPrerenceType() {
        // Defaults to "1" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("indexHasPrerenceType", "1") : "1";
    }

    //hasIndustry
    public static void putHasIndustry(String hasIndustry) {
        if (isNotNull()) {
            // Saved under indexHasIndustry.
            sharePreferenceUtils.putString("indexHasIndustry", hasIndustry);
        }
    }

    //hasIndustry
    public static String getHasIndustry() {
        // Defaults to "1" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("indexHasIndustry", "1") : "1";
    }

    //hasGoodsCategoryBanner
    public static void puthasGoodsCategoryBanner(String hasGoodsCategoryBanner) {
        if (isNotNull()) {
            // Text flag saved under hasGoodsCategoryBanner.
            sharePreferenceUtils.putString("hasGoodsCategoryBanner", hasGoodsCategoryBanner);
        }
    }

    //hasGoodsCategoryBanner
    public static String gethasGoodsCategoryBanner() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("hasGoodsCategoryBanner", "0") : "0";
    }

    //isYouXuanGotoGoodsDetail
    public static void putIsYouXuanGotoGoodsDetail(String isYouXuanGotoGoodsDetail) {
        if (isNotNull()) {
            // Text flag saved under isYouXuanGotoGoodsDetail.
            sharePreferenceUtils.putString("isYouXuanGotoGoodsDetail", isYouXuanGotoGoodsDetail);
        }
    }

    //isYouXuanGotoGoodsDetail
    public static String getIsYouXuanGotoGoodsDetail() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("isYouXuanGotoGoodsDetail", "0") : "0";
    }

    //是否可以累计销量显示
    public static void putIsShowSales(String isShowSales) {
        if (isNotNull()) {
            // Text flag saved under isShowSales.
            sharePreferenceUtils.putString("isShowSales", isShowSales);
        }
    }

    //是否可以累计销量显示
    public static String getIsShowSales() {
        // Defaults to "1", so sales read as shown until a different value is saved.
        return (isNotNull()) ? sharePreferenceUtils.getString("isShowSales", "1") : "1";
    }

    //购物车当前店铺全选按钮
    public static void putIsShopCarCurrentShopSelectAll(String isShopCarCurrentShopSelectAll) {
        if (isNotNull()) {
            // Text flag saved under isShopCarCurrentShopSelectAll.
            sharePreferenceUtils.putString("isShopCarCurrentShopSelectAll", isShopCarCurrentShopSelectAll);
        }
    }

    //购物车当前店铺全选按钮
    public static String getIsShopCarCurrentShopSelectAll() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("isShopCarCurrentShopSelectAll", "0") : "0";
    }

    //是否启用备用手机号
    public static void putIsHaveBackupPhone(String isHaveBackupPhone) {
        if (isNotNull()) {
            // Text flag saved under isHaveBackupPhone.
            sharePreferenceUtils.putString("isHaveBackupPhone", isHaveBackupPhone);
        }
    }

    public static String getIsHaveBackupPhone() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("isHaveBackupPhone", "0") : "0";
    }

    //钱包是否显示在功能区
    public static void putIsWalletShowInFun(String isWalletShowInFun) {
        if (isNotNull()) {
            // Text flag saved under isWalletShowInFun.
            sharePreferenceUtils.putString("isWalletShowInFun", isWalletShowInFun);
        }
    }

    public static String getIsWalletShowInFun() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("isWalletShowInFun", "0") : "0";
    }

    //是否个人中心使用JYStyle样式
    public static void putIsMinePageUseJYStyle(String isMinePageUseJYStyle) {
        if (isNotNull()) {
            // Text flag saved under isMinePageUseJYStyle.
            sharePreferenceUtils.putString("isMinePageUseJYStyle", isMinePageUseJYStyle);
        }
    }

    public static String getIsMinePageUseJYStyle() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("isMinePageUseJYStyle", "0") : "0";
    }

    //CategoryPage是否有筛选功能
    public static void putIsCategoryPageHasFilter(String categoryPageHasFilter) {
        if (isNotNull()) {
            // Text flag saved under isCategoryPageHasFilter.
            sharePreferenceUtils.putString("isCategoryPageHasFilter", categoryPageHasFilter);
        }
    }

    public static String getIsCategoryPageHasFilter() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("isCategoryPageHasFilter", "0") : "0";
    }

    //是否可以选择ZQ类型
    public static void putIsHaveChoiceZQType(String HaveChoiceZQType) {
        if (isNotNull()) {
            // Text flag saved under isHaveChoiceZQType.
            sharePreferenceUtils.putString("isHaveChoiceZQType", HaveChoiceZQType);
        }
    }

    public static String getIsHaveChoiceZQType() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("isHaveChoiceZQType", "0") : "0";
    }

    //CategoryPage是否可以左右滑动切换
    public static void putIsCategoryPageCanScrollToNext(String canScrollToNext) {
        if (isNotNull()) {
            // Text flag saved under isCategoryPageCanScrollToNext.
            sharePreferenceUtils.putString("isCategoryPageCanScrollToNext", canScrollToNext);
        }
    }

    public static String getIsCategoryPageCanScrollToNext() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("isCategoryPageCanScrollToNext", "0") : "0";
    }

    //商品详情时候选择商品规则弹窗是否可以点外侧消失----0是不消失，1是消失
    public static void putIsSpecDialogCanTouchOutsideHide(String canTouchOutsideHide) {
        if (isNotNull()) {
            // Saved as text, so callers compare it with the string "1", not the number.
            sharePreferenceUtils.putString("isSpecDialogCanTouchOutsideHide", canTouchOutsideHide);
        }
    }

    public static String getIsSpecDialogCanTouchOutsideHide() {
        // Under the encoding noted above, the "0" fallback keeps the dialog open on outside
        // touches until "1" is saved.
        return (isNotNull()) ? sharePreferenceUtils.getString("isSpecDialogCanTouchOutsideHide", "0") : "0";
    }


    //签到页面是否显示积分抽奖模块
    public static void putSignIsShowCj(String canTouchOutsideHide) {
        if (isNotNull()) {
            // The parameter name canTouchOutsideHide is reused from the dialog setter, but the
            // value goes to signIsShowCj.
            sharePreferenceUtils.putString("signIsShowCj", canTouchOutsideHide);
        }
    }

    public static String getSignIsShowCj() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("signIsShowCj", "0") : "0";
    }

    //新增收货地址时是只填门牌号，1是填写详细地址
    public static void putIsAddAddressNeedNumber(String validate) {
        if (isNotNull()) {
            // The parameter is named validate; the value is saved under isAddAddressNeedNumber.
            sharePreferenceUtils.putString("isAddAddressNeedNumber", validate);
        }
    }

    public static String getIsAddAddressNeedNumber() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("isAddAddressNeedNumber", "0") : "0";
    }

    //首页行业入口显示的数量，默认5个
    public static void putIndustryEntryNum(String entryNum) {
        if (isNotNull()) {
            // The count is kept as text under IndustryEntryNum, so callers must parse it.
            sharePreferenceUtils.putString("IndustryEntryNum", entryNum);
        }
    }

    public static String getIndustryEntryNum() {
        // Falls back to "5", which parses to the five entries the comment above describes.
        return (isNotNull()) ? sharePreferenceUtils.getString("IndustryEntryNum", "5") : "5";
    }

    //送达时间是否只显示月日和具体时间
    public static void putIsPSOnlyShowMnthAndDay(String showMnthAndDay) {
        if (isNotNull()) {
            // Text flag saved under isPSOnlyShowMnthAndDay.
            sharePreferenceUtils.putString("isPSOnlyShowMnthAndDay", showMnthAndDay);
        }
    }

    public static String getIsPSOnlyShowMnthAndDay() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("isPSOnlyShowMnthAndDay", "0") : "0";
    }

    //分类页面的分类图是否显示在顶部
    public static void putIsCategoryBannerShowTop(String showTop) {
        if (isNotNull()) {
            // Text flag saved under isCategoryBannerShowTop.
            sharePreferenceUtils.putString("isCategoryBannerShowTop", showTop);
        }
    }

    public static String getIsCategoryBannerShowTop() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("isCategoryBannerShowTop", "0") : "0";
    }

    //首页是否显示店铺名字
    public static void putIsHomeShowShopName(String isHomeShowShopName) {
        if (isNotNull()) {
            // Text flag saved under isHomeShowShopName.
            sharePreferenceUtils.putString("isHomeShowShopName", isHomeShowShopName);
        }
    }

    public static String getIsHomeShowShopName() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("isHomeShowShopName", "0") : "0";
    }

    //我的页面上方消息tab
    public static void putIsMinePageMessageShowTop(String isMinePageMessageShowTop) {
        if (isNotNull()) {
            // Text flag saved under isMinePageMessageShowTop.
            sharePreferenceUtils.putString("isMinePageMessageShowTop", isMinePageMessageShowTop);
        }
    }

    public static String getIsMinePageMessageShowTop() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("isMinePageMessageShowTop", "0") : "0";
    }

    //是否显示购物车中单个店铺的购买按钮
    public static void putHasShopCarShopSingleButton(String hasShopCarShopSingleButton) {
        if (isNotNull()) {
            // Text flag saved under hasShopCarShopSingleButton.
            sharePreferenceUtils.putString("hasShopCarShopSingleButton", hasShopCarShopSingleButton);
        }
    }

    public static String getHasShopCarShopSingleButton() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("hasShopCarShopSingleButton", "0") : "0";
    }

    //分类是否需要二级分类---0是没有二级，1是存在二级
    public static void puthasSecondaryClass(String hasSecondaryClass) {
        if (isNotNull()) {
            // Saved as text; "0" and "1" follow the meaning given above.
            sharePreferenceUtils.putString("hasSecondaryClass", hasSecondaryClass);
        }
    }

    public static String gethasSecondaryClass() {
        // The "0" fallback means no second level under that encoding until "1" is saved.
        return (isNotNull()) ? sharePreferenceUtils.getString("hasSecondaryClass", "0") : "0";
    }

    //是否显示优惠券
    public static void putHaveCoupon(String hasCoupon) {
        if (isNotNull()) {
            // Uses the hasCoupon key, not shopHasShopCoupon, which putHasCoupon writes.
            sharePreferenceUtils.putString("hasCoupon", hasCoupon);
        }
    }

    public static String getHaveCoupon() {
        // Defaults to "1", whereas getHasCoupon defaults to "0".
        return (isNotNull()) ? sharePreferenceUtils.getString("hasCoupon", "1") : "1";
    }

    //是否显示个人主页背景功能
    public static void putHasMinePageGallery(String showMinePageGallery) {
        if (isNotNull()) {
            // The key HasMinePageGallery starts with a capital letter and must be matched exactly.
            sharePreferenceUtils.putString("HasMinePageGallery", showMinePageGallery);
        }
    }

    public static String getHasMinePageGallery() {
        // Defaults to "1" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("HasMinePageGallery", "1") : "1";
    }

    //是否显示会员等级
    public static void putHasVip(String showhasVip) {
        if (isNotNull()) {
            // Saved under hasVip.
            sharePreferenceUtils.putString("hasVip", showhasVip);
        }
    }

    public static String getHasVip() {
        // Defaults to "1" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("hasVip", "1") : "1";
    }

    //是否显示首页头部定位的入口
    public static void putHasHomeLocation(String hasHomeLocation) {
        if (isNotNull()) {
            // Text flag saved under hasHomeLocation.
            sharePreferenceUtils.putString("hasHomeLocation", hasHomeLocation);
        }
    }

    public static String getHasHomeLocation() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("hasHomeLocation", "0") : "0";
    }

    //是否启用Hanmei风格
    public static void putIsHanmeiStyle(String isHanmeiStyle) {
        if (isNotNull()) {
            // The key IsHanmeiStyle is distinct from IsUseHanmeiStyle written by
            // putIsUseHanmeiStyle; the two flags are stored independently.
            sharePreferenceUtils.putString("IsHanmeiStyle", isHanmeiStyle);
        }
    }

    public static String getIsHanmeiStyle() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("IsHanmeiStyle", "0") : "0";
    }

    //返还多少百分比的积分
    public static void putIntegralPercent(String intstr) {
        if (isNotNull()) {
            // The percentage is kept as text, so callers must parse it.
            sharePreferenceUtils.putString("integralPercent", intstr);
        }
    }

    public static String getIntegralPercent() {
        // Falls back to "0", which parses to zero percent when nothing was saved.
        return (isNotNull()) ? sharePreferenceUtils.getString("integralPercent", "0") : "0";
    }

    /**
     * 1 接单其他页面 2 接单送货页面 3 接单骑手页面(不配送) 4 不接单页面 5 忙碌
     */
    public static void putIsWork(Integer useriswork) {
        if (isNotNull()) {
            // Accepts an Integer and saves it with putInt under useriswork, using the states
            // listed above.
            sharePreferenceUtils.putInt("useriswork", useriswork);
        }
    }

    public static Integer getIsWork() {
        // Defaults to 1, the first state listed above, in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getInt("useriswork", 1) : 1;
    }

    /**
     * 跑腿专用
     * 接单设置
     */
    public static void putPaotuiWork(String paotuiwork) {
        if (isNotNull()) {
            // Text value saved under paotuiWorkSetting.
            sharePreferenceUtils.putString("paotuiWorkSetting", paotuiwork);
        }
    }

    public static String getPaotuiWork() {
        // Defaults to "1" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("paotuiWorkSetting", "1") : "1";
    }

    //是否有自取奖励
    public static void putHasZiQuAward(String hasZiQuAward) {
        if (isNotNull()) {
            // Text flag saved under hasZiQuAward.
            sharePreferenceUtils.putString("hasZiQuAward", hasZiQuAward);
        }
    }

    public static String getHasZiQuAward() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("hasZiQuAward", "0") : "0";
    }

    //分销金额是否转入钱包
    public static void putHasDistributePopToWallet(String popToWallet) {
        if (isNotNull()) {
            // Text flag saved under hasDistributePopToWallet.
            sharePreferenceUtils.putString("hasDistributePopToWallet", popToWallet);
        }
    }

    public static String getHasDistributePopToWallet() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("hasDistributePopToWallet", "0") : "0";
    }

    //是否有根据跑腿的距离进行时间设置
    public static void putHasDeliveryTimeByDistance(String deliveryTimeByDistance) {
        if (isNotNull()) {
            // The key deliveryTimeByDistance lacks the "has" prefix the method names carry.
            sharePreferenceUtils.putString("deliveryTimeByDistance", deliveryTimeByDistance);
        }
    }

    public static String getHasDeliveryTimeByDistance() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("deliveryTimeByDistance", "0") : "0";
    }

    //是否显示会员充值
    public static void putHasMemberRecharge(String hasMemberRecharge) {
        if (isNotNull()) {
            // Text flag saved under hasMemberRecharge.
            sharePreferenceUtils.putString("hasMemberRecharge", hasMemberRecharge);
        }
    }

    public static String getHasMemberRecharge() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("hasMemberRecharge", "0") : "0";
    }

    //是否显示配送提前预留几天时间
    public static void putHasDeliveryWorkDays(String hasDeliveryWorkDays) {
        if (isNotNull()) {
            // Text flag saved under hasDeliveryWorkDays.
            sharePreferenceUtils.putString("hasDeliveryWorkDays", hasDeliveryWorkDays);
        }
    }

    public static String getHasDeliveryWorkDays() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("hasDeliveryWorkDays", "0") : "0";
    }

    //税费计算方式
    public static void putTaxCalculationType(String TaxCalculationType) {
        if (isNotNull()) {
            // The calculation type is kept as text under taxCalculationType, separate from
            // taxCalculationModel.
            sharePreferenceUtils.putString("taxCalculationType", TaxCalculationType);
        }
    }

    public static String getTaxCalculationType() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("taxCalculationType", "0") : "0";
    }

    //微信支付宝是否使用第三方支付
    public static void putWxAliUseTri(String AliUseTri) {
        if (isNotNull()) {
            // Text flag saved under wxAliUseTri.
            sharePreferenceUtils.putString("wxAliUseTri", AliUseTri);
        }
    }

    public static String getWxAliUseTri() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("wxAliUseTri", "0") : "0";
    }

    //一笔订单是否可以有多个店铺物品
    public static void putHasMuchShopOrderSet(String OrderSet) {
        if (isNotNull()) {
            // Text flag saved under hasMuchShopOrderSet.
            sharePreferenceUtils.putString("hasMuchShopOrderSet", OrderSet);
        }
    }

    public static String getHasMuchShopOrderSet() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("hasMuchShopOrderSet", "0") : "0";
    }


//  未支付自动取消订单的时间
    public static void putPayAutoCancelOrderTime(int time) {
        if (isNotNull()) {
            // The key notPayAutoCancelOrderTime is spelled differently from the method name and is
            // stored as an int.
            sharePreferenceUtils.putInt("notPayAutoCancelOrderTime", time);
        }
    }

    public static int getPayAutoCancelOrderTime() {
        // Falls back to 15 in both branches; no unit is applied here, so callers decide how to
        // read the number.
        return (isNotNull()) ? sharePreferenceUtils.getInt("notPayAutoCancelOrderTime", 15) : 15;
    }

    //接口基础地址，未设置时使用默认地址
    public static void putBaseUrl(String time) {
        if (isNotNull()) {
            // The parameter is named time, but it carries the base address saved under baseurl.
            sharePreferenceUtils.putString("baseurl", time);
        }
    }

    public static String getBaseUrl() {
        // A missing key yields ApiConstants.base_host, but a missing store yields "", so callers
        // see an empty base before initialization.
        return (isNotNull()) ? sharePreferenceUtils.getString("baseurl", ApiConstants.base_host) : "";
    }

    //SDelivery的基本价格
    public static void putShopDeliveryValue(String shopDeliveryValue) {
        if (isNotNull()) {
            // Price kept as text under shopDeliveryPriceValue.
            sharePreferenceUtils.putString("shopDeliveryPriceValue", shopDeliveryValue);
        }
    }

    public static String getShopDeliveryValue() {
        // Falls back to "0", which parses to a zero base price.
        return (isNotNull()) ? sharePreferenceUtils.getString("shopDeliveryPriceValue", "0") : "0";
    }

    //SDelivery的基本范围
    public static void putShopDeliveryRange(String shopDeliveryRange) {
        if (isNotNull()) {
            // Range kept as text under shopDeliveryPriceRange.
            sharePreferenceUtils.putString("shopDeliveryPriceRange", shopDeliveryRange);
        }
    }

    public static String getShopDeliveryRange() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("shopDeliveryPriceRange", "0") : "0";
    }

    //SDelivery的加价
    public static void putShopDeliveryPre(String shopDeliveryPre) {
        if (isNotNull()) {
            // Surcharge kept as text under shopDeliveryPricePre.
            sharePreferenceUtils.putString("shopDeliveryPricePre", shopDeliveryPre);
        }
    }

    public static String getShopDeliveryPre() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("shopDeliveryPricePre", "0") : "0";
    }

    //首页上方分类展示不同样式
    public static void putHomeclassStyle(String homeclassStyle) {
        if (isNotNull()) {
            // The key is homepageClassStyle, not the method's spelling.
            sharePreferenceUtils.putString("homepageClassStyle", homeclassStyle);
        }

    }

    public static String getHomeclassStyle() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("homepageClassStyle", "0") : "0";
    }

    //我的页面是否使用主题色

    public static void putIsUseColorForMy(String IsUseColorForMy) {
        if (isNotNull()) {
            // Text flag saved under IsUseColorForMy with a capital first letter.
            sharePreferenceUtils.putString("IsUseColorForMy", IsUseColorForMy);
        }

    }

    public static String getIsUseColorForMy() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("IsUseColorForMy", "0") : "0";
    }


    //最近选择的筛选列表

    public static void putLastSelectedFilters(String LastSelectedFilters) {
        if (isNotNull()) {
            // The whole filter list is one string under lastSelectedFilters; callers must
            // serialize and parse it themselves.
            sharePreferenceUtils.putString("lastSelectedFilters", LastSelectedFilters);
        }

    }

    public static String getLastSelectedFilters() {
        // Returns "" when no filters were saved.
        return (isNotNull()) ? sharePreferenceUtils.getString("lastSelectedFilters", "") : "";
    }


    //最近选择的筛选拼团列表
    public static void putLastSelectedGroupFilters(String LastSelectedFilters) {
        if (isNotNull()) {
            // Uses lastSelectedGroupFilters, separate from lastSelectedFilters, so the two lists
            // are independent.
            sharePreferenceUtils.putString("lastSelectedGroupFilters", LastSelectedFilters);
        }

    }

    public static String getLastSelectedGroupFilters() {
        // Returns "" when unset.
        return (isNotNull()) ? sharePreferenceUtils.getString("lastSelectedGroupFilters", "") : "";
    }


    /**
     * 是否启用Hanmei风格系统
     */
    public static void putIsUseHanmeiStyle(String IsUseHanmeiStyle) {
        if (isNotNull()) {
            // The key IsUseHanmeiStyle is independent of IsHanmeiStyle.
            sharePreferenceUtils.putString("IsUseHanmeiStyle", IsUseHanmeiStyle);
        }
    }

    public static String getIsUseHanmeiStyle() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("IsUseHanmeiStyle", "0") : "0";
    }

    /**
     * 是否需要健康证
     */
    public static void putHasHealthCertificate(String hasHealthCertificate) {
        if (isNotNull()) {
            // Text flag saved under hasHealthCertificate.
            sharePreferenceUtils.putString("hasHealthCertificate", hasHealthCertificate);
        }
    }

    public static String getHasHealthCertificate() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("hasHealthCertificate", "0") : "0";
    }

    /**
     * 启动后是否进行角色选择
     */
    public static void putIsHaveToChoiceUserType(String isHaveToChoiceUserType) {
        if (isNotNull()) {
            // Text flag saved under isHaveToChoiceUserType.
            sharePreferenceUtils.putString("isHaveToChoiceUserType", isHaveToChoiceUserType);
        }
    }

    public static String getIsHaveToChoiceUserType() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("isHaveToChoiceUserType", "0") : "0";
    }


    /**
     * 是否启用详情商品选择数量后加入购物车
     */
    public static void putIsDetailsGoodsSelectedNumAddShopCar(String isDetailsGoodsSelectedNumAddShopCar) {
        if (isNotNull()) {
            // Text flag saved under isDetailsGoodsSelectedNumAddShopCar.
            sharePreferenceUtils.putString("isDetailsGoodsSelectedNumAddShopCar", isDetailsGoodsSelectedNumAddShopCar);
        }
    }

    public static String getIsDetailsGoodsSelectedNumAddShopCar() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("isDetailsGoodsSelectedNumAddShopCar", "0") : "0";
    }


    //CompanyUserState
    public static void putCompanyUserState(Integer CompanyUserState) {
        if (isNotNull()) {
            // Accepts an Integer and saves it with putInt under CompanyUserState.
            sharePreferenceUtils.putInt("CompanyUserState", CompanyUserState);
        }
    }

    public static int getCompanyUserState() {
        // Returns a primitive int, unlike the Integer-returning getters above; 0 when unset.
        return (isNotNull()) ? sharePreferenceUtils.getInt("CompanyUserState", 0) : 0;
    }

    //行业入口显示有几行
    public static void putIndustryEntryRows(String IndustryEntryRows) {
        if (isNotNull()) {
            // The row count is kept as text, so callers must parse it.
            sharePreferenceUtils.putString("IndustryEntryRows", IndustryEntryRows);
        }
    }

    //返回值大于等于1，1表示只有第一行，2表示有两行
    public static String getIndustryEntryRows() {
        // Falls back to "2", meaning two rows under the encoding noted above.
        return (isNotNull()) ? sharePreferenceUtils.getString("IndustryEntryRows", "2") : "2";
    }


    //首页是否启用整合首页页面
    public static void putIsPolymericHome(String isPolymericHome) {
        if (isNotNull()) {
            // Text flag saved under isPolymericHome.
            sharePreferenceUtils.putString("isPolymericHome", isPolymericHome);
        }
    }

    public static String getIsPolymericHome() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("isPolymericHome", "0") : "0";
    }


    //添加地址时改用输入框
    public static void putIsAddAddressUseInput(String isAddAddressUseInput) {
        if (isNotNull()) {
            // Text flag saved under isAddAddressUseInput.
            sharePreferenceUtils.putString("isAddAddressUseInput", isAddAddressUseInput);
        }
    }

    public static String getIsAddAddressUseInput() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("isAddAddressUseInput", "0") : "0";
    }


    //店铺中间是否显示Banner
    public static void putIsShopHasCenterBanner(String isShopHasCenterBanner) {
        if (isNotNull()) {
            // Text flag saved under isShopHasCenterBanner.
            sharePreferenceUtils.putString("isShopHasCenterBanner", isShopHasCenterBanner);
        }
    }

    public static String getIsShopHasCenterBanner() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("isShopHasCenterBanner", "0") : "0";
    }


    //是否有MJSQ
    public static void putIsHaveMJSQ(String isHaveMJSQ) {
        if (isNotNull()) {
            // Text flag saved under isHaveMJSQ.
            sharePreferenceUtils.putString("isHaveMJSQ", isHaveMJSQ);
        }
    }

    //是否有MJSQ
    public static String getIsHaveMJSQ() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("isHaveMJSQ", "0") : "0";
    }


    public static void putIsMTStyle(String isMTStyle) {
        if (isNotNull()) {
            // Text flag saved under isMTStyle.
            sharePreferenceUtils.putString("isMTStyle", isMTStyle);
        }
    }

    public static String getIsMTStyle() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("isMTStyle", "0") : "0";
    }


    public static void putIsUpdateAppInGooglePlay(String isUpdateAppInGooglePlay) {
        if (isNotNull()) {
            // Text flag saved under isUpdateAppInGooglePlay.
            sharePreferenceUtils.putString("isUpdateAppInGooglePlay", isUpdateAppInGooglePlay);
        }
    }

    public static String getIsUpdateAppInGooglePlay() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("isUpdateAppInGooglePlay", "0") : "0";
    }


    //是否在关于页面显示一些协议
    public static void putIsAboutPageShowSomeXY(String show) {
        if (isNotNull()) {
            // The parameter is named show; the key is isAboutPageShowSomeXY.
            sharePreferenceUtils.putString("isAboutPageShowSomeXY", show);
        }
    }

    //是否在关于页面显示一些协议
    public static String getIsAboutPageShowSomeXY() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("isAboutPageShowSomeXY", "0") : "0";
    }

    //是否在主页面显示便民信息
    public static void putIsBMShowInMainPage(String isBMShowInMainPage) {
        if (isNotNull()) {
            // Text flag saved under isBMShowInMainPage, independent of isHideBianmin.
            sharePreferenceUtils.putString("isBMShowInMainPage", isBMShowInMainPage);
        }
    }

    //是否在主页面显示便民信息
    public static String getIsBMShowInMainPage() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("isBMShowInMainPage", "0") : "0";
    }

    //用户在下单时是否需要检查用户的类型
    public static void putIsNeedToCheckUserType(String isNeedToCheckUserType) {
        if (isNotNull()) {
            // Text flag saved under isNeedToCheckUserType.
            sharePreferenceUtils.putString("isNeedToCheckUserType", isNeedToCheckUserType);
        }
    }

    //用户在下单时是否需要检查用户的类型
    public static String getIsNeedToCheckUserType() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("isNeedToCheckUserType", "0") : "0";
    }

    //订单详情页是否需要显示评价取消 和 再来一单
    public static void putIsOrderDetailsNeedShowThreePos(String isOrderDetailsNeedShowThreePos) {
        if (isNotNull()) {
            // Text flag saved under isOrderDetailsNeedShowThreePos.
            sharePreferenceUtils.putString("isOrderDetailsNeedShowThreePos", isOrderDetailsNeedShowThreePos);
        }
    }

    //订单详情页是否需要显示评价取消 和 再来一单
    public static String getIsOrderDetailsNeedShowThreePos() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("isOrderDetailsNeedShowThreePos", "0") : "0";
    }


    //商品详情是否需要显示图文混合的文字内容
    public static void putIsGoodsDetailsRichText(String isGoodsDetailsRichText) {
        if (isNotNull()) {
            // Text flag saved under isGoodsDetailsRichText.
            sharePreferenceUtils.putString("isGoodsDetailsRichText", isGoodsDetailsRichText);
        }
    }

    //商品详情是否需要显示图文混合的文字内容
    public static String getIsGoodsDetailsRichText() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("isGoodsDetailsRichText", "0") : "0";
    }

    //首页店铺图片是否为大图
    public static void putHasShopImageIsBigIcon(String hasShopImageIsBigIcon) {
        if (isNotNull()) {
            // Text flag saved under hasShopImageIsBigIcon.
            sharePreferenceUtils.putString("hasShopImageIsBigIcon", hasShopImageIsBigIcon);
        }
    }

    //首页店铺图片是否为大图
    public static String getHasShopImageIsBigIcon() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("hasShopImageIsBigIcon", "0") : "0";
    }


    //订单详情样式
    public static void putOrderDetailsStyle(String orderDetailsStyle) {
        if (isNotNull()) {
            // Style value kept as text under orderDetailsStyle.
            sharePreferenceUtils.putString("orderDetailsStyle", orderDetailsStyle);
        }
    }

    //订单详情样式
    public static String getOrderDetailsStyle() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("orderDetailsStyle", "0") : "0";
    }


    //是否启用多样式管理
    public static void putHasStyleManage(String hasStyleManage) {
        if (isNotNull()) {
            // Text flag saved under hasStyleManage.
            sharePreferenceUtils.putString("hasStyleManage", hasStyleManage);
        }
    }

    //是否启用多样式管理
    public static String getHasStyleManage() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("hasStyleManage", "0") : "0";
    }

    //是否可以进入跑腿页面
    public static void putHasPaotui(String hasPaotui) {
        if (isNotNull()) {
            // Text flag saved under hasPaotui.
            sharePreferenceUtils.putString("hasPaotui", hasPaotui);
        }
    }

    //是否可以进入跑腿页面
    public static String getHasPaotui() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("hasPaotui", "0") : "0";
    }


    //是否开启购物车开宝箱模块
    public static void putHasOpenBoxCartoon(String hasOpenBoxCartoon) {
        if (isNotNull()) {
            // Text flag saved under hasOpenBoxCartoon.
            sharePreferenceUtils.putString("hasOpenBoxCartoon", hasOpenBoxCartoon);
        }
    }

    //是否开启购物车开宝箱模块
    public static String getHasOpenBoxCartoon() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("hasOpenBoxCartoon", "0") : "0";
    }

    //是否首页搜索最多显示两行
    public static void putIsHomeSearchTwoLines(String isHomeSearchTwoLines) {
        if (isNotNull()) {
            // Text flag saved under isHomeSearchTwoLines.
            sharePreferenceUtils.putString("isHomeSearchTwoLines", isHomeSearchTwoLines);
        }
    }

    //是否首页搜索最多显示两行
    public static String getIsHomeSearchTwoLines() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("isHomeSearchTwoLines", "0") : "0";
    }

    //是否支持商家App下载
    public static void putHasAppShopDownloadUrl(String hasAppShopDownloadUrl) {
        if (isNotNull()) {
            // The key appShopDownloadUrl holds the flag, while the address lives under
            // appShopDownloadUrlContene; swapping the two would mix a flag with an address.
            sharePreferenceUtils.putString("appShopDownloadUrl", hasAppShopDownloadUrl);
        }
    }

    //是否支持商家App下载
    public static String getHasAppShopDownloadUrl() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("appShopDownloadUrl", "0") : "0";
    }

    //商家App下载地址
    public static void putAppShopDownloadUrl(String appShopDownloadUrl) {
        if (isNotNull()) {
            // Saves the merchant app address under appShopDownloadUrlContene.
            sharePreferenceUtils.putString("appShopDownloadUrlContene", appShopDownloadUrl);
        }
    }

    //商家App下载地址
    public static String getAppShopDownloadUrl() {
        // The address fallback is "0", not "", so a check for an empty string will not detect a
        // missing address.
        return (isNotNull()) ? sharePreferenceUtils.getString("appShopDownloadUrlContene", "0") : "0";
    }

    //是否支持送货端App下载
    public static void putHasAppPostDownloadUrl(String hasAppPostDownloadUrl) {
        if (isNotNull()) {
            // The key appPostDownloadUrl holds the flag; the address is kept under
            // appPostDownloadUrlContene.
            sharePreferenceUtils.putString("appPostDownloadUrl", hasAppPostDownloadUrl);
        }
    }

    //是否支持送货端App下载
    public static String getHasAppPostDownloadUrl() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("appPostDownloadUrl", "0") : "0";
    }

    //送货端App下载地址
    public static void putAppPostDownloadUrl(String appPostDownloadUrl) {
        if (isNotNull()) {
            // Saves the delivery app address under appPostDownloadUrlContene.
            sharePreferenceUtils.putString("appPostDownloadUrlContene", appPostDownloadUrl);
        }
    }

    //送货端App下载地址
    public static String getAppPostDownloadUrl() {
        // Falls back to "0" rather than "" when no address was saved.
        return (isNotNull()) ? sharePreferenceUtils.getString("appPostDownloadUrlContene", "0") : "0";
    }


    //是否支持用户App下载
    public static void putHasAppDownloadUrl(String hasAppDownloadUrl) {
        if (isNotNull()) {
            // The key appDownloadUrl holds the flag; the address is saved separately under
            // appDownloadUrlContent by putAppDownloadUrl.
            sharePreferenceUtils.putString("appDownloadUrl", hasAppDownloadUrl);
        }
    }

    //是否支持用户App下载
    public static String getHasAppDownloadUrl() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("appDownloadUrl", "0") : "0";
    }

    // shareAppDownloadUrlNote
    public static void putShareAppDownloadUrlNote(String shareAppDownloadUrlNote) {
        if (isNotNull()) {
            // Saved under shareAppDownloadUrlNote.
            sharePreferenceUtils.putString("shareAppDownloadUrlNote", shareAppDownloadUrlNote);
        }
    }

    // shareAppDownloadUrlNote
    public static String getShareAppDownloadUrlNote() {
        // Returns "" when unset.
        return (isNotNull()) ? sharePreferenceUtils.getString("shareAppDownloadUrlNote", "") : "";
    }


    //用户是否需要提供邮箱作为登录
    public static void putHasUserEmail(String userEmail) {
        if (isNotNull()) {
            // The parameter is userEmail, but a flag is saved under hasUserEmail, separate from
            // hasEmailLogin.
            sharePreferenceUtils.putString("hasUserEmail", userEmail);
        }
    }

    //用户是否需要提供邮箱作为登录
    public static String getHasUserEmail() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("hasUserEmail", "0") : "0";
    }

    //是否需要隐藏商品详情的购买按钮
    public static void putIsSXGoodsDetailsHideBuy(String isHide) {
        if (isNotNull()) {
            // Text flag saved under isSXGoodsDetailsHideBuy.
            sharePreferenceUtils.putString("isSXGoodsDetailsHideBuy", isHide);
        }
    }

    //是否需要隐藏商品详情的购买按钮
    public static String getIsSXGoodsDetailsHideBuy() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("isSXGoodsDetailsHideBuy", "0") : "0";
    }


    //用户提交订单后是否可以修改收货地址
    public static void putIsAfterSubmitOrderCanEditAddress(String isAfterSubmitOrderCanEditAddress) {
        if (isNotNull()) {
            // Text flag saved under isAfterSubmitOrderCanEditAddress.
            sharePreferenceUtils.putString("isAfterSubmitOrderCanEditAddress", isAfterSubmitOrderCanEditAddress);
        }
    }

    //用户提交订单后是否可以修改收货地址
    public static String getIsAfterSubmitOrderCanEditAddress() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("isAfterSubmitOrderCanEditAddress", "0") : "0";
    }


    //用户是否能修改首页店铺排序类型
    public static void putIsChangeHomeShopSortCatgory(String isChangeHomeShopSortCatgory) {
        if (isNotNull()) {
            // Text flag saved under isChangeHomeShopSortCatgory, spelled as in the method name.
            sharePreferenceUtils.putString("isChangeHomeShopSortCatgory", isChangeHomeShopSortCatgory);
        }
    }

    //用户是否能修改首页店铺排序类型
    public static String getIsChangeHomeShopSortCatgory() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("isChangeHomeShopSortCatgory", "0") : "0";
    }


    //用户App下载地址
    public static void putAppDownloadUrl(String hAppDownloadUrl) {
        if (isNotNull()) {
            // Saved under appDownloadUrlContent; note the "Content" ending differs from the
            // "Contene" used by the other two address keys.
            sharePreferenceUtils.putString("appDownloadUrlContent", hAppDownloadUrl);
        }
    }

    //用户App下载地址
    public static String getAppDownloadUrl() {
        // Falls back to "0" rather than "" when no address was saved.
        return (isNotNull()) ? sharePreferenceUtils.getString("appDownloadUrlContent", "0") : "0";
    }


    //修改后的地址
    public static void putChangedUrl(String changedUrl) {
        if (isNotNull()) {
            // Saved under changedUrl, separate from baseurl, so setting it does not change
            // getBaseUrl.
            sharePreferenceUtils.putString("changedUrl", changedUrl);
        }
    }
    public static String getChangedUrl() {
        // Returns "" when unset.
        return (isNotNull()) ? sharePreferenceUtils.getString("changedUrl", "") : "";
    }

    //店铺详情是否能分享
    public static void putHasShopDetailsCanShare(String hasShopDetailsCanShare) {
        if (isNotNull()) {
            // Text flag saved under hasShopDetailsCanShare.
            sharePreferenceUtils.putString("hasShopDetailsCanShare", hasShopDetailsCanShare);
        }
    }
    public static String getHasShopDetailsCanShare() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("hasShopDetailsCanShare", "0") : "0";
    }

    //是否拥有权限
    public static void putIsHavePower(String IsHavePower) {
        if (isNotNull()) {
            // Text flag saved under isHavePower.
            sharePreferenceUtils.putString("isHavePower", IsHavePower);
        }
    }
    public static String getIsHavePower() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("isHavePower", "0") : "0";
    }

    //首页是否检查当前城市是否开通城市
    public static void putIsCheckCurrentCityOpen(String isCheckCurrentCityOpen) {
        if (isNotNull()) {
            // Text flag saved under isCheckCurrentCityOpen.
            sharePreferenceUtils.putString("isCheckCurrentCityOpen", isCheckCurrentCityOpen);
        }
    }
    public static String getIsCheckCurrentCityOpen() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("isCheckCurrentCityOpen", "0") : "0";
    }

    //TMPage显示商务模块
    public static void putIsHaveShangWu(String isHaveShangWu) {
        if (isNotNull()) {
            // Text flag saved under isHaveShangWu.
            sharePreferenceUtils.putString("isHaveShangWu", isHaveShangWu);
        }
    }
    public static String getIsHaveShangWu() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("isHaveShangWu", "0") : "0";
    }

    //新用户折扣活动后是否能使用其他优惠
    public static void putIsFirstOrderCutCanUseWithOtherCut(String isFirstOrderCutCanUseWithOtherCut) {
        if (isNotNull()) {
            // Text flag saved under isFirstOrderCutCanUseWithOtherCut.
            sharePreferenceUtils.putString("isFirstOrderCutCanUseWithOtherCut", isFirstOrderCutCanUseWithOtherCut);
        }
    }

    //新用户折扣活动后是否能使用其他优惠
    public static String getIsFirstOrderCutCanUseWithOtherCut() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("isFirstOrderCutCanUseWithOtherCut", "0") : "0";
    }

//    是否存在投诉页面
public static void putHasComplain(String hasComplain) {
    // Text flag saved under hasComplain; the complaint text and phone use other keys.
    if (isNotNull()) {
        sharePreferenceUtils.putString("hasComplain", hasComplain);
    }
}

    //是否存在投诉页面
    public static String getHasComplain() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("hasComplain", "0") : "0";
    }


    //是否启用退税
    public static void putDrawbackOrNo(String drawbackOrNo) {
        if (isNotNull()) {
            // Text flag saved under drawbackOrNo.
            sharePreferenceUtils.putString("drawbackOrNo", drawbackOrNo);
        }
    }

    //是否启用退税
    public static String getDrawbackOrNo() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("drawbackOrNo", "0") : "0";
    }


    //退税金额
    public static void putTaxRefundAmount(String taxRefundAmount) {
        if (isNotNull()) {
            // Amount kept as text, so callers must parse it.
            sharePreferenceUtils.putString("taxRefundAmount", taxRefundAmount);
        }
    }

    //退税金额
    public static String getTaxRefundAmount() {
        // Falls back to "0", which parses to a zero amount.
        return (isNotNull()) ? sharePreferenceUtils.getString("taxRefundAmount", "0") : "0";
    }


    //退税 钱包说明是否显示
    public static void putWalletDescription(String WalletDescription) {
        if (isNotNull()) {
            // The key contains a space, "Wallet description", and must be reproduced exactly,
            // space included, by any other code reading it.
            sharePreferenceUtils.putString("Wallet description", WalletDescription);
        }
    }

    //退税 钱包说明是否显示
    public static String getWalletDescription() {
        // Falls back to "0" in both branches; the description text itself lives under
        // WalletDescriptionText.
        return (isNotNull()) ? sharePreferenceUtils.getString("Wallet description", "0") : "0";
    }


    //首页商家列表图片宽高比
    public static void putHomeShopListImageAspectRatio(String HomeShopListImageAspectRatio) {
        if (isNotNull()) {
            // Ratio kept as text under HomeShopListImageAspectRatio, so callers must parse it.
            sharePreferenceUtils.putString("HomeShopListImageAspectRatio", HomeShopListImageAspectRatio);
        }
    }

    public static String getHomeShopListImageAspectRatio() {
        // Falls back to "0", which callers must treat as unset rather than divide by.
        return (isNotNull()) ? sharePreferenceUtils.getString("HomeShopListImageAspectRatio", "0") : "0";
    }

    //退税 是否需要显示选择商务区
    public static void putChooseabusinessdistrict(String Chooseabusinessdistrict) {
        if (isNotNull()) {
            // Text flag saved under Chooseabusinessdistrict, with a capital first letter.
            sharePreferenceUtils.putString("Chooseabusinessdistrict", Chooseabusinessdistrict);
        }
    }

    public static String getChooseabusinessdistrict() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("Chooseabusinessdistrict", "0") : "0";
    }

    //是否首页单页面显示配送条件
    public static void putIsHomeShopListShowPsCondition(String isHomeShopListShowPsCondition) {
        if (isNotNull()) {
            // Text flag saved under isHomeShopListShowPsCondition.
            sharePreferenceUtils.putString("isHomeShopListShowPsCondition", isHomeShopListShowPsCondition);
        }
    }

    public static String getIsHomeShopListShowPsCondition() {
        // Defaults to "1" in both branches, not "0".
        return (isNotNull()) ? sharePreferenceUtils.getString("isHomeShopListShowPsCondition", "1") : "1";
    }

    //欧盟国家
    public static void putEuCountry(String str) {
        if (isNotNull()) {
            // Stored as a single string under euCountry; splitting it into countries is left to
            // callers.
            sharePreferenceUtils.putString("euCountry", str);
        }
    }
    public static String getEuCountry() {
        // Returns "" when unset.
        return (isNotNull()) ? sharePreferenceUtils.getString("euCountry", "") : "";
    }

//用户是否存在YD
public static void putUserHasYD(String str) {
    if (isNotNull()) {
        // Text flag saved under userHasYD.
        sharePreferenceUtils.putString("userHasYD", str);
    }
}
    public static String getUserHasYD() {
        // Returns "" when unset, not "0".
        return (isNotNull()) ? sharePreferenceUtils.getString("userHasYD", "") : "";
    }


//是否启用高德地图和谷歌首页地图展示
    public static void putHasGaoDeAndGoogle(String str) {
        if (isNotNull()) {
            // Text flag saved under hasGaoDeAndGoogle.
            sharePreferenceUtils.putString("hasGaoDeAndGoogle", str);
        }
    }
    public static String getHasGaoDeAndGoogle() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("hasGaoDeAndGoogle", "0") : "0";
    }

//商家切换自动重新选择时间
    public static void putNeedReselectDeliveryTime(String str) {
        if (isNotNull()) {
            // Text flag saved under needReselectDeliveryTime.
            sharePreferenceUtils.putString("needReselectDeliveryTime", str);
        }
    }
    public static String getNeedReselectDeliveryTime() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("needReselectDeliveryTime", "0") : "0";
    }

//分类icon是否圆形显示
    public static void putStyleIconCircle(String str) {
        if (isNotNull()) {
            // Saved under the snake-case key style_icon_circle.
            sharePreferenceUtils.putString("style_icon_circle", str);
        }
    }
    public static String getStyleIconCircle() {
        // Returns "" when unset, not "0".
        return (isNotNull()) ? sharePreferenceUtils.getString("style_icon_circle", "") : "";
    }

//是否屏蔽  便民信息
    public static void putIsHideBianmin(String str) {
        if (isNotNull()) {
            // Text flag saved under isHideBianmin, independent of isBMShowInMainPage.
            sharePreferenceUtils.putString("isHideBianmin", str);
        }
    }
    public static String getIsHideBianmin() {
        // Defaults to "1" in both branches, so the flag reads as set until "0" is saved.
        return (isNotNull()) ? sharePreferenceUtils.getString("isHideBianmin", "1") : "1";
    }

    //首页是否有内容弹窗
    public static void putHasIndexContentPopup(String hasIndexContentPopup) {
        if (isNotNull()) {
            // Text flag saved under hasIndexContentPopup.
            sharePreferenceUtils.putString("hasIndexContentPopup", hasIndexContentPopup);
        }
    }

    public static String getHasIndexContentPopup() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("hasIndexContentPopup", "0") : "0";
    }


    //钱包说明文字
    public static void putWalletDescriptionText(String WalletDescriptionText) {
        if (isNotNull()) {
            // Text saved under WalletDescriptionText, not under the spaced "Wallet description"
            // key.
            sharePreferenceUtils.putString("WalletDescriptionText", WalletDescriptionText);
        }
    }
    public static String getWalletDescriptionText() {
        // Returns "" when unset.
        return (isNotNull()) ? sharePreferenceUtils.getString("WalletDescriptionText", "") : "";
    }

    //退税步骤方式
    public static void putDrawbackTrip(String drawbackTrip) {
        if (isNotNull()) {
            // Saved under drawbackTrip; the second variant uses drawbackTripTwo.
            sharePreferenceUtils.putString("drawbackTrip", drawbackTrip);
        }
    }
    public static String getDrawbackTrip() {
        // Returns "" when unset.
        return (isNotNull()) ? sharePreferenceUtils.getString("drawbackTrip", "") : "";
    }

    //是否开启楼层模块
    public static void putHasLouCeng(String isLouCeng) {
        if (isNotNull()) {
            // The key is isLouCeng although the methods say HasLouCeng.
            sharePreferenceUtils.putString("isLouCeng", isLouCeng);
        }
    }
    public static String getHasLouCeng() {
        // Returns "" when unset, not "0".
        return (isNotNull()) ? sharePreferenceUtils.getString("isLouCeng", "") : "";
    }

    //scenarioDelivery
    public static void putScenarioDelivery(String scenarioDelivery) {
        if (isNotNull()) {
            // Saved under scenarioDelivery.
            sharePreferenceUtils.putString("scenarioDelivery", scenarioDelivery);
        }
    }
    public static String getScenarioDelivery() {
        // Returns "" when unset.
        return (isNotNull()) ? sharePreferenceUtils.getString("scenarioDelivery", "") : "";
    }

    //appointAfterDate
    public static void putAppointAfterDate(String appointAfterDate) {
        if (isNotNull()) {
            // Kept as text under appointAfterDate; no format is checked here.
            sharePreferenceUtils.putString("appointAfterDate", appointAfterDate);
        }
    }
    public static String getAppointAfterDate() {
        // Returns "" when unset.
        return (isNotNull()) ? sharePreferenceUtils.getString("appointAfterDate", "") : "";
    }

    //代理端进行会员卡券的管理
    public static void putCityAdminCanManageMemberPacket(String cityAdminCanManageMemberPacket) {
        if (isNotNull()) {
            // Saved under cityAdminCanManageMemberPacket.
            sharePreferenceUtils.putString("cityAdminCanManageMemberPacket", cityAdminCanManageMemberPacket);
        }
    }
    public static String getCityAdminCanManageMemberPacket() {
        // Returns "" when unset, not "0".
        return (isNotNull()) ? sharePreferenceUtils.getString("cityAdminCanManageMemberPacket", "") : "";
    }

    //退税步骤方式--二
    public static void putDrawbackTripTwo(String drawbackTripTwo) {
        if (isNotNull()) {
            // Separate key from drawbackTrip, so the two variants are stored independently.
            sharePreferenceUtils.putString("drawbackTripTwo", drawbackTripTwo);
        }
    }
    public static String getDrawbackTripTwo() {
        // Returns "" when unset.
        return (isNotNull()) ? sharePreferenceUtils.getString("drawbackTripTwo", "") : "";
    }

    //是否有收银台
    public static void putHascashier(String hascashier) {
        if (isNotNull()) {
            // Saved under hascashier, all lower case.
            sharePreferenceUtils.putString("hascashier", hascashier);
        }
    }
    public static String getHascashier() {
        // Returns "" when unset, not "0".
        return (isNotNull()) ? sharePreferenceUtils.getString("hascashier", "") : "";
    }

    //退税
    public static void putTaxRefundIgnoreCity(String taxRefundIgnoreCity) {
        if (isNotNull()) {
            // Saved under taxRefundIgnoreCity.
            sharePreferenceUtils.putString("taxRefundIgnoreCity", taxRefundIgnoreCity);
        }
    }
    public static String getTaxRefundIgnoreCity() {
        // Returns "" when unset.
        return (isNotNull()) ? sharePreferenceUtils.getString("taxRefundIgnoreCity", "") : "";
    }

    //投诉
    public static void putComplainTrip(String hasComplainTrip) {
        if (isNotNull()) {
            // The key is hasComplainTrip although the methods say ComplainTrip.
            sharePreferenceUtils.putString("hasComplainTrip", hasComplainTrip);
        }
    }
    public static String getComplainTrip() {
        // Returns "" when unset.
        return (isNotNull()) ? sharePreferenceUtils.getString("hasComplainTrip", "") : "";
    }

    //投诉电话
    public static void putComplainPhone(String hasComplainPhone) {
        if (isNotNull()) {
            // The key is hasComplainPhone although the methods say ComplainPhone.
            sharePreferenceUtils.putString("hasComplainPhone", hasComplainPhone);
        }
    }
    public static String getComplainPhone() {
        // Returns "" when unset.
        return (isNotNull()) ? sharePreferenceUtils.getString("hasComplainPhone", "") : "";
    }

//用户确认前订单是否可以退款
    public static void putIsZyOrderCanRefundBeforeUserConfirm(String isOrderGoodsCouldDrawBackBefore) {
        if (isNotNull()) {
            // The parameter is isOrderGoodsCouldDrawBackBefore, but the key is
            // isZyOrderCanRefundBeforeUserConfirm.
            sharePreferenceUtils.putString("isZyOrderCanRefundBeforeUserConfirm", isOrderGoodsCouldDrawBackBefore);
        }
    }
    public static String getIsZyOrderCanRefundBeforeUserConfirm() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("isZyOrderCanRefundBeforeUserConfirm", "0") : "0";
    }


    //帮办快办
    public static void putHasBangban(String hasBangban) {
        if (isNotNull()) {
            // Text flag saved under hasBangban.
            sharePreferenceUtils.putString("hasBangban", hasBangban);
        }
    }
    public static String getHasBangban() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("hasBangban", "0") : "0";
    }


    //代购
    public static void putHasDaigou(String hasDaigou) {
        if (isNotNull()) {
            // Text flag saved under hasDaigou.
            sharePreferenceUtils.putString("hasDaigou", hasDaigou);
        }
    }
    public static String getHasDaigou() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("hasDaigou", "0") : "0";
    }

    //货运
    public static void putHasHuoyun(String hasHuoyun) {
        if (isNotNull()) {
            // Text flag saved under hasHuoyun.
            sharePreferenceUtils.putString("hasHuoyun", hasHuoyun);
        }
    }
    public static String getHasHuoyun() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("hasHuoyun", "0") : "0";
    }


    //启用ZQ协议
    public static void putHasZQProtocol(String hasZQProtocol) {
        if (isNotNull()) {
            // Text flag saved under hasZQProtocol.
            sharePreferenceUtils.putString("hasZQProtocol", hasZQProtocol);
        }
    }
    public static String getHasZQProtocol() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("hasZQProtocol", "0") : "0";
    }


    //启用分类全部显示
    public static void putIsHasAllCategories(String isHasAllCategories) {
        if (isNotNull()) {
            // Text flag saved under isHasAllCategories.
            sharePreferenceUtils.putString("isHasAllCategories", isHasAllCategories);
        }
    }
    public static String getIsHasAllCategories() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("isHasAllCategories", "0") : "0";
    }


    //启用发现美食
    public static void putHasFindGoodDishes(String hasFindGoodDishes) {
        if (isNotNull()) {
            // Text flag saved under hasFindGoodDishes.
            sharePreferenceUtils.putString("hasFindGoodDishes", hasFindGoodDishes);
        }
    }
    public static String getHasFindGoodDishes() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("hasFindGoodDishes", "0") : "0";
    }

    //启用图标管理
    public static void putHasIconManager(String hasIconManager) {
        if (isNotNull()) {
            // Text flag saved under hasIconManager.
            sharePreferenceUtils.putString("hasIconManager", hasIconManager);
        }
    }
    public static String getHasIconManager() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("hasIconManager", "0") : "0";
    }

    //启用店铺图文混编
    public static void putHasShopRich(String hasShopRich) {
        if (isNotNull()) {
            // Text flag saved under hasShopRich.
            sharePreferenceUtils.putString("hasShopRich", hasShopRich);
        }
    }
    public static String getHasShopRich() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("hasShopRich", "0") : "0";
    }

    ///添加商品需要填写二级分类
    public static void putAddGoodsRequiredTwoCalss(String addGoodsRequiredTwoCalss) {
        if (isNotNull()) {
            // Text flag saved under addGoodsRequiredTwoCalss, spelled as in the method name.
            sharePreferenceUtils.putString("addGoodsRequiredTwoCalss", addGoodsRequiredTwoCalss);
        }
    }
    public static String getAddGoodsRequiredTwoCalss() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("addGoodsRequiredTwoCalss", "0") : "0";
    }

    //首页点击商品去店铺详情
    public static void putClickIndexGoodsToShopInfo(String clickIndexGoodsToShopInfo) {
        if (isNotNull()) {
            // Text flag saved under clickIndexGoodsToShopInfo.
            sharePreferenceUtils.putString("clickIndexGoodsToShopInfo", clickIndexGoodsToShopInfo);
        }
    }
    public static String getClickIndexGoodsToShopInfo() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("clickIndexGoodsToShopInfo", "0") : "0";
    }


    //是否使用数据库的城市区域


    public static void putUseDatabaseArea(String useDatabaseArea) {
        if (isNotNull()) {
            // Text flag saved under useDatabaseArea.
            sharePreferenceUtils.putString("useDatabaseArea", useDatabaseArea);
        }
    }
    public static String getUseDatabaseArea() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("useDatabaseArea", "0") : "0";
    }

    //下载启用静默下载
    public static void putIsUseSilentUpdate(String isUseSilentUpdate) {
        if (isNotNull()) {
            // Text flag saved under isUseSilentUpdate.
            sharePreferenceUtils.putString("isUseSilentUpdate", isUseSilentUpdate);
        }
    }

    public static String getIsUseSilentUpdate() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("isUseSilentUpdate", "0") : "0";
    }

    //移除红包领取要绑定手机号
    public static void putIsRemoveRedpackPhoneCheck(String isRemoveRedpackPhoneCheck) {
        if (isNotNull()) {
            // Text flag saved under isRemoveRedpackPhoneCheck.
            sharePreferenceUtils.putString("isRemoveRedpackPhoneCheck", isRemoveRedpackPhoneCheck);
        }
    }

    public static String getIsRemoveRedpackPhoneCheck() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("isRemoveRedpackPhoneCheck", "0") : "0";
    }

    //是否启用一键登录
    public static void putIsHaveOneKeyLogin(String isHaveOneKeyLogin) {
        if (isNotNull()) {
            // Text flag saved under isHaveOneKeyLogin.
            sharePreferenceUtils.putString("isHaveOneKeyLogin", isHaveOneKeyLogin);
        }
    }

    public static String getIsHaveOneKeyLogin() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("isHaveOneKeyLogin", "0") : "0";
    }


    //是否显示个人中心协议入口
    public static void putIsMinePageHasProtocolEntra(String isMinePageHasProtocolEntra) {
        if (isNotNull()) {
            // Flag only; the protocol content itself is stored by putMinePageHasProtocolData.
            sharePreferenceUtils.putString("isMinePageHasProtocolEntra", isMinePageHasProtocolEntra);
        }
    }

    public static String getIsMinePageHasProtocolEntra() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("isMinePageHasProtocolEntra", "0") : "0";
    }

    //个人中心显示的协议具体内容
    public static void putMinePageHasProtocolData(String minePageHasProtocolData) {
        if (isNotNull()) {
            // The content is one string under MinePageHasProtocolData; parsing it is left to
            // callers.
            sharePreferenceUtils.putString("MinePageHasProtocolData", minePageHasProtocolData);
        }
    }

    public static String getMinePageHasProtocolData() {
        // Returns "" when unset.
        return (isNotNull()) ? sharePreferenceUtils.getString("MinePageHasProtocolData", "") : "";
    }


    //列表是否显示商品缩略图
    public static void putIsShowImageThumbnailUrl(String ImageThumbnailUrl) {
        if (isNotNull()) {
            // The key is isShowThumbnailImage although the methods mention ImageThumbnailUrl; a
            // flag, not an address, is expected.
            sharePreferenceUtils.putString("isShowThumbnailImage", ImageThumbnailUrl);
        }
    }

    public static String getIsShowImageThumbnailUrl() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("isShowThumbnailImage", "0") : "0";
    }


    //是否启用底部Banner
    public static void putHasBotBanner(String hasBotBanner) {
        if (isNotNull()) {
            // Text flag saved under hasBotBanner.
            sharePreferenceUtils.putString("hasBotBanner", hasBotBanner);
        }
    }

    public static String getHasBotBanner() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("hasBotBanner", "0") : "0";
    }

    //首页背景图
    public static void putEasyInfoMainBgUrl(String easyInfoMainBgUrl) {
        if (isNotNull()) {
            // Background address saved under easyInfoMainBgUrl.
            sharePreferenceUtils.putString("easyInfoMainBgUrl", easyInfoMainBgUrl);
        }
    }

    public static String getEasyInfoMainBgUrl() {
        // Returns "" when unset.
        return (isNotNull()) ? sharePreferenceUtils.getString("easyInfoMainBgUrl", "") : "";
    }

    /**
     * 是否需要重新选择收货地址
     */
    public static void putNeedReselectDeliveryAddress(String needReselect) {
        if (isNotNull()) {
            // The parameter is named needReselect; the key is needReselectDeliveryAddress.
            sharePreferenceUtils.putString("needReselectDeliveryAddress", needReselect);
        }
    }
    public static String getNeedReselectDeliveryAddress() {
        // Returns "" when unset, not "0".
        return (isNotNull()) ? sharePreferenceUtils.getString("needReselectDeliveryAddress", "") : "";
    }

    /**
     * 是否启用注册送
     */
    public static void putIsHaveNewUserFree(String isHaveNewUserFree) {
        if (isNotNull()) {
            // Text flag saved under isHaveNewUserFree.
            sharePreferenceUtils.putString("isHaveNewUserFree", isHaveNewUserFree);
        }
    }
    public static String getIsHaveNewUserFree() {
        // Returns "" when unset, not "0".
        return (isNotNull()) ? sharePreferenceUtils.getString("isHaveNewUserFree", "") : "";
    }
    /**
     * 多语言是否使用原生的
     */

    public static void putIsInternationalUseNative(String isInternationalUseNative) {
        if (isNotNull()) {
            // Text flag saved under isInternationalUseNative.
            sharePreferenceUtils.putString("isInternationalUseNative", isInternationalUseNative);
        }
    }
    public static String getIsInternationalUseNative() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("isInternationalUseNative", "0") : "0";
    }

    /**
     * 静态谷歌地图 Key
     */

    public static void putGoogleStaticApiKey(String googleStaticApiKey) {
        if (isNotNull()) {
            // The key is GoogleStaticApi, shorter than the method name.
            sharePreferenceUtils.putString("GoogleStaticApi", googleStaticApiKey);
        }
    }
    public static String getGoogleStaticApiKey() {
        // Returns "" when no key value was saved or the store is missing.
        return (isNotNull()) ? sharePreferenceUtils.getString("GoogleStaticApi", "") : "";
    }

//启用兑换码兑换优惠券
    public static void putIsHaveCodeExchangeCoupon(String isHaveCodeExchangeCoupon) {
        if (isNotNull()) {
            // Text flag saved under isHaveCodeExchangeCoupon.
            sharePreferenceUtils.putString("isHaveCodeExchangeCoupon", isHaveCodeExchangeCoupon);
        }
    }


    public static String getIsHaveCodeExchangeCoupon() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("isHaveCodeExchangeCoupon", "0") : "0";
    }


//是否匿名评论

    public static void putIsAnonymousUserComments(String isAnonymousUserComments) {
        if (isNotNull()) {
            // Text flag saved under isAnonymousUserComments.
            sharePreferenceUtils.putString("isAnonymousUserComments", isAnonymousUserComments);
        }
    }

    public static String getIsAnonymousUserComments() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("isAnonymousUserComments", "0") : "0";

    }
    //支付失败是否需要清空购物车--清空默认为0，不清空为1
    public static void putPayFailNoEmptyShoppingCart(String payFailNoEmptyShoppingCart) {
        if (isNotNull()) {
            // Saved as text; the meanings of "0" and "1" follow the comment above.
            sharePreferenceUtils.putString("payFailNoEmptyShoppingCart", payFailNoEmptyShoppingCart);
        }
    }

    public static String getPayFailNoEmptyShoppingCart() {
        // The "0" fallback selects clearing the cart under that encoding until "1" is saved.
        return (isNotNull()) ? sharePreferenceUtils.getString("payFailNoEmptyShoppingCart", "0") : "0";
    }

    // 新用户订单折扣
    public static void putNewUserOrderDiscountRate(String NewUserOrderDiscountRate) {
        if (isNotNull()) {
            // The rate is kept as text under newUserOrderDiscountRate, so callers must parse it.
            sharePreferenceUtils.putString("newUserOrderDiscountRate", NewUserOrderDiscountRate);
        }

    }

    public static String getNewUserOrderDiscountRate() {
        // Returns "" when unset, which does not parse as a number.
        return (isNotNull()) ? sharePreferenceUtils.getString("newUserOrderDiscountRate", "") : "";
    }

    /**
     * 广场下单模式 "0":无效不接受广场服务；"1":交差服务（附近团餐店家依次下单）；"2":轮询服务（按照距离依次接单）
     */

    public static void putSquareShopMode(String squareShopMode) {
        if (isNotNull()) {
            // Saves one of the mode strings listed above under squareShopMode.
            sharePreferenceUtils.putString("squareShopMode", squareShopMode);
        }

    }


    public static String getSquareShopMode() {
        // Falls back to "", which is none of the modes listed above, so callers must handle an
        // unset mode separately.
        return (isNotNull()) ? sharePreferenceUtils.getString("squareShopMode", "") : "";

    }

    /**
     * 显示特殊店铺开关
     */

    public static void putShowSpecialShop(String showSpecialShop) {
        if (isNotNull()) {
            // Text switch saved under showSpecialShop.
            sharePreferenceUtils.putString("showSpecialShop", showSpecialShop);
        }

    }


    public static String getShowSpecialShop() {
        // Returns "" when unset, not "0".
        return (isNotNull()) ? sharePreferenceUtils.getString("showSpecialShop", "") : "";

    }


    //是否使用邮箱登录

    public static void putHasEmailLogin(String hasEmailLogin) {
        if (isNotNull()) {
            // Text flag saved under hasEmailLogin, separate from hasUserEmail.
            sharePreferenceUtils.putString("hasEmailLogin", hasEmailLogin);
        }

    }


    public static String getHasEmailLogin() {
        // Returns "" when unset, not "0".
        return (isNotNull()) ? sharePreferenceUtils.getString("hasEmailLogin", "") : "";

    }


    //是否按固定税率或者轮盘随机金额,taxCalculationModel
    // 1 为固定，2 为轮盘

    public static void putTaxCalculationModel(String taxCalculationModel) {
        if (isNotNull()) {
            // Saved under taxCalculationModel, separate from taxCalculationType.
            sharePreferenceUtils.putString("taxCalculationModel", taxCalculationModel);
        }

    }


    public static String getTaxCalculationModel() {
        // Defaults to "1", the fixed-rate model under the encoding above, in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("taxCalculationModel", "1") : "1";

    }


    //浏览历史是否正常显示

    public static void putHasBrowseHistory(String hasBrowseHistory) {
        if (isNotNull()) {
            // Text flag saved under hasBrowseHistory.
            sharePreferenceUtils.putString("hasBrowseHistory", hasBrowseHistory);
        }

    }


    public static String getHasBrowseHistory() {
        // Defaults to "1" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("hasBrowseHistory", "1") : "1";

    }


    //商家自定义配送时间

    public static void putHasShopMaintainDeliveryTime(String hasShopMaintainDeliveryTime) {
        if (isNotNull()) {
            // Text flag saved under hasShopMaintainDeliveryTime.
            sharePreferenceUtils.putString("hasShopMaintainDeliveryTime", hasShopMaintainDeliveryTime);
        }

    }


    public static String getHasShopMaintainDeliveryTime() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("hasShopMaintainDeliveryTime", "0") : "0";

    }

    //提交订单显示店铺提示

    public static void putIsSubmitOrderShowShopNotice(String isSubmitOrderShowShopNotice) {
        if (isNotNull()) {
            // Text flag saved under isSubmitOrderShowShopNotice.
            sharePreferenceUtils.putString("isSubmitOrderShowShopNotice", isSubmitOrderShowShopNotice);
        }

    }


    public static String getIsSubmitOrderShowShopNotice() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("isSubmitOrderShowShopNotice", "0") : "0";

    }

    //电话来源
    public static void putServiceTelSource(String serviceTelSource) {
        if (isNotNull()) {
            // Source value kept as text under serviceTelSource.
            sharePreferenceUtils.putString("serviceTelSource", serviceTelSource);
        }

    }


    public static String getServiceTelSource() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("serviceTelSource", "0") : "0";

    }


    //  isHomeShowFloatShopcar
    public static void putIsHomeShowFloatShopcar(String isHomeShowFloatShopcar) {
        if (isNotNull()) {
            // Text flag saved under isHomeShowFloatShopcar.
            sharePreferenceUtils.putString("isHomeShowFloatShopcar", isHomeShowFloatShopcar);
        }

    }


    public static String getIsHomeShowFloatShopcar() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("isHomeShowFloatShopcar", "0") : "0";

    }

    //是否使用网络检查超出配送范围
    public static void putIsUseNetCheckOveRrange(String isUseNetCheckOveRrange) {
        if (isNotNull()) {
            // Text flag saved under isUseNetCheckOveRrange, spelled as in the method name.
            sharePreferenceUtils.putString("isUseNetCheckOveRrange", isUseNetCheckOveRrange);
        }

    }


    public static String getIsUseNetCheckOveRrange() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("isUseNetCheckOveRrange", "0") : "0";

    }


    //餐食首页签到--显示签到
    //    takeawayHomeHasSignin
    public static void putIsTakeawayHomeHasSignin(String hasSignin) {
        if (isNotNull()) {
            // The parameter is hasSignin; the key is isTakeawayHomeHasSignin.
            sharePreferenceUtils.putString("isTakeawayHomeHasSignin", hasSignin);
        }

    }


    public static String getIsTakeawayHomeHasSignin() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("isTakeawayHomeHasSignin", "0") : "0";

    }




    //PsTimeChoicePeriod外卖配送方式的时候，是否选择时间段

    public static void putIsPsTimeChoicePeriod(String isPsTimeChoicePeriod) {
        if (isNotNull()) {
            // Flag only; the interval length is stored separately under isPsTimeChoicePeriodTime.
            sharePreferenceUtils.putString("isPsTimeChoicePeriod", isPsTimeChoicePeriod);
        }

    }


    public static String getIsPsTimeChoicePeriod() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("isPsTimeChoicePeriod", "0") : "0";

    }


    //小费- hasTipMoney

    public static void putHasTipMoney(String hasTipMoney) {
        if (isNotNull()) {
            // Text flag saved under hasTipMoney.
            sharePreferenceUtils.putString("hasTipMoney", hasTipMoney);
        }

    }


    public static String getHasTipMoney() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("hasTipMoney", "0") : "0";

    }

    //提前几天配送 hasShowDeliveryDaysSet

    public static void putHasShowDeliveryDaysSet(String hasShowDeliveryDaysSet) {
        if (isNotNull()) {
            // Text flag saved under hasShowDeliveryDaysSet.
            sharePreferenceUtils.putString("hasShowDeliveryDaysSet", hasShowDeliveryDaysSet);
        }

    }


    public static String getHasShowDeliveryDaysSet() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("hasShowDeliveryDaysSet", "0") : "0";

    }


    //riderGetOrderAfterNoRefund 是否启用骑手接单后不可退款


    public static void putRiderGetOrderAfterNoRefund(String riderGetOrderAfterNoRefund) {
        if (isNotNull()) {
            // Flag only; the related time value is kept under riderGetOrderAfterNoRefundTime.
            sharePreferenceUtils.putString("riderGetOrderAfterNoRefund", riderGetOrderAfterNoRefund);
        }

    }


    public static String getRiderGetOrderAfterNoRefund() {
        // Defaults to "1" in both branches, unlike most flags here.
        return (isNotNull()) ? sharePreferenceUtils.getString("riderGetOrderAfterNoRefund", "1") : "1";

    }


    //启用真选店铺
    public static void putHasZhenXuanShop(String hasZhenXuanShop) {
        if (isNotNull()) {
            // Text flag saved under hasZhenXuanShop.
            sharePreferenceUtils.putString("hasZhenXuanShop", hasZhenXuanShop);
        }

    }


    public static String getHasZhenXuanShop() {
        // Defaults to "1" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("hasZhenXuanShop", "1") : "1";

    }


    //  notHasSubmitOrderNote

    public static void putNotHasSubmitOrderNote(String notHasSubmitOrderNote) {
        if (isNotNull()) {
            // Text flag saved under notHasSubmitOrderNote; its name is negative, so "1" reads as
            // the note being absent.
            sharePreferenceUtils.putString("notHasSubmitOrderNote", notHasSubmitOrderNote);
        }

    }


    public static String getNotHasSubmitOrderNote() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("notHasSubmitOrderNote", "0") : "0";

    }

    //hasBuzzCodeAddress

    public static void putHasBuzzCodeAddress(String hasBuzzCodeAddress) {
        if (isNotNull()) {
            // Text flag saved under hasBuzzCodeAddress.
            sharePreferenceUtils.putString("hasBuzzCodeAddress", hasBuzzCodeAddress);
        }

    }


    public static String getHasBuzzCodeAddress() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("hasBuzzCodeAddress", "0") : "0";

    }


    //shopdetail 是否可以发送信息   isShopDetailsCanSendMessage
    public static void putIsShopDetailsCanSendMessage(String isShopDetailsCanSendMessage) {
        if (isNotNull()) {
            // Text flag saved under isShopDetailsCanSendMessage.
            sharePreferenceUtils.putString("isShopDetailsCanSendMessage", isShopDetailsCanSendMessage);
        }

    }


    public static String getIsShopDetailsCanSendMessage() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("isShopDetailsCanSendMessage", "0") : "0";

    }


    //行业店铺列表是否两行显示



    public static void putIsIndustryShopListShowTwoLine(String isIndustryShopListShowTwoLine) {
        if (isNotNull()) {
            // Text flag saved under isIndustryShopListShowTwoLine.
            sharePreferenceUtils.putString("isIndustryShopListShowTwoLine", isIndustryShopListShowTwoLine);
        }

    }


    public static String getIsIndustryShopListShowTwoLine() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("isIndustryShopListShowTwoLine", "0") : "0";

    }


    //    userShopDeliveryCostShowType 用户端店铺配送费显示方式

    public static void putUserShopDeliveryCostShowType(String userShopDeliveryCostShowType) {
        if (isNotNull()) {
            // Display mode kept as text under userShopDeliveryCostShowType.
            sharePreferenceUtils.putString("userShopDeliveryCostShowType", userShopDeliveryCostShowType);
        }

    }


    public static String getUserShopDeliveryCostShowType() {
        // Defaults to "2" in both branches, not "0".
        return (isNotNull()) ? sharePreferenceUtils.getString("userShopDeliveryCostShowType", "2") : "2";

    }




    //shopConsumeAvg



    public static void putShopConsumeAvg(String shopConsumeAvg) {
        if (isNotNull()) {
            // Value kept as text under shopConsumeAvg.
            sharePreferenceUtils.putString("shopConsumeAvg", shopConsumeAvg);
        }

    }


    public static String getShopConsumeAvg() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("shopConsumeAvg", "0") : "0";

    }

//    是否启用时段配送价格

    public static void putHasTimeDeliveryPrice(String hasTimeDeliveryPrice1) {
        if (isNotNull()) {
            // The parameter carries a trailing 1, but the key is hasTimeDeliveryPrice.
            sharePreferenceUtils.putString("hasTimeDeliveryPrice", hasTimeDeliveryPrice1);
        }

    }


    public static String getHasTimeDeliveryPrice() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("hasTimeDeliveryPrice", "0") : "0";

    }

    //smsEncryptionTimes

    public static void putSmsEncryptionTimes(String smsEncryptionTimes) {
        if (isNotNull()) {
            // Count kept as text under smsEncryptionTimes, so callers must parse it.
            sharePreferenceUtils.putString("smsEncryptionTimes", smsEncryptionTimes);
        }

    }


    public static String getSmsEncryptionTimes() {
        // Falls back to "0", which parses to zero.
        return (isNotNull()) ? sharePreferenceUtils.getString("smsEncryptionTimes", "0") : "0";

    }

    //isOpenPaypalDelayCallBack

    public static void putIsOpenPaypalDelayCallBack(String isOpenPaypalDelayCallBack) {
        if (isNotNull()) {
            // Text flag saved under isOpenPaypalDelayCallBack.
            sharePreferenceUtils.putString("isOpenPaypalDelayCallBack", isOpenPaypalDelayCallBack);
        }

    }


    public static String getIsOpenPaypalDelayCallBack() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("isOpenPaypalDelayCallBack", "0") : "0";

    }


    //platformServiceFee

    public static void putHavePlatformServiceFee(String havePlatformServiceFee) {
        if (isNotNull()) {
            // The key is platformServiceFee although the methods say HavePlatformServiceFee.
            sharePreferenceUtils.putString("platformServiceFee", havePlatformServiceFee);
        }

    }


    public static String getHavePlatformServiceFee() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("platformServiceFee", "0") : "0";

    }

    //hasShopMaxDiscountRate 是否按折扣来进行商品设置打折活动

    public static void putHasShopMaxDiscountRate(String hasShopMaxDiscountRate) {
        if (isNotNull()) {
            // Text flag saved under hasShopMaxDiscountRate.
            sharePreferenceUtils.putString("hasShopMaxDiscountRate", hasShopMaxDiscountRate);
        }

    }


    public static String getHasShopMaxDiscountRate() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("hasShopMaxDiscountRate", "0") : "0";

    }


    //hasGoodsPointNotDeliveryConf

    public static void putHasGoodsPointNotDeliveryConf(String hasGoodsPointNotDeliveryConf) {
        if (isNotNull()) {
            // Text flag saved under hasGoodsPointNotDeliveryConf.
            sharePreferenceUtils.putString("hasGoodsPointNotDeliveryConf", hasGoodsPointNotDeliveryConf);
        }

    }


    public static String getHasGoodsPointNotDeliveryConf() {
        // Falls back to "0" in both branches.
        return (isNotNull()) ? sharePreferenceUtils.getString("hasGoodsPointNotDeliveryConf", "0") : "0";

    }

    //    riderGetOrderAfterNoRefundTime 骑手接单后不可退款的时间

    public static void putRiderGetOrderAfterNoRefundTime(String riderGetOrderAfterNoRefundTime) {
        if (isNotNull()) {
            // The time is kept as text, so callers must parse it; no unit is applied here.
            sharePreferenceUtils.putString("riderGetOrderAfterNoRefundTime", riderGetOrderAfterNoRefundTime);
        }

    }


    public static String getRiderGetOrderAfterNoRefundTime() {
        // Falls back to "0", which parses to zero.
        return (isNotNull()) ? sharePreferenceUtils.getString("riderGetOrderAfterNoRefundTime", "0") : "0";

    }


    //    phonebilltoken

    public static void putPhoneBillToken(String phoneBillToken) {
        if (isNotNull()) {
            // Saved under the lower-case key phonebilltoken.
            sharePreferenceUtils.putString("phonebilltoken", phoneBillToken);
        }

    }


    public static String getPhoneBillToken() {
        // Returns "" when no token was saved or the store is missing.
        return (isNotNull()) ? sharePreferenceUtils.getString("phonebilltoken", "") : "";

    }


    //    外卖-选择时段配送时的时间间隔


    public static void putIsPsTimeChoicePeriodTime(String isPsTimeChoicePeriodTime) {
        if (isNotNull()) {
            // The interval is kept as text, so callers must parse it.
            sharePreferenceUtils.putString("isPsTimeChoicePeriodTime", isPsTimeChoicePeriodTime);
        }

    }


    public static String getIsPsTimeChoicePeriodTime() {
        // Falls back to "30" in both branches, so a parsing caller gets 30 rather than zero when
        // nothing was saved.
        return (isNotNull()) ? sharePreferenceUtils.getString("isPsTimeChoicePeriodTime", "30") : "30";

    }

//    user_selected_location_squareid
//    广场 ID


    public static String getUserSelectLocationSquareId() {
        // Declared before its putter; falls back to "0", like the shop id getter, rather than "".
        return (isNotNull()) ? sharePreferenceUtils.getString("user_selected_location_squareid", "0") : "0";

    }


    public static void putUserSelectLocationSquareId(String shopid) {
        // The parameter is named shopid, but it is saved as the square id under
        // user_selected_location_squareid, separate from user_selected_location_shopid.
        if (isNotNull())
            sharePreferenceUtils.putString("user_selected_location_squareid", shopid);
    }
}
