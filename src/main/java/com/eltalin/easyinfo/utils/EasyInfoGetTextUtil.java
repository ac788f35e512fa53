/*
 * Returns a TextView's text as a String with leading and trailing whitespace trimmed.
 */
package com.eltalin.easyinfo.utils;

import android.widget.TextView;

public class EasyInfoGetTextUtil {
    /**
     * 去掉空格，取text字符串
     *
     * @param textView
     * @return
     */
    public static String getText(TextView textView) {
        return textView.getText().toString().trim();
    }
}
