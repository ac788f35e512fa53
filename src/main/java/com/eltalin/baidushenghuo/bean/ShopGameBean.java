/*
 * Holds a response with error text, a status code, a size and a list of game entries; each entry
 * carries rules, and each rule carries goods details. Jackson fills it from JSON and skips any
 * field it does not know at every level. Lombok generates the accessors, and because of chain =
 * true each setter returns the object, so calls can be chained.
 */
package com.eltalin.baidushenghuo.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.eltalin.o2o.bean.ShopGameBeanV2;

import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ShopGameBean {

    private String error;
    private Integer status;
    private Integer size;
    /**
     * The elements are typed as ShopGameBeanV2.DataBean, so Jackson builds those objects for this
     * list and not the nested DataBean declared below.
     */
    private List<ShopGameBeanV2.DataBean> data;



    @Data
    @Accessors(chain = true)
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class DataBean {

        private Long canEnjoyTimes;
        private Integer gameType;
        private String shopUsername;
        private Integer bossType;
        private Long endTime;
        private Long startTime;
        private Long id;
        private Long shopId;
        private String name;
        private String note;
        private String descs;
        /**
         * As with data, the rules are read into the nested rule type of ShopGameBeanV2.
         */
        private List<ShopGameBeanV2.DataBean.RuleListBean> ruleList;



        @Data
        @Accessors(chain = true)
        @JsonIgnoreProperties(ignoreUnknown = true)
        public static class RuleListBean {

            private Long id;
            /**
             * Goods details also use the ShopGameBeanV2 type, so the GoodsInfoBean declared here
             * is not what Jackson fills for this field.
             */
            private ShopGameBeanV2.DataBean.RuleListBean.GoodsInfoBean goodsInfo;
            private Long pId;
            private Long goodsId;
            private Double rang;
            private String name;
            private Double award;
            private String note;
            private String descs;



            @Data
            @Accessors(chain = true)
            @JsonIgnoreProperties(ignoreUnknown = true)
            public static class GoodsInfoBean {

                private Long id;
                private String name;
                private String descs;
                private Double price;
                private Double originalPrice;
                private String imageUrl;

            }
        }
    }
}
