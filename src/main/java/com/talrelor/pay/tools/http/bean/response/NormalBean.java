/*
 * Generic server reply holding a message and a code, both strings; @Data generates accessors.
 */
package com.talrelor.pay.tools.http.bean.response;

import lombok.Data;

@Data
public class NormalBean {
    private String message;
    private String code;
}
