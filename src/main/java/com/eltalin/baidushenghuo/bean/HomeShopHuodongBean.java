/*
 * Holds a status, error text and a list of shops with their activities. Each shop carries delivery
 * options, fees, distances, location, ratings and work state, plus a game list. Each game has its
 * type, owner, time span and a rule list of PlatformListBean's rule type.
 */
package com.eltalin.baidushenghuo.bean;

import java.util.List;

import lombok.Data;

@Data
public class HomeShopHuodongBean {
    private List<DataBean> data;
    private String error;
    private Integer status;

    @Data
    public static class DataBean {
        private List<GameListBean> gameList;
        private String startFree;
        private Double fixedCost;
        private Double length;
        private Double withinDistance;
        /**
         * yunfei and startFree are strings here, while fixedCost, oneKmCost and distancePrice are
         * Double.
         */
        private String yunfei;
        private Integer isSelfPost;
        private Double lat;
        private Double lng;
        private String appointmentTime;
        private Double distancePrice;
        private String foodSafeLevel;
        private String imageUrl;
        private Integer isDaoDian;
        private Integer isPeiSong;
        private Integer isWork;
        private Double oneKmCost;
        private Integer orderCounts;
        private String shopName;
        private String affiche;
        private String descs;
        private Long id;
        private Integer isLike;
        private Double score;
        private String star;

        @Data
        public static class GameListBean {
            private Integer gameType;
            private List<PlatformListBean.DataBean.RuleListBean> ruleList;
            private Integer bossType;
            /**
             * canEnjoyTimes, startTime and endTime are boxed Longs and may be null.
             */
            private Long canEnjoyTimes;
            private String descs;
            private Long endTime;
            private Long id;
            private String name;
            private String note;
            private Long shopId;
            private String shopUsername;
            private Long startTime;
        }
    }
}
