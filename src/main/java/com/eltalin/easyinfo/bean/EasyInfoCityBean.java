/*
 * Response shape for a province, city and county tree, nested three lists deep.
 */
package com.eltalin.easyinfo.bean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class EasyInfoCityBean {
    private List<DataBean> data;
    private String status;

    /**
     * All three levels are Serializable, since a DataBean serializes only if every list element
     * below it does.
     */
    @Data
    public static class DataBean implements Serializable {
        private List<CitiesBean> cities;
        private String province;

        @Data
        public static class CitiesBean implements Serializable {
            private String city;
            private List<CountiesBean> counties;

            @Data
            public static class CountiesBean implements Serializable {
                private String county;
            }
        }
    }
}
