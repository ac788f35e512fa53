package com.eltalin.o2o.data;

/**
 * @desc 首页列表的条目类型 (IndexAdapter view types, by ordinal)
 */
public enum HOME_VIEW_TYPE_DATA {
    顶部定位,
    顶部商品分类,
    活动上的轮播图,
    活动专区,
    商品筛选,
    商品列表
}
