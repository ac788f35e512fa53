/*
 * Renders the home header: a place or shop-name label, a search bar, an address icon and a cart
 * icon, each opening its own screen on tap. The constructor registers with EventBus, inflates the
 * layout and binds the widgets, then picks a location path. In local mode the path is a single
 * AMap fix; when the international flag is "1", it is Google fused or Android location plus
 * geocoding. A successful AMap fix stores the position in SharePreferenceMethodUtils and fetches
 * nearby shops, then stores the chosen shop's ids. Next, updateShopInfo loads that shop and
 * setHuoDong caches its running activities in SysDBUtils. EventBus events from other screens
 * rewrite the label and the shared city field, and the shop-change event reloads shop info. The
 * label gets place text only when the home-shop-name preference is empty or "0"; when it is "1",
 * the shop name is shown.
 */
package com.eltalin.o2o.widget.eggla.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.NaviLatLng;
import com.blankj.utilcode.util.LogUtils;
import com.common.sys.sysCommon;
import com.common.utils.ValidateUtil;
import com.common.view.LocationPopWindow;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.activity.shop.EgglaCarActivity;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.bean.GameRuleBean;
import com.eltalin.baidushenghuo.bean.HomeRecommendShopBean;
import com.eltalin.baidushenghuo.bean.ShopInfoBean;
import com.eltalin.baidushenghuo.utils.DistributionUtils;
import com.eltalin.baidushenghuo.utils.DoubleUtil;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.bean.SiteBean;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.common.utils.LocationUtils;
import com.eltalin.o2o.activity.common.SelectAddressActivityV2;
import com.eltalin.o2o.activity.home.EgglaSearchActivity;
import com.eltalin.o2o.bean.GeocodeAddressBean;
import com.eltalin.o2o.bean.ShopGameBeanV2;
import com.eltalin.o2o.utils.CitySelectUtils;
import com.eltalin.o2o.utils.EgglaDataUtils;
import com.eltalin.o2o.utils.FusedLocationUtil;
import com.eltalin.o2o.utils.GooglePlayUtil;
import com.eltalin.o2o.widget.eggla.listener.EgglaViewRefreshListener;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * 首页搜索框
 */
public class EgglaHomeSearchView extends FrameLayout implements EgglaViewRefreshListener, View.OnClickListener {

    /**
     * Every view field below is bound once in initView from the inflated layout, so none may be
     * used before the constructor reaches initView.
     */
    private ImageView imageViewAddress;
    private ImageView iv_shop_car;
    private RelativeLayout relativeLayoutSearch;
    /**
     * The single label that every location path, popup and event handler writes to; writes are
     * gated by the home-shop-name preference, and it is written even when initView has hidden it.
     */
    private TextView egglaViewHomeSearchTvLocalname;
    private ImageView egglaViewHomeSearchImgFlag;
    private LinearLayout egglaViewHomeSearchLlTag;

    public EgglaHomeSearchView(Context context) {
        this(context, null);
    }

    /**
     * Last known city. Field initializers run right after super() returns, so this is "" rather
     * than null by the time initView can call setLocation. Set by a successful AMap fix, by
     * getAddress, and by city and address events. Compared against the stored location city to
     * choose a fallback address.
     */
    private String city = "";

    public EgglaHomeSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The registration here is undone only in onDetachedFromWindow; no other code registers again.
     */
    public EgglaHomeSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        EventBus.getDefault().register(this);
        // Inflation must come before initView, because findViewById there searches this view's
        // children.
        inflate(context, R.layout.eggla_view_home_search, this);
        initView();
        initListener();
        // Runs after initView because every location callback writes to the label bound there. If
        // hasHomeLocation is "1" in local mode, setLocation runs twice: once from initView and
        // once from here. The second call destroys the first client before starting its own.
        initLocation();
    }

    private void initLocation() {
        // The literal is the receiver, so a null preference value compares false and selects local
        // AMap location.
        if ("1".equalsIgnoreCase(SharePreferenceMethodUtils.getIsShowInternational())) {
            // preLocation installs a callback with empty bodies on the LocationUtils instance.
            // setInternationalLocation may then install a working callback on the instance
            // returned by LocationUtils.getInstance.
            preLocation();//进行国际化定位
            setInternationalLocation();//国际定位
        } else {//本地定位
            setLocation();
        }
    }

    /**
     * The Google Play check needs an Activity. Any other context goes straight to the
     * LocationManager path. Exceptions from that path are swallowed, so a failure just leaves the
     * label unchanged.
     */
    private void setInternationalLocation() {
        //如果是国际化的  获取城市
        if (getContext() instanceof Activity) {
            if (GooglePlayUtil.onCheckGooglePlayServices((Activity) getContext())) {
                initLocationWithGoogleService();
            } else {
                try {
                    initLocationWithLocationManager();
                } catch (Exception e) {
                }
            }
        } else {
            try {
                initLocationWithLocationManager();
            } catch (Exception e) {
            }
        }
    }


    /**
     * Installs a callback in which exactly one of the two methods writes the label, depending on
     * the Google static API key. Without a key, onGetAddress shows the locally built address. With
     * a key, onGetLocation hands the coordinates to getAddress for server geocoding.
     */
    private void initLocationWithLocationManager() {
        try {
            LocationUtils.getInstance(getContext()).setAddressCallback(new LocationUtils.AddressCallback() {
                @Override
                public void onGetAddress(Address address) {
                    String countryName = address.getCountryName();
                    String countryCode = address.getCountryCode();
                    String adminArea = address.getAdminArea();
                    String locality = address.getLocality();
                    String subLocality = address.getSubLocality();
                    String featureName = address.getFeatureName();
                    // Empty parts are skipped. For example, adminArea "A", no locality,
                    // subLocality "B" and featureName "C" give sysCommon.convertSHENG("A") + "B" +
                    // "C".
                    String convertAddress = "";
                    if (ValidateUtil.isNotNull(adminArea)) {
                        convertAddress += sysCommon.convertSHENG(adminArea);
                    }
                    if (ValidateUtil.isNotNull(locality)) {
                        convertAddress += sysCommon.convertSHI(locality);
                    }
                    if (ValidateUtil.isNotNull(subLocality)) {
                        convertAddress += subLocality;
                    }
                    if (ValidateUtil.isNotNull(featureName)) {
                        convertAddress += featureName;
                    }
                    String isShowName = SharePreferenceMethodUtils.getIsHomeShowShopName();
                    String googleStaticApiKey = SharePreferenceMethodUtils.getGoogleStaticApiKey();
                    // Both conditions must hold: shop name off and no static key. Otherwise the
                    // text comes from getAddress or the shop name.
                    if (ValidateUtil.isNull(isShowName) || isShowName.equals("0")) {
                        if (ValidateUtil.isNull(googleStaticApiKey)) {
                            egglaViewHomeSearchTvLocalname.setText(convertAddress);
                        }
                    }
                    LogUtils.eTag("Android定位地址", countryName, adminArea, locality, subLocality, featureName);
                }

                @Override
                public void onGetLocation(double latitude, double longitude) {
                    String googleStaticApiKey = SharePreferenceMethodUtils.getGoogleStaticApiKey();
                    String isShowName = SharePreferenceMethodUtils.getIsHomeShowShopName();
                    // Mirrors the check in onGetAddress with the key test reversed, so one fix
                    // never writes the label twice.
                    if (ValidateUtil.isNull(isShowName) || isShowName.equals("0")) {
                        if (ValidateUtil.isNotNull(googleStaticApiKey)) {
                            getAddress(latitude, longitude);
                        }
                    }
                }

                // A failed lookup leaves the label and city untouched.
                @Override
                public void onGetAddressFailde() {

                }
            });
        } catch (Exception e) {
        }
    }


    /**
     * The fused fix arrives in GPS coordinates and is converted with AMap's CoordinateConverter
     * before use. A null location falls back to the LocationManager path. With a static key and
     * shop name off, the converted point goes to getAddress. In the other cases it is
     * reverse-geocoded on the device with the platform Geocoder.
     */
    private void initLocationWithGoogleService() {
        FusedLocationUtil.getInstance(getContext()).getLocation(new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location location) {
                if (location != null) {
                    CoordinateConverter coordinateConverter = new CoordinateConverter(getContext());
                    // Declares the input as GPS so that convert() returns the coordinates in
                    // AMap's system.
                    coordinateConverter.from(CoordinateConverter.CoordType.GPS);
                    coordinateConverter.coord(new LatLng(location.getLatitude(), location.getLongitude()));
                    LatLng amapLatLng = coordinateConverter.convert();
                    double latitude = amapLatLng.latitude; //底层高德, 再判断国际化
                    double longitude = amapLatLng.longitude;
                    String googleStaticApiKey = SharePreferenceMethodUtils.getGoogleStaticApiKey();
                    String isShowName = SharePreferenceMethodUtils.getIsHomeShowShopName();
                    if (ValidateUtil.isNull(isShowName) || isShowName.equals("0")) {
                        if (ValidateUtil.isNotNull(googleStaticApiKey)) {
                            getAddress(latitude, longitude);
                            // Returning here keeps the device Geocoder from also writing the label
                            // after getAddress is started.
                            return;
                        }
                    }
                    Geocoder geocoder = new Geocoder(getContext(), Locale.getDefault());
                    try {
                        // At most one result is requested. Geocoder.getFromLocation can throw
                        // IOException, and the catch below swallows it, leaving the label
                        // unchanged.
                        List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
                        if (ValidateUtil.isAbsList(addresses)) {
                            Address address = addresses.get(0);
                            String countryName = address.getCountryName();
                            String countryCode = address.getCountryCode();
                            String adminArea = address.getAdminArea();
                            String locality = address.getLocality();
                            String subLocality = address.getSubLocality();
                            String featureName = address.getFeatureName();
                            String convertAddress = "";
                            if (ValidateUtil.isNotNull(adminArea)) {
                                convertAddress += sysCommon.convertSHENG(adminArea);
                            }
                            if (ValidateUtil.isNotNull(locality)) {
                                convertAddress += sysCommon.convertSHI(locality);
                            }
                            if (ValidateUtil.isNotNull(subLocality)) {
                                convertAddress += subLocality;
                            }
                            if (ValidateUtil.isNotNull(featureName)) {
                                convertAddress += featureName;
                            }
                            // Only the shop-name check is needed here, because the static-key case
                            // already returned above.
                            if (ValidateUtil.isNull(isShowName) || isShowName.equals("0")) {
                                egglaViewHomeSearchTvLocalname.setText(convertAddress);
                            }
                            LogUtils.eTag("Android定位地址", countryName, adminArea, locality, subLocality, featureName);
                        }
                    } catch (Exception e) {
                    }
                } else {
                    try {
                        initLocationWithLocationManager();
                    } catch (Exception e) {
                    }
                }

            }
        });
    }


    /**
     * Sends the point as one "lat,lng" string; for example, 31.2 and 121.5 become "31.2,121.5".
     * Only the first result is used. Its formatted address goes to the label, and its first
     * component typed "locality" becomes city. HTTP failures are ignored.
     */
    private void getAddress(double latitude, double longitude) {
        //通过地理编码接口获取地址
        ApiMineActions.getAddress(latitude + "," + longitude, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                GeocodeAddressBean geocodeAddressBean = gson.fromJson(responseInfo.result, GeocodeAddressBean.class);
                if (geocodeAddressBean != null) {
                    if (geocodeAddressBean.getResults() != null && geocodeAddressBean.getResults().size() > 0) {
                        String formatted_address = geocodeAddressBean.getResults().get(0).getFormatted_address();
                        List<GeocodeAddressBean.ResultsBean.AddressComponentsBean> address_components = geocodeAddressBean.getResults().get(0).getAddress_components();
                        if (ValidateUtil.isAbsList(address_components)) {
                            for (GeocodeAddressBean.ResultsBean.AddressComponentsBean address_component : address_components) {
                                // Stops at the first locality component. If none matches, city
                                // keeps its previous value.
                                if (address_component.getTypes().contains("locality")) {
                                    city = sysCommon.convertSHI(address_component.getLong_name());
                                    break;
                                }
                            }
                        }
                        // City is updated above even when the label is not written, because the
                        // label may be showing the shop name.
                        String isShowName = SharePreferenceMethodUtils.getIsHomeShowShopName();
                        if (ValidateUtil.isNull(isShowName) || isShowName.equals("0")) {
                            egglaViewHomeSearchTvLocalname.setText(formatted_address);
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    /**
     * Every callback method is empty, so a location or address delivered to this callback is
     * dropped.
     */
    private void preLocation() {
        try {
            LocationUtils.getInstance(getContext()).setAddressCallback(new LocationUtils.AddressCallback() {
                @Override
                public void onGetAddress(Address address) {


                }

                @Override
                public void onGetLocation(double latitude, double longitude) {

                }

                @Override
                public void onGetAddressFailde() {

                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Balances the register call in the constructor, so a reattached instance no longer
        // receives events.
        EventBus.getDefault().unregister(this);
        // Destroys the AMap client and nulls it so that no later callback comes from a client this
        // view has let go.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * EventBus delivers onEventMainThread on the main thread, so the label can be written
     * directly. The shop-name preference is read once for the whole event.
     */
    public void onEventMainThread(CommonEvent event) {
        String isShowName = SharePreferenceMethodUtils.getIsHomeShowShopName();
        switch (event.getKey()) {
            // A new city makes the old address meaningless, so the label falls back to a prompt
            // until an address is chosen.
            case CommonEventKey.CITY_SELECT://更换城市
                city = event.getValue();
                if (ValidateUtil.isNull(isShowName) || isShowName.equals("0")) {
                    egglaViewHomeSearchTvLocalname.setText(com.eltalin.common.R.string.Please_choose_where_you_are);//首页点击位置切换地址
                }
                break;
            // Here the event value is the display text and the other value is the city. This is
            // the reverse of what CITY_SELECT uses.
            case CommonEventKey.ADDRESS_SELECT://切换地址
                if (ValidateUtil.isNull(isShowName) || isShowName.equals("0")) {
                    egglaViewHomeSearchTvLocalname.setText(event.getValue());
                }
                city = event.getOtherValue();
                break;
            // The event object is cast to SiteBean. A wrong type throws ClassCastException, which
            // is caught and printed. Only the label changes here; city keeps its value.
            case CommonEventKey.SEARCH_ADDRESS_SELECT://界面求处首页直接选择地址
                try {
                    SiteBean siteBean = (SiteBean) event.getObj();
                    LogUtils.eTag("定位测试", siteBean.toString());
                    if (siteBean != null) {
                        if (ValidateUtil.isNull(isShowName) || isShowName.equals("0")) {
                            egglaViewHomeSearchTvLocalname.setText(siteBean.getCity());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Updates only the label; city and the stored preferences stay as they are.
            case CommonEventKey.SCHOOL_ADRESS://点击定位的东西,重新定位刷新首页
                if (ValidateUtil.isNull(isShowName) || isShowName.equals("0")) {
                    egglaViewHomeSearchTvLocalname.setText(event.getValue());
                }
                break;

            // This view also receives the event that juli and getZYShopList post, so those paths
            // reach updateShopInfo a second time through this case.
            case CommonEventKey.EGGLA_SHOPID_UPDATE://切换店铺
                //获取商铺信息
                updateShopInfo();
                break;
        }
    }

    /**
     * The AMap client this view owns. setLocation and juli replace it, and onDetachedFromWindow
     * destroys it.
     */
    private AMapLocationClient mLocationClient;
    /**
     * Fallback text for the location popup. It is loaded from the stored location address after a
     * failed fix, or from city when Renew is tapped.
     */
    private String address;
    /**
     * Set true by the first showClassPopupWindow call and never reset, so each instance shows at
     * most one location popup.
     */
    private boolean isShowLocationPop = false;

    /**
     * Stops and destroys any existing client first, so calls from initView, initLocation and the
     * popup's Renew button leave one active client. The fix is single-shot and high-accuracy. It
     * is requested only when the client constructor succeeds.
     */
    private void setLocation() {
        //定位
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        try {
            // The AMap client constructor declares a checked exception. If it fails,
            // no location fix is started.
            mLocationClient = new AMapLocationClient(getContext());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        AMapLocationClientOption mOption = new AMapLocationClientOption();
//设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
//设置是否只定位一次,默认为false
        mOption.setOnceLocation(true);
        mLocationClient.setLocationOption(mOption);
        // The listener runs once per fix. Error code 0 stores the position and starts the shop
        // lookup; other codes only lead to the popup.
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                //如果是真的定位成功了，设置地址，保存到本地
                if (aMapLocation != null) {
                    if (aMapLocation.getErrorCode() == 0) {
                        // The raw AMap city passes through sysCommon.convertSHI before it is
                        // stored and used for the shop query.
                        city = aMapLocation.getCity();
                        city = sysCommon.convertSHI(city);
                        String isShowName = SharePreferenceMethodUtils.getIsHomeShowShopName();
                        // The stored latitude and longitude are what juli reads back, so on this
                        // path juli measures distances from this fix.
                        SharePreferenceMethodUtils.putUserSelectProvince(aMapLocation.getProvince());
                        SharePreferenceMethodUtils.putUserSelectedLat(aMapLocation.getLatitude() + "");
                        SharePreferenceMethodUtils.putUserSelectedLng(aMapLocation.getLongitude() + "");
                        SharePreferenceMethodUtils.putUserSelectCity(city);
                        SharePreferenceMethodUtils.putUserSelectDistrict(aMapLocation.getDistrict());
                        getLocationShopList(city, aMapLocation.getLatitude() + "", aMapLocation.getLongitude() + "");
                        if (ValidateUtil.isNull(isShowName) || isShowName.equals("0")) {
                            // Both preferences are written from the label before it is overwritten
                            // below, so they hold the previous text, not this fix's text.
                            SharePreferenceMethodUtils.putHomeAddress(egglaViewHomeSearchTvLocalname.getText().toString());//保存首页显示的
                            SharePreferenceMethodUtils.putUserLocationAddress(egglaViewHomeSearchTvLocalname.getText().toString());//记载的时候可能获得的地址不完整，下次刷新就用这个地址
                            // Display fallback order: AOI name, then POI name, then road, then the
                            // full address with province, city and district cut out, then a
                            // prompt. For example, address "ProvCityDistRoad 5" with province
                            // "Prov", city "City" and district "Dist" shows "Road 5". replace
                            // removes every occurrence.
                            if (!TextUtils.isEmpty(aMapLocation.getAoiName())) {
                                egglaViewHomeSearchTvLocalname.setText(aMapLocation.getAoiName());
                            } else if (!TextUtils.isEmpty(aMapLocation.getPoiName())) {
                                egglaViewHomeSearchTvLocalname.setText(aMapLocation.getPoiName());
                            } else if (!TextUtils.isEmpty(aMapLocation.getRoad())) {
                                egglaViewHomeSearchTvLocalname.setText(aMapLocation.getRoad());
                            } else if (!TextUtils.isEmpty(aMapLocation.getAddress())) {
                                String s = aMapLocation.getAddress();
                                if (s.contains(aMapLocation.getProvince())) {
                                    s = s.replace(aMapLocation.getProvince(), "");
                                }
                                if (s.contains(aMapLocation.getCity())) {
                                    s = s.replace(aMapLocation.getCity(), "");
                                }
                                if (s.contains(aMapLocation.getDistrict())) {
                                    s = s.replace(aMapLocation.getDistrict(), "");
                                }
                                egglaViewHomeSearchTvLocalname.setText(s);
                            } else {
                                egglaViewHomeSearchTvLocalname.setText(com.eltalin.common.R.string.Please_choose_your_location);
                            }
                        }

                    } else {
                        // Reuses the stored full address only when the stored location city equals
                        // the current city, which is still "" if no fix has succeeded yet.
                        String userLocationCity = SharePreferenceMethodUtils.getUserLocationCity();//上次刷新到的位置
                        if (city.equalsIgnoreCase(userLocationCity)) {
                            address = SharePreferenceMethodUtils.getUserLocationAddress();//本地fail,不要把上次完整的地址覆盖了
                        }
                        // Popups appear only in local mode. An empty fallback address gives type
                        // 2, which offers a new fix. A non-empty one gives type 1, which offers
                        // the cached address. Once a popup has been shown, showClassPopupWindow
                        // returns at once.
                        if (!"1".equalsIgnoreCase(SharePreferenceMethodUtils.getIsShowInternational())) {
                            if (TextUtils.isEmpty(address) && !isShowLocationPop) {
                                showClassPopupWindow(2);//提示
                            } else {
                                showClassPopupWindow(1);
                            }
                        }
                    }

                }
            }
        });
        mLocationClient.startLocation();
    }

    /**
     * Longitude is passed before latitude, as in getZYShopList. A status of 1 with a non-empty
     * list goes to juli. An empty list goes to getZYShopList only when sysCommon.isEgglaStyle() is
     * true. Failures are ignored, leaving the previously selected shop in place.
     */
    private void getLocationShopList(String city, String lat, String lng) {
        ApiHomeActions.getShopList("", city, "", "", lng, lat, "", "1", "1000", "", "", "", "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("获取附近店铺", responseInfo.result);
                Gson gson = new Gson();
                HomeRecommendShopBean bean = gson.fromJson(responseInfo.result, HomeRecommendShopBean.class);
                if (1 == bean.getStatus()) {
                    List<HomeRecommendShopBean.DataBean> dataBeen = bean.getData();
                    if (dataBeen.size() > 0) {
                        juli(dataBeen);
                    } else {
                        if (sysCommon.isEgglaStyle()) {
                            getZYShopList(city, lat, lng);
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    //获取直邮商铺列表;
    private void getZYShopList(String city, String lat, String lng) {
        ApiHomeActions.getZYShopList(city, lng, lat, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("获取附近店铺直邮", responseInfo.result, city, lat, lng);
                Gson gson = new Gson();
                HomeRecommendShopBean bean = gson.fromJson(responseInfo.result, HomeRecommendShopBean.class);
                if (1 == bean.getStatus()) {
                    List<HomeRecommendShopBean.DataBean> dataBeen = bean.getData();
                    if (dataBeen.size() > 0) {
                        EgglaDataUtils.setIsZY(true);
                        SharePreferenceMethodUtils.putUserSelectLocationShopId("" + dataBeen.get(0).getId());
                        SharePreferenceMethodUtils.putUserSelectLocationSquareId("" + dataBeen.get(0).getSquareId());
                        SharePreferenceMethodUtils.putCurrentShopAgentId(dataBeen.get(0).getAgentId());
                        // Must run after the shop id is stored above, because updateShopInfo reads
                        // the id from preferences.
                        updateShopInfo();
                        //触发切换店铺事件
                        EventBus.getDefault().post(new CommonEvent(CommonEventKey.EGGLA_SHOPID_UPDATE, dataBeen.get(0).getId()));
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }


    //按距离远近排序并选定最近的商铺
    protected void juli(final List<HomeRecommendShopBean.DataBean> dataBeenList) {
        String userSelectedLat = SharePreferenceMethodUtils.getUserSelectedLat();
        String userSelectedLng = SharePreferenceMethodUtils.getUserSelectedLng();
        if (!TextUtils.isEmpty(userSelectedLat) && !TextUtils.isEmpty(userSelectedLng)) {
            for (int i = 0; i < dataBeenList.size(); i++) {
                double lat = dataBeenList.get(i).getLat();
                double lng = dataBeenList.get(i).getLng();
                // The distance from DistributionUtils.getDistance passes through
                // DoubleUtil.changeDouble1 before it is stored as the shop's length.
                double length = DoubleUtil.changeDouble1(
                        DistributionUtils.getDistance(
                                new NaviLatLng(lat, lng),
                                new NaviLatLng(Double.parseDouble(userSelectedLat), Double.parseDouble(userSelectedLng))
                        )
                );
                dataBeenList.get(i).setLength(length);
            }
        } else {
            //        定位
            try {
                mLocationClient = new AMapLocationClient(getContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
            AMapLocationClientOption mOption = new AMapLocationClientOption();
            mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mOption.setOnceLocation(true);
            mLocationClient.setLocationOption(mOption);
            mLocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    for (int i = 0; i < dataBeenList.size(); i++) {
                        double lat = dataBeenList.get(i).getLat();
                        double lng = dataBeenList.get(i).getLng();
                        double length = DoubleUtil.changeDouble1(
                                DistributionUtils.getDistance(
                                        new NaviLatLng(lat, lng),
                                        new NaviLatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude())
                                )
                        );
                        dataBeenList.get(i).setLength(length);

                    }
                }
            });
            mLocationClient.startLocation();
        }
        // The length difference is scaled by 1000 and cast to int. For example, lengths 2.5 and
        // 1.75 give 750, so the 1.75 shop sorts first. Differences below 0.001 cast to 0.
        // Collections.sort is stable, so those ties keep the server order.
        Collections.sort(dataBeenList, new Comparator<HomeRecommendShopBean.DataBean>() {
            @Override
            public int compare(HomeRecommendShopBean.DataBean o1, HomeRecommendShopBean.DataBean o2) {
                return (int) ((o1.getLength() - o2.getLength()) * 1000);
            }
        });
        // False here marks a shop chosen by distance; getZYShopList sets true for its pick.
        EgglaDataUtils.setIsZY(false);
        SharePreferenceMethodUtils.putUserSelectLocationShopId("" + dataBeenList.get(0).getId());
        SharePreferenceMethodUtils.putUserSelectLocationSquareId("" + dataBeenList.get(0).getSquareId());
        SharePreferenceMethodUtils.putCurrentShopAgentId(dataBeenList.get(0).getAgentId());
        updateShopInfo();
        //触发切换店铺事件
        EventBus.getDefault().post(new CommonEvent(CommonEventKey.EGGLA_SHOPID_UPDATE, dataBeenList.get(0).getId()));
    }

    /**
     * Reads the shop id from preferences, so callers must store it first. On status 1 with
     * non-null info, it caches the bean in EgglaDataUtils and shows the shop name when the
     * preference is "1". It then records shopId and loads activities. Parse and null errors are
     * caught and printed.
     */
    private void updateShopInfo() {
        ApiHomeActions.getShopInfo(SharePreferenceMethodUtils.getUserSelectLocationShopId()
                , new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            Gson gson = new Gson();
                            ShopInfoBean shopInfoBean = gson.fromJson(responseInfo.result, ShopInfoBean.class);
                            if (1 == shopInfoBean.getStatus()
                                    && shopInfoBean.getInfo() != null) {
                                EgglaDataUtils.setShopInfoBean(shopInfoBean);
                                String isShowName = SharePreferenceMethodUtils.getIsHomeShowShopName();
                                if (ValidateUtil.isNotNull(isShowName) && isShowName.equals("1")) {
                                    String shopName = shopInfoBean.getInfo().getShopName();
                                    // A null or empty shop name becomes "", so the label is
                                    // cleared rather than keeping place text.
                                    if (!ValidateUtil.isNotNull(shopName)) {
                                        shopName = "";
                                    }
                                    egglaViewHomeSearchTvLocalname.setText(shopName);
                                }

                                // This id is what onClick forwards to the search screen.
                                shopId = shopInfoBean.getInfo().getId();
                                setHuoDong(shopInfoBean.getInfo().getId());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {

                    }
                });
    }

    /**
     * Null until the first successful updateShopInfo; until then, search opens without a shop id.
     */
    private Long shopId;

    //获取商家活动
    private void setHuoDong(final Long shopId) {
        ApiHomeActions.getShopGame(shopId + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                ShopGameBeanV2 bean = gson.fromJson(responseInfo.result, ShopGameBeanV2.class);
                if (1 == bean.getStatus()) {
                    List<GameRuleBean> lists = new ArrayList<>();
                    for (int i = 0; i < bean.getData().size(); i++) {
                        if (bean.getData().get(i) != null) {
                            Long aLong = System.currentTimeMillis();
                            // Both bounds are inclusive and compared with
                            // System.currentTimeMillis(), so the start and end times must be epoch
                            // milliseconds.
                            if (bean.getData().get(i).getStartTime() <= aLong
                                    && bean.getData().get(i).getEndTime() >= aLong) {
                                // The null check on the rule list is part of the loop condition,
                                // so an activity without rules adds nothing.
                                for (int j = 0; bean.getData().get(i).getRuleList() != null && j < bean.getData().get(i).getRuleList().size(); j++) {
                                    if (bean.getData().get(i).getRuleList().get(j) != null) {
                                        GameRuleBean gameRuleBean = new GameRuleBean();
                                        gameRuleBean.sethId(bean.getData().get(i).getId());
                                        gameRuleBean.setBossType(bean.getData().get(i).getBossType());
                                        gameRuleBean.setGameType(bean.getData().get(i).getGameType());
                                        gameRuleBean.setStartTime(bean.getData().get(i).getStartTime());
                                        gameRuleBean.setEndTime(bean.getData().get(i).getEndTime());
                                        gameRuleBean.setCanEnjoyTimes(bean.getData().get(i).getCanEnjoyTimes());
                                        gameRuleBean.setHname(bean.getData().get(i).getName());
                                        gameRuleBean.setHdescs(bean.getData().get(i).getDescs());
                                        gameRuleBean.setHnote(bean.getData().get(i).getNote());
                                        gameRuleBean.setShopId(shopId);
                                        if (bean.getData().get(i).getRuleList() != null) {
                                            if (bean.getData().get(i).getRuleList().get(j) != null) {
                                                gameRuleBean.setgId(bean.getData().get(i).getRuleList().get(j).getId());
                                                gameRuleBean.setGname(bean.getData().get(i).getRuleList().get(j).getName());
                                                gameRuleBean.setRang(bean.getData().get(i).getRuleList().get(j).getRang());
                                                gameRuleBean.setAward(bean.getData().get(i).getRuleList().get(j).getAward());
                                                gameRuleBean.setGoodsId(bean.getData().get(i).getRuleList().get(j).getGoodsId());
                                                // Goods fields are copied only when the goods info
                                                // and its name are present; otherwise they keep the
                                                // bean's defaults.
                                                if (bean.getData().get(i).getRuleList().get(j).getGoodsInfo() != null) {
                                                    if (bean.getData().get(i).getRuleList().get(j).getGoodsInfo().getName() != null) {
                                                        gameRuleBean.setsId(bean.getData().get(i).getRuleList().get(j).getGoodsInfo().getId());
                                                        gameRuleBean.setSname(bean.getData().get(i).getRuleList().get(j).getGoodsInfo().getName());
                                                        gameRuleBean.setSdescs(bean.getData().get(i).getRuleList().get(j).getGoodsInfo().getDescs());
                                                        gameRuleBean.setPrice(bean.getData().get(i).getRuleList().get(j).getGoodsInfo().getPrice());
                                                        gameRuleBean.setOriginalPrice(bean.getData().get(i).getRuleList().get(j).getGoodsInfo().getOriginalPrice());
                                                        gameRuleBean.setImageUrl(bean.getData().get(i).getRuleList().get(j).getGoodsInfo().getImageUrl());
                                                    }
                                                }
                                            }
                                        }
                                        lists.add(gameRuleBean);
                                    }
                                }
                            }
                        }
                    }
                    // Clearing before saving replaces the shop's rows instead of appending. An
                    // empty result still clears, so ended activities disappear from the store.
                    if (lists.size() > 0) {
                        SysDBUtils.getInstance().cleartPlatFormBeanListById(shopId);
                        SysDBUtils.getInstance().savePlatFormBeanList(lists);
                    } else {
                        SysDBUtils.getInstance().cleartPlatFormBeanListById(shopId);
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(getContext(), com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    /**
     * The guard turns every call after the first into a no-op. Type 1 shows the cached address,
     * and its Renew restores text without a new fix. Any other type shows the plain popup, and its
     * Renew starts a new fix. In both, Manual opens CitySelectUtils.gotoNearbyAddress.
     */
    private void showClassPopupWindow(int type) {
        if (isShowLocationPop) {
            return;
        } else {
            isShowLocationPop = true;
        }
        if (type == 1) {
            LocationPopWindow localPopWindow = new LocationPopWindow(getContext());
            localPopWindow.showCache(address);
            localPopWindow.setOnPopConfirmListener(new LocationPopWindow.OnConfirmClickListener() {
                @Override
                public void ManualonClick() {
                    CitySelectUtils.gotoNearbyAddress(getContext());
                }

                @Override
                public void RenewonClick() {
                    // If the stored city equals city, the stored full address is used; otherwise
                    // city itself. For example, city "X" with stored city "Y" sets the label to
                    // "X".
                    String userLocationCity = SharePreferenceMethodUtils.getUserLocationCity();//上次刷新到的位置
                    if (city.equalsIgnoreCase(userLocationCity)) {
                        address = SharePreferenceMethodUtils.getUserLocationAddress();//本地fail,不要把上次完整的地址覆盖了
                    } else {
                        address = city;
                    }
                    String isShowName = SharePreferenceMethodUtils.getIsHomeShowShopName();
                    if (ValidateUtil.isNull(isShowName) || isShowName.equals("0")) {
                        egglaViewHomeSearchTvLocalname.setText(address);
                    }
                }
            });
        } else {
            LocationPopWindow localPopWindow = new LocationPopWindow(getContext());
            localPopWindow.show();
            localPopWindow.setOnPopConfirmListener(new LocationPopWindow.OnConfirmClickListener() {
                @Override
                public void ManualonClick() {
                    CitySelectUtils.gotoNearbyAddress(getContext());
                }

                @Override
                public void RenewonClick() {
                    // If this fix also fails, the popup does not return, because isShowLocationPop
                    // is already true.
                    setLocation();
                }
            });
        }

    }

    /**
     * All four views share onClick, which dispatches on the view id.
     */
    private void initListener() {
        imageViewAddress.setOnClickListener(this);
        iv_shop_car.setOnClickListener(this);
        relativeLayoutSearch.setOnClickListener(this);
        egglaViewHomeSearchTvLocalname.setOnClickListener(this);
    }

    /**
     * hasHomeLocation "1" shows the label, hides the flag and tag, and starts an AMap fix at once.
     * Any other value hides the label, but the location callbacks still write text to it. The
     * label text is white when getIsUseHanmeiStyle is "1" and black otherwise.
     */
    private void initView() {
        imageViewAddress = (ImageView) findViewById(R.id.eggla_view_home_search_address);
        iv_shop_car = (ImageView) findViewById(R.id.iv_shop_car);
        relativeLayoutSearch = (RelativeLayout) findViewById(R.id.eggla_view_home_search_address_rl_search);
        egglaViewHomeSearchTvLocalname = (TextView) findViewById(R.id.eggla_view_home_search_tv_localname);
        egglaViewHomeSearchImgFlag = (ImageView) findViewById(R.id.eggla_view_home_search_img_flag);
        egglaViewHomeSearchLlTag = (LinearLayout) findViewById(R.id.eggla_view_home_search_ll_tag);
        //显示的是城市
        String hasHomeLocation = SharePreferenceMethodUtils.getHasHomeLocation();//可以设置显示地址
        if (ValidateUtil.isNotNull(hasHomeLocation) && "1".equals(hasHomeLocation)) {
            egglaViewHomeSearchTvLocalname.setVisibility(VISIBLE);
            egglaViewHomeSearchImgFlag.setVisibility(GONE);
            egglaViewHomeSearchLlTag.setVisibility(GONE);
            setLocation();

        } else {
            egglaViewHomeSearchTvLocalname.setVisibility(GONE);
            egglaViewHomeSearchImgFlag.setVisibility(VISIBLE);
            egglaViewHomeSearchLlTag.setVisibility(VISIBLE);
        }
        if ("1".equals(SharePreferenceMethodUtils.getIsUseHanmeiStyle())) {
            egglaViewHomeSearchTvLocalname.setTextColor(getResources().getColor(R.color.white));
        } else {
            egglaViewHomeSearchTvLocalname.setTextColor(getResources().getColor(com.eltalin.common.R.color.black));
        }
    }

    @Override
    public void onClick(View v) {
        // Each branch builds its own intent, and an unmatched id starts nothing.
        Intent intent = null;
        switch (v.getId()) {
            // The address icon and the label both open SelectAddressActivityV2, whose choices come
            // back through the address events.
            case R.id.eggla_view_home_search_address:
            case R.id.eggla_view_home_search_tv_localname:
                intent = new Intent(getContext(), SelectAddressActivityV2.class);
                getContext().startActivity(intent);
                break;
            case R.id.eggla_view_home_search_address_rl_search://搜索
                intent = new Intent(getContext(), EgglaSearchActivity.class);
                if (shopId != null) {
                    // The shop id is sent as a string extra named "shopid" and only once
                    // updateShopInfo has succeeded.
                    intent.putExtra("shopid", shopId + "");
                }
                getContext().startActivity(intent);
                break;
            case R.id.iv_shop_car://购物车
                intent = new Intent(getContext(), EgglaCarActivity.class);
                getContext().startActivity(intent);
                break;
        }
    }


    /**
     * The refresh callback does nothing here. This view updates only through location callbacks
     * and EventBus events.
     */
    @Override
    public void onRefresh() {

    }

    /**
     * Returns the address icon bound in initView, the same view that opens SelectAddressActivityV2
     * when tapped.
     */
    public View getAddressView() {
        return imageViewAddress;
    }

}
