/*
 * Jackson-readable, Lombok-generated beans for a goods response: a status, size and error envelope
 * around a list of categories, each category holding goods items, and each item carrying attribute
 * groups, spec entries and tiered price rows. Every class is Serializable and gets chained setters
 * that return this. All levels except NumPriceBean ignore unknown JSON properties, so NumPriceBean
 * falls back on the mapper's own setting.
 */
package com.eltalin.baidushenghuo.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.eltalin.o2o.bean.EgglaSearchBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
@JsonIgnoreProperties(ignoreUnknown = true)
public class GoodsBean implements Serializable {

    private Integer status;
    private Integer size;
    private String error;
    /**
     * Has no default, so it stays null when the JSON omits it; callers must null-check before
     * iterating.
     */
    private List<DataBean> data;

    @Data
    @Accessors(chain = true)
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class DataBean implements Serializable {
        private String descs;
        private String descsLang;
        private String orderNo;
        private Long createTime;
        private String name;
        private Long id;
        private Long shopId;
        /**
         * Starts as an empty list, so a category built in code or parsed without goodsList
         * iterates as empty; an explicit JSON null still replaces it with null.
         */
        private List<GoodsListBean> goodsList =new ArrayList<>();
        private String nameLang;
        private Integer isRequired;

        @Data
        @Accessors(chain = true)
        @JsonIgnoreProperties(ignoreUnknown = true)
        public static class GoodsListBean implements Serializable {
            /**
             * Defaults to 0 instead of null when the key is absent.
             */
            private Integer markId = 0; //商品菜单标号
            private Long id;
            /**
             * Defaults to 0L when absent, so it can be unboxed without a null check.
             */
            private Long specsId = 0L;
            private Long shopId;
            private String imageUrl;
            private String imageThumbnailUrl;
            private String imageUrlB;
            private String descs;
            private String offSellReason;
            private String name;
            private Long orderNo;
            private Double originalPrice;
            private Long offSellDate;
            private Integer isNew;
            private Integer isMultiSpecs;
            private Double price;
            private Integer sellCount;
            private Integer showSellCount;
            private Integer isBigSell;
            private Integer stock;
            private Integer isStock;
            private Integer checkStock;
            private Integer isSelling;
            private Long categoryId;
            private Integer isHot;
            /**
             * Starts at 0 rather than null, so arithmetic on it needs no null guard.
             */
            private Integer number=0;
            /**
             * Protected, not private, yet Lombok still generates getIsChoosed and setIsChoosed for
             * this Boolean wrapper; it stays null until set.
             */
            protected Boolean isChoosed;
            private Integer isPeisong;
            private Integer isDaodian;
            private Integer isRecommend;
            private Integer canBuyTimes;
            private Integer canBuyType;
            private Integer canBuyCount;
            /**
             * Defaults to -1 rather than null when the JSON omits it.
             */
            private Integer limitCount=-1;
            private Integer isZhekou;
            private Double packetPrice;
            private Integer type;
            private String nameLang;
            private String descsLang;
            private String weight;
            private Integer minBuyCount;
            public List<GoodsAttrVOListBean> goodsAttrVOList;
            /**
             * Spec entries reuse the nested type from EgglaSearchBean instead of a class of their
             * own.
             */
            private List<EgglaSearchBean.InfoBean.GoodsBean.GoodsSpecsListBean> goodsSpecsList;
            private List<NumPriceBean> goodsPriceNumberList;
            private Integer cloudGoodType;
            private Double goodTaxRate;
            private String expiryTimes;
            private String mainIngredient;
            private String ingredients;
            private String cookingStyle;
            private String meatOrVage;
            private String flavor;
            private String creationMethod;
            /**
             * 月销量
             */
            private Integer monthOrderCount;
            /**
             * 是否积分不可配送
             */
            private Integer isPointNoDelivery;
            private Integer specialgoods;
            private Double enoughMoney;

            /**
             * Lombok skips accessors that already exist, so these hand-written ones replace the
             * generated pair; unlike the generated setters, these setters return void and cannot
             * be chained.
             */
            public Integer getSpecialgoods() {
                return specialgoods;
            }

            public void setSpecialgoods(Integer specialgoods) {
                this.specialgoods = specialgoods;
            }

            public Double getEnoughMoney() {
                return enoughMoney;
            }

            public void setEnoughMoney(Double enoughMoney) {
                this.enoughMoney = enoughMoney;
            }

            public Double getGoodTaxRate() {
                return goodTaxRate;
            }

            public void setGoodTaxRate(Double goodTaxRate) {
                this.goodTaxRate = goodTaxRate;
            }

            @Override
            public String toString() {
                // Overrides the Lombok toString and prints only the fields from markId through
                // isPeisong, so shopId, the tax rate, specs, attributes and price tiers never
                // appear in this output; equals and hashCode still cover every field.
                return "GoodsListBean{markId=" + markId + ", id=" + id + ", imageUrl='" + imageUrl
                        + "', imageThumbnailUrl='" + imageThumbnailUrl + "', imageUrlB='" + imageUrlB + "', descs='"
                        + descs + "', offSellReason='" + offSellReason + "', name='" + name + "', orderNo=" + orderNo
                        + ", originalPrice=" + originalPrice + ", offSellDate=" + offSellDate + ", isNew=" + isNew
                        + ", isMultiSpecs=" + isMultiSpecs + ", price=" + price + ", sellCount=" + sellCount
                        + ", isBigSell=" + isBigSell + ", stock=" + stock + ", isSelling=" + isSelling + ", categoryId="
                        + categoryId + ", isHot=" + isHot + ", number=" + number + ", isChoosed=" + isChoosed
                        + ", isPeisong=" + isPeisong + "}";
            }

            /**
             * One attribute group of a goods item, holding its selectable values in
             * goodsAttrValVOList.
             */
            @Data
            @Accessors(chain = true)
            @JsonIgnoreProperties(ignoreUnknown = true)
            public static class GoodsAttrVOListBean implements Serializable {
                private String note;
                private String descs;
                private Long goodsSpecsId;
                /**
                 * Primitive int, so an absent key leaves 0 instead of null; isShow below behaves
                 * the same way.
                 */
                private int isOpen;
                private Long goodsId;
                private String name;
                private String nameLang;
                private String sysAppKey;
                private Long id;
                private int isShow;
                private List<GoodsAttrValVOListBean> goodsAttrValVOList;

                @Data
                @Accessors(chain = true)
                @JsonIgnoreProperties(ignoreUnknown = true)
                public static class GoodsAttrValVOListBean implements Serializable {
                    private String note;
                    private String descs;
                    private String name;
                    private String nameLang;
                    private String sysAppKey;
                    private Long id;
                    private Long goodsAttrId;
                }
            }

            @Data
            @Accessors(chain = true)
            public static class NumPriceBean implements Comparable<NumPriceBean>, Serializable {
                private Integer minNumber;
                private Double scalePrice;
                private String times;
                private Integer maxNumber;
                private Integer goodsId;
                private Integer id;
                private Integer type;

                @Override
                public int compareTo(NumPriceBean bean) {
                    // Subtracts the two minNumber values to give ascending order: minNumber 5
                    // against 10 gives -5, so the 5 row sorts first. Both values must be non-null,
                    // because unboxing a null Integer throws NullPointerException.
                    return this.minNumber - bean.getMinNumber();
                }
            }
        }
    }
}
