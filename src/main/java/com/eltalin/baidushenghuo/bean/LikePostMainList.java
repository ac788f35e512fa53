/*
 * Holds a list of entries that each carry only a username.
 */
package com.eltalin.baidushenghuo.bean;

import java.util.List;

import lombok.Data;

@Data
public class LikePostMainList {
    private List<DataBean> data;

    @Data
    public static class DataBean {
        private String username;
    }
}
