/*
 * Hosts a web page inside a fragment and bridges it to native screens. initView reads the fragment
 * arguments to build the start url and the title bar. It then either loads the page at once or
 * first takes one location fix, whose fields are appended to the url as query parameters. Script
 * on the page calls the JYJSInterface methods to open web or native screens, share, pay or close
 * the host. EventBus events posted elsewhere arrive in onEventMainThread and push data back into
 * the page through javascript: urls. File picks the page asks for come back through
 * onActivityResult.
 */
package com.common.webView;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.common.sys.sysCommon;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.activity.AddressListActivity;
import com.eltalin.o2o.utils.WebViewUtils;
import com.eltalin.baidushenghuo.activity.OrderSureActivity;
import com.eltalin.baidushenghuo.activity.PaymentActivity;
import com.eltalin.baidushenghuo.activity.home.LocationActivity;
import com.eltalin.baidushenghuo.activity.order.OrderEvaluateActivityV2;
import com.eltalin.baidushenghuo.bean.AdressBeanH5;
import com.eltalin.baidushenghuo.bean.ShopCarH5Bean;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.pay.wxConfig;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.baidushenghuo.webView.WebViewActivity;
import com.eltalin.common.base.BaseFragment;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.bean.SiteBean;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.o2o.common.MWebViewClient;
import com.eltalin.o2o.utils.OrderUtils;
import com.eltalin.soudian.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WebViewFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener{

	private View viWholeView;
	private ImageView img_left;
	private TextView tv_title,tv_right;
	private RelativeLayout rl_title;
	/**
	 * Start address of this fragment, used for the first load, for pull-to-refresh and for several
	 * reload events; initLocation may extend it with query parameters before the first load.
	 */
	private String url="";
	private volatile String pageUrl;//当前显示的页面地址（onPageStarted 记录，js接口在非主线程读取）
	private WebView webView;

	/**
	 * Name handed in by the seven-argument openNewPage; a later WEB_VIEW_BACK event runs its
	 * script here only when its op matches this value, so while it stays empty no such event
	 * matches.
	 */
	private String backType = "";
    private String addr;

	/**
	 * Callback from the legacy openFileChooser overloads; it takes one Uri and is cleared once it
	 * has been answered in onActivityResult.
	 */
	private ValueCallback<Uri> uploadMessage;
	/**
	 * Callback from onShowFileChooser; it takes an array of Uris and is answered and cleared in
	 * onActivityResultAboveL, which onActivityResult tries before the legacy callback.
	 */
	private ValueCallback<Uri[]> uploadMessageAboveL;
	/**
	 * Request code that ties the image chooser started in openImageChooserActivity to its result
	 * in onActivityResult.
	 */
	private final static int FILE_CHOOSER_RESULT_CODE = 10000;

	private SwipeRefreshLayout mSwipeLayout;
    private SharePreferenceUtils sharePreferenceUtils;



	public static WebViewFragment newInstance() {
		return new WebViewFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup contain, Bundle bundle) {
		viWholeView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_webview, contain, false);
		initView();
		return viWholeView;
	}

	/**
	 * Reads every option from getArguments(), so the fragment must be created with an arguments
	 * Bundle, or the title lookup throws. Bundle.getInt returns 0 for an absent key, so a missing
	 * flag reads as 0.
	 */
	protected void initView() {
        // Registered here and unregistered in onDestroyView, so each created view registers once
        // and events reach this fragment only while its view exists.
        EventBus.getDefault().register(this);
        webView = viWholeView.findViewById(R.id.wv_ad);
		tv_title = viWholeView.findViewById(com.eltalin.common.R.id.tv_title);
		tv_right = viWholeView.findViewById(R.id.tv_right);
		img_left = viWholeView.findViewById(R.id.img_left);
		rl_title = viWholeView.findViewById(R.id.rl_title);
		mSwipeLayout = viWholeView.findViewById(R.id.mSwipeLayout);
		mSwipeLayout.setOnRefreshListener(this);
		//设置进度条颜色变化
		mSwipeLayout.setColorSchemeResources(com.eltalin.common.R.color.holo_blue_bright,com.eltalin.common.R.color.holo_green_light, com.eltalin.common.R.color.holo_orange_light,com.eltalin.common.R.color.holo_red_light);
		sharePreferenceUtils = new SharePreferenceUtils(getActivity());
		// get returns an Object and is joined with an empty string, so an absent title is shown as
		// the text null.
		String title = getArguments().get("title") + "";
		tv_title.setText(title);

		int notShowTitle;
		try {
			notShowTitle = getArguments().getInt("notShowTitle");
		} catch (Exception e) {
			notShowTitle = 0;
		}
		if (1 == notShowTitle) {
			rl_title.setVisibility(View.GONE);
		} else {
			rl_title.setVisibility(View.VISIBLE);
		}
		int isNet;
		try {
			isNet = getArguments().getInt("isNet");
		} catch (Exception e) {
			isNet = 1;
		}
		if(1 == isNet){
			url = getArguments().get("url") + "";
		}else{
			url = "file:///android_asset/" + getArguments().get("url");
		}
		try {
			// The back arrow stays visible only when isShowBack is exactly 1; an absent key reads
			// as 0 and hides it.
			if(1 != getArguments().getInt("isShowBack")){
				img_left.setVisibility(View.INVISIBLE);
			}
		} catch (Exception e) {
		}

		int needLocation;
		try {
			needLocation = getArguments().getInt("needLocation");
		} catch (Exception e) {
			needLocation = 0;
		}
		// True only when needLocation is 1: the page then waits for one location fix, and the
		// location listener calls initWebView on both success and error; any other value loads the
		// page at once.
		if(1 - needLocation == 0){
			initLocation();
		}else{
			initWebView();
		}

		initListener();
		webView = viWholeView.findViewById(R.id.wv_ad);
	}

	private void initListener() {
		img_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Leaves through the host activity's own back handling rather than going back in
				// the WebView's history.
				getActivity().onBackPressed();
			}
		});

		tv_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

			}
		});
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		// The progress dialog opened here is closed in onPageFinished of mWebViewClient.
		sysCommon.showProgressDialog(getActivity());
		WebSettings setting = webView.getSettings();
		setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		setting.setUseWideViewPort(true);
		setting.setLoadWithOverviewMode(true);
		setting.setAllowFileAccess(true);
		setting.setAppCacheEnabled(true);
		setting.setDomStorageEnabled(true);
		setting.setJavaScriptEnabled(true);
		//设置可以访问地理位置
		setting.setGeolocationEnabled(true);
		setting.setBuiltInZoomControls(false);
		setting.setDisplayZoomControls(false);
		setting.setAppCacheMaxSize(Long.MAX_VALUE);
		setting.setSupportMultipleWindows(false);
		setting.setSupportZoom(false);
		// Mixed-content modes only exist from API 21; with compatibility mode an https page may
		// still load some http resources.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			setting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		// Mode 0 is Context.MODE_PRIVATE, so the cache, database and geolocation folders sit in
		// app-private storage.
		setting.setAppCachePath(getActivity().getDir("appcache", 0).getPath());
		setting.setDatabasePath(getActivity().getDir("databases", 0).getPath());
		setting.setGeolocationDatabasePath(getActivity().getDir("geolocation", 0).getPath());
		setting.setPluginState(WebSettings.PluginState.ON_DEMAND);
		// Page script reaches the bridge methods as window.JYJSInterface.name(...). The clients
		// are set before loadUrl so that onPageStarted records pageUrl for the very first page
		// too.
		webView.addJavascriptInterface(new JYJSInterface(), "JYJSInterface");
		webView.setWebViewClient(mWebViewClient);
		webView.setWebChromeClient(mWebChromeClient);
		webView.loadUrl(url);
	}

	/**
	 * 当前页面是否为本应用的页面：与打开时的地址或服务器地址同源
	 */
	private boolean isAppPage() {
		// Passes both the address now shown and the start address to WebViewUtils, which makes the
		// decision.
		return WebViewUtils.isAppPage(pageUrl, url);
	}

	public class JYJSInterface {
		@JavascriptInterface
		public void sayHello(String message) {

			Toast.makeText(getActivity().getApplicationContext(), message, Toast.LENGTH_LONG).show();
		}

		@JavascriptInterface
		public void openNewPage(String title,int canShowBack,int isNet,String url2,int needLocation){
			// URLUtil.isNetworkUrl accepts only http and https, so with isNet 1 a value such as
			// "javascript:..." or "file:..." is dropped; with isNet 0 the value is passed on as an
			// asset path. The extras use the same keys that initView reads.
			if (!isAppPage() || (1 == isNet && !URLUtil.isNetworkUrl(url2))) return;
			Intent intent = new Intent(getActivity(),WebViewActivity.class);
			intent.putExtra("url",url2);
			intent.putExtra("title",title);
			intent.putExtra("isNet",isNet);
			intent.putExtra("isShowBack",canShowBack);
			intent.putExtra("needLocation",needLocation);
			startActivity(intent);
		}
		@JavascriptInterface
		public void openNewPage(String title,int canShowBack,int isNet,String url2,int needLocation,String data,String backTypeName){
			if (!isAppPage() || (1 == isNet && !URLUtil.isNetworkUrl(url2))) return;
			// Stored before the new page opens, so that page can later post WEB_VIEW_BACK with
			// this name and get its script run in this fragment.
			backType = backTypeName;
			Intent intent = new Intent(getActivity(),WebViewActivity.class);
			intent.putExtra("url",url2);
			intent.putExtra("title",title);
			intent.putExtra("isNet",isNet);
			intent.putExtra("isShowBack",canShowBack);
			intent.putExtra("needLocation",needLocation);
			intent.putExtra("data",data);
			startActivity(intent);
		}

		@JavascriptInterface
		public void openNewNativePage(String type,String orderNo,String url){
			if (!isAppPage()) return;
			Intent intent ;
			switch (type) {
				case"11":
					addr = url;
					Intent intnet = new Intent(getActivity(), LocationActivity.class);
					// Prefers the coordinates the user picked. If either one is empty, both fall
					// back to the device location, and then to "0.0" when that is missing too.
					String lat1 = sharePreferenceUtils.getString("userSelectedLat", "");
					String lng1 = sharePreferenceUtils.getString("userSelectedLng", "");
					if (TextUtils.isEmpty(lat1)||TextUtils.isEmpty(lng1)){
						lat1 = sharePreferenceUtils.getString("userLocationLat", "0.0");
						lng1 = sharePreferenceUtils.getString("userLocationLng", "0.0");
					}
					intnet.putExtra("city", sharePreferenceUtils.getString("userSelectedCity", "北京"));
					intnet.putExtra("lat",lat1);
					intnet.putExtra("lng",lng1);
					intnet.putExtra("selectType","address_webview");
					startActivity(intnet);
					break;
				case "1":
					addr = url;
					intent = new Intent(getActivity(), AddressListActivity.class);
					intent.putExtra("data", url);
					intent.putExtra("type", 3);
					startActivity(intent);
					break;
				case "5":
					String shareName;
					// Uses the share name when one is stored, otherwise the user name, as the
					// sender shown in the share title.
					if (!TextUtils.isEmpty(SharePreferenceMethodUtils.getShareName())) {
						shareName = SharePreferenceMethodUtils.getShareName();
					} else {
						shareName = SharePreferenceMethodUtils.getShareUserName();
					}
					//微信分享给好友
					String APP_ID = wxConfig.getWxAppId(getActivity());
					IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), APP_ID);
					//分享链接
					WXWebpageObject webpage = new WXWebpageObject();
					webpage.webpageUrl = url;
					WXMediaMessage msg = new WXMediaMessage(webpage);
					msg.title = shareName + "分享一个现金红包给你，马上行动起来吧！";
					msg.description = "示例优选，您的掌上管家！";
					Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
					// The icon is scaled to 150 by 150 before it becomes the thumbnail. The
					// full-size bitmap is recycled right after, because only the scaled copy is
					// used.
					Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 150, 150, true);
					thumb.recycle();
					//设置缩略图
					msg.thumbData = WebViewActivity.bmpToByteArray(thumbBmp, true);

					SendMessageToWX.Req req = new SendMessageToWX.Req();
					// The transaction is "webpage" followed by the current time in milliseconds,
					// so two shares started in the same millisecond get the same value.
					req.transaction = buildTransaction("webpage");
					req.message = msg;
					req.scene = SendMessageToWX.Req.WXSceneSession; // 目前支持会话
					api.sendReq(req);
					break;
				case"24":
					if (!TextUtils.isEmpty(url)){
						// Gson throws JsonSyntaxException on malformed JSON, and that exception
						// leaves the bridge method. Once goodsArray has items, shopInfo must also
						// be present, because every item reads from it.
						ShopCarH5Bean bean = new Gson().fromJson(url, ShopCarH5Bean.class);
						if (bean!=null&&bean.getGoodsArray()!=null&&bean.getGoodsArray().size()>0){
							String username = SharePreferenceMethodUtils.getShareUserName();
							List<ShopCarBean> shopCarBeans = new ArrayList<>();
							// Each goods entry becomes one cart line with no multi-spec option
							// (specs id 0). The shop's delivery, fee and position fields are
							// copied into every line.
							for (int i = 0 ;i<bean.getGoodsArray().size() ;i++){
								ShopCarBean shopCarBean = new ShopCarBean();
								shopCarBean.setMarkId(0);
								shopCarBean.setUsername(username);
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
								shopCarBean.setYunfei(bean.getShopInfo().getYunfei()+"");
								shopCarBean.setStartFree(bean.getShopInfo().getStartFree()+"");
								shopCarBean.setStartFree(bean.getShopInfo().getStartFree()+"");
								shopCarBean.setStock(bean.getGoodsArray().get(i).getStock());
								shopCarBean.setPacketPrice(bean.getShopInfo().getPacketPrice());
								shopCarBeans.add( shopCarBean);
							}
							intent = new Intent(getActivity(), OrderSureActivity.class);
							// ArrayList implements Serializable, so the cast holds and the list
							// travels in the extra.
							intent.putExtra("list", (Serializable) shopCarBeans);
							intent.putExtra("shopId", bean.getShopInfo().getId());
							intent.putExtra("shopName", bean.getShopInfo().getShopName());
							intent.putExtra("isPeiSong", bean.getShopInfo().getIsPeiSong());
							intent.putExtra("isDaoDian", bean.getShopInfo().getIsDaoDian());
							intent.putExtra("yunfei", bean.getShopInfo().getYunfei()+"");
							intent.putExtra("shoplat", bean.getShopInfo().getLat()+"");
							intent.putExtra("shoplng", bean.getShopInfo().getLng()+"");
							intent.putExtra("type2", "3");
							intent.putExtra("hasOrder", 1);
							startActivity(intent);
							}else{
							ToastUtil.showToast(getActivity(), "无商品信息！");
						}
						System.out.print(bean);
					}
					break;
			case"pingjia":
			case "paotui_pingjia":
				intent = new Intent(getActivity(), OrderEvaluateActivityV2.class);
				intent.putExtra("orderNo", url);
				// The url argument goes out as "orderNo", while orderNo is parsed into the long
				// "id". A value such as "123" gives 123L; a non-numeric value throws
				// NumberFormatException.
				if (!TextUtils.isEmpty(orderNo)) {
					intent.putExtra("id", Long.parseLong(orderNo));
				}
				startActivity(intent);
				break;
			case"22":
					if (!TextUtils.isEmpty(url)&&url.contains(",")){
						String[] strings = url.split(",");
						if (strings==null||strings.length<2){
							return;
						}
						OrderUtils.gotoOrderListDetail(getContext(),strings[0],Integer.valueOf(Integer.parseInt(strings[1])),false,"paotui");
					}
					break;
			case "openNativeWebView":
				 // Opens the link in whatever app handles ACTION_VIEW. If none exists,
				 // ActivityNotFoundException is caught so the bridge call does not fail.
				 Uri uri = Uri.parse(url);//Url 就是你要打开的网址
				 intent = new Intent(Intent.ACTION_VIEW, uri);
				 try {
				 	startActivity(intent);
				 } catch (ActivityNotFoundException e) {
				 	e.printStackTrace();
				 }
				break;
			}
		}


		@JavascriptInterface
		public void closePage(String url) {
			if (!isAppPage()) return;
			// Posts the value before finishing the host, so listeners get it while the screen
			// closes.
			EventBus.getDefault().post(new CommonEvent(CommonEventKey.CHOOSE_SHOP_TYPE,url));
			getActivity().finish();
		}
		@JavascriptInterface
		public void closePage(String data,String url){
			if (!isAppPage()) return;
			// Posts only the url argument; the data argument is not forwarded.
			EventBus.getDefault().post(new CommonEvent(CommonEventKey.CHOOSE_SHOP_TYPE,url));
			getActivity().finish();
		}

		@JavascriptInterface
		public void closePage(int type,String data ,int closeFlag){
			if (!isAppPage()) return;
			// Only type 5 acts. The host is finished, and with closeFlag 1 a WEB_VIEW_BACK event
			// carries type and data to other fragments, whose onEventMainThread compares its op
			// with their backType.
			if (5==type){
				getActivity().finish();
				if (1==closeFlag) {
					EventBus.getDefault().post(new CommonEvent(CommonEventKey.WEB_VIEW_BACK, type, data));
				}

				}
		}

		@JavascriptInterface
		public void openPayPage(String title,String orderNo,String totalPrice){
			if (!isAppPage()) return;
			Intent intent = new Intent(getActivity(),PaymentActivity.class);
			intent.putExtra("title",title);
			// Joining with an empty string turns a null order number into the text null instead of
			// a missing extra.
			intent.putExtra("orderNo",""+orderNo);
			intent.putExtra("totalprice",totalPrice);
			startActivity(intent);
		}

		@JavascriptInterface
		public void openPayPage(String title,String orderNo,String totalPrice,String category,String keyId){
			if (!isAppPage()) return;
			Intent intent = new Intent(getActivity(),PaymentActivity.class);
			intent.putExtra("title",title);
			intent.putExtra("orderNo",""+orderNo);
			intent.putExtra("totalprice",totalPrice);
			intent.putExtra("orderType",category);
			intent.putExtra("orderStatus",keyId);
			// Differs from the three-argument form only in the extra order type, the order status
			// and this fixed payment-type marker.
			intent.putExtra("sysPayType","haoguanjia");
			startActivity(intent);
		}
	}

	/**
	 * EventBus 2 delivers onEventMainThread methods on the main thread. That is required here,
	 * because WebView may only be used from the UI thread, even when a bridge method on a
	 * background thread posted the event.
	 */
	public void onEventMainThread(CommonEvent event){
		String data = event.getValue();
	    switch (event.getKey()){
			case CommonEventKey.LOGOUT:
				// Calls the page's own cleanH5 function; if the page does not define it, the
				// script simply fails inside the page.
				webView.loadUrl("javascript:cleanH5();");
				break;

			case CommonEventKey.WEBVIEW_ADDRESS:
                SiteBean bean = (SiteBean) event.getObj();
                if (bean!=null){
					AdressBeanH5 h5 = new AdressBeanH5();
					// The snippet is preferred as the address text, and the full address is used
					// only when the snippet is empty.
					if(!TextUtils.isEmpty(bean.getSnippet())){
						h5.setFromAddress(bean.getSnippet());
					}else{
						h5.setFromAddress(bean.getAdress());
					}
					h5.setFromCity(bean.getCity());
					h5.setFromCounty(bean.getCounty());
					h5.setFromLat(bean.getLat()+"");
					h5.setFromLng(bean.getLng()+"");
					h5.setFromProvince(bean.getProvince());

					String bean2Json = new Gson().toJson(h5);
					// 以 JS 字符串字面量传入，避免地址中的引号破坏脚本
					webView.loadUrl("javascript:addAddressStr("+JSONObject.quote(bean2Json)+");");
                }
                break;
			case CommonEventKey.WEB_VIEW_BACK:
				String op = event.getOp()+"";
 				// Matching ignores case, and both sides must be non-empty. The object is appended
 				// unquoted after javascript:, so it must already be valid script.
 				if(!TextUtils.isEmpty(backType) && !TextUtils.isEmpty(op) && backType.equalsIgnoreCase(op)){
					webView.loadUrl("javascript:"+event.getObj());
				}
				break;
			case CommonEventKey.NOT_WORK:
				// A non-empty value names an asset page to show instead; an empty value reloads
				// the start url.
				if(!TextUtils.isEmpty(data)){
					String h5 = "file:///android_asset/" + event.getValue();
					webView.loadUrl(h5);
				}else{
					if(!TextUtils.isEmpty(url)){
						webView.loadUrl(url);
					}
				}
				break;

			case CommonEventKey.CLEAN_SHOPCAR_H5:
				String jsonData = event.getValue();
				// The value is inserted without quoting, so it must already be a valid script
				// expression, such as a JSON object.
				webView.loadUrl("javascript:payorder("+jsonData+");");
				break;
			case CommonEventKey.REFREHH5:
				if(!TextUtils.isEmpty(url)){
					webView.loadUrl(url);
				}
				break;
			// Reloads the start url, including any location parameters, rather than the page now
			// shown.
			case CommonEventKey.PAY_CALLBACK_SUCCESS:
				if(!TextUtils.isEmpty(url)){
					webView.loadUrl(url);
				}
				break;
			case CommonEventKey.SELECT_DOOR:
				if(!TextUtils.isEmpty(data)){
					String h5 = "file:///android_asset/" + event.getValue();
					webView.loadUrl(h5);
				}else{
					if(!TextUtils.isEmpty(url)){
						webView.loadUrl(url);
					}
				}
				break;
			default:
				break;
		}
	}

	private WebViewClient mWebViewClient = new MWebViewClient(getContext()){

		@Override
		public boolean shouldOverrideUrlLoading(WebView webView, String url) {
			// Schemes other than http and https, such as tel: or app links, go to the system, and
			// true stops the WebView from loading them. A missing handler is caught. For http and
			// https, false lets the WebView load the page itself.
			if (!url.startsWith("http:") && !url.startsWith("https:")
					&& !url.startsWith("http:") && !url.startsWith("https:") ) {
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					startActivity(intent);
				} catch (Exception e) { //防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
					e.printStackTrace();
				}
				return true;
			}
			return false;
		}
		//在页面加载开始时调用
		@Override
		public void onPageStarted(WebView view, String url, Bitmap facIcon) {

			super.onPageStarted(view, url, facIcon);
			// Recorded at the start of each load, so isAppPage judges bridge calls by the page
			// being loaded.
			pageUrl = url;

		}
		//在页面加载结束时调用
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			sysCommon.hideProgressDialog();
			// Runs after every finished load, including later navigations and reloads.
			viWholeView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

		}


		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
			return super.shouldInterceptRequest(view, request);
		}
	};
	private WebChromeClient mWebChromeClient = new WebChromeClient() {

		@Override
		public void onReceivedTitle(WebView webView, String title) {

			if(url == null){

			}

		}

		@Override
		public void onProgressChanged(WebView webView, final int newProgress) {

		}

		// These openFileChooser overloads carry no @Override because older WebView versions call
		// them by name; onShowFileChooser serves API 21 and later.
		public void openFileChooser(ValueCallback<Uri> valueCallback) {
			uploadMessage = valueCallback;
			openImageChooserActivity();
		}

		public void openFileChooser(ValueCallback valueCallback, String acceptType) {
			uploadMessage = valueCallback;
			openImageChooserActivity();
		}

		public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
			uploadMessage = valueCallback;
			openImageChooserActivity();
		}

		@Override
		public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
			uploadMessageAboveL = filePathCallback;
			openImageChooserActivity();
			// Returning true means the WebView waits for this callback. It must get a value, even
			// null, which onActivityResultAboveL always sends when the chooser result comes back.
			return true;
		}
	};

	private AMapLocationClient mLocationClient = null;
	private AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
	/**
	 * Asks for one high-accuracy fix with address details. Either the success or the error branch
	 * then calls initWebView, and the client is stopped after any non-null result.
	 */
	private void initLocation() {
		sysCommon.showProgressDialog(getActivity());
		try {
			mLocationClient = new AMapLocationClient(getActivity().getApplicationContext());
		} catch (Exception e) {
            e.printStackTrace();
		}

		AMapLocationListener mAMapLocationListener = new AMapLocationListener() {
			@Override
			public void onLocationChanged(AMapLocation amapLocation) {
				if(amapLocation != null) {
					if (amapLocation.getErrorCode() == 0) {
						String province = amapLocation.getProvince();//省信息
						String city = amapLocation.getCity();//城市信息
						String county = amapLocation.getCountry();//国家信息
						String address = amapLocation.getAddress();//地址信息
						double lat = amapLocation.getLatitude();
						double lng = amapLocation.getLongitude();
						url = url + (url.contains("?") ? "&" : "?") + "city=" + Uri.encode(city) + "&province=" + Uri.encode(province) + "&lat=" + lat + "&lng=" + lng + "&county=" + Uri.encode(county)+ "&address=" + Uri.encode(address);
                        initWebView();
					} else {
						Log.e("AmapError", "location Error, ErrCode:"
								+ amapLocation.getErrorCode() + ", errInfo:"
								+ amapLocation.getErrorInfo());
						// On a failed fix the page still loads, with the url left unchanged.
						initWebView();
					}
                    mLocationClient.stopLocation();
				}
			}
		};
		//设置定位回调监听
		mLocationClient.setLocationListener(mAMapLocationListener);
		mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		mLocationOption.setOnceLocation(true);
		mLocationOption.setNeedAddress(true);
		mLocationClient.setLocationOption(mLocationOption);
		mLocationClient.startLocation();
	}

	private String buildTransaction(final String type) {
		// A null type gives just the millisecond count; otherwise the type is placed in front of
		// it.
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}

	private void openImageChooserActivity() {
		Intent i = new Intent(Intent.ACTION_GET_CONTENT);
		i.addCategory(Intent.CATEGORY_OPENABLE);
		i.setType("image/*");
		// ACTION_GET_CONTENT with CATEGORY_OPENABLE limits the choice to images that can be opened
		// as streams. The pick returns to onActivityResult with FILE_CHOOSER_RESULT_CODE.
		startActivityForResult(Intent.createChooser(i, "选择图片"), FILE_CHOOSER_RESULT_CODE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (requestCode == FILE_CHOOSER_RESULT_CODE) {
			if (null == uploadMessage && null == uploadMessageAboveL) return;

			// A cancelled pick or a missing intent gives null, and that null is still passed to
			// the legacy callback so the page's request is resolved.
			Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();

			// The array callback takes priority; only one of the two is answered and cleared per
			// result.
			if (uploadMessageAboveL != null) {
				onActivityResultAboveL(requestCode, resultCode, intent);
			} else if (uploadMessage != null) {
				uploadMessage.onReceiveValue(result);
				uploadMessage = null;
			}
		}
	}

	private void onActivityResultAboveL( int requestCode, int resultCode, Intent intent) {
		if (requestCode != FILE_CHOOSER_RESULT_CODE || uploadMessageAboveL == null)
			return;
		Uri[] results = null;
		if (resultCode == Activity.RESULT_OK) {
			if (intent != null) {
				String dataString = intent.getDataString();
				ClipData clipData = intent.getClipData();
				// With a multi-select result, every ClipData item becomes one entry. If the intent
				// also has a data string, that single Uri replaces the whole array. For example,
				// two clip items and no data string give an array of two.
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
		// Cancelled or empty picks send null. Clearing the callback afterwards keeps a later
		// result from being delivered twice.
		uploadMessageAboveL.onReceiveValue(results);
		uploadMessageAboveL = null;
	}
	// 刷新数据
	@Override
	public void onRefresh() {
		// Reloads the start url, not the page now shown. The spinner is stopped at once instead of
		// waiting for the load.
		webView.loadUrl(url);
		if (mSwipeLayout != null) mSwipeLayout.setRefreshing(false);
	}

	@Override
	public void onDestroyView() {
		EventBus.getDefault().unregister(this);
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		if (mLocationClient != null) {
			// Releases the location client created in initLocation; it stays null when location
			// was never requested.
			mLocationClient.onDestroy();
		}
		super.onDestroy();
	}
}
