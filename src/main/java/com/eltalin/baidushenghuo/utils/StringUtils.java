package com.eltalin.baidushenghuo.utils;

import java.math.BigDecimal;

public class StringUtils {

    /** True for null, "" and text of blanks only. */
    public static boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }

    /** The number without trailing zeros: 20.0 gives "20", 20.50 gives "20.5"; null gives "". */
    public static String getTrimDouble(Double value) {
        return DoubleUtil.removeZero(value);
    }
}
