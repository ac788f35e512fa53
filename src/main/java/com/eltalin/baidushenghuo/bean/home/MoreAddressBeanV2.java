/*
 * Holds a status, an error text and a list of name and id pairs; Lombok adds the accessors.
 */
package com.eltalin.baidushenghuo.bean.home;

import java.util.List;

import lombok.Data;

@Data
public class MoreAddressBeanV2 {
    private List<DataBean> data;
    private String error;
    private Integer status;

    @Data
    public static class DataBean {
        private String name;
        private Long id;
    }
}
