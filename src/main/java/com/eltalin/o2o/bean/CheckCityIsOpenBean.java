/*
 * Serializable response listing cities, each with a city, a name and Double coordinates. Both
 * levels implement Serializable, so the whole response can go into an Intent or Bundle.
 */
package com.eltalin.o2o.bean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class CheckCityIsOpenBean implements Serializable {
    private List<DataBean> data;
    private Integer status;

    @Data
    public static class DataBean implements Serializable {
        private String city;
        private String name;
        private Double lat;
        private Double lng;
    }
}
