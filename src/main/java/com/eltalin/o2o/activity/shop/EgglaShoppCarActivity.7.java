package com.eltalin.o2o.activity.shop;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.amap.api.navi.model.NaviLatLng;
import com.blankj.utilcode.util.LogUtils;
import com.common.utils.GetTextUtil;
import com.common.utils.JYMathDoubleUtils;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.api.BaseRequestParams;
import com.eltalin.baidushenghuo.bean.CommonRequestResultBean;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.DistributionUtils;
import com.eltalin.baidushenghuo.utils.DoubleUtil;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.bean.CommonResponseBean;
import com.eltalin.o2o.bean.GoogleDistanceBean;
import com.eltalin.o2o.bean.TimeDeliveryPriceBean;
import com.eltalin.o2o.common.SysSettingUtils;
import com.eltalin.o2o.utils.EgglaDataUtils;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import java.util.List;

public class EgglaShoppCarActivity extends EgglaBaseActivity implements View.OnClickListener {

    /**
     * 0 外卖  1 店面自取
     */
    private String isZiQu;
    /**
     * Filled by setZiQuTime just before the time-slot fee request.
     */
    private String ziQuTime;


    private String lng;
    private String lat;
    private boolean isZY;
    private LinearLayout egglaActivityShoppcarLayoutPsuserinfo;
    private TextView tvPsuserinfo;
    private int totalGoodsNum;
    private String deliveryId;
    private List<String> shopIdList;
    private Long shopId;
    private String time;
    private double toprice;
    private String shoplng;
    private String shoplat;
    private int isPeisong;
    private int isDaoDian;
    private TextView mEgglaActivityShoppcarTvFlagaddress;

    private String userDefaultLat;
    private String userDefaultLng;
    /**
     * Route distance in the unit returned by the distance service. calcPsMoney divides it by 1000
     * to get km.
     */
    private Double ridingDistance;
    private TextView mEgglaActivityShoppcarTvWl;
    private TextView mEgglaActivityShoppcarTvZq;
    private TextView mEgglaActivityShoppcarShopaddress;
    private LinearLayout mEgglaActivityShoppcarLayoutAddress;
    private TextView mEgglaActivityShoppcarSelecttime;
    private FrameLayout mEgglaActivityShoppcarLayoutPsmoney;
    private FrameLayout psmoney_hm;
    private LinearLayout mEgglaActivityShoppcarLayoutDb;
    /**
     * Delivery fee as text, written by the time-slot lookup.
     */
    private String yunfei;//配送费
    private Double packetPrice;//打包费
    private TextView tv_peisong_hm;
    private TextView tv_address;
    private TextView tv_time;

    /**
     * Gets the weight-based delivery fee. When the weight-cost setting is empty or "0", no request
     * is made and the total is recalculated right away.
     */
    private void getYunFei() {
        if (ValidateUtil.isNull(SharePreferenceMethodUtils.getHasWeightCost())
                || "0".equals(SharePreferenceMethodUtils.getHasWeightCost())) {
            //没有重量配送费的配送配置
            calAndShowPrice();
            return;
        }
        //计算配送费用
        RequestParams params = new BaseRequestParams().getParams();
        // Every id is followed by a comma, e.g. ["12","34"] gives "12,34,". An empty list sends
        // "".
        String shopIds = "";
        if (shopIdList.size() > 0) {
            for (int i = 0; i < shopIdList.size(); i++) {
                shopIds += shopIdList.get(i) + ",";
            }
        }
        params.addBodyParameter("deliveryId", deliveryId);
        params.addBodyParameter("shopIds", shopIds);
        params.addBodyParameter("totalWeight", totalWeight + "");

        ApiOrderActions.deliveryCost(params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                DebugUtils.print("配送费用计算" + responseInfo.result.toString());
                Gson gson = new Gson();
                CommonRequestResultBean commonRequestResultBean = gson.fromJson(responseInfo.result, CommonRequestResultBean.class);
                // Any status other than 1 leaves yunfeiV2 and the shown total untouched, with no
                // message.
                if (commonRequestResultBean.getStatus() == 1) {
                    if (commonRequestResultBean.getInfo() != null && ValidateUtil.isNotNull(commonRequestResultBean.getInfo().toString())) {
                        yunfeiV2 = JYMathDoubleUtils.str2Double(commonRequestResultBean.getInfo().toString());
                    } else {
                        // An empty info is treated as no weight charge, not as an error.
                        yunfeiV2 = 0.0;
                    }
                    calAndShowPrice();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On failure yunfeiV2 keeps its previous value.
                ToastUtil.showToast(mContext, com.eltalin.common.R.string.Network_connection_error);
            }
        });

    }

    /**
     * Weight-based fee from getYunFei. It is kept apart from yunfei, which comes from the distance
     * and time-slot lookup.
     */
    private Double yunfeiV2;
    private Double totalWeight;//总重量

    /**
     * Sets the screen to delivery when isPeisong is 1. Any other value gives the pickup layout.
     * Both pickup branches set the same views, whatever isDaoDian holds.
     */
    private void showPeisongZiqu(String addressName, String addressDetail, String addressLat,
                                 String addressLng, String userAddrId, String mobile) {
        if (1 - isPeisong == 0) {
            //外卖
            isZiQu = "0";
            // Without a chosen address no range check or fee calculation starts from here.
            if (ValidateUtil.isNull(deliveryId)) {
                tv_address.setText(GetTextUtil.getResText(this, com.eltalin.common.R.string.Please_choose_address));
                tvPsuserinfo.setVisibility(View.GONE);
            } else {
                tv_address.setText(addressName);
                tv_address.setVisibility(View.VISIBLE);
                if (ValidateUtil.isNotNull(userDefaultLat) && ValidateUtil.isNotNull(userDefaultLng)) {
                    isOverRange(userDefaultLat, userDefaultLng);
                }

                lat = userDefaultLat;
                lng = userDefaultLng;
            }
            mEgglaActivityShoppcarTvWl.setSelected(true);
            mEgglaActivityShoppcarTvZq.setSelected(false);

            mEgglaActivityShoppcarTvFlagaddress.setText(R.string.eggla_shopcar_ps);
            mEgglaActivityShoppcarTvFlagaddress.setVisibility(View.VISIBLE);
            mEgglaActivityShoppcarLayoutAddress.setVisibility(View.VISIBLE);
            egglaActivityShoppcarLayoutPsuserinfo.setVisibility(View.GONE);
            mEgglaActivityShoppcarShopaddress.setVisibility(View.GONE);
            mEgglaActivityShoppcarSelecttime.setText(R.string.eggla_shopcar_choice_pstime);
            if (ValidateUtil.isNull(time)) {
                tv_time.setText(GetTextUtil.getResText(this, R.string.ChooseDeliveryTime));
            }

            mEgglaActivityShoppcarLayoutPsmoney.setVisibility(View.VISIBLE);
            mEgglaActivityShoppcarLayoutDb.setVisibility(View.GONE);


        } else {
            // 自取
            if (1 - isDaoDian == 0) {

                isZiQu = "1";
                mEgglaActivityShoppcarTvWl.setSelected(false);
                mEgglaActivityShoppcarTvZq.setSelected(true);
                mEgglaActivityShoppcarTvFlagaddress.setText(R.string.eggla_shopcar_shopaddress);
                mEgglaActivityShoppcarTvFlagaddress.setVisibility(View.GONE);
                mEgglaActivityShoppcarLayoutAddress.setVisibility(View.GONE);

                egglaActivityShoppcarLayoutPsuserinfo.setVisibility(View.VISIBLE);

                mEgglaActivityShoppcarSelecttime.setText(R.string.eggla_shopcar_choice_ddtime);
                if (ValidateUtil.isNull(time)) {
                    tv_time.setText(GetTextUtil.getResText(this, R.string.eggla_shopcar_choice_ddtime));
                }
                mEgglaActivityShoppcarLayoutPsmoney.setVisibility(View.GONE);
                mEgglaActivityShoppcarLayoutDb.setVisibility(View.VISIBLE);

            } else {
                //默认自取显示
                isZiQu = "1";
                mEgglaActivityShoppcarTvWl.setSelected(false);
                mEgglaActivityShoppcarTvZq.setSelected(true);
                mEgglaActivityShoppcarTvFlagaddress.setText(R.string.eggla_shopcar_shopaddress);
                mEgglaActivityShoppcarTvFlagaddress.setVisibility(View.GONE);
                mEgglaActivityShoppcarLayoutAddress.setVisibility(View.GONE);
                egglaActivityShoppcarLayoutPsuserinfo.setVisibility(View.VISIBLE);
                mEgglaActivityShoppcarSelecttime.setText(R.string.eggla_shopcar_choice_ddtime);
                if (ValidateUtil.isNull(time)) {
                    tv_time.setText(GetTextUtil.getResText(this, R.string.eggla_shopcar_choice_ddtime));
                }
                mEgglaActivityShoppcarLayoutPsmoney.setVisibility(View.GONE);
                mEgglaActivityShoppcarLayoutDb.setVisibility(View.VISIBLE);
            }
        }
        //上个页面选择了自取
        if (EgglaDataUtils.isCanChoiceZQType() && ValidateUtil.isNotNull(EgglaDataUtils.isZiQu())) {
            if (EgglaDataUtils.isZiQu().equals("1")) {
                isZiQu = "1";
                mEgglaActivityShoppcarTvWl.setSelected(false);
                mEgglaActivityShoppcarTvZq.setSelected(true);
                mEgglaActivityShoppcarTvFlagaddress.setText(R.string.eggla_shopcar_shopaddress);
                mEgglaActivityShoppcarTvFlagaddress.setVisibility(View.GONE);
                mEgglaActivityShoppcarLayoutAddress.setVisibility(View.GONE);
                egglaActivityShoppcarLayoutPsuserinfo.setVisibility(View.VISIBLE);
                mEgglaActivityShoppcarSelecttime.setText(R.string.eggla_shopcar_choice_ddtime);

                mEgglaActivityShoppcarLayoutPsmoney.setVisibility(View.GONE);
                mEgglaActivityShoppcarLayoutDb.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 显示外卖自取
     */
    private void showPeisongZiqu2HanMei(String name) {
        if (1 - isPeisong == 0) {
            //外卖
            isZiQu = "0";
            if (ValidateUtil.isNull(deliveryId)) {
                tv_peisong_hm.setVisibility(View.INVISIBLE);
            } else {
                tv_peisong_hm.setText(name);
                tv_peisong_hm.setVisibility(View.VISIBLE);

                if (ValidateUtil.isNotNull(userDefaultLat) && ValidateUtil.isNotNull(userDefaultLng)) {
                    isOverRange(userDefaultLat, userDefaultLng);
                }

                lat = userDefaultLat;
                lng = userDefaultLng;
            }
            mEgglaActivityShoppcarTvWl.setSelected(true);
            mEgglaActivityShoppcarTvZq.setSelected(false);
        } else {
            //自取
            if (1 - isDaoDian == 0) {
                //支持自取
                isZiQu = "1";
                mEgglaActivityShoppcarTvWl.setSelected(false);
                mEgglaActivityShoppcarTvZq.setSelected(true);

                psmoney_hm.setVisibility(View.GONE);

            } else {
                //默认自取显示
                isZiQu = "1";
                mEgglaActivityShoppcarTvWl.setSelected(false);
                mEgglaActivityShoppcarTvZq.setSelected(true);
                psmoney_hm.setVisibility(View.GONE);
            }
        }
        //上个页面选择了自取
        if (EgglaDataUtils.isCanChoiceZQType() && ValidateUtil.isNotNull(EgglaDataUtils.isZiQu())) {
            if (EgglaDataUtils.isZiQu().equals("1")) {
                isZiQu = "1";
                mEgglaActivityShoppcarTvWl.setSelected(false);
                mEgglaActivityShoppcarTvZq.setSelected(true);
                psmoney_hm.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Written only by netCheckOverRang here. It stays false until a server check reports the
     * address out of range.
     */
    private boolean isOverRange = false;

    /**
     * 判断是否超出送餐范围
     * 商家或用户经纬度为空或为0.0时不判断
     *
     * @param userDefaultLat 用户纬度
     * @param userDefaultLng 用户经度
     */
    private void isOverRange(String userDefaultLat, String userDefaultLng) {
        if (isZY) {
            calAndShowPrice();
            return;
        }

        if (ValidateUtil.isNull(shoplng) || ValidateUtil.isNull(shoplat)
                || "0.0".equalsIgnoreCase(shoplat) || "0.0".equalsIgnoreCase(shoplng)) {
            //商家经纬度有异常
            return;
        }

        if (ValidateUtil.isNull(userDefaultLat) || ValidateUtil.isNull(userDefaultLng)
                || "0.0".equalsIgnoreCase(userDefaultLat) || "0.0".equalsIgnoreCase(userDefaultLng)) {
            //用户经纬度有异常
            return;
        }


        // Only "1" selects the server check. Any other value, including empty, uses the local
        // check.
        String isUseNetCheckOveRrange = SharePreferenceMethodUtils.getIsUseNetCheckOveRrange();

        if (ValidateUtil.isNotNull(isUseNetCheckOveRrange)
                && isUseNetCheckOveRrange.equals("1")) {
            netCheckOverRang(userDefaultLat, userDefaultLng);
        } else {
            localCheckOverRang(userDefaultLat, userDefaultLng);
        }

    }

    /**
     * Asks the server whether the address is in range. Only status 1 with info "1" counts as in
     * range. Any other answer, including an unparsable body, marks the order out of range. Both
     * outcomes go on to calcPsMoney. On network failure it falls back to the local check and
     * leaves isOverRange unchanged.
     */
    private void netCheckOverRang(String userDefaultLat, String userDefaultLng) {
        ApiMineActions.isOverRang(shopId + "", userDefaultLat, userDefaultLng, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                CommonResponseBean commonResponseBean = gson.fromJson(responseInfo.result, CommonResponseBean.class);
                if (commonResponseBean != null && commonResponseBean.getStatus() != null
                        && commonResponseBean.getStatus() - 1 == 0
                        && ValidateUtil.isNotNull(commonResponseBean.getInfo()) && commonResponseBean.getInfo().equals("1")) {
                    //在配送范围
                    isOverRange = false;
                    calcPsMoney();
                } else {
                    //不在配送范围
                    isOverRange = true;
                    calcPsMoney();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                localCheckOverRang(userDefaultLat, userDefaultLng);
            }
        });
    }


    /**
     * 计算配送费
     */
    private void calcPsMoney() {
        Integer isUsedSmartDistance = SharePreferenceMethodUtils.getIsRedingDistance();
        if (1 - isUsedSmartDistance == 0 && SysSettingUtils.isOverVersion(this, "4.4.55")) {
            // The origin is the user's "lat,lng" and the destination is the shop's. Both come from
            // fields, not from the method arguments.
            ApiMineActions.getGoogleDistance(lat + "," + lng, shoplat + "," + shoplng, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Gson gson = new Gson();
                    GoogleDistanceBean googleDistanceBean = gson.fromJson(responseInfo.result, GoogleDistanceBean.class);
                    if (googleDistanceBean != null && ValidateUtil.isAbsList(googleDistanceBean.getRoutes()) && ValidateUtil.isAbsList(googleDistanceBean.getRoutes().get(0).getLegs())) {

                        GoogleDistanceBean.RoutesBean.LegsBean legsBean = googleDistanceBean.getRoutes().get(0).getLegs().get(0);
                        if (legsBean != null) {
                            // A leg without a distance value ends here with no fee calculated, so
                            // the previously shown fee stays.
                            if (legsBean.getDistance() == null || legsBean.getDistance().getValue() == null) {

                                return;
                            }
                            ridingDistance = legsBean.getDistance().getValue();
                            // The route distance is taken as metres and converted to km before
                            // rounding, e.g. 2345 / 1000 = 2.345.
                            double smartDistance1 = DoubleUtil.changeDouble1(JYMathDoubleUtils.div(ridingDistance, 1000));
                            // Only "1" selects the time-slot fee lookup. Otherwise the fee is
                            // computed locally from the distance.
                            String isHasTimeDeliveryPrice = SharePreferenceMethodUtils.getHasTimeDeliveryPrice();
                            if (ValidateUtil.isNotNull(isHasTimeDeliveryPrice)
                                    && isHasTimeDeliveryPrice.equals("1")) {
                                getTimeDeliveryPrice(smartDistance1);
                            } else {
                                getPsMoneyLocat(smartDistance1);
                            }
                        }

                    } else {
                        NaviLatLng startNaviLatLng = new NaviLatLng(JYMathDoubleUtils.str2Double(lat), JYMathDoubleUtils.str2Double(lng));
                        NaviLatLng endNaviLatLng = new NaviLatLng(JYMathDoubleUtils.str2Double(shoplat), JYMathDoubleUtils.str2Double(shoplng));
                        Integer.valueOf(SharePreferenceMethodUtils.getDeliveryRange());
                        double smartDistance = DistributionUtils.getDistance(startNaviLatLng, endNaviLatLng);

                        double smartDistance1 = DoubleUtil.changeDouble1(smartDistance);
                        String isHasTimeDeliveryPrice = SharePreferenceMethodUtils.getHasTimeDeliveryPrice();
                        if (ValidateUtil.isNotNull(isHasTimeDeliveryPrice)
                                && isHasTimeDeliveryPrice.equals("1")) {
                            getTimeDeliveryPrice(smartDistance1);
                        } else {
                            getPsMoneyLocat(smartDistance1);
                        }
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    NaviLatLng startNaviLatLng = new NaviLatLng(JYMathDoubleUtils.str2Double(lat), JYMathDoubleUtils.str2Double(lng));
                    NaviLatLng endNaviLatLng = new NaviLatLng(JYMathDoubleUtils.str2Double(shoplat), JYMathDoubleUtils.str2Double(shoplng));
                    Integer.valueOf(SharePreferenceMethodUtils.getDeliveryRange());

                    double smartDistance = DistributionUtils.getDistance(startNaviLatLng, endNaviLatLng);

                    double smartDistance1 = DoubleUtil.changeDouble1(smartDistance);
                    String isHasTimeDeliveryPrice = SharePreferenceMethodUtils.getHasTimeDeliveryPrice();
                    if (ValidateUtil.isNotNull(isHasTimeDeliveryPrice)
                            && isHasTimeDeliveryPrice.equals("1")) {
                        getTimeDeliveryPrice(smartDistance1);
                    } else {
                        getPsMoneyLocat(smartDistance1);
                    }
                }
            });
        } else {

            NaviLatLng startNaviLatLng = new NaviLatLng(JYMathDoubleUtils.str2Double(lat), JYMathDoubleUtils.str2Double(lng));
            NaviLatLng endNaviLatLng = new NaviLatLng(JYMathDoubleUtils.str2Double(shoplat), JYMathDoubleUtils.str2Double(shoplng));
            Integer.valueOf(SharePreferenceMethodUtils.getDeliveryRange());

            double smartDistance = DistributionUtils.getDistance(startNaviLatLng, endNaviLatLng);

            double smartDistance1 = DoubleUtil.changeDouble1(smartDistance);
            String isHasTimeDeliveryPrice = SharePreferenceMethodUtils.getHasTimeDeliveryPrice();
            if (ValidateUtil.isNotNull(isHasTimeDeliveryPrice)
                    && isHasTimeDeliveryPrice.equals("1")) {
                getTimeDeliveryPrice(smartDistance1);
            } else {
                getPsMoneyLocat(smartDistance1);
            }
        }
    }

    /**
     * 获取支持时段配送费
     *
     * @param distance 单位km
     */
    private void getTimeDeliveryPrice(double distance) {
        if (toprice <= 0.0) {
            return;
        }
        // Must run before the request so that ziQuTime holds the value sent for this order.
        setZiQuTime();
        ApiOrderActions.getTimeDeliveryPrice(shopId + "", deliveryId, isZiQu, ziQuTime, totalGoodsNum + "",
                (toprice + packetPrice) + "", totalWeight + "", distance * 1000 + "", new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogUtils.eTag("配送费", responseInfo.result);
                        TimeDeliveryPriceBean timeDeliveryPriceBean = new Gson().fromJson(responseInfo.result, TimeDeliveryPriceBean.class);
                        if (timeDeliveryPriceBean.getStatus() != null && timeDeliveryPriceBean.getStatus() - 1 == 0) {
                            if (timeDeliveryPriceBean.getInfo() != null && timeDeliveryPriceBean.getInfo().getDeliveryPrice() != null) {
                                // Stored as text. calAndShowPrice reads the fee from yunfei.
                                yunfei = timeDeliveryPriceBean.getInfo().getDeliveryPrice() + "";
                                calAndShowPrice();
                            } else {
                                getPsMoneyLocat(distance);
                            }
                        } else {
                            getPsMoneyLocat(distance);
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        getPsMoneyLocat(distance);
                        LogUtils.eTag("配送费失败", s);
                    }
                });
    }

}
