/*
 * Holds a status, error text and a list of shops with their activities. Each shop carries
 * location, distances, delivery fees, free-delivery settings, ratings, order counts and work
 * state. Each shop also has a game list, and each game carries a rule list that uses
 * PlatformListBean's rule type.
 */
package com.eltalin.baidushenghuo.bean;

import java.util.List;

import lombok.Data;

@Data
public class ModHomeShopHuodongBean {
    private List<DataBean> data;
    private Integer status;
    private String error;

    @Data
    public static class DataBean {
        private List<GameListBean> gameList;
        private Long id;
        private Double fixedCost;
        private String shopName;
        private Double length;
        private Double withinDistance;
        private String imageUrl;
        /**
         * freeYunFeiMoney is a Double and freeYunFei a boxed Integer, and either may be null when
         * absent.
         */
        private Double freeYunFeiMoney;
        private String foodSafeLevel;
        private Double lat;
        private Double lng;
        private Integer monthOrderCount;
        private Double oneKmCost;
        private String startFree;
        /**
         * userBuyCount and startFree are strings, while monthOrderCount is an Integer.
         */
        private String userBuyCount;
        private Double distancePrice;
        private Integer cloudShopType;
        private Integer isDaoDian;
        private Integer isPeiSong;
        private Integer isSelfPost;
        private Integer isWork;
        private Integer squareId;
        private String appointmentTime;
        private Integer freeYunFei;
        private String shopNameLang;
        private Integer shopTag;
        private String star;
        private String affiche;
        private String descs;
        private Integer isLike;
        private Double score;
        private Double yunfei;

        @Data
        public static class GameListBean {
            private Integer bossType;
            /**
             * canEnjoyTimes, startTime and endTime are boxed Longs and may be null.
             */
            private Long canEnjoyTimes;
            private String descs;
            private Long endTime;
            private Integer gameType;
            private Long id;
            private String name;
            private String note;
            private List<PlatformListBean.DataBean.RuleListBean> ruleList;
            private Long shopId;
            private String shopUsername;
            private Long startTime;
        }

        @Data
        public static class GoodsInfoVOListBean {
            private String imageUrl;
            private String name;
            /**
             * The price is a string here, unlike the Double price of FeaturedShopListBean's goods.
             */
            private String price;
        }
    }
}
