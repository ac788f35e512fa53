/*
 * Starts an app-update download as soon as the object is constructed: the URL is queued with the
 * system DownloadManager into the app's external downloads directory, and a receiver is registered
 * for download-complete broadcasts. Each broadcast makes checkStatus query the saved download id.
 * On success it relaxes the file's permissions, opens the package installer on the saved path, and
 * posts an EventBus event when the app is in the background. On failure it shows a toast. Both
 * outcomes unregister the receiver, while paused, pending or running states leave it registered
 * for the next broadcast.
 */
package com.common.utils;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.eltalin.common.R;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;

public class DownloadUtils {
    /**
     * Created in the constructor before downloadAPK registers it, and unregistered by checkStatus
     * once the download succeeds or fails.
     */
    private BroadcastReceiver receiver;
    private DownloadManager downloadManager;
    /**
     * Id returned by enqueue. The receiver ignores the broadcast intent's extras, so checkStatus
     * relies on this id to find the right row.
     */
    private long downloadId;
    /**
     * Absolute path of the destination file, written by downloadAPK and read by installAPK for the
     * chmod, the install URI and the event payload.
     */
    private String pathstr;

    private Context mContext;
    private String name;

    /**
     * The receiver must be built before downloadAPK runs, because downloadAPK registers it.
     */
    public DownloadUtils(Context mContext, String url, String name) {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                checkStatus();
            }
        };
        this.mContext = mContext;
        downloadAPK(url, name);
        this.name = name;
    }

    /**
     * 从服务器下载最新的APK
     */
    private void downloadAPK(String url, String fileName) {
        LogUtils.eTag("更新文件名", fileName);
        ToastUtils.showShort(R.string.Downloading_please_wait);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setAllowedOverRoaming(false);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);// 在通知栏中显示，默认就是显示的
        request.setTitle(GetTextUtil.getResText(com.eltalin.soudian.R.string.about_name));
        request.setDescription(GetTextUtil.getResText(com.eltalin.soudian.R.string.Apk_Downloading));// 设置下载的描述
        request.setVisibleInDownloadsUi(true);
        // 设置下载的路径
        File file = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);
        request.setDestinationUri(Uri.fromFile(file));
        pathstr = file.getAbsolutePath();
        // The service is looked up once and kept, because checkStatus later queries the same
        // manager instance.
        if (downloadManager == null) {
            downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE); // 获取系统服务
        }
        if (downloadManager != null) {
            downloadId = downloadManager.enqueue(request);// 将下载请求加入下载队列，并返回下载任务Id
        }
        // 注册广播, 监听是否已下载完成
        mContext.registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    /**
     * 查询下载的状态
     */
    private void checkStatus() {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId); // 设置根据下载任务Id来查询 你也可以不设置查询所有
        Cursor c = downloadManager.query(query);
        // If the id has no row (for example, the user removed the download), nothing happens and
        // the cursor is only closed.
        if (c.moveToFirst()) {
            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS)); // 下载状态
            switch (status) {
                case DownloadManager.STATUS_PAUSED:
                    break;
                case DownloadManager.STATUS_PENDING:
                    break;
                case DownloadManager.STATUS_RUNNING: {
                    break;
                }
                case DownloadManager.STATUS_SUCCESSFUL: {
                    // Installation starts before the receiver is unregistered, so an exception
                    // thrown by installAPK is caught there and cannot skip the unregister.
                    installAPK();
                    c.close();
                    mContext.unregisterReceiver(receiver);
                    break;
                }
                case DownloadManager.STATUS_FAILED: {
                    ToastUtils.showShort(com.eltalin.soudian.R.string.Update_failed);
                    c.close();
                    mContext.unregisterReceiver(receiver);
                    break;
                }
            }
        }
        c.close();
    }

    /**
     * 设置APK文件权限（目录755，文件644）
     *
     * @param file
     */
    private static void changeApkFileMode(File file) {
        try {
            Runtime runtime = Runtime.getRuntime();
            runtime.exec(new String[]{"chmod", "755", file.getParent()});
            runtime.exec(new String[]{"chmod", "644", file.getAbsolutePath()});
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据权限安装应用
     */
    private void installAPK() {
        try {
            // 修改APK文件权限
            changeApkFileMode(new File(pathstr));
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);//安装APK文件
            File file = new File(pathstr);
            Uri uri;//文件FileProvider适配
            if (Build.VERSION.SDK_INT >= 24) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//给目标应用临时授权
                String authority = mContext.getPackageName() + ".updateFileProvider";
                uri = FileProvider.getUriForFile(mContext, authority, file);
            } else {
                uri = Uri.fromFile(file);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");//设置uri和类型
            mContext.startActivity(intent);//执行安装
            // When the app is not in the foreground, the path is also posted as a
            // DOWNLOAD_APKSUCCESS event so other code can react to the finished download.
            if (!AppUtils.isAppForeground()) {
                EventBus.getDefault().post(new CommonEvent(CommonEventKey.DOWNLOAD_APKSUCCESS, pathstr));
            }
        } catch (Exception e) {
            LogUtils.e(e);
            ToastUtils.showShort(com.eltalin.soudian.R.string.Update_failed);
        }
    }
}
