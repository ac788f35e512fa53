/*
 * Integer ids of rich-text documents. As interface fields they are implicitly public static final,
 * and the ids are not declared in numeric order.
 */
package com.eltalin.o2o.data;

public interface RICH_TEXT_TYPE {

    /**
     * 注册协议
     */
    int RICH_TEXT_ZHUCE = 1;
    /**
     * 服务协议
     */
    int RICH_TEXT_FUWU = 5;
    /**
     * 隐私
     */
    int RICH_TEXT_YINSI = 4;
    /**
     * 协议
     */
    int RICH_TEXT_AGREEMENT = 7;
    /**
     * 公司介绍
     */
    int RICH_TEXT_COMPANY = 8;
    /**
     * vip
     */
    int RICH_TEXT_VIP_XQ = 38;
    /**
     * 赚钱攻略
     */
    int RICH_TEXT_ZQ = 37;

}
