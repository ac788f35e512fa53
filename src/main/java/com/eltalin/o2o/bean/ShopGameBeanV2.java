/*
 * Maps a JSON response into a three-level tree of plain objects: the outer envelope holds an error
 * text, a status, a size and a list of DataBean entries, each entry holds a list of RuleListBean
 * rules, and each rule holds one GoodsInfoBean. Lombok's @Data supplies the getters, equals and
 * hashCode from the fields; the hand-written setters return the object itself so values can be set
 * in one chain, and Lombok skips its own setter and toString wherever a method of that name is
 * already written. Every field is a wrapper or reference type, so any value missing from the input
 * stays null.
 */
package com.eltalin.o2o.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * With ignoreUnknown set, input properties that match no field are skipped during Jackson
 * deserialization instead of causing an error; the same annotation is repeated on each nested
 * class because it does not pass down to them.
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class ShopGameBeanV2 {
    private String error;
    private Integer status;
    private Integer size;
    /**
     * Entries keep the order of the input list; size is held as a separate field, and nothing here
     * checks it against the number of entries.
     */
    private List<DataBean> data;

    /**
     * Lombok adds the no-argument constructor explicitly on the nested classes; the outer class
     * relies on the default constructor Java supplies because it declares none.
     */
    @NoArgsConstructor
    @Data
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
        private List<RuleListBean> ruleList;

        /**
         * Each setter in this class assigns one field and returns this, so calls chain, for
         * example new DataBean().setId(1L).setName("a") yields one entry with id 1 and name "a".
         */
        public DataBean setBossType(Integer bossType) {
            this.bossType = bossType;
            return this;
        }

        public DataBean setCanEnjoyTimes(Long canEnjoyTimes) {
            this.canEnjoyTimes = canEnjoyTimes;
            return this;
        }

        public DataBean setId(Long id) {
            this.id = id;
            return this;
        }

        public DataBean setName(String name) {
            this.name = name;
            return this;
        }

        public DataBean setDescs(String descs) {
            this.descs = descs;
            return this;
        }

        public DataBean setNote(String note) {
            this.note = note;
            return this;
        }

        public DataBean setEndTime(Long endTime) {
            this.endTime = endTime;
            return this;
        }

        public DataBean setRuleList(List<RuleListBean> ruleList) {
            this.ruleList = ruleList;
            return this;
        }

        public DataBean setGameType(Integer gameType) {
            this.gameType = gameType;
            return this;
        }

        public DataBean setShopId(Long shopId) {
            this.shopId = shopId;
            return this;
        }

        public DataBean setShopUsername(String shopUsername) {
            this.shopUsername = shopUsername;
            return this;
        }

        public DataBean setStartTime(Long startTime) {
            this.startTime = startTime;
            return this;
        }

        /**
         * Lists the fields in declaration order and calls each getter; a null field prints as
         * "null", and ruleList prints through the list's own toString, which in turn calls
         * RuleListBean.toString for each rule.
         */
        @Override
        public String toString() {
            return "ShopGameBeanV2.DataBean(canEnjoyTimes=" + this.getCanEnjoyTimes() + ", gameType=" + this.getGameType() + ", shopUsername=" + this.getShopUsername() + ", bossType=" + this.getBossType() + ", endTime=" + this.getEndTime() + ", startTime=" + this.getStartTime() + ", id=" + this.getId() + ", shopId=" + this.getShopId() + ", name=" + this.getName() + ", note=" + this.getNote() + ", descs=" + this.getDescs() + ", ruleList=" + this.getRuleList() + ")";
        }

        /**
         * The static nested class needs no enclosing DataBean instance, so rules can be built and
         * deserialized on their own.
         */
        @NoArgsConstructor
        @Data
        @JsonIgnoreProperties(ignoreUnknown = true)
        public static class RuleListBean {
            private Long id;
            /**
             * Holds a single goods object, not a list; it is null when the input has no goodsInfo
             * value.
             */
            private GoodsInfoBean goodsInfo;
            private Long pId;
            private Long goodsId;
            private Double rang;
            private String name;
            private Double award;

            private String note;
            private String descs;
            /**
             * Setters here follow the same chaining pattern as DataBean and return this rule.
             */
            public RuleListBean setAward(Double award) {
                this.award = award;
                return this;
            }

            public RuleListBean setDescs(String descs) {
                this.descs = descs;
                return this;
            }

            public RuleListBean setGoodsId(Long goodsId) {
                this.goodsId = goodsId;
                return this;
            }

            public RuleListBean setGoodsInfo(GoodsInfoBean goodsInfo) {
                this.goodsInfo = goodsInfo;
                return this;
            }

            public RuleListBean setId(Long id) {
                this.id = id;
                return this;
            }

            public RuleListBean setName(String name) {
                this.name = name;
                return this;
            }

            public RuleListBean setNote(String note) {
                this.note = note;
                return this;
            }

            public RuleListBean setPId(Long pId) {
                this.pId = pId;
                return this;
            }

            public RuleListBean setRang(Double rang) {
                this.rang = rang;
                return this;
            }

            /**
             * Prints the nested goodsInfo through GoodsInfoBean.toString, so a single call on the
             * outer object renders the whole tree down to the goods level.
             */
            @Override
            public String toString() {
                return "ShopGameBeanV2.DataBean.RuleListBean(id=" + this.getId() + ", goodsInfo=" + this.getGoodsInfo() + ", pId=" + this.getPId() + ", goodsId=" + this.getGoodsId() + ", rang=" + this.getRang() + ", name=" + this.getName() + ", award=" + this.getAward() + ", note=" + this.getNote() + ", descs=" + this.getDescs() + ")";
            }

            @NoArgsConstructor
            @Data
            @JsonIgnoreProperties(ignoreUnknown = true)
            public static class GoodsInfoBean {
                private Long id;
                private String name;
                private String descs;
                /**
                 * Both prices are Double, so they are binary floating-point values and may not
                 * hold decimal amounts exactly.
                 */
                private Double price;
                private Double originalPrice;
                private String imageUrl;
                /**
                 * Setters return this goods object for chaining, as in the enclosing classes.
                 */
                public GoodsInfoBean setDescs(String descs) {
                    this.descs = descs;
                    return this;
                }

                public GoodsInfoBean setId(Long id) {
                    this.id = id;
                    return this;
                }

                public GoodsInfoBean setImageUrl(String imageUrl) {
                    this.imageUrl = imageUrl;
                    return this;
                }

                public GoodsInfoBean setName(String name) {
                    this.name = name;
                    return this;
                }

                public GoodsInfoBean setOriginalPrice(Double originalPrice) {
                    this.originalPrice = originalPrice;
                    return this;
                }

                public GoodsInfoBean setPrice(Double price) {
                    this.price = price;
                    return this;
                }

                @Override
                public String toString() {
                    // Fields are printed in declaration order, in the same layout Lombok would
                    // generate.
                    return "ShopGameBeanV2.DataBean.RuleListBean.GoodsInfoBean(id=" + this.getId() + ", name=" + this.getName() + ", descs=" + this.getDescs() + ", price=" + this.getPrice() + ", originalPrice=" + this.getOriginalPrice() + ", imageUrl=" + this.getImageUrl() + ")";
                }
            }
        }
    }

    /**
     * Top-level setters also return this, so an envelope can be built in one expression such as
     * new ShopGameBeanV2().setStatus(0).setData(list).
     */
    public ShopGameBeanV2 setData(List<DataBean> data) {
        this.data = data;
        return this;
    }

    public ShopGameBeanV2 setError(String error) {
        this.error = error;
        return this;
    }

    public ShopGameBeanV2 setSize(Integer size) {
        this.size = size;
        return this;
    }

    public ShopGameBeanV2 setStatus(Integer status) {
        this.status = status;
        return this;
    }

    @Override
    public String toString() {
        // Prints data through the list's toString, which recurses through every entry, rule and
        // goods object, so the output grows with the size of the whole tree.
        return "ShopGameBeanV2(error=" + this.getError() + ", status=" + this.getStatus() + ", size=" + this.getSize() + ", data=" + this.getData() + ")";
    }
}
