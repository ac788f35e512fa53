/*
 * Response with a status code, error text and an info string.
 */
package com.eltalin.o2o.bean;

import lombok.Data;

@Data
public class PayPalCallBackBean {
    private String info;
    private Integer status;
    private String error;
}
