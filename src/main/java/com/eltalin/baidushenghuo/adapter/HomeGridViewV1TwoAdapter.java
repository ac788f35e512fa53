package com.eltalin.baidushenghuo.adapter;

import android.content.Context;

import com.eltalin.baidushenghuo.bean.HomeShopTypeBean;

import java.util.List;

/** The third row of shop types of the home page, shown like the home grid. */
public class HomeGridViewV1TwoAdapter extends HomeGridViewV1Adapter {

    public HomeGridViewV1TwoAdapter(Context context, List<HomeShopTypeBean.DataBean> data) {
        super(context, data);
    }
}
