package com.eltalin.common.utils.o2u;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

/**
 * The language the app shows. The user's pick is kept as the LANGUAGE_TYPE.LANGUAGE_SELECT_*
 * number (1 Chinese, 2 English, 3 Khmer, 4 Lao, 5 Uyghur, 6 Japanese, 7 Malay, 8 Italian,
 * 9 German, 10 Tibetan, 11 Burmese, 12 Thai); with no pick the system's language is used.
 */
public class LocalManageUtil {
    private static final String PREFS = "language_setting";
    private static final String KEY_SELECT = "language_select";
    private static final String KEY_SYSTEM = "system_language";

    private static final Locale[] SELECT_LOCALES = {
            null, Locale.SIMPLIFIED_CHINESE, Locale.ENGLISH, new Locale("km"), new Locale("lo"), new Locale("ug"),
            Locale.JAPANESE, new Locale("ms"), Locale.ITALIAN, Locale.GERMAN, new Locale("bo"), new Locale("my"),
            new Locale("th")};

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Keeps the user's pick and applies it to the app's resources. */
    public static void saveSelectLanguage(Context context, int select) {
        prefs(context).edit().putInt(KEY_SELECT, select).apply();
        setApplicationLanguage(context);
    }

    /** Remembers the system's language, used while the user has picked none. */
    public static void saveSystemCurrentLanguage(Context context) {
        prefs(context).edit().putString(KEY_SYSTEM, systemLocale().toLanguageTag()).apply();
    }

    public static Locale getSetLanguageLocale(Context context) {
        int select = prefs(context).getInt(KEY_SELECT, 0);
        if (select > 0 && select < SELECT_LOCALES.length) {
            return SELECT_LOCALES[select];
        }
        String system = prefs(context).getString(KEY_SYSTEM, null);
        return system == null ? systemLocale() : Locale.forLanguageTag(system);
    }

    /** The context with the chosen language, for attachBaseContext. */
    public static Context setLocal(Context context) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(getSetLanguageLocale(context));
        return context.createConfigurationContext(configuration);
    }

    /** Puts the chosen language into the application's resources. */
    public static void setApplicationLanguage(Context context) {
        Resources resources = context.getApplicationContext().getResources();
        Configuration configuration = resources.getConfiguration();
        Locale locale = getSetLanguageLocale(context);
        configuration.setLocale(locale);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocales(new LocaleList(locale));
        }
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /** The system's language may have changed: remember it and apply the chosen one again. */
    public static void onConfigurationChanged(Context context) {
        saveSystemCurrentLanguage(context);
        setApplicationLanguage(context);
    }

    private static Locale systemLocale() {
        Configuration configuration = Resources.getSystem().getConfiguration();
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? configuration.getLocales().get(0) : configuration.locale;
    }
}
