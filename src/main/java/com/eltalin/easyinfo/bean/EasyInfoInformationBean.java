/*
 * Response shape for a list of published notices, with a status and an error text.
 */
package com.eltalin.easyinfo.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

import lombok.Data;

@Data
public class EasyInfoInformationBean {
    private List<DataBean> data;
    private String status;
    private String error;

    /** One published notice; a recruitment notice (typeCode "zhaopin") shows as item type 1, any other as 0. */
    @Data
    public static class DataBean implements MultiItemEntity {
        /**
         * Every field of an entry arrives as a String, counts, flags and prices included, so any
         * arithmetic needs parsing first.
         */
        private String top_type_name;
        private String type_name;
        private String createTim;
        /**
         * Pictures come as nine separate fields, imgUrl01 to imgUrl09, rather than as a list.
         */
        private String imgUrl01;
        private String username;
        private String imgUrl02;
        private String imgUrl03;
        private String imgUrl04;
        private String imgUrl05;
        private String imgUrl06;
        private String imgUrl07;
        private String imgUrl08;
        private String imgUrl09;
        private String content;
        private String address;
        private String isLike;
        private String name;
        private String phone;
        private String title;
        private String signPhoto;
        private String browseCounts;
        private String isSticky;
        private String typeCode;
        private String comtCounts;
        private String likeCount;
        private String salary;
        private String houseType;
        private String communityName;
        private String companyName;
        private String education;
        private String houseSize;
        private String position;
        private String sellPrice;
        private String sex;
        private String workYear;
        private String renovation;

        /**
         * Part of the MultiItemEntity contract: a multi-type adapter calls this to pick the row
         * layout.
         */
        @Override
        public int getItemType() {
            // Comparing from the literal means a null typeCode gives 0 instead of throwing.
            return "zhaopin".equals(typeCode) ? 1 : 0;
        }
    }
}
