/*
 * Binds one goods search result row: the goods' price, optional struck-through original price,
 * name, sales and start fee, plus the owning shop's name, score, icon, distance and estimated
 * delivery minutes. convert fills the row synchronously. When the shop exists, the stored
 * riding-distance setting is 1 and the version check passes, calLengthAndPsMoney gets the user's
 * position from stored coordinates or a one-shot location fix. doDistance then requests a ride
 * route from the shop to the user, and its callback rewrites the distance and time text and stores
 * the route length back on the shop bean. Otherwise the stored shop length is shown directly.
 */
package com.eltalin.o2o.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.JYMathDoubleUtils;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.bean.ShopInfoBean;
import com.eltalin.baidushenghuo.bean.SingleGoodsBean;
import com.eltalin.baidushenghuo.utils.DoubleUtil;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.views.RoundedImageView;
import com.eltalin.common.utils.NumberFormatUtil;
import com.eltalin.o2o.common.SYS_API_VERSION_CODE;
import com.eltalin.o2o.common.SysSettingUtils;
import com.eltalin.soudian.R;

import java.util.List;

public class MeiTuanFindGoodsAdapter extends BaseQuickAdapter<SingleGoodsBean.InfoBean, BaseViewHolder> {
    /**
     * Replaced each time a location fix is requested; the listener destroys the client it was
     * created with, not whatever this field holds by then.
     */
    private AMapLocationClient mLocationClient;
    /**
     * Replaced on every route request, so it refers only to the latest one; each RouteSearch
     * instance keeps its own listener.
     */
    private RouteSearch mRouteSearch;

    public MeiTuanFindGoodsAdapter(List<SingleGoodsBean.InfoBean> list) {
        super(R.layout.meituan_item_takeaway_goods, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, SingleGoodsBean.InfoBean dataBean) {
        LinearLayout llGoodsInfo = holder.getView(R.id.ll_goodsinfo);
        RelativeLayout rlShopInfo = holder.getView(R.id.rl_shopinfo);
        ImageView imgIcon = holder.getView(R.id.img_icon);
        TextView tvName = holder.getView(R.id.tv_name);
        TextView tvYunfeiAndSales = holder.getView(R.id.tv_yunfeiandsales);
        TextView tvPrice = holder.getView(R.id.tv_price);
        TextView tvOrPrice = holder.getView(R.id.tv_orprice);

        RoundedImageView rimgShopIcon = holder.getView(R.id.rimg_shopicon);
        TextView tvShopName = holder.getView(R.id.tv_shopname);
        TextView tvShopScoreAndYunfei = holder.getView(R.id.tv_shopscoreandyunfei);
        TextView tvTime = holder.getView(R.id.tv_time);
        TextView tvLength = holder.getView(R.id.tv_length);
        tvPrice.setText(sysCommon.getMoneyFlag(mContext) + dataBean.getPrice());
        String sales = "";
        String isShowSales = SharePreferenceMethodUtils.getIsShowSales();
        // The sales suffix is added only when the stored setting is exactly "1"; otherwise sales
        // stays empty and the line ends after the start fee.
        if (ValidateUtil.isNotNull(isShowSales) && isShowSales.equals("1")) {
            long sellCount = dataBean.getSellCount();
            sales = " | " + mContext.getResources().getString(com.eltalin.common.R.string.Sales_volume) + sellCount;
        }

        // Without shop info the start-fee part is empty, so the line shows only the sales suffix,
        // or nothing at all.
        tvYunfeiAndSales.setText((dataBean.getShopInfo() == null ? "" : sysCommon.getMoneyFlag(mContext) + dataBean.getShopInfo().getStartFree() + GetTextUtil.getResText(mContext, com.eltalin.common.R.string.charging_fee)) + sales);
        String sysSameLanguage = SharePreferenceMethodUtils.getSysSameLanguage();
        // A null or non-positive original price hides the field; the strike-through flag is OR-ed
        // onto the existing paint flags so the other flags are kept.
        if (dataBean.getOriginalPrice() != null && dataBean.getOriginalPrice() > 0) {
            tvOrPrice.setVisibility(View.VISIBLE);
            tvOrPrice.setText(sysCommon.getMoneyFlag(mContext) + dataBean.getOriginalPrice());
            tvOrPrice.getPaint().setFlags(tvOrPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            tvOrPrice.setVisibility(View.GONE);
        }
        // A non-null language setting other than "cn" shows the localized name that LanguageUtils
        // reads from getNameLang; a null or "cn" setting shows the plain name.
        if (ValidateUtil.isNotNull(sysSameLanguage) && !sysSameLanguage.equals("cn"))
            tvName.setText(LanguageUtils.getGsonString(dataBean.getNameLang(), mContext));
        else
            tvName.setText(dataBean.getName());

        if (dataBean.getShopInfo() != null) {
            if (ValidateUtil.isNotNull(sysSameLanguage) && !sysSameLanguage.equals("cn"))
                tvShopName.setText(LanguageUtils.getGsonString(dataBean.getShopInfo().getShopNameLang(), mContext));
            else
                tvShopName.setText(dataBean.getShopInfo().getShopName());
            tvShopScoreAndYunfei.setText(dataBean.getShopInfo().getScore() + GetTextUtil.getResText(mContext, R.string.Score));
            Glide.with(mContext).load(dataBean.getShopInfo().getImageUrl()).into(rimgShopIcon);
        }
        Glide.with(mContext).load(dataBean.getImageUrl()).into(imgIcon);
        // Both blocks report to the adapter's child-click listener, which tells them apart by view
        // id.
        holder.addOnClickListener(R.id.ll_goodsinfo);
        holder.addOnClickListener(R.id.rl_shopinfo);
        // The getIsRedingDistance test is true only when the stored value is 1; the route is then
        // requested asynchronously and overwrites tvLength and tvTime when it arrives.
        if (dataBean.getShopInfo() != null && (1 - SharePreferenceMethodUtils.getIsRedingDistance().intValue()) == 0 && SysSettingUtils.isOverVersion(mContext, SYS_API_VERSION_CODE.IS_CANUSE_RIDINGDISTANCE)) {
            calLengthAndPsMoney(dataBean.getShopInfo(), tvLength, tvTime);
        } else {
            // No shop, a null length, or a length of 50 km or more, shows as blank. Under 1 km is shown in
            // metres: 0.5 becomes "500m", rounded to whole metres.
            if (dataBean.getShopInfo() != null && dataBean.getShopInfo().getLength() != null && dataBean.getShopInfo().getLength() < 50) {
                if (dataBean.getShopInfo().getLength() < 1) {
                    tvLength.setText(Math.round(dataBean.getShopInfo().getLength() * 1000) + "m");
                } else
                    tvLength.setText(dataBean.getShopInfo().getLength() + "km");
            } else {
                tvLength.setText("");
            }
        }
        // Minutes are metres / 500, taken to zero decimal places, plus 30: a 2 km shop gives 2000
        // / 500 = 4, then 34 minutes. A missing shop or null length throws inside the try, and
        // tvTime keeps the text the recycled view already had. This also runs on the route path
        // and gives a first estimate from the stored length until the callback replaces it.
        try {
            double length = DoubleUtil.div(dataBean.getShopInfo().getLength() * 1000, 500, 0);
            length = DoubleUtil.sum(length, 30);
            tvTime.setText(NumberFormatUtil.getNoPointNum(length, false) + GetTextUtil.getResText(mContext, com.eltalin.common.R.string.Minutes));
        } catch (Exception e) {

        }
    }

    /**
     * Stored user-selected coordinates are used when both strings are non-empty; only otherwise is
     * a location client created.
     */
    private void calLengthAndPsMoney(ShopInfoBean.InfoBean dataBean, TextView distance, TextView psTime) {
        String userSelectedLat = SharePreferenceMethodUtils.getUserSelectedLat();
        String userSelectedLng = SharePreferenceMethodUtils.getUserSelectedLng();
        if (!TextUtils.isEmpty(userSelectedLat) && !TextUtils.isEmpty(userSelectedLng)) {
            doDistance(dataBean, distance, psTime, JYMathDoubleUtils.str2Double(userSelectedLat), JYMathDoubleUtils.str2Double(userSelectedLng));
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
            // Held in a final local so the callback destroys its own client even after binding
            // another row has replaced mLocationClient.
            final AMapLocationClient client = mLocationClient;
            mLocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation amapLocation) {
                    // The client is destroyed before the fix is checked, so a null or invalid fix
                    // ends the request with no distance shown.
                    client.onDestroy();
                    if (amapLocation != null && ValidateUtil.isLatLng(amapLocation.getLatitude(), amapLocation.getLongitude())) {
                        doDistance(dataBean, distance, psTime, amapLocation.getLatitude(), amapLocation.getLongitude());
                    }
                }
            });
            mLocationClient.startLocation();
        }
    }

    /**
     * The route runs from the shop (start) to the user (end); the result arrives on the listener
     * set below.
     */
    private void doDistance(ShopInfoBean.InfoBean dataBean, TextView tvdistance, TextView psTime, Double latitude, Double longitude) {
        //获取商家经纬度
        double ShopLat = dataBean.getLat();
        double ShopLng = dataBean.getLng();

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
                // Only result code 1000 with at least one path gives a distance. Anything else
                // leaves allSpace at 0, which displays as "0m" and a 30-minute estimate.
                if (i == 1000) {
                    if (rideRouteResult.getPaths() != null) {
                        if (rideRouteResult.getPaths().size() > 0) {
                            // The first path's distance is read in metres and divided by 1000 into
                            // kilometres, e.g. 1500 m gives 1.5, before DoubleUtil.changeDouble1
                            // is applied.
                            allSpace = JYMathDoubleUtils.str2Double(rideRouteResult.getPaths().get(0).getDistance() + "");
                            allSpace = JYMathDoubleUtils.div(allSpace, 1000);
                            allSpace = DoubleUtil.changeDouble1(allSpace);
                        }
                    }
                }
                // Below 1 km the value is turned back into whole metres for display: 0.8 becomes
                // "800m", while 1.5 stays "1.5km".
                if (allSpace < 1)
                    tvdistance.setText(Math.round(allSpace * 1000) + "m");
                else
                    tvdistance.setText(allSpace + "km");
                // Saving the route length on the shop bean means a later rebind computes its first
                // time estimate in convert from this value.
                dataBean.setLength(allSpace);
                allSpace = allSpace * 1000;
                try {
                    Double dayuDiancount = 0.0;
                    double length = allSpace;
                    // Same formula as in convert: 1.5 km is 1500 m, 1500 / 500 = 3, plus 30 gives
                    // 33 minutes.
                    double div = DoubleUtil.div(length, 500, 0);
                    dayuDiancount = DoubleUtil.sum(div, 30);
                    psTime.setText(NumberFormatUtil.getNoPointNum(dayuDiancount, false) + GetTextUtil.getResText(mContext, com.eltalin.common.R.string.Minutes));
                } catch (Exception e) {
                    //计算错误
                    return;
                }
            }
        });
        // Returns at once; the text views change only when onRideRouteSearched runs.
        mRouteSearch.calculateRideRouteAsyn(mRideQuery);
    }
}
