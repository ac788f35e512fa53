/*
 * Holds a status, error text and a list of orders. Each order carries its number, status and type,
 * shop details and location, goods lines and totals. It also holds delivery fee settings, courier
 * details, pickup and appointment fields, refund and comment flags, and several time values.
 */
package com.eltalin.baidushenghuo.bean;

import java.util.List;

import lombok.Data;

@Data
public class OrderListBean {
    private List<DataBean> data;
    private Integer status;
    private String error;

    @Data
    public static class DataBean {
        private Integer orderStatus;
        /**
         * Goods lines reuse OrderDetailBean's goods type, so a list entry and an order detail hold
         * goods in the same shape.
         */
        private List<OrderDetailBean.InfoBean.GoodsBean> goods;
        private String orderNo;
        private Integer orderType;
        private Integer isZiQu;
        private String orderStatusName;
        private Long createTime;
        private Long shopId;
        private String shopName;
        private String shopImageUrl;
        private Double totalPrice;
        private Integer isPartCancelApply;
        private String postManUsername;
        private Double shopLat;
        private Double shopLng;
        private Double deliveryPrice;
        private Double fixedCost;
        private Double freeYunFei;
        /**
         * lat and lng sit beside shopLat and shopLng, so each order holds two positions.
         */
        private Double lat;
        private Double lng;
        private Double oneKmCost;
        private Double withinDistance;
        private Integer appointAfterDate;
        private String appointAfterTime;
        private Integer isAppointment;
        private String shopPhone;
        private Integer isRefundApply;
        private Integer totalCount;
        private Integer isComment;
        private String orderStatusNameLang;
        private String shopNameLang;
        private Integer shopSelfPost;
        private String username;
        private String postmanImageUrl;
        private Double freeYunFeiMoney;
        private String postmanPhone;
        private Double integral;
        private Integer isGroupOrder;
        private String postmanSureTime;
        private String ziQuTime;
        /**
         * payTime and the three finish times are boxed Longs, while postmanSureTime and ziQuTime
         * are strings.
         */
        private Long payTime;
        private Long postmanFinishTime;
        private Long shopFinishTime;
        private Long userFinishTime;
        private String currencyUnit;
        private Integer settlementCycle;
    }
}
