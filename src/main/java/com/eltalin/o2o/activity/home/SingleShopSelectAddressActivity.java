/*
 * Lets the user pick a delivery address or a nearby shop, then records the choice and closes the
 * page. On create it reads the stored selection, loads the user's saved addresses from the server
 * and starts a one-shot AMap fix. Each fix, reverse geocode or city event feeds doSearchQuery,
 * whose shop list juli measures, sorts by distance and shows in three slots. Typing in the search
 * box swaps the content for AMap input tips, and picking one reverse-geocodes it before saving.
 * Every selection path writes shared-preference keys and posts EventBus events, and the page stays
 * subscribed to city and close events until onDestroy unregisters it.
 */
package com.eltalin.o2o.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.AoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.common.sys.sysCommon;
import com.common.utils.JYMathDoubleUtils;
import com.common.utils.ValidateUtil;
import com.common.utils.sysStringUtils;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.activity.MoreAddressActivity;
import com.eltalin.baidushenghuo.adapter.AddressListAdapter;
import com.eltalin.baidushenghuo.adapter.SelectAddressPopAdapter;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.appConfig.MyApplication;
import com.eltalin.baidushenghuo.bean.AddressListBean;
import com.eltalin.baidushenghuo.bean.HomeRecommendShopBean;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.DistributionUtils;
import com.eltalin.baidushenghuo.utils.DoubleUtil;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.StringUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.base.BaseActivity;
import com.eltalin.common.bean.AddressBean;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.bean.SiteBean;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.o2o.activity.mine.AddAddressActivityV2;
import com.eltalin.o2o.app.SystemBarTintManagerV2;
import com.eltalin.o2o.utils.CitySelectUtils;
import com.eltalin.o2o.utils.LoginUtils;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 *     desc   : 单店铺选择地址
 */
public class SingleShopSelectAddressActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Points at the most recently created page; reassigned on every onCreate and cleared when
     * that page is destroyed.
     */
    public static SingleShopSelectAddressActivity instance;
    private TextView tv_city;
    private LinearLayout ll_import_address;
    private LinearLayout ll_shipping_address;
    private LinearLayout ll_more_address;
    private TextView tv_back, tv_main_title, tv_main_right;
    private TextView tv_location;
    private TextView tv_location_one;
    private TextView tv_location_two;
    private TextView tv_location_three;
    private LinearLayout ll_location_one;
    private LinearLayout ll_location_two;
    private LinearLayout ll_location_three;
    private TextView tv_anew_location;
    private EditText et_search;
    /**
     * listview_city shows the keyword tips while the search box has text; listview shows the
     * user's saved addresses from the server.
     */
    private ListView listview_city, listview;
    /**
     * ll_content holds the normal page body and is hidden whenever listview_city is shown, so
     * exactly one of the two is visible at a time.
     */
    private LinearLayout ll_content;
    private View layout_head;
    /**
     * Bound to beanList, which getUserAddressInfo refills in place, so notifyDataSetChanged is
     * enough to refresh it.
     */
    private AddressListAdapter addressListAdapter;
    /**
     * Page-owned one-shot client; setLocation destroys the previous one before creating a new one,
     * and onDestroy releases the last.
     */
    private AMapLocationClient mLocationClient;
    /**
     * One-shot client started by juli only when no selected coordinates are stored; each new start
     * destroys the previous client.
     */
    private AMapLocationClient distanceLocationClient;
    /**
     * Set by the distance listener just before it calls juli again, so that call keeps the lengths
     * it just computed instead of recomputing them or starting another fix; juli resets it to
     * false.
     */
    private boolean distancesFromFix;
    /**
     * Copy of the application's last fix, read in setLocation; when it is null, setLocation falls
     * back to the stored userLocationLat and userLocationLng.
     */
    private AMapLocation myAMapLocation;
    /**
     * city is overwritten by initData, the location callbacks and setLocationInfo, and is the
     * fallback city for tips queries; lat and lng start as the stored selection strings and go to
     * the map address page.
     */
    private String city, province, county, latlng, lat, lng;
    private SharePreferenceUtils sharePreferenceUtils;
    /**
     * Per-slot values for the three nearest shops: juli puts each shop's id into latlng1 to
     * latlng3 and its city into city1 to city3, while the slot click handlers read province1 to
     * province3 and county1 to county3.
     */
    private String latlng1, latlng2, latlng3, province1, city1, county1, province2, city2, county2, province3, city3, county3;
    private String district;
    private Inputtips.InputtipsListener inputTipsListener = null;// 关键词提示
    /**
     * Shared by the tips adapter and the tips listener; each successful tips response clears and
     * refills this same list instance.
     */
    private List<SiteBean> siteBeanList = new ArrayList<>();
    /**
     * Created once, on the first search, by initInputTipsListener.
     */
    private SelectAddressPopAdapter selectAddressPopAdapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_address_single);
        SystemBarTintManagerV2.setTranslucentStatus(this);
        // Registration must stay paired with the unregister in onDestroy; until then this page
        // receives every CommonEvent posted on the default bus.
        EventBus.getDefault().register(this);

        // Set before any init step so other code can reach this page as soon as it exists.
        instance = this;
        // initView must run first because initData and initSearchListener use the view fields.
        // initData then replaces the listeners initView gave tv_city, ll_more_address, tv_location
        // and et_search; onClick has no case for those ids, so reversing the order would leave
        // those taps doing nothing.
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
        layout_head = findViewById(R.id.layout_head);
        listview = (ListView) findViewById(R.id.listview);
        listview_city = (ListView) findViewById(R.id.listview_city);
        et_search = (EditText) findViewById(R.id.et_search);
        // The back and add buttons are shown explicitly here; their titles come from the shared
        // common resources.
        tv_back.setVisibility(View.VISIBLE);
        tv_main_right.setVisibility(View.VISIBLE);

        tv_main_title.setText(com.eltalin.common.R.string.Select_Address);
        tv_main_right.setText(com.eltalin.common.R.string.Add_address);

        tv_back.setOnClickListener(this);
        tv_main_right.setOnClickListener(this);
        ll_more_address.setOnClickListener(this);
        ll_import_address.setOnClickListener(this);
        tv_anew_location.setOnClickListener(this);
        ll_location_one.setOnClickListener(this);
        ll_location_two.setOnClickListener(this);
        ll_location_three.setOnClickListener(this);
        // These three, together with tv_city below, are given new dedicated listeners by
        // MoreAddress and city() during initData.
        tv_location.setOnClickListener(this);
        et_search.setOnClickListener(this);

        tv_city.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Both helpers only attach click listeners; they need the views that initView has already
        // bound.
        MoreAddress();
        city();
        // Must be created before the reads below and before any location or click callback, since
        // all of them write through it.
        sharePreferenceUtils = new SharePreferenceUtils(this);
        // Missing keys fall back to empty strings, so a first launch shows an empty city label
        // until a fix or search fills it.
        city = sharePreferenceUtils.getString("userSelectedCity", "");
        lat = sharePreferenceUtils.getString("userSelectedLat", "");
        lng = sharePreferenceUtils.getString("userSelectedLng", "");
        city = sysStringUtils.removeLastShi(city);
        tv_city.setText(city);
        // Returns at once when no access token is stored; otherwise the response is handled
        // asynchronously and refreshes the adapter built just below.
        getUserAddressInfo();// 获取用户所有的收货地址
        // Argument 1 makes setLocation also write the application's cached fix into the
        // userLocation preference keys.
        setLocation(1);
        setAdapter();
    }

    /**
     * 设置位置
     *
     * @param isShowDialog 为 1 时用应用已有的定位信息保存定位地址
     */
    private void setLocation(final int isShowDialog) {
        // The cached fix and the shared client both live on the application object; this page only
        // reads them.
        myAMapLocation = ((MyApplication) getApplication())
                .myAMapLocation;
        AMapLocationClient appLocationClient = ((MyApplication) getApplication())
                .mLocationClient;
        // The application's shared client is restarted first. The field's earlier client is then
        // destroyed and the field pointed at a new one-shot, high-accuracy client owned by this
        // page.
        if (appLocationClient != null) {
            // The shared client is only started, never stopped, here; this page does not own it.
            appLocationClient.startLocation();
        }
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        // The constructor declares a checked exception, which is printed and otherwise ignored.
        try {
            mLocationClient = new AMapLocationClient(
                    mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }

        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        mLocationOption
                .setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // With setOnceLocation the listener below fires for a single fix and the client then stops
        // on its own.
        mLocationOption.setOnceLocation(true);// 只定位一次
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient
                .setLocationListener(new AMapLocationListener() {
                    @Override
                    public void onLocationChanged(AMapLocation amapLocation) {
                        // Error code 0 is the success case; a null location is ignored silently,
                        // while any other code shows a failure toast.
                        if (amapLocation != null) {
                            if (amapLocation.getErrorCode() == 0) {
                                city = amapLocation.getCity();
                                city = sysCommon.convertSHI(city);
                                // An empty city with a positive latitude is handed to
                                // getAddressByLatLng, which sets the label and starts the shop
                                // search itself, so this path returns. A latitude of zero or below
                                // falls through with the empty city.
                                if (TextUtils.isEmpty(city)) {
                                    if (amapLocation.getLatitude() > 0) {
                                        getAddressByLatLng(city, amapLocation.getLatitude() + "", amapLocation.getLongitude() + "");
                                        return;
                                    }
                                }

                                province = amapLocation.getProvince();
                                county = amapLocation.getCountry();
                                district = amapLocation.getDistrict();//区
                                latlng = amapLocation.getLatitude() + "," + amapLocation.getLongitude();
                                // The label takes the first non-empty of AOI name, POI name and
                                // road, then the full address stripped of its province, city and
                                // district text, and finally a fallback prompt. For example, an
                                // address "ProvCityDistLane 9" with those three parts becomes
                                // "Lane 9".
                                if (!TextUtils.isEmpty(amapLocation.getAoiName())) {
                                    tv_location.setText(amapLocation.getAoiName());
                                } else if (!TextUtils.isEmpty(amapLocation.getPoiName())) {
                                    tv_location.setText(amapLocation.getPoiName());
                                } else {
                                    if (!TextUtils.isEmpty(amapLocation.getRoad())) {
                                        tv_location.setText(amapLocation.getRoad());//道路
                                    } else {
                                        if (!TextUtils.isEmpty(amapLocation.getAddress())) {
                                            String address = amapLocation.getAddress();
                                            if (address.contains(amapLocation.getProvince())) {
                                                address = address.replace(amapLocation.getProvince(), "");
                                            }
                                            if (address.contains(amapLocation.getCity())) {
                                                address = address.replace(amapLocation.getCity(), "");
                                            }
                                            if (address.contains(amapLocation.getDistrict())) {
                                                address = address.replace(amapLocation.getDistrict(), "");
                                            }
                                            tv_location.setText(address);
                                        } else {
                                            tv_location.setText(com.eltalin.common.R.string.Please_choose_your_location);
                                        }

                                    }
                                }

                                province = amapLocation.getProvince();
                                county = amapLocation.getCountry();
                                district = amapLocation.getDistrict();//区
                                // Starts the shop search around the fresh fix with an empty
                                // address filter; juli then orders the results by distance.
                                doSearchQuery(city, amapLocation.getLatitude(), amapLocation.getLongitude(), "");
                            } else {
                                ToastUtil.showToast(MyApplication.getInstance().getApplicationContext(), "定位失败！");
                            }
                        }
                    }
                });
        // Starts the asynchronous fix; the code after this line runs before the listener fires.
        mLocationClient.startLocation();
        // With a cached fix and argument 1, only the preferences are updated now. With argument 0
        // and a cached fix nothing more happens until the new fix arrives. Without a cached fix,
        // the search uses the stored userLocation coordinates, and any parse failure is swallowed.
        if (myAMapLocation != null) {
            if (1 == isShowDialog) {
                setLocationInfo(myAMapLocation);
            }
        } else {
            try {
                doSearchQuery(city, JYMathDoubleUtils.str2Double(sharePreferenceUtils.getString("userLocationLat", "")), JYMathDoubleUtils.str2Double(sharePreferenceUtils.getString("userLocationLng", "")), "");
            } catch (Exception e) {

            }
        }
    }

    /**
     * 通过经纬度获取地址
     */
    private void getAddressByLatLng(String cityCode, String lat, String lng) {
        // Either coordinate missing means no lookup, no label change and no search.
        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)) {
            return;
        }
        try {
            GeocodeSearch geocoderSearch = new GeocodeSearch(mContext);
            geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                @Override
                public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {

                    if (regeocodeResult != null) {
                        String city = regeocodeResult.getRegeocodeAddress().getCity();
                        String cityResult = "";
                        //兴趣点名称判断
                        if (regeocodeResult.getRegeocodeAddress() != null && regeocodeResult.getRegeocodeAddress().getAois() != null && regeocodeResult.getRegeocodeAddress().getAois().size() > 0) {
                            List<AoiItem> list = regeocodeResult.getRegeocodeAddress().getAois();

                            cityResult = list.get(0).getAoiName();

                        } else {
                            cityResult = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                        }
                        province = regeocodeResult.getRegeocodeAddress().getProvince();
                        county = regeocodeResult.getRegeocodeAddress().getCountry();
                        district = regeocodeResult.getRegeocodeAddress().getDistrict();//区
                        // Built from the original strings, so it keeps exactly the text that was
                        // passed in.
                        latlng = lat + "," + lng;

                        if (!TextUtils.isEmpty(cityResult)) {
                            tv_location.setText(cityResult);
                        } else {
                            tv_location.setText(com.eltalin.common.R.string.Please_choose_your_location);
                        }
                        // The geocoded city is converted before the search, and doSearchQuery also
                        // writes it to tv_city.
                        String newCity = sysCommon.convertSHI(city);
                        doSearchQuery(newCity, JYMathDoubleUtils.str2Double(lat), JYMathDoubleUtils.str2Double(lng), "");
                    } else {
                        ToastUtil.showToast(MyApplication.getInstance().getApplicationContext(), "定位失败！");
                    }
                }

                @Override
                public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

                }
            });
            LatLonPoint latLonPoint = new LatLonPoint(JYMathDoubleUtils.str2Double(lat), JYMathDoubleUtils.str2Double(lng));
            // 500 is the search radius in metres, and "autonavi" declares the point to be in
            // AMap's own coordinate system.
            RegeocodeQuery regeocodeQuery = new RegeocodeQuery(latLonPoint, 500, "autonavi");
            // The result arrives asynchronously in the listener above; any exception thrown while
            // building the query is swallowed, leaving the label unchanged.
            geocoderSearch.getFromLocationAsyn(regeocodeQuery);
        } catch (Exception e) {

        }
    }

    private void setAdapter() {
        // Binds the adapter to the same beanList instance that getUserAddressInfo refills, so the
        // adapter never needs replacing.
        addressListAdapter = new AddressListAdapter(mContext, beanList);
        listview.setAdapter(addressListAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the address text is stored here; the selected city and coordinates keys are
                // left as they were.
                sharePreferenceUtils.putString("userSelectedAddress", beanList.get(position).getAddress());

                String agentId = beanList.get(position).getAgentId() + "";
                // The agent id is sent as a string; an int id of 7 becomes "7".
                EventBus.getDefault().post(new CommonEvent(CommonEventKey.ADDRESS_SELECT, beanList.get(position).getAddress(), agentId, beanList.get(position).getCity()));
                // Leaves the page once the event has been posted.
                onBackPressed();
            }
        });
    }

    private void initSearchListener() {
        // Guards against a layout without the search box.
        if (et_search == null) {
            return;
        }
        et_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Checks the untrimmed text but searches the trimmed text, so whitespace-only
                // input shows the tips list while EearchTest returns without querying, leaving the
                // previous tips on screen.
                if (!TextUtils.isEmpty(et_search.getText().toString())) {
                    listview_city.setVisibility(View.VISIBLE);
                    ll_content.setVisibility(View.GONE);
                    EearchTest(s.toString().trim());// 搜索
                } else {
                    // Clearing the box restores the page body without touching the tips list or
                    // siteBeanList.
                    listview_city.setVisibility(View.GONE);
                    ll_content.setVisibility(View.VISIBLE);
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

    private void EearchTest(String newstr) {
        if (TextUtils.isEmpty(newstr)) {
            return;
        }
        // The tips listener and its adapter are created lazily on the first non-empty query.
        if (inputTipsListener == null) {
            initInputTipsListener();
        }
        if (!StringUtils.isEmpty(newstr)) {
            String cityStr = tv_city.getText().toString();
            // The city label is preferred and converted; when ValidateUtil.isNull reports it as
            // empty, the field city is used as it stands.
            String newCity = ValidateUtil.isNull(cityStr) ? city : sysCommon.convertSHI(cityStr);
            tipsQuery(newCity, newstr);
        }
    }

    private void initInputTipsListener() {
        // The adapter and item-click handler are installed only once, even though the listener
        // object below is rebuilt on every call.
        if (selectAddressPopAdapter == null) {
            selectAddressPopAdapter = new SelectAddressPopAdapter(this,
                    siteBeanList);
            listview_city.setAdapter(selectAddressPopAdapter);
            listview_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    siteBeanList.get(position);
                    final SiteBean siteBean = siteBeanList.get(position);
                    if (siteBean == null) {
                        return;
                    }
                    // Tips without coordinates are not selectable; tapping them does nothing.
                    if (siteBean.getLat() != null && siteBean.getLng() != null) {
                        try {
                            GeocodeSearch geocoderSearch = new GeocodeSearch(SingleShopSelectAddressActivity.this);
                            geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                                @Override
                                public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                                    if (regeocodeResult == null || regeocodeResult.getRegeocodeAddress() == null) return;
                                    String city = regeocodeResult.getRegeocodeAddress().getCity();
                                    if (!TextUtils.isEmpty(city)) {
                                        // 以下是去掉城市末尾含有的"市"字样 ，即：北京(市)-->北京
                                        int regIndex = city.lastIndexOf("市");
                                        // The difference is zero only when the last character is
                                        // the suffix. For "AB市" the index is 2 and the length is
                                        // 3, so 2 - 2 = 0 and the name becomes "AB"; when the
                                        // suffix is missing the index is -1 and the difference is
                                        // never zero.
                                        if (regIndex - (city.length() - 1) == 0) {
                                            city = city.substring(0, city.length() - 1);
                                        }
                                    } else {
                                        //如果城市名称为空，则直接取省级名称：北京（市）
                                        String province = regeocodeResult.getRegeocodeAddress().getProvince();
                                        if (!TextUtils.isEmpty(province)) {
                                            int proIndex = province.lastIndexOf("省");
                                            // Same end-of-string test as for the city, applied to
                                            // the province suffix; an empty province is kept as is
                                            // and becomes the city.
                                            if (proIndex - (province.length() - 1) == 0) {
                                                province = province.substring(0, province.length() - 1);
                                            }
                                        }
                                        city = province;
                                    }
                                    siteBean.setCity(city);
                                    // Writes the userSelected city, latitude, longitude and
                                    // address keys, which initData and juli read on later visits.
                                    setUserSelectedAddress(siteBean.getLat() + "", siteBean.getLng() + "", city, siteBean.getName());
                                    // The tip conversion below sets only name, city, coordinates
                                    // and address, so province and county carry whatever SiteBean
                                    // holds when those fields are unset.
                                    sharePreferenceUtils.putString("userSelectedProvince", siteBean.getProvince());
                                    sharePreferenceUtils.putString("userSelectedCounty", siteBean.getCounty());
                                    sharePreferenceUtils.putString("easyinfo_userSelectedCounty", siteBean.getCounty());
                                    // This page is itself subscribed, so its own onEventMainThread
                                    // also receives SEARCH_ADDRESS_SELECT for the chosen tip.
                                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.SEARCH_ADDRESS_SELECT, siteBean));
                                    EventBus.getDefault().post(new AddressBean(siteBean.getProvince(), siteBean.getCity(), siteBean.getCounty()));
                                    // Leaves the page once both events have been posted.
                                    onBackPressed();
                                }

                                @Override
                                public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

                                }
                            });

                            // The lat and lng values are checked for null above before they are
                            // unboxed here.
                            LatLonPoint latLonPoint = new LatLonPoint(siteBean.getLat(), siteBean.getLng());
                            RegeocodeQuery regeocodeQuery = new RegeocodeQuery(latLonPoint, 500, "autonavi");
                            // The tap only starts the lookup; saving, posting and closing all
                            // happen later, in onRegeocodeSearched.
                            geocoderSearch.getFromLocationAsyn(regeocodeQuery);
                        } catch (Exception e) {

                        }

                    }

                }
            });
        }
        inputTipsListener = new Inputtips.InputtipsListener() {

            @Override
            public void onGetInputtips(final List<Tip> tipResultlist,
                                       final int rcode) {
                // 1000 is the success code of the AMap services; any other code leaves the
                // previous tips in place.
                if (rcode == 1000) {// 正确返回
                    // Cleared before refilling so a new response replaces the old results instead
                    // of appending to them.
                    if (siteBeanList != null && siteBeanList.size() > 0) {
                        siteBeanList.clear();
                    }
                    if (tipResultlist != null && tipResultlist.size() > 0) {
                        for (int i = 0; i < tipResultlist.size(); i++) {
                            SiteBean siteBean = new SiteBean();
                            siteBean.setName(tipResultlist.get(i).getName());
                            // The tip's district is stored as the city; the tap handler later
                            // overwrites it with the geocoded city.
                            siteBean.setCity(tipResultlist.get(i).getDistrict());
                            if (tipResultlist.get(i).getPoint() != null) {
                                siteBean.setLat(tipResultlist.get(i).getPoint().getLatitude());
                                siteBean.setLng(tipResultlist.get(i).getPoint().getLongitude());
                            }
                            siteBean.setAdress(tipResultlist.get(i).getAddress());
                            siteBeanList.add(siteBean);
                        }

                        // Notified in both branches, so an empty result clears the visible list.
                        selectAddressPopAdapter.notifyDataSetChanged();
                    } else {
                        selectAddressPopAdapter.notifyDataSetChanged();
                    }

                }
            }
        };
    }

    private void tipsQuery(String newCity, String newstr) {
        // The city suffix is appended and setCityLimit restricts the tips to that city; "AB"
        // becomes "AB市".
        InputtipsQuery inputquery = new InputtipsQuery(newstr, newCity + "市");
        inputquery.setCityLimit(true);
        // A new request is sent on every text change, and since each response replaces the list,
        // the last response to arrive is the one shown.
        Inputtips inputTips = new Inputtips(this, inputquery);
        inputTips.setInputtipsListener(inputTipsListener);
        inputTips.requestInputtipsAsyn();
    }

    /**
     * 设置选址信息
     */
    private void setUserSelectedAddress(String lat, String lng, String city, String address) {
        // initData reads userSelectedCity back on the next visit, and juli reads userSelectedLat
        // and userSelectedLng to measure shop distances.
        sharePreferenceUtils.putString("userSelectedCity", city);
        sharePreferenceUtils.putString("userSelectedLat", lat);
        sharePreferenceUtils.putString("userSelectedLng", lng);
        sharePreferenceUtils.putString("userSelectedAddress", address);
    }

    /**
     * The saved shipping addresses; this same instance is shared with addressListAdapter and
     * refilled in place.
     */
    private List<AddressListBean.DataBean> beanList = new ArrayList<>();

    /**
     * 获取用户所有的收货地址
     */
    private void getUserAddressInfo() {
        // Without an access token no request is made, and ll_shipping_address keeps its layout
        // visibility.
        if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken()))
            return;
        ApiMineActions.getUserAddressList(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("获取用户所有的收货地址" + responseInfo.result.toString());
                AddressListBean bean = new Gson().fromJson(responseInfo.result,
                        AddressListBean.class);
                // Status 1 means success; any other status toasts the server's error text.
                if (1 == bean.getStatus()) {
                    // A missing or empty list changes nothing, so the previous list and visibility
                    // stay.
                    if (bean.getData() != null && bean.getData().size() > 0) {
                        if (bean.getData() != null && bean.getData().size() > 0) {
                            ll_shipping_address.setVisibility(View.VISIBLE);
                            // Refills the list in place rather than assigning a new one, because
                            // the adapter holds this instance.
                            beanList.clear();
                            beanList.addAll(bean.getData());
                            addressListAdapter.notifyDataSetChanged();
                            // 设置用户默认地址
                            setUserDefaultAddress(bean.getData());
                        } else {
                            ll_shipping_address.setVisibility(View.GONE);
                        }
                    }

                } else {
                    ToastUtil.showToast(SingleShopSelectAddressActivity.this, bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(SingleShopSelectAddressActivity.this, "获取用户所有的收货地址失败");
            }
        });
    }

    /*
     * 设置用户默认地址
     */
    private void setUserDefaultAddress(List<AddressListBean.DataBean> beanList) {
        if (beanList != null && beanList.size() > 0) {
            boolean isDefault = false;
            for (int i = 0; i < beanList.size(); i++) {
                if (beanList.get(i) != null) {
                    // True only when getIsDefault returns 1; the first such entry wins and the
                    // loop stops.
                    if (1 - beanList.get(i).getIsDefault() == 0) {
                        SharePreferenceMethodUtils.putShareUserDefaultAddress(beanList.get(i).getAddress());
                        // Joins address2 and address3 with no separator, with a missing part
                        // counting as empty, so "Bldg 3" and "Room 201" become "Bldg 3Room 201".
                        SharePreferenceMethodUtils.putShareUserDefaultAddress2((ValidateUtil.isNotNull(beanList.get(i).getAddress2()) ? beanList.get(i).getAddress2() : "")
                                + (ValidateUtil.isNotNull(beanList.get(i).getAddress3()) ? beanList.get(i).getAddress3() : ""));
                        SharePreferenceMethodUtils.putShareUserDefaultDeliverySchoolID(beanList.get(i).getAgentId() + "");
                        String lng = beanList.get(i).getLng() + "";
                        String lat = beanList.get(i).getLat() + "";
                        SharePreferenceMethodUtils.putShareUserDefaultLNG(lng);
                        SharePreferenceMethodUtils.putShareUserDefaultLAT(lat);
                        SharePreferenceMethodUtils.putShareUserDefaultDeliveryID(beanList.get(i).getId() + "");
                        SharePreferenceMethodUtils.putShareUserDefaultDeliveryName(beanList.get(i).getBuyer());
                        SharePreferenceMethodUtils.putShareUserDefaultDeliveryPhone(beanList.get(i).getTelephone());
                        isDefault = true;
                        break;
                    }
                }
            }
            // Fallback when no entry is marked; a null first entry leaves the earlier stored
            // default untouched.
            if (!isDefault && beanList.get(0) != null) {
                SharePreferenceMethodUtils.putShareUserDefaultAddress(beanList.get(0).getAddress());
                SharePreferenceMethodUtils.putShareUserDefaultAddress2((ValidateUtil.isNotNull(beanList.get(0).getAddress2()) ? beanList.get(0).getAddress2() : "")
                        + (ValidateUtil.isNotNull(beanList.get(0).getAddress3()) ? beanList.get(0).getAddress3() : ""));
                SharePreferenceMethodUtils.putShareUserDefaultDeliverySchoolID(beanList.get(0).getAgentId() + "");
                String lng = beanList.get(0).getLng() + "";
                String lat = beanList.get(0).getLat() + "";
                SharePreferenceMethodUtils.putShareUserDefaultLNG(lng);
                SharePreferenceMethodUtils.putShareUserDefaultLAT(lat);
                SharePreferenceMethodUtils.putShareUserDefaultDeliveryID(beanList.get(0).getId() + "");
                SharePreferenceMethodUtils.putShareUserDefaultDeliveryName(beanList.get(0).getBuyer());
                SharePreferenceMethodUtils.putShareUserDefaultDeliveryPhone(beanList.get(0).getTelephone());
            }
        } else {
            // Blanks every default key, including the school id.
            SharePreferenceMethodUtils.putShareUserDefaultAddress("");
            SharePreferenceMethodUtils.putShareUserDefaultAddress2("");
            SharePreferenceMethodUtils.putShareUserDefaultLNG("");
            SharePreferenceMethodUtils.putShareUserDefaultLAT("");
            SharePreferenceMethodUtils.putShareUserDefaultDeliveryID("");
            SharePreferenceMethodUtils.putShareUserDefaultDeliveryName("");
            SharePreferenceMethodUtils.putShareUserDefaultDeliveryPhone("");
            SharePreferenceMethodUtils.putShareUserDefaultDeliverySchoolID("");
        }
    }

    /**
     * EventBus delivers CommonEvent to this method on the main thread, so the view updates below
     * are made on the UI thread.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(CommonEvent event) {
        switch (event.getKey()) {
            // Only relabels the city; no shop search is started.
            case CommonEventKey.CITY_SELECT:
                tv_city.setText(event.getValue());
                break;
            // Stores the tip's point and region in the fields and searches shops around it.
            // doSearchQuery first sets the raw city on the label, and the trimmed name overwrites
            // it afterwards, so the order of these two lines matters.
            case CommonEventKey.SEARCH_ADDRESS_SELECT://地址搜索列表点击
                SiteBean siteBean = (SiteBean) event.getObj();
                if (siteBean != null) {
                    lat = siteBean.getLat() + "";
                    lng = siteBean.getLng() + "";
                    province = siteBean.getProvince();
                    county = siteBean.getCounty();
                    String newCity = siteBean.getCity();
                    doSearchQuery(newCity, siteBean.getLat(), siteBean.getLng(), "");
                    newCity = sysStringUtils.removeLastShi(newCity);
                    tv_city.setText(newCity);
                }
                break;
            case CommonEventKey.YUNSONG_CITY:
                String cityName = event.getValue();
                if (!TextUtils.isEmpty(cityName)) {
                    // 以下是去掉城市末尾含有的"市"字样 ，即：北京(市)-->北京
                    int regIndex = cityName.lastIndexOf("市");
                    // Trims a trailing "市" as in setLocationInfo; "AB市" becomes "AB".
                    if (regIndex - (cityName.length() - 1) == 0) {
                        cityName = cityName.substring(0, cityName.length() - 1);
                    }
                }
                tv_city.setText(cityName);
                // Searches the whole city with 0 for both coordinates.
                doSearchQuery(cityName, 0d, 0d, "");
                break;
            case CommonEventKey.CLOSE_CHOOSE_SITE:
            // Both keys close the page without saving anything.
            case CommonEventKey.SCHOOL_ADRESS://关闭当前页
                finish();

                break;
        }
    }

    /*
     * 设置定位的位置
     */
    private void setLocationInfo(AMapLocation aMapLocation) {
        String city = aMapLocation.getCity();
        if (!TextUtils.isEmpty(city)) {
            // 以下是去掉城市末尾含有的"市"字样 ，即：北京(市)-->北京
            int regIndex = city.lastIndexOf("市");
            // Zero only when "市" is the final character; for "AB市" the index is 2 and the length
            // is 3, so 2 - 2 = 0.
            if (regIndex - (city.length() - 1) == 0) {
                city = city.substring(0, city.length() - 1);
            }
        } else {
            //如果城市名称为空，则直接取省级名称：北京（市）
            String province = aMapLocation.getProvince();
            if (!TextUtils.isEmpty(province)) {
                int proIndex = province.lastIndexOf("省");
                if (proIndex - (province.length() - 1) == 0) {
                    province = province.substring(0, province.length() - 1);
                }
            }
            city = province;
        }

        // Updates the field city, which EearchTest uses whenever the city label is empty.
        this.city = city;
        // 设置定位
        setDefaultAddress(aMapLocation, city);

    }

    /**
     * 设置定位地址基础信息
     */
    private void setDefaultAddress(AMapLocation aMapLocation, String city) {
        sharePreferenceUtils.putString("userLocationCity", city);
        sharePreferenceUtils.putString("userLocationAddress", aMapLocation.getAoiName());
        sharePreferenceUtils.putString("userLocationLat", aMapLocation.getLatitude() + "");
        sharePreferenceUtils.putString("userLocationLng", aMapLocation.getLongitude() + "");
        sharePreferenceUtils.putString("easyinfo_userSelectedCounty", aMapLocation.getDistrict());
    }

    /**
     * The nearby shops from the latest successful search; juli sorts it in place and the three
     * slot taps index into it at 0 to 2.
     */
    private List<HomeRecommendShopBean.DataBean> dataBeanList = new ArrayList<>();

    /**
     * @param cityName   城市名称
     * @param latitude   纬度
     * @param longtitude 经度
     */
    private void doSearchQuery(final String cityName, Double latitude, Double longtitude, String address) {
        // The label is set before the request, so it changes even if the search later fails.
        tv_city.setText(cityName);
        // A successful response replaces the list, so two searches in flight do not add up.
        // Longitude is passed before latitude in this argument list.
        ApiHomeActions.getShopList("", cityName, address, "", longtitude + "", latitude + "", "", "1", "1000", "", "", "", "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                System.out.print(responseInfo.result);
                HomeRecommendShopBean bean = new Gson().fromJson(
                        responseInfo.result, HomeRecommendShopBean.class);
                // Status 1 means success: the list is replaced and juli runs; otherwise the
                // server's error text is toasted.
                if (1 == bean.getStatus()) {
                    dataBeanList.clear();
                    dataBeanList.addAll(bean.getData());
                    // Measures, sorts and fills the three slots from the new list.
                    juli();
                }else {
                    ToastUtil.showToast(mContext,bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Network failures show the exception message and leave the previous list and
                // slots in place.
                ToastUtil.showToast(mContext,e.getMessage());
            }
        });
    }

    /**
     * Gives each shop a length to the stored selection or to a fresh fix, sorts the list by that
     * length and fills the three slots.
     */
    protected void juli() {
        String lat = sharePreferenceUtils.getString("userSelectedLat", "");
        String lng = sharePreferenceUtils.getString("userSelectedLng", "");
        // The second pass after the distance fix keeps the lengths it was given and only sorts and
        // relabels.
        if (distancesFromFix) {
            distancesFromFix = false;
        } else if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)) {
            for (int i = 0; i < dataBeanList.size(); i++) {
                double latI = dataBeanList.get(i).getLat();
                double lngI = dataBeanList.get(i).getLng();
                double distance = DoubleUtil.changeDouble1(DistributionUtils.getDistance(new NaviLatLng(latI, lngI), new NaviLatLng(Double.parseDouble(lat), Double.parseDouble(lng))));
                dataBeanList.get(i).setLength(distance);
            }
        } else {
            // With no stored selection, distances come from a fresh one-shot fix. Its listener
            // fires asynchronously, so the sort and slot labels below first use the lengths each
            // shop already carries; the listener calls juli again to sort and fill them anew.
            if (distanceLocationClient != null) {
                distanceLocationClient.onDestroy();
            }
            try {
                distanceLocationClient = new AMapLocationClient(
                        mContext);
            } catch (Exception e) {
                e.printStackTrace();
            }

            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
            mLocationOption
                    .setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mLocationOption.setOnceLocation(true);// 只定位一次
            distanceLocationClient.setLocationOption(mLocationOption);
            distanceLocationClient
                    .setLocationListener(new AMapLocationListener() {
                        @Override
                        public void onLocationChanged(
                                AMapLocation amapLocation) {
                            for (int i = 0; i < dataBeanList.size(); i++) {
                                double latI = dataBeanList.get(i).getLat();
                                double lngI = dataBeanList.get(i).getLng();
                                // Every shop is measured against the new fix, and the following
                                // juli call sorts them and refreshes the slots.
                                double distance = DoubleUtil.changeDouble1(DistributionUtils.getDistance(new NaviLatLng(latI, lngI), new NaviLatLng(amapLocation.getLatitude(), amapLocation.getLongitude())));
                                dataBeanList.get(i).setLength(distance);
                            }
                            distancesFromFix = true;
                            juli();
                        }
                    });
            distanceLocationClient.startLocation();
        }


        Collections.sort(dataBeanList, new Comparator<HomeRecommendShopBean.DataBean>() {
            @Override
            public int compare(HomeRecommendShopBean.DataBean lhs, HomeRecommendShopBean.DataBean rhs) {
                // The difference is scaled by 1000 and truncated to int, so lengths 1.2 and 1.5
                // give -300 and the first shop sorts ahead; differences under 0.001 compare as
                // equal.
                return (int) ((lhs.getLength() - rhs.getLength()) * 1000);
            }
        });
        // The slots take the three nearest shops in sorted order, which keeps each slot label
        // matched to the dataBeanList index its click handler posts.
        if (dataBeanList.size() >= 3) {
            tv_location_one.setText(dataBeanList.get(0).getShopName());
            tv_location_two.setText(dataBeanList.get(1).getShopName());
            tv_location_three.setText(dataBeanList.get(2).getShopName());

            latlng1 = dataBeanList.get(0).getId() + "";
            city1 = dataBeanList.get(0).getCity() + "";

            latlng2 = dataBeanList.get(1).getId() + "";
            city2 = dataBeanList.get(1).getCity() + "";

            latlng3 = dataBeanList.get(2).getId() + "";
            city3 = dataBeanList.get(2).getCity() + "";
        } else if (dataBeanList.size() >= 2) {
            tv_location_one.setText(dataBeanList.get(0).getShopName());
            tv_location_two.setText(dataBeanList.get(1).getShopName());
            tv_location_three.setText("");

            latlng3 = "";
            city3 = "";

            latlng1 = dataBeanList.get(0).getId() + "";
            city1 = dataBeanList.get(0).getCity() + "";

            latlng2 = dataBeanList.get(1).getId() + "";
            city2 = dataBeanList.get(1).getCity() + "";
        } else if (dataBeanList.size() > 0) {
            latlng1 = dataBeanList.get(0).getId() + "";
            city1 = dataBeanList.get(0).getCity() + "";

            tv_location_three.setText("");
            tv_location_two.setText("");
            latlng2 = "";
            city2 = "";
            latlng3 = "";
            city3 = "";

            tv_location_one.setText(dataBeanList.get(0).getShopName());
        } else {
            // With no shops the labels are cleared, and the slot click handlers then do nothing
            // because they require a non-empty label.
            ToastUtil.showToast(mContext, "附近无数据");
            tv_location_one.setText("");
            tv_location_two.setText("");
            tv_location_three.setText("");
        }
    }

    /**
     * Replaces the click listeners initView gave these views, which is why initView must run
     * first.
     */
    private void MoreAddress() {
        ll_more_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the map address picker with the current city, mode "1" and the stored
                // selection coordinates.
                CitySelectUtils.gotoMapAddress(mContext, city, "1",
                        lat, lng, null);

            }
        });
        // An empty listener, so tapping the location label does nothing.
        tv_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        et_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mContext, MoreAddressActivity.class);
                // ArrayList is Serializable; writing the extra also needs each
                // HomeRecommendShopBean.DataBean element to be Serializable.
                intent.putExtra("dataBeanList", (Serializable) dataBeanList);
                intent.putExtra("city", tv_city.getText() + "");
                intent.putExtra("type", "selectAddress");
                startActivity(intent);

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_anew_location:
                // Argument 0 requests a fresh fix without writing the application's cached fix to
                // preferences.
                setLocation(0);
                break;
            case R.id.tv_main_right://添加新地址
                // Adding an address needs a login; without an access token the user is sent to log
                // in instead.
                if (TextUtils.isEmpty(SharePreferenceMethodUtils
                        .getAccessToken())) {
                    LoginUtils.gotoLogin(this);
                    return;
                }
                Intent intent_ad = new Intent(SingleShopSelectAddressActivity.this, AddAddressActivityV2.class);
                // Opens the add-address page in mode 2.
                intent_ad.putExtra("type", 2);
                startActivity(intent_ad);
                break;
            case R.id.tv_back:
                onBackPressed();
                break;
            // The three slot cases share one pattern: act only when the label has text, store the
            // label as the selected address, post the shop at the matching sorted index and an
            // AddressBean, then leave the page.
            case R.id.ll_location_one://定位位置1
                if (!StringUtils.isEmpty(tv_location_one.getText().toString())) {
                    sharePreferenceUtils.putString("userSelectedAddress", tv_location_one.getText().toString());
                    sharePreferenceUtils.putString("userSelectedProvince", province1);
                    sharePreferenceUtils.putString("userSelectedCounty", county1);
                    sharePreferenceUtils.putString("easyinfo_userSelectedCounty", county1);
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.ADDRESS_SELECT, dataBeanList.get(0)));
                    // province1 and county1 are posted as they stand; juli fills only city1 for
                    // this slot.
                    EventBus.getDefault().post(new AddressBean(province1, city1, county1));
                    onBackPressed();

                }
                break;
            case R.id.ll_location_three://定位位置3
                if (!StringUtils.isEmpty(tv_location_three.getText().toString())) {
                    sharePreferenceUtils.putString("userSelectedAddress", tv_location_three.getText().toString());
                    sharePreferenceUtils.putString("userSelectedProvince", province3);
                    sharePreferenceUtils.putString("userSelectedCounty", county3);
                    sharePreferenceUtils.putString("easyinfo_userSelectedCounty", county3);
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.ADDRESS_SELECT, dataBeanList.get(2)));
                    EventBus.getDefault().post(new AddressBean(province3, city3, county3));
                    onBackPressed();

                }
                break;
            case R.id.ll_location_two://定位位置2
                if (!StringUtils.isEmpty(tv_location_two.getText().toString())) {
                    sharePreferenceUtils.putString("userSelectedAddress", tv_location_two.getText().toString());
                    sharePreferenceUtils.putString("userSelectedProvince", province2);
                    sharePreferenceUtils.putString("userSelectedCounty", county2);
                    sharePreferenceUtils.putString("easyinfo_userSelectedCounty", county2);
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.ADDRESS_SELECT, dataBeanList.get(1)));
                    EventBus.getDefault().post(new AddressBean(province2, city2, county2));
                    onBackPressed();
                }
                break;
            default:
                break;
        }
    }


    /**
     * Replaces the listener initView set on tv_city with one that opens the city list in "home"
     * mode.
     */
    private void city() {
        tv_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CitySelectUtils.gotoCityList(mContext, "home");
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        if (distanceLocationClient != null) {
            distanceLocationClient.onDestroy();
        }
        // Cleared only when it still points here, so a newer page's reference is kept.
        if (instance == this) {
            instance = null;
        }
        EventBus.getDefault().unregister(this);
    }

}
