package com.eltalin.baidushenghuo;

import android.content.Context;
import android.os.Bundle;

import com.eltalin.common.base.BaseActivity;

/**
 * Base of the map and location screens: besides initView() and initData() they wire their
 * listeners in initListener(); context is the screen.
 */
public abstract class BaseActivity1 extends BaseActivity {

    protected Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
    }

    public abstract void initListener();
}
