/*
 * Shows one shop on an AMap map with a flat marker, its name, intro, address and distance from the
 * user, and launches navigation to it in one of three ways. onCreate reads the intent extras, sets
 * up the map's location layer and the shop marker, then requests the shop info. The response
 * replaces the text fields and the end coordinates and triggers the distance calculation. The
 * distance uses a saved user-selected location when both stored strings are present, otherwise a
 * one-shot location fix. The map's location layer drives activate/deactivate, whose repeating
 * client keeps startlat/startlng current for the in-app navigation choice.
 */
package com.eltalin.o2o.activity.group;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.navi.model.NaviLatLng;
import com.common.utils.JYMathDoubleUtils;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.bean.ShopInfoBean;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.DistributionUtils;
import com.eltalin.baidushenghuo.utils.DoubleUtil;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.baidushenghuo.views.navigation.MapChoiceWindow;
import com.eltalin.common.base.BaseActivity;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺位置
 */
public class ShopLocationActivity extends BaseActivity implements AMapLocationListener, LocationSource {
    @BindView(com.eltalin.common.R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.mMap)
    MapView mMap;
    /**
     * Taken from mMap in onCreate; initData and initShopLocation dereference it, so they must run
     * after that assignment.
     */
    private AMap aMap = null;
    @BindView(R.id.tv_shopName)
    TextView tvShopName;
    @BindView(R.id.tv_intro)
    TextView tvIntro;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.ll_shopInfo)
    LinearLayout llShopInfo;
    /**
     * Replaced in initView by the intent extra, which is null when the extra is absent, before
     * getShopInfo sends it.
     */
    private String shopID = "";
    @BindView(R.id.tv_button)
    TextView tvButton;
    @BindView(R.id.cv_navigation)
    CardView cvNavigation;

    /**
     * 定位服务类。
     */
    private AMapLocationClient mlocationClient;

    /**
     * 单次定位服务类（计算距离用）。
     */
    private AMapLocationClient mOnceLocationClient;

    /**
     * 定位监听器。
     */
    private OnLocationChangedListener mListener;

    private AMapLocationClientOption mLocationOption;
    private MyLocationStyle myLocationStyle;
    /**
     * Start point: read from the extras, then overwritten by every successful fix of the repeating
     * client in onLocationChanged.
     */
    private double startlat;
    private double startlng;
    /**
     * End point: read from the extras, then overwritten by the shop info response; it is used for
     * the marker, the distance and all three navigation targets.
     */
    private double endlat;
    private double endlng;
    private String poiName_shop = "";
    private SharePreferenceUtils sharePreferenceUtils;
    private String shopName = "";
    private String address = "";
    private String distance = "";

    /**
     * 自定义Extra code
     */
    public class EXTRA_CODE {
        /**
         * Keys for the extras that initView reads; the in-app navigation intent reuses the same
         * four coordinate key strings.
         */
        public static final String S_SHOPID = "shopID";
        public static final String D_STARTLAT = "startlat";
        public static final String D_STARTLNG = "startlng";
        public static final String D_ENDLAT = "endlat";
        public static final String D_ENDLNG = "endlng";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before anything else, because both the shop info callback and calculateDistance
        // read preferences through it.
        sharePreferenceUtils = new SharePreferenceUtils(mContext);
        setContentView(R.layout.activity_shop_location);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        ButterKnife.bind(this);
        //获取地图实例，实现地图生命周期管理
        mMap.onCreate(savedInstanceState);
        // The map is fetched only once, after mMap.onCreate has run.
        if (aMap == null) {//get aMap
            aMap = mMap.getMap();
        }
        // The order matters: initView loads shopID and the coordinates, initData places the marker
        // at those extra coordinates, and getShopInfo sends shopID.
        initView();
        initData();
        getShopInfo();
    }

    private void getShopInfo() {
        // The request runs asynchronously; onSuccess fills in the views and starts the distance
        // calculation, and onFailure only shows a toast.
        ApiHomeActions.getShopInfo(shopID, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> info) {
                try {
                    DebugUtils.print("获取店铺的基本信息" + info.result.toString());
                    ShopInfoBean bean = new Gson().fromJson(info.result.toString(), ShopInfoBean.class);
                    // A status of 1 counts as success; any other value shows the bean's error text
                    // and leaves the views unchanged.
                    if (1 == bean.getStatus()) {
                        if (bean.getInfo() != null) {
                            if (bean.getInfo().getShopName() != null) {
                                shopName = bean.getInfo().getShopName();
                            }
                            if (bean.getInfo().getAddress() != null) {
                                address = bean.getInfo().getAddress();
                            }
                            // The language defaults to "cn"; any non-empty value other than "cn"
                            // (for example "en") switches to the localized name and intro. "cn" or
                            // an empty value uses the plain fields.
                            String ss = sharePreferenceUtils.getString("sameLanguage", "cn");
                            if (!TextUtils.isEmpty(ss) && !ss.equals("cn")) {
                                //切换语言后，要展示语言的字段
                                shopName = LanguageUtils.getGsonString(bean.getInfo().getShopNameLang(), mContext);
                                String intro = LanguageUtils.getGsonString(bean.getInfo().getDescsLang(), mContext);
                                tvIntro.setText(intro);
                            } else {
                                // This overrides the null-guarded value above, so shopName ends up
                                // as whatever getShopName returns.
                                shopName = bean.getInfo().getShopName();
                                tvIntro.setText(bean.getInfo().getDescs());
                            }
                            tvAddress.setText(address);
                            tvShopName.setText(shopName);
                            // The marker is not repositioned here; it stays at the coordinates the
                            // extras gave in initShopLocation.
                            endlat = bean.getInfo().getLat();
                            endlng = bean.getInfo().getLng();
                            // Runs only after endlat/endlng hold the server coordinates, so the
                            // distance is measured to the shop as the server reports it.
                            calculateDistance();
                        }
                    } else {
                        ToastUtil.showToast(mContext, bean.getError());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(mContext, getResources().getString(com.eltalin.common.R.string.Network_connection_error));
            }
        });
    }

    /**
     * 计算距离
     */
    private void calculateDistance() {
        // Both values are stored as strings; if either is empty, a live location fix is used
        // instead.
        String Lat = sharePreferenceUtils.getString("userSelectedLat", "");
        String Lng = sharePreferenceUtils.getString("userSelectedLng", "");
        if (!TextUtils.isEmpty(Lat) && !TextUtils.isEmpty(Lng)) {
            doDistance(JYMathDoubleUtils.str2Double(Lat), JYMathDoubleUtils.str2Double(Lng));
        } else {
            // A separate client is used, so the one that activate and deactivate manage is untouched.
            try {
                //初始化定位
                mOnceLocationClient = new AMapLocationClient(mContext);
            } catch (Exception e) {
                e.printStackTrace();
            }
            //初始化定位参数
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
            //设置定位模式为高精度模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位一次，获得当前所在位置
            mLocationOption.setOnceLocation(true);
            //给定位客户端对象设置定位参数
            mOnceLocationClient.setLocationOption(mLocationOption);
            //给定位客户端对象设置监听
            mOnceLocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    // A null location or a non-zero error code is ignored, so tvDistance keeps its
                    // layout text.
                    if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                        doDistance(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    }
                }
            });
            // The result arrives asynchronously in the listener above; the client is destroyed in
            // onDestroy.
            mOnceLocationClient.startLocation();
        }
    }

    /**
     * The result is treated as kilometres. Example: 0.5 shows "距离500m" (0.5 * 1000 rounded
     * to whole metres); 2.3 shows "距离2.3km".
     */
    private void doDistance(Double latitude, Double longitude) {
        // The value stays 0 if the calculation throws, which gives "0m".
        double distanceInt = 0;
        NaviLatLng toLatLng = new NaviLatLng(endlat, endlng);
        NaviLatLng userLatLng = new NaviLatLng(latitude, longitude);
        // If the distance calculation throws, distanceInt stays 0 and "0m" is shown.
        try {
            distanceInt = DoubleUtil.changeDouble1(DistributionUtils.getDistance(toLatLng, userLatLng));
        } catch (Exception e) {
        }
        // The check is a strict less-than, so exactly 1 gives "1.0km" through double-to-string
        // concatenation. For example, 0.9996 rounds to "1000m".
        if (distanceInt < 1) { //转化的距离不到1公里，展示为米
            distance = Math.round(distanceInt * 1000) + "m";
        } else {
            distance = distanceInt + "km";
        }
        tvDistance.setText("距离" + distance);
    }

    @Override
    public void initView() {
        tvTitle.setText("店铺位置");
        // All four coordinates default to 0 when their extra is missing, which places the marker
        // at 0,0 until the shop info arrives.
        shopID = getIntent().getStringExtra(EXTRA_CODE.S_SHOPID);
        startlat = getIntent().getDoubleExtra(EXTRA_CODE.D_STARTLAT, 0);
        startlng = getIntent().getDoubleExtra(EXTRA_CODE.D_STARTLNG, 0);
        endlat = getIntent().getDoubleExtra(EXTRA_CODE.D_ENDLAT, 0);
        endlng = getIntent().getDoubleExtra(EXTRA_CODE.D_ENDLNG, 0);
    }

    @Override
    public void initData() {
        // Registering this class as the location source makes the map call activate and
        // deactivate; their client feeds onLocationChanged.
        aMap.setLocationSource(this);//设置定位监听
        aMap.setMyLocationEnabled(true);//设置空间显示定位按钮和可触发定位
        // The map is set to the locate type both on the map and on the style below.
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_user_location));
        // Alpha 0 on the stroke and fill makes the accuracy circle invisible, so only the custom
        // icon shows.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
        aMap.setMyLocationStyle(myLocationStyle);
        //显示定位按钮
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setMyLocationButtonEnabled(true);
        //设置地图缩放级别
        aMap.moveCamera(CameraUpdateFactory.zoomTo(18));
        aMap.setMyLocationEnabled(true);
        // The marker is placed while endlat/endlng still hold the extras, because the shop info
        // has not arrived yet.
        initShopLocation();
    }

    /**
     * 设置店铺位置
     */
    private void initShopLocation() {
        LatLng latLng = new LatLng(endlat, endlng);
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        markerOptions.title("店铺位置");
        // The icon is decoded from the drawable resource and wrapped as a bitmap descriptor.
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_shop_location)));
        //将Marker设置为贴地显示
        markerOptions.setFlat(true);
        aMap.addMarker(markerOptions);
    }

    @OnClick({R.id.img_left, R.id.ll_checkInfo,R.id.cv_navigation})
    public void onViewClicked(View view) {
        // The generated binding routes clicks from three views here, and this switch dispatches on
        // the view id.
        switch (view.getId()) {
            case R.id.img_left:
                onBackPressed();
                break;
            case R.id.cv_navigation:
                choice_Map(cvNavigation);
                break;
            case R.id.ll_checkInfo:
                // Toggles between the info panel and the map view, with the button label naming
                // the state the next tap will show.
                if (llShopInfo.getVisibility() == View.VISIBLE) {
                    llShopInfo.setVisibility(View.GONE);
                    tvButton.setText("查看详情");
                } else {
                    llShopInfo.setVisibility(View.VISIBLE);
                    tvButton.setText("显示地图");
                }
                break;
        }
    }

    /**
     * 定位成功后回调函数
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // When mListener is null after deactivate, late fixes are dropped, so startlat/startlng
        // stop changing.
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                // The latest good fix becomes the navigation start passed by the in-app option.
                startlat = amapLocation.getLatitude();
                startlng = amapLocation.getLongitude();
            } else {
                // Reached only for a non-null location with a non-zero error code; the failure is
                // only logged.
                String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }
        }
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        // The listener is stored first so that fixes reaching onLocationChanged are forwarded to
        // the map's blue dot.
        mListener = listener;
        // Only one repeating client exists at a time; a repeated activate just replaces the
        // listener.
        if (mlocationClient == null) {
            try {
                mlocationClient = new AMapLocationClient(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            // 此方法为每隔固定时间会发起一次定位请求，为了减少电量消耗或网络流量消耗，
            // 注意设置合适的定位时间的间隔（最小间隔支持为2000ms），并且在合适时间调用stopLocation()方法来取消定位请求
            // 在定位结束后，在合适的生命周期调用onDestroy()方法
            // 在单次定位情况下，定位无论成功与否，都无需调用stopLocation()方法移除请求，定位sdk内部会移除
            mlocationClient.startLocation();
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Clearing the listener and nulling the client means the next activate builds a fresh
        // client.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMap.onDestroy();
        // Both clients are destroyed when present; the repeating one may already be null after
        // deactivate.
        if (null != mlocationClient) {
            mlocationClient.onDestroy();
        }
        if (null != mOnceLocationClient) {
            mOnceLocationClient.onDestroy();
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        mMap.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mMap.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMap.onSaveInstanceState(outState);
    }

    /**
     * These constants are compared with the index MapChoiceWindow passes to itemsOnClick.
     */
    private static final int WITH_MAP = 0x001;//自带地图(自带导航)
    private static final int A_MAP = 0x002;//高德地图
    private static final int GOOGLE_MAP = 0x003;//谷歌地图

    private void choice_Map(View view) {
        try {
            // The window is anchored to the tapped card; the callback below runs later, when the
            // user picks an entry.
            MapChoiceWindow mapChoiceWindow = new MapChoiceWindow(this, view);
            mapChoiceWindow.setmItemsOnClick(new MapChoiceWindow.ItemsOnClick() {

                @Override
                public void itemsOnClick(int i) {
                    switch (i) {
                        case WITH_MAP://自带地图(自带导航)
                            try {
                                // The navigation screen is loaded by name via reflection; if the
                                // class is absent, the exception is swallowed and nothing happens.
                                Class<?> tempClass = Class.forName("com.eltalin.gaodemap.gps.NavigationActivityV2");
                                Intent navigationIntent = new Intent(mContext, tempClass);
                                navigationIntent.putExtra("startlat", startlat);
                                navigationIntent.putExtra("startlng", startlng);
                                navigationIntent.putExtra("endlat", endlat);
                                navigationIntent.putExtra("endlng", endlng);
                                startActivity(navigationIntent);
                            } catch (Exception e) {
                            }
                            break;
                        case A_MAP://高德地图
                            try {
                                // The URI carries the app label, the destination coordinates and
                                // the poiName_shop field. If no app handles the scheme,
                                // startActivity throws and the catch shows the install toast.
                                Intent intent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("amapuri://route/plan/?sourceApplication=" + getApplicationName(ShopLocationActivity.this) + "&dlat=" + endlat + "&dlon=" + endlng
                                        + "&dname=" + poiName_shop + "&dev=0&t=3"));
                                startActivity(intent);
                            } catch (Exception e) {
                                ToastUtil.showToast(mContext, "请先安装高德地图!");
                            }
                            break;
                        case GOOGLE_MAP://谷歌地图
                            try {
                                // Checking the package first gives a toast instead of an
                                // exception; the catch shows the same message for any other
                                // failure.
                                if (isAvailable(ShopLocationActivity.this, "com.google.android.apps.maps")) {
                                    // Destination is the shop coordinates with mode d.
                                    Uri mUri = Uri.parse("google.navigation:q=" + endlat + "," + endlng + "&mode=d");
                                    Intent mIntent = new Intent(Intent.ACTION_VIEW, mUri);
                                    mIntent.setPackage("com.google.android.apps.maps");
                                    startActivity(mIntent);
                                } else {
                                    ToastUtil.showToast(mContext, "您尚未安装谷歌地图或地图版本过低");
                                }
                            } catch (Exception e) {
                                ToastUtil.showToast(mContext, "您尚未安装谷歌地图或地图版本过低");
                            }
                            break;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断手机是否安装某个应用
     *
     * @param context     上下文
     * @param packageName 应用程序的包名
     * @return true包名对应的程序存在，false包名对应的程序不存在
     */
    public static boolean isAvailable(Context context, String packageName) {
        // The call collects every installed package name and then checks membership, which is a
        // linear scan per call.
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> packageinfos = packageManager
                .getInstalledPackages(0);
        List<String> packageNames = new ArrayList<String>();
        // A null list leaves packageNames empty, so the method returns false.
        if (packageinfos != null) {
            for (int i = 0; i < packageinfos.size(); i++) {
                String packName = packageinfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        return packageNames.contains(packageName);
    }

    /**
     * 获取应用程序名称
     */
    private String getApplicationName(Context context) {
        // The label is read from this app's own ApplicationInfo and is used as sourceApplication
        // in the route URI.
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = context.getApplicationContext()
                    .getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(
                    context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            applicationInfo = null;
        }
        String applicationName =
                (String) packageManager.getApplicationLabel(applicationInfo);
        return applicationName;
    }

}
