/*
 * Response listing hot words, each with its words text and a tagName, plus a status code.
 */
package com.eltalin.o2o.bean;

import java.util.List;

import lombok.Data;

@Data
public class HotWordsBean {
    private List<DataBean> data;
    private Integer status;

    @Data
    public static class DataBean {
        private String words;
        private String tagName;
    }
}
