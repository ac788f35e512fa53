/*
 * Holds an error text, an int status and one nested InfoBean whose fields are mostly boxed time,
 * count and flag values, plus a distance range and a few strings. status is a primitive int and
 * reads 0 until set, while info and every InfoBean field read null until set. Most InfoBean
 * setters return this for chaining, but the first three declared (distance range,
 * fixedOrderPsTime, outOneKmTime) return void. No method converts, checks or relates one value to
 * another, so any units or ranges come from whoever fills the object.
 */
package com.eltalin.baidushenghuo.bean.order;

public class CityAgentBean {

    private String error;
    /**
     * Primitive, so a missing value cannot be told apart from an explicit 0.
     */
    private int status;
    /**
     * Null until setInfo runs, so callers must check it before reading any setting.
     */
    private InfoBean info;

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

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    /**
     * Every field is a wrapper type, so each can be null on its own; unboxing a null into a
     * primitive throws, so check first.
     */
    public static class InfoBean {

        /**
         * Declared as String rather than a number, so numeric use needs parsing that copes with
         * text that is not a number.
         */
        private String postmanCanChangeCountPreDay;
        /**
         * Time-like settings use mixed types: most are Long, outOneKmTime, postmanOverTime and
         * fixedOrderPsTime are Integer, and alertOrderTime, notTakenOrderTime and
         * appointShopAlertTime are String, so each needs its own handling.
         */
        private Long alertPostmanTime;
        private Long appointPostmanTime;
        private Integer postmanOverTime;
        private String sysAppKey;
        private Long id;
        private Long postmanAdvanceTime;
        private String alertOrderTime;
        private Integer outOneKmTime;
        private Long alertShopTime;
        private Long shopOverTime;
        private Long appointShopTime;
        /**
         * Integer rather than Boolean, and nothing here limits it to 0 or 1.
         */
        private Integer isOpen;
        private String notTakenOrderTime;
        /**
         * Boxed, so null means no value was supplied, not a limit of zero.
         */
        private Integer postmanMaxOrderNum;
        private Long orderOverTime;
        private String appointShopAlertTime;
        private Long shopReadyTime;
        private Long agentId;
        private String postmanCanGrabOrder;// 1可抢单0不可抢单
        private Long shopNotSureTime;
        private Long alertShopReadyTime;
        private Double withPsKmInRang;// 自配送时商家与配送员距离范围
        private Integer fixedOrderPsTime;
        /**
         * Kept as Double so fractional distances survive; no unit conversion happens here.
         */
        public Double getWithPsKmInRang() {
            return withPsKmInRang;
        }

        /**
         * Returns void, unlike the chaining setters further down, so it cannot sit inside a call
         * chain.
         */
        public void setWithPsKmInRang(Double withPsKmInRang) {
            this.withPsKmInRang = withPsKmInRang;
        }

        public Integer getFixedOrderPsTime() {
            return fixedOrderPsTime;
        }

        public void setFixedOrderPsTime(Integer fixedOrderPsTime) {
            this.fixedOrderPsTime = fixedOrderPsTime;
        }

        public Integer getOutOneKmTime() {
            return outOneKmTime;
        }

        public void setOutOneKmTime(Integer outOneKmTime) {
            this.outOneKmTime = outOneKmTime;
        }

        public Long getAgentId() {
            return agentId;
        }

        /**
         * Returns this, so settings can be filled in one chain such as setAgentId(a).setIsOpen(1).
         */
        public InfoBean setAgentId(Long agentId) {
            this.agentId = agentId;
            return this;
        }

        public Long getAlertShopReadyTime() {
            return alertShopReadyTime;
        }

        public InfoBean setAlertShopReadyTime(Long alertShopReadyTime) {
            this.alertShopReadyTime = alertShopReadyTime;
            return this;
        }

        public String getSysAppKey() {
            return sysAppKey;
        }

        public InfoBean setSysAppKey(String sysAppKey) {
            this.sysAppKey = sysAppKey;
            return this;
        }

        public Long getShopNotSureTime() {
            return shopNotSureTime;
        }

        public InfoBean setShopNotSureTime(Long shopNotSureTime) {
            this.shopNotSureTime = shopNotSureTime;
            return this;
        }

        public Long getAlertPostmanTime() {
            return alertPostmanTime;
        }

        public InfoBean setAlertPostmanTime(Long alertPostmanTime) {
            this.alertPostmanTime = alertPostmanTime;
            return this;
        }

        public Long getAppointShopTime() {
            return appointShopTime;
        }

        public InfoBean setAppointShopTime(Long appointShopTime) {
            this.appointShopTime = appointShopTime;
            return this;
        }

        public Long getAppointPostmanTime() {
            return appointPostmanTime;
        }

        public InfoBean setAppointPostmanTime(Long appointPostmanTime) {
            this.appointPostmanTime = appointPostmanTime;
            return this;
        }

        public String getPostmanCanChangeCountPreDay() {
            return postmanCanChangeCountPreDay;
        }

        public InfoBean setPostmanCanChangeCountPreDay(String postmanCanChangeCountPreDay) {
            this.postmanCanChangeCountPreDay = postmanCanChangeCountPreDay;
            return this;
        }

        public Long getAlertShopTime() {
            return alertShopTime;
        }

        public InfoBean setAlertShopTime(Long alertShopTime) {
            this.alertShopTime = alertShopTime;
            return this;
        }

        public Integer getIsOpen() {
            return isOpen;
        }

        /**
         * Accepts null, unlike the outer class's int status setter, so an unset state can be
         * restored.
         */
        public InfoBean setIsOpen(Integer isOpen) {
            this.isOpen = isOpen;
            return this;
        }

        public Long getShopOverTime() {
            return shopOverTime;
        }

        public InfoBean setShopOverTime(Long shopOverTime) {
            this.shopOverTime = shopOverTime;
            return this;
        }

        public Integer getPostmanMaxOrderNum() {
            return postmanMaxOrderNum;
        }

        public InfoBean setPostmanMaxOrderNum(Integer postmanMaxOrderNum) {
            this.postmanMaxOrderNum = postmanMaxOrderNum;
            return this;
        }

        public Long getOrderOverTime() {
            return orderOverTime;
        }

        public InfoBean setOrderOverTime(Long orderOverTime) {
            this.orderOverTime = orderOverTime;
            return this;
        }

        public String getAppointShopAlertTime() {
            return appointShopAlertTime;
        }

        public InfoBean setAppointShopAlertTime(String appointShopAlertTime) {
            this.appointShopAlertTime = appointShopAlertTime;
            return this;
        }

        public Integer getPostmanOverTime() {
            return postmanOverTime;
        }

        public InfoBean setPostmanOverTime(Integer postmanOverTime) {
            this.postmanOverTime = postmanOverTime;
            return this;
        }

        public Long getId() {
            return id;
        }

        /**
         * id and agentId are separate Long fields, and setting one never changes the other.
         */
        public InfoBean setId(Long id) {
            this.id = id;
            return this;
        }

        public Long getPostmanAdvanceTime() {
            return postmanAdvanceTime;
        }

        public InfoBean setPostmanAdvanceTime(Long postmanAdvanceTime) {
            this.postmanAdvanceTime = postmanAdvanceTime;
            return this;
        }

        public String getPostmanCanGrabOrder() {
            return postmanCanGrabOrder;
        }

        /**
         * The flag is a String, so comparing it with 1 or 0 must use strings, e.g.
         * "1".equals(value), not integers.
         */
        public InfoBean setPostmanCanGrabOrder(String postmanCanGrabOrder) {
            this.postmanCanGrabOrder = postmanCanGrabOrder;
            return this;
        }

        public Long getShopReadyTime() {
            return shopReadyTime;
        }

        public InfoBean setShopReadyTime(Long shopReadyTime) {
            this.shopReadyTime = shopReadyTime;
            return this;
        }

        public String getAlertOrderTime() {
            return alertOrderTime;
        }

        /**
         * String typed, so it cannot be compared with the Long time fields above without parsing.
         */
        public InfoBean setAlertOrderTime(String alertOrderTime) {
            this.alertOrderTime = alertOrderTime;
            return this;
        }

        public String getNotTakenOrderTime() {
            return notTakenOrderTime;
        }

        public InfoBean setNotTakenOrderTime(String notTakenOrderTime) {
            this.notTakenOrderTime = notTakenOrderTime;
            return this;
        }
    }
}
