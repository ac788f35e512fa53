/*
 * Holds one page of shop search results as plain serializable data with no logic beyond field
 * access. The outer object carries a status, error text, a type string, a total count, a page size
 * and a list of shop records. Each shop record holds location, delivery charge, payment,
 * opening-hours and appointment settings, plus nested lists of goods records and game records, and
 * each game record holds its own list of rule records. Values flow in through the setters and out
 * through the getters; there is no static state and no required call order. Getters declared with
 * primitive return types unbox boxed fields, so they need the field to have been set first.
 */
package com.eltalin.o2o.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Top-level result object. It implements Serializable without declaring a serialVersionUID, so the
 * JVM derives one from the class shape. Adding, removing or retyping a member changes that value,
 * and bytes written before the change then fail to read back with InvalidClassException. Each
 * nested class below follows the same rule on its own.
 */
public class NewSearchShopData implements Serializable{

    /**
     * Stored boxed, so it can be null, but getStatus returns int. status, error and type have
     * getters only; no method in this class writes them, so their values must come from outside
     * this class's methods.
     */
    private Integer status;
    private String error;
    private String type;

    /**
     * Boxed like status. Until setTotalCount or setSize runs, these hold null and their int
     * getters cannot return.
     */
    private Integer totalCount;
    private Integer size;

    /**
     * The shop records of this page. setData keeps the caller's list object itself, so later
     * changes made through either reference are seen by both.
     */
    private List<DataBean> data;

    /**
     * Unboxes status. If status is null, the unboxing throws NullPointerException, so callers must
     * only use this on an object whose status was filled.
     */
    public int getStatus() { return status;
    }

    public String getError() { return error;
    }

    public String getType() {
        return type;
    }

    /**
     * Unboxes totalCount, with the same null rule as getStatus. For example, after
     * setTotalCount(45) the field holds Integer 45 and this returns 45.
     */
    public int getTotalCount() {
        return totalCount;
    }

    /**
     * Takes a primitive and boxes it, so this setter can never put null back into the field once a
     * value is stored.
     */
    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Unboxes size; it throws NullPointerException when size was never set.
     */
    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    /**
     * Returns the stored list itself, not a copy, and returns null when setData was never called.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One shop record. For a populated record to serialize, every object reachable from it at run
     * time must be Serializable as well. That covers list contents and the fields typed Object,
     * otherwise writeObject throws NotSerializableException. The ten setters from
     * setMaxDiscountRate through setCloudShopType return void, while every later setter returns
     * this, so a call chain can only continue from a setter of the second kind.
     */
    public static class DataBean implements Serializable{

        /**
         * The boxed Double fields here and below can hold null, and their getters return Double,
         * so null passes through to the caller without any exception.
         */
        private Double maxDiscountRate;
        /**
         * Strings only, kept apart from gameList, which holds full GameListBean records. The two
         * lists are set and read independently; nothing here keeps them in step.
         */
        private List<String> showGameList;

        private Double length;
        private Integer shopTag;
        private Integer showOrderCounts;


        /**
         * Boxed Integer with an Integer getter and setter, so null round-trips unchanged.
         */
        private Integer canZhiYou;

        /**
         * 代理该商户的代理ID
         */
        private Long agentId;
        /**
         * Boxed Double; its getter and setter use Double on both sides, so null is accepted and
         * returned as is.
         */
        private Double distancePrice;

        /**
         * squareId and cloudShopType use Integer in both directions, unlike most later flags,
         * whose getters unbox to int.
         */
        private Integer squareId;
        //商户业务类型 传统电商0， 同城生活1
        private Integer cloudShopType;
        /**
         * 是否推荐的商家
         * 0未推荐，1已推荐',
         */
        private Integer isRecommend;

        /**
         * 所在区
         */
        private String county;



        /**
         * 1公里价格,即送餐费计算的基础费
         */
        private Double oneKmCost;

        /**
         * (商家带的)免运费
         */
        private Double freeYunFei;
        /**
         * 0：有餐局商品，其他：
         */
        private Integer hasCanJu;

        /**
         * Stored and returned as given. No formatting or checking is done in this class.
         */
        private String tenpayopenId;


        /**
         * 商家评分
         */
        private Double score;

        /**
         * 1餐厅自配送,0平台配送',
         */
        private Integer isSelfPost;

        /**
         * 省
         */
        private String province;

        /**
         * id
         */
        private Long id;

        /**
         * 申请本地的时间
         */
        private String applyTime;

        /**
         * 是否支持预约0不支持，1支持',
         */
        private Integer isAppointment;
        /**
         * 是否支持货到付款0不支持，1支持',
         */
        private Integer isCashOnDelivery;

        /**
         * 提成比例
         */
        private Double moneyRate;
        /**
         * 纬度
         */
        private Double lat;
        /**
         * 是否自动受理订单 0否1是',
         */
        private Integer autoApply;
        /**
         * 餐厅ID',
         */
        private String orderNo;

        /**
         * 经度
         */
        private Double lng;
        /**
         * 商家Language
         */
        private String shopNameLang;
        /**
         * 微信绑定的手机号
         */
        private String ownName;

        /**
         * 月售多少单,传到APP那里准备用来展示月售
         */
        private Integer monthOrderCount;

        /**
         * 只有店长能收到餐局
         */
        private Double canJuPrice;
        /**
         * 到商家的直线距离
         */
        private Double areaPoint;
        /**
         * 商家联系方式',
         */
        private String telephone;

        /**
         * 订单数量',
         */
        private Integer orderCounts;

        /**
         * 店铺奖励
         */
        private Double freeYunFeiShop;

        /**
         *简介
         */
        private String descs;

        /**
         * Kept as a String rather than a number, so any value the source supplies is stored
         * verbatim.
         */
        private String foodSafeLevel;
        /**
         * 是否在线',
         */
        private Integer isOpen;
        /**
         * 公告语言
         */
        private Object afficheLang;

        //商家所属代理
        private Object cityAgent;

        //是否提供到店0不支持，1支持',
        private Integer isDaoDian;

        /**
         * 所属区域',
         */
        private String region;

        /**
         * 预约日期时间戳',
         */
        private Long appointmentDate;
        /**
         * 预约时间[10:35,11:20]',
         */
        private String appointAfterTime;
        /**
         * 免运费
         */
        private Double freeYunFeiMoney;


        /**
         * 是否喜欢商家
         */
        private Integer isLike;

        /**
         * 对应的供应商
         */
        private String ownUsername;

        /**
         * 所属城市',
         */
        private String city;
        /**
         * 预约日期时间戳',
         */
        private Long appointAfterDate;
        /**
         * 支付宝真实姓名
         */
        private String alipayRealName;
        /**
         * 商家名字',
         */
        private String shopName;
        /**
         * 商家状态0删除，1正常',
         */
        private Integer delFlag;
        /**
         * 是否自配送1餐厅自配送,0平台配送',
         */
        private Integer isPeiSong;
        /**
         * 配送范围公里',
         */
        private Double withinDistance;
        /**
         * 是否是参加团购活动的商家',
         */
        private Integer isGroupShop;

        /**
         * 工作日：MONDAY，TUESDAY，WEDNESDAY，THURSDAY，FRIDAY，SATURDAY，SUNDAY，LEGAL',
         * 非工作日：WORKOFF',
         */
        private String workDate;
        /**
         * 预约
         */
        private String appointmentTime;

        /**
         * Typed Object, so whatever structure arrives is stored unchecked. Callers must cast it to
         * use it, and serializing the record then depends on that object's run-time type.
         */
        private Object commentInfos;
        /**
         *  图片url
         *
         */
        private String imageUrl;
        /**
         * 是否是系列商品，1：系列商品，0其他商品',
         */
        private Integer isSeriesSale;

        /**
         * 商家提交微信支付宝的信息
         */
        private String tenpay;

        /**
         * 商家公告
         */
        private String affiche;

        /**
         * Boxed Double with Double accessors; no default value is given, so it stays null until
         * set.
         */
        private Double startFree;

        /**
         * 地址',
         */
        private String address;

        /**
         * 支付宝钱包账号
         */
        private String alipay;

        /**
         * 店铺评级',
         */
        private Double star;
        /**
         * 自动预约',
         */
        private String autoApplyTime;
        /**
         * 地址Language',
         */
        private Object addressLang;
        /**
         * Boxed Double with Double accessors. Unset means null, not zero, so arithmetic on the
         * getter's result must guard against null first.
         */
        private Double yunfei;
        /**
         * 固定成本',
         */
        private Double fixedCost;
        /**
         * 更新者',
         */
        private String updateUser;
        /**
         * 是否开店0不开启，1开启',
         */
        private Integer isNewOpen;
        /**
         * '更新时间',
         */
        private Long updateTime;

        /**
         * 关店日期',
         */
        private Integer closeDate;
        /**
         * 是否提供账单0不提供，1提供',
         */
        private Integer isBill;

        /**
         * 是否休息0休息，1工作',
         */
        private Integer isWork;
        /**
         * Long like updateTime. Both getters return Long, so an unset time arrives as null rather
         * than 0.
         */
        private Long createTime;
        /**
         * '简介Language',
         */
        private Object descsLang;
        /**
         * '位置url',
         */
        private String geocode;
        /**
         * '商家在电商内部的用户名',
         */
        private Object businessUsername;
        /**
         * 创建者',
         */
        private String createUser;
        /**
         * 全局配置背景价格',
         */
        private Double packetPrice;
        /**
         * 工作时间',
         */
        private String worktime;
        /**
         * 营业时间（0：不营业，1：营业）',
         */
        private Integer autoClose;
        /**
         * 预计配送时间',
         */
        private Long expectDeliveryTime;
        /**
         * ownNameLang',
         */
        private Object ownNameLang;
        /**
         * 弹出商品',
         */
        private List<GoodsInfoVOListBean> goodsInfoVOList;
        /**
         * 游戏列表
         */
        private List<GameListBean> gameList;
        /**
         * 支持的餐类型
         */
        private List<?> shopType;
        /**
         * The List<?> fields give their elements only as Object to readers. Their setters accept a
         * list of any element type, so nothing here checks what the lists contain.
         */
        private List<?> regions;
        private List<?> shopTipList;
        private List<?> shopImages;
        private List<?> cityAgentList;


        // 默认一直打开
        private Boolean isShowAll = true;
        /**
         * Like isShowAll, these start as true through the field initializer, which runs whenever
         * the constructor runs. Their setters take a primitive boolean, so within this class's own
         * methods they never become null.
         */
        private Boolean isShowMore = true;
        private Boolean isShow = true;

        /**
         * Getter and setter both use Double, so this pair never unboxes.
         */
        public Double getMaxDiscountRate() {
            return maxDiscountRate;
        }

        /**
         * Returns void, so it cannot start or continue a chain of setter calls.
         */
        public void setMaxDiscountRate(Double maxDiscountRate) {
            this.maxDiscountRate = maxDiscountRate;
        }

        /**
         * Returns the stored list reference, or null when unset.
         */
        public List<String> getShowGameList() {
            return showGameList;
        }

        public void setShowGameList(List<String> showGameList) {
            this.showGameList = showGameList;
        }

        public Double getLength() {
            return length;
        }

        public void setLength(Double length) {
            this.length = length;
        }

        public Integer getShopTag() {
            return shopTag;
        }

        public void setShopTag(Integer shopTag) {
            this.shopTag = shopTag;
        }

        public Integer getShowOrderCounts() {
            return showOrderCounts;
        }

        public void setShowOrderCounts(Integer showOrderCounts) {
            this.showOrderCounts = showOrderCounts;
        }

        public Integer getCanZhiYou() {
            return canZhiYou;
        }

        public void setCanZhiYou(Integer canZhiYou) {
            this.canZhiYou = canZhiYou;
        }

        /**
         * Long in both directions, so an unset agent id reads back as null.
         */
        public Long getAgentId() {
            return agentId;
        }

        public void setAgentId(Long agentId) {
            this.agentId = agentId;
        }

        public Double getDistancePrice() {
            return distancePrice;
        }

        public void setDistancePrice(Double distancePrice) {
            this.distancePrice = distancePrice;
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

        /**
         * Unboxes isRecommend to int and throws NullPointerException if the field was never set.
         * For example, setIsRecommend(1) stores Integer 1 and this then returns 1.
         */
        public int getIsRecommend() {
            return isRecommend;
        }

        /**
         * First setter that returns this. Its int parameter is boxed on store, so the field cannot
         * be reset to null through it.
         */
        public DataBean setIsRecommend(int isRecommend) {
            this.isRecommend = isRecommend;
            return this;
        }

        public String getCounty() {
            return county;
        }

        public DataBean setCounty(String county) {
            this.county = county;
            return this;
        }

        public Double getOneKmCost() {
            return oneKmCost;
        }

        public DataBean setOneKmCost(Double oneKmCost) {
            this.oneKmCost = oneKmCost;
            return this;
        }

        public Double getFreeYunFei() {
            return freeYunFei;
        }

        public DataBean setFreeYunFei(Double freeYunFei) {
            this.freeYunFei = freeYunFei;
            return this;
        }

        /**
         * Unboxes to int, with the same null rule as getIsRecommend.
         */
        public int getHasCanJu() {
            return hasCanJu;
        }

        public DataBean setHasCanJu(int hasCanJu) {
            this.hasCanJu = hasCanJu;
            return this;
        }

        public String getTenpayopenId() {
            return tenpayopenId;
        }

        public DataBean setTenpayopenId(String tenpayopenId) {
            this.tenpayopenId = tenpayopenId;
            return this;
        }

        public Double getScore() {
            return score;
        }

        public DataBean setScore(Double score) {
            this.score = score;
            return this;
        }

        /**
         * Returns Integer, so an unset value comes back as null here. The setter takes int, so any
         * value it stores is non-null.
         */
        public Integer getIsSelfPost() {
            return isSelfPost;
        }

        public DataBean setIsSelfPost(int isSelfPost) {
            this.isSelfPost = isSelfPost;
            return this;
        }

        public String getProvince() {
            return province;
        }

        public DataBean setProvince(String province) {
            this.province = province;
            return this;
        }

        /**
         * Long in both directions, so a missing id stays null instead of throwing.
         */
        public Long getId() {
            return id;
        }

        public DataBean setId(Long id) {
            this.id = id;
            return this;
        }

        public String getApplyTime() {
            return applyTime;
        }

        public DataBean setApplyTime(String applyTime) {
            this.applyTime = applyTime;
            return this;
        }

        /**
         * isAppointment and isCashOnDelivery both unbox to int and throw NullPointerException
         * while their fields are null.
         */
        public int getIsAppointment() {
            return isAppointment;
        }

        public DataBean setIsAppointment(int isAppointment) {
            this.isAppointment = isAppointment;
            return this;
        }

        public int getIsCashOnDelivery() {
            return isCashOnDelivery;
        }

        public DataBean setIsCashOnDelivery(int isCashOnDelivery) {
            this.isCashOnDelivery = isCashOnDelivery;
            return this;
        }

        public Double getMoneyRate() {
            return moneyRate;
        }

        public DataBean setMoneyRate(Double moneyRate) {
            this.moneyRate = moneyRate;
            return this;
        }

        public Double getLat() {
            return lat;
        }

        public DataBean setLat(Double lat) {
            this.lat = lat;
            return this;
        }

        /**
         * Unboxes autoApply to int; it fails on a null field.
         */
        public int getAutoApply() {
            return autoApply;
        }

        public DataBean setAutoApply(int autoApply) {
            this.autoApply = autoApply;
            return this;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public DataBean setOrderNo(String orderNo) {
            this.orderNo = orderNo;
            return this;
        }

        public Double getLng() {
            return lng;
        }

        public DataBean setLng(Double lng) {
            this.lng = lng;
            return this;
        }

        public String getShopNameLang() {
            return shopNameLang;
        }

        public DataBean setShopNameLang(String shopNameLang) {
            this.shopNameLang = shopNameLang;
            return this;
        }

        public String getOwnName() {
            return ownName;
        }

        public DataBean setOwnName(String ownName) {
            this.ownName = ownName;
            return this;
        }

        /**
         * Returns Integer, so null is possible on read, while the int setter always stores a
         * value.
         */
        public Integer getMonthOrderCount() {
            return monthOrderCount;
        }

        public DataBean setMonthOrderCount(int monthOrderCount) {
            this.monthOrderCount = monthOrderCount;
            return this;
        }

        public Double getCanJuPrice() {
            return canJuPrice;
        }

        public DataBean setCanJuPrice(Double canJuPrice) {
            this.canJuPrice = canJuPrice;
            return this;
        }

        public Double getAreaPoint() {
            return areaPoint;
        }

        public DataBean setAreaPoint(Double areaPoint) {
            this.areaPoint = areaPoint;
            return this;
        }

        public String getTelephone() {
            return telephone;
        }

        public DataBean setTelephone(String telephone) {
            this.telephone = telephone;
            return this;
        }

        /**
         * Integer getter with an int setter, so it behaves like getMonthOrderCount.
         */
        public Integer getOrderCounts() {
            return orderCounts;
        }

        public DataBean setOrderCounts(int orderCounts) {
            this.orderCounts = orderCounts;
            return this;
        }

        public Double getFreeYunFeiShop() {
            return freeYunFeiShop;
        }

        public DataBean setFreeYunFeiShop(Double freeYunFeiShop) {
            this.freeYunFeiShop = freeYunFeiShop;
            return this;
        }

        public String getDescs() {
            return descs;
        }

        public DataBean setDescs(String descs) {
            this.descs = descs;
            return this;
        }

        public String getFoodSafeLevel() {
            return foodSafeLevel;
        }

        public DataBean setFoodSafeLevel(String foodSafeLevel) {
            this.foodSafeLevel = foodSafeLevel;
            return this;
        }

        /**
         * Unboxes isOpen; it fails while the field is null.
         */
        public int getIsOpen() {
            return isOpen;
        }

        public DataBean setIsOpen(int isOpen) {
            this.isOpen = isOpen;
            return this;
        }

        public Object getAfficheLang() {
            return afficheLang;
        }

        public DataBean setAfficheLang(Object afficheLang) {
            this.afficheLang = afficheLang;
            return this;
        }

        public Object getCityAgent() {
            return cityAgent;
        }

        public DataBean setCityAgent(Object cityAgent) {
            this.cityAgent = cityAgent;
            return this;
        }

        /**
         * Integer return, so a missing flag reads as null rather than throwing.
         */
        public Integer getIsDaoDian() {
            return isDaoDian;
        }

        public DataBean setIsDaoDian(int isDaoDian) {
            this.isDaoDian = isDaoDian;
            return this;
        }

        public String getRegion() {
            return region;
        }

        public DataBean setRegion(String region) {
            this.region = region;
            return this;
        }

        /**
         * Long in both directions; appointmentDate and appointAfterDate each keep whatever number
         * is given, and neither is checked against the other.
         */
        public Long getAppointmentDate() {
            return appointmentDate;
        }

        public DataBean setAppointmentDate(Long appointmentDate) {
            this.appointmentDate = appointmentDate;
            return this;
        }

        public String getAppointAfterTime() {
            return appointAfterTime;
        }

        public DataBean setAppointAfterTime(String appointAfterTime) {
            this.appointAfterTime = appointAfterTime;
            return this;
        }

        public Double getFreeYunFeiMoney() {
            return freeYunFeiMoney;
        }

        public DataBean setFreeYunFeiMoney(Double freeYunFeiMoney) {
            this.freeYunFeiMoney = freeYunFeiMoney;
            return this;
        }

        /**
         * Unboxes isLike; it throws NullPointerException when unset.
         */
        public int getIsLike() {
            return isLike;
        }

        public DataBean setIsLike(int isLike) {
            this.isLike = isLike;
            return this;
        }

        public String getOwnUsername() {
            return ownUsername;
        }

        public DataBean setOwnUsername(String ownUsername) {
            this.ownUsername = ownUsername;
            return this;
        }

        public String getCity() {
            return city;
        }

        public DataBean setCity(String city) {
            this.city = city;
            return this;
        }

        public Long getAppointAfterDate() {
            return appointAfterDate;
        }

        public DataBean setAppointAfterDate(Long appointAfterDate) {
            this.appointAfterDate = appointAfterDate;
            return this;
        }

        public String getAlipayRealName() {
            return alipayRealName;
        }

        public DataBean setAlipayRealName(String alipayRealName) {
            this.alipayRealName = alipayRealName;
            return this;
        }

        public String getShopName() {
            return shopName;
        }

        public DataBean setShopName(String shopName) {
            this.shopName = shopName;
            return this;
        }

        /**
         * Unboxes delFlag; it needs the field to be set first.
         */
        public int getDelFlag() {
            return delFlag;
        }

        public DataBean setDelFlag(int delFlag) {
            this.delFlag = delFlag;
            return this;
        }

        /**
         * Integer return, so null can reach the caller here, unlike getIsSelfPost's setter, whose
         * int parameter means values stored through it are never null.
         */
        public Integer getIsPeiSong() {
            return isPeiSong;
        }

        public DataBean setIsPeiSong(int isPeiSong) {
            this.isPeiSong = isPeiSong;
            return this;
        }

        public Double getWithinDistance() {
            return withinDistance;
        }

        public DataBean setWithinDistance(Double withinDistance) {
            this.withinDistance = withinDistance;
            return this;
        }

        /**
         * Unboxes isGroupShop; it throws while the field is null.
         */
        public int getIsGroupShop() {
            return isGroupShop;
        }

        public DataBean setIsGroupShop(int isGroupShop) {
            this.isGroupShop = isGroupShop;
            return this;
        }

        public String getWorkDate() {
            return workDate;
        }

        public DataBean setWorkDate(String workDate) {
            this.workDate = workDate;
            return this;
        }

        public String getAppointmentTime() {
            return appointmentTime;
        }

        public DataBean setAppointmentTime(String appointmentTime) {
            this.appointmentTime = appointmentTime;
            return this;
        }

        public Object getCommentInfos() {
            return commentInfos;
        }

        public DataBean setCommentInfos(Object commentInfos) {
            this.commentInfos = commentInfos;
            return this;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public DataBean setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        /**
         * Unboxes isSeriesSale; it throws while unset.
         */
        public int getIsSeriesSale() {
            return isSeriesSale;
        }

        public DataBean setIsSeriesSale(int isSeriesSale) {
            this.isSeriesSale = isSeriesSale;
            return this;
        }

        public String getTenpay() {
            return tenpay;
        }

        public DataBean setTenpay(String tenpay) {
            this.tenpay = tenpay;
            return this;
        }

        public String getAffiche() {
            return affiche;
        }

        public DataBean setAffiche(String affiche) {
            this.affiche = affiche;
            return this;
        }

        public Double getStartFree() {
            return startFree;
        }

        public DataBean setStartFree(Double startFree) {
            this.startFree = startFree;
            return this;
        }

        public String getAddress() {
            return address;
        }

        public DataBean setAddress(String address) {
            this.address = address;
            return this;
        }

        public String getAlipay() {
            return alipay;
        }

        public DataBean setAlipay(String alipay) {
            this.alipay = alipay;
            return this;
        }

        public Double getStar() {
            return star;
        }

        public DataBean setStar(Double star) {
            this.star = star;
            return this;
        }

        public String getAutoApplyTime() {
            return autoApplyTime;
        }

        public DataBean setAutoApplyTime(String autoApplyTime) {
            this.autoApplyTime = autoApplyTime;
            return this;
        }

        public Object getAddressLang() {
            return addressLang;
        }

        public DataBean setAddressLang(Object addressLang) {
            this.addressLang = addressLang;
            return this;
        }

        /**
         * Double in and out, so no unboxing happens on this pair.
         */
        public Double getYunfei() {
            return yunfei;
        }

        public DataBean setYunfei(Double yunfei) {
            this.yunfei = yunfei;
            return this;
        }

        public Double getFixedCost() {
            return fixedCost;
        }

        public DataBean setFixedCost(Double fixedCost) {
            this.fixedCost = fixedCost;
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
         * isNewOpen, closeDate, isBill, isWork and autoClose all have int getters over Integer
         * fields, so each throws NullPointerException until its field is set.
         */
        public int getIsNewOpen() {
            return isNewOpen;
        }

        public DataBean setIsNewOpen(int isNewOpen) {
            this.isNewOpen = isNewOpen;
            return this;
        }

        public Long getUpdateTime() {
            return updateTime;
        }

        public DataBean setUpdateTime(Long updateTime) {
            this.updateTime = updateTime;
            return this;
        }

        /**
         * closeDate is held as Integer, unlike the Long time fields around it, so it goes through
         * int accessors.
         */
        public int getCloseDate() {
            return closeDate;
        }

        public DataBean setCloseDate(int closeDate) {
            this.closeDate = closeDate;
            return this;
        }

        public int getIsBill() {
            return isBill;
        }

        public DataBean setIsBill(int isBill) {
            this.isBill = isBill;
            return this;
        }

        public int getIsWork() {
            return isWork;
        }

        public DataBean setIsWork(int isWork) {
            this.isWork = isWork;
            return this;
        }

        /**
         * Long return, so an unset creation time is null.
         */
        public Long getCreateTime() {
            return createTime;
        }

        public DataBean setCreateTime(Long createTime) {
            this.createTime = createTime;
            return this;
        }

        public Object getDescsLang() {
            return descsLang;
        }

        public DataBean setDescsLang(Object descsLang) {
            this.descsLang = descsLang;
            return this;
        }

        public String getGeocode() {
            return geocode;
        }

        public DataBean setGeocode(String geocode) {
            this.geocode = geocode;
            return this;
        }

        public Object getBusinessUsername() {
            return businessUsername;
        }

        public DataBean setBusinessUsername(Object businessUsername) {
            this.businessUsername = businessUsername;
            return this;
        }

        public String getCreateUser() {
            return createUser;
        }

        public DataBean setCreateUser(String createUser) {
            this.createUser = createUser;
            return this;
        }

        public Double getPacketPrice() {
            return packetPrice;
        }

        public DataBean setPacketPrice(Double packetPrice) {
            this.packetPrice = packetPrice;
            return this;
        }

        public String getWorktime() {
            return worktime;
        }

        public DataBean setWorktime(String worktime) {
            this.worktime = worktime;
            return this;
        }

        /**
         * Unboxes autoClose and needs the field to be set first.
         */
        public int getAutoClose() {
            return autoClose;
        }

        public DataBean setAutoClose(int autoClose) {
            this.autoClose = autoClose;
            return this;
        }

        /**
         * Long in both directions; null stays null.
         */
        public Long getExpectDeliveryTime() {
            return expectDeliveryTime;
        }

        public DataBean setExpectDeliveryTime(Long expectDeliveryTime) {
            this.expectDeliveryTime = expectDeliveryTime;
            return this;
        }

        public Object getOwnNameLang() {
            return ownNameLang;
        }

        public DataBean setOwnNameLang(Object ownNameLang) {
            this.ownNameLang = ownNameLang;
            return this;
        }

        /**
         * Returns the stored goods list itself; changes made through it change this record.
         */
        public List<GoodsInfoVOListBean> getGoodsInfoVOList() {
            return goodsInfoVOList;
        }

        public DataBean setGoodsInfoVOList(List<GoodsInfoVOListBean> goodsInfoVOList) {
            this.goodsInfoVOList = goodsInfoVOList;
            return this;
        }

        /**
         * Returns the stored game list reference, or null when unset.
         */
        public List<GameListBean> getGameList() {
            return gameList;
        }

        public DataBean setGameList(List<GameListBean> gameList) {
            this.gameList = gameList;
            return this;
        }

        public List<?> getShopType() {
            return shopType;
        }

        public DataBean setShopType(List<?> shopType) {
            this.shopType = shopType;
            return this;
        }

        public List<?> getRegions() {
            return regions;
        }

        public DataBean setRegions(List<?> regions) {
            this.regions = regions;
            return this;
        }

        public List<?> getShopTipList() {
            return shopTipList;
        }

        public DataBean setShopTipList(List<?> shopTipList) {
            this.shopTipList = shopTipList;
            return this;
        }

        public List<?> getShopImages() {
            return shopImages;
        }

        public DataBean setShopImages(List<?> shopImages) {
            this.shopImages = shopImages;
            return this;
        }

        public List<?> getCityAgentList() {
            return cityAgentList;
        }

        public DataBean setCityAgentList(List<?> cityAgentList) {
            this.cityAgentList = cityAgentList;
            return this;
        }

        /**
         * Unboxes isShowAll. This cannot throw as long as only the initializer and setShowAll
         * write the field. The isShowAll/setShowAll pair follows the JavaBeans boolean pattern,
         * which names the property showAll.
         */
        public boolean isShowAll() {
            return isShowAll;
        }

        /**
         * Assigns the unqualified field; there is no parameter with the same name, so no this.
         * prefix is needed.
         */
        public DataBean setShowAll(boolean showAll) {
            isShowAll = showAll;
            return this;
        }

        public boolean isShowMore() {
            return isShowMore;
        }

        public DataBean setShowMore(boolean showMore) {
            isShowMore = showMore;
            return this;
        }

        public boolean isShow() {
            return isShow;
        }

        public DataBean setShow(boolean show) {
            isShow = show;
            return this;
        }

        /**
         * The field is declared further down in the class body; Java allows members in any order,
         * and none of these four fields has an initializer whose order could matter.
         */
        public Double getPrice() {
            return price;
        }

        public DataBean setPrice(Double price) {
            this.price = price;
            return this;
        }

        /**
         * Unboxes the Long sellCount to long and throws NullPointerException when it was never
         * set. For example, setSellCount(300) stores Long 300 and this returns 300.
         */
        public long getSellCount() {
            return sellCount;
        }

        public DataBean setSellCount(long sellCount) {
            this.sellCount = sellCount;
            return this;
        }

        public String getName() {
            return name;
        }

        public DataBean setName(String name) {
            this.name = name;
            return this;
        }

        /**
         * shopId is a String here, a Long in GoodsInfoVOListBean and an Integer in GameListBean.
         * Comparing ids across these records therefore needs an explicit conversion, not equals.
         */
        public String getShopId() {
            return shopId;
        }

        public DataBean setShopId(String shopId) {
            this.shopId = shopId;
            return this;
        }

        /**
         * Declared after the accessors that use it; placement has no effect on behavior here.
         */
        private Double price;

        /**
         * 销量
         */
        private Long sellCount;
        /**
         * 商品名字
         */
        private String name;
        private String shopId;




        /**
         * One goods record inside a shop record. Each setter in this class returns this, so calls
         * chain, for example setName(n).setPrice(9.5).setStock(3). Most getters unbox to a
         * primitive and so require their field to be set.
         */
        public static class GoodsInfoVOListBean implements Serializable{


            /**
             * The three extra slots are free-form strings with plain accessors; this class gives
             * them no meaning.
             */
            private String extra1;
            private String extra2;


            private String extra3;
            /**
             * The boxed Integer fields whose getters return int throw NullPointerException on read
             * while still null.
             */
            private Integer goodLike;
            private String imageUrlB;
            private Integer shareGetNum;
            private Integer isMultiSpecs;

            /**
             * java.lang.Long written out in full is the same type as plain Long; the long form
             * changes nothing.
             */
            private java.lang.Long id;
            private java.lang.Long shopId;
            private Integer checkStock;
            private Integer stock;
            private Integer isSelling;
            /**
             * orderNo is a Long here, while DataBean.orderNo is a String.
             */
            private java.lang.Long orderNo;
            private String nameLang;
            /**
             * Typed Object, so its content is unchecked and must be cast by the caller. It must be
             * Serializable at run time for the record to serialize.
             */
            private Object groupBuy;
            private java.lang.Long upc;
            private Integer weight;
            private java.lang.Long shareEndTime;
            private Long lastReStockTime;
            private Integer excIntegral;
            private String descs;
            private Integer distance;
            private Long shareStartTime;
            private String name;
            private String note;
            private Integer isPreference;
            /**
             * originalPrice has Double accessors and can return null, unlike price, whose getter
             * unboxes.
             */
            private Double originalPrice;
            private Integer baseCategoryId;
            private Long offSellDate;
            private Integer canBuyCount;
            private Integer showSellCount;
            private Integer isUserVisible;
            private String offSellReason;
            private String imageUrl;
            private Integer categoryId;
            private Object shopGoodsRelation;
            private Integer isHot;
            private Integer star;
            private Integer isZhekou;
            private Integer isNew;
            private Long canBuyTimes;
            private Integer isGameGoods;
            private Integer canExcIntegral;
            private String descsLang;
            private Integer isBigSell;
            private Integer goodTaxRate;
            /**
             * Stored boxed, but read through getPrice as a primitive double.
             */
            private Double price;
            private Double packetPrice;
            private Integer canBuyType;
            private String originalMaterial;
            /**
             * sellCount is an Integer here but a Long in DataBean, so the two counts do not share
             * one type.
             */
            private Integer sellCount;
            /**
             * Refers by full name to a type in another package, so no import is needed. A
             * populated value must itself be Serializable for this record to serialize.
             */
            private com.eltalin.baidushenghuo.bean.ShopInfoBean.InfoBean shopInfo;
            private List<?> goodsImagesList;
            private List<?> currentGroupBuyList;
            private List<?> goodsAttrVOList;
            private List<?> goodsBaseCatList;
            private List<?> goodsSpecsList;
            /**
             * Declared last among the fields, though its accessors come first; member order has no
             * effect.
             */
            private Integer isRecommend;

            /**
             * Unboxes isRecommend and throws NullPointerException while it is null.
             */
            public int getIsRecommend() {
                return isRecommend;
            }

            public GoodsInfoVOListBean setIsRecommend(int isRecommend) {
                this.isRecommend = isRecommend;
                return this;
            }
            /**
             * Plain String accessors, so null passes through unchanged.
             */
            public String getImageUrlB() {
                return imageUrlB;
            }

            public GoodsInfoVOListBean setImageUrlB(String imageUrlB) {
                this.imageUrlB = imageUrlB;
                return this;
            }
            /**
             * Unboxes shareGetNum; it needs the field to be set.
             */
            public int getShareGetNum() {
                return shareGetNum;
            }

            public GoodsInfoVOListBean setShareGetNum(int shareGetNum) {
                this.shareGetNum = shareGetNum;
                return this;
            }
            public String getExtra2() {
                return extra2;
            }

            public GoodsInfoVOListBean setExtra2(String extra2) {
                this.extra2 = extra2;
                return this;
            }

            public String getExtra3() {
                return extra3;
            }

            public GoodsInfoVOListBean setExtra3(String extra3) {
                this.extra3 = extra3;
                return this;
            }
            public String getExtra1() {
                return extra1;
            }

            public GoodsInfoVOListBean setExtra1(String extra1) {
                this.extra1 = extra1;
                return this;
            }
            public int getGoodLike() {
                return goodLike;
            }

            public GoodsInfoVOListBean setGoodLike(int goodLike) {
                this.goodLike = goodLike;
                return this;
            }
            public int getIsMultiSpecs() {
                return isMultiSpecs;
            }

            public GoodsInfoVOListBean setIsMultiSpecs(int isMultiSpecs) {
                this.isMultiSpecs = isMultiSpecs;
                return this;
            }



            /**
             * Unboxes price. For example, setPrice(12.5) boxes and stores 12.5, and this returns
             * 12.5; on a record where price was never set it throws NullPointerException.
             */
            public double getPrice() {
                return price;
            }

            public GoodsInfoVOListBean setPrice(double price) {
                this.price = price;
                return this;
            }

            public int getCanBuyType() {
                return canBuyType;
            }

            public GoodsInfoVOListBean setCanBuyType(int canBuyType) {
                this.canBuyType = canBuyType;
                return this;
            }



            /**
             * Long in both directions, so an unset id reads as null.
             */
            public java.lang.Long getId() {
                return id;
            }

            public GoodsInfoVOListBean setId(java.lang.Long id) {
                this.id = id;
                return this;
            }

            public java.lang.Long getShopId() {
                return shopId;
            }

            public GoodsInfoVOListBean setShopId(java.lang.Long shopId) {
                this.shopId = shopId;
                return this;
            }

            public int getCheckStock() {
                return checkStock;
            }

            public GoodsInfoVOListBean setCheckStock(int checkStock) {
                this.checkStock = checkStock;
                return this;
            }

            public int getStock() {
                return stock;
            }

            public GoodsInfoVOListBean setStock(int stock) {
                this.stock = stock;
                return this;
            }

            public int getIsSelling() {
                return isSelling;
            }

            public GoodsInfoVOListBean setIsSelling(int isSelling) {
                this.isSelling = isSelling;
                return this;
            }

            /**
             * Returns the stored shop info object itself, or null when unset.
             */
            public com.eltalin.baidushenghuo.bean.ShopInfoBean.InfoBean getShopInfo() {
                return shopInfo;
            }

            public GoodsInfoVOListBean setShopInfo(com.eltalin.baidushenghuo.bean.ShopInfoBean.InfoBean shopInfo) {
                this.shopInfo = shopInfo;
                return this;
            }

            public java.lang.Long getOrderNo() {
                return orderNo;
            }

            public GoodsInfoVOListBean setOrderNo(java.lang.Long orderNo) {
                this.orderNo = orderNo;
                return this;
            }

            public String getNameLang() {
                return nameLang;
            }

            public GoodsInfoVOListBean setNameLang(String nameLang) {
                this.nameLang = nameLang;
                return this;
            }

            public Object getGroupBuy() {
                return groupBuy;
            }

            public GoodsInfoVOListBean setGroupBuy(Object groupBuy) {
                this.groupBuy = groupBuy;
                return this;
            }

            /**
             * Long accessors, so a missing upc stays null.
             */
            public java.lang.Long getUpc() {
                return upc;
            }

            public GoodsInfoVOListBean setUpc(java.lang.Long upc) {
                this.upc = upc;
                return this;
            }

            /**
             * Unboxes weight to int; it fails on a null field.
             */
            public int getWeight() {
                return weight;
            }

            public GoodsInfoVOListBean setWeight(int weight) {
                this.weight = weight;
                return this;
            }

            /**
             * shareStartTime and shareEndTime are kept as two separate Long values; nothing here
             * checks that start precedes end.
             */
            public java.lang.Long getShareEndTime() {
                return shareEndTime;
            }

            public GoodsInfoVOListBean setShareEndTime(java.lang.Long shareEndTime) {
                this.shareEndTime = shareEndTime;
                return this;
            }

            public Long getLastReStockTime() {
                return lastReStockTime;
            }

            public GoodsInfoVOListBean setLastReStockTime(Long lastReStockTime) {
                this.lastReStockTime = lastReStockTime;
                return this;
            }

            public int getExcIntegral() {
                return excIntegral;
            }

            public GoodsInfoVOListBean setExcIntegral(int excIntegral) {
                this.excIntegral = excIntegral;
                return this;
            }

            public String getDescs() {
                return descs;
            }

            public GoodsInfoVOListBean setDescs(String descs) {
                this.descs = descs;
                return this;
            }

            public Long getShareStartTime() {
                return shareStartTime;
            }

            public GoodsInfoVOListBean setShareStartTime(Long shareStartTime) {
                this.shareStartTime = shareStartTime;
                return this;
            }

            public String getName() {
                return name;
            }

            public GoodsInfoVOListBean setName(String name) {
                this.name = name;
                return this;
            }



            /**
             * Unboxes sellCount to int; it throws while unset.
             */
            public int getSellCount() {
                return sellCount;
            }

            public GoodsInfoVOListBean setSellCount(int sellCount) {
                this.sellCount = sellCount;
                return this;
            }

            public String getOriginalMaterial() {
                return originalMaterial;
            }

            public GoodsInfoVOListBean setOriginalMaterial(String originalMaterial) {
                this.originalMaterial = originalMaterial;
                return this;
            }

            public int getIsHot() {
                return isHot;
            }

            public GoodsInfoVOListBean setIsHot(int isHot) {
                this.isHot = isHot;
                return this;
            }


            public int getIsZhekou() {
                return isZhekou;
            }

            public GoodsInfoVOListBean setIsZhekou(int isZhekou) {
                this.isZhekou = isZhekou;
                return this;
            }

            public String getNote() {
                return note;
            }

            public GoodsInfoVOListBean setNote(String note) {
                this.note = note;
                return this;
            }

            public int getIsPreference() {
                return isPreference;
            }

            public GoodsInfoVOListBean setIsPreference(int isPreference) {
                this.isPreference = isPreference;
                return this;
            }

            /**
             * Unboxes distance; it needs a stored value.
             */
            public int getDistance() {
                return distance;
            }

            public GoodsInfoVOListBean setDistance(int distance) {
                this.distance = distance;
                return this;
            }

            /**
             * Double return, so null is possible here, unlike getPrice.
             */
            public Double getOriginalPrice() {
                return originalPrice;
            }

            public GoodsInfoVOListBean setOriginalPrice(Double originalPrice) {
                this.originalPrice = originalPrice;
                return this;
            }

            public int getBaseCategoryId() {
                return baseCategoryId;
            }

            public GoodsInfoVOListBean setBaseCategoryId(int baseCategoryId) {
                this.baseCategoryId = baseCategoryId;
                return this;
            }

            /**
             * Long in and out; null round-trips.
             */
            public Long getOffSellDate() {
                return offSellDate;
            }

            public GoodsInfoVOListBean setOffSellDate(Long offSellDate) {
                this.offSellDate = offSellDate;
                return this;
            }

            public int getCanBuyCount() {
                return canBuyCount;
            }

            public GoodsInfoVOListBean setCanBuyCount(int canBuyCount) {
                this.canBuyCount = canBuyCount;
                return this;
            }

            public int getShowSellCount() {
                return showSellCount;
            }

            public GoodsInfoVOListBean setShowSellCount(int showSellCount) {
                this.showSellCount = showSellCount;
                return this;
            }

            public int getIsUserVisible() {
                return isUserVisible;
            }

            public GoodsInfoVOListBean setIsUserVisible(int isUserVisible) {
                this.isUserVisible = isUserVisible;
                return this;
            }

            public String getOffSellReason() {
                return offSellReason;
            }

            public GoodsInfoVOListBean setOffSellReason(String offSellReason) {
                this.offSellReason = offSellReason;
                return this;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public GoodsInfoVOListBean setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
                return this;
            }


            /**
             * Reads the isShareGood field declared just below; it unboxes, so it throws while the
             * field is null.
             */
            public int getIsShareGood() {
                return isShareGood;
            }

            public GoodsInfoVOListBean setIsShareGood(int isShareGood) {
                this.isShareGood = isShareGood;
                return this;
            }

            /**
             * Placed between accessors; its position does not affect behavior.
             */
            private Integer isShareGood;

            public Object getShopGoodsRelation() {
                return shopGoodsRelation;
            }

            public GoodsInfoVOListBean setShopGoodsRelation(Object shopGoodsRelation) {
                this.shopGoodsRelation = shopGoodsRelation;
                return this;
            }

            public int getStar() {
                return star;
            }

            public GoodsInfoVOListBean setStar(int star) {
                this.star = star;
                return this;
            }

            public int getIsNew() {
                return isNew;
            }

            public GoodsInfoVOListBean setIsNew(int isNew) {
                this.isNew = isNew;
                return this;
            }

            /**
             * Long accessors, so this count can be null on read, unlike the int-returning
             * canBuyCount.
             */
            public Long getCanBuyTimes() {
                return canBuyTimes;
            }

            public GoodsInfoVOListBean setCanBuyTimes(Long canBuyTimes) {
                this.canBuyTimes = canBuyTimes;
                return this;
            }

            public int getIsGameGoods() {
                return isGameGoods;
            }

            public GoodsInfoVOListBean setIsGameGoods(int isGameGoods) {
                this.isGameGoods = isGameGoods;
                return this;
            }

            public int getCanExcIntegral() {
                return canExcIntegral;
            }

            public GoodsInfoVOListBean setCanExcIntegral(int canExcIntegral) {
                this.canExcIntegral = canExcIntegral;
                return this;
            }

            public String getDescsLang() {
                return descsLang;
            }

            public GoodsInfoVOListBean setDescsLang(String descsLang) {
                this.descsLang = descsLang;
                return this;
            }

            /**
             * Unboxes packetPrice to double, whereas DataBean.getPacketPrice returns a boxed
             * Double that may be null.
             */
            public double getPacketPrice() {
                return packetPrice;
            }

            public GoodsInfoVOListBean setPacketPrice(double packetPrice) {
                this.packetPrice = packetPrice;
                return this;
            }

            public int getIsBigSell() {
                return isBigSell;
            }

            public GoodsInfoVOListBean setIsBigSell(int isBigSell) {
                this.isBigSell = isBigSell;
                return this;
            }

            public int getCategoryId() {
                return categoryId;
            }

            public GoodsInfoVOListBean setCategoryId(int categoryId) {
                this.categoryId = categoryId;
                return this;
            }

            public int getGoodTaxRate() {
                return goodTaxRate;
            }

            public GoodsInfoVOListBean setGoodTaxRate(int goodTaxRate) {
                this.goodTaxRate = goodTaxRate;
                return this;
            }

            /**
             * Returns the stored list itself, typed List<?>, so callers see elements only as
             * Object.
             */
            public List<?> getGoodsImagesList() {
                return goodsImagesList;
            }

            public GoodsInfoVOListBean setGoodsImagesList(List<?> goodsImagesList) {
                this.goodsImagesList = goodsImagesList;
                return this;
            }

            public List<?> getCurrentGroupBuyList() {
                return currentGroupBuyList;
            }

            public GoodsInfoVOListBean setCurrentGroupBuyList(List<?> currentGroupBuyList) {
                this.currentGroupBuyList = currentGroupBuyList;
                return this;
            }

            public List<?> getGoodsAttrVOList() {
                return goodsAttrVOList;
            }

            public GoodsInfoVOListBean setGoodsAttrVOList(List<?> goodsAttrVOList) {
                this.goodsAttrVOList = goodsAttrVOList;
                return this;
            }

            public List<?> getGoodsBaseCatList() {
                return goodsBaseCatList;
            }

            public GoodsInfoVOListBean setGoodsBaseCatList(List<?> goodsBaseCatList) {
                this.goodsBaseCatList = goodsBaseCatList;
                return this;
            }

            public List<?> getGoodsSpecsList() {
                return goodsSpecsList;
            }

            public GoodsInfoVOListBean setGoodsSpecsList(List<?> goodsSpecsList) {
                this.goodsSpecsList = goodsSpecsList;
                return this;
            }
        }

        /**
         * One game record for a shop. Unlike the other classes here, each of its setters returns
         * void, so its setters cannot be chained. Several getters unbox and throw
         * NullPointerException on unset fields.
         */
        public static class GameListBean implements Serializable{

            /**
             * Like the other beans in this file, this one implements Serializable. Its
             * setters return this for chaining.
             */
            public static class RuleListBean implements Serializable{

                /**
                 * Fields of a rule record; descs and note are typed Object and are stored without
                 * any check.
                 */
                private Object descs;
                private Double shopAward;
                private Object note;
                /**
                 * Boxed Integer read through an int getter, so getGoodsId throws while it is null.
                 */
                private Integer goodsId;
                private Double award;
                private Double platformAward;
                private String name;
                /**
                 * The accessors are named getpId and setpId. JavaBeans introspection decapitalizes
                 * the part after get, which leaves pId unchanged, so the property name matches
                 * this field; getPId would instead give PId.
                 */
                private Integer pId;
                /**
                 * Double accessors, so a missing value reads as null.
                 */
                private Double rang;
                private Integer id;
                /**
                 * Nested record stored by reference; the setter keeps the given object itself.
                 */
                private GoodsInfoBean goodsInfo;

                public Object getNote() {
                    return note;
                }

                public RuleListBean setNote(Object note) {
                    this.note = note;
                    return this;
                }
                public Double getShopAward() {
                    return shopAward;
                }

                public RuleListBean setShopAward(Double shopAward) {
                    this.shopAward = shopAward;
                    return this;
                }


                public Object getDescs() {
                    return descs;
                }

                public RuleListBean setDescs(Object descs) {
                    this.descs = descs;
                    return this;
                }

                public Double getAward() {
                    return award;
                }

                public RuleListBean setAward(Double award) {
                    this.award = award;
                    return this;
                }

                /**
                 * Unboxes goodsId; it requires a stored value.
                 */
                public int getGoodsId() {
                    return goodsId;
                }

                public RuleListBean setGoodsId(int goodsId) {
                    this.goodsId = goodsId;
                    return this;
                }

                public Double getPlatformAward() {
                    return platformAward;
                }

                public RuleListBean setPlatformAward(Double platformAward) {
                    this.platformAward = platformAward;
                    return this;
                }

                public String getName() {
                    return name;
                }

                public RuleListBean setName(String name) {
                    this.name = name;
                    return this;
                }

                /**
                 * Unboxes pId to int and throws NullPointerException when it was never set.
                 */
                public int getpId() {
                    return pId;
                }

                public RuleListBean setpId(int pId) {
                    this.pId = pId;
                    return this;
                }

                /**
                 * Unboxes id, with the same null rule.
                 */
                public int getId() {
                    return id;
                }

                public RuleListBean setId(int id) {
                    this.id = id;
                    return this;
                }

                /**
                 * Double in and out; no unboxing.
                 */
                public Double getRang() {
                    return rang;
                }

                public RuleListBean setRang(Double rang) {
                    this.rang = rang;
                    return this;
                }

                public GoodsInfoBean getGoodsInfo() {
                    return goodsInfo;
                }

                public RuleListBean setGoodsInfo(GoodsInfoBean goodsInfo) {
                    this.goodsInfo = goodsInfo;
                    return this;
                }


            }

            /**
             * Typed Object like note, so callers must cast it, and its run-time type decides
             * whether the game record can serialize.
             */
            private Object descs;
            /**
             * 游戏类型
             */
            private Integer gameType;
            /**
             * 描述内容
             */
            private Object note;
            /**
             * 可享受活动次数
             */
            private Integer canEnjoyTimes;
            /**
             * boss类别0指定boss,1随机boss',
             */
            private Integer bossType;
            /**
             * 其他口号
             */
            private String shopUsername;

            /**
             * 是否打开0否，1是',
             */
            private Integer isOpen;
            /**
             * 名字
             */
            private String name;
            /**
             * 开始时间',
             */
            private Long startTime;
            /**
             * 结束时间',
             */
            private Long endTime;
            /**
             * 游戏ID
             */
            private Integer id;
            /**
             * 商家ID',
             */
            private Integer shopId;
            /**
             * Rule records of this game; the setter stores the given list itself.
             */
            private List<RuleListBean> ruleList;

            /**
             * Returns Integer, so null can reach callers, while setGameType's int parameter always
             * stores a value.
             */
            public Integer getGameType() {
                return gameType;
            }

            /**
             * Void setter with a primitive parameter; it cannot clear the field to null.
             */
            public void setGameType(int gameType) {
                this.gameType = gameType;
            }

            public Object getNote() {
                return note;
            }

            public void setNote(Object note) {
                this.note = note;
            }

            /**
             * Unboxes canEnjoyTimes; it throws while the field is null.
             */
            public int getCanEnjoyTimes() {
                return canEnjoyTimes;
            }

            public void setCanEnjoyTimes(int canEnjoyTimes) {
                this.canEnjoyTimes = canEnjoyTimes;
            }

            /**
             * Unboxes bossType, with the same null rule.
             */
            public int getBossType() {
                return bossType;
            }

            public void setBossType(int bossType) {
                this.bossType = bossType;
            }

            public String getShopUsername() {
                return shopUsername;
            }

            public void setShopUsername(String shopUsername) {
                this.shopUsername = shopUsername;
            }

            public Object getDescs() {
                return descs;
            }

            public void setDescs(Object descs) {
                this.descs = descs;
            }

            /**
             * Unboxes isOpen; it needs the field to be set.
             */
            public int getIsOpen() {
                return isOpen;
            }

            public void setIsOpen(int isOpen) {
                this.isOpen = isOpen;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            /**
             * Unboxes startTime to long. For example, after setStartTime(1000L) it returns 1000;
             * before any set it throws NullPointerException.
             */
            public long getStartTime() {
                return startTime;
            }

            public void setStartTime(long startTime) {
                this.startTime = startTime;
            }

            /**
             * Same as getStartTime for endTime. No check relates the two times.
             */
            public long getEndTime() {
                return endTime;
            }

            public void setEndTime(long endTime) {
                this.endTime = endTime;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            /**
             * Unboxes the Integer shopId, which differs in type from DataBean's String shopId.
             */
            public int getShopId() {
                return shopId;
            }

            public void setShopId(int shopId) {
                this.shopId = shopId;
            }

            /**
             * Returns the stored rule list itself, or null when unset.
             */
            public List<RuleListBean> getRuleList() {
                return ruleList;
            }

            /**
             * Stores the caller's list; later changes to it show through getRuleList.
             */
            public void setRuleList(List<RuleListBean> ruleList) {
                this.ruleList = ruleList;
            }


        }

    }
}
