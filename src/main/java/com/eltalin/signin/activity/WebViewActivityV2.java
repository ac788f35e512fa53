/*
 * Shows one web page in a WebView and lets the page's script open native screens. initView reads
 * the address, title and flags from the launching intent, and initWebView then sets up WebView
 * settings, the JYJSInterface bridge and both clients before it loads the page. Links whose host
 * matches the starting address stay in the WebView, and every other link goes to the system as a
 * view intent. Script calls can dial a number, open an SMS screen, start another instance of this
 * activity with new extras, or finish it. File-chooser requests from the page store a callback in
 * a field, and onActivityResult answers it from an image picker.
 */
package com.eltalin.signin.activity;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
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
import android.widget.TextView;
import android.widget.Toast;

import com.eltalin.o2o.common.MWebViewClient;
import com.eltalin.signin.R;
import com.eltalin.signin.base.SigninBaseActivity;

import java.lang.reflect.Method;

public class WebViewActivityV2 extends SigninBaseActivity {
    private static final int PHOTO_REQUEST_TAKEPHOTO = 1;// 拍照
    private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
    private static final int PHOTO_REQUEST_CUT = 3;// 结果
    /**
     * Request code that openImageChooserActivity passes to startActivityForResult;
     * onActivityResult returns early for any other code.
     */
    private static final int FILE_CHOOSER_RESULT_CODE = 10000;
    private static String imageName;
    /**
     * Starts as the asset root, initView replaces it with the address from the intent, and
     * isSameHost compares each clicked link's host against it.
     */
    private String url = "file:///android_asset/";
    private WebView webView;
    private TextView tv_title;
    private TextView tv_right;
    private ImageView img_left;
    private TextView view_xuni;

    // 定义对象
    private LinearLayout system_bar_tint;

    /**
     * Single-Uri callback stored by the older openFileChooser hooks; onActivityResult answers it
     * once and then sets it to null.
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * Uri-array callback stored by onShowFileChooser; it is also cleared after its one answer, so
     * a later result is not delivered to it again.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * Written by the seven-argument openNewPage from the script's argument just before it starts
     * the next page.
     */
    private String backType = "";
    private Handler handler = null;
    private String text;
    private String addr;
    private String pageCode;
    private String oldUrl = "";


    /**
     * The layout must contain the ids that initView looks up: wv_ad, tv_title, tv_right, img_left,
     * view_xuni and system_bar_tint.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.signin_activity_webview_v2;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 初始化界面
     */
    @Override
    public void initView() {
        webView = (WebView) findViewById(R.id.wv_ad);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_right = (TextView) findViewById(R.id.tv_right);
        img_left = (ImageView) findViewById(R.id.img_left);
        view_xuni = (TextView) findViewById(R.id.view_xuni);
        system_bar_tint = (LinearLayout) findViewById(R.id.system_bar_tint);
        String text = getIntent().getStringExtra(EXTRA_CODE.S_TITLE);
        tv_title.setText(text);
        // Shows the view_xuni spacer only when checkDeviceHasNavigationBar reports on-screen keys;
        // otherwise it is GONE and takes no space.
        if (checkDeviceHasNavigationBar(this)) {
            // 有虚拟按键
            view_xuni.setVisibility(View.VISIBLE);
        } else {
            view_xuni.setVisibility(View.GONE);
        }

        int isNet = 1;// 默认线上地址，1线上，2线下

        try {
            isNet = getIntent().getIntExtra(EXTRA_CODE.I_IS_NET, 1);
        } catch (Exception e) {
        }
        if (1 == isNet) {
            url = getIntent().getStringExtra(EXTRA_CODE.S_URL);
        } else {
            url = "file:///android_asset/" + getIntent().getStringExtra(EXTRA_CODE.S_URL);
        }

        try {
            // getStringExtra returns null rather than throwing when the extra is absent, so
            // pageCode can end up null, not "".
            pageCode = getIntent().getStringExtra(EXTRA_CODE.S_PAGE_CODE);
        } catch (Exception e) {
            pageCode = "";
        }

        try {
            // The default of 1 keeps the back arrow. Any other value hides it with INVISIBLE,
            // which still keeps its space in the layout, so the title does not move.
            int isShowBack = getIntent().getIntExtra(EXTRA_CODE.I_IS_SHOW_BACK, 1);
            if (1 != isShowBack) {
                img_left.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
        }

        // initWebView loads url at its end, so url must be set above before this call.
        initWebView();
        handler = new Handler();
        initListener();
    }

    // 判断device是否有虚拟按键
    public boolean checkDeviceHasNavigationBar(Context context) {
        // Starts from the framework's config_showNavigationBar resource when it exists and
        // defaults to false when it does not.
        boolean hasNavigationBar = false;
        Resources rs = context.getResources();
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        // The qemu.hw.mainkeys property overrides the resource: "1" forces false, "0" forces true,
        // and any other value or any reflection failure keeps the resource result.
        try {
            // SystemProperties is reached through reflection; get is static, so the first argument
            // to invoke is ignored.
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


    /**
     * 初始化监听事件
     */
    private void initListener() {
        // The back arrow goes through onBackPressed, the same path onKeyDown uses for the hardware
        // back key.
        img_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


    /**
     * Intent extra keys that openNewPage writes and that initView reads back when the new instance
     * starts; both sides must use these same strings.
     */
    public class EXTRA_CODE {
        public static final String S_URL = "url";

        public static final String S_TITLE = "title";

        public static final String S_ACTIVITY = "activity";
        public static final String S_PAGE_CODE = "pageCode";
        public static final String I_IS_NET = "isNet";
        public static final String I_IS_SHOW_BACK = "isShowBack";
        public static final String I_NEED_LOCATION = "needLocation";
    }

    public class S_ACTIVITY_CODE {
        public static final String START = "start";
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    private void initWebView() {
        WebSettings settings = webView.getSettings();
        settings.setAllowFileAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // Zoom is switched on here and switched off again further down; the later
        // setSupportZoom(false) and setBuiltInZoomControls(false) are the settings that take
        // effect.
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(false);

        settings.setLoadWithOverviewMode(true);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);

        settings.setDisplayZoomControls(false);

        // The app cache has no size cap. The app cache, web databases and geolocation permissions
        // each go to their own directory from getDir with mode 0, which is MODE_PRIVATE.
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        settings.setAppCachePath(this.getDir("appcache", 0).getPath());
        settings.setDatabasePath(this.getDir("databases", 0).getPath());
        settings.setGeolocationDatabasePath(this.getDir("geolocation", 0).getPath());
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);

        // Any page loaded in this WebView can call JYJSInterface's @JavascriptInterface methods
        // through a global script object of the same name.
        webView.addJavascriptInterface(new JYJSInterface(), "JYJSInterface");
        webView.setWebViewClient(mWebViewClient);
        webView.setWebChromeClient(mWebChromeClient);

        // Remote debugging of page content follows the app's debuggable flag: it is on in
        // debuggable builds and off otherwise.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        webView.loadUrl(url);
    }

    private WebViewClient mWebViewClient = new MWebViewClient(this) {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if ((url.startsWith("http:") || url.startsWith("https:")) && isSameHost(url)) {
                return false;
            }

            // Otherwise allow the OS to handle it
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // If no installed app can open the link, it is dropped silently; true is still
            // returned, so the WebView does not load it either.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return super.shouldInterceptRequest(view, request);
        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
        }

    };


    private WebChromeClient mWebChromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (url == null) {
                return;
            }
        }

        // 旧版WebView文件选择
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            // Older WebView versions find these openFileChooser overloads by name, so they carry
            // no @Override. Each one stores the single-Uri callback and opens the same image
            // picker.
            uploadMessage = uploadMsg;
            openImageChooserActivity();
        }

        // 旧版WebView文件选择
        public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
            uploadMessage = uploadMsg;
            openImageChooserActivity();
        }

        // 旧版WebView文件选择
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            uploadMessage = uploadMsg;
            openImageChooserActivity();
        }

        // 新版WebView文件选择
        public boolean onShowFileChooser(
                WebView webView, ValueCallback<Uri[]> filePathCallback,
                WebChromeClient.FileChooserParams fileChooserParams) {

            // Returning true tells the WebView that the app will call filePathCallback itself,
            // which onActivityResult does. The accept types in fileChooserParams are ignored, and
            // the picker always asks for images.
            uploadMessageAboveL = filePathCallback;
            openImageChooserActivity();
            return true;
        }
    };


    /**
     * Methods on this bridge are called by page script on a WebView background thread, not on the
     * main thread.
     */
    public class JYJSInterface {
        @JavascriptInterface
        public void sayHello(String data) {
            Toast.makeText(getApplicationContext(), data,
                    Toast.LENGTH_LONG).show();
        }


        /**
         * 打开新的原生页面
         *
         * @param title
         * @param type  1=拨打电话，其他=发送短信
         * @param data  电话号码
         */
        @JavascriptInterface
        public void openNewNativePage(String title, String type, String data) {
            // A null or empty type does nothing. "1" opens the dialer filled with data but does
            // not place the call, and any other value opens an SMS screen to data with an empty
            // body. title is not used.
            if (TextUtils.isEmpty(type)) {
                return;
            }

            if (type.equals("1")) {
                Intent i = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + data));
                startActivity(i);
            } else {
                Uri uri = Uri.parse("smsto:" + data);
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                it.putExtra("sms_body", "");
                startActivity(it);
            }

        }

        /**
         * 打开新的webView页面
         *
         * @param title
         * @param isShowBack 是否显示后退，1显示，其他不显示
         * @param isNet      1=线上，其他=线下
         * @param url
         * @param needLocation 是否需要定位
         */
        @JavascriptInterface
        public void openNewPage(String title, int isShowBack, int isNet, String url, int needLocation) {
            // For a network page the url must be http or https, or the call is ignored. Asset
            // pages skip this check because initView adds the asset root to the path.
            if (1 == isNet && !URLUtil.isNetworkUrl(url)) {
                return;
            }
            // Starts a fresh instance of this activity, which reads these extras as its own
            // settings in initView.
            Intent intent = new Intent(WebViewActivityV2.this, WebViewActivityV2.class);
            intent.putExtra(EXTRA_CODE.S_URL, url);
            intent.putExtra(EXTRA_CODE.S_TITLE, title);
            intent.putExtra(EXTRA_CODE.I_IS_NET, isNet);
            intent.putExtra(EXTRA_CODE.I_IS_SHOW_BACK, isShowBack);
            intent.putExtra(EXTRA_CODE.I_NEED_LOCATION, needLocation);
            startActivity(intent);
        }

        /**
         * 打开新的webView页面(跨页面传递数据)
         *
         * @param title
         * @param isShowBack 是否显示后退，1显示，其他不显示
         * @param isNet      1=线上，其他=线下
         * @param url
         * @param needLocation 是否需要定位
         * @param data         传递的数据
         * @param backType     返回页面标识
         */
        @JavascriptInterface
        public void openNewPage(String title, int isShowBack, int isNet, String url, int needLocation, String data, String backType) {
            if (1 == isNet && !URLUtil.isNetworkUrl(url)) {
                return;
            }
            // Stores backType and the target url on the current instance before the next page
            // opens, so this activity still holds them when the user returns to it.
            WebViewActivityV2.this.backType = backType;
            oldUrl = url;
            Intent intent = new Intent(WebViewActivityV2.this, WebViewActivityV2.class);
            intent.putExtra(EXTRA_CODE.S_URL, url);
            intent.putExtra(EXTRA_CODE.S_TITLE, title);
            intent.putExtra(EXTRA_CODE.I_IS_NET, isNet);
            intent.putExtra(EXTRA_CODE.I_IS_SHOW_BACK, isShowBack);
            intent.putExtra(EXTRA_CODE.I_NEED_LOCATION, needLocation);
            intent.putExtra("data", data);
            startActivity(intent);
        }


        /**
         * 关闭当前页面
         */
        @JavascriptInterface
        public void closePage(String data) {
            // Finishes this activity, which removes only the current page; data is not used.
            WebViewActivityV2.this.finish();
        }

        @JavascriptInterface
        public void passThrough(String backType, String data) {
            if (TextUtils.isEmpty(backType)) {
                return;
            }
        }
    }


    private void openImageChooserActivity() {
        // CATEGORY_OPENABLE limits the picker to items that can be opened as streams. The intent
        // is wrapped in a system chooser, so the user picks the app each time.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "选择图片"), FILE_CHOOSER_RESULT_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != FILE_CHOOSER_RESULT_CODE) {
            return;
        }
        // A cancelled pick or a missing intent gives null, which is still delivered so the page's
        // pending chooser is released. Both callbacks are checked because either the old or the
        // new WebView path may have set one.
        Uri result = (data == null || resultCode != RESULT_OK) ? null : data.getData();
        if (uploadMessageAboveL != null) {
            // When nothing was picked, the array callback receives null rather than an empty
            // array.
            uploadMessageAboveL.onReceiveValue(result == null ? null : new Uri[]{result});
            uploadMessageAboveL = null;
        }
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(result);
            uploadMessage = null;
        }
    }

    private boolean isSameHost(String link) {
        // Compares against the activity's starting url, not the page currently shown.
        if (url == null) {
            return false;
        }
        String startHost = Uri.parse(url).getHost();
        String linkHost = Uri.parse(link).getHost();
        // A null host on either side gives false, e.g. for a relative link or mailto:x;
        // equalsIgnoreCase returns false when linkHost is null.
        return startHost != null && startHost.equalsIgnoreCase(linkHost);
    }

    @Override
    public void initData() {
    }

    @Override
    protected boolean isHaveTitle() {
        return false;
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key is consumed here and passed to onBackPressed; this method never calls
        // webView.goBack, so WebView history is not walked.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                onBackPressed();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
