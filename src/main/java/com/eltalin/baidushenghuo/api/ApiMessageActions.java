/*
 * Sends notice and chat user requests as form POSTs through the shared HttpUtils. The first two
 * methods build params from BaseRequestParams and add their own fields. The read-marking and
 * unread-count calls pass on the params object the caller gives them, unchanged.
 */
package com.eltalin.baidushenghuo.api;

import com.eltalin.baidushenghuo.appConfig.MyApplication;
import com.eltalin.o2o.utils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class ApiMessageActions {
    public static void getNoticeList(String lasttime, RequestCallBack<String> callBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        // The caller's last time value is sent under the key "timestamped", not under its
        // parameter name.
        params.addBodyParameter("timestamped", lasttime);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.NOTICE_LIST, params, callBack);
    }

    public static void getHxUser(String token, String username, RequestCallBack<String> callBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        // This token argument is added on top of the base params, which already carry a token
        // field read from preferences.
        params.addBodyParameter("token", token);
        params.addBodyParameter("username", username);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.FIND_HXUSER_LIST, params, callBack);
    }

    public static void getNoticeRead(RequestParams params, RequestCallBack<String> callBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        // Nothing is added to params here. The common token and app key fields are present only if
        // the caller built params from BaseRequestParams.
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.ACTION_NOTICE_READ, params, callBack);

    }
    /**
     * 获取未读消息数量
     */
    public static void getNoticeNoReadCount(RequestParams params, RequestCallBack<String> callBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.ACTION_NOTICE_NO_READ_COUNT, params, callBack);

    }
}
