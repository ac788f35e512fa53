package com.eltalin.o2o.bean;

import java.util.List;

import lombok.Data;

/** The routes of a Google directions request; a leg's distance value is in metres. */
@Data
public class GoogleDistanceBean {
    private List<RoutesBean> routes;

    @Data
    public static class RoutesBean {
        private List<LegsBean> legs;

        @Data
        public static class LegsBean {
            private DistanceBean distance;

            @Data
            public static class DistanceBean {
                private Double value;
            }
        }
    }
}
