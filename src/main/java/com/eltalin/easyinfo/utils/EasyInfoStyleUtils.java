/*
 * Looks up one style entry for a pair of module id and style-name id and hands it to a
 * StyleCallback. The style list lives in two static fields shared by all callers: StyleDatas holds
 * the last accepted server answer and StyleMap indexes its entries by a "moduleId-styleNameId"
 * key. initStyleSetting fills both at once. getStyleSetting reads the map, else builds it from
 * StyleDatas, else fetches the list itself, so a successful initStyleSetting beforehand can save a
 * request. The nested classes only hold int constants for modules and their style options.
 */
package com.eltalin.easyinfo.utils;

import android.content.Context;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.eltalin.common.bean.StyleSettingBean;
import com.common.utils.ValidateUtil;
import com.eltalin.easyinfo.api.EasyInfoApiActions;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.HashMap;

public class EasyInfoStyleUtils {
    /**
     * Once a fetch callback finishes, this is either null or an answer whose status is 1 and whose
     * list passed ValidateUtil.isAbsList; a rejected fetch sets it back to null.
     */
    private static StyleSettingBean StyleDatas;
    /**
     * Built lazily from StyleDatas or by initStyleSetting; while it is non-null getStyleSetting
     * never fetches, and a missing key answers onFiled(true) right away.
     */
    private static HashMap<String, StyleSettingBean.DataBean> StyleMap;

    /**
     * 从缓存中获取样式
     *
     * @param context
     */
    public static void getStyleSetting(Context context, int moduleId, int powerId, final StyleCallback styleCallback) {
        // When style management is off the callback gets onFiled(false); every other miss or
        // failure in this method reports onFiled(true), which lets callers tell the two apart.
        if (!EasyInfoDatasUtil.gethasStyleManage()) {
            styleCallback.onFiled(false);
            return;
        }
        StyleSettingBean.DataBean styleBean;
        if (StyleMap != null) {
            // Keys join the two ids with a hyphen, e.g. module 10 and style-name id 32 give
            // "10-32", matching how the map is filled below.
            styleBean = StyleMap.get(moduleId + "-" + powerId);
            if (styleBean == null) {
                styleCallback.onFiled(true);
            } else {
                styleCallback.onSuccess(styleBean);
            }
        } else {
            if (StyleDatas != null) {
                StyleMap = new HashMap<>();
                for (StyleSettingBean.DataBean stlyle : StyleDatas.getData()) {
                    if (stlyle != null) {
                        // Entries missing either id are skipped; two entries with the same pair
                        // keep the later one, since put overwrites.
                        if (stlyle.getModuleId() != null && stlyle.getStyleNameId() != null) {
                            StyleMap.put(stlyle.getModuleId() + "-" + stlyle.getStyleNameId(), stlyle);
                        }
                    }
                }
                styleBean = StyleMap.get(moduleId + "-" + powerId);
                if (styleBean == null) {
                    styleCallback.onFiled(true);
                } else {
                    styleCallback.onSuccess(styleBean);
                }
            } else {
                // Nothing is cached, so fetch from the server. A valid parsed result is kept in
                // StyleDatas, so a later call reads it instead of fetching again.
                EasyInfoApiActions.getStyleSetting(context, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogUtils.eTag("获取样式", responseInfo.result);
                        try {
                            StyleDatas = new Gson().fromJson(responseInfo.result, StyleSettingBean.class);
                            if (StyleDatas != null) {
                                // Accepts only status 1 with a list that passes isAbsList; the
                                // null check comes first because the subtraction unboxes the
                                // status.
                                if (StyleDatas.getStatus() != null && StyleDatas.getStatus() - 1 == 0 && ValidateUtil.isAbsList(StyleDatas.getData())) {
                                    StyleSettingBean.DataBean styleBean = null;
                                    for (StyleSettingBean.DataBean stlyle : StyleDatas.getData()) {
                                        if (stlyle != null && stlyle.getStyleNameId() != null) {
                                            // This path matches the style-name id alone, ignoring
                                            // the module id, and takes the first match; it does
                                            // not fill StyleMap, so the next call builds the map
                                            // from StyleDatas and keys on both ids.
                                            if (stlyle.getStyleNameId() - powerId == 0) {
                                                styleBean = stlyle;
                                                break;
                                            }
                                        }
                                    }
                                    if (styleBean == null) {
                                        styleCallback.onFiled(true);
                                    } else {
                                        styleCallback.onSuccess(styleBean);
                                    }
                                } else {
                                    // Dropping the rejected answer makes the next call fetch again
                                    // instead of reusing it.
                                    StyleDatas = null;
                                    styleCallback.onFiled(true);
                                }
                            } else {
                                styleCallback.onFiled(true);
                            }
                        } catch (Exception e) {

                            styleCallback.onFiled(true);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        styleCallback.onFiled(true);
                    }
                });

            }
        }

    }

    /**
     * Fetches the style list ahead of use and replaces both caches only when the answer has status
     * 1 and a list that passes isAbsList; an invalid, unparseable or failed answer is ignored and
     * leaves any earlier cache in place.
     */
    public static void initStyleSetting(Context context) {
        EasyInfoApiActions.getStyleSetting(context, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("获取样式", responseInfo.result);
                try {
                    StyleSettingBean StyleBean = new Gson().fromJson(responseInfo.result, StyleSettingBean.class);
                    if (StyleBean != null) {
                        if (StyleBean.getStatus() != null && StyleBean.getStatus() - 1 == 0 && ValidateUtil.isAbsList(StyleBean.getData())) {
                            StyleDatas = StyleBean;
                            // A fresh map replaces the old one, so entries absent from the new
                            // answer are no longer found.
                            StyleMap = new HashMap<>();
                            for (StyleSettingBean.DataBean stlyle : StyleDatas.getData()) {
                                if (stlyle != null) {
                                    if (stlyle.getModuleId() != null && stlyle.getStyleNameId() != null) {
                                        StyleMap.put(stlyle.getModuleId() + "-" + stlyle.getStyleNameId(), stlyle);
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
            }
        });

    }

    /**
     * onFiled receives false only when style management is switched off, and true for a missing
     * style or a failed fetch.
     */
    public interface StyleCallback {
        void onSuccess(StyleSettingBean.DataBean styleBean);

        void onFiled(boolean success);
    }

    public class MODULE_SYS {
        //样式-模块
        public static final int SYS_STYLE_SYSMODULE = 1;

        /*样式-模块-一级*/
        public class SYS_STYLE_SYSMODULE_VAL {
            public static final int EGGLA = 1;
            public static final int MEITUAN = 2;
            public static final int ELTALIN = 3;
        }
    }

    public class STYLE_MODULE {
        public static final int SYS = 1;
        public static final int SHOP_HOME = 3;
        public static final int SHOP_LIST = 4;
        public static final int MINE = 5;
        public static final int ORDER = 6;
        public static final int SHOPCAR = 7;
        public static final int TAKEAWAY_HOME = 8;
        public static final int GROUP_HOME = 9;
        public static final int EASYINFO_HOME = 10;
        public static final int PAOTUIDAIGOU = 11;
        public static final int SUBMIT_ORDER = 12;
        public static final int GROUPSHOP_LIST = 13;
        public static final int GROUPSHOP_DETAILS = 14;
        public static final int EASYINFO_LIST = 15;
        public static final int EASYINFO_DETAILS = 16;
        public static final int EASYINFO_FABU = 17;
    }

    /**
     * Each MODULE_EASYINFO_* class pairs a style group id with two option values; among these
     * constants the option values 32 to 39 are all distinct.
     */
    public class MODULE_EASYINFO_HOME {
        public static final int EASYINFO_HOME_STYLE = 12;//首页样式

        public class EASYINFO_HOME_STYLE_VAL {
            public static final int MEITUAN = 33;
            public static final int ELTALIN = 32;
        }
    }

    public class MODULE_EASYINFO_LIST {
        public static final int EASYINFO_LIST_STYLE = 13;//列表样式

        public class EASYINFO_LIST_STYLE_VAL {
            public static final int MEITUAN = 35;
            public static final int ELTALIN = 34;
        }
    }

    public class MODULE_EASYINFO_DETAILS {
        public static final int EASYINFO_DETAILS_STYLE = 14;//详情样式

        public class EASYINFO_DETAILS_STYLE_VAL {
            public static final int MEITUAN = 37;
            public static final int ELTALIN = 36;
        }
    }

    public class MODULE_EASYINFO_FABU {
        public static final int EASYINFO_FABU_STYLE = 15;//发布样式

        public class EASYINFO_FABU_STYLE_VAL {
            public static final int MEITUAN = 39;
            public static final int ELTALIN = 38;
        }
    }
}
