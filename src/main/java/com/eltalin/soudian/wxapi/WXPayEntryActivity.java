/*
 * WeChat's SDK hands the result intent to onCreate, or to onNewIntent when this activity is
 * reused; handleIntent then calls onResp, which maps the error code to one event key, posts it on
 * the default EventBus and finishes the screen.
 */
package com.eltalin.soudian.wxapi;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.eltalin.baidushenghuo.pay.wxConfig;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

/**
 * WeChat pay result screen: WeChat opens it after a payment, and it hands the result to the
 * waiting pay screen as CommonEvent PAY_SUCCESS, PAY_CANCEL or PAY_FAIL, then closes.
 */
public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, wxConfig.getWxAppId(this));
        // A false return means the intent was not handled, so no callback will finish the screen;
        // it closes here instead.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current for the reused activity before the new intent is
        // handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Responses of other types post nothing, but every response still closes the screen.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            int key;
            if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                key = CommonEventKey.PAY_SUCCESS;
            } else if (baseResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                key = CommonEventKey.PAY_CANCEL;
            } else {
                key = CommonEventKey.PAY_FAIL;
            }
            EventBus.getDefault().post(new CommonEvent(key));
        }
        finish();
    }
}
