/*
 * Response with a code and data holding an orderNo and its money as strings.
 */
package com.eltalin.o2o.bean;

import lombok.Data;

@Data
public class PhoneBillSubmitOrderBean {
    private DataBean data;
    private Integer code;

    @Data
    public static class DataBean {
        private String money;
        private String orderNo;
    }
}
