package com.eltalin.o2o.activity.shop;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.common.sys.sysCommon;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.bean.ShopInfoBean;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.common.utils.NumberFormatUtil;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.bean.DeliveryTimeBean;
import com.eltalin.o2o.bean.WeekDeliveryTimeBean;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Eggla 购物车
 */
public class EgglaShoppCarActivity extends EgglaBaseActivity implements View.OnClickListener {


    private String userDefaultLat, userDefaultLng;// 默认位置


    private Long shopId;// 商家id

    /**
     * 平台服务费
     */
    private Double platformServiceFee,platformRateServiceFee,maxPlatformRateServiceFee;

    private ShopInfoBean.InfoBean shopInfo;


    private LinearLayout egglaActivityLlOrderTypeTab,  llShopnotice;

    private TextView tv_shop_type,tvShopnotice, tvPlatformServiceFee;

    /**
     * 是否上门自取
     */
    private int isDaoDian;

    private String postType;



    private boolean isOverRange;

    /**
     * 打包费
     */

    private Double packetPrice = 0.00d;
    /**
     * 固定运费
     */
    private Double fixedCost;
    /**
     * 配送费
     */
    private String yunfei;


    /**
     * 满多少免配送费
     */
    private Double freeYunFeiMoney;
    private Double freeYunFei;


    private String userHasYD;
    private String isPsTimeChoicePeriod;//是否开启预订功能 1：开启，0：关闭

    private String deliveryWorkDays;

    private ArrayList<WeekDeliveryTimeBean> weekDeliveryTimeBeans;

    /**
     * 获取商家是否是配送
     */
    private void getShopIsPeiSong() {
        // A null shopId is sent as the text "null".
        ApiHomeActions.getShopInfo( shopId + "", new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> result) {
                try {
                    ShopInfoBean shopListBean = null;
                    try {

                        shopListBean = new Gson().fromJson(result.result, ShopInfoBean.class);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // An unparseable body returns here, so neither getAgentInfo nor the range
                    // check at the end runs.
                    if (null == shopListBean) {return;}

                    // A status other than 1 falls back to agent info. A null info does nothing
                    // more.
                    if (1 == shopListBean.getStatus()) {
                        if (shopListBean.getInfo() != null) {

                            shopInfo = shopListBean.getInfo();

                            if (shopListBean.getInfo().getIsPeiSong() != null && shopListBean.getInfo().getIsPeiSong().intValue() == 1) {

                                if (shopListBean.getInfo().getIsSelfPost() != null && shopListBean.getInfo().getIsSelfPost().intValue() == 1) {
                                    tv_shop_type.setText(getResources().getString(com.eltalin.common.R.string.Merchant_shipping));
                                    postType = getResources().getString(com.eltalin.common.R.string.Merchant_shipping);
                                } else {
                                    tv_shop_type.setText(getResources().getString(com.eltalin.common.R.string.Platform_distribution));
                                    postType = getResources().getString(com.eltalin.common.R.string.Platform_distribution);
                                }

                            } else {
                                // Self pickup leaves postType unchanged.
                                tv_shop_type.setText(getResources().getString(com.eltalin.common.R.string.Self_lifting));
                            }

                            // isDaoDian is only ever reset to 0 here. Otherwise it keeps its
                            // previous value while the tab is shown.
                            if (null == shopListBean.getInfo().getIsDaoDian() || shopListBean.getInfo().getIsDaoDian().intValue() == 0) {
                                isDaoDian = 0;
                                egglaActivityLlOrderTypeTab.setVisibility(View.GONE);
                            } else {
                                egglaActivityLlOrderTypeTab.setVisibility(View.VISIBLE);
                            }
                            // The fee is shown only when platformServiceFee is present. The rate
                            // and the maximum may still be null.
                            if (null != shopListBean.getInfo().getCityAgent() && null != shopListBean.getInfo().getCityAgent().getPlatformServiceFee()) {
                                platformServiceFee = shopListBean.getInfo().getCityAgent().getPlatformServiceFee();
                                platformRateServiceFee = shopListBean.getInfo().getCityAgent().getPlatformRateServiceFee();
                                maxPlatformRateServiceFee = shopListBean.getInfo().getCityAgent().getMaxPlatformRateServiceFee();
                                tvPlatformServiceFee.setText(sysCommon.getMoneyFlag(EgglaShoppCarActivity.this) + NumberFormatUtil.getDoublePointNum(platformServiceFee.doubleValue(), false));
                            }


                            String sysSameLanguage = SharePreferenceMethodUtils.getSysSameLanguage();
                            String isSubmitOrderShowShopNotice = SharePreferenceMethodUtils.getIsSubmitOrderShowShopNotice();
                            if (ValidateUtil.isNotNull(isSubmitOrderShowShopNotice) && isSubmitOrderShowShopNotice.equals("1")) {
                                String noticeStr = "";
                                // Any language other than "cn" reads the multilingual notice. "cn"
                                // or no language uses the plain notice. When the notice setting is
                                // not "1", the notice views are left as they are.
                                if(ValidateUtil.isNotNull(sysSameLanguage)&&!sysSameLanguage.equals("cn")){
                                    noticeStr = LanguageUtils.getGsonString(shopListBean.getInfo().getAfficheLang(), mContext);
                                }else if (ValidateUtil.isNotNull(shopListBean.getInfo().getAffiche())) {
                                    noticeStr = shopListBean.getInfo().getAffiche();
                                }

                                if (ValidateUtil.isNotNull(noticeStr)) {
                                    llShopnotice.setVisibility(View.VISIBLE);
                                    tvShopnotice.setText(noticeStr);
                                } else {
                                    llShopnotice.setVisibility(View.GONE);
                                }

                            }

                            //费用详情
                            try {
                                // If one getter throws, the fields after it keep their earlier
                                // values. If getYunfei() returns null, yunfei becomes the text
                                // "null".
                                fixedCost = shopListBean.getInfo().getFixedCost();
                                yunfei = shopListBean.getInfo().getYunfei() + "";
                                freeYunFei = shopListBean.getInfo().getFreeYunFei();
                                freeYunFeiMoney = shopListBean.getInfo().getFreeYunFeiMoney();
                                Double info = shopListBean.getInfo().getPacketPrice();
                                if (null != info && info > 0) {
                                    // The price is added to the current packetPrice rather than
                                    // replacing it. Starting from 0.00, a response with 2.5 gives
                                    // 2.5, and a second such response gives 5.0.
                                    packetPrice += info;
                                }
                            } catch (Exception e) {
                            }


                            deliveryWorkDays = shopListBean.getInfo().getDeliveryWorkDays();
                            // Delivery time comes from the shop first, then from the city agent,
                            // then from shop work time.
                            if (ValidateUtil.isNotNull(shopListBean.getInfo().getDeliveryTime())) {
                                paseDeliveryTime(shopListBean.getInfo().getDeliveryTime());
                            } else if (null != shopListBean.getInfo().getCityAgent() && ValidateUtil.isNotNull(shopListBean.getInfo().getCityAgent().getDeliveryTime())) {
                                paseDeliveryTime(shopListBean.getInfo().getCityAgent().getDeliveryTime());
                            } else {
                                // Shop work time is used only when the shop is not working, auto
                                // close is 0 and the user flag is "1". A null getAutoClose()
                                // throws here and ends in the outer fallback.
                                if (shopListBean.getInfo().getIsWork() == 0 && shopListBean.getInfo().getAutoClose().intValue() == 0 && ValidateUtil.isNotNull(userHasYD) && userHasYD.equals("1")) {
                                    paseDeliveryTime(shopListBean.getInfo().getWorktime());
                                }
                            }

                            if(ValidateUtil.isNotNull(shopListBean.getInfo().getWeekDeliveryTime())){//周一至周日 各配送时间段
                                    paseWeekDeliveryTime(shopListBean.getInfo().getWeekDeliveryTime(),shopListBean.getInfo().getWeekDeliveryTimeMin(),shopListBean.getInfo().getWeekDeliveryTimeDescs());
                            }



                            if (ValidateUtil.isNotNull(isPsTimeChoicePeriod) && isPsTimeChoicePeriod.equals("1")) {
                                if(ValidateUtil.isNull(deliveryWorkDays)){
                                    // When booking is on and no work days are set, every day is
                                    // allowed.
                                    deliveryWorkDays="1,2,3,4,5,6,0";
                                }
                                setBespokeTimeWithWorkDays(deliveryWorkDays, shopListBean.getInfo().getShowDeliveryDays(), shopListBean.getInfo().getCanDeliveryDays());
                            } else {
                                // With booking off, work days are used only if the system supports
                                // them and the shop has some. Otherwise the times come from agent
                                // info.
                                if (sysCommon.hasDeliveryWorkDays() && ValidateUtil.isNotNull(deliveryWorkDays)) {
                                    setBespokeTimeWithWorkDays(deliveryWorkDays);
                                } else {
                                    getAgentInfo();
                                }
                            }


                        }
                    } else {
                        getAgentInfo();
                    }


                } catch (Exception e) {
                    // Any failure while applying the response falls back to agent info, and fields
                    // set before the failure are kept.
                    e.printStackTrace();
                    getAgentInfo();
                }
                // The range check runs after every success path, including the caught-exception
                // fallback, but not on network failure.
                isOverRange(userDefaultLat, userDefaultLng);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                getAgentInfo();
            }

        });


    }



    //周一至周日 各配送时间段
    //配送时间格式：时:分-时:分,时:分-时:分,
    private void paseWeekDeliveryTime(String weekDeliveryTime,String weekDeliveryTimeMin,String weekDeliveryTimeDescs) {
        try {
            // Each call replaces the previous list. If weekDeliveryTime is not valid JSON, the
            // list stays empty.
            weekDeliveryTimeBeans = new ArrayList<>();
            JSONObject jsonObject = new JSONObject(weekDeliveryTime);
            // Keys "1" to "7" are read, giving one entry per day even when that day has no valid
            // slots.
            for (int day = 1; day <8 ; day++) {
                ArrayList<DeliveryTimeBean> deliveryTimeBeans = new ArrayList<>();
                // 某天缺失或解析失败时，该天保留空列表
                try {
                    String daysStr= jsonObject.getString(day+"");//5:30-6:30,23:30-0:30,5:30-6:30
                    String[] daysStrs = daysStr.split(",");
                    for (int i = 0; i < daysStrs.length; i++) {
                        String timeStr = daysStrs[i];
                        if(!ValidateUtil.isNotNull(timeStr)){continue;}
                        DeliveryTimeBean bean;
                        try {
                            // A slot is kept as written, so one like 23:30-0:30 keeps an end
                            // before its start.
                            String begin =   timeStr.split("-")[0];
                            String end =   timeStr.split("-")[1];
                            int beinH = Integer.parseInt(begin.split(":")[0]);
                            int beinM = Integer.parseInt(begin.split(":")[1]);
                            int endH = Integer.parseInt(end.split(":")[0]);
                            int endM = Integer.parseInt(end.split(":")[1]);
                            bean = new DeliveryTimeBean();
                            bean.setStratHour(beinH);
                            bean.setStartMinute(beinM);
                            bean.setEndHour(endH);
                            bean.setEndMinute(endM);
                        } catch (Exception e) {
                            // 格式不正确的时间段跳过
                            continue;
                        }
                        try {
                            JSONObject weekDeliveryTimeMinjson = new JSONObject(weekDeliveryTimeMin);
                            // The index i is the slot's position in the raw comma list, counting
                            // skipped blank or malformed slots, so the minutes and descriptions
                            // are matched to slots by that position. A missing entry leaves only
                            // that field unset.
                            bean.setDeliveryTimeMin(Integer.parseInt(weekDeliveryTimeMinjson.getString("" + day).split(",")[i]));
                        } catch (Exception e) { }

                        try {
                            JSONObject weekDeliveryTimeDescsjson = new JSONObject(weekDeliveryTimeDescs);
                            bean.setDeliveryTimeDesc(weekDeliveryTimeDescsjson.getString("" + day).split(",")[i]);
                        } catch (Exception e) { }

                        try {
                            deliveryTimeBeans.add(bean);
                        } catch (Exception e) { }
                    }
                } catch (Exception e) { }
                // 周一~周六 -> 2~7，周日 -> 1
                int weekDay = day + 1 == 8 ? 1 : day + 1;
                weekDeliveryTimeBeans.add(new WeekDeliveryTimeBean(weekDay,deliveryTimeBeans));

            }
        } catch (Exception e) {

        }
    }





}
