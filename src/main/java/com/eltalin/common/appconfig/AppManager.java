/*
 * Hands out one shared instance, created when the class loads. Its finishActivity closes a screen
 * unless that screen is null or already finishing, so repeated calls do no harm.
 */
package com.eltalin.common.appconfig;

import android.app.Activity;

/** Closes screens on behalf of others. */
public class AppManager {
    private static final AppManager INSTANCE = new AppManager();

    public static AppManager getAppManager() {
        return INSTANCE;
    }

    public void finishActivity(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
