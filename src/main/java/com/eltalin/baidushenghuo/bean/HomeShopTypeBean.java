/*
 * Holds a status, error text and a list of shop types. Each entry has names, images, link fields,
 * category ids and an optional nested shop. Entries and their shop are both Serializable, so an
 * entry can be serialized whole with its shop.
 */
package com.eltalin.baidushenghuo.bean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

/** The shop types (industries, home menu entries) and where each one links to. */
@Data
public class HomeShopTypeBean {
    private Integer status;
    private String error;
    private List<DataBean> data;

    @Data
    @NoArgsConstructor
    public static class DataBean implements Serializable {
        private Long id;
        private Integer type;
        private String name;
        private String nameLang;
        private String code;
        private String imageUrl;
        /**
         * imgRes is a boxed Integer kept beside imageUrl, and it stays null unless it is set.
         */
        private Integer imgRes;
        private String pageTopImageUrl;
        private String descs;
        private Integer isLink;
        private Integer linkType;
        private String link;
        private String link2;
        private String link3;
        private String categoryId;
        private String secondCategoryId;
        private ShopInfoBean shopInfo;

        public DataBean(Long id, String name) {
            this.id = id;
            this.name = name;
        }

        @Data
        public static class ShopInfoBean implements Serializable {
            private Long id;
            private String shopName;
            private String imageUrl;
            private String affiche;
            private String descs;
            private Integer isDaoDian;
            private Integer isPeiSong;
            private Integer isLike;
            private Integer isWork;
            private Double distancePrice;
        }
    }
}
