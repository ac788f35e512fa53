/*
 * Runs the splash screen. On first install it shows an agreement popup, and only accepting it
 * continues; once installed it continues at once. Continuing means: setView does one-time setup,
 * checkPermissions checks permissions, then openGPSSettings may ask for a storage folder and asks
 * the user to turn on location if it is off, and finally goMain. goMain shows the first stored
 * advertisement with a five-second countdown and a skip button, then openMainPage starts the main
 * screen and closes this one. The flags hasOpenMain and isNeedCheck, and the shared handler and
 * runnable, keep these steps from running twice when several callbacks lead back to them.
 */
package com.eltalin.o2o.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.amap.api.location.AMapLocationClient;
import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.common.utils.DocumentsUtils;
import com.common.utils.ValidateUtil;
import com.common.view.AgreementPop;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.appConfig.MyApplication;
import com.eltalin.baidushenghuo.bean.AdvertisementTabelBean;
import com.eltalin.baidushenghuo.bean.GameRuleBean;
import com.eltalin.baidushenghuo.bean.min.RichTextBean;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.base.BaseActivity;
import com.eltalin.o2o.common.SysSettingUtils;
import com.eltalin.o2o.data.LINK_TYPE;
import com.eltalin.o2o.utils.LoginUtils;
import com.eltalin.o2o.utils.WebViewUtils;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动页
 */
public class StartActivityV2 extends BaseActivity {
    private RelativeLayout rl_tmp, rl_iv_main;
    private LinearLayout ll_skip;
    private TextView tv_time;
    private ImageView iv_main;
    private View view;
    /**
     * Seconds left on the ad countdown; runnable lowers it by one per tick and opens the main page
     * when it reaches zero.
     */
    private int recLen = 5;

    private static final int PERMISSON_REQUESTCODE = 0;
    private static final int SETTING_REQUESTCODE = 1;

    /**
     * Counts permissions found granted. It is never reset, so it keeps adding up across every
     * findDeniedPermissions call.
     */
    private int permissionsCount = 0;
    private String[] needPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };

    //是否需要检测权限
    private boolean isNeedCheck = true;
    SharePreferenceUtils sharePreferenceUtils;

    private AgreementPop agreementPop;


    private final int GPS_REQUEST_CODE = 10;
    private String city = "";
    private String address = "";
    private String richText = "";

    /**
     * Read once in onCreate from preferences. setView stores the installed flag but does not
     * change this field, so on a first run it stays false for the life of this screen.
     */
    private boolean isInstall = false;
    private AMapLocationClient mLocationClient;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_v2);
        // Closes any open main screen first, so the one started from here is the only one.
        ActivityUtils.finishActivity(MainActivityV2.class);
        sharePreferenceUtils = new SharePreferenceUtils(this);
        isInstall = SharePreferenceMethodUtils.getIsInstalled();
        if(isInstall){
            // needPermissions ends up empty whichever branch runs. With an empty list,
            // findDeniedPermissions returns nothing and sets isNeedCheck to false (0 equals length
            // 0), so checkPermissions goes straight to openGPSSettings.
            needPermissions = new String[0];
        }else {
            needPermissions= new String[0];
        }
        initView();
        initData();
        SysSettingUtils.getSettingMobile(this);
        // openMainPage posts its launch instead of running it at once. So even when initData
        // reaches it during onCreate, these values are loaded before the main screen is started.
        city = sharePreferenceUtils.getString("userSelectedCity","");
        address = sharePreferenceUtils.getString("userSelectedAddress","");
        if(isInstall){
            // Location is started only for an installed app, using the application's shared
            // client. The client may be null, so it is checked first.
            mLocationClient = ((MyApplication)getApplication()).mLocationClient;
            if(null != mLocationClient){
                mLocationClient.startLocation();
            }
        }
        SysSettingUtils.getSysApiVersion(this);
        ShopCarBean tempBean=new ShopCarBean();
        tempBean.setMarkId(-1);
        SysDBUtils.testDBTable(tempBean, ShopCarBean.class);
        GameRuleBean gameRuleBean = new GameRuleBean();
        gameRuleBean.setMarkId(-1);
        SysDBUtils.testDBTable(gameRuleBean, GameRuleBean.class);

        //部分手机不全屏
        try {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        } catch (Exception e) {
        }
    }

    /**
     * Finishes the first-install setup and wires up the skip button. The install-only block runs
     * after the agreement is accepted. It clears messages and shop goods, then stores the
     * installed flag so the block does not repeat on later launches, then starts the SDKs.
     */
    private void setView() {
        if (!isInstall) {
            clearChach();
            SysDBUtils.getInstance().dropShopGoods();
            SharePreferenceMethodUtils.putIsInstalled(true);
            MyApplication.getInstance().initSDKs();
        }
        ll_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the countdown first, so the runnable cannot also call openMainPage later.
                handler.removeCallbacks(runnable);
                openMainPage();
            }
        });
    }

    @Override
    public void initView() {
        rl_tmp =  findViewById(R.id.rl_tmp);
        rl_iv_main =  findViewById(R.id.rl_iv_main);
        ll_skip =  findViewById(R.id.ll_skip);
        tv_time =  findViewById(R.id.tv_time);
        iv_main =  findViewById(R.id.iv_main);
    }

    @Override
    public void initData() {
        // On a first run nothing else happens until a popup button is pressed. The confirm and
        // continue buttons both go on to setView and the permission check; cancel closes the
        // screen.
        if(!isInstall){
            agreementPop = new AgreementPop(this);
            agreementPop.show();
            initPopClick();
        }else {
            setView();
            if (isNeedCheck) {
                checkPermissions(needPermissions);
            }
        }

    }
    private void initPopClick() {
        if(agreementPop != null){
            agreementPop.setOnPopConfirmListener(new AgreementPop.OnConfirmClickListener() {
                @Override
                public void onClick() {
                    setView();
                    if (isNeedCheck) {
                        checkPermissions(needPermissions);
                    }
                }
            });
            agreementPop.setOnContinueClickListener(new AgreementPop.OnCancelClickListener() {
                @Override
                public void onClick() {
                    setView();
                    if (isNeedCheck) {
                        checkPermissions(needPermissions);
                    }
                }
            });
            agreementPop.setOnPopCancelListener(new AgreementPop.OnCancelClickListener() {
                @Override
                public void onClick() {
                    finish();
                }
            });
            agreementPop.setOnPolicyClickListener(new AgreementPop.OnPolicyClickListener() {
                @Override
                public void onClick() {
                    //第三方用户服务协议4 服务协议5隐私政策7
                    getRichText(4);
                }
            });
            agreementPop.setOnServiceClickListener(new AgreementPop.OnServiceClickListener() {
                @Override
                public void onClick() {
                    getRichText(5);
                }
            });
            agreementPop.setYinSiZhenceClickListener(new AgreementPop.OnYinSiZhenceClickListener() {
                @Override
                public void onClick() {
                    getRichText(7);
                }
            });

        }
    }

    /**
     * Loads one agreement text by help type, together with the sysCustomer string, and opens it in
     * a local web view. Status 1 with an empty data list shows a No_agreement toast. A null first
     * item, or a missing title or body, returns without a message. Network failures are ignored,
     * and the popup stays open in every case.
     */
    private void getRichText(int helpType) {
        ApiMineActions.getRichText(helpType + "", getResources().getString(R.string.sysCustomer), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                RichTextBean it = new Gson().fromJson(responseInfo.result, RichTextBean.class);
                if (it != null && 1 == it.getStatus()) {
                    if(it.getData() == null || it.getData().size() <= 0){
                        ToastUtil.showToast(mContext,getResources().getString(R.string.No_agreement));
                        return;
                    }
                    if(it.getData().get(0) == null){
                        return;
                    }
                    if(!ValidateUtil.isNotNull(it.getData().get(0).getDetailContent()) ||
                    !ValidateUtil.isNotNull(it.getData().get(0).getTitle())){
                        return;
                    }
                    richText = it.getData().get(0).getDetailContent();
                    if(it.getData().size() > 0){
                        WebViewUtils.openLocalWebView(mContext, richText, it.getData().get(0).getTitle(), "", "richText");
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    Handler handler = new Handler();
    /**
     * Countdown tick. goMain posts the first tick one second after the ad appears. The ticks show
     * 4s, 3s, 2s, 1s, 0s, and at 0 it calls openMainPage instead of posting again, so the main
     * screen starts about five seconds plus 100 ms after the ad is shown.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            recLen--;
            tv_time.setText(recLen + "s");
            if (recLen == 0) {
                openMainPage();
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };
    /**
     * openGPSSettings can be reached more than once (permission result, return from settings,
     * dialog buttons). This flag lets only the first goMain call show the ad and start the
     * countdown.
     */
    private boolean hasOpenMain = false;
    private void goMain() {
        if(hasOpenMain)return;
        hasOpenMain = true;
        rl_iv_main.setVisibility(View.VISIBLE);
        iv_main.setVisibility(View.VISIBLE);
        List<AdvertisementTabelBean> finalAdvertisementBeanList = SysDBUtils.getInstance().getAdvertisementBean();
        // If the stored ad list is rejected by isAbsList, or its first item is null, the splash is
        // skipped and the main page opens right away.
        if (ValidateUtil.isAbsList(finalAdvertisementBeanList)) {
            if(finalAdvertisementBeanList.get(0) == null){
                openMainPage();
                return;
            }
            try {
                // Glide shows the guidepage drawable if the ad image fails to load. Any exception
                // while setting up the ad also falls through to openMainPage.
                Glide.with(mContext).load(finalAdvertisementBeanList.get(0).getImageUrl()).error(R.drawable.guidepage).into(iv_main);
                iv_main.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only a linked ad of type LINK_WEB reacts to a tap. It stops the
                        // countdown before opening the web page, so after returning the user has
                        // to press skip or back to go on.
                        if(finalAdvertisementBeanList.get(0).getIsLink() == 1){
                            if(finalAdvertisementBeanList.get(0).getLinkType() == LINK_TYPE.LINK_WEB){
                                handler.removeCallbacks(runnable);
                                WebViewUtils.openNetWebView(mContext, finalAdvertisementBeanList.get(0).getLink(), finalAdvertisementBeanList.get(0).getDescs(), "start");
                            }
                        }
                    }
                });
                handler.postDelayed(runnable, 1000);
                ll_skip.setVisibility(View.VISIBLE);
            }catch (Exception e){
                openMainPage();
            }
        }else {
            openMainPage();
        }
    }

    /**
     * 进入主页面
     */
    private void openMainPage() {
        // The launch is posted 100 ms later on a new Handler. It passes the saved city and address
        // and the launching intent's data URI to LoginUtils.gotoMain, then finishes this screen.
        int time = 100;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                "1".equalsIgnoreCase(SharePreferenceMethodUtils.getIsShowInternational());
                LoginUtils.gotoMain(StartActivityV2.this, city, address, getIntent().getData());
                finish();
            }
        }, time);
    }

    /**
     * 清理缓存
     */
    private void clearChach() {
        try {
            //清理消息
            SysDBUtils.getInstance().clearMessageList();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //权限判断和申请
        if (isNeedCheck && isInstall) {
            checkPermissions(needPermissions);
        }
    }

    /**
     * Requests any permissions that are missing. Otherwise it moves straight on to the location
     * and storage checks.
     */
    private void checkPermissions(String... permissions) {
        List<String> needRequestPermissonList = findDeniedPermissions(permissions);
        if (null != needRequestPermissonList && needRequestPermissonList.size() > 0) {
            ActivityCompat.requestPermissions(this, needRequestPermissonList.toArray(new String[needRequestPermissonList.size()]), PERMISSON_REQUESTCODE);
        } else {
            openGPSSettings();
        }
    }

    /**
     * 获取权限集中需要申请权限的列表
     */
    private List<String> findDeniedPermissions(String[] permissions) {
        List<String> needRequestPermissonList = new ArrayList<String>();
        for (String perm : permissions) {
            // A permission is requested again if it is not granted, or if the system says a
            // rationale should be shown.
            if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.shouldShowRequestPermissionRationale(this, perm)) {
                needRequestPermissonList.add(perm);
            } else {
                permissionsCount++;
            }
        }
        // Once every listed permission has been counted as granted, later onResume calls skip the
        // check.
        if (permissionsCount == needPermissions.length) {
            isNeedCheck = false;
        }
        return needRequestPermissonList;
    }

    /**
     * Returns true for an empty results array too, as happens when the request is cancelled.
     */
    private boolean verifyPermissions(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Startup goes on to openGPSSettings whether or not the permissions were granted. A denial
        // also clears isNeedCheck, so onResume will not ask again.
        if (requestCode == PERMISSON_REQUESTCODE) {
            if (!verifyPermissions(grantResults)) {
                openGPSSettings();
                isNeedCheck = false;
            } else {
                openGPSSettings();
            }
        }
    }

    /**
     * 显示提示信息
     */
    private void showMissingPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(com.eltalin.common.R.string.notifyTitle);
        builder.setMessage(com.eltalin.common.R.string.notifyMsg);
        builder.setNegativeButton(com.eltalin.common.R.string.cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openGPSSettings();
                    }
                });
        builder.setPositiveButton(R.string.setting,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startAppSettings();
                    }
                });
        builder.setCancelable(false);

        builder.show();
    }

    /**
     * 启动应用的设置
     *
     */
    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivityForResult(intent, SETTING_REQUESTCODE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back stops the countdown and closes the splash without opening the main screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handler.removeCallbacks(runnable);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SETTING_REQUESTCODE) {
            checkPermissions(needPermissions);
        }
        // Returning from location settings runs openGPSSettings again. It shows the dialog again
        // until a provider is on or the user cancels.
        if(requestCode == GPS_REQUEST_CODE){
            openGPSSettings();
        }
        //SAF
        if (requestCode == 8000 && data != null && data.getData() != null) {
            Uri treeUri = data.getData();
            DocumentsUtils.saveTreeUri(this, getExternalFilesDir(null).getAbsolutePath(), treeUri);
        }
    }

    /**
     * The storage check runs before the location check every time this is reached. If location is
     * off, the dialog cannot be dismissed without a choice: cancel goes on to goMain, and setting
     * opens location settings and comes back through onActivityResult.
     */
    private void openGPSSettings() {
        checkSDCard();
        if (checkGPSIsOpen()) {
            goMain();
        } else {
            // 去打开GPS
            new AlertDialog.Builder(this)
                    .setTitle(com.eltalin.common.R.string.notifyTitle)//提示框标题
                    .setMessage(com.eltalin.common.R.string.gpsNotifyMsg)//提示内容
                    .setNegativeButton(com.eltalin.common.R.string.cancel,new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            goMain();
                        }
                    }).setPositiveButton(R.string.setting,new DialogInterface.OnClickListener() {//提示框的确定按钮具体内容
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    //此为设置完成后返回到获取界面
                    startActivityForResult(intent, GPS_REQUEST_CODE);
                }
            }).setCancelable(false).show();
        }
    }

    /**
     * Either the GPS provider or the network provider being on counts as location enabled.
     */
    private boolean checkGPSIsOpen() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean isOpenGPS = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isOpenNetwork = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return isOpenGPS || isOpenNetwork;
    }

    /**
     * getExternalFilesDir can return null when storage is unavailable. Any exception here is
     * swallowed so startup goes on without asking for a folder.
     */
    private void checkSDCard(){
        try {
            if (DocumentsUtils.checkWritableRootPath(this, getExternalFilesDir(null).getAbsolutePath())) {
                showOpenDocumentTree();
            }
        }catch (Exception e){

        }
    }

    /**
     * From Android N it first tries an access intent for the whole volume that holds the app's
     * files directory. If the volume or intent is missing, it falls back to the general folder
     * picker. Request code 8000 must match the check in onActivityResult.
     */
    private void showOpenDocumentTree() {
        Intent intent = null;
        // choose the initial directory shown to user
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StorageManager sm = (StorageManager) getSystemService(STORAGE_SERVICE);
            StorageVolume volume = sm.getStorageVolume(getExternalFilesDir(null));
            if (volume != null) {
                intent = volume.createAccessIntent(null);
            }
        }
        if (intent == null) {
            intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        }
        startActivityForResult(intent, 8000);
    }
}
