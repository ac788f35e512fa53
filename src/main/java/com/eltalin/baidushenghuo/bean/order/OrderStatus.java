/*
 * Holds a status, an error text and a list of status entries, each with a creation time, a status
 * code, its name in two forms and a user phone.
 */
package com.eltalin.baidushenghuo.bean.order;

import java.util.List;

import lombok.Data;

@Data
public class OrderStatus {
    private List<DataBean> data;
    private Integer status;
    private String error;

    @Data
    public static class DataBean {
        private Long createTime;
        private String orderStatusName;
        private String orderStatusNameLang;
        private String userPhone;
        private Integer orderStatus;
    }
}
