package com.eltalin.baidushenghuo.fragment;

import com.eltalin.baidushenghuo.activity.order.fragment.OrderStatusListBaseFragment;

/**
 * Both constructors leave filtering to OrderStatusListBaseFragment.
 */
public class OrderStatusListFragment extends OrderStatusListBaseFragment {

    /**
     * A public no-argument constructor lets the framework recreate the fragment; orderNo and
     * orderStatus then come back from the arguments that the other constructor set.
     */
    public OrderStatusListFragment() {
    }

    public OrderStatusListFragment(String orderNo, int orderStatus) {
        super(orderNo, orderStatus);
    }

}
