package com.eltalin.baidushenghuo.activity;

import com.eltalin.baidushenghuo.activity.start.LoginBaseActivity;

/** The login screen of the older screens; all of it is in LoginBaseActivity. */
public class LoginActivity extends LoginBaseActivity {
}
