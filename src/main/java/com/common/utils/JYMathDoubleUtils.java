package com.common.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Exact decimal arithmetic for money and distances (no binary rounding errors such as 0.1 + 0.2). */
public class JYMathDoubleUtils {
    private static final int DIV_SCALE = 10;

    /** The number in the text; 0.0 for null, blank or no number. */
    public static Double str2Double(String text) {
        if (text == null || text.trim().isEmpty()) {
            return 0.0;
        }
        try {
            return Double.valueOf(text.trim());
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }

    public static Double str2Double(Object value) {
        return str2Double(value == null ? null : String.valueOf(value));
    }

    public static Double add(double a, double b) {
        return decimal(a).add(decimal(b)).doubleValue();
    }

    public static Double sub(double a, double b) {
        return decimal(a).subtract(decimal(b)).doubleValue();
    }

    public static Double mul(double a, double b) {
        return decimal(a).multiply(decimal(b)).doubleValue();
    }

    /** a / b to ten decimals. */
    public static Double div(double a, double b) {
        return decimal(a).divide(decimal(b), DIV_SCALE, RoundingMode.HALF_UP).doubleValue();
    }

    /** Rounded half up to scale decimals: round(2.345, 2) gives 2.35. */
    public static Double round(double value, int scale) {
        return decimal(value).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    private static BigDecimal decimal(double value) {
        return new BigDecimal(Double.toString(value));
    }
}
