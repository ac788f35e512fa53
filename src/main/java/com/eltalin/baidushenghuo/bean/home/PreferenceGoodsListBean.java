/*
 * Holds a status, an error text and a list of goods entries. Each entry nests a specs list, an
 * attribute list and a block with its shop's info. All these types are Lombok @Data beans with
 * getters, setters, equals, hashCode and toString.
 */
package com.eltalin.baidushenghuo.bean.home;

import com.eltalin.baidushenghuo.bean.GoodsBean;

import java.util.List;

import lombok.Data;

/** The preferred (featured) goods, each with its shop. */
@Data
public class PreferenceGoodsListBean {
    private Integer status;
    private String error;
    private List<DataBean> data;

    /** One goods with its shop and its distance. */
    @Data
    public static class DataBean {
        private Long id;
        private Long shopId;
        private Long categoryId;
        private String name;
        private String nameLang;
        private String descs;
        private String descsLang;
        private String imageUrl;
        private String imageUrlB;
        /**
         * The prices are boxed Doubles that stay null when not set, so check them before unboxing
         * in arithmetic.
         */
        private Double price;
        private Double originalPrice;
        private Double packetPrice;
        /**
         * weight is kept as a string, unlike the numeric prices next to it.
         */
        private String weight;
        private Integer stock;
        private Integer checkStock;
        private Integer sellCount;
        private Integer isHot;
        private Integer isZhekou;
        private Integer isMultiSpecs;
        private Integer canBuyCount;
        private Integer canBuyType;
        private Integer canBuyTimes;
        private Integer minBuyCount;
        private Integer cloudGoodType;
        private Integer isPointNoDelivery;
        private Integer specialgoods;
        private Double enoughMoney;
        private Double goodTaxRate;
        private Double distance;
        /**
         * The price tiers reuse GoodsBean's nested NumPriceBean type, so a change there also
         * changes the element type of this list.
         */
        private List<GoodsBean.DataBean.GoodsListBean.NumPriceBean> goodsPriceNumberList;
        private List<GoodsSpecsListBean> goodsSpecsList;
        /**
         * The attribute list uses goodsSpecsValListBean, which, like GoodsSpecsListBean, holds
         * only an id and a name; renaming that lower-case class changes this field's type.
         */
        private List<goodsSpecsValListBean> goodsAttrVOList;
        private ShopInfoBean shopInfo;

        @Data
        public static class GoodsSpecsListBean {
            private Long id;
            private String name;
        }

        @Data
        public static class goodsSpecsValListBean {
            private Long id;
            private String name;
        }

        @Data
        public static class ShopInfoBean {
            private Long id;
            private Long agentId;
            private Integer squareId;
            private Integer cloudShopType;
            private String shopName;
            private String shopNameLang;
            private String imageUrl;
            private String affiche;
            private String descs;
            private Double lat;
            private Double lng;
            private Integer isWork;
            private Integer isLike;
            private Integer isPeiSong;
            private Integer isDaoDian;
            private Double yunfei;
            private Double startFree;
            private Double packetPrice;
            private Double freeYunFei;
            private Double freeYunFeiMoney;
            /**
             * expectDeliveryTime is a Long, while appointAfterTime below is a string and
             * appointAfterDate an Integer.
             */
            private Long expectDeliveryTime;
            private Double fixedCost;
            private Double oneKmCost;
            private Double withinDistance;
            /**
             * The three weight-cost fields are strings, unlike the Double distance-cost fields
             * just above them.
             */
            private String fixedWeightCost;
            private String oneKgWeightCost;
            private String withinWeight;
            private Integer isAppointment;
            private Integer appointAfterDate;
            private String appointAfterTime;
        }
    }
}
