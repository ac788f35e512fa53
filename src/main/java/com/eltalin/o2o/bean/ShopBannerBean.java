/*
 * Holds a status, a size and a list of DataBean records, each with an image address, link, isLink
 * and linkType flags, type, orderNo, descs and several ids. Most fields are boxed Integers, but
 * their getters return and their setters take primitive int, so values are auto-boxed on set and
 * auto-unboxed on get. The nested DataBean also builds a one-line toString of all its fields.
 */
package com.eltalin.o2o.bean;

import java.util.List;

public class ShopBannerBean {

    private Integer size;
    private Integer status;
    private List<DataBean> data;

    /**
     * Unlike getSize, this returns the boxed Integer, so it may be null when status was never set.
     */
    public Integer getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Unboxes size, so if it was never filled this throws NullPointerException; call it only after
     * setSize or after the field has been populated.
     */
    public int getSize() {
        return size;
    }

    /**
     * Because it takes int, a null size can never be stored through this setter.
     */
    public void setSize(int size) {
        this.size = size;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so each element can be built without an outer ShopBannerBean instance.
     */
    public static class DataBean {

        private Integer isLink;
        private String orderNo;
        private String extra2;
        private String link;
        private String extra3;
        private String sysAppKey;
        private String extra1;
        private Integer delFlag;
        private Integer type;
        private String descs;
        private String imageUrl;
        private Integer linkType;
        private Integer id;
        private Integer shopId;
        private Integer categoryId;

        /**
         * Every int getter in DataBean unboxes its Integer field and throws NullPointerException
         * while that field is null, whereas the String getters such as getLink simply return null.
         */
        public int getIsLink() {
            return isLink;
        }

        public void setIsLink(int isLink) {
            this.isLink = isLink;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getExtra2() {
            return extra2;
        }

        public void setExtra2(String extra2) {
            this.extra2 = extra2;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getExtra3() {
            return extra3;
        }

        public void setExtra3(String extra3) {
            this.extra3 = extra3;
        }

        public String getSysAppKey() {
            return sysAppKey;
        }

        public void setSysAppKey(String sysAppKey) {
            this.sysAppKey = sysAppKey;
        }

        public String getExtra1() {
            return extra1;
        }

        public void setExtra1(String extra1) {
            this.extra1 = extra1;
        }

        public int getDelFlag() {
            return delFlag;
        }

        public void setDelFlag(int delFlag) {
            this.delFlag = delFlag;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getDescs() {
            return descs;
        }

        public void setDescs(String descs) {
            this.descs = descs;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public int getLinkType() {
            return linkType;
        }

        public void setLinkType(int linkType) {
            this.linkType = linkType;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getShopId() {
            return shopId;
        }

        public void setShopId(int shopId) {
            this.shopId = shopId;
        }

        public int getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(int categoryId) {
            this.categoryId = categoryId;
        }

        /**
         * Numbers print bare, Strings print in single quotes, and null fields show as null; for
         * example isLink 1 and orderNo A start the result as DataBean{isLink=1, orderNo='A',
         * continuing through categoryId.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "isLink=" + isLink +
                    ", orderNo='" + orderNo + '\'' +
                    ", extra2='" + extra2 + '\'' +
                    ", link='" + link + '\'' +
                    ", extra3='" + extra3 + '\'' +
                    ", sysAppKey='" + sysAppKey + '\'' +
                    ", extra1='" + extra1 + '\'' +
                    ", delFlag=" + delFlag +
                    ", type=" + type +
                    ", descs='" + descs + '\'' +
                    ", imageUrl='" + imageUrl + '\'' +
                    ", linkType=" + linkType +
                    ", id=" + id +
                    ", shopId=" + shopId +
                    ", categoryId=" + categoryId +
                    '}';
        }
    }
}
