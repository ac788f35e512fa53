/*
 * Holds a status code, a total count, a size and a list of records. Each record carries ids, a
 * creation time, a type, a length, a distance price, a nested shop description and a local checked
 * flag, and the shop description in turn holds a list of shop type entries. No method computes
 * anything: each getter returns its stored field and each setter replaces it, so values get in
 * only through setters, reflection or deserialization, and get out through getters. Every class
 * implements Serializable, so the whole tree is written and read as one object graph. No call
 * order is needed, and unset fields read as null except the checked flag, which reads as false.
 */
package com.eltalin.o2o.activity.shop.foot;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding, removing
 * or retyping a field changes that value, and reading a copy serialized before the change then
 * fails with InvalidClassException. Serialization also checks the runtime types of the fields, not
 * the declared ones: List itself is not Serializable, so writing succeeds only when the concrete
 * list and every element in it are serializable, as ArrayList holding DataBean instances is.
 */
public class FootData implements Serializable {

    /**
     * A wrapper type, so the value stays null until set. An expression such as getStatus() == 1
     * unboxes it and throws NullPointerException on null. Comparing two Integer objects with ==
     * compares references, which matches only inside the cached range -128 to 127, so
     * Integer.valueOf(200) == Integer.valueOf(200) is false; use equals instead.
     */
    private Integer status;
    /**
     * Stored independently of data and size. Nothing here keeps the counts consistent with
     * data.size(), so totalCount may say 40 and size 10 while data holds 3 entries, and code that
     * walks the records should use the list's own size.
     */
    private Integer totalCount;
    private Integer size;
    private List<DataBean> data;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    public Integer getSize() {
        return size;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    /**
     * Returns the stored reference, not a copy, so adding or removing through it changes this
     * object. It is null until setData runs, so check for null before iterating.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Keeps the caller's list object. Later changes the caller makes to that list show up here,
     * and the same list may end up shared by several FootData instances.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested class, so an instance holds no hidden reference to an enclosing FootData. It
     * can be built alone as new FootData.DataBean() and serialized without pulling in the outer
     * object. Like the outer class it declares no serialVersionUID, so its stream identity changes
     * whenever its fields change.
     */
    public static class DataBean implements Serializable {

        /**
         * Stored as a Long with no unit or range enforced here, so any conversion to a date must
         * assume the unit the setter's caller used. Null unboxes to a NullPointerException in
         * arithmetic such as getCreateTime() + 1000.
         */
        private Long createTime;
        private String createUser;
        private Long id;
        /**
         * Typed Long, while the nested shop description's id is an Integer.
         * Long.valueOf(7).equals(Integer.valueOf(7)) is false, so matching this field against
         * getShopInfoAndGameVO().getId() needs numeric comparison, for example longValue() on both
         * sides.
         */
        private Long shopId;
        /**
         * Set independently of shopId, so this object may be null while shopId is set, or may
         * describe a different id. Nothing here ties the two together, so callers must null-check
         * before reading shop fields through it.
         */
        private ShopInfoAndGameVOBean shopInfoAndGameVO;

        /**
         * Double wrapper, so it may be null. Formatting or comparing it without a null check fails
         * on auto-unboxing.
         */
        private Double length;

        /**
         * Using this Integer directly in a switch unboxes it, and a null value throws
         * NullPointerException before any case is chosen. It is distinct from the shop type list
         * inside the nested shop description.
         */
        private Integer type;
        private Long goodsId;
        /**
         * Arithmetic on Double is binary floating point, so sums of such values can drift: 0.1 +
         * 0.2 yields 0.30000000000000004. Round before display or comparison, and guard against
         * null before unboxing.
         */
        private Double distancePrice;
        private Long userId;

        public Double getDistancePrice() {
            return distancePrice;
        }

        public void setDistancePrice(Double distancePrice) {
            this.distancePrice = distancePrice;
        }

        /**
         * Primitive boolean, so it is never null and starts as false on construction. It is not
         * marked transient, so serialization carries it along and a deserialized copy keeps the
         * checked state that was set before writing.
         */
        private boolean isChecked;

        /**
         * Follows the boolean getter convention, so bean introspection reports a read-only
         * property named "checked" rather than "isChecked".
         */
        public boolean isChecked() {
            return isChecked;
        }

        /**
         * Returns this so calls can chain, as in bean.setChecked(true).getId(). The java.beans
         * Introspector accepts only void setters, so tools that rely on it do not treat this as
         * the write method for "checked", although direct calls work normally.
         */
        public DataBean setChecked(boolean checked) {
            isChecked = checked;
            return this;
        }

        public Double getLength() {
            return length;
        }

        public void setLength(Double length) {
            this.length = length;
        }

        public Long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(Long createTime) {
            this.createTime = createTime;
        }

        public Long getGoodsId() {
            return goodsId;
        }

        /**
         * Stored as given, null included. No check links it to shopId or to any entry in the
         * nested goods list.
         */
        public void setGoodsId(Long goodsId) {
            this.goodsId = goodsId;
        }

        public ShopInfoAndGameVOBean getShopInfoAndGameVO() {
            return shopInfoAndGameVO;
        }

        /**
         * Keeps the caller's object rather than a copy. Two DataBean instances given the same shop
         * object share it, so a setter called on the shop through one record is seen by the other.
         */
        public void setShopInfoAndGameVO(ShopInfoAndGameVOBean shopInfoAndGameVO) {
            this.shopInfoAndGameVO = shopInfoAndGameVO;
        }

        public String getCreateUser() {
            return createUser;
        }

        public void setCreateUser(String createUser) {
            this.createUser = createUser;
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

        public Integer getType() {
            return type;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        public Long getUserId() {
            return userId;
        }

        public void setUserId(Long userId) {
            this.userId = userId;
        }

        /**
         * Static nested class that holds only data, so it can be built and serialized on its own.
         * Many yes/no-style fields are typed Integer rather than boolean, so they accept any
         * integer or null, and a caller testing them must compare values with equals or handle
         * null before unboxing.
         */
        public static class ShopInfoAndGameVOBean implements Serializable {

            private String address;
            /**
             * Declared as Object, while descsLang and ownNameLang are String. Reading this value
             * needs an instanceof check before casting, or a ClassCastException follows.
             * Serializing fails with NotSerializableException if the runtime object is not
             * serializable.
             */
            private Object addressLang;
            private String affiche;
            private Object afficheLang;
            private String alipay;
            private String alipayRealName;
            /**
             * Time and date values here are plain Strings with no parsing or validation, so their
             * format is whatever the setter received, and comparing them as Strings orders them by
             * characters, not by time.
             */
            private String applyTime;
            private String appointAfterDate;
            private String appointAfterTime;
            private String appointmentDate;
            private String appointmentTime;
            private Integer areaPoint;
            private Integer autoApply;
            private String autoApplyTime;
            private Integer autoClose;
            private String businessUsername;
            private Integer canJuPrice;
            private String city;
            private Object cityAgent;
            private Object commentInfos;
            private String county;
            private Long createTime;
            private String createUser;
            private String descs;
            private String descsLang;
            /**
             * These Double amounts are independent fields: no method here combines or checks them
             * against each other. Any total built from them inherits floating-point rounding and
             * must null-check each part before unboxing.
             */
            private Double fixedCost;
            private Object foodSafeLevel;
            private Double freeYunFei;
            private Double freeYunFeiMoney;
            private Double freeYunFeiShop;
            private String geocode;
            private Integer hasCanJu;
            /**
             * An Integer, while DataBean.shopId is a Long. The two never compare equal through
             * equals even when numerically the same, so compare with intValue or longValue.
             */
            private Integer id;
            private String imageUrl;
            /**
             * Each getter for these fields is named getIsX, so bean introspection sees properties
             * named "isAppointment" and so on, matching the field names. No range check exists, so
             * a value such as 2 or -1 is stored as readily as 0 or 1.
             */
            private Integer isAppointment;
            private Integer isBill;
            private Integer isCashOnDelivery;
            private Integer isDaoDian;
            private Integer isGroupShop;
            private Integer isLike;
            private Integer isNewOpen;
            private Integer isOftenBrowse;
            private Integer isOpen;
            private Integer isPeiSong;
            private Integer isRecommend;
            private Integer isSelfPost;
            private Integer isSeriesSale;
            private Integer isWork;
            /**
             * Latitude and longitude are separate Doubles with no range check, and the geocode
             * String is stored apart from them. Nothing keeps the three consistent, so a change to
             * one leaves the others as they were.
             */
            private Double lat;
            private Double lng;
            private Integer moneyRate;
            private Integer monthOrderCount;
            private Double oneKmCost;
            private Integer orderCounts;
            private Integer orderNo;
            private String ownName;
            private String ownNameLang;
            private String ownUsername;
            private Double packetPrice;
            private String province;
            private String region;
            private Double score;
            private String shopName;
            private Object shopNameLang;
            private Double shopRole;
            private Integer star;
            private Double startFree;
            private String telephone;
            private String tenpay;
            private String tenpayopenId;
            private String updateUser;
            private Double withinDistance;
            private String workDate;
            private String worktime;
            private Double yunfei;
            /**
             * With a wildcard element type, elements come out only as Object, and code holding
             * this reference cannot add any element except null. Serialization of the containing
             * object still requires the concrete list and its elements to be serializable.
             */
            private List<?> cityAgentList;
            private List<?> gameList;
            /**
             * Unlike the other lists in this class, this one has a declared element type, so its
             * entries read directly as ShopTypeBean without casts. This holds only if whatever
             * filled it put ShopTypeBean objects in it, since generics are erased at runtime.
             */
            private List<ShopTypeBean> shopType;
            private List<?> regions;
            private List<?> shopTipList;
            private List<?> shopImages;

            public Integer getIsRecommend() {
                return isRecommend;
            }

            public void setIsRecommend(Integer isRecommend) {
                this.isRecommend = isRecommend;
            }

            /**
             * Declared after several methods. Field position in the source has no effect on
             * behaviour or on the computed serialVersionUID, which sorts fields by name.
             */
            private List<?> goodsInfoVOList;

            public String getCounty() {
                return county;
            }

            public void setCounty(String county) {
                this.county = county;
            }

            public Double getOneKmCost() {
                return oneKmCost;
            }

            public void setOneKmCost(Double oneKmCost) {
                this.oneKmCost = oneKmCost;
            }

            public Double getFreeYunFei() {
                return freeYunFei;
            }

            public void setFreeYunFei(Double freeYunFei) {
                this.freeYunFei = freeYunFei;
            }

            public Integer getHasCanJu() {
                return hasCanJu;
            }

            public void setHasCanJu(Integer hasCanJu) {
                this.hasCanJu = hasCanJu;
            }

            public String getTenpayopenId() {
                return tenpayopenId;
            }

            public void setTenpayopenId(String tenpayopenId) {
                this.tenpayopenId = tenpayopenId;
            }

            public Double getScore() {
                return score;
            }

            public void setScore(Double score) {
                this.score = score;
            }

            public Integer getIsSelfPost() {
                return isSelfPost;
            }

            public void setIsSelfPost(Integer isSelfPost) {
                this.isSelfPost = isSelfPost;
            }

            public String getProvince() {
                return province;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            /**
             * Returns the Integer wrapper. Comparing it with == against another Integer outside
             * -128 to 127 compares object identity, so use equals or intValue.
             */
            public Integer getId() {
                return id;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public Object getAddressLang() {
                return addressLang;
            }

            public void setAddressLang(Object addressLang) {
                this.addressLang = addressLang;
            }

            public String getAffiche() {
                return affiche;
            }

            public void setAffiche(String affiche) {
                this.affiche = affiche;
            }

            public Object getAfficheLang() {
                return afficheLang;
            }

            public void setAfficheLang(Object afficheLang) {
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

            public String getApplyTime() {
                return applyTime;
            }

            public void setApplyTime(String applyTime) {
                this.applyTime = applyTime;
            }

            public String getAppointAfterDate() {
                return appointAfterDate;
            }

            public void setAppointAfterDate(String appointAfterDate) {
                this.appointAfterDate = appointAfterDate;
            }

            public String getAppointAfterTime() {
                return appointAfterTime;
            }

            public void setAppointAfterTime(String appointAfterTime) {
                this.appointAfterTime = appointAfterTime;
            }

            public String getAppointmentDate() {
                return appointmentDate;
            }

            public void setAppointmentDate(String appointmentDate) {
                this.appointmentDate = appointmentDate;
            }

            public String getAppointmentTime() {
                return appointmentTime;
            }

            public void setAppointmentTime(String appointmentTime) {
                this.appointmentTime = appointmentTime;
            }

            public Integer getAreaPoint() {
                return areaPoint;
            }

            public void setAreaPoint(Integer areaPoint) {
                this.areaPoint = areaPoint;
            }

            public Integer getAutoApply() {
                return autoApply;
            }

            public void setAutoApply(Integer autoApply) {
                this.autoApply = autoApply;
            }

            public String getAutoApplyTime() {
                return autoApplyTime;
            }

            public void setAutoApplyTime(String autoApplyTime) {
                this.autoApplyTime = autoApplyTime;
            }

            public Integer getAutoClose() {
                return autoClose;
            }

            public void setAutoClose(Integer autoClose) {
                this.autoClose = autoClose;
            }

            public String getBusinessUsername() {
                return businessUsername;
            }

            public void setBusinessUsername(String businessUsername) {
                this.businessUsername = businessUsername;
            }

            public Integer getCanJuPrice() {
                return canJuPrice;
            }

            public void setCanJuPrice(Integer canJuPrice) {
                this.canJuPrice = canJuPrice;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public Object getCityAgent() {
                return cityAgent;
            }

            public void setCityAgent(Object cityAgent) {
                this.cityAgent = cityAgent;
            }

            public Object getCommentInfos() {
                return commentInfos;
            }

            public void setCommentInfos(Object commentInfos) {
                this.commentInfos = commentInfos;
            }

            public Long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(Long createTime) {
                this.createTime = createTime;
            }

            public String getCreateUser() {
                return createUser;
            }

            public void setCreateUser(String createUser) {
                this.createUser = createUser;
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

            public Double getFixedCost() {
                return fixedCost;
            }

            public void setFixedCost(Double fixedCost) {
                this.fixedCost = fixedCost;
            }

            public Object getFoodSafeLevel() {
                return foodSafeLevel;
            }

            public void setFoodSafeLevel(Object foodSafeLevel) {
                this.foodSafeLevel = foodSafeLevel;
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

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public Integer getIsAppointment() {
                return isAppointment;
            }

            public void setIsAppointment(Integer isAppointment) {
                this.isAppointment = isAppointment;
            }

            public Integer getIsBill() {
                return isBill;
            }

            public void setIsBill(Integer isBill) {
                this.isBill = isBill;
            }

            public Integer getIsCashOnDelivery() {
                return isCashOnDelivery;
            }

            public void setIsCashOnDelivery(Integer isCashOnDelivery) {
                this.isCashOnDelivery = isCashOnDelivery;
            }

            public Integer getIsDaoDian() {
                return isDaoDian;
            }

            public void setIsDaoDian(Integer isDaoDian) {
                this.isDaoDian = isDaoDian;
            }

            public Integer getIsGroupShop() {
                return isGroupShop;
            }

            public void setIsGroupShop(Integer isGroupShop) {
                this.isGroupShop = isGroupShop;
            }

            public Integer getIsLike() {
                return isLike;
            }

            public void setIsLike(Integer isLike) {
                this.isLike = isLike;
            }

            public Integer getIsNewOpen() {
                return isNewOpen;
            }

            public void setIsNewOpen(Integer isNewOpen) {
                this.isNewOpen = isNewOpen;
            }

            public Integer getIsOftenBrowse() {
                return isOftenBrowse;
            }

            public void setIsOftenBrowse(Integer isOftenBrowse) {
                this.isOftenBrowse = isOftenBrowse;
            }

            public Integer getIsOpen() {
                return isOpen;
            }

            public void setIsOpen(Integer isOpen) {
                this.isOpen = isOpen;
            }

            public Integer getIsPeiSong() {
                return isPeiSong;
            }

            public void setIsPeiSong(Integer isPeiSong) {
                this.isPeiSong = isPeiSong;
            }

            public Integer getIsSeriesSale() {
                return isSeriesSale;
            }

            public void setIsSeriesSale(Integer isSeriesSale) {
                this.isSeriesSale = isSeriesSale;
            }

            public Integer getIsWork() {
                return isWork;
            }

            public void setIsWork(Integer isWork) {
                this.isWork = isWork;
            }

            /**
             * Returns the stored Double, possibly null. Passing it to code expecting a primitive
             * double unboxes it and throws on null, so check both coordinates before use.
             */
            public Double getLat() {
                return lat;
            }

            public void setLat(Double lat) {
                this.lat = lat;
            }

            public Double getLng() {
                return lng;
            }

            public void setLng(Double lng) {
                this.lng = lng;
            }

            public Integer getMoneyRate() {
                return moneyRate;
            }

            public void setMoneyRate(Integer moneyRate) {
                this.moneyRate = moneyRate;
            }

            public Integer getMonthOrderCount() {
                return monthOrderCount;
            }

            public void setMonthOrderCount(Integer monthOrderCount) {
                this.monthOrderCount = monthOrderCount;
            }

            public Double getYunfei() {
                return yunfei;
            }

            public void setYunfei(Double yunfei) {
                this.yunfei = yunfei;
            }

            public Integer getOrderCounts() {
                return orderCounts;
            }

            public void setOrderCounts(Integer orderCounts) {
                this.orderCounts = orderCounts;
            }

            public Integer getOrderNo() {
                return orderNo;
            }

            public void setOrderNo(Integer orderNo) {
                this.orderNo = orderNo;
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

            public Object getShopNameLang() {
                return shopNameLang;
            }

            public void setShopNameLang(Object shopNameLang) {
                this.shopNameLang = shopNameLang;
            }

            public Double getShopRole() {
                return shopRole;
            }

            public void setShopRole(Double shopRole) {
                this.shopRole = shopRole;
            }

            public Integer getStar() {
                return star;
            }

            public void setStar(Integer star) {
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

            public String getWorkDate() {
                return workDate;
            }

            public void setWorkDate(String workDate) {
                this.workDate = workDate;
            }

            public String getWorktime() {
                return worktime;
            }

            public void setWorktime(String worktime) {
                this.worktime = worktime;
            }

            public List<?> getCityAgentList() {
                return cityAgentList;
            }

            public void setCityAgentList(List<?> cityAgentList) {
                this.cityAgentList = cityAgentList;
            }

            public List<?> getGameList() {
                return gameList;
            }

            public void setGameList(List<?> gameList) {
                this.gameList = gameList;
            }

            /**
             * Returns the live list. Sorting or filtering it in place reorders the data seen by
             * every other holder of this shop object.
             */
            public List<ShopTypeBean> getShopType() {
                return shopType;
            }

            public void setShopType(List<ShopTypeBean> shopType) {
                this.shopType = shopType;
            }

            public List<?> getRegions() {
                return regions;
            }

            public void setRegions(List<?> regions) {
                this.regions = regions;
            }

            public List<?> getShopTipList() {
                return shopTipList;
            }

            public void setShopTipList(List<?> shopTipList) {
                this.shopTipList = shopTipList;
            }

            public List<?> getShopImages() {
                return shopImages;
            }

            public void setShopImages(List<?> shopImages) {
                this.shopImages = shopImages;
            }

            public List<?> getGoodsInfoVOList() {
                return goodsInfoVOList;
            }

            public void setGoodsInfoVOList(List<?> goodsInfoVOList) {
                this.goodsInfoVOList = goodsInfoVOList;
            }

            /**
             * Static nested class describing one shop type entry. Its id and pId are Long, orderNo
             * is Integer, and childList is untyped, so child entries must be cast before being
             * used as ShopTypeBean. Like the enclosing classes, it relies on the default computed
             * serialVersionUID.
             */
            public static class ShopTypeBean implements Serializable {

                private String code;
                private Long createTime;
                private String descs;
                private String descsLang;
                private String extra1;
                private String extra2;
                private String extra3;
                /**
                 * Typed Object, so any value may be stored, and serializing the entry fails if
                 * that value is not serializable. Readers need an instanceof check before casting.
                 */
                private Object goodsInfo;
                private Long id;
                private String imageUrl;
                private Integer isLink;
                private String link;
                private Integer linkType;
                /**
                 * The field name starts with a lowercase letter followed by an uppercase one. The
                 * accessors getmSize and setmSize keep that spelling, and introspection
                 * decapitalizes "mSize" to "mSize", so the property name matches the field.
                 */
                private Integer mSize;
                private String name;
                private String nameLang;
                private Integer orderNo;
                /**
                 * Same naming pattern as mSize. Renaming the accessor to getPId would make
                 * introspection report a property named "PId", because Introspector leaves a name
                 * unchanged when its first two letters are uppercase.
                 */
                private Long pId;
                private String pageBackColor;
                private String pageBackImageUrl;
                private String pageDescs;
                private String pageTopImageUrl;
                /**
                 * Typed Object rather than ShopInfoAndGameVOBean, so no compile-time link exists
                 * between an entry and the shop object that holds it. Code reading it must test
                 * its runtime type first.
                 */
                private Object shopInfo;
                private Integer type;
                /**
                 * Elements are untyped, so nested entries are not known to be ShopTypeBean at
                 * compile time. A walk over the children needs an instanceof check at each level,
                 * and the list may be null or empty.
                 */
                private List<?> childList;

                public String getCode() {
                    return code;
                }

                public void setCode(String code) {
                    this.code = code;
                }

                public String getExtra2() {
                    return extra2;
                }

                public void setExtra2(String extra2) {
                    this.extra2 = extra2;
                }

                public String getLink() {
                    return link;
                }

                public void setLink(String link) {
                    this.link = link;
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

                public Integer getType() {
                    return type;
                }

                public void setType(Integer type) {
                    this.type = type;
                }

                public String getImageUrl() {
                    return imageUrl;
                }

                public void setImageUrl(String imageUrl) {
                    this.imageUrl = imageUrl;
                }

                public String getPageDescs() {
                    return pageDescs;
                }

                public void setPageDescs(String pageDescs) {
                    this.pageDescs = pageDescs;
                }

                public Long getId() {
                    return id;
                }

                public void setId(Long id) {
                    this.id = id;
                }

                public Integer getIsLink() {
                    return isLink;
                }

                public void setIsLink(Integer isLink) {
                    this.isLink = isLink;
                }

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

                /**
                 * Returns the Integer wrapper, possibly null. Using it as an int size unboxes it
                 * and throws on null.
                 */
                public Integer getmSize() {
                    return mSize;
                }

                public void setmSize(Integer mSize) {
                    this.mSize = mSize;
                }

                /**
                 * Returns a Long that may be null. Comparing it with another entry's getId()
                 * through equals works only because both are Long, and == would compare references
                 * outside the cached range -128 to 127.
                 */
                public Long getpId() {
                    return pId;
                }

                public void setpId(Long pId) {
                    this.pId = pId;
                }

                public String getDescs() {
                    return descs;
                }

                public void setDescs(String descs) {
                    this.descs = descs;
                }

                public Long getCreateTime() {
                    return createTime;
                }

                public void setCreateTime(Long createTime) {
                    this.createTime = createTime;
                }

                public String getDescsLang() {
                    return descsLang;
                }

                public void setDescsLang(String descsLang) {
                    this.descsLang = descsLang;
                }

                public String getPageBackColor() {
                    return pageBackColor;
                }

                public void setPageBackColor(String pageBackColor) {
                    this.pageBackColor = pageBackColor;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public Integer getLinkType() {
                    return linkType;
                }

                public void setLinkType(Integer linkType) {
                    this.linkType = linkType;
                }

                public String getPageTopImageUrl() {
                    return pageTopImageUrl;
                }

                public void setPageTopImageUrl(String pageTopImageUrl) {
                    this.pageTopImageUrl = pageTopImageUrl;
                }

                public Object getGoodsInfo() {
                    return goodsInfo;
                }

                public void setGoodsInfo(Object goodsInfo) {
                    this.goodsInfo = goodsInfo;
                }

                public String getPageBackImageUrl() {
                    return pageBackImageUrl;
                }

                public void setPageBackImageUrl(String pageBackImageUrl) {
                    this.pageBackImageUrl = pageBackImageUrl;
                }

                /**
                 * Returns the stored list reference itself, so changes through it affect this
                 * entry. It may be null when never set.
                 */
                public List<?> getChildList() {
                    return childList;
                }

                public void setChildList(List<?> childList) {
                    this.childList = childList;
                }
            }
        }
    }
}
