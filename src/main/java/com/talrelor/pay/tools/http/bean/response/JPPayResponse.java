/*
 * Carries a response whose data holds a business order number, a QR code string and a status, all
 * as strings, on top of NormalBean's fields. The accessors only read and write them.
 */
package com.talrelor.pay.tools.http.bean.response;

public class JPPayResponse extends NormalBean{

    private PrecreateDataBean data;

    public PrecreateDataBean getData() {
        return data;
    }

    public void setData(PrecreateDataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so instances need no enclosing JPPayResponse.
     */
    public static class PrecreateDataBean {

        private String bizOrderNumber;
        private String qrcode;
        private String status;

        public String getBizOrderNumber() {
            return bizOrderNumber;
        }

        public String getQrcode() {
            return qrcode;
        }

        public String getStatus() {
            return status;
        }

        public void setBizOrderNumber(String bizOrderNumber) {
            this.bizOrderNumber = bizOrderNumber;
        }

        public void setQrcode(String qrcode) {
            this.qrcode = qrcode;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
