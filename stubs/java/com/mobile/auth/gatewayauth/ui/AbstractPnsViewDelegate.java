// Stand-in written for this project for Aliyun one-click login's AbstractPnsViewDelegate: the app's part of the login page.
package com.mobile.auth.gatewayauth.ui;

import android.view.View;

public abstract class AbstractPnsViewDelegate {
    public abstract void onViewCreated(View view);

    /** Finds a view in the login page's custom layout; no page is shown here, so there is none. */
    public View findViewById(int id) {
        return null;
    }
}
