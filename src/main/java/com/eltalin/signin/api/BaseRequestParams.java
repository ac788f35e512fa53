/*
 * Builds the shared POST body that each call in SigninApiActions starts from. The body holds the
 * customer id and token from SigninDataUtils plus a JSON device description. Callers get the
 * xUtils RequestParams from getParams and add their own fields to that same object.
 */
package com.eltalin.signin.api;

import android.content.Context;

import com.google.gson.Gson;
import com.eltalin.common.bean.DevInfoBean;
import com.eltalin.common.utils.NetInfoUtils;
import com.eltalin.common.utils.ROM;
import com.eltalin.common.utils.SystemInfoUtils;
import com.eltalin.signin.utils.SigninDataUtils;
import com.lidroid.xutils.http.RequestParams;

/**
 * 公共请求参数
 */

public class BaseRequestParams {
    private RequestParams params = new RequestParams();

    public RequestParams getParams() {
        return params;
    }

    /**
     * Token and device info are read when the object is built, so a fresh instance per request
     * picks up the current values.
     */
    public BaseRequestParams(Context context){
        params.addBodyParameter("sysCustomer", SigninDataUtils.getSysCustomer());
        params.addBodyParameter("token", SigninDataUtils.getToken());
        String devInfoJson = getDevInfoJson(context);
        params.addBodyParameter("devJson", devInfoJson);
    }

    private String getDevInfoJson(Context context) {
        Gson gson = new Gson();
        int netWorkState = NetInfoUtils.getNetworkState(context.getApplicationContext());
        int devNet = 1;
        // devNet becomes 2 when NetInfoUtils reports a state of 1 or lower, and stays 1 otherwise;
        // e.g. state 0 gives 2 and state 3 gives 1.
        if (netWorkState <= 1) {
            devNet = 2;
        }
        SystemInfoUtils.getDeviceBrand();
        String devType = SystemInfoUtils.getSystemModel();
        String devVersion = SystemInfoUtils.getSystemVersion();
        String devOsVersion = ROM.getName();
        String versionName = ROM.getVersion();
        DevInfoBean devInfoBean = new DevInfoBean();
        devInfoBean.setDevType(devType);
        devInfoBean.setDevNet(devNet);
        devInfoBean.setDevVersion("android" + devVersion);
        devInfoBean.setDevPageStatus(-1);
        devInfoBean.setDevExtra("");
        // If ROM.getVersion contains "unknown", only the ROM name is sent. Otherwise the name and
        // version are joined with no separator, e.g. name "X" and version "9" give "X9".
        if (versionName.contains("unknown")) {
            devInfoBean.setDevOsVersion(devOsVersion);
        } else {
            devInfoBean.setDevOsVersion(devOsVersion + versionName);
        }
        return gson.toJson(devInfoBean);
    }
}
