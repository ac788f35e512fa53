/*
 * Holds one recipe response: a status code and an info object. The info object has the recipe's
 * name, image, difficulty and cookingTime as text, its like figures, and three lists of ingredient
 * lines, numbered steps and goods entries. Only the goods entries and their spec and attribute
 * items implement Serializable. A goods entry can therefore be put into an Intent or Bundle on its
 * own, while the recipe, ingredients and steps are plain objects.
 */
package com.eltalin.o2o.bean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/** A recipe with its ingredients, steps and the goods that can be bought for it. */
@Data
public class EatMenuDetailBean {
    private Integer status;
    private InfoBean info;

    @Data
    public static class InfoBean {
        private Long id;
        private String recipeName;
        private String imageUrl;
        private String difficulty;
        private String cookingTime;
        private Integer likeCount;
        /**
         * likeCount and isLike are boxed Integers, so unlike an int they can hold null and must be
         * checked before unboxing.
         */
        private Integer isLike;
        private List<RecipeIngredientsVOListBean> recipeIngredientsVOList;
        private List<RecipeStepsVOListBean> recipeStepsVOList;
        private List<GoodsInfoVOListBean> goodsInfoVOList;

        /** A goods for the recipe; isMain 1 marks a main ingredient. The price tiers are kept as received; attributes keep their id and name. */
        @Data
        public static class GoodsInfoVOListBean implements Serializable {
            private Long id;
            private Long shopId;
            private Long categoryId;
            private String categorName;
            private String name;
            private String nameLang;
            private String imageUrl;
            private String imageUrlB;
            private Double price;
            private Double originalPrice;
            private Double packetPrice;
            private String weight;
            private Integer stock;
            private Integer checkStock;
            private Integer isMain;
            private Integer isSelling;
            private Integer isMultiSpecs;
            private Integer isZhekou;
            private Integer canBuyCount;
            private Integer canBuyType;
            private Integer canBuyTimes;
            private Integer minBuyCount;
            private Integer cloudGoodType;
            private Integer isPointNoDelivery;
            private Integer specialgoods;
            private Double enoughMoney;
            private Double goodTaxRate;
            private List<Object> goodsPriceNumberList;
            private List<GoodsSpecsListBean> goodsSpecsList;
            private List<GoodsSpecsListBean> goodsAttrVOList;

            /**
             * Must stay Serializable because GoodsInfoVOListBean is Serializable and holds lists
             * of this type. Without it, serialising a goods entry throws NotSerializableException
             * at run time.
             */
            @Data
            public static class GoodsSpecsListBean implements Serializable {
                private Long id;
                private String name;
            }
        }

        @Data
        public static class RecipeIngredientsVOListBean {
            private String ingredientName;
            private String ingredientNumer;
            private Integer isMain;
        }

        @Data
        public static class RecipeStepsVOListBean {
            /**
             * stepNumber is text, so steps compared by it sort as strings unless parsed: "10"
             * comes before "2".
             */
            private String stepNumber;
            private String stepDescription;
            private String imageUrl;
        }
    }
}
