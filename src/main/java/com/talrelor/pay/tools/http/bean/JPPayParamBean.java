/*
 * Request body for the precreate call, sent as JSON by Gson with each field written under its own
 * name. It inherits no fields, because ParamentBean declares none. String fields that are never
 * set stay null, and Gson leaves them out of the body.
 */
package com.talrelor.pay.tools.http.bean;

public class JPPayParamBean extends ParamentBean {

    private String mid;
    /**
     * Int fields default to 0, so walletType and srcCurr are always in the body, and they are sent
     * as 0 if never set.
     */
    private int walletType;
    private String txnTime;
    private int srcCurr;
    private String amt;
    private String merchantUserId;
    private String notifyURL;
    private String mOrderNo;

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public int getWalletType() {
        return walletType;
    }

    public void setWalletType(int walletType) {
        this.walletType = walletType;
    }

    public String getTxnTime() {
        return txnTime;
    }

    public void setTxnTime(String txnTime) {
        this.txnTime = txnTime;
    }

    public int getSrcCurr() {
        return srcCurr;
    }

    public void setSrcCurr(int srcCurr) {
        this.srcCurr = srcCurr;
    }

    public String getAmt() {
        return amt;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public String getMerchantUserId() {
        return merchantUserId;
    }

    public void setMerchantUserId(String merchantUserId) {
        this.merchantUserId = merchantUserId;
    }

    public String getNotifyURL() {
        return notifyURL;
    }

    public void setNotifyURL(String notifyURL) {
        this.notifyURL = notifyURL;
    }

    public String getmOrderNo() {
        return mOrderNo;
    }

    public void setmOrderNo(String mOrderNo) {
        this.mOrderNo = mOrderNo;
    }
}
