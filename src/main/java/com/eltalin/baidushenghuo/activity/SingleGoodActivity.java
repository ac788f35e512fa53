package com.eltalin.baidushenghuo.activity;

import com.eltalin.baidushenghuo.activity.home.SingleGoodBaseActivity;

/** A goods' details; all of it is in SingleGoodBaseActivity. */
public class SingleGoodActivity extends SingleGoodBaseActivity {
}
