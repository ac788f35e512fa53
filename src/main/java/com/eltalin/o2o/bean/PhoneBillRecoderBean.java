/*
 * Response whose data wraps a records list, one entry per order with orderNo, title, chargePhone,
 * chargeMoney, money, orderStatus and createTim. Unlike the order-details bean, money here is a
 * String.
 */
package com.eltalin.o2o.bean;

import java.util.List;

import lombok.Data;

@Data
public class PhoneBillRecoderBean {
    private DataBean data;
    private Integer code;

    @Data
    public static class DataBean {
        private List<RecordsBean> records;

        @Data
        public static class RecordsBean {
            private String chargeMoney;
            private String chargePhone;
            private String createTim;
            private String money;
            private String orderNo;
            private Integer orderStatus;
            private String title;
        }
    }
}
