/*
 * Holds a status, error text and a list of regions, each with only a name.
 */
package com.eltalin.baidushenghuo.bean;

import java.util.List;

import lombok.Data;

@Data
public class MerchantsRegionBean {
    private List<DataBean> data;
    private String error;
    private Integer status;

    @Data
    public static class DataBean {
        private String name;
    }
}
