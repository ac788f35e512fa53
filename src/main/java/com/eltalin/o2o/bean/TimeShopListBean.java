/*
 * Holds a tree of plain mutable values. TimeShopListBean carries two counts kept as text, an
 * Integer status, one InfoBean and a list of DataBean rows. Each DataBean row carries many scalar
 * fields plus two lists whose element types come from ShopListBeanV2.DataBean. Nothing here
 * computes, parses or checks anything: every getter returns the stored reference and every setter
 * overwrites it, so a value read back is exactly the one last set, null included. Callers build
 * the tree top-down with the implicit no-argument constructors and setters, then read it back by
 * walking getData() and each row's lists.
 */
package com.eltalin.o2o.bean;

import java.util.List;

/**
 * No constructor is declared, so only the implicit no-argument one exists and every field starts
 * as null. equals and hashCode are not overridden, so two instances holding identical values
 * compare unequal unless they are the same object, and using them as HashMap keys matches by
 * identity only.
 */
public class TimeShopListBean {

    /**
     * Kept as a String rather than a number, so arithmetic needs a parse first. For example,
     * Integer.parseInt("20") gives 20, while a null or non-numeric value makes parseInt throw
     * NumberFormatException.
     */
    private String size;
    /**
     * Also text, so comparing it with size needs both values parsed first. String comparison is
     * lexical: "9".compareTo("10") is positive even though 9 is less than 10.
     */
    private String totalCount;
    /**
     * Boxed Integer, so an unset status reads back as null and int s = getStatus() then throws
     * NullPointerException during unboxing. Comparing two Integer objects with == checks identity,
     * which is only dependable inside the cached range -128 to 127; use equals or intValue()
     * instead.
     */
    private Integer status;
    /**
     * A single nested object rather than a list. Until setInfo runs, getInfo() returns null, so a
     * chained call such as getInfo().getName() throws NullPointerException unless the caller
     * checks first.
     */
    private InfoBean info;
    /**
     * Holds the caller's list reference directly, with no copy and no empty default. Null
     * therefore means the list was never set, and changes made through getData() are seen by every
     * holder of the same list.
     */
    private List<DataBean> data;

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    /**
     * Returns the stored list itself, so adding or removing entries through the result changes
     * this bean's contents. A for-each over the result throws NullPointerException when nothing
     * was set, so check for null before iterating.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Stores the argument as given. Passing the same list to two beans makes them share it, and
     * passing null returns the rows to the unset state.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested class, so it needs no outer instance and is created as new
     * TimeShopListBean.InfoBean(). It holds three text values with no logic and no defaults.
     */
    public static class InfoBean {

        private String name;
        /**
         * Compare this text with equals, not ==, because == checks String identity.
         * "a".equals(getType()) gives false on null, while getType().equals("a") throws
         * NullPointerException when the field is unset.
         */
        private String type;
        /**
         * Stored as unparsed text. Turning it into a date or time value, and choosing the format
         * for that, is left entirely to the caller.
         */
        private String time;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }

    /**
     * Static nested row type, created as new TimeShopListBean.DataBean(). It mixes String,
     * Integer, Long, Double and List fields, so each field's declared type decides whether a
     * caller parses text, unboxes a wrapper or iterates a list. Every one of those fields starts
     * as null.
     */
    public static class DataBean {

        /**
         * A flag-like value stored as text, while isDaoDian and isPeiSong below are Integer, so
         * the check differs by field. For example, "1".equals(getIsGroupShop()) works here, and
         * Integer.valueOf(1).equals(getIsDaoDian()) works there. Both forms stay false instead of
         * throwing when the field is null.
         */
        private String isGroupShop;
        /**
         * Numeric-looking but declared String, unlike the Double field oneKmCost, so mixing the
         * two in one formula needs Double.parseDouble here first.
         */
        private String oneKgWeightCost;
        /**
         * Integer, so getIsDaoDian().equals(1) throws NullPointerException when unset. Put the
         * constant on the left side or null-check before comparing.
         */
        private Integer isDaoDian;
        private String affiche;
        private String plateDrawGoodMoney;
        private Integer isPeiSong;
        /**
         * Latitude and longitude in the next two fields are both text. Turning them into numbers
         * takes Double.parseDouble on each, which throws NullPointerException for null and
         * NumberFormatException for text such as "abc", so check both before parsing them
         * together.
         */
        private String lat;
        private String lng;
        private String address;
        private String score;
        private String canJuPrice;
        /**
         * Boxed Integer; a switch on getCloudShopType() unboxes the value and throws
         * NullPointerException when the field was never set.
         */
        private Integer cloudShopType;
        private String isBill;
        private String worktime;
        /**
         * Integer, while orderCounts below is a String and showOrderCounts is another Integer.
         * Summing or comparing these three fields therefore needs one parse and two null-checked
         * unboxings.
         */
        private Integer monthOrderCount;
        private String isPreference;
        private String isCashOnDelivery;
        private String isSelfPost;
        private String imageUrl;
        private String orderCounts;
        private String shopCategory;
        private String yunfei;
        private String isOftenBrowse;
        private String isLike;
        private String areaPoString;
        private String hasCanJu;
        private String autoApply;
        /**
         * Double uses binary floating point, so adding 0.1 and 0.2 yields 0.30000000000000004.
         * Rounding such a value for display is the caller's job.
         */
        private Double fixedCost;
        private String autoApplyBySys;
        /**
         * Long wrapper: two Long objects both holding 1000 are normally distinct objects, so ==
         * gives false between them. Compare with equals, or compare the values of longValue().
         */
        private Long id;
        private String isNewOpen;
        private String shopTag;
        private String autoApplyTime;
        private Integer squareId;
        /**
         * The element type is ShopListBeanV2.DataBean.GoodsInfoVOListBean, not the
         * GoodsInfoVOListBean nested further down in this class. Elements therefore carry that
         * other class's fields, and an instance of TimeShopListBean.DataBean.GoodsInfoVOListBean
         * cannot be added to this list.
         */
        private List<ShopListBeanV2.DataBean.GoodsInfoVOListBean> goodsInfoVOList;
        /**
         * Uses the same outside element type as ShopListBeanV2.DataBean.GameListBean. Lists of
         * that type can be handed between rows of either bean without conversion, sharing the same
         * element objects.
         */
        private List<ShopListBeanV2.DataBean.GameListBean> gameList;
        private String addressLang;
        private String afficheLang;
        private Long agentId;
        private String alipay;
        private String alipayRealName;
        private String applyTime;
        private String appoStringAfterDate;
        private String appoStringAfterTime;
        private String appoStringmentDate;
        private String appoStringmentTime;
        private String autoClose;
        private String autoPrString;
        private String businessUsername;
        private String city;
        private String closeDate;
        private String county;
        private String createTime;
        private String createUser;
        private String delFlag;
        private String descs;
        private String descsLang;
        private String distinct;
        /**
         * Long wrapper, starting null. The unit of the value is not fixed anywhere here, so
         * conversions are up to the reader of the field.
         */
        private Long expectDeliveryTime;
        private String fixedWeightCost;
        private String foodSafeLevel;
        /**
         * Three Double fields in a row. Comparing two of them with == checks object identity, so
         * use Double.compare, which returns 0 when both hold 5.0 and throws only if a null is
         * unboxed.
         */
        private Double freeYunFei;
        private Double freeYunFeiMoney;
        private Double freeYunFeiShop;
        private String geocode;
        private String imageUrlB;
        private String isAppoStringment;
        private String isOpen;
        private String isRecommend;
        private String isSeriesSale;
        private String isWork;
        private String moneyRate;
        private String needCall;
        /**
         * Double, unlike the String fields oneKgWeightCost and fixedWeightCost. Formulas combining
         * them need parsing on the String side and null checks on this side.
         */
        private Double oneKmCost;
        private String orderNo;
        private String orderNo2;
        private String ownName;
        private String ownNameLang;
        private String ownUsername;
        /**
         * A Double here, while GoodsInfoVOListBean.packetPrice is a String. Converting between
         * them works both ways: String.valueOf(2.5) gives "2.5", and Double.parseDouble("2.5")
         * gives 2.5.
         */
        private Double packetPrice;
        private String province;
        private String region;
        private String shopName;
        private String shopNameLang;
        private String shopRole;
        /**
         * Integer counterpart to the String field orderCounts. Parsing that String and comparing
         * it with this value needs both to be non-null.
         */
        private Integer showOrderCounts;
        private String star;
        private Double startFree;
        private String telephone;
        private String tenpay;
        private String tenpayopenId;
        private String topFineType;
        private String updateTime;
        private String updateUser;
        /**
         * Double, while the following withinWeight is a String, so the two limits need different
         * handling before they can be compared with measured values.
         */
        private Double withinDistance;
        private String withinWeight;
        private String workDate;

        /**
         * Returns the stored list reference unchanged, null if setGameList was never called.
         */
        public List<ShopListBeanV2.DataBean.GameListBean> getGameList() {
            return gameList;
        }

        public void setGameList(List<ShopListBeanV2.DataBean.GameListBean> gameList) {
            this.gameList = gameList;
        }

        public Integer getSquareId() {
            return squareId;
        }

        public void setSquareId(Integer squareId) {
            this.squareId = squareId;
        }

        public Integer getCloudShopType() {
            return cloudShopType;
        }

        public void setCloudShopType(Integer cloudShopType) {
            this.cloudShopType = cloudShopType;
        }

        public String getIsGroupShop() {
            return isGroupShop;
        }

        public void setIsGroupShop(String isGroupShop) {
            this.isGroupShop = isGroupShop;
        }

        public String getOneKgWeightCost() {
            return oneKgWeightCost;
        }

        public void setOneKgWeightCost(String oneKgWeightCost) {
            this.oneKgWeightCost = oneKgWeightCost;
        }

        /**
         * Returns the wrapper itself; callers reading it into an int must handle null first.
         */
        public Integer getIsDaoDian() {
            return isDaoDian;
        }

        public void setIsDaoDian(Integer isDaoDian) {
            this.isDaoDian = isDaoDian;
        }

        public String getAffiche() {
            return affiche;
        }

        public void setAffiche(String affiche) {
            this.affiche = affiche;
        }

        public String getPlateDrawGoodMoney() {
            return plateDrawGoodMoney;
        }

        public void setPlateDrawGoodMoney(String plateDrawGoodMoney) {
            this.plateDrawGoodMoney = plateDrawGoodMoney;
        }

        public Integer getIsPeiSong() {
            return isPeiSong;
        }

        public void setIsPeiSong(Integer isPeiSong) {
            this.isPeiSong = isPeiSong;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLng() {
            return lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getCanJuPrice() {
            return canJuPrice;
        }

        public void setCanJuPrice(String canJuPrice) {
            this.canJuPrice = canJuPrice;
        }


        public String getIsBill() {
            return isBill;
        }

        public void setIsBill(String isBill) {
            this.isBill = isBill;
        }

        public String getWorktime() {
            return worktime;
        }

        public void setWorktime(String worktime) {
            this.worktime = worktime;
        }

        public Integer getMonthOrderCount() {
            return monthOrderCount;
        }

        public void setMonthOrderCount(Integer monthOrderCount) {
            this.monthOrderCount = monthOrderCount;
        }

        public String getIsPreference() {
            return isPreference;
        }

        public void setIsPreference(String isPreference) {
            this.isPreference = isPreference;
        }

        public String getIsCashOnDelivery() {
            return isCashOnDelivery;
        }

        public void setIsCashOnDelivery(String isCashOnDelivery) {
            this.isCashOnDelivery = isCashOnDelivery;
        }

        public String getIsSelfPost() {
            return isSelfPost;
        }

        public void setIsSelfPost(String isSelfPost) {
            this.isSelfPost = isSelfPost;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getOrderCounts() {
            return orderCounts;
        }

        public void setOrderCounts(String orderCounts) {
            this.orderCounts = orderCounts;
        }

        public String getShopCategory() {
            return shopCategory;
        }

        public void setShopCategory(String shopCategory) {
            this.shopCategory = shopCategory;
        }

        public String getYunfei() {
            return yunfei;
        }

        public void setYunfei(String yunfei) {
            this.yunfei = yunfei;
        }

        public String getIsOftenBrowse() {
            return isOftenBrowse;
        }

        public void setIsOftenBrowse(String isOftenBrowse) {
            this.isOftenBrowse = isOftenBrowse;
        }

        public String getIsLike() {
            return isLike;
        }

        public void setIsLike(String isLike) {
            this.isLike = isLike;
        }

        public String getAreaPoString() {
            return areaPoString;
        }

        public void setAreaPoString(String areaPoString) {
            this.areaPoString = areaPoString;
        }

        public String getHasCanJu() {
            return hasCanJu;
        }

        public void setHasCanJu(String hasCanJu) {
            this.hasCanJu = hasCanJu;
        }

        public String getAutoApply() {
            return autoApply;
        }

        public void setAutoApply(String autoApply) {
            this.autoApply = autoApply;
        }

        /**
         * May return null; getFixedCost() + 1.0 unboxes the value and throws NullPointerException
         * in that case.
         */
        public Double getFixedCost() {
            return fixedCost;
        }

        public void setFixedCost(Double fixedCost) {
            this.fixedCost = fixedCost;
        }

        public String getAutoApplyBySys() {
            return autoApplyBySys;
        }

        public void setAutoApplyBySys(String autoApplyBySys) {
            this.autoApplyBySys = autoApplyBySys;
        }

        /**
         * Returns the Long as stored, null when unset. Long.valueOf(5L).equals(getId()) tests the
         * value without risking unboxing.
         */
        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public String getIsNewOpen() {
            return isNewOpen;
        }

        public void setIsNewOpen(String isNewOpen) {
            this.isNewOpen = isNewOpen;
        }

        public String getShopTag() {
            return shopTag;
        }

        public void setShopTag(String shopTag) {
            this.shopTag = shopTag;
        }

        public String getAutoApplyTime() {
            return autoApplyTime;
        }

        public void setAutoApplyTime(String autoApplyTime) {
            this.autoApplyTime = autoApplyTime;
        }

        /**
         * Returns the stored list of ShopListBeanV2 element objects. Nothing wraps it, so edits
         * through the result reach this row.
         */
        public List<ShopListBeanV2.DataBean.GoodsInfoVOListBean> getGoodsInfoVOList() {
            return goodsInfoVOList;
        }

        /**
         * Keeps the given reference. The same list set on two rows is shared by both, and null
         * clears the field.
         */
        public void setGoodsInfoVOList(List<ShopListBeanV2.DataBean.GoodsInfoVOListBean> goodsInfoVOList) {
            this.goodsInfoVOList = goodsInfoVOList;
        }

        public String getImageUrlB() {
            return imageUrlB;
        }

        public void setImageUrlB(String imageUrlB) {
            this.imageUrlB = imageUrlB;
        }

        public String getAddressLang() {
            return addressLang;
        }

        public void setAddressLang(String addressLang) {
            this.addressLang = addressLang;
        }

        public String getAfficheLang() {
            return afficheLang;
        }

        public void setAfficheLang(String afficheLang) {
            this.afficheLang = afficheLang;
        }

        public String getAlipay() {
            return alipay;
        }

        public void setAlipay(String alipay) {
            this.alipay = alipay;
        }

        public String getAlipayRealName() {
            return alipayRealName;
        }

        public void setAlipayRealName(String alipayRealName) {
            this.alipayRealName = alipayRealName;
        }

        public String getAppoStringAfterDate() {
            return appoStringAfterDate;
        }

        public void setAppoStringAfterDate(String appoStringAfterDate) {
            this.appoStringAfterDate = appoStringAfterDate;
        }

        public String getAppoStringAfterTime() {
            return appoStringAfterTime;
        }

        public void setAppoStringAfterTime(String appoStringAfterTime) {
            this.appoStringAfterTime = appoStringAfterTime;
        }

        public String getAppoStringmentDate() {
            return appoStringmentDate;
        }

        public void setAppoStringmentDate(String appoStringmentDate) {
            this.appoStringmentDate = appoStringmentDate;
        }

        public String getAppoStringmentTime() {
            return appoStringmentTime;
        }

        public void setAppoStringmentTime(String appoStringmentTime) {
            this.appoStringmentTime = appoStringmentTime;
        }

        public String getAutoClose() {
            return autoClose;
        }

        public void setAutoClose(String autoClose) {
            this.autoClose = autoClose;
        }

        public String getAutoPrString() {
            return autoPrString;
        }

        public void setAutoPrString(String autoPrString) {
            this.autoPrString = autoPrString;
        }

        public String getBusinessUsername() {
            return businessUsername;
        }

        public void setBusinessUsername(String businessUsername) {
            this.businessUsername = businessUsername;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCloseDate() {
            return closeDate;
        }

        public void setCloseDate(String closeDate) {
            this.closeDate = closeDate;
        }

        public String getCounty() {
            return county;
        }

        public void setCounty(String county) {
            this.county = county;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getCreateUser() {
            return createUser;
        }

        public void setCreateUser(String createUser) {
            this.createUser = createUser;
        }

        public String getDelFlag() {
            return delFlag;
        }

        public void setDelFlag(String delFlag) {
            this.delFlag = delFlag;
        }

        public String getDescs() {
            return descs;
        }

        public void setDescs(String descs) {
            this.descs = descs;
        }

        public String getDescsLang() {
            return descsLang;
        }

        public void setDescsLang(String descsLang) {
            this.descsLang = descsLang;
        }

        public String getDistinct() {
            return distinct;
        }

        public void setDistinct(String distinct) {
            this.distinct = distinct;
        }

        /**
         * Unboxing happens on any arithmetic: with the field unset, getExpectDeliveryTime() + 5
         * throws NullPointerException, and with it set to 10 the sum is 15.
         */
        public Long getExpectDeliveryTime() {
            return expectDeliveryTime;
        }

        public void setExpectDeliveryTime(Long expectDeliveryTime) {
            this.expectDeliveryTime = expectDeliveryTime;
        }

        public String getFixedWeightCost() {
            return fixedWeightCost;
        }

        public void setFixedWeightCost(String fixedWeightCost) {
            this.fixedWeightCost = fixedWeightCost;
        }

        public String getFoodSafeLevel() {
            return foodSafeLevel;
        }

        public void setFoodSafeLevel(String foodSafeLevel) {
            this.foodSafeLevel = foodSafeLevel;
        }

        public Double getFreeYunFei() {
            return freeYunFei;
        }

        public void setFreeYunFei(Double freeYunFei) {
            this.freeYunFei = freeYunFei;
        }

        public Double getFreeYunFeiMoney() {
            return freeYunFeiMoney;
        }

        public void setFreeYunFeiMoney(Double freeYunFeiMoney) {
            this.freeYunFeiMoney = freeYunFeiMoney;
        }

        public Double getFreeYunFeiShop() {
            return freeYunFeiShop;
        }

        public void setFreeYunFeiShop(Double freeYunFeiShop) {
            this.freeYunFeiShop = freeYunFeiShop;
        }

        public String getGeocode() {
            return geocode;
        }

        public void setGeocode(String geocode) {
            this.geocode = geocode;
        }

        public String getIsAppoStringment() {
            return isAppoStringment;
        }

        public void setIsAppoStringment(String isAppoStringment) {
            this.isAppoStringment = isAppoStringment;
        }

        public String getIsOpen() {
            return isOpen;
        }

        public void setIsOpen(String isOpen) {
            this.isOpen = isOpen;
        }

        public String getIsRecommend() {
            return isRecommend;
        }

        public void setIsRecommend(String isRecommend) {
            this.isRecommend = isRecommend;
        }

        public String getIsSeriesSale() {
            return isSeriesSale;
        }

        public void setIsSeriesSale(String isSeriesSale) {
            this.isSeriesSale = isSeriesSale;
        }

        public String getIsWork() {
            return isWork;
        }

        public void setIsWork(String isWork) {
            this.isWork = isWork;
        }

        public String getMoneyRate() {
            return moneyRate;
        }

        public void setMoneyRate(String moneyRate) {
            this.moneyRate = moneyRate;
        }

        public String getNeedCall() {
            return needCall;
        }

        public void setNeedCall(String needCall) {
            this.needCall = needCall;
        }

        /**
         * Returns null when unset, so a default must be chosen explicitly, e.g. getOneKmCost() ==
         * null ? 0.0 : getOneKmCost().
         */
        public Double getOneKmCost() {
            return oneKmCost;
        }

        public void setOneKmCost(Double oneKmCost) {
            this.oneKmCost = oneKmCost;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getOrderNo2() {
            return orderNo2;
        }

        public void setOrderNo2(String orderNo2) {
            this.orderNo2 = orderNo2;
        }

        public String getOwnName() {
            return ownName;
        }

        public void setOwnName(String ownName) {
            this.ownName = ownName;
        }

        public String getOwnNameLang() {
            return ownNameLang;
        }

        public void setOwnNameLang(String ownNameLang) {
            this.ownNameLang = ownNameLang;
        }

        public String getOwnUsername() {
            return ownUsername;
        }

        public void setOwnUsername(String ownUsername) {
            this.ownUsername = ownUsername;
        }

        public Double getPacketPrice() {
            return packetPrice;
        }

        public void setPacketPrice(Double packetPrice) {
            this.packetPrice = packetPrice;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getRegion() {
            return region;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getShopNameLang() {
            return shopNameLang;
        }

        public void setShopNameLang(String shopNameLang) {
            this.shopNameLang = shopNameLang;
        }

        public String getShopRole() {
            return shopRole;
        }

        public void setShopRole(String shopRole) {
            this.shopRole = shopRole;
        }

        public Integer getShowOrderCounts() {
            return showOrderCounts;
        }

        public void setShowOrderCounts(Integer showOrderCounts) {
            this.showOrderCounts = showOrderCounts;
        }

        public String getStar() {
            return star;
        }

        public void setStar(String star) {
            this.star = star;
        }

        public Double getStartFree() {
            return startFree;
        }

        public void setStartFree(Double startFree) {
            this.startFree = startFree;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public String getTenpay() {
            return tenpay;
        }

        public void setTenpay(String tenpay) {
            this.tenpay = tenpay;
        }

        public String getTenpayopenId() {
            return tenpayopenId;
        }

        public void setTenpayopenId(String tenpayopenId) {
            this.tenpayopenId = tenpayopenId;
        }

        public String getTopFineType() {
            return topFineType;
        }

        public void setTopFineType(String topFineType) {
            this.topFineType = topFineType;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getUpdateUser() {
            return updateUser;
        }

        public void setUpdateUser(String updateUser) {
            this.updateUser = updateUser;
        }

        public Double getWithinDistance() {
            return withinDistance;
        }

        public void setWithinDistance(Double withinDistance) {
            this.withinDistance = withinDistance;
        }

        public String getWithinWeight() {
            return withinWeight;
        }

        public void setWithinWeight(String withinWeight) {
            this.withinWeight = withinWeight;
        }

        /**
         * Long wrapper like id; compare with equals rather than == for the reason given on id.
         */
        public Long getAgentId() {
            return agentId;
        }

        /**
         * Accepts null without complaint; nothing here checks that the value is positive or
         * present.
         */
        public void setAgentId(Long agentId) {
            this.agentId = agentId;
        }

        public String getApplyTime() {
            return applyTime;
        }

        public void setApplyTime(String applyTime) {
            this.applyTime = applyTime;
        }

        public String getWorkDate() {
            return workDate;
        }

        public void setWorkDate(String workDate) {
            this.workDate = workDate;
        }

        /**
         * Static nested class inside DataBean, so its full name is
         * TimeShopListBean.DataBean.GoodsInfoVOListBean and it is created without outer instances.
         * Every field is a String, so prices, counts, stock and times all arrive as text and need
         * parsing before arithmetic or ordering.
         */
        public static class GoodsInfoVOListBean {
            /**
             * The two category fields below are text identifiers. Match them with equals, since
             * numeric-looking strings such as "07" and "7" differ as Strings even though they
             * parse to the same int.
             */
            private String baseCategoryId;
            private String canBuyCount;
            private String canBuyTimes;
            private String canBuyType;
            private String canExcIntegral;
            private String categoryId;
            private String checkStock;
            private String excIntegral;
            private String goodLike;
            private String goodTaxRate;
            /**
             * A String here, while DataBean.id is a Long, so any match between them needs a
             * conversion. String.valueOf(42L) yields "42", and Long.parseLong("42") yields 42,
             * throwing NumberFormatException for null or non-digit text.
             */
            private String id;
            private String imageUrl;
            private String isBigSell;
            private String isGameGoods;
            private String isHot;
            private String isMultiSpecs;
            private String isNew;
            private String isPreference;
            private String isRecommend;
            private String isSelling;
            private String isShareGood;
            private String isUserVisible;
            private String isZhekou;
            private String lastReStockTime;
            private String name;
            private String offSellDate;
            private String orderNo;
            /**
             * Prices are text, so exact arithmetic can go through BigDecimal. new
             * BigDecimal("12.50").subtract(new BigDecimal("10.00")) gives exactly 2.50, and the
             * BigDecimal String constructor throws NumberFormatException on malformed text and
             * NullPointerException on null.
             */
            private String originalPrice;
            private String packetPrice;
            private String price;
            /**
             * The two sale-count fields here and below are text. Summing them, e.g.
             * Integer.parseInt("3") + Integer.parseInt("4") = 7, needs both present and numeric.
             */
            private String sellCount;
            /**
             * Start and end times are text. String compareTo orders character by character, which
             * matches time order only when both values share one fixed-width layout; otherwise
             * parse both before comparing.
             */
            private String shareEndTime;
            private String shareGetNum;
            private String shareStartTime;
            /**
             * Text, so matching it against a row's Long id needs the conversion described on id
             * above.
             */
            private String shopId;
            private String showSellCount;
            private String star;
            /**
             * Stock as text: Integer.parseInt("5") - 2 gives 3. A decimal value such as "5.0"
             * makes parseInt throw NumberFormatException, so parseDouble or BigDecimal is needed
             * there.
             */
            private String stock;
            private String upc;
            /**
             * Text with no unit attached; any numeric use parses it first and must handle null.
             */
            private String weight;

            public String getBaseCategoryId() {
                return baseCategoryId;
            }

            public void setBaseCategoryId(String baseCategoryId) {
                this.baseCategoryId = baseCategoryId;
            }

            public String getCanBuyCount() {
                return canBuyCount;
            }

            public void setCanBuyCount(String canBuyCount) {
                this.canBuyCount = canBuyCount;
            }

            public String getCanBuyTimes() {
                return canBuyTimes;
            }

            public void setCanBuyTimes(String canBuyTimes) {
                this.canBuyTimes = canBuyTimes;
            }

            public String getCanBuyType() {
                return canBuyType;
            }

            public void setCanBuyType(String canBuyType) {
                this.canBuyType = canBuyType;
            }

            public String getCanExcIntegral() {
                return canExcIntegral;
            }

            public void setCanExcIntegral(String canExcIntegral) {
                this.canExcIntegral = canExcIntegral;
            }

            public String getCategoryId() {
                return categoryId;
            }

            public void setCategoryId(String categoryId) {
                this.categoryId = categoryId;
            }

            public String getCheckStock() {
                return checkStock;
            }

            public void setCheckStock(String checkStock) {
                this.checkStock = checkStock;
            }

            public String getExcIntegral() {
                return excIntegral;
            }

            public void setExcIntegral(String excIntegral) {
                this.excIntegral = excIntegral;
            }

            public String getGoodLike() {
                return goodLike;
            }

            public void setGoodLike(String goodLike) {
                this.goodLike = goodLike;
            }

            public String getGoodTaxRate() {
                return goodTaxRate;
            }

            public void setGoodTaxRate(String goodTaxRate) {
                this.goodTaxRate = goodTaxRate;
            }

            /**
             * Returns the identifier as text, null when unset, without trimming or normalising it.
             */
            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public String getIsBigSell() {
                return isBigSell;
            }

            public void setIsBigSell(String isBigSell) {
                this.isBigSell = isBigSell;
            }

            public String getIsGameGoods() {
                return isGameGoods;
            }

            public void setIsGameGoods(String isGameGoods) {
                this.isGameGoods = isGameGoods;
            }

            public String getIsHot() {
                return isHot;
            }

            public void setIsHot(String isHot) {
                this.isHot = isHot;
            }

            public String getIsMultiSpecs() {
                return isMultiSpecs;
            }

            public void setIsMultiSpecs(String isMultiSpecs) {
                this.isMultiSpecs = isMultiSpecs;
            }

            public String getIsNew() {
                return isNew;
            }

            public void setIsNew(String isNew) {
                this.isNew = isNew;
            }

            public String getIsPreference() {
                return isPreference;
            }

            public void setIsPreference(String isPreference) {
                this.isPreference = isPreference;
            }

            public String getIsRecommend() {
                return isRecommend;
            }

            public void setIsRecommend(String isRecommend) {
                this.isRecommend = isRecommend;
            }

            public String getIsSelling() {
                return isSelling;
            }

            public void setIsSelling(String isSelling) {
                this.isSelling = isSelling;
            }

            public String getIsShareGood() {
                return isShareGood;
            }

            public void setIsShareGood(String isShareGood) {
                this.isShareGood = isShareGood;
            }

            public String getIsUserVisible() {
                return isUserVisible;
            }

            public void setIsUserVisible(String isUserVisible) {
                this.isUserVisible = isUserVisible;
            }

            public String getIsZhekou() {
                return isZhekou;
            }

            public void setIsZhekou(String isZhekou) {
                this.isZhekou = isZhekou;
            }

            public String getLastReStockTime() {
                return lastReStockTime;
            }

            public void setLastReStockTime(String lastReStockTime) {
                this.lastReStockTime = lastReStockTime;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getOffSellDate() {
                return offSellDate;
            }

            public void setOffSellDate(String offSellDate) {
                this.offSellDate = offSellDate;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public void setOrderNo(String orderNo) {
                this.orderNo = orderNo;
            }

            public String getOriginalPrice() {
                return originalPrice;
            }

            public void setOriginalPrice(String originalPrice) {
                this.originalPrice = originalPrice;
            }

            public String getPacketPrice() {
                return packetPrice;
            }

            public void setPacketPrice(String packetPrice) {
                this.packetPrice = packetPrice;
            }

            /**
             * Returns the raw price text; any parsing, rounding or currency formatting happens in
             * the caller.
             */
            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getSellCount() {
                return sellCount;
            }

            public void setSellCount(String sellCount) {
                this.sellCount = sellCount;
            }

            public String getShareEndTime() {
                return shareEndTime;
            }

            public void setShareEndTime(String shareEndTime) {
                this.shareEndTime = shareEndTime;
            }

            public String getShareGetNum() {
                return shareGetNum;
            }

            public void setShareGetNum(String shareGetNum) {
                this.shareGetNum = shareGetNum;
            }

            public String getShareStartTime() {
                return shareStartTime;
            }

            public void setShareStartTime(String shareStartTime) {
                this.shareStartTime = shareStartTime;
            }

            public String getShopId() {
                return shopId;
            }

            public void setShopId(String shopId) {
                this.shopId = shopId;
            }

            public String getShowSellCount() {
                return showSellCount;
            }

            public void setShowSellCount(String showSellCount) {
                this.showSellCount = showSellCount;
            }

            public String getStar() {
                return star;
            }

            public void setStar(String star) {
                this.star = star;
            }

            /**
             * Returns the stored text. A caller deciding whether something is in stock must parse
             * it and treat null separately, because Integer.parseInt(null) throws
             * NumberFormatException.
             */
            public String getStock() {
                return stock;
            }

            /**
             * Stores the value without checking that it is numeric or non-negative.
             */
            public void setStock(String stock) {
                this.stock = stock;
            }

            public String getUpc() {
                return upc;
            }

            public void setUpc(String upc) {
                this.upc = upc;
            }

            /**
             * Returns the stored text exactly as last set.
             */
            public String getWeight() {
                return weight;
            }

            /**
             * Overwrites the previous value; passing null clears it, and nothing else in this
             * class reacts to the change.
             */
            public void setWeight(String weight) {
                this.weight = weight;
            }
        }
    }
}
