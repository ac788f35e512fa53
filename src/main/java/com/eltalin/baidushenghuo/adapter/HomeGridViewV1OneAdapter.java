package com.eltalin.baidushenghuo.adapter;

import android.content.Context;

import com.eltalin.baidushenghuo.bean.HomeShopTypeBean;

import java.util.List;

/** The recommended shop types of the home page, shown like the home grid. */
public class HomeGridViewV1OneAdapter extends HomeGridViewV1Adapter {

    public HomeGridViewV1OneAdapter(Context context, List<HomeShopTypeBean.DataBean> data) {
        super(context, data);
    }
}
