/*
 * Holds a record of 52 text fields and lets it be flattened into, and rebuilt from, an Android
 * Parcel. Every value is kept as a String with no parsing or checking, including ones whose names
 * suggest amounts, distances, coordinates or yes/no flags, so callers convert and null-check
 * values themselves. writeToParcel emits the fields one by one in a fixed sequence. Both the
 * Parcel constructor used by CREATOR and readFromParcel consume them in that same sequence. The
 * three lists are kept in step by hand, so adding, removing or moving a field means changing all
 * three together.
 */
package com.eltalin.o2o.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * No equals or hashCode is defined, so two instances holding identical field values still compare
 * only by object identity.
 */
public class CityAgentBean implements Parcelable {

    /**
     * Nothing in the class assigns a default, so every field starts as null, and each getter
     * returns null until its setter runs or a parcel supplies a value.
     */
    private String settlementDay;
    private String county;
    private String oneKmCost;
    private String minCharge;
    /**
     * Fields named with an is prefix are still plain Strings, and the class defines no mapping to
     * boolean, so what text means yes is decided wherever they are compared.
     */
    private String isLouCeng;
    private String twiceDistance;
    private String province;
    private String serviceTel;
    private String isFixedPosition;
    private String psFixedCost;
    private String psWithinDistance;
    private String id;
    private String rang;
    /**
     * lat and lng are separate Strings, while the lnglats fields are each single Strings. None of
     * them is parsed here, so any split into numbers happens outside this class.
     */
    private String lat;
    private String deliveryFlag;
    private String agentManagerShareRate;
    private String lng;
    private String beyondDistance;
    /**
     * Declared before lnglats1, and this reversed pair appears in the same order in every parcel
     * list. That shared order is what keeps their values from being exchanged on the round trip.
     */
    private String lnglats2;
    private String lnglats1;
    private String withinWeight;
    private String name;
    private String region;
    private String maxPlatformRateServiceFee;
    private String platformServiceFee;
    private String platformRateServiceFee;
    private String deliveryTime;
    private String city;
    private String distinct;
    private String agentAutoCloseMode;
    private String operatingTime;
    private String twiceKmCost;
    private String psOneKmCost;
    private String psOriginalPrice;
    private String withinDistance;
    private String fixedWeightCost;
    private String psMaxMoney;
    private String deliveryPriceName;
    private String psMaxCost;
    private String secondaryPsMoney;
    private String settlementType;
    private String address;
    private String isLouHao;
    private String fixedCost;
    private String isPsOriginalPrice;
    private String twiceBeyondDistance;
    private String lnglats;
    private String isCityAgent;
    private String isWork;
    private String oneKgWeightCost;
    private String agentManagerUsername;
    private String username;

    /**
     * Accessors are plain field reads and writes with no validation. A null, empty or non-numeric
     * value given to a setter is stored and later parcelled exactly as given.
     */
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

    public String getOneKmCost() {
        return oneKmCost;
    }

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

    public String getLnglats2() {
        return lnglats2;
    }

    public void setLnglats2(String lnglats2) {
        this.lnglats2 = lnglats2;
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

    public String getFixedCost() {
        return fixedCost;
    }

    public void setFixedCost(String fixedCost) {
        this.fixedCost = fixedCost;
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

    public String getIsCityAgent() {
        return isCityAgent;
    }

    public void setIsCityAgent(String isCityAgent) {
        this.isCityAgent = isCityAgent;
    }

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

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Leaves all 52 fields null; they are filled afterwards through the setters or by
     * readFromParcel.
     */
    public CityAgentBean() {
    }

    /**
     * Returning 0 declares that the flattened form carries no file descriptors, which matches the
     * fact that only Strings are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is not consulted; the same 52 writeString calls run whatever it holds.
     * Parcel.writeString accepts null and readString gives null back for it, so unset fields come
     * back as null rather than as empty text.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Position in this sequence is the only key, since nothing in the parcel names the fields.
        // For example, inserting one extra write after county would make both readers put that
        // value into oneKmCost and shift every later field by one. username would end up holding
        // what was written for agentManagerUsername, and the final string would be left unread.
        dest.writeString(this.settlementDay);
        dest.writeString(this.county);
        dest.writeString(this.oneKmCost);
        dest.writeString(this.minCharge);
        dest.writeString(this.isLouCeng);
        dest.writeString(this.twiceDistance);
        dest.writeString(this.province);
        dest.writeString(this.serviceTel);
        dest.writeString(this.isFixedPosition);
        dest.writeString(this.psFixedCost);
        dest.writeString(this.psWithinDistance);
        dest.writeString(this.id);
        dest.writeString(this.rang);
        dest.writeString(this.lat);
        dest.writeString(this.deliveryFlag);
        dest.writeString(this.agentManagerShareRate);
        dest.writeString(this.lng);
        dest.writeString(this.beyondDistance);
        // lnglats2 goes out before lnglats1 here, exactly as both readers take them. Swapping the
        // pair on only one side would silently exchange their values, because both are Strings.
        dest.writeString(this.lnglats2);
        dest.writeString(this.lnglats1);
        dest.writeString(this.withinWeight);
        dest.writeString(this.name);
        dest.writeString(this.region);
        dest.writeString(this.maxPlatformRateServiceFee);
        dest.writeString(this.platformServiceFee);
        dest.writeString(this.platformRateServiceFee);
        dest.writeString(this.deliveryTime);
        dest.writeString(this.city);
        dest.writeString(this.distinct);
        dest.writeString(this.agentAutoCloseMode);
        dest.writeString(this.operatingTime);
        dest.writeString(this.twiceKmCost);
        dest.writeString(this.psOneKmCost);
        dest.writeString(this.psOriginalPrice);
        dest.writeString(this.withinDistance);
        dest.writeString(this.fixedWeightCost);
        dest.writeString(this.psMaxMoney);
        dest.writeString(this.deliveryPriceName);
        dest.writeString(this.psMaxCost);
        dest.writeString(this.secondaryPsMoney);
        dest.writeString(this.settlementType);
        dest.writeString(this.address);
        dest.writeString(this.isLouHao);
        dest.writeString(this.fixedCost);
        dest.writeString(this.isPsOriginalPrice);
        dest.writeString(this.twiceBeyondDistance);
        // lnglats is written apart from lnglats1 and lnglats2, as the 47th entry. Both readers
        // take it at that same 47th slot.
        dest.writeString(this.lnglats);
        dest.writeString(this.isCityAgent);
        dest.writeString(this.isWork);
        dest.writeString(this.oneKgWeightCost);
        dest.writeString(this.agentManagerUsername);
        // username is the last of the 52 entries. After this call the parcel's position sits just
        // past it, where anything written next begins.
        dest.writeString(this.username);
    }

    /**
     * Overwrites every field of an existing instance instead of building a new one. It must start
     * at the parcel position where writeToParcel began; for a parcel just written in the same
     * process, that means resetting its data position first. Starting anywhere else shifts every
     * field, just as a mismatched order would. CREATOR does not go through this method.
     */
    public void readFromParcel(Parcel source) {
        // Mirrors the writeToParcel order entry for entry. A field left out here keeps its
        // previous value, while every later field takes its neighbour's entry.
        this.settlementDay = source.readString();
        this.county = source.readString();
        this.oneKmCost = source.readString();
        this.minCharge = source.readString();
        this.isLouCeng = source.readString();
        this.twiceDistance = source.readString();
        this.province = source.readString();
        this.serviceTel = source.readString();
        this.isFixedPosition = source.readString();
        this.psFixedCost = source.readString();
        this.psWithinDistance = source.readString();
        this.id = source.readString();
        this.rang = source.readString();
        this.lat = source.readString();
        this.deliveryFlag = source.readString();
        this.agentManagerShareRate = source.readString();
        this.lng = source.readString();
        this.beyondDistance = source.readString();
        this.lnglats2 = source.readString();
        this.lnglats1 = source.readString();
        this.withinWeight = source.readString();
        this.name = source.readString();
        this.region = source.readString();
        this.maxPlatformRateServiceFee = source.readString();
        this.platformServiceFee = source.readString();
        this.platformRateServiceFee = source.readString();
        this.deliveryTime = source.readString();
        this.city = source.readString();
        this.distinct = source.readString();
        this.agentAutoCloseMode = source.readString();
        this.operatingTime = source.readString();
        this.twiceKmCost = source.readString();
        this.psOneKmCost = source.readString();
        this.psOriginalPrice = source.readString();
        this.withinDistance = source.readString();
        this.fixedWeightCost = source.readString();
        this.psMaxMoney = source.readString();
        this.deliveryPriceName = source.readString();
        this.psMaxCost = source.readString();
        this.secondaryPsMoney = source.readString();
        this.settlementType = source.readString();
        this.address = source.readString();
        this.isLouHao = source.readString();
        this.fixedCost = source.readString();
        this.isPsOriginalPrice = source.readString();
        this.twiceBeyondDistance = source.readString();
        this.lnglats = source.readString();
        this.isCityAgent = source.readString();
        this.isWork = source.readString();
        this.oneKgWeightCost = source.readString();
        this.agentManagerUsername = source.readString();
        this.username = source.readString();
    }

    /**
     * Reads in the same order as readFromParcel, but as a separate copy of that list rather than a
     * call to it. An edit to either list must therefore be repeated in the other, and in
     * writeToParcel.
     */
    protected CityAgentBean(Parcel in) {
        this.settlementDay = in.readString();
        this.county = in.readString();
        this.oneKmCost = in.readString();
        this.minCharge = in.readString();
        this.isLouCeng = in.readString();
        this.twiceDistance = in.readString();
        this.province = in.readString();
        this.serviceTel = in.readString();
        this.isFixedPosition = in.readString();
        this.psFixedCost = in.readString();
        this.psWithinDistance = in.readString();
        this.id = in.readString();
        this.rang = in.readString();
        this.lat = in.readString();
        this.deliveryFlag = in.readString();
        this.agentManagerShareRate = in.readString();
        this.lng = in.readString();
        this.beyondDistance = in.readString();
        this.lnglats2 = in.readString();
        this.lnglats1 = in.readString();
        this.withinWeight = in.readString();
        this.name = in.readString();
        this.region = in.readString();
        this.maxPlatformRateServiceFee = in.readString();
        this.platformServiceFee = in.readString();
        this.platformRateServiceFee = in.readString();
        this.deliveryTime = in.readString();
        this.city = in.readString();
        this.distinct = in.readString();
        this.agentAutoCloseMode = in.readString();
        this.operatingTime = in.readString();
        this.twiceKmCost = in.readString();
        this.psOneKmCost = in.readString();
        this.psOriginalPrice = in.readString();
        this.withinDistance = in.readString();
        this.fixedWeightCost = in.readString();
        this.psMaxMoney = in.readString();
        this.deliveryPriceName = in.readString();
        this.psMaxCost = in.readString();
        this.secondaryPsMoney = in.readString();
        this.settlementType = in.readString();
        this.address = in.readString();
        this.isLouHao = in.readString();
        this.fixedCost = in.readString();
        this.isPsOriginalPrice = in.readString();
        this.twiceBeyondDistance = in.readString();
        this.lnglats = in.readString();
        this.isCityAgent = in.readString();
        this.isWork = in.readString();
        this.oneKgWeightCost = in.readString();
        this.agentManagerUsername = in.readString();
        this.username = in.readString();
    }

    /**
     * Android looks up this public static field by the name CREATOR when it rebuilds the object
     * from a parcel. Renaming it, or making it non-static, breaks unparcelling at run time rather
     * than at compile time.
     */
    public static final Creator<CityAgentBean> CREATOR = new Creator<CityAgentBean>() {
        @Override
        public CityAgentBean createFromParcel(Parcel source) {
            // Delegates to the protected Parcel constructor, so every field is read fresh into a
            // new instance.
            return new CityAgentBean(source);
        }

        @Override
        public CityAgentBean[] newArray(int size) {
            // Returns an array of the requested length whose slots are all null until the caller
            // fills them.
            return new CityAgentBean[size];
        }
    };
}
