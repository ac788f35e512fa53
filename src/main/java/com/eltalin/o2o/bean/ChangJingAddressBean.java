package com.eltalin.o2o.bean;

import java.util.List;

import lombok.Data;

@Data
public class ChangJingAddressBean {
    private List<DataBean> data;
    private int status;
    private String error;

    /** One scene (pick-up point) address. */
    @Data
    public static class DataBean implements Comparable<DataBean> {
        private String id;
        private String address;
        private String address2;
        private String countryCode;
        private String city;
        private String pinyin;
        private String province;
        private String country;
        private String lat;
        private String lng;
        private String deliveryDate;
        private String deliveryTime;
        private boolean select;

        /** Sorts by the index letter (pinyin); "#" and missing letters go last, as in the letter bar. */
        @Override
        public int compareTo(DataBean o) {
            boolean last = pinyin == null || "#".equals(pinyin), oLast = o.pinyin == null || "#".equals(o.pinyin);
            if (last || oLast) return last == oLast ? 0 : (last ? 1 : -1);
            return pinyin.compareTo(o.pinyin);
        }
    }
}
