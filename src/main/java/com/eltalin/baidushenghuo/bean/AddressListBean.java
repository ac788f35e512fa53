/*
 * Holds a list of user addresses with status, error and type. Each entry carries buyer, phone,
 * address parts, coordinates and a pinyin index letter. Entries are Comparable, so such a list can
 * be sorted by that letter.
 */
package com.eltalin.baidushenghuo.bean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class AddressListBean {
    private List<DataBean> data;
    private String error;
    private Integer status;
    private String type;

    @Data
    public static class DataBean implements Serializable, Comparable<DataBean> {
        private String address;
        private String id;
        private String address3;
        private String buyer;
        private String address2;
        private String telephone;
        private Double lat;
        private Double lng;
        private String city;
        private Long agentId;
        private String province;
        private Integer isDefault;
        private String countryCode;
        private String country;
        private String pinyin;
        private String extra2;
        private String county;
        private String extra1;
        private Long shopId;
        /**
         * A primitive boolean, so select is false unless it is set.
         */
        private boolean select;
        private String agentAddressId;
        private String deputy;
        private String email;
        private String extra3;
        private String louCeng;

        /** Sorts by the index letter (pinyin); "#" and missing letters go last, as in the letter bar. */
        @Override
        public int compareTo(DataBean o) {
            boolean last = pinyin == null || "#".equals(pinyin), oLast = o.pinyin == null || "#".equals(o.pinyin);
            // If either letter is null or "#": two such entries compare equal (0), and against a
            // real letter the null or "#" entry sorts after it, so "#" versus "B" gives 1.
            if (last || oLast) return last == oLast ? 0 : (last ? 1 : -1);
            // When both letters are present, plain String order applies, so "A" comes before "B"
            // and every upper-case letter before any lower-case one.
            return pinyin.compareTo(o.pinyin);
        }
    }
}
