package com.eltalin.o2o.activity.shop;

import android.os.Bundle;

import com.eltalin.common.base.BaseActivity;

/**
 * Base of the shop home screens. Each sets its own layout and calls initView() itself; initData()
 * (what the screen reads from the stored settings, e.g. the user name for the visit statistics)
 * runs here, when the screen is created.
 */
public abstract class ShopBaseActicity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }
}
