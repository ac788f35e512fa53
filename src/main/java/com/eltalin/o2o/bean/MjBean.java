/*
 * Jackson-bound data holders for a JSON response made of a status, a size and a list of game
 * entries. Each entry holds a list of goods bundles, and each bundle's goods elements are
 * EgglaHomeClassGoods.DataBean objects. Lombok generates getters and setters that return this for
 * chaining, a no-argument constructor for Jackson, and toString. It also generates field-wise
 * equals and hashCode that compare the nested lists element by element. Every level skips JSON
 * properties it does not declare instead of failing.
 */
package com.eltalin.o2o.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;
import lombok.experimental.Accessors;

@Data
@NoArgsConstructor
@ToString
@Accessors(chain = true)
@EqualsAndHashCode
@JsonIgnoreProperties(ignoreUnknown = true)
public class MjBean {

  /**
   * Boxed types mean a property missing from the JSON stays null rather than defaulting to zero.
   */
  private Integer status;
  private Integer size;
  /**
   * Null when the payload has no data property; an empty JSON array gives an empty list.
   */
  private List<DataBean> data;

  /**
   * Declared static so Jackson can instantiate it without an enclosing MjBean instance.
   */
  @NoArgsConstructor
  @Data
  @Accessors(chain = true)
  @ToString
  @EqualsAndHashCode
  @JsonIgnoreProperties(ignoreUnknown = true)
  public static class DataBean implements Serializable {

    private Integer gameId;
    private Integer gameType;
    private Double award;
    private Integer bossType;
    private String name;
    /**
     * Long, so numbers beyond the Integer range bind without an overflow error.
     */
    private Long startTime;
    private Long endTime;
    private Integer ruleId;
    private Double rang;
    /**
     * Each JSON object in this array becomes one GoodsComposesBean through the same
     * annotation-driven binding.
     */
    private List<GoodsComposesBean> goodsComposes;

    @NoArgsConstructor
    @Data
    @Accessors(chain = true)
    @ToString
    @EqualsAndHashCode
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class GoodsComposesBean implements Serializable {

      /**
       * Double and Integer amounts sit side by side here; each JSON value is bound by its field's
       * declared type.
       */
      private Double awardMoney;
      private Double totalPrice;
      private Double price;
      private Integer packetPrice;
      private Integer totalPacketPrice;
      private Integer shopPacketPrice;
      private Double mustPayMoney;
      /**
       * Elements bind to EgglaHomeClassGoods.DataBean, not to the GoodsBean class declared below.
       */
      private List<EgglaHomeClassGoods.DataBean> goods;

      @NoArgsConstructor
      @Data
      @Accessors(chain = true)
      @ToString
      @EqualsAndHashCode
      @JsonIgnoreProperties(ignoreUnknown = true)
      public static class GoodsBean implements Serializable {

        private Integer cloudGoodType;
        private Integer isRecommend;
        private String imageUrlB;
        private Integer shareGetNum;
        private String extra2;
        private String extra3;
        private String extra1;
        /**
         * An Object field accepts any JSON shape, so Jackson fills it with a map, list, string,
         * number or boolean as the value dictates.
         */
        private Object baseGoodsCategory;
        private Integer type;
        private Integer isMultiSpecs;
        private Integer isFreeGood;
        private String expiryTimes;
        private Double price;
        private Integer minBuyCount;
        private Integer canBuyType;
        private Integer id;
        private Integer shopId;
        private Integer checkStock;
        private Integer stock;
        private Integer isSelling;
        private String packageDetails;
        private Integer orderNo;
        private String buyNotice;
        private Object nameLang;
        private Long upc;
        private Integer weight;
        private Integer shareEndTime;
        private Integer lastReStockTime;
        private Integer excIntegral;
        private String descs;
        private Integer shareStartTime;
        private String name;
        private Integer sellCount;
        private String consumerTimes;
        private String originalMaterial;
        private Integer isHot;
        private Integer isZhekou;
        private String note;
        private Integer isPreference;
        private Integer originalPrice;
        private Integer baseCategoryId;
        private Integer offSellDate;
        private Integer canBuyCount;
        private Integer showSellCount;
        private Integer isUserVisible;
        private String offSellReason;
        private String imageUrl;
        private Integer isShareGood;
        private Integer isNew;
        private Integer canBuyTimes;
        private Integer isGameGoods;
        private Integer canExcIntegral;
        private Object descsLang;
        private Integer packetPrice;
        private Integer isBigSell;
        private Integer categoryId;
        /**
         * Wildcard lists give Jackson no element type, so JSON objects inside them come back as
         * maps.
         */
        private List<?> goodsPriceTimeList;
        private List<?> goodsAttrVOList;
        private List<?> goodsBaseCatList;
        private List<?> goodsPriceNumberList;
        private List<?> goodsSpecsList;
      }
    }
  }
}
