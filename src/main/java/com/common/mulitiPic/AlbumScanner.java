/*
 * Lists the device's JPEG and PNG images, newest first, on a background thread and hands them to a
 * callback on the UI thread as ImageItems. doInBackground fills the path and name fields, and
 * onPostExecute builds the item list from those fields rather than from its parameter. The result
 * always starts with a camera entry followed by one item per found path. The callback has to be
 * set with setCallback before execute() for the result to be delivered.
 */
package com.common.mulitiPic;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import com.eltalin.baidushenghuo.utils.CompressImage;
import com.eltalin.soudian.R;

import java.util.ArrayList;
import java.util.List;

public class AlbumScanner extends AsyncTask<Void, Void, List<String>> {


    List<String> mImages = new ArrayList<>();
    /**
     * Display names, kept in step with mImages as described in the loop below.
     */
    List<String> names = new ArrayList<>();
    ArrayList<ImageItem> imageList = new ArrayList<>();
    ImageCallback mCallback;
    Context mContext;

    public AlbumScanner(Context mContext) {
        this.mContext = mContext;
    }


    public AlbumScanner setCallback(ImageCallback mCallback) {
        this.mCallback = mCallback;
        return this;
    }


    @Override
    protected void onPreExecute() {
        // This only shows a toast; returning here ends onPreExecute, and doInBackground still runs
        // afterwards.
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            Toast.makeText(mContext, "no sdcard", Toast.LENGTH_SHORT).show();
            return;
        }


    }

    @Override
    protected List<String> doInBackground(Void... params) {


        Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver cr = mContext.getContentResolver();
        // Queries the DATA path, _ID and DISPLAY_NAME columns, limited to the two MIME types and
        // sorted by date taken, newest first.
        Cursor cursor = cr.query(
                imageUri,
                new String[]{MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media._ID,
                        MediaStore.Images.Media.DISPLAY_NAME}, "mime_type=? or mime_type=?",
                new String[]{"image/jpeg", "image/png"}, "datetaken DESC");
        // With no cursor the path list stays empty, so onPostExecute delivers only the camera
        // entry.
        if (cursor == null) {
            return mImages;
        }
        while (cursor.moveToNext()) {

            String path = cursor.getString(cursor
                    .getColumnIndex(MediaStore.Images.Media.DATA));
            String name = cursor.getString(cursor
                    .getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
            // A name is kept only for a row that has a path, so the name list is never longer
            // than the path list, and its indexes match when the lengths are equal.
            if (!TextUtils.isEmpty(path)) {
                mImages.add(path);
                if (!TextUtils.isEmpty(name)) {
                    names.add(name);
                }
            }


        }
        cursor.close();

        return mImages;
    }


    @Override
    protected void onPostExecute(List<String> t) {
        // The first entry is the camera tile, which carries a drawable and no path; adapters that
        // show this list treat position 0 as that tile.
        ImageItem imageItem = new ImageItem();
        imageItem.setCameraPhoto(R.drawable.icon_select_pic_camera);
        imageList.add(imageItem);
        for (int i = 0; i < mImages.size(); i++) {
            ImageItem imageItem1 = new ImageItem();
            imageItem1.setOriginalPath(mImages.get(i));
            // Each image's rotation is read from its file so that views can rotate the bitmap when
            // they draw it.
            imageItem1.setDegree(CompressImage.readPictureDegree(mImages.get(i)));
            // Real names are used only when every path got a name. If even one name was missing,
            // all items get generated names, for example "jiaxiaotong_myphoto2.jpg" for index 2.
            if (names.size() >= mImages.size()) {
                imageItem1.setName(names.get(i));
            } else {
                imageItem1.setName("jiaxiaotong_myphoto" + i + ".jpg");
            }
            imageList.add(imageItem1);
        }

        // Without a callback the built list is simply not delivered.
        if (mCallback != null) {
            mCallback.onComplete(imageList);
        }

    }


    public interface ImageCallback {
        void onComplete(List<ImageItem> t);
    }
}
