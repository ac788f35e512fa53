/*
 * Holds a status, error text and a list of liked shops. Each entry has the shop id and nested shop
 * details: name, address, image, location, work state, rating, order count and appointment
 * settings.
 */
package com.eltalin.baidushenghuo.bean;

import java.util.List;

import lombok.Data;

/** The shops the user likes. */
@Data
public class MineLikeListBean {
    private Integer status;
    private String error;
    private List<DataBean> data;

    @Data
    public static class DataBean {
        private Long shopId;
        private ShopInfoBean shopInfo;

        @Data
        public static class ShopInfoBean {
            private String shopName;
            private String shopNameLang;
            private String address;
            private String imageUrl;
            private Double lat;
            private Double lng;
            private Integer isWork;
            private Double score;
            private Integer orderCounts;
            private Integer star;
            private Integer isAppointment;
            private String appointmentTime;
            /**
             * startFree is a Double here, unlike the String field of the same name in
             * HomeShopHuodongBean.
             */
            private Double startFree;
            private Integer shopTag;
            private Integer shopCategory;
            private Integer cloudShopType;
            private Integer squareId;
        }
    }
}
