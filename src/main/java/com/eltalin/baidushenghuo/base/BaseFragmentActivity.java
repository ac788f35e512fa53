package com.eltalin.baidushenghuo.base;

import com.eltalin.common.base.BaseActivity;

/**
 * Base of the screens that host fragments (main tabs, order lists): the same contract as
 * BaseActivity, mContext plus initView() and initData() called by the screen.
 */
public abstract class BaseFragmentActivity extends BaseActivity {
}
