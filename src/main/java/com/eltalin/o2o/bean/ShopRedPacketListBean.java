/*
 * Holds a red packet list result: an error text, a status code, a size count and a list of
 * DataBean entries, one per red packet. DataBean keeps each packet's amounts, times, shop details
 * and flags as boxed fields with setters that return the bean itself. The outer setError also
 * returns the bean, while the other outer setters return void. DataBean implements Comparable, so
 * sorting a list of them with Collections.sort or List.sort moves packets with isSplit 0 to the
 * front, largest price first, and keeps the rest in their existing order. No field is checked or
 * converted here.
 */
package com.eltalin.o2o.bean;

import java.util.List;

/**
 * Describe:商家获取红包列表bean
 */
public class ShopRedPacketListBean {

    /**
     * status and size are primitive ints, so they read as 0 when never set, while error and data
     * start as null.
     */
    private String error;
    private int status;
    /**
     * size is stored on its own, and nothing here ties it to data.size(), so the two can differ.
     */
    private int size;
    /**
     * getData returns this same list, not a copy, so sorting or editing the result reorders or
     * changes this bean's data; it is null until setData is called.
     */
    private List<DataBean> data;

    public String getError() {
        return error;
    }

    /**
     * Returns this so a caller can chain another call after setting the error; setStatus, setSize
     * and setData return void and cannot be chained.
     */
    public ShopRedPacketListBean setError(String error) {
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
     * Only isSplit and price take part in the ordering, and equals is not overridden, so two
     * different packets can compare as 0; List.sort and Collections.sort are stable, which keeps
     * such packets in their incoming order.
     */
    public static class DataBean implements Comparable<DataBean>{

        // 红包类型(0:没混过类型,1:拼手气,2:固定金额,3:红包接力)
        private Integer gameType;
        private String note;
        // 资金池归属(0:公共资金,1:平台方资金,2:供货方(供货商，权重商家等)资金,3:商家自己)
        private Integer bossType;
        private String shopName;
        // 分享金额范围最大值
        private Double sharePriceRang;
        private Integer delFlag;
        private String shopAddress;
        private Integer customerType;
        // 红包总金额
        private Double price;
        private Long startTime;
        private Long id;
        // 金额范围最大值
        private Double priceRang;
        private Long shopId;
        // 红包类型（1积分红包，2平台红包，3商家红包）
        private Integer packetType;
        // 是否可拆红包（0：否；1：是）
        private Integer isSplit;
        // 组队参与人数
        private Long canEnjoyTimes;
        // 红包拆分个数
        private Long splitCount;
        private String updateUser;
        private Long updateTime;
        private String shopUsername;
        private String descs;
        // 分享金额范围最小值
        private Double sharePrice;
        private Long createTime;
        private Double minPrice;
        private String name;
        private String createUser;
        private Long endTime;
        private Double maxPrice;
        private Long totalCounts;
        /**
         * The wildcard element type means callers can read elements only as Object and cannot add
         * anything except null; the list is stored and returned as given.
         */
        private List<?> redPacketRulesVOList;

        public Integer getGameType() {
            return gameType;
        }

        /**
         * Each DataBean setter returns this, so fields can be set in one chain, for example new
         * DataBean().setIsSplit(0).setPrice(8.0).
         */
        public DataBean setGameType(Integer gameType) {
            this.gameType = gameType;
            return this;
        }

        public String getNote() {
            return note;
        }

        public DataBean setNote(String note) {
            this.note = note;
            return this;
        }

        public Integer getBossType() {
            return bossType;
        }

        public DataBean setBossType(Integer bossType) {
            this.bossType = bossType;
            return this;
        }

        public String getShopName() {
            return shopName;
        }

        public DataBean setShopName(String shopName) {
            this.shopName = shopName;
            return this;
        }

        public Double getSharePriceRang() {
            return sharePriceRang;
        }

        public DataBean setSharePriceRang(Double sharePriceRang) {
            this.sharePriceRang = sharePriceRang;
            return this;
        }

        public Integer getDelFlag() {
            return delFlag;
        }

        public DataBean setDelFlag(Integer delFlag) {
            this.delFlag = delFlag;
            return this;
        }

        public String getShopAddress() {
            return shopAddress;
        }

        public DataBean setShopAddress(String shopAddress) {
            this.shopAddress = shopAddress;
            return this;
        }

        public Integer getCustomerType() {
            return customerType;
        }

        public DataBean setCustomerType(Integer customerType) {
            this.customerType = customerType;
            return this;
        }

        public Double getPrice() {
            return price;
        }

        public DataBean setPrice(Double price) {
            this.price = price;
            return this;
        }

        public Long getStartTime() {
            return startTime;
        }

        public DataBean setStartTime(Long startTime) {
            this.startTime = startTime;
            return this;
        }

        public Long getId() {
            return id;
        }

        public DataBean setId(Long id) {
            this.id = id;
            return this;
        }

        public Double getPriceRang() {
            return priceRang;
        }

        public DataBean setPriceRang(Double priceRang) {
            this.priceRang = priceRang;
            return this;
        }

        public Long getShopId() {
            return shopId;
        }

        public DataBean setShopId(Long shopId) {
            this.shopId = shopId;
            return this;
        }

        public Integer getPacketType() {
            return packetType;
        }

        public DataBean setPacketType(Integer packetType) {
            this.packetType = packetType;
            return this;
        }

        public Integer getIsSplit() {
            return isSplit;
        }

        public DataBean setIsSplit(Integer isSplit) {
            this.isSplit = isSplit;
            return this;
        }

        public Long getCanEnjoyTimes() {
            return canEnjoyTimes;
        }

        public DataBean setCanEnjoyTimes(Long canEnjoyTimes) {
            this.canEnjoyTimes = canEnjoyTimes;
            return this;
        }

        public Long getSplitCount() {
            return splitCount;
        }

        public DataBean setSplitCount(Long splitCount) {
            this.splitCount = splitCount;
            return this;
        }

        public String getUpdateUser() {
            return updateUser;
        }

        public DataBean setUpdateUser(String updateUser) {
            this.updateUser = updateUser;
            return this;
        }

        public Long getUpdateTime() {
            return updateTime;
        }

        public DataBean setUpdateTime(Long updateTime) {
            this.updateTime = updateTime;
            return this;
        }

        public String getShopUsername() {
            return shopUsername;
        }

        public DataBean setShopUsername(String shopUsername) {
            this.shopUsername = shopUsername;
            return this;
        }

        public String getDescs() {
            return descs;
        }

        public DataBean setDescs(String descs) {
            this.descs = descs;
            return this;
        }

        public Double getSharePrice() {
            return sharePrice;
        }

        public DataBean setSharePrice(Double sharePrice) {
            this.sharePrice = sharePrice;
            return this;
        }

        public Long getCreateTime() {
            return createTime;
        }

        public DataBean setCreateTime(Long createTime) {
            this.createTime = createTime;
            return this;
        }

        public Double getMinPrice() {
            return minPrice;
        }

        public DataBean setMinPrice(Double minPrice) {
            this.minPrice = minPrice;
            return this;
        }

        public String getName() {
            return name;
        }

        public DataBean setName(String name) {
            this.name = name;
            return this;
        }

        public String getCreateUser() {
            return createUser;
        }

        public DataBean setCreateUser(String createUser) {
            this.createUser = createUser;
            return this;
        }

        public Long getEndTime() {
            return endTime;
        }

        public DataBean setEndTime(Long endTime) {
            this.endTime = endTime;
            return this;
        }

        public Double getMaxPrice() {
            return maxPrice;
        }

        public DataBean setMaxPrice(Double maxPrice) {
            this.maxPrice = maxPrice;
            return this;
        }

        public Long getTotalCounts() {
            return totalCounts;
        }

        public DataBean setTotalCounts(Long totalCounts) {
            this.totalCounts = totalCounts;
            return this;
        }

        public List<?> getRedPacketRulesVOList() {
            return redPacketRulesVOList;
        }

        public DataBean setRedPacketRulesVOList(List<?> redPacketRulesVOList) {
            this.redPacketRulesVOList = redPacketRulesVOList;
            return this;
        }

        /**
         * 金额更大且不可拆分的红包排在前面，其余一律排在后面
         */
        @Override
        public int compareTo(DataBean o) {

            // Red packets with isSplit 0 come first, the larger price first; a missing price counts
            // as the lowest. For example, 10.0 against 5.0, both with isSplit 0, gives a negative
            // value. All other red packets follow and compare as equal to each other.
            boolean first = isSplit != null && isSplit == 0;
            // A null isSplit counts the same as any value other than 0, so it lands in the
            // trailing group; only an exact 0 joins the front group.
            boolean otherFirst = o.isSplit != null && o.isSplit == 0;
            // When exactly one side is in the front group, that alone decides the result, whatever
            // the prices: isSplit 0 against isSplit 1 gives -1, and the reverse call gives 1.
            if (first != otherFirst) {
                return first ? -1 : 1;
            }
            // Both sides are outside the front group, so price is not looked at: a 20.0 packet and
            // a 1.0 packet, both with isSplit 1, compare as 0.
            if (!first) {
                return 0;
            }
            // Mapping a null price to negative infinity puts it after every real price; two null
            // prices compare as 0 under Double.compare.
            double p = price == null ? Double.NEGATIVE_INFINITY : price;
            double op = o.price == null ? Double.NEGATIVE_INFINITY : o.price;
            // The arguments are swapped to sort from high to low: with this price 3.0 and the
            // other 8.0, Double.compare(8.0, 3.0) gives 1, so this packet goes after.
            // Double.compare treats NaN as larger than any other value, so a NaN price is placed
            // before every real price.
            return Double.compare(op, p);

        }
    }
}
