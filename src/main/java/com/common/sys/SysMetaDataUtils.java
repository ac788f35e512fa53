package com.common.sys;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the build's settings from the manifest's application meta-data (APP_ID, APP_CODE,
 * FILE_PATH, PAOTUI_VERSION, SYS_VERSION).
 */
public class SysMetaDataUtils {

    private static Bundle metaData(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The value under key as text (a number given in the manifest comes back as its digits), or
     * null when the key is absent.
     */
    public static String getMetaData(Context context, String key) {
        Bundle data = metaData(context);
        Object value = data == null ? null : data.get(key);
        return value == null ? null : value.toString();
    }

    /**
     * The integer under key, or null when the key is absent or not a number.
     */
    public static Integer getMetaDataInt(Context context, String key) {
        Bundle data = metaData(context);
        Object value = data == null ? null : data.get(key);
        if (value instanceof Integer) {
            return (Integer) value;
        }
        try {
            return value == null ? null : Integer.valueOf(value.toString().trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Which generation of the screens this build uses (meta-data SYS_VERSION); 0 when unset.
     */
    public static int getSysVersion(Context context) {
        Integer version = getMetaDataInt(context, "SYS_VERSION");
        return version == null ? 0 : version;
    }

    /**
     * The app's name as the launcher shows it.
     */
    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
