/*
 * Opens payment screens. Every gotoPay overload funnels into the seven-argument one, which picks
 * the activity by system version and style, tries to reformat the amount, and passes every
 * argument as an extra. gotoPay3 and gotoPowerPay open fixed screens with caller-supplied data.
 */
package com.eltalin.o2o.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.common.sys.SysMetaDataUtils;
import com.common.sys.sysCommon;
import com.eltalin.baidushenghuo.activity.PaymentActivity;
import com.eltalin.common.utils.NumberFormatUtil;
import com.eltalin.o2o.activity.pay.EgglaPayActivity;
import com.eltalin.o2o.activity.pay.PayActivityV2;
import com.eltalin.o2o.activity.pay.PowerPayActivity;

public class PayUtils {


    /**
     * 支付
     *
     * @param context
     * @param orderNo
     * @param money
     */
    public static void gotoPay(Context context, String orderNo, String money) {
        gotoPay(context, orderNo, money, null, null, null, null);
    }

    public static void gotoPay(Context context, String orderNo, String money, String title) {
        gotoPay(context, orderNo, money, title, null, null, null);
    }

    public static void gotoPay(Context context, String orderNo, String money, String title, String sysPayType, String createTime) {
        // sysPayType comes before createTime in this overload but after it in the full method;
        // activity is always null here.
        gotoPay(context, orderNo, money, title, null, createTime, sysPayType);
    }

    public static void gotoPay(Context context, String orderNo, String money, String title, String createTime) {
        gotoPay(context, orderNo, money, title, null, createTime, null);
    }

    public static void gotoPay(Context context, String orderNo, String money, String title, String activity, String createTime, String sysPayType) {


        Intent intent;
        int sdkVersion = SysMetaDataUtils.getSysVersion(context);
        // Version 2 chooses between two newer pay screens by the style flag. Other versions use
        // PaymentActivity, which also receives the unformatted amount as totalprice.
        if (2 - sdkVersion == 0) {
            if (sysCommon.isEgglaStyle()) {
                intent = new Intent(context, EgglaPayActivity.class);
            } else {
                intent = new Intent(context, PayActivityV2.class);
            }
        } else {
            intent = new Intent(context, PaymentActivity.class);
            intent.putExtra("totalprice", money);
        }
        try {
            // Reformats the amount with NumberFormatUtil. If the string is null or not a number,
            // the exception is swallowed and the original text is sent as money.
            money = NumberFormatUtil.getDoublePointNum(Double.valueOf(money), true);
        } catch (Exception e) {
            // 金额无法格式化时保持原值
        }
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("money", money);
        intent.putExtra("createTime", createTime);
        intent.putExtra("activity", activity);
        intent.putExtra("sysPayType", sysPayType);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * 跳转支付，参数由 bundle 传入
     *
     * @param context
     * @param bundle
     */
    public static void gotoPay3(Context context, Bundle bundle) {
        // The bundle's extras are copied as given, and this always opens the same pay screen
        // whatever the system version.
        Intent intent = new Intent(context, EgglaPayActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);

    }

    /**
     * 跳转充电订单支付
     *
     * @param context
     * @param data
     */
    public static void gotoPowerPay(Context context, String data) {
        Intent intent = new Intent(context, PowerPayActivity.class);
        // The data string is passed unchanged as the single extra.
        intent.putExtra("data", data);
        context.startActivity(intent);
    }


}
