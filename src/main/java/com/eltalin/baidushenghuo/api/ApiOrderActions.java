/*
 * Builds and sends the app's order, payment, comment, red packet and overseas card requests. Most
 * methods follow one pattern: they start from a RequestParams seeded by BaseRequestParams, add
 * form body fields, and POST it through the shared HttpUtils from MyApplication to an endpoint
 * constant in ApiConstants or ApiMain. The server's reply goes to the caller's RequestCallBack.
 * The order submit overloads form a chain in which the short forms fill defaults and delegate to
 * longer ones. The longer forms choose the target URL and the optional fields from their arguments
 * plus flags read through SharePreferenceMethodUtils. One payment overload sends a plain map
 * through OkHttpUtil instead.
 */
package com.eltalin.baidushenghuo.api;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.common.sys.sysCommon;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.appConfig.MyApplication;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.o2o.bean.PowerAuthorizationH5ResultBean;
import com.eltalin.o2o.common.SYS_API_VERSION_CODE;
import com.eltalin.o2o.common.SysSettingUtils;
import com.eltalin.o2o.data.TRANSIT_TYPE;
import com.eltalin.o2o.utils.HttpUtils;
import com.eltalin.o2o.utils.OkHttpUtil;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.File;
import java.util.Map;

/**
 * Holds no fields, so every call is independent. The only state a request depends on is the
 * RequestParams built for that call and the preference and resource values read while building it.
 */
public class ApiOrderActions {
    /**
     * 提交订单
     */
    public static void getOrderSubmit(String lat_lng_distance, String shopId, String deliveryId, String deliveryPrice, String buyName,
                                      String buyPhone, String orderInfo, String remark, String isZiQu, String ziQuTime, String note, String
                                              isUrgent, String gameInfoJson, String redpacketJson, String packetPrice, RequestCallBack<String>
                                              requestCallBack) {
        // Delegates to the 21-argument overload below. It passes empty exchangeCode,
        // isDiscountOrder, ridingDistance and deliveryTimeSlot and a null fenlei, so the request
        // goes to the default submit URL and those optional fields are left to that overload's
        // isNotNull checks.
        getOrderSubmit(lat_lng_distance, shopId, deliveryId, deliveryPrice, buyName,
                buyPhone, orderInfo, remark, isZiQu, ziQuTime, note, isUrgent, gameInfoJson, redpacketJson, packetPrice, "", "", null, "", "", requestCallBack);
    }

    /**
     * Submits an order that may carry an exchange code and a discount flag. lat_lng_distance is
     * sent under the integral key, and the URL is ORDER_ORDER_SUBMIT unless fenlei is positive.
     */
    public static void getOrderSubmit(String lat_lng_distance, String shopId, String deliveryId, String
            deliveryPrice, String buyName,
                                      String buyPhone, String orderInfo, String remark, String isZiQu, String ziQuTime,
                                      String note, String isUrgent, String
                                              gameInfoJson, String redpacketJson, String packetPrice,
                                      String exchangeCode, String isDiscountOrder, Integer
                                              fenlei, String ridingDistance, String deliveryTimeSlot,
                                      RequestCallBack<String> requestCallBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        // Starts from the common parameters that BaseRequestParams supplies. Every order field
        // below is added on top of them as a form body field.
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("integral", lat_lng_distance);
        String orderUrl = ApiConstants.ORDER_ORDER_SUBMIT;
        // The null check runs first, so a null fenlei is never unboxed. For example, fenlei null
        // or 0 keeps ORDER_ORDER_SUBMIT, while fenlei 3 switches to SQUARE_ORDER_SUBMIT. shopId is
        // sent the same way in both branches.
        if (fenlei != null && fenlei > 0) {
            orderUrl = ApiMain.SQUARE_ORDER_SUBMIT;
            params.addBodyParameter("shopId", shopId);
        } else {
            params.addBodyParameter("shopId", shopId);
        }
        // These fields go out with no checks, carrying the caller's values as given. goodsInfoJson
        // takes orderInfo and shopSpecs takes remark, so callers must pass the goods list and the
        // spec text in those positions.
        params.addBodyParameter("deliveryId", deliveryId);
        params.addBodyParameter("deliveryPrice", deliveryPrice);
        params.addBodyParameter("isUrgent", isUrgent);
        params.addBodyParameter("buyName", buyName);
        params.addBodyParameter("buyPhone", buyPhone);
        params.addBodyParameter("goodsInfoJson", orderInfo);
        params.addBodyParameter("isZiQu", isZiQu);
        params.addBodyParameter("ziQuTime", ziQuTime);
        params.addBodyParameter("shopSpecs", remark);
        params.addBodyParameter("note", note);
        params.addBodyParameter("gameInfoJson", gameInfoJson);
        params.addBodyParameter("redpacketJson", redpacketJson);
        params.addBodyParameter("packetPrice", packetPrice);
        // deliveryTimeSlot is optional and added only when ValidateUtil.isNotNull accepts it;
        // otherwise the key is absent from the body.
        if (ValidateUtil.isNotNull(deliveryTimeSlot)) {
            params.addBodyParameter("deliveryTimeSlot", deliveryTimeSlot);
        }
        // ridingDistance is sent only when three conditions all hold: a value was passed, the
        // stored riding-distance flag equals 1, and SysSettingUtils reports the app past
        // IS_CANUSE_RIDINGDISTANCE. The Integer flag is unboxed in the subtraction, so it must not
        // be null when a distance is passed. For example, flag 1 with a passing version check
        // sends the distance, and flag 0 drops it.
        if (ValidateUtil.isNotNull(ridingDistance)) {
            Integer str = SharePreferenceMethodUtils.getIsRedingDistance();
            int isShow = 1;
            if (isShow - str == 0) {
                // This overload takes no Context, so the version check uses the application
                // instance.
                Context mContext = MyApplication.getInstance();
                String bb = SYS_API_VERSION_CODE.IS_CANUSE_RIDINGDISTANCE;
                if (SysSettingUtils.isOverVersion(mContext, bb)) {
                    params.addBodyParameter("ridingDistance", ridingDistance);
                }
            }
        }
        // exchangeCode and isDiscountOrder are each added only when isNotNull accepts them, so the
        // result for the empty values passed by the shortest overload depends on that check.
        if (ValidateUtil.isNotNull(exchangeCode)) {
            params.addBodyParameter("exchangeCode", exchangeCode);
        }
        if (ValidateUtil.isNotNull(isDiscountOrder)) {
            params.addBodyParameter("isDiscountOrder", isDiscountOrder);
        }
        // POSTs to the URL chosen above. The reply or the failure is delivered to requestCallBack.
        httpUtils.send(HttpMethod.POST, orderUrl, params, requestCallBack);
    }

    /**
     * 提交订单
     *
     * @param canJuCount 参局
     */
    public static void getOrderSubmit(String lat_lng_distance, String shopId, String deliveryId, String
            deliveryPrice, String buyName,
                                      String buyPhone, String orderInfo, String remark, String isZiQu, String ziQuTime,
                                      String note, String isUrgent, String
                                              gameInfoJson, String redpacketJson, String packetPrice,
                                      String canJuCount, String vipPacketGameId, String
                                              useVipPacket, Integer fenlei,
                                      RequestCallBack<String> requestCallBack) {
        // Delegates to the 24-argument overload with empty tipMoneyPrice, deliveryTimeSlot and
        // ridingDistance and with useV4Order false. The V4 URL is therefore never chosen from this
        // entry point, and the empty optional fields are left to the isNotNull checks there.
        getOrderSubmit(lat_lng_distance, shopId, deliveryId, deliveryPrice, buyName,
                buyPhone, orderInfo, remark, isZiQu, ziQuTime, note, isUrgent, gameInfoJson, redpacketJson, packetPrice, canJuCount, vipPacketGameId, useVipPacket, fenlei, "", ""
                , "", false, requestCallBack);
    }

    /**
     * Full submit with group count, VIP packet, tip, time slot and V4 routing options. The URL is
     * settled in three steps: the default, then the square URL for a positive fenlei, then the V4
     * URL last, so V4 takes precedence whenever it applies.
     */
    public static void getOrderSubmit(String lat_lng_distance, String shopId, String deliveryId, String
            deliveryPrice, String buyName,
                                      String buyPhone, String orderInfo, String remark, String isZiQu, String ziQuTime,
                                      String note, String isUrgent, String
                                              gameInfoJson, String redpacketJson, String packetPrice,
                                      String canJuCount, String vipPacketGameId, String
                                              useVipPacket, Integer fenlei, String tipMoneyPrice,
                                      String deliveryTimeSlot, String ridingDistance, boolean
                                              useV4Order, RequestCallBack<String> requestCallBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        // lat_lng_distance goes out under integral, as in the other submit overloads, and remark
        // goes out as shopSpecs.
        params.addBodyParameter("integral", lat_lng_distance);
        params.addBodyParameter("deliveryId", deliveryId);
        params.addBodyParameter("deliveryPrice", deliveryPrice);
        params.addBodyParameter("isUrgent", isUrgent);
        params.addBodyParameter("buyName", buyName);
        params.addBodyParameter("buyPhone", buyPhone);
        params.addBodyParameter("goodsInfoJson", orderInfo);
        params.addBodyParameter("isZiQu", isZiQu);
        params.addBodyParameter("ziQuTime", ziQuTime);
        params.addBodyParameter("shopSpecs", remark);
        params.addBodyParameter("note", note);
        params.addBodyParameter("gameInfoJson", gameInfoJson);
        params.addBodyParameter("redpacketJson", redpacketJson);
        params.addBodyParameter("packetPrice", packetPrice);
        // canJuCount is sent unconditionally, carrying whatever the caller passed, including the
        // value from the shorter delegating overload.
        params.addBodyParameter("canJuCount", canJuCount);
        // useVipPacket only travels together with a vipPacketGameId. When the game id is present
        // but useVipPacket is missing, "0" is sent, so the server always gets a value in that
        // case. With no game id, neither key is added.
        if (ValidateUtil.isNotNull(vipPacketGameId)) {
            params.addBodyParameter("vipPacketGameId", vipPacketGameId);
            if (ValidateUtil.isNotNull(useVipPacket)) {
                params.addBodyParameter("useVipPacket", useVipPacket);
            } else {
                params.addBodyParameter("useVipPacket", "0");
            }
        }
        if (ValidateUtil.isNotNull(deliveryTimeSlot)) {
            params.addBodyParameter("deliveryTimeSlot", deliveryTimeSlot);
        }
        // The URL is first decided here, after the fixed fields. The V4 check further down runs
        // later so that it can still replace the square URL.
        String orderUrl = ApiConstants.ORDER_ORDER_SUBMIT;
        if (fenlei != null && fenlei > 0) {
            orderUrl = ApiMain.SQUARE_ORDER_SUBMIT;
            params.addBodyParameter("shopId", shopId);
        } else {
            params.addBodyParameter("shopId", shopId);
        }
        // tipPrice needs both the stored has-tip setting equal to "1" and a tipMoneyPrice. If the
        // setting is "0" or absent, any tip passed in is dropped. The isNotNull check runs before
        // equals, so a null setting never reaches equals.
        String hasTips = SharePreferenceMethodUtils.getHasTipMoney();
        if (ValidateUtil.isNotNull(hasTips) && hasTips.equals("1")) {
            if (ValidateUtil.isNotNull(tipMoneyPrice)) {
                params.addBodyParameter("tipPrice", tipMoneyPrice);
            }
        }
        // This is the same three-part riding distance rule as the 21-argument overload, including
        // the requirement that the stored Integer flag is not null when a distance is passed.
        if (ValidateUtil.isNotNull(ridingDistance)) {
            Integer str = SharePreferenceMethodUtils.getIsRedingDistance();
            int isShow = 1;
            if (isShow - str == 0) {
                Context mContext = MyApplication.getInstance();
                String bb = SYS_API_VERSION_CODE.IS_CANUSE_RIDINGDISTANCE;
                if (SysSettingUtils.isOverVersion(mContext, bb)) {
                    params.addBodyParameter("ridingDistance", ridingDistance);
                }
            }
        }
        // The multi-shop order setting is read on every call, but it only matters when useV4Order
        // is true. For example, fenlei 2 with useV4Order true and setting "2" ends at
        // ORDER_ORDER_SUBMIT_V4. The same call with setting "0" stays at SQUARE_ORDER_SUBMIT.
        String mquetype = SharePreferenceMethodUtils.getHasMuchShopOrderSet();
        if (useV4Order) {
            if (ValidateUtil.isNotNull(mquetype) && (mquetype.equals("1") || mquetype.equals
                    ("2"))) {
                orderUrl = ApiMain.ORDER_ORDER_SUBMIT_V4;
            }
        }
        // Logs the final URL under the tag 提交 before sending, so the log shows which of the three
        // endpoints a submit used.
        LogUtils.eTag("提交", orderUrl);
        httpUtils.send(HttpMethod.POST, orderUrl, params, requestCallBack);
    }

    /**
     * 提交订单
     *
     * @param canJuCount 参局
     */
    public static void getOrderSubmit(String lat_lng_distance, String shopId, String deliveryId, String
            deliveryPrice, String buyName,
                                      String buyPhone, String orderInfo, String remark, String isZiQu, String ziQuTime,
                                      String note, String isUrgent, String
                                              gameInfoJson, String redpacketJson, String packetPrice,
                                      String canJuCount, String vipPacketGameId, String
                                              useVipPacket, Integer fenlei, String tipMoneyPrice,
                                      String deliveryTimeSlot, String ridingDistance, boolean
                                              useV4Order, String CQIDCard, String enName, String enLName, String
                                              CQICountry, String istaxrefund, boolean isCQI
            , String deliveryContent, String isAppointment , RequestCallBack<String> requestCallBack) {
        // Extends the previous overload with tax-refund passport details, a delivery content text
        // and an appointment flag. The tip, riding distance, VIP packet and URL rules are the same
        // as there.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("integral", lat_lng_distance);
        params.addBodyParameter("deliveryId", deliveryId);
        params.addBodyParameter("deliveryPrice", deliveryPrice);
        params.addBodyParameter("isUrgent", isUrgent);
        params.addBodyParameter("buyName", buyName);
        params.addBodyParameter("buyPhone", buyPhone);
        params.addBodyParameter("goodsInfoJson", orderInfo);
        params.addBodyParameter("isZiQu", isZiQu);
        params.addBodyParameter("ziQuTime", ziQuTime);
        params.addBodyParameter("shopSpecs", remark);
        // Unlike the other submit overloads, this one adds isAppointment and note only when
        // isNotNull accepts them, so a missing note leaves the key out of the body.
        if (ValidateUtil.isNotNull(isAppointment)){
            params.addBodyParameter("isAppointment", isAppointment);
        }
        if (ValidateUtil.isNotNull(note)){
            params.addBodyParameter("note", note);
        }
        params.addBodyParameter("gameInfoJson", gameInfoJson);
        params.addBodyParameter("redpacketJson", redpacketJson);
        params.addBodyParameter("packetPrice", packetPrice);
        params.addBodyParameter("canJuCount", canJuCount);
        // deliveryContent is optional, and this is the only submit overload that can send it.
        if (ValidateUtil.isNotNull(deliveryContent)) {
            params.addBodyParameter("deliveryContent", deliveryContent);
        }

        // Passport fields go out only when isCQI is true and istaxrefund equals "1"; each of the
        // four is then added only if present. For example, isCQI true with istaxrefund "0" sends
        // no passport data. isNotNull runs before equals, so a null istaxrefund does not reach
        // equals.
        if (isCQI && (ValidateUtil.isNotNull(istaxrefund) && istaxrefund.equals("1"))) {
            if (ValidateUtil.isNotNull(CQIDCard)) {
                params.addBodyParameter("passportNo", CQIDCard);
            }

            if (ValidateUtil.isNotNull(enName)) {
                params.addBodyParameter("passportFirstName", enName);
            }
            if (ValidateUtil.isNotNull(enLName)) {
                params.addBodyParameter("passportLastName", enLName);
            }
            if (ValidateUtil.isNotNull(CQICountry)) {
                params.addBodyParameter("passportCountry", CQICountry);
            }

        }
        // isTaxRefund is sent on every call, whatever isCQI is, carrying the caller's value as
        // given.
        params.addBodyParameter("isTaxRefund", istaxrefund);

        if (ValidateUtil.isNotNull(vipPacketGameId)) {
            params.addBodyParameter("vipPacketGameId", vipPacketGameId);
            if (ValidateUtil.isNotNull(useVipPacket)) {
                params.addBodyParameter("useVipPacket", useVipPacket);
            } else {
                params.addBodyParameter("useVipPacket", "0");
            }
        }
        if (ValidateUtil.isNotNull(deliveryTimeSlot)) {
            params.addBodyParameter("deliveryTimeSlot", deliveryTimeSlot);
        }
        // Uses the same URL sequence as the 24-argument overload: the default, then the square URL
        // when fenlei is positive, then V4 when it is requested and the stored multi-shop setting
        // is "1" or "2".
        String orderUrl = ApiConstants.ORDER_ORDER_SUBMIT;
        if (fenlei != null && fenlei > 0) {
            orderUrl = ApiMain.SQUARE_ORDER_SUBMIT;
            params.addBodyParameter("shopId", shopId);
        } else {
            params.addBodyParameter("shopId", shopId);
        }
        String hasTips = SharePreferenceMethodUtils.getHasTipMoney();
        if (ValidateUtil.isNotNull(hasTips) && hasTips.equals("1")) {
            if (ValidateUtil.isNotNull(tipMoneyPrice)) {
                params.addBodyParameter("tipPrice", tipMoneyPrice);
            }
        }
        if (ValidateUtil.isNotNull(ridingDistance)) {
            Integer str = SharePreferenceMethodUtils.getIsRedingDistance();
            int isShow = 1;
            if (isShow - str == 0) {
                Context mContext = MyApplication.getInstance();
                String bb = SYS_API_VERSION_CODE.IS_CANUSE_RIDINGDISTANCE;
                if (SysSettingUtils.isOverVersion(mContext, bb)) {
                    params.addBodyParameter("ridingDistance", ridingDistance);
                }
            }
        }
        String mquetype = SharePreferenceMethodUtils.getHasMuchShopOrderSet();
        if (useV4Order) {
            if (ValidateUtil.isNotNull(mquetype) && (mquetype.equals("1") || mquetype.equals
                    ("2"))) {
                orderUrl = ApiMain.ORDER_ORDER_SUBMIT_V4;
            }
        }
        LogUtils.eTag("提交", orderUrl);
        httpUtils.send(HttpMethod.POST, orderUrl, params, requestCallBack);
    }

    /**
     * 提交订单
     */
    public static void getOrderSubmit(String lat_lng_distance, String shopId, String deliveryId, String deliveryPrice, String buyName,
                                      String buyPhone, String orderInfo, String remark, String isZiQu, String ziQuTime, String note, String isUrgent, String
                                              gameInfoJson, String redpacketJson, String packetPrice, String ridingDistance, final Context
                                              mContext, RequestCallBack<String> requestCallBack) {
        // Delegates with useV4Order false, so this short form always posts to ORDER_ORDER_SUBMIT.
        getOrderSubmit(lat_lng_distance, shopId, deliveryId, deliveryPrice, buyName,
                buyPhone, orderInfo, remark, isZiQu, ziQuTime, note, isUrgent, gameInfoJson, redpacketJson, packetPrice, ridingDistance, mContext, false,
                requestCallBack);
    }

    /**
     * A submit variant that receives the Context for the version check. It routes to V4 on
     * useV4Order alone, without reading the multi-shop setting that the other V4-capable overloads
     * require.
     */
    public static void getOrderSubmit(String lat_lng_distance, String shopId, String deliveryId, String
            deliveryPrice, String buyName,
                                      String buyPhone, String orderInfo, String remark, String isZiQu, String ziQuTime,
                                      String note, String isUrgent, String
                                              gameInfoJson, String redpacketJson, String packetPrice, String ridingDistance, final Context
                                              mContext, boolean useV4Order, RequestCallBack<String> requestCallBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();

        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("integral", lat_lng_distance);
        // shopId is always added here. This overload has no fenlei, so it never uses the square
        // submit URL.
        params.addBodyParameter("shopId", shopId);
        params.addBodyParameter("deliveryId", deliveryId);
        params.addBodyParameter("deliveryPrice", deliveryPrice);
        params.addBodyParameter("isUrgent", isUrgent);
        params.addBodyParameter("buyName", buyName);
        params.addBodyParameter("buyPhone", buyPhone);
        params.addBodyParameter("goodsInfoJson", orderInfo);
        params.addBodyParameter("isZiQu", isZiQu);
        params.addBodyParameter("ziQuTime", ziQuTime);
        params.addBodyParameter("shopSpecs", remark);
        params.addBodyParameter("note", note);
        params.addBodyParameter("gameInfoJson", gameInfoJson);
        params.addBodyParameter("redpacketJson", redpacketJson);
        params.addBodyParameter("packetPrice", packetPrice);

        // ridingDistance is not checked for presence here. When the stored flag is 1 and the
        // version check passes, the argument is added as given. The flag is unboxed on every call
        // of this overload, so it must not be null.
        Integer str = SharePreferenceMethodUtils.getIsRedingDistance();
        int isShow = 1;
        if (isShow - str == 0) {
            String bb = SYS_API_VERSION_CODE.IS_CANUSE_RIDINGDISTANCE;
            if (SysSettingUtils.isOverVersion(mContext, bb)) {
                params.addBodyParameter("ridingDistance", ridingDistance);
            }
        }
        // Logs the request's query-string parameter list under the tag 参数 before the URL is
        // chosen.
        LogUtils.eTag("参数", params.getQueryStringParams());
        String orderUrl = ApiConstants.ORDER_ORDER_SUBMIT;
        // useV4Order alone decides the endpoint: true posts to ORDER_ORDER_SUBMIT_V4, and false
        // keeps ORDER_ORDER_SUBMIT.
        if (useV4Order) {
            orderUrl = ApiMain.ORDER_ORDER_SUBMIT_V4;
        }
        httpUtils.send(HttpMethod.POST, orderUrl, params, requestCallBack);
    }

    /**
     * 提交团购订单
     */
    public static void getGroupOrderSubmit(String shopId, String orderInfo, String redpacketJson, String note, String lang, RequestCallBack<String>
            requestCallBack) {
        // Posts a group order to the same ORDER_ORDER_SUBMIT endpoint that ordinary orders use. It
        // differs from them by a fixed orderType of "16" and the caller's lang, and it sends no
        // delivery, buyer, distance or game fields.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("shopId", shopId);
        params.addBodyParameter("orderType", "16");
        params.addBodyParameter("goodsInfoJson", orderInfo);
        params.addBodyParameter("redpacketJson", redpacketJson);
        params.addBodyParameter("note", note);
        params.addBodyParameter("lang", lang);
        httpUtils.send(HttpMethod.POST, ApiConstants.ORDER_ORDER_SUBMIT, params, requestCallBack);
    }

    //添加海外银行卡
    public static void addTransit(String bankNumber, String bankTime, String bankCVV, String
            isDefalut, RequestCallBack<String>
                                          requestCallBack) {
        // The account name comes from the stored user name, not from an argument, so that stored
        // value must be set before this call. The security code is sent under cvv, while
        // payTransit sends it under cvv2.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("username", SharePreferenceMethodUtils.getShareUserName());
        params.addBodyParameter("cardNumber", bankNumber);
        params.addBodyParameter("expirationDate", bankTime);
        params.addBodyParameter("cvv", bankCVV);
        params.addBodyParameter("isDefault", isDefalut);
        httpUtils.send(HttpMethod.POST, ApiMain.ADD_TRANSIT, params, requestCallBack);
    }

    // 编辑海外银行卡
    public static void editTransit(String bankId, String bankNumber, String
            expirationDate, String bankCVV, String isDefalut, RequestCallBack<String>
                                           requestCallBack) {
        // Sends the same fields as addTransit plus the card id, posted to EDIT_TRANSIT. The stored
        // user name is read into a local first.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        String username = SharePreferenceMethodUtils.getShareUserName();
        params.addBodyParameter("id", bankId);
        params.addBodyParameter("username", username);
        params.addBodyParameter("cardNumber", bankNumber);
        params.addBodyParameter("expirationDate", expirationDate);
        params.addBodyParameter("cvv", bankCVV);
        params.addBodyParameter("isDefault", isDefalut);
        httpUtils.send(HttpMethod.POST, ApiMain.EDIT_TRANSIT, params, requestCallBack);
    }

    // 海外银行卡列表
    public static void getTransitList(RequestCallBack<String> requestCallBack) {
        // Sends only the BaseRequestParams fields; no body field is added.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        httpUtils.send(HttpMethod.POST, ApiMain.GET_TRANSIT_LIST, params, requestCallBack);
    }

    // 删除海外银行卡
    public static void deleteTransit(String bankId, RequestCallBack<String> requestCallBack) {
        // Removes a saved card by the id returned in the card list.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("id", bankId);
        httpUtils.send(HttpMethod.POST, ApiMain.DELETE_TRANSIT, params, requestCallBack);
    }

    // 海外转运购物支付
    public static void payTransit(String bankNumber, String bankTime, String
            bankCVV, String orderId, TRANSIT_TYPE type, RequestCallBack<String>
                                          requestCallBack) {
        // Pays an order by card number, expiry and cvv2. The order is identified by the orderNo
        // key, which is filled from the orderId argument.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("cardNumber", bankNumber);
        params.addBodyParameter("orderNo", orderId);
        params.addBodyParameter("expirationDate", bankTime);
        params.addBodyParameter("cvv2", bankCVV);
        // TRANSIT_PAY is the starting URL, so TTSX and every other type, including null, keep it;
        // only LION switches to CREDIT_PAY_LION. Comparing enum values with == does not throw when
        // type is null.
        String url = ApiMain.TRANSIT_PAY;
        if (type == TRANSIT_TYPE.TTSX) {
            url = ApiMain.TRANSIT_PAY;
        } else if (type == TRANSIT_TYPE.LION) {
            url = ApiMain.CREDIT_PAY_LION;
        }
        httpUtils.send(HttpMethod.POST, url, params, requestCallBack);
    }

    // 判断是否支付成功
    public static void checkCreditPay(String orderId, RequestCallBack<String>
            requestCallBack) {
        // Asks CHECK_CREDIT_PAY about the card payment of one order, keyed by orderNo. The result
        // is read from the reply.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("orderNo", orderId);
        httpUtils.send(HttpMethod.POST, ApiMain.CHECK_CREDIT_PAY, params, requestCallBack);
    }

    /**
     * 提交订单
     */
    public static void getOrderSubmitv4(String urlstr,
                                        String lat_lng_distance, String shopId, String deliveryId, String deliveryPrice, String buyName,
                                        String buyPhone, String orderInfo, String remark, String isZiQu, String ziQuTime, String note, String isUrgent, String
                                                gameInfoJson, String redpacketJson, String packetPrice, RequestCallBack<String> requestCallBack) {
        // The target URL is passed in, used as the POST address, and also sent in the body under
        // the url key. The other fields match the basic submit, with no riding distance, tip or
        // fenlei routing.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("url", urlstr);
        params.addBodyParameter("integral", lat_lng_distance);
        params.addBodyParameter("shopId", shopId);
        params.addBodyParameter("deliveryId", deliveryId);
        params.addBodyParameter("deliveryPrice", deliveryPrice);
        params.addBodyParameter("isUrgent", isUrgent);
        params.addBodyParameter("buyName", buyName);
        params.addBodyParameter("buyPhone", buyPhone);
        params.addBodyParameter("goodsInfoJson", orderInfo);
        params.addBodyParameter("isZiQu", isZiQu);
        params.addBodyParameter("ziQuTime", ziQuTime);
        params.addBodyParameter("shopSpecs", remark);
        params.addBodyParameter("note", note);
        params.addBodyParameter("gameInfoJson", gameInfoJson);
        params.addBodyParameter("redpacketJson", redpacketJson);
        params.addBodyParameter("packetPrice", packetPrice);
        httpUtils.send(HttpMethod.POST, urlstr, params, requestCallBack);
    }

    /**
     * 商家评论 订单评论添加
     */
    public static void orderCommentAdd(String orderNo, String star, String content, String phone_url_first,
                                       String phone_url_second,
                                       String phone_url_third, String phone_url_fourth, String isUnknownName, RequestCallBack<String>
                                               requestCallBack) {
        // Plain star-and-text comment on an order. The text is sent as comment and the rating as
        // star.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("orderNo", orderNo);
        params.addBodyParameter("star", star);
        params.addBodyParameter("comment", content);
        // Up to four image paths are attached as files under image1 to image4. TextUtils.isEmpty
        // skips null or empty paths, so a comment with two photos passes empty values for the
        // other two. Creating a File object does not check that the path exists.
        if (!TextUtils.isEmpty(phone_url_first)) {
            params.addBodyParameter("image1", new File(phone_url_first));
        }
        if (!TextUtils.isEmpty(phone_url_second)) {
            params.addBodyParameter("image2", new File(phone_url_second));
        }
        if (!TextUtils.isEmpty(phone_url_third)) {
            params.addBodyParameter("image3", new File(phone_url_third));
        }
        if (!TextUtils.isEmpty(phone_url_fourth)) {
            params.addBodyParameter("image4", new File(phone_url_fourth));
        }
        // isUnknownName is always sent, after any images.
        params.addBodyParameter("isUnknownName", isUnknownName);
        httpUtils.send(HttpMethod.POST, ApiConstants.ORDER_COMMENT_ADD, params, requestCallBack);
    }

    /**
     * 商家评论 订单评论添加
     */
    public static void evaluateGood(String orderNo, String lable, String phone_url_first, String phone_url_second,
                                    String phone_url_third, String phone_url_fourth, String isUnknownName, String lang, RequestCallBack<String>
                                            requestCallBack) {
        // Structured rating: the lable argument is sent as commentJson to ORDER_COMMENT_ADD_V2,
        // together with lang and the same four optional images as orderCommentAdd.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("orderNo", orderNo);
        params.addBodyParameter("commentJson", lable);
        params.addBodyParameter("lang", lang);
        if (!TextUtils.isEmpty(phone_url_first)) {
            params.addBodyParameter("image1", new File(phone_url_first));
        }
        if (!TextUtils.isEmpty(phone_url_second)) {
            params.addBodyParameter("image2", new File(phone_url_second));
        }
        if (!TextUtils.isEmpty(phone_url_third)) {
            params.addBodyParameter("image3", new File(phone_url_third));
        }
        if (!TextUtils.isEmpty(phone_url_fourth)) {
            params.addBodyParameter("image4", new File(phone_url_fourth));
        }
        params.addBodyParameter("isUnknownName", isUnknownName);
        httpUtils.send(HttpMethod.POST, ApiMain.ORDER_COMMENT_ADD_V2, params, requestCallBack);
    }

    /**
     * 商家评论 订单评论添加
     */
    public static void evaluatePostMan(String orderNo, String lable, String isUnknownName, RequestCallBack<String> requestCallBack) {
        // Uses the same ORDER_COMMENT_ADD_V2 endpoint as evaluateGood but sends only the order
        // number, comment JSON and anonymity flag, with no images and no lang.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("orderNo", orderNo);
        params.addBodyParameter("commentJson", lable);
        params.addBodyParameter("isUnknownName", isUnknownName);
        httpUtils.send(HttpMethod.POST, ApiMain.ORDER_COMMENT_ADD_V2, params, requestCallBack);
    }

    /**
     * 订单列表
     */
    public static void getOrderList(String createTime, String size, String type, RequestCallBack<String>
            requestCallBack) {
        // Pages by createTime and size, filtered by type. lang is added from the stored system
        // language only when one is saved.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("createTime", createTime);
        params.addBodyParameter("size", size);
        params.addBodyParameter("type", type);
        String lang = SharePreferenceMethodUtils.getSysSameLanguage();
        if (ValidateUtil.isNotNull(lang)) {
            params.addBodyParameter("lang", lang);
        }
        httpUtils.send(HttpMethod.POST, ApiConstants.ORDER_ORDER_LIST, params, requestCallBack);
    }

    /**
     * 搜索我的订单
     */
    public static void searchOrderList(String orderNo, int page, int size, RequestCallBack<String>
            requestCallBack) {
        // The search text is sent under the generic key params. page and size are ints converted
        // with String.valueOf, so page 2 and size 20 go out as "2" and "20".
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("params", orderNo);
        params.addBodyParameter("size", String.valueOf(size));
        params.addBodyParameter("page", String.valueOf(page));
        httpUtils.send(HttpMethod.POST, ApiMain.SEARCH_ORDER_LIST, params, requestCallBack);
    }

    /**
     * 订单详情
     */
    public static void getOrderInfo(String orderNo, RequestCallBack<String> requestCallBack) {
        // Fetches one order's details, keyed only by orderNo.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("orderNo", orderNo);
        httpUtils.send(HttpMethod.POST, ApiConstants.ORDER_ORDER_INFO, params, requestCallBack);
    }

    /**
     * 是否评论
     */
    public static void getIsComment(String orderNo, RequestCallBack<String> requestCallBack) {
        // Asks COMMENT_GET_ISCOMMENT about an order's comment status, keyed by orderNo.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("orderNo", orderNo);
        httpUtils.send(HttpMethod.POST, ApiMain.COMMENT_GET_ISCOMMENT, params, requestCallBack);
    }

    /**
     * 我的服务订单详情
     */
    public static void getMeOrderInfo(String orderNo, RequestCallBack<String> requestCallBack) {
        // Has the same shape as getOrderInfo but targets ORDER_SERVICE_ORDER_INFO.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("orderNo", orderNo);
        httpUtils.send(HttpMethod.POST, ApiConstants.ORDER_SERVICE_ORDER_INFO, params, requestCallBack);
    }

    /**
     * 订单状态
     */
    public static void getOrderStatus(String orderNo, RequestCallBack<String> requestCallBack) {
        // Polls ORDER_ORDER_STATUS for one order.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("orderNo", orderNo);
        httpUtils.send(HttpMethod.POST, ApiConstants.ORDER_ORDER_STATUS, params, requestCallBack);
    }

    /**
     * 订单支付签名
     */
    public static void getOrderPaySign(String type, String orderNo, String payurl, RequestCallBack<String>
            requestCallBack) {
        // The pay URL is chosen by the caller, so one method serves every payment channel that
        // needs only payType and orderNo.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("payType", type);
        params.addBodyParameter("orderNo", orderNo);
        params.addBodyParameter("payType", type);
        httpUtils.send(HttpMethod.POST, payurl, params, requestCallBack);
    }

    /**
     * Sends caller-built params unchanged. It does not start from BaseRequestParams, so the caller
     * must include any common fields the endpoint needs.
     */
    public static void getOrderPaySign(String payurl, RequestParams params, RequestCallBack<String> requestCallBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        httpUtils.send(HttpMethod.POST, payurl, params, requestCallBack);
    }

    /**
     * Sends a plain map through OkHttpUtil instead of the shared HttpUtils. The map is filled in
     * place, so it must be mutable, and the caller's map ends up holding the added keys.
     */
    public static void getOrderPaySign(String payurl, Map<String,String> params, RequestCallBack<String> requestCallBack) {

        // put overwrites any token, lang, sysAppKey or devJson the caller already set. The values
        // come from the stored access token and language, the sysCustomer string resource and
        // sysCommon's device info JSON.
        params.put("token", SharePreferenceMethodUtils.getAccessToken());
        params.put("lang", SharePreferenceMethodUtils.getSysSameLanguage());
        params.put("sysAppKey", MyApplication.getInstance().getResources().getString(R.string.sysCustomer));
        params.put("devJson", sysCommon.getDevInfoJson());
        OkHttpUtil.postRequest(payurl, params, requestCallBack);
    }

    /**
     * 第三方支付返回成功信息给服务器更改支付状态
     */
    public static void getOrderPayCallBack(String type, String orderNo, String outTTadeNo, RequestCallBack<String>
            requestCallBack) {
        // Reports a third-party payment to the default ORDER_PAY_CALLBACK endpoint through the
        // overload below.
        getOrderPayCallBack(type, orderNo, outTTadeNo, ApiConstants.ORDER_PAY_CALLBACK, requestCallBack);
    }

    /**
     * The third-party trade number is sent as tradeNo alongside payType and orderNo, to a URL the
     * caller can choose.
     */
    public static void getOrderPayCallBack(String type, String orderNo, String outTTadeNo, String payurl, RequestCallBack<String>
            requestCallBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("payType", type);
        params.addBodyParameter("orderNo", orderNo);
        params.addBodyParameter("tradeNo", outTTadeNo);
        httpUtils.send(HttpMethod.POST, payurl, params, requestCallBack);
    }


    /**
     * Posts a paid order to ORDER_PAY_CALLBACK_DIAN_SOU and adds the app's sysCustomer string
     * resource.
     */
    public static void getOrderPayCallBackDianSou(String orderNo, RequestCallBack<String> requestCallBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("orderNo", orderNo);
        params.addBodyParameter("sysCustomer", MyApplication.getInstance().getResources().getString(R.string.sysCustomer));
        httpUtils.send(HttpMethod.POST, ApiMain.ORDER_PAY_CALLBACK_DIAN_SOU, params, requestCallBack);
    }

    /**
     * 取消订单
     */
    public static void cancelOrder(String orderNo, String orderCancel, RequestCallBack<String>
            requestCallBack) {
        // Sends the order number and reason, as cancelReason, to ORDER_CANCEL. orderCancelApply
        // sends the same two fields to ORDER_CANCEL_APPLY, and GroupCancelApply sends them to
        // HOME_GROUP_ORDER_CANCEL.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("orderNo", orderNo);
        params.addBodyParameter("cancelReason", orderCancel);
        httpUtils.send(HttpMethod.POST, ApiConstants.ORDER_CANCEL, params, requestCallBack);
    }

    /**
     * 完成订单
     */
    public static void finishOrder(String orderNo, RequestCallBack<String> requestCallBack) {
        // Marks an order finished via ORDER_FINISH, keyed by orderNo.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("orderNo", orderNo);
        httpUtils.send(HttpMethod.POST, ApiConstants.ORDER_FINISH, params, requestCallBack);
    }

    /**
     * 获取口味列表
     */
    public static void getShopSpecsList(String shopType, String shopId, RequestCallBack<String> requestCallBack) {
        // The fields map by position: the first argument is sent as shopId and the second as
        // specsTypeId, so callers pass them in that order.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("shopId", shopType);
        params.addBodyParameter("specsTypeId", shopId);
        httpUtils.send(HttpMethod.POST, ApiConstants.GET_SHOP_SPECS_TYPE_LIST, params, requestCallBack);
    }

    /**
     * 支付配置
     */
    public static void getPayConfig(RequestCallBack<String> requestCallBack) {
        // Posts only the BaseRequestParams fields to PAY_CONFIG_GET.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        httpUtils.send(HttpMethod.POST, ApiConstants.PAY_CONFIG_GET, params, requestCallBack);
    }

    /**
     * 获取配送员位置
     */
    public static void getPostLocation(String code, RequestCallBack<String> requestCallBack) {
        // The code argument is sent as postmanUsername.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("postmanUsername", code);
        httpUtils.send(HttpMethod.POST, ApiConstants.POSTMAN_POSITION_GET, params, requestCallBack);
    }

    /**
     * 取消订单
     */
    public static void orderCancelApply(String orderNo, String reason, RequestCallBack<String>
            requestCallBack) {
        // Sends the same fields as cancelOrder but to ORDER_CANCEL_APPLY.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("orderNo", orderNo);
        params.addBodyParameter("cancelReason", reason);
        httpUtils.send(HttpMethod.POST, ApiConstants.ORDER_CANCEL_APPLY, params, requestCallBack);
    }

    /**
     * 取消订单
     */
    public static void GroupCancelApply(String orderNo, String reason, RequestCallBack<String>
            requestCallBack) {
        // Sends the same fields as cancelOrder but to the group order cancel endpoint.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("orderNo", orderNo);
        params.addBodyParameter("cancelReason", reason);
        httpUtils.send(HttpMethod.POST, ApiMain.HOME_GROUP_ORDER_CANCEL, params, requestCallBack);
    }

    /**
     * 删除订单
     */
    public static void deleteOrder(String orderNo, RequestCallBack<String> requestCallBack) {
        // Deletes one order by number via ORDER_DELETE.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("orderNo", orderNo);
        httpUtils.send(HttpMethod.POST, ApiMain.ORDER_DELETE, params, requestCallBack);
    }

    /**
     * 获取评价列表
     *
     * @param goods    1-商品 2-门店(评价)
     * @param objectId 商品Id 或者是门店id
     */
    public static void getCommentList(String goods, String objectId, String page, String size, RequestCallBack<String> requestCallBack) {
        // commentType and objId must agree; for example, type "1" is paired with a goods id. lang
        // is always sent from the stored language, even when none is saved.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("commentType", goods);
        params.addBodyParameter("objId", objectId);
        params.addBodyParameter("page", page);
        params.addBodyParameter("size", size);
        params.addBodyParameter("lang", SharePreferenceMethodUtils.getSysSameLanguage());
        httpUtils.send(HttpMethod.POST, ApiMain.TYPE_COMMENT_LIST, params, requestCallBack);
    }

    /**
     * 可换的商品票
     */
    public static void getIntegralCity(RequestParams params, RequestCallBack<String> requestCallBack) {
        // Posts caller-built params to INTEGRAL_CITY unchanged; nothing is added here.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        httpUtils.send(HttpMethod.POST, ApiMain.INTEGRAL_CITY, params, requestCallBack);
    }

    /**
     * 获取赢得抽奖机会记录
     */
    public static void getIntegralRecords(String type, String username, RequestCallBack<String>
            requestCallBack) {
        // The type argument is sent as sysCustomer, next to the caller's username.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("sysCustomer", type);
        params.addBodyParameter("username", username);
        httpUtils.send(HttpMethod.POST, ApiMain.INTEGRAL_RECORDS, params, requestCallBack);
    }

    /**
     * 获取用户购买商品数量
     */
    public static void getGoodsHasBuyCount(String goodsId, String day, RequestCallBack<String> requestCallBack) {
        // The day argument is sent as isToday.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("goodsId", goodsId);
        params.addBodyParameter("isToday", day);
        httpUtils.send(HttpMethod.POST, ApiMain.HOME_USER_GOODS_HASBUYCOUNT, params, requestCallBack);
    }

    /**
     * 获取红包金额
     *
     * @param orderNo    订单no
     * @param gamePacket 红包种类
     */
    public static void getRedpacketPrice(String orderNo, String gamePacket, RequestCallBack<String> requestCallBack) {
        // The red packet kind is sent as gameId, next to orderNo, to ACTION_USER_REDPACKET_GET.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("orderNo", orderNo);
        params.addBodyParameter("gameId", gamePacket);
        httpUtils.send(HttpMethod.POST, ApiMain.ACTION_USER_REDPACKET_GET, params, requestCallBack);
    }

    /**
     * 获取红包金额
     *
     * @param type       订单no
     * @param gamePacket 红包种类
     */
    public static void getRedpacketPriceV2(String type, String gamePacket, RequestCallBack<String> requestCallBack) {
        // The first argument is sent as orderNo and the packet kind as gameId, to
        // USER_PAY_REDPACKET_INFO.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("orderNo", type);
        params.addBodyParameter("gameId", gamePacket);
        httpUtils.send(HttpMethod.POST, ApiMain.USER_PAY_REDPACKET_INFO, params, requestCallBack);
    }

    /**
     * 获取红包
     */
    public static void getRedpacketInfo(RequestCallBack<String> requestCallBack) {
        // Uses a fixed type of "4". getRedpacketInfoV2 lets the caller choose the type for the
        // same endpoint.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("type", "4");
        httpUtils.send(HttpMethod.POST, ApiMain.ACTION_USER_REDPACKET_INFO, params, requestCallBack);
    }

    /**
     * 获取红包
     */
    public static void getRedpacketInfoV2(String type, RequestCallBack<String> requestCallBack) {
        // Same endpoint as getRedpacketInfo, with the type supplied by the caller.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("type", type);
        httpUtils.send(HttpMethod.POST, ApiMain.ACTION_USER_REDPACKET_INFO, params, requestCallBack);
    }

    /**
     * 获取红包
     */
    public static void getRedpacketPayInfo(String type, RequestCallBack<String> requestCallBack) {
        // Sends the caller's type to SHARE_REDPACKET_PAY_INFO.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("type", type);
        httpUtils.send(HttpMethod.POST, ApiMain.SHARE_REDPACKET_PAY_INFO, params, requestCallBack);
    }

    /**
     * 去钱包支付
     */
    public static void payWallet(String type, String orderNo, RequestCallBack<String> requestCallBack) {
        // Sends payType and orderNo to ORDER_PAY_BYWALLET.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("payType", type);
        params.addBodyParameter("orderNo", orderNo);
        httpUtils.send(HttpMethod.POST, ApiMain.ORDER_PAY_BYWALLET, params, requestCallBack);
    }


    /**
     * 判断是否可以通过钱包进行信息付款
     */
    public static void payInfoByWallet(String type, String orderNo, RequestCallBack<String> requestCallBack) {
        // Sends the same two fields as payWallet, but to INFORMATION_PAY_BY_WALLET.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("payType", type);
        params.addBodyParameter("orderNo", orderNo);
        httpUtils.send(HttpMethod.POST, ApiMain.INFORMATION_PAY_BY_WALLET, params, requestCallBack);
    }

    /**
     * 订单配送完成后进行的操作
     */
    public static void payArrive(String type, String orderNo, RequestCallBack<String> requestCallBack) {
        // Sends payType and orderNo to ACTION_ORDER_PAY_ARRIVE.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("payType", type);
        params.addBodyParameter("orderNo", orderNo);
        httpUtils.send(HttpMethod.POST, ApiMain.ACTION_ORDER_PAY_ARRIVE, params, requestCallBack);
    }

    /**
     * isArrivePay is fixed at "1", and no payType is sent, unlike payArrive.
     */
    public static void payArriveV2(String orderNo, RequestCallBack<String> requestCallBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("isArrivePay", "1");
        params.addBodyParameter("orderNo", orderNo);
        httpUtils.send(HttpMethod.POST, ApiMain.ACTION_ORDER_PAY_ARRIVE_V2, params, requestCallBack);
    }

    //退货申请
    public static void refundGoods(String orderNo, String goodsInfo, String
            aftersalesReason, RequestCallBack<String> requestCallBack) {
        // The goods list goes out as goodsInfoJson and the after-sales reason as backReason, to
        // PAY_CANCEL_APPLY.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("orderNo", orderNo);
        params.addBodyParameter("goodsInfoJson", goodsInfo);
        params.addBodyParameter("backReason", aftersalesReason);
        httpUtils.send(HttpMethod.POST, ApiMain.PAY_CANCEL_APPLY, params, requestCallBack);
    }

    //Apay支付
    public static void getPayapacUrl(String orderNo, RequestCallBack<String>
            requestCallBack) {
        // payType is fixed to apacpay, so callers pass only the order number.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("orderNo", orderNo);
        params.addBodyParameter("payType", "apacpay");
        httpUtils.send(HttpMethod.POST, ApiMain.PAY_APAC, params, requestCallBack);
    }

    //StripePay支付
    public static void getStripe(String orderNo, RequestCallBack<String>
            requestCallBack) {
        // Sends only orderNo to OREDER_STRIPE_PAY.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("orderNo", orderNo);
        httpUtils.send(HttpMethod.POST, ApiMain.OREDER_STRIPE_PAY, params, requestCallBack);
    }


    //PayPal支付

    public static void getPayPal(String type, String orderNo, RequestCallBack<String> requestCallBack) {
        // Sends the caller's payType and orderNo to OREDER_PAYPAL_PAY.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("payType", type);
        params.addBodyParameter("orderNo", orderNo);
        httpUtils.send(HttpMethod.POST, ApiMain.OREDER_PAYPAL_PAY, params, requestCallBack);
    }

    /**
     * Requests a wap payment for Android. The scheme is built by appending orderNo to the fixed
     * return link, so order 1001 gives a link ending in value=1001.
     */
    public static void getAlipay(String orderNo, RequestCallBack<String>
            requestCallBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("payType", "wap");
        params.addBodyParameter("osType", "ANDROID");
        params.addBodyParameter("scheme", "jinyouapp://fandou/pay?shareType=orderDetails&value=" + orderNo);
        params.addBodyParameter("orderNo", orderNo);
        httpUtils.send(HttpMethod.POST, ApiMain.OREDER_ALI_PAY, params, requestCallBack);
    }

    /**
     * Uses the same endpoint and scheme as getAlipay, but the caller chooses payType and the
     * userName argument is sent as email.
     */
    public static void payWap(String orderNo, String type, String userName, RequestCallBack<String> requestCallBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("payType", type);
        params.addBodyParameter("osType", "ANDROID");
        params.addBodyParameter("scheme", "jinyouapp://fandou/pay?shareType=orderDetails&value=" + orderNo);
        params.addBodyParameter("orderNo", orderNo);
        params.addBodyParameter("email", userName);
        httpUtils.send(HttpMethod.POST, ApiMain.OREDER_ALI_PAY, params, requestCallBack);
    }

    /**
     * Posts caller-built params to COMPUTE_DELIVERT_COST unchanged.
     */
    public static void deliveryCost(RequestParams params, RequestCallBack<String> requestCallBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        httpUtils.send(HttpMethod.POST, ApiMain.COMPUTE_DELIVERT_COST, params, requestCallBack);
    }

    /**
     * 获取超时配送费用
     *
     * @param agentId  服务器
     * @param integral 公里数
     */
    public static void getOrderOverTimeInfo(String agentId, String shopId, String integral, RequestCallBack<String>
            requestCallBack) {
        // The integral argument is sent as distance, together with agentId and shopId.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("agentId", agentId);
        params.addBodyParameter("shopId", shopId);
        params.addBodyParameter("distance", integral);
        httpUtils.send(HttpMethod.POST, ApiMain.ORDER_OVERTIME_INFO, params, requestCallBack);
    }

    /**
     * 获取超时配送费用
     *
     * @param agentId  服务器
     */
    public static void getAgentFeeList(String agentId, String shopId, RequestCallBack<String>
            requestCallBack) {
        // agentId is optional and added only when present; shopId is always sent.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        if (ValidateUtil.isNotNull(agentId)) {
            params.addBodyParameter("agentId", agentId);
        }
        params.addBodyParameter("shopId", shopId);
        httpUtils.send(HttpMethod.POST, ApiMain.AGENT_FEE_LIST, params, requestCallBack);
    }

    /**
     * Posts the user name to USER_USERNAME_CHECK.
     */
    public static void getUserIsLogin(String userName, RequestCallBack<String> requestCallBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("username", userName);
        httpUtils.send(HttpMethod.POST, ApiMain.USER_USERNAME_CHECK, params, requestCallBack);
    }

    /**
     * Fetches current orders with orderType fixed at "1", paged by size and page.
     */
    public static void getCurrentOrderList(String pageSize, String pages, String createTime, RequestCallBack<String> requestCallBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("orderType", "1");
        params.addBodyParameter("size", pageSize);
        params.addBodyParameter("page", pages);
        httpUtils.send(HttpMethod.POST, ApiMain.ORDER_ORDER_LIST_CURRENT, params, requestCallBack);
    }

    /**
     * Fetches finished orders with orderType fixed at "1", paged by size and createTime.
     */
    public static void getFinshOrderList(String pageSize, String page, String pages, String createTime, RequestCallBack<String> requestCallBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("orderType", "1");
        params.addBodyParameter("size", pageSize);
        params.addBodyParameter("createTime", createTime);
        httpUtils.send(HttpMethod.POST, ApiMain.ORDER_ORDER_LIST_FINSHED, params, requestCallBack);
    }


    /**
     * simpleType is sent as categoryId and goodsName as content, together with shopId and
     * sortType.
     */
    public static void getMallGoodsSearch(String shopId, String simpleType, String sortType, String goodsName, RequestCallBack<String> requestCallBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("shopId", shopId);
        params.addBodyParameter("categoryId", simpleType);
        params.addBodyParameter("sortType", sortType);
        params.addBodyParameter("content", goodsName);
        httpUtils.send(HttpMethod.POST, ApiMain.MALL_GOODS_SEARCH, params, requestCallBack);
    }

    /***
     *  选择的地区英文
     * @param province 省
     * @param address  市
     * @param area     区/县
     */
    public static void getAreaPinYin(String province, String address, String area,
                                     RequestCallBack<String> requestCallBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("province", province);
        params.addBodyParameter("city", address);
        params.addBodyParameter("county", area);
        httpUtils.send(HttpMethod.POST, ApiMain.GET_AREAPINYIN, params, requestCallBack);
    }

    /**
     * Sends the requested order types as orderTypes to GET_ORDER_NUM.
     */
    public static void getOrderNum(String types, RequestCallBack<String> requestCallBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("orderTypes", types);
        httpUtils.send(HttpMethod.POST, ApiMain.GET_ORDER_NUM, params, requestCallBack);
    }

    /**
     * Sends orderNo to GET_ORDER_PART_CANCLE_GOODS.
     */
    public static void getParCancleGoods(String orderNo, RequestCallBack<String> requestCallBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("orderNo", orderNo);
        httpUtils.send(HttpMethod.POST, ApiMain.GET_ORDER_PART_CANCLE_GOODS, params, requestCallBack);
    }

    /**
     * 钛金版钛金卡绑定
     * @param orderNo 条形码号
     * @param payType 卡num号
     */
    public static void bindPayType(String orderNo, String payType, RequestCallBack<String> requestCallBack) {
        // Sends both arguments under their own names, orderNo and payType, to BIND_PAYTYPE.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("orderNo", orderNo);
        params.addBodyParameter("payType", payType);
        httpUtils.send(HttpMethod.POST, ApiMain.BIND_PAYTYPE, params, requestCallBack);
    }

    public   static void  getTimeDeliveryPrice(String shopId,String deliveryId,String
            isPackageCharges,String iszq,String length,String totalPrice,String totalWeight, String
                                                       ridingDistance, RequestCallBack<String> requestCallBack){
        // The arguments map by position: isPackageCharges goes out as isZiQu, iszq as ziQuTime,
        // length as totalCount and totalPrice as totalMoney. orderType is fixed at "1".
        // ridingDistance is always sent, without the flag and version checks that the submit
        // overloads apply.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("orderType", "1");
        params.addBodyParameter("shopId", shopId);
        params.addBodyParameter("deliveryId", deliveryId);
        params.addBodyParameter("isZiQu", isPackageCharges);
        params.addBodyParameter("ziQuTime", iszq);
        params.addBodyParameter("totalCount", length);
        params.addBodyParameter("totalMoney", totalPrice);
        params.addBodyParameter("totalWeight", totalWeight);
        params.addBodyParameter("ridingDistance", ridingDistance);
        httpUtils.send(HttpMethod.POST, ApiMain.CALC_PS_MONEY, params, requestCallBack);
    }

    public static void getAuthorizationSign(String code, RequestCallBack<String> requestCallBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        // The code argument must be JSON that Gson can map onto PowerAuthorizationH5ResultBean.
        // Gson returns null for null input, and the getters below need a non-null result.
        PowerAuthorizationH5ResultBean result = new Gson().fromJson(code, PowerAuthorizationH5ResultBean.class);
        // Built from a bare RequestParams, so only eqCode, sysCustomer and token from the parsed
        // bean are sent, without the BaseRequestParams fields.
        RequestParams params = new RequestParams();
        params.addBodyParameter("eqCode", result.getCode());
        params.addBodyParameter("sysCustomer", result.getSysCustomer());
        params.addBodyParameter("token", result.getToken());
        httpUtils.send(HttpMethod.POST, ApiMain.GET_ALIPAY_AUTHORIZATIONSIGN, params, requestCallBack);
    }

    /**
     * 刷POS
     */
    public static void payPos(String payType, String orderId, String posCode, String payPassword, RequestCallBack<String> requestCallBack) {
        // Sends payType, orderNo, payPassword and posCode to CASHIER_PAY. The orderId argument
        // fills the orderNo key.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("payType", payType);
        params.addBodyParameter("orderNo", orderId);
        params.addBodyParameter("payPassword", payPassword);
        params.addBodyParameter("posCode", posCode);
        httpUtils.send(HttpMethod.POST, ApiMain.CASHIER_PAY, params, requestCallBack);
    }

    /**
     * 上传二维码扫描结果 posCode扫描结果
     */
    public static void uploadPosCode(String posCode, String orderNo, RequestCallBack<String> requestCallBack){
        // Sends the scanned posCode with the order number to CASHIER_POSCODE.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("posCode", posCode);
        params.addBodyParameter("orderNo", orderNo);
        httpUtils.send(HttpMethod.POST, ApiMain.CASHIER_POSCODE, params, requestCallBack);
    }

    /**
     * The agentId argument is sent as deliveryId, next to shopId, to CALC_LOUCENG_PS_MONEY.
     */
    public static void getLocengPsMoney(String shopId, String agentId, RequestCallBack<String> requestCallBack){
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("shopId", shopId);
        params.addBodyParameter("deliveryId", agentId);
        httpUtils.send(HttpMethod.POST, ApiMain.CALC_LOUCENG_PS_MONEY, params, requestCallBack);
    }

    /**
     * 获取常驻地址
     */
    public static void getChangJingAddress(RequestCallBack<String> requestCallBack){
        // Posts only the BaseRequestParams fields to CHANG_JING_ZDDRESS.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        httpUtils.send(HttpMethod.POST, ApiMain.CHANG_JING_ZDDRESS, params, requestCallBack);
    }
}
