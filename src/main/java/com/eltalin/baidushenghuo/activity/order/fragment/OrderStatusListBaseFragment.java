/*
 * Shows an order's status history as a list inside a scroll view and, for some statuses, an AMap
 * map with markers for the delivery address, the shop and the courier. On creation it restores the
 * order number and status from the arguments, then starts two requests: one fills the list and
 * records the newest status, the other reads the order details to set the user, shop and courier
 * positions. The passed-in status decides whether the map and the cancel button show, and detail
 * data sent through EventBus only updates the map while it is shown. Once a courier is named, the
 * courier's position is fetched and then re-fetched every ten seconds through a Handler, with each
 * timed reply redrawing the markers without moving the camera. The fragment forwards lifecycle
 * calls to the MapView itself, and in onDestroy it stops polling and unregisters from EventBus.
 */
package com.eltalin.baidushenghuo.activity.order.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.common.sys.sysCommon;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.adapter.OrderStatusAdapter;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.api.CommonRequestResult;
import com.eltalin.baidushenghuo.bean.OrderDetailBean;
import com.eltalin.baidushenghuo.bean.PostManLocationBean;
import com.eltalin.baidushenghuo.bean.order.OrderStatus;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.SysUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.baidushenghuo.views.MapContainer;
import com.eltalin.common.base.BaseFragment;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

/**
 * 订单状态列表fragment
 */
public class OrderStatusListBaseFragment extends BaseFragment {
    /**
     * Root inflated in onCreateView; initView looks every child view up inside it.
     */
    protected View view;
    protected String orderNo;
    protected ListView lv_status;
    protected TextView tv_cancel;
    protected MapView mapView;
    protected MapContainer map_container;
    protected ScrollView sv_scrollView;

    protected SharePreferenceUtils sharePreferenceUtils;
    protected AMap aMap;
    /**
     * These positions stay null until a reply sets them, and initData(boolean) draws a marker only
     * for a pair whose two halves are both non-null.
     */
    protected Double userLng, userLat;
    protected Double shopLng, shopLat;
    protected Double postLng, postLat;

    /**
     * Stays empty until order details name a courier; while it is empty, the timed runnable
     * fetches nothing.
     */
    protected String postmanUsername = "";
    protected String shopUsername = "";
    protected String shopId = "";

    /**
     * Delay between courier-position polls in milliseconds: 10 * 1000 = 10 seconds.
     */
    protected long refreshTimeSpace = 10 * 1000;
    /**
     * Queues the polling runnable. startAuto and stopAuto both remove pending posts of it, so at
     * most one is queued at a time.
     */
    protected Handler handler = new Handler();

    /**
     * Starts true and is changed only by initData() for the statuses it lists; any other status
     * leaves it as it was.
     */
    protected boolean isShowMap = true;//是否显示地图
    /**
     * initData() reads this during onCreateView, so a later value from getOrderStatus changes no
     * visibility unless initData() runs again.
     */
    protected int orderStatus = 0;


    public OrderStatusListBaseFragment() {
    }

    /**
     * Only this constructor sets the order; it keeps it in the arguments too, so that the no-arg
     * one, with which the system re-creates the fragment, gets it back in onCreateView.
     */
    public OrderStatusListBaseFragment(String orderNo, int orderStatus) {
        super();
        this.orderNo = orderNo;
        this.orderStatus = orderStatus;
        Bundle bundle = new Bundle();
        bundle.putString("orderNo", orderNo);
        bundle.putInt("orderStatus", orderStatus);
        setArguments(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            orderNo = getArguments().getString("orderNo");
            orderStatus = getArguments().getInt("orderStatus");
        }
        // Inflated without a parent, so the container's layout params are not applied to the root.
        view = inflater.inflate(R.layout.fragment_order_status_list, null);
        initView();
        // The MapView must get onCreate with the saved state before initData() calls getMap() a
        // few lines below.
        mapView.onCreate(savedInstanceState);
        // Both requests are asynchronous, so initData() below runs before either answers, and the
        // first draw has no positions to mark.
        getOrderStatus();
        getOrderDataie();
        initData();
        initListener();
        // The guard avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    /**
     * 加载订单详情
     */
    public void getOrderDataie() {
        // Only status 1 in the reply counts as success; any other status, or a failure, leaves the
        // positions and the map as they were.
        ApiOrderActions.getOrderInfo(orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("订单详情" + responseInfo.result.toString());
                // The user may have left before the answer came: nothing to show then.
                if (!isAdded()) return;
                OrderDetailBean orderDetailBean = new Gson().fromJson(responseInfo.result, OrderDetailBean.class);
                if (1 == orderDetailBean.getStatus()) {
                    // The user position is taken only when getIsZiQu() is 0. Otherwise userLat and
                    // userLng keep their earlier value, which starts as null, and the camera then
                    // centers on the shop.
                    if (orderDetailBean.getInfo().getIsZiQu() == 0) {
                        userLat = orderDetailBean.getInfo().getLat();
                        userLng = orderDetailBean.getInfo().getLng();
                    }
                    shopLat = orderDetailBean.getInfo().getShopLat();
                    shopLng = orderDetailBean.getInfo().getShopLng();
                    shopId = orderDetailBean.getInfo().getShopId() + "";
                    // Naming a courier starts the position fetch; its reply redraws the map and
                    // begins the ten-second polling.
                    if (!TextUtils.isEmpty(orderDetailBean.getInfo().getPostManUsername())) {
                        postmanUsername = orderDetailBean.getInfo().getPostManUsername();
                        getPostLocation(false);
                    }
                    // Redraws at once with the user and shop positions and moves the camera; the
                    // courier marker appears when its own reply arrives.
                    initData(false);
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });

    }

    /**
     * EventBus calls this on the main thread for each posted CommonEvent.
     */
    public void onEventMainThread(CommonEvent event) {
        int key = event.getKey();
        switch (key) {
            // Key 51 carries an OrderDetailBean in getObj(). It is applied the same way as in
            // getOrderDataie, but only while the map is shown.
            case 51:
                if (isShowMap) {
                    OrderDetailBean orderDetailBean = (OrderDetailBean) event.getObj();
                    if (orderDetailBean != null) {
                        if (orderDetailBean.getInfo().getIsZiQu() == 0) {
                            userLat = orderDetailBean.getInfo().getLat();
                            userLng = orderDetailBean.getInfo().getLng();
                        }
                        shopLat = orderDetailBean.getInfo().getShopLat();
                        shopLng = orderDetailBean.getInfo().getShopLng();
                        shopId = orderDetailBean.getInfo().getShopId() + "";
                        if (!TextUtils.isEmpty(orderDetailBean.getInfo().getPostManUsername())) {
                            postmanUsername = orderDetailBean.getInfo().getPostManUsername();
                            getPostLocation(false);
                        }
                        initData(false);
                    }
                }
                break;
            // This fragment posts it after a successful cancel; it reloads the status list.
            case CommonEventKey.ORDER_REFRESH:
                getOrderStatus();
                break;
        }

    }

    /**
     * 加载订单状态列表
     */
    protected void getOrderStatus() {
        // The progress dialog is hidden at the end of both callbacks.
        sysCommon.showProgressDialog(getActivity());
        ApiOrderActions.getOrderStatus(orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("订单状态" + responseInfo.result.toString());
                OrderStatus orderStatus = new Gson().fromJson(responseInfo.result, OrderStatus.class);
                if (1 == orderStatus.getStatus()) {
                    if (orderStatus.getData() != null && orderStatus.getData().size() > 0) {
                        //订单状态
                        OrderStatusListBaseFragment.this.orderStatus = orderStatus.getData().get(0).getOrderStatus();
                        OrderStatusAdapter orderStatusAdapter = new OrderStatusAdapter(getActivity(), orderStatus.getData());
                        lv_status.setAdapter(orderStatusAdapter);
                    }

                    // Called on every successful reply, including one with no entries.
                    SysUtils.setListViewHeight(sv_scrollView, lv_status);
                } else {
                    ToastUtil.showToast(getActivity(), orderStatus.getError());
                }
                sysCommon.hideProgressDialog();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                sysCommon.hideProgressDialog();
                if (!isAdded()) return;
                ToastUtil.showToast(getActivity(), getResources().getString(R.string.Network_connection_error));
            }
        });
    }

    private void initView() {
        lv_status = (ListView) view.findViewById(R.id.lv_status);
        tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        mapView = (MapView) view.findViewById(R.id.map);
        sv_scrollView = (ScrollView) view.findViewById(R.id.sv_scrollView);
        map_container = (MapContainer) view.findViewById(R.id.map_container);

        sharePreferenceUtils = new SharePreferenceUtils(getActivity());
    }

    protected void initData() {
        int orderStatus = this.orderStatus;
        //根据订单状态决定是否显示地图
        if (orderStatus > 0) {
            switch (orderStatus) {
                case 1:
                    tv_cancel.setVisibility(View.VISIBLE);
                    map_container.setVisibility(View.GONE);
                    isShowMap = false;
                    break;
                case 2:
                case 5:
                case 7:
                case 8:
                case 13:
                case 19:
                    map_container.setVisibility(View.VISIBLE);
                    isShowMap = true;
                    break;
                case 3:
                case 4:
                case 9:
                case 41:
                    map_container.setVisibility(View.GONE);
                    isShowMap = false;
                    break;
            }
        }
        // Always ends by drawing the map, which also sets aMap for later draws.
        initData(false);
    }

    /**
     * 获取配送员位置
     */
    protected void getPostLocation(final boolean isRefsh) {
        //先关闭
        stopAuto();
        // stopAuto above means no timed poll is queued while this request is out; the next one is
        // queued only when the request answers.
        ApiOrderActions.getPostLocation(postmanUsername, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("配送员位置" + responseInfo.result.toString());
                // Once the fragment is destroyed the poll stays stopped.
                if (!isAdded()) return;
                PostManLocationBean postManLocationBean = new Gson().fromJson(responseInfo.result, PostManLocationBean.class);
                // Coordinates are replaced only when info is present, but the map is redrawn
                // either way. Timed polls pass isRefsh true, so the camera stays where it is.
                if (1 == postManLocationBean.getStatus()) {
                    if (postManLocationBean.getInfo() != null) {
                        postLat = postManLocationBean.getInfo().getLat();
                        postLng = postManLocationBean.getInfo().getLng();
                    }
                    initData(isRefsh);
                } else {
                    ToastUtil.showToast(getActivity(), postManLocationBean.getError());
                }

                //开启
                startAuto();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Once the fragment is gone the poll is not restarted; otherwise a failure still
                // queues another try in ten seconds.
                if (!isAdded()) return;
                startAuto();
                ToastUtil.showToast(getActivity(), getResources().getString(R.string.Network_connection_error));
            }
        });
    }

    /**
     * With isRefsh true the camera is left where it is, so timed refreshes do not undo the user's
     * pan or zoom. Otherwise it centers at zoom 19 on the user, or on the shop when the user
     * position is unknown. Every call clears the map's markers and adds one for each known
     * position, so a timed refresh moves the courier instead of adding another.
     */
    protected void initData(boolean isRefsh) {
        map_container.setScrollView(sv_scrollView);
        // The AMap is fetched once and kept; mapView must already have had onCreate.
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        aMap.clear();

        //初始定位
        if (userLng != null && userLat != null) {
            if (!isRefsh) {
                //用户在地图上
                LatLng latLng = new LatLng(userLat, userLng);
                CameraUpdate cameraUpdate = CameraUpdateFactory
                        .newLatLngZoom(latLng, 19);
                aMap.moveCamera(cameraUpdate);
            }
            MarkerOptions markerOption = new MarkerOptions();
            markerOption.position(new LatLng(userLat, userLng));
            markerOption.title(getResources().getString(R.string.Receiving_address));
            markerOption.visible(true);
            aMap.addMarker(markerOption);
        }

        if (shopLng != null && shopLat != null) {
            if (userLng == null || userLat == null) {
                //商家在地图上
                LatLng shopLatLng = new LatLng(shopLat, shopLng);
                CameraUpdate shopCameraUpdate = CameraUpdateFactory
                        .newLatLngZoom(shopLatLng, 19);
                aMap.moveCamera(shopCameraUpdate);
            }
            MarkerOptions markerOption = new MarkerOptions();
            markerOption.position(new LatLng(shopLat, shopLng));
            markerOption.title(getResources().getString(R.string.shop_location));
            markerOption.visible(true);
            // The icon bitmap is decoded from resources on every draw.
            Bitmap bitmapBig = BitmapFactory.decodeResource(getResources(), R.drawable.icon_shop_selected);
            markerOption.icon(BitmapDescriptorFactory.fromBitmap(bitmapBig));
            aMap.addMarker(markerOption);
        }

        // The courier marker never moves the camera; only the user or shop position centers the
        // view.
        if (postLng != null && postLat != null) {
            MarkerOptions markerOption = new MarkerOptions();
            markerOption.position(new LatLng(postLat, postLng));
            markerOption.title(getResources().getString(R.string.post_location));
            markerOption.visible(true);
            Bitmap bitmapBig = BitmapFactory.decodeResource(getResources(), R.drawable.icon_post_selected);
            markerOption.icon(BitmapDescriptorFactory.fromBitmap(bitmapBig));
            aMap.addMarker(markerOption);
        }

    }

    //获取定位信息自动循环
    protected void startAuto() {
        // Removing first keeps at most one pending run, so repeated calls restart the ten-second
        // wait instead of stacking polls.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, refreshTimeSpace);
    }

    /**
     * Each run fetches with isRefsh true, and that reply calls startAuto again, so polling goes on
     * until stopAuto runs or the fragment is no longer added.
     */
    protected Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // With no courier named, nothing queues the runnable again, so the chain ends here.
            if (!TextUtils.isEmpty(postmanUsername)) {
                getPostLocation(true);
            }
        }
    };

    //停止获取定位信息
    protected void stopAuto() {
        handler.removeCallbacks(runnable);
    }

    private void initListener() {
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second argument is sent as an empty string. On success the refresh event is
                // posted before the activity finishes, so registered subscribers, this fragment
                // included, reload their status.
                ApiOrderActions.cancelOrder(orderNo, "", new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        CommonRequestResult commonRequestResult = new Gson().fromJson(responseInfo.result, CommonRequestResult.class);
                        if (1 == commonRequestResult.getStatus()) {
                            ToastUtil.showToast(getActivity(), R.string.Abolish_success);
                            EventBus.getDefault().post(new CommonEvent(CommonEventKey.ORDER_REFRESH));
                            // getActivity() returns null once the fragment is detached, hence the
                            // check.
                            if (getActivity() != null) getActivity().finish();
                        } else {
                            ToastUtil.showToast(getActivity(), commonRequestResult.getError());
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
    public void onResume() {
        super.onResume();
        // The MapView needs each lifecycle call forwarded from its host.
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the map keep its own state in the bundle that mapView.onCreate later receives.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Polling stops before the map is destroyed, and unregistering keeps later events from
        // reaching this instance.
        stopAuto();
        mapView.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
