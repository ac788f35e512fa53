/*
 * Models a JSON response in three levels: the outer bean holds an error text, status, size and a
 * list of DataBean. Each DataBean holds ordering and audit fields plus a list of ShopTypeListBean
 * entries that describe an item with links, images, names, category ids and an embedded
 * ShopInfoBean. Every level is marked to ignore unknown JSON properties, so extra server fields do
 * not make Jackson fail. The classes only store values; no method transforms or validates them.
 */
package com.eltalin.baidushenghuo.bean.home;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.eltalin.o2o.bean.ShopInfoBean;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ActivityBean {

    private String error;
    /**
     * status and size are primitives, so a response that omits them deserializes to 0 rather than
     * null, and that 0 cannot be told apart from an explicit zero.
     */
    private int status;
    private int size;
    /**
     * Null when the JSON has no data key, so code iterating it needs a null check; an empty JSON
     * array gives an empty list instead.
     */
    private List<DataBean> data;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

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

    /**
     * Returns the stored list itself, so changes made through it alter this bean.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One group of entries. Its int and long fields default to 0 when absent from the JSON, and
     * shopTypeList holds the entries in the order they appear in the array.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class DataBean {

        private String note;
        private int agentId;
        private int orderNo;
        /**
         * Stored exactly as given; no conversion is applied here.
         */
        private long createTime;
        private int showType;
        private String updateUser;
        private String createUser;
        private int id;
        private int delFlag;
        /**
         * Null when the group's JSON has no shopTypeList key.
         */
        private List<ShopTypeListBean> shopTypeList;

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public int getAgentId() {
            return agentId;
        }

        public void setAgentId(int agentId) {
            this.agentId = agentId;
        }

        public int getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(int orderNo) {
            this.orderNo = orderNo;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public int getShowType() {
            return showType;
        }

        public void setShowType(int showType) {
            this.showType = showType;
        }

        public String getUpdateUser() {
            return updateUser;
        }

        public void setUpdateUser(String updateUser) {
            this.updateUser = updateUser;
        }

        public String getCreateUser() {
            return createUser;
        }

        public void setCreateUser(String createUser) {
            this.createUser = createUser;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getDelFlag() {
            return delFlag;
        }

        public void setDelFlag(int delFlag) {
            this.delFlag = delFlag;
        }

        public List<ShopTypeListBean> getShopTypeList() {
            return shopTypeList;
        }

        public void setShopTypeList(List<ShopTypeListBean> shopTypeList) {
            this.shopTypeList = shopTypeList;
        }

        /**
         * One entry inside a group. Most setters return this so calls can be chained, as in new
         * ShopTypeListBean().setName(n).setImageUrl(u). setLink2, setLink3, setCategoryId and
         * setSecondCategoryId return void and end such a chain.
         */
        @JsonIgnoreProperties(ignoreUnknown = true)
        public static class ShopTypeListBean {

            private String activityGroupId;
            private Integer agentId;
            private String code;
            private String extra2;
            private String link;
            private String link2;
            private String link3;
            private String extra3;
            private String extra1;
            private String categoryId;
            private String secondCategoryId;
            public String getSecondCategoryId() {
                return secondCategoryId;
            }

            public void setSecondCategoryId(String secondCategoryId) {
                this.secondCategoryId = secondCategoryId;
            }

            public String getCategoryId() {
                return categoryId;
            }

            public void setCategoryId(String categoryId) {
                this.categoryId = categoryId;
            }

            /**
             * Unboxes agentId. When agentId is null, as for JSON without that key and no setter
             * call, this throws NullPointerException rather than returning 0.
             */
            public int getAgentId() {
                return agentId;
            }

            /**
             * Takes an int, so a value set here is never null afterwards. The fluent return type
             * lets it start a setter chain.
             */
            public ShopTypeListBean setAgentId(int agentId) {
                this.agentId = agentId;
                return this;
            }

            public String getCode() {
                return code;
            }

            public ShopTypeListBean setCode(String code) {
                this.code = code;
                return this;
            }

            public String getExtra2() {
                return extra2;
            }

            public ShopTypeListBean setExtra2(String extra2) {
                this.extra2 = extra2;
                return this;
            }

            public ShopTypeListBean setLink(String link) {
                this.link = link;
                return this;
            }

            public ShopTypeListBean setExtra3(String extra3) {
                this.extra3 = extra3;
                return this;
            }

            public ShopTypeListBean setExtra1(String extra1) {
                this.extra1 = extra1;
                return this;
            }

            /**
             * Assigns type, which, like the other fields used by the setters from here on, is
             * declared further down. Java resolves fields across the whole class body, so that
             * order has no effect.
             */
            public ShopTypeListBean setType(int type) {
                this.type = type;
                return this;
            }

            public ShopTypeListBean setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
                return this;
            }

            /**
             * pageDescs is typed Object, so whatever is passed is stored as is. Jackson fills it
             * with a map, list, string, number or boolean depending on the JSON shape.
             */
            public ShopTypeListBean setPageDescs(Object pageDescs) {
                this.pageDescs = pageDescs;
                return this;
            }

            public ShopTypeListBean setShowType(String showType) {
                this.showType = showType;
                return this;
            }

            public ShopTypeListBean setId(Long id) {
                this.id = id;
                return this;
            }

            public ShopTypeListBean setShowTypeNo(String showTypeNo) {
                this.showTypeNo = showTypeNo;
                return this;
            }

            public ShopTypeListBean setIsLink(int isLink) {
                this.isLink = isLink;
                return this;
            }

            /**
             * Returns void, unlike setLink. A chain such as setLink(a).setLink2(b) compiles, but
             * nothing can be chained after setLink2.
             */
            public void setLink2(String link2) {
                this.link2 = link2;
            }

            public void setLink3(String link3) {
                this.link3 = link3;
            }

            public ShopTypeListBean setShopInfo(ShopInfoBean shopInfo) {
                this.shopInfo = shopInfo;
                return this;
            }

            public ShopTypeListBean setOrderNo(int orderNo) {
                this.orderNo = orderNo;
                return this;
            }

            public ShopTypeListBean setNameLang(String nameLang) {
                this.nameLang = nameLang;
                return this;
            }

            public ShopTypeListBean setmSize(int mSize) {
                this.mSize = mSize;
                return this;
            }

            /**
             * pId is stored as a nullable Long, and getpId returns it boxed, so a missing value
             * reaches the caller as null.
             */
            public ShopTypeListBean setpId(Long pId) {
                this.pId = pId;
                return this;
            }

            public ShopTypeListBean setDescs(String descs) {
                this.descs = descs;
                return this;
            }

            public ShopTypeListBean setIsOpen(int isOpen) {
                this.isOpen = isOpen;
                return this;
            }

            public ShopTypeListBean setCreateTime(Long createTime) {
                this.createTime = createTime;
                return this;
            }

            public ShopTypeListBean setDescsLang(String descsLang) {
                this.descsLang = descsLang;
                return this;
            }

            public ShopTypeListBean setPageBackColor(String pageBackColor) {
                this.pageBackColor = pageBackColor;
                return this;
            }

            public ShopTypeListBean setName(String name) {
                this.name = name;
                return this;
            }

            public ShopTypeListBean setLinkType(int linkType) {
                this.linkType = linkType;
                return this;
            }

            public ShopTypeListBean setPageTopImageUrl(String pageTopImageUrl) {
                this.pageTopImageUrl = pageTopImageUrl;
                return this;
            }

            public ShopTypeListBean setGoodsInfo(Object goodsInfo) {
                this.goodsInfo = goodsInfo;
                return this;
            }

            /**
             * Stored without an element type, so Jackson builds the elements as generic maps,
             * lists or scalars rather than ShopTypeListBean instances. Reading nested entries as
             * ShopTypeListBean needs an explicit conversion.
             */
            public ShopTypeListBean setChildList(List<?> childList) {
                this.childList = childList;
                return this;
            }

            public ShopTypeListBean setActivityGroupId(String activityGroupId) {
                this.activityGroupId = activityGroupId;
                return this;
            }

            public ShopTypeListBean setPageBackImageUrl(String pageBackImageUrl) {
                this.pageBackImageUrl = pageBackImageUrl;
                return this;
            }

            /**
             * Boxed Integer fields let the JSON leave them null, but their getters below return
             * int. getType, getIsLink, getOrderNo, getmSize, getIsOpen and getLinkType therefore
             * throw NullPointerException while the field is still null, for example on an entry
             * whose JSON lacks that key.
             */
            private Integer type;
            private String imageUrl;
            private Object pageDescs;
            private String showType;
            private Long id;
            private String showTypeNo;
            private Integer isLink;
            /**
             * Nested object deserialized into ShopInfoBean; null when the key is missing.
             */
            private ShopInfoBean shopInfo;
            private Integer orderNo;
            private String nameLang;
            private Integer mSize;
            private Long pId;
            private String descs;
            private Integer isOpen;
            /**
             * Boxed Long here, while DataBean keeps createTime as a primitive long. This one can
             * therefore be null, and DataBean's reads 0 when absent.
             */
            private Long createTime;
            private String descsLang;
            private String pageBackColor;
            private String name;
            private Integer linkType;
            private String pageTopImageUrl;
            private Object goodsInfo;
            private String pageBackImageUrl;
            private List<?> childList;

            public String getLink() {
                return link;
            }

            public String getExtra3() {
                return extra3;
            }

            public String getExtra1() {
                return extra1;
            }

            /**
             * Worked case: JSON {"name":"a"} gives type == null, so getType() unboxes null and
             * throws NullPointerException instead of returning 0.
             */
            public int getType() {
                return type;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public Object getPageDescs() {
                return pageDescs;
            }

            public String getShowType() {
                return showType;
            }

            /**
             * Returns the boxed Long, so code comparing ids should use equals rather than ==,
             * which compares references outside the small cached range.
             */
            public Long getId() {
                return id;
            }

            public String getShowTypeNo() {
                return showTypeNo;
            }

            public int getIsLink() {
                return isLink;
            }

            public String getLink2() {
                return link2;
            }

            public String getLink3() {
                return link3;
            }

            public ShopInfoBean getShopInfo() {
                return shopInfo;
            }

            public int getOrderNo() {
                return orderNo;
            }

            public String getNameLang() {
                return nameLang;
            }

            public int getmSize() {
                return mSize;
            }

            public Long getpId() {
                return pId;
            }

            public String getDescs() {
                return descs;
            }

            public int getIsOpen() {
                return isOpen;
            }

            public Long getCreateTime() {
                return createTime;
            }

            public String getDescsLang() {
                return descsLang;
            }

            public String getPageBackColor() {
                return pageBackColor;
            }

            public String getName() {
                return name;
            }

            public int getLinkType() {
                return linkType;
            }

            public String getPageTopImageUrl() {
                return pageTopImageUrl;
            }

            /**
             * Returns the untyped value Jackson produced, so its runtime type must be checked
             * before casting.
             */
            public Object getGoodsInfo() {
                return goodsInfo;
            }

            public String getActivityGroupId() {
                return activityGroupId;
            }

            public String getPageBackImageUrl() {
                return pageBackImageUrl;
            }

            /**
             * Returns the stored list itself. Its elements are Object at compile time, so reading
             * them needs a cast or conversion.
             */
            public List<?> getChildList() {
                return childList;
            }
        }
    }
}
