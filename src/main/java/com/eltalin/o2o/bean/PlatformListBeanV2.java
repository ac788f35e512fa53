/*
 * Holds a server response: a status, an error text, a size and a list of records, each with nested
 * rule and agent lists, filled by Jackson, which skips JSON properties these classes lack. Lombok
 * generates the getters, the setters, equals, hashCode and toString. The rule, goods and agent
 * beans also implement Android Parcelable, so they can be written into a Parcel and rebuilt field
 * by field. Each class's writeToParcel and Parcel constructor must list the fields in the same
 * order with matching write and read calls. The top-level class and DataBean are not Parcelable.
 */
package com.eltalin.o2o.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

import lombok.Data;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * With chain = true, every generated setter returns this, so calls can be chained, e.g. new
 * PlatformListBeanV2().setStatus(0).setSize(2).
 */
@Data
@Accessors(chain = true)
@JsonIgnoreProperties(ignoreUnknown = true)
@ToString
public class PlatformListBeanV2 {
    private String error;

    private Integer status;

    /**
     * Nothing here ties size to data.size(); each keeps whatever the JSON or a setter gave it.
     */
    private Integer size;

    private List<DataBean> data;

    @Data
    @Accessors(chain = true)
    @ToString
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class DataBean {
        private Long canEnjoyTimes;
        private Integer gameType;
        private String shopUsername;
        private Integer bossType;
        private Long endTime;
        private Long startTime;
        private Long id;
        private Long shopId;
        private String name;
        private String note;
        private String descs;
        /**
         * Both lists stay null when the JSON lacks the key; callers should check for null before
         * iterating.
         */
        private List<RuleListBean> ruleList;
        private List<AgentListBean> agentList;

        @Data
        @Accessors(chain = true)
        @ToString
        @JsonIgnoreProperties(ignoreUnknown = true)
        public static class RuleListBean implements Parcelable {
            private Long id;
            private GoodsInfoBean goodsInfo;
            private Long pId;
            private Long goodsId;
            private Double rang;
            private String name;
            private Double award;
            private String note;
            private String descs;


            @Data
            @Accessors(chain = true)
            @ToString
            @JsonIgnoreProperties(ignoreUnknown = true)
            public static class GoodsInfoBean implements Parcelable {
                private Long id;
                private String name;
                private String descs;
                private Double price;
                private Double originalPrice;
                private String imageUrl;

                /**
                 * Returns 0 because the parceled fields are only boxed numbers and strings, with
                 * no file descriptors.
                 */
                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // writeValue stores a type tag with each boxed Long or Double, so a null field
                    // survives the round trip as null; writeString does the same for null strings.
                    dest.writeValue(this.id);
                    dest.writeString(this.name);
                    dest.writeString(this.descs);
                    dest.writeValue(this.price);
                    dest.writeValue(this.originalPrice);
                    dest.writeString(this.imageUrl);
                }

                /**
                 * Jackson needs this no-argument constructor, since declaring the Parcel
                 * constructor removes the implicit default one.
                 */
                public GoodsInfoBean() {
                }

                protected GoodsInfoBean(Parcel in) {
                    // Reads must follow the write order above: id, name, descs, price,
                    // originalPrice, imageUrl. A swapped pair would either throw
                    // ClassCastException on the cast or silently put a value in the wrong field.
                    this.id = (Long) in.readValue(Long.class.getClassLoader());
                    this.name = in.readString();
                    this.descs = in.readString();
                    this.price = (Double) in.readValue(Double.class.getClassLoader());
                    this.originalPrice = (Double) in.readValue(Double.class.getClassLoader());
                    this.imageUrl = in.readString();
                }

                /**
                 * Android finds this public static field by the name CREATOR when it rebuilds the
                 * object, e.g. through readParcelable in RuleListBean's Parcel constructor.
                 */
                public static final Creator<GoodsInfoBean> CREATOR = new Creator<GoodsInfoBean>() {
                    @Override
                    public GoodsInfoBean createFromParcel(Parcel source) {
                        return new GoodsInfoBean(source);
                    }

                    @Override
                    public GoodsInfoBean[] newArray(int size) {
                        return new GoodsInfoBean[size];
                    }
                };
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeValue(this.id);
                // writeParcelable writes GoodsInfoBean's class name and then its own fields. A
                // null goodsInfo is written as a null marker and comes back as null.
                dest.writeParcelable(this.goodsInfo, flags);
                dest.writeValue(this.pId);
                dest.writeValue(this.goodsId);
                dest.writeValue(this.rang);
                dest.writeString(this.name);
                dest.writeValue(this.award);
                dest.writeString(this.note);
                dest.writeString(this.descs);
            }

            public RuleListBean() {
            }

            /**
             * Nine values are read in the same order writeToParcel wrote them, with goodsInfo
             * second. Adding a field means adding it to both methods at the same position.
             */
            protected RuleListBean(Parcel in) {
                this.id = (Long) in.readValue(Long.class.getClassLoader());
                // The class loader lets readParcelable resolve GoodsInfoBean and call its CREATOR.
                this.goodsInfo = in.readParcelable(GoodsInfoBean.class.getClassLoader());
                this.pId = (Long) in.readValue(Long.class.getClassLoader());
                this.goodsId = (Long) in.readValue(Long.class.getClassLoader());
                this.rang = (Double) in.readValue(Double.class.getClassLoader());
                this.name = in.readString();
                this.award = (Double) in.readValue(Double.class.getClassLoader());
                this.note = in.readString();
                this.descs = in.readString();
            }

            public static final Creator<RuleListBean> CREATOR = new Creator<RuleListBean>() {
                @Override
                public RuleListBean createFromParcel(Parcel source) {
                    return new RuleListBean(source);
                }

                @Override
                public RuleListBean[] newArray(int size) {
                    return new RuleListBean[size];
                }
            };
        }

        @Data
        @Accessors(chain = true)
        @ToString
        @JsonIgnoreProperties(ignoreUnknown = true)
        public static class AgentListBean implements Parcelable {
            private Long agentId;
            private String agentUsername;
            private Long createTime;
            private String extra2;
            private String extra3;
            private String createUser;
            private String extra1;
            private Long id;
            private String username;

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The order here, from agentId through username, is what the Parcel constructor
                // below expects.
                dest.writeValue(this.agentId);
                dest.writeString(this.agentUsername);
                dest.writeValue(this.createTime);
                dest.writeString(this.extra2);
                dest.writeString(this.extra3);
                dest.writeString(this.createUser);
                dest.writeString(this.extra1);
                dest.writeValue(this.id);
                dest.writeString(this.username);
            }

            public AgentListBean() {
            }

            protected AgentListBean(Parcel in) {
                // createTime and id are read with readValue because they were written as boxed
                // Longs. Reading them with readLong would mismatch the tagged format writeValue
                // produced.
                this.agentId = (Long) in.readValue(Long.class.getClassLoader());
                this.agentUsername = in.readString();
                this.createTime = (Long) in.readValue(Long.class.getClassLoader());
                this.extra2 = in.readString();
                this.extra3 = in.readString();
                this.createUser = in.readString();
                this.extra1 = in.readString();
                this.id = (Long) in.readValue(Long.class.getClassLoader());
                this.username = in.readString();
            }

            /**
             * Used when a single AgentListBean, or a list or array of them, is read back from a
             * Parcel. newArray sizes the array for typed array reads.
             */
            public static final Creator<AgentListBean> CREATOR = new Creator<AgentListBean>() {
                @Override
                public AgentListBean createFromParcel(Parcel source) {
                    return new AgentListBean(source);
                }

                @Override
                public AgentListBean[] newArray(int size) {
                    return new AgentListBean[size];
                }
            };
        }
    }
}
