package com.eltalin.o2o.activity.order;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.blankj.utilcode.util.LogUtils;
import com.common.utils.GetTextUtil;
import com.common.utils.JYMathDoubleUtils;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.adapter.PaymentAdapter;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.api.BaseRequestParams;
import com.eltalin.baidushenghuo.bean.GameRuleBean;
import com.eltalin.baidushenghuo.bean.IntegralData;
import com.eltalin.baidushenghuo.bean.SettingsBean;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.utils.DoubleUtil;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.baidushenghuo.views.MyListView;
import com.eltalin.common.R;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.bean.ShopGameBeanV2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import java.util.ArrayList;
import java.util.List;

public class MeiTuanSubmitOrderActivity extends EgglaBaseActivity implements View.OnClickListener {

    private PaymentAdapter paymentAdapter;
    private MyListView mylistview;
    private List<ShopCarBean> showGoodsList;

    private RelativeLayout rlIntegral;
    private TextView tvIntegral;



    private int hasOrder;
    private String awardAndSaleModel;

    private long integral;//用户积分


    private double youhuiPrice;

    private double integralPercent;
    private double eachOffsetCash;



    /**
     * Sums the cart twice, once at the member price and once at the original price, and stores the
     * gap in youhuiPrice. Example: 5 items, limitCount 2, price 8, original price 10, gives 2*8 +
     * 3*10 = 46 against 5*10 = 50, so youhuiPrice is 4.
     */
    private void calcYHPrice() {
        double totalHuiyuanZhekouPrice = 0;
        double totalYuanjia = 0;
        if (ValidateUtil.isAbsList(showGoodsList)) {
            for (int i = 0; i < showGoodsList.size(); i++) {
                ShopCarBean temp = showGoodsList.get(i);
                if (temp != null) {
                    int tempCount = temp.getNumber();
                    //最高优惠的购买数量
                    Integer tempMaxCount = temp.getLimitCount();

                    // A null limitCount is treated like -1, so every unit is charged at the member
                    // price.
                    if (tempMaxCount != null) {
                        if (-1 == tempMaxCount) {
                            //单品打折，无限个商品参与打折
                            totalHuiyuanZhekouPrice = DoubleUtil.sum(totalHuiyuanZhekouPrice,
                                    DoubleUtil.mul(temp.getNumber(), temp.getPrice()));
                        } else if (tempMaxCount == 0) {
                            // A limit of 0 means no unit gets the member price, so this item adds
                            // nothing to youhuiPrice.
                            totalHuiyuanZhekouPrice = DoubleUtil.sum(totalHuiyuanZhekouPrice,
                                    DoubleUtil.mul(temp.getNumber(), temp.getOriginalPrice()));
                        } else if (tempMaxCount >= temp.getNumber()) {
                            //参与打折的商品数量不小于这种商品的购买数量
                            totalHuiyuanZhekouPrice = DoubleUtil.sum(totalHuiyuanZhekouPrice,
                                    DoubleUtil.mul(temp.getNumber(), temp.getPrice()));
                        } else {
                            //买了多件商品，有部分参与打折
                            totalHuiyuanZhekouPrice = DoubleUtil.sum(totalHuiyuanZhekouPrice,
                                    DoubleUtil.mul(tempMaxCount, temp.getPrice()));
                            // Only the units above the limit fall back to the original price.
                            totalHuiyuanZhekouPrice = DoubleUtil.sum(totalHuiyuanZhekouPrice,
                                    DoubleUtil.mul(temp.getNumber() - tempMaxCount, temp.getOriginalPrice()));
                        }
                    } else {
                        totalHuiyuanZhekouPrice = DoubleUtil.sum(totalHuiyuanZhekouPrice,
                                DoubleUtil.mul(temp.getNumber(), temp.getPrice()));
                    }

                    // With no original price, or an original price of 0, the member price counts
                    // as the original price, so the item gives no saving.
                    if (temp.getOriginalPrice() != null && temp.getOriginalPrice() != 0) {
                        totalYuanjia = DoubleUtil.sum(totalYuanjia, DoubleUtil.mul(temp.getNumber(), temp.getOriginalPrice()));
                    } else {
                        totalYuanjia = DoubleUtil.sum(totalYuanjia, DoubleUtil.mul(temp.getNumber(), temp.getPrice()));
                    }
                }
            }
        }

        // youhuiPrice is only written when there is a saving. Otherwise it keeps whatever value it
        // already held.
        if (totalYuanjia > totalHuiyuanZhekouPrice) {
            youhuiPrice = totalYuanjia - totalHuiyuanZhekouPrice;
        }
    }



    /**
     * A null or empty awardAndSaleModel, or the values "0" and "2", always call setMovable. Any
     * other value calls it only when no item in the cart has isZhekou equal to 1.
     */
    private void showHD() {
        if (ValidateUtil.isNotNull(awardAndSaleModel)) {
            if (awardAndSaleModel.equals("0") || awardAndSaleModel.equals("2")) {
                setMovable();
            } else {
                //购物车中有折扣商品时不调用 setMovable
                boolean hasSelectZhekou = false;
                // showGoodsList and its items must be non-null here, because they are read without
                // checks.
                for (int i = 0; i < showGoodsList.size(); i++) {
                    if (showGoodsList.get(i).getIsZhekou() != null) {
                        if (showGoodsList.get(i).getIsZhekou() == 1) {
                            hasSelectZhekou = true;
                        }
                    }
                }
                if (!hasSelectZhekou) {
                    setMovable();
                }
            }
        } else {
            setMovable();
        }
    }

    protected void getCityIntegral(String city) {
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("sysCustomer", getResources().getString(com.eltalin.soudian.R.string.sysCustomer));
        params.addBodyParameter("city", city);
        ApiOrderActions.getIntegralCity(params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("积分配置", responseInfo.result);
                IntegralData integralData = new Gson().fromJson(responseInfo.result, IntegralData.class);
                if (integralData.status == 1 && integralData.info != null) {
                    Integer isOpenIntegral = integralData.info.isOpenIntegral;
                    Integer isOpenOffset = integralData.info.isOpenOffset;
                    // Both switches must be exactly 1. Subtracting 1 unboxes the Integer, so the
                    // test compares values and not object identity.
                    if (isOpenIntegral != null && isOpenIntegral - 1 == 0 && isOpenOffset != null && isOpenOffset - 1 == 0) {
                        //每个积分抵多少元
                        eachOffsetCash = integralData.info.eachOffsetCash;
                        rlIntegral.setVisibility(View.VISIBLE);
                        // The rate hint is only written when a stored percent exists. The row
                        // itself is shown either way.
                        String integralPercentStr = SharePreferenceMethodUtils.getIntegralPercent();
                        if (ValidateUtil.isNotNull(integralPercentStr)) {
                            tvIntegral.setText("(1" + GetTextUtil.getResText(MeiTuanSubmitOrderActivity.this,
                                    R.string.integral) + "=" + eachOffsetCash +
                                    GetTextUtil.getResText(MeiTuanSubmitOrderActivity.this,
                                            com.eltalin.soudian.R.string.Up_to_the_payment_amount) + integralPercentStr + "%)");
                        }
                        // The user's points are only fetched when the city allows points offset.
                        // Every other outcome hides the row.
                        getUserIntegral();
                    } else {
                        rlIntegral.setVisibility(View.GONE);
                    }
                } else {
                    rlIntegral.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                rlIntegral.setVisibility(View.GONE);
            }
        });
    }

    private void getUserIntegral() {
        ApiOrderActions.getIntegralRecords(getResources().getString(com.eltalin.soudian.R.string.sysCustomer),
                SharePreferenceMethodUtils.getShareUserName(), new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        IntegralData integralData = new Gson().fromJson(responseInfo.result, IntegralData.class);
                        if (integralData.status == 1 && integralData.info != null) {
                            // A balance of zero or less hides the row and leaves integral
                            // unchanged.
                            if (integralData.info.integral > 0) {
                                integral = integralData.info.integral;

                                JYMathDoubleUtils.round(eachOffsetCash * integralData.info.integral, 1);
                                calAndShowPrice();
                            } else {
                                rlIntegral.setVisibility(View.GONE);
                            }
                        } else {
                            rlIntegral.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {

                    }
                });
    }

    private void getSettings() {
        ApiHomeActions.getSettings(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                SettingsBean settingsBean = new Gson().fromJson(responseInfo.result, SettingsBean.class);
                // showHD runs on every path, whether the request succeeds or fails. hasOrder is
                // only overwritten when the server sends a value.
                if (1 == settingsBean.getStatus()) {
                    if (settingsBean.getInfo().getHasOrder() != null) {
                        hasOrder = settingsBean.getInfo().getHasOrder();
                        showHD();
                    } else {
                        showHD();
                    }
                } else {
                    showHD();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                showHD();
            }
        });

    }

    /**
     * Rebuilds the cached activity rules for this shop, then always goes on to getSettings, so the
     * activity state is refreshed before showHD decides on setMovable.
     */
    private void setHuoDong(final Long shopId) {
        ApiHomeActions.getShopGame(shopId + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("Eggla店铺活动 ", responseInfo.result);
                ShopGameBeanV2 shopGameBean = new Gson().fromJson(responseInfo.result, ShopGameBeanV2.class);
                if (1 == shopGameBean.getStatus()) {
                    List<GameRuleBean> plantFormGameRuleBeanList = new ArrayList<>();
                    for (int i = 0; i < shopGameBean.getData().size(); i++) {
                        if (shopGameBean.getData().get(i) != null) {
                            Long nowTime = System.currentTimeMillis();
                            //活动开始时间
                            Long startTime = shopGameBean.getData().get(i).getStartTime();
                            //活动结束时间
                            Long endTime = shopGameBean.getData().get(i).getEndTime();
                            // Only activities running right now are kept. Both ends are inclusive,
                            // with times in epoch milliseconds as System.currentTimeMillis gives
                            // them.
                            if (startTime <= nowTime && endTime >= nowTime) {
                                for (int j = 0; j < shopGameBean.getData().get(i).getRuleList().size(); j++) {
                                    if (shopGameBean.getData().get(i).getRuleList().get(j) != null) {
                                        //补充信息
                                        GameRuleBean gameRuleBean = new GameRuleBean();
                                        gameRuleBean.sethId(shopGameBean.getData().get(i).getId());//hid
                                        gameRuleBean.setBossType(shopGameBean.getData().get(i).getBossType());
                                        gameRuleBean.setGameType(shopGameBean.getData().get(i).getGameType());
                                        gameRuleBean.setStartTime(shopGameBean.getData().get(i).getStartTime());
                                        gameRuleBean.setEndTime(shopGameBean.getData().get(i).getEndTime());
                                        gameRuleBean.setCanEnjoyTimes(shopGameBean.getData().get(i).getCanEnjoyTimes());
                                        gameRuleBean.setHname(shopGameBean.getData().get(i).getName());
                                        gameRuleBean.setHdescs(shopGameBean.getData().get(i).getDescs());
                                        gameRuleBean.setHnote(shopGameBean.getData().get(i).getNote());
                                        gameRuleBean.setShopId(shopId);
                                        if (shopGameBean.getData().get(i).getRuleList() != null
                                                && shopGameBean.getData().get(i).getRuleList().get(j) != null) {
                                            gameRuleBean.setgId(shopGameBean.getData().get(i).getRuleList().get(j).getId());//gid
                                            gameRuleBean.setGname(shopGameBean.getData().get(i).getRuleList().get(j).getName());
                                            gameRuleBean.setRang(shopGameBean.getData().get(i).getRuleList().get(j).getRang());
                                            gameRuleBean.setAward(shopGameBean.getData().get(i).getRuleList().get(j).getAward());
                                            gameRuleBean.setGoodsId(shopGameBean.getData().get(i).getRuleList().get(j).getGoodsId());
                                            // Goods fields are copied only when the goods info has
                                            // a name. Otherwise the rule is still saved, without
                                            // goods data.
                                            if (shopGameBean.getData().get(i).getRuleList().get(j).getGoodsInfo() != null
                                                    && shopGameBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getName() != null) {
                                                gameRuleBean.setsId(shopGameBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getId());
                                                gameRuleBean.setSname(shopGameBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getName());
                                                gameRuleBean.setSdescs(shopGameBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getDescs());
                                                gameRuleBean.setPrice(shopGameBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getPrice());
                                                gameRuleBean.setOriginalPrice(shopGameBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getOriginalPrice());
                                                gameRuleBean.setImageUrl(shopGameBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getImageUrl());
                                            }
                                        }
                                        plantFormGameRuleBeanList.add(gameRuleBean);
                                    }
                                }
                            }
                        }
                    }
                    if (plantFormGameRuleBeanList.size() > 0) {
                        // The shop's old rows are cleared before saving, so repeated calls do not
                        // pile up duplicates. An empty result still clears them. A status other
                        // than 1 leaves the stored rows untouched.
                        SysDBUtils.getInstance().cleartPlatFormBeanListById(shopId);
                        SysDBUtils.getInstance().savePlatFormBeanList(plantFormGameRuleBeanList);
                    } else {
                        SysDBUtils.getInstance().cleartPlatFormBeanListById(shopId);
                    }
                }
                getSettings();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // The flow continues to getSettings even when the activity request fails, so
                // showHD still runs.
                getSettings();
                ToastUtil.showToast(MeiTuanSubmitOrderActivity.this, R.string.Network_connection_error);
            }
        });
    }


    private void initGoodsList() {
        // The adapter is built on the same showGoodsList that calcYHPrice and showHD read.
        paymentAdapter = new PaymentAdapter(this, showGoodsList);
        mylistview.setAdapter(paymentAdapter);
    }
}
