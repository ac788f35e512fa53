/*
 * A mutable holder for a style-settings result: a status, a size and a list of DataBean rows. Each
 * DataBean row links ids for a module, a system flag, a style name and a style value, along with
 * an app key, create and update times, a delete flag and a note. Nothing is computed here; values
 * are only stored and returned.
 */
package com.eltalin.common.bean;

import java.util.List;

public class StyleSettingBean {

    /**
     * These are boxed, so an unset status or size reads as null. Unboxing getStatus() or getSize()
     * into an int before it is set throws a NullPointerException.
     */
    private Integer status;
    private Integer size;
    private List<DataBean> data;

    public Integer getStatus() {
        return status;
    }

    /**
     * The setter takes a primitive int, so once status is set it can't be put back to null through
     * this method.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public Integer getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * This stores the caller's list reference itself, so later changes to that list show through
     * getData().
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Every field here is boxed, so any value that is never set stays null rather than reading as
     * 0.
     */
    public static class DataBean {

        private Integer id;
        private Integer moduleId;
        private Integer sysFlagId;
        private Integer styleValueId;
        private Integer styleNameId;
        private String sysAppKey;
        private Long createTime;
        private Long updateTime;
        private Integer delFlag;
        private String note;

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public Integer getStyleNameId() {
            return styleNameId;
        }

        public void setStyleNameId(Integer styleNameId) {
            this.styleNameId = styleNameId;
        }

        public Long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(Long createTime) {
            this.createTime = createTime;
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

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public Integer getStyleValueId() {
            return styleValueId;
        }

        public void setStyleValueId(Integer styleValueId) {
            this.styleValueId = styleValueId;
        }


        public Integer getDelFlag() {
            return delFlag;
        }

        public void setDelFlag(Integer delFlag) {
            this.delFlag = delFlag;
        }



        public Integer getModuleId() {
            return moduleId;
        }

        public void setModuleId(Integer moduleId) {
            this.moduleId = moduleId;
        }

        public Integer getSysFlagId() {
            return sysFlagId;
        }

        public void setSysFlagId(Integer sysFlagId) {
            this.sysFlagId = sysFlagId;
        }
    }
}
