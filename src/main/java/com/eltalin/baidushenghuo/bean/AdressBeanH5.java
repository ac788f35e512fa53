/*
 * Holds a starting place: name, snippet, province, city, county, address and coordinates, all kept
 * as strings.
 */
package com.eltalin.baidushenghuo.bean;

import lombok.Data;

@Data
public class AdressBeanH5 {
    private String fromAddress;
    private String fromCity;
    private String fromCounty;
    private String fromLat;
    private String fromLng;
    private String fromProvince;
    private String fromName;
    private String fromSnippet;
}
