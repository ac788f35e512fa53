/*
 * Response holding only a status code and error text.
 */
package com.eltalin.o2o.bean;

import lombok.Data;

@Data
public class PayQrBean {
    private Integer status;
    private String error;
}
