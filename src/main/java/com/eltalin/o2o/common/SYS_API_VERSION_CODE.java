/*
 * Holds dotted version strings as constants, one threshold per feature.
 */
package com.eltalin.o2o.common;

/**
 * 判断是否能使用本地或网络中的配置变量
 */
public class SYS_API_VERSION_CODE {
    /**
     * Compare these part by part as numbers, not as text: as strings "4.14.58" sorts before
     * "4.9.26", although 14 is greater than 9.
     */
    public static final String IS_CANUSE_ICONINTERFACE = "4.7.85";

    public static final String XIAN_GOU_CODE = "4.3.50";
    /**
     * 是否能使用结算价和配送费划线价
     **/
    public static final String NEW_ORDER_CODE = "4.3.82";

    /**
     * 是否能使用骑手和餐馆的距离
     **/
    public static final String IS_CANUSE_RIDINGDISTANCE = "4.4.55";
    /**
     * 是否使用网络配置的baseUrl
     **/
    public static final String IS_JY_BASE_HOST_FROMNET = "4.9.26";

    /**
     * 是否使用全新的店铺详情
     **/
    public static final String IS_USE_NEW_SHOPINFO = "4.14.58";


}
