/*
 * Holds app-wide static names for storage and preferences, plus mutable static lists shared by any
 * code in the process. DOWNLOAD_PHOTO is built from DOWNLOAD_DIR once when the class loads, so
 * changing DOWNLOAD_DIR afterwards does not change it.
 */
package com.common.mulitiPic;

import java.util.ArrayList;

public class SystemConstants {
    /** 文件存储的sdcard的目录 */
    public static String DOWNLOAD_DIR="baidushenghuosh";
    public static String SHARED_PREFERENCE_NAME="baidushenghuosh.shared";
    /** 下载图片路径 */
    public static String DOWNLOAD_PHOTO=DOWNLOAD_DIR +"/photodownload";

    public static String SHARED_PREFERENCE_LIST_CHOOSEOBJECT = "history_obejct";
    public static String OBJECT_CHOOSE_TEMP_SAVE = "object_choose_temp_save";


    public static ArrayList<String> mRecentlyChoose = new ArrayList<>();
    public static ArrayList<String> mClassChoose = new ArrayList<>();
    public static ArrayList<String> mHouseHostChoose = new ArrayList<>();
    public static ArrayList<String> userName = new ArrayList<>();

}
