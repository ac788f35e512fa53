/*
 * Holds a status and a list of entries, each with an object id, a comment type and an isComment
 * flag.
 */
package com.eltalin.baidushenghuo.bean;

import java.util.List;

import lombok.Data;

@Data
public class OrderCommentListBean {
    private List<DataBean> data;
    private Integer status;

    @Data
    public static class DataBean {
        private Integer isComment;
        private Integer commentType;
        private Long objId;
    }
}
