/*
 * A reply holding a status and a list of saved cards. Each card has an id, a default flag, the
 * card number, CVV and expiry date.
 */
package com.eltalin.o2o.bean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class TransitListBean {
    private List<DataBean> data;
    private Integer status;

    @Data
    public static class DataBean implements Serializable {
        private Integer id;
        private Integer isDefault;
        private String cardNumber;
        private String cvv;
        private String expirationDate;
    }
}
