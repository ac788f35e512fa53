/*
 * Carries a name and a phone string, with chainable setters that return this, and lets Android
 * pass instances through a Parcel via writeToParcel and the CREATOR factory.
 */
package com.eltalin.baidushenghuo.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CountryListBean implements Parcelable {
    private String name;
    private String phone;

    public String getName() {
        return name;
    }

    public CountryListBean setName(String name) {
        this.name = name;
        return this;
    }

    public String getPhone() {
        return phone;
    }

    public CountryListBean setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public CountryListBean() {
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.phone);
    }

    /**
     * Must read in the same order writeToParcel writes, name then phone; swapping either side
     * would put each value into the other field.
     */
    protected CountryListBean(Parcel in) {
        this.name = in.readString();
        this.phone = in.readString();
    }

    public static final Creator<CountryListBean> CREATOR = new Creator<CountryListBean>() {
        @Override
        public CountryListBean createFromParcel(Parcel source) {
            return new CountryListBean(source);
        }

        @Override
        public CountryListBean[] newArray(int size) {
            return new CountryListBean[size];
        }
    };
}
