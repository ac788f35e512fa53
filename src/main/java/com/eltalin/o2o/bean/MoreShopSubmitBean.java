/*
 * Pairs a shopId string with a list of GoodsInfoBean goods.
 */
package com.eltalin.o2o.bean;

import com.eltalin.baidushenghuo.bean.GoodsInfoBean;

import java.util.List;

import lombok.Data;

@Data
public class MoreShopSubmitBean {
    private List<GoodsInfoBean> goods;
    private String shopId;
}
