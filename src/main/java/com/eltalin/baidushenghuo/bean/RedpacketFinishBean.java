/*
 * Holds a response made of error text, a status and a single InfoBean record whose fields mostly
 * share names with RedEnvelopesBean.DataBean, plus sharePrice and sharePriceRang. Every field is a
 * wrapper type, so anything not set stays null, and each getter returns it unchanged, null
 * included. Unlike RedEnvelopesBean, neither class here carries an ignore-unknown annotation or
 * implements Serializable. setError returns the outer object for chaining, while every other
 * setter here returns void.
 */
package com.eltalin.baidushenghuo.bean;

public class RedpacketFinishBean {

    private String error;
    private InfoBean info;
    private Integer status;

    public String getError() {
        return error;
    }

    /**
     * This returns this so calls can be chained, as in new
     * RedpacketFinishBean().setError(msg).setInfo(i).
     */
    public RedpacketFinishBean setError(String error) {
        this.error = error;
        return this;
    }

    public Integer getStatus() {
        return status;
    }

    /**
     * It takes a primitive int, so status cannot be set back to null here, yet getStatus returns
     * Integer and reads null until the first call.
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
     * All InfoBean setters return void, so unlike DataBean they cannot be chained.
     */
    public static class InfoBean {

        private Integer totalCounts;
        private String updateUser;
        private Double priceRang;
        private Long endTime;
        private String shopUsername;
        private String descs;
        /**
         * sharePrice and sharePriceRang have no counterpart in RedEnvelopesBean.DataBean.
         */
        private Double sharePrice;
        private Long createTime;
        private Double price;
        private Long shopId;
        private String name;
        private Long startTime;
        private Double sharePriceRang;
        private Long id;

        /**
         * This is a Long here, while the field of the same name in RedEnvelopesBean.DataBean is an
         * Integer, so copying between the two needs a conversion.
         */
        private Long canEnjoyTimes;
        private String note;
        private Integer bossType;
        private Integer gameType;
        private Integer packetType;

        public Integer getPacketType() {
            return packetType;
        }

        public void setPacketType(Integer packetType) {
            this.packetType = packetType;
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

        public Long getCanEnjoyTimes() {
            return canEnjoyTimes;
        }

        public void setCanEnjoyTimes(Long canEnjoyTimes) {
            this.canEnjoyTimes = canEnjoyTimes;
        }

        public Integer getBossType() {
            return bossType;
        }

        public void setBossType(Integer bossType) {
            this.bossType = bossType;
        }

        public String getUpdateUser() {
            return updateUser;
        }

        public void setUpdateUser(String updateUser) {
            this.updateUser = updateUser;
        }

        public Double getSharePriceRang() {
            return sharePriceRang;
        }

        public void setSharePriceRang(Double sharePriceRang) {
            this.sharePriceRang = sharePriceRang;
        }

        public String getShopUsername() {
            return shopUsername;
        }

        public void setShopUsername(String shopUsername) {
            this.shopUsername = shopUsername;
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

        public Long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(Long createTime) {
            this.createTime = createTime;
        }

        public Double getPrice() {
            return price;
        }

        public void setPrice(Double price) {
            this.price = price;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Long getStartTime() {
            return startTime;
        }

        public void setStartTime(Long startTime) {
            this.startTime = startTime;
        }

        public Long getEndTime() {
            return endTime;
        }

        public void setEndTime(Long endTime) {
            this.endTime = endTime;
        }

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public Double getPriceRang() {
            return priceRang;
        }

        public void setPriceRang(Double priceRang) {
            this.priceRang = priceRang;
        }

        public Long getShopId() {
            return shopId;
        }

        public void setShopId(Long shopId) {
            this.shopId = shopId;
        }

        public Integer getTotalCounts() {
            return totalCounts;
        }

        /**
         * Unlike DataBean's int setter, this accepts null, so a caller can clear the count.
         */
        public void setTotalCounts(Integer totalCounts) {
            this.totalCounts = totalCounts;
        }
    }
}
