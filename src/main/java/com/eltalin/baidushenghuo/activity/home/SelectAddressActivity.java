/*
 * Lets the user pick a location from four sources and report it to the rest of the app: the
 * device's current fix, up to three points of interest near it, the user's saved shipping
 * addresses fetched from the server, and keyword suggestions limited to the working city. Startup
 * reads the last selected city and coordinates from preferences and requests saved addresses. Once
 * location permission is held, it runs a one-shot AMap location whose result labels the current
 * spot and feeds a nearby POI search. Typing in the search box swaps the main content for a
 * suggestion list, and a chosen suggestion is reverse-geocoded to find its city before it is
 * saved. Each selection on this screen writes preference keys and posts a CommonEvent on EventBus
 * before leaving, while the location, geocode and search callbacks share and overwrite the fields
 * city, latlng, province, county and district.
 */
package com.eltalin.baidushenghuo.activity.home;

import android.Manifest;
import android.content.DialogInterface;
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
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.JYMathDoubleUtils;
import com.common.utils.sysStringUtils;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.activity.AddAddressActivity;
import com.eltalin.baidushenghuo.activity.CityListActivity;
import com.eltalin.baidushenghuo.adapter.AddressListAdapter;
import com.eltalin.baidushenghuo.adapter.SelectAddressPopAdapter;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.appConfig.MyApplication;
import com.eltalin.baidushenghuo.bean.AddressListBean;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.StringUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.base.BaseActivity;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.bean.SiteBean;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.o2o.app.SystemBarTintManagerV2;
import com.eltalin.o2o.factory.DialogFactory;
import com.eltalin.o2o.utils.LoginUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener for the header buttons, the re-locate link and the three nearby
 * rows; the more-address link, the current-location label and the city label get dedicated
 * listeners in initData that replace the ones set in initView.
 */
public class SelectAddressActivity extends BaseActivity implements View.OnClickListener {
    protected TextView tv_city;
    private TextView tv_back;
    private TextView tv_main_title,tv_main_right;
    protected EditText et_search;
    /**
     * Current-location label, the three nearby-POI rows filled by doSearchQuery, and the link that
     * runs location again.
     */
    protected TextView tv_location,tv_location_one,tv_location_two,tv_location_three,
     tv_anew_location;
    protected LinearLayout ll_more_address;
    private LinearLayout ll_import_address;
    /**
     * Set to the latest created instance in onCreate and cleared in onDestroy while it is still this one.
     */
    public static  SelectAddressActivity instance;
    /**
     * Clickable containers for the three nearby rows; a tap does nothing while its row's text is
     * empty.
     */
    protected   LinearLayout ll_location_one,ll_location_two,ll_location_three;
    protected ListView listview;
    /**
     * city is the working city name, usually with a trailing 市 removed, and it scopes suggestion
     * and POI searches; city1 to city3 hold the city of each nearby POI row.
     */
    protected String city,city1,city2,city3;
    /**
     * lat and lng are the last selected coordinates read from preferences and passed to
     * LocationActivity; latlng is "latitude,longitude" of the current fix, and latlng1 to latlng3
     * are the string forms of each nearby POI's point.
     */
    protected String lat, lng, latlng, latlng1,latlng2,latlng3;
    private ListView listview_city;
    /**
     * Both coarse and fine location must be granted before startup runs setLocation.
     */
    private static final String[] mPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };
    private View layout_head;
    protected LinearLayout ll_content;
    private LinearLayout ll_shipping_address;
    /**
     * Stays null until the first non-empty search, and that null test also decides when the
     * suggestion adapter and its click handler are set up.
     */
    private Inputtips.InputtipsListener inputTipsListener = null;
    /**
     * Backing list of the suggestion adapter; it is cleared and refilled in place on each
     * successful tip response, so the adapter keeps the same list.
     */
    private List<SiteBean> siteBeanList=new ArrayList<>();
    private SelectAddressPopAdapter selectAddressPopAdapter=null;
    protected SharePreferenceUtils sharePreferenceUtils;
    protected  String schoolId1="0",schoolId2="0",schoolId3="0";
    /**
     * Region names kept per source: the unnumbered pair comes from the current fix or its reverse
     * geocode, the numbered pairs from nearby rows 1 to 3, and each pair is written to preferences
     * when its source is chosen.
     */
    protected  String province,county;
    protected  String province1,county1;
    protected  String province2,county2;
    protected   String province3,county3;
    protected AddressListAdapter addressListAdapter;
    /**
     * Saved shipping addresses shown in listview; the adapter holds this same list, so it is
     * cleared and refilled in place rather than replaced.
     */
    protected List<AddressListBean.DataBean> beanList = new ArrayList<>();
    /**
     * Fix cached by the application object, read again at each setLocation call; when present and
     * the call is automatic, it is saved to preferences.
     */
    protected AMapLocation myAMapLocation;
    /**
     * Either the application's shared client or one created here; only a client created here is
     * destroyed, through releaseLocationClient.
     */
    protected AMapLocationClient mLocationClient;
    /**
     * District of the current fix, stored as the selected district when the current-location label
     * is tapped.
     */
    String district;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_site);
        SystemBarTintManagerV2.setTranslucentStatus(this);
        // Registration comes before any event another screen could post back, and onDestroy undoes
        // it.
        EventBus.getDefault().register(this);
        instance = this;
        // initView must run first, because initData and initSearchListener use the views it binds
        // and initData replaces some of the listeners it sets.
        initView();
        initData();
        initSearchListener();

    }


    @Override
    public void initView() {
        tv_city =  (TextView)findViewById(R.id.tv_city);
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_main_title = (TextView)findViewById( R.id.tv_main_title);
        tv_main_right = (TextView)findViewById( R.id.tv_main_right);
        tv_location = (TextView)findViewById( R.id.tv_location);
        tv_location_one = (TextView)findViewById( R.id.tv_location_one);
        tv_location_two = (TextView)findViewById( R.id.tv_location_two);
        tv_location_three = (TextView)findViewById( R.id.tv_location_three);
        tv_anew_location = (TextView)findViewById( R.id.tv_anew_location);
        ll_more_address = (LinearLayout)findViewById( R.id.ll_more_address);
        ll_import_address = (LinearLayout)findViewById( R.id.ll_import_address);
        ll_location_one = (LinearLayout)findViewById( R.id.ll_location_one);
        ll_location_two = (LinearLayout)findViewById( R.id.ll_location_two);
        ll_location_three = (LinearLayout)findViewById( R.id.ll_location_three);
        ll_content = (LinearLayout)findViewById( R.id.ll_content);
        ll_shipping_address = (LinearLayout)findViewById( R.id.ll_shipping_address);
        layout_head = (View)findViewById( R.id.layout_head);
        listview = (ListView)findViewById( R.id.listview);
        listview_city = (ListView)findViewById( R.id.listview_city);
        et_search = (EditText)findViewById( R.id.et_search);
        tv_back.setVisibility(View.VISIBLE);
        tv_main_right.setVisibility(View.VISIBLE);
        tv_main_title.setText(R.string.Select_Address);
        tv_main_right.setText(R.string.Add_address);
        // Three of these are replaced in initData: MoreAddress sets new listeners on
        // ll_more_address and tv_location, and city() on tv_city, so onClick never receives taps
        // from those three views.
        tv_back.setOnClickListener(this);
        tv_main_right.setOnClickListener(this);
        ll_more_address.setOnClickListener(this);
        ll_import_address.setOnClickListener(this);
        tv_anew_location.setOnClickListener(this);
        ll_location_one.setOnClickListener(this);
        ll_location_two.setOnClickListener(this);
        ll_location_three.setOnClickListener(this);
        tv_location.setOnClickListener(this);
        et_search.setOnClickListener(this);
        tv_city.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // These install click listeners that read sharePreferenceUtils only when tapped, which is
        // after the next lines have created it.
        MoreAddress();
        city();
        sharePreferenceUtils = new SharePreferenceUtils(this);
        // Starts from the last city and coordinates the user selected; each is an empty string
        // when nothing was saved.
        city = sharePreferenceUtils.getString("userSelectedCity", "");
        lat = sharePreferenceUtils.getString("userSelectedLat", "");
        lng = sharePreferenceUtils.getString("userSelectedLng", "");

        city = sysStringUtils.removeLastShi(city);
        tv_city.setText(city);

        // Returns at once without an access token; otherwise the response is handled later and
        // refreshes addressListAdapter, which setAdapter creates at the end of this method.
        getUserAddressInfo();

        // Without both permissions a dialog explains the need first: OK leads to the runtime
        // request, while cancel starts no location, so the current-location label and nearby rows
        // stay unfilled.
        if (!PermissionUtils.isGranted(mPermissions)) {
            DialogFactory.showMessageDialog(this,
                    GetTextUtil.getResText(this, R.string.notifyTitle),
                    GetTextUtil.getResText(this, R.string.NeedLocationPremission),
                    true, true, new DialogFactory.MessageDialogCallBack() {
                        @Override
                        public void onOk(DialogInterface dialog) {
                            dialog.dismiss();
                            requestPermissions();
                        }

                        @Override
                        public void onCancle(DialogInterface dialog) {
                            dialog.dismiss();
                        }
                    });
        } else {
            // Type 1 marks an automatic start, so a fix cached by the application is also saved to
            // preferences.
            setLocation(1);
        }

        setAdapter();
    }

    /**
     * Checks again with the library that can also prompt; an existing grant or one from the prompt
     * starts an automatic location, while a denial does nothing.
     */
    private void requestPermissions() {
        // 动态申请危险权限
        if (PermissionsUtil.hasPermission(this, mPermissions)) {//检测是否已经动态授权
            setLocation(1);
        } else {
            PermissionsUtil.requestPermission(this, new PermissionListener() {
                @Override
                public void permissionGranted(String[] permissions) {
                    //授权成功之后的回调
                    setLocation(1);
                }

                @Override
                public void permissionDenied(String[] permissions) {
                    //用户拒绝授权的回调
                }
            }, mPermissions);
        }
    }

    /**
     * 设置定位信息
     */
    protected  void  setLocation(int type) {
        // The application's cached fix is read first, then any client this activity created
        // earlier is destroyed, so repeated calls do not pile up clients of its own.
        myAMapLocation = ((MyApplication) getApplication()).myAMapLocation;
        releaseLocationClient();
        // The shared client is restarted first, then the field switches to a fresh client built
        // here; if that constructor throws, the options and listener below are applied to the
        // shared client instead.
        mLocationClient = ((MyApplication) getApplication()).mLocationClient;
        if (mLocationClient!=null){
            mLocationClient.startLocation();
        }
        try {
            mLocationClient = new AMapLocationClient(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AMapLocationClientOption options = new AMapLocationClientOption();
        //设置定位模式为高精度模式
        options.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否只定位一次,默认为false
        options.setOnceLocation(true);
        mLocationClient.setLocationOption(options);
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // Error code 0 means a usable fix; any other code only shows a toast, and a null
                // location is ignored.
                if (null != aMapLocation) {
                    if (aMapLocation.getErrorCode() == 0) {
                        city = aMapLocation.getCity();
                        city = sysCommon.convertSHI(city);
                        // With no city but a positive latitude, reverse geocoding takes over and
                        // sets the label, region fields and nearby search itself; a latitude of
                        // zero or below continues here with an empty city.
                        if (TextUtils.isEmpty(city)) {
                            if (aMapLocation.getLatitude() > 0) {
                                getAddressByLatLng(city, aMapLocation.getLatitude() + "", aMapLocation.getLongitude() + "");
                                return;
                            }
                        }
                        province = aMapLocation.getProvince();
                        county = aMapLocation.getCountry();
                        district = aMapLocation.getDistrict();
                        // Built by string concatenation, so latitude 36.65 and longitude 117.12
                        // become "36.65,117.12"; it is posted when the label is tapped.
                        latlng = aMapLocation.getLatitude() + "," + aMapLocation.getLongitude();

                        // Label preference: area of interest, then POI name, then road, then the
                        // full address with administrative names removed, then a prompt.
                        if (!TextUtils.isEmpty(aMapLocation.getAoiName())){
                            tv_location.setText(aMapLocation.getAoiName());
                        }else if (!TextUtils.isEmpty(aMapLocation.getPoiName())) {
                            tv_location.setText(aMapLocation.getPoiName());
                        } else if (!TextUtils.isEmpty(aMapLocation.getRoad())) {
                            tv_location.setText(aMapLocation.getRoad());
                        } else if (!TextUtils.isEmpty(aMapLocation.getAddress())) {
                            String address = aMapLocation.getAddress();
                            // Each administrative name is removed wherever it occurs, so an
                            // address made of province, city, district and street keeps only the
                            // street part.
                            if (address.contains(aMapLocation.getProvince())) {
                                address = address.replace(aMapLocation.getProvince(), "");
                            }
                            if (address.contains(aMapLocation.getCity())) {
                                address = address.replace(aMapLocation.getCity(), "");
                            }
                            if (address.contains(aMapLocation.getDistrict())) {
                                address = address.replace(aMapLocation.getDistrict(), "");
                            }
                            tv_location.setText(address);
                        } else {
                            tv_location.setText(R.string.Please_choose_your_location);
                        }

                        province = aMapLocation.getProvince();
                        county = aMapLocation.getCountry();
                        district = aMapLocation.getDistrict();

                        // Nearby rows are refreshed around this fix within the working city.
                        doSearchQuery(city, aMapLocation.getLatitude(), aMapLocation.getLongitude(), "");
                    } else {
                        ToastUtils.showShort(R.string.Positioning_failed);
                    }
                }
            }
        });
        // The fix arrives later through the listener, so the cached-fix and fallback steps below
        // run first with older data.
        mLocationClient.startLocation();
        // Only an automatic call (type 1) saves the cached application fix to preferences; a
        // manual re-locate (type 0) depends on the new fix alone.
        if (myAMapLocation != null) {
            switch (type) {
                //type 0是手动触发，1是自动触发
                case 1:
                    setLocationInfo(myAMapLocation);
                    break;
            }

        } else {
            // Without a cached fix, the nearby search uses the last location saved by
            // setDefaultAddress, and any parse or search error is swallowed so startup continues.
            try {
                doSearchQuery(city, JYMathDoubleUtils.str2Double(sharePreferenceUtils.getString("userLocationLat", "")),
                        JYMathDoubleUtils.str2Double(sharePreferenceUtils.getString("userLocationLng", "")), "");
            } catch (Exception e) {
            }
        }
        // Until a fix arrives, the label takes the first nearby row's title or else the
        // located-failed text, which the label's click handler refuses to post.
        if (StringUtils.isEmpty(tv_location.getText().toString())) {
            if (!TextUtils.isEmpty(tv_location_one.getText().toString())) {
                tv_location.setText(tv_location_one.getText().toString());
            } else {
                tv_location.setText(R.string.located_failed);

            }
        }
    }
    /**
     * Reverse-geocodes a coordinate pair given as strings and, on success, fills the same fields
     * and label as a direct fix before running the nearby search; either string empty means no
     * query.
     */
    private void getAddressByLatLng(String city, String lat, String lng){
        if (TextUtils.isEmpty(lat)||TextUtils.isEmpty(lng)){
            return;
        }
        try {
            GeocodeSearch search = new GeocodeSearch(mContext);
            //设置回调监听
            search.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                /**
                 * 返回逆地理编码。
                 */
                @Override
                public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                    if (result != null) {

                        // The working city is replaced only when the geocoder returned one.
                        String c = result.getRegeocodeAddress().getCity();
                        if (!TextUtils.isEmpty(c)) {
                            SelectAddressActivity.this.city = sysCommon.convertSHI(c);
                        }
                        String address = "";
                        // The first area of interest names the spot; otherwise the formatted full
                        // address is used.
                        if (result.getRegeocodeAddress() != null && result.getRegeocodeAddress().getAois() != null && result.getRegeocodeAddress().getAois().size() > 0) {
                            address = result.getRegeocodeAddress().getAois().get(0).getAoiName();
                        } else {
                            address = result.getRegeocodeAddress().getFormatAddress();
                        }
                        province = result.getRegeocodeAddress().getProvince();
                        county = result.getRegeocodeAddress().getCountry();
                        district = result.getRegeocodeAddress().getDistrict();
                        latlng = lat + "," + lng;
                        if (!TextUtils.isEmpty(address)) {
                            tv_location.setText(address);
                        } else {
                            tv_location.setText(R.string.Please_choose_your_location);
                        }
                        doSearchQuery(city, JYMathDoubleUtils.str2Double(lat), JYMathDoubleUtils.str2Double(lng), "");


                    } else {
                        ToastUtils.showShort(R.string.Positioning_failed);
                    }
                }

                @Override
                public void onGeocodeSearched(GeocodeResult result, int i) {

                }
            });
            LatLonPoint latLngPoint = new LatLonPoint(JYMathDoubleUtils.str2Double(lat), JYMathDoubleUtils.str2Double(lng));
            //逆地理编码查询条件：逆地理编码查询的地理坐标点、查询范围、坐标类型。
            RegeocodeQuery latLng = new RegeocodeQuery(latLngPoint, 500f, GeocodeSearch.AMAP);
            //异步逆地理编码查询
            search.getFromLocationAsyn(latLng);
        }catch (Exception e){}
    }

    protected void setAdapter(){

        // The adapter shares beanList, so getUserAddressInfo's in-place updates appear after
        // notifyDataSetChanged.
        addressListAdapter = new AddressListAdapter(mContext , beanList);
        listview.setAdapter(addressListAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Putting the address in the search box also fires the text watcher, which starts
                // a suggestion search; the address, province and county are stored, then
                // ADDRESS_SELECT carries the address, "lat,lng" and its city before the screen
                // closes.
                et_search.setText(beanList.get(position).getAddress() + "");
                sharePreferenceUtils.putString("userSelectedAddress", beanList.get(position).getAddress());
                String latlng = beanList.get(position).getLat()+","+beanList.get(position).getLng();

                sharePreferenceUtils.putString("userSelectedProvince",beanList.get(position).getProvince());
                sharePreferenceUtils.putString("userSelectedCounty",beanList.get(position).getCounty());

                EventBus.getDefault().post(new CommonEvent(CommonEventKey.ADDRESS_SELECT, beanList.get(position).getAddress(),latlng,beanList.get(position).getCity()));
                onBackPressed();
            }
        });
    }

    private void initSearchListener() {
        if (et_search == null) {
            return;
        }
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text restores the main content; any other text hides it behind the
                // suggestion list and queries the trimmed text, so whitespace-only input shows the
                // list without sending a new query.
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
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Sets up the suggestion listener and adapter on the first real keyword, then sends a tip
     * query limited to the working city.
     */
    protected void EearchTest(String keywordSearch) {
        if (TextUtils.isEmpty(keywordSearch)) {
            return;
        }
        if (inputTipsListener == null) {
            initInputTipsListener();
        }
        if (!StringUtils.isEmpty(keywordSearch)) {
            tipsQuery(city, keywordSearch);
        }

    }

    private  void initInputTipsListener(){
        // Adapter and item-click handler are attached once, and the tip listener is built only on
        // the first search because EearchTest calls this method only while that listener is null.
        if (selectAddressPopAdapter==null){
            selectAddressPopAdapter=new SelectAddressPopAdapter(this,siteBeanList);
            listview_city.setAdapter(selectAddressPopAdapter);
            listview_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    SiteBean siteBean  = siteBeanList.get(position);

                    final SiteBean bean = siteBeanList.get(position);
                    if (bean == null) {
                        return;
                    }
                    // A tip without a point has no coordinates set and cannot be chosen.
                    if (bean.getLat() == null || bean.getLng() == null) {
                        return;
                    }
                    try {
                        // Reverse geocoding supplies the city, because the tip's own city slot
                        // holds its district.
                        GeocodeSearch search = new GeocodeSearch(SelectAddressActivity.this);
                        //设置回调监听
                        search.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                            /**
                             * 返回逆地理编码。
                             */
                            @Override
                            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                                if (result == null || result.getRegeocodeAddress() == null) {
                                    return;
                                }
                                String c = result.getRegeocodeAddress().getCity();
                                if (!TextUtils.isEmpty(c)) {
                                    // Strips a trailing 市: for "济南市", lastIndexOf gives 2 and
                                    // length minus one is 2, so index is 0 and the name becomes
                                    // "济南"; with 市 elsewhere or absent, index is non-zero and the
                                    // name stays whole.
                                    int index = c.lastIndexOf("市") - (c.length() - 1);
                                    if (index == 0) {
                                        c = c.substring(0, c.length() - 1);
                                    }
                                } else {
                                    // Without a city, the province is used instead, with a
                                    // trailing 省 removed the same way.
                                    c = result.getRegeocodeAddress().getProvince();
                                    if (!TextUtils.isEmpty(c)) {
                                        int index = c.lastIndexOf("省") - (c.length() - 1);
                                        if (index == 0) {
                                            c = c.substring(0, c.length() - 1);
                                        }
                                    }
                                }
                                bean.setCity(c);
                                // Saves the suggestion as the selected city, coordinates and
                                // address, the keys initData reads on the next visit, then posts
                                // the whole bean as SEARCH_ADDRESS_SELECT.
                                setUserSelectedAddress(bean.getLat()+"", bean.getLng()+"", c, bean.getName());
                                sharePreferenceUtils.putString("userSelectedProvince",bean.getProvince());
                                sharePreferenceUtils.putString("userSelectedCounty",bean.getCounty());
                                EventBus.getDefault().post(new CommonEvent(CommonEventKey.SEARCH_ADDRESS_SELECT, bean));
                                onBackPressed();
                            }

                            @Override
                            public void onGeocodeSearched(GeocodeResult result, int i) {

                            }
                        });
                        LatLonPoint latLngPoint = new LatLonPoint(bean.getLat(), bean.getLng());
                        //逆地理编码查询条件：逆地理编码查询的地理坐标点、查询范围、坐标类型。
                        RegeocodeQuery latLng = new RegeocodeQuery(latLngPoint, 500f, GeocodeSearch.AMAP);
                        //异步逆地理编码查询
                        search.getFromLocationAsyn(latLng);
                    }catch (Exception e){
                        // Any error while building or sending the geocode query ends the tap
                        // without feedback.
                        return;
                    }
                }
            });
        }

        inputTipsListener = new Inputtips.InputtipsListener() {

            @Override
            public void onGetInputtips(List<Tip> tipList, int rCode) {
                // Code 1000 is success; other codes leave the previous suggestions on screen.
                if (rCode == 1000) {// 正确返回
                    // Clearing first keeps old tips from mixing with new ones, and an empty result
                    // still refreshes the adapter so the list shows nothing.
                    if (null != siteBeanList && 0 < siteBeanList.size()) {
                        siteBeanList.clear();
                    }
                    if (tipList == null||tipList.size()<=0){
                        selectAddressPopAdapter.notifyDataSetChanged();
                        return;
                    }

                    for (int i = 0; i < tipList.size(); i++) {
                        SiteBean siteBean= new SiteBean();
                        siteBean.setName(tipList.get(i).getName());
                        // The tip's district fills the city slot; the click handler later
                        // overwrites it with the geocoded city.
                        siteBean.setCity(tipList.get(i).getDistrict());
                        if (tipList.get(i).getPoint()!=null){
                        siteBean.setLat(tipList.get(i).getPoint().getLatitude());
                        siteBean.setLng(tipList.get(i).getPoint().getLongitude());}

                        siteBean.setAdress(tipList.get(i).getAddress());
                        siteBeanList.add(siteBean);
                    }
                    selectAddressPopAdapter.notifyDataSetChanged();
                }
            }
        };
    }


    /**
     * 输入提示查询
     *
     * @param city
     * @param keywordSearch
     */

    private void tipsQuery(String city, String keywordSearch) {
        // The working city gets 市 appended and results are limited to that city, so "济南" searches
        // within "济南市".
        InputtipsQuery inputquery = new InputtipsQuery(keywordSearch, city+"市");
        inputquery.setCityLimit(true);
        Inputtips inputTips = new Inputtips(this, inputquery);
        inputTips.setInputtipsListener(inputTipsListener);
        inputTips.requestInputtipsAsyn();
    }

    /**
     * Writes the four keys initData reads on the next visit; callers store province and county
     * separately.
     */
    private void setUserSelectedAddress(String lat, String lng, String city, String address) {
        sharePreferenceUtils.putString("userSelectedCity", city);
        sharePreferenceUtils.putString("userSelectedLat", lat);
        sharePreferenceUtils.putString("userSelectedLng", lng);
        sharePreferenceUtils.putString("userSelectedAddress", address);
    }
    //获取用户所有的收货地址
    private void getUserAddressInfo() {
        if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
            return;
        }
        ApiMineActions.getUserAddressList(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("获取用户所有的收货地址"+responseInfo.result.toString());
                Gson gson = new Gson();
                AddressListBean addressListBean = gson.fromJson(responseInfo.result, AddressListBean.class);
                // Status 1 with at least one address shows the section, replaces the list in place
                // and records a default; status 1 with no addresses changes nothing, and any other
                // status shows the server's error text.
                if (1 == addressListBean.getStatus()) {

                    if (addressListBean.getData()!=null&&addressListBean.getData().size()>0) {
                        if (addressListBean.getData() != null && addressListBean.getData().size() > 0) {
                            ll_shipping_address.setVisibility(View.VISIBLE);
                            beanList.clear();
                            beanList.addAll(addressListBean.getData());
                            addressListAdapter.notifyDataSetChanged();
                            setUserDefaultAddress(addressListBean.getData());
                        } else {
                            ll_shipping_address.setVisibility(View.GONE);
                        }
                    }
                }
                else {
                    ToastUtil.showToast(SelectAddressActivity.this,addressListBean.getError());
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(SelectAddressActivity.this,"获取用户所有的收货地址失败");
            }
        });
    }

    /**
     * Stores the entry whose isDefault equals 1 (tested as 1 minus isDefault equals 0) as the
     * user's default delivery address; if none is flagged the first entry is used, and an empty or
     * null list clears every default key.
     */
    private void setUserDefaultAddress(List<AddressListBean.DataBean> beanList) {
        if (beanList != null && beanList.size() > 0) {
            boolean flag = false;
            for (int i = 0; i < beanList.size(); i++) {
                if (beanList.get(i) != null && 1 - beanList.get(i).getIsDefault() == 0) {
                    flag = true;
                    SharePreferenceMethodUtils.putShareUserDefaultAddress(beanList.get(i).getAddress());
                    // The second stored line joins address2 and address3 with no separator, so
                    // "Building 3" and "Room 201" give "Building 3Room 201".
                    SharePreferenceMethodUtils.putShareUserDefaultAddress2(beanList.get(i).getAddress2()+beanList.get(i).getAddress3());
                    SharePreferenceMethodUtils.putShareUserDefaultDeliverySchoolID(beanList.get(i).getAgentId() + "");
                    String lng = beanList.get(i).getLng() + "";
                    String lat = beanList.get(i).getLat() + "";
                    SharePreferenceMethodUtils.putShareUserDefaultLNG(lng);
                    SharePreferenceMethodUtils.putShareUserDefaultLAT(lat);
                    SharePreferenceMethodUtils.putShareUserDefaultDeliveryID(beanList.get(i).getId() + "");
                    SharePreferenceMethodUtils.putShareUserDefaultDeliveryName(beanList.get(i).getBuyer());
                    SharePreferenceMethodUtils.putShareUserDefaultDeliveryPhone(beanList.get(i).getTelephone());
                    break;
                }
            }
            if (!flag) {
                // A null first entry leaves the previous defaults untouched.
                if (beanList.get(0) != null) {
                    SharePreferenceMethodUtils.putShareUserDefaultAddress(beanList.get(0).getAddress());
                    SharePreferenceMethodUtils.putShareUserDefaultAddress2(beanList.get(0).getAddress2()+beanList.get(0).getAddress3());
                    SharePreferenceMethodUtils.putShareUserDefaultDeliverySchoolID(beanList.get(0).getAgentId() + "");
                    String lng = beanList.get(0).getLng() + "";
                    String lat = beanList.get(0).getLat() + "";
                    SharePreferenceMethodUtils.putShareUserDefaultLNG(lng);
                    SharePreferenceMethodUtils.putShareUserDefaultLAT(lat);
                    SharePreferenceMethodUtils.putShareUserDefaultDeliveryID(beanList.get(0).getId() + "");
                    SharePreferenceMethodUtils.putShareUserDefaultDeliveryName(beanList.get(0).getBuyer());
                    SharePreferenceMethodUtils.putShareUserDefaultDeliveryPhone(beanList.get(0).getTelephone());
                }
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
        }
    }


    /**
     * EventBus delivers this method's events on the main thread, so views can be updated directly.
     */
    public void onEventMainThread(CommonEvent event) {
        switch (event.getKey()) {
            case CommonEventKey.CITY_SELECT:
                // Sets only the city label here.
                String city = event.getValue();
                tv_city.setText(city);
                break;
            // Both this key and SCHOOL_ADRESS close the screen.
            case CommonEventKey.CLOSE_CHOOSE_SITE:
                finish();
                break;
            case CommonEventKey.SCHOOL_ADRESS:
                finish();
                break;
            case CommonEventKey.YUNSONG_CITY:
                String names = event.getValue();
                if (!TextUtils.isEmpty(names)) {
                    // Strips a trailing 市 as in the suggestion handler, then searches POIs in that
                    // city with no centre point, so the search is not bounded by distance.
                    int index = names.lastIndexOf("市") - (names.length() - 1);
                    if (index == 0) {
                        names = names.substring(0, names.length() - 1);
                    }
                }
                tv_city.setText(names);
                doSearchQuery(names,null,null, "");
                break;
        }
    }
    /**
     * Normalises the cached fix's city like the suggestion handler, falling back to the province
     * without 省, makes it the working city and saves the fix.
     */
    protected void  setLocationInfo(AMapLocation aMapLocation){
        String c = aMapLocation.getCity();
        if (!TextUtils.isEmpty(c)) {
            int index = c.lastIndexOf("市") - (c.length() - 1);
            if (index == 0) {
                c = c.substring(0, c.length() - 1);
            }
        } else {
            c = aMapLocation.getProvince();
            if (!TextUtils.isEmpty(c)) {
                int index = c.lastIndexOf("省") - (c.length() - 1);
                if (index == 0) {
                    c = c.substring(0, c.length() - 1);
                }
            }
        }
        city = c;
        setDefaultAddress(aMapLocation,c);

    }
    protected void  setDefaultAddress(AMapLocation aMapLocation,String c){
        // These userLocation keys are what setLocation falls back to when the application has no
        // cached fix.
        sharePreferenceUtils.putString("userLocationCity", c);
        sharePreferenceUtils.putString("userLocationAddress", aMapLocation.getAoiName());
        sharePreferenceUtils.putString("userLocationLat", aMapLocation.getLatitude() + "");
        sharePreferenceUtils.putString("userLocationLng", aMapLocation.getLongitude() + "");
    }
    /**
     * 开始进行poi搜索
     */
    protected void doSearchQuery(String city,Double lat, Double lng, String keywords) {

        // Empty keywords and type match any POI in the city; at most four come back on the first
        // page, and three of them fill the rows.
        PoiSearch.Query query = new PoiSearch.Query(keywords, "", city);//keywords poi搜索关键字，poiType poi搜索类型，city 查询城市
        query.setPageSize(4);// 设置每页最多返回多少条poiitem
        query.setPageNum(1);//设置查询页码
        // A centre needs both coordinates; if either is null the search covers the whole city.
        LatLonPoint point1 = (lat != null && lng != null) ? new LatLonPoint(lat, lng) : null;//设置中心点
        try {
            // Creating the search can throw, and the empty catch then leaves the rows as they
            // were.
            PoiSearch poiSearch = new PoiSearch(this, query);
            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {

                @Override
                public void onPoiSearched(PoiResult poiResult, int i) {
                    if (i == 1000) {
                        //检索成功

                        if (poiResult != null && poiResult.getQuery() != null) {// 搜索poi的结果
                            // A result whose query differs from this one is ignored, so a response
                            // from another search cannot fill the rows.
                            if (poiResult.getQuery().equals(query)) {// 是否是同一条
                                List<PoiItem> poiItems = poiResult.getPois();// 取得第一页的poiitem数据
                                if (poiItems != null && poiItems.size() > 0) {
                                    // Rows are filled in order, and an index past the result count
                                    // throws into the empty catch, so with two results the third
                                    // row keeps whatever it showed before.
                                    try {
                                        latlng1 = poiItems.get(0).getLatLonPoint() + "";
                                        city1 = poiItems.get(0).getCityName();
                                        province1 = poiItems.get(0).getProvinceName();
                                        county1 = poiItems.get(0).getAdName();
                                        tv_location_one.setText(poiItems.get(0).getTitle());
                                        // The first row also supplies the current-location label
                                        // when no fix has set it yet.
                                        if (StringUtils.isEmpty(tv_location.getText().toString())) {
                                            if (!TextUtils.isEmpty(tv_location_one.getText().toString())) {
                                                tv_location.setText(tv_location_one.getText().toString());
                                            } else {
                                                tv_location.setText(R.string.located_failed);
                                            }
                                        }
                                        latlng2 = poiItems.get(1).getLatLonPoint() + "";
                                        city2 = poiItems.get(1).getCityName();
                                        province2 = poiItems.get(1).getProvinceName();
                                        county2 = poiItems.get(1).getAdName();
                                        tv_location_two.setText(poiItems.get(1).getTitle());
                                        latlng3 = poiItems.get(2).getLatLonPoint() + "";
                                        city3 = poiItems.get(2).getCityName();
                                        province3 = poiItems.get(2).getProvinceName();
                                        county3 = poiItems.get(2).getAdName();
                                        tv_location_three.setText(poiItems.get(2).getTitle());
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        } else {
                            // A null result or query shows a no-data toast; a code other than 1000
                            // shows nothing.
                            ToastUtil.showToast(SelectAddressActivity.this, "附近无数据");
                        }
                    }
                }

                @Override
                public void onPoiItemSearched(PoiItem poiItem, int i) {

                }
            });
            if (point1 != null) {
                // The bound is 5000 metres around the centre, and the third argument asks AMap to
                // sort results by distance.
                poiSearch.setBound(new PoiSearch.SearchBound(point1, 5000, true));//中心点坐标，poi搜索半径5000米
            }

            poiSearch.searchPOIAsyn();//异步执行poi搜索
        } catch (Exception e) {
        }
    }

    /**
     * Replaces the listeners initView set on ll_more_address and tv_location.
     */
    protected void MoreAddress(){
        ll_more_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens LocationActivity for the selected city, using 济南 when none is saved, with
                // the selected coordinates and type "1".
                String city = sharePreferenceUtils.getString("userSelectedCity", "济南");
                Intent it = new Intent(SelectAddressActivity.this, LocationActivity.class);
                it.putExtra("city", city);
                it.putExtra("lat", lat);
                it.putExtra("lng", lng);
                it.putExtra("type", "1");
                startActivity(it);
            }
        });

        // Tapping the current-location label posts the text it shows, unless it is the
        // located-failed text, with the province,
        // county and district from the last fix, then closes the screen.
        tv_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils.isEmpty(tv_location.getText().toString())
                        && !getString(R.string.located_failed).equals(tv_location.getText().toString())) {
                    sharePreferenceUtils.putString("userSelectedAddress", tv_location.getText().toString());
                    SharePreferenceMethodUtils.putUserSelectProvince(province);
                    SharePreferenceMethodUtils.putUserSelectCountry(county);
                    SharePreferenceMethodUtils.putUserSelectDistrict(district);
                    // latlng stays null until a fix or reverse geocode has set it.
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.ADDRESS_SELECT, tv_location.getText().toString(),latlng,city));
                    onBackPressed();
                }
            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.tv_main_right:
                // Adding an address needs a login: without a token the login flow starts,
                // otherwise AddAddressActivity opens with type 2.
                if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())){
                    LoginUtils.gotoLogin(this);
                }else{
                    Intent intent = new Intent(this, AddAddressActivity.class);
                    intent.putExtra("type",2);
                    startActivity(intent);
                }
                break;
            case R.id.tv_anew_location:
                // Manual re-locate requests a new one-shot fix but does not save the application's
                // cached fix again.
                setLocation(0);
                break;
            case R.id.ll_location_one:
                // Each row stores its title and region values, posts ADDRESS_SELECT with its
                // title, point string and city, then closes the screen; an empty row ignores the
                // tap.
                if (!StringUtils.isEmpty(tv_location_one.getText().toString())) {
                    sharePreferenceUtils.putString("userSelectedAddress", tv_location_one.getText().toString());
                    SharePreferenceMethodUtils.putUserSelectProvince(province1);
                    SharePreferenceMethodUtils.putUserSelectCountry(county1);
                    SharePreferenceMethodUtils.putUserSelectDistrict(county1);
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.ADDRESS_SELECT, tv_location_one.getText().toString(),latlng1,city1));
                    onBackPressed();
                }
                break;
            case R.id.ll_location_two:
                if (!StringUtils.isEmpty(tv_location_two.getText().toString())) {
                    sharePreferenceUtils.putString("userSelectedAddress", tv_location_two.getText().toString());
                    SharePreferenceMethodUtils.putUserSelectProvince(province2);
                    SharePreferenceMethodUtils.putUserSelectCountry(county2);
                    SharePreferenceMethodUtils.putUserSelectDistrict(county2);
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.ADDRESS_SELECT, tv_location_two.getText().toString(),latlng2,city2));
                    onBackPressed();

                }
                break;
            case R.id.ll_location_three:
                if (!StringUtils.isEmpty(tv_location_three.getText().toString())) {
                    sharePreferenceUtils.putString("userSelectedAddress", tv_location_three.getText().toString());
                    SharePreferenceMethodUtils.putUserSelectProvince(province3);
                    SharePreferenceMethodUtils.putUserSelectCountry(county3);
                    SharePreferenceMethodUtils.putUserSelectDistrict(county3);
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.ADDRESS_SELECT, tv_location_three.getText().toString(),latlng3,city3));
                    onBackPressed();

                }
                break;
        }
    }
    /**
     * Replaces the listener initView set on tv_city; the city list opens with type "home".
     */
    protected void city() {
        tv_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent(mContext, CityListActivity.class);
                data.putExtra("type", "home");
                startActivity(data);
            }
        });
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; without it EventBus would keep a reference to
        // the destroyed activity and keep delivering to it.
        EventBus.getDefault().unregister(this);
        releaseLocationClient();
        if (instance == this) {
            instance = null;
        }
    }

    private void releaseLocationClient() {
        // The application's shared client is never destroyed here; only a client this activity
        // created is.
        if (mLocationClient != null && mLocationClient != ((MyApplication) getApplication()).mLocationClient) {
            mLocationClient.onDestroy();
        }
    }

    private void initLocation() {}

}
