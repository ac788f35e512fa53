/*
 * Carries a status, an error text and one info block with the payment settings; Lombok's @Data
 * gives every field a getter and setter.
 */
package com.eltalin.baidushenghuo.bean;

import lombok.Data;

/** The payment settings: which payment ways are on (1) or off (0), and their keys. */
@Data
public class PayConfigBean {
    private Integer status;
    private String error;
    private InfoBean info;

    @Data
    public static class InfoBean {
        /**
         * Each isXxxAble flag is a boxed Integer that stays null until set, so check for null
         * before unboxing or compare with equals.
         */
        private Integer isAliAble;
        private Integer isWxAble;
        private Integer isWalletAble;
        private Integer isApacAble;
        private Integer isCDeliveryAble;
        private Integer isCreditAble;
        private Integer isLinepayAble;
        private Integer isPaypalAble;
        private Integer isPaypayAble;
        private Integer isSofortAble;
        private Integer isStripeAble;
        private Integer isTransitAble;
        private Integer isWoPayAble;
        /**
         * The wx, lp and cc fields below are plain strings kept as given; lpCurrency is the only
         * Integer among them.
         */
        private String wxAppId;
        private String wxAppSecret;
        private String showNote;
        private String lpNotifyUrl;
        private String lpMid;
        private Integer lpCurrency;
        private String ccCurrency;
        private String ccLive;
        private String ccNotifyUrl;
        private String ccToken;
        private String ccUseRate;
    }
}
