/*
 * Returns a TextView's text with surrounding whitespace trimmed, as used for the editor dialog's
 * input.
 */
package com.eltalin.signin.utils;

import android.widget.TextView;

public class SigninGetTextUtil {
    public static String getText(TextView tv){
        return tv.getText().toString().trim();
    }
}
