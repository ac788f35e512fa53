/*
 * Collects shared constants: numeric codes for three kinds of payment, two request codes, and
 * string keys for user, location, style and display values.
 */
package com.eltalin.easyinfo;

public class EasyInfoCommon {

    /**
     * The payment codes 100 to 102 do not overlap the request codes 10 and 11.
     */
    public static final int    EASYINFO_PAY_NOTICE      = 100;//发布信息费用
    public static final int    EASYINFO_PAY_MINENOTICE  = 101;//信息置顶费用
    public static final int    EASYINFO_PAY_ORDER       = 102;//抢单费用

    public static final int    REQUEST_IMAGE    = 10; // 头像
    public static final int    REQUEST_USERINFO = 11; // 用户信息

    public static final String EASYINFO_USERNAME = "easyinfo_username";
    public static final String EASYINFO_USERICON = "easyinfo_usericon";
    /**
     * Unlike most keys here, this value and those of EASYINFO_LANGUAGE and EASYINFO_BG_IMAGE carry
     * no easyinfo_ prefix.
     */
    public static final String BIANMINXINXI_SHOW_BANNER = "bianminHasShowBanner";

    /**
     * 根据不同风格设置加载不同类型的布局文件
     * */
    public static final String EASYINFO_FLAVOR= "easyinfo_flavor";

    public static final String EASYINFO_STYLE= "easyinfo_style";
    public static final String EASYINFO_COUNTY      = "easyinfo_county";
    public static final String EASYINFO_TOKEN       = "easyinfo_token";
    public static final String EASYINFO_PHONE       = "easyinfo_userphone";
    public static final String EASYINFO_LANGUAGE       = "language";


    public static final String EASYINFO_BG_IMAGE = "bg_image";


    public static final String EASYINFO_INIT_TYPE = "easyinfo_init_type";
    public static final String EASYINFO_BANNERFLAG = "easyinfo_bannerflag";


    public static final String EASYINFO_PROVINCE = "easyinfo_province";
    public static final String EASYINFO_CITY = "easyinfo_city";

    public static final String EASYINFO_URL= "easyinfo_url";
    public static final String EASYINFO_LAT= "easyinfo_lat";
    public static final String EASYINFO_LNG= "easyinfo_lng";

    /**
     * The value reads easyinfo_stylemanager, without the has found in the constant name.
     */
    public static final String EASYINFO_HASSTYLE_MANAGER= "easyinfo_stylemanager";

}
