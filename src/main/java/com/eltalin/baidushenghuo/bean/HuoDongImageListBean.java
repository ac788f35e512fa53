package com.eltalin.baidushenghuo.bean;

import com.eltalin.baidushenghuo.bean.home.ActivityBean;

import java.util.List;

import lombok.Data;

/** One row of activity images on the home page; each entry's mSize is its share of the row (of 12). */
@Data
public class HuoDongImageListBean {
    private List<ActivityBean.DataBean.ShopTypeListBean> dateBeanList;
}
