/*
 * Holds a status, error text and an info object with image addresses of the business, food and
 * health licences, the health certificate, and ID card images A, B and H.
 */
package com.eltalin.baidushenghuo.bean;

import lombok.Data;

@Data
public class LincenseBean {
    private InfoBean info;
    private String error;
    private Integer status;

    @Data
    public static class InfoBean {
        private String buzzLicImageUrl;
        private String foodLicImageUrl;
        private String healthCertImageUrl;
        private String healthLicImageUrl;
        /**
         * Because these names start with capitals, Lombok generates getters such as
         * getIDCardAImageUrl.
         */
        private String IDCardAImageUrl;
        private String IDCardBImageUrl;
        private String IDCardHImageUrl;
    }
}
