/*
 * Holds a status, error text and a list of adverts. Each advert has a type, image address,
 * description and link, and its isLink and linkType flags are boxed Integers that may be null.
 */
package com.eltalin.baidushenghuo.bean;

import java.util.List;

import lombok.Data;

/** The start-page adverts. */
@Data
public class AdvertisementBean {
    private Integer status;
    private String error;
    private List<DataBean> data;

    @Data
    public static class DataBean {
        private Integer type;
        private String imageUrl;
        private String descs;
        private Integer isLink;
        private Integer linkType;
        private String link;
    }
}
