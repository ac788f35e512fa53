/*
 * Holds a status, an error text and one info block with an image's path and URL as strings.
 */
package com.eltalin.baidushenghuo.bean;

import lombok.Data;

@Data
public class UploadImageBean {
    private InfoBean info;
    private String error;
    private Integer status;

    @Data
    public static class InfoBean {
        private String imagePath;
        private String imageUrl;
    }
}
