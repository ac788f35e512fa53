/*
 * Base activity that gets the shared AMapNavi instance and registers itself as both navigation and
 * navi-view listener. It forwards lifecycle events to the navi view that subclasses assign to
 * mAMapNaviView. Most callbacks are empty, so subclasses override only the ones they need. Here,
 * init failures, one route-calculation failure overload and main/side road changes produce toasts.
 * A subclass must call super.onCreate before setContentView and assign mAMapNaviView before
 * onResume. onDestroy stops navigation and destroys the shared instance.
 */
package com.eltalin.gaodemap.gps;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;

public class NaviBaseActivity extends Activity implements AMapNaviListener, AMapNaviViewListener {

    /**
     * Comes from AMapNavi.getInstance and stays null if setup in onCreate threw.
     */
    protected AMapNavi mAMapNavi;
    /**
     * Never assigned here; a subclass sets it. While it is null, the calls in onResume, onPause
     * and onDestroy throw, and the exceptions are caught and ignored.
     */
    protected AMapNaviView mAMapNaviView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature only works before setContentView, which subclasses call after
        // super.onCreate. If anything here throws, the error is logged and shown, and mAMapNavi
        // may stay null.
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            mAMapNavi = AMapNavi.getInstance(getApplicationContext());
            mAMapNavi.addAMapNaviListener(this);
            // Turns on the SDK's built-in voice guidance.
            mAMapNavi.setUseInnerVoice(true);
        } catch (Exception e) {
            Log.e("dm", "init navi failed", e);
            Toast.makeText(this, "init navi Failed", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            mAMapNaviView.onResume();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            mAMapNaviView.onPause();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        // The three cleanup calls share one try block, so if destroying the view throws, stopNavi
        // and AMapNavi.destroy are skipped.
        super.onDestroy();
        try {
            mAMapNaviView.onDestroy();
            mAMapNavi.stopNavi();
            // Runs last, after navigation is stopped, because it releases the shared instance that
            // mAMapNavi points to.
            AMapNavi.destroy();
        } catch (Exception e) {
        }
    }


    @Override
    public void onInitNaviFailure() {
        // Shows the same message as the exception path in onCreate, so both kinds of init failure
        // look alike to the user.
        Toast.makeText(this, "init navi Failed", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onInitNaviSuccess() {

    }

    /**
     * 返回按钮点击回调。
     */
    public boolean onNaviBackClick() {
        return false;
    }

    @Override
    public void onGetNavigationText(int type, String text) {

    }

    @Override
    public void onLocationChange(AMapNaviLocation location) {

    }

    @Override
    public void onArriveDestination() {

    }

    @Override
    public void onStartNavi(int type) {

    }

    @Override
    public void onCalculateRouteFailure(int error) {
        // Only this int overload reports failure. The AMapCalcRouteResult overload further down
        // does nothing.
        Log.i("dm", "errorInfo=" + error);
        Toast.makeText(this, "路线计算失败,请重试", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onGetNavigationText(String s) {

    }

    @Override
    public void onEndEmulatorNavi() {

    }

    @Override
    public void onCalculateRouteSuccess(int[] arg0) {

    }

    /**
     * 停止导航。
     */
    public void onNaviCancel() {
        // Finishing the activity leads to onDestroy, which stops navigation and releases the SDK.
        finish();
    }

    @Override
    public void onNaviTurnClick() {
    }

    @Override
    public void onNextRoadClick() {

    }

    @Override
    public void onScanViewButtonClick() {

    }

    @Override
    public void onNaviInfoUpdate(NaviInfo arg0) {
        // 此处为导航过程中的一些数据回调，如剩余里程、时间等，为了节省内存不建议在此频繁sdk中的对象
    }

    @Override
    public void onPlayRing(int i) {

    }

    /**
     * 主辅路状态回调：0 主辅路过渡，1 主路，2 辅路
     */
    @Override
    public void notifyParallelRoad(int i) {
        // Any value other than 0, 1 or 2 falls through all three checks and shows nothing.
        if (i == 0) {
            Toast.makeText(this, "当前在主辅路过渡", Toast.LENGTH_SHORT).show();
            Log.d("wlx", "当前在主辅路过渡");
            return;
        }
        if (i == 1) {
            Toast.makeText(this, "当前在主路", Toast.LENGTH_SHORT).show();
            Log.d("wlx", "当前在主路");
            return;
        }
        if (i == 2) {
            Toast.makeText(this, "当前在辅路", Toast.LENGTH_SHORT).show();
            Log.d("wlx", "当前在辅路");
            return;
        }
    }

    @Override
    public void onNaviViewLoaded() {
        Log.d("wlx", "导航页面加载成功");
        Log.d("wlx", "请不要使用AMapNaviView.getMap().setOnMapLoadedListener();会overwrite导航SDK内部画线逻辑");
    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo arg0) {

    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat arg0) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo arg0) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfo) {
    }

    @Override
    public void onGpsSignalWeak(boolean b) {

    }

    @Override
    public void showCross(AMapNaviCross aMapNaviCross) {

    }

    @Override
    public void hideCross() {

    }

    // 三维实景数据回调
    @Override
    public void showModeCross(AMapModelCross aMapModelCross) {

    }

    @Override
    public void hideModeCross() {

    }

    // 车道线信息
    @Override
    public void showLaneInfo(AMapLaneInfo[] laneInfos, byte[] laneBackgroundInfo, byte[] laneRecommendedInfo) {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo laneInfo) {

    }

    @Override
    public void hideLaneInfo() {

    }

    /**
     * Left empty; the int[] overload is the one NavigationActivityV2 overrides to start
     * navigation.
     */
    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult aMapCalcRouteResult) {

    }

    @Override
    public void onCalculateRouteFailure(AMapCalcRouteResult aMapCalcRouteResult) {

    }

    @Override
    public void onReCalculateRouteForTrafficJam() {
    }

    @Override
    public void onReCalculateRouteForYaw() {
    }

    @Override
    public void onArrivedWayPoint(int i) {

    }

    @Override
    public void onGpsOpenStatus(boolean enabled) {
    }

    @Override
    public void onNaviSetting() {

    }

    @Override
    public void onNaviMapMode(int i) {

    }

    @Override
    public void onNaviViewShowMode(int i) {

    }

    @Override
    public void onNaviRouteNotify(AMapNaviRouteNotifyData aMapNaviRouteNotifyData) {

    }

    /**
     * 页面自定义锁屏状态变化回调
     *
     * @param isLock
     */
    public void onLockMap(boolean isLock) {

    }

    /**
     * 页面自定义按钮MapType状态变化方法
     *
     * @param mapType
     */
    public void onMapTypeChanged(int mapType) {

    }

    @Override
    public void onTrafficStatusUpdate() {

    }

    /**
     * 摄像头信息更新
     *
     * @param arg0
     */
    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] arg0) {
    }

    /**
     * 服务区信息更新
     *
     * @param serviceAreaInfos
     */
    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] serviceAreaInfos) {
    }

    @Override
    public void updateIntervalCameraInfo(AMapNaviCameraInfo amapCameraInfo,
                                         AMapNaviCameraInfo amapCameraInfo1, int i) {
    }

}
