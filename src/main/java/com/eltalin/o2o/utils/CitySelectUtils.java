package com.eltalin.o2o.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.eltalin.baidushenghuo.activity.CityListActivity;
import com.eltalin.baidushenghuo.activity.home.SelectAddressActivity;
import com.eltalin.o2o.activity.city.MapAddressSelectActivityV2;

/**
 * Opens the screens where the user picks a city or an address. Each screen posts its pick on
 * EventBus and closes.
 */
public class CitySelectUtils {

    /** The address picker around the current location (nearby places, saved and searched ones). */
    public static void gotoNearbyAddress(Context context) {
        start(context, new Intent(context, SelectAddressActivity.class));
    }

    /** The city list; type ("home", "start", "school", "yunsongADDRESS" ...) says who asks. */
    public static void gotoCityList(Context context, String type) {
        Intent intent = new Intent(context, CityListActivity.class);
        intent.putExtra("type", type);
        start(context, intent);
    }

    /**
     * The map picker centred on lat/lng in city.
     *
     * @param type       "1" select an address, "2" add one; may be null
     * @param selectType MapAddressSelectActivityV2.EXTRA_SELECT_TYPE_CODE value; null selects
     */
    public static void gotoMapAddress(Context context, String city, String type, String lat, String lng, String selectType) {
        Intent intent = new Intent(context, MapAddressSelectActivityV2.class);
        intent.putExtra(MapAddressSelectActivityV2.EXTRA_CODE.S_CITY, city);
        intent.putExtra(MapAddressSelectActivityV2.EXTRA_CODE.S_LAT, lat);
        intent.putExtra(MapAddressSelectActivityV2.EXTRA_CODE.S_LNG, lng);
        try {
            intent.putExtra(MapAddressSelectActivityV2.EXTRA_CODE.S_TYPE, Integer.parseInt(type));
        } catch (NumberFormatException e) {
            intent.putExtra(MapAddressSelectActivityV2.EXTRA_CODE.S_TYPE, 0);
        }
        intent.putExtra(MapAddressSelectActivityV2.EXTRA_CODE.S_SELECT_TYPE, selectType);
        start(context, intent);
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
