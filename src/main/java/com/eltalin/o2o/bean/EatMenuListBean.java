/*
 * Response listing recipe summaries: id, squareId, name and image url, with difficulty and cooking
 * time kept as text.
 */
package com.eltalin.o2o.bean;

import java.util.List;

import lombok.Data;

@Data
public class EatMenuListBean {
    private List<DataBean> data;

    @Data
    public static class DataBean {
        private String difficulty;
        private Integer id;
        private Integer squareId;
        private String cookingTime;
        private String imageUrl;
        private String recipeName;
    }
}
