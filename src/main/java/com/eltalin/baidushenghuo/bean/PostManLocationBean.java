/*
 * Holds a status, an error text and one latitude and longitude pair as boxed Doubles that stay
 * null until set.
 */
package com.eltalin.baidushenghuo.bean;

import lombok.Data;

@Data
public class PostManLocationBean {
    private InfoBean info;
    private String error;
    private Integer status;

    @Data
    public static class InfoBean {
        private Double lat;
        private Double lng;
    }
}
