/*
 * String keys for payment methods, from third-party wallets and cards to cash on delivery, POS and
 * the app's own balance. Every value is lowercase except PAYPAL, whose value is payPal with a
 * capital P, so an exact match must use the constant rather than a retyped lowercase literal.
 */
package com.eltalin.o2o.data;

/**
 * Every constant is a static final String and is inlined where used. Keys with more than one word
 * join the parts with underscores, as in line_pay and paypal_qr.
 */
public class PAY_TYPE {
    /**
     * 微信支付
     */
    public final static String WX = "wx";
    /**
     * 支付宝支付
     */
    public final static String ALIPAY = "alipay";
    /**
     * APAC
     */
    public final static String APAC = "apac";
    /**
     * 账户余额支付
     */
    public final static String WALLET = "wallet";
    /**
     * 信用卡
     */
    public final static String CREDIT = "credit";
    /**
     * 货到付款
     */
    public final static String DAO_FU = "daofu";
    /**
     * 现金支付
     */
    public final static String CASH = "cash";
    /**
     * pos机
     */
    public final static String POS = "pos";
    /**
     * paypal
     */
    public final static String PAYPAL = "payPal";
    /**
     * 交通卡
     */
    public final static String TRANSIT = "transit";
    /**
     * stripe
     */
    public final static String STRIPE = "stripe";

    /**
     * sofort
     */
    public final static String SOFORT = "sofort";

    /**
     * line_pay
     */
    public static final String LINE_PAY = "line_pay";

    /**
     * pay_pay
     */
    public static final String PAY_PAY = "pay_pay";

    /**
     * wo_pay
     */
    public static final String WO_PAY = "wo_pay";
    /**
     * paypal_qr
     */
    public static final String PAYPAL_QR = "paypal_qr";

}
