package com.eltalin.baidushenghuo.o2o.shopCar;

/**
 * What a cart row tells its screen: a goods count changed, or a shop's goods were removed.
 */
public interface onCallBackListener {

    void updateProduct(ShopCarBean product, int type);

    void updateProduct(ShopCarBean product, int type, boolean isSpecs);

    void delShop(Long shopId);
}
