package com.eltalin.baidushenghuo.adapter;

import android.app.Activity;

import com.eltalin.baidushenghuo.bean.SingleGoodsBean;

import java.util.List;

/** The values of the third spec group of a goods, shown like the first group's. */
public class GoodGridViewrAdapter extends SingleGoodGridViewColorAdapter {

    public GoodGridViewrAdapter(Activity activity, List<SingleGoodsBean.InfoBean.goodsSpecsValListBean.itemsBean> list) {
        super(activity, list);
    }
}
