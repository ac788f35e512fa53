package com.eltalin.host;

import android.graphics.ImageDecoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowImageDecoder;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * The device decodes a picture file (ImageDecoder.createSource(File), which
 * MediaStore.Images.Media.insertImage uses) as it decodes a stream: Robolectric's ImageDecoder
 * leaves the file's native decoder out, so the app's insert of the camera's photo found none.
 */
@Implements(value = ImageDecoder.class, isInAndroidSdk = false, minSdk = 28)
public class FileImageDecoder extends ShadowImageDecoder {
    @Implementation
    protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation, ImageDecoder.Source src)
            throws IOException {
        return nCreate(new FileInputStream(fd), new byte[4096], preferAnimation, src);
    }
}
