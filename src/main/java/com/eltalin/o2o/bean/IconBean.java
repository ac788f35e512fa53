/*
 * Holds a status, a size and a list of DataBean entries. Through getItemType, each entry is sorted
 * into one of six view types by the hundreds digit of iconNo, the value that multi-type adapters
 * of the BaseRecyclerViewAdapterHelper library use to pick a layout per item. Apart from
 * getItemType and toString, the members are plain field accessors with no validation.
 */
package com.eltalin.o2o.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * status and size are stored independently of data, so size need not match the list length.
 */
public class IconBean {

    /**
     * Fields are wrapper Integers and read back null until set, but the setters below take a
     * primitive int.
     */
    private Integer status;
    private Integer size;
    private List<DataBean> data;

    public Integer getStatus() {
        return status;
    }

    /**
     * Takes a primitive int, so once this is called the field is never null. Passing a null
     * Integer here unboxes it and throws NullPointerException before the assignment.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public Integer getSize() {
        return size;
    }

    /**
     * Works like setStatus: the int argument is boxed on store, and a null Integer argument fails
     * on unboxing.
     */
    public void setSize(int size) {
        this.size = size;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Keeps the caller's list reference without copying.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Carries display data plus iconNo, the only field whose value changes behavior here, through
     * getItemType.
     */
    public static class DataBean implements MultiItemEntity {

        private Integer isLink;
        private Integer linkCode;
        private String color;
        private String code;
        private Integer sysFlag;
        private String link;
        private String nameLang;
        private String sysAppKey;
        /**
         * updateTime and createTime are Long values, unlike the String times in the red packet
         * bean. This class does not fix their unit.
         */
        private Long updateTime;
        private Integer delFlag;
        /**
         * Drives getItemType. A null value, or one outside 0 to 599, falls back to type 0.
         */
        private Integer iconNo;
        private String clickName;
        private String descs;
        private String clickDescs;
        private String clickImageUrl;
        private Long createTime;
        private String clickNameLang;
        private Integer iconType;
        private String imageUrl;
        private String name;
        private String createUser;
        private Integer linkType;
        private Integer id;
        private String clickColor;
        private String val;

        public String getVal() {
            return val;
        }

        public void setVal(String val) {
            this.val = val;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }

        public Integer getIsLink() {
            return isLink;
        }

        public void setIsLink(Integer isLink) {
            this.isLink = isLink;
        }

        public Integer getLinkCode() {
            return linkCode;
        }

        public void setLinkCode(Integer linkCode) {
            this.linkCode = linkCode;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public Integer getSysFlag() {
            return sysFlag;
        }

        public void setSysFlag(Integer sysFlag) {
            this.sysFlag = sysFlag;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getNameLang() {
            return nameLang;
        }

        public void setNameLang(String nameLang) {
            this.nameLang = nameLang;
        }

        public String getSysAppKey() {
            return sysAppKey;
        }

        public void setSysAppKey(String sysAppKey) {
            this.sysAppKey = sysAppKey;
        }

        public Long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(Long updateTime) {
            this.updateTime = updateTime;
        }

        public Integer getDelFlag() {
            return delFlag;
        }

        public void setDelFlag(Integer delFlag) {
            this.delFlag = delFlag;
        }

        public Integer getIconNo() {
            return iconNo;
        }

        public void setIconNo(Integer iconNo) {
            this.iconNo = iconNo;
        }

        public String getClickName() {
            return clickName;
        }

        public void setClickName(String clickName) {
            this.clickName = clickName;
        }

        public String getDescs() {
            return descs;
        }

        public void setDescs(String descs) {
            this.descs = descs;
        }

        public String getClickDescs() {
            return clickDescs;
        }

        public void setClickDescs(String clickDescs) {
            this.clickDescs = clickDescs;
        }

        public String getClickImageUrl() {
            return clickImageUrl;
        }

        public void setClickImageUrl(String clickImageUrl) {
            this.clickImageUrl = clickImageUrl;
        }

        public Long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(Long createTime) {
            this.createTime = createTime;
        }

        public String getClickNameLang() {
            return clickNameLang;
        }

        public void setClickNameLang(String clickNameLang) {
            this.clickNameLang = clickNameLang;
        }

        public Integer getIconType() {
            return iconType;
        }

        public void setIconType(Integer iconType) {
            this.iconType = iconType;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCreateUser() {
            return createUser;
        }

        public void setCreateUser(String createUser) {
            this.createUser = createUser;
        }

        public Integer getLinkType() {
            return linkType;
        }

        public void setLinkType(Integer linkType) {
            this.linkType = linkType;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getClickColor() {
            return clickColor;
        }

        public void setClickColor(String clickColor) {
            this.clickColor = clickColor;
        }

        /**
         * Builds a one-line text of every field except val using string concatenation. String
         * values are wrapped in single quotes, and a null prints as the word null.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "isLink=" + isLink +
                    ", linkCode=" + linkCode +
                    ", color='" + color + '\'' +
                    ", code='" + code + '\'' +
                    ", sysFlag=" + sysFlag +
                    ", link='" + link + '\'' +
                    ", nameLang='" + nameLang + '\'' +
                    ", sysAppKey='" + sysAppKey + '\'' +
                    ", updateTime=" + updateTime +
                    ", delFlag=" + delFlag +
                    ", iconNo=" + iconNo +
                    ", clickName='" + clickName + '\'' +
                    ", descs='" + descs + '\'' +
                    ", clickDescs='" + clickDescs + '\'' +
                    ", clickImageUrl='" + clickImageUrl + '\'' +
                    ", createTime=" + createTime +
                    ", clickNameLang='" + clickNameLang + '\'' +
                    ", iconType=" + iconType +
                    ", imageUrl='" + imageUrl + '\'' +
                    ", name='" + name + '\'' +
                    ", createUser='" + createUser + '\'' +
                    ", linkType=" + linkType +
                    ", id=" + id +
                    ", clickColor='" + clickColor + '\'' +
                    '}';
        }

        /**
         * Returns the hundreds digit of iconNo for values from 0 to 599, so iconNo 250 gives 2 and
         * 599 gives 5. Null, negative values and anything from 600 up all return 0, the same as
         * iconNo 0 to 99, so those entries share one layout. The null check in each branch keeps
         * unboxing from throwing.
         */
        @Override
        public int getItemType() {
            // Each range is half-open, so 100 itself lands in type 1, not 0.
            if (iconNo != null && iconNo >= 0 && iconNo < 100) {
                return 0;
            } else if (iconNo != null && iconNo >= 100 && iconNo < 200) {
                return 1;
            } else if (iconNo != null && iconNo >= 200 && iconNo < 300) {
                return 2;
            } else if (iconNo != null && iconNo >= 300 && iconNo < 400) {
                return 3;
            } else if (iconNo != null && iconNo >= 400 && iconNo < 500) {
                return 4;
            } else if (iconNo != null && iconNo >= 500 && iconNo < 600) {
                return 5;
            }
            // Reached for a null, negative or 600-and-up iconNo. Changing this value would move
            // those entries off the first view type.
            return 0;
        }
    }
}
