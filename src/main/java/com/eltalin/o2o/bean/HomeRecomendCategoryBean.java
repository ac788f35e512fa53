/*
 * Response listing categories, each a Long id with a name, alongside a status code.
 */
package com.eltalin.o2o.bean;

import java.util.List;

import lombok.Data;

@Data
public class HomeRecomendCategoryBean {
    private List<DataBean> data;
    private Integer status;

    @Data
    public static class DataBean {
        private Long id;
        private String name;
    }
}
