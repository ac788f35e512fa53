package com.eltalin.baidushenghuo.activity;

import com.eltalin.baidushenghuo.activity.home.ShopDetailBaseActivity;

/** A shop's details; all of it is in ShopDetailBaseActivity. */
public class ShopDetailActivity extends ShopDetailBaseActivity {
}
