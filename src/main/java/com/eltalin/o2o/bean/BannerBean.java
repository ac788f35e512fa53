/*
 * Plain data holder in which an outer bean carries two Integer fields and a list of nested
 * entries, with Lombok's @Data generating getters, setters, equals, hashCode and toString for both
 * classes.
 */
package com.eltalin.o2o.bean;

import java.util.List;

import lombok.Data;

@Data
public class BannerBean {

    private Integer status;
    private Integer size;
    /**
     * Stays null until set, because no empty list is created by default.
     */
    private List<DataBean> data;


    @Data
    public static class DataBean {

        private Long agentId;
        private String city;
        private String imageUrlB;
        private String county;
        private String extra2;
        private String link;
        private String extra3;
        private String extra1;
        private Integer delFlag;
        private Integer type;
        private String province;
        private String imageUrl;
        /**
         * Typed as Object, like shopInfo below, so any value fits and callers must cast before
         * use.
         */
        private Object shopTypeInfo;
        private Long id;
        private Integer isLink;


        private Object shopInfo;
        private String orderNo;
        private String updateUser;


        private String descs;
        private Integer isDefault;
        private Integer linkType;
    }
}
