/*
 * Response whose info holds a Long startTime and endTime and a sharePrice string, plus status and
 * error.
 */
package com.eltalin.o2o.bean;

import lombok.Data;

@Data
public class RedPacketBeanV2 {
    private InfoBean info;
    private Integer status;
    private String error;

    @Data
    public static class InfoBean {
        private Long endTime;
        private Long startTime;
        private String sharePrice;
    }
}
