/*
 * Pairs a ShopCarBean with a selection flag that starts false and changes only through setSelect;
 * the ShopCarBean reference stays null until setShopCarBean is called.
 */
package com.eltalin.o2o.bean;

import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;

public class EgglaShopCarManagerBean {

    private ShopCarBean shopCarBean;
    private boolean isSelect;

    public ShopCarBean getShopCarBean() {
        return shopCarBean;
    }

    public void setShopCarBean(ShopCarBean shopCarBean) {
        this.shopCarBean = shopCarBean;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
