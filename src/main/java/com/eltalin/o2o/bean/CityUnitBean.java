/*
 * Holds a currency unit string and an integer status, with plain accessors.
 */
package com.eltalin.o2o.bean;

public class CityUnitBean {

    /**
     * Starts as an empty string rather than null, though the setter can still store null.
     */
    private String currencyUnit = "";
    private Integer status;

    public String getCurrencyUnit() {
        return this.currencyUnit;
    }

    public void setCurrencyUnit(String currencyUnit) {
        this.currencyUnit = currencyUnit;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
