/*
 * String constants in two groups: two link IDs and a set of category codes, each held as plain
 * lowercase text. The codes are case-sensitive strings, so a value must match exactly, including
 * case.
 */
package com.eltalin.o2o.data;

public class SHOP_TYPE_CODE {

    /**
     * Link IDs
     */
    public static final String LINK_FIRM_AREA = "firmArea";
    public static final String LINK_NEW_USER_AREA = "newUserArea";


    /**
     * 分类
     */

    public static final String TUIJIAN = "tuijian";  //推荐
    public static final String PAO_TUI = "paotui";  //跑腿
    public static final String WAIMAI = "waimai";  //外卖
    public static final String TUAN_GOU = "tuangou";  //团购
    public static final String HUO_YUN = "huoyun";  //货运
    public static final String HAO_DIAN= "haodian";  //好店
    public static final String BANG_BAN = "bangban";  //帮办
    public static final String JIFEN = "jifen";  //积分
    public static final String YIJIANFANKUI = "yijian";  //意见反馈
    public static final String ACTIVE = "active";  //活动
    public static final String DAI_GOU = "daigou";  //代购
    public static final String BIAN_MIN_XIN_XI = "bianminxinxi";  //便民信息
    public static final String FENLEI = "fenlei";  //分类
    /**
     * The only mixed-case value in this class, so a lowercase form of it does not match.
     */
    public static final String POINTS_MALL = "PointsMall";  //积分商城
}
