/*
 * Models one order-detail response as a tree of data beans: an outer holder with a status, an
 * error text and one InfoBean, which carries the order's fields plus lists of goods, spec,
 * game-award and OrderInfoListBean entries, an OrderInfoExtra and an OtherOrderInfo. Data moves in
 * and out only through accessors and a few public fields, and no method computes totals, checks
 * codes or keeps related fields in step. Four getters turn a null Integer into 0, and two unbox
 * Double fields, so their results depend on whether a setter ran first. Some setters return the
 * bean for chaining, while others return void.
 */
package com.eltalin.baidushenghuo.bean;

import com.eltalin.baidushenghuo.bean.order.OrderEvaluateGoodsBean;

import java.io.Serializable;
import java.util.List;

/**
 * This class and every nested bean implement Serializable, so an order detail with its info can
 * be passed as a serializable extra. No serialVersionUID is declared, so changing the fields
 * changes the computed id and older serialized copies stop reading back.
 */
public class OrderDetailBean implements Serializable {
    /**
     * Boxed, so a bean whose status was never set holds null here. Comparing getStatus() directly
     * with an int literal, as in getStatus() == 1, unboxes the value and throws
     * NullPointerException in that case, so callers have to test for null first.
     */
    private Integer status;

    /**
     * Stored as plain text beside status. Nothing in this class ties the two together, so any rule
     * such as "error is only filled when status signals failure" has to be enforced by whoever
     * fills or reads the bean.
     */
    private String error;

    /**
     * The only link from the outer holder to the order data. It stays null until setInfo runs, so
     * every getInfo().getX() chain has to guard against a null info before reaching any InfoBean
     * getter.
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

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    /**
     * Unlike the other nested beans, this one exposes public fields with no accessors, so code
     * reads and writes them directly. Its double and long fields start at 0.0 and 0, so an amount
     * or time that was never filled reads the same as a real zero.
     */
    public static class OtherOrderInfo implements Serializable {
        public String fromUser;//发货人
        public String fromPhone;//发货电话
        public String special;//物品特殊要求
        public double xiaofei;//加急费
        public String toUser;//收货人
        public String toPhone;//收货电话
        public double deliveryPrice;//配送费
        public String goodsType;//物品类型
        /**
         * A primitive long, so an unset creation time reads as 0 rather than null. The code does
         * not fix the unit or epoch of this value, so any conversion to a date depends on what the
         * producer stored.
         */
        public long createTime;
        public String yunfeixian;//运费险
        /**
         * Amounts in this class are binary doubles, so adding them follows floating-point
         * rounding. For example, 0.1 + 0.2 gives 0.30000000000000004, and only formatting to two
         * decimals turns it back into 0.30.
         */
        public double totalMoney;//订单总价
        public String orderNo;//订单号
        public String note;//备注
        public String weight;//重量
        /**
         * Like createTime, a primitive long, so 0 is what callers see when no pickup time was
         * supplied.
         */
        public long pickUpTime;//取件时间
        public String fromAddress;
        public String toAddress;
    }

    /**
     * Holds nearly every order-level field. Most fields are boxed types that stay null until set,
     * but ziQuTime is a primitive long and a few fields carry initializers. Setters come in two
     * styles, void and returning this, so a chain such as info.setShopNameLang(a).setOrderType(b)
     * works only while every call in it returns InfoBean.
     */
    public static class InfoBean implements Serializable {
        private Double awardMoney;//砍价抽奖优惠金额
        private String buyer;//收货人
        private Double integral;//积分抵扣金额,退款时剩余金额不包含积分抵扣金额
        private Double totalExcIntegral;//整单总积分
        private String isTaxRefund;//是否退税订单
        private String currencyUnit;//订单币种单位
        /**
         * The lat and lng pair is independent of shopLat and shopLng declared further down. Each
         * pair has its own accessors, and nothing copies one pair into the other.
         */
        private Double lat;
        private Double lng;

        private String city;
        private String province;
        private String county;
        /**
         * Boxed Long, so an unset creation time is null here, while the primitive ziQuTime in the
         * same class reads as 0 when unset. Null checks therefore apply to one timestamp and not
         * the other.
         */
        private Long createTime;//下单时间
        /**
         * The order-level goods list. Each OrderInfoListBean in orderInfoList carries its own
         * goods list too, and no code here keeps the two lists consistent or derives one from the
         * other.
         */
        private List<GoodsBean> goods;
        private String cancelReason;//订单取消原因
        private List<SpecsBean> specs;
        private Long id;
        private Integer kfType;
        private String kfDescs;
        private String username;//用户openid
        private Double totalMoney;//订单总金额
        private String note;//备注
        private Double packetPrice;//红包优惠金额
        private String payType;//支付类型
        private String payTypeName;//支付类型名称
        private Long payTime;//支付时间
        private Long deliveryId;
        private Double deliveryPrice;//配送费
        private String orderNo;//订单号
        private String address;//收货地址
        private String telephone;//收货人电话
        private Integer totalCount;//购买数量
        private Double totalPrice;//订单总金额
        private String chargeId;
        private String orderStatusName;//订单状态名称
        private String orderStatusNameLang;
        private String rejectReason;//驳回理由
        /**
         * Only an Integer is stored. No code here checks that the value is one of the listed
         * codes, and orderStatusName is a separate field set on its own, so the number and the
         * name can disagree if only one is updated.
         */
        private Integer orderStatus;//订单状态;1=待支付;2=待接单;3=待配送;4=待自取;5=配送中;6=待评价;7=订单完成;8=订单取消 ;9=申请退款;10=同意退款;11=拒绝退款
        private Integer isComment;//是否已评价;1=未;2=已
        private String refundReason;//退款原因
        private String qrCode;//二维码
        private String postmanName;//配送员姓名
        private String postmanPhone;//配送电话
        private String shopAddress;//商家地址
        private Long shopId;
        private String shopImageUrl;
        private Integer isUrgent;
        private Integer isZiQu;
        private Integer shopSelfPost;//是否商家自配;1=是;2=否
        private String shopName;
        private String shopNameLang;
        private String shopPhone;
        private String postmanSureTime;//骑手确认时间
        private String verifyCode;
        /**
         * A primitive long, unlike the other timestamps in this class, so getZiQuTime returns 0
         * rather than null when nothing was stored.
         */
        private long ziQuTime;
        private String secondaryPostmanName;//二配员姓名
        private String secondaryPostmanPhone;//二配联系电话
        private String postmanHxAccount;//配送员环信账号
        private String shopHxAccount;//商家环信账号
        private String secondaryPostManUsername;//二配员账号
        private Long postmanFinishTime;//配送完成时间
        private String postmanImageUrl;//配送员头像
        private Long shopFinishTime;//商家完成时间
        private Double platformServiceFee;//平台服务费
        private String postFailReason;  // 失败原因
        private String postManUsername;
        private Long preDayNo;
        /**
         * Read through getOrderType, which reports 0 when this field is null, so an order with no
         * type and an order with type 0 look the same to callers.
         */
        private Integer orderType;//0普通订单 1砍价订单
        private Integer isPaid;
        private Double deliveryTaxMoney2;
        private Integer isFreeGoodOrder;//1普通订单 2免费訂單
        private String extra2;
        /**
         * A freshly constructed InfoBean starts at 0.0 here. setTotalRefundAmount still accepts
         * null and stores it, so getTotalRefundAmount can return null after such a call.
         */
        private Double totalRefundAmount = 0.0;
        private String reBackReason;//申请退款原因
        /**
         * Starts at 0 for a new instance, but the setter takes an Integer and will store null as
         * given, so the initial 0 is a default rather than a guarantee.
         */
        private Integer isPartCancelApply = 0;//是否已申请部分退款;0=未申请;1=已申请,未处理;2=同意,3=不同意
        /**
         * Held as one String. No code in this class splits it into the positions the note
         * describes, so any parsing happens in callers.
         */
        private String deliveryTimeSlot;//配送时段[pos 0:明天下单 1:配送时间段 ]
        /**
         * Starts at 0.0 like totalRefundAmount, and the same rule holds: the boxed setter can
         * replace it with null.
         */
        private Double totalRefundGoodsMoney = 0.0;//商品总金额,不包含运费
        private Integer isRefundApply;//是否已整单退款申请;1=是;2=否
        /**
         * Uses the HxAccountInfoVOBean type nested inside OrderInfoListBean, so the order level
         * and each OrderInfoListBean entry share one type for these fields, but not the same
         * instance unless a caller assigns one to both.
         */
        private OrderInfoListBean.HxAccountInfoVOBean hxAccountInfoVO;
        /**
         * Public and also exposed through getOtherOrderInfo and setOtherOrderInfo, so code can
         * assign it directly without going through the fluent setter; both paths write the same
         * field.
         */
        public OtherOrderInfo otherOrderInfo;
        /**
         * Public with no accessor in this class. Serializing an InfoBean with a non-null list
         * requires the list object and every element in it to be Serializable; otherwise
         * ObjectOutputStream.writeObject throws NotSerializableException.
         */
        public List<OrderEvaluateGoodsBean> zygoods;
        private Integer settlementCycle;//配送员结算周期 0小时  1天  2周...
        private OrderInfoExtra orderInfoExtra;
        /**
         * Each entry groups shop fields with its own goods list and account info. The list
         * reference is stored as given by setOrderInfoList, so changes a caller makes to that list
         * later show up here.
         */
        private List<OrderInfoListBean> orderInfoList;
        private Long userFinishTime;

        public String getDeliveryTimeSlot() {
            return deliveryTimeSlot;
        }

        public void setDeliveryTimeSlot(String deliveryTimeSlot) {
            this.deliveryTimeSlot = deliveryTimeSlot;
        }

        public Long getUserFinishTime() {
            return userFinishTime;
        }

        public void setUserFinishTime(Long userFinishTime) {
            this.userFinishTime = userFinishTime;
        }

        public Double getIntegral() {
            return integral;
        }

        public void setIntegral(Double integral) {
            this.integral = integral;
        }


        public Double getTotalExcIntegral() {
            return totalExcIntegral;
        }

        public void setTotalExcIntegral(Double totalExcIntegral) {
            this.totalExcIntegral = totalExcIntegral;
        }

        public Long getShopFinishTime() {
            return shopFinishTime;
        }

        public void setShopFinishTime(Long shopFinishTime) {
            this.shopFinishTime = shopFinishTime;
        }

        public Integer getIsPartCancelApply() {
            return isPartCancelApply;
        }

        public void setIsPartCancelApply(Integer isPartCancelApply) {
            this.isPartCancelApply = isPartCancelApply;
        }

        public Double getPlatformServiceFee() {
            return platformServiceFee;
        }

        public void setPlatformServiceFee(Double platformServiceFee) {
            this.platformServiceFee = platformServiceFee;
        }

        public String getQrCode() {
            return qrCode;
        }

        public void setQrCode(String qrCode) {
            this.qrCode = qrCode;
        }

        public String getPassportNo() {
            return passportNo;
        }

        public void setPassportNo(String passportNo) {
            this.passportNo = passportNo;
        }

        public String getPassportName() {
            return passportName;
        }

        public void setPassportName(String passportName) {
            this.passportName = passportName;
        }

        public String getPassportCountry() {
            return passportCountry;
        }

        public void setPassportCountry(String passportCountry) {
            this.passportCountry = passportCountry;
        }

        public String getPassportLastName() {
            return passportLastName;
        }

        public void setPassportLastName(String passportLastName) {
            this.passportLastName = passportLastName;
        }

        public String getPassportFirstName() {
            return passportFirstName;
        }

        public void setPassportFirstName(String passportFirstName) {
            this.passportFirstName = passportFirstName;
        }

        /**
         * These fields are declared after their accessors. Java resolves field names across the
         * whole class body, so the order of declaration has no effect on the getters and setters
         * above.
         */
        private String passportNo;//护照号码
        private String passportName;//护照姓名
        private String passportCountry;//护照国别
        private String passportLastName;//护照英文姓
        private String passportFirstName;//护照英文名


        public String getIsTaxRefund() {
            return isTaxRefund;
        }

        public void setIsTaxRefund(String isTaxRefund) {
            this.isTaxRefund = isTaxRefund;
        }

        public String getCurrencyUnit() {
            return currencyUnit;
        }

        public void setCurrencyUnit(String currencyUnit) {
            this.currencyUnit = currencyUnit;
        }

        public String getPostmanSureTime() {
            return postmanSureTime;
        }

        public void setPostmanSureTime(String postmanSureTime) {
            this.postmanSureTime = postmanSureTime;
        }

        public Integer getIsPaid() {
            return isPaid;
        }

        public void setIsPaid(Integer isPaid) {
            this.isPaid = isPaid;
        }

        public String getExtra2() {
            return extra2;
        }

        public void setExtra2(String extra2) {
            this.extra2 = extra2;
        }

        public Double getTotalRefundAmount() {
            return totalRefundAmount;
        }

        public void setTotalRefundAmount(Double totalRefundAmount) {
            this.totalRefundAmount = totalRefundAmount;
        }

        public Double getTotalRefundGoodsMoney() {
            return totalRefundGoodsMoney;
        }

        public void setTotalRefundGoodsMoney(Double totalRefundGoodsMoney) {
            this.totalRefundGoodsMoney = totalRefundGoodsMoney;
        }

        public OrderInfoExtra getOrderInfoExtra() {
            return orderInfoExtra;
        }

        public void setOrderInfoExtra(OrderInfoExtra orderInfoExtra) {
            this.orderInfoExtra = orderInfoExtra;
        }

        public Integer getKfType() {
            return kfType;
        }

        public void setKfType(Integer kfType) {
            this.kfType = kfType;
        }

        public String getKfDescs() {
            return kfDescs;
        }

        public void setKfDescs(String kfDescs) {
            this.kfDescs = kfDescs;
        }

        public Integer getSettlementCycle() {
            return settlementCycle;
        }

        public void setSettlementCycle(Integer settlementCycle) {
            this.settlementCycle = settlementCycle;
        }

        public Double getDeliveryTaxMoney2() {
            return deliveryTaxMoney2;
        }

        public void setDeliveryTaxMoney2(Double deliveryTaxMoney2) {
            this.deliveryTaxMoney2 = deliveryTaxMoney2;
        }

        public String getReBackReason() {
            return reBackReason;
        }

        public void setReBackReason(String reBackReason) {
            this.reBackReason = reBackReason;
        }

        public Integer getShopSelfPost() {
            return shopSelfPost;
        }

        public void setShopSelfPost(Integer shopSelfPost) {
            this.shopSelfPost = shopSelfPost;
        }

        public Integer getIsFreeGoodOrder() {
            return isFreeGoodOrder;
        }

        public void setIsFreeGoodOrder(Integer isFreeGoodOrder) {
            this.isFreeGoodOrder = isFreeGoodOrder;
        }

        public String getSecondaryPostManUsername() {
            return secondaryPostManUsername;
        }

        /**
         * Returns this so calls can be chained, for example
         * setSecondaryPostManUsername(u).setSecondaryPostmanName(n).setSecondaryPostmanPhone(p),
         * since all three return InfoBean. The void setters elsewhere in this class cannot
         * continue such a chain.
         */
        public InfoBean setSecondaryPostManUsername(String secondaryPostManUsername) {
            this.secondaryPostManUsername = secondaryPostManUsername;
            return this;
        }

        public String getSecondaryPostmanName() {
            return secondaryPostmanName;
        }

        public InfoBean setSecondaryPostmanName(String secondaryPostmanName) {
            this.secondaryPostmanName = secondaryPostmanName;
            return this;
        }

        public String getSecondaryPostmanPhone() {
            return secondaryPostmanPhone;
        }

        public InfoBean setSecondaryPostmanPhone(String secondaryPostmanPhone) {
            this.secondaryPostmanPhone = secondaryPostmanPhone;
            return this;
        }


        /**
         * Returns the stored reference itself, so changes made through the returned object alter
         * this bean's account info as well.
         */
        public OrderInfoListBean.HxAccountInfoVOBean getHxAccountInfoVO() {
            return hxAccountInfoVO;
        }

        public InfoBean setHxAccountInfoVO(OrderInfoListBean.HxAccountInfoVOBean hxAccountInfoVO) {
            this.hxAccountInfoVO = hxAccountInfoVO;
            return this;
        }

        public Long getPreDayNo() {
            return preDayNo;
        }

        public String getShopHxAccount() {
            return shopHxAccount;
        }

        public InfoBean setShopHxAccount(String shopHxAccount) {
            this.shopHxAccount = shopHxAccount;
            return this;
        }

        public String getPostmanHxAccount() {
            return postmanHxAccount;
        }

        public InfoBean setPostmanHxAccount(String postmanHxAccount) {
            this.postmanHxAccount = postmanHxAccount;
            return this;
        }

        /**
         * The getter for preDayNo sits apart from this setter, with the account-name accessors in
         * between. Placement inside the class has no effect on behaviour.
         */
        public InfoBean setPreDayNo(Long preDayNo) {
            this.preDayNo = preDayNo;
            return this;
        }

        public List<OrderInfoListBean> getOrderInfoList() {
            return orderInfoList;
        }

        public InfoBean setOrderInfoList(List<OrderInfoListBean> orderInfoList) {
            this.orderInfoList = orderInfoList;
            return this;
        }

        public String getShopNameLang() {
            return shopNameLang;
        }

        public InfoBean setShopNameLang(String shopNameLang) {
            this.shopNameLang = shopNameLang;
            return this;
        }

        public OtherOrderInfo getOtherOrderInfo() {
            return otherOrderInfo;
        }

        public InfoBean setOtherOrderInfo(OtherOrderInfo otherOrderInfo) {
            this.otherOrderInfo = otherOrderInfo;
            return this;
        }

        public String getOrderStatusNameLang() {
            return orderStatusNameLang;
        }

        public InfoBean setOrderStatusNameLang(String orderStatusNameLang) {
            this.orderStatusNameLang = orderStatusNameLang;
            return this;
        }

        public String getPostmanImageUrl() {
            return postmanImageUrl;
        }

        public void setPostmanImageUrl(String postmanImageUrl) {
            this.postmanImageUrl = postmanImageUrl;
        }

        /**
         * Maps null to 0. For example, setOrderType(null) followed by getOrderType() yields 0, as
         * does a bean whose orderType was never set. The other Integer getters in this class
         * return null unchanged.
         */
        public Integer getOrderType() {
            return orderType == null ? 0 : orderType;
        }

        /**
         * Accepts and stores null. Only the getter above applies the 0 default, so code that reads
         * the field in any other way, such as serialization, sees the null.
         */
        public InfoBean setOrderType(Integer orderType) {
            this.orderType = orderType;
            return this;
        }

        public Double getCanJuPrice() {
            return canJuPrice;
        }

        public InfoBean setCanJuPrice(Double canJuPrice) {
            this.canJuPrice = canJuPrice;
            return this;
        }

        public Integer getCanJuCount() {
            return canJuCount;
        }

        /**
         * Declared between the canJuCount getter and its setter. The placement does not matter to
         * Java, and both fields are boxed, so they stay null until their fluent setters run.
         */
        private Double canJuPrice;
        private Integer canJuCount;

        public InfoBean setCanJuCount(Integer canJuCount) {
            this.canJuCount = canJuCount;
            return this;
        }

        public Double getPacketPrice() {
            return packetPrice;
        }

        public void setPacketPrice(Double packetPrice) {
            this.packetPrice = packetPrice;
        }

        public String getPostManUsername() {
            return postManUsername;
        }

        public void setPostManUsername(String postManUsername) {
            this.postManUsername = postManUsername;
        }

        public String getPostFailReason() {
            return postFailReason;
        }

        public void setPostFailReason(String postFailReason) {
            this.postFailReason = postFailReason;
        }

        /**
         * In InfoBean shopLat and shopLng are boxed and returned as Double, so an unset value
         * comes back as null. OrderInfoListBean's versions return a primitive double instead.
         */
        public Double getShopLat() {
            return shopLat;
        }

        public void setShopLat(Double shopLat) {
            this.shopLat = shopLat;
        }

        public Double getShopLng() {
            return shopLng;
        }

        public void setShopLng(Double shopLng) {
            this.shopLng = shopLng;
        }

        /**
         * Declared after their accessors. Field order inside the class body does not affect the
         * getters and setters above.
         */
        private Double shopLat;
        private Double shopLng;

        public Integer getIsRefundApply() {
            return isRefundApply;
        }

        public void setIsRefundApply(Integer isRefundApply) {
            this.isRefundApply = isRefundApply;
        }

        /**
         * Returns the stored list reference, so a caller that adds or removes entries changes the
         * bean's list directly.
         */
        public List<GameAwardBean> getGameAward() {
            return gameAward;
        }

        public void setGameAward(List<GameAwardBean> gameAward) {
            this.gameAward = gameAward;
        }

        /**
         * The elements are GameAwardBean instances, whose fields are mostly primitives, so each
         * award entry reports 0 for numbers that were never set.
         */
        private List<GameAwardBean> gameAward;

        public Double getAwardMoney() {
            return awardMoney;
        }

        public void setAwardMoney(Double awardMoney) {
            this.awardMoney = awardMoney;
        }

        public Double getTotalMoney() {
            return totalMoney;
        }

        public void setTotalMoney(Double totalMoney) {
            this.totalMoney = totalMoney;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public Long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(Long createTime) {
            this.createTime = createTime;
        }

        public Long getPostmanFinishTime() {
            return postmanFinishTime;
        }

        public void setPostmanFinishTime(Long postmanFinishTime) {
            this.postmanFinishTime = postmanFinishTime;
        }

        public String getShopImageUrl() {
            return shopImageUrl;
        }

        public void setShopImageUrl(String shopImageUrl) {
            this.shopImageUrl = shopImageUrl;
        }

        public Double getLng() {
            return lng;
        }

        public void setLng(Double lng) {
            this.lng = lng;
        }

        public Long getPayTime() {
            return payTime;
        }

        public void setPayTime(Long payTime) {
            this.payTime = payTime;
        }

        public String getCancelReason() {
            return cancelReason;
        }

        public void setCancelReason(String cancelReason) {
            this.cancelReason = cancelReason;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public Double getDeliveryPrice() {
            return deliveryPrice;
        }

        public void setDeliveryPrice(Double deliveryPrice) {
            this.deliveryPrice = deliveryPrice;
        }

        public Integer getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(Integer totalCount) {
            this.totalCount = totalCount;
        }

        public Long getShopId() {
            return shopId;
        }

        public void setShopId(Long shopId) {
            this.shopId = shopId;
        }

        public String getBuyer() {
            return buyer;
        }

        public void setBuyer(String buyer) {
            this.buyer = buyer;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public Double getLat() {
            return lat;
        }

        public void setLat(Double lat) {
            this.lat = lat;
        }

        public String getPayTypeName() {
            return payTypeName;
        }

        public void setPayTypeName(String payTypeName) {
            this.payTypeName = payTypeName;
        }

        public Double getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(Double totalPrice) {
            this.totalPrice = totalPrice;
        }

        public String getChargeId() {
            return chargeId;
        }

        public void setChargeId(String chargeId) {
            this.chargeId = chargeId;
        }

        public String getOrderStatusName() {
            return orderStatusName;
        }

        public void setOrderStatusName(String orderStatusName) {
            this.orderStatusName = orderStatusName;
        }

        public String getRejectReason() {
            return rejectReason;
        }

        public void setRejectReason(String rejectReason) {
            this.rejectReason = rejectReason;
        }

        public Integer getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(Integer orderStatus) {
            this.orderStatus = orderStatus;
        }

        public Integer getIsComment() {
            return isComment;
        }

        public void setIsComment(Integer isComment) {
            this.isComment = isComment;
        }

        public Integer getIsZiQu() {
            return isZiQu;
        }

        public void setIsZiQu(Integer isZiQu) {
            this.isZiQu = isZiQu;
        }

        public String getRefundReason() {
            return refundReason;
        }

        public void setRefundReason(String refundReason) {
            this.refundReason = refundReason;
        }

        public Long getDeliveryId() {
            return deliveryId;
        }

        public void setDeliveryId(Long deliveryId) {
            this.deliveryId = deliveryId;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getCounty() {
            return county;
        }

        public void setCounty(String county) {
            this.county = county;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public String getShopPhone() {
            return shopPhone;
        }

        public void setShopPhone(String shopPhone) {
            this.shopPhone = shopPhone;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        /**
         * Returns the primitive field, so an order with no ziQuTime reads as 0. Callers testing
         * for "no time" have to compare with 0 rather than with null.
         */
        public long getZiQuTime() {
            return ziQuTime;
        }

        public void setZiQuTime(long ziQuTime) {
            this.ziQuTime = ziQuTime;
        }

        public String getPostmanPhone() {
            return postmanPhone;
        }

        public void setPostmanPhone(String postmanPhone) {
            this.postmanPhone = postmanPhone;
        }

        public String getPostmanName() {
            return postmanName;
        }

        public void setPostmanName(String postmanName) {
            this.postmanName = postmanName;
        }

        public String getShopAddress() {
            return shopAddress;
        }

        public void setShopAddress(String shopAddress) {
            this.shopAddress = shopAddress;
        }

        public String getVerifyCode() {
            return verifyCode;
        }

        public void setVerifyCode(String verifyCode) {
            this.verifyCode = verifyCode;
        }

        public Integer getIsUrgent() {
            return isUrgent;
        }

        public void setIsUrgent(Integer isUrgent) {
            this.isUrgent = isUrgent;
        }

        /**
         * Returns the field itself, not a copy. Sorting or filtering the returned list in place
         * therefore reorders or changes the goods held by this bean.
         */
        public List<GoodsBean> getGoods() {
            return goods;
        }

        /**
         * Stores the given reference as is, so later changes the caller makes to the same list
         * show through getGoods.
         */
        public void setGoods(List<GoodsBean> goods) {
            this.goods = goods;
        }

        public List<SpecsBean> getSpecs() {
            return specs;
        }

        public void setSpecs(List<SpecsBean> specs) {
            this.specs = specs;
        }

        /**
         * Groups a set of shop fields with that entry's own goods list and an HxAccountInfoVOBean.
         * InfoBean keeps these in orderInfoList. Almost every setter here returns this for
         * chaining; setShopNameLang is the exception and returns void.
         */
        public static class OrderInfoListBean implements Serializable {

            private String shopImageUrl;
            private Integer shopSelfPost;
            private Long shopSureTime;
            private Long shopFinishTime;
            private Double shopLng;
            private String shopAddress;
            private String shopName;
            private String shopNameLang;
            private Double shopLat;
            private Long shopPushTime;
            private String shopPhone;
            private String shopHxAccount;
            private Long shopId;
            private String address;
            /**
             * Typed String here, while InfoBean.isZiQu is an Integer. Copying a value between the
             * two therefore needs a conversion, such as String.valueOf on the way in and
             * Integer.parseInt on the way out.
             */
            private String isZiQu;
            private List<GoodsBean> goods;
            /**
             * Each entry can carry its own account info object, independent of InfoBean's
             * hxAccountInfoVO field, even though both use the same nested type.
             */
            private HxAccountInfoVOBean hxAccountInfoVO;

            public String getShopNameLang() {
                return shopNameLang;
            }

            /**
             * Returns void, unlike the other setters in this class. A chain such as
             * entry.setShopName(a).setShopNameLang(b) compiles only if setShopNameLang is the last
             * call.
             */
            public void setShopNameLang(String shopNameLang) {
                this.shopNameLang = shopNameLang;
            }

            public HxAccountInfoVOBean getHxAccountInfoVO() {
                return hxAccountInfoVO;
            }

            public OrderInfoListBean setHxAccountInfoVO(HxAccountInfoVOBean hxAccountInfoVO) {
                this.hxAccountInfoVO = hxAccountInfoVO;
                return this;
            }

            public String getAddress() {
                return address;
            }

            public OrderInfoListBean setAddress(String address) {
                this.address = address;
                return this;
            }

            public String getIsZiQu() {
                return isZiQu;
            }

            public OrderInfoListBean setIsZiQu(String isZiQu) {
                this.isZiQu = isZiQu;
                return this;
            }

            public Long getShopPushTime() {
                return shopPushTime;
            }

            public OrderInfoListBean setShopPushTime(Long shopPushTime) {
                this.shopPushTime = shopPushTime;
                return this;
            }

            public String getShopImageUrl() {
                return shopImageUrl;
            }

            public OrderInfoListBean setShopImageUrl(String shopImageUrl) {
                this.shopImageUrl = shopImageUrl;
                return this;
            }

            /**
             * This unboxes the Integer field and returns 0 when shopSelfPost was never set. After
             * the int setter below has run, the field cannot be null.
             */
            public int getShopSelfPost() {
                return shopSelfPost == null ? 0 : shopSelfPost;
            }

            /**
             * Takes a primitive int, so every value stored through it is non-null once autoboxed
             * into the Integer field.
             */
            public OrderInfoListBean setShopSelfPost(int shopSelfPost) {
                this.shopSelfPost = shopSelfPost;
                return this;
            }

            public Long getShopSureTime() {
                return shopSureTime;
            }

            public OrderInfoListBean setShopSureTime(Long shopSureTime) {
                this.shopSureTime = shopSureTime;
                return this;
            }

            /**
             * The field is a boxed Double but the return type is double, so Java unboxes it on
             * return. If no value was ever stored, this throws NullPointerException instead of
             * returning 0.
             */
            public double getShopLng() {
                return shopLng;
            }

            /**
             * Takes a primitive double, so a value stored through this setter is non-null and
             * getShopLng cannot fail afterwards.
             */
            public OrderInfoListBean setShopLng(double shopLng) {
                this.shopLng = shopLng;
                return this;
            }

            public String getShopAddress() {
                return shopAddress;
            }

            public OrderInfoListBean setShopAddress(String shopAddress) {
                this.shopAddress = shopAddress;
                return this;
            }

            public String getShopHxAccount() {
                return shopHxAccount;
            }

            public OrderInfoListBean setShopHxAccount(String shopHxAccount) {
                this.shopHxAccount = shopHxAccount;
                return this;
            }

            public Long getShopId() {
                return shopId;
            }

            public OrderInfoListBean setShopId(Long shopId) {
                this.shopId = shopId;
                return this;
            }

            public String getShopName() {
                return shopName;
            }

            public OrderInfoListBean setShopName(String shopName) {
                this.shopName = shopName;
                return this;
            }

            public String getShopPhone() {
                return shopPhone;
            }

            public OrderInfoListBean setShopPhone(String shopPhone) {
                this.shopPhone = shopPhone;
                return this;
            }

            public Long getShopFinishTime() {
                return shopFinishTime;
            }

            public OrderInfoListBean setShopFinishTime(Long shopFinishTime) {
                this.shopFinishTime = shopFinishTime;
                return this;
            }

            /**
             * Unboxes shopLat on return in the same way as getShopLng, so calling it on an entry
             * with no stored latitude throws NullPointerException.
             */
            public double getShopLat() {
                return shopLat;
            }

            /**
             * Stores a primitive double, so after this call getShopLat can no longer hit a null
             * field.
             */
            public OrderInfoListBean setShopLat(double shopLat) {
                this.shopLat = shopLat;
                return this;
            }

            public List<GoodsBean> getGoods() {
                return goods;
            }

            /**
             * Stores the list reference given and returns this, so an entry can be built in one
             * chain, for example new OrderInfoListBean().setShopId(id).setGoods(list).
             */
            public OrderInfoListBean setGoods(List<GoodsBean> goods) {
                this.goods = goods;
                return this;
            }

            /**
             * Setters for postmanUsername and shopUsername return void, while the rest return
             * this. A chain has to end at, or avoid, those two calls.
             */
            public static class HxAccountInfoVOBean implements Serializable {
                public String getPostmanUsername() {
                    return postmanUsername;
                }

                public void setPostmanUsername(String postmanUsername) {
                    this.postmanUsername = postmanUsername;
                }

                public String getShopUsername() {
                    return shopUsername;
                }

                public void setShopUsername(String shopUsername) {
                    this.shopUsername = shopUsername;
                }

                /**
                 * Declared below the accessors that use them. Java allows fields anywhere in the
                 * class body, so this order has no effect.
                 */
                private String postmanUsername;
                private String shopUsername;

                private String userHxAccount;
                private String name;
                private String postmanHxAccount;
                private String postmanName;
                private String shopHxAccount;
                private String shopName;

                public String getUserHxAccount() {
                    return userHxAccount;
                }

                public HxAccountInfoVOBean setUserHxAccount(String userHxAccount) {
                    this.userHxAccount = userHxAccount;
                    return this;
                }

                public String getName() {
                    return name;
                }

                public HxAccountInfoVOBean setName(String name) {
                    this.name = name;
                    return this;
                }

                public String getPostmanHxAccount() {
                    return postmanHxAccount;
                }

                public HxAccountInfoVOBean setPostmanHxAccount(String postmanHxAccount) {
                    this.postmanHxAccount = postmanHxAccount;
                    return this;
                }

                public String getPostmanName() {
                    return postmanName;
                }

                public HxAccountInfoVOBean setPostmanName(String postmanName) {
                    this.postmanName = postmanName;
                    return this;
                }

                public String getShopHxAccount() {
                    return shopHxAccount;
                }

                public HxAccountInfoVOBean setShopHxAccount(String shopHxAccount) {
                    this.shopHxAccount = shopHxAccount;
                    return this;
                }

                public String getShopName() {
                    return shopName;
                }

                public HxAccountInfoVOBean setShopName(String shopName) {
                    this.shopName = shopName;
                    return this;
                }
            }

        }

        /**
         * Numbers here are primitives, so an award entry built without them reports 0 for ids,
         * counts, times and amounts, and no null check is possible on those fields. Only the
         * String fields can be null.
         */
        public static class GameAwardBean implements Serializable {

            private int gameId;
            private int gameType;
            private String note;
            private int canEnjoyTimes;
            private int goodsId;
            private int bossType;
            private int gameRuleId;
            private String shopName;
            private String shopUsername;
            private String descs;
            /**
             * A primitive double. A missing award therefore shows up as 0.0, and sums across
             * several entries follow floating-point rounding, as with the order amounts.
             */
            private double award;
            private double goodsPrice;
            private String name;
            private String goodsDescs;
            private String goodsImageUrl;
            /**
             * startTime and endTime are primitive longs with no check that startTime is before
             * endTime. Both read as 0 when never set.
             */
            private long startTime;
            private long endTime;
            private int id;
            private int shopId;
            private double rang;

            public String getGoodsName() {
                return goodsName;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            /**
             * Declared after its accessors, which is legal in Java and changes nothing about how
             * they behave.
             */
            private String goodsName;

            public int getGameId() {
                return gameId;
            }

            public void setGameId(int gameId) {
                this.gameId = gameId;
            }

            public int getGameType() {
                return gameType;
            }

            public void setGameType(int gameType) {
                this.gameType = gameType;
            }

            public String getNote() {
                return note;
            }

            public void setNote(String note) {
                this.note = note;
            }

            public int getCanEnjoyTimes() {
                return canEnjoyTimes;
            }

            public void setCanEnjoyTimes(int canEnjoyTimes) {
                this.canEnjoyTimes = canEnjoyTimes;
            }

            public int getGoodsId() {
                return goodsId;
            }

            public void setGoodsId(int goodsId) {
                this.goodsId = goodsId;
            }

            public int getBossType() {
                return bossType;
            }

            public void setBossType(int bossType) {
                this.bossType = bossType;
            }

            public int getGameRuleId() {
                return gameRuleId;
            }

            public void setGameRuleId(int gameRuleId) {
                this.gameRuleId = gameRuleId;
            }

            public String getShopName() {
                return shopName;
            }

            public void setShopName(String shopName) {
                this.shopName = shopName;
            }

            public String getShopUsername() {
                return shopUsername;
            }

            public void setShopUsername(String shopUsername) {
                this.shopUsername = shopUsername;
            }

            public String getDescs() {
                return descs;
            }

            public void setDescs(String descs) {
                this.descs = descs;
            }

            public double getAward() {
                return award;
            }

            public void setAward(double award) {
                this.award = award;
            }

            public double getGoodsPrice() {
                return goodsPrice;
            }

            public void setGoodsPrice(double goodsPrice) {
                this.goodsPrice = goodsPrice;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getGoodsDescs() {
                return goodsDescs;
            }

            public void setGoodsDescs(String goodsDescs) {
                this.goodsDescs = goodsDescs;
            }

            public String getGoodsImageUrl() {
                return goodsImageUrl;
            }

            public void setGoodsImageUrl(String goodsImageUrl) {
                this.goodsImageUrl = goodsImageUrl;
            }

            public long getStartTime() {
                return startTime;
            }

            public void setStartTime(long startTime) {
                this.startTime = startTime;
            }

            public long getEndTime() {
                return endTime;
            }

            public void setEndTime(long endTime) {
                this.endTime = endTime;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getShopId() {
                return shopId;
            }

            public void setShopId(int shopId) {
                this.shopId = shopId;
            }

            public double getRang() {
                return rang;
            }

            public void setRang(double rang) {
                this.rang = rang;
            }
        }

        /**
         * All number fields are boxed, so each stays null until set. The entry carries its own
         * orderNo and shopId, and nothing here checks that they match the enclosing InfoBean's
         * values.
         */
        public static class SpecsBean implements Serializable {
            private Long id;
            private Long createTime;
            private Long specsTypeId;
            private String createUser;
            private String orderNo;
            private Long shopId;
            private String name;
            private Long specsId;
            private String descs;
            /**
             * A boxed Long, so null means no appointment time was stored. The code does not fix
             * the unit of the value.
             */
            private Long appointmentTime;
            private String specsTypeName;

            public Long getId() {
                return id;
            }

            public void setId(Long id) {
                this.id = id;
            }

            public Long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(Long createTime) {
                this.createTime = createTime;
            }

            public Long getSpecsTypeId() {
                return specsTypeId;
            }

            public void setSpecsTypeId(Long specsTypeId) {
                this.specsTypeId = specsTypeId;
            }

            public String getCreateUser() {
                return createUser;
            }

            public void setCreateUser(String createUser) {
                this.createUser = createUser;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public void setOrderNo(String orderNo) {
                this.orderNo = orderNo;
            }

            public Long getShopId() {
                return shopId;
            }

            public void setShopId(Long shopId) {
                this.shopId = shopId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public Long getSpecsId() {
                return specsId;
            }

            public void setSpecsId(Long specsId) {
                this.specsId = specsId;
            }

            public String getDescs() {
                return descs;
            }

            public void setDescs(String descs) {
                this.descs = descs;
            }

            public Long getAppointmentTime() {
                return appointmentTime;
            }

            public void setAppointmentTime(Long appointmentTime) {
                this.appointmentTime = appointmentTime;
            }

            public String getSpecsTypeName() {
                return specsTypeName;
            }

            public void setSpecsTypeName(String specsTypeName) {
                this.specsTypeName = specsTypeName;
            }
        }

        /**
         * This class is Serializable on its own, so a single goods entry can be serialized without
         * the InfoBean holding it. No serialVersionUID is declared: adding, removing
         * or retyping a field changes the computed id and breaks reading copies written before the
         * change.
         */
        public static class GoodsBean implements Serializable {
            /**
             * A goods entry mixes boxed fields, which stay null until set, with a few public
             * fields that can be written directly, and it has one field with an initializer,
             * number.
             */
            private Long id;
            private Long createTime;
            private Long goodsId;
            private String imageUrl;
            private String createUser;
            private Long goodsSpecsId;
            private String orderNo;
            /**
             * totalCount is stored independently of the price fields. For example, goodsPrice 2.5
             * with totalCount 3 does not set totalPrice to 7.5; totalPrice returns whatever value
             * its setter stored.
             */
            private Integer totalCount;
            private Long shopId;
            private String name;
            private Double packetPrice;
            private Double goodsPrice;
            private String imageUrlB;
            private Double totalPrice;
            /**
             * Accessors are named getChecked and setChecked, so JavaBeans introspection reports a
             * property called checked, not isChecked. The Boolean stays null until set.
             */
            private Boolean isChecked;
            private String nameLang;
            /**
             * Public and also wrapped by getIsZhekou and the fluent setIsZhekou, so direct
             * assignment and the setter write the same field.
             */
            public String isZhekou;
            private Integer isComment;
            private String descs;
            /**
             * Unlike InfoBean.isPartCancelApply, this field has no initializer, so it is null on a
             * new GoodsBean until set.
             */
            private Integer isPartCancelApply;//是否已申请部分退款;0=未申请;1=已申请,未处理;2=已处理
            private String specs;
            /**
             * goodsTaxRate2, goodTaxRate and goodsTaxMoney2 are separate fields with separate
             * accessors. None is derived from the others or from goodsPrice, so each must be set
             * on its own.
             */
            private Double goodsTaxRate2;
            private Double goodTaxRate;
            private Double goodsTaxMoney2;
            private Integer backTotalCount;
            /**
             * Public with a void setter and a getter. Like isZhekou, it can be changed either
             * directly or through the accessor.
             */
            public Integer usedZhekou;

            /**
             * Public, with a fluent setter that returns this; both ways of writing it store the
             * same String.
             */
            public String goodsAttrVals;


            public Integer getIsPartCancelApply() {
                return isPartCancelApply;
            }

            public void setIsPartCancelApply(Integer isPartCancelApply) {
                this.isPartCancelApply = isPartCancelApply;
            }

            public Integer getBackTotalCount() {
                return backTotalCount;
            }

            public void setBackTotalCount(Integer backTotalCount) {
                this.backTotalCount = backTotalCount;
            }

            public Double getGoodsTaxRate2() {
                return goodsTaxRate2;
            }

            public void setGoodsTaxRate2(Double goodsTaxRate2) {
                this.goodsTaxRate2 = goodsTaxRate2;
            }

            public Double getGoodTaxRate() {
                return goodTaxRate;
            }

            public void setGoodTaxRate(Double goodTaxRate) {
                this.goodTaxRate = goodTaxRate;
            }

            public Double getGoodsTaxMoney2() {
                return goodsTaxMoney2;
            }

            public void setGoodsTaxMoney2(Double goodsTaxMoney2) {
                this.goodsTaxMoney2 = goodsTaxMoney2;
            }

            /**
             * Declared mid-class with an initializer, so a new GoodsBean reads 0 here. The boxed
             * setter can still store null.
             */
            private Integer number = 0;

            public Integer getNumber() {
                return number;
            }

            /**
             * Returns this for chaining and stores null as given, which replaces the initial 0.
             */
            public GoodsBean setNumber(Integer number) {
                this.number = number;
                return this;
            }

            /**
             * This unboxes isComment and returns 0 when the value was never set. The setter takes
             * an int, so anything stored through it is non-null.
             */
            public int getIsComment() {
                return isComment == null ? 0 : isComment;
            }

            /**
             * Takes a primitive int, so a value set through it is always non-null and getIsComment
             * returns it unchanged.
             */
            public GoodsBean setIsComment(int isComment) {
                this.isComment = isComment;
                return this;
            }

            public String getIsZhekou() {
                return isZhekou;
            }

            public GoodsBean setIsZhekou(String isZhekou) {
                this.isZhekou = isZhekou;
                return this;
            }

            public String getNameLang() {
                return nameLang;
            }

            public GoodsBean setNameLang(String nameLang) {
                this.nameLang = nameLang;
                return this;
            }

            public String getGoodsAttrVals() {
                return goodsAttrVals;
            }

            public GoodsBean setGoodsAttrVals(String goodsAttrVals) {
                this.goodsAttrVals = goodsAttrVals;
                return this;
            }

            /**
             * Returns the boxed Boolean. Using the result directly in a condition, as in if
             * (goods.getChecked()), unboxes it and throws NullPointerException when nothing was
             * stored.
             */
            public Boolean getChecked() {
                return isChecked;
            }

            /**
             * Returns this and accepts null, so clearing the flag with null is possible but leads
             * to the unboxing failure above for callers that test it directly.
             */
            public GoodsBean setChecked(Boolean checked) {
                isChecked = checked;
                return this;
            }

            public Long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(Long createTime) {
                this.createTime = createTime;
            }

            public Long getGoodsId() {
                return goodsId;
            }

            public void setGoodsId(Long goodsId) {
                this.goodsId = goodsId;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public Long getId() {
                return id;
            }

            public void setId(Long id) {
                this.id = id;
            }

            public String getCreateUser() {
                return createUser;
            }

            public void setCreateUser(String createUser) {
                this.createUser = createUser;
            }

            public Long getGoodsSpecsId() {
                return goodsSpecsId;
            }

            public void setGoodsSpecsId(Long goodsSpecsId) {
                this.goodsSpecsId = goodsSpecsId;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public void setOrderNo(String orderNo) {
                this.orderNo = orderNo;
            }

            public Integer getTotalCount() {
                return totalCount;
            }

            public void setTotalCount(Integer totalCount) {
                this.totalCount = totalCount;
            }

            public Long getShopId() {
                return shopId;
            }

            public void setShopId(Long shopId) {
                this.shopId = shopId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }


            /**
             * Returns the stored unit price without any calculation. totalPrice and packetPrice
             * are separate fields and are not adjusted when this value changes.
             */
            public Double getGoodsPrice() {
                return goodsPrice;
            }

            public void setGoodsPrice(Double goodsPrice) {
                this.goodsPrice = goodsPrice;
            }

            public String getImageUrlB() {
                return imageUrlB;
            }

            public void setImageUrlB(String imageUrlB) {
                this.imageUrlB = imageUrlB;
            }

            public Double getTotalPrice() {
                return totalPrice;
            }

            public void setTotalPrice(Double totalPrice) {
                this.totalPrice = totalPrice;
            }

            public String getDescs() {
                return descs;
            }

            public void setDescs(String descs) {
                this.descs = descs;
            }

            public String getSpecs() {
                return specs;
            }

            public void setSpecs(String specs) {
                this.specs = specs;
            }

            public Double getPacketPrice() {
                return packetPrice;
            }

            /**
             * The only price setter here that returns this. setGoodsPrice and setTotalPrice return
             * void, so a chain can include setPacketPrice but not those two.
             */
            public GoodsBean setPacketPrice(Double packetPrice) {
                this.packetPrice = packetPrice;
                return this;
            }

            public Integer getUsedZhekou() {
                return usedZhekou;
            }

            public void setUsedZhekou(Integer usedZhekou) {
                this.usedZhekou = usedZhekou;
            }
        }

        /**
         * All fields are boxed or String, so every one of them stays null until set. Every setter
         * in this class returns void, so no chaining is possible.
         */
        public static class OrderInfoExtra implements Serializable {

            /**
             * A String here, while the id fields in the other beans are Long or int. Code
             * comparing ids across these beans needs a conversion.
             */
            private String id;
            private String orderNo;
            private Integer fpType;
            private String fpPhone;
            private String fpName;
            private String fpContent;
            private String fpUnit;
            private String fpBank;
            private String fpKnowNo;
            private String expressName;
            private String expressNo;
            private Long expressTime;
            private Long noticeTime;
            private String sysAppKey;
            private String backReason;
            private String backNo;
            private Long backTime;
            /**
             * A boxed Integer returned as is. The class defines no values for it, so any meaning
             * given to particular numbers lives in callers.
             */
            private Integer delFlag;
            private String extra1;
            /**
             * A separate field from InfoBean.extra2, with its own accessors. Setting one does not
             * change the other.
             */
            private String extra2;
            private String extra3;
            private String updateUser;
            private String createUser;
            private Long createTime;

            /**
             * This unboxes fpType and returns 0 when the value was never set.
             */
            public int getFpType() {
                return fpType == null ? 0 : fpType;
            }

            /**
             * Takes a primitive int, so once this setter runs, getFpType returns the stored value
             * rather than the 0 default.
             */
            public void setFpType(int fpType) {
                this.fpType = fpType;
            }

            public String getExpressNo() {
                return expressNo;
            }

            public void setExpressNo(String expressNo) {
                this.expressNo = expressNo;
            }

            public String getBackNo() {
                return backNo;
            }

            public void setBackNo(String backNo) {
                this.backNo = backNo;
            }

            public String getExtra2() {
                return extra2;
            }

            public void setExtra2(String extra2) {
                this.extra2 = extra2;
            }

            public String getExtra3() {
                return extra3;
            }

            public void setExtra3(String extra3) {
                this.extra3 = extra3;
            }

            public String getSysAppKey() {
                return sysAppKey;
            }

            public void setSysAppKey(String sysAppKey) {
                this.sysAppKey = sysAppKey;
            }

            public String getExtra1() {
                return extra1;
            }

            public void setExtra1(String extra1) {
                this.extra1 = extra1;
            }

            public Integer getDelFlag() {
                return delFlag;
            }

            public void setDelFlag(Integer delFlag) {
                this.delFlag = delFlag;
            }

            public String getFpUnit() {
                return fpUnit;
            }

            public void setFpUnit(String fpUnit) {
                this.fpUnit = fpUnit;
            }

            public String getBackReason() {
                return backReason;
            }

            public void setBackReason(String backReason) {
                this.backReason = backReason;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public Long getNoticeTime() {
                return noticeTime;
            }

            public void setNoticeTime(Long noticeTime) {
                this.noticeTime = noticeTime;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public void setOrderNo(String orderNo) {
                this.orderNo = orderNo;
            }

            public String getFpName() {
                return fpName;
            }

            public void setFpName(String fpName) {
                this.fpName = fpName;
            }

            public String getUpdateUser() {
                return updateUser;
            }

            public void setUpdateUser(String updateUser) {
                this.updateUser = updateUser;
            }

            public Long getExpressTime() {
                return expressTime;
            }

            public void setExpressTime(Long expressTime) {
                this.expressTime = expressTime;
            }

            public String getExpressName() {
                return expressName;
            }

            public void setExpressName(String expressName) {
                this.expressName = expressName;
            }

            public Long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(Long createTime) {
                this.createTime = createTime;
            }

            public String getFpPhone() {
                return fpPhone;
            }

            public void setFpPhone(String fpPhone) {
                this.fpPhone = fpPhone;
            }

            public String getFpContent() {
                return fpContent;
            }

            public void setFpContent(String fpContent) {
                this.fpContent = fpContent;
            }

            public String getFpKnowNo() {
                return fpKnowNo;
            }

            public void setFpKnowNo(String fpKnowNo) {
                this.fpKnowNo = fpKnowNo;
            }

            public String getCreateUser() {
                return createUser;
            }

            public void setCreateUser(String createUser) {
                this.createUser = createUser;
            }

            public String getFpBank() {
                return fpBank;
            }

            public void setFpBank(String fpBank) {
                this.fpBank = fpBank;
            }

            public Long getBackTime() {
                return backTime;
            }

            public void setBackTime(Long backTime) {
                this.backTime = backTime;
            }
        }


    }
}
