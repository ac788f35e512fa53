package com.eltalin.baidushenghuo.o2o.shopCar;

import java.io.Serializable;
import java.util.List;

/**
 * One shop's group in the cart: the shop and the goods chosen from it.
 */
public class ShopCarListBean implements Serializable {

    private Long shopId;
    private String shopName;
    private String shopNameLang;
    private String imageUrl;
    private int isPeisong;
    private int isDaodian;
    private Integer isWork;
    private Double shopTaxRate;
    private Boolean supportMuchShopOrder;
    private boolean choosed;
    private boolean update;
    private List<ShopCarBean> goods;

    public ShopCarListBean(Long shopId, String shopName, String imageUrl, int isPeisong, int isDaodian, List<ShopCarBean> goods) {
        this.shopId = shopId;
        this.shopName = shopName;
        this.imageUrl = imageUrl;
        this.isPeisong = isPeisong;
        this.isDaodian = isDaodian;
        this.goods = goods;
    }

    public Long getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopNameLang() {
        return shopNameLang;
    }

    public void setShopNameLang(String shopNameLang) {
        this.shopNameLang = shopNameLang;
    }

    /** The school (delivery area) of the group, which its goods carry; null without goods. */
    public String getSchoolName() {
        return goods == null || goods.isEmpty() || goods.get(0) == null ? null : goods.get(0).getSchoolName();
    }

    public int getIsPeisong() {
        return isPeisong;
    }

    public int getIsDaodian() {
        return isDaodian;
    }

    /** 1 while the shop is open; 0 when it is closed or not known. */
    public int getIsWork() {
        return isWork == null ? 0 : isWork;
    }

    public void setIsWork(Integer isWork) {
        this.isWork = isWork;
    }

    public Double getShopTaxRate() {
        return shopTaxRate;
    }

    public void setShopTaxRate(Double shopTaxRate) {
        this.shopTaxRate = shopTaxRate;
    }

    /** Whether this shop's goods may be ordered together with other shops'; null when not known. */
    public Boolean getSupportMuchShopOrder() {
        return supportMuchShopOrder;
    }

    public void setSupportMuchShopOrder(Boolean supportMuchShopOrder) {
        this.supportMuchShopOrder = supportMuchShopOrder;
    }

    public boolean isChoosed() {
        return choosed;
    }

    public void setChoosed(boolean choosed) {
        this.choosed = choosed;
    }

    public boolean isUpdate() {
        return update;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }

    public List<ShopCarBean> getGoods() {
        return goods;
    }
}
