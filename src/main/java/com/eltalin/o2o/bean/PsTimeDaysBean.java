/*
 * Holds a day's values (day, week, week position, a description, a date string, a time string and
 * a list of DeliveryTimeBean entries) and lets the object pass between Android components as a
 * Parcelable. Only day, week and timeMillis are written to and read from a Parcel, in that order;
 * the other fields come back null after a round trip.
 */
package com.eltalin.o2o.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PsTimeDaysBean implements Parcelable {
    private String day;
    private String week;
    private Integer weekPos;
    private String weekPsDesc;
    private String yearMounthAndDay;

    private String timeMillis;

    private List<DeliveryTimeBean> deliveryTimeBeans;

    public Integer getWeekPos() {
        return weekPos;
    }

    public void setWeekPos(Integer weekPos) {
        this.weekPos = weekPos;
    }

    public String getWeekPsDesc() {
        return weekPsDesc;
    }

    public void setWeekPsDesc(String weekPsDesc) {
        this.weekPsDesc = weekPsDesc;
    }


    public String getYearMounthAndDay() {
        return yearMounthAndDay;
    }

    public void setYearMounthAndDay(String yearMounthAndDay) {
        this.yearMounthAndDay = yearMounthAndDay;
    }


    public List<DeliveryTimeBean> getDeliveryTimeBeans() {
        return deliveryTimeBeans;
    }

    public void setDeliveryTimeBeans(List<DeliveryTimeBean> deliveryTimeBeans) {
        this.deliveryTimeBeans = deliveryTimeBeans;
    }

    public String getTimeMillis() {
        return timeMillis;
    }

    public void setTimeMillis(String timeMillis) {
        this.timeMillis = timeMillis;
    }

    public PsTimeDaysBean() {
    }

    /**
     * Sets only day and week; every other field stays null until its setter runs.
     */
    public PsTimeDaysBean(String day, String week) {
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
     * Returns 0 because the parcel carries only strings and no file descriptors.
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

    protected PsTimeDaysBean(Parcel in) {
        this.day = in.readString();
        this.week = in.readString();
        this.timeMillis = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild instances: createFromParcel delegates to the protected
     * constructor and newArray allocates typed arrays of the requested size.
     */
    public static final Parcelable.Creator<PsTimeDaysBean> CREATOR = new Parcelable.Creator<PsTimeDaysBean>() {
        @Override
        public PsTimeDaysBean createFromParcel(Parcel source) {
            return new PsTimeDaysBean(source);
        }

        @Override
        public PsTimeDaysBean[] newArray(int size) {
            return new PsTimeDaysBean[size];
        }
    };
}
