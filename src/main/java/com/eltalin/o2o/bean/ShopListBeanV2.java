/*
 * Carries a JSON shop-list response and lets each shop, with its banners, goods and game entries,
 * be passed between Android components as a Parcelable. Jackson annotations make JSON keys without
 * a matching field be skipped, and Lombok supplies getters, equals, hashCode, toString and setters
 * that return the bean so calls can be chained. Each nested Parcelable writes its fields in one
 * fixed sequence in writeToParcel and reads them back in the same sequence in its Parcel
 * constructor; DataBean repeats that sequence a third time in readFromParcel. A DataBean parcel
 * holds typed lists of GameListBean, GoodsInfoVOListBean and ShopBannersBean plus a CityAgentBean,
 * so those beans are written and rebuilt inside their parent's slots.
 */
package com.eltalin.o2o.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

import lombok.Data;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * Response wrapper with the error text, status and paging counts next to the list of shops. It
 * does not implement Parcelable, so only its DataBean entries can be parceled directly.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Data
@Accessors(chain = true)
public class ShopListBeanV2 {

    private String error;

    /**
     * Boxed like every numeric field in this file, so a key missing from the JSON leaves it null,
     * and auto-unboxing it without a null check throws NullPointerException.
     */
    private Integer status;

    private Integer totalCount;

    private Integer size;

    /**
     * Null when the response carries no data key; an empty JSON array gives an empty list instead,
     * so callers must handle both.
     */
    private List<DataBean> data;

    @JsonIgnoreProperties(ignoreUnknown = true)
    @Data
    @Accessors(chain = true)
    @ToString
    public static class DataBean implements Parcelable, MultiItemEntity {

        /**
         * Used by Parcel and by the typed-list calls elsewhere to rebuild shops; it hands every
         * parcel to the protected Parcel constructor, so the field order there decides how a
         * parcel is read.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                // Only allocates an array of the requested length filled with nulls; the elements
                // are created later through createFromParcel.
                return new DataBean[size];
            }
        };

        /**
         * Every field is a boxed type or a reference so that null survives the parcel round trip:
         * writeValue tags a null and readValue returns it, and writeString/readString do the same
         * for strings.
         */
        private String imageUrlB;
        private Integer isRecommend;
        private String county;
        private String tenpayopenId;
        private Double score;
        private String province;
        private Long id;
        private String applyTime;
        private Integer isAppointment;
        private Double moneyRate;
        private Double lat;
        private Integer autoApply;
        private Long orderNo;
        private Double lng;
        private String ownName;
        private Integer monthOrderCount;
        private String telephone;
        private Integer orderCounts;
        private String descs;
        private Integer isOpen;
        private Integer isDaoDian;
        private String region;
        private Integer isLike;
        private String ownUsername;
        private String city;
        private String alipayRealName;
        private String shopName;
        private String shopNameLang;
        private String descsLang;
        private Integer isPeiSong;
        private String appointmentTime;
        private String imageUrl;
        private String imageThumbnailUrl;
        private Integer isSeriesSale;
        private String tenpay;
        private String affiche;
        private Double startFree;
        private String address;
        private String alipay;
        private String foodSafeLevel;
        private Integer star;
        private Double yunfei;
        private String updateUser;
        private Integer isNewOpen;
        private Integer isBill;
        private Integer isWork;
        private String worktime;
        private String vrUrl;
        private Integer isSelfPost;
        private Integer autoClose;
        /**
         * writeTypedList writes a null list as a size of -1, which createTypedArrayList reads back
         * as null, while an empty list comes back as an empty ArrayList.
         */
        private List<GameListBean> gameList;
        private Double length;
        private Integer shopTag;
        private Double freeYunFeiShop;
        private Double freeYunFeiMoney;
        private Double freeYunFei;
        private Double withinDistance;
        private Double oneKmCost;
        private Double distancePrice;
        private Double fixedCost;
        private Long expectDeliveryTime;
        private Double packetPrice;
        private Long agentId;
        private Integer showOrderCounts;
        private List<GoodsInfoVOListBean> goodsInfoVOList;
        /**
         * Holds plain strings, so it is parceled with writeStringList/createStringArrayList rather
         * than the typed-list calls used for the bean lists.
         */
        private List<String> showGameList;
        private String cityAgentName;
        private List<ShopBannersBean> shopBanners;
        private Integer cloudShopType;
        private Integer squareId;
        /**
         * The false default applies only to shops built by the no-arg constructor or decoded from
         * JSON without this key; both Parcel readers overwrite it with whatever was written, which
         * is null if a caller set null before parceling.
         */
        private Boolean isSelect = false;
        private Integer signSquareId;
        private Integer hasCanJu;
        private Double canJuPrice;
        private String fixedWeightCost;
        /**
         * fixedWeightCost, withinWeight and oneKgWeightCost are Strings, unlike the Double cost
         * fields above, so they travel through writeString/readString and any arithmetic on them
         * needs a parse first.
         */
        private String withinWeight;
        private String oneKgWeightCost;
        private Integer canZhiYou;
        private Double consumeAvg; //人平消费
        private Double consumeRelAvg;

        private String defaultComment;//默认评论语

        private Double maxDiscountRate;//最大消费打折率

        /**
         * Written last with writeParcelable, which records the concrete class name before the
         * contents, so CityAgentBean must itself be Parcelable with a CREATOR.
         */
        private CityAgentBean cityAgent;

        /**
         * Needed by Jackson's default object creation and by code that fills a shop through the
         * chained setters; every field starts null except isSelect.
         */
        public DataBean() {
        }

        /**
         * Rebuilds a shop by reading slots in exactly the order writeToParcel wrote them, and each
         * read must use the matching call (readString for writeString, readValue for writeValue,
         * createTypedArrayList for writeTypedList). If a field were written after county but not
         * read here, its value would land in tenpayopenId and every later field would shift by one
         * slot.
         */
        protected DataBean(Parcel in) {
            this.imageUrlB = in.readString();
            // The class loader argument matters only for Parcelable or Serializable values; for a
            // boxed Integer the type tag alone decides the result, and the cast also accepts null.
            this.isRecommend = (Integer) in.readValue(Integer.class.getClassLoader());
            this.county = in.readString();
            this.tenpayopenId = in.readString();
            this.score = (Double) in.readValue(Double.class.getClassLoader());
            this.province = in.readString();
            this.id = (Long) in.readValue(Long.class.getClassLoader());
            this.applyTime = in.readString();
            this.isAppointment = (Integer) in.readValue(Integer.class.getClassLoader());
            this.moneyRate = (Double) in.readValue(Double.class.getClassLoader());
            this.lat = (Double) in.readValue(Double.class.getClassLoader());
            this.autoApply = (Integer) in.readValue(Integer.class.getClassLoader());
            this.orderNo = (Long) in.readValue(Long.class.getClassLoader());
            this.lng = (Double) in.readValue(Double.class.getClassLoader());
            this.ownName = in.readString();
            this.monthOrderCount = (Integer) in.readValue(Integer.class.getClassLoader());
            this.telephone = in.readString();
            this.orderCounts = (Integer) in.readValue(Integer.class.getClassLoader());
            this.descs = in.readString();
            this.isOpen = (Integer) in.readValue(Integer.class.getClassLoader());
            this.isDaoDian = (Integer) in.readValue(Integer.class.getClassLoader());
            this.region = in.readString();
            this.isLike = (Integer) in.readValue(Integer.class.getClassLoader());
            this.ownUsername = in.readString();
            this.city = in.readString();
            this.alipayRealName = in.readString();
            this.shopName = in.readString();
            this.shopNameLang = in.readString();
            this.descsLang = in.readString();
            this.isPeiSong = (Integer) in.readValue(Integer.class.getClassLoader());
            this.appointmentTime = in.readString();
            this.imageUrl = in.readString();
            this.imageThumbnailUrl = in.readString();
            this.isSeriesSale = (Integer) in.readValue(Integer.class.getClassLoader());
            this.tenpay = in.readString();
            this.affiche = in.readString();
            this.startFree = (Double) in.readValue(Double.class.getClassLoader());
            this.address = in.readString();
            this.alipay = in.readString();
            this.foodSafeLevel = in.readString();
            this.star = (Integer) in.readValue(Integer.class.getClassLoader());
            this.yunfei = (Double) in.readValue(Double.class.getClassLoader());
            this.updateUser = in.readString();
            this.isNewOpen = (Integer) in.readValue(Integer.class.getClassLoader());
            this.isBill = (Integer) in.readValue(Integer.class.getClassLoader());
            this.isWork = (Integer) in.readValue(Integer.class.getClassLoader());
            this.worktime = in.readString();
            this.vrUrl = in.readString();
            this.isSelfPost = (Integer) in.readValue(Integer.class.getClassLoader());
            this.autoClose = (Integer) in.readValue(Integer.class.getClassLoader());
            // createTypedArrayList rebuilds each element with GameListBean.CREATOR, so the nested
            // bean's own read order governs this whole slot.
            this.gameList = in.createTypedArrayList(GameListBean.CREATOR);
            this.length = (Double) in.readValue(Double.class.getClassLoader());
            this.shopTag = (Integer) in.readValue(Integer.class.getClassLoader());
            this.freeYunFeiShop = (Double) in.readValue(Double.class.getClassLoader());
            this.freeYunFeiMoney = (Double) in.readValue(Double.class.getClassLoader());
            this.freeYunFei = (Double) in.readValue(Double.class.getClassLoader());
            this.withinDistance = (Double) in.readValue(Double.class.getClassLoader());
            this.oneKmCost = (Double) in.readValue(Double.class.getClassLoader());
            this.distancePrice = (Double) in.readValue(Double.class.getClassLoader());
            this.fixedCost = (Double) in.readValue(Double.class.getClassLoader());
            this.expectDeliveryTime = (Long) in.readValue(Long.class.getClassLoader());
            this.packetPrice = (Double) in.readValue(Double.class.getClassLoader());
            this.agentId = (Long) in.readValue(Long.class.getClassLoader());
            this.showOrderCounts = (Integer) in.readValue(Integer.class.getClassLoader());
            this.goodsInfoVOList = in.createTypedArrayList(GoodsInfoVOListBean.CREATOR);
            // Pairs with writeStringList in writeToParcel.
            this.showGameList = in.createStringArrayList();
            this.cityAgentName = in.readString();
            this.shopBanners = in.createTypedArrayList(ShopBannersBean.CREATOR);
            this.cloudShopType = (Integer) in.readValue(Integer.class.getClassLoader());
            this.squareId = (Integer) in.readValue(Integer.class.getClassLoader());
            // A null written for isSelect comes back as null here, not as the field's false
            // default.
            this.isSelect = (Boolean) in.readValue(Boolean.class.getClassLoader());
            this.signSquareId = (Integer) in.readValue(Integer.class.getClassLoader());
            this.hasCanJu = (Integer) in.readValue(Integer.class.getClassLoader());
            this.canJuPrice = (Double) in.readValue(Double.class.getClassLoader());
            this.fixedWeightCost = in.readString();
            this.withinWeight = in.readString();
            this.oneKgWeightCost = in.readString();
            this.canZhiYou = (Integer) in.readValue(Integer.class.getClassLoader());
            this.consumeAvg = (Double) in.readValue(Double.class.getClassLoader());
            this.consumeRelAvg = (Double) in.readValue(Double.class.getClassLoader());
            this.defaultComment = in.readString();
            this.maxDiscountRate = (Double) in.readValue(Double.class.getClassLoader());
            // Must stay the final read to match the writeParcelable call that ends writeToParcel.
            this.cityAgent = in.readParcelable(CityAgentBean.class.getClassLoader());
        }

        /**
         * Declared by hand, so Lombok does not generate this setter; unlike the generated chained
         * setters it returns void and cannot be used in the middle of a setter chain.
         */
        public void setCityAgent(CityAgentBean cityAgent) {
            this.cityAgent = cityAgent;
        }

        /**
         * Writes every field in one fixed order that both the Parcel constructor and
         * readFromParcel mirror; flags is passed on only to writeParcelable for cityAgent.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Strings go through writeString and boxed values through writeValue; changing a
            // field's type means changing the matching read call in both readers.
            dest.writeString(this.imageUrlB);
            dest.writeValue(this.isRecommend);
            dest.writeString(this.county);
            dest.writeString(this.tenpayopenId);
            dest.writeValue(this.score);
            dest.writeString(this.province);
            dest.writeValue(this.id);
            dest.writeString(this.applyTime);
            dest.writeValue(this.isAppointment);
            dest.writeValue(this.moneyRate);
            dest.writeValue(this.lat);
            dest.writeValue(this.autoApply);
            dest.writeValue(this.orderNo);
            dest.writeValue(this.lng);
            dest.writeString(this.ownName);
            dest.writeValue(this.monthOrderCount);
            dest.writeString(this.telephone);
            dest.writeValue(this.orderCounts);
            dest.writeString(this.descs);
            dest.writeValue(this.isOpen);
            dest.writeValue(this.isDaoDian);
            dest.writeString(this.region);
            dest.writeValue(this.isLike);
            dest.writeString(this.ownUsername);
            dest.writeString(this.city);
            dest.writeString(this.alipayRealName);
            dest.writeString(this.shopName);
            dest.writeString(this.shopNameLang);
            dest.writeString(this.descsLang);
            dest.writeValue(this.isPeiSong);
            dest.writeString(this.appointmentTime);
            dest.writeString(this.imageUrl);
            dest.writeString(this.imageThumbnailUrl);
            dest.writeValue(this.isSeriesSale);
            dest.writeString(this.tenpay);
            dest.writeString(this.affiche);
            dest.writeValue(this.startFree);
            dest.writeString(this.address);
            dest.writeString(this.alipay);
            dest.writeString(this.foodSafeLevel);
            dest.writeValue(this.star);
            dest.writeValue(this.yunfei);
            dest.writeString(this.updateUser);
            dest.writeValue(this.isNewOpen);
            dest.writeValue(this.isBill);
            dest.writeValue(this.isWork);
            dest.writeString(this.worktime);
            dest.writeString(this.vrUrl);
            dest.writeValue(this.isSelfPost);
            dest.writeValue(this.autoClose);
            // Writes the list size first, then each element through GameListBean.writeToParcel
            // without a class name, which is why the readers must name GameListBean.CREATOR.
            dest.writeTypedList(this.gameList);
            dest.writeValue(this.length);
            dest.writeValue(this.shopTag);
            dest.writeValue(this.freeYunFeiShop);
            dest.writeValue(this.freeYunFeiMoney);
            dest.writeValue(this.freeYunFei);
            dest.writeValue(this.withinDistance);
            dest.writeValue(this.oneKmCost);
            dest.writeValue(this.distancePrice);
            dest.writeValue(this.fixedCost);
            dest.writeValue(this.expectDeliveryTime);
            dest.writeValue(this.packetPrice);
            dest.writeValue(this.agentId);
            dest.writeValue(this.showOrderCounts);
            dest.writeTypedList(this.goodsInfoVOList);
            // Pairs with createStringArrayList in both readers.
            dest.writeStringList(this.showGameList);
            dest.writeString(this.cityAgentName);
            dest.writeTypedList(this.shopBanners);
            dest.writeValue(this.cloudShopType);
            dest.writeValue(this.squareId);
            // Written as a Boolean value, which keeps null distinct from false.
            dest.writeValue(this.isSelect);
            dest.writeValue(this.signSquareId);
            dest.writeValue(this.hasCanJu);
            dest.writeValue(this.canJuPrice);
            dest.writeString(this.fixedWeightCost);
            dest.writeString(this.withinWeight);
            dest.writeString(this.oneKgWeightCost);
            dest.writeValue(this.canZhiYou);
            dest.writeValue(this.consumeAvg);
            dest.writeValue(this.consumeRelAvg);
            dest.writeString(this.defaultComment);
            dest.writeValue(this.maxDiscountRate);
            // Last slot; anything added after it must also be read after cityAgent in both the
            // Parcel constructor and readFromParcel.
            dest.writeParcelable(this.cityAgent, flags);
        }

        /**
         * Refills an existing shop from a parcel, starting at the parcel's current position, using
         * the same read sequence as the Parcel constructor. The two bodies are identical, so any
         * change to writeToParcel has to be copied into both. It replaces every field, including
         * the lists, so values set earlier on this object are not kept.
         */
        public void readFromParcel(Parcel source) {
            this.imageUrlB = source.readString();
            this.isRecommend = (Integer) source.readValue(Integer.class.getClassLoader());
            this.county = source.readString();
            this.tenpayopenId = source.readString();
            this.score = (Double) source.readValue(Double.class.getClassLoader());
            this.province = source.readString();
            this.id = (Long) source.readValue(Long.class.getClassLoader());
            this.applyTime = source.readString();
            this.isAppointment = (Integer) source.readValue(Integer.class.getClassLoader());
            this.moneyRate = (Double) source.readValue(Double.class.getClassLoader());
            this.lat = (Double) source.readValue(Double.class.getClassLoader());
            this.autoApply = (Integer) source.readValue(Integer.class.getClassLoader());
            this.orderNo = (Long) source.readValue(Long.class.getClassLoader());
            this.lng = (Double) source.readValue(Double.class.getClassLoader());
            this.ownName = source.readString();
            this.monthOrderCount = (Integer) source.readValue(Integer.class.getClassLoader());
            this.telephone = source.readString();
            this.orderCounts = (Integer) source.readValue(Integer.class.getClassLoader());
            this.descs = source.readString();
            this.isOpen = (Integer) source.readValue(Integer.class.getClassLoader());
            this.isDaoDian = (Integer) source.readValue(Integer.class.getClassLoader());
            this.region = source.readString();
            this.isLike = (Integer) source.readValue(Integer.class.getClassLoader());
            this.ownUsername = source.readString();
            this.city = source.readString();
            this.alipayRealName = source.readString();
            this.shopName = source.readString();
            this.shopNameLang = source.readString();
            this.descsLang = source.readString();
            this.isPeiSong = (Integer) source.readValue(Integer.class.getClassLoader());
            this.appointmentTime = source.readString();
            this.imageUrl = source.readString();
            this.imageThumbnailUrl = source.readString();
            this.isSeriesSale = (Integer) source.readValue(Integer.class.getClassLoader());
            this.tenpay = source.readString();
            this.affiche = source.readString();
            this.startFree = (Double) source.readValue(Double.class.getClassLoader());
            this.address = source.readString();
            this.alipay = source.readString();
            this.foodSafeLevel = source.readString();
            this.star = (Integer) source.readValue(Integer.class.getClassLoader());
            this.yunfei = (Double) source.readValue(Double.class.getClassLoader());
            this.updateUser = source.readString();
            this.isNewOpen = (Integer) source.readValue(Integer.class.getClassLoader());
            this.isBill = (Integer) source.readValue(Integer.class.getClassLoader());
            this.isWork = (Integer) source.readValue(Integer.class.getClassLoader());
            this.worktime = source.readString();
            this.vrUrl = source.readString();
            this.isSelfPost = (Integer) source.readValue(Integer.class.getClassLoader());
            this.autoClose = (Integer) source.readValue(Integer.class.getClassLoader());
            this.gameList = source.createTypedArrayList(GameListBean.CREATOR);
            this.length = (Double) source.readValue(Double.class.getClassLoader());
            this.shopTag = (Integer) source.readValue(Integer.class.getClassLoader());
            this.freeYunFeiShop = (Double) source.readValue(Double.class.getClassLoader());
            this.freeYunFeiMoney = (Double) source.readValue(Double.class.getClassLoader());
            this.freeYunFei = (Double) source.readValue(Double.class.getClassLoader());
            this.withinDistance = (Double) source.readValue(Double.class.getClassLoader());
            this.oneKmCost = (Double) source.readValue(Double.class.getClassLoader());
            this.distancePrice = (Double) source.readValue(Double.class.getClassLoader());
            this.fixedCost = (Double) source.readValue(Double.class.getClassLoader());
            this.expectDeliveryTime = (Long) source.readValue(Long.class.getClassLoader());
            this.packetPrice = (Double) source.readValue(Double.class.getClassLoader());
            this.agentId = (Long) source.readValue(Long.class.getClassLoader());
            this.showOrderCounts = (Integer) source.readValue(Integer.class.getClassLoader());
            this.goodsInfoVOList = source.createTypedArrayList(GoodsInfoVOListBean.CREATOR);
            this.showGameList = source.createStringArrayList();
            this.cityAgentName = source.readString();
            this.shopBanners = source.createTypedArrayList(ShopBannersBean.CREATOR);
            this.cloudShopType = (Integer) source.readValue(Integer.class.getClassLoader());
            this.squareId = (Integer) source.readValue(Integer.class.getClassLoader());
            this.isSelect = (Boolean) source.readValue(Boolean.class.getClassLoader());
            this.signSquareId = (Integer) source.readValue(Integer.class.getClassLoader());
            this.hasCanJu = (Integer) source.readValue(Integer.class.getClassLoader());
            this.canJuPrice = (Double) source.readValue(Double.class.getClassLoader());
            this.fixedWeightCost = source.readString();
            this.withinWeight = source.readString();
            this.oneKgWeightCost = source.readString();
            this.canZhiYou = (Integer) source.readValue(Integer.class.getClassLoader());
            this.consumeAvg = (Double) source.readValue(Double.class.getClassLoader());
            this.consumeRelAvg = (Double) source.readValue(Double.class.getClassLoader());
            this.defaultComment = source.readString();
            this.maxDiscountRate = (Double) source.readValue(Double.class.getClassLoader());
            // Final read, matching writeParcelable at the end of writeToParcel.
            this.cityAgent = source.readParcelable(CityAgentBean.class.getClassLoader());
        }

        /**
         * Zero because no field holds a file descriptor; the nested beans also return zero.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Every shop reports item type 0 to the MultiItemEntity adapter, so a multi-type adapter
         * shows all shops with the layout registered for type 0.
         */
        @Override
        public int getItemType() {
            return 0;
        }

        /**
         * Banner entry of a shop, parceled inside DataBean's shopBanners slot through
         * writeTypedList and this class's CREATOR; its id is an Integer, while DataBean.id is a
         * Long.
         */
        @JsonIgnoreProperties(ignoreUnknown = true)
        @Data
        @Accessors(chain = true)
        @ToString
        public static class ShopBannersBean implements Parcelable {


            private Integer isLink;
            private String orderNo;
            private String extra2;
            private String link;
            private String extra3;
            private String sysAppKey;
            private String extra1;
            private Integer delFlag;
            private Integer type;
            private String descs;
            private String videoUrl;
            private String imageUrl;
            private Integer linkType;
            private Integer id;
            private Integer shopId;
            private Integer categoryId;

            public ShopBannersBean() {
            }

            /**
             * Writes the 16 fields in the order the Parcel constructor below reads them; strings
             * use writeString and the Integer fields writeValue.
             */
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeValue(this.isLink);
                dest.writeString(this.orderNo);
                dest.writeString(this.extra2);
                dest.writeString(this.link);
                dest.writeString(this.extra3);
                dest.writeString(this.sysAppKey);
                dest.writeString(this.extra1);
                dest.writeValue(this.delFlag);
                dest.writeValue(this.type);
                dest.writeString(this.descs);
                dest.writeString(this.videoUrl);
                dest.writeString(this.imageUrl);
                dest.writeValue(this.linkType);
                dest.writeValue(this.id);
                dest.writeValue(this.shopId);
                dest.writeValue(this.categoryId);
            }

            /**
             * Reads the 16 slots in writeToParcel's order; there is no readFromParcel in this
             * class, so this constructor is the only reader to keep in step.
             */
            protected ShopBannersBean(Parcel in) {
                this.isLink = (Integer) in.readValue(Integer.class.getClassLoader());
                this.orderNo = in.readString();
                this.extra2 = in.readString();
                this.link = in.readString();
                this.extra3 = in.readString();
                this.sysAppKey = in.readString();
                this.extra1 = in.readString();
                this.delFlag = (Integer) in.readValue(Integer.class.getClassLoader());
                this.type = (Integer) in.readValue(Integer.class.getClassLoader());
                this.descs = in.readString();
                this.videoUrl = in.readString();
                this.imageUrl = in.readString();
                this.linkType = (Integer) in.readValue(Integer.class.getClassLoader());
                this.id = (Integer) in.readValue(Integer.class.getClassLoader());
                this.shopId = (Integer) in.readValue(Integer.class.getClassLoader());
                this.categoryId = (Integer) in.readValue(Integer.class.getClassLoader());
            }

            /**
             * Named in DataBean's createTypedArrayList calls that rebuild shopBanners.
             */
            public static final Creator<ShopBannersBean> CREATOR = new Creator<ShopBannersBean>() {
                @Override
                public ShopBannersBean createFromParcel(Parcel source) {
                    return new ShopBannersBean(source);
                }

                @Override
                public ShopBannersBean[] newArray(int size) {
                    return new ShopBannersBean[size];
                }
            };

            /**
             * No file descriptors are written, so zero.
             */
            @Override
            public int describeContents() {
                return 0;
            }
        }

        /**
         * Goods entry listed under a shop and parceled inside DataBean's goodsInfoVOList slot. Its
         * price fields are Double and its time fields Long, all boxed, so any of them may be null
         * after JSON decoding or after a parcel round trip.
         */
        @JsonIgnoreProperties(ignoreUnknown = true)
        @Data
        @Accessors(chain = true)
        @ToString
        public static class GoodsInfoVOListBean implements Parcelable {


            private Integer isRecommend;
            private String imageUrlB;
            private Integer shareGetNum;
            private String extra2;
            private String extra3;
            private String extra1;
            private Integer goodLike;
            /**
             * The 0 default holds only for the no-arg constructor or JSON without this key; the
             * Parcel constructor replaces it with the written value, null included.
             */
            private Integer isMultiSpecs = 0;
            private Double price;
            private Integer canBuyType;
            private Long id;
            private Long shopId;
            private Integer checkStock;
            private Long stock;
            private Integer isSelling;
            private String orderNo;
            private String nameLang;
            /**
             * Time values here are Long and parceled with writeValue, so a missing time stays null
             * rather than becoming 0.
             */
            private Long shareEndTime;
            private Long lastReStockTime;
            private String descs;
            private Long shareStartTime;
            private String name;
            private Integer sellCount;
            private String originalMaterial;
            private Integer isHot;
            private Integer isZhekou;
            private String note;
            private Integer isPreference;
            private Double distance;
            private Double originalPrice;
            private Long baseCategoryId;
            private Integer canBuyCount;
            private Integer showSellCount;
            private String offSellReason;
            private String imageUrl;
            private Integer isShareGood;
            private Integer star;
            private Integer isNew;
            private Long canBuyTimes;
            private String descsLang;
            private Double packetPrice;
            private Integer isBigSell;
            private Long categoryId;
            private Integer type;

            public GoodsInfoVOListBean() {
            }

            /**
             * Reads the slots in writeToParcel's order; as with the banner bean, this constructor
             * is the only reader, so a field added to writeToParcel must be read here at the same
             * position and with the same call kind.
             */
            protected GoodsInfoVOListBean(Parcel in) {
                this.isRecommend = (Integer) in.readValue(Integer.class.getClassLoader());
                this.imageUrlB = in.readString();
                this.shareGetNum = (Integer) in.readValue(Integer.class.getClassLoader());
                this.extra2 = in.readString();
                this.extra3 = in.readString();
                this.extra1 = in.readString();
                this.goodLike = (Integer) in.readValue(Integer.class.getClassLoader());
                this.isMultiSpecs = (Integer) in.readValue(Integer.class.getClassLoader());
                this.price = (Double) in.readValue(Double.class.getClassLoader());
                this.canBuyType = (Integer) in.readValue(Integer.class.getClassLoader());
                this.id = (Long) in.readValue(Long.class.getClassLoader());
                this.shopId = (Long) in.readValue(Long.class.getClassLoader());
                this.checkStock = (Integer) in.readValue(Integer.class.getClassLoader());
                this.stock = (Long) in.readValue(Long.class.getClassLoader());
                this.isSelling = (Integer) in.readValue(Integer.class.getClassLoader());
                this.orderNo = in.readString();
                this.nameLang = in.readString();
                this.shareEndTime = (Long) in.readValue(Long.class.getClassLoader());
                this.lastReStockTime = (Long) in.readValue(Long.class.getClassLoader());
                this.descs = in.readString();
                this.shareStartTime = (Long) in.readValue(Long.class.getClassLoader());
                this.name = in.readString();
                this.sellCount = (Integer) in.readValue(Integer.class.getClassLoader());
                this.originalMaterial = in.readString();
                this.isHot = (Integer) in.readValue(Integer.class.getClassLoader());
                this.isZhekou = (Integer) in.readValue(Integer.class.getClassLoader());
                this.note = in.readString();
                this.isPreference = (Integer) in.readValue(Integer.class.getClassLoader());
                this.distance = (Double) in.readValue(Double.class.getClassLoader());
                this.originalPrice = (Double) in.readValue(Double.class.getClassLoader());
                this.baseCategoryId = (Long) in.readValue(Long.class.getClassLoader());
                this.canBuyCount = (Integer) in.readValue(Integer.class.getClassLoader());
                this.showSellCount = (Integer) in.readValue(Integer.class.getClassLoader());
                this.offSellReason = in.readString();
                this.imageUrl = in.readString();
                this.isShareGood = (Integer) in.readValue(Integer.class.getClassLoader());
                this.star = (Integer) in.readValue(Integer.class.getClassLoader());
                this.isNew = (Integer) in.readValue(Integer.class.getClassLoader());
                this.canBuyTimes = (Long) in.readValue(Long.class.getClassLoader());
                this.descsLang = in.readString();
                this.packetPrice = (Double) in.readValue(Double.class.getClassLoader());
                this.isBigSell = (Integer) in.readValue(Integer.class.getClassLoader());
                this.categoryId = (Long) in.readValue(Long.class.getClassLoader());
                this.type = (Integer) in.readValue(Integer.class.getClassLoader());
            }

            /**
             * Writes the 44 fields in the order the Parcel constructor reads them: strings with
             * writeString, every Integer, Long and Double with writeValue.
             */
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeValue(this.isRecommend);
                dest.writeString(this.imageUrlB);
                dest.writeValue(this.shareGetNum);
                dest.writeString(this.extra2);
                dest.writeString(this.extra3);
                dest.writeString(this.extra1);
                dest.writeValue(this.goodLike);
                dest.writeValue(this.isMultiSpecs);
                dest.writeValue(this.price);
                dest.writeValue(this.canBuyType);
                dest.writeValue(this.id);
                dest.writeValue(this.shopId);
                dest.writeValue(this.checkStock);
                dest.writeValue(this.stock);
                dest.writeValue(this.isSelling);
                dest.writeString(this.orderNo);
                dest.writeString(this.nameLang);
                dest.writeValue(this.shareEndTime);
                dest.writeValue(this.lastReStockTime);
                dest.writeString(this.descs);
                dest.writeValue(this.shareStartTime);
                dest.writeString(this.name);
                dest.writeValue(this.sellCount);
                dest.writeString(this.originalMaterial);
                dest.writeValue(this.isHot);
                dest.writeValue(this.isZhekou);
                dest.writeString(this.note);
                dest.writeValue(this.isPreference);
                dest.writeValue(this.distance);
                dest.writeValue(this.originalPrice);
                dest.writeValue(this.baseCategoryId);
                dest.writeValue(this.canBuyCount);
                dest.writeValue(this.showSellCount);
                dest.writeString(this.offSellReason);
                dest.writeString(this.imageUrl);
                dest.writeValue(this.isShareGood);
                dest.writeValue(this.star);
                dest.writeValue(this.isNew);
                dest.writeValue(this.canBuyTimes);
                dest.writeString(this.descsLang);
                dest.writeValue(this.packetPrice);
                dest.writeValue(this.isBigSell);
                dest.writeValue(this.categoryId);
                dest.writeValue(this.type);
            }

            /**
             * Named in DataBean's createTypedArrayList calls that rebuild goodsInfoVOList.
             */
            public static final Creator<GoodsInfoVOListBean> CREATOR = new Creator<GoodsInfoVOListBean>() {
                @Override
                public GoodsInfoVOListBean createFromParcel(Parcel source) {
                    return new GoodsInfoVOListBean(source);
                }

                @Override
                public GoodsInfoVOListBean[] newArray(int size) {
                    return new GoodsInfoVOListBean[size];
                }
            };

            /**
             * No file descriptors are written, so zero.
             */
            @Override
            public int describeContents() {
                return 0;
            }
        }

        /**
         * Game entry attached to a shop and parceled inside DataBean's gameList slot; its rule and
         * agent lists reuse element types declared in PlatformListBeanV2.
         */
        @JsonIgnoreProperties(ignoreUnknown = true)
        @Data
        @Accessors(chain = true)
        @ToString
        public static class GameListBean implements Parcelable {


            private Integer gameType;
            private String note;
            private Long canEnjoyTimes;
            private Integer bossType;
            private String shopUsername;
            private String descs;
            private String name;
            private Long startTime;
            private Long endTime;
            private Long id;
            private Long shopId;
            /**
             * The typed-list calls below need these element types to be Parcelable with a public
             * CREATOR, which is all this class relies on.
             */
            private List<PlatformListBeanV2.DataBean.RuleListBean> ruleList;
            private List<PlatformListBeanV2.DataBean.AgentListBean> agentList;

            public GameListBean() {
            }

            /**
             * Reads in writeToParcel's order, ending with the two typed lists; ruleList must be
             * read before agentList because it was written first.
             */
            protected GameListBean(Parcel in) {
                this.gameType = (Integer) in.readValue(Integer.class.getClassLoader());
                this.note = in.readString();
                this.canEnjoyTimes = (Long) in.readValue(Long.class.getClassLoader());
                this.bossType = (Integer) in.readValue(Integer.class.getClassLoader());
                this.shopUsername = in.readString();
                this.descs = in.readString();
                this.name = in.readString();
                this.startTime = (Long) in.readValue(Long.class.getClassLoader());
                this.endTime = (Long) in.readValue(Long.class.getClassLoader());
                this.id = (Long) in.readValue(Long.class.getClassLoader());
                this.shopId = (Long) in.readValue(Long.class.getClassLoader());
                // Each list is rebuilt with its element type's CREATOR, so that type's own field
                // order governs this slot.
                this.ruleList = in.createTypedArrayList(PlatformListBeanV2.DataBean.RuleListBean.CREATOR);
                this.agentList = in.createTypedArrayList(PlatformListBeanV2.DataBean.AgentListBean.CREATOR);
            }

            /**
             * startTime and endTime are Long and written with writeValue, so an unset time stays
             * null after the round trip.
             */
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeValue(this.gameType);
                dest.writeString(this.note);
                dest.writeValue(this.canEnjoyTimes);
                dest.writeValue(this.bossType);
                dest.writeString(this.shopUsername);
                dest.writeString(this.descs);
                dest.writeString(this.name);
                dest.writeValue(this.startTime);
                dest.writeValue(this.endTime);
                dest.writeValue(this.id);
                dest.writeValue(this.shopId);
                // Written with no class names per element, so the reader has to name the same
                // element types' CREATOR fields.
                dest.writeTypedList(this.ruleList);
                dest.writeTypedList(this.agentList);
            }

            /**
             * Passed to createTypedArrayList in DataBean for gameList.
             */
            public static final Creator<GameListBean> CREATOR = new Creator<GameListBean>() {
                @Override
                public GameListBean createFromParcel(Parcel source) {
                    return new GameListBean(source);
                }

                @Override
                public GameListBean[] newArray(int size) {
                    return new GameListBean[size];
                }
            };

            /**
             * No file descriptors are written, so zero.
             */
            @Override
            public int describeContents() {
                return 0;
            }
        }
    }
}
