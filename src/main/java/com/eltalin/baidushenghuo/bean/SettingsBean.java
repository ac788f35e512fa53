/*
 * Holds a settings response: error text, a status code and one InfoBean of settings values. Every
 * InfoBean field is a wrapper type that stays null until set, except newUserOrderDiscountRate and
 * hasDiscountOrder, which start at 100 and 0. Those two keep their starting values when nothing
 * overwrites them. Three InfoBean fields are public, so code can change them without their
 * setters. Some setters return the InfoBean for chaining and some return void.
 */
package com.eltalin.baidushenghuo.bean;

public class SettingsBean {

    private String error;
    private InfoBean info;
    /**
     * status stays null until setStatus runs. setStatus takes an int, so it can never store null,
     * while getStatus returns Integer.
     */
    private Integer status;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public static class InfoBean {
        /**
         * This starts at 100 instead of null. Any code or deserializer that never touches the
         * property leaves 100 in place, while setNewUserOrderDiscountRate(null) can still clear
         * it.
         */
        private Integer newUserOrderDiscountRate=100;
        private Integer isOpenDiscountExchangeCode;
        /**
         * This starts at 0, so getHasDiscountOrder returns 0, not null, until something else is
         * stored.
         */
        private Integer hasDiscountOrder = 0;
        /**
         * These three fields are public, so they can be read or written directly as well as
         * through their accessors, and both routes act on the same value.
         */
        public Integer isOpenIntegral;
        public Integer isShowZhekouTip;
        public Integer awardAndSaleModel;
        private Double exchangeRate;
        private Integer hasOrder;
        private Integer urgentDeliveryPrice;
        private Integer deliveryRange;
        private Integer shopDeliveryPriceType;

        private Integer sellCountType;
        private Integer doorRefreshTime;

        public Integer getNewUserOrderDiscountRate() {
            return newUserOrderDiscountRate;
        }

        public void setNewUserOrderDiscountRate(Integer newUserOrderDiscountRate) {
            this.newUserOrderDiscountRate = newUserOrderDiscountRate;
        }

        public Integer getIsOpenDiscountExchangeCode() {
            return isOpenDiscountExchangeCode;
        }

        public void setIsOpenDiscountExchangeCode(Integer isOpenDiscountExchangeCode) {
            this.isOpenDiscountExchangeCode = isOpenDiscountExchangeCode;
        }

        public Integer getHasDiscountOrder() {
            return hasDiscountOrder;
        }

        public void setHasDiscountOrder(Integer hasDiscountOrder) {
            this.hasDiscountOrder = hasDiscountOrder;
        }

        public Integer getIsOpenIntegral() {
            return isOpenIntegral;
        }

        /**
         * This returns this, as do the setters for isShowZhekouTip, awardAndSaleModel,
         * sellCountType, exchangeRate and doorRefreshTime, which allows
         * info.setIsOpenIntegral(1).setExchangeRate(r). The other InfoBean setters return void.
         */
        public InfoBean setIsOpenIntegral(Integer isOpenIntegral) {
            this.isOpenIntegral = isOpenIntegral;
            return this;
        }

        public Integer getIsShowZhekouTip() {
            return isShowZhekouTip;
        }

        public InfoBean setIsShowZhekouTip(Integer isShowZhekouTip) {
            this.isShowZhekouTip = isShowZhekouTip;
            return this;
        }

        public Integer getAwardAndSaleModel() {
            return awardAndSaleModel;
        }

        public InfoBean setAwardAndSaleModel(Integer awardAndSaleModel) {
            this.awardAndSaleModel = awardAndSaleModel;
            return this;
        }

        public Double getExchangeRate() {
            return exchangeRate;
        }

        public Integer getSellCountType() {
            return sellCountType;
        }

        public InfoBean setSellCountType(Integer sellCountType) {
            this.sellCountType = sellCountType;
            return this;
        }

        public InfoBean setExchangeRate(Double exchangeRate) {
            this.exchangeRate = exchangeRate;
            return this;
        }

        public Integer getDoorRefreshTime() {
            return doorRefreshTime;
        }

        public InfoBean setDoorRefreshTime(Integer doorRefreshTime) {
            this.doorRefreshTime = doorRefreshTime;
            return this;
        }

        public Integer getHasOrder() {
            return hasOrder;
        }

        public void setHasOrder(Integer hasOrder) {
            this.hasOrder = hasOrder;
        }

        public Integer getUrgentDeliveryPrice() {
            return urgentDeliveryPrice;
        }

        public void setUrgentDeliveryPrice(Integer urgentDeliveryPrice) {
            this.urgentDeliveryPrice = urgentDeliveryPrice;
        }

        public Integer getDeliveryRange() {
            return deliveryRange;
        }

        public void setDeliveryRange(Integer deliveryRange) {
            this.deliveryRange = deliveryRange;
        }

        public Integer getShopDeliveryPriceType() {
            return shopDeliveryPriceType;
        }

        public void setShopDeliveryPriceType(Integer shopDeliveryPriceType) {
            this.shopDeliveryPriceType = shopDeliveryPriceType;
        }
    }
}
