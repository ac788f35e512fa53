package com.eltalin.baidushenghuo.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Money and distance arithmetic done in decimal, so 0.1 + 0.2 gives 0.3.
 */
public class DoubleUtil {

    public static Double sum(double v1, double v2) {
        return BigDecimal.valueOf(v1).add(BigDecimal.valueOf(v2)).doubleValue();
    }

    public static double sub(double v1, double v2) {
        return BigDecimal.valueOf(v1).subtract(BigDecimal.valueOf(v2)).doubleValue();
    }

    public static double mul(double v1, double v2) {
        return BigDecimal.valueOf(v1).multiply(BigDecimal.valueOf(v2)).doubleValue();
    }

    /** v1 / v2 rounded half-up to scale decimals. */
    public static double div(double v1, double v2, int scale) {
        return BigDecimal.valueOf(v1).divide(BigDecimal.valueOf(v2), scale, RoundingMode.HALF_UP).doubleValue();
    }

    /** Rounds half-up to one decimal: 2.35 gives 2.4. */
    public static double changeDouble1(double value) {
        return BigDecimal.valueOf(value).setScale(1, RoundingMode.HALF_UP).doubleValue();
    }

    /** Plain text without trailing zeros: 5.0 gives "5", 2.50 gives "2.5"; null gives "". */
    public static String removeZero(Double value) {
        if (value == null) {
            return "";
        }
        BigDecimal stripped = BigDecimal.valueOf(value).stripTrailingZeros();
        return stripped.signum() == 0 ? "0" : stripped.toPlainString();
    }
}
