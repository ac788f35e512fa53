/*
 * Shows the user's browsing history of shops in a list with swipe-to-refresh, an edit mode for
 * deleting several entries at once, and a distance and delivery fee for each shop. Loading runs
 * findCompanyHistory → juli → doDistance → calPSMoney for each row → initAdapter. Before
 * doDistance, juli either uses the stored selected coordinates or waits for a one-shot AMap
 * location fix. dataBeanList is the shared row list: the network callbacks replace or extend it,
 * and the distance code fills it in place before FootAdapter receives it. setEdited and the click
 * handlers copy isEdited and isAllChecked into the adapter, the title text and the select-all
 * checkbox.
 */
package com.eltalin.o2o.activity.shop.foot;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.navi.model.NaviLatLng;
import com.blankj.utilcode.util.ToastUtils;
import com.common.utils.GetTextUtil;
import com.common.utils.JYMathDoubleUtils;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.bean.CommonRequestResultBean;
import com.eltalin.baidushenghuo.utils.DistributionUtils;
import com.eltalin.baidushenghuo.utils.DoubleUtil;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.common.SYS_API_VERSION_CODE;
import com.eltalin.o2o.common.SysSettingUtils;
import com.eltalin.o2o.utils.ShopUtils;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

public class FootActivity extends EgglaBaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.rv_foot)
    RecyclerView rvFoot;
    @BindView(R.id.fl_foot_delete)
    FrameLayout flFootDelete;
    @BindView(R.id.cb_select_all)
    CheckBox cbAll;
    @BindView(R.id.srf_refresh)
    SwipeRefreshLayout srfRefresh;

    private FootAdapter mAdapter;


    /**
     * Tracks the select-all checkbox; every edit-mode toggle sets it to false, and it is re-read
     * from the adapter whenever a row's check changes.
     */
    private boolean isAllChecked = false;

    /**
     * True while the delete bar is visible; it is passed to the adapter on every setData so that a
     * reload keeps the current mode.
     */
    private boolean isEdited = false;
    private int nowPage = 1;
    /**
     * One request returns up to 1000 rows; nowPage only moves past 1 in loadMoreHistory.
     */
    private int pageSize = 1000;

    private String userLat = "";
    private String userLng = "";
    /**
     * Only one client is live at a time: juli destroys the previous one before building a new one,
     * and onDestroy releases the last.
     */
    private AMapLocationClient mLocationClient;

    @Override
    protected boolean isHaveTitle() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_me_foot;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind looks up the annotated views in the window, so rvFoot, cbAll and the
        // other bound fields are null until this call.
        ButterKnife.bind(this);
        userLat = SharePreferenceMethodUtils.getUserSelectedLat();
        userLng = SharePreferenceMethodUtils.getUserSelectedLng();

        setFTitle(GetTextUtil.getResText(this, R.string.Edit), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit mode is entered only when rows exist; setEdited calls into mAdapter, which
                // stays null until the first successful load.
                if (mAdapter != null && !mAdapter.getData().isEmpty()) {
                    setEdited();
                } else {
                    ToastUtils.showShort(R.string.Have_Empty_Footprint);
                }
            }
        });
        srfRefresh.setOnRefreshListener(this);
    }

    @Override
    public void initView() {
        isShowBack(true);
        setBackIcon(R.drawable.eggla_ic_back);
        setCurrentTitle(R.string.Recent_footprint);


    }


    @Override
    public void initData() {
        // First load; the same path runs again on pull-to-refresh and after the last row is
        // deleted.
        findCompanyHistory();
    }


    @OnClick({R.id.tv_delete, R.id.cb_select_all})
    void allOnClick(View view) {
        switch (view.getId()) {
            case R.id.cb_select_all:
                // Flips the local flag instead of reading cbAll, then pushes it with the current
                // edit mode so the adapter checks or unchecks every row.
                isAllChecked = !isAllChecked;
                mAdapter.setAdapterDataChecked(isAllChecked, isEdited);
                break;
            case R.id.tv_delete:
                String cartId = mAdapter.getSelectedString();
                // An empty selection shows a hint and sends no delete request.
                if (ValidateUtil.isNull(cartId)) {
                    ToastUtils.showShort(R.string.Please_select_business_to_delete);
                    return;
                }
                deleteHistory(cartId);
                break;
        }
    }


    /**
     * Rows shared by the load, distance and adapter code: a refresh replaces them, load-more
     * appends to them, and the distance code fills in length and distance price in place.
     */
    private List<FootData.DataBean> dataBeanList;

    private void findCompanyHistory() {
        // Resetting the page means a later load-more continues from page 2.
        nowPage = 1;
        ApiMineActions.getHistoryList(1,
                pageSize,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // Both outcomes stop the spinner, so a failed pull-to-refresh does not
                        // leave it spinning.
                        stopRefresh();
                        FootData data = new Gson().fromJson(responseInfo.result, FootData.class);
                        // Only status 1 is accepted; any other status keeps the previous rows and
                        // the adapter contents unchanged.
                        if (data.getStatus() != null && (data.getStatus() - 1) == 0) {
                            dataBeanList = data.getData();
                            juli();

                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopRefresh();
                    }
                }
        );
    }

    private void loadMoreHistory() {

        // Pre-increment: the first call asks for page 2, and the counter is not rolled back after
        // a failure or an empty page.
        ApiMineActions.getHistoryList(++nowPage,
                pageSize,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        FootData data = new Gson().fromJson(responseInfo.result, FootData.class);
                        // An empty or missing page ends paging through loadMoreEnd instead of
                        // appending anything.
                        if (data.getStatus() != null && (data.getStatus() - 1) == 0 && ValidateUtil.isAbsList(data.getData())) {

                            dataBeanList.addAll(data.getData());
                            // juli runs over the whole list again, but doDistance only fills rows
                            // whose length is still null, so earlier rows keep their values.
                            juli();
                            mAdapter.loadMoreComplete();
                        } else {
                            mAdapter.loadMoreEnd();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        mAdapter.loadMoreFail();
                    }
                }
        );
    }

    private void stopRefresh() {

        if (srfRefresh != null) {
            srfRefresh.setRefreshing(false);
        }


    }

    private void juli() {
        // Read again on each call, so a location picked after onCreate is used here rather than
        // the userLat/userLng fields.
        String toLat = SharePreferenceMethodUtils.getUserSelectedLat();
        String toLng = SharePreferenceMethodUtils.getUserSelectedLng();

        // Both coordinates must be non-empty strings; otherwise a fresh device location is
        // requested and the adapter update waits for its callback.
        if (!TextUtils.isEmpty(toLat) && !TextUtils.isEmpty(toLng)) {
            doDistance(JYMathDoubleUtils.str2Double(toLat), JYMathDoubleUtils.str2Double(toLng));
        } else {
            if (mLocationClient != null) {
                mLocationClient.onDestroy();
                mLocationClient = null;
            }
            try {
                // If the client cannot be created, the method returns without calling doDistance,
                // so the shown list is not updated for this load.
                mLocationClient = new AMapLocationClient(this);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // Requests a single fix, so the listener serves only this load and does not track
            // movement.
            option.setOnceLocation(true);
//设置定位参数
            mLocationClient.setLocationOption(option);
            mLocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    // A null fix or out-of-range coordinates are ignored, leaving the list
                    // unchanged until the next load.
                    if (aMapLocation != null && ValidateUtil.isLatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude())) {
                        doDistance(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    }

                }
            });
//启动定位
            mLocationClient.startLocation();
        }

    }

    /**
     * 距离
     */
    private void doDistance(Double toLat, Double toLng) {
        // A null or empty list clears the rows the adapter showed last and returns before
        // initAdapter.
        if (!ValidateUtil.isAbsList(dataBeanList)) {
            if (mAdapter != null) {
                mAdapter.setData(new ArrayList<>(), isEdited, false);
            }
            return;
        }

        // Each row is priced once: calPSMoney sets its length, and a non-null length makes later
        // passes skip it.
        for (int j = 0; j < dataBeanList.size(); j++) {
            if (dataBeanList.get(j) != null) {
                {

                    if (dataBeanList.get(j).getLength() == null) {
                        // The shop's coordinates are the start point and the user's coordinates
                        // the end point.
                        double latitude = dataBeanList.get(j).getShopInfoAndGameVO().getLat();
                        double longitude = dataBeanList.get(j).getShopInfoAndGameVO().getLng();
                        // A distance is computed here only when the riding-distance preference is
                        // not 1 or the IS_CANUSE_RIDINGDISTANCE version check fails; otherwise
                        // this class leaves length and price null.
                        if ((1 - SharePreferenceMethodUtils.getIsRedingDistance()) != 0 || !SysSettingUtils.isOverVersion(this, SYS_API_VERSION_CODE.IS_CANUSE_RIDINGDISTANCE)) {
                            NaviLatLng start = new NaviLatLng(latitude, longitude);
                            NaviLatLng end = new NaviLatLng(toLat, toLng);
                            double distance = DistributionUtils.getDistance(start, end);
                            // The rounded value is stored as the row's length and is also the
                            // value used for the fee.
                            distance = DoubleUtil.changeDouble1(distance);
                            calPSMoney(distance, j);
                        }
                    }

                }
            }

        }

        // Reached on every call with a non-empty list, even when no row needed pricing.
        initAdapter(dataBeanList);

    }

    private void calPSMoney(double distance, int i) {
        Double distancePrice = 0d;
        String shopDeliveryPriceType = SharePreferenceMethodUtils.getShopDeliveryPriceType();

        // Length is stored before any pricing, so with a delivery type other than "2" or "3" the
        // row gets a length but no distance price.
        dataBeanList.get(i).setLength(distance);

        if (!TextUtils.isEmpty(shopDeliveryPriceType) && shopDeliveryPriceType.equals("3")) {
            //距离计算
            distancePrice = 0D;
            // Type "3" uses each shop's own fields. Example: withinDistance 3, fixedCost 5,
            // oneKmCost 2 and distance 4.2 give sub 1.2, ceil 2 and a price of 5 + 2 × 2 = 9. At
            // distance 3 or less, or with no withinDistance, the price is the fixed cost 5.
            if (dataBeanList.get(i).getShopInfoAndGameVO().getWithinDistance() != null && distance > dataBeanList.get(i).getShopInfoAndGameVO().getWithinDistance()) {
                //超出范围，按每公里加价
                Double sub = JYMathDoubleUtils.sub(distance,
                        dataBeanList.get(i).getShopInfoAndGameVO().getWithinDistance());
                // Every started kilometre is charged in full, so 0.1 over the limit already costs
                // one oneKmCost.
                Double ceil = Math.ceil(sub);//向上取整
                Double add = JYMathDoubleUtils.add(
                        dataBeanList.get(i).getShopInfoAndGameVO().getFixedCost(),
                        JYMathDoubleUtils.mul(ceil,
                                dataBeanList.get(i).getShopInfoAndGameVO().getOneKmCost())
                );
                distancePrice = add;
            } else {
                //范围内，固定价格
                distancePrice = dataBeanList.get(i).getShopInfoAndGameVO().getFixedCost();
            }

            dataBeanList.get(i).setDistancePrice(distancePrice);
        } else if (!TextUtils.isEmpty(shopDeliveryPriceType) && shopDeliveryPriceType.equals("2")) {
            String shopDeliveryValue = SharePreferenceMethodUtils.getShopDeliveryValue(); // 基本价格

            String shopDeliveryRange = SharePreferenceMethodUtils.getShopDeliveryRange(); // 范围内

            String shopDeliveryPre = SharePreferenceMethodUtils.getShopDeliveryPre(); // 每公里
            // Type "2" uses shop-wide values stored in preferences rather than per-shop fields.
            Double psPrice = JYMathDoubleUtils.str2Double(shopDeliveryValue);
            Double psRange = JYMathDoubleUtils.str2Double(shopDeliveryRange);
            Double psPre = JYMathDoubleUtils.str2Double(shopDeliveryPre);

            //距离计算
            if (distance > psRange) {
                //超出范围，按每公里加价
                Double sub = JYMathDoubleUtils.sub(distance, psRange);
                // Example: range 3, base 4, per-kilometre 1.5 and distance 3.5 give ceil(0.5) = 1,
                // so 4 + 1 × 1.5 = 5.5; the sum is rounded to one place and parsed back from its
                // string form.
                Double ceil = Math.ceil(sub);//向上取整

                Double add = JYMathDoubleUtils.add(
                        psPrice,
                        JYMathDoubleUtils.mul(ceil, psPre)
                );

                shopDeliveryValue = JYMathDoubleUtils.round(add, 1) + "";


                try {
                    dataBeanList.get(i).setDistancePrice(JYMathDoubleUtils.str2Double(shopDeliveryValue));
                } catch (Exception e) {
                    // A parse failure leaves the row with a price of 0 rather than none.
                    dataBeanList.get(i).setDistancePrice(0D);
                }


            } else {
                //范围内，基本价格
                try {
                    // Within range the stored base price is used as it is, with no rounding.
                    dataBeanList.get(i).setDistancePrice(JYMathDoubleUtils.str2Double(shopDeliveryValue));
                } catch (Exception e) {
                    dataBeanList.get(i).setDistancePrice(0D);
                }
            }
        }
    }

    private void initAdapter(List<FootData.DataBean> shopCartDataList) {
        if (mAdapter == null) {
            // Built once, on the first load; later loads only replace its data, so the callback
            // and layout manager are set a single time.
            mAdapter = new FootAdapter(shopCartDataList);
            mAdapter.setCallBack((type, data) -> {
                // Type 0 is a check change on a row, and the select-all box is re-synced from the
                // adapter, so unchecking one row clears it; any other type opens the shop page for
                // the row's shopId.
                if ((int) type == 0) {
                    isAllChecked = mAdapter.isAllChecked();
                    cbAll.setChecked(isAllChecked);

                } else {
                    FootData.DataBean shopCartBean = (FootData.DataBean) data;
                    ShopUtils.gotoShop(this, shopCartBean.getShopId() + "");
                }
            });
            rvFoot.setLayoutManager(new LinearLayoutManager(this));
            rvFoot.setAdapter(mAdapter);
        } else {
            // Passing isEdited lets a refresh keep the checkboxes showing while in edit mode.
            mAdapter.setData(shopCartDataList, isEdited, false);
        }
    }

    private void deleteHistory(String cartId) {
        ApiMineActions.getHistoryDel(cartId,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        CommonRequestResultBean bean = new Gson().fromJson(responseInfo.result,
                                CommonRequestResultBean.class);
                        if (bean.getStatus() == 1) {
                            // On status 1 the checked rows are removed locally without fetching
                            // again, unless none remain.
                            mAdapter.deleteDataChecked();
                            if (mAdapter.getData().isEmpty()) {
                                nowPage = 1;
                                // Setting isEdited to true makes setEdited take its exit branch
                                // before the reload: the title returns to Edit, the delete bar
                                // hides and select-all clears.
                                isEdited = true;
                                setEdited();
                                findCompanyHistory();
                            }
                        } else {
                            ToastUtils.showShort(bean.getError());
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {

                    }
                }
        );
    }


    private void setEdited() {
        // Both branches clear isAllChecked, so entering or leaving edit mode always starts with
        // nothing selected.
        if (isEdited) {
            isEdited = false;
            isAllChecked = false;
            setFTitle(GetTextUtil.getResText(this, R.string.Edit));
            flFootDelete.setVisibility(View.GONE);
        } else {
            isEdited = true;
            isAllChecked = false;
            setFTitle(GetTextUtil.getResText(this, R.string.carry_out));
            flFootDelete.setVisibility(View.VISIBLE);
        }
        // Needs a non-null mAdapter; the title listener and deleteHistory only reach this call
        // once the adapter exists.
        mAdapter.setAdapterDataChecked(isAllChecked, isEdited);
        cbAll.setChecked(isAllChecked);
    }

    @Override
    public void onRefresh() {
        findCompanyHistory();
    }

    @Override
    protected void onDestroy() {
        // Releases any location client that juli still holds before the base class is torn down.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        super.onDestroy();
    }


}
