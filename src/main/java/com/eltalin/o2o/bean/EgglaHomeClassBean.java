/*
 * Holds one category listing result: an error string, a status code, a size and a list of category
 * entries that the scroll class widget can show through ScrollItemModule. The numeric fields are
 * boxed, so they can stay null. Their int getters unbox them, so each getter needs its field set
 * first.
 */
package com.eltalin.o2o.bean;

import com.eltalin.o2o.widget.eggla.scrollclassview.impl.ScrollItemModule;

import java.util.List;

public class EgglaHomeClassBean {

    private String error;
    private Integer status;
    private Integer size;
    /**
     * Stored and returned as the same reference with no copy, so changes a caller makes to the
     * list show here; null until setData is called.
     */
    private List<DataBean> data;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    /**
     * Unboxes status, so calling this before status is set throws NullPointerException instead of
     * returning 0; getSize behaves the same way.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSize() {
        return size;
    }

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
     * One category entry; getName, getNameLang and getDesc are marked as overrides of
     * ScrollItemModule, and the other members are plain accessors.
     */
    public static class DataBean implements ScrollItemModule {

        /**
         * Every Integer and Long field in this entry is read through a primitive getter, so
         * reading one never set throws NullPointerException, while String and List getters return
         * null.
         */
        private Integer isRecommend;
        private Integer orderNo;
        private Integer baseCategoryId;
        private String nameLang;
        private Integer pId;
        private Integer categoryType;
        private String name;
        private String descs;
        private Long createTime;
        private String descsLang;
        private String imageUrl;
        private Integer isSelected;
        private Integer id;
        private Integer shopId;
        /**
         * Element type is left open; the list is kept and handed back as the same reference.
         */
        private List<?> goodsCategoryVOList;

        public int getIsRecommend() {
            return isRecommend;
        }

        public void setIsRecommend(int isRecommend) {
            this.isRecommend = isRecommend;
        }

        public int getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(int orderNo) {
            this.orderNo = orderNo;
        }

        public int getBaseCategoryId() {
            return baseCategoryId;
        }

        public void setBaseCategoryId(int baseCategoryId) {
            this.baseCategoryId = baseCategoryId;
        }

        @Override
        public String getNameLang() {
            return nameLang;
        }

        public void setNameLang(String nameLang) {
            this.nameLang = nameLang;
        }

        public int getPId() {
            return pId;
        }

        public void setPId(int pId) {
            this.pId = pId;
        }

        public int getCategoryType() {
            return categoryType;
        }

        public void setCategoryType(int categoryType) {
            this.categoryType = categoryType;
        }

        public String getDescs() {
            return descs;
        }

        public void setDescs(String descs) {
            this.descs = descs;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getDescsLang() {
            return descsLang;
        }

        public void setDescsLang(String descsLang) {
            this.descsLang = descsLang;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public int getIsSelected() {
            return isSelected;
        }

        public void setIsSelected(int isSelected) {
            this.isSelected = isSelected;
        }

        @Override
        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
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

        public List<?> getGoodsCategoryVOList() {
            return goodsCategoryVOList;
        }

        public void setGoodsCategoryVOList(List<?> goodsCategoryVOList) {
            this.goodsCategoryVOList = goodsCategoryVOList;
        }

        /**
         * Always returns null, whatever descs or descsLang hold, so code that reads entries
         * through ScrollItemModule gets no description text from this class.
         */
        @Override
        public String getDesc() {
            return null;
        }
    }
}
