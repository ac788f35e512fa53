/*
 * Response with error and status strings and an info part holding code and price, both as text.
 */
package com.eltalin.easyinfo.bean;

import lombok.Data;

@Data
public class EasyInfoSubmitNoticeBean {
    private String error;
    private String status;
    private InfoBean info;

    @Data
    public static class InfoBean {
        private String code;
        private String price;
    }
}
