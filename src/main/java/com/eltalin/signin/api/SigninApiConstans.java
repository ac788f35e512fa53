package com.eltalin.signin.api;

import com.eltalin.baidushenghuo.api.ApiConstants;

/**
 * Daily sign-in endpoints, on the app's own server (ApiConstants.base_host, read when this class
 * is first used).
 */
public class SigninApiConstans {

    // 签到总积分
    public static String SIGNIN_TOTLESCORE = ApiConstants.base_host + "/action/user/signin/score";
    // 本周每日签到情况
    public static String SIGNIN_WEEKSIGNININFO = ApiConstants.base_host + "/action/user/signin/week";
    // 签到分享图片
    public static String SIGNIN_SHAREIMG = ApiConstants.base_host + "/action/user/signin/share";
    // 签到
    public static String SIGNIN_SIGNIN = ApiConstants.base_host + "/action/user/signin/sign";
}
