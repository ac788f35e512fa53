/*
 * Holds one ordered goods line: shop, goods, spec and attribute-value ids, unit price, count and
 * total price, plus an optional nested goods list. The no-argument constructor leaves every field
 * null; the seven-argument one sets all but isFreeGoods and goods.
 */
package com.eltalin.baidushenghuo.bean;

import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

/** One ordered goods line (or, with goods set, one shop's goods) as sent with an order. */
@Data
@NoArgsConstructor
public class GoodsInfoBean {
    private Long shopId;
    private Long goodsId;
    private Long goodsSpecsId;
    private String goodsAttrValsId;
    private Double goodsPrice;
    private Integer totalCount;
    private Double totalPrice;
    private Integer isFreeGoods;
    private List<GoodsBean> goods;

    /**
     * totalPrice is stored as given and is not computed from goodsPrice and totalCount, so the
     * caller must pass a matching value: 2 at 3.5 gives 7.0.
     */
    public GoodsInfoBean(Long shopId, Long goodsId, Long goodsSpecsId, String goodsAttrValsId, Double goodsPrice,
                         Integer totalCount, Double totalPrice) {
        this.shopId = shopId;
        this.goodsId = goodsId;
        this.goodsSpecsId = goodsSpecsId;
        this.goodsAttrValsId = goodsAttrValsId;
        this.goodsPrice = goodsPrice;
        this.totalCount = totalCount;
        this.totalPrice = totalPrice;
    }

    @Data
    public static class GoodsBean {
        private Long goodsId;
        private Long goodsSpecsId;
        private Integer totalCount;

        /**
         * This is GoodsBean's only constructor, so all three values must be supplied.
         */
        public GoodsBean(Long goodsId, Long goodsSpecsId, Integer totalCount) {
            this.goodsId = goodsId;
            this.goodsSpecsId = goodsSpecsId;
            this.totalCount = totalCount;
        }
    }
}
