/*
 * Lets the user choose a place on a map or from lists of nearby places, then passes the choice to
 * the rest of the app. An AMap view fills the container first, and each camera move runs a 5000 m
 * POI search around the camera target whose pages fill the pull-to-load list. A one-shot AMap
 * location result, or the end of a camera move, puts a Google map view at the same spot when
 * Google Play services are usable; the shared lat, lng and zoom fields carry the camera between
 * the two views. Typing in the search box asks AMap for input tips, and a tapped tip is
 * reverse-geocoded to fill in its city and province. A pick posts an EventBus event chosen by
 * selectType, and for address selection it also stores the choice in shared preferences; it then
 * closes SelectAddressActivity.instance if that is set and goes back.
 */
package com.eltalin.baidushenghuo.activity.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.common.utils.JYMathDoubleUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.eltalin.baidushenghuo.BaseActivity1;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.adapter.LocationAdapter;
import com.eltalin.baidushenghuo.adapter.SelectAddressPopAdapter;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.StringUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.baidushenghuo.views.listview.PullToRefreshListView;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.bean.SiteBean;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.o2o.app.SystemBarTintManagerV2;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Acts as its own AMap camera listener, Google map-ready callback and AMap location listener. The
 * map views are created in code inside mContainerLayout rather than taken from the layout.
 */
public class LocationNewActivity extends BaseActivity1 implements
		AMap.OnCameraChangeListener, OnMapReadyCallback,
		AMapLocationListener, CompoundButton.OnCheckedChangeListener{

	private EditText et_search;
	private TextureMapView mAmapView;
	private MapView mapView;
	private AMap aMap;
	private GoogleMap googlemap;
	private TextView tv_back;
	private TextView tv_search;
	private TextView tv_loc;
	private TextView tv_loading;
	private TextView tv_sel_address;
	private RadioGroup rg_location;
	/**
	 * List of POI search results; only pull-to-load is enabled, and its row positions are offset
	 * by one from myPoiItems.
	 */
	private PullToRefreshListView myListView;
	private LinearLayout.LayoutParams mParams;

	private AlphaAnimation anappear;
	private AlphaAnimation andisappear;

	private IntentFilter mIntentFilter;

	/**
	 * Page number for POI searches: reset to 0 when a category radio is chosen and raised by one
	 * on each load-more.
	 */
	private int currentPage = 0;// 第几页
	private PoiResult poiResult; // poi返回的结果
	private PoiSearch poiSearch;
	/**
	 * The query most recently sent by doSearchQuery; replies whose query does not equal this one
	 * are ignored.
	 */
	private PoiSearch.Query query;// Poi查询条件类

	/**
	 * Holds only the items of the last accepted reply page.
	 */
	private List<PoiItem> poiItems;// poi数据
	/**
	 * Rows behind both lists through locationAdapter: rebuilt on a first page, appended to on
	 * later pages, and rebuilt from Geocoder addresses in getAddress.
	 */
	private List<PoiItem> myPoiItems;// poi数据

	/**
	 * Pipe-separated POI category names passed as the type filter of every PoiSearch.Query.
	 */
	private String ipoStr = "汽车服务|汽车销售|汽车维修|摩托车服务|餐饮服务|购物服务|生活服务|体育休闲服务|医疗保健服务|住宿服务|风景名胜|商务住宅|政府机构及社会团体|科教文化服务|交通设施服务|金融保险服务|公司企业|道路附属设施|地名地址信息|公共设施";
	/**
	 * Centre of the current search and map camera, overwritten by intent extras, camera moves,
	 * location results and map switches.
	 */
	private double lat = 0;
	private double lng = 0;
	private int type = 0;
	/**
	 * Decides what a pick does (ADDRESS_WEBVIEW, ADDRESS_SELECT or ADDRESS_ADD); initData falls
	 * back to ADDRESS_SELECT when the extra is null or empty.
	 */
	private String selectType="";
	private ListView lv_city;
	
	/**
	 * Stays null until the first search; its null state is what makes callers run
	 * initInputTipsListener first.
	 */
	private Inputtips.InputtipsListener inputTipsListener = null;
	/**
	 * Rows shown in lv_city, cleared and refilled in place by each accepted tips reply, so the
	 * adapter keeps the same list instance.
	 */
	private List<SiteBean> siteBeanList = new ArrayList<SiteBean>();
	private SelectAddressPopAdapter selectAddressPopAdapter = null;
	// 定位相关属性
	// 定位声明类
	private AMapLocationClient mlocationClient;
	//定位模式：GPS、网络、无限制
	private AMapLocationClientOption mLocationOption;
	private LatLng target;
	/**
	 * Camera zoom carried between the two map views; changeToGoogleMapView forces 15 when it
	 * centres on an explicit position.
	 */
	private float zoom = 10;
	// 显示地图需要的变量
	// 定位资源
	private LocationSource.OnLocationChangedListener mListener;
	private AMapLocation myAMapLocation;
	/**
	 * Set to true after switching to AMap and to false after switching to the Google map.
	 */
	private boolean mIsAmapDisplay = true;
	private boolean mIsAuto = true;
	private SharePreferenceUtils sharePreferenceUtils;
	private RelativeLayout mContainerLayout;
	/**
	 * Created either by showLocationInfo for myListView or by getAddress for lv_addr; getAddress
	 * builds one only while this field is still null.
	 */
	private LocationAdapter locationAdapter;
	private ListView lv_addr;
	/**
	 * Values selectType can take, matched in the pick handlers' switch statements.
	 */
	public static final String ADDRESS_ADD="address_add";
	public static final String ADDRESS_SELECT="address_select";
	public static final String ADDRESS_WEBVIEW = "address_webview";
	private LinearLayout ll_content;

	/**
	 * Address for the current map centre, filled by getAddress and sent when tv_sel_address is
	 * clicked.
	 */
	private SiteBean siteBean = new SiteBean();

	/**
	 * initView must run before initListener attaches handlers and before the AMap view is added,
	 * because initView also looks up mContainerLayout.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_location_new);
		SystemBarTintManagerV2.setTranslucentStatus(this);
		initActivity(false);

		initView();
		initLocation();
		initData();
		initListener();

		// Starting centre from the lat and lng extras; if parsing throws, both fall back to 0.
		try {
			lat = JYMathDoubleUtils.str2Double(getIntent().getStringExtra("lat"));
			lng = JYMathDoubleUtils.str2Double(getIntent().getStringExtra("lng"));
		}catch (Exception e){
			lat = 0;
			lng = 0;
		}

		// getStringExtra returns null for a missing extra, so without a city extra the default
		// city is replaced by null.
		try {
			city = getIntent().getStringExtra("city");
		}catch (Exception e){
		}

		// The AMap view gets the saved state in its onCreate, and its camera listener makes every
		// camera move rerun the nearby search.
		mAmapView = new TextureMapView(this);
		mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		mContainerLayout.addView(mAmapView, mParams);
		mAmapView.onCreate(savedInstanceState);
		mAmapView.getMap().setOnCameraChangeListener(this);

		anappear = new AlphaAnimation(0.0F, 1.0F);
		andisappear = new AlphaAnimation(1.0F, 0.0F);
		anappear.setDuration(5000L);
		andisappear.setDuration(5000L);

		// Filters connectivity changes and package added or replaced broadcasts; the package data
		// scheme lets mInstallReciver read which package changed from the data string.
		mIntentFilter = new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION);
		mIntentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
		mIntentFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
		mIntentFilter.addDataScheme("package");
		registerReceiver(mInstallReciver, mIntentFilter);

	}

	/**
	 * Sends one high-accuracy AMap location request; the result arrives in onLocationChanged.
	 */
	private void initLocation() {
		try {
			mlocationClient = new AMapLocationClient(
					this.getApplicationContext());
		} catch (Exception e) {
			e.printStackTrace();
		}

	
		mlocationClient.setLocationListener(this);
		mLocationOption = new AMapLocationClientOption();
		mLocationOption
				.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		// One-shot mode: the client stops after one result, so changeToAmapView calls
		// startLocation again when it needs a new one.
		mLocationOption.setOnceLocation(true);
		// 设置定位参数
		mlocationClient.setLocationOption(mLocationOption);
		// 启动定位
		mlocationClient.startLocation();
	}

	/**
	 * Binds views; the list supports only pull-to-load, which drives paging in onLoadMore.
	 */
	@Override
	public void initView() {
		myListView = (PullToRefreshListView) findViewById(R.id.list);
		rg_location = (RadioGroup) findViewById(R.id.rg_location);
		tv_back = (TextView) findViewById(R.id.tv_back);
		tv_search = (TextView) findViewById(R.id.tv_search);
		tv_loc = (TextView) findViewById(R.id.tv_loc);
		tv_loading = (TextView) findViewById(R.id.tv_loading);
		tv_sel_address = (TextView) findViewById(R.id.tv_sel_address);

		et_search = (EditText) findViewById(R.id.et_search);
		lv_city = (ListView) findViewById(R.id.lv_city);
		lv_addr = (ListView) findViewById(R.id.lv_addr);

		ll_content = (LinearLayout) findViewById(R.id.ll_content);

		myListView.setPullRefreshEnable(false);
		myListView.setPullLoadEnable(true);
		mContainerLayout = (RelativeLayout) findViewById(R.id.activity_location);

	}

	/**
	 * Reads type through getExtras(), so the activity must be started with a non-null extras
	 * bundle; a missing type key reads as 0.
	 */
	@Override
	public void initData() {
		type = getIntent().getExtras().getInt("type");
		sharePreferenceUtils = new SharePreferenceUtils(this);
		try{
			selectType=getIntent().getStringExtra("selectType");
		}catch (Exception e){
			selectType =ADDRESS_SELECT;
		}
		if(TextUtils.isEmpty(selectType)){
			selectType =ADDRESS_SELECT;
		}
	}

	/**
	 * Empty text shows the normal content and hides the tips list; any other text hides the
	 * content, shows lv_city and sends a tips query in the current city.
	 */
	private void initSearchListener(){
		if(et_search==null){
			return;
		}
		et_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(TextUtils.isEmpty(et_search.getText().toString())){
					ll_content.setVisibility(View.VISIBLE);
					lv_city.setVisibility(View.GONE);
				}else{
					ll_content.setVisibility(View.GONE);
					lv_city.setVisibility(View.VISIBLE);
					// initInputTipsListener must run before tipsQuery, because tipsQuery hands
					// inputTipsListener to the request.
					if(inputTipsListener == null){
						initInputTipsListener();
					}
					String newText = s.toString().trim();
					// Text made only of spaces shows the tips list but sends no query.
					if(!StringUtils.isEmpty(newText)){
						tipsQuery(city, newText);
					}
				}

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	/**
	 * Builds the tips adapter and its click handler once, then makes the listener that turns AMap
	 * tips into SiteBean rows.
	 */
	private void initInputTipsListener(){
		if(selectAddressPopAdapter == null){
			selectAddressPopAdapter = new SelectAddressPopAdapter(LocationNewActivity.this,siteBeanList);
			lv_city.setAdapter(selectAddressPopAdapter);
			lv_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					siteBeanList.get(position);
					final SiteBean bean = siteBeanList.get(position);
					if(bean == null){
						return;
					}
					// Tips without a point leave lat and lng unset, so tapping such a row does
					// nothing.
					if(bean.getLat()!=null && bean.getLng()!=null){
						try {
							GeocodeSearch geocoderSearch = new GeocodeSearch(LocationNewActivity.this);
							geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
								@Override
								public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
									// The result code is not inspected; only a missing result or
									// missing address stops here.
									if (result == null || result.getRegeocodeAddress() == null) return;
									String city = result.getRegeocodeAddress().getCity();
									// City falls back to province, minus a trailing 省, when AMap
									// gives no city; otherwise a trailing 市 is dropped. The test
									// index - (length - 1) == 0 holds only when the suffix is the
									// last char: for 广东省, length 3, lastIndexOf gives 2 and 2 - 2
									// = 0, so it becomes 广东; with no suffix lastIndexOf gives -1
									// and the name is kept.
									if (TextUtils.isEmpty(city)) {
										city = result.getRegeocodeAddress().getProvince();
										if (!TextUtils.isEmpty(city)) {
											int index = city.lastIndexOf("省");
											if (index - (city.length() - 1) == 0) {
												city = city.substring(0, city.length() - 1);
											}
										}
									} else {
										int index = city.lastIndexOf("市");
										if (index - (city.length() - 1) == 0) {
											city = city.substring(0, city.length() - 1);
										}
									}

									bean.setCity(city);
									// Province and county are optional; an exception here still
									// leaves the city set and the pick dispatched.
									try{
										String province = result.getRegeocodeAddress().getProvince();
										if (!TextUtils.isEmpty(province)) {
											int index = province.lastIndexOf("省");
											if (index - (province.length() - 1) == 0) {
												province = province.substring(0, province.length() - 1);
											}
										}
										bean.setProvince(province);
										bean.setCounty(result.getRegeocodeAddress().getDistrict());
									}catch (Exception e){
									}

									// The webview case only posts the bean; every other
									// selectType, ADDRESS_ADD included, stores it under the
									// userSelected* keys and posts the search-select event.
									if(selectType.equals(ADDRESS_WEBVIEW)){
										EventBus.getDefault().post(new CommonEvent(CommonEventKey.WEBVIEW_ADDRESS,bean));
									}else{
										setUserSelectedAddress(bean.getLat() + "", bean.getLng() + "", bean.getCity(), bean.getName());
										sharePreferenceUtils.putString("userSelectedLat", bean.getLat() + "");
										sharePreferenceUtils.putString("userSelectedLng", bean.getLng() + "");
										sharePreferenceUtils.putString("userSelectedProvince", bean.getProvince());
										sharePreferenceUtils.putString("userSelectedCounty", bean.getCounty());
										EventBus.getDefault().post(new CommonEvent(CommonEventKey.SEARCH_ADDRESS_SELECT,bean));
									}
									// Closes the other address screen if it is still open,
									// ignoring failures, then leaves this one.
									try {
										if (SelectAddressActivity.instance != null){
											SelectAddressActivity.instance.finish();
										}
									}catch (Exception e){
									}
									onBackPressed();

								}

								@Override
								public void onGeocodeSearched(GeocodeResult result, int rCode) {

								}
							});
							LatLonPoint latLonPoint = new LatLonPoint(bean.getLat(), bean.getLng());
							// 逆编码查询
							RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 500, "autonavi");
							geocoderSearch.getFromLocationAsyn(query);
						}catch (Exception e){}

					}
				}
			});
		}
		// Only replies with code 1000 change the list: rows are cleared, one SiteBean is added per
		// tip with the tip's district as its city, and the adapter is refreshed even for an empty
		// reply. Other codes leave the previous rows in place.
		inputTipsListener =new Inputtips.InputtipsListener() {
			@Override
			public void onGetInputtips(List<Tip> list, int i) {
				if(i ==1000){
					if(siteBeanList !=null && siteBeanList.size()>0){
						siteBeanList.clear();
					}
					if(list !=null && list.size()>0){
						for(int j=0;j<list.size() ;j++){
							SiteBean siteBean = new SiteBean();
							siteBean.setName(list.get(j).getName());
							siteBean.setCity(list.get(j).getDistrict());
							if(list.get(j).getPoint() !=null){
								siteBean.setLat(list.get(j).getPoint().getLatitude());
								siteBean.setLng(list.get(j).getPoint().getLongitude());
							}
							siteBean.setAdress(list.get(j).getAddress());
							siteBeanList.add(siteBean);
						}
						selectAddressPopAdapter.notifyDataSetChanged();
					}else{
						selectAddressPopAdapter.notifyDataSetChanged();
					}
				}
			}
		};
	}

	/**
	 * The search city gets 市 appended, so 北京 becomes 北京市; with the city limit off, tips from
	 * outside that city can come back too.
	 */
	private void tipsQuery(String sseach_city, String newText) {
		// 初始化请求参数
		InputtipsQuery inputquery = new InputtipsQuery(newText, sseach_city + "市");
		// 不限制在当前城市内
		inputquery.setCityLimit(false);
		Inputtips inputTips = new Inputtips(LocationNewActivity.this, inputquery);
		inputTips.setInputtipsListener(inputTipsListener);
		inputTips.requestInputtipsAsyn();
	}

	@Override
	public void initListener() {
		tv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		// Runs the same tips query as typing, for the box's current trimmed text.
		tv_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(inputTipsListener == null){
					initInputTipsListener();
				}
				String newText = et_search.getText().toString().trim();
				if(!StringUtils.isEmpty(newText)) {
					tipsQuery(city, newText);
				}

			}
		});

		// Positions are offset by one: row 1 maps to myPoiItems index 0.
		myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				SiteBean bean = new SiteBean();
				// Any exception while reading the POI leaves the bean partly filled, and it is
				// still dispatched below.
				try{
					String city = myPoiItems.get(position-1).getCityName();
					if (TextUtils.isEmpty(city)) {
						city = myPoiItems.get(position-1).getProvinceName();
						if (!TextUtils.isEmpty(city)) {
							int index = city.lastIndexOf("省");
							if (index - (city.length() - 1) == 0) {
								city = city.substring(0, city.length() - 1);
							}
						}
					} else {
						int index = city.lastIndexOf("市");
						if (index - (city.length() - 1) == 0) {
							city = city.substring(0, city.length() - 1);
						}
					}
					bean.setLng(myPoiItems.get(position-1).getLatLonPoint().getLongitude());
					bean.setLat(myPoiItems.get(position-1).getLatLonPoint().getLatitude());
					bean.setAdress(myPoiItems.get(position-1).getTitle());
					bean.setCity(city);
					bean.setSnippet(myPoiItems.get(position-1).getSnippet());
					bean.setName(myPoiItems.get(position-1).getTitle());
					String province = myPoiItems.get(position-1).getProvinceName();
					if (!TextUtils.isEmpty(province)) {
						int index = province.lastIndexOf("省");
						if (index - (province.length() - 1) == 0) {
							province = province.substring(0, province.length() - 1);
						}
					}
					bean.setProvince(province);
					bean.setCounty(myPoiItems.get(position-1).getAdName());
				}catch (Exception e){}

				// Only ADDRESS_SELECT stores the pick in preferences; a selectType that matches no
				// case posts nothing but still closes both screens.
				switch (selectType){
					case ADDRESS_WEBVIEW:
						EventBus.getDefault().post(new CommonEvent(CommonEventKey.WEBVIEW_ADDRESS,bean));
						break;
					case ADDRESS_SELECT:
						sharePreferenceUtils.putString("userSelectedProvince", bean.getProvince());
						sharePreferenceUtils.putString("userSelectedCounty", bean.getCounty());
						setUserSelectedAddress(bean.getLat()+"", bean.getLng()+"", bean.getCity(), bean.getName());// 保存定位信息
						EventBus.getDefault().post(new CommonEvent(CommonEventKey.SEARCH_ADDRESS_SELECT,bean));
						break;
					case ADDRESS_ADD:
						EventBus.getDefault().post(new CommonEvent(CommonEventKey.ADD_ADDRESS,bean));
						break;
				}
				try {
					if (SelectAddressActivity.instance != null){
						SelectAddressActivity.instance.finish();
					}
				}catch (Exception e){
					e.printStackTrace();
				}
				// The ONBACKPRESSED event is posted before this activity's own onBackPressed runs.
				EventBus.getDefault().post(new CommonEvent(CommonEventKey.ONBACKPRESSED));
				onBackPressed();

			}
		});
		// onRefresh only stops the indicator, since pull-to-refresh is off. onLoadMore fetches the
		// next page for the checked category with what=2, so rows are appended; with no category
		// checked nothing is fetched, though currentPage still grows.
		myListView.setXListViewListener(new PullToRefreshListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				myListView.onLoad();
			}

			@Override
			public void onLoadMore() {
				currentPage = currentPage + 1;

				if (rg_location.getCheckedRadioButtonId() == R.id.rb_all) {
					doSearchQuery("", currentPage, 2);
				} else if (rg_location.getCheckedRadioButtonId() == R.id.rb_xzl) {
					doSearchQuery("写字楼", currentPage, 2);
				} else if (rg_location.getCheckedRadioButtonId() == R.id.rb_xq) {
					doSearchQuery("小区", currentPage, 2);
				} else if (rg_location.getCheckedRadioButtonId() == R.id.rb_school) {
					doSearchQuery("学校", currentPage, 2);
				}

			}
		});

		// Choosing a category restarts at page 0 with what=1, which replaces the list; rb_all
		// sends an empty keyword, so only the category filter applies.
		rg_location
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						if (checkedId == R.id.rb_all) {
							currentPage = 0;
							doSearchQuery("", currentPage, 1);
						} else if (checkedId == R.id.rb_xzl) {
							currentPage = 0;
							doSearchQuery("写字楼", currentPage, 1);
						} else if (checkedId == R.id.rb_xq) {
							currentPage = 0;
							doSearchQuery("小区", currentPage, 1);
						} else if (checkedId == R.id.rb_school) {
							currentPage = 0;
							doSearchQuery("学校", currentPage, 1);
						}
					}

				});


		// Sends siteBean, the address getAddress found for the map centre, with the same
		// per-selectType handling as the list clicks.
		tv_sel_address.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (selectType){
					case ADDRESS_WEBVIEW:
						EventBus.getDefault().post(new CommonEvent(CommonEventKey.WEBVIEW_ADDRESS,siteBean));
						break;
					case ADDRESS_SELECT:
						sharePreferenceUtils.putString("userSelectedProvince", siteBean.getProvince());
						sharePreferenceUtils.putString("userSelectedCounty", siteBean.getCounty());
						setUserSelectedAddress(siteBean.getLat()+"", siteBean.getLng()+"", siteBean.getCity(), siteBean.getName());// 保存定位信息
						EventBus.getDefault().post(new CommonEvent(CommonEventKey.SEARCH_ADDRESS_SELECT,siteBean));
						break;
					case ADDRESS_ADD:
						EventBus.getDefault().post(new CommonEvent(CommonEventKey.ADD_ADDRESS,siteBean));
						break;
				}
				try {
					if (SelectAddressActivity.instance != null){
						SelectAddressActivity.instance.finish();
					}
				}catch (Exception e){
					e.printStackTrace();
				}
				EventBus.getDefault().post(new CommonEvent(CommonEventKey.ONBACKPRESSED));
				onBackPressed();

			}
		});

		// Same handling as the myListView click, except that lv_addr positions map straight to
		// myPoiItems indexes with no offset.
		lv_addr.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				SiteBean bean = new SiteBean();
				try{
					String city = myPoiItems.get(position).getCityName();
					if (TextUtils.isEmpty(city)) {
						city = myPoiItems.get(position).getProvinceName();
						if (!TextUtils.isEmpty(city)) {
							int index = city.lastIndexOf("省");
							if (index - (city.length() - 1) == 0) {
								city = city.substring(0, city.length() - 1);
							}
						}
					} else {
						int index = city.lastIndexOf("市");
						if (index - (city.length() - 1) == 0) {
							city = city.substring(0, city.length() - 1);
						}
					}
					bean.setLng(myPoiItems.get(position).getLatLonPoint().getLongitude());
					bean.setLat(myPoiItems.get(position).getLatLonPoint().getLatitude());
					bean.setAdress(myPoiItems.get(position).getTitle());
					bean.setCity(city);
					bean.setSnippet(myPoiItems.get(position).getSnippet());
					bean.setName(myPoiItems.get(position).getTitle());
					String province = myPoiItems.get(position).getProvinceName();
					if (!TextUtils.isEmpty(province)) {
						int index = province.lastIndexOf("省");
						if (index - (province.length() - 1) == 0) {
							province = province.substring(0, province.length() - 1);
						}
					}
					bean.setProvince(province);
					bean.setCounty(myPoiItems.get(position).getAdName());
				}catch (Exception e){}

				switch (selectType){
					case ADDRESS_WEBVIEW:
						EventBus.getDefault().post(new CommonEvent(CommonEventKey.WEBVIEW_ADDRESS,bean));
						break;
					case ADDRESS_SELECT:
						sharePreferenceUtils.putString("userSelectedProvince", bean.getProvince());
						sharePreferenceUtils.putString("userSelectedCounty", bean.getCounty());
						setUserSelectedAddress(bean.getLat()+"", bean.getLng()+"", bean.getCity(), bean.getName());// 保存定位信息
						EventBus.getDefault().post(new CommonEvent(CommonEventKey.SEARCH_ADDRESS_SELECT,bean));
						break;
					case ADDRESS_ADD:
						EventBus.getDefault().post(new CommonEvent(CommonEventKey.ADD_ADDRESS,bean));
						break;
				}
				try {
					if (SelectAddressActivity.instance != null){
						SelectAddressActivity.instance.finish();
					}
				}catch (Exception e){
					e.printStackTrace();
				}
				EventBus.getDefault().post(new CommonEvent(CommonEventKey.ONBACKPRESSED));
				onBackPressed();
			}
		});
		initSearchListener();
	}

	/**
	 * Search city for tips and POI queries; it is 北京 until onCreate reads the city extra.
	 */
	private String city="北京";
	/**
	 * Stores a pick under the userSelected* keys; callers pass the city as addr and the place name
	 * as snippet, which is saved as userSelectedAddress.
	 */
	private void setUserSelectedAddress(String lat, String lng, String addr, String snippet) {
		sharePreferenceUtils.putString("userSelectedCity", addr);
		sharePreferenceUtils.putString("userSelectedLat",lat);// 保存定位信息
		sharePreferenceUtils.putString("userSelectedLng",lng);// 保存定位信息
		sharePreferenceUtils.putString("userSelectedAddress",snippet);// 保存定位信息
	}

	/**
	 * 开始进行poi搜索
	 */
	private void doSearchQuery(String keyWord, int currentPage, final int what) {
		// Each call replaces the query field, and the reply listener compares replies against it
		// to drop older ones.
		query = new PoiSearch.Query(keyWord, ipoStr,this.city);// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型
		// 第三个参数表示城市区号或者城市名
		query.setPageSize(20);// 设置每页最多返回多少条poiitem
		query.setPageNum(currentPage);// 设置查询页码

		// The search centre is the current lat and lng; the bound set below keeps results within
		// 5000 m of it.
		LatLonPoint lp = new LatLonPoint(lat,lng);
		try{
			poiSearch = new PoiSearch(this, query);
			poiSearch
					.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {

						@Override
						public void onPoiSearched(PoiResult result, int rcode) {
							// A reply is used only with code 1000 and a query equal to the latest
							// one. A non-empty page goes to showLocationInfo with what passed
							// through, an empty page changes nothing, and a null result shows a
							// no-data toast.
							if (rcode == 1000) {
								if (result != null&& result.getQuery() != null) {// 搜索poi的结果
									if (result.getQuery().equals(query)) {// 是否是同一条
										poiResult = result;
										poiItems = poiResult.getPois();// 取得当前页的poiitem数据
										List<SuggestionCity> suggestionCities = poiResult
												.getSearchSuggestionCitys();// 当搜索不到poiitem数据时，会有一些搜索关键字建议，如果需要，可以在此进行解析
										if (poiItems != null&& poiItems.size() > 0) {
											showLocationInfo(what, poiItems);
										} else if (suggestionCities != null) {
											suggestionCities.size();
										}
									}
								} else {
									ToastUtil.showToast(LocationNewActivity.this.context,"附近无数据");
								}
							}
						}

						@Override
						public void onPoiItemSearched(PoiItem item, int rcode) {

						}
					});
			poiSearch.setBound(new PoiSearch.SearchBound(lp, 5000, true));

			// Exceptions from building or sending the search are swallowed, leaving the list as it
			// was.
			poiSearch.searchPOIAsyn();
		}catch (Exception e){

		}
	}

	/**
	 * what 1 starts a fresh list and adapter on myListView. Any other value appends to myPoiItems
	 * and refreshes, so it needs an earlier what 1 call to have created both; it then ends the
	 * load-more state through message 10051.
	 */
	private void showLocationInfo(int what, List<PoiItem> poiItemslist) {
		if (what == 1) {
			myPoiItems = new ArrayList<PoiItem>();
			myPoiItems.addAll(poiItemslist);
			locationAdapter = new LocationAdapter(context, myPoiItems);
			myListView.setAdapter(locationAdapter);
		} else {
			myPoiItems.addAll(poiItemslist);
			locationAdapter.notifyDataSetChanged();
			myHandler.obtainMessage(10051).sendToTarget();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mapView != null) {
			mapView.onDestroy();
		}
	}

	/**
	 * Main-thread handler; only message 10051 does anything, ending the list's loading state.
	 */
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 10051:
					myListView.onLoad();
					break;

				default:
					break;
			}
		}
	};

	/**
	 * Runs during camera moves: the target becomes the search centre, and the nearby list is
	 * rebuilt from page 1 with what 1.
	 */
	@Override
	public void onCameraChange(CameraPosition position) {
		target = position.target;

		lat = 0;
		lng = 0;
		lat = target.latitude;
		lng = target.longitude;

		doSearchQuery("", 1, 1);
	}

	/**
	 * 地图移动结束时调用
	 */
	@Override
	public void onCameraChangeFinish(CameraPosition cameraPosition) {
		// Saves the final centre and zoom, then swaps in a Google map view if Google Play services
		// are usable; that switch reads the camera from mAmapView again.
		this.lng = cameraPosition.target.longitude;
		this.lat = cameraPosition.target.latitude;
		this.zoom = cameraPosition.zoom;

		changeToGoogleMapView();

	}

	/**
	 * Error code 0 means a usable result: its position becomes the centre and a Google map view
	 * opens there at zoom 15. Any other code is logged and shown in a toast together with its
	 * message.
	 */
	@Override
	public void onLocationChanged(AMapLocation aLocation) {
		if (aLocation != null && aLocation.getErrorCode() == 0) {
			lng=aLocation.getLongitude();
			lat=aLocation.getLatitude();
			changeToGoogleMapView(lat, lng);
		} else {
			String errText = "定位失败," + aLocation.getErrorCode() + ": "
					+ aLocation.getErrorInfo();
			Log.e("AmapErr", errText);
			Toast.makeText(this, errText, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Builds lv_addr rows from up to 10 Geocoder addresses for the point, emptying myPoiItems
	 * first so they replace any POI rows. Each address also overwrites siteBean, so the last
	 * non-null one is what tv_sel_address sends: with three addresses, siteBean holds the third
	 * and the list shows three rows. The loading label is hidden only when an address came back,
	 * and an IOException from the lookup leaves the list untouched.
	 */
	private void getAddress(Double latitude, Double longitude) {
		try {
			Geocoder geocoder = new Geocoder(context, Locale.getDefault());
			List<Address> addresses = geocoder.getFromLocation(latitude,
					longitude, 10);

			if(myPoiItems == null){
				myPoiItems  = new ArrayList<PoiItem>();
			}else{
				myPoiItems.clear();
			}
			if(addresses!=null && addresses.size()>0){
				for (int i = 0; i < addresses.size(); i++) {
					Address address = addresses.get(i);
					if (null != address) {
						String addrStr = address.getAddressLine(0);
						String mCity = address.getLocality();
						String mProvince = address.getAdminArea();
						String mCountry = address.getCountryName();
						address.getPostalCode();
						String mFeature = address.getFeatureName();

						siteBean.setCity(mCity);
						// The country name is stored as the county here and as the item's area
						// name below.
						siteBean.setCounty(mCountry);
						siteBean.setProvince(mProvince);
						siteBean.setLat(latitude);
						siteBean.setLng(longitude);
						siteBean.setAdress(addrStr);
						siteBean.setName(mFeature);

						// Wraps the address in a PoiItem so lv_addr can reuse LocationAdapter and
						// the POI click handling; the feature name serves as both id and title,
						// and the address line as snippet.
						LatLonPoint llp =new LatLonPoint(latitude,longitude);
						PoiItem myPoiItem = new PoiItem(mFeature,llp,mFeature,addrStr);
						myPoiItem.setCityName(mCity);
						myPoiItem.setAdName(mCountry);
						myPoiItem.setProvinceName(mProvince);

						myPoiItems.add(myPoiItem);
					}
				}

				tv_loading.setVisibility(View.INVISIBLE);
			}

			if(locationAdapter ==null){
				locationAdapter = new LocationAdapter(context, myPoiItems);
				lv_addr.setAdapter(locationAdapter);
			}else{
				locationAdapter.notifyDataSetChanged();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Stores the Google map once getMapAsync delivers it; changeToAmapView reads its camera.
	 */
	@Override
	public void onMapReady(GoogleMap googleMap) {
		this.googlemap=googleMap;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


	}

	/**
	 * 安装谷歌服务助手
	 * @param fileName assets 中的安装包文件名
	 */
	private void installAPK(String fileName){
		// Copies the named asset into the app's files directory in 1024-byte chunks, makes it
		// readable by all, and opens it through a file URI with the package-archive MIME type. The
		// intent is started from the application context, so it needs FLAG_ACTIVITY_NEW_TASK;
		// IOExceptions are only printed.
		try {
			InputStream is = getApplicationContext().getAssets().open(fileName);// 谷歌服务助手
			File file = new File(getFilesDir(), fileName);
			file.createNewFile();
			FileOutputStream fos = new FileOutputStream(file);
			byte[] temp = new byte[1024];
			int i = 0;
			while ((i = is.read(temp)) > 0) {
				fos.write(temp, 0, i);
			}
			fos.close();
			is.close();
			file.setReadable(true, false);

			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.parse("file://" + file.getAbsolutePath()),"application/vnd.android.package-archive");
			getApplicationContext().startActivity(intent);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Acts on package added or replaced broadcasts by their data string: the GMS package leads to
	 * installing the bundled Google Play.apk asset, and the store package leads to a switch to the
	 * Google map.
	 */
	private BroadcastReceiver mInstallReciver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)||intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED)){
				String pkgNmae=intent.getDataString();
				if(pkgNmae.equals("package:com.google.android.gms")){//谷歌服务助手
					installAPK("Google Play.apk");
				}else if(pkgNmae.equals("package:com.android.vending")){//Google Play
					changeToGoogleMapView();
				}
			}
		}
	};

	/**
	 * 切换到高德地图
	 */
	private void changeToAmapView() {
		// Copies the Google camera into a new AMap view when one exists; otherwise a new location
		// request is started and the AMap view opens at its default camera.
		if (googlemap != null && googlemap.getCameraPosition() != null) {
			zoom = googlemap.getCameraPosition().zoom;
			lat = googlemap.getCameraPosition().target.latitude;
			lng = googlemap.getCameraPosition().target.longitude;
			mAmapView = new TextureMapView(LocationNewActivity.this,
					new AMapOptions().camera(new CameraPosition(new LatLng(lat,lng), zoom, 0, 0)));
		} else {
			mlocationClient.startLocation();
			mAmapView = new TextureMapView(LocationNewActivity.this);
		}
		// The view is created in code, so its lifecycle calls are made by hand before it is added.
		mAmapView.onCreate(null);
		mAmapView.onResume();
		mContainerLayout.addView(mAmapView, mParams);
		// The Google view fades out over 500 ms and is removed and destroyed only when the fade
		// ends.
		mapView.animate().alpha(0.0f).setDuration(500).setListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				if (mapView != null) {
					mapView.setVisibility(View.GONE);
					mContainerLayout.removeView(mapView);
					mapView.onDestroy();
				}
			}
		});
		// Camera events must be attached to each new AMap view, or the POI search stops following
		// the map.
		mAmapView.getMap().setOnCameraChangeListener(LocationNewActivity.this);
		mIsAmapDisplay = true;
	}

	/**
	 * Switches using the AMap camera's own position.
	 */
	private void changeToGoogleMapView() {
		changeToGoogleMapView(null,null);
	}

	/**
	 * 切换到谷歌地图
	 */
	private void changeToGoogleMapView(Double lat0,Double lng0) {
		// Nothing changes unless Google Play services initialize. Zoom comes from the AMap camera,
		// but an explicit position overrides it with zoom 15. mAmapView must still exist here,
		// because its camera is read.
		if (!checkGooglePlayServices()) {
			return;
		}
		zoom = mAmapView.getMap().getCameraPosition().zoom;
		if(lat0!=null && lng0!=null){
			lat = lat0;
			lng = lng0;
			zoom=15f;
		}else{
			lat = mAmapView.getMap().getCameraPosition().target.latitude;
			lng = mAmapView.getMap().getCameraPosition().target.longitude;
		}
		mIsAmapDisplay = false;
		mapView = new MapView(LocationNewActivity.this,new GoogleMapOptions().camera(new com.google.android.gms.maps.model.CameraPosition(new com.google.android.gms.maps.model.LatLng(
				lat, lng), zoom, 0, 0)));
		mapView.onCreate(null);
		mapView.onResume();
		mContainerLayout.addView(mapView, mParams);
		// The map arrives asynchronously in onMapReady.
		mapView.getMapAsync(this);
		// Both views coexist for 500 ms; handler then removes the AMap view.
		handler.sendEmptyMessageDelayed(0, 500);

	}

	/**
	 * Any message removes and destroys the current mAmapView; changeToGoogleMapView posts one 500
	 * ms after adding the Google view.
	 */
	private Handler handler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			mAmapView.setVisibility(View.GONE);
			mContainerLayout.removeView(mAmapView);
			if (mAmapView != null) {
				mAmapView.onDestroy();
			}

		}
	};

	/**
	 * Returns true only for SUCCESS from MapsInitializer.initialize. Invalid or missing services
	 * show a dialog whose OK button installs the bundled services asset; an update requirement
	 * shows a toast and the Play services error dialog, then falls through. Every other case
	 * returns false, so callers stay on AMap.
	 */
	private boolean checkGooglePlayServices() {
		int status = MapsInitializer.initialize(this);
		switch (status) {
			case ConnectionResult.SUCCESS:
				return true;
			case ConnectionResult.SERVICE_INVALID:
				new AlertDialog.Builder(this).setMessage("使用谷歌地图，需要安装谷歌相关服务")
						.setPositiveButton("确定",new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								installAPK("Google Play services.apk");
							}
						}).show();
				break;
			case ConnectionResult.SERVICE_MISSING:
				new AlertDialog.Builder(this).setMessage("使用谷歌地图，需要安装谷歌相关服务")
						.setPositiveButton("确定",new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								installAPK("Google Play services.apk");
							}
						}).show();
				break;

			case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
				Toast.makeText(getApplicationContext(),	"SERVICE_VERSION_UPDATE_REQUIRED", Toast.LENGTH_SHORT).show();
				Dialog dialog = GooglePlayServicesUtil.getErrorDialog(status,this, 0);
				dialog.show();
			default:
		}
		return false;
	}

	/**
	 * 判断经纬度是否在指定范围内
	 */
	private boolean isInArea(double latitude,double longitude){
		// Both bounds are strict, so a point exactly on an edge counts as outside: latitude 30
		// with longitude 120 is inside, while latitude 60 fails the upper latitude bound.
		if (latitude > 3.837031 && latitude < 53.563624
				&& longitude < 135.095670 && longitude > 73.502355) {
			return true;
		} else {
			return false;
		}
	}


}
