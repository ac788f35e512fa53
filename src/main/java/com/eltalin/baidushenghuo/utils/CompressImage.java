/*
 * Shrinks photos for upload. decode reads a file at a power-of-two sample size and turns it
 * upright by EXIF; save then scales it to the exact side limit and writes one JPEG. compressBmp
 * instead lowers the JPEG quality until the file fits a size. write creates the target's folders
 * and writes the bytes. A missing or empty source path writes no file.
 */
package com.eltalin.baidushenghuo.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks photos before upload: scaled down, turned upright by their EXIF orientation and saved
 * as JPEG.
 */
public class CompressImage {

    private static final int HEAD_MAX_SIDE = 640;
    private static final int PHOTO_MAX_SIDE = 1280;

    /** A head (avatar) photo: at most 640 px on its longer side. */
    public static void saveHeadPhoto(String srcPath, String targetPath) {
        // JPEG quality 80.
        save(srcPath, targetPath, HEAD_MAX_SIDE, 80);
    }

    /** A camera photo: at most 1280 px on its longer side. */
    public static void savePhoto(String srcPath, String targetPath) {
        // JPEG quality 85.
        save(srcPath, targetPath, PHOTO_MAX_SIDE, 85);
    }

    /**
     * Writes the photo to targetPath at no more than maxKb kilobytes, lowering the JPEG quality
     * step by step. An empty target writes nothing.
     */
    public static void compressBmp(String srcPath, int maxKb, String targetPath) {
        if (TextUtils.isEmpty(targetPath)) {
            return;
        }
        Bitmap bitmap = decode(srcPath, PHOTO_MAX_SIDE);
        if (bitmap == null) {
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality steps down from 90 in tens to 10 at the lowest, so there are at most eight
        // retries, and the result can still be over maxKb. The kilobytes are an integer division,
        // so 1,900 bytes counts as 1 KB and passes a maxKb of 1.
        while (out.size() / 1024 > maxKb && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        write(out.toByteArray(), targetPath);
    }

    /** The rotation in degrees that the photo's EXIF data asks for (0, 90, 180 or 270). */
    public static int readPictureDegree(String path) {
        try {
            // A missing tag reads as normal; mirrored and transposed orientations fall through to
            // 0.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // An unreadable file also means no rotation.
            return 0;
        }
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        // No rotation returns the same bitmap object, not a copy.
        if (bitmap == null || degree % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // A new bitmap with filtering on; 90 or 270 degrees swaps its width and height.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    private static void save(String srcPath, String targetPath, int maxSide, int quality) {
        Bitmap bitmap = decode(srcPath, maxSide);
        if (bitmap == null) {
            return;
        }
        // Sampling leaves the longer side under twice maxSide. A 4000×3000 photo with a limit of
        // 1280 decodes at sample 2 as 2000×1500; the scale of 0.64 then gives 1280×960.
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longer > maxSide) {
            float scale = (float) maxSide / longer;
            // Math.max(1, ...) keeps a very thin image at least 1 px wide or tall.
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)), Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        write(out.toByteArray(), targetPath);
    }

    /** Decodes the file sampled down so that its longer side is about maxSide, upright. */
    private static Bitmap decode(String path, int maxSide) {
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds only the size is read; no pixels are allocated.
        BitmapFactory.decodeFile(path, options);
        int longer = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        // The largest power of two that still keeps the longer side at or above maxSide: for 4000
        // px and 1280, 4000/2 = 2000 passes and 4000/4 = 1000 stops, so the sample is 2.
        while (longer / (sample * 2) >= maxSide) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // Rotating after sampling is fine, because the longer side is the same before and after.
        return rotateBitmap(bitmap, readPictureDegree(path));
    }

    private static void write(byte[] data, String targetPath) {
        File target = new File(targetPath);
        if (target.getParentFile() != null) {
            // Missing folders are created first; a bare file name has no parent and skips this
            // step.
            target.getParentFile().mkdirs();
        }
        try (FileOutputStream fos = new FileOutputStream(target)) {
            fos.write(data);
        } catch (IOException e) {
            // A failed write is only printed; the caller gets no signal.
            e.printStackTrace();
        }
    }
}
