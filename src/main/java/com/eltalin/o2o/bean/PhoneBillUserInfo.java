/*
 * Response holding a status code and a token string.
 */
package com.eltalin.o2o.bean;

import lombok.Data;

@Data
public class PhoneBillUserInfo {
    private Integer status;
    private String token;
}
