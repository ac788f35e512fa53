/*
 * Holds the about-page answer: a status code and a list of entries with service phone, company,
 * technical support and message texts, plus their image and link addresses. The isShow flags are
 * boxed Integers, so they are null when not set.
 */
package com.eltalin.baidushenghuo.bean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class AboutAsBean {
    private List<DataBean> data;
    private Integer status;

    @Data
    public static class DataBean implements Serializable {
        private String serviceTel;
        private String note1;
        private String technicalSupport;
        private String msgTechnicalSupport;
        private Integer isShowCompany;
        private Integer isShowTechnicalSupport;
        private String msgImageUrl;
        private String appName;
        private String company;
        private String msgUrl;
        private String techSupportUrl;
        private Integer isShowMsg;
    }
}
