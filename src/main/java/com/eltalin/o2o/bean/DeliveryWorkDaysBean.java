/*
 * Holds day, week and timeMillis as Strings and flattens them into an Android Parcel in that
 * order; the Parcel constructor reads them back in the same order.
 */
package com.eltalin.o2o.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DeliveryWorkDaysBean implements Parcelable {

    private String day;
    private String week;
    private String timeMillis;

    public String getTimeMillis() {
        return timeMillis;
    }

    public void setTimeMillis(String timeMillis) {
        this.timeMillis = timeMillis;
    }

    public DeliveryWorkDaysBean() {
    }

    /**
     * Leaves timeMillis null until setTimeMillis is called.
     */
    public DeliveryWorkDaysBean(String day, String week) {
        this.day = day;
        this.week = week;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    /**
     * Returns 0 because only Strings are written, so no file descriptors are carried.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.day);
        dest.writeString(this.week);
        dest.writeString(this.timeMillis);
    }

    /**
     * Must stay in step with writeToParcel. Swapping two of these reads would silently exchange
     * those values, since all three are Strings.
     */
    protected DeliveryWorkDaysBean(Parcel in) {
        this.day = in.readString();
        this.week = in.readString();
        this.timeMillis = in.readString();
    }

    public static final Creator<DeliveryWorkDaysBean> CREATOR = new Creator<DeliveryWorkDaysBean>() {
        @Override
        public DeliveryWorkDaysBean createFromParcel(Parcel source) {
            return new DeliveryWorkDaysBean(source);
        }

        @Override
        public DeliveryWorkDaysBean[] newArray(int size) {
            return new DeliveryWorkDaysBean[size];
        }
    };
}
