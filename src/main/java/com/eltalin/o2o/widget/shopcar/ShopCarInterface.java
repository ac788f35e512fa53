/*
 * Defines the call that plays the add-to-cart animation for a shop.
 */
package com.eltalin.o2o.widget.shopcar;

import android.app.Activity;
import android.view.View;

/**
 * 加入购物车的接口
 **/
public interface ShopCarInterface {

    void showAddShopCarAnim(Activity mActivity, View iv_car, String shopId);
}
