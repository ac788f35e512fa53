/*
 * Response whose info carries a returnStat and a url, alongside status and error text.
 */
package com.eltalin.o2o.bean;

import lombok.Data;

@Data
public class StripeInfoBean {
    private InfoBean info;
    private Integer status;
    private String error;

    @Data
    public static class InfoBean {
        private String returnStat;
        private String url;
    }
}
