/*
 * Holds one shop owner's profile as plain fields with getters and setters, and lets Android carry
 * it between components inside a Parcel. writeToParcel writes every field in a fixed sequence, and
 * the protected Parcel constructor, reached through CREATOR.createFromParcel, reads them back in
 * that same sequence, so the two lists must stay aligned one for one. Strings go through
 * writeString and readString. Boxed numbers go through writeValue and readValue so that a null
 * survives the trip, and the nested LastOnlineTimeV2Bean travels through writeParcelable and
 * readParcelable using its own CREATOR. Accessors do no checking or copying; they only read or
 * replace a field.
 */
package com.eltalin.o2o.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * :商家业主个人信息bean
 */
public class ShopOwnerInfoBean implements Parcelable {

    /**
     * Every field is a reference type, so each one starts as null and may stay null; nothing in
     * the class supplies defaults, and the Parcel code below carries those nulls through
     * unchanged.
     */
    private String birthday;
    private String note;
    private String idCardName;
    private String city;
    private String hxPassword;
    private String signature;
    private String wxOpenId;
    private String county;
    private String phone2;
    private String extra3;
    private String sysAppKey;
    /**
     * Numeric fields use boxed Integer, Long and Double instead of primitives so an absent value
     * can be told apart from zero; this is why they are written with writeValue rather than
     * writeInt or writeLong.
     */
    private Integer delFlag;
    private String uuid;
    private Integer orgId;
    private Integer isCert;
    private Integer isLock;
    private String telPhone;
    private String wxGzhOpenId2;
    private String province;
    private Double rate;
    private String wxXcxOpenId2;
    private Integer companyUserState;
    private String customerId;
    private String wxXcxOpenId;
    private String hxAccount;
    private Integer id;
    private String email;
    private String address;
    /**
     * The only nested object among the fields; unlike the others it is written with
     * writeParcelable, which hands the work to LastOnlineTimeV2Bean's own writeToParcel.
     */
    private LastOnlineTimeV2Bean lastOnlineTime_v2;
    private String wxOpenId2;
    private String sex;
    private Long vipExpireTime;
    private String updateUser;
    private Long lastVipExpireTime;
    private String wxGzhOpenId;
    private Long createTime;
    private String phone;
    private String idCardNumber;
    private String name;
    private String createUser;
    private Integer userType;
    private String userRole;
    private String signPhoto;
    private String triId;
    private String username;


    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getIdCardName() {
        return idCardName;
    }

    public void setIdCardName(String idCardName) {
        this.idCardName = idCardName;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getHxPassword() {
        return hxPassword;
    }

    public void setHxPassword(String hxPassword) {
        this.hxPassword = hxPassword;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getWxOpenId() {
        return wxOpenId;
    }

    public void setWxOpenId(String wxOpenId) {
        this.wxOpenId = wxOpenId;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getPhone2() {
        return phone2;
    }

    public void setPhone2(String phone2) {
        this.phone2 = phone2;
    }

    public String getExtra3() {
        return extra3;
    }

    public void setExtra3(String extra3) {
        this.extra3 = extra3;
    }

    public String getSysAppKey() {
        return sysAppKey;
    }

    public void setSysAppKey(String sysAppKey) {
        this.sysAppKey = sysAppKey;
    }

    public Integer getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(Integer delFlag) {
        this.delFlag = delFlag;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public Integer getOrgId() {
        return orgId;
    }

    public void setOrgId(Integer orgId) {
        this.orgId = orgId;
    }

    public Integer getIsCert() {
        return isCert;
    }

    public void setIsCert(Integer isCert) {
        this.isCert = isCert;
    }

    public Integer getIsLock() {
        return isLock;
    }

    public void setIsLock(Integer isLock) {
        this.isLock = isLock;
    }

    public String getTelPhone() {
        return telPhone;
    }

    public void setTelPhone(String telPhone) {
        this.telPhone = telPhone;
    }

    public String getWxGzhOpenId2() {
        return wxGzhOpenId2;
    }

    public void setWxGzhOpenId2(String wxGzhOpenId2) {
        this.wxGzhOpenId2 = wxGzhOpenId2;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public Double getRate() {
        return rate;
    }

    public void setRate(Double rate) {
        this.rate = rate;
    }

    public String getWxXcxOpenId2() {
        return wxXcxOpenId2;
    }

    public void setWxXcxOpenId2(String wxXcxOpenId2) {
        this.wxXcxOpenId2 = wxXcxOpenId2;
    }

    public Integer getCompanyUserState() {
        return companyUserState;
    }

    public void setCompanyUserState(Integer companyUserState) {
        this.companyUserState = companyUserState;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getWxXcxOpenId() {
        return wxXcxOpenId;
    }

    public void setWxXcxOpenId(String wxXcxOpenId) {
        this.wxXcxOpenId = wxXcxOpenId;
    }

    public String getHxAccount() {
        return hxAccount;
    }

    public void setHxAccount(String hxAccount) {
        this.hxAccount = hxAccount;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Returns the stored nested object itself, not a copy, so changes made through the returned
     * value show up in this bean and in anything later written from it.
     */
    public LastOnlineTimeV2Bean getLastOnlineTime_v2() {
        return lastOnlineTime_v2;
    }

    public void setLastOnlineTime_v2(LastOnlineTimeV2Bean lastOnlineTime_v2) {
        this.lastOnlineTime_v2 = lastOnlineTime_v2;
    }

    public String getWxOpenId2() {
        return wxOpenId2;
    }

    public void setWxOpenId2(String wxOpenId2) {
        this.wxOpenId2 = wxOpenId2;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public Long getVipExpireTime() {
        return vipExpireTime;
    }

    public void setVipExpireTime(Long vipExpireTime) {
        this.vipExpireTime = vipExpireTime;
    }

    public String getUpdateUser() {
        return updateUser;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }

    public Long getLastVipExpireTime() {
        return lastVipExpireTime;
    }

    public void setLastVipExpireTime(Long lastVipExpireTime) {
        this.lastVipExpireTime = lastVipExpireTime;
    }

    public String getWxGzhOpenId() {
        return wxGzhOpenId;
    }

    public void setWxGzhOpenId(String wxGzhOpenId) {
        this.wxGzhOpenId = wxGzhOpenId;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getIdCardNumber() {
        return idCardNumber;
    }

    public void setIdCardNumber(String idCardNumber) {
        this.idCardNumber = idCardNumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public Integer getUserType() {
        return userType;
    }

    public void setUserType(Integer userType) {
        this.userType = userType;
    }

    public String getUserRole() {
        return userRole;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public String getSignPhoto() {
        return signPhoto;
    }

    public void setSignPhoto(String signPhoto) {
        this.signPhoto = signPhoto;
    }

    public String getTriId() {
        return triId;
    }

    public void setTriId(String triId) {
        this.triId = triId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }


    /**
     * Keeps the parts of a point in time as nine separate strings with no parsing, range checks or
     * link between them; for example, month and day are not checked against each other. It is
     * Parcelable on its own so it can be nested inside ShopOwnerInfoBean's Parcel.
     */
    public static class LastOnlineTimeV2Bean implements Parcelable {

        private String date;
        private String hours;
        private String seconds;
        private String month;
        private String timezoneOffset;
        private String year;
        private String minutes;
        private String time;
        private String day;

        /**
         * Writes the nine strings in a fixed order that the Parcel constructor below reads back in
         * the same order; since every value is a string, a reordering would not fail but would
         * silently put values into the wrong fields.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.date);
            dest.writeString(this.hours);
            dest.writeString(this.seconds);
            dest.writeString(this.month);
            dest.writeString(this.timezoneOffset);
            dest.writeString(this.year);
            dest.writeString(this.minutes);
            dest.writeString(this.time);
            dest.writeString(this.day);
        }

        /**
         * Leaves all nine fields null; the class has no setters, so values arrive only through the
         * Parcel constructor or through access to the private fields.
         */
        public LastOnlineTimeV2Bean() {
        }

        /**
         * Reads strings in exactly the order writeToParcel wrote them; readString returns null
         * where writeString stored null, so missing parts stay null.
         */
        protected LastOnlineTimeV2Bean(Parcel in) {
            this.date = in.readString();
            this.hours = in.readString();
            this.seconds = in.readString();
            this.month = in.readString();
            this.timezoneOffset = in.readString();
            this.year = in.readString();
            this.minutes = in.readString();
            this.time = in.readString();
            this.day = in.readString();
        }

        /**
         * Returns 0 because no field holds a file descriptor, which is the kind of content this
         * flag reports.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android looks up this field by the name CREATOR when readParcelable rebuilds the nested
         * object, so it must stay public static final under this name.
         */
        public static final Parcelable.Creator<LastOnlineTimeV2Bean> CREATOR = new Parcelable.Creator<LastOnlineTimeV2Bean>() {
            @Override
            public LastOnlineTimeV2Bean createFromParcel(Parcel source) {
                return new LastOnlineTimeV2Bean(source);
            }

            // Returns an array of the requested size whose slots all start as null.
            @Override
            public LastOnlineTimeV2Bean[] newArray(int size) {
                return new LastOnlineTimeV2Bean[size];
            }
        };
    }


    /**
     * No field is a file descriptor, so the content flags are 0, the same as in the nested class.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here is the wire format: it must match the Parcel constructor exactly, and a
     * field added to the class has to be inserted at the same position in both. writeValue stores
     * a type tag before each boxed number; for example, an Integer orgId of 7 is written as its
     * Integer tag and then 7, and a null orgId as the null tag alone, which readValue turns back
     * into null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.birthday);
        dest.writeString(this.note);
        dest.writeString(this.idCardName);
        dest.writeString(this.city);
        dest.writeString(this.hxPassword);
        dest.writeString(this.signature);
        dest.writeString(this.wxOpenId);
        dest.writeString(this.county);
        dest.writeString(this.phone2);
        dest.writeString(this.extra3);
        dest.writeString(this.sysAppKey);
        dest.writeValue(this.delFlag);
        dest.writeString(this.uuid);
        dest.writeValue(this.orgId);
        dest.writeValue(this.isCert);
        dest.writeValue(this.isLock);
        dest.writeString(this.telPhone);
        dest.writeString(this.wxGzhOpenId2);
        dest.writeString(this.province);
        dest.writeValue(this.rate);
        dest.writeString(this.wxXcxOpenId2);
        dest.writeValue(this.companyUserState);
        dest.writeString(this.customerId);
        dest.writeString(this.wxXcxOpenId);
        dest.writeString(this.hxAccount);
        dest.writeValue(this.id);
        dest.writeString(this.email);
        dest.writeString(this.address);
        // writeParcelable writes the class name and then calls the nested object's writeToParcel
        // with the same flags; a null lastOnlineTime_v2 is written as a null marker with no body.
        dest.writeParcelable(this.lastOnlineTime_v2, flags);
        dest.writeString(this.wxOpenId2);
        dest.writeString(this.sex);
        dest.writeValue(this.vipExpireTime);
        dest.writeString(this.updateUser);
        dest.writeValue(this.lastVipExpireTime);
        dest.writeString(this.wxGzhOpenId);
        dest.writeValue(this.createTime);
        dest.writeString(this.phone);
        dest.writeString(this.idCardNumber);
        dest.writeString(this.name);
        dest.writeString(this.createUser);
        dest.writeValue(this.userType);
        dest.writeString(this.userRole);
        dest.writeString(this.signPhoto);
        dest.writeString(this.triId);
        dest.writeString(this.username);
    }

    /**
     * Leaves every field null; callers fill it through the setters.
     */
    public ShopOwnerInfoBean() {
    }

    /**
     * Rebuilds a bean from a Parcel written by writeToParcel, reading each field at the same
     * position it was written; CREATOR.createFromParcel calls it. A Parcel from any other writer,
     * or one cut short, would give shifted or wrong values.
     */
    protected ShopOwnerInfoBean(Parcel in) {
        this.birthday = in.readString();
        this.note = in.readString();
        this.idCardName = in.readString();
        this.city = in.readString();
        this.hxPassword = in.readString();
        this.signature = in.readString();
        this.wxOpenId = in.readString();
        this.county = in.readString();
        this.phone2 = in.readString();
        this.extra3 = in.readString();
        this.sysAppKey = in.readString();
        // readValue returns the boxed value that writeValue stored, or null, and the cast restores
        // the field type; if the value at this position was written as another type, the cast
        // throws ClassCastException.
        this.delFlag = (Integer) in.readValue(Integer.class.getClassLoader());
        this.uuid = in.readString();
        this.orgId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.isCert = (Integer) in.readValue(Integer.class.getClassLoader());
        this.isLock = (Integer) in.readValue(Integer.class.getClassLoader());
        this.telPhone = in.readString();
        this.wxGzhOpenId2 = in.readString();
        this.province = in.readString();
        this.rate = (Double) in.readValue(Double.class.getClassLoader());
        this.wxXcxOpenId2 = in.readString();
        this.companyUserState = (Integer) in.readValue(Integer.class.getClassLoader());
        this.customerId = in.readString();
        this.wxXcxOpenId = in.readString();
        this.hxAccount = in.readString();
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.email = in.readString();
        this.address = in.readString();
        // The class loader of LastOnlineTimeV2Bean lets readParcelable resolve the class name that
        // writeParcelable stored and find its CREATOR; it returns null where null was written.
        this.lastOnlineTime_v2 = in.readParcelable(LastOnlineTimeV2Bean.class.getClassLoader());
        this.wxOpenId2 = in.readString();
        this.sex = in.readString();
        this.vipExpireTime = (Long) in.readValue(Long.class.getClassLoader());
        this.updateUser = in.readString();
        this.lastVipExpireTime = (Long) in.readValue(Long.class.getClassLoader());
        this.wxGzhOpenId = in.readString();
        this.createTime = (Long) in.readValue(Long.class.getClassLoader());
        this.phone = in.readString();
        this.idCardNumber = in.readString();
        this.name = in.readString();
        this.createUser = in.readString();
        this.userType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.userRole = in.readString();
        this.signPhoto = in.readString();
        this.triId = in.readString();
        this.username = in.readString();
    }

    /**
     * Required by the Parcelable contract: Android looks up this field by name to rebuild beans
     * from a Parcel, for example when one is passed as an Intent extra and read back with
     * getParcelableExtra.
     */
    public static final Creator<ShopOwnerInfoBean> CREATOR = new Creator<ShopOwnerInfoBean>() {
        @Override
        public ShopOwnerInfoBean createFromParcel(Parcel source) {
            return new ShopOwnerInfoBean(source);
        }

        // Supplies an array of the requested length for Parcel code that reads arrays of this
        // bean; the slots start as null.
        @Override
        public ShopOwnerInfoBean[] newArray(int size) {
            return new ShopOwnerInfoBean[size];
        }
    };
}
