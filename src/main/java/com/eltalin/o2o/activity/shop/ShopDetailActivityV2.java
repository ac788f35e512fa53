/*
 * Shows one shop's detail screen. onCreate binds the views, reads the shop id and any
 * distance-based delivery fee from the launching intent, then starts two independent asynchronous
 * requests. The shop-info callback parses JSON with Gson and, on status 1, fills the name,
 * address, notice, fee line, latest comment, open or closed state and out-of-range notice, then
 * fills the image grid and category labels after a 300 ms delay. The license callback stores its
 * parsed result in the shared bean field, which onClick reads to open a single image popup.
 * onClick also starts the evaluation, license and complaint screens and dials the shop's phone.
 */
package com.eltalin.o2o.activity.shop;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.amap.api.navi.model.NaviLatLng;
import com.bumptech.glide.Glide;
import com.common.sys.sysCommon;
import com.common.utils.JYMathDoubleUtils;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.activity.home.EvaluateActivity;
import com.eltalin.baidushenghuo.activity.home.ShopLicenseActivity;
import com.eltalin.baidushenghuo.adapter.ImageGridViewAdapter;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.appConfig.MyApplication;
import com.eltalin.baidushenghuo.bean.LincenseBean;
import com.eltalin.baidushenghuo.bean.ShopInfoBean;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.DistributionUtils;
import com.eltalin.baidushenghuo.utils.DoubleUtil;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import de.hdodenhof.circleimageview.CircleImageView;
import com.eltalin.baidushenghuo.views.PhotoPopupWindow;
import com.eltalin.baidushenghuo.views.RoundedImageView;
import com.eltalin.common.base.BaseActivity;
import com.eltalin.common.widget.MyGridView;
import com.eltalin.o2o.activity.mine.FeedBackActivityV2;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is the click listener for every tappable view, so onClick tells them apart by view
 * id; views with no matching case do nothing.
 */
public class ShopDetailActivityV2 extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "ShopDetailBaseActivity";
    private LinearLayout ll_evaluate, ll_pingjia, ll_health_cert, ll_shop_images;
    private TextView tv_shopname, tv_address, tv_worktime, tv_telephone, tv_jianjie, tv_complaint;
    private TextView tv_announcement, tv_descs, tv_ps, tv_daodian, tv_shop_descs;
    private TextView tv_score, tv_kind, tv_comment_info, tv_comment_name, tv_comment_time, tv_nopeisong;
    private RatingBar rb_xingxing;
    private TextView tv_shop_zizhi, tv_health_cert;
    private ImageView IDCardAImageUrl, IDCardBImageUrl, IDCardHImageUrl, foodLicImageUrl, buzzLicImageUrl, healthLicImageUrl;
    private MyGridView gridview;
    private ImageGridViewAdapter merchantAdapter;
    private RoundedImageView iv_comment_photo;
    private CircleImageView iv_image;
    private SharedPreferences shoplist;
    /**
     * Created in initData; isOverRange reads the user's stored coordinates through it.
     */
    private SharePreferenceUtils sharePreferenceUtils;
    private String createTime = "";
    /**
     * Starts as an empty instance and is replaced when the license request succeeds. Until then
     * the image click cases find no info and return without opening a popup.
     */
    private LincenseBean bean = new LincenseBean();
    /**
     * Filled from the intent in initData. It stays null while initView runs, and becomes 0 when
     * the intent has no "shopId" extra.
     */
    private Long shopId;
    private ImageView iv_health_cert;
    /**
     * Only used when the stored delivery price type selects the distance-based fee branch in
     * showShopInfo.
     */
    private Double distancePrice = 0.0;

    /**
     * The order matters: initData must run before getShopInfo, or shopId is still null and the
     * request is sent with the text "null". The two requests are not ordered, so either callback
     * may finish first.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_detail_v2);
        initView();
        initData();
        getShopInfo();
        getShopLicense();
    }

    /**
     * Sends shopId as a decimal string. A non-1 status shows the server's error text as a toast,
     * and a transport failure shows a fixed retry message. A status-1 reply with a null info
     * object changes nothing on screen.
     */
    private void getShopInfo() {
        ApiHomeActions.getShopInfo(shopId + "", new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> info) {
                        DebugUtils.print("获取店铺的基本信息" + info.result.toString());
                        Gson gson = new Gson();
                        ShopInfoBean baseBean = gson.fromJson(info.result, ShopInfoBean.class);
                        // A status of 1 is the only success value this callback accepts.
                        if (1 == (baseBean.getStatus())) {
                            if (baseBean.getInfo() != null) {
                                showShopInfo(baseBean.getInfo());
                            }
                        } else {
                            ToastUtil.showToast(ShopDetailActivityV2.this, baseBean.getError());
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        ToastUtil.showToast(ShopDetailActivityV2.this, "获取商家基本信息失败,请重试");
                    }
                }
        );
    }

    /**
     * Only binds views and wires listeners, because no data has arrived yet. All the tappable
     * views share this activity as listener. The health-certificate row is shown or hidden from a
     * stored flag here, not from the shop data.
     */
    @Override
    public void initView() {
        gridview = (MyGridView) findViewById(R.id.gridview);
        tv_shopname = findViewById(R.id.tv_shopname);
        tv_daodian = findViewById(R.id.tv_daodian);
        tv_ps = findViewById(R.id.tv_ps);
        tv_shop_descs = findViewById(R.id.tv_shop_descs);
        tv_descs = findViewById(R.id.tv_descs);
        tv_complaint = findViewById(R.id.tv_complaint);
        tv_address = findViewById(R.id.tv_address);
        tv_worktime = findViewById(R.id.tv_worktime);
        tv_telephone = findViewById(R.id.tv_telephone);
        tv_kind = findViewById(R.id.tv_kind);
        tv_jianjie = findViewById(R.id.tv_jianjie);
        tv_shop_zizhi = findViewById(R.id.tv_shop_zizhi);

        iv_image = findViewById(R.id.rIv_head);
        ll_evaluate = findViewById(R.id.ll_evaluate);
        ll_pingjia = findViewById(R.id.ll_pingjia);

        ll_shop_images = findViewById(R.id.ll_shop_images);
        IDCardAImageUrl = findViewById(R.id.IDCardAImageUrl);
        IDCardBImageUrl = findViewById(R.id.IDCardBImageUrl);
        IDCardHImageUrl = findViewById(R.id.IDCardHImageUrl);
        buzzLicImageUrl = findViewById(R.id.buzzLicImageUrl);
        foodLicImageUrl = findViewById(R.id.foodLicImageUrl);
        healthLicImageUrl = findViewById(R.id.healthLicImageUrl);


        tv_announcement = findViewById(R.id.tv_announcement);
        tv_score = findViewById(R.id.tv_score);
        tv_comment_name= findViewById(R.id.tv_comment_name);
        iv_comment_photo = findViewById(R.id.iv_comment_photo);
        tv_comment_time = findViewById(R.id.tv_comment_time);
        tv_comment_info = findViewById(R.id.tv_comment_info);
        tv_nopeisong = findViewById(R.id.tv_nopeisong);
        rb_xingxing = (RatingBar) findViewById(R.id.rb_xingxing);

        ll_health_cert = findViewById(R.id.ll_health_cert);
        iv_health_cert = findViewById(R.id.iv_health_cert);
        tv_health_cert = findViewById(R.id.tv_health_cert);

        ll_pingjia.setOnClickListener(this);
        tv_telephone.setOnClickListener(this);
        tv_shop_zizhi.setOnClickListener(this);
        IDCardAImageUrl.setOnClickListener(this);
        IDCardBImageUrl.setOnClickListener(this);
        IDCardHImageUrl.setOnClickListener(this);
        buzzLicImageUrl.setOnClickListener(this);
        healthLicImageUrl.setOnClickListener(this);
        foodLicImageUrl.setOnClickListener(this);
        tv_complaint.setOnClickListener(this);
        iv_health_cert.setOnClickListener(this);

        // Any value other than exactly "1", including null or empty, hides the health-certificate
        // row.
        String hasHealthCertificate = SharePreferenceMethodUtils.getHasHealthCertificate();
        if ("1".equals(hasHealthCertificate)) {//有健康证显示健康证
            ll_health_cert.setVisibility(View.VISIBLE);
        } else {
            ll_health_cert.setVisibility(View.GONE);
        }
        setView();
    }

    @Override
    public void initData() {
        sharePreferenceUtils = new SharePreferenceUtils(this);
        // getLongExtra returns 0 when the extra is absent, so a missing id is sent to the server
        // as "0" rather than failing here.
        shopId = (getIntent().getLongExtra("shopId", 0));
        // Defaults to 0.0, which showShopInfo treats as "no distance fee" and shows the
        // free-delivery wording instead.
        distancePrice = getIntent().getDoubleExtra("distancePrice", 0.0);//如果是按距离配送计算的过来的配送费，需要获取下，显示
        Log.d(TAG, "initData:按距离计算的配送费价格>> " + distancePrice);
    }


    private void setView() {

    }

    /**
     * Runs inside the shop-info success callback. It writes text views in place, so a second call
     * simply overwrites the earlier values.
     */
    private void showShopInfo(final ShopInfoBean.InfoBean shopInfo) {
        if (shopInfo == null) {
            return;
        }
        // tv_descs gets the localized notice label in front of the announcement text, while
        // tv_announcement below gets the bare text.
        tv_descs.setText(getResources().getString(com.eltalin.common.R.string.Notice) + shopInfo.getAffiche());
        tv_announcement.setText(shopInfo.getAffiche());//店铺公告
        // An empty description leaves whatever text the layout set in tv_shop_descs.
        if (!TextUtils.isEmpty(shopInfo.getDescs())) {
            tv_shop_descs.setText(shopInfo.getDescs());
        }
        // True only when isPeiSong is 1. That shows the reservation line; any other value hides
        // tv_daodian entirely.
        if (1 - shopInfo.getIsPeiSong() == 0) {
            if (!TextUtils.isEmpty(shopInfo.getAppointmentTime() + "")) {
                tv_daodian.setText(getResources().getString(com.eltalin.common.R.string.Support_reservations) + shopInfo.getAppointmentTime());
            } else {
                tv_daodian.setText(com.eltalin.common.R.string.Support_reservations);
            }
        } else {
            tv_daodian.setVisibility(View.GONE);
        }
        // Prefixed to every fee line below, so every variant starts with the minimum order amount
        // and the charging-fee label.
        Double startFree = shopInfo.getStartFree();
        //如果有免费包邮的开关 且有免费配送金额的
        String shopDeliveryPriceType = SharePreferenceMethodUtils.getShopDeliveryPriceType();
        // The fee line is chosen in this order: no free-shipping setting gives free delivery; a
        // money value of -1 gives free delivery; delivery price type "3" uses the intent's
        // distancePrice; otherwise the shop's fee is reduced by the free-shipping amount. When
        // getFreeYunFeiMoney is null, tv_ps keeps its layout text.
        if (shopInfo.getFreeYunFei() != null) {
            if (shopInfo.getFreeYunFeiMoney() != null && !TextUtils.isEmpty(shopInfo.getFreeYunFeiMoney() + "")) {
                if (shopInfo.getFreeYunFeiMoney() == -1) {//-1代表包邮
                    tv_ps.setText(startFree + getResources().getString(com.eltalin.common.R.string.charging_fee) + "/" + getResources().getString(com.eltalin.common.R.string.Free_distribution));  //起送价格:
                } else {//有配送费但满多少免
                    if (!TextUtils.isEmpty(shopDeliveryPriceType) && shopDeliveryPriceType.equals("3")) {//按距离算配送费
                        // A null or zero distance fee falls back to the free-delivery wording even
                        // in distance mode.
                        if (distancePrice != null && distancePrice > 0) {
                            tv_ps.setText(startFree + getResources().getString(com.eltalin.common.R.string.charging_fee) + "/" + getResources().getString(com.eltalin.common.R.string.Delivery_Fee) + getResources().getString(com.eltalin.common.R.string.currency) + distancePrice);
                        } else {
                            tv_ps.setText(startFree + getResources().getString(com.eltalin.common.R.string.charging_fee) + "/" + getResources().getString(com.eltalin.common.R.string.Free_distribution));
                        }
                    } else {//非按距离计算的配送费
                        // Worked example: a fee of 5 with a free-shipping amount of 2 shows 3. A
                        // fee of 1 with an amount of 2 fails this test and shows the full 1.
                        // JYMathDoubleUtils.sub is used for the subtraction instead of plain
                        // double arithmetic.
                        if (shopInfo.getYunfei() >= shopInfo.getFreeYunFeiMoney()) {//运费扣除免运费金额
                            Double yunfei = JYMathDoubleUtils.sub(shopInfo.getYunfei(), shopInfo.getFreeYunFeiMoney());
                            tv_ps.setText(startFree + getResources().getString(com.eltalin.common.R.string.charging_fee) + "/" + getResources().getString(com.eltalin.common.R.string.Delivery_Fee) + getResources().getString(com.eltalin.common.R.string.currency) + yunfei);
                        } else {//直接显示运费
                            tv_ps.setText(startFree + getResources().getString(com.eltalin.common.R.string.charging_fee) + "/" + getResources().getString(com.eltalin.common.R.string.Delivery_Fee) + getResources().getString(com.eltalin.common.R.string.currency) + shopInfo.getYunfei());
                        }
                    }
                }
            }
        } else {
            tv_ps.setText(startFree + getResources().getString(com.eltalin.common.R.string.charging_fee) + "/" + getResources().getString(com.eltalin.common.R.string.Free_distribution));
        }

        // The four parts are joined with no separator, and a null part is appended as the text
        // "null".
        tv_address.setText(shopInfo.getProvince() + shopInfo.getCity() + shopInfo.getCounty() + shopInfo.getAddress());
        tv_worktime.setText(shopInfo.getWorktime());
        tv_telephone.setText(shopInfo.getTelephone());
        tv_shopname.setText(shopInfo.getShopName());
        tv_jianjie.setText(shopInfo.getDescs());
        //头像
        Glide.with(this).load(shopInfo.getImageUrl())
                .placeholder(R.mipmap.ic_launcher).into(iv_image);
        // Only one comment object is shown, the one the server sends in commentInfos. With none,
        // the whole comment block is hidden.
        if (shopInfo.getCommentInfos() == null) {//没有评论
            ll_pingjia.setVisibility(View.GONE);
        } else {
            // The score text is hidden whenever a comment is present; only the rating bar shows
            // stars.
            tv_score.setVisibility(View.GONE);

            // A value of 1 hides the commenter's identity: the label is replaced and the default
            // head image is loaded instead of their photo.
            if (1 == shopInfo.getCommentInfos().getIsUnknownName()) {
                tv_comment_name.setText("匿名");
                Glide.with(this)
                        .load(R.drawable.icon_default_head)
                        .error(R.drawable.icon_default_head)
                        .into(iv_comment_photo);
            } else {
                tv_comment_name.setText(shopInfo.getCommentInfos().getName());
                Glide.with(this)
                        .load(shopInfo.getCommentInfos().getSignPhoto())
                        .error(R.drawable.icon_default_head)
                        .into(iv_comment_photo);
            }
            // The comment's creation timestamp is formatted by DateTimeUtils before display.
            tv_comment_time.setText(DateTimeUtils.timeStamp2Date(shopInfo.getCommentInfos().getCreateTime()));
            tv_comment_info.setText(shopInfo.getCommentInfos().getComment());
            // The null check stops a missing star value from reaching setRating. Any exception
            // while setting the rating is only printed, so the rest of showShopInfo still runs.
            try {
                if (shopInfo.getCommentInfos().getStar() != null) {
                    rb_xingxing.setRating(shopInfo.getCommentInfos().getStar());
                }
            } catch (Exception e) {
                DebugUtils.print("星级出错：" + e.getMessage());
            }
        }


        if (shopInfo.getIsWork() == 1) {//1正常营业，否则已打烊
            // The notice is hidden first so that, while the shop is open, only isOverRange can
            // make it visible again.
            tv_nopeisong.setVisibility(View.GONE);
            // The user's position is read from the stored "userSelectedLat"/"userSelectedLng". An
            // empty value makes isOverRange leave the notice hidden.
            isOverRange(sharePreferenceUtils.getString("userSelectedLat", ""),
                    sharePreferenceUtils.getString("userSelectedLng", ""),
                    shopInfo.getLat() + "",
                    shopInfo.getLng() + "",
                    shopInfo.getIsPeiSong()
            );
        } else {
            // A shop that is not working always shows the closed text and skips the delivery-range
            // check.
            tv_nopeisong.setText("该店已打烊");
            tv_nopeisong.setVisibility(View.VISIBLE);
        }


        // The Handler is bound to the looper of the thread running this callback. The image grid
        // and category labels are filled 300 ms after the rest of the screen. The runnable keeps a
        // reference to shopInfo and this activity until it runs.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                //如果有店铺图片
                if (shopInfo.getShopImages() != null && shopInfo.getShopImages().size() > 0) {
                    ll_shop_images.setVisibility(View.VISIBLE);
                    merchantAdapter = new ImageGridViewAdapter(ShopDetailActivityV2.this, ShopDetailActivityV2.this, shopInfo.getShopImages());
                    gridview.setAdapter(merchantAdapter);
                }
                List<ShopInfoBean.InfoBean.ShopTypeBean> shopType = shopInfo.getShopType();
                if (shopType != null && shopType.size() > 0) {
                    StringBuilder sb = new StringBuilder();
                    // Each category name is followed by one space, so two categories "A" and "B"
                    // give "A B " with a trailing space.
                    for (int i = 0; i < shopType.size(); i++) {
                        sb.append(shopType.get(i).getName() + " ");
                    }
                    tv_kind.setText(sb.toString());
                }
            }
        }, 300);
    }

    /**
     * Reads the shop id straight from the intent, with the same default of 0, instead of using the
     * shopId field. It therefore gets the same id even if initData has not run yet.
     */
    private void getShopLicense() {
        ApiHomeActions.getShopLicense(getIntent().getLongExtra("shopId", 0) + "", new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(final ResponseInfo<String> responseInfo) {
                        DebugUtils.print("获取店铺的资质" + responseInfo.result.toString());
                        Gson gson = new Gson();
                        // Assigning the field here is what lets onClick show the license images
                        // later. The new bean replaces the field even when its status is not 1.
                        bean = gson.fromJson(responseInfo.result, LincenseBean.class);
                        if (1 == (bean.getStatus())) {
                            if (bean.getInfo() != null) {//营业执照、食品证、健康证、身份证
                                // Each of the seven images is loaded with the application context,
                                // so the loads are not tied to this activity's lifecycle. They are
                                // requested at 200 by 200 pixels and show a no-picture drawable if
                                // loading fails.
                                Glide.with(MyApplication.getInstance().getApplicationContext())
                                        .load(bean.getInfo().getBuzzLicImageUrl())
                                        .override(200, 200)
                                        .error(R.drawable.icon_no_pic)
                                        .into(buzzLicImageUrl);
                                Glide.with(MyApplication.getInstance().getApplicationContext())
                                        .load(bean.getInfo().getFoodLicImageUrl())
                                        .override(200, 200)
                                        .error(R.drawable.icon_no_pic)
                                        .into(foodLicImageUrl);
                                Glide.with(MyApplication.getInstance().getApplicationContext())
                                        .load(bean.getInfo().getHealthLicImageUrl())
                                        .override(200, 200)
                                        .error(R.drawable.icon_no_pic)
                                        .into(healthLicImageUrl);


                                Glide.with(MyApplication.getInstance().getApplicationContext())
                                        .load(bean.getInfo().getIDCardAImageUrl())
                                        .override(200, 200)
                                        .error(R.drawable.icon_no_pic)
                                        .into(IDCardAImageUrl);
                                Glide.with(MyApplication.getInstance().getApplicationContext())
                                        .load(bean.getInfo().getIDCardBImageUrl())
                                        .override(200, 200)
                                        .error(R.drawable.icon_no_pic)
                                        .into(IDCardBImageUrl);
                                Glide.with(MyApplication.getInstance().getApplicationContext())
                                        .load(bean.getInfo().getIDCardHImageUrl())
                                        .override(200, 200)
                                        .error(R.drawable.icon_no_pic)
                                        .into(IDCardHImageUrl);
                                // The health-certificate image is loaded even when initView hid
                                // its row; it just is not visible.
                                Glide.with(MyApplication.getInstance().getApplicationContext())
                                        .load(bean.getInfo().getHealthCertImageUrl())
                                        .override(200, 200)
                                        .error(R.drawable.icon_no_pic)
                                        .into(iv_health_cert);
                            }
                        } else {
                            ToastUtil.showToast(ShopDetailActivityV2.this, bean.getError());
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        ToastUtil.showToast(ShopDetailActivityV2.this, "获取商家资质失败,请重试");
                    }
                }
        );
    }


    /**
     * Only ever shows or hides tv_nopeisong. If any of the four coordinates is empty it leaves the
     * current visibility, which the caller has just set to hidden.
     */
    private void isOverRange(String userLat, String userLng, String shopLat, String shopLng, int isPeiSong) {
        if (isPeiSong == 0) {//0不配送，显示配送范围到店自取，不显示不在配送范围提示语
            return;
        }
        if (!TextUtils.isEmpty(shopLng)
                && !TextUtils.isEmpty(shopLat)
                && !TextUtils.isEmpty(userLat)
                && !TextUtils.isEmpty(userLng)) {
            // The strings are converted with JYMathDoubleUtils.str2Double. Note the argument
            // order: latitude first, then longitude, for both points.
            NaviLatLng userLatLng = new NaviLatLng(JYMathDoubleUtils.str2Double(userLat), JYMathDoubleUtils.str2Double(userLng));
            NaviLatLng shopLatLng = new NaviLatLng(JYMathDoubleUtils.str2Double(shopLat), JYMathDoubleUtils.str2Double(shopLng));

            // The allowed range comes from stored preferences, not from the shop record, so every
            // shop is checked against the same stored value.
            Integer deliveryRange = SharePreferenceMethodUtils.getDeliveryRange();
            double siJiDistance = DistributionUtils.getDistance(userLatLng, shopLatLng);
            // The distance passes through DoubleUtil.changeDouble1 before the strict comparison. A
            // value of 3.5 against a range of 3 shows the notice, while a value exactly equal to
            // the range hides it.
            if (DoubleUtil.changeDouble1(siJiDistance) > deliveryRange) {
                tv_nopeisong.setVisibility(View.VISIBLE);
            } else {
                tv_nopeisong.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Image cases share one pattern: return with no popup if the license info or that URL is
     * missing, otherwise open a PhotoPopupWindow on a one-item list at index 0, anchored to the
     * tapped view.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_pingjia:
                Intent evaluateIntent = new Intent(this, EvaluateActivity.class);
                // The evaluation and complaint screens get the id as a String, while the license
                // screen at tv_shop_zizhi gets it as a Long. Each target reads the extra with its
                // own type.
                evaluateIntent.putExtra("shopId", shopId + "");
                startActivity(evaluateIntent);
                break;
            // Reads the bean field filled by getShopLicense, so a tap before that request succeeds
            // does nothing.
            case R.id.IDCardAImageUrl:
                ArrayList<String> list = new ArrayList<>();
                if (bean.getInfo() == null) {
                    return;
                }
                if (TextUtils.isEmpty(bean.getInfo().getIDCardAImageUrl())) {
                    return;
                }
                list.add(bean.getInfo().getIDCardAImageUrl());
                if (list.size() > 0) {
                    new PhotoPopupWindow(ShopDetailActivityV2.this, list, 0, view);
                }

                break;
            case R.id.IDCardBImageUrl:
                ArrayList<String> list1 = new ArrayList<>();
                if (bean.getInfo() == null) {
                    return;
                }
                if (TextUtils.isEmpty(bean.getInfo().getIDCardBImageUrl())) {
                    return;
                }
                list1.add(bean.getInfo().getIDCardBImageUrl());
                if (list1.size() > 0) {
                    new PhotoPopupWindow(ShopDetailActivityV2.this, list1, 0, view);
                }
                break;
            case R.id.IDCardHImageUrl:
                ArrayList<String> list2 = new ArrayList<>();
                if (bean.getInfo() == null) {
                    return;
                }
                if (TextUtils.isEmpty(bean.getInfo().getIDCardHImageUrl())) {
                    return;
                }
                list2.add(bean.getInfo().getIDCardHImageUrl());
                if (list2.size() > 0) {
                    new PhotoPopupWindow(ShopDetailActivityV2.this, list2, 0, view);
                }
                break;
            case R.id.buzzLicImageUrl:
                ArrayList<String> list3 = new ArrayList<>();
                if (bean.getInfo() == null) {
                    return;
                }
                if (TextUtils.isEmpty(bean.getInfo().getBuzzLicImageUrl())) {
                    return;
                }
                list3.add(bean.getInfo().getBuzzLicImageUrl());
                if (list3.size() > 0) {
                    new PhotoPopupWindow(ShopDetailActivityV2.this, list3, 0, view);
                }
                break;
            case R.id.foodLicImageUrl:
                ArrayList<String> list4 = new ArrayList<>();
                if (bean.getInfo() == null) {
                    return;
                }
                if (TextUtils.isEmpty(bean.getInfo().getFoodLicImageUrl())) {
                    return;
                }
                list4.add(bean.getInfo().getFoodLicImageUrl());
                if (list4.size() > 0) {
                    new PhotoPopupWindow(ShopDetailActivityV2.this, list4, 0, view);
                }
                break;
            case R.id.healthLicImageUrl:
                ArrayList<String> list5 = new ArrayList<>();
                if (bean.getInfo() == null) {
                    return;
                }
                if (TextUtils.isEmpty(bean.getInfo().getHealthLicImageUrl())) {
                    return;
                }
                list5.add(bean.getInfo().getHealthLicImageUrl());
                if (list5.size() > 0) {
                    new PhotoPopupWindow(ShopDetailActivityV2.this, list5, 0, view);
                }
                break;
            // This case is wired in initView even when the health-certificate row is hidden. It
            // uses the same check-then-popup steps as the license images.
            case R.id.iv_health_cert:
                ArrayList<String> list6 = new ArrayList<>();
                if (bean.getInfo() == null) {
                    return;
                }
                if (TextUtils.isEmpty(bean.getInfo().getHealthCertImageUrl())) {
                    return;
                }
                list6.add(bean.getInfo().getHealthCertImageUrl());
                if (list6.size() > 0) {
                    new PhotoPopupWindow(ShopDetailActivityV2.this, list6, 0, view);
                }
                break;
            // Opens a separate license screen, passing the id as a Long, instead of reusing the
            // bean already loaded here.
            case R.id.tv_shop_zizhi:
                Intent intent = new Intent(this, ShopLicenseActivity.class);
                intent.putExtra("shopId", shopId);
                startActivity(intent);
                break;
            case R.id.tv_telephone:
                // The number is taken from the text view that showShopInfo filled. Before shop
                // info arrives it is the layout's text, and an empty value makes the tap do
                // nothing.
                if (TextUtils.isEmpty(tv_telephone.getText().toString())) {
                    return;
                }
                sysCommon.call(this, tv_telephone.getText().toString());
                break;
            // The complaint screen is told which form to show through the "type" extra, along with
            // the shop id as a String.
            case R.id.tv_complaint :
                Intent complaintIntent = new Intent(ShopDetailActivityV2.this, FeedBackActivityV2.class);
                complaintIntent.putExtra("type", "complaint");
                complaintIntent.putExtra("shopId", shopId + "");
                startActivity(complaintIntent);
                break;
        }
    }


}
