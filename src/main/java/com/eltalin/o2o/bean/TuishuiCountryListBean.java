/*
 * A reply holding a status and a list of countries, each with a name, a second name field and a
 * country code.
 */
package com.eltalin.o2o.bean;

import java.util.List;

import lombok.Data;

@Data
public class TuishuiCountryListBean {
    private List<DataDTO> data;
    private Integer status;

    @Data
    public static class DataDTO {
        private String countryName;
        private String countryNameLang;
        private String countryCode;
    }
}
