/*
 * Picks the text for the saved app language out of a JSON object that holds one translation per
 * language key. getGsonString reads the language from EasyInfoDatasUtil, maps it to the JSON key
 * to read, and returns that string. Most languages read a key equal to their own code, but "lo"
 * reads "lao", "ug" reads "wwl", and any unlisted language reads "cn". Empty input, malformed JSON
 * and a missing key all give an empty string.
 */
package com.eltalin.easyinfo.utils;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 *     desc  : 语言工具类
 * </pre>
 */
public class EasyInfoLanguageUtil {

    //支持的语言
    public static final String LANGUAGE_CN = "cn";
    /**
     * These codes are the values compared with the language saved through
     * EasyInfoDatasUtil.putLanguage.
     */
    public static final String LANGUAGE_EN = "en";
    public static final String LANGUAGE_KM = "km";
    public static final String LANGUAGE_LO = "lo";
    //维吾尔语
    public static final String LANGUAGE_UG = "ug";
    public static final String LANGUAGE_JA = "ja";
    public static final String LANGUAGE_MS = "ms";
    public static final String LANGUAGE_IT = "it";
    public static final String LANGUAGE_DE = "de";
    public static final String LANGUAGE_BO = "bo";
    public static final String LANGUAGE_WWL = "wwl";
    public static final String LANGUAGE_LAO = "lao";


    public static final String LANGUAGE_WWL_TYPE = "wwl";
    public static final String LANGUAGE_CN_TYPE = "cn_";
    public static final String LANGUAGE_EN_TYPE = "en";
    public static final String LANGUAGE_KM_TYPE = "km";
    public static final String LANGUAGE_LAO_TYPE = "lao";
    public static final String LANGUAGE_JA_TYPE = "ja";
    public static final String LANGUAGE_MS_TYPE = "ms";
    public static final String LANGUAGE_IT_TYPE = "it";
    public static final String LANGUAGE_DE_TYPE = "de";
    public static final String LANGUAGE_BO_TYPE = "bo";

    //选择的语言类别
    public static final int LANGUAGE_SELECT_CN = 1;
    public static final int LANGUAGE_SELECT_EN = 2;
    public static final int LANGUAGE_SELECT_KM = 3;
    public static final int LANGUAGE_SELECT_LO = 4;
    public static final int LANGUAGE_SELECT_UG = 5;
    public static final int LANGUAGE_SELECT_JA = 6;
    public static final int LANGUAGE_SELECT_MS = 7;
    public static final int LANGUAGE_SELECT_IT = 8;
    public static final int LANGUAGE_SELECT_DE = 9;
    public static final int LANGUAGE_SELECT_BO = 10;


    /**
     * For example, with language "lo" and input {"cn":"A","lao":"B"} the result is "B"; with
     * language "fr" it is "A".
     */
    public static String getGsonString(String gsonString, Context mContext) {

        String result = "";
        if (TextUtils.isEmpty(gsonString)) {
            return "";
        }
        // An unset language yields "cn", so the Chinese entry is read by default.
        String language = EasyInfoDatasUtil.getLanguage();
        try {
            JSONObject jsonObject = new JSONObject(gsonString);

            switch (language) {
                case LANGUAGE_CN:
                    result = jsonObject.getString(LANGUAGE_CN);
                    break;
                case LANGUAGE_EN:
                    result = jsonObject.getString(LANGUAGE_EN);
                    break;
                case LANGUAGE_KM:
                    result = jsonObject.getString(LANGUAGE_KM);
                    break;
                case LANGUAGE_LO:
                    // A saved "lo" reads the "lao" key, not "lo".
                    result = jsonObject.getString(LANGUAGE_LAO);
                    break;
                case LANGUAGE_UG:
                    // A saved "ug" reads the "wwl" key.
                    result = jsonObject.getString(LANGUAGE_WWL);
                    break;
                case LANGUAGE_JA:
                    result = jsonObject.getString(LANGUAGE_JA);
                    break;
                case LANGUAGE_MS:
                    result = jsonObject.getString(LANGUAGE_MS);
                    break;
                case LANGUAGE_IT:
                    result = jsonObject.getString(LANGUAGE_IT);
                    break;
                case LANGUAGE_DE:
                    result = jsonObject.getString(LANGUAGE_DE);
                    break;
                case LANGUAGE_BO:
                    result = jsonObject.getString(LANGUAGE_BO);
                    break;

                default:
                    // Languages not listed above, including "wwl" or "lao" saved directly, fall
                    // back to the Chinese entry.
                    result = jsonObject.getString(LANGUAGE_CN);
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }


}
