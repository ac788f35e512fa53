/*
 * Holds a nested, mutable record set: a top-level status and size with a list of DataBean records.
 * Each record carries amounts, identifiers, time strings and image addresses, plus its own list of
 * CancelGoodsListBean line items. Every member is a private field behind a plain getter and
 * setter, with no validation, computation or cross-field check, so whatever a caller supplies is
 * kept as is. All fields are boxed or String types that start as null, so any getter may return
 * null until its setter runs. Each class keeps the implicit no-argument constructor and matching
 * get/set names, the pattern reflection-based bean mappers rely on.
 */
package com.eltalin.o2o.bean;

import java.util.List;

/**
 * Outer wrapper whose status and size are kept apart from data; nothing here keeps size equal to
 * data.size().
 */
public class PartBackGoodsListBean {

    private Integer status;
    /**
     * Independent of data: setSize never touches the list and setData never updates size, so a
     * caller needing the item count should check the two against each other.
     */
    private Integer size;
    private List<DataBean> data;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getSize() {
        return size;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing elements through it
     * changes this bean; null if setData was never called.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so code outside can create each data element without an outer
     * PartBackGoodsListBean instance.
     */
    public static class DataBean {

        /**
         * The money totals and their fc-prefixed twins are independent fields: nothing in this
         * class derives one from another or applies exchangeRate, so a caller updating one must
         * update the other itself.
         */
        private Double backTotalGoodsMoney;
        /**
         * The four image addresses are separate fields, image1Url through image4Url, rather than a
         * list, so code handling them must read each getter in turn; any of them may be null.
         */
        private String image1Url;
        private String note;
        private Integer orderType;
        /**
         * extra1, extra2 and extra3 are free String slots with no meaning enforced by this class.
         */
        private String extra2;
        private Double fcBackTotalGoodsMoney;
        private String extra3;
        private Double fcBackTotalPacketMoney;
        private String extra1;
        /**
         * parentOrderNo and orderNo are plain Strings kept side by side; no check ties one to the
         * other.
         */
        private String parentOrderNo;
        private String image3Url;
        private String backReason;
        private String refundNo;
        /**
         * Times are kept as Strings, not parsed, so callers must parse or compare them themselves
         * in whatever format the setter received.
         */
        private String agreeBackTime;
        /**
         * Stored alone: setting exchangeRate to 0.5 while backTotalMoney is 10.0 leaves
         * fcBackTotalMoney unchanged until its own setter runs.
         */
        private Double exchangeRate;
        /**
         * id is an Integer while shopId is a Long, so comparing them needs an explicit conversion.
         */
        private Integer id;
        private Long shopId;
        private Double fcBackTotalMoney;
        private String currencyUnit;
        /**
         * Held as a Double, unlike the Integer flags isPartCancelApply and isManageCancel, so
         * callers testing it must compare against a Double or unbox it, and unboxing an unset
         * value throws NullPointerException.
         */
        private Double isOnlyBackMoney;
        private String reBackTime;
        private String image2Url;
        /**
         * A count kept separately from cancelGoodsList; the class does not sum the line items'
         * backTotalCount values into it.
         */
        private Integer backTotalCount;
        private String orderNo;
        private Double backTotalPacketMoney;
        private Double fcTotalPrice;
        private Integer isPartCancelApply;
        private String image4Url;
        private String reBackReason;
        private Integer isManageCancel;
        private Double backTotalMoney;
        private String username;
        /**
         * Line items for this record, stored by reference and null until set.
         */
        private List<CancelGoodsListBean> cancelGoodsList;

        public Double getBackTotalGoodsMoney() {
            return backTotalGoodsMoney;
        }

        public void setBackTotalGoodsMoney(Double backTotalGoodsMoney) {
            this.backTotalGoodsMoney = backTotalGoodsMoney;
        }

        public String getImage1Url() {
            return image1Url;
        }

        public void setImage1Url(String image1Url) {
            this.image1Url = image1Url;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public Integer getOrderType() {
            return orderType;
        }

        public void setOrderType(Integer orderType) {
            this.orderType = orderType;
        }

        public String getExtra2() {
            return extra2;
        }

        public void setExtra2(String extra2) {
            this.extra2 = extra2;
        }

        public Double getFcBackTotalGoodsMoney() {
            return fcBackTotalGoodsMoney;
        }

        public void setFcBackTotalGoodsMoney(Double fcBackTotalGoodsMoney) {
            this.fcBackTotalGoodsMoney = fcBackTotalGoodsMoney;
        }

        public String getExtra3() {
            return extra3;
        }

        public void setExtra3(String extra3) {
            this.extra3 = extra3;
        }

        public Double getFcBackTotalPacketMoney() {
            return fcBackTotalPacketMoney;
        }

        public void setFcBackTotalPacketMoney(Double fcBackTotalPacketMoney) {
            this.fcBackTotalPacketMoney = fcBackTotalPacketMoney;
        }

        public String getExtra1() {
            return extra1;
        }

        public void setExtra1(String extra1) {
            this.extra1 = extra1;
        }

        public String getParentOrderNo() {
            return parentOrderNo;
        }

        public void setParentOrderNo(String parentOrderNo) {
            this.parentOrderNo = parentOrderNo;
        }

        public String getImage3Url() {
            return image3Url;
        }

        public void setImage3Url(String image3Url) {
            this.image3Url = image3Url;
        }

        public String getBackReason() {
            return backReason;
        }

        public void setBackReason(String backReason) {
            this.backReason = backReason;
        }

        public String getRefundNo() {
            return refundNo;
        }

        public void setRefundNo(String refundNo) {
            this.refundNo = refundNo;
        }

        public String getAgreeBackTime() {
            return agreeBackTime;
        }

        public void setAgreeBackTime(String agreeBackTime) {
            this.agreeBackTime = agreeBackTime;
        }

        public Double getExchangeRate() {
            return exchangeRate;
        }

        public void setExchangeRate(Double exchangeRate) {
            this.exchangeRate = exchangeRate;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public Long getShopId() {
            return shopId;
        }

        public void setShopId(Long shopId) {
            this.shopId = shopId;
        }

        public Double getFcBackTotalMoney() {
            return fcBackTotalMoney;
        }

        public void setFcBackTotalMoney(Double fcBackTotalMoney) {
            this.fcBackTotalMoney = fcBackTotalMoney;
        }

        public String getCurrencyUnit() {
            return currencyUnit;
        }

        public void setCurrencyUnit(String currencyUnit) {
            this.currencyUnit = currencyUnit;
        }

        public Double getIsOnlyBackMoney() {
            return isOnlyBackMoney;
        }

        public void setIsOnlyBackMoney(Double isOnlyBackMoney) {
            this.isOnlyBackMoney = isOnlyBackMoney;
        }

        public String getReBackTime() {
            return reBackTime;
        }

        public void setReBackTime(String reBackTime) {
            this.reBackTime = reBackTime;
        }

        public String getImage2Url() {
            return image2Url;
        }

        public void setImage2Url(String image2Url) {
            this.image2Url = image2Url;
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

        public Double getBackTotalPacketMoney() {
            return backTotalPacketMoney;
        }

        public void setBackTotalPacketMoney(Double backTotalPacketMoney) {
            this.backTotalPacketMoney = backTotalPacketMoney;
        }

        public Double getFcTotalPrice() {
            return fcTotalPrice;
        }

        public void setFcTotalPrice(Double fcTotalPrice) {
            this.fcTotalPrice = fcTotalPrice;
        }

        public Integer getIsPartCancelApply() {
            return isPartCancelApply;
        }

        public void setIsPartCancelApply(Integer isPartCancelApply) {
            this.isPartCancelApply = isPartCancelApply;
        }

        public String getImage4Url() {
            return image4Url;
        }

        public void setImage4Url(String image4Url) {
            this.image4Url = image4Url;
        }

        public String getReBackReason() {
            return reBackReason;
        }

        public void setReBackReason(String reBackReason) {
            this.reBackReason = reBackReason;
        }

        public Integer getIsManageCancel() {
            return isManageCancel;
        }

        public void setIsManageCancel(Integer isManageCancel) {
            this.isManageCancel = isManageCancel;
        }

        public Double getBackTotalMoney() {
            return backTotalMoney;
        }

        public void setBackTotalMoney(Double backTotalMoney) {
            this.backTotalMoney = backTotalMoney;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        /**
         * Returns the same list object handed to setCancelGoodsList, so edits through it change
         * this record.
         */
        public List<CancelGoodsListBean> getCancelGoodsList() {
            return cancelGoodsList;
        }

        public void setCancelGoodsList(List<CancelGoodsListBean> cancelGoodsList) {
            this.cancelGoodsList = cancelGoodsList;
        }

        /**
         * Per-item entries nested under DataBean; static so each can be built on its own.
         */
        public static class CancelGoodsListBean {

            /**
             * The count, price fields and backTotalMoney are separate values: goodsPrice 2.5 with
             * backTotalCount 4 does not set backTotalGoodsPrice to 10.0, which stays whatever its
             * setter received.
             */
            private Integer backTotalCount;
            private Double backTotalGoodsPrice;
            /**
             * goodsSpecsId is a String while goodsId is an Integer, so matching an item by both
             * needs two different comparisons.
             */
            private String goodsSpecsId;
            private String orderNo;
            private Integer goodsId;
            private String upc;
            private Double backTotalPacketPrice;
            /**
             * orderNo and parentOrderNo repeat names used on DataBean but are independent copies;
             * changing the outer record does not update them.
             */
            private String parentOrderNo;
            private String goodsAttrVals;
            private String specs;
            private String descs;
            private Integer id;
            /**
             * Integer flag left null until set, so unboxing it without a check throws
             * NullPointerException.
             */
            private Integer isBackApply;
            /**
             * shopId is a Long here as on DataBean, while id is an Integer.
             */
            private Long shopId;
            private Double goodsPrice;
            private String imageUrl;
            private String name;
            private Double packetPrice;
            private Double backTotalMoney;

            public Integer getBackTotalCount() {
                return backTotalCount;
            }

            public void setBackTotalCount(Integer backTotalCount) {
                this.backTotalCount = backTotalCount;
            }

            public Double getBackTotalGoodsPrice() {
                return backTotalGoodsPrice;
            }

            public void setBackTotalGoodsPrice(Double backTotalGoodsPrice) {
                this.backTotalGoodsPrice = backTotalGoodsPrice;
            }

            public String getGoodsSpecsId() {
                return goodsSpecsId;
            }

            public void setGoodsSpecsId(String goodsSpecsId) {
                this.goodsSpecsId = goodsSpecsId;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public void setOrderNo(String orderNo) {
                this.orderNo = orderNo;
            }

            public Integer getGoodsId() {
                return goodsId;
            }

            public void setGoodsId(Integer goodsId) {
                this.goodsId = goodsId;
            }

            public String getUpc() {
                return upc;
            }

            public void setUpc(String upc) {
                this.upc = upc;
            }

            public Double getBackTotalPacketPrice() {
                return backTotalPacketPrice;
            }

            public void setBackTotalPacketPrice(Double backTotalPacketPrice) {
                this.backTotalPacketPrice = backTotalPacketPrice;
            }

            public String getParentOrderNo() {
                return parentOrderNo;
            }

            public void setParentOrderNo(String parentOrderNo) {
                this.parentOrderNo = parentOrderNo;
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

            public String getDescs() {
                return descs;
            }

            public void setDescs(String descs) {
                this.descs = descs;
            }

            public Integer getIsBackApply() {
                return isBackApply;
            }

            public void setIsBackApply(Integer isBackApply) {
                this.isBackApply = isBackApply;
            }

            public Double getGoodsPrice() {
                return goodsPrice;
            }

            public void setGoodsPrice(Double goodsPrice) {
                this.goodsPrice = goodsPrice;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public Double getPacketPrice() {
                return packetPrice;
            }

            public void setPacketPrice(Double packetPrice) {
                this.packetPrice = packetPrice;
            }

            /**
             * getId and getShopId sit after the other accessors but behave the same way, returning
             * the boxed field, possibly null.
             */
            public Integer getId() {
                return id;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public Long getShopId() {
                return shopId;
            }

            public void setShopId(Long shopId) {
                this.shopId = shopId;
            }

            /**
             * Returns the stored total as given; it is not recomputed from backTotalGoodsPrice and
             * backTotalPacketPrice.
             */
            public Double getBackTotalMoney() {
                return backTotalMoney;
            }

            public void setBackTotalMoney(Double backTotalMoney) {
                this.backTotalMoney = backTotalMoney;
            }
        }
    }
}
