/*
 * Binds home-list rows in two layouts chosen by view type: shop rows and group-goods rows. For a
 * shop row, convert fills the name, score, start fee with monthly sales and activity tags, tags
 * the time view with its item, and calls calLengthAndTime. That method takes the user's position
 * from stored coordinates or a one-shot location fix. doDistance then either requests a ride route
 * asynchronously or computes a straight-line distance, and setTime turns the distance into a
 * delivery-minutes label. The asynchronous callbacks compare the time view's tag with their item,
 * so a recycled row is not given another shop's time.
 */
package com.eltalin.o2o.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.JYMathDoubleUtils;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.utils.DistributionUtils;
import com.eltalin.baidushenghuo.utils.DoubleUtil;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.common.utils.NumberFormatUtil;
import com.eltalin.common.widget.FlowLayout;
import com.eltalin.o2o.bean.ShopDetailsHD;
import com.eltalin.o2o.bean.ShopListBeanV2;
import com.eltalin.o2o.common.SYS_API_VERSION_CODE;
import com.eltalin.o2o.common.SysSettingUtils;
import com.eltalin.o2o.widget.ShopHdItem;
import com.eltalin.soudian.R;

import java.util.ArrayList;
import java.util.List;

public class MeiTuanHomeMultiAdapter extends BaseMultiItemQuickAdapter<ShopListBeanV2.DataBean, BaseViewHolder> {
    /**
     * Shared by all rows; each request for a fix replaces it, and the callback destroys the
     * instance captured when the request was made.
     */
    private AMapLocationClient mLocationClient;
    /**
     * Replaced on every ride-route request, so it refers only to the latest one.
     */
    private RouteSearch mRouteSearch;

    public MeiTuanHomeMultiAdapter(List<ShopListBeanV2.DataBean> data) {
        super(data);
        // The view-type constants are mapped to layouts here, and each item's getItemType must
        // return one of them to get a layout.
        addItemType(ProviderMultiEntity.STYLE_ONE, R.layout.meituan_item_home_shop);
        addItemType(ProviderMultiEntity.STYLE_TWO, R.layout.meituan_item_home_groupgoods);
    }
    @Override
    protected void convert(BaseViewHolder helper, ShopListBeanV2.DataBean item) {
        // Both layouts contain img_icon, so it is looked up before the type switch.
        ImageView imgIcon = helper.getView(R.id.img_icon);
        switch (helper.getItemViewType()) {
            case ProviderMultiEntity.STYLE_ONE:
                FlowLayout flShopHd = helper.getView(R.id.fl_shophd);
                Glide.with(mContext).load(item.getImageUrl()).into(imgIcon);
                TextView tvName = helper.getView(R.id.tv_name);
                TextView tvScore = helper.getView(R.id.tv_score);
                TextView tvReviews = helper.getView(R.id.tv_reviews);
                TextView tvYunfeiAndSales = helper.getView(R.id.tv_yunfeiandsales);
                TextView tvTime = helper.getView(R.id.tv_time);
                tvName.setText(item.getShopName());
                tvScore.setText(item.getScore() != null ? (item.getScore() + GetTextUtil.getResText(mContext, R.string.Score)) : "");
                // The extra showOrderCounts is used only when the item has one and the stored flag
                // is "1"; otherwise it stays 0.
                int showOrderCounts = 0;
                if (item.getShowOrderCounts() != null && "1".equals(SharePreferenceMethodUtils.getHasShowSellCount()))
                    showOrderCounts = item.getShowOrderCounts();
                String sales = "";
                String isShowSales = SharePreferenceMethodUtils.getIsShowSales();
                if (ValidateUtil.isNotNull(isShowSales) && isShowSales.equals("1")) {
                    // The shown count is monthly orders plus showOrderCounts: 120 monthly and 30
                    // extra show 150, while 0 monthly shows just the 30.
                    if (item.getMonthOrderCount() != 0) {
                        int monthOrderCount = item.getMonthOrderCount();
                        monthOrderCount = monthOrderCount + showOrderCounts;
                        sales = "|" + mContext.getResources().getString(com.eltalin.common.R.string.Sales_volume_month) + monthOrderCount + mContext.getResources().getString(com.eltalin.common.R.string.Single);
                    } else {
                        sales = "|" + mContext.getResources().getString(com.eltalin.common.R.string.Sales_volume_month) + showOrderCounts + mContext.getResources().getString(com.eltalin.common.R.string.Single);
                    }

                }
                // A null start fee is shown as "0.0" rather than left blank.
                if (item.getStartFree() != null) {
                    tvYunfeiAndSales.setText(sysCommon.getMoneyFlag(mContext) + item.getStartFree() + GetTextUtil.getResText(mContext, com.eltalin.common.R.string.charging_fee) + sales);
                } else {
                    tvYunfeiAndSales.setText(sysCommon.getMoneyFlag(mContext) + "0.0" + GetTextUtil.getResText(mContext, com.eltalin.common.R.string.charging_fee) + sales);
                }
                // Each activity string becomes one ShopDetailsHD drawn by ShopHdItem in the flow
                // layout; a list that ValidateUtil.isAbsList rejects hides the layout. An
                // exception while building the tags is swallowed, and the layout keeps its
                // previous visibility.
                try {
                    if (ValidateUtil.isAbsList(item.getShowGameList())) {
                        flShopHd.setVisibility(View.VISIBLE);
                        List<String> showGameList = item.getShowGameList();
                        List<ShopDetailsHD> list = new ArrayList<>();
                        for (String str : showGameList) {
                            list.add(new ShopDetailsHD(str));
                        }
                        flShopHd.setDatas(list, ShopHdItem.class);
                    } else flShopHd.setVisibility(View.GONE);
                } catch (Exception e) {

                }
                // The tag records which item currently owns this recycled view; the location and
                // route callbacks compare against it by identity before writing.
                tvTime.setTag(item);
                calLengthAndTime(item, tvTime);
                break;
            case ProviderMultiEntity.STYLE_TWO:
                // The group-goods row ignores the item's data and always loads the same fixed
                // remote image.
                Glide.with(mContext).load("https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=1826834447,3866560638&fm=26&gp=0.jpg").into(imgIcon);
                break;
        }
    }
    /**
     * Coordinates stored in preferences are used when both are non-empty; otherwise a one-shot,
     * high-accuracy location request is started for this row.
     */
    private void calLengthAndTime(ShopListBeanV2.DataBean dataBean, TextView tvTime) {
        if (mLocationClient == null) {
            try {
                mLocationClient = new AMapLocationClient(mContext);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String userSelectedLat = SharePreferenceMethodUtils.getUserSelectedLat();
        String userSelectedLng = SharePreferenceMethodUtils.getUserSelectedLng();
        if (!TextUtils.isEmpty(userSelectedLat) && !TextUtils.isEmpty(userSelectedLng)) {
            doDistance(dataBean, tvTime, JYMathDoubleUtils.str2Double(userSelectedLat), JYMathDoubleUtils.str2Double(userSelectedLng));
        } else {
            try {
                mLocationClient = new AMapLocationClient(mContext);
            } catch (Exception e) {
                e.printStackTrace();
            }
            //初始化定位参数
            AMapLocationClientOption locationOption = new AMapLocationClientOption();
            //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置是否只定位一次,默认为false
            locationOption.setOnceLocation(true);
            //给定位客户端对象设置定位参数
            mLocationClient.setLocationOption(locationOption);
            // Held in a final local so the callback destroys its own client even after a later row
            // has replaced mLocationClient.
            final AMapLocationClient client = mLocationClient;
            mLocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation amapLocation) {
                    // The client is destroyed first, so a null or invalid fix ends the request
                    // with no time shown.
                    client.onDestroy();
                    // A null or invalid fix, or a row now bound to another shop, leaves tvTime
                    // untouched.
                    if (amapLocation != null && tvTime.getTag() == dataBean && ValidateUtil.isLatLng(amapLocation.getLatitude(), amapLocation.getLongitude())) {
                        doDistance(dataBean, tvTime, amapLocation.getLatitude(), amapLocation.getLongitude());
                    }
                }
            });
            mLocationClient.startLocation();
        }
    }
    /**
     * The shop is the start point and the user the end point, for both the route and the
     * straight-line distance.
     */
    private void doDistance(ShopListBeanV2.DataBean dataBean, TextView tvTime, Double latitude, Double longitude) {
        //获取商家经纬度
        double ShopLat = dataBean.getLat();
        double ShopLng = dataBean.getLng();
        // True only when the stored riding setting is 1 and the version check passes; otherwise a
        // straight-line distance is computed synchronously.
        if ((1 - SharePreferenceMethodUtils.getIsRedingDistance().intValue()) == 0 && SysSettingUtils.isOverVersion(mContext, SYS_API_VERSION_CODE.IS_CANUSE_RIDINGDISTANCE)) {
            LatLonPoint mStartPoint = new LatLonPoint(ShopLat, ShopLng);//起点
            LatLonPoint mEndPoint = new LatLonPoint(latitude, longitude);//终点
            RouteSearch.FromAndTo mFromAndTo = new RouteSearch.FromAndTo(mStartPoint, mEndPoint);
            RouteSearch.RideRouteQuery mRideQuery = new RouteSearch.RideRouteQuery(mFromAndTo);
            try {
                mRouteSearch = new RouteSearch(mContext);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mRouteSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
                @Override
                public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

                }

                @Override
                public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {

                }

                @Override
                public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

                }

                @Override
                public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {
                    Log.d("高德骑行距离计算", String.valueOf(rideRouteResult));
                    double allSpace = 0.0;
                    if (i == 1000) {
                        if (rideRouteResult.getPaths() != null) {
                            if (rideRouteResult.getPaths().size() > 0) {
                                // The route distance comes in metres and is divided by 1000, e.g.
                                // 2500 m becomes 2.5 km, before DoubleUtil.changeDouble1 is
                                // applied.
                                allSpace = JYMathDoubleUtils.str2Double(rideRouteResult.getPaths().get(0).getDistance() + "");
                                allSpace = JYMathDoubleUtils.div(allSpace, 1000);
                                allSpace = DoubleUtil.changeDouble1(allSpace);
                            }
                        }
                    }
                    // The label is written only if the view still belongs to this item, but the
                    // length is saved on the item either way.
                    if (tvTime.getTag() == dataBean) {
                        setTime(allSpace, tvTime);
                    }
                    dataBean.setLength(allSpace);
                }
            });
            mRouteSearch.calculateRideRouteAsyn(mRideQuery);
        } else {
            // The result is treated as kilometres, since setTime multiplies it by 1000.
            double distance = DistributionUtils.getDistance(new NaviLatLng(ShopLat, ShopLng), new NaviLatLng(latitude, longitude));
            distance = DoubleUtil.changeDouble1(distance) ;
            setTime(distance, tvTime);

        }

    }
    /**
     * Minutes are km × 1000 / 500, taken to zero decimal places, plus 30: 3 km gives 3000 / 500 =
     * 6, then 36, shown after the takeaway label and a middle dot. Any exception returns early and
     * leaves tvTime unchanged.
     */
    private void setTime(double distance, TextView tvTime) {
        try {
            distance = distance * 1000;
            Double dayuDiancount = 0.0;
            double div = DoubleUtil.div(distance, 500, 0);
            dayuDiancount = DoubleUtil.sum(div, 30);
            String send = GetTextUtil.getResText(R.string.Takeaway) + " · " + NumberFormatUtil.getNoPointNum(dayuDiancount, false) + GetTextUtil.getResText(mContext, com.eltalin.common.R.string.Minutes) + GetTextUtil.getResText(R.string.eggla_orderstatuslist_zqtime_right);
            tvTime.setText(send);
        } catch (Exception e) {
            //计算错误
            return;
        }
    }
    /**
     * STYLE_ONE selects the shop layout and STYLE_TWO the group-goods layout, as registered in the
     * constructor.
     */
    public class ProviderMultiEntity {
        public static final int STYLE_ONE = 0;
        public static final int STYLE_TWO = 1;
    }

    public static class TestBean implements MultiItemEntity {
        private int status;
        private String text1;
        private String text2;
        public int getStatus() {
            return status;
        }
        public void setStatus(int status) {
            this.status = status;
        }
        public String getText1() {
            return text1;
        }
        public void setText1(String text1) {
            this.text1 = text1;
        }
        public String getText2() {
            return text2;
        }
        public void setText2(String text2) {
            this.text2 = text2;
        }

        @Override
        public int getItemType() {
            // Status 2 selects STYLE_TWO; every other value, including the default 0, selects
            // STYLE_ONE.
            return status == 2 ? ProviderMultiEntity.STYLE_TWO : ProviderMultiEntity.STYLE_ONE;
        }
    }
}
