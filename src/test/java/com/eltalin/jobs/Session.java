package com.eltalin.jobs;

import android.content.Intent;
import android.widget.CheckBox;

import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.host.Device;
import com.eltalin.o2o.activity.StartActivityV2;
import com.eltalin.o2o.activity.common.LoginActivityV2;

import org.robolectric.RuntimeEnvironment;

/** A person logged in through the app's own login screen, with the stand-in's seeded account. */
final class Session {
    static final String PHONE = "13800000000";
    static final String PASSWORD = "123456";

    static void login(Device device) {
        device.open(new Intent(RuntimeEnvironment.getApplication(), LoginActivityV2.class));
        device.type("edit_username", PHONE);
        device.type("edit_userpassword", PASSWORD);
        CheckBox agree = (CheckBox) device.find("cb_agree");
        agree.setChecked(true);
        device.tap("btn_login");
        device.waitFor(3000);
        if (SharePreferenceMethodUtils.getAccessToken().isEmpty()) {
            throw new AssertionError("not logged in\n" + device.screen());
        }
    }

    /** The server's welcome advert that a later launch shows: a person skips it. */
    static void skipWelcomeAdvert(Device device) {
        for (int i = 0; i < 20 && device.top() instanceof StartActivityV2 && !device.screen().contains("跳过"); i++) {
            device.waitFor(100);
        }
        if (device.screen().contains("跳过")) {
            device.tap("跳过");
            device.waitFor(1500);
        }
    }
}
