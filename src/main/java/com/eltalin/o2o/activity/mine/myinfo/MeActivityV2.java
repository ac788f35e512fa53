/*
 * Shows and edits the signed-in user's profile. onCreate asks StyleUtils for a style setting and
 * picks one of two layouts; only after that callback does afterSetContentView wire the views and
 * call getInfo, which fills the text views, the cached profile fields and shared preferences from
 * the server. Edits come back through EventBus: the sex dialog and the region pop-up post events
 * that onEventMainThread turns into an EdifUser save, and a successful save posts BASICINFO, which
 * reloads the profile. Changing the avatar runs through permission checks, a camera or gallery
 * pick, a system crop and a Luban compress before upload, with photoPath carrying the file from
 * one activity result to the next. Logging out clears the stored session values, posts LOGOUT and
 * finishes.
 */
package com.eltalin.o2o.activity.mine.myinfo;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.bumptech.glide.Glide;
import com.common.citySelect.ChangeAddressPopwindow;
import com.common.mulitiPic.MediaUtil;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.common.wheel.WheelViewDialog;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.activity.mine.EditInfoActivity;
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
import com.eltalin.common.bean.StyleSettingBean;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.easyinfo.utils.EasyInfoDatasUtil;
import com.eltalin.o2o.activity.mine.ChangeOperaPasswordActivity;
import com.eltalin.o2o.activity.mine.RegisterActivityV2;
import com.eltalin.o2o.app.SystemBarTintManagerV2;
import com.eltalin.o2o.factory.DialogFactory;
import com.eltalin.o2o.utils.StyleUtils;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * One onClick handles every profile row, the avatar and the back button, switching on the view id.
 */
public class MeActivityV2 extends BaseActivity implements View.OnClickListener {

	private static final String TAG = "MeBaseActivity";
	/**
	 * Request code matched in onRequestPermissionsResult, where a grant opens the camera directly.
	 */
	final int OPEN_CANMER = 2222;
	/**
	 * Storage pair that must be granted before the avatar picker opens; takePhoto checks it with
	 * PermissionUtils and requestPermissions with PermissionsUtil.
	 */
	private static final String[] mPermissions = {
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.READ_EXTERNAL_STORAGE
	};

	private TextView tv_name, tv_phone, tv_signature, tv_sex, tv_address, tv_phone2, tv_city;

	private CircleImageView iv_head;
	private TextView tv_back;
	private TextView tv_main_title;
	private SharePreferenceUtils sharePreferenceUtils;

	private TextView tv_exit;
	private LinearLayout ll_phone;
	private LinearLayout ll_Logout;
	private LinearLayout ll_name,llEmail;
	private LinearLayout ll_phone2;
	private LinearLayout ll_city;
	private LinearLayout ll_address;
	private LinearLayout ll_signature;
	private LinearLayout ll_sex;
	private LinearLayout ll_changepwd;
	private Button btn_exit; //退出登录
	private RelativeLayout layoutHead;
	private TextView tvEmail;



	/**
	 * Used as a directory: photo names are joined onto it as createPhotoFile + "/" + imageName.
	 * onCreate replaces this initial value, and onRequestPermissionsResult can replace it again.
	 */
	private String createPhotoFile = ImagePathUtils.createPhotoFile();
	/**
	 * Request codes for onActivityResult: 1 is the camera, 2 the gallery and 3 the crop step.
	 */
	private static final int PHOTO_REQUEST_TAKEPHOTO = 1;
	private static final int PHOTO_REQUEST_GALLERY = 2;
	private static final int CAMERA_CODE = 999;
	private static final int PHOTO_REQUEST_CUT = 3;
	private SimpleDateFormat formatter;
	private Date curDate;
	/**
	 * Single path shared by the camera, gallery, crop and upload steps. Each step overwrites it,
	 * so the crop result uploads whatever path startPhotoZoom set last.
	 */
	private String photoPath;
	private String imageName;
	/**
	 * Cached profile values, empty until getInfo overwrites them. uploadImage sends all of them,
	 * while EdifUser sends only sex and the province, city and county from here.
	 */
	private String name = "";
	private String signature = "";
	private String telPhone  = "";
	private String phone2 = "";
	private String sex= "";
	private String province = "";
	private String city = "";
	private String county = "";
	private String address = "";
	private String avatar;
	private String type;
	private long beginType;
	/**
	 * Set in the style callback before setContentView, so initView can read it; it stays null when
	 * the callback fails or returns no data.
	 */
	private Integer styleId;
	private LinearLayout llOperapassword;
	private LinearLayout llDingxiang;
	private Switch swDingxiang;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Photos are written to the app-specific Downloads directory instead of the field's
		// initial value.
		createPhotoFile = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
		// Nothing is inflated until this callback fires. Each branch calls setContentView before
		// afterSetContentView because findViewById in initView needs the inflated layout.
		StyleUtils.getStyleSetting(5, 24, new StyleUtils.StyleCallback() {
			@Override
			public void onSuccess(StyleSettingBean.DataBean dataBean) {
				if (dataBean != null) {
					styleId = dataBean.getStyleValueId();
					// Style value 74 selects the alternate layout with a white status bar; any
					// other value, a null bean or a failure uses the default layout with a
					// translucent status bar.
					if (dataBean.getStyleValueId() != 74) {
						setContentView(R.layout.activity_me_v2);
						SystemBarTintManagerV2.setTranslucentStatus(MeActivityV2.this);
						afterSetContentView();
					}else {
						setContentView(R.layout.zhongju_activity_me);
						BarUtils.setStatusBarColor(MeActivityV2.this,getResources().getColor(R.color.white));
						afterSetContentView();
					}
				}else {
					setContentView(R.layout.activity_me_v2);
					SystemBarTintManagerV2.setTranslucentStatus(MeActivityV2.this);
					afterSetContentView();
				}
			}

			@Override
			public void onFiled(boolean showErrorTip) {
				setContentView(R.layout.activity_me_v2);
				SystemBarTintManagerV2.setTranslucentStatus(MeActivityV2.this);
				afterSetContentView();
			}
		});
	}

	/**
	 * Order matters: initView finds the rows, initData needs ll_Logout from initView and creates
	 * sharePreferenceUtils, which logOut later uses, and getInfo writes into the views found by
	 * initView.
	 */
	private void afterSetContentView() {
		// 使用空的 VM 策略，允许传递 file:// Uri
		StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
		StrictMode.setVmPolicy(builder.build());
		BarUtils.setStatusBarColor(this, getResources().getColor(R.color.white));
		BarUtils.setStatusBarLightMode(this, true);
		// Called after setVmPolicy has already installed the built policy, so it changes only the
		// builder.
		builder.detectFileUriExposure();
		// Registered here rather than in onCreate; onDestroy unregisters.
		EventBus.getDefault().register(this);
		initView();
		initData();
		getInfo();
	}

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
		ll_changepwd = (LinearLayout) findViewById(R.id.ll_changepwd);//modifypassword
		ll_Logout = (LinearLayout) findViewById(R.id.ll_Logout);
		ll_phone2 = (LinearLayout) findViewById(R.id.ll_phone2);
		ll_city = (LinearLayout) findViewById(R.id.ll_city);
		layoutHead = findViewById(R.id.layout_head);
		llEmail = findViewById(R.id.ll_email);
		tvEmail = findViewById(R.id.tv_email);
		llOperapassword = findViewById(R.id.ll_operapassword);
		llDingxiang = findViewById(R.id.ll_dingxiang);
		swDingxiang = findViewById(R.id.sw_dingxiang);
		// The Dingxiang row exists only in some layouts. When it is present it is shown, starts
		// from the stored value, and each toggle writes the new value at once.
		if (llDingxiang!=null&&swDingxiang!=null){
			llDingxiang.setVisibility(View.VISIBLE);
			boolean dingxiang = SharePreferenceMethodUtils.getDingxiang();
			swDingxiang.setChecked(dingxiang);
			swDingxiang.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
					SharePreferenceMethodUtils.putDingxiang(isChecked);
				}
			});
		}

		tv_back.setVisibility(View.VISIBLE);
		tv_main_title.setText(getResources().getString(com.eltalin.common.R.string.Basic_Information));
		tv_back.setOnClickListener(this);
		// Rows are null-checked because findViewById returns null for ids missing from the chosen
		// layout. iv_head, tv_back, btn_exit and layoutHead are used without checks, so both
		// layouts must contain them.
		if (ll_changepwd!=null){
			ll_changepwd.setOnClickListener(this);
		}
		if (ll_Logout != null) {
			ll_Logout.setOnClickListener(this);
		}
		if (ll_name != null) {
			ll_name.setOnClickListener(this);
		}
		if (ll_address != null) {
			ll_address.setOnClickListener(this);
		}
		if (ll_signature != null) {
			ll_signature.setOnClickListener(this);
		}
		if (ll_sex != null) {
			ll_sex.setOnClickListener(this);
		}
		if (ll_phone2 != null) {
			ll_phone2.setOnClickListener(this);
		}
		if (ll_city != null) {
			ll_city.setOnClickListener(this);
		}
		if (ll_phone != null) {
			ll_phone.setOnClickListener(this);
		}
		if (llOperapassword!=null){
			llOperapassword.setOnClickListener(this);
		}
		iv_head.setOnClickListener(this);
		btn_exit = findViewById(R.id.btn_exit);
		btn_exit.setVisibility(View.VISIBLE);
		// Comparing styleId - 74 to 0 unboxes the Integer after the null check. Only under style
		// 74 does the header turn white with a black title.
		if (styleId!=null&&(styleId-74)==0){
			layoutHead.setBackgroundColor(getResources().getColor(R.color.white));
			tv_main_title.setTextColor(Color.BLACK);
			Drawable backDrawable = getResources().getDrawable(R.drawable.eggla_ic_back);
			int backWidth = getResources().getDimensionPixelSize(com.eltalin.common.R.dimen.dp_18);
			// setCompoundDrawables draws with the drawable's own bounds, so the back icon is sized
			// to a dp_18 square first.
			backDrawable.setBounds(0,0,backWidth,backWidth);
			tv_back.setCompoundDrawables(backDrawable,null,null,null);

		}

		//退出登录
		btn_exit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// logOut calls finish, but the IM logout still runs because finish does not stop
				// the current method.
				logOut();
				logoutTxIM();
			}
		});
	}


	//腾讯IM退出操作
	private void logoutTxIM() {
		// Both outcomes are ignored; the local logout does not wait for the IM result.
		TIMManager.getInstance().logout(new TIMCallBack() {
			@Override
			public void onSuccess() {
			}

			@Override
			public void onError(int i, String s) {
			}
		});
	}

	//退出登录
	private void logOut() {
		// Session values are cleared by writing empty strings rather than by removing the keys.
		SharePreferenceMethodUtils.putAccessToken("");
		SharePreferenceMethodUtils.putPassWord("");
		SharePreferenceMethodUtils.putShareName("");
		SharePreferenceMethodUtils.putShareTelPhone("");
		SharePreferenceMethodUtils.putShareAvatar("");
		SharePreferenceMethodUtils.putUserCity("");//切换城市后保存用户当前选择的城市名称
		SharePreferenceMethodUtils.putShareUserDefaultAddress("");//用户默认选择的地址
		SharePreferenceMethodUtils.putShareUserDefaultLNG("");//用户默认选择的地址经度
		SharePreferenceMethodUtils.putShareUserDefaultLAT("");//用户默认选择的地址纬度
		SharePreferenceMethodUtils.putShareUserDefaultDeliveryName("");//用户选择的送货上门的配送人员名字
		SharePreferenceMethodUtils.putShareUserDefaultDeliveryID("");//用户选择的送货上门的配送人员id
		SharePreferenceMethodUtils.putShareUserDefaultDeliveryPhone("");//用户选择的送货上门的配送人员联系方式
		sharePreferenceUtils.putString("HASOEDER", "0");
		// Lets other subscribers react to the logout before this screen closes.
		EventBus.getDefault().post(new CommonEvent(CommonEventKey.LOGOUT));
		finish();
	}

	@Override
	public void initData() {
		sharePreferenceUtils = new SharePreferenceUtils(MeActivityV2.this);
		// Hides the account-removal row when the stored flag equals "1"; a null flag leaves the
		// row visible.
		if(SharePreferenceMethodUtils.getHasOnlyWXLogin()!=null&&SharePreferenceMethodUtils.getHasOnlyWXLogin().equals("1")){
			ll_Logout.setVisibility(View.GONE);
		}
	}

	/**
	 * EventBus calls this method on the main thread by its name. This activity posts all three
	 * keys itself: EDITSEX from the sex dialog, EDITADDRESS from the region pop-up, and BASICINFO
	 * after a successful save. A sex change therefore runs dialog, then EdifUser, then server,
	 * then BASICINFO, then getInfo.
	 */
	public void onEventMainThread(CommonEvent commonEvent){
		switch (commonEvent.getKey()) {
			case CommonEventKey.BASICINFO:
				getInfo();
				break;
			case CommonEventKey.EDITSEX:
				//性别
				if (!TextUtils.isEmpty(commonEvent.getValue())){
					sex = commonEvent.getValue();
				}
				EdifUser();
				break;
			case CommonEventKey.EDITADDRESS:
				//修改省市区
				EdifUser();
				break;
		}
	}


	//选择城市后更新数据
	private void EdifUser() {
		// Name, signature, phones and address are read from the text views, but sex and the region
		// parts come from the fields, because tv_city shows the parts joined with dashes. The
		// progress dialog is hidden on both success and failure.
		sysCommon.showProgressDialog(this);
		ApiMineActions.getUserInfoModify1(tv_name.getText().toString().trim(), tv_signature.getText().toString().trim(),
				tv_phone.getText().toString().trim(), tv_phone2.getText().toString().trim(),sex,province,city,county, tv_address.getText().toString().trim(), new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						DebugUtils.print("个人基本信息" + responseInfo.result.toString());
						LoginBean alipayBean = new Gson().fromJson(responseInfo.result, LoginBean.class);
						// Status 1 means saved; the follow-up BASICINFO event makes
						// onEventMainThread reload the profile.
						if (1 == alipayBean.getStatus()) {
							ToastUtil.showToast(mContext, getResources().getString(com.eltalin.common.R.string.Successfully_modified));
							EventBus.getDefault().post(new CommonEvent(CommonEventKey.BASICINFO));
						} else {
							ToastUtil.showToast(mContext, alipayBean.getError());
						}
						sysCommon.hideProgressDialog();

					}

					@Override
					public void onFailure(HttpException e, String s) {
                        sysCommon.hideProgressDialog();
						String errorMessage = getResources().getString(com.eltalin.common.R.string.Network_connection_error);
						ToastUtil.showToast(mContext, errorMessage);
					}
				});

	}

	private void takePhoto(final View view) {
		// Without the storage permissions, an explanation dialog comes first. OK leads to
		// requestPermissions, and cancel only dismisses, so the picker never opens.
		if (!PermissionUtils.isGranted(mPermissions)) {
			DialogFactory.showMessageDialog(MeActivityV2.this, GetTextUtil.getResText(MeActivityV2.this, com.eltalin.common.R.string.notifyTitle),
					GetTextUtil.getResText(MeActivityV2.this, R.string.NeedPhotoPremission), true, true, new DialogFactory.MessageDialogCallBack() {
						@Override
						public void onCancle(DialogInterface dialog) {
							dialog.dismiss();

						}

						@Override
						public void onOk(DialogInterface dialog) {
							dialog.dismiss();
							requestPermissions(view);
							// 去开启权限
						}
					});
		} else {
			requestPermissions(view);
		}
	}

	private void requestPermissions(final View view) {
		// Already granted goes straight to the picker; a denial in the listener does nothing.
		if (PermissionsUtil.hasPermission(MeActivityV2.this, mPermissions)) {
			toCamera(view);
		} else {
			PermissionsUtil.requestPermission(MeActivityV2.this, new PermissionListener() {
				@Override
				public void permissionGranted(@NonNull String[] permission) {
					toCamera(view);
				}

				@Override
				public void permissionDenied(@NonNull String[] permission) {
				}
			}, mPermissions);
		}
	}

	private void toCamera(View view) {
		// The picker window is anchored to the tapped view. Position 1 opens the camera, 2 the
		// gallery, and any other position does nothing.
		final UpdateHeadPopupWindow updateHeadWindow = new UpdateHeadPopupWindow(MeActivityV2.this, view);
		updateHeadWindow.setmItemsOnClick(new UpdateHeadPopupWindow.ItemsOnClick() {
			@Override
			public void itemsOnClick(int position) {
				// Every choice gets a fresh timestamp name and photoPath before its intent starts,
				// so the result handler knows where the camera wrote.
				imageName = getNowTime() + ".png";
				photoPath = createPhotoFile + "/" + imageName;
				switch (position) {
					case 1://拍照
						Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						File file = new File(createPhotoFile, imageName);
						// From API 24 on, the camera gets a content Uri from FileProvider under
						// this authority, which must match a provider declared in the manifest;
						// older versions get a plain file Uri.
						Uri imageUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
								FileProvider.getUriForFile(MeActivityV2.this, "com.eltalin.soudian.fileprovider", file)
								: Uri.fromFile(file);
						openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
						startActivityForResult(openCameraIntent, PHOTO_REQUEST_TAKEPHOTO);
						break;
					case 2://相册
						Intent intent = new Intent(Intent.ACTION_PICK, null);
						intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
						startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
						break;

					default:
						break;
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored and photoPath is left as it was.
		if (resultCode == RESULT_OK) {
			//定义一个宽度接收值，为了压缩图片尺寸
			Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			double height = display.getHeight() * 0.85;
			// The round trip through String and Float.parseFloat, followed by the int cast,
			// truncates toward zero: a 1920 px display gives 1920 * 0.85 = 1632.0, so zoomHeight
			// is 1632.
			int zoomHeight = (int) Float.parseFloat(String.valueOf(height));

			DebugUtils.print(photoPath);

			switch (requestCode) {
				case PHOTO_REQUEST_TAKEPHOTO:
					// 将save后的图片返回显示
					CompressImage.saveHeadPhoto(photoPath, photoPath);
					startPhotoZoom(Uri.fromFile(new File(photoPath)), zoomHeight);

					break;
				case PHOTO_REQUEST_GALLERY:
					if (data != null) {
						// The picked content Uri is resolved to a file path, and a compressed copy
						// is written under a new .jpg name in the photo directory, so the cropper
						// reads a file inside that directory. A null data intent skips the crop.
						String imagePath = ImagePathUtils.getImageAbsolutePath(this, data.getData());
						imageName = getNowTime() + ".jpg";//试一试jpg
						photoPath = createPhotoFile + "/" + imageName;
						CompressImage.saveHeadPhoto(imagePath, photoPath);
						startPhotoZoom(Uri.fromFile(new File(photoPath)), zoomHeight);
					}

					break;

				case PHOTO_REQUEST_CUT:

					// Uploads the file at photoPath, which startPhotoZoom set to the cropper's
					// output file.
					uploadImage(new File(photoPath));

					break;
			}
		}
	}

	//头像上传
	private void uploadImage(File file) {
		// The progress dialog opened here is hidden in each end branch: compress error, upload
		// success and upload failure.
		sysCommon.showProgressDialog(MeActivityV2.this);
		// ignoreBy(100) leaves files under 100 KB uncompressed, and the filter also skips empty
		// paths and .gif files.
		Luban.with(this)
				.load(file).ignoreBy(100)
				.filter(new CompressionPredicate() {
					@Override
					public boolean apply(String path) {
						return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
					}
				})
				.setCompressListener(new OnCompressListener() {
					@Override
					public void onStart() {
						Log.e("测试", "开始");

					}

					@Override
					public void onSuccess(final File file) {
						// String.valueOf(file) is the compressed file's path, sent as the avatar
						// together with the cached profile fields.
						ApiMineActions.getUserInfoModify(name, String.valueOf(file), signature,
								telPhone, phone2, sex, province, city, county, address, new RequestCallBack<String>() {
									@Override
									public void onSuccess(ResponseInfo<String> responseInfo) {

										CommonRequestResultBean bean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
										if (1 == bean.getStatus()) {
											ToastUtil.showToast(mContext, getResources().getString(com.eltalin.common.R.string.success));

											// Shows the local file at once. getInfo, called below,
											// then reloads the avatar from the server's signPhoto
											// and overwrites the stored avatar with it.
											Glide.with(MeActivityV2.this)
													.load(String.valueOf(Uri.parse(String.valueOf(file))))
													.error(R.drawable.icon_minehead)
													.into(iv_head);
											SharePreferenceMethodUtils.putShareAvatar(String.valueOf(file));
											EventBus.getDefault().post(new CommonEvent(CommonEventKey.BASICINFO));//更新个人信息
											// The BASICINFO post above also leads to getInfo
											// through onEventMainThread, so the profile is fetched
											// twice after an upload.
											getInfo();  //头像更换更新命名及手机号
										} else {
											ToastUtil.showToast(mContext, bean.getError());
										}
										sysCommon.hideProgressDialog();
									}

									@Override
									public void onFailure(HttpException e, String s) {
                                        sysCommon.hideProgressDialog();
										ToastUtil.showToast(mContext, getResources().getString(com.eltalin.common.R.string.Network_connection_error));
									}
								});

					}

					@Override
					public void onError(Throwable e) {
						Log.e("测试", "失败");
						sysCommon.hideProgressDialog();
						ToastUtil.showToast(mContext, getResources().getString(com.eltalin.common.R.string.Operation_failed_please_try_again));

					}
				}).launch();
	}


	/**
	 * Sends the image to the system crop action with a 1:1 aspect ratio and a 150 x 150 output.
	 * From API 24 on, the file Uri is converted to a content Uri and temporary read and write
	 * access is granted.
	 */
	private void startPhotoZoom(Uri uri, int zoomHeight) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//android 7.0及以上调用系统的裁剪页面
			uri = FileProvider.getUriForFile(MeActivityV2.this, "com.eltalin.soudian.provider", new File(uri.getPath()));
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION); // 授权临时访问
		}
		intent.setDataAndType(uri, "image/*");
		// 设置裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("circleCrop", true);
		// photoPath is switched to the crop's output file, named with the current millis, before
		// launching. The PHOTO_REQUEST_CUT branch uploads this path: the public Pictures directory
		// from API 30 on, and the app's external cache directory below that.
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			String directory= Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath();
			photoPath = new File(directory,System.currentTimeMillis()+".png").getAbsolutePath();
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.parse("file://" + photoPath));
		}else {
			photoPath = new File(getExternalCacheDir(),System.currentTimeMillis() + ".png").getAbsolutePath();
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.parse("file://" + photoPath));
		}
		startActivityForResult(intent, PHOTO_REQUEST_CUT);
	}

	/**
	 * 根据系统时间、格式化时间
	 */
	private String getNowTime() {
		Date dt = new Date(System.currentTimeMillis());
		// Fields run month, day, hour, minute and second, then milliseconds with at least two
		// digits: 5 ms prints 05 and 123 ms prints 123, so names are 12 or 13 digits long, and two
		// calls in the same millisecond give the same name.
		SimpleDateFormat sdf = new SimpleDateFormat("MMddHHmmssSS");
		String formattedDate = sdf.format(dt);
		return formattedDate;

	}



	/**
	 * A response that fails to parse, or parses to null, returns silently. A status other than 1
	 * shows the server's error text.
	 */
	private void getInfo() {
		ApiMineActions.getUserInfoGet(new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {

				DebugUtils.print("个人基本信息" + responseInfo.result.toString());
				LoginBean alipayBean;
				try {
					alipayBean = new Gson().fromJson(responseInfo.result, LoginBean.class);
				} catch (Exception e) {
					return;
				}
				if (alipayBean == null) {
					return;
				}
				if (1 == alipayBean.getStatus()) {
					String hascashier = SharePreferenceMethodUtils.getHascashier();
					// The operation-password row is shown only when the local cashier flag is "1"
					// and the server reports isCashier 1; this method never hides it again.
					if (ValidateUtil.isNotNull(hascashier)&&hascashier.equals("1")){
						if (alipayBean.getInfo().getIsCashier()!=null&&alipayBean.getInfo().getIsCashier() == 1){
							if (llOperapassword!=null){
								llOperapassword.setVisibility(View.VISIBLE);
							}
						}
					}
					tv_name.setText(alipayBean.getInfo().getName());
					tv_address.setText(alipayBean.getInfo().getAddress());
					tv_sex.setText(alipayBean.getInfo().getSex());
					tv_signature.setText(alipayBean.getInfo().getSignature());
					tv_phone2.setText(alipayBean.getInfo().getPhone2());
					name = alipayBean.getInfo().getName();
					signature = alipayBean.getInfo().getSignature();
					phone2 = alipayBean.getInfo().getPhone2();
					sex = alipayBean.getInfo().getSex();
					province = alipayBean.getInfo().getProvince();
					city = alipayBean.getInfo().getCity();
					county = alipayBean.getInfo().getCounty();
					address = alipayBean.getInfo().getAddress();
					if (tvEmail!=null&&llEmail!=null){
						if (ValidateUtil.isNotNull(alipayBean.getInfo().getEmail())){
							tvEmail.setText(alipayBean.getInfo().getEmail());
							llEmail.setVisibility(View.VISIBLE);
						}else {
							llEmail.setVisibility(View.GONE);
						}
					}
					// Empty parts are skipped, and a dash goes in only when ValidateUtil.isNull
					// judges the builder to already hold text. Province "A", no city and county
					// "C" show "A-C"; all three empty show nothing.
					StringBuilder sb = new StringBuilder();
					if (!TextUtils.isEmpty(province)) {
						sb.append(province);
					}
					if (!TextUtils.isEmpty(city)) {
						if (ValidateUtil.isNull(sb.toString())){
							sb.append(city);
						}else {
							sb.append("-");
							sb.append(city);
						}
					}
					if (!TextUtils.isEmpty(county)) {
						if (ValidateUtil.isNull(sb.toString())){
							sb.append(county);
						}else {
							sb.append("-");
							sb.append(county);
						}
					}
					tv_city.setText(sb.toString());

					telPhone = alipayBean.getInfo().getTelPhone();
					// A phone number that is empty or longer than 15 characters is shown as blank,
					// and telPhone is cached as blank. A 16-character value therefore displays as
					// empty.
					if (TextUtils.isEmpty(alipayBean.getInfo().getTelPhone())||alipayBean.getInfo().getTelPhone().length()>15) {
						telPhone = "";
					}
					tv_phone.setText(telPhone);

					Glide.with(MeActivityV2.this)
							.load(alipayBean.getInfo().getSignPhoto())
							.error(R.drawable.icon_minehead)
							.into(iv_head);

					SharePreferenceMethodUtils.putShareName(alipayBean.getInfo().getName());
					// Stores the raw server phone, not the blanked telPhone used on screen.
					SharePreferenceMethodUtils.putShareTelPhone(alipayBean.getInfo().getTelPhone());
					SharePreferenceMethodUtils.putShareAvatar(alipayBean.getInfo().getSignPhoto());
					EasyInfoDatasUtil.putUserIcon(alipayBean.getInfo().getSignPhoto());
				} else {
					ToastUtil.showToast(MeActivityV2.this, alipayBean.getError());
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				String errorMessage = getResources().getString(com.eltalin.common.R.string.Network_connection_error);
				ToastUtil.showToast(mContext, errorMessage);

			}
		});
	}


	@Override
	public void onClick(View view) {
		switch (view.getId()) {

			case R.id.iv_head://修改头像
				takePhoto(view);
				break;
			case R.id.ll_operapassword://重置支付密码
				startActivity(new Intent(this, ChangeOperaPasswordActivity.class));
				break;
			case R.id.ll_changepwd://重置密码
				// The password and account-removal rows open the same activity and differ only in
				// the "type" extra, "edit" or "Logout".
				Intent intent = new Intent(this, RegisterActivityV2.class);
				intent.putExtra("type", "edit");
				startActivity(intent);
				break;
			case R.id.ll_Logout://注销账号    logoff
				Intent logoutIntent = new Intent(this, RegisterActivityV2.class);
				logoutIntent.putExtra("type", "Logout");
				startActivity(logoutIntent);
				break;
			case R.id.ll_name: //修改昵称
				// type records which field EditInfoActivity edits. The other current values are
				// passed along with it; this activity takes no result back.
				type = "name";
				EditInfoActivity.startMe(mContext, type, tv_name.getText().toString().trim(),
						tv_phone.getText().toString().trim(),
						tv_address.getText().toString().trim(),
						tv_sex.getText().toString().trim(),
						tv_signature.getText().toString().trim(),
						tv_phone2.getText().toString().trim(),
						province,city,county);
				break;
			case R.id.ll_phone: //修改手机号

				type = "phone";
				EditInfoActivity.startMe(mContext, type, tv_name.getText().toString().trim(),
						tv_phone.getText().toString().trim(),
						tv_address.getText().toString().trim(),
						tv_sex.getText().toString().trim(),
						tv_signature.getText().toString().trim(),
						tv_phone2.getText().toString().trim(),
						province,city,county);
				break;
			case R.id.ll_address: //修改地址
				type = "address";
				EditInfoActivity.startMe(mContext, type, tv_name.getText().toString().trim(),
						tv_phone.getText().toString().trim(),
						tv_address.getText().toString().trim(),
						tv_sex.getText().toString().trim(),
						tv_signature.getText().toString().trim(),
						tv_phone2.getText().toString().trim(),
						province,city,county);
				break;
			case R.id.ll_signature://修改签名

				type = "signature";
				EditInfoActivity.startMe(mContext, type, tv_name.getText().toString().trim(),
						tv_phone.getText().toString().trim(),
						tv_address.getText().toString().trim(),
						tv_sex.getText().toString().trim(),
						tv_signature.getText().toString().trim(),
						tv_phone2.getText().toString().trim(),
						province,city,county);

				break;
			case R.id.ll_sex: //选择性别
				// The localized label itself is cached as sex and sent to the server; which is 0
				// for the first label and 1 for the second.
				final String[] sexs = {GetTextUtil.getResText(this, R.string.Male), GetTextUtil.getResText(this, R.string.Female)};
				// The colour resource comes from another module's R class and is used only to tint
				// the dialog title.
				getDialogItem(MeActivityV2.this, com.mobile.auth.R.color.colorPrimary, "", sexs
						, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								//选择性别
								tv_sex.setText(sexs[which]);
								EventBus.getDefault().post(new CommonEvent(CommonEventKey.EDITSEX,sexs[which]));
							}

						});
				break;
			case R.id.ll_phone2: //修改备用手机号

				type = "phone2";
				EditInfoActivity.startMe(mContext, type, tv_name.getText().toString().trim(),
						tv_phone.getText().toString().trim(),
						tv_address.getText().toString().trim(),
						tv_sex.getText().toString().trim(),
						tv_signature.getText().toString().trim(),
						tv_phone2.getText().toString().trim(),
						province,city,county);
				break;
			case R.id.ll_city: //修改省市区
				// An empty county is shown in the pop-up as "不限". When the pop-up returns "不限",
				// county is cached as empty, so the server gets no county and the view shows
				// "province-city".
				String popCounty = county;
				if(TextUtils.isEmpty(county)){
					popCounty = "不限";
				}
				ChangeAddressPopwindow addressPopwindow = new ChangeAddressPopwindow(this,province,city,popCounty);
				addressPopwindow.setAddress(province,city,popCounty);

				addressPopwindow.showAtLocation(tv_city, Gravity.BOTTOM, 0, 0);
				addressPopwindow.setAddresskListener(new ChangeAddressPopwindow.OnAddressCListener() {

					@Override
					public void onClick(String provinceTemp, String cityTemp, String countyTemp) {

						if ("不限".equals(countyTemp)) {
							province = provinceTemp;
							city = cityTemp;
							county = "";
							Toast.makeText(mContext,provinceTemp+"-"+cityTemp,Toast.LENGTH_LONG).show();
							tv_city.setText(provinceTemp+"-"+cityTemp);
							// The event reaches onEventMainThread, which saves the new region
							// through EdifUser.
							EventBus.getDefault().post(new CommonEvent(CommonEventKey.EDITADDRESS));//更新地址
						} else {
							province = provinceTemp;
							city = cityTemp;
							county = countyTemp;
							Toast.makeText(mContext,provinceTemp+"-"+cityTemp+"-"+countyTemp,Toast.LENGTH_LONG).show();
							tv_city.setText(provinceTemp+"-"+cityTemp+"-"+countyTemp);
							EventBus.getDefault().post(new CommonEvent(CommonEventKey.EDITADDRESS));//更新地址
						}
					}
				});
				break;

			case R.id.tv_back:
				onBackPressed();
				break;
			default:
				break;
		}
	}



	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in afterSetContentView.
		EventBus.getDefault().unregister(this);
	}

	//选择性别
	private void showTypeSex(String chooseType) {

		//选择器书显示内容
		ArrayList<String> items = new ArrayList<>();
		// Copies R.array.type_sex into a list in array order for WheelViewDialog, which gets
		// tv_sex and chooseType along with the items.
		String[] stringArray = getResources().getStringArray(R.array.type_sex);
		for (int i = 0; i < stringArray.length; i++) {
			items.add(stringArray[i]);
		}

		WheelViewDialog.show(this, tv_sex, chooseType, "选择性别", items);

	}

	public static void getDialogItem(final Context context, int colorResId, String title, String[] items,
									 DialogInterface.OnClickListener onClickListener) {

		// The title colour is set after show(), once the dialog's title views have been inflated.
		AlertDialog alertDialog = getAlertDialog(context).setItems(items, onClickListener).setTitle(title).create();
		alertDialog.show();
		setDialogTitleColor(alertDialog, colorResId);

	}
	private static AlertDialog.Builder getAlertDialog(Context context) {
		WeakReference<Context> weak_context = new WeakReference<Context>(context);
		AlertDialog.Builder builder;
		// The device-default light theme is used on API 11 and above, and the plain default theme
		// below.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			builder = new AlertDialog.Builder(weak_context.get(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
		} else {
			builder = new AlertDialog.Builder(weak_context.get());
		}
		return builder;
	}
	private static void setDialogTitleColor(Dialog dialog, int colorResId) {
		try {
			Context context = dialog.getContext();
			// Platform view ids are looked up by name. If the divider is missing, the failed call
			// jumps to the catch, so the title is not tinted either, and the dialog is left as it
			// is.
			int dividerId = context.getResources().getIdentifier("android:id/titleDivider", null, null);
			View divider = dialog.findViewById(dividerId);
			divider.setBackgroundColor(context.getResources().getColor(colorResId));
			int textViewId = context.getResources().getIdentifier("alertTitle", "id", "android");
			TextView tv = (TextView) dialog.findViewById(textViewId);
			tv.setTextColor(context.getResources().getColor(colorResId));
		} catch (Exception e) {
			//Do Nothing
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		switch (requestCode) {
			case OPEN_CANMER:
				if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					// 获取相机
					imageName = getNowTime() + ".jpg";//试一试jpg
					createPhotoFile = MediaUtil.createPhotoFile();
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(new File(createPhotoFile, imageName)));
					photoPath = createPhotoFile + "/" + imageName;

					startActivityForResult(intent, PHOTO_REQUEST_TAKEPHOTO);
				} else {
					Toast.makeText(this, "相机权限禁用了。请务必开启相机权", Toast.LENGTH_SHORT).show();
				}
				break;

			default:
				// Any other request code is passed on to the base class.
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	private void setOnclick() {

	}
}
