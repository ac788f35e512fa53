/*
 * Floors a double to an int through a shared DecimalFormat, giving 0 when the text won't parse.
 */
package com.eltalin.easyinfo.utils;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class EasyInfoFormatNumberUtil {
    private static DecimalFormat mIntFormat = new DecimalFormat("0");

    private EasyInfoFormatNumberUtil() {
        // FLOOR is set on the shared format when the singleton is built, e.g. 3.7 gives 3 and -3.2
        // gives -4.
        mIntFormat.setRoundingMode(RoundingMode.FLOOR);
    }

    private static EasyInfoFormatNumberUtil easyInfoFormatNumberUtil;

    public static EasyInfoFormatNumberUtil getInstance() {
        if (easyInfoFormatNumberUtil == null) {
            easyInfoFormatNumberUtil = new EasyInfoFormatNumberUtil();
        }
        return easyInfoFormatNumberUtil;
    }

    public int getIntNumber(double number) {
        int result = 0;
        try {
            // Values beyond the int range format to digits Integer.valueOf rejects, so the catch
            // leaves 0.
            result = Integer.valueOf(mIntFormat.format(number));
        } catch (Exception e) {

        }
        return result;
    }
}
