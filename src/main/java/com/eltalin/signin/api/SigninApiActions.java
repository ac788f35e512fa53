/*
 * Static helpers for the daily signin feature, each sending one POST through the shared HttpUtils
 * from SigninHttpUtils. Each helper builds a new BaseRequestParams, so every body carries the
 * customer id, token and device JSON before the helper adds its own fields. xUtils sends the
 * request asynchronously and passes the response to the caller's RequestCallBack.
 */
package com.eltalin.signin.api;

import android.content.Context;

import com.eltalin.signin.R;
import com.eltalin.signin.utils.SigninDataUtils;
import com.eltalin.signin.utils.SigninHttpUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * 每日签到api请求集合类
 */

public class SigninApiActions {

    /**
     * Posts to a fixed address rather than to a SigninApiConstans entry.
     */
    public static void login(Context context, String userName,
                             String password, RequestCallBack<String> requestCallBack) {
        HttpUtils httpUtils = SigninHttpUtils.getHttpUtilsInstance();
        BaseRequestParams baseRequestParams = new BaseRequestParams(context);
        RequestParams params = baseRequestParams.getParams();
        params.addBodyParameter("username", userName);
        params.addBodyParameter("password", password);
        // The body already holds sysCustomer from BaseRequestParams, so both that value and this
        // resource-based sysApiKey are sent.
        params.addBodyParameter("sysApiKey", context.getResources().getString(R.string.sysCustomer));
        httpUtils.send(HttpRequest.HttpMethod.POST,
                "https://api.example/o2o/action/user/login/byPassword", params, requestCallBack);
    }

    // 获取总的签到积分
    public static void getTotleScore(Context context, RequestCallBack<String> requestCallBack) {
        HttpUtils httpUtils = SigninHttpUtils.getHttpUtilsInstance();
        BaseRequestParams baseRequestParams = new BaseRequestParams(context);
        RequestParams params = baseRequestParams.getParams();
        String userName = SigninDataUtils.getUserName();
        // This call sends the stored user name under "username", while the three calls below use
        // "_username"; changing either key changes what the endpoint receives.
        params.addBodyParameter("username", userName);
        httpUtils.send(HttpRequest.HttpMethod.POST, SigninApiConstans.SIGNIN_TOTLESCORE, params, requestCallBack);
    }


    // 获取本周每日打卡情况
    public static void getWeekSigninInfo(Context context, RequestCallBack<String> requestCallBack) {
        // getWeekSigninInfo, getShareImage and signin build identical bodies and differ only in
        // which SigninApiConstans endpoint they post to.
        HttpUtils httpUtils = SigninHttpUtils.getHttpUtilsInstance();
        BaseRequestParams baseRequestParams = new BaseRequestParams(context);
        RequestParams params = baseRequestParams.getParams();
        String userName = SigninDataUtils.getUserName();
        params.addBodyParameter("_username", userName);
        httpUtils.send(HttpRequest.HttpMethod.POST, SigninApiConstans.SIGNIN_WEEKSIGNININFO, params, requestCallBack);
    }

    // 获取分享图片
    public static void getShareImage(Context context, RequestCallBack<String> requestCallBack) {
        HttpUtils httpUtils = SigninHttpUtils.getHttpUtilsInstance();
        BaseRequestParams baseRequestParams = new BaseRequestParams(context);
        RequestParams params = baseRequestParams.getParams();
        String userName = SigninDataUtils.getUserName();
        params.addBodyParameter("_username", userName);
        httpUtils.send(HttpRequest.HttpMethod.POST, SigninApiConstans.SIGNIN_SHAREIMG, params, requestCallBack);
    }

    // 点击打卡
    public static void signin(Context context, RequestCallBack<String> requestCallBack) {
        HttpUtils httpUtils = SigninHttpUtils.getHttpUtilsInstance();
        BaseRequestParams baseRequestParams = new BaseRequestParams(context);
        RequestParams params = baseRequestParams.getParams();
        String userName = SigninDataUtils.getUserName();
        // Sending this on every tap posts a new signin request each time; the callback receives
        // the server's raw string response.
        params.addBodyParameter("_username", userName);
        httpUtils.send(HttpRequest.HttpMethod.POST, SigninApiConstans.SIGNIN_SIGNIN, params, requestCallBack);
    }

}
