/*
 * Shows one shop's detail page: onCreate binds the views, reads the shop id and a distance-based
 * delivery price from the launching Intent, then starts two asynchronous requests, one for the
 * shop's basic info and one for its license images. The info callback parses the JSON with Gson
 * and fills in the name, address, hours, phone, avatar, latest comment, delivery-fee line and
 * closed or out-of-range notice. Header images and category names are applied 300 ms later. The
 * license callback stores its parsed result in a field, and onClick reads that field to open a
 * full-size preview of a tapped license. Subclasses can add their own setup through setView, which
 * runs once every view is bound.
 */
package com.eltalin.baidushenghuo.activity.home;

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
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.activity.mine.FeedBackActivity;
import com.eltalin.baidushenghuo.adapter.ImageGridViewAdapter;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.appConfig.MyApplication;
import com.eltalin.baidushenghuo.bean.LincenseBean;
import com.eltalin.baidushenghuo.bean.ShopInfoBean;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.DistributionUtils;
import com.eltalin.baidushenghuo.utils.DoubleUtil;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import de.hdodenhof.circleimageview.CircleImageView;
import com.eltalin.baidushenghuo.views.PhotoPopupWindow;
import com.eltalin.baidushenghuo.views.RoundedImageView;
import com.eltalin.common.base.BaseActivity;
import com.eltalin.common.widget.MyGridView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家详细信息页
 *
 */
public class ShopDetailBaseActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "ShopDetailBaseActivity";
    /**
     * Filled in initData from the "shopId" extra, and 0 when the extra is absent. It is sent to
     * the server as decimal text.
     */
    private Long shopId;
    private SharedPreferences shoplist;
    private MyGridView gridview; //店铺头部图片
    private ImageGridViewAdapter merchantAdapter;
    protected TextView tv_telephone,tv_address,tv_worktime;  //手机号，地址，工作时间
    private ImageView IDCardAImageUrl, IDCardBImageUrl, IDCardHImageUrl;    //店铺合法性图片id
    private ImageView buzzLicImageUrl, foodLicImageUrl, healthLicImageUrl;    //营业执照、食品经营许可证、健康证

    private TextView tv_shopname, tv_daodian, tv_ps, tv_shop_descs, tv_descs, tv_kind, tv_jianjie;
    private TextView tv_score, tv_comment_name, tv_comment_time, tv_comment_info, tv_nopeisong;
    /**
     * Delivery fee passed in by the caller. It is only used when the delivery price type is "3",
     * where a value of 0 or less is shown as free delivery.
     */
    private Double  distancePrice=0.0;
    private String createTime = "";
    private RoundedImageView iv_comment_photo;
    private RatingBar rb_xingxing;
    private SharePreferenceUtils sharePreferenceUtils;
    /**
     * Replaced by each license response. onClick reads it, so taps on license images do nothing
     * until a response with info has arrived.
     */
    private LincenseBean bean = new LincenseBean();
    private TextView tv_shop_zizhi,tv_complaint;
    private LinearLayout ll_pingjia, ll_evaluate,ll_shop_images;
    private CircleImageView iv_image;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant);
        // The order matters: views must be bound before the callbacks write to them, and initData
        // must set shopId before getShopInfo reads it. Otherwise shopId would still be null and
        // the request would carry the text "null".
        initView();
        initData();
        getShopInfo();
        getShopLicense();
    }

    /**
     * Requests the shop's basic info by id. Status 1 with non-null info hands the info to
     * showShopInfo. Status 1 with null info changes nothing on screen, and any other status toasts
     * the server's error text.
     */
    private void getShopInfo() {
        ApiHomeActions.getShopInfo(shopId+"", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("获取店铺的基本信息" + responseInfo.result.toString());

                Gson gson = new Gson();
                ShopInfoBean shopInfoBean = gson.fromJson(responseInfo.result, ShopInfoBean.class);
                if (1 == shopInfoBean.getStatus()) {
                    if (shopInfoBean.getInfo() != null) {
                        showShopInfo(shopInfoBean.getInfo());
                    }
                } else {
                    ToastUtil.showToast(ShopDetailBaseActivity.this, shopInfoBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A transport failure only shows a toast, and the views keep whatever the layout
                // gave them.
                ToastUtil.showToast(ShopDetailBaseActivity.this, "获取商家基本信息失败,请重试");
            }
        });
    }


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
        IDCardAImageUrl=findViewById(R.id.IDCardAImageUrl);
        IDCardBImageUrl=findViewById(R.id.IDCardBImageUrl);
        IDCardHImageUrl=findViewById(R.id.IDCardHImageUrl);
        buzzLicImageUrl = findViewById(R.id.buzzLicImageUrl);
        foodLicImageUrl = findViewById(R.id.foodLicImageUrl);
        healthLicImageUrl = findViewById(R.id.healthLicImageUrl);
        tv_score = findViewById(R.id.tv_score);
        tv_comment_name = findViewById(R.id.tv_comment_name);
        iv_comment_photo = findViewById(R.id.iv_comment_photo);
        tv_comment_time = findViewById(R.id.tv_comment_time);
        tv_comment_info = findViewById(R.id.tv_comment_info);
        tv_nopeisong = findViewById(R.id.tv_nopeisong);
        rb_xingxing = findViewById(R.id.rb_xingxing);
        // Each of these views routes to the single onClick below, which tells them apart by view
        // id.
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

        // Called last, so an override can rely on every field above already being bound.
        setView();

    }

    /**
     * Hook for subclasses, empty here.
     */
    protected void setView() {
    }

    @Override
    public void initData() {
        sharePreferenceUtils = new SharePreferenceUtils(this);
        // A missing extra yields 0 for both values, and a distancePrice of 0 later selects the
        // free-delivery text in distance mode.
        shopId = getIntent().getLongExtra("shopId", 0);
        distancePrice = getIntent().getDoubleExtra("distancePrice", 0);
        Log.d(TAG, "initData:按距离计算的配送费价格>> "+distancePrice);

    }

    /**
     * 显示商家信息
     */

    private  void showShopInfo(ShopInfoBean.InfoBean info) {
            // Fills every text and image from one info object, then checks whether the shop is
            // open and whether the user's saved location is within delivery range.
            if (info == null) return;

            tv_descs.setText(getResources().getString(R.string.Notice) + info.getAffiche());
            if (!TextUtils.isEmpty(info.getDescs())) {
                tv_shop_descs.setText(info.getDescs());
            }
            //配送、自取显示逻辑
            if (1 - info.getIsPeiSong() == 0) {
                if (info.getAppointmentTime() != null && !TextUtils.isEmpty(info.getAppointmentTime() + "")) {
                    tv_daodian.setText(getResources().getString(R.string.Support_reservations) + info.getAppointmentTime());
                } else {
                    tv_daodian.setText(R.string.Support_reservations);
                }

            } else {
                tv_daodian.setVisibility(View.GONE);
            }
            Double startFreeStr = info.getStartFree();
            //扩展配送费：空闲免配、满减、按距离计算配送费
            String deliveryPriceType = SharePreferenceMethodUtils.getShopDeliveryPriceType();

            // There are four outcomes. A null freeYunFei means free delivery. A freeYunFeiMoney of
            // -1 also means free. Price type "3" uses distancePrice. Otherwise the reduction is
            // subtracted from the base fee. If freeYunFei is set but freeYunFeiMoney is null,
            // tv_ps is left unchanged.
            if (info.getFreeYunFei() != null) {
                if (info.getFreeYunFeiMoney() != null && !TextUtils.isEmpty(info.getFreeYunFeiMoney() + "")) {
                    if (info.getFreeYunFeiMoney() == -1) {        //-1为全免运费
                        tv_ps.setText(startFreeStr + getResources().getString(R.string.charging_fee) + "/" + getResources().getString(R.string.Free_distribution));
                    } else if (!TextUtils.isEmpty(deliveryPriceType) && deliveryPriceType.equals("3")) {  //按距离计算，如果获取的按距离计算的为空，则按空闲免配处理
                        if (distancePrice == null || distancePrice <= 0) {
                            tv_ps.setText(startFreeStr + getResources().getString(R.string.charging_fee) + "/" + getResources().getString(R.string.Free_distribution));
                        } else {
                            tv_ps.setText(startFreeStr + getResources().getString(R.string.charging_fee) + "/" + getResources().getString(R.string.Distribution) + distancePrice);
                        }
                    } else {                    //运费减去减免金额
                        // The reduction is only applied when it does not exceed the base fee. For
                        // example, yunfei 5 and freeYunFeiMoney 2 give a fee of 3 through
                        // JYMathDoubleUtils.sub, while yunfei 1 and freeYunFeiMoney 2 show the
                        // unchanged 1.
                        if (info.getYunfei() >= info.getFreeYunFeiMoney()) {
                            Double yunfei = JYMathDoubleUtils.sub(info.getYunfei(), info.getFreeYunFeiMoney());
                            tv_ps.setText(startFreeStr + getResources().getString(R.string.charging_fee) + "/" + getResources().getString(R.string.Distribution) + yunfei);
                        } else {
                            tv_ps.setText(startFreeStr + getResources().getString(R.string.charging_fee) + "/" + getResources().getString(R.string.Distribution) + info.getYunfei());
                        }
                    }

                }
            } else {         //无此参数表示配送免费
                tv_ps.setText(startFreeStr + getResources().getString(R.string.charging_fee) + "/" + getResources().getString(R.string.Free_distribution));
            }
            // The language is stored under "sameLanguage" with a default of "cn". Any other
            // non-empty value shows the localized name taken from getShopNameLang through
            // LanguageUtils.
            String language = sharePreferenceUtils.getString("sameLanguage", "cn");
            if (!TextUtils.isEmpty(language) && !language.equals("cn")) {//非中文
                tv_shopname.setText(LanguageUtils.getGsonString(info.getShopNameLang(), mContext));
            } else {
                tv_shopname.setText(info.getShopName());
            }
            // The parts are joined with no separator, which matches the usual Chinese address
            // order running from province down to street.
            tv_address.setText(info.getProvince() + info.getCity() + info.getCounty() + info.getAddress());
            tv_worktime.setText(info.getWorktime());
            tv_telephone.setText(info.getTelephone());
            tv_jianjie.setText(info.getDescs());
            //更新店铺头像
            Glide.with(this)
                    .load(info.getImageUrl())
                    .placeholder(R.mipmap.ic_launcher)
                    .into(iv_image);
            //更新最新评论
            if (info.getCommentInfos() == null) {
                ll_pingjia.setVisibility(View.GONE);
            } else {
                tv_score.setVisibility(View.GONE);
                // When isUnknownName is 1 the reviewer's name and photo are replaced by the
                // anonymous label and the default head image. Otherwise the reviewer's own photo
                // loads, with the same default shown on error.
                if (1 == info.getCommentInfos().getIsUnknownName()) {
                    tv_comment_name.setText("匿名");
                    Glide.with(this)
                            .load(R.drawable.icon_default_head)
                            .error(R.drawable.icon_default_head)
                            .into(iv_comment_photo);
                } else {
                    tv_comment_name.setText(info.getCommentInfos().getName());
                    Glide.with(this)
                            .load(info.getCommentInfos().getSignPhoto())
                            .error(R.drawable.icon_default_head)
                            .into(iv_comment_photo);
                }
                tv_comment_time.setText(DateTimeUtils.timeStamp2Date(info.getCommentInfos().getCreateTime()));
                tv_comment_info.setText(info.getCommentInfos().getComment());
                // A null star leaves the bar at its layout value, and any exception while setting
                // the rating is only logged, so the rest of the page still fills in.
                try {
                    if (info.getCommentInfos().getStar() != null) {
                        rb_xingxing.setRating(info.getCommentInfos().getStar());
                    }
                } catch (Exception e) {
                    DebugUtils.print("星级出错：" + e.getMessage());

                }
            }
            // When isWork is 1 the notice is hidden first and then possibly shown again by
            // isOverRange. Any other value shows the closed text and skips the range check.
            if (info.getIsWork() == 1) {//正常营业
                tv_nopeisong.setVisibility(View.GONE);
                // The user's coordinates come from preferences with an empty default, so
                // isOverRange returns early when no location has been saved. The shop's
                // coordinates are turned into text here and parsed back there.
                isOverRange(sharePreferenceUtils.getString("userSelectedLat", ""), sharePreferenceUtils.getString("userSelectedLng", ""), info.getLat() + "", info.getLng() + "", info.getIsPeiSong());
            } else {//已打烊
                tv_nopeisong.setText("该店已打烊");
                tv_nopeisong.setVisibility(View.VISIBLE);
            }


            /**
             * 设置店铺头部图片、分类
             *
             * */
            Handler handler = new Handler();
            // The delay runs this block 300 ms after the rest of the page is filled. The info
            // object captured here is the same one passed in.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The image section is only made visible when there is at least one image.
                    // With none it keeps its layout visibility and the grid gets no adapter.
                    if (info.getShopImages() != null && info.getShopImages().size() > 0) {
                        ll_shop_images.setVisibility(View.VISIBLE);
                        merchantAdapter = new ImageGridViewAdapter(ShopDetailBaseActivity.this, ShopDetailBaseActivity.this, info.getShopImages());
                        gridview.setAdapter(merchantAdapter);
                    }
                    List<ShopInfoBean.InfoBean.ShopTypeBean> shopType = info.getShopType();
                    if (shopType != null && shopType.size() > 0) {
                        StringBuilder sb = new StringBuilder();
                        // Each name is followed by a space, so the types "A" and "B" display as "A
                        // B ".
                        for (int i = 0; i < shopType.size(); i++) {
                            sb.append(shopType.get(i).getName() + " ");
                        }
                        tv_kind.setText(sb.toString());
                    }
                }
            }, 300);

    }

    /**
     * 获取商家资质
     */
    private void getShopLicense() {
        // Reads the id from the Intent again rather than from shopId. Both come from the same
        // extra with the same default of 0.
        ApiHomeActions.getShopLicense(getIntent().getLongExtra("shopId", 0) + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("获取店铺的资质" + responseInfo.result.toString());
                Gson gson = new Gson();
                // Assigned before the status check, so onClick sees this response even when the
                // status is not 1.
                bean = gson.fromJson(responseInfo.result, LincenseBean.class);
                if (1 == bean.getStatus()) {
                    if (bean.getInfo() != null) {
                        // The six images load through the application context, each scaled to 200
                        // by 200 and showing the no-picture drawable when its load fails.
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
                    }
                } else {
                    ToastUtil.showToast(ShopDetailBaseActivity.this, bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showToast(ShopDetailBaseActivity.this, "获取商家资质失败,请重试");
            }
        });
    }

    /**
     * 判断用户所选地址是否超出商家配送范围
     *
     * @param userSelectedLat
     * @param userSelectedLng
     * @param destinationLat
     * @param destinationLng
     * @param isPSS           是否配送，0 时不判断
     */
    private void isOverRange(String userSelectedLat, String userSelectedLng, String destinationLat, String destinationLng, int isPSS) {
        // Only shops with delivery are checked, and a 0 leaves the notice as showInfo set it.
        if (isPSS == 0) return;
        // If any coordinate is empty the method returns and the notice stays hidden, because the
        // caller hid it just before calling.
        if (TextUtils.isEmpty(destinationLng) || TextUtils.isEmpty(destinationLat) || TextUtils.isEmpty(userSelectedLat) || TextUtils.isEmpty(userSelectedLng))
            return;

        NaviLatLng sp1 = new NaviLatLng(JYMathDoubleUtils.str2Double(userSelectedLat), JYMathDoubleUtils.str2Double(userSelectedLng));
        NaviLatLng ep1 = new NaviLatLng(JYMathDoubleUtils.str2Double(destinationLat), JYMathDoubleUtils.str2Double(destinationLng));
        // The distance is passed through DoubleUtil.changeDouble1 before being compared with the
        // delivery range stored in preferences. Only a value strictly greater than the range shows
        // the notice.
        double distance1 = DistributionUtils.getDistance(sp1, ep1);
        Integer deliveryRange = SharePreferenceMethodUtils.getDeliveryRange();   //获取配送范围
        if (DoubleUtil.changeDouble1(distance1) > deliveryRange) {
            tv_nopeisong.setVisibility(View.VISIBLE);
        } else {
            tv_nopeisong.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        // A fresh list is built on every click, so each preview holds exactly the one image that
        // was tapped.
        ArrayList<String> list = new ArrayList<String>();
        switch (v.getId())

        {
            case R.id.tv_telephone:
                // An empty phone number does nothing. Otherwise the displayed number is passed to
                // sysCommon.call.
                if (TextUtils.isEmpty(tv_telephone.getText().toString())) return;
                sysCommon.call(ShopDetailBaseActivity.this, tv_telephone.getText().toString());
                break;
            case R.id.tv_shop_zizhi:
                Intent intent = new Intent(this, ShopLicenseActivity.class);
                // shopId is passed as a long here, but the review and feedback screens below
                // receive it as text, so each receiver must read it with the matching type.
                intent.putExtra("shopId", shopId);
                startActivity(intent);
                break;
            case R.id.IDCardAImageUrl:          //身份证A
                // The two early returns cover a license response that has not arrived or had no
                // info, and an image URL that is empty. The preview opens at index 0, anchored on
                // the tapped view.
                if (bean.getInfo() == null) return;
                if (TextUtils.isEmpty(bean.getInfo().getIDCardAImageUrl())) return;
                list.add(bean.getInfo().getIDCardAImageUrl());

                if (list.size() > 0) {
                    new PhotoPopupWindow(
                            ShopDetailBaseActivity.this, list, 0, v);
                }
                break;
            // Same flow as the card above, using the B image URL.
            case R.id.IDCardBImageUrl:          //身份证B
                if (bean.getInfo() == null) return;
                if (TextUtils.isEmpty(bean.getInfo().getIDCardBImageUrl())) return;
                list.add(bean.getInfo().getIDCardBImageUrl());
                if (list.size() > 0) {
                    new PhotoPopupWindow(
                            ShopDetailBaseActivity.this, list, 0, v);
                }
                break;
            // Same flow again, using the H image URL.
            case R.id.IDCardHImageUrl:          //身份证H
                if (bean.getInfo() == null) return;
                if (TextUtils.isEmpty(bean.getInfo().getIDCardHImageUrl())) return;
                list.add(bean.getInfo().getIDCardHImageUrl());
                if (list.size() > 0) {
                    new PhotoPopupWindow(
                            ShopDetailBaseActivity.this, list, 0, v);
                }
                break;
            // Business license preview, with the same checks on info and an empty URL.
            case R.id.buzzLicImageUrl:          //营业执照
                if (bean.getInfo() == null) return;
                if (TextUtils.isEmpty(bean.getInfo().getBuzzLicImageUrl())) return;
                list.add(bean.getInfo().getBuzzLicImageUrl());
                if (list.size() > 0) {
                    new PhotoPopupWindow(
                            ShopDetailBaseActivity.this, list, 0, v);
                }
                break;
            // Food license preview, with the same checks.
            case R.id.foodLicImageUrl:          //经营许可证
                if (bean.getInfo() == null) return;
                if (TextUtils.isEmpty(bean.getInfo().getFoodLicImageUrl())) return;
                list.add(bean.getInfo().getFoodLicImageUrl());
                if (list.size() > 0) {
                    new PhotoPopupWindow(
                            ShopDetailBaseActivity.this, list, 0, v);
                }
                break;
            // Health certificate preview, with the same checks.
            case R.id.healthLicImageUrl:          //健康证
                if (bean.getInfo() == null) return;
                if (TextUtils.isEmpty(bean.getInfo().getHealthLicImageUrl())) return;
                list.add(bean.getInfo().getHealthLicImageUrl());
                if (list.size() > 0) {
                    new PhotoPopupWindow(
                            ShopDetailBaseActivity.this, list, 0, v);
                }
                break;
            case R.id.ll_pingjia:   //全部评价
                // Opens the full review list for this shop.
                Intent evaluateIntent = new Intent(this, EvaluateActivity.class);
                evaluateIntent.putExtra("shopId", shopId + "");
                startActivity(evaluateIntent);
                break;
            case R.id.tv_complaint:   //投诉建议
                // Opens the feedback screen with type "complaint", so it is told apart from
                // ordinary feedback, together with this shop's id.
                startActivity(new Intent(this, FeedBackActivity.class).putExtra("type", "complaint").putExtra("shopId", shopId + ""));
                break;

        }

    }

}
