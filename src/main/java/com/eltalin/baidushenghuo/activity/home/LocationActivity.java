/*
 * Lets the user pick a nearby place or a typed-in address, then hands the choice back through
 * EventBus and sometimes saves it to preferences. onCreate builds the views, reads the intent
 * extras, then creates the map centered on the passed coordinates. Each camera change stores the
 * new center in lat/lng and runs a POI search within 5000 m of it; a radio group picks the
 * keyword, and pull-up loads further 20-item pages into myPoiItems. Typing in the search box swaps
 * the nearby list for input-tip suggestions in lv_city, and picking one reverse-geocodes it to
 * fill in city, province and district. Both pick paths dispatch by selectType, finish
 * SelectAddressActivity when its instance is set, and close this screen, while a handler polls the
 * application's location every second until onDestroy removes its callbacks.
 */
package com.eltalin.baidushenghuo.activity.home;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.geocoder.GeocodeQuery;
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
import com.eltalin.baidushenghuo.BaseActivity1;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.adapter.LocationAdapter;
import com.eltalin.baidushenghuo.adapter.SelectAddressPopAdapter;
import com.eltalin.baidushenghuo.appConfig.MyApplication;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.StringUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.baidushenghuo.views.listview.PullToRefreshListView;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.bean.SiteBean;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.o2o.app.SystemBarTintManagerV2;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

//选择具体的地址小区页面
public class LocationActivity extends BaseActivity1 implements AMap.OnCameraChangeListener {
    private RadioGroup rg_location;
    /**
     * The latest page of POIs from the last accepted search; myPoiItems holds what the list
     * actually shows.
     */
    private List<PoiItem> poiItems;
    /**
     * The last accepted POI result, from which the callback reads the POIs and the suggestion
     * cities.
     */
    private PoiResult poiResult;
    /**
     * The nearby-places list; pull-down refresh is turned off in initView and pull-up drives
     * paging through onLoadMore.
     */
    private PullToRefreshListView myListView;
    private LocationAdapter locationAdapter;
    private TextView tv_back;
    private TextView tv_search;
    private EditText et_search;
    private SharePreferenceUtils sharePreferenceUtils;
    private ListView lv_city;
    private LinearLayout ll_content;
    private int currentPage = 0;//当前页面，从0开始计数
    private PoiSearch.Query query;//Poi查询条件类
    private PoiSearch poiSearch;//POI搜索
    /**
     * Category filter for every POI search: category names joined with '|', passed as the second
     * argument of PoiSearch.Query.
     */
    private String ipoStr = "汽车服务|汽车销售|汽车维修|摩托车服务|餐饮服务|购物服务|生活服务|体育休闲服务|" +
            "医疗保健服务|住宿服务|风景名胜|商务住宅|政府机构及社会团体|科教文化服务|交通设施服务|金融保险服务|" +
            "公司企业|道路附属设施|地名地址信息|公共设施";

    /**
     * The accumulated POIs behind locationAdapter, rebuilt on a first-page result and appended to
     * on load-more; the item click handler reads it at position - 1.
     */
    private List<PoiItem> myPoiItems;
    private AMap aMap;
    private RelativeLayout mContainerLayout;
    private MapView mapView;
    private LinearLayout.LayoutParams mParams;
    /**
     * The last camera target seen by onCameraChange; its latitude and longitude are copied into
     * lat and lng.
     */
    private LatLng target;
    private Marker locationMarker;
    /**
     * Search center: set from the intent in onCreate, then overwritten by every camera change, and
     * used by setMap for the first camera and by doSearchQuery for the search bound.
     */
    private double lat = 0;
    private double lng = 0;
    private int type = 0;
    /**
     * City used as the POI search region and as the input-tip city; onCreate replaces it with the
     * intent's "city" extra.
     */
    private String city = "北京";
    private LocationSource.OnLocationChangedListener mListener;
    /**
     * The application location the polling task last acted on; it stays null until a tick copies a
     * location, and later ticks compare it by latitude and longitude.
     */
    private AMapLocation myAMapLocation;
    public static final String ADDRESS_SELECT = "address_select";//城市自己的app自己的选址接口
    public static final String ADDRESS_WEBVIEW = "address_webview";//针对webview的特殊处理
    public static final String ADDRESS_ADD = "address_add";//添加详细地址的定位选址
    /**
     * Chooses where a picked address goes; initData falls back to ADDRESS_SELECT when the extra is
     * empty.
     */
    private String selectType = "";
    /**
     * Created lazily on the first search input or search-button tap; its null state also decides
     * whether initInputTipsListener runs.
     */
    private Inputtips.InputtipsListener inputTipsListener = null;
    /**
     * Rows behind selectAddressPopAdapter; the code clears and refills them in place, so the
     * adapter stays bound to this same list instance.
     */
    private List<SiteBean> siteBeanList = new ArrayList<SiteBean>();
    private SelectAddressPopAdapter selectAddressPopAdapter = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);


        SystemBarTintManagerV2.setTranslucentStatus(this);

        // Order matters: initView must run before setMap, which adds the map to mContainerLayout,
        // and before initListener, which wires handlers onto those views.
        initActivity(false);
        initView();
        initData();
        initListener();

        // If reading or parsing throws, both coordinates reset to 0.0 so the map can still be
        // created.
        try {
            lat = JYMathDoubleUtils.str2Double(getIntent().getStringExtra("lat"));
            lng = JYMathDoubleUtils.str2Double(getIntent().getStringExtra("lng"));
        } catch (Exception e) {
            lat = 0.0;
            lng = 0.0;
        }
        try {
            city = getIntent().getStringExtra("city");
        } catch (Exception e) {

        }

        // Runs after lat/lng are read so the map's first camera position uses them.
        setMap(savedInstanceState);

    }


    /**
     * 根据地址名，自动获取经纬度
     *
     * @param cityName
     */
    private void getLatLngByCity(String cityName, final Bundle savedInstanceState) {
        // Starts an asynchronous forward geocode of cityName, passing the same name as the city
        // limit; any exception while building the request is swallowed.
        try {
            GeocodeSearch geocodeSearch = new GeocodeSearch(this);
            geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {

                @Override
                public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
                    String currentCity = regeocodeResult.getRegeocodeAddress().getCity();
                    if (!TextUtils.isEmpty(currentCity) && "市".equalsIgnoreCase(currentCity.substring(currentCity.length() - 1, currentCity.length()))) {
                        currentCity.substring(0, currentCity.length() - 1);
                    }
                    try {
                        regeocodeResult.getRegeocodeAddress().getAois().get(0).getAoiName();
                    } catch (Exception e) {
                        regeocodeResult.getRegeocodeAddress().getFormatAddress();
                    }
                    setMap(savedInstanceState);
                }

                @Override
                public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

                }
            });
            GeocodeQuery geocodeQuery = new GeocodeQuery(cityName, cityName);
            geocodeSearch.getFromLocationNameAsyn(geocodeQuery);
        } catch (Exception e) {
        }
    }


    /**
     * Creates the MapView in code with its camera at (lat, lng), zoom 10, no tilt or bearing, and
     * adds it full-size to mContainerLayout. mapView.onCreate receives the saved state, as the map
     * lifecycle requires. The aMap null check installs setUpMap and the camera listener only once,
     * while each call registers a map-loaded listener that adds the center marker.
     */
    private void setMap(Bundle savedInstanceState) {
        //创建地图
        AMapOptions aMapOptions = new AMapOptions();
        LatLng latLng = new LatLng(lat, lng);
        aMapOptions.camera(new CameraPosition(latLng, 10, 0, 0));
        mapView = new MapView(LocationActivity.this, aMapOptions);
        mapView.onCreate(savedInstanceState);
        mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mContainerLayout.addView(mapView, mParams);
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
            aMap.setOnCameraChangeListener(this);
        }

        //地图加载完成时，展示自定义位置图层
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                addMarkerInScreenCenter();
            }
        });
    }


    /**
     * 在屏幕中心添加一个Marker
     */
    private void addMarkerInScreenCenter() {
        // The marker goes on the screen pixel of the current camera target and is pinned by
        // pixels, so it stays at the screen center while the map pans beneath it.
        LatLng latLng = aMap.getCameraPosition().target;
        Point screenPosition = aMap.getProjection().toScreenLocation(latLng);
        final Bitmap bitmap;
        // The icon is the custom_info_window layout rendered to a bitmap, and the 0.5/0.5 anchor
        // centers that bitmap on the pinned point.
        bitmap = convertViewToBitmap(LayoutInflater.from(context).inflate(R.layout.custom_info_window, null));
        locationMarker = aMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromBitmap(bitmap)));

        //设置中心点偏移
        locationMarker.setObject("tag");
        locationMarker.setPositionByPixels(screenPosition.x, screenPosition.y);
        // A z index of 1 draws this marker above markers that have a lower z index.
        locationMarker.setZIndex(1);
    }

    //View转bitmap
    public static Bitmap convertViewToBitmap(View view) {
        // UNSPECIFIED measure specs let the view take its natural size, and layout must run before
        // drawing. The returned bitmap is the view's drawing cache.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        //根据视图大小调整View所占用的空间
        view.layout(0, 0, view.getMeasuredWidth(),view.getMeasuredHeight());
        //将View转换为图片
        view.buildDrawingCache();
        return view.getDrawingCache();
    }


    @Override
    public void initView() {
        myListView = (PullToRefreshListView) findViewById(R.id.list);
        rg_location = (RadioGroup) findViewById(R.id.rg_location);
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_search = (TextView) findViewById(R.id.tv_search);
        et_search = (EditText) findViewById(R.id.et_search);
        lv_city = findViewById(R.id.lv_city);
        ll_content = findViewById(R.id.ll_content);

        // Pull-down refresh is off and pull-up load-more is on, which drives onLoadMore in
        // initListener.
        myListView.setPullRefreshEnable(false);
        myListView.setPullLoadEnable(true);
        // The root layout; setMap inserts the MapView into it.
        mContainerLayout = (RelativeLayout) findViewById(R.id.activity_location);
    }

    @Override
    public void initData() {
        type = getIntent().getExtras().getInt("type");
        sharePreferenceUtils = new SharePreferenceUtils(this);

        try {
            selectType = getIntent().getStringExtra("selectType");
        } catch (Exception e) {
            selectType = ADDRESS_SELECT;
        }
        // A missing extra (null) and an empty one both end here, so selectType is never empty
        // after initData.
        if (TextUtils.isEmpty(selectType)) {
            selectType = ADDRESS_SELECT;
        }
    }

    private void initSearchListener() {
        if (et_search == null) {
            return;
        }
        // Empty text shows the nearby content and hides suggestions. Any other text shows the
        // suggestion list and queries tips for the trimmed keyword. Whitespace-only input
        // therefore shows the suggestion list without sending a query.
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(et_search.getText().toString())) {
                    ll_content.setVisibility(View.VISIBLE);
                    lv_city.setVisibility(View.GONE);
                } else {
                    ll_content.setVisibility(View.GONE);
                    lv_city.setVisibility(View.VISIBLE);
                    // The listener must exist before tipsQuery, because tipsQuery registers it on
                    // every request.
                    if (inputTipsListener == null) {
                        initInputTipsListener();
                    }
                    String keyword = s.toString().trim();
                    if (!StringUtils.isEmpty(keyword)) {
                        tipsQuery(city, keyword);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void initInputTipsListener() {
        // The adapter and its click handler are built only once, because the null check guards
        // them; inputTipsListener is rebuilt on each call.
        if (selectAddressPopAdapter == null) {
            selectAddressPopAdapter = new SelectAddressPopAdapter(LocationActivity.this, siteBeanList);
            lv_city.setAdapter(selectAddressPopAdapter);
            lv_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    siteBeanList.get(position);
                    final SiteBean bean = siteBeanList.get(position);
                    if (bean == null) {
                        return;
                    }
                    // Tips without a point never get lat/lng in onGetInputtips, so clicking them
                    // does nothing.
                    if (bean.getLat() == null || bean.getLng() == null) {
                        return;
                    }
                    try {
                        //		地址解析服务
                        GeocodeSearch geocodeSearch = new GeocodeSearch(LocationActivity.this);
                        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {

                            @Override
                            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
                                // 1000 is the success code this class checks for every search. Any
                                // other code, or a missing address, drops the click silently and
                                // leaves the screen open.
                                if (rCode != 1000 || regeocodeResult == null || regeocodeResult.getRegeocodeAddress() == null) {
                                    return;
                                }
                                String city = regeocodeResult.getRegeocodeAddress().getCity();
                                if (!TextUtils.isEmpty(city)) {
                                    // This strips a trailing 市. lastIndexOf equals length - 1 only
                                    // when 市 is the last character: "杭州市" gives 2 - 2 = 0 and
                                    // becomes "杭州". Without 市, lastIndexOf is -1, so the
                                    // difference is nonzero for any non-empty name.
                                    if (city.lastIndexOf("市") - (city.length() - 1) == 0) {
                                        city = city.substring(0, city.length() - 1);
                                    }
                                } else {
                                    // When the city is empty, the province stands in for it, with
                                    // a trailing 省 removed the same way: "浙江省" becomes "浙江".
                                    city = regeocodeResult.getRegeocodeAddress().getProvince();
                                    if (!TextUtils.isEmpty(city)) {
                                        if (city.lastIndexOf("省") - (city.length() - 1) == 0) {
                                            city = city.substring(0, city.length() - 1);
                                        }
                                    }
                                }
                                bean.setCity(city);
                                // The province and district fill-in is wrapped, so an exception
                                // there still lets the selection be dispatched with the city
                                // already set.
                                try {
                                    String province = regeocodeResult.getRegeocodeAddress().getProvince();
                                    if (!TextUtils.isEmpty(province)) {
                                        if (province.lastIndexOf("省") - (province.length() - 1) == 0) {
                                            province = province.substring(0, province.length() - 1);
                                        }
                                        bean.setProvince(province);
                                    } else {
                                        bean.setProvince(province);
                                    }
                                    String county = regeocodeResult.getRegeocodeAddress().getDistrict();
                                    bean.setCounty(county);
                                } catch (Exception e) {
                                }


                                // ADDRESS_WEBVIEW and ADDRESS_ADD skip persisting; every other
                                // selectType stores the address and posts event 14.
                                if (selectType.equals(ADDRESS_WEBVIEW)) {
                                    //	多种浏览器回调
                                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.WEBVIEW_ADDRESS, bean));
                                } else if (selectType.equals(ADDRESS_ADD)) {
                                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.ADD_ADDRESS, bean));
                                } else {
                                    // This path persists through setUserSelectedAddress and
                                    // SharePreferenceMethodUtils, and the county value is written
                                    // under both the country and the district keys.
                                    setUserSelectedAddress("" + bean.getLat(), "" + bean.getLng(), bean.getCity(), bean.getName());

                                    SharePreferenceMethodUtils.putUserSelectedLng(bean.getLng() + "");
                                    SharePreferenceMethodUtils.putUserSelectedLat(bean.getLat() + "");
                                    SharePreferenceMethodUtils.putUserSelectProvince(bean.getProvince());
                                    SharePreferenceMethodUtils.putUserSelectCountry(bean.getCounty());
                                    SharePreferenceMethodUtils.putUserSelectDistrict(bean.getCounty());


                                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.SEARCH_ADDRESS_SELECT, bean));
                                }

                                try {
                                    // The close step runs for every select type once the reverse
                                    // geocode succeeds: first SelectAddressActivity through its
                                    // static instance, then this screen.
                                    if (SelectAddressActivity.instance != null) {
                                        SelectAddressActivity.instance.finish();
                                    }
                                } catch (Exception e) {
                                }
                                onBackPressed();
                            }

                            @Override
                            public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

                            }
                        });
                        // Reverse-geocodes within 500 m of the tip's point in AMap coordinates;
                        // the listener above completes the selection asynchronously.
                        LatLonPoint latLonPoint = new LatLonPoint(bean.getLat(), bean.getLng());
                        geocodeSearch.getFromLocationAsyn(new RegeocodeQuery(latLonPoint, 500, GeocodeSearch.AMAP));
                    } catch (Exception e) {
	                }
                }
            });
        }
        // On code 1000 the contents of siteBeanList are replaced with one SiteBean per tip,
        // holding its name, its district as the city, the point when present, and the address. On
        // any other code the old suggestions stay as they were.
        inputTipsListener = new Inputtips.InputtipsListener() {
            @Override
            public void onGetInputtips(List<Tip> tipList, int rCode) {
                if (rCode == 1000) {// 正确返回
                    if (siteBeanList != null && siteBeanList.size() > 0) {
                        siteBeanList.clear();
                    }
                    if (tipList != null && tipList.size() > 0) {
                        for (int i = 0; i < tipList.size(); i++) {
                            SiteBean siteBean = new SiteBean();
                            siteBean.setName(tipList.get(i).getName());
                            siteBean.setCity(tipList.get(i).getDistrict());
                            if (tipList.get(i).getPoint() != null) {
                                siteBean.setLat(tipList.get(i).getPoint().getLatitude());
                                siteBean.setLng(tipList.get(i).getPoint().getLongitude());
                            }
                            siteBean.setAdress(tipList.get(i).getAddress());
                            siteBeanList.add(siteBean);
                        }
                        // Both branches notify the adapter, so an empty tip list clears the shown
                        // suggestions.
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
     *
     * @param city
     * @param cityCode
     */
    private void tipsQuery(String city, String cityCode) {
        // 初始化查询条件
        InputtipsQuery inputquery = new InputtipsQuery(cityCode, city + "市");
        // The second parameter is the keyword the callers pass, and it becomes the query keyword.
        // The city gets "市" appended, so "北京" becomes "北京市". With the city limit off, tips from
        // other cities can also come back.
        inputquery.setCityLimit(false);
        Inputtips inputTips = new Inputtips(LocationActivity.this, inputquery);
        inputTips.setInputtipsListener(inputTipsListener);
        // Asynchronous; results arrive in inputTipsListener.
        inputTips.requestInputtipsAsyn();
    }

    @Override
    public void initListener() {
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                onBackPressed();

            }
        });

        tv_search.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The search button repeats the text watcher's query on demand, using the same
                // lazily created listener.
                if (inputTipsListener == null) {
                    initInputTipsListener();
                }
                String keyword = et_search.getText().toString().trim();
                if (!StringUtils.isEmpty(keyword)) {
                    tipsQuery(city, keyword);
                }
            }
        });

        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // A fresh bean on each click. If any POI field read below throws, the handler
                // returns before dispatching or closing.
                SiteBean siteBean = new SiteBean();

                try {
                    // List positions are one ahead of myPoiItems indices, so position 1 maps to
                    // item 0. Any exception here returns before anything is dispatched.
                    String city = myPoiItems.get(position - 1).getCityName();
                    if (!TextUtils.isEmpty(city)) {
                        if (city.lastIndexOf("市") - (city.length() - 1) == 0) {
                            city = city.substring(0, city.length() - 1);
                        }
                    } else {
                        city = myPoiItems.get(position - 1).getProvinceName();
                        if (!TextUtils.isEmpty(city)) {
                            if (city.lastIndexOf("省") - (city.length() - 1) == 0) {
                                city = city.substring(0, city.length() - 1);
                            }
                        }
                    }

                    siteBean.setLng(myPoiItems.get(position - 1).getLatLonPoint().getLongitude());
                    siteBean.setLat(myPoiItems.get(position - 1).getLatLonPoint().getLatitude());
                    siteBean.setAdress(myPoiItems.get(position - 1).getTitle());
                    siteBean.setCity(city);
                    siteBean.setSnippet(myPoiItems.get(position - 1).getSnippet());
                    String cityName = myPoiItems.get(position - 1).getTitle();
                    siteBean.setName(cityName);
                    String province = myPoiItems.get(position - 1).getProvinceName();
                    if (!TextUtils.isEmpty(province)) {
                        if (province.lastIndexOf("省") - (province.length() - 1) == 0) {
                            province = province.substring(0, province.length() - 1);
                        }
                    }
                    siteBean.setProvince(province);
                    siteBean.setCounty(myPoiItems.get(position - 1).getAdName());
                } catch (Exception e) {
                    return;
	                }


                // Dispatch by selectType. A type matching none of the cases posts nothing here,
                // but the screen still closes below.
                switch (selectType) {
                    case ADDRESS_WEBVIEW:
                        //	多种浏览器回调
                        EventBus.getDefault().post(new CommonEvent(CommonEventKey.WEBVIEW_ADDRESS, siteBean));
                        break;
                    case ADDRESS_SELECT:
                        // In this path lat and lng are stored only through setUserSelectedAddress.
                        setUserSelectedAddress("" + siteBean.getLat(), "" + siteBean.getLng(),
                                siteBean.getCity(), siteBean.getName());

                        SharePreferenceMethodUtils.putUserSelectProvince(siteBean.getProvince());
                        SharePreferenceMethodUtils.putUserSelectCountry(siteBean.getCounty());
                        SharePreferenceMethodUtils.putUserSelectDistrict(siteBean.getCounty());

                        EventBus.getDefault().post(new CommonEvent(CommonEventKey.SEARCH_ADDRESS_SELECT, siteBean));

                        break;
                    case ADDRESS_ADD:
                        EventBus.getDefault().post(new CommonEvent(CommonEventKey.ADD_ADDRESS, siteBean));
                        break;
                    default:
                        break;
                }

                try {
                    if (SelectAddressActivity.instance != null) {
                        SelectAddressActivity.instance.finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Only this list path also posts ONBACKPRESSED before closing itself.
                EventBus.getDefault().post(new CommonEvent(CommonEventKey.ONBACKPRESSED));

                onBackPressed();
            }
        });
        myListView.setXListViewListener(new PullToRefreshListView.IXListViewListener() {//刷新操作

            @Override
            public void onRefresh() {
                // Refresh only ends the loading state, since pull-down is disabled.
                myListView.onLoad();
            }

            @Override
            public void onLoadMore() {
                // Load-more advances the page and searches the checked category with index 2,
                // which appends. For example, after page 0 returns 20 items, the first pull-up
                // requests page 1 and adds up to 20 more.
                currentPage++;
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
        rg_location.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Changing the category restarts at page 0 with index 1, so the list and adapter
                // are replaced.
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

        initSearchListener();
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {

        // Zoom 14 here replaces the zoom 10 from setMap's initial camera position.
        setUpLocationStyle();
        // 设置缩放等级为14
        aMap.moveCamera(CameraUpdateFactory.zoomTo(14));
        aMap.getUiSettings().setMyLocationButtonEnabled(true); // 设置默认定位按钮是否显示
        aMap.getUiSettings().setZoomControlsEnabled(false);

        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false

        //每秒检查一次定位是否变化，变化时重新搜索
        myHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // On the first tick the app's location is copied and a search runs. While that
                // location stays null, every tick repeats this branch and searches again.
                if (myAMapLocation == null) {
                    currentPage = 0;
                    myAMapLocation = ((MyApplication) getApplication()).myAMapLocation;
                    if (rg_location.getCheckedRadioButtonId() == R.id.rb_all) {
                        doSearchQuery("", currentPage, 1);
                    } else if (rg_location.getCheckedRadioButtonId() == R.id.rb_xzl) {
                        doSearchQuery("写字楼", currentPage, 1);
                    } else if (rg_location.getCheckedRadioButtonId() == R.id.rb_xq) {
                        doSearchQuery("小区", currentPage, 1);
                    } else if (rg_location.getCheckedRadioButtonId() == R.id.rb_school) {
                        doSearchQuery("学校", currentPage, 1);
                    }
                } else if (myAMapLocation.getLatitude() != ((MyApplication) getApplication()).myAMapLocation.getLatitude() ||
                        myAMapLocation.getLongitude() != ((MyApplication) getApplication()).myAMapLocation.getLongitude()) {
                    // A change in the app's latitude or longitude restarts at page 0. The search
                    // itself still centers on lat/lng, the camera target, not on the app location.
                    currentPage = 0;
                    myAMapLocation = ((MyApplication) getApplication()).myAMapLocation;
                    if (rg_location.getCheckedRadioButtonId() == R.id.rb_all) {
                        doSearchQuery("", currentPage, 1);
                    } else if (rg_location.getCheckedRadioButtonId() == R.id.rb_xzl) {
                        doSearchQuery("写字楼", currentPage, 1);
                    } else if (rg_location.getCheckedRadioButtonId() == R.id.rb_xq) {
                        doSearchQuery("小区", currentPage, 1);
                    } else if (rg_location.getCheckedRadioButtonId() == R.id.rb_school) {
                        doSearchQuery("学校", currentPage, 1);
                    }
                }

                if (mListener != null) {
                    // Forwards the app's current location to the map's location listener, when one
                    // is set.
                    mListener.onLocationChanged(((MyApplication) getApplication()).myAMapLocation);// 显示系统小蓝点
                }
                // The task reschedules itself every 1000 ms; only onDestroy's
                // removeCallbacksAndMessages ends the chain.
                myHandler.postDelayed(this, 1000);
            }
        }, 1000);
    }

    /**
     * 设置自定义定位小蓝点
     */
    private void setUpLocationStyle() {
        // 自定义系统定位小蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // A zero stroke and a transparent fill hide the accuracy circle, leaving only the
        // gps_point icon.
        myLocationStyle.strokeWidth(0);
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);
        // Location update interval in milliseconds, 200000, i.e. 200 seconds.
        myLocationStyle.interval(200000);
        myLocationStyle.myLocationType(4);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.gps_point));// 设置小蓝点的图标
        myLocationStyle.showMyLocation(true);
        aMap.setMyLocationStyle(myLocationStyle);
    }

    /**
     * 设置用户选择的地址
     *
     * @param lat  纬度
     * @param lng  经度
     * @param area 区域
     */
    private void setUserSelectedAddress(String lat, String lng, String area, String address) {
        // Four string keys; the callers pass lat and lng already converted to strings.
        sharePreferenceUtils.putString("userSelectedCity", area);
        sharePreferenceUtils.putString("userSelectedLat", lat);
        sharePreferenceUtils.putString("userSelectedLng", lng);
        sharePreferenceUtils.putString("userSelectedAddress", address);
    }

    /**
     * 开始进行poi搜索
     */
    private void doSearchQuery(String type, int pageNum, int index) {
        // The keyword is the category text from the radio group, or "" for all, and the region is
        // the city field.
        query = new PoiSearch.Query(type, ipoStr, city);// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        query.setPageSize(20);// 设置每页最多返回多少条poiitem
        query.setPageNum(pageNum);// 设置查询页码
        LatLonPoint currentLatLonPoint = new LatLonPoint(lat, lng);

        try {
            poiSearch = new PoiSearch(this, query);
            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(com.amap.api.services.poisearch.PoiResult poiResult, int CODE) {
                    // Only code-1000 responses whose query equals the current query field are
                    // used, and query is replaced on every call, so a response whose query differs
                    // from the latest one is ignored.
                    if (CODE == 1000) {
                        if (poiResult != null && poiResult.getQuery() != null) {// 搜索poi的结果
                            if (poiResult.getQuery().equals(query)) {// 是否是同一条

                                LocationActivity.this.poiResult = poiResult;
                                poiItems = LocationActivity.this.poiResult.getPois();// 取得搜索到的poiitem数据
                                List<SuggestionCity> suggestionCities = LocationActivity.this.poiResult.getSearchSuggestionCitys();// 当搜索不到poiitem数据时，会有一些搜索结果的建议，返回搜索建议的城市

                                // With items, index 1 replaces the list and any other index
                                // appends. When a load-more returns nothing, message 10051 only
                                // ends the loading footer, and an empty first page leaves the list
                                // unchanged.
                                if (poiItems != null && poiItems.size() > 0) {
                                    showLocationInfo(index, poiItems);
                                } else if (index != 1) {
                                    myHandler.obtainMessage(10051).sendToTarget();
                                } else if (suggestionCities != null) {
                                    int size = suggestionCities.size();
                                }
                            }
                        } else {
                            // The toast appears only when the result or its query is null.
                            ToastUtil.showToast(context, "附近无数据");
                        }
                    }
                }

                @Override
                public void onPoiItemSearched(PoiItem poiItem, int CODE) {

                }
            });
            poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(lat, lng), 5000, true));//设置搜索区域为以当前经纬度为圆心，其周围5000米范围
            // Exceptions while building or starting the search are swallowed, leaving the list as
            // it was.
            poiSearch.searchPOIAsyn();// 异步搜索
        } catch (Exception e) {
	        }
    }


    /**
     * Index 1 copies the POIs into a new list and a new adapter. Any other index appends to
     * myPoiItems, so it needs an earlier index-1 result to have created the list and adapter.
     */
    private void showLocationInfo(int index, List<PoiItem> poiItems) {
        if (index == 1) {
            myPoiItems = new ArrayList<PoiItem>();
            for (PoiItem poiItem : poiItems) {
                myPoiItems.add(poiItem);
            }
            locationAdapter = new LocationAdapter(context, myPoiItems);
            myListView.setAdapter(locationAdapter);
        } else {
            //加载更多
            for (PoiItem poiItem : poiItems) {
                myPoiItems.add(poiItem);
            }
            locationAdapter.notifyDataSetChanged();
            // Ends the load-more footer once the appended rows are shown.
            myHandler.obtainMessage(10051).sendToTarget();
        }
    }

    /**
     * Created on the activity's thread. Message 10051 ends the list's loading state, and the
     * polling runnable from setUpMap also runs on this handler.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the polling runnable and any pending 10051 messages so they don't run after
        // destruction; the MapView is then destroyed, as the map lifecycle requires.
        myHandler.removeCallbacksAndMessages(null);
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    @Override
    public void onCameraChange(CameraPosition arg0) {
        // Each camera change makes the target the new search center and requests page 1 with index
        // 1, which replaces the list; currentPage is left unchanged here.
        lat = 0;
        lng = 0;
        target = arg0.target;
        lat = target.latitude;
        lng = target.longitude;
        doSearchQuery("", 1, 1);
    }

    @Override
    public void onCameraChangeFinish(CameraPosition arg0) {
    }

}
