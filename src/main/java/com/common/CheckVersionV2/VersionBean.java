package com.common.CheckVersionV2;

/** The answer of /action/version/get. */
public class VersionBean {
    private int status;
    private InfoBean info;

    public int getStatus() {
        return status;
    }

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private String currVersion;
        private String currVersionCode;
        private int isForce;
        private int isShow;
        private String note;
        private String updateUrl;

        /** The newest version's name, e.g. "2.3.0". */
        public String getCurrVersion() {
            return currVersion;
        }

        /** The newest version's code, compared with the installed one. */
        public String getCurrVersionCode() {
            return currVersionCode;
        }

        /** 1: the update can't be skipped. */
        public int getIsForce() {
            return isForce;
        }

        /** 1: show the update dialog. */
        public int getIsShow() {
            return isShow;
        }

        public String getNote() {
            return note;
        }

        public String getUpdateUrl() {
            return updateUrl;
        }
    }
}
