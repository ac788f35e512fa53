/*
 * Holds a city name with its latitude and longitude, both kept as strings.
 */
package com.eltalin.baidushenghuo.bean;

import lombok.Data;

@Data
public class City {
    private String lat;
    private String lng;
    private String name;
}
