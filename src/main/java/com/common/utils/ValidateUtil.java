/*
 * Provides static checks for phone, email and password format, empty strings, positive ids and
 * numbers, non-empty collections, http-prefixed paths, non-zero coordinates, and whether an
 * Activity is going away. Several come in pairs, where the not-form simply negates the positive
 * check. A null argument never throws, except a null varargs array passed to isAllNull.
 */
package com.common.utils;

import android.app.Activity;
import android.os.Build;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ValidateUtil {
    /**
     * 验证电话号码
     *
     * @param mobiles
     * @return
     */
    public static boolean isNotMobile(String mobiles) {
        if (mobiles == null || mobiles.equals("")) {
            return true;
        }

        boolean flag = false;
        try {
            // Accepts 11 digits starting with 1 and then 3 to 8, or a 0-led 3- or 4-digit area
            // code, a hyphen and 8 or 7 digits. matches() needs the whole string to fit, so
            // 13812345678 returns false, while 12812345678 returns true.
            Pattern p = Pattern.compile("^(((1[3-8]))\\d{9})|(0\\d{2}-\\d{8})|(0\\d{3}-\\d{7})$");
            Matcher m = p.matcher(mobiles);
            flag = m.matches();
        } catch (Exception e) {
            flag = false;
        }
        return !flag;

    }

    /**
     * 验证是证邮箱
     *
     * @param strEmail
     * @return
     */
    public static boolean checkEmail(String strEmail) {
        if (strEmail == null || strEmail.equals("")) {
            return false;
        }
        boolean flag = false;
        try {
            String regString = "^[a-z0-9A-Z]([-|_|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
            Pattern pattern = Pattern.compile(regString);
            Matcher matcher = pattern.matcher(strEmail);
            flag = matcher.matches();
        } catch (Exception e) {
            flag = false;
        }
        return flag;
    }

    /**
     * 是否为无效的密码（4 <= ? < 20）
     * ture 为无效的密码
     *
     * @param pass
     * @return
     */
    public static boolean isNotPassword(String pass) {
        // Only length is tested: 4 to 19 characters is valid, so a 20-character password returns
        // true, meaning invalid.
        if (pass == null || pass.equals("") || pass.length() < 4 || pass.length() > 19) {
            return true;
        }
        return false;
    }

    /**
     * 是否为空
     *
     * @param txt
     * @return
     */
    public static boolean isNotNull(String txt) {
        if (txt == null || txt.equals("")) {
            return false;
        }
        return true;
    }

    /**
     * 是否为空
     *
     * @param txt
     * @return
     */
    public static boolean isNull(String txt) {
        if (txt == null || txt.equals("")) {
            return true;
        }
        return false;
    }

    /**
     * 都为空
     *
     * @param args
     * @return
     */
    public static boolean isAllNull(String... args) {
        // With no arguments the loop is skipped and the result is true. A single non-null,
        // non-empty element makes it false.
        if (args.length > 0) {
            for (int i = 0; i < args.length; i++) {
                if (args[i] != null && !args[i].equals("")) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 是否有效Id （可转换为对象id的数字）
     *
     * @param id
     * @return
     */
    public static boolean isID(Long id) {
        // Zero and negatives fail; isAbsLong applies the identical test.
        if (id == null || id <= 0) {
            return false;
        }
        return true;
    }

    /**
     * 是否有效Id （可转换为对象id的数字）
     *
     * @param id
     * @return
     */
    public static boolean isNotID(Long id) {
        return !isID(id);
    }

    /**
     * 是否为数字
     *
     * @param id
     * @return
     */
    public static boolean isAbsLong(Long id) {
        if (id == null || id <= 0) {
            return false;
        }
        return true;
    }

    /**
     * 是否为数字
     *
     * @param id
     * @return
     */
    public static boolean isNotAbsLong(Long id) {
        return !isAbsLong(id);
    }

    /**
     * 是否绝对值Integer(是否为数字)
     *
     * @param id
     * @return
     */
    public static boolean isAbsInteger(Integer id) {
        // Unlike the Long and Double checks, zero passes here: isAbsInteger(0) is true.
        if (id == null || id < 0) {
            return false;
        }
        return true;
    }

    /**
     * 是否绝对值Integer(是否为数字)
     *
     * @param id
     * @return
     */
    public static boolean isNotAbsInteger(Integer id) {
        return !isAbsInteger(id);
    }

    /**
     * 是否为数字
     *
     * @param id
     * @return
     */
    public static boolean isAbsDouble(Double id) {
        if (id == null || id <= 0) {
            return false;
        }
        return true;
    }

    /**
     * 是否为数字
     *
     * @param id
     * @return
     */
    public static boolean isNotAbsDouble(Double id) {
        return !isAbsDouble(id);
    }

    /**
     * 是否为有数据列表
     *
     * @param list
     * @return
     */
    public static boolean isAbsList(List<?> list) {
        if (list != null && list.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * 是否为有数据集合
     */
    public static boolean isAbsMap(Map<?, ?> map) {
        if (map != null && map.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * 是否是网络路径
     *
     * @param content
     * @return
     */
    public static boolean isNetUrl(String content) {
        //判断图片的地址
        try {
            if (isNotNull(content) && content.length() > 4) {
                String sub = content.substring(0, 4);
                if ("http".equalsIgnoreCase(sub)) { //如果开头是 http:// 或 https://
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 是否不是网络路径
     *
     * @param content
     * @return
     */
    public static boolean isNotNetUrl(String content) {
        // Null or empty gives false, so such input is neither a network path nor a non-network
        // one; "/sdcard/a.png" gives true.
        if (isNull(content)) {
            return false;
        }
        return !isNetUrl(content);
    }

    /**
     * 是否正确的经度和纬度
     *
     * @param lat
     * @param lng
     * @return
     */
    public static boolean isLatLng(Double lat, Double lng) {
        // A zero latitude or longitude counts as unset, so (0.0, 116.4) is rejected.
        if (lat == null || lng == null || 0 == lat || 0 == lng) {
            return false;
        }
        return true;
    }

    /**
     * 是否不是正确的经度和纬度
     *
     * @param lat
     * @param lng
     * @return
     */
    public static boolean isNotLatLng(Double lat, Double lng) {
        return !isLatLng(lat, lng);
    }

    //activity 获得释放
    public static boolean isDestroy(Activity activity) {
        // isDestroyed exists only from API 17, so on older devices only null and isFinishing are
        // checked.
        if (activity == null || activity.isFinishing() ||
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed())) {
            return true;
        }
        return false;
    }

    /**
     * A String argument binds to the more specific isNull(String), which also treats "" as null.
     * This overload tests only for null.
     */
    public static boolean isNull(Object object) {
        return object == null;
    }


}
