/*
 * Builds the addresses of in-app H5 pages and launches WebViewActivityV2 to show them, passing the
 * page settings as Intent extras. Most feature openers check the login first and send the user to
 * LoginUtils.gotoLogin when a credential is missing. They then read the language, location or
 * stored URLs from SharePreferenceMethodUtils or resources, add query parameters, and hand off to
 * the openNetWebView or openLocalWebView wrappers. Those wrappers fill in fixed flag values and
 * end in one of the openWebView overloads, which put the extras and start the activity. isAppPage
 * is separate and only compares origins.
 */
package com.eltalin.o2o.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.common.sys.SysMetaDataUtils;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.common.webView.WebViewActivityV2;
import com.eltalin.baidushenghuo.api.ApiConstants;
import com.eltalin.baidushenghuo.utils.LanguageUtil222;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.soudian.R;

public class WebViewUtils {

    /**
     * 网页是否为本应用的页面：与打开时的地址或服务器地址同源（js接口只为这样的页面工作）
     */
    public static boolean isAppPage(String pageUrl, String openedUrl) {
        // A page counts as the app's own when it matches either origin, so pages served from
        // ApiConstants.base_host pass even if the WebView was opened on another host.
        return isSameOrigin(pageUrl, openedUrl) || isSameOrigin(pageUrl, ApiConstants.base_host);
    }

    private static boolean isSameOrigin(String link, String base) {
        if (link == null || base == null) {
            return false;
        }
        Uri linkUri = Uri.parse(link);
        Uri baseUri = Uri.parse(base);
        // A link without a scheme, such as a relative path, yields false here, and a base without
        // a scheme fails too because equalsIgnoreCase(null) returns false.
        return linkUri.getScheme() != null && linkUri.getScheme().equalsIgnoreCase(baseUri.getScheme())
                && TextUtils.equals(linkUri.getAuthority(), baseUri.getAuthority());
    }

    public static void openH5Map(Context context, String type) {
        // Passes an empty selectType, which is still put as an extra.
        openH5Map(context, type, "");
    }

    public static void openH5Map(Context context, String type, String selectType) {
        Intent intent = new Intent(context, WebViewActivityV2.class);

        String mapUrl = "";
        // A map URL stored in preferences takes priority over the GoogleMap_H5_url string
        // resource.
        if (ValidateUtil.isNotNull(SharePreferenceMethodUtils.getGoogleH5Url())) {
            mapUrl = SharePreferenceMethodUtils.getGoogleH5Url();
        } else {
            mapUrl = context.getResources().getString(R.string.GoogleMap_H5_url);
        }
        // The parameters below all begin with "&", so a URL with no query becomes for example
        // "map.html?&lat=…", while one that already has "?" simply gets "&lat=…" appended.
        if (!mapUrl.contains("?")) {
            mapUrl += "?";
        }
        //获取当前系统语言
        String mL = LanguageUtil222.getCurrentLocale(context).getLanguage();
        // Matching uses contains on the locale's language code: "zh" and "ug" map to "zh-cn", "en"
        // to "en-us", "ja" to "ja-jp", and anything else, such as "fr", also falls back to
        // "zh-cn".
        if (mL.contains("zh") || mL.contains("ug")) {
            //中文、维语
            mL = "zh-cn";
        } else if (mL.contains("en")) {
            mL = "en-us";
        } else if (mL.contains("ja")) {
            mL = "ja-jp";
        } else {
            //默认
            mL = "zh-cn";
        }

        // Coordinates come from the user's selected location in preferences, not from a live fix,
        // and needLocation is sent as 0.
        mapUrl += "&lat=" + SharePreferenceMethodUtils.getUserSelectedLat() + "&lng=" + SharePreferenceMethodUtils.getUserSelectedLng() + "&l=" + mL;
        intent.putExtra("url", mapUrl);
        intent.putExtra("title", context.getResources().getString(com.eltalin.common.R.string.Select_Address));
        intent.putExtra("isNet", 1);   //0:本地资源，  1：网络资源
        intent.putExtra("isShowBack", 1);     //是否需要导航标题
        intent.putExtra("needLocation", 0);
        // Unlike openWebView, no activity, pageCode or orderNo extras are set; type and selectType
        // are passed through for the map page to read.
        intent.putExtra("type", type);
        intent.putExtra("selectType", selectType);
        context.startActivity(intent);
    }

    /**
     * 红包
     */
    public static void openShareRedPacket(Context context, String username, String token) {
        if (ValidateUtil.isNull(username) || ValidateUtil.isNull(token)) {
            LoginUtils.gotoLogin(context);
            return;
        }
        //获取当前系统语言
        SharePreferenceUtils spu = new SharePreferenceUtils(context);
        // Language comes from the "sameLanguage" preference with "cn" as the default, not from the
        // system locale.
        String currentSystemYuyan = spu.getString("sameLanguage", "cn");
        String sharePacketUrl = "";
        // A stored share URL wins; otherwise a recommend-award flag of "2" picks a hash-routed
        // page whose parameters have other names (tk, sa, url, fu), and any other flag picks the
        // default page with the same parameters as the stored-URL case.
        if (ValidateUtil.isNotNull(SharePreferenceMethodUtils.getShareRedPacketUrl())) {
            sharePacketUrl = SharePreferenceMethodUtils.getShareRedPacketUrl() + "?token=" + token + "&username=" + username + "&type=2&fileType=&u=" + ApiConstants.base_host + "&n=" + SysMetaDataUtils.getAppName(context) + "&yuyan=" + currentSystemYuyan;
        } else {
            if ("2".equals(SharePreferenceMethodUtils.getHasRecommendAward())) {
                String userUrl = "https://share.h5host.example/h5/o2osharefiles/v6.0/index.html#/";
                sharePacketUrl = userUrl + "?tk=" + token + "&sa=" + context.getResources().getString(R.string.sysCustomer) + "&url=" + ApiConstants.base_host + "&fu=" + username+"&yuyan="+currentSystemYuyan;
            } else {
                String userUrl = "https://h5.h5host.example/h5/sharePacket/index.html";
                sharePacketUrl = userUrl + "?token=" + token + "&username=" + username + "&type=2&fileType=&u=" + ApiConstants.base_host + "&n=" + SysMetaDataUtils.getAppName(context) + "&yuyan=" + currentSystemYuyan;
            }
        }
        openNetWebView(context, sharePacketUrl, context.getResources().getString(com.eltalin.common.R.string.Recommended_awards));
    }


    /**
     * 佣金
     */
    public static void openFxCenter(Context context, String username, String token) {
        if (ValidateUtil.isNull(username) || ValidateUtil.isNull(token)) {
            LoginUtils.gotoLogin(context);
            return;
        }
        // The base already ends with "?", so the first parameter is appended without a separator.
        String fxCenterUrl = "https://www.apphost.example/html5/fenxiaofiles/v3.2/distributionCenter.html?";
        String appId = SysMetaDataUtils.getMetaData(context, "APP_CODE");
        String appName = GetTextUtil.getResText(context, com.talrelor.pay.R.string.app_name);
        // The token is only checked for login and is not put in this URL.
        fxCenterUrl += "app=" + appId + "&username=" + username + "&yuyan=" + SharePreferenceMethodUtils.getSysSameLanguage();
        // The same resource text is sent as both slogon and appName.
        fxCenterUrl += "&sysCustomer=" + context.getResources().getString(R.string.sysCustomer) + "&u=" + ApiConstants.base_host + "&slogon=" + appName + "&appName=" + appName;
        openNetWebView(context, fxCenterUrl, context.getResources().getString(com.eltalin.common.R.string.Distribution_center));
    }


    /**
     * 分享让利
     */
    public static void openCourtesy(Context context, String username, String token) {
        if (ValidateUtil.isNull(username) || ValidateUtil.isNull(token)) {
            LoginUtils.gotoLogin(context);
            return;
        }
        // This relative path is opened with isNet 0, which the flags mark as a local resource, so
        // no host is prepended here; openMyReward and openMyLower below build their paths the same
        // way.
        String courtesyUrl = "fenxiao_h5/makeCommission.html?";
        String appId = SysMetaDataUtils.getMetaData(context, "APP_CODE");
        courtesyUrl += "app=" + appId + "&username=" + username;
        openLocalWebView(context, courtesyUrl, context.getResources().getString(R.string.Sharing_courtesy));
    }

    /**
     * 佣金提成
     */
    public static void openMyReward(Context context, String username, String token) {
        if (ValidateUtil.isNull(username) || ValidateUtil.isNull(token)) {
            LoginUtils.gotoLogin(context);
            return;
        }
        String courtesyUrl = "fenxiao_h5/myCommission.html?";
        String appId = SysMetaDataUtils.getMetaData(context, "APP_CODE");
        courtesyUrl += "app=" + appId + "&username=" + username;
        openLocalWebView(context, courtesyUrl, context.getResources().getString(R.string.My_reward));
    }

    /**
     * 我的推荐
     */
    public static void openMyLower(Context context, String username, String token) {
        if (ValidateUtil.isNull(username) || ValidateUtil.isNull(token)) {
            LoginUtils.gotoLogin(context);
            return;
        }
        String courtesyUrl = "fenxiao_h5/myLower.html?";
        String appId = SysMetaDataUtils.getMetaData(context, "APP_CODE");
        courtesyUrl += "app=" + appId + "&username=" + username;
        openLocalWebView(context, courtesyUrl, context.getResources().getString(R.string.My_recommendation));
    }

    /**
     * 用户评论
     *
     * @param context
     * @param token
     */
    public static void openUserComment(Context context, String token) {
        // Only the token is required here, because the page URL carries no username.
        if (ValidateUtil.isNull(token)) {
            LoginUtils.gotoLogin(context);
            return;
        }
        SharePreferenceUtils spu = new SharePreferenceUtils(context);
        // Uses the same "sameLanguage" preference and "cn" default as openShareRedPacket, unlike
        // the points mall, which uses getSysSameLanguage.
        String currentSystemYuyan = spu.getString("sameLanguage", "cn");
        String commentUrl = "https://h5.h5host.example/h5/userComment/userComment.html?token=" + token + "&u=" + ApiConstants.base_host + "&yuyan=" + currentSystemYuyan;
        openNetWebView(context, commentUrl, context.getResources().getString(com.eltalin.common.R.string.my_comment));
    }

    public static void openIntegralMall(Context context, String username, String token) {
        if (ValidateUtil.isNull(username) || ValidateUtil.isNull(token)) {
            LoginUtils.gotoLogin(context);
            return;
        }

        String jfCode = context.getResources().getString(R.string.sysCustomer);
        String language = SharePreferenceMethodUtils.getSysSameLanguage();
        String jifenUrl = "jifen_mall_h5/index.html?u=" + ApiConstants.base_host + "&jf_code=" + jfCode + "&token=" + token + "&username=" + username+"&yuyan="+language;
        // The five-argument overload sends an empty activity and the pageCode "PointsMall"; the
        // record page in openMeIntegralMall sends neither.
        openLocalWebView(context, jifenUrl, context.getResources().getString(com.eltalin.common.R.string.Points_Mall),"","PointsMall");
    }

    public static void openMeIntegralMall(Context context, String username, String token) {
        if (ValidateUtil.isNull(username) || ValidateUtil.isNull(token)) {
            LoginUtils.gotoLogin(context);
            return;
        }
        String jfCode = context.getResources().getString(R.string.sysCustomer);
        String language = SharePreferenceMethodUtils.getSysSameLanguage();
        String jifenUrl = "jifen_mall_h5/record.html?u=" + ApiConstants.base_host + "&jf_code=" + jfCode + "&token=" + token + "&username=" + username+"&yuyan="+language;
        openLocalWebView(context, jifenUrl, context.getResources().getString(com.eltalin.common.R.string.Points_Mall));
    }

    /**
     * 申请代理
     */
    public static void openDaiLi(Context context) {
        // Opens a fixed external form as a network page, with no login check.
        openNetWebView(context, "https://jinshuju.net/f/V3RwDH", context.getResources().getString(R.string.Application));
    }


    /**
     * There is no login check, and the codes and token are placed in the URL exactly as given.
     */
    public static void openBianMinXinXi(Context context, String username, String cityCode, String provinceCode, String districtCode, String token) {
        String url = "bianminxinxi/index.html?isapp=1&token=" + token + "&u=" + ApiConstants.base_host + "&province=" + provinceCode + "&city=" + cityCode + "&county=" + districtCode + "&username=" + username
                + "&goodShopUrl=https://apphost.example/html5/bianmin/goodsShop/index.html" + "&sysCustomer=" + context.getResources().getString(R.string.sysCustomer);
        openLocalWebView(context, url, context.getResources().getString(R.string.Convenience_information));
    }


    /**
     * 好店推荐
     */
    public static void openHaoDian(Context context, String username, String cityCode, String districtCode, String token, String url, String title) {
        // The given url must already hold a query part, since parameters are appended starting
        // with "&"; province and coordinates are read from preferences, while city and county come
        // from the arguments.
        String localUrl = url
                + "&isapp=1&token=" + token + "&province=" + SharePreferenceMethodUtils.getUserSelectProvince() + "&city=" + cityCode + "&county=" + districtCode + "&username=" + username + "&lat=" + SharePreferenceMethodUtils.getUserSelectedLat() + "&lng=" + SharePreferenceMethodUtils.getUserSelectedLng()
                + "&goodShopUrl=https://apphost.example/html5/bianmin/goodsShop/index.html";
        openNetWebView(context, localUrl, title);
    }

    public static void openNetPayWebView(Context context, String url, String title, String orderNo) {
        // Network page with a title bar and no location request; orderNo reaches the activity as
        // its own extra.
        openWebView(context, url, title, 1, 1, 0, null, null, orderNo);
    }

    public static void openNetPayWebView(Context context, String url, String title, String pageCode, String orderNo) {
        openWebView(context, url, title, 1, 1, 0, null, pageCode, orderNo);
    }


    /**
     * 打开网络h5
     *
     * @param context
     * @param url
     * @param title
     */
    public static void openNetWebView(Context context, String url, String title) {
        // Fixed flags: isNet 1 (network), isTitle 1, needLocation 0; activity and pageCode are
        // null.
        openWebView(context, url, title, 1, 1, 0, null, null);
    }

    /**
     * 打开网络h5
     *
     * @param context
     * @param url
     * @param title
     * @param activity 记录上一个活动
     */
    public static void openNetWebView(Context context, String url, String title, String activity) {
        openWebView(context, url, title, 1, 1, 0, activity, null);
    }


    public static void openNetWebView(Context context, String url, String title, String activity, String actName) {
        openWebView(context, url, title, 1, 1, 0, activity, actName);
    }


    /**
     * 打开本地h5
     *
     * @param context
     * @param url
     * @param title
     */
    public static void openLocalWebView(Context context, String url, String title) {
        // Same as openNetWebView except isNet 0, which marks the url as a local resource path.
        openWebView(context, url, title, 0, 1, 0, null, null);
    }

    /**
     * 打开本地h5，可指定是否需要定位
     *
     * @param context
     * @param url
     * @param title
     */
    public static void openLocalWebView(Context context, String url, String title, int needLocation) {
        openWebView(context, url, title, 0, 1, needLocation, null, null);
    }


    public static void openLocalWebView(Context context, String url, String title, String activity) {
        openWebView(context, url, title, 0, 1, 0, activity, null);
    }

    public static void openLocalWebView(Context context, String url, String title, String activity, String actName) {
        openWebView(context, url, title, 0, 1, 0, activity, actName);
    }


    /**
     * @param context      上下文
     * @param url          跳转的的url路径，
     * @param title        页面的title
     * @param isNet        0:本地   1：网络
     * @param isTitle      1：页面有title    0：无
     * @param needLocation 是否需要定位
     * @param activity     是从哪个页面过来的
     * @param actName      传给页面的 pageCode
     */
    public static void openWebView(Context context, String url, String title, Integer isNet, Integer isTitle, Integer needLocation, String activity, String actName) {
        // Delegates with an empty orderNo, so the orderNo extra is always present, even when no
        // order applies.
        openWebView(context, url, title, isNet, isTitle, needLocation, activity, actName, "");
    }

    /**
     * Every launcher in this class except openH5Map and the isHaveTitle overload ends here; null
     * activity or pageCode values are still put as extras.
     */
    public static void openWebView(Context context, String url, String title, Integer isNet, Integer isTitle, Integer needLocation, String activity, String actName, String orderNo) {
        Intent intent = new Intent(context, WebViewActivityV2.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("isNet", isNet);   //0:本地资源，  1：网络资源
        intent.putExtra("isShowBack", isTitle);     //是否需要导航标题
        intent.putExtra("activity", activity);
        intent.putExtra("needLocation", needLocation);
        intent.putExtra("pageCode", actName);
        intent.putExtra("orderNo", orderNo);
        context.startActivity(intent);
    }

    /**
     * This variant sets isHaveTitle in place of orderNo, so the activity receives no orderNo
     * extra.
     */
    public static void openWebView(Context context, String url, String title, Integer isNet, Integer isTitle, Integer needLocation, String activity, String actName, Integer isHaveTitle) {
        Intent intent = new Intent(context, WebViewActivityV2.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("isNet", isNet);   //0:本地资源，  1：网络资源
        intent.putExtra("isShowBack", isTitle);     //是否需要导航标题
        intent.putExtra("activity", activity);
        intent.putExtra("needLocation", needLocation);
        intent.putExtra("pageCode", actName);
        intent.putExtra("isHaveTitle", isHaveTitle);
        context.startActivity(intent);
    }
}
