package com.eltalin.baidushenghuo.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.eltalin.o2o.activity.common.LoginActivityV2;
import com.eltalin.o2o.activity.mine.LanguageActivity;
import com.eltalin.o2o.activity.mine.RegisterActivityV2;

import org.json.JSONObject;

/**
 * The app language the user chose ("sameLanguage", default "cn") and the multi-language texts
 * the server sends as JSON objects keyed by language, e.g. {"cn":"店","en":"Shop"}.
 */
public class LanguageUtils {

    private static String currentLanguage(Context context) {
        if (context != null) {
            return new SharePreferenceUtils(context).getString("sameLanguage", "cn");
        }
        return SharePreferenceMethodUtils.getSysSameLanguage();
    }

    /** The JSON field that holds a language: Lao is stored as "lao" and Uyghur as "wwl". */
    private static String jsonKey(String language) {
        if (TextUtils.isEmpty(language)) {
            return "cn";
        }
        switch (language) {
            case "lo":
                return "lao";
            case "ug":
                return "wwl";
            default:
                return language;
        }
    }

    /** The text of the chosen language from a multi-language JSON object; "" when absent or not JSON. */
    public static String getGsonString(String gsonString, Context context) {
        if (TextUtils.isEmpty(gsonString)) {
            return "";
        }
        try {
            return new JSONObject(gsonString).optString(jsonKey(currentLanguage(context)), "");
        } catch (Exception e) {
            return "";
        }
    }

    public static String getGsonString(String gsonString) {
        return getGsonString(gsonString, null);
    }

    /** The plain name in Chinese, the multi-language one in any other language. */
    public static String getString(Context context, String name, String nameLang) {
        String language = currentLanguage(context);
        if (TextUtils.isEmpty(language) || "cn".equals(language)) {
            return name;
        }
        return getGsonString(nameLang, context);
    }

    /** Opens the language picker; after a choice it restarts the screen this was called from. */
    public static void gotoLanguage(Context context) {
        int from = LanguageActivity.TAG_ACTIVITY_MAIN;
        if (context instanceof LoginActivityV2) {
            from = LanguageActivity.TAG_ACTIVITY_LOGIN;
        } else if (context instanceof RegisterActivityV2) {
            from = LanguageActivity.TAG_ACTIVITY_REGISTER_V2;
        }
        Intent intent = new Intent(context, LanguageActivity.class);
        intent.putExtra(LanguageActivity.FROM_ACTIVITY, from);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
