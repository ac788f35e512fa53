/*
 * Derives a key string by repeatedly MD5-hashing a prefix, with a number appended before every
 * even-numbered round. One overload takes the round count from preferences and appends the round
 * number plus two; the other takes the count as an argument and always appends "5".
 */
package com.eltalin.o2o.utils;

import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;

public class SMSEncryptUtil {

    /**
     * 生成加密秘钥
     *
     * @param prefix
     * @return
     */
    public static String generateSecretKey(String prefix) {
        // A null prefix becomes the literal text "null", so hashing always has a string to work
        // on.
        if (prefix == null) {
            prefix = "null";
        }

        String initStr = prefix;
        try {
            String count = SharePreferenceMethodUtils.getSmsEncryptionTimes();
            // A count that cannot be parsed throws, and the catch returns the prefix unchanged.
            // With count 3, "2" is appended before the first hash and "4" before the third.
            for (int i = 0; i < Integer.parseInt(count); i++) {
                if (i % 2 == 0) {
                    initStr = initStr.concat(String.valueOf(i + 2));
                }
                initStr = EncrypMD5.eccrypt(initStr);
            }
        } catch (Exception e) {
        }
        return initStr;
    }

    /**
     * 生成加密秘钥
     *
     * @param prefix
     * @param count
     * @return
     */
    public static String generateSecretKey(String prefix, int count) {
        if (prefix == null) {
            prefix = "null";
        }

        String initStr = prefix;
        try {
            // With count 3: append "5" and hash, hash, then append "5" and hash again. A count of
            // 0 or less returns the prefix unchanged.
            for (int i = 0; i < count; i++) {
                if (i % 2 == 0) {
                    initStr = initStr.concat("5");
                }
                initStr = EncrypMD5.eccrypt(initStr);
            }
        } catch (Exception e) {
        }
        return initStr;
    }
}
