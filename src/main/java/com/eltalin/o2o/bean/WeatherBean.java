package com.eltalin.o2o.bean;

import lombok.Data;

/** The current weather at the selected place: its condition text and temperature (℃). */
@Data
public class WeatherBean {
    private Integer status;
    private InfoBean info;

    @Data
    public static class InfoBean {
        private NowBean now;

        @Data
        public static class NowBean {
            private String cond;
            private String tmp;
        }
    }
}
