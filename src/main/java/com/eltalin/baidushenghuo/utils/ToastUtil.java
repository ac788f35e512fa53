package com.eltalin.baidushenghuo.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts. One toast is reused, so a new message replaces the one on screen.
 */
public class ToastUtil {

    private static Toast toast;

    public static void showToast(Context context, String text) {
        if (context == null) {
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void showToast(Context context, int resId) {
        if (context == null) {
            return;
        }
        showToast(context, context.getResources().getString(resId));
    }
}
