/*
 * Response listing entries, each an image url with a Long id and an Integer squareId. Only the
 * entries are Serializable, so one can be passed on its own; the wrapper cannot.
 */
package com.eltalin.o2o.bean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class EatActivityBean {
    private List<DataBean> data;

    @Data
    public static class DataBean implements Serializable {
        private String imageUrl;
        private Long id;
        private Integer squareId;
    }
}
