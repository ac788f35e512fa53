/*
 * Holds a platform list response decoded from JSON by Jackson: a top-level error, status and size,
 * plus a list of entries that each carry their own rule and agent lists. Lombok generates the
 * getters, setters, equals, hashCode and toString, and chained setters return the object, so calls
 * can be strung together.
 */
package com.eltalin.baidushenghuo.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.eltalin.o2o.bean.PlatformListBeanV2;

import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * Unknown JSON fields are skipped rather than failing the decode; each nested class repeats this,
 * since the setting does not carry over to them.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Data()
@Accessors(chain = true)
public class PlatformListBean {

    private String error;
    private Integer status;
    private Integer size;
    /**
     * Stays null when the JSON has no data field, so callers should check before looping.
     */
    private List<DataBean> data;


    @JsonIgnoreProperties(ignoreUnknown = true)
    @Data()
    @Accessors(chain = true)
    public static class DataBean {

        private Long canEnjoyTimes;
        private Integer gameType;
        private String shopUsername;//商铺用户名
        private Integer bossType;
        private Long endTime;
        private Long startTime;
        private Long id;
        private Long shopId;
        private String name;
        private String note;
        private String descs;
        private List<RuleListBean> ruleList;
        private List<AgentListBean> agentList;

        @JsonIgnoreProperties(ignoreUnknown = true)
        @Data()
        @Accessors(chain = true)
        public static class RuleListBean {
            private Long id;
            /**
             * Typed with the goods class nested in PlatformListBeanV2, so this field takes its
             * JSON shape from that class.
             */
            private PlatformListBeanV2.DataBean.RuleListBean.GoodsInfoBean goodsInfo;
            /**
             * Keeps the JSON name as pId, since Jackson would otherwise derive the name from the
             * Lombok getter getPId.
             */
            @JsonProperty("pId")
            private Long pId;
            private Long goodsId;
            private Double rang;
            private String name;
            private Double award;
            private String note;
            private String descs;

            @Data()
            @Accessors(chain = true)
            @JsonIgnoreProperties(ignoreUnknown = true)
            public static class GoodsInfoBean {
                private Long id;
                private String name;
                private String descs;
                private Double price;
                private Double originalPrice;
                private String imageUrl;
            }
        }

        @JsonIgnoreProperties(ignoreUnknown = true)
        @Data()
        @Accessors(chain = true)
        public static class AgentListBean {

            private Long agentId;
            private String agentUsername;
            private Long createTime;
            private String extra2;
            private String extra3;
            private String createUser;
            private String extra1;
            private Long id;
            private String username;
        }
    }
}
