/*
 * Response with a status string and a list of entries, each a name, note and placeholder text;
 * @Data adds accessors.
 */
package com.eltalin.easyinfo.bean;

import java.util.List;

import lombok.Data;

@Data
public class EasyInfoMZBean {
    private List<DataBean> data;
    private String status;

    @Data
    public static class DataBean {
        private String name;
        private String note;
        private String placeholder;
    }
}
