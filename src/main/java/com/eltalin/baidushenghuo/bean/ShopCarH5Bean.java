/*
 * Pairs one shop's info with the list of its goods; both nested types are Lombok @Data beans with
 * getters and setters.
 */
package com.eltalin.baidushenghuo.bean;

import java.util.List;

import lombok.Data;

/** The shop and goods an H5 page hands over for ordering. */
@Data
public class ShopCarH5Bean {
    private ShopInfoBean shopInfo;
    private List<GoodsArrayBean> goodsArray;

    @Data
    public static class ShopInfoBean {
        private Long id;
        private String shopName;
        private Integer isDaoDian;
        private Integer isPeiSong;
        private Double lat;
        private Double lng;
        private Double packetPrice;
        private Double yunfei;
        private Double startFree;
    }

    @Data
    public static class GoodsArrayBean {
        private Long id;
        private Long categoryId;
        private String name;
        private Double price;
        /**
         * goodCount is a primitive int, so it reads 0 when never set, while every other field here
         * is a boxed type that stays null.
         */
        private int goodCount;
        private Integer stock;
    }
}
