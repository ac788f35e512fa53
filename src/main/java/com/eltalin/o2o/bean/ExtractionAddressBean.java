/*
 * Response listing addresses, each with its text, province, city, county, country and countryCode,
 * and lat and lng kept as strings, alongside a status code.
 */
package com.eltalin.o2o.bean;

import java.util.List;

import lombok.Data;

@Data
public class ExtractionAddressBean {
    private List<DataDTO> data;
    private Integer status;

    @Data
    public static class DataDTO {
        private String address;
        private String province;
        private String city;
        private String country;
        private String countryCode;
        private String county;
        private String lat;
        private String lng;
    }
}
