/*
 * Response with a code and a list of entries, each a Long id with money and chargeMoney kept as
 * strings.
 */
package com.eltalin.o2o.bean;

import java.util.List;

import lombok.Data;

@Data
public class PhoneBillListBean {
    private Integer code;
    private List<DataBean> data;

    @Data
    public static class DataBean {
        private String chargeMoney;
        private String money;
        private Long id;
    }
}
