/*
 * Fetches per-page style settings from the server and hands one matching entry to callers through
 * a callback. Two static caches are shared: StyleDatas holds a parsed response and StyleMap
 * indexes its entries by a "moduleId-styleNameId" key. initStyleSetting fills both ahead of time.
 * getStyleSetting reads the map first, builds it from StyleDatas if only that exists, and
 * otherwise requests the settings itself. The nested classes hold plain int ids grouped by page.
 */
package com.eltalin.o2o.utils;

import android.content.Context;

import com.blankj.utilcode.util.LogUtils;
import com.common.sys.sysCommon;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.common.bean.StyleSettingBean;
import com.eltalin.easyinfo.utils.EasyInfoStyleUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.HashMap;

public class StyleUtils {
    /**
     * Last parsed server response. initStyleSetting stores it only for an accepted reply, but the
     * fetch in getStyleSetting stores whatever Gson returns, so its status and data may not be
     * valid and it may even be null.
     */
    private static StyleSettingBean StyleDatas;
    /**
     * Index of StyleDatas entries under keys such as "8-19" for module id 8 and style name id 19;
     * while it is null, getStyleSetting derives it from StyleDatas. Entries missing either id are
     * left out, and a later entry with the same pair replaces an earlier one.
     */
    private static HashMap<String, StyleSettingBean.DataBean> StyleMap;

    /**
     * Result of a lookup. onFiled receives false only when style management is off, and true for a
     * missing entry, a rejected reply, a parse error or a request failure.
     */
    public interface StyleCallback {
        void onSuccess(StyleSettingBean.DataBean style);

        void onFiled(boolean toDefault);
    }

    /**
     * Looks up the style for a module id and style name id. The callback runs right away when data
     * is cached, or later from the request callback when nothing is cached yet.
     */
    public static void getStyleSetting(int moduleIds, int styleNameIds, StyleCallback styleCallback) {
        // With style management off, no lookup or request happens and onFiled(false) is reported.
        if (!sysCommon.hasStyleManage()) {
            styleCallback.onFiled(false);
            return;
        }
        // The map already exists, so the answer is one keyed lookup; a miss reports onFiled(true)
        // and does not fetch again.
        if (StyleMap != null) {
            StyleSettingBean.DataBean styleBean = StyleMap.get(moduleIds + "-" + styleNameIds);
            if (styleBean == null) {
                styleCallback.onFiled(true);
            } else {
                styleCallback.onSuccess(styleBean);
            }
        } else if (StyleDatas != null) {
            // Builds the map lazily from a response stored by an earlier fetch. That response may
            // lack data, hence the null check, which leaves an empty map so every later lookup
            // misses.
            StyleMap = new HashMap<>();
            if (StyleDatas.getData() != null) {
                for (StyleSettingBean.DataBean bean : StyleDatas.getData()) {
                    if (bean != null && bean.getModuleId() != null && bean.getStyleNameId() != null) {
                        StyleMap.put(bean.getModuleId() + "-" + bean.getStyleNameId(), bean);
                    }
                }
            }
            StyleSettingBean.DataBean styleBean = StyleMap.get(moduleIds + "-" + styleNameIds);
            if (styleBean == null) {
                styleCallback.onFiled(true);
            } else {
                styleCallback.onSuccess(styleBean);
            }
        } else {
            // Nothing is cached, so the settings are fetched now. The reply goes into StyleDatas
            // while StyleMap stays null, so the next call builds the map from it.
            ApiHomeActions.getStyleSetting(new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    LogUtils.eTag("获取样式", responseInfo.result);
                    try {
                        StyleDatas = new Gson().fromJson(responseInfo.result, StyleSettingBean.class);
                        // Accepts the reply only if it parsed, its status unboxes to 1 and
                        // ValidateUtil.isAbsList passes on its data; anything else reports
                        // onFiled(true).
                        if (StyleDatas != null && StyleDatas.getStatus() != null && StyleDatas.getStatus() - 1 == 0 && ValidateUtil.isAbsList(StyleDatas.getData())) {
                            StyleSettingBean.DataBean styleBean = null;
                            // Unlike the map lookup, this loop compares only styleNameId, not
                            // moduleIds; the first non-null entry whose id equals styleNameIds is
                            // returned.
                            for (StyleSettingBean.DataBean bean : StyleDatas.getData()) {
                                if (bean != null && bean.getStyleNameId() != null && bean.getStyleNameId() - styleNameIds == 0) {
                                    styleBean = bean;
                                    break;
                                }
                            }
                            if (styleBean == null) {
                                styleCallback.onFiled(true);
                            } else {
                                styleCallback.onSuccess(styleBean);
                            }
                        } else {
                            LogUtils.eTag("获取样式错误", "错误");
                            styleCallback.onFiled(true);
                        }
                    } catch (Exception e) {
                        LogUtils.eTag("获取样式错误", e.getMessage());
                        styleCallback.onFiled(true);
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    styleCallback.onFiled(true);
                }
            });
        }
    }

    /**
     * Starts EasyInfoStyleUtils.initStyleSetting with the context, then requests the style
     * settings. On an accepted reply it replaces both caches, so later getStyleSetting calls are
     * answered from the map.
     */
    public static void initStyleSetting(Context context) {
        EasyInfoStyleUtils.initStyleSetting(context);
        ApiHomeActions.getStyleSetting(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("获取样式", responseInfo.result);
                try {
                    StyleSettingBean styleSettingBean = new Gson().fromJson(responseInfo.result, StyleSettingBean.class);
                    // Same acceptance test as the fetch in getStyleSetting; a rejected reply
                    // leaves the earlier caches in place rather than storing it.
                    if (styleSettingBean != null && styleSettingBean.getStatus() != null && styleSettingBean.getStatus() - 1 == 0 && ValidateUtil.isAbsList(styleSettingBean.getData())) {
                        StyleDatas = styleSettingBean;
                        // A fresh map is built rather than the old one cleared, so entries from an
                        // earlier response do not survive.
                        StyleMap = new HashMap<>();
                        for (StyleSettingBean.DataBean bean : StyleDatas.getData()) {
                            if (bean != null && bean.getModuleId() != null && bean.getStyleNameId() != null) {
                                StyleMap.put(bean.getModuleId() + "-" + bean.getStyleNameId(), bean);
                            }
                        }
                    }
                } catch (Exception e) {

                }
            }

            // Failures here are ignored; with the caches unchanged, getStyleSetting falls back to
            // whatever is cached or makes its own request.
            @Override
            public void onFailure(HttpException e, String s) {

            }
        });

    }


    /**
     * 外卖版样式
     */

    // 外卖主页面
    public class MODULE_TAKEAWAY_HOME {
        /**
         * These are compile-time constants, so they are read as
         * StyleUtils.MODULE_TAKEAWAY_HOME.TAKEAWAY_HOME_TOP without any instance of the inner
         * classes. Numbers repeat across groups, so a value means something only together with its
         * group.
         */
        public static final int TAKEAWAY_HOME_TOP = 19;
        public static final int TAKEAWAY_HOME_YOUXUAN = 18;
        public static final int TAKEAWAY_HOME_SHOPLIST = 23;
        public static final int TAKEAWAY_HOME_SHOPLISTFILTER = 26;

        public class TAKEAWAY_HOME_SHOPLIST_VAL {
            public static final int BAIZHU = 70;
            public static final int MEITUAN = 71;
            public static final int ELTALIN = 72;
            public static final int SHIFOOD = 69;
            public static final int UBUY = 81;
            public static final int UBUY_NEW = 104;
            public static final int MEITUAN_WITHGOODS = 76;
        }

        public class TAKEAWAY_HOME_TOP_VAL {
            public static final int ELTALIN = 48;
            public static final int MYDELI = 50;
            public static final int MEITUAN = 49;
            public static final int BAIZHU = 75;
        }

        public class TAKEAWAY_HOME_YOUXUAN_VAL {
            public static final int GRID = 44;
            public static final int LINE = 46;
            public static final int BANNER = 47;
        }

        /**
         * 外卖首页店铺列表筛选
         */
        public class TAKEAWAY_HOME_SHOPLISTFILTER_VAL {
            public static final int ELTALIN = 84;
            public static final int UBUY = 85;
            public static final int MEITUAN = 86;
        }
    }

    // 商品列表页
    public class MODULE_SHOP_LIST {
        public static final int SHOP_LIST_STYLE = 5;
        public static final int SHOP_TITLE_STYLE = 27;

        public class SHOP_LIST_STYLE_VAL {
            public static final int SHIFOOD = 11;
            public static final int BIGIMG = 12;
            public static final int MEITUAN = 13;
            public static final int ELTALIN = 14;
            public static final int UBUY = 77;
            public static final int UBUY_NEW = 109;
        }

        public class SHOP_TITLE_STYLE_VAL {
            public static final int ELTALIN = 87;
            public static final int UBUY = 88;
        }
    }

    // 商家首页
    public class MODULE_SHOP_HOME {
        /**
         * SHOP_HOME_STYLE and STYLE_MODULE.SHOP_HOME both equal 3; only the group tells them
         * apart.
         */
        public static final int SHOP_HOME_STYLE = 3;

        public class SHOP_HOME_STYLE_VAL {
            public static final int BIGIMG = 6;
            public static final int MEITUAN = 7;
            public static final int ELTALIN = 8;
            public static final int UBUY = 82;
            public static final int UBUY_NEW = 105;
            public static final int JY = 101;
        }
    }

    //商家首页搜索
    public class MODULE_SHOPHOME_SEARCH {
        public static final int SHOP_HOME_SEARCH_STYLE = 22;

        public class SHOP_HOME_SEARCH_STYLE_VAL {
            public static final int UBUY = 108;
        }
    }

    // 外卖订单列表样式
    public class MODULE_ORDER {
        public static final int ORDER_LIST_STYLE = 7;
        public static final int ORDER_DETAILS_STYLE = 8;

        public class ORDER_DETAILS_STYLE_VAL {
            public static final int ELTALIN = 24;
            public static final int MEITUAN = 25;
            public static final int UBUY = 83;
        }

        public class ORDER_LIST_STYLE_VAL {
            public static final int ELTALIN = 22;
            public static final int MEITUAN = 23;
            public static final int UBUY = 78;
        }
    }

    // 外卖购物车模块
    public class MODULE_SHOPCAR {
        public static final int SHOPCAR_STYLE = 29;

        public class SHOPCAR_STYLE_STYLE_VAL {
            public static final int ELTALIN = 96;
            public static final int UBUY = 97;
        }
    }

    // 外卖商品详情模块
    public class MODULE_GOODS_DETAILS {
        public static final int GOODS_DETAILS_STYLE = 25;

        public class GOODS_DETAILS_STYLE_VAL {
            public static final int ELTALIN = 79;
            public static final int UBUY = 80;
        }
    }

    // 提交订单页面
    public class MODULE_SUBMIT_ORDER {
        public static final int SUBMIT_ORDER_STYLE = 4;

        public class SUBMIT_ORDER_STYLE_VAL {
            public static final int EGGLA = 57;
            public static final int HANMEI = 56;
            public static final int MEITUAN = 9;
            public static final int ELTALIN = 10;
        }
    }

    // 我的页面
    public class MODULE_MINE {
        public static final int MINE_ADDRESS_STYLE = 28;
        public static final int MINE_STYLE = 6;
        public static final int MINE_INFO_STYLE = 24;

        public class MINE_STYLE_VAL {
            public static final int MYDELI = 15;
            public static final int MEITUAN = 16;
            public static final int ELTALIN = 17;
            public static final int KOUKOU = 18;
            public static final int EGGLA = 19;
            public static final int YIYI = 20;
            public static final int XIYAN = 21;
            public static final int QUANYOU = 98;
        }

        public class MINE_INFO_STYLE_VAL {
            public static final int ELTALIN = 73;
            public static final int MEITUAN = 74;
        }

        public class MINE_ADDRESS_STYLE_VAL {
            public static final int ELTALIN = 89;
            public static final int UBUY = 90;
            public static final int BEIMEI = 91;
            public static final int LIANGCAO = 92;
        }
    }

    /**
     * 登陆页面样式
     */
    public class MODULE_LOGIN_REGIST {
        public static final int LOGIN_REGIST_STYLE = 21;

        public class LOGIN_REGIST_STYLE_VAL {
            public static final int ELTALIN = 58;
            public static final int LIANGCAO = 59;
            public static final int EGGLA = 60;
        }
    }

    public class MODULE_SYS {
        /**
         * The value 1 appears three times: STYLE_MODULE.SYS, SYS_STYLE_SYSMODULE and
         * SYS_STYLE_SYSMODULE_VAL.EGGLA.
         */
        public static final int SYS_STYLE_SYSMODULE = 1;

        public class SYS_STYLE_SYSMODULE_VAL {
            public static final int EGGLA = 1;
            public static final int MEITUAN = 2;
            public static final int ELTALIN = 3;
        }
    }


    public class MODULE_PAOTUIDAIGOU {
        public static final int PAOTUI_STYLE = 16;
        public static final int DAIGOU_STYLE = 17;

        public class PAOTUI_STYLE_VAL {
            public static final int ELTALIN = 40;
            public static final int MEITUAN = 41;
        }

        public class DAIGOU_STYLE_VAL {
            public static final int ELTALIN = 42;
            public static final int MEITUAN = 43;
        }

    }

    // 团购主页
    public class MODULE_GROUP_HOME {
        public static final int GROUP_HOME_STYLE = 9;

        public class GROUP_HOME_STYLE_VAL {
            public static final int ELTALIN = 26;
            public static final int MEITUAN = 27;
        }
    }

    /**
     * 团购中的样式
     */

    // 团购列表
    public class MODULE_GROUPSHOP_LIST {
        public static final int GROUPSHOP_LIST_STYLE = 10;

        public class GROUPSHOP_LIST_STYLE_VAL {
            public static final int ELTALIN = 28;
            public static final int MEITUAN = 29;
        }
    }

    // 团购商家详情
    public class MODULE_GROUPSHOP_DETAILS {
        public static final int GROUPSHOP_DETAILS_STYLE = 11;

        public class GROUPSHOP_DETAILS_STYLE_VAL {
            public static final int ELTALIN = 30;
            public static final int MEITUAN = 31;
        }
    }

    /**
     * Module ids, each distinct, covering 1 to 19 except 2.
     */
    public class STYLE_MODULE {
        /**
         * 外卖首页
         */
        public static final int TAKEAWAY_HOME = 8;
        /**
         * 商家主页模块
         */
        public static final int SHOP_HOME = 3;
        /**
         * 店铺列表
         */
        public static final int SHOP_LIST = 4;
        /**
         * 提交订单页面
         */
        public static final int SUBMIT_ORDER = 12;
        /**
         * 订单
         */
        public static final int ORDER = 6;
        /**
         * 我的页面
         */
        public static final int MINE = 5;
        /**
         * 团购主页
         */
        public static final int GROUP_HOME = 9;
        /**
         * 商品详情
         */
        public static final int GOODS_DETAILS = 19;
        /**
         * 登陆注册样式
         */
        public static final int LOGIN_REGIST = 18;
        /**
         * 跑腿代购
         */
        public static final int PAOTUIDAIGOU = 11;
        /**
         * 易信息
         */
        public static final int EASYINFO_HOME = 10;
        /**
         * EASYINFO_LIST, EASYINFO_DETAILS and EASYINFO_FABU fall under the same heading as
         * EASYINFO_HOME above.
         */
        public static final int EASYINFO_LIST = 15;
        public static final int EASYINFO_DETAILS = 16;
        public static final int EASYINFO_FABU = 17;
        /**
         * 购物车
         */
        public static final int SHOPCAR = 7;
        /**
         * 系统
         */
        public static final int SYS = 1;
        /**
         * 团购列表
         */
        public static final int GROUPSHOP_LIST = 13;
        /**
         * 团购详情
         */
        public static final int GROUPSHOP_DETAILS = 14;

    }
}
