/*
 * Starts the group-buying activity from the given context.
 */
package com.eltalin.o2o.utils;

import android.content.Context;
import android.content.Intent;

import com.eltalin.o2o.activity.group.GroupBuyingActivity;

public class ShopTypeLinkUtils {
    public static void gotoGroup(Context context, String tabId) {
        Intent group = new Intent(context, GroupBuyingActivity.class);
        group.putExtra("typeId", "");
        context.startActivity(group);
    }

}
