package com.eltalin.baidushenghuo.activity;

import com.eltalin.baidushenghuo.activity.home.MoreAddressV2Activity;

/** Picking a school or building of a city; all of it is in MoreAddressV2Activity. */
public class MoreAddressActivity extends MoreAddressV2Activity {
}
