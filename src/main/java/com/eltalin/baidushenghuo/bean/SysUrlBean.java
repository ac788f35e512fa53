/*
 * Plain holder for a status code and an info block with three URLs and two keys, written with
 * hand-made getters and setters instead of Lombok. It has no Jackson ignore-unknown annotation, so
 * with a default ObjectMapper any extra JSON field raises an error.
 */
package com.eltalin.baidushenghuo.bean;

public class SysUrlBean {

    private Integer status;
    private InfoBean info;

    public Integer getStatus() {
        return status;
    }

    /**
     * Setters return void, so unlike the Lombok beans they cannot be chained.
     */
    public void setStatus(Integer status) {
        this.status = status;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    /**
     * Declared static so it can be created without an outer SysUrlBean, which Jackson needs in
     * order to build the info object.
     */
    public static class InfoBean {

        private String baoxianUrl;
        private String fenXiaoUrl;
        private String jifenKey;
        private String jifenUrl;
        private String fenXiaoKey;

        public String getBaoxianUrl() {
            return baoxianUrl;
        }

        public void setBaoxianUrl(String baoxianUrl) {
            this.baoxianUrl = baoxianUrl;
        }

        public String getFenXiaoUrl() {
            return fenXiaoUrl;
        }

        public void setFenXiaoUrl(String fenXiaoUrl) {
            this.fenXiaoUrl = fenXiaoUrl;
        }

        public String getJifenKey() {
            return jifenKey;
        }

        public void setJifenKey(String jifenKey) {
            this.jifenKey = jifenKey;
        }

        public String getJifenUrl() {
            return jifenUrl;
        }

        public void setJifenUrl(String jifenUrl) {
            this.jifenUrl = jifenUrl;
        }

        public String getFenXiaoKey() {
            return fenXiaoKey;
        }

        public void setFenXiaoKey(String fenXiaoKey) {
            this.fenXiaoKey = fenXiaoKey;
        }
    }
}
