/*
 * Shows a shop's six qualification images (business licence, health and food permits, and three ID
 * card photos) and opens a full-size popup for one when it is tapped. onCreate binds the views and
 * then requests the licence data for the shop id passed in the intent. The JSON reply replaces the
 * bean field, and Glide fills each ImageView from it. onClick reads the same bean, so a tap is
 * ignored while the bean holds no info or the tapped image's URL is empty.
 */
package com.eltalin.baidushenghuo.activity.home;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.bean.LincenseBean;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.baidushenghuo.views.PhotoPopupWindow;
import com.eltalin.common.base.BaseActivity;
import com.eltalin.o2o.app.SystemBarTintManagerV2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;

public class ShopLicenseActivity extends BaseActivity implements View.OnClickListener {

    private SharePreferenceUtils sharePreferenceUtils;
    /**
     * Each view's resource id matches its field name, so each case in onClick maps a tapped view
     * back to the matching URL getter on the bean.
     */
    private ImageView buzzLicImageUrl,//营业执照
            healthLicImageUrl,//卫生许可证
            foodLicImageUrl,//食品许可证
            IDCardAImageUrl,//法人身份证正面
            IDCardBImageUrl,//法人身份证反面
            IDCardHImageUrl;//法人手持身份证
    private TextView tv_back, tv_main_title;
    /**
     * Starts as an empty bean rather than null, so onClick can call getInfo() before the network
     * reply arrives; getShopLicense later replaces it as a whole.
     */
    private LincenseBean bean = new LincenseBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_license_list);
        SystemBarTintManagerV2.setTranslucentStatus(this);
        initView();
        // Order matters: initView must bind the ImageView fields before the request goes out,
        // because the success callback writes into them.
        initData();
        getShopLicense();
    }

    @Override
    public void initView() {
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);

        IDCardAImageUrl = (ImageView) findViewById(R.id.IDCardAImageUrl);
        IDCardBImageUrl = (ImageView) findViewById(R.id.IDCardBImageUrl);
        IDCardHImageUrl = (ImageView) findViewById(R.id.IDCardHImageUrl);
        buzzLicImageUrl = (ImageView) findViewById(R.id.buzzLicImageUrl);
        foodLicImageUrl = (ImageView) findViewById(R.id.foodLicImageUrl);
        healthLicImageUrl = (ImageView) findViewById(R.id.healthLicImageUrl);

        //初始化操作
        tv_back.setVisibility(View.VISIBLE);
        tv_main_title.setText("商家资质");
        //点击事件
        tv_back.setOnClickListener(this);

        IDCardAImageUrl.setOnClickListener(this);
        IDCardBImageUrl.setOnClickListener(this);
        IDCardHImageUrl.setOnClickListener(this);
        buzzLicImageUrl.setOnClickListener(this);
        healthLicImageUrl.setOnClickListener(this);
        foodLicImageUrl.setOnClickListener(this);
    }

    @Override
    public void initData() {
        sharePreferenceUtils = new SharePreferenceUtils(this);

    }


    /**
     * 获取商家证书列表
     */
    private void getShopLicense() {
        // A missing extra gives 0, so the request is still sent, with shopId "0"; for example an
        // extra of 1024L becomes "1024".
        String shopId = "" + getIntent().getLongExtra("shopId", 0L);
        ApiHomeActions.getShopLicense(shopId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("获取店铺的资质" + responseInfo.result.toString());
                Gson gson = new Gson();
                // The field is replaced whatever the status, so onClick always reads the latest
                // reply.
                bean = gson.fromJson(responseInfo.result, LincenseBean.class);
                // Status 1 marks success; any other value shows the server's error text as a toast
                // instead.
                if (1 == bean.getStatus()) {
                    // The reply can arrive after the user has left the screen; in that case the
                    // images are not loaded into the destroyed activity.
                    if (bean.getInfo() != null && !isDestroyed()) {

                        // Each image is decoded at 200x200 pixels and shows icon_no_pic when the
                        // load fails.
                        Glide.with((Context) mContext).load(bean.getInfo().getBuzzLicImageUrl()).override(200, 200).error(R.drawable.icon_no_pic).into(buzzLicImageUrl);

                        Glide.with((Context) mContext).load(bean.getInfo().getFoodLicImageUrl()).override(200, 200).error(R.drawable.icon_no_pic).into(foodLicImageUrl);

                        Glide.with((Context) mContext).load(bean.getInfo().getHealthLicImageUrl()).override(200, 200).error(R.drawable.icon_no_pic).into(healthLicImageUrl);

                        Glide.with((Context) mContext).load(bean.getInfo().getIDCardAImageUrl()).override(200, 200).error(R.drawable.icon_no_pic).into(IDCardAImageUrl);

                        Glide.with((Context) mContext).load(bean.getInfo().getIDCardBImageUrl()).override(200, 200).error(R.drawable.icon_no_pic).into(IDCardBImageUrl);

                        Glide.with((Context) mContext).load(bean.getInfo().getIDCardHImageUrl()).override(200, 200).error(R.drawable.icon_no_pic).into(IDCardHImageUrl);
                    }
                } else {
                    ToastUtil.showToast(ShopLicenseActivity.this, bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A network failure only shows a toast; no retry is scheduled, and the image views
                // keep what the layout gave them.
                ToastUtil.showToast(ShopLicenseActivity.this, "获取商家资质失败,请重试");
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Every image case follows one pattern: leave if the reply carried no info or the tapped
        // URL is empty, otherwise wrap that single URL in a list and open PhotoPopupWindow at
        // index 0, anchored to the tapped view.
        switch (v.getId()) {
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.IDCardAImageUrl://法人身份证正面
                ArrayList<String> IDCardIamgList = new ArrayList<>();
                // Returning here has the same effect as break, because nothing follows the switch.
                if (bean.getInfo()==null) {
                    return;
                }
                if (TextUtils.isEmpty(bean.getInfo().getIDCardAImageUrl())) {
                    return;
                }
                IDCardIamgList.add(bean.getInfo().getIDCardAImageUrl());
                if (IDCardIamgList.size() > 0) {
                    new PhotoPopupWindow(this, IDCardIamgList, 0, v);
                }
                break;
            case R.id.IDCardBImageUrl: //法人身份证反面
                ArrayList<String> IDCardIamgList1 = new ArrayList<>();
                if (bean.getInfo()==null) {
                    return;
                }
                if (TextUtils.isEmpty(bean.getInfo().getIDCardBImageUrl())) {
                    return;
                }
                IDCardIamgList1.add(bean.getInfo().getIDCardBImageUrl());
                if (IDCardIamgList1.size() > 0) {
                    new PhotoPopupWindow(this, IDCardIamgList1, 0, v);
                }
                break;

            case R.id.IDCardHImageUrl: //法人手持身份证
                ArrayList<String> IDCardIamgList2 = new ArrayList<>();
                if (bean.getInfo()==null) {
                    return;
                }
                if (TextUtils.isEmpty(bean.getInfo().getIDCardHImageUrl())) {
                    return;
                }
                IDCardIamgList2.add(bean.getInfo().getIDCardHImageUrl());
                if (IDCardIamgList2.size() > 0) {
                    new PhotoPopupWindow(this, IDCardIamgList2, 0, v);
                }
                break;

            case R.id.buzzLicImageUrl: //营业执照
                ArrayList<String> IDCardIamgList3 = new ArrayList<>();
                if (bean.getInfo()==null) {
                    return;
                }
                if (TextUtils.isEmpty(bean.getInfo().getBuzzLicImageUrl())) {
                    return;
                }
                IDCardIamgList3.add(bean.getInfo().getBuzzLicImageUrl());
                if (IDCardIamgList3.size() > 0) {
                    new PhotoPopupWindow(this, IDCardIamgList3, 0, v);
                }
                break;
            case R.id.foodLicImageUrl: //食品许可证
                ArrayList<String> IDCardIamgList4 = new ArrayList<>();
                if (bean.getInfo()==null) {
                    return;
                }
                if (TextUtils.isEmpty(bean.getInfo().getFoodLicImageUrl())) {
                    return;
                }
                IDCardIamgList4.add(bean.getInfo().getFoodLicImageUrl());
                if (IDCardIamgList4.size() > 0) {
                    new PhotoPopupWindow(this, IDCardIamgList4, 0, v);
                }
                break;
            case R.id.healthLicImageUrl: //卫生许可证
                ArrayList<String> IDCardIamgList5 = new ArrayList<>();
                if (bean.getInfo()==null) {
                    return;
                }
                if (TextUtils.isEmpty(bean.getInfo().getHealthLicImageUrl())) {
                    return;
                }
                IDCardIamgList5.add(bean.getInfo().getHealthLicImageUrl());
                if (IDCardIamgList5.size() > 0) {
                    new PhotoPopupWindow(this, IDCardIamgList5, 0, v);
                }
                break;
        }

    }

    /**
     * Only defers to the base class; the pending request is not cancelled, so late replies are
     * handled by the callback's isDestroyed check.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
