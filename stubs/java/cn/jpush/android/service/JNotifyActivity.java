// Stand-in written for this project for JPush's JNotifyActivity: the push SDK's notification-opening activity (never started here).
package cn.jpush.android.service;

import android.app.Activity;

public class JNotifyActivity extends Activity {
}
