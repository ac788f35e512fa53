/*
 * Shows an AMap map that finds the couriers ("postman" list) able to take an order near a point,
 * and lets the user pick an order type and addresses. A device location update or a settled camera
 * move is reverse-geocoded to a city. That city and the point's coordinates go to getPostmanList,
 * which refills lonPoints. addMarkersToMap then redraws one marker per courier plus a centre
 * marker showing the count, which jumps via startJumpAnimation. An EventBus LATLNG event from the
 * address picker moves the camera to the chosen point and runs the same query, while the type tabs
 * set pType, which goes into the address-picker page URL. The inflated view and its map are cached
 * in a field and reused across view re-creation, and the map view's lifecycle calls are forwarded
 * from the fragment's.
 */
package com.eltalin.baidushenghuo.fragment.paotui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.common.sys.SysMetaDataUtils;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.common.utils.cluster.ClusterRender;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.activity.CityListActivity;
import com.eltalin.baidushenghuo.api.ApiConstants;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.bean.TiTiLatLng;
import com.eltalin.baidushenghuo.bean.home.PostmanListBean;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.common.base.BaseFragment;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.o2o.activity.order.PaotuiOrderListActivity;
import com.eltalin.o2o.utils.LoginUtils;
import com.eltalin.o2o.utils.WebViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 跑腿Fragment
 */
public class ErrandsFragment extends BaseFragment implements ClusterRender {
    /**
     * City label: starts with the saved "userSelectedCity" value and is overwritten by the
     * location geocoding path and by LATLNG events; the camera-move path does not change it.
     */
    @BindView(R.id.tv_city)
    TextView tvCity;
    /**
     * The four type tabs; each tap sets pType and recolours all four so only the chosen tab uses
     * colorAccent.
     */
    @BindView(R.id.tv_daigou)
    TextView tvDaigou;
    @BindView(R.id.tv_bangban)
    TextView tvBangban;
    @BindView(R.id.tv_paotui)
    TextView tvPaotui;
    @BindView(R.id.tv_huoyun)
    TextView tvHuoyun;
    /**
     * Its hint depends on the selected type, and its text is cleared on every tab change.
     */
    @BindView(R.id.tv_address_push)
    TextView tvAddressPush;
    /**
     * Made INVISIBLE for "bangban", which keeps its space in the layout, and VISIBLE for the other
     * three types.
     */
    @BindView(R.id.rl_address_send)
    RelativeLayout rl_address_send;
    @BindView(R.id.tv_address_send)
    TextView tvAddressSend;
    /**
     * Needs the fragment's onCreate/onResume/onPause/onDestroy/onSaveInstanceState forwarded to
     * it; the methods below do that.
     */
    @BindView(R.id.map)
    MapView mMapView;
    @BindView(R.id.ll_type)
    LinearLayout llType;
    @BindView(R.id.layout_head)
    RelativeLayout layoutHead;

    /**
     * Holds the binding made in onCreateView and is released in onDestroyView; the earlier bind in
     * initPage returns an Unbinder that is not kept.
     */
    Unbinder unbinder;

    /**
     * Cached root view: later onCreateView calls reuse it, so the map, markers and listeners
     * survive view re-creation.
     */
    private View view;
    //AMap是地图对象
    AMap aMap;
    /**
     * Two separate searchers: this one serves settled camera moves, the other the device location,
     * so setting one's listener never replaces the other's.
     */
    private GeocodeSearch geocodeSearch;
    private GeocodeSearch locationGeocodeSearch;
    private SharePreferenceUtils sharePreferenceUtils;

    /**
     * Centre marker showing the courier count; its object is "tag" so the cleanup in
     * addMarkersToMap keeps it, and it is removed and re-created on every refresh.
     */
    private Marker locationMarker;
    /**
     * Goes into the address page URL as the type parameter; starts as "paotui" to match the
     * default tab.
     */
    private String pType = "paotui";//跑腿code
    /**
     * Courier positions from the last successful response; created on first use, then cleared and
     * refilled, and null or empty means no couriers.
     */
    private List<LatLng> lonPoints;
    /**
     * Lazily filled cache for getDrawAble, keyed by count bucket 1 to 4.
     */
    private Map<Integer, Drawable> mBackDrawAbles = new HashMap<>();
    MyLocationStyle myLocationStyle;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Only the first call inflates and initialises; later calls detach the cached view from
        // its old parent, because a view cannot be added to a second parent.
        if (view == null) {
            initPage(inflater, savedInstanceState);
        } else {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        // Binds on every call so the fields point at the cached view's children and the Unbinder
        // matches the one released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // mMapView is null before binding and after onDestroyView unbinds, hence the check.
        if (mMapView != null) {
            mMapView.onSaveInstanceState(outState);
        }
    }

    private void initPage(LayoutInflater inflater, Bundle savedInstanceState) {
        // Inflated with a null root, so nothing is attached here; the fragment framework adds the
        // returned view.
        view = inflater.inflate(R.layout.fragment_errands, null);
        ButterKnife.bind(this, view);
        // Registers once per fragment instance because initPage runs only while view is null;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
        // Runs before initData, so the map view is created before getMap is used.
        mMapView.onCreate(savedInstanceState);
        initData();
    }

    private void initData() {
        // The header and type strip are hidden, so their tab handlers only act if the views are
        // shown elsewhere.
        layoutHead.setVisibility(View.GONE);
        llType.setVisibility(View.GONE);
        sharePreferenceUtils = new SharePreferenceUtils(getActivity());
        // Shown only when ValidateUtil.isNotNull accepts it; otherwise the layout's own city text
        // stays.
        String userSelectedCity = sharePreferenceUtils.getString("userSelectedCity", "");//绑定的城市
        if (ValidateUtil.isNotNull(userSelectedCity)) {
            tvCity.setText(userSelectedCity);
        }
        if (null != mMapView) {
            aMap = mMapView.getMap();
            // Exceptions from creating the searchers are printed and swallowed, leaving the fields
            // null.
            try {
                geocodeSearch = new GeocodeSearch(getActivity());
                locationGeocodeSearch = new GeocodeSearch(getActivity());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The location style is applied before location display is turned on.
            setUpLocationStyle();
            aMap.getUiSettings().setMyLocationButtonEnabled(true);
            aMap.setMyLocationEnabled(true);
            aMap.moveCamera(CameraUpdateFactory.zoomTo(14));
            //定位监听
            aMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
                @Override
                public void onMyLocationChange(Location location) {
                    getAnalysis(location);
                }
            });
            //AMap地图移动监听
            aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
                @Override
                public void onCameraChange(CameraPosition cameraPosition) {
                }

                @Override
                public void onCameraChangeFinish(CameraPosition cameraPosition) {
                    // Captured as final so the async geocode callback queries couriers for the
                    // exact centre that was geocoded.
                    final LatLng target = cameraPosition.target;
                    LatLonPoint latLonPoint = new LatLonPoint(target.latitude, target.longitude);
                    // Reverse-geocode query with a 200-metre search radius in AMAP coordinates.
                    RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
                    geocodeSearch.getFromLocationAsyn(query);
                    //逆地理编码查询回调，按地图中心所在城市获取骑手
                    geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {

                        @Override
                        public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                            RegeocodeAddress address = regeocodeResult == null ? null : regeocodeResult.getRegeocodeAddress();
                            if (address != null) {
                                String city = address.getCity();
                                // The city passes through sysCommon.convertSHI before use, the
                                // same as on the location and event paths.
                                city = sysCommon.convertSHI(city);
                                getPostmanList(city, target.latitude, target.longitude);
                            }
                        }
                        @Override
                        public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
                        }
                    });
                }
            });
            aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
                @Override
                public void onMapLoaded() {
                }
            });
        }
    }

    //marker动画
    private void startJumpAnimation() {
        if (locationMarker != null) {
            // Builds the jump target on screen: the marker's pixel point moved 125 dp up (screen y
            // grows downward), converted back to a map coordinate.
            LatLng centerLatLng = locationMarker.getPosition();
            Point centerPoint = aMap.getProjection().toScreenLocation(centerLatLng);
            // dip2px turns 125 dp into pixels, e.g. 250 px at density 2.0.
            centerPoint.y -= dip2px(getActivity(), 125);
            LatLng endLatLng = aMap.getProjection().fromScreenLocation(centerPoint);
            Animation animation = new TranslateAnimation(endLatLng);
            animation.setInterpolator(new Interpolator() {
                @Override
                public float getInterpolation(float input) {
                    // 模拟重加速度的interpolator
                    if (input <= 0.5) {
                        return (float) (0.5f - 2 * (0.5 - input) * (0.5 - input));
                    } else {
                        return (float) (0.5f - Math.sqrt((input - 0.5f) * (1.5f - input)));
                    }
                }
            });
            //整个移动所需要的时间
            animation.setDuration(600);
            //设置动画
            locationMarker.setAnimation(animation);
            //开始动画
            locationMarker.startAnimation();
        } else {
            // Reached when no centre marker exists yet.
            Log.e("ama", "screenMarker is null");
        }
    }

    //添加marker
    private void addMarkerInScreenCenter(int num) {
        // Removes the previous centre marker so only one is ever on the map.
        if (locationMarker != null) {
            locationMarker.remove();
        }
        // Uses the current camera centre and its screen pixel position, so the marker sits at the
        // screen point of the map centre.
        LatLng latLng = aMap.getCameraPosition().target;
        Point screenPosition = aMap.getProjection().toScreenLocation(latLng);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.map_custom_info_window, null);
        TextView textView = (TextView) view.findViewById(R.id.text);
        // Zero shows the "no courier" text; otherwise the text is built as About_Have_Postman +
        // num + PostMan, e.g. num 3 puts "3" between the two strings.
        if (num == 0) {
            textView.setText(R.string.No_Postman_About);
        } else {
            textView.setText(GetTextUtil.getResText(getContext(), R.string.About_Have_Postman) + num + GetTextUtil.getResText(getContext(), R.string.PostMan));
        }
        // The inflated layout is never attached to a window; convertViewToBitmap measures and lays
        // it out offscreen to produce the icon.
        Bitmap bitmap = convertViewToBitmap(view);
        locationMarker = aMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromBitmap(bitmap)));
        // "tag" is the marker that the cleanup in addMarkersToMap skips.
        locationMarker.setObject("tag");
        // 设置Marker在屏幕上
        locationMarker.setPositionByPixels(screenPosition.x, screenPosition.y);
        locationMarker.setZIndex(1.0f);
        // Each new centre marker plays the jump animation once.
        startJumpAnimation();
    }

    /**
     * 获取可以接单的骑手列表
     *
     * @param cityName
     * @param lat
     * @param lon
     */
    private void getPostmanList(String cityName, Double lat, Double lon) {
        // Asynchronous request; the callback parses the JSON and redraws the markers.
        ApiHomeActions.getPostmanList(cityName, lat, lon, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // A null response leaves everything unchanged and skips the redraw.
                if (responseInfo == null) return;
                PostmanListBean resultObj = new Gson().fromJson(responseInfo.result, PostmanListBean.class);
                // Only status 1 replaces lonPoints; any other status keeps the previous points,
                // which the redraw below then draws again.
                if (1 == resultObj.status) {
                    // An existing non-empty list is cleared and reused; a null or empty one is
                    // replaced with a new list.
                    if (ValidateUtil.isAbsList(lonPoints)) {
                        lonPoints.clear();
                    } else {
                        lonPoints = new ArrayList<>();
                    }
                    if (ValidateUtil.isAbsList(resultObj.data)) {
                        for (int i = 0; i < resultObj.data.size(); i++) {
                            PostmanListBean.PostmanListData data = resultObj.data.get(i);
                            if (data != null) {
                                PostmanListBean.PositionInfoData positionInfoData = data.positionInfo;
                                if (positionInfoData != null) {
                                    // Null items, items without positionInfo and coordinates that
                                    // ValidateUtil.isNotLatLng rejects are all skipped, so
                                    // lonPoints never holds nulls from here.
                                    if (!ValidateUtil.isNotLatLng(positionInfoData.lat, positionInfoData.lng)) {
                                        lonPoints.add(new LatLng(positionInfoData.lat, positionInfoData.lng));
                                    }
                                }
                            }
                        }
                    }
                }
                // Runs for every non-null response, whatever the status.
                addMarkersToMap();// 往地图上添加marker
            }

            // Failures are ignored: the old markers stay and nothing is shown.
            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Looks the map up in the cached view instead of using mMapView, which onDestroyView has
        // already unbound to null.
        MapView mapView = view == null ? null : (MapView) view.findViewById(R.id.map);
        if (null != mapView) {
            mapView.onDestroy();
        }
        // Pairs with the register in initPage.
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.rl_address_push, R.id.rl_address_send, R.id.tv_city, R.id.tv_daigou, R.id.tv_bangban, R.id.tv_paotui, R.id.tv_huoyun, R.id.tv_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Both address rows open the same page with the same parameters, including
            // typeAddr=fromAddr.
            case R.id.rl_address_push:
                //选择地址
                String accessToken = SharePreferenceMethodUtils.getAccessToken();
                if (ValidateUtil.isNull(accessToken)) {
                    LoginUtils.gotoLogin(getActivity());
                    return;
                }
                SysMetaDataUtils.getMetaData(getContext(), "APP_CODE");
                // Local page path with the token, the API base host, the fixed version "3" and the
                // current pType filled in.
                WebViewUtils.openLocalWebView(getActivity(), String.format("o2o_paotui_h5/myAddress.html?token=%s&u=%s&version=%s&type=%s&typeAddr=fromAddr&addrMain=1", accessToken, ApiConstants.base_host, "3", pType), GetTextUtil.getResText(getContext(), R.string.Select_Address));
                break;

            case R.id.rl_address_send:
                //选择地址
                String accessToken1 = SharePreferenceMethodUtils.getAccessToken();
                if (ValidateUtil.isNull(accessToken1)) {
                    LoginUtils.gotoLogin(getActivity());
                    return;
                }
                SysMetaDataUtils.getMetaData(getContext(), "APP_CODE");
                WebViewUtils.openLocalWebView(getActivity(), String.format("o2o_paotui_h5/myAddress.html?token=%s&u=%s&version=%s&type=%s&typeAddr=fromAddr&addrMain=1", accessToken1, ApiConstants.base_host, "3", pType), GetTextUtil.getResText(getContext(), R.string.Select_Address));
                break;

            case R.id.tv_city:
                // Opens the city list with the extra type "titi".
                Intent intent = new Intent(getActivity(), CityListActivity.class);
                intent.putExtra("type", "titi");
                getActivity().startActivity(intent);
                break;

            // Each tab case sets pType, colours the chosen tab, sets the push-address hint, sets
            // the send row's visibility and clears both address texts.
            case R.id.tv_daigou:
                pType = "daigou";
                tvPaotui.setTextColor(getActivity().getResources().getColor(R.color.gray_70));
                tvHuoyun.setTextColor(getActivity().getResources().getColor(R.color.gray_70));
                tvDaigou.setTextColor(getActivity().getResources().getColor(R.color.colorAccent));
                tvBangban.setTextColor(getActivity().getResources().getColor(R.color.gray_70));
                tvAddressPush.setHint(R.string.Goods_Wherer_Go);
                tvAddressSend.setVisibility(View.VISIBLE);
                rl_address_send.setVisibility(View.VISIBLE);
                tvAddressSend.setText("");
                tvAddressPush.setText("");
                break;
            case R.id.tv_bangban:
                pType = "bangban";
                tvPaotui.setTextColor(getActivity().getResources().getColor(R.color.gray_70));
                tvHuoyun.setTextColor(getActivity().getResources().getColor(R.color.gray_70));
                tvDaigou.setTextColor(getActivity().getResources().getColor(R.color.gray_70));
                tvBangban.setTextColor(getActivity().getResources().getColor(R.color.colorAccent));
                // Unlike the other tabs, this one does not change tvAddressSend's own visibility,
                // only its row's.
                rl_address_send.setVisibility(View.INVISIBLE);
                tvAddressPush.setHint(R.string.NeedHelp_Position);
                tvAddressSend.setText("");
                tvAddressPush.setText("");
                break;
            case R.id.tv_paotui:
                pType = "paotui";
                tvPaotui.setTextColor(getActivity().getResources().getColor(R.color.colorAccent));
                tvHuoyun.setTextColor(getActivity().getResources().getColor(R.color.gray_70));
                tvDaigou.setTextColor(getActivity().getResources().getColor(R.color.gray_70));
                tvBangban.setTextColor(getActivity().getResources().getColor(R.color.gray_70));
                tvAddressPush.setHint(R.string.Goods_Wherer_Arrive);
                tvAddressSend.setVisibility(View.VISIBLE);
                rl_address_send.setVisibility(View.VISIBLE);
                tvAddressSend.setText("");
                tvAddressPush.setText("");
                break;
            case R.id.tv_huoyun:
                pType = "huoyun";
                tvPaotui.setTextColor(getActivity().getResources().getColor(R.color.gray_70));
                tvHuoyun.setTextColor(getActivity().getResources().getColor(R.color.colorAccent));
                tvDaigou.setTextColor(getActivity().getResources().getColor(R.color.gray_70));
                tvBangban.setTextColor(getActivity().getResources().getColor(R.color.gray_70));
                tvAddressPush.setHint(R.string.Goods_Wherer_Go);
                tvAddressSend.setVisibility(View.VISIBLE);
                rl_address_send.setVisibility(View.VISIBLE);
                tvAddressSend.setText("");
                tvAddressPush.setText("");
                break;
            case R.id.tv_order:
                startActivity(new Intent(getActivity(), PaotuiOrderListActivity.class));
                break;
        }
    }

    //地图添加覆盖物
    private void addMarkersToMap() {
        // aMap stays null when there was no map view, so nothing is drawn.
        if (aMap == null) return;
        // Removes every on-screen marker whose object is set and is not "tag", which covers the
        // courier markers; markers with no object, like the one built in onEventMainThread, are
        // not removed here.
        List<Marker> marks = aMap.getMapScreenMarkers();
        if (!ValidateUtil.isAbsList(marks)) marks = new ArrayList<>();
        for (Marker mark : marks) {
            if (mark != null) {
                if (mark.getObject() != null) {
                    if (!"tag".equals(mark.getObject().toString())) {
                        mark.remove();
                    }
                }
            }
        }
        // An empty or null list still draws a centre marker, with the zero-count text.
        if (!ValidateUtil.isAbsList(lonPoints)) {
            addMarkerInScreenCenter(0);
        } else {
            for (int i = 0; i < lonPoints.size(); i++) {
                if (lonPoints.get(i) != null) {
                    // Each courier gets a fresh bitmap from map_marker, centred on its point and
                    // not draggable.
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.map_marker, null);
                    Bitmap bitmap = convertViewToBitmap(view);
                    Marker oMarker = aMap.addMarker(new MarkerOptions()
                            .position(new LatLng(lonPoints.get(i).latitude, lonPoints.get(i).longitude))
                            .anchor(0.5f, 0.5f)
                            .draggable(false)
                            .icon(BitmapDescriptorFactory.fromBitmap(bitmap)));
                    // The list index ("0", "1", ...) is stored as the object, which never equals
                    // "tag", so the next redraw removes it.
                    oMarker.setObject(String.valueOf(i));
                }
            }
            // The count is the list size, e.g. three points give the "3" text; this also removes
            // and replaces the old centre marker.
            addMarkerInScreenCenter(lonPoints.size());
        }
    }

    private static Bitmap convertViewToBitmap(View view) {
        // Measuring with UNSPECIFIED lets the view take its natural size, and layout gives it
        // bounds, which the drawing cache needs before it can render.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    private static int dip2px(Context context, float dpValue) {
        // Converts dp to pixels with rounding: 125 dp at density 2.75 is 343.75 + 0.5 = 344.25,
        // truncated to 344.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    //定位并且获取地址
    private void getAnalysis(Location item) {
        // Reverse-geocodes the device location with the same 200-metre radius as the camera path.
        LatLonPoint latLonPoint = new LatLonPoint(item.getLatitude(), item.getLongitude());
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
        locationGeocodeSearch.getFromLocationAsyn(query);
        //逆地理编码查询回调，显示城市并获取骑手
        locationGeocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {

            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                RegeocodeAddress address = regeocodeResult == null ? null : regeocodeResult.getRegeocodeAddress();
                if (address != null) {
                    String city = address.getCity();
                    city = sysCommon.convertSHI(city);
                    // This path, unlike the camera path, writes the city label, overwriting the
                    // saved city.
                    tvCity.setText(city);
                    // Uses the device coordinates held in item, not the map centre.
                    getPostmanList(city, item.getLatitude(), item.getLongitude());
                }
            }
            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
            }
        });
    }

    @Override
    public Drawable getDrawAble(int clusterNum) {
        dip2px(getActivity(), 80);
        if (clusterNum == 1) {
            Drawable drawable = mBackDrawAbles.get(1);
            if (drawable == null) {
                // Each bucket loads icon_hot once and serves the cached drawable after that.
                drawable = getActivity().getApplicationContext().getResources().getDrawable(R.drawable.icon_hot);
                mBackDrawAbles.put(1, drawable);
            }
            return drawable;
        } else if (clusterNum < 5) {
            Drawable drawable = mBackDrawAbles.get(2);
            if (drawable == null) {
                drawable = getActivity().getApplicationContext().getResources().getDrawable(R.drawable.icon_hot);
                mBackDrawAbles.put(2, drawable);
            }
            return drawable;
        } else if (clusterNum < 10) {
            Drawable drawable = mBackDrawAbles.get(3);
            if (drawable == null) {
                drawable = getActivity().getApplicationContext().getResources().getDrawable(R.drawable.icon_hot);
                mBackDrawAbles.put(3, drawable);
            }
            return drawable;
        } else {
            Drawable drawable = mBackDrawAbles.get(4);
            if (drawable == null) {
                drawable = getActivity().getApplicationContext().getResources().getDrawable(R.drawable.icon_hot);
                mBackDrawAbles.put(4, drawable);
            }
            return drawable;
        }
    }

    /**
     * greenrobot EventBus delivers onEventMainThread on the main thread, so the views and the map
     * can be changed directly.
     */
    public void onEventMainThread(CommonEvent event) {
        // Only LATLNG events are handled; any other key is ignored.
        if (event.getKey() == CommonEventKey.LATLNG) {//选择地址后的回调通知
            TiTiLatLng addrObj = (TiTiLatLng) event.getObj();
            if (addrObj == null) return;
            String mCurrentCity = addrObj.city;
            mCurrentCity = sysCommon.convertSHI(mCurrentCity);
            tvCity.setText(mCurrentCity);
            // The old centre marker is replaced by a "no courier" placeholder titled "max" with no
            // object set.
            if (locationMarker != null) {
                locationMarker.remove();
            }
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.map_custom_info_window, null);//title
            TextView textView = (TextView) view.findViewById(R.id.text);
            textView.setText(R.string.No_Postman_About);
            Bitmap bitmap = convertViewToBitmap(view);
            locationMarker = aMap.addMarker(new MarkerOptions()
                    .anchor(0.5f, 0.5f)
                    .title("max")
                    .icon(BitmapDescriptorFactory.fromBitmap(bitmap)));
            // Only when ValidateUtil.isLatLng accepts the coordinates does the camera move there
            // at zoom 14, the marker get pinned to that point's pixels and the courier query run;
            // otherwise the placeholder stays without a position.
            if (ValidateUtil.isLatLng(addrObj.lat, addrObj.lng)) {
                LatLng latLng = new LatLng(addrObj.lat, addrObj.lng);
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14));
                Point setLLPoint = aMap.getProjection().toScreenLocation(latLng);
                locationMarker.setPositionByPixels(setLLPoint.x, setLLPoint.y);
                locationMarker.setZIndex(1.0f);
                getPostmanList(mCurrentCity, addrObj.lat, addrObj.lng);
            }
        }
    }

    private void setUpLocationStyle() {
        // 自定义系统定位蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // Zero stroke width and a zero (transparent) fill colour hide the accuracy circle.
        myLocationStyle.strokeWidth(0f);// 精度圈的边框宽度
        myLocationStyle.radiusFillColor(0);// 精度圈的填充颜色
        // The location update interval in milliseconds, 200000 ms being 200 seconds.
        myLocationStyle.interval(200000);
        myLocationStyle.myLocationType(4);
        // Draws the location with the gps_point drawable.
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.gps_point));
        myLocationStyle.showMyLocation(true);// 设置是否显示定位小蓝点，用于满足只想使用定位，不想使用定位小蓝点的场景，设置false以后图面上不再有定位蓝点的概念，但是会持续回调位置信息。
        aMap.setMyLocationStyle(myLocationStyle);// 设置定位蓝点的Style
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases only the bindings; the cached view itself is kept for the next onCreateView.
        unbinder.unbind();
    }
}
