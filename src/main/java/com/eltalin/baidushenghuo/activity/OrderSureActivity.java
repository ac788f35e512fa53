/*
 * Completes the order confirmation screen of OrderSureBaseActivity, using that class's fields and
 * its submit method. It wires the red packet row and the submit button, lets the user pick a
 * booking time, and sets the default booking time. Submitting checks the address for delivery
 * (isZiQu "0") and collects the selected specs for pickup (isZiQu "1"). Goods and specs are then
 * serialized with Gson and passed to setSubMitOrder. Booking times are kept as millisecond
 * timestamp strings in time and shown in tv_time.
 */
package com.eltalin.baidushenghuo.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.common.picker.DateTimePicker;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.activity.mine.RedPacketRecordActivity;
import com.eltalin.baidushenghuo.activity.order.OrderSureBaseActivity;
import com.eltalin.baidushenghuo.bean.OrderShopSpecsBean;
import com.eltalin.baidushenghuo.bean.ShopSpecsTypeBean;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;
import com.eltalin.baidushenghuo.utils.StringUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class OrderSureActivity extends OrderSureBaseActivity {

    @Override
    protected void setOnclick() {
        ll_red_envelopes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current red packet id and the total price as a string go to the record
                // screen, tagged with type orderSure.
                Intent intent = new Intent(mContext, RedPacketRecordActivity.class);
                intent.putExtra("type", "orderSure");
                intent.putExtra("red_envelopes_id", red_envelopes_id);
                intent.putExtra("goodsPrice", "" + totalprice);
                startActivity(intent);
            }
        });

        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isZiQu must be non-null here. Delivery needs a chosen address that is within
                // range, while pickup skips both checks.
                if (isZiQu.equals("0")) {
                    if (StringUtils.isEmpty(deliveryId)) {
                        ToastUtil.showToast(OrderSureActivity.this, "请选择地址");
                        return;
                    } else if (isOverRange) {
                        ToastUtil.showToast(OrderSureActivity.this, "已超出配送范围，请更换地址");
                        return;
                    }
                }
                List<OrderShopSpecsBean> orderShopSpecsBeanList = new ArrayList<>();
                // Specs are collected only for pickup. Each type's selSpecsIds is a comma list:
                // "12,,15" yields two beans with specsId 12 and 15, under that type's id and the
                // current shopId, and the empty piece is skipped. Non-empty pieces must parse as a
                // long.
                if (isZiQu.equals("1")) {
                    if (shopSpecsTypeList != null && shopSpecsTypeList.size() > 0) {
                        for (int i = 0; i < shopSpecsTypeList.size(); i++) {
                            ShopSpecsTypeBean.DataBean dataBean = shopSpecsTypeList.get(i);
                            if (dataBean != null && !TextUtils.isEmpty(dataBean.getSelSpecsIds())) {
                                String[] strings = dataBean.getSelSpecsIds().split(",");
                                if (strings != null && strings.length > 0) {
                                    for (int j = 0; j < strings.length; j++) {
                                        if (!TextUtils.isEmpty(strings[j])) {
                                            OrderShopSpecsBean orderShopSpecsBean = new OrderShopSpecsBean();
                                            orderShopSpecsBean.setShopId(shopId);
                                            orderShopSpecsBean.setSpecsId(Long.parseLong(strings[j]));
                                            orderShopSpecsBean.setSpecsTypeId(dataBean.getId());
                                            orderShopSpecsBeanList.add(orderShopSpecsBean);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Stays null when nothing was collected, which is always the case for delivery, so
                // setSubMitOrder then gets null rather than a JSON array.
                String orderShopSpecsStr = null;
                if (orderShopSpecsBeanList.size() > 0) {
                    orderShopSpecsStr = new Gson().toJson(orderShopSpecsBeanList);
                }

                // goodsList is serialized in every case, with no check here.
                String goodsStr = new Gson().toJson(goodsList);
                setSubMitOrder(goodsStr, orderShopSpecsStr);
            }
        });
    }

    @Override
    public void onYearMonthDayTimePicker1(View view) {
        // Years are limited to the current one, so a pick cannot cross into the next year.
        DateTimePicker picker = new DateTimePicker(this, 3);
        String year = DateTimeUtils.getNowYear();
        picker.setRange(Integer.parseInt(year), Integer.parseInt(year));
        // The picker opens at the calendar's time plus 30 minutes; Calendar.MONTH is zero-based,
        // hence the +1.
        picker.setSelectedItem(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE) + 30);

        picker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public boolean onDateTimePicked(String year, String month, String day, String hour, String minute) {
                // The year comes from the current date rather than the picker, and seconds are
                // fixed at 00.
                String date = DateTimeUtils.getNowYear() + "-" + month + "-" + day + " " + hour + ":" + minute + ":00";
                time = DateTimeUtils.date2TimeStamp(date);
                //预定时间 配送最多5天内，自取最多30天内
                int cout = 5;
                if ("1".equalsIgnoreCase(isZiQu)) {//如果是自取
                    cout = 30;
                }
                //计算最大订单时间 天 * 24小时
                String maxTime = DateTimeUtils.date2TimeStamp(DateTimeUtils.getTimeByHour(cout * 24));

                try {
                    // A pick that is too late or in the past returns false without touching
                    // tv_time. The past check compares against System.currentTimeMillis, so time
                    // is read as milliseconds.
                    if (Long.parseLong(time) > Long.parseLong(maxTime)) {
                        ToastUtil.showToast(OrderSureActivity.this, "最长可预约" + cout + "日内");
                        return false;
                    }

                    if (Long.parseLong(time) < System.currentTimeMillis()) {
                        if ("1".equalsIgnoreCase(isZiQu)) {//如果是自取
                            ToastUtil.showToast(OrderSureActivity.this, "您选择的时间无效");
                        } else {
                            ToastUtil.showToast(OrderSureActivity.this, "您选择的时间不可配送");
                        }
                        return false;
                    }
                } catch (Exception e) {

                }
                // Also reached when a timestamp fails to parse, since the exception is swallowed.
                // The date is then shown and true returned.
                tv_time.setText(date);
                return true;
            }
        });
        picker.show();
    }

    @Override
    protected void setBespokeTime() {
        // The default booking is now plus 30 * 60 * 1000 = 1,800,000 ms. The display and time are
        // set from the same value, and nothing changes if the timestamp is empty.
        String time = DateTimeUtils.timeStamp();
        if (!TextUtils.isEmpty(time)) {
            tv_time.setText(DateTimeUtils.timeStamp2Date(Long.parseLong(time) + 30 * 60 * 1000));//半小时以后
            this.time = String.valueOf(Long.parseLong(time) + 30 * 60 * 1000);
        }
    }
}
