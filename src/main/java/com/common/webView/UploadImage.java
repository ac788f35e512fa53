/*
 * Lets an activity take a camera photo or pick a gallery image, crop it square and upload it.
 * takePhoto opens a popup whose choice starts the camera or gallery picker. The host's results
 * come through onActivityResult, which compresses the image and starts a crop through
 * startPhotoZoom. The crop result then goes to uploadImage, which posts an event on success. All
 * steps share the static currentActivity, imageName and photoPath, so takePhoto must run first.
 * Each step writes photoPath for the next one to read.
 */
package com.common.webView;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.common.sys.sysCommon;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.bean.UploadImageBean;
import com.eltalin.baidushenghuo.utils.CompressImage;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.ImagePathUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.baidushenghuo.views.UpdateHeadPopupWindow;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class UploadImage {
    /**
     * Request code for the camera permission prompt. When permission is missing, takePhoto only
     * asks and returns, so the caller must invoke it again once permission is granted.
     */
    public static final int OPEN_CANMER = 2222;
    /**
     * The photo directory is resolved once, when the class loads, and every name in this class is
     * placed in it.
     */
    private static String createPhotoFile = ImagePathUtils.createPhotoFile();
    private static Activity currentActivity;
    private static String imageName;
    public static String photoPath;
    private static final int PHOTO_REQUEST_CUT = 3;
    private static final int PHOTO_REQUEST_GALLERY = 2;
    private static final int PHOTO_REQUEST_TAKEPHOTO = 1;

    /**
     * Records the activity in the static field that all later steps use for results, toasts and
     * FileProvider lookups.
     */
    public static void takePhoto(View v, final Activity activity) {
        currentActivity = activity;
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, OPEN_CANMER);
                return;
            }
            UpdateHeadPopupWindow popupWindow = new UpdateHeadPopupWindow(activity, v);
            popupWindow.setmItemsOnClick(new UpdateHeadPopupWindow.ItemsOnClick() {
                public void itemsOnClick(int i) {
                    // A fresh timestamped name is chosen on each popup choice, and photoPath is
                    // set to where the camera will write so the result handler can find the file.
                    imageName = getNowTime() + ".png";
                    UploadImage.photoPath = UploadImage.createPhotoFile + "/" + imageName;
                    Intent intent;
                    if (i == 1) {
                        intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        if (Build.VERSION.SDK_INT >= 24) {
                            Uri uri = FileProvider.getUriForFile(activity,
                                    activity.getPackageName() + ".updateFileProvider",
                                    new File(UploadImage.createPhotoFile, imageName));
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                        } else {
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(UploadImage.createPhotoFile, imageName)));
                        }
                        activity.startActivityForResult(intent, PHOTO_REQUEST_TAKEPHOTO);
                    } else if (i == 2) {
                        intent = new Intent(Intent.ACTION_PICK, null);
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        activity.startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
                    }
                }
            });
        } else {
            new UpdateHeadPopupWindow(activity, v).setmItemsOnClick(new UpdateHeadPopupWindow.ItemsOnClick() {
                public void itemsOnClick(int i) {
                    imageName = getNowTime() + ".png";
                    UploadImage.photoPath = UploadImage.createPhotoFile + "/" + imageName;
                    Intent intent;
                    if (i == 1) {
                        intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(UploadImage.createPhotoFile, imageName)));
                        activity.startActivityForResult(intent, PHOTO_REQUEST_TAKEPHOTO);
                    } else if (i == 2) {
                        intent = new Intent(Intent.ACTION_PICK, null);
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        activity.startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
                    }
                }
            });
        }
    }

    /**
     * The file's path string is sent to the shop image upload call, and a progress dialog stays up
     * until success or failure arrives.
     */
    public static void uploadImage(File file) {
        sysCommon.showProgressDialog(currentActivity);
        ApiMineActions.ShopImageUpload(String.valueOf(file), new RequestCallBack<String>() {
            public void onSuccess(ResponseInfo<String> responseInfo) {
                UploadImageBean imageBean = new Gson().fromJson(responseInfo.result, UploadImageBean.class);
                // A status of 1 counts as success, and the posted event carries the server's image
                // path and URL. Any other status shows the server's error text.
                if (1 == imageBean.getStatus()) {
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.SHOPIMAGEUPLOAD, imageBean.getInfo().getImagePath(), imageBean.getInfo().getImageUrl()));
                    ToastUtil.showToast(UploadImage.currentActivity, "上传照片成功");
                } else {
                    ToastUtil.showToast(UploadImage.currentActivity, imageBean.getError());
                }
                sysCommon.hideProgressDialog();
            }

            public void onFailure(HttpException error, String msg) {
                sysCommon.hideProgressDialog();
                ToastUtil.showToast(UploadImage.currentActivity, "上传照片失败");
            }
        });
    }

    /**
     * Only RESULT_OK results are handled. A cancelled camera, picker or crop ends the flow without
     * uploading.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            WindowManager windowManager = (WindowManager) currentActivity.getSystemService(Context.WINDOW_SERVICE);
            // Takes 85% of the display height and truncates it to an int: a height of 1920 gives
            // 1632.0, which is turned into a string, parsed back and cast to 1632.
            int w = (int) Float.parseFloat(String.valueOf(windowManager.getDefaultDisplay().getHeight() * 0.85d));
            DebugUtils.print(photoPath);
            switch (requestCode) {
                case PHOTO_REQUEST_TAKEPHOTO /*1*/:
                    //图片压缩
                    CompressImage.saveHeadPhoto(photoPath, photoPath);
                    // The camera output is compressed in place, and that same file is then
                    // cropped.
                    String authority;
                    if (Build.VERSION.SDK_INT >= 24) {
                        authority = currentActivity.getPackageName() + ".provider";
                        Uri uri = FileProvider.getUriForFile(currentActivity, authority, new File(photoPath));
                        startPhotoZoom(uri, w);
                        return;
                    }
                    startPhotoZoom(Uri.fromFile(new File(photoPath)), w);
                    return;
                // A picked gallery image is resolved to a file path and compressed into a new .jpg
                // in the app's photo directory, so the crop works on that copy. If no data comes
                // back, nothing happens.
                case PHOTO_REQUEST_GALLERY /*2*/:
                    if (data != null) {
                        String imagePath = ImagePathUtils.getImageAbsolutePath(currentActivity, data.getData());
                        imageName = getNowTime() + ".jpg";
                        photoPath = createPhotoFile + "/" + imageName;
                        //图片压缩
                        CompressImage.saveHeadPhoto(imagePath, photoPath);
                        Uri imgUrl;
                        if (Build.VERSION.SDK_INT >= 24) {
                            authority = currentActivity.getPackageName() + ".provider";
                            imgUrl = FileProvider.getUriForFile(currentActivity, authority, new File(photoPath));
                            startPhotoZoom(imgUrl, w);
                            return;
                        }
                        startPhotoZoom(Uri.fromFile(new File(photoPath)), w);
                        return;
                    }
                    return;
                // At this point photoPath holds the crop output file that startPhotoZoom set, and
                // that file is what gets uploaded.
                case PHOTO_REQUEST_CUT /*3*/:
                    uploadImage(new File(photoPath));
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Starts the system crop action with a 1:1 aspect ratio. With return-data false the result is
     * written to the EXTRA_OUTPUT file rather than returned in the intent. The output is
     * createPhotoFile/imageName, so imageName must already be set and the crop writes over its
     * input file.
     */
    public static void startPhotoZoom(Uri uri, int w) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("return-data", false);
        Uri imguri;
        if (Build.VERSION.SDK_INT >= 24) {
            String authority = currentActivity.getPackageName() + ".provider";
            imguri = FileProvider.getUriForFile(currentActivity, authority, new File(createPhotoFile, imageName));
        } else {
            imguri = Uri.fromFile(new File(createPhotoFile, imageName));
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imguri);
        // photoPath is reset to the crop output so the PHOTO_REQUEST_CUT branch uploads the
        // cropped image.
        photoPath = createPhotoFile + "/" + imageName;
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        intent.putExtra("noFaceDetection", true);
        currentActivity.startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }

    /**
     * Builds a name from the month, day, hour, minute and second, followed by milliseconds padded
     * to at least two digits. The year is left out, so names can repeat across years, and two
     * calls in the same millisecond give the same name.
     */
    public static String getNowTime() {
        Date date = new Date(System.currentTimeMillis());
        return new SimpleDateFormat("MMddHHmmssSS").format(date);
    }
}
