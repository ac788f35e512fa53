/*
 * Response shape carrying only a status and an error text.
 */
package com.eltalin.easyinfo.bean;

import lombok.Data;

@Data
public class EasyInfoDefaultBean {
    private String error;
    private String status;
}
