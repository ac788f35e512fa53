/*
 * Keeps the module's saved settings, location fields, login details and display options in the
 * default SharedPreferences file through SPUtils.getInstance(), one fixed key per put/get pair.
 * Strings go in and come out as strings, while style and init type are ints and the style-manager
 * flag is a boolean, so each getter must read with the same type its setter wrote. Getters without
 * an explicit default return whatever SPUtils gives for a key that was never written.
 */
package com.eltalin.easyinfo.utils;

import com.blankj.utilcode.util.SPUtils;

public class EasyInfoDatasUtil {

    /**
     * Longitude and latitude are kept as strings, not numbers, so a caller needing arithmetic must
     * parse them.
     */
    public static void putLng(String value) {
        SPUtils.getInstance().put("easyinfo_lng", value);
    }

    public static String getLng() {
        return SPUtils.getInstance().getString("easyinfo_lng");
    }

    public static void putLat(String value) {
        SPUtils.getInstance().put("easyinfo_lat", value);
    }

    public static String getLat() {
        return SPUtils.getInstance().getString("easyinfo_lat");
    }

    public static void putLanguage(String value) {
        SPUtils.getInstance().put("language", value);
    }

    public static String getLanguage() {
        // Falls back to "cn" when no language was saved; EasyInfoLanguageUtil.getGsonString reads
        // this value to pick which translation key to use.
        return SPUtils.getInstance().getString("language", "cn");
    }

    public static void putCity(String value) {
        SPUtils.getInstance().put("easyinfo_city", value);
    }

    public static String getCity() {
        return SPUtils.getInstance().getString("easyinfo_city");
    }

    public static void putProvince(String value) {
        SPUtils.getInstance().put("easyinfo_province", value);
    }

    public static String getProvince() {
        return SPUtils.getInstance().getString("easyinfo_province");
    }

    public static void putContry(String value) {
        // The key is "easyinfo_county" and getContry reads the same key, so renaming it means
        // changing both.
        SPUtils.getInstance().put("easyinfo_county", value);
    }

    public static String getContry() {
        return SPUtils.getInstance().getString("easyinfo_county");
    }

    public static void putToken(String value) {
        SPUtils.getInstance().put("easyinfo_token", value);
    }

    public static String getToken() {
        return SPUtils.getInstance().getString("easyinfo_token");
    }

    public static void putCurrentUserName(String value) {
        SPUtils.getInstance().put("easyinfo_username", value);
    }

    public static String getCurrentUserName() {
        return SPUtils.getInstance().getString("easyinfo_username");
    }

    public static void putUserIcon(String value) {
        SPUtils.getInstance().put("easyinfo_usericon", value);
    }

    public static String getUserIcon() {
        return SPUtils.getInstance().getString("easyinfo_usericon");
    }

    public static void putPhone(String value) {
        SPUtils.getInstance().put("easyinfo_userphone", value);
    }

    public static String getPhone() {
        return SPUtils.getInstance().getString("easyinfo_userphone");
    }

    public static void putBMXXShowBanner(String value) {
        // The banner flag is stored as a string rather than a boolean, so readers compare it as
        // text.
        SPUtils.getInstance().put("bianminHasShowBanner", value);
    }

    public static String getBMXXShowBanner() {
        return SPUtils.getInstance().getString("bianminHasShowBanner");
    }


    public static void putStyle(int style) {
        SPUtils.getInstance().put("easyinfo_style", style);
    }

    /**
     * Style 0 is the default; EasyInfoStartActivityUtil.gotoIndoDetails falls back to this value
     * when the style request fails, opening layout A for 0 and choosing by type code for 1.
     */
    public static int getStyle() {
        return SPUtils.getInstance().getInt("easyinfo_style", 0);
    }

    public static void putFlavor(String value) {
        SPUtils.getInstance().put("easyinfo_flavor", value);
    }

    public static String getFlavor() {
        return SPUtils.getInstance().getString("easyinfo_flavor","");
    }

    public static void putInitType(int initType) {
        SPUtils.getInstance().put("easyinfo_init_type", initType);
    }

    public static int getInitType() {
        return SPUtils.getInstance().getInt("easyinfo_init_type", 0);
    }


    public static void puthasStyleManage(boolean hasStyleManage) {
        SPUtils.getInstance().put("easyinfo_stylemanager", hasStyleManage);
    }

    public static boolean gethasStyleManage() {
        return SPUtils.getInstance().getBoolean("easyinfo_stylemanager", false);
    }


}
