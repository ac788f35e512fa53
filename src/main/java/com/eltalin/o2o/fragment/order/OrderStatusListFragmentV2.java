/*
 * Shows an order's status history in a list inside a scroll view, with a map of the receiving
 * address, the shop and the postman's location. onCreateView reads orderNo and orderStatus from
 * the arguments and registers with EventBus. It then fetches the status list, sets which views
 * show from the status code, and picks the Google or AMap view from a shared-preference flag.
 * Coordinates arrive through event 51 and the postman location request, which polls again every
 * refreshTimeSpace ms through the handler. On the AMap side each redraw places markers and, once
 * all four postman and user coordinates pass ValidateUtil.isAbsDouble, starts a ride route search
 * whose listener writes the distance into tvDistance.
 */
package com.eltalin.o2o.fragment.order;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.common.utils.JYMathDoubleUtils;
import com.common.utils.ValidateUtil;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.adapter.OrderStatusAdapter;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.api.CommonRequestResult;
import com.eltalin.baidushenghuo.bean.OrderDetailBean;
import com.eltalin.baidushenghuo.bean.PostManLocationBean;
import com.eltalin.baidushenghuo.bean.order.OrderStatus;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.DistributionUtils;
import com.eltalin.baidushenghuo.utils.DoubleUtil;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.SysUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.baidushenghuo.views.MapContainer;
import com.eltalin.common.base.BaseFragment;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

/*订单状态列表*/
public class OrderStatusListFragmentV2 extends BaseFragment implements OnMapReadyCallback{

    /**
     * Root of the inflated layout; initView looks up every child view from it, so it must be set
     * before initView runs.
     */
    private View view;
    private ListView lv_status;
    private TextView tv_cancel;
    /**
     * Only one of the two map views is used: the other is set GONE in onCreateView according to
     * the international flag.
     */
    private MapView GDmapView;
    private ScrollView sv_scrollView;
    /**
     * Null until a location response with info succeeds; initGDMap draws the postman marker only
     * when both are non-null.
     */
    private Double postLat,postLng;
    /**
     * Filled only when event 51 reports an order that is not self-pickup, so for other orders they
     * can stay null and the AMap camera centres on the shop instead.
     */
    private Double userLat,userLng;//用户经纬度
    private Double shopLat,shopLng;//店铺经纬度
    private String orderNo;
    /**
     * Gets the scroll view in every initGDMap call.
     */
    private MapContainer map_container;//地图容器，用于与scrollview冲突
    /**
     * Fetched lazily from GDmapView on the first initGDMap call and kept for all later redraws.
     */
    private AMap GDaMap; // 高德地图对象
    /**
     * Null until onMapReady; the Google marker methods do nothing while it is null.
     */
    private GoogleMap GooglemMap;// Google地图对象
    private com.google.android.gms.maps.MapView GooglemapView;//google地图
    private TextView tvDistance;//距离
    /**
     * Rebuilt with a fresh listener on every initGDMap call, before any route query is sent.
     */
    private RouteSearch mRouteSearch;
    /**
     * Stays empty until event 51 supplies a name; the runnable polls only while
     * ValidateUtil.isNotNull accepts it.
     */
    private String postmanUsername = "";
    private String shopUsername = "";//店铺用户名
    private String shopId = "";//店铺
    private SharePreferenceUtils sharePreferenceUtils;

    /**
     * Delay in milliseconds between postman location polls, used by startAuto.
     */
    private long refreshTimeSpace = 5000;//刷新时间
    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment, so the
     * polling runnable runs on that thread.
     */
    private Handler handler = new Handler();

    /**
     * Starts true; initData clears it for statuses that hide the map, and event 51 is ignored
     * while it is false.
     */
    private boolean isShowMap = true;//是否显示地图
    /**
     * Set from the arguments, then overwritten by the first entry of each status list response.
     */
    private int orderStatus = 0;//订单状态

    /**
     * Used when the framework re-creates the fragment; orderNo and orderStatus then come only from
     * the arguments.
     */
    public OrderStatusListFragmentV2() {
        super();
    }

    /**
     * The framework rebuilds fragments with the no-arg constructor, so orderNo and orderStatus set
     * here are kept in the arguments too, and onCreateView takes them back from there.
     */
    public OrderStatusListFragmentV2(String orderNo,int orderStatus) {
        this.orderNo = orderNo;
        this.orderStatus = orderStatus;
        Bundle bundle = new Bundle();
        bundle.putString("orderNo", orderNo);
        bundle.putInt("orderStatus", orderStatus);
        setArguments(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent the root's XML layout parameters are not applied.
        view = inflater.inflate(R.layout.fragment_order_status_list_v2, null);
        // When there are no arguments, orderNo stays null and orderStatus keeps whatever the
        // constructor set.
        if (getArguments() != null) {
            orderNo = getArguments().getString("orderNo");
            orderStatus = getArguments().getInt("orderStatus");
        }
        // greenrobot EventBus throws if the same subscriber registers twice, so the guard covers a
        // second onCreateView on this instance.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        // Must run first, since every later step reads the views it looks up.
        initView();
        getOrderStatus();
        // getOrderStatus answers asynchronously, so initData still sees the orderStatus taken from
        // the arguments, not the one from the server.
        initData();
        initListener();
        // Only "1", in any case, selects Google maps; any other value, including null, selects
        // AMap, because equalsIgnoreCase on the literal returns false for null.
        if("1".equalsIgnoreCase(SharePreferenceMethodUtils.getIsShowInternational())) {
            GDmapView.setVisibility(View.GONE);
            // The map view's onCreate has to receive the saved state before the map is used.
            GooglemapView.onCreate(savedInstanceState);
            initGoogleMap();
        } else {
            GDmapView.onCreate(savedInstanceState);
            GooglemapView.setVisibility(View.GONE);
            // At this point no coordinates are known yet, so this call only wires the scroll view
            // and sets up the route search.
            initGDMap(false);
        }

        return view;
    }

    /**
     * greenrobot EventBus delivers to an onEventMainThread method on the main thread.
     */
    public void onEventMainThread(CommonEvent event) {
        switch (event.getKey()) {
            // Also posted by this fragment's own cancel handler, so a successful cancel reloads
            // the list here as well.
            case CommonEventKey.ORDER_REFRESH://取消成功
                getOrderStatus();
                break;
            // Key 51 carries an OrderDetailBean in getObj; a null object is skipped.
            case 51:
                if (isShowMap) {
                    OrderDetailBean bean = (OrderDetailBean) event.getObj();
                    if(bean != null) {
                        // For self-pickup orders the user coordinates are left as they were,
                        // initially null.
                        if(bean.getInfo().getIsZiQu() == 0) {//不是自取
                            userLat = bean.getInfo().getLat();
                            userLng = bean.getInfo().getLng();
                        }
                        shopLat = bean.getInfo().getShopLat();
                        shopLng = bean.getInfo().getShopLng();
                        shopId = bean.getInfo().getShopId() + "";//店铺
                        // Starting a location request here also starts the polling loop; a later
                        // event 51 restarts it, because getPostLocation calls stopAuto first.
                        if(ValidateUtil.isNotNull(bean.getInfo().getPostManUsername())) {
                            postmanUsername = bean.getInfo().getPostManUsername();
                            getPostLocation(false);
                        }
                        if("1".equalsIgnoreCase(SharePreferenceMethodUtils.getIsShowInternational())) {
                            initGoogleShopPosition();
                        } else {
                            // isRefresh is false, so the AMap is not cleared; new markers are
                            // added and the camera is moved again.
                            initGDMap(false);
                        }
                    }

                }
                break;

            default:
                break;
        }
    }

    /*订单状态*/
    private void getOrderStatus() {
        // The callback runs after the request completes, possibly after the fragment has been
        // detached, hence the isAdded checks.
        ApiOrderActions.getOrderStatus(orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("订单状态" + responseInfo.result.toString());
                Gson gson = new Gson();
                OrderStatus bean = gson.fromJson(responseInfo.result, OrderStatus.class);
                // Only status 1 counts as success; any other status shows the server's error text.
                if (1 == bean.getStatus()) {
                    if (ValidateUtil.isAbsList(bean.getData())) {
                        // Only the field changes; initData is not run again, so the visibility set
                        // earlier stays.
                        orderStatus = bean.getData().get(0).getOrderStatus();
                        if (isAdded()) {
                            OrderStatusAdapter orderAdapter = new OrderStatusAdapter(getActivity(), bean.getData());
                            lv_status.setAdapter(orderAdapter);
                        }
                    }
                    // Runs even when the list is empty or the fragment is detached.
                    SysUtils.setListViewHeight(sv_scrollView, lv_status);
                } else {
                    if (isAdded()) {
                        ToastUtil.showToast(getActivity(), bean.getError());
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (isAdded()) {
                    ToastUtil.showToast(getActivity(), getResources().getString(com.eltalin.common.R.string.Network_connection_error));
                }
            }
        });
    }

    private void initView() {
        lv_status = (ListView) view.findViewById(R.id.lv_status);
        tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        GDmapView = (MapView) view.findViewById(R.id.map);
        GooglemapView = (com.google.android.gms.maps.MapView) view.findViewById(R.id.map_google);
        sv_scrollView = (ScrollView) view.findViewById(R.id.sv_scrollView);
        map_container = (MapContainer) view.findViewById(R.id.map_container);
        tvDistance = (TextView) view.findViewById(R.id.tv_order_status_distance);
        if (isAdded()) {
            sharePreferenceUtils = new SharePreferenceUtils(getActivity());
        }
    }

    /**
     * Example: status 7 shows the map and distance; 1 shows the cancel button and hides the map;
     * 3, 4, 9 and 41 hide the map. Statuses 2, 5 and 19 show the map only. Zero or any unlisted
     * value leaves the layout's visibility and isShowMap true.
     */
    private void initData() {
        if(orderStatus > 0) {
            switch (orderStatus) {
                case 1:
                    tv_cancel.setVisibility(View.VISIBLE);
                    map_container.setVisibility(View.GONE);
                    isShowMap = false;
                    break;
                case 2:
                    map_container.setVisibility(View.VISIBLE);
                    isShowMap = true;
                    break;
                case 3:
                    map_container.setVisibility(View.GONE);
                    isShowMap = false;
                    break;
                case 4:
                    map_container.setVisibility(View.GONE);
                    isShowMap = false;
                    break;
                case 5:
                    map_container.setVisibility(View.VISIBLE);
                    isShowMap = true;
                    break;
                case 7:
                    map_container.setVisibility(View.VISIBLE);
                    tvDistance.setVisibility(View.VISIBLE);
                    isShowMap = true;
                    break;
                case 8:
                    map_container.setVisibility(View.VISIBLE);
                    tvDistance.setVisibility(View.VISIBLE);
                    isShowMap = true;
                    break;
                case 9:
                    map_container.setVisibility(View.GONE);
                    isShowMap = false;
                    break;
                case 13:
                    map_container.setVisibility(View.VISIBLE);
                    tvDistance.setVisibility(View.VISIBLE);
                    isShowMap = true;
                    break;
                case 19:
                    map_container.setVisibility(View.VISIBLE);
                    isShowMap = true;
                    break;
                case 41:
                    map_container.setVisibility(View.GONE);
                    isShowMap = false;
                    break;
            }
        }
        // Runs whatever the status, including when the map is hidden.
        initGDMap(false);
    }

    /*获取配送员位置*/
    private void getPostLocation(boolean isRefresh) {
        // Any pending refresh is removed before the request, and startAuto runs again on both
        // success and failure while the fragment is added. This keeps at most one refresh queued,
        // and polling continues every refreshTimeSpace ms until onDestroy.
        stopAuto();
        // isRefresh is false from event 51, which moves the camera, and true from the runnable,
        // which clears the AMap and keeps the camera where it is.
        ApiOrderActions.getPostLocation(postmanUsername, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("配送员位置" + responseInfo.result.toString());
                Gson gson = new Gson();
                PostManLocationBean bean = gson.fromJson(responseInfo.result, PostManLocationBean.class);
                if (1 == bean.getStatus()) {
                    // With a null info the previous coordinates are kept and the map is still
                    // redrawn from them.
                    if (bean.getInfo() != null) {
                        postLat = bean.getInfo().getLat();
                        postLng = bean.getInfo().getLng();
                    }
                    if("1".equalsIgnoreCase(SharePreferenceMethodUtils.getIsShowInternational())) {
                        initGooglePostManPosition(bean.getInfo());
                    } else {
                        initGDMap(isRefresh);
                    }
                } else {
                    if (isAdded()) {
                        ToastUtil.showToast(getActivity(), bean.getError());
                    }
                }
                // Re-armed whatever the status value, so a failing server answer keeps the polling
                // going.
                if (isAdded()) startAuto();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (isAdded()) startAuto();
                if (isAdded()) {
                    ToastUtil.showToast(getActivity(), getResources().getString(com.eltalin.common.R.string.Network_connection_error));
                }
            }
        });
    }

    /**
     * Calls onResume right after onCreate, then initialises the maps SDK; the map arrives later in
     * onMapReady only when Play services report SUCCESS.
     */
    private void initGoogleMap() {
        GooglemapView.onResume();
        try {
            MapsInitializer.initialize(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
        int isAvailable = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity());
        if (isAvailable == ConnectionResult.SUCCESS) {
            GooglemapView.getMapAsync(this);
        } else {
            // Otherwise Play services shows its own error dialog, with request code 0.
            GooglePlayServicesUtil.getErrorDialog(isAvailable, getActivity(), 0).show();
        }
    }


    /**
     * Draws the user, shop and postman markers in that order and, when all four coordinates are
     * known, asks for a ride route from the postman to the user.
     */
    private void initGDMap(boolean isRefresh) {
        map_container.setScrollView(sv_scrollView);
        if (GDaMap == null) {
            GDaMap = GDmapView.getMap();
        }
        if (null != GDaMap && isRefresh) {
            // On a refresh the earlier markers are removed so the redraw does not stack them.
            GDaMap.clear(true);
        }

        // Must come before the route query at the end, so the listener is attached when the result
        // arrives.
        initCalculateDistance();
        if (userLng != null && userLat != null) {
            // Zoom 19 on the receiving address, but only on a first draw, so a periodic refresh
            // keeps the camera where it is.
            if(!isRefresh) {
                GDaMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                        new LatLng(userLat, userLng), 19));
            }
            MarkerOptions markerOption = new MarkerOptions();
            markerOption.position(new LatLng(userLat, userLng));
            // getResources needs an attached fragment; when detached the marker is still added,
            // just without a title.
            if(isAdded()) {
                markerOption.title(getResources().getString(com.eltalin.common.R.string.Receiving_address));
            }
            markerOption.visible(true);
            GDaMap.addMarker(markerOption);
        }
        if (shopLng != null && shopLat != null) {
            // The shop becomes the camera centre only when there is no user position.
            if(userLng == null || userLat == null) {
                GDaMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                        new LatLng(shopLat, shopLng), 19));
            }
            MarkerOptions markerOption = new MarkerOptions();
            markerOption.position(new LatLng(shopLat, shopLng));
            // When detached, the shop marker is added with the default icon and no title.
            if(isAdded()) {
                markerOption.title(getResources().getString(com.eltalin.common.R.string.shop_location));
                markerOption.visible(true);
                markerOption.icon(BitmapDescriptorFactory
                        .fromBitmap(BitmapFactory.decodeResource(getResources(),
                                R.drawable.icon_shop_selected)));
            }
            GDaMap.addMarker(markerOption);
        }
        if (postLng != null && postLat != null) {
            MarkerOptions markerOption = new MarkerOptions();
            markerOption.position(new LatLng(postLat, postLng));
            if(isAdded()) {
                markerOption.title(getResources().getString(com.eltalin.common.R.string.post_location));
                markerOption.visible(true);
                markerOption.icon(BitmapDescriptorFactory
                        .fromBitmap(BitmapFactory.decodeResource(getResources(),
                                R.drawable.icon_post_selected)));
            }
            GDaMap.addMarker(markerOption);
        }

        // The search is asynchronous; its result goes to the listener set in
        // initCalculateDistance.
        if(ValidateUtil.isAbsDouble(postLat) && ValidateUtil.isAbsDouble(postLng) && ValidateUtil.isAbsDouble(userLat) && ValidateUtil.isAbsDouble(userLng)) {
            LatLonPoint fromPoint = new LatLonPoint(postLat,postLng);
            LatLonPoint toPoint = new LatLonPoint(userLat,userLng);
            RouteSearch.FromAndTo fromTo = new RouteSearch.FromAndTo(fromPoint, toPoint);
            RouteSearch.RideRouteQuery rideQuery = new RouteSearch.RideRouteQuery(fromTo);
            mRouteSearch.calculateRideRouteAsyn(rideQuery);
        }
    }

    /*计算距离*/
    private void initCalculateDistance() {
        // Any exception from the RouteSearch constructor is only printed.
        try {
            mRouteSearch = new RouteSearch(getActivity());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        mRouteSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {}

            @Override
            public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {}

            @Override
            public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {}

            @Override
            public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {
                // Stays 0 when the search fails and the coordinates do not pass the fallback
                // check.
                double distance = 0;
                // Only result code 1000 reads the path distance; any other code takes the
                // straight-line fallback.
                if(i == 1000){
                    if(rideRouteResult.getPaths() != null && rideRouteResult.getPaths().size() > 0){
                        // The first path's distance in metres is divided by 1000, e.g. 2350 m
                        // gives 2.35 km before DoubleUtil.changeDouble1 is applied.
                        distance = DoubleUtil.changeDouble1(JYMathDoubleUtils.div(JYMathDoubleUtils.str2Double(rideRouteResult.getPaths().get(0).getDistance() + "").doubleValue(),1000));
                    }
                } else {
                    // 路线查询失败时按直线距离计算
                    if(ValidateUtil.isAbsDouble(postLat) && ValidateUtil.isAbsDouble(postLng) && ValidateUtil.isAbsDouble(userLat) && ValidateUtil.isAbsDouble(userLng)){
                        // The result is shown with the same km and metre rule as the route
                        // distance.
                        distance = DoubleUtil.changeDouble1(DistributionUtils.getDistance(new NaviLatLng(postLat,postLng),new NaviLatLng(userLat,userLng)));
                    }
                }
                // Under 1 km the value is shown in metres, e.g. 0.4 becomes "400m". When there
                // is no path and no fallback, distance stays 0 and shows as "0m".
                if(distance < 1) {
                    tvDistance.setText(getActivity().getResources().getString(R.string.post_distance)+" : " + Math.round(distance*1000) + "m");
                } else {
                    tvDistance.setText(getActivity().getResources().getString(R.string.post_distance)+" : " + distance +"km");
                }
            }
        });
    }

    /**
     * Reads the coordinates from the bean through locals that shadow the fields; getPostLocation
     * has already copied them into the fields.
     */
    private void initGooglePostManPosition(PostManLocationBean.InfoBean infoBean) {
        if (infoBean == null || GooglemMap == null || !isAdded()) return;
        Double postLat = infoBean.getLat();
        Double postLng = infoBean.getLng();
        com.google.android.gms.maps.model.LatLng latLng = new com.google.android.gms.maps.model.LatLng(
                postLat,postLng);
        com.google.android.gms.maps.model.MarkerOptions markerOption
                = new com.google.android.gms.maps.model.MarkerOptions();
        markerOption.position(latLng);
        markerOption.title(getResources().getString(com.eltalin.common.R.string.post_location));
        markerOption.icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.eggla_icon_qishouweizhi)));
        GooglemMap.addMarker(markerOption);

    }

    private void initGoogleShopPosition() {
        if(GooglemMap != null) {
            // Called each time event 51 arrives while the Google map is ready; if the map is still
            // loading, nothing is drawn.
            GooglemMap.getUiSettings().setZoomControlsEnabled(false);
            com.google.android.gms.maps.model.LatLng latLng = new com.google.android.gms.maps.model.LatLng(
                    shopLat,shopLng);
            com.google.android.gms.maps.model.MarkerOptions markerOption
                    = new com.google.android.gms.maps.model.MarkerOptions();
            markerOption.position(latLng);
            markerOption.title(getResources().getString(com.eltalin.common.R.string.shop_location));
            markerOption.icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_shop_selected)));
            GooglemMap.addMarker(markerOption);

            com.google.android.gms.maps.model.LatLng receiveLatLng = new com.google.android.gms.maps.model.LatLng(
                    userLat,userLng);
            // Zoom 16 on the receiving address, lower than the 19 used on the AMap side.
            GooglemMap.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(receiveLatLng, 16));
            com.google.android.gms.maps.model.MarkerOptions receiveOptions
                    = new com.google.android.gms.maps.model.MarkerOptions();
            receiveOptions.position(receiveLatLng);
            receiveOptions.title(getResources().getString(com.eltalin.common.R.string.Receiving_address));
            GooglemMap.addMarker(receiveOptions);
        }
    }

    /*开启定时器*/
    private void startAuto() {
        // Removing first keeps at most one poll queued, even when startAuto runs twice in a row.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, refreshTimeSpace);
    }

    /*停止定时器*/
    private void stopAuto() {
        handler.removeCallbacks(runnable);
    }

    // 利用handler延迟更新,伪线程,运行在主线程中
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Each run calls getPostLocation(true), which queues the next run once it finishes, so
            // the loop keeps itself going.
            if(ValidateUtil.isNotNull(postmanUsername)) {
                getPostLocation(true);
            }
        }
    };


    private void initListener() {
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends an empty string as the second argument of cancelOrder.
                ApiOrderActions.cancelOrder(orderNo,"",new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> info) {
                        Gson gson = new Gson();
                        CommonRequestResult bean = gson.fromJson(info.result,CommonRequestResult.class);
                        if (1 == bean.getStatus()) {
                            if (isAdded()) {
                                ToastUtil.showToast(getActivity(), com.eltalin.common.R.string.Abolish_success);
                                // Posted before finish; from the main thread EventBus delivers it
                                // at once, so this fragment's own ORDER_REFRESH handler starts a
                                // reload too.
                                EventBus.getDefault().post(new CommonEvent(CommonEventKey.ORDER_REFRESH));
                                getActivity().finish();
                            }
                        } else {
                            if (isAdded()) {
                                ToastUtil.showToast(getActivity(), bean.getError());
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                    }
                });
            }
        });

    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Only stores the map; markers are drawn by later event 51 and location callbacks.
        GooglemMap = googleMap;
    }

    @Override
    public void onResume() {
        super.onResume();
        // AMap's MapView needs the host's lifecycle calls forwarded, here and in onPause,
        // onSaveInstanceState and onDestroy.
        GDmapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        GDmapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        GDmapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the queued location poll so the handler stops calling back into this fragment.
        stopAuto();
        GDmapView.onDestroy();
        // Matches the guarded register in onCreateView.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


}
