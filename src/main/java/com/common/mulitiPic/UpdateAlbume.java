package com.common.mulitiPic;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;

public class UpdateAlbume {

    /** Puts a photo just taken into the phone's album so the gallery and the picker see it. */
    public static void updateAlbume(Activity activity, File file, String name) {
        if (file == null || !file.exists()) {
            return;
        }
        try {
            MediaStore.Images.Media.insertImage(activity.getContentResolver(), file.getAbsolutePath(), name, null);
        } catch (FileNotFoundException e) {
            return;
        }
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }
}
