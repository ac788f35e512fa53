/*
 * Holds a page of evaluations with status, error, totalCount and page size. Each entry has up to
 * four image addresses, a star count, the comment, author details, the shop and the shop's reply.
 */
package com.eltalin.baidushenghuo.bean;

import com.eltalin.o2o.bean.ShopListBeanV2;

import java.util.List;

import lombok.Data;

@Data
public class EvaluateListBean {
    private List<DataBean> data;
    private Integer status;
    private String error;
    private Integer totalCount;
    private Integer size;

    @Data
    public static class DataBean {
        private String image1Url;
        private String image2Url;
        private String image3Url;
        private String image4Url;
        private Integer star;
        private String comment;
        private String name;
        private Long createTime;
        private String signPhoto;
        private String createUser;
        private String extra1;
        /**
         * isUnknownName is a boxed Integer flag and may be null.
         */
        private Integer isUnknownName;
        /**
         * shopInfo takes the shop-list entry type from ShopListBeanV2.
         */
        private ShopListBeanV2.DataBean shopInfo;
        private String replyComment;

        @Data
        public static class ShopInfoBean {
            private String imageUrl;
            private String shopName;
        }
    }
}
