/*
 * Response with a status and a list of order records; @Data adds accessors.
 */
package com.eltalin.easyinfo.bean;

import java.util.List;

import lombok.Data;

@Data
public class EasyInfoOrderBean {
    private List<DataBean> data;
    private String status;

    @Data
    public static class DataBean {
        private String top_type_name;
        private String type_name;
        private String money;
        private String code;
        private String createTime;
        private String days;
        private String infoTime;
        /**
         * Each record has its own status, separate from the response's status at the top.
         */
        private String status;
    }
}
