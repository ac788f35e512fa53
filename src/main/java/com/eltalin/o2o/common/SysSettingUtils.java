/*
 * Downloads several groups of server configuration through xUtils request callbacks, parses each
 * JSON reply with Gson, and writes the values into preferences through the static
 * SharePreferenceMethodUtils setters. After a group is handled, the default EventBus is told that
 * it has loaded. getSetting copies a fixed set of fields from one info object and supplies a
 * fallback for most absent fields, while getSettingMobile walks a list of code/val/descs/note
 * entries and routes each entry by its code to the matching setters. getSysApiVersion stores the
 * API version and then calls getSysUrl, which sends its request only when isOverVersion finds the
 * stored version above a threshold, and then replaces base hosts in ApiMain. A
 * SharePreferenceUtils object is built from the context before the preference calls in getSetting,
 * getSettingMobile, getSysApiVersion and isOverVersion.
 */
package com.eltalin.o2o.common;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.api.ApiMain;
import com.eltalin.baidushenghuo.appConfig.MyApplication;
import com.eltalin.baidushenghuo.bean.CommonRequestResultBean;
import com.eltalin.baidushenghuo.bean.SysUrlBean;
import com.eltalin.baidushenghuo.bean.start.MobileSettingsBean;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.common.R;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.easyinfo.utils.EasyInfoDatasUtil;
import com.eltalin.o2o.bean.SysSettingsBean;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

//系统设置(部分重要接口及设置)
public class SysSettingUtils {

    /**
     * 系统配置
     */
    public static void getSetting(final Context context) {
        // The object is not kept, so only its constructor runs, with this context, before any
        // SharePreferenceMethodUtils call below. getSettingMobile, getSysApiVersion and
        // isOverVersion begin the same way.
        new SharePreferenceUtils(context);
        // Nothing is written at this point. Every preference write and the load event happen
        // later, inside onSuccess.
        ApiHomeActions.getSettings(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // A missing response or body ends the callback with nothing stored.
                // SYS_SETTINGS_LOAD is not posted, so listeners waiting for it get no notice in
                // this case.
                if (responseInfo==null||responseInfo.result==null){
                    return;
                }
                // Parsing maps the reply straight into SysSettingsBean, so the JSON keys must
                // match its field names; Gson ignores keys that have no matching field.
                Gson gson = new Gson();
                // Gson returns null for an empty body, and the next check handles that. Malformed
                // JSON makes fromJson throw instead, which leaves the callback before any write or
                // event.
                SysSettingsBean settingsBean = gson.fromJson(responseInfo.result, SysSettingsBean.class);
                if (settingsBean == null) {
                    return;
                }
                // Cached values can change only when the status is 1. With any other status, every
                // previously stored setting is kept, but the event post at the end is still
                // reached.
                if (1 == settingsBean.getStatus()) {
                    // Every write below depends on info being present. With a null info the old
                    // preferences stay and the event is still posted.
                    if (settingsBean.getInfo() != null) {
                        // Non-null values become text through concatenation with an empty string,
                        // so an Integer 1 is stored as "1". An absent value is stored as an empty
                        // string rather than "0", so readers must treat "" as its own case.
                        SharePreferenceMethodUtils.putIsShowZhekouTip(settingsBean.getInfo().isShowZhekouTip != null ?
                                settingsBean.getInfo().isShowZhekouTip + "" : "");
                        // The != null test keeps a missing field from reaching the integer setter;
                        // 0 is stored in its place. The next two settings follow the same pattern.
                        SharePreferenceMethodUtils.putIsNewVersionPage(settingsBean.getInfo().isNewVersionPage != null ?
                                settingsBean.getInfo().isNewVersionPage : 0);
                        SharePreferenceMethodUtils.putIsUseOriginalMaterial(settingsBean.getInfo().useOriginalMaterial != null ?
                                settingsBean.getInfo().useOriginalMaterial : 0);
                        SharePreferenceMethodUtils.putIsOpenIntegral(settingsBean.getInfo().isOpenIntegral != null ?
                                settingsBean.getInfo().isOpenIntegral : 0);
                        // Example: a price of 3.5 is stored as "3.5", and a missing price is
                        // stored as "0" rather than left empty.
                        SharePreferenceMethodUtils.putUrgentDeliveryPrice(settingsBean.getInfo().urgentDeliveryPrice != null ?
                                settingsBean.getInfo().urgentDeliveryPrice + "" : "0");
                        // A missing exchange rate, unlike the delivery price above, is stored as
                        // "" and not "0".
                        SharePreferenceMethodUtils.putExchangeRate(settingsBean.getInfo().exchangeRate != null ?
                                settingsBean.getInfo().exchangeRate + "" : "");
                        // Fallbacks differ from key to key. This one and shopDeliveryPriceType
                        // default to "1", while most flags default to "0", so changing a default
                        // changes what is stored whenever a reply omits that key.
                        SharePreferenceMethodUtils.putUseMainCurrencyPay(settingsBean.getInfo().useMainCurrencyPay != null ?
                                settingsBean.getInfo().useMainCurrencyPay + "" : "1");
                        // When absent, hasOrder defaults to 1, deliveryRange to 5 and
                        // sellCountType to 1, so a reply that omits them still yields these
                        // values.
                        SharePreferenceMethodUtils.putHasOrder(settingsBean.getInfo().hasOrder != null ?
                                settingsBean.getInfo().hasOrder : 1);
                        SharePreferenceMethodUtils.putDeliveryRange(settingsBean.getInfo().deliveryRange != null ?
                                settingsBean.getInfo().deliveryRange : 5);
                        SharePreferenceMethodUtils.putSellCountType(settingsBean.getInfo().sellCountType != null ?
                                settingsBean.getInfo().sellCountType : 1);
                        SharePreferenceMethodUtils.putIsAutoZhekouGood(settingsBean.getInfo().isAutoZhekouGood != null ?
                                settingsBean.getInfo().isAutoZhekouGood : 0);
                        SharePreferenceMethodUtils.putIsCashOnDelivery(settingsBean.getInfo().isCashOnDelivery != null ?
                                settingsBean.getInfo().isCashOnDelivery : 0);
                        SharePreferenceMethodUtils.putAwardAndSaleModel(settingsBean.getInfo().awardAndSaleModel != null ?
                                settingsBean.getInfo().awardAndSaleModel + "" : "");
                        SharePreferenceMethodUtils.putShopDeliveryPriceType(settingsBean.getInfo().shopDeliveryPriceType != null ?
                                settingsBean.getInfo().shopDeliveryPriceType + "" : "1");
                        // From here on, most string fields are tested with ValidateUtil.isNotNull
                        // instead of != null, so they fall back whenever that helper rejects the
                        // value. The currency unit falls back to the text of the R.string.currency
                        // resource rather than to a fixed literal.
                        SharePreferenceMethodUtils.putCurrencyUnit(ValidateUtil.isNotNull(settingsBean.getInfo().currencyUnit) ?
                                settingsBean.getInfo().currencyUnit : GetTextUtil.getResText(R.string.currency));
                        SharePreferenceMethodUtils.putRunningDistanceRate(settingsBean.getInfo().runningDistanceRate != null ?
                                settingsBean.getInfo().runningDistanceRate : 0);
                        // This flag is stored as sent, or as "0" when ValidateUtil.isNotNull
                        // rejects it.
                        SharePreferenceMethodUtils.putHasShowSellCount(ValidateUtil.isNotNull(settingsBean.getInfo().hasShowSellCount) ?
                                settingsBean.getInfo().hasShowSellCount : "0");
                        SharePreferenceMethodUtils.putIsRedingDistance(settingsBean.getInfo().isRidingDistance != null ?
                                settingsBean.getInfo().isRidingDistance : 0);
                        SharePreferenceMethodUtils.putIntegralPercent(ValidateUtil.isNotNull(settingsBean.getInfo().integralPercent) ?
                                settingsBean.getInfo().integralPercent : "0");
                        SharePreferenceMethodUtils.putPaotuiWork(ValidateUtil.isNotNull(settingsBean.getInfo().paotuiWorkSetting) ?
                                settingsBean.getInfo().paotuiWorkSetting : "1");
                        SharePreferenceMethodUtils.putHasZiQuAward(ValidateUtil.isNotNull(settingsBean.getInfo().hasZiQuAward) ?
                                settingsBean.getInfo().hasZiQuAward : "0");
                        SharePreferenceMethodUtils.putHasDistributePopToWallet(ValidateUtil.isNotNull(settingsBean.getInfo().hasDistributePopToWallet) ?
                                settingsBean.getInfo().hasDistributePopToWallet : "0");
                        SharePreferenceMethodUtils.putHasDeliveryTimeByDistance(ValidateUtil.isNotNull(settingsBean.getInfo().deliveryTimeByDistance) ?
                                settingsBean.getInfo().deliveryTimeByDistance : "0");
                        SharePreferenceMethodUtils.putHasMemberRecharge(ValidateUtil.isNotNull(settingsBean.getInfo().hasMemberRecharge) ?
                                settingsBean.getInfo().hasMemberRecharge : "0");
                        SharePreferenceMethodUtils.putHasDeliveryWorkDays(ValidateUtil.isNotNull(settingsBean.getInfo().hasDeliveryWorkDays) ?
                                settingsBean.getInfo().hasDeliveryWorkDays : "0");
                        // Integer fallback of 15 when the reply has no value for this setting.
                        SharePreferenceMethodUtils.putPayAutoCancelOrderTime(settingsBean.getInfo().notPayAutoCancelOrderTime != null ?
                                settingsBean.getInfo().notPayAutoCancelOrderTime : 15);
                        SharePreferenceMethodUtils.putTaxCalculationType(ValidateUtil.isNotNull(settingsBean.getInfo().taxCalculationType) ?
                                settingsBean.getInfo().taxCalculationType : "0");
                        SharePreferenceMethodUtils.putWxAliUseTri(ValidateUtil.isNotNull(settingsBean.getInfo().wxAliUseTri) ?
                                settingsBean.getInfo().wxAliUseTri : "0");
                        SharePreferenceMethodUtils.putHasMuchShopOrderSet(ValidateUtil.isNotNull(settingsBean.getInfo().hasMuchShopOrderSet) ?
                                settingsBean.getInfo().hasMuchShopOrderSet : "0");
                        // Falls back to "-1" rather than "0", which keeps an absent rate
                        // distinguishable from a rate the server sent as zero.
                        SharePreferenceMethodUtils.putNewUserOrderDiscountRate(ValidateUtil.isNotNull(settingsBean.getInfo().newUserOrderDiscountRate) ?
                                settingsBean.getInfo().newUserOrderDiscountRate : "-1");
                        SharePreferenceMethodUtils.putSquareShopMode(ValidateUtil.isNotNull(settingsBean.getInfo().squareShopMode) ?
                                settingsBean.getInfo().squareShopMode : "0");
                        SharePreferenceMethodUtils.putShowSpecialShop(ValidateUtil.isNotNull(settingsBean.getInfo().showSpecialShop) ?
                                settingsBean.getInfo().showSpecialShop : "0");
                        SharePreferenceMethodUtils.putHasShopMaintainDeliveryTime(ValidateUtil.isNotNull(settingsBean.getInfo().hasShopMaintainDeliveryTime) ?
                                settingsBean.getInfo().hasShopMaintainDeliveryTime : "0");
                        SharePreferenceMethodUtils.putHasEmailLogin(ValidateUtil.isNotNull(settingsBean.getInfo().hasEmailLogin) ?
                                settingsBean.getInfo().hasEmailLogin : "0");
                        // Defaults to "1", unlike taxCalculationType above, which defaults to "0".
                        SharePreferenceMethodUtils.putTaxCalculationModel(ValidateUtil.isNotNull(settingsBean.getInfo().taxCalculationModel) ?
                                settingsBean.getInfo().taxCalculationModel : "1");
                        SharePreferenceMethodUtils.putHasBrowseHistory(ValidateUtil.isNotNull(settingsBean.getInfo().hasBrowseHistory) ?
                                settingsBean.getInfo().hasBrowseHistory : "0");
                        SharePreferenceMethodUtils.putShopConsumeAvg(ValidateUtil.isNotNull(settingsBean.getInfo().shopConsumeAvg) ?
                                settingsBean.getInfo().shopConsumeAvg : "0");
                        SharePreferenceMethodUtils.putHasTimeDeliveryPrice(ValidateUtil.isNotNull(settingsBean.getInfo().hasTimeDeliveryPrice) ?
                                settingsBean.getInfo().hasTimeDeliveryPrice : "0");
                        SharePreferenceMethodUtils.putSmsEncryptionTimes(ValidateUtil.isNotNull(settingsBean.getInfo().smsEncryptionTimes) ?
                                settingsBean.getInfo().smsEncryptionTimes : "0");
                        SharePreferenceMethodUtils.putIsOpenPaypalDelayCallBack(ValidateUtil.isNotNull(settingsBean.getInfo().isOpenPaypalDelayCallBack) ?
                                settingsBean.getInfo().isOpenPaypalDelayCallBack : "0");
                        SharePreferenceMethodUtils.putHavePlatformServiceFee(ValidateUtil.isNotNull(settingsBean.getInfo().platformServiceFee) ?
                                settingsBean.getInfo().platformServiceFee : "0");
                        SharePreferenceMethodUtils.putHasShopMaxDiscountRate(ValidateUtil.isNotNull(settingsBean.getInfo().hasShopMaxDiscountRate) ?
                                settingsBean.getInfo().hasShopMaxDiscountRate : "0");
                        SharePreferenceMethodUtils.putHasGoodsPointNotDeliveryConf(ValidateUtil.isNotNull(settingsBean.getInfo().hasGoodsPointNotDeliveryConf) ?
                                settingsBean.getInfo().hasGoodsPointNotDeliveryConf : "0");
                        // These two fields are passed through without any check or fallback, so a
                        // null from the reply reaches the setter unchanged.
                        SharePreferenceMethodUtils.putDrawbackTrip(settingsBean.getInfo().taxRefundInstructionsOne);
                        SharePreferenceMethodUtils.putDrawbackTripTwo(settingsBean.getInfo().taxRefundInstructionsTwo);
                        // Empty-string fallbacks are used here and for hascashier, as they are for
                        // the exchange rate.
                        SharePreferenceMethodUtils.putTaxRefundIgnoreCity(ValidateUtil.isNotNull(settingsBean.getInfo().taxRefundIgnoreCity) ?
                                settingsBean.getInfo().taxRefundIgnoreCity : "");
                        SharePreferenceMethodUtils.putHascashier(ValidateUtil.isNotNull(settingsBean.getInfo().hascashier) ?
                                settingsBean.getInfo().hascashier : "");
                        // The last four fields are also passed through unchecked. Whatever the
                        // reply holds, null included, overwrites the cached value.
                        SharePreferenceMethodUtils.putHasLouCeng(settingsBean.getInfo().isLouCeng);
                        SharePreferenceMethodUtils.putScenarioDelivery(settingsBean.getInfo().scenarioDelivery);
                        SharePreferenceMethodUtils.putAppointAfterDate(settingsBean.getInfo().appointAfterDate);
                        SharePreferenceMethodUtils.putCityAdminCanManageMemberPacket(settingsBean.getInfo().cityAdminCanManageMemberPacket);
                    }
                }
                // Posted whenever a non-null bean was parsed, whatever its status, so the event
                // alone does not mean values were written. When the status was 1, it follows all
                // the writes above, and reads made in response see the new values.
                EventBus.getDefault().post(new CommonEvent(CommonEventKey.SYS_SETTINGS_LOAD));
            }

            // Failure is silent here. Nothing is logged, no preference changes and no event is
            // posted, whereas getSettingMobile and getSysApiVersion log the message.
            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }

    /**
     * 系统配置-二级参数
     */
    public static void getSettingMobile(final Context context) {
        // Same constructor-only step as in getSetting, done before the setters in the callback
        // run.
        new SharePreferenceUtils(context);
        // The reply holds a list of entries, each with a code plus val, descs and note strings.
        // This callback maps the codes it knows to preference setters.
        ApiHomeActions.getMobileSettings(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // An absent response or body returns without storing anything and without posting
                // SYS_SETTINGS_MOBILE_LOAD.
                if (responseInfo==null||responseInfo.result==null){
                    return;
                }
                Gson gson = new Gson();
                // Gson behaves as in getSetting: an empty body parses to null, and malformed JSON
                // throws out of the callback.
                MobileSettingsBean mobileSettingsBean = gson.fromJson(responseInfo.result, MobileSettingsBean.class);
                if (mobileSettingsBean == null) {
                    return;
                }
                // The status must be 1 and the list must pass ValidateUtil.isAbsList. Otherwise no
                // entry is stored and, unlike in getSetting, no load event is posted.
                if (1 == mobileSettingsBean.getStatus()) {
                    if (ValidateUtil.isAbsList(mobileSettingsBean.getData())) {
                        // Entries are applied in list order, so when two entries write the same
                        // preference, the later one wins; ShowBianMinXinXiVersion and
                        // showAutomaticTransfer below are such a pair.
                        for (int i = 0; i < mobileSettingsBean.getData().size(); i++) {
                            MobileSettingsBean.DataBean bean = mobileSettingsBean.getData().get(i);
                            // A null entry is skipped without stopping the loop.
                            if (bean != null) {
                                // value is the normalized val: null or empty becomes "", and
                                // anything else is used unchanged. Cases that pass value never
                                // hand null to their setter, while cases that pass bean.getVal()
                                // can.
                                String value = "";
                                if(!TextUtils.isEmpty(bean.getVal())){
                                    value = bean.getVal();
                                }
                                // Codes match exactly and case-sensitively, and a code with no
                                // case is ignored. A switch on a String calls hashCode on it, so
                                // an entry whose code is null throws a NullPointerException, which
                                // ends the loop before the load event.
                                switch (bean.getCode()) {
                                    case "hasIndexContentPopup":
                                        // The raw val, possibly null, is stored here, unlike the
                                        // next case, which stores the normalized value.
                                        SharePreferenceMethodUtils.putHasIndexContentPopup(bean.getVal());
                                        break;
                                    case "hasUserSignin":
                                        SharePreferenceMethodUtils.putIsShowUserSignin(value);
                                        break;
                                    case "hasComplain":
                                        SharePreferenceMethodUtils.putHasComplain(bean.getVal());
                                        // This one entry fills three preferences: val, descs and
                                        // note each go to their own key.
                                        SharePreferenceMethodUtils.putComplainTrip(bean.getDescs());
                                        SharePreferenceMethodUtils.putComplainPhone(bean.getNote());
                                        break;
                                    case "bianminHasShowBanner":
                                        SharePreferenceMethodUtils.putBMXXShowBanner(value);
                                        break;
                                    case "isSubmitOrderShowShopNotice":
                                        SharePreferenceMethodUtils.putIsSubmitOrderShowShopNotice(bean.getVal());
                                        break;
                                    case "isShowMerchantsSettled":
                                        SharePreferenceMethodUtils.putIsShowMerchantsSettled(value);
                                        break;
                                    case "bannerStyle":
                                        SharePreferenceMethodUtils.putBannerStyle(value);
                                        break;
                                    case "useDatabaseArea":
                                        SharePreferenceMethodUtils.putUseDatabaseArea(bean.getVal());
                                        break;
                                    case "hasHXChart":
                                        // The flag is stored from value, and the note from the
                                        // same entry is stored as the id before the check below
                                        // runs.
                                        SharePreferenceMethodUtils.putHasHXChart(value);
                                        SharePreferenceMethodUtils.putTXIMAppId(bean.getNote());
                                        //初始化腾讯IM
                                        String isInit = SharePreferenceMethodUtils.getTXIMInitSuccess();
                                        // initTXIM runs only when no earlier success is recorded
                                        // (a flag that is null or "0"), the flag value is exactly
                                        // "1", and the note is present. Example: a stored flag of
                                        // "1" skips the call even if val is "1", and a val of "0"
                                        // also skips it. isInit.equals is reached only when
                                        // ValidateUtil.isNull returns false.
                                        if ((ValidateUtil.isNull(isInit) || isInit.equals("0"))
                                                && ValidateUtil.isNotNull(value) && value.equals("1")
                                                && ValidateUtil.isNotNull(bean.getNote())) {
                                            MyApplication.getInstance().initTXIM();
                                        }
                                        break;
                                    case "needReselectDeliveryAddress":
                                        SharePreferenceMethodUtils.putNeedReselectDeliveryAddress(bean.getVal());
                                        break;
                                    case "userHasSysNotice":
                                        SharePreferenceMethodUtils.putUserHasSysNotice(value);
                                        break;
                                    case "isChangeHomeShopSortCatgory":
                                        SharePreferenceMethodUtils.putIsChangeHomeShopSortCatgory(bean.getVal());
                                        break;
                                    case "euCountry":
                                        SharePreferenceMethodUtils.putEuCountry(bean.getVal());
                                        break;
                                    case "hasShopRich":
                                        SharePreferenceMethodUtils.putHasShopRich(bean.getVal());
                                        break;
                                    case "isAddAddressUseInput":
                                        SharePreferenceMethodUtils.putIsAddAddressUseInput(bean.getVal());
                                        break;
                                    case "isAddAddressNeedNumber":
                                        SharePreferenceMethodUtils.putIsAddAddressNeedNumber(bean.getVal());
                                        break;
                                    case "hasOnenessFenXiao":
                                        SharePreferenceMethodUtils.putHasOnenessFenXiao(bean.getVal());
                                        break;
                                    case "isHideBianmin":
                                        SharePreferenceMethodUtils.putIsHideBianmin(bean.getVal());
                                        break;
                                    case "shopHasShopCoupon":
                                        // This code writes putHasCoupon, while the hasCoupon code
                                        // below writes putHaveCoupon. They are separate
                                        // preferences, so the two entries never overwrite each
                                        // other.
                                        SharePreferenceMethodUtils.putHasCoupon(bean.getVal());
                                        break;
                                    case "Chooseabusinessdistrict":
                                        SharePreferenceMethodUtils.putChooseabusinessdistrict(bean.getVal());
                                        break;
                                    case "isMinePageMessageShowTop":
                                        SharePreferenceMethodUtils.putIsMinePageMessageShowTop(bean.getVal());
                                        break;
                                    case "isHaveToChoiceUserType":
                                        SharePreferenceMethodUtils.putIsHaveToChoiceUserType(bean.getVal());
                                        break;
                                    case "hasPartialRefund":
                                        SharePreferenceMethodUtils.putHasPartialRefund(value);
                                        break;
                                    case "isMinePageHasProtocolEntra":
                                        SharePreferenceMethodUtils.putIsMinePageHasProtocolEntra(bean.getVal());
                                        // The note is stored only when present, so an entry
                                        // without one keeps the note saved by an earlier load.
                                        // Cases such as delivery_flag below overwrite their note
                                        // every time.
                                        if (ValidateUtil.isNotNull(bean.getNote())) {
                                            SharePreferenceMethodUtils.putMinePageHasProtocolData(bean.getNote());
                                        }
                                        break;
                                    case "hasWXLogin":
                                        SharePreferenceMethodUtils.putHasWXLogin(value);
                                        break;
                                    case "isCategoryBannerShowTop":
                                        SharePreferenceMethodUtils.putIsCategoryBannerShowTop(bean.getVal());
                                        break;
                                    case "isGoodsDetailsRichText":
                                        SharePreferenceMethodUtils.putIsGoodsDetailsRichText(bean.getVal());
                                        break;
                                    case "isShowIntegralMall":
                                        SharePreferenceMethodUtils.putIsShowIntegralMall(value);
                                        break;
                                    // The code string is matched in exactly this spelling, and its
                                    // setter name is shorter than the code.
                                    case "isShowEgglaStyleDrawble":
                                        SharePreferenceMethodUtils.putIsShowEgglaStyle(value);
                                        break;
                                    case "hasVip":
                                        SharePreferenceMethodUtils.putHasVip(bean.getVal());
                                        break;
                                    case "isSingleShop":
                                        SharePreferenceMethodUtils.putIsSingleShop(value);
                                        break;
                                    case "isZyOrderCanRefundBeforeUserConfirm":
                                        SharePreferenceMethodUtils.putIsZyOrderCanRefundBeforeUserConfirm(bean.getVal());
                                        break;
                                    case "hasShowBianMinXinXi":
                                        SharePreferenceMethodUtils.putHasShowBianMinXinXi(value);
                                        break;
                                    case "isPSOnlyShowMnthAndDay":
                                        SharePreferenceMethodUtils.putIsPSOnlyShowMnthAndDay(bean.getVal());
                                        break;
                                    case "hasOnlyWXLogin":
                                        SharePreferenceMethodUtils.putHasOnlyWXLogin(bean.getVal());
                                        break;
                                    case "addGoodsRequiredTwoCalss":
                                        SharePreferenceMethodUtils.putAddGoodsRequiredTwoCalss(bean.getVal());
                                        break;
                                    case "hasShareWxApp":
                                        SharePreferenceMethodUtils.putHasShareWxApp(value);
                                        break;
                                    case "isHaveCodeExchangeCoupon":
                                        SharePreferenceMethodUtils.putIsHaveCodeExchangeCoupon(bean.getVal());
                                        break;
                                    case "homepageClassStyle":
                                        // The code homepageClassStyle feeds putHomeclassStyle, so
                                        // a search by code and a search by setter name find
                                        // different spellings.
                                        SharePreferenceMethodUtils.putHomeclassStyle(bean.getVal());
                                        break;
                                    case "isCategoryPageHasFilter":
                                        SharePreferenceMethodUtils.putIsCategoryPageHasFilter(bean.getVal());
                                        break;
                                    case "isRemoveRedpackPhoneCheck":
                                        SharePreferenceMethodUtils.putIsRemoveRedpackPhoneCheck(bean.getVal());
                                        break;
                                    case "isUseNetCheckOveRrange":
                                        SharePreferenceMethodUtils.putIsUseNetCheckOveRrange(bean.getVal());
                                        break;
                                    case "isHaveOneKeyLogin":
                                        SharePreferenceMethodUtils.putIsHaveOneKeyLogin(bean.getVal());
                                        break;
                                    case "isHomeShopListShowPsCondition":  //外卖模式首页店铺列表配送条件
                                        SharePreferenceMethodUtils.putIsHomeShopListShowPsCondition(bean.getVal());
                                        break;
                                    case "hasUserEmail":  //忘记密码和绑定邮箱
                                        SharePreferenceMethodUtils.putHasUserEmail(bean.getVal());
                                        break;
                                    case "hasWeightCost":
                                        SharePreferenceMethodUtils.putHasWeightCost(value);
                                        break;
                                    // "IsUseHanmeiStyle" and the lower-case "isHanmeiStyle"
                                    // further down are separate codes that feed separate setters.
                                    case "IsUseHanmeiStyle":
                                        SharePreferenceMethodUtils.putIsUseHanmeiStyle(bean.getVal());
                                        break;
                                    case "isShowSales":
                                        SharePreferenceMethodUtils.putIsShowSales(bean.getVal());
                                        break;
                                    case "hasCoupon":
                                        SharePreferenceMethodUtils.putHaveCoupon(bean.getVal());
                                        break;
                                    case "hasDaigou":
                                        SharePreferenceMethodUtils.putHasDaigou(bean.getVal());
                                        break;
                                    case "isHomeSearchTwoLines":
                                        SharePreferenceMethodUtils.putIsHomeSearchTwoLines(bean.getVal());
                                        break;
                                    case "isBusinessDistrict":
                                        SharePreferenceMethodUtils.putIsBusinessDistrict(value);
                                        break;
                                    // This code writes two preferences, and the second one is also
                                    // written by the showAutomaticTransfer case. Example: if the
                                    // list holds ShowBianMinXinXiVersion "1" followed by
                                    // showAutomaticTransfer "0", the stored value ends as "0"; in
                                    // the reverse order it ends as "1".
                                    case "ShowBianMinXinXiVersion":
                                        SharePreferenceMethodUtils.putShowBianMinXinXiVersion(value);
                                        SharePreferenceMethodUtils.putShowAutomaticTransfer(value);
                                        break;
                                    case "isWalletShowInFun":
                                        SharePreferenceMethodUtils.putIsWalletShowInFun(bean.getVal());
                                        break;
                                    case "isPolymericHome":
                                        SharePreferenceMethodUtils.putIsPolymericHome(bean.getVal());
                                        break;
                                    case "isHaveNewUserFree":
                                        SharePreferenceMethodUtils.putIsHaveNewUserFree(bean.getVal());
                                        break;
                                    case "isIndustryShopListShowTwoLine":   //行业首页店铺列表(除外卖)
                                        SharePreferenceMethodUtils.putIsIndustryShopListShowTwoLine(bean.getVal());
                                        break;
                                    case "hasHuoyun":
                                        SharePreferenceMethodUtils.putHasHuoyun(bean.getVal());
                                        break;
                                    case "hasStyleManage":
                                        SharePreferenceMethodUtils.putHasStyleManage(bean.getVal());
                                        // Only a val of exactly "1" sets the EasyInfoDatasUtil
                                        // flag. Any other val leaves that flag as it was, so this
                                        // code never switches it off.
                                        if (ValidateUtil.isNotNull(bean.getVal()) && bean.getVal().equals("1")) {
                                            EasyInfoDatasUtil.puthasStyleManage(true);
                                        }
                                        break;
                                    case "isHaveMJSQ":
                                        SharePreferenceMethodUtils.putIsHaveMJSQ(bean.getVal());
                                        break;
                                    case "hasFindGoodDishes":
                                        SharePreferenceMethodUtils.putHasFindGoodDishes(bean.getVal());
                                        break;
                                    case "isHaveBackupPhone":
                                        SharePreferenceMethodUtils.putIsHaveBackupPhone(bean.getVal());
                                        break;
                                    case "payFailNoEmptyShoppingCart": //支付失败不清空购物车
                                        SharePreferenceMethodUtils.putPayFailNoEmptyShoppingCart(bean.getVal());
                                        break;
                                    case "hasPaotui":
                                        SharePreferenceMethodUtils.putHasPaotui(bean.getVal());
                                        break;
                                    case "isHaveShangWu":
                                        SharePreferenceMethodUtils.putIsHaveShangWu(bean.getVal());
                                        break;
                                    case "isAboutPageShowSomeXY":
                                        SharePreferenceMethodUtils.putIsAboutPageShowSomeXY(bean.getVal());
                                        break;
                                    case "hasHomeLocation":
                                        SharePreferenceMethodUtils.putHasHomeLocation(bean.getVal());
                                        break;
                                    case "delivery_flag":
                                        // The code carries an underscore and must match it
                                        // exactly. The note is stored even when null, replacing
                                        // any earlier note.
                                        SharePreferenceMethodUtils.putDelivery_flag(value);
                                        SharePreferenceMethodUtils.putDeliveryNote(bean.getNote());
                                        break;
                                    case "isShowUserProtocol":
                                        SharePreferenceMethodUtils.putIsShowUserProtocol(value);
                                        break;
                                    case "style_icon_circle":
                                        SharePreferenceMethodUtils.putStyleIconCircle(bean.getVal());
                                        break;
                                    case "userShopDeliveryCostShowType":
                                        SharePreferenceMethodUtils.putUserShopDeliveryCostShowType(bean.getVal());
                                        break;
                                    case "isHavePower":
                                        SharePreferenceMethodUtils.putIsHavePower(bean.getVal());
                                        break;
                                    case "serviceTelSource":
                                        SharePreferenceMethodUtils.putServiceTelSource(bean.getVal());
                                        break;
                                    case "hasWallet":
                                        SharePreferenceMethodUtils.putHasWallet(value);
                                        break;
                                    case "isShopDetailsCanSendMessage":
                                        SharePreferenceMethodUtils.putIsShopDetailsCanSendMessage(bean.getVal());
                                        break;
                                    case "isMTStyle":
                                        SharePreferenceMethodUtils.putIsMTStyle(bean.getVal());
                                        break;
                                    case "hasBotBanner":
                                        SharePreferenceMethodUtils.putHasBotBanner(bean.getVal());
                                        break;
                                    case "HomeShopListImageAspectRatio":
                                        SharePreferenceMethodUtils.putHomeShopListImageAspectRatio(bean.getVal());
                                        break;
                                    case "isCheckCurrentCityOpen":
                                        SharePreferenceMethodUtils.putIsCheckCurrentCityOpen(bean.getVal());
                                        break;
                                    case "isUpdateAppInGooglePlay":
                                        SharePreferenceMethodUtils.putIsUpdateAppInGooglePlay(bean.getVal());
                                        break;
                                    case "isShopCarCurrentShopSelectAll":
                                        SharePreferenceMethodUtils.putIsShopCarCurrentShopSelectAll(bean.getVal());
                                        break;
                                    case "IndustryEntryRows":
                                        SharePreferenceMethodUtils.putIndustryEntryRows(bean.getVal());
                                        break;
                                    case "hasMinePageGallery":
                                        SharePreferenceMethodUtils.putHasMinePageGallery(bean.getVal());
                                        break;
                                    case "hasIconManager":
                                        SharePreferenceMethodUtils.putHasIconManager(bean.getVal());
                                        break;
                                    case "hasShareRedPacket":
                                        SharePreferenceMethodUtils.putHasShareRedPacket(value);
                                        break;
                                    case "hasStock":
                                        SharePreferenceMethodUtils.putHasStock(value);
                                        break;
                                    case "hasStyle":
                                        SharePreferenceMethodUtils.putHasStyle(value);
                                        break;
                                    case "isPsTimeChoicePeriod":
                                        SharePreferenceMethodUtils.putIsPsTimeChoicePeriod(bean.getVal());
                                        // The note is written only when present, as in
                                        // isMinePageHasProtocolEntra, so an absent note keeps the
                                        // stored period time.
                                        if (ValidateUtil.isNotNull(bean.getNote())) {
                                            SharePreferenceMethodUtils.putIsPsTimeChoicePeriodTime(bean.getNote());
                                        }
                                        break;
                                    case "hasVRPanoramic":
                                        SharePreferenceMethodUtils.putHasVRPanoramic(value);
                                        break;
                                    case "hasShopCarShopSingleButton":
                                        SharePreferenceMethodUtils.putHasShopCarShopSingleButton(bean.getVal());
                                        break;
                                    case "showWelcomeAdvert":
                                        SharePreferenceMethodUtils.putShowWelcomeAdvert(value);
                                        break;
                                    case "hasZhenXuanShop":
                                        SharePreferenceMethodUtils.putHasZhenXuanShop(bean.getVal());
                                        break;
                                    case "isShowInternational":
                                        SharePreferenceMethodUtils.putIsShowInternational(value);
                                        // The note is overwritten on every matching entry, null
                                        // included.
                                        SharePreferenceMethodUtils.putInternationalLanguage(bean.getNote());
                                        break;
                                    case "userHasYD":
                                        SharePreferenceMethodUtils.putUserHasYD(bean.getVal());
                                        break;
                                    case "isCategoryPageCanScrollToNext":   //分类界面是否可以滚动到下页
                                        SharePreferenceMethodUtils.putIsCategoryPageCanScrollToNext(bean.getVal());
                                        break;
                                    case "isHomeShowFloatShopcar":
                                        SharePreferenceMethodUtils.putIsHomeShowFloatShopcar(bean.getVal());
                                        break;
                                    case "isInternationalUseNative":
                                        SharePreferenceMethodUtils.putIsInternationalUseNative(bean.getVal());
                                        // The key comes from this entry's note and is stored
                                        // without a presence check.
                                        SharePreferenceMethodUtils.putGoogleStaticApiKey(bean.getNote());
                                        break;
                                    case "isTakeawayHomeHasSignin":
                                        SharePreferenceMethodUtils.putIsTakeawayHomeHasSignin(bean.getVal());
                                        break;
                                    case "hasSecondaryClass":
                                        SharePreferenceMethodUtils.puthasSecondaryClass(bean.getVal());
                                        break;
                                    case "hasChongzhi":
                                        SharePreferenceMethodUtils.putHasChongzhi(value);
                                        break;
                                    case "userHasTelCodeLogin":
                                        SharePreferenceMethodUtils.putUserHasTelCodeLogin(value);
                                        break;
                                    case "isBMShowInMainPage":
                                        SharePreferenceMethodUtils.putIsBMShowInMainPage(bean.getVal());
                                        break;
                                    case "riderGetOrderAfterNoRefund":
                                        SharePreferenceMethodUtils.putRiderGetOrderAfterNoRefund(bean.getVal());
                                        // An absent note keeps the previously stored time.
                                        if (ValidateUtil.isNotNull(bean.getNote())) {
                                            SharePreferenceMethodUtils.putRiderGetOrderAfterNoRefundTime(bean.getNote());
                                        }
                                        break;
                                    case "hasRedEnvelope":
                                        SharePreferenceMethodUtils.putHasRedEnvelope(bean.getVal());
                                        break;
                                    case "userMapType":
                                        SharePreferenceMethodUtils.putUserMapType(value);
                                        // The note goes to a second preference without a presence
                                        // check.
                                        SharePreferenceMethodUtils.putGoogleH5Url(bean.getNote());
                                        break;
                                    case "hasRecommendAward":
                                        SharePreferenceMethodUtils.putHasRecommendAward(value);
                                        SharePreferenceMethodUtils.putShareRedPacketUrl(bean.getNote());
                                        break;
                                    case "hasUserComment":
                                        SharePreferenceMethodUtils.putHasUserComment(value);
                                        break;
                                    case "isUseSilentUpdate":
                                        SharePreferenceMethodUtils.putIsUseSilentUpdate(bean.getVal());
                                        break;
                                    case "hasPermissionPopup":
                                        SharePreferenceMethodUtils.putHasPermissionPopup(value);
                                        break;
                                    case "hasOpenBoxCartoon":
                                        SharePreferenceMethodUtils.putHasOpenBoxCartoon(bean.getVal());
                                        break;
                                    case "isAfterSubmitOrderCanEditAddress": //下单后可修改收货地址
                                        SharePreferenceMethodUtils.putIsAfterSubmitOrderCanEditAddress(bean.getVal());
                                        break;
                                    case "indexHasIndustry":  //首页行业区域开关
                                        // The code indexHasIndustry is stored through
                                        // putHasIndustry, so the preference name does not repeat
                                        // the code.
                                        SharePreferenceMethodUtils.putHasIndustry(bean.getVal());
                                        break;
                                    case "taxRefundAmount":   //退税金额
                                        SharePreferenceMethodUtils.putTaxRefundAmount(bean.getVal());
                                        break;
                                    case "isDetailsGoodsSelectedNumAddShopCar":   //商品规格参数选好后直接加入购物车
                                        SharePreferenceMethodUtils.putIsDetailsGoodsSelectedNumAddShopCar(bean.getVal());
                                        break;
                                    case "setDefaultAreaCode":   //设置默认区号
                                        // The value must be a decimal integer. An absent value
                                        // becomes "" above and is skipped, so the stored area
                                        // code is kept.
                                        if (!TextUtils.isEmpty(value)) {
                                            // Integer.valueOf drops leading zeros, so "086" and
                                            // "86" both store 86. A value containing any other
                                            // character, such as a trailing space, throws
                                            // NumberFormatException, which leaves the callback
                                            // before later entries and the load event.
                                            SharePreferenceMethodUtils.putSetDefaultAreaCode(Integer.valueOf(value));
                                        }
                                        break;
                                    case "redPacketUseType":
                                        SharePreferenceMethodUtils.putRedPacketUseType(value);
                                        break;
                                    // This code contains a space and must match "Wallet
                                    // description" exactly.
                                    case "Wallet description":
                                        SharePreferenceMethodUtils.putWalletDescription(bean.getVal());
                                        SharePreferenceMethodUtils.putWalletDescriptionText(bean.getNote());
                                        break;
                                    case "hasAgainOrder":
                                        SharePreferenceMethodUtils.putHasAgainOrder(value);
                                        break;
                                    case "isOrderDetailsNeedShowThreePos":    //订单三要素
                                        SharePreferenceMethodUtils.putIsOrderDetailsNeedShowThreePos(bean.getVal());
                                        break;
                                    case "isHasAllCategories":    //首页商品分类接口是否带全部分类
                                        SharePreferenceMethodUtils.putIsHasAllCategories(bean.getVal());
                                        break;
                                    case "hasTipMoney":
                                        SharePreferenceMethodUtils.putHasTipMoney(bean.getVal());
                                        break;
                                    case "isShowCityApplication":    //我的模块  城市申请开关
                                        SharePreferenceMethodUtils.putIsShowCityApplication(value);
                                        break;
                                    case "hasPayRedPacket":
                                        SharePreferenceMethodUtils.putHasPayRedPacket(value);
                                        break;
                                    case "appPostDownloadUrl":    //用户海报下载APP地址
                                        // This case, appShopDownloadUrl and appDownloadUrl take
                                        // their second preference from descs rather than note, and
                                        // appDownloadUrl also stores note as a third.
                                        SharePreferenceMethodUtils.putHasAppPostDownloadUrl(bean.getVal());
                                        SharePreferenceMethodUtils.putAppPostDownloadUrl(bean.getDescs());
                                        break;
                                    case "orderDetailsStyle":
                                        SharePreferenceMethodUtils.putOrderDetailsStyle(bean.getVal());
                                        break;
                                    case "hasGoodsCategoryBanner":
                                        SharePreferenceMethodUtils.puthasGoodsCategoryBanner(bean.getVal());
                                        break;
                                    // The code indexHasPrerenceType is stored through
                                    // putHasPrerenceType.
                                    case "indexHasPrerenceType":
                                        SharePreferenceMethodUtils.putHasPrerenceType(bean.getVal());
                                        break;
                                    case "IsUseColorForMy":
                                        SharePreferenceMethodUtils.putIsUseColorForMy(bean.getVal());
                                        break;
                                    case "appShopDownloadUrl":    //商家海报下载APP地址
                                        SharePreferenceMethodUtils.putHasAppShopDownloadUrl(bean.getVal());
                                        SharePreferenceMethodUtils.putAppShopDownloadUrl(bean.getDescs());
                                        break;
                                    case "isHiddenCommenList":
                                        SharePreferenceMethodUtils.putIsHiddenCommenList(value);
                                        break;
                                    case "needReselectDeliveryTime":
                                        SharePreferenceMethodUtils.putNeedReselectDeliveryTime(bean.getVal());
                                        break;
                                    case "hasFenxiao":      //分销
                                        SharePreferenceMethodUtils.putHasFenxiao(value);
                                        break;
                                    case "isHanmeiStyle":
                                        SharePreferenceMethodUtils.putIsHanmeiStyle(bean.getVal());
                                        break;
                                    case "hasZQProtocol":
                                        SharePreferenceMethodUtils.putHasZQProtocol(bean.getVal());
                                        break;
                                    case "drawbackOrNo":       //是否有退税
                                        SharePreferenceMethodUtils.putDrawbackOrNo(bean.getVal());
                                        break;
                                    case "isHomeShowShopName":      //商品首页展示商家名
                                        SharePreferenceMethodUtils.putIsHomeShowShopName(bean.getVal());
                                        break;
                                    case "notHasSubmitOrderNote":   //点菜备注开关
                                        SharePreferenceMethodUtils.putNotHasSubmitOrderNote(bean.getVal());
                                        break;
                                    case "isSXGoodsDetailsHideBuy":    //商品详情页底部加购物车和立即购买
                                        SharePreferenceMethodUtils.putIsSXGoodsDetailsHideBuy(bean.getVal());
                                        break;
                                    case "userBannerShowType":    //user首页样式
                                        SharePreferenceMethodUtils.putUserBannerShowType(value);
                                        break;
                                    case "hasNewUserRedPacket":    //是否有新人奖励
                                        SharePreferenceMethodUtils.putHasNewUserRedPacket(value);
                                        break;
                                    // Writes the same preference as ShowBianMinXinXiVersion above,
                                    // so list order decides the final value.
                                    case "showAutomaticTransfer":
                                        SharePreferenceMethodUtils.putShowAutomaticTransfer(value);
                                        break;
                                    case "isSpecDialogCanTouchOutsideHide":   //规格弹窗点击屏幕之外隐藏
                                        SharePreferenceMethodUtils.putIsSpecDialogCanTouchOutsideHide(bean.getVal());
                                        break;
                                    case "isShopHasCenterBanner":   //店铺中间
                                        SharePreferenceMethodUtils.putIsShopHasCenterBanner(bean.getVal());
                                        break;
                                    case "hasGaoDeAndGoogle":   //开启高德和谷歌地图
                                        SharePreferenceMethodUtils.putHasGaoDeAndGoogle(bean.getVal());
                                        break;
                                    case "hasShopImageIsBigIcon":   //是否开启展示美味行业大图图标
                                        SharePreferenceMethodUtils.putHasShopImageIsBigIcon(bean.getVal());
                                        break;
                                    case "hasShopDetailsCanShare":
                                        SharePreferenceMethodUtils.putHasShopDetailsCanShare(bean.getVal());
                                        break;
                                    case "isMinePageUseJYStyle":   //我的页面使用JY样式
                                        SharePreferenceMethodUtils.putIsMinePageUseJYStyle(bean.getVal());
                                        break;
                                    case "hasBuzzCodeAddress": //条形码
                                        SharePreferenceMethodUtils.putHasBuzzCodeAddress(bean.getVal());
                                        break;
                                    case "hasHealthCertificate":
                                        SharePreferenceMethodUtils.putHasHealthCertificate(bean.getVal());
                                        break;
                                    case "hasBangban":
                                        SharePreferenceMethodUtils.putHasBangban(bean.getVal());
                                        break;
                                    case "isYouXuanGotoGoodsDetail":
                                        SharePreferenceMethodUtils.putIsYouXuanGotoGoodsDetail(bean.getVal());
                                        break;
                                    case "appDownloadUrl":
                                        SharePreferenceMethodUtils.putHasAppDownloadUrl(bean.getVal());
                                        SharePreferenceMethodUtils.putAppDownloadUrl(bean.getDescs());
                                        SharePreferenceMethodUtils.putShareAppDownloadUrlNote(bean.getNote());
                                        break;
                                    case "isShowThumbnailImage":      //是否展示缩略图
                                        // The code isShowThumbnailImage feeds
                                        // putIsShowImageThumbnailUrl.
                                        SharePreferenceMethodUtils.putIsShowImageThumbnailUrl(bean.getVal());
                                        break;
                                    case "isFirstOrderCutCanUseWithOtherCut":      //首单减满和其他减满同时存在
                                        SharePreferenceMethodUtils.putIsFirstOrderCutCanUseWithOtherCut(bean.getVal());
                                        break;
                                    case "isAnonymousUserComments":         //匿名评论开(商家端开启了匿名评论)
                                        SharePreferenceMethodUtils.putIsAnonymousUserComments(bean.getVal());
                                        break;
                                    case "isHaveChoiceZQType":
                                        SharePreferenceMethodUtils.putIsHaveChoiceZQType(bean.getVal());
                                        break;
                                    case "hasShowDeliveryDaysSet":
                                        SharePreferenceMethodUtils.putHasShowDeliveryDaysSet(bean.getVal());
                                        break;
                                    case "clickIndexGoodsToShopInfo":   //点击首页右侧商品,跳转到该商品所属商家
                                        SharePreferenceMethodUtils.putClickIndexGoodsToShopInfo(bean.getVal());
                                        break;
                                    case "isNeedToCheckUserType":   //是否需要检测用户类型
                                        SharePreferenceMethodUtils.putIsNeedToCheckUserType(bean.getVal());
                                        break;
                                    case "signIsShowCj":
                                        SharePreferenceMethodUtils.putSignIsShowCj(bean.getVal());
                                        break;
                                    case "IndustryEntryNum": //行业入口几列
                                        // Stored as the raw val, null included, with no numeric
                                        // check, unlike setDefaultAreaCode.
                                        SharePreferenceMethodUtils.putIndustryEntryNum(bean.getVal());
                                        break;
                                    case "hasShareApp":
                                        SharePreferenceMethodUtils.putHasShareApp(bean.getVal());
                                        break;

                                }
                            }
                        }
                        // Posted once after the whole list rather than per entry, so listeners run
                        // after every entry has been applied. It is reached only through the
                        // status and list checks above.
                        EventBus.getDefault().post(new CommonEvent(CommonEventKey.SYS_SETTINGS_MOBILE_LOAD));
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Failures are only logged under this tag. Cached settings stay as they were, and
                // no event is posted.
                LogUtils.eTag("二级参数",msg);
            }
        });
    }

    /**
     * 接口版本号
     */
    public static void getSysApiVersion(final Context context) {
        // Same constructor-only step as in the other fetch methods.
        new SharePreferenceUtils(context);
        ApiHomeActions.getSysApiVersion(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // An absent response returns with no write and without posting
                // SYS_API_VERSION_LOAD.
                if (responseInfo==null||responseInfo.result==null){
                    return;
                }
                Gson gson = new Gson();
                // Parsed into the generic result bean. The variable name matches getSettingMobile,
                // but the type here is CommonRequestResultBean.
                CommonRequestResultBean mobileSettingsBean = gson.fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (mobileSettingsBean == null) {
                    return;
                }
                if (1 == mobileSettingsBean.getStatus()) {
                    if (mobileSettingsBean.getInfo() != null) {
                        // Stored through toString, so an info that is not already a string is kept
                        // in its text form.
                        SharePreferenceMethodUtils.putSysApiVersion(mobileSettingsBean.getInfo().toString());
                        // getSysUrl is called only after the version write. A null info or a
                        // status other than 1 skips both the write and this call.
                        getSysUrl(context);
                    }
                }
                // Posted for any non-null bean, even when the status was not 1 and nothing was
                // stored.
                EventBus.getDefault().post(new CommonEvent(CommonEventKey.SYS_API_VERSION_LOAD));
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Only logged. No event is posted, so listeners for SYS_API_VERSION_LOAD get no
                // notice on failure.
                LogUtils.eTag("版本号",msg);
            }
        });
    }

    /**
     * 公共 URL 接口-版本4.9.26之后
     */
    public static void getSysUrl(final Context context) {
        // The request is sent only when the stored API version is strictly above the threshold in
        // SYS_API_VERSION_CODE.IS_JY_BASE_HOST_FROMNET. If no version is stored, isOverVersion
        // returns false and the base hosts keep their current values.
        if (!isOverVersion(context, SYS_API_VERSION_CODE.IS_JY_BASE_HOST_FROMNET)) {
            return;
        }
        // This callback posts no event. Its only effect is on the host fields of ApiMain.
        ApiHomeActions.getSysUrl(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo==null||responseInfo.result==null){
                    return;
                }
                Gson gson = new Gson();
                SysUrlBean sysUrlBean = gson.fromJson(responseInfo.result, SysUrlBean.class);
                if (sysUrlBean == null) {
                    return;
                }
                // getStatus is checked for null first, so a reply without a status is ignored
                // instead of failing when it is compared with 1.
                if (sysUrlBean.getStatus() != null && 1 == sysUrlBean.getStatus()) {
                    if (sysUrlBean.getInfo() != null) {
                        // Each host is replaced only when the reply supplies it, and a missing URL
                        // keeps the current value in ApiMain.
                        if (ValidateUtil.isNotNull(sysUrlBean.getInfo().getJifenUrl())) {
                            ApiMain.jf_base_host = sysUrlBean.getInfo().getJifenUrl();
                        }
                        if (ValidateUtil.isNotNull(sysUrlBean.getInfo().getFenXiaoUrl())) {
                            ApiMain.fx_base_host = sysUrlBean.getInfo().getFenXiaoUrl();
                        }
                        // changeBaseHost runs once when at least one host was replaced. Example: a
                        // jifen URL present and a fenXiao URL absent replaces jf_base_host only,
                        // keeps fx_base_host, and still calls changeBaseHost.
                        if (ValidateUtil.isNotNull(sysUrlBean.getInfo().getJifenUrl()) ||
                                ValidateUtil.isNotNull(sysUrlBean.getInfo().getFenXiaoUrl())
                                ) {
                            ApiMain.changeBaseHost();
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Failure is logged under the same tag that getSysApiVersion uses, and the hosts
                // stay unchanged.
                LogUtils.eTag("版本号",msg);
            }
        });

    }


    /**
     * 接口版本号和版本比较
     */
    public static boolean isOverVersion(Context context, String version) {
        // Compares the stored API version with version one dot-separated segment at a time, as
        // integers, and returns true when the stored one is higher. A version that
        // ValidateUtil.isNull rejects gives false without reading preferences.
        if (ValidateUtil.isNull(version)) {
            return false;
        }
        // Constructor-only step, done before the preference read below.
        new SharePreferenceUtils(context);
        // Read through getApiVersion. With no stored value the method returns false, so an unknown
        // version never counts as over.
        String apiVersion = SharePreferenceMethodUtils.getApiVersion();
        if (ValidateUtil.isNull(apiVersion)) {
            return false;
        }
        // split takes a regex, so the dot is escaped. Trailing empty strings are dropped, so "."
        // gives an empty array, and the length checks below then make the method return false.
        String[] leftSplit = apiVersion.split("\\.");
        String[] rightSplit = version.split("\\.");
        if (leftSplit != null && leftSplit.length > 0 &&
                rightSplit != null && rightSplit.length > 0
                ) {
            // The loop runs over the stored version's segments only. Example: "4.9.30" against
            // "4.9.26" ties on 4 and 9, then 30 - 26 = 4 > 0 gives true. "4.10" against "4.9.26"
            // gives true at the second segment, because segments are compared as numbers, not as
            // text.
            for (int i = 0; i < leftSplit.length; i++) {
                // A stored segment that ValidateUtil.isNull rejects is skipped, and the comparison
                // moves to the next index, so that position never decides the result.
                if (ValidateUtil.isNull(leftSplit[i])) {
                    continue;
                }
                if (i >= rightSplit.length || ValidateUtil.isNull(rightSplit[i])) {
                    return true;
                }
                // Integer.parseInt throws NumberFormatException for a segment such as "26a", and
                // the exception leaves this method. Otherwise the first segment pair that differs
                // decides the result.
                int len = Integer.parseInt(leftSplit[i]) - Integer.parseInt(rightSplit[i]);
                if (len > 0) {
                    return true;
                }
                if (len < 0) {
                    return false;
                }
            }
        }
        // Reached when every compared segment ties. Example: "4.9.26" against "4.9.26" gives
        // false, so equal versions do not count as over. "4.9" against "4.9.26" also gives false,
        // because the loop ends after the stored version's two segments.
        return false;
    }


}
