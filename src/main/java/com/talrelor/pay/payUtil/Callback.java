/*
 * Listener that receives a payment result flag, business order number and message.
 */
package com.talrelor.pay.payUtil;

public interface Callback {

    void bizOrderNumberListener(boolean payResult, String bizOrderNumber, String message);

}
