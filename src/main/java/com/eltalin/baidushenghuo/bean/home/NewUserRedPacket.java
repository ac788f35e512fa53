/*
 * Holds a status, an error text and one info block with an id and Long start and end times.
 */
package com.eltalin.baidushenghuo.bean.home;

import lombok.Data;

@Data
public class NewUserRedPacket {
    private InfoBean info;
    private Integer status;
    private String error;

    @Data
    public static class InfoBean {
        private Long id;
        private Long startTime;
        private Long endTime;
    }
}
