/*
 * Holds one goods record as a plain serializable data object: a status code, an error text and an
 * InfoBean with the goods' details, its images, specs, spec values, attributes, price tiers and
 * limits. Lombok's @Data and chained @Accessors supply the getters, equals, hashCode, toString and
 * most setters for the outer class and each nested class. The types hold no logic and share no
 * state, so no call order is needed.
 */
package com.eltalin.baidushenghuo.bean;

import com.eltalin.baidushenghuo.bean.guigeBean.ZYGoodsAttrVOListData;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * With chain = true, every setter that Lombok generates returns this, so calls such as new
 * SingleGoodsBean().setError(e).setInfo(i) compile. The chain works only while the setter that
 * returns this comes first.
 */
@Data
@Accessors(chain = true)
public class SingleGoodsBean implements Serializable {

    private int status;
    private String error;
    private InfoBean info;

    /**
     * Lombok generates no setter when a method of that name already exists, so this hand-written
     * one returns void. It therefore cannot be used in the middle of a setter chain, unlike the
     * generated setError.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Like setStatus, this returns void rather than this, so setInfo can only end a setter chain.
     */
    public void setInfo(InfoBean info) {
        this.info = info;
    }


    /**
     * Holds the goods' detail fields. Its public fields can be read and written directly or
     * through the getters and setters that Lombok still generates for them.
     */
    @Data
    @Accessors(chain = true)
    public static class InfoBean implements Serializable{

        private String offSellReason;
        public String originalMaterial;//原材料
        private Integer isSelling;
        private String imageUrl;
        private Integer isBigSell;
        private Integer isNew;//是否是新品
        private Integer isHot;//是否为热销商品 1是 0否
        private Long id;
        private Integer stock;
        private Double price;
        private Long orderNo;
        private Long shopId;
        private Double originalPrice;
        private Double packetPrice;
        private Long offSellDate;
        private String name;
        private Integer isMultiSpecs;
        private Long sellCount;
        private Long showSellCount;
        private Integer isZhekou;//是否折扣商品：1是,0：否
        private String imageUrlB;
        private String descs;
        private String nameLang;
        private String descsLang;
        private String weight;
        private Integer checkStock;
        /**
         * This field's type is the InfoBean nested in the package-level ShopInfoBean class, not
         * the ShopInfoBean nested further down in this class. Code that expects one cannot use the
         * other.
         */
        public com.eltalin.baidushenghuo.bean.ShopInfoBean.InfoBean shopInfo;
        public Integer isShareGood;//1:分享
        public Integer shareGetNum;//可分享得积分的次数（倒计时）
        public Long shareStartTime;//分享开始时间
        public Long shareEndTime;//分享结束时间
        private Integer canBuyCount;//商品限购份数
        private Integer canBuyType;//限购类型：1每天限购份数，2永久限购份数
        private Integer canBuyTimes;//商品限购次数，goods.can_buy_type=2永久限购份数填0，goods.can_buy_type=1每天限购份数：填限购的份数

        private List<GoodsImagesListBean> goodsImagesList;
        private List<GoodsSpecsListBean> goodsSpecsList;
        public List<ZYGoodsAttrVOListData> goodsAttrVOList;
        /**
         * Starts at 0 rather than null in any object made with the no-arg constructor, so
         * getMinBuyCount() unboxes without a null check unless null is set later.
         */
        private Integer minBuyCount=0;//起约购买
        private Integer isFreeGood;//是否免费商品：1否2;是是 3否（这种不用填写） 不可以买，不计算运费
        /**
         * Reuses the price-tier type nested in GoodsBean, so a change to that class changes what
         * this list holds.
         */
        private List<GoodsBean.DataBean.GoodsListBean.NumPriceBean> goodsPriceNumberList;
        private Integer cloudGoodType;
        private String expiryTimes;//保质期
        private String buyNotice;//购买须知
        private Integer type;//商品分类类别:1普通商品 2美食商品，3药品
        private Integer categoryId;//商品分类Id
        private String packageDetails;//包装规格
        private String packageDetailsLang;//包装规格(多语言)
        private String consumerTimes;//食用时限
        private String mainIngredient;//主要成分
        private String ingredients;//配料成分
        private String cookingStyle;//烹制类型
        private String meatOrVage;//荤素类型
        private String flavor;//风味
        private String creationMethod;//制作方式

        private Double goodTaxRate;//商品税率,0-100
        private Integer monthOrderCount;//近一个月
        private Integer isPointNoDelivery;//是否为网点订单：1是，0:否
        private Integer specialgoods;//是否为公益捐赠商品：1是，0:否
        private Double enoughMoney;//满多少可用
        private List<goodsSpecsValListBean> goodsSpecsValList;

        /**
         * This setter and the four after it are hand-written and return void. Only the other
         * InfoBean setters return this and can sit mid-chain.
         */
        public void setPackageDetailsLang(String packageDetailsLang) {
            this.packageDetailsLang = packageDetailsLang;
        }

        public void setSpecialgoods(Integer specialgoods) {
            this.specialgoods = specialgoods;
        }

        public void setEnoughMoney(Double enoughMoney) {
            this.enoughMoney = enoughMoney;
        }

        public void setGoodTaxRate(Double goodTaxRate) {
            this.goodTaxRate = goodTaxRate;
        }

        public void setIsFreeGood(Integer isFreeGood) {
            this.isFreeGood = isFreeGood;
        }

        /**
         * Each entry groups a spec with a name, a localized name and a description, and its items
         * list holds the selectable values. The lowercase class name is the one to use in code and
         * in any type references.
         */
        @Data
        @Accessors(chain = true)
        public static class goodsSpecsValListBean implements Serializable{
            private Long id;
            private String name;
            private String nameLang;
            private String descs;
            private List<itemsBean> items;

            @Data
            @Accessors(chain = true)
            public static class itemsBean implements Serializable{
                private String val;
                private Long id;
                private String descs;
            }

        }


        /**
         * One priced variant of the goods, with its own price, stock, images and packet price that
         * sit beside the goods-level ones in InfoBean.
         */
        @Data
        @Accessors(chain = true)
        public static class GoodsSpecsListBean implements Serializable {
            /**
             * Starts at 0 rather than null, so getMarkId() unboxes safely on a new object.
             */
            private Integer markId = 0;
            private Long id;
            private Long goodsId;
            private String name;
            private String nameLang;
            private String itemIds;
            private Double price;
            private String imageUrl;
            private String imageUrlB;
            private String weight;
            private Integer number;
            private Integer stock;
            private Integer checkStock;
            private Double originalPrice;
            private Double packetPrice;
            private Integer sellCount;
            private Integer isZhekou;

            private String descs;
            private Long orderNo;
            /**
             * For a primitive boolean named isSelect, Lombok generates isSelect() and
             * setSelect(boolean), not getIsSelect(). Code or serializers that look for an isSelect
             * property by getter name will see it as select.
             */
            private boolean isSelect;
        }

        @Data
        @Accessors(chain = true)
        public static class GoodsImagesListBean implements Serializable {
            private Long id;
            private Long orderNo;
            private String name;
            private String url;
            private String descs;
            private String hrefUrl;
            private Integer type;
            /**
             * Same accessor naming as GoodsSpecsListBean.isSelect: isSelect() and
             * setSelect(boolean). A new object starts as false.
             */
            private boolean isSelect;

        }

        /**
         * No field in this class has this nested type. InfoBean.shopInfo uses the InfoBean from
         * the package-level ShopInfoBean class instead.
         */
        @Data
        @Accessors(chain = true)
        public static class ShopInfoBean implements Serializable {
            private Integer isRecommend;
            private String county;
            private String tenpayopenId;
            private Double score;
            private Integer isSelfPost;
            private String province;
            private Long id;
            private String applyTime;//申请时间
            private Double moneyRate;
            private Double lat;
            private Integer autoApply;
            private Long orderNo;
            private Double lng;
            private String ownName;
            private Integer monthOrderCount;//近一个月
            private Long areaPoint;
            private String telephone;
            private Integer orderCounts;
            private String descs;
            private String foodSafeLevel;//食品安全等级：1A，2B，以此类推
            private Integer isOpen;
            private Integer isDaoDian;

            private String region;//经营地址

            private Integer appointmentDate;
            private Integer isLike;
            private String ownUsername;
            private String city;
            private String alipayRealName;//支付宝账户真实姓名
            private String shopName;
            private Integer isPeiSong;
            private Integer isLock;
            private String workDate;
            private String appointmentTime;
            private String imageUrl;
            private Integer isSeriesSale;
            private String tenpay;
            private Integer totalOrderCount;
            private Double startFree;//起送费
            private String affiche;
            private String address;
            private String alipay;
            private Double totalAwardMoney;//成交总金额
            private Double totalPayMoney;//总共的分销期望佣金总额
            private Integer star;
            private Integer shopRole;//商户角色：1企业，2个体工商
            private Double yunfei;

            private Integer isNewOpen;
            private Long closeDate;
            private Integer isBill;//是否开发票：1是.0:否
            private Integer isWork;
            private Long createTime;
            private String geocode;
            private Double totalShopMoney;//总共的金额
            private String businessUsername;//商家联系手机号码
            private String createUser;
            private Double packetPrice;
            private String worktime;
            private Integer autoClose;
            /**
             * This list and the two below are declared with a wildcard, so their elements are only
             * Objects here and callers must cast them to use their contents.
             */
            private List<?> shopType;
            private List<?> regions;
            private List<?> shopImages;
            private Integer hasCanJu;
            private Double canJuPrice;
            private Integer isAppointment;//是否开启预约配送，不等于0开启.0:否
            private Integer appointAfterDate;//几天之后
            private String appointAfterTime;//时间之后
            private String fixedWeightCost;
            private String withinWeight;
            private String oneKgWeightCost;
            /**
             * This field and the ones below it are Double or String objects, so each one can be
             * null when unset. Unboxing any of them without a null check throws
             * NullPointerException.
             */
            private Double distancePrice;
            private Double fixedCost;
            private Double withinDistance;
            private Double oneKmCost;
            private Double freeYunFeiShop;
            private Double freeYunFeiMoney;
            private Double freeYunFei;

        }

    }

}
