package com.eltalin.o2o.activity.order;

import android.content.DialogInterface;
import android.location.Address;
import android.location.Geocoder;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.common.utils.GetTextUtil;
import com.common.utils.JYMathDoubleUtils;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.api.BaseRequestParams;
import com.eltalin.baidushenghuo.bean.CommonRequestResultBean;
import com.eltalin.baidushenghuo.bean.ShopInfoBean;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.DistributionUtils;
import com.eltalin.baidushenghuo.utils.DoubleUtil;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.R;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.bean.ShopZhiYouBean;
import com.eltalin.o2o.common.SysSettingUtils;
import com.eltalin.o2o.factory.DialogFactory;
import com.eltalin.o2o.utils.EgglaDataUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import java.util.List;
import java.util.Locale;

/**
 * Switches the order form between delivery and pick-up, checks the delivery range, and works out
 * postage from weight, distance and per-country shop rules. It also chooses between the tax-refund
 * and cross-border rows.
 */
public class MeiTuanSubmitOrderActivity extends EgglaBaseActivity
        implements View.OnClickListener {
    private TextView egglaActivityPstimeDesc;
    private String hasDrawbackOrNo;
    private ImageView imgTopselect;
    /**
     * 1 is delivery only and 2 pick-up only. Any other value is handled as pick-up only.
     */
    private int isPeisong;//3既有配送又有自取
    private LinearLayout llChangjing;
    private LinearLayout llKuajinginfo;
    //底部自取 配送信息两个模块需要手动切换
    private LinearLayout llPsinfo;
    private LinearLayout llTuishui;
    private LinearLayout llZqinfo;
    private LinearLayout ll_time;
    private LinearLayout mEgglaActivityShoppcarLayoutAddress;
    private LinearLayout mEgglaActivityShoppcarLayoutPsmoney;
    private TextView mEgglaActivityShoppcarSelecttime;
    private TextView mEgglaActivityShoppcarShopaddress;
    private TextView mEgglaActivityShoppcarTvWl;
    private TextView mEgglaActivityShoppcarTvZq;
    private RouteSearch mRouteSearch;
    private ShopInfoBean.InfoBean shopInfo;
    private List<ShopZhiYouBean> shopPostSets;
    private String shopZhiYouMoney;
    private Switch swTuishui;
    private TextView tvPsuserinfo;
    private TextView tvZyflag;
    private TextView tv_address;
    //无配送tv
    private TextView tv_nopeisong;
    private boolean isOverRange;
    //总重量
    private Double totalWeight;
    private Double yunfeiV2;
    private List<String> shopIdList;
    private String deliveryId;
    //配送方式 0 配送  1 自取
    private String isZiQu;
    private double totalGoodsprice;
    private int isDaoDian;
    private String lat;
    private String lng;
    private String userDefaultLat;
    private String userDefaultLng;
    private String shoplng;
    private String shoplat;
    private List<ShopCarBean> showGoodsList;
    private boolean isZY;
    private String countryAndProvonce;
    /**
     * In metres.
     */
    private double ridingDistance;
    private boolean haveTuishui;//true需要展示退税
    private String taxRefundIgnoreCity;
    //退税非范围内忽略退税
    private boolean countryTaxRefundIgnore;
    private String addressCountryCode;
    private String ChangJingAddressCountryCode;

    private void getYunFei() {
        //没有重量商品的情况
        if (ValidateUtil.isNull(SharePreferenceMethodUtils.getHasWeightCost()) || "0".equals
                (SharePreferenceMethodUtils.getHasWeightCost())) {
            calAndShowPrice();
            return;
        }
        RequestParams params = new BaseRequestParams().getParams();
        String shopIds = "";
        // Each id gets a trailing comma, so ids 12 and 34 are sent as "12,34,".
        if (shopIdList.size() > 0) {
            for (int i = 0; i < shopIdList.size(); i++)
                shopIds += shopIdList.get(i) + ",";
        }
        params.addBodyParameter("deliveryId", deliveryId);
        params.addBodyParameter("shopIds", shopIds);//商家ID多个商家用逗号分割
        // A null totalWeight is sent as the text "null".
        params.addBodyParameter("totalWeight", totalWeight + "");
        ApiOrderActions.deliveryCost(params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                DebugUtils.print("配送费用计算" + arg0.result.toString());
                CommonRequestResultBean rBean = new Gson().fromJson(arg0.result, CommonRequestResultBean.class);
                // A status other than 1, or a network failure, leaves yunfeiV2 unchanged and does
                // not recompute the price.
                if (1 == rBean.getStatus()) {
                    if (rBean.getInfo() != null && ValidateUtil.isNotNull(rBean.getInfo().toString())) {
                        yunfeiV2 = JYMathDoubleUtils.str2Double(rBean.getInfo().toString());
                    } else {
                        yunfeiV2 = 0.0;
                    }
                    calAndShowPrice();
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                ToastUtil.showToast(mContext, R.string.Network_connection_error);
            }
        });
    }

    //加载配送 自取状态
    private void showPeisongZiqu(String countryName, String adminArea, String locality,
                                 String latitude, String longitude, String message) {
        switch (isPeisong) {
            // Case 3 falls through to case 1, so both start in delivery mode with isZiQu "0".
            case 3:         //既有配送又有自取
            case 1:     //仅配送               isZiQu对应的取值 ： 0，外送  1，上门自取
                isZiQu = "0";
                // Without a chosen address no range check runs. With one, lat and lng take the
                // user's default coordinates before the check.
                if (ValidateUtil.isNull(deliveryId)) {
                    tv_address.setText(GetTextUtil.getResText(this, R.string.Please_choose_address));

                    tvPsuserinfo.setVisibility(View.GONE);
                } else {
                    tv_address.setText(countryName + adminArea);
                    tv_address.setVisibility(View.VISIBLE);
                    lat = userDefaultLat;
                    lng = userDefaultLng;
                    if (ValidateUtil.isNotNull(lat) && ValidateUtil.isNotNull(lng)) {
                        isOverRange(userDefaultLat, userDefaultLng);
                    }
                }
                mEgglaActivityShoppcarTvWl.setSelected(true);
                mEgglaActivityShoppcarTvZq.setSelected(false);
                mEgglaActivityShoppcarLayoutAddress.setVisibility(View.VISIBLE);
                mEgglaActivityShoppcarShopaddress.setVisibility(View.GONE);
                mEgglaActivityShoppcarSelecttime.setText(com.eltalin.soudian.R.string.eggla_shopcar_choice_pstime);
                mEgglaActivityShoppcarLayoutPsmoney.setVisibility(View.VISIBLE);
                llZqinfo.setVisibility(View.GONE);
                llPsinfo.setVisibility(View.VISIBLE);
                imgTopselect.setImageResource(com.eltalin.soudian.R.drawable.meituan_ic_backleft);
                break;
            case 2:         //仅自取
            // Any value other than 1 or 3 is handled as pick-up only. Both isDaoDian branches set
            // the same pick-up state.
            default:
                if (isDaoDian == 1) {
                    isZiQu = "1";
                    mEgglaActivityShoppcarTvWl.setSelected(false);
                    mEgglaActivityShoppcarTvZq.setSelected(true);
                    llChangjing.setVisibility(View.GONE);
                    mEgglaActivityShoppcarLayoutAddress.setVisibility(View.GONE);
                    mEgglaActivityShoppcarShopaddress.setVisibility(View.VISIBLE);
                    mEgglaActivityShoppcarSelecttime.setText(com.eltalin.soudian.R.string.eggla_shopcar_choice_ddtime);
                    mEgglaActivityShoppcarLayoutPsmoney.setVisibility(View.GONE);
                    llZqinfo.setVisibility(View.VISIBLE);
                    llPsinfo.setVisibility(View.GONE);
                    imgTopselect.setImageResource(com.eltalin.soudian.R.drawable.meituan_ic_backright);
                } else {
                    isZiQu = "1";
                    mEgglaActivityShoppcarTvWl.setSelected(false);
                    mEgglaActivityShoppcarTvZq.setSelected(true);
                    llChangjing.setVisibility(View.GONE);
                    mEgglaActivityShoppcarLayoutAddress.setVisibility(View.GONE);
                    mEgglaActivityShoppcarShopaddress.setVisibility(View.VISIBLE);
                    mEgglaActivityShoppcarSelecttime.setText(com.eltalin.soudian.R.string.eggla_shopcar_choice_ddtime);
                    mEgglaActivityShoppcarLayoutPsmoney.setVisibility(View.GONE);
                    llZqinfo.setVisibility(View.VISIBLE);
                    llPsinfo.setVisibility(View.GONE);
                    imgTopselect.setImageResource(com.eltalin.soudian.R.drawable.meituan_ic_backright);
                }
                break;
        }
        //可选择自取方式且已选自取时，切到自取状态
        if (EgglaDataUtils.isCanChoiceZQType()) {
            if (ValidateUtil.isNotNull(EgglaDataUtils.isZiQu())) {
                if (EgglaDataUtils.isZiQu().equals("1")) {
                    isZiQu = "1";
                    mEgglaActivityShoppcarTvWl.setSelected(false);
                    mEgglaActivityShoppcarTvZq.setSelected(true);
                    llChangjing.setVisibility(View.GONE);
                    mEgglaActivityShoppcarLayoutAddress.setVisibility(View.GONE);
                    mEgglaActivityShoppcarShopaddress.setVisibility(View.VISIBLE);
                    mEgglaActivityShoppcarSelecttime.setText(com.eltalin.soudian.R.string.eggla_shopcar_choice_ddtime);
                    mEgglaActivityShoppcarLayoutPsmoney.setVisibility(View.GONE);
                    llZqinfo.setVisibility(View.VISIBLE);
                    llPsinfo.setVisibility(View.GONE);
                    imgTopselect.setImageResource(com.eltalin.soudian.R.drawable.meituan_ic_backright);
                }
            }
        }
    }

    private void isOverRange(String userDefaultLat, String userDefaultLng) {
        // Coordinates equal to the text "0.0" count as unset. Other spellings of zero, such as
        // "0", pass this check.
        if (ValidateUtil.isNull(shoplng) || ValidateUtil.isNull(shoplat) || "0.0".equalsIgnoreCase
                (shoplat) ||
                "0.0".equalsIgnoreCase(shoplng)) {
            return;
        }
        if (ValidateUtil.isNull(userDefaultLat) || ValidateUtil.isNull(userDefaultLng)
                || "0.0".equalsIgnoreCase(userDefaultLat) || "0.0".equalsIgnoreCase(userDefaultLng)) {
            return;
        }
        // A parse or distance failure is ignored and the range check carries on.
        try {
            doDistance(Double.valueOf(userDefaultLat), Double.valueOf(userDefaultLng), shopInfo);
        } catch (Exception e) {

        }
        tv_nopeisong.setVisibility(View.GONE);
        //1为接口判断是否超出范围，否则本地判断
        String isUseNetCheckOveRrange = SharePreferenceMethodUtils.getIsUseNetCheckOveRrange();
        llKuajinginfo.setVisibility(View.GONE);
        // The refund row appears only when hasDrawbackOrNo is "1". haveTuishui then gates
        // checkIsShowKuajing.
        if (ValidateUtil.isNotNull(hasDrawbackOrNo) && hasDrawbackOrNo.equals("1")) {
            haveTuishui = true;
            llTuishui.setVisibility(View.VISIBLE);
        }
        // When both delivery and pick-up exist and isZiQu is not "4", the address is flagged out
        // of range with no distance check at all. Only mode "4" reaches the server or local range
        // check.
        if (isPeisong - 3 == 0) {
            if (!isZiQu.equals("4")) {
                if (!isZY) {
                    tv_nopeisong.setVisibility(View.VISIBLE);
                } else {
                    tvZyflag.setVisibility(View.VISIBLE);
                    ll_time.setVisibility(View.GONE);
                    egglaActivityPstimeDesc.setVisibility(View.GONE);
                    mEgglaActivityShoppcarTvWl.setText(GetTextUtil.getResText(this, com.eltalin.soudian.R.string
                            .Mail_Delivery));
                    showCanju(false);
                    DialogFactory.showMessageDialog(this, GetTextUtil.getResText(this, R.string
                            .notifyTitle), GetTextUtil.getResText(this,
                            com.eltalin.soudian.R.string.no_realtime_delivery_at_the_current_address), false, true,
                            GetTextUtil.getResText(this, R.string.Sure), "", new DialogFactory.MessageDialogCallBack() {
                        @Override
                        public void onOk(DialogInterface dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onCancle(DialogInterface dialog) {
                            dialog.dismiss();
                        }
                    });
                    checkIsShowKuajing();
                }
                isOverRange = true;
                matchZYMoney();
            } else {
                // A setting of "1" sends the range check to the server. Anything else, including
                // null, uses the local distance.
                if (ValidateUtil.isNotNull(isUseNetCheckOveRrange) && isUseNetCheckOveRrange.equals
                        ("1")) {
                    netCheckOverRang(userDefaultLat, userDefaultLng);
                } else {
                    localCheckOverRang(userDefaultLat, userDefaultLng);
                }
            }
        } else {
            if (ValidateUtil.isNotNull(isUseNetCheckOveRrange) && isUseNetCheckOveRrange.equals
                    ("1")) {
                netCheckOverRang(userDefaultLat, userDefaultLng);
            } else {
                localCheckOverRang(userDefaultLat, userDefaultLng);
            }
        }
    }

    /***
     * 地址国家不在欧盟国家列表内时显示跨境信息，否则显示退税
     */
    private void checkIsShowKuajing() {
        if (haveTuishui) {
            // Mode "4" checks the scene address country. Every other mode checks the delivery
            // address country.
            String countryCode = isZiQu.equals("4") ? ChangJingAddressCountryCode : addressCountryCode;
            String euCountry = SharePreferenceMethodUtils.getEuCountry();
            // With no EU list configured, the refund row is always shown.
            if (ValidateUtil.isNotNull(euCountry)) {
                try {
                    boolean notInEu = true;
                    String[] euCountryList = euCountry.split(",");
                    for (String code : euCountryList) {
                        // A listed code found anywhere inside countryCode counts as EU. A null
                        // countryCode throws, and the catch shows the refund row.
                        if (countryCode.contains(code)) {
                            notInEu = false;
                            break;
                        }
                    }
                    if (notInEu) {
                        llKuajinginfo.setVisibility(View.VISIBLE);
                        llTuishui.setVisibility(View.GONE);
                        return;
                    }
                    llTuishui.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    llTuishui.setVisibility(View.VISIBLE);
                }
            } else {
                llTuishui.setVisibility(View.VISIBLE);
            }
        }
    }

    private void matchZYMoney() {
        // Reset first, so no matching rule, an empty list or a thrown exception leaves no shop
        // postage. calcPsMoney still runs at the end in every case.
        shopZhiYouMoney = "";
        // Mode "4" takes no per-shop postage.
        if (isZiQu.equals("4")) {
            calcPsMoney();
            return;
        }

        String ccc = countryAndProvonce;
        llChangjing.setVisibility(View.GONE);
        if (ValidateUtil.isAbsList(shopPostSets) && ValidateUtil.isAbsList(showGoodsList)) {
            try {
                if (!ValidateUtil.isNotNull(ccc)) {
                    //通过经纬度获取国家省市
                    Geocoder geocoder = new Geocoder(mContext, Locale.getDefault());
                    // Geocoder.getFromLocation is a blocking call. A null or non-numeric lat or
                    // lng throws here, and the outer catch leaves shopZhiYouMoney empty.
                    List<Address> addressList = geocoder.getFromLocation(Double.valueOf(lat), Double.valueOf
                            (lng), 1);
                    if (ValidateUtil.isAbsList(addressList)) {
                        Address address = addressList.get(0);
                        String currentCCC = (ValidateUtil.isNotNull(address.getCountryName()) ? address
                                .getCountryName() : "")
                                + (ValidateUtil.isNotNull(address.getAdminArea()) ? address.getAdminArea() : "")
                                + (ValidateUtil.isNotNull(address.getLocality()) ? address.getLocality() : "");
                        int count = 0;
                        for (ShopCarBean shopCarBean : showGoodsList) {
                            count += shopCarBean.getNumber();
                        }
                        // The first rule with any matching code wins. Matching is by substring of
                        // the joined country, province and city names, so the order of
                        // shopPostSets decides overlaps.
                        matchLoop:
                        for (ShopZhiYouBean shopPostSet : shopPostSets) {
                            if (shopPostSet != null && ValidateUtil.isNotNull(shopPostSet.getCountryCode())) {
                                String[] split = shopPostSet.getCountryCode().split(",");
                                for (String code : split) {
                                    if (currentCCC.contains(code)) {
                                        double money = shopPostSet.getFixedCost();
                                        // Fee is fixedCost + ceil((count - fixedPiece) / prePiece)
                                        // * prePrice. With fixedCost 10, fixedPiece 2, prePiece 2,
                                        // prePrice 3 and 5 items, ceil(3 / 2) = 2, so 10 + 6 = 16.
                                        // The double cast keeps the division fractional so the
                                        // ceiling can round up.
                                        if (count > shopPostSet.getFixedPiece()) {
                                            //除不尽需要进一
                                            money += Math.ceil((double) (count - shopPostSet.getFixedPiece())
                                                    / shopPostSet.getPrePiece()) * shopPostSet.getPrePrice();
                                        }
                                        // Free shipping applies only when the threshold is
                                        // positive and the goods total reaches it. It subtracts
                                        // freeYunFeiMoney: threshold 100, total 120 and reduction
                                        // 16 turn 16 into 0.
                                        if (shopPostSet.getFreeYunFei() != null && shopPostSet.getFreeYunFei() > 0
                                                && totalGoodsprice >= shopPostSet.getFreeYunFei()
                                                && shopPostSet.getFreeYunFeiMoney() != null) {//包邮
                                            money = money - shopPostSet.getFreeYunFeiMoney();
                                        }
                                        shopZhiYouMoney = money + "";
                                        break matchLoop;
                                    }
                                }
                            }
                        }
                    }
                } else {
                    try {
                        // True means the tax refund is dropped. It is cleared only when ccc
                        // contains one of the listed cities, so an empty city list always turns
                        // the refund switch off. This check runs only when countryAndProvonce is
                        // already known, never on the geocoded path.
                        countryTaxRefundIgnore = true;
                        if (ValidateUtil.isNotNull(taxRefundIgnoreCity)) {
                            String[] taxRefundIgnoreCityList = taxRefundIgnoreCity.split(",");
                            for (String city : taxRefundIgnoreCityList) {
                                if (ccc.contains(city)) {
                                    countryTaxRefundIgnore = false;
                                    break;
                                }
                            }
                        }
                        if (countryTaxRefundIgnore) {
                            ToastUtils.showShort(GetTextUtil.getResText(this, com.eltalin
                                    .soudian.R.string.CountryTaxRefundIgnore));
                            swTuishui.setChecked(false);//自动将退税开关关闭
                        }
                    } catch (Exception e) {
                    }
                    int count = 0;
                    for (ShopCarBean shopCarBean : showGoodsList) {
                        count += shopCarBean.getNumber();
                    }
                    matchLoop:
                    for (ShopZhiYouBean shopPostSet : shopPostSets) {
                        if (shopPostSet != null && ValidateUtil.isNotNull(shopPostSet.getCountryCode())) {
                            String[] split = shopPostSet.getCountryCode().split(",");
                            for (String code : split) {
                                if (ccc.contains(code)) {
                                    double money = shopPostSet.getFixedCost();
                                    // Same formula as the geocoded path: with fixedCost 10,
                                    // fixedPiece 2, prePiece 2, prePrice 3 and 5 items the postage
                                    // is 16.
                                    if (count > shopPostSet.getFixedPiece()) {
                                        //除不尽需要进一
                                        money += Math.ceil((double) (count - shopPostSet.getFixedPiece())
                                                / shopPostSet.getPrePiece()) * shopPostSet.getPrePrice();
                                    }
                                    if (shopPostSet.getFreeYunFei() != null && shopPostSet.getFreeYunFei() > 0
                                            && totalGoodsprice >= shopPostSet.getFreeYunFei()
                                            && shopPostSet.getFreeYunFeiMoney() != null) {//包邮
                                        money = money - shopPostSet.getFreeYunFeiMoney();
                                    }
                                    shopZhiYouMoney = money + "";
                                    break matchLoop;
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        calcPsMoney();

    }

    /***
     * 本地判定配送距离
     */
    private void localCheckOverRang(String userLat, String userLng) {
        // Straight-line endpoints. The ride callback reuses these two points for every fallback.
        NaviLatLng mEndPoint = new NaviLatLng(JYMathDoubleUtils.str2Double(userLat), JYMathDoubleUtils.str2Double(userLng));
        NaviLatLng shopLatLng = new NaviLatLng(JYMathDoubleUtils.str2Double(shoplat), JYMathDoubleUtils.str2Double(shoplng));
        double localDistance = DistributionUtils.getDistance(mEndPoint, shopLatLng);
        localDistance = DoubleUtil.changeDouble1(localDistance);
        // localDistance is in kilometres and ridingDistance in metres. The ride result below
        // divides the path distance by 1000 to keep the same units.
        ridingDistance = localDistance * 1000;
        // Riding distance is used only when the setting is 1 and the version check passes.
        // Otherwise the straight-line distance is kept and calcPsMoney runs directly.
        if (1 == SharePreferenceMethodUtils.getIsRedingDistance().intValue() && SysSettingUtils
                .isOverVersion(MeiTuanSubmitOrderActivity.this, "4.4" +
                        ".55")) {
            //使用骑行距离的时候
            LatLonPoint shopP = new LatLonPoint(JYMathDoubleUtils.str2Double(shoplat), JYMathDoubleUtils
                    .str2Double(shoplng));
            LatLonPoint userP = new LatLonPoint(JYMathDoubleUtils.str2Double(userLat), JYMathDoubleUtils
                    .str2Double(userLng));
            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(shopP, userP);
            //骑行距离
            RouteSearch.RideRouteQuery query = new RouteSearch.RideRouteQuery
                    (fromAndTo);
            try {
                mRouteSearch = new RouteSearch(MeiTuanSubmitOrderActivity.this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            //设置数据回调监听器
            mRouteSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
                @Override
                public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {
                    LogUtils.eTag("高德骑行距离计算onBusRouteSearched", busRouteResult.toString());
                }

                @Override
                public void onDriveRouteSearched(DriveRouteResult driveRouteResult,
                                                 int i) {
                    LogUtils.eTag("高德骑行距离计算onDriveRouteSearched", driveRouteResult.toString());
                }

                @Override
                public void onWalkRouteSearched(WalkRouteResult walkRouteResult,
                                                int i) {
                    LogUtils.eTag("高德骑行距离计算onWalkRouteSearched", walkRouteResult.toString());
                }

                @Override
                public void onRideRouteSearched(RideRouteResult ridePath, int i) {
                    if (ridePath != null) {
                        LogUtils.eTag("高德骑行距离计算RideRouteResult", ridePath.toString());
                        double localDistance = 0;
                        // 1000 is the AMap success code. Any other code, an empty path list or a
                        // null result falls back to the straight-line distance.
                        if (i == 1000) {
                            if (ridePath.getPaths() != null && ridePath.getPaths().size() > 0) {
                                localDistance = JYMathDoubleUtils.div(JYMathDoubleUtils
                                        .str2Double(ridePath.getPaths().get(0).getDistance() + "").doubleValue(), 1000);
                                localDistance = DoubleUtil.changeDouble1(localDistance);
                                ridingDistance = localDistance * 1000;

                            } else {
                                localDistance = DistributionUtils.getDistance(mEndPoint, shopLatLng);
                                localDistance = DoubleUtil.changeDouble1(localDistance);
                                ridingDistance = localDistance * 1000;
                            }
                        } else {
                            localDistance = DistributionUtils.getDistance(mEndPoint, shopLatLng);
                            localDistance = DoubleUtil.changeDouble1(localDistance);
                            ridingDistance = localDistance * 1000;
                        }
                        // A negative riding distance is replaced by the straight-line distance in
                        // metres. The localDistance passed below is left as it was.
                        if (ridingDistance < 0) {
                            ridingDistance = DoubleUtil.changeDouble1(DistributionUtils.getDistance(mEndPoint,
                                    shopLatLng)) * 1000;
                        }


                        getDeliveryFee(localDistance);
                    } else {
                        double localDistance = DistributionUtils.getDistance(mEndPoint, shopLatLng);
                        localDistance = DoubleUtil.changeDouble1(localDistance);
                        ridingDistance = localDistance * 1000;
                        getDeliveryFee(localDistance);
                    }
                }
            });
            //发送请求，异步查询
            mRouteSearch.calculateRideRouteAsyn(query);

        } else {
            localDistance = DistributionUtils.getDistance(mEndPoint, shopLatLng);
            localDistance = DoubleUtil.changeDouble1(localDistance);
            calcPsMoney();
        }
    }
}
