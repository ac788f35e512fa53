/*
 * Holds one agent's settings as plain mutable properties: identity and location text, opening and
 * work flags, popup and page display options, and many distance, weight and fee values for the
 * plain, ps and paoTuiPs schemes. Every property except userInfo is a String, so numbers and flags
 * arrive and leave as text, and any arithmetic or comparison happens in the caller after parsing.
 * Each setter stores its argument unchanged and each getter returns the stored reference, with no
 * validation, defaults or links between fields. No constructor is declared, so a new instance
 * starts with every field null.
 */
package com.eltalin.baidushenghuo.bean;

/**
 * Java's implicit no-argument constructor is the only way to create one, and no field is final, so
 * any holder can change any value at any time.
 */
public class CityAgentBean {

    /**
     * operatingTime is free text; nothing here parses it into hours, so its format is exactly what
     * the setter was given.
     */
    private String operatingTime;
    /**
     * oneKmCost, like every money, distance and weight field below, is text: callers must parse it
     * before adding or multiplying, and parsing a null or non-numeric value with the standard
     * number parsers throws, since nothing here checks the text on the way in.
     */
    private String oneKmCost;
    /**
     * distinct, county and region are three separate fields; setting one never updates the others,
     * so callers keep them consistent themselves.
     */
    private String distinct;
    private String province;
    /**
     * Kept as text, so leading zeros, spaces and separators in the number survive exactly as
     * given.
     */
    private String serviceTel;
    /**
     * popupContent and popupImageUrl are independent, so either may be set, null or empty without
     * the other.
     */
    private String popupContent;
    /**
     * rang stays a String here, unlike the double of the same name in GameRuleBean, so moving a
     * value between the two needs a conversion.
     */
    private String rang;
    private String name;
    private  String city;
    private String popupImageUrl;
    /**
     * lng and lat are separate strings, so a point needs both set and parsed, and nothing checks
     * that either lies in a valid coordinate range.
     */
    private String lng;
    private String county;
    private String agentAutoCloseMode;
    private String lat;
    private String address;
    /**
     * id is a String, not a number, so two ids match only if their text is identical, for example
     * "7" and "07" are different ids.
     */
    private String id;
    private String minCharge;
    private String username;
    /**
     * Flags such as isWork and isCityAgent are strings rather than booleans, so tests must compare
     * text with equals, and an unset flag reads as null rather than false.
     */
    private String isWork;
    private String isCityAgent;
    private String region;
    private String agentManagerUsername;

    /**
     * userInfo is the only non-String property; typed Object, it accepts any value, and readers
     * must cast what getUserInfo returns, which fails at run time with ClassCastException if a
     * different type was stored.
     */
    private Object userInfo;
    private String buttonName;
    private String beyondDistance;
    private String psWithinDistance;
    /**
     * twiceDistance, twiceBeyondDistance and twiceKmCost are three independent values; nothing
     * ties them to each other or to oneKmCost, so a price calculation must read every one it
     * needs.
     */
    private String twiceDistance;//二次加价距离
    private String twiceBeyondDistance;//二次加价超过距离
    private String twiceKmCost;//二次加价公里费用
    private String psMaxMoney;
    /**
     * The paoTuiPs fields mirror the ps and plain fields by name but are stored separately, so
     * changing psOneKmCost, for instance, leaves paoTuiPsOneKmCost and oneKmCost untouched.
     */
    private String paoTuiPsBeyondDistance;
    private String paoTuiPsMaxMoney;
    private String paoTuiPsFixedCost;
    private String paoTuiPsOneKmCost;
    private String paoTuiPsWithinDistance;
    private String paoTuiPsTwiceDistance;
    private String paoTuiPsTwiceBeyondDistance;
    private String paoTuiPsTwiceKmCost;
    private String psFixedCost;
    private String psOriginalPrice;
    /**
     * The weight values are stored like the distance ones, as unparsed text with no unit kept
     * alongside them.
     */
    private String fixedCost;
    private String oneKgWeightCost;
    private String withinWeight;
    private String detailContent;
    private String fixedWeightCost;
    /**
     * isPsOriginalPrice is a text flag kept apart from psOriginalPrice; changing the flag neither
     * clears nor alters the stored price.
     */
    private String isPsOriginalPrice;
    /**
     * Kept as text, so a multiplier such as 1.5 arrives as the string "1.5" and must be parsed
     * before it can scale any amount.
     */
    private String deliveryPriceCoefficient;
    /**
     * maxPlatformRateServiceFee, postManRate, platformServiceFee, platformRateServiceFee and
     * agentManagerShareRate are all text, so no rate is checked to lie in any range when it is
     * set.
     */
    private String  maxPlatformRateServiceFee;
    private String  postManRate;
    private String  platformServiceFee;
    private String  platformRateServiceFee;
    private String  ticketTitle;
    private String  psOneKmCost;
    private String  psMaxCost;
    private String  isAgentRefundApply;
    private String  secondaryPsMoney;
    private String  settlementType;//结算类型
    private String  settlementDay;
    private String  isWorkDisplayContent;
    /**
     * isLouCeng and isLouHao follow the same text-flag rule as isWork: compare with equals, and
     * null means never set.
     */
    private String  isLouCeng;
    private String  isLouHao;
    private String zhenXuanImage;
    private String waimaiHomeHasYoudou;
    private String withinDistance;
    /**
     * lnglats, lnglats1 and lnglats2 are three separate strings; this class does not split them
     * into points or relate one to another, so their format is whatever the code that fills them
     * writes.
     */
    private String lnglats;//配送范围经纬度
    private String lnglats1;
    private String lnglats2;
    private String isPrintTime;
    private String myPageDisplay;
    private String  isFixedPosition;
    private String deliveryFlag;
    private String deliveryPriceName;
    private String deliveryTime;//跑腿预计送达时间
    private  String agentManagerShareRate;

    public String getButtonName() {
        return buttonName;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }

    /**
     * Returns the stored object itself, not a copy, so if it is mutable, changes made through this
     * reference show up for every other holder of this bean.
     */
    public Object getUserInfo() {
        return userInfo;
    }

    /**
     * Stores the reference as given; passing null clears it, and no type check happens here.
     */
    public void setUserInfo(Object userInfo) {
        this.userInfo = userInfo;
    }

    public String getPaoTuiPsTwiceBeyondDistance() {
        return paoTuiPsTwiceBeyondDistance;
    }

    public void setPaoTuiPsTwiceBeyondDistance(String paoTuiPsTwiceBeyondDistance) {
        this.paoTuiPsTwiceBeyondDistance = paoTuiPsTwiceBeyondDistance;
    }

    public String getZhenXuanImage() {
        return zhenXuanImage;
    }

    public void setZhenXuanImage(String zhenXuanImage) {
        this.zhenXuanImage = zhenXuanImage;
    }

    public String getSettlementDay() {
        return settlementDay;
    }

    public void setSettlementDay(String settlementDay) {
        this.settlementDay = settlementDay;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getIsWorkDisplayContent() {
        return isWorkDisplayContent;
    }

    public void setIsWorkDisplayContent(String isWorkDisplayContent) {
        this.isWorkDisplayContent = isWorkDisplayContent;
    }

    public String getOneKmCost() {
        return oneKmCost;
    }

    /**
     * Stores the text verbatim, so an empty string or one with surrounding spaces is kept as is
     * and only surfaces as a problem when later code parses it.
     */
    public void setOneKmCost(String oneKmCost) {
        this.oneKmCost = oneKmCost;
    }

    public String getMinCharge() {
        return minCharge;
    }

    public void setMinCharge(String minCharge) {
        this.minCharge = minCharge;
    }

    public String getIsLouCeng() {
        return isLouCeng;
    }

    public void setIsLouCeng(String isLouCeng) {
        this.isLouCeng = isLouCeng;
    }

    public String getTwiceDistance() {
        return twiceDistance;
    }

    public void setTwiceDistance(String twiceDistance) {
        this.twiceDistance = twiceDistance;
    }

    public String getPopupContent() {
        return popupContent;
    }

    public void setPopupContent(String popupContent) {
        this.popupContent = popupContent;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getServiceTel() {
        return serviceTel;
    }

    public void setServiceTel(String serviceTel) {
        this.serviceTel = serviceTel;
    }

    public String getIsFixedPosition() {
        return isFixedPosition;
    }

    public void setIsFixedPosition(String isFixedPosition) {
        this.isFixedPosition = isFixedPosition;
    }

    public String getPaoTuiPsFixedCost() {
        return paoTuiPsFixedCost;
    }

    public void setPaoTuiPsFixedCost(String paoTuiPsFixedCost) {
        this.paoTuiPsFixedCost = paoTuiPsFixedCost;
    }

    public String getPsFixedCost() {
        return psFixedCost;
    }

    public void setPsFixedCost(String psFixedCost) {
        this.psFixedCost = psFixedCost;
    }

    public String getPsWithinDistance() {
        return psWithinDistance;
    }

    public void setPsWithinDistance(String psWithinDistance) {
        this.psWithinDistance = psWithinDistance;
    }

    /**
     * Returns null on a fresh instance, since no constructor or initializer assigns id.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRang() {
        return rang;
    }

    public void setRang(String rang) {
        this.rang = rang;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getDeliveryFlag() {
        return deliveryFlag;
    }

    public void setDeliveryFlag(String deliveryFlag) {
        this.deliveryFlag = deliveryFlag;
    }

    public String getAgentManagerShareRate() {
        return agentManagerShareRate;
    }

    public void setAgentManagerShareRate(String agentManagerShareRate) {
        this.agentManagerShareRate = agentManagerShareRate;
    }

    public String getDeliveryPriceCoefficient() {
        return deliveryPriceCoefficient;
    }

    public void setDeliveryPriceCoefficient(String deliveryPriceCoefficient) {
        this.deliveryPriceCoefficient = deliveryPriceCoefficient;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getBeyondDistance() {
        return beyondDistance;
    }

    public void setBeyondDistance(String beyondDistance) {
        this.beyondDistance = beyondDistance;
    }

    public String getPaoTuiPsOneKmCost() {
        return paoTuiPsOneKmCost;
    }

    public void setPaoTuiPsOneKmCost(String paoTuiPsOneKmCost) {
        this.paoTuiPsOneKmCost = paoTuiPsOneKmCost;
    }

    public String getPaoTuiPsWithinDistance() {
        return paoTuiPsWithinDistance;
    }

    public void setPaoTuiPsWithinDistance(String paoTuiPsWithinDistance) {
        this.paoTuiPsWithinDistance = paoTuiPsWithinDistance;
    }

    public String getMyPageDisplay() {
        return myPageDisplay;
    }

    public void setMyPageDisplay(String myPageDisplay) {
        this.myPageDisplay = myPageDisplay;
    }

    public String getIsPrintTime() {
        return isPrintTime;
    }

    public void setIsPrintTime(String isPrintTime) {
        this.isPrintTime = isPrintTime;
    }

    public String getPaoTuiPsTwiceKmCost() {
        return paoTuiPsTwiceKmCost;
    }

    public void setPaoTuiPsTwiceKmCost(String paoTuiPsTwiceKmCost) {
        this.paoTuiPsTwiceKmCost = paoTuiPsTwiceKmCost;
    }

    public String getLnglats2() {
        return lnglats2;
    }

    public void setLnglats2(String lnglats2) {
        this.lnglats2 = lnglats2;
    }

    public String getWaimaiHomeHasYoudou() {
        return waimaiHomeHasYoudou;
    }

    public void setWaimaiHomeHasYoudou(String waimaiHomeHasYoudou) {
        this.waimaiHomeHasYoudou = waimaiHomeHasYoudou;
    }

    public String getLnglats1() {
        return lnglats1;
    }

    public void setLnglats1(String lnglats1) {
        this.lnglats1 = lnglats1;
    }

    public String getWithinWeight() {
        return withinWeight;
    }

    public void setWithinWeight(String withinWeight) {
        this.withinWeight = withinWeight;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getMaxPlatformRateServiceFee() {
        return maxPlatformRateServiceFee;
    }

    public void setMaxPlatformRateServiceFee(String maxPlatformRateServiceFee) {
        this.maxPlatformRateServiceFee = maxPlatformRateServiceFee;
    }

    public String getPostManRate() {
        return postManRate;
    }

    public void setPostManRate(String postManRate) {
        this.postManRate = postManRate;
    }

    public String getPlatformServiceFee() {
        return platformServiceFee;
    }

    public void setPlatformServiceFee(String platformServiceFee) {
        this.platformServiceFee = platformServiceFee;
    }

    public String getPlatformRateServiceFee() {
        return platformRateServiceFee;
    }

    public void setPlatformRateServiceFee(String platformRateServiceFee) {
        this.platformRateServiceFee = platformRateServiceFee;
    }

    public String getTicketTitle() {
        return ticketTitle;
    }

    public void setTicketTitle(String ticketTitle) {
        this.ticketTitle = ticketTitle;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistinct() {
        return distinct;
    }

    public void setDistinct(String distinct) {
        this.distinct = distinct;
    }

    public String getAgentAutoCloseMode() {
        return agentAutoCloseMode;
    }

    public void setAgentAutoCloseMode(String agentAutoCloseMode) {
        this.agentAutoCloseMode = agentAutoCloseMode;
    }

    public String getOperatingTime() {
        return operatingTime;
    }

    public void setOperatingTime(String operatingTime) {
        this.operatingTime = operatingTime;
    }

    public String getTwiceKmCost() {
        return twiceKmCost;
    }

    public void setTwiceKmCost(String twiceKmCost) {
        this.twiceKmCost = twiceKmCost;
    }

    public String getPsOneKmCost() {
        return psOneKmCost;
    }

    public void setPsOneKmCost(String psOneKmCost) {
        this.psOneKmCost = psOneKmCost;
    }

    public String getPsOriginalPrice() {
        return psOriginalPrice;
    }

    public void setPsOriginalPrice(String psOriginalPrice) {
        this.psOriginalPrice = psOriginalPrice;
    }

    public String getWithinDistance() {
        return withinDistance;
    }

    public void setWithinDistance(String withinDistance) {
        this.withinDistance = withinDistance;
    }

    public String getDetailContent() {
        return detailContent;
    }

    public void setDetailContent(String detailContent) {
        this.detailContent = detailContent;
    }

    public String getFixedWeightCost() {
        return fixedWeightCost;
    }

    public void setFixedWeightCost(String fixedWeightCost) {
        this.fixedWeightCost = fixedWeightCost;
    }

    public String getPsMaxMoney() {
        return psMaxMoney;
    }

    public void setPsMaxMoney(String psMaxMoney) {
        this.psMaxMoney = psMaxMoney;
    }

    public String getDeliveryPriceName() {
        return deliveryPriceName;
    }

    public void setDeliveryPriceName(String deliveryPriceName) {
        this.deliveryPriceName = deliveryPriceName;
    }

    public String getPsMaxCost() {
        return psMaxCost;
    }

    public void setPsMaxCost(String psMaxCost) {
        this.psMaxCost = psMaxCost;
    }

    public String getSecondaryPsMoney() {
        return secondaryPsMoney;
    }

    public void setSecondaryPsMoney(String secondaryPsMoney) {
        this.secondaryPsMoney = secondaryPsMoney;
    }

    public String getIsAgentRefundApply() {
        return isAgentRefundApply;
    }

    public void setIsAgentRefundApply(String isAgentRefundApply) {
        this.isAgentRefundApply = isAgentRefundApply;
    }

    public String getSettlementType() {
        return settlementType;
    }

    public void setSettlementType(String settlementType) {
        this.settlementType = settlementType;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIsLouHao() {
        return isLouHao;
    }

    public void setIsLouHao(String isLouHao) {
        this.isLouHao = isLouHao;
    }

    public String getPopupImageUrl() {
        return popupImageUrl;
    }

    public void setPopupImageUrl(String popupImageUrl) {
        this.popupImageUrl = popupImageUrl;
    }

    public String getFixedCost() {
        return fixedCost;
    }

    public void setFixedCost(String fixedCost) {
        this.fixedCost = fixedCost;
    }

    public String getPaoTuiPsTwiceDistance() {
        return paoTuiPsTwiceDistance;
    }

    public void setPaoTuiPsTwiceDistance(String paoTuiPsTwiceDistance) {
        this.paoTuiPsTwiceDistance = paoTuiPsTwiceDistance;
    }

    public String getIsPsOriginalPrice() {
        return isPsOriginalPrice;
    }

    public void setIsPsOriginalPrice(String isPsOriginalPrice) {
        this.isPsOriginalPrice = isPsOriginalPrice;
    }

    public String getTwiceBeyondDistance() {
        return twiceBeyondDistance;
    }

    public void setTwiceBeyondDistance(String twiceBeyondDistance) {
        this.twiceBeyondDistance = twiceBeyondDistance;
    }

    public String getLnglats() {
        return lnglats;
    }

    public void setLnglats(String lnglats) {
        this.lnglats = lnglats;
    }

    public String getPaoTuiPsBeyondDistance() {
        return paoTuiPsBeyondDistance;
    }

    public void setPaoTuiPsBeyondDistance(String paoTuiPsBeyondDistance) {
        this.paoTuiPsBeyondDistance = paoTuiPsBeyondDistance;
    }

    public String getPaoTuiPsMaxMoney() {
        return paoTuiPsMaxMoney;
    }

    public void setPaoTuiPsMaxMoney(String paoTuiPsMaxMoney) {
        this.paoTuiPsMaxMoney = paoTuiPsMaxMoney;
    }

    public String getIsCityAgent() {
        return isCityAgent;
    }

    public void setIsCityAgent(String isCityAgent) {
        this.isCityAgent = isCityAgent;
    }

    /**
     * Returns the raw flag text, or null if never set; the getter does not map it to a boolean.
     */
    public String getIsWork() {
        return isWork;
    }

    public void setIsWork(String isWork) {
        this.isWork = isWork;
    }

    public String getOneKgWeightCost() {
        return oneKgWeightCost;
    }

    public void setOneKgWeightCost(String oneKgWeightCost) {
        this.oneKgWeightCost = oneKgWeightCost;
    }

    public String getAgentManagerUsername() {
        return agentManagerUsername;
    }

    public void setAgentManagerUsername(String agentManagerUsername) {
        this.agentManagerUsername = agentManagerUsername;
    }

    public String getTravelMode() {
        return travelMode;
    }

    public void setTravelMode(String travelMode) {
        this.travelMode = travelMode;
    }

    /**
     * Declared after its own accessors and after the other fields, which Java allows and which
     * changes nothing at run time: it is initialised along with them to null.
     */
    private String travelMode;

    /**
     * username and agentManagerUsername are separate fields; nothing links an agent's own username
     * to its manager's.
     */
    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }


}
