/*
 * Holds a status, an error text and a list of entries, each with an id, a name, province, city and
 * county, and coordinates.
 */
package com.eltalin.baidushenghuo.bean.home;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class AgentListBean {
    private List<DataBean> data;
    private String error;
    private Integer status;

    @Data
    public static class DataBean implements Serializable {
        private String city;
        private String county;
        private Long id;
        private String province;
        private String name;
        /**
         * lat and lng are strings here, so they must be parsed before being used as numbers.
         */
        private String lat;
        private String lng;
    }
}
