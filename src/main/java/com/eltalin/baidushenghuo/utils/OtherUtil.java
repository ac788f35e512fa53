/*
 * Implements press-twice-to-exit: a call shows a toast and records the time, and another call
 * within 2000 ms finishes the activity.
 */
package com.eltalin.baidushenghuo.utils;

import android.app.Activity;
import android.content.Context;

import com.eltalin.baidushenghuo.R;

public class OtherUtil {
	
	/**
	 * Static, so all callers share it; starting at 0 makes the first call take the toast branch.
	 */
	private static long exitTime = 0;  
	/**
	 * 双击退出
	 */
	public static void ExitApp(Context context){
		if ((System.currentTimeMillis() - exitTime) > 2000) {
			ToastUtil.showToast(context, R.string.Press_the_exit_procedure_again);
			exitTime = System.currentTimeMillis();
		} else {
			// The cast only succeeds for an Activity context; any exception is swallowed silently.
			try {
				((Activity)context).finish();
			}catch (Exception e){

			}
		}
	}

}
