/*
 * Models a nested result: a top-level status, an InfoBean carrying tax totals, and inside it a
 * list of OrderGoodsBean rows. All three levels are plain mutable holders whose getters and
 * setters read and store fields as given, with no checks and no computed values. The totals in
 * InfoBean are not derived from the rows and can disagree with their sum unless callers keep them
 * in step. Both nested classes are static, so each can be built on its own and attached through
 * setInfo or setOrderGoods.
 */
package com.eltalin.o2o.bean;

import java.util.List;

public class GoodsRateBean {

    /**
     * An Integer with no fixed set of values here; it is null until set, so a check such as
     * getStatus() == 1 unboxes it and throws NullPointerException on a fresh instance.
     */
    private Integer status;
    /**
     * May be null, so a chain such as getInfo().getOrderGoods() throws NullPointerException unless
     * setInfo was called first.
     */
    private InfoBean info;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    /**
     * Static, so it needs no enclosing GoodsRateBean instance; new GoodsRateBean.InfoBean() works
     * from any code that can see the class.
     */
    public static class InfoBean {

        /**
         * The money totals are independent Doubles: rows whose goodsTaxMoney2 are 1.5 and 2.5
         * leave totalGoodsTaxMoney2 null until it is set to 4.0 separately.
         */
        private Double deliveryTaxMoney2;
        /**
         * A typed list, unlike the List<?> fields in GoodsInfoBean, so elements read back as
         * OrderGoodsBean without a cast.
         */
        private List<OrderGoodsBean> orderGoods;
        private Double totalGoodsTaxMoney2;
        private Double totalTaxMoney;

        public Double getTotalGoodsTaxMoney2() {
            return totalGoodsTaxMoney2;
        }

        public void setTotalGoodsTaxMoney2(Double totalGoodsTaxMoney2) {
            this.totalGoodsTaxMoney2 = totalGoodsTaxMoney2;
        }

        public Double getTotalTaxMoney() {
            return totalTaxMoney;
        }

        public void setTotalTaxMoney(Double totalTaxMoney) {
            this.totalTaxMoney = totalTaxMoney;
        }

        public Double getDeliveryTaxMoney2() {
            return deliveryTaxMoney2;
        }

        public void setDeliveryTaxMoney2(Double deliveryTaxMoney2) {
            this.deliveryTaxMoney2 = deliveryTaxMoney2;
        }

        public List<OrderGoodsBean> getOrderGoods() {
            return orderGoods;
        }

        /**
         * Keeps the caller's list reference without copying, so rows added to that list later are
         * seen through getOrderGoods.
         */
        public void setOrderGoods(List<OrderGoodsBean> orderGoods) {
            this.orderGoods = orderGoods;
        }

        /**
         * Also static and nested two levels deep, so code outside refers to it as
         * GoodsRateBean.InfoBean.OrderGoodsBean.
         */
        public static class OrderGoodsBean {

            private Long id;
            /**
             * An Integer while GoodsInfoBean.id is a Long, so copying an id in needs a narrowing
             * step; Long.intValue silently wraps values above 2147483647, while Math.toIntExact
             * throws ArithmeticException instead.
             */
            private Integer goodsId;
            private String name;
            private String nameLang;
            private String specs;
            private String imageUrl;
            private String imageUrlB;
            /**
             * Several numeric-looking values here are Strings, among them upc, weight,
             * excIntegral, orderNo and totalWeight, so any arithmetic on them needs parsing, and
             * Double.parseDouble throws on null or malformed text.
             */
            private String upc;
            private String weight;
            private String excIntegral;
            private String canExcIntegral;
            private Long realGoodsId;
            /**
             * A String here but an Integer in GoodsInfoBean, so the two are not directly
             * assignable.
             */
            private String orderNo;
            private Long createTime;
            private String createUser;
            private String expiryTimes;
            private String goodsAttrVals;
            private Long shopId;
            /**
             * Two separate counts; nothing here keeps backTotalCount at or below totalCount.
             */
            private Integer totalCount;
            private Integer backTotalCount;
            /**
             * originalGoodsPrice and goodsPrice are stored side by side; the class derives neither
             * from the other nor from any flag.
             */
            private Double originalGoodsPrice;
            private Double goodsPrice;
            /**
             * goodTaxRate and goodsTaxRate2 are different fields whose getters differ by one
             * letter and a digit, so pick the accessor with care.
             */
            private Double goodTaxRate;
            private Double packetPrice;
            private Integer isFreeGood;
            /**
             * usedZhekou and isZhekou are separate Integers; setting one never changes the other.
             */
            private Integer usedZhekou;
            private Integer isShareGood;
            private Double sharerShareRate;
            /**
             * Totals are stored, not computed: with goodsPrice 2.5 and totalCount 4, totalPrice
             * stays null unless set, and if set to 10.0 it is not updated when totalCount later
             * changes.
             */
            private Double totalMoney;
            private String totalWeight;
            private String descs;
            private String totalExcIntegral;
            private Double totalPrice;
            private Double goodsTaxMoney2;
            private Double goodsTaxRate2;
            private Long categoryId;
            private Double totalPacketPrice;
            private Integer isZhekou;
            private Integer goodsSpecsId;

            public Integer getIsZhekou() {
                return isZhekou;
            }

            public void setIsZhekou(Integer isZhekou) {
                this.isZhekou = isZhekou;
            }

            public Integer getGoodsSpecsId() {
                return goodsSpecsId;
            }

            public void setGoodsSpecsId(Integer goodsSpecsId) {
                this.goodsSpecsId = goodsSpecsId;
            }

            public Double getOriginalGoodsPrice() {
                return originalGoodsPrice;
            }

            public void setOriginalGoodsPrice(Double originalGoodsPrice) {
                this.originalGoodsPrice = originalGoodsPrice;
            }

            public Double getTotalPrice() {
                return totalPrice;
            }

            public void setTotalPrice(Double totalPrice) {
                this.totalPrice = totalPrice;
            }

            public Integer getGoodsId() {
                return goodsId;
            }

            public void setGoodsId(Integer goodsId) {
                this.goodsId = goodsId;
            }

            public String getImageUrlB() {
                return imageUrlB;
            }

            public void setImageUrlB(String imageUrlB) {
                this.imageUrlB = imageUrlB;
            }

            public Integer getUsedZhekou() {
                return usedZhekou;
            }

            public void setUsedZhekou(Integer usedZhekou) {
                this.usedZhekou = usedZhekou;
            }

            public Double getGoodsTaxMoney2() {
                return goodsTaxMoney2;
            }

            public void setGoodsTaxMoney2(Double goodsTaxMoney2) {
                this.goodsTaxMoney2 = goodsTaxMoney2;
            }

            /**
             * Returns null on a fresh row, so int n = row.getTotalCount(); throws
             * NullPointerException until setTotalCount is called.
             */
            public Integer getTotalCount() {
                return totalCount;
            }

            public void setTotalCount(Integer totalCount) {
                this.totalCount = totalCount;
            }

            public String getGoodsAttrVals() {
                return goodsAttrVals;
            }

            public void setGoodsAttrVals(String goodsAttrVals) {
                this.goodsAttrVals = goodsAttrVals;
            }

            public String getSpecs() {
                return specs;
            }

            public void setSpecs(String specs) {
                this.specs = specs;
            }

            public Integer getIsFreeGood() {
                return isFreeGood;
            }

            public void setIsFreeGood(Integer isFreeGood) {
                this.isFreeGood = isFreeGood;
            }

            public Double getSharerShareRate() {
                return sharerShareRate;
            }

            public void setSharerShareRate(Double sharerShareRate) {
                this.sharerShareRate = sharerShareRate;
            }

            public String getExpiryTimes() {
                return expiryTimes;
            }

            public void setExpiryTimes(String expiryTimes) {
                this.expiryTimes = expiryTimes;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public String getTotalExcIntegral() {
                return totalExcIntegral;
            }

            public void setTotalExcIntegral(String totalExcIntegral) {
                this.totalExcIntegral = totalExcIntegral;
            }

            public Integer getIsShareGood() {
                return isShareGood;
            }

            public void setIsShareGood(Integer isShareGood) {
                this.isShareGood = isShareGood;
            }

            /**
             * Returns the boxed Long as stored; compare ids from two rows with equals, not ==.
             */
            public Long getId() {
                return id;
            }

            public void setId(Long id) {
                this.id = id;
            }

            public Long getShopId() {
                return shopId;
            }

            public void setShopId(Long shopId) {
                this.shopId = shopId;
            }

            public Long getRealGoodsId() {
                return realGoodsId;
            }

            public void setRealGoodsId(Long realGoodsId) {
                this.realGoodsId = realGoodsId;
            }

            public Integer getBackTotalCount() {
                return backTotalCount;
            }

            public void setBackTotalCount(Integer backTotalCount) {
                this.backTotalCount = backTotalCount;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public void setOrderNo(String orderNo) {
                this.orderNo = orderNo;
            }

            public String getNameLang() {
                return nameLang;
            }

            public void setNameLang(String nameLang) {
                this.nameLang = nameLang;
            }

            public Double getTotalMoney() {
                return totalMoney;
            }

            public void setTotalMoney(Double totalMoney) {
                this.totalMoney = totalMoney;
            }

            public String getUpc() {
                return upc;
            }

            public void setUpc(String upc) {
                this.upc = upc;
            }

            public String getWeight() {
                return weight;
            }

            public void setWeight(String weight) {
                this.weight = weight;
            }

            /**
             * Not tied to packetPrice or totalCount; each of the three is set on its own.
             */
            public Double getTotalPacketPrice() {
                return totalPacketPrice;
            }

            public void setTotalPacketPrice(Double totalPacketPrice) {
                this.totalPacketPrice = totalPacketPrice;
            }

            public String getExcIntegral() {
                return excIntegral;
            }

            public void setExcIntegral(String excIntegral) {
                this.excIntegral = excIntegral;
            }

            public String getCanExcIntegral() {
                return canExcIntegral;
            }

            public void setCanExcIntegral(String canExcIntegral) {
                this.canExcIntegral = canExcIntegral;
            }

            public String getDescs() {
                return descs;
            }

            public void setDescs(String descs) {
                this.descs = descs;
            }

            public Long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(Long createTime) {
                this.createTime = createTime;
            }

            /**
             * Returns this row's own rate value, separate from goodTaxRate; the two may hold
             * different values or one may be null.
             */
            public Double getGoodsTaxRate2() {
                return goodsTaxRate2;
            }

            public void setGoodsTaxRate2(Double goodsTaxRate2) {
                this.goodsTaxRate2 = goodsTaxRate2;
            }

            public Double getGoodsPrice() {
                return goodsPrice;
            }

            public void setGoodsPrice(Double goodsPrice) {
                this.goodsPrice = goodsPrice;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getTotalWeight() {
                return totalWeight;
            }

            public void setTotalWeight(String totalWeight) {
                this.totalWeight = totalWeight;
            }

            public String getCreateUser() {
                return createUser;
            }

            public void setCreateUser(String createUser) {
                this.createUser = createUser;
            }

            public Double getPacketPrice() {
                return packetPrice;
            }

            public void setPacketPrice(Double packetPrice) {
                this.packetPrice = packetPrice;
            }

            public Long getCategoryId() {
                return categoryId;
            }

            public void setCategoryId(Long categoryId) {
                this.categoryId = categoryId;
            }

            public Double getGoodTaxRate() {
                return goodTaxRate;
            }

            /**
             * Replaces the stored value outright and accepts null, which a later getGoodTaxRate
             * call returns as is.
             */
            public void setGoodTaxRate(Double goodTaxRate) {
                this.goodTaxRate = goodTaxRate;
            }
        }
    }
}
