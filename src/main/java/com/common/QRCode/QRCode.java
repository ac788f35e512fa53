/*
 * Turns text into a QR code bitmap with ZXing. The encoder yields a bit matrix, and each set bit
 * becomes a black pixel and each clear bit a white one in an ARGB bitmap.
 */
package com.common.QRCode;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

public class QRCode {
    /**
     * The requested width and height, in pixels, of the square matrix.
     */
    private static final int SIZE = 500;

    /** The text as a black-on-white QR code picture; null when it can't be encoded. */
    public static Bitmap createQRCode(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // Leaves a margin of one module around the code instead of ZXing's default of four, so the
        // white border is thinner.
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, SIZE, SIZE, hints);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Pixels are stored row by row, so pixel (x, y) sits at index y * width + x;
                    // for example, x=3, y=2 in a 500-wide matrix is index 1003.
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            // An encoding failure, such as text too long for a QR code, gives null, just as empty
            // input does.
            return null;
        }
    }
}
