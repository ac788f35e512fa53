/*
 * Models a shop-detail response and lets its shop payload pass between Android components. Jackson
 * fills ShopInfoBean from a status code, an error string and an info object, and each annotated
 * class skips JSON keys it does not declare. InfoBean and every nested class but ImagesBean
 * implement Parcelable: writeToParcel emits fields in one fixed sequence, and the Parcel
 * constructor (plus readFromParcel on InfoBean and CityAgentBean) consumes them in that same
 * sequence. Boxed numbers use writeValue so null survives, and nested objects and lists use
 * writeParcelable, writeTypedList or writeList. A new parcelable field must sit at the same
 * position in the writer and in every reader.
 */
package com.eltalin.baidushenghuo.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.eltalin.o2o.bean.ShopOwnerInfoBean;
import com.eltalin.o2o.bean.ShopZhiYouBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：商户详情
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ShopInfoBean {

    /**
     * Primitive int, so a response that omits status leaves it at 0, and a caller cannot tell that
     * apart from an explicit 0 in the response. The other two fields are references and stay null
     * when their keys are absent.
     */
    private int status;
    /**
     * Holds the shop payload. It is null when the response has no info key or sends JSON null, so
     * callers should check it before use. ShopInfoBean itself is not Parcelable, so this inner
     * object is what gets handed between components.
     */
    private InfoBean info;
    /**
     * Left null by Jackson unless the response carries an error key; nothing in this class links
     * its content to the value of status.
     */
    private String error;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    /**
     * Shop detail record that Jackson builds from the info object and that is parceled field by
     * field. Every field is a boxed or reference type, so a missing JSON key stays null instead of
     * taking a default. writeToParcel, readFromParcel and the Parcel constructor share one field
     * order. The setters from setIsSelfPost onward return this for chaining, while those declared
     * before it return void.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class InfoBean implements Parcelable {

        /**
         * Declared first, yet it is the last value writeToParcel emits. The parcel layout follows
         * writeToParcel and the two readers, never the order of these declarations, so moving a
         * declaration changes nothing on the wire.
         */
        private String weekDeliveryTimeDescs;

        public String getWeekDeliveryTimeDescs() {
            return weekDeliveryTimeDescs;
        }

        public void setWeekDeliveryTimeDescs(String weekDeliveryTimeDescs) {
            this.weekDeliveryTimeDescs = weekDeliveryTimeDescs;
        }

        /**
         * Opening slot of the parcel stream. writeToParcel starts with writeString on this field
         * and both readers begin with readString, so any value inserted before it shifts every
         * later slot.
         */
        private String imageUrlB;
        /**
         * Boxed Long written with writeValue, which stores a type tag ahead of the number, so a
         * null time is written as a null marker and read back as null, not as 0. The readers cast
         * the result to Long, so changing this field's type without changing the casts would throw
         * ClassCastException during unparceling.
         */
        private Long createTime;
        private String tenpayopenId;
        private Integer autoApply;
        private String imageUrl;
        private String affiche;
        private Double score;
        private Integer isPeiSong;
        private Double lng;
        private Integer areaPoint;
        private Integer autoClose;
        private String city;
        private Long id;
        private String alipayRealName;
        private Integer isDaoDian;
        private Integer isNewOpen;
        private String tenpay;
        private String province;
        private Double lat;
        private String ownName;
        private Integer closeDate;
        private Integer isBill;
        private String ownUsername;
        private Integer isWork;
        private Integer orderCounts;
        private Integer isOpen;
        private Double startFree;
        private String geocode;
        private String createUser;
        private Long orderNo;
        private String appointmentTime;
        private String alipay;
        private String county;
        private String address;
        private String shopName;
        private Integer totalCommentCount;
        private Integer isSeriesSale;
        private Double yunfei;
        private String worktime;
        private String telephone;
        private String updateUser;
        private Integer delFlag;
        private String descs;
        private Double packetPrice;
        private Double canJuPrice;
        private Integer hasCanJu;
        private Integer isAppointment;
        private Integer appointAfterDate;
        private String appointAfterTime;
        /**
         * One object rather than a list. It is parceled with writeParcelable, which stores the
         * class name before the fields so that readParcelable can look up
         * CommentInfosBean.CREATOR. A null value is written as a null name and restored as null.
         */
        private CommentInfosBean commentInfos;
        private Long expectDeliveryTime;
        private Double distancePrice;
        private String shopNameLang;
        private String ownNameLang;
        private String addressLang;
        private String descsLang;
        private String afficheLang;
        /**
         * These three cost values are Double here. CityAgentBean keeps fixedCost and
         * withinDistance as String, so copying between the two needs parsing or formatting.
         * CityAgentBean.oneKmCost is the exception and is also a Double.
         */
        private Double fixedCost;
        private Double withinDistance;
        private Double oneKmCost;
        private Double freeYunFeiShop;
        private Double freeYunFeiMoney;
        private Double freeYunFei;
        private Integer isLike;
        /**
         * Unlike fixedCost above, the three weight values are Strings here, matching the
         * same-named fields in CityAgentBean, and they are parceled with writeString.
         */
        private String fixedWeightCost;
        private String withinWeight;
        private String oneKgWeightCost;
        private Long agentId;
        private Integer isSelfPost;

        public String getZiQuAwardRate() {
            return ziQuAwardRate;
        }

        public void setZiQuAwardRate(String ziQuAwardRate) {
            this.ziQuAwardRate = ziQuAwardRate;
        }

        /**
         * Field declared after its public accessors, which Java permits. It is parceled with
         * writeString right after isSelfPost.
         */
        private String ziQuAwardRate;
        private String cityAgentName;
        /**
         * Boxed Double parceled with writeValue between cityAgentName and deliveryWorkDays, so a
         * null length is preserved.
         */
        private Double length;

        public String getCityAgentName() {
            return cityAgentName;
        }

        public void setCityAgentName(String cityAgentName) {
            this.cityAgentName = cityAgentName;
        }

        /**
         * String parceled right after length. Like the other declarations interleaved with
         * accessors here, its position in the source has no bearing on its parcel slot.
         */
        private String deliveryWorkDays;

        public String getDeliveryWorkDays() {
            return deliveryWorkDays;
        }

        public void setDeliveryWorkDays(String deliveryWorkDays) {
            this.deliveryWorkDays = deliveryWorkDays;
        }

        public Double getDistancePrice() {
            return distancePrice;
        }

        public void setDistancePrice(Double distancePrice) {
            this.distancePrice = distancePrice;
        }

        public Double getLength() {
            return length;
        }

        public void setLength(Double length) {
            this.length = length;
        }

        public Double getShopTaxRate() {
            return shopTaxRate;
        }

        public void setShopTaxRate(Double shopTaxRate) {
            this.shopTaxRate = shopTaxRate;
        }

        /**
         * Boxed Double written after deliveryWorkDays; its getter and setter sit above the
         * declaration.
         */
        private Double shopTaxRate;
        private Integer hasMulCategory;
        /**
         * Stored as a nullable Integer even though its getter never returns null. writeToParcel
         * sends the raw field, including null.
         */
        private Integer isSupportMuchShopOrder;
        private Integer signSquareId;
        private Integer squareId;
        private Long shopId;
        private Integer canZhiYou;
        private Integer cloudShopType;
        private Integer monthOrderCount;
        private Integer showOrderCounts;
        private String deliveryTime;

        public String getTelephone2() {
            return telephone2;
        }

        public void setTelephone2(String telephone2) {
            this.telephone2 = telephone2;
        }

        private String telephone2;
        /**
         * Nested agent record parceled with writeParcelable between telephone2 and
         * showDeliveryDays; readParcelable resolves it with CityAgentBean's class loader.
         */
        private CityAgentBean cityAgent;
        private Integer showDeliveryDays;
        private String canDeliveryDays;
        /**
         * The element type comes from another package. InfoBean writes this list with
         * writeTypedList and reads it with createTypedArrayList(ShopZhiYouBean.CREATOR), so that
         * class must expose a public CREATOR whose reader consumes exactly what its writeToParcel
         * produced. Otherwise every value after this list is misread.
         */
        private List<ShopZhiYouBean> shopPostSets;

        public ShopOwnerInfoBean getOwnUserInfo() {
            return ownUserInfo;
        }

        public void setOwnUserInfo(ShopOwnerInfoBean ownUserInfo) {
            this.ownUserInfo = ownUserInfo;
        }

        /**
         * Written with writeParcelable, so ShopOwnerInfoBean has to implement Parcelable for this
         * class to compile. When reading, its CREATOR is found from the class name stored in the
         * parcel.
         */
        private ShopOwnerInfoBean ownUserInfo;
        private Double maxDiscountRate;
        private Integer openTaxRefund;
        /**
         * Written just before the seven per-weekday strings below, as the first of eight
         * consecutive writeString calls.
         */
        private String deliveryContent;

        public String getMonDeliveryContent() {
            return monDeliveryContent;
        }

        public void setMonDeliveryContent(String monDeliveryContent) {
            this.monDeliveryContent = monDeliveryContent;
        }

        public String getTuesDeliveryContent() {
            return tuesDeliveryContent;
        }

        public void setTuesDeliveryContent(String tuesDeliveryContent) {
            this.tuesDeliveryContent = tuesDeliveryContent;
        }

        public String getWedDeliveryContent() {
            return wedDeliveryContent;
        }

        public void setWedDeliveryContent(String wedDeliveryContent) {
            this.wedDeliveryContent = wedDeliveryContent;
        }

        public String getThurDeliveryContent() {
            return thurDeliveryContent;
        }

        public void setThurDeliveryContent(String thurDeliveryContent) {
            this.thurDeliveryContent = thurDeliveryContent;
        }

        public String getFriDeliveryContent() {
            return friDeliveryContent;
        }

        public void setFriDeliveryContent(String friDeliveryContent) {
            this.friDeliveryContent = friDeliveryContent;
        }

        public String getSatDeliveryContent() {
            return satDeliveryContent;
        }

        public void setSatDeliveryContent(String satDeliveryContent) {
            this.satDeliveryContent = satDeliveryContent;
        }

        public String getSunDeliveryContent() {
            return sunDeliveryContent;
        }

        public void setSunDeliveryContent(String sunDeliveryContent) {
            this.sunDeliveryContent = sunDeliveryContent;
        }

        /**
         * Parceled back to back from Monday to Sunday after deliveryContent, and both readers
         * follow the same sequence. All seven are Strings, so swapping two reads would not fail;
         * it would quietly exchange their values.
         */
        private String monDeliveryContent;
        private String tuesDeliveryContent;
        private String wedDeliveryContent;
        private String thurDeliveryContent;
        private String friDeliveryContent;
        private String satDeliveryContent;
        private String sunDeliveryContent;

        public String getDeliveryContent() {
            return deliveryContent;
        }

        public void setDeliveryContent(String deliveryContent) {
            this.deliveryContent = deliveryContent;
        }

        public Integer getOpenTaxRefund() {
            return openTaxRefund;
        }

        public void setOpenTaxRefund(Integer openTaxRefund) {
            this.openTaxRefund = openTaxRefund;
        }

        public Double getMaxDiscountRate() {
            return maxDiscountRate;
        }

        public void setMaxDiscountRate(Double maxDiscountRate) {
            this.maxDiscountRate = maxDiscountRate;
        }

        public List<ShopZhiYouBean> getShopPostSets() {
            return shopPostSets;
        }

        public void setShopPostSets(List<ShopZhiYouBean> shopPostSets) {
            this.shopPostSets = shopPostSets;
        }

        public String getCanDeliveryDays() {
            return canDeliveryDays;
        }

        public void setCanDeliveryDays(String canDeliveryDays) {
            this.canDeliveryDays = canDeliveryDays;
        }

        public Integer getShowDeliveryDays() {
            return showDeliveryDays;
        }

        public void setShowDeliveryDays(Integer showDeliveryDays) {
            this.showDeliveryDays = showDeliveryDays;
        }

        public CityAgentBean getCityAgent() {
            return cityAgent;
        }

        public void setCityAgent(CityAgentBean cityAgent) {
            this.cityAgent = cityAgent;
        }

        public String getDeliveryTime() {
            return deliveryTime;
        }

        public void setDeliveryTime(String deliveryTime) {
            this.deliveryTime = deliveryTime;
        }

        public Integer getShowOrderCounts() {
            return showOrderCounts;
        }

        public void setShowOrderCounts(Integer showOrderCounts) {
            this.showOrderCounts = showOrderCounts;
        }

        public Integer getMonthOrderCount() {
            return monthOrderCount;
        }

        public void setMonthOrderCount(Integer monthOrderCount) {
            this.monthOrderCount = monthOrderCount;
        }

        public Integer getCloudShopType() {
            return cloudShopType;
        }

        public void setCloudShopType(Integer cloudShopType) {
            this.cloudShopType = cloudShopType;
        }

        public Integer getCanZhiYou() {
            return canZhiYou;
        }

        public void setCanZhiYou(Integer canZhiYou) {
            this.canZhiYou = canZhiYou;
        }

        public Long getShopId() {
            return shopId;
        }

        public void setShopId(Long shopId) {
            this.shopId = shopId;
        }

        public Integer getSquareId() {
            return squareId;
        }

        public void setSquareId(Integer squareId) {
            this.squareId = squareId;
        }

        public Integer getSignSquareId() {
            return signSquareId;
        }

        public void setSignSquareId(Integer signSquareId) {
            this.signSquareId = signSquareId;
        }

        /**
         * Unboxes to 0 when the field is null, so callers can use the result without a null check.
         * For a response that omits the key, the field stays null but this returns 0;
         * writeToParcel still sends the null.
         */
        public Integer getIsSupportMuchShopOrder() {
            return isSupportMuchShopOrder == null ? 0 : isSupportMuchShopOrder;
        }

        public void setIsSupportMuchShopOrder(Integer isSupportMuchShopOrder) {
            this.isSupportMuchShopOrder = isSupportMuchShopOrder;
        }

        public void setHasMulCategory(Integer hasMulCategory) {
            this.hasMulCategory = hasMulCategory;
        }

        public Integer getHasMulCategory() {
            return hasMulCategory;
        }

        public String getImageUrlB() {
            return imageUrlB;
        }

        public void setImageUrlB(String imageUrlB) {
            this.imageUrlB = imageUrlB;
        }

        /**
         * The three lists are parceled with writeTypedList. A null list is written as a count of
         * -1, and createTypedArrayList turns that back into null, so null and empty lists stay
         * distinct after a round trip. The lists inside ShopImagesBean and GameListBean behave
         * differently.
         */
        private List<ShopImagesBean> shopImages;
        private List<ShopTypeBean> shopType;
        private List<GameListBean> gameList;

        public String getWeekDeliveryTimeMin() {
            return weekDeliveryTimeMin;
        }

        public void setWeekDeliveryTimeMin(String weekDeliveryTimeMin) {
            this.weekDeliveryTimeMin = weekDeliveryTimeMin;
        }

        public String getWeekDeliveryTime() {
            return weekDeliveryTime;
        }

        public void setWeekDeliveryTime(String weekDeliveryTime) {
            this.weekDeliveryTime = weekDeliveryTime;
        }

        /**
         * Both are parceled as Strings near the end, just before weekDeliveryTimeDescs.
         * weekDeliveryTime is written before weekDeliveryTimeMin, even though the declarations are
         * in the opposite order.
         */
        private String weekDeliveryTimeMin;
        private String weekDeliveryTime;


        public Integer getIsLike() {
            return isLike;
        }

        /**
         * This overload takes a primitive and autoboxes it into the same field as the Integer
         * overload below. A Java call with an int argument binds here. A null argument can only
         * bind to the Integer version, which is the only one of these setters that can clear the
         * field.
         */
        public void setIsLike(int isLike) {
            this.isLike = isLike;
        }

        public void setIsLike(Integer isLike) {
            this.isLike = isLike;
        }

        public Integer getIsSelfPost() {
            return isSelfPost;
        }

        /**
         * Returns this, as every InfoBean setter from here to setCommentInfos does, so several
         * fields can be set in one chained expression. The setters declared earlier in the class
         * return void.
         */
        public InfoBean setIsSelfPost(Integer isSelfPost) {
            this.isSelfPost = isSelfPost;
            return this;
        }

        public Long getAgentId() {
            return agentId;
        }

        public InfoBean setAgentId(Long agentId) {
            this.agentId = agentId;
            return this;
        }

        public String getFixedWeightCost() {
            return fixedWeightCost;
        }

        public InfoBean setFixedWeightCost(String fixedWeightCost) {
            this.fixedWeightCost = fixedWeightCost;
            return this;
        }

        public String getWithinWeight() {
            return withinWeight;
        }

        public InfoBean setWithinWeight(String withinWeight) {
            this.withinWeight = withinWeight;
            return this;
        }

        public String getOneKgWeightCost() {
            return oneKgWeightCost;
        }

        public InfoBean setOneKgWeightCost(String oneKgWeightCost) {
            this.oneKgWeightCost = oneKgWeightCost;
            return this;
        }

        public Double getFreeYunFeiShop() {
            return freeYunFeiShop;
        }

        public InfoBean setFreeYunFeiShop(Double freeYunFeiShop) {
            this.freeYunFeiShop = freeYunFeiShop;
            return this;
        }

        public Double getFreeYunFeiMoney() {
            return freeYunFeiMoney;
        }

        public InfoBean setFreeYunFeiMoney(Double freeYunFeiMoney) {
            this.freeYunFeiMoney = freeYunFeiMoney;
            return this;
        }

        public Long getExpectDeliveryTime() {
            return expectDeliveryTime;
        }

        public InfoBean setExpectDeliveryTime(Long expectDeliveryTime) {
            this.expectDeliveryTime = expectDeliveryTime;
            return this;
        }

        public Double getFixedCost() {
            return fixedCost;
        }

        public InfoBean setFixedCost(Double fixedCost) {
            this.fixedCost = fixedCost;
            return this;
        }

        public Double getWithinDistance() {
            return withinDistance;
        }

        public InfoBean setWithinDistance(Double withinDistance) {
            this.withinDistance = withinDistance;
            return this;
        }

        public Double getOneKmCost() {
            return oneKmCost;
        }

        public InfoBean setOneKmCost(Double oneKmCost) {
            this.oneKmCost = oneKmCost;
            return this;
        }

        public Double getFreeYunFei() {
            return freeYunFei;
        }

        public InfoBean setFreeYunFei(Double freeYunFei) {
            this.freeYunFei = freeYunFei;
            return this;
        }

        public String getShopNameLang() {
            return shopNameLang;
        }

        public InfoBean setShopNameLang(String shopNameLang) {
            this.shopNameLang = shopNameLang;
            return this;
        }

        public String getOwnNameLang() {
            return ownNameLang;
        }

        public InfoBean setOwnNameLang(String ownNameLang) {
            this.ownNameLang = ownNameLang;
            return this;
        }

        public String getAddressLang() {
            return addressLang;
        }

        public InfoBean setAddressLang(String addressLang) {
            this.addressLang = addressLang;
            return this;
        }

        public String getDescsLang() {
            return descsLang;
        }

        public InfoBean setDescsLang(String descsLang) {
            this.descsLang = descsLang;
            return this;
        }

        public String getAfficheLang() {
            return afficheLang;
        }

        public InfoBean setAfficheLang(String afficheLang) {
            this.afficheLang = afficheLang;
            return this;
        }

        public Integer getAppointAfterDate() {
            return appointAfterDate;
        }

        public InfoBean setAppointAfterDate(Integer appointAfterDate) {
            this.appointAfterDate = appointAfterDate;
            return this;
        }

        public String getAppointAfterTime() {
            return appointAfterTime;
        }

        public InfoBean setAppointAfterTime(String appointAfterTime) {
            this.appointAfterTime = appointAfterTime;
            return this;
        }

        public Double getCanJuPrice() {
            return canJuPrice;
        }

        public InfoBean setCanJuPrice(Double canJuPrice) {
            this.canJuPrice = canJuPrice;
            return this;
        }

        public Integer getHasCanJu() {
            return hasCanJu;
        }

        public InfoBean setHasCanJu(Integer hasCanJu) {
            this.hasCanJu = hasCanJu;
            return this;
        }

        public Long getCreateTime() {
            return createTime;
        }

        public InfoBean setCreateTime(Long createTime) {
            this.createTime = createTime;
            return this;
        }

        public String getTenpayopenId() {
            return tenpayopenId;
        }

        public InfoBean setTenpayopenId(String tenpayopenId) {
            this.tenpayopenId = tenpayopenId;
            return this;
        }

        public Integer getAutoApply() {
            return autoApply;
        }

        public InfoBean setAutoApply(Integer autoApply) {
            this.autoApply = autoApply;
            return this;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public InfoBean setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public String getAffiche() {
            return affiche;
        }

        public InfoBean setAffiche(String affiche) {
            this.affiche = affiche;
            return this;
        }

        public Double getScore() {
            return score;
        }

        public InfoBean setScore(Double score) {
            this.score = score;
            return this;
        }

        public Integer getIsPeiSong() {
            return isPeiSong;
        }

        public InfoBean setIsPeiSong(Integer isPeiSong) {
            this.isPeiSong = isPeiSong;
            return this;
        }

        public Double getLng() {
            return lng;
        }

        public InfoBean setLng(Double lng) {
            this.lng = lng;
            return this;
        }

        public Integer getAreaPoint() {
            return areaPoint;
        }

        public InfoBean setAreaPoint(Integer areaPoint) {
            this.areaPoint = areaPoint;
            return this;
        }

        public Integer getAutoClose() {
            return autoClose;
        }

        public InfoBean setAutoClose(Integer autoClose) {
            this.autoClose = autoClose;
            return this;
        }

        public String getCity() {
            return city;
        }

        public InfoBean setCity(String city) {
            this.city = city;
            return this;
        }

        public Long getId() {
            return id;
        }

        public InfoBean setId(Long id) {
            this.id = id;
            return this;
        }

        public String getAlipayRealName() {
            return alipayRealName;
        }

        public InfoBean setAlipayRealName(String alipayRealName) {
            this.alipayRealName = alipayRealName;
            return this;
        }

        public Integer getIsDaoDian() {
            return isDaoDian;
        }

        public InfoBean setIsDaoDian(Integer isDaoDian) {
            this.isDaoDian = isDaoDian;
            return this;
        }

        public Integer getIsNewOpen() {
            return isNewOpen;
        }

        public InfoBean setIsNewOpen(Integer isNewOpen) {
            this.isNewOpen = isNewOpen;
            return this;
        }

        public String getTenpay() {
            return tenpay;
        }

        public InfoBean setTenpay(String tenpay) {
            this.tenpay = tenpay;
            return this;
        }

        public String getProvince() {
            return province;
        }

        public InfoBean setProvince(String province) {
            this.province = province;
            return this;
        }

        public Double getLat() {
            return lat;
        }

        public InfoBean setLat(Double lat) {
            this.lat = lat;
            return this;
        }

        public String getOwnName() {
            return ownName;
        }

        public InfoBean setOwnName(String ownName) {
            this.ownName = ownName;
            return this;
        }

        public Integer getCloseDate() {
            return closeDate;
        }

        public InfoBean setCloseDate(Integer closeDate) {
            this.closeDate = closeDate;
            return this;
        }

        public Integer getIsBill() {
            return isBill;
        }

        public InfoBean setIsBill(Integer isBill) {
            this.isBill = isBill;
            return this;
        }

        public String getOwnUsername() {
            return ownUsername;
        }

        public InfoBean setOwnUsername(String ownUsername) {
            this.ownUsername = ownUsername;
            return this;
        }

        public Integer getIsWork() {
            return isWork;
        }

        public InfoBean setIsWork(Integer isWork) {
            this.isWork = isWork;
            return this;
        }

        public Integer getOrderCounts() {
            return orderCounts;
        }

        public InfoBean setOrderCounts(Integer orderCounts) {
            this.orderCounts = orderCounts;
            return this;
        }

        public Integer getIsAppointment() {
            return isAppointment;
        }

        public InfoBean setIsAppointment(Integer isAppointment) {
            this.isAppointment = isAppointment;
            return this;
        }

        public Integer getIsOpen() {
            return isOpen;
        }

        public InfoBean setIsOpen(Integer isOpen) {
            this.isOpen = isOpen;
            return this;
        }

        public Double getStartFree() {
            return startFree;
        }

        public InfoBean setStartFree(Double startFree) {
            this.startFree = startFree;
            return this;
        }

        public String getGeocode() {
            return geocode;
        }

        public InfoBean setGeocode(String geocode) {
            this.geocode = geocode;
            return this;
        }

        public String getCreateUser() {
            return createUser;
        }

        public InfoBean setCreateUser(String createUser) {
            this.createUser = createUser;
            return this;
        }

        public Long getOrderNo() {
            return orderNo;
        }

        public InfoBean setOrderNo(Long orderNo) {
            this.orderNo = orderNo;
            return this;
        }

        public String getAppointmentTime() {
            return appointmentTime;
        }

        public InfoBean setAppointmentTime(String appointmentTime) {
            this.appointmentTime = appointmentTime;
            return this;
        }

        public String getAlipay() {
            return alipay;
        }

        public InfoBean setAlipay(String alipay) {
            this.alipay = alipay;
            return this;
        }

        public String getCounty() {
            return county;
        }

        public InfoBean setCounty(String county) {
            this.county = county;
            return this;
        }

        public String getAddress() {
            return address;
        }

        public InfoBean setAddress(String address) {
            this.address = address;
            return this;
        }

        public String getShopName() {
            return shopName;
        }

        public InfoBean setShopName(String shopName) {
            this.shopName = shopName;
            return this;
        }

        public Integer getTotalCommentCount() {
            return totalCommentCount;
        }

        public InfoBean setTotalCommentCount(Integer totalCommentCount) {
            this.totalCommentCount = totalCommentCount;
            return this;
        }

        public Integer getIsSeriesSale() {
            return isSeriesSale;
        }

        public InfoBean setIsSeriesSale(Integer isSeriesSale) {
            this.isSeriesSale = isSeriesSale;
            return this;
        }

        public Double getYunfei() {
            return yunfei;
        }

        public InfoBean setYunfei(Double yunfei) {
            this.yunfei = yunfei;
            return this;
        }

        public String getWorktime() {
            return worktime;
        }

        public InfoBean setWorktime(String worktime) {
            this.worktime = worktime;
            return this;
        }

        public String getTelephone() {
            return telephone;
        }

        public InfoBean setTelephone(String telephone) {
            this.telephone = telephone;
            return this;
        }

        public String getUpdateUser() {
            return updateUser;
        }

        public InfoBean setUpdateUser(String updateUser) {
            this.updateUser = updateUser;
            return this;
        }

        public Integer getDelFlag() {
            return delFlag;
        }

        public InfoBean setDelFlag(Integer delFlag) {
            this.delFlag = delFlag;
            return this;
        }

        public String getDescs() {
            return descs;
        }

        public InfoBean setDescs(String descs) {
            this.descs = descs;
            return this;
        }

        public Double getPacketPrice() {
            return packetPrice;
        }

        public InfoBean setPacketPrice(Double packetPrice) {
            this.packetPrice = packetPrice;
            return this;
        }


        public List<ShopImagesBean> getShopImages() {
            return shopImages;
        }

        public InfoBean setShopImages(List<ShopImagesBean> shopImages) {
            this.shopImages = shopImages;
            return this;
        }

        public List<ShopTypeBean> getShopType() {
            return shopType;
        }

        public InfoBean setShopType(List<ShopTypeBean> shopType) {
            this.shopType = shopType;
            return this;
        }

        /**
         * The matching setter appears after the nested ShopImagesBean class; the placement does
         * not affect behavior.
         */
        public List<GameListBean> getGameList() {
            return gameList;
        }

        /**
         * Named group of images, parceled as id, then name, then the image list. The list goes
         * through writeList rather than writeTypedList, so each element is written with its own
         * type tag. readList rebuilds the elements using the ImagesBean class loader.
         */
        @JsonIgnoreProperties(ignoreUnknown = true)
        public static class ShopImagesBean implements Parcelable {

            /**
             * Boxed so that a missing id stays null through both Jackson and the parcel.
             */
            private Long id;
            private List<ImagesBean> images;
            private String name;

            public Long getId() {
                return id;
            }

            /**
             * Returns this for chaining, while setImages and setName below return void.
             */
            public ShopImagesBean setId(Long id) {
                this.id = id;
                return this;
            }

            public List<ImagesBean> getImages() {
                return images;
            }

            public void setImages(List<ImagesBean> images) {
                this.images = images;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            /**
             * Returns 0 because none of the fields holds a file descriptor. Every describeContents
             * in this class returns 0 for the same reason.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // writeValue writes a type tag before the Long, so a null id becomes a null marker
                // and is restored as null by readValue in the constructor.
                dest.writeValue(this.id);
                dest.writeString(this.name);
                // A null list is written as a count of -1; the constructor shows how that reads
                // back.
                dest.writeList(this.images);
            }

            public ShopImagesBean() {
            }

            /**
             * Reads id, name and images in exactly the order writeToParcel wrote them. Reading
             * them in any other order would misread the stream.
             */
            protected ShopImagesBean(Parcel in) {
                this.id = (Long) in.readValue(Long.class.getClassLoader());
                this.name = in.readString();
                // The list is created before readList fills it, and readList adds nothing for a
                // negative count. As a result, a null images list written as -1 comes back as an
                // empty ArrayList rather than null.
                this.images = new ArrayList<ImagesBean>();
                // The loader resolves classes inside each deserialized value. Passing ImagesBean's
                // own loader lets the application class be found.
                in.readList(this.images, ImagesBean.class.getClassLoader());
            }

            /**
             * Android looks this field up by reflection under the exact name CREATOR, so it must
             * stay public, static and final with that name. createFromParcel delegates to the
             * Parcel constructor.
             */
            public static final Parcelable.Creator<ShopImagesBean> CREATOR = new Parcelable.Creator<ShopImagesBean>() {
                @Override
                public ShopImagesBean createFromParcel(Parcel source) {
                    return new ShopImagesBean(source);
                }

                @Override
                public ShopImagesBean[] newArray(int size) {
                    // Supplies a typed array of the requested size for Parcel helpers that build
                    // arrays; all of its slots start as null.
                    return new ShopImagesBean[size];
                }
            };

            // Serializable so that writeList can put the images into a Parcel
            @JsonIgnoreProperties(ignoreUnknown = true)
            public static class ImagesBean implements Serializable {

                /**
                 * Fields of a Serializable class are written by Java serialization, so each must
                 * itself be serializable, as Long and String are. Adding a non-serializable field
                 * would make writeList throw when the enclosing ShopImagesBean is parceled.
                 */
                private Long id;
                private String url;

                public Long getId() {
                    return id;
                }

                public void setId(Long id) {
                    this.id = id;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }
        }

        /**
         * Returns this so it can be chained with the other InfoBean setters.
         */
        public InfoBean setGameList(List<GameListBean> gameList) {
            this.gameList = gameList;
            return this;
        }

        public CommentInfosBean getCommentInfos() {
            return commentInfos;
        }

        public InfoBean setCommentInfos(CommentInfosBean commentInfos) {
            this.commentInfos = commentInfos;
            return this;
        }

        /**
         * No-argument constructor that creates an empty InfoBean before its setters are called, as
         * Jackson does. It has to be written out because declaring the Parcel constructor removes
         * the implicit default one.
         */
        public InfoBean() {
        }

        /**
         * Category entry with twelve parceled values. The six numeric fields go through writeValue
         * so null is kept, and the six text fields go through writeString. isLink, linkType and
         * type are exposed as primitive int, with null reported as 0.
         */
        @JsonIgnoreProperties(ignoreUnknown = true)
        public static class ShopTypeBean implements Parcelable {

            private Long id;
            private Long createTime;
            private Long orderNo;
            /**
             * Stored boxed so a null can be parceled, even though its getter and setter use int.
             */
            private Integer isLink;
            private String imageUrl;
            private String name;
            private String nameLang;
            private String link;
            private Integer linkType;
            private String code;
            private Integer type;
            private String descs;

            public String getNameLang() {
                return nameLang;
            }

            public void setNameLang(String nameLang) {
                this.nameLang = nameLang;
            }

            public Long getId() {
                return id;
            }

            public void setId(Long id) {
                this.id = id;
            }

            public Long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(Long createTime) {
                this.createTime = createTime;
            }

            public Long getOrderNo() {
                return orderNo;
            }

            public void setOrderNo(Long orderNo) {
                this.orderNo = orderNo;
            }

            /**
             * Returns 0 when isLink is null, so callers get a plain int. For example, an entry
             * parsed from JSON without isLink, or unparceled with a null isLink, reports 0 here.
             */
            public int getIsLink() {
                return isLink == null ? 0 : isLink;
            }

            /**
             * Takes a primitive, so a value set through it is never null. Under Jackson's default
             * settings, a JSON null passed to this setter is bound as 0.
             */
            public void setIsLink(int isLink) {
                this.isLink = isLink;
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

            public String getLink() {
                return link;
            }

            public void setLink(String link) {
                this.link = link;
            }

            /**
             * Same null-to-0 rule as getIsLink, applied to linkType.
             */
            public int getLinkType() {
                return linkType == null ? 0 : linkType;
            }

            public void setLinkType(int linkType) {
                this.linkType = linkType;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            /**
             * Same null-to-0 rule as getIsLink, so a caller that receives 0 cannot tell an
             * explicit 0 from a missing type.
             */
            public int getType() {
                return type == null ? 0 : type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getDescs() {
                return descs;
            }

            public void setDescs(String descs) {
                this.descs = descs;
            }

            /**
             * Public no-argument constructor for Jackson and for manual construction. It is
             * required because the Parcel constructor removes the implicit default one.
             */
            public ShopTypeBean() {
            }


            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Defines the wire layout that ShopTypeBean(Parcel) reads. For example, isLink is
                // the fourth value written, so the reader's fourth step must be the Integer
                // readValue. Any new field must be added at the same position in both places.
                dest.writeValue(this.id);
                dest.writeValue(this.createTime);
                dest.writeValue(this.orderNo);
                dest.writeValue(this.isLink);
                dest.writeString(this.imageUrl);
                dest.writeString(this.name);
                dest.writeString(this.nameLang);
                dest.writeString(this.link);
                dest.writeValue(this.linkType);
                dest.writeString(this.code);
                dest.writeValue(this.type);
                dest.writeString(this.descs);
            }

            /**
             * Mirrors writeToParcel with one read per write. The casts to Long and Integer match
             * the boxed types written and would throw ClassCastException if a field's type changed
             * on only one side.
             */
            protected ShopTypeBean(Parcel in) {
                this.id = (Long) in.readValue(Long.class.getClassLoader());
                this.createTime = (Long) in.readValue(Long.class.getClassLoader());
                this.orderNo = (Long) in.readValue(Long.class.getClassLoader());
                this.isLink = (Integer) in.readValue(Integer.class.getClassLoader());
                this.imageUrl = in.readString();
                this.name = in.readString();
                this.nameLang = in.readString();
                this.link = in.readString();
                this.linkType = (Integer) in.readValue(Integer.class.getClassLoader());
                this.code = in.readString();
                this.type = (Integer) in.readValue(Integer.class.getClassLoader());
                this.descs = in.readString();
            }

            /**
             * Passed directly to createTypedArrayList when InfoBean reads shopType, which calls
             * createFromParcel once for each non-null element.
             */
            public static final Creator<ShopTypeBean> CREATOR = new Creator<ShopTypeBean>() {
                @Override
                public ShopTypeBean createFromParcel(Parcel source) {
                    return new ShopTypeBean(source);
                }

                @Override
                public ShopTypeBean[] newArray(int size) {
                    return new ShopTypeBean[size];
                }
            };
        }


        /**
         * Record with eleven scalar fields and a list of RuleListBean. The scalars are parceled in
         * declaration order. The list comes last through writeList, which tags each element as a
         * Parcelable together with its class name.
         */
        @JsonIgnoreProperties(ignoreUnknown = true)
        public static class GameListBean implements Parcelable {
            private Integer gameType;
            private String note;
            private Long canEnjoyTimes;
            private Integer bossType;
            private String shopUsername;

            private String descs;
            private String name;
            private Long startTime;
            private Long endTime;
            private Long id;
            private Long shopId;

            /**
             * The Parcel constructor always rebuilds this as an ArrayList, even when a null list
             * was written.
             */
            private List<RuleListBean> ruleList;

            public Integer getGameType() {
                return gameType;
            }

            public GameListBean setGameType(Integer gameType) {
                this.gameType = gameType;
                return this;
            }

            public String getNote() {
                return note;
            }

            public GameListBean setNote(String note) {
                this.note = note;
                return this;
            }

            public Long getCanEnjoyTimes() {
                return canEnjoyTimes;
            }

            public GameListBean setCanEnjoyTimes(Long canEnjoyTimes) {
                this.canEnjoyTimes = canEnjoyTimes;
                return this;
            }

            public Integer getBossType() {
                return bossType;
            }

            public GameListBean setBossType(Integer bossType) {
                this.bossType = bossType;
                return this;
            }

            public String getShopUsername() {
                return shopUsername;
            }

            public GameListBean setShopUsername(String shopUsername) {
                this.shopUsername = shopUsername;
                return this;
            }

            public String getDescs() {
                return descs;
            }

            public GameListBean setDescs(String descs) {
                this.descs = descs;
                return this;
            }

            public String getName() {
                return name;
            }

            public GameListBean setName(String name) {
                this.name = name;
                return this;
            }

            public Long getStartTime() {
                return startTime;
            }

            public GameListBean setStartTime(Long startTime) {
                this.startTime = startTime;
                return this;
            }

            public Long getEndTime() {
                return endTime;
            }

            public GameListBean setEndTime(Long endTime) {
                this.endTime = endTime;
                return this;
            }

            public Long getId() {
                return id;
            }

            public GameListBean setId(Long id) {
                this.id = id;
                return this;
            }

            public Long getShopId() {
                return shopId;
            }

            public GameListBean setShopId(Long shopId) {
                this.shopId = shopId;
                return this;
            }

            public List<RuleListBean> getRuleList() {
                return ruleList;
            }

            public GameListBean setRuleList(List<RuleListBean> ruleList) {
                this.ruleList = ruleList;
                return this;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The scalar fields are written in the order they are declared above, so that
                // declaration order is a quick check on this layout.
                dest.writeValue(this.gameType);
                dest.writeString(this.note);
                dest.writeValue(this.canEnjoyTimes);
                dest.writeValue(this.bossType);
                dest.writeString(this.shopUsername);
                dest.writeString(this.descs);
                dest.writeString(this.name);
                dest.writeValue(this.startTime);
                dest.writeValue(this.endTime);
                dest.writeValue(this.id);
                dest.writeValue(this.shopId);
                // Unlike writeTypedList, writeList records each element's class name. This lets
                // readList in the constructor rebuild RuleListBean through its CREATOR using the
                // supplied class loader.
                dest.writeList(this.ruleList);
            }

            public GameListBean() {
            }

            /**
             * Reads the eleven scalars in the order they were written, then the rule list.
             */
            protected GameListBean(Parcel in) {
                this.gameType = (Integer) in.readValue(Integer.class.getClassLoader());
                this.note = in.readString();
                this.canEnjoyTimes = (Long) in.readValue(Long.class.getClassLoader());
                this.bossType = (Integer) in.readValue(Integer.class.getClassLoader());
                this.shopUsername = in.readString();
                this.descs = in.readString();
                this.name = in.readString();
                this.startTime = (Long) in.readValue(Long.class.getClassLoader());
                this.endTime = (Long) in.readValue(Long.class.getClassLoader());
                this.id = (Long) in.readValue(Long.class.getClassLoader());
                this.shopId = (Long) in.readValue(Long.class.getClassLoader());
                // Because the list is created first, a null ruleList written as a count of -1
                // reads back as an empty list; readList adds no elements for a negative count.
                this.ruleList = new ArrayList<RuleListBean>();
                // The RuleListBean loader lets readList resolve the class name stored with each
                // element.
                in.readList(this.ruleList, RuleListBean.class.getClassLoader());
            }

            /**
             * Passed directly to createTypedArrayList when InfoBean reads gameList, so no
             * reflection is needed for these elements.
             */
            public static final Parcelable.Creator<GameListBean> CREATOR = new Parcelable.Creator<GameListBean>() {
                @Override
                public GameListBean createFromParcel(Parcel source) {
                    return new GameListBean(source);
                }

                @Override
                public GameListBean[] newArray(int size) {
                    return new GameListBean[size];
                }
            };

            /**
             * One rule inside a GameListBean entry: ten scalar values, followed by an optional
             * goodsInfo object written with writeParcelable using the incoming flags.
             */
            @JsonIgnoreProperties(ignoreUnknown = true)
            public static class RuleListBean implements Parcelable {

                private String note;
                private Double shopAward;
                private String descs;
                private Double award;
                private Long goodsId;
                private Double platformAward;
                private String name;
                private Long pId;
                private Long id;
                private Double rang;
                /**
                 * Nested object. Unlike the other setters of this class, setGoodsInfo returns void
                 * and cannot be chained.
                 */
                private GoodsInfoBean goodsInfo;

                public GoodsInfoBean getGoodsInfo() {
                    return goodsInfo;
                }

                public void setGoodsInfo(GoodsInfoBean goodsInfo) {
                    this.goodsInfo = goodsInfo;
                }

                public String getNote() {
                    return note;
                }

                public RuleListBean setNote(String note) {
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

                public String getDescs() {
                    return descs;
                }

                public RuleListBean setDescs(String descs) {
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

                public Long getGoodsId() {
                    return goodsId;
                }

                public RuleListBean setGoodsId(Long goodsId) {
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

                public Long getpId() {
                    return pId;
                }

                public RuleListBean setpId(Long pId) {
                    this.pId = pId;
                    return this;
                }

                public Long getId() {
                    return id;
                }

                public RuleListBean setId(Long id) {
                    this.id = id;
                    return this;
                }

                public Double getRang() {
                    return rang;
                }

                public RuleListBean setRang(Double rang) {
                    this.rang = rang;
                    return this;
                }

                /**
                 * Public no-argument constructor that Jackson needs, since the Parcel constructor
                 * removes the implicit one.
                 */
                public RuleListBean() {
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // Writes the ten scalars in declaration order before goodsInfo. Strings use
                    // writeString and boxed numbers use writeValue, so null numbers survive.
                    dest.writeString(this.note);
                    dest.writeValue(this.shopAward);
                    dest.writeString(this.descs);
                    dest.writeValue(this.award);
                    dest.writeValue(this.goodsId);
                    dest.writeValue(this.platformAward);
                    dest.writeString(this.name);
                    dest.writeValue(this.pId);
                    dest.writeValue(this.id);
                    dest.writeValue(this.rang);
                    // Written last. A null goodsInfo is stored as a null class name and restored
                    // as null.
                    dest.writeParcelable(this.goodsInfo, flags);
                }

                /**
                 * Reads back in writeToParcel's order, ending with goodsInfo.
                 */
                protected RuleListBean(Parcel in) {
                    this.note = in.readString();
                    this.shopAward = (Double) in.readValue(Double.class.getClassLoader());
                    this.descs = in.readString();
                    this.award = (Double) in.readValue(Double.class.getClassLoader());
                    this.goodsId = (Long) in.readValue(Long.class.getClassLoader());
                    this.platformAward = (Double) in.readValue(Double.class.getClassLoader());
                    this.name = in.readString();
                    this.pId = (Long) in.readValue(Long.class.getClassLoader());
                    this.id = (Long) in.readValue(Long.class.getClassLoader());
                    this.rang = (Double) in.readValue(Double.class.getClassLoader());
                    // Uses GoodsInfoBean's loader to resolve the class name that writeParcelable
                    // stored, then uses that class's CREATOR to build the object.
                    this.goodsInfo = in.readParcelable(GoodsInfoBean.class.getClassLoader());
                }

                public static final Creator<RuleListBean> CREATOR = new Creator<RuleListBean>() {
                    @Override
                    public RuleListBean createFromParcel(Parcel source) {
                        return new RuleListBean(source);
                    }

                    @Override
                    public RuleListBean[] newArray(int size) {
                        return new RuleListBean[size];
                    }
                };

                /**
                 * Carries no ignore-unknown annotation, unlike the other nested classes, so how
                 * extra keys inside goodsInfo are handled depends on the ObjectMapper's
                 * FAIL_ON_UNKNOWN_PROPERTIES setting. It parcels six values in declaration order.
                 */
                public static class GoodsInfoBean implements Parcelable{
                    private Long id;
                    private String name;
                    private String descs;
                    private Double price;
                    private Double originalPrice;
                    private String imageUrl;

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

                    public Double getPrice() {
                        return price;
                    }

                    public void setPrice(Double price) {
                        this.price = price;
                    }

                    public Double getOriginalPrice() {
                        return originalPrice;
                    }

                    public void setOriginalPrice(Double originalPrice) {
                        this.originalPrice = originalPrice;
                    }

                    public String getImageUrl() {
                        return imageUrl;
                    }

                    public void setImageUrl(String imageUrl) {
                        this.imageUrl = imageUrl;
                    }

                    /**
                     * Required for Jackson and manual creation, since the Parcel constructor
                     * removes the implicit default one.
                     */
                    public GoodsInfoBean() {
                    }

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        // price and originalPrice use writeValue, so a null price is restored as
                        // null rather than turned into 0.
                        dest.writeValue(this.id);
                        dest.writeString(this.name);
                        dest.writeString(this.descs);
                        dest.writeValue(this.price);
                        dest.writeValue(this.originalPrice);
                        dest.writeString(this.imageUrl);
                    }

                    /**
                     * Reads the six values in the order they were written.
                     */
                    protected GoodsInfoBean(Parcel in) {
                        this.id = (Long) in.readValue(Long.class.getClassLoader());
                        this.name = in.readString();
                        this.descs = in.readString();
                        this.price = (Double) in.readValue(Double.class.getClassLoader());
                        this.originalPrice = (Double) in.readValue(Double.class.getClassLoader());
                        this.imageUrl = in.readString();
                    }

                    /**
                     * Looked up by reflection through readParcelable in RuleListBean's Parcel
                     * constructor.
                     */
                    public static final Creator<GoodsInfoBean> CREATOR = new Creator<GoodsInfoBean>() {
                        @Override
                        public GoodsInfoBean createFromParcel(Parcel source) {
                            return new GoodsInfoBean(source);
                        }

                        @Override
                        public GoodsInfoBean[] newArray(int size) {
                            return new GoodsInfoBean[size];
                        }
                    };
                }
            }

        }

        /**
         * Agent record with 38 fields, mostly Strings, including values that look numeric. Only
         * oneKmCost and the three platform fee fields are Double. Both the Parcel constructor and
         * readFromParcel perform the same 38-value read sequence, so a layout change must be made
         * in writeToParcel and in both readers.
         */
        @JsonIgnoreProperties(ignoreUnknown = true)
        public static class CityAgentBean implements Parcelable {

            private String city;
            private String settlementDay;
            private String county;
            private String distinct;
            private String operatingTime;
            /**
             * The only Double among the first 35 parceled fields. The readers must use readValue
             * at this slot while the surrounding slots use readString.
             */
            private Double oneKmCost;
            private String minCharge;
            private String psOneKmCost;
            private String withinDistance;
            private String fixedWeightCost;
            private String psMaxMoney;
            private String province;
            private String serviceTel;
            private String isFixedPosition;
            private String psFixedCost;
            private String psWithinDistance;
            private String secondaryPsMoney;
            /**
             * A String id here, unlike the Long ids of the other nested classes.
             */
            private String id;
            private String rang;
            /**
             * The coordinates are Strings here but Doubles on InfoBean, so they must be parsed
             * before any numeric use.
             */
            private String lat;
            private String settlementType;
            private String agentManagerShareRate;
            private String address;
            private String lng;
            private String fixedCost;
            private String lnglats;
            private String lnglats2;
            private String lnglats1;
            private String withinWeight;
            private String name;
            private String oneKgWeightCost;
            private String region;
            private String agentManagerUsername;
            private String username;
            private String deliveryTime;
            /**
             * The three Double fee fields are the last three parcel values, in the order
             * platformServiceFee, platformRateServiceFee, maxPlatformRateServiceFee.
             */
            private Double platformServiceFee;

            public Double getPlatformRateServiceFee() {
                return platformRateServiceFee;
            }

            public void setPlatformRateServiceFee(Double platformRateServiceFee) {
                this.platformRateServiceFee = platformRateServiceFee;
            }

            public Double getMaxPlatformRateServiceFee() {
                return maxPlatformRateServiceFee;
            }

            public void setMaxPlatformRateServiceFee(Double maxPlatformRateServiceFee) {
                this.maxPlatformRateServiceFee = maxPlatformRateServiceFee;
            }

            /**
             * Declared after their accessors; both are written after platformServiceFee.
             */
            private Double platformRateServiceFee;
            private Double maxPlatformRateServiceFee;

            public Double getPlatformServiceFee() {
                return platformServiceFee;
            }

            public void setPlatformServiceFee(Double platformServiceFee) {
                this.platformServiceFee = platformServiceFee;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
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

            public String getDistinct() {
                return distinct;
            }

            public void setDistinct(String distinct) {
                this.distinct = distinct;
            }

            public String getOperatingTime() {
                return operatingTime;
            }

            public void setOperatingTime(String operatingTime) {
                this.operatingTime = operatingTime;
            }

            public Double getOneKmCost() {
                return oneKmCost;
            }

            public void setOneKmCost(Double oneKmCost) {
                this.oneKmCost = oneKmCost;
            }

            public String getMinCharge() {
                return minCharge;
            }

            public void setMinCharge(String minCharge) {
                this.minCharge = minCharge;
            }

            public String getPsOneKmCost() {
                return psOneKmCost;
            }

            public void setPsOneKmCost(String psOneKmCost) {
                this.psOneKmCost = psOneKmCost;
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

            public String getSecondaryPsMoney() {
                return secondaryPsMoney;
            }

            public void setSecondaryPsMoney(String secondaryPsMoney) {
                this.secondaryPsMoney = secondaryPsMoney;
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

            public String getSettlementType() {
                return settlementType;
            }

            public void setSettlementType(String settlementType) {
                this.settlementType = settlementType;
            }

            public String getAgentManagerShareRate() {
                return agentManagerShareRate;
            }

            public void setAgentManagerShareRate(String agentManagerShareRate) {
                this.agentManagerShareRate = agentManagerShareRate;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getLng() {
                return lng;
            }

            public void setLng(String lng) {
                this.lng = lng;
            }

            public String getFixedCost() {
                return fixedCost;
            }

            public void setFixedCost(String fixedCost) {
                this.fixedCost = fixedCost;
            }

            public String getLnglats() {
                return lnglats;
            }

            public void setLnglats(String lnglats) {
                this.lnglats = lnglats;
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

            public String getOneKgWeightCost() {
                return oneKgWeightCost;
            }

            public void setOneKgWeightCost(String oneKgWeightCost) {
                this.oneKgWeightCost = oneKgWeightCost;
            }

            public String getRegion() {
                return region;
            }

            public void setRegion(String region) {
                this.region = region;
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

            public String getDeliveryTime() {
                return deliveryTime;
            }

            public void setDeliveryTime(String deliveryTime) {
                this.deliveryTime = deliveryTime;
            }

            /**
             * No-argument constructor needed by Jackson; the Parcel constructor would otherwise
             * remove the implicit one.
             */
            public CityAgentBean() {
            }


            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Writes 38 values: 34 through writeString and 4 through writeValue. The four are
                // oneKmCost in the sixth slot and the three fee fields at the end.
                dest.writeString(this.city);
                dest.writeString(this.settlementDay);
                dest.writeString(this.county);
                dest.writeString(this.distinct);
                dest.writeString(this.operatingTime);
                dest.writeValue(this.oneKmCost);
                dest.writeString(this.minCharge);
                dest.writeString(this.psOneKmCost);
                dest.writeString(this.withinDistance);
                dest.writeString(this.fixedWeightCost);
                dest.writeString(this.psMaxMoney);
                dest.writeString(this.province);
                dest.writeString(this.serviceTel);
                dest.writeString(this.isFixedPosition);
                dest.writeString(this.psFixedCost);
                dest.writeString(this.psWithinDistance);
                dest.writeString(this.secondaryPsMoney);
                dest.writeString(this.id);
                dest.writeString(this.rang);
                dest.writeString(this.lat);
                dest.writeString(this.settlementType);
                dest.writeString(this.agentManagerShareRate);
                dest.writeString(this.address);
                dest.writeString(this.lng);
                dest.writeString(this.fixedCost);
                dest.writeString(this.lnglats);
                dest.writeString(this.lnglats2);
                dest.writeString(this.lnglats1);
                dest.writeString(this.withinWeight);
                dest.writeString(this.name);
                dest.writeString(this.oneKgWeightCost);
                dest.writeString(this.region);
                dest.writeString(this.agentManagerUsername);
                dest.writeString(this.username);
                dest.writeString(this.deliveryTime);
                dest.writeValue(this.platformServiceFee);
                dest.writeValue(this.platformRateServiceFee);
                dest.writeValue(this.maxPlatformRateServiceFee);
            }

            /**
             * Refills this existing instance from a parcel in writeToParcel's order and overwrites
             * every field. It is not part of the Parcelable interface and runs only when called
             * explicitly. Its body repeats the Parcel constructor step for step.
             */
            public void readFromParcel(Parcel source) {
                this.city = source.readString();
                this.settlementDay = source.readString();
                this.county = source.readString();
                this.distinct = source.readString();
                this.operatingTime = source.readString();
                this.oneKmCost = (Double) source.readValue(Double.class.getClassLoader());
                this.minCharge = source.readString();
                this.psOneKmCost = source.readString();
                this.withinDistance = source.readString();
                this.fixedWeightCost = source.readString();
                this.psMaxMoney = source.readString();
                this.province = source.readString();
                this.serviceTel = source.readString();
                this.isFixedPosition = source.readString();
                this.psFixedCost = source.readString();
                this.psWithinDistance = source.readString();
                this.secondaryPsMoney = source.readString();
                this.id = source.readString();
                this.rang = source.readString();
                this.lat = source.readString();
                this.settlementType = source.readString();
                this.agentManagerShareRate = source.readString();
                this.address = source.readString();
                this.lng = source.readString();
                this.fixedCost = source.readString();
                this.lnglats = source.readString();
                this.lnglats2 = source.readString();
                this.lnglats1 = source.readString();
                this.withinWeight = source.readString();
                this.name = source.readString();
                this.oneKgWeightCost = source.readString();
                this.region = source.readString();
                this.agentManagerUsername = source.readString();
                this.username = source.readString();
                this.deliveryTime = source.readString();
                this.platformServiceFee = (Double) source.readValue(Double.class.getClassLoader());
                this.platformRateServiceFee = (Double) source.readValue(Double.class.getClassLoader());
                this.maxPlatformRateServiceFee = (Double) source.readValue(Double.class.getClassLoader());
            }

            /**
             * Same sequence as readFromParcel, applied to a fresh instance. Both must change
             * together with writeToParcel.
             */
            protected CityAgentBean(Parcel in) {
                this.city = in.readString();
                this.settlementDay = in.readString();
                this.county = in.readString();
                this.distinct = in.readString();
                this.operatingTime = in.readString();
                this.oneKmCost = (Double) in.readValue(Double.class.getClassLoader());
                this.minCharge = in.readString();
                this.psOneKmCost = in.readString();
                this.withinDistance = in.readString();
                this.fixedWeightCost = in.readString();
                this.psMaxMoney = in.readString();
                this.province = in.readString();
                this.serviceTel = in.readString();
                this.isFixedPosition = in.readString();
                this.psFixedCost = in.readString();
                this.psWithinDistance = in.readString();
                this.secondaryPsMoney = in.readString();
                this.id = in.readString();
                this.rang = in.readString();
                this.lat = in.readString();
                this.settlementType = in.readString();
                this.agentManagerShareRate = in.readString();
                this.address = in.readString();
                this.lng = in.readString();
                this.fixedCost = in.readString();
                this.lnglats = in.readString();
                this.lnglats2 = in.readString();
                this.lnglats1 = in.readString();
                this.withinWeight = in.readString();
                this.name = in.readString();
                this.oneKgWeightCost = in.readString();
                this.region = in.readString();
                this.agentManagerUsername = in.readString();
                this.username = in.readString();
                this.deliveryTime = in.readString();
                this.platformServiceFee = (Double) in.readValue(Double.class.getClassLoader());
                this.platformRateServiceFee = (Double) in.readValue(Double.class.getClassLoader());
                this.maxPlatformRateServiceFee = (Double) in.readValue(Double.class.getClassLoader());
            }

            /**
             * Found by reflection when InfoBean reads cityAgent with readParcelable.
             */
            public static final Creator<CityAgentBean> CREATOR = new Creator<CityAgentBean>() {
                @Override
                public CityAgentBean createFromParcel(Parcel source) {
                    return new CityAgentBean(source);
                }

                @Override
                public CityAgentBean[] newArray(int size) {
                    return new CityAgentBean[size];
                }
            };
        }

        /**
         * A single comment with four fixed image slots, parceled as eleven values in declaration
         * order.
         */
        @JsonIgnoreProperties(ignoreUnknown = true)
        public static class CommentInfosBean implements Parcelable {

            private Long id;
            private String name;
            private String comment;
            /**
             * No range is checked here; any Integer the JSON holds is kept and parceled with
             * writeValue.
             */
            private Integer star;
            private Integer isUnknownName;
            private String signPhoto;
            /**
             * Four fixed URL slots rather than a list. Each is a String that stays null when its
             * key is absent.
             */
            private String image1Url;
            private String image2Url;
            private String image3Url;
            private String image4Url;
            private Long createTime;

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

            public String getComment() {
                return comment;
            }

            public void setComment(String comment) {
                this.comment = comment;
            }

            public Integer getStar() {
                return star;
            }

            public void setStar(Integer star) {
                this.star = star;
            }

            public Integer getIsUnknownName() {
                return isUnknownName;
            }

            public void setIsUnknownName(Integer isUnknownName) {
                this.isUnknownName = isUnknownName;
            }

            public String getSignPhoto() {
                return signPhoto;
            }

            public void setSignPhoto(String signPhoto) {
                this.signPhoto = signPhoto;
            }

            public String getImage1Url() {
                return image1Url;
            }

            public void setImage1Url(String image1Url) {
                this.image1Url = image1Url;
            }

            public String getImage2Url() {
                return image2Url;
            }

            public void setImage2Url(String image2Url) {
                this.image2Url = image2Url;
            }

            public String getImage3Url() {
                return image3Url;
            }

            public void setImage3Url(String image3Url) {
                this.image3Url = image3Url;
            }

            public String getImage4Url() {
                return image4Url;
            }

            public void setImage4Url(String image4Url) {
                this.image4Url = image4Url;
            }

            public Long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(Long createTime) {
                this.createTime = createTime;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // id, star, isUnknownName and createTime use writeValue, so null numbers survive;
                // the other seven values are Strings.
                dest.writeValue(this.id);
                dest.writeString(this.name);
                dest.writeString(this.comment);
                dest.writeValue(this.star);
                dest.writeValue(this.isUnknownName);
                dest.writeString(this.signPhoto);
                dest.writeString(this.image1Url);
                dest.writeString(this.image2Url);
                dest.writeString(this.image3Url);
                dest.writeString(this.image4Url);
                dest.writeValue(this.createTime);
            }

            /**
             * Public no-argument constructor needed by Jackson alongside the Parcel constructor.
             */
            public CommentInfosBean() {
            }

            /**
             * Reads the eleven values in exactly the order writeToParcel wrote them.
             */
            protected CommentInfosBean(Parcel in) {
                this.id = (Long) in.readValue(Long.class.getClassLoader());
                this.name = in.readString();
                this.comment = in.readString();
                this.star = (Integer) in.readValue(Integer.class.getClassLoader());
                this.isUnknownName = (Integer) in.readValue(Integer.class.getClassLoader());
                this.signPhoto = in.readString();
                this.image1Url = in.readString();
                this.image2Url = in.readString();
                this.image3Url = in.readString();
                this.image4Url = in.readString();
                this.createTime = (Long) in.readValue(Long.class.getClassLoader());
            }

            /**
             * Found by reflection through readParcelable when InfoBean reads commentInfos.
             */
            public static final Parcelable.Creator<CommentInfosBean> CREATOR = new Parcelable.Creator<CommentInfosBean>() {
                @Override
                public CommentInfosBean createFromParcel(Parcel source) {
                    return new CommentInfosBean(source);
                }

                @Override
                public CommentInfosBean[] newArray(int size) {
                    return new CommentInfosBean[size];
                }
            };
        }

        /**
         * Returns 0 because no InfoBean field holds a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes 106 values in a fixed order that readFromParcel and the Parcel constructor both
         * replay read for read. Boxed numbers go through writeValue, Strings through writeString,
         * lists through writeTypedList and nested objects through writeParcelable. A mismatch of
         * even one slot shifts every later read, so each addition, removal or type change must be
         * made in all three methods at the same position.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // First slot; both readers start with readString here.
            dest.writeString(this.imageUrlB);
            dest.writeValue(this.createTime);
            dest.writeString(this.tenpayopenId);
            dest.writeValue(this.autoApply);
            dest.writeString(this.imageUrl);
            dest.writeString(this.affiche);
            dest.writeValue(this.score);
            dest.writeValue(this.isPeiSong);
            dest.writeValue(this.lng);
            dest.writeValue(this.areaPoint);
            dest.writeValue(this.autoClose);
            dest.writeString(this.city);
            dest.writeValue(this.id);
            dest.writeString(this.alipayRealName);
            dest.writeValue(this.isDaoDian);
            dest.writeValue(this.isNewOpen);
            dest.writeString(this.tenpay);
            dest.writeString(this.province);
            dest.writeValue(this.lat);
            dest.writeString(this.ownName);
            dest.writeValue(this.closeDate);
            dest.writeValue(this.isBill);
            dest.writeString(this.ownUsername);
            dest.writeValue(this.isWork);
            dest.writeValue(this.orderCounts);
            dest.writeValue(this.isOpen);
            dest.writeValue(this.startFree);
            dest.writeString(this.geocode);
            dest.writeString(this.createUser);
            dest.writeValue(this.orderNo);
            dest.writeString(this.appointmentTime);
            dest.writeString(this.alipay);
            dest.writeString(this.county);
            dest.writeString(this.address);
            dest.writeString(this.shopName);
            dest.writeValue(this.totalCommentCount);
            dest.writeValue(this.isSeriesSale);
            dest.writeValue(this.yunfei);
            dest.writeString(this.worktime);
            dest.writeString(this.telephone);
            dest.writeString(this.updateUser);
            dest.writeValue(this.delFlag);
            dest.writeString(this.descs);
            dest.writeValue(this.packetPrice);
            dest.writeValue(this.canJuPrice);
            dest.writeValue(this.hasCanJu);
            dest.writeValue(this.isAppointment);
            dest.writeValue(this.appointAfterDate);
            dest.writeString(this.appointAfterTime);
            // writeTypedList writes each element's fields without a class name, so the reader must
            // name the element type itself. It does so by passing each class's CREATOR to
            // createTypedArrayList.
            dest.writeTypedList(this.shopImages);
            dest.writeTypedList(this.shopType);
            dest.writeTypedList(this.gameList);
            // Stores the class name first, then the comment's fields; null is written as a null
            // name.
            dest.writeParcelable(this.commentInfos, flags);
            dest.writeValue(this.expectDeliveryTime);
            dest.writeValue(this.distancePrice);
            dest.writeString(this.shopNameLang);
            dest.writeString(this.ownNameLang);
            dest.writeString(this.addressLang);
            dest.writeString(this.descsLang);
            dest.writeString(this.afficheLang);
            dest.writeValue(this.fixedCost);
            dest.writeValue(this.withinDistance);
            dest.writeValue(this.oneKmCost);
            dest.writeValue(this.freeYunFeiShop);
            dest.writeValue(this.freeYunFeiMoney);
            dest.writeValue(this.freeYunFei);
            // Written from the Integer field through writeValue, so a null stays null even though
            // one setter takes an int.
            dest.writeValue(this.isLike);
            dest.writeString(this.fixedWeightCost);
            dest.writeString(this.withinWeight);
            dest.writeString(this.oneKgWeightCost);
            dest.writeValue(this.agentId);
            dest.writeValue(this.isSelfPost);
            dest.writeString(this.ziQuAwardRate);
            dest.writeString(this.cityAgentName);
            dest.writeValue(this.length);
            dest.writeString(this.deliveryWorkDays);
            dest.writeValue(this.shopTaxRate);
            dest.writeValue(this.hasMulCategory);
            // The raw field is written, not getIsSupportMuchShopOrder(), so a null survives the
            // parcel, and the getter still maps it to 0 on the receiving side.
            dest.writeValue(this.isSupportMuchShopOrder);
            dest.writeValue(this.signSquareId);
            dest.writeValue(this.squareId);
            dest.writeValue(this.shopId);
            dest.writeValue(this.canZhiYou);
            dest.writeValue(this.cloudShopType);
            dest.writeValue(this.monthOrderCount);
            dest.writeValue(this.showOrderCounts);
            dest.writeString(this.deliveryTime);
            dest.writeString(this.telephone2);
            // Nested CityAgentBean with its class name in front; its own writeToParcel adds 38
            // values here.
            dest.writeParcelable(this.cityAgent, flags);
            dest.writeValue(this.showDeliveryDays);
            dest.writeString(this.canDeliveryDays);
            // Typed list of ShopZhiYouBean, read back through that class's CREATOR.
            dest.writeTypedList(this.shopPostSets);
            // Requires ShopOwnerInfoBean to be Parcelable; null is written as a null class name.
            dest.writeParcelable(this.ownUserInfo, flags);
            dest.writeValue(this.maxDiscountRate);
            dest.writeValue(this.openTaxRefund);
            dest.writeString(this.deliveryContent);
            dest.writeString(this.monDeliveryContent);
            dest.writeString(this.tuesDeliveryContent);
            dest.writeString(this.wedDeliveryContent);
            dest.writeString(this.thurDeliveryContent);
            dest.writeString(this.friDeliveryContent);
            dest.writeString(this.satDeliveryContent);
            dest.writeString(this.sunDeliveryContent);
            // The last three values. Both readers end on these same three in this order.
            dest.writeString(this.weekDeliveryTime);
            dest.writeString(this.weekDeliveryTimeMin);
            dest.writeString(this.weekDeliveryTimeDescs);
        }

        /**
         * Reads the 106 values written by writeToParcel into this instance, overwriting whatever
         * it held before.
         */
        public void readFromParcel(Parcel source) {
            this.imageUrlB = source.readString();
            this.createTime = (Long) source.readValue(Long.class.getClassLoader());
            this.tenpayopenId = source.readString();
            this.autoApply = (Integer) source.readValue(Integer.class.getClassLoader());
            this.imageUrl = source.readString();
            this.affiche = source.readString();
            this.score = (Double) source.readValue(Double.class.getClassLoader());
            this.isPeiSong = (Integer) source.readValue(Integer.class.getClassLoader());
            this.lng = (Double) source.readValue(Double.class.getClassLoader());
            this.areaPoint = (Integer) source.readValue(Integer.class.getClassLoader());
            this.autoClose = (Integer) source.readValue(Integer.class.getClassLoader());
            this.city = source.readString();
            this.id = (Long) source.readValue(Long.class.getClassLoader());
            this.alipayRealName = source.readString();
            this.isDaoDian = (Integer) source.readValue(Integer.class.getClassLoader());
            this.isNewOpen = (Integer) source.readValue(Integer.class.getClassLoader());
            this.tenpay = source.readString();
            this.province = source.readString();
            this.lat = (Double) source.readValue(Double.class.getClassLoader());
            this.ownName = source.readString();
            this.closeDate = (Integer) source.readValue(Integer.class.getClassLoader());
            this.isBill = (Integer) source.readValue(Integer.class.getClassLoader());
            this.ownUsername = source.readString();
            this.isWork = (Integer) source.readValue(Integer.class.getClassLoader());
            this.orderCounts = (Integer) source.readValue(Integer.class.getClassLoader());
            this.isOpen = (Integer) source.readValue(Integer.class.getClassLoader());
            this.startFree = (Double) source.readValue(Double.class.getClassLoader());
            this.geocode = source.readString();
            this.createUser = source.readString();
            this.orderNo = (Long) source.readValue(Long.class.getClassLoader());
            this.appointmentTime = source.readString();
            this.alipay = source.readString();
            this.county = source.readString();
            this.address = source.readString();
            this.shopName = source.readString();
            this.totalCommentCount = (Integer) source.readValue(Integer.class.getClassLoader());
            this.isSeriesSale = (Integer) source.readValue(Integer.class.getClassLoader());
            this.yunfei = (Double) source.readValue(Double.class.getClassLoader());
            this.worktime = source.readString();
            this.telephone = source.readString();
            this.updateUser = source.readString();
            this.delFlag = (Integer) source.readValue(Integer.class.getClassLoader());
            this.descs = source.readString();
            this.packetPrice = (Double) source.readValue(Double.class.getClassLoader());
            this.canJuPrice = (Double) source.readValue(Double.class.getClassLoader());
            this.hasCanJu = (Integer) source.readValue(Integer.class.getClassLoader());
            this.isAppointment = (Integer) source.readValue(Integer.class.getClassLoader());
            this.appointAfterDate = (Integer) source.readValue(Integer.class.getClassLoader());
            this.appointAfterTime = source.readString();
            // createTypedArrayList returns null for a count of -1. Otherwise it returns an
            // ArrayList built with the given CREATOR.
            this.shopImages = source.createTypedArrayList(ShopImagesBean.CREATOR);
            this.shopType = source.createTypedArrayList(ShopTypeBean.CREATOR);
            this.gameList = source.createTypedArrayList(GameListBean.CREATOR);
            // Resolves the class name stored by writeParcelable with CommentInfosBean's loader and
            // returns null when a null was written.
            this.commentInfos = source.readParcelable(CommentInfosBean.class.getClassLoader());
            this.expectDeliveryTime = (Long) source.readValue(Long.class.getClassLoader());
            this.distancePrice = (Double) source.readValue(Double.class.getClassLoader());
            this.shopNameLang = source.readString();
            this.ownNameLang = source.readString();
            this.addressLang = source.readString();
            this.descsLang = source.readString();
            this.afficheLang = source.readString();
            this.fixedCost = (Double) source.readValue(Double.class.getClassLoader());
            this.withinDistance = (Double) source.readValue(Double.class.getClassLoader());
            this.oneKmCost = (Double) source.readValue(Double.class.getClassLoader());
            this.freeYunFeiShop = (Double) source.readValue(Double.class.getClassLoader());
            this.freeYunFeiMoney = (Double) source.readValue(Double.class.getClassLoader());
            this.freeYunFei = (Double) source.readValue(Double.class.getClassLoader());
            this.isLike = (Integer) source.readValue(Integer.class.getClassLoader());
            this.fixedWeightCost = source.readString();
            this.withinWeight = source.readString();
            this.oneKgWeightCost = source.readString();
            this.agentId = (Long) source.readValue(Long.class.getClassLoader());
            this.isSelfPost = (Integer) source.readValue(Integer.class.getClassLoader());
            this.ziQuAwardRate = source.readString();
            this.cityAgentName = source.readString();
            this.length = (Double) source.readValue(Double.class.getClassLoader());
            this.deliveryWorkDays = source.readString();
            this.shopTaxRate = (Double) source.readValue(Double.class.getClassLoader());
            this.hasMulCategory = (Integer) source.readValue(Integer.class.getClassLoader());
            this.isSupportMuchShopOrder = (Integer) source.readValue(Integer.class.getClassLoader());
            this.signSquareId = (Integer) source.readValue(Integer.class.getClassLoader());
            this.squareId = (Integer) source.readValue(Integer.class.getClassLoader());
            this.shopId = (Long) source.readValue(Long.class.getClassLoader());
            this.canZhiYou = (Integer) source.readValue(Integer.class.getClassLoader());
            this.cloudShopType = (Integer) source.readValue(Integer.class.getClassLoader());
            this.monthOrderCount = (Integer) source.readValue(Integer.class.getClassLoader());
            this.showOrderCounts = (Integer) source.readValue(Integer.class.getClassLoader());
            this.deliveryTime = source.readString();
            this.telephone2 = source.readString();
            // Reads back the CityAgentBean that writeParcelable stored between telephone2 and
            // showDeliveryDays.
            this.cityAgent = source.readParcelable(CityAgentBean.class.getClassLoader());
            this.showDeliveryDays = (Integer) source.readValue(Integer.class.getClassLoader());
            this.canDeliveryDays = source.readString();
            // ShopZhiYouBean.CREATOR must consume exactly what that class's writer produced, or
            // the reads that follow drift out of alignment.
            this.shopPostSets = source.createTypedArrayList(ShopZhiYouBean.CREATOR);
            // The cast to ShopOwnerInfoBean is inferred from the field's type.
            this.ownUserInfo = source.readParcelable(ShopOwnerInfoBean.class.getClassLoader());
            this.maxDiscountRate = (Double) source.readValue(Double.class.getClassLoader());
            this.openTaxRefund = (Integer) source.readValue(Integer.class.getClassLoader());
            this.deliveryContent = source.readString();
            this.monDeliveryContent = source.readString();
            this.tuesDeliveryContent = source.readString();
            this.wedDeliveryContent = source.readString();
            this.thurDeliveryContent = source.readString();
            this.friDeliveryContent = source.readString();
            this.satDeliveryContent = source.readString();
            this.sunDeliveryContent = source.readString();
            this.weekDeliveryTime = source.readString();
            this.weekDeliveryTimeMin = source.readString();
            // Final read. The parcel position then sits just past InfoBean's data, where an
            // enclosing reader continues.
            this.weekDeliveryTimeDescs = source.readString();
        }

        /**
         * Builds a new InfoBean by reading the 106 values in writeToParcel's order; CREATOR calls
         * it through createFromParcel.
         */
        protected InfoBean(Parcel in) {
            this.imageUrlB = in.readString();
            this.createTime = (Long) in.readValue(Long.class.getClassLoader());
            this.tenpayopenId = in.readString();
            this.autoApply = (Integer) in.readValue(Integer.class.getClassLoader());
            this.imageUrl = in.readString();
            this.affiche = in.readString();
            this.score = (Double) in.readValue(Double.class.getClassLoader());
            this.isPeiSong = (Integer) in.readValue(Integer.class.getClassLoader());
            this.lng = (Double) in.readValue(Double.class.getClassLoader());
            this.areaPoint = (Integer) in.readValue(Integer.class.getClassLoader());
            this.autoClose = (Integer) in.readValue(Integer.class.getClassLoader());
            this.city = in.readString();
            this.id = (Long) in.readValue(Long.class.getClassLoader());
            this.alipayRealName = in.readString();
            this.isDaoDian = (Integer) in.readValue(Integer.class.getClassLoader());
            this.isNewOpen = (Integer) in.readValue(Integer.class.getClassLoader());
            this.tenpay = in.readString();
            this.province = in.readString();
            this.lat = (Double) in.readValue(Double.class.getClassLoader());
            this.ownName = in.readString();
            this.closeDate = (Integer) in.readValue(Integer.class.getClassLoader());
            this.isBill = (Integer) in.readValue(Integer.class.getClassLoader());
            this.ownUsername = in.readString();
            this.isWork = (Integer) in.readValue(Integer.class.getClassLoader());
            this.orderCounts = (Integer) in.readValue(Integer.class.getClassLoader());
            this.isOpen = (Integer) in.readValue(Integer.class.getClassLoader());
            this.startFree = (Double) in.readValue(Double.class.getClassLoader());
            this.geocode = in.readString();
            this.createUser = in.readString();
            this.orderNo = (Long) in.readValue(Long.class.getClassLoader());
            this.appointmentTime = in.readString();
            this.alipay = in.readString();
            this.county = in.readString();
            this.address = in.readString();
            this.shopName = in.readString();
            this.totalCommentCount = (Integer) in.readValue(Integer.class.getClassLoader());
            this.isSeriesSale = (Integer) in.readValue(Integer.class.getClassLoader());
            this.yunfei = (Double) in.readValue(Double.class.getClassLoader());
            this.worktime = in.readString();
            this.telephone = in.readString();
            this.updateUser = in.readString();
            this.delFlag = (Integer) in.readValue(Integer.class.getClassLoader());
            this.descs = in.readString();
            this.packetPrice = (Double) in.readValue(Double.class.getClassLoader());
            this.canJuPrice = (Double) in.readValue(Double.class.getClassLoader());
            this.hasCanJu = (Integer) in.readValue(Integer.class.getClassLoader());
            this.isAppointment = (Integer) in.readValue(Integer.class.getClassLoader());
            this.appointAfterDate = (Integer) in.readValue(Integer.class.getClassLoader());
            this.appointAfterTime = in.readString();
            // The three typed lists are read in the order written, each with its own CREATOR.
            this.shopImages = in.createTypedArrayList(ShopImagesBean.CREATOR);
            this.shopType = in.createTypedArrayList(ShopTypeBean.CREATOR);
            this.gameList = in.createTypedArrayList(GameListBean.CREATOR);
            this.commentInfos = in.readParcelable(CommentInfosBean.class.getClassLoader());
            this.expectDeliveryTime = (Long) in.readValue(Long.class.getClassLoader());
            this.distancePrice = (Double) in.readValue(Double.class.getClassLoader());
            this.shopNameLang = in.readString();
            this.ownNameLang = in.readString();
            this.addressLang = in.readString();
            this.descsLang = in.readString();
            this.afficheLang = in.readString();
            this.fixedCost = (Double) in.readValue(Double.class.getClassLoader());
            this.withinDistance = (Double) in.readValue(Double.class.getClassLoader());
            this.oneKmCost = (Double) in.readValue(Double.class.getClassLoader());
            this.freeYunFeiShop = (Double) in.readValue(Double.class.getClassLoader());
            this.freeYunFeiMoney = (Double) in.readValue(Double.class.getClassLoader());
            this.freeYunFei = (Double) in.readValue(Double.class.getClassLoader());
            this.isLike = (Integer) in.readValue(Integer.class.getClassLoader());
            this.fixedWeightCost = in.readString();
            this.withinWeight = in.readString();
            this.oneKgWeightCost = in.readString();
            this.agentId = (Long) in.readValue(Long.class.getClassLoader());
            this.isSelfPost = (Integer) in.readValue(Integer.class.getClassLoader());
            this.ziQuAwardRate = in.readString();
            this.cityAgentName = in.readString();
            this.length = (Double) in.readValue(Double.class.getClassLoader());
            this.deliveryWorkDays = in.readString();
            this.shopTaxRate = (Double) in.readValue(Double.class.getClassLoader());
            this.hasMulCategory = (Integer) in.readValue(Integer.class.getClassLoader());
            this.isSupportMuchShopOrder = (Integer) in.readValue(Integer.class.getClassLoader());
            this.signSquareId = (Integer) in.readValue(Integer.class.getClassLoader());
            this.squareId = (Integer) in.readValue(Integer.class.getClassLoader());
            this.shopId = (Long) in.readValue(Long.class.getClassLoader());
            this.canZhiYou = (Integer) in.readValue(Integer.class.getClassLoader());
            this.cloudShopType = (Integer) in.readValue(Integer.class.getClassLoader());
            this.monthOrderCount = (Integer) in.readValue(Integer.class.getClassLoader());
            this.showOrderCounts = (Integer) in.readValue(Integer.class.getClassLoader());
            this.deliveryTime = in.readString();
            this.telephone2 = in.readString();
            this.cityAgent = in.readParcelable(CityAgentBean.class.getClassLoader());
            this.showDeliveryDays = (Integer) in.readValue(Integer.class.getClassLoader());
            this.canDeliveryDays = in.readString();
            // The same CREATOR-based read as in readFromParcel, so ShopZhiYouBean's layout must
            // stay in step with this one.
            this.shopPostSets = in.createTypedArrayList(ShopZhiYouBean.CREATOR);
            this.ownUserInfo = in.readParcelable(ShopOwnerInfoBean.class.getClassLoader());
            this.maxDiscountRate = (Double) in.readValue(Double.class.getClassLoader());
            this.openTaxRefund = (Integer) in.readValue(Integer.class.getClassLoader());
            this.deliveryContent = in.readString();
            this.monDeliveryContent = in.readString();
            this.tuesDeliveryContent = in.readString();
            this.wedDeliveryContent = in.readString();
            this.thurDeliveryContent = in.readString();
            this.friDeliveryContent = in.readString();
            this.satDeliveryContent = in.readString();
            this.sunDeliveryContent = in.readString();
            this.weekDeliveryTime = in.readString();
            this.weekDeliveryTimeMin = in.readString();
            this.weekDeliveryTimeDescs = in.readString();
        }

        /**
         * Android finds this field by reflection under the exact name CREATOR when InfoBean is
         * read with readParcelable, so it must stay public, static and final. createFromParcel
         * delegates to the Parcel constructor.
         */
        public static final Creator<InfoBean> CREATOR = new Creator<InfoBean>() {
            @Override
            public InfoBean createFromParcel(Parcel source) {
                return new InfoBean(source);
            }

            @Override
            public InfoBean[] newArray(int size) {
                // Returns an array of the requested size with every slot null, for Parcel helpers
                // that build typed arrays.
                return new InfoBean[size];
            }
        };
    }

}
