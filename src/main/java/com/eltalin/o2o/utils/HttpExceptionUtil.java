/*
 * Handles API base-host switching after connection errors, using static state shared by all
 * callers. `check` posts an event asking the UI to offer a host change when an error with code 0
 * hits the current host, backups exist, no dialog is flagged as shown, and more than five seconds
 * have passed since the last prompt or switch. `changeBaseUrl` moves to the next backup host in a
 * cycle, saves it, rebuilds the API hosts and reloads system settings. `initCurrentPos` aligns the
 * index with a known host so the cycle continues from the right place.
 */
package com.eltalin.o2o.utils;

import com.blankj.utilcode.util.ToastUtils;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.api.ApiConstants;
import com.eltalin.baidushenghuo.api.ApiMain;
import com.eltalin.baidushenghuo.appConfig.MyApplication;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.o2o.common.SysSettingUtils;
import com.lidroid.xutils.exception.HttpException;

import de.greenrobot.event.EventBus;

public class HttpExceptionUtil {
    /**
     * Time of the last prompt or switch. Both `check` and `changeBaseUrl` set it, which throttles
     * further prompts.
     */
    private static long mChangeUrlTime = 0;
    /**
     * Throttle window in milliseconds.
     */
    private static long mCheckOffect = 5000 * 1;

    public static synchronized void check(HttpException e, String type, String url) {
        int exceptionCode = e.getExceptionCode();
        // Exceptions with any other code are ignored.
        if (exceptionCode == 0) {
            long offect = System.currentTimeMillis() - mChangeUrlTime;
            // For example, a prompt at time t blocks another prompt from a failure at t+3s; a
            // failure at t+6s posts again unless the dialog flag is set.
            if (!isAlreadyShowChangeUrlDialog && offect > mCheckOffect && ValidateUtil.isNotNull(url)
                    && url.contains(ApiConstants.base_host)
                    && ApiConstants.base_host_backup != null && ApiConstants.base_host_backup.length > 0) {
                mChangeUrlTime = System.currentTimeMillis();
                CommonEvent changeUrlEvent = new CommonEvent(CommonEventKey.SHOW_CHANGEBASEURL_DIALOG);
                EventBus.getDefault().post(changeUrlEvent);
            }
        }
    }

    public static boolean isShowUrl;
    public static boolean isAlreadyShowChangeUrlDialog;
    /**
     * Index into `base_host_backup` of the host currently in use.
     */
    private static int currentUrlPos;

    /**
     * If the url matches no backup, the index is left unchanged. Any exception, such as a null
     * url, is swallowed.
     */
    public static void initCurrentPos(String url) {
        try {
            if (ApiConstants.base_host_backup != null && ApiConstants.base_host_backup.length > 0) {
                for (int i = 0; i < ApiConstants.base_host_backup.length; i++) {
                    if (url.equals(ApiConstants.base_host_backup[i])) {
                        currentUrlPos = i;
                        return;
                    }
                }
            }
        }catch (Exception e){

        }

    }

    public static synchronized void changeBaseUrl() {
        mChangeUrlTime = System.currentTimeMillis();
        // Wraps around: with 3 backups, index 2 becomes 3 and then resets to 0.
        currentUrlPos += 1;
        if (currentUrlPos >= ApiConstants.base_host_backup.length) {
            currentUrlPos = 0;
        }
        ApiConstants.base_host = ApiConstants.base_host_backup[currentUrlPos];
        SharePreferenceMethodUtils.putChangedUrl(ApiConstants.base_host);
        // `isShowUrl` works once per switch: it shows the new host as a toast and is then cleared.
        if (isShowUrl) {
            ToastUtils.showShort(ApiConstants.base_host);
        }
        isShowUrl = false;
        // These calls come after `base_host` is updated, so the host rebuild and the settings
        // reloads below run after the new host is set.
        ApiConstants.changeBaseHost();
        ApiMain.changeBaseHost();
        SysSettingUtils.getSysApiVersion(MyApplication.getInstance());
        SysSettingUtils.getSettingMobile(MyApplication.getInstance());
        SysSettingUtils.getSetting(MyApplication.getInstance());

    }


}
