package com.eltalin.baidushenghuo.adapter;

import android.app.Activity;

import com.eltalin.baidushenghuo.bean.ShopSpecsTypeBean;

import java.util.List;

/** The attribute types of a shop's goods, listed like the attributes of an order. */
public class ShopSpecsTypeAdapter extends OrderSureShopSpecsTypeAdapter {

    public ShopSpecsTypeAdapter(Activity activity, List<ShopSpecsTypeBean.DataBean> list) {
        super(activity, list);
    }
}
