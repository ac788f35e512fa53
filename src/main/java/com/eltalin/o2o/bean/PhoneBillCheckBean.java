/*
 * Response with an Integer code and a String data payload.
 */
package com.eltalin.o2o.bean;

import lombok.Data;

@Data
public class PhoneBillCheckBean {
    private Integer code;
    private String data;
}
