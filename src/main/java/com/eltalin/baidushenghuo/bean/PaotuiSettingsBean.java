/*
 * Holds a status and a list of setting entries, each a code with pre, rang and val strings;
 * Lombok's @Data adds the getters and setters.
 */
package com.eltalin.baidushenghuo.bean;

import java.util.List;

import lombok.Data;

@Data
public class PaotuiSettingsBean {
    private List<DataBean> data;
    private Integer status;

    @Data
    public static class DataBean {
        private Integer code;
        private String pre;
        private String rang;
        private String val;
    }
}
