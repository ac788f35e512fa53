package com.eltalin.common.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Fixed-decimal text for amounts and scores. With isRound the last place is rounded half up,
 * otherwise the rest is cut off: 4.75 gives "4.8" rounded and "4.7" cut.
 */
public class NumberFormatUtil {

    public static String getDoublePointNum(double num, boolean isRound) {
        return format(num, 2, isRound);
    }

    public static String getSinglePointNum(double num, boolean isRound) {
        return format(num, 1, isRound);
    }

    public static String getNoPointNum(double num, boolean isRound) {
        return format(num, 0, isRound);
    }

    private static String format(double num, int scale, boolean isRound) {
        return new BigDecimal(Double.toString(num))
                .setScale(scale, isRound ? RoundingMode.HALF_UP : RoundingMode.DOWN).toPlainString();
    }
}
