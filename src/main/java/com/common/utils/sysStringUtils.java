/*
 * Strips one trailing 市 from a city name.
 */
package com.common.utils;

import android.text.TextUtils;

/**
 * 用于city城市的一些比较特殊的处理
 * */

public class sysStringUtils {
    /**
     * 去除最后一个判断代码（"市"）的这个字符
     * */
    public static String removeLastShi(String city){
        if(!TextUtils.isEmpty(city)){
            // This is zero only when the last 市 is the final character: "北京市" gives 2 - 2 = 0 and
            // becomes "北京".
            int index = city.lastIndexOf("市") - (city.length()-1);
            if(index == 0){
                city = city.substring(0,city.length()-1);
            }
        }
        return city;
    }

}
