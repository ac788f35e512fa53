/*
 * Holds one response that carries a list of red-envelope records. The outer object keeps the error
 * text, a status code, the total and size counts, and the records in data, each a DataBean. Both
 * classes tell Jackson to skip JSON properties they do not declare. Both implement Serializable,
 * so a filled-in response can go through Java serialization as long as its list implementation is
 * serializable too. DataBean keeps its values in wrapper fields, so any property absent from the
 * input stays null. No value is checked or derived: each accessor reads or writes exactly one
 * field.
 */
package com.eltalin.baidushenghuo.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RedEnvelopesBean implements Serializable {

    private String error;
    /**
     * These counters are primitives, so when the input lacks them they read as 0 rather than null,
     * and a missing value cannot be told apart from a real zero.
     */
    private int status;
    private int totalCount;
    private int size;
    /**
     * This is null, not empty, when the input has no data, so check it before iterating. The
     * setter and getter store and hand back the same list reference without copying it.
     */
    private List<DataBean> data;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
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
     * DataBean needs its own annotation because ignoreUnknown on the outer class does not reach
     * nested types.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class DataBean implements Serializable {

        /**
         * Every DataBean field is a wrapper type, so each one stays null until it is set or read
         * from input.
         */
        private Long createTime;
        private Integer gameType;
        private Integer canEnjoyTimes;
        private Double priceRang;
        private String shopUsername;
        private Integer bossType;
        private Long endTime;
        private Long id;
        private Long startTime;
        private Integer packetType;
        private String toUser;
        private String fromUsername;
        private Double shopPrice;
        private String toUsername;
        private Long shopId;
        private String name;
        private Integer totalCounts;
        private String note;
        private Double platformPrice;

        private String updateUser;
        private String descs;
        private Long pId;
        private String createUser;
        private Double price;
        private Integer isAccept;
        private Boolean isChoosed;
        private Integer isUsed;
        private Integer delFlag;
        private String toUserAvatar;


        private String shopNames;
        private String agentNames;

        public String getShopNames() {
            return shopNames;
        }

        /**
         * Unlike the other DataBean setters, the ones for shopNames and agentNames return void, so
         * they cannot sit inside a chain of setter calls.
         */
        public void setShopNames(String shopNames) {
            this.shopNames = shopNames;
        }

        public String getAgentNames() {
            return agentNames;
        }

        public void setAgentNames(String agentNames) {
            this.agentNames = agentNames;
        }

        public String getToUserAvatar() {
            return toUserAvatar;
        }

        /**
         * This returns this so setters can be chained, as in new DataBean().setId(1L).setName(n).
         * Every setter below follows the same pattern.
         */
        public DataBean setToUserAvatar(String toUserAvatar) {
            this.toUserAvatar = toUserAvatar;
            return this;
        }

        public Long getCreateTime() {
            return createTime;
        }

        public DataBean setCreateTime(Long createTime) {
            this.createTime = createTime;
            return this;
        }

        /**
         * The field is unboxed to int, so this throws NullPointerException when gameType was never
         * set or was absent from the input. The same holds for getCanEnjoyTimes, getBossType,
         * getPacketType, getTotalCounts, getIsAccept and getDelFlag.
         */
        public int getGameType() {
            return gameType;
        }

        /**
         * It takes a primitive, so it cannot reset gameType to null. The other int setters, and
         * setStartTime with its long, behave the same way.
         */
        public DataBean setGameType(int gameType) {
            this.gameType = gameType;
            return this;
        }

        public int getCanEnjoyTimes() {
            return canEnjoyTimes;
        }

        public DataBean setCanEnjoyTimes(int canEnjoyTimes) {
            this.canEnjoyTimes = canEnjoyTimes;
            return this;
        }

        public Double getPriceRang() {
            return priceRang;
        }

        public DataBean setPriceRang(Double priceRang) {
            this.priceRang = priceRang;
            return this;
        }

        public String getShopUsername() {
            return shopUsername;
        }

        public DataBean setShopUsername(String shopUsername) {
            this.shopUsername = shopUsername;
            return this;
        }

        public int getBossType() {
            return bossType;
        }

        public DataBean setBossType(int bossType) {
            this.bossType = bossType;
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

        /**
         * Like getEndTime and getCreateTime, this passes null through when startTime is unset.
         */
        public Long getStartTime() {
            return startTime;
        }

        /**
         * Because the parameter is a primitive long, this setter never stores null.
         */
        public DataBean setStartTime(long startTime) {
            this.startTime = startTime;
            return this;
        }

        public int getPacketType() {
            return packetType;
        }

        public DataBean setPacketType(int packetType) {
            this.packetType = packetType;
            return this;
        }

        public String getToUser() {
            return toUser;
        }

        public DataBean setToUser(String toUser) {
            this.toUser = toUser;
            return this;
        }

        public String getFromUsername() {
            return fromUsername;
        }

        public DataBean setFromUsername(String fromUsername) {
            this.fromUsername = fromUsername;
            return this;
        }

        public Double getShopPrice() {
            return shopPrice;
        }

        public DataBean setShopPrice(Double shopPrice) {
            this.shopPrice = shopPrice;
            return this;
        }

        public String getToUsername() {
            return toUsername;
        }

        public DataBean setToUsername(String toUsername) {
            this.toUsername = toUsername;
            return this;
        }

        public Long getShopId() {
            return shopId;
        }

        public DataBean setShopId(Long shopId) {
            this.shopId = shopId;
            return this;
        }

        public String getName() {
            return name;
        }

        public DataBean setName(String name) {
            this.name = name;
            return this;
        }

        public int getTotalCounts() {
            return totalCounts;
        }

        public DataBean setTotalCounts(int totalCounts) {
            this.totalCounts = totalCounts;
            return this;
        }

        public String getNote() {
            return note;
        }

        public DataBean setNote(String note) {
            this.note = note;
            return this;
        }

        public Double getPlatformPrice() {
            return platformPrice;
        }

        public DataBean setPlatformPrice(Double platformPrice) {
            this.platformPrice = platformPrice;
            return this;
        }

        /**
         * Unlike the other integer flags, this returns the wrapper value, so it yields null
         * instead of throwing when isUsed is unset. setIsUsed still takes an int.
         */
        public Integer getIsUsed() {
            return isUsed;
        }

        public DataBean setIsUsed(int isUsed) {
            this.isUsed = isUsed;
            return this;
        }

        public Long getUpdateTime() {
            return updateTime;
        }

        public DataBean setUpdateTime(Long updateTime) {
            this.updateTime = updateTime;
            return this;
        }

        public Long getpId() {
            return pId;
        }

        public DataBean setpId(Long pId) {
            this.pId = pId;
            return this;
        }

        public String getCreateUser() {
            return createUser;
        }

        public DataBean setCreateUser(String createUser) {
            this.createUser = createUser;
            return this;
        }

        public Double getPrice() {
            return price;
        }

        public DataBean setPrice(Double price) {
            this.price = price;
            return this;
        }

        public int getIsAccept() {
            return isAccept;
        }

        public DataBean setIsAccept(int isAccept) {
            this.isAccept = isAccept;
            return this;
        }

        public String getUpdateUser() {
            return updateUser;
        }

        public DataBean setUpdateUser(String updateUser) {
            this.updateUser = updateUser;
            return this;
        }

        /**
         * This field is declared among the methods but is an ordinary private field, read and
         * written by getUpdateTime and setUpdateTime above.
         */
        private Long updateTime;

        public String getDescs() {
            return descs;
        }

        public DataBean setDescs(String descs) {
            this.descs = descs;
            return this;
        }

        public int getDelFlag() {
            return delFlag;
        }

        public DataBean setDelFlag(int delFlag) {
            this.delFlag = delFlag;
            return this;
        }

        /**
         * This returns the wrapper value, so the result is null when nothing has been set.
         * setChoosed takes a primitive boolean, so once it has been called the field always holds
         * TRUE or FALSE.
         */
        public Boolean isChoosed() {
            return isChoosed;
        }

        public DataBean setChoosed(boolean choosed) {
            isChoosed = choosed;
            return this;
        }
    }
}
