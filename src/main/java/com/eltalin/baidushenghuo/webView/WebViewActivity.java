/*
 * Shows a WebView page, which is either a network URL or a bundled asset page chosen by the
 * launching Intent. When asked, it first takes a one-shot location fix and appends the result to
 * the URL as query parameters. Pages call native code through a JavaScript bridge object to
 * restyle the header, open native screens (payment, address list, location picker, order detail,
 * order confirmation), share to QQ or WeChat, open more instances of this activity, close this
 * one, or start an image upload. The navigation, payment, close and upload bridge methods first
 * check that the current page is an app page. Results come back through EventBus events handled on
 * the main thread, which become javascript: calls into the loaded page. File-chooser requests and
 * camera, gallery and crop results for the upload flow pass through onActivityResult.
 */
package com.eltalin.baidushenghuo.webView;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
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

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.common.sys.sysCommon;
import com.common.webView.UploadImage;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.activity.AddressListActivity;
import com.eltalin.baidushenghuo.activity.CityListActivity;
import com.eltalin.baidushenghuo.activity.MainActivity;
import com.eltalin.baidushenghuo.activity.OrderSureActivity;
import com.eltalin.baidushenghuo.activity.PaymentActivity;
import com.eltalin.baidushenghuo.activity.home.LocationActivity;
import com.eltalin.baidushenghuo.activity.order.OrderListOrderDetailActivity;
import com.eltalin.o2o.utils.WebViewUtils;
import com.eltalin.baidushenghuo.appConfig.SystemBarTintManager;
import com.eltalin.baidushenghuo.bean.AddressListBean;
import com.eltalin.baidushenghuo.bean.AdressBeanH5;
import com.eltalin.baidushenghuo.bean.ShopCarH5Bean;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.pay.wxConfig;
import com.eltalin.baidushenghuo.utils.AndroidBug5497Workaround;
import com.eltalin.baidushenghuo.utils.CompressImage;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.ImagePathUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.StringUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.bean.SiteBean;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.o2o.common.MWebViewClient;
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

/**
 * One instance per opened page. Instances open further instances of themselves and talk to each
 * other only through EventBus events.
 */
public class WebViewActivity extends Activity {

    private LinearLayout system_bar_tint;
    private ImageView img_left;
    private TextView tv_title;
    private TextView tv_right;
    private WebView webView;
    private SharePreferenceUtils sharePreferenceUtils;
    /**
     * Replaced in onCreate on both branches, so this default is never loaded. The final value is
     * also the reference isAppPage compares against, and initLocation may extend it with location
     * parameters before loading.
     */
    private String url = "file:///android_asset/order/index.html";
    /**
     * Set by the seven-argument openNewPage just before a child page is started. A later
     * WEB_VIEW_BACK event runs its script only in instances whose backType matches the event's op,
     * ignoring case.
     */
    private String backType = "";
    /**
     * Stays null until the first onPageStarted, so a bridge call made before any page has started
     * passes null to isAppPage.
     */
    private volatile String pageUrl;//当前显示的页面地址（onPageStarted 记录，js接口在非主线程读取）
    /**
     * Made visible only when checkDeviceHasNavigationBar reports a navigation bar.
     */
    private TextView view_xuni;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        SystemBarTintManager.setTranslucentStatus(this);
        // Registered before any page loads and unregistered in onDestroy. Every CommonEvent posted
        // anywhere while this instance lives reaches onEventMainThread.
        EventBus.getDefault().register(this);

        AndroidBug5497Workaround.assistActivity(this);

        view_xuni= (TextView) findViewById(R.id.view_xuni);
        webView= (WebView) findViewById(R.id.wv_ad);
        tv_title=(TextView) findViewById(R.id.tv_title);
        tv_right =(TextView) findViewById(R.id.tv_right);
        img_left= (ImageView) findViewById(R.id.img_left);
        system_bar_tint= (LinearLayout) findViewById(R.id.system_bar_tint);
        sharePreferenceUtils=new SharePreferenceUtils(this);

        // A missing title sets empty text. The right-hand button's visibility is changed only for
        // a non-empty title; otherwise it keeps its layout default.
        String titl=getIntent().getStringExtra("title");
        tv_title.setText(titl);
        if(!TextUtils.isEmpty(titl)){
            if(titl.equals("跑腿")){//跑腿的右上角订单
                tv_right.setText("订单");
                tv_right.setVisibility(View.VISIBLE);
            }else{
                tv_right.setVisibility(View.GONE);
            }
        }

        if(checkDeviceHasNavigationBar(this)){
            view_xuni.setVisibility(View.VISIBLE);
        }else{
            view_xuni.setVisibility(View.GONE);
        }

        // Defaults to 0, so a launch without the extra loads the page directly with no location
        // step.
        int needLocation=0;
        //判断需不需要加载本地的html
        int isNet=1;
        try {
            // A missing extra yields the default 1, so the url extra is then loaded exactly as
            // given.
            isNet = getIntent().getIntExtra("isNet",1);
        }catch (Exception e){}
        if(1==isNet){
            url=getIntent().getStringExtra("url");
        }else{
            url = "file:///android_asset/"+getIntent().getStringExtra("url");
        }
        try {
            int isShowBack=getIntent().getIntExtra("isShowBack",1);
            // Any value other than 1 hides the back arrow with INVISIBLE, so the title layout
            // keeps its position.
            if(1!=isShowBack){
                img_left.setVisibility(View.INVISIBLE);
            }
        }catch (Exception e){}

        try {
            needLocation=getIntent().getIntExtra("needLocation",0);
        }catch (Exception e){ }

        // True only when needLocation is 1. For needLocation 2 the expression is 1-2 = -1, so the
        // page loads at once without locating.
        if(0==1-needLocation){
            initLocation();
        }else{
            initWebView();
        }

        // Created on the main thread, so runnableUi posted through it by the upload bridge method
        // runs there.
        handler=new Handler();

        initListener();
    }

    /**
     * Starts from the framework boolean resource config_showNavigationBar, or false if it does not
     * exist. The system property qemu.hw.mainkeys, read by reflection, then overrides it: "1"
     * means no bar and "0" means a bar. Any other value, or a reflection failure, keeps the
     * resource result. For example, resource true with property "1" returns false.
     */
    public boolean checkDeviceHasNavigationBar(Context context) {
        boolean hasNavigationBar = false;
        Resources rs = context.getResources();
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        try {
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
     * The back arrow follows the same rule as the hardware back key in onKeyDown. A page launched
     * with activity extra "start" goes to goMain instead of simply going back.
     */
    private void initListener(){
        img_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!TextUtils.isEmpty(getIntent().getStringExtra("activity"))&&getIntent().getStringExtra("activity").equals("start")){
                    goMain();//第一次开启选择城市后 跳回主页
                }else{
                    onBackPressed();
                }
            }
        });

        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the order list as a bundled asset page (isNet 0) in a new instance without
                // location. The access token is read at click time and placed in the query string.
                Intent intent=new Intent(WebViewActivity.this,WebViewActivity.class);
                intent.putExtra("url","paotui/index.html?token="+ SharePreferenceMethodUtils.getAccessToken()+"&page=orderList&type=1&appTag=soudian");
                intent.putExtra("title","订单");
                intent.putExtra("isNet",0);
                intent.putExtra("isShowBack",1);
                intent.putExtra("needLocation",0);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Registered in initWebView under the same name the pages use. WebView calls these methods on
     * a background thread, not the main thread, so every method that touches views wraps the
     * change in runOnUiThread.
     */
    public class JYJSInterface {
        @JavascriptInterface
        public void sayHello(String val) {
            Toast.makeText(getApplicationContext(), val,Toast.LENGTH_LONG).show();
        }

        @JavascriptInterface
        public void hideLeftBackButton(){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    img_left.setVisibility(View.INVISIBLE);
                }
            });
        }

        @JavascriptInterface
        public void showLeftBackButton(){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    img_left.setVisibility(View.VISIBLE);
                }
            });
        }

        @JavascriptInterface
        public void changeTitle(final String title){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tv_title.setVisibility(View.VISIBLE);
                    tv_title.setText(title);
                }
            });
        }

        /**
         * Hides the title view with INVISIBLE. Only changeTitle makes it visible again.
         */
        @JavascriptInterface
        public void showTitle(){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tv_title.setVisibility(View.INVISIBLE);
                }
            });
        }

        @JavascriptInterface
        public void openPayPage(String title,String orderNo,String totalPrice){
            // Returns silently when the current page fails the isAppPage check. The same guard
            // opens every bridge method that launches screens, closes the page or starts an
            // upload.
            if(!isAppPage()) return;
            Intent intent=new Intent(WebViewActivity.this,PaymentActivity.class);
            intent.putExtra("title",title);
            intent.putExtra("orderNo",""+orderNo);
            intent.putExtra("totalprice",totalPrice);
            startActivity(intent);
        }

        @JavascriptInterface
        public void openNewNativePage(String type,String arg1,String arg2){
            if(!isAppPage()) return;
            // Dispatches on the type string. Unlisted types do nothing, and arg1 is never read in
            // any branch.
            switch (type){
                case "1"://打开地址列表
                    // Remembered so that the PAOTUI_ADDRESS event, when it arrives later, can
                    // choose which page function receives the selected address.
                    addr=arg2;
                    Intent addrIntent=new Intent(WebViewActivity.this,AddressListActivity.class);
                    addrIntent.putExtra("data",arg2);
                    addrIntent.putExtra("type",3);
                    startActivity(addrIntent);
                    break;
                case "3": //3	 分享qq
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    // Targets a fixed QQ activity class with a plain-text message built from arg2,
                    // wrapped in a system chooser.
                    intent.setClassName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
                    intent.putExtra(Intent.EXTRA_TEXT, "我推荐一个8元红包给你，请点击领取："+arg2);
                    intent.setType("text/plain");
                    startActivity(Intent.createChooser(intent, "分享到"));
                    break;
                case "5"://5	分享微信
                    // Builds a WeChat webpage share to a chat session. The launcher icon is scaled
                    // to 150x150 as the thumbnail, and the original decoded bitmap is recycled
                    // once the scaled copy exists. bmpToByteArray recycles the scaled one after
                    // encoding it.
                    String appId = wxConfig.getWxAppId(WebViewActivity.this);
                    IWXAPI api = WXAPIFactory.createWXAPI(WebViewActivity.this, appId);
                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = arg2;
                    WXMediaMessage msg = new WXMediaMessage(webpage);
                    msg.title = "现金红包等你来拿！马上行动起来吧";
                    msg.description = "搜点外卖，吃喝玩乐都在这！";
                    Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                    Bitmap bmp = Bitmap.createScaledBitmap(thumb, 150, 150, true);
                    thumb.recycle();
                    msg.thumbData = bmpToByteArray(bmp, true);
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("webpage");
                    req.message = msg;
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    api.sendReq(req);
                    break;
                case "11"://打开选择地址
                    addr=arg2;
                    Intent locationIntent=new Intent(WebViewActivity.this,LocationActivity.class);
                    // Uses the user's selected coordinates only when both are non-empty. Otherwise
                    // it falls back to the device location, which defaults to "0.0" for each.
                    String lat = sharePreferenceUtils.getString("userSelectedLat","");
                    String lng = sharePreferenceUtils.getString("userSelectedLng","");
                    if(TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)){
                        lat = sharePreferenceUtils.getString("userLocationLat","0.0");
                        lng = sharePreferenceUtils.getString("userLocationLng","0.0");
                    }
                    locationIntent.putExtra("city",sharePreferenceUtils.getString("userSelectedCity","北京"));
                    locationIntent.putExtra("lat",lat);
                    locationIntent.putExtra("lng",lng);
                    locationIntent.putExtra("selectType","address_webview");
                    startActivity(locationIntent);
                    break;
                case "22"://打开订单详情
                    // Expects arg2 as "orderNo,status"; without a comma nothing opens. The split
                    // limit -1 keeps a trailing empty part, so "A100," yields orderNo "A100" and
                    // no status extra, while "A100,2" adds orderStatus 2.
                    if(!TextUtils.isEmpty(arg2)){
                        if(arg2.contains(","))
                        {
                            String[] arr=arg2.split(",", -1);
                            Intent intent1=new Intent(WebViewActivity.this, OrderListOrderDetailActivity.class);
                            intent1.putExtra("orderNo",arr[0]);
                            if(!TextUtils.isEmpty(arr[1])){
                                intent1.putExtra("orderStatus", Integer.parseInt(arr[1]));
                            }
                            startActivity(intent1);
                        }
                    }

                    break;
                case "24"://打开商品到订单结算页面 arg2是数据json
                    if(!TextUtils.isEmpty(arg2)){

                        // arg2 is order JSON. Each goods entry becomes one ShopCarBean that copies
                        // the shop-level fields (delivery flags, coordinates, fees, packing price)
                        // and is marked single-spec with specsId 0. An empty or missing goods
                        // array shows a toast instead of opening checkout.
                        ShopCarH5Bean bean=new Gson().fromJson(arg2,ShopCarH5Bean.class);
                        if(null!=bean&&null!=bean.getGoodsArray()&&bean.getGoodsArray().size()>0){
                            String userName= SharePreferenceMethodUtils.getShareUserName();//userName
                            List<ShopCarBean> list=new ArrayList<>();
                            for (int i = 0; i < bean.getGoodsArray().size(); i++) {
                                ShopCarBean shopCarBean=new ShopCarBean();
                                shopCarBean.setMarkId(0);
                                shopCarBean.setUsername(userName);
                                shopCarBean.setShopId(bean.getShopInfo().getId());
                                shopCarBean.setCategoryId(bean.getGoodsArray().get(i).getCategoryId());
                                shopCarBean.setGoodsId(bean.getGoodsArray().get(i).getId());
                                shopCarBean.setSpecsId(0L);
                                shopCarBean.setGoodsName(bean.getGoodsArray().get(i).getName());
                                shopCarBean.setPrice(bean.getGoodsArray().get(i).getPrice());
                                shopCarBean.setIsMultiSpecs(0);
                                shopCarBean.setNumber(bean.getGoodsArray().get(i).getGoodCount());
                                shopCarBean.setIsPeisong(bean.getShopInfo().getIsPeiSong());
                                shopCarBean.setIsDaodian(bean.getShopInfo().getIsDaoDian());
                                shopCarBean.setLat(bean.getShopInfo().getLat());
                                shopCarBean.setLng(bean.getShopInfo().getLng());
                                shopCarBean.setYunfei(""+bean.getShopInfo().getYunfei());
                                shopCarBean.setStartFree(""+bean.getShopInfo().getStartFree());
                                shopCarBean.setStartFree("" + bean.getShopInfo().getStartFree());
                                shopCarBean.setStock(bean.getGoodsArray().get(i).getStock());
                                shopCarBean.setPacketPrice(bean.getShopInfo().getPacketPrice());
                                list.add(shopCarBean);
                            }

                            /**
                             * 跳转去确认订单
                             */
                            Intent intent1=new Intent(WebViewActivity.this,OrderSureActivity.class);
                            // The list is cast to Serializable to fit the putExtra overload. The
                            // shop fields are passed again as separate extras, with the fee and
                            // coordinates converted to strings.
                            intent1.putExtra("list",(Serializable)list);
                            intent1.putExtra("shopId",bean.getShopInfo().getId());
                            intent1.putExtra("shopName",bean.getShopInfo().getShopName());
                            intent1.putExtra("isPeiSong",bean.getShopInfo().getIsPeiSong());
                            intent1.putExtra("isDaoDian",bean.getShopInfo().getIsDaoDian());
                            intent1.putExtra("yunfei",""+bean.getShopInfo().getYunfei());
                            intent1.putExtra("shoplat",""+bean.getShopInfo().getLat());
                            intent1.putExtra("shoplng",""+bean.getShopInfo().getLng());
                            intent1.putExtra("type2","3");
                            intent1.putExtra("hasOrder",1);
                            WebViewActivity.this.startActivity(intent1);




                        }else{
                            ToastUtil.showToast(WebViewActivity.this,"无商品信息！");
                        }

                      System.out.print(bean);
                    }

                    break;
            }
        }

        @JavascriptInterface
        public void openNewPage(String title,int isNet,int isShowBack,String url,int needLocation){
            if(!isAppPage()||(1==isNet&&!URLUtil.isNetworkUrl(url))) return;

            Intent intent=new Intent(WebViewActivity.this,WebViewActivity.class);
            intent.putExtra("url",url);
            intent.putExtra("title",title);
            intent.putExtra("isNet",isNet);
            intent.putExtra("isShowBack",isShowBack);
            intent.putExtra("needLocation",needLocation);
            startActivity(intent);
        }

        @JavascriptInterface
        public void openNewPage(String title,int isNet,int isShowBack,String url,int needLocation,String data,String backTypeValue){
            if(!isAppPage()||(1==isNet&&!URLUtil.isNetworkUrl(url))) return;
            /**
             * isNet 0 加载本地地址  1加载网络地址
             * needLocation 是否要定位
             */
            backType=backTypeValue;

            Intent intent=new Intent(WebViewActivity.this,WebViewActivity.class);
            intent.putExtra("url",url);
            intent.putExtra("title",title);
            intent.putExtra("isNet",isNet);
            intent.putExtra("isShowBack",isShowBack);
            intent.putExtra("needLocation",needLocation);
            intent.putExtra("data",data);
            startActivity(intent);
        }

        @JavascriptInterface
        public void closePage(String value){
            if(!isAppPage()) return;
            // Posts CHOOSE_SHOP_TYPE with the value before finishing, so subscribers still
            // registered receive it.
            EventBus.getDefault().post(new CommonEvent(CommonEventKey.CHOOSE_SHOP_TYPE,value));
            WebViewActivity.this.finish();
        }

        @JavascriptInterface
        public void closePage(String v1,String value){
            if(!isAppPage()) return;
            EventBus.getDefault().post(new CommonEvent(CommonEventKey.CHOOSE_SHOP_TYPE,value));

            WebViewActivity.this.finish();
        }

        @JavascriptInterface
        public void closePage(int type,String value,int isUpdate){
            if(!isAppPage()) return;
            if(5==type){
                WebViewActivity.this.finish();
                if(1==isUpdate){
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.WEB_VIEW_BACK,type,value));
                }
            }

            if(66==type){
                WebViewActivity.this.finish();
                EventBus.getDefault().post(new CommonEvent(CommonEventKey.WEBVIEW_BACK,type,value));
            }
        }

        @JavascriptInterface
        public void UploadImage(int count,String param){
            if(!isAppPage()) return;
            if(1==count){
                imageParam=param;
                new Thread(){
                    public void run() {
                        handler.post(runnableUi);
                    }
                }.start();
            }

        }

    }

    private Handler handler;
    /**
     * Runs on the main thread via handler. It passes the status-bar tint layout and this activity
     * to UploadImage.takePhoto, whose camera, gallery and crop results return through
     * onActivityResult.
     */
    Runnable  runnableUi=new  Runnable(){
        @Override
        public void run() {
            UploadImage.takePhoto(system_bar_tint,WebViewActivity.this);
        }
    };
    private String imageParam;

    /**
     * 调用系统相册 图片类型
     */
    private static final int FILE_CHOOSER_RESULT_CODE = 10000;
    /**
     * Holds the single-URI callback from the openFileChooser overloads. uploadMessageAboveL holds
     * the multi-URI callback from onShowFileChooser. Each is answered once and then set to null.
     */
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * Opens any app that returns an openable image, through a system chooser, and matches the
     * result by FILE_CHOOSER_RESULT_CODE.
     */
    private void openImageChooserActivity() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "选择图片"), FILE_CHOOSER_RESULT_CODE);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            // With no pending callback there is nothing to answer. The photo switch below cannot
            // match this request code, so returning here loses nothing.
            if (null == uploadMessage && null == uploadMessageAboveL) return;
            // A cancelled pick or a missing intent delivers null, which still completes the page's
            // pending file request.
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            if (uploadMessageAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, intent);
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        }
        if (resultCode == RESULT_OK) {
            WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
            int height = wm.getDefaultDisplay().getHeight();
            // The crop size is 85% of the display height, truncated toward zero. For example, 1920
            // gives 1632.0 and then 1632.
            int digits = (int) Float.parseFloat(String.valueOf(height * 0.85));
            DebugUtils.print(UploadImage.photoPath);
            switch (requestCode) {
                case PHOTO_REQUEST_TAKEPHOTO:
                    // Compresses the camera photo in place, then crops that same file.
                    CompressImage.saveHeadPhoto(UploadImage.photoPath, UploadImage.photoPath);
                    UploadImage.startPhotoZoom(Uri.fromFile(new File(UploadImage.photoPath)), digits);
                    break;
                case PHOTO_REQUEST_GALLERY:
                    if (intent != null) {
                        String imageAbsolutePath = ImagePathUtils.getImageAbsolutePath(WebViewActivity.this, intent.getData());
                        // A gallery pick is copied and compressed into the shared photo directory
                        // under a new timestamped jpg name. That path becomes
                        // UploadImage.photoPath, so the later crop and upload use the copy.
                        imageName = UploadImage.getNowTime() + ".jpg";
                        UploadImage.photoPath = createPhotoFile + "/" + imageName;
                        //拷贝图片，并进行压缩
                        CompressImage.saveHeadPhoto(imageAbsolutePath, UploadImage.photoPath);
                        UploadImage.startPhotoZoom(Uri.fromFile(new File(UploadImage.photoPath)), digits);
                    }
                    break;
                case PHOTO_REQUEST_CUT:
                    // After cropping, the file at the shared photoPath is uploaded.
                    UploadImage.uploadImage(new File(UploadImage.photoPath));
                    break;
            }
        }
    }

    /**
     * Computed once, when the class is first initialized, and shared by all instances.
     */
    private static String createPhotoFile =  ImagePathUtils.createPhotoFile();
    private static String imageName;

    /**
     * Always answers and clears uploadMessageAboveL for this request code, passing null when the
     * pick was cancelled or returned no intent.
     */
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != FILE_CHOOSER_RESULT_CODE || uploadMessageAboveL == null)
            return;
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                // A non-null data string replaces any clip-data list. A multi-select result
                // therefore reaches the page as one URI whenever the intent also carries data.
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;
    }

    /*自己定义的chromclient*/
    private WebChromeClient mWebChromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (url == null) {
            }
        }

        @SuppressWarnings("unused")
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            uploadMessage = uploadMsg;
            openImageChooserActivity();
        }

        @SuppressWarnings("unused")
        public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
            uploadMessage = uploadMsg;
            openImageChooserActivity();
        }

        @SuppressWarnings("unused")
        public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                    String acceptType,
                                    String capture) {
            uploadMessage = uploadMsg;
            openImageChooserActivity();
        }

        @Override
        public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback,
                                         WebChromeClient.FileChooserParams fileChooserParams) {
            uploadMessageAboveL = filePathCallback;
            openImageChooserActivity();
            // Returning true tells WebView that the callback will be answered, which
            // onActivityResultAboveL does.
            return true;
        }
    };


    private WebViewClient mWebViewClient = new MWebViewClient(this) {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Any URL not starting with http: or https: is handed to the system as ACTION_VIEW,
            // for example a tel: link going to a dialer. Returning true keeps WebView from loading
            // it even when no app handles it. http and https pages load in place.
            if (!url.startsWith("http:") && !url.startsWith("https:")) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return true;
            } else {
                return false;
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Recorded at the start of each navigation, so later bridge calls are checked against
            // the page actually being shown.
            pageUrl = url;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Closes the progress dialog opened by initWebView or initLocation.
            sysCommon.hideProgressDialog();
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return super.shouldInterceptRequest(view, request);
        }

    };


    /**
     * 当前页面是否为本应用的页面：与打开时的地址或服务器地址同源
     */
    private boolean isAppPage(){
        // pageUrl is written on the main thread and read here on the bridge thread, which is why
        // that field is volatile.
        return WebViewUtils.isAppPage(pageUrl, url);
    }

    /**
     * Runs once per instance, from onCreate or from the location callback. It opens the progress
     * dialog, configures settings, installs the bridge and clients, and then loads url.
     */
    private void initWebView() {
        sysCommon.showProgressDialog(this);
        final WebSettings webSettings = webView.getSettings();
        webSettings.setAllowFileAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setGeolocationEnabled(true);
        // These later calls override the earlier true values, so zoom ends up disabled.
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        // Cache, database and geolocation storage go to app-private directories created by getDir.
        webSettings.setAppCachePath(this.getDir("appcache", Context.MODE_PRIVATE).getPath());
        webSettings.setDatabasePath(this.getDir("databases", Context.MODE_PRIVATE).getPath());
        webSettings.setGeolocationDatabasePath(this.getDir("geolocation", Context.MODE_PRIVATE).getPath());
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);

        // Pages must call the bridge by this exact name. Adding it before loadUrl makes it
        // available to the first page.
        webView.addJavascriptInterface(new JYJSInterface(),"JYJSInterface");
        webView.setWebViewClient(mWebViewClient);
        webView.setWebChromeClient(mWebChromeClient);

        webView.loadUrl(url);
    }


    /**
     * Request codes for the photo upload flow, matched in onActivityResult.
     */
    private static final int PHOTO_REQUEST_TAKEPHOTO = 1;// 拍照
    private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
    private static final int PHOTO_REQUEST_CUT = 3;// 结果


    /**
     * Each registered instance receives every CommonEvent. Most branches answer the loaded page by
     * evaluating a javascript: URL.
     */
    public void onEventMainThread(CommonEvent event) {
        switch (event.getKey()) {
            // Every open instance finishes, not only the one that posted the event.
            case CommonEventKey.WEBVIEW_BACK:
                finish();
                break;
            case CommonEventKey.SHOPIMAGEUPLOAD:
                String userId = event.getValue();
                String isTeam = event.getOtherValue();
                // Runs only when both userId and isTeam are non-empty. All three values are joined
                // into one quoted argument, for example "12", "1" and "logo" give
                // uploadImage('12,1,logo').
                if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(isTeam)) {
                    webView.loadUrl("javascript:uploadImage('"+userId+","+isTeam+","+imageParam+"');");
                }
                break;
            case CommonEventKey.CLEAN_SHOPCAR_H5:
                String orderId = event.getValue();

                // The order id is inserted without quotes, so "1001" produces payorder(1001).
                webView.loadUrl("javascript:payorder("+orderId+");");

                break;
            case CommonEventKey.WEBVIEW_ADDRESS:
                SiteBean obj = (SiteBean) event.getObj();
                if(obj!=null){
                AdressBeanH5 adressBean=new AdressBeanH5();
                // The snippet is preferred as the address text and the full address is the
                // fallback. Coordinates are sent as strings, and the JSON is passed as one
                // single-quoted argument.
                if(!TextUtils.isEmpty(obj.getSnippet())){
                    adressBean.setFromAddress(obj.getSnippet());
                }else{
                    adressBean.setFromAddress(obj.getAdress());
                }
                adressBean.setFromCity(obj.getCity());
                adressBean.setFromCounty(obj.getCounty());
                adressBean.setFromLat(""+obj.getLat());
                adressBean.setFromLng(""+obj.getLng());
                adressBean.setFromProvince(obj.getProvince());
                String  json2=new Gson().toJson(adressBean);
                webView.loadUrl("javascript:addAddressStr('"+json2+"');");
               }
                break;
            case CommonEventKey.PAOTUI_ADDRESS:
                AddressListBean.DataBean objs ;
                objs = (AddressListBean.DataBean) event.getObj();

                String  json = new Gson().toJson(objs);

                // Routed by the addr set in openNewNativePage. A null or unknown addr sends
                // nothing to the page.
                switch (addr == null ? "" : addr) {
                    case "fromAddr":
                        webView.loadUrl("javascript:modifyFromAddr('"+json+"');");
                        break;
                    case "toAddr":
                        webView.loadUrl("javascript:modifyToAddr('"+json+"');");
                        break;
                }
                break;
            case CommonEventKey.WEB_VIEW_BACK:
                String op=""+event.getOp();
                // Runs the event object as script only in instances whose backType matches op,
                // ignoring case. Pages opened without the seven-argument openNewPage have an empty
                // backType and are skipped.
                if(!TextUtils.isEmpty(backType)&&!TextUtils.isEmpty(op)){
                    if(backType.equalsIgnoreCase(op)){
                        webView.loadUrl("javascript:"+event.getObj());
                    }
                }

                break;
            default:
                break; }
    }

    /**
     * Expected to be "fromAddr" or "toAddr". It is written on the bridge thread and read on the
     * main thread in the PAOTUI_ADDRESS branch.
     */
    private String addr;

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
        // Unregistering stops events reaching a destroyed page. The location client is stopped and
        // released only if initLocation created it.
        EventBus.getDefault().unregister(this);
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }


    //AMapLocationClient类
    private AMapLocationClient mLocationClient = null;
    //AMapLocationClientOption类
    private AMapLocationClientOption mLocationOption = new AMapLocationClientOption();

    /**
     * Takes a single high-accuracy fix that includes an address. Both success and error lead to
     * exactly one initWebView call. A failure to construct the client is rethrown and ends
     * onCreate with an exception.
     */
    private void initLocation() {
        sysCommon.showProgressDialog(this);
        /**
         * callback 定位监听
         */
        try {
            mLocationClient = new AMapLocationClient(getApplicationContext());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        AMapLocationListener mLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // A null location triggers neither a page load nor stopLocation.
                if (aMapLocation != null) {
                    if (aMapLocation.getErrorCode() == 0) {
                        String province = aMapLocation.getProvince(); //获取省
                        String city = aMapLocation.getCity();//市信息
                        String county = aMapLocation.getDistrict();//区信息
                        String address = aMapLocation.getAddress();//地址信息
                        double lat = aMapLocation.getLatitude();//获取纬度
                        double lng = aMapLocation.getLongitude();//获取经度

                        url=url+"&city="+city+"&province="+province+"&lat="+lat+"&lng="+lng+"&county="+county+"&address="+address;

                        initWebView();

                    } else {
                        //显示错误信息ErrCode是错误码，errInfo是错误信息
                        Log.e("AmapError", "location Error, ErrCode:"
                                + aMapLocation.getErrorCode() + ", errInfo:"
                                + aMapLocation.getErrorInfo());
                        // On a location error the page still loads, without the location
                        // parameters.
                        initWebView();
                    }

                    mLocationClient.stopLocation();
                }
            }
        };
        //设置定位监听
        mLocationClient.setLocationListener(mLocationListener);
        //设置为高精度定位模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位参数
        mLocationOption.setOnceLocation(true);
        // Needed so that province, city, district and address are filled in the callback.
        mLocationOption.setNeedAddress(true);
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }




    /**
     * 构造一个用于请求的唯一标识
     * @param type
     * @return
     */
    private String buildTransaction(final String type) {
        // The type is followed by the current time in milliseconds. A null type gives only the
        // digits.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 分享图片生产byte[]
     * @param bmp
     * @param needRecycle
     * @return
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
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

    /**
     * Reads the saved city. If one exists it opens the main screen with the city and address;
     * otherwise it opens the city list with type "start". This page finishes in both cases.
     */
    protected void goMain() {
        SharePreferenceUtils sharePreferenceUtils = new SharePreferenceUtils(WebViewActivity.this);
        String city = sharePreferenceUtils.getString("userSelectedCity","");
        String address = sharePreferenceUtils.getString("userSelectedAddress","");
        if(!StringUtils.isEmpty(city)){
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("city",city);
            intent.putExtra("address",address);

            startActivity(intent);
            finish();
        }else{
            Intent intent = new Intent(this, CityListActivity.class);
            intent.putExtra("type","start");
            startActivity(intent);
            finish();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed. It follows the back arrow's rule and does not step back
        // through WebView history.
        if(keyCode == KeyEvent.KEYCODE_BACK ){
            if(!TextUtils.isEmpty(getIntent().getStringExtra("activity"))&&getIntent().getStringExtra("activity").equals("start")){
                goMain();//第一次开启选择城市后 跳回主页
            }else{
                onBackPressed();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
