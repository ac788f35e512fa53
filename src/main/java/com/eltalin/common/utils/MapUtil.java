/*
 * Sends a point to an installed map app's route planner, chosen in a dialog or called directly.
 * Each goto method builds that app's URI from the latitude and longitude strings and hands it to
 * open, which limits the intent to the app's package. When no activity in that package can handle
 * the intent, a toast names the missing app instead.
 */
package com.eltalin.common.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.R;
import com.eltalin.common.factory.DialogFactory;

/**
 * Navigation to a place in the map apps. Each opens its app's route planner; when that app is
 * not installed, a toast says so.
 */
public class MapUtil {

    /** Shows the map-app chooser for the point and returns it. */
    public static Dialog showDHDialog(final Context context, final String lat, final String lng) {
        // Each choice passes an empty place name and closes the dialog after the map app is asked
        // to open.
        Dialog dialog = DialogFactory.createChoiceMapDialog(context, new DialogFactory.ChoiceMapListener() {
            @Override
            public void onSelectTx(Dialog dialog) {
                gotoTengxun(context, "", lat, lng);
                dialog.dismiss();
            }

            @Override
            public void onSelectGd(Dialog dialog) {
                gotoGd(context, "", lat, lng);
                dialog.dismiss();
            }

            @Override
            public void onSelectGoogle(Dialog dialog) {
                gotoGoogle(context, lat, lng);
                dialog.dismiss();
            }
        });
        dialog.show();
        return dialog;
    }

    /** AMap (Gaode). */
    public static void gotoGd(Context context, String address, String lat, String lng) {
        // The coordinates go into the URI as given; only the place name is URI-encoded.
        open(context, "amapuri://route/plan/?dlat=" + lat + "&dlon=" + lng + "&dname=" + Uri.encode(address)
                + "&dev=0&t=0", "com.autonavi.minimap", R.string.Amap);
    }

    /** Tencent maps. */
    public static void gotoTengxun(Context context, String address, String lat, String lng) {
        // tocoord expects the latitude first, then the longitude, separated by a comma.
        open(context, "qqmap://map/routeplan?type=drive&to=" + Uri.encode(address) + "&tocoord=" + lat + "," + lng,
                "com.tencent.map", R.string.Tencent_Maps);
    }

    /** Google maps. */
    public static void gotoGoogle(Context context, String lat, String lng) {
        open(context, "google.navigation:q=" + lat + "," + lng, "com.google.android.apps.maps", R.string.Google_Maps);
    }

    private static void open(Context context, String uri, String packageName, int mapName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // Tying the intent to one package makes resolveActivity report whether that particular app
        // is installed.
        intent.setPackage(packageName);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            ToastUtil.showToast(context, context.getString(R.string.Map_not_installed, context.getString(mapName)));
            return;
        }
        // Needed when the context is not an activity, since starting an activity from outside one
        // requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
