/*
 * Holds a goods listing result: error text, status, size and a list of goods entries. Each entry
 * carries prices, stock and sale flags, a list of attribute groups with their items, and a list of
 * spec variants. The nested entry classes implement Serializable and the outer wrapper does not.
 * Many boxed fields have primitive getters that unbox them and throw when the field is unset,
 * while getters typed Integer, Long or Double pass null through. Setters store values and lists as
 * given, with no copying.
 */
package com.eltalin.o2o.bean;

import com.eltalin.baidushenghuo.bean.GoodsBean;

import java.io.Serializable;
import java.util.List;

public class EgglaHomeClassGoods {

    private String error;
    private Integer status;
    private Integer size;
    /**
     * Null until setData is called; the list reference is shared with whoever passed it in.
     */
    private List<DataBean> data;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    /**
     * Unboxes status, so it throws NullPointerException when status was never set; getSize has the
     * same precondition.
     */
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
     * One goods entry. Serializing an entry also serializes what goodsPriceNumberList,
     * goodsBaseCatList and baseGoodsCategory hold. Java serialization fails on any element that is
     * not Serializable, and those types are not bound to Serializable here.
     */
    public static class DataBean implements Serializable {

        /**
         * Boxed fields are read in two styles. canBuyCount is read as int and canBuyType as
         * Integer, so for an entry where neither was set, getCanBuyType() returns null while
         * getCanBuyCount() throws NullPointerException.
         */
        private Integer canBuyCount;
        private String originalMaterial;
        private Integer minBuyCount;
        /**
         * Reuses the price-number element type nested in GoodsBean rather than a type of its own.
         */
        private List<GoodsBean.DataBean.GoodsListBean.NumPriceBean> goodsPriceNumberList;
        private Long baseCategoryId;
        private Long id;
        private Long shopId;
        private Integer isBigSell;
        private Long categoryId;
        private String consumerTimes;
        /**
         * Each element is an attribute group, and each group holds its own list of items.
         */
        private List<goodsSpecsValListBean> goodsAttrVOList;
        /**
         * Neither this list nor baseGoodsCategory below has a declared element type, so callers
         * must cast what they read.
         */
        private List<?> goodsBaseCatList;
        private List<GoodsSpecsListBean> goodsSpecsList;
        private Object baseGoodsCategory;
        private String name;
        private String descs;
        private String descsLang;
        private String nameLang;
        private Long orderNo;
        private String imageUrl;
        private Integer cloudGoodType;
        private Integer isRecommend;
        private Double enoughMoney;
        private Double packetPrice;
        private Double price;
        private Double originalPrice;
        private Long lastReStockTime;
        private Integer isUserVisible;
        private Long excIntegral;
        private Integer canExcIntegral;
        private Integer showSellCount;
        private String offSellReason;
        private Integer isPointNoDelivery;
        private Long upc;
        private String imageUrlB;
        private Integer weight;
        private Integer isSelling;
        private Integer isPreference;
        private Integer checkStock;
        private Integer isMultiSpecs;
        private Integer isGameGoods;
        private Integer isNew;
        private Integer sellCount;
        private Integer specialgoods;
        private Integer stock;
        private Integer isHot;
        private Long shareEndTime;
        /**
         * Integer and read as int, while shareEndTime is Long and read as Long, so comparing the
         * two needs the start value widened to long.
         */
        private Integer shareStartTime;
        private Integer isZhekou;
        private Integer canBuyTimes;
        private Long offSellDate;
        private Integer isShareGood;
        private Integer canBuyType;
        private String note;
        private Integer shareGetNum;
        private String extra2;
        private String extra3;
        private String extra1;

        public String getConsumerTimes() {
            return consumerTimes;
        }

        public void setConsumerTimes(String consumerTimes) {
            this.consumerTimes = consumerTimes;
        }

        public Integer getSpecialgoods() {
            return specialgoods;
        }

        public void setSpecialgoods(Integer specialgoods) {
            this.specialgoods = specialgoods;
        }

        public Double getEnoughMoney() {
            return enoughMoney;
        }

        public void setEnoughMoney(Double enoughMoney) {
            this.enoughMoney = enoughMoney;
        }

        public Integer getIsPointNoDelivery() {
            return isPointNoDelivery;
        }

        public void setIsPointNoDelivery(Integer isPointNoDelivery) {
            this.isPointNoDelivery = isPointNoDelivery;
        }

        /**
         * Returns the boxed value, so null when no tax rate was set.
         */
        public Double getGoodTaxRate() {
            return goodTaxRate;
        }

        public void setGoodTaxRate(Double goodTaxRate) {
            this.goodTaxRate = goodTaxRate;
        }

        /**
         * Declared after its accessors; field position has no effect here, and with no initializer
         * it starts as null.
         */
        private Double goodTaxRate;

        public List<GoodsBean.DataBean.GoodsListBean.NumPriceBean> getGoodsPriceNumberList() {
            return goodsPriceNumberList;
        }

        public void setGoodsPriceNumberList(List<GoodsBean.DataBean.GoodsListBean.NumPriceBean> goodsPriceNumberList) {
            this.goodsPriceNumberList = goodsPriceNumberList;
        }

        public Integer getMinBuyCount() {
            return minBuyCount;
        }

        public void setMinBuyCount(Integer minBuyCount) {
            this.minBuyCount = minBuyCount;
        }

        /**
         * Unboxes cloudGoodType and throws NullPointerException if it was never set;
         * getIsRecommend and getShareGetNum below work the same way.
         */
        public int getCloudGoodType() {
            return cloudGoodType;
        }

        public void setCloudGoodType(int cloudGoodType) {
            this.cloudGoodType = cloudGoodType;
        }

        public int getIsRecommend() {
            return isRecommend;
        }

        public void setIsRecommend(int isRecommend) {
            this.isRecommend = isRecommend;
        }

        public String getImageUrlB() {
            return imageUrlB;
        }

        public void setImageUrlB(String imageUrlB) {
            this.imageUrlB = imageUrlB;
        }

        public int getShareGetNum() {
            return shareGetNum;
        }

        public void setShareGetNum(int shareGetNum) {
            this.shareGetNum = shareGetNum;
        }

        public String getExtra2() {
            return extra2;
        }

        public void setExtra2(String extra2) {
            this.extra2 = extra2;
        }

        public String getExtra3() {
            return extra3;
        }

        public void setExtra3(String extra3) {
            this.extra3 = extra3;
        }

        public String getExtra1() {
            return extra1;
        }

        public void setExtra1(String extra1) {
            this.extra1 = extra1;
        }

        public Object getBaseGoodsCategory() {
            return baseGoodsCategory;
        }

        public void setBaseGoodsCategory(Object baseGoodsCategory) {
            this.baseGoodsCategory = baseGoodsCategory;
        }

        public int getIsMultiSpecs() {
            return isMultiSpecs;
        }

        public void setIsMultiSpecs(int isMultiSpecs) {
            this.isMultiSpecs = isMultiSpecs;
        }

        /**
         * Unboxes price to double. For an entry with no price this throws rather than returning
         * 0.0, and setPrice(double) cannot put null back.
         */
        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        /**
         * Returns Integer, so null passes through, but the setter takes int, so once set the value
         * cannot be cleared back to null through it.
         */
        public Integer getCanBuyType() {
            return canBuyType;
        }

        public void setCanBuyType(int canBuyType) {
            this.canBuyType = canBuyType;
        }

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


        /**
         * Same shape as canBuyType: a nullable getter with an int setter.
         */
        public Integer getCheckStock() {
            return checkStock;
        }

        public void setCheckStock(int checkStock) {
            this.checkStock = checkStock;
        }

        /**
         * May return null when stock was never set, so callers need a null check before comparing
         * it with a count.
         */
        public Integer getStock() {
            return stock;
        }

        public void setStock(int stock) {
            this.stock = stock;
        }

        /**
         * Unboxes isSelling, so the field must be set before this is read.
         */
        public int getIsSelling() {
            return isSelling;
        }

        public void setIsSelling(int isSelling) {
            this.isSelling = isSelling;
        }

        public Long getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(Long orderNo) {
            this.orderNo = orderNo;
        }

        /**
         * Plain text field; this class does not pick between name and nameLang.
         */
        public String getNameLang() {
            return nameLang;
        }

        public void setNameLang(String nameLang) {
            this.nameLang = nameLang;
        }

        /**
         * Long rather than String, so any leading zeros in a code stored here are not kept.
         */
        public Long getUpc() {
            return upc;
        }

        public void setUpc(Long upc) {
            this.upc = upc;
        }

        /**
         * Unboxes the Integer weight. GoodsSpecsListBean keeps weight as a String, so the two are
         * not directly interchangeable.
         */
        public int getWeight() {
            return weight;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }

        public Long getShareEndTime() {
            return shareEndTime;
        }

        public void setShareEndTime(Long shareEndTime) {
            this.shareEndTime = shareEndTime;
        }

        public Long getLastReStockTime() {
            return lastReStockTime;
        }

        public void setLastReStockTime(Long lastReStockTime) {
            this.lastReStockTime = lastReStockTime;
        }


        /**
         * Long amount read as Long, while the related canExcIntegral flag is read as int and
         * throws if unset.
         */
        public Long getExcIntegral() {
            return excIntegral;
        }

        public void setExcIntegral(Long excIntegral) {
            this.excIntegral = excIntegral;
        }

        public String getDescs() {
            return descs;
        }

        public void setDescs(String descs) {
            this.descs = descs;
        }

        /**
         * Unboxes shareStartTime; throws NullPointerException when it was never set.
         */
        public int getShareStartTime() {
            return shareStartTime;
        }

        public void setShareStartTime(int shareStartTime) {
            this.shareStartTime = shareStartTime;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Nullable getter with an int setter, like stock and checkStock.
         */
        public Integer getSellCount() {
            return sellCount;
        }

        public void setSellCount(int sellCount) {
            this.sellCount = sellCount;
        }

        public String getOriginalMaterial() {
            return originalMaterial;
        }

        public void setOriginalMaterial(String originalMaterial) {
            this.originalMaterial = originalMaterial;
        }

        /**
         * Returns Integer while most other flags here are read as int, so only this one needs a
         * null check instead of failing on unboxing.
         */
        public Integer getIsHot() {
            return isHot;
        }

        public void setIsHot(int isHot) {
            this.isHot = isHot;
        }

        public int getIsZhekou() {
            return isZhekou;
        }

        public void setIsZhekou(int isZhekou) {
            this.isZhekou = isZhekou;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public int getIsPreference() {
            return isPreference;
        }

        public void setIsPreference(int isPreference) {
            this.isPreference = isPreference;
        }

        /**
         * Returns Double while getPrice returns double. An entry with price 9.5 and no
         * originalPrice gives 9.5 from getPrice and null from this getter.
         */
        public Double getOriginalPrice() {
            return originalPrice;
        }

        /**
         * Takes a primitive, so this setter cannot clear originalPrice to null.
         */
        public void setOriginalPrice(double originalPrice) {
            this.originalPrice = originalPrice;
        }

        public Long getBaseCategoryId() {
            return baseCategoryId;
        }

        public void setBaseCategoryId(Long baseCategoryId) {
            this.baseCategoryId = baseCategoryId;
        }

        public Long getOffSellDate() {
            return offSellDate;
        }

        public void setOffSellDate(Long offSellDate) {
            this.offSellDate = offSellDate;
        }

        /**
         * Unboxes canBuyCount, unlike getCanBuyTimes below, which returns Integer.
         */
        public int getCanBuyCount() {
            return canBuyCount;
        }

        public void setCanBuyCount(int canBuyCount) {
            this.canBuyCount = canBuyCount;
        }

        public int getShowSellCount() {
            return showSellCount;
        }

        public void setShowSellCount(int showSellCount) {
            this.showSellCount = showSellCount;
        }

        public int getIsUserVisible() {
            return isUserVisible;
        }

        public void setIsUserVisible(int isUserVisible) {
            this.isUserVisible = isUserVisible;
        }

        public String getOffSellReason() {
            return offSellReason;
        }

        public void setOffSellReason(String offSellReason) {
            this.offSellReason = offSellReason;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public int getIsShareGood() {
            return isShareGood;
        }

        public void setIsShareGood(int isShareGood) {
            this.isShareGood = isShareGood;
        }

        public int getIsNew() {
            return isNew;
        }

        public void setIsNew(int isNew) {
            this.isNew = isNew;
        }


        /**
         * Both getter and setter use Integer, so this count can be cleared back to null.
         */
        public Integer getCanBuyTimes() {
            return canBuyTimes;
        }

        public void setCanBuyTimes(Integer canBuyTimes) {
            this.canBuyTimes = canBuyTimes;
        }

        public int getIsGameGoods() {
            return isGameGoods;
        }

        public void setIsGameGoods(int isGameGoods) {
            this.isGameGoods = isGameGoods;
        }

        public int getCanExcIntegral() {
            return canExcIntegral;
        }

        public void setCanExcIntegral(int canExcIntegral) {
            this.canExcIntegral = canExcIntegral;
        }

        public String getDescsLang() {
            return descsLang;
        }

        public void setDescsLang(String descsLang) {
            this.descsLang = descsLang;
        }

        /**
         * Unboxes packetPrice, while the spec-level packetPrice getter returns Double.
         */
        public double getPacketPrice() {
            return packetPrice;
        }

        public void setPacketPrice(double packetPrice) {
            this.packetPrice = packetPrice;
        }

        public int getIsBigSell() {
            return isBigSell;
        }

        public void setIsBigSell(int isBigSell) {
            this.isBigSell = isBigSell;
        }

        /**
         * Long, like baseCategoryId, and both pass null through when unset.
         */
        public Long getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(Long categoryId) {
            this.categoryId = categoryId;
        }

        /**
         * Returns the stored list itself, so a caller adding or removing groups changes this
         * entry.
         */
        public List<goodsSpecsValListBean> getGoodsAttrVOList() {
            return goodsAttrVOList;
        }

        public void setGoodsAttrVOList(List<goodsSpecsValListBean> goodsAttrVOList) {
            this.goodsAttrVOList = goodsAttrVOList;
        }

        public List<?> getGoodsBaseCatList() {
            return goodsBaseCatList;
        }

        public void setGoodsBaseCatList(List<?> goodsBaseCatList) {
            this.goodsBaseCatList = goodsBaseCatList;
        }

        /**
         * Null when no spec list was set; each element is a spec variant of this goods entry.
         */
        public List<GoodsSpecsListBean> getGoodsSpecsList() {
            return goodsSpecsList;
        }

        public void setGoodsSpecsList(List<GoodsSpecsListBean> goodsSpecsList) {
            this.goodsSpecsList = goodsSpecsList;
        }

        /**
         * An attribute group with an id, name, descs text and its list of items.
         */
        public static class goodsSpecsValListBean implements Serializable{
            private Long id;
            private String name;
            private String descs;
            private List<itemsBean> items;

            public Long getId() {
                return id;
            }

            public void setId(Long id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getDescs() {
                return descs;
            }

            public void setDescs(String descs) {
                this.descs = descs;
            }

            /**
             * Returns the stored list reference, null until setItems is called.
             */
            public List<itemsBean> getItems() {
                return items;
            }

            public void setItems(List<itemsBean> items) {
                this.items = items;
            }

            /**
             * One attribute value: an id, descs text and the value string.
             */
            public static class itemsBean implements Serializable {

                private Long id;
                private String descs;
                private String val;

                public String getVal() {
                    return val;
                }

                public void setVal(String val) {
                    this.val = val;
                }

                public Long getId() {
                    return id;
                }

                public void setId(Long id) {
                    this.id = id;
                }

                public String getDescs() {
                    return descs;
                }

                public void setDescs(String descs) {
                    this.descs = descs;
                }
            }
        }

        /**
         * A spec variant of a goods entry. Every numeric getter here returns a boxed type, so none
         * of them throws on an unset field; each returns null instead, except markId.
         */
        public static class GoodsSpecsListBean implements Serializable {

            private Long id;
            private Long goodsId;
            private String name;
            /**
             * Kept as a single String; this class does not split or parse it.
             */
            private String itemIds;
            private Double price;
            /**
             * Two fields declared in one statement; each has its own getter and setter below.
             */
            private String imageUrl, imageUrlB;
            private String weight;
            private Integer number;
            private Integer stock;
            private Integer checkStock;
            private Double originalPrice;
            private Double packetPrice;
            private Integer sellCount;
            private Integer isZhekou;
            private String descs;
            private Long orderNo;
            /**
             * Starts at 0 rather than null, so a freshly built spec returns 0 from getMarkId until
             * setMarkId changes it; setMarkId(null) still stores null.
             */
            private Integer markId = 0;

            public Integer getMarkId() {
                return markId;
            }

            public void setMarkId(Integer markId) {
                this.markId = markId;
            }

            public Long getId() {
                return id;
            }

            public void setId(Long id) {
                this.id = id;
            }

            public Long getGoodsId() {
                return goodsId;
            }

            public void setGoodsId(Long goodsId) {
                this.goodsId = goodsId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getItemIds() {
                return itemIds;
            }

            public void setItemIds(String itemIds) {
                this.itemIds = itemIds;
            }

            /**
             * Double here, while the entry-level price is read as double, so a spec without a
             * price yields null rather than an exception.
             */
            public Double getPrice() {
                return price;
            }

            public void setPrice(Double price) {
                this.price = price;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public String getImageUrlB() {
                return imageUrlB;
            }

            public void setImageUrlB(String imageUrlB) {
                this.imageUrlB = imageUrlB;
            }

            public String getWeight() {
                return weight;
            }

            public void setWeight(String weight) {
                this.weight = weight;
            }

            /**
             * Boxed count; null when not set.
             */
            public Integer getNumber() {
                return number;
            }

            public void setNumber(Integer number) {
                this.number = number;
            }

            public Integer getStock() {
                return stock;
            }

            public void setStock(Integer stock) {
                this.stock = stock;
            }

            public Integer getCheckStock() {
                return checkStock;
            }

            public void setCheckStock(Integer checkStock) {
                this.checkStock = checkStock;
            }

            public Double getOriginalPrice() {
                return originalPrice;
            }

            public void setOriginalPrice(Double originalPrice) {
                this.originalPrice = originalPrice;
            }

            public Double getPacketPrice() {
                return packetPrice;
            }

            public void setPacketPrice(Double packetPrice) {
                this.packetPrice = packetPrice;
            }

            public Integer getSellCount() {
                return sellCount;
            }

            public void setSellCount(Integer sellCount) {
                this.sellCount = sellCount;
            }

            public Integer getIsZhekou() {
                return isZhekou;
            }

            public void setIsZhekou(Integer isZhekou) {
                this.isZhekou = isZhekou;
            }

            public String getDescs() {
                return descs;
            }

            public void setDescs(String descs) {
                this.descs = descs;
            }

            public Long getOrderNo() {
                return orderNo;
            }

            public void setOrderNo(Long orderNo) {
                this.orderNo = orderNo;
            }

            /**
             * Reads the primitive flag, so it returns false until setSelect(true) is called.
             */
            public boolean isSelect() {
                return isSelect;
            }

            public void setSelect(boolean select) {
                isSelect = select;
            }

            /**
             * Declared after its accessors and not tied to any other field in this class; as a
             * primitive boolean it defaults to false.
             */
            private boolean isSelect;
        }

    }
}
