/*
 * Shows the signed-in user's basic profile and sends edits back to the server. getInfo fetches the
 * profile, fills the labels and keeps a copy of the values in fields. Edits go through EventBus
 * events that this activity posts to itself: a sex or city pick sends a full modify request, and a
 * successful modify posts BASICINFO, which fetches the profile again. The avatar change is a chain
 * of activity results: camera or gallery, compression, a square crop into the same file, then an
 * upload. imageName, photoPath and createPhotoFile are shared across the picker callbacks and
 * onActivityResult, so each step depends on the one before having set them.
 */
package com.eltalin.baidushenghuo.activity.mine;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.common.citySelect.ChangeAddressPopwindow;
import com.common.mulitiPic.MediaUtil;
import com.common.sys.sysCommon;
import com.common.wheel.WheelViewDialog;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.activity.RegisterActivity;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.bean.CommonRequestResultBean;
import com.eltalin.baidushenghuo.bean.LoginBean;
import com.eltalin.baidushenghuo.utils.CompressImage;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.ImagePathUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import de.hdodenhof.circleimageview.CircleImageView;
import com.eltalin.baidushenghuo.views.UpdateHeadPopupWindow;
import com.eltalin.common.base.BaseActivity;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.o2o.activity.mine.RegisterActivityV2;
import com.eltalin.o2o.app.SystemBarTintManagerV2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Subscribes to the default EventBus between onCreate and onDestroy, so onEventMainThread gets
 * every CommonEvent posted there, including the ones this class posts.
 */
public class MeBaseActivity extends BaseActivity implements View.OnClickListener {

    //请求码
    private static final int PHOTO_REQUEST_TAKEPHOTO = 1;   // 拍照
    /**
     * PHOTO_REQUEST_TAKEPHOTO, PHOTO_REQUEST_GALLERY and PHOTO_REQUEST_CUT are matched in
     * onActivityResult to move the avatar image to its next step.
     */
    private static final int PHOTO_REQUEST_GALLERY = 2;     //  从相册中选择
    private static final int PHOTO_REQUEST_CUT = 3;         //  裁剪结果

    protected TextView tv_main_title, tv_exit;

    /**
     * Protected so a subclass's setOnclick or exit can reach these views. ll_phone and iv_head get
     * their listeners only in setOnclick, not with the other rows in initView.
     */
    protected CircleImageView iv_head;
    protected LinearLayout ll_name, ll_phone, ll_address, ll_city, ll_signature, ll_changepwd, ll_sex, ll_phone2;
    private TextView tv_name, tv_phone, tv_address, tv_signature, tv_sex, tv_phone2, tv_city;
    private TextView tv_back;
    private SharePreferenceUtils sharePreferenceUtils;
    private LinearLayout llLogout;

    private String imageName;
    /**
     * Base directory for avatar files, set when the activity is constructed. The camera-permission
     * callback replaces it with MediaUtil's directory, and later paths are built from whichever
     * value is current.
     */
    private String createPhotoFile = ImagePathUtils.createPhotoFile();
    /**
     * Absolute path of the image moving through capture, compression, crop and upload. It is
     * written before each startActivityForResult and read back in onActivityResult.
     */
    private String photoPath;

    private SimpleDateFormat formatter;
    private Date curDate;
    private String type;
    private static final String TAG = "MeBaseActivity";

    /**
     * Profile values from the last successful getInfo. uploadImage sends these values unchanged
     * together with the new photo, while EdifUser takes name, phones, signature and address from
     * the labels instead.
     */
    private String name = "", signature = "", telPhone = "", phone2 = "";
    /**
     * sex, province, city and county can also change here, from the sex dialog and the city
     * picker, before EdifUser sends them. county is stored as an empty string when the picker
     * returns the "不限" placeholder.
     */
    private String sex = "", province = "", city = "", county = "", address = "";
    private static final int CAMERA_CODE = 999;
	private long beginType;
	private String avatar;

	// 相机权限请求码
	final int OPEN_CANMER = 2222;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me);
        //透明顶部
        SystemBarTintManagerV2.setTranslucentStatus(this);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();

        // Registered before the first fetch so that BASICINFO events can trigger a refresh from
        // the start; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        // The order matters: getInfo's callback writes into the labels that initView looks up.
        initView();
        initData();
        getInfo();
    }

    /**
     * 初始化控件
     */
    @Override
    public void initView() {

        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);

        iv_head = (CircleImageView) findViewById(R.id.iv_head);

        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_signature = (TextView) findViewById(R.id.tv_signature);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        tv_address = (TextView) findViewById(R.id.tv_address);

        tv_phone2 = (TextView) findViewById(R.id.tv_phone2);
        tv_city = (TextView) findViewById(R.id.tv_city);


        ll_name = (LinearLayout) findViewById(R.id.ll_name);
        ll_phone = (LinearLayout) findViewById(R.id.ll_phone);
        ll_address = (LinearLayout) findViewById(R.id.ll_address);
        ll_signature = (LinearLayout) findViewById(R.id.ll_signature);
        ll_sex = (LinearLayout) findViewById(R.id.ll_sex);
        ll_changepwd = (LinearLayout) findViewById(R.id.ll_changepwd);
        ll_phone2 = (LinearLayout) findViewById(R.id.ll_phone2);
        ll_city = (LinearLayout) findViewById(R.id.ll_city);
        llLogout = (LinearLayout) findViewById(R.id.ll_Logout);

        tv_back.setVisibility(View.VISIBLE);
        tv_main_title.setText(getResources().getString(R.string.Basic_Information));

        tv_back.setOnClickListener(this);
        ll_changepwd.setOnClickListener(this);
        ll_name.setOnClickListener(this);
        ll_address.setOnClickListener(this);
        ll_signature.setOnClickListener(this);
        ll_sex.setOnClickListener(this);
        ll_phone2.setOnClickListener(this);
        ll_city.setOnClickListener(this);
        llLogout.setOnClickListener(this);

        // Runs after the fixed listeners are set, so a subclass override decides whether the phone
        // row and the avatar respond to taps.
        setOnclick();

        // An override of exit runs after all views and listeners exist.
        exit();
    }

    /**
     * Does nothing in this class; it is a public hook that subclasses can override.
     */
    public void exit() {

    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        sharePreferenceUtils = new SharePreferenceUtils(this);
    }

    /**
     * 设置监听
     */
    protected void setOnclick() {
        ll_phone.setOnClickListener(this);
        iv_head.setOnClickListener(this);
    }

    /**
     * Called on the main thread. BASICINFO fetches the profile again. EDITADDRESS sends the
     * province, city and county that the city picker already stored. EDITSEX stores a non-empty
     * value into sex first, so an empty value sends the previous sex again.
     */
    public void onEventMainThread(CommonEvent commonEvent) {
        switch (commonEvent.getKey()) {
            case CommonEventKey.BASICINFO:
                getInfo();
                break;
            case CommonEventKey.EDITADDRESS:
                EdifUser();
                break;
            case CommonEventKey.EDITSEX: {
                if (!TextUtils.isEmpty(commonEvent.getValue())) {
                    sex = commonEvent.getValue();
                }
                EdifUser();
            }
        }
    }

    /**
     * 更改个人信息
     */
    private void EdifUser() {
        // The progress dialog is hidden in both callbacks, after success as well as after failure.
        sysCommon.showProgressDialog(MeBaseActivity.this);
        // Name, signature, both phones and address are taken from the visible labels (trimmed);
        // sex, province, city and county are taken from fields. For example, after a city pick
        // tv_city shows "province-city", but the request carries province and city as separate
        // field values.
        ApiMineActions.getUserInfoModify1(tv_name.getText().toString().trim(), tv_signature.getText().toString().trim(), tv_phone.getText().toString().trim(), tv_phone2.getText().toString().trim(), sex, province, city, county, tv_address.getText().toString().trim(), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("个人基本信息" + responseInfo.result.toString());
                LoginBean jsonObj = new Gson().fromJson(responseInfo.result, LoginBean.class);
                // Status 1 means success. The BASICINFO post reaches this activity's own
                // onEventMainThread, which calls getInfo to reload the saved values.
                if (1 == jsonObj.getStatus()) {

                    ToastUtil.showToast(mContext, getResources().getString(R.string.Successfully_modified));
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.BASICINFO));

                } else {
                    ToastUtil.showToast(mContext, jsonObj.getError());
                }
                sysCommon.hideProgressDialog();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                sysCommon.hideProgressDialog();
                ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
            }
        });
    }

    /**
     * 修改头像，6.0 以上先申请相机权限
     */
    private void takePhoto(View view) {
        //相机
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and later without camera permission, this requests it and returns without
            // showing the popup. If the user grants it, onRequestPermissionsResult opens the
            // camera directly, with no gallery choice.
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA},
                        OPEN_CANMER);
                return;
            }
            //跳转到相机
            toCamera(view);
        } else {
            //跳转到相机
            toCamera(view);
        }
    }


    private void toCamera(View view) {
        // The popup is anchored to the tapped view, and the chosen item id arrives in
        // itemsOnClick.
        UpdateHeadPopupWindow mMenuView = new UpdateHeadPopupWindow(MeBaseActivity.this, view);
        // 设置popWindow监听
        mMenuView.setmItemsOnClick(new UpdateHeadPopupWindow.ItemsOnClick() {
            @Override
            public void itemsOnClick(int vid) {
                // The name and path are set before the choice is known, with a .png extension. The
                // gallery branch replaces them with a new .jpg name once an image comes back.
                imageName = getNowTime() + ".png";//图片名字
                photoPath = createPhotoFile + "/" + imageName;
                switch (vid) {
                    case 1://点击拍照按钮
                        // The camera writes the full image to createPhotoFile/imageName, the same
                        // file that photoPath names, so onActivityResult finds it there.
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // fromFile 得到指向该文件的 file:// Uri，Uri.parse(路径) 得不到
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(createPhotoFile, imageName)));
                        startActivityForResult(intent, PHOTO_REQUEST_TAKEPHOTO);
                        break;
                    case 2://点击相册按钮
                        // The pick returns a content Uri in the result intent's data rather than
                        // writing a file; onActivityResult turns it into a path.
                        Intent galleryIntent = new Intent(Intent.ACTION_PICK, null);
                        galleryIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        startActivityForResult(galleryIntent, PHOTO_REQUEST_GALLERY);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent requestCode_Intent) {
        //此处resultCode  返回参数  -1是成功 0是失败（取消）
        if (resultCode == RESULT_OK) {
            // Reached only for RESULT_OK, so a cancelled step does nothing. The display height
            // times 0.85 goes to startPhotoZoom; for example, 1920 pixels gives 1632.0, truncated
            // to 1632.
            int height = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
            int endHeightTmp = (int) Float.parseFloat(String.valueOf(height * 0.85));
            DebugUtils.print(photoPath);
            switch (requestCode) {
                case PHOTO_REQUEST_TAKEPHOTO:  // 拍照返回
                    // Compresses the file onto itself so the crop reads the smaller file.
                    // photoPath must still hold the path set before the camera was launched.
                    CompressImage.saveHeadPhoto(photoPath, photoPath);   // 压缩后保存到原路径
                    startPhotoZoom(Uri.fromFile(new File(photoPath)), endHeightTmp);      // 开始剪切照片
                    break;
                case PHOTO_REQUEST_GALLERY:    // 相册返回
                    // A null result intent skips this branch, so no crop starts.
                    if (requestCode_Intent != null) {
                        String path = ImagePathUtils.getImageAbsolutePath(this, requestCode_Intent.getData());  //  返回图像的绝对路径
                        // The compressed copy goes to a new timestamped path under
                        // createPhotoFile, and the crop then works on that copy.
                        imageName = getNowTime() + ".jpg";                                    // 图片时间名字
                        photoPath = createPhotoFile + "/" + imageName;   // 保存图片
                        CompressImage.saveHeadPhoto(path, photoPath);
                        startPhotoZoom(Uri.fromFile(new File(photoPath)), endHeightTmp);   //  剪裁
                    }
                    break;
                case PHOTO_REQUEST_CUT:
                    // startPhotoZoom sent the crop output to photoPath, so the cropped square is
                    // the file that gets uploaded.
                    uploadImage(new File(photoPath));
                    break;
            }
        }
    }

    //上传头像
    private void uploadImage(final File photoFile) {
        sysCommon.showProgressDialog(MeBaseActivity.this);
        // The photo is sent as its local file path string. Every other value comes from the
        // getInfo fields, so if the profile never loaded, the initial empty strings are sent.
        ApiMineActions.getUserInfoModify(name, String.valueOf(photoFile),signature, telPhone, phone2, sex,
                province, city, county, address, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {

                        CommonRequestResultBean jsonObj = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                        if (1 == jsonObj.getStatus()) {
                            ToastUtil.showToast(mContext, getResources().getString(R.string.success));
                            Uri iim = Uri.parse(String.valueOf(photoFile));
                            Log.d(TAG, "onSuccess: 上传头像成功" + iim);

                            // Shows the local file right away. The avatar preference holds the
                            // same local path until getInfo replaces it with the server's
                            // signPhoto.
                            Glide.with(MeBaseActivity.this).load(String.valueOf(Uri.parse(String.valueOf(photoFile)))).error(R.drawable.icon_minehead).into(iv_head);

                            SharePreferenceMethodUtils.putShareAvatar(String.valueOf(photoFile));
                            // The BASICINFO post reaches this activity's own subscriber, which
                            // calls getInfo, and getInfo is also called directly on the next line.
                            EventBus.getDefault().post(new CommonEvent(CommonEventKey.BASICINFO));
                            getInfo();


                        } else {
                            ToastUtil.showToast(mContext, jsonObj.getError());
                        }
                        sysCommon.hideProgressDialog();
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        sysCommon.hideProgressDialog();
                        ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
                        Log.d(TAG, "onSuccess:" + "上传头像失败 " + s);
                    }
                });

    }

    /**
     * 裁剪图片方法实现
     */
    private void startPhotoZoom(Uri uri, int endHeightTmp) {
        // Asks for a 1:1 crop written as PNG to createPhotoFile/imageName instead of returned
        // bitmap data. It also resets photoPath to that file, so the PHOTO_REQUEST_CUT result
        // uploads it.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("return-data", false);
        intent.putExtra("output", Uri.fromFile(new File(createPhotoFile, imageName)));
        photoPath = createPhotoFile + "/" + imageName;
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }

    /**
     * @return 获取当前时间，月日时分秒毫秒
     */
    private String getNowTime() {
        // The fields are month, day, hour, minute and second at two digits each, then milliseconds
        // padded to at least two digits. So 7 ms ends in "07" and 456 ms ends in "456", giving 12
        // or 13 characters before the extension.
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMddHHmmssSS");
        return simpleDateFormat.format(date);
    }

    private void getInfo() {
        // Runs without a progress dialog, both on first load and on each BASICINFO event.
        ApiMineActions.getUserInfoGet(new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("个人基本信息" + responseInfo.result.toString());
                LoginBean jsonObj;
                // A parse exception or a null result ends the callback without any message to the
                // user.
                try {
                    jsonObj = new Gson().fromJson(responseInfo.result, LoginBean.class);
                } catch (Exception e) {
                    return;
                }
                if (jsonObj == null) {
                    return;
                }
                // On status 1, fills the labels and the fields from the same info object, then
                // saves name, phone and photo URL in preferences.
                if (1 == jsonObj.getStatus()) {
                    //实现主页面数据显示
                    tv_name.setText(jsonObj.getInfo().getName());
                    tv_phone.setText(jsonObj.getInfo().getTelPhone());
                    tv_address.setText(jsonObj.getInfo().getAddress());
                    tv_sex.setText(jsonObj.getInfo().getSex());
                    tv_signature.setText(jsonObj.getInfo().getSignature());
                    tv_phone2.setText(jsonObj.getInfo().getPhone2());
                    name = jsonObj.getInfo().getName();
                    signature = jsonObj.getInfo().getSignature();
                    telPhone = jsonObj.getInfo().getTelPhone();
                    phone2 = jsonObj.getInfo().getPhone2();
                    sex = jsonObj.getInfo().getSex();
                    province = jsonObj.getInfo().getProvince();
                    city = jsonObj.getInfo().getCity();
                    county = jsonObj.getInfo().getCounty();
                    address = jsonObj.getInfo().getAddress();
                    // The city label is replaced only when the server returns a city; otherwise
                    // tv_city keeps what it showed before. It shows the city alone, not the
                    // "province-city" form that the picker writes.
                    if (!TextUtils.isEmpty(city)){
                        tv_city.setText(city);
                    }
                    // Falls back to icon_minehead if the photo URL fails to load.
                    Glide.with(MeBaseActivity.this).load(jsonObj.getInfo().getSignPhoto()).error(R.drawable.icon_minehead).into(iv_head);
                    SharePreferenceMethodUtils.putShareName(jsonObj.getInfo().getName());
                    SharePreferenceMethodUtils.putShareTelPhone(jsonObj.getInfo().getTelPhone());
                    SharePreferenceMethodUtils.putShareAvatar(jsonObj.getInfo().getSignPhoto());
                } else {
                    ToastUtil.showToast(MeBaseActivity.this, jsonObj.getError());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showToast(mContext, "获取列表失败,请重试");
            }
        });
    }


    @Override
    public void onClick(View v) {
        // The name, signature, phone, phone2 and address rows all open EditInfoActivity with the
        // same current values and differ only in the type string.
        switch (v.getId()) {
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.ll_name:

                type = "name";
                EditInfoActivity.startMe(mContext,  type, tv_name.getText().toString().trim(), tv_phone.getText().toString().trim(), tv_address.getText().toString().trim(), tv_sex.getText().toString().trim(), tv_signature.getText().toString().trim(), tv_phone2.getText().toString().trim(), province, city, county);

                break;
            case R.id.ll_sex:
                // The two sex options come from splitting a fixed string. The chosen item updates
                // tv_sex at once and is posted as EDITSEX, whose handler stores it in sex and
                // sends the modify request.
                String str = "男,女";
                final String[] phones = str.split(",");
                // Uses an empty title; colorPrimary tints the title and divider through
                // getDialogItem.
                getDialogItem(MeBaseActivity.this, R.color.colorPrimary, "", phones, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        tv_sex.setText(phones[which]);
                        EventBus.getDefault().post(new CommonEvent(CommonEventKey.EDITSEX, phones[which]));
                    }
                });
                break;
            case R.id.ll_signature:

                type = "signature";
                EditInfoActivity.startMe(mContext,  type, tv_name.getText().toString().trim(), tv_phone.getText().toString().trim(), tv_address.getText().toString().trim(), tv_sex.getText().toString().trim(), tv_signature.getText().toString().trim(), tv_phone2.getText().toString().trim(), province, city, county);

                break;
            case R.id.ll_phone:

                type = "phone";
                EditInfoActivity.startMe(mContext, type, tv_name.getText().toString().trim(), tv_phone.getText().toString().trim(), tv_address.getText().toString().trim(), tv_sex.getText().toString().trim(), tv_signature.getText().toString().trim(), tv_phone2.getText().toString().trim(), province, city, county);

                break;
            case R.id.ll_phone2:

                type = "phone2";
                EditInfoActivity.startMe(mContext,  type, tv_name.getText().toString().trim(), tv_phone.getText().toString().trim(), tv_address.getText().toString().trim(), tv_sex.getText().toString().trim(), tv_signature.getText().toString().trim(), tv_phone2.getText().toString().trim(), province, city, county);


                break;
            case R.id.ll_address:

                type = "address";
                EditInfoActivity.startMe(mContext,  type, tv_name.getText().toString().trim(), tv_phone.getText().toString().trim(), tv_address.getText().toString().trim(), tv_sex.getText().toString().trim(), tv_signature.getText().toString().trim(), tv_phone2.getText().toString().trim(), province, city, county);
                break;
            case R.id.iv_head:
                takePhoto(v);
                break;
            case R.id.ll_city:
                // The picker needs an area value, so an empty county is shown as the placeholder
                // "不限". For example, province "A", city "B" and county "" open the picker at
                // A/B/不限.
                String popCounty = county;
                if (TextUtils.isEmpty(county)) {
                    popCounty = "不限";
                }
                final ChangeAddressPopwindow mChangeAddressPopwindow = new ChangeAddressPopwindow(MeBaseActivity.this,province,city,popCounty);
                mChangeAddressPopwindow.setAddress(province, city, popCounty);
                mChangeAddressPopwindow.showAtLocation(tv_city, Gravity.BOTTOM, 0, 0);
                mChangeAddressPopwindow.setAddresskListener(new ChangeAddressPopwindow.OnAddressCListener() {
                    @Override
                    public void onClick(String province, String city, String area) {
                        // Picking the placeholder stores county as "" and labels the row
                        // "province-city"; any other area is stored and shown as a third part.
                        if ("不限".equals(area)) {
                            MeBaseActivity.this.province = province;
                            MeBaseActivity.this.city = city;
                            MeBaseActivity.this.county = "";
                            Toast.makeText(mContext, province + "-" + city, Toast.LENGTH_LONG).show();
                            tv_city.setText(province + "-" + city);
                            EventBus.getDefault().post(new CommonEvent(CommonEventKey.EDITADDRESS));
                        } else {
                            MeBaseActivity.this.province = province;
                            MeBaseActivity.this.city = city;
                            // county here is the outer field, because the listener's parameters
                            // are province, city and area.
                            county = area;
                            Toast.makeText(mContext, province + "-" + city + "-" + area, Toast.LENGTH_LONG).show();
                            tv_city.setText(province + "-" + city + "-" + area);
                            EventBus.getDefault().post(new CommonEvent(CommonEventKey.EDITADDRESS));
                        }
                    }
                });
                break;
            case R.id.ll_Logout:
                // The logout row opens RegisterActivityV2 with type "Logout" and does not finish
                // this activity.
                Intent intent = new Intent(MeBaseActivity.this, RegisterActivityV2.class);
                intent.putExtra("type", "Logout");
                startActivity(intent);

                break;
            case R.id.ll_changepwd:

                // The change-password row opens RegisterActivity with type "edit".
                Intent i = new Intent(MeBaseActivity.this, RegisterActivity.class);
                i.putExtra("type", "edit");
                startActivity(i);

                break;

            default:
                break;
        }
    }

    /**
     * Copies the type_sex string array into a list and shows it in a wheel dialog titled "选择性别",
     * tied to tv_sex, and passes content through.
     */
    private void showTypeSex(final String content) {

        ArrayList<String> stringArray = new ArrayList<>();
        String[] stringArray1 = getResources().getStringArray(R.array.type_sex);
        for (int i = 0; i < stringArray1.length; i++) {
            stringArray.add(stringArray1[i]);
        }

        WheelViewDialog.show(MeBaseActivity.this, tv_sex, content, "选择性别", stringArray);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus so that no later event reaches this destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 弹出选择对话框
     */
    public static void getDialogItem(Context mContext, int color, String
            title, String[] Items,
                                     DialogInterface.OnClickListener mClickListener) {
        // The dialog is tinted after show, so the title and divider views exist when they are
        // looked up.
        AlertDialog alert = getAlertDialog(mContext).setItems(Items, mClickListener).
                setTitle(title).create();
        alert.show();
        //更改标题text的颜色
        setDialogTitleColor(alert, color);
    }


    /**
     * 返回AlertDialog.Builder对象
     */
    private static AlertDialog.Builder getAlertDialog(final Context context) {
        // The context is taken from the weak reference at once, while the parameter still holds
        // it, so get() returns the same context. On API 11 and later, the builder uses the
        // device-default light theme.
        WeakReference<Context> mReference = new WeakReference<Context>(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return new AlertDialog.Builder(mReference.get(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        } else {

            return new AlertDialog.Builder(mReference.get());
        }
    }

    /**
     * 修改dialog的标题字体颜色
     */
    private static void setDialogTitleColor(Dialog alert, int color) {
        try {
            Context context = alert.getContext();
            // Both views are looked up by framework resource name, and color is a resource id
            // passed to getColor. If a view is missing, the null lookup throws, the exception is
            // swallowed and the remaining steps are skipped; for example, a missing divider also
            // leaves the title uncolored.
            int dividerId = context.getResources()
                    .getIdentifier("android:id/titleDivider", null, null);
            View divider = alert.findViewById(dividerId);
            divider.setBackgroundColor(context.getResources().getColor(color));
            int textViewId = context.getResources()
                    .getIdentifier("alertTitle", "id", "android");
            TextView tv = (TextView) alert.findViewById(textViewId);
            tv.setTextColor(context.getResources().getColor(color));
        } catch (Exception e) {
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case OPEN_CANMER:
                // An empty results array, as from a cancelled request, counts as denied.
                if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(MeBaseActivity.this, "相机权限禁用了。请务必开启相机权", Toast.LENGTH_SHORT).show();
                } else {
                    //相机权限ok，直接拍照
                    imageName = getNowTime() + ".jpg";//图片名字
                    // Opens the camera directly with a .jpg name, skipping the popup.
                    // createPhotoFile switches to MediaUtil's directory, and this photo and later
                    // ones use it.
                    createPhotoFile = MediaUtil.createPhotoFile();
                    Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(createPhotoFile, imageName)));
                    photoPath = createPhotoFile + "/" + imageName;
                    startActivityForResult(i, PHOTO_REQUEST_TAKEPHOTO);
                }
                break;
            default:
                // Any other request code goes to the superclass.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

}
