/*
 * Binds home-screen recommendation rows into one shop layout for both view types. STYLE_ONE shows
 * only shop data with the shop image, and STYLE_TWO takes the image from the goods item and
 * everything else from the shop. For each row, convert fills the name, score, open state, a
 * minimum-order and delivery-fee line and activity tags, then calls calLengthAndTime to fill
 * tv_time. That method uses the user's saved coordinates, or else starts a one-shot high-accuracy
 * AMap location fix, and passes the point to doDistance. doDistance either asks AMap for a riding
 * route or computes a local distance, and setTime turns kilometres into minutes. tv_time's tag
 * holds the bean it was bound for, so the asynchronous callbacks can tell whether a recycled row
 * still shows the same shop.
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
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.JYMathDoubleUtils;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.bean.SingleGoodsBean;
import com.eltalin.baidushenghuo.utils.DistributionUtils;
import com.eltalin.baidushenghuo.utils.DoubleUtil;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.common.utils.NumberFormatUtil;
import com.eltalin.common.widget.FlowLayout;
import com.eltalin.o2o.bean.MeiTuanHomeRecomendBean;
import com.eltalin.o2o.bean.ShopDetailsHD;
import com.eltalin.o2o.bean.ShopListBeanV2;
import com.eltalin.o2o.common.SYS_API_VERSION_CODE;
import com.eltalin.o2o.common.SysSettingUtils;
import com.eltalin.o2o.widget.ShopHdItem;
import com.eltalin.soudian.R;

import java.util.ArrayList;
import java.util.List;

public class MeiTuanHomeShopGoodsMultiAdapter extends BaseMultiItemQuickAdapter<MeiTuanHomeRecomendBean.DataBean, BaseViewHolder> {
    /**
     * Type codes that convert compares with helper.getItemViewType() to pick its binding branch.
     */
    public class ProviderMultiEntity {
        public static final int STYLE_ONE = 0;
        public static final int STYLE_TWO = 1;
    }

    public MeiTuanHomeShopGoodsMultiAdapter(List<MeiTuanHomeRecomendBean.DataBean> data) {
        super(data);
        // Both types use the same layout, so every view id looked up in convert exists for either
        // type.
        addItemType(ProviderMultiEntity.STYLE_ONE, R.layout.meituan_item_home_shop);
        addItemType(ProviderMultiEntity.STYLE_TWO, R.layout.meituan_item_home_shop);

    }

    @Override
    protected void convert(BaseViewHolder helper, MeiTuanHomeRecomendBean.DataBean item) {
        // A type other than the two codes binds nothing.
        switch (helper.getItemViewType()) {
            case (ProviderMultiEntity.STYLE_ONE):

                ShopListBeanV2.DataBean bean = item.getShop();
                // When the row has no shop, none of the views below are touched.
                if (bean != null) {
                    ImageView img_icon = helper.getView(R.id.img_icon);
                    FlowLayout fl_shophd = helper.getView(R.id.fl_shophd);
                    Glide.with(mContext).load(bean.getImageUrl()).into(img_icon);

                    TextView tv_name = helper.getView(R.id.tv_name);
                    TextView tv_score = helper.getView(R.id.tv_score);
                    TextView tv_reviews = helper.getView(R.id.tv_reviews);
                    TextView tv_yunfeiandsales = helper.getView(R.id.tv_yunfeiandsales);
                    TextView tv_time = helper.getView(R.id.tv_time);

                    ImageView img_dayangicon = helper.getView(R.id.img_dayangicon);

                    // An isWork value of 1 shows the delivery-time text; any other value hides it
                    // and shows img_dayangicon instead.
                    if (1 == bean.getIsWork()) {
                        img_dayangicon.setVisibility(View.GONE);
                        tv_time.setVisibility(View.VISIBLE);
                    } else {
                        img_dayangicon.setVisibility(View.VISIBLE);
                        tv_time.setVisibility(View.GONE);
                    }
                    tv_name.setText(bean.getShopName());
                    // A null score leaves the field empty; otherwise the score is followed by the
                    // localized Score suffix.
                    tv_score.setText((null == bean.getScore() ? "" : (bean.getScore() + GetTextUtil.getResText(mContext, R.string.Score))));
                    if (null != bean.getShowOrderCounts() && "1".equals(SharePreferenceMethodUtils.getHasShowSellCount())) {
                       if (bean.getShowOrderCounts() > 100) {
                        }
                    }

                    // A delivery price type of "3" replaces yunfei with the shop's fixed cost; an
                    // empty or different type keeps yunfei.
                    String DeliveryPriceType = SharePreferenceMethodUtils.getShopDeliveryPriceType();
                    Double yunfei = bean.getYunfei();
                    if (!TextUtils.isEmpty(DeliveryPriceType)) {
                        if (DeliveryPriceType.equals("3")) {
                            yunfei = bean.getFixedCost();
                        }
                    }
                    // Default suffix built from the separator, fee label, currency and resolved
                    // fee; it stays unless a free-delivery rule below replaces it.
                    String tempyufei = " | " + mContext.getResources().getString(com.eltalin.common.R.string.Delivery_Fee) + mContext.getResources().getString(com.eltalin.common.R.string.currency) + yunfei ;
                    // The rules apply only when both free-delivery fields are present. A
                    // FreeYunFeiMoney of -1 with a positive FreeYunFei shows the free-delivery
                    // text. Otherwise, when the fee is at least FreeYunFeiMoney, that amount is
                    // taken off: a fee of 5.0 and a FreeYunFeiMoney of 2.0 show 3.0. A fee below
                    // FreeYunFeiMoney keeps the default text.
                    if (bean.getFreeYunFei() != null && bean.getFreeYunFeiMoney() != null) {
                        //表示免配送
                        if (bean.getFreeYunFeiMoney() == -1 && bean.getFreeYunFei() > 0) {
                            tempyufei = " | " + mContext.getResources().getString(com.eltalin.common.R.string.Free_distribution);
                        } else if (bean.getFreeYunFeiMoney() != -1 && yunfei >= bean.getFreeYunFeiMoney()) {
                            Double tempprice = JYMathDoubleUtils.sub(yunfei, bean.getFreeYunFeiMoney());
                            tempyufei = " | " + mContext.getResources().getString(com.eltalin.common.R.string.Delivery_Fee) +mContext.getResources().getString(com.eltalin.common.R.string.currency)+ tempprice;
                        }
                    }
                    // The minimum order is the shop's startFree, or a literal 0.0 when it is null.
                    // It is followed by the charging-fee label and the delivery suffix, giving for
                    // example the money sign, 20.0, the label, then " | " and the fee text.
                    if (bean.getStartFree() != null) {
                        tv_yunfeiandsales.setText(sysCommon.getMoneyFlag(mContext) + bean.getStartFree() +
                                GetTextUtil.getResText(mContext, com.eltalin.common.R.string.charging_fee)
                                + tempyufei);
                    } else {
                        tv_yunfeiandsales.setText(sysCommon.getMoneyFlag(mContext) + "0.0" +GetTextUtil.getResText(mContext, com.eltalin.common.R.string.charging_fee) +
                                 tempyufei);
                    }
                    // Any exception while building the tags is swallowed, so calLengthAndTime
                    // below still runs.
                    try {
                        // Each activity string becomes one ShopDetailsHD, which the FlowLayout
                        // renders with ShopHdItem; a list that ValidateUtil.isAbsList rejects
                        // hides the layout.
                        if (ValidateUtil.isAbsList(bean.getShowGameList())) {
                            fl_shophd.setVisibility(View.VISIBLE);

                            List<String> sourcelist = bean.getShowGameList();
                            List<ShopDetailsHD> listdata = new ArrayList<ShopDetailsHD>();
                            for (String str : sourcelist) {
                                listdata.add(new ShopDetailsHD(str));
                            }
                            fl_shophd.setDatas(listdata, ShopHdItem.class);
                        } else {
                            fl_shophd.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                    }

                    // Runs last and may complete asynchronously, writing tv_time after convert has
                    // returned.
                    calLengthAndTime(bean, tv_time);
                }
                break;
            case (ProviderMultiEntity.STYLE_TWO):
                // Shop and goods are checked separately: goods without a shop set only the image,
                // and a shop without goods leaves img_icon unset here.
                ShopListBeanV2.DataBean shop = item.getShop();
                SingleGoodsBean.InfoBean goods = item.getGoods();

                if (goods != null) {
                    ImageView img_icon = helper.getView(R.id.img_icon);
                    Glide.with(mContext).load(goods.getImageUrl()).into(img_icon);
                }

                // From here on, the shop fields are bound with the same rules as in STYLE_ONE.
                if (shop != null) {
                    FlowLayout fl_shophd = helper.getView(R.id.fl_shophd);
                    TextView tv_name = helper.getView(R.id.tv_name);
                    TextView tv_score = helper.getView(R.id.tv_score);
                    TextView tv_reviews = helper.getView(R.id.tv_reviews);
                    TextView tv_yunfeiandsales = helper.getView(R.id.tv_yunfeiandsales);
                    TextView tv_time = helper.getView(R.id.tv_time);
                    ImageView img_dayangicon = helper.getView(R.id.img_dayangicon);

                    if (1 == shop.getIsWork()) {
                        img_dayangicon.setVisibility(View.GONE);
                        tv_time.setVisibility(View.VISIBLE);
                    } else {
                        img_dayangicon.setVisibility(View.VISIBLE);
                        tv_time.setVisibility(View.GONE);
                    }
                    tv_name.setText(shop.getShopName());
                    tv_score.setText((null == shop.getScore() ? "" : (shop.getScore() + GetTextUtil.getResText(mContext, R.string.Score))));
                    if (null != shop.getShowOrderCounts() && "1".equals(SharePreferenceMethodUtils.getHasShowSellCount())) {
                       if (shop.getShowOrderCounts() > 100) {
                        }
                    }

                    SharePreferenceMethodUtils.getIsShowSales();

                    String DeliveryPriceType = SharePreferenceMethodUtils.getShopDeliveryPriceType();
                    Double yunfei = shop.getYunfei();
                    if (!TextUtils.isEmpty(DeliveryPriceType)) {
                        if (DeliveryPriceType.equals("3")) {
                            yunfei = shop.getFixedCost();
                        }
                    }
                    String tempyufei = " | " + mContext.getResources().getString(com.eltalin.common.R.string.Delivery_Fee) + mContext.getResources().getString(com.eltalin.common.R.string.currency) + yunfei;
                    if (shop.getFreeYunFei() != null && shop.getFreeYunFeiMoney() != null) {
                        //表示免配送
                        if (shop.getFreeYunFeiMoney() == -1 && shop.getFreeYunFei() > 0) {
                            tempyufei = " | " + mContext.getResources().getString(com.eltalin.common.R.string.Free_distribution);
                        } else if (shop.getFreeYunFeiMoney() != -1 && yunfei >= shop.getFreeYunFeiMoney()) {
                            Double tempprice = JYMathDoubleUtils.sub(yunfei, shop.getFreeYunFeiMoney());
                            tempyufei = " | " + mContext.getResources().getString(com.eltalin.common.R.string.Delivery_Fee) + mContext.getResources().getString(com.eltalin.common.R.string.currency) + tempprice;
                        }
                    }
                    if (shop.getStartFree() != null) {
                        tv_yunfeiandsales.setText(sysCommon.getMoneyFlag(mContext) + shop.getStartFree()
                                + GetTextUtil.getResText(mContext, com.eltalin.common.R.string.charging_fee)
                                + tempyufei);
                    } else {
                        tv_yunfeiandsales.setText(sysCommon.getMoneyFlag(mContext) + "0.0" + GetTextUtil.getResText(mContext, com.eltalin.common.R.string.charging_fee)
                                + tempyufei);
                    }
                    try {
                        if (ValidateUtil.isAbsList(shop.getShowGameList())) {
                            fl_shophd.setVisibility(View.VISIBLE);

                            List<String> sourcelist = shop.getShowGameList();
                            List<ShopDetailsHD> listdata = new ArrayList<ShopDetailsHD>();
                            for (String str : sourcelist) {
                                listdata.add(new ShopDetailsHD(str));
                            }
                            fl_shophd.setDatas(listdata, ShopHdItem.class);
                        } else {
                            fl_shophd.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                    }

                    // Same tag-checked distance and time fill as in STYLE_ONE.
                    calLengthAndTime(shop, tv_time);
                }
                break;
        }
    }

    /**
     * Shared by all rows. A lookup may replace it, so each request's listener keeps its own
     * reference.
     */
    private AMapLocationClient mLocationClient;
    /**
     * Also shared and replaced for each riding-route request; each listener closes over its own
     * bean and view.
     */
    private RouteSearch mRouteSearch;

    /**
     * tv_time must be the view of the row currently bound to bean. Tagging it first lets the later
     * callbacks detect when the row has been reused for another shop.
     */
    private void calLengthAndTime(final ShopListBeanV2.DataBean bean, final TextView tv_time) {
            if (mLocationClient == null) {
                try {
                    mLocationClient = new AMapLocationClient(mContext);

                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            // The tag is set before any asynchronous work, so both the location and the route
            // callbacks compare against this bean by identity.
            tv_time.setTag(bean);
            String rLat = SharePreferenceMethodUtils.getUserSelectedLat();
            String rLng = SharePreferenceMethodUtils.getUserSelectedLng();
            // Saved coordinates skip the location fix; both strings must be non-empty and are
            // parsed with JYMathDoubleUtils.str2Double.
            if (!TextUtils.isEmpty(rLat) && !TextUtils.isEmpty(rLng)) {
                doDistance(bean, tv_time, JYMathDoubleUtils.str2Double(rLat), JYMathDoubleUtils.str2Double(rLng));
            } else {
                try {
                    // This branch creates a fresh client for this request, so each pending lookup
                    // has its own client.
                    mLocationClient = new AMapLocationClient(mContext);

                }catch (Exception e){
                    e.printStackTrace();
                }
                //初始化定位参数
                AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
                //设置定位模式为高精度模式
                mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                // One-shot mode delivers a single fix, and the listener then destroys the client.
                mLocationOption.setOnceLocation(true);
                //设置定位参数
                mLocationClient.setLocationOption(mLocationOption);
                // Captured locally because another row's lookup may replace mLocationClient before
                // this fix arrives; the listener destroys only this request's client.
                final AMapLocationClient client = mLocationClient;
                mLocationClient.setLocationListener(new AMapLocationListener() {
                    @Override
                    public void onLocationChanged(AMapLocation aMapLocation) {
                        // Destroyed before the checks below, so the client is released even when
                        // the fix is ignored.
                        client.onDestroy();
                        // A null or invalid fix, or a row now bound to another shop, is ignored,
                        // and tv_time keeps whatever text it already had.
                        if (aMapLocation != null && tv_time.getTag() == bean && ValidateUtil.isLatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude())) {
                            doDistance(bean, tv_time, aMapLocation.getLatitude(), aMapLocation.getLongitude());
                        }
                    }
                });
                //启动定位
                mLocationClient.startLocation();
            }
    }

    /**
     * The shop's position is the route start and the user's position is the end.
     */
    private void doDistance(ShopListBeanV2.DataBean bean, TextView tv_time, Double aMapLatitude, Double aMapLongitude) {
        Double shopLat = bean.getLat();
        Double shopLng = bean.getLng();

        // The riding distance is used only when the stored IsRedingDistance value equals 1 and
        // SysSettingUtils.isOverVersion allows it. Otherwise the distance is computed locally and
        // synchronously.
        if ((1 - SharePreferenceMethodUtils.getIsRedingDistance()) == 0 && SysSettingUtils.isOverVersion(mContext, SYS_API_VERSION_CODE.IS_CANUSE_RIDINGDISTANCE)) {
            LatLonPoint mStartPoint = new LatLonPoint(shopLat, shopLng);
            LatLonPoint mEndPoint = new LatLonPoint(aMapLatitude, aMapLongitude);
            //起终点
            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(mStartPoint, mEndPoint);

            RouteSearch.RideRouteQuery query = new RouteSearch.RideRouteQuery(fromAndTo);
            //异步路径规划骑行模式查询
            try {
                // A new RouteSearch per request, so each listener carries its own bean and
                // tv_time.
                mRouteSearch = new RouteSearch(mContext);
            }catch (Exception e){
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
                    // The distance stays 0 when the search fails or finds no path. setTime then
                    // shows the base estimate: 0 * 1000 / 500 + 30 = 30 minutes.
                    double distance = 0;
                    // Only result code 1000 leads to reading the paths; any other code keeps the
                    // distance at 0.
                    if (i == 1000) {
                        if (rideRouteResult != null && rideRouteResult.getPaths() != null) {
                            if (rideRouteResult.getPaths().size() > 0) {
                                // Only the first path is used.
                                RidePath ridePath = rideRouteResult.getPaths().get(0);

                                // AMap's RidePath distance is in metres. It is divided by 1000 to
                                // give kilometres and then passed through
                                // DoubleUtil.changeDouble1, so 2000 m becomes 2.0.
                                distance = JYMathDoubleUtils.str2Double(ridePath.getDistance() + "");

                                distance = JYMathDoubleUtils.div(distance, 1000);
                                distance = DoubleUtil.changeDouble1(distance);
                            }

                        }
                    }
                    // The view is updated only if it is still bound to this bean, but the length
                    // is stored on the bean in either case.
                    if (tv_time.getTag() == bean) {
                        setTime(distance, tv_time);
                    }
                    bean.setLength(distance);
                }
            });
            mRouteSearch.calculateRideRouteAsyn(query);
        } else {
            // The local distance also goes through changeDouble1 and straight to setTime; this
            // path does not call bean.setLength.
            double length = DoubleUtil.changeDouble1(DistributionUtils.getDistance(new NaviLatLng(shopLat, shopLng), new NaviLatLng(aMapLatitude, aMapLongitude)));
            setTime(length, tv_time);
        }

    }

    /**
     * Kilometres are turned into metres (times 1000), divided by 500 through DoubleUtil.div with a
     * last argument of 0, and 30 is added. For example, 2.0 km gives 2000 / 500 = 4, and 4 + 30 =
     * 34 minutes.
     */
    private void setTime(double distance, TextView view) {
        // Any failure here is swallowed, and the view keeps its earlier text.
        try {
            double tmptime = DoubleUtil.div(distance * 1000, 500, 0);
            Double dmal = DoubleUtil.sum(tmptime, 30);

            // The text joins the Takeaway label, a middle dot, the minutes without a decimal
            // point, the Minutes label and a trailing label.
            view.setText(GetTextUtil.getResText(R.string.Takeaway) + " · " + NumberFormatUtil.getNoPointNum(dmal, false)
                    + GetTextUtil.getResText(mContext, com.eltalin.common.R.string.Minutes) + GetTextUtil.getResText(R.string.eggla_orderstatuslist_zqtime_right));

        } catch (Exception e) {
        }
    }

}
