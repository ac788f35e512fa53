package com.eltalin.baidushenghuo.o2o.shopCar;

import com.eltalin.baidushenghuo.bean.OrderListBean;

/**
 * The actions an order row hands to its screen.
 */
public interface onCallBackOrderListener {

    void deleteOrder(String orderNo);

    void finishOrder(String orderNo);

    void recurOrder(String orderNo, int position);

    void refundOrder(String orderNo, OrderListBean.DataBean order);
}
