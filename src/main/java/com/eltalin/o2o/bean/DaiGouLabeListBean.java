/*
 * Response with a status code and a list of labels, each a name with an image url.
 */
package com.eltalin.o2o.bean;

import java.util.List;

import lombok.Data;

@Data
public class DaiGouLabeListBean {
    private Integer status;
    private List<DataBean> data;

    @Data
    public static class DataBean {
        private String imageUrl;
        private String name;
    }
}
