/*
 * Response with a status and a list of comments, each with a time, text, name, nickname, isNick
 * and sign photo; @Data adds accessors.
 */
package com.eltalin.easyinfo.bean;

import java.util.List;

import lombok.Data;

@Data
public class EasyInfoReviewListBean {
    private List<DataBean> data;
    private String status;

    @Data
    public static class DataBean {
        private String createTime;
        private String comment;
        private String isNick;
        private String name;
        private String nickName;
        private String signPhoto;
    }
}
