/*
 * Holds featured shops with a status. Each shop carries location, distance, delivery costs and
 * game rules, plus a few goods with their price and original price.
 */
package com.eltalin.baidushenghuo.bean;

import java.util.List;

import lombok.Data;

@Data
public class FeaturedShopListBean {
    private List<DataBean> data;
    private Integer status;

    @Data
    public static class DataBean {
        private Double distance;
        private List<GameRuleBean> gameRuleBeanList;
        private List<GoodsInfoVOListBean> goodsInfoVOList;
        private Long id;
        private Integer cloudShopType;
        private Double fixedCost;
        private Integer squareId;
        private Double yunfei;
        private String imageUrl;
        private Double lat;
        private Double lng;
        private String shopName;
        /**
         * startFree is kept as text, while the fees beside it are Double.
         */
        private String startFree;

        @Data
        public static class GoodsInfoVOListBean {
            private Double price;
            private String imageUrl;
            private String name;
            private Double originalPrice;
        }
    }
}
