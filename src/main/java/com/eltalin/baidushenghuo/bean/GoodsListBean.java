package com.eltalin.baidushenghuo.bean;

/** A goods list answer; only its DataBean type is named, as the item type of a click listener. */
public class GoodsListBean {

    public static class DataBean {
    }
}
