package com.eltalin.baidushenghuo.activity;

import com.eltalin.baidushenghuo.activity.mine.AddressListBaseActivity;

/** The delivery address list; all of it is in AddressListBaseActivity. */
public class AddressListActivity extends AddressListBaseActivity {
}
