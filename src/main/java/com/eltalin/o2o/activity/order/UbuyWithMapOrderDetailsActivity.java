/*
 * Shows one order's details over a map. The order number and contact type come from the launching
 * intent, the order is fetched from the server, and the result fills a slide-up panel with the
 * shop, address, total price, goods and a horizontal row of status steps. The map is either Google
 * Maps or AMap, chosen by the stored international flag, and that flag is read again whenever
 * markers are drawn so they land on the map that was set up. Orderinfo is the shared state: it is
 * written only after a successful fetch, the marker and contact code reads it, and onClick ignores
 * taps until it is set. initView must have run before onCreate calls initMap and initListener,
 * which use the views it finds; the refresh button repeats the fetch, which clears and redraws
 * every marker, including the postman's position.
 */
package com.eltalin.o2o.activity.order;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.sys.sysCommon;
import com.common.utils.EgglaGetOrderListUtil;
import com.common.utils.GetTextUtil;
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
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.bean.AboutAsBean;
import com.eltalin.baidushenghuo.bean.OrderDetailBean;
import com.eltalin.baidushenghuo.bean.PostManLocationBean;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.views.RoundedImageView;
import com.eltalin.baidushenghuo.views.goodslist.UbuyGoodsListView;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.bean.EgglaOrderStatusBean;
import com.eltalin.o2o.factory.ChatFactory;
import com.eltalin.o2o.utils.NetTripUtil;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.yinglan.scrolllayout.ScrollLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener for the refresh, arrow, chat and call buttons and as the Google
 * map callback, so onClick and onMapReady below are the entry points for those events.
 */
public class UbuyWithMapOrderDetailsActivity extends EgglaBaseActivity implements View.OnClickListener, OnMapReadyCallback {


    private RoundedImageView egglaActivityZtorderdetailsRimgShop;
    private TextView egglaActivityZtorderdetailsTvShopname;
    private TextView egglaItemOrderlistTvZtAddress;

    private TextView egglaActivityZtorderdetailsTvBottomTotalprice;
    private UbuyGoodsListView egglaActivityZtorderdetailsElv;
    private MapView egglaActivityPswithmaporderdetailsMapGd;
    private com.google.android.gms.maps.MapView egglaActivityPswithmaporderdetailsMapGoogle;
    private ScrollLayout egglaActivityPswithmaporderdetailsSl;
    private ImageView egglaActivityPswithmaporderdetailsImgRefresh;
    /**
     * Count of refresh taps; it sets an absolute rotation target, so each tap spins the icon one
     * more full turn.
     */
    private int mRefreshNum = 0;
    private OrderDetailBean orderDetailsbean;
    /**
     * Order info from the last successful fetch, null until then; the marker helpers read this
     * field rather than a parameter, so it must be assigned before initDatas2View runs.
     */
    private OrderDetailBean.InfoBean Orderinfo;


    /**
     * AMap handle, taken once from the AMap view in initGDMap; it stays null when the Google map
     * is in use, so the AMap drawing code does nothing then.
     */
    private AMap GDaMap;
    /**
     * Set only in onMapReady; while it is null, initGoogleShopPosition draws nothing.
     */
    private GoogleMap GooglemMap;
    private LinearLayout egglaActivityPswithmaporderdetailsLayoutRefresh;
    private TextView egglaActivityPswithmaporderdetailsTvZttime;
    private View vMask;
    private ImageView imgDown;
    private ImageView imgChat;
    private ImageView imgLianxi;


    /**
     * Intent extra keys read in initData: ORDER_NUM is the order number to fetch, and TYPE picks
     * who the chat and call buttons reach, defaulting to 1 when absent.
     */
    public class Extras {


        public static final String ORDER_NUM = "orderNum";
        public static final String TYPE = "type";
    }

    private String orderNum;
    private int type;//1: 联系商家，其他: 联系配送员

    /**
     * Cache for the Google postman marker icon: once a photo has loaded, later redraws reuse this
     * bitmap instead of loading the image again.
     */
    private boolean isLoadedPostManIcon = false;
    private Bitmap postManIcon;
    private RecyclerView rvStatus;
    private BaseQuickAdapter<EgglaOrderStatusBean, BaseViewHolder> statusAdapter;
    /**
     * Postman photo URL copied from the order info; only the Google postman marker loads it.
     */
    private String postmanImageUrl;

    /**
     * Chat account names and display names for the shop and the postman, taken from the order's
     * HxAccountInfoVO; they keep their previous values, null at first, when that object is
     * missing.
     */
    private String hx_chart_shop;
    private String hx_chart_postman;
    private String hx_chart_shopName;
    private String hx_chart_postmanName;
    /**
     * Both come from the order info; a kfType of 1 makes the shop call button use the service
     * phone from dataBeanList and makes the shop chat button show kfDescs instead of opening a
     * chat.
     */
    private Integer kfType;
    private String kfDescs;
    /**
     * Service contact entries from getServicePhone; only the first entry's phone is ever read, and
     * the list stays empty if that request fails or returns a status other than 1.
     */
    private List<AboutAsBean.DataBean> dataBeanList = new ArrayList<>();


    @Override
    public void initView() {
        egglaActivityZtorderdetailsRimgShop = (RoundedImageView) findViewById(R.id.eggla_activity_pswithmaporderdetails_rimg_shop);
        egglaActivityZtorderdetailsTvShopname = (TextView) findViewById(R.id.eggla_activity_pswithmaporderdetails_tv_shopname);
        egglaItemOrderlistTvZtAddress = (TextView) findViewById(R.id.eggla_item_orderlist_tv_zt_address);
        egglaActivityZtorderdetailsTvBottomTotalprice = (TextView) findViewById(R.id.eggla_activity_pswithmaporderdetails_tv_bottom_totalprice);
        egglaActivityZtorderdetailsElv = (UbuyGoodsListView) findViewById(R.id.eggla_activity_pswithmaporderdetails_elv);
        egglaActivityPswithmaporderdetailsMapGd = (MapView) findViewById(R.id.eggla_activity_pswithmaporderdetails_map_gd);
        egglaActivityPswithmaporderdetailsSl = (ScrollLayout) findViewById(R.id.eggla_activity_pswithmaporderdetails_sl);
        egglaActivityPswithmaporderdetailsImgRefresh = (ImageView) findViewById(R.id.eggla_activity_pswithmaporderdetails_img_refresh);
        egglaActivityPswithmaporderdetailsTvZttime = (TextView) findViewById(R.id.eggla_activity_pswithmaporderdetails_tv_zttime);
        egglaActivityPswithmaporderdetailsLayoutRefresh = (LinearLayout) findViewById(R.id.eggla_activity_pswithmaporderdetails_layout_refresh);
        egglaActivityPswithmaporderdetailsTvYj = (TextView) findViewById(R.id.eggla_activity_pswithmaporderdetails_tv_yj);
        egglaActivityPswithmaporderdetailsTvSd = (TextView) findViewById(R.id.eggla_activity_pswithmaporderdetails_tv_sd);
        egglaActivityPswithmaporderdetailsLayoutImgRefresh = (FrameLayout) findViewById(R.id.eggla_activity_pswithmaporderdetails_layout_img_refresh);
        egglaActivityPswithmaporderdetailsMapGoogle = (com.google.android.gms.maps.MapView) findViewById(R.id.eggla_activity_pswithmaporderdetails_map_google);

        vMask = (View) findViewById(R.id.v_mask);
        imgDown = (ImageView) findViewById(R.id.img_down);
        imgChat = (ImageView) findViewById(R.id.img_chat);
        imgLianxi = (ImageView) findViewById(R.id.img_lianxi);
        //rv状态
        rvStatus = (RecyclerView) findViewById(R.id.rv_status);

        // The chat icon is shown only when the stored TXIM init flag is exactly "1"; a null or any
        // other value hides it.
        String txim_init_success = SharePreferenceMethodUtils.getTXIMInitSuccess();
        if (com.common.utils.ValidateUtil.isNotNull(txim_init_success) && txim_init_success.equals("1")) {
            imgChat.setVisibility(View.VISIBLE);
        } else {
            imgChat.setVisibility(View.GONE);
        }
    }

    /**
     * Shows one map view and hides the other: a stored international flag of "1", in any case,
     * selects Google Maps, and anything else, null included, selects AMap. initMapPosition and
     * initPostManPosition repeat this check, so they draw on the same map as long as the flag does
     * not change.
     */
    private void initMap(Bundle savedInstanceState) {
        String show_international = SharePreferenceMethodUtils.getIsShowInternational();
        if ("1".equalsIgnoreCase(show_international)) {
            egglaActivityPswithmaporderdetailsMapGd.setVisibility(View.GONE);
            initGoogleMap(savedInstanceState);
        } else {
            egglaActivityPswithmaporderdetailsMapGoogle.setVisibility(View.GONE);
            this.initGDMap(savedInstanceState);
        }
    }

    /**
     * 初始化谷歌地图
     */
    private void initGoogleMap(Bundle savedInstanceState) {
        // The Google map view is driven by hand here: it gets onCreate with the saved state and is
        // resumed at once, before the Play Services check.
        egglaActivityPswithmaporderdetailsMapGoogle.onCreate(savedInstanceState);
        egglaActivityPswithmaporderdetailsMapGoogle.onResume();
        // Needs to call MapsInitializer before doing any CameraUpdateFactory calls
        try {
            MapsInitializer.initialize(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The map is requested only when Play Services reports SUCCESS, and the result arrives in
        // onMapReady; otherwise the platform error dialog for that code is shown, GooglemMap stays
        // null and no Google markers are drawn.
        int availability = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (availability == ConnectionResult.SUCCESS) {
            egglaActivityPswithmaporderdetailsMapGoogle.getMapAsync(this);
        } else {
            // Google Play Services unavailable: show the error dialog
            Dialog errorDialog = GooglePlayServicesUtil.getErrorDialog(availability, this, 0);
            errorDialog.show();
        }


    }

    //获取订单状态
    private void getOrderStatus(int status, Integer isZiQu) {
        // An isZiQu of 3, the self pickup case in the marker code, uses the ZY step list and any
        // other value the PS list; isZiQu is unboxed here, so it must not be null.
        List<EgglaOrderStatusBean> data = isZiQu - 3 == 0 ? EgglaGetOrderListUtil.getZYStatusList(status) : EgglaGetOrderListUtil.getPSStatusList(status);

        initAdapter(data);

    }

    /**
     * Creates the adapter and a horizontal layout manager on the first call only; later calls, one
     * per successful refresh, just swap in the new step list.
     */
    private void initAdapter(List<EgglaOrderStatusBean> data) {
        if (statusAdapter == null) {
            statusAdapter = new BaseQuickAdapter<EgglaOrderStatusBean, BaseViewHolder>(R.layout.ubuy_item_orderstatus, data) {
                @Override
                protected void convert(BaseViewHolder helper, EgglaOrderStatusBean item) {
                    TextView tvPos = helper.getView(R.id.tv_pos);
                    TextView tvStatus = helper.getView(R.id.tv_status);
                    // Step numbers are 1-based: the item at layout position 0 shows "1" and
                    // position 2 shows "3".
                    tvPos.setText((helper.getLayoutPosition() + 1) + "");
                    //判断此状态是否为当前状态
                    tvPos.setSelected(item.isCurrent());
                    tvStatus.setText(item.getTitle());
                }
            };
            LinearLayoutManager llManager = new LinearLayoutManager(this);
            llManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvStatus.setLayoutManager(llManager);
            rvStatus.setAdapter(statusAdapter);
        } else {
            statusAdapter.setNewData(data);
            statusAdapter.notifyDataSetChanged();
        }
    }

    private TextView egglaActivityPswithmaporderdetailsTvYj;
    private TextView egglaActivityPswithmaporderdetailsTvSd;
    private FrameLayout egglaActivityPswithmaporderdetailsLayoutImgRefresh;

    /**
     * 初始化高德地图
     *
     * @param savedInstanceState
     */
    private void initGDMap(Bundle savedInstanceState) {
        // 显示地图
        egglaActivityPswithmaporderdetailsMapGd.onCreate(savedInstanceState);
        // The AMap handle is fetched only once, so a repeated call keeps the existing map.
        if (GDaMap == null) {
            GDaMap = egglaActivityPswithmaporderdetailsMapGd.getMap();
        }
    }

    /**
     * Lifecycle callbacks here are forwarded to the AMap view, and also to the Google view when it
     * is the one shown; the Google view gets onCreate and its first onResume in initGoogleMap.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        egglaActivityPswithmaporderdetailsMapGd.onDestroy();
        if (egglaActivityPswithmaporderdetailsMapGoogle.getVisibility() == View.VISIBLE) {
            egglaActivityPswithmaporderdetailsMapGoogle.onDestroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        egglaActivityPswithmaporderdetailsMapGd.onResume();
        if (egglaActivityPswithmaporderdetailsMapGoogle.getVisibility() == View.VISIBLE) {
            egglaActivityPswithmaporderdetailsMapGoogle.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        egglaActivityPswithmaporderdetailsMapGd.onPause();
        if (egglaActivityPswithmaporderdetailsMapGoogle.getVisibility() == View.VISIBLE) {
            egglaActivityPswithmaporderdetailsMapGoogle.onPause();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        egglaActivityPswithmaporderdetailsMapGd.onSaveInstanceState(outState);
    }


    /**
     * 初始化scrolllayout
     */
    private void initScrollLayout() {
        // Offsets are fixed fractions of the screen height: on a 2000 px tall screen the max and
        // exit offsets are both (int)(2000 * 0.4) = 800 px, with the minimum at 0.
        egglaActivityPswithmaporderdetailsSl.setMinOffset(0);
        egglaActivityPswithmaporderdetailsSl.setMaxOffset((int) (ScreenUtils.getScreenHeight() * 0.4));
        egglaActivityPswithmaporderdetailsSl.setExitOffset((int) (ScreenUtils.getScreenHeight() * 0.4));
        // Exit support gives the panel the EXIT state that the arrow button switches to and from.
        egglaActivityPswithmaporderdetailsSl.setIsSupportExit(true);
        egglaActivityPswithmaporderdetailsSl.setAllowHorizontalScroll(true);
        egglaActivityPswithmaporderdetailsSl.setOnScrollChangedListener(mOnScrollChangedListener);
    }

    private ScrollLayout.OnScrollChangedListener mOnScrollChangedListener = new ScrollLayout.OnScrollChangedListener() {

        @Override
        public void onScrollProgressChanged(float currentProgress) {
            // Negative progress is ignored. The mask fades as progress grows, alpha 1 at progress
            // 0 and 0 at progress 1, while the arrow turns from 180 to 360 degrees; progress 0.5
            // gives alpha 0.5 and 270 degrees.
            if (currentProgress >= 0) {
                float precent = 255 * currentProgress;
                if (precent > 255) {
                    precent = 255;
                } else if (precent < 0) {
                    precent = 0;
                }

                LogUtils.eTag("当前", currentProgress);
                vMask.setAlpha(1 - currentProgress);
                imgDown.setRotation(180 + 180 * currentProgress);
            }

        }

        @Override
        public void onScrollFinished(ScrollLayout.Status currentStatus) {
        }

        @Override
        public void onChildScroll(int top) {
        }
    };

    private void initListener() {
        egglaActivityPswithmaporderdetailsImgRefresh.setOnClickListener(this);
        imgDown.setOnClickListener(this);
        imgChat.setOnClickListener(this);
        imgLianxi.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every tap, refresh and the arrow included, is ignored until an order has been loaded
        // into Orderinfo.
        if (Orderinfo != null) {

            switch (v.getId()) {
                case R.id.eggla_activity_pswithmaporderdetails_img_refresh://刷新订单详情及配送员位置
                    mRefreshNum++;
                    // rotation() takes an absolute angle, so raising the target by 360 on each tap
                    // gives one full turn every time: the third tap animates from 720 to 1080
                    // degrees.
                    egglaActivityPswithmaporderdetailsImgRefresh.animate().rotation(mRefreshNum * 360).setDuration(300).start();

                    // A new fetch re-renders the panel and, through initMapPosition, clears and
                    // redraws the markers and asks for the postman location again.
                    getOrderDetail();

                    break;

                case R.id.eggla_item_orderlist_tv_lianxisj:
                    if (kfType != null && kfType - 1 == 0 && com.common.utils.ValidateUtil.isAbsList(dataBeanList) && com.common.utils.ValidateUtil.isNotNull(dataBeanList.get(0).getServiceTel())) {
                        Intent intentCall = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + dataBeanList.get(0).getServiceTel()));
                        startActivity(intentCall);
                    } else {
                        Intent intentCall = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Orderinfo.getShopPhone()));
                        startActivity(intentCall);
                    }

                    break;


                case R.id.img_down://下箭头

                    ScrollLayout.Status currentStatus = egglaActivityPswithmaporderdetailsSl.getCurrentStatus();

                    // The arrow cycles the panel: OPENED and CLOSED both go to EXIT, EXIT goes to
                    // CLOSED, and any other state is left as it is.
                    switch (currentStatus) {

                        case OPENED:
                            egglaActivityPswithmaporderdetailsSl.setToExit();
                            break;
                        case EXIT:
                            egglaActivityPswithmaporderdetailsSl.setToClosed();
                            break;
                        case CLOSED:
                            egglaActivityPswithmaporderdetailsSl.setToExit();
                            break;
                        default:
                            break;
                    }
                    break;
                case R.id.img_chat:


                    // Chat works only when the stored chat flag is exactly "1"; otherwise the tap
                    // does nothing.
                    String hasHXChart = SharePreferenceMethodUtils.getHasHXChart();
                    if (com.common.utils.ValidateUtil.isNotNull(hasHXChart) && hasHXChart.equals("1")) {
                        // type 1 targets the shop and any other value the postman; for the shop,
                        // kfType 1 with a non-empty kfDescs shows that text in a plain OK dialog
                        // instead of opening a chat.
                        if (type == 1) {
                            if (kfType != null && kfType - 1 == 0 && com.common.utils.ValidateUtil.isNotNull(kfDescs)) {


                                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                                builder.setTitle(GetTextUtil.getResText(this, com.eltalin.common.R.string.notifyTitle));
                                builder.setMessage(kfDescs);// 提示的内容
                                builder.setPositiveButton(GetTextUtil.getResText(this, com.eltalin.common.R.string.OK), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                AlertDialog dialog = builder.create();
                                dialog.show();
                            } else {

                                // The chat screen slides in from the right, and the exit animation
                                // of this screen is set to none with 0.
                                startActivity(ChatFactory.createDialogChatIntent(this, hx_chart_shop, hx_chart_shopName));
                                overridePendingTransition(R.anim.slide_in_right, 0);
                            }
                        } else {
                            startActivity(ChatFactory.createDialogChatIntent(this, hx_chart_postman, hx_chart_postmanName));
                            overridePendingTransition(R.anim.slide_in_right, 0);
                        }
                    }
                    break;
                case R.id.img_lianxi:
                    // ACTION_DIAL opens the dialer with the number filled in rather than placing
                    // the call. For the shop, the first service phone is used when kfType is 1 and
                    // that entry has a phone; otherwise the shop phone from the order.
                    if (type == 1) {
                        if (kfType != null && kfType - 1 == 0 && com.common.utils.ValidateUtil.isAbsList(dataBeanList) && com.common.utils.ValidateUtil.isNotNull(dataBeanList.get(0).getServiceTel())) {
                            Intent intentCall = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + dataBeanList.get(0).getServiceTel()));
                            startActivity(intentCall);
                        } else {
                            Intent intentCall = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Orderinfo.getShopPhone()));
                            startActivity(intentCall);
                        }
                    } else {
                        // Postman number: the order's postman phone if set, else the postman
                        // username when RegexUtils treats it as a mobile number; if neither is
                        // usable, the tap does nothing.
                        String postmanPhone = "";
                        if (com.common.utils.ValidateUtil.isNotNull(Orderinfo.getPostmanPhone())) {
                            postmanPhone = Orderinfo.getPostmanPhone();
                        } else if (RegexUtils.isMobileSimple(Orderinfo.getPostManUsername())) {
                            postmanPhone = Orderinfo.getPostManUsername();
                        }
                        if (com.common.utils.ValidateUtil.isNotNull(postmanPhone)) {
                            Intent intentCall = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + postmanPhone));
                            startActivity(intentCall);
                        }
                    }

                    break;
            }

        }
    }


    /**
     * Fetches the service contact list; a response that fails to parse or has a status other than
     * 1 leaves dataBeanList as it was, and request failures are ignored.
     */
    private void getServicePhone() {
        ApiMineActions.getServiceTel(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                Gson gson = new Gson();
                AboutAsBean aboutAsBean;
                try {
                    aboutAsBean = gson.fromJson(responseInfo.result, AboutAsBean.class);
                } catch (Exception e) {
                    return;
                }
                if (aboutAsBean != null && 1 - aboutAsBean.getStatus() == 0) {


                    dataBeanList = aboutAsBean.getData();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    @Override
    public void initData() {


        setTitleBg(android.R.color.transparent);
        setBackIcon(R.drawable.eggla_ic_back);

        Bundle bundle = this.getIntent().getExtras();
        // Without extras nothing is fetched and orderNum stays null, so refresh taps also do
        // nothing; the scroll panel is configured either way.
        if (bundle != null) {
            orderNum = bundle.getString(Extras.ORDER_NUM);
            type = bundle.getInt(Extras.TYPE, 1);

            // Both requests start here without waiting on each other; dataBeanList is read only
            // when a call button is tapped, so their order of arrival does not affect rendering.
            getServicePhone();
            getOrderDetail();
        }
        initScrollLayout();
    }

    private void getOrderDetail() {
        // 1.检验数据
        if (TextUtils.isEmpty(orderNum)) {
            return;
        }
        // Used both at start and by the refresh button, so each run replaces Orderinfo and redraws
        // from the newest response.
        ApiOrderActions.getOrderInfo(orderNum, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("订单详情", responseInfo.result);
                Gson gson = new Gson();
                // Only status 1 with non-null info updates Orderinfo and the views; any other
                // status, and any request failure, leaves the screen showing the previous order
                // data.
                orderDetailsbean = gson.fromJson(responseInfo.result, OrderDetailBean.class);
                if (1 == orderDetailsbean.getStatus()) {
                    if (orderDetailsbean.getInfo() != null) {
                        Orderinfo = orderDetailsbean.getInfo();
                        try {
                            // Rendering errors are swallowed, so a throw part way leaves the later
                            // steps undone; for example a throw in the shop name code skips the
                            // price, address and status row.
                            initDatas2View(Orderinfo);
                        } catch (Exception e) {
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
     * Snapshots a view that is not attached to a window: it is measured with UNSPECIFIED specs so
     * it takes its content size, laid out at that size from the origin, and its drawing cache
     * bitmap is returned.
     */
    private static Bitmap convertViewToBitmap(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        return bitmap;
    }

    private void initDatas2View(OrderDetailBean.InfoBean orderInfo) {

        // These fields are set before initMapPosition because the postman marker code reads
        // postmanImageUrl, and the contact buttons read kfType and kfDescs.
        kfType = orderInfo.getKfType();
        kfDescs = orderInfo.getKfDescs();
        postmanImageUrl = orderInfo.getPostmanImageUrl();
        initMapPosition();

        // Orders with isZiQu 3 hide the refresh row; nothing in this class makes it visible again.
        if (Orderinfo.getIsZiQu() - 3 == 0) {
            egglaActivityPswithmaporderdetailsLayoutRefresh.setVisibility(View.GONE);
        }
        //时间按月日显示或按默认格式显示
        String share_only_show_mnth_day = SharePreferenceMethodUtils.getIsPSOnlyShowMnthAndDay();
        if (com.common.utils.ValidateUtil.isNotNull(share_only_show_mnth_day) && share_only_show_mnth_day.equals("1")) {
            egglaActivityPswithmaporderdetailsTvZttime.setText(DateTimeUtils.timeStampMonthDate(orderInfo.getZiQuTime()));
        } else {
            egglaActivityPswithmaporderdetailsTvZttime.setText(DateTimeUtils.getArriveTime(orderInfo.getZiQuTime()));
        }

        // The shop image falls back to the launcher icon when loading fails.
        Glide.with(this)
                .load(orderInfo.getShopImageUrl())
                .error(R.mipmap.ic_launcher)
                .into(egglaActivityZtorderdetailsRimgShop);

        //商店名称;多语言匹配，规则：先根据商家名称多语言，再商家名字,再显示空
        String language = SharePreferenceMethodUtils.getSysSameLanguage();
        // A null language counts as Chinese here and goes straight to the plain shop name.
        if (com.common.utils.ValidateUtil.isNotNull(language) && !language.equals("cn")) {//非中文
            String shopNameLang = LanguageUtils.getGsonString(orderInfo.getShopNameLang(), this);
            if (com.common.utils.ValidateUtil.isNotNull(shopNameLang)) {//先显示多语言
                egglaActivityZtorderdetailsTvShopname.setText(shopNameLang);
            } else if (com.common.utils.ValidateUtil.isNotNull(orderInfo.getShopName())) {
                egglaActivityZtorderdetailsTvShopname.setText(orderInfo.getShopName());
            } else {
                egglaActivityZtorderdetailsTvShopname.setText("");
            }
        } else if (com.common.utils.ValidateUtil.isNotNull(orderInfo.getShopName())) {
            egglaActivityZtorderdetailsTvShopname.setText(orderInfo.getShopName());
        } else {
            egglaActivityZtorderdetailsTvShopname.setText("");
        }

        String goodsName = "";

        //商品名称;多语言匹配
        if (orderInfo.getGoods() != null && orderInfo.getGoods().size() > 0) {
            for (int i = 0; i < orderInfo.getGoods().size(); i++) {
                OrderDetailBean.InfoBean.GoodsBean goodsBean = orderInfo.getGoods().get(i);
                if (!TextUtils.isEmpty(language) && !language.equals("cn")) {//非中文
                    String goodsName_lang = LanguageUtils.getGsonString(goodsBean.getNameLang());
                    if (!TextUtils.isEmpty(goodsName_lang) && !goodsName_lang.equals("null")) {
                        if (i == orderInfo.getGoods().size() - 1) {//如果是最后一个商品
                            goodsName = goodsName + goodsName_lang;
                        } else {
                            goodsName = goodsName + goodsName_lang + "+";
                        }
                    }
                } else {
                    if (i == orderInfo.getGoods().size() - 1) {//如果是最后一个商品
                        goodsName = goodsName + goodsBean.getName();
                    } else {
                        goodsName = goodsName + goodsBean.getName() + "+";
                    }
                }
            }
            // Only a non-empty goods list is passed to the list view; an empty or null list leaves
            // whatever it showed before.
            egglaActivityZtorderdetailsElv.setGoodsList(orderInfo.getGoods());

        }

        // The total is the money flag string from sysCommon followed by the raw total, so a flag
        // of "$" with a total of 12.5 gives "$12.5".
        egglaActivityZtorderdetailsTvBottomTotalprice.setText(sysCommon.getMoneyFlag(mContext) + orderInfo.getTotalPrice());
        egglaItemOrderlistTvZtAddress.setText(orderInfo.getAddress());

        if (Orderinfo.getIsZiQu() - 3 == 0) {
            egglaActivityPswithmaporderdetailsLayoutRefresh.setVisibility(View.GONE);
        }
        if (orderInfo.getHxAccountInfoVO() != null) {
            hx_chart_shop = orderInfo.getHxAccountInfoVO().getShopUsername();
            hx_chart_shopName = orderInfo.getHxAccountInfoVO().getShopName();
            hx_chart_postman = orderInfo.getHxAccountInfoVO().getPostmanUsername();
            hx_chart_postmanName = orderInfo.getHxAccountInfoVO().getPostmanName();
        }

        /**设置状态*/
        getOrderStatus(orderInfo.getOrderStatus(), orderInfo.getIsZiQu());

    }

    /**
     * Reads the same international flag as initMap, so the markers go to the map view that was set
     * up.
     */
    private void initMapPosition() {
        String show_international = SharePreferenceMethodUtils.getIsShowInternational();
        if ("1".equalsIgnoreCase(show_international)) {
            initGoogleShopPosition();
        } else {
            initGDShopPosition();
        }
    }

    private void initGoogleShopPosition() {

        // Waits for the map stored by onMapReady; clear() removes all earlier markers, so each
        // refresh redraws from scratch.
        if (GooglemMap != null) {
            GooglemMap.clear();
            GooglemMap.getUiSettings().setZoomControlsEnabled(false);
            String isOrderdetailsNeedShow3Pos = SharePreferenceMethodUtils.getIsOrderDetailsNeedShowThreePos();
            // With no postman username, the camera centres on the shop and the shop marker is
            // drawn, plus the user marker when the three-point flag is "1". With a postman, the
            // camera follows the postman location fetched later, and the shop and user markers are
            // added without moving the camera only when that flag is "1".
            if (TextUtils.isEmpty(Orderinfo.getPostManUsername())) {
                initGoogleShopMark(true);
                if (com.common.utils.ValidateUtil.isNotNull(isOrderdetailsNeedShow3Pos) && isOrderdetailsNeedShow3Pos.equals("1")) {
                    initGoogleUserMark();
                }
            } else {
                initPostManPosition();
                if (com.common.utils.ValidateUtil.isNotNull(isOrderdetailsNeedShow3Pos) && isOrderdetailsNeedShow3Pos.equals("1")) {
                    initGoogleShopMark(false);
                    initGoogleUserMark();
                }
            }
        }
    }

    /**
     * 画用户大头针
     */
    private void initGoogleUserMark(){
        // The user marker sits at the order's own lat and lng and uses a bundled icon.
        LatLng latLng = new LatLng(Orderinfo.getLat(), Orderinfo.getLng());
        MarkerOptions markerOption_user = new MarkerOptions();
        markerOption_user.position(latLng);
        markerOption_user.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(
                mContext.getResources(), R.drawable.ic_user_mark)));
        GooglemMap.addMarker(markerOption_user);
    }

    private void initGoogleShopMark(boolean showCamera) {
        LatLng shopLatLng = new LatLng(Orderinfo.getShopLat(), Orderinfo.getShopLng());
        if(showCamera){
            // The camera target is 0.002 degrees of latitude south of the shop, about 222 m at
            // roughly 111 km per degree, so at zoom 16 the shop marker sits above the centre of
            // the map.
            LatLng latLng = new LatLng(Orderinfo.getShopLat() - 0.002, Orderinfo.getShopLng());
            GooglemMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16f));
        }

        MarkerOptions markerOption_shop = new MarkerOptions();
        markerOption_shop.position(shopLatLng);
        // The title depends on the order type: isZiQu 0 uses the PS status text, 3 uses the ZY
        // status text, and any other value leaves the marker without a title.
        if ((Orderinfo.getIsZiQu() + 0) == 0) {//配送订单
            markerOption_shop.title(EgglaGetOrderListUtil.getPSOrderStatusText(Orderinfo.getOrderStatus()));
        } else if (Orderinfo.getIsZiQu() - 3 == 0) {//自取订单
            markerOption_shop.title(EgglaGetOrderListUtil.getZYOrderStatusText(Orderinfo.getOrderStatus()));
        }
        markerOption_shop.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(
                mContext.getResources(), R.drawable.icon_shop_selected)));
        GooglemMap.addMarker(markerOption_shop);

    }

    private void initGDShopPosition() {

        // Same flow as initGoogleShopPosition on AMap; it does nothing while the AMap handle is
        // null.
        if (GDaMap != null) {
            GDaMap.clear();
            GDaMap.getUiSettings().setZoomControlsEnabled(false);//不显示缩放控件
            String isOrderdetailsNeedShow3Pos = SharePreferenceMethodUtils.getIsOrderDetailsNeedShowThreePos();
            if (TextUtils.isEmpty(Orderinfo.getPostManUsername())) {
                initGDShopMark(true);
                if (com.common.utils.ValidateUtil.isNotNull(isOrderdetailsNeedShow3Pos) && isOrderdetailsNeedShow3Pos.equals("1")) {
                    initGDUserMark();
                }
            } else {
                initPostManPosition();
                //是否在订单详情页面显示3点
                if (com.common.utils.ValidateUtil.isNotNull(isOrderdetailsNeedShow3Pos) && isOrderdetailsNeedShow3Pos.equals("1")) {
                    initGDShopMark(false);
                    initGDUserMark();
                }
            }
        }
    }

    /**
     * 画用户大头针
     */
    private void initGDUserMark() {
        com.amap.api.maps.model.LatLng userLatLng = new com.amap.api.maps.model.LatLng(Orderinfo.getLat(), Orderinfo.getLng());
        com.amap.api.maps.model.MarkerOptions markerOptions_user = new com.amap.api.maps.model.MarkerOptions();
        markerOptions_user.position(userLatLng);
        markerOptions_user.autoOverturnInfoWindow(true);
        markerOptions_user.icon(com.amap.api.maps.model.BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(
                mContext.getResources(), R.drawable.ic_user_mark)));
        GDaMap.addMarker(markerOptions_user);
    }

    private void initGDShopMark(boolean needMoveCamera) {
        com.amap.api.maps.model.LatLng shopLatLng = new com.amap.api.maps.model.LatLng(Orderinfo.getShopLat(), Orderinfo.getShopLng());
        if(needMoveCamera){
            // Same 0.002-degree southward offset and zoom 16 as the Google version.
            com.amap.api.maps.model.LatLng latLng = new com.amap.api.maps.model.LatLng(Orderinfo.getShopLat() - 0.002, Orderinfo.getShopLng());
            GDaMap.moveCamera(com.amap.api.maps.CameraUpdateFactory.newLatLngZoom(latLng, 16f));
        }
        com.amap.api.maps.model.MarkerOptions markerOptions_shop = new com.amap.api.maps.model.MarkerOptions();
        markerOptions_shop.position(shopLatLng);

        //是否为自取;配送订单
        if ((Orderinfo.getIsZiQu() + 0) == 0) {
            markerOptions_shop.title(EgglaGetOrderListUtil.getPSOrderStatusText(Orderinfo.getOrderStatus()));
        } else if (Orderinfo.getIsZiQu() - 3 == 0) {//自取订单
            markerOptions_shop.title(EgglaGetOrderListUtil.getZYOrderStatusText(Orderinfo.getOrderStatus()));
        }

        markerOptions_shop.autoOverturnInfoWindow(true);
        markerOptions_shop.icon(com.amap.api.maps.model.BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(
                mContext.getResources(), R.drawable.icon_shop_selected)));
        GDaMap.addMarker(markerOptions_shop);
    }


    /**
     * 初始化配送员位置
     */
    private void initPostManPosition() {
        // Looks up the postman's location by username. Status 1 with info draws the postman marker
        // on whichever map the flag selects at that moment, another status shows the server's
        // error text in a toast, and a network failure shows the connection error message. The
        // callback comes after clear(), so the marker lands on the freshly cleared map.
        ApiOrderActions.getPostLocation(Orderinfo.getPostManUsername(), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                PostManLocationBean postManLocationBean = gson.fromJson(responseInfo.result, PostManLocationBean.class);
                if (1 == postManLocationBean.getStatus()) {
                    if (postManLocationBean.getInfo() != null) {
                        if ("1".equalsIgnoreCase(SharePreferenceMethodUtils.getIsShowInternational())) {
                            initGooglePostManPosition(postManLocationBean.getInfo());
                        } else {
                            initGDPostManPosition(postManLocationBean.getInfo());
                        }
                    }
                } else {
                    ToastUtils.showShort(postManLocationBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                NetTripUtil.showFailureMessage(UbuyWithMapOrderDetailsActivity.this, com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    private void initGooglePostManPosition(PostManLocationBean.InfoBean postManLocation) {
        // The boxed lat and lng are unboxed and must be non-null. The camera is centred 0.002
        // degrees south of the postman at zoom 16, like the shop, and moves before the marker icon
        // is ready.
        Double lat = postManLocation.getLat();
        Double lng = postManLocation.getLng();
        LatLng latLng_google = new LatLng(lat, lng);
        LatLng latLng1 = new LatLng(lat - 0.002, lng);
        GooglemMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng1, 16f));
        final MarkerOptions markerOptions_postman = new MarkerOptions();
        markerOptions_postman.position(latLng_google);
        if ((Orderinfo.getIsZiQu() + 0) == 0) {//配送订单
            markerOptions_postman.title(EgglaGetOrderListUtil.getPSOrderStatusText(Orderinfo.getOrderStatus()));
        } else if (Orderinfo.getIsZiQu() - 3 == 0) {//自取订单
            markerOptions_postman.title(EgglaGetOrderListUtil.getZYOrderStatusText(Orderinfo.getOrderStatus()));
        }

        try {
            // A photo icon built on an earlier refresh is reused at once, skipping the inflate and
            // image load.
            if (isLoadedPostManIcon && postManIcon != null) {
                markerOptions_postman.icon(BitmapDescriptorFactory.fromBitmap(postManIcon));
                GooglemMap.addMarker(markerOptions_postman);
                return;
            }
            // Builds the icon from a layout: the postman photo is loaded into its circular image,
            // then the whole view is snapshotted into a bitmap. The marker is added only from
            // Glide's callbacks, so it appears once the load finishes.
            View postLocationView = LayoutInflater.from(UbuyWithMapOrderDetailsActivity.this).inflate(R.layout.view_postman_location, null);
            final CircleImageView cimgPostmanicon = (CircleImageView) postLocationView.findViewById(R.id.cimg_postmanicon);
            Glide.with(UbuyWithMapOrderDetailsActivity.this)
                    .load(postmanImageUrl)
                    .asBitmap()
                    .listener(new RequestListener<String, Bitmap>() {
                        @Override
                        public boolean onException(Exception e, String s, Target<Bitmap> target, boolean b) {
                            // If the photo fails to load, the bundled rider icon is used and the
                            // cache flag stays false, so the next refresh tries the photo again.
                            BitmapDescriptor des = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.eggla_icon_qishouweizhi));
                            markerOptions_postman.icon(des);
                            GooglemMap.addMarker(markerOptions_postman);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap bitmap, String s, Target<Bitmap> target, boolean b, boolean b1) {
                            cimgPostmanicon.setImageBitmap(bitmap);
                            // The snapshot is taken after the photo is set, so the photo is part
                            // of the bitmap; the flag then makes later refreshes reuse it.
                            // Returning false lets Glide also put the bitmap into the image view.
                            postManIcon = convertViewToBitmap(postLocationView);
                            BitmapDescriptor des = BitmapDescriptorFactory.fromBitmap(postManIcon);
                            markerOptions_postman.icon(des);
                            isLoadedPostManIcon = true;
                            GooglemMap.addMarker(markerOptions_postman);
                            return false;
                        }
                    })
                    .into(cimgPostmanicon);
        } catch (Exception e) {
            // Any exception while setting up the load falls back to the bundled rider icon, so the
            // marker is still drawn.
            markerOptions_postman.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(
                    mContext.getResources(), R.drawable.eggla_icon_qishouweizhi)));
            GooglemMap.addMarker(markerOptions_postman);
        }
    }

    /**
     * 在高德地图上画配送员位置
     */
    private void initGDPostManPosition(PostManLocationBean.InfoBean postManLocation) {
        // The AMap postman marker always uses the bundled rider icon; only the Google map shows
        // the postman photo.
        Double lat = postManLocation.getLat();
        Double lng = postManLocation.getLng();
        com.amap.api.maps.model.LatLng postmanLatLng = new com.amap.api.maps.model.LatLng(lat, lng);
        // Camera target 0.002 degrees south of the postman at zoom 16, matching the Google
        // version.
        com.amap.api.maps.model.LatLng latLng = new com.amap.api.maps.model.LatLng(lat - 0.002, lng);
        GDaMap.moveCamera(com.amap.api.maps.CameraUpdateFactory.newLatLngZoom(latLng, 16f));
        com.amap.api.maps.model.MarkerOptions markerOptions_postman = new com.amap.api.maps.model.MarkerOptions();
        markerOptions_postman.position(postmanLatLng);
        if ((Orderinfo.getIsZiQu() + 0) == 0) {//配送订单
            markerOptions_postman.title(EgglaGetOrderListUtil.getPSOrderStatusText(Orderinfo.getOrderStatus()));
        } else if (Orderinfo.getIsZiQu() - 3 == 0) {//自取订单
            markerOptions_postman.title(EgglaGetOrderListUtil.getZYOrderStatusText(Orderinfo.getOrderStatus()));
        }

        markerOptions_postman.icon(com.amap.api.maps.model.BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(
                mContext.getResources(), R.drawable.eggla_icon_qishouweizhi)));
        GDaMap.addMarker(markerOptions_postman);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ubuy_activity_withmaporderdetails;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, by which point the views used here and in initListener must
        // already have been found.
        initMap(savedInstanceState);
        initListener();
    }

    @Override
    protected boolean isHaveTitle() {
        return true;
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Only stores the map; markers are drawn when order details are rendered, so if the order
        // arrives before this callback, the Google map stays empty until the next refresh.
        GooglemMap= googleMap;
    }
}
