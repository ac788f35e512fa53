package com.eltalin.o2o.fragment;
import android.location.Address;
import android.location.Geocoder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.common.navigationTabStrip.NavigationTabStrip;
import com.common.sys.sysCommon;
import com.common.utils.JYMathDoubleUtils;
import com.common.view.LoadListView;
import com.common.view.LocationPopWindow;
import com.eltalin.baidushenghuo.adapter.IntroductionVPAdapter;
import com.eltalin.baidushenghuo.appConfig.MyApplication;
import com.eltalin.baidushenghuo.utils.GPSLocationUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.base.BaseFragment;
import com.eltalin.o2o.utils.CitySelectUtils;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class HomeFragmentV2_2 extends BaseFragment implements View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener,
        NavigationTabStrip.OnTabStripSelectedIndexListener,
        ViewPager.OnPageChangeListener, LoadListView.ILoadListener,
        IntroductionVPAdapter.OnIntroductionVPClickListener {

    private String address;
    private TextView tv_location;
    private TextView headerLocationTvLocation;//抽屉里的地址
    private String province = "";
    private String city = "";
    private String county = "";
    private SharePreferenceUtils sharePreferenceUtils;
    private boolean isShowLocationPop = false;//是否显示定位弹框


    private void getAddressByLatLng(String city, String lat, String lng) {
        // Without coordinates no query is sent, so back() is not called and nothing reloads.
        if(TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)){
            return;
        }
        try {
            // 构造 GeocodeSearch 对象，并设置监听
            GeocodeSearch geocodeSearch = new GeocodeSearch(getContext());
            geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                @Override
                public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                    String aoiName;
                    if (null != result) {
                        String city1 = result.getRegeocodeAddress().getCity();
                        String province = result.getRegeocodeAddress().getProvince();
                        String country = result.getRegeocodeAddress().getCountry();
                        // These saves happen before the suffix is trimmed below, so the stored
                        // location city keeps its 市 ending.
                        SharePreferenceMethodUtils.putUserSelectProvince(province);
                        SharePreferenceMethodUtils.putUserLocationProvince(province);
                        SharePreferenceMethodUtils.putUserSelectCountry(country);
                        SharePreferenceMethodUtils.putUserLocationCity(city1);
                        SharePreferenceMethodUtils.putUserLocationCountry(country);
                        if (!TextUtils.isEmpty(city1)) {
                            // City names ending in 市 lose that last character, so "XX市" becomes
                            // "XX". lastIndexOf(...) minus (length - 1) is 0 only when 市 is the
                            // final character.
                            city1 = (city1.lastIndexOf("市") - (city1.length() - 1) == 0) ? city1.substring(0, city1.length() - 1) : city1;
                        } else {
                            // With no city in the result, the province stands in for it, with a
                            // trailing 省 trimmed the same way.
                            city1 = result.getRegeocodeAddress().getProvince();
                            city1 = (!TextUtils.isEmpty(city1) && city1.lastIndexOf("省") - (city1.length() - 1) == 0) ? city1.substring(0, city1.length() - 1) : city1;
                        }
                        // An empty or null AOI list throws here, and the catch falls back to the
                        // formatted address.
                        try {
                            aoiName = result.getRegeocodeAddress().getAois().get(0).getAoiName();
                        } catch (Exception e) {
                            aoiName = result.getRegeocodeAddress().getFormatAddress();
                        }
                        // If both the city and the province came back empty, the city passed in is
                        // kept.
                        String selectedCity = TextUtils.isEmpty(city1) ? city : city1;
                        back(selectedCity, lat, lng, aoiName);
                    } else {
                        // With no result, the label is cleared to an empty string, but the data
                        // reload still runs.
                        back(city, lat, lng, "");
                    }
                }

                @Override
                public void onGeocodeSearched(GeocodeResult result, int rCode) {

                }
            });
            LatLonPoint mLatLonPoint = new LatLonPoint(JYMathDoubleUtils.str2Double(lat), JYMathDoubleUtils.str2Double(lng));
            // The 500 is the search radius in metres, and the point is read as AMap coordinates.
            RegeocodeQuery mRegeocodeQuery = new RegeocodeQuery(mLatLonPoint, 500, GeocodeSearch.AMAP);
            // 异步查询
            geocodeSearch.getFromLocationAsyn(mRegeocodeQuery);
        } catch (Exception ignored) {
        }
    }
    /**
     * 根据自动定位重新选择地址；
     */
    private void showClassPopupWindow(int flag) {
        //若打开了PopWindow
        if (isShowLocationPop)
            return;
        // The flag is set before the window is built, so a repeated call returns early instead of
        // stacking a second popup.
        isShowLocationPop = true;
        if (flag == 1) {
            LocationPopWindow mLocationPopWindow = new LocationPopWindow(getContext());
            mLocationPopWindow.showCache(address);
            mLocationPopWindow.setOnPopConfirmListener(new LocationPopWindow.OnConfirmClickListener() {
                @Override
                public void ManualonClick() {                //手动选择地址
                    CitySelectUtils.gotoNearbyAddress(getActivity());
                }

                @Override
                public void RenewonClick() {
                    String sharedPreferenceData = sharePreferenceUtils.getString("userLocationCity", "");
                    // If the current city matches the saved location city (ignoring case), the
                    // saved full address comes back. Otherwise only the city name is shown.
                    boolean sameCity = city.equalsIgnoreCase(sharedPreferenceData);
                    if (sameCity) {
                        address = sharePreferenceUtils.getString("userLocationAddress", "");
                    } else {
                        address = city;
                    }
                    tv_location.setText(address);
                    if (HomeFragmentV2_2.this.headerLocationTvLocation != null) {
                        HomeFragmentV2_2.this.headerLocationTvLocation.setText(address);
                    }
                }
            });
        } else {
            LocationPopWindow mLocationPopWindow = new LocationPopWindow(getContext());
            mLocationPopWindow.show();
            mLocationPopWindow.setOnPopConfirmListener(new LocationPopWindow.OnConfirmClickListener() {
                @Override
                public void ManualonClick() {
                    CitySelectUtils.gotoNearbyAddress(getActivity());
                }

                @Override
                public void RenewonClick() {
                    setLocation();
                }
            });
        }
    }

    /**
     * The choice is written to preferences before the home data is reloaded. The drawer label may
     * be null and is only set when present.
     */
    private void back(String city, String lat, String lng, String aoiName) {
        tv_location.setText(aoiName);
        this.city = city;
        if (headerLocationTvLocation != null) {
            headerLocationTvLocation.setText(aoiName);
        }
        sharePreferenceUtils.putString("userSelectedCity",  this.city);
        sharePreferenceUtils.putString("userSelectedAddress", aoiName);
        sharePreferenceUtils.putString("userSelectedLat", lat);
        sharePreferenceUtils.putString("userSelectedLng", lng);
        getPlatformGames();
        getPreferenceShopList();
        getRecommend();
    }


    private void setInternationalLocation() {
        GPSLocationUtils.initLocation(getActivity());
        double lat = GPSLocationUtils.latitude;
        double lng = GPSLocationUtils.longitude;
        // A coordinate of exactly 0.0 counts as no fix. The failure branch is the only path here
        // that also calls getBanner.
        if (lat != 0.0 && lng != 0.0) {
            getAddress(GPSLocationUtils.latitude, GPSLocationUtils.longitude);
        } else {
            if (!TextUtils.isEmpty(address)) {
                tv_location.setText(address);
                if (headerLocationTvLocation != null) {
                    headerLocationTvLocation.setText(address);
                }
            } else {
                tv_location.setText(com.eltalin.common.R.string.Please_choose_your_location);
                if (headerLocationTvLocation != null) {
                    headerLocationTvLocation.setText(com.eltalin.common.R.string.Please_choose_your_location);
                }
            }
            //带着默认定位获取基本信息
            getBanner();
            getRecommend();
            getPreferenceShopList();
            ToastUtil.showToast(MyApplication.getInstance().getApplicationContext(), getResources().getString(com.eltalin.common.R.string.Positioning_failed));
        }
    }


    private void getAddress(Double lat, Double lng) {
        try {
            Geocoder gc = new Geocoder(getActivity(), Locale.getDefault());
            // Geocoder.getFromLocation is a blocking call. Up to 10 matches are requested, and
            // only the first is used.
            List<Address> locationList = gc.getFromLocation(lat, lng, 10);
            // An empty result list leaves the labels unchanged but still loads data.
            if (locationList != null && locationList.size() > 0) {
                Address address = locationList.get(0);
                if (address == null) {
                    return;
                }
                String cityStr = sysCommon.convertSHI(address.getLocality());
                city = address.getLocality();
                this.county = address.getCountryName();
                // These save the label as it was before this lookup replaces it further down.
                sharePreferenceUtils.putString("homeaddress", tv_location.getText().toString());
                sharePreferenceUtils.putString("userLocationAddress", tv_location.getText().toString());
                sharePreferenceUtils.putString("userSelectedLat", "" + lat);
                sharePreferenceUtils.putString("userSelectedLng", "" + lng);
                // The city is saved here with its 市 suffix, and only the in-memory copy is trimmed
                // below.
                sharePreferenceUtils.putString("userSelectedCity", city);
                sharePreferenceUtils.putString("userLocationProvince", province);
                sharePreferenceUtils.putString("userLocationCounty", county);

                if (!TextUtils.isEmpty(city)) {//有可能为null
                    String aa = city.substring(city.length() - 1, city.length());
                    if ("市".equalsIgnoreCase(aa)) {
                        city = city.substring(0, city.length() - 1);
                    }
                }

                if (!TextUtils.isEmpty(cityStr)) {
                    tv_location.setText(cityStr);
                    if (headerLocationTvLocation != null) {
                        headerLocationTvLocation.setText(cityStr);
                    }
                } else {
                    tv_location.setText(com.eltalin.common.R.string.Please_choose_your_location);
                    if (headerLocationTvLocation != null) {
                        headerLocationTvLocation.setText(com.eltalin.common.R.string.Please_choose_your_location);
                    }
                }
            }
            //携带默认地址获取基本信息
            getRecommend();
            getPreferenceShopList();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


}
