/*
 * Shows a VIP renewal screen built from three intent extras (order number, expiry time, monthly
 * price) plus the logged-in user's name and avatar read from shared preferences. onCreate sets the
 * layout and then runs initView before initData, because initData writes into the views that
 * initView looks up. Clicks on the renew button pass the order number and price to the pay flow,
 * and the red-packet line opens a dialog showing the expiry date. The rich-text helper fetches
 * regulation content from the server and opens it in a local web view when the response succeeds
 * and has content.
 */
package com.eltalin.o2o.activity.mine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.sys.sysCommon;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.bean.home.HomeRichTextBean;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.common.base.BaseActivity;
import com.eltalin.common.utils.ColorUtil;
import com.eltalin.o2o.app.SystemBarTintManagerV2;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.utils.MeUtils;
import com.eltalin.o2o.utils.WebViewUtils;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * vip提醒
 */
public class VipRenewActivity extends BaseActivity implements View.OnClickListener {

    private Button mBtnRenewals;
    private CircleImageView mUserIcon;
    private TextView mUsername;
    private TextView mVipDesc;
    private TextView mVipUnit;
    private TextView mVipMoney;
    private TextView mSendRedPacketTime;
    private TextView mVipRegulation;

    /**
     * Set once in initData and read later by onClick, so they hold the values from the launching
     * intent.
     */
    private String mOrderNo;
    private double mVipMonthMoney;
    private String mVipExpireDateStr;

    private TextView mBack;
    private TextView activityVipRenewBackTitle;  //返回箭头"<"的文字颜色

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_renew);
        SystemBarTintManagerV2.setTranslucentStatus(this);
        initView();
        initData();
    }

    @Override
    public void initView() {
        mUserIcon = findViewById(R.id.img_user_icon);
        mUsername = findViewById(R.id.tv_username);
        mVipDesc = findViewById(R.id.tv_vip_desc);
        mVipUnit = findViewById(R.id.tv_vip_unit);
        mVipMoney = findViewById(R.id.tv_vip_money);
        mSendRedPacketTime = findViewById(R.id.red_packet_time);
        mVipRegulation = findViewById(R.id.tv_vip_regulation);
        mBtnRenewals = findViewById(R.id.btn_renewals);
        mBack = findViewById(R.id.activity_vip_renew_back_icon);
        activityVipRenewBackTitle = findViewById(R.id.activity_vip_renew_back_title);
    }

    @Override
    public void initData() {
        // Stays null when the extra is absent and is passed to the pay flow as it is.
        mOrderNo = getIntent().getStringExtra(VIP_KEY.ORDER_NO);

        // Defaults to -1 when the extra is missing, so the check below treats a missing or zero
        // expiry as "no expiry".
        long mVipExpireDate = getIntent().getLongExtra(VIP_KEY.VIP_EXPIRE_TIME, -1);
        mVipMonthMoney = getIntent().getDoubleExtra(VIP_KEY.VIP_PRICE, 0.00);
        // The price is appended using Java's default double text, so a price of 30.0 gives a label
        // like flag + "30.0/" + Month + " " + Click_To_Renew.
        mBtnRenewals.setText(sysCommon.getMoneyFlag(this) + mVipMonthMoney + "/" + getString(R.string.Month) + " " + getString(R.string.Click_To_Renew));
        mVipUnit.setText(sysCommon.getMoneyFlag(this));
        mVipMoney.setText(mVipMonthMoney + "");

        // Formatted even when the expiry is not positive, because the same string is reused by the
        // red-packet dialog in onClick.
        mVipExpireDateStr = DateTimeUtils.getLongToDate(mVipExpireDate);
        if (mVipExpireDate > 0) {
            mVipDesc.setText(getString(R.string.Current_Vip_Period_Of_Validity_To) + mVipExpireDateStr);
        } else {
            // Clears the description when there is no positive expiry instead of showing a
            // formatted -1.
            mVipDesc.setText(null);
        }

        // The value returned by DateTimeUtils.getDayMoreThan for now and the expiry is shown
        // directly before the Day_Give_Out text.
        int granularity = DateTimeUtils.getDayMoreThan(System.currentTimeMillis(), mVipExpireDate);
        mSendRedPacketTime.setText(granularity + getString(R.string.Day_Give_Out));

        mUsername.setText(SharePreferenceMethodUtils.getUserLoginName());
        Glide.with(this).load(SharePreferenceMethodUtils.getShareAvatar())
                .error(R.mipmap.ic_launcher).into(mUserIcon);

        // On a light primary color the back title switches to black; otherwise it keeps its layout
        // color.
        if (ColorUtil.isLightRGB(getResources().getColor(com.mobile.auth.R.color.colorPrimary))) {
            activityVipRenewBackTitle.setTextColor(Color.BLACK);
        }
        // Listeners are attached only after all fields are filled, so a click always sees the
        // intent values.
        mBtnRenewals.setOnClickListener(this);
        mVipRegulation.setOnClickListener(this);
        mSendRedPacketTime.setOnClickListener(this);
        mBack.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; an id that matches no branch does nothing.
        int i = v.getId();
        if (i == R.id.btn_renewals) {
            // The price goes to the pay flow as text, e.g. 30.0 becomes "30.0", and the call is
            // tagged "openVip".
            JumpUtil.gotoPay(this, mOrderNo, mVipMonthMoney + "", null, null, null, "openVip");

        } else if (i == R.id.red_packet_time) {
            MeUtils.showTipsDialog(VipRenewActivity.this, getString(R.string.Vip_Red_Packet_Will_Give_Out) + mVipExpireDateStr);

        } else if (i == R.id.activity_vip_renew_back_icon) {
            onBackPressed();

        }
    }

    private void getVipRegulationRichText(String contentId, final String title) {
        // Content type "1" is sent with the id converted to text; a null id becomes the string
        // "null".
        ApiHomeActions.getRichText("1", contentId + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                HomeRichTextBean StoreListResult = gson.fromJson(responseInfo.result, HomeRichTextBean.class);
                // Only a status of 1 counts as success; any other status leaves the screen
                // unchanged.
                if (1 == StoreListResult.getStatus()) {
                    String vipRegulation = getString(R.string.VIP_Regulation);
                    // A non-empty caller title replaces the default VIP_Regulation label.
                    if (ValidateUtil.isNotNull(title)) {
                        vipRegulation = title;
                    }
                    // The web view opens only when the info object exists and its detail content
                    // is non-empty.
                    if (StoreListResult.getInfo() != null && !TextUtils.isEmpty(StoreListResult.getInfo().getDetailContent())) {
                        WebViewUtils.openLocalWebView(VipRenewActivity.this,
                                StoreListResult.getInfo().getDetailContent(),
                                vipRegulation,
                                "", "richText");
                    }
                }
            }

            // A failed request has no effect on the screen.
            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }

    /**
     * Intent extra keys that launchers must use so initData can read the order number, expiry and
     * price.
     */
    public class VIP_KEY{
        public static final String VIP_EXPIRE_TIME = "vip_expire_time";
        public static final String VIP_PRICE = "vip_price";
        public static final String ORDER_NO = "order_no";
    }
}
