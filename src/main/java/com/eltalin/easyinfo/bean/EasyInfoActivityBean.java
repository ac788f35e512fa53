/*
 * Response shape: a status and a list of groups, each with a showType and entries holding image,
 * description, id and link settings. Lombok @Data writes the accessors.
 */
package com.eltalin.easyinfo.bean;

import java.util.List;

import lombok.Data;

@Data
public class EasyInfoActivityBean {
    private List<DataBean> data;
    private Integer status;

    @Data
    public static class DataBean {
        private List<ShopTypeListBean> shopTypeList;
        private Integer showType;

        @Data
        public static class ShopTypeListBean {
            private String descs;
            private Long id;
            private Integer isLink;
            private String link;
            private Integer linkType;
            private String imageUrl;
        }
    }
}
