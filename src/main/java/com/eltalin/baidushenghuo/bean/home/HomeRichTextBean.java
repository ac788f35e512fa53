/*
 * Holds a status and one info block whose detailContent is a single string.
 */
package com.eltalin.baidushenghuo.bean.home;

import lombok.Data;

@Data
public class HomeRichTextBean {
    private InfoBean info;
    private Integer status;

    @Data
    public static class InfoBean {
        private String detailContent;
    }
}
