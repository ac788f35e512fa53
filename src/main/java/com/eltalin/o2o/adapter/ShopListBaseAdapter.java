package com.eltalin.o2o.adapter;

import android.widget.BaseAdapter;

import com.eltalin.o2o.bean.ShopListBeanV2;

import java.util.List;

/**
 * The home shop list in one of its looks (plain, MeiTuan, big image ...); the home screen picks the
 * look and hands each the shops to show.
 */
public abstract class ShopListBaseAdapter extends BaseAdapter {

    public abstract void setData(List<ShopListBeanV2.DataBean> data);
}
