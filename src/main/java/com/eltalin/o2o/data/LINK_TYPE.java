/*
 * Integer link types that decide what a tapped link opens, from plain web pages, shops and
 * catalogs to fixed app screens such as the cart, order list and search. Links are matched by
 * number, not by name, and no constant here uses 10 or 19.
 */
package com.eltalin.o2o.data;

public class LINK_TYPE {
    /**
     * 普通网页：WEB
     */
    public final static int LINK_WEB = 1;
    /**
     * 商家：SHOP
     */
    public final static int LINK_SHOP = 2;
    /**
     * 商家分类：SHOP_TYPE
     */
    public final static int LINK_SHOP_TYPE = 3;
    /**
     * 商品分类：GOOD_CATALOG
     */
    public final static int LINK_GOOD_CATALOG = 4;
    /**
     * 单个商品:GOOD
     */
    public final static int LINK_GOOD = 5;
    /**
     * 基础分类商品:BASE_GOODS_CATALOG
     */
    public final static int LINK_BASE_GOODS_CATALOG = 6;
    /**
     * 品牌界面
     */
    public final static int LINK_BRAND = 7;
    /**
     * 富文本
     */
    public final static int RICH_TEXT = 8;
    /**
     * 商家分类V2
     */
    public final static int LINK_SHOP_TYPE_V2 = 9;
    /**
     * 某些固定页面：动力岛   此处跳动力岛
     */
    public final static int LINK_POWER = 13;


    /**
     * The undescribed entries from here to LINK_EASYINFO_HOME use numbers 11 to 14, the range just
     * after the catalog and brand types 1 to 9.
     */
    public final static int LINK_TAKEAWAY_HOME = 12;
    public final static int LINK_XCX = 12;
    public final static int LINK_MEITUAN_HOME = 11;
    public final static int LINK_GROUP_HOME = 13;
    public final static int LINK_EASYINFO_HOME = 14;
    /**
     * 话费
     */
    public final static int LINK_HUAFEI = 14;


    /********个性化定制***************/


    /**
     * 陪买
     */
    public final static int LINK_PAOTUI = 15;

    /**
     * 代购
     */
    public final static int LINK_DAIGOU = 16;
    /**
     * 分佣
     */
    public final static int LINK_FENXIAO = 17;
    /**
     * 积分
     */
    public final static int LINK_JIFEN = 18;

    /**
     * 消息
     */
    public final static int LINK_MESSAGE = 25;


    /**
     * 跳转到虚拟商家分类界面
     */
    public final static int LINK_XUNISHOP_CATEGORY = 20;
    /**
     * 跳转到虚拟商家首页
     */
    public final static int LINK_XUNISHOP = 21;


    /**
     * 购物车
     */
    public final static int LINK_SHOPCAR = 21;
    /**
     * Order list, mine and search take 22 to 24 in sequence. The message link above is 25, and
     * LINK_SCANF is 26.
     */
    public final static int LINK_ORDERLIST = 22;
    public final static int LINK_MINE = 23;
    public final static int LINK_SEARCH = 24;

    public final static int LINK_SCANF = 26;



}
