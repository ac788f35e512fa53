/*
 * Mutable holder for one chosen place, handed around as a whole. Being Serializable lets it travel
 * inside an Intent extra or a Bundle. Every field starts null and changes only through its own
 * setter.
 */
package com.eltalin.common.bean;

import java.io.Serializable;

/**
 * A place picked on the map or from the search tips: its point (null for a tip without one),
 * name, address line and region.
 */
public class SiteBean implements Serializable {
    /**
     * Boxed Double rather than double so the point can be absent; callers have to check for null
     * before unboxing it into arithmetic.
     */
    private Double lat;
    private Double lng;
    private String name;
    private String adress;
    private String snippet;
    /**
     * province, city and county are stored apart from the adress line, not parsed out of it, so a
     * sender has to fill each one.
     */
    private String province;
    private String city;
    private String county;
    /**
     * guojia and countryCode are kept independently; setting one does not touch the other.
     */
    private String guojia;
    private String countryCode;
    private String agentAddressId;

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLng() {
        return lng;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAdress() {
        return adress;
    }

    public void setAdress(String adress) {
        this.adress = adress;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getGuojia() {
        return guojia;
    }

    public void setGuojia(String guojia) {
        this.guojia = guojia;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getAgentAddressId() {
        return agentAddressId;
    }

    public void setAgentAddressId(String agentAddressId) {
        this.agentAddressId = agentAddressId;
    }
}
