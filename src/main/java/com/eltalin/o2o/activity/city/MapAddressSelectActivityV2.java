/*
 * Shows a map centred on coordinates passed in the intent, with a marker pinned at the screen
 * centre, and lists points of interest within 5 km of the map centre, filtered by a radio-group
 * keyword and paged through load-more. Camera moves update the shared lat/lng fields. A POI search
 * runs from setUpMap's delayed task, from tab changes, from load-more, and from onCameraChange
 * when the application's stored location has changed. Typing in the search box swaps the POI list
 * for a list of input tips. Picking a tip or a POI builds a SiteBean, then saves it to preferences
 * and/or posts EventBus events according to selectType, and leaves the screen. onCreate must run
 * initView before setMap, because setMap adds the MapView into the container found there.
 */
package com.eltalin.o2o.activity.city;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Build;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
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
import com.blankj.utilcode.util.BarUtils;
import com.common.utils.GetTextUtil;
import com.common.utils.JYMathDoubleUtils;
import com.eltalin.baidushenghuo.BaseActivity1;
import com.eltalin.baidushenghuo.adapter.LocationAdapter;
import com.eltalin.baidushenghuo.adapter.SelectAddressPopAdapter;
import com.eltalin.baidushenghuo.appConfig.MyApplication;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.StringUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.baidushenghuo.views.listview.PullToRefreshListView;
import com.eltalin.common.bean.AddressBean;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.bean.SiteBean;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.common.utils.ColorUtil;
import com.eltalin.o2o.activity.common.SelectAddressActivityV2;
import com.eltalin.o2o.app.SystemBarTintManagerV2;
import com.eltalin.soudian.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements only the camera listener. Each camera move records the new centre, but a POI reload
 * happens only when the application's location snapshot is missing or differs.
 */
public class MapAddressSelectActivityV2 extends BaseActivity1 implements AMap.OnCameraChangeListener {


    /**
     * Values of the selectType extra that pick what a selection does: ADDRESS_ADD posts an
     * add-address event, ADDRESS_WEBVIEW posts a webview event only, and ADDRESS_SELECT, the
     * default, also writes preferences.
     */
    public class EXTRA_SELECT_TYPE_CODE{
        public static final String ADDRESS_ADD = "address_add";
        public static final String ADDRESS_SELECT = "address_select";
        public static final String ADDRESS_WEBVIEW = "address_webview";
    }

    /**
     * Intent extra keys. onCreate reads the "lat", "lng" and "city" literals, which equal S_LAT,
     * S_LNG and S_CITY, and initData reads S_SELECT_TYPE.
     */
    public class EXTRA_CODE{
        public static final String S_CITY = "city";
        public static final String S_LAT = "lat";
        public static final String S_LNG = "lng";
        public static final String S_TYPE = "type";
        public static final String S_SELECT_TYPE = "selectType";
    }

    private MapView mapView;
    private RadioGroup rg_location;
    private EditText et_search;
    private PullToRefreshListView myListView;
    private ListView lv_city;
    /**
     * Marker added once the map has loaded and held at the screen pixel that matches the camera
     * target.
     */
    private Marker locationMarker;
    /**
     * Snapshot of the application's location, compared field by field with the current application
     * value to decide whether a camera change should rerun the search.
     */
    private AMapLocation myAMapLocation;
    private LocationAdapter locationAdapter;
    private ImageView tv_back;
    private TextView tv_search;
    private RelativeLayout mContainerLayout;
    private LinearLayout llImportAddress;
    private LinearLayout llTitleSetting;

    private LinearLayout ll_content;
    private String isShowEgglaStyle;

    /**
     * POI page number: reset to 1 for every fresh search and incremented by load-more.
     */
    private int currentPage = 1;
    /**
     * Category filter for every PoiSearch.Query, joined with "|" so one request covers all the
     * categories.
     */
    private String ipoStr = "汽车服务|汽车销售|汽车维修|摩托车服务|餐饮服务|购物服务|生活服务|体育休闲服务|医疗保健服务|住宿服务|风景名胜|商务住宅|政府机构及社会团体|科教文化服务|交通设施服务|金融保险服务|公司企业|道路附属设施|地名地址信息|公共设施";


    /**
     * Search centre: starts from the intent extras (0.0 when parsing fails) and is overwritten by
     * every camera change.
     */
    private double lat = 0.0;
    private double lng = 0.0;
    private int type = 0;
    /**
     * City used to bias input tips. onCreate replaces it with the "city" extra, which is null when
     * that extra is absent.
     */
    private String city = "北京";

    /**
     * City name from the latest reverse geocode, with the trailing 市 or 省 stripped, used as the
     * city of each POI query.
     */
    private String nowCity;
    private AMap aMap;//地图控制器对象
    private LatLng target;
    private LinearLayout.LayoutParams mParams;

    private SharePreferenceUtils sharePreferenceUtils;

    /**
     * Chosen in initData, where a missing or empty extra falls back to ADDRESS_SELECT.
     */
    private String selectType = "";

    private PoiResult poiResult; // poi返回的结果
    private PoiSearch.Query query;// Poi查询条件类
    private PoiSearch poiSearch;// POI搜索
    /**
     * Items of the latest accepted POI page, before they are copied into myPoiItems.
     */
    private List<PoiItem> poiItems;// poi数据

    private LocationSource.OnLocationChangedListener mListener;

    /**
     * Sends a forward geocode that uses the given name as both the address and the city. The
     * listener builds the map in onRegeocodeSearched, and onGeocodeSearched does nothing. Any
     * exception while creating the search is swallowed.
     */
    private void getLatLngByCity(String locationName, final Bundle savedInstanceState) {
        GeocodeSearch mGeocodeSearch;
        try {
            mGeocodeSearch = new GeocodeSearch(this);
            mGeocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                @Override
                public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                    String cityTemp = result.getRegeocodeAddress().getCity();
                    if (!TextUtils.isEmpty(cityTemp)){
                        // Drops a trailing 市, so "杭州市" becomes "杭州".
                        if ("市".equalsIgnoreCase(cityTemp.substring(cityTemp.length()-1, cityTemp.length()))) {
                            cityTemp = cityTemp.substring(0, cityTemp.length() - 1);
                        }
                    }
                    String addressName = "";
                    try {
                        // get(0) throws on an empty or null AOI list, so the catch falls back to
                        // the formatted address.
                        addressName = result.getRegeocodeAddress().getAois().get(0).getAoiName();
                    }catch (Exception e){
                        addressName = result.getRegeocodeAddress().getFormatAddress();
                    }
                    setMap(savedInstanceState);
                }

                @Override

                public void onGeocodeSearched(GeocodeResult result, int rCode) {
                }
            });
            // name表示地址，第二个参数表示查询城市，中文或者中文全拼，citycode、adcode
            GeocodeQuery query = new GeocodeQuery(locationName, locationName);
            mGeocodeSearch.getFromLocationNameAsyn(query);// 异步地理编码请求
        } catch ( Exception e) {
        }
    }

    /**
     * Builds the MapView in code with its camera at the current lat/lng, adds it to
     * mContainerLayout, and on the first call takes the AMap controller and configures it. Needs
     * initView to have run and lat/lng to be set already.
     */
    private void setMap(Bundle savedInstanceState) {

        AMapOptions aMapOptions = new AMapOptions();
        LatLng ll = new LatLng(lat, lng);
        // Arguments are target, zoom 10, tilt 0 and bearing 0. setUpMap then moves the zoom to 14.
        CameraPosition position = new CameraPosition(ll, 10,0,0);
        aMapOptions.camera(position);

        mapView  = new MapView(MapAddressSelectActivityV2.this,aMapOptions);
        // The MapView needs the activity lifecycle forwarded to it. This class forwards onCreate
        // here and onDestroy in onDestroy.
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mContainerLayout.addView(mapView,mParams);

        // The null check keeps the listeners and setUpMap's delayed search from being registered
        // twice if setMap runs again.
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
            aMap.setOnCameraChangeListener(this);
        }
        // The centre marker waits for map load because the projection from target to screen pixels
        // needs a laid-out map.
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {

            @Override
            public void onMapLoaded() {
                //添加中心图标
                addMarkerInScreenCenter();
            }
        });
    }

    /**
     * Projects the camera target to a screen point and pins the marker to that pixel position, so
     * it marks the map centre as the map pans underneath.
     */
    private void addMarkerInScreenCenter() {
        LatLng latLng = aMap.getCameraPosition().target;
        Point screenPosition = aMap.getProjection().toScreenLocation(latLng);
        View markView = LayoutInflater.from(context).inflate(R.layout.custom_info_window, null);
        Bitmap bitmap = convertViewToBitmap(markView);
        locationMarker = aMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromBitmap(bitmap)));
        // The "tag" object identifies this marker among the map's markers.
        locationMarker.setObject("tag");
        locationMarker.setPositionByPixels(screenPosition.x, screenPosition.y);
        // Z-index 1 draws it above markers left at the default level.
        locationMarker.setZIndex(1.0f);
    }

    /**
     * Measures the view with UNSPECIFIED specs so it takes its natural size, lays it out at that
     * size, and returns its drawing cache as the bitmap. The bitmap belongs to the view's cache.
     */
    public static Bitmap convertViewToBitmap(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        return bitmap;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_map_address_select_v2);
        SystemBarTintManagerV2.setTranslucentStatus(this);
        // Views must exist before initData and initListener, since the listeners are attached to
        // views found in initView.
        initActivity(false);
        initView();
        initData();
        initListener();

        // str2Double may throw on a missing or bad extra. The fallback of 0.0 puts the initial
        // camera at latitude 0, longitude 0.
        try {
            lat = JYMathDoubleUtils.str2Double(getIntent().getStringExtra("lat"));
            lng = JYMathDoubleUtils.str2Double(getIntent().getStringExtra("lng"));
        }catch (Exception e){
            lat = 0.0;
            lng = 0.0;
        }
        try {
            city = getIntent().getStringExtra("city");
        }catch (Exception e){

        }
        // Runs after lat/lng are read so the first camera position uses the passed coordinates.
        setMap(savedInstanceState);
    }

    /**
     * Eggla styling is on only when the stored flag is exactly "1"; null, empty or any other value
     * turns it off.
     */
    private boolean isEgglaStyle(){
        return !TextUtils.isEmpty(isShowEgglaStyle) && isShowEgglaStyle.equals("1");
    }

    @Override
    public void initView() {

        myListView = (PullToRefreshListView) findViewById(R.id.list);
        rg_location = (RadioGroup) findViewById(R.id.rg_location);
        tv_back = (ImageView) findViewById(R.id.tv_back);
        tv_search = (TextView) findViewById(R.id.tv_search);
        et_search = (EditText) findViewById(R.id.et_search);
        lv_city = (ListView) findViewById(R.id.lv_city);
        ll_content = findViewById(R.id.ll_content);
        llImportAddress = findViewById(R.id.ll_import_address);
        llTitleSetting = findViewById(R.id.ll_title_setting);

        isShowEgglaStyle = SharePreferenceMethodUtils.getIsShowEgglaStyle();
        // Status bar icons are set to light mode according to the brightness of colorPrimary.
        int color = this.getResources().getColor(com.mobile.auth.R.color.colorPrimary);
        BarUtils.setStatusBarLightMode(this, ColorUtil.isLightRGB(color));
        if (isEgglaStyle()){
            // setBackground exists from API 16, so older devices set the same drawable by resource
            // id.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                llTitleSetting.setBackground(ContextCompat.getDrawable(this, R.drawable.eggla_shape_homesearch_bg));
            }else {
                llTitleSetting.setBackgroundResource(R.drawable.eggla_shape_homesearch_bg);
            }
            tv_back.setImageResource(R.drawable.eggla_ic_back);
        }

        // Pull-down refresh is off and pull-up loading is on, which drives onLoadMore in
        // initListener.
        myListView.setPullRefreshEnable(false);
        myListView.setPullLoadEnable(true);
        // setMap adds the MapView into this container, so it has to be found before setMap runs.
        mContainerLayout = (RelativeLayout) findViewById(R.id.activity_location);
    }


    @Override
    public void initData() {
        // Requires the intent to carry extras. getInt gives 0 when "type" is absent.
        type = getIntent().getExtras().getInt("type");
        sharePreferenceUtils = new SharePreferenceUtils(this);
        try {
            selectType = getIntent().getStringExtra(EXTRA_CODE.S_SELECT_TYPE); // 可能没有值
        }catch (Exception e){
            selectType = EXTRA_SELECT_TYPE_CODE.ADDRESS_SELECT;
        }
        if (TextUtils.isEmpty(selectType)) selectType = EXTRA_SELECT_TYPE_CODE.ADDRESS_SELECT;
    }

    /**
     * On every text change, empty text shows the POI list (ll_content) and hides the tips list.
     * Other text shows the tips list and queries tips for the trimmed text.
     */
    private void initSearchListener() {
        if (et_search == null) return;

        et_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                if (TextUtils.isEmpty(et_search.getText().toString())) {
                    ll_content.setVisibility(View.VISIBLE);
                    lv_city.setVisibility(View.GONE);
                } else {
                    ll_content.setVisibility(View.GONE);
                    lv_city.setVisibility(View.VISIBLE);
                    // The adapter and tips listener are created lazily so the first query already
                    // has a callback and a list to fill.
                    if (inputTipsListener == null) {
                        initInputTipsListener();
                    }
                    // Whitespace-only text still shows the tips list but sends no query.
                    String keytext = s.toString().trim();
                    if (!StringUtils.isEmpty(keytext)) {
                        tipsQuery(city, keytext);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });


    }
    /**
     * Created on the first query. Each later initInputTipsListener call replaces it, while the
     * adapter and click listener are kept.
     */
    private Inputtips.InputtipsListener inputTipsListener = null;
    /**
     * Backing list shared with selectAddressPopAdapter. It is cleared and refilled in place so the
     * adapter sees each new result.
     */
    private List<SiteBean> siteBeanList = new ArrayList<>();
    private SelectAddressPopAdapter selectAddressPopAdapter = null;

    /**
     * Creates the adapter and the item click listener once, and a new tips listener on every call.
     * A tip click reverse-geocodes the tip's point to fill in city, province and county,
     * dispatches by selectType, closes the simplified address screen unless Eggla style is on, and
     * then goes back.
     */
    private void initInputTipsListener() {
        if (selectAddressPopAdapter == null) {
            selectAddressPopAdapter = new SelectAddressPopAdapter(this, siteBeanList);
            lv_city.setAdapter(selectAddressPopAdapter);
            lv_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {

                    SiteBean siteBean = siteBeanList.get(position);
                    // siteBean and site are the same list element, so the webview event sent with
                    // siteBean carries the city, province and county set in the callback.
                    final SiteBean site = siteBeanList.get(position);
                    if (site == null) return;
                    // Tips whose coordinates were never set (no point in the tip) do nothing when
                    // clicked.
                    if (site.getLat() != null && site.getLng() != null) {
                        try {
                            GeocodeSearch mGeocodeSearch;
                            mGeocodeSearch = new GeocodeSearch(MapAddressSelectActivityV2.this);
                            mGeocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {

                                @Override
                                public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                                    if (result == null || result.getRegeocodeAddress() == null) return;
                                    String city = result.getRegeocodeAddress().getCity();
                                    if (!TextUtils.isEmpty(city)) {
                                        // The difference is 0 only when the last 市 is the final
                                        // character: for "广州市", lastIndexOf is 2 and length minus
                                        // 1 is 2, so the result is "广州". When the city is empty,
                                        // the province is used with a trailing 省 stripped.
                                        if (city.lastIndexOf("市") - (city.length() - 1) == 0)
                                            city = city.substring(0, city.length() - 1);
                                    } else {
                                        city = result.getRegeocodeAddress().getProvince();
                                        if (!TextUtils.isEmpty(city)) {
                                            if (city.lastIndexOf("省") - (city.length() - 1) == 0)
                                                city = city.substring(0, city.length() - 1);
                                        }
                                    }
                                    site.setCity(city);
                                    try {
                                        String province = result.getRegeocodeAddress().getProvince();
                                        if (!TextUtils.isEmpty(province)) {
                                            if (province.lastIndexOf("省") - (province.length() - 1) == 0)
                                                province = province.substring(0, province.length() - 1);
                                        }
                                        site.setProvince(province);
                                        site.setCounty(result.getRegeocodeAddress().getDistrict());
                                    }catch (Exception e){

                                    }

                                    // The webview branch posts one event and writes no
                                    // preferences. The other branches store the coordinates, city,
                                    // name, province and county, then post the selection event and
                                    // an AddressBean.
                                    if (selectType.equals(EXTRA_SELECT_TYPE_CODE.ADDRESS_WEBVIEW)){
                                        EventBus.getDefault().post(new CommonEvent(CommonEventKey.WEBVIEW_ADDRESS, siteBean));
                                    }else {
                                        setUserSelectedAddress(site.getLat() + "", "" + site.getLng(),site.getCity(),
                                                site.getName());

                                        SharePreferenceMethodUtils.putUserSelectedLat(site.getLat() + "");
                                        SharePreferenceMethodUtils.putUserSelectedLng("" + site.getLng());

                                        SharePreferenceMethodUtils.putUserSelectCity(site.getCity());

                                        SharePreferenceMethodUtils.putUserSelectProvince(site.getProvince());
                                        SharePreferenceMethodUtils.putUserSelectCountry(site.getCounty());
                                        // The county value is written under both the country and
                                        // the district keys.
                                        SharePreferenceMethodUtils.putUserSelectDistrict(site.getCounty());

                                        EventBus.getDefault().post(new CommonEvent(CommonEventKey.SEARCH_ADDRESS_SELECT, site));
                                        EventBus.getDefault().post( new AddressBean(site.getProvince(), site.getCity(), site.getCounty()));
                                    }

                                    try {
                                        // SelectAddressActivityV2 is reached through its static
                                        // instance. Errors from finishing it are ignored so that
                                        // this screen still goes back.
                                        if (SelectAddressActivityV2.instance != null) {
                                            if (!isEgglaStyle()) SelectAddressActivityV2.instance.finish();// 关闭选择地址精简版本
                                        }
                                    }catch (Exception e){

                                    }
                                    onBackPressed();

                                }

                                @Override
                                public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
                                }
                            });
                            LatLonPoint point = new LatLonPoint(site.getLat(), site.getLng());
                            // Reverse geocode within a 500 m radius in the AMAP coordinate system.
                            mGeocodeSearch.getFromLocationAsyn(new RegeocodeQuery(point, 500, GeocodeSearch.AMAP));
                        } catch (Exception e) {
                        }
                    }
                }
            });
        }
        inputTipsListener = new Inputtips.InputtipsListener() {

            @Override
            public void onGetInputtips(List<Tip> tips, int rcode) {
                // Only result code 1000 is handled. Any other code leaves the previous tips on
                // screen.
                if (rcode == 1000) {

                    if (siteBeanList != null && siteBeanList.size() > 0)
                        siteBeanList.clear();
                    if (tips != null && tips.size() > 0) {
                        for (int i = 0; i < tips.size(); i++) {
                            SiteBean siteBean = new SiteBean();
                            siteBean.setName(tips.get(i).getName());
                            // The tip's district fills the city for now. A click replaces it with
                            // the reverse-geocoded city.
                            siteBean.setCity(tips.get(i).getDistrict());

                            if (tips.get(i).getPoint() != null) {
                                siteBean.setLat(tips.get(i).getPoint()
                                        .getLatitude());
                                siteBean.setLng(tips.get(i).getPoint()
                                        .getLongitude());
                            }

                            siteBean.setAdress(tips.get(i).getAddress());
                            siteBeanList.add(siteBean);
                        }

                        // The adapter is notified in both branches, so an empty result clears the
                        // list shown.
                        selectAddressPopAdapter.notifyDataSetChanged();
                    } else {
                        selectAddressPopAdapter.notifyDataSetChanged();
                    }

                }

            }
        };

    }

    /**
     * 城市名搜索，得到列表选项
     *
     * @param city
     * @param keyword
     */
    private void tipsQuery(String city, String keyword) {
        // Appends 市 to the city, so "北京" is sent as "北京市". With city limit off, results are not
        // restricted to that city.
        InputtipsQuery inputquery = new InputtipsQuery(keyword, city + "市");
        inputquery.setCityLimit(false);
        Inputtips inputTips = new Inputtips(MapAddressSelectActivityV2.this, inputquery);

        // Every request gets its own Inputtips object, and all of them report to the shared
        // listener.
        inputTips.setInputtipsListener(inputTipsListener);

        inputTips.requestInputtipsAsyn();
    }

    @Override
    public void initListener() {

        tv_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MapAddressSelectActivityV2.this.onBackPressed();
            }
        });

        // Runs the same tips query as the text watcher, for the current trimmed text.
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inputTipsListener == null) {
                    initInputTipsListener();
                }
                String keytext = et_search.getText().toString().trim();
                if (!StringUtils.isEmpty(keytext)) {
                    tipsQuery(city, keytext);
                }
            }
        });
        // 这里的SiteBean用来做跳转过程中的传值
        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Fields are filled inside the try. If any call fails, the partly filled bean is
                // still dispatched below.
                SiteBean siteBean = new SiteBean();
                try {
                    // position - 1 maps the clicked row to myPoiItems, so row positions sit one
                    // ahead of the data indexes.
                    String cityTemp = myPoiItems.get(position-1).getCityName();
                    if (!TextUtils.isEmpty(cityTemp)){
                        // Same suffix rule as for tips: drop a final 市, or use the province
                        // without a final 省 when the city is empty.
                        if (cityTemp.lastIndexOf("市") - (cityTemp.length() - 1) == 0) cityTemp = cityTemp.substring(0, cityTemp.length() - 1);
                    }else {
                        cityTemp = myPoiItems.get(position-1).getProvinceName();
                        if (!TextUtils.isEmpty(cityTemp)){
                            if (cityTemp.lastIndexOf("省") - (cityTemp.length() - 1) == 0) cityTemp = cityTemp.substring(0, cityTemp.length() - 1);
                        }
                    }
                    siteBean.setLng(myPoiItems.get(position-1).getLatLonPoint().getLongitude());
                    siteBean.setLat(myPoiItems.get(position-1).getLatLonPoint().getLatitude());
                    siteBean.setAdress(myPoiItems.get(position-1).getTitle());
                    siteBean.setCity(cityTemp);
                    siteBean.setSnippet(myPoiItems.get(position-1).getSnippet());
                    siteBean.setName(myPoiItems.get(position-1).getTitle());

                    String provinceTemp = myPoiItems.get(position-1).getProvinceName();
                    if (!TextUtils.isEmpty(provinceTemp)){
                        if (provinceTemp.lastIndexOf("省") - (provinceTemp.length() - 1) == 0) provinceTemp = provinceTemp.substring(0, provinceTemp.length() - 1);
                    }
                    // Country name and code are fixed to China and "CN" for every POI selection.
                    siteBean.setGuojia(GetTextUtil.getResText(com.eltalin.common.R.string.China));
                    siteBean.setCountryCode("CN");
                    siteBean.setProvince(provinceTemp);
                    siteBean.setCounty(myPoiItems.get(position-1).getAdName());

                }catch (Exception e){

                }

                // A selectType not covered by these cases dispatches nothing, but the screen still
                // posts the close events and goes back.
                switch (selectType){
                    case EXTRA_SELECT_TYPE_CODE.ADDRESS_ADD:
                        EventBus.getDefault().post(new CommonEvent(CommonEventKey.ADD_ADDRESS, siteBean));
                        break;
                    case EXTRA_SELECT_TYPE_CODE.ADDRESS_WEBVIEW:
                        EventBus.getDefault().post(new CommonEvent(CommonEventKey.WEBVIEW_ADDRESS, siteBean));
                        break;
                    case EXTRA_SELECT_TYPE_CODE.ADDRESS_SELECT:
                        setUserSelectedAddress(siteBean.getLat()+"", siteBean.getLng()+"",siteBean.getCity(),
                                siteBean.getName());
                        SharePreferenceMethodUtils.putUserSelectCity(siteBean.getCity());
                        SharePreferenceMethodUtils.putUserSelectProvince(siteBean.getProvince());
                        SharePreferenceMethodUtils.putUserSelectCountry(siteBean.getCounty());
                        SharePreferenceMethodUtils.putUserSelectDistrict(siteBean.getCounty());

                        // In international mode the city is replaced by the POI name only after
                        // the preferences are written, so only the posted event sees the name.
                        if("1".equalsIgnoreCase(SharePreferenceMethodUtils.getIsShowInternational())) {
                            siteBean.setCity(siteBean.getName());
                        }
                        EventBus.getDefault().post(new CommonEvent(CommonEventKey.SEARCH_ADDRESS_SELECT, siteBean));
                        break;
                }

                try {
                    if (SelectAddressActivityV2.instance != null) {
                        if (!isEgglaStyle())SelectAddressActivityV2.instance.finish();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                // Posted for every selectType after the switch, together with the AddressBean
                // built from the bean.
                EventBus.getDefault().post(new CommonEvent(CommonEventKey.ONBACKPRESSED));
                EventBus.getDefault().post( new AddressBean(siteBean.getProvince(), siteBean.getCity(), siteBean.getCounty()));
                onBackPressed();
            }
        });

        myListView.setXListViewListener(new PullToRefreshListView.IXListViewListener() {

            // Pull-down refresh is disabled, so this only ends the list's loading state.
            @Override
            public void onRefresh() {
                myListView.onLoad();
            }

            @Override
            public void onLoadMore() {
                // Load-more asks for the next page with type 2, which appends, using the keyword
                // of the checked tab.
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

        rg_location.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // A tab change restarts at page 1 with type 1, which replaces the list.
                if (checkedId == R.id.rb_all) {
                    currentPage = 1;
                    doSearchQuery("", currentPage, 1);
                } else if (checkedId == R.id.rb_xzl) {
                    currentPage = 1;
                    doSearchQuery("写字楼", currentPage, 1);
                } else if (checkedId == R.id.rb_xq) {
                    currentPage = 1;
                    doSearchQuery("小区", currentPage, 1);
                } else if (checkedId == R.id.rb_school) {
                    currentPage = 1;
                    doSearchQuery("学校", currentPage, 1);
                }
            }
        });
        // Registered last, because the text watcher toggles views found in initView.
        initSearchListener();
    }

    /**
     * Applies the location style, zooms to 14, shows the location button, and turns on the
     * my-location layer only when a "selectType" extra is present. 1000 ms later it runs the same
     * check-and-search as onCameraChange.
     */
    private void setUpMap() {
        setUpLocationStyle();
        aMap.moveCamera(CameraUpdateFactory.zoomTo(14));
        // 设置默认定位按钮是否显示
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setMyLocationButtonEnabled(true);// 是否显示默认的定位按钮
        uiSettings.setZoomControlsEnabled(false); // 是否显示地图缩放按钮
        if(getIntent().getStringExtra("selectType") != null){
            aMap.setMyLocationEnabled(true);
        }
        // Runs on this activity's handler. onDestroy removes it if it is still pending.
        myHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                currentPage = 1;
                // Searches only when there is no snapshot yet or the application's location has
                // moved. The snapshot is taken first, so a repeat with the same location does not
                // search again.
                if(myAMapLocation == null){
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
                }else {
                    if(myAMapLocation.getLatitude() != ((MyApplication) getApplication()).myAMapLocation.getLatitude()
                            || myAMapLocation.getLongitude() != ((MyApplication) getApplication()).myAMapLocation.getLongitude()){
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
                }

                // Pushes the application's location to mListener when one is set.
                if (mListener != null) {
                    mListener.onLocationChanged(((MyApplication) getApplication()).myAMapLocation);
                }
            }
        }, 1000);
    }

    private void setUpLocationStyle() {
        // 自定义系统定位蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        //自定义精度范围的圆形边框宽度
        myLocationStyle.strokeWidth(0);
        // 设置圆形的填充颜色
        myLocationStyle.radiusFillColor(0);
        // Location interval in milliseconds: 200000 ms is 200 seconds.
        myLocationStyle.interval(200000);
        myLocationStyle.myLocationType(4);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.drawable.gps_point));
        myLocationStyle.showMyLocation(true);
        aMap.setMyLocationStyle(myLocationStyle);
    }

    /**
     * Writes the selected city, coordinates and address text to preferences. The coordinates are
     * kept as strings.
     */
    private void setUserSelectedAddress(String latitude, String longitude, String city, String address) {

        SharePreferenceMethodUtils.putUserSelectCity(city);
        SharePreferenceMethodUtils.putUserSelectedLat(latitude);
        SharePreferenceMethodUtils.putUserSelectedLng(longitude);
        SharePreferenceMethodUtils.putUserSelectedAddress(address);
    }


    /**
     * Rows behind the POI list: replaced by a new list on a page-1 load and appended by load-more.
     * Click handling indexes it with position - 1.
     */
    private List<PoiItem> myPoiItems;


    /**
     * 10051 ends the list's load state after a load-more: it is sent from showLocationInfo after
     * an append, and from doSearchQuery when the page is empty or the search fails.
     */
    private Handler myHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only this message code is handled. It ends the list's loading state.
            if (msg.what == 10051) {
                myListView.onLoad();
            }
        }
    };

    /**
     * Reverse-geocodes the current lat/lng within 500 m and sets nowCity when the response
     * arrives. The city value is trimmed of a final 市, or the province of a final 省 when the city
     * is empty.
     */
    private void getCity() {
        GeocodeSearch geocodeSearch;
        try {
            geocodeSearch = new GeocodeSearch(this);
            geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                @Override
                public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
                    if (regeocodeResult == null || regeocodeResult.getRegeocodeAddress() == null) return;
                    nowCity = regeocodeResult.getRegeocodeAddress().getCity();

                    if (!TextUtils.isEmpty(nowCity)){
                        if (nowCity.lastIndexOf("市") - (nowCity.length() - 1) == 0) nowCity = nowCity.substring(0, nowCity.length() - 1);
                    }else {
                        nowCity = regeocodeResult.getRegeocodeAddress().getProvince();
                        if (!TextUtils.isEmpty(nowCity)){
                            if (nowCity.lastIndexOf("省") - (nowCity.length() - 1) == 0) nowCity = nowCity.substring(0, nowCity.length() - 1);
                        }
                    }
                }

                @Override
                public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

                }
            });
            // 参数依次是：坐标点，范围，坐标系
            RegeocodeQuery regeocodeQuery = new RegeocodeQuery(new LatLonPoint(lat, lng), 500, GeocodeSearch.AMAP);
            geocodeSearch.getFromLocationAsyn(regeocodeQuery);
        } catch (Exception e) {
        }
    }

    /**
     * Type 1 replaces the list and type 2 appends a page. For type 2, every outcome that adds no
     * rows still sends 10051 so the load state ends.
     */
    private void doSearchQuery(String searchText, int getPage, final int type) {// 将要查询的文字，和查询哪一页的结果传入
        // 获取当前城市
        getCity();

        query = new PoiSearch.Query(searchText, ipoStr, nowCity);// 将多个POI类别放在一起查询，就不用分别查询了
        // 20 items per page: page 3 covers results 41 to 60.
        query.setPageSize(20);// 设置每页最多返回多少条
        query.setPageNum(getPage);// 设置返回第几页
        LatLonPoint locationLatlng = new LatLonPoint(lat, lng);

        // 构造 PoiSearch 对象，并设置监听
        try {
            poiSearch = new PoiSearch(this, query);
        } catch (Exception e) {
            e.printStackTrace();
        }
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {

            @Override
            public void onPoiSearched(PoiResult result, int rCode) {
                if (rCode == 1000) {
                    if (result != null && result.getQuery() != null) {// 搜索poi的结果
                        // The query field is compared so that a response for a query since
                        // replaced by a newer search is dropped.
                        if (result.getQuery().equals(query)) { // 是否是同一条
                            poiResult = result;
                            poiItems = poiResult.getPois();// 取得poiItem数据
                            List<SuggestionCity> suggestionCities = poiResult
                                    .getSearchSuggestionCitys();// 当搜索不到poiItem数据时，会有搜索关键字的城市建议
                            // An empty first page leaves the current list unchanged, with no
                            // message sent.
                            if (poiItems != null && poiItems.size() > 0) {
                                showLocationInfo(type, poiItems);
                            } else if (type != 1) {
                                myHandler.obtainMessage(10051).sendToTarget();
                            }
                        }
                    } else {
                        // A null result or query shows a toast for every type.
                        ToastUtil.showToast(context, "附近无数据");
                        if (type != 1) {
                            myHandler.obtainMessage(10051).sendToTarget();
                        }
                    }
                } else if (type != 1) {
                    myHandler.obtainMessage(10051).sendToTarget();
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int rCode) {
            }
        });

        // Bound of 5000 m around the search centre. The true flag asks for results sorted by
        // distance.
        PoiSearch.SearchBound bound = new PoiSearch.SearchBound(locationLatlng, 5000, true);
        poiSearch.setBound(bound);// 设置搜索的范围
        poiSearch.searchPOIAsyn();// 异步搜索
    }

    /**
     * Type 1 copies the items into a new list and a new adapter. Any other type appends to
     * myPoiItems, so a page-1 load must have happened first, then refreshes and ends loading.
     */
    private void showLocationInfo(int type, List<PoiItem> poiItems) {
        if (type == 1) {// 第一页更新
            myPoiItems = new ArrayList<PoiItem>();
            for (PoiItem poiItem : poiItems) {
                myPoiItems.add(poiItem);
            }
            locationAdapter = new LocationAdapter(context, myPoiItems);
            myListView.setAdapter(locationAdapter);

        } else {
            for (PoiItem poiItem : poiItems) {
                myPoiItems.add(poiItem);
            }
            locationAdapter.notifyDataSetChanged();
            myHandler.obtainMessage(10051).sendToTarget();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending delayed search and any 10051 messages, so none runs after the views
        // are gone.
        myHandler.removeCallbacksAndMessages(null);
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    /**
     * Stores the new camera target as the search centre and resets the page. A search runs only
     * when the snapshot is null or the application's location differs from it. For example, the
     * first move searches, while later moves with an unchanged application location only update
     * lat/lng.
     */
    @Override
    public void onCameraChange(CameraPosition arg0) {

        target = null;
        lat = 0.0;
        lng = 0.0;
        target = arg0.target;
        lat = target.latitude;
        lng = target.longitude;
        currentPage = 1;
        if(myAMapLocation == null){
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
        }else {
            if(myAMapLocation.getLatitude() != ((MyApplication) getApplication()).myAMapLocation.getLatitude()
                    || myAMapLocation.getLongitude() != ((MyApplication) getApplication()).myAMapLocation.getLongitude()){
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
        }

    }

    /**
     * Left empty: all camera handling happens in onCameraChange.
     */
    @Override
    public void onCameraChangeFinish(CameraPosition arg0) {
    }
}
