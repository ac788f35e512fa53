/*
 * Holds a start and end hour and minute, two description strings, a minute count, a selection flag
 * and two position indexes. The copy constructor duplicates only the time bounds and descriptions,
 * so a copy starts unselected with no positions or minute count.
 */
package com.eltalin.o2o.bean;

public class DeliveryTimeBean {


    /**
     * Starts FALSE rather than null, so new and copied instances read as unselected. setSelect can
     * still store null, which then throws if unboxed.
     */
    private Boolean isSelect = false;
    /**
     * These boxed hour and minute values start null and are never range-checked. Unboxing them
     * before they are set throws NullPointerException.
     */
    private Integer stratHour;
    private Integer startMinute;
    private Integer endHour;
    private Integer endMinute;
    private Integer workDayPos = null;
    private Integer weekPos;

    private String psDesc;

    private String deliveryTimeDesc;
    private Integer deliveryTimeMin;
    /**
     * Copies the four hour and minute values plus psDesc and deliveryTimeDesc. isSelect falls back
     * to false, and workDayPos, weekPos and deliveryTimeMin stay null. A null argument throws
     * NullPointerException on the first getter call. Sharing the copied Strings and Integers with
     * the source is harmless because those types are immutable.
     */
    public DeliveryTimeBean(DeliveryTimeBean deliveryTimeBean) {
        stratHour = deliveryTimeBean.getStratHour();
        startMinute = deliveryTimeBean.getStartMinute();
        endHour = deliveryTimeBean.getEndHour();
        endMinute = deliveryTimeBean.getEndMinute();
        psDesc = deliveryTimeBean.getPsDesc();
        deliveryTimeDesc = deliveryTimeBean.getDeliveryTimeDesc();
    }

    public DeliveryTimeBean() {
    }

    public String getDeliveryTimeDesc() {
        return deliveryTimeDesc;
    }

    public void setDeliveryTimeDesc(String deliveryTimeDesc) {
        this.deliveryTimeDesc = deliveryTimeDesc;
    }

    public Integer getDeliveryTimeMin() {
        return deliveryTimeMin;
    }

    public void setDeliveryTimeMin(Integer deliveryTimeMin) {
        this.deliveryTimeMin = deliveryTimeMin;
    }

    public Integer getWeekPos() {
        return weekPos;
    }

    public void setWeekPos(Integer weekPos) {
        this.weekPos = weekPos;
    }

    public String getPsDesc() {
        return psDesc;
    }

    public void setPsDesc(String psDesc) {
        this.psDesc = psDesc;
    }

    public Integer getWorkDayPos() {
        return workDayPos;
    }

    public void setWorkDayPos(Integer workDayPos) {
        this.workDayPos = workDayPos;
    }

    public Boolean getSelect() {
        return isSelect;
    }

    public void setSelect(Boolean select) {
        isSelect = select;
    }

    public Integer getStratHour() {
        return stratHour;
    }

    public void setStratHour(Integer stratHour) {
        this.stratHour = stratHour;
    }

    public Integer getStartMinute() {
        return startMinute;
    }

    public void setStartMinute(Integer startMinute) {
        this.startMinute = startMinute;
    }

    public Integer getEndHour() {
        return endHour;
    }

    public void setEndHour(Integer endHour) {
        this.endHour = endHour;
    }

    public Integer getEndMinute() {
        return endMinute;
    }

    public void setEndMinute(Integer endMinute) {
        this.endMinute = endMinute;
    }
}
