/*
 * Turns strings into bitmaps with ZXing: QR codes encoded with a UTF-8 hint, either plain or with
 * a logo pasted in the center, and a CODE_128 barcode. Each method encodes into a BitMatrix and
 * copies it row by row into an int ARGB array. The array then fills a new ARGB_8888 bitmap. The QR
 * methods catch WriterException and return null; the barcode method is an instance method that
 * throws it.
 */
package com.eltalin.signin.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

public class SigninQRCode {
    /**
     * Half the side of the square logo area. The field is static and shared, and every logo call
     * overwrites it with a tenth of the requested size.
     */
    private static int IMAGE_HALFWIDTH = 50;//宽度值，影响中间图片大小

    public static Bitmap createQRCode(String str) {
        // Defaults to an 800 by 800 pixel code.
        return createQRCode(str, 800);
    }

    public Bitmap CreateOneDCode(String content) throws WriterException {
        // 生成一维条码,编码时指定大小
        BitMatrix matrix = new MultiFormatWriter().encode(content,BarcodeFormat.CODE_128, 500, 200);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        // 二维矩阵转为一维像素数组,也就是一直横着排了
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (matrix.get(x, y)) {
                    // Only dark modules are written. Other pixels keep the array's default 0,
                    // which is fully transparent, unlike the QR methods that paint them white.
                    pixels[y * width + x] = 0xff000000;
                }
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height,Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
    public static Bitmap createQRCode(String str,int widthAndHeight){
        try {
            Hashtable<EncodeHintType, String> hints = new Hashtable<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            //生成二维矩阵,编码时指定大小
            BitMatrix matrix = new QRCodeWriter().encode(str,BarcodeFormat.QR_CODE, widthAndHeight, widthAndHeight,hints);
            //二维矩阵转为一维像素数组（一直横着排）
            int[] pixels = new int[widthAndHeight * widthAndHeight];
            // Row-major copy: pixel (x, y) goes to index y * size + x, so at size 800 the point
            // (3, 2) lands at 1603.
            for (int y = 0; y < widthAndHeight; y++) {
                for (int x = 0; x < widthAndHeight; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * widthAndHeight + x] = 0xff000000;
                    }else {
                        pixels[y * widthAndHeight + x] = 0xffffffff;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(widthAndHeight,widthAndHeight,Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels,0,widthAndHeight,0,0,widthAndHeight,widthAndHeight);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Bitmap createQRCodeWithLogo(String str, Bitmap logoBitmap) {
        // Defaults to a 500 by 500 pixel code.
        return createQRCodeWithLogo(str, 500, logoBitmap);
    }
    public static Bitmap createQRCodeWithLogo(String str, int widthAndHeight,Bitmap logoBitmap) {
        try {
            // For example, 500 gives 50, so the logo covers a square about 100 pixels wide.
            IMAGE_HALFWIDTH = widthAndHeight / 10;
            Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Level H error correction lets the code still scan with its center covered by the
            // logo.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            //生成二维矩阵,编码时指定大小
            BitMatrix matrix = new QRCodeWriter().encode(str,BarcodeFormat.QR_CODE, widthAndHeight, widthAndHeight,hints);
            //二维矩阵转为一维像素数组（一直横着排）
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int halfW = width / 2;
            int halfH = height / 2;
            Matrix m = new Matrix();
            // Scale factors fit the logo into a 2 * IMAGE_HALFWIDTH square. A 200 by 100 logo with
            // half-width 50 gives sx 0.5 and sy 1.0, so it becomes 100 by 100.
            float sx = (float) 2 * IMAGE_HALFWIDTH / logoBitmap.getWidth();
            float sy = (float) 2 * IMAGE_HALFWIDTH / logoBitmap.getHeight();
            m.setScale(sx, sy);
            //将logo图片按matrix设置的信息缩放
            logoBitmap = Bitmap.createBitmap(logoBitmap, 0, 0, logoBitmap.getWidth(), logoBitmap.getHeight(), m, false);
            // The array and loops use widthAndHeight while the logo branch indexes with the matrix
            // width, which assumes the matrix came out at the requested size.
            int[] pixels = new int[widthAndHeight * widthAndHeight];
            for (int y = 0; y < widthAndHeight; y++) {
                for (int x = 0; x < widthAndHeight; x++) {
                    // The bounds are strict. With halfW 250 and half-width 50, x runs 201 to 299,
                    // so the logo is sampled at columns 1 to 99 and its first row and column are
                    // never drawn.
                    if (x > halfW - IMAGE_HALFWIDTH && x < halfW + IMAGE_HALFWIDTH &&
                            y > halfH - IMAGE_HALFWIDTH && y < halfH + IMAGE_HALFWIDTH) {
                        pixels[y * width + x] = logoBitmap.getPixel(x - halfW +
                                IMAGE_HALFWIDTH, y - halfH + IMAGE_HALFWIDTH);
                    } else if (matrix.get(x, y)) {

                        pixels[y * widthAndHeight + x] = 0xff000000;
                    }else {
                        pixels[y * widthAndHeight + x] = 0xffffffff;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(widthAndHeight,widthAndHeight,Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, widthAndHeight, 0, 0, widthAndHeight, widthAndHeight);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }
}
