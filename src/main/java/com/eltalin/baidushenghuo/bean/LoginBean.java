/*
 * Holds a status, error, type and an info object. The info has the user's token, profile, passport
 * fields, user type, state flags, address list, courier details and wallet. The addresses use
 * AddressListBean's entry type, so they sort by pinyin like that list.
 */
package com.eltalin.baidushenghuo.bean;

import java.util.List;

import lombok.Data;

/** The answer to a login, register or user-info request: the user's account, profile and addresses. */
@Data
public class LoginBean {
    private Integer status;
    private String error;
    private String type;
    private InfoBean info;

    @Data
    public static class InfoBean {
        private String token;
        private String username;
        private String name;
        private String telPhone;
        private String phone2;
        private String email;
        private String sex;
        private String signature;
        private String signPhoto;
        private String province;
        private String city;
        private String county;
        private String address;
        private Integer userType;
        private Integer isCashier;
        private Integer companyUserState;
        /**
         * vipExpireTime is a boxed Long and may be null.
         */
        private Long vipExpireTime;
        private String hxAccount;
        private String hxPassword;
        private String passportFirstName;
        private String passportLastName;
        private String passportNo;
        private String passportCountry;
        private List<AddressListBean.DataBean> userAddress;
        private PostmanInfoBean postmanInfo;
        private UserWalletBean userWallet;
    }

    @Data
    public static class PostmanInfoBean {
        private Integer isVerify;
    }

    @Data
    public static class UserWalletBean {
        private Double depositMoney;
    }
}
