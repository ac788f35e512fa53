/*
 * Binds shop records (image, name, distance, estimated time, monthly sales, delivery and starting
 * fees, score) into list rows, with an edit mode that shows a check box on each row. When a stored
 * setting equals 1 and a version check passes, distance comes from an asynchronous AMap
 * riding-route search between the shop and the user's position, taken from saved coordinates or a
 * one-shot location fix; otherwise it comes from the record's stored length. Selection state lives
 * on each record: setData, addData and setAdapterDataChecked set it in bulk, while
 * deleteDataChecked, getSelectedString and isAllChecked read it. Row events go out through the
 * callback given to setCallBack.
 */
package com.eltalin.o2o.activity.shop.foot;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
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
import com.eltalin.baidushenghuo.utils.DoubleUtil;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.views.RoundedImageView;
import com.eltalin.o2o.bean.ShopListBeanV2;
import com.eltalin.o2o.common.SYS_API_VERSION_CODE;
import com.eltalin.o2o.common.SysSettingUtils;
import com.eltalin.soudian.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class FootAdapter extends BaseQuickAdapter<FootData.DataBean, BaseViewHolder> {
    /**
     * Decides in convert whether the check box is shown and whether a row click toggles selection
     * or is reported to the callback.
     */
    private boolean isEdit;
    private boolean isAllChecked = false;
    /**
     * Receives code 0 with the list index from a check-box click, or code 1 with the record from a
     * row click outside edit mode.
     */
    private OnItemTwoValueCallBack mCallBack;
    /**
     * Holds only the most recently created client; each bind that needs a location fix replaces
     * it.
     */
    private AMapLocationClient mLocationClient;
    /**
     * Replaced by a new RouteSearch on every doDistance call.
     */
    private RouteSearch mRouteSearch;

    public FootAdapter(List<FootData.DataBean> datas) {
        super(R.layout.item_me_foot, datas);
    }

    /**
     * Every record needs a non-null getShopInfoAndGameVO(), because name, image, sales, fees and
     * score are all read from it.
     */
    @Override
    protected void convert(BaseViewHolder helper, FootData.DataBean item) {
        LinearLayout llKmMin = helper.getView(R.id.ll_shop_km_min);
        TextView tvTuan = helper.getView(R.id.tv_foot_tuan_price);
        LinearLayout llPrices = helper.getView(R.id.ll_foot_prices);
        LinearLayout llGoodsInfo = helper.getView(R.id.ll_foot_goods_info);
        LinearLayout llStar = helper.getView(R.id.ll_star);
        CheckBox cbItem = helper.getView(R.id.cb_item_foot);
        LinearLayout llAll = helper.getView(R.id.ll_foot_all);
        RoundedImageView icon = helper.getView(R.id.iv_foot_icon);
        TextView tvName = helper.getView(R.id.tv_shop_name);
        TextView tvKm = helper.getView(R.id.tv_foot_km);
        TextView tvMin = helper.getView(R.id.tv_foot_min);
        TextView tvSale = helper.getView(R.id.tv_shop_goods_sale);
        TextView tvStart = helper.getView(R.id.tv_foot_start_send);
        LinearLayout llStart = helper.getView(R.id.ll_foot_start_send);
        TextView tvSendWay = helper.getView(R.id.tv_foot_type);
        TextView tvSendPrice = helper.getView(R.id.tv_foot_send_price);
        TextView tvStartPrice = helper.getView(R.id.tv_foot_start_price);
        TextView tvScore = helper.getView(R.id.tv_score);
        Glide.with(mContext).load(item.getShopInfoAndGameVO().getImageUrl()).into(icon);
        tvName.setText(item.getShopInfoAndGameVO().getShopName());
        // Visibility is set again on every bind because row views are reused, and a reused row
        // could otherwise keep a state left by an earlier record.
        llKmMin.setVisibility(View.VISIBLE);
        llPrices.setVisibility(View.VISIBLE);
        llGoodsInfo.setVisibility(View.VISIBLE);
        tvTuan.setVisibility(View.GONE);
        // The subtraction is zero only when the stored setting is exactly 1, so the route search
        // runs only for that value and a passing version check.
        if ((1 - SharePreferenceMethodUtils.getIsRedingDistance().intValue()) == 0 && SysSettingUtils.isOverVersion(mContext,
                SYS_API_VERSION_CODE.IS_CANUSE_RIDINGDISTANCE)) {
            calLengthAndPsMoney(item, tvKm, tvMin);

        } else {

            // Above 1 km the length is shown with two decimals, e.g. 1.5 gives "1.50km". Up to and
            // including 1 it is shown in whole metres, so 0.25 gives "250m" and 1.0 gives "1000m".
            // A null length gives an empty text.
            tvKm.setText(item.getLength() != null ? item.getLength() > 1 ? new DecimalFormat
                    ("0.00").format(item.getLength()) + "km" : (int) (item.getLength() * 1000) + "m" : "");

            // Estimates one minute per 500 m plus 30. For example, 2 km becomes 2000 / 500 = 4,
            // then 34.0. A null length gives 30.0, and the ".0" appears because the value is a
            // Double.
            Double l = item.getLength() != null ? DoubleUtil.sum(DoubleUtil.div(item.getLength() * 1000, 500, 0), (double) 30) : (double) 30;

            tvMin.setText(l + GetTextUtil.getResText(mContext, com.eltalin.common.R.string.Minutes));
        }
        tvSale.setText(GetTextUtil.getResText(mContext, com.eltalin.common.R.string
                .Sales_volume_month) + item.getShopInfoAndGameVO().getMonthOrderCount());
        tvSendPrice.setText(GetTextUtil.getResText(mContext, com.eltalin.common.R.string
                .distribution) + sysCommon.getMoneyFlag(mContext) + item.getShopInfoAndGameVO().getYunfei());
        tvStartPrice.setText(GetTextUtil.getResText(mContext, com.eltalin.common.R.string
                .charging_fee) + sysCommon.getMoneyFlag(mContext) + item.getShopInfoAndGameVO().getStartFree());
        // The delivery-method label is always hidden in these rows.
        tvSendWay.setVisibility(View.GONE);

        //评分
        if (item.getShopInfoAndGameVO().getScore() != null) {
            tvScore.setText(item.getShopInfoAndGameVO().getScore() + GetTextUtil.getResText(mContext, R.string.Score));
        } else {
            // A record without a score is shown as 5.0.
            tvScore.setText("5.0" + GetTextUtil.getResText(mContext, R.string.Score));
        }

        if (isEdit) {
            cbItem.setVisibility(View.VISIBLE);
            cbItem.setChecked(item.isChecked());
            cbItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.setChecked(!item.isChecked());
                    // setCallBack must have been called before any click reaches this line. The
                    // index is the record's position in the adapter's current list.
                    mCallBack.onRvOperaCallBack(0, getData().indexOf(item));
                    notifyDataSetChanged();
                }
            });
        } else {
            cbItem.setVisibility(View.GONE);
        }
        // In edit mode a click anywhere on the row toggles the record as the check box does, but
        // without notifying the callback.
        llAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEdit) {
                    item.setChecked(!item.isChecked());
                    notifyDataSetChanged();
                } else {
                    mCallBack.onRvOperaCallBack(1, item);
                }
            }
        });
    }

    private void calLengthAndPsMoney(final FootData.DataBean dataBean, final TextView distance, final
    TextView time) {
        // Tags the view with its record so the asynchronous route result can tell whether this row
        // still shows the same record after recycling.
        distance.setTag(dataBean);
        // Saved coordinates are used first. Only when either one is empty does the code ask the
        // device for a fix.
        String lat = SharePreferenceMethodUtils.getUserSelectedLat();
        String lng = SharePreferenceMethodUtils.getUserSelectedLng();
        if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)) {
            Double userLat = JYMathDoubleUtils.str2Double(lat);
            Double userLng = JYMathDoubleUtils.str2Double(lng);
            doDistance(dataBean, distance, time, userLat, userLng);
        } else {
            try {
                // If the client cannot be created, the row keeps whatever distance and time text
                // it already had.
                mLocationClient = new AMapLocationClient(mContext);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            // The listener keeps its own reference, so it destroys the client that made the
            // request even after a later bind has replaced mLocationClient.
            final AMapLocationClient client = mLocationClient;
            //设置定位参数
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // Requests a single fix, so the listener should run once for this client.
            option.setOnceLocation(true);
            mLocationClient.setLocationOption(option);
            mLocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    // The client is destroyed as soon as any result arrives, before the result is
                    // checked, so a failed or invalid fix is not retried.
                    client.onDestroy();
                    if (aMapLocation != null) {

                        // Coordinates rejected by the check leave the row's texts as they were.
                        if (!ValidateUtil.isLatLng(aMapLocation.getLatitude(),
                                aMapLocation.getLongitude())) {
                            return;
                        }
                        //经纬度
                        Double userLat = aMapLocation.getLatitude();
                        Double userLng = aMapLocation.getLongitude();
                        doDistance(dataBean, distance, time, userLat, userLng);
                    }
                }
            });
            mLocationClient.startLocation();
        }
    }

    private void doDistance(final FootData.DataBean dataBean, final TextView distance, final
    TextView tvtime, Double userLat, Double userLng) {
        double shopLat = dataBean.getShopInfoAndGameVO().getLat();
        double shopLgn = dataBean.getShopInfoAndGameVO().getLng();
        // The route runs from the shop to the user and is queried for riding.
        LatLonPoint start = new LatLonPoint(shopLat, shopLgn);
        LatLonPoint end = new LatLonPoint(userLat, userLng);
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(start, end);
        RouteSearch.RideRouteQuery query = new RouteSearch.RideRouteQuery(fromAndTo);
        try {
            mRouteSearch = new RouteSearch(mContext);
        } catch (Exception e) {
            e.printStackTrace();
            return;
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
            public void onRideRouteSearched(RideRouteResult result, int i) {
                Log.d("高德骑行距离计算", String.valueOf(result));

                Double resultDis = 0.0;

                // Only code 1000 with at least one path is used; otherwise the distance stays 0.0,
                // shown as "0m" and 30.0 minutes.
                if (i == 1000 && result.getPaths() != null && result.getPaths().size() > 0) {
                    // The first path's distance is taken as metres, passed through a string,
                    // divided by 1000 to give kilometres, then passed to changeDouble1.
                    resultDis = DoubleUtil.changeDouble1(JYMathDoubleUtils.div(JYMathDoubleUtils
                            .str2Double(result.getPaths().get(0).getDistance() + ""), 1000.00));
                }

                // A different tag means the view has been rebound to another record. The result is
                // then only stored on this record and not drawn into the reused view.
                if (distance.getTag() != dataBean) {
                    dataBean.setLength(resultDis);
                    return;
                }

                // Below 1 km the value is shown as metres still carrying the decimal, e.g. 0.4
                // gives "400m".
                if (resultDis < 1) {
                    distance.setText(Math.round(resultDis * 1000) + "m");
                } else {
                    // From 1 km up, the value is printed as the Double itself, unlike the
                    // two-decimal format used in convert.
                    distance.setText(resultDis + "km");
                }
                // Stores the routed length on the record, replacing the value from the server.
                dataBean.setLength(resultDis);

                // 每500米1分钟,另加30分钟
                Double l = DoubleUtil.sum(DoubleUtil.div(resultDis * 1000, 500, 0), (double) 30);
                tvtime.setText(l + GetTextUtil.getResText(mContext, com.eltalin.common.R.string.Minutes));
            }
        });
        mRouteSearch.calculateRideRouteAsyn(query);//开始算路
    }

    /**
     * 计算配送费
     */
    private void calPSMoney(ShopListBeanV2.DataBean bean, double juli, TextView tvSendPrice) {
        // Type "3" uses the shop's own pricing fields and type "2" uses the values saved in
        // preferences. Any other type, or an empty one, leaves the bean's distance price
        // unchanged.
        String deliveryPriceType = SharePreferenceMethodUtils.getShopDeliveryPriceType();
        String str = "";

        if (!TextUtils.isEmpty(deliveryPriceType) && deliveryPriceType.equals("3")) {
            Double distancePrice = 0.0;
            // A null included distance means the fixed cost alone is charged.
            if (bean.getWithinDistance() != null && juli > bean.getWithinDistance()) {
                Double moreDistance = JYMathDoubleUtils.sub(juli, bean.getWithinDistance());
                //四舍五入进一,向上取整
                moreDistance = (double) Math.ceil(moreDistance);
                // For example, included distance 3, juli 4.2, cost per km 2 and fixed cost 5 give
                // an excess of 1.2, rounded up to 2 km, so the price is 5 + 4 = 9.
                Double oneKmCost = JYMathDoubleUtils.mul(moreDistance, bean.getOneKmCost());
                Double FixedCost = JYMathDoubleUtils.add(bean.getFixedCost(), oneKmCost);
                distancePrice = FixedCost;
            } else {
                distancePrice = bean.getFixedCost();
            }
            bean.setDistancePrice(distancePrice);
        } else if (!TextUtils.isEmpty(deliveryPriceType) && deliveryPriceType.equals("2")) {
            String distributionFox = SharePreferenceMethodUtils.getShopDeliveryValue();
            String distance = SharePreferenceMethodUtils.getShopDeliveryRange();
            String additionalFox = SharePreferenceMethodUtils.getShopDeliveryPre();

            Double distributionFoxD = JYMathDoubleUtils.str2Double(distributionFox);
            Double distanceD = JYMathDoubleUtils.str2Double(distance);
            Double additionalFoxD = JYMathDoubleUtils.str2Double(additionalFox);
            // For example, base 5, range 3, per-km extra 1.5 and juli 4.5 give an excess of 1.5,
            // rounded up to 2, then 3, so the price is 8.0 after rounding to one decimal. Within
            // the range, the saved base string is used unchanged.
            if (juli > distanceD) {

                Double nowMoreKm = JYMathDoubleUtils.sub(juli, distanceD);
                nowMoreKm = (double) Math.ceil(nowMoreKm);
                nowMoreKm = JYMathDoubleUtils.mul(additionalFoxD, nowMoreKm);

                Double a = JYMathDoubleUtils.add(distributionFoxD, nowMoreKm);
                a = JYMathDoubleUtils.round(a, 1);

                str = a + "";
            } else {
                str = distributionFox;
            }

            // If the conversion throws, the price falls back to 0.0.
            try {
                bean.setDistancePrice(JYMathDoubleUtils.str2Double(str));
            } catch (Exception e) {
                bean.setDistancePrice(0.0);
            }
        }
    }


    /**
     * Replaces the whole list. In edit mode every incoming record first takes allChecked; outside
     * edit mode the records keep their own flags.
     */
    public void setData(List<FootData.DataBean> list, boolean isEdit, boolean allChecked) {
        this.isEdit = isEdit;
        this.isAllChecked = allChecked;
        if (isEdit) {
            for (FootData.DataBean bean : list) {
                bean.setChecked(allChecked);
            }
        }
        setNewData(list);
        notifyDataSetChanged();
    }

    /**
     * Appends rather than replaces, with the same edit-mode rule for checking the incoming
     * records.
     */
    public void addData(List<FootData.DataBean> list, boolean isEdit, boolean allChecked) {
        this.isEdit = isEdit;
        this.isAllChecked = allChecked;
        if (isEdit) {
            for (FootData.DataBean bean : list) {
                bean.setChecked(allChecked);
            }
        }
        // The cast selects the base class's single-argument addData, which appends the items,
        // instead of calling this three-argument method again.
        addData((List<FootData.DataBean>) list);
        notifyDataSetChanged();
    }

    public void setCallBack(OnItemTwoValueCallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * 全选/全不选
     */
    public void setAdapterDataChecked(boolean flag, boolean isEdit) {
        // Applies the flag to every record already in the list.
        this.isEdit = isEdit;
        this.isAllChecked = flag;
        for (FootData.DataBean bean : mData) {
            bean.setChecked(flag);
        }
        notifyDataSetChanged();
    }

    /**
     * Keeps only unchecked records in a new list and installs it as the data, so every checked
     * record is dropped. An empty list stays empty.
     */
    public void deleteDataChecked() {
        List<FootData.DataBean> newData = new ArrayList<>();
        for (FootData.DataBean bean : mData) {
            if (!bean.isChecked()) {
                newData.add(bean);
            }
        }
        mData = newData;
        notifyDataSetChanged();
    }

    /**
     * Joins the ids of checked records, each followed by a comma, e.g. "12,15,". With nothing
     * checked it returns "".
     */
    public String getSelectedString() {
        String s = "";
        for (FootData.DataBean bean : mData) {
            if (bean.isChecked()) {
                s = s + bean.getId() + ",";
            }
        }
        return s;
    }

    /**
     * Reads the records' own flags rather than the stored isAllChecked field, and returns true for
     * an empty list.
     */
    public boolean isAllChecked() {
        for (FootData.DataBean bean : mData) {
            if (!bean.isChecked()) {
                return false;
            }
        }
        return true;
    }

    /**
     * The adapter passes 0 or 1 as the first value and an index or a record as the second.
     */
    public interface OnItemTwoValueCallBack<T, E> {
        void onRvOperaCallBack(T t, E e);
    }
}
