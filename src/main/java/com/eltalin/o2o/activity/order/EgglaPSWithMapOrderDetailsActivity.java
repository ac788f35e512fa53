/*
 * Shows one delivery order over a map. onCreate picks either a Google map or an AMap view from a
 * stored preference, and initData reads the order number from the intent. getOrderDetail runs on
 * each onResume, on a refresh tap and from a delayed runnable; it parses the server response into
 * Orderinfo and hands it to initDatas2View. That method fills the text, price, payment and contact
 * views, decides which of the pay, cancel and refund buttons are shown, and first redraws the
 * shop, buyer and rider markers through initMapPosition. Orderinfo is the state that most click
 * handlers and map helpers read, and rider location and avatar arrive from separate asynchronous
 * loads that add their own marker when they finish.
 */
package com.eltalin.o2o.activity.order;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.common.sys.sysCommon;
import com.common.utils.EgglaGetOrderListUtil;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.common.view.RefundPop;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.activity.order.RefundActivity;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.api.CommonRequestResult;
import com.eltalin.baidushenghuo.bean.CommonRequestResultBean;
import com.eltalin.baidushenghuo.bean.OrderDetailBean;
import com.eltalin.baidushenghuo.bean.PostManLocationBean;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.baidushenghuo.views.RoundedImageView;
import com.eltalin.baidushenghuo.views.goodslist.EgglaGoodsListView;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.factory.ChatFactory;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.utils.NetTripUtil;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.yinglan.scrolllayout.ScrollLayout;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;

/**
 * Describe: 外卖带地图订单详情
 */

public class EgglaPSWithMapOrderDetailsActivity extends EgglaBaseActivity implements View.OnClickListener, OnMapReadyCallback {

    /**
     * Intent extra key that initData reads into orderNum. Every fetch uses that number, and
     * getOrderDetail returns at once when it is empty, so a launch without this extra shows an
     * empty screen.
     */
    public static final String ORDER_NUM = "orderNum";
    private RoundedImageView egglaActivityZtorderdetailsRimgShop;
    private TextView egglaActivityZtorderdetailsTvShopname;
    private TextView egglaActivityZtorderdetailsTvCommodityName;
    private TextView egglaActivityZtorderdetailsTvTotalcount;
    private TextView egglaActivityZtorderdetailsTvTotalprice;
    private TextView egglaItemOrderlistTvZtAddress;
    private TextView egglaItemOrderlistTvLianxisj;
    private TextView egglaActivityZtorderdetailsTvCutmoney;
    private TextView egglaActivityZtorderdetailsTvBottomTotalprice;
    private TextView egglaActivityZtorderdetailsTvOrdernum;
    private TextView egglaActivityZtorderdetailsTvPaytype;
    private TextView egglaActivityZtorderdetailsTvOrdertime;
    private EgglaGoodsListView egglaActivityZtorderdetailsElv;
    private FrameLayout egglaActivityZtorderdetailsLayoutMj;
    private TextView egglaActivityZtorderdetailsTvStatus;
    private Button egglaActivityZtorderdetailsBtRefund;
    private Button egglaActivityZtorderdetailsBtCancel;
    private TextView egglaActivityZtorderdetailsTvFinshtime;
    private FrameLayout egglaActivityZtorderdetailsLayoutFinshtime;
    private TextView egglaItemOrderlistTvLianxiqs;
    private TextView egglaItemOrderlistTvPsUsrename;
    private TextView egglaItemOrderlistTvPsUserphone;
    private TextView egglaActivityPsnomaporderdetailsTvPsmoney;
    private MapView egglaActivityPswithmaporderdetailsMapGd;
    private ScrollLayout egglaActivityPswithmaporderdetailsSl;
    private ImageView egglaActivityPswithmaporderdetailsImgRefresh;
    private TextView egglaActivityPswithmaporderdetailsTvZttime;
    private LinearLayout egglaActivityPswithmaporderdetailsLayoutRefresh;
    private TextView egglaActivityPswithmaporderdetailsTvYj;
    private TextView egglaActivityPswithmaporderdetailsTvSd;
    private FrameLayout egglaActivityPswithmaporderdetailsLayoutImgRefresh;
    private FrameLayout egglaActivityZtorderdetailsLayoutRedpack;
    private TextView egglaActivityZtorderdetailsTvRedpack;
    /**
     * Declared with its full name because the imported MapView type is AMap's. Only one of the two
     * map views stays visible, and the lifecycle overrides test this view's visibility before
     * forwarding calls to it.
     */
    private com.google.android.gms.maps.MapView egglaActivityPswithmaporderdetailsMapGoogle;
    private TextView egglaItemOrderlistTvMsgsj;
    private LinearLayout llCallps;
    private TextView egglaItemOrderlistTvMsgqs;
    private TextView tvPsicon;
    private TextView tvJianicon;
    private TextView tvRedicon;
    private TextView tvBackstatus;
    private FrameLayout flFuwu;
    private TextView tvFuiwu;
    private FrameLayout flPacket;
    private TextView tvPacketPrice;
    /**
     * Read once in initView from preferences. When it equals "9", initDatas2View hides the pay and
     * cancel buttons on the first load of an unpaid order and schedules a re-fetch.
     */
    private String wxAliUseTri;
    private Button egglaActivityPswithmaporderdetailsBtPay;
    /*************************************************************************************************/

    private String orderNum;
    /**
     * 退款取消原因
     */
    private String cancelReason = "";

    /**
     * Refreshed from preferences at the start of every initDatas2View. The chat cases in onClick
     * read the preference again into locals instead of using this field.
     */
    private String hasHXChart;// 是否支持环信
    /**
     * Read together with hasHXChart in initDatas2View. Both must equal "1" before either chat
     * button is shown.
     */
    private String tximInitSuccess;
    /**
     * 刷新次数
     */
    private int mRefreshNum = 0;
    /**
     * 配送员头像url
     */
    private String postmanImageUrl;

    /**
     * Set together with postManIcon once an avatar has been rendered into a marker bitmap. Both
     * map paths then reuse that bitmap on later refreshes instead of inflating and loading again.
     */
    private boolean isLoadedPostManIcon = false;
    private Bitmap postManIcon;
    /**
     * False until the delayed runnable fires, and never reset afterwards. initDatas2View reads it
     * only for status 1 orders when wxAliUseTri is "9", to tell the first load from the delayed
     * one.
     */
    private boolean isReflash = false;//是否为再次调用的
    /**
     * The no-argument Handler is bound to the looper of the thread that builds the activity, so
     * the runnable's fetch starts on that same thread.
     */
    private Handler handler = new Handler();

    /**
     * 延时重新拉取订单详情
     */
    private Runnable runnable= new Runnable() {
        @Override
        public void run() {
            // Set before fetching so the response takes the branch that reveals the pay and cancel
            // buttons, instead of hiding them again and posting another delay.
            isReflash = true;
            getOrderDetail();
        }
    };
    /**
     * 在线环信chart
     */
    private String hx_chart_postman;
    /**
     * These four chat ids are filled only when the order carries getHxAccountInfoVO. They keep
     * their earlier values when it is absent, and onClick passes them to ChatFactory.
     */
    private String hx_chart_postmanName;
    private String hx_chart_shop;
    private String hx_chart_shopName;

    /**
     * Holds the whole parsed response, including when its status is not 1. Only Orderinfo is used
     * after that.
     */
    private OrderDetailBean orderDetailsbean;
    /**
     * Null until the first successful fetch. onClick, the scroll listener and getCurrencyUnit all
     * check it, and each later successful fetch replaces it.
     */
    private OrderDetailBean.InfoBean Orderinfo;// 保存订单详情的全部信息，也是方便获取订单的状态之用
    /**
     * These two preference values are loaded lazily inside initDatas2View, and only while
     * ValidateUtil.isNull reports them empty. After that the cached strings are reused.
     */
    private String riderGetOrderAfterNoRefund;
    private String riderGetOrderAfterNoRefundTime;

    /**
     * Binds every view field by id, so it must run before initData, initMap and initListener touch
     * those fields.
     */
    @Override
    public void initView() {
        egglaActivityZtorderdetailsRimgShop = (RoundedImageView) findViewById(R.id.eggla_activity_pswithmaporderdetails_rimg_shop);
        egglaActivityZtorderdetailsTvShopname = (TextView) findViewById(R.id.eggla_activity_pswithmaporderdetails_tv_shopname);
        egglaActivityZtorderdetailsTvCommodityName = (TextView) findViewById(R.id.eggla_activity_pswithmaporderdetails_tv_commodity_name);
        egglaActivityZtorderdetailsTvTotalcount = (TextView) findViewById(R.id.eggla_activity_pswithmaporderdetails_tv_totalcount);
        egglaActivityZtorderdetailsTvTotalprice = (TextView) findViewById(R.id.eggla_activity_pswithmaporderdetails_tv_totalprice);

        egglaItemOrderlistTvZtAddress = (TextView) findViewById(R.id.eggla_item_orderlist_tv_zt_address);
        egglaItemOrderlistTvLianxisj = (TextView) findViewById(R.id.eggla_item_orderlist_tv_lianxisj);
        egglaActivityZtorderdetailsTvCutmoney = (TextView) findViewById(R.id.eggla_activity_pswithmaporderdetails_tv_cutmoney);
        egglaActivityZtorderdetailsTvBottomTotalprice = (TextView) findViewById(R.id.eggla_activity_pswithmaporderdetails_tv_bottom_totalprice);
        egglaActivityZtorderdetailsTvOrdernum = (TextView) findViewById(R.id.eggla_activity_pswithmaporderdetails_tv_ordernum);
        egglaActivityZtorderdetailsTvPaytype = (TextView) findViewById(R.id.eggla_activity_pswithmaporderdetails_tv_paytype);
        egglaActivityZtorderdetailsTvOrdertime = (TextView) findViewById(R.id.eggla_activity_pswithmaporderdetails_tv_ordertime);
        egglaActivityZtorderdetailsElv = (EgglaGoodsListView) findViewById(R.id.eggla_activity_pswithmaporderdetails_elv);
        egglaActivityZtorderdetailsLayoutMj = (FrameLayout) findViewById(R.id.eggla_activity_pswithmaporderdetails_layout_mj);
        egglaActivityZtorderdetailsTvStatus = (TextView) findViewById(R.id.eggla_activity_pswithmaporderdetails_tv_status);
        egglaActivityZtorderdetailsBtRefund = (Button) findViewById(R.id.eggla_activity_pswithmaporderdetails_bt_refund);
        egglaActivityZtorderdetailsBtCancel = (Button) findViewById(R.id.eggla_activity_pswithmaporderdetails_bt_cancel);
        egglaActivityZtorderdetailsTvFinshtime = (TextView) findViewById(R.id.eggla_activity_pswithmaporderdetails_tv_finshtime);
        egglaActivityZtorderdetailsLayoutFinshtime = (FrameLayout) findViewById(R.id.eggla_activity_pswithmaporderdetails_layout_finshtime);
        egglaItemOrderlistTvLianxiqs = (TextView) findViewById(R.id.eggla_item_orderlist_tv_lianxiqs);
        egglaItemOrderlistTvPsUsrename = (TextView) findViewById(R.id.eggla_item_orderlist_tv_ps_usrename);
        egglaItemOrderlistTvPsUserphone = (TextView) findViewById(R.id.eggla_item_orderlist_tv_ps_userphone);
        egglaActivityPsnomaporderdetailsTvPsmoney = (TextView) findViewById(R.id.eggla_activity_pswithmaporderdetails_tv_psmoney);
        egglaActivityPswithmaporderdetailsMapGd = (MapView) findViewById(R.id.eggla_activity_pswithmaporderdetails_map_gd);
        egglaActivityPswithmaporderdetailsSl = (ScrollLayout) findViewById(R.id.eggla_activity_pswithmaporderdetails_sl);
        egglaActivityPswithmaporderdetailsImgRefresh = (ImageView) findViewById(R.id.eggla_activity_pswithmaporderdetails_img_refresh);
        egglaActivityPswithmaporderdetailsTvZttime = (TextView) findViewById(R.id.eggla_activity_pswithmaporderdetails_tv_zttime);
        egglaActivityPswithmaporderdetailsLayoutRefresh = (LinearLayout) findViewById(R.id.eggla_activity_pswithmaporderdetails_layout_refresh);
        egglaActivityPswithmaporderdetailsTvYj = (TextView) findViewById(R.id.eggla_activity_pswithmaporderdetails_tv_yj);
        egglaActivityPswithmaporderdetailsTvSd = (TextView) findViewById(R.id.eggla_activity_pswithmaporderdetails_tv_sd);
        egglaActivityPswithmaporderdetailsLayoutImgRefresh = (FrameLayout) findViewById(R.id.eggla_activity_pswithmaporderdetails_layout_img_refresh);
        egglaActivityZtorderdetailsLayoutRedpack = (FrameLayout) findViewById(R.id.eggla_activity_ztorderdetails_layout_redpack);
        egglaActivityZtorderdetailsTvRedpack = (TextView) findViewById(R.id.eggla_activity_ztorderdetails_tv_redpack);
        egglaActivityPswithmaporderdetailsMapGoogle = (com.google.android.gms.maps.MapView) findViewById(R.id.eggla_activity_pswithmaporderdetails_map_google);
        egglaItemOrderlistTvMsgsj = (TextView) findViewById(R.id.eggla_item_orderlist_tv_msgsj);
        llCallps = (LinearLayout) findViewById(R.id.ll_callps);
        egglaItemOrderlistTvMsgqs = (TextView) findViewById(R.id.eggla_item_orderlist_tv_msgqs);
        tvPsicon = (TextView) findViewById(R.id.tv_psicon);
        tvJianicon = (TextView) findViewById(R.id.tv_jianicon);
        tvRedicon = (TextView) findViewById(R.id.tv_redicon);
        tvBackstatus = (TextView) findViewById(R.id.tv_backstatus);
        flFuwu = (FrameLayout) findViewById(R.id.fl_fuwu);
        tvFuiwu = (TextView) findViewById(R.id.tv_fuiwu);
        flPacket = (FrameLayout) findViewById(R.id.fl_packet);
        tvPacketPrice = (TextView) findViewById(R.id.tv_packet_price);
        egglaActivityPswithmaporderdetailsBtPay = (Button) findViewById(R.id.eggla_activity_pswithmaporderdetails_bt_pay);
        String sysSameLanguage = SharePreferenceMethodUtils.getSysSameLanguage();//获取语言版本号
        // A language preference that is set and is not "cn" removes the compound drawables from
        // the three icon labels. When it is unset or "cn", the labels keep the drawables from the
        // layout.
        if (ValidateUtil.isNotNull(sysSameLanguage) && !sysSameLanguage.equals("cn")) {
            tvJianicon.setCompoundDrawables(null, null, null, null);
            tvRedicon.setCompoundDrawables(null, null, null, null);
            tvPsicon.setCompoundDrawables(null, null, null, null);
        }
        // Read only here, so a change to this preference while the screen is open has no effect
        // until the activity is created again.
        wxAliUseTri = SharePreferenceMethodUtils.getWxAliUseTri();
    }
    /**
     * 根据地图初始化SDK
     * @param savedInstanceState
     */
    private void initMap(Bundle savedInstanceState){
        // The same case-insensitive "1" check is repeated in initMapPosition and
        // initPostManPosition, so all three pick the same SDK. Hiding the unused view matters: the
        // lifecycle overrides forward calls to the Google view only while it is VISIBLE.
        if("1".equalsIgnoreCase(SharePreferenceMethodUtils.getIsShowInternational())){
            egglaActivityPswithmaporderdetailsMapGd.setVisibility(View.GONE);
            initGoogleMap(savedInstanceState);
        }else {
            egglaActivityPswithmaporderdetailsMapGoogle.setVisibility(View.GONE);
            initGDMap(savedInstanceState);
        }
    }

    /**
     * The Google map view is created and resumed here. The lifecycle overrides below also forward
     * onResume, onPause and onDestroy to it while it is shown; onSaveInstanceState goes only to the AMap view.
     */
    private void initGoogleMap(Bundle savedInstanceState){
        // The Google view gets onCreate and onResume here, while the activity is still in
        // onCreate. The onResume override then resumes it a second time once the activity itself
        // resumes.
        egglaActivityPswithmaporderdetailsMapGoogle.onCreate(savedInstanceState);
        egglaActivityPswithmaporderdetailsMapGoogle.onResume();

        // A failure to initialise the maps SDK is only printed. The Play services check below
        // still runs.
        try
        {
            MapsInitializer.initialize(this);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        // When Play services are not usable, an error dialog is shown and getMapAsync is never
        // called. GooglemMap then stays null, and initGoogleShopPosition draws nothing for the
        // life of the screen.
        int errorCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if(errorCode!= ConnectionResult.SUCCESS)
        {
            GooglePlayServicesUtil.getErrorDialog(errorCode,this,0).show();

        }
        else
        {
            // The map arrives later through onMapReady. An order loaded before that callback gets
            // no markers until the next fetch.
            egglaActivityPswithmaporderdetailsMapGoogle.getMapAsync(this);
        }
    }

    /**
     * The AMap view needs onCreate with the saved state before getMap. The null check keeps an
     * existing map instance rather than replacing it.
     */
    private void initGDMap(Bundle savedInstanceState){
        egglaActivityPswithmaporderdetailsMapGd.onCreate(savedInstanceState);
        if (GDaMap == null) {
            GDaMap = egglaActivityPswithmaporderdetailsMapGd.getMap();
        }
    }


    /**
     * The AMap view is destroyed even when it is hidden, because it is always created. Removing
     * the runnable stops a delayed re-fetch from running after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        egglaActivityPswithmaporderdetailsMapGd.onDestroy();
        if (egglaActivityPswithmaporderdetailsMapGoogle.getVisibility() == View.VISIBLE) {
            egglaActivityPswithmaporderdetailsMapGoogle.onDestroy();
        }
        if (null != handler && null != runnable) {
            handler.removeCallbacks(runnable);
        }
    }

    /**
     * Fetching on every resume means coming back from the pay, refund or dialer screens reloads
     * the order. The AMap view always gets onResume, and the Google view only while it is shown.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (ValidateUtil.isNotNull(orderNum))
            getOrderDetail();
        egglaActivityPswithmaporderdetailsMapGd.onResume();
        if (egglaActivityPswithmaporderdetailsMapGoogle.getVisibility() == View.VISIBLE) {
            egglaActivityPswithmaporderdetailsMapGoogle.onResume();
        }
    }

    /**
     * Mirrors onResume: the AMap view is always paused, and the Google view only while it is
     * VISIBLE.
     */
    @Override
    protected void onPause() {
        super.onPause();
        egglaActivityPswithmaporderdetailsMapGd.onPause();
        if (egglaActivityPswithmaporderdetailsMapGoogle.getVisibility() == View.VISIBLE) {
            egglaActivityPswithmaporderdetailsMapGoogle.onPause();
        }
    }

    /**
     * Only the AMap view gets the saved state. The Google view was created from the bundle in
     * initGoogleMap but receives no onSaveInstanceState here.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        egglaActivityPswithmaporderdetailsMapGd.onSaveInstanceState(outState);
    }


    /**
     * Both the max and the exit offset are 40% of the screen height, so on a 2000 px screen each
     * is 800 px. The panel starts in its exit state, and the listener fades the header as it
     * moves.
     */
    private void initScrollLayout(){
        egglaActivityPswithmaporderdetailsSl.setMinOffset(0);
        egglaActivityPswithmaporderdetailsSl.setMaxOffset((int) (ScreenUtils.getScreenHeight() * 0.4));
        egglaActivityPswithmaporderdetailsSl.setExitOffset((int) (ScreenUtils.getScreenHeight() * 0.4));
        egglaActivityPswithmaporderdetailsSl.setIsSupportExit(true);
        egglaActivityPswithmaporderdetailsSl.setAllowHorizontalScroll(true);
        egglaActivityPswithmaporderdetailsSl.setToExit();
        egglaActivityPswithmaporderdetailsSl.setOnScrollChangedListener(mOnScrollChangedListener);
    }

    /**
     * The chat buttons and the refund-status label are not registered here. initDatas2View
     * attaches this listener to them only when it shows them.
     */
    private void initListener() {
        egglaItemOrderlistTvLianxiqs.setOnClickListener(this);
        egglaItemOrderlistTvLianxisj.setOnClickListener(this);
        egglaActivityZtorderdetailsBtRefund.setOnClickListener(this);
        egglaActivityZtorderdetailsBtCancel.setOnClickListener(this);
        egglaActivityPswithmaporderdetailsBtPay.setOnClickListener(this);
        egglaActivityZtorderdetailsTvOrdernum.setOnClickListener(this);
        egglaActivityPswithmaporderdetailsImgRefresh.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        //先判断是否为null
        if (null == Orderinfo && v.getId() != R.id.eggla_activity_pswithmaporderdetails_img_refresh) {
            return;
        }
        switch (v.getId()) {
            case R.id.eggla_item_orderlist_tv_lianxisj:
                // ACTION_DIAL opens the dialer with the shop number filled in; the user still has
                // to place the call.
                Intent intent_shop = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                        + Orderinfo.getShopPhone()));
                startActivity(intent_shop);
                break;

            // Picks a number in a fixed order: postman phone, then postman username if
            // RegexUtils.isMobileSimple accepts it, then the same two for the secondary rider.
            // When none matches, the tap does nothing. initDatas2View uses the same order to
            // decide whether llCallps is shown.
            case R.id.eggla_item_orderlist_tv_lianxiqs:
                String riderPhone = "";
                if(ValidateUtil.isNotNull(Orderinfo.getPostmanPhone())){
                    riderPhone = Orderinfo.getPostmanPhone();
                }else if(RegexUtils.isMobileSimple(Orderinfo.getPostManUsername())){
                    riderPhone = Orderinfo.getPostManUsername();
                }
                if(ValidateUtil.isNotNull(riderPhone)) {
                    Intent intent = new Intent(Intent.ACTION_DIAL,
                            Uri.parse("tel:" + riderPhone));
                    startActivity(intent);
                }else {
                    String riderServicePhone = "";
                    if(ValidateUtil.isNotNull(Orderinfo.getSecondaryPostmanPhone())){
                        riderServicePhone = Orderinfo.getSecondaryPostmanPhone();
                    }else if(RegexUtils.isMobileSimple(Orderinfo.getSecondaryPostManUsername())){
                        riderServicePhone = Orderinfo.getSecondaryPostManUsername();
                    }
                    if(ValidateUtil.isNotNull(riderServicePhone)) {
                        Intent intent = new Intent(Intent.ACTION_DIAL,
                                Uri.parse("tel:" + riderServicePhone));
                        startActivity(intent);
                    }
                }
                break;
            case R.id.eggla_activity_pswithmaporderdetails_bt_refund:
                refund();
                break;

            case R.id.eggla_activity_pswithmaporderdetails_bt_cancel:
                cancel();
                break;
            // Concatenating with an empty string turns each value, numeric or not, into text
            // before it is handed to JumpUtil.gotoPay.
            case R.id.eggla_activity_pswithmaporderdetails_bt_pay:
                JumpUtil.gotoPay(this, "" + Orderinfo.getOrderNo(),
                        "" + Orderinfo.getTotalPrice(), null, "" + Orderinfo.getCreateTime());
                break;
            case R.id.eggla_activity_pswithmaporderdetails_tv_ordernum:
                // Copies the raw order number to the clipboard under the label "text" and confirms
                // with a short toast.
                ClipData textCd = ClipData.newPlainText("text", Orderinfo
                        .getOrderNo());
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clipboardManager.setPrimaryClip(textCd);
                ToastUtils.showShort(R.string.signin_dialog_editor_copy_success);
                break;

            case R.id.eggla_item_orderlist_tv_msgsj:
                // This local shadows the field of the same name. The chat opens with the shop id
                // and name saved by the last initDatas2View, and nothing happens when the
                // preference is not "1".
                String hasHXChart = SharePreferenceMethodUtils.getHasHXChart();
                if (ValidateUtil.isNotNull(hasHXChart) && hasHXChart.equals("1")) {
                    startActivity(ChatFactory.createActicityChatIntent(EgglaPSWithMapOrderDetailsActivity.this, hx_chart_shop, hx_chart_shopName));
                    overridePendingTransition(R.anim.slide_in_right, 0);
                }
                break;

            case R.id.eggla_activity_pswithmaporderdetails_img_refresh:
                // Any exception inside the fetch's success path is swallowed, so the spin is the
                // only sign the tap was taken.
                mRefreshNum++;
                egglaActivityPswithmaporderdetailsImgRefresh.animate().rotation(360 * mRefreshNum).setDuration(300).start();
                getOrderDetail();
                break;
            case R.id.eggla_item_orderlist_tv_msgqs:
                // The rider chat opens only when the chat preference is "1". It uses
                // hx_chart_postman, which may still be null if the order carried no account info.
                String chat = SharePreferenceMethodUtils.getHasHXChart();
                if (ValidateUtil.isNotNull(chat) && chat.equals("1")) {
                    startActivity(ChatFactory.createActicityChatIntent(EgglaPSWithMapOrderDetailsActivity.this, hx_chart_postman, hx_chart_postmanName));
                    overridePendingTransition(R.anim.slide_in_right, 0);
                }
                break;
            case R.id.tv_backstatus:
                // The dialog appears only when a refusal reason is present. It shows the localised
                // "Denial_Reason" label and the reason joined by a colon, with a single OK button
                // that dismisses it.
                if(Orderinfo != null && Orderinfo.getReBackReason() !=null && ValidateUtil.isNotNull(Orderinfo.getReBackReason())){
                    final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(GetTextUtil.getResText(this, com.eltalin.common.R.string.notifyTitle));
                    String msg = GetTextUtil.getResText(this, R.string.Denial_Reason);
                    builder.setMessage(msg + ":" +Orderinfo.getReBackReason());
                    builder.setPositiveButton(GetTextUtil.getResText(this, com.eltalin.common.R.string.OK),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                }
                            });
                    builder.create().show();
                }
                break;

        }
    }


    /**
     * Reachable only from onClick after its Orderinfo check, so getOrderNo here never runs on a
     * null order.
     */
    private void cancel() {
        // Cancels with an empty reason. On success it posts CommonEvent(23) so other screens can
        // react, then closes this one. Network failures show a connection error message.
        ApiOrderActions.cancelOrder(Orderinfo.getOrderNo(), "", new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                // A response status other than 1 keeps the screen open and shows the server's
                // error text.
                CommonRequestResult requestResult = new Gson().fromJson(arg0.result, CommonRequestResult.class);
                if (1 == requestResult.getStatus()) {
                    ToastUtil.showToast(EgglaPSWithMapOrderDetailsActivity.this, com.eltalin.common.R.string.Abolish_success);
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.ORDER_REFRESH));
                    finish();
                } else {
                    ToastUtil.showToast(EgglaPSWithMapOrderDetailsActivity.this, requestResult.getError());
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                NetTripUtil.showFailureMessage(EgglaPSWithMapOrderDetailsActivity.this, com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    /**
     * Calls equals on the preference value, so the getter must not return null here. With partial
     * refund enabled and goods present, the goods list goes to RefundActivity as a Serializable
     * extra; otherwise the whole order goes through the reason popup.
     */
    private void refund() {
        if (SharePreferenceMethodUtils.getHasPartialRefund().equals("1") && Orderinfo.getGoods() != null && Orderinfo.getGoods().size() > 0) {
            Intent intent = new Intent(this, RefundActivity.class);
            intent.putExtra("goods", (Serializable) Orderinfo.getGoods());
            intent.putExtra("orderNo", Orderinfo.getOrderNo());
            startActivity(intent);
        } else {
            showClassPopupWindow(Orderinfo.getOrderNo());
        }
    }

    /**
     * The popup's confirm callback stores the chosen reason in the cancelReason field before
     * calling tuiKuan, which reads that field instead of taking the reason as a parameter.
     */
    private void showClassPopupWindow(final String orderNo) {
        RefundPop pop = new RefundPop(this);
        pop.show();
        pop.setOnPopConfirmListener(new RefundPop.OnConfirmClickListener() {
            @Override
            public void onClick(String cancelReason) {
                EgglaPSWithMapOrderDetailsActivity.this.cancelReason = cancelReason;
                tuiKuan(orderNo);
            }
        });
    }

    /**
     * On success this only hides the refund button and does not re-fetch. The label and status
     * from the server show on the next resume or refresh.
     */
    private void tuiKuan(String orderNo) {
        ApiOrderActions.orderCancelApply(orderNo, cancelReason, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CommonRequestResultBean resultBean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                // A status other than 1 leaves the refund button visible so the user can try
                // again.
                if (1 == resultBean.getStatus()) {
                    egglaActivityZtorderdetailsBtRefund.setVisibility(View.GONE);
                } else {
                    ToastUtils.showShort(resultBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                NetTripUtil.showFailureMessage(EgglaPSWithMapOrderDetailsActivity.this, com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    /**
     * Maps the panel's scroll ratio to an alpha from 0 to 255 for the header texts and refresh
     * icon. Negative ratios are ignored entirely.
     */
    private ScrollLayout.OnScrollChangedListener mOnScrollChangedListener = new ScrollLayout.OnScrollChangedListener() {
        @Override
        public void onScrollProgressChanged(float ratio) {
            // Example: ratio 0.5 gives r = 127.5 and alpha 127, and the refresh row is shown.
            // Ratio 0.05 gives 12.75, below 20, so the row hides. Ratios above 1 clamp to 255
            // without changing the row's visibility.
            if (ratio >= 0) {
                float r = 255 * ratio;
                if (r > 255) {
                    r = 255;
                } else if (r < 0) {
                    r = 0;
                } else {
                    if(r < 20){
                        egglaActivityPswithmaporderdetailsLayoutRefresh.setVisibility(View.GONE);
                    }else {
                        // Uses the same rule as initDatas2View, which hides the row when
                        // getIsZiQu() is 3, so scrolling does not bring it back for those orders.
                        if(Orderinfo != null && Orderinfo.getIsZiQu() - 3 != 0){
                            egglaActivityPswithmaporderdetailsLayoutRefresh.setVisibility(View.VISIBLE);
                        }
                    }
                }
                egglaActivityPswithmaporderdetailsTvYj.setTextColor(Color.argb((int) r, 0, 0, 0));
                egglaActivityPswithmaporderdetailsTvSd.setTextColor(Color.argb((int) r, 0, 0, 0));
                egglaActivityPswithmaporderdetailsTvZttime.setTextColor(Color.argb((int) r, 57, 57, 155));
                // Both calls take the 0 to 255 scale, so the icon and its background fade together
                // with the texts.
                egglaActivityPswithmaporderdetailsImgRefresh.setAlpha((int) r);
                egglaActivityPswithmaporderdetailsLayoutImgRefresh.getBackground().setAlpha((int) r);
            }

        }

        @Override
        public void onChildScroll(int top) {

        }

        // Reaching CLOSED always hides the refresh row, whatever the last ratio was. Other end
        // states leave it as the progress callback set it.
        @Override
        public void onScrollFinished(ScrollLayout.Status currentStatus) {
            switch (currentStatus) {
                case CLOSED:
                    egglaActivityPswithmaporderdetailsLayoutRefresh.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }

        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.eggla_activity_pswithmaporderdetails;
    }

    @Override
    protected boolean isHaveTitle() {
        return true;
    }

    /**
     * Runs with views already bound, since initScrollLayout uses the panel from initView. Missing
     * extras leave orderNum null, so no fetch ever runs.
     */
    @Override
    public void initData() {

        // A transparent title bar with a white back icon sits over the map.
        setTitleBg(android.R.color.transparent);
        setBackIcon(R.drawable.ic_back_white);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            orderNum = extras.getString(ORDER_NUM);
        }
        initScrollLayout();
    }


    /**
     * Asynchronous. Only a response with status 1 and a non-null info replaces Orderinfo and
     * refreshes the views; any other status changes nothing on screen. Exceptions thrown while
     * filling views are swallowed, so views after the failing step keep their previous content.
     */
    private void getOrderDetail() {
        if (TextUtils.isEmpty(orderNum)) {
            return;
        }
        ApiOrderActions.getOrderInfo(orderNum, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("订单详情",responseInfo.result);

                Gson gson = new Gson();
                // orderDetailsbean is overwritten on every response, even when its status is not
                // 1.
                orderDetailsbean = gson.fromJson(responseInfo.result,
                        OrderDetailBean.class);
                if (1 ==  orderDetailsbean.getStatus()) {
                    if (orderDetailsbean.getInfo() != null) {
                        Orderinfo =  orderDetailsbean.getInfo();
                        try {
                            initDatas2View(Orderinfo);
                        } catch (Exception e) {

                        }
                    }
                }

            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                // A network failure leaves Orderinfo and the screen as they were.
                NetTripUtil.showFailureMessage(EgglaPSWithMapOrderDetailsActivity.this, com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }


    /**************************************************** 配送中图标刷新，start ***********************************/

    /**
     * View 转 Bitmap
     */
    private static Bitmap convertViewToBitmap(View view) {
        // Measures with UNSPECIFIED so the inflated marker layout takes its natural size, then
        // lays it out at the origin. The view must be inflated but does not need to be attached to
        // a window before its drawing cache is read.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        return bitmap;
    }


    /**
     * 订单详情数据填充
     */
    private void initDatas2View(final OrderDetailBean.InfoBean shoporder) {


        hasHXChart = SharePreferenceMethodUtils.getHasHXChart();
        tximInitSuccess = SharePreferenceMethodUtils.getTXIMInitSuccess();
        int orderstatusInt = shoporder.getOrderStatus();
        // postmanImageUrl has to be set before initMapPosition runs, because the avatar load that
        // initMapPosition can start reads this field.
        postmanImageUrl = shoporder.getPostmanImageUrl();//配送员头像

        /**
         * 地理位置
         */

        initMapPosition();


        // The refresh row is only ever hidden here. Showing it again is left to the scroll
        // listener, which checks the same value.
        if (Orderinfo.getIsZiQu() - 3 == 0) {
            egglaActivityPswithmaporderdetailsLayoutRefresh.setVisibility(View.GONE);
        }
        // A delivery time slot from the server wins. Otherwise a preference of "1" chooses the
        // month-day form of getZiQuTime, and any other value chooses the arrival-time form.
        if (ValidateUtil.isNotNull(shoporder.getDeliveryTimeSlot())) {
            egglaActivityPswithmaporderdetailsTvZttime.setText(shoporder.getDeliveryTimeSlot());
        } else {
            String isPSOnlyShowMnthAndDay = SharePreferenceMethodUtils.getIsPSOnlyShowMnthAndDay();
            if (ValidateUtil.isNotNull(isPSOnlyShowMnthAndDay) && isPSOnlyShowMnthAndDay.equals("1")) {
                //只要“月-日”
                egglaActivityPswithmaporderdetailsTvZttime.setText(DateTimeUtils.timeStampMonthDate(shoporder.getZiQuTime()));
            } else {
                //预计19:34前送达
                egglaActivityPswithmaporderdetailsTvZttime.setText(DateTimeUtils.getArriveTime(shoporder.getZiQuTime()));
            }
        }

        //打包费
        if (Orderinfo.getPacketPrice() != null && Orderinfo.getPacketPrice() > 0) {
            flPacket.setVisibility(View.VISIBLE);
            // The packet fee uses sysCommon.getMoneyFlag, not getCurrencyUnit, so it ignores any
            // currency unit the order carries.
            tvPacketPrice.setText(sysCommon.getMoneyFlag(this) + Orderinfo.getPacketPrice());
        } else {
            flPacket.setVisibility(View.GONE);
        }

        // Follows the same number order as the rider case in onClick. With no usable number from
        // either rider, llCallps stays GONE and the rider chat button keeps its previous state.
        String riderPhoneNum = "";
        if(ValidateUtil.isNotNull(Orderinfo.getPostmanPhone())){
            riderPhoneNum = Orderinfo.getPostmanPhone();
        }else if(RegexUtils.isMobileSimple(Orderinfo.getPostManUsername())){
            riderPhoneNum = Orderinfo.getPostManUsername();
        }
        if (TextUtils.isEmpty(riderPhoneNum)) {
            llCallps.setVisibility(View.GONE);
            String riderServicePhone = "";
            if(ValidateUtil.isNotNull(Orderinfo.getSecondaryPostmanPhone())){
                riderServicePhone = Orderinfo.getSecondaryPostmanPhone();
            }else if(RegexUtils.isMobileSimple(Orderinfo.getSecondaryPostManUsername())){
                riderServicePhone = Orderinfo.getSecondaryPostManUsername();
            }
            if(ValidateUtil.isNotNull(riderServicePhone)) {
                llCallps.setVisibility(View.VISIBLE);
                // The rider chat button needs both chat preferences at "1" and an order status
                // other than 9. In that case it also gets this activity as its click listener.
                if(ValidateUtil.isNotNull(hasHXChart) && hasHXChart.equals("1") &&ValidateUtil.isNotNull(tximInitSuccess) && tximInitSuccess.equals("1") &&  shoporder.getOrderStatus() != 9) {
                    egglaItemOrderlistTvMsgqs.setVisibility(View.VISIBLE);
                    egglaItemOrderlistTvMsgqs.setOnClickListener(this);
                }else {
                    egglaItemOrderlistTvMsgqs.setVisibility(View.GONE);
                }
            }
        } else {
            llCallps.setVisibility(View.VISIBLE);
            if(ValidateUtil.isNotNull(hasHXChart) && hasHXChart.equals("1") &&ValidateUtil.isNotNull(tximInitSuccess) && tximInitSuccess.equals("1") &&  shoporder.getOrderStatus() != 9) {
                egglaItemOrderlistTvMsgqs.setVisibility(View.VISIBLE);
                egglaItemOrderlistTvMsgqs.setOnClickListener(this);
            }else {
                egglaItemOrderlistTvMsgqs.setVisibility(View.GONE);
            }
        }

        // The shop chat button needs only the two chat preferences, not any order status.
        if (ValidateUtil.isNotNull(hasHXChart) && hasHXChart.equals("1")&& ValidateUtil.isNotNull(tximInitSuccess) && tximInitSuccess.equals("1") ) {
            egglaItemOrderlistTvMsgsj.setVisibility(View.VISIBLE);
            egglaItemOrderlistTvMsgsj.setOnClickListener(this);
        } else {
            egglaItemOrderlistTvMsgsj.setVisibility(View.GONE);
        }
        if (shoporder.getPlatformServiceFee() != null && shoporder.getPlatformServiceFee() > 0) {
            flFuwu.setVisibility(View.VISIBLE);
            tvFuiwu.setText(sysCommon.getMoneyFlag(this) + shoporder.getPlatformServiceFee());
        } else {
            flFuwu.setVisibility(View.GONE);
        }
        // Empty usernames hide their chat buttons even if the checks above showed them. When the
        // account info is missing, the chat ids keep their previous values.
        if (shoporder.getHxAccountInfoVO() != null) {
            hx_chart_shop = shoporder.getHxAccountInfoVO().getShopUsername();
            hx_chart_shopName = shoporder.getHxAccountInfoVO().getShopName();
            if (com.common.utils.ValidateUtil.isNull(hx_chart_shop)) {
                egglaItemOrderlistTvMsgsj.setVisibility(View.GONE);
            }
            hx_chart_postman = shoporder.getHxAccountInfoVO().getPostmanUsername();
            hx_chart_postmanName = shoporder.getHxAccountInfoVO().getPostmanName();
            if (com.common.utils.ValidateUtil.isNull(hx_chart_postman)) {
                egglaItemOrderlistTvMsgqs.setVisibility(View.GONE);
            }
        }
        String statusNameStr = shoporder.getOrderStatusName();
        String statusNameLangStr = shoporder.getOrderStatusNameLang();
        //语言类型
        String languageVersion = SharePreferenceMethodUtils.getSysSameLanguage();//获取语言版本号
        // A non-"cn" language shows the localised status JSON decoded by LanguageUtils; otherwise
        // the plain status name is shown.
        if (!TextUtils.isEmpty(languageVersion) && !languageVersion.equals("cn")) {
            egglaActivityZtorderdetailsTvStatus.setText(LanguageUtils.getGsonString(statusNameLangStr,mContext));
        } else {
            egglaActivityZtorderdetailsTvStatus.setText(statusNameStr);
        }

        // The pay button is hidden first on every refresh, and only the status 1 case below can
        // show it again.
        if (egglaActivityPswithmaporderdetailsBtPay != null) {
            egglaActivityPswithmaporderdetailsBtPay.setVisibility(View.GONE);
        }
        // Controls the finish-time row by status: 9 shows it, while 3, 4, 6 and unlisted values
        // hide it. Status 1 leaves the row as it was, and the finish-time check further down can
        // still hide it.
        switch (orderstatusInt) {
            case 3:
                egglaActivityZtorderdetailsLayoutFinshtime.setVisibility(View.GONE);
                break;
            case 4:
                egglaActivityZtorderdetailsLayoutFinshtime.setVisibility(View.GONE);
                break;
            case 9:
                egglaActivityZtorderdetailsLayoutFinshtime.setVisibility(View.VISIBLE);
                break;
            case 1:

                //wxAliUseTri为9时，首次加载9秒内不显示支付和取消按钮，之后重新拉取订单详情
                if (ValidateUtil.isNotNull(wxAliUseTri) && wxAliUseTri.equals("9")) {
                    // The first pass posts the runnable and keeps both buttons hidden. After 9000
                    // ms the re-fetch sets isReflash, so that pass and all later ones show pay and
                    // cancel at once while the status is still 1.
                    if (isReflash) {
                        if (egglaActivityPswithmaporderdetailsBtPay != null) {
                            egglaActivityPswithmaporderdetailsBtPay.setVisibility(View.VISIBLE);
                        }
                        egglaActivityZtorderdetailsBtCancel.setVisibility(View.VISIBLE);
                    } else {
                        handler.postDelayed(runnable, 9000);
                        egglaActivityZtorderdetailsBtCancel.setVisibility(View.GONE);
                        if (egglaActivityPswithmaporderdetailsBtPay != null) {
                            egglaActivityPswithmaporderdetailsBtPay.setVisibility(View.GONE);
                        }
                    }
                } else {
                    if (egglaActivityPswithmaporderdetailsBtPay != null) {
                        egglaActivityPswithmaporderdetailsBtPay.setVisibility(View.VISIBLE);
                    }
                    egglaActivityZtorderdetailsBtCancel.setVisibility(View.VISIBLE);
                }
                break;
            case 6:
            default:
                egglaActivityZtorderdetailsLayoutFinshtime.setVisibility(View.GONE);
                break;
        }
        //商家logo
        Glide.with(this).load(shoporder.getShopImageUrl()).error(R.mipmap.ic_launcher).into(egglaActivityZtorderdetailsRimgShop);
        // 店铺名字
        if (ValidateUtil.isNotNull(languageVersion) && !languageVersion.equals("cn")) {

            // Falls back in order: localised shop name, then plain name, then empty text.
            String name = LanguageUtils.getGsonString(shoporder.getShopNameLang(), this);
            if (ValidateUtil.isNotNull(name)) {
                egglaActivityZtorderdetailsTvShopname.setText(name);
            } else if (ValidateUtil.isNotNull(shoporder.getShopName())) {
                egglaActivityZtorderdetailsTvShopname.setText(shoporder.getShopName());
            } else {
                egglaActivityZtorderdetailsTvShopname.setText("");
            }

        } else {
            String shopName = shoporder.getShopName();
            if (ValidateUtil.isNotNull(shopName)) {
                egglaActivityZtorderdetailsTvShopname.setText(shopName);
            } else {
                egglaActivityZtorderdetailsTvShopname.setText("");
            }
        }


        // 商品
        if (shoporder.getGoods() != null && shoporder.getGoods().size() > 0) {
            // Joins item names with "+", leaving no separator after the last index, so three items
            // A, B and C give "A+B+C". In non-"cn" mode an item whose decoded name is empty or the
            // text "null" adds nothing.
            String name = "";
            for (int i = 0; i < shoporder.getGoods().size(); i++) {
                OrderDetailBean.InfoBean.GoodsBean goodsgetgoodsbean = shoporder
                        .getGoods().get(i);
                if (!TextUtils.isEmpty(languageVersion) && !languageVersion.equals("cn")) {
                    String nameLang = goodsgetgoodsbean.getNameLang();
                    nameLang = LanguageUtils.getGsonString(nameLang);
                    if (!TextUtils.isEmpty(nameLang) && !nameLang.equals("null")) {
                        if (i == shoporder.getGoods().size() - 1) {
                            name += nameLang;
                        } else {
                            name += nameLang + "+";
                        }
                    }

                } else {
                    if (i == shoporder.getGoods().size() - 1) {
                        name += goodsgetgoodsbean.getName();
                    } else {
                        name += goodsgetgoodsbean.getName() + "+";
                    }
                }

            }
            egglaActivityZtorderdetailsTvCommodityName.setText(name);
            // The list and the joined name are updated only when goods exist, so an order without
            // goods keeps whatever was shown before.
            egglaActivityZtorderdetailsElv.setGoodsList(shoporder.getGoods(), getCurrencyUnit());

        }
        // Uses getCurrencyUnit, which prefers the order's own unit, unlike the packet and service
        // fees.
        egglaActivityPsnomaporderdetailsTvPsmoney.setText(getCurrencyUnit() + shoporder.getDeliveryPrice());

        // 满减

        if (shoporder.getGameAward() != null && shoporder.getGameAward().size()>0) {
            // Stops at the first award of type 1 or 11 to 14, so at most one of the two discount
            // rows is turned on per refresh. For awards [11, 1], only the red packet row shows.
            // Neither row is hidden here.
            for (OrderDetailBean.InfoBean.GameAwardBean gameAward : shoporder.getGameAward()) {
                int gameType = gameAward.getGameType();
                if(gameType == 1){
                    egglaActivityZtorderdetailsLayoutMj.setVisibility(View.VISIBLE);
                    egglaActivityZtorderdetailsTvCutmoney.setText(getCurrencyUnit() + gameAward.getAward());
                    break;
                }else if(gameType == 11 || gameType == 12 || gameType == 13 || gameType == 14){
                    egglaActivityZtorderdetailsLayoutRedpack.setVisibility(View.VISIBLE);
                    egglaActivityZtorderdetailsTvRedpack.setText(getCurrencyUnit() + gameAward.getAward());
                    break;
                }
            }
        }

        // Builds the text as the "total" resource, the item count, then the item-count suffix
        // resource.
        egglaActivityZtorderdetailsTvTotalcount.setText(GetTextUtil.getResText(mContext, R.string.eggla_orderlist_totle) + shoporder.getTotalCount()
                + GetTextUtil.getResText(mContext, R.string.eggla_orderlist_shopnum));
        egglaActivityZtorderdetailsTvTotalprice.setText(getCurrencyUnit() + shoporder.getTotalPrice());
        egglaActivityZtorderdetailsTvBottomTotalprice.setText(getCurrencyUnit() + shoporder.getTotalPrice());
        // 订单号
        egglaActivityZtorderdetailsTvOrdernum.setText(shoporder.getOrderNo());

        // A pay type that matches none of the cases leaves the previous text in place. An empty
        // pay type shows the unpaid text instead.
        if (!TextUtils.isEmpty(shoporder.getPayType())) {
            switch (shoporder.getPayType()) {
                case "bankCard":
                    // 银行卡
                    egglaActivityZtorderdetailsTvPaytype.setText(R.string.Bank_card);
                    break;
                case "wx":
                    // 微信
                    egglaActivityZtorderdetailsTvPaytype
                            .setText(R.string.Wechat);
                    break;
                case "wx_gzh":
                    egglaActivityZtorderdetailsTvPaytype
                            .setText("微信公众号");
                    break;
                case "wx_xcx":
                    egglaActivityZtorderdetailsTvPaytype
                            .setText("微信小程序");
                    break;
                case "alipay":
                    // 支付宝
                    egglaActivityZtorderdetailsTvPaytype
                            .setText(com.eltalin.common.R.string.Alipay);
                    break;
                case "cash":
                    //现金付款
                    egglaActivityZtorderdetailsTvPaytype.setText(R.string.PayTypeCash);
                    break;
                case "pos":
                    egglaActivityZtorderdetailsTvPaytype
                            .setText(R.string.PayTypePos);
                    break;
                case "arrive":
                    // 货到付款
                    egglaActivityZtorderdetailsTvPaytype.setText(R.string.Cash_on_delivery);
                    break;
                case "wallet":
                    // 余额
                    egglaActivityZtorderdetailsTvPaytype.setText(R.string.eggla_mine_ye);
                    break;
                case "transit":
                    // 信用卡
                    egglaActivityZtorderdetailsTvPaytype.setText(R.string.credit_card);
                    break;
                case "stripe":
                    // stripe
                    egglaActivityZtorderdetailsTvPaytype.setText(R.string.Stripe);
                    break;
                case "paypal":
                    // paypal
                    egglaActivityZtorderdetailsTvPaytype.setText(R.string.pay_pal);
                    break;
                case "credit":
                    // 信用卡
                    egglaActivityZtorderdetailsTvPaytype.setText(R.string.credit_card);
                    break;
                case "paypal_qr":
                    // 收款二维码
                    egglaActivityZtorderdetailsTvPaytype.setText(R.string.PayQrCode);
                    break;
                case "wx_pub_qr":
                    // 微信支付收款二维码
                    egglaActivityZtorderdetailsTvPaytype.setText("微信支付收款二维码");
                    break;
                case "alipay_qr":
                    // 支付宝收款二维码
                    egglaActivityZtorderdetailsTvPaytype.setText("支付宝收款二维码");
                    break;
            }
        } else {
            egglaActivityZtorderdetailsTvPaytype
                    .setText(getResources().getString(com.eltalin.common.R.string.unpaid));
        }
        // Status 1 forces the unpaid text whatever pay type the server sent. This step comes after
        // the pay-type switch so that it takes precedence.
        if (shoporder.getOrderStatus() != null && shoporder.getOrderStatus() - 1 == 0) {
            egglaActivityZtorderdetailsTvPaytype
                    .setText(getResources().getString(com.eltalin.common.R.string.unpaid));
        }
        egglaActivityZtorderdetailsTvOrdertime.setText(""
                + DateTimeUtils
                .timeStamp2Date(shoporder.getCreateTime()));
        // 订单送货地址
        String isAddAddressUseInput = SharePreferenceMethodUtils.getIsAddAddressUseInput();
        // With the preference at "1", city and province are appended after commas, and a missing
        // part leaves its slot empty, as in "address,,province".
        if (ValidateUtil.isNotNull(isAddAddressUseInput) && isAddAddressUseInput.equals("1")) {
            egglaItemOrderlistTvZtAddress.setText(shoporder.getAddress()
                    + "," + (ValidateUtil.isNotNull(shoporder.getCity()) ? shoporder.getCity() : "") + "," + (ValidateUtil.isNotNull(shoporder.getProvince()) ? shoporder.getProvince() : ""));
        } else {
            egglaItemOrderlistTvZtAddress.setText(shoporder.getAddress());
        }

        // 订单收货人电话
        egglaItemOrderlistTvPsUserphone.setText(shoporder.getTelephone());
        // 订单收货人姓名
        egglaItemOrderlistTvPsUsrename.setText(shoporder.getBuyer());

        // Prefers the postman finish time, then the shop finish time. When neither is positive,
        // the row is hidden even for status 9.
        if (shoporder.getPostmanFinishTime() != null && shoporder.getPostmanFinishTime() > 0) {
            egglaActivityZtorderdetailsTvFinshtime
                    .setText(""
                            + DateTimeUtils
                            .timeStamp2Date(shoporder
                                    .getPostmanFinishTime()));
        } else if (shoporder.getShopFinishTime() != null && shoporder.getShopFinishTime() > 0) {
            egglaActivityZtorderdetailsTvFinshtime
                    .setText(""
                            + DateTimeUtils
                            .timeStamp2Date(shoporder
                                    .getShopFinishTime()));
        } else {
            egglaActivityZtorderdetailsLayoutFinshtime
                    .setVisibility(View.GONE);
        }

        // Values 1 to 3 set the label and show it. The click listener for the refusal dialog is
        // attached for any non-zero value, including ones with no matching case.
        if (shoporder.getIsPartCancelApply() != null && shoporder.getIsPartCancelApply() != 0) {
            switch (shoporder.getIsPartCancelApply()) {
                case 1:
                    tvBackstatus.setText(GetTextUtil.getResText(this, R.string.Back_Ing));
                    tvBackstatus.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    tvBackstatus.setText(GetTextUtil.getResText(this, R.string.Back_Success));
                    tvBackstatus.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    tvBackstatus.setText(GetTextUtil.getResText(this, R.string.Back_Failed));
                    tvBackstatus.setVisibility(View.VISIBLE);
                    tvBackstatus.setOnClickListener(this);
                    break;
            }
            tvBackstatus.setOnClickListener(this);
        }
        // Runs after the part-cancel block, so when both fields are set, the refund state decides
        // the label text. Only state 3 attaches the listener here.
        if (shoporder.getIsRefundApply() != null && shoporder.getIsRefundApply() != 0) {
            switch (shoporder.getIsRefundApply()) {
                case 1:
                    tvBackstatus.setText(GetTextUtil.getResText(this, R.string.Back_Ing));
                    tvBackstatus.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    tvBackstatus.setText(GetTextUtil.getResText(this, R.string.Back_Success));
                    tvBackstatus.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    tvBackstatus.setText(GetTextUtil.getResText(this, R.string.Back_Failed));
                    tvBackstatus.setVisibility(View.VISIBLE);
                    tvBackstatus.setOnClickListener(this);
                    break;
            }
        }
        // The label is hidden only when neither kind of refund application exists, whatever either
        // block above showed.
        if ((shoporder.getIsRefundApply() == null || shoporder.getIsRefundApply() == 0) && (shoporder.getIsPartCancelApply() == null || shoporder.getIsPartCancelApply() == 0)) {
            tvBackstatus.setVisibility(View.GONE);
        }
        if (shoporder.getIsRefundApply() == null || shoporder.getIsRefundApply() == 0) {//0-没有退款申请1-申请退款中2-退款成功3-退款失败

            // Shows the refund button only for statuses outside this list and with no partial
            // cancel. This compares getIsPartCancelApply() with 0, so it needs that value to be
            // non-null.
            if (shoporder.getOrderStatus() != 1 && shoporder.getOrderStatus() != 3 && shoporder.getOrderStatus() != 4
                    && shoporder.getOrderStatus() != 6 && shoporder.getOrderStatus() != 7 && shoporder.getOrderStatus() != 8
                    && shoporder.getOrderStatus() != 9 && shoporder.getOrderStatus() != 51 && shoporder.getOrderStatus() != 61
                    && shoporder.getOrderStatus() != 21 && shoporder.getOrderStatus() != 41&& shoporder.getOrderStatus() != 19&& shoporder.getIsPartCancelApply() == 0) {

                egglaActivityZtorderdetailsBtRefund.setVisibility(View.VISIBLE);
            } else {
                egglaActivityZtorderdetailsBtRefund.setVisibility(View.GONE);
            }

        } else {
            egglaActivityZtorderdetailsBtRefund.setVisibility(View.GONE);
        }
        if (ValidateUtil.isNull(riderGetOrderAfterNoRefund)) {
            //骑手接单后用户不能申请退款
            riderGetOrderAfterNoRefund = SharePreferenceMethodUtils.getRiderGetOrderAfterNoRefund();
        }
        if (ValidateUtil.isNull(riderGetOrderAfterNoRefundTime)) {
            //骑手接单后的分钟数n
            riderGetOrderAfterNoRefundTime = SharePreferenceMethodUtils.getRiderGetOrderAfterNoRefundTime();
        }
        //riderGetOrderAfterNoRefundTime为n个分钟且不等于0、riderGetOrderAfterNoRefund为0时，骑手接单后n个分钟内显示退款按钮
        if (ValidateUtil.isNotNull(riderGetOrderAfterNoRefundTime) && !riderGetOrderAfterNoRefundTime.equals("0")) {
            //部分订单状态下不显示退款按钮
            if (shoporder.getOrderStatus() != 1 && shoporder.getOrderStatus() != 3 && shoporder.getOrderStatus() != 4
                    && shoporder.getOrderStatus() != 6 && shoporder.getOrderStatus() != 9 && shoporder.getOrderStatus() != 41&& shoporder.getOrderStatus() != 19) {
                // This window can only turn the refund button on; it never hides a button that the
                // earlier rule showed.
                if (ValidateUtil.isNotNull(riderGetOrderAfterNoRefund) && riderGetOrderAfterNoRefund.equals("0")) {
                    if (ValidateUtil.isNotNull(shoporder.getPostmanSureTime())) {
                        //骑手接单时间节点，时间戳
                        if (shoporder.getIsRefundApply() == 0 && (shoporder.getIsPartCancelApply() == 0||shoporder.getIsPartCancelApply() == 5) ) {
                            try {
                                // The accept time is read as epoch milliseconds and compared with
                                // the current time. For n = 5 the window is 300000 ms, so a rider
                                // who accepted 4 minutes ago (240000 ms) leaves the button
                                // visible.
                                long postmanGetOrderTime = Long.parseLong(shoporder.getPostmanSureTime());
                                long nowTime = System.currentTimeMillis();
                                long minus = nowTime - postmanGetOrderTime;
                                // The product is int arithmetic, so it holds for n up to 35791
                                // minutes. A parse failure here or above falls into the empty
                                // catch and leaves the button as it was.
                                int i = Integer.parseInt(riderGetOrderAfterNoRefundTime) * 60 * 1000;
                                if (i >= minus) {
                                    //显示退款按钮
                                    egglaActivityZtorderdetailsBtRefund.setVisibility(View.VISIBLE);
                                }
                            } catch (Exception e) {

                            }

                        }
                    }
                }

            }
        }
        // Checked last so that it overrides both the pay-type text and every refund-button
        // decision above.
        if(shoporder.getIsFreeGoodOrder() != null && shoporder.getIsFreeGoodOrder()-1 == 0){
            //0不是1是
            egglaActivityZtorderdetailsTvPaytype.setText(getResources().getString(R.string.Free_order));
            egglaActivityZtorderdetailsBtRefund.setVisibility(View.GONE);
        }
    }

    /**
     * Must use the same preference test as initMap, because only the map chosen there has been
     * created.
     */
    private void initMapPosition(){
        if("1".equalsIgnoreCase(SharePreferenceMethodUtils.getIsShowInternational())){
            initGoogleShopPosition();
        }else {
            initGDShopPosition();
        }
    }

    /**************************************************************************************************/
    private GoogleMap GooglemMap;
    /**
     * 初始化商家位置
     */
    private void initGoogleShopPosition() {
        // Draws nothing until onMapReady has stored the map. clear() removes the previous pass's
        // markers so each refresh starts again. Without a rider username, the shop marker also
        // moves the camera; with one, the asynchronous rider lookup moves it instead.
        if (GooglemMap != null) {
            GooglemMap.getUiSettings().setZoomControlsEnabled(false);
            GooglemMap.clear();
            String isOrderDetailsNeedShowThreePos = SharePreferenceMethodUtils.getIsOrderDetailsNeedShowThreePos();
            if (TextUtils.isEmpty(Orderinfo.getPostManUsername())) {
                initGoogleShopMark(true);
                // With the three-position preference at "1", the buyer marker is added too. In the
                // rider branch the shop marker is added without moving the camera.
                if(ValidateUtil.isNotNull(isOrderDetailsNeedShowThreePos) && isOrderDetailsNeedShowThreePos.equals("1")){
                    initGoogleUserMark();
                }
            } else {
                initPostManPosition();
                if(ValidateUtil.isNotNull(isOrderDetailsNeedShowThreePos) && isOrderDetailsNeedShowThreePos.equals("1")){
                    initGoogleShopMark(false);
                    initGoogleUserMark();
                }
            }
        }
    }


    private void initGoogleUserMark() {
        // The buyer marker uses the order's delivery coordinates, not the shop's.
        LatLng latLng = new LatLng(Orderinfo.getLat(),Orderinfo.getLng());
        MarkerOptions option = new MarkerOptions();
        option.position(latLng);
        option.icon(BitmapDescriptorFactory
                .fromBitmap(BitmapFactory.decodeResource(
                        mContext.getResources(),
                        R.drawable.ic_user_mark)));
        GooglemMap.addMarker(option);
    }

    private void initGoogleShopMark(boolean isSite){
        LatLng latLng = new LatLng(Orderinfo.getShopLat(),Orderinfo.getShopLng());
        //设置地图中心点和缩放等级
        if (isSite){
            // Centres the camera 0.002 degrees south of the shop at zoom 16. A shop at latitude
            // 30.000 gives a centre of 29.998, which places the shop marker above the middle of
            // the screen.
            LatLng latLng1 = new LatLng(Orderinfo.getShopLat()- 0.002, Orderinfo.getShopLng());
            GooglemMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng1,16));
        }
        MarkerOptions option_shop = new MarkerOptions();
        option_shop.position(latLng);
        // Only isZiQu values 0 and 3 get a status title, each from its own text table. Any other
        // value leaves the marker without a title.
        if (Orderinfo.getIsZiQu() + 0 == 0) {
            option_shop.title( EgglaGetOrderListUtil.getPSOrderStatusText(Orderinfo.getOrderStatus()));
        } else if (Orderinfo.getIsZiQu() - 3 == 0) {
            option_shop.title(EgglaGetOrderListUtil.getZYOrderStatusText(Orderinfo.getOrderStatus()));
        }
        option_shop.icon(BitmapDescriptorFactory
                .fromBitmap(BitmapFactory.decodeResource(
                        mContext.getResources(),
                        R.drawable.icon_shop_selected)));
        GooglemMap.addMarker(option_shop);
    }

    /**************************************************************************************************/
    private AMap GDaMap;

    /**
     * 初始化商家位置
     */
    private void initGDShopPosition() {
        // GDaMap is set in initGDMap, so it is non-null whenever the AMap path was chosen in
        // onCreate. Otherwise this follows the same marker and camera rules as the Google version.
        if (GDaMap != null) {


            GDaMap.getUiSettings().setZoomControlsEnabled(false);
            GDaMap.clear();
            String isOrderDetailsNeedShowThreePos = SharePreferenceMethodUtils.getIsOrderDetailsNeedShowThreePos();
            if (TextUtils.isEmpty(Orderinfo.getPostManUsername())) {
                initGDShopMark(true);
                if(ValidateUtil.isNotNull(isOrderDetailsNeedShowThreePos) && isOrderDetailsNeedShowThreePos.equals("1")){
                    initGDUserMark();
                }
            } else {
                initPostManPosition();
                if(ValidateUtil.isNotNull(isOrderDetailsNeedShowThreePos) && isOrderDetailsNeedShowThreePos.equals("1")){
                    initGDShopMark(false);
                    initGDUserMark();
                }
            }
        }
    }

    private void initGDUserMark() {
        com.amap.api.maps.model.LatLng latLng = new com.amap.api.maps.model.LatLng(Orderinfo.getLat(),Orderinfo.getLng());
        com.amap.api.maps.model.MarkerOptions option = new com.amap.api.maps.model.MarkerOptions();
        option.position(latLng);
        // autoOverturnInfoWindow is an AMap marker option and has no counterpart in the Google
        // version.
        option.autoOverturnInfoWindow(true);
        option.icon(com.amap.api.maps.model.BitmapDescriptorFactory.fromBitmap(
                BitmapFactory.decodeResource(
                        mContext.getResources(),
                        R.drawable.ic_user_mark)));
        GDaMap.addMarker(option);
    }

    private void initGDShopMark(boolean isSite) {
        com.amap.api.maps.model.LatLng latLng = new com.amap.api.maps.model.LatLng(Orderinfo.getShopLat(),Orderinfo.getShopLng());
        //设置地图中心点和缩放等级
        if (isSite){
            // Uses the same 0.002-degree southward offset and zoom 16 as the Google path, so both
            // maps frame the shop alike.
            com.amap.api.maps.model.LatLng latLng1 = new com.amap.api.maps.model.LatLng(Orderinfo.getShopLat()- 0.002, Orderinfo.getShopLng());
            GDaMap.moveCamera(com.amap.api.maps.CameraUpdateFactory.newLatLngZoom(latLng1,16));
        }
        com.amap.api.maps.model.MarkerOptions option_shop = new com.amap.api.maps.model.MarkerOptions();
        option_shop.position(latLng);
        if (Orderinfo.getIsZiQu() + 0 == 0) {
            option_shop.title( EgglaGetOrderListUtil.getPSOrderStatusText(Orderinfo.getOrderStatus()));
        } else if (Orderinfo.getIsZiQu() - 3 == 0) {
            option_shop.title(EgglaGetOrderListUtil.getZYOrderStatusText(Orderinfo.getOrderStatus()));
        }
        option_shop.autoOverturnInfoWindow(true);
        option_shop.icon(com.amap.api.maps.model.BitmapDescriptorFactory
                .fromBitmap(BitmapFactory.decodeResource(
                        mContext.getResources(),
                        R.drawable.icon_shop_selected)));
        GDaMap.addMarker(option_shop);
    }

    private void initPostManPosition() {
        // The lookup uses the rider's username, which the callers have already checked is not
        // empty. The marker appears only after this response arrives, after the shop and buyer
        // markers from the same pass.
        ApiOrderActions.getPostLocation(Orderinfo.getPostManUsername(), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {

                PostManLocationBean bean = new Gson().fromJson(arg0.result,PostManLocationBean.class);

                // A status of 1 with no info adds no rider marker and shows no message. Any other
                // status shows the server's error as a toast.
                if (1 == bean.getStatus()) {
                    if (bean.getInfo() != null) {
                        // Repeats the map-choice test so the location goes to the map created in
                        // onCreate.
                        if("1".equalsIgnoreCase(SharePreferenceMethodUtils.getIsShowInternational())){
                            initGooglePostManPosition(bean.getInfo());
                        }else {
                            initGDPostManPosition(bean.getInfo());
                        }
                    }
                } else {
                    ToastUtils.showShort(bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {

                NetTripUtil.showFailureMessage(EgglaPSWithMapOrderDetailsActivity.this, com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    private void initGooglePostManPosition(PostManLocationBean.InfoBean locationBean) {
        final Double postmanLat = locationBean.getLat();
        final Double postmanLng = locationBean.getLng();

        final LatLng latLng = new LatLng(postmanLat, postmanLng);
        //设置地图中心点和缩放等级
        LatLng latLng1 = new LatLng(postmanLat- 0.002, postmanLng);
        GooglemMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng1,16));

        final MarkerOptions markerOptions_postman = new MarkerOptions();
        markerOptions_postman.position(latLng);
        if (Orderinfo.getIsZiQu() + 0 == 0) {
            markerOptions_postman.title(EgglaGetOrderListUtil.getPSOrderStatusText(Orderinfo.getOrderStatus()));
        } else if (Orderinfo.getIsZiQu() - 3 == 0) {
            markerOptions_postman.title(EgglaGetOrderListUtil.getZYOrderStatusText(Orderinfo.getOrderStatus()));
        }

        try {
            // The cached avatar bitmap is used whenever one exists. Otherwise the avatar layout is
            // inflated and loaded through Glide, and the marker is added inside the callback, so
            // it appears only when the load ends.
            if (isLoadedPostManIcon && postManIcon!=null) {
                markerOptions_postman.icon(BitmapDescriptorFactory.fromBitmap(postManIcon));
                GooglemMap.addMarker(markerOptions_postman);
            }else {
                final View view = LayoutInflater.from(this).inflate(R.layout.view_postman_location, null);
                final CircleImageView cimgPostmanicon = (CircleImageView) view.findViewById(R.id.cimg_postmanicon);
                // Both callbacks return false, so Glide also places the result into the circle
                // view it targets.
                Glide.with(this).load(postmanImageUrl).asBitmap().listener(new RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                        // A failed avatar load falls back to the default rider drawable at its own
                        // size. The AMap path scales the same drawable to dp_30.
                        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(
                                mContext.getResources(),
                                R.drawable.eggla_icon_qishouweizhi));
                        markerOptions_postman.icon(bitmapDescriptor);
                        GooglemMap.addMarker(markerOptions_postman);

                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        cimgPostmanicon.setImageBitmap(resource);
                        // The snapshot is taken after the avatar is set, so the marker bitmap
                        // includes the photo inside the layout.
                        postManIcon = convertViewToBitmap(view);
                        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(postManIcon);
                        markerOptions_postman.icon(bitmapDescriptor);
                        // The flag and bitmap are shared with the AMap path. An avatar rendered
                        // once is reused for every later marker, even if postmanImageUrl changes.
                        isLoadedPostManIcon = true;
                        GooglemMap.addMarker(markerOptions_postman);
                        return false;
                    }
                }).into(cimgPostmanicon);
            }
        }catch (Exception e){
            // Exceptions thrown while starting the load, such as during inflation, add the marker
            // with the default icon instead of leaving it out.
            markerOptions_postman.icon(BitmapDescriptorFactory.fromBitmap(
                    BitmapFactory.decodeResource(
                            mContext.getResources(),
                            R.drawable.eggla_icon_qishouweizhi)));
            GooglemMap.addMarker(markerOptions_postman);
        }
    }

    private void initGDPostManPosition(PostManLocationBean.InfoBean locationBean) {
        // Mirrors initGooglePostManPosition on the AMap view, except that the fallback icon is
        // scaled to a dp_30 square.
        final Double postmanLat = locationBean.getLat();
        final Double postmanLng = locationBean.getLng();

        final com.amap.api.maps.model.LatLng latLng = new com.amap.api.maps.model.LatLng(postmanLat, postmanLng);
        //设置地图中心点和缩放等级
        com.amap.api.maps.model.LatLng latLng1 = new com.amap.api.maps.model.LatLng(postmanLat- 0.002, postmanLng);
        GDaMap.moveCamera(com.amap.api.maps.CameraUpdateFactory.newLatLngZoom(latLng1,16));

        final com.amap.api.maps.model.MarkerOptions markerOptions_postman = new com.amap.api.maps.model.MarkerOptions();
        markerOptions_postman.position(latLng);
        if (Orderinfo.getIsZiQu() + 0 == 0) {
            markerOptions_postman.title(EgglaGetOrderListUtil.getPSOrderStatusText(Orderinfo.getOrderStatus()));
        } else if (Orderinfo.getIsZiQu() - 3 == 0) {
            markerOptions_postman.title(EgglaGetOrderListUtil.getZYOrderStatusText(Orderinfo.getOrderStatus()));
        }

        try {
            if (isLoadedPostManIcon && postManIcon!=null) {
                markerOptions_postman.icon(com.amap.api.maps.model.BitmapDescriptorFactory.fromBitmap(postManIcon));
                GDaMap.addMarker(markerOptions_postman);
            }else {
                final View view = LayoutInflater.from(this).inflate(R.layout.view_postman_location, null);
                final CircleImageView cimgPostmanicon = (CircleImageView) view.findViewById(R.id.cimg_postmanicon);
                Glide.with(this).load(postmanImageUrl).asBitmap().listener(new RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                        // createScaledBitmap with filtering set to true resizes the drawable to
                        // the dp_30 dimension on both sides, so the fallback keeps a fixed
                        // on-screen size.
                        com.amap.api.maps.model.BitmapDescriptor  bitmapDescriptor = com.amap.api.maps.model.BitmapDescriptorFactory.fromBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
                                mContext.getResources(),
                                R.drawable.eggla_icon_qishouweizhi),(int) getResources().getDimension(com.eltalin.common.R.dimen.dp_30),(int) getResources().getDimension(com.eltalin.common.R.dimen.dp_30),true));
                        markerOptions_postman.icon(bitmapDescriptor);
                        GDaMap.addMarker(markerOptions_postman);

                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        cimgPostmanicon.setImageBitmap(resource);
                        // As on the Google path, the cached bitmap is built after the avatar is
                        // placed in the inflated view.
                        postManIcon = convertViewToBitmap(view);
                        com.amap.api.maps.model.BitmapDescriptor bitmapDescriptor = com.amap.api.maps.model.BitmapDescriptorFactory.fromBitmap(postManIcon);
                        markerOptions_postman.icon(bitmapDescriptor);
                        isLoadedPostManIcon = true;
                        GDaMap.addMarker(markerOptions_postman);
                        return false;
                    }
                }).into(cimgPostmanicon);
            }
        }catch (Exception e){
            // Uses the same scaled default icon as the load-failure callback, so both failure
            // routes draw the same marker.
            markerOptions_postman.icon(com.amap.api.maps.model.BitmapDescriptorFactory.fromBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mContext.getResources(),
                    R.drawable.eggla_icon_qishouweizhi), (int) getResources().getDimension(com.eltalin.common.R.dimen.dp_30), (int) getResources().getDimension(com.eltalin.common.R.dimen.dp_30), true)));
            GDaMap.addMarker(markerOptions_postman);
        }
    }
    /**************************************************** 配送中图标刷新，end **************************************************/


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initMap and initListener read the bound view fields, so those fields must be set by the
        // time super.onCreate returns.
        super.onCreate(savedInstanceState);
        //初始化地图
        initMap(savedInstanceState);
        //初始化事件监听
        initListener();
    }

    /**
     * 获取单位字段
     *
     * @return
     */
    private String getCurrencyUnit() {
        // Uses the order's own currency unit when it is non-empty, and the sysCommon money flag
        // otherwise. Before the first successful load it always returns the money flag.
        String currencyUnit;
        if (Orderinfo != null) {
            String moneyFlag = sysCommon.getMoneyFlag(mContext);
            currencyUnit = ValidateUtil.isNotNull(Orderinfo.getCurrencyUnit()) ? Orderinfo.getCurrencyUnit() : moneyFlag;
            return currencyUnit;
        } else {
            return sysCommon.getMoneyFlag(mContext);
        }
    }

    /**
     * Only stores the map. Markers are drawn on the next initDatas2View, so an order that arrived
     * before this callback stays unmarked until the next resume or refresh.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        GooglemMap = googleMap;

    }
}
