/*
 * A process-wide loader. displatImage first checks an LRU cache keyed by file path; on a miss, it
 * decodes the file on one of two worker threads, caches the result and posts it to the callback on
 * the main thread.
 */
package com.common.mulitiPic;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads album photos from their files, scaled down to the cell size, off the main thread, and
 * keeps recent ones in memory.
 */
public class CommonImageLoader {
    private static CommonImageLoader instance;
    private final LruCache<String, Bitmap> cache;
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface ImageCallBack {
        void onImageLoaded(Bitmap bitmap, String path);
    }

    private CommonImageLoader() {
        // The cache budget is an eighth of the heap limit, in KB: 32768 KB for a 256 MB heap.
        // sizeOf counts each bitmap in KB to match.
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        cache = new LruCache<String, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount() / 1024;
            }
        };
    }

    /**
     * Synchronized so that two threads calling at the same moment still get a single instance.
     */
    public static synchronized CommonImageLoader getInstance() {
        if (instance == null) {
            instance = new CommonImageLoader();
        }
        return instance;
    }

    /**
     * Returns the photo at once when it is in memory; otherwise returns null and hands it to the
     * callback, on the main thread, once loaded.
     */
    public Bitmap displatImage(final String path, final Point size, final ImageCallBack callBack) {
        if (path == null) {
            return null;
        }
        // The key is the path alone, so the size decoded on the first load is what later calls
        // get, whatever size they pass.
        Bitmap cached = cache.get(path);
        if (cached != null) {
            return cached;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = decode(path, size);
                // A failed decode is not cached, so the next call for that path tries again; the
                // callback still runs, with null.
                if (bitmap != null) {
                    cache.put(path, bitmap);
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onImageLoaded(bitmap, path);
                    }
                });
            }
        });
        return null;
    }

    private static Bitmap decode(String path, Point size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // The larger side of the cell is the target; a null or zero size keeps the sample at 1,
        // which decodes the full image.
        int target = size == null ? 0 : Math.max(size.x, size.y);
        int sample = 1;
        if (target > 0) {
            // Doubles the sample while halving once more would keep both sides at or above the
            // target. For a 4000x3000 photo and a target of 300, 3000/16 = 187 fails, so the
            // sample stops at 8 and the result is 500x375.
            while (options.outWidth / (sample * 2) >= target && options.outHeight / (sample * 2) >= target) {
                sample *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
