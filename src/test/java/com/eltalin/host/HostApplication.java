package com.eltalin.host;

import android.location.Location;
import android.location.LocationManager;
import android.provider.MediaStore;

import com.eltalin.baidushenghuo.appConfig.MyApplication;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * The app as this machine's host starts it: the backend stand-in runs on 127.0.0.1, the stored
 * changedUrl setting points the app at it, and the host names that no setting moves resolve to it
 * too (as a hosts file would), and so does the wallet gateway's; the device's picture store is in
 * place, before MyApplication.onCreate runs. The device has a location fix in 济南, the stand-in's
 * city, as an emulator's geo fix gives one.
 */
public class HostApplication extends MyApplication {
    static final String PORT = System.getProperty("stub.port", "8089");
    static final String BASE = "http://127.0.0.1:" + PORT + "/";
    private static final String[] API_CLASSES = {
            "com.eltalin.baidushenghuo.api.ApiConstants", "com.eltalin.baidushenghuo.api.ApiMain",
            "com.eltalin.easyinfo.api.EasyInfoApiConstans", "com.eltalin.signin.api.SigninApiConstans"};

    @Override
    public void onCreate() {
        StubServer.start();
        Robolectric.setupContentProvider(PictureStore.class, MediaStore.AUTHORITY);
        new SharePreferenceUtils(this).putString("changedUrl", BASE);
        for (String name : API_CLASSES) {
            try {
                for (Field f : Class.forName(name).getFields()) {
                    if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())
                            && f.getType() == String.class && f.get(null) != null) {
                        f.set(null, ((String) f.get(null)).replaceFirst("^https?://[^/]*\\.example/", BASE));
                    }
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        locate(36.6540, 117.1210);
        super.onCreate();
        try {
            // The wallet gateway's host (LINE Pay, PayPay) is a literal in ApiClient's Retrofit.
            Object client = com.talrelor.pay.tools.http.ApiClient.getInstance();
            Field retrofit = client.getClass().getDeclaredField("retrofit");
            Field api = client.getClass().getDeclaredField("api");
            retrofit.setAccessible(true);
            api.setAccessible(true);
            retrofit2.Retrofit moved = ((retrofit2.Retrofit) retrofit.get(client)).newBuilder().baseUrl(BASE + "oss-transaction/").build();
            retrofit.set(client, moved);
            api.set(client, moved.create(com.talrelor.pay.tools.http.PayApi.class));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The device's location fix from now on (the start's step "location LAT,LNG"). */
    public static void locate(double lat, double lng) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(fix);
    }
}
