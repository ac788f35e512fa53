/*
 * Flat holder of payment fields, all strings: payType, orderNo, payUrl, sysCustomer, token, code,
 * money and orderType.
 */
package com.eltalin.o2o.bean;

import lombok.Data;

@Data
public class PowerAuthorizationH5ResultBean {
    private String payType;
    private String orderNo;
    private String payUrl;
    private String sysCustomer;
    private String token;
    private String code;
    private String money;
    private String orderType;
}
