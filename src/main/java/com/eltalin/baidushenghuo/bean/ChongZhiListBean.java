/*
 * Holds a list result made of a status code, an error string, a size count and a list of DataBean
 * entries, each of which carries its own list of RuleListBean rules. Every member is a plain field
 * with a getter and a setter, and nothing is derived or checked. On the outer class only setError
 * returns the object for chaining, while every setter on the two nested classes does. Unset int
 * and double fields read as 0, and unset boxed, Object and List fields read as null.
 */
package com.eltalin.baidushenghuo.bean;

import java.util.List;

/**
 * 充值列表
 */
public class ChongZhiListBean {

    private String error;
    /**
     * Primitive int, so it reads as 0 when never set, unlike the boxed status in BlanceBean.
     */
    private int status;
    /**
     * Stored apart from data: setData does not update it and setSize does not compare it with the
     * list length, so the two can differ.
     */
    private int size;
    /**
     * Null until setData is called, and getData hands back the same list reference, so changes
     * made through it show up in this object.
     */
    private List<DataBean> data;

    public String getError() {
        return error;
    }

    public ChongZhiListBean setError(String error) {
        this.error = error;
        return this;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested class, so entries can be built on their own and chained through setters such
     * as new DataBean().setId(1L).setName(n).
     */
    public static class DataBean {

        private Long id;
        private Long shopId;
        private String name;
        private Long startTime;
        /**
         * Typed as Object, so whatever value was stored comes back without a cast and callers must
         * check its type before using it.
         */
        private Object descs;
        private Long endTime;
        /**
         * Primitive, so it defaults to 0 when unset and a stored 0 cannot be told apart from a
         * missing value; gameType below follows the same rule.
         */
        private int bossType;

        public int getGameType() {
            return gameType;
        }

        public DataBean setGameType(int gameType) {
            this.gameType = gameType;
            return this;
        }

        private int gameType;
        public Object getNote() {
            return note;
        }

        public DataBean setNote(Object note) {
            this.note = note;
            return this;
        }

        /**
         * Object like descs, so callers must check its type before using it.
         */
        private Object note;
        public Long getCanEnjoyTimes() {
            return canEnjoyTimes;
        }

        public DataBean setCanEnjoyTimes(Long canEnjoyTimes) {
            this.canEnjoyTimes = canEnjoyTimes;
            return this;
        }

        /**
         * Boxed Long, so unlike bossType and gameType it stays null when no value was set.
         */
        private Long canEnjoyTimes;
        public int getBossType() {
            return bossType;
        }

        public DataBean setBossType(int bossType) {
            this.bossType = bossType;
            return this;
        }
        private String shopUsername;

        public String getShopUsername() {
            return shopUsername;
        }

        public DataBean setShopUsername(String shopUsername) {
            this.shopUsername = shopUsername;
            return this;
        }

        public Object getDescs() {
            return descs;
        }

        public DataBean setDescs(Object descs) {
            this.descs = descs;
            return this;
        }

        /**
         * Null until setRuleList is called, so an entry with no rules may give null rather than an
         * empty list.
         */
        private List<RuleListBean> ruleList;

        public String getName() {
            return name;
        }

        public DataBean setName(String name) {
            this.name = name;
            return this;
        }

        public Long getStartTime() {
            return startTime;
        }

        public DataBean setStartTime(Long startTime) {
            this.startTime = startTime;
            return this;
        }

        public Long getEndTime() {
            return endTime;
        }

        public DataBean setEndTime(Long endTime) {
            this.endTime = endTime;
            return this;
        }

        public Long getId() {
            return id;
        }

        public DataBean setId(Long id) {
            this.id = id;
            return this;
        }

        public Long getShopId() {
            return shopId;
        }

        public DataBean setShopId(Long shopId) {
            this.shopId = shopId;
            return this;
        }

        public List<RuleListBean> getRuleList() {
            return ruleList;
        }

        public DataBean setRuleList(List<RuleListBean> ruleList) {
            this.ruleList = ruleList;
            return this;
        }

        /**
         * One rule inside a DataBean; its setters all return the rule itself, so a rule can be
         * filled in a single chained expression.
         */
        public static class RuleListBean {

            private Long id;
            private String name;
            private Long pId;
            private String descs;
            /**
             * Read back as double, but setRang below only accepts an int.
             */
            private double rang;
            private Long goodsId;
            private double award;
            private Object goodsInfo;
            /**
             * Boxed like shopAward, so these two may be null, while award and rang are primitives
             * that default to 0.0.
             */
            private Double platformAward;
            private Double shopAward;
            private String note;
            public String getNote() {
                return note;
            }

            public RuleListBean setNote(String note) {
                this.note = note;
                return this;
            }

            public Double getShopAward() {
                return shopAward;
            }

            public RuleListBean setShopAward(Double shopAward) {
                this.shopAward = shopAward;
                return this;
            }



            public String getDescs() {
                return descs;
            }

            public RuleListBean setDescs(String descs) {
                this.descs = descs;
                return this;
            }
            public double getAward() {
                return award;
            }

            /**
             * Takes an int that is widened to double, so only whole numbers can be stored here:
             * setAward(5) stores 5.0, and getAward then returns 5.0.
             */
            public RuleListBean setAward(int award) {
                this.award = award;
                return this;
            }

            public Long getGoodsId() {
                return goodsId;
            }

            public RuleListBean setGoodsId(Long goodsId) {
                this.goodsId = goodsId;
                return this;
            }
            public Double getPlatformAward() {
                return platformAward;
            }

            public RuleListBean setPlatformAward(Double platformAward) {
                this.platformAward = platformAward;
                return this;
            }

            public String getName() {
                return name;
            }

            public RuleListBean setName(String name) {
                this.name = name;
                return this;
            }

            public Long getpId() {
                return pId;
            }

            public RuleListBean setpId(Long pId) {
                this.pId = pId;
                return this;
            }

            public Long getId() {
                return id;
            }

            public RuleListBean setId(Long id) {
                this.id = id;
                return this;
            }

            public double getRang() {
                return rang;
            }

            /**
             * Same widening as setAward: setRang(3) stores 3.0, and a fractional value cannot be
             * passed through this setter.
             */
            public RuleListBean setRang(int rang) {
                this.rang = rang;
                return this;
            }

            public Object getGoodsInfo() {
                return goodsInfo;
            }

            /**
             * Typed as Object, so the stored value comes back uncast and callers must check its
             * type themselves.
             */
            public RuleListBean setGoodsInfo(Object goodsInfo) {
                this.goodsInfo = goodsInfo;
                return this;
            }
        }
    }
}
