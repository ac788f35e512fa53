package com.eltalin.common.utils;

import android.os.Build;

import java.lang.reflect.Method;

/**
 * The maker's system on top of Android (MIUI, EMUI ...), told by the system property each one
 * sets.
 */
public class ROM {
    private static final String[][] KEYS = {
            {"MIUI", "ro.miui.ui.version.name"},
            {"EMUI", "ro.build.version.emui"},
            {"OPPO", "ro.build.version.opporom"},
            {"VIVO", "ro.vivo.os.version"},
            {"FLYME", "ro.flyme.version.id"},
            {"SMARTISAN", "ro.smartisan.version"},
    };

    /** The system's name, or the maker's name for plain Android. */
    public static String getName() {
        for (String[] key : KEYS) {
            if (!getProp(key[1]).isEmpty()) {
                return key[0];
            }
        }
        return Build.MANUFACTURER;
    }

    /** The system's version, or "unknown" for plain Android. */
    public static String getVersion() {
        for (String[] key : KEYS) {
            String value = getProp(key[1]);
            if (!value.isEmpty()) {
                return value;
            }
        }
        return "unknown";
    }

    private static String getProp(String name) {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Method get = properties.getMethod("get", String.class);
            String value = (String) get.invoke(null, name);
            return value == null ? "" : value.trim();
        } catch (Exception e) {
            return "";
        }
    }
}
