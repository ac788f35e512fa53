package com.eltalin.soudian.wxapi;

import com.eltalin.o2o.wxapi.WXEntryBaseActivity;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * Describe: 微信回调界面
 */
public class WXEntryActivity extends WXEntryBaseActivity implements IWXAPIEventHandler {

}
