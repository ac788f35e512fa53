package com.talrelor.pay.payUtil;

/**
 * 账户类型
 */
public interface WalletType {

    /**
     * LINE Pay
     */
    int PAYWAY_LINEPAY = 12;

    /**
     * Pay Pay
     */
    int PAYWAY_PAYPAY = 63;

}
