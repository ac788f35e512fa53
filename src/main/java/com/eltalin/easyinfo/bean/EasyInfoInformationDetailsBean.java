/*
 * Response holding a status string and one detail record. Lombok's @Data gives both classes
 * getters, setters, equals, hashCode and toString.
 */
package com.eltalin.easyinfo.bean;

import lombok.Data;

@Data
public class EasyInfoInformationDetailsBean {
    private InfoBean info;
    private String status;

    @Data
    public static class InfoBean {
        private String createTim;
        private String username;
        private String phone;
        /**
         * Nine fixed picture slots, imgUrl01 to imgUrl09, rather than a list. Each slot is read on
         * its own, so a tenth picture has no field to go in.
         */
        private String imgUrl01;
        private String imgUrl02;
        private String imgUrl03;
        private String imgUrl04;
        private String imgUrl05;
        private String imgUrl06;
        private String imgUrl07;
        private String imgUrl08;
        private String imgUrl09;
        /**
         * isLike and isSticky are text, not booleans, so callers compare them as strings.
         */
        private String isLike;
        private String name;
        private String signPhoto;
        private String browseCounts;
        private String content;
        private String comtCounts;
        private String houseType;
        private String likeCount;
        private String sellPrice;
        private String education;
        private String salary;
        private String title;
        private String workYear;
        private String renovation;
        private String communityType;
        private String companyName;
        private String highlights;
        private String houseSize;
        private String payType;
        private String position;
        private String propertyType;
        private String propertyYears;
        private String recruitNumber;
        private String sex;
        private String welfare;
        private String address;
        private String isSticky;
        /**
         * Underscored names stand as they are; Lombok derives getTop_type_name and getType_name
         * from them.
         */
        private String top_type_name;
        private String type_name;
    }
}
