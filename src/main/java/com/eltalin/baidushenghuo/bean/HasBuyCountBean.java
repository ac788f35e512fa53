/*
 * Holds a status, error text and an info string.
 */
package com.eltalin.baidushenghuo.bean;

import lombok.Data;

@Data
public class HasBuyCountBean {
    private String info;
    private Integer status;
    private String error;
}
