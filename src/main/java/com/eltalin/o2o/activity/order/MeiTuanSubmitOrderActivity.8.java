package com.eltalin.o2o.activity.order;

import android.view.View;
import com.common.sys.sysCommon;
import com.common.utils.JYMathDoubleUtils;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.bean.AddressListBean;
import com.eltalin.baidushenghuo.bean.GoodsInfoBean;
import com.eltalin.baidushenghuo.bean.order.CityAgentBean;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.utils.DoubleUtil;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.R;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.utils.LoginUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import java.util.List;

public class MeiTuanSubmitOrderActivity extends EgglaBaseActivity implements View.OnClickListener {



    // 订单中的商品详细信息列表
    private List<GoodsInfoBean> goodsList;
    private List<String> shopIdList;
    private List<ShopCarBean> showGoodsList;
    private Double totalWeight;
    private Long sid;
    private String shoplng;// 商家经度
    private String shoplat;// 商家纬度
    private String deliveryId;// 收货地址id
    private String userDefaultLng;// 客户经度
    private String userDefaultLat;// 客户纬度
    private List<AddressListBean.DataBean> addressList;
    private Long agentId;//城市ID
    private String yunfei;// 配送运费
    private String originalYunFei ;
    private Double freeYunFei;// 免费配送活动金额
    private Double freeYunFeiMoney;
    private String hasDeliveryTimeByDistance;// 是否根据坐标之间的距离自动获取配送时长
    private Integer shopDeliveryPriceType;//0:按距离计算配送费 1:按件计算配送费 2:两者都存在，优先按距离计算配送费
    private String awardAndSaleModel;//单品活动模式:0普通模式，1整点抢购模式，2限时特惠模式',3加价购
    private String isPsTimeChoicePeriod;// 是否显示预约配送（0:不显示预约配送,1:显示预约配送）
    private Long shopId;
    private double totalGoodsprice;
    private double toprice;
    private Double packetPrice;//餐盒包装费
    private int postmanOverTime;// 配送时长


    private void initGoodsInfo() {
        // Only totalWeight is reset here. goodsList, shopIdList, totalGoodsprice and packetPrice
        // keep accumulating from their current values.
        totalWeight = 0.00;
        if (showGoodsList != null && showGoodsList.size() > 0) {
            Double shopPacketPrice = 0.00;
            GoodsInfoBean info;
            for (int i = 0; i < showGoodsList.size(); i++) {
                ShopCarBean bean = showGoodsList.get(i);
                if (bean != null) {
                    // The activity's shopId is added once per cart line, so the list holds one
                    // duplicate entry per line.
                    shopIdList.add(shopId + "");
                    // sid and the shop coordinates are overwritten by each line, so the last
                    // usable value wins. Coordinates are accepted only when positive.
                    sid = bean.getSchoolId();
                    if (bean.getLat() != null && bean.getLat() > 0)
						shoplat = bean.getLat() + "";
					if (bean.getLng() != null && bean.getLng() > 0)
						shoplng = bean.getLng() + "";
                    if(bean.getGoodsPacketPrice()!=null) {
                        Double packetpriceMul = DoubleUtil.mul(bean.getNumber(), bean.getGoodsPacketPrice());
                        if (packetpriceMul != null) {
                            packetPrice = DoubleUtil.sum(packetPrice, packetpriceMul);
                        }
                    }
                    // Only the last non-null shop packet price is kept, and it is added once after
                    // the loop. Per-goods packet prices are multiplied by quantity and summed.
                    if (bean.getPacketPrice() != null) {
                        shopPacketPrice = bean.getPacketPrice();
                    }
                    double mul = 0.00;
                    info = new GoodsInfoBean();
                    // In mode "2" the line is priced at the original price instead of the current
                    // price.
                    if(ValidateUtil.isNotNull(awardAndSaleModel)&&"2".equals(awardAndSaleModel)){
                        mul = DoubleUtil.mul(bean.getNumber(), bean.getOriginalPrice());
                        info = new GoodsInfoBean(
                                bean.getShopId(),
                                bean.getGoodsId(),
                                bean.getSpecsId(),
                                showGoodsList.get(i).goodsAttrVals,
                                bean.getOriginalPrice(),
                                bean.getNumber(), mul);
                    }else{
                        mul = DoubleUtil.mul(bean.getNumber(), bean.getPrice());
                        info = new GoodsInfoBean(
                                bean.getShopId(),
                                bean.getGoodsId(),
                                bean.getSpecsId(),
                                showGoodsList.get(i).goodsAttrVals,
                                bean.getPrice(),
                                bean.getNumber(), mul);
                    }
                    // This overwrites the line total using plain double multiplication of the same
                    // price and count.
                    info.setTotalPrice(info.getGoodsPrice()*info.getTotalCount());
                    totalGoodsprice = DoubleUtil.sum(totalGoodsprice, mul);
                    double totalWeightNum = 0;
                    // An empty weight counts as zero for this line.
                    if (ValidateUtil.isNotNull(bean.getWeight())) {
                        totalWeightNum = DoubleUtil.mul(bean.getNumber(),
                                JYMathDoubleUtils.str2Double(bean.getWeight()).doubleValue());
                    }
                    totalWeight = DoubleUtil.sum(totalWeight, totalWeightNum);
                    toprice = totalGoodsprice;
                    goodsList.add(info);
                }
            }
            // The fee is saved before the free-delivery discount so the undiscounted amount stays
            // available.
            originalYunFei = yunfei;
            //免费配送活动判断
            if (freeYunFei != null && totalGoodsprice >= freeYunFei && freeYunFei > 0) {
                // A value of -1 waives the whole delivery fee. A positive value is subtracted from
                // the fee, floored at zero: fee 8 with 5 off gives "3.0", and fee 3 with 5 off
                // gives "0".
                if (freeYunFeiMoney != null && freeYunFeiMoney == -1) {
                    yunfei = "0";
                }else if (freeYunFeiMoney != null && freeYunFeiMoney > 0) {
                    if (JYMathDoubleUtils.str2Double(yunfei).doubleValue() >= freeYunFeiMoney)
                        yunfei = DoubleUtil.sub(JYMathDoubleUtils.str2Double(yunfei).doubleValue(), freeYunFeiMoney) + "";
                    else
                        yunfei = "0";
                }
            }
            //包装费
            packetPrice = DoubleUtil.sum(packetPrice, shopPacketPrice);
            // The fee is only recalculated when the cart has at least one line.
            getYunFei();
        }
    }

    // 获得用户地址列表
    private void getAddressList() {
        // Without a token the user is sent to login and no request is made.
        String token = SharePreferenceMethodUtils.getAccessToken();
        if (ValidateUtil.isNull(token)) {
            LoginUtils.gotoLogin(this);
            return;
        }
        ApiMineActions.getUserAddressList(new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson g = new Gson();
                AddressListBean bean = g.fromJson(responseInfo.result,
                        AddressListBean.class);
                if (1 == bean.getStatus()) {
                    // The list is cleared before refilling so it mirrors the server response.
                    if (addressList != null && addressList.size() > 0) {
                        addressList.clear();
                    }

                    if (bean.getData() != null && bean.getData().size() > 0) {
                        addressList.addAll(bean.getData());
                        // The current delivery address is cleared only after the last entry has
                        // been checked without a match.
                        for (int i = 0; i < addressList.size(); i++) {
                            if (deliveryId.equals(addressList.get(i).getId() + "")) {
								break;
                            } else {
                                if (i == addressList.size() - 1) {
                                    // 当前收货地址已不在列表中
                                    userDefaultLat = "";
                                    userDefaultLng = "";
                                    deliveryId = "";
                                    showPeisongZiqu("", "", "", "", "", "");
                                }
                            }
                        }
                    } else {
                        userDefaultLat = "";
                        userDefaultLng = "";
                        deliveryId = "";
                        showPeisongZiqu("", "", "", "", "", "");
                    }
                } else {
                    ToastUtil.showToast(MeiTuanSubmitOrderActivity.this, bean.getError());
                    // The error is always shown first, and only a "notLogin" type also redirects
                    // to login.
                    if ("notLogin".equals(bean.getType())) {
                        LoginUtils.gotoLogin(MeiTuanSubmitOrderActivity.this);
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(MeiTuanSubmitOrderActivity.this, getResources().getString(R.string.Network_connection_error));
            }
        });
    }


    private void initShopDeliveryPriceType(){
        String shopDeliveryPriceTyp = SharePreferenceMethodUtils.getShopDeliveryPriceType();
        if (ValidateUtil.isNull(shopDeliveryPriceTyp)) {
            // A missing setting defaults to 1, meaning per-item pricing. A non-numeric value makes
            // parseInt throw NumberFormatException.
            shopDeliveryPriceType = 1;
        } else {
            shopDeliveryPriceType = Integer.parseInt(shopDeliveryPriceTyp);
        }
    }


    /**
     * 获取超时的相关信息
     */
    private void getAgentInfo(final double distance) {
        // With delivery work days and scheduled delivery shown, no request is made and
        // setBespokeTime is not called here.
        if(sysCommon.hasDeliveryWorkDays()&& ValidateUtil.isNotNull(isPsTimeChoicePeriod)&&isPsTimeChoicePeriod.equals("1")){
            return;
        }
        ApiOrderActions.getOrderOverTimeInfo(agentId + "", shopId + "", distance+"",new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if(responseInfo.result!=null) {
                    Gson gson = new Gson();
                    CityAgentBean bean = gson.fromJson(responseInfo.result,
                            CityAgentBean.class);
                    // The delivery duration only changes when the server returns a positive
                    // postmanOverTime; otherwise the previous value is kept.
                    if (bean != null && 1 == bean.getStatus() && bean.getInfo().getPostmanOverTime() != null && bean.getInfo().getPostmanOverTime() > 0) {
                        hasDeliveryTimeByDistance = SharePreferenceMethodUtils.getHasDeliveryTimeByDistance();
                        if (ValidateUtil.isNotNull(hasDeliveryTimeByDistance)
                                && hasDeliveryTimeByDistance.equals("1")) {
                            //配送时长
                            Integer fixedOrderPsTime = bean.getInfo().getFixedOrderPsTime();
                            if (fixedOrderPsTime != null) {
                                postmanOverTime = fixedOrderPsTime;
                            }
                            Double withPsKmInRang = bean.getInfo().getWithPsKmInRang();
                            Integer outOneKmTime = bean.getInfo().getOutOneKmTime();
                            if (withPsKmInRang != null && outOneKmTime != null) {
                                if (distance > withPsKmInRang) {
                                    //超出范围每公里增加的时长
                                    int outDistance = (int) Math.ceil(distance - withPsKmInRang);
                                    // The extra time builds on the fixed time set just above; when
                                    // fixedOrderPsTime is null it adds to whatever postmanOverTime
                                    // already holds. For example, distance 3.2, range 2 and 10 per
                                    // km gives ceil(1.2) = 2, so 20 is added.
                                    postmanOverTime += outDistance * outOneKmTime;
                                }

                            }
                        } else {
                            postmanOverTime = bean.getInfo().getPostmanOverTime();
                        }
                    }
                }
                // setBespokeTime runs on every success path, including a null or rejected
                // response, as it also does on failure.
                setBespokeTime();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                setBespokeTime();
            }
        });
    }
}
