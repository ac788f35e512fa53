/*
 * Response with a code and one order: orderNo, title, chargePhone, chargeMoney, money as a Double,
 * an Integer orderStatus and createTim as text.
 */
package com.eltalin.o2o.bean;

import lombok.Data;

@Data
public class PhoneBillOrderDetailsBean {
    private Integer code;
    private DataBean data;

    @Data
    public static class DataBean {
        private String chargeMoney;
        private String chargePhone;
        private String createTim;
        private Double money;
        private String orderNo;
        private Integer orderStatus;
        private String title;
    }
}
