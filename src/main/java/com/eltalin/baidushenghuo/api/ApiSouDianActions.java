/*
 * Sends shop, order, wallet, red packet and phone login requests as form POSTs to ApiConstants
 * endpoints. Each method takes the shared HttpUtils from MyApplication and starts from a fresh
 * BaseRequestParams. That object carries the token, language and app key, plus device info when
 * permitted. The method then adds its own fields and passes the caller's callback to send. Apart
 * from the coordinates and the derived login secret key, each argument is forwarded exactly as the
 * caller formatted it, so flags, amounts and times must already be strings the server accepts.
 */
package com.eltalin.baidushenghuo.api;

import com.common.sys.sysCommon;
import com.eltalin.baidushenghuo.appConfig.MyApplication;
import com.eltalin.o2o.utils.HttpUtils;
import com.eltalin.o2o.utils.SMSEncryptUtil;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * 搜店
 */

public class ApiSouDianActions {
    public static void getOrderSubmit(String shopId, String deliveryId, String deliveryPrice, String isUrgent, String isZiQu, String ziQuTime,
                                      String goodsInfoJson, String shopSpecs, RequestCallBack<String> callBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();

        // All eight order fields, including isUrgent, isZiQu and ziQuTime, are added under their
        // own keys with no check or default here.
        params.addBodyParameter("shopId", shopId);
        params.addBodyParameter("deliveryId", deliveryId);
        params.addBodyParameter("deliveryPrice", deliveryPrice);
        params.addBodyParameter("isUrgent", isUrgent);
        params.addBodyParameter("isZiQu", isZiQu);
        params.addBodyParameter("ziQuTime", ziQuTime);
        params.addBodyParameter("goodsInfoJson", goodsInfoJson);
        params.addBodyParameter("shopSpecs", shopSpecs);


        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.ORDER_ORDER_SUBMIT, params, callBack);
    }

    public static void getBlance(RequestCallBack<String> callBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        // The balance lookup needs no field beyond the base token, language and app key.
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.ACTION_SHOP_WALLET, params, callBack);
    }

    public static void WalletBind(String alipay, String alipayRealName, String tenpay, String tenpayopenId, String tenpayRealName, RequestCallBack<String> callBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        // Both payout accounts go in one request, each with its real name, and the method does not
        // drop or check empty values.
        params.addBodyParameter("alipay", alipay);
        params.addBodyParameter("alipayRealName", alipayRealName);
        params.addBodyParameter("tenpay", tenpay);
        params.addBodyParameter("tenpayopenId", tenpayopenId);
        params.addBodyParameter("tenpayRealName", tenpayRealName);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.ACTION_SHOP_WALLET_BIND, params, callBack);
    }

    public static void withdrawals(String money, String channel, RequestCallBack<String> callBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        // Money and channel are sent as the caller's strings, so the caller decides the amount
        // format.
        params.addBodyParameter("money", money);
        params.addBodyParameter("channel", channel);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.ACTION_SHOP_WALLET_POP, params, callBack);
    }

    public static void getRecommendShopList(String provence, String city, String county, String lng, String lat
            , String page, String size, RequestCallBack<String> callBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("provence", provence);
        params.addBodyParameter("city", city);
        params.addBodyParameter("county", county);
        // Only the coordinates go through sysCommon.formatDouble6. The region names, page and size
        // are sent unchanged.
        params.addBodyParameter("lng", sysCommon.formatDouble6(lng));
        params.addBodyParameter("lat", sysCommon.formatDouble6(lat) + "");
        params.addBodyParameter("page", page);
        params.addBodyParameter("size", size);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.HOME_RECOMMEND_SHOP_LIST, params, callBack);
    }

    /**
     * 申请退款
     */

    public static void orderCancelApply(String orderNo, String cancelReason, RequestCallBack<String> callBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        // The refund request carries just the order number and the reason text besides the base
        // fields.
        params.addBodyParameter("orderNo", orderNo);
        params.addBodyParameter("cancelReason", cancelReason);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.ORDER_CANCEL_APPLY, params, callBack);
    }

    /**
     * 分销平台（获取分销平台信息列表）
     */

    public static void getPlatForm(RequestCallBack<String> callBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.PLATFORM_GAME_LIST, params, callBack);
    }

    /**
     * 获取某个商品已购买数量
     */

    public static void getGoodsHasBuyCount(String goodsId, String isToday, RequestCallBack<String> callBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        // Both values are forwarded as strings, so the caller chooses the isToday value the server
        // reads.
        params.addBodyParameter("goodsId", goodsId);
        params.addBodyParameter("isToday", isToday);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.HOME_USER_GOODS_HASBUYCOUNT, params, callBack);
    }


    /**
     * 获取分享红包商品列表
     */
    public static void getRedpacket(RequestCallBack<String> callBack) {
        // Like getPlatForm and getNewRedpacket, this request sends only the base fields.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.SHARE_REDPACKET_INFO, params, callBack);
    }


    /**
     * 获取新手红包
     */
    public static void getNewRedpacket(RequestCallBack<String> callBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.NEWWE_REDPACKET_GET, params, callBack);
    }

    /**
     * 手机获取验证码登录
     */
    public static void getLoginCode(String phone, RequestCallBack<String> callBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        // The phone number is sent as username together with a secret key that SMSEncryptUtil
        // derives from the same number, so both come from one phone value.
        params.addBodyParameter("username", phone);
        params.addBodyParameter("secretKey", SMSEncryptUtil.generateSecretKey(phone));
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.USER_LOGIN_GETTELCODE, params, callBack);
    }

    public static void loginByCode(String phone, String code, RequestCallBack<String> callBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("username", phone);
        // Login sends the phone as username and the received code as telCode. Unlike the code
        // request, it adds no secret key.
        params.addBodyParameter("telCode", code);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.USER_LOGIN_BYtELCODE, params, callBack);
    }


}
