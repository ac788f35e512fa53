/*
 * Holds a response-shaped tree: a top-level status and size plus a list of DataBean entries, each
 * carrying its own banner list and a list of child GoodsCategoryVOListBean entries. The classes
 * hold no logic beyond field access. Data enters only through setters and leaves through getters,
 * and the lists passed in are not copied. The top-level numeric getters turn an unset value into
 * 0, but every getter in the nested classes returns its boxed field unchanged, so null reaches the
 * caller there. Most nested setters return the object itself, so several fields can be set in one
 * chained expression.
 */
package com.eltalin.o2o.bean;

import java.util.List;

public  class EgglaSecondaryBean {

    /**
     * Boxed so an absent value can stay null until a setter runs; getStatus hides that null from
     * callers.
     */
    private Integer status;
    private Integer size;
    /**
     * Stored by reference: getData returns this same list object, so a caller's changes to it show
     * through the bean, and it stays null until setData is called.
     */
    private List<DataBean> data;

    /**
     * Unboxes the Integer field and returns 0 while status is still null. The setter takes a
     * primitive, so it can never put null back.
     */
    public int getStatus() {
        return status == null ? 0 : status;
    }

    /**
     * Takes a primitive, so passing a null Integer here throws NullPointerException during
     * unboxing, before the field is touched.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Like getStatus, a null size returns 0 here instead of throwing NullPointerException.
     */
    public int getSize() {
        return size == null ? 0 : size;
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
     * One entry of data: ordering, naming, image and shop fields plus a list of banners and a list
     * of child categories. Every field is a boxed or reference type that starts null, and none of
     * the getters substitutes a default.
     */
    public static class DataBean {

        private String tags;
        private Integer isRequired;
        private List<BannerInfosBean> bannerInfos;
        private Integer isRecommend;
        private Integer orderNo;
        private Integer baseCategoryId;
        private String nameLang;
        private Integer pId;
        private String name;
        private Integer categoryType;
        private String descs;
        private Long createTime;
        private String descsLang;
        private String imageUrl;
        private Integer isSelected;
        private Integer id;
        private Integer shopId;
        private List<GoodsCategoryVOListBean> goodsCategoryVOList;

        public Integer getIsRequired() {
            return isRequired;
        }

        /**
         * isRequired and tags use plain void setters, so unlike the rest of this class they cannot
         * sit inside a chain of set calls.
         */
        public void setIsRequired(Integer isRequired) {
            this.isRequired = isRequired;
        }

        public String getTags() {
            return tags;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }

        public List<BannerInfosBean> getBannerInfos() {
            return bannerInfos;
        }

        public Integer getIsRecommend() {
            return isRecommend;
        }

        /**
         * Returns this so calls can be chained; for example, new
         * DataBean().setOrderNo(1).setName(n) sets both fields and yields the same DataBean.
         */
        public DataBean setIsRecommend(Integer isRecommend) {
            this.isRecommend = isRecommend;
            return this;
        }

        public Integer getOrderNo() {
            return orderNo;
        }

        public DataBean setOrderNo(Integer orderNo) {
            this.orderNo = orderNo;
            return this;
        }

        public Integer getBaseCategoryId() {
            return baseCategoryId;
        }

        public DataBean setBaseCategoryId(Integer baseCategoryId) {
            this.baseCategoryId = baseCategoryId;
            return this;
        }

        public String getNameLang() {
            return nameLang;
        }

        public DataBean setNameLang(String nameLang) {
            this.nameLang = nameLang;
            return this;
        }

        /**
         * The lowercase p after get keeps the JavaBeans property name as pId; a getter named
         * getPId would map to the property PId instead.
         */
        public Integer getpId() {
            return pId;
        }

        public DataBean setpId(Integer pId) {
            this.pId = pId;
            return this;
        }

        public Integer getCategoryType() {
            return categoryType;
        }

        public DataBean setCategoryType(Integer categoryType) {
            this.categoryType = categoryType;
            return this;
        }

        public String getDescs() {
            return descs;
        }

        public DataBean setDescs(String descs) {
            this.descs = descs;
            return this;
        }

        /**
         * Held as a nullable Long, so unboxing an unset value into a long throws
         * NullPointerException.
         */
        public Long getCreateTime() {
            return createTime;
        }

        public DataBean setCreateTime(Long createTime) {
            this.createTime = createTime;
            return this;
        }

        public String getDescsLang() {
            return descsLang;
        }

        public DataBean setDescsLang(String descsLang) {
            this.descsLang = descsLang;
            return this;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public DataBean setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Integer getIsSelected() {
            return isSelected;
        }

        public DataBean setIsSelected(Integer isSelected) {
            this.isSelected = isSelected;
            return this;
        }

        public String getName() {
            return name;
        }

        public DataBean setName(String name) {
            this.name = name;
            return this;
        }

        public Integer getId() {
            return id;
        }

        public DataBean setId(Integer id) {
            this.id = id;
            return this;
        }

        public Integer getShopId() {
            return shopId;
        }

        public DataBean setShopId(Integer shopId) {
            this.shopId = shopId;
            return this;
        }

        /**
         * Returns the stored child list itself; its elements are GoodsCategoryVOListBean, whose
         * own child list has no declared element type.
         */
        public List<GoodsCategoryVOListBean> getGoodsCategoryVOList() {
            return goodsCategoryVOList;
        }

        public DataBean setGoodsCategoryVOList(List<GoodsCategoryVOListBean> goodsCategoryVOList) {
            this.goodsCategoryVOList = goodsCategoryVOList;
            return this;
        }

        /**
         * Chained like the other setters here; the list is kept by reference, not copied.
         */
        public DataBean setBannerInfos(List<BannerInfosBean> bannerInfos) {
            this.bannerInfos = bannerInfos;
            return this;
        }

        /**
         * A banner attached to a DataBean. Its id, shopId and categoryId are Long, while
         * DataBean's numeric fields are Integer, so comparing them needs a conversion such as
         * Long.valueOf(dataBean.getId()); Integer.valueOf(3).equals(Long.valueOf(3)) returns false
         * even though the numbers match.
         */
        public static class BannerInfosBean {

            private Integer isLink;
            /**
             * A String here but an Integer in DataBean; compared as strings, "10" sorts before
             * "9", so numeric ordering needs parsing first.
             */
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
            private Long id;
            private Long shopId;
            private Long categoryId;

            public Integer getIsLink() {
                return isLink;
            }

            public BannerInfosBean setIsLink(Integer isLink) {
                this.isLink = isLink;
                return this;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public BannerInfosBean setOrderNo(String orderNo) {
                this.orderNo = orderNo;
                return this;
            }

            public String getExtra2() {
                return extra2;
            }

            public BannerInfosBean setExtra2(String extra2) {
                this.extra2 = extra2;
                return this;
            }

            public String getLink() {
                return link;
            }

            public BannerInfosBean setLink(String link) {
                this.link = link;
                return this;
            }

            public String getExtra3() {
                return extra3;
            }

            public BannerInfosBean setExtra3(String extra3) {
                this.extra3 = extra3;
                return this;
            }

            public String getSysAppKey() {
                return sysAppKey;
            }

            public BannerInfosBean setSysAppKey(String sysAppKey) {
                this.sysAppKey = sysAppKey;
                return this;
            }

            public String getExtra1() {
                return extra1;
            }

            public BannerInfosBean setExtra1(String extra1) {
                this.extra1 = extra1;
                return this;
            }

            public Integer getDelFlag() {
                return delFlag;
            }

            public BannerInfosBean setDelFlag(Integer delFlag) {
                this.delFlag = delFlag;
                return this;
            }

            public Integer getType() {
                return type;
            }

            public BannerInfosBean setType(Integer type) {
                this.type = type;
                return this;
            }

            public String getDescs() {
                return descs;
            }

            public BannerInfosBean setDescs(String descs) {
                this.descs = descs;
                return this;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public BannerInfosBean setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
                return this;
            }

            public Integer getLinkType() {
                return linkType;
            }

            public BannerInfosBean setLinkType(Integer linkType) {
                this.linkType = linkType;
                return this;
            }

            public Long getId() {
                return id;
            }

            public BannerInfosBean setId(Long id) {
                this.id = id;
                return this;
            }

            public Long getShopId() {
                return shopId;
            }

            public BannerInfosBean setShopId(Long shopId) {
                this.shopId = shopId;
                return this;
            }

            public Long getCategoryId() {
                return categoryId;
            }

            public BannerInfosBean setCategoryId(Long categoryId) {
                this.categoryId = categoryId;
                return this;
            }
        }

        /**
         * A child category of a DataBean. It repeats DataBean's fields and setter chaining but
         * lacks tags, isRequired and bannerInfos, so a child cannot carry banners.
         */
        public static class GoodsCategoryVOListBean {
            private Integer isRecommend;
            private Integer orderNo;
            private Integer baseCategoryId;
            private String nameLang;
            private Integer pId;
            private String name;
            private Integer categoryType;
            private String descs;
            private Long createTime;
            private String descsLang;
            private String imageUrl;
            private Integer isSelected;
            private Integer id;
            private Integer shopId;
            /**
             * Typed as List<?>, so this further nesting level has no declared element type:
             * readers get Object elements and must cast, and the setter accepts a list of any
             * element type.
             */
            private List<?> goodsCategoryVOList;

            public Integer getIsRecommend() {
                return isRecommend;
            }

            public GoodsCategoryVOListBean setIsRecommend(Integer isRecommend) {
                this.isRecommend = isRecommend;
                return this;
            }

            public Integer getOrderNo() {
                return orderNo;
            }

            public GoodsCategoryVOListBean setOrderNo(Integer orderNo) {
                this.orderNo = orderNo;
                return this;
            }

            public Integer getBaseCategoryId() {
                return baseCategoryId;
            }

            public GoodsCategoryVOListBean setBaseCategoryId(Integer baseCategoryId) {
                this.baseCategoryId = baseCategoryId;
                return this;
            }

            public String getNameLang() {
                return nameLang;
            }

            public GoodsCategoryVOListBean setNameLang(String nameLang) {
                this.nameLang = nameLang;
                return this;
            }

            public Integer getpId() {
                return pId;
            }

            public GoodsCategoryVOListBean setpId(Integer pId) {
                this.pId = pId;
                return this;
            }

            public Integer getCategoryType() {
                return categoryType;
            }

            public GoodsCategoryVOListBean setCategoryType(Integer categoryType) {
                this.categoryType = categoryType;
                return this;
            }

            public String getDescs() {
                return descs;
            }

            public GoodsCategoryVOListBean setDescs(String descs) {
                this.descs = descs;
                return this;
            }

            public Long getCreateTime() {
                return createTime;
            }

            public GoodsCategoryVOListBean setCreateTime(Long createTime) {
                this.createTime = createTime;
                return this;
            }

            public String getDescsLang() {
                return descsLang;
            }

            public GoodsCategoryVOListBean setDescsLang(String descsLang) {
                this.descsLang = descsLang;
                return this;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public GoodsCategoryVOListBean setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
                return this;
            }

            public Integer getIsSelected() {
                return isSelected;
            }

            public GoodsCategoryVOListBean setIsSelected(Integer isSelected) {
                this.isSelected = isSelected;
                return this;
            }

            public String getName() {
                return name;
            }

            public GoodsCategoryVOListBean setName(String name) {
                this.name = name;
                return this;
            }

            public Integer getId() {
                return id;
            }

            public GoodsCategoryVOListBean setId(Integer id) {
                this.id = id;
                return this;
            }

            public Integer getShopId() {
                return shopId;
            }

            public GoodsCategoryVOListBean setShopId(Integer shopId) {
                this.shopId = shopId;
                return this;
            }

            /**
             * Because the element type is a wildcard, nothing but null can be added to the list
             * through this reference.
             */
            public List<?> getGoodsCategoryVOList() {
                return goodsCategoryVOList;
            }

            public GoodsCategoryVOListBean setGoodsCategoryVOList(List<?> goodsCategoryVOList) {
                this.goodsCategoryVOList = goodsCategoryVOList;
                return this;
            }
        }
    }
}
