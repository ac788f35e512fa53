/*
 * Turns a string into its MD5 hex digest in one static call; a null input throws.
 */
package com.eltalin.o2o.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digest of a text's UTF-8 bytes, as 32 lowercase hex digits.
 */
public class EncrypMD5 {

    public static String eccrypt(String info) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("MD5").digest(info.getBytes(Charset.forName("UTF-8")));
        StringBuilder hex = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            // Two digits per byte, high nibble first; the & 0xf drops the sign bits that >> keeps,
            // so byte 0xAB gives "ab".
            hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return hex.toString();
    }
}
