/*
 * Response shape for the home banners; EasyInfoBannerAdapter shows each entry's imageUrl.
 */
package com.eltalin.easyinfo.bean;

import java.util.List;

import lombok.Data;

@Data
public class EasyInfoHomeTopBannerBean {
    private List<DataBean> data;
    private Integer status;

    @Data
    public static class DataBean {
        private String imageUrl;
    }
}
