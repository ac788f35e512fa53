/*
 * Response whose status is an Integer, unlike the String status of the other beans, and whose info
 * holds one detailContent text.
 */
package com.eltalin.easyinfo.bean;

import lombok.Data;

@Data
public class EasyInfoRicheTextBean {
    private InfoBean info;
    private Integer status;

    @Data
    public static class InfoBean {
        private String detailContent;
    }
}
