/*
 * Lets the user pick the location that the rest of the app works from, and publishes the choice.
 * In domestic mode a one-shot AMap fix fills the current-location label and three nearby POI
 * slots, and an AMap input-tip search offers typed suggestions. In international mode Google Play
 * location or the platform location manager is used, with GPS coordinates converted and optionally
 * reverse-geocoded through the server. Saved delivery addresses, a nearby shop list ranked by
 * distance and, in agent mode, an agent list are other sources. Any selection is written through
 * SharePreferenceMethodUtils, posted on EventBus as a CommonEvent plus an AddressBean, and usually
 * closes the screen. The location callbacks keep the shared city, province, county, district, lat,
 * lng and latlng fields current, and the tv_location click handler reads them.
 */
package com.eltalin.o2o.activity.common;

import android.Manifest;
import android.content.DialogInterface;
import android.location.Address;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.JYMathDoubleUtils;
import com.common.utils.ValidateUtil;
import com.common.utils.sysStringUtils;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.adapter.AddressListAdapter;
import com.eltalin.baidushenghuo.adapter.SelectAddressPopAdapter;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.appConfig.MyApplication;
import com.eltalin.baidushenghuo.bean.AddressListBean;
import com.eltalin.baidushenghuo.bean.HomeRecommendShopBean;
import com.eltalin.baidushenghuo.bean.home.AgentListBean;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.DistributionUtils;
import com.eltalin.baidushenghuo.utils.DoubleUtil;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.StringUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.base.BaseActivity;
import com.eltalin.common.bean.AddressBean;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.bean.SiteBean;
import com.eltalin.common.bean.StyleSettingBean;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.common.utils.ColorUtil;
import com.eltalin.common.utils.LocationUtils;
import com.eltalin.o2o.activity.MainActivityV2;
import com.eltalin.o2o.app.SystemBarTintManagerV2;
import com.eltalin.o2o.bean.GeocodeAddressBean;
import com.eltalin.o2o.factory.DialogFactory;
import com.eltalin.o2o.utils.CitySelectUtils;
import com.eltalin.o2o.utils.EgglaDataUtils;
import com.eltalin.o2o.utils.FusedLocationUtil;
import com.eltalin.o2o.utils.GooglePlayUtil;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.utils.LoginUtils;
import com.eltalin.o2o.utils.StyleUtils;
import com.eltalin.o2o.utils.WebViewUtils;
import com.eltalin.o2o.widget.eggla.simplelistview.EgglaSimpleListView;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Handles clicks for the header buttons, the relocate link and the three POI slots through
 * onClick. Other views get anonymous listeners. The static instance points at the live screen and
 * is cleared in onDestroy only while it still refers to this object.
 */
public class SelectAddressActivityV2 extends BaseActivity implements View.OnClickListener {
	private TextView tv_city;
	private TextView tv_back;
	private TextView tv_main_title;
	private TextView tv_main_right;
	private TextView tv_location;
	private TextView tv_anew_location;
	private LinearLayout ll_more_address;
	private LinearLayout ll_import_address;
	private View layout_head;
	/**
	 * Fields for the current location, shared state written by the location and geocode callbacks
	 * and by SEARCH_ADDRESS_SELECT. The tv_location click handler normalises them and stores them
	 * as the user's selection.
	 */
	private String province;
	private String city;
	private String county;
	private String district;
	private ListView listview;
	private ListView listview_city;
	/**
	 * Backing list of selectAddressPopAdapter. The input-tip listener clears and refills this same
	 * list object, so the adapter sees new results after notifyDataSetChanged.
	 */
	private List<SiteBean> siteBeanList = new ArrayList<>();//关键字搜索结果信息
	private EditText et_search;
	private SelectAddressPopAdapter selectAddressPopAdapter = null;
	private ImageView imgXiala;
	/**
	 * Set in onCreate and released in onDestroy only when it still holds this screen, so a newer
	 * instance is never cleared by an older one.
	 */
	public static SelectAddressActivityV2 instance;
	/**
	 * Created in initData. juli and the saved-address and tv_location click handlers read or write
	 * raw keys through it, so none of them may run before initData.
	 */
	private SharePreferenceUtils sharePreferenceUtils;
	/**
	 * Latitude and longitude are kept as strings because they come from and go back to
	 * preferences. latlng holds the same point as "lat,lng", for example "36.65,117.12".
	 */
	private String lat;
	private String lng;
	private String latlng;
	private TextView tv_location_one;
	private TextView tv_location_two;
	private TextView tv_location_three;
	private LinearLayout ll_location_one;
	private LinearLayout ll_location_two;
	private LinearLayout ll_location_three;
	/**
	 * Data behind POI slot one, filled from the first item of a nearby POI search. Slots two and
	 * three use the fields with suffix 2 and 3. The latlng fields hold the string form of the
	 * POI's LatLonPoint.
	 */
	private String province1;
	private String city1;
	private String county1;//行政区原名
	private String province2;
	private String city2;
	private String county2;
	private String province3;
	private String city3;
	private String county3;
	private String latlng1;
	private String latlng2;
	private String latlng3;
	private String schoolId1 = "0";
	private String schoolId2 = "0";
	private String schoolId3 = "0";
	private LinearLayout ll_content;
	/**
	 * Backing list of addressListAdapter for the user's saved addresses. getUserAddressInfo
	 * refills it in place so the adapter keeps the same reference.
	 */
	private List<AddressListBean.DataBean> beanList = new ArrayList<>();//地址列表
	private AddressListAdapter addressListAdapter;
	private LinearLayout ll_shipping_address;
	/**
	 * Two separate one-shot AMap clients: mLocationClient serves the current-location label and
	 * POI slots, shopLocationClient measures shop distances in juli. Each is destroyed before it
	 * is replaced, and both are destroyed in onDestroy.
	 */
	private AMapLocationClient mLocationClient;
	private AMapLocationClient shopLocationClient;
	/**
	 * Set by the shop-location listener just before it re-enters juli. The next juli call then
	 * keeps the lengths the listener computed instead of computing them again.
	 */
	private boolean shopLengthsFromFix;
	private LinearLayout llSearch;
	private EgglaSimpleListView slvShoplist;//推荐商店
	private LinearLayout llMoreShop;
	private LinearLayout llAmapaddressContent;
	/**
	 * Shops from the last shop-list response, sorted in place by distance. juli binds at most the
	 * first four.
	 */
	private List<HomeRecommendShopBean.DataBean> dataBeanList = new ArrayList<>();//推荐商店
	/**
	 * Snapshot of the location cached on the application object, taken each time setLocation runs.
	 */
	private AMapLocation myAMapLocation;
	/**
	 * When this preference equals "1", the screen works in agent mode. The POI slots are hidden
	 * and every bounded POI search is redirected to the agent-list request.
	 */
	private String chooseabusinessdistrict;
	private EgglaSimpleListView slvAgentlist;
	/**
	 * When non-empty, the address text in international mode comes from the server reverse geocode
	 * in getAddress, not from the platform Address object.
	 */
	private String googleStaticApiKey;

	private LinearLayout llNearbyShopContainer;
	/**
	 * Read once in initView and tested by isEgglaStyle, which needs the exact value "1".
	 */
	private String isShowEgglaStyle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters: views must exist before initData and initSearchListener touch them.
		// EventBus registration comes first so events posted during loading reach
		// onEventMainThread.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_address_v2);
		SystemBarTintManagerV2.setTranslucentStatus(this);
		// Paired with the unregister in onDestroy. onEventMainThread receives CommonEvent posts
		// from the selection screens this one opens, and from this screen itself.
		EventBus.getDefault().register(this);
		instance = this;
		initView();
		initData();
		initSearchListener();
	}

	@Override
	public void initView() {
		tv_city = (TextView) findViewById(R.id.tv_city);
		tv_back = (TextView) findViewById(R.id.tv_back);
		tv_main_title = (TextView) findViewById(R.id.tv_main_title);
		tv_main_right = (TextView) findViewById(R.id.tv_main_right);
		tv_location = (TextView) findViewById(R.id.tv_location);
		tv_location_one = (TextView) findViewById(R.id.tv_location_one);
		tv_location_two = (TextView) findViewById(R.id.tv_location_two);
		tv_location_three = (TextView) findViewById(R.id.tv_location_three);
		tv_anew_location = (TextView) findViewById(R.id.tv_anew_location);
		ll_more_address = (LinearLayout) findViewById(R.id.ll_more_address);
		ll_import_address = (LinearLayout) findViewById(R.id.ll_import_address);
		ll_location_one = (LinearLayout) findViewById(R.id.ll_location_one);
		ll_location_two = (LinearLayout) findViewById(R.id.ll_location_two);
		ll_location_three = (LinearLayout) findViewById(R.id.ll_location_three);
		ll_content = (LinearLayout) findViewById(R.id.ll_content);
		ll_shipping_address = (LinearLayout) findViewById(R.id.ll_shipping_address);
		layout_head = (View) findViewById(R.id.layout_head);
		listview = (ListView) findViewById(R.id.listview);
		listview_city = (ListView) findViewById(R.id.listview_city);
		et_search = (EditText) findViewById(R.id.et_search);
		llSearch = (LinearLayout) findViewById(R.id.ll_search);
		slvShoplist = (EgglaSimpleListView) findViewById(R.id.slv_shoplist);
		llMoreShop = (LinearLayout) findViewById(R.id.ll_more_shop);
		llAmapaddressContent = (LinearLayout) findViewById(R.id.ll_amapaddress_content);
		imgXiala = (ImageView) findViewById(R.id.img_xiala);
		tv_back.setVisibility(View.VISIBLE);
		tv_main_right.setVisibility(View.VISIBLE);
		tv_main_title.setText(R.string.Select_Address);
		tv_main_right.setText(R.string.Add_address);
		llNearbyShopContainer = (LinearLayout) findViewById(R.id.ll_nearby_shop_container);
		slvAgentlist = (EgglaSimpleListView) findViewById(R.id.slv_agentlist);
		// Must be read before the style request below, because that request's failure path calls
		// isEgglaStyle.
		isShowEgglaStyle = SharePreferenceMethodUtils.getIsShowEgglaStyle();
		// 如果是国际版，隐藏定位
		boolean isShowInternational = "1".equalsIgnoreCase(SharePreferenceMethodUtils.getIsShowInternational());
		// The international flag is compared case-insensitively with "1". Any other value,
		// including null, counts as domestic and keeps the AMap location block visible.
		if(isShowInternational){
			llAmapaddressContent.setVisibility(View.GONE);
		}
		else {
			llAmapaddressContent.setVisibility(View.VISIBLE);
		}
		// The city label is made to contrast with the primary colour: a light primary gets black
		// text and the dark arrow icon, a dark primary gets white text and the other icon.
		if(ColorUtil.isLightRGB(getResources().getColor(R.color.colorPrimary))){
			tv_city.setTextColor(getResources().getColor(R.color.black));
			imgXiala.setImageResource(R.drawable.xiala);
		}else{
			tv_city.setTextColor(getResources().getColor(R.color.white));
			imgXiala.setImageResource(R.drawable.icon_nav_sanjiao);
		}
		chooseabusinessdistrict = SharePreferenceMethodUtils.getChooseabusinessdistrict();
		// Agent mode swaps the three POI slots for the agent list, which doSearchQuery(city,
		// keyword) fills.
		if(ValidateUtil.isNotNull(chooseabusinessdistrict) && chooseabusinessdistrict.equals("1")){
			ll_location_one.setVisibility(View.GONE);
			ll_location_two.setVisibility(View.GONE);
			ll_location_three.setVisibility(View.GONE);
			slvAgentlist.setVisibility(View.VISIBLE);
		}
		// 获取推荐商店配置信息
		StyleUtils.getStyleSetting(1, 1, new StyleUtils.StyleCallback() {
			@Override
			public void onSuccess(StyleSettingBean.DataBean data) {
				// Only style value 1 shows the nearby-shop container. The values 2, 3 and any
				// other value hide it.
				int styleValueId = data.getStyleValueId();
				switch (styleValueId) {
					case 1://显示
						llNearbyShopContainer.setVisibility(View.VISIBLE);
						break;
					case 2:
						llNearbyShopContainer.setVisibility(View.GONE);
						break;
					case 3:
						llNearbyShopContainer.setVisibility(View.GONE);
						break;
					default:
						llNearbyShopContainer.setVisibility(View.GONE);
						break;
				}
			}

			@Override
			public void onFiled(boolean isException) {
				// 判断是否启用 isShowEgglaStyle 样式
				if (isEgglaStyle()) {
					// SYS_STYLE is compared with null first because the comparison with 1 unboxes
					// it, and unboxing null would throw.
					if(MainActivityV2.SYS_STYLE != null && MainActivityV2.SYS_STYLE == 1){
						llNearbyShopContainer.setVisibility(View.VISIBLE);
					}else{
						llNearbyShopContainer.setVisibility(View.GONE);
					}
				}
				else {
					llNearbyShopContainer.setVisibility(View.GONE);
				}
			}
		});
		// initData's MoreAddress and city later replace the listeners set here on ll_more_address,
		// tv_location and tv_city. That is why onClick has no cases for those views.
		tv_back.setOnClickListener(this);
		tv_main_right.setOnClickListener(this);
		ll_more_address.setOnClickListener(this);
		ll_import_address.setOnClickListener(this);
		tv_anew_location.setOnClickListener(this);
		ll_location_one.setOnClickListener(this);
		ll_location_two.setOnClickListener(this);
		ll_location_three.setOnClickListener(this);
		tv_location.setOnClickListener(this);
		tv_city.setOnClickListener(this);

		// A tapped shop becomes the user's shop. Its id, square id and agent id are stored, and
		// EGGLA_SHOPID_UPDATE is posted with its id before the screen closes.
		slvShoplist.setOnItemClickListener(new EgglaSimpleListView.OnItemClickListener<HomeRecommendShopBean.DataBean>() {
			@Override
			public void onItemClick(int position, HomeRecommendShopBean.DataBean data) {
				String id = String.valueOf(data.getId());
				SharePreferenceMethodUtils.putUserSelectLocationShopId(id+"");
				SharePreferenceMethodUtils.putUserSelectLocationSquareId(data.getSquareId()+"");
				SharePreferenceMethodUtils.putCurrentShopAgentId(data.getAgentId());
				// The popup image and text are reset first and written again only when the shop
				// has a city agent, so a previous shop's popup cannot carry over.
				SharePreferenceMethodUtils.putUserSelectLocationShopPopupImageUrl("");
				SharePreferenceMethodUtils.putUserSelectLocationShopPopupContent("");
				//商店弹窗代理信息
				if (null != data.getCityagent()) {
					String popupImageUrl = "";
					if (ValidateUtil.isNotNull(data.getCityagent().getPopupImageUrl())) {
						popupImageUrl = data.getCityagent().getPopupImageUrl();
					}
					SharePreferenceMethodUtils.putUserSelectLocationShopPopupImageUrl(popupImageUrl);
					String popupContent = "";
					if (ValidateUtil.isNotNull(data.getCityagent().getPopupContent())) {
						popupContent = data.getCityagent().getPopupContent();
					}
					SharePreferenceMethodUtils.putUserSelectLocationShopPopupContent(popupContent);
				}
				EventBus.getDefault().post(new CommonEvent(CommonEventKey.EGGLA_SHOPID_UPDATE, data.getId()));
				EgglaDataUtils.setIsZY(false);
				onBackPressed();
			}
		});

	}

	/**
	 * 获取商店列表
	 *
	 * @param city 城市
	 * @param lat  纬度
	 * @param lng  经度
	 */
	private void getShopList(String city, Double lat, Double lng, String keyword) {
		// Asks for shops near a point. The coordinates go as strings with longitude before
		// latitude, and a null Double becomes the text "null". A reply with status other than 1 is
		// ignored without a message, and only a network failure shows a toast.
		ApiHomeActions.getShopList("", city, keyword, "", lng + "", lat + "", "", "1", "1000", "", "", "", "", new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> jsonString) {
				HomeRecommendShopBean homeRecommendShopBean = new Gson().fromJson(jsonString.result, HomeRecommendShopBean.class);
				// On success the list is replaced as a whole, and juli computes distances, sorts
				// and binds the first four.
				if (1 == homeRecommendShopBean.getStatus()) {
					dataBeanList.clear();
					dataBeanList.addAll(homeRecommendShopBean.getData());
					juli();
				}

			}

			@Override
			public void onFailure(HttpException error, String msg) {
				ToastUtils.showShort(R.string.Network_connection_error);
			}
		});
	}


	/**
	 *	获取代理点列表
	 */
	protected void doSearchQuery(String city, String keyword) {
		// Agent-mode list request filtered by city and keyword. A successful non-empty reply
		// replaces both the item listener and the rows. An empty reply leaves the previous rows as
		// they are, and a status other than 1 shows the server's error text.
		ApiHomeActions.getAgentList(city, keyword, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> jsonString) {
				System.out.print(jsonString.result);
				AgentListBean agentListBean = new Gson().fromJson(jsonString.result, AgentListBean.class);
				if (1 == agentListBean.getStatus()) {
					if (ValidateUtil.isAbsList(agentListBean.getData())) {
						//显示列表
						slvAgentlist.setOnItemClickListener(new EgglaSimpleListView.OnItemClickListener<AgentListBean.DataBean>() {
							@Override
							public void onItemClick(int position, AgentListBean.DataBean agentBean) {
								// The agent's name becomes the selected address. Its county is
								// stored both as country and as district, and its point goes out
								// in the event as "lat,lng".
								SharePreferenceMethodUtils.putUserSelectedAddress(agentBean.getName());
								SharePreferenceMethodUtils.putUserSelectProvince(agentBean.getProvince());
								SharePreferenceMethodUtils.putUserSelectCountry(agentBean.getCounty());
								SharePreferenceMethodUtils.putUserSelectDistrict(agentBean.getCounty());
								EventBus.getDefault().post(new CommonEvent(CommonEventKey.EGGLA_SHOPID_UPDATE, agentBean.getCity(), agentBean.getLat() + "," + agentBean.getLng(), agentBean.getCity()));
								EventBus.getDefault().post(new AddressBean(agentBean.getProvince(), agentBean.getCity(), agentBean.getCounty()));
								onBackPressed();
							}
						});
						slvAgentlist.setDatas(SelectAddressActivityV2.this, R.layout.eggla_item_shoplist, agentListBean.getData(),new EgglaSimpleListView.CovertViewListener<AgentListBean.DataBean>() {
							@Override
							public void covert(View view, AgentListBean.DataBean shoplist) {
								TextView tv_shopname = view.findViewById(R.id.eggla_item_shoplist_tv_shopname);
								tv_shopname.setText(shoplist.getName());
							}
						});

					}
				} else {
					ToastUtil.showToast(SelectAddressActivityV2.this,agentListBean.getError());
				}

			}

			@Override
			public void onFailure(HttpException error, String msg) {
				ToastUtil.showToast(SelectAddressActivityV2.this, error.getMessage());
			}
		});
	}

	/**
	 * Gives each shop a length and binds the nearest four, taking the distance origin from one of
	 * three sources. After the listener's own pass the flag skips the work, a stored selected
	 * point is used next, and otherwise a fresh one-shot fix is requested. That fix arrives later
	 * and runs juli again, so the list may be bound twice: once with the old lengths and once
	 * sorted by the fix.
	 */
	protected void juli() {
		// Raw preference keys. An empty value for either one makes juli fall through to a live
		// location request.
		String selectedLat = sharePreferenceUtils.getString("userSelectedLat", "");
		String selectedLng = sharePreferenceUtils.getString("userSelectedLng", "");
		if (shopLengthsFromFix) {
			// Consumes the flag, so only the one re-entry made by the listener skips computing. A
			// later call computes again.
			shopLengthsFromFix = false;
		} else if (!TextUtils.isEmpty(selectedLat) && !TextUtils.isEmpty(selectedLng)) {
			// 计算距离
			for (int i = 0; i < dataBeanList.size(); i++) {
				//拿到每个商家的经纬度
				double lat = dataBeanList.get(i).getLat();
				double lng = dataBeanList.get(i).getLng();
				// The distance from the shop to the stored selected point goes through
				// DoubleUtil.changeDouble1 and is stored as the shop's length. A stored value that
				// does not parse as a double throws here.
				double distance = DistributionUtils.getDistance(new NaviLatLng(lat, lng), new NaviLatLng(Double.parseDouble(selectedLat), Double.parseDouble(selectedLng)));
				double changeDouble1 = DoubleUtil.changeDouble1(distance);
				dataBeanList.get(i).setLength(changeDouble1);
			}
		} else {
			if (null != shopLocationClient) {
				// Only one shop-distance request is kept: the previous client is destroyed before
				// a new one is created.
				shopLocationClient.onDestroy();
			}
			try {
				shopLocationClient = new AMapLocationClient(mContext);
			} catch (Exception e) {
				e.printStackTrace();
			}
			//初始化定位参数
			AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
			//设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
			mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
			//获取一次定位结果：
			mLocationOption.setOnceLocation(true);
			//给定位客户端对象设置定位参数
			shopLocationClient.setLocationOption(mLocationOption);
			// Uses the fix to set every shop's length, raises the flag and re-enters juli, which
			// skips the computing, sorts by the new lengths and rebinds.
			shopLocationClient.setLocationListener(new AMapLocationListener() {
				@Override
				public void onLocationChanged(AMapLocation aMapLocation) {
					// 计算距离
					for (int i = 0; i < dataBeanList.size(); i++) {
						//拿到每个商家的经纬度
						double lat = dataBeanList.get(i).getLat();
						double lng = dataBeanList.get(i).getLng();
						double distance = DistributionUtils.getDistance(new NaviLatLng(lat, lng), new NaviLatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()));
						double changeDouble1 = DoubleUtil.changeDouble1(distance);
						dataBeanList.get(i).setLength(changeDouble1);
					}
					shopLengthsFromFix = true;
					juli();
				}
			});
			//启动定位
			shopLocationClient.startLocation();
		}
		// Sorting and trimming run straight away in both branches. In the branch that starts a
		// location request, the listener sets lengths later and calls juli again to sort and
		// rebind the list.
		Collections.sort(dataBeanList, new Comparator<HomeRecommendShopBean.DataBean>() {
			@Override
			public int compare(HomeRecommendShopBean.DataBean o1, HomeRecommendShopBean.DataBean o2) {
				// The difference in length is scaled by 1000 and cast to int, so nearer shops come
				// first. For lengths 1.2 and 0.5 this gives 700, so the 0.5 shop sorts first.
				// Differences under 0.001 truncate to 0 and count as equal.
				return (int) ((o1.getLength() - o2.getLength()) * 1000);
			}
		});
		List<HomeRecommendShopBean.DataBean> newDataBeanList = new ArrayList<>();

		// With more than four shops only the first four are shown, through subList, which is a
		// view over dataBeanList. With none, a toast shows and an empty list is bound, which
		// clears the old rows.
		if (dataBeanList != null && dataBeanList.size() > 0) {
			// 默认展示前4条
			if (dataBeanList.size() > 4) {
				newDataBeanList = dataBeanList.subList(0, 4);
			} else {
				newDataBeanList = dataBeanList;
			}
		} else {

			ToastUtils.showShort(R.string.nearby_no_datas);
		}

		slvShoplist.setDatas(this, R.layout.eggla_item_shoplist, newDataBeanList, new EgglaSimpleListView.CovertViewListener<HomeRecommendShopBean.DataBean>() {
			@Override
			public void covert(View view, HomeRecommendShopBean.DataBean shoplist) {
				TextView tv_shopname = view.findViewById(R.id.eggla_item_shoplist_tv_shopname);
				// 根据字符串是否为空判断是获取哪种语言信息
				String countryISO = SharePreferenceMethodUtils.getSysSameLanguage();
				// 如果为空或者为中文，获取默认的名称信息
				if(TextUtils.isEmpty(countryISO) || countryISO.equals("cn")){
					tv_shopname.setText(shoplist.getShopName());
				}
				else {
					// 获取对应语言类型的名称
					String shopNameLang = LanguageUtils.getGsonString(shoplist.getShopNameLang());
					// 不为空用对应语言的值，否则取默认语言的值
					if(ValidateUtil.isNotNull(shopNameLang)){
						tv_shopname.setText(shopNameLang);
					}
					else {
						tv_shopname.setText(shoplist.getShopName());
					}
				}
			}
		});
	}

	@Override
	public void initData() {
		googleStaticApiKey = SharePreferenceMethodUtils.getGoogleStaticApiKey();
		// Installs the tv_location, ll_more_address and tv_city listeners, replacing those set to
		// this in initView.
		MoreAddress();
		city();
		sharePreferenceUtils = new SharePreferenceUtils(this);
		city = SharePreferenceMethodUtils.getUserSelectCity("");
		lat = SharePreferenceMethodUtils.getUserSelectedLat();
		lng = SharePreferenceMethodUtils.getUserSelectedLng();
		// The stored city goes through sysStringUtils.removeLastShi before it is shown and used in
		// the shop query.
		city = sysStringUtils.removeLastShi(city);
		tv_city.setText(city);
		// Double.valueOf throws on a null or empty stored coordinate. The catch then skips the
		// first shop-list request without any message.
		try {
			getShopList(city, Double.valueOf(lat), Double.valueOf(lng), "");
		} catch (Exception e) {
		}

		//获取个人收货地址
		getUserAddressInfo();

		setAdapter();
		// Without location permission, an explanation dialog is shown first. Only OK goes on to
		// the system request. Cancel leaves location unstarted until the relocate link is tapped.
		if (!PermissionUtils.isGranted(mPermissions)) {
			String notifyTitle = GetTextUtil.getResText(this,R.string.notifyTitle);
			String messgage = GetTextUtil.getResText(this, R.string.NeedLocationPremission);
			DialogFactory.showMessageDialog(this, notifyTitle, messgage, true, true, new DialogFactory.MessageDialogCallBack() {
				@Override
				public void onCancle(DialogInterface dialog) {
					dialog.dismiss();
				}

				@Override
				public void onOk(DialogInterface dialog) {
					dialog.dismiss();
					requestPermissions();
				}
			});
		} else {
			initLocation();
		}
	}

	/**
	 * 动态申请定位权限
	 */
	private void requestPermissions() {
		String[] PERMISSIONS_STORAGE = mPermissions;
		// Checked again because the dialog can outlive a grant made elsewhere. A denial does
		// nothing further, so the label keeps any earlier text.
		if (PermissionsUtil.hasPermission(this, PERMISSIONS_STORAGE)) {
			initLocation();
		} else {
			PermissionsUtil.requestPermission(this, new PermissionListener() {
				@Override
				public void permissionGranted(String[] permissions) {
					initLocation();

				}

				@Override
				public void permissionDenied(String[] permissions) {

				}
			}, PERMISSIONS_STORAGE);
		}
	}

	/**
	 * 初始化定位，判断当前定位是国内还是国外
	 */
	private void initLocation() {
		// Also called by the relocate link, so each tap starts a fresh fix in the active mode.
		boolean isShowInternational = "1".equalsIgnoreCase(SharePreferenceMethodUtils.getIsShowInternational());
		if (isShowInternational) {
			// 显示国际化地址
			setInternationalLocation();
		} else {
			// 展示国内地址
			setLocation(1);
		}
	}

	/**
	 * 国内的定位逻辑
	 *
	 * @param isFirst 为1时用缓存的定位信息保存默认地址
	 */
	private void setLocation(int isFirst) {
		// The application-wide client is restarted first. The field's earlier client is then
		// destroyed and replaced with a new one-shot client owned by this screen.
		myAMapLocation = ((MyApplication) getApplication()).myAMapLocation;
		AMapLocationClient appLocationClient = ((MyApplication) getApplication()).mLocationClient;
		if (null != appLocationClient) {
			appLocationClient.startLocation();
		}
		// Any earlier client from this screen is destroyed first, so repeated relocations keep
		// only one listener alive.
		if (null != mLocationClient) {
			mLocationClient.onDestroy();
		}
		try {
			mLocationClient = new AMapLocationClient(mContext);
		} catch (Exception e) {
			e.printStackTrace();
		}
		//初始化定位参数
		AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
		//设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
		mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		//获取一次定位结果：
		mLocationOption.setOnceLocation(true);
		//给定位客户端对象设置定位参数
		mLocationClient.setLocationOption(mLocationOption);
		mLocationClient.setLocationListener(new AMapLocationListener() {
			@Override
			public void onLocationChanged(AMapLocation aMapLocation) {
				/**商业区或地址
				 aMapLocation.getAoiName()
				 城市名称
				 aMapLocation.getCity
				 简要地址
				 aMapLocation.getAddress();*/
				if (aMapLocation != null) {
					if (aMapLocation.getErrorCode() == 0) {
						//定位成功回调信息，设置相关消息
						city = aMapLocation.getCity();
						city = sysCommon.convertSHI(city); //去掉“市”字
						//如果为空，通过经纬度获取
						if(TextUtils.isEmpty(city) && aMapLocation.getLatitude() > 0){
							getAddressByLatLng(city,
									aMapLocation.getLatitude() + "",
									aMapLocation.getLongitude() + "");
							return;
						}
						province = aMapLocation.getProvince();
						county = aMapLocation.getCountry();
						district = aMapLocation.getDistrict();
						latlng = aMapLocation.getLatitude() + "," + aMapLocation.getLongitude();
						// The label takes the first non-empty choice: AOI name, POI name, road,
						// then the full address with province, city and district removed. For
						// example, "ProvinceCityDistrict Street 5" becomes " Street 5".
						if (!TextUtils.isEmpty(aMapLocation.getAoiName())) {
							tv_location.setText(aMapLocation.getAoiName());
						} else if (!TextUtils.isEmpty(aMapLocation.getPoiName())) {
							tv_location.setText(aMapLocation.getPoiName());
						} else if (!TextUtils.isEmpty(aMapLocation.getRoad())) {
							tv_location.setText(aMapLocation.getRoad());
						} else if (!TextUtils.isEmpty(aMapLocation.getAddress())) {
							String adr = aMapLocation.getAddress();
							if(adr.contains(aMapLocation.getProvince())){
								adr = adr.replace(aMapLocation.getProvince(), "");
							}
							if(adr.contains(aMapLocation.getCity())){
								adr = adr.replace(aMapLocation.getCity(), "");
							}
							if(adr.contains(aMapLocation.getDistrict())){
								adr = adr.replace(aMapLocation.getDistrict(), "");
							}
							tv_location.setText(adr);
						} else {
							tv_location.setText(R.string.Please_choose_your_location);
						}
						province = aMapLocation.getProvince();//省份
						county = aMapLocation.getCountry();
						district = aMapLocation.getDistrict();//区县名称
						//通过中心点搜索附近地点
						doSearchQuery(city, aMapLocation.getLatitude(), aMapLocation.getLongitude(), "");
					}
				}
			}
		});
		//启动定位
		mLocationClient.startLocation();
		// With a cached location and isFirst equal to 1 (the only value passed in this file), the
		// cache is saved as the default location, and the slots wait for the fresh fix. Without a
		// cache, the slots are searched at once around the stored location point and the shop list
		// around the stored selected point.
		if (null != myAMapLocation) {
			if (1 == isFirst) {
				setLocationInfo(myAMapLocation);
			}
		} else {
			try {
				doSearchQuery(city,
						JYMathDoubleUtils.str2Double(sharePreferenceUtils.getString("userLocationLat", "")),
						JYMathDoubleUtils.str2Double(sharePreferenceUtils.getString("userLocationLng", "")), "");
				getShopList(city,
						JYMathDoubleUtils.str2Double(lat), JYMathDoubleUtils.str2Double(lng), "");
			} catch (Exception e) {

			}
		}
	}

	/**
	 * 国际版的定位逻辑
	 */
	private void setInternationalLocation() {
		// With Google Play services available, the fused location is used, which falls back to the
		// location manager when it returns null. Without them, the location manager is used
		// directly. Exceptions from the location manager are swallowed.
		if (GooglePlayUtil.onCheckGooglePlayServices(this)) {
			// 1. 如果设备有 Google Play Services，则直接调用 Google SDK 获取经纬度和地址信息
			initLocationWithGoogleService();
		} else {
			// 2. 如果没有，调用 Location Manager
			try {
				initLocationWithLocationManager();
			} catch (Exception e) {

			}
		}

	}

	/**
	 * 用 Location Manager 获取经纬度和地址
	 */
	private void initLocationWithLocationManager() {
		// The location callback stores converted coordinates, and the address callback stores the
		// place names. The label is set by one of the two, chosen by whether a Google key is
		// configured.
		LocationUtils locationUtils = LocationUtils.getInstance(this);
		locationUtils.setAddressCallback(new LocationUtils.AddressCallback() {
			@Override
			public void onGetAddress(Address address) {
				// 获取到的国家名
				String country = address.getCountryName();
				// 国家识别符
				String countryCode = address.getCountryCode();
				// 获取的省份
				String province = address.getAdminArea();
				// 获取的城市
				String city = address.getLocality();
				// 具体到哪一个区/县
				String area = address.getSubLocality();
				// 街道
				String street = address.getFeatureName();
				// Sub-locality fills both county and district on this path.
				SelectAddressActivityV2.this.city = city;
				SelectAddressActivityV2.this.province = province;
				SelectAddressActivityV2.this.county = area;
				SelectAddressActivityV2.this.district = area;
				// Joins the non-empty parts with no separator: province through convertSHENG, city
				// through convertSHI, then area and street. Missing parts are skipped, so a lone
				// city gives just the city.
				String address2 = "";
				if (ValidateUtil.isNotNull(province)) {
					address2 += sysCommon.convertSHENG(province);
				}
				if (ValidateUtil.isNotNull(city)) {
					address2 += sysCommon.convertSHI(city);
				}
				if (ValidateUtil.isNotNull(area)) {
					address2 += area;
				}
				if (ValidateUtil.isNotNull(street)) {
					address2 += street;
				}
				// 未配置谷歌Key时直接显示地址，否则在经纬度的回调中获取地址
				if (ValidateUtil.isNull(googleStaticApiKey)) {
					tv_location.setText(address2);
				}
				LogUtils.eTag("Android定位地址", country, province, city, area, street);
			}

			@Override
			public void onGetLocation(double latitude, double longitude) {
				// Platform fixes are GPS coordinates, so they are converted to AMap coordinates
				// before they are stored or used by any AMap-based search.
				CoordinateConverter converter = new CoordinateConverter(SelectAddressActivityV2.this);
				converter.from(CoordinateConverter.CoordType.GPS);
				converter.coord(new LatLng(latitude, longitude));
				LatLng mapFromGpsLatLang = converter.convert();
				double lat = mapFromGpsLatLang.latitude;
				double lng = mapFromGpsLatLang.longitude;
				SelectAddressActivityV2.this.lat = lat + "";
				SelectAddressActivityV2.this.lng = lng + "";
				SelectAddressActivityV2.this.latlng = lat + "," + lng;
				// Let's change the latitude and longitude to address
				if (ValidateUtil.isNotNull(googleStaticApiKey)) {
					getAddress(lat, lng);
				}
				LogUtils.eTag("Android定位", lat, lng);
			}

			@Override
			public void onGetAddressFailde() {

			}
		});
	}

	/**
	 * 用谷歌 SDK 获取位置
	 */
	private void initLocationWithGoogleService() {
		FusedLocationUtil locationUtil = FusedLocationUtil.getInstance(this);
		// Only the success listener is attached. A null location here falls back to the location
		// manager, and the converted point is then stored exactly as on that path.
		locationUtil.getLocation(new OnSuccessListener<Location>() {
			@Override
			public void onSuccess(Location location) {
				if (location != null) {
					// 将GPS坐标转换为高德坐标
					CoordinateConverter converter = new CoordinateConverter(SelectAddressActivityV2.this);
					converter.from(CoordinateConverter.CoordType.GPS);
					converter.coord(new LatLng(location.getLatitude(), location.getLongitude()));
					LatLng latLng = converter.convert();
					double lat = latLng.latitude;
					double lng = latLng.longitude;
					SelectAddressActivityV2.this.lat = lat + "";
					SelectAddressActivityV2.this.lng = lng + "";
					SelectAddressActivityV2.this.latlng = lat + "," + lng;
					// Let's change the latitude and longitude to address
					if (ValidateUtil.isNotNull(googleStaticApiKey)) {
						getAddress(lat, lng);
					}
				} else {
					// location为null时改用 Location Manager 定位
					try {
						initLocationWithLocationManager();
					} catch (Exception e) {

					}
				}
			}
		});
	}

	/**
	 * 通过经纬度获取地址
	 *
	 * @param latitude
	 * @param longitude
	 */
	private void getAddress(double latitude, double longitude) {
		// Sends "lat,lng" to the server geocode endpoint and uses only the first result. Its first
		// component typed "locality" becomes the city, after convertSHI, and its formatted address
		// becomes the label. Empty results change nothing, and a failure is only logged.
		ApiMineActions.getAddress(latitude + "," + longitude, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				GeocodeAddressBean geocodeAddressBean = new Gson().fromJson(responseInfo.result, GeocodeAddressBean.class);
				if (geocodeAddressBean != null && geocodeAddressBean.getResults() != null && geocodeAddressBean.getResults().size() > 0) {
					String formatted_address = geocodeAddressBean.getResults().get(0).getFormatted_address();
					// 获取当前地址的所属城市
					List<GeocodeAddressBean.ResultsBean.AddressComponentsBean> addressComponentsBeanList = geocodeAddressBean.getResults().get(0).getAddress_components();
					// 遍历获取到的地址组件
					if (ValidateUtil.isAbsList(addressComponentsBeanList)) {
						for (GeocodeAddressBean.ResultsBean.AddressComponentsBean addressComponentsBean : addressComponentsBeanList) {
							// 当获取到具体城市信息时，可以作为应用的默认城市去显示商家
							if (addressComponentsBean.getTypes().contains("locality")) {
								city = sysCommon.convertSHI(addressComponentsBean.getLong_name());
								break;
							}
						}
					}
					// 直接使用处理过的详细地址进行展示
					tv_location.setText(formatted_address);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				LogUtils.eTag("错误", error.getMessage());
			}
		});
	}

	/**
	 * 根据经纬度获取对应的地址
	 *
	 * @param city
	 */
	private void getAddressByLatLng(final String city, final String lat, final String lng) {
		// Nothing is done unless both coordinates are non-empty. The city argument is not read.
		// The city comes from the geocode result instead.
		if(TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)){
			return;
		}
		try{
			GeocodeSearch geocoderSearch = new GeocodeSearch(mContext);
			geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
				@Override
				public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
					// On a result, the label shows the first AOI name, or else the formatted
					// address, and the POI slots and shop list are searched around the given
					// point. A null result shows a positioning-failed toast.
					if (regeocodeResult != null) {
						SelectAddressActivityV2.this.city = sysCommon.convertSHI(regeocodeResult.getRegeocodeAddress().getCity());
						String addrName;
						// 需要去判断商圈名称是否为空
						if (regeocodeResult.getRegeocodeAddress() != null && regeocodeResult.getRegeocodeAddress().getAois() != null && regeocodeResult.getRegeocodeAddress().getAois().size() > 0) {
							addrName = regeocodeResult.getRegeocodeAddress().getAois().get(0).getAoiName();
						} else {
							addrName = regeocodeResult.getRegeocodeAddress().getFormatAddress();
						}
						province = regeocodeResult.getRegeocodeAddress().getProvince();//省份
						county = regeocodeResult.getRegeocodeAddress().getCountry();
						district = regeocodeResult.getRegeocodeAddress().getDistrict();//区县名称
						latlng = lat + "," + lng;
						if (!TextUtils.isEmpty(addrName)) {
							tv_location.setText(addrName);
						} else {
							tv_location.setText(R.string.Please_choose_your_location);
						}
						//定位成功
						doSearchQuery(SelectAddressActivityV2.this.city,
								JYMathDoubleUtils.str2Double(lat),
								JYMathDoubleUtils.str2Double(lng),
								"");
						getShopList(SelectAddressActivityV2.this.city,
								JYMathDoubleUtils.str2Double(lat),
								JYMathDoubleUtils.str2Double(lng), "");
					} else {
						ToastUtils.showShort(R.string.Positioning_failed);
					}
				}

				@Override
				public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

				}
			});
			// 根据经纬度获取对应的地址
			LatLonPoint latLonPoint = new LatLonPoint(
					JYMathDoubleUtils.str2Double(lat),
					JYMathDoubleUtils.str2Double(lng));
			// Reverse geocode within 500 metres in AMap coordinates. The result arrives
			// asynchronously on the listener above. Exceptions while setting it up are swallowed,
			// which leaves the label unchanged.
			RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 500, GeocodeSearch.AMAP);//位置经纬度，范围，坐标类型
			geocoderSearch.getFromLocationAsyn(query);
		}catch (Exception e){
		}
	}

	private void setAdapter() {
		addressListAdapter = new AddressListAdapter(mContext, beanList);
		listview.setAdapter(addressListAdapter);
		// A saved address is applied directly. Its text fills the search box, its county is stored
		// as both country and district, and ADDRESS_SELECT carries address, "lat,lng" and city,
		// followed by an AddressBean, before the screen closes.
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				et_search.setText(beanList.get(position).getAddress() + "");
				sharePreferenceUtils.putString("userSelectedAddress", beanList.get(position).getAddress());
				String latlng = beanList.get(position).getLat() + "," + beanList.get(position).getLng();
				SharePreferenceMethodUtils.putUserSelectProvince(beanList.get(position).getProvince());
				SharePreferenceMethodUtils.putUserSelectCountry(beanList.get(position).getCounty());
				SharePreferenceMethodUtils.putUserSelectCity(beanList.get(position).getCity());
				SharePreferenceMethodUtils.putUserSelectDistrict(beanList.get(position).getCounty());
				EventBus.getDefault().post(new CommonEvent(CommonEventKey.ADDRESS_SELECT, beanList.get(position).getAddress(), latlng, beanList.get(position).getCity()));
				EventBus.getDefault().post(new AddressBean(beanList.get(position).getProvince(), beanList.get(position).getCity(), beanList.get(position).getCounty()));
				onBackPressed();
			}
		});

	}

	private void initSearchListener() {
		// In international mode the search box is not editable, and a tap opens a map picker. In
		// domestic mode typing drives AMap input tips.
		if (null == et_search) {
			return;
		}
		// 如果是国际版，点击跳转地址选择
		boolean isShowInternational = "1".equalsIgnoreCase(SharePreferenceMethodUtils.getIsShowInternational());
		if (isShowInternational) {
			// Focus is removed so a tap reaches the click listener instead of opening the
			// keyboard.
			et_search.setFocusableInTouchMode(false);
			et_search.setFocusable(false);
			et_search.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String isInternationalUseNative = SharePreferenceMethodUtils.getIsInternationalUseNative();
					// The flag is read again at tap time. If it stopped being "1" since the screen
					// opened, the tap goes to the city list.
					if ("1".equalsIgnoreCase(SharePreferenceMethodUtils.getIsShowInternational())) {
						//跳转地址列表页
						String hasGaoDeAndGoogle = SharePreferenceMethodUtils.getHasGaoDeAndGoogle();
						// 判断是否同时兼容谷歌和高德，为true显示地图选择器
						if (ValidateUtil.isNotNull(hasGaoDeAndGoogle) && hasGaoDeAndGoogle.equals("1")) {
							// 显示选择器，然后根据选择的跳转相应的地图。
							DialogFactory.createMapSelectDialog(SelectAddressActivityV2.this, new DialogFactory.MapSelectListener() {
								@Override
								public void onSelectGoogle(DialogInterface dialog) {
									// 选择，并关闭弹窗
									dialog.dismiss();
									if (ValidateUtil.isNotNull(isInternationalUseNative) && isInternationalUseNative.equals("1")) {
										JumpUtil.gotoGMSearchAddress(SelectAddressActivityV2.this, "1");
									} else {
										WebViewUtils.openH5Map(mContext, "1");
									}
								}

								@Override
								public void onSelectGaoDe(DialogInterface dialog) {
									// 选择，并关闭弹窗
									dialog.dismiss();
									CitySelectUtils.gotoCityList(mContext, "home");
								}
							}).show();
						} else {
							if (ValidateUtil.isNotNull(isInternationalUseNative) && isInternationalUseNative.equals("1")) {
								JumpUtil.gotoGMSearchAddress(SelectAddressActivityV2.this, "1");
							} else {
								WebViewUtils.openH5Map(mContext, "1");
							}
						}
					} else {
						CitySelectUtils.gotoCityList(mContext, "home");
					}
				}
			});
		} else {
			et_search.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					// Empty text shows the normal content again. Any other text hides it behind
					// the suggestion list and queries with the trimmed text. Whitespace-only text
					// shows the list but trims to an empty query, so the previous suggestions
					// stay.
					if (TextUtils.isEmpty(et_search.getText().toString())) {
						listview_city.setVisibility(View.GONE);
						ll_content.setVisibility(View.VISIBLE);
					} else {
						listview_city.setVisibility(View.VISIBLE);
						ll_content.setVisibility(View.GONE);
						EearchTest(s.toString().trim());
					}
				}

				@Override
				public void afterTextChanged(Editable s) {
				}
			});
		}
	}

	/**
	 * Created on the first search and reused by every later query, so all replies refill the same
	 * siteBeanList.
	 */
	private Inputtips.InputtipsListener inputTipsListener = null;

	/**
	 * 输入提示
	 **/
	private void EearchTest(String newText) {
		// Queries in the city shown in tv_city, passed through convertSHI, and falls back to the
		// city field when the label is empty. The first call also builds the adapter and
		// listeners.
		if (TextUtils.isEmpty(newText)) {
			return;
		}
		if (null == inputTipsListener) {
			initInputTipsListener();
		}
		if (!StringUtils.isEmpty(newText)) {
			String currentCity = tv_city.getText().toString();
			currentCity = ValidateUtil.isNull(currentCity) ? city : sysCommon.convertSHI(currentCity);
			tipsQuery(currentCity, newText);
		}
	}

	private void initInputTipsListener() {
		// The adapter and item click are set up once. The tips listener is rebuilt on every call,
		// but only while inputTipsListener is still null.
		if (null == selectAddressPopAdapter) {
			selectAddressPopAdapter = new SelectAddressPopAdapter(this, siteBeanList);
			listview_city.setAdapter(selectAddressPopAdapter);
			listview_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					siteBeanList.get(position);
					final SiteBean siteBean = siteBeanList.get(position);
					if (siteBean == null) {
						return;
					}
					// Suggestions built without a point have null coordinates. Tapping one does
					// nothing, because no reverse geocode can be made.
					if (siteBean.getLat() == null || siteBean.getLng() == null) {
						return;
					}
					try {
						GeocodeSearch geocoderSearch = new GeocodeSearch(SelectAddressActivityV2.this);
						geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
							@Override
							public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
								if (regeocodeResult == null || regeocodeResult.getRegeocodeAddress() == null) return;
								RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
								String city = regeocodeAddress.getCity();
								if (!TextUtils.isEmpty(city)) {
									// A trailing 市 is cut only when it is the last character: for
									// "杭州市" the length is 3 and lastIndexOf is 2, so 2-(3-1)=0 and
									// the result is "杭州". A 市 elsewhere in the name is kept.
									int mark = city.lastIndexOf("市");
									if (mark - (city.length() - 1) == 0) {
										city = city.substring(0, city.length() - 1);
									}
								} else {
									// With no city in the geocode, the province stands in for it,
									// with a trailing 省 removed by the same last-character test.
									city = regeocodeAddress.getProvince();
									if (!TextUtils.isEmpty(city)) {
										int mark = city.lastIndexOf("省");
										if (mark - (city.length() - 1) == 0) {
											city = city.substring(0, city.length() - 1);
										}
									}
								}
								siteBean.setCity(city);
								// Province and county are filled from the geocode only when the
								// suggestion lacks them. The tip builder below sets neither.
								if (TextUtils.isEmpty(siteBean.getProvince())) {
									String province = regeocodeAddress.getProvince();
									province = sysCommon.convertSHENG(province);
									siteBean.setProvince(province);
								}
								if (TextUtils.isEmpty(siteBean.getCounty())) {
									String district = regeocodeAddress.getDistrict();
									siteBean.setCounty(district);
								}
								setUserSelectedAddress(siteBean.getLat() + "", siteBean.getLng() + "", city, siteBean.getName());
								SharePreferenceMethodUtils.putUserSelectProvince(siteBean.getProvince());
								SharePreferenceMethodUtils.putUserSelectCountry(siteBean.getCounty());
								SharePreferenceMethodUtils.putUserSelectCity(siteBean.getCity());
								SharePreferenceMethodUtils.putUserSelectDistrict(siteBean.getCounty());
								// This screen is registered too, so its own onEventMainThread also
								// handles this SEARCH_ADDRESS_SELECT. That handler searches again
								// around the point and updates the city label.
								EventBus.getDefault().post(new CommonEvent(CommonEventKey.SEARCH_ADDRESS_SELECT, siteBean));
								//通知地址变更
								EventBus.getDefault().post(new AddressBean(siteBean.getProvince(), siteBean.getCity(), siteBean.getCounty()));
								boolean isEgglaStyle = isEgglaStyle();
								// In eggla style the screen stays open to show POIs and shops near
								// the chosen place. Clearing the search text makes the watcher
								// show the normal content again. In other styles the screen
								// closes.
								if (isEgglaStyle) {
									listview_city.setVisibility(View.GONE);
									doSearchQuery(siteBean.getCity(), siteBean.getLat(), siteBean.getLng(), "");
									getShopList(siteBean.getCity(), siteBean.getLat(), siteBean.getLng(), "");
									ll_content.setVisibility(View.VISIBLE);
									et_search.setText("");
								} else {
									onBackPressed();
								}
							}

							@Override
							public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

							}
						});
						LatLonPoint latLonPoint = new LatLonPoint(siteBean.getLat(), siteBean.getLng());
						RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 500, GeocodeSearch.AMAP);//位置经纬度，范围，坐标类型
						geocoderSearch.getFromLocationAsyn(query);
					} catch (Exception e) {
					}
				}
			});
		}
		inputTipsListener = new Inputtips.InputtipsListener() {
			@Override
			public void onGetInputtips(List<Tip> tipList, int rCode) {
				// Only result code 1000 is handled. Other codes leave the previous suggestions
				// showing. An empty reply clears the list and notifies, so no stale rows remain.
				if (rCode == 1000) {//正确返回
					if (null != siteBeanList && siteBeanList.size() > 0) {
						siteBeanList.clear();
					}
					if (null != tipList && tipList.size() > 0) {
						for (int i = 0; i < tipList.size(); i++) {
							SiteBean siteBean = new SiteBean();
							siteBean.setName(tipList.get(i).getName());
							// The tip's district is stored as the suggestion's city until the
							// reverse geocode on tap replaces it.
							siteBean.setCity(tipList.get(i).getDistrict());
							if (null != tipList.get(i).getPoint()) {
								siteBean.setLat(tipList.get(i).getPoint().getLatitude());
								siteBean.setLng(tipList.get(i).getPoint().getLongitude());
							}
							siteBean.setAdress(tipList.get(i).getAddress());
							siteBeanList.add(siteBean);
						}
						selectAddressPopAdapter.notifyDataSetChanged();
					} else {
						selectAddressPopAdapter.notifyDataSetChanged();
					}
				}
			}
		};
	}

	/**
	 * 输入提示查询
	 **/
	private void tipsQuery(String currentCity, String searchStr) {
		// Appends 市 to the city name and limits the results to that city. For example "杭州" becomes
		// "杭州市". Replies go to the shared inputTipsListener asynchronously.
		InputtipsQuery inputquery = new InputtipsQuery(searchStr, currentCity + "市");
		inputquery.setCityLimit(true);//限制在当前城市

		Inputtips inputTips = new Inputtips(SelectAddressActivityV2.this, inputquery);
		inputTips.setInputtipsListener(inputTipsListener);
		inputTips.requestInputtipsAsyn();
	}

	/**
	 * Writes the city, coordinates and display address that the other screens read as the current
	 * selection.
	 */
	private void setUserSelectedAddress(String lat, String lng, String city, String address) {
		SharePreferenceMethodUtils.putUserSelectCity(city);
		SharePreferenceMethodUtils.putUserSelectedLat(lat);
		SharePreferenceMethodUtils.putUserSelectedLng(lng);
		SharePreferenceMethodUtils.putUserSelectedAddress(address);
	}

	/**
	 * 获取用户在地址栏添加的地址信息
	 */
	private void getUserAddressInfo() {
		// Without an access token, no request is made and the saved-address section keeps its
		// layout visibility.
		if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
			return;
		}
		ApiMineActions.getUserAddressList(new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> jsonString) {
				DebugUtils.print("获取用户所有的收货地址" + jsonString.result.toString());
				AddressListBean bean = new Gson().fromJson(jsonString.result, AddressListBean.class);
				// With status 1 and a non-empty list, the section is shown and refilled. An empty
				// or null list hides it and passes the list on, which clears every stored default.
				// A status other than 1 shows the server error and keeps the defaults.
				if (1 == bean.getStatus()) {
					//有地址就显示，没有就隐藏
					if (null != bean.getData() && bean.getData().size() > 0) {
						ll_shipping_address.setVisibility(View.VISIBLE);
						beanList.clear();
						beanList.addAll(bean.getData());
						addressListAdapter.notifyDataSetChanged();
						//设置默认的收货地址
						setUserDefaultAddress(bean.getData());
					} else {
						ll_shipping_address.setVisibility(View.GONE);
						setUserDefaultAddress(bean.getData());
					}
				} else {
					ToastUtil.showToast(SelectAddressActivityV2.this, bean.getError());
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				ToastUtils.showShort(R.string.get_user_addresslist_filed);
			}
		});
	}

	/**
	 * 设置用户的默认收货地址
	 */
	private void setUserDefaultAddress(List<AddressListBean.DataBean> addressList) {
		// Picks the first entry with isDefault equal to 1, or else the first entry, and copies its
		// fields into the default-address preferences. A null or empty list blanks all twelve
		// keys.
		if (null != addressList && addressList.size() > 0) {
			boolean hasDefault = false;
			for (int i = 0; i < addressList.size(); i++) {
				// (1 - isDefault) == 0 holds only for isDefault 1. Null entries are skipped.
				if (null != addressList.get(i) && (1 - addressList.get(i).getIsDefault()) == 0) {
					//说明找到设置过默认的
					hasDefault = true;
					SharePreferenceMethodUtils.putShareUserDefaultAddress(addressList.get(i).getAddress());
					// Address2 is address2 followed by address3, with a missing part as "". For
					// example "Bldg 3" and "Room 201" give "Bldg 3Room 201".
					SharePreferenceMethodUtils.putShareUserDefaultAddress2((ValidateUtil.isNotNull(addressList.get(i).getAddress2()) ? addressList.get(i).getAddress2() : "")
							+ (ValidateUtil.isNotNull(addressList.get(i).getAddress3()) ? addressList.get(i).getAddress3() : ""));
					SharePreferenceMethodUtils.putShareUserDefaultDeliverySchoolID(addressList.get(i).getAgentId() + "");
					String defaultLng = addressList.get(i).getLng() + "";
					String defaultLat = addressList.get(i).getLat() + "";
					SharePreferenceMethodUtils.putShareUserDefaultLNG(defaultLng);
					SharePreferenceMethodUtils.putShareUserDefaultLAT(defaultLat);
					SharePreferenceMethodUtils.putShareUserDefaultDeliveryID(addressList.get(i).getId() + "");
					SharePreferenceMethodUtils.putShareUserDefaultDeliveryName(addressList.get(i).getBuyer());
					SharePreferenceMethodUtils.putShareUserDefaultDeliveryPhone(addressList.get(i).getTelephone());
					// 如果为空，设置为空
					SharePreferenceMethodUtils.putShareUserDefaultCountry(ValidateUtil.isNotNull(addressList.get(i).getCountry()) ? addressList.get(i).getCountry() : "");
					SharePreferenceMethodUtils.putShareUserDefaultCountryISO(ValidateUtil.isNotNull(addressList.get(i).getCountryCode()) ? addressList.get(i).getCountryCode() : "");
					SharePreferenceMethodUtils.putShareUserDefaultProvince(ValidateUtil.isNotNull(addressList.get(i).getProvince()) ? addressList.get(i).getProvince() : "");
					SharePreferenceMethodUtils.putShareUserDefaultCity(ValidateUtil.isNotNull(addressList.get(i).getCity()) ? addressList.get(i).getCity() : "");
					break;
				}
			}
			//如果没有设置过默认地址。默认去第一个
			if (!hasDefault && null != addressList.get(0)) {
				SharePreferenceMethodUtils.putShareUserDefaultAddress(addressList.get(0).getAddress());
				SharePreferenceMethodUtils.putShareUserDefaultAddress2((ValidateUtil.isNotNull(addressList.get(0).getAddress2()) ? addressList.get(0).getAddress2() : "")
						+ (ValidateUtil.isNotNull(addressList.get(0).getAddress3()) ? addressList.get(0).getAddress3() : ""));
				SharePreferenceMethodUtils.putShareUserDefaultDeliverySchoolID(addressList.get(0).getAgentId() + "");
				String defaultLng = addressList.get(0).getLng() + "";
				String defaultLat = addressList.get(0).getLat() + "";
				SharePreferenceMethodUtils.putShareUserDefaultLNG(defaultLng);
				SharePreferenceMethodUtils.putShareUserDefaultLAT(defaultLat);
				SharePreferenceMethodUtils.putShareUserDefaultDeliveryID(addressList.get(0).getId() + "");
				SharePreferenceMethodUtils.putShareUserDefaultDeliveryName(addressList.get(0).getBuyer());
				SharePreferenceMethodUtils.putShareUserDefaultDeliveryPhone(addressList.get(0).getTelephone());
				// 如果为空，设置为空
				SharePreferenceMethodUtils.putShareUserDefaultCountry(ValidateUtil.isNotNull(addressList.get(0).getCountry()) ? addressList.get(0).getCountry() : "");
				SharePreferenceMethodUtils.putShareUserDefaultCountryISO(ValidateUtil.isNotNull(addressList.get(0).getCountryCode()) ? addressList.get(0).getCountryCode() : "");
				SharePreferenceMethodUtils.putShareUserDefaultProvince(ValidateUtil.isNotNull(addressList.get(0).getProvince()) ? addressList.get(0).getProvince() : "");
				SharePreferenceMethodUtils.putShareUserDefaultCity(ValidateUtil.isNotNull(addressList.get(0).getCity()) ? addressList.get(0).getCity() : "");
			}
		} else {
			SharePreferenceMethodUtils.putShareUserDefaultAddress("");
			SharePreferenceMethodUtils.putShareUserDefaultAddress2("");
			SharePreferenceMethodUtils.putShareUserDefaultLNG("");
			SharePreferenceMethodUtils.putShareUserDefaultLAT("");
			SharePreferenceMethodUtils.putShareUserDefaultDeliveryID("");
			SharePreferenceMethodUtils.putShareUserDefaultDeliveryName("");
			SharePreferenceMethodUtils.putShareUserDefaultDeliveryPhone("");
			SharePreferenceMethodUtils.putShareUserDefaultDeliverySchoolID("");
			SharePreferenceMethodUtils.putShareUserDefaultCountry("");
			SharePreferenceMethodUtils.putShareUserDefaultCountryISO("");
			SharePreferenceMethodUtils.putShareUserDefaultProvince("");
			SharePreferenceMethodUtils.putShareUserDefaultCity("");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_back:
				onBackPressed();
				break;
			case R.id.tv_main_right:
				// Adding an address needs a login. Without a token, the login screen opens and no
				// editor is shown.
				if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
					LoginUtils.gotoLogin(this);
					return;
				}
				JumpUtil.gotoAddAndModifyActivity(this, 2, null);
				break;
			case R.id.tv_anew_location:
				// Re-runs the full location flow for the current mode, which also refreshes the
				// three POI slots.
				initLocation();
				break;
			case R.id.ll_location_one:
				// An empty slot means its POI search found nothing for it, so a tap is ignored.
				// Otherwise the slot's title, province, county as both country and district,
				// latlng and city are published.
				if (!StringUtils.isEmpty(tv_location_one.getText().toString())) {
					SharePreferenceMethodUtils.putUserSelectedAddress(tv_location_one.getText().toString());
					SharePreferenceMethodUtils.putUserSelectProvince(province1);
					SharePreferenceMethodUtils.putUserSelectCountry(county1);
					SharePreferenceMethodUtils.putUserSelectDistrict(county1);
					EventBus.getDefault().post(new CommonEvent(CommonEventKey.ADDRESS_SELECT, tv_location_one.getText().toString(), latlng1, city1));
					EventBus.getDefault().post(new AddressBean(province1, city1, county1));
					onBackPressed();
				}


				break;
			case R.id.ll_location_two:
				if (!StringUtils.isEmpty(tv_location_two.getText().toString())) {
					SharePreferenceMethodUtils.putUserSelectedAddress(tv_location_two.getText().toString());
					SharePreferenceMethodUtils.putUserSelectProvince(province2);
					SharePreferenceMethodUtils.putUserSelectCountry(county2);
					SharePreferenceMethodUtils.putUserSelectDistrict(county2);
					EventBus.getDefault().post(new CommonEvent(CommonEventKey.ADDRESS_SELECT, tv_location_two.getText().toString(), latlng2, city2));
					EventBus.getDefault().post(new AddressBean(province2, city2, county2));
					onBackPressed();
				}


				break;
			case R.id.ll_location_three:
				if (!StringUtils.isEmpty(tv_location_three.getText().toString())) {
					SharePreferenceMethodUtils.putUserSelectedAddress(tv_location_three.getText().toString());
					SharePreferenceMethodUtils.putUserSelectProvince(province3);
					SharePreferenceMethodUtils.putUserSelectCountry(county3);
					SharePreferenceMethodUtils.putUserSelectDistrict(county3);
					EventBus.getDefault().post(new CommonEvent(CommonEventKey.ADDRESS_SELECT, tv_location_three.getText().toString(), latlng3, city3));
					EventBus.getDefault().post(new AddressBean(province3, city3, county3));
					onBackPressed();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * 处理页面事件
	 */
	public void onEventMainThread(CommonEvent commonEvent) {
		// Handler found by EventBus from its method name and run on the main thread. It updates
		// the city label, or searches again around a new point, or closes the screen when a
		// downstream screen finishes the selection.
		switch (commonEvent.getKey()) {
			case CommonEventKey.CITY_SELECT:
				// Changes only the label. The POI slots and shop list are not searched again.
				tv_city.setText(commonEvent.getValue());
				break;
			case CommonEventKey.YUNSONG_CITY:
				String cityName2 = commonEvent.getValue();
				if (!TextUtils.isEmpty(cityName2)) {
					cityName2 = sysCommon.convertSHI(cityName2);
				}
				tv_city.setText(cityName2);
				// In agent mode only the city is used here. Otherwise the bounded search is
				// centred on the city's point, stored as the selection before this event.
				doSearchQuery(cityName2, JYMathDoubleUtils.str2Double(SharePreferenceMethodUtils.getUserSelectedLat()),
						JYMathDoubleUtils.str2Double(SharePreferenceMethodUtils.getUserSelectedLng()), "");
				break;
			// A chosen search place updates the location fields and refreshes slots and shops
			// around it. In international mode the screen then closes, even when no place was
			// attached.
			case CommonEventKey.SEARCH_ADDRESS_SELECT://选择了搜索地点
				SiteBean dataBean = (SiteBean) commonEvent.getObj();
				if (dataBean != null) {
					lat = dataBean.getLat() + "";
					lng = dataBean.getLng() + "";
					province = dataBean.getProvince();
					county = dataBean.getCounty();
					String cityName = dataBean.getCity();
					doSearchQuery(cityName, dataBean.getLat(), dataBean.getLng(), "");
					getShopList(cityName, dataBean.getLat(), dataBean.getLng(), "");
					cityName = sysStringUtils.removeLastShi(cityName);
					tv_city.setText(cityName);
				}
				boolean isShowInternational = "1".equalsIgnoreCase(SharePreferenceMethodUtils.getIsShowInternational());
				if (isShowInternational) {
					finish();
				}
				break;
			case CommonEventKey.SCHOOL_ADRESS:
				//关闭当前页面
				finish();
				break;
			case CommonEventKey.CLOSE_CHOOSE_SITE:
				finish();
				break;
			default:
				break;
		}
	}




	/**
	 * //设置定位的信息
	 */
	private void setLocationInfo(AMapLocation aMapLocation) {
		// A location with neither city nor province has failed, and nothing is saved. Otherwise
		// the city field is set before the fix is stored as the default location.
		String city = aMapLocation.getCity();
		//城市为空时使用省份
		if(TextUtils.isEmpty(city)){
			city = aMapLocation.getProvince();
			if (!TextUtils.isEmpty(city)) {
				city = sysCommon.convertSHENG(city);
			}
		} else {
			city = sysCommon.convertSHI(city);
		}

		//定位失败，就不用再处理了
		if (ValidateUtil.isNull(city)) {
			return;
		}
		this.city = city;
		//保存定位信息
		setDefaultAddress(aMapLocation, city);
	}

	/**
	 *
	 * @param aMapLocation
	 * @param city
	 */
	private void setDefaultAddress(AMapLocation aMapLocation, String city) {
		// Stores the fix as the user's location: city, coordinates, AOI name as address, and
		// district.
		SharePreferenceMethodUtils.putUserLocationCity(city);
		SharePreferenceMethodUtils.putUserLocationLat(aMapLocation.getLatitude() + "");
		SharePreferenceMethodUtils.putUserLocationLng(aMapLocation.getLongitude() + "");
		SharePreferenceMethodUtils.putUserLocationAddress(aMapLocation.getAoiName());
		SharePreferenceMethodUtils.putUserSelectDistrict(aMapLocation.getDistrict());
	}



	/**
	 * 开始进行poi搜索
	 */
	private void doSearchQuery(String city, Double lat, Double lng, String keyword) {
		// In agent mode the point is ignored and the agent list is requested instead.
		if(ValidateUtil.isNotNull(chooseabusinessdistrict) && chooseabusinessdistrict.equals("1")){
			doSearchQuery(city,keyword);
			return;
		}
		PoiSearch.Query query = new PoiSearch.Query(keyword, "", city);//第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
		// Asks for up to four POIs on page 1 of the keyword search in the given city. An empty
		// keyword lists nearby places.
		query.setPageSize(4);// 设置每页最多返回多少条poiitem
		query.setPageNum(1);//设置查询页码
		LatLonPoint centerPoint = new LatLonPoint(lat, lng);
		try {
			PoiSearch poiSearch = new PoiSearch(this, query);
			poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
				@Override
				public void onPoiSearched(PoiResult result, int rCode) {
					if (rCode == 1000) {//返回成功
						if (null != result && null != result.getQuery()) {// 搜索poi的结果
							// The reply must belong to this call's own query object before it may
							// fill the slots.
							if (result.getQuery().equals(query)) {// 是否是同一条
								List<PoiItem> poiItems = result.getPois();// 取得第一页的poiitem数据
								if (null != poiItems && poiItems.size() > 0) {
									// Page size is 4, but only three slots are filled. If fewer
									// than three POIs come back, the slots without one are
									// cleared, and a tap on an empty slot does nothing.
									try {
										if (null != poiItems.get(0)) {
											latlng1 = poiItems.get(0).getLatLonPoint() + "";
											province1 = poiItems.get(0).getProvinceName();
											city1 = poiItems.get(0).getCityName();
											county1 = poiItems.get(0).getAdName();
											tv_location_one.setText(poiItems.get(0).getTitle());
											// If the current-location label is still empty, it
											// takes the first POI's title. If that title is empty,
											// it shows the located-failed text.
											if (StringUtils.isEmpty(tv_location.getText().toString())) {
												if (!TextUtils.isEmpty(tv_location_one.getText().toString())) {//设置默认地址
													tv_location.setText(tv_location_one.getText().toString());
												} else {
													tv_location.setText(R.string.located_failed);
												}
											}
										}
										if (poiItems.size() > 1 && null != poiItems.get(1)) {
											latlng2 = poiItems.get(1).getLatLonPoint() + "";
											city2 = poiItems.get(1).getCityName();
											province2 = poiItems.get(1).getProvinceName();
											county2 = poiItems.get(1).getAdName();
											tv_location_two.setText(poiItems.get(1).getTitle());
										} else {
											tv_location_two.setText("");
										}
										if (poiItems.size() > 2 && null != poiItems.get(2)) {
											latlng3 = poiItems.get(2).getLatLonPoint() + "";
											province3 = poiItems.get(2).getProvinceName();
											city3 = poiItems.get(2).getCityName();
											county3 = poiItems.get(2).getAdName();
											tv_location_three.setText(poiItems.get(2).getTitle());
										} else {
											tv_location_three.setText("");
										}
									} catch (Exception e) {
									}
								}
							}
						} else {
							// A missing result or query shows the no-data toast. A result whose
							// POI list is empty changes nothing.
							ToastUtils.showShort(R.string.nearby_no_datas);
						}
					}
				}

				@Override
				public void onPoiItemSearched(PoiItem poiItem, int i) {

				}
			});
			// Limits results to 5000 metres around the given point, then starts the asynchronous
			// search.
			poiSearch.setBound(new PoiSearch.SearchBound(centerPoint, 5000, true));//设置周边搜索的中心点以及半径
			poiSearch.searchPOIAsyn();
		} catch (Exception e) {
		}
	}


	/**
	 * 更多地址
	 */
	private void MoreAddress() {

		// Opens the map address picker for the stored selected city, with a fixed city name as the
		// fallback when none is stored, centred on the current lat and lng fields.
		ll_more_address.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String currentCity = SharePreferenceMethodUtils.getUserSelectCity("济南");
				CitySelectUtils.gotoMapAddress(SelectAddressActivityV2.this,currentCity,"1",lat,lng,null);
			}
		});


		tv_location.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Commits whatever the label shows as the selection. An empty label is ignored.
				if (!StringUtils.isEmpty(tv_location.getText().toString())) {
					sharePreferenceUtils.putString("userSelectedAddress", tv_location.getText().toString());
					// When no city has been resolved yet, the last saved location city is used.
					// City and district go through convertSHI and province through convertSHENG
					// before storing.
					if(ValidateUtil.isNull(city)){
						city = SharePreferenceMethodUtils.getUserLocationCity();
					}
					city = sysCommon.convertSHI(city);
					province = sysCommon.convertSHENG(province);
					district = sysCommon.convertSHI(district);
					SharePreferenceMethodUtils.putUserSelectCity(city);
					SharePreferenceMethodUtils.putUserSelectProvince(province);
					SharePreferenceMethodUtils.putUserSelectCountry(county);
					SharePreferenceMethodUtils.putUserSelectDistrict(district);
					SharePreferenceMethodUtils.putUserSelectedLat(lat);
					SharePreferenceMethodUtils.putUserSelectedLng(lng);
					SharePreferenceMethodUtils.putUserSelectedAddress(tv_location.getText().toString());
					EventBus.getDefault().post(new CommonEvent(CommonEventKey.ADDRESS_SELECT, tv_location.getText().toString(), latlng, city));
					EventBus.getDefault().post(new AddressBean(province, city, district));
					onBackPressed();

				}
			}
		});
	}

	/**
	 * 城市选择
	 */
	private void city() {
		// City selection follows the same provider rules as the international search box. In
		// domestic mode it always opens the city list in "home" mode.
		tv_city.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean isShowInternational = "1".equalsIgnoreCase(SharePreferenceMethodUtils.getIsShowInternational());
				if (isShowInternational) {
					String isInternationalUseNative = SharePreferenceMethodUtils.getIsInternationalUseNative();
					String hasGaoDeAndGoogle = SharePreferenceMethodUtils.getHasGaoDeAndGoogle();
					// 判断是否同时兼容谷歌和高德，为true显示地图选择器
					if (ValidateUtil.isNotNull(hasGaoDeAndGoogle) && hasGaoDeAndGoogle.equals("1")) {
						// 显示选择器，然后根据选择的跳转相应的地图。
						DialogFactory.createMapSelectDialog(SelectAddressActivityV2.this, new DialogFactory.MapSelectListener() {
							@Override
							public void onSelectGoogle(DialogInterface dialog) {
								// 选择，并关闭弹窗
								dialog.dismiss();
								if (ValidateUtil.isNotNull(isInternationalUseNative) && isInternationalUseNative.equals("1")) {
									JumpUtil.gotoGMSearchAddress(SelectAddressActivityV2.this, "1");
								} else {
									WebViewUtils.openH5Map(mContext, "1");
								}
							}

							@Override
							public void onSelectGaoDe(DialogInterface dialog) {
								// 选择，并关闭弹窗
								dialog.dismiss();
								CitySelectUtils.gotoCityList(mContext, "home");
							}
						}).show();
					} else {
						if (ValidateUtil.isNotNull(isInternationalUseNative) && isInternationalUseNative.equals("1")) {
							JumpUtil.gotoGMSearchAddress(SelectAddressActivityV2.this, "1");
						} else {
							WebViewUtils.openH5Map(mContext, "1");
						}
					}
				} else {
					CitySelectUtils.gotoCityList(mContext, "home");
				}
			}
		});
	}

	/**
	 * 返回是否启用 isShowEgglaStyle 样式
	 *
	 * @return
	 */
	private boolean isEgglaStyle() {
		// Only the exact value "1" enables the style. Unlike the international flag, case matters
		// here.
		if (!TextUtils.isEmpty(isShowEgglaStyle) && isShowEgglaStyle.equals("1")) {
			return true;
		}
		return false;
	}

	@Override
	public void onDestroy() {
		// Releases everything this screen started: the EventBus registration and both location
		// clients. instance is cleared only if a newer screen has not already replaced it.
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		if (null != mLocationClient) {
			mLocationClient.onDestroy();
		}
		if (null != shopLocationClient) {
			shopLocationClient.onDestroy();
		}
		if (instance == this) {
			instance = null;
		}
	}

	/**
	 * Coarse and fine location, checked together before any location request in initData and
	 * requestPermissions.
	 */
	private static final String[] mPermissions = new String[]{
			Manifest.permission.ACCESS_COARSE_LOCATION,
			Manifest.permission.ACCESS_FINE_LOCATION
	};
}
