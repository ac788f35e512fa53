/*
 * Maps a string to a list heading: the first character upper-cased when it is a Latin letter, "热门"
 * for a leading "1", and "定位" for anything else, including empty input.
 */
package com.eltalin.baidushenghuo.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class PinyinUtils {
    //获取每条数据的首字母
    public static String getFirstLetter(String starchar) {
        String firstLetter = "定位";

        //如果没数据,返回指定符号
        if (TextUtils.isEmpty(starchar)) {
            return firstLetter;
        }
        //获取第一个字
        String firstchar = starchar.substring(0, 1);
        //通过正则表达式验证当前字符是否是字母
        Pattern pattern = Pattern.compile("^[A-Za-z]+$");
        // For example, "beijing" gives "B", "1abc" gives "热门", and "0xx" or "北京" gives "定位".
        if (pattern.matcher(firstchar).matches()) {
           return firstchar.toUpperCase();
        }else {
            if ("0".equals(firstchar)){
                return "定位";
            }else if ("1".equals(firstchar)){
                return "热门";
            }
            return "定位";
        }

    }


}
