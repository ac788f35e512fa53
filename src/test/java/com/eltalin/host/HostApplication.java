package com.eltalin.host;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;

import com.eltalin.baidushenghuo.appConfig.MyApplication;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The app as this machine's host starts it: the backend stand-in runs on 127.0.0.1, the stored
 * changedUrl setting points the app at it, and the host names that no setting moves resolve to it
 * too (as a hosts file would), and so does the wallet gateway's; the device's picture store, on its
 * mounted external storage, and its contacts are in place, and the phone's own apps, before MyApplication.onCreate runs. The device has a location fix in 济南, the stand-in's
 * city, as an emulator's geo fix gives one.
 */
public class HostApplication extends MyApplication {
    static final String PORT = System.getProperty("stub.port", "8089");
    static final String BASE = "http://127.0.0.1:" + PORT + "/";
    /** The package of the phone's own apps: chooser, dialer, browser, store, settings, home, gallery, camera, files, permission dialog. */
    static final String SYSTEM = "android.phone";
    private static final String[][] SYSTEM_TAKES = { // action, scheme, type
            {Intent.ACTION_CHOOSER, null, null}, {Intent.ACTION_SEND, null, "*/*"}, {Intent.ACTION_DIAL, null, null},
            {Intent.ACTION_DIAL, "tel", null}, {Intent.ACTION_CALL, "tel", null}, {Intent.ACTION_VIEW, "http", null},
            {Intent.ACTION_VIEW, "https", null}, {Intent.ACTION_VIEW, "market", null},
            {Intent.ACTION_VIEW, null, "application/vnd.android.package-archive"}, {Intent.ACTION_MAIN, null, null},
            {Settings.ACTION_LOCATION_SOURCE_SETTINGS, null, null}, {Settings.ACTION_APPLICATION_DETAILS_SETTINGS, "package", null},
            {Intent.ACTION_PICK, null, "image/*"}, {Intent.ACTION_PICK, "content", null}, {Intent.ACTION_GET_CONTENT, null, "image/*"},
            {MediaStore.ACTION_IMAGE_CAPTURE, null, null}, {"com.android.camera.action.CROP", null, "image/*"},
            {Intent.ACTION_OPEN_DOCUMENT_TREE, null, null}, {PackageManager.ACTION_REQUEST_PERMISSIONS, null, null}};
    private static final String[] API_CLASSES = {
            "com.eltalin.baidushenghuo.api.ApiConstants", "com.eltalin.baidushenghuo.api.ApiMain",
            "com.eltalin.easyinfo.api.EasyInfoApiConstans", "com.eltalin.signin.api.SigninApiConstans"};

    @Override
    public void onCreate() {
        StubServer.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(PictureStore.class, MediaStore.AUTHORITY);
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        for (String[] takes : SYSTEM_TAKES) {
            // The permission dialog's intent names its own package.
            ComponentName system = new ComponentName(takes[0].equals(PackageManager.ACTION_REQUEST_PERMISSIONS)
                    ? getPackageManager().getPermissionControllerPackageName() : SYSTEM, SYSTEM + ".Apps");
            Shadows.shadowOf(getPackageManager()).addActivityIfNotPresent(system);
            IntentFilter filter = new IntentFilter(takes[0]);
            for (String category : new String[]{Intent.CATEGORY_DEFAULT, Intent.CATEGORY_BROWSABLE, Intent.CATEGORY_HOME}) {
                filter.addCategory(category);
            }
            if (takes[1] != null) {
                filter.addDataScheme(takes[1]);
            }
            try {
                if (takes[2] != null) {
                    filter.addDataType(takes[2]);
                }
            } catch (IntentFilter.MalformedMimeTypeException e) {
                throw new IllegalStateException(e);
            }
            Shadows.shadowOf(getPackageManager()).addIntentFilterForActivity(system, filter);
        }
        // The libraries' activities, which the build's manifest merge declares in the app on a phone.
        File[] libraries = new File("target/aars").listFiles();
        for (File library : libraries == null ? new File[0] : libraries) {
            try {
                Matcher activity = Pattern.compile("<activity\\s[^>]*?android:name=\"([^\"]+)\"[^>]*")
                        .matcher(new String(Files.readAllBytes(new File(library, "AndroidManifest.xml").toPath()), StandardCharsets.UTF_8));
                while (activity.find()) {
                    ActivityInfo info = Shadows.shadowOf(getPackageManager()).addActivityIfNotPresent(new ComponentName(getPackageName(), activity.group(1)));
                    Matcher theme = Pattern.compile("android:theme=\"@(android:)?style/([^\"]+)\"").matcher(activity.group());
                    if (theme.find()) {
                        // With its theme, which tells whether it covers the screen (the permission screen is translucent).
                        info.theme = getResources().getIdentifier(theme.group(2), "style", theme.group(1) != null ? "android" : getPackageName());
                        Shadows.shadowOf(getPackageManager()).addOrUpdateActivity(info);
                    }
                }
            } catch (IOException noManifest) {
            }
        }
        // As on a phone, starting an intent that no app takes throws ActivityNotFoundException.
        Shadows.shadowOf(this).checkActivities(true);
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
