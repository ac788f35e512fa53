/*
 * Response with a code and a list of entries, each an Integer val paired with a String code.
 */
package com.eltalin.o2o.bean;

import java.util.List;

import lombok.Data;

@Data
public class PhoneBillPropertyBean {
    private List<DataBean> data;
    private Integer code;

    @Data
    public static class DataBean {
        private Integer val;
        private String code;
    }
}
