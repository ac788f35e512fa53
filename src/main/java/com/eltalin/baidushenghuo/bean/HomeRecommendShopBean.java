/*
 * Models a response with a status, a size, an error text and a list of DataBean records, each
 * holding shop details, delivery charges and a list of GameListBean entries, which hold
 * RuleListBean lists, which may each hold one GoodsInfoBean. The types only hold values set and
 * read through accessors, and Gson's @SerializedName on GoodsInfoBean ties some of its fields to
 * differently named JSON keys. Many numbers are kept boxed so they can be null, and their int,
 * long or double getters report that null as 0 or 0.0. equals, hashCode and toString on the outer
 * class and DataBean go through those getters, so there a null and a zero count as equal. The
 * three innermost types keep Object's identity-based equality.
 */
package com.eltalin.baidushenghuo.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Top-level holder and not Serializable itself, unlike DataBean and its nested types, so Java
 * serialization can apply to the records but not to this wrapper. Field declarations are split
 * around the methods; that does not matter, because equals and hashCode follow the getter calls
 * rather than declaration order.
 */
public class HomeRecommendShopBean {
    /**
     * Boxed, so an unset status stays null. getStatus reports that null as 0, and equals, hashCode
     * and toString all read it through the getter, so null and 0 behave alike wherever this object
     * is compared.
     */
    private Integer status;
    /**
     * Same null-as-0 handling as status, through getSize.
     */
    private Integer size;

    /**
     * Part of a two-way equality check: equals calls the other object's canEqual. A subclass that
     * overrides this to require its own type therefore refuses equality with a plain
     * HomeRecommendShopBean in both directions, which keeps equals symmetric.
     */
    protected boolean canEqual(Object other) {
        return other instanceof HomeRecommendShopBean;
    }

    /**
     * Compares status, size, error and data in that order and returns false at the first
     * difference, so the cheap int checks run before the string and list comparisons.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof HomeRecommendShopBean)) return false;
        final HomeRecommendShopBean other = (HomeRecommendShopBean) o;
        // Called on other rather than this, so a subclass's stricter canEqual still applies when
        // this side is the base class.
        if (!other.canEqual(this)) return false;
        // Both getters return int, so != compares values, not Integer references; a null status
        // and a status of 0 are therefore equal here.
        if (this.getStatus() != other.getStatus()) return false;
        if (this.getSize() != other.getSize()) return false;
        final Object this$error = this.getError();
        final Object other$error = other.getError();
        // Null-tolerant comparison: two nulls match, a null never matches a non-null, and
        // otherwise String.equals decides.
        if (this$error == null ? other$error != null : !this$error.equals(other$error)) return false;
        final Object this$data = this.getData();
        final Object other$data = other.getData();
        // List.equals compares element by element with DataBean.equals, so both lists need the
        // same size and order; two null lists match.
        if (this$data == null ? other$data != null : !this$data.equals(other$data)) return false;
        return true;
    }

    /**
     * Folds the same four values that equals uses, so equal objects get equal codes. Starting from
     * 1, each step multiplies by 59 and adds the next value, with 43 used for a null reference.
     * With everything unset: 1*59+0=59, 59*59+0=3481, 3481*59+43=205422, 205422*59+43=12119941.
     * Large intermediate values wrap around, as Java int arithmetic is defined to do.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        // Uses the getter, so a null status adds 0, the same as an explicit 0, which keeps
        // hashCode in step with equals.
        result = result * PRIME + this.getStatus();
        result = result * PRIME + this.getSize();
        final Object $error = this.getError();
        // A null error adds the constant 43 instead of throwing, so two null errors hash alike,
        // matching equals.
        result = result * PRIME + ($error == null ? 43 : $error.hashCode());
        final Object $data = this.getData();
        result = result * PRIME + ($data == null ? 43 : $data.hashCode());
        return result;
    }

    /**
     * Builds a debug string through the getters, so an unset status or size prints as 0 while
     * error and data print as null; data prints each DataBean with that class's own toString.
     */
    @Override
    public String toString() {
        return "HomeRecommendShopBean(status=" + this.getStatus() + ", size=" + this.getSize() + ", error=" + this.getError() + ", data=" + this.getData() + ")";
    }

    /**
     * Error text; null unless set, and compared with String.equals.
     */
    private String error;
    /**
     * Records list; stored by reference, never copied, and may be null.
     */
    private List<DataBean> data;

    /**
     * No-arg constructor; every field starts null, so getStatus and getSize return 0 until set.
     */
    public HomeRecommendShopBean() {
    }

    /**
     * Unboxes status and returns 0 for null instead of letting auto-unboxing throw
     * NullPointerException.
     */
    public int getStatus() {
        return status == null ? 0 : status;
    }

    /**
     * Takes an int and autoboxes it, so this setter can never put the field back to null.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Same unboxing rule as getStatus: a null size reads as 0.
     */
    public int getSize() {
        return size == null ? 0 : size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this object, its
     * equals and its hashCode.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Keeps the caller's list reference without copying; later edits to that list change this
     * object's equality and hash.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    /**
     * One record in the data list. It is Serializable, so every non-null object it holds,
     * including the CityAgentBean and whatever the shopImages list contains, must also be
     * Serializable at run time, or writing the record throws NotSerializableException. No
     * serialVersionUID is declared, so the runtime derives one from the class structure, and
     * changing its members changes that value.
     */
    public static class DataBean implements Serializable {
        /**
         * Public and initialized to false, so a record built through the no-arg constructor starts
         * as false. It can be written directly or through setDiscountAll.
         */
        public boolean isDiscountAll = false;

        /**
         * Same symmetric-equality hook as the outer class's canEqual; equals calls it on the other
         * record.
         */
        protected boolean canEqual(Object other) {
            return other instanceof DataBean;
        }

        /**
         * Compares every field that hashCode folds in, in the same order, and stops at the first
         * mismatch. Fields read through int, long or double getters are compared by value, with
         * null treated as 0 or 0.0. Fields read as Integer, Long, Double, String or List use
         * equals, where null only matches null. So autoApply null equals autoApply 0, but
         * isGroupShop null differs from isGroupShop 0.
         */
        @Override
        public boolean equals(Object o) {
            if (o == this) return true;
            if (!(o instanceof DataBean)) return false;
            final DataBean other = (DataBean) o;
            if (!other.canEqual(this)) return false;
            // boolean getter; compared directly because it cannot be null.
            if (this.isDiscountAll() != other.isDiscountAll()) return false;
            // getCreateTime returns long, so != compares numbers; a null createTime and 0L are
            // equal.
            if (this.getCreateTime() != other.getCreateTime()) return false;
            if (this.getAutoApply() != other.getAutoApply()) return false;
            final Object this$isGroupShop = this.getIsGroupShop();
            final Object other$isGroupShop = other.getIsGroupShop();
            // getIsGroupShop returns Integer, so Integer.equals compares values; != on two boxed
            // Integers would compare references and could differ for equal numbers outside the
            // small cached range.
            if (this$isGroupShop == null ? other$isGroupShop != null : !this$isGroupShop.equals(other$isGroupShop))
                return false;
            final Object this$score = this.getScore();
            final Object other$score = other.getScore();
            if (this$score == null ? other$score != null : !this$score.equals(other$score)) return false;
            final Object this$star = this.getStar();
            final Object other$star = other.getStar();
            if (this$star == null ? other$star != null : !this$star.equals(other$star)) return false;
            // Double.compare rather than != keeps this check in line with hashCode's
            // doubleToLongBits: NaN equals NaN, and 0.0 differs from -0.0 (Double.compare(0.0,
            // -0.0) is 1). A null lng reads as 0.0 through getLng.
            if (Double.compare(this.getLng(), other.getLng()) != 0) return false;
            if (this.getAreaPoint() != other.getAreaPoint()) return false;
            if (this.getAutoClose() != other.getAutoClose()) return false;
            final Object this$id = this.getId();
            final Object other$id = other.getId();
            // id is a Long compared with Long.equals, so a null id only matches another null id.
            if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
            if (this.getIsDaoDian() != other.getIsDaoDian()) return false;
            final Object this$isNewOpen = this.getIsNewOpen();
            final Object other$isNewOpen = other.getIsNewOpen();
            if (this$isNewOpen == null ? other$isNewOpen != null : !this$isNewOpen.equals(other$isNewOpen))
                return false;
            final Object this$isOftenBrowse = this.getIsOftenBrowse();
            final Object other$isOftenBrowse = other.getIsOftenBrowse();
            if (this$isOftenBrowse == null ? other$isOftenBrowse != null : !this$isOftenBrowse.equals(other$isOftenBrowse))
                return false;
            final Object this$shopRole = this.getShopRole();
            final Object other$shopRole = other.getShopRole();
            if (this$shopRole == null ? other$shopRole != null : !this$shopRole.equals(other$shopRole)) return false;
            // Same Double.compare rule as lng, with a null lat read as 0.0.
            if (Double.compare(this.getLat(), other.getLat()) != 0) return false;
            final Object this$packetPrice = this.getPacketPrice();
            final Object other$packetPrice = other.getPacketPrice();
            if (this$packetPrice == null ? other$packetPrice != null : !this$packetPrice.equals(other$packetPrice))
                return false;
            final Object this$updateTime = this.getUpdateTime();
            final Object other$updateTime = other.getUpdateTime();
            if (this$updateTime == null ? other$updateTime != null : !this$updateTime.equals(other$updateTime))
                return false;
            // From closeDate through delFlag, every field goes through an int or double getter, so
            // each null in this run compares as 0 or 0.0.
            if (this.getCloseDate() != other.getCloseDate()) return false;
            if (this.getIsBill() != other.getIsBill()) return false;
            if (this.getIsWork() != other.getIsWork()) return false;
            if (this.getOrderCounts() != other.getOrderCounts()) return false;
            if (this.getMonthOrderCount() != other.getMonthOrderCount()) return false;
            if (this.getIsAppointment() != other.getIsAppointment()) return false;
            if (this.getIsOpen() != other.getIsOpen()) return false;
            if (Double.compare(this.getStartFree(), other.getStartFree()) != 0) return false;
            if (this.getOrderNo() != other.getOrderNo()) return false;
            if (this.getIsLike() != other.getIsLike()) return false;
            if (this.getIsPeiSong() != other.getIsPeiSong()) return false;
            if (this.getIsSeriesSale() != other.getIsSeriesSale()) return false;
            if (Double.compare(this.getYunfei(), other.getYunfei()) != 0) return false;
            if (this.getDelFlag() != other.getDelFlag()) return false;
            final Object this$length = this.getLength();
            final Object other$length = other.getLength();
            // length is compared through its Double getter with equals, so a length set to null
            // differs from the 0.0 the field starts with.
            if (this$length == null ? other$length != null : !this$length.equals(other$length)) return false;
            final Object this$isSelfPost = this.getIsSelfPost();
            final Object other$isSelfPost = other.getIsSelfPost();
            if (this$isSelfPost == null ? other$isSelfPost != null : !this$isSelfPost.equals(other$isSelfPost))
                return false;
            // The delivery-charge fields from here through freeYunFei are boxed Doubles compared
            // with Double.equals, which also treats NaN as equal to NaN and 0.0 as different from
            // -0.0.
            final Object this$distancePrice = this.getDistancePrice();
            final Object other$distancePrice = other.getDistancePrice();
            if (this$distancePrice == null ? other$distancePrice != null : !this$distancePrice.equals(other$distancePrice))
                return false;
            final Object this$fixedCost = this.getFixedCost();
            final Object other$fixedCost = other.getFixedCost();
            if (this$fixedCost == null ? other$fixedCost != null : !this$fixedCost.equals(other$fixedCost))
                return false;
            final Object this$withinDistance = this.getWithinDistance();
            final Object other$withinDistance = other.getWithinDistance();
            if (this$withinDistance == null ? other$withinDistance != null : !this$withinDistance.equals(other$withinDistance))
                return false;
            final Object this$oneKmCost = this.getOneKmCost();
            final Object other$oneKmCost = other.getOneKmCost();
            if (this$oneKmCost == null ? other$oneKmCost != null : !this$oneKmCost.equals(other$oneKmCost))
                return false;
            final Object this$freeYunFeiShop = this.getFreeYunFeiShop();
            final Object other$freeYunFeiShop = other.getFreeYunFeiShop();
            if (this$freeYunFeiShop == null ? other$freeYunFeiShop != null : !this$freeYunFeiShop.equals(other$freeYunFeiShop))
                return false;
            final Object this$freeYunFeiMoney = this.getFreeYunFeiMoney();
            final Object other$freeYunFeiMoney = other.getFreeYunFeiMoney();
            if (this$freeYunFeiMoney == null ? other$freeYunFeiMoney != null : !this$freeYunFeiMoney.equals(other$freeYunFeiMoney))
                return false;
            final Object this$freeYunFei = this.getFreeYunFei();
            final Object other$freeYunFei = other.getFreeYunFei();
            if (this$freeYunFei == null ? other$freeYunFei != null : !this$freeYunFei.equals(other$freeYunFei))
                return false;
            final Object this$shopTag = this.getShopTag();
            final Object other$shopTag = other.getShopTag();
            if (this$shopTag == null ? other$shopTag != null : !this$shopTag.equals(other$shopTag)) return false;
            final Object this$cloudShopType = this.getCloudShopType();
            final Object other$cloudShopType = other.getCloudShopType();
            if (this$cloudShopType == null ? other$cloudShopType != null : !this$cloudShopType.equals(other$cloudShopType))
                return false;
            final Object this$squareId = this.getSquareId();
            final Object other$squareId = other.getSquareId();
            if (this$squareId == null ? other$squareId != null : !this$squareId.equals(other$squareId)) return false;
            final Object this$region = this.getRegion();
            final Object other$region = other.getRegion();
            if (this$region == null ? other$region != null : !this$region.equals(other$region)) return false;
            final Object this$shopId = this.getShopId();
            final Object other$shopId = other.getShopId();
            if (this$shopId == null ? other$shopId != null : !this$shopId.equals(other$shopId)) return false;
            final Object this$tenpayopenId = this.getTenpayopenId();
            final Object other$tenpayopenId = other.getTenpayopenId();
            if (this$tenpayopenId == null ? other$tenpayopenId != null : !this$tenpayopenId.equals(other$tenpayopenId))
                return false;
            final Object this$imageUrl = this.getImageUrl();
            final Object other$imageUrl = other.getImageUrl();
            if (this$imageUrl == null ? other$imageUrl != null : !this$imageUrl.equals(other$imageUrl)) return false;
            final Object this$affiche = this.getAffiche();
            final Object other$affiche = other.getAffiche();
            if (this$affiche == null ? other$affiche != null : !this$affiche.equals(other$affiche)) return false;
            final Object this$city = this.getCity();
            final Object other$city = other.getCity();
            if (this$city == null ? other$city != null : !this$city.equals(other$city)) return false;
            final Object this$alipayRealName = this.getAlipayRealName();
            final Object other$alipayRealName = other.getAlipayRealName();
            if (this$alipayRealName == null ? other$alipayRealName != null : !this$alipayRealName.equals(other$alipayRealName))
                return false;
            final Object this$tenpay = this.getTenpay();
            final Object other$tenpay = other.getTenpay();
            if (this$tenpay == null ? other$tenpay != null : !this$tenpay.equals(other$tenpay)) return false;
            final Object this$province = this.getProvince();
            final Object other$province = other.getProvince();
            if (this$province == null ? other$province != null : !this$province.equals(other$province)) return false;
            final Object this$ownName = this.getOwnName();
            final Object other$ownName = other.getOwnName();
            if (this$ownName == null ? other$ownName != null : !this$ownName.equals(other$ownName)) return false;
            final Object this$ownUsername = this.getOwnUsername();
            final Object other$ownUsername = other.getOwnUsername();
            if (this$ownUsername == null ? other$ownUsername != null : !this$ownUsername.equals(other$ownUsername))
                return false;
            final Object this$geocode = this.getGeocode();
            final Object other$geocode = other.getGeocode();
            if (this$geocode == null ? other$geocode != null : !this$geocode.equals(other$geocode)) return false;
            final Object this$createUser = this.getCreateUser();
            final Object other$createUser = other.getCreateUser();
            if (this$createUser == null ? other$createUser != null : !this$createUser.equals(other$createUser))
                return false;
            final Object this$appointmentTime = this.getAppointmentTime();
            final Object other$appointmentTime = other.getAppointmentTime();
            if (this$appointmentTime == null ? other$appointmentTime != null : !this$appointmentTime.equals(other$appointmentTime))
                return false;
            final Object this$alipay = this.getAlipay();
            final Object other$alipay = other.getAlipay();
            if (this$alipay == null ? other$alipay != null : !this$alipay.equals(other$alipay)) return false;
            final Object this$county = this.getCounty();
            final Object other$county = other.getCounty();
            if (this$county == null ? other$county != null : !this$county.equals(other$county)) return false;
            final Object this$address = this.getAddress();
            final Object other$address = other.getAddress();
            if (this$address == null ? other$address != null : !this$address.equals(other$address)) return false;
            final Object this$shopName = this.getShopName();
            final Object other$shopName = other.getShopName();
            if (this$shopName == null ? other$shopName != null : !this$shopName.equals(other$shopName)) return false;
            final Object this$shopNameLang = this.getShopNameLang();
            final Object other$shopNameLang = other.getShopNameLang();
            if (this$shopNameLang == null ? other$shopNameLang != null : !this$shopNameLang.equals(other$shopNameLang))
                return false;
            final Object this$worktime = this.getWorktime();
            final Object other$worktime = other.getWorktime();
            if (this$worktime == null ? other$worktime != null : !this$worktime.equals(other$worktime)) return false;
            final Object this$telephone = this.getTelephone();
            final Object other$telephone = other.getTelephone();
            if (this$telephone == null ? other$telephone != null : !this$telephone.equals(other$telephone))
                return false;
            final Object this$updateUser = this.getUpdateUser();
            final Object other$updateUser = other.getUpdateUser();
            if (this$updateUser == null ? other$updateUser != null : !this$updateUser.equals(other$updateUser))
                return false;
            final Object this$descs = this.getDescs();
            final Object other$descs = other.getDescs();
            if (this$descs == null ? other$descs != null : !this$descs.equals(other$descs)) return false;
            final Object this$foodSafeLevel = this.getFoodSafeLevel();
            final Object other$foodSafeLevel = other.getFoodSafeLevel();
            if (this$foodSafeLevel == null ? other$foodSafeLevel != null : !this$foodSafeLevel.equals(other$foodSafeLevel))
                return false;
            final Object this$shopImages = this.getShopImages();
            final Object other$shopImages = other.getShopImages();
            if (this$shopImages == null ? other$shopImages != null : !this$shopImages.equals(other$shopImages))
                return false;
            final Object this$gameList = this.getGameList();
            final Object other$gameList = other.getGameList();
            // List.equals calls GameListBean.equals on each element. GameListBean does not
            // override equals, so entries match only when they are the same object, and two
            // separately built records with identical promotions compare unequal here.
            if (this$gameList == null ? other$gameList != null : !this$gameList.equals(other$gameList)) return false;
            final Object this$cityagent = this.getCityagent();
            final Object other$cityagent = other.getCityagent();
            // Uses CityAgentBean's equals on the object held in cityAgent; two nulls match.
            if (this$cityagent == null ? other$cityagent != null : !this$cityagent.equals(other$cityagent))
                return false;
            final Object this$agentId = this.getAgentId();
            final Object other$agentId = other.getAgentId();
            if (this$agentId == null ? other$agentId != null : !this$agentId.equals(other$agentId)) return false;
            // Reached only when every check above has passed.
            return true;
        }

        /**
         * Mirrors equals field for field, so equal records hash alike. Each step is result*59 plus
         * the field's contribution. Int getters add their value, booleans add 79 or 97, longs and
         * doubles fold their 64 bits into 32, and references add their own hashCode, or 43 for
         * null. The int arithmetic wraps on overflow.
         */
        @Override
        public int hashCode() {
            final int PRIME = 59;
            int result = 1;
            // true adds 79 and false adds 97; starting from 1, a record left at the default false
            // gets 1*59+97=156 after this step.
            result = result * PRIME + (this.isDiscountAll() ? 79 : 97);
            final long $createTime = this.getCreateTime();
            // Folds a long into an int by XOR-ing its high half onto its low half, as
            // Long.hashCode does. For createTime 4294967301 (2^32+5), the shift gives 1, the XOR
            // gives 4294967300, and the int cast keeps the low 32 bits, which are 4. A null
            // createTime reads as 0 and adds 0.
            result = result * PRIME + (int) ($createTime >>> 32 ^ $createTime);
            result = result * PRIME + this.getAutoApply();
            final Object $isGroupShop = this.getIsGroupShop();
            // A null Integer adds 43, the same as an isGroupShop of 43 (Integer.hashCode returns
            // the value itself); equals still tells the two apart.
            result = result * PRIME + ($isGroupShop == null ? 43 : $isGroupShop.hashCode());
            final Object $score = this.getScore();
            result = result * PRIME + ($score == null ? 43 : $score.hashCode());
            final Object $star = this.getStar();
            result = result * PRIME + ($star == null ? 43 : $star.hashCode());
            // doubleToLongBits gives the raw IEEE 754 bits, which then get the same fold as a
            // long. 0.0, which a null lng also reads as, has all bits clear and adds 0. -0.0 has
            // only the sign bit set and adds Integer.MIN_VALUE, which matches the Double.compare
            // distinction in equals.
            final long $lng = Double.doubleToLongBits(this.getLng());
            result = result * PRIME + (int) ($lng >>> 32 ^ $lng);
            result = result * PRIME + this.getAreaPoint();
            result = result * PRIME + this.getAutoClose();
            final Object $id = this.getId();
            result = result * PRIME + ($id == null ? 43 : $id.hashCode());
            result = result * PRIME + this.getIsDaoDian();
            final Object $isNewOpen = this.getIsNewOpen();
            result = result * PRIME + ($isNewOpen == null ? 43 : $isNewOpen.hashCode());
            final Object $isOftenBrowse = this.getIsOftenBrowse();
            result = result * PRIME + ($isOftenBrowse == null ? 43 : $isOftenBrowse.hashCode());
            final Object $shopRole = this.getShopRole();
            result = result * PRIME + ($shopRole == null ? 43 : $shopRole.hashCode());
            final long $lat = Double.doubleToLongBits(this.getLat());
            result = result * PRIME + (int) ($lat >>> 32 ^ $lat);
            final Object $packetPrice = this.getPacketPrice();
            result = result * PRIME + ($packetPrice == null ? 43 : $packetPrice.hashCode());
            final Object $updateTime = this.getUpdateTime();
            result = result * PRIME + ($updateTime == null ? 43 : $updateTime.hashCode());
            result = result * PRIME + this.getCloseDate();
            result = result * PRIME + this.getIsBill();
            result = result * PRIME + this.getIsWork();
            result = result * PRIME + this.getOrderCounts();
            result = result * PRIME + this.getMonthOrderCount();
            result = result * PRIME + this.getIsAppointment();
            result = result * PRIME + this.getIsOpen();
            final long $startFree = Double.doubleToLongBits(this.getStartFree());
            result = result * PRIME + (int) ($startFree >>> 32 ^ $startFree);
            result = result * PRIME + this.getOrderNo();
            result = result * PRIME + this.getIsLike();
            result = result * PRIME + this.getIsPeiSong();
            result = result * PRIME + this.getIsSeriesSale();
            final long $yunfei = Double.doubleToLongBits(this.getYunfei());
            result = result * PRIME + (int) ($yunfei >>> 32 ^ $yunfei);
            result = result * PRIME + this.getDelFlag();
            final Object $length = this.getLength();
            // Uses Double.hashCode of the boxed value: the initial 0.0 adds 0, while a length set
            // to null adds 43.
            result = result * PRIME + ($length == null ? 43 : $length.hashCode());
            final Object $isSelfPost = this.getIsSelfPost();
            result = result * PRIME + ($isSelfPost == null ? 43 : $isSelfPost.hashCode());
            final Object $distancePrice = this.getDistancePrice();
            result = result * PRIME + ($distancePrice == null ? 43 : $distancePrice.hashCode());
            final Object $fixedCost = this.getFixedCost();
            result = result * PRIME + ($fixedCost == null ? 43 : $fixedCost.hashCode());
            final Object $withinDistance = this.getWithinDistance();
            result = result * PRIME + ($withinDistance == null ? 43 : $withinDistance.hashCode());
            final Object $oneKmCost = this.getOneKmCost();
            result = result * PRIME + ($oneKmCost == null ? 43 : $oneKmCost.hashCode());
            final Object $freeYunFeiShop = this.getFreeYunFeiShop();
            result = result * PRIME + ($freeYunFeiShop == null ? 43 : $freeYunFeiShop.hashCode());
            final Object $freeYunFeiMoney = this.getFreeYunFeiMoney();
            result = result * PRIME + ($freeYunFeiMoney == null ? 43 : $freeYunFeiMoney.hashCode());
            final Object $freeYunFei = this.getFreeYunFei();
            result = result * PRIME + ($freeYunFei == null ? 43 : $freeYunFei.hashCode());
            final Object $shopTag = this.getShopTag();
            result = result * PRIME + ($shopTag == null ? 43 : $shopTag.hashCode());
            final Object $cloudShopType = this.getCloudShopType();
            result = result * PRIME + ($cloudShopType == null ? 43 : $cloudShopType.hashCode());
            final Object $squareId = this.getSquareId();
            result = result * PRIME + ($squareId == null ? 43 : $squareId.hashCode());
            final Object $region = this.getRegion();
            result = result * PRIME + ($region == null ? 43 : $region.hashCode());
            final Object $shopId = this.getShopId();
            result = result * PRIME + ($shopId == null ? 43 : $shopId.hashCode());
            final Object $tenpayopenId = this.getTenpayopenId();
            result = result * PRIME + ($tenpayopenId == null ? 43 : $tenpayopenId.hashCode());
            final Object $imageUrl = this.getImageUrl();
            result = result * PRIME + ($imageUrl == null ? 43 : $imageUrl.hashCode());
            final Object $affiche = this.getAffiche();
            result = result * PRIME + ($affiche == null ? 43 : $affiche.hashCode());
            final Object $city = this.getCity();
            result = result * PRIME + ($city == null ? 43 : $city.hashCode());
            final Object $alipayRealName = this.getAlipayRealName();
            result = result * PRIME + ($alipayRealName == null ? 43 : $alipayRealName.hashCode());
            final Object $tenpay = this.getTenpay();
            result = result * PRIME + ($tenpay == null ? 43 : $tenpay.hashCode());
            final Object $province = this.getProvince();
            result = result * PRIME + ($province == null ? 43 : $province.hashCode());
            final Object $ownName = this.getOwnName();
            result = result * PRIME + ($ownName == null ? 43 : $ownName.hashCode());
            final Object $ownUsername = this.getOwnUsername();
            result = result * PRIME + ($ownUsername == null ? 43 : $ownUsername.hashCode());
            final Object $geocode = this.getGeocode();
            result = result * PRIME + ($geocode == null ? 43 : $geocode.hashCode());
            final Object $createUser = this.getCreateUser();
            result = result * PRIME + ($createUser == null ? 43 : $createUser.hashCode());
            final Object $appointmentTime = this.getAppointmentTime();
            result = result * PRIME + ($appointmentTime == null ? 43 : $appointmentTime.hashCode());
            final Object $alipay = this.getAlipay();
            result = result * PRIME + ($alipay == null ? 43 : $alipay.hashCode());
            final Object $county = this.getCounty();
            result = result * PRIME + ($county == null ? 43 : $county.hashCode());
            final Object $address = this.getAddress();
            result = result * PRIME + ($address == null ? 43 : $address.hashCode());
            final Object $shopName = this.getShopName();
            result = result * PRIME + ($shopName == null ? 43 : $shopName.hashCode());
            final Object $shopNameLang = this.getShopNameLang();
            result = result * PRIME + ($shopNameLang == null ? 43 : $shopNameLang.hashCode());
            final Object $worktime = this.getWorktime();
            result = result * PRIME + ($worktime == null ? 43 : $worktime.hashCode());
            final Object $telephone = this.getTelephone();
            result = result * PRIME + ($telephone == null ? 43 : $telephone.hashCode());
            final Object $updateUser = this.getUpdateUser();
            result = result * PRIME + ($updateUser == null ? 43 : $updateUser.hashCode());
            final Object $descs = this.getDescs();
            result = result * PRIME + ($descs == null ? 43 : $descs.hashCode());
            final Object $foodSafeLevel = this.getFoodSafeLevel();
            result = result * PRIME + ($foodSafeLevel == null ? 43 : $foodSafeLevel.hashCode());
            final Object $shopImages = this.getShopImages();
            result = result * PRIME + ($shopImages == null ? 43 : $shopImages.hashCode());
            final Object $gameList = this.getGameList();
            // List.hashCode uses each GameListBean's identity hash because that type does not
            // override hashCode, so this value depends on which objects are held, not on their
            // field values.
            result = result * PRIME + ($gameList == null ? 43 : $gameList.hashCode());
            final Object $cityagent = this.getCityagent();
            // Uses CityAgentBean's hashCode when cityAgent is set, 43 otherwise.
            result = result * PRIME + ($cityagent == null ? 43 : $cityagent.hashCode());
            final Object $agentId = this.getAgentId();
            result = result * PRIME + ($agentId == null ? 43 : $agentId.hashCode());
            return result;
        }

        /**
         * No-arg constructor; the field initializers still run, so isDiscountAll starts false and
         * length 0.0, while every other field stays null until set.
         */
        public DataBean() {

        }

        /**
         * Returns the public field of the same name; Java keeps fields and methods in separate
         * namespaces, so both can be called isDiscountAll.
         */
        public boolean isDiscountAll() {
            return isDiscountAll;
        }

        /**
         * Returns this so calls can be chained, for example new
         * DataBean().setDiscountAll(true).setLength(2.5).
         */
        public DataBean setDiscountAll(boolean discountAll) {
            isDiscountAll = discountAll;
            return this;
        }

        /**
         * String fields default to null, and their accessors pass them through unchanged.
         */
        private String region;
        /**
         * Boxed, but getCreateTime unboxes it with 0L for null; updateTime, in contrast, is
         * returned as a Long that may be null.
         */
        private Long createTime;
        private String shopId;
        private String tenpayopenId;
        /**
         * Integer fields split by getter type. autoApply, areaPoint, autoClose, isDaoDian,
         * closeDate, isBill, isWork, orderCounts, monthOrderCount, isAppointment, isOpen, orderNo,
         * isLike, isSeriesSale, delFlag and isPeiSong have int getters that read null as 0.
         * isGroupShop, star, isNewOpen, isOftenBrowse, shopRole, shopTag, cloudShopType, squareId
         * and isSelfPost are returned as Integer and may be null.
         */
        private Integer autoApply;
        private Integer isGroupShop;
        private String imageUrl;
        private String affiche;
        /**
         * Double fields split the same way: lng, lat, startFree and yunfei read null as 0.0
         * through double getters, while score, packetPrice, length and the delivery-charge fields
         * come back boxed.
         */
        private Double score;
        private Integer star;
        private Double lng;
        private Integer areaPoint;
        private Integer autoClose;
        private String city;
        /**
         * Long id exposed boxed, so a missing id reaches callers as null.
         */
        private Long id;
        private String alipayRealName;
        private Integer isDaoDian;
        private Integer isNewOpen;
        private Integer isOftenBrowse;
        private Integer shopRole;     //店铺活动标签 0：无活动，1表示秒杀, 2：一元达, 3折扣,4：会员店铺 5香港店
        private String tenpay;
        private String province;
        private Double lat;
        private Double packetPrice;
        private String ownName;
        /**
         * Returned as a Long, so callers must handle null here, unlike createTime.
         */
        private Long updateTime;
        private Integer closeDate;
        private Integer isBill;
        private String ownUsername;
        private Integer isWork;
        private Integer orderCounts;
        private Integer monthOrderCount;
        private Integer isAppointment;
        private Integer isOpen;
        private Double startFree;
        private Double yunfei;
        private String geocode;
        private String createUser;
        private Integer orderNo;
        private String appointmentTime;
        private String alipay;
        private String county;
        private String address;
        private Integer isLike;
        private String shopName;
        private Integer isSeriesSale;
        private String worktime;
        private String telephone;
        private String updateUser;
        private Integer delFlag;
        private String descs;
        /**
         * The element type is left open, so equality and hashing of this list depend on whatever
         * element objects it holds.
         */
        private List<?> shopImages;
        private Double withinDistance;//配送距离
        /**
         * Boxed like the neighbouring delivery-charge fields; no getter unboxes it, so null
         * reaches callers.
         */
        private Double oneKmCost;
        private Double fixedCost;//一公里起运费
        private Double distancePrice;//每公里运费
        private Double freeYunFeiShop;//优惠运费
        private Double freeYunFeiMoney;//优惠运费满多少
        private Double freeYunFei;//免运费多少
        private String foodSafeLevel;//食品安全等级
        private Integer isSelfPost;//商家是否可以自提
        /**
         * The only Double field with an initializer: a new record reports getLength() as 0.0
         * rather than null until setLength is called, possibly with null.
         */
        private Double length = 0.0;
        /**
         * Held by reference; each GameListBean element carries its own RuleListBean list.
         */
        private List<GameListBean> gameList;
        /**
         * The field is named cityAgent but its accessors are getCityagent and setCityagent. Gson
         * binds by the field name cityAgent, while JavaBeans introspection would derive the
         * property name cityagent from the accessors.
         */
        private CityAgentBean cityAgent;
        private Integer shopTag;//是否标记为跑腿单复制商家， 0：否  1：是
        private String shopNameLang;//英文名称
        private Integer cloudShopType;//云店类型：1-超市，2-精品服饰，3-数码电器，4-母婴用品，5-酒店，6全城热拼
        private Integer squareId;//小区id

        /**
         * Returned boxed, so null when unset; equals compares it with Integer.equals.
         */
        public Integer getCloudShopType() {
            return cloudShopType;
        }

        public void setCloudShopType(Integer cloudShopType) {
            this.cloudShopType = cloudShopType;
        }

        /**
         * Declared between methods; its position does not affect equality or hashing, which reach
         * it through getAgentId.
         */
        private String agentId;

        public String getAgentId() {
            return agentId;
        }

        public void setAgentId(String agentId) {
            this.agentId = agentId;
        }


        /**
         * Reads the cityAgent field; equals, hashCode and toString all go through this getter.
         */
        public CityAgentBean getCityagent() {
            return cityAgent;
        }

        /**
         * Stores the given reference into cityAgent without copying.
         */
        public void setCityagent(CityAgentBean cityagent) {
            this.cityAgent = cityagent;
        }

        public Integer getSquareId() {
            return squareId;
        }

        public void setSquareId(Integer squareId) {
            this.squareId = squareId;
        }

        public String getShopNameLang() {
            return shopNameLang;
        }

        public void setShopNameLang(String shopNameLang) {
            this.shopNameLang = shopNameLang;
        }

        /**
         * shopId is a String here while GameListBean.shopId is a Long, so comparing the two needs
         * a conversion.
         */
        public String getShopId() {
            return shopId;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        /**
         * Prints fields through their getters, so unboxed ones show 0 or 0.0 for null and boxed
         * ones show null. gameList entries print in Object's default class-name-and-hash form
         * because GameListBean has no toString. cityAgent prints with whatever toString its class
         * supplies.
         */
        @Override
        public String toString() {
            return "HomeRecommendShopBean.DataBean(" +
                    "isDiscountAll=" + this.isDiscountAll() +
                    ", region=" + this.getRegion() +
                    ", createTime=" + this.getCreateTime() +
                    ", shopId=" + this.getShopId() +
                    ", tenpayopenId=" + this.getTenpayopenId() +
                    ", autoApply=" + this.getAutoApply() +
                    ", isGroupShop=" + this.getIsGroupShop() +
                    ", imageUrl=" + this.getImageUrl() +
                    ", affiche=" + this.getAffiche() +
                    ", score=" + this.getScore() +
                    ", star=" + this.getStar() +
                    ", lng=" + this.getLng() +
                    ", areaPoint=" + this.getAreaPoint() +
                    ", autoClose=" + this.getAutoClose() +
                    ", city=" + this.getCity() +
                    ", id=" + this.getId() +
                    ", alipayRealName=" + this.getAlipayRealName() +
                    ", isDaoDian=" + this.getIsDaoDian() +
                    ", isNewOpen=" + this.getIsNewOpen() +
                    ", isOftenBrowse=" + this.getIsOftenBrowse() +
                    ", shopRole=" + this.getShopRole() +
                    ", tenpay=" + this.getTenpay() +
                    ", province=" + this.getProvince() +
                    ", lat=" + this.getLat() +
                    ", packetPrice=" + this.getPacketPrice() +
                    ", ownName=" + this.getOwnName() +
                    ", updateTime=" + this.getUpdateTime() +
                    ", closeDate=" + this.getCloseDate() +
                    ", isBill=" + this.getIsBill() +
                    ", ownUsername=" + this.getOwnUsername() +
                    ", isWork=" + this.getIsWork() +
                    ", orderCounts=" + this.getOrderCounts() +
                    ", monthOrderCount=" + this.getMonthOrderCount() +
                    ", isAppointment=" + this.getIsAppointment() +
                    ", isOpen=" + this.getIsOpen() +
                    ", startFree=" + this.getStartFree() +
                    ", geocode=" + this.getGeocode() +
                    ", createUser=" + this.getCreateUser() +
                    ", orderNo=" + this.getOrderNo() +
                    ", appointmentTime=" + this.getAppointmentTime() +
                    ", alipay=" + this.getAlipay() +
                    ", county=" + this.getCounty() +
                    ", address=" + this.getAddress() +
                    ", isLike=" + this.getIsLike() +
                    ", isPeiSong=" + this.getIsPeiSong() +
                    ", shopName=" + this.getShopName() +
                    ", shopNameLang=" + this.getShopNameLang() +
                    ", isSeriesSale=" + this.getIsSeriesSale() +
                    ", yunfei=" + this.getYunfei() +
                    ", worktime=" + this.getWorktime() +
                    ", telephone=" + this.getTelephone() +
                    ", updateUser=" + this.getUpdateUser() +
                    ", delFlag=" + this.getDelFlag() +
                    ", descs=" + this.getDescs() +
                    ", foodSafeLevel=" + this.getFoodSafeLevel() +
                    ", shopImages=" + this.getShopImages() +
                    ", length=" + this.getLength() +
                    ", gameList=" + this.getGameList() +
                    ", isSelfPost=" + this.getIsSelfPost() +
                    ", distancePrice=" + this.getDistancePrice() +
                    ", fixedCost=" + this.getFixedCost() +
                    ", withinDistance=" + this.getWithinDistance() +
                    ", oneKmCost=" + this.getOneKmCost() +
                    ", freeYunFeiShop=" + this.getFreeYunFeiShop() +
                    ", freeYunFeiMoney=" + this.getFreeYunFeiMoney() +
                    ", freeYunFei=" + this.getFreeYunFei() +
                    ", shopTag=" + this.getShopTag() +
                    ", cloudShopType=" + this.getCloudShopType() +
                    ", squareId=" + this.getSquareId() +
                    ", cityAgent=" + this.getCityagent() +
                    ", agentId=" + this.getAgentId() +
                    ")";
        }

        /**
         * Boxed getter; null when unset.
         */
        public Integer getIsOftenBrowse() {
            return isOftenBrowse;
        }

        /**
         * Returns this for chaining. Only setDiscountAll, this setter and the ones for shopRole,
         * packetPrice, shopTag, the delivery-charge fields and length do so. Every other DataBean
         * setter returns void, so a chain must end before one of those.
         */
        public DataBean setIsOftenBrowse(Integer isOftenBrowse) {
            this.isOftenBrowse = isOftenBrowse;
            return this;
        }

        public Integer getShopRole() {
            return shopRole;
        }

        /**
         * Accepts null, unlike the int-taking setters, so it can clear the value.
         */
        public DataBean setShopRole(Integer shopRole) {
            this.shopRole = shopRole;
            return this;
        }

        public Double getPacketPrice() {
            return packetPrice;
        }

        /**
         * Boxed Double; a null passes through to getPacketPrice and compares with Double.equals.
         */
        public DataBean setPacketPrice(Double packetPrice) {
            this.packetPrice = packetPrice;
            return this;
        }

        public Integer getShopTag() {
            return shopTag;
        }

        public DataBean setShopTag(Integer shopTag) {
            this.shopTag = shopTag;
            return this;
        }

        public Double getFreeYunFeiShop() {
            return freeYunFeiShop;
        }

        public DataBean setFreeYunFeiShop(Double freeYunFeiShop) {
            this.freeYunFeiShop = freeYunFeiShop;
            return this;
        }

        public Double getFreeYunFeiMoney() {
            return freeYunFeiMoney;
        }

        public DataBean setFreeYunFeiMoney(Double freeYunFeiMoney) {
            this.freeYunFeiMoney = freeYunFeiMoney;
            return this;
        }

        public Double getFreeYunFei() {
            return freeYunFei;
        }

        public DataBean setFreeYunFei(Double freeYunFei) {
            this.freeYunFei = freeYunFei;
            return this;
        }

        public Double getDistancePrice() {
            return distancePrice;
        }

        public DataBean setDistancePrice(Double distancePrice) {
            this.distancePrice = distancePrice;
            return this;
        }

        public Double getWithinDistance() {
            return withinDistance;
        }

        public DataBean setWithinDistance(Double withinDistance) {
            this.withinDistance = withinDistance;
            return this;
        }

        public Double getOneKmCost() {
            return oneKmCost;
        }

        public DataBean setOneKmCost(Double oneKmCost) {
            this.oneKmCost = oneKmCost;
            return this;
        }

        public Double getFixedCost() {
            return fixedCost;
        }

        public DataBean setFixedCost(Double fixedCost) {
            this.fixedCost = fixedCost;
            return this;
        }

        /**
         * Returned as stored; may be null.
         */
        public String getFoodSafeLevel() {
            return foodSafeLevel;
        }

        /**
         * Returns void, unlike the neighbouring delivery-charge setters, so it cannot continue a
         * chain.
         */
        public void setFoodSafeLevel(String foodSafeLevel) {
            this.foodSafeLevel = foodSafeLevel;
        }

        /**
         * Boxed Integer, so null stays distinct from 0 both here and in equals.
         */
        public Integer getIsSelfPost() {
            return isSelfPost;
        }

        public void setIsSelfPost(Integer isSelfPost) {
            this.isSelfPost = isSelfPost;
        }

        /**
         * Returns the list itself; edits to it change this record's equality and hash.
         */
        public List<GameListBean> getGameList() {
            return gameList;
        }

        public void setGameList(List<GameListBean> gameList) {
            this.gameList = gameList;
        }

        /**
         * Starts at 0.0 from the field initializer but can be null after setLength(null).
         */
        public Double getLength() {
            return length;
        }

        /**
         * Fluent. Passing null makes equals compare length as null and makes hashCode add 43
         * instead of the 0 that 0.0 adds.
         */
        public DataBean setLength(Double length) {
            this.length = length;
            return this;
        }

        public String getRegion() {
            return region;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        /**
         * Unboxes with 0L for null, so equals can compare with != and hashCode can fold the value
         * without a null check.
         */
        public long getCreateTime() {
            return createTime == null ? 0L : createTime;
        }

        /**
         * Takes a primitive long, so it always stores a non-null value.
         */
        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getTenpayopenId() {
            return tenpayopenId;
        }

        public void setTenpayopenId(String tenpayopenId) {
            this.tenpayopenId = tenpayopenId;
        }

        /**
         * Null reads as 0; every int getter in DataBean follows this pattern.
         */
        public int getAutoApply() {
            return autoApply == null ? 0 : autoApply;
        }

        public void setAutoApply(int autoApply) {
            this.autoApply = autoApply;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getAffiche() {
            return affiche;
        }

        public void setAffiche(String affiche) {
            this.affiche = affiche;
        }

        /**
         * Reads isPeiSong, which is declared just below; Java lets a method use a field declared
         * later in the class.
         */
        public int getIsPeiSong() {
            return isPeiSong == null ? 0 : isPeiSong;
        }

        public void setIsPeiSong(int isPeiSong) {
            this.isPeiSong = isPeiSong;
        }

        private Integer isPeiSong;

        /**
         * A null lng reads as 0.0, so callers, equals and hashCode cannot tell an unset coordinate
         * from 0.0.
         */
        public double getLng() {
            return lng == null ? 0.0 : lng;
        }

        /**
         * Primitive parameter, autoboxed into lng, so this setter cannot clear the field.
         */
        public void setLng(double lng) {
            this.lng = lng;
        }

        public int getAreaPoint() {
            return areaPoint == null ? 0 : areaPoint;
        }

        public void setAreaPoint(int areaPoint) {
            this.areaPoint = areaPoint;
        }

        public int getAutoClose() {
            return autoClose == null ? 0 : autoClose;
        }

        public void setAutoClose(int autoClose) {
            this.autoClose = autoClose;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        /**
         * Boxed; callers see null for a missing id.
         */
        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public String getAlipayRealName() {
            return alipayRealName;
        }

        public void setAlipayRealName(String alipayRealName) {
            this.alipayRealName = alipayRealName;
        }

        public int getIsDaoDian() {
            return isDaoDian == null ? 0 : isDaoDian;
        }

        public void setIsDaoDian(int isDaoDian) {
            this.isDaoDian = isDaoDian;
        }

        /**
         * Boxed getter paired with an Integer setter, so isNewOpen can be set back to null.
         */
        public Integer getIsNewOpen() {
            return isNewOpen;
        }

        public void setIsNewOpen(Integer isNewOpen) {
            this.isNewOpen = isNewOpen;
        }

        public String getTenpay() {
            return tenpay;
        }

        public void setTenpay(String tenpay) {
            this.tenpay = tenpay;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        /**
         * Same 0.0 default as getLng.
         */
        public double getLat() {
            return lat == null ? 0.0 : lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public String getOwnName() {
            return ownName;
        }

        public void setOwnName(String ownName) {
            this.ownName = ownName;
        }

        /**
         * Boxed, unlike getCreateTime; a null is handed to callers as is.
         */
        public Long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(Long updateTime) {
            this.updateTime = updateTime;
        }

        public int getCloseDate() {
            return closeDate == null ? 0 : closeDate;
        }

        public void setCloseDate(int closeDate) {
            this.closeDate = closeDate;
        }

        public int getIsBill() {
            return isBill == null ? 0 : isBill;
        }

        public void setIsBill(int isBill) {
            this.isBill = isBill;
        }

        public String getOwnUsername() {
            return ownUsername;
        }

        public void setOwnUsername(String ownUsername) {
            this.ownUsername = ownUsername;
        }

        public int getIsWork() {
            return isWork == null ? 0 : isWork;
        }

        public void setIsWork(int isWork) {
            this.isWork = isWork;
        }

        public int getOrderCounts() {
            return orderCounts == null ? 0 : orderCounts;
        }

        public void setOrderCounts(int orderCounts) {
            this.orderCounts = orderCounts;
        }

        public int getIsAppointment() {
            return isAppointment == null ? 0 : isAppointment;
        }

        public void setIsAppointment(int isAppointment) {
            this.isAppointment = isAppointment;
        }

        public int getIsOpen() {
            return isOpen == null ? 0 : isOpen;
        }

        public void setIsOpen(int isOpen) {
            this.isOpen = isOpen;
        }

        /**
         * 0.0 for null; equals uses this value in Double.compare and hashCode in doubleToLongBits.
         */
        public double getStartFree() {
            return startFree == null ? 0.0 : startFree;
        }

        public void setStartFree(double startFree) {
            this.startFree = startFree;
        }

        /**
         * Same null-as-0.0 pattern as getStartFree.
         */
        public double getYunfei() {
            return yunfei == null ? 0.0 : yunfei;
        }

        public void setYunfei(double yunfei) {
            this.yunfei = yunfei;
        }

        public String getGeocode() {
            return geocode;
        }

        public void setGeocode(String geocode) {
            this.geocode = geocode;
        }

        public String getCreateUser() {
            return createUser;
        }

        public void setCreateUser(String createUser) {
            this.createUser = createUser;
        }

        public int getOrderNo() {
            return orderNo == null ? 0 : orderNo;
        }

        public void setOrderNo(int orderNo) {
            this.orderNo = orderNo;
        }

        public String getAppointmentTime() {
            return appointmentTime;
        }

        public void setAppointmentTime(String appointmentTime) {
            this.appointmentTime = appointmentTime;
        }

        public String getAlipay() {
            return alipay;
        }

        public void setAlipay(String alipay) {
            this.alipay = alipay;
        }

        public String getCounty() {
            return county;
        }

        public void setCounty(String county) {
            this.county = county;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public int getIsLike() {
            return isLike == null ? 0 : isLike;
        }

        public void setIsLike(int isLike) {
            this.isLike = isLike;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public int getIsSeriesSale() {
            return isSeriesSale == null ? 0 : isSeriesSale;
        }

        public void setIsSeriesSale(int isSeriesSale) {
            this.isSeriesSale = isSeriesSale;
        }

        public String getWorktime() {
            return worktime;
        }

        public void setWorktime(String worktime) {
            this.worktime = worktime;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public String getUpdateUser() {
            return updateUser;
        }

        public void setUpdateUser(String updateUser) {
            this.updateUser = updateUser;
        }

        public int getDelFlag() {
            return delFlag == null ? 0 : delFlag;
        }

        public void setDelFlag(int delFlag) {
            this.delFlag = delFlag;
        }

        public String getDescs() {
            return descs;
        }

        public void setDescs(String descs) {
            this.descs = descs;
        }

        /**
         * Returns the wildcard list as held: its elements can be read as Object, but nothing
         * except null can be added through this type.
         */
        public List<?> getShopImages() {
            return shopImages;
        }

        public void setShopImages(List<?> shopImages) {
            this.shopImages = shopImages;
        }

        /**
         * Boxed; null is distinct from 0.
         */
        public Integer getStar() {
            return star;
        }

        public void setStar(Integer star) {
            this.star = star;
        }

        /**
         * Boxed Double; null when unset.
         */
        public Double getScore() {
            return score;
        }

        public void setScore(Double score) {
            this.score = score;
        }

        /**
         * Null reads as 0.
         */
        public int getMonthOrderCount() {
            return monthOrderCount == null ? 0 : monthOrderCount;
        }

        public void setMonthOrderCount(int monthOrderCount) {
            this.monthOrderCount = monthOrderCount;
        }


        /**
         * Boxed; a null differs from 0 in equals and adds 43 in hashCode.
         */
        public Integer getIsGroupShop() {
            return isGroupShop;
        }


        public void setIsGroupShop(Integer isGroupShop) {
            this.isGroupShop = isGroupShop;
        }

        /**
         * Entry in a record's gameList. It is Serializable and has no equals, hashCode or toString
         * of its own, so it compares and hashes by identity. Its primitive fields gameType and
         * bossType default to 0, while its Long fields stay null until set.
         */
        public static class GameListBean implements Serializable {
            /**
             * Boxed Long returned as is; null when unset.
             */
            private Long canEnjoyTimes;
            /**
             * Primitive, so an instance that was never given a value reports 0, which is none of
             * the codes listed.
             */
            private int gameType; //1、游戏，2、满减，3、抽奖，4、秒杀，5、幸运转盘，6，新会员
            /**
             * Primitive int with no null state; 0 when never set.
             */
            private int bossType;
            private String shopUsername;
            private String descs;
            private String name;
            /**
             * startTime and endTime are boxed Longs returned unchanged, so either can be null.
             */
            private Long startTime;
            private Long endTime;
            private Long id;
            /**
             * A Long here, unlike DataBean.shopId, which is a String.
             */
            private Long shopId;
            private String note;
            /**
             * Held by reference; each RuleListBean may carry one GoodsInfoBean.
             */
            private List<RuleListBean> ruleList;

            public int getGameType() {
                return gameType;
            }

            public void setGameType(int gameType) {
                this.gameType = gameType;
            }

            public String getNote() {
                return note;
            }

            public void setNote(String note) {
                this.note = note;
            }

            /**
             * No-arg constructor; reference fields stay null and primitives stay 0.
             */
            public GameListBean() {

            }

            public Long getCanEnjoyTimes() {
                return canEnjoyTimes;
            }

            public void setCanEnjoyTimes(Long canEnjoyTimes) {
                this.canEnjoyTimes = canEnjoyTimes;
            }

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

            public String getDescs() {
                return descs;
            }

            public void setDescs(String descs) {
                this.descs = descs;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public Long getStartTime() {
                return startTime;
            }

            public void setStartTime(Long startTime) {
                this.startTime = startTime;
            }

            public Long getEndTime() {
                return endTime;
            }

            public void setEndTime(Long endTime) {
                this.endTime = endTime;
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

            public List<RuleListBean> getRuleList() {
                return ruleList;
            }

            public void setRuleList(List<RuleListBean> ruleList) {
                this.ruleList = ruleList;
            }

            /**
             * One rule inside a GameListBean; Serializable, with identity equality. rang is its
             * only primitive field, so it reads 0.0 when never set.
             */
            public static class RuleListBean implements Serializable {
                private Long award;
                private String descs;
                private Long goodsId;
                private String name;
                /**
                 * Reached through getpId and setpId, which keep the lower-case p.
                 */
                private Long pId;
                private Long id;
                private double rang;
                /**
                 * May be null. The GoodsInfoBean's own goodsId is an int filled from the JSON key
                 * id, separate from this rule's Long goodsId.
                 */
                private GoodsInfoBean goodsInfo;
                private String note;

                public String getNote() {
                    return note;
                }

                public void setNote(String note) {
                    this.note = note;
                }

                public RuleListBean() {

                }


                public String getDescs() {
                    return descs;
                }

                public void setDescs(String descs) {
                    this.descs = descs;
                }

                public Long getAward() {
                    return award;
                }

                public void setAward(Long award) {
                    this.award = award;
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

                /**
                 * Returns pId unchanged; null when unset.
                 */
                public Long getpId() {
                    return pId;
                }

                public void setpId(Long pId) {
                    this.pId = pId;
                }

                public Long getId() {
                    return id;
                }

                public void setId(Long id) {
                    this.id = id;
                }

                /**
                 * Primitive double, so 0.0 when never set.
                 */
                public double getRang() {
                    return rang;
                }

                public void setRang(double rang) {
                    this.rang = rang;
                }

                public GoodsInfoBean getGoodsInfo() {
                    return goodsInfo;
                }

                public void setGoodsInfo(GoodsInfoBean goodsInfo) {
                    this.goodsInfo = goodsInfo;
                }

                public static class GoodsInfoBean implements Serializable {
                    private Long baseCategoryId;
                    private int offSellDate;
                    private int isMultiSpecs;
                    private int isUserVisible;
                    private String offSellReason;
                    private double price;
                    /**
                     * The annotation names the same key as the field, so Gson maps imageUrl
                     * exactly as it would without it; the accessors are getImageUrlX and
                     * setImageUrlX.
                     */
                    @SerializedName("imageUrl")
                    private String imageUrl;
                    /**
                     * Gson reads and writes the JSON key id into goodsId; the field name goodsId
                     * is not used as a key.
                     */
                    @SerializedName("id")
                    private int goodsId;
                    private int stock;
                    private int isSelling;
                    /**
                     * The JSON key orderNo maps to goodsOrderNo, which is reached through
                     * getOrderNoX and setOrderNoX.
                     */
                    @SerializedName("orderNo")
                    private int goodsOrderNo;
                    private Long upc;
                    private int isNew;
                    private int isGameGoods;
                    /**
                     * The JSON key descs maps to goodsDescs, which is reached through getDescsX
                     * and setDescsX.
                     */
                    @SerializedName("descs")
                    private String goodsDescs;
                    private String name;
                    private int sellCount;
                    private int isBigSell;
                    private int categoryId;
                    private int isHot;
                    /**
                     * Wildcard lists whose element types are not fixed here; only null can be
                     * added through these references.
                     */
                    private List<?> goodsImagesList;
                    private List<?> goodsSpecsList;
                    /**
                     * The annotation repeats the field name, so the key is isRecommend; the
                     * accessors use the X suffix.
                     */
                    @SerializedName("isRecommend")
                    private int isRecommend;

                    /**
                     * Reads isRecommend; this X-suffixed pair is the only way to reach the field.
                     */
                    public int getIsRecommendX() {
                        return isRecommend;
                    }

                    public void setIsRecommendX(int isRecommendX) {
                        this.isRecommend = isRecommendX;
                    }

                    /**
                     * Declared among the methods; its position has no effect on Gson mapping or
                     * serialization.
                     */
                    private String note;
                    public String getNote() {
                        return note;
                    }

                    public void setNote(String note) {
                        this.note = note;
                    }
                    /**
                     * Reads originalPrice, which is declared after this method; as a primitive
                     * double it is 0.0 when never set.
                     */
                    public double getOriginalPrice() {
                        return originalPrice;
                    }

                    public void setOriginalPrice(double originalPrice) {
                        this.originalPrice = originalPrice;
                    }

                    private double originalPrice;

                    /**
                     * A separate image field from imageUrl, with no annotation, so it maps by its
                     * own name, imageUrlB.
                     */
                    private String imageUrlB;

                    public String getImageUrlB() {
                        return imageUrlB;
                    }

                    public void setImageUrlB(String imageUrlB) {
                        this.imageUrlB = imageUrlB;
                    }

                    public Long getBaseCategoryId() {
                        return baseCategoryId;
                    }

                    public void setBaseCategoryId(Long baseCategoryId) {
                        this.baseCategoryId = baseCategoryId;
                    }

                    public int getOffSellDate() {
                        return offSellDate;
                    }

                    public void setOffSellDate(int offSellDate) {
                        this.offSellDate = offSellDate;
                    }

                    public int getIsMultiSpecs() {
                        return isMultiSpecs;
                    }

                    public void setIsMultiSpecs(int isMultiSpecs) {
                        this.isMultiSpecs = isMultiSpecs;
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

                    public double getPrice() {
                        return price;
                    }

                    public void setPrice(double price) {
                        this.price = price;
                    }

                    /**
                     * Accessor for the imageUrl field despite the X suffix; the JSON key is still
                     * imageUrl.
                     */
                    public String getImageUrlX() {
                        return imageUrl;
                    }

                    public void setImageUrlX(String imageUrlX) {
                        this.imageUrl = imageUrlX;
                    }

                    /**
                     * Returns goodsId, the value bound to the JSON key id; as an int it is 0 when
                     * never set.
                     */
                    public int getIdX() {
                        return goodsId;
                    }

                    public void setIdX(int idX) {
                        this.goodsId = idX;
                    }

                    public int getStock() {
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
                     * Returns goodsOrderNo, bound to the JSON key orderNo.
                     */
                    public int getOrderNoX() {
                        return goodsOrderNo;
                    }

                    public void setOrderNoX(int orderNoX) {
                        this.goodsOrderNo = orderNoX;
                    }

                    public Long getUpc() {
                        return upc;
                    }

                    public void setUpc(Long upc) {
                        this.upc = upc;
                    }

                    public int getIsNew() {
                        return isNew;
                    }

                    public void setIsNew(int isNew) {
                        this.isNew = isNew;
                    }

                    public int getIsGameGoods() {
                        return isGameGoods;
                    }

                    public void setIsGameGoods(int isGameGoods) {
                        this.isGameGoods = isGameGoods;
                    }

                    /**
                     * Returns goodsDescs, bound to the JSON key descs; null when unset.
                     */
                    public String getDescsX() {
                        return goodsDescs;
                    }

                    public void setDescsX(String descsX) {
                        this.goodsDescs = descsX;
                    }

                    /**
                     * Plain accessor; this name field has no annotation, so it maps by its own
                     * name.
                     */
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

                    public int getIsBigSell() {
                        return isBigSell;
                    }

                    public void setIsBigSell(int isBigSell) {
                        this.isBigSell = isBigSell;
                    }

                    public int getCategoryId() {
                        return categoryId;
                    }

                    public void setCategoryId(int categoryId) {
                        this.categoryId = categoryId;
                    }

                    public int getIsHot() {
                        return isHot;
                    }

                    public void setIsHot(int isHot) {
                        this.isHot = isHot;
                    }

                    /**
                     * Returns the wildcard list as held; may be null.
                     */
                    public List<?> getGoodsImagesList() {
                        return goodsImagesList;
                    }

                    public void setGoodsImagesList(List<?> goodsImagesList) {
                        this.goodsImagesList = goodsImagesList;
                    }

                    public List<?> getGoodsSpecsList() {
                        return goodsSpecsList;
                    }

                    public void setGoodsSpecsList(List<?> goodsSpecsList) {
                        this.goodsSpecsList = goodsSpecsList;
                    }
                }
            }
        }
    }
}
