/*
 * Item codes and default Chinese labels for entries on the user's own page. Integer codes name
 * each entry, and the S_ strings give display titles for some of them, paired by the same suffix,
 * as MY_WALLET pairs with S_MY_WALLET.
 */
package com.eltalin.o2o.data;

public class MINE_PAGE_ITEM_CODE {
    /**
     * Codes rise from 1 through 33 with no gaps or repeats across the whole class, so a new entry
     * can take 34.
     */
    public final static int MY_COLLECT = 1;
    public final static int MY_ADDRESS = 2;
    public final static int MY_WALLET = 3;
    public final static int MY_RED_PACKET = 4;
    public final static int MY_RECOMMEND = 5;
    public final static int MY_FEED_BACK = 6;
    public final static int SERVICE_PHONE = 7;
    public final static int ABOUT_US = 8;
    public final static int FX_CENTER = 9;
    public final static int My_Message = 10;
    public final static int Switch_Language = 11;

    /**
     * Some names from here on use mixed case, as My_Comment does, and must be written exactly as
     * declared.
     */
    public final static int My_Comment = 12;
    public final static int SHARE_APP = 13;
    public final static int INTER_Mall = 14;
    public final static int DAI_LI = 15;
    public final static int SHOP_APPLY = 16;

    /**
     * SIGN_IN and SHARING_COURTESY continue the sequence at 17 and 18. Only SHARING_COURTESY has a
     * label, S_SHARING_COURTESY.
     */
    public final static int SIGN_IN = 17;
    public final static int SHARING_COURTESY = 18;

    public final static int MY_REWARD = 19;
    public final static int MY_RECOMMENDATION = 20;
    public final static int RED_ENVELOPE = 21;
    public final static int MY_SHANGJIARUZHU =22;
    public final static int MY_CHENGSHIDAILI =23;
    public final static int MY_QISHOUZHAOMU =24;
    public final static int MY_PINPAIHEZUO =25;
    public final static int MY_MYFABU =26;
    public final static int MY_ZUIJINZUJI =27;
    public final static int MY_YHXIEYI =28;

    public final static int MY_YSZHENGCE =29;
    public final static int MY_XIEYI_ZHENGCE =30;

    /*积分商城*/
    public final static int INTER_MALL_DETAILS =31;

    /**
     * POWER and JUBAO end the sequence at 32 and 33 and have no S_ label.
     */
    public final static int POWER =32;
    public final static int JUBAO =33;


    /**
     * S_MY_INFO and S_CHECK_VERSION have no matching integer code. Many codes, such as DAI_LI or
     * SIGN_IN, have no label here.
     */
    public final static String S_MY_INFO = "基本信息";
    public final static String S_MY_COLLECT = "我的收藏";
    public final static String S_MY_ADDRESS = "我的地址";
    public final static String S_MY_WALLET = "我的钱包";
    public final static String S_MY_RED_PACKET = "我的红包";
    public final static String S_MY_RECOMMEND = "推荐有奖";
    public final static String S_MY_FEED_BACK = "意见反馈";

    public final static String S_FX_CENTER = "分销中心";
    public final static String S_CHECK_VERSION = "检查版本";
    public final static String S_ABOUT_US = "关于我们";
    public final static String S_SERVICE_PHONE = "联系客服";

    public final static String S_SHARE_APP = "分享App";
    public final static String S_SHARING_COURTESY = "分享有礼";
    public final static String S_Switch_Language = "切换语言";
    public final static String S_RED_ENVELOPE = "电子券兑换";
    public final static String S_INTER_Mall = "积分商城";

    public final static String S_My_Comment = "我的评论";
    public final static String S_My_Message = "我的消息";


    /**
     * These two labels pair with MY_REWARD (19) and MY_RECOMMENDATION (20).
     */
    public final static String S_MY_REWARD = "我的赏钱";
    public final static String S_MY_RECOMMENDATION = "我的推荐";

}
