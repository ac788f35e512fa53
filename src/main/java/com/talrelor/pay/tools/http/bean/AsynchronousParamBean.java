/*
 * Request body for the asynchronous call. Gson writes each field under its own name and leaves out
 * fields that are still null.
 */
package com.talrelor.pay.tools.http.bean;

public class AsynchronousParamBean {

    private String mid;
    private String bizOrderNumber;
    private String mOrderNo;

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getBizOrderNumber() {
        return bizOrderNumber;
    }

    public void setBizOrderNumber(String bizOrderNumber) {
        this.bizOrderNumber = bizOrderNumber;
    }

    public String getmOrderNo() {
        return mOrderNo;
    }

    public void setmOrderNo(String mOrderNo) {
        this.mOrderNo = mOrderNo;
    }
}
