/*
 * Runs the app's main tabbed screen. A bottom RadioGroup picks pages in a ViewPager subclass
 * holding home, cart, order, mine, a shop list and an optional BianMin page. The tab icons and
 * labels come from the server and switch between default and selected images. On start it takes a
 * location fix (an AMap one-shot fix, or a Google fused or system fix when the international flag
 * is "1") and saves it in SharePreferenceMethodUtils. That fix drives nearby-shop selection, the
 * city-open check, the currency unit and red-packet offers. Shared preferences and EventBus
 * CommonEvents carry most state, and onEventMainThread dispatches the events other screens post.
 */
package com.eltalin.o2o.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.common.CheckVersionV2.CheckVersion;
import com.common.CheckVersionV2.VersionCallBackInterface;
import com.common.sys.sysCommon;
import com.common.utils.EgglaGetOrderListUtil;
import com.common.utils.GetTextUtil;
import com.common.utils.JYMathDoubleUtils;
import com.common.utils.ValidateUtil;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.adapter.home.HongBaoListAdapter;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.appConfig.MyApplication;
import com.eltalin.baidushenghuo.base.BaseFragmentActivity;
import com.eltalin.baidushenghuo.bean.AdvertisementBean;
import com.eltalin.baidushenghuo.bean.AdvertisementTabelBean;
import com.eltalin.baidushenghuo.bean.GameRuleBean;
import com.eltalin.baidushenghuo.bean.HomeRecommendShopBean;
import com.eltalin.baidushenghuo.bean.LoginBean;
import com.eltalin.baidushenghuo.bean.PayConfigBean;
import com.eltalin.baidushenghuo.bean.RedEnvelopesBean;
import com.eltalin.baidushenghuo.bean.ShopInfoBean;
import com.eltalin.baidushenghuo.fragment.MainFragmentAdapter;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.DistributionUtils;
import com.eltalin.baidushenghuo.utils.DoubleUtil;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.NopreloadAndNoScrollViewPager;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.bean.SiteBean;
import com.eltalin.common.bean.StyleSettingBean;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.common.utils.ColorUtil;
import com.eltalin.common.utils.LocationUtils;
import com.eltalin.easyinfo.utils.EasyInfoDatasUtil;
import com.eltalin.o2o.activity.home.ChoiceOpenCityActivity;
import com.eltalin.o2o.bean.CheckCityIsOpenBean;
import com.eltalin.o2o.bean.CityUnitBean;
import com.eltalin.o2o.bean.CommonResponseBean;
import com.eltalin.o2o.bean.GeocodeAddressBean;
import com.eltalin.o2o.bean.HeavenRedPacketBean;
import com.eltalin.o2o.bean.IconBean;
import com.eltalin.o2o.bean.ShopGameBeanV2;
import com.eltalin.o2o.bean.TencentSignBean;
import com.eltalin.o2o.common.PopHomeAdvertUtils;
import com.eltalin.o2o.common.SYS_API_VERSION_CODE;
import com.eltalin.o2o.common.SysSettingUtils;
import com.eltalin.o2o.data.OPERATING_DATA;
import com.eltalin.o2o.data.SHOP_CLOUDTYPE;
import com.eltalin.o2o.factory.DialogFactory;
import com.eltalin.o2o.fragment.eat.MainEatFragment;
import com.eltalin.o2o.fragment.home.MainHomeFragment;
import com.eltalin.o2o.fragment.mine.MainMineFragment;
import com.eltalin.o2o.fragment.order.MainOrderFragment;
import com.eltalin.o2o.fragment.shop.ShopListFragment;
import com.eltalin.o2o.fragment.shopcar.MainShopCarFragment;
import com.eltalin.o2o.utils.EasyInfoUtils;
import com.eltalin.o2o.utils.EgglaDataUtils;
import com.eltalin.o2o.utils.FusedLocationUtil;
import com.eltalin.o2o.utils.GooglePlayUtil;
import com.eltalin.o2o.utils.HttpExceptionUtil;
import com.eltalin.o2o.utils.IconUtil;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.utils.LoginUtils;
import com.eltalin.o2o.utils.NetTripUtil;
import com.eltalin.o2o.utils.O2OHttpUtils;
import com.eltalin.o2o.utils.OperatingSubmitUtils;
import com.eltalin.o2o.utils.OrderUtils;
import com.eltalin.o2o.utils.RedPacketUtils;
import com.eltalin.o2o.utils.ShopUtils;
import com.eltalin.o2o.utils.ShowRedPacket;
import com.eltalin.o2o.utils.StyleUtils;
import com.eltalin.o2o.utils.WebViewUtils;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.mm.opensdk.utils.Log;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Several methods read the current user and location from preferences rather than from fields,
 * because they are reached from lifecycle callbacks, EventBus events and asynchronous server
 * callbacks that can arrive in any order.
 */
public class MainActivityV2   extends BaseFragmentActivity {
    //底部Tab标识
    public class TAB_TYPE {
        /**
         * These keys index the three icon maps and the switch in changeTabInfo; initTabIcon only
         * ever fills HOME, SHOPCAR, ORDER, MINE and EASYINFO, so lookups for the other keys return
         * null.
         */
        public static final String HOME = "home";
        public static final String SHOPCAR = "shopcar";
        public static final String ORDER = "order";
        public static final String MINE = "mine";
        public static final String SHOP_LIST_MEISHI = "shopListMeishi";
        public static final String SHOP_LIST_CHAOSHI = "shopListChaoShi";
        public static final String EASYINFO = "easyinfo";
        public static final String EAT = "eat";
    }

    //定位请求权限
    private final int REQUEST_CODE_LOCATION = 100;
    /**
     * The listener installed in initListener maps each checked button to a pager index, a status
     * bar style, the scroll-top state and an operation record.
     */
    private RadioGroup radioGroup;
    private NopreloadAndNoScrollViewPager vp_content;
    /**
     * Held in a static field, so it points at the order button of whichever instance of this
     * activity last ran initView.
     */
    public static RadioButton rb_order;
    private RadioButton rb_shopcar;
    private RadioButton rb_home;
    public RadioButton rb_mine;
    private RadioButton rb_navigation;
    private RadioButton rb_message;
    private RadioButton rb_eat;
    /**
     * Shares its slot in the tab bar with rb_home; changeScrollTopStatus shows one of the two and
     * hides the other.
     */
    private TextView tvScrollTop;
    /**
     * Checked whenever the BianMin page is selected, because tv_bianmin is a TextView and cannot
     * itself take the checked state.
     */
    private RadioButton rbTemp;
    private TextView tv_bianmin;
    private View tvView;
    /**
     * Time of the last back press that showed the exit toast; starting at 0 means the first press
     * always shows the toast.
     */
    private long exitTime = 0;
    private SharePreferenceUtils sharePreferenceUtils;
    private TextView tvShopCarNum;
    private String jsonInfo = "";
    private OPERATING_DATA operatingUtils = null;
    private OperatingSubmitUtils submitUtils = null;
    /**
     * Set by CHANGE_POLYMERIC_PAGETYPE events; the value "takeaway" makes the back key switch the
     * home page instead of exiting, and the value is attached to scroll-to-top requests.
     */
    private String polymericPageType = "";
    /**
     * The op value of the last IS_SHOW_SCROLL_TOP event; only 1 lets the scroll-to-top button
     * appear on the home tab.
     */
    private int isShowScrollTop = 0;
    private TextView tvTabScan;
    private ImageView imgTabCenter;
    /**
     * Built on the first SHOW_CHANGEBASEURL_DIALOG event and reused for later ones, so repeated
     * events never stack dialogs.
     */
    private AlertDialog changeBaseUrlDialog;
    /**
     * Anchor view handed to ShowRedPacket when a deep link opens an order.
     */
    private View vWindowflag;
    /**
     * 扫码所需权限
     */
    private static final String[] mPermissions = {Manifest.permission.CAMERA};
    /**
     * Coarse and fine location are asked for together; requestPermissions only proceeds when both
     * are granted.
     */
    private static final String[] mLocationPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * Replaced by each call to setLocation and by the coordinate-less branch of juli; only the
     * newest client stays referenced.
     */
    private AMapLocationClient mLocationClient;
    /**
     * Last fix as strings. The fields are written by the AMap callback; lat and lng are also
     * written by the two international callbacks, while city is written only in setLocation.
     */
    private String city;
    private String lat;
    private String lng;
    /**
     * Background image URL for the BianMin page, taken from icon list type 16 by getBianMinBg or
     * initHomeBM; it is "" when none was found or the request failed.
     */
    private String bianMinBgUrl = "";
    /**
     * The three maps are created lazily by initTabMap when the first icon response arrives; while
     * they are null, changeTabInfo returns without touching the tabs.
     */
    private Map<String, IconBean.DataBean> tabMap_IconData;
    private Map<String, Drawable> tabMap_SelectImg;
    private Map<String, Drawable> tabMap_DefaultImg;
    public static Integer SYS_STYLE = 1;

    /**
     * Combining NEW_TASK with CLEAR_TASK removes every activity already in the target task before
     * this one starts, so the main screen is rebuilt through onCreate.
     */
    public static void reStart(Context context) {
        Intent intent = new Intent(context, MainActivityV2.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_v2);
        // Registers before the setup steps below so that events they post can reach
        // onEventMainThread; onDestroy unregisters.
        EventBus.getDefault().register(this);
        // Empties the stored platform activity list; setHuoDong refills it shop by shop once a
        // shop is known.
        SysDBUtils.getInstance().cleartPlatFormBeanList();
        sharePreferenceUtils = new SharePreferenceUtils(this);
        // initView runs first because initData, initListener and the location callbacks all use
        // the views it binds. initListener follows initData so the pager adapter exists before any
        // tab switch.
        initView();
        initLocation();
        getInfo();
        initData();
        initListener();
        setAlias();

        // All four version callbacks are empty, so the outcome of the check does not change
        // anything on this screen.
        new CheckVersion(this).getNewVersion(new VersionCallBackInterface() {
            @Override
            public void doCancel() {
            }

            @Override
            public void doSure() {
            }

            @Override
            public void onFail() {
            }

            @Override
            public void onSuccess() {
            }
        });
        PopHomeAdvertUtils.showHomeAdvert(this);
        // The language chooser opens at most once: when the international flag is "1" and the
        // installed flag is unset, the flag is saved before navigating, so later launches skip it.
        if ("1".equalsIgnoreCase(SharePreferenceMethodUtils.getIsShowInternational()) && !SharePreferenceMethodUtils.getIsInstalledLanguage()) {
            SharePreferenceMethodUtils.putIsInstalledLanguage(true);
            LanguageUtils.gotoLanguage(this);
        }
        // Push-notification extras and deep-link data are handled last, after views, fragments and
        // listeners exist, because both may open other screens.
        paseJPushType();
        dealWithIntent();

    }


    /**
     * When both location permissions are already held, it goes straight to preLocation and
     * initLocation; otherwise it asks and runs the same pair on grant, and a denial leaves
     * location untouched.
     */
    private void requestPermissions() {
        if (PermissionsUtil.hasPermission(this, mLocationPermissions)) {
            //具有权限
            preLocation();
            initLocation();
        } else {
            //不具有权限权限
            PermissionsUtil.requestPermission(this, new PermissionListener() {
                @Override
                public void permissionGranted(@NonNull String[] permissions) {
                    preLocation();
                    initLocation();
                }

                @Override
                public void permissionDenied(@NonNull String[] permission) {
                }
            }, mLocationPermissions);
        }
    }


    /** The one main screen (singleTask) takes a later link the same way as the first one. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // dealWithIntent reads getIntent, so the new intent must be stored first or the earlier
        // link would be processed again.
        setIntent(intent);
        dealWithIntent();
    }

    /**
     * Reads the shareType and value query parameters of the intent's data URI and turns missing
     * ones into "" so the string switch never sees null. Unknown types fall to the default branch
     * and do nothing.
     */
    private void dealWithIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        Uri uri = intent.getData();
        if (uri == null) {
            //没有跳转数据
            return;
        }
        String shareType = uri.getQueryParameter("shareType");
        String value = uri.getQueryParameter("value");
        LogUtils.eTag("传递数据", shareType, value);
        if (TextUtils.isEmpty(shareType)) {
            shareType = "";
        }
        if (TextUtils.isEmpty(value)) {
            value = "";
        }
        switch (shareType) {
            case "shop":
                //分享打开的店铺
                ShopUtils.gotoShop(this, value);
                break;
            case "square":
                //分享打开的广场
                try {
                    // Example: shareType=square with value=12 opens shop "12" as a square with id
                    // 12; a non-numeric value makes parseInt throw, the exception is swallowed and
                    // nothing opens.
                    ShopUtils.gotoShop(this, value, SHOP_CLOUDTYPE.CLOUD_SHOP_TYPE_SQUARE, Integer.parseInt(value));
                } catch (Exception e) {

                }

                break;
            case "orderDetails":
                try {
                    String orderNo = value;
                    // Whether or not a red packet exists for the order, both callbacks end the
                    // same way: they post PAY_CALLBACK_SUCCESS with the order number and
                    // FREEGOODS_BUY_SUCCESS, then open the order detail with the fixed arguments 2
                    // and true.
                    ShowRedPacket.setHongBao(value, this, vWindowflag, new ShowRedPacket.RedPackCallback() {
                        @Override
                        public void onNoRedPack() {
                            EventBus.getDefault().post(new CommonEvent(CommonEventKey.PAY_CALLBACK_SUCCESS, orderNo));
                            EventBus.getDefault().post(new CommonEvent(CommonEventKey.FREEGOODS_BUY_SUCCESS));
                            OrderUtils.gotoOrderListDetail(mContext, orderNo, 2, true, "");
                        }

                        @Override
                        public void onDialogDissmiss() {
                            EventBus.getDefault().post(new CommonEvent(CommonEventKey.PAY_CALLBACK_SUCCESS, orderNo));
                            EventBus.getDefault().post(new CommonEvent(CommonEventKey.FREEGOODS_BUY_SUCCESS));
                            OrderUtils.gotoOrderListDetail(mContext, orderNo, 2, true, "");
                        }
                    });
                } catch (Exception e) {

                }

                break;
            default:
                break;
        }
    }


    /**
     * Reads the openType extra set when the screen is launched from a push notification; only
     * "redpack" is acted on, by opening the red-packet list, and a missing extra does nothing.
     */
    private void paseJPushType() {
        Intent intent = getIntent();
        String openType = intent.getStringExtra(EXTRA_CODE.JPUSH_OPEN_TYPE);
        if (ValidateUtil.isNotNull(openType)) {
            switch (openType) {
                case JPUSH_OPEN_TYPE.TYPE_REDPACK:
                    //跳转红包
                    RedPacketUtils.gotoRedPacketList(this, null, null, null);
                    break;

            }
        }
    }

    /**
     * The currency unit is requested straight away and again after each saved fix. The
     * international flag "1" selects the Google or system location path; any other value uses the
     * AMap client.
     */
    private void initLocation() {
        // 开始定位
        getCityUnit();
        if ("1".equalsIgnoreCase(SharePreferenceMethodUtils.getIsShowInternational())) {
            preLocation();
            setInternationalLocation();
        } else {
            setLocation();
        }
    }

    /**
     * Builds a fresh AMap client for a single high-accuracy fix and handles the result in the
     * listener below; startLocation at the end begins the request.
     */
    private void setLocation() {
        try {
            mLocationClient = new AMapLocationClient(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // One-shot mode means the listener fires once per startLocation call, so no client needs
        // to be stopped later.
        option.setOnceLocation(true);
        mLocationClient.setLocationOption(option);
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                if (null != amapLocation) {
                    // An error code of 0 marks a usable fix; any other code shows the failure
                    // toast but still falls through to the shop and red-packet requests below.
                    if (amapLocation.getErrorCode() == 0) {
                        // 定位成功回调信息，设置相关消息
                        city = amapLocation.getCity();
                        lat = amapLocation.getLatitude() + "";
                        lng = amapLocation.getLongitude() + "";
                        // Reverse geocoding is used only when the city is empty and the latitude
                        // is positive. That path returns early and its own callback saves the
                        // location and loads shops, so this callback skips the shop list and red
                        // packets for that fix.
                        if (TextUtils.isEmpty(city) && amapLocation.getLatitude() > 0) {
                            //未获取到城市时，通过经纬度逆地理编码获取
                            getAddressByLatLng(city, amapLocation.getLatitude() + "", amapLocation.getLongitude() + "");
                            return;
                        }
                        // The converted city is saved together with province, district and
                        // coordinates, and only then are UPDATE_HOME_LOCATION and the city checks
                        // fired, so listeners read the new values from preferences.
                        city = sysCommon.convertSHI(city);
                        SharePreferenceMethodUtils.putUserSelectProvince(amapLocation.getProvince());
                        SharePreferenceMethodUtils.putUserSelectedLat(lat);
                        SharePreferenceMethodUtils.putUserSelectedLng(lng);
                        SharePreferenceMethodUtils.putUserSelectCity(city);
                        SharePreferenceMethodUtils.putUserSelectDistrict(amapLocation.getDistrict());
                        try {
                            SiteBean slectedSiteBean = new SiteBean();
                            // The string coordinates are parsed back into doubles for a SiteBean;
                            // a parse failure only skips EASYINFO_UPDATE_LOCATION and leaves the
                            // rest of the flow intact.
                            slectedSiteBean.setLat(Double.valueOf(lat));
                            slectedSiteBean.setLng(Double.valueOf(lng));
                            EventBus.getDefault().post(new CommonEvent(CommonEventKey.EASYINFO_UPDATE_LOCATION, slectedSiteBean));
                        } catch (Exception e) {

                        }
                        EventBus.getDefault().post(new CommonEvent(CommonEventKey.UPDATE_HOME_LOCATION));
                        checkCityIsOpen();
                        getCityUnit();
                    } else {
                        ToastUtil.showToast(MyApplication.getInstance().getApplicationContext(),
                                getResources().getString(com.eltalin.common.R.string.Positioning_failed));
                    }
                    // Runs after both success and failure; after a failure, city, lat and lng
                    // still hold whatever an earlier fix stored.
                    getLocationShopList(city, lat, lng);
                    getHeavenRedPacket();
                }
            }
        });
        mLocationClient.startLocation();
    }


    /**
     * Asks the server for "heaven" red packets. A status of 1 means packets are waiting, and the
     * response decides whether the user is sent to log in or offered one dialog per packet.
     */
    private void getHeavenRedPacket() {
        ApiMineActions.getHeavenRedPacket(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("天降", responseInfo.result);
                HeavenRedPacketBean mBean = new Gson().fromJson(responseInfo.result, HeavenRedPacketBean.class);
                // The null check on the Integer status comes first so that the subtraction, which
                // unboxes it, only runs on a real value; status - 1 == 0 is true only for 1.
                if (mBean != null && mBean.getStatus() != null && mBean.getStatus() - 1 == 0) {
                    //有可领取红包
                    if (ValidateUtil.isNull(SharePreferenceMethodUtils.getAccessToken())) {
                        //未登录，只显示第一个获取的红包执行跳转登录
                        DialogFactory.showHeavenRedPackDialog(MainActivityV2.this, mBean.getData().get(0), (dialog, mDataDTO) -> {
                            LoginUtils.gotoLogin(MainActivityV2.this);
                            dialog.dismiss();
                        });

                    } else {
                        //已登录
                        for (HeavenRedPacketBean.DataDTO mDataDTO : mBean.getData()) {
                            DialogFactory.showHeavenRedPackDialog(MainActivityV2.this, mDataDTO, (dialog, rBean) -> {
                                if (rBean != null) {
                                    receiveHeavenRedPack(rBean.getId());
                                    dialog.dismiss();
                                }
                            });
                        }
                        // Also fetches the user's unused, unexpired envelopes, which appear in a
                        // separate popup.
                        getRedEnvelopesList();
                    }
                }
            }

            @Override
            public void onFailure(HttpException arg0, String message) {
                LogUtils.eTag("天降", message);
            }
        });
    }

    /**
     * Claims one packet by id. Status 1 shows the success toast, otherwise the server's error text
     * is shown if present, and a network failure is silent.
     */
    private void receiveHeavenRedPack(String id) {
        ApiMineActions.getReceiveRedPacket(id, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CommonResponseBean mBean = new Gson().fromJson(responseInfo.result, CommonResponseBean.class);
                if (mBean != null && mBean.getStatus() != null && mBean.getStatus() - 1 == 0) {
                    //领取成功
                    ToastUtils.showShort(GetTextUtil.getResText(MainActivityV2.this, R.string.Received_Successfully));
                } else if (mBean != null && ValidateUtil.isNotNull(mBean.getError())) {
                    ToastUtils.showShort(mBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException arg0, String message) {
            }
        });
    }


    /**
     * Runs only when the IsCheckCurrentCityOpen preference is "1". A status of 1 with a non-empty
     * data list opens ChoiceOpenCityActivity with the whole bean under the "data" extra; parse
     * errors are logged and ignored.
     */
    private void checkCityIsOpen() {
        String isCheckCurrentCityOpen = SharePreferenceMethodUtils.getIsCheckCurrentCityOpen();
        if (ValidateUtil.isNotNull(isCheckCurrentCityOpen) && isCheckCurrentCityOpen.equals("1")) {
            //需要检查当前城市是否开通
            ApiMineActions.checkCityIsOpen(new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    LogUtils.eTag("当前城市是否开通", responseInfo.result);
                    try {
                        CheckCityIsOpenBean mBean = new Gson().fromJson(responseInfo.result, CheckCityIsOpenBean.class);
                        if (mBean != null && mBean.getStatus() != null && mBean.getStatus() - 1 == 0 && ValidateUtil.isAbsList(mBean.getData())) {
                            //列表有数据跳转开通城市展示
                            Intent mIntent = new Intent(MainActivityV2.this, ChoiceOpenCityActivity.class);
                            mIntent.putExtra("data", mBean);
                            startActivity(mIntent);
                        }
                    } catch (Exception e) {
                        LogUtils.eTag("当前城市是否开通", e.getMessage());
                    }


                }

                @Override
                public void onFailure(HttpException arg0, String message) {
                    LogUtils.eTag("当前城市是否开通失败", message);
                }
            });
        }
    }


    /**
     * 根据经纬度逆地理编码获取地址
     */
    private void getAddressByLatLng(String address, final String lat, final String lng) {
        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)) {
            return;
        }
        try {
            GeocodeSearch geocodeSearch = new GeocodeSearch(mContext);
            geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                @Override
                public void onRegeocodeSearched(RegeocodeResult result,
                                                int rCode) {
                    if (result != null) {
                        String city = sysCommon.convertSHI(result.getRegeocodeAddress().getCity());
                        SharePreferenceMethodUtils.putUserSelectProvince(result.getRegeocodeAddress().getProvince());
                        SharePreferenceMethodUtils.putUserSelectedLat(lat);
                        SharePreferenceMethodUtils.putUserSelectedLng(lng);
                        SharePreferenceMethodUtils.putUserSelectCity(city);
                        SharePreferenceMethodUtils.putUserSelectDistrict(result.getRegeocodeAddress().getDistrict());
                        getLocationShopList(city, lat, lng);
                    } else {
                        ToastUtil.showToast(MyApplication.getInstance().getApplicationContext(), "定位失败！");
                    }
                }

                @Override
                public void onGeocodeSearched(GeocodeResult arg0, int arg1) {
                }
            });
            LatLonPoint latLonPoint = new LatLonPoint(JYMathDoubleUtils.str2Double(lat), JYMathDoubleUtils.str2Double(lng));
            // Searches within a 500 radius in AMap coordinates. rCode is not inspected: only a
            // null result counts as failure and shows the toast.
            RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 500, GeocodeSearch.AMAP);
            geocodeSearch.getFromLocationAsyn(query);
        } catch (Exception e) {

        }
    }

    /**
     * 国际化定位支持
     */
    private void setInternationalLocation() {
        if (GooglePlayUtil.onCheckGooglePlayServices(this)) {
            initLocationWithGoogleService();    //支持使用google的定位服务
        } else {
            try {
                initLocationWithLocationManager();
            } catch (Exception e) {

            }
        }
    }

    /**
     * 使用自带定位服务定位
     */
    private void initLocationWithLocationManager() {
        try {
            LocationUtils.getInstance(this).setAddressCallback(new LocationUtils.AddressCallback() {
                @Override
                public void onGetAddress(Address address) {

                }

                @Override
                public void onGetAddressFailde() {

                }

                @Override
                public void onGetLocation(double androidlat, double androidlng) {
                    // Removes the fused-location callback so that once this path has a fix, the
                    // Google path stops delivering updates.
                    FusedLocationUtil.getInstance(MainActivityV2.this).removeLocationCallBack();
                    // Converts the raw GPS fix into the AMap coordinate system before storing it,
                    // as the fused path does, so stored coordinates match those written by
                    // setLocation.
                    CoordinateConverter converter = new CoordinateConverter(MainActivityV2.this);
                    converter.from(CoordinateConverter.CoordType.GPS);
                    converter.coord(new LatLng(androidlat, androidlng));
                    LatLng latLng = converter.convert();
                    double newlat = latLng.latitude; // 纬度
                    double newlng = latLng.longitude; // 经度
                    SharePreferenceMethodUtils.putUserSelectedLat(newlat + "");
                    SharePreferenceMethodUtils.putUserSelectedLng(newlng + "");
                    lat = newlat + "";
                    lng = newlng + "";
                    // Shops are loaded here only in Eggla style, and the city passed along is the
                    // city field, which on this path keeps whatever setLocation last stored.
                    if (SharePreferenceMethodUtils.getIsShowEgglaStyle().equals("1")) {
                        getLocationShopList(city, newlat + "", newlng + "");
                    }
                    LogUtils.eTag("Android定位", newlat, newlng);
                    getHeavenRedPacket();
                    getAddress(newlat, newlng);

                }
            });
        } catch (Exception e) {

        }

    }

    /**
     * Sends "lat,lng" to the server geocoder; for example 31.23 and 121.47 become "31.23,121.47".
     * The first result's formatted_address is saved as both the selected address and the selected
     * city before the home location event and city checks fire.
     */
    private void getAddress(double newlat, double newlng) {
        ApiMineActions.getAddress(newlat + "," + newlng, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                GeocodeAddressBean mBean = new Gson().fromJson(responseInfo.result, GeocodeAddressBean.class);
                if (mBean != null && mBean.getResults() != null && mBean.getResults().size() > 0) {
                    String formatted_address = mBean.getResults().get(0).getFormatted_address();
                    SharePreferenceMethodUtils.putUserSelectedAddress(formatted_address);
                    SharePreferenceMethodUtils.putUserSelectCity(formatted_address);
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.UPDATE_HOME_LOCATION));
                    checkCityIsOpen();
                    getCityUnit();
                }
            }

            @Override
            public void onFailure(HttpException arg0, String message) {

            }
        });
    }

    /**
     * 使用Google定位服务进行定位-纬度和经度
     */
    private void initLocationWithGoogleService() {
        // Asks the fused provider for a location. A non-null result is converted and stored
        // exactly as in initLocationWithLocationManager; a null result falls back to that method.
        FusedLocationUtil.getInstance(this).getLocation(new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location location) {
                if (location != null) {
                    FusedLocationUtil.getInstance(MainActivityV2.this).removeLocationCallBack();
                    CoordinateConverter converter = new CoordinateConverter(MainActivityV2.this);
                    converter.from(CoordinateConverter.CoordType.GPS);
                    converter.coord(new LatLng(location.getLatitude(), location.getLongitude()));
                    LatLng latLng = converter.convert();
                    double newlat = latLng.latitude; // 纬度
                    double newlng = latLng.longitude; // 经度
                    SharePreferenceMethodUtils.putUserSelectedLat(newlat + "");
                    SharePreferenceMethodUtils.putUserSelectedLng(newlng + "");
                    lat = newlat + "";
                    lng = newlng + "";
                    if (SharePreferenceMethodUtils.getIsShowEgglaStyle().equals("1")) {
                        getLocationShopList(city, newlat + "", newlng + "");
                    }
                    LogUtils.eTag("Android定位", newlat, newlng);
                    getHeavenRedPacket();
                    getAddress(newlat, newlng);
                } else {
                    //谷歌服务定位失败，此处再次启动系统的定位服务
                    try {
                        initLocationWithLocationManager();
                    } catch (Exception e) {

                    }

                }
            }
        });
    }

    @Override
    protected void onResume() {
        // Tencent IM auto-login and the shop info refresh run on every resume. A downloaded APK
        // path left by DOWNLOAD_APKSUCCESS is cleared before the install call, so a later resume
        // never retries the same file.
        super.onResume();
        autoLoginTx();
        updateShopInfo();
        if (ValidateUtil.isNotNull(updateApkFilePath)) {
            try {
                String tempUrl = updateApkFilePath;
                updateApkFilePath = "";
                AppUtils.installApp(tempUrl);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Receives the JPush alias result; apart from scheduling the retry, every code only produces
     * log output.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            //code 6002----设置超时
            LogUtils.eTag("极光回调", code, alias, tags);
            // Only the 6002 timeout queues message 0, after 60s. The handler then
            // calls setAlias again.
            if (code == 6002) {
                handler.sendEmptyMessageDelayed(0, 60 * 1000);
            } else if (code == 0) {
                LogUtils.eTag("极光设置", code, alias, tags, "成功");
            }
            String logs;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    System.out.println("Set tag and alias success");
                    break;
                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    break;
                default:
                    logs = "Failed with errorCode = " + code;
            }
            System.out.println("极光error ：" + logs);
        }
    };

    /**
     * Uses the stored username both as the JPush alias and as its only tag, and skips the call
     * when there is no username. It is called from onCreate and again by the handler after a
     * timeout.
     */
    private void setAlias() {
        try {
            if (ValidateUtil.isNotNull(SharePreferenceMethodUtils.getShareUserName())) {
                Set<String> tags = new HashSet<>();
                tags.add(SharePreferenceMethodUtils.getShareUserName());
                LogUtils.eTag("极光别名", SharePreferenceMethodUtils.getShareUserName());
                JPushInterface.setAliasAndTags(this.getApplicationContext(), SharePreferenceMethodUtils.getShareUserName(), tags, mAliasCallback);
            }
        } catch (Exception e) {

        }

    }

    /**
     * Any message triggers a new alias attempt. Only the alias callback queues one, and onDestroy
     * removes pending messages so no retry runs after the screen is gone.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            LogUtils.eTag("极光重新设置", "开始");
            setAlias();
            super.handleMessage(msg);
        }
    };


    //设置状态栏颜色函数
    private void setStatusBarColor(@ColorRes int color, boolean isUseBlackFont) {
        BarUtils.setStatusBarColor(this, getResources().getColor(com.eltalin.common.R.color.transparent));
        BarUtils.setStatusBarLightMode(this, isUseBlackFont);
    }


    /**
     * Only when the HasHXChart preference is "1", a username exists and the IM SDK reports status
     * 3 does it try auto-login; on error it falls back to a full login with a fresh signature.
     */
    private void autoLoginTx() {
        String hasHXChart = SharePreferenceMethodUtils.getHasHXChart();
        if (ValidateUtil.isNotNull(hasHXChart) && hasHXChart.equals("1")) {
            String userName = SharePreferenceMethodUtils.getShareUserName();
            int loginStatus = TIMManager.getInstance().getLoginStatus();
            // 3 为未登录状态
            if (!TextUtils.isEmpty(userName) && loginStatus == 3) {
                // The IM login name is the username plus the sysCustomer string with "o2o-" turned
                // into "_"; for example, user "alice" with "o2o-demo" gives "alice_demo".
                String loginName = userName + MyApplication.getInstance().getResources().getString(R.string.sysCustomer).replace("o2o-", "_");
                TIMManager.getInstance().autoLogin(loginName, new TIMCallBack() {
                    @Override
                    public void onError(int code, String desc) {
                        Log.e("error", "login failed. code: " + code + " errmsg: " + desc);
                        loginTencent(userName);
                    }

                    @Override
                    public void onSuccess() {
                        LogUtils.eTag("腾讯自动登录", "成功");
                    }
                });
            }
        }
    }

    /**
     * Requests a signature for the plain username, then logs in with the formatted name that
     * autoLoginTx also builds. Only a status of 1 proceeds, and failures are just logged.
     */
    private void loginTencent(String username) {
        String loginusername = username + MyApplication.getInstance().getResources().getString(R.string.sysCustomer).replace("o2o-", "_");
        ApiHomeActions.getTencentSign(username, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (null != responseInfo && !ValidateUtil.isNull(responseInfo.result)) {
                    TencentSignBean mBean = new Gson().fromJson(responseInfo.result, TencentSignBean.class);
                    if (mBean != null && 1 == mBean.getStatus()) {
                        TIMManager.getInstance().login(loginusername, mBean.getInfo(), new TIMCallBack() {
                            @Override
                            public void onError(int code, String desc) {
                                //错误码code和错误描述desc，可用于定位请求失败原因
                                Log.e("error", "login failed. code: " + code + " errmsg: " + desc);
                            }

                            @Override
                            public void onSuccess() {
                                Log.e("success", "login succ");
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
            }
        });
    }


    @Override
    public void initView() {
        radioGroup = findViewById(R.id.radiogroup);
        vp_content = findViewById(R.id.vp_content);
        tv_bianmin = findViewById(R.id.tv_bianmin);
        rb_order = findViewById(R.id.rb_order);
        rb_shopcar = findViewById(R.id.rb_shop_car);
        rb_home = findViewById(R.id.rb_home);
        tvShopCarNum = findViewById(R.id.tv_shopcar_num);
        tvScrollTop = findViewById(R.id.tv_scrolltop);
        rb_mine = findViewById(R.id.rb_mine);
        rb_navigation = findViewById(R.id.rb_navigation);
        rb_message = findViewById(R.id.rb_message);
        rb_eat = findViewById(R.id.rb_eat);
        imgTabCenter = findViewById(R.id.img_tab_center);
        tvTabScan = findViewById(R.id.tv_tab_scan);
        rbTemp = findViewById(R.id.rb_temp);
        tvView = findViewById(R.id.tv_view);

        vWindowflag = findViewById(R.id.v_windowflag);
        //底部导航中间扫一扫
        if (imgTabCenter != null) {
            imgTabCenter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PermissionsUtil.hasPermission(mContext, mPermissions)) {
                        //已有 摄像头 权限
                        JumpUtil.gotoScanf(MainActivityV2.this);
                    } else {
                        //没有 摄像头 权限.需要申请
                        PermissionsUtil.requestPermission(mContext, new PermissionListener() {
                            @Override
                            public void permissionGranted(@NonNull String[] permissions) {
                                //用户已授权
                                JumpUtil.gotoScanf(MainActivityV2.this);
                            }

                            @Override
                            public void permissionDenied(@NonNull String[] permission) {
                                //用户拒绝授权
                            }
                        }, mPermissions);
                    }
                }
            });
        }
        if (tvScrollTop != null) {
            Drawable topDrawable = this.getResources().getDrawable(R.drawable.ic_scrolltop);
            // The scroll-top icon is given explicit dp_26 bounds because setCompoundDrawables does
            // not size drawables itself.
            topDrawable.setBounds(0, 0, this.getResources().getDimensionPixelSize(com.eltalin.common.R.dimen.dp_26), this.getResources().getDimensionPixelSize(com.eltalin.common.R.dimen.dp_26));
            tvScrollTop.setCompoundDrawables(null, topDrawable, null, null);
        }

        // isHomefresh always returns false, so the eat button stays hidden, matching initData,
        // which then adds no eat fragment.
        rb_eat.setVisibility(isHomefresh() ? View.VISIBLE : View.GONE);
        showBianMinXinXi();

        // The Hanmei style flag "1" forces dark status bar icons; otherwise icon darkness follows
        // whether colorPrimary is a light color.
        if ("1".equals(SharePreferenceMethodUtils.getIsUseHanmeiStyle())){
            //使用时尚主题
            setStatusBarColor(com.mobile.auth.R.color.colorAccent,true);
        }else {
            setStatusBarColor(com.eltalin.soudian.R.color.color_home_statebar, ColorUtil.isLightRGB(getResources().getColor(com.mobile.auth.R.color.colorPrimary)));
        }

        initIcon();
    }

    /**
     * Always false. The pager indexes elsewhere therefore take their non-eat values: order at 2
     * and mine at 3.
     */
    private boolean isHomefresh() {
        return false;
    }

    //读取底部Tab图标及背景图

    private void initIcon() {
        initTabIcon();
        getBianMinBg();
    }

    /**
     * Fetches icon list type 1. Each entry with an iconNo starts two Glide loads, one for the
     * default image and one for the clicked image, and results arrive in any order.
     */
    private void initTabIcon() {
        IconUtil.getIconList(this, 1, new IconUtil.IconCallBack() {
            @Override
            public void onSuccess(List<IconBean.DataBean> datas) {
                // The maps must exist before any Glide callback writes to them; initTabMap creates
                // only the missing ones.
                initTabMap();
                for (IconBean.DataBean data : datas) {
                    if (null != data.getIconNo()) {
                        Glide.with(MainActivityV2.this)
                                .load(data.getImageUrl())//图片地址
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(new SimpleTarget<GlideDrawable>() {
                                    @Override
                                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                        // 将Drawable对象设置到相应view上
                                        resource.setBounds(0, 0, getResources().getDimensionPixelSize(com.eltalin.common.R.dimen.dp_23), getResources().getDimensionPixelSize(com.eltalin.common.R.dimen.dp_23));
                                        // iconNo means different tabs in the two layouts: without
                                        // BianMin, 0 to 3 are home, cart, order and mine; with it,
                                        // 2 is BianMin, which shifts order to 3 and mine to 4.
                                        if (TextUtils.isEmpty(SharePreferenceMethodUtils.getHasShowBianMinXinXi()) || !"1".equals(SharePreferenceMethodUtils.getHasShowBianMinXinXi())) {
                                            //没有逸品，显示主页、购物车、订单、我的
                                            switch (data.getIconNo()) {
                                                case 0:
                                                    //首页
                                                    tabMap_DefaultImg.put(TAB_TYPE.HOME, resource);
                                                    rb_home.setText(getTabText(data));
                                                    tabMap_IconData.put(TAB_TYPE.HOME, data);
                                                    break;
                                                case 1:
                                                    //购物车
                                                    tabMap_DefaultImg.put(TAB_TYPE.SHOPCAR, resource);
                                                    rb_shopcar.setCompoundDrawables(null, resource, null, null);
                                                    rb_shopcar.setText(getTabText(data));
                                                    tabMap_IconData.put(TAB_TYPE.SHOPCAR, data);
                                                    break;
                                                case 2:
                                                    //订单
                                                    tabMap_DefaultImg.put(TAB_TYPE.ORDER, resource);
                                                    rb_order.setCompoundDrawables(null, resource, null, null);
                                                    rb_order.setText(getTabText(data));
                                                    tabMap_IconData.put(TAB_TYPE.ORDER, data);
                                                    break;
                                                case 3:
                                                    //我的
                                                    tabMap_DefaultImg.put(TAB_TYPE.MINE, resource);
                                                    rb_mine.setCompoundDrawables(null, resource, null, null);
                                                    rb_mine.setText(getTabText(data));
                                                    tabMap_IconData.put(TAB_TYPE.MINE, data);
                                                    break;
                                            }
                                        } else {
                                            //有逸品，显示主页、购物车、逸品、订单、我的
                                            switch (data.getIconNo()) {
                                                case 0:
                                                    //首页
                                                    tabMap_DefaultImg.put(TAB_TYPE.HOME, resource);
                                                    rb_home.setText(getTabText(data));
                                                    tabMap_IconData.put(TAB_TYPE.HOME, data);
                                                    break;
                                                case 1:
                                                    //购物车
                                                    tabMap_DefaultImg.put(TAB_TYPE.SHOPCAR, resource);
                                                    rb_shopcar.setCompoundDrawables(null, resource, null, null);
                                                    rb_shopcar.setText(getTabText(data));
                                                    tabMap_IconData.put(TAB_TYPE.SHOPCAR, data);
                                                    break;
                                                case 2:
                                                    //逸品
                                                    tabMap_DefaultImg.put(TAB_TYPE.EASYINFO, resource);
                                                    tv_bianmin.setCompoundDrawables(null, resource, null, null);
                                                    tv_bianmin.setText(getTabText(data));
                                                    tabMap_IconData.put(TAB_TYPE.EASYINFO, data);
                                                    break;
                                                case 3:
                                                    //订单
                                                    tabMap_DefaultImg.put(TAB_TYPE.ORDER, resource);
                                                    rb_order.setCompoundDrawables(null, resource, null, null);
                                                    rb_order.setText(getTabText(data));
                                                    tabMap_IconData.put(TAB_TYPE.ORDER, data);
                                                    break;
                                                case 4:
                                                    //我的
                                                    tabMap_DefaultImg.put(TAB_TYPE.MINE, resource);
                                                    rb_mine.setCompoundDrawables(null, resource, null, null);
                                                    rb_mine.setText(getTabText(data));
                                                    tabMap_IconData.put(TAB_TYPE.MINE, data);
                                                    break;
                                            }
                                        }
                                    }
                                });
                        Glide.with(MainActivityV2.this).load(data.getClickImageUrl())//图片地址
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(new SimpleTarget<GlideDrawable>() {
                                    @Override
                                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                        // 将Drawable对象设置到相应view上
                                        resource.setBounds(0, 0, getResources().getDimensionPixelSize(com.eltalin.common.R.dimen.dp_23), getResources().getDimensionPixelSize(com.eltalin.common.R.dimen.dp_23));
                                        // The clicked images are only stored, apart from home,
                                        // which is applied at once as the tab selected at start.
                                        // changeTabInfo applies the others when their tab is
                                        // chosen.
                                        if (TextUtils.isEmpty(SharePreferenceMethodUtils.getHasShowBianMinXinXi()) || !"1".equals(SharePreferenceMethodUtils.getHasShowBianMinXinXi())) {
                                            //没有逸品，显示主页、购物车、订单、我的
                                            switch (data.getIconNo()) {
                                                case 0:
                                                    //首页
                                                    tabMap_SelectImg.put(TAB_TYPE.HOME, resource);
                                                    rb_home.setCompoundDrawables(null, resource, null, null);
                                                    break;
                                                case 1:
                                                    //购物车
                                                    tabMap_SelectImg.put(TAB_TYPE.SHOPCAR, resource);
                                                    break;
                                                case 2:
                                                    //订单
                                                    tabMap_SelectImg.put(TAB_TYPE.ORDER, resource);
                                                    break;
                                                case 3:
                                                    //我的

                                                    tabMap_SelectImg.put(TAB_TYPE.MINE, resource);
                                                    break;
                                            }
                                        } else {
                                            //有逸品，显示主页、购物车、逸品、订单、我的
                                            switch (data.getIconNo()) {
                                                case 0:
                                                    //首页
                                                    tabMap_SelectImg.put(TAB_TYPE.HOME, resource);
                                                    rb_home.setCompoundDrawables(null, resource, null, null);
                                                    break;
                                                case 1:
                                                    //购物车
                                                    tabMap_SelectImg.put(TAB_TYPE.SHOPCAR, resource);
                                                    break;
                                                case 2:
                                                    //逸品
                                                    tabMap_SelectImg.put(TAB_TYPE.EASYINFO, resource);
                                                    break;
                                                case 3:
                                                    //订单
                                                    tabMap_SelectImg.put(TAB_TYPE.ORDER, resource);
                                                    break;
                                                case 4:
                                                    //我的
                                                    tabMap_SelectImg.put(TAB_TYPE.MINE, resource);
                                                    break;
                                            }
                                        }
                                    }
                                });
                    }
                }
            }

            @Override
            public void onFiled(boolean isException) {

            }
        });
    }


    /**
     * Creates only the missing maps, so entries from an earlier icon response survive a second
     * call.
     */
    private void initTabMap() {
        if (null == tabMap_DefaultImg) {
            tabMap_DefaultImg = new HashMap<>();
        }
        if (null == tabMap_SelectImg) {
            tabMap_SelectImg = new HashMap<>();
        }
        if (null == tabMap_IconData) {
            tabMap_IconData = new HashMap<>();
        }
    }

    /**
     * An empty language or "cn" uses the plain name. Other languages use the localized name from
     * nameLang and fall back to the plain name when that comes back empty.
     */
    private String getTabText(IconBean.DataBean data) {
        String language = SharePreferenceMethodUtils.getSysSameLanguage();
        if (TextUtils.isEmpty(language) || language.equals("cn")) {
            return data.getName();
        } else {
            String name = LanguageUtils.getGsonString(data.getNameLang(), this);
            if (ValidateUtil.isNotNull(name)) {
                return name;
            } else {
                return data.getName();
            }
        }
    }

    /**
     * Nothing happens on servers below the IS_CANUSE_ICONINTERFACE version or before the icon maps
     * exist. Otherwise every tab gets its default image back and then only the tab for key gets
     * its selected image.
     */
    private void changeTabInfo(String key) {
        if (!SysSettingUtils.isOverVersion(this, SYS_API_VERSION_CODE.IS_CANUSE_ICONINTERFACE)) {
            return;
        }
        if (null == tabMap_SelectImg || null == tabMap_DefaultImg) {
            return;
        }
        // Keys that initTabIcon never fills, such as SHOP_LIST_MEISHI, return null here, which
        // leaves those buttons without a top drawable.
        rb_home.setCompoundDrawables(null, tabMap_DefaultImg.get(TAB_TYPE.HOME), null, null);
        rb_shopcar.setCompoundDrawables(null, tabMap_DefaultImg.get(TAB_TYPE.SHOPCAR), null, null);
        rb_order.setCompoundDrawables(null, tabMap_DefaultImg.get(TAB_TYPE.ORDER), null, null);
        rb_mine.setCompoundDrawables(null, tabMap_DefaultImg.get(TAB_TYPE.MINE), null, null);
        rb_navigation.setCompoundDrawables(null, tabMap_DefaultImg.get(TAB_TYPE.SHOP_LIST_MEISHI), null, null);
        rb_message.setCompoundDrawables(null, tabMap_DefaultImg.get(TAB_TYPE.SHOP_LIST_CHAOSHI), null, null);
        tv_bianmin.setCompoundDrawables(null, tabMap_DefaultImg.get(TAB_TYPE.EASYINFO), null, null);
        tv_bianmin.setTextColor(getResources().getColor(com.eltalin.common.R.color.gray_9));
        switch (key) {
            case TAB_TYPE.HOME:
                rb_home.setCompoundDrawables(null, tabMap_SelectImg.get(TAB_TYPE.HOME), null, null);
                break;
            case TAB_TYPE.SHOPCAR:
                rb_shopcar.setCompoundDrawables(null, tabMap_SelectImg.get(TAB_TYPE.SHOPCAR), null, null);
                break;
            case TAB_TYPE.ORDER:
                rb_order.setCompoundDrawables(null, tabMap_SelectImg.get(TAB_TYPE.ORDER), null, null);
                break;
            case TAB_TYPE.MINE:
                rb_mine.setCompoundDrawables(null, tabMap_SelectImg.get(TAB_TYPE.MINE), null, null);
                break;
            case TAB_TYPE.SHOP_LIST_MEISHI:
                rb_navigation.setCompoundDrawables(null, tabMap_SelectImg.get(TAB_TYPE.SHOP_LIST_MEISHI), null, null);
                break;
            case TAB_TYPE.SHOP_LIST_CHAOSHI:
                rb_message.setCompoundDrawables(null, tabMap_SelectImg.get(TAB_TYPE.SHOP_LIST_CHAOSHI), null, null);
                break;
            case TAB_TYPE.EASYINFO:
                tv_bianmin.setCompoundDrawables(null, tabMap_SelectImg.get(TAB_TYPE.EASYINFO), null, null);
                // Choosing BianMin also checks rbTemp and moves to page 5. That is where
                // initHomeBM's fragment lands: four fixed pages, then the shop list, then BianMin.
                tv_bianmin.setTextColor(getResources().getColor(com.eltalin.common.R.color.black));
                rbTemp.setChecked(true);
                tv_bianmin.setCompoundDrawables(null, tabMap_SelectImg.get(TAB_TYPE.EASYINFO), null, null);
                tv_bianmin.setTextColor(getResources().getColor(com.eltalin.common.R.color.black));
                vp_content.setCurrentItem(5, false);
                break;
            default:
                break;
        }
        // Posts the icon data of the chosen tab so listeners can refresh; keys without icon data,
        // such as EAT, post nothing.
        if (null != tabMap_IconData && null != tabMap_IconData.get(key))
            EventBus.getDefault().post(new CommonEvent(CommonEventKey.HOME_SHOPLIST_UPDATE_WITH_ICONDATE, tabMap_IconData.get(key)));
    }


    /**
     * 显示逸品信息栏目
     */
    private void showBianMinXinXi() {
        if (TextUtils.isEmpty(SharePreferenceMethodUtils.getHasShowBianMinXinXi()) || !"1".equals(SharePreferenceMethodUtils.getHasShowBianMinXinXi())) {
            tv_bianmin.setVisibility(View.GONE);
            return;
        }
        if (tv_bianmin.getVisibility() != View.VISIBLE) {
            tv_bianmin.setVisibility(View.VISIBLE);
            tv_bianmin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String isBMShowInMainPage = SharePreferenceMethodUtils.getIsBMShowInMainPage();
                    // When the BianMin page lives inside the main pager, a click switches pages
                    // like a tab. Otherwise it opens a separate screen, which needs an access
                    // token, and without one the user goes to login.
                    if (ValidateUtil.isNotNull(isBMShowInMainPage) && isBMShowInMainPage.equals("1")) {
                        //逸品属于主页面，切换显示
                        rbTemp.setChecked(true);
                        vp_content.setCurrentItem(5, false);
                        changeTabInfo(TAB_TYPE.EASYINFO);
                    } else {
                        //逸品属于独立于App的业务
                        String accessToken = SharePreferenceMethodUtils.getAccessToken();
                        String userSelectProvince = SharePreferenceMethodUtils.getUserSelectProvince();
                        String userSelectCity = SharePreferenceMethodUtils.getUserSelectCity("");
                        String userSelectDistrict = SharePreferenceMethodUtils.getUserSelectDistrict();
                        String userName = SharePreferenceMethodUtils.getShareName();
                        String userIcon = SharePreferenceMethodUtils.getShareAvatar();
                        String userPhone = SharePreferenceMethodUtils.getShareTelPhone();

                        userSelectCity = sysCommon.convertSHI(userSelectCity);
                        userSelectProvince = sysCommon.convertSHENG(userSelectProvince);
                        if (TextUtils.isEmpty(accessToken)) {
                            LoginUtils.gotoLogin(mContext);
                        } else {
                            // BianMin version "0" opens the older EasyInfo screen for a result
                            // with request code 100, which onActivityResult reads back; any other
                            // version opens the web view.
                            if ("0".equals(SharePreferenceMethodUtils.getShowBianMinXinXiVersion())) {
                                //打开旧版本
                                EasyInfoUtils.gotoEasyInfoForResult(MainActivityV2.this, 100,
                                        accessToken, userName, userSelectProvince, userIcon, userPhone,
                                        userSelectCity, userSelectDistrict, SharePreferenceMethodUtils.getBMXXShowBanner(), bianMinBgUrl);
                            } else {
                                WebViewUtils.openBianMinXinXi(mContext, userName, userSelectCity, userSelectProvince, userSelectDistrict, accessToken);
                            }
                        }
                    }
                }
            });
        }
    }


    /**
     * Fetches icon list type 16 and keeps the first entry with iconNo 0 and a non-empty image URL
     * as the BianMin background, saving it to preferences as well; failure resets it to "".
     */
    private void getBianMinBg() {
        IconUtil.getIconList(this, 16, new IconUtil.IconCallBack() {
            @Override
            public void onSuccess(List<IconBean.DataBean> datas) {
                for (IconBean.DataBean data : datas) {
                    if (null != data && null != data.getIconNo() && data.getIconNo() == 0 && ValidateUtil.isNotNull(data.getImageUrl())) {
                        bianMinBgUrl = data.getImageUrl();
                        SharePreferenceMethodUtils.putEasyInfoMainBgUrl(bianMinBgUrl);
                        break;
                    }
                }
            }

            @Override
            public void onFiled(boolean isException) {
                bianMinBgUrl = "";
            }
        });
    }


    /**
     * Registers a LocationUtils address callback whose three handlers are empty;
     * initLocationWithLocationManager later registers the callback that acts on fixes.
     */
    private void preLocation() {
        try {
            LocationUtils.getInstance(this).setAddressCallback(new LocationUtils.AddressCallback() {
                @Override
                public void onGetAddress(Address address) {

                }

                @Override
                public void onGetAddressFailde() {

                }

                @Override
                public void onGetLocation(double androidlat, double androidlng) {

                }
            });
        } catch (Exception e) {

        }

    }

    /**
     * Path of a downloaded APK, set by DOWNLOAD_APKSUCCESS and consumed once by onResume.
     */
    private String updateApkFilePath;

    @Override
    public void initData() {
        submitUtils = new OperatingSubmitUtils();

        // Resets the direct-store flag so a new session starts on a normal shop; getZYShopList
        // sets it back to true.
        EgglaDataUtils.setIsZY(false); // 是否直营
        EgglaGetOrderListUtil.init(getApplicationContext());
        SysSettingUtils.getSetting(this);
        fragments.add(new MainHomeFragment());
        fragments.add(new MainShopCarFragment());
        if (isHomefresh()) {
            fragments.add(new MainEatFragment());
        }
        fragments.add(new MainOrderFragment());
        fragments.add(new MainMineFragment());
        //查询店铺列表的样式
        StyleUtils.getStyleSetting(4, 5, new StyleUtils.StyleCallback() {
            @Override
            public void onSuccess(StyleSettingBean.DataBean sBean) {
                Bundle bundleStyle = new Bundle();
                bundleStyle.putInt("style", sBean.getStyleValueId());
                bundleStyle.putBoolean("hastitle", false);
                ShopListFragment sListF = new ShopListFragment();
                sListF.setArguments(bundleStyle);
                fragments.add(sListF);
                initHomeBM();
            }

            @Override
            public void onFiled(boolean isException) {
                //采用原有布局
                Bundle bundleStyle = new Bundle();
                ShopListFragment ShopListF = new ShopListFragment();
                bundleStyle.putBoolean("hastitle", false);
                ShopListF.setArguments(bundleStyle);
                fragments.add(ShopListF);
                initHomeBM();
            }
        });


        // The list given to the adapter is the same instance the style and BianMin callbacks
        // append to later.
        vp_content.setAdapter(new MainFragmentAdapter(getSupportFragmentManager(), fragments));
        // Uses the page count at this moment, before the callback-added fragments are counted.
        vp_content.setOffscreenPageLimit(fragments.size());
        if (tvShopCarNum != null) {
            // The badge shows the sum of item quantities, not the number of rows; rows with
            // quantities 3 and 1 show "4", and an empty list hides the badge.
            List<ShopCarBean> needUpdateGoods = SysDBUtils.getInstance().getDbShopGoodsList(SharePreferenceMethodUtils.getShareUserName());
            if (needUpdateGoods != null && needUpdateGoods.size() > 0) {
                int totalGoodsSize = 0;
                for (ShopCarBean bean : needUpdateGoods) {
                    totalGoodsSize += bean.getNumber();
                }
                tvShopCarNum.setText("" + totalGoodsSize);
                tvShopCarNum.setVisibility(View.VISIBLE);
            } else {
                tvShopCarNum.setVisibility(View.GONE);
            }

        }
        getPayConfig();
    }


    /**
     * Adds the BianMin page when the BianMin flags allow it. The IsHideBianmin preference "0"
     * instead hides the cart button and adds nothing.
     */
    private void initHomeBM() {
        String isBMShowInMainPage = SharePreferenceMethodUtils.getIsBMShowInMainPage();
        if (SharePreferenceMethodUtils.getIsHideBianmin().equals("0")) {
            rb_shopcar.setVisibility(View.GONE);
            return;
        }
        // Only when BianMin is shown and marked as part of the main page is a fragment added. Each
        // branch of the icon callback appends exactly one, using the found URL, the current
        // bianMinBgUrl or "".
        if (ValidateUtil.isNotNull(isBMShowInMainPage) && isBMShowInMainPage.equals("1") && ValidateUtil.isNotNull(SharePreferenceMethodUtils.getHasShowBianMinXinXi()) && "1".equals(SharePreferenceMethodUtils.getHasShowBianMinXinXi())) {
            IconUtil.getIconList(this, 16, new IconUtil.IconCallBack() {
                @Override
                public void onSuccess(List<IconBean.DataBean> datas) {
                    boolean isGetBg = false;
                    for (IconBean.DataBean data : datas) {
                        if (null != data && null != data.getIconNo() && data.getIconNo() == 0 && ValidateUtil.isNotNull(data.getImageUrl())) {
                            bianMinBgUrl = data.getImageUrl();
                            SharePreferenceMethodUtils.putEasyInfoMainBgUrl(bianMinBgUrl);
                            isGetBg = true;
                            fragments.add(JumpUtil.getBMFragment(bianMinBgUrl));
                            break;
                        }
                    }
                    if (!isGetBg) {
                        fragments.add(JumpUtil.getBMFragment(bianMinBgUrl));
                    }
                }

                @Override
                public void onFiled(boolean isException) {
                    bianMinBgUrl = "";
                    fragments.add(JumpUtil.getBMFragment(bianMinBgUrl));
                }
            });
        }
    }

    /**
     * Pager pages in index order, appended by initData, the style callback and initHomeBM.
     */
    List<Fragment> fragments = new ArrayList<>();

    /**
     * On status 1 with a non-empty WeChat app id, stores WXAPPID and wxAppSecret under those keys
     * in SharePreferenceUtils; an empty result returns silently, and a network failure shows a
     * message.
     */
    private void getPayConfig() {
        ApiOrderActions.getPayConfig(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (null == responseInfo || ValidateUtil.isNull(responseInfo.result)) {
                    return;
                }
                PayConfigBean mBean = new Gson().fromJson(responseInfo.result, PayConfigBean.class);
                if (mBean != null && 1 == mBean.getStatus() && null != mBean.getInfo() && ValidateUtil.isNotNull(mBean.getInfo().getWxAppId())) {
                    sharePreferenceUtils.putString("WXAPPID", mBean.getInfo().getWxAppId());
                    sharePreferenceUtils.putString("wxAppSecret", mBean.getInfo().getWxAppSecret());
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                NetTripUtil.showFailureMessage(MainActivityV2.this, R.string.get_wxappid_filed);
            }
        });
    }

    /**
     * Needs both a saved username and a saved password. Status 1 refreshes the user type, a
     * "notLogin" type logs in again with the saved credentials, and parse errors end quietly.
     */
    private void getInfo() {
        final String username = SharePreferenceMethodUtils.getShareUserName();
        final String password = SharePreferenceMethodUtils.getPassWord();
        if (TextUtils.isEmpty(password) || TextUtils.isEmpty(username)) {
            return;
        }

        ApiMineActions.getUserInfoGet(new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException arg0, String arg1) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("个人基本信息" + responseInfo.result.toString());
                LoginBean bean;
                try {
                    bean = new Gson().fromJson(responseInfo.result,
                            LoginBean.class);
                } catch (Exception e) {
                    return;
                }
                if (bean == null) {
                    return;
                }
                if (1 == bean.getStatus()) {
                    checkUserType(bean);
                } else {
                    if (TextUtils.isEmpty(bean.getType())) {
                        return;
                    }
                    if (bean.getType().equals("notLogin")) {
                        // 未登录，重新登录
                        doLogin(username, password);
                    }
                }

            }
        });

    }

    /**
     * Saves the company-user state with 0 as the default when absent. When IsHaveToChoiceUserType
     * is "1", state 0 opens the user-type choice and state 1 opens the new-user free page; other
     * states do nothing.
     */
    private void checkUserType(LoginBean bean) {
        //保存当前用户是企业用户还是普通用户
        SharePreferenceMethodUtils.putCompanyUserState(bean == null || bean.getInfo() == null || bean.getInfo().getCompanyUserState() == null ? 0 : bean.getInfo().getCompanyUserState());
        String isHaveToChoiceUserType = SharePreferenceMethodUtils.getIsHaveToChoiceUserType();
        if (ValidateUtil.isNotNull(isHaveToChoiceUserType) && isHaveToChoiceUserType.equals("1")) {
            if (bean != null && bean.getInfo() != null && bean.getInfo().getCompanyUserState() != null && bean.getInfo().getCompanyUserState() == 0) {
                //是普通用户，但是被要求企业用户认证，签名
                JumpUtil.gotoChoiceUserTypeActivity(this);
            } else if (bean != null && bean.getInfo() != null && bean.getInfo().getCompanyUserState() != null && bean.getInfo().getCompanyUserState() - 1 == 0)
                JumpUtil.gotoNewUserFree(this,false);
        }
    }

    /**
     * Logs in with saved credentials. On status 1 with user info it saves the session and profile,
     * picks a default delivery address, and checks the user type; other statuses show the server
     * error.
     */
    private void doLogin(final String username, final String password) {
        ApiHomeActions.getUserLogin(username, password, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("登录返回" + responseInfo.result.toString());
                if (responseInfo == null) {
                    ToastUtil.showToast(MainActivityV2.this,
                            getResources()
                                    .getString(
                                            com.eltalin.common.R.string.Login_failed_please_try_again_later));
                    return;
                }
                LoginBean bean = new Gson().fromJson(
                        responseInfo.result, LoginBean.class);
                if (1 == bean.getStatus()) {
                    if (bean.getInfo() == null) {
                        ToastUtil
                                .showToast(
                                        MainActivityV2.this,
                                        getResources()
                                                .getString(
                                                        com.eltalin.common.R.string.Did_not_get_your_information_please_contact_customer_service));
                        return;
                    }

                    // 记录登录信息
                    SharePreferenceMethodUtils.putAccessToken(bean.getInfo().getToken());
                    SharePreferenceMethodUtils.putShareUserName(bean.getInfo().getUsername());
                    SharePreferenceMethodUtils.putShareName(bean.getInfo().getName());
                    SharePreferenceMethodUtils.putShareTelPhone(bean.getInfo().getTelPhone());
                    SharePreferenceMethodUtils.putShareAvatar(bean.getInfo().getSignPhoto());
                    SharePreferenceMethodUtils.putUserProvince(bean.getInfo().getProvince());
                    SharePreferenceMethodUtils.putUserCity(bean.getInfo().getCity());
                    SharePreferenceMethodUtils.putShareUserType(bean.getInfo().getUserType());
                    // 清除保存的密码
                    SharePreferenceMethodUtils.putPassWord("");

                    //保存当前用户是企业用户还是普通用户
                    SharePreferenceMethodUtils.putCompanyUserState(bean.getInfo().getCompanyUserState() == null ? 0 : bean.getInfo().getCompanyUserState());


                    sharePreferenceUtils.putString("hxAccount", bean.getInfo().getHxAccount());
                    sharePreferenceUtils.putString("hxPassword", bean.getInfo().getHxPassword());

                    // The first entry whose isDefault is 1 becomes the default delivery address.
                    // For example, entries A with 0 and B with 1 store B's address, coordinates,
                    // id, buyer and phone.
                    if (bean.getInfo().getUserAddress() != null
                            && bean.getInfo().getUserAddress().size() > 0) {
                        Boolean hasDefaultAddress = false;
                        int i = 0;
                        for (i = 0; i < bean.getInfo().getUserAddress()
                                .size(); i++) {
                            if (bean.getInfo().getUserAddress().get(i) == null) {
                                continue;
                            }
                            if (1 - bean.getInfo().getUserAddress().get(i)
                                    .getIsDefault() == 0) {
                                SharePreferenceMethodUtils.putShareUserDefaultAddress(bean
                                        .getInfo().getUserAddress().get(i)
                                        .getAddress());
                                String DefaultLng = bean.getInfo().getUserAddress()
                                        .get(i).getLng()
                                        + "";
                                String DefaultLat = bean.getInfo().getUserAddress()
                                        .get(i).getLat()
                                        + "";
                                SharePreferenceMethodUtils.putShareUserDefaultLNG(DefaultLng);
                                SharePreferenceMethodUtils.putShareUserDefaultLAT(DefaultLat);
                                SharePreferenceMethodUtils.putShareUserDefaultDeliveryID(""
                                        + bean.getInfo().getUserAddress().get(i)
                                        .getId());
                                SharePreferenceMethodUtils.putShareUserDefaultDeliveryName(bean
                                        .getInfo().getUserAddress().get(i)
                                        .getBuyer());
                                SharePreferenceMethodUtils.putShareUserDefaultDeliveryPhone(bean
                                        .getInfo().getUserAddress().get(i)
                                        .getTelephone());
                                hasDefaultAddress = true;
                                break;
                            }
                        }

                        // With no entry marked default, the first entry is used if it is non-null.
                        if (hasDefaultAddress == false
                                && bean.getInfo().getUserAddress().get(0) != null) {
                            SharePreferenceMethodUtils.putShareUserDefaultAddress(bean
                                    .getInfo().getUserAddress().get(0)
                                    .getAddress());
                            String DefaultLng = bean.getInfo().getUserAddress()
                                    .get(0).getLng()
                                    + "";
                            String DefaultLat = bean.getInfo().getUserAddress()
                                    .get(0).getLat()
                                    + "";
                            SharePreferenceMethodUtils.putShareUserDefaultLNG(DefaultLng);
                            SharePreferenceMethodUtils.putShareUserDefaultLAT(DefaultLat);
                            SharePreferenceMethodUtils.putShareUserDefaultDeliveryID(""
                                    + bean.getInfo().getUserAddress().get(0)
                                    .getId());
                            SharePreferenceMethodUtils.putShareUserDefaultDeliveryName(bean
                                    .getInfo().getUserAddress().get(0).getBuyer());
                            SharePreferenceMethodUtils.putShareUserDefaultDeliveryPhone(bean
                                    .getInfo().getUserAddress().get(0)
                                    .getTelephone());
                        }

                    } else {
                        // No addresses clears every saved default-address field so stale data from
                        // an earlier user does not remain.
                        SharePreferenceMethodUtils.putShareUserDefaultAddress("");
                        SharePreferenceMethodUtils.putShareUserDefaultLNG("");
                        SharePreferenceMethodUtils.putShareUserDefaultLAT("");
                        SharePreferenceMethodUtils.putShareUserDefaultDeliveryName("");
                        SharePreferenceMethodUtils.putShareUserDefaultDeliveryID("");
                        SharePreferenceMethodUtils.putShareUserDefaultDeliveryPhone("");
                    }
                    checkUserType(bean);
                } else {
                    ToastUtil.showToast(MainActivityV2.this.mContext, bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                // Hides a progress dialog that may have been opened elsewhere before the network
                // error message is shown.
                sysCommon.hideProgressDialog();
                NetTripUtil.showFailureMessage(MainActivityV2.this, com.eltalin.common.R.string.Network_connection_error);
            }
        });

    }

    @SuppressLint("NonConstantResourceId")
    private void initListener() {
        // Checking home before the listener is attached means the initial selection does not run
        // the tab logic or send an operation record.
        radioGroup.check(R.id.rb_home);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                String userName = SharePreferenceMethodUtils.getShareUserName();
                switch (checkedId) {
                    // Each branch updates the tab images, status bar, pager page and scroll-top
                    // state, then sends an operation record only when a username is stored.
                    case R.id.rb_home:
                        changeTabInfo(TAB_TYPE.HOME);

                        setStatusBarColor(R.color.color_home_statebar, ColorUtil.isLightRGB(getResources().getColor(com.mobile.auth.R.color.colorPrimary)));

                        vp_content.setCurrentItem(0, false);
                        changeScrollTopStatus(true);
                        if (ValidateUtil.isNull(userName)) {
                            return;
                        }
                        operatingUtils = new OPERATING_DATA();
                        operatingUtils.setOper("m_cg");
                        operatingUtils.setM("h");
                        operatingUtils.setP("首页");
                        operatingUtils.setUser(userName);
                        jsonInfo = operatingUtils.jsonInfo();
                        submitUtils.submitData(jsonInfo);
                        break;
                    case R.id.rb_shop_car:
                        changeTabInfo(TAB_TYPE.SHOPCAR);
                        setStatusBarColor(R.color.color_shopcar_statebar, ColorUtil.isLightRGB(getResources().getColor(com.mobile.auth.R.color.colorPrimary)));

                        vp_content.setCurrentItem(1, false);
                        changeScrollTopStatus(false);
                        if (ValidateUtil.isNull(userName)) {
                            return;
                        }
                        operatingUtils = new OPERATING_DATA();
                        operatingUtils.setOper("m_cg");
                        operatingUtils.setM("s");
                        operatingUtils.setP("购物车");
                        operatingUtils.setUser(userName);
                        jsonInfo = operatingUtils.jsonInfo();
                        submitUtils.submitData(jsonInfo);
                        break;
                    case R.id.rb_eat:
                        changeTabInfo(TAB_TYPE.EAT);
                        setStatusBarColor(R.color.color_navigation, true);
                        vp_content.setCurrentItem(2, false);
                        changeScrollTopStatus(false);

                        if (ValidateUtil.isNull(userName)) {
                            return;
                        }
                        operatingUtils = new OPERATING_DATA();
                        operatingUtils.setOper("m_cg");
                        operatingUtils.setM("m");
                        operatingUtils.setP("我的");
                        operatingUtils.setUser(userName);
                        jsonInfo = operatingUtils.jsonInfo();
                        submitUtils.submitData(jsonInfo);
                        break;
                    case R.id.rb_mine:
                        changeTabInfo(TAB_TYPE.MINE);
                        setStatusBarColor(R.color.color_mine_statebar, ColorUtil.isLightRGB(getResources().getColor(com.mobile.auth.R.color.colorPrimary)));

                        // Mine is page 3 while no eat page exists, and 4 when isHomefresh adds one
                        // before order.
                        vp_content.setCurrentItem(isHomefresh() ? 4 : 3, false);
                        changeScrollTopStatus(false);
                        if (ValidateUtil.isNull(userName)) {
                            return;
                        }
                        operatingUtils = new OPERATING_DATA();
                        operatingUtils.setOper("m_cg");
                        operatingUtils.setM("m");
                        operatingUtils.setP("我的");
                        operatingUtils.setUser(userName);
                        jsonInfo = operatingUtils.jsonInfo();
                        submitUtils.submitData(jsonInfo);

                        break;
                    // Both shop-list buttons go to page 4, the ShopListFragment appended by
                    // initData's style callback.
                    case R.id.rb_navigation:
                        changeTabInfo(TAB_TYPE.SHOP_LIST_MEISHI);
                        setStatusBarColor(R.color.color_navigation, true);
                        vp_content.setCurrentItem(4, false);
                        changeScrollTopStatus(false);
                        if (ValidateUtil.isNull(userName)) {
                            return;
                        }
                        operatingUtils = new OPERATING_DATA();
                        operatingUtils.setOper("m_cg");
                        operatingUtils.setM("s");
                        operatingUtils.setP("购物车");
                        operatingUtils.setUser(userName);
                        jsonInfo = operatingUtils.jsonInfo();
                        submitUtils.submitData(jsonInfo);
                        break;
                    case R.id.rb_message:
                        changeTabInfo(TAB_TYPE.SHOP_LIST_CHAOSHI);
                        setStatusBarColor(R.color.color_message, true);
                        vp_content.setCurrentItem(4, false);
                        changeScrollTopStatus(false);
                        break;
                    case R.id.rb_order:
                        changeTabInfo(TAB_TYPE.ORDER);
                        setStatusBarColor(R.color.color_order_statebar, true);
                        vp_content.setCurrentItem(isHomefresh() ? 3 : 2, false);
                        changeScrollTopStatus(false);
                        // The order refresh is posted before the login check, so it happens even
                        // for a logged-out user.
                        EventBus.getDefault().post(new CommonEvent(CommonEventKey.ORDER_REFRESH));
                        if (ValidateUtil.isNull(userName)) {
                            return;
                        }
                        operatingUtils = new OPERATING_DATA();
                        operatingUtils.setOper("m_cg");
                        operatingUtils.setM("o");
                        operatingUtils.setP("订单");
                        operatingUtils.setUser(userName);
                        jsonInfo = operatingUtils.jsonInfo();
                        submitUtils.submitData(jsonInfo);
                        break;
                    default:
                        break;
                }
            }
        });
        if (tvScrollTop != null) {
            // Sends PAGE_SCROLL_TO_TOP with the current page type only when scroll-top is enabled
            // and a page type is known.
            tvScrollTop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isShowScrollTop == 1 && ValidateUtil.isNotNull(polymericPageType)) {
                        CommonEvent event = new CommonEvent(CommonEventKey.PAGE_SCROLL_TO_TOP);
                        event.setValue(polymericPageType);
                        EventBus.getDefault().post(event);
                    }
                }
            });
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (vp_content != null && vp_content.getCurrentItem() == 0 && ValidateUtil.isNotNull(polymericPageType) && polymericPageType.equals("takeaway")) {
                CommonEvent event_one = new CommonEvent(CommonEventKey.CHANGE_POLYMERIC_PAGE);
                event_one.setOp(0);
                EventBus.getDefault().post(event_one);
            } else {
                // Two presses within 2000 ms leave the app. Example: a press at 10000 shows the
                // toast and records 10000; a press at 11500 differs by 1500 and opens the home
                // screen, which moves the app to the background instead of finishing it.
                if (System.currentTimeMillis() - exitTime > 2000) {
                    Toast.makeText(getApplicationContext(), getString(com.eltalin.common.R.string.Press_the_exit_procedure_again),
                            Toast.LENGTH_SHORT).show();
                    exitTime = System.currentTimeMillis();
                } else {
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    startActivity(intent);
                }

            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Requests advertisement type "100" and stores the first item as the welcome advert in the
     * database. It is called from SYS_SETTINGS_LOAD after the old adverts are cleared.
     */
    private void getStartAdImage() {
        ApiHomeActions.getAdvertisement("100", "", "济南", "", new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                NetTripUtil.showFailureMessage(MainActivityV2.this, com.eltalin.common.R.string.Network_connection_error);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo == null || responseInfo.result == null) {
                    return;
                }
                AdvertisementBean adBean = new Gson().fromJson(responseInfo.result, AdvertisementBean.class);
                if (adBean == null) {
                    return;
                }
                if (1 == adBean.getStatus()) {
                    if (ValidateUtil.isAbsList(adBean.getData())) {
                        if (adBean.getData().get(0) == null) {
                            return;
                        }
                        AdvertisementTabelBean bean = new AdvertisementTabelBean();
                        bean.setImageUrl(adBean.getData().get(0).getImageUrl());
                        bean.setDescs(adBean.getData().get(0).getDescs());
                        bean.setType(adBean.getData().get(0).getType());
                        bean.setIsLink(adBean.getData().get(0).getIsLink());
                        bean.setLink(adBean.getData().get(0).getLink());
                        bean.setLinkType(adBean.getData().get(0).getLinkType());
                        SysDBUtils.getInstance().saveAdvertisementBean(bean);
                    }

                } else {
                    ToastUtil.showToast(MainActivityV2.this, adBean.getError());
                }
            }
        });

    }

    /**
     * Asks for shops near the given city and coordinates. A non-empty list goes to juli for
     * distances and the choice dialog; an empty list in Eggla style falls back to direct-store
     * shops.
     */
    private void getLocationShopList(String city, String lat, String lng) {
        ApiHomeActions.getShopList("", city, "", "", lng, lat, "", "1", "1000", "", "", "", "", new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException arg0, String arg1) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("获取附近店铺", responseInfo.result);
                HomeRecommendShopBean bean = new Gson().fromJson(responseInfo.result, HomeRecommendShopBean.class);
                if (1 == bean.getStatus()) {
                    List<HomeRecommendShopBean.DataBean> data = bean.getData();
                    if (data.size() > 0) { // 当前地址下有店铺
                        juli(data);
                    } else { // 当前地址下无店铺
                        if (sysCommon.isEgglaStyle()) {
                            getZYShopList(city, lat, lng);
                        }
                    }
                }

            }
        });
    }

    // 无非直营店铺去查询直营店铺
    private void getZYShopList(String city, String lat, String lng) {
        ApiHomeActions.getZYShopList(city, lng, lat, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("获取附近店铺直邮", responseInfo.result, city, lat, lng);
                HomeRecommendShopBean bean = new Gson().fromJson(responseInfo.result, HomeRecommendShopBean.class);
                if (1 == bean.getStatus()) {
                    List<HomeRecommendShopBean.DataBean> data = bean.getData();
                    if (data.size() > 0) { // 当前地址下有店铺
                        EgglaDataUtils.setIsZY(true);
                        SharePreferenceMethodUtils.putUserSelectLocationShopId("" + data.get(0).getId());
                        SharePreferenceMethodUtils.putUserSelectLocationSquareId("" + data.get(0).getSquareId());
                        SharePreferenceMethodUtils.putCurrentShopAgentId(data.get(0).getAgentId());
                        updateShopInfo();
                        EventBus.getDefault().post(new CommonEvent(CommonEventKey.EGGLA_SHOPID_UPDATE, data.get(0).getId()));
                    }
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {

            }
        });
    }


    /**
     * Gives each shop its distance from the user, rounded by DoubleUtil.changeDouble1, then shows
     * the sorted choice. Saved coordinates are used when both exist; otherwise a one-shot AMap fix
     * supplies them.
     */
    protected void juli(List<HomeRecommendShopBean.DataBean> data) {
        String lat = SharePreferenceMethodUtils.getUserSelectedLat();
        String lng = SharePreferenceMethodUtils.getUserSelectedLng();
        if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)) {
            // 计算两经纬度间的距离
            for (int i = 0; i < data.size(); i++) {
                double lat1 = data.get(i).getLat();
                double lng1 = data.get(i).getLng();
                // The saved coordinates are strings and are parsed on every loop pass.
                double distance = DistributionUtils.getDistance(new NaviLatLng(lat1, lng1), new NaviLatLng(Double.parseDouble(lat), Double.parseDouble(lng)));
                double distancef = DoubleUtil.changeDouble1(distance);
                data.get(i).setLength(distancef);
            }
        } else {
            try {
                mLocationClient = new AMapLocationClient(mContext);
            } catch (Exception e) {
                e.printStackTrace();
            }

            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy); // 设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备(Gps)模式
            option.setOnceLocation(true);// 获取当前位置
            mLocationClient.setLocationOption(option);
            mLocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation location) {
                    for (int j = 0; j < data.size(); j++) {
                        double lat = data.get(j).getLat();
                        double lng = data.get(j).getLng();
                        double distance = DistributionUtils.getDistance(new NaviLatLng(lat, lng), new NaviLatLng(location.getLatitude(), location.getLongitude()));
                        double distancef = DoubleUtil.changeDouble1(distance);
                        data.get(j).setLength(distancef);
                    }
                    showSortedShops(data);
                }
            });
            mLocationClient.startLocation();
            // Returns here so the dialog appears once, from the location callback, instead of also
            // showing unsorted distances right away.
            return;
        }
        showSortedShops(data);
    }

    /**
     * Sorts shops nearest first and lets the user pick one; the pick becomes the selected shop for
     * the rest of the app.
     */
    private void showSortedShops(List<HomeRecommendShopBean.DataBean> data) {
        Collections.sort(data, new Comparator<HomeRecommendShopBean.DataBean>() {

            @Override
            public int compare(HomeRecommendShopBean.DataBean lhs,
                               HomeRecommendShopBean.DataBean rhs) {
                // The difference is scaled by 1000 before the int cast. Lengths 1.2 and 0.5 give
                // 700, so the shorter one sorts first; differences below 0.001 truncate to 0 and
                // count as equal.
                return (int) ((lhs.getLength() - rhs.getLength()) * 1000);
            }
        });
        // A chosen shop clears the direct-store flag and replaces the saved shop, square and agent
        // ids before shop info is refreshed and EGGLA_SHOPID_UPDATE is posted.
        DialogFactory.showSelectShopDialog(this, data, (HomeRecommendShopBean.DataBean bean) -> {
            EgglaDataUtils.setIsZY(false);
            String shopid = String.valueOf(bean.getId());
            SharePreferenceMethodUtils.putUserSelectLocationShopId("" + shopid);
            SharePreferenceMethodUtils.putUserSelectLocationSquareId("" + bean.getSquareId());
            SharePreferenceMethodUtils.putCurrentShopAgentId(bean.getAgentId());
            // The popup fields are cleared first so a shop without a city agent does not inherit
            // the previous shop's popup.
            SharePreferenceMethodUtils.putUserSelectLocationShopPopupImageUrl("");
            SharePreferenceMethodUtils.putUserSelectLocationShopPopupContent("");
            if (bean.getCityagent() != null) {
                SharePreferenceMethodUtils.putUserSelectLocationShopPopupImageUrl(ValidateUtil.isNotNull(bean.getCityagent().getPopupImageUrl()) ? bean.getCityagent().getPopupImageUrl() : "");
                SharePreferenceMethodUtils.putUserSelectLocationShopPopupContent(ValidateUtil.isNotNull(bean.getCityagent().getPopupContent()) ? bean.getCityagent().getPopupContent() : "");
            }

            updateShopInfo();
            EventBus.getDefault().post(new CommonEvent(CommonEventKey.EGGLA_SHOPID_UPDATE, bean.getId()));
        });
    }

    /**
     * Only in Eggla style, it loads info for the saved shop id. Status 1 with info stores the bean
     * for other screens and loads that shop's activities.
     */
    private void updateShopInfo() {
        if (!sysCommon.isEgglaStyle()) return;
        ApiHomeActions.getShopInfo(SharePreferenceMethodUtils.getUserSelectLocationShopId(),
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            ShopInfoBean bean = new Gson().fromJson(responseInfo.result,
                                    ShopInfoBean.class);
                            if (1 == bean.getStatus() && bean.getInfo() != null) {
                                EgglaDataUtils.setShopInfoBean(bean);
                                setHuoDong(bean.getInfo().getId());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                    }
                });
    }

    /**
     * 直营店活动
     */
    private void setHuoDong(Long id) {
        ApiHomeActions.getShopGame(id + "", new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                ShopGameBeanV2 bean = new Gson().fromJson(responseInfo.result, ShopGameBeanV2.class);
                if (1 == bean.getStatus()) {
                    List<GameRuleBean> gameBean = new ArrayList<GameRuleBean>();
                    for (int i = 0; i < bean.getData().size(); i++) {
                        if (bean.getData().get(i) == null) {
                            continue;
                        }
                        Long dqnow = System.currentTimeMillis();
                        // Activities outside the window from startTime to endTime, compared with
                        // the current time in milliseconds, are skipped, as are null entries.
                        if (bean.getData().get(i).getStartTime() > dqnow
                                || bean.getData().get(i).getEndTime() < dqnow) {
                            continue;
                        }
                        for (int j = 0; bean.getData().get(i).getRuleList() != null && j < bean.getData().get(i).getRuleList().size(); j++) {
                            if (bean.getData().get(i).getRuleList().get(j) == null) {
                                continue;
                            }
                            GameRuleBean gameChildBean = new GameRuleBean();
                            gameChildBean.sethId(bean.getData().get(i).getId());
                            gameChildBean.setBossType(bean.getData().get(i).getBossType());
                            gameChildBean.setGameType(bean.getData().get(i).getGameType());
                            gameChildBean.setStartTime(bean.getData().get(i).getStartTime());
                            gameChildBean.setEndTime(bean.getData().get(i).getEndTime());
                            gameChildBean.setCanEnjoyTimes(bean.getData().get(i).getCanEnjoyTimes());
                            gameChildBean.setHname(bean.getData().get(i).getName());
                            gameChildBean.setHdescs(bean.getData().get(i).getDescs());
                            gameChildBean.setHnote(bean.getData().get(i).getNote());
                            gameChildBean.setShopId(id);

                            if (bean.getData().get(i).getRuleList() != null) {
                                if (bean.getData().get(i).getRuleList().get(j) != null) {
                                    gameChildBean.setgId(bean.getData().get(i).getRuleList().get(j).getId());
                                    gameChildBean.setGname(bean.getData().get(i).getRuleList().get(j).getName());
                                    gameChildBean.setRang(bean.getData().get(i).getRuleList().get(j).getRang());
                                    gameChildBean.setAward(bean.getData().get(i).getRuleList().get(j).getAward());
                                    gameChildBean.setGoodsId(bean.getData().get(i).getRuleList().get(j).getGoodsId());
                                    if (bean.getData().get(i).getRuleList().get(j).getGoodsInfo() != null) {
                                        if (bean.getData().get(i).getRuleList().get(j).getGoodsInfo().getName() != null) {
                                            gameChildBean.setsId(bean.getData().get(i).getRuleList().get(j).getGoodsInfo().getId());
                                            gameChildBean.setSname(bean.getData().get(i).getRuleList().get(j).getGoodsInfo().getName());
                                            gameChildBean.setSdescs(bean.getData().get(i).getRuleList().get(j).getGoodsInfo().getDescs());
                                            gameChildBean.setPrice(bean.getData().get(i).getRuleList().get(j).getGoodsInfo().getPrice());
                                            gameChildBean.setOriginalPrice(bean.getData().get(i).getRuleList().get(j).getGoodsInfo().getOriginalPrice());
                                            gameChildBean.setImageUrl(bean.getData().get(i).getRuleList().get(j).getGoodsInfo().getImageUrl());
                                        }
                                    }
                                }
                            }
                            gameBean.add(gameChildBean);
                        }
                    }
                    // The shop's rows are always cleared, then new rows saved only if any rule
                    // survived. Example: one live activity with three rules, one null, saves two
                    // rows.
                    if (gameBean.size() > 0) {
                        SysDBUtils.getInstance().cleartPlatFormBeanListById(id);
                        SysDBUtils.getInstance().savePlatFormBeanList(gameBean);

                    } else {
                        SysDBUtils.getInstance().cleartPlatFormBeanListById(id);
                    }
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                NetTripUtil.showFailureMessage(MainActivityV2.this, com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops events reaching a destroyed activity, and removing handler messages
        // cancels a pending alias retry.
        super.onDestroy();
        EventBus.getDefault().unregister(this);// 解除注册
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 获取红包列表，显示未使用且未过期的红包
     */
    private void getRedEnvelopesList() {
        if (SharePreferenceMethodUtils.getAccessToken() == null && TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
            return;
        }
        ApiMineActions.getRedEnvelopesList("1", "100", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                RedEnvelopesBean bean;
                try {
                    bean = new Gson().fromJson(responseInfo.result, RedEnvelopesBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    bean = null;
                }
                if (bean == null) {
                    return;
                }
                if (1 == bean.getStatus()) {
                    List<RedEnvelopesBean.DataBean> redList = new ArrayList<>();
                    if (bean.getData() != null) {
                        long now = Long.parseLong(DateTimeUtils.timeStamp());
                        for (int i = 0; i < bean.getData().size(); i++) {
                            // An envelope is kept only when the current timestamp is before its
                            // endTime and isUsed is 0.
                            if (now < bean.getData().get(i).getEndTime() && bean.getData().get(i).getIsUsed() == 0) {
                                redList.add(bean.getData().get(i));
                            }
                        }
                        if (redList.size() <= 0) {
                            return;
                        }
                        showRedEnvelopesList(tvView, redList);
                    }
                } else {
                    ToastUtil.showToast(MainActivityV2.this, bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                System.out.print(arg0.getExceptionCode() + "," + arg1 + arg0.toString());
                ToastUtil.showToast(MainActivityV2.this, getResources().getString(com.eltalin.common.R.string.Positioning_failed));
            }
        });
    }

    /**
     * Full-screen focusable popup anchored under tvView; tapping the dimmed background or any list
     * item dismisses it.
     */
    private void showRedEnvelopesList(View view, List<RedEnvelopesBean.DataBean> list) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.popwindow_red_list, null);
        PopupWindow sortPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        sortPopupWindow.setTouchable(true);
        sortPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
            }
        });
        // Returning false lets touches reach the popup normally, so the outside-tap and item
        // listeners still fire.
        sortPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        sortPopupWindow.setBackgroundDrawable(getResources().getDrawable(com.eltalin.common.R.color.black_50));
        ListView lvRedList = contentView.findViewById(R.id.lv_listview);
        lvRedList.setAdapter(new HongBaoListAdapter(this, list));
        lvRedList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                sortPopupWindow.dismiss();
            }
        });
        sortPopupWindow.showAsDropDown(tvView, 0, 0);
    }

    public class JPUSH_OPEN_TYPE {
        /**
         * Value of the openType extra that paseJPushType turns into the red-packet list.
         */
        public static final String TYPE_REDPACK = "redpack";
    }

    public class EXTRA_CODE {
        /**
         * Intent extra keys; S_CITY is also read back in onActivityResult for request code 100.
         */
        public static final String S_ADDRESS = "address";
        public static final String S_CITY = "city";
        public static final String JPUSH_OPEN_TYPE = "openType";
    }

    /**
     * EventBus calls this method on the main thread for each posted CommonEvent. Events without a
     * valid integer key are dropped, and each case below handles one key.
     */
    public void onEventMainThread(CommonEvent event) {
        if (null == event || !ValidateUtil.isAbsInteger(event.getKey())) {
            return;
        }
        String userName = SharePreferenceMethodUtils.getShareUserName();
        switch (event.getKey()) {
            case CommonEventKey.SHOW_CHANGEBASEURL_DIALOG:
                //提示修改host地址
                if (null == changeBaseUrlDialog) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(getResources().getString(com.eltalin.common.R.string.notifyTitle));
                    builder.setMessage(getResources().getString(R.string.Change_Base_Url_Trip));
                    builder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            HttpExceptionUtil.changeBaseUrl();
                        }
                    });
                    builder.setNegativeButton(getResources().getString(com.eltalin.common.R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                        }
                    });
                    changeBaseUrlDialog = builder.create();
                    // Dismissing the dialog, by either button or outside, resets both
                    // HttpExceptionUtil flags so the prompt can be raised again.
                    changeBaseUrlDialog.setOnDismissListener(dialog -> {
                        HttpExceptionUtil.isAlreadyShowChangeUrlDialog = false;
                        HttpExceptionUtil.isShowUrl = false;
                    });
                }
                if (!changeBaseUrlDialog.isShowing()) {
                    changeBaseUrlDialog.show();
                }
                // Marked as shown after the show call so that repeat prompts see the dialog is
                // already up.
                HttpExceptionUtil.isAlreadyShowChangeUrlDialog = true;


                break;
            case CommonEventKey.WEBVIEW_BACK:
                // Reopens BianMin with the current preferences, choosing the older screen or the
                // web view by the same version rule as the BianMin button.
                String accessToken = SharePreferenceMethodUtils.getAccessToken();
                String userSelectProvince = SharePreferenceMethodUtils.getUserSelectProvince();
                String userSelectCity = SharePreferenceMethodUtils.getUserSelectCity("");
                String userSelectDistrict = SharePreferenceMethodUtils.getUserSelectDistrict();
                String userIcon = SharePreferenceMethodUtils.getShareAvatar();
                String userPhone = SharePreferenceMethodUtils.getShareTelPhone();

                userSelectCity = sysCommon.convertSHI(userSelectCity);
                userSelectProvince = sysCommon.convertSHENG(userSelectProvince);

                if ("0".equals(SharePreferenceMethodUtils.getShowBianMinXinXiVersion())) {
                    //打开旧版本
                    EasyInfoUtils.gotoEasyInfoForResult(this, 100,
                            accessToken, userName, userSelectProvince, userIcon, userPhone,
                            userSelectCity, userSelectDistrict, SharePreferenceMethodUtils.getBMXXShowBanner(), bianMinBgUrl);
                } else {
                    //逸品新版本
                    WebViewUtils.openBianMinXinXi(mContext, userName, userSelectCity, userSelectProvince, userSelectDistrict, accessToken);
                }

                break;
            case CommonEventKey.SUBMIT_PERSON_USERTYPE:
                //免单页面
                JumpUtil.gotoNewUserFree(this, false);
                break;
            case CommonEventKey.LOGIN:
                // Only a LoginBean payload is handled. In MT style the session, name, avatar and
                // phone are copied into EasyInfo storage; then the user type is checked and red
                // packets offered.
                if (null != event.getObj() && event.getObj() instanceof LoginBean) {
                    LoginBean bean = (LoginBean) event.getObj();
                    String isMTStyle = SharePreferenceMethodUtils.getIsMTStyle();
                    if (ValidateUtil.isNotNull(isMTStyle) && isMTStyle.equals("1")) {
                        //美团样式,记录逸品token 昵称 头像 手机号
                        EasyInfoDatasUtil.putToken(SharePreferenceMethodUtils.getAccessToken());
                        EasyInfoDatasUtil.putCurrentUserName(SharePreferenceMethodUtils.getShareName());
                        EasyInfoDatasUtil.putUserIcon(SharePreferenceMethodUtils.getShareAvatar());
                        EasyInfoDatasUtil.putPhone(SharePreferenceMethodUtils.getShareTelPhone());
                    }
                    checkUserType(bean);
                    getHeavenRedPacket();
                }
                break;
            case CommonEventKey.ADDRESS_SELECT:
                //选择的位置改变，格式为 纬度,经度
                String selectLatLng = event.getValue1();
                if (!TextUtils.isEmpty(selectLatLng)) {
                    // Example: "36.65,117.12" gives latitude "36.65" and longitude "117.12", which
                    // are saved with the converted city before shops, city checks, unit and red
                    // packets reload.
                    String[] latLngArray = selectLatLng.split(",");
                    String selectLat = latLngArray[0];
                    String selectLng = latLngArray[1];
                    String selectCity = sysCommon.convertSHI(event.getOtherValue());
                    SharePreferenceMethodUtils.putUserSelectedLat(selectLat);
                    SharePreferenceMethodUtils.putUserSelectedLng(selectLng);
                    SharePreferenceMethodUtils.putUserSelectCity(selectCity);
                    getLocationShopList(sysCommon.convertSHI(selectCity), selectLat, selectLng);
                    checkCityIsOpen();
                    getCityUnit();
                    getHeavenRedPacket();
                }
                break;
            case CommonEventKey.SEARCH_ADDRESS_SELECT:
                // A searched site reloads shops and the city checks from its own fields, without
                // saving them to preferences here.
                if (event.getObj() instanceof SiteBean) {
                    SiteBean mSiteBean = (SiteBean) event.getObj();
                    getLocationShopList(mSiteBean.getCity(), mSiteBean.getLat() + "", mSiteBean.getLng() + "");
                    checkCityIsOpen();
                    getCityUnit();
                    getHeavenRedPacket();
                }
                break;
            case CommonEventKey.GOTO_FENLEI://跳购物车
                // Checking the cart button runs the tab listener only if the selection actually
                // changes, so the page is set directly as well.
                rb_shopcar.setChecked(true);
                vp_content.setCurrentItem(1, false);
                if (ValidateUtil.isNull(userName)) {
                    return;
                }
                operatingUtils = new OPERATING_DATA();
                operatingUtils.setOper("m_cg");
                operatingUtils.setM("o");
                operatingUtils.setP("订单");
                operatingUtils.setUser(userName);
                jsonInfo = operatingUtils.jsonInfo();
                submitUtils.submitData(jsonInfo);
                break;
            case CommonEventKey.IS_SHOW_SCROLL_TOP:
                // The op value sets the flag before changeScrollTopStatus reads it, so 1 shows the
                // scroll-top button.
                isShowScrollTop = event.getOp();
                changeScrollTopStatus(isShowScrollTop == 1);
                break;
            case CommonEventKey.CHANGE_POLYMERIC_PAGETYPE:
                polymericPageType = event.getValue();
                break;
            case CommonEventKey.USE_RED_ENVELOPE:
                if (SharePreferenceMethodUtils.getIsShowEgglaStyle().equals("1")) {
                    setStatusBarColor(R.color.white, true);
                }
                //主页面
                radioGroup.check(R.id.rb_home);
                vp_content.setCurrentItem(0, false);
                if (ValidateUtil.isNull(userName)) {
                    return;
                }
                operatingUtils = new OPERATING_DATA();
                operatingUtils.setOper("m_cg");
                operatingUtils.setM("h");
                operatingUtils.setP("首页");
                operatingUtils.setUser(userName);
                jsonInfo = operatingUtils.jsonInfo();
                submitUtils.submitData(jsonInfo);
                break;
            case CommonEventKey.GOTO_MAIN_ORDER:
                // The order tab logic is repeated after check because check does not fire the
                // listener when order is already selected.
                radioGroup.check(R.id.rb_order);
                changeTabInfo(TAB_TYPE.ORDER);
                setStatusBarColor(R.color.color_order_statebar, true);
                vp_content.setCurrentItem(isHomefresh() ? 3 : 2, false);
                changeScrollTopStatus(false);
                EventBus.getDefault().post(new CommonEvent(CommonEventKey.ORDER_REFRESH));
                if (ValidateUtil.isNull(userName)) {
                    return;
                }
                operatingUtils = new OPERATING_DATA();
                operatingUtils.setOper("m_cg");
                operatingUtils.setM("o");
                operatingUtils.setP("订单");
                operatingUtils.setUser(userName);
                jsonInfo = operatingUtils.jsonInfo();
                submitUtils.submitData(jsonInfo);
                break;
            case CommonEventKey.HOME_UPDATE_FLOAT_SHOPCARNUM:
                //更新购物车数量
                if (tvShopCarNum != null) {
                    // Recomputes the badge as the total quantity of stored cart items, hiding it
                    // when the cart is empty.
                    List<ShopCarBean> needUpdateGoods = SysDBUtils.getInstance().getDbShopGoodsList(SharePreferenceMethodUtils.getShareUserName());
                    if (needUpdateGoods != null && needUpdateGoods.size() > 0) {
                        int totalGoodsSize = 0;
                        for (ShopCarBean bean : needUpdateGoods) {
                            totalGoodsSize += bean.getNumber();
                        }
                        tvShopCarNum.setText("" + totalGoodsSize);
                        tvShopCarNum.setVisibility(View.VISIBLE);
                    } else {
                        tvShopCarNum.setVisibility(View.GONE);
                    }

                }
                break;
            case CommonEventKey.SYS_SETTINGS_LOAD:
                // Clears the stored welcome adverts, then fetches a new one only when the
                // ShowWelcomeAdvert preference is "1".
                if (null == sharePreferenceUtils) {
                    return;
                }
                String isShowWelcomeAdvert = SharePreferenceMethodUtils.getShowWelcomeAdvert();
                SysDBUtils.getInstance().cleartAdvertisementBeanList();
                if (ValidateUtil.isNotNull(isShowWelcomeAdvert) && "1".equalsIgnoreCase(isShowWelcomeAdvert)) {
                    getStartAdImage();
                }
                break;
            case CommonEventKey.SYS_SETTINGS_MOBILE_LOAD:
                // Settings have just loaded, so BianMin visibility is evaluated again.
                showBianMinXinXi();
                SharePreferenceMethodUtils.getIsHideBianmin().equals("0");
                break;
            case CommonEventKey.MAINPAGE_CHANGE_TO_BIANMIN:
                // Switches to the cart button and page 1.
                rb_shopcar.setChecked(true);
                vp_content.setCurrentItem(1, false);
                break;
            case CommonEventKey.DOWNLOAD_APKSUCCESS:
                //自动更新
                if (ValidateUtil.isNotNull(event.getValue())) {
                    // Only a non-empty path is kept; onResume installs it.
                    updateApkFilePath = event.getValue();
                }

                break;
        }

    }

    /**
     * 获取当前定位城市单位
     */
    private void getCityUnit() {
        ApiMineActions.getCityUnit(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CityUnitBean mBean = new Gson().fromJson(responseInfo.result, CityUnitBean.class);
                SharePreferenceMethodUtils.putCityUnit("");
                if (mBean != null && ValidateUtil.isNotNull(mBean.getCurrencyUnit())) {
                    SharePreferenceMethodUtils.putCityUnit(mBean.getCurrencyUnit());
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                SharePreferenceMethodUtils.putCityUnit("");
            }
        });
    }

    /**
     * 处理置顶按钮隐藏显示
     *
     * @param isShowScrollTop true 代表首页显示置顶按钮  false 代表跳转到某个页面，隐藏置顶按钮
     */
    private void changeScrollTopStatus(boolean isShowScrollTop) {
        if (tvScrollTop != null) {
            if (isShowScrollTop && this.isShowScrollTop == 1) {
                tvScrollTop.setVisibility(View.VISIBLE);
                //显示置顶按钮时隐藏首页按钮
                rb_home.setVisibility(View.GONE);
            } else {
                tvScrollTop.setVisibility(View.GONE);
                rb_home.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 111 && resultCode == RESULT_OK) {
            if (data != null) {
                String result = data.getStringExtra("codedContent");
                if (!TextUtils.isEmpty(result)) {
                    try {
                        String shopId = O2OHttpUtils.parse(result).params.get("shopId");
                        if (ValidateUtil.isNotNull(shopId)) {
                            JumpUtil.gotoShopDetails(this, shopId);
                        }
                    } catch (Exception e) {

                    }

                }
            }
        } else if (requestCode == 100 && resultCode == RESULT_OK) {
            if (null != data) {
                String province = data.getStringExtra("province");
                String city = data.getStringExtra(EXTRA_CODE.S_CITY);
                String country = data.getStringExtra("country");
                // Province, city and country are saved only when all three are non-empty, and
                // country is stored as the selected district.
                if (ValidateUtil.isNotNull(province) && ValidateUtil.isNotNull(city) && ValidateUtil.isNotNull(country)) {
                    SharePreferenceMethodUtils.putUserSelectProvince(province);
                    SharePreferenceMethodUtils.putUserSelectCity(city);
                    SharePreferenceMethodUtils.putUserSelectDistrict(country);
                }
            }
        }
    }

}
