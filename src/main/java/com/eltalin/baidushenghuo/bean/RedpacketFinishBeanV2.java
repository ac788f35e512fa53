package com.eltalin.baidushenghuo.bean;

import lombok.Data;

/** The red packet an order earned: type 1 is a free-order packet, type 2 a money packet with its record. */
@Data
public class RedpacketFinishBeanV2 {
    private Integer status;
    private InfoBean info;

    @Data
    public static class InfoBean {
        private Integer type;
        private RedpacketFinishBean.InfoBean redPacketRecordVO;
    }
}
