package com.eltalin.o2o.bean;

import java.util.List;

import lombok.Data;

/** The answer of a Google geocoding request: addresses with their parts (country, city ...). */
@Data
public class GeocodeAddressBean {
    private List<ResultsBean> results;

    @Data
    public static class ResultsBean {
        private String formatted_address;
        private List<AddressComponentsBean> address_components;
        private GMAddressBean.ResultsBean.GeometryBean geometry;

        @Data
        public static class AddressComponentsBean {
            private String long_name;
            private String short_name;
            private List<String> types;
        }
    }
}
