/*
 * Response shown by RechargeRecordListAdapter: records of Double money and createTim text, plus
 * status and error.
 */
package com.eltalin.o2o.bean;

import java.util.List;

import lombok.Data;

@Data
public class ReChargeRecordBean {
    private List<DataBean> data;
    private String error;
    private Integer status;

    @Data
    public static class DataBean {
        private Double money;
        private String createTim;
    }
}
