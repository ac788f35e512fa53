package com.eltalin.o2o.activity.order;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.common.picker.DateTimePicker;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.bean.GoodsInfoBean;
import com.eltalin.baidushenghuo.bean.ShopInfoBean;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarListBean;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.utils.NumberFormatUtil;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.adapter.MoreShopPaymentAdapter;
import com.eltalin.o2o.bean.DeliveryTimeBean;
import com.eltalin.o2o.bean.GoodsRateBean;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MeiTuanSubmitOrderActivity extends EgglaBaseActivity implements View.OnClickListener {

    private int postmanOverTime;
    private String time;
    private String timeZiQu;
    //日历
    private Calendar calendar = Calendar.getInstance();

    private String userHasYD;
    private Integer isWork;
    //商店的信息
    private ShopInfoBean.InfoBean shopInfo;

    private RelativeLayout egglaActivityShoppcarLayoutRatemoney;
    private TextView egglaActivityShoppcarTvRatemoney;
    private TextView egglaActivityShoppcarTvPsratemoney;
    private TextView tvHjhasrate;
    private TextView tvXjhasrate;
    private MoreShopPaymentAdapter moreShopPaymentAdapter;
    private List<ShopCarListBean> shopCarListBean;
    private List<GoodsInfoBean> goodsList;
    private String taxCalculationModel;

    //商店可配送时间的数据
    private ArrayList<DeliveryTimeBean> deliveryTimeBeans;
    private ArrayList<DeliveryTimeBean> zqTimeBeans;
    private TextView tv_time;
    private TextView tvTimeZiqu;
    private String isZiQu;


    /**
     * 计算税费
     */
    private void getRateMoney(Double longitude) {

        Gson gson = new Gson();
        String isJson = gson.toJson(goodsList);
        if (ValidateUtil.isNotNull(isJson)) {
            ApiMineActions.getRateMoney(longitude + "", isJson, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    LogUtils.eTag("税费", responseInfo.result);
                    Gson gs = new Gson();
                    GoodsRateBean packingBaseBean = gs.fromJson(responseInfo.result, GoodsRateBean.class);
                    // The null check has to come first, because getStatus() is unboxed in the
                    // subtraction; only status 1 counts as success.
                    if (packingBaseBean != null && packingBaseBean.getStatus() != null && (packingBaseBean.getStatus() - 1) == 0) {
                        GoodsRateBean.InfoBean info = packingBaseBean.getInfo();
                        if (info != null) {
                            if (info.getTotalGoodsTaxMoney2() != null) {
                                egglaActivityShoppcarLayoutRatemoney.setVisibility(View.GONE);
                                egglaActivityShoppcarTvRatemoney.setText(sysCommon.getMoneyFlag(MeiTuanSubmitOrderActivity.this) +
                                        NumberFormatUtil.getDoublePointNum(info.getTotalGoodsTaxMoney2(), true));

                            } else {
                                egglaActivityShoppcarLayoutRatemoney.setVisibility(View.GONE);
                            }
                            //更新订单的数据
                            if (ValidateUtil.isAbsList(info.getOrderGoods()) && ValidateUtil.isAbsList(shopCarListBean) && moreShopPaymentAdapter != null) {

                                // 每个商品只更新第一个匹配的购物车商品
                                orderGoodsLoop:
                                for (GoodsRateBean.InfoBean.OrderGoodsBean orderGoodsBean : info.getOrderGoods()) {
                                    for (ShopCarListBean carListBean : shopCarListBean) {
                                        for (ShopCarBean shopCarBean : carListBean.getGoods()) {
                                            // Both ids are unboxed before comparing, so equal
                                            // values match even when they are separate boxed
                                            // objects.
                                            if (shopCarBean != null && shopCarBean.getGoodsId() != null && orderGoodsBean.getGoodsId() != null && (shopCarBean.getGoodsId() - orderGoodsBean.getGoodsId().intValue() == 0)) {
                                                shopCarBean.setGoodsTaxMoney2(orderGoodsBean.getGoodsTaxMoney2());

                                                // Each order line fills only the first cart item
                                                // with the same goods id; later duplicates in other
                                                // shop groups keep their old tax.
                                                continue orderGoodsLoop;
                                            }
                                        }
                                    }

                                }
                                // The cart list was updated in place above, so the same list is
                                // passed back and then redrawn.
                                moreShopPaymentAdapter.setDatas(shopCarListBean);
                                moreShopPaymentAdapter.notifyDataSetChanged();
                            }


                            //否则,送价 就不显示
                            if (ValidateUtil.isNotNull(MeiTuanSubmitOrderActivity.this.taxCalculationModel) && MeiTuanSubmitOrderActivity.this.taxCalculationModel.equals("2") && info.getDeliveryTaxMoney2() != null && info.getDeliveryTaxMoney2() > 0) {
                                egglaActivityShoppcarTvPsratemoney.setText("(" + GetTextUtil.getResText(MeiTuanSubmitOrderActivity.this, com.eltalin.soudian.R.string.Order_Rate) + sysCommon.getMoneyFlag(MeiTuanSubmitOrderActivity.this) + info.getDeliveryTaxMoney2() + ")");
                                egglaActivityShoppcarTvPsratemoney.setVisibility(View.VISIBLE);

                            } else {
                                egglaActivityShoppcarTvPsratemoney.setVisibility(View.GONE);
                            }
                            // Both tax hints are shown whenever info is present, whatever the
                            // amounts are.
                            tvHjhasrate.setVisibility(View.VISIBLE);
                            tvXjhasrate.setVisibility(View.VISIBLE);

                        } else {
                            tvXjhasrate.setVisibility(View.GONE);
                            tvHjhasrate.setVisibility(View.GONE);
                            egglaActivityShoppcarLayoutRatemoney.setVisibility(View.GONE);
                        }

                    } else {
                        tvXjhasrate.setVisibility(View.GONE);
                        tvHjhasrate.setVisibility(View.GONE);
                        egglaActivityShoppcarLayoutRatemoney.setVisibility(View.GONE);
                    }

                }

                @Override
                public void onFailure(HttpException e, String s) {
                    LogUtils.eTag("请求失败", s);
                    tvXjhasrate.setVisibility(View.GONE);
                    tvHjhasrate.setVisibility(View.GONE);
                    egglaActivityShoppcarLayoutRatemoney.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * 日期选择器 非自取的
     */
    public void onYearMonthDayTimePicker1(View view) {
        String isMonthDay = SharePreferenceMethodUtils.getIsPSOnlyShowMnthAndDay();
        int level;
        if (ValidateUtil.isNotNull(isMonthDay) && isMonthDay.equals("1")) {
            level = 5;
        } else {
            level = 3;
        }

        DateTimePicker picker;
        String isMaintainTime = SharePreferenceMethodUtils.getHasShopMaintainDeliveryTime();
        // isWork is unboxed here and shopInfo is dereferenced, so both must be set before this
        // picker opens. When these conditions hold, the shop time list is used even if the stored
        // flag is off.
        if (isWork == 0 && shopInfo.getAutoClose() == 0 && ValidateUtil.isNotNull(userHasYD) && userHasYD.equals("1")) {
            isMaintainTime = "1";
        }
        // If the shop time list is null or empty, the picker falls back to one without time
        // limits.
        if (ValidateUtil.isNotNull(isMaintainTime) && isMaintainTime.equals("1") && ValidateUtil.isAbsList(deliveryTimeBeans)) {
            picker = new DateTimePicker(this, level, deliveryTimeBeans);
        } else {
            picker = new DateTimePicker(this, level);
        }

        String year = DateTimeUtils.getNowYear();
        // Only the current year is offered, which matches the date string below being built from
        // getNowYear() and never from the picked year.
        picker.setRange(Integer.parseInt(year), Integer.parseInt(year));
        // The minute value can pass 59 (50 + 20 = 70) and is handed to the picker as is.
        picker.setSelectedItem(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE) + postmanOverTime);
        picker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {

            @Override
            public boolean onDateTimePicked(String year, String month, String day,
                                         String hour, String minute) {
                String date = DateTimeUtils.getNowYear() + "-" + month + "-"
                        + day + " " + hour + ":" + minute + ":00";
                time = DateTimeUtils
                        .date2TimeStamp(date);

                // The upper limit follows isZiQu even in the delivery picker: 30 days when it is
                // "1", otherwise 5, so 5 days gives getTimeByHour(120).
                int maxDay = "1".equalsIgnoreCase(isZiQu) ? 30 : 5;
                String maxTime = DateTimeUtils.date2TimeStamp(DateTimeUtils
                        .getTimeByHour(24 * maxDay));


                // If either timestamp fails to parse, both limit checks are skipped and the pick
                // goes on to the display step.
                try {
                    if (Long.parseLong(time) > Long.parseLong(maxTime)) {
                        ToastUtil.showToast(MeiTuanSubmitOrderActivity.this, GetTextUtil.getResText(MeiTuanSubmitOrderActivity.this, com.eltalin.soudian.R.string.Longest_appointment) + maxDay + GetTextUtil.getResText(MeiTuanSubmitOrderActivity.this, com.eltalin.soudian.R.string.Day_in));
                        return false;
                    }
                    // The lower bound is now plus postmanOverTime minutes, less one minute of
                    // slack: with 30 minutes, a pick 29 minutes ahead still passes. The product is
                    // int arithmetic and stays in range only for postmanOverTime up to 35791.
                    if (Long.parseLong(time) < System.currentTimeMillis() + (postmanOverTime * 60 * 1000 - 60 * 1000)) {
                        if ("1".equalsIgnoreCase(isZiQu)) {
                            ToastUtils.showShort(com.eltalin.soudian.R.string.The_time_you_selected_is_invalid);
                        } else {
                            ToastUtils.showShort(com.eltalin.soudian.R.string.The_time_you_choose_is_not_available_for_delivery);
                        }
                        return false;
                    }
                } catch (Exception e) {
                }
                String isMonthDay = SharePreferenceMethodUtils.getIsPSOnlyShowMnthAndDay();
                if (ValidateUtil.isNotNull(isMonthDay) && isMonthDay.equals("1")) {
                    tv_time.setText(DateTimeUtils.timeStampMonthDate(Long.parseLong(time)));
                    // A delivery pick also fills the pickup time text, while the pickup time value
                    // itself is left unchanged.
                    tvTimeZiqu.setText(DateTimeUtils.timeStampMonthDate(Long.parseLong(time)));
                } else {
                    tv_time.setText(DateTimeUtils.timeStamp2Date(Long.parseLong(time)));
                    tvTimeZiqu.setText(DateTimeUtils.timeStamp2Date(Long.parseLong(time)));
                }

                return true;

            }

        });
        picker.show();
    }

    /**
     * 日期选择器 自取的
     */
    public void onYearMonthDayTimePicker1ZQ(View view) {
        String isMonthDay = SharePreferenceMethodUtils.getIsPSOnlyShowMnthAndDay();
        int level;
        if (ValidateUtil.isNotNull(isMonthDay) && isMonthDay.equals("1")) {
            level = 5;
        } else {
            level = 3;
        }

        // Unlike the delivery picker, this one always gets zqTimeBeans, with no fallback when the
        // list is empty.
        DateTimePicker picker = new DateTimePicker(this, level, zqTimeBeans);

        String year = DateTimeUtils.getNowYear();
        picker.setRange(Integer.parseInt(year), Integer.parseInt(year));
        picker.setSelectedItem(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE) + postmanOverTime);
        picker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {

            @Override
            public boolean onDateTimePicked(String year, String month, String day,
                                         String hour, String minute) {
                String date = DateTimeUtils.getNowYear() + "-" + month + "-"
                        + day + " " + hour + ":" + minute + ":00";
                timeZiQu = DateTimeUtils
                        .date2TimeStamp(date);

                int maxDay = "1".equalsIgnoreCase(isZiQu) ? 30 : 5;
                String maxTime = DateTimeUtils.date2TimeStamp(DateTimeUtils
                        .getTimeByHour(24 * maxDay));
                try {
                    if (Long.parseLong(timeZiQu) > Long.parseLong(maxTime)) {
                        ToastUtil.showToast(MeiTuanSubmitOrderActivity.this, GetTextUtil.getResText(MeiTuanSubmitOrderActivity.this, com.eltalin.soudian.R.string.Longest_appointment) + maxDay + GetTextUtil.getResText(MeiTuanSubmitOrderActivity.this, com.eltalin.soudian.R.string.Day_in));
                        return false;
                    }
                    // Pickup has no postman lead time, so any moment after now is accepted.
                    // Outside isZiQu "1", a past time is rejected without a toast.
                    if (Long.parseLong(timeZiQu) < System.currentTimeMillis()) {
                        if ("1".equalsIgnoreCase(isZiQu)) {
                            ToastUtils.showShort(com.eltalin.soudian.R.string.The_time_you_selected_is_invalid);
                        }
                        return false;
                    }
                } catch (Exception e) {
                }
                String isMonthDay = SharePreferenceMethodUtils.getIsPSOnlyShowMnthAndDay();
                if (ValidateUtil.isNotNull(isMonthDay) && isMonthDay.equals("1")) {
                    // Only the pickup text and timeZiQu change here, and the delivery time stays
                    // as it was.
                    tvTimeZiqu.setText(DateTimeUtils.timeStampMonthDate(Long.parseLong(timeZiQu)));
                } else {
                    tvTimeZiqu.setText(DateTimeUtils.timeStamp2Date(Long.parseLong(timeZiQu)));
                }
                return true;

            }

        });
        picker.show();
    }



}
