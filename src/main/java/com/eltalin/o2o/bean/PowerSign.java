/*
 * Response with a code and data holding an orderNo and an orderStr.
 */
package com.eltalin.o2o.bean;

import lombok.Data;

@Data
public class PowerSign {
    private DataBean data;
    private Integer code;

    @Data
    public static class DataBean {
        private String orderNo;
        private String orderStr;
    }
}
