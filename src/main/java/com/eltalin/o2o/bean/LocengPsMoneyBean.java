/*
 * Response holding a status code and a Double deliveryPrice inside info.
 */
package com.eltalin.o2o.bean;

import lombok.Data;

@Data
public class LocengPsMoneyBean {
    private InfoBean info;
    private Integer status;

    @Data
    public static class InfoBean {
        private Double deliveryPrice;
    }
}
