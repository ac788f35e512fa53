package com.eltalin.host;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;

import javax.imageio.ImageIO;

/**
 * The device's picture store (MediaStore's "media" provider) as the host keeps it: an inserted
 * picture gets an address, and what is written to that address is saved in the pictures folder;
 * a scanned file (the camera's file:// output) gets an address that reads and writes that file.
 * It holds one plain picture from the start, which the gallery hands to the app; the camera
 * writes a plain picture where the app asks. The album (the collection) lists them, newest first.
 */
public class PictureStore extends ContentProvider {
    /** The picture that the store holds from the start. */
    static final Uri PICTURE = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1);
    private long last = 1;
    /** The scanned files by their ids. */
    private final Map<Long, File> scanned = new HashMap<>();

    @Override
    public boolean onCreate() {
        try (OutputStream out = new FileOutputStream(file(PICTURE))) {
            out.write(picture());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return true;
    }

    private File file(Uri uri) {
        return file(ContentUris.parseId(uri));
    }

    private File file(long id) {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        return scanned.getOrDefault(id, new File(pictures, id + ".jpg"));
    }

    /** A plain picture: a small square in one colour, as a JPEG. */
    private static byte[] picture() throws IOException {
        BufferedImage image = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0x3F7FBF));
        g.fillRect(0, 0, 120, 120);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    /**
     * The gallery or the camera (or its cropper) answers an intent that the caller started for a
     * result: a pick gives the store's picture, a capture or crop writes a plain picture to
     * EXTRA_OUTPUT; both answer RESULT_OK through reply. False for an intent that is no picture's.
     */
    static boolean answer(Intent intent, Activity caller, BiConsumer<Integer, Intent> reply) {
        boolean pick = Intent.ACTION_PICK.equals(intent.getAction()) || Intent.ACTION_GET_CONTENT.equals(intent.getAction());
        if (pick ? intent.getType() == null || !intent.getType().startsWith("image/")
                : !MediaStore.ACTION_IMAGE_CAPTURE.equals(intent.getAction()) && !"com.android.camera.action.CROP".equals(intent.getAction())) {
            return false;
        }
        Uri output = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (!pick && output != null) {
            try (OutputStream out = caller.getContentResolver().openOutputStream(output)) {
                out.write(picture());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        reply.accept(Activity.RESULT_OK, pick ? new Intent().setData(PICTURE) : null);
        return true;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, ++last);
    }

    /** The media scanner (MediaStore.scanFile): the file gets the content address that it answers. */
    @Override
    public synchronized Bundle call(String method, String arg, Bundle extras) {
        Bundle out = new Bundle();
        if ("scan_file".equals(method)) {
            scanned.put(++last, new File(arg));
            out.putParcelable(Intent.EXTRA_STREAM, ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, last));
        }
        return out;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 1;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // A picture, or for the collection each stored picture newest first, in the columns asked (all by default).
        MatrixCursor found = new MatrixCursor(projection != null ? projection : new String[]{MediaStore.MediaColumns._ID,
                MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE});
        boolean one = uri.getLastPathSegment().matches("\\d+");
        long first = one ? ContentUris.parseId(uri) : 1;
        for (long id = one ? first : last; id >= first; id--) {
            if (file(id).exists()) {
                found.newRow().add(MediaStore.MediaColumns._ID, id).add(MediaStore.MediaColumns.DATA, file(id).getPath())
                        .add(MediaStore.MediaColumns.DISPLAY_NAME, file(id).getName()).add(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            }
        }
        return found;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }
}
