/*
 * Holds a status, an error text and a list of specs-type entries, each with an id, a name, and
 * selSpecs and selSpecsIds strings.
 */
package com.eltalin.baidushenghuo.bean;

import java.util.List;

import lombok.Data;

@Data
public class ShopSpecsTypeBean {
    private List<DataBean> data;
    private String error;
    private Integer status;

    @Data
    public static class DataBean {
        private Long id;
        private String selSpecs;
        private String selSpecsIds;
        private String name;
    }
}
