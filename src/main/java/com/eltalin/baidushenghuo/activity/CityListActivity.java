package com.eltalin.baidushenghuo.activity;

import com.eltalin.baidushenghuo.activity.home.CityListBaseActivity;

/** The city picker; all of it is in CityListBaseActivity. */
public class CityListActivity extends CityListBaseActivity {
}
