/*
 * Totals the cart for the user name stored in preferences, reading the cart rows from the local
 * database. Rows with and without a specs name are priced the same way. Each row adds its unit
 * price times its quantity, but one unit is free when the row is marked as a free item and the
 * user is new.
 */
package com.eltalin.o2o.utils;

import android.text.TextUtils;

import com.common.sys.sysCommon;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;

import java.util.List;

public class ShopCarUtils {

    /**
     * Returns a boxed Double built from a primitive sum that starts at 0.0, so an empty cart gives
     * 0.0.
     */
    public static Double getShopCarMoney() {
        String userName = SharePreferenceMethodUtils.getShareUserName();
        List<ShopCarBean> dbShopGoodsLists = SysDBUtils.getInstance().getDbShopGoodsList(userName);
        double price = 0.0;
        for (ShopCarBean shopCarBean : dbShopGoodsLists) {
            if (TextUtils.isEmpty(shopCarBean.getSpecsName())) {

                // The unit price comes from GoodsUtils and can depend on the quantity passed in.
                Double goodsPrice = GoodsUtils.getGoodsPrice(shopCarBean.getNumber(), shopCarBean);
                // The isFreeGoods null check stops a null Boolean from being unboxed. Example:
                // unit price 3.0, quantity 4, free item and new user gives 3.0 × 3 = 9.0; a
                // quantity of 1 adds nothing.
                if(shopCarBean.isFreeGoods()!=null&&shopCarBean.isFreeGoods()&&sysCommon.isNewUser()){
                    price += goodsPrice * (shopCarBean.getNumber()-1);

                }else {
                    price += goodsPrice * shopCarBean.getNumber();
                }

                try {
                    if(shopCarBean.getOriginalPrice()!=null){
                        double old = shopCarBean.getOriginalPrice() * shopCarBean.getNumber();
                    }
                }catch (Exception e){

                }



            } else {
                Double goodsPrice = GoodsUtils.getGoodsPrice(shopCarBean.getNumber(), shopCarBean);

                // Same free-unit rule as the branch without specs.
                if(shopCarBean.isFreeGoods()!=null&&shopCarBean.isFreeGoods()&&sysCommon.isNewUser()){
                    price += goodsPrice * (shopCarBean.getNumber()-1);
                }else {
                    price += goodsPrice * shopCarBean.getNumber();
                }
                try {
                    if(shopCarBean.getOriginalPrice()!=null){
                       double old = shopCarBean.getOriginalPrice() * shopCarBean.getNumber();
                    }else {
                       double old = goodsPrice * shopCarBean.getNumber();
                    }
                }catch (Exception e){

                }


            }
        }

        return price;
    }
}
