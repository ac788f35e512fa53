/*
 * Makes sure the DOWNLOAD_DIR and DOWNLOAD_PHOTO directories exist under the external storage
 * root, and returns the photo directory's absolute path.
 */
package com.common.mulitiPic;

import android.os.Environment;

import java.io.File;

public class MediaUtil {
    /**
     * 创建拍照图片的保存目录, 返回其路径; 无外部存储时返回空字符串
     */
    public static String createPhotoFile() {
        String fileName = "";
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {

            File fileDirectory = new File(Environment.getExternalStorageDirectory()
                    + "/" + SystemConstants.DOWNLOAD_DIR);
            if (!fileDirectory.exists()) {
                // mkdir creates only the last path element and its result is not checked, so the
                // path is returned whether or not the directory was created.
                fileDirectory.mkdir();
            }
            File photoDirectory = new File(Environment.getExternalStorageDirectory()
                    + "/" + SystemConstants.DOWNLOAD_PHOTO);
            if (!photoDirectory.exists()) {
                photoDirectory.mkdir();
            }
            fileName = photoDirectory.getAbsolutePath();
        }
        return fileName;
    }
}
