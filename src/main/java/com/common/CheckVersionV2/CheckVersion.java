package com.common.CheckVersionV2;

import android.content.Context;

/**
 * The app's update check: getNewVersion asks the server (/action/version/get) and shows the update
 * dialog when a newer version code is there (see CheckBaseVersion).
 */
public class CheckVersion extends CheckBaseVersion {

    public CheckVersion(Context context) {
        super(context);
    }
}
