package com.eltalin.baidushenghuo.fragment;

import com.eltalin.baidushenghuo.activity.order.fragment.OrderStatusListBaseFragment;

/**
 * Both constructors leave filtering to OrderStatusListBaseFragment.
 */
public class OrderStatusListFragment extends OrderStatusListBaseFragment {

    /**
     * A public no-argument constructor lets the framework recreate the fragment; orderNo and
     * orderStatus are then left unset.
     */
    public OrderStatusListFragment() {
    }

    public OrderStatusListFragment(String orderNo, int orderStatus) {
        this.orderNo = orderNo;
        this.orderStatus = orderStatus;
    }

}
