/*
 * Reports a finished payment to the server using PaymentBaseActivity's channelType, orderNo and
 * tradeNo; without an order number no request is sent. On success it closes itself and posts
 * PAY_CALLBACK_SUCCESS with the order number, plus TIXIAN, which makes MineBalanceActivity reload
 * the balance. Failures are ignored and the screen stays open.
 */
package com.eltalin.baidushenghuo.activity;

import android.text.TextUtils;

import com.eltalin.baidushenghuo.activity.order.PaymentBaseActivity;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

/**
 * 支付结果
 */
public class PaymentActivity extends PaymentBaseActivity {
    @Override
    protected void getOrderPayCallBack() {
        if(TextUtils.isEmpty(orderNo)){
            return;
        }

        ApiOrderActions.getOrderPayCallBack(channelType, orderNo, tradeNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                finish();
                EventBus.getDefault().post(new CommonEvent(CommonEventKey.PAY_CALLBACK_SUCCESS,orderNo));
                EventBus.getDefault().post(new CommonEvent(CommonEventKey.TIXIAN));//刷新余额
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }
}
