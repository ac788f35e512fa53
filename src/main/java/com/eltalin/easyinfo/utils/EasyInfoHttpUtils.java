/*
 * Lazily builds one shared xUtils HttpUtils client with a 10*1000 ms (ten-second) timeout, then
 * reuses it.
 */
package com.eltalin.easyinfo.utils;

import com.lidroid.xutils.HttpUtils;

public class EasyInfoHttpUtils {
    private static HttpUtils httpUtils;
    public static HttpUtils getHttpUtilsInstance(){
        if(httpUtils==null){
            httpUtils=new HttpUtils(10*1000);
        }
        return httpUtils;
    }
}
