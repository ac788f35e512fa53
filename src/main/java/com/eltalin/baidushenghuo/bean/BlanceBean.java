/*
 * Holds a status code, an error string and one InfoBean of account and money details, all read and
 * written through plain getters and setters with no checks. InfoBean keeps every number in a boxed
 * field (Integer, Long or Double), but all of its numeric getters except getFcMoney return a
 * primitive. Reading such a field before it was set therefore throws NullPointerException during
 * unboxing. Some setters return the InfoBean so calls can be chained, while the rest return void.
 * The only order the code needs is to set a number before it is read through a primitive getter.
 */
package com.eltalin.baidushenghuo.bean;

public class BlanceBean {

    /**
     * Null until setError is called, and getError returns it unchanged, so callers must handle
     * null.
     */
    private String error;
    private InfoBean info;
    /**
     * Boxed, so it starts as null rather than 0; see getStatus.
     */
    private Integer status;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    /**
     * Unboxes status, so if setStatus was never called this throws NullPointerException instead of
     * returning 0.
     */
    public int getStatus() {
        return status;
    }

    /**
     * The int is autoboxed into the Integer field, so every int value is kept as given, including
     * 0 and negatives.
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

    /**
     * Static nested class, so it can be built without a BlanceBean; each getter reads only its own
     * field and nothing is computed from other fields.
     */
    public static class InfoBean {

        private String bank_card;
        private String bank_name;
        private String bank_real_name;
        /**
         * Independent of alipay_real_name below: setting one leaves the other untouched, so code
         * must read the same spelling it wrote.
         */
        private String alipayRealName;
        private String alipay;
        private Long id;
        private Integer monthPopTimes;
        private Integer delFlag;
        private Double totalMoney;
        private String username;
        private Long createTime;
        private Long shopId;
        private Long updateTime;
        private String updateUser;
        /**
         * Separate from alipayRealName above, with nothing here copying a value between the two.
         */
        private String alipay_real_name;
        private String alipay_account;
        private String tenpayRealName;
        private Double awardMoney;
        private String createUser;
        private String tenpayopenId;
        private Integer weekPopTimes;
        private Double popOneMoney;
        private Integer userType;
        private String tenpay;
        private Double money;
        private Double popMoney;
        private Double fcMoney;
        private Double popTotalMoney;

        /**
         * Unlike the other money getters this returns the boxed Double, so an unset value comes
         * back as null instead of throwing.
         */
        public Double getFcMoney() {
            return fcMoney;
        }

        public void setFcMoney(Double fcMoney) {
            this.fcMoney = fcMoney;
        }

        public String getAlipay_real_name() {
            return alipay_real_name;
        }

        /**
         * Returns this so calls chain, for example
         * info.setAlipay_real_name(a).setAlipay_account(b); the void setters further down cannot
         * join such a chain.
         */
        public InfoBean setAlipay_real_name(String alipay_real_name) {
            this.alipay_real_name = alipay_real_name;
            return this;
        }

        public String getAlipay_account() {
            return alipay_account;
        }

        public InfoBean setAlipay_account(String alipay_account) {
            this.alipay_account = alipay_account;
            return this;
        }

        /**
         * Unboxes awardMoney, so it throws NullPointerException if setAwardMoney has not been
         * called first.
         */
        public double getAwardMoney() {
            return awardMoney;
        }

        public InfoBean setAwardMoney(double awardMoney) {
            this.awardMoney = awardMoney;
            return this;
        }

        public String getBank_name() {
            return bank_name;
        }

        public InfoBean setBank_name(String bank_name) {
            this.bank_name = bank_name;
            return this;
        }

        public String getBank_real_name() {
            return bank_real_name;
        }

        public InfoBean setBank_real_name(String bank_real_name) {
            this.bank_real_name = bank_real_name;
            return this;
        }

        public String getBank_card() {
            return bank_card;
        }

        public InfoBean setBank_card(String bank_card) {
            this.bank_card = bank_card;
            return this;
        }

        public double getPopMoney() {
            return popMoney;
        }

        public void setPopMoney(double popMoney) {
            this.popMoney = popMoney;
        }

        public double getPopOneMoney() {
            return popOneMoney;
        }

        public void setPopOneMoney(double popOneMoney) {
            this.popOneMoney = popOneMoney;
        }

        /**
         * Unboxes createTime, so an unset value throws NullPointerException rather than reading as
         * 0L.
         */
        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getTenpayopenId() {
            return tenpayopenId;
        }

        public void setTenpayopenId(String tenpayopenId) {
            this.tenpayopenId = tenpayopenId;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public String getTenpayRealName() {
            return tenpayRealName;
        }

        public void setTenpayRealName(String tenpayRealName) {
            this.tenpayRealName = tenpayRealName;
        }

        public double getPopTotalMoney() {
            return popTotalMoney;
        }

        public void setPopTotalMoney(double popTotalMoney) {
            this.popTotalMoney = popTotalMoney;
        }

        /**
         * Unboxes userType and follows the same null rule as the other primitive getters.
         */
        public int getUserType() {
            return userType;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }

        /**
         * Unboxes id, so it throws NullPointerException until setId has stored a value.
         */
        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getAlipayRealName() {
            return alipayRealName;
        }

        public void setAlipayRealName(String alipayRealName) {
            this.alipayRealName = alipayRealName;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getCreateUser() {
            return createUser;
        }

        public void setCreateUser(String createUser) {
            this.createUser = createUser;
        }

        public String getAlipay() {
            return alipay;
        }

        public void setAlipay(String alipay) {
            this.alipay = alipay;
        }

        public int getWeekPopTimes() {
            return weekPopTimes;
        }

        public void setWeekPopTimes(int weekPopTimes) {
            this.weekPopTimes = weekPopTimes;
        }

        public long getShopId() {
            return shopId;
        }

        public void setShopId(long shopId) {
            this.shopId = shopId;
        }

        public int getMonthPopTimes() {
            return monthPopTimes;
        }

        public void setMonthPopTimes(int monthPopTimes) {
            this.monthPopTimes = monthPopTimes;
        }

        public String getTenpay() {
            return tenpay;
        }

        public void setTenpay(String tenpay) {
            this.tenpay = tenpay;
        }

        /**
         * Unboxes money, so an unset money throws instead of reading as 0.0.
         */
        public double getMoney() {
            return money;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        public double getTotalMoney() {
            return totalMoney;
        }

        public void setTotalMoney(double totalMoney) {
            this.totalMoney = totalMoney;
        }

        public String getUpdateUser() {
            return updateUser;
        }

        public void setUpdateUser(String updateUser) {
            this.updateUser = updateUser;
        }

        /**
         * Unboxes delFlag and follows the same null rule as the other primitive getters.
         */
        public int getDelFlag() {
            return delFlag;
        }

        public void setDelFlag(int delFlag) {
            this.delFlag = delFlag;
        }
    }
}
