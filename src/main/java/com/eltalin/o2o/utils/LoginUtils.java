/*
 * Routes the user to the login, main and registration screens. SysMetaDataUtils.getSysVersion
 * decides which one to open: only version 2 selects the V2 activity, and every other value falls
 * to the original one. Login first checks a separate branch: when the stored only-WeChat-login
 * flag is "1", no screen is started and a WeChat authorization request is sent instead. The main
 * and register methods pass their arguments to the started activity as intent extras. The shorter
 * overloads delegate to the longer ones with null for the values they lack.
 */
package com.eltalin.o2o.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.common.sys.SysMetaDataUtils;
import com.eltalin.baidushenghuo.activity.LoginActivity;
import com.eltalin.baidushenghuo.activity.MainActivity;
import com.eltalin.baidushenghuo.activity.RegisterActivity;
import com.eltalin.baidushenghuo.pay.wxConfig;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.o2o.activity.MainActivityV2;
import com.eltalin.o2o.activity.common.LoginActivityV2;
import com.eltalin.o2o.activity.mine.RegisterActivityV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class LoginUtils {

    /**
     * 跳转登录
     * @param context
     */
    public static void gotoLogin(Context context) {
        // Only the exact string "1" turns on the WeChat path; null or any other value, such as
        // "0", falls to the in-app login screen chosen by sys version.
        if (SharePreferenceMethodUtils.getHasOnlyWXLogin() != null && SharePreferenceMethodUtils.getHasOnlyWXLogin().equals("1")) {
            // The app id read from wxConfig is both given to createWXAPI and registered, so the
            // request below is sent under that same id.
            String wxAppId = wxConfig.getWxAppId(context);
            IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, wxAppId, false);
            iwxapi.registerApp(wxAppId);
            if(iwxapi == null){
                ToastUtil.showToast(context,"请联系管理员,检查微信配置是否正确");
                return;
            }
            // Scope "snsapi_userinfo" asks WeChat for the user's profile info; state is a fixed
            // string returned with the authorization response.
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_微信登录";
            iwxapi.sendReq(req);
        }else {
            switch (SysMetaDataUtils.getSysVersion(context)) {
                case 2:
                    context.startActivity(new Intent(context, LoginActivityV2.class));
                    break;
                default:
                    context.startActivity(new Intent(context, LoginActivity.class));
                    break;
            }
        }
    }

    /**
     * 跳转主页
     * @param context
     */
    public static void gotoMain(Context context) {
        // Delegates to the three-argument overload, so the main screen gets null "city" and
        // "address" extras and no data Uri.
        gotoMain(context,null,null);
    }

    /**
     * 跳转主页
     * @param context
     */
    public static void gotoMain(Context context,String city,String address,Uri uri) {
        // Same screen choice and extras as the three-argument overload, plus the Uri set as the
        // intent's data; a null uri leaves the intent without data.
        Intent intent=null;
        switch (SysMetaDataUtils.getSysVersion(context)){
            case 2:
                intent = new Intent(context, MainActivityV2.class);
                break;
            default:
                intent = new Intent(context, MainActivity.class);
                break;
        }
        intent.putExtra("city",city);
        intent.putExtra("address",address);
        intent.setData(uri);
        context.startActivity(intent);
    }

    /**
     * 跳转主页
     * @param context
     */
    public static void gotoMain(Context context,String city,String address) {
        Intent intent=null;
        switch (SysMetaDataUtils.getSysVersion(context)){
            case 2:
                intent = new Intent(context, MainActivityV2.class);
                break;
            default:
                intent = new Intent(context, MainActivity.class);
                break;
        }
        intent.putExtra("city",city);
        intent.putExtra("address",address);
        context.startActivity(intent);
    }

    /**
     * 跳转注册
     * @param context
     */
    public static void gotoRegister(Context context, String type) {
        // Passes null for phone, clone, hongbao and every WeChat field, so the register screen
        // receives a usable value only under "type".
        gotoRegister(context,type,null,null,null,null,null,null,null,null);
    }

    /**
     * 跳转注册
     * @param context
     */
    public static void gotoRegister(Context context, String type,String phone,Boolean clone,String hongbao) {
        gotoRegister(context,type,phone,clone,hongbao,null,null,null,null,null);
    }

    /**
     * 跳转注册
     * @param context
     */
    public static void gotoRegister(Context context, String type,String phone,Boolean clone,String hongbao,String wxOpenId,
                                    String wxSignPhoto,String wxName,String wxCity,String wxSex) {
        // Every extra below is put even when its value is null; the WeChat fields carry values
        // only when a caller uses this full overload directly.
        Intent intent=null;
        switch (SysMetaDataUtils.getSysVersion(context)){
            case 2:
                intent = new Intent(context, RegisterActivityV2.class);
                break;
            default:
                intent = new Intent(context, RegisterActivity.class);
                break;
        }
        intent.putExtra("type",type);
        intent.putExtra("phone",phone);
        // The key is spelled "HongBao" with capitals, unlike the parameter name, and the register
        // screen must read that exact key.
        intent.putExtra("HongBao",hongbao);
        intent.putExtra("wxOpenId",wxOpenId);
        intent.putExtra("wxSignPhoto",wxSignPhoto);
        intent.putExtra("wxName",wxName);
        intent.putExtra("wxCity",wxCity);
        intent.putExtra("wxSex",wxSex);
        context.startActivity(intent);
    }
}
