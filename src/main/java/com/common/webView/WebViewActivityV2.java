/*
 * Hosts one WebView screen that loads a network address, a bundled asset page or a wrapped HTML
 * fragment, chosen from Intent extras in onCreate, optionally after a one-shot AMap location fix
 * whose result is appended to the address as query parameters. Page script reaches native code
 * through the JYJSInterface bridge, whose methods run off the main thread, are mostly gated by
 * isAppPage, and start native screens, payments, sharing, address pickers and photo uploads.
 * Results return to the page in two ways: onActivityResult answers file choosers, scans and the
 * photo steps, and onEventMainThread turns EventBus events into javascript: calls. Stacked
 * instances coordinate through EventBus keys such as WEB_VIEW_BACK, REFREHH5 and WEBVIEW_BACK;
 * each instance registers in onCreate and unregisters in onDestroy.
 */
package com.common.webView;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.common.sys.SysMetaDataUtils;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.JYMathDoubleUtils;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.activity.OrderSureActivity;
import com.eltalin.baidushenghuo.activity.home.SelectAddressActivity;
import com.eltalin.baidushenghuo.api.ApiConstants;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.bean.AddressListBean;
import com.eltalin.baidushenghuo.bean.AdressBeanH5;
import com.eltalin.baidushenghuo.bean.ShopCarH5Bean;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.pay.wxConfig;
import com.eltalin.baidushenghuo.utils.CompressImage;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.ImagePathUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.StringUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.baidushenghuo.zhifubao.AuthResult;
import com.eltalin.baidushenghuo.zhifubao.PayResult;
import com.eltalin.common.base.BaseActivity;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.bean.SiteBean;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.o2o.activity.mine.WalletPopActivityV2;
import com.eltalin.o2o.app.SystemBarTintManagerV2;
import com.eltalin.o2o.bean.PowerParamsBean;
import com.eltalin.o2o.bean.PowerSign;
import com.eltalin.o2o.common.MWebViewClient;
import com.eltalin.o2o.data.OPERATING_DATA;
import com.eltalin.o2o.data.SHOP_TYPE_CODE;
import com.eltalin.o2o.factory.DialogFactory;
import com.eltalin.o2o.utils.CitySelectUtils;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.utils.LoginUtils;
import com.eltalin.o2o.utils.MeUtils;
import com.eltalin.o2o.utils.NetTripUtil;
import com.eltalin.o2o.utils.OperatingSubmitUtils;
import com.eltalin.o2o.utils.OrderUtils;
import com.eltalin.o2o.utils.PayUtils;
import com.eltalin.o2o.utils.ShopUtils;
import com.eltalin.o2o.utils.ShowRedPacket;
import com.eltalin.o2o.utils.WebViewUtils;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint("JavascriptInterface")
public class WebViewActivityV2 extends BaseActivity {
    private RelativeLayout system_bar_tint;
    private TextView tv_title;
    private ImageView img_left;
    /**
     * Default target that onCreate replaces on every path; for a rich text page it ends up holding
     * the HTML fragment itself rather than an address, and initLocation may append query
     * parameters to it.
     */
    private String url = "file:///android_asset/order/index.html";
    private WebView webView;
    private TextView tv_right;
    private ImageView imgHome;
    private SharePreferenceUtils sharePreferenceUtils;

    /**
     * Set by the seven-argument openNewPage; onEventMainThread runs a WEB_VIEW_BACK script only
     * when the event's op equals this value ignoring case, so while it is empty that path stays
     * closed.
     */
    private String backType = "";
    /**
     * Created in onCreate on the main thread; it drives the delayed dialog hide for map pages and
     * moves the UploadImage bridge call onto the UI thread.
     */
    private Handler handler = null;
    /**
     * Last address passed to either openNewPage; closePage("refresh") sends it as the value of the
     * REFREHH5 event.
     */
    private String oldUrl = "";
    private volatile String pageUrl; // 当前显示的页面地址（onPageStarted 记录，js接口在非主线程读取）
    /**
     * Filled in initWebView from preferences and used only as the user of the operating record
     * built for the toShop action.
     */
    private String userName = "";
    private String type = "";
    private String jsonInfo = "";
    /**
     * Built anew for each toShop call: the record is filled, serialized into jsonInfo and handed
     * to submitUtils, which exists only after initWebView has run.
     */
    private OPERATING_DATA operatingData = null;
    private OperatingSubmitUtils submitUtils = null;
    /**
     * Read from the launching Intent; ADDRESS_WEBVIEW makes choosePlace post WEBVIEW_ADDRESS
     * instead of choosing an event by the type extra.
     */
    private String selectType = "";

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }

    private boolean isFirstLoad = true; // 是否第一次加载页面

    /**
     * Values for the selectType extra; within this class only ADDRESS_WEBVIEW is tested, in
     * choosePlace, and it is also what openNewNativePage action "11" passes to the map pickers.
     */
    public class EXTRA_SELECT_TYPE_CODE {
        public static final String ADDRESS_SELECT = "address_select"; //从地址列表进入
        public static final String ADDRESS_ADD = "address_add"; //添加地址进入
        public static final String ADDRESS_WEBVIEW = "address_webview"; //选择地址进入
    }

    //页面类型
    public class S_PAGE_CODE_CODE {
        public static final String RICH_TEXT = "richText"; //富文本
    }

    /**
     * Key names that choosePlace reads from the place JSON sent by a page.
     */
    public class JSON_CODE {
        public static final String JSON_CITY = "city"; //城市
        public static final String JSON_ADDRESS = "address"; //地址
        public static final String JSON_LAT = "lat"; //纬度
        public static final String JSON_LNG = "lng"; //经度
    }

    /**
     * Values of the type extra; choosePlace maps "1" to SEARCH_ADDRESS_SELECT and "2" to
     * ADD_ADDRESS, and action "11" passes one of them to the map pickers.
     */
    public class TYPE_CODE {
        public static final String TYPE_SELECT = "1"; //选择地址
        public static final String TYPE_ADD = "2"; //添加地址
    }

    /**
     * When the activity extra equals START, both the left button and the back key call goMain
     * instead of simply leaving.
     */
    public class S_ACTIVITY_CODE {
        public static final String START = "start";
    }

    /**
     * Intent extra keys read in onCreate and written by the seven-argument openNewPage; the I_
     * keys and S_ISHAVE_TITLE are read with getIntExtra, so a missing or non-int value falls back
     * to the default given there.
     */
    public class EXTRA_CODE {
        public static final String S_URL = "url";//url
        public static final String S_TITLE = "title"; // title
        public static final String I_IS_NET = "isNet";// isNet
        public static final String I_IS_SHOW_BACK = "isShowBack";// 是否显示返回
        public static final String I_NEED_LOCATION = "needLocation";// 是否需要定位
        public static final String S_SELECT_TYPE = "selectType"; //选择地址类型 从地址列表进入 和 添加页面进入
        public static final String S_ORDER_NO = "orderNo"; //订单号
        public static final String S_ISHAVE_TITLE = "isHaveTitle"; //是否有title
        public static final String S_ACTIVITY = "activity";//跳转 的activity
        public static final String S_TYPE = "type";
        public static final String S_PAGE_CODE = "pageCode";//页面类型
    }

    /**
     * Request codes of the photo steps handled at the end of onActivityResult: a camera or gallery
     * result leads to UploadImage.startPhotoZoom, and a PHOTO_REQUEST_CUT result uploads the file.
     */
    private static final int PHOTO_REQUEST_TAKEPHOTO = 1;// 拍照
    private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
    private static final int PHOTO_REQUEST_CUT = 3;// 结果
    /**
     * Message what values for mHandler; they are a separate number space from the request codes
     * above even though the numbers overlap.
     */
    private static final int SDK_PAY_FLAG = 1;//支付
    private static final int SDK_AUTH_FLAG = 2;//授权

    // 使用照相机拍照获取图片
    // 照相获取图片的临时文件
    private static String createPhotoFile = ImagePathUtils.createPhotoFile();
    /**
     * Static, so the last gallery file name is shared across instances.
     */
    private static String imageName;

    //剩下的字符串
    private String str;
    /**
     * 1 means url is taken as a network address; any other value means an asset path or rich text,
     * and refreshPage repeats the same choice.
     */
    private int isNet;
    private String pageCode;
    private String title;
    //标题是否需要
    private int isHaveTitle;

    /**
     * Pending callback from the legacy openFileChooser hooks; onActivityResult answers it with the
     * picked URI or null and then clears it.
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * Pending callback from onShowFileChooser; the WebView's file input waits until onReceiveValue
     * is called on it.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;
    private final static int FILE_CHOOSER_RESULT_CODE = 10000;

    //支付宝回调
    private String powerOrderNo;
    private RelativeLayout flagTitle;

    /**
     * Anchor view handed to ShowRedPacket in gotoOrderDetails.
     */
    private View vWindowflag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_v2);
        SystemBarTintManagerV2.setTranslucentStatus(this);
        // Must stay paired with the unregister in onDestroy; between the two this instance
        // receives every CommonEvent posted anywhere in the app.
        EventBus.getDefault().register(this);
        KeyboardUtils.fixAndroidBug5497(this);
        webView = (WebView) findViewById(R.id.wv_ad);
        tv_title = (TextView) findViewById(com.eltalin.common.R.id.tv_title);
        tv_right = (TextView) findViewById(R.id.tv_right);
        img_left = (ImageView) findViewById(R.id.img_left);
        system_bar_tint = (RelativeLayout) findViewById(R.id.system_bar_tint);
        flagTitle = (RelativeLayout) findViewById(R.id.flag_title);
        vWindowflag = findViewById(R.id.v_windowflag);
        imgHome = (ImageView) findViewById(R.id.img_home);
        sharePreferenceUtils = new SharePreferenceUtils(this);
        title = getIntent().getStringExtra(EXTRA_CODE.S_TITLE);
        type = getIntent().getStringExtra(EXTRA_CODE.S_TYPE);
        selectType = getIntent().getStringExtra(EXTRA_CODE.S_SELECT_TYPE);
        tv_title.setText(title);
        //判断有无title 标题
        isNet = 1;
        try {
            isNet = getIntent().getIntExtra(EXTRA_CODE.I_IS_NET, 1);
        } catch (Exception e) {
            isNet = 1;
        }
        try {
            isHaveTitle = getIntent().getIntExtra(EXTRA_CODE.S_ISHAVE_TITLE, 1);
        } catch (Exception e) {
            isHaveTitle = 1;
        }

        // Any value other than 1, such as 0, hides the title bar; onKeyDown then lets the back key
        // step through WebView history before leaving.
        if (isHaveTitle == 1) {
            flagTitle.setVisibility(View.VISIBLE);
        } else {
            flagTitle.setVisibility(View.GONE);
        }

        // Examples: isNet 1 uses the url extra as given; isNet 0 with url "order/index.html" gives
        // an android_asset address; isNet 0 with pageCode richText keeps the extra as HTML text
        // for initWebView to wrap.
        if (1 == isNet) {
            //Stipe增加特殊处理
            if (ValidateUtil.isNotNull(title) && title.equals("Stripe")) {
                // The fixed page loads first; onPageFinished then swaps url for the Intent address
                // and loads it, so the real target opens after that page has finished.
                url = "https://stripe.com/";
            } else {
                url = getIntent().getStringExtra((EXTRA_CODE.S_URL));
            }
        } else {
            //富文本 云端浏览
            if (S_PAGE_CODE_CODE.RICH_TEXT.equals(getIntent().getStringExtra(EXTRA_CODE.S_PAGE_CODE))) {
                // The empty-string prefix turns a missing extra into the text "null" instead of a
                // null reference.
                url = "" + getIntent().getStringExtra(EXTRA_CODE.S_URL);
            } else {
                //本地浏览
                url = "file:///android_asset/" + getIntent().getStringExtra(EXTRA_CODE.S_URL);
            }
        }

        //添加返回首页
        if (url.contains("u.partner.example")) {
            // Pages on the partner host get a home icon; the same host check also makes the left
            // button reload url instead of leaving.
            imgHome.setVisibility(View.VISIBLE);
            imgHome.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }

        try {
            pageCode = getIntent().getStringExtra(EXTRA_CODE.S_PAGE_CODE);
        } catch (Exception e) {
            pageCode = "";
        }
        try {
            if (1 != getIntent().getIntExtra(EXTRA_CODE.I_IS_SHOW_BACK, 1))
                img_left.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
        }
        // Only the value 1 waits for a location fix; initLocation calls initWebView from its
        // callback, so exactly one of the two branches builds the page.
        int needLocation = 0;
        try {
            needLocation = getIntent().getIntExtra(EXTRA_CODE.I_NEED_LOCATION, 0);
        } catch (Exception e) {
        }
        // 0为不需要定位
        if (1 - needLocation == 0) {
            initLocation();
        } else {
            initWebView();
        }
        // Assigned after initWebView has started loading; the page callbacks that use it are
        // dispatched later on the main thread, after onCreate returns.
        handler = new Handler();
        initListener();
        //设置右上方跳转
        initRightButton();
    }

    /**
     * Shows the top-right entry only for business pages: no pageCode or a rich text page leaves
     * the button hidden.
     */
    private void initRightButton() {
        if (ValidateUtil.isNull(pageCode)) return;
        if (S_PAGE_CODE_CODE.RICH_TEXT.equals(pageCode)) return;

        tv_right.setVisibility(View.VISIBLE);
        String resText = GetTextUtil.getResText(this, com.eltalin.common.R.string.Tab_Order);
        tv_right.setText(resText);
        String orderListType = "";
        // Maps the business pageCode to the list type put in the query, for example the errand
        // code gives type=1; the points mall only relabels the button, and any other code leaves
        // the type empty.
        switch (pageCode) {
            case SHOP_TYPE_CODE.PAO_TUI://跑腿
                orderListType = "1";
                break;
            case SHOP_TYPE_CODE.DAI_GOU://代购
                orderListType = "2";
                break;
            case SHOP_TYPE_CODE.BANG_BAN://帮办
                orderListType = "3";
                break;
            case SHOP_TYPE_CODE.POINTS_MALL://积分商城
                tv_right.setText(getResources().getString(com.eltalin.common.R.string.My_scores));
                break;
        }
        String finalOrderListType = orderListType;
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is required: with no preferences helper or no access token the user is
                // sent to login and nothing else opens.
                if (sharePreferenceUtils == null) {
                    LoginUtils.gotoLogin(WebViewActivityV2.this);
                    return;
                }
                String accessToken = SharePreferenceMethodUtils.getAccessToken();
                if (ValidateUtil.isNull(accessToken)) {
                    LoginUtils.gotoLogin(WebViewActivityV2.this);
                    return;
                }
                // pageCode is non-null here because initRightButton returned early when it was
                // null.
                if (pageCode.equals(SHOP_TYPE_CODE.POINTS_MALL)) {
                    String shareUserName = SharePreferenceMethodUtils.getShareUserName();
                    // 积分商城
                    WebViewUtils.openMeIntegralMall(WebViewActivityV2.this, shareUserName, accessToken);
                } else {
                    // 跑腿
                    String appTag = SysMetaDataUtils.getMetaData(WebViewActivityV2.this, "APP_CODE");
                    // Opens the bundled errand page in list mode; the query carries the token, the
                    // list type, the APP_CODE manifest value, the API host and the language, so
                    // the page can call the server on its own.
                    WebViewUtils.openLocalWebView(WebViewActivityV2.this,
                            "paotui/index.html?token=" + accessToken + "&page=orderList&type=" + finalOrderListType + "&appTag=" + appTag + "&u=" + ApiConstants.base_host + "&lang=" + SharePreferenceMethodUtils.getSysSameLanguage(),
                            GetTextUtil.getResText(WebViewActivityV2.this, com.eltalin.common.R.string.Tab_Order));
                }
            }
        });

    }

    /**
     * 检查设备是否存在NavigationBar，如果存在，是否已经开启。
     *
     * @param context
     * @return
     */
    public boolean checkDeviceHasNavigationBar(Context context) {
        // Starts from the framework bool config_showNavigationBar; when that resource is absent
        // the result begins as false.
        boolean hasNavigationBar = false;
        Resources rs = context.getResources();
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        try {
            // SystemProperties is reached by reflection; qemu.hw.mainkeys "1" clears the flag, "0"
            // sets it, and any other value or any failure leaves the resource value in place.
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {
        }
        return hasNavigationBar;
    }

    private void initListener() {
        // On partner host pages the button reloads url, taking the WebView back to its first page
        // instead of closing; with an activity extra it acts only for START, so any other value
        // makes the button do nothing.
        img_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (url.contains("u.partner.example")) {
                    webView.loadUrl(url);
                } else {
                    String activity = getIntent().getStringExtra(EXTRA_CODE.S_ACTIVITY);
                    if (ValidateUtil.isNotNull(activity)) {
                        switch (activity) {
                            case S_ACTIVITY_CODE.START:
                                goMain();
                                break;
                        }
                    } else {
                        onBackPressed();
                    }

                }
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    private void initWebView() {
        // The dialog shown here is hidden in onPageFinished, so every path into initWebView ends
        // with a load that reaches that callback.
        sysCommon.showProgressDialog(this, "", false);
        WebSettings webSetting = webView.getSettings();
        webSetting.setAllowFileAccess(true);//设置WebView支持网页加载本地资源文件
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportMultipleWindows(false);
        webSetting.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        webSetting.setAppCacheEnabled(true);// 设置适应Html5 //重点是这个设置
        webSetting.setDomStorageEnabled(true);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setGeolocationEnabled(true);
        //设置是否支持popwindow和javascript自动打开
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);// 关闭webview缓存
        webSetting.setDatabaseEnabled(true);
        webSetting.setSavePassword(true);
        webSetting.setBuiltInZoomControls(false);
        webSetting.setSupportZoom(false);
        webSetting.setDisplayZoomControls(false);
        // 开启Application H5 Caches 功能
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        webSetting.setAppCachePath(getDir("appcache", Context.MODE_PRIVATE).getPath());
        webSetting.setDatabasePath(getDir("databases", Context.MODE_PRIVATE).getPath());
        webSetting.setGeolocationDatabasePath(getDir("geolocation", Context.MODE_PRIVATE).getPath());
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        //添加js调用接口
        webView.addJavascriptInterface(new JYJSInterface(), "JYJSInterface");
        webView.setWebViewClient(mWebViewClient);
        webView.setWebChromeClient(mWebChromeClient);

        //添加下载监听
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                downloadByBrowser(url);
            }
        });

        submitUtils = new OperatingSubmitUtils();
        userName = SharePreferenceMethodUtils.getShareUserName();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // DevTools debugging follows the manifest's debuggable flag, so it is off for
            // non-debuggable builds.
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an HTTPS page load some HTTP subresources, such as images,
            // that the strict default would block.
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //添加判断方式
        if (S_PAGE_CODE_CODE.RICH_TEXT.equals(getIntent().getStringExtra(EXTRA_CODE.S_PAGE_CODE))) {
            // url holds body HTML here; with a null base URL, relative links inside the fragment
            // have no address to resolve against.
            String newContent = getHtmlData(url); //把内容包进完整的html 然后加载
            webView.loadDataWithBaseURL(null, "" + newContent, "text/html", "utf-8", null);
        } else {
            webView.loadUrl(url);
        }
    }

    private void downloadByBrowser(String url) {
        // Any failure, such as no app able to open the address, is swallowed so the page stays
        // usable.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * 当前页面是否为本应用的页面：与打开时的地址或服务器地址同源
     */
    private boolean isAppPage() {
        // pageUrl is updated in onPageStarted, so the check follows redirects and in-page
        // navigation to the page actually shown rather than the address this screen opened.
        return WebViewUtils.isAppPage(pageUrl, url);
    }

    /**
     * Example: "<p>Hi</p>" becomes the head string, then "<p>Hi</p>", then the closing tags; the
     * viewport fixes the layout to device width without zoom and the style shrinks wide images to
     * the screen.
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head><body>";
        String end = "</body></html>";
        return head + bodyHTML + end;
    }

    /**
     * Extends MWebViewClient, so its base behavior still runs through the super calls kept in each
     * override.
     */
    private WebViewClient mWebViewClient = new MWebViewClient(this) {
        // 不使用系统浏览器打开网页
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //拦截stripe 微信支付回调
            if (url.contains("h5/payCallBack")) {
                //支付成功进行跳转
                gotoOrderDetails();
                // Returning true stops the WebView from loading the callback address;
                // gotoOrderDetails then opens the order or simply finishes.
                return true;
            }
            // http and https stay inside the WebView; any other scheme, such as tel: or an app
            // scheme, goes to the system as ACTION_VIEW and is never loaded here, even when no app
            // handles it.
            if (url.startsWith("http:") || url.startsWith("https:")) {
                return false;
            } else {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            pageUrl = url;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Map pages keep the dialog two seconds longer; the try guards the delayed hide, which
            // may run after the activity is gone.
            if (!TextUtils.isEmpty(url) && url.contains("googlemap")) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            sysCommon.hideProgressDialog();
                        } catch (Exception e) {

                        }
                    }
                }, 2000);
            } else {
                sysCommon.hideProgressDialog();
            }
            LogUtils.eTag("充电宝地址", url);
            //如果返回的是https://stripe.com/ 做重定向 需要加载isNet地址:stripe 地址
            if (ValidateUtil.isNotNull(WebViewActivityV2.this.url) && WebViewActivityV2.this.url.equals("https://stripe.com/")) {
                // Runs only while url still equals the fixed Stripe address; replacing it with the
                // Intent address means the next finish skips this block, unless refreshPage
                // restores that address.
                sysCommon.showProgressDialog(WebViewActivityV2.this, "", false);
                WebViewActivityV2.this.url = "" + getIntent().getStringExtra((EXTRA_CODE.S_URL));//重定向 需要替换
                webView.loadUrl(WebViewActivityV2.this.url);
            }
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {

            return super.shouldInterceptRequest(view, request);
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            // A 405 on any request, subresources included, leads to gotoOrderDetails.
            if (405 == errorResponse.getStatusCode()) {
                gotoOrderDetails();
            }
        }
    };

    /**
     * Handles geolocation prompts, page titles and file choosers for the WebView.
     */
    private WebChromeClient mWebChromeClient = new WebChromeClient() {

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin,
                                                       GeolocationPermissions.Callback callback) {
            // Grants geolocation to every origin without retaining the choice (allow true, retain
            // false), so each later prompt is granted again by this same call.
            callback.invoke(origin, true, false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // The page title is not shown; the bar keeps the Intent title until changeTitle sets
            // another.
            if (url == null) {
                return;
            }
        }

        // These three are not overrides: older WebView versions locate openFileChooser by name and
        // signature, so they must keep these exact parameter lists.
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            uploadMessage = uploadMsg;
            openImageChooserActivity();
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            uploadMessage = uploadMsg;
            openImageChooserActivity();

        }

        public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
            uploadMessage = uploadMsg;
            openImageChooserActivity();
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Returning true promises an answer; onActivityResultAboveL calls onReceiveValue on
            // this callback, with null on cancel, before clearing the field.
            uploadMessageAboveL = filePathCallback;
            openImageChooserActivity();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int progress) {
        }
    };

    private void openImageChooserActivity() {
        // Both chooser paths open the same image-only picker; neither acceptType nor
        // FileChooserParams is consulted.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "选择图片"), FILE_CHOOSER_RESULT_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The newer callback is answered first; when it is set, the legacy result computed below
        // goes unused.
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            if (null == uploadMessage && null == uploadMessageAboveL) return;
            // Cancel or missing data yields null, which still completes the page's pending file
            // input.
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            if (uploadMessageAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, data);
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        } else if (requestCode == 111 && resultCode == RESULT_OK) {
            // The result carries scan text in the codedContent extra, which is passed to the
            // page's scanCodeCallBck.
            if (data != null) {
                String codedContentString = data.getStringExtra("codedContent");
                LogUtils.eTag("充电宝扫描", codedContentString);
                if (!TextUtils.isEmpty(codedContentString)) {
                    try {
                        // 转义后放入js字符串，避免扫描内容被当作脚本执行
                        String safeContent = codedContentString.replace("\\", "\\\\").replace("'", "\\'");
                        webView.loadUrl("javascript:scanCodeCallBck('" + safeContent + "');");
                    } catch (Exception e) {

                    }

                }
            }
        }
        // Runs for every successful result, including the chooser and scan results above, but only
        // the three photo codes match a case.
        if (resultCode == Activity.RESULT_OK) {
            // width gets the display height times 0.85; a 2000 px display height gives 1700, which
            // startPhotoZoom receives.
            int width = ((WindowManager) getSystemService(WINDOW_SERVICE))
                    .getDefaultDisplay().getHeight();
            double mengBanScale = 0.85;

            width = (int) (Float.parseFloat(String.valueOf(width * mengBanScale)));
            DebugUtils.print(UploadImage.photoPath);
            switch (requestCode) {
                case PHOTO_REQUEST_TAKEPHOTO:// 当选择拍照时调用
                    // The camera file at UploadImage.photoPath is compressed onto itself before
                    // the next step.
                    CompressImage.saveHeadPhoto(
                            UploadImage.photoPath, UploadImage.photoPath);
                    UploadImage.startPhotoZoom(
                            Uri.fromFile(new File(UploadImage.photoPath)), width);
                    break;
                case PHOTO_REQUEST_GALLERY:// 当选择从本地获取图片时
                    // 做非空判断，当我们觉得不满意想重新剪裁的时候便不会报异常，下同
                    if (data != null) {
                        // Gallery picks are compressed into a new time-named jpg under
                        // createPhotoFile, and photoPath is moved there so the later upload sends
                        // the copy.
                        String path = ImagePathUtils.getImageAbsolutePath(this, data.getData());
                        imageName = UploadImage.getNowTime() + ".jpg";
                        UploadImage.photoPath = createPhotoFile + "/"
                                + imageName;
                        CompressImage.saveHeadPhoto(path,
                                UploadImage.photoPath);
                        UploadImage.startPhotoZoom(
                                Uri.fromFile(new File(UploadImage.photoPath)), width);
                    }
                    break;
                case PHOTO_REQUEST_CUT:// 返回的结果
                    // 上传到服务器
                    File file = new File(UploadImage.photoPath);
                    // Uploads whatever file photoPath names after the previous step.
                    UploadImage.uploadImage(file);
                    break;
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        // Ignores other request codes and a callback already answered.
        if (requestCode != FILE_CHOOSER_RESULT_CODE || uploadMessageAboveL == null)
            return;
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                // Multiple picks arrive in ClipData; if a single data string is present too, it
                // replaces that array, so the page then gets one URI.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        // Answered and cleared on every path, results staying null on cancel, so the next
        // onShowFileChooser starts from an empty field.
        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;
    }

    /**
     * EventBus 方法
     *
     * @param event
     */
    public void onEventMainThread(CommonEvent event) {
        // EventBus 2 finds this method by name and calls it on the main thread, which
        // WebView.loadUrl needs; each case turns an event into a javascript: call or a lifecycle
        // step.
        switch (event.getKey()) {
            case CommonEventKey.PAOTUI_ADDRESS:
                AddressListBean.DataBean dataBean = new AddressListBean.DataBean();
                // The object is expected to be an AddressListBean.DataBean; the bean created on
                // the line above is replaced right away.
                dataBean = (AddressListBean.DataBean) event.getObj();
                String json = new Gson().toJson(dataBean);
                // addr was set by openNewNativePage action "1" or "11" and names which side of the
                // trip the address fills; any other value, null included, drops the event.
                switch (String.valueOf(addr)) {
                    case "fromAddr":
                        webView.loadUrl("javascript:modifyFromAddr('" + json + "');");
                        break;
                    case "toAddr":
                        webView.loadUrl("javascript:modifyToAddr('" + json + "');");
                        break;
                }
                break;
            case CommonEventKey.WEB_VIEW_BACK:
                Object objOp = event.getOp();
                String op = objOp + "";
                // Another instance's closePage(5, ..., 1) posts this key; only the instance whose
                // backType matches the op runs the event object as script, so every other open
                // page ignores it.
                if (!TextUtils.isEmpty(backType) && !TextUtils.isEmpty(op)
                        && backType.equalsIgnoreCase(op)) {
                    webView.loadUrl("javascript:" + event.getObj());
                }
                break;
            case CommonEventKey.WEBVIEW_ADDRESS: //地址
                SiteBean site = (SiteBean) event.getObj();
                // Snippet is preferred over the full address; in international mode the address
                // also serves as the name, otherwise the site name is used.
                if (site != null) {
                    AdressBeanH5 bean = new AdressBeanH5();
                    if (!TextUtils.isEmpty(site.getSnippet())) {
                        bean.setFromAddress(site.getSnippet());
                    } else {
                        bean.setFromAddress(site.getAdress());
                    }
                    bean.setFromCity(site.getCity());
                    bean.setFromCounty(site.getCounty());
                    bean.setFromLat("" + site.getLat());
                    bean.setFromLng("" + site.getLng());
                    bean.setFromProvince(site.getProvince());
                    if ("1".equalsIgnoreCase(SharePreferenceMethodUtils.getIsShowInternational())) {
                        bean.setFromName(bean.getFromAddress());
                    } else {
                        bean.setFromName(site.getName());
                    }
                    bean.setFromSnippet(site.getSnippet());
                    Gson gson = new Gson();
                    String addressData = gson.toJson(bean);
                    webView.loadUrl("javascript:addAddressStr('" + addressData + "');");
                }
                break;
            case CommonEventKey.CLEAN_SHOPCAR_H5:
                String time = event.getValue();
                // The value is inserted unquoted, so it must already be a script literal, for
                // example a number.
                webView.loadUrl("javascript:payorder(" + time + ");");
                break;
            //充电宝上传图片
            case CommonEventKey.SHOPIMAGEUPLOAD:
                String imgValue1 = event.getValue(); //刚才上传图片时候 返回的图片key值
                String imgValue2 = event.getOtherValue(); //刚才上传图片在本地的状态
                if (!TextUtils.isEmpty(imgValue1) && !TextUtils.isEmpty(imgValue2)) {
                    // Both upload values must be non-empty; the three parts are joined with commas
                    // before escaping, so key k1, status 1 and str 300 give
                    // uploadImage('k1,1,300').
                    webView.loadUrl("javascript:uploadImage('" + escapeJsString(imgValue1 + "," + imgValue2 + "," + str) + "');");
                }
                break;
            case CommonEventKey.WEBVIEW_BACK:
                // Every registered instance finishes, so closePage with key 66 clears all open web
                // pages, not just the sender.
                finish();
                break;
            case CommonEventKey.REFREHH5:
                // Each receiver reloads its own url; the value that closePage put in the event is
                // not read here.
                webView.loadUrl(url); //重新加载浏览器
                break;
            case CommonEventKey.H5_REQUEST_PASS_THROUGH:
                String callback = event.getValue();
                // The callback name must be a plain or dotted identifier: "window.cb1" passes,
                // while "cb();x" or a name with spaces is dropped.
                if (callback != null && callback.matches("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*")) {
                    webView.loadUrl("javascript:" + callback + "('" + escapeJsString(event.getOtherValue()) + "');");
                }
                break;
            //充电宝 支付成功
            case CommonEventKey.DIAN_SOU_PAY_SUCCESS:
                webView.loadUrl("javascript:payFunction()");//返回充电宝h5
                break;
            case CommonEventKey.POWER_PAY_SUCCESS:
                String orderId = event.getValue();
                String amout = event.getValue2();
                LogUtils.eTag("充电宝支付成功", orderId, amout);
                if (ValidateUtil.isNotNull(orderId) && ValidateUtil.isNotNull(amout)) {
                    // Both values are required; the amount goes first and the order id second,
                    // each escaped into its own quoted argument.
                    String url = "javascript:H5PaySuccessCallBck('" + escapeJsString(amout) + "','" + escapeJsString(orderId) + "');";
                    LogUtils.eTag("充电宝支付成功回调", url);
                    webView.loadUrl(url);//返回充电宝h5
                }
                break;
        }
    }

    /**
     * Backslashes are doubled first so those added for quotes and line breaks stay single; U+2028
     * and U+2029 are escaped because they end a JavaScript string line. Example: it's becomes
     * it\'s, and a null value becomes the text null.
     */
    private String escapeJsString(String value) {
        return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r")
                .replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
    }

    /**
     * 支付成功之后的处理，跳转到订单详情
     */
    private void paySuccess() {
        // Either button leads to gotoOrderDetails, so the dialog only delays the move to the
        // order.
        DialogFactory.showMessageDialog(
                WebViewActivityV2.this,
                GetTextUtil.getResText(this, R.string.BuyTrips),
                GetTextUtil.getResText(this,
                        R.string.Payment_Status_Details_Shall_Prevail), false,
                true, new DialogFactory.MessageDialogCallBack() {
                    @Override
                    public void onCancle(DialogInterface dialog) {
                        gotoOrderDetails();
                    }

                    @Override
                    public void onOk(DialogInterface dialog) {//支付成功
                        gotoOrderDetails();
                    }
                });
    }

    /**
     * 支付成功后，跳转到订单详情
     */
    private void gotoOrderDetails() {
        // The order number comes only from the launching Intent; without one the screen just
        // closes.
        String orderNo = getIntent().getStringExtra(EXTRA_CODE.S_ORDER_NO);
        if (ValidateUtil.isNull(orderNo)) {
            finish();
            return;
        }
        // Both callbacks do the same steps: refresh the home order status, signal the free goods
        // purchase, open the order detail in mode 2, then finish.
        ShowRedPacket.setHongBao(orderNo, this, vWindowflag, new ShowRedPacket.RedPackCallback() {
            @Override
            public void onNoRedPack() {
                //刷新主页的订单状态
                EventBus.getDefault().post(new CommonEvent(CommonEventKey.PAY_CALLBACK_SUCCESS, orderNo));
                EventBus.getDefault().post(new CommonEvent(CommonEventKey.FREEGOODS_BUY_SUCCESS));
                OrderUtils.gotoOrderListDetail(mContext, orderNo, 2, true, "");
                finish();
            }

            @Override
            public void onDialogDissmiss() {
                //刷新主页的订单状态
                EventBus.getDefault().post(new CommonEvent(CommonEventKey.PAY_CALLBACK_SUCCESS, orderNo));
                EventBus.getDefault().post(new CommonEvent(CommonEventKey.FREEGOODS_BUY_SUCCESS));
                OrderUtils.gotoOrderListDetail(mContext, orderNo, 2, true, "");
                finish();
            }
        });
    }


    //支付宝授权
    private void alipayAuthorization(String result) {
        // An empty result does nothing; otherwise the server signs it and the returned order
        // string is passed to the Alipay SDK.
        if (ValidateUtil.isNotNull(result)) {
            ApiOrderActions.getAuthorizationSign(result, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    LogUtils.eTag("充电宝支付宝信用分签名", responseInfo.result);
                    PowerSign power = new Gson().fromJson(responseInfo.result, PowerSign.class);
                    // The code is an Integer, null-checked first; subtracting 200 compares it by
                    // value rather than by reference.
                    if (power != null && power.getCode() != null && (power.getCode() - 200) == 0) {
                        if (power.getData() != null && ValidateUtil.isNotNull(power.getData().getOrderStr()) && ValidateUtil.isNotNull(power.getData().getOrderNo())) {
                            //数据保存
                            powerOrderNo = power.getData().getOrderNo();
                            // payV2 blocks until the Alipay flow ends, so it runs on its own
                            // thread and the result map travels to mHandler as an SDK_PAY_FLAG
                            // message.
                            Runnable payRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    // 构造PayTask 对象
                                    PayTask alipay = new PayTask(WebViewActivityV2.this);
                                    // 调用支付接口，获取结果
                                    Map<String, String> result = alipay.payV2(power.getData().getOrderStr(), true);
                                    Log.i("msp", result.toString());
                                    Message msg = new Message();
                                    msg.what = SDK_PAY_FLAG;
                                    msg.obj = result;
                                    mHandler.sendMessage(msg);
                                }
                            };
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        }

                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // A network failure only shows a message; the page gets no callback.
                    NetTripUtil.showFailureMessage(mContext, com.eltalin.common.R.string.Network_connection_error);
                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops events from reaching this finished page; the location client is
        // released only if initLocation created it.
        EventBus.getDefault().unregister(this);
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }

    /**
     * Written by openNewNativePage on the bridge thread and read later on the main thread in the
     * PAOTUI_ADDRESS case.
     */
    private String addr;

    /**
     * Every public method is callable from page script; the gated ones begin with isAppPage and
     * return silently when the page shown is not the app's own.
     */
    public class JYJSInterface {

        @JavascriptInterface
        public void sayHello(String msg) {
            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
        }

        /**
         * token 用户名 title url
         * 打开具体的业务
         *
         * @param action 1表示地址选择
         */
        @JavascriptInterface
        public void openNewNativePage(String action, String token, String data) {
            // action selects the native screen and data is its argument, whose format depends on
            // the action; unknown actions do nothing.
            if (!isAppPage()) return;
            switch (action) {
                //进入店铺
                case "toShop":
                    operatingData = new OPERATING_DATA();
                    if (ValidateUtil.isNotNull(userName)) {
                        operatingData.setUser(userName);
                    }
                    operatingData.setOper("et_si");
                    operatingData.setEst("other");
                    // data must be a numeric shop id here; parseLong throws for anything else
                    // before the shop screen opens.
                    operatingData.setSid(Long.parseLong(data));
                    operatingData.setSne("");
                    jsonInfo = operatingData.jsonInfo();
                    submitUtils.submitData(jsonInfo);
                    ShopUtils.gotoShop(WebViewActivityV2.this, data);
                    break;
                //地址选择 跳转到地址选择
                case "1":
                    // Remembers the caller's tag, such as fromAddr, so the picked address is later
                    // sent to modifyFromAddr or modifyToAddr.
                    addr = data;
                    MeUtils.gotoMyAddressList(WebViewActivityV2.this, Integer.valueOf(3), token, data);
                    break;
                //跳转到订单页面
                case "24":
                    if (!TextUtils.isEmpty(data)) {
                        // data is cart JSON with shopInfo and goodsArray; each goods entry becomes
                        // a ShopCarBean with no specs id, a single spec and markId 0, combined
                        // with the shop's delivery, fee and position fields.
                        ShopCarH5Bean shopBean = new Gson().fromJson(data, ShopCarH5Bean.class);
                        if (shopBean != null && shopBean.getGoodsArray() != null && shopBean.getGoodsArray().size() > 0) {
                            String userName = SharePreferenceMethodUtils.getShareUserName();
                            List<ShopCarBean> list = new ArrayList<>();
                            for (int i = 0; i < shopBean.getGoodsArray().size(); i++) {
                                ShopCarBean bean = new ShopCarBean();
                                bean.setMarkId(0);
                                bean.setUsername(userName);
                                bean.setShopId(shopBean.getShopInfo().getId());
                                bean.setCategoryId(shopBean.getGoodsArray().get(i).getCategoryId());
                                bean.setGoodsId(shopBean.getGoodsArray().get(i).getId());
                                bean.setSpecsId(0L);
                                bean.setGoodsName(shopBean.getGoodsArray().get(i).getName());
                                bean.setPrice(shopBean.getGoodsArray().get(i).getPrice());
                                bean.setIsMultiSpecs(0);
                                bean.setNumber(shopBean.getGoodsArray().get(i).getGoodCount());
                                bean.setIsPeisong(shopBean.getShopInfo().getIsPeiSong());
                                bean.setIsDaodian(shopBean.getShopInfo().getIsDaoDian());
                                bean.setLat(shopBean.getShopInfo().getLat());
                                bean.setLng(shopBean.getShopInfo().getLng());
                                bean.setYunfei(shopBean.getShopInfo().getYunfei() + "");
                                bean.setStartFree(shopBean.getShopInfo().getStartFree() + "");
                                bean.setStartFree(shopBean.getShopInfo().getStartFree() + "");
                                bean.setStock(shopBean.getGoodsArray().get(i).getStock());
                                bean.setPacketPrice(shopBean.getShopInfo().getPacketPrice());
                                list.add(bean);
                            }

                            // The confirm screen gets the whole list plus the shop's id, name,
                            // delivery flags, fee and position; type2 "3" and hasOrder 1 are fixed
                            // values.
                            Intent intent = new Intent(WebViewActivityV2.this, OrderSureActivity.class);
                            intent.putExtra("list", (Serializable) list);
                            intent.putExtra("shopId", shopBean.getShopInfo().getId());
                            intent.putExtra("shopName", shopBean.getShopInfo().getShopName());
                            intent.putExtra("isPeiSong", shopBean.getShopInfo().getIsPeiSong());
                            intent.putExtra("isDaoDian", shopBean.getShopInfo().getIsDaoDian());
                            intent.putExtra("yunfei", shopBean.getShopInfo().getYunfei() + "");
                            intent.putExtra("shoplat", shopBean.getShopInfo().getLat() + "");
                            intent.putExtra("shoplng", shopBean.getShopInfo().getLng() + "");
                            intent.putExtra("type2", "3");
                            intent.putExtra("hasOrder", 1);
                            startActivity(intent);
                        } else {
                            ToastUtil.showToast(WebViewActivityV2.this, "无商品信息！");
                        }

                        System.out.print(shopBean);
                    }
                    break;
                //分享推荐
                case "5":
                    // Preference value "2" shows the share sheet with three targets on the UI
                    // thread; otherwise data is sent straight to a WeChat chat as a web page link.
                    if ("2".equals(SharePreferenceMethodUtils.getHasRecommendAward())) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showPopShareView(data);
                            }
                        });
                    } else {
                        //微信分享给朋友
                        String APPID = wxConfig.getWxAppId(
                                WebViewActivityV2.this);
                        IWXAPI api = WXAPIFactory.createWXAPI(WebViewActivityV2.this, APPID);
                        WXWebpageObject webpage = new WXWebpageObject();
                        webpage.webpageUrl = data;
                        WXMediaMessage msg = new WXMediaMessage(webpage);
                        msg.title = GetTextUtil.getResText(WebViewActivityV2.this, R.string.WX_TuiJian_Title);//文本
                        msg.description = GetTextUtil.getResText(WebViewActivityV2.this, R.string.WX_TuiJian_Desc);//文本
                        // The launcher icon is scaled to 150 by 150 for the thumbnail; the
                        // original is recycled at once and the scaled one inside bmpToByteArray.
                        Bitmap thumb = BitmapFactory.decodeResource(WebViewActivityV2.this.getResources(), R.mipmap.ic_launcher);
                        Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 150, 150, true);
                        thumb.recycle();
                        msg.thumbData = bmpToByteArray(thumbBmp, true);
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = buildTransaction("webpage");
                        req.message = msg;
                        req.scene = SendMessageToWX.Req.WXSceneSession;
                        api.sendReq(req);
                    }
                    break;
                //粉享给qq朋友
                case "3":
                    // Shares data as text after a string resource prefix, aimed at QQ by explicit
                    // class name.
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setClassName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
                    intent.putExtra(
                            Intent.EXTRA_TEXT,
                            GetTextUtil.getResText(WebViewActivityV2.this, R.string.QQ_TuiJian_Text) + data);
                    intent.setType("text/plain");
                    startActivity(Intent.createChooser(intent, GetTextUtil.getResText(WebViewActivityV2.this, R.string.QQ_TuiJian_Title)));
                    break;
                //l+选择地址填写
                case "11":
                    addr = data;
                    // The user-picked position wins; the located position is the fallback when
                    // either picked coordinate is empty, and the city defaults to 北京.
                    String lat = SharePreferenceMethodUtils.getUserSelectedLat();
                    String lng = SharePreferenceMethodUtils.getUserSelectedLng();
                    if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)) {
                        lat = SharePreferenceMethodUtils.getUserLocationLat();
                        lng = SharePreferenceMethodUtils.getUserLocationLng();
                    }
                    String city = SharePreferenceMethodUtils.getUserSelectCity("北京");
                    //开启地址选择
                    if ("1".equalsIgnoreCase(SharePreferenceMethodUtils.getIsShowInternational())) {
                        // International mode opens the H5 map in add mode, otherwise the native
                        // map in select mode; both pass ADDRESS_WEBVIEW, the select type that
                        // makes choosePlace post WEBVIEW_ADDRESS.
                        WebViewUtils.openH5Map(WebViewActivityV2.this, TYPE_CODE.TYPE_ADD, EXTRA_SELECT_TYPE_CODE.ADDRESS_WEBVIEW);
                    } else {
                        CitySelectUtils.gotoMapAddress(
                                WebViewActivityV2.this, city, TYPE_CODE.TYPE_SELECT, lat, lng, EXTRA_SELECT_TYPE_CODE.ADDRESS_WEBVIEW);
                    }
                    break;
                //actino orderNo
                case "22":
                    if (TextUtils.isEmpty(data))
                        return;
                    if (!data.contains(",")) return;
                    // Expects "orderNo,type": "A1001,2" opens order A1001 with type 2; parts after
                    // the second are ignored and a non-numeric type throws.
                    String[] values = data.split(",");
                    if (values == null || values.length < 2) return;
                    OrderUtils.gotoOrderListDetail(WebViewActivityV2.this, values[0], Integer.parseInt(values[1]), false, "paotui");
                    break;
                case "popMoney":
                    // Only a positive amount opens the wallet popup, so "12.5" passes while "0" or
                    // empty shows the toast.
                    if (!TextUtils.isEmpty(data) && JYMathDoubleUtils.str2Double(data) > 0) {
                        Intent walletPopIntent = new Intent(WebViewActivityV2.this, WalletPopActivityV2.class);
                        walletPopIntent.putExtra("money", JYMathDoubleUtils.str2Double(data));
                        walletPopIntent.putExtra("type", "fenxiao");
                        startActivity(walletPopIntent);
                    } else {
                        ToastUtil.showToast(WebViewActivityV2.this, "暂无可提现金额");
                    }
                    break;
                //佣金分享扫一扫
                case "scanf":
                    // Starts the scanner; the screen it opens is chosen by JumpUtil.
                    JumpUtil.gotoScanf(WebViewActivityV2.this);
                    break;
            }
        }

        /**
         * 打开新页面
         *
         * @param title     title的文本值
         * @param isShowBack 是否显示返回按钮  1代表显示返回按钮，0代表不显示
         * @param isNet      是否返回url的内容  1代表直接传入url，0代表传入的url加载本地html文件
         * @param url       url内容
         * @param needLocation 是否需要进入定位后再显示web页面  默认0，不进行定位
         */
        @JavascriptInterface
        public void openNewPage(String title, int isShowBack, int isNet, String url, int needLocation) {
            // Network mode accepts only http or https addresses, so a file: or javascript: address
            // is refused there; asset mode is not filtered here.
            if (!isAppPage() || (1 == isNet && !URLUtil.isNetworkUrl(url))) return;
            // Kept so a later closePage("refresh") can send this address with REFREHH5.
            oldUrl = url;
            WebViewUtils.openWebView(WebViewActivityV2.this, url, title, isNet, isShowBack, needLocation, null, null);
        }

        /**
         * @param title      title的文本值
         * @param isShowBack 是否显示返回按钮  1代表显示返回按钮，0代表不显示
         * @param isNet      是否返回url的内容  1代表直接传入url，0代表传入的url加载本地html文件
         * @param url
         * @param needLocation
         * @param data
         * @param type
         */
        @JavascriptInterface
        public void openNewPage(String title, int isShowBack, int isNet, String url, int needLocation, String data, String type) {
            if (!isAppPage() || (1 == isNet && !URLUtil.isNetworkUrl(url))) return;
            // Remembered so that when the child page closes with key 5 and flag1 1, this instance
            // runs the WEB_VIEW_BACK script whose op matches.
            backType = type;
            oldUrl = url;
            Intent intent = new Intent(WebViewActivityV2.this, WebViewActivityV2.class);
            intent.putExtra(WebViewActivityV2.EXTRA_CODE.S_URL, url);
            intent.putExtra(WebViewActivityV2.EXTRA_CODE.S_TITLE, title);
            intent.putExtra(WebViewActivityV2.EXTRA_CODE.I_IS_NET, isNet);
            intent.putExtra(WebViewActivityV2.EXTRA_CODE.I_IS_SHOW_BACK,
                    isShowBack);
            intent.putExtra(WebViewActivityV2.EXTRA_CODE.I_NEED_LOCATION,
                    needLocation);
            intent.putExtra("data", data);
            startActivity(intent);
        }

        /**
         * 关闭页面
         *
         * @param param     参数 例如pay表示关闭时先判断是不是支付
         */
        @JavascriptInterface
        public void closePage(String param) {
            if (!isAppPage()) return;

            // "pay" asks about payment first, "refresh" closes and reloads the other pages, and
            // any other value, null included, goes out as CHOOSE_SHOP_TYPE before closing.
            if (ValidateUtil.isNotNull(param) && param.equals("pay")) {
                paySuccess();
            } else if (!TextUtils.isEmpty(param) && "refresh".equalsIgnoreCase(param)) {
                // finish comes first, but the activity stays registered until onDestroy, so
                // REFREHH5 still reaches the other instances, which reload their own url.
                finish();
                EventBus.getDefault().post(new CommonEvent(CommonEventKey.REFREHH5, oldUrl)); //重新加载页面
            } else {
                EventBus.getDefault().post(new CommonEvent(CommonEventKey.CHOOSE_SHOP_TYPE, param));
                finish();
            }
        }


        @JavascriptInterface
        public void closePage(String param, String other) {
            if (!isAppPage()) return;
            // param is not read; only other is forwarded before closing.
            EventBus.getDefault().post(new CommonEvent(CommonEventKey.CHOOSE_SHOP_TYPE, other));
            finish();
        }

        @JavascriptInterface
        public void closePage(int key, String flag2, int flag1) {
            if (!isAppPage()) return;

            // Key 5 always closes and posts WEB_VIEW_BACK only when flag1 is 1; key 66 closes and
            // posts WEBVIEW_BACK; any other key leaves the page open.
            if (5 == key) {
                finish();
                if (1 == flag1) {
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.WEB_VIEW_BACK, key, flag2));
                }
            }
            if (66 == key) {
                finish();
                EventBus.getDefault().post(new CommonEvent(CommonEventKey.WEBVIEW_BACK, key, flag2));
            }

        }

        /**
         * 隐藏返回按钮
         */
        @JavascriptInterface
        public void hideLeftBackButton() {
            // Bridge methods run off the main thread, so view changes are posted with
            // runOnUiThread.
            WebViewActivityV2.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    img_left.setVisibility(View.INVISIBLE);
                }
            });
        }

        /**
         * 显示返回按钮
         */
        @JavascriptInterface
        public void showLeftBackButton() {
            WebViewActivityV2.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    img_left.setVisibility(View.VISIBLE);
                }
            });
        }

        /**
         * 改变标题的值
         */
        @JavascriptInterface
        public void changeTitle(final String title) {
            WebViewActivityV2.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Also makes the title visible again after showTitle has set it INVISIBLE.
                    tv_title.setVisibility(View.VISIBLE);
                    tv_title.setText(title);
                }
            });

        }

        /**
         * 隐藏标题
         */
        @JavascriptInterface
        public void showTitle() {
            WebViewActivityV2.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tv_title.setVisibility(View.INVISIBLE);
                }
            });

        }

        /**
         * 启动支付
         *
         * @param payType 支付类型 1：微信支付  2：支付宝支付 3：银联支付 4：钱包支付
         * @param orderNo 订单号
         * @param payTotal
         */
        @JavascriptInterface
        public void openPayPage(String payType, String orderNo, String payTotal) {
            if (!isAppPage()) return;
            // Passes the page's order number, total and pay type to PayUtils.gotoPay.
            PayUtils.gotoPay(WebViewActivityV2.this, orderNo, payTotal, payType);
        }

        /**
         * 启动支付
         *
         * @param payType 支付类型 1：微信支付  2：支付宝支付 3：银联支付 4：钱包支付
         * @param orderNo 订单号
         * @param payTotal
         * @param isPointDeduction
         */
        @JavascriptInterface
        public void openPayPage(String payType, String orderNo, String payTotal,
                                String isPointDeduction) {
            if (!isAppPage()) return;
            // Adds the point deduction flag and the current time string from DateTimeUtils.
            PayUtils.gotoPay(WebViewActivityV2.this, orderNo, payTotal, payType, isPointDeduction,
                    DateTimeUtils.getCurTimeStr());
        }

        /**
         * 启动支付
         *
         * @param json 支付类型 1：微信支付  2：支付宝支付 3：银联支付 4：钱包支付
         */
        @JavascriptInterface
        public void openPayPage(String json) {
            if (!isAppPage()) return;
            // The single JSON form goes to gotoPowerPay instead of gotoPay.
            PayUtils.gotoPowerPay(WebViewActivityV2.this, json);
        }

        //充电宝上传图片
        @JavascriptInterface
        public void UploadImage(int uploadtype, String wide) {
            if (!isAppPage()) return;
            if (1 == uploadtype) {
                // Only type 1 starts the photo flow; wide is kept in str and later becomes the
                // third part of the uploadImage callback.
                str = wide;
                // The new thread only posts runnableUi to the main handler, so takePhoto itself
                // runs on the UI thread.
                new Thread() {
                    @Override
                    public void run() {
                        handler.post(runnableUi);
                    }
                }.start();
            }
        }

        //充电宝eventbus上传
        @JavascriptInterface
        public void passThrough(String type, String data) {
            if (!isAppPage()) return;
            if (TextUtils.isEmpty(type)) return;
            // type becomes the JavaScript function name later; onEventMainThread calls it only if
            // it is a plain or dotted identifier, with data as the escaped argument.
            EventBus.getDefault().post(new CommonEvent(CommonEventKey.H5_REQUEST_PASS_THROUGH, type, data));
        }

        /**
         * 打开授权
         */
        @JavascriptInterface
        public void Authorization(String renzheng, String result) {
            if (!isAppPage()) return;
            LogUtils.eTag("充电宝授权", renzheng, result);
            // Only "alipay" acts; "wx" and unknown values are ignored.
            switch (renzheng) {
                case "wx":
                    break;
                case "alipay":
                    alipayAuthorization(result);
                    break;
            }
        }

        /**
         * 刷新当前页面
         *
         */
        @JavascriptInterface
        public void refreshPage(String flag, String backValue) {
            if (!isAppPage()) return;
            LogUtils.eTag("充电宝刷新当前页面", flag, backValue);
            // Only the flag kujiang-charge does anything; other flags are logged and ignored.
            if (ValidateUtil.isNotNull(flag)) {
                switch (flag) {
                    case "kujiang-charge":
                        String userName = SharePreferenceMethodUtils.getShareUserName();
                        String name = SharePreferenceMethodUtils.getShareName();
                        String lat = SharePreferenceMethodUtils.getUserSelectedLat();
                        String lng = SharePreferenceMethodUtils.getUserSelectedLng();
                        // The stored user name, display name and selected position are serialized
                        // into params.
                        PowerParamsBean bean = new PowerParamsBean();
                        bean.setLat(lat);
                        bean.setLng(lng);
                        bean.setName(name);
                        bean.setUsername(userName);
                        Gson gson = new Gson();
                        String params = gson.toJson(bean);
                        //更改地址 继续加载页面
                        if (1 == isNet) {
                            //Stipe增加特殊处理
                            if (ValidateUtil.isNotNull(title) && title.equals("Stripe")) {
                                url = "https://stripe.com/";
                            } else {
                                url = getIntent().getStringExtra((EXTRA_CODE.S_URL));
                            }
                        } else {
                            //富文本 云端浏览
                            if (S_PAGE_CODE_CODE.RICH_TEXT.equals(getIntent().getStringExtra(EXTRA_CODE.S_PAGE_CODE))) {
                                url = "" + getIntent().getStringExtra(EXTRA_CODE.S_URL);
                            } else {
                                //本地浏览
                                url = "file:///android_asset/" + getIntent().getStringExtra(EXTRA_CODE.S_URL);
                            }
                        }
                        LogUtils.eTag("充电宝刷新当前页面", url);
                        // url is recomputed as in onCreate, then on the UI thread the WebView
                        // steps back twice, the second step 100 ms after the first.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                webView.goBack();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (webView != null) {
                                            webView.goBack();
                                        }
                                    }
                                }, 100);
                            }
                        });
                        break;
                }
            }

        }

        /**
         * 选择地址
         */
        @JavascriptInterface
        public void choosePlace(String place) {
            if (!isAppPage()) return;
            // place is JSON with city, lat, lng and address; the values are saved as the user's
            // selection before any event is posted.
            JSONObject placeJson = JSON.parseObject(place);
            SharePreferenceMethodUtils.putUserSelectCity(placeJson.getString(JSON_CODE.JSON_CITY));
            SharePreferenceMethodUtils.putUserSelectedLat(placeJson.getString(JSON_CODE.JSON_LAT));
            SharePreferenceMethodUtils.putUserSelectedLng(placeJson.getString(JSON_CODE.JSON_LNG));
            SharePreferenceMethodUtils.putUserSelectedAddress(placeJson.getString(JSON_CODE.JSON_ADDRESS));
            SiteBean bean = new SiteBean();
            bean.setAdress(placeJson.getString(JSON_CODE.JSON_ADDRESS));
            bean.setCity(placeJson.getString(JSON_CODE.JSON_CITY));
            // Coordinates are parsed only when both are present; otherwise the bean keeps its
            // default position.
            if (!TextUtils.isEmpty(placeJson.getString(JSON_CODE.JSON_LAT)) && !TextUtils.isEmpty(placeJson.getString(JSON_CODE.JSON_LNG))) {
                bean.setLat(Double.parseDouble(placeJson.getString(JSON_CODE.JSON_LAT)));
                bean.setLng(Double.parseDouble(placeJson.getString(JSON_CODE.JSON_LNG)));
            }
            // ADDRESS_WEBVIEW wins over type; with neither type "1" nor "2", no event is posted
            // but the screens still close.
            if (EXTRA_SELECT_TYPE_CODE.ADDRESS_WEBVIEW.equals(selectType)) {
                EventBus.getDefault().post(new CommonEvent(CommonEventKey.WEBVIEW_ADDRESS, bean));
            } else {
                if (TYPE_CODE.TYPE_SELECT.equals(type)) {
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.SEARCH_ADDRESS_SELECT, bean));
                } else if (TYPE_CODE.TYPE_ADD.equals(type)) {
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.ADD_ADDRESS, bean));
                }
            }

            // The search screen is closed too when its static instance is set, then this page, so
            // both pickers close together.
            try {
                if (SelectAddressActivity.instance != null)
                    SelectAddressActivity.instance.finish();
            } catch (Exception e) {

            }
            WebViewActivityV2.this.finish();
        }

    }

    /**
     * Posted from the UploadImage bridge method; system_bar_tint is the view handed to
     * UploadImage.takePhoto.
     */
    Runnable runnableUi = new Runnable() {
        @Override
        public void run() {
            // 更新界面
            UploadImage.takePhoto(system_bar_tint, WebViewActivityV2.this);
        }
    };

    //高德定位
    private AMapLocationClient mLocationClient = null;
    /**
     * Built with the field; initLocation sets high accuracy, a single fix and address lookup on it
     * before starting.
     */
    private AMapLocationClientOption mLocationOption = new AMapLocationClientOption();

    /**
     * 高德定位
     */
    private void initLocation() {
        // The dialog stays until the page loaded by initWebView finishes.
        sysCommon.showProgressDialog(this, "", false);
        // A failed client creation is only printed; the calls below use mLocationClient directly.
        try {
            //初始化client
            mLocationClient = new AMapLocationClient(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        //设置定位参数
        AMapLocationListener mAMapLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation != null) {
                    if (aMapLocation.getErrorCode() == 0) {
                        //可在其中解析amapLocation获取相应内容。
                        String province = aMapLocation.getProvince();
                        String city = aMapLocation.getCity();
                        String county = aMapLocation.getDistrict();
                        String street = aMapLocation.getAddress();
                        double lat = aMapLocation.getLatitude();
                        double lng = aMapLocation.getLongitude();
                        // Example: url "a/index.html" with city X and lat 39.9 becomes
                        // "a/index.html?city=X&province=...&lat=39.9&..."; if url already has "?",
                        // the list starts with "&" instead, and text fields are URI-encoded.
                        url = url + (url.contains("?") ? "&" : "?") + "city=" + Uri.encode(city) + "&province=" + Uri.encode(province) + "&lat=" + lat + "&lng=" + lng + "&county=" + Uri.encode(county) + "&address=" + Uri.encode(street);
                        //定位成功之后加载网页
                        initWebView();
                    } else {
                        //定位失败时，可以通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息，详见错误码表。
                        Log.e("AmapError", "location Error, ErrCode:"
                                + aMapLocation.getErrorCode() + ", errInfo:"
                                + aMapLocation.getErrorInfo());
                        initWebView();
                    }
                    // Reached on success and failure alike, so only one page load follows the fix.
                    mLocationClient.stopLocation();
                }
            }
        };
        //设置定位监听
        mLocationClient.setLocationListener(mAMapLocationListener);
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // A single fix means the listener fires once per start.
        mLocationOption.setOnceLocation(true);
        mLocationOption.setNeedAddress(true);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // An activity extra of START goes to goMain; any other activity value makes back do
        // nothing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            String activity = getIntent().getStringExtra(EXTRA_CODE.S_ACTIVITY);
            if (ValidateUtil.isNotNull(activity)) {
                switch (activity) {
                    case S_ACTIVITY_CODE.START:
                        goMain();
                        break;
                }
            } else {
                // Without a title bar the back key walks WebView history first and leaves only
                // when there is none.
                if (isHaveTitle == 0) {
                    if (webView != null && webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        onBackPressed();
                    }
                } else {
                    onBackPressed();
                }
            }


            // The key is consumed on every path, so the default back handling never runs for it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 显示分享列表
     */
    private PopupWindow updateHeadPopup;
    private WindowManager.LayoutParams params;
    private String shareData;

    /**
     * The popup and its listeners are built once; shareData is updated on each call so the reused
     * listeners share the newest link.
     */
    private void showPopShareView(String data) {
        shareData = data;
        // params is the window's own attributes object, changed and reapplied to dim and restore
        // the background.
        if (updateHeadPopup == null) {
            params = getWindow().getAttributes();
            // 利用layoutInflater获得View
            View view = View.inflate(this, R.layout.dialog_share, null);
            updateHeadPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            LinearLayout llWXfriend = (LinearLayout) view.findViewById(R.id.ll_wx_friend);// 微信好友
            LinearLayout llCirclefriend = (LinearLayout) view.findViewById(R.id.ll_circle_friends);// 微信朋友圈
            LinearLayout llQQfriend = (LinearLayout) view.findViewById(R.id.ll_qq_friends);// qq
            View viewmy = view.findViewById(R.id.view_my_updateicon);

            llWXfriend.setOnClickListener(new OnClickListener() {// 微信好友
                @Override
                public void onClick(View v) {

                    shareWx(shareData, 1);
                    params.alpha = 1f;
                    getWindow().setAttributes(params);
                    updateHeadPopup.dismiss();
                }
            });
            llCirclefriend.setOnClickListener(new OnClickListener() {// 微信朋友圈
                @Override
                public void onClick(View v) {
                    shareWx(shareData, 2);
                    params.alpha = 1f;
                    getWindow().setAttributes(params);
                    updateHeadPopup.dismiss();
                }
            });
            llQQfriend.setOnClickListener(new OnClickListener() {// qq
                @Override
                public void onClick(View v) {
                    shareQQ(shareData);
                    params.alpha = 1f;
                    getWindow().setAttributes(params);
                    updateHeadPopup.dismiss();
                }
            });

            viewmy.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    params.alpha = 1f;
                    getWindow().setAttributes(params);
                    updateHeadPopup.dismiss();
                }
            });
        }
        // The window dims to half alpha while the sheet is shown; each option and the outside view
        // restore alpha 1 and dismiss it.
        params.alpha = 0.5f;
        getWindow().setAttributes(params);
        updateHeadPopup.setAnimationStyle(R.style.AnimBottom);
        updateHeadPopup.showAtLocation(webView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 微信分享，需要文字
     *
     * @param textcontent
     */
    private void shareWx(String textcontent, int shareType) {
        // 创建IWXAPI对象
        final IWXAPI api = WXAPIFactory.createWXAPI(this, wxConfig.getWxAppId(this));

        // web对象
        WXWebpageObject web = new WXWebpageObject();
        // textcontent is the link target of the shared web page, not message text.
        web.webpageUrl = textcontent;

        // 消息对象
        WXMediaMessage msg = new WXMediaMessage(web);
        msg.title = "现金红包等你来拿！马上行动起来吧";
        msg.description = "吃喝玩乐都在这！";
        Bitmap thumb = BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher);
        // The thumbnail is 150 by 150; the scaled bitmap is recycled inside bmpToByteArray after
        // it is written.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 150, 150, true);
        thumb.recycle();
        msg.thumbData = bmpToByteArray(thumbBmp, true);

        // 发送
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // Type 1 sends to a chat, any other value to the timeline.
        if (shareType == 1) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        api.sendReq(req);
    }

    private void shareQQ(String textcontent) {
        // Targets the QQ share activity by class name, with the text prefixed by a fixed
        // invitation line.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setClassName("com.tencent.mobileqq",
                "com.tencent.mobileqq.activity.JumpActivity");
        intent.putExtra(Intent.EXTRA_TEXT, "我推荐一个红包给你，请点击领取：" + textcontent);
        intent.setType("text/plain");
        startActivity(Intent.createChooser(intent, "分享到"));
    }

    private String buildTransaction(final String type) {
        // Appends the current millisecond clock to the type, so "webpage" gives "webpage" followed
        // by that number and each request gets its own id.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value has no effect; recycling happens only after the
        // bytes are written, and closing a byte stream cannot lose them.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }


    protected void goMain() {
        SharePreferenceUtils su = new SharePreferenceUtils(WebViewActivityV2.this);
        // With a selected city the user goes to the main screen with that city and address,
        // otherwise to the city list tagged start; both paths finish this screen.
        String selCity = SharePreferenceMethodUtils.getUserSelectCity("");
        String address = SharePreferenceMethodUtils.getUserSelectedAddress();
        if (!StringUtils.isEmpty(selCity)) {
            LoginUtils.gotoMain(WebViewActivityV2.this, selCity, address);
            finish();
        } else {
            CitySelectUtils.gotoCityList(WebViewActivityV2.this, "start");
            finish();
        }
    }

    /**
     * Created on the main thread, so messages sent from the Alipay thread are handled there and
     * may touch the WebView.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            LogUtils.eTag("充电宝授权回调", msg.what, msg.obj);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String result = payResult.getResult();
                    DebugUtils.print("payResult" + payResult.toString());
                    DebugUtils.print("resultInfo" + result.toString());
                    String resultStatus = payResult.getResultStatus();
                    //信用分
                    String replaceValue = "javascript:H5AuthorizationCallBck('alipay','" + powerOrderNo + "');";
                    LogUtils.eTag("充电宝支付宝信用分签名", replaceValue);
                    // The page gets the order number whatever the status; the toast then reports
                    // 9000 as success and any other status as failure.
                    webView.loadUrl(replaceValue);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Toast.makeText(WebViewActivityV2.this, "支付成功", Toast.LENGTH_SHORT).show();
                    } else {
                        // 判断resultStatus 为非9000则代表可能支付失败
                        // “8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        Toast.makeText(WebViewActivityV2.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();
                    LogUtils.eTag("充电宝支付宝信用分签名", "responseInfo.result");
                    // This call passes one argument, 'alipay,' followed by the order number, and
                    // loads it once more when status 9000 comes with result code 200.
                    String replaceValue = "javascript:H5AuthorizationCallBck('alipay," + powerOrderNo + "');";
                    webView.loadUrl(replaceValue);
                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功，具体状态码代表含义可参考授权接口文档
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        // 获取alipay_open_id，调支付时作为参数extern_token 的value
                        // 传入，则支付账户为该授权账户
                        Toast.makeText(WebViewActivityV2.this, "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();
                        webView.loadUrl(replaceValue);
                    } else {
                        Toast.makeText(WebViewActivityV2.this, "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }

    };


}
