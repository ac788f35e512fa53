package com.eltalin.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.eltalin.host.Device;
import com.eltalin.host.HostApplication;
import com.eltalin.o2o.activity.MainActivityV2;
import com.eltalin.o2o.activity.StartActivityV2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The start: the launcher shows the agreement; once it is accepted the home comes up. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class StartTest {

    @Test
    public void acceptingTheAgreementOpensTheHomeWithTheServersShops() {
        Device device = new Device();
        assertEquals(StartActivityV2.class, device.launch().getClass());
        device.waitFor(1000);
        device.tap("tv_confirm");
        device.waitFor(3000);
        assertEquals(MainActivityV2.class, device.top().getClass());
        // The home explains why it needs the location, then the system asks.
        assertTrue(device.screen(), device.screen().contains("需要定位权限"));
        device.tap("确定");
        device.tap("allow");
        device.waitFor(2000);
        scrollToShops(device);
        assertTrue(device.screen(), device.screen().contains("泉城小馆"));
    }

    /** A person swipes the home up past its banners and categories to the list of shops. */
    static void scrollToShops(Device device) {
        ListView list = (ListView) device.find("listview");
        list.setSelection(list.getHeaderViewsCount());
        device.waitFor(300);
    }
}
