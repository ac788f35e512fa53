package com.eltalin.o2o.utils;

/**
 * The app's xUtils client base: O2OHttpUtils extends it to check every answer for a lost login
 * before handing it on.
 */
public class HttpUtils extends com.lidroid.xutils.HttpUtils {

    public HttpUtils(int timeout) {
        super(timeout);
    }
}
