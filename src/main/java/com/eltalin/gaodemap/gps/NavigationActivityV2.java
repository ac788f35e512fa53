/*
 * A ride-navigation screen that reads start and end coordinates from intent extras and asks to
 * open GPS if it is off. When the SDK reports init success, it calculates a riding route between
 * those points, and when that route succeeds it starts navigation. onCreate runs super.onCreate
 * first, so the window feature is set before setContentView. The navi view is assigned in
 * onCreate, which the base class needs before onResume.
 */
package com.eltalin.gaodemap.gps;

import android.os.Bundle;

import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.model.NaviLatLng;
import com.eltalin.gaodemap.R;

import java.util.ArrayList;
import java.util.List;

public class NavigationActivityV2 extends NaviBaseActivity {
    private double startlat;
    private double startlng;
    private double endlat;
    private double endlng;

    protected List<NaviLatLng> sList = new ArrayList<NaviLatLng>();
    protected List<NaviLatLng> eList = new ArrayList<NaviLatLng>();
    protected List<NaviLatLng> mWayPointList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_navigationv2);
        initView();
        initData();


        mAMapNaviView = (AMapNaviView) findViewById(R.id.navi_view);
        // Forwards the saved state to the navi view and registers this activity, so the base
        // class's view callbacks receive events.
        mAMapNaviView.onCreate(savedInstanceState);
        mAMapNaviView.setAMapNaviViewListener(this);

    }


    private void initData() {

        // Missing extras default to 0.0. For example, an intent without endlat or endlng routes to
        // latitude 0, longitude 0. The keys match the EXTRA_CODE constants.
        startlat = getIntent().getDoubleExtra("startlat",0d);
        startlng = getIntent().getDoubleExtra("startlng",0d);
        endlat = getIntent().getDoubleExtra("endlat",0d);
        endlng = getIntent().getDoubleExtra("endlng",0d);
        NaviLatLng start = new NaviLatLng(startlat, startlng);
        NaviLatLng end = new NaviLatLng(endlat, endlng);
        sList.add(start);
        eList.add(end);


        // Asks for GPS only when GPS.isOPen reports it off.
        if (!GPS.isOPen(this)) {
            GPS.openGPS(this);
        }
    }

    @Override
    public void onInitNaviSuccess() {
        super.onInitNaviSuccess();
        // Builds fresh points from the fields filled in initData rather than using sList and
        // eList.
        mAMapNavi.calculateRideRoute(new NaviLatLng(startlat,startlng),new NaviLatLng(endlat,endlng));
    }

    @Override
    public void onCalculateRouteSuccess(int[] ints) {
        super.onCalculateRouteSuccess(ints);
        try {
            // Starts guidance as soon as the riding route is ready. Any exception is caught and
            // dropped.
            mAMapNavi.startNavi(1);
        } catch (Exception e) {
        }
    }

    private void initView() {


    }


    /**
     * Names the extra keys that initData reads, so callers can fill the launching intent with
     * them.
     */
    public class EXTRA_CODE {
        public static final String D_STARTLAT = "startlat";
        public static final String D_STARTLNG = "startlng";
        public static final String D_ENDLAT = "endlat";
        public static final String D_ENDLNG = "endlng";
    }
}
