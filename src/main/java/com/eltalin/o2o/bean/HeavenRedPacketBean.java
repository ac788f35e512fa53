/*
 * Holds a status code, a size and a list of DataDTO entries. Each entry is a flat set of String
 * properties with plain getters and setters and no logic. Nothing here validates, parses or links
 * fields. The outer class and DataDTO both implement Serializable, so an instance and its entries
 * can go through Java serialization as long as the list object itself is serializable, as
 * ArrayList is.
 */
package com.eltalin.o2o.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * retyping a field changes it, and copies serialized before that change then fail to deserialize
 * with InvalidClassException.
 */
public class HeavenRedPacketBean implements Serializable {

    /**
     * Wrapper Integer, so it reads back null until setStatus runs. Unboxing it into an int without
     * a null check throws NullPointerException.
     */
    private Integer status;
    /**
     * Set independently of data. Neither setter touches the other field, so size and data.size()
     * agree only if whoever fills the bean keeps them in step.
     */
    private Integer size;
    /**
     * Null until setData is called, so iterating getData() needs a null check first.
     */
    private List<DataDTO> data;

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

    public List<DataDTO> getData() {
        return data;
    }

    /**
     * Stores the given reference as is, with no copy, so the caller and this bean share one list
     * and later changes by either side show up in both.
     */
    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    /**
     * Every field defaults to null and changes only through its setter. There is no equals,
     * hashCode or toString override, so two entries with identical values compare unequal and
     * print as the class name with a hash code.
     */
    public static class DataDTO implements Serializable {

        /**
         * Every field below is a String, even those whose names suggest amounts, counts or days,
         * so arithmetic or ordering needs parsing first. For example, comparing "9" and "10" as
         * strings puts "10" first.
         */
        private String price;
        private String priceRang;
        /**
         * Time values such as this one, pullEndTime, startTime, endTime, createTime and updateTime
         * are plain Strings. Their format is whatever was set, and no date parsing or time-zone
         * handling happens in this class.
         */
        private String pullStartTime;
        private String pullEndTime;
        private String canEnjoyTimes;
        private String totalCounts;
        private String id;
        private String shopId;
        private String name;
        private String descs;
        /**
         * agentIds and notShopIds each hold a single String despite their plural names, so any
         * list inside must be split by the caller. An empty string and null stay distinct.
         */
        private String agentIds;
        private String createTime;
        private String createUser;
        private String updateTime;
        private String updateUser;
        /**
         * Flag-like values such as isAlwaysActive, delFlag and renewalsUseOriginPrice are Strings,
         * so tests must use equals rather than ==. Writing the literal first, as in
         * "1".equals(value), also avoids a NullPointerException when the value is null.
         */
        private String isAlwaysActive;
        /**
         * The minimum and maximum are kept in two separate Strings with no check between them, so
         * nothing here keeps the minimum at or below the maximum.
         */
        private String payFisMinRang;
        private String payFisMaxRang;
        private String startTime;
        private String endTime;
        private String fromUsername;
        private String activityType;
        private String packetType;
        private String delFlag;
        private String shopUsername;
        private String customerType;
        private String vipName;
        private String vipOpenPrice;
        private String vipOriginOpenPrice;
        private String renewalsUseOriginPrice;
        private String canUseDays;
        private String gameType;
        private String note;
        /**
         * shopPrice, cityAdminPrice, platformPrice and price are independent Strings. Nothing here
         * sums them or checks them against one another.
         */
        private String shopPrice;
        private String cityAdminPrice;
        private String platformPrice;
        private String splitCount;
        private String notShopIds;
        private String nameLang;
        private String bossType;
        private String vipNameLang;
        private String shareValidDays;
        private String sharePrice;
        private String sharePriceRang;

        /**
         * Accessors below follow no field order. Each getter and setter pair reads or writes
         * exactly its one field, with no trimming, defaulting or null handling.
         */
        public String getGameType() {
            return gameType;
        }

        public void setGameType(String gameType) {
            this.gameType = gameType;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public String getBossType() {
            return bossType;
        }

        public void setBossType(String bossType) {
            this.bossType = bossType;
        }

        public String getPullStartTime() {
            return pullStartTime;
        }

        public void setPullStartTime(String pullStartTime) {
            this.pullStartTime = pullStartTime;
        }

        public String getSharePriceRang() {
            return sharePriceRang;
        }

        public void setSharePriceRang(String sharePriceRang) {
            this.sharePriceRang = sharePriceRang;
        }

        public String getDelFlag() {
            return delFlag;
        }

        public void setDelFlag(String delFlag) {
            this.delFlag = delFlag;
        }

        public String getVipNameLang() {
            return vipNameLang;
        }

        public void setVipNameLang(String vipNameLang) {
            this.vipNameLang = vipNameLang;
        }

        public String getCustomerType() {
            return customerType;
        }

        public void setCustomerType(String customerType) {
            this.customerType = customerType;
        }

        public String getVipName() {
            return vipName;
        }

        public void setVipName(String vipName) {
            this.vipName = vipName;
        }

        public String getPayFisMaxRang() {
            return payFisMaxRang;
        }

        public void setPayFisMaxRang(String payFisMaxRang) {
            this.payFisMaxRang = payFisMaxRang;
        }

        public String getIsAlwaysActive() {
            return isAlwaysActive;
        }

        public void setIsAlwaysActive(String isAlwaysActive) {
            this.isAlwaysActive = isAlwaysActive;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getPayFisMinRang() {
            return payFisMinRang;
        }

        public void setPayFisMinRang(String payFisMinRang) {
            this.payFisMinRang = payFisMinRang;
        }

        public String getVipOpenPrice() {
            return vipOpenPrice;
        }

        public void setVipOpenPrice(String vipOpenPrice) {
            this.vipOpenPrice = vipOpenPrice;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPriceRang() {
            return priceRang;
        }

        public void setPriceRang(String priceRang) {
            this.priceRang = priceRang;
        }

        public String getShopId() {
            return shopId;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        public String getCityAdminPrice() {
            return cityAdminPrice;
        }

        public void setCityAdminPrice(String cityAdminPrice) {
            this.cityAdminPrice = cityAdminPrice;
        }

        public String getPacketType() {
            return packetType;
        }

        public void setPacketType(String packetType) {
            this.packetType = packetType;
        }

        public String getAgentIds() {
            return agentIds;
        }

        public void setAgentIds(String agentIds) {
            this.agentIds = agentIds;
        }

        public String getCanEnjoyTimes() {
            return canEnjoyTimes;
        }

        public void setCanEnjoyTimes(String canEnjoyTimes) {
            this.canEnjoyTimes = canEnjoyTimes;
        }

        public String getSplitCount() {
            return splitCount;
        }

        public void setSplitCount(String splitCount) {
            this.splitCount = splitCount;
        }

        public String getNameLang() {
            return nameLang;
        }

        public void setNameLang(String nameLang) {
            this.nameLang = nameLang;
        }

        public String getUpdateUser() {
            return updateUser;
        }

        public void setUpdateUser(String updateUser) {
            this.updateUser = updateUser;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getPlatformPrice() {
            return platformPrice;
        }

        public void setPlatformPrice(String platformPrice) {
            this.platformPrice = platformPrice;
        }

        public String getPullEndTime() {
            return pullEndTime;
        }

        public void setPullEndTime(String pullEndTime) {
            this.pullEndTime = pullEndTime;
        }

        public String getVipOriginOpenPrice() {
            return vipOriginOpenPrice;
        }

        public void setVipOriginOpenPrice(String vipOriginOpenPrice) {
            this.vipOriginOpenPrice = vipOriginOpenPrice;
        }

        public String getShopUsername() {
            return shopUsername;
        }

        public void setShopUsername(String shopUsername) {
            this.shopUsername = shopUsername;
        }

        public String getRenewalsUseOriginPrice() {
            return renewalsUseOriginPrice;
        }

        public void setRenewalsUseOriginPrice(String renewalsUseOriginPrice) {
            this.renewalsUseOriginPrice = renewalsUseOriginPrice;
        }

        public String getShareValidDays() {
            return shareValidDays;
        }

        public void setShareValidDays(String shareValidDays) {
            this.shareValidDays = shareValidDays;
        }

        public String getDescs() {
            return descs;
        }

        public void setDescs(String descs) {
            this.descs = descs;
        }

        public String getSharePrice() {
            return sharePrice;
        }

        public void setSharePrice(String sharePrice) {
            this.sharePrice = sharePrice;
        }

        public String getShopPrice() {
            return shopPrice;
        }

        public void setShopPrice(String shopPrice) {
            this.shopPrice = shopPrice;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCanUseDays() {
            return canUseDays;
        }

        public void setCanUseDays(String canUseDays) {
            this.canUseDays = canUseDays;
        }

        public String getCreateUser() {
            return createUser;
        }

        public void setCreateUser(String createUser) {
            this.createUser = createUser;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getActivityType() {
            return activityType;
        }

        public void setActivityType(String activityType) {
            this.activityType = activityType;
        }

        public String getFromUsername() {
            return fromUsername;
        }

        public void setFromUsername(String fromUsername) {
            this.fromUsername = fromUsername;
        }

        public String getTotalCounts() {
            return totalCounts;
        }

        public void setTotalCounts(String totalCounts) {
            this.totalCounts = totalCounts;
        }

        public String getNotShopIds() {
            return notShopIds;
        }

        public void setNotShopIds(String notShopIds) {
            this.notShopIds = notShopIds;
        }
    }
}
