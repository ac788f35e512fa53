/*
 * Holds one goods record as a mutable set of values, each private field read and written only
 * through its own public getter and setter, which return or store the value as given with no
 * validation, conversion or defaulting. Every field is a wrapper type, an Object or a List<?>, so
 * any field left unset reads back as null. A caller that unboxes a numeric getter into a primitive
 * then gets a NullPointerException. No field is derived from another, and the class declares no
 * constructor, equals or hashCode, so instances compare by identity.
 */
package com.eltalin.o2o.bean;

import java.util.List;

public class GoodsInfoBean {

    /**
     * Ids are boxed Longs, so comparing two getId() results with == compares references;
     * Long.equals compares values, and == only appears to work for values cached by Long.valueOf,
     * from -128 to 127.
     */
    private Long id;
    private Long shopId;
    /**
     * checkStock and stock are plain Integers; nothing here lowers stock on a sale or checks it
     * against canBuyCount, so any such rule has to be applied by the code that calls these
     * setters.
     */
    private Integer checkStock;
    private Integer stock;
    /**
     * Flag-like fields such as this one, isHot, isNew and isRecommend are Integers rather than
     * booleans, so the class accepts any int or null and gives no meaning to particular values.
     */
    private Integer isSelling;
    /**
     * Typed as Object, like groupBuy and shopGoodsRelation, so the getter gives no compile-time
     * shape; callers must cast, and a wrong cast fails with ClassCastException at run time.
     */
    private Object shopInfo;
    private Integer orderNo;
    private String nameLang;
    private Object groupBuy;
    /**
     * Held as a Long here but as a String in GoodsRateBean.InfoBean.OrderGoodsBean, so moving a
     * value between the two needs an explicit conversion, and Long.parseLong throws
     * NumberFormatException on text that is not a whole number.
     */
    private Long upc;
    /**
     * A Double here but a String in GoodsRateBean.InfoBean.OrderGoodsBean, so the two cannot be
     * assigned to each other without parsing or formatting.
     */
    private Double weight;
    /**
     * Paired with shareStartTime; the setters do not check that the start comes before the end,
     * and the unit of these Long times is not fixed by this class.
     */
    private Long shareEndTime;
    private Long lastReStockTime;
    /**
     * An Integer here while the same-named field in GoodsRateBean.InfoBean.OrderGoodsBean is a
     * String, so values copied across need Integer.parseInt or String.valueOf.
     */
    private Integer excIntegral;
    private String descs;
    private Long shareStartTime;
    private String name;
    private Integer sellCount;
    private String originalMaterial;
    private Integer isHot;
    private Integer isZhekou;
    private String note;
    private Integer isPreference;
    /**
     * Null until set; unlike the other fields it is a Double, so a sort by distance must handle
     * null before calling compareTo.
     */
    private Double distance;
    /**
     * Prices are binary Doubles, so arithmetic can carry rounding error: 0.1 + 0.2 gives
     * 0.30000000000000004, and an exact == check on summed prices may fail.
     */
    private Double originalPrice;
    private Long baseCategoryId;
    private String shopName;
    /**
     * An Integer, unlike the Long time fields, so it can hold at most 2147483647.
     */
    private Integer offSellDate;
    /**
     * canBuyCount, canBuyTimes and canBuyType are independent Integers; setting one never adjusts
     * the others.
     */
    private Integer canBuyCount;
    private Integer showSellCount;
    private Integer isUserVisible;
    private String offSellReason;
    private String imageUrl;
    private Long realShopId;
    private Integer isShareGood;
    private Object shopGoodsRelation;
    private Integer star;
    private Integer realShopIsWork;
    private Integer isNew;
    private Integer canBuyTimes;
    private Integer isGameGoods;
    private Integer canExcIntegral;
    private Double cloudPrice;
    private String descsLang;
    private Double packetPrice;
    private Integer isBigSell;
    private Long categoryId;
    private Double goodTaxRate;
    /**
     * Declared as List<?>, like the other list fields, so elements read back as Object and nothing
     * but null can be added through this reference.
     */
    private List<?> goodsImagesList;
    private List<?> currentGroupBuyList;
    private List<?> goodsAttrVOList;
    private List<?> goodsBaseCatList;
    private List<?> goodsSpecsList;
    private Integer canBuyType;
    private Double price;
    private Integer isMultiSpecs;
    private Integer goodLike;
    /**
     * Three free-form Strings with no constraints here.
     */
    private String extra1;
    private String extra2;
    private String extra3;
    private Integer shareGetNum;
    private String imageUrlB;
    private Integer isRecommend;
    private Integer cloudGoodType;

    /**
     * Accessors appear in a different order from the fields, but each pair only reads or replaces
     * its own field, so the order has no effect.
     */
    public Integer getCloudGoodType() {
        return cloudGoodType;
    }

    public void setCloudGoodType(Integer cloudGoodType) {
        this.cloudGoodType = cloudGoodType;
    }

    public Integer getIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(Integer isRecommend) {
        this.isRecommend = isRecommend;
    }

    public String getImageUrlB() {
        return imageUrlB;
    }

    public void setImageUrlB(String imageUrlB) {
        this.imageUrlB = imageUrlB;
    }

    public Integer getShareGetNum() {
        return shareGetNum;
    }

    public void setShareGetNum(Integer shareGetNum) {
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

    public Integer getGoodLike() {
        return goodLike;
    }

    public void setGoodLike(Integer goodLike) {
        this.goodLike = goodLike;
    }

    public Integer getIsMultiSpecs() {
        return isMultiSpecs;
    }

    public void setIsMultiSpecs(Integer isMultiSpecs) {
        this.isMultiSpecs = isMultiSpecs;
    }

    /**
     * Returns null when no price was set; for example double p = bean.getPrice(); on a fresh
     * instance throws NullPointerException.
     */
    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public Integer getCanBuyType() {
        return canBuyType;
    }

    public void setCanBuyType(Integer canBuyType) {
        this.canBuyType = canBuyType;
    }

    /**
     * Returns the boxed Long as stored, so a fresh instance yields null, not 0.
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

    public Integer getCheckStock() {
        return checkStock;
    }

    public void setCheckStock(Integer checkStock) {
        this.checkStock = checkStock;
    }

    public Integer getStock() {
        return stock;
    }

    /**
     * Accepts any value, including null or a negative number, and does not look at checkStock.
     */
    public void setStock(Integer stock) {
        this.stock = stock;
    }

    public Integer getIsSelling() {
        return isSelling;
    }

    public void setIsSelling(Integer isSelling) {
        this.isSelling = isSelling;
    }

    /**
     * Returns the stored reference itself, so a caller that mutates the returned object changes
     * what this bean holds.
     */
    public Object getShopInfo() {
        return shopInfo;
    }

    public void setShopInfo(Object shopInfo) {
        this.shopInfo = shopInfo;
    }

    public Integer getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(Integer orderNo) {
        this.orderNo = orderNo;
    }

    public String getNameLang() {
        return nameLang;
    }

    public void setNameLang(String nameLang) {
        this.nameLang = nameLang;
    }

    public Object getGroupBuy() {
        return groupBuy;
    }

    public void setGroupBuy(Object groupBuy) {
        this.groupBuy = groupBuy;
    }

    public Long getUpc() {
        return upc;
    }

    public void setUpc(Long upc) {
        this.upc = upc;
    }

    public Double getWeight() {
        return weight;
    }

    public void setWeight(Double weight) {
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

    public Integer getExcIntegral() {
        return excIntegral;
    }

    public void setExcIntegral(Integer excIntegral) {
        this.excIntegral = excIntegral;
    }

    public String getDescs() {
        return descs;
    }

    public void setDescs(String descs) {
        this.descs = descs;
    }

    public Long getShareStartTime() {
        return shareStartTime;
    }

    public void setShareStartTime(Long shareStartTime) {
        this.shareStartTime = shareStartTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getSellCount() {
        return sellCount;
    }

    public void setSellCount(Integer sellCount) {
        this.sellCount = sellCount;
    }

    public String getOriginalMaterial() {
        return originalMaterial;
    }

    public void setOriginalMaterial(String originalMaterial) {
        this.originalMaterial = originalMaterial;
    }

    public Integer getIsHot() {
        return isHot;
    }

    public void setIsHot(Integer isHot) {
        this.isHot = isHot;
    }

    public Integer getIsZhekou() {
        return isZhekou;
    }

    public void setIsZhekou(Integer isZhekou) {
        this.isZhekou = isZhekou;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public Integer getIsPreference() {
        return isPreference;
    }

    public void setIsPreference(Integer isPreference) {
        this.isPreference = isPreference;
    }

    public Double getDistance() {
        return distance;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public Double getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(Double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public Long getBaseCategoryId() {
        return baseCategoryId;
    }

    public void setBaseCategoryId(Long baseCategoryId) {
        this.baseCategoryId = baseCategoryId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public Integer getOffSellDate() {
        return offSellDate;
    }

    public void setOffSellDate(Integer offSellDate) {
        this.offSellDate = offSellDate;
    }

    public Integer getCanBuyCount() {
        return canBuyCount;
    }

    public void setCanBuyCount(Integer canBuyCount) {
        this.canBuyCount = canBuyCount;
    }

    public Integer getShowSellCount() {
        return showSellCount;
    }

    public void setShowSellCount(Integer showSellCount) {
        this.showSellCount = showSellCount;
    }

    public Integer getIsUserVisible() {
        return isUserVisible;
    }

    public void setIsUserVisible(Integer isUserVisible) {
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

    public Long getRealShopId() {
        return realShopId;
    }

    public void setRealShopId(Long realShopId) {
        this.realShopId = realShopId;
    }

    public Integer getIsShareGood() {
        return isShareGood;
    }

    public void setIsShareGood(Integer isShareGood) {
        this.isShareGood = isShareGood;
    }

    public Object getShopGoodsRelation() {
        return shopGoodsRelation;
    }

    public void setShopGoodsRelation(Object shopGoodsRelation) {
        this.shopGoodsRelation = shopGoodsRelation;
    }

    public Integer getStar() {
        return star;
    }

    public void setStar(Integer star) {
        this.star = star;
    }

    public Integer getRealShopIsWork() {
        return realShopIsWork;
    }

    public void setRealShopIsWork(Integer realShopIsWork) {
        this.realShopIsWork = realShopIsWork;
    }

    public Integer getIsNew() {
        return isNew;
    }

    public void setIsNew(Integer isNew) {
        this.isNew = isNew;
    }

    public Integer getCanBuyTimes() {
        return canBuyTimes;
    }

    public void setCanBuyTimes(Integer canBuyTimes) {
        this.canBuyTimes = canBuyTimes;
    }

    public Integer getIsGameGoods() {
        return isGameGoods;
    }

    public void setIsGameGoods(Integer isGameGoods) {
        this.isGameGoods = isGameGoods;
    }

    public Integer getCanExcIntegral() {
        return canExcIntegral;
    }

    public void setCanExcIntegral(Integer canExcIntegral) {
        this.canExcIntegral = canExcIntegral;
    }

    public Double getCloudPrice() {
        return cloudPrice;
    }

    public void setCloudPrice(Double cloudPrice) {
        this.cloudPrice = cloudPrice;
    }

    public String getDescsLang() {
        return descsLang;
    }

    public void setDescsLang(String descsLang) {
        this.descsLang = descsLang;
    }

    public Double getPacketPrice() {
        return packetPrice;
    }

    public void setPacketPrice(Double packetPrice) {
        this.packetPrice = packetPrice;
    }

    public Integer getIsBigSell() {
        return isBigSell;
    }

    public void setIsBigSell(Integer isBigSell) {
        this.isBigSell = isBigSell;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * The same name and type appear in GoodsRateBean.InfoBean.OrderGoodsBean, so this value can be
     * passed across with no conversion.
     */
    public Double getGoodTaxRate() {
        return goodTaxRate;
    }

    public void setGoodTaxRate(Double goodTaxRate) {
        this.goodTaxRate = goodTaxRate;
    }

    /**
     * Returns the stored list itself, not a copy, so every holder of the list sees later changes
     * made through it.
     */
    public List<?> getGoodsImagesList() {
        return goodsImagesList;
    }

    /**
     * Keeps the caller's list reference, so the caller's later changes to that list show through
     * getGoodsImagesList; passing null clears the field.
     */
    public void setGoodsImagesList(List<?> goodsImagesList) {
        this.goodsImagesList = goodsImagesList;
    }

    public List<?> getCurrentGroupBuyList() {
        return currentGroupBuyList;
    }

    public void setCurrentGroupBuyList(List<?> currentGroupBuyList) {
        this.currentGroupBuyList = currentGroupBuyList;
    }

    public List<?> getGoodsAttrVOList() {
        return goodsAttrVOList;
    }

    public void setGoodsAttrVOList(List<?> goodsAttrVOList) {
        this.goodsAttrVOList = goodsAttrVOList;
    }

    public List<?> getGoodsBaseCatList() {
        return goodsBaseCatList;
    }

    public void setGoodsBaseCatList(List<?> goodsBaseCatList) {
        this.goodsBaseCatList = goodsBaseCatList;
    }

    public List<?> getGoodsSpecsList() {
        return goodsSpecsList;
    }

    /**
     * Like the other setters, replaces the field outright; there is no merge with a list already
     * held.
     */
    public void setGoodsSpecsList(List<?> goodsSpecsList) {
        this.goodsSpecsList = goodsSpecsList;
    }
}
