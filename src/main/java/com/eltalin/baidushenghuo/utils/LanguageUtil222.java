/*
 * Reads the locale that is active for a context's resources, using the locale list on newer
 * systems and the single locale field on older ones.
 */
package com.eltalin.baidushenghuo.utils;

import android.content.Context;
import android.os.Build;

import java.util.Locale;

public class LanguageUtil222 {

    /** The locale the context's resources use now. */
    public static Locale getCurrentLocale(Context context) {
        // From API 24 the configuration holds a list of locales, and entry 0 is the primary one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return context.getResources().getConfiguration().getLocales().get(0);
        }
        return context.getResources().getConfiguration().locale;
    }
}
