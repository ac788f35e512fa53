/*
 * Decides which screen to open when a JPush notification is tapped. onNotifyMessageOpened reads a
 * system version flag and checks the activity stack to see whether a main activity is already
 * alive. It then starts the red-packet list, MainActivityV2 or MainActivity, and a title
 * containing 红包 steers the choice. printBundle turns a push Bundle into readable key/value lines.
 */
package com.eltalin.baidushenghuo.jPush;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JNotifyActivity;
import cn.jpush.android.service.JPushMessageReceiver;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.common.sys.SysMetaDataUtils;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.activity.MainActivity;
import com.eltalin.o2o.activity.MainActivityV2;
import com.eltalin.o2o.activity.mine.EgglaRedPacketListActivity;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends JPushMessageReceiver {
	private static final String TAG = "JPush";

	@Override
	public void onNotifyMessageOpened(Context context, NotificationMessage message) {
		LogUtils.eTag("打开通知",message.toString());

		int sysVersion = SysMetaDataUtils.getSysVersion(context);
		Activity  topActivity=ActivityUtils.getTopActivity();
		// The app counts as running only when more than one activity is tracked and a main
		// activity is on top, first in the list, or second behind JNotifyActivity. A lone
		// activity, even a main one, takes the cold-start branch.
		List<Activity> activityList = ActivityUtils.getActivityList();
		//判断app是否正在运行
		if(ValidateUtil.isAbsList(activityList)&&(activityList.size()>1)
				&&( (topActivity instanceof MainActivityV2)
				||(topActivity instanceof MainActivity)
				||(activityList.get(0)!=null&&(activityList.get(0) instanceof MainActivityV2||activityList.get(0) instanceof MainActivity))
				||(activityList.get(0)!=null&&(activityList.get(0) instanceof  JNotifyActivity)&&activityList.get(1)!=null&&(activityList.get(1) instanceof MainActivityV2||activityList.get(1) instanceof MainActivity)))){
			//如果正在运行，应用跳转指定页面
			Intent mainintent;

			// The red-packet list is started on top of the existing stack without CLEAR_TOP.
			// NEW_TASK is required because a receiver Context is not an Activity.
			if(message.notificationTitle.contains("红包")){
				mainintent = new Intent(context, EgglaRedPacketListActivity.class);
				mainintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}else {
				// 2 - sysVersion is 0 only when sysVersion is 2, which opens MainActivityV2. For
				// example, sysVersion 1 gives 1 and falls to MainActivity.
				switch (2 - sysVersion) {
					case 0:
						mainintent = new Intent(context, MainActivityV2.class);
						break;
					default:
						mainintent = new Intent(context, MainActivity.class);
						break;
				}
				mainintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(mainintent);
		}else {
			//应用处于手机随机应用的位置，程序将被启动
			Intent mainintent;
			switch (2 - sysVersion) {
				case 0:
					mainintent = new Intent(context, MainActivityV2.class);
					break;
				default:
					mainintent =  new Intent(context, MainActivity.class);
					break;
			}
			// On cold start a red-packet title does not open the list; it only adds
			// openType=redpack to the main activity's intent.
			if(message.notificationTitle.contains("红包")){
				mainintent.putExtra("openType","redpack");
			}
			mainintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(mainintent);
			LogUtils.eTag("打开通知启动",message.toString());
		}

	}


	/**
	 * Each key's value is read with the type that key holds, because getString returns null for
	 * int or boolean entries.
	 */
	private static String printBundle(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else if(key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else if (key.equals("cn.jpush.android.EXTRA")) {
				// An absent or empty extra is logged and adds no line.
				if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
					Log.i(TAG, "This message has no Extra data");
					continue;
				}

				// Each JSON field becomes its own line, e.g. {"a":"1"} adds "value: [a - 1]".
				// Malformed JSON is logged and the other keys still print.
				try {
					JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
					Iterator<String> it =  json.keys();

					while (it.hasNext()) {
						String myKey = it.next().toString();
						sb.append("\nkey:" + key + ", value: [" +
								myKey + " - " +json.optString(myKey) + "]");
					}
				} catch (JSONException e) {
					Log.e(TAG, "Get message extra JSON error!");
				}

			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}

	

}
