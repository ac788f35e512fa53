/*
 * Opens the order evaluation and feedback screens, passing their identifiers as intent extras.
 */
package com.eltalin.o2o.utils;

import android.content.Context;
import android.content.Intent;

import com.eltalin.baidushenghuo.activity.order.OrderEvaluateActivityV2;
import com.eltalin.o2o.activity.mine.FeedBackActivityV2;

public class ShopEvaluateUtils {
    public static void gotoEvaluate(Context context, String orderNo) {
        Intent intent = new Intent(context, OrderEvaluateActivityV2.class);
        // FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("orderNo", orderNo);
        context.startActivity(intent);
    }


    /**
     * Unlike gotoEvaluate, this adds no FLAG_ACTIVITY_NEW_TASK, so it expects a context that can
     * start an activity in an existing task, such as an Activity.
     */
    public static void gotoFeedBack(Context context, String type, String shopId) {
        Intent intent = new Intent(context, FeedBackActivityV2.class);
        intent.putExtra("type", type);
        intent.putExtra("shopId", shopId);
        context.startActivity(intent);
    }

}
