/*
 * Sets up process-wide state when the app process starts: a local database, manifest meta-data
 * values, a saved base-host override, preference helpers, a crash handler, language, styles and
 * font, and reporting of foreground and background events. Third-party SDKs start about one second
 * later through init(), and only when SharePreferenceMethodUtils reports the app as installed.
 * initSDKs then runs analytics, push, a key fetch and a one-shot location request in that order.
 * Static getters give other code the singleton, a lazily built O2OHttpUtils and the DbUtils
 * handle. initTXIM is public and does nothing until called; it registers a lifecycle callback that
 * turns incoming IM messages into notifications.
 */
package com.eltalin.baidushenghuo.appConfig;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.text.TextUtils;

import androidx.multidex.MultiDex;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.blankj.utilcode.util.LogUtils;
import com.common.sys.SysMetaDataUtils;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiConstants;
import com.eltalin.baidushenghuo.api.ApiMain;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.utils.AppStateTracker;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.common.base.BaseApplication;
import com.eltalin.common.utils.o2u.LocalManageUtil;
import com.eltalin.o2o.activity.MainActivityV2;
import com.eltalin.o2o.activity.chat.TXChatActicity;
import com.eltalin.o2o.bean.AliAuthKeyBean;
import com.eltalin.o2o.data.OPERATING_DATA;
import com.eltalin.o2o.utils.HttpExceptionUtil;
import com.eltalin.o2o.utils.NotifyCationHelper;
import com.eltalin.o2o.utils.O2OHttpUtils;
import com.eltalin.o2o.utils.OperatingSubmitUtils;
import com.eltalin.o2o.utils.StyleUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.config.CustomFaceConfig;
import com.tencent.qcloud.tim.uikit.config.GeneralConfig;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

/**
 * Mixes static state that onCreate fills in with per-instance SDK clients, so every static getter
 * returns null if it is called before onCreate runs.
 */
public class MyApplication extends BaseApplication implements Serializable {
    /**
     * Shared by getHttpUtilsInstance and init(); both build it with the same constructor argument,
     * and whichever runs first stores the instance the other then reuses.
     */
    private static O2OHttpUtils httpUtils;
    private static String baseHost;
    private static MyApplication myApplication;
    /**
     * Stays empty until onCreate reads the APP_CODE meta-data value.
     */
    public static String APP_CODE = "";
    private static SharePreferenceUtils sharePreferenceMethodUtils;
    private SharePreferenceUtils sharePreferenceUtils;
    // 值来自 meta-data PAOTUI_VERSION
    public static Integer PAOTUI_VERSION = 2;

    /**
     * Stays null if DbUtils.create throws in onCreate, and getDbUtils then returns null.
     */
    private static DbUtils dbUtils;
    /**
     * Returns null until onCreate has assigned myApplication.
     */
    public static MyApplication getInstance() {
        return myApplication;
    }

    /**
     * Builds the client on the first call and returns the cached instance on every later call.
     */
    public static O2OHttpUtils getHttpUtilsInstance() {
        O2OHttpUtils httpUtils1;
        if (httpUtils == null) {
            httpUtils1 = new O2OHttpUtils(10000);
            httpUtils = httpUtils1;
        } else {
            httpUtils1 = httpUtils;
        }
        return httpUtils1;
    }

    public static String getBaseHost() {
        return baseHost;
    }



    /**
     * Assigned only by initTXIM, so it stays null while IM is not initialised.
     */
    private NotifyCationHelper notifyCationHelper;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so that anything later in onCreate that calls getInstance gets this
        // object.
        myApplication = this;   // 获取实例

        /* 操作统计提交 */
        submitUtils = new OperatingSubmitUtils();

        /* 创建数据库 */
        String dbPath = this.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/o2obdsh/" + getApplicationContext().getPackageName() + ".db";
        // The path ends in the package name plus ".db" and is created as a directory; getName()
        // keeps only that last segment, so for package a.b DbUtils.create receives the bare name
        // "a.b.db".
        File directory = new File(dbPath);
        if (!directory.exists()) {
            directory.mkdirs();
        }
        // A failure is only printed, so startup continues without a database handle.
        try {
            dbUtils = DbUtils.create(this, directory.getName());
            dbUtils.configAllowTransaction(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Must run early; it returns at once below API 28.
        disableAPIDialog();
        APP_ID = SysMetaDataUtils.getMetaData(getApplicationContext(), "APP_ID");
        APP_CODE = SysMetaDataUtils.getMetaData(getApplicationContext(), "APP_CODE");
        // Replaces the default of 2 with the manifest meta-data integer.
        PAOTUI_VERSION = SysMetaDataUtils.getMetaDataInt(getApplicationContext(), "PAOTUI_VERSION");

        sharePreferenceUtils = new SharePreferenceUtils(getApplicationContext());   // 存储信息到本地
        // A failure here is printed and swallowed, so the later preference reads run even if this
        // init failed.
        try {
            SharePreferenceMethodUtils.initSharePreferenceUtils(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs after the preference helper is initialised because it reads the saved URL through
        // SharePreferenceMethodUtils.
        initChangedUrl();

        // Resets the flag to "0" on every start; only a successful initTXIM sets it to "1", so the
        // stored value always describes the current process.
        SharePreferenceMethodUtils.putTXIMInitSuccess("0");
        //1.app打开
        //2.是否安装过
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // new Handler() binds to the looper of the thread running onCreate, so init() runs
                // on that thread about 1000 ms later, after the rest of onCreate has finished.
                init();
            }
        },1000);


        /*在Appliction里面设置我们的异常捕获类*/
        BCCrashHandler.getInstance().init(this);

        LocalManageUtil.setApplicationLanguage(this);




        // Both callbacks return early when no user name is stored; otherwise they build an
        // OPERATING_DATA record with oper "app_o" on foreground or "app_q" on background and
        // submit its JSON. Both overwrite the shared operatingUtils field, but only the foreground
        // path also stores the JSON in the jsonInfo field.
        AppStateTracker.track(this, new AppStateTracker.AppStateChangeListener() {
            @Override
            public void appTurnIntoForeground() {
                /* 统计app进入前台 */
                String user = SharePreferenceMethodUtils.getShareUserName();
                if (ValidateUtil.isNull(user)) {
                    return;
                }
                operatingUtils = new OPERATING_DATA();
                operatingUtils.setOper("app_o");
                operatingUtils.setUser(user);
                jsonInfo = operatingUtils.jsonInfo();
                submitUtils.submitData(jsonInfo);
            }

            @Override
            public void appTurnIntoBackGround() {
                String user = SharePreferenceMethodUtils.getShareUserName();
                if (ValidateUtil.isNull(user)) {
                    return;
                }
                operatingUtils = new OPERATING_DATA();
                operatingUtils.setOper("app_q");
                operatingUtils.setUser(user);
                String jsonInfo = operatingUtils.jsonInfo();
                submitUtils.submitData(jsonInfo);



            }
        });

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();

        // Styles are initialised before the font so that initFont's typeface replacement is the
        // last step of onCreate.
        StyleUtils.initStyleSetting(this);
        initFont();
    }


    /**
     * A non-empty saved URL replaces ApiConstants.base_host, and HttpExceptionUtil, ApiConstants
     * and ApiMain are then told to recompute from it. An empty or missing value keeps the built-in
     * hosts.
     */
    private void initChangedUrl() {
        String changedUrl = SharePreferenceMethodUtils.getChangedUrl();
        if (ValidateUtil.isNotNull(changedUrl)) {
            ApiConstants.base_host = changedUrl;
            HttpExceptionUtil.initCurrentPos(ApiConstants.base_host);
            ApiConstants.changeBaseHost();
            ApiMain.changeBaseHost();
        }
    }

    /**
     * Loads assets/fonts/<CURRENT_FONT> and writes it into the static Typeface.MONOSPACE field by
     * reflection, so views that ask for monospace get this font. Any failure is swallowed and
     * leaves the system font in place; this includes an absent meta-data bundle, which makes
     * getString throw on null, a missing asset, or a denied field.
     */
    private void initFont() {
        try {
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            String fontName = appInfo.metaData.getString("CURRENT_FONT");
            if (ValidateUtil.isNotNull(fontName)) {
                Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/" + fontName);
                Field field = Typeface.class.getDeclaredField("MONOSPACE");
                field.setAccessible(true);
                field.set(null, typeface);
            }

        } catch (Exception e) {

        }
    }

    /**
     * The manager class is looked up by name, so when it is not on the classpath the
     * ClassNotFoundException is only logged and SDK startup carries on.
     */
    private void initAdjust() {
        try {
            Class mainClass = Class.forName("com.eltalin.adjustsdk.AdJustManager");
            Method method = mainClass.getMethod("initSDK", Application.class, String.class);
            method.invoke(null, this, "YOUR_ADJUST_APP_TOKEN");
        } catch (Exception e) {
            LogUtils.eTag("加载AdjustSDK错误", e.getMessage());
        }
    }

    /**
     * 多语言切换
     *
     * @param newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Reapplies the app's chosen language after the system configuration changes, so a system
        // locale change does not override it.
        super.onConfigurationChanged(newConfig);

        //设置语言类型
        LocalManageUtil.onConfigurationChanged(getApplicationContext());

    }


    /**
     * Makes sure the HTTP client exists, then starts the SDKs only when getIsInstalled is true;
     * otherwise nothing more starts here, and initSDKs stays public so it can be run later.
     */
    private void init() {
        if (httpUtils == null) {
            httpUtils = new O2OHttpUtils(10000);
        }
        if (SharePreferenceMethodUtils.getIsInstalled()) {
            initSDKs();
        }
    }


    /**
     * Order matters for the log: failures in the reflective steps are logged inside each helper
     * and do not stop the later push, key and location steps.
     */
    public void initSDKs() {
        initAdjust();
        initUniApp();
        initBaidu();

        try {
            ApplicationInfo appInfo = null;
            // Only NameNotFoundException is caught, and in that case JPUSH_APPKEY stays null.
            appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            String temp = appInfo.metaData.getString("JPUSH_APPKEY");
            JPUSH_APPKEY = temp;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            LogUtils.eTag("极光设置", e.getMessage());
            System.out.println("---------------极光推送Key不对-----------------");
        }
        // TextUtils.isEmpty treats null and "" the same, so push is skipped both when the lookup
        // failed and when the key is blank.
        if (!TextUtils.isEmpty(JPUSH_APPKEY)) {
            JCollectionAuth.setAuth(this, true);
            JPushInterface.setDebugMode(true);
            JPushInterface.init(this);
        }
        initAliAuth();
        initLocation();
    }

    private String JPUSH_APPKEY;

    /**
     * Runs only when hasHXChart is exactly "1" and the app id is non-empty. A non-numeric id makes
     * parseInt throw, which is swallowed, so the success flag stays "0". Each successful call
     * builds a new helper and registers one more lifecycle callback.
     */
    public void initTXIM() {
        String tximAppId = SharePreferenceMethodUtils.getTXIMAppId();
        String hasHXChart = SharePreferenceMethodUtils.getHasHXChart();

        if (ValidateUtil.isNotNull(hasHXChart) && hasHXChart.equals("1") && ValidateUtil.isNotNull(tximAppId)) {
            try {
                int appId = Integer.parseInt(tximAppId);
                TUIKitConfigs configs = TUIKit.getConfigs();
                configs.setSdkConfig(new TIMSdkConfig(appId));
                configs.setCustomFaceConfig(new CustomFaceConfig());
                configs.setGeneralConfig(new GeneralConfig());

                TUIKit.init(this, appId, configs);
                // The helper has to exist before the callback is built, because the callback's
                // constructor calls register() on it.
                notifyCationHelper = new NotifyCationHelper(this);
                registerActivityLifecycleCallbacks(new StatisticActivityLifecycleCallback(notifyCationHelper));
                SharePreferenceMethodUtils.putTXIMInitSuccess("1");
            } catch (Exception e) {
            }

        }
    }

    /**
     * 监听IM新消息并发送通知，主页销毁时注销通知
     */
    class StatisticActivityLifecycleCallback implements Application.ActivityLifecycleCallbacks {

        /**
         * Kept so that onActivityDestroyed can unregister the same helper that the constructor
         * registered.
         */
        private NotifyCationHelper notifyCationHelper;

        /**
         * Field initialisers run before the constructor body, so mIMEventListener is already
         * non-null when it is passed to addIMEventListener.
         */
        public StatisticActivityLifecycleCallback(NotifyCationHelper notifyCationHelper) {
            this.notifyCationHelper = notifyCationHelper;
            notifyCationHelper.register();
            TUIKit.addIMEventListener(mIMEventListener);
        }

        private IMEventListener mIMEventListener = new IMEventListener() {
            @Override
            public void onNewMessages(List<TIMMessage> msgs) {
                // Skips null messages and messages whose conversation peer equals
                // TXChatActicity.CURRENT_CHATUSER; each remaining message goes to the helper as a
                // notification.
                for (TIMMessage timMessage : msgs) {
                    if (timMessage != null && !timMessage.getConversation().getPeer().equals(TXChatActicity.CURRENT_CHATUSER)) {
                        notifyCationHelper.sendMsg(timMessage);
                    }
                }
            }
        };

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Only the destruction of MainActivityV2 unregisters the helper, and the IM listener
            // stays added after that.
            if (activity instanceof MainActivityV2) {
                notifyCationHelper.unRegister();
                LogUtils.eTag("注销", "我注销了");
            }

        }

    }


    private void initAliAuth() {
        // Parses the reply and returns unless the status is exactly 1: status - 1 != 0 is true for
        // 0, 2 or any other value, and a null status also returns. It then requires a non-null
        // info object before it checks the key.
        ApiMineActions.getAliAuthKey(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                AliAuthKeyBean fromJson = new Gson().fromJson(responseInfo.result, AliAuthKeyBean.class);
                if (fromJson == null) return;
                if (fromJson.getStatus() == null || fromJson.getStatus() - 1 != 0) return;

                if (fromJson.getInfo() == null) return;
                if (ValidateUtil.isNotNull(fromJson.getInfo().getAndroidSdkKey())) {
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A failed request is only logged, so startup does not depend on this key.
                LogUtils.eTag("获取秘钥失败", msg);
            }
        });
    }

    //声明AMapLocationClient类对象
    public AMapLocationClient mLocationClient = null;
    //声明定位回调监听器
    public AMapLocationListener mLocationListener = null;
    //声明AMapLocationClientOption对象
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Set only when a fix succeeds, so it stays null until the first successful location.
     */
    public AMapLocation myAMapLocation;

    /**
     * 初始化定位
     */
    protected void initLocation() {
        // The privacy flags are set by reflection on the location and services classes. If either
        // call fails, the error is logged and the method still goes on to create the client; it
        // returns early only if the logging itself throws.
        try {
            Class mainClass = Class.forName("com.amap.api.location.AMapLocationClient");
            Method method = mainClass.getMethod("updatePrivacyShow", Context.class, boolean.class, boolean.class);
            method.invoke(null, this, true, true);
            Method method2 = mainClass.getMethod("updatePrivacyAgree", Context.class, boolean.class);
            method2.invoke(null, this, true);
            Class searchClass = Class.forName("com.amap.api.services.core.ServiceSettings");
            searchClass.getMethod("updatePrivacyShow", Context.class, boolean.class, boolean.class).invoke(null, this, true, true);
            searchClass.getMethod("updatePrivacyAgree", Context.class, boolean.class).invoke(null, this, true);
        } catch (Exception e) {
            try {
                LogUtils.eTag("错误", e.getMessage());
            } catch (Exception e2) {
                e2.printStackTrace();
                return;
            }
        }
        try {
            //初始化定位
            mLocationClient = new AMapLocationClient(this);
            //设置定位回调监听
            mLocationListener = new AMapLocationListener() {   //从定位SDK中,就能拿出所有的定位信息
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    // An error code of 0 is the SDK's success value; the fix is stored and the
                    // client stopped, which matches the one-time mode set below.
                    if (aMapLocation != null) {
                        if (aMapLocation.getErrorCode() == 0) {//定位成功
                            myAMapLocation = aMapLocation;
                            mLocationClient.stopLocation();

                        }
                    }
                }
            };
            //给定位客户端对象设置定位监听
            mLocationClient.setLocationListener(mLocationListener);
            //初始化定位参数
            mLocationOption = new AMapLocationClientOption();
            //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置是否返回地址信息（默认返回地址信息）
            mLocationOption.setNeedAddress(true);
            //设置是否只定位一次,默认为false
            mLocationOption.setOnceLocation(true);
            //设置是否强制刷新WIFI，默认为强制刷新
            mLocationOption.setWifiActiveScan(true);
            //设置是否允许模拟位置,默认为false，不允许模拟位置
            mLocationOption.setMockEnable(true);
            //缓存机制默认开启
            mLocationOption.setLocationCacheEnable(true);
            //给定位客户端对象设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            //启动定位
            mLocationClient.startLocation();
        } catch (Exception e) {
            e.printStackTrace();

        }


    }

    /**
     * jsonInfo and operatingUtils are shared by both AppStateTracker callbacks and hold whatever
     * the most recent event wrote.
     */
    private String jsonInfo = "";
    private OPERATING_DATA operatingUtils = null;
    /**
     * Created at the top of onCreate, before AppStateTracker is registered, so the callbacks
     * always find it set.
     */
    private OperatingSubmitUtils submitUtils = null;

    public static DbUtils getDbUtils() {
        return dbUtils;
    }

    /**
     * 百度统计
     */
    private void initBaidu() {
        // The three reflective calls run in order: authorise, setOn with 1, then start. The first
        // one that fails stops the rest and is only logged.
        try {
            Class mainClass = Class.forName("com.baidu.mobstat.StatService");
            Method method = mainClass.getMethod("setAuthorizedState", Context.class, boolean.class);
            method.invoke(null, this, true);
            Method method3 = mainClass.getMethod("setOn", Context.class, int.class);
            method3.invoke(null, this, 1);
            Method method2 = mainClass.getMethod("start", Context.class);
            method2.invoke(null, this);
        } catch (Exception e) {
            LogUtils.eTag("百度统计错误", e.getMessage());

        }
    }



    private void initUniApp() {
    }


    @Override
    protected void attachBaseContext(Context base) {
        //app内使用所选择的语言，存储到sp中
        LocalManageUtil.saveSystemCurrentLanguage(base);
        // The system language is saved from the raw base context before that context is wrapped
        // with the app's chosen locale; MultiDex.install runs after super so this application
        // already has its base context.
        super.attachBaseContext(LocalManageUtil.setLocal(base));
        MultiDex.install(this);
    }

    /**
     * 解除限制
     */
    private void disableAPIDialog() {
        // Below API 28 nothing is changed.
        if (Build.VERSION.SDK_INT < 28) return;
        try {
            Class clazz = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = clazz.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs in its own try, so a failure in the block above does not prevent it; it sets
        // mHiddenApiWarningShown on the current ActivityThread so the platform treats the
        // hidden-API warning as already shown.
        try {
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
