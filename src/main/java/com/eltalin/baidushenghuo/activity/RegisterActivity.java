/*
 * Implements the two network steps of a phone-code login for RegisterBaseActivity: requesting a
 * verification code and logging in with that code. Both steps send the username field through
 * ApiSouDianActions with xUtils callbacks, parse the JSON reply with Gson and report errors by
 * toast. A successful login stores the token, profile fields and a default delivery address in
 * shared preferences. It then posts an EventBus event and finishes: it returns to the caller when
 * launched with a "HongBao" extra, and otherwise opens MainActivity.
 */
package com.eltalin.baidushenghuo.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.common.sys.sysCommon;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.activity.start.RegisterBaseActivity;
import com.eltalin.baidushenghuo.api.ApiSouDianActions;
import com.eltalin.baidushenghuo.bean.CommonRequestResultBean;
import com.eltalin.baidushenghuo.bean.LoginBean;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.StringUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

public class RegisterActivity extends RegisterBaseActivity {

    /**
     * 获取验证码
     */
    @Override
    protected void getLoginCode() {
        // The username text is sent untrimmed. The callback decides whether initYXM runs.
        ApiSouDianActions.getLoginCode(edit_username.getText().toString(),
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        DebugUtils.print(result);
                        // A null or empty body is ignored without any toast, and initYXM is not
                        // called.
                        if (!StringUtils.isEmpty(result)) {
                            Gson gson = new Gson();
                            CommonRequestResultBean commonRequestResultBean = gson.fromJson(result, CommonRequestResultBean.class);
                            // A status of 1 counts as success. Any other status shows the server's
                            // error text.
                            if (commonRequestResultBean.getStatus().intValue() == 1) {
                                initYXM();
                            } else {
                                ToastUtil.showToast(RegisterActivity.this, commonRequestResultBean.getError());
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        DebugUtils.print(e.toString() + "," + e.getExceptionCode());
                        ToastUtil.showToast(mContext, "请求失败，请稍后重试！");
                    }
                });
    }

    /**
     * 根据验证码登录
     */
    @Override
    protected void loginByCode() {
        ApiSouDianActions.loginByCode(edit_username.getText().toString(), edit_code.getText().toString(),
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        DebugUtils.print("登录返回");
                        // A null response hides the progress dialog and toasts before any parsing
                        // is attempted.
                        if (responseInfo == null) {
                            sysCommon.hideProgressDialog();
                            ToastUtil.showToast(RegisterActivity.this, "登录失败请稍后再试");
                            return;
                        }
                        Gson gson = new Gson();

                        LoginBean loginBean = gson.fromJson(responseInfo.result, LoginBean.class);
                        int status = loginBean.getStatus();
                        // Status 1 is the only success value. For any other status, nothing is
                        // written to preferences.
                        if (1 == status) {
                            if (loginBean.getInfo() == null) {
                                sysCommon.hideProgressDialog();
                                ToastUtil.showToast(RegisterActivity.this, "未获取到您的信息，请联系客服");
                                return;
                            }

                            // The verification flag is stored as a string, and missing postman
                            // info stores "". A missing wallet stores a deposit of "0" instead.
                            if (loginBean.getInfo().getPostmanInfo() != null) {
                                sharePreferenceUtils.putString("LAOKE_ISVerify", loginBean.getInfo().getPostmanInfo().getIsVerify() + "");
                            } else {
                                sharePreferenceUtils.putString("LAOKE_ISVerify", "");
                            }
                            if (loginBean.getInfo().getUserWallet() != null) {
                                sharePreferenceUtils.putString("LAOKE_DEPOSIT", loginBean.getInfo().getUserWallet().getDepositMoney() + "");
                            } else {
                                sharePreferenceUtils.putString("LAOKE_DEPOSIT", "0");
                            }

                            // The token and profile fields are copied from the response into
                            // shared preferences.
                            SharePreferenceMethodUtils.putAccessToken(loginBean.getInfo().getToken());
                            SharePreferenceMethodUtils.putShareUserName(loginBean.getInfo().getUsername());
                            SharePreferenceMethodUtils.putShareName(loginBean.getInfo().getName());
                            SharePreferenceMethodUtils.putShareTelPhone(loginBean.getInfo().getTelPhone());
                            SharePreferenceMethodUtils.putShareAvatar(loginBean.getInfo().getSignPhoto());
                            SharePreferenceMethodUtils.putUserProvince(loginBean.getInfo().getProvince());
                            SharePreferenceMethodUtils.putUserCity(loginBean.getInfo().getCity());
                            SharePreferenceMethodUtils.putShareUserType(loginBean.getInfo().getUserType());
                            // The password stored here comes from the form's password field,
                            // trimmed, and not from the server response.
                            SharePreferenceMethodUtils.putPassWord(edit_userpassword.getText().toString().trim());

                            //设置默认收货信息
                            if (loginBean.getInfo().getUserAddress() != null && loginBean.getInfo().getUserAddress().size() > 0) {
                                boolean isOk = false;
                                for (int i = 0; i < loginBean.getInfo().getUserAddress().size(); i++) {
                                    if (loginBean.getInfo().getUserAddress().get(i) != null &&
                                            1 - loginBean.getInfo().getUserAddress().get(i).getIsDefault() == 0) {
                                        isOk = true;
                                        SharePreferenceMethodUtils.putShareUserDefaultAddress(loginBean.getInfo().getUserAddress().get(i).getAddress());
                                        String lng = loginBean.getInfo().getUserAddress().get(i).getLng() + "";
                                        String lat = loginBean.getInfo().getUserAddress().get(i).getLat() + "";
                                        SharePreferenceMethodUtils.putShareUserDefaultLNG(lng);
                                        SharePreferenceMethodUtils.putShareUserDefaultLAT(lat);
                                        SharePreferenceMethodUtils.putShareUserDefaultDeliveryID(loginBean.getInfo().getUserAddress().get(i).getId() + "");
                                        SharePreferenceMethodUtils.putShareUserDefaultDeliveryName(loginBean.getInfo().getUserAddress().get(i).getBuyer());
                                        SharePreferenceMethodUtils.putShareUserDefaultDeliveryPhone(loginBean.getInfo().getUserAddress().get(i).getTelephone());
                                        break;
                                    }
                                }
                                //如果没有默认为第一个设置为默认
                                if (!isOk && loginBean.getInfo().getUserAddress().get(0) != null) {
                                    SharePreferenceMethodUtils.putShareUserDefaultAddress(loginBean.getInfo().getUserAddress().get(0).getAddress());
                                    String lng = loginBean.getInfo().getUserAddress().get(0).getLng() + "";
                                    String lat = loginBean.getInfo().getUserAddress().get(0).getLat() + "";
                                    SharePreferenceMethodUtils.putShareUserDefaultLNG(lng);
                                    SharePreferenceMethodUtils.putShareUserDefaultLAT(lat);
                                    SharePreferenceMethodUtils.putShareUserDefaultDeliveryID(loginBean.getInfo().getUserAddress().get(0).getId() + "");
                                    SharePreferenceMethodUtils.putShareUserDefaultDeliveryName(loginBean.getInfo().getUserAddress().get(0).getBuyer());
                                    SharePreferenceMethodUtils.putShareUserDefaultDeliveryPhone(loginBean.getInfo().getUserAddress().get(0).getTelephone());
                                }
                            } else {
                                // An empty or missing address list clears all six default-address
                                // keys to "".
                                SharePreferenceMethodUtils.putShareUserDefaultAddress("");
                                SharePreferenceMethodUtils.putShareUserDefaultLNG("");
                                SharePreferenceMethodUtils.putShareUserDefaultLAT("");
                                SharePreferenceMethodUtils.putShareUserDefaultDeliveryName("");
                                SharePreferenceMethodUtils.putShareUserDefaultDeliveryID("");
                                SharePreferenceMethodUtils.putShareUserDefaultDeliveryPhone("");
                            }

                            //判断是否是领取红包过来的
                            if (!TextUtils.isEmpty(getIntent().getStringExtra("HongBao"))) {
                                //领取红包过来的
                                EventBus.getDefault().post(new CommonEvent(CommonEventKey.loginByCode));
                                finish();
                            } else {
                                //登录成功跳转至主页
                                EventBus.getDefault().post(new CommonEvent(CommonEventKey.LOGIN));
                                Intent p = new Intent(RegisterActivity.this, MainActivity.class);
                                startActivity(p);
                                EventBus.getDefault().post(new CommonEvent(CommonEventKey.LOGIN));
                                finish();
                            }
                        } else {
                            // The toast shows the server's error text. The progress dialog is
                            // still hidden below.
                            ToastUtil.showToast(mContext, loginBean.getError());
                        }
                        // This is reached after finish() on the success path and after the error
                        // toast. finish() does not return early from this method.
                        sysCommon.hideProgressDialog();
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // A network failure hides the progress dialog and logs the exception code
                        // before telling the user to retry.
                        sysCommon.hideProgressDialog();
                        DebugUtils.print(e.toString() + "," + e.getExceptionCode());
                        ToastUtil.showToast(mContext, "请求失败，请稍后重试！");
                    }
                });
    }
}
