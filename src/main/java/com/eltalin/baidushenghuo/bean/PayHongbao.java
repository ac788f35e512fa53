/*
 * Holds a status and one info block with start and end times as Long values.
 */
package com.eltalin.baidushenghuo.bean;

import lombok.Data;

@Data
public class PayHongbao {
    private InfoBean info;
    private Integer status;

    @Data
    public static class InfoBean {
        private Long endTime;
        private Long startTime;
    }
}
