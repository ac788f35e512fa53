/*
 * Keeps sign-in session values in SharedPreferences through SPUtils. The token, user name, name
 * and phone are stored in a preferences file whose name is the stored sysCustomer value. That
 * value, and the draw flag canCJ, live in the default file. So putSysCustomer must run before the
 * other setters for them to land in the intended file. Changing it later switches which set of
 * values the getters read.
 */
package com.eltalin.signin.utils;

import android.content.Context;

import com.blankj.utilcode.util.SPUtils;

public class SigninDataUtils {
    private static Context mContext;
    public static void init(Context context){
        mContext = context;
    }
    /**
     * Each call resolves the preferences file again from the current sysCustomer value.
     */
    public static void putToken(String str) {
        SPUtils spUtils = SPUtils.getInstance(getSysCustomer());
        spUtils.put("signinToken", str);
    }

    public static String getToken() {
        SPUtils spUtils = SPUtils.getInstance(getSysCustomer());
        return spUtils.getString("signinToken");
    }
    public static void putUserName(String str) {
        SPUtils spUtils = SPUtils.getInstance(getSysCustomer());
        spUtils.put("signinUserName", str);
    }

    public static String getUserName() {
        SPUtils spUtils = SPUtils.getInstance(getSysCustomer());
        return spUtils.getString("signinUserName");
    }
    public static void putName(String str) {
        SPUtils spUtils = SPUtils.getInstance(getSysCustomer());
        spUtils.put("signinName", str);
    }

    public static String getName() {
        SPUtils spUtils = SPUtils.getInstance(getSysCustomer());
        return spUtils.getString("signinName");
    }
    public static void putPhone(String str) {
        SPUtils spUtils = SPUtils.getInstance(getSysCustomer());
        spUtils.put("signinPhone", str);
    }

    public static String getPhone() {
        SPUtils spUtils = SPUtils.getInstance(getSysCustomer());
        return spUtils.getString("signinPhone");
    }
    public static void putSysCustomer(String str) {
        SPUtils spUtils = SPUtils.getInstance();
        spUtils.put("signinsysCustomer", str);
    }

    /**
     * Read from the default file, because it decides the file used by the token, user name, name
     * and phone methods.
     */
    public static String getSysCustomer() {
        SPUtils spUtils = SPUtils.getInstance();
        return spUtils.getString("signinsysCustomer");
    }

    //是否可以抽奖，1 可以
    public static void putCanCJ(String str){
        SPUtils spUtils = SPUtils.getInstance();
        spUtils.put("canCJ", str);
    }
    /**
     * Compared against "1" when the draw image in the sign-in dialog is tapped.
     */
    public static String getCanCJ(){
        SPUtils spUtils = SPUtils.getInstance();
        return spUtils.getString("canCJ");
    }
}
