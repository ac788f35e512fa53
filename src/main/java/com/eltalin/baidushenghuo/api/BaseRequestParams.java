/*
 * Builds the form fields that the request helpers start from. Each new instance creates its own
 * RequestParams and fills in the stored token, language and app key. It adds device information as
 * JSON only when the app counts as installed and phone state permission is granted. getParams then
 * hands that object to the caller to extend and send.
 */
package com.eltalin.baidushenghuo.api;

import android.Manifest;
import android.content.Context;

import com.blankj.utilcode.util.PermissionUtils;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.appConfig.MyApplication;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.common.bean.DevInfoBean;
import com.eltalin.common.utils.NetInfoUtils;
import com.eltalin.common.utils.ROM;
import com.eltalin.common.utils.SystemInfoUtils;
import com.lidroid.xutils.http.RequestParams;

/**
 * 基础参数类
 */

public class BaseRequestParams {
    /**
     * This object is filled once in the constructor, and callers receive this same object and add
     * their own fields to it.
     */
    private RequestParams params;

    public RequestParams getParams() {
        return params;
    }

    public BaseRequestParams() {
        params = new RequestParams();
        // Preferences are read again for each instance, so a token saved later is used by the next
        // request. A missing token is sent as an empty string and a missing language as cn.
        SharePreferenceUtils sp = new SharePreferenceUtils(MyApplication.getInstance());
        //身份令牌字符串
        params.addBodyParameter("token", sp.getString("access_token", ""));
        //语言版本
        params.addBodyParameter("lang", sp.getString("sameLanguage", "cn"));
        //系统客户端Key
        params.addBodyParameter("sysAppKey", MyApplication.getInstance().getResources().getString(R.string.sysCustomer));

        // Both checks must pass for devJson to be sent; otherwise the request carries only the
        // three common fields.
        if (SharePreferenceMethodUtils.getIsInstalled() && PermissionUtils.isGranted(Manifest.permission.READ_PHONE_STATE)) {
            params.addBodyParameter("devJson", getDevInfoJson());
        }
    }

    /**
     * 获取自定义设备全局配置
     */
    private String getDevInfoJson() {
        Context context = MyApplication.getInstance();

        int netInt = NetInfoUtils.getNetworkState(context);

        SystemInfoUtils.getDeviceBrand();

        String phoneModel = SystemInfoUtils.getSystemModel();

        String aphoneOSV2Str = SystemInfoUtils.getSystemVersion();
        int devNet = 1;// 当前网络 0.未知网络 1.WIFI网络 2.数据网络
        // A network state of 1 or less maps to 2 and anything higher maps to 1, so devNet is never
        // 0. For example, state 0 gives 2 and state 3 gives 1.
        if (netInt <= 1) {
            devNet = 2;
        }

        String romName = ROM.getName();
        String romV = ROM.getVersion();
        DevInfoBean bean = new DevInfoBean();
        bean.setDevType(phoneModel);
        bean.setDevNet(devNet);
        bean.setDevVersion("android" + aphoneOSV2Str);
        bean.setDevPageStatus(-1);
        bean.setDevExtra("");
        bean.setAppType("Android");
        // If the ROM version contains unknown, only the name is sent. Otherwise the name and
        // version are joined with no separator, so name X and version 1.0 give X1.0.
        bean.setDevOsVersion(romV.contains("unknown") ? romName : romName + romV);
        Gson gson = new Gson();
        return gson.toJson(bean);
    }
}
