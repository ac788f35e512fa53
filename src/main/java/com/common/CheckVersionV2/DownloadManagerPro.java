package com.common.CheckVersionV2;

import android.app.DownloadManager;

/** Holds the system download manager used for the update's apk. */
public class DownloadManagerPro {
    private final DownloadManager downloadManager;

    public DownloadManagerPro(DownloadManager downloadManager) {
        this.downloadManager = downloadManager;
    }
}
