/*
 * Integer codes naming screens on the user's own page, grouped in the nested MINE class and read
 * as LINK_CODE.MINE followed by the constant name.
 */
package com.eltalin.o2o.data;

public class LINK_CODE {
    /**
     * MINE is a non-static inner class, but its members are compile-time constants, so they are
     * read through the class name with no LINK_CODE instance.
     */
    public class MINE{
        /**
         * Values are not declared in order, but 0 to 19 each appear exactly once; for example,
         * signing in is 18 and the address page is 2, so a new code can take 20.
         */
        public static final int CODE_MINE_HOME = 0;//我的
        public static final int CODE_MINE_INFO = 1;//基本信息
        public static final int CODE_MINE_SIGNIN = 18;//签到
        public static final int CODE_MINE_BALANCE = 15;//余额明细
        public static final int CODE_MINE_JIFEN = 14;//积分明细
        public static final int CODE_MINE_ADDRESS = 2;//地址管理
        public static final int CODE_MINE_REVIEWS = 13;//我的评价
        public static final int CODE_MINE_FABU= 19;//我的发布
        public static final int CODE_FEEDBACK = 3;//意见反馈
        public static final int CODE_KF = 4;//客服
        public static final int CODE_ABOUTUS = 5;//关于我们
        public static final int CODE_MESSAGE = 6;//消息
        public static final int CODE_FENXIAO = 7;//分销中心
        public static final int CODE_MINE_XIEYI = 16;//协议
        public static final int CODE_MINE_SHAREAPP =17;
        public static final int CODE_FAVORITES_SHOP=8;//我的收藏页面跳转到商家列表
        public static final int CODE_FAVORITES_GOODS=9;//我的收藏页面跳转到商品列表
        public static final int CODE_FAVORITES_LANGUAGE=12;//语言列表
        public static final int CODE_FAVORITES_HONGBAO=10;//红包
        public static final int CODE_FAVORITES_FENXIANG=11;//分享
    }
}
