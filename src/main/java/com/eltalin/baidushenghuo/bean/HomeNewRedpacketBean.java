/*
 * Holds a status, error text and an info object carrying one price as a boxed Double.
 */
package com.eltalin.baidushenghuo.bean;

import lombok.Data;

@Data
public class HomeNewRedpacketBean {
    private InfoBean info;
    private Integer status;
    private String error;

    @Data
    public static class InfoBean {
        private Double price;
    }
}
