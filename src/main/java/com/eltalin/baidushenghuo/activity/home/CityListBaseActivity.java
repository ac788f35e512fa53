/*
 * Lets the user pick a city from a bundled city database, by scrolling a list with a side letter
 * bar, by typing in a search box, or from a one-shot device location. onCreate builds data before
 * views and views before location, because the views and the location listener use the adapters
 * and preferences made in initData. A list or search pick with coordinates is reverse-geocoded to
 * correct the city name and fetch an address, and back then acts on the "type" intent extra.
 * Depending on that extra, back stores the choice in preferences, opens another screen, posts an
 * EventBus event or geocodes the name. The device's own position is stored separately under the
 * userLocation keys.
 */
package com.eltalin.baidushenghuo.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.common.utils.JYMathDoubleUtils;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.adapter.CityListAdapter;
import com.eltalin.baidushenghuo.adapter.ResultListAdapter;
import com.eltalin.baidushenghuo.bean.City;
import com.eltalin.baidushenghuo.bean.TiTiLatLng;
import com.eltalin.baidushenghuo.db.DBManager;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.StringCityUtils;
import com.eltalin.baidushenghuo.utils.StringUtils;
import com.eltalin.baidushenghuo.views.SideLetterBar;
import com.eltalin.common.appconfig.AppManager;
import com.eltalin.common.base.BaseActivity;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.o2o.app.SystemBarTintManagerV2;
import com.eltalin.o2o.utils.LoginUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 选择城市的基类
 */
public class CityListBaseActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "CityListBaseActivity";
    private ListView mListView;
    private CityListAdapter mCityAdapter;
    /**
     * Loaded once from the database in initData and handed to the main list adapter.
     */
    private List<City> mAllCities;
    private DBManager dbManager;


    private SideLetterBar mLetterBar;
    private ListView mResultListView;
    private ResultListAdapter mResultAdapter;
    private EditText searchBox;
    private ImageView clearBtn;
    private ImageView backBtn;
    private ViewGroup emptyView;
    /**
     * Shared store for results: location callbacks write the userLocation keys, and a picked city
     * writes the userSelected keys.
     */
    private SharePreferenceUtils sharePreferenceUtils;
    private ImageView tv_back;
    /**
     * 定位
     */
    private AMapLocationClient mLocationClient;

    /**
     * Possible values of the "type" intent extra; back switches on them to decide what a picked
     * city leads to.
     */
    public static final String FROM_HOME = "home";
    public static final String FROM_START = "start";
    public static final String SCHOOL = "school";
    public static final String YUNSONGCITY = "yunsongcity";
    public static final String YUNSONG_ADDRESS = "yunsongADDRESS";
    public static final String TITI = "titi";
    /**
     * Overwritten in initData by the intent's "type" extra, which is null when the caller did not
     * set it.
     */
    private String type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_list);
        initActivity(false);
        SystemBarTintManagerV2.setTranslucentStatus(this);
        // Registration lets onEventMainThread receive ONBACKPRESSED; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // initData must come first: initView sets mCityAdapter and mResultAdapter on the lists,
        // and the location listener writes through sharePreferenceUtils and mCityAdapter, all
        // created there.
        initData();
        initView();
        initLocation();

    }

    /**
     * 初始化定位
     */
    private void initLocation() {
        // A failed construction is printed and leaves no client, so nothing is located.
        try {
            mLocationClient = new AMapLocationClient(this);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        AMapLocationClientOption option = new AMapLocationClientOption();
        // High-accuracy mode together with a single fix means the client reports once per
        // startLocation call; onLocateClick calls it again to re-locate.
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //单次定位
        option.setOnceLocation(true);
        mLocationClient.setLocationOption(option);
        // The listener runs once per fix; a null location is ignored, leaving the adapter in
        // whatever state it already showed.
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation != null) {
                    // An error code of 0 is a successful fix; any other code reports state 666 to
                    // the adapter with no place and zero coordinates.
                    if (aMapLocation.getErrorCode() == 0) {
                        String city = aMapLocation.getCity();
                        // A fix with no city name but a latitude above zero is handed to
                        // getAddress for reverse geocoding, and this callback stops there; with
                        // latitude 0 or below the empty city carries on below.
                        if (TextUtils.isEmpty(city) && aMapLocation.getLatitude() > 0) {
                            getAddress(city, aMapLocation.getLatitude() + "", aMapLocation.getLongitude() + "");
                            return;
                        }
                        // The adapter's label is built from the untrimmed city and the district,
                        // so it can differ from the trimmed city stored just after.
                        String extra = StringCityUtils.extractLocation(city, aMapLocation.getDistrict());
                        // Drops a trailing 市 character, e.g. "杭州市" becomes "杭州"; the emptiness
                        // check keeps substring off an empty string.
                        if (!TextUtils.isEmpty(city) && "市".equalsIgnoreCase(city.substring(city.length() - 1, city.length()))) {
                            city = city.substring(0, city.length() - 1);
                        }
                        sharePreferenceUtils.putString("userLocationCity", city);
                        sharePreferenceUtils.putString("userLocationAddress", aMapLocation.getAoiName());
                        sharePreferenceUtils.putString("userLocationLat", aMapLocation.getLatitude() + "");
                        sharePreferenceUtils.putString("userLocationLng", aMapLocation.getLongitude() + "");
                        // State 888 carries the label and the coordinates, longitude first,
                        // matching the argument order used elsewhere in this class.
                        mCityAdapter.updateLocateState(888, extra, aMapLocation.getLongitude(), aMapLocation.getLatitude());
                    } else {
                        mCityAdapter.updateLocateState(666, null, 0, 0);
                    }
                }

            }
        });
        // Starts the first fix as soon as the screen opens.
        mLocationClient.startLocation();
    }

    /**
     * Recovers the city for a fix that came without one: reverse-geocodes lat and lng, then writes
     * the same userLocation keys and adapter state as the direct path in initLocation, plus the
     * province and country under userSelected keys.
     */
    private void getAddress(String cityName, String lat, String lng) {
        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)) {
            return;
        }
        // Any exception while building the search or query is swallowed by the empty catch,
        // leaving the adapter and preferences as they were.
        try {
            GeocodeSearch search = new GeocodeSearch(this);
            search.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                @Override
                public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

                }

                @Override
                public void onRegeocodeSearched(RegeocodeResult result, int i) {
                    if (result != null) {
                        String city = result.getRegeocodeAddress().getCity();
                        String province = result.getRegeocodeAddress().getProvince();
                        String country = result.getRegeocodeAddress().getCountry();
                        sharePreferenceUtils.putString("userSelectedProvince", province);
                        sharePreferenceUtils.putString("userSelectedCounty", country);
                        if (!TextUtils.isEmpty(city)) {
                            // The suffix is removed only when 市 is the last character: for "上海市",
                            // lastIndexOf gives 2 and length minus 1 is 2, so the difference is 0;
                            // a name without 市 gives -1 and is kept.
                            int ind = city.lastIndexOf("市");
                            if (ind - (city.length() - 1) == 0) {
                                city = city.substring(0, city.length() - 1);
                            }

                        } else {
                            // With no city, the province stands in and loses a trailing 省 by the
                            // same index check, e.g. "海南省" becomes "海南".
                            city = result.getRegeocodeAddress().getProvince();
                            if (!TextUtils.isEmpty(city)) {
                                int ind = city.lastIndexOf("省");
                                if (ind - (city.length() - 1) == 0) {
                                    city = city.substring(0, city.length() - 1);
                                }

                            }
                        }
                        String address = "";
                        // The first AOI name is preferred; if that lookup throws for any reason,
                        // the formatted address is used instead.
                        try {
                            address = result.getRegeocodeAddress().getAois().get(0).getAoiName();
                        } catch (Exception e) {
                            address = result.getRegeocodeAddress().getFormatAddress();
                        }
                        // Called from initLocation, cityName is the empty city, so when both city
                        // and province are empty the stored city stays empty.
                        if (TextUtils.isEmpty(city)) {
                            city = cityName;
                        }
                        sharePreferenceUtils.putString("userLocationCity", city);
                        sharePreferenceUtils.putString("userLocationAddress", address);
                        sharePreferenceUtils.putString("userLocationLat", lat);
                        sharePreferenceUtils.putString("userLocationLng", lng);
                        // Unlike initLocation, the adapter receives the trimmed city rather than
                        // extractLocation's label, with coordinates parsed back from the strings
                        // built from the fix.
                        mCityAdapter.updateLocateState(888, city, JYMathDoubleUtils.str2Double(lng), JYMathDoubleUtils.str2Double(lat));
                    }
                }
            });
            LatLonPoint latLonPoint = new LatLonPoint(JYMathDoubleUtils.str2Double(lat), JYMathDoubleUtils.str2Double(lng));
            // Searches within 500 around the point in the AMAP coordinate system; the answer
            // arrives later through the listener set above.
            RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 500f, GeocodeSearch.AMAP);
            search.getFromLocationAsyn(query);

        } catch (Exception e) {

        }
    }

    /**
     * Prefs, intent type, database and both adapters are set up here, before initView and
     * initLocation use them.
     */
    @Override
    public void initData() {
        sharePreferenceUtils = new SharePreferenceUtils(this);
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        dbManager = new DBManager(this);
        // The database file is copied before getAllCities, the first query on it in this class.
        dbManager.copyDBFile();
        mAllCities = dbManager.getAllCities();
        mCityAdapter = new CityListAdapter(this, mAllCities);
        mCityAdapter.setOnCityClickListener(new CityListAdapter.OnCityClickListener() {
            // The name-only click has an empty body; only the variant with coordinates below moves
            // the flow on.
            @Override
            public void onCityClick(String name) {

            }

            // A tapped city goes through reverse geocoding first; back only runs from that
            // callback.
            @Override
            public void onCityClick(String name, String lat, String lng) {
                getAddressByLatLng(name, lat, lng);
            }

            @Override
            public void onLocateClick() {
                // State 111 is shown while a new fix is requested.
                mCityAdapter.updateLocateState(111, null, 0, 0);
                if (mLocationClient != null) {
                    mLocationClient.startLocation();// 定位
                } else {
                    // With no client, from a failed construction in initLocation, the adapter is
                    // set to 666 at once instead of waiting for a fix.
                    mCityAdapter.updateLocateState(666, null, 0, 0);
                }
            }
        });
        // Starts with null data; the search watcher fills it through changeData.
        mResultAdapter = new ResultListAdapter(this, null);
    }


    @Override
    public void initView() {
        mListView = (ListView) findViewById(R.id.listview_all_city);
        // tv_back and backBtn are both found by R.id.back, so either reference routes the back tap
        // to onClick, which finishes the activity.
        tv_back = findViewById(R.id.back);
        tv_back.setVisibility(View.VISIBLE);
        tv_back.setOnClickListener(this);
        mListView.setAdapter(mCityAdapter);

        TextView overlay = (TextView) findViewById(R.id.tv_letter_overlay);
        mLetterBar = (SideLetterBar) findViewById(R.id.side_letter_bar);
        mLetterBar.setOverlay(overlay);
        mLetterBar.setOnLetterChangedListener(new SideLetterBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter) {
                // 该字母首次出现的位置
                int position = mCityAdapter.getLetterPosition(letter);
                // Jumps the list to the first city under the touched letter, using the index the
                // adapter computes.
                mListView.setSelection(position);
            }
        });

        searchBox = (EditText) findViewById(R.id.et_search);
        // The watcher uses clearBtn, emptyView and mResultListView, which are only assigned
        // further down in initView; that works because it fires on later text changes, not during
        // setup.
        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String keyword = s.toString();
                // An empty keyword hides the clear button, empty view and results, showing the
                // full list again.
                if (TextUtils.isEmpty(keyword)) {
                    clearBtn.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                    mResultListView.setVisibility(View.GONE);
                } else {
                    clearBtn.setVisibility(View.VISIBLE);
                    mResultListView.setVisibility(View.VISIBLE);

                    // Each text change runs a new database query with the whole keyword.
                    List<City> result = dbManager.searchCity(keyword);
                    // With no match only the empty view is shown; changeData is not called, so the
                    // results adapter keeps its earlier data.
                    if (result == null || result.size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                        mResultAdapter.changeData(result);
                    }
                }
            }
        });

        emptyView = (ViewGroup) findViewById(R.id.empty_view);
        mResultListView = (ListView) findViewById(R.id.listview_search_result);
        mResultListView.setAdapter(mResultAdapter);
        mResultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A search hit follows the same reverse-geocode path as a tap in the main list.
                getAddressByLatLng(mResultAdapter.getItem(position).getName(), mResultAdapter.getItem(position).getLat(), mResultAdapter.getItem(position).getLng());

            }
        });


        clearBtn = (ImageView) findViewById(R.id.iv_search_clear);
        backBtn = (ImageView) findViewById(R.id.back);
        clearBtn.setOnClickListener(this);
        backBtn.setOnClickListener(this);
    }


    /**
     * 按来源类型处理选中的城市
     */
    private void back(String name, String lat, String lng, String addr) {
        // With an empty type, a picked city leads nowhere and the screen stays open.
        if (StringUtils.isEmpty(type)) {
            return;
        }
        switch (type) {
            case TITI:  //查询城市经纬度后返回
                    // This branch stores nothing; the coordinates come from geocoding the name and
                    // are delivered by event.
                    geocodeSearch(name);
                break;
            case FROM_START: //进入首页
                // Stores the pick, then setListener decides where to go; subclasses can override
                // it because it is protected.
                sharePreferenceUtils.putString("userSelectedCity", name);
                sharePreferenceUtils.putString("userSelectedAddress", addr);
                sharePreferenceUtils.putString("userSelectedLat", lat);
                sharePreferenceUtils.putString("userSelectedLng", lng);
                setListener(name);
                break;
            case FROM_HOME: //跳转至地址选择页面
                // Passes the pick on to LocationActivity by extras only, with type "1", and closes
                // this screen.
                Intent data = new Intent(this, LocationActivity.class);
                data.putExtra("city", name);
                data.putExtra("type", "1");
                data.putExtra("lat", lat);
                data.putExtra("lng", lng);
                startActivity(data);
                finish();
                break;

            case SCHOOL: //返回学校选择页面
                sharePreferenceUtils.putString("userSelectedCity", name);
                sharePreferenceUtils.putString("userSelectedLat", lat);
                sharePreferenceUtils.putString("userSelectedLng", lng);
                sharePreferenceUtils.putString("userSelectedAddress", addr);
                // The event carries only the name; listeners have to read the coordinates and
                // address from the userSelected preferences written just above.
                onBackPressed();
                EventBus.getDefault().post(new CommonEvent(CommonEventKey.CITY_SELECT, name));
                break;
            case YUNSONGCITY://云送 选完城市以后再去选择地址
                sharePreferenceUtils.putString("userSelectedCity", name);
                sharePreferenceUtils.putString("userSelectedLat", lat);
                sharePreferenceUtils.putString("userSelectedLng", lng);
                sharePreferenceUtils.putString("userSelectedAddress", addr);
                onBackPressed();
                EventBus.getDefault().post(new CommonEvent(CommonEventKey.YUNSONG_CITY, name));
                break;
            case YUNSONG_ADDRESS:
                // Stores nothing and only passes the name on by event.
                onBackPressed();
                EventBus.getDefault().post(new CommonEvent(CommonEventKey.YUNSONG_ADDRESS, name));
                break;


        }
    }


    /**
     *    解析地址
     */
    private void geocodeSearch(String address) {
            // As elsewhere in this class, a failure to build the search is swallowed, leaving the
            // screen open with nothing posted.
            try {
                GeocodeSearch search = new GeocodeSearch(this);
                search.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                    @Override
                    public void onGeocodeSearched(GeocodeResult result, int rcode) {
                            // With no geocode match nothing is posted and the activity stays open.
                            if (result != null && result.getGeocodeAddressList() != null
                                    && result.getGeocodeAddressList().size() > 0) {
                                GeocodeAddress geocodeAddress = result.getGeocodeAddressList().get(0);
                                LatLonPoint latLonPoint = geocodeAddress.getLatLonPoint();
                                // The coordinates are narrowed from double to float for
                                // TiTiLatLng, dropping precision.
                                float latitude = (float) latLonPoint.getLatitude();
                                float longtitude = (float) latLonPoint.getLongitude();
                                TiTiLatLng titiLatLng = new TiTiLatLng(address, latitude, longtitude);
                                // The LATLNG event pairs the original name with the first match's
                                // coordinates before the screen closes.
                                EventBus.getDefault().post(new CommonEvent(CommonEventKey.LATLNG, titiLatLng));
                                finish();
                            }
                    }

                    @Override
                    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rcode) {
                    }
                });
                // The city name is passed both as the text to resolve and as the city to search
                // within.
                GeocodeQuery query = new GeocodeQuery(address, address);
                search.getFromLocationNameAsyn(query);
            } catch (Exception e) {

            }

    }

    /**
     * Default handling for FROM_START: opens the main screen with the name and an empty second
     * argument, then closes this one.
     */
    protected void setListener(String name) {
        LoginUtils.gotoMain(this, name, "");
        finish();
    }

    /**
     * Handles both the clear button and the back arrow.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search_clear:
                // Setting empty text already runs the watcher's empty branch; the hides below
                // repeat it directly.
                searchBox.setText("");
                clearBtn.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                mResultListView.setVisibility(View.GONE);
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * By EventBus naming, this method receives CommonEvent posts on the main thread; only
     * ONBACKPRESSED is acted on, closing this activity through AppManager.
     */
    public void onEventMainThread(CommonEvent event) {
        if (event.getKey() == CommonEventKey.ONBACKPRESSED) {
            AppManager.getAppManager().finishActivity(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The client is null when its construction failed, so it is only stopped and destroyed
        // when it exists.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
    }

    /**
     * 根据坐标位置获取详细地址信息(获得所在城市)
     */
    private void getAddressByLatLng(String name, String lat, String lng) {
        // Without both coordinates the pick is dropped silently and back is not reached.
        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)) {
            return;
        }
        try {
            GeocodeSearch search = new GeocodeSearch(this);
            search.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                @Override
                public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

                }

                @Override
                public void onRegeocodeSearched(RegeocodeResult result, int i) {
                    if (result != null) {
                        String city = result.getRegeocodeAddress().getCity();
                        String province = result.getRegeocodeAddress().getProvince();
                        String country = result.getRegeocodeAddress().getCountry();
                        sharePreferenceUtils.putString("userSelectedProvince", province);
                        sharePreferenceUtils.putString("userSelectedCounty", country);
                        // Same trimming as getAddress: a trailing 市 is cut, or with no city the
                        // province is used with a trailing 省 cut.
                        if (!TextUtils.isEmpty(city)) {
                            int ind = city.lastIndexOf("市");
                            if (ind - (city.length() - 1) == 0) {
                                city = city.substring(0, city.length() - 1);
                            }

                        } else {
                            city = result.getRegeocodeAddress().getProvince();
                            if (!TextUtils.isEmpty(city)) {
                                int ind = city.lastIndexOf("省");
                                if (ind - (city.length() - 1) == 0) {
                                    city = city.substring(0, city.length() - 1);
                                }

                            }
                        }
                        String address = "";
                        try {
                            address = result.getRegeocodeAddress().getAois().get(0).getAoiName();
                        } catch (Exception e) {
                            address = result.getRegeocodeAddress().getFormatAddress();
                        }
                        // With neither city nor province from the lookup, the tapped name is used.
                        if (TextUtils.isEmpty(city)) {
                            city = name;
                        }
                        // The province and country are already stored under userSelected keys
                        // before back runs.
                        back(city, lat, lng, address);
                    } else {
                        // A null result still calls back with the tapped name and coordinates and
                        // an empty address.
                        back(name, lat, lng, "");
                    }
                }
            });
            LatLonPoint latLonPoint = new LatLonPoint(JYMathDoubleUtils.str2Double(lat), JYMathDoubleUtils.str2Double(lng));
            // Reverse-geocodes within 500 around the point, AMAP coordinates; back runs only when
            // the callback comes in.
            RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 500f, GeocodeSearch.AMAP);
            search.getFromLocationAsyn(query);

        } catch (Exception e) {

        }
    }

    /**
     * Builds the city like the geocode callbacks, from a location fix: trailing 市 cut, or the
     * province with trailing 省 cut, then writes the userLocation keys.
     */
    private void setLocationInfo(AMapLocation location) {
        String city = location.getCity();
        if (!TextUtils.isEmpty(city)) {
            int ind = city.lastIndexOf("市");
            if (ind - (city.length() - 1) == 0) {
                city = city.substring(0, city.length() - 1);
            }

        } else {
            city = location.getProvince();
            if (!TextUtils.isEmpty(city)) {
                int ind = city.lastIndexOf("省");
                if (ind - (city.length() - 1) == 0) {
                    city = city.substring(0, city.length() - 1);
                }

            }
        }
        sharePreferenceUtils.putString("userLocationCity", city);
        // The address is written through a protected method so a subclass can store a different
        // field.
        setLocationAddress(location);
        sharePreferenceUtils.putString("userLocationLat", location.getLatitude() + "");
        sharePreferenceUtils.putString("userLocationLng", location.getLongitude() + "");
    }

    /**
     * Default stores the fix's AOI name as the location address.
     */
    protected void setLocationAddress(AMapLocation location) {
        sharePreferenceUtils.putString("userLocationAddress", location.getAoiName());
    }

    /**
     * Same as setListener but passes a caller-chosen second argument to gotoMain before finishing.
     */
    private void enterHome(String name, String from) {
        LoginUtils.gotoMain(this, name, from);
        finish();
    }

}
