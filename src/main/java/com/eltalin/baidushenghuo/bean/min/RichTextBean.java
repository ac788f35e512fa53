/*
 * Mutable holder for a list result: an error text, a status code, a total count and a list of
 * DataBean entries. Each DataBean carries a title, detail content, type, delete flag, owner string
 * and two Long time values. Nothing here validates or converts values, so every getter returns
 * exactly what the matching setter stored, or null if no setter ran.
 */
package com.eltalin.baidushenghuo.bean.min;

import java.util.List;

public class RichTextBean {

        private String error;

    public String getError() {
        return error;
    }

    /**
     * Returns this so calls can be chained, while the setters for data, status and totalCount
     * return void and cannot be chained.
     */
    public RichTextBean setError(String error) {
        this.error = error;
        return this;
    }




    private List<DataBean> data;
        private Integer status;
        private Integer totalCount;

        public Integer getTotalCount() {
            return totalCount;
        }

        /**
         * Takes a primitive int but stores it into an Integer, so the getter returns null until
         * this runs, and a null Integer argument fails on unboxing before the call.
         */
        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public Integer getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public List<DataBean> getData() {
            return data;
        }

        /**
         * Stores the caller's list reference as is, so later changes to that list show through
         * getData.
         */
        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {

            private String detailContent;
            private Long createTim;
            private String sysCustomer;
            private Long updateTime;
            private Long id;
            private Integer delFlag;
            private String title;
            private Integer type;

            public String getDetailContent() {
                return detailContent;
            }

            /**
             * Every DataBean setter returns this, so one entry can be filled in a single chain.
             */
            public DataBean setDetailContent(String detailContent) {
                this.detailContent = detailContent;
                return this;
            }

            public Long getCreateTim() {
                return createTim;
            }

            public DataBean setCreateTim(Long createTim) {
                this.createTim = createTim;
                return this;
            }

            public String getSysCustomer() {
                return sysCustomer;
            }

            public DataBean setSysCustomer(String sysCustomer) {
                this.sysCustomer = sysCustomer;
                return this;
            }

            public Long getUpdateTime() {
                return updateTime;
            }

            public DataBean setUpdateTime(Long updateTime) {
                this.updateTime = updateTime;
                return this;
            }

            public Long getId() {
                return id;
            }

            public DataBean setId(Long id) {
                this.id = id;
                return this;
            }

            public Integer getDelFlag() {
                return delFlag;
            }

            /**
             * Takes int, so, like setType, this method can never set the value back to null.
             */
            public DataBean setDelFlag(int delFlag) {
                this.delFlag = delFlag;
                return this;
            }

            public String getTitle() {
                return title;
            }

            public DataBean setTitle(String title) {
                this.title = title;
                return this;
            }

            public Integer getType() {
                return type;
            }

            public DataBean setType(int type) {
                this.type = type;
                return this;
            }
        }
}
