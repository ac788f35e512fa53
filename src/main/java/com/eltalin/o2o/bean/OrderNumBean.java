/*
 * Holds a status code and one InfoBean carrying four counters. Each counter is kept as a String
 * with plain accessors and no logic.
 */
package com.eltalin.o2o.bean;

public class OrderNumBean {

    private Integer status;
    /**
     * Null until setInfo runs, so callers must check it before calling any InfoBean getter.
     */
    private InfoBean info;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public static class InfoBean {

        /**
         * Counts are Strings, so showing them needs no conversion, but adding or comparing them
         * requires parsing. An unset count is null rather than zero.
         */
        private String unComment;
        private String waitingForDelivery;
        private String waitingForPay;
        private String waitingForPost;

        public String getUnComment() {
            return unComment;
        }

        public void setUnComment(String unComment) {
            this.unComment = unComment;
        }

        public String getWaitingForDelivery() {
            return waitingForDelivery;
        }

        public void setWaitingForDelivery(String waitingForDelivery) {
            this.waitingForDelivery = waitingForDelivery;
        }

        public String getWaitingForPay() {
            return waitingForPay;
        }

        public void setWaitingForPay(String waitingForPay) {
            this.waitingForPay = waitingForPay;
        }

        public String getWaitingForPost() {
            return waitingForPost;
        }

        public void setWaitingForPost(String waitingForPost) {
            this.waitingForPost = waitingForPost;
        }
    }
}
