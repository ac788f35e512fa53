/*
 * Carries a response made of a status and an InfoBean of identity-verification settings. Those
 * settings are the verify type, the biz name, the endpoint, an access key id and secret, and
 * separate Android and iOS SDK keys. Both classes are plain getter and setter pairs with no
 * parsing logic of their own.
 */
package com.eltalin.o2o.bean;

public class AliAuthKeyBean {


    /**
     * status : 0
     * info :  {aliVerifyType: 'need_secret', aliVerifyBiz: 'authentication', aliEndpoint: 'cloudauth.aliyuncs.com', aliAccessKeyId: '<ACCESS_KEY_ID>', aliAccessKeySecret: '<ACCESS_KEY_SECRET>'}
     */

    private Integer status;
    /**
     * Null until it is set, so readers must check it before calling its getters.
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
         * aliVerifyType : need_secret
         * aliVerifyBiz : authentication
         * aliEndpoint : cloudauth.aliyuncs.com
         * aliAccessKeyId : <ACCESS_KEY_ID>
         * aliAccessKeySecret : <ACCESS_KEY_SECRET>
         */

        private String aliVerifyType;
        private String aliVerifyBiz;
        private String aliEndpoint;
        private String aliAccessKeyId;
        /**
         * Values are stored and returned exactly as given; the class does no checking or trimming.
         */
        private String aliAccessKeySecret;
        /**
         * androidSdkKey and iosSdkKey do not appear in the sample response and stay null when a
         * response leaves them out.
         */
        private String androidSdkKey;
        private String iosSdkKey;

        public String getAndroidSdkKey() {
            return androidSdkKey;
        }

        public void setAndroidSdkKey(String androidSdkKey) {
            this.androidSdkKey = androidSdkKey;
        }

        public String getIosSdkKey() {
            return iosSdkKey;
        }

        public void setIosSdkKey(String iosSdkKey) {
            this.iosSdkKey = iosSdkKey;
        }

        public String getAliAccessKeySecret() {
            return aliAccessKeySecret;
        }

        public void setAliAccessKeySecret(String aliAccessKeySecret) {
            this.aliAccessKeySecret = aliAccessKeySecret;
        }

        public String getAliAccessKeyId() {
            return aliAccessKeyId;
        }

        public void setAliAccessKeyId(String aliAccessKeyId) {
            this.aliAccessKeyId = aliAccessKeyId;
        }

        public String getAliEndpoint() {
            return aliEndpoint;
        }

        public void setAliEndpoint(String aliEndpoint) {
            this.aliEndpoint = aliEndpoint;
        }

        public String getAliVerifyType() {
            return aliVerifyType;
        }

        public void setAliVerifyType(String aliVerifyType) {
            this.aliVerifyType = aliVerifyType;
        }

        public String getAliVerifyBiz() {
            return aliVerifyBiz;
        }

        public void setAliVerifyBiz(String aliVerifyBiz) {
            this.aliVerifyBiz = aliVerifyBiz;
        }
    }
}
