package com.common.sys;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.common.bean.DevInfoBean;
import com.eltalin.common.utils.NetInfoUtils;
import com.eltalin.common.utils.ROM;
import com.eltalin.common.utils.SystemInfoUtils;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Shared helpers: the style and feature switches read from the server settings that
 * SysSettingUtils stores ("1" means on), money and place-name formatting, and the one loading
 * dialog.
 */
public class sysCommon {
    private static ProgressDialog progressDialog;

    private static boolean isOn(String value) {
        return "1".equals(value);
    }

    /** Settings code isMTStyle. */
    public static boolean isMeiTuanStyle() {
        return isOn(SharePreferenceMethodUtils.getIsMTStyle());
    }

    /** Settings code isShowEgglaStyleDrawble. */
    public static boolean isEgglaStyle() {
        return isOn(SharePreferenceMethodUtils.getIsShowEgglaStyle());
    }

    /** Settings code hasStyleManage: styles come from the style settings request. */
    public static boolean hasStyleManage() {
        return isOn(SharePreferenceMethodUtils.getHasStyleManage());
    }

    /** Settings code hasIconManager. */
    public static boolean hasIconManager() {
        return isOn(SharePreferenceMethodUtils.getHasIconManager());
    }

    /** Settings code hasShopImageIsBigIcon: shop lists show a big image per shop. */
    public static boolean isBigImgShopList() {
        return isOn(SharePreferenceMethodUtils.getHasShopImageIsBigIcon());
    }

    /** Settings code clickIndexGoodsToShopInfo: tapping goods opens its shop. */
    public static boolean isClickGoodsToShop() {
        return isOn(SharePreferenceMethodUtils.getClickIndexGoodsToShopInfo());
    }

    /** Settings code hasVip. */
    public static boolean hasVip() {
        return isOn(SharePreferenceMethodUtils.getHasVip());
    }

    /** Settings field hasDeliveryWorkDays. */
    public static boolean hasDeliveryWorkDays() {
        return isOn(SharePreferenceMethodUtils.getHasDeliveryWorkDays());
    }

    /** Settings code isRemoveRedpackPhoneCheck. */
    public static boolean isRemoveRedpackPhoneCheck() {
        return isOn(SharePreferenceMethodUtils.getIsRemoveRedpackPhoneCheck());
    }

    /** Settings field hasShopMaxDiscountRate. */
    public static boolean isHaveMaxDiscountRate() {
        return isOn(SharePreferenceMethodUtils.getHasShopMaxDiscountRate());
    }

    /** A new user has no order yet (hasOrder 0, stored at login and from the settings). */
    public static boolean isNewUser() {
        return SharePreferenceMethodUtils.getHasOrder() == 0;
    }

    /** The currency sign: the city's own if it has one, else the platform's. */
    public static String getMoneyFlag(Context context) {
        return SharePreferenceMethodUtils.getCurrencyUnit();
    }

    /** Two decimals, rounded half up: 12.5 gives "12.50". */
    public static String formatDouble2(double value) {
        return new BigDecimal(Double.toString(value)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** A coordinate given as text, with six decimals; text that is no number is returned as is. */
    public static String formatDouble6(String value) {
        if (TextUtils.isEmpty(value)) {
            return value;
        }
        try {
            return new BigDecimal(value.trim()).setScale(6, RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return value;
        }
    }

    /** "济南市" gives "济南". */
    public static String convertSHI(String city) {
        return removeLastChar(city, "市");
    }

    /** "山东省" gives "山东". */
    public static String convertSHENG(String province) {
        return removeLastChar(province, "省");
    }

    /** Drops one trailing end: "3,7," with "," gives "3,7". */
    public static String removeLastChar(String text, String end) {
        if (text != null && end != null && !end.isEmpty() && text.endsWith(end)) {
            return text.substring(0, text.length() - end.length());
        }
        return text;
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Opens the dialer with the number filled in. */
    public static void call(Activity activity, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        activity.startActivity(intent);
    }

    /**
     * Makes the list as tall as all its rows and dividers, so it shows whole inside a scrolling
     * parent; returns that height.
     */
    public static int setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return 0;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(0, 0);
            totalHeight += item.getMeasuredHeight();
        }
        totalHeight += listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        if (params != null) {
            params.height = totalHeight;
            listView.setLayoutParams(params);
        }
        return totalHeight;
    }

    /** Sets the view's height in dp. */
    public static void setViewHeight(View view, Context context, int heightDp) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            params.height = dip2px(context, heightDp);
            view.setLayoutParams(params);
        }
    }

    /** The device details sent with some requests as devJson. */
    public static String getDevInfoJson() {
        Context context = com.eltalin.baidushenghuo.appConfig.MyApplication.getInstance();
        DevInfoBean bean = new DevInfoBean();
        bean.setDevType(SystemInfoUtils.getSystemModel());
        // 1 WIFI, 2 mobile data
        bean.setDevNet(NetInfoUtils.getNetworkState(context) > 1 ? 1 : 2);
        bean.setDevVersion("android" + SystemInfoUtils.getSystemVersion());
        bean.setDevPageStatus(-1);
        bean.setDevExtra("");
        bean.setAppType("Android");
        String romVersion = ROM.getVersion();
        bean.setDevOsVersion(romVersion.contains("unknown") ? ROM.getName() : ROM.getName() + romVersion);
        return new Gson().toJson(bean);
    }

    public static void showProgressDialog(Context context) {
        showProgressDialog(context, "", true);
    }

    /** Shows the loading dialog, replacing one still open. */
    public static void showProgressDialog(Context context, String message, boolean cancelable) {
        hideProgressDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(cancelable);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    public static void hideProgressDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }
}
