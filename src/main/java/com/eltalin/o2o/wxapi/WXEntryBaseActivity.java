/*
 * Receives the result of a WeChat authorisation, exchanges the returned code for an access token
 * and openid, and then either hands the openid to a pending withdrawal through EventBus or fetches
 * the WeChat profile and logs the user in to the app's backend. onCreate registers the SDK and
 * passes the launching intent to handleIntent, which calls back onResp. onNewIntent and
 * onActivityResult route later intents the same way. The chain runs onResp, then the token
 * request, then getUserInfo, then WxLogin, and each step is asynchronous. WxLogin copies the
 * backend's user record and a delivery address into shared preferences, then opens the main
 * screen, or the registration screen for an unbound account.
 */
package com.eltalin.o2o.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.common.utils.GetTextUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.activity.RegisterActivity;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.bean.WxBindBean;
import com.eltalin.baidushenghuo.entity.WXAccessTokenEntity;
import com.eltalin.baidushenghuo.entity.WXBaseRespEntity;
import com.eltalin.baidushenghuo.entity.WXUserInfo;
import com.eltalin.baidushenghuo.pay.wxConfig;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.StringUtils;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.o2o.utils.LoginUtils;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import okhttp3.Call;

/**
 * Implements IWXAPIEventHandler so that handleIntent can deliver SDK requests and responses to
 * onReq and onResp.
 */
public class WXEntryBaseActivity extends AppCompatActivity implements IWXAPIEventHandler {

    /**
     * Protected so subclasses can use it; it is assigned only after handleIntent has returned in
     * onCreate.
     */
    protected SharePreferenceUtils sharePreferenceUtils;
    private IWXAPI api;
    /**
     * Set once in onCreate and reused as the appid of the token request, so both use the same
     * configured id.
     */
    private String wxAppId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxAppId = wxConfig.getWxAppId(this);
        api = WXAPIFactory.createWXAPI(this, wxAppId, true);
        // The app is registered before any intent is handed to the SDK.
        api.registerApp(wxAppId);
        try {
            // handleIntent returns false when the intent carries nothing the SDK can handle, and
            // the activity then closes; the catch keeps an unreadable intent from failing activity
            // creation.
            boolean handleIntent = api.handleIntent(getIntent(), this);
            if (!handleIntent) {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        sharePreferenceUtils = new SharePreferenceUtils(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results returned to this activity are also passed to the SDK, which may call onResp
        // again.
        api.handleIntent(data, this);
    }

    //handleIntent方法会触发 onReq 或者 onResp ，这取决于第三方向微信终端发出请求或者是微信终端向第三方发出请求。
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes the later getIntent in getUserInfo return this newest
        // intent, which becomes the result intent.
        setIntent(intent);
        api.handleIntent(intent, this);
        // finish only schedules the close, so the network callbacks started from onResp still run
        // afterwards.
        finish();
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Copies the SDK response into WXBaseRespEntity through a JSON round trip; its getCode
        // supplies the authorisation code for the token request.
        WXBaseRespEntity baseResponse = JSON.parseObject(JSON.toJSONString(baseResp), WXBaseRespEntity.class);
        String tips = "";
        LogUtils.eTag("微信登陆", baseResp.errStr);
        // Only ERR_OK goes on to the network; ERR_BAN shows its tip and leaves the activity open,
        // and every other case closes it.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                finish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                tips = GetTextUtil.getResText(this, R.string.Cancel_login);//"取消登录";
                finish();
                break;
            case BaseResp.ErrCode.ERR_BAN:
                tips = GetTextUtil.getResText(this, R.string.Open_platform_APP_package_name_configuration_error);//"开放平台APP包名配置错误";
                break;
            case BaseResp.ErrCode.ERR_OK:
                 tips = GetTextUtil.getResText(this, R.string.payment_Authorization_succeeded);//"授权成功";
                String wxAppSecret = wxConfig.getWxAppSecret(this);
                // Standard OAuth code exchange with grant_type authorization_code; the JSON reply
                // is read as WXAccessTokenEntity.
                OkHttpUtils.get().url("https://api.weixin.qq.com/sns/oauth2/access_token")
                        .addParams("appid", wxAppId)
                        .addParams("secret", wxAppSecret)
                        .addParams("code", baseResponse.getCode())
                        .addParams("grant_type", "authorization_code").build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showShort(com.eltalin.common.R.string.Network_connection_error);
                        finish();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                         WXAccessTokenEntity accessTokenResponse = JSON.parseObject(response, WXAccessTokenEntity.class);
                        String extractMoneyFlag = SharePreferenceMethodUtils.getExtractMoneyFlag();
                        // A parsed entity with a non-empty openid is required; anything else ends
                        // in a toast and a close.
                        if (accessTokenResponse != null && !TextUtils.isEmpty(accessTokenResponse.getOpenid())) {
                            if (extractMoneyFlag.equals("1")) {
                                //提现到微信时拉起授权
                                EventBus.getDefault().post(new CommonEvent(CommonEventKey.GET_WXOPENID, accessTokenResponse.getOpenid()));
                                // The flag is reset to "0" so the next authorisation takes the
                                // login path.
                                SharePreferenceMethodUtils.putExtractMoneyFlag("0");
                                finish();
                            } else
                                getUserInfo(accessTokenResponse);
                        } else {
                            ToastUtils.showShort(com.eltalin.common.R.string.Did_not_get_your_information_please_contact_customer_service);
                            finish();
                        }

                    }
                });
                break;
            default:
                // Any errCode not matched above lands here.
                tips = GetTextUtil.getResText(this, R.string.Login_back);//"返回";
                finish();
                break;
        }
        // Runs for every errCode, including ERR_OK while the token request is still pending; for
        // ERR_AUTH_DENIED tips is still the empty string.
        Toast.makeText(this, tips, Toast.LENGTH_LONG).show();
    }
    private void getUserInfo(WXAccessTokenEntity accessTokenEntity) {
        // Uses the access token and openid returned by the previous step.
        OkHttpUtils.get().url("https://api.weixin.qq.com/sns/userinfo")
                .addParams("access_token", accessTokenEntity.getAccess_token())
                .addParams("openid", accessTokenEntity.getOpenid()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.showShort(com.eltalin.common.R.string.Network_connection_error);
                finish();
            }

            @Override
            public void onResponse(String response, int id) {
                WXUserInfo userInfo = JSON.parseObject(response, WXUserInfo.class);
                String headimgurl = userInfo.getHeadimgurl();
                Intent intent = getIntent();
                // The avatar URL is added to the current intent as "headUrl" and returned with
                // RESULT_CANCELED.
                intent.putExtra("headUrl", headimgurl);
                setResult(RESULT_CANCELED, intent);
                finish();
                // finish has only scheduled the close, so the backend login request is still sent,
                // and its callback later uses this activity as context.
                WxLogin(userInfo);
            }

        });
    }
    /**
     * 微信登陆
     */
    protected void WxLogin(final WXUserInfo wxResponse) {
        String wxOpenId = wxResponse.getOpenid();
        final String wxSignPhoto = wxResponse.getHeadimgurl();
        // AuthType is "2" only when the stored only-WX-login flag is exactly "1"; otherwise it
        // stays "1".
        String AuthType = "1";
        if (SharePreferenceMethodUtils.getHasOnlyWXLogin() != null && SharePreferenceMethodUtils.getHasOnlyWXLogin().equals("1"))
            AuthType = "2";
        // The openid is stored before the request, so it is saved whether or not the backend
        // accepts the login.
        SharePreferenceMethodUtils.putWXOpenId(wxResponse.getOpenid());
        ApiHomeActions.WxLogin(wxOpenId, AuthType, wxSignPhoto, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                DebugUtils.print(result);
                // An empty reply is ignored without any message, and the activity is left as it
                // is.
                if (StringUtils.isEmpty(result)) {
                    return;
                }
                WxBindBean entity = new Gson().fromJson(result, WxBindBean.class);
                // Status 1 is the only success path; the code below overwrites the stored user
                // profile with the backend record.
                if (entity.getStatus() == 1) {
                    if (entity.getInfo() == null) {
                        ToastUtils.showShort(com.eltalin.common.R.string.Did_not_get_your_information_please_contact_customer_service);//"没有获取到您个人信息,请联系客服");
                        return;
                    }

                    SharePreferenceMethodUtils.putAccessToken(entity.getInfo().getToken());
                    SharePreferenceMethodUtils.putWXName(wxResponse.getNickname());
                    SharePreferenceMethodUtils.putWXPhoto(wxResponse.getHeadimgurl());
                    // The username is kept only if it is non-empty and at most 15 characters; for
                    // example, a 16-character name is stored as "".
                    if (!TextUtils.isEmpty(entity.getInfo().getUsername()) && entity.getInfo().getUsername().length() <= 15) {
                        SharePreferenceMethodUtils.putShareUserName(entity.getInfo().getUsername());
                    } else {
                        SharePreferenceMethodUtils.putShareUserName("");
                    }
                    // Name and avatar fall back to the WeChat nickname and headimgurl when the
                    // backend leaves them empty.
                    if (TextUtils.isEmpty(entity.getInfo().getName())) {
                        SharePreferenceMethodUtils.putShareName(wxResponse.getNickname());
                    } else {
                        SharePreferenceMethodUtils.putShareName(entity.getInfo().getName());
                    }
                    if (TextUtils.isEmpty(entity.getInfo().getSignPhoto())) {
                        SharePreferenceMethodUtils.putShareAvatar(wxResponse.getHeadimgurl());
                    } else {
                        SharePreferenceMethodUtils.putShareAvatar(entity.getInfo().getSignPhoto());
                    }
                    // The same 15-character limit applies to the phone number, and an empty or
                    // longer value is stored as "".
                    if (!TextUtils.isEmpty(entity.getInfo().getTelPhone()) && entity.getInfo().getTelPhone().length() <= 15) {
                        SharePreferenceMethodUtils.putShareTelPhone(entity.getInfo().getTelPhone());
                    } else {
                        SharePreferenceMethodUtils.putShareTelPhone("");
                    }
                    SharePreferenceMethodUtils.putUserProvince(entity.getInfo().getProvince());
                    SharePreferenceMethodUtils.putUserCity(entity.getInfo().getCity());
                    SharePreferenceMethodUtils.putShareUserType(entity.getInfo().getUserType());
                    // The first address marked default is stored; with no default, entry 0 is
                    // used. For example, isDefault values [0,1,0] select index 1, and [0,0] select
                    // index 0.
                    if (entity.getInfo().getUserAddress() != null && entity.getInfo().getUserAddress().size() > 0) {
                        boolean flag = false;
                        for (int i = 0; i < entity.getInfo().getUserAddress().size(); i++) {
                            // 1 - isDefault == 0 holds only when isDefault is 1; null entries are
                            // skipped.
                            if (entity.getInfo().getUserAddress().get(i) != null && 1 - entity.getInfo().getUserAddress().get(i).getIsDefault() == 0) {
                                flag = true;
                                SharePreferenceMethodUtils.putShareUserDefaultAddress(entity.getInfo().getUserAddress().get(i).getAddress());
                                String lng = entity.getInfo().getUserAddress().get(i).getLng() + "";
                                String lat = entity.getInfo().getUserAddress().get(i).getLat() + "";
                                SharePreferenceMethodUtils.putShareUserDefaultLNG(lng);
                                SharePreferenceMethodUtils.putShareUserDefaultLAT(lat);
                                SharePreferenceMethodUtils.putShareUserDefaultDeliveryID(entity.getInfo().getUserAddress().get(i).getId() + "");
                                SharePreferenceMethodUtils.putShareUserDefaultDeliveryName(entity.getInfo().getUserAddress().get(i).getBuyer());
                                SharePreferenceMethodUtils.putShareUserDefaultDeliveryPhone(entity.getInfo().getUserAddress().get(i).getTelephone());
                                break;
                            }
                        }
                        if (!flag) {
                            // When entry 0 is null, nothing is written, and the previously stored
                            // default address stays.
                            if (entity.getInfo().getUserAddress().get(0) != null) {
                                SharePreferenceMethodUtils.putShareUserDefaultAddress(entity.getInfo().getUserAddress().get(0).getAddress());
                                String lng = entity.getInfo().getUserAddress().get(0).getLng() + "";
                                String lat = entity.getInfo().getUserAddress().get(0).getLat() + "";
                                SharePreferenceMethodUtils.putShareUserDefaultLNG(lng);
                                SharePreferenceMethodUtils.putShareUserDefaultLAT(lat);
                                SharePreferenceMethodUtils.putShareUserDefaultDeliveryID(entity.getInfo().getUserAddress().get(0).getId() + "");
                                SharePreferenceMethodUtils.putShareUserDefaultDeliveryName(entity.getInfo().getUserAddress().get(0).getBuyer());
                                SharePreferenceMethodUtils.putShareUserDefaultDeliveryPhone(entity.getInfo().getUserAddress().get(0).getTelephone());
                            }
                        }
                    } else {
                        // With no addresses, every default-address field is cleared so values from
                        // an earlier account do not remain.
                        SharePreferenceMethodUtils.putShareUserDefaultAddress("");
                        SharePreferenceMethodUtils.putShareUserDefaultLNG("");
                        SharePreferenceMethodUtils.putShareUserDefaultLAT("");

                        SharePreferenceMethodUtils.putShareUserDefaultDeliveryName("");
                        SharePreferenceMethodUtils.putShareUserDefaultDeliveryID("");
                        SharePreferenceMethodUtils.putShareUserDefaultDeliveryPhone("");
                    }
                    // On success the main screen opens, a LOGIN event is posted and this activity
                    // closes.
                    LoginUtils.gotoMain(WXEntryBaseActivity.this);
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.LOGIN));
                    finish();
                } else if (entity.getError() != null && entity.getError().contains("绑定失败")) {
                    Intent intent = new Intent(WXEntryBaseActivity.this, RegisterActivity.class);
                    intent.putExtra("type", "WxLogin");
                    intent.putExtra("wxOpenId", wxResponse.getOpenid());
                    intent.putExtra("wxSignPhoto", wxResponse.getHeadimgurl());
                    intent.putExtra("wxName", wxResponse.getNickname());
                    intent.putExtra("wxCity", wxResponse.getCity());
                    intent.putExtra("wxSex", wxResponse.getSex());
                    startActivity(intent);
                    finish();
                } else if (TextUtils.isEmpty(entity.getError())) {
                    // Other failures only show a toast; this branch does not call finish.
                    ToastUtils.showShort(com.eltalin.common.R.string.Did_not_get_your_information_please_contact_customer_service);
                } else {
                    ToastUtils.showShort(entity.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A transport failure is logged with its exception code and shown as a network
                // error; the activity is not closed here.
                DebugUtils.print(e.toString() + "," + e.getExceptionCode());
                ToastUtils.showShort(com.eltalin.common.R.string.Network_connection_error);//"网络连接错误");
            }
        });
    }
}
