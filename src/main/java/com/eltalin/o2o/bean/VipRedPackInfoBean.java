/*
 * Pairs a status code with one InfoBean record that holds prices, ranges, counts, day limits, time
 * stamps, names and user strings. Both classes are plain holders: every getter returns exactly
 * what was last set, nothing is computed or checked, and every field starts as null. Because all
 * the numbers are boxed, a caller that unboxes an unset value throws NullPointerException, for
 * example when assigning getPrice() to a double.
 */
package com.eltalin.o2o.bean;

import java.io.Serializable;

public class VipRedPackInfoBean {

    /**
     * Boxed, so it stays null until set, even though setStatus accepts only a primitive int.
     */
    private Integer status;
    private InfoBean info;

    public Integer getStatus() {
        return status;
    }

    /**
     * The int is autoboxed, so this setter can never put null back into status, and passing a null
     * Integer here throws NullPointerException on unboxing.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    /**
     * Only this nested class implements Serializable; the outer holder does not, so Java
     * serialization applies to an InfoBean instance on its own.
     */
    public static class InfoBean implements Serializable {

        private Integer bossType;
        private Integer canEnjoyTimes;
        private Integer canUseDays;
        /**
         * The four Long time fields have no unit or format enforced here; they are stored and
         * returned exactly as given.
         */
        private Long createTime;
        private String createUser;
        private Integer customerType;
        /**
         * Here delFlag is an Integer, while the field of the same name in ShopZhiYouBean is a
         * String, so values cannot be copied between them without conversion.
         */
        private Integer delFlag;
        private String descs;
        private Long endTime;
        private Integer gameType;
        private Integer id;
        private Integer isAlwaysActive;
        private String name;
        private String note;
        private Integer packetType;
        /**
         * The max and min fields are set independently; nothing here checks that payFisMinRang
         * stays at or below payFisMaxRang.
         */
        private Double payFisMaxRang;
        private Double payFisMinRang;
        private Double platformPrice;
        // 活动价格
        private Double price;
        private Double priceRang;
        private Integer shareValidDays;
        private Integer shopId;
        private Long startTime;
        private Integer totalCounts;
        private Long updateTime;
        private String updateUser;
        private String vipName;
        private String vipNameLang;
        // vip购买价格
        private Double vipOpenPrice;
        // 原价
        private Double vipOriginOpenPrice;
        /**
         * sharePrice and sharePriceRang are separate values; neither is derived from the other or
         * from price.
         */
        private Double sharePrice;
        /**
         * Counts such as splitCount, canEnjoyTimes and totalCounts carry no range check, so zero
         * or negative values are stored unchanged.
         */
        private Integer splitCount;
        private Double shopPrice;
        private String shopUsername;
        private Double sharePriceRang;

        /**
         * vipName and vipNameLang are kept as separate strings, and neither getter falls back to
         * the other when one is null.
         */
        public String getVipNameLang() {
            return vipNameLang;
        }

        public void setVipNameLang(String vipNameLang) {
            this.vipNameLang = vipNameLang;
        }

        public String getVipName() {
            return vipName;
        }

        public void setVipName(String vipName) {
            this.vipName = vipName;
        }

        public Double getPrice() {
            return price;
        }

        public void setPrice(Double price) {
            this.price = price;
        }

        public Integer getGameType() {
            return gameType;
        }

        public void setGameType(Integer gameType) {
            this.gameType = gameType;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public Integer getBossType() {
            return bossType;
        }

        public void setBossType(Integer bossType) {
            this.bossType = bossType;
        }

        public Double getSharePriceRang() {
            return sharePriceRang;
        }

        public void setSharePriceRang(Double sharePriceRang) {
            this.sharePriceRang = sharePriceRang;
        }

        public Integer getDelFlag() {
            return delFlag;
        }

        public void setDelFlag(Integer delFlag) {
            this.delFlag = delFlag;
        }

        public Integer getCustomerType() {
            return customerType;
        }

        public void setCustomerType(Integer customerType) {
            this.customerType = customerType;
        }

        public Double getPayFisMaxRang() {
            return payFisMaxRang;
        }

        public void setPayFisMaxRang(Double payFisMaxRang) {
            this.payFisMaxRang = payFisMaxRang;
        }

        public Integer getIsAlwaysActive() {
            return isAlwaysActive;
        }

        public void setIsAlwaysActive(Integer isAlwaysActive) {
            this.isAlwaysActive = isAlwaysActive;
        }

        public Double getPayFisMinRang() {
            return payFisMinRang;
        }

        public void setPayFisMinRang(Double payFisMinRang) {
            this.payFisMinRang = payFisMinRang;
        }


        public Double getVipOpenPrice() {
            return vipOpenPrice;
        }

        public void setVipOpenPrice(Double vipOpenPrice) {
            this.vipOpenPrice = vipOpenPrice;
        }

        public Long getStartTime() {
            return startTime;
        }

        public void setStartTime(Long startTime) {
            this.startTime = startTime;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        /**
         * Returns null until setPriceRang has been called once.
         */
        public Double getPriceRang() {
            return priceRang;
        }

        /**
         * Takes a primitive double, so priceRang can be filled through this setter but never reset
         * to null.
         */
        public void setPriceRang(double priceRang) {
            this.priceRang = priceRang;
        }

        public Integer getShopId() {
            return shopId;
        }

        public void setShopId(Integer shopId) {
            this.shopId = shopId;
        }

        public Integer getPacketType() {
            return packetType;
        }

        public void setPacketType(Integer packetType) {
            this.packetType = packetType;
        }

        public Integer getCanEnjoyTimes() {
            return canEnjoyTimes;
        }

        public void setCanEnjoyTimes(Integer canEnjoyTimes) {
            this.canEnjoyTimes = canEnjoyTimes;
        }


        public Integer getSplitCount() {
            return splitCount;
        }

        public void setSplitCount(Integer splitCount) {
            this.splitCount = splitCount;
        }

        public String getUpdateUser() {
            return updateUser;
        }

        public void setUpdateUser(String updateUser) {
            this.updateUser = updateUser;
        }


        public Long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(Long updateTime) {
            this.updateTime = updateTime;
        }

        public Double getPlatformPrice() {
            return platformPrice;
        }

        public void setPlatformPrice(Double platformPrice) {
            this.platformPrice = platformPrice;
        }

        /**
         * Returned as stored; it is not compared with vipOpenPrice or adjusted from it.
         */
        public Double getVipOriginOpenPrice() {
            return vipOriginOpenPrice;
        }

        public void setVipOriginOpenPrice(Double vipOriginOpenPrice) {
            this.vipOriginOpenPrice = vipOriginOpenPrice;
        }

        public String getShopUsername() {
            return shopUsername;
        }

        public void setShopUsername(String shopUsername) {
            this.shopUsername = shopUsername;
        }

        public Integer getShareValidDays() {
            return shareValidDays;
        }

        public void setShareValidDays(Integer shareValidDays) {
            this.shareValidDays = shareValidDays;
        }


        public String getDescs() {
            return descs;
        }

        public void setDescs(String descs) {
            this.descs = descs;
        }

        public Double getSharePrice() {
            return sharePrice;
        }

        public void setSharePrice(Double sharePrice) {
            this.sharePrice = sharePrice;
        }

        public Double getShopPrice() {
            return shopPrice;
        }

        public void setShopPrice(Double shopPrice) {
            this.shopPrice = shopPrice;
        }

        public Long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(Long createTime) {
            this.createTime = createTime;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Integer getCanUseDays() {
            return canUseDays;
        }

        public void setCanUseDays(Integer canUseDays) {
            this.canUseDays = canUseDays;
        }

        public String getCreateUser() {
            return createUser;
        }

        public void setCreateUser(String createUser) {
            this.createUser = createUser;
        }

        public Long getEndTime() {
            return endTime;
        }

        public void setEndTime(Long endTime) {
            this.endTime = endTime;
        }

        /**
         * Returns null, not zero, when the value was never set.
         */
        public Integer getTotalCounts() {
            return totalCounts;
        }

        public void setTotalCounts(Integer totalCounts) {
            this.totalCounts = totalCounts;
        }


    }
}
