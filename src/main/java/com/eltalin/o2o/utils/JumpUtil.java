/*
 * Static navigation helpers that decide which screen, web page, mini program or share sheet to
 * open from a tap, a link record or an order, and put the extras each target reads. Most methods
 * read the session (access token, selected city, latitude and longitude, shop id) from
 * SharePreferenceMethodUtils, then start an Intent on the caller's Context. Several targets depend
 * on a server-side style setting: StyleUtils.getStyleSetting returns a style value id that picks
 * the activity, and on failure the sysCommon style flags pick it instead. In those branches, and
 * where a network lookup fills in data, the screen opens later in a callback, and nothing opens if
 * the request fails.
 */
package com.eltalin.o2o.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.common.sys.SysMetaDataUtils;
import com.common.sys.sysCommon;
import com.common.utils.EgglaStartActivityUtil;
import com.common.utils.GetTextUtil;
import com.common.utils.JYMathDoubleUtils;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.activity.AddressListActivity;
import com.eltalin.baidushenghuo.activity.PaymentActivity;
import com.eltalin.baidushenghuo.activity.RegisterActivity;
import com.eltalin.baidushenghuo.activity.home.RecommendShopListActivity;
import com.eltalin.baidushenghuo.activity.mine.AboutActivity;
import com.eltalin.baidushenghuo.activity.mine.MineLikeActivity;
import com.eltalin.baidushenghuo.activity.mine.MyMessageActivity;
import com.eltalin.baidushenghuo.activity.mine.RedPacketRecordActivity;
import com.eltalin.baidushenghuo.api.ApiConstants;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.appConfig.MyApplication;
import com.eltalin.baidushenghuo.bean.AboutAsBean;
import com.eltalin.baidushenghuo.bean.AddressListBean;
import com.eltalin.baidushenghuo.bean.HomeAdvertBean;
import com.eltalin.baidushenghuo.bean.HomeShopTypeBean;
import com.eltalin.baidushenghuo.bean.LoginBean;
import com.eltalin.baidushenghuo.bean.OrderListBean;
import com.eltalin.baidushenghuo.bean.RedEnvelopesBean;
import com.eltalin.baidushenghuo.bean.SettingsBean;
import com.eltalin.baidushenghuo.bean.SingleGoodsBean;
import com.eltalin.baidushenghuo.bean.home.HomeRichTextBean;
import com.eltalin.baidushenghuo.data.PaoTuiVersion;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.pay.wxConfig;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.Util;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.bean.StyleSettingBean;
import com.eltalin.common.data.CommonEventKey;
import com.common.qrScanV2.CaptureActivity;
import com.eltalin.common.engine.zxing.bean.ZxingConfig;
import com.eltalin.common.utils.NumberFormatUtil;
import com.eltalin.easyinfo.activity.EasyInfoMineNoticeActivity;
import com.eltalin.easyinfo.api.EasyInfoApiConstans;
import com.eltalin.easyinfo.fragment.EasyInfoHomeFragment;
import com.eltalin.easyinfo.utils.EasyInfoDatasUtil;
import com.eltalin.o2o.activity.common.LoginActivityV2;
import com.eltalin.o2o.activity.common.POIGMSearchAddressActivity;
import com.eltalin.o2o.activity.group.GroupSubmitActivity;
import com.eltalin.o2o.activity.home.ChoiceUserTypeActivity;
import com.eltalin.o2o.activity.home.CompanyAreaActivity;
import com.eltalin.o2o.activity.home.CompanyAuthActivity;
import com.eltalin.o2o.activity.home.EgglaSearchActivity;
import com.eltalin.o2o.activity.home.NewHomeSearchActivity;
import com.eltalin.o2o.activity.home.NewUserFreeGoodsActivity;
import com.eltalin.o2o.activity.mine.AddAddressActivityV2;
import com.eltalin.o2o.activity.mine.AddressListActivityV2;
import com.eltalin.o2o.activity.mine.CityAgentActivity;
import com.eltalin.o2o.activity.mine.EgglaAddAddressActivity;
import com.eltalin.o2o.activity.mine.EgglaRedPacketListActivity;
import com.eltalin.o2o.activity.mine.FeedBackActivityV2;
import com.eltalin.o2o.activity.mine.RegisterActivityV2;
import com.eltalin.o2o.activity.mine.ServiceAgreementActivity;
import com.eltalin.o2o.activity.mine.TuishuiActivity;
import com.eltalin.o2o.activity.mine.UbuyAddAddressActivity;
import com.eltalin.o2o.activity.mine.VipDetailsActivity;
import com.eltalin.o2o.activity.order.MeiTuanSubmitOrderActivity;
import com.eltalin.o2o.activity.order.OrderSureActivityV2;
import com.eltalin.o2o.activity.pay.AddTransitActivity;
import com.eltalin.o2o.activity.pay.EgglaPayActivity;
import com.eltalin.o2o.activity.pay.PayActivityV2;
import com.eltalin.o2o.activity.phonebill.PhoneBillActivity;
import com.eltalin.o2o.activity.phonebill.PhoneBillOrderDetailsActivity;
import com.eltalin.o2o.activity.phonebill.PhoneBillRecoderActivity;
import com.eltalin.o2o.activity.shop.EgglaClassActivity;
import com.eltalin.o2o.activity.shop.EgglaGoodsShopCarAcytivity;
import com.eltalin.o2o.activity.shop.EgglaShoppCarActivity;
import com.eltalin.o2o.activity.shop.MeiTuanPaoTuiActivity;
import com.eltalin.o2o.activity.shop.MeiTuanShopMoreAcytiity;
import com.eltalin.o2o.activity.shop.ShopReviewAndInfoActivity;
import com.eltalin.o2o.activity.shop.UbuyGoodsDetailsActivity;
import com.eltalin.o2o.activity.shop.UserCommentActivity;
import com.eltalin.o2o.bean.IconBean;
import com.eltalin.o2o.bean.PowerParamsBean;
import com.eltalin.o2o.bean.ShopCategoryBean;
import com.eltalin.o2o.bean.ShopInfoBean;
import com.eltalin.o2o.bean.TransitListBean;
import com.eltalin.o2o.bean.VipRedPackInfoBean;
import com.eltalin.o2o.data.LINK_TYPE;
import com.eltalin.o2o.data.SHOP_CLOUDTYPE;
import com.eltalin.o2o.data.SHOP_TYPE_CODE;
import com.eltalin.o2o.factory.DialogFactory;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Stateless holder of static methods. Nothing is kept between calls, so each method reads the
 * current login and location state again when it runs.
 */
public class JumpUtil {
    /**
     * 分享微信
     */
    public static void shareWx(Context activity,String tittle,String url) {
        // Builds a web-page share for the WeChat SDK. The title comes from the caller, the
        // description from a string resource, and the thumbnail from the launcher icon. It goes to
        // a single chat through the app id that wxConfig returns for this context.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, wxConfig.getWxAppId(activity));
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        String title = tittle;
        msg.title = title;   //标题
        msg.description = GetTextUtil.getResText(activity,R.string.WX_TuiJian_Desc);   //描述
        Bitmap thumb = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_launcher);   //图标自定义
        // The launcher icon is scaled to 150x150 for the thumbnail. The full-size bitmap is
        // recycled right after, because only the scaled copy is used from here on.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 150, 150, true);
        thumb.recycle();
        msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The timestamp suffix makes each request's transaction string different, so two shares
        // made one after the other don't share an id.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        // 发送给好友
        req.scene = SendMessageToWX.Req.WXSceneSession;
        // sendReq only hands the request to the WeChat client. The outcome comes back through the
        // SDK's own response handling, not through this method.
        api.sendReq(req);
    }

    /**
     * The five passport and title values go into extras under their parameter names, and the
     * target screen reads them by those keys.
     */
    public static void gotoTuishuiActivity(Context context, String title,String passportNo,String passportFirstName,String passportLastName,String passportCountry) {
        Intent intent = new Intent(context, TuishuiActivity.class);
        intent.putExtra("title",title);
        intent.putExtra("passportNo",passportNo);
        intent.putExtra("passportFirstName",passportFirstName);
        intent.putExtra("passportLastName",passportLastName);
        intent.putExtra("passportCountry",passportCountry);
        context.startActivity(intent);
    }

    /**
     * The info bean travels under the key that VipDetailsActivity publishes as Extra.VIP_DATA, so
     * sender and receiver share one constant.
     */
    public static void gotoVipDetailsActivity(Context context, VipRedPackInfoBean.InfoBean vipDetailsInfo) {
        Intent intent = new Intent(context, VipDetailsActivity.class);
        intent.putExtra(VipDetailsActivity.Extra.VIP_DATA,vipDetailsInfo);
        context.startActivity(intent);
    }

    /**
     * Passes the commenting user's name, display name and image URL as plain string extras.
     */
    public static void gotoUserCommentActivity(Context context, String userName,String niceName,String imgUrl) {
        Intent intent = new Intent(context, UserCommentActivity.class);
        intent.putExtra("userName",userName);
        intent.putExtra("niceName",niceName);
        intent.putExtra("imgUrl",imgUrl);
        context.startActivity(intent);
    }

    /**
     * Copies the session into EasyInfoDatasUtil before the fragment is built, so the fragment
     * finds token, location and profile already set when it starts. The background image is handed
     * over in the fragment's arguments under "bg_image".
     */
    public static Fragment getBMFragment(String bgImage) {
        String accessToken = SharePreferenceMethodUtils.getAccessToken();
        String province = SharePreferenceMethodUtils.getUserSelectProvince();
        String city = SharePreferenceMethodUtils.getUserSelectCity("");
        String contry = SharePreferenceMethodUtils.getUserSelectDistrict();
        String nickName = SharePreferenceMethodUtils.getShareName();
        String headerUrl = SharePreferenceMethodUtils.getShareAvatar();
        String phone = SharePreferenceMethodUtils.getShareTelPhone();

        // Province and city names pass through sysCommon converters before they are stored. The
        // raw preference values are not stored.
        String newCity = sysCommon.convertSHI(city);
        String newProvince = sysCommon.convertSHENG(province);

        EasyInfoDatasUtil.putBMXXShowBanner(SharePreferenceMethodUtils.getBMXXShowBanner());

        // The module's base host is switched to this app's API host before any other value is
        // pushed, so later requests from the module use that host.
        EasyInfoApiConstans.changeBaseHost(ApiConstants.base_host);


        EasyInfoDatasUtil.putProvince(newProvince);
        // With no converted city name, the selected address text is stored as the city, so the
        // module never gets an empty city from a valid selection.
        if (ValidateUtil.isNull(newCity)) {
            // 没有城市名时使用选中的地址
            EasyInfoDatasUtil.putCity(SharePreferenceMethodUtils.getUserSelectedAddress());
        } else {
            EasyInfoDatasUtil.putCity(newCity);
        }
        EasyInfoDatasUtil.putContry(contry);
        EasyInfoDatasUtil.putToken(accessToken);
        EasyInfoDatasUtil.putCurrentUserName(nickName);
        EasyInfoDatasUtil.putUserIcon(headerUrl);
        EasyInfoDatasUtil.putPhone(phone);
        // Init type, style and flavor are set only here, when the fragment is created.
        // updateBMInfo leaves them as they are.
        EasyInfoDatasUtil.putInitType(1);
        EasyInfoDatasUtil.putStyle(1);
        EasyInfoDatasUtil.putFlavor("soudian");
        EasyInfoHomeFragment mBianminxinxiFragment = new EasyInfoHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("bg_image",bgImage);
        mBianminxinxiFragment.setArguments(bundle);
        return mBianminxinxiFragment;
    }

    /**
     * Refreshes the same session and location fields that getBMFragment pushes, for a fragment
     * that already exists, for example after login or a city change. It does not touch init type,
     * style or flavor.
     */
    public static void updateBMInfo(){
        String accessToken = SharePreferenceMethodUtils.getAccessToken();
        String province = SharePreferenceMethodUtils.getUserSelectProvince();
        String city = SharePreferenceMethodUtils.getUserSelectCity("");
        String contry = SharePreferenceMethodUtils.getUserSelectDistrict();
        String nickName = SharePreferenceMethodUtils.getShareName();
        String headerUrl = SharePreferenceMethodUtils.getShareAvatar();
        String phone = SharePreferenceMethodUtils.getShareTelPhone();
        // The selected address is read up front here, while getBMFragment reads it only when the
        // city is empty. The stored values come out the same.
        String address = SharePreferenceMethodUtils.getUserSelectedAddress();

        String newCity = sysCommon.convertSHI(city);
        String newProvince = sysCommon.convertSHENG(province);

        EasyInfoDatasUtil.putBMXXShowBanner(SharePreferenceMethodUtils.getBMXXShowBanner());

        EasyInfoApiConstans.changeBaseHost(ApiConstants.base_host);


        EasyInfoDatasUtil.putProvince(newProvince);
        if (ValidateUtil.isNull(newCity)) {
            // 没有城市名时使用选中的地址
            EasyInfoDatasUtil.putCity(address);
        } else {
            EasyInfoDatasUtil.putCity(newCity);
        }
        EasyInfoDatasUtil.putContry(contry);
        EasyInfoDatasUtil.putToken(accessToken);
        EasyInfoDatasUtil.putCurrentUserName(nickName);
        EasyInfoDatasUtil.putUserIcon(headerUrl);
        EasyInfoDatasUtil.putPhone(phone);
    }

    /**
     * Opens a WeChat mini program page. If either the program user name or the path is empty, it
     * returns without doing anything.
     */
    public static void openXCX(String miniProgramUserName,String miniProgramPath){
        if (ValidateUtil.isNull(miniProgramUserName) || ValidateUtil.isNull(miniProgramPath)){
            return;
        }
        String wxAppId = wxConfig.getWxAppId(MyApplication.getInstance());
        IWXAPI msgApi = WXAPIFactory.createWXAPI(MyApplication.getInstance(), wxAppId);
        // The app id is registered with the API object before sendReq, so the WeChat client can
        // tie the launch request to this app.
        msgApi.registerApp(wxAppId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = miniProgramUserName; // 填小程序原始id
        req.path = miniProgramPath;                  ////拉起小程序页面的可带参路径，不填默认拉起小程序首页，对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"。
        // Always asks for the released build of the mini program, never a development or trial
        // build.
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        msgApi.sendReq(req);
    }

    /**
     * Opens this app's page in the Google Play Store app if installed,
     * otherwise on the Google Play website.
     */
    public static void gotoGooglePlay(Context context) {
        try {
            if (AppUtils.isAppInstalled("com.android.vending")) {
                final Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=" + AppUtils.getAppPackageName()));
                intent.setPackage("com.android.vending");
                // resolveActivity guards startActivity. If nothing can handle the Intent, the
                // method does nothing instead of throwing, and the catch below is a second guard
                // for the same failure.
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(intent);
                }

            } else {
                final Intent intent = new Intent(Intent.ACTION_VIEW);
                // The https link uses the same package id, so both branches open the same listing.
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + AppUtils.getAppPackageName()));

                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(intent);
                }
            }
        } catch (ActivityNotFoundException e) {
            //无谷歌服务
        }
    }

    /**
     * Opens the transit form with no extras, so the form starts empty for a new entry.
     */
    public static void gotoAddTransit(Context context) {
        Intent intent = new Intent(context, AddTransitActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens the same form as gotoAddTransit, with type 1 and the existing record, so the form
     * opens pre-filled for editing.
     */
    public static void gotoEditTransit(Context context,TransitListBean.DataBean data) {
        Intent intent = new Intent(context, AddTransitActivity.class);
        intent.putExtra("type",1);
        intent.putExtra("data",data);
        context.startActivity(intent);
    }

    /**
     * 广告跳转列表
     */
    public static void doLink(Context mContext, HomeAdvertBean.DataBean bean, Long sType, Integer linkType, String linkValue, String pageCode, String pageTitle, String pageBackColor, String firstCat, ShopInfoBean shopInfoBean, String typeImage, String miniProgramUserName, String miniProgramPath) {
        // Routes an advertisement tap. linkType chooses the branch, and pageCode chooses the
        // sub-target inside the shop-type branches. A null linkType ends the call at once.
        if (ValidateUtil.isNull(linkType)){
            return;
        }
        // A company account may open only the company area or the points mall. A null pageCode, or
        // any other code, ends the call for such users. For example, pageCode JIFEN continues, and
        // pageCode null returns.
        if (EgglaDataUtils.isCompanyUser() && (ValidateUtil.isNull(pageCode) || (!pageCode.equals(SHOP_TYPE_CODE.LINK_FIRM_AREA) && !pageCode.equals(SHOP_TYPE_CODE.JIFEN)))) {
            //公司帐号只能打开公司专区~
            return;
        }
        // The selected city is read once and reused by the ACTIVE web link and the shop-list
        // fallbacks further down.
        String city = SharePreferenceMethodUtils.getUserSelectCity("");
        switch (linkType) {

            // With a pageCode, only the company area, the new-user area and ACTIVE do anything;
            // any other code is ignored. Without a pageCode, the recommended shop list opens for
            // type sType.
            case LINK_TYPE.LINK_SHOP_TYPE_V2:// 分类
                if (ValidateUtil.isNotNull(pageCode)) {
                    switch (pageCode) {
                        case SHOP_TYPE_CODE.LINK_FIRM_AREA:
                            gotoCompanyArea(mContext);
                            break;
                        case SHOP_TYPE_CODE.LINK_NEW_USER_AREA:
                            gotoNewUserFree(mContext);
                            break;
                        case SHOP_TYPE_CODE.ACTIVE:
                            // The ACTIVE page is a local H5 page whose app folder comes from the
                            // FILE_PATH manifest meta-data. With that entry missing, nothing
                            // opens.
                            String filePath = SysMetaDataUtils.getMetaData(mContext, "FILE_PATH");
                            if (ValidateUtil.isNull(filePath)) return;
                            String selectedLat = SharePreferenceMethodUtils.getUserSelectedLat();
                            String selectedLng = SharePreferenceMethodUtils.getUserSelectedLng();
                            // The query carries token, app folder, city, selected latitude and
                            // longitude, and sType as the activity id. Values are joined as they
                            // are, without URL encoding.
                            String url = "lele_active_h5/index.html?token=" + SharePreferenceMethodUtils.getAccessToken()
                                    + "&app=" + filePath
                                    + "&city=" + city
                                    + "&lat=" + selectedLat
                                    + "&lng=" + selectedLng
                                    +"&id=" + sType;
                            WebViewUtils.openLocalWebView(mContext,url,pageTitle);
                            break;
                    }
                } else {
                    // Every field of the link goes into extras on the list screen, and sType is
                    // sent as a string.
                    Intent intent = new Intent(mContext, RecommendShopListActivity.class);
                    intent.putExtra("title", pageTitle);
                    intent.putExtra("typeId", "" + sType);
                    intent.putExtra("imageurl", typeImage);
                    intent.putExtra("pageBackImageUrl", pageCode);
                    intent.putExtra("pageBackColor", pageBackColor);
                    mContext.startActivity(intent);
                }
                break;
            case LINK_TYPE.RICH_TEXT:
                // The rich-text content is fetched first, and the page opens only after the
                // request succeeds.
                getRichText(mContext,"" + sType,pageBackColor);
                break;
            case LINK_TYPE.LINK_BASE_GOODS_CATALOG:
                //菜单点击事件
                EventBus.getDefault().post(new CommonEvent(CommonEventKey.EGGLA_CLASS_UPDATE,linkValue));
                EventBus.getDefault().post(new CommonEvent(CommonEventKey.GOTO_FENLEI));
                break;
            // The literal 5 is handled like a shop link. It needs a non-null shopInfoBean, but
            // opens the shop by linkValue alone.
            case 5:
                //商家点击事件
                if (null == shopInfoBean)
                    return;
                ShopUtils.gotoShop(mContext,linkValue);
                break;
            case LINK_TYPE.LINK_XUNISHOP:
                if (ValidateUtil.isNull(linkValue)){
                    return;
                }
                // linkValue must be a numeric square id. Integer.valueOf throws
                // NumberFormatException on any other text, and the shop is opened with shop id "0"
                // and the square cloud type.
                ShopUtils.gotoShop(mContext, "0", SHOP_CLOUDTYPE.CLOUD_SHOP_TYPE_SQUARE, Integer.valueOf(linkValue));
                break;
            case LINK_TYPE.LINK_SHOP_TYPE:
                //平台类型广告点击事件
                if (ValidateUtil.isNotNull(pageCode)) {
                    String accessToken = SharePreferenceMethodUtils.getAccessToken();
                    if (ValidateUtil.isNull(accessToken)) {
                        LoginUtils.gotoLogin(mContext);
                        return;
                    }
                    switch (pageCode) {
                        // Both codes share one helper, which reads its own style setting to choose
                        // between a native screen and a web page.
                        case SHOP_TYPE_CODE.PAO_TUI:
                        case SHOP_TYPE_CODE.DAI_GOU:
                            gotoPaoTuiDaiGou(mContext, pageTitle, pageCode);
                            break;
                        case SHOP_TYPE_CODE.FENLEI:
                            LogUtils.eTag("分类ID", linkValue);
                            // Posts the class-update event with linkValue as the category id, then
                            // the event that shows the category tab.
                            EventBus.getDefault().post(new CommonEvent(CommonEventKey.EGGLA_CLASS_UPDATE, linkValue));
                            EventBus.getDefault().post(new CommonEvent(CommonEventKey.GOTO_FENLEI));
                            break;
                        case SHOP_TYPE_CODE.TUAN_GOU:
                            //跳转团购模块
                            ShopTypeLinkUtils.gotoGroup(mContext, "");
                            break;
                        // Builds the freight H5 URL from the local page base that PaoTuiVersion
                        // returns, passing token, manifest APP_CODE, version 2, API host and
                        // current language.
                        case SHOP_TYPE_CODE.HUO_YUN:
                            String appCode = SysMetaDataUtils.getMetaData(mContext, "APP_CODE");
                            String urlHuo = PaoTuiVersion.getPaotuiPath(mContext) + "/huoyun.html?token=" + accessToken + "&app=" + appCode + "&version=2&u=" + ApiConstants.base_host + "&lang=" + SharePreferenceMethodUtils.getSysSameLanguage();
                            WebViewUtils.openLocalWebView(mContext, urlHuo, pageTitle, null, pageCode);
                            break;
                        case SHOP_TYPE_CODE.LINK_FIRM_AREA:
                            gotoCompanyArea(mContext);
                            break;

                        case SHOP_TYPE_CODE.TUIJIAN:
                            if (ValidateUtil.isNotNull(accessToken)) {
                                WebViewUtils.openShareRedPacket(mContext, SharePreferenceMethodUtils.getShareUserName(), accessToken);
                            } else {
                                LoginUtils.gotoLogin(mContext);
                            }
                            break;
                        case SHOP_TYPE_CODE.JIFEN:// 积分兑换

                            if (ValidateUtil.isNotNull(accessToken)) {
                                WebViewUtils.openIntegralMall(mContext, SharePreferenceMethodUtils.getShareUserName(), accessToken);
                            } else {
                                LoginUtils.gotoLogin(mContext);
                            }
                            break;
                        // When the sysCommon style flag is set, the main page switches to its own
                        // tab by event and nothing else is opened.
                        case SHOP_TYPE_CODE.BIAN_MIN_XIN_XI:// 便民信息
                            if (sysCommon.isMeiTuanStyle()){
                                //美团点击更多跳转
                                EventBus.getDefault().post(new CommonEvent(CommonEventKey.MAINPAGE_CHANGE_TO_BIANMIN));
                                break;
                            }
                            String accessToken1 = SharePreferenceMethodUtils.getAccessToken();
                            String province = SharePreferenceMethodUtils.getUserSelectProvince();
                            String city1 = SharePreferenceMethodUtils.getUserSelectCity("");
                            String contry = SharePreferenceMethodUtils.getUserSelectDistrict();
                            String nickName = SharePreferenceMethodUtils.getShareName();
                            String headerUrl = SharePreferenceMethodUtils.getShareAvatar();
                            String phone = SharePreferenceMethodUtils.getShareTelPhone();

                            String newCity = sysCommon.convertSHI(city1);
                            String newProvince = sysCommon.convertSHENG(province);

                            if (TextUtils.isEmpty(accessToken1)) {
                                LoginUtils.gotoLogin(mContext);
                            } else {
                                // A stored version of "0" opens the native module with the session
                                // and converted location. Any other value, including null, opens
                                // the web version.
                                if ("0".equals(SharePreferenceMethodUtils.getShowBianMinXinXiVersion())) {
                                    EasyInfoUtils.gotoEasyInfo(mContext, accessToken1, nickName, newProvince, headerUrl, phone, newCity, contry, SharePreferenceMethodUtils.getBMXXShowBanner());
                                }else{
                                    WebViewUtils.openBianMinXinXi(mContext, nickName, newCity, newProvince,
                                            contry, accessToken1);
                                }
                            }
                            break;
                        case SHOP_TYPE_CODE.BANG_BAN://跑腿搬版
                            String appCode2 = SysMetaDataUtils.getMetaData(mContext, "APP_CODE");
                            String url2 = PaoTuiVersion.getPaotuiPath(mContext) + "/bangban.html?" +
                                    "token=" + accessToken + "&app=" + appCode2 + "&version=2&u=" +
                                    ApiConstants.base_host + "&lang=" + SharePreferenceMethodUtils.getSysSameLanguage();
                            WebViewUtils.openLocalWebView(mContext, url2, pageTitle, null, pageCode);
                            break;
                        // Posts a page-change event with op 1 instead of starting a screen. The
                        // screen that receives it does the switch.
                        case SHOP_TYPE_CODE.WAIMAI:
                            CommonEvent closeProductEvent= new CommonEvent(CommonEventKey.CHANGE_POLYMERIC_PAGE);
                            closeProductEvent.setOp(1);
                            EventBus.getDefault().post(closeProductEvent);
                            break;
                        // Any pageCode not listed falls back to the shop list for type sType, with
                        // the shared city and the selected coordinates. The case after default is
                        // still matched by value.
                        default:
                            ShopListUtils.gotoShopList(mContext, sType, "", city, SharePreferenceMethodUtils.getUserSelectedLat(), SharePreferenceMethodUtils.getUserSelectedLng(),pageTitle,firstCat,"");
                            break;
                        case SHOP_TYPE_CODE.LINK_NEW_USER_AREA:
                            gotoNewUserFree(mContext);
                            break;
                    }
                } else {
                    // Without a pageCode, the shop list opens directly, with no login check.
                    ShopListUtils.gotoShopList(mContext, sType, "", city, SharePreferenceMethodUtils.getUserSelectedLat(), SharePreferenceMethodUtils.getUserSelectedLng(),pageTitle,firstCat,"");
                }
                break;
            case LINK_TYPE.LINK_SHOP:
                //商家点击事件
                if (null == shopInfoBean)
                    return;
                // With a category id on the advert bean, the shop opens at that category.
                // Otherwise it opens at its default view. bean must be non-null for this branch.
                if (ValidateUtil.isNotNull(bean.getCategoryId())) {
                    ShopUtils.gotoShop(mContext,linkValue,bean.getCategoryId());
                } else {
                    ShopUtils.gotoShop(mContext,linkValue);
                }
                break;
            case LINK_TYPE.LINK_WEB:
                //网页点击事件
                if (pageCode != null && SHOP_TYPE_CODE.TUAN_GOU.equals(pageCode)) {
                    //跳转团购模块
                    ShopTypeLinkUtils.gotoGroup(mContext, "");
                } else {
                    // The URL in linkValue opens as a network page. A TUAN_GOU pageCode sends the
                    // user to the group module instead.
                    WebViewUtils.openNetWebView(mContext, linkValue, pageBackColor);
                }
                break;
            case LINK_TYPE.LINK_XCX:
                openXCX(miniProgramUserName,miniProgramPath);
                break;
            case LINK_TYPE.LINK_POWER:
                gotoPower(mContext);
                break;
            case LINK_TYPE.LINK_HUAFEI:
                // Phone-bill top-up needs a token. Otherwise the login screen opens.
                if (ValidateUtil.isNotNull(SharePreferenceMethodUtils.getAccessToken())) {
                    gotoPhoneBill(mContext);
                } else {
                    LoginUtils.gotoLogin(mContext);
                }
                break;
            case LINK_TYPE.LINK_XUNISHOP_CATEGORY:
                // If the linked shop id matches the shop currently cached, the categories are
                // switched in place by events. Otherwise a category screen opens for that shop.
                // For example, with the cached shop id 12, linkValue "12" posts the events, and
                // "15" starts the activity. linkValue must not be null.
                com.eltalin.baidushenghuo.bean.ShopInfoBean shopInfoBean1 = EgglaDataUtils.getShopInfoBean();
                if (shopInfoBean1 != null && shopInfoBean1.getInfo() != null && shopInfoBean1.getInfo().getId() != null && linkValue.equals("" + shopInfoBean1.getInfo().getId())) {
                    // 当前商家内滚动到对应分类
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.EGGLA_CLASS_UPDATE
                            , bean.getCategoryId(), bean.getSecondCategoryId()));
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.GOTO_FENLEI));
                } else {
                    Intent intent = new Intent(mContext, EgglaClassActivity.class);
                    intent.putExtra("shopId", linkValue);
                    intent.putExtra("categoryId", bean.getCategoryId());
                    intent.putExtra("secondCategoryId", bean.getSecondCategoryId());
                    mContext.startActivity(intent);
                }
                break;
        }
    }

    private static void getRichText(Context context,String id,String pageTitle) {
        // Loads the rich-text record with the fixed type "1" and the given id. Only a status of 1
        // with non-empty detail content opens a page. Errors and failures show nothing.
        ApiHomeActions.getRichText("1", id, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("首页富文本",responseInfo.result);
                HomeRichTextBean bean = new Gson().fromJson(responseInfo.result, HomeRichTextBean.class);
                if (1 == bean.getStatus()){
                    // The title defaults to a resource string and is replaced by the caller's text
                    // when that is non-empty.
                    String title = GetTextUtil.getResText(context, R.string.RichTextDetails);
                    if (ValidateUtil.isNotNull(pageTitle)) {
                        title = pageTitle;
                    }
                    if (bean.getInfo() != null && !TextUtils.isEmpty(bean.getInfo().getDetailContent())) {
                        // The HTML content itself is handed to the local web view, tagged
                        // "richText". No URL is passed.
                        WebViewUtils.openLocalWebView(context, bean.getInfo().getDetailContent(), title, "", "richText");
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }

    /**
     * 首页散列跳转
     */
    public static void doLink(Context mContext, HomeShopTypeBean.DataBean bean, Long sType, Integer linkType, String linkValue,
                              String pageCode, String pageTitle, String pageBackColor, String firstCat, HomeShopTypeBean.DataBean.ShopInfoBean shopInfoBean, String typeImage,
                              String miniProgramUserName,String miniProgramPath) {
        // Same routing as the advert variant, for home-page shop-type entries. It adds
        // LINK_GOOD_CATALOG, which only switches to the category tab with the title. In the
        // LINK_SHOP_TYPE branch FENLEI posts only the tab event, and the company-area code does
        // nothing. Web links pass pageTitle to the web view.
        if (ValidateUtil.isNull(linkType)){
            return;
        }
        // The same company-account gate as the advert variant: only the company area or the points
        // mall get through, and a null pageCode returns.
        if (EgglaDataUtils.isCompanyUser() && (ValidateUtil.isNull(pageCode) || (!pageCode.equals(SHOP_TYPE_CODE.LINK_FIRM_AREA) && !pageCode.equals(SHOP_TYPE_CODE.JIFEN)))) {
            //公司帐号只能打开公司专区~
            return;
        }
        String city = SharePreferenceMethodUtils.getUserSelectCity("");
        switch (linkType) {

            case LINK_TYPE.LINK_SHOP_TYPE_V2:// 分类
                if (ValidateUtil.isNotNull(pageCode)) {
                    switch (pageCode) {
                        case SHOP_TYPE_CODE.LINK_FIRM_AREA:
                            gotoCompanyArea(mContext);
                            break;
                        case SHOP_TYPE_CODE.LINK_NEW_USER_AREA:
                            gotoNewUserFree(mContext);
                            break;
                        case SHOP_TYPE_CODE.ACTIVE:
                            String filePath = SysMetaDataUtils.getMetaData(mContext, "FILE_PATH");
                            if (ValidateUtil.isNull(filePath)) return;
                            String selectedLat = SharePreferenceMethodUtils.getUserSelectedLat();
                            String selectedLng = SharePreferenceMethodUtils.getUserSelectedLng();
                            String url = "lele_active_h5/index.html?token=" + SharePreferenceMethodUtils.getAccessToken()
                                    + "&app=" + filePath
                                    + "&city=" + city
                                    + "&lat=" + selectedLat
                                    + "&lng=" + selectedLng
                                    +"&id=" + sType;
                            WebViewUtils.openLocalWebView(mContext,url,pageTitle);
                            break;
                    }
                } else {
                    Intent intent = new Intent(mContext, RecommendShopListActivity.class);
                    intent.putExtra("title", pageTitle);
                    intent.putExtra("typeId", "" + sType);
                    intent.putExtra("imageurl", typeImage);
                    intent.putExtra("pageBackImageUrl", pageCode);
                    intent.putExtra("pageBackColor", pageBackColor);
                    mContext.startActivity(intent);
                }

                break;
            case LINK_TYPE.RICH_TEXT:
                getRichText(mContext,"" + sType,pageBackColor);
                break;
            case LINK_TYPE.LINK_BASE_GOODS_CATALOG:
                //菜单点击事件
                EventBus.getDefault().post(new CommonEvent(CommonEventKey.EGGLA_CLASS_UPDATE,linkValue));
                EventBus.getDefault().post(new CommonEvent(CommonEventKey.GOTO_FENLEI));
                break;
            case 5:
                //商家点击事件
                if (null == shopInfoBean)
                    return;
                ShopUtils.gotoShop(mContext,linkValue);
                break;
            case LINK_TYPE.LINK_XUNISHOP:
                if (ValidateUtil.isNull(linkValue)){
                    return;
                }
                ShopUtils.gotoShop(mContext, "0", SHOP_CLOUDTYPE.CLOUD_SHOP_TYPE_SQUARE, Integer.valueOf(linkValue));
                break;
            case LINK_TYPE.LINK_GOOD_CATALOG:
                // The page title rides along on the tab event. No category id is posted first.
                EventBus.getDefault().post(new CommonEvent(CommonEventKey.GOTO_FENLEI, pageTitle));
                break;
            case LINK_TYPE.LINK_SHOP_TYPE:
                //平台类型广告点击事件
                if (ValidateUtil.isNotNull(pageCode)) {
                    // As in the advert variant, a token is required before any pageCode sub-target
                    // is dispatched.
                    String accessToken = SharePreferenceMethodUtils.getAccessToken();
                    if (ValidateUtil.isNull(accessToken)) {
                        LoginUtils.gotoLogin(mContext);
                        return;
                    }
                    switch (pageCode) {
                        case SHOP_TYPE_CODE.TUIJIAN:
                            if (ValidateUtil.isNotNull(accessToken)) {
                                WebViewUtils.openShareRedPacket(mContext, SharePreferenceMethodUtils.getShareUserName(), accessToken);
                            } else {
                                LoginUtils.gotoLogin(mContext);
                            }
                            break;
                        case SHOP_TYPE_CODE.JIFEN:// 积分兑换

                            if (ValidateUtil.isNotNull(accessToken)) {
                                WebViewUtils.openIntegralMall(mContext, SharePreferenceMethodUtils.getShareUserName(), accessToken);
                            } else {
                                LoginUtils.gotoLogin(mContext);
                            }
                            break;
                        case SHOP_TYPE_CODE.BIAN_MIN_XIN_XI:// 便民信息
                            if (sysCommon.isMeiTuanStyle()){
                                //美团点击更多跳转
                                EventBus.getDefault().post(new CommonEvent(CommonEventKey.MAINPAGE_CHANGE_TO_BIANMIN));
                                break;
                            }
                            String accessToken1 = SharePreferenceMethodUtils.getAccessToken();
                            String province = SharePreferenceMethodUtils.getUserSelectProvince();
                            String city1 = SharePreferenceMethodUtils.getUserSelectCity("");
                            String contry = SharePreferenceMethodUtils.getUserSelectDistrict();
                            String nickName = SharePreferenceMethodUtils.getShareName();
                            String headerUrl = SharePreferenceMethodUtils.getShareAvatar();
                            String phone = SharePreferenceMethodUtils.getShareTelPhone();

                            String newCity = sysCommon.convertSHI(city1);
                            String newProvince = sysCommon.convertSHENG(province);

                            if (TextUtils.isEmpty(accessToken1)) {
                                LoginUtils.gotoLogin(mContext);
                            } else {
                                if ("0".equals(SharePreferenceMethodUtils.getShowBianMinXinXiVersion())) {
                                    EasyInfoUtils.gotoEasyInfo(mContext, accessToken1, nickName, newProvince, headerUrl, phone, newCity, contry, SharePreferenceMethodUtils.getBMXXShowBanner());
                                }else{
                                    WebViewUtils.openBianMinXinXi(mContext, nickName, newCity, newProvince,
                                            contry, accessToken1);
                                }
                            }
                            break;
                        case SHOP_TYPE_CODE.PAO_TUI:
                        case SHOP_TYPE_CODE.DAI_GOU:
                            gotoPaoTuiDaiGou(mContext, pageTitle, pageCode);
                            break;
                        case SHOP_TYPE_CODE.TUAN_GOU:
                            //跳转团购模块
                            ShopTypeLinkUtils.gotoGroup(mContext, "");
                            break;
                        // Unlike the advert variant, no class-update event goes out before this
                        // one, so the tab opens on whatever category it already shows.
                        case SHOP_TYPE_CODE.FENLEI:
                            EventBus.getDefault().post(new CommonEvent(CommonEventKey.GOTO_FENLEI));
                            break;
                        case SHOP_TYPE_CODE.HUO_YUN:
                            String appCode = SysMetaDataUtils.getMetaData(mContext, "APP_CODE");
                            String urlHuo = PaoTuiVersion.getPaotuiPath(mContext) + "/huoyun.html?token=" + accessToken + "&app=" + appCode + "&version=2&u=" + ApiConstants.base_host + "&lang=" + SharePreferenceMethodUtils.getSysSameLanguage();
                            WebViewUtils.openLocalWebView(mContext, urlHuo, pageTitle, null, pageCode);
                            break;
                        case SHOP_TYPE_CODE.BANG_BAN://跑腿搬版
                            String appCode2 = SysMetaDataUtils.getMetaData(mContext, "APP_CODE");
                            String url2 = PaoTuiVersion.getPaotuiPath(mContext) + "/bangban.html?" +
                                    "token=" + accessToken + "&app=" + appCode2 + "&version=2&u=" +
                                    ApiConstants.base_host + "&lang=" + SharePreferenceMethodUtils.getSysSameLanguage();
                            WebViewUtils.openLocalWebView(mContext, url2, pageTitle, null, pageCode);
                            break;
                        case SHOP_TYPE_CODE.LINK_FIRM_AREA:
                            break;
                        case SHOP_TYPE_CODE.WAIMAI:
                            CommonEvent closeProductEvent= new CommonEvent(CommonEventKey.CHANGE_POLYMERIC_PAGE);
                            closeProductEvent.setOp(1);
                            EventBus.getDefault().post(closeProductEvent);
                            break;
                        default:
                            ShopListUtils.gotoShopList(mContext, sType, "", city, SharePreferenceMethodUtils.getUserSelectedLat(), SharePreferenceMethodUtils.getUserSelectedLng(),pageTitle,firstCat,"");
                            break;
                        case SHOP_TYPE_CODE.LINK_NEW_USER_AREA:
                            gotoNewUserFree(mContext);
                            break;
                    }
                } else {
                    ShopListUtils.gotoShopList(mContext, sType, "", city, SharePreferenceMethodUtils.getUserSelectedLat(), SharePreferenceMethodUtils.getUserSelectedLng(),pageTitle,firstCat,"");
                }
                break;
            case LINK_TYPE.LINK_SHOP:
                //普通商家点击事件
                if (null == shopInfoBean)
                    return;
                // Opens the shop at the bean's category when one is present. bean must be non-null
                // here.
                if (ValidateUtil.isNotNull(bean.getCategoryId())) {
                    ShopUtils.gotoShop(mContext,linkValue,bean.getCategoryId());
                } else {
                    ShopUtils.gotoShop(mContext,linkValue);
                }
                break;
            case LINK_TYPE.LINK_WEB:
                //网页点击事件
                if (pageCode != null && SHOP_TYPE_CODE.TUAN_GOU.equals(pageCode)) {
                    //跳转团购模块
                    ShopTypeLinkUtils.gotoGroup(mContext, "");
                } else {
                    // The network page gets pageTitle as its second argument.
                    WebViewUtils.openNetWebView(mContext, linkValue, pageTitle);
                }
                break;
            case LINK_TYPE.LINK_XCX:
                openXCX(miniProgramUserName,miniProgramPath);
                break;
            case LINK_TYPE.LINK_POWER:
                gotoPower(mContext);
                break;
            case LINK_TYPE.LINK_HUAFEI:
                if (ValidateUtil.isNotNull(SharePreferenceMethodUtils.getAccessToken())) {
                    gotoPhoneBill(mContext);
                } else {
                    LoginUtils.gotoLogin(mContext);
                }
                break;
            case LINK_TYPE.LINK_XUNISHOP_CATEGORY:
                com.eltalin.baidushenghuo.bean.ShopInfoBean shopInfoBean1 = EgglaDataUtils.getShopInfoBean();
                // Same in-place versus new-screen choice as the advert variant, keyed on the
                // cached shop id, with categories read from this bean.
                if (shopInfoBean1 != null && shopInfoBean1.getInfo() != null && shopInfoBean1.getInfo().getId() != null && linkValue.equals("" + shopInfoBean1.getInfo().getId())) {
                    // 当前商家内滚动到对应分类
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.EGGLA_CLASS_UPDATE
                            , bean.getCategoryId(), bean.getSecondCategoryId()));
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.GOTO_FENLEI));
                } else {
                    Intent intent = new Intent(mContext, EgglaClassActivity.class);
                    intent.putExtra("shopId", linkValue);
                    intent.putExtra("categoryId", bean.getCategoryId());
                    intent.putExtra("secondCategoryId", bean.getSecondCategoryId());
                    mContext.startActivity(intent);
                }
                break;
        }
    }

    /**
     * 打开充电宝
     * @param mContext
     */
    public static void gotoPower(Context mContext){
        // Logged-in users get the power web page. The rest go to login.
        if (ValidateUtil.isNotNull(SharePreferenceMethodUtils.getAccessToken())) {
            String code = SharePreferenceMethodUtils.getShareUserName();
            String userName = SharePreferenceMethodUtils.getShareName();
            String lat = SharePreferenceMethodUtils.getUserSelectedLat();
            String lng = SharePreferenceMethodUtils.getUserSelectedLng();
            PowerParamsBean paramsBean = new PowerParamsBean();
            paramsBean.setLat(lat);
            paramsBean.setLng(lng);
            // The display name is preferred, and the user code fills in when it is empty. The code
            // is also sent as username in every case.
            if (ValidateUtil.isNotNull(userName)){
                paramsBean.setName(userName);
            }else{
                paramsBean.setName(code);
            }
            paramsBean.setUsername(code);
            Gson gson = new Gson();
            String s = gson.toJson(paramsBean);

            String webLanguage = SharePreferenceMethodUtils.getSysSameLanguage();
            // Two language codes are mapped for the web page: "ug" becomes "wwl" and "cn" becomes
            // "zh". Any other code is sent unchanged.
            if (ValidateUtil.isNotNull(webLanguage) && webLanguage.equals("ug")){
                webLanguage = "wwl";
            }else if (ValidateUtil.isNotNull(webLanguage) && webLanguage.equals("cn")){
                webLanguage = "zh";
            }
            // The parameters travel as the raw JSON text after "data=" in the hash part of a local
            // page path.
            String url = "power/index.html#/?data=" + s + "&lang=" + webLanguage;
            LogUtils.eTag("充电宝地址",url);
            WebViewUtils.openWebView(mContext,
                    url,
                    mContext.getResources().getString(R.string.Power),0,1,0,null,null,0);
        }else{
            LoginUtils.gotoLogin(mContext);
        }
    }

    public static void gotoPhoneBill(Context context) {
        Intent mIntent = new Intent(context, PhoneBillActivity.class);
        context.startActivity(mIntent);
    }

    // 跳转公司专区
    public static void gotoCompanyArea(Context mContext) {
        // Fetches user info first and opens the company area only from the callback, so the check
        // uses the server's current state.
        getInfo(mContext);
    }

    private static void getInfo(final Context mContext) {
        // On a status of 1 the company-user state is saved to preferences. State 9 opens the
        // company area, if a location shop has been picked. Any other state shows a no-company
        // toast. Parse errors, request failures or a missing state show nothing.
        ApiMineActions.getUserInfoGet(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("个人基本信息" + responseInfo.result.toString());
                LoginBean loginBean;
                try {
                    loginBean = new Gson().fromJson(responseInfo.result, LoginBean.class);
                } catch (Exception e) {
                    return;
                }
                if (loginBean != null && loginBean.getStatus() != null && loginBean.getStatus() - 1 == 0) {
                    if (loginBean.getInfo() != null && loginBean.getInfo().getCompanyUserState() != null) {
                        // The state goes into preferences before it is checked, so other screens
                        // see the latest value even when no screen opens.
                        SharePreferenceMethodUtils.putCompanyUserState(loginBean.getInfo().getCompanyUserState() == null ? 0 : loginBean.getInfo().getCompanyUserState());
                        if (loginBean.getInfo().getCompanyUserState() == 9){
							// The company area needs a located shop. Without one, a toast asks the
							// user to locate the store first.
							if (ValidateUtil.isNotNull(SharePreferenceMethodUtils.getUserSelectLocationShopId())){
								mContext.startActivity(new Intent(mContext, CompanyAreaActivity.class));
							}else{
								ToastUtils.showShort(GetTextUtil.getResText(mContext,R.string.Please_Locate_The_Current_Store_First));
							}
                        }else {
                            ToastUtils.showShort(R.string.No_company_prompt);
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }

    public static void gotoChoiceUserTypeActivity(Context context) {
        Intent mIntent = new Intent(context, ChoiceUserTypeActivity.class);
        context.startActivity(mIntent);
    }

    public static void gotoCompanyAuthActivity(Context context) {
        Intent mIntent = new Intent(context, CompanyAuthActivity.class);
        context.startActivity(mIntent);
    }

    public static void gotoEgglaAddressList(Context context,Integer type,String title,String data) {
        Intent intent;
        // Version 2 from the manifest meta-data picks the V2 list; any other value picks the older
        // one. Both receive the same type, title and data extras.
        int version = SysMetaDataUtils.getSysVersion(context);
        if (2 - version==0){
            intent = new Intent(context, AddressListActivityV2.class);
        }else {
            intent = new Intent(context, AddressListActivity.class);
        }

        intent.putExtra("type",type);
        intent.putExtra("title",title);
        intent.putExtra("data",data);
        context.startActivity(intent);
    }

    /**
     * 跳转到红包列表
     *
     * @param mContext
     */
    public static void gotoRedPacketList(Context mContext, String typeVal, String rpid, String productPrice, RedEnvelopesBean vipDataNew,String shopId) {
        Intent intent;
        // Version 2 opens the V2 red-packet list, and any other version the record screen. The
        // extra keys come from the V2 activity's constants in both cases.
        int purchaseStyle = SysMetaDataUtils.getSysVersion(mContext);
        if (2 - purchaseStyle == 0) {
            intent = new Intent(mContext, EgglaRedPacketListActivity.class);
        } else {
            intent = new Intent(mContext, RedPacketRecordActivity.class);
        }
        intent.putExtra(EgglaRedPacketListActivity.EXTRA_CODE.S_TYPE, typeVal);
        intent.putExtra(EgglaRedPacketListActivity.EXTRA_CODE.S_SELECTED_ID, rpid);
        intent.putExtra(EgglaRedPacketListActivity.EXTRA_CODE.S_TOTAL_MONEY, productPrice);
        intent.putExtra(EgglaRedPacketListActivity.EXTRA_CODE.S_SHOP_ID, shopId);
        // The VIP data extra is added only when present. A receiver that finds no such key has to
        // treat that as no VIP data.
        if (null != vipDataNew)
            intent.putExtra(EgglaRedPacketListActivity.EXTRA_CODE.S_SUBMITORDER_VIPDATAS, vipDataNew);
        mContext.startActivity(intent);
    }

    /**
     * 跳转到红包列表
     *
     * @param mContext
     * @param typeVal             消费类型
     * @param rpid                红包ID
     * @param productPrice        可供使用的金额
     */
    public static void gotoRedPacketList(Context mContext, String typeVal, String rpid, String productPrice) {
        // Short form with no VIP data and an empty shop id.
        gotoRedPacketList(mContext, typeVal, rpid, productPrice, null,"");
    }

    /**
     跳转到支付界面
     * @param mContext
     * @param orderNo 订单号
     * @param totalPrice 本次支付总金额
     */
    public static void gotoPay(Context mContext, String orderNo, String totalPrice,List<ShopCarBean> shopCarList) {
        // Each short overload forwards to the eight-argument gotoPay and fills the missing
        // arguments with null.
        gotoPay(mContext, orderNo, totalPrice, null, null, null,null,shopCarList);
    }
    public static void gotoPay(Context mContext, String orderNo, String totalPrice) {
        gotoPay(mContext, orderNo, totalPrice, null, null, null,null,null);
    }
    /**
     跳转到支付界面
     */
    public static void gotoPay(Context mContext, String orderNo, String totalPrice, String title) {
        gotoPay(mContext, orderNo, totalPrice, title, null, null,null, null);
    }

    /** 跳转到支付界面*/
    public static void gotoPay(Context mContext, String orderNo, String totalPrice, String title,String sysPayType,String orderTypeName) {
        // orderTypeName lands in the createTime position of the full method, so it travels in the
        // "createTime" extra. The activity name is null.
        gotoPay(mContext, orderNo, totalPrice, title, null, orderTypeName,sysPayType, null);
    }
    public static void gotoPay(Context mContext, String orderNo, String totalPrice,String title,String orderTypeName) {
        // As above, orderTypeName is carried in the "createTime" extra, and sysPayType is null.
        gotoPay(mContext, orderNo, totalPrice, title, null, orderTypeName,null, null);
    }
    public static void gotoPay(Context mContext, String orderNo, String totalPrice, String title,String activityName,String createTime,String sysPayType) {
        gotoPay(mContext, orderNo, totalPrice, title, activityName, createTime,sysPayType, null);
    }

    /**
     * 跳转到支付界面
     * @param mContext
     * @param orderNo 订单号
     * @param totalPrice 本次支付总金额
     */
    public static void gotoPay(Context mContext, String orderNo, String totalPrice, String title,String activityName,String createTime,String sysPayType,List<ShopCarBean> shopCarList) {
        Intent intent;
        // Version 2 chooses between two pay screens by the sysCommon style flags. Other versions
        // use PaymentActivity.
        int purchaseStyle = SysMetaDataUtils.getSysVersion(mContext);
        if (2 - purchaseStyle == 0) {
            if (sysCommon.isEgglaStyle() || sysCommon.isMeiTuanStyle() || sysCommon.isBigImgShopList()) {
                intent = new Intent(mContext, EgglaPayActivity.class);
            } else {
                intent = new Intent(mContext, PayActivityV2.class);
            }
        } else {
            intent = new Intent(mContext, PaymentActivity.class);
            // Only PaymentActivity gets "totalprice", and it is set before the formatting below,
            // so it keeps the caller's raw text.
            intent.putExtra("totalprice",totalPrice);
        }
        try {
            // The amount is reformatted through NumberFormatUtil when it parses as a double. Text
            // that does not parse, or null, is caught and kept unchanged in the "money" extra.
            totalPrice = NumberFormatUtil.getDoublePointNum(Double.valueOf(totalPrice),true);
        } catch (Exception e) {
        }
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("money", totalPrice);
        intent.putExtra("createTime", createTime);
        intent.putExtra("activity", activityName);
        intent.putExtra("sysPayType",sysPayType);
        intent.putExtra("title",title);
        // The cart list is attached only when ValidateUtil accepts it as a list with content.
        // Otherwise the pay screen gets no "shopcar" extra.
        if (ValidateUtil.isAbsList(shopCarList)){
            intent.putExtra("shopcar",(Serializable) shopCarList);
        }
        mContext.startActivity(intent);
    }

    //跳转到下单页面
    public static void gotoXD(final Context context, final com.eltalin.baidushenghuo.bean.ShopInfoBean.InfoBean bean, final List<ShopCarBean> list, final int hasOrder,Integer squareId) {
        // Each short gotoXD overload forwards to the seven-argument version, with isFreeGoods 0,
        // isMoreShop false and squareId null unless given.
        gotoXD(context, bean, list, hasOrder, 0, false,squareId);
    }

    //跳转到下单页面
    public static void gotoXD(Context context, com.eltalin.baidushenghuo.bean.ShopInfoBean.InfoBean bean, List<ShopCarBean> list, int hasOrder) {
        gotoXD(context, bean, list, hasOrder, 0, false,null);
    }

    //跳转到下单页面
    public static void gotoXD(Context context, com.eltalin.baidushenghuo.bean.ShopInfoBean.InfoBean bean, List<ShopCarBean> list, int hasOrder, final int isFreeGoods) {
        gotoXD(context, bean, list, hasOrder, isFreeGoods, false,null);
    }

    //跳转到下单页面
    public static void gotoXD(Context context, com.eltalin.baidushenghuo.bean.ShopInfoBean.InfoBean bean, List<ShopCarBean> list, int hasOrder, final boolean isMoreShop) {
        gotoXD(context, bean, list, hasOrder, 0, isMoreShop,null);
    }

    //跳转到下单页面
    public static void gotoXD(final Context context, final com.eltalin.baidushenghuo.bean.ShopInfoBean.InfoBean info, final List<ShopCarBean> list, final int hasOrder, final int isFreeGoods, final boolean isMoreShop,final Integer squareId) {
        // When the pick-up-only setting is "1", an order made up only of pick-up-only goods is
        // blocked before anything opens.
        String open_point_not_delivery = SharePreferenceMethodUtils.getHasGoodsPointNotDeliveryConf();

        if (ValidateUtil.isNotNull(open_point_not_delivery) && open_point_not_delivery.equals("1")){
            boolean isPointNotDeliveryGoods = true;
            if (ValidateUtil.isAbsList(list)) {
                for (ShopCarBean goods : list) {
                    // One non-null item whose flag is null or 0 is enough to allow the order. Null
                    // items are skipped. For example, items with flags [1, null] pass, and [1, 1]
                    // are blocked.
                    if (goods != null && (goods.getIsPointNoDelivery() == null || goods.getIsPointNoDelivery() == 0)) {
                        isPointNotDeliveryGoods = false;
                        break;
                    }
                }
            }
            // A null or empty list never clears the flag, so it is also blocked when the setting
            // is on.
            if (isPointNotDeliveryGoods) {
                //全部是自提商品
                if (context instanceof Activity) {
                    // A dialog needs an Activity context. Other contexts get a toast with the same
                    // text.
                    DialogFactory.showMessageDialog(context,
                            GetTextUtil.getResText(context, R.string.BuyTrips),
                            GetTextUtil.getResText(context, R.string.Only_PointNoDelivery_Goods),
                            false, true,
                            GetTextUtil.getResText(context, R.string.Got_It),
                            "", new DialogFactory.MessageDialogCallBack() {
                                @Override
                                public void onOk(DialogInterface dialog) {
                                    dialog.dismiss();
                                }

                                @Override
                                public void onCancle(DialogInterface dialog) {

                                }
                            });
                } else {
                    ToastUtils.showShort(GetTextUtil.getResText(context, R.string.Only_PointNoDelivery_Goods));
                }
                return;
            }
        }

        // The order screen is chosen from the style value of setting (12, 4), so startXDActivity
        // runs only in this callback, after the style request completes.
        StyleUtils.getStyleSetting(12, 4, new StyleUtils.StyleCallback() {
            @Override
            public void onSuccess(StyleSettingBean.DataBean bean) {
                Intent xdIntent;
                Integer styleValueId = bean.getStyleValueId();
                // Style values 56 and 57 map to one cart screen and 9 to another. Every other
                // value, including ones added later, opens the V2 order-confirmation screen.
                switch (styleValueId) {
                    case 56:
                    case 57:
                        xdIntent = new Intent(context, EgglaShoppCarActivity.class);
                        break;
                    case 9:
                        xdIntent = new Intent(context, MeiTuanSubmitOrderActivity.class);
                        break;
                    default:
                        xdIntent = new Intent(context, OrderSureActivityV2.class);
                        break;
                }
                startXDActivity(context, xdIntent, info,list, hasOrder, isFreeGoods, isMoreShop,squareId);
            }

            @Override
            public void onFiled(boolean isFailed) {
                // Without a style value, the sysCommon flags choose in order. The first flag that
                // is set wins, and the last two flags lead to the same screen.
                Intent xdIntent;
                boolean isEgglaStyle = sysCommon.isEgglaStyle();
                if (isEgglaStyle) {
                    xdIntent = new Intent(context, EgglaShoppCarActivity.class);
                }else if (sysCommon.isMeiTuanStyle()){
                    xdIntent = new Intent(context, MeiTuanSubmitOrderActivity.class);
                }else if (sysCommon.isBigImgShopList()){
                    xdIntent = new Intent(context, MeiTuanSubmitOrderActivity.class);
                }else {
                    xdIntent = new Intent(context, OrderSureActivityV2.class);
                }
                startXDActivity(context, xdIntent, info,list, hasOrder, isFreeGoods, isMoreShop,squareId);
            }
        });

    }

    private static void startXDActivity(Context context, Intent xdIntent, com.eltalin.baidushenghuo.bean.ShopInfoBean.InfoBean infoBean, List<ShopCarBean> list, int hasOrder, int isFreeGoods, boolean isMoreShop, Integer squareId) {
        // The cart list is attached as a Serializable, so ShopCarBean and the list must be
        // serializable for the Intent to work.
        xdIntent.putExtra("list", (Serializable) list);
        String language = SharePreferenceMethodUtils.getSysSameLanguage();
        // infoBean must be non-null: the shop name is read from it before any check. A non-empty
        // language other than "cn" uses the localized name; otherwise the plain name is used.
        xdIntent.putExtra("shopName", ValidateUtil.isNotNull(language) && !language.equals("cn") ? LanguageUtils.getGsonString(infoBean.getShopNameLang(),context):infoBean.getShopName());
        // isZY can be set from either of two rules, this style-and-mode check or the shop's own
        // flag below. Neither rule ever clears it.
        if (sysCommon.isEgglaStyle() && EgglaDataUtils.isIsZY()) {
            // 自取
            xdIntent.putExtra("isZY", true);
        }
        //传递需要的数据,包括免配送费相关
        xdIntent.putExtra("isFreeGoods",isFreeGoods);
        xdIntent.putExtra("isMoreShop",isMoreShop);
        xdIntent.putExtra("hasOrder", hasOrder);
        if (null != infoBean && null != infoBean.getCanZhiYou() && infoBean.getCanZhiYou() - 1 == 0) {
            // 自取
            xdIntent.putExtra("isZY", true);
        }

        // When there is a square id, the delivery fields come from the square lookup, and the
        // screen starts only in that callback. The else branch fills them from infoBean and starts
        // at once.
        if (null != squareId) {
            xdIntent.putExtra("squareId", squareId);
            getSquareIsPeiSong(context,xdIntent,squareId);
        } else {
            //检测是否开通商圈模式
            String isShowSquareShop = SharePreferenceMethodUtils.getSquareShopMode();
            // The shop's own square is used only when the square mode setting is "1" and the id is
            // positive.
            if (ValidateUtil.isNotNull(isShowSquareShop) && isShowSquareShop.equals("1") && infoBean.getSignSquareId() != null && infoBean.getSignSquareId() > 0) {
                xdIntent.putExtra("squareId", infoBean.getSignSquareId());
                getSquareIsPeiSong(context,xdIntent,infoBean.getSignSquareId());
            } else {
                xdIntent.putExtra("isPeiSong", infoBean.getIsPeiSong());
                xdIntent.putExtra("isDaoDian", infoBean.getIsDaoDian());
                xdIntent.putExtra("shoplat", "" + infoBean.getLat());
                xdIntent.putExtra("shoplng", "" + infoBean.getLng());
                xdIntent.putExtra("yunfei", "" + infoBean.getYunfei());
                xdIntent.putExtra("freeYunFei", infoBean.getFreeYunFei());
                xdIntent.putExtra("freeYunFeiMoney", infoBean.getFreeYunFeiMoney());
                xdIntent.putExtra("fixedCost", infoBean.getFixedCost());
                xdIntent.putExtra("withinDistance", infoBean.getWithinDistance());
                xdIntent.putExtra("oneKmCost", infoBean.getOneKmCost());
                xdIntent.putExtra("agentId", infoBean.getAgentId());
                // In the direct path the shop id is infoBean's id. In the square path it is the
                // square info's shop id.
                xdIntent.putExtra("shopId", infoBean.getId());
                context.startActivity(xdIntent);
            }
        }
    }

    private static void getSquareIsPeiSong(Context context,Intent xdIntent, Integer square) {
        // Fetches square info and copies its delivery and fee fields into the prepared Intent
        // before starting it. A parse error, a status other than 1, or a network failure leaves
        // the screen unopened.
        ApiHomeActions.getSquareInfo("" + square, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                com.eltalin.baidushenghuo.bean.ShopInfoBean shopInfoBean = null;
                try {
                    shopInfoBean = new Gson().fromJson(responseInfo.result, com.eltalin.baidushenghuo.bean.ShopInfoBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {

                    if (null == shopInfoBean) {
                        return;
                    }
                    if (1 == shopInfoBean.getStatus() && null != shopInfoBean.getInfo()) {
                        xdIntent.putExtra("isPeiSong", shopInfoBean.getInfo().getIsPeiSong());
                        xdIntent.putExtra("isDaoDian", shopInfoBean.getInfo().getIsDaoDian());
                        xdIntent.putExtra("shoplat", "" + shopInfoBean.getInfo().getLat());
                        xdIntent.putExtra("shoplng", "" + shopInfoBean.getInfo().getLng());
                        xdIntent.putExtra("yunfei", "" + shopInfoBean.getInfo().getYunfei());
                        xdIntent.putExtra("freeYunFei", shopInfoBean.getInfo().getFreeYunFei());
                        xdIntent.putExtra("freeYunFeiMoney", shopInfoBean.getInfo().getFreeYunFeiMoney());
                        xdIntent.putExtra("fixedCost", shopInfoBean.getInfo().getFixedCost());
                        xdIntent.putExtra("withinDistance", shopInfoBean.getInfo().getWithinDistance());
                        xdIntent.putExtra("oneKmCost", shopInfoBean.getInfo().getOneKmCost());
                        xdIntent.putExtra("agentId", shopInfoBean.getInfo().getAgentId());
                        // Uses getShopId of the square info, not its own id.
                        xdIntent.putExtra("shopId", shopInfoBean.getInfo().getShopId());
                        context.startActivity(xdIntent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    /**
     * 到订单列表重新下单跳转
     */
    public static void recurOrder(Context context, OrderListBean.DataBean dataBean, List<ShopCarBean> list) {
        // Same style lookup and screen choice as gotoXD, used to re-order an old order. The extras
        // are filled only after the style is known.
        StyleUtils.getStyleSetting(12, 4, new StyleUtils.StyleCallback() {
            @Override
            public void onSuccess(StyleSettingBean.DataBean bean) {
                Intent mIntent ;
                Integer styleValueId = bean.getStyleValueId();
                switch (styleValueId) {
                    case 56:
                    case 57:
                        mIntent = new Intent(context, EgglaShoppCarActivity.class);
                        break;
                    case 9:
                        mIntent = new Intent(context, MeiTuanSubmitOrderActivity.class);
                        break;
                    default:
                        mIntent = new Intent(context, OrderSureActivityV2.class);
                        break;
                }
                recurOrderAfterInitStyle(mIntent, context, dataBean, list);
            }

            @Override
            public void onFiled(boolean isFailed) {
                Intent mIntent;
                boolean isEgglaStyle = sysCommon.isEgglaStyle();
                if (isEgglaStyle) {
                    mIntent = new Intent(context, EgglaShoppCarActivity.class);
                }else if (sysCommon.isMeiTuanStyle()){
                    mIntent = new Intent(context, MeiTuanSubmitOrderActivity.class);
                }else if (sysCommon.isBigImgShopList()){
                    mIntent = new Intent(context, MeiTuanSubmitOrderActivity.class);
                }else {
                    mIntent = new Intent(context, OrderSureActivityV2.class);
                }
                recurOrderAfterInitStyle(mIntent, context, dataBean, list);
            }
        });
    }

    private static void recurOrderAfterInitStyle(Intent mIntent, Context context, OrderListBean.DataBean dataBean, List<ShopCarBean> list) {
        mIntent.putExtra("list", (Serializable) list);
        // The shop id is rebuilt as a Long from its text form. A null id becomes "null", and
        // parseLong then throws NumberFormatException.
        mIntent.putExtra("shopId", Long.parseLong("" + dataBean.getShopId()));
        mIntent.putExtra("shopName", dataBean.getShopName());
        // isZiQu 3 means delivery with the isZY flag, 1 means pick-up at the store, and any other
        // value means delivery. isZiQu must be non-null for these comparisons.
        if (dataBean.getIsZiQu() - 3 == 0){
            mIntent.putExtra("isPeiSong", 1);
            mIntent.putExtra("isDaoDian", 0);
            mIntent.putExtra("isZY", true);

        }else if(dataBean.getIsZiQu() - 1 == 0){
            mIntent.putExtra("isPeiSong", 0);
            mIntent.putExtra("isDaoDian", 1);
        }else {
            mIntent.putExtra("isPeiSong", 1);
            mIntent.putExtra("isDaoDian", 0);
        }
        mIntent.putExtra("shoplat", dataBean.getLat());
        mIntent.putExtra("shoplng", dataBean.getLng());
        mIntent.putExtra("yunfei", "" + dataBean.getDeliveryPrice());
        // hasOrder is fixed at 0 for a re-order.
        mIntent.putExtra("hasOrder", 0);
        mIntent.putExtra("freeYunFei", dataBean.getFreeYunFei());
        mIntent.putExtra("freeYunFeiMoney", dataBean.getFreeYunFeiMoney());
        mIntent.putExtra("fixedCost", dataBean.getFixedCost());
        mIntent.putExtra("withinDistance", dataBean.getWithinDistance());
        mIntent.putExtra("oneKmCost", dataBean.getOneKmCost());
        context.startActivity(mIntent);
    }

    /**
     * 到订单列表重新下单跳转
     */
    public static void recurOrder(Context context, OrderListBean.DataBean dataBean, List<ShopCarBean> list, com.eltalin.baidushenghuo.bean.ShopInfoBean.InfoBean infoBean) {
        // Picks the screen from the style flags directly, with no server style lookup, and takes
        // the delivery and pick-up flags from the given shop info.
        Intent mIntent;
        boolean isEgglaStyle = sysCommon.isEgglaStyle();
        if (isEgglaStyle) {
            mIntent = new Intent(context, EgglaShoppCarActivity.class);
        }else if (sysCommon.isMeiTuanStyle()){
            mIntent = new Intent(context, MeiTuanSubmitOrderActivity.class);
        }else if (sysCommon.isBigImgShopList()){
            mIntent = new Intent(context, MeiTuanSubmitOrderActivity.class);
        }else {
            mIntent = new Intent(context, OrderSureActivityV2.class);
        }
        mIntent.putExtra("list", (Serializable) list);
        mIntent.putExtra("shopId", Long.parseLong("" + dataBean.getShopId()));
        mIntent.putExtra("shopName", dataBean.getShopName());
        if (dataBean.getIsZiQu() - 3 == 0){
            mIntent.putExtra("isPeiSong", 1);
            mIntent.putExtra("isDaoDian", 0);
            mIntent.putExtra("isZY", true);
        }
        // These values from infoBean replace whatever the isZiQu branch above put in "isPeiSong"
        // and "isDaoDian". Only its isZY flag stays.
        mIntent.putExtra("isPeiSong", infoBean.getIsPeiSong());
        mIntent.putExtra("isDaoDian", infoBean.getIsDaoDian());
        mIntent.putExtra("shoplat", dataBean.getLat());
        mIntent.putExtra("shoplng", dataBean.getLng());
        mIntent.putExtra("yunfei", "" + dataBean.getDeliveryPrice());
        mIntent.putExtra("hasOrder", 0);
        mIntent.putExtra("freeYunFei", dataBean.getFreeYunFei());
        mIntent.putExtra("freeYunFeiMoney", dataBean.getFreeYunFeiMoney());
        mIntent.putExtra("fixedCost", dataBean.getFixedCost());
        mIntent.putExtra("withinDistance", dataBean.getWithinDistance());
        mIntent.putExtra("oneKmCost", dataBean.getOneKmCost());
        context.startActivity(mIntent);
    }

    /**
     * 首页新人专享商品
     * @param context
     */
    public static void gotoNewUserFree(final Context context) {
        // Shows the not-a-new-user toast by default. The other overload can turn it off.
        getSettings(context,true);
    }

    public static void gotoNewUserFree(final Context context,boolean isNeedToast) {
        getSettings(context,isNeedToast);
    }

    // 获取设置
    private static void getSettings(final Context context,final boolean isNeedToast) {
        // 是否为新人
        ApiHomeActions.getSettings(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Status 1 with hasOrder 0 counts as a new user. A null or non-zero hasOrder
                // counts as an existing user.
                SettingsBean settingsBean = new Gson().fromJson(responseInfo.result, SettingsBean.class);
                if (1 == settingsBean.getStatus()){
                    if (settingsBean.getInfo().getHasOrder() != null && settingsBean.getInfo().getHasOrder() == 0){
						// The new-user goods page also needs a located shop first. Without one, a
						// toast explains it.
						if (ValidateUtil.isNotNull(SharePreferenceMethodUtils.getUserSelectLocationShopId())){
							context.startActivity(new Intent(context, NewUserFreeGoodsActivity.class));
						}else{
							ToastUtils.showShort(GetTextUtil.getResText(context,R.string.Please_Locate_The_Current_Store_First));
						}
                    } else {
                        // isNeedToast only controls the message for existing users. Request
                        // failures stay silent either way.
                        if (isNeedToast) {
                            ToastUtils.showShort(R.string.You_are_not_a_new_user_and_cannot_participate_in_the_event);
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }



    /**
     * 跳转到购物车
     *
     * @param mContext
     */
    public static void gotoGoodsShopCarActivity(Context mContext) {
        Intent intent = new Intent(mContext, EgglaGoodsShopCarAcytivity.class);
        mContext.startActivity(intent);
    }

    /**
     * 商品搜索
     *
     * @param mContext
     * @param searchWords
     */
    public static void gotoSearchActivity(Context mContext, String searchWords) {
        // The search words extra is added only when non-empty, so the search screen opens blank
        // otherwise.
        Intent intent = new Intent(mContext, EgglaSearchActivity.class);
        if (ValidateUtil.isNotNull(searchWords)) {
            intent.putExtra("searchWords", searchWords);
        }
        mContext.startActivity(intent);
    }

    /**
     * 商家搜索
     */
    public static void gotoShopSearchActivity(Context context, String searchWord) {
        // The shop search uses the same "searchWords" key as goods search but opens another
        // screen.
        Intent intent = new Intent(context, NewHomeSearchActivity.class);
        if (ValidateUtil.isNotNull(searchWord)) {
            intent.putExtra("searchWords", searchWord);
        }
        context.startActivity(intent);
    }

    /**
     * 首页更多
     */
    public static void gotoMeiTuanShopMoreAcytiity(Context context,int dataType,String datatitle){
        // The data type and title tell the list screen which section to load.
        Intent intent = new Intent(context,MeiTuanShopMoreAcytiity.class);
        intent.putExtra("dataType",dataType);
        intent.putExtra("dataTitle",datatitle);
        context.startActivity(intent);
    }

    /**
     * The shop id is sent as a Long under "shopid", and the distance price as a Double.
     */
    public static void gotoShopReviewAndInfoActivity(Context context,Long shopId,Double distancePrice) {
        Intent mIntent = new Intent(context, ShopReviewAndInfoActivity.class);
        mIntent.putExtra("shopid", shopId);
        mIntent.putExtra("distancePrice",distancePrice);
        context.startActivity(mIntent);
    }

    public static void gotoMineNotice(Context context) {
        Intent mIntent = new Intent(context, EasyInfoMineNoticeActivity.class);
        context.startActivity(mIntent);
    }


    /**
     * 城市代理
     */
    public static void gotoCityAgent(Context context){
        Intent intent = new Intent(context,CityAgentActivity.class);
        context.startActivity(intent);
    }

    /**
     * 服务协议及隐私政策
     */
    public static void serviceAgreement(Context context){
        Intent intent = new Intent(context,ServiceAgreementActivity.class);
        context.startActivity(intent);
    }


    /**
     * 进入商家内商品搜索
     */
    public static void gotoSearchShopGoods(Context mContext, String shopId) {

        // Reuses the goods search screen, scoped to one shop through the "shopid" extra when it is
        // given.
        Intent intent = new Intent(mContext, EgglaSearchActivity.class);
        if (ValidateUtil.isNotNull(shopId)) {
            intent.putExtra("shopid", shopId);
        }
        mContext.startActivity(intent);
    }

    public static void gotoShopDetails(Context mContext, String shopId) {
        // Only delegates to ShopUtils with the id.
        ShopUtils.gotoShop(mContext,shopId);
    }

    /**
     * 启动扫一扫
     *
     * @param mContext
     */
    public static void gotoScanf(Activity mContext) {
        // 打开扫描界面扫描条形码或二维码
        Intent openCameraIntent = new Intent(mContext, CaptureActivity.class);
        // Scanning covers barcodes as well as QR codes, only inside the frame, with colours from
        // another module's resources.
        ZxingConfig config = new ZxingConfig();
        config.setDecodeBarCode(true);// 是否扫描条形码
        config.setReactColor(com.mobile.auth.R.color.colorAccent);// 设置扫描框四个角的颜色
        config.setScanLineColor(com.mobile.auth.R.color.colorAccent);// 设置扫描线的颜色
        config.setFullScreenScan(false);// 设为false则只会在扫描框中扫描
        openCameraIntent.putExtra("zxingConfig", config);
        // Started for a result with request code 111. The calling Activity must check for that
        // code in onActivityResult to receive the scan.
        mContext.startActivityForResult(openCameraIntent, 111);
    }

    // 跑腿代购页面打开方式
    public static void gotoPaoTuiDaiGou(final Context mContext, final String title, final String pageCode) {

        // A null pageCode, or any code other than the two handled, does nothing. Token and
        // APP_CODE are read once here, and the async callbacks use those values.
        if (ValidateUtil.isNotNull(pageCode)){
            final String accessToken = SharePreferenceMethodUtils.getAccessToken();
            final String appCode = SysMetaDataUtils.getMetaData(mContext, "APP_CODE");

            switch (pageCode) {
                case SHOP_TYPE_CODE.DAI_GOU://代购
                    // Style (11, 17): value 43 opens the native screen, and 42 or any other value
                    // opens daigou.html. On failure the sysCommon style flag decides between the
                    // same two.
                    StyleUtils.getStyleSetting(11, 17, new StyleUtils.StyleCallback() {
                        @Override
                        public void onSuccess(StyleSettingBean.DataBean bean) {
                            Integer value = bean.getStyleValueId();
                            switch (value) {
                                case 42:
                                    String url1 = PaoTuiVersion.getPaotuiPath(mContext) + "/daigou.html?token=" + accessToken
                                            + "&app=" + appCode + "&version=2&u=" + ApiConstants.base_host + "&lang=" + SharePreferenceMethodUtils.getSysSameLanguage();
                                    WebViewUtils.openLocalWebView(mContext, url1, title, null, pageCode);
                                    break;
                                case 43:
                                    Intent paoTuiIntent = new Intent(mContext, MeiTuanPaoTuiActivity.class);
                                    mContext.startActivity(paoTuiIntent);
                                    break;
                                default:
                                    String url = PaoTuiVersion.getPaotuiPath(mContext) + "/daigou.html?token=" + accessToken
                                            + "&app=" + appCode + "&version=2&u=" + ApiConstants.base_host + "&lang=" + SharePreferenceMethodUtils.getSysSameLanguage();
                                    WebViewUtils.openLocalWebView(mContext, url, title, null, pageCode);
                                    break;
                            }
                        }

                        @Override
                        public void onFiled(boolean isFailed) {
                            if (sysCommon.isMeiTuanStyle()){
                                Intent paoTuiIntent = new Intent(mContext, MeiTuanPaoTuiActivity.class);
                                mContext.startActivity(paoTuiIntent);
                            }else {
                                String url = PaoTuiVersion.getPaotuiPath(mContext) + "/daigou.html?token=" + accessToken
                                        + "&app=" + appCode + "&version=2&u=" + ApiConstants.base_host + "&lang=" + SharePreferenceMethodUtils.getSysSameLanguage();
                                WebViewUtils.openLocalWebView(mContext, url, title, null, pageCode);
                            }
                        }
                    });
                    break;
                case SHOP_TYPE_CODE.PAO_TUI://跑腿
                    // Style (11, 16): value 41 opens the native screen, and 40 or any other value
                    // opens paotui.html. On failure the same style flag decides.
                    StyleUtils.getStyleSetting(11, 16, new StyleUtils.StyleCallback() {
                        @Override
                        public void onSuccess(StyleSettingBean.DataBean bean) {
                            Integer value = bean.getStyleValueId();
                            switch (value) {
                                case 41:
                                    Intent paoTuiIntent = new Intent(mContext, MeiTuanPaoTuiActivity.class);
                                    mContext.startActivity(paoTuiIntent);
                                    break;
                                case 40:
                                    String url1 = PaoTuiVersion.getPaotuiPath(mContext) + "/paotui.html?token=" + accessToken
                                            + "&app=" + appCode + "&version=2&u=" + ApiConstants.base_host + "&lang=" + SharePreferenceMethodUtils.getSysSameLanguage();
                                    WebViewUtils.openLocalWebView(mContext, url1, title, null, pageCode);
                                    break;
                                default:
                                    String url = PaoTuiVersion.getPaotuiPath(mContext) + "/paotui.html?token=" + accessToken
                                            + "&app=" + appCode + "&version=2&u=" + ApiConstants.base_host + "&lang=" + SharePreferenceMethodUtils.getSysSameLanguage();
                                    WebViewUtils.openLocalWebView(mContext, url, title, null, pageCode);
                                    break;
                            }
                        }

                        @Override
                        public void onFiled(boolean isFailed) {
                            if (sysCommon.isMeiTuanStyle()){
                                Intent paoTuiIntent = new Intent(mContext, MeiTuanPaoTuiActivity.class);
                                mContext.startActivity(paoTuiIntent);
                            }else {
                                String url = PaoTuiVersion.getPaotuiPath(mContext) + "/paotui.html?token=" + accessToken
                                        + "&app=" + appCode + "&version=2&u=" + ApiConstants.base_host + "&lang=" + SharePreferenceMethodUtils.getSysSameLanguage();
                                WebViewUtils.openLocalWebView(mContext, url, title, null, pageCode);
                            }
                        }
                    });
                    break;
            }

        }
    }

    /**
     * 跳转团购下单界面
     */
    public static void groupRecurOrder(final Context mContext, final String shopId, final String goodsId, final String shopName) {
        // Loads the group goods detail and opens the group submit screen only when the item can be
        // bought. A status other than 1 shows the server error, and a network failure shows a
        // connection toast.
        ApiHomeActions.getGroupGoodsDetail(shopId, goodsId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("团购商品详情" + responseInfo.result.toString());
                SingleGoodsBean singleGoodsBean;
                try {
                    singleGoodsBean = new Gson().fromJson(responseInfo.result, SingleGoodsBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                if (null == singleGoodsBean) {
                    return;
                }
                if (1 == singleGoodsBean.getStatus()) {
                    if (singleGoodsBean.getInfo() != null) {
                        Intent intent = new Intent(mContext, GroupSubmitActivity.class);
                        boolean canBuy = true;
                        // Stock of 0 or less blocks the purchase, unless checkStock is 0, which
                        // turns the stock check off. For example, stock 0 with checkStock 0 opens
                        // the screen, while stock 0 with checkStock 1 opens nothing and shows no
                        // message.
                        if (singleGoodsBean.getInfo().getStock() <= 0) {
                            // 商品已下架或库存不足
                            canBuy = false;
                        }
                        if (singleGoodsBean.getInfo().getCheckStock() != null && singleGoodsBean.getInfo().getCheckStock() == 0) {
                            // 不验证库存
                            canBuy = true;
                        }
                        if (null != singleGoodsBean.getInfo() && canBuy) {
                            intent.putExtra("shopId", shopId);
                            intent.putExtra("shopName", shopName);
                            intent.putExtra("goodsInfo", singleGoodsBean.getInfo());
                            mContext.startActivity(intent);
                        }
                    }
                } else {
                    ToastUtils.showShort(singleGoodsBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showShort(com.eltalin.common.R.string.Network_connection_error);
            }
        });

    }

    /**
     * 打开客服联系电话
     *
     * @param mContext
     */
    private static void getAgentPhone(final Context mContext,final List<AboutAsBean.DataBean> platformPhoneData) {
        // The agent's number wins when the response has status "1" and a non-empty info. Any other
        // reply, a parse error or a network failure falls back to the platform number.
        ApiMineActions.getAgentServicePhone(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("J商圈客服",responseInfo.result);
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    if (jsonObject.has("status") && "1".equals(jsonObject.getString("status")) &&
                            jsonObject.has("info") && ValidateUtil.isNotNull(jsonObject.getString("info"))){
                        showPhoneDialog(mContext, jsonObject.getString("info"));
                    }else{
                        showPlatformPhone(mContext, platformPhoneData);
                    }
                } catch (Exception e) {
                    showPlatformPhone(mContext, platformPhoneData);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                showPlatformPhone(mContext, platformPhoneData);
            }
        });
    }

    //平台客服联系方式
    private static void showPlatformPhone(final Context mContext,final List<AboutAsBean.DataBean> platformPhoneData){
        // Fetches the platform service number and shows the dial dialog when status is 1. An empty
        // list or empty number shows a fixed fallback string. Parse errors and failures show
        // nothing.
        ApiMineActions.getServiceTel(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                AboutAsBean aboutAsBean;
                try {
                    aboutAsBean = new Gson().fromJson(responseInfo.result, AboutAsBean.class);
                } catch (Exception e) {
                    return;
                }
                if (null != aboutAsBean) {
                    if (1 - aboutAsBean.getStatus() == 0) {
                        List<AboutAsBean.DataBean> aboutAsBeanData = aboutAsBean.getData();
                        String phone = "0000";
                        if (null != aboutAsBeanData && aboutAsBeanData.size() > 0 && !TextUtils.isEmpty(aboutAsBeanData.get(0).getServiceTel())) {
                            phone = aboutAsBeanData.get(0).getServiceTel();
                        }
                        showPhoneDialog(mContext,phone);
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    private static void showPhoneDialog(final Context mContext,String phone){
        // show() comes before setContentView on the window because an AlertDialog installs its own
        // layout when first shown, which would replace a layout set earlier.
        final Dialog dialog = new AlertDialog.Builder(mContext).create();
        dialog.show();
        dialog.getWindow().setContentView(R.layout.item_dialog_mine);
        final TextView tv_dial_phone = (TextView) dialog.findViewById(R.id.tv_dial_phone);
        tv_dial_phone.setText(phone);
        dialog.setCanceledOnTouchOutside(true);
        // Tapping the number opens the dialer with it prefilled through ACTION_DIAL, which needs
        // no call permission, then closes the dialog.
        dialog.getWindow().findViewById(R.id.tv_dial_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tv_dial_phone.getText().toString().trim()));
                mContext.startActivity(intent);
                dialog.dismiss();
            }
        });
    }

    public static void jumpWithIconClick(Context mContext, IconBean.DataBean bean) {
        // Without platform data, the about, support and share entries use only their other
        // sources.
        jumpWithIconClick(mContext, bean, null);
    }
    /**
     配置了基本的几个点击事件，

     包括 签到余额充值地址意见反馈代理分享赚红包消息中心关于语言公告兑换好物评价
     */
    public static void jumpWithIconClick(Context mContext, IconBean.DataBean bean, List<AboutAsBean.DataBean> platformPhoneData) {
        // Icons with no link type or no link code are ignored. Under LINK_MINE the code chooses
        // the target, and unlisted codes do nothing.
        if (bean.getLinkType() == null || bean.getLinkCode() == null) {
            return;
        }
        // The token is read once and used by the later cases. Some cases read it again directly,
        // which gives the same value.
        String accessToken = SharePreferenceMethodUtils.getAccessToken();
        switch (bean.getLinkType()) {
            case LINK_TYPE.LINK_MINE:
                switch (bean.getLinkCode()) {
                    case 3://意见反馈

                        Intent intent = new Intent(mContext, FeedBackActivityV2.class);
                        mContext.startActivity(intent);
                        break;
                    case 2:
                        // The address list needs a token and also a user name. A logged-in user
                        // without one is sent to registration with "WxLogin".
                        if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
                            LoginUtils.gotoLogin(mContext);
                        } else if (TextUtils.isEmpty(SharePreferenceMethodUtils.getShareUserName())) {
                            LoginUtils.gotoRegister(mContext,"WxLogin");
                        } else {
                            // 地址
                            MeUtils.gotoMyAddressList(mContext,1,null,null);
                        }
                        break;
                    case 5:
                        //关于我们
                        Intent aboutUsIntent = new Intent(mContext, AboutActivity.class);
                        // Only the first platform record is passed to the about screen, and only
                        // when the list is non-empty.
                        if (null != platformPhoneData && platformPhoneData.size() > 0){
                            aboutUsIntent.putExtra("appData",platformPhoneData.get(0));
                        }
                        mContext.startActivity(aboutUsIntent);
                        break;
                    case 4:
                        //客服
                        if (null != platformPhoneData && platformPhoneData.size() > 0 && !TextUtils.isEmpty(platformPhoneData.get(0).getServiceTel())) {
                            platformPhoneData.get(0).getServiceTel();
                        }
                        // A phone source of "1" tries the agent number first. Any other value goes
                        // straight to the platform number.
                        String phoneSource = SharePreferenceMethodUtils.getServiceTelSource();
                        if (ValidateUtil.isNotNull(phoneSource) && phoneSource.equals("1")){
                            getAgentPhone(mContext,platformPhoneData);
                        }else{
                            showPlatformPhone(mContext,platformPhoneData);
                        }
                        break;
                    case 17://分享有礼
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        // The stored download link may be JSON with an "android" key. If parsing
                        // fails, the raw string is used as the link.
                        String defaultApkUrl = SharePreferenceMethodUtils.getAppDownloadUrl();
                        try {
                            JSONObject jsonObject = new JSONObject(defaultApkUrl);
                            defaultApkUrl = jsonObject.getString("android");
                        } catch (Exception e) {
                        }
                        String shareApkUrlNote = SharePreferenceMethodUtils.getShareAppDownloadUrlNote();
                        if (!ValidateUtil.isNotNull(shareApkUrlNote)) {
                            shareApkUrlNote = GetTextUtil.getResText(mContext,R.string.ImUsing) + mContext.getResources().getString(com.talrelor.pay.R.string.app_name);
                        }
                        // A non-empty note1 in the first platform record is shared by itself.
                        // Otherwise the share text is the note, a space, then the link.
                        if (ValidateUtil.isAbsList(platformPhoneData) && ValidateUtil.isNotNull(platformPhoneData.get(0).getNote1())) {
                            shareIntent.putExtra(Intent.EXTRA_TEXT, platformPhoneData.get(0).getNote1());
                        } else {
                            shareIntent.putExtra(Intent.EXTRA_TEXT, shareApkUrlNote + " " + defaultApkUrl);
                        }
                        shareIntent.setType("text/plain");
                        mContext.startActivity(Intent.createChooser(shareIntent, mContext.getResources().getString(com.eltalin.common.R.string.share_to)));
                        break;
                    case 6://消息中心
                        if (ValidateUtil.isNotNull(accessToken)) {
                            Intent intentMessage = new Intent(mContext, MyMessageActivity.class);
                            mContext.startActivity(intentMessage);
                        } else {
                            LoginUtils.gotoLogin(mContext);
                        }
                        break;
                    case 18:
                        //签到
                        if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
                            LoginUtils.gotoLogin(mContext);
                        } else {
                            String codeString = SharePreferenceMethodUtils.getShareName();
                            String code = SharePreferenceMethodUtils.getShareUserName();
                            String telPhone = SharePreferenceMethodUtils.getShareTelPhone();
                            SigninUtils.gotoSignin(mContext,telPhone,codeString,code);
                        }
                        break;
                    case 15://余额充值
                        if (ValidateUtil.isNotNull(accessToken)) {
                            MeUtils.gotoBalance(mContext);
                        } else {
                            LoginUtils.gotoLogin(mContext);
                        }
                        break;
                    case 12://语言
                        LanguageUtils.gotoLanguage(mContext);
                        break;
                    case 16://服务协议
                        if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
                            LoginUtils.gotoLogin(mContext);
                        } else if (TextUtils.isEmpty(SharePreferenceMethodUtils.getShareUserName())) {
                            LoginUtils.gotoRegister(mContext,"WxLogin");
                        } else {
                            serviceAgreement(mContext);
                        }
                        break;

                    case 19://公告
                        gotoMineNotice(mContext);
                        break;
                    case 10://我的优惠券
                    {
                        // The coupon list needs login. Once logged in it opens with no type,
                        // selection or amount.
                        if (TextUtils.isEmpty(accessToken)) {
                            LoginUtils.gotoLogin(mContext);
                            return;
                        }
                        RedPacketUtils.gotoRedPacketList(mContext, null, null, null);
                    }
                    break;
                    case 11://分享赚红包
                        if (ValidateUtil.isNotNull(accessToken)) {
                            // Sharing for red packets needs both a token and a user name. Without
                            // a name the user is sent to registration first.
                            if (TextUtils.isEmpty(SharePreferenceMethodUtils.getShareUserName())) {
                                LoginUtils.gotoRegister(mContext,"WxLogin");
                                return;
                            }
                            WebViewUtils.openShareRedPacket(mContext, SharePreferenceMethodUtils.getShareUserName(), accessToken);
                        } else {
                            LoginUtils.gotoLogin(mContext);
                        }
                        break;
                    case 8:
                        if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
                            LoginUtils.gotoLogin(mContext);
                            return;
                        }
						mContext.startActivity(new Intent(mContext, MineLikeActivity.class));
                        break;
                    case 7:
                        if (ValidateUtil.isNotNull(accessToken)) {
                            WebViewUtils.openFxCenter(mContext, SharePreferenceMethodUtils.getShareUserName(), accessToken);
                        } else {
                            LoginUtils.gotoLogin(mContext);
                        }
                        break;
                    case 14:
                        if (ValidateUtil.isNotNull(accessToken)) {
                            WebViewUtils.openIntegralMall(mContext, SharePreferenceMethodUtils.getShareUserName(), accessToken);
                        } else {
                            LoginUtils.gotoLogin(mContext);
                        }
                        break;
                    case 13:
                        if (ValidateUtil.isNotNull(accessToken)) {
                            WebViewUtils.openUserComment(mContext, accessToken);
                        } else {
                            LoginUtils.gotoLogin(mContext);
                        }
                        break;
                }
                break;
            // The distribution and points link types open the same web pages as mine codes 7 and
            // 14, with the same login check.
            case LINK_TYPE.LINK_FENXIAO:
                if (ValidateUtil.isNotNull(accessToken)) {
                    WebViewUtils.openFxCenter(mContext, SharePreferenceMethodUtils.getShareUserName(), accessToken);
                } else {
                    LoginUtils.gotoLogin(mContext);
                }
                break;
            case LINK_TYPE.LINK_JIFEN:
                if (ValidateUtil.isNotNull(accessToken)) {
                    WebViewUtils.openIntegralMall(mContext, SharePreferenceMethodUtils.getShareUserName(), accessToken);
                } else {
                    LoginUtils.gotoLogin(mContext);
                }
                break;
        }
    }

	public static void restartLoginActivityV2(Context mContext) {
		Intent intent = new Intent(mContext, LoginActivityV2.class);
		// NEW_TASK with CLEAR_TASK empties the current task, so login becomes the only screen and
		// Back cannot return to the old ones. NEW_TASK also lets a non-Activity context start it.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		mContext.startActivity(intent);
	}

	/**
	 * 新注册内页
	 *
	 * @param mContext
	 */
	public static void restartRegisterActivityV2(Context mContext) {
		Intent intent = new Intent(mContext, RegisterActivityV2.class);
		intent.putExtra("type", "register");
		// Same task reset as restartLoginActivityV2, with type "register" so the screen opens in
		// registration mode.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		mContext.startActivity(intent);
	}

	public static void restartRegisterActivity(Context mContext) {
		Intent intent = new Intent(mContext, RegisterActivity.class);
		intent.putExtra("type", "register");
		// The older registration screen with the same extras and flags.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		mContext.startActivity(intent);
	}

    public static void gotoGMSearchAddress(Context context, String current_address) {
        Intent intent = new Intent(context, POIGMSearchAddressActivity.class);
        // The current address text travels under the "type" key.
        intent.putExtra("type",current_address);
        context.startActivity(intent);
    }

    public static void gotoGoodsDetails(Context context, Long shopId, Long categoryId, Long goodsId, String shopName, Integer gcMarketIid, Long agentId, int hasOrder, Integer number, String shoplat, String shoplng, String yunfei, Double startfree, Double fixedYunfei, double leastOneCost, Double bigPackageMoney, Double fixedCost, Double withinDistance, Double oneKmCost, Double freeYunFei, Double freeYunFeiMoney, boolean isGroup, String freeGoodsId, int isPeiSong, int isDaoDian, Integer isyuding, Integer tiandayudins, String yudshij, Long ydtime, String masterImage, String goodsImage,ArrayList<ShopCategoryBean> mustSelectCat) {
        // Same as the full version with isSquareShop false.
        gotoGoodsDetails(context,shopId,categoryId,goodsId,shopName,gcMarketIid,agentId,hasOrder,number,shoplat,shoplng,yunfei,startfree,fixedYunfei,leastOneCost,bigPackageMoney,fixedCost,withinDistance,oneKmCost,freeYunFei,freeYunFeiMoney,isGroup,freeGoodsId,isPeiSong,isDaoDian,isyuding,tiandayudins,yudshij,ydtime,masterImage,goodsImage,mustSelectCat,false);
    }

    public static void gotoGoodsDetails(Context context, Long shopId, Long categoryId, Long goodsId, String shopName, Integer gcMarketIid, Long agentId, int hasOrder, Integer number, String shoplat, String shoplng, String yunfei, Double startfree, Double fixedYunfei, double leastOneCost, Double bigPackageMoney, Double fixedCost, Double withinDistance, Double oneKmCost, Double freeYunFei, Double freeYunFeiMoney, boolean isGroup, String freeGoodsId, int isPeiSong, int isDaoDian, Integer isyuding, Integer tiandayudins, String yudshij, Long ydtime, String masterImage, String goodsImage, ArrayList<ShopCategoryBean> mustSelectCat, boolean isSquareShop) {
        // Style (19, 25) value 80 opens the detail screen with only the ids and the square flag.
        // Any other value passes the full set of fields to GoodsUtils, with yunfei also parsed to
        // a double.
        StyleUtils.getStyleSetting(19, 25, new StyleUtils.StyleCallback() {
            @Override
            public void onSuccess(StyleSettingBean.DataBean bean) {
                Integer styleValueId = bean.getStyleValueId();
                if (styleValueId != 80) {
                    GoodsUtils.gotoGoodsDetail(context, shopId, shopName, gcMarketIid, agentId, hasOrder, categoryId, goodsId, number, shoplat, shoplng, yunfei, JYMathDoubleUtils.str2Double(yunfei), startfree, fixedYunfei, leastOneCost, bigPackageMoney, fixedCost, withinDistance, oneKmCost, freeYunFei, freeYunFeiMoney, false, freeGoodsId, isPeiSong, isDaoDian, isyuding, tiandayudins, yudshij, ydtime, masterImage, goodsImage, mustSelectCat);
                } else {
                    Bundle bundle = new Bundle();//传递商品ID,商家ID值
                    // Bundle.putLong unboxes the ids, so shopId, categoryId and goodsId must be
                    // non-null on this path and on the fallback bundle path.
                    bundle.putLong("shopId", shopId);
                    bundle.putLong("categoryId", categoryId);
                    bundle.putLong("goodsId", goodsId);
                    bundle.putBoolean("isSquareShop", isSquareShop);
                    Intent mIntent = new Intent(context, UbuyGoodsDetailsActivity.class);
                    mIntent.putExtras(bundle);
                    context.startActivity(mIntent);//跳转
                }
            }

            @Override
            public void onFiled(boolean isFailed) {
                // Without a style, a stored purchase-style flag of "1" sends only the three ids to
                // the start helper. Any other value takes the GoodsUtils route.
                String purchaseStatus = SharePreferenceMethodUtils.getIsShowEgglaStyle();
                //是否判断购买样式
                if (!TextUtils.isEmpty(purchaseStatus) && purchaseStatus.equals("1")) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("shopId", shopId);
                    bundle.putLong("categoryId", categoryId);
                    bundle.putLong("goodsId", goodsId);
                    EgglaStartActivityUtil.gotoGoodsDetails(context, bundle);
                }else {
                    GoodsUtils.gotoGoodsDetail(context, shopId, shopName, gcMarketIid, agentId, hasOrder, categoryId, goodsId, number, shoplat, shoplng, yunfei, JYMathDoubleUtils.str2Double(yunfei), startfree, fixedYunfei, leastOneCost, bigPackageMoney, fixedCost, withinDistance, oneKmCost, freeYunFei, freeYunFeiMoney, false, freeGoodsId, isPeiSong, isDaoDian, isyuding, tiandayudins, yudshij, ydtime, masterImage, goodsImage, mustSelectCat);
                }
            }
        });

    }

    public static void gotoAddAndModifyActivity(final Context context, final int type, final AddressListBean.DataBean dataBean) {
        // Style (5, 28) picks the address form: 91 and 92 open one form, 90 another, and any other
        // value the V2 form. A null bean or style value, or a failed request, falls back to the
        // sysCommon style flag.
        StyleUtils.getStyleSetting(5, 28, new StyleUtils.StyleCallback() {
            @Override
            public void onSuccess(StyleSettingBean.DataBean bean) {
                Intent addressIntent;
                if (null == bean || null == bean.getStyleValueId()) {
                    boolean isEgglaStyle = sysCommon.isEgglaStyle();
                    addressIntent = new Intent(context, isEgglaStyle ? EgglaAddAddressActivity.class : AddAddressActivityV2.class);
                } else {
                    Integer styleValueId = bean.getStyleValueId();
                    switch (styleValueId) {
                        case 91:
                            addressIntent = new Intent(context, EgglaAddAddressActivity.class);
                            break;
                        case 90:
                            addressIntent = new Intent(context, UbuyAddAddressActivity.class);
                            break;
                        case 92:
                            addressIntent = new Intent(context, EgglaAddAddressActivity.class);
                            break;
                        default:
                            addressIntent = new Intent(context, AddAddressActivityV2.class);
                            break;
                    }
                }
                // An existing address is passed for editing; without one the form opens empty. The
                // type extra is always set.
                if (dataBean != null) {
                    addressIntent.putExtra("addressBean", dataBean);
                }
                addressIntent.putExtra("type", type);//传入类型
                context.startActivity(addressIntent);
            }

            @Override
            public void onFiled(boolean isFailed) {
                boolean isEgglaStyle = sysCommon.isEgglaStyle();
                Intent addressIntent = new Intent(context, isEgglaStyle ? EgglaAddAddressActivity.class : AddAddressActivityV2.class);
                if (dataBean != null) {
                    addressIntent.putExtra("addressBean", dataBean);
                }
                addressIntent.putExtra("type", type);//传入类型
                context.startActivity(addressIntent);
            }
        });

    }

    public static void gotoPhoneBillRecoder(Context mContext) {
        // Opens the top-up history with no extras.
        mContext.startActivity(new Intent(mContext, PhoneBillRecoderActivity.class));
    }

    public static void gotoPhoneBillOrderDetails(Context mContext, String orderNo) {
        // The order number is the only extra the detail screen receives.
        Intent intent = new Intent(mContext, PhoneBillOrderDetailsActivity.class);
        intent.putExtra("orderNo",orderNo);
        mContext.startActivity(intent);
    }
}
