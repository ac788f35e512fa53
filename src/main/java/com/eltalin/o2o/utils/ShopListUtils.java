package com.eltalin.o2o.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.eltalin.o2o.activity.shop.ShopListActivityV2;

/**
 * Opens the shop list of one shop type (ShopListActivityV2) for a place.
 */
public class ShopListUtils {

    /**
     * @param typeId       shop type id; null lists every type (id 0)
     * @param typeImageUrl header image of the type
     * @param enterType    the entry the user came from ("cate", "active" ...)
     */
    public static void gotoShopList(Context context, Long typeId, String province, String city, String lat, String lng,
                                    String name, String typeImageUrl, String enterType) {
        Intent intent = new Intent(context, ShopListActivityV2.class);
        intent.putExtra(ShopListActivityV2.EXTRA_CODE.L_ID, typeId == null ? 0L : typeId);
        intent.putExtra(ShopListActivityV2.EXTRA_CODE.S_PROVINCE, province);
        intent.putExtra(ShopListActivityV2.EXTRA_CODE.S_CITY, city);
        intent.putExtra(ShopListActivityV2.EXTRA_CODE.S_LAT, lat);
        intent.putExtra(ShopListActivityV2.EXTRA_CODE.S_LNG, lng);
        intent.putExtra(ShopListActivityV2.EXTRA_CODE.S_NAME, name);
        intent.putExtra(ShopListActivityV2.EXTRA_CODE.S_TYPE_IMAGE_URL, typeImageUrl);
        intent.putExtra(ShopListActivityV2.EXTRA_CODE.S_ENTER_TYPE, enterType);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
