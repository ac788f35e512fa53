/*
 * Creates one xUtils HttpUtils with a 10 000 ms timeout on first request and hands every later
 * caller that same instance.
 */
package com.eltalin.signin.utils;

import com.lidroid.xutils.HttpUtils;

public class SigninHttpUtils {
    private static HttpUtils httpUtils;
    public static HttpUtils getHttpUtilsInstance(){
        if (httpUtils==null){
            httpUtils = new HttpUtils(1000*10);
        }
        return httpUtils;
    }
}
