/*
 * Shows a map with one marker per shop from the "data" intent extra, plus an info panel that
 * starts on the first shop and switches to whichever marker is tapped. Tapping a marker also
 * stores that shop's id in shopId, which decides which shop the panel click and the navigation
 * button use. The location dot gets no live updates; a Handler loop pushes the application's
 * cached location to the map every second through the LocationSource listener. Navigation starts a
 * route activity that is looked up by class name, passing the cached start location and the shop's
 * coordinates. onDestroy removes the loop's pending callbacks.
 */
package com.eltalin.baidushenghuo.activity.home;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.navi.model.NaviLatLng;
import com.bumptech.glide.Glide;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.appConfig.MyApplication;
import com.eltalin.baidushenghuo.bean.HomeRecommendShopBean;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.DistributionUtils;
import com.eltalin.baidushenghuo.utils.DoubleUtil;
import de.hdodenhof.circleimageview.CircleImageView;
import com.eltalin.common.base.BaseActivity;
import com.eltalin.o2o.utils.ShopUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：  商店导航
 */

public class NavigationActivity extends BaseActivity implements View.OnClickListener, AMap.OnMarkerClickListener {

    /**
     * These fields stay null until ViewUtils.inject runs in onCreate, so every use must come after
     * that call.
     */
    @ViewInject(R.id.iv_back)
    private ImageView iv_back;
    @ViewInject(R.id.ll_left)
    private LinearLayout ll_left;
    @ViewInject(R.id.iv_image)
    private CircleImageView iv_image;
    @ViewInject(R.id.tv_name_address)
    private TextView tv_name_address;
    @ViewInject(R.id.rb_xingxing)
    private RatingBar rb_xingxing;
    @ViewInject(R.id.tv_score)
    private TextView tv_score;
    @ViewInject(R.id.tv_orderCounts)
    private TextView tv_orderCounts;
    @ViewInject(R.id.tv_appointment)
    private TextView tv_appointment;
    @ViewInject(R.id.tv_appointmentTime)
    private TextView tv_appointmentTime;
    @ViewInject(R.id.tv_distance)
    private TextView tv_distance;
    @ViewInject(R.id.ll_go_navigation)
    private LinearLayout ll_go_navigation;
    //地图相关
    private MapView mapView;
    /**
     * Created once in init from the MapView; setUpMap runs only on that first creation.
     */
    private AMap aMap;
    // 当前定位小蓝点
    private LocationSource.OnLocationChangedListener mListener;
    /**
     * Read once in init and never refreshed here, so the distances and navigation start point use
     * that snapshot.
     */
    private AMapLocation myAMapLocation;
    private List<HomeRecommendShopBean.DataBean> dataBeen = new ArrayList<>();
    /**
     * Runs the one-second location loop on the main thread.
     */
    private Handler myHandler = new Handler();
    /**
     * Null until a marker is tapped; then it holds that shop's id, which the panel and the
     * navigation button match against.
     */
    private Long shopId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
        ViewUtils.inject(this);
        mapView = (MapView) findViewById(R.id.map);
        // The MapView must get the saved state before getMap is called in init.
        mapView.onCreate(savedInstanceState);
        // init must run before initData, because initData adds markers to aMap.
        init();
        initView();
        initData();
    }

    private void init() {
        // Takes the location the application already holds, then asks the shared client to start
        // locating.
        myAMapLocation = ((MyApplication) getApplication()).myAMapLocation;
        ((MyApplication) getApplication()).mLocationClient.startLocation();
        if (aMap == null) {
            aMap = mapView.getMap();
            // Level 15 is only the starting zoom; the camera is not moved to the shops afterwards.
            aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
            setUpMap();
        }
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {

        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_map_location));
        // Fully transparent stroke and fill hide the accuracy circle, so only the location icon is
        // drawn.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        aMap.setMyLocationStyle(myLocationStyle);
        // The map calls activate when the location layer is enabled and gives it the listener that
        // the loop feeds; deactivate clears that listener.
        aMap.setLocationSource(new LocationSource() {
            @Override
            public void activate(OnLocationChangedListener onLocationChangedListener) {
                mListener = onLocationChangedListener;

            }

            @Override
            public void deactivate() {
                mListener = null;
            }
        });
        aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
        aMap.getUiSettings().setZoomControlsEnabled(false);
        // Enabling the layer here is what makes the map call activate on the source above.
        aMap.setMyLocationEnabled(true);
        aMap.setOnMarkerClickListener(this);  //点击marker
        // First runs after 1000 ms, then reposts itself each time, so it keeps going until
        // onDestroy clears the handler.
        myHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mListener.onLocationChanged(((MyApplication) getApplication()).myAMapLocation);
                myHandler.postDelayed(this, 1000);
                //每1秒循环执行run方法
            }
        }, 1000);

    }

    @Override
    protected void onDestroy() {
        // Removes every pending callback and message, stopping the loop before the activity is
        // torn down.
        myHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void initView() {
        iv_back.setOnClickListener(this);
        ll_left.setOnClickListener(this);
        ll_go_navigation.setOnClickListener(this);

    }


    @Override
    public void initData() {
        // The extra is expected to be a serializable list of shops; the first one fills the panel.
        dataBeen = (List<HomeRecommendShopBean.DataBean>) getIntent().getSerializableExtra("data");
        DebugUtils.print("   " + dataBeen);
        if (null != dataBeen && dataBeen.size() > 0) {
            Glide.with(this).load(dataBeen.get(0).getImageUrl()).error(R.mipmap.ic_launcher).into(iv_image);
            tv_name_address.setText(dataBeen.get(0).getShopName());
            // A score of exactly 0.0 leaves the score text as it is in the layout.
            if (0.0 != dataBeen.get(0).getScore()) {
                tv_score.setText(dataBeen.get(0).getScore() + "分");
            }
            try {
                // The star value is turned into a string and then parsed; if that fails, the
                // rating bar keeps its current value.
                float b = Float.parseFloat(dataBeen.get(0).getStar() + "");
                rb_xingxing.setRating(b);
            } catch (Exception e) {
            }
            // When getOrderCounts is non-zero, the monthly count is shown; otherwise the label is
            // hidden.
            if (0 != dataBeen.get(0).getOrderCounts()) {
                tv_orderCounts.setText("月售" + dataBeen.get(0).getMonthOrderCount() + "单");
            } else {
                tv_orderCounts.setVisibility(View.GONE);
            }
            // If isPeiSong is 0 and isDaoDian is 1, the blue appointment badge and time are shown.
            // If isPeiSong is 0 and isDaoDian is anything else, the badge is left untouched. If
            // isPeiSong is non-zero, the red free-delivery badge with its minimum order amount is
            // shown.
            if (0 == dataBeen.get(0).getIsPeiSong()) {
                if (1 == dataBeen.get(0).getIsDaoDian()) {
                    tv_appointment.setVisibility(View.VISIBLE);
                    tv_appointment.setText("预约");
                    tv_appointment.setBackground(getResources().getDrawable(R.drawable.shop_home_blue_txt_bg));
                    tv_appointmentTime.setText(dataBeen.get(0).getAppointmentTime());
                }
            } else {
                tv_appointment.setVisibility(View.VISIBLE);
                tv_appointment.setText("免费配送");
                tv_appointment.setBackground(getResources().getDrawable(R.drawable.shop_home_red_txt_bg));
                tv_appointmentTime.setText("￥" + dataBeen.get(0).getStartFree() + "起送");
            }
            //计算距离
            NaviLatLng mEndLatlng = new NaviLatLng(dataBeen.get(0).getLat(), dataBeen.get(0).getLng());
            // The distance is shown only when a cached location exists; it is formatted by
            // changeDouble1 and prefixed with "<".
            if (null != myAMapLocation) {
                NaviLatLng mStartLatlng = new NaviLatLng(myAMapLocation.getLatitude(), myAMapLocation.getLongitude());
                double distance = DistributionUtils.getDistance(mEndLatlng, mStartLatlng);
                tv_distance.setText("<" + DoubleUtil.changeDouble1(distance) + "km");
            }
            // One marker per shop, using the shop name as title and the address as snippet;
            // onMarkerClick finds the shop again from these same coordinates.
            for (int i = 0; i < dataBeen.size(); i++) {
                DebugUtils.print("经度" + dataBeen.get(i).getLat());
                DebugUtils.print("维度" + dataBeen.get(i).getLng());
                MarkerOptions mo = new MarkerOptions();
                mo.position(new LatLng(dataBeen.get(i).getLat(), dataBeen.get(i).getLng()));
                mo.draggable(false);
                mo.title(dataBeen.get(i).getShopName());
                mo.snippet(dataBeen.get(i).getAddress());
                mo.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_map_location)));
                aMap.addMarker(mo);
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.ll_left:
                // With no marker tapped, the first shop is opened and the loop stops. Otherwise
                // each shop whose id equals shopId is opened.
                if (null != dataBeen && dataBeen.size() > 0) {
                    for (int i = 0; i < dataBeen.size(); i++) {
                        if (shopId == null || shopId == 0) {
                            ShopUtils.gotoShop(NavigationActivity.this, dataBeen.get(0).getId() + "", null, dataBeen.get(0).getCloudShopType());
                            break;
                        } else {
                            if (shopId.equals(dataBeen.get(i).getId())) {
                                ShopUtils.gotoShop(NavigationActivity.this, dataBeen.get(i).getId() + "", null, dataBeen.get(i).getCloudShopType());
                            }
                        }


                    }
                }
                break;
            case R.id.ll_go_navigation:
                // Uses the same choice as the panel: the first shop when nothing was tapped,
                // otherwise the shops whose id matches shopId. The target activity is loaded with
                // Class.forName, and any exception is swallowed, so a failure produces no message.
                if (null != dataBeen && dataBeen.size() > 0) {
                    for (int i = 0; i < dataBeen.size(); i++) {

                        try {
                            if (shopId == null || shopId == 0) {
                                // 要打开类的完全限定名
                                String className = "com.eltalin.gaodemap.home.GoNavigationActivity";
                                // 根据包名和类名反射生成类对象
                                Class<?> cls = Class.forName(className);
                                Intent in_str = new Intent(mContext, cls);
                                in_str.putExtra("startlat", myAMapLocation.getLatitude());
                                in_str.putExtra("startlng", myAMapLocation.getLongitude());

                                in_str.putExtra("endlat", dataBeen.get(0).getLat());
                                in_str.putExtra("endlng", dataBeen.get(0).getLng());

                                startActivity(in_str);
                                // This break leaves the loop after the first shop, so only one
                                // navigation screen is started in the no-selection case.
                                break;
                            } else if (shopId.equals(dataBeen.get(i).getId())) {
                                // 要打开类的完全限定名
                                String className = "com.eltalin.gaodemap.home.GoNavigationActivity";
                                // 根据包名和类名反射生成类对象
                                Class<?> cls = Class.forName(className);
                                Intent in_str = new Intent(mContext, cls);
                                in_str.putExtra("startlat", myAMapLocation.getLatitude());
                                in_str.putExtra("startlng", myAMapLocation.getLongitude());

                                in_str.putExtra("endlat", dataBeen.get(i).getLat());
                                in_str.putExtra("endlng", dataBeen.get(i).getLng());

                                startActivity(in_str);
                            }

                        } catch (Exception e) {
                        }

                    }
                }
                break;
        }

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if (null != dataBeen && dataBeen.size() > 0) {
            for (int i = 0; i < dataBeen.size(); i++) {
                // A marker is matched to its shop by exact double equality; this works because
                // each marker was built from the same getLat and getLng values.
                if (marker.getPosition().latitude == dataBeen.get(i).getLat() && marker.getPosition().longitude == dataBeen.get(i).getLng()) {
                    Glide.with(this).load(dataBeen.get(i).getImageUrl()).error(R.mipmap.ic_launcher).into(iv_image);
                    tv_name_address.setText(dataBeen.get(i).getShopName());
                    if (0.0 != dataBeen.get(i).getScore()) {
                        tv_score.setText(dataBeen.get(i).getScore() + "分");
                    }
                    try {
                        float b = Float.parseFloat(dataBeen.get(i).getStar() + "");
                        rb_xingxing.setRating(b);
                    } catch (Exception e) {
                    }
                    if (0 != dataBeen.get(i).getMonthOrderCount()) {
                        tv_orderCounts.setVisibility(View.VISIBLE);
                        tv_orderCounts.setText("月售" + dataBeen.get(i).getMonthOrderCount() + "单");
                    } else {
                        tv_orderCounts.setVisibility(View.GONE);
                    }
                    if (0 == dataBeen.get(i).getIsPeiSong()) {
                        if (1 == dataBeen.get(i).getIsDaoDian()) {
                            tv_appointment.setVisibility(View.VISIBLE);
                            tv_appointment.setText("预约");
                            tv_appointment.setBackground(getResources().getDrawable(R.drawable.shop_home_blue_txt_bg));
                            tv_appointmentTime.setText(dataBeen.get(i).getAppointmentTime());
                        } else {
                            // Unlike initData, this hides the badge and clears the time, so
                            // nothing from the previous shop is left showing.
                            tv_appointment.setVisibility(View.GONE);
                            tv_appointmentTime.setText("");
                        }
                    } else {
                        tv_appointment.setVisibility(View.VISIBLE);
                        tv_appointment.setText("免费配送");
                        tv_appointment.setBackground(getResources().getDrawable(R.drawable.shop_home_red_txt_bg));
                        tv_appointmentTime.setText("￥" + dataBeen.get(i).getStartFree() + "起送");
                    }
                    //计算距离
                    NaviLatLng mEndLatlng = new NaviLatLng(dataBeen.get(i).getLat(), dataBeen.get(i).getLng());
                    if (null != myAMapLocation) {
                        NaviLatLng mStartLatlng = new NaviLatLng(myAMapLocation.getLatitude(), myAMapLocation.getLongitude());
                        double distance = DistributionUtils.getDistance(mEndLatlng, mStartLatlng);
                        tv_distance.setText("<" + DoubleUtil.changeDouble1(distance) + "km");
                    }
                    // Remembers the tapped shop for the panel click and the navigation button.
                    shopId = dataBeen.get(i).getId();
                }
            }
        }
        // Returning false keeps the map's default marker-click behaviour after the panel has been
        // updated.
        return false;
    }
}
