/*
 * Shows a shop search screen: typing toggles the action button between cancel and search, and a
 * search posts the keyword, city, coordinates and category to the group-shop list API and fills
 * the list from the reply. At start, initData settles the city and address from intent extras and
 * stored preferences, then starts a location lookup (the AMap client, or the platform Geocoder
 * when the international flag is "1") that stores the city and coordinates. After each successful
 * search, calculateDistance takes the stored coordinates, or a fresh one-shot fix, and doDistance
 * fills in distances and distance-based delivery fees that the server left out. The city, address
 * and location client fields are shared by these steps, and onDestroy releases whichever client
 * was last created.
 */
package com.eltalin.o2o.activity.group;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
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
import com.common.sys.sysCommon;
import com.common.utils.JYMathDoubleUtils;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.appConfig.MyApplication;
import com.eltalin.baidushenghuo.bean.HomeRecommendShopBean;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.DistributionUtils;
import com.eltalin.baidushenghuo.utils.DoubleUtil;
import com.eltalin.baidushenghuo.utils.GPSLocationUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.StringUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.base.BaseActivity;
import com.eltalin.o2o.adapter.ShopGroupListAdapter;
import com.eltalin.o2o.app.SystemBarTintManagerV2;
import com.eltalin.o2o.bean.PlatformListBeanV2;
import com.eltalin.o2o.bean.ShopListBeanV2;
import com.eltalin.o2o.utils.CitySelectUtils;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 搜店
 */
public class GroupSearchActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_back;
    protected EditText et_search_content;
    protected TextView tv_search;
    protected ListView listview;
    protected ShopGroupListAdapter shopGroupListAdapter;
    private List<PlatformListBeanV2.DataBean> platformHDList = new ArrayList<>();
    /**
     * Rows shown by the list adapter; it is cleared and refilled in place and each change is
     * followed by notifyDataSetChanged, and item clicks index into it by list position.
     */
    private List<ShopListBeanV2.DataBean> dataBeanList = new ArrayList<>();
    protected String province = "";//设置省、市、区、街道
    protected String city = "";//市
    protected String address = "";//详细地址
    protected String county = "";//县
    protected String region = "";//地区

    private String orderType = "1";//1智能排序
    private String filterType = "";//7今日可用

    private String typeId = "";//分类
    protected int page = 1;//当前页码	number
    protected String size = "10";//每页记录数	Number
    protected String order = "";//排序 ASC DESC	Number
    protected String content = "";//搜索关键词   	string
    protected String searchType = "";//要搜索的id	number

    protected AMapLocationClient mLocationClient;
    /**
     * Latitude and longitude taken from the intent and sent with each search request; distance
     * work uses the coordinates stored in preferences instead.
     */
    private String lat = "";//维度
    private String lng = "";//经度

    /**
     * Keys of the intent extras read in initData; a caller puts the city, category id and
     * coordinates under them when opening this screen.
     */
    public class EXTRA_CODE {
        public static final String S_CITY = "city";
        public static final String S_TYPEID = "typeId";
        public static final String S_LAT = "lat";
        public static final String S_LNG = "lng";
    }


    /**
     * Preference store shared by every step here, holding keys such as userSelectedLat,
     * userSelectedLng, userSelectedCity and userSelectedAddress that the location callbacks write
     * and calculateDistance reads.
     */
    protected SharePreferenceUtils sharePreferenceUtils;
    protected List<HomeRecommendShopBean.DataBean> dataBeen = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_search);
        SystemBarTintManagerV2.setTranslucentStatus(this);
        sharePreferenceUtils = new SharePreferenceUtils(this);
        // initView must run before initData because initData sets the item click listener on the
        // list view that initView looks up.
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        // The same field holds whichever client setLocation or calculateDistance created last, so
        // only that one is released here.
        if (null != mLocationClient) {
            mLocationClient.onDestroy();
        }
        super.onDestroy();
    }


    @Override
    public void initView() {
        tv_back = (TextView) findViewById(R.id.tv_back);
        et_search_content = (EditText) findViewById(R.id.et_search_content);
        tv_search = (TextView) findViewById(R.id.tv_search);
        listview = (ListView) findViewById(R.id.listview);
        tv_back.setOnClickListener(this);
        tv_search.setOnClickListener(this);
        shopGroupListAdapter = new ShopGroupListAdapter(this,this,dataBeanList);
        listview.setAdapter(shopGroupListAdapter);
        setOnclick();
    }

    /**
     * Keeps the list and the button label in step with the input: an empty field clears and hides
     * the results and shows the cancel label, while any text shows the search label and the list;
     * onClick relies on these exact labels.
     */
    protected void setOnclick() {
        et_search_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //每当EdiText发生改变时，判断是否为空，控制搜索按钮显示"取消"还是"搜索"
                if (TextUtils.isEmpty(et_search_content.getText().toString())) {
                    dataBeanList.clear();
                    if (null != shopGroupListAdapter) {
                        shopGroupListAdapter.notifyDataSetChanged();
                    }
                    tv_search.setText(getResources().getString(com.eltalin.common.R.string.Cancel));
                    listview.setVisibility(View.GONE);

                } else {
                    tv_search.setText(getResources().getString(com.eltalin.common.R.string.Search));
                    listview.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void initData() {

        city = getIntent().getStringExtra(EXTRA_CODE.S_CITY);
        typeId = getIntent().getStringExtra(EXTRA_CODE.S_TYPEID);

        //定位的经纬度
        lat = getIntent().getStringExtra(EXTRA_CODE.S_LAT);
        lng = getIntent().getStringExtra(EXTRA_CODE.S_LNG);

        address = sharePreferenceUtils.getString("userSelectedAddress", "");//首页选择的使用地址
        // With no city in the intent, the stored located city is used, defaulting to 济南 when
        // nothing is stored.
        if (TextUtils.isEmpty(city)) {
            city = sharePreferenceUtils.getString("userLocationCity", "济南");//定位的城市
        }

        city = sysCommon.convertSHI(city);
        // An empty city after conversion sends the user to the city picker and leaves the address
        // unset.
        if (StringUtils.isEmpty(city)) {
            CitySelectUtils.gotoCityList(mContext, "home");
        } else {
            // Without a stored selected address, the stored detailed location address is used only
            // when the chosen city equals the located city ignoring case; otherwise the city name
            // itself becomes the address.
            if (TextUtils.isEmpty(address)) {
                String LocationCity = sharePreferenceUtils.getString("userLocationCity", "");
                if (city.equalsIgnoreCase(LocationCity)) {//如果当前选择的市  == 定位的地址的城市
                    address = sharePreferenceUtils.getString("userLocationAddress", "");
                } else {
                    address = city;
                }
            }
        }

        // The stored flag value "1" picks the Geocoder path; any other value, including empty,
        // uses the AMap location client.
        if ("1".equalsIgnoreCase(SharePreferenceMethodUtils.getIsShowInternational())) {
            setInternationalLocation();
        } else {
            setLocation();
        }


        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Guards against a click arriving after the list was cleared by emptying the
                // search box.
                if (dataBeanList == null || dataBeanList.size() <= 0) {
                    return;
                }
                Intent intent = new Intent(mContext,GroupShopInfoActivity.class);
                intent.putExtra(GroupShopInfoActivity.EXTRA_CODE.S_SHOPID,dataBeanList.get(position).getId()+"");
                startActivity(intent);
            }
        });

    }


    /**
     * Reads the trimmed keyword; an empty keyword only shows a toast and no request is sent. The
     * page is always the current value of page, sent as text with the page size.
     */
    private void getGroupShopList() {
        content = et_search_content.getText().toString().trim();
        if (content == null || TextUtils.isEmpty(content)) {
            ToastUtil.showToast(mContext, "搜索内容不能为空");
            return;
        }

        ApiHomeActions.getGroupShopList(city, lat, lng, typeId, page + "", size, content, orderType, filterType, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo == null || responseInfo.result == null) {
                    return;
                }
                DebugUtils.print("团购商家"+responseInfo.result.toString());
                // The reply is parsed into ShopListBeanV2 with Gson; its status and data decide
                // what the list shows.
                ShopListBeanV2 shopListBean = new Gson().fromJson(responseInfo.result, ShopListBeanV2.class);
                // A status other than 1 shows the server error text. With status 1 but no items,
                // the list is emptied.
                if (1 == shopListBean.getStatus()) {
                    if (dataBeanList != null && dataBeanList.size() > 0) {
                        dataBeanList.clear();
                    }
                    if (null != shopListBean.getData() && shopListBean.getData().size() > 0) {
                        dataBeanList.addAll(shopListBean.getData());
                    }
                    shopGroupListAdapter.notifyDataSetChanged();
                    // Distances are worked out only after the new rows are in the list, because
                    // doDistance walks dataBeanList.
                    calculateDistance();
                } else {


                    ToastUtil.showToast(GroupSearchActivity.this.mContext, shopListBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(GroupSearchActivity.this.mContext, getResources().getString(com.eltalin.common.R.string.Network_connection_error));
            }
        });
    }

    /**
     * Uses the stored selected coordinates when both are present; otherwise it releases any
     * earlier client and starts a one-shot high-accuracy fix, and only a fix with error code 0
     * reaches doDistance, so a failed fix leaves the distances unset.
     */
    private void calculateDistance() {
        String selectedLat = sharePreferenceUtils.getString("userSelectedLat", "");
        String selectedLng = sharePreferenceUtils.getString("userSelectedLng", "");
        if (!TextUtils.isEmpty(selectedLat) && !TextUtils.isEmpty(selectedLng)) {
            doDistance(JYMathDoubleUtils.str2Double(selectedLat),
                    JYMathDoubleUtils.str2Double(selectedLng));

        } else {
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
            //设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置是否只定位一次,默认为false
            mLocationOption.setOnceLocation(true);
            //设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            //设置定位监听
            mLocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation location) {

                    if (null != location && location.getErrorCode() == 0) {

                        double userLat = location.getLatitude();//获取纬度
                        double userLng = location.getLongitude();//获取经度

                        doDistance(userLat, userLng);
                    }
                }
            });
            mLocationClient.startLocation();//启动定位
        }

    }

    /**
     * Fills in only rows whose length is null, so values sent by the server are kept and a later
     * call does not recompute rows already done.
     */
    private void doDistance(Double userLat, Double userLng) {
        String shopDeliveryPriceType = SharePreferenceMethodUtils.getShopDeliveryPriceType();
        if (!ValidateUtil.isAbsList(dataBeanList)) {
            return;
        }
        for (int i = 0; i < dataBeanList.size(); i++) {
            //接口未返回距离时，自行计算
            if (dataBeanList.get(i) != null && dataBeanList.get(i).getLength() == null) {
                double lat = dataBeanList.get(i).getLat();//维度
                double lng = dataBeanList.get(i).getLng();//经度
                // The straight-line distance between the shop and the user is passed through
                // DoubleUtil.changeDouble1 before being stored on the row.
                double length = DoubleUtil.changeDouble1(DistributionUtils.getDistance(
                        new NaviLatLng(lat, lng), new NaviLatLng(userLat, userLng)));
                dataBeanList.get(i).setLength(length);

                //按距离收费需要计算配送费
                if (!TextUtils.isEmpty(shopDeliveryPriceType) && shopDeliveryPriceType.equals("3")) {
                    Double distancePrice = 0.0;
                    // Fee is the fixed cost plus each started unit beyond the free distance times
                    // the per-unit cost. Example: length 5.3, withinDistance 3, fixedCost 5,
                    // oneKmCost 2 gives ceil(2.3) = 3, 3 × 2 = 6, 5 + 6 = 11. At or within the
                    // free distance, or with no free distance set, the fee is just the fixed cost.
                    if (dataBeanList.get(i).getWithinDistance() != null && length > dataBeanList.get(i).getWithinDistance()) {
                        Double ceil = Math.ceil(JYMathDoubleUtils.sub(length, dataBeanList.get(i).getWithinDistance()));
                        Double add = JYMathDoubleUtils.add(dataBeanList.get(i).getFixedCost(), JYMathDoubleUtils.mul(ceil,
                                dataBeanList.get(i).getOneKmCost()));
                        distancePrice = add;
                    } else {
                        distancePrice = dataBeanList.get(i).getFixedCost();
                    }
                    dataBeanList.get(i).setDistancePrice(distancePrice);
                }
            }
        }
        shopGroupListAdapter.notifyDataSetChanged();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                onBackPressed();
                break;
            // The label text is compared with the same string resources that setOnclick sets.
            case R.id.tv_search:
                String textStr = tv_search.getText().toString();
                if (textStr.equals(getResources().getString(com.eltalin.common.R.string.Search))) {
                    getGroupShopList();
                } else if (textStr.equals(getResources().getString(com.eltalin.common.R.string.Cancel))) {
                    this.onBackPressed();
                }
                break;
        }
    }


    /**
     * 设置国际化的坐标转换
     */
    private void setInternationalLocation() {
        // GPSLocationUtils exposes the fix as static latitude and longitude; a zero in either is
        // treated as no fix and only a toast is shown.
        GPSLocationUtils.initLocation(mContext);
        if (GPSLocationUtils.latitude!=0&&GPSLocationUtils.longitude!=0 ) {
            getAddress(GPSLocationUtils.latitude,GPSLocationUtils.longitude);
        } else {
            ToastUtil.showToast(MyApplication.getInstance().getApplicationContext(),
                        getResources().getString(com.eltalin.common.R.string.Positioning_failed));
        }
    }

    /**
     * Takes the first of up to ten Geocoder matches, stores the coordinates and the locality as
     * the selected city, and keeps the country name in county. An IOException is printed and
     * leaves every field and preference unchanged.
     */
    private void getAddress(Double userLat, Double userLng) {
        List<Address> locationAddr = null;
        try {
            Geocoder geocoder = new Geocoder(mContext, Locale.getDefault());
            locationAddr = geocoder.getFromLocation(userLat, userLng, 10);
            if (locationAddr != null && locationAddr.size() > 0) {
                Address bestAddr = locationAddr.get(0);
                if (bestAddr == null) {
                    return;
                }
                bestAddr.getFeatureName();
                city = bestAddr.getLocality();//获取市级别的地名，如：济南
                county = bestAddr.getCountryName();//国家名称
                sharePreferenceUtils.putString("userSelectedLat", userLat + "");
                sharePreferenceUtils.putString("userSelectedLng", userLng + "");

                // The city is stored before the suffix is stripped, so the preference keeps a
                // trailing 市 while the field loses it.
                sharePreferenceUtils.putString("userSelectedCity", city);

                // Removes a final 市 from the locality, so 济南市 becomes 济南 in the city field.
                if (!TextUtils.isEmpty(city) && "市".equalsIgnoreCase(city.substring(city.length() - 1, city.length()))) {
                    city = city.substring(0, city.length() - 1);//去掉地名中的“市”
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts a one-shot high-accuracy AMap fix. On success it stores the city and coordinates, or
     * falls back to reverse geocoding when the city comes back empty; on failure it settles the
     * address the same way initData does and shows a toast.
     */
    private void setLocation() {
        try {
            mLocationClient = new AMapLocationClient(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //初始化定位参数
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        //设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否只定位一次,默认为false
        mLocationOption.setOnceLocation(true);
        //设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //设置定位监听
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                if (null == location) {
                    return;
                }
                int errorCode = location.getErrorCode();
                if (errorCode == 0) {
                    city = location.getCity();
                    city =  sysCommon.convertSHI(city);
                    if (TextUtils.isEmpty(city)) {
                        //尝试通过经纬度获取定位地址
                        getAddressByLatLng(city, "" + location.getLatitude(), "" + location.getLongitude());
                        return;
                    }
                    sharePreferenceUtils.putString("userSelectedLat", location.getLatitude() + "");
                    sharePreferenceUtils.putString("userSelectedLng", location.getLongitude() + "");
                    sharePreferenceUtils.putString("userSelectedCity", city);
                } else {
                    if (TextUtils.isEmpty(address)) {//首页选择的使用地址
                        String userLocationCity = sharePreferenceUtils.getString("userLocationCity", "");//定位的城市
                        if (city.equalsIgnoreCase(userLocationCity)) {
                            address = sharePreferenceUtils.getString("userLocationAddress", "");//定位城市跟选择的城市一致，地址使用定位的详细地址
                        } else {
                            address = city;//定位城市跟选择的城市不一致，地址显示城市
                        }
                    }

                    ToastUtil.showToast(MyApplication.getInstance().getApplicationContext(),
                            getResources().getString(com.eltalin.common.R.string.Positioning_failed));
                }
            }
        });
        mLocationClient.startLocation();//启动定位
    }

    /**
     * 通过经纬度获取地址
     *
     * @param city
     * @param latitude
     * @param longitude
     */
    private void getAddressByLatLng(String city, String latitude, String longitude) {
        if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
            return;
        }
        try {
            GeocodeSearch geocodeSearch = new GeocodeSearch(mContext);
            geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                @Override
                public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

                    if (null != regeocodeResult) {
                        String regeocodeResultCity = regeocodeResult.getRegeocodeAddress().getCity();

                        // These locals shadow the province and county fields, so the results only
                        // reach the preferences, not the fields.
                        String province = regeocodeResult.getRegeocodeAddress().getProvince();
                        String county = regeocodeResult.getRegeocodeAddress().getCountry();

                        sharePreferenceUtils.putString("userSelectedProvince",province);
                        sharePreferenceUtils.putString("userSelectedCounty",county);

                        //通过经纬度得到的地址有一些不是市级（福州市的范围未获取到，但获取到福州市长乐区）
                        // ，所以使用地址中包含"市"，则认为得到的是选择城市的代码
                        if (!TextUtils.isEmpty(regeocodeResultCity)) {//字母+文字
                            // Ends-with test: for 福州市, lastIndexOf gives 2 and length − 1 is 2, so
                            // the difference is 0 and the suffix is cut to 福州. For a name without
                            // 市, lastIndexOf gives −1 and nothing is cut.
                            int beforeIndex = regeocodeResultCity.lastIndexOf("市");
                            int afterIndex = regeocodeResultCity.length() - 1;
                            if (beforeIndex - afterIndex == 0) {
                                //判断是否以"市"结尾
                                regeocodeResultCity = regeocodeResultCity.substring(0, regeocodeResultCity.length() - 1);
                            }
                        } else {
                            // With no city in the result, the province is used in its place, with
                            // a final 省 removed by the same index test.
                            regeocodeResultCity = regeocodeResult.getRegeocodeAddress().getProvince();
                            if (!TextUtils.isEmpty(regeocodeResultCity)){//判断是否以"省"结尾
                                int beforeIndexOfProvince = regeocodeResultCity.lastIndexOf("省");
                                int afterIndexOfProvince = regeocodeResultCity.length() - 1;
                                if (beforeIndexOfProvince - afterIndexOfProvince == 0) {
                                    regeocodeResultCity = regeocodeResultCity.substring(0, regeocodeResultCity.length() - 1);
                                }
                            }

                        }
                        String addressName = "";
                        try {
                            // Prefers the first area-of-interest name; an exception from that
                            // lookup, such as an empty list, falls back to the formatted address.
                            addressName = ((AoiItem) regeocodeResult.getRegeocodeAddress().getAois().get(0)).getAoiName();
                        } catch (Exception e) {
                            addressName = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                        }
                        if (TextUtils.isEmpty(regeocodeResultCity)) {//如果拿到的城市为空，用定位的city
                            regeocodeResultCity = city;
                        }
                        doTheData(regeocodeResultCity, latitude, longitude, addressName);
                    } else {
                        doTheData(city, latitude, longitude, "");
                    }
                }

                @Override
                public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

                }
            });
            //latLonPoint参数表示一个Latlng(经纬度)，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
            LatLonPoint latLonPoint = new LatLonPoint(JYMathDoubleUtils.str2Double(latitude),
                    JYMathDoubleUtils.str2Double(longitude));
            RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 500f, GeocodeSearch.AMAP);
            geocodeSearch.getFromLocationAsyn(query);
        } catch (Exception e) {

        }
    }

    /**
     * Writes the resolved city to the field and stores city, place name and coordinates as the
     * selected location that calculateDistance later reads; the parameter shadows the field, so
     * the field is named through GroupSearchActivity.this.
     */
    private void doTheData(String city, String latitude, String longitude, String addressName) {
        GroupSearchActivity.this.city = city;
        sharePreferenceUtils.putString("userSelectedCity", city);
        sharePreferenceUtils.putString("userSelectedAddress", addressName);
        sharePreferenceUtils.putString("userSelectedLat", latitude);
        sharePreferenceUtils.putString("userSelectedLng", longitude);

    }
}
