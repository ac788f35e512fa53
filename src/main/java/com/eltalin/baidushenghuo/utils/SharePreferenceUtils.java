/*
 * Wraps one private SharedPreferences file, which every instance opens by the same name. Callers
 * read with a default value and write single keys, and each write is applied asynchronously.
 */
package com.eltalin.baidushenghuo.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings store: every value lives in one SharedPreferences file under the key the
 * caller gives.
 */
public class SharePreferenceUtils {

    private static final String FILE_NAME = "baidushenghuo_config";

    private final SharedPreferences preferences;

    public SharePreferenceUtils(Context context) {
        // The application context keeps the instance from holding an activity. MODE_PRIVATE limits
        // the file to this app.
        preferences = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // apply() updates memory at once and writes to disk in the background, so a read right
        // after sees the new value, but a disk failure is not reported.
        preferences.edit().putString(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    /**
     * A key that was never written reads as false.
     */
    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
