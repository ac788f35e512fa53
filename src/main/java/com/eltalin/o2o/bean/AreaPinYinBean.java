/*
 * Response holder with a status code and an info object carrying one city name.
 */
package com.eltalin.o2o.bean;

import lombok.Data;

@Data
public class AreaPinYinBean {
    private InfoBean info;
    private Integer status;

    @Data
    public static class InfoBean {
        private String city;
    }
}
