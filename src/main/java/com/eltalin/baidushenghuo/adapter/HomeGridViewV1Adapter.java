package com.eltalin.baidushenghuo.adapter;

import android.content.Context;

import com.eltalin.baidushenghuo.bean.HomeShopTypeBean;

import java.util.List;

/** All shop types of the home grid on one page: icon and name per cell. */
public class HomeGridViewV1Adapter extends GridViewAdapter {

    public HomeGridViewV1Adapter(Context context, List<HomeShopTypeBean.DataBean> data) {
        super(context, data, 0, Integer.MAX_VALUE);
    }
}
