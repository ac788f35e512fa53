/*
 * Shows one shop's page: header details, a category list beside a sectioned goods list, a cart
 * summary and popup read from the SysDBUtils store, an appointment time picker and a fly-to-cart
 * animation. onCreate reads extras and preferences, binds views and calls setShopId, then
 * getShopInfo. Its callback fills the pricing and delivery fields, then runs initData,
 * getCategoryList (which leads to showGoodsList and showShopCarData) and getSettings. Cart changes
 * pass through updateGoods, which saves the row, recomputes totals and may post event key 51.
 * onEventMainThread handles the same key from other screens.
 */
package com.eltalin.baidushenghuo.activity.home;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.amap.api.location.AMapLocation;
import com.amap.api.navi.model.NaviLatLng;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.common.TouchDelegate.ListParentOnTouchListener;
import com.common.TouchDelegate.Tools;
import com.common.TouchDelegate.TouchDelegate;
import com.common.picker.DateTimePicker;
import com.common.sys.sysCommon;
import com.common.utils.JYMathDoubleUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.activity.AddressListActivity;
import com.eltalin.baidushenghuo.activity.LoginActivity;
import com.eltalin.baidushenghuo.activity.OrderSureActivity;
import com.eltalin.baidushenghuo.activity.SingleGoodActivity;
import com.eltalin.baidushenghuo.adapter.GoodsAdapter;
import com.eltalin.baidushenghuo.adapter.ShopCarLittleAdapter;
import com.eltalin.baidushenghuo.adapter.ShopSpecsTypeAdapter;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.appConfig.MyApplication;
import com.eltalin.baidushenghuo.bean.AddressListBean;
import com.eltalin.baidushenghuo.bean.GoodsBean;
import com.eltalin.baidushenghuo.bean.HasBuyCountBean;
import com.eltalin.baidushenghuo.bean.SettingsBean;
import com.eltalin.baidushenghuo.bean.ShopInfoBean;
import com.eltalin.baidushenghuo.bean.ShopSpecsTypeBean;
import com.eltalin.baidushenghuo.bean.ShopInfoBean.InfoBean.ShopTypeBean;
import com.eltalin.baidushenghuo.bean.SingleGoodsBean;
import com.eltalin.baidushenghuo.bean.guigeBean.ZYGoodsAttrVOListData;
import com.eltalin.baidushenghuo.dialog.ShopSpecificationsAttributeDialog;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.o2o.shopCar.onCallBackListener;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.DistributionUtils;
import com.eltalin.baidushenghuo.utils.DoubleUtil;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.talrelor.pay.tools.LogUtil;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import de.hdodenhof.circleimageview.CircleImageView;
import com.eltalin.baidushenghuo.views.PinnedHeaderListView;
import com.eltalin.common.base.BaseActivity;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * Base screen whose subclasses use the empty hooks setView, setShopId and setPrice and read the
 * protected fields. The layout R.layout.activity_shop_home must contain every id looked up in
 * initView, because each findViewById result is used without a null check.
 */
public class ShopHomeBaseActivity extends BaseActivity implements View.OnClickListener {
    protected View bg_layout;
    protected TextView tv_shop_descs;
    protected TextView tv_tableware;
    protected ImageView shopping_cart;
    protected LinearLayout ll_goods,ll_tableware,ll_empty,ll_loading;
    protected LinearLayout ll_shopcar;
    protected LinearLayout ll_choose_address;
    protected TextView tv_ps;
    protected TextView tv_daodian;
    protected TextView tv_peisong;
    /**
     * 顶部
     */
    protected RelativeLayout rl_top;
    protected LinearLayout ll_top;
    protected TextView tv_view;
    protected CircleImageView rIv_head;
    protected TextView tv_shopname;
    protected TextView tv_descs;
    protected PinnedHeaderListView lv_goods;
    private String fixedWeightCost;
    private String oneKgWeightCost;
    private String withinWeight;
    protected ListView lv_category;
    protected TextView defaultText;
    protected TextView tv_address;
    protected TextView tv_nopeisong;
    /**
     * Cleared by a category click so that the next onScroll call skips its highlight pass and sets
     * the flag back to true. Without this, the scroll caused by setSelection would repaint the
     * category highlight at once.
     */
    protected boolean isScroll = true;
    /**
     * 底部 总数量
     */
    protected TextView shoppingNum;
    /**
     * 底部 总钱
     */
    protected TextView shoppingPrise;
    protected TextView price_yunsong;
    protected TextView num_yunsong;
    protected TextView tv_submit;
    protected FrameLayout cardLayout;
    protected LinearLayout cardShopLayout;
    protected LinearLayout ll_clear;

    protected SharePreferenceUtils sharePreferenceUtils;
    protected String username = "";

    protected ArrayAdapter categoryAdapter;
    protected GoodsAdapter goodsAdapter;
    protected ShopCarLittleAdapter shopCarLittleAdapter;

    /**
     * Comes from the "shopId" extra, with 0 when it is missing, and setShopId may replace it.
     * getCategoryList and getShopSpecsTypeList do nothing while it is null or not above 0. Cart
     * queries and spec rows are keyed by it.
     */
    protected Long shopId;
    /**
     * Stays null unless the "userSelectedschoolId" preference is non-empty. Long.parseLong on a
     * non-numeric value throws out of onCreate.
     */
    protected Long schoolId;
    /**
     * Read first from the "isPeiSong" extra and replaced by getShopInfo when the server sends a
     * value. The value 1 switches on the delivery-fee text, the minimum-sum rule in
     * showShopCarData and the range check in isOverRange.
     */
    protected int isPeisong = 0;
    protected int isDaodian = 0;
    protected String shopName = "";
    protected String affiche = "";
    protected String descs = "";
    protected String imageUrl = "";
    protected String yunfei = "";
    /**
     * Minimum cart sum that showShopCarData compares with the cart total before tv_submit is
     * enabled, but only when isPeisong is 1. It is passed on as text, so 20 becomes "20.0" through
     * Double string concatenation.
     */
    protected Double startfree = 0.0;
    /**
     * Set from the shop info. The value 1 runs the range check, and any other value shows
     * R.string.Already_off_work in tv_nopeisong. It is also stored under the "useriswork"
     * preference and forwarded as text to SingleGoodActivity.
     */
    protected int isWork = 1;
    protected double packetPrice = 0;
    protected AMapLocation myAMapLocation;

    /**
     * Holds the same LayoutParams object that ll_goods uses, taken in initView. The drag handler
     * and getShopSpecsTypeList change its margins in place and then call setLayoutParams so the
     * new top margin takes effect.
     */
    protected RelativeLayout.LayoutParams mListsParams;
    protected TextView tv_appointment_time;
    protected LinearLayout ll_appointment_time;

    protected String appointment_time;
    protected double tablewarePrice;//打包费总价


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view must be set before setView and initView, because both look up child
        // views of this layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_home);

        setView();
        // Registered here and unregistered in onDestroy, so onEventMainThread receives events for
        // as long as the activity exists.
        EventBus.getDefault().register(this);
        // A failure while reading the extras is swallowed, and every field keeps its default.
        // shopName can still end up null here when the extra is absent, because getStringExtra
        // returns null in that case.
        try{
            isPeisong = getIntent().getIntExtra("isPeiSong", 0);
            isDaodian = getIntent().getIntExtra("isDaoDian", 0);
            shopId = getIntent().getLongExtra("shopId", 0);
            shopName = getIntent().getStringExtra("shopName");
            distancePrice = getIntent().getDoubleExtra("distancePrice", 0);
            withinDistance = getIntent().getDoubleExtra("withinDistance", 0);
        }catch (Exception e){

        }

        // The preferences helper must exist before getShopInfo runs, because the response handler
        // reads "sameLanguage" and writes "useriswork" through it.
        sharePreferenceUtils = new SharePreferenceUtils(this);
        username = SharePreferenceMethodUtils.getShareUserName();
        if (!TextUtils.isEmpty(sharePreferenceUtils.getString("userSelectedschoolId", ""))) {
            schoolId = Long.parseLong(sharePreferenceUtils.getString("userSelectedschoolId", ""));
        }
        // The order matters here: views are bound first, then a subclass may set shopId, and only
        // then getShopInfo builds its request from shopId.
        initView();
        setShopId();
        getShopInfo();
    }

    /**
     * Empty hook that runs after setContentView and before any view is bound. A subclass can use
     * it for early layout work.
     */
    protected void setView(){

    }

    /**
     * Empty hook that runs after initView and before getShopInfo. A subclass can set shopId here
     * when it does not come from the intent.
     */
    protected void setShopId(){

    }

    @Override
    public void initView() {
        // The overlay is created first so that doAnim always has a parent to add its flying image
        // to, even if goods load quickly.
        animation_viewGroup = createAnimLayout();
        tv_shop_descs = (TextView) findViewById(R.id.tv_shop_descs);
        tv_tableware = (TextView) findViewById(R.id.tv_tableware);
        shoppingPrise = (TextView) findViewById(R.id.shoppingPrise);
        price_yunsong = (TextView) findViewById(R.id.price_yunsong);
        num_yunsong = (TextView) findViewById(R.id.num_yunsong);
        shoppingNum = (TextView) findViewById(R.id.shoppingNum);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_view = (TextView) findViewById(R.id.tv_view);
        tv_shopname = (TextView) findViewById(R.id.tv_shopname);
        tv_ps = (TextView) findViewById(R.id.tv_ps);
        tv_daodian = (TextView) findViewById(R.id.tv_daodian);
        tv_peisong = (TextView) findViewById(R.id.tv_peisong);
        tv_descs = (TextView) findViewById(R.id.tv_descs);
        rIv_head = (CircleImageView) findViewById(R.id.rIv_head);
        lv_category = (ListView) findViewById(R.id.lv_category);
        lv_goods = (PinnedHeaderListView) findViewById(R.id.lv_goods);
        shopping_cart = (ImageView) findViewById(R.id.shopping_cart);
        defaultText = (TextView) findViewById(R.id.defaultText);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_nopeisong = (TextView) findViewById(R.id.tv_nopeisong);
        ll_shopcar = (LinearLayout) findViewById(R.id.ll_shopcar);
        ll_goods = (LinearLayout) findViewById(R.id.ll_goods);
        ll_tableware = (LinearLayout) findViewById(R.id.ll_tableware);

        rl_top = (RelativeLayout) findViewById(R.id.rl_top);
        ll_top = (LinearLayout) findViewById(R.id.ll_top);

        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
        ll_loading = (LinearLayout) findViewById(R.id.ll_loading);

        lv_shop_car = (ListView) findViewById(R.id.lv_shop_car);
        cardLayout = (FrameLayout) findViewById(R.id.cardLayout);
        cardShopLayout = (LinearLayout) findViewById(R.id.cardShopLayout);

        ll_choose_address = (LinearLayout) findViewById(R.id.ll_choose_address);
        ll_clear = (LinearLayout) findViewById(R.id.ll_clear);

        ll_appointment_time = (LinearLayout) findViewById(R.id.ll_appointment_time);
        tv_appointment_time = (TextView) findViewById(R.id.tv_appointment_time);

        lv_specs_type = (ListView) findViewById(R.id.lv_specs_type);

        bg_layout = (View) findViewById(R.id.bg_layout);
        // bg_layout is the dim backdrop behind the cart popup, and onClick hides the popup when it
        // is tapped.
        bg_layout.setOnClickListener(this);

        tv_submit.setOnClickListener(this);
        ll_choose_address.setOnClickListener(this);
        // setOnclick runs at the end of this method and gives shopping_cart its own listener. That
        // listener replaces this one, which fits, because onClick has no case for shopping_cart.
        shopping_cart.setOnClickListener(this);
        ll_appointment_time.setOnClickListener(this);
        ll_clear.setOnClickListener(this);
        // The cart count restarts at 0, and showShopCarData recomputes it from the database each
        // time it runs.
        count = 0;
        // This is the live LayoutParams instance of ll_goods and not a copy. Later setMargins
        // calls therefore change what ll_goods already holds.
        mListsParams = (RelativeLayout.LayoutParams) ll_goods.getLayoutParams();

        setOnclick();
    }

    /**
     * Set by isOverRange when the distance to the user's stored location exceeds
     * SharePreferenceMethodUtils.getDeliveryRange(). It stays false when isPeisong is 0 or when a
     * coordinate string is empty.
     */
    protected boolean isOverRange;
    /**
     * Set by showShopCarData and read by onClick as the gate before login and gotoOrderSure. It is
     * true when isPeisong is not 1, or when the cart sum has reached startfree.
     */
    protected boolean isArriveDeliveryPrice;
    /**
     * 获取店铺的基本信息
     */
    protected void getShopInfo() {
        // The shop id goes to the server as text, so a null shopId is sent as "null". The callback
        // builds the rest of the page whatever the outcome of the request.
        ApiHomeActions.getShopInfo(shopId + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    DebugUtils.print("获取店铺的基本信息" + responseInfo.result.toString());
                    ShopInfoBean shopInfoBean = new Gson().fromJson(responseInfo.result.toString(), ShopInfoBean.class);
                    // Status 1 means success. Any other status shows the server's error text but
                    // still falls through to initData, getCategoryList and getSettings below.
                    if (1 == shopInfoBean.getStatus()) {
                        if (shopInfoBean.getInfo() != null) {
                            // Each guarded assignment keeps the earlier value, either from an
                            // extra or a field default, when the server leaves the field null. A
                            // null isDaoDian therefore keeps the "isDaoDian" extra.
                            if (shopInfoBean.getInfo().getIsDaoDian()!=null){
                                isDaodian = shopInfoBean.getInfo().getIsDaoDian();
                            }
                            if (shopInfoBean.getInfo().getIsPeiSong()!=null){
                                isPeisong = shopInfoBean.getInfo().getIsPeiSong();
                            }
                            if (shopInfoBean.getInfo().getShopName()!=null){
                                shopName = shopInfoBean.getInfo().getShopName();
                            }
                            if (shopInfoBean.getInfo().getStartFree()!=null) {
                                startfree = shopInfoBean.getInfo().getStartFree();//多少起送
                            }
                            if (shopInfoBean.getInfo().getHasCanJu()!=null){
                                hasCanJu = shopInfoBean.getInfo().getHasCanJu();
                            }
                            if (shopInfoBean.getInfo().getCanJuPrice()!=null){
                                canJuPrice = shopInfoBean.getInfo().getCanJuPrice();//餐具费
                            }
                            if (shopInfoBean.getInfo().getFreeYunFei()!=null){
                                freeYunFei = shopInfoBean.getInfo().getFreeYunFei();
                            }
                            if (shopInfoBean.getInfo().getFreeYunFeiMoney()!=null){
                                freeYunFeiMoney = shopInfoBean.getInfo().getFreeYunFeiMoney();
                            }
                            // These three values are copied as they are, nulls included, and
                            // updateGoods writes them into every cart row.
                            fixedWeightCost = shopInfoBean.getInfo().getFixedWeightCost();
                            withinWeight = shopInfoBean.getInfo().getWithinWeight();
                            oneKgWeightCost = shopInfoBean.getInfo().getOneKgWeightCost();

                            // Any language other than "cn" reads the name, notice and description
                            // from the *Lang JSON fields through LanguageUtils. This overwrites
                            // the shopName assigned just above.
                            String sameLanguage = sharePreferenceUtils.getString("sameLanguage", "cn");
                            if (!TextUtils.isEmpty(sameLanguage) && !sameLanguage.equals("cn")) {
                                shopName = LanguageUtils.getGsonString(shopInfoBean.getInfo().getShopNameLang(), mContext);
                                affiche = LanguageUtils.getGsonString(shopInfoBean.getInfo().getAfficheLang(), mContext);
                                tv_shop_descs.setText(LanguageUtils.getGsonString(shopInfoBean.getInfo().getDescsLang(), mContext));
                            } else {
                                shopName = shopInfoBean.getInfo().getShopName();
                                affiche = shopInfoBean.getInfo().getAffiche();
                                tv_shop_descs.setText(shopInfoBean.getInfo().getDescs());
                            }

                            tv_shopname.setText(shopName);//店名

                            imageUrl = shopInfoBean.getInfo().getImageUrl();
                            yunfei = shopInfoBean.getInfo().getYunfei() + "";
                            isWork = shopInfoBean.getInfo().getIsWork();
                            packetPrice = shopInfoBean.getInfo().getPacketPrice();
                            fixedCost = shopInfoBean.getInfo().getFixedCost();
                            // withinDistance is replaced only by a positive server value. A null
                            // or 0 from the server keeps the "withinDistance" extra.
                            if (shopInfoBean.getInfo().getWithinDistance() != null && shopInfoBean.getInfo().getWithinDistance() > 0) {
                                withinDistance = shopInfoBean.getInfo().getWithinDistance();
                            }
                            oneKmCost = shopInfoBean.getInfo().getOneKmCost();
                            expectDeliveryTime = shopInfoBean.getInfo().getExpectDeliveryTime();
                            // The isWork flag is saved under the "useriswork" preference. Item
                            // clicks save it again before SingleGoodActivity opens.
                            sharePreferenceUtils.putInt("useriswork", isWork);

                              // Glide shows R.drawable.icon_no_pic when the image fails to load
                              // and caches both original and resized images on disk.
                              Glide.with(ShopHomeBaseActivity.this)
                                       .load(imageUrl)
                                       .diskCacheStrategy(DiskCacheStrategy.ALL)
                                      .error(R.drawable.icon_no_pic)
                                       .into(rIv_head);//头像
                            tv_descs.setText(getResources().getString(R.string.Notice) + affiche);//公告

                            // This test is the same as isPeisong == 1. Only delivery shops get a
                            // computed yunfei and the tv_ps line. Other shops hide tv_ps and the
                            // address chooser.
                            if (1 - isPeisong == 0) {
                                String shopDeliveryPriceType = SharePreferenceMethodUtils.getShopDeliveryPriceType();
                                if (shopInfoBean.getInfo().getFreeYunFei() != null && shopInfoBean.getInfo().getFreeYunFeiMoney() != null) {//是否有免配送
                                    // A freeYunFeiMoney of -1 together with a positive freeYunFei
                                    // makes yunfei "0" and shows the Free_distribution text,
                                    // whatever the fee type.
                                    if (shopInfoBean.getInfo().getFreeYunFeiMoney() == -1 && shopInfoBean.getInfo().getFreeYunFei() != null && shopInfoBean.getInfo().getFreeYunFei() > 0) {
                                        yunfei = "0";
                                        tv_ps.setText(startfree + getResources().getString(R.string.charging_fee) + "/" + getResources().getString(R.string.Free_distribution));
                                    }
                                    else {
                                        // Fee type "3" takes juli from fixedCost. For example,
                                        // fixedCost 5 with freeYunFeiMoney 2 meets the check
                                        // below, and yunfei becomes the JYMathDoubleUtils.sub
                                        // result. With freeYunFeiMoney 0 the else branch sets
                                        // yunfei to "5.0".
                                        if (!TextUtils.isEmpty(shopDeliveryPriceType) && shopDeliveryPriceType.equals("3")) {
                                            double juli = 0;
                                            if (fixedCost!=null&&fixedCost>0){
                                                juli = fixedCost;
                                            }
                                            // A fixedCost that is null or not above 0 leaves juli
                                            // at 0. The shop is then shown as free delivery, and
                                            // yunfei becomes "0".
                                            if (juli > 0) {
                                                yunfei = juli + "";//配送费给出定数
                                                if (shopInfoBean.getInfo().getFreeYunFeiMoney()>0&&juli >= shopInfoBean.getInfo().getFreeYunFeiMoney()) {
                                                    Double juli_yunfei = JYMathDoubleUtils.sub(juli, shopInfoBean.getInfo().getFreeYunFeiMoney());
                                                    yunfei = juli_yunfei + "";
                                                    tv_ps.setText(startfree + getResources().getString(R.string.charging_fee) + "/" + getResources().getString(R.string.Distribution) + yunfei);
                                                } else {
                                                    yunfei = fixedCost + "";
                                                    tv_ps.setText(startfree + getResources().getString(R.string.charging_fee) + "/" + getResources().getString(R.string.Distribution) + yunfei);
                                                }
                                            }else {
                                                yunfei = "0";
                                                tv_ps.setText(startfree + getResources().getString(R.string.charging_fee) + "/" + getResources().getString(R.string.Free_distribution));
                                            }
                                        } else {
                                            // Other fee types compare the server's yunfei with
                                            // freeYunFeiMoney. When yunfei is at least that
                                            // amount, the value from JYMathDoubleUtils.sub is
                                            // shown. Otherwise the raw yunfei is shown.
                                            if (shopInfoBean.getInfo().getYunfei() >= shopInfoBean.getInfo().getFreeYunFeiMoney()) {//按固定金额
                                                Double juli_yunfei = JYMathDoubleUtils.sub(shopInfoBean.getInfo().getYunfei(), shopInfoBean.getInfo().getFreeYunFeiMoney());
                                                yunfei = juli_yunfei + "";
                                                tv_ps.setText(startfree + getResources().getString(R.string.charging_fee) + "/" + getResources().getString(R.string.Distribution) + yunfei);
                                            } else {
                                                yunfei = shopInfoBean.getInfo().getYunfei() + "";
                                                tv_ps.setText(startfree + getResources().getString(R.string.charging_fee) + "/" + getResources().getString(R.string.Distribution) + yunfei);
                                            }
                                        }
                                    }
                                } else {
                                    // If either free-fee field is null, yunfei keeps the text set
                                    // above from getYunfei().
                                    tv_ps.setText(startfree + getResources().getString(R.string.charging_fee) + "/" + getResources().getString(R.string.Distribution) + yunfei);
                                }
                            } else {
                                tv_ps.setVisibility(View.GONE);
                                ll_choose_address.setVisibility(View.GONE);
                            }

                            // The coordinates are kept as strings. isOverRange and initData
                            // convert them again with JYMathDoubleUtils.str2Double.
                            shoplat = shopInfoBean.getInfo().getLat() + "";
                            shoplng = shopInfoBean.getInfo().getLng() + "";
                            // Only a working shop checks range against the stored
                            // "userSelectedLat" and "userSelectedLng". A closed shop shows the
                            // off-work label in tv_nopeisong instead.
                            if (isWork==1) {
                                //判断超出配送范围
                                String userSelectedLat = sharePreferenceUtils.getString("userSelectedLat", "");
                                String userSelectedLng = sharePreferenceUtils.getString("userSelectedLng", "");
                                tv_nopeisong.setVisibility(View.GONE);
                                isOverRange(userSelectedLat, userSelectedLng);
                            } else {
                                tv_nopeisong.setText(R.string.Already_off_work);
                                tv_nopeisong.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        ToastUtil.showToast(ShopHomeBaseActivity.this, shopInfoBean.getError());
                    }
                    // These three calls need the fields parsed above, so they run after parsing.
                    // The catch block repeats them so the page is still built when parsing throws
                    // partway; fields set before the exception keep their new values.
                    initData();
                    getCategoryList();
                    getSettings();
                } catch (Exception e) {
                    e.printStackTrace();
                    initData();
                    getCategoryList();
                    getSettings();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showToast(ShopHomeBaseActivity.this, getResources().getString(R.string.Network_connection_error));
                initData();
                getCategoryList();
            }
        });
    }


    /**
     * Holds one name per non-null goods section. showGoodsList fills it and categoryAdapter shows
     * it, so its indexes are meant to line up with the goodsList sections.
     */
    protected List<String> categoryList = new ArrayList<>();
    protected List<GoodsBean.DataBean> goodsList = new ArrayList<>();
    /**
     * Mirrors the database rows shown by shopCarLittleAdapter. showShopCarData clears and refills
     * it on every refresh.
     */
    protected List<ShopCarBean> shopCarDBList = new ArrayList<ShopCarBean>();
    /**
     * Keyed "goodsId,specsId", for example "12,0", so the goods list can copy the number and
     * markId of each cart row.
     */
    protected HashMap<String, ShopCarBean> dbGoodsMap = new HashMap<>();
    /**
     * Keyed "shopId,categoryId" and holds the type-2 spec rows restored by showDBShopSpecsList or
     * built in the CHOOSE_SHOP_TYPE event.
     */
    protected HashMap<String, ShopCarBean> dbSpecsMap = new HashMap<>();
    /**
     * Taken from the default delivery preferences and replaced when a SELECTED_NEW_ADDRESS event
     * arrives. These values stay in memory only.
     */
    protected String deliveryId="";
    protected String name;
    protected String phone;

    @Override
    public void initData() {
        /**配送的地址**/
        String userSelectedAddress = SharePreferenceMethodUtils.getShareUserDefaultAddress();
        schoolName = sharePreferenceUtils.getString("userSelectedAddress", "");
        if (!TextUtils.isEmpty(userSelectedAddress)) {
            tv_address.setText(userSelectedAddress);
        } else {
            // With no saved default address, the AOI name of the application's last AMap location
            // is shown. If no location is known, the field stays blank.
            myAMapLocation = ((MyApplication) getApplication()).myAMapLocation;
            if (myAMapLocation != null) {
                tv_address.setText(myAMapLocation.getAoiName());
            }
        }
        deliveryId = SharePreferenceMethodUtils.getShareUserDefaultDeliveryID();
        name = SharePreferenceMethodUtils.getShareUserDefaultDeliveryName();
        phone = SharePreferenceMethodUtils.getShareUserDefaultDeliveryPhone();

        // The shop coordinates stay 0 when either string is empty. Their default is "0", so before
        // shop info arrives they convert from "0".
        double shoplatD = 0;
        double shoplngD = 0;
        if (!TextUtils.isEmpty(shoplat) && !TextUtils.isEmpty(shoplng)) {
            shoplatD = JYMathDoubleUtils.str2Double(shoplat);
            shoplngD = JYMathDoubleUtils.str2Double(shoplng);
        }
        // The adapter receives the values of the fields as they are at this moment. Later changes
        // to yunfei, startfree or isWork reach only new adapters and cart rows.
        goodsAdapter = new GoodsAdapter(ShopHomeBaseActivity.this, goodsList, username, shopId, shopName, isPeisong, isDaodian, shoplatD, shoplngD, yunfei, startfree + "", isWork, schoolId, packetPrice, hasCanJu, canJuPrice, isAppointment);
        lv_goods.setAdapter(goodsAdapter);
        lv_goods.setOnItemClickListener(new PinnedHeaderListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int section, int position, long id) {
                // section indexes goodsList and position indexes that section's goods. A section
                // whose goods list is null or empty ignores the click.
                if (goodsList != null && goodsList.size() > 0) {
                    if (goodsList.get(section) != null && goodsList.get(section).getGoodsList() != null && goodsList.get(section).getGoodsList().size() > 0) {
                        // isMultiSpecs 1 opens SingleGoodActivity in "more" mode, and any other
                        // value opens "normal" mode.
                        if (goodsList.get(section).getGoodsList().get(position).getIsMultiSpecs() == 1) {
                            type = "more";
                        } else {
                            type = "normal";
                        }
                        //iswork
                        sharePreferenceUtils.putInt("useriswork", isWork);

                        Intent intent = new Intent(ShopHomeBaseActivity.this, SingleGoodActivity.class);
                        intent.putExtra("type", type);
                        intent.putExtra("shopId", shopId);
                        intent.putExtra("shopName", shopName);
                        // The name and description follow the same language rule as the shop
                        // header: any language other than "cn" reads the *Lang JSON fields.
                        String sameLanguage = sharePreferenceUtils.getString("sameLanguage", "cn");
                        if (!TextUtils.isEmpty(sameLanguage) && !sameLanguage.equals("cn")) {
                            intent.putExtra("name", LanguageUtils.getGsonString(goodsList.get(section).getGoodsList().get(position).getNameLang(), mContext));
                            intent.putExtra("descs", LanguageUtils.getGsonString(goodsList.get(section).getGoodsList().get(position).getDescsLang(), mContext));
                        } else {
                            intent.putExtra("name", goodsList.get(section).getGoodsList().get(position).getName());
                            intent.putExtra("descs", goodsList.get(section).getGoodsList().get(position).getDescs());
                        }
                        intent.putExtra("markId", goodsList.get(section).getGoodsList().get(position).getMarkId());
                        intent.putExtra("goodsId", goodsList.get(section).getGoodsList().get(position).getId());
                        intent.putExtra("categoryId", goodsList.get(section).getGoodsList().get(position).getCategoryId());
                        intent.putExtra("number", goodsList.get(section).getGoodsList().get(position).getNumber());
                        intent.putExtra("imageUrl", goodsList.get(section).getGoodsList().get(position).getImageUrl());
                        intent.putExtra("imageUrlB", goodsList.get(section).getGoodsList().get(position).getImageUrlB());
                        intent.putExtra("stock",goodsList.get(section).getGoodsList().get(position).getStock());
                        intent.putExtra("price", goodsList.get(section).getGoodsList().get(position).getPrice());
                        intent.putExtra("fSellCount", goodsList.get(section).getGoodsList().get(position).getSellCount());
                        intent.putExtra("isPeiSong", isPeisong);
                        intent.putExtra("isDaoDian", isDaodian);
                        intent.putExtra("startfree", startfree + "");
                        intent.putExtra("yunfei", yunfei);
                        intent.putExtra("lat", shoplat + "");
                        intent.putExtra("lng", shoplng + "");
                        //是否营业
                        intent.putExtra("isWork", isWork + "");
                        //单店
                        intent.putExtra("shopHome", "shopHome");
                        intent.putExtra("packetPrice", packetPrice);
                        //是否允许先下单
                        intent.putExtra("hasOrder", hasOrder);

                        intent.putExtra("canJuPrice", canJuPrice);
                        intent.putExtra("hasCanJu", hasCanJu);
                        intent.putExtra("isAppointment", isAppointment);
                        intent.putExtra("appointAfterDate", appointAfterDate);
                        intent.putExtra("appointAfterTime", appointAfterTime);
                        intent.putExtra("goodsPacketPrice", goodsList.get(section).getGoodsList().get(position).getPacketPrice());

                        intent.putExtra("freeYunFei", freeYunFei);
                        //如果是固定，固定的配送费用
                        intent.putExtra("fixedCost", fixedCost);
                        //如果是按距离
                        intent.putExtra("withinDistance", withinDistance);
                        intent.putExtra("oneKmCost", oneKmCost);
                        intent.putExtra("expectDeliveryTime", expectDeliveryTime);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onSectionClick(AdapterView<?> adapterView, View view, int i, long l) {

            }
        });

        // The fields y, x and z are declared but never read in this listener.
        lv_goods.setOnScrollListener(new AbsListView.OnScrollListener() {
            int y, x, z;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // For each visible category row, the code compares its absolute position with the
                // section of the first visible goods row. For example, if the first visible
                // category is 2 and the goods at the top belong to section 3, child 1 turns white
                // and the rest are reset.
                if (isScroll) {
                    // 高亮当前可见商品所在的分类
                    for (int i = 0; i < lv_category.getChildCount(); i++) {
                        if (lv_category.getFirstVisiblePosition() + i == goodsAdapter.getSectionForPosition(firstVisibleItem)) {
                            lv_category.getChildAt(i).setBackgroundColor(Color.rgb(255, 255, 255));
                        } else {
                            lv_category.getChildAt(i).setBackgroundColor(0);
                        }
                    }
                } else {
                    // This skips one scroll pass after a category click, so the highlight chosen
                    // by the click stays in place.
                    isScroll = true;
                }

            }
        });
        // The adapter passes the tapped image and its window position, and doAnim flies a copy of
        // it toward tv_submit.
        goodsAdapter.SetOnSetHolderClickListener(new GoodsAdapter.HolderClickListener() {
            @Override
            public void onHolderClick(Drawable drawable, int[] location) {
                doAnim(drawable, location);
            }
        });
        goodsAdapter.setCallBackListener(new onCallBackListener() {
            @Override
            public void updateProduct(ShopCarBean holdProduct, int type) {
                // A plain quantity change is saved at once, and isAutoBuy true makes updateGoods
                // broadcast event key 51.
                updateGoods(holdProduct, type, true);
            }

            @Override
            public void delShop(Long shopId) {

            }

            @Override
            public void updateProduct(ShopCarBean holdProduct, int type, boolean isAutoBuy) {
                //是否购买次数受限
                getHasBuyCount(holdProduct, holdProduct.getCanBuyType(), type);
            }
        });

        // The appointment label starts with the value from DateTimeUtils.getTimeByHour(2), until
        // the picker or showDBShopSpecsList replaces it.
        String timeByHour = DateTimeUtils.getTimeByHour(2);
        tv_appointment_time.setText(timeByHour);

        categoryAdapter = new ArrayAdapter<String>(ShopHomeBaseActivity.this, R.layout.categorize_item, categoryList);
        lv_category.setAdapter(categoryAdapter);
        lv_category.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The flag is cleared before setSelection, so the scroll that follows does not
                // repaint the category highlight.
                isScroll = false;
                for (int i = 0; i < lv_category.getChildCount(); i++) {
                    if (lv_category.getFirstVisiblePosition() + i == position) {
                        lv_category.getChildAt(i).setBackgroundColor(Color.rgb(255, 255, 255));
                    } else {
                        lv_category.getChildAt(i).setBackgroundColor(0);
                    }
                }
                // 每个分类占一个标题行加上其商品行
                int count = 0;
                // Worked example: sections with 3 and 2 goods, then a click on category 2, gives
                // (3+1)+(2+1)=7, so section 2's header is selected.
                for (int j = 0; j < position; j++) {
                    count += goodsAdapter.getCountForSection(j) + 1;
                }
                lv_goods.setSelection(count);
            }
        });


        // The popup list shares shopCarDBList by reference, so the clear and addAll in
        // showShopCarData followed by notifyDataSetChanged refresh it.
        shopCarLittleAdapter = new ShopCarLittleAdapter(ShopHomeBaseActivity.this, shopCarDBList);
        lv_shop_car.setAdapter(shopCarLittleAdapter);
        shopCarLittleAdapter.setCallBackListener(new onCallBackListener() {
            @Override
            public void updateProduct(ShopCarBean holdProduct, int type) {
                updateGoods(holdProduct, type, true);
            }

            @Override
            public void delShop(Long shopId) {

            }

            @Override
            public void updateProduct(ShopCarBean holdProduct, int type, boolean isAutoBuy) {
                // Only canBuyType 1 or 2 goes on to getHasBuyCount and then updateGoods. A null or
                // other value makes no change from this popup.
                if (holdProduct.getCanBuyType() != null) {
                    if (holdProduct.getCanBuyType() == 1) {
                        getHasBuyCount(holdProduct, 1, type);
                    } else if (holdProduct.getCanBuyType() == 2) {
                        getHasBuyCount(holdProduct, 2, type);
                    }
                }
            }
        });

        // The touch listeners are attached here, after the adapters exist, so a drag on either
        // list moves the goods panel.
        setMove();
    }


    /**
     * Moves the goods panel's top margin and fades ll_top as a drag goes on.
     * ListParentOnTouchListener.SCROLL_ENABLE is switched off while the margin moves, so the list
     * does not scroll at the same time.
     */
    protected TouchDelegate mDelegate = new TouchDelegate() {
        @Override
        protected void onTouchDone(View touchView, TouchDelegate.TouchOrientation orientation, float delta) {
            if (orientation == TouchDelegate.TouchOrientation.DOWN_2_UP) {
                /* 上滑 */

                int marginTop = Tools.px2dip(ShopHomeBaseActivity.this, mListsParams.topMargin);
                int tabToolbarH = Tools.px2dip(ShopHomeBaseActivity.this, getResources().getDimension(R.dimen.toolbar_height));
                float toolbar = getResources().getDimension(R.dimen.toolbar_height);
                float layout = getResources().getDimension(R.dimen.top_margin_none);
                if (marginTop > tabToolbarH) {
                    ListParentOnTouchListener.SCROLL_ENABLE = false;
                    // Example: with topMargin 300px, delta 80 and a 120px toolbar, deltaTop is
                    // 220. A delta of 250 would clamp it to 120, so the panel never slides above
                    // the toolbar.
                    float deltaTop = mListsParams.topMargin - delta;
                    if (deltaTop < toolbar) {
                        deltaTop = toolbar;
                    }
                    mListsParams.setMargins(mListsParams.leftMargin, (int) deltaTop, mListsParams.rightMargin, mListsParams.bottomMargin);
                    ll_goods.setLayoutParams(mListsParams);
                    // The alpha is deltaTop divided by the top_margin_none height, so the header
                    // fades as the panel rises.
                    ll_top.setAlpha(deltaTop / layout);
                } else {
                    ll_top.setAlpha(0);
                    ListParentOnTouchListener.SCROLL_ENABLE = true;
                }

            } else if (orientation == TouchDelegate.TouchOrientation.UP_2_DOWN) {
                /* 下滑 */
                float toolbar = getResources().getDimension(R.dimen.top_margin_none);
                // If the list is past its first row, or that row is scrolled partly off the top,
                // the list is scrolled within itself. The drag then scrolls the list and leaves
                // the header margin unchanged.
                if (lv_goods.getCount() > 0 && (lv_goods.getFirstVisiblePosition() > 0 || lv_goods.getChildAt(0).getTop() < 0)) {
                    //防止第一个不可见滚动，重置参数
                    ListParentOnTouchListener.SCROLL_ENABLE = true;
                    // The header stays fully opaque while the list scrolls inside itself.
                    ll_top.setAlpha(1);
                } else {
                    ListParentOnTouchListener.SCROLL_ENABLE = false;
                    // Dragging down adds delta to the margin, clamped at top_margin_none. Alpha
                    // reaches 1 at that clamp; for example, deltaTop 150 with a 300px limit gives
                    // alpha 0.5.
                    float deltaTop = mListsParams.topMargin + delta;
                    if (deltaTop > toolbar) {
                        deltaTop = toolbar;
                    }
                    mListsParams.setMargins(mListsParams.leftMargin, (int) deltaTop, mListsParams.rightMargin, mListsParams.bottomMargin);
                    ll_goods.setLayoutParams(mListsParams);
                    ll_top.setAlpha(deltaTop / toolbar);
                }
            } else {
                // A drag with no up or down orientation leaves the margin unchanged and lets the
                // list scroll.
                ListParentOnTouchListener.SCROLL_ENABLE = true;
            }
            ListParentOnTouchListener.SCROLL_ENABLE = true;
        }

    };

    /**
     * Both lists share one delegate, so a drag on either moves the same panel margin.
     */
    protected void setMove() {
        lv_category.setOnTouchListener(new ListParentOnTouchListener(mDelegate));
        lv_goods.setOnTouchListener(new ListParentOnTouchListener(mDelegate));


    }

    /**
     * 获取菜单和商品的列表信息
     */
    protected void getCategoryList() {
        // Without a positive shopId no request is made, and ll_loading stays visible because only
        // showGoodsList hides it.
        if (shopId != null && shopId > 0) {
            ApiHomeActions.getShopGoodsList(shopId + "", 1 + "", new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    DebugUtils.print("获取店铺商品返回:  " + responseInfo.result.toString());
                    // Gson parses the raw body. A body that is not valid JSON throws inside this
                    // callback, and no error toast is shown.
                    GoodsBean goodsBean = new Gson().fromJson(responseInfo.result, GoodsBean.class);
                    if (1 == goodsBean.getStatus()) {
                        // A successful response replaces the old sections. showGoodsList clears
                        // the list again before it adds the new data.
                        if (goodsList != null && goodsList.size() > 0) {
                            goodsList.clear();
                        }
                        showGoodsList(goodsBean.getData());
                    } else {
                        ToastUtil.showToast(ShopHomeBaseActivity.this, goodsBean.getError());
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    // A failed request leaves any earlier goods on screen and keeps the loading
                    // view visible.
                    ToastUtil.showToast(ShopHomeBaseActivity.this, R.string.Network_connection_error);
                }
            });
        }
    }

    /**
     * 查询已购买数量，限购类型 1、2 转换为接口参数 0、1
     */
    protected void getHasBuyCount(final ShopCarBean holdProduct, int canbuytype, final int type) {
        // Only 1 and 2 are remapped. Any other value, such as 0, is sent unchanged as the limit
        // type.
        if (canbuytype == 1) {
            canbuytype = 0;
        } else if (canbuytype == 2) {
            canbuytype = 1;
        }
        // The goods id is sent as text, and both callbacks go on to updateGoods, so the change is
        // saved whether or not the lookup succeeds.
        ApiOrderActions.getGoodsHasBuyCount(holdProduct.getGoodsId() + "", canbuytype + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("商品已购买数量:  " + responseInfo.result.toString());
                HasBuyCountBean hasBuyCountBean = new Gson().fromJson(responseInfo.result, HasBuyCountBean.class);
                if (1 == hasBuyCountBean.getStatus()) {
                    if (hasBuyCountBean.getInfo() != null) {
                        // The limit is checked only for a non-zero canBuyType. Info is read as an
                        // integer string, so a non-numeric body throws here.
                        if (holdProduct.getCanBuyType() != null && holdProduct.getCanBuyType() != 0) {
                            // Example: canBuyCount 2 and a server count of 2 show the limit toast
                            // and set the price back to originalPrice before saving. A count of 1
                            // keeps the current price.
                            if (Integer.valueOf(hasBuyCountBean.getInfo().toString()) >= holdProduct.getCanBuyCount()) {
                                ToastUtil.showToast(ShopHomeBaseActivity.this, R.string.Restricted_purchases_reached);
                                holdProduct.setPrice(holdProduct.getOriginalPrice());
                            }
                        }
                    }
                } else {
                    ToastUtil.showToast(ShopHomeBaseActivity.this, hasBuyCountBean.getError());
                }
                // The quantity change is still saved when the limit is reached. Only the price is
                // changed.
                updateGoods(holdProduct, type, true);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                updateGoods(holdProduct, type, true);
                ToastUtil.showToast(ShopHomeBaseActivity.this, R.string.Network_connection_error);
            }
        });

    }

    /**
     * Message 0 is sent from the animation end when no fly-in animation is running. It clears the
     * overlay and resets isClean, and any exception from removeAllViews is ignored.
     */
    protected Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    try {
                        animation_viewGroup.removeAllViews();
                    } catch (Exception ee) {
                    }
                    isClean = false;
                    break;
            }
        }
    };
    /**
     * These default to "0" so that initData and showGoodsList convert to 0 before shop info sets
     * the real coordinates.
     */
    protected String shoplng = "0";
    protected String shoplat = "0";

    protected void showGoodsList(List<GoodsBean.DataBean> list) {
        // The loading view is hidden as soon as any result arrives, even an empty one.
        ll_loading.setVisibility(View.GONE);
        if (goodsList != null && goodsList.size() > 0) {
            goodsList.clear();
        }
        if (list != null && list.size() > 0) {
            goodsList.addAll(list);
        }

        // initData normally creates the adapter first. This branch creates one with the current
        // fields if goods arrive before that.
        if (goodsAdapter == null) {
            double shoplatD = 0;
            double shoplngD = 0;
            shoplatD = JYMathDoubleUtils.str2Double(shoplat);
            shoplngD = JYMathDoubleUtils.str2Double(shoplng);
            goodsAdapter = new GoodsAdapter(ShopHomeBaseActivity.this, goodsList, username, shopId, shopName, isPeisong, isDaodian, shoplatD, shoplngD, yunfei, startfree + "", isWork, schoolId, packetPrice, hasCanJu, canJuPrice, isAppointment);
            lv_goods.setAdapter(goodsAdapter);
        } else {
            goodsAdapter.notifyDataSetChanged();
        }

        if (categoryList != null && categoryList.size() > 0) {
            categoryList.clear();
        }
        // Null sections are skipped. Each remaining section adds its localized name, with any
        // language other than "cn" reading its nameLang JSON.
        if (goodsList != null && goodsList.size() > 0) {
            for (int i = 0; i < goodsList.size(); i++) {
                if (goodsList.get(i) != null) {
                    String language = sharePreferenceUtils.getString("sameLanguage", "cn");
                    if (!TextUtils.isEmpty(language) && !language.equals("cn")) {
                        categoryList.add(LanguageUtils.getGsonString(goodsList.get(i).getNameLang(), mContext));
                    } else {
                        categoryList.add(goodsList.get(i).getName());
                    }
                }
            }
        }
        categoryAdapter.notifyDataSetChanged();

        // An empty category list hides the goods panel, the appointment row and the address
        // chooser, and shows ll_empty.
        if (categoryList != null && categoryList.size() > 0) {
            ll_empty.setVisibility(View.GONE);
            ll_appointment_time.setVisibility(View.VISIBLE);
            ll_goods.setVisibility(View.VISIBLE);
        } else {
            ll_empty.setVisibility(View.VISIBLE);
            ll_appointment_time.setVisibility(View.GONE);
            ll_choose_address.setVisibility(View.GONE);
            ll_goods.setVisibility(View.GONE);
        }
        // Cart quantities are copied onto the new goods rows at the end, so the counts shown agree
        // with the database.
        showShopCarData();
    }


    protected ListView lv_shop_car;

    /**
     * count and sum are recomputed from the database on each showShopCarData call and are not
     * updated step by step.
     */
    protected int count;
    protected double sum = 0;
    /**
     * Rebuilds all cart figures from the database rows for shopId and username. It then styles the
     * submit button and copies quantities back into goodsList, so every cart change goes through
     * this method.
     */
    protected void showShopCarData() {
        count = 0;
        sum = 0;
        tablewarePrice = 0;

        // Both collections are cleared first, so a removed row no longer keeps its quantity in the
        // goods list.
        if (dbGoodsMap != null && dbGoodsMap.size() > 0) {
            dbGoodsMap.clear();
        }
        if (shopCarDBList != null && shopCarDBList.size() > 0) {
            shopCarDBList.clear();
        }
        List<ShopCarBean> dbShopGoodsList = SysDBUtils.getInstance().getDbShopGoodsList(shopId, username);
        if (dbShopGoodsList != null && dbShopGoodsList.size() > 0) {
            for (int i = 0; i < dbShopGoodsList.size(); i++) {
                if (dbShopGoodsList.get(i) != null) {
                    // Only rows whose shopId equals this shop add to count, sum and
                    // tablewarePrice, while every row goes into dbGoodsMap and the popup list. The
                    // packet price adds number times goodsPacketPrice, in the same way as the
                    // price sum.
                    if (0 == shopId - dbShopGoodsList.get(i).getShopId()) {
                        count += dbShopGoodsList.get(i).getNumber();
                        sum = DoubleUtil.sum(sum, DoubleUtil.mul(dbShopGoodsList.get(i).getNumber(), dbShopGoodsList.get(i).getPrice()));
                        tablewarePrice = DoubleUtil.sum(tablewarePrice, DoubleUtil.mul(dbShopGoodsList.get(i).getNumber(), dbShopGoodsList.get(i).getGoodsPacketPrice()));
                    }
                    // A null specsId makes the key end in "null", for example "12,null". That
                    // still matches the goods-side key built in the same way at the end of this
                    // method.
                    dbGoodsMap.put(dbShopGoodsList.get(i).getGoodsId() + "," + dbShopGoodsList.get(i).getSpecsId(), dbShopGoodsList.get(i));
                }
            }
            shopCarDBList.addAll(dbShopGoodsList);
        }
        shopCarLittleAdapter.notifyDataSetChanged();

        // With any item in the cart, the price text turns green, the tableware row appears and
        // setPrice lets a subclass adjust the display before the remaining labels are set.
        if (count > 0) {
            shoppingPrise.setTextColor(ContextCompat.getColor(this, R.color.green_04));
            shoppingPrise.setText(getResources().getString(R.string.currency)+" "+ sysCommon.formatDouble2(sum));
            tv_tableware.setText(getResources().getString(R.string.currency)+" "+ sysCommon.formatDouble2(tablewarePrice));
            ll_tableware.setVisibility(View.VISIBLE);
            setPrice();
            price_yunsong.setText(getResources().getString(R.string.currency)+ sysCommon.formatDouble2(sum));
            num_yunsong.setText(getResources().getString(R.string.total) + count + getResources().getString(R.string.products));
            shoppingNum.setText(count + "");


            if (1 == isPeisong) {
                tv_peisong.setVisibility(View.VISIBLE);
                // yunfei is shown only when it is non-empty and not the literal compared here or
                // "0". A value such as "0.0" still counts as non-zero.
                if (!TextUtils.isEmpty(yunfei) && !"免费配送".equals(yunfei) && !"0".equals(yunfei)) {
                    tv_peisong.setText(getResources().getString(R.string.Delivery_Fee) + yunfei);
                } else {
                    tv_peisong.setVisibility(View.GONE);
                }

                // Example: startfree 20.0 with sum 15.0 shows Still_poor followed by
                // DoubleUtil.sub(startfree, sum) and clears isArriveDeliveryPrice. A sum of 20.0
                // or more enables Place_Order.
                if (startfree <= sum) {
                    tv_submit.setText(getResources().getString(R.string.Place_Order));
                    tv_submit.setTextColor(ContextCompat.getColor(this, R.color.white));
                    tv_submit.setBackgroundColor(ContextCompat.getColor(this, R.color.green_04));
                    isArriveDeliveryPrice = true;
                } else {
                    tv_submit.setBackgroundColor(ContextCompat.getColor(this, R.color.theme_gray));
                    tv_submit.setTextColor(ContextCompat.getColor(this, R.color.gray_9));
                    tv_submit.setText(getResources().getString(R.string.Still_poor) + DoubleUtil.sub(startfree, sum));
                    isArriveDeliveryPrice = false;
                }
            } else {//可以自取

                tv_submit.setText(getResources().getString(R.string.Place_Order));
                tv_submit.setTextColor(ContextCompat.getColor(this, R.color.white));
                tv_submit.setBackgroundColor(ContextCompat.getColor(this, R.color.green_04));
                isArriveDeliveryPrice = true;
            }
            ll_shopcar.setVisibility(View.VISIBLE);
            shoppingNum.setVisibility(View.VISIBLE);
        } else {
            shoppingNum.setText("");
            if (1 == isPeisong) {
                // An empty cart at a delivery shop shows the minimum sum, such as the currency,
                // then "20.0", then the charging_fee text.
                tv_submit.setText(getResources().getString(R.string.currency)+startfree +  getResources().getString(R.string.charging_fee));
                tv_submit.setTextColor(ContextCompat.getColor(this, R.color.gray_9));
                tv_submit.setBackgroundColor(ContextCompat.getColor(this, R.color.theme_gray));
                isArriveDeliveryPrice = false;
            } else {//可以自取
                isArriveDeliveryPrice = true;
            }

            // In the empty-cart branch the submit background is set to gray after the isPeisong
            // test, so both shop types end with the gray button.
            tv_submit.setBackgroundColor(ContextCompat.getColor(this, R.color.theme_gray));
            shoppingPrise.setTextColor(ContextCompat.getColor(this, R.color.gray_9));
            shoppingPrise.setText(R.string.Unselected_commodities);
            price_yunsong.setText(getResources().getString(R.string.currency)+"0.0");
            num_yunsong.setText(getResources().getString(R.string.total) + "0" + getResources().getString(R.string.products));
            // The popup is hidden, but bg_layout and cardShopLayout keep their current visibility
            // here.
            cardLayout.setVisibility(View.GONE);
            ll_tableware.setVisibility(View.GONE);
            shoppingNum.setVisibility(View.GONE);
        }
        /*设置数量*/
        if (goodsList != null && goodsList.size() > 0) {
            for (int i = 0; i < goodsList.size(); i++) {
                List<GoodsBean.DataBean.GoodsListBean> childList = goodsList.get(i).getGoodsList();
                if (childList != null && childList.size() > 0) {
                    for (int j = 0; j < childList.size(); j++) {
                        if (childList.get(j) != null) {
                            // The same "id,specsId" key used for dbGoodsMap is built here. Goods
                            // not in the cart are reset to number 0 and markId 0, so cleared items
                            // stop showing quantities.
                            String key = childList.get(j).getId() + "," + childList.get(j).getSpecsId();
                            if (dbGoodsMap.containsKey(key)) {
                                goodsList.get(i).getGoodsList().get(j).setNumber(dbGoodsMap.get(key).getNumber());
                                goodsList.get(i).getGoodsList().get(j).setMarkId(dbGoodsMap.get(key).getMarkId());
                            } else {
                                goodsList.get(i).getGoodsList().get(j).setNumber(0);
                                goodsList.get(i).getGoodsList().get(j).setMarkId(0);
                            }
                        }
                    }
                }
            }
            goodsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 是否超出配送范围
     */
    protected void isOverRange(String strUserLat, String strUserLan) {
        // Shops without delivery skip the check, so isOverRange keeps its earlier value, false by
        // default.
        if (isPeisong == 0) {
            return;
        }
        // All four coordinate strings must be non-empty. Otherwise nothing changes, including the
        // visibility of tv_nopeisong.
        if (!TextUtils.isEmpty(shoplng) && !TextUtils.isEmpty(shoplat) && !TextUtils.isEmpty(strUserLat) && !TextUtils.isEmpty(strUserLan)) {
            double userLat = JYMathDoubleUtils.str2Double(strUserLat);
            double userLan = JYMathDoubleUtils.str2Double(strUserLan);
            NaviLatLng userlatlng = new NaviLatLng(userLat, userLan);
            NaviLatLng shoplatlng = new NaviLatLng(JYMathDoubleUtils.str2Double(shoplat), JYMathDoubleUtils.str2Double(shoplng));
            Integer deliveryRange = SharePreferenceMethodUtils.getDeliveryRange();
            // The distance comes from DistributionUtils.getDistance, is passed through
            // DoubleUtil.changeDouble1, and is then compared with the preference range.
            double distance = DistributionUtils.getDistance(userlatlng, shoplatlng);
            distance = DoubleUtil.changeDouble1(distance);
            // A distance greater than deliveryRange shows tv_nopeisong and sets isOverRange. A
            // distance equal to the range counts as inside.
            if (distance > deliveryRange) {
                tv_nopeisong.setVisibility(View.VISIBLE);
                isOverRange = true;
            } else {
                tv_nopeisong.setVisibility(View.GONE);
                isOverRange = false;
            }
        }
    }

    /**
     * Empty hook that showShopCarData calls only when the cart count is above zero. A subclass can
     * use it to adjust price labels.
     */
    protected void setPrice() {

    }

    /*更新购物车*/
    protected void updateGoods(ShopCarBean holdProduct, int type, boolean isAutoBuy) {
        // Builds a fresh row from the incoming product and fills shop-level fields from this
        // activity, such as yunfei, startfree and the fee rules. The saved row therefore reflects
        // the values parsed from shop info.
        ShopCarBean shopCarBean = new ShopCarBean();
        shopCarBean.setUsername(holdProduct.getUsername());
        shopCarBean.setShopId(holdProduct.getShopId());
        shopCarBean.setShopName(shopName);
        // Type 1 marks goods rows. Spec selection rows use type 2, which getDBShopSpecsList reads
        // back.
        shopCarBean.setType(1);
        shopCarBean.setCategoryId(holdProduct.getCategoryId());
        shopCarBean.setGoodsId(holdProduct.getGoodsId());
        shopCarBean.setSpecsId(holdProduct.getSpecsId());
        shopCarBean.setSpecsName(holdProduct.getSpecsName());
        shopCarBean.setImageUrl(holdProduct.getImageUrl());
        shopCarBean.setImageUrlB(holdProduct.getImageUrlB());
        shopCarBean.setGoodsName(holdProduct.getGoodsName());
        shopCarBean.setPrice(holdProduct.getPrice());
        shopCarBean.setIsMultiSpecs(holdProduct.getIsMultiSpecs());
        shopCarBean.setNumber(holdProduct.getNumber());//设置数量
        shopCarBean.setIsPeisong(isPeisong);
        shopCarBean.setIsDaodian(isDaodian);
        shopCarBean.setYunfei(yunfei);
        shopCarBean.setStartFree(startfree + "");
        shopCarBean.setLat(holdProduct.getLat());
        shopCarBean.setLng(holdProduct.getLng());
        shopCarBean.setStock(holdProduct.getStock());
        shopCarBean.setSchoolId(holdProduct.getSchoolId());
        shopCarBean.setCanZhiYou(holdProduct.getCanZhiYou());
        shopCarBean.setPacketPrice(holdProduct.getPacketPrice());
        shopCarBean.setGoodsPacketPrice(holdProduct.getGoodsPacketPrice());
        shopCarBean.setHasCanJu(holdProduct.getHasCanJu());
        shopCarBean.setCanJuPrice(holdProduct.getCanJuPrice());
        shopCarBean.setIsAppointment(isAppointment);
        shopCarBean.setAppointAfterDate(appointAfterDate);
        shopCarBean.setAppointAfterTime(appointAfterTime);
        shopCarBean.setFreeYunFei(freeYunFei);
        shopCarBean.setFreeYunFeiMoney(freeYunFeiMoney);
        //固定配送费
        shopCarBean.setFixedCost(fixedCost);
        //如果是按距离
        shopCarBean.setWithinDistance(withinDistance);
        shopCarBean.setOneKmCost(oneKmCost);
        shopCarBean.setExpectDeliveryTime(expectDeliveryTime);
        shopCarBean.setOriginalPrice(holdProduct.getOriginalPrice());
        shopCarBean.setIsZhekou(holdProduct.getIsZhekou());
        // Multi-spec attribute values are saved empty on every row built here.
        shopCarBean.setGoodsAttrVals("");//多规格属性
        shopCarBean.setFixedWeightCost(fixedWeightCost);
        shopCarBean.setWithinWeight(withinWeight);
        shopCarBean.setOneKgWeightCost(oneKgWeightCost);
        shopCarBean.setWeight(holdProduct.getWeight());
        shopCarBean.setSchoolName(schoolName);
        shopCarBean.setCanBuyType(holdProduct.getCanBuyType());
        shopCarBean.setCanBuyCount(holdProduct.getCanBuyCount());

        // The square fields are copied only for a positive squareId. A null or 0 squareId leaves
        // them unset.
        if (holdProduct.getSquareId() != null && holdProduct.getSquareId() > 0) {
            shopCarBean.setSquareId(holdProduct.getSquareId());
            shopCarBean.setSquareName(holdProduct.getSquareName());
            shopCarBean.setSquareNameLang(holdProduct.getSquareNameLang());
            shopCarBean.setSquareShopId(holdProduct.getSquareShopId());
        }
        shopCarBean.setInitialPrice(holdProduct.getInitialPrice());

        // The markId of the first stored row with the same shop, goods and specs is carried over,
        // so saveOrUpdateShopCarBean receives the existing row's markId.
        List<ShopCarBean> dbGoodsList = SysDBUtils.getInstance().getDbGoodsList(holdProduct.getShopId(), holdProduct.getGoodsId(), shopCarBean.getSpecsId(), username);
        if (dbGoodsList != null && dbGoodsList.size() > 0) {
            if (dbGoodsList.get(0) != null) {
                shopCarBean.setMarkId(dbGoodsList.get(0).getMarkId());
            }
        }
        // The save happens before the refresh, because showShopCarCount recomputes totals from the
        // database.
        SysDBUtils.getInstance().saveOrUpdateShopCarBean(shopCarBean);
        showShopCarCount();
        // The event carries key 51, the caller's type as its op, and this page's class name, so
        // the receiver can tell its own posts apart.
        if (isAutoBuy) {
            shopCarBean.setFromPageName(getClass().getName());
            EventBus.getDefault().post(new CommonEvent(51, type, shopCarBean));
        }

    }

    /*显示选购的数量 金额*/
    protected void showShopCarCount() {
        // Shown separately as a hook, but it simply recomputes everything through showShopCarData.
        showShopCarData();
    }

    protected void setOnclick() {
        shopping_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cart popup toggles. Opening it shows the backdrop and slides the panel in
                // with push_bottom_in, and closing it hides all three views without an animation.
                if (cardLayout.getVisibility() == View.GONE) {
                    cardLayout.setVisibility(View.VISIBLE);
                    Animation anim = AnimationUtils.loadAnimation(ShopHomeBaseActivity.this, R.anim.push_bottom_in);
                    cardShopLayout.setVisibility(View.VISIBLE);
                    cardShopLayout.startAnimation(anim);
                    bg_layout.setVisibility(View.VISIBLE);
                } else {
                    cardLayout.setVisibility(View.GONE);
                    bg_layout.setVisibility(View.GONE);
                    cardShopLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bg_layout:
                cardLayout.setVisibility(View.GONE);
                bg_layout.setVisibility(View.GONE);
                cardShopLayout.setVisibility(View.GONE);
                break;
            case R.id.ll_clear:
                clearShopCar();
                break;
            case R.id.tv_submit:
                // Submit does nothing until isArriveDeliveryPrice is true. Without an access token
                // it opens login, and the LOGIN event later calls gotoOrderSure.
                if (isArriveDeliveryPrice) {
                    if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
                        startActivity(new Intent(this, LoginActivity.class));
                        return;
                    }
                    gotoOrderSure();
                }
                break;
            case R.id.ll_choose_address:
                // The address list needs a login and opens with type 3. The chosen address comes
                // back as a SELECTED_NEW_ADDRESS event.
                if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    Intent intent_address = new Intent(this, AddressListActivity.class);
                    intent_address.putExtra("type", 3);
                    startActivity(intent_address);
                }
                break;
            case R.id.ll_appointment_time:
                onYearMonthDayTimePicker(v);
                break;

        }
    }

    /**
     * These appointment fields keep their defaults in the code shown here and are copied into cart
     * rows and both outgoing intents.
     */
    protected Integer isAppointment = 0;
    protected Integer appointAfterDate = 0;
    protected String appointAfterTime = "";
    /**
     * Defaults to 1 and is replaced by getSettings when the server sends a non-null value.
     */
    protected int hasOrder = 1;
    protected Integer hasCanJu = 0;
    protected Double canJuPrice = 0.0;//餐具费

    protected void gotoOrderSure() {

        // The cart is read again from the database, not from shopCarDBList, so the order screen
        // gets the stored rows for this shop and user.
        List<ShopCarBean> dbShopGoodsList = SysDBUtils.getInstance().getDbShopGoodsList(shopId, username);
        if (dbShopGoodsList != null && dbShopGoodsList.size() > 0) {
            Intent intent = new Intent(this, OrderSureActivity.class);
            // The list is passed as Serializable, so ShopCarBean must be serializable for the
            // intent to carry it.
            intent.putExtra("list", (Serializable) dbShopGoodsList);
            intent.putExtra("shopId", shopId);
            intent.putExtra("shopName", shopName);
            intent.putExtra("isPeiSong", isPeisong);
            intent.putExtra("isDaoDian", isDaodian);
            intent.putExtra("shoplat", shoplat);
            intent.putExtra("shoplng", shoplng);
            intent.putExtra("yunfei", yunfei);
            intent.putExtra("hasOrder", hasOrder);

            intent.putExtra("hasCanJu", hasCanJu);
            intent.putExtra("canJuPrice", canJuPrice);
            intent.putExtra("isAppointment", isAppointment);
            intent.putExtra("appointAfterDate", appointAfterDate);
            intent.putExtra("appointAfterTime", appointAfterTime);

            intent.putExtra("freeYunFei", freeYunFei);
            intent.putExtra("freeYunFeiMoney", freeYunFeiMoney);
            intent.putExtra("fixedCost", fixedCost);
            intent.putExtra("withinDistance", withinDistance);
            intent.putExtra("oneKmCost", oneKmCost);
            intent.putExtra("expectDeliveryTime", expectDeliveryTime);

            startActivity(intent);
        } else {
            // With an empty cart a toast is shown instead, which can also happen when the LOGIN
            // event calls this method.
            ToastUtil.showToast(this, getResources().getString(R.string.Please_choose_merchandise));
        }
    }

    protected void getSettings() {
        ApiHomeActions.getSettings(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                SettingsBean settingBean = new Gson().fromJson(responseInfo.result, SettingsBean.class);
                if (1 == settingBean.getStatus()) {
                    // Only a non-null hasOrder replaces the field. settingBean.getInfo() is read
                    // without a null check on success.
                    if (settingBean.getInfo().getHasOrder() != null) {
                        hasOrder = settingBean.getInfo().getHasOrder();
                    }
                } else {
                    ToastUtil.showToast(ShopHomeBaseActivity.this, settingBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtils.showShort(R.string.Network_connection_error);
            }
        });
    }

    /**
     * This list has no adapter set in the code shown here. A subclass must assign
     * shopSpecsTypeAdapter and attach it before the specs methods run.
     */
    protected ListView lv_specs_type;
    protected ShopSpecsTypeAdapter shopSpecsTypeAdapter;
    protected List<ShopSpecsTypeBean.DataBean> shopSpecsTypeList = new ArrayList<>();

    /**
     * 获取商品属性
     */
    protected void getShopSpecsTypeList() {
        // Like getCategoryList, it is skipped when shopId is null or not above 0.
        if (shopId != null && shopId > 0) {
            ApiHomeActions.getShopSpecsTypeList(shopId + "", new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    DebugUtils.print("获取店铺属性类别列表:" + responseInfo.result.toString());
                    ShopSpecsTypeBean shopSpecsTypeBean = new Gson().fromJson(responseInfo.result, ShopSpecsTypeBean.class);
                    if (1 == shopSpecsTypeBean.getStatus()) {
                        // The old spec types are replaced, and the saved selections are then
                        // copied back onto them by showDBShopSpecsList.
                        if (shopSpecsTypeList != null && shopSpecsTypeList.size() > 0) {
                            shopSpecsTypeList.clear();
                        }
                        shopSpecsTypeList.addAll(shopSpecsTypeBean.getData());
                        shopSpecsTypeAdapter.notifyDataSetChanged();
                        showDBShopSpecsList();
                        // shopSpecsTypeAdapter is never created in this class. It must be assigned
                        // before this callback and before showDBShopSpecsList runs.
                        shopTypeListHeight = sysCommon.setListViewHeightBasedOnChildren(lv_specs_type);
                        // A new LayoutParams replaces the goods panel's params, and mListsParams
                        // is updated to the same top below so later drags start from this margin.
                        RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                        // Example: a top_margin_one of 200px and a measured list height of 150
                        // give a top margin of 350px for the goods panel.
                        int top = (int) (getResources().getDimension(R.dimen.top_margin_one) + shopTypeListHeight);
                        listParams.setMargins(0, top, 0, 0);
                        ll_goods.setLayoutParams(listParams);

                        mListsParams.setMargins(mListsParams.leftMargin, top, mListsParams.rightMargin, mListsParams.bottomMargin);
                    } else {
                        ToastUtil.showToast(ShopHomeBaseActivity.this, shopSpecsTypeBean.getError());
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    ToastUtil.showToast(ShopHomeBaseActivity.this, getResources().getString(R.string.Network_connection_error));
                }
            });
        }
    }

    protected void showDBShopSpecsList() {
        // Only type-2 spec rows for this shop and user are read.
        List<ShopCarBean> dbShopSpecsList = SysDBUtils.getInstance().getDBShopSpecsList(shopId, username, 2);
        if (dbShopSpecsList != null && dbShopSpecsList.size() > 0) {
            // The appointment label defaults to the timestamp of getTimeByHour(2). A row's
            // ZiQuTime is used only when that conversion gives an empty string.
            String appointTimes = DateTimeUtils.date2TimeStamp(DateTimeUtils.getTimeByHour(2));
            for (int i = 0; i < dbShopSpecsList.size(); i++) {
                if (dbShopSpecsList.get(i) != null) {
                    // Rows are keyed "shopId,categoryId". A row with the same category replaces an
                    // earlier one in dbSpecsMap.
                    dbSpecsMap.put(shopId + "," + dbShopSpecsList.get(i).getCategoryId(), dbShopSpecsList.get(i));
                    if (TextUtils.isEmpty(appointTimes)) {
                        appointTimes = dbShopSpecsList.get(i).getZiQuTime() + "";
                    }
                }
            }
            // Long.parseLong throws on a non-numeric value, for example a ZiQuTime that became
            // "null".
            tv_appointment_time.setText(DateTimeUtils.timeStamp2Date(Long.parseLong(appointTimes)));
            for (int i = 0; i < shopSpecsTypeList.size(); i++) {
                if (shopSpecsTypeList.get(i) != null) {
                    String key = shopId + "," + shopSpecsTypeList.get(i).getId();
                    // A spec type restores its names and ids only when a saved row exists for it,
                    // and the others keep their current values.
                    if (dbSpecsMap.containsKey(key)) {
                        shopSpecsTypeList.get(i).setSelSpecs(dbSpecsMap.get(key).getSelSpecs());
                        shopSpecsTypeList.get(i).setSelSpecsIds(dbSpecsMap.get(key).getSelSpecsIds());
                    }
                }
            }
        }
        // The adapter is notified even when no rows were found, so shopSpecsTypeAdapter must not
        // be null here.
        shopSpecsTypeAdapter.notifyDataSetChanged();
    }

    /**
     * 清空选购
     */
    protected void clearShopSpecs() {
        // The database, the in-memory map and every list item are cleared together, so no old
        // selection can come back on the next restore.
        SysDBUtils.getInstance().clearDBShopSpecs(shopId, username);
        dbSpecsMap.clear();
        if (shopSpecsTypeList != null && shopSpecsTypeList.size() > 0) {
            for (int i = 0; i < shopSpecsTypeList.size(); i++) {
                if (shopSpecsTypeList.get(i) != null) {
                    shopSpecsTypeList.get(i).setSelSpecs("");
                    shopSpecsTypeList.get(i).setSelSpecsIds("");
                }
            }
        }
        // Unlike showDBShopSpecsList, this checks for a null adapter, so it is safe to call before
        // a subclass sets one.
        if (shopSpecsTypeAdapter != null) {
            shopSpecsTypeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 选择预约时间
     */
    public void onYearMonthDayTimePicker(View view) {
        Calendar c = Calendar.getInstance();
        DateTimePicker picker = new DateTimePicker(this, 3);
        String nowYear = DateTimeUtils.getNowYear();
        // Both ends of the range are the current year, so only dates in this year can be picked.
        picker.setRange(Integer.parseInt(nowYear), Integer.parseInt(nowYear));
        // The picker opens on the current month, day and minute, with the hour moved one ahead.
        picker.setSelectedItem(c.get(Calendar.YEAR), (c.get(Calendar.MONTH) + 1), c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.HOUR_OF_DAY) + 1, c.get(Calendar.MINUTE));
        picker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public boolean onDateTimePicked(String year, String month, String day, String hour, String minute) {
                // The year always comes from getNowYear, and seconds are fixed at 00, giving
                // "<year>-<month>-<day> <hour>:<minute>:00".
                String date = DateTimeUtils.getNowYear() + "-" + month + "-" + day + " " + hour + ":" + minute + ":00";
                String appointTimes = DateTimeUtils.date2TimeStamp(date);
                // The upper limit is the timestamp of getTimeByHour(720), which is 30 times 24
                // hours.
                String currentTime = DateTimeUtils.date2TimeStamp(DateTimeUtils.getTimeByHour(30 * 24));
                try {
                    Long appointTime = Long.parseLong(appointTimes);
                    // A later time shows the 30-day toast and a past time shows the invalid-time
                    // toast, and both return false. A parse failure is swallowed and the chosen
                    // date is accepted.
                    if (appointTime > Long.parseLong(currentTime)) {
                        ToastUtil.showToast(ShopHomeBaseActivity.this, "最长可预约" + 30 + "日内");
                        return false;
                    } else if (appointTime < System.currentTimeMillis()) {
                        ToastUtil.showToast(ShopHomeBaseActivity.this, "您选择的时间无效");
                        return false;
                    }
                } catch (Exception e) {
                }
                tv_appointment_time.setText(date);
                // For isDaodian 1 every saved spec selection is cleared after a new time is
                // picked.
                if (1 - isDaodian == 0) {
                    //清空数据，默认清空到店自取作为起始点
                    clearShopSpecs();
                }
                return true;
            }
        });
        picker.show();
    }

    protected int shopTypeListHeight;
    /**
     * -1 means no spec type has been clicked, so CHOOSE_SHOP_TYPE skips updating a list item.
     */
    protected int shopTypeClickPosition = -1;//标示点击位置

    public void onEventMainThread(CommonEvent event) {
        switch (event.getKey()) {
            case CommonEventKey.LOGIN:
                // A finished login continues straight to the order screen. The cart-empty check is
                // in gotoOrderSure, and isArriveDeliveryPrice is not checked on this path.
                gotoOrderSure();
                break;
            case CommonEventKey.SELECTED_NEW_ADDRESS:
                //选择地址后
                AddressListBean.DataBean dataBean = (AddressListBean.DataBean) event.getObj();
                tv_address.setText(dataBean.getAddress());
                deliveryId = dataBean.getId() + "";
                phone = dataBean.getTelephone();
                name = dataBean.getBuyer();
                break;
            case 51:
                int flag = event.getOp();
                switch (flag) {
                    // Op 1 has no break and falls through to the op 2 handling.
                    case 1:

                    case 2:
                        ShopCarBean shopCar = (ShopCarBean) event.getObj();
                        if (shopCar == null)
                            return;
                        //说明是自己更新的
                        if (!TextUtils.isEmpty(shopCar.getFromPageName()) && ShopHomeBaseActivity.class.getName().equalsIgnoreCase(shopCar.getFromPageName())) {
                            return;
                        }
                        showShopCarData();
                        break;
                    // Op 3 comes from clearShopCar on any screen, and the totals are rebuilt from
                    // the database.
                    case 3:
                        showShopCarData();
                        break;
                }
                break;
            case CommonEventKey.CHOOSE_SHOP_TYPE:
                String appointTimes = event.getValue();
                if (TextUtils.isEmpty(appointTimes)) {
                    return;
                }
                // The event value is a JSON array of ShopTypeBean. An empty value returns early,
                // before Gson runs.
                List<ShopTypeBean> shopTypeList = new Gson().fromJson(appointTimes, new TypeToken<List<ShopTypeBean>>() {
                }.getType());
                StringBuilder typeNames = new StringBuilder();
                StringBuilder typeIds = new StringBuilder();
                if (shopTypeList != null) {
                    // Example: types {id 3, "A"} and {id 7, "B"} give typeNames "A B " and typeIds
                    // "3,7,".
                    for (int i = 0; i < shopTypeList.size(); i++) {
                        typeNames.append(shopTypeList.get(i).getName() + " ");
                        typeIds.append(shopTypeList.get(i).getId() + ",");
                    }
                }
                // The clicked list item gets the names and the ids as built, trailing comma
                // included.
                if (shopTypeClickPosition >= 0) {
                    shopSpecsTypeList.get(shopTypeClickPosition).setSelSpecs(typeNames.toString());
                    shopSpecsTypeList.get(shopTypeClickPosition).setSelSpecsIds(typeIds.toString());
                    shopSpecsTypeAdapter.notifyDataSetChanged();
                }
                if (typeIds.length() > 0) {
                    // The saved row instead gets typeIds after sysCommon.removeLastChar with ",".
                    String selSpecsIds = sysCommon.removeLastChar(typeIds.toString(), ",");
                    String shopTypeKey = shopId + "," + shopSpecsTypeList.get(shopTypeClickPosition).getId();
                    ShopCarBean dbShopSpecs = null;
                    if (dbSpecsMap.containsKey(shopTypeKey)) {
                        dbShopSpecs = dbSpecsMap.get(shopTypeKey);
                    }
                    // With no saved row for this category, a new type-2 row is built with zero
                    // prices and this shop's delivery fields.
                    if (dbShopSpecs == null) {
                        dbShopSpecs = new ShopCarBean(0, username, shopId, shopSpecsTypeList.get(shopTypeClickPosition).getId(), 0L, 0L, shopName, "", "", shopSpecsTypeList.get(shopTypeClickPosition).getName(), 0.0, 0, 1, isPeisong, isDaodian, 0.0, 0.0, yunfei, startfree + "", packetPrice, 0.0, false, 0.0, 0);
                        dbShopSpecs.setType(2);
                    }
                    dbShopSpecs.setCategoryId(shopSpecsTypeList.get(shopTypeClickPosition).getId());
                    dbShopSpecs.setSelSpecs(typeNames.toString());
                    dbShopSpecs.setSelSpecsIds(selSpecsIds);
                    // The pickup time is set only when appointment_time is non-empty and must then
                    // parse as a long.
                    if (!TextUtils.isEmpty(appointment_time)) {
                        dbShopSpecs.setZiQuTime(Long.parseLong(appointment_time));
                    }
                    dbSpecsMap.put(shopTypeKey, dbShopSpecs);
                    // The map and the database are both updated, so showDBShopSpecsList can later
                    // restore this selection.
                    SysDBUtils.getInstance().saveOrUpdateShopCarBean(dbShopSpecs);
                }
                break;
        }
    }

    protected FrameLayout animation_viewGroup;

    /**
     * 创建一个子控件，充当执行动画的“小球”（即将“+1”出现的气泡）
     */
    protected FrameLayout createAnimLayout() {
        // The overlay is added to the window's decor view, so it lies above all content and its
        // margins match window coordinates from getLocationInWindow.
        ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
        FrameLayout animLayout = new FrameLayout(this);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        animLayout.setLayoutParams(lp);
        animLayout.setBackgroundResource(android.R.color.transparent);
        rootView.addView(animLayout);
        return animLayout;
    }


    /**
     * Marks that the overlay needs clearing. onAnimationEnd sets it when no animation is running,
     * and the handler message clears it.
     */
    protected boolean isClean = false;

    /**
     * 添加到购物车的动画
     */
    protected void doAnim(Drawable drawable, int[] start_location) {
        // While a clear is pending, the overlay is emptied before the new animation starts. The
        // finally block then sets the flag again.
        if (!isClean) {
            setAnim(drawable, start_location);
        } else {
            try {
                animation_viewGroup.removeAllViews();
                isClean = false;
                setAnim(drawable, start_location);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                isClean = true;
            }

        }
    }

    /**
     * Counts fly animations that have started but not ended, so the overlay is cleared only when
     * it reaches zero.
     */
    protected int number;

    /**
     * 动画
     */
    protected void setAnim(Drawable v, int[] start_location) {

        ScaleAnimation scale_anim = new ScaleAnimation(1.2f, 0.6f, 1.2f, 0.6f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale_anim.setFillAfter(true);

        ImageView iView = new ImageView(this);
        iView.setImageDrawable(v);
        // The copy is placed at the tapped item's window position, so the animation deltas below
        // are relative to that point.
        View view = addViewToAnimLayout(animation_viewGroup, iView, start_location);
        view.setAlpha(0.6f);
        int[] viewLocation = new int[2];
        tv_submit.getLocationInWindow(viewLocation);
        // Example: a start x of 300 gives mendx -260, so the image ends 40px from the left edge.
        // mendy is the vertical distance from the start to tv_submit.
        int mendx = 0 - start_location[0] + 40;
        int mendy = viewLocation[1] - start_location[1];
        TranslateAnimation translateAnimationX = new TranslateAnimation(0, mendx, 0, 0);
        translateAnimationX.setInterpolator(new LinearInterpolator());
        translateAnimationX.setRepeatCount(0);// 动画重复执行的次数
        translateAnimationX.setFillAfter(true);
        TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0, mendy);
        // Horizontal motion is linear and vertical motion accelerates, which bends the path into a
        // curve.
        translateAnimationY.setInterpolator(new AccelerateInterpolator());
        translateAnimationY.setRepeatCount(0);
        translateAnimationX.setFillAfter(true);

        // The rotation pivot sits at 30% of the view's width and height, not at its center.
        RotateAnimation refreshAnimation = new RotateAnimation(0, 180, RotateAnimation.RELATIVE_TO_SELF, 0.3f, RotateAnimation.RELATIVE_TO_SELF, 0.3f);
        refreshAnimation.setFillAfter(true);

        // false means each child keeps its own interpolator. setDuration(500) then applies to all
        // four.
        AnimationSet set = new AnimationSet(false);
        set.setFillAfter(false);
        set.addAnimation(refreshAnimation);
        set.addAnimation(scale_anim);
        set.addAnimation(translateAnimationY);
        set.addAnimation(translateAnimationX);
        set.setDuration(500);
        view.startAnimation(set);
        set.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
                // The count rises at start and falls at end, so overlapping taps share one
                // cleanup.
                number++;
            }

            public void onAnimationRepeat(Animation animation) {

            }

            public void onAnimationEnd(Animation animation) {
                number--;
                // When the last animation ends, cleanup is requested through myHandler instead of
                // removing views inside the callback.
                if (number == 0) {
                    isClean = true;
                    myHandler.sendEmptyMessage(0);
                }
                // Each arrival bounces the count badge through translationY 0, 4, -2, 0 over
                // 400ms.
                ObjectAnimator anim = ObjectAnimator.ofFloat(shoppingNum,
                        "translationY", new float[]{0, 4f, -2f, 0f}).setDuration(400);
                anim.start();
            }

        });
    }


    protected View addViewToAnimLayout(final ViewGroup parent, final View view,
                                       int[] location) {
        int x = location[0];
        int y = location[1];
        // The view is added first and then positioned through its margins, with WRAP_CONTENT size
        // and 5px padding.
        parent.addView(view);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = x;
        lp.topMargin = y;
        view.setPadding(5, 5, 5, 5);
        view.setLayoutParams(lp);
        return view;
    }


    @Override
    public void onLowMemory() {
        // Pending overlay views are dropped when memory runs low, and isClean ends false.
        isClean = true;
        try {
            animation_viewGroup.removeAllViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
        isClean = false;
        super.onLowMemory();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so no events reach a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    protected void clearShopCar() {

        // Rows are cleared by shopId alone, without a username, unlike the other cart queries.
        SysDBUtils.getInstance().clearShopCar(shopId);
        // Op 3 with the shop id as text makes each listening screen rebuild its totals, and this
        // page then refreshes itself.
        EventBus.getDefault().post(new CommonEvent(51, 3, shopId + ""));
        showShopCarData();
    }

    /**
     * These fee rules come from shop info or extras and are copied into every cart row and the
     * order intent.
     */
    protected Double freeYunFei = 0.0;
    protected Double freeYunFeiMoney = 0.0;
    protected Double fixedCost = 0.0;//如果是固定，固定的配送费用
    protected Double withinDistance = 0.0;//如果是按距离
    protected Double oneKmCost = 0.0;
    /**
     * Read from the "distancePrice" extra, and not used elsewhere in the code shown.
     */
    protected Double distancePrice = 0.0;
    /**
     * Copied from shop info into cart rows and passed to SingleGoodActivity and the order screen.
     */
    protected Long expectDeliveryTime = 0L;

    /**
     * 获取商品详情
     */
    protected void getGoodsDetail(GoodsBean.DataBean.GoodsListBean goodsDetailBean, String shopName, Long shopId, Long goodsId, Long specsId) {
        // The request sends the shop, goods and specs ids as text. The dialog opens only when info
        // and its shopInfo are both present.
        ApiHomeActions.getGoodsDetailList(shopId + "", goodsId + "", specsId + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtil.e("获取商品详情", responseInfo.result.toString());
                SingleGoodsBean singleGoodsBean = new Gson().fromJson(responseInfo.result, SingleGoodsBean.class);
                if (1 == singleGoodsBean.getStatus()) {
                    if (singleGoodsBean.getInfo() != null && singleGoodsBean.getInfo().getShopInfo() != null) {
                        SingleGoodsBean.InfoBean goodsDetailEntity = singleGoodsBean.getInfo();
                        List<SingleGoodsBean.InfoBean.GoodsSpecsListBean> goodsSpecsList = goodsDetailEntity.getGoodsSpecsList();
                        List<ZYGoodsAttrVOListData> goodsAttrVOList = goodsDetailEntity.getGoodsAttrVOList();
                        // The dialog is shown first and then filled with the goods, shop name,
                        // attribute list and specs list from the response.
                        ShopSpecificationsAttributeDialog shopSpecificationsAttributeDialog = new ShopSpecificationsAttributeDialog(ShopHomeBaseActivity.this);
                        shopSpecificationsAttributeDialog.showDialog();
                        shopSpecificationsAttributeDialog.setDatas(ShopHomeBaseActivity.this, goodsDetailBean, shopName, goodsAttrVOList, goodsSpecsList);
                        // Items added in the dialog go through updateGoods with the dialog's own
                        // isAutoBuy flag.
                        shopSpecificationsAttributeDialog.setAddCartShopInteface(new ShopSpecificationsAttributeDialog.addCartShopInteface() {
                            @Override
                            public void addCartShop(ShopCarBean shopCarBean, int type, boolean isAutoBuy) {
                                updateGoods(shopCarBean, type, isAutoBuy);
                            }
                        });
                    }
                } else {
                    ToastUtil.showToast(ShopHomeBaseActivity.this, singleGoodsBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showToast(ShopHomeBaseActivity.this, R.string.Network_connection_error);
            }
        });
    }

    /**
     * Set to "more" or "normal" by each goods click and sent to SingleGoodActivity as its "type"
     * extra.
     */
    protected String type = "";
    /**
     * Filled from the "userSelectedAddress" preference in initData and copied into each cart row
     * as schoolName.
     */
    private String schoolName = "";
}
