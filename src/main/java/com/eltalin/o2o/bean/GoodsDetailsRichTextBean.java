/*
 * Holds a status and one InfoBean whose fields include detailContent and several counters; both
 * classes only store and return values. Getters return boxed types that stay null until set,
 * except getReadCount. The numeric setters take primitives, so a number, once set, cannot be
 * cleared back to null.
 */
package com.eltalin.o2o.bean;

public class GoodsDetailsRichTextBean {

    private Integer status;
    private InfoBean info;

    /**
     * Returns Integer, so a missing status comes back as null, and writing int s = getStatus()
     * then throws NullPointerException when nothing was set.
     */
    public Integer getStatus() {
        return status;
    }

    /**
     * An int parameter means a null Integer argument throws NullPointerException on unboxing at
     * the call.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public static class InfoBean {

        private Integer commentCount;
        /**
         * createTim and recommendTim are Long fields written through long setters, so they can be
         * read as null but never written as null.
         */
        private Long createTim;
        private Integer delFlag;
        private String detailContent;
        private Integer id;
        private Integer likeCount;
        private String pid;
        private Integer readCount;
        private Integer recommendLevel;
        private Long recommendTim;
        private String sysCustomer;
        private Integer type;

        /**
         * Like the other counters except readCount, this returns the boxed value, so an unset
         * likeCount is null rather than 0.
         */
        public Integer getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public Integer getDelFlag() {
            return delFlag;
        }

        public void setDelFlag(int delFlag) {
            this.delFlag = delFlag;
        }

        /**
         * Unlike its neighbours, this getter returns int. A readCount that was never set is
         * returned as 0.
         */
        public int getReadCount() {
            return readCount == null ? 0 : readCount;
        }

        public void setReadCount(int readCount) {
            this.readCount = readCount;
        }

        public Integer getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getDetailContent() {
            return detailContent;
        }

        public void setDetailContent(String detailContent) {
            this.detailContent = detailContent;
        }

        public Long getCreateTim() {
            return createTim;
        }

        public void setCreateTim(long createTim) {
            this.createTim = createTim;
        }

        public Long getRecommendTim() {
            return recommendTim;
        }

        public void setRecommendTim(long recommendTim) {
            this.recommendTim = recommendTim;
        }

        public Integer getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getSysCustomer() {
            return sysCustomer;
        }

        public void setSysCustomer(String sysCustomer) {
            this.sysCustomer = sysCustomer;
        }

        public Integer getRecommendLevel() {
            return recommendLevel;
        }

        public void setRecommendLevel(int recommendLevel) {
            this.recommendLevel = recommendLevel;
        }

        public Integer getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }
    }
}
