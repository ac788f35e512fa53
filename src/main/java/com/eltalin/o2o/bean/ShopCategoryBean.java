/*
 * Holds one category's id, name, num, nameLang and a local selection flag, and moves it between
 * Android components as a Parcelable. writeToParcel, readFromParcel and the Parcel constructor all
 * use the same field order (id, name, num, nameLang, isSelect), and any change to one must be made
 * to all three.
 */
package com.eltalin.o2o.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ShopCategoryBean implements Parcelable {

    private Long id;
    private String name;
    private Integer num;
    private String nameLang;
    /**
     * Starts false and is carried through the parcel as a single byte.
     */
    private boolean isSelect = false;

    public ShopCategoryBean() {
    }

    public String getNameLang() {
        return nameLang;
    }

    public void setNameLang(String nameLang) {
        this.nameLang = nameLang;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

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

    public Integer getNum() {
        return num;
    }

    public void setNum(Integer num) {
        this.num = num;
    }







    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue is used for the boxed id and num so that a null survives the round trip,
        // which writeLong or writeInt could not carry.
        dest.writeValue(this.id);
        dest.writeString(this.name);
        dest.writeValue(this.num);
        dest.writeString(this.nameLang);
        // The flag goes in as 1 or 0; the readers treat any nonzero byte as true.
        dest.writeByte(isSelect ? (byte) 1 : (byte) 0);
    }

    /**
     * Refills an existing instance from a Parcel in the same order as the constructor; reading in
     * any other order would assign values to the wrong fields.
     */
    public void readFromParcel(Parcel source) {
        this.id = (Long) source.readValue(Long.class.getClassLoader());
        this.name = source.readString();
        this.num = (Integer) source.readValue(Integer.class.getClassLoader());
        this.nameLang = source.readString();
        this.isSelect = source.readByte() != 0;
    }

    protected ShopCategoryBean(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.name = in.readString();
        this.num = (Integer) in.readValue(Integer.class.getClassLoader());
        this.nameLang = in.readString();
        this.isSelect = in.readByte() != 0;
    }

    public static final Parcelable.Creator<ShopCategoryBean> CREATOR = new Parcelable.Creator<ShopCategoryBean>() {
        @Override
        public ShopCategoryBean createFromParcel(Parcel source) {
            return new ShopCategoryBean(source);
        }

        @Override
        public ShopCategoryBean[] newArray(int size) {
            return new ShopCategoryBean[size];
        }
    };
}
