package com.eltalin.baidushenghuo.activity.order;

/** An order's status and details; all of it is in OrderListOrderDetailBaseActivity. */
public class OrderListOrderDetailActivity extends OrderListOrderDetailBaseActivity {
}
