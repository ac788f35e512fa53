/*
 * Plain string keys, one per binding kind, covering two payment services, bank cards and the
 * in-app balance.
 */
package com.eltalin.o2o.data;

public class BIND_TYPE {

    /*阿里绑定*/
    public final static String TYPE_ALIPAY = "alipay";
    /*微信绑定*/
    public final static String TYPE_WX = "wx";
    /*银行卡绑定*/
    public final static String TYPE_BANK = "bank";
    /*app余额*/
    public final static String TYPE_BALANCE = "balance";
}
