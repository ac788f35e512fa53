/*
 * Holds a status and a list of settings entries, each a code with its val, note and descs strings.
 */
package com.eltalin.baidushenghuo.bean.start;

import java.util.List;

import lombok.Data;

@Data
public class MobileSettingsBean {
    private List<DataBean> data;
    private Integer status;

    @Data
    public static class DataBean {
        private String val;
        private String note;
        private String descs;
        private String code;
    }
}
