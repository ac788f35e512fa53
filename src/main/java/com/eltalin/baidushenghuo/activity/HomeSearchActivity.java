package com.eltalin.baidushenghuo.activity;

import com.eltalin.baidushenghuo.activity.home.HomeSearchBaseActivity;

/** The shop search of the older home page; all of it is in HomeSearchBaseActivity. */
public class HomeSearchActivity extends HomeSearchBaseActivity {
}
