/*
 * Carries a response whose data holds a wallet serial number, a business order number and a
 * transaction status, all as strings, alongside whatever NormalBean defines. The getters and
 * setters only read and write the fields, with no checks.
 */
package com.talrelor.pay.tools.http.bean.response;

public class AsynchronousResponse extends NormalBean{

    private AsynchronousDataBean data;

    public AsynchronousDataBean getData() {
        return data;
    }

    public void setData(AsynchronousDataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created without an enclosing AsynchronousResponse instance.
     */
    public static class AsynchronousDataBean {

        private String walletSerialNumber;
        private String bizOrderNumber;
        private String txnStatus;

        public String getBizOrderNumber() {
            return bizOrderNumber;
        }

        public String getTxnStatus() {
            return txnStatus;
        }

        public String getWalletSerialNumber() {
            return walletSerialNumber;
        }

        public void setBizOrderNumber(String bizOrderNumber) {
            this.bizOrderNumber = bizOrderNumber;
        }

        public void setTxnStatus(String txnStatus) {
            this.txnStatus = txnStatus;
        }

        public void setWalletSerialNumber(String walletSerialNumber) {
            this.walletSerialNumber = walletSerialNumber;
        }
    }
}
