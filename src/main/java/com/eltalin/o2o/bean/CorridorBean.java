package com.eltalin.o2o.bean;

import java.util.List;

import lombok.Data;

@Data
public class CorridorBean {
    private List<DataBean> data;
    private Integer status;

    @Data
    public static class DataBean implements Comparable<DataBean> {
        private String address;
        private String pinyin;
        private Long id;
        private String name;
        private Double lat;
        private Double lng;

        /** Sorts by the index letter (pinyin); "#" and missing letters go last, as in the letter bar. */
        @Override
        public int compareTo(DataBean o) {
            boolean last = pinyin == null || "#".equals(pinyin), oLast = o.pinyin == null || "#".equals(o.pinyin);
            if (last || oLast) return last == oLast ? 0 : (last ? 1 : -1);
            return pinyin.compareTo(o.pinyin);
        }
    }
}
