/*
 * Asks the server for the latest version and compares its version code with the installed one.
 * When the server's code is higher, it either shows an update popup or starts the download at
 * once, then hands the finished APK to the system installer. A constructor taking a Context must
 * run first, because initConfig fills filePath, fileName and fileNameTime, and doBack,
 * DownloadTask and CompleteReceiver each join these into the same APK path. getNewVersion posts
 * the check to a handler, and getNewVerionAPP registers the download-complete receiver before the
 * request, which the exit paths try to unregister again. Results reach the caller only through the
 * VersionCallBackInterface given to getNewVersion.
 */
package com.common.CheckVersionV2;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.AppUtils;
import com.common.utils.DownloadUtils;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.common.utils.ValidateUtil;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.Timestamp;

/**
 * Fields are protected so subclasses can reach the per-check state; callBackInterface and
 * completeReceiver are replaced by each getNewVersion call.
 */
public class CheckBaseVersion {
    private static final String TAG = "CheckBaseVersion";
    private Timestamp now = new Timestamp(System.currentTimeMillis());
    protected Context context;
    protected DownloadManager downloadManager;

    protected DownloadManagerPro downloadManagerPro;
    /**
     * Created anew in each getNewVerionAPP call and also read by the inner receiver when it
     * unregisters itself.
     */
    protected CompleteReceiver completeReceiver;

    protected String versionname;

    protected String filePath = "";
    protected String fileName = "";
    /**
     * Millisecond timestamp set once in initConfig and appended to the name prefix, e.g. prefix
     * "app" and "1234" give app1234.apk inside filePath.
     */
    protected String fileNameTime = "";
    protected String fileType = ".apk";
    protected String appName = "";

    protected String updateCode = "";
    protected String note = "";

    /**
     * CompleteReceiver installs only when a completion broadcast carries this exact id.
     */
    protected long downloadId = 0L;
    /**
     * Starts with the constructor's value, then is overwritten by the server's isShow flag only
     * when a newer version is found; when false, doBack downloads without a popup.
     */
    protected boolean isShowAlter = true;

    /**
     * Created only in doBack when the popup is shown; DownloadTask reports progress to it and
     * silentUpdate hides it.
     */
    private PopWindowCheck popWindow;

    private Handler handler = new Handler();
    /**
     * Posting this with zero delay runs the request on the looper of the thread that built the
     * handler, not inline in getNewVersion.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            getNewVerionAPP();
        }
    };
    /**
     * Overwritten from the server's isForce only in the update case; when false, the popup
     * receives true as its last flag and the caller hears onSuccess and doCancel immediately.
     */
    protected boolean isForce = true;
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    protected VersionCallBackInterface callBackInterface;
    
    /**
     * The most recently started task, kept so cancleDowload can stop it before a new download or
     * when the user cancels.
     */
    private DownloadTask downloadTask;

    public CheckBaseVersion() {
    }

    public CheckBaseVersion(Context c) {
        context = c;
        // The version name is read before initConfig so both are ready for any later check.
        versionname = PackageUtils.getAppVersionName(context);
        initConfig();
    }

    public CheckBaseVersion(Context c, boolean isShowAlter) {
        context = c;
        this.isShowAlter = isShowAlter;
        versionname = PackageUtils.getAppVersionName(context);
        initConfig();
    }

    /**
     * Uses the FILE_PATH manifest meta-data as the APK name prefix and the app's external
     * Downloads directory as the folder. If the package lookup fails, the fields keep their empty
     * defaults.
     */
    protected void initConfig() {
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo appInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String filePathT = appInfo.metaData.getString("FILE_PATH");
            filePath = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
            fileName = filePathT;
            appName = getApplicationName(context);
            // Set once here so every later rebuild of the APK path yields the same name.
            fileNameTime = System.currentTimeMillis() + "";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            System.out.println("----------------------软件更新配置不正确");
        }
    }

    /**
     * Reads the label PackageManager reports for this app's own package.
     */
    private String getApplicationName(Context context) {
        ApplicationInfo applicationInfo = null;
        PackageManager packageManager = null;

        try {
            packageManager = context.getApplicationContext()
                    .getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(
                    context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            applicationInfo = null;
        }
        return (String) packageManager
                .getApplicationLabel(applicationInfo);
    }

    /**
     * The callback is stored before posting because every branch of the request reports through
     * it.
     */
    public void getNewVersion(final VersionCallBackInterface _callBackInterface) {
        callBackInterface = _callBackInterface;
        handler.postDelayed(runnable, 0);
    }

    private void getNewVerionAPP() {
        // 注册下载事件监听
        completeReceiver = new CompleteReceiver();
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered,
        // which is why most unregister calls below sit in empty catch blocks.
        context.registerReceiver(completeReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        ApiMineActions.getNewVersion(new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException error, String msg) {
                callBackInterface.onFail();
            }

            @Override
            public void onSuccess(ResponseInfo<String> info) {
                try {
                    String result = info.result;
                    boolean needUpdate = false;
                    System.out.println("获取更新返回结果：" + result);
                    Gson gson = new Gson();
                    // A malformed body throws here and lands in the outer catch, which unregisters
                    // and reports onFail.
                    VersionBean bean = gson.fromJson(info.result, VersionBean.class);
                    int status = bean.getStatus();

                    // Only status 1 carries version info; any other status drops the receiver and
                    // reports onFail.
                    if (1 == status) {
                        String maxCode = "";
                        if (bean.getInfo() != null) {
                            maxCode = bean.getInfo().getCurrVersionCode();
                            updateCode = bean.getInfo().getCurrVersion();
                            note=bean.getInfo().getNote();
                        } else {
                            // Without an info object there is nothing to compare, so the check
                            // counts as successful and the receiver is dropped.
                            callBackInterface.onSuccess();
                            try {
                                context.unregisterReceiver(completeReceiver);
                            } catch (Exception e) {

                            }
                            return;
                        }

                        // An empty server version code is treated as no update.
                        if (TextUtils.isEmpty(maxCode)) {
                            needUpdate = false;
                        } else {
                            int currCode = PackageUtils.getAppVersionCode(context);
                            // A negative difference means the server is ahead, e.g. installed 41
                            // and server "42" give -1, so an update is needed; 0 or more skips it.
                            // A non-numeric code makes parseInt throw into the outer catch.
                            int code = currCode - Integer.parseInt(maxCode);
                            if (code < 0) {
                                // The popup and force flags are taken from the server only here;
                                // otherwise isShowAlter keeps its earlier value.
                                isShowAlter = 1 == bean.getInfo().getIsShow();
                                isForce = 1 == bean.getInfo().getIsForce() ? true : false;
                                needUpdate = true;
                            } else {
                                needUpdate = false;
                            }
                        }

                        // With needUpdate false, doBack just unregisters and reports onSuccess.
                        if (isShowAlter) {
                            doBack(needUpdate, bean.getInfo().getUpdateUrl());
                        } else {
                            callBackInterface.onSuccess();
                            try {
                                context.unregisterReceiver(completeReceiver);
                            } catch (Exception e) {

                            }
                        }
                    } else {
                        context.unregisterReceiver(completeReceiver);
                        callBackInterface.onFail();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // The public unregisterReceiver swallows the error if the receiver is already
                    // gone.
                    CheckBaseVersion.this.unregisterReceiver();
                    callBackInterface.onFail();
                }
            }
        });
    }

    //******************************下载安装
    protected void doBack(boolean flag, final String url) {
        // flag is the needUpdate result. A non-empty url prepares the download and either shows
        // the popup or, when isShowAlter is false, downloads at once.
        if (flag) {
            // equalsIgnoreCase(null) returns false, so a null url still reaches the null test and
            // falls to the branch that reports onSuccess.
            if (!"".equalsIgnoreCase(url) && url != null) {
                downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                downloadManagerPro = new DownloadManagerPro(downloadManager);
                // Same prefix, timestamp and extension as DownloadTask and CompleteReceiver use,
                // so all three point at one file.
                final String apkFileName = fileName + fileNameTime + fileType;
                File file = new File(filePath);
                // Creates the download folder if it is missing, so FileOutputStream can open the
                // APK path.
                if (!file.exists() || !file.isDirectory()) {
                    file.mkdirs();
                }

                if (isShowAlter) {
                    popWindow = new PopWindowCheck(context);
                    // Both network branches pass the same arguments and handlers to the popup.
                    if (VersionCommon.isNotWifi(context)) {
                        popWindow.show(updateCode, note, false, true, !isForce, new VersionCallBackInterface() {
                            @Override
                            public void onSuccess() {
                            }

                            @Override
                            public void doSure() {
                                // A stored "1" sends the user to the store page instead of
                                // downloading; the caller sees doCancel, and the receiver is
                                // dropped because no download will follow.
                                String isUpdate = SharePreferenceMethodUtils.getIsUpdateAppInGooglePlay();
                                if (ValidateUtil.isNotNull(isUpdate) && isUpdate.equals("1")) {
                                    //去谷歌商店
                                    callBackInterface.doCancel();

                                    try {
                                        context.unregisterReceiver(completeReceiver);
                                    } catch (Exception e) {

                                    }
                                    popWindow.hide();

                                    JumpUtil.gotoGooglePlay(context);

                                } else {
                                    // Otherwise the caller sees doSure, and the APK is fetched
                                    // through DownloadUtils when the silent-update preference is
                                    // "1", else through DownloadTask with progress shown in the
                                    // popup.
                                    callBackInterface.doSure();

                                    //如果下载管理器被禁用了，提示一句
                                    try {
                                        // Only a hint: the download starts either way, and a
                                        // failing check is ignored.
                                        if (!CheckBaseVersion.isDownloadManagerAvailable(context)) {
                                            ToastUtil.showToast(context, context.getResources().getString(R.string.Your_download_manager_disabled));
                                        }
                                    } catch (Exception e) {

                                    }

                                    String isSilentUpdate = SharePreferenceMethodUtils.getIsUseSilentUpdate();
                                    if (ValidateUtil.isNotNull(isSilentUpdate) && isSilentUpdate.equals("1")) {
                                        silentUpdate(url, apkFileName);
                                    } else {
                                        unSilentUpdate(url);
                                    }

                                }
                            }

                            @Override
                            public void doCancel() {
                                // Stops a running DownloadTask so it neither writes the APK nor
                                // installs, then drops the receiver.
                                callBackInterface.doCancel();
                                try {
                                    //如果下载还没完成，杀死下载任务
                                    cancleDowload();
                                    context.unregisterReceiver(completeReceiver);
                                } catch (Exception e) {

                                }
                            }

                            @Override
                            public void onFail() {
                            }
                        });
                    } else {
                        popWindow.show(updateCode, note, false, true, !isForce, new VersionCallBackInterface() {
                            @Override
                            public void onSuccess() {
                            }

                            @Override
                            public void doSure() {
                                // Same store-or-download choice as the non-Wi-Fi branch.
                                String isUpdate = SharePreferenceMethodUtils.getIsUpdateAppInGooglePlay();
                                if (ValidateUtil.isNotNull(isUpdate) && isUpdate.equals("1")) {
                                    //去谷歌商店
                                    callBackInterface.doCancel();

                                    try {
                                        context.unregisterReceiver(completeReceiver);
                                    } catch (Exception e) {

                                    }
                                    popWindow.hide();

                                    JumpUtil.gotoGooglePlay(context);

                                } else {
                                    callBackInterface.doSure();

                                    //如果下载管理器被禁用了，提示一句
                                    try {
                                        if (!CheckBaseVersion.isDownloadManagerAvailable(context)) {
                                            ToastUtil.showToast(context, context.getResources().getString(R.string.Your_download_manager_disabled));
                                        }
                                    } catch (Exception e) {

                                    }

                                    String isSilentUpdate = SharePreferenceMethodUtils.getIsUseSilentUpdate();
                                    if (ValidateUtil.isNotNull(isSilentUpdate) && isSilentUpdate.equals("1")) {
                                        silentUpdate(url, apkFileName);
                                    } else {
                                        unSilentUpdate(url);
                                    }

                                }
                            }

                            @Override
                            public void doCancel() {
                                // Same cancel handling as the non-Wi-Fi branch.
                                callBackInterface.doCancel();
                                try {
                                    cancleDowload();
                                    context.unregisterReceiver(completeReceiver);
                                } catch (Exception e) {

                                }
                            }

                            @Override
                            public void onFail() {
                            }
                        });
                    }

                    // For an optional update the caller hears onSuccess and doCancel right after
                    // the popup opens, without waiting for the user; the popup's own callbacks may
                    // still fire later.
                    if (!isForce) {
                        callBackInterface.onSuccess();
                        callBackInterface.doCancel();
                    }
                } else {
                    // No popup: the caller sees doSure, the download starts, and onSuccess follows
                    // once it is started, not finished.
                    callBackInterface.doSure();
                    //如果下载管理器被禁用了，提示一句
                    try {
                        if (!isDownloadManagerAvailable(context)) {
                            ToastUtil.showToast(context, context.getResources().getString(R.string.Your_download_manager_disabled));
                        }
                    } catch (Exception e) {

                    }

                    String isSilentUpdate = SharePreferenceMethodUtils.getIsUseSilentUpdate();
                    if (ValidateUtil.isNotNull(isSilentUpdate) && isSilentUpdate.equals("1")) {
                        silentUpdate(url, apkFileName);
                    } else {
                        unSilentUpdate(url);
                    }
                    callBackInterface.onSuccess();
                }
            } else {
                // An update is needed but no url was sent, so the check ends as a success.
                callBackInterface.onSuccess();
                context.unregisterReceiver(completeReceiver);
            }
        } else {
            // No update is needed, so the receiver is dropped and the check succeeds.
            context.unregisterReceiver(completeReceiver);
            callBackInterface.onSuccess();
        }
    }

    /**
     * 静默更新
     *
     * @param downloadUrl
     * @param apkFileName apk 文件名
     */
    private void silentUpdate(String downloadUrl, String apkFileName) {
        // Hides the popup and hands the URL and file name to DownloadUtils; any exception is
        // swallowed.
        try {
            popWindow.hide();
            new DownloadUtils(context, downloadUrl, apkFileName);
        } catch (Exception e) {
        }
    }

    private void unSilentUpdate(String url) {
        try {
            // A running task is cancelled first so two tasks never write the same APK path at
            // once.
            cancleDowload();
            downloadTask = new DownloadTask(context);
            downloadTask.execute(url);
            //说明正在后台下载
            ToastUtil.showToast(context, context.getResources().getString(R.string.Updating_please_wait));
        } catch (Exception e) {
            ToastUtil.showToast(context, context.getResources().getString(R.string.Update_failed));
        }
    }
    
    /**
     * Only a RUNNING task is cancelled; cancel(true) interrupts it, and doInBackground also checks
     * isCancelled after each read.
     */
    private void cancleDowload() {
        if (downloadTask != null && downloadTask.getStatus() == AsyncTask.Status.RUNNING) {
            downloadTask.cancel(true);
        }
    }

    /**
     * Makes the APK readable and its parent directory readable and searchable for all users, not
     * only the owner; a SecurityException is printed, not thrown.
     */
    private static void changeApkFileMode(File file) {
        try {
            File parent = file.getParentFile();
            if (parent != null) {
                parent.setReadable(true, false);
                parent.setExecutable(true, false);
            }
            file.setReadable(true, false);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    public static void installAPK(Context context, String apkFilePath) {
        try {
            changeApkFileMode(new File(apkFilePath));
            Intent install = new Intent();
            // Needed because the context may be an application or receiver context rather than an
            // Activity.
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            install.setAction(Intent.ACTION_VIEW);
            File file = new File(apkFilePath);
            Uri data;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                data = FileProvider.getUriForFile(context, context.getPackageName() + ".updateFileProvider", file);
            } else {
                data = Uri.fromFile(file);
            }
            install.setDataAndType(data, "application/vnd.android.package-archive");
            context.startActivity(install);

            // 应用不在前台时发送事件通知
            boolean appIsForeground = AppUtils.isAppForeground();
            if (!appIsForeground) {
                EventBus.getDefault().post(new CommonEvent(CommonEventKey.DOWNLOAD_APKSUCCESS, apkFilePath));
            }
        } catch (Exception e) {
            Log.d(TAG, "installAPK: " + e);
        }
    }

    private static boolean install(Context context, String filePath) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        File file = new File(filePath);
        // length() is 0 for a missing file, so the first test already rejects that case.
        if (file.length() <= 0 || !file.exists() || !file.isFile()) {
            return false;
        }
        i.setDataAndType(Uri.parse("file://" + filePath), "application/vnd.android.package-archive");
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
        return true;
    }

    // 广播接收者，下载完成后安装新版本
    class CompleteReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Completions of other downloads are ignored; a missing extra yields -1. On a match,
            // the install uses the path rebuilt from the fields, not the returned URI, and the
            // receiver is then unregistered whether or not a URI came back.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) == downloadId) {
                DownloadManager dManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                Intent install = new Intent(Intent.ACTION_VIEW);
                Uri downloadFileUri = dManager.getUriForDownloadedFile(downloadId);
                if (downloadFileUri != null) {
                    String apkFilePath = filePath + "/" + fileName + fileNameTime + fileType;
                    installAPK(context, apkFilePath);

                    Log.d(TAG, "onReceive: " + apkFilePath);
                }

                context.unregisterReceiver(completeReceiver);
            }
        }
    }

    /**
     * Public so callers can drop the receiver themselves; the error for an unregistered receiver
     * is swallowed.
     */
    public void unregisterReceiver() {
        try {
            context.unregisterReceiver(completeReceiver);
        } catch (Exception e) {

        }
    }

    /**
     * Checks the enabled setting of the system downloads provider package. Default or enabled
     * states return true; any disabled state, an API below 9, or a lookup exception such as a
     * missing package returns false.
     */
    public static boolean isDownloadManagerAvailable(Context context) {
        try {
            if (Build.VERSION.SDK_INT >= 9) {
                int state = context.getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");
                if (state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
                        && state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                        && state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED) {
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * Streams the URL into the shared APK path, reports percent progress to the popup and installs
     * on success. The result is null for success or cancellation, otherwise an HTTP status or
     * exception text.
     */
    private class DownloadTask extends AsyncTask<String, Integer, String> {

        /**
         * Kept for the wake lock, the toasts and the install call.
         */
        private Context context;
        private PowerManager.WakeLock mWakeLock;

        public DownloadTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // take CPU lock to prevent CPU from going off if the user
            // presses the power button during download
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // A partial wake lock keeps the CPU running with the screen off; it is released in
            // onPostExecute or onCancelled.
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                    getClass().getName());
            mWakeLock.acquire();
        }

        @Override
        protected String doInBackground(String... sUrl) {
            FileOutputStream output = null;
            InputStream input = null;
            HttpURLConnection connection = null;
            try {
                // Only the first URL passed to execute is downloaded.
                URL url = new URL(sUrl[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                // expect HTTP 200 OK, so we don't mistakenly save error report
                // instead of the file
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    // A non-200 reply returns before any file is created, so an error page is
                    // never saved as the APK.
                    return "Server returned HTTP " + connection.getResponseCode()
                            + " " + connection.getResponseMessage();
                }

                // this will be useful to display download percentage
                // might be -1: server did not report the length
                int fileLength = connection.getContentLength();

                // download the file
                input = connection.getInputStream();
                // Must match the name built in doBack and onPostExecute, or the install would open
                // a different file.
                String fileNameNow = fileName + fileNameTime + fileType;
                String apkFilePath = filePath + "/" + fileNameNow;
                // An existing file at this path is overwritten.
                output = new FileOutputStream(apkFilePath);

                byte data[] = new byte[4096];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    // allow canceling with back button
                    if (isCancelled()) {
                        input.close();
                        // Returning after cancel leads AsyncTask to call onCancelled instead of
                        // onPostExecute, so nothing is installed.
                        return null;
                    }
                    // total is a long so total * 100 cannot overflow: 30,000,000 bytes times 100
                    // is 3,000,000,000, past the int limit. For example, 1,048,576 of 4,194,304
                    // bytes reports 25.
                    total += count;
                    // publishing the progress....
                    if (fileLength > 0) // only if total length is known
                        publishProgress((int) (total * 100 / fileLength));
                    output.write(data, 0, count);
                }
            } catch (Exception e) {
                // The exception text becomes the result, which onPostExecute shows in an error
                // toast.
                return e.toString();
            } finally {
                // Output is closed before input, and close errors are ignored; the connection is
                // disconnected in every case.
                try {
                    if (output != null)
                        output.close();
                    if (input != null)
                        input.close();
                } catch (IOException ignored) {
                }

                if (connection != null)
                    connection.disconnect();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            // Runs on the UI thread, so the popup can be updated directly.
            popWindow.setProgress(progress[0]);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            if (mWakeLock != null && mWakeLock.isHeld()) {
                mWakeLock.release();
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // Releases the lock taken in onPreExecute.
            mWakeLock.release();
            // A non-null result is an error message; it is shown, and nothing is installed.
            if (result != null) {
                Toast.makeText(context, context.getResources().getString(R.string.Download_error) + result, Toast.LENGTH_LONG).show();
                return;
            } else {
                Toast.makeText(context, context.getResources().getString(R.string.Download_completed), Toast.LENGTH_SHORT).show();
            }

            // Rebuilt from the same fields as in doInBackground, so it names the file just
            // written.
            String fileNameNow = fileName + fileNameTime + fileType;
            String apkFilePath = filePath + "/" + fileNameNow;
            installAPK(context, apkFilePath);
        }
    }
}
