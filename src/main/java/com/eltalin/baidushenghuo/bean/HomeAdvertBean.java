/*
 * Holds a status, error text and a list of adverts. Each advert carries its image, region,
 * category ids, three link fields, and a nested shop or shop type. Lombok's @Data supplies
 * getters, setters, equals and hashCode at every nesting level.
 */
package com.eltalin.baidushenghuo.bean;

import com.eltalin.o2o.bean.ShopInfoBean;

import java.util.List;

import lombok.Data;

/** The adverts (banners) of a page and where each one links to. */
@Data
public class HomeAdvertBean {
    private Integer status;
    private String error;
    private List<DataBean> data;

    @Data
    public static class DataBean {
        private Long id;
        private Integer type;
        private String name;
        private String code;
        private String imageUrl;
        private String descs;
        private Integer isLink;
        private Integer linkType;
        private String link;
        private String link2;
        private String link3;
        private String province;
        private String city;
        private String categoryId;
        private String secondCategoryId;
        /**
         * shopInfo and shopTypeInfo are separate nested objects, and either is null when it is
         * absent from the answer.
         */
        private ShopInfoBean shopInfo;
        private ShopTypeInfoBean shopTypeInfo;

        /** The shop type (industry) an advert of link type 3 opens. */
        @Data
        public static class ShopTypeInfoBean {
            private Long id;
            private String name;
            private String nameLang;
            private String code;
            private String imageUrl;
            private String descs;
            private Integer linkType;
            private String link;
            private String link2;
            private String link3;
            /**
             * A shop type can carry its own shop, of the same ShopInfoBean type as the advert's.
             */
            private ShopInfoBean shopInfo;
        }
    }
}
