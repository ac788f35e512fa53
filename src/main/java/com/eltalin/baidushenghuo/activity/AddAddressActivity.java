package com.eltalin.baidushenghuo.activity;

import com.eltalin.baidushenghuo.activity.mine.AddAddressBaseActivity;

/** Adding or editing a delivery address; all of it is in AddAddressBaseActivity. */
public class AddAddressActivity extends AddAddressBaseActivity {
}
