/*
 * A cart entry that xUtils stores in a table named ShopCarBean, keyed by markId, and that is
 * Serializable. It holds shop, item and variant ids, display data, unit price, quantity, delivery
 * flags, shop coordinates and multi-variant selections. The three constructors fill different
 * subsets of fields. Every field they skip keeps its Java default (null, 0 or false), except type,
 * which starts at 1.
 */
package com.eltalin.baidushenghuo.o2o.shopCar;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

//购物车保存
@Table(name = "ShopCarBean")
public class ShopInfoBean implements Serializable {


    /**
     * These constants name the values 1 and 2. type defaults to 1, the same as GOODS, and no
     * constructor changes it.
     */
    public final static int GOODS = 1;
    public final static int SPECS = 2;

    /**
     * Every filling constructor takes markId first; the no-argument constructor leaves it 0.
     */
    @Id(column = "markId")
    private int markId;
    /**
     * yunfei is set only by the second constructor or by setYunfei.
     */
    private String username,yunfei;
    private Long shopId;//商家id
    private Long categoryId;//商品分类id
    /**
     * The multi-spec constructor sets only these two ids; shopId and categoryId stay null there.
     */
    private Long goodsId, specsId;//商品id，规格id
    private String shopName, imageUrl, imageUrlB;//商家名称图片1背景图片
    private String goodsName ,specsName;//商品名称
    private double price;//单价
    /**
     * This flag and isPeisong and isDaodian are ints, not booleans, and their setters accept any
     * int.
     */
    private int isMultiSpecs;//是否有规格
    private int number;//数量
    private int isPeisong;//是否配送
    private int isDaodian;//是否到店
    /**
     * The constructors take lat before lng, the reverse of this declaration, so arguments must
     * follow the constructor order.
     */
    private double lng, lat;//商家经纬度
    private int type=1;
    /**
     * No constructor sets this flag; it is false until setChoosed is called.
     */
    protected boolean isChoosed;

    /**
     * Multi-spec selections are kept as plain strings and are set only through their setters.
     */
    private  String selSpecsIds;//多规格商品选中的商品id
    private  String selSpecs;//选中的商品信息
    /**
     * This is a boxed Long, so it stays null until setZiQuTime is called.
     */
    private Long ziQuTime;//自取时间


    /**
     * A public no-argument constructor lets reflection-based loaders, such as the xUtils database
     * layer, create an instance and then fill its fields.
     */
    public ShopInfoBean(){}

    /**
     * Builds a full item entry without freight; yunfei, specsName and the selection fields stay
     * null.
     */
    public ShopInfoBean(int markId, String username, Long shopId, Long categoryId, Long goodsId, Long specsId, String shopName,
                        String imageUrl, String imageUrlB, String goodsName, double price, int isMultiSpecs,
                        int number, int isPeisong, int isDaodian, double lat, double lng) {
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
    }

    /**
     * Same as the constructor above, with yunfei also set.
     */
    public ShopInfoBean(int markId, String username, Long shopId, Long categoryId, Long goodsId, Long specsId, String shopName,
                        String imageUrl, String imageUrlB, String goodsName, double price, int isMultiSpecs,
                        int number, int isPeisong, int isDaodian, double lat, double lng,String yunfei) {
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
        this.yunfei=yunfei;
    }

    //多规格商品信息保存
    public ShopInfoBean(int markId, String username,Long goodsId, Long specsId, String specsName,
                        String imageUrl, String imageUrlB, double price, int number,int  isMultiSpecs) {
        // Builds a variant entry. specsName is set, but goodsName, shopName, shopId and categoryId
        // stay null and the coordinates stay 0. In the arguments, number comes before
        // isMultiSpecs.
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

    }


    public String getYunfei() {
        return yunfei;
    }

    public void setYunfei(String yunfei) {
        this.yunfei = yunfei;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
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

    public Long getShopId() {
        return shopId;
    }

    public void setShopId(Long shopId) {
        this.shopId = shopId;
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

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getIsPeisong() {
        return isPeisong;
    }

    public void setIsPeisong(int isPeisong) {
        this.isPeisong = isPeisong;
    }

    public boolean isChoosed() {
        return isChoosed;
    }

    public void setChoosed(boolean isChoosed) {
        this.isChoosed = isChoosed;
    }

    public int getIsMultiSpecs() {
        return isMultiSpecs;
    }

    public void setIsMultiSpecs(int isMultiSpecs) {
        this.isMultiSpecs = isMultiSpecs;
    }

    public int getIsDaodian() {
        return isDaodian;
    }

    public void setIsDaodian(int isDaodian) {
        this.isDaodian = isDaodian;
    }

    /**
     * Returns 1 unless setType has been called.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSelSpecsIds() {
        return selSpecsIds;
    }

    public void setSelSpecsIds(String selSpecsIds) {
        this.selSpecsIds = selSpecsIds;
    }

    public String getSelSpecs() {
        return selSpecs;
    }

    public void setSelSpecs(String selSpecs) {
        this.selSpecs = selSpecs;
    }

    /**
     * Returns null until a pickup time is set.
     */
    public Long getZiQuTime() {
        return ziQuTime;
    }

    public void setZiQuTime(Long ziQuTime) {
        this.ziQuTime = ziQuTime;
    }
}
