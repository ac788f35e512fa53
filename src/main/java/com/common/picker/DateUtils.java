package com.common.picker;

public class DateUtils {

    /** Two digits at least: 5 gives "05", 12 gives "12". */
    public static String fillZero(int number) {
        return number < 10 ? "0" + number : String.valueOf(number);
    }
}
