package com.eltalin.baidushenghuo.adapter;

import android.app.Activity;

import com.eltalin.baidushenghuo.bean.SingleGoodsBean;

import java.util.List;

/** The values of the second spec group of a goods, shown like the first group's. */
public class SingleGoodGridViewSizeAdapter extends SingleGoodGridViewColorAdapter {

    public SingleGoodGridViewSizeAdapter(Activity activity, List<SingleGoodsBean.InfoBean.goodsSpecsValListBean.itemsBean> list) {
        super(activity, list);
    }
}
