package com.eltalin.baidushenghuo.activity.mine;

/** The user's own data; all of it is in MeBaseActivity. */
public class MeActivity extends MeBaseActivity {
}
