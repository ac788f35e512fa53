/*
 * Holds nested plain data with no logic beyond field access: an outer record with an error string,
 * a status number and an info object, the info object with a list of category records and a list
 * of goods records, and each goods record with a list of spec records. No method validates, copies
 * or derives anything; getters hand back the stored reference or its unboxed value. Numeric fields
 * are wrapper types that stay null until set, so a getter with a primitive return type must only
 * be called after its field has been assigned.
 */
package com.eltalin.o2o.bean;

import java.util.List;

public class EgglaSearchBean {

    /**
     * Returned exactly as stored; null when nothing has set it.
     */
    private String error;
    /**
     * Kept as an Integer, so an unset status is null rather than 0; the primitive getter and
     * setter below hide that difference from callers.
     */
    private Integer status;
    /**
     * The only link to the category and goods lists; null until setInfo is called, so code walking
     * down to the lists has to check it first.
     */
    private InfoBean info;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    /**
     * Auto-unboxes the Integer field, so calling this before setStatus throws NullPointerException
     * instead of returning 0; after setStatus(200) it returns 200.
     */
    public int getStatus() {
        return status;
    }

    /**
     * Takes a primitive, so the value is boxed on store and this setter can never put status back
     * to null.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public InfoBean getInfo() {
        return info;
    }

    /**
     * Stores the given reference itself, so later changes made through the caller's InfoBean show
     * up here as well.
     */
    public void setInfo(InfoBean info) {
        this.info = info;
    }

    /**
     * Groups two independent lists with no link kept between them: a goods record's category value
     * is not checked against the categorys list, and either list can be null or empty on its own.
     */
    public static class InfoBean {
        private List<CategorysBean> categorys;
        private List<GoodsBean> goods;

        /**
         * Returns the list object held in the field, not a copy, so adding or removing entries
         * through it changes this bean's contents.
         */
        public List<CategorysBean> getCategorys() {
            return categorys;
        }

        public void setCategorys(List<CategorysBean> categorys) {
            this.categorys = categorys;
        }

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public void setGoods(List<GoodsBean> goods) {
            this.goods = goods;
        }

        /**
         * Every numeric field here is a wrapper while every numeric getter returns a primitive, so
         * each numeric getter throws NullPointerException for a field that was never set; only the
         * String getters and the list getter can return null.
         */
        public static class CategorysBean {

            private Integer shopId;
            private Integer isRecommend;
            private Integer id;
            private String name;
            private String nameLang;
            /**
             * Held as Long while the other numbers in this record are Integer; getCreateTime
             * unboxes it to a plain long.
             */
            private Long createTime;
            private Integer pId;
            private String descsLang;
            private String imageUrl;
            private Integer categoryType;
            private String descs;
            private Integer baseCategoryId;
            private Integer isSelected;
            private Integer orderNo;
            /**
             * The element type is left open, so entries come back as unknown objects and must be
             * type-checked before use.
             */
            private List<?> goodsCategoryVOList;

            /**
             * Unboxes isRecommend: after setIsRecommend(1) this returns 1, but on a fresh instance
             * it throws rather than returning 0.
             */
            public int getIsRecommend() {
                return isRecommend;
            }

            public void setIsRecommend(int isRecommend) {
                this.isRecommend = isRecommend;
            }

            public int getOrderNo() {
                return orderNo;
            }

            public void setOrderNo(int orderNo) {
                this.orderNo = orderNo;
            }

            public int getBaseCategoryId() {
                return baseCategoryId;
            }

            public void setBaseCategoryId(int baseCategoryId) {
                this.baseCategoryId = baseCategoryId;
            }

            public String getNameLang() {
                return nameLang;
            }

            public void setNameLang(String nameLang) {
                this.nameLang = nameLang;
            }

            /**
             * Follows the same unboxing rule as the other numeric getters, so a null pId raises
             * NullPointerException here.
             */
            public int getPId() {
                return pId;
            }

            /**
             * The parameter name differs from the field only in letter case; the assignment writes
             * the field pId.
             */
            public void setPId(int PId) {
                this.pId = PId;
            }

            public int getCategoryType() {
                return categoryType;
            }

            public void setCategoryType(int categoryType) {
                this.categoryType = categoryType;
            }

            public String getDescs() {
                return descs;
            }

            public void setDescs(String descs) {
                this.descs = descs;
            }

            /**
             * Unboxing a null Long here throws; once setCreateTime has run, the stored value comes
             * back as a plain long.
             */
            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public String getDescsLang() {
                return descsLang;
            }

            public void setDescsLang(String descsLang) {
                this.descsLang = descsLang;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public int getIsSelected() {
                return isSelected;
            }

            public void setIsSelected(int isSelected) {
                this.isSelected = isSelected;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getShopId() {
                return shopId;
            }

            public void setShopId(int shopId) {
                this.shopId = shopId;
            }

            /**
             * Returns the stored wildcard list as is, which may be null.
             */
            public List<?> getGoodsCategoryVOList() {
                return goodsCategoryVOList;
            }

            public void setGoodsCategoryVOList(List<?> goodsCategoryVOList) {
                this.goodsCategoryVOList = goodsCategoryVOList;
            }
        }

        /**
         * Unlike CategorysBean, this record mixes nullable and non-nullable accessors. Some
         * getters return the wrapper (for example getPrice, getStock, getId, getShopId,
         * getCategoryId) and pass null through, while those declared int throw
         * NullPointerException on an unset field. A few setters take wrappers and accept null
         * (setSpecialgoods, setEnoughMoney, setIsPointNoDelivery, setMinBuyCount, setUpc,
         * setGoodTaxRate); the rest take primitives and cannot clear a field.
         */
        public static class GoodsBean {

            /**
             * Long here, while CategorysBean.shopId is Integer; a cross-type equals such as Long 7
             * against Integer 7 is false, so compare the numeric values rather than the wrapper
             * objects.
             */
            private Long shopId;
            private Integer isRecommend;
            /**
             * getId returns this wrapper, so a record whose id was never set yields null rather
             * than throwing.
             */
            private Long id;
            private String name;
            private String nameLang;
            private Integer sellCount;
            private Double originalPrice;
            private Integer weight;
            private Integer stock;
            private Integer showSellCount;
            private String descs;
            private String descsLang;
            private String imageUrl;
            /**
             * Long, whereas CategorysBean.id is Integer; comparing the two needs
             * categoryId.longValue() against the int id, because Long.equals returns false for any
             * Integer argument.
             */
            private Long categoryId;
            private Double price;
            private Integer isSelling;
            /**
             * Declared as Object, like shopInfo and shopGoodsRelation, so whatever value is stored
             * comes back untyped and callers need an instanceof check before casting.
             */
            private Object groupBuy;
            private Long upc;
            private Integer isPreference;
            private Integer checkStock;
            private Integer isGameGoods;
            private String originalMaterial;
            private Integer canBuyType;
            private Integer lastReStockTime;
            private Object shopInfo;
            private Integer goodLike;
            private Integer canBuyCount;
            private Integer isMultiSpecs;
            private Integer isBigSell;
            private Integer excIntegral;
            private Integer isZhekou;
            private Integer isHot;
            private Double packetPrice;
            private Integer shareEndTime;
            private Double goodTaxRate;
            private Integer baseCategoryId;
            private String shopName;
            private Integer isNew;
            private Integer offSellDate;
            private Integer shareGetNum;
            private Integer isUserVisible;
            private String note;
            private Integer canBuyTimes;
            private String offSellReason;
            private Integer star;
            private Integer canExcIntegral;
            private Integer shareStartTime;
            private Integer minBuyCount;
            private Integer isShareGood;
            private Integer realShopIsWork;
            private Integer specialgoods;
            private Integer isPointNoDelivery;
            private Double enoughMoney;
            private Integer distance;
            private Object shopGoodsRelation;
            private Double cloudPrice;
            private List<?> currentGroupBuyList;
            private List<?> goodsImagesList;
            /**
             * This is the one list in this record whose element type is declared in this file;
             * each entry is a GoodsSpecsListBean defined below.
             */
            private List<GoodsSpecsListBean> goodsSpecsList;
            /**
             * This list and the next take their element types from classes nested in other bean
             * classes, so changing those classes also changes the shape of this record.
             */
            private List<EgglaHomeClassGoods.DataBean.goodsSpecsValListBean> goodsAttrVOList;
            private List<com.eltalin.baidushenghuo.bean.GoodsBean.DataBean.GoodsListBean.NumPriceBean> goodsPriceNumberList;

            private String imageUrlB;
            private List<?> goodsBaseCatList;
            private Integer cloudGoodType;
            private Integer orderNo;
            private Integer realShopId;
            private String extra3 ;
            private String extra2 ;
            private String extra1 ;

            /**
             * Returns the Integer as stored, so null means the field was never set or was set to
             * null through the matching setter.
             */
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

            /**
             * Both getter and setter use the wrapper, so null round-trips:
             * setIsPointNoDelivery(null) followed by this call returns null.
             */
            public Integer getIsPointNoDelivery() {
                return isPointNoDelivery;
            }

            public void setIsPointNoDelivery(Integer isPointNoDelivery) {
                this.isPointNoDelivery = isPointNoDelivery;
            }

            public List<com.eltalin.baidushenghuo.bean.GoodsBean.DataBean.GoodsListBean.NumPriceBean> getGoodsPriceNumberList() {
                return goodsPriceNumberList;
            }

            public void setGoodsPriceNumberList(List<com.eltalin.baidushenghuo.bean.GoodsBean.DataBean.GoodsListBean.NumPriceBean> goodsPriceNumberList) {
                this.goodsPriceNumberList = goodsPriceNumberList;
            }

            public Integer getMinBuyCount() {
                return minBuyCount;
            }

            public void setMinBuyCount(Integer minBuyCount) {
                this.minBuyCount = minBuyCount;
            }

            /**
             * Unboxes cloudGoodType and throws NullPointerException when the field is unset.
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


            /**
             * The three extra fields are plain Strings with matching accessors; values are stored
             * and returned without trimming or checks, and unset ones read as null.
             */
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

            public int getGoodLike() {
                return goodLike;
            }

            public void setGoodLike(int goodLike) {
                this.goodLike = goodLike;
            }

            public int getIsMultiSpecs() {
                return isMultiSpecs;
            }

            public void setIsMultiSpecs(int isMultiSpecs) {
                this.isMultiSpecs = isMultiSpecs;
            }

            /**
             * Returns Double while setPrice takes double. On a new instance this returns null;
             * after setPrice(9.5) it returns 9.5 boxed, and from then on it can no longer return
             * null because the setter cannot store one.
             */
            public Double getPrice() {
                return price;
            }

            /**
             * With a primitive parameter, the value is boxed on assignment, so price cannot go
             * back to null once this has been called.
             */
            public void setPrice(double price) {
                this.price = price;
            }

            public Integer getCanBuyType() {
                return canBuyType;
            }

            public void setCanBuyType(int canBuyType) {
                this.canBuyType = canBuyType;
            }

            public Long getId() {
                return id;
            }

            /**
             * The primitive parameter means that after this call getId never returns null again.
             */
            public void setId(long id) {
                this.id = id;
            }

            public Long getShopId() {
                return shopId;
            }

            public void setShopId(long shopId) {
                this.shopId = shopId;
            }

            /**
             * Primitive return, unlike getStock below, which returns Integer; on an unset record
             * reading checkStock throws, while reading stock yields null.
             */
            public int getCheckStock() {
                return checkStock;
            }

            public void setCheckStock(int checkStock) {
                this.checkStock = checkStock;
            }

            /**
             * Returns the wrapper, so callers must null-check before arithmetic; for example,
             * getStock() - 1 unboxes and throws when stock is null.
             */
            public Integer getStock() {
                return stock;
            }

            public void setStock(int stock) {
                this.stock = stock;
            }

            public int getIsSelling() {
                return isSelling;
            }

            public void setIsSelling(int isSelling) {
                this.isSelling = isSelling;
            }

            /**
             * Returned untyped: whatever object was stored, or null.
             */
            public Object getShopInfo() {
                return shopInfo;
            }

            public void setShopInfo(Object shopInfo) {
                this.shopInfo = shopInfo;
            }

            public int getOrderNo() {
                return orderNo;
            }

            public void setOrderNo(int orderNo) {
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

            /**
             * Both accessors use Long, so null can be stored and read back unchanged.
             */
            public Long getUpc() {
                return upc;
            }

            public void setUpc(Long upc) {
                this.upc = upc;
            }

            public int getWeight() {
                return weight;
            }

            public void setWeight(int weight) {
                this.weight = weight;
            }

            public int getShareEndTime() {
                return shareEndTime;
            }

            public void setShareEndTime(int shareEndTime) {
                this.shareEndTime = shareEndTime;
            }

            public int getLastReStockTime() {
                return lastReStockTime;
            }

            public void setLastReStockTime(int lastReStockTime) {
                this.lastReStockTime = lastReStockTime;
            }

            public int getExcIntegral() {
                return excIntegral;
            }

            public void setExcIntegral(int excIntegral) {
                this.excIntegral = excIntegral;
            }

            public String getDescs() {
                return descs;
            }

            public void setDescs(String descs) {
                this.descs = descs;
            }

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

            public int getSellCount() {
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

            public int getIsHot() {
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

            public int getDistance() {
                return distance;
            }

            public void setDistance(int distance) {
                this.distance = distance;
            }

            /**
             * Same pattern as getPrice, with the wrapper going out and the primitive coming in, so
             * the value is null only until the first set.
             */
            public Double getOriginalPrice() {
                return originalPrice;
            }

            public void setOriginalPrice(double originalPrice) {
                this.originalPrice = originalPrice;
            }

            public int getBaseCategoryId() {
                return baseCategoryId;
            }

            public void setBaseCategoryId(int baseCategoryId) {
                this.baseCategoryId = baseCategoryId;
            }

            public String getShopName() {
                return shopName;
            }

            public void setShopName(String shopName) {
                this.shopName = shopName;
            }

            public int getOffSellDate() {
                return offSellDate;
            }

            public void setOffSellDate(int offSellDate) {
                this.offSellDate = offSellDate;
            }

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

            public int getRealShopId() {
                return realShopId;
            }

            public void setRealShopId(int realShopId) {
                this.realShopId = realShopId;
            }

            public int getIsShareGood() {
                return isShareGood;
            }

            public void setIsShareGood(int isShareGood) {
                this.isShareGood = isShareGood;
            }

            public Object getShopGoodsRelation() {
                return shopGoodsRelation;
            }

            public void setShopGoodsRelation(Object shopGoodsRelation) {
                this.shopGoodsRelation = shopGoodsRelation;
            }

            public int getStar() {
                return star;
            }

            public void setStar(int star) {
                this.star = star;
            }

            public int getRealShopIsWork() {
                return realShopIsWork;
            }

            public void setRealShopIsWork(int realShopIsWork) {
                this.realShopIsWork = realShopIsWork;
            }

            public int getIsNew() {
                return isNew;
            }

            public void setIsNew(int isNew) {
                this.isNew = isNew;
            }

            public int getCanBuyTimes() {
                return canBuyTimes;
            }

            public void setCanBuyTimes(int canBuyTimes) {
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

            /**
             * cloudPrice follows the price pattern: null before the first setCloudPrice call and
             * non-null after it.
             */
            public Double getCloudPrice() {
                return cloudPrice;
            }

            public void setCloudPrice(double cloudPrice) {
                this.cloudPrice = cloudPrice;
            }

            public String getDescsLang() {
                return descsLang;
            }

            public void setDescsLang(String descsLang) {
                this.descsLang = descsLang;
            }

            /**
             * packetPrice likewise is null only until setPacketPrice is first called.
             */
            public Double getPacketPrice() {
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

            public Long getCategoryId() {
                return categoryId;
            }

            public void setCategoryId(long categoryId) {
                this.categoryId = categoryId;
            }

            /**
             * Unlike most other Double fields here, both accessors use the wrapper, so goodTaxRate
             * can be cleared back to null.
             */
            public Double getGoodTaxRate() {
                return goodTaxRate;
            }

            public void setGoodTaxRate(Double goodTaxRate) {
                this.goodTaxRate = goodTaxRate;
            }

            public List<?> getGoodsImagesList() {
                return goodsImagesList;
            }

            public void setGoodsImagesList(List<?> goodsImagesList) {
                this.goodsImagesList = goodsImagesList;
            }

            public List<?> getCurrentGroupBuyList() {
                return currentGroupBuyList;
            }

            public void setCurrentGroupBuyList(List<?> currentGroupBuyList) {
                this.currentGroupBuyList = currentGroupBuyList;
            }

            /**
             * Entries are typed with a class nested in another bean, so reading them relies on
             * that type's accessors.
             */
            public List<EgglaHomeClassGoods.DataBean.goodsSpecsValListBean> getGoodsAttrVOList() {
                return goodsAttrVOList;
            }

            public void setGoodsAttrVOList(List<EgglaHomeClassGoods.DataBean.goodsSpecsValListBean> goodsAttrVOList) {
                this.goodsAttrVOList = goodsAttrVOList;
            }

            public List<?> getGoodsBaseCatList() {
                return goodsBaseCatList;
            }

            public void setGoodsBaseCatList(List<?> goodsBaseCatList) {
                this.goodsBaseCatList = goodsBaseCatList;
            }

            /**
             * Returns the stored spec list reference; entries are GoodsSpecsListBean, and the list
             * may be null or empty.
             */
            public List<GoodsSpecsListBean> getGoodsSpecsList() {
                return goodsSpecsList;
            }

            public void setGoodsSpecsList(List<GoodsSpecsListBean> goodsSpecsList) {
                this.goodsSpecsList = goodsSpecsList;
            }


            /**
             * Element type of GoodsBean.goodsSpecsList, carrying its own values for fields that
             * also appear on the goods record, such as price, stock, weight and images. Here only
             * originalPrice, price, packetPrice and id have wrapper getters; every other numeric
             * getter returns a primitive and throws when its field is unset.
             */
            public static class GoodsSpecsListBean {

                private Long id;
                private String name;
                private String nameLang;
                private Double originalPrice;
                private Integer weight;
                private Integer stock;
                private String imageUrlB;
                private String descs;
                private String imageUrl;
                private Integer checkStock;
                /**
                 * Integer, while GoodsBean.id is Long; when comparing with GoodsBean.getId(),
                 * compare numeric values, since Long.equals on an Integer is false.
                 */
                private Integer goodsId;
                private Integer orderNo;
                private Integer isZhekou;
                /**
                 * Held as a single String; this class neither splits nor parses it.
                 */
                private String itemIds;
                private Double price;
                private Integer sellCount;
                private Integer lastReStockTime;
                private Double packetPrice;
                private String originalMaterial;

                public int getIsZhekou() {
                    return isZhekou;
                }

                public void setIsZhekou(int isZhekou) {
                    this.isZhekou = isZhekou;
                }

                public int getOrderNo() {
                    return orderNo;
                }

                public void setOrderNo(int orderNo) {
                    this.orderNo = orderNo;
                }

                public Double getOriginalPrice() {
                    return originalPrice;
                }

                public void setOriginalPrice(double originalPrice) {
                    this.originalPrice = originalPrice;
                }

                /**
                 * Unboxes goodsId to int and throws NullPointerException if it was never set.
                 */
                public int getGoodsId() {
                    return goodsId;
                }

                public void setGoodsId(int goodsId) {
                    this.goodsId = goodsId;
                }

                public String getImageUrlB() {
                    return imageUrlB;
                }

                public void setImageUrlB(String imageUrlB) {
                    this.imageUrlB = imageUrlB;
                }

                public String getItemIds() {
                    return itemIds;
                }

                public void setItemIds(String itemIds) {
                    this.itemIds = itemIds;
                }

                public String getNameLang() {
                    return nameLang;
                }

                public void setNameLang(String nameLang) {
                    this.nameLang = nameLang;
                }

                public int getWeight() {
                    return weight;
                }

                public void setWeight(int weight) {
                    this.weight = weight;
                }

                public int getLastReStockTime() {
                    return lastReStockTime;
                }

                public void setLastReStockTime(int lastReStockTime) {
                    this.lastReStockTime = lastReStockTime;
                }

                public String getDescs() {
                    return descs;
                }

                public void setDescs(String descs) {
                    this.descs = descs;
                }

                /**
                 * Wrapper getter over a primitive setter: null on a fresh spec record, non-null
                 * once setPrice has run.
                 */
                public Double getPrice() {
                    return price;
                }

                public void setPrice(double price) {
                    this.price = price;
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

                public int getSellCount() {
                    return sellCount;
                }

                public void setSellCount(int sellCount) {
                    this.sellCount = sellCount;
                }

                public Double getPacketPrice() {
                    return packetPrice;
                }

                public void setPacketPrice(double packetPrice) {
                    this.packetPrice = packetPrice;
                }

                /**
                 * Returns the Long wrapper, so an unset id yields null here rather than throwing.
                 */
                public Long getId() {
                    return id;
                }

                public void setId(long id) {
                    this.id = id;
                }

                public int getCheckStock() {
                    return checkStock;
                }

                public void setCheckStock(int checkStock) {
                    this.checkStock = checkStock;
                }

                /**
                 * Differs from GoodsBean.getStock: this returns int, so an unset stock throws here
                 * while the goods-level getter returns null.
                 */
                public int getStock() {
                    return stock;
                }

                public void setStock(int stock) {
                    this.stock = stock;
                }

                /**
                 * Plain String passed through unchanged, possibly null.
                 */
                public String getOriginalMaterial() {
                    return originalMaterial;
                }

                public void setOriginalMaterial(String originalMaterial) {
                    this.originalMaterial = originalMaterial;
                }
            }
        }
    }
}
