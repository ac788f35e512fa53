package com.eltalin.common.base;

import android.app.Application;

import com.eltalin.o2o.data.OPERATING_DATA;
import com.eltalin.o2o.utils.OperatingSubmitUtils;

/**
 * Application base. APP_ID is this build's id from the manifest meta-data (set by MyApplication
 * at start); the other fields hold the usage report that is sent when the app goes to the
 * foreground or background.
 */
public class BaseApplication extends Application {
    public static String APP_ID = "";

    protected OperatingSubmitUtils submitUtils;
    protected OPERATING_DATA operatingUtils;
    protected String jsonInfo;
}
