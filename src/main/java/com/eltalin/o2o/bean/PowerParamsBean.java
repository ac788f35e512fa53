/*
 * Holds a name, a username and lat and lng coordinates, all as strings.
 */
package com.eltalin.o2o.bean;

import lombok.Data;

@Data
public class PowerParamsBean {
    private String name;
    private String lat;
    private String lng;
    private String username;
}
