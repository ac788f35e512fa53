package com.eltalin.baidushenghuo.assistant;

import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;

/** A spec row of a single goods changed its count in the cart. */
public interface onCallSingleListener {

    void updateProduct(ShopCarBean product, int type);
}
