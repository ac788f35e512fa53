/*
 * Holds a status and one info block with a single Integer count.
 */
package com.eltalin.baidushenghuo.bean.message;

import lombok.Data;

@Data
public class MsgNoReadBean {
    private Integer status;
    private InfoBean info;

    @Data
    public static class InfoBean {
        private Integer count;
    }
}
