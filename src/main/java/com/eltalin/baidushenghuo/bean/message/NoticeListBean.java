/*
 * Holds a status, an error text and a list of notices, each with a title, content, sender, read
 * flag and type fields.
 */
package com.eltalin.baidushenghuo.bean.message;

import java.util.List;

import lombok.Data;

@Data
public class NoticeListBean {
    private List<DataBean> data;
    private String error;
    private Integer status;

    @Data
    public static class DataBean {
        /**
         * The time field is spelled createTim, so Lombok names its accessors getCreateTim and
         * setCreateTim.
         */
        private Long createTim;
        private String content;
        private String id;
        private Integer isRead;
        private String title;
        private String fromUser;
        private Integer type;
        private Integer contentType;
        private String typeName;
    }
}
