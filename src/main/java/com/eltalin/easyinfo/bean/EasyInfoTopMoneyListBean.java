/*
 * Response with a status and a list of days and price pairs, both kept as strings.
 */
package com.eltalin.easyinfo.bean;

import java.util.List;

import lombok.Data;

@Data
public class EasyInfoTopMoneyListBean {
    private List<DataBean> data;
    private String status;

    @Data
    public static class DataBean {
        private String days;
        private String price;
    }
}
