package com.eltalin.common.bean;

/**
 * EventBus event with the province, city and district of the place just chosen.
 */
public class AddressBean {
    private String province;
    private String city;
    private String district;

    public AddressBean(String province, String city, String district) {
        this.province = province;
        this.city = city;
        this.district = district;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }
}
