/*
 * Response listing cities, each with a name, its nameLang and descs, plus a status code and error
 * text.
 */
package com.eltalin.o2o.bean;

import java.util.List;

import lombok.Data;

@Data
public class CityListBean {
    private List<DataBean> data;
    private Integer status;
    private String error;

    @Data
    public static class DataBean {
        private String descs;
        private String name;
        private String nameLang;
    }
}
