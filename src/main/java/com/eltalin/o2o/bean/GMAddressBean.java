/*
 * Fields keep the snake_case of the JSON keys, e.g. formatted_address. A place's coordinates sit
 * at results[i].geometry.location lat and lng. GeocodeAddressBean reuses the geometry type for its
 * own results.
 */
package com.eltalin.o2o.bean;

import java.util.List;

import lombok.Data;

/** Places found by a Google place text search. */
@Data
public class GMAddressBean {
    private List<ResultsBean> results;

    @Data
    public static class ResultsBean {
        private String formatted_address;
        private GeometryBean geometry;

        @Data
        public static class GeometryBean {
            private LocationBean location;

            @Data
            public static class LocationBean {
                private Double lat;
                private Double lng;
            }
        }
    }
}
