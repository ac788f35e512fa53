/*
 * Fetches server-configured icon lists and picks localized status drawables. `getIconList` calls
 * the server only when the system API version supports the icon interface and icon management is
 * enabled. Otherwise it reports `onFiled(false)` at once. A successful response with status 1 and
 * non-empty data goes to `onSuccess`; every other outcome reports `onFiled(true)`. `paseIconDatas`
 * then splits the icons into groups by the hundreds digit of their `iconNo`.
 */
package com.eltalin.o2o.utils;

import android.content.Context;

import com.blankj.utilcode.util.LogUtils;
import com.common.sys.sysCommon;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.o2o.bean.IconBean;
import com.eltalin.o2o.common.SYS_API_VERSION_CODE;
import com.eltalin.o2o.common.SysSettingUtils;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IconUtil {
    /**
     * Values for the `iconType` argument of `getIconList`.
     */
    public class ICONTYPE {
        public static final int MAIN_TAB = 1;
        public static final int ADD_CUT = 2;
        public static final int MINE = 3;
        public static final int SHOP_HOME = 4;
        public static final int HOME = 5;
        public static final int BIAN_MIN_XIN_XI = 16;
    }

    public interface IconCallBack {
        void onSuccess(List<IconBean.DataBean> datas);

        /**
         * `isNet` is true when a request ran and failed or returned unusable data, and false when
         * the feature is unavailable and no request was made.
         */
        void onFiled(boolean isNet);
    }


    public static void getIconList(Context context, int iconType, IconCallBack iconCallBack) {

        if (SysSettingUtils.isOverVersion(context, SYS_API_VERSION_CODE.IS_CANUSE_ICONINTERFACE)
                && sysCommon.hasIconManager()) {
            // The icon type is sent as its decimal text.
            ApiHomeActions.getIcon(iconType + "", new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    LogUtils.eTag("获取图标", responseInfo.result);
                    try {
                        Gson gson = new Gson();
                        IconBean iconBean = gson.fromJson(responseInfo.result, IconBean.class);
                        // A null bean or null status throws on this unboxing; the catch then
                        // reports `onFiled(true)`, the same as the explicit checks below.
                        int status = iconBean.getStatus();
                        if (iconBean == null || iconBean.getStatus() == null || status != 1 || !ValidateUtil.isAbsList(iconBean.getData())) {
                            // The callback is called without a null check, so callers must pass
                            // one.
                            iconCallBack.onFiled(true);
                            return;
                        }
                        iconCallBack.onSuccess(iconBean.getData());
                    } catch (Exception e) {
                        iconCallBack.onFiled(true);
                    }

                }

                @Override
                public void onFailure(HttpException e, String s) {
                    iconCallBack.onFiled(true);

                }
            });
        } else {
            iconCallBack.onFiled(false);
        }
    }

    /**
     * An empty or unknown language, and "zh", keep the default drawable.
     */
    public static int getOffDutyIcon(String language) {
        int icon = R.drawable.yidayang;
        if (ValidateUtil.isNotNull(language)) {
            switch (language) {
                case "zh":
                    break;
                case "en":
                    icon = R.drawable.yidayang_en;
                    break;
                case "it":
                    icon = R.drawable.yidayang_it;
                    break;
                case "ms":
                    icon = R.drawable.yidayang_ms;
                    break;
                case "ja":
                    icon = R.drawable.yidayang_ja;
                    break;
            }
        }
        return icon;
    }

    public static int getReserveIcon(String language) {
        int icon = R.drawable.yueding;
        if (ValidateUtil.isNotNull(language)) {
            switch (language) {
                case "zh":
                    break;
                case "en":
                    icon = R.drawable.yueding_en;
                    break;
                case "it":
                    icon = R.drawable.yueding_it;
                    break;
                case "ms":
                    icon = R.drawable.yueding_ms;
                    break;
                case "ja":
                    // "ja" has no dedicated reserve drawable, unlike `getOffDutyIcon`, so it keeps
                    // the default.
                    break;
            }
        }
        return icon;
    }

    /**
     * Groups icons by `iconNo` range: 0–99 under key 0, 100–199 under 1, and so on up to 500–599
     * under 5. For example, an `iconNo` of 205 goes under key 2. Icons with a null, negative or
     * 600-plus number are dropped. Within a group, icons keep their input order. The list itself
     * and its elements must not be null.
     */
    public static Map<Integer, List<IconBean.DataBean>> paseIconDatas(List<IconBean.DataBean> datas) {
        Map<Integer, List<IconBean.DataBean>> maps = new HashMap<>();
        List<IconBean.DataBean> datas_shouye = null;
        List<IconBean.DataBean> datas_jiafen = null;
        List<IconBean.DataBean> datas_wode = null;
        List<IconBean.DataBean> datas_inshop = null;
        List<IconBean.DataBean> datas_home = null;
        List<IconBean.DataBean> datas_min = null;
        // The ranges do not overlap, so each icon lands in at most one group.
        for (IconBean.DataBean data : datas) {
            if (data.getIconNo() != null
                    && data.getIconNo() >= 0
                    && data.getIconNo() < 100) {
                if (datas_shouye == null) {
                    datas_shouye = new ArrayList<>();
                }
                datas_shouye.add(data);
            }

            if (data.getIconNo() != null
                    && data.getIconNo() >= 100
                    && data.getIconNo() < 200) {
                if (datas_jiafen == null) {
                    datas_jiafen = new ArrayList<>();
                }
                datas_jiafen.add(data);
            }
            if (data.getIconNo() != null
                    && data.getIconNo() >= 200
                    && data.getIconNo() < 300) {
                if (datas_wode == null) {
                    datas_wode = new ArrayList<>();
                }
                datas_wode.add(data);
            }
            if (data.getIconNo() != null
                    && data.getIconNo() >= 300
                    && data.getIconNo() < 400) {
                if (datas_inshop == null) {
                    datas_inshop = new ArrayList<>();
                }
                datas_inshop.add(data);
            }
            if (data.getIconNo() != null
                    && data.getIconNo() >= 400
                    && data.getIconNo() < 500) {
                if (datas_home == null) {
                    datas_home = new ArrayList<>();
                }
                datas_home.add(data);
            }
            if (data.getIconNo() != null
                    && data.getIconNo() >= 500
                    && data.getIconNo() < 600) {
                if (datas_min == null) {
                    datas_min = new ArrayList<>();
                }
                datas_min.add(data);
            }
        }
        // A key is added only for a non-empty group, so callers must expect missing keys, and
        // `get` returns null for them.
        if (ValidateUtil.isAbsList(datas_shouye)) {
            maps.put(0, datas_shouye);
        }
        if (ValidateUtil.isAbsList(datas_jiafen)) {
            maps.put(1, datas_jiafen);
        }
        if (ValidateUtil.isAbsList(datas_wode)) {
            maps.put(2, datas_wode);
        }
        if (ValidateUtil.isAbsList(datas_inshop)) {
            maps.put(3, datas_inshop);
        }
        if (ValidateUtil.isAbsList(datas_home)) {
            maps.put(4, datas_home);
        }
        if (ValidateUtil.isAbsList(datas_min)) {
            maps.put(5, datas_min);
        }
        return maps;


    }


}
