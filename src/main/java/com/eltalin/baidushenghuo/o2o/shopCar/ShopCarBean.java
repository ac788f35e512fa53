/*
 * Holds one shopping-cart line as a plain data object that the xUtils database layer stores in the
 * ShopCarBean table, keyed by markId, and that Java serialization can carry whole. It has no logic
 * of its own: each instance method reads or writes one field, and the constructors fill a fixed
 * subset of fields in one call. The constructors that take shopId and shopName describe a goods
 * line. The two that take specsName instead leave the shop, category and delivery-mode fields
 * unset. Setters come in two shapes, void and returning this, so only the second kind can be
 * chained.
 */
package com.eltalin.baidushenghuo.o2o.shopCar;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;

import java.io.Serializable;

@Table(name = "ShopCarBean")
public class ShopCarBean implements Serializable {

    /**
     * GOODS and SPECS are the only values this class defines for type; the static getters at the
     * bottom of the class return the same two numbers.
     */
    public static final int GOODS = 1;
    public static final int SPECS = 2;
    /**
     * Because of this initializer, a bean from any constructor starts as a GOODS line (value 1)
     * and becomes a SPECS line only after an explicit setType(SPECS).
     */
    private int type = GOODS;


    /**
     * 来源页面，不写入数据库
     */
    @Transient
    private String fromPageName;

    /**
     * weight and specsName are plain Strings; no conversion happens here, so callers that compute
     * with weight must parse it themselves and handle null.
     */
    private String weight;//重量
    private String specsName;//规格


    /**
     * This setter is void, unlike setGoodsAttrVals, so it cannot sit inside a setter chain.
     */
    public String getGoodsAttrsIds() {
        return goodsAttrsIds;
    }

    public void setGoodsAttrsIds(String goodsAttrsIds) {
        this.goodsAttrsIds = goodsAttrsIds;
    }

    private String goodsAttrsIds;// 属性id
    /**
     * This field is public while almost all others are private, so code can write it directly
     * without the setter; both paths change the same value, which the constructor that takes
     * specsName and goodsAttrVals also fills.
     */
    public String goodsAttrVals;// 属性value


    /**
     * No constructor assigns ziQuTime, so it stays null until setZiQuTime is called; read it
     * through the boxed Long and check for null before unboxing.
     */
    private Long ziQuTime;

    public Long getSquareShopId() {
        return squareShopId;
    }

    public void setSquareShopId(Long squareShopId) {
        this.squareShopId = squareShopId;
    }

    public String getSquareName() {
        return squareName;
    }

    public void setSquareName(String squareName) {
        this.squareName = squareName;
    }

    public String getSquareNameLang() {
        return squareNameLang;
    }

    public void setSquareNameLang(String squareNameLang) {
        this.squareNameLang = squareNameLang;
    }

    public Integer getSquareId() {
        return squareId;
    }

    public void setSquareId(Integer squareId) {
        this.squareId = squareId;
    }

    public String getSpecsNameLang() {
        return specsNameLang;
    }

    public void setSpecsNameLang(String specsNameLang) {
        this.specsNameLang = specsNameLang;
    }

    public Integer getSpecialgoods() {
        return specialgoods;
    }

    public void setSpecialgoods(Integer specialgoods) {
        this.specialgoods = specialgoods;
    }

    public Double getEnoughMoney() {
        return enoughMoney;
    }

    public void setEnoughMoney(Double enoughMoney) {
        this.enoughMoney = enoughMoney;
    }

    /**
     * The field behind this getter has no initializer and no constructor sets it, so the result is
     * null until setSquareShop is called. Assigning it straight to a boolean then throws a
     * NullPointerException.
     */
    public Boolean getSquareShop() {
        return isSquareShop;
    }

    public void setSquareShop(Boolean squareShop) {
        isSquareShop = squareShop;
    }

    public Integer getIsPointNoDelivery() {
        return isPointNoDelivery;
    }

    public void setIsPointNoDelivery(Integer isPointNoDelivery) {
        this.isPointNoDelivery = isPointNoDelivery;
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

    public Integer getCanZhiYou() {
        return canZhiYou;
    }

    public void setCanZhiYou(Integer canZhiYou) {
        this.canZhiYou = canZhiYou;
    }

    public Double getInitialPrice() {
        return initialPrice;
    }

    public void setInitialPrice(Double initialPrice) {
        this.initialPrice = initialPrice;
    }

    /**
     * The field starts at false, but the setter takes a boxed Boolean, so passing null brings back
     * the null case that the default avoids.
     */
    public Boolean getSupportMuchShopOrder() {
        return isSupportMuchShopOrder;
    }

    public void setSupportMuchShopOrder(Boolean supportMuchShopOrder) {
        isSupportMuchShopOrder = supportMuchShopOrder;
    }

    public String getGoodsNameLang() {
        return goodsNameLang;
    }

    public void setGoodsNameLang(String goodsNameLang) {
        this.goodsNameLang = goodsNameLang;
    }

    /**
     * Despite the is prefix, this returns a boxed Boolean. It is false by default and null only if
     * setFreeGoods(null) was called.
     */
    public Boolean isFreeGoods() {
        return isFreeGoods;
    }

    public void setFreeGoods(Boolean freeGoods) {
        isFreeGoods = freeGoods;
    }

    public Integer getCloudGoodType() {
        return cloudGoodType;
    }

    public void setCloudGoodType(Integer cloudGoodType) {
        this.cloudGoodType = cloudGoodType;
    }


    public String getGoodsPriceNumberJson() {
        return goodsPriceNumberJson;
    }

    public void setGoodsPriceNumberJson(String goodsPriceNumberJson) {
        this.goodsPriceNumberJson = goodsPriceNumberJson;
    }

    public String getShopNameLang() {
        return shopNameLang;
    }

    public void setShopNameLang(String shopNameLang) {
        this.shopNameLang = shopNameLang;
    }


    public Integer getMinBuyCount() {
        return minBuyCount;
    }

    public void setMinBuyCount(Integer minBuyCount) {
        this.minBuyCount = minBuyCount;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public String getGoodSpecsIds() {
        return goodSpecsIds;
    }

    /**
     * From here on most setters return this, so calls such as new
     * ShopCarBean().setAgentId(id).setSchoolName(name).setWeight(w) build a bean in one
     * expression. setCheckStock and the setters above this point return void and end a chain.
     */
    public ShopCarBean setGoodSpecsIds(String goodSpecsIds) {
        this.goodSpecsIds = goodSpecsIds;
        return this;
    }

    public Long getAgentId() {
        return agentId;
    }

    public ShopCarBean setAgentId(Long agentId) {
        this.agentId = agentId;
        return this;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public ShopCarBean setSchoolName(String schoolName) {
        this.schoolName = schoolName;
        return this;
    }


    public String getWeight() {
        return weight;
    }

    public ShopCarBean setWeight(String weight) {
        this.weight = weight;
        return this;
    }

    /**
     * The three weight-cost values are Strings, not numbers, and no constructor sets them. They
     * are null until set, and any fee arithmetic on them needs parsing first.
     */
    public String getFixedWeightCost() {
        return fixedWeightCost;
    }

    public ShopCarBean setFixedWeightCost(String fixedWeightCost) {
        this.fixedWeightCost = fixedWeightCost;
        return this;
    }

    public String getWithinWeight() {
        return withinWeight;
    }

    public ShopCarBean setWithinWeight(String withinWeight) {
        this.withinWeight = withinWeight;
        return this;
    }

    public String getOneKgWeightCost() {
        return oneKgWeightCost;
    }

    public ShopCarBean setOneKgWeightCost(String oneKgWeightCost) {
        this.oneKgWeightCost = oneKgWeightCost;
        return this;
    }

    public String getGoodsAttrVals() {
        return goodsAttrVals;
    }

    /**
     * Chainable counterpart of the public goodsAttrVals field; it writes the same field the
     * constructor with goodsAttrVals fills.
     */
    public ShopCarBean setGoodsAttrVals(String goodsAttrVals) {
        this.goodsAttrVals = goodsAttrVals;
        return this;
    }

    public Double getFreeYunFeiMoney() {
        return freeYunFeiMoney;
    }

    /**
     * freeYunFeiMoney, freeYunFeiShop and freeYunFei all start at 0.0, so their getters return 0.0
     * rather than null unless a caller stores null through these setters.
     */
    public ShopCarBean setFreeYunFeiMoney(Double freeYunFeiMoney) {
        this.freeYunFeiMoney = freeYunFeiMoney;
        return this;
    }

    public Double getFreeYunFeiShop() {
        return freeYunFeiShop;
    }

    public ShopCarBean setFreeYunFeiShop(Double freeYunFeiShop) {
        this.freeYunFeiShop = freeYunFeiShop;
        return this;
    }

    public Integer getIsZhekou() {
        return isZhekou;
    }

    public ShopCarBean setIsZhekou(Integer isZhekou) {
        this.isZhekou = isZhekou;
        return this;
    }

    public Double getOriginalPrice() {
        return originalPrice;
    }

    /**
     * originalPrice starts at 0.0, but every argument-taking constructor overwrites it. Field
     * initializers run before the constructor body, so passing null there leaves null, not 0.0.
     */
    public ShopCarBean setOriginalPrice(Double originalPrice) {
        this.originalPrice = originalPrice;
        return this;
    }

    public Long getExpectDeliveryTime() {
        return expectDeliveryTime;
    }

    public ShopCarBean setExpectDeliveryTime(Long expectDeliveryTime) {
        this.expectDeliveryTime = expectDeliveryTime;
        return this;
    }

    public Double getFixedCost() {
        return fixedCost;
    }

    public ShopCarBean setFixedCost(Double fixedCost) {
        this.fixedCost = fixedCost;
        return this;
    }

    public Double getWithinDistance() {
        return withinDistance;
    }

    public ShopCarBean setWithinDistance(Double withinDistance) {
        this.withinDistance = withinDistance;
        return this;
    }

    public Double getOneKmCost() {
        return oneKmCost;
    }

    public ShopCarBean setOneKmCost(Double oneKmCost) {
        this.oneKmCost = oneKmCost;
        return this;
    }

    /**
     * isGroup is a primitive boolean, so it is never null. Only the first argument-taking
     * constructor sets it; every other construction path leaves it false until setGroup.
     */
    public boolean isGroup() {
        return isGroup;
    }

    public ShopCarBean setGroup(boolean group) {
        isGroup = group;
        return this;
    }

    public Integer getCheckStock() {
        return checkStock;
    }

    /**
     * Void setter in the middle of the chainable group; checkStock has no default, so it is null
     * (neither of its documented values) until this is called.
     */
    public void setCheckStock(Integer checkStock) {
        this.checkStock = checkStock;
    }

    public Double getFreeYunFei() {
        return freeYunFei;
    }

    public ShopCarBean setFreeYunFei(Double freeYunFei) {
        this.freeYunFei = freeYunFei;
        return this;
    }

    public Integer getIsAppointment() {
        return isAppointment;
    }

    public ShopCarBean setIsAppointment(Integer isAppointment) {
        this.isAppointment = isAppointment;
        return this;
    }

    public Integer getAppointAfterDate() {
        return appointAfterDate;
    }

    public ShopCarBean setAppointAfterDate(Integer appointAfterDate) {
        this.appointAfterDate = appointAfterDate;
        return this;
    }

    public String getAppointAfterTime() {
        return appointAfterTime;
    }

    public ShopCarBean setAppointAfterTime(String appointAfterTime) {
        this.appointAfterTime = appointAfterTime;
        return this;
    }

    public Integer getHasCanJu() {
        return hasCanJu;
    }

    public ShopCarBean setHasCanJu(Integer hasCanJu) {
        this.hasCanJu = hasCanJu;
        return this;
    }

    public Double getCanJuPrice() {
        return canJuPrice;
    }

    /**
     * canJuPrice starts at 0.0 and hasCanJu at 0. Only the two constructors with a hasCanJu
     * parameter overwrite them; all others keep these defaults.
     */
    public ShopCarBean setCanJuPrice(Double canJuPrice) {
        this.canJuPrice = canJuPrice;
        return this;
    }

    /**
     * 门槛钱
     */
    private Double enoughMoney;
    /**
     * 是否加入了广场
     */
    private Boolean isSquareShop;
    /**
     * 0无需履行商家进行履约  1需要商家进行履约
     */
    private Integer isPointNoDelivery;
    /**
     * 商品的缴费比例
     */
    private Double goodTaxRate;
    /**
     * 跨境缴费
     */
    private Double goodsTaxMoney2;
    /**
     * 可用支援金0 1
     */
    private Integer canZhiYou;
    /**
     * 起订价
     */
    private Double initialPrice;
    /**
     * 能否拼单
     */
    private Boolean isSupportMuchShopOrder = false;
    /**
     * 指定商品是否免运费
     */
    private Boolean isFreeGoods = false;
    /**
     * 商品业务类型
     */
    private Integer cloudGoodType;
    /**
     * 价格跟数量
     */
    private String goodsPriceNumberJson;
    /**
     * 店铺的多语言
     */
    private String shopNameLang;
    /**
     * 商品名的多语言
     */
    private String goodsNameLang;
    /**
     * 最小购买量
     */
    private Integer minBuyCount;
    /**
     * 商品描述
     */
    private String goodsDesc;
    /**
     * 商品规格
     */
    private String goodSpecsIds;
    /**
     * 代理商
     */
    private Long agentId;
    /**
     * 学校名
     */
    private String schoolName;
    /**
     * 选中的规格
     */
    private String selSpecs;
    /**
     * 选中的规格id
     */
    private String selSpecsIds;
    /**
     * 活动类型
     */
    private Integer specialgoods;
    /**
     * totalOriginalPrice and totalPrice have no initializer and no constructor computes them. They
     * stay null until a caller stores them, so nothing here keeps them in step with price,
     * originalPrice or number.
     */
    private Double totalOriginalPrice; //商品购买的原价
    //限制购买数量
    private Integer limitCount = -1;
    /**
     * 总价
     */
    private Double totalPrice;
    /**
     * 是否选中
     */
    private boolean isChoosed;
    /**
     * 商品第一次添加到购物车的时候的价格
     */
    private Double originalPrice = 0.0;


    /**
     * 广场
     */
    private String squareName;
    /**
     * squareNameLang, squareShopId, squareId and specsNameLang are filled only through their
     * setters; every constructor leaves them null.
     */
    private String squareNameLang;

    private Long squareShopId;
    private Integer squareId;

    private String specsNameLang;

    private boolean isGroup;
    private Integer isZhekou;
    /**
     * These three defaults make a freshly built bean report 0.0 for each freeYunFei value instead
     * of null.
     */
    private Double freeYunFei = 0.0;
    private Double freeYunFeiMoney = 0.0;
    private Double freeYunFeiShop = 0.0;
    /**
     * checkStock is boxed with no initializer, so a third state, null, exists besides the two in
     * the trailing comment.
     */
    private Integer checkStock;//0不检测 1检测

    private Double fixedCost;
    private Double withinDistance;
    private Double oneKmCost;
    private Long expectDeliveryTime;
    private Integer isAppointment;
    private Integer appointAfterDate;
    private String appointAfterTime;
    /**
     * The constructors at the top of the constructor list and the two specs constructors do not
     * take hasCanJu or canJuPrice, so beans from them rely on these zero defaults.
     */
    private Integer hasCanJu = 0;
    private Double canJuPrice = 0.0; //参局的费用

    /**
     * markId is the primary-key column. As a primitive int it is 0 for a bean from the no-arg
     * constructor, and every argument-taking constructor takes it as its first parameter.
     */
    @Id(column = "markId")
    private int markId;

    /**
     * username is the one identity field besides markId that every argument-taking constructor
     * takes.
     */
    private String username;

    /**
     * shopId and categoryId are filled by the four goods constructors only; the two specs
     * constructors leave both null.
     */
    private Long shopId;

    private Long categoryId;

    private Long goodsId;

    private Long specsId;


    private String shopName;
    private String imageUrl; //规格图片
    private String imageUrlB; //商品图片
    private String goodsName;
    /**
     * price, packetPrice and goodsPacketPrice are boxed Doubles copied as given, so a null
     * argument stays null, and unboxing it in arithmetic throws.
     */
    private Double price;
    private Double packetPrice;
    private Double goodsPacketPrice;
    /**
     * number is a primitive int, so an unset count reads as 0, not null.
     */
    private int number;
    private String yunfei;
    private String startFree;
    /**
     * isPeisong and isDaodian are set by the four goods constructors; the specs constructors leave
     * both at 0.
     */
    private int isPeisong;
    private int isDaodian;

    private int isMultiSpecs;

    /**
     * canBuyType, canBuyTimes and canBuyCount have no defaults and no constructor sets them, so
     * all three are null until their setters run.
     */
    private Integer canBuyType;//限购方式  0不限购  1自然周限购 2自然月限购  3长期限购
    private Integer canBuyTimes;//限购次数
    private Integer canBuyCount;//可购买数量

    /**
     * lat and lng are boxed and copied from constructor arguments without checks; null coordinates
     * survive as null.
     */
    private Double lat;
    private Double lng;

    private Long schoolId;

    private String fixedWeightCost;//固定重量费用
    private String withinWeight;//指定重量内
    private String oneKgWeightCost;//每公斤的价格


    /**
     * stock is set by every argument-taking constructor except the first, which leaves it null.
     */
    private Integer stock;




    public String getSelSpecs() {
        return selSpecs;
    }

    public void setSelSpecs(String selSpecs) {
        this.selSpecs = selSpecs;
    }

    public String getSelSpecsIds() {
        return selSpecsIds;
    }

    public void setSelSpecsIds(String selSpecsIds) {
        this.selSpecsIds = selSpecsIds;
    }

    public Long getZiQuTime() {
        return ziQuTime;
    }

    public void setZiQuTime(Long ziQuTime) {
        this.ziQuTime = ziQuTime;
    }

    /**
     * Leaves every field at its initializer value: type GOODS, limitCount -1, the money fields
     * with defaults at 0.0, hasCanJu 0, the two flag Booleans false, markId 0, and every other
     * reference null.
     */
    public ShopCarBean() {
    }


    /**
     * The only argument-taking constructor that sets isGroup; it does not take schoolId or stock,
     * so those stay null.
     */
    public ShopCarBean(int markId, String username, Long shopId, Long categoryId, Long goodsId, Long specsId, String shopName, String imageUrl, String imageUrlB, String goodsName, Double price, int isMultiSpecs, int number, int isPeisong, int isDaodian, Double lat, Double lng, String yunfei, String startFree, Double packetPrice, Double goodsPacketPrice, boolean isGroup, Double originalPrice, Integer isZhekou) {
        this.markId = markId;
        this.username = username;
        this.shopId = shopId;
        this.categoryId = categoryId;
        this.goodsId = goodsId;
        this.specsId = specsId;
        this.shopName = shopName;
        this.imageUrl = imageUrl;
        this.imageUrlB = imageUrlB;
        this.goodsName = goodsName;
        this.price = price;
        this.isMultiSpecs = isMultiSpecs;
        this.number = number;
        this.isPeisong = isPeisong;
        this.isDaodian = isDaodian;
        this.lat = lat;
        this.lng = lng;
        this.yunfei = yunfei;
        this.startFree = startFree;
        this.packetPrice = packetPrice;
        this.goodsPacketPrice = goodsPacketPrice;
        this.isGroup = isGroup;
        this.originalPrice = originalPrice;
        this.isZhekou = isZhekou;
    }


    /**
     * Like the first goods constructor but adds schoolId and stock and drops isGroup, which
     * therefore stays false.
     */
    public ShopCarBean(int markId, String username, Long shopId, Long categoryId, Long goodsId, Long specsId, String shopName, String imageUrl, String imageUrlB, String goodsName, Double price, int isMultiSpecs, int number, int isPeisong, int isDaodian, Double lat, Double lng, String yunfei, String startFree, Long schoolId, Integer stock, Double packetPrice, Double goodsPacketPrice, Double originalPrice,Integer isZhekou) {
        this.markId = markId;
        this.username = username;
        this.shopId = shopId;
        this.categoryId = categoryId;
        this.goodsId = goodsId;
        this.specsId = specsId;
        this.shopName = shopName;
        this.imageUrl = imageUrl;
        this.imageUrlB = imageUrlB;
        this.goodsName = goodsName;
        this.price = price;
        this.isMultiSpecs = isMultiSpecs;
        this.number = number;
        this.isPeisong = isPeisong;
        this.isDaodian = isDaodian;
        this.lat = lat;
        this.lng = lng;
        this.yunfei = yunfei;
        this.startFree = startFree;
        this.schoolId = schoolId;
        this.stock = stock;
        this.packetPrice = packetPrice;
        this.goodsPacketPrice = goodsPacketPrice;
        this.originalPrice = originalPrice;
        this.isZhekou = isZhekou;
    }

    /**
     * Extends the previous constructor with hasCanJu and canJuPrice. These replace the 0 and 0.0
     * defaults, so passing null here leaves them null.
     */
    public ShopCarBean(int markId, String username, Long shopId, Long categoryId, Long goodsId, Long specsId, String shopName, String imageUrl, String imageUrlB, String goodsName, Double price, int isMultiSpecs, int number, int isPeisong, int isDaodian, Double lat, Double lng, String yunfei, String startFree, Long schoolId, Integer stock, Double packetPrice, Double goodsPacketPrice, Integer hasCanJu, Double canJuPrice, Double originalPrice,Integer isZhekou) {
        this.markId = markId;
        this.username = username;
        this.shopId = shopId;
        this.categoryId = categoryId;
        this.goodsId = goodsId;
        this.specsId = specsId;
        this.shopName = shopName;
        this.imageUrl = imageUrl;
        this.imageUrlB = imageUrlB;
        this.goodsName = goodsName;
        this.price = price;
        this.isMultiSpecs = isMultiSpecs;
        this.number = number;
        this.isPeisong = isPeisong;
        this.isDaodian = isDaodian;
        this.lat = lat;
        this.lng = lng;
        this.yunfei = yunfei;
        this.startFree = startFree;
        this.schoolId = schoolId;
        this.stock = stock;
        this.packetPrice = packetPrice;
        this.goodsPacketPrice = goodsPacketPrice;
        // hasCanJu and canJuPrice are assigned after their field initializers have run, so the
        // arguments always win over the defaults.
        this.hasCanJu = hasCanJu;
        this.canJuPrice = canJuPrice;
        this.originalPrice = originalPrice;
        this.isZhekou = isZhekou;
    }

    /**
     * Same assignments as the previous constructor plus weight, the only goods constructor that
     * sets it.
     */
    public ShopCarBean(int markId, String username, Long shopId, Long categoryId, Long goodsId, Long specsId, String shopName, String imageUrl, String imageUrlB, String goodsName, Double price, int isMultiSpecs, int number, int isPeisong, int isDaodian, Double lat, Double lng, String yunfei, String startFree, Long schoolId, Integer stock, Double packetPrice, Double goodsPacketPrice, Integer hasCanJu, Double canJuPrice, Double originalPrice,Integer isZhekou,String weight) {
        this.markId = markId;
        this.username = username;
        this.shopId = shopId;
        this.categoryId = categoryId;
        this.goodsId = goodsId;
        this.specsId = specsId;
        this.shopName = shopName;
        this.imageUrl = imageUrl;
        this.imageUrlB = imageUrlB;
        this.goodsName = goodsName;
        this.price = price;
        this.isMultiSpecs = isMultiSpecs;
        this.number = number;
        this.isPeisong = isPeisong;
        this.isDaodian = isDaodian;
        this.lat = lat;
        this.lng = lng;
        this.yunfei = yunfei;
        this.startFree = startFree;
        this.schoolId = schoolId;
        this.stock = stock;
        this.packetPrice = packetPrice;
        this.goodsPacketPrice = goodsPacketPrice;
        this.hasCanJu = hasCanJu;
        this.canJuPrice = canJuPrice;
        this.originalPrice = originalPrice;
        this.isZhekou = isZhekou;
        this.weight = weight;
    }
    /**
     * Specs constructor: it sets specsName but leaves shopId, shopName, categoryId, goodsName,
     * isPeisong and isDaodian unset. Here number comes before isMultiSpecs, the reverse of the
     * goods constructors. Both are ints, so swapped arguments compile without error.
     */
    public ShopCarBean(int markId, String username, Long goodsId, Long specsId, String specsName, String imageUrl, String imageUrlB, Double price, int number, int isMultiSpecs, Double lat, Double lng, String yunfei, String startFree, Long schoolId, Integer stock, Double packetPrice, Double goodsPacketPrice, Double originalPrice, Integer isZhekou) {
        this.markId = markId;
        this.username = username;
        this.goodsId = goodsId;
        this.specsId = specsId;
        this.specsName = specsName;
        this.imageUrl = imageUrl;
        this.imageUrlB = imageUrlB;
        this.price = price;
        this.isMultiSpecs = isMultiSpecs;
        this.number = number;
        this.lat = lat;
        this.lng = lng;
        this.yunfei = yunfei;
        this.startFree = startFree;
        this.schoolId = schoolId;
        this.stock = stock;
        this.packetPrice = packetPrice;
        this.goodsPacketPrice = goodsPacketPrice;
        this.originalPrice = originalPrice;
        this.isZhekou = isZhekou;
    }

    /**
     * Same as the previous specs constructor plus goodsAttrVals and weight. goodsAttrVals sits
     * between specsName and imageUrl, and all three are Strings, so an argument in the wrong slot
     * still compiles.
     */
    public ShopCarBean(int markId, String username, Long goodsId, Long specsId, String specsName,String goodsAttrVals, String imageUrl, String imageUrlB, Double price, int number, int isMultiSpecs, Double lat, Double lng, String yunfei, String startFree, Long schoolId, Integer stock, Double packetPrice, Double goodsPacketPrice, Double originalPrice, Integer isZhekou,String weight) {
        this.markId = markId;
        this.goodsAttrVals = goodsAttrVals;
        this.username = username;
        this.goodsId = goodsId;
        this.specsId = specsId;
        this.specsName = specsName;
        this.imageUrl = imageUrl;
        this.imageUrlB = imageUrlB;
        this.price = price;
        this.isMultiSpecs = isMultiSpecs;
        this.number = number;
        this.lat = lat;
        this.lng = lng;
        this.yunfei = yunfei;
        this.startFree = startFree;
        this.schoolId = schoolId;
        this.stock = stock;
        this.packetPrice = packetPrice;
        this.goodsPacketPrice = goodsPacketPrice;
        this.originalPrice = originalPrice;
        this.isZhekou = isZhekou;
        this.weight = weight;
    }


    public int getMarkId() {
        return markId;
    }

    public void setMarkId(int markId) {
        this.markId = markId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Returns GOODS unless setType changed it; this class itself never branches on the value.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


    public Long getShopId() {
        return shopId;
    }

    public void setShopId(Long shopId) {
        this.shopId = shopId;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLng() {
        return lng;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    public Long getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(Long schoolId) {
        this.schoolId = schoolId;
    }

    public Integer getStock() {
        return stock;
    }

    public void setStock(Integer stock) {
        this.stock = stock;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public Long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(Long goodsId) {
        this.goodsId = goodsId;
    }

    public Long getSpecsId() {
        return specsId;
    }

    public void setSpecsId(Long specsId) {
        this.specsId = specsId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrlB() {
        return imageUrlB;
    }

    public void setImageUrlB(String imageUrlB) {
        this.imageUrlB = imageUrlB;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getSpecsName() {
        return specsName;
    }

    public void setSpecsName(String specsName) {
        this.specsName = specsName;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }


    public Double getPacketPrice() {
        return packetPrice;
    }

    public void setPacketPrice(Double packetPrice) {
        this.packetPrice = packetPrice;
    }

    public Double getGoodsPacketPrice() {
        return goodsPacketPrice;
    }

    public void setGoodsPacketPrice(Double goodsPacketPrice) {
        this.goodsPacketPrice = goodsPacketPrice;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getYunfei() {
        return yunfei;
    }

    public void setYunfei(String yunfei) {
        this.yunfei = yunfei;
    }

    public String getStartFree() {
        return startFree;
    }

    public void setStartFree(String startFree) {
        this.startFree = startFree;
    }

    public int getIsPeisong() {
        return isPeisong;
    }

    public void setIsPeisong(int isPeisong) {
        this.isPeisong = isPeisong;
    }

    public int getIsDaodian() {
        return isDaodian;
    }

    public void setIsDaodian(int isDaodian) {
        this.isDaodian = isDaodian;
    }

    /**
     * isChoosed is a primitive boolean that no constructor sets, so every new bean starts
     * unselected.
     */
    public boolean isChoosed() {
        return isChoosed;
    }

    public void setChoosed(boolean choosed) {
        isChoosed = choosed;
    }

    public int getIsMultiSpecs() {
        return isMultiSpecs;
    }

    public void setIsMultiSpecs(int isMultiSpecs) {
        this.isMultiSpecs = isMultiSpecs;
    }

    public Integer getCanBuyType() {
        return canBuyType;
    }

    public void setCanBuyType(Integer canBuyType) {
        this.canBuyType = canBuyType;
    }

    public Integer getCanBuyTimes() {
        return canBuyTimes;
    }

    public void setCanBuyTimes(Integer canBuyTimes) {
        this.canBuyTimes = canBuyTimes;
    }

    public Integer getCanBuyCount() {
        return canBuyCount;
    }

    public void setCanBuyCount(Integer canBuyCount) {
        this.canBuyCount = canBuyCount;
    }

    public String getFromPageName() {
        return fromPageName;
    }

    public void setFromPageName(String fromPageName) {
        this.fromPageName = fromPageName;
    }

    /**
     * limitCount starts at -1 and no constructor changes it. The setter takes a boxed Integer, so
     * null can replace the -1 default.
     */
    public Integer getLimitCount() {
        return limitCount;
    }

    public void setLimitCount(Integer limitCount) {
        this.limitCount = limitCount;
    }

    /**
     * Returns whatever was last stored; no method here derives it from price and number.
     */
    public Double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(Double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public Double getTotalOriginalPrice() {
        return totalOriginalPrice;
    }

    public void setTotalOriginalPrice(Double totalOriginalPrice) {
        this.totalOriginalPrice = totalOriginalPrice;
    }

    /**
     * Static accessor that returns GOODS, the same 1 that type holds by default.
     */
    public static int getGOODS() {
        return GOODS;
    }

    /**
     * Static accessor that returns SPECS, the value setType needs to mark a bean as a specs line.
     */
    public static int getSPECS() {
        return SPECS;
    }
}
